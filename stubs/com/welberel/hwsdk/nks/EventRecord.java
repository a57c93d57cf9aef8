/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk.nks;

/** The bytes of an offline event record. */
public class EventRecord {
	private final byte[] bytes;

	public EventRecord(byte[] bytes) {
		this.bytes = bytes;
	}

	public int size() {
		return bytes.length;
	}

	public int getInt16LE(int offset) {
		return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
	}

	public int getInt32LE(int offset) {
		return getInt16LE(offset) | getInt16LE(offset + 2) << 16;
	}
}
