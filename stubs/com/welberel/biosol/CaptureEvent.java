/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

public class CaptureEvent {
	/** The capture that saw the finger. */
	public WelberelFPCapture sensor;
	public String errorRoutine;
	public String errorMessage;
	public String code;
	public int id;
	public int captureIndex;
	public int fingerIndex;
	public boolean captureOK;
	/** 0 for a local sensor, 1 for a terminal's reader. */
	public int readerNumber;
	public int[] candidates;
	/** Written by the handler of existingFingerprint: true cancels the enrollment. */
	public boolean reject;

	public CaptureEvent(WelberelFPCapture sensor) {
		this.sensor = sensor;
	}
}
