/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

import com.welberel.hwsdk.nks.EventRecord;

public class TerminalEvent {
	public WelberelFPTerminal terminal;
	public int cardPort;
	public byte[] cardUID;
	public String text;
	/** null: none. */
	public String password;
	public int origin;
	public FPImage image;
	public EventRecord eventRecord;
	public int sensorMaskDown;
	public int sensorMaskUp;
	public int sensorState;
	public byte[] template;
	public String templateFormat;
	/** 0 timeout, 1 or 2 the direction turned. */
	public int turnDirection;
	public String errorRoutine;
	public String errorMessage;
	/** Written by the handler; the terminal records it. */
	public int resultCode;

	public TerminalEvent(WelberelFPTerminal terminal) {
		this.terminal = terminal;
	}

	public String cardUIDHex() {
		StringBuilder s = new StringBuilder();
		for (byte b : cardUID)
			s.append(String.format("%02X", b));
		return s.toString();
	}
}
