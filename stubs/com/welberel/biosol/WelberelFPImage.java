/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import com.welberel.hwsdk.FPImage;

/** The gray image of a finger, as BioLibrary.toFPImage makes it. */
public class WelberelFPImage extends FPImage {
	private static final long serialVersionUID = 1L;
}
