/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import com.welberel.biosol.WelberelFPCapture.OperationMode;
import com.welberel.hwsdk.WelberelFPMultiTerminal;
import com.welberel.hwsdk.WelberelFPTerminal;
import java.util.ArrayList;
import java.util.List;

/**
 * Several captures (local sensors, and terminals of the set given by setMultiTerminal) that share
 * one biometric server connection and one set of listeners. Events carry the capture in e.sensor.
 */
public class WelberelFPMultiCapture {
	private final List<WelberelFPCapture> captures = new ArrayList<>();
	private final List<MultiCaptureListener> listeners = new ArrayList<>();
	private final WelberelFPBase base = new WelberelFPBase();
	private WelberelFPMultiTerminal multiTerminal;
	private boolean continueOnError;

	public void addCaptureListener(MultiCaptureListener listener) {
		listeners.add(listener);
	}

	public void setMultiTerminal(WelberelFPMultiTerminal multiTerminal) {
		this.multiTerminal = multiTerminal;
	}

	/** On: a capture that fails goes on; off: it goes Inactive after the error event. */
	public void setContinueOnError(boolean continueOnError) {
		this.continueOnError = continueOnError;
	}

	/** The next mode that needs the server connects to this address. */
	public void setServerAddress(String serverAddress) {
		base.setActive(false);
		base.setServerAddress(serverAddress);
	}

	public void setServerKey(String key) {
		base.setActive(false);
		base.setServerKey(key);
	}

	/** "NK:" + serial is a terminal at ip, added to the terminal set; any other serial a local sensor. */
	public WelberelFPCapture add(String serial, String ip, int dpi) {
		WelberelFPCapture capture = new WelberelFPCapture();
		capture.setBase(base);
		capture.setResolution(dpi);
		capture.setSensorIndex(-1);
		capture.setSensorSerialNumber(serial);
		if (serial.startsWith("NK:"))
			capture.setTerminal(multiTerminal.add(serial.substring(3), ip));
		capture.itemIndex = captures.size();
		capture.addCaptureListener(new CaptureAdapter() {
			@Override
			public void captured(CaptureEvent e) {
				listeners.forEach(l -> l.captured(e));
			}

			@Override
			public void endCapture(CaptureEvent e) {
				listeners.forEach(l -> l.endCapture(e));
			}

			@Override
			public void existingFingerprint(CaptureEvent e) {
				listeners.forEach(l -> l.existingFingerprint(e));
			}

			@Override
			public void startSearch(CaptureEvent e) {
				listeners.forEach(l -> l.startSearch(e));
			}

			@Override
			public void recognized(CaptureEvent e) {
				listeners.forEach(l -> l.recognized(e));
			}

			@Override
			public void notRecognized(CaptureEvent e) {
				listeners.forEach(l -> l.notRecognized(e));
			}

			@Override
			public void searchError(CaptureEvent e) {
				listeners.forEach(l -> l.searchError(e));
				error(e);
			}
		});
		captures.add(capture);
		return capture;
	}

	/** Sets every capture's mode, connecting the server first when the mode needs it. */
	public void setModeAll(OperationMode mode) {
		boolean server = mode != OperationMode.Inactive && mode != OperationMode.Visualize;
		RuntimeException serverError = null;
		if (server && base.getServerVersion().isEmpty()) {
			try {
				base.setActive(true);
			} catch (RuntimeException ex) {
				serverError = ex;
			}
		}
		for (WelberelFPCapture capture : captures) {
			WelberelFPTerminal terminal = capture.getTerminal();
			try {
				if (terminal != null && terminal.isActive() != (mode != OperationMode.Inactive))
					terminal.setActive(mode != OperationMode.Inactive);
				capture.setOperationMode(mode);
				if (serverError != null)
					throw serverError;
			} catch (RuntimeException ex) {
				CaptureEvent e = new CaptureEvent(capture);
				e.errorRoutine = "setModeAll";
				e.errorMessage = ex.getMessage();
				error(e);
			}
		}
	}

	private void error(CaptureEvent e) {
		listeners.forEach(l -> l.error(e));
		if (!continueOnError)
			e.sensor.setOperationMode(OperationMode.Inactive);
	}

	/** Stops and drops every capture; a dropped capture no longer watches its sensor. */
	public void clear() {
		for (WelberelFPCapture capture : captures) {
			capture.setOperationMode(OperationMode.Inactive);
			if (capture.watcher != null)
				capture.watcher.interrupt();
			if (capture.getTerminal() != null)
				capture.getTerminal().setActive(false);
		}
		captures.clear();
	}
}
