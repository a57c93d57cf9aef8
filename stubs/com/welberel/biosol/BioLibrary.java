/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import java.awt.image.BufferedImage;

public class BioLibrary {
	public static WelberelFPImage toFPImage(BufferedImage image) {
		throw new UnsupportedOperationException("Images come with step 4");
	}
}
