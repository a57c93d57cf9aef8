/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

public class CaptureAdapter {
	public void startSearch(CaptureEvent e) {}
	public void searchError(CaptureEvent e) {}
	public void recognized(CaptureEvent e) {}
	public void notRecognized(CaptureEvent e) {}
	public void existingFingerprint(CaptureEvent e) {}
	public void endCapture(CaptureEvent e) {}
	public void captured(CaptureEvent e) {}
	public void candidates(CaptureEvent e) {}
}
