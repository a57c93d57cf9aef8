/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

import java.io.Serializable;

/** A gray image: one byte a pixel, row by row. */
public class FPImage implements Serializable {
	private static final long serialVersionUID = 1L;
	public int width;
	public int height;
	public byte[] data;
}
