/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A set of terminals that share settings and listeners. */
public class WelberelFPMultiTerminal implements Iterable<WelberelFPTerminal> {
	private final List<WelberelFPTerminal> terminals = new ArrayList<>();
	private final List<MultiTerminalAdapter> listeners = new ArrayList<>();
	private boolean monitorHeartbeat, imageEventActive, threadEvent;

	private static UnsupportedOperationException step3() {
		return new UnsupportedOperationException("The terminal set stand-in comes with step 3");
	}

	@Override
	public Iterator<WelberelFPTerminal> iterator() {
		return terminals.iterator();
	}

	public void clear() {
		terminals.clear();
	}

	public void addTerminalListener(MultiTerminalAdapter listener) {
		listeners.add(listener);
	}

	public void setMonitorHeartbeat(boolean monitor) {
		monitorHeartbeat = monitor;
	}

	public void setImageEventActive(boolean active) {
		imageEventActive = active;
	}

	public void setThreadEvent(boolean threadEvent) {
		this.threadEvent = threadEvent;
	}

	public void discoverAll() { throw new UnsupportedOperationException("Discovery comes with step 2"); }
	public WelberelFPTerminal add(String serial, String ip) { throw step3(); }
	public WelberelFPTerminal terminalAt(int index) { throw step3(); }
	public void activateAll() { throw step3(); }
	public void deactivateAll() { throw step3(); }
}
