/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

public interface MultiCaptureListener {
	void error(CaptureEvent e);
	void captured(CaptureEvent e);
	void endCapture(CaptureEvent e);
	void existingFingerprint(CaptureEvent e);
	void notRecognized(CaptureEvent e);
	void recognized(CaptureEvent e);
	void searchError(CaptureEvent e);
	void startSearch(CaptureEvent e);
}
