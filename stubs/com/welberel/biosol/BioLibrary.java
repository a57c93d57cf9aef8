/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class BioLibrary {
	/** The image as 8-bit gray, one byte a pixel, row by row. */
	public static WelberelFPImage toFPImage(BufferedImage image) {
		BufferedImage gray = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
		gray.getGraphics().drawImage(image, 0, 0, null);
		WelberelFPImage fp = new WelberelFPImage();
		fp.width = image.getWidth();
		fp.height = image.getHeight();
		fp.data = ((DataBufferByte) gray.getRaster().getDataBuffer()).getData();
		return fp;
	}
}
