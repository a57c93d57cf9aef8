/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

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

	/** Adds every terminal folder under the device root, with the IP address it answers at. */
	public void discoverAll() throws IOException {
		File[] files = WelberelFPTerminal.root().listFiles(f -> new File(f, "terminal.properties").isFile());
		if (files == null)
			return;
		Arrays.sort(files);
		for (File folder : files) {
			Properties p = new Properties();
			try (FileInputStream in = new FileInputStream(new File(folder, "terminal.properties"))) {
				p.load(in);
			}
			add(folder.getName(), p.getProperty("ip", ""));
		}
	}

	public WelberelFPTerminal add(String serial, String ip) {
		WelberelFPTerminal terminal = new WelberelFPTerminal(serial, ip, terminals.size());
		terminals.add(terminal);
		return terminal;
	}

	public WelberelFPTerminal terminalAt(int index) { throw step3(); }
	public void activateAll() { throw step3(); }
	public void deactivateAll() { throw step3(); }
}
