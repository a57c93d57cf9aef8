/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

public class MultiTerminalAdapter extends TerminalAdapter {
	/** A terminal of the set failed (errorRoutine, errorMessage). */
	public void error(TerminalEvent e) {}
}
