/*
 * Static helpers for the Swing sample: yes/no and message dialogs, enabling groups of components,
 * and turning an FPImage into an 8-bit grayscale BufferedImage.
 */
package com.welberel.sample;

import com.welberel.hwsdk.FPImage;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import javax.swing.JOptionPane;

public class NKUtils {
	
	public static boolean confirmation(Component parent, String message){
		// Only YES returns true; NO, or closing the dialog without answering, returns false.
		int r = JOptionPane.showConfirmDialog(parent, message, "Confirmation", JOptionPane.YES_NO_OPTION);
		if( r == JOptionPane.YES_OPTION )
			return true;
		return false;
	}
	
	public static void show(Component parent, String message, String title){
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);		
	}
	
	public static void show(Component parent, String message){
		show(parent, message, "Information");		
	}
	
	public static void showError(Component parent, String message, Throwable e){
		// The throwable's toString is appended after a colon and a line break, so its class name
		// appears along with its message.
		JOptionPane.showMessageDialog(parent, message + ":\n" + e, "Error", JOptionPane.ERROR_MESSAGE);		
	}

        public static BufferedImage convertToBufferedImage(FPImage fpImage) {
            // The data is copied into the raster as one byte sample per pixel, row by row, so an
            // image 2 wide and 3 high needs 6 elements.
            BufferedImage image = new BufferedImage(fpImage.width, fpImage.height, BufferedImage.TYPE_BYTE_GRAY);
            WritableRaster r = image.getRaster();
            r.setDataElements(0, 0, fpImage.width, fpImage.height, fpImage.data);
            return image;
        }


    public static void enable(boolean b, Component ...components) {
		for( Component c : components )
			c.setEnabled(b);
	}
}
