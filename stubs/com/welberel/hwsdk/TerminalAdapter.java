/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

public class TerminalAdapter {
	public void heartbeatTimeout(TerminalEvent e) {}
	public void cardEntered(TerminalEvent e) {}
	public void iButtonEntered(TerminalEvent e) {}
	public void imageArrived(TerminalEvent e) {}
	public void keyboardEntered(TerminalEvent e) {}
	public void sensorChanged(TerminalEvent e) {}
	public void turnstileAction(TerminalEvent e) {}
	public void templateArrived(TerminalEvent e) {}
	public void offlineEventArrived(TerminalEvent e) {}
}
