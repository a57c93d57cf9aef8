/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

/** A gray image: one byte a pixel, row by row. */
public class FPImage {
	public int width;
	public int height;
	public byte[] data;
}
