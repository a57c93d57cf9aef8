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

	@Override
	public Iterator<WelberelFPTerminal> iterator() {
		return terminals.iterator();
	}

	/** Deactivates and drops every terminal. */
	public void clear() {
		deactivateAll();
		terminals.clear();
	}

	public void addTerminalListener(MultiTerminalAdapter listener) {
		listeners.add(listener);
		for (WelberelFPTerminal t : terminals)
			t.addTerminalListener(listener);
	}

	public void setMonitorHeartbeat(boolean monitor) {
		monitorHeartbeat = monitor;
		for (WelberelFPTerminal t : terminals)
			t.setMonitorHeartbeat(monitor);
	}

	public void setImageEventActive(boolean active) {
		imageEventActive = active;
		for (WelberelFPTerminal t : terminals)
			t.setImageEventActive(active);
	}

	public void setThreadEvent(boolean threadEvent) {
		this.threadEvent = threadEvent;
		for (WelberelFPTerminal t : terminals)
			t.setThreadEvent(threadEvent);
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
		terminal.setMonitorHeartbeat(monitorHeartbeat);
		terminal.setImageEventActive(imageEventActive);
		terminal.setThreadEvent(threadEvent);
		for (MultiTerminalAdapter l : listeners)
			terminal.addTerminalListener(l);
		terminals.add(terminal);
		return terminal;
	}

	public WelberelFPTerminal terminalAt(int index) {
		return terminals.get(index);
	}

	/** A terminal that does not answer is reported through the error event; the others go on. */
	public void activateAll() {
		for (WelberelFPTerminal t : terminals) {
			try {
				t.setActive(true);
			} catch (RuntimeException ex) {
				TerminalEvent e = new TerminalEvent(t);
				e.errorRoutine = "setActive";
				e.errorMessage = ex.getMessage();
				t.fire(e, (l, ev) -> {
					if (l instanceof MultiTerminalAdapter)
						((MultiTerminalAdapter) l).error(ev);
				});
			}
		}
	}

	public void deactivateAll() {
		for (WelberelFPTerminal t : terminals)
			t.setActive(false);
	}
}
