/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import com.machinezoo.sourceafis.FingerprintImage;
import com.machinezoo.sourceafis.FingerprintImageOptions;
import com.machinezoo.sourceafis.FingerprintTemplate;
import com.welberel.hwsdk.FPImage;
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

	static FingerprintImage image(FPImage image, int dpi) {
		return new FingerprintImage(image.width, image.height, image.data, new FingerprintImageOptions().dpi(dpi));
	}

	/** The SourceAFIS template of the image, serialized (TemplateFormat.NKSDK). */
	static byte[] template(FPImage image, int dpi) {
		return new FingerprintTemplate(image(image, dpi)).toByteArray();
	}
}
