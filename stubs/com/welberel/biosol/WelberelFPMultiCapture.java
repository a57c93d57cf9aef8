/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import com.welberel.hwsdk.WelberelFPMultiTerminal;
import java.util.ArrayList;
import java.util.List;

/** Several captures that share one biometric server connection and one set of listeners. */
public class WelberelFPMultiCapture {
	private final List<MultiCaptureListener> listeners = new ArrayList<>();
	private WelberelFPMultiTerminal multiTerminal;
	private boolean continueOnError;

	private static UnsupportedOperationException step6() {
		return new UnsupportedOperationException("Several captures come with step 6");
	}

	public void addCaptureListener(MultiCaptureListener listener) {
		listeners.add(listener);
	}

	public void setMultiTerminal(WelberelFPMultiTerminal multiTerminal) {
		this.multiTerminal = multiTerminal;
	}

	public void setContinueOnError(boolean continueOnError) {
		this.continueOnError = continueOnError;
	}

	public void clear() {
	}

	public void setModeAll(WelberelFPCapture.OperationMode mode) { throw step6(); }
	public void setServerAddress(String serverAddress) { throw step6(); }
	public void setServerKey(String key) { throw step6(); }
	public WelberelFPCapture add(String serial, String ip, int dpi) { throw step6(); }
}
