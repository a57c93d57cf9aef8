package com.welberel.sample;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import javax.imageio.ImageIO;

/** Terminal folders and their inputs, as the README describes them. */
final class Devices {
	private Devices() {
	}

	static File terminal(File root, String serial, String ip, String hardwareType) throws Exception {
		File folder = new File(root, serial);
		folder.mkdirs();
		Properties p = new Properties();
		p.setProperty("ip", ip);
		p.setProperty("hardwareType", hardwareType);
		p.setProperty("version", "3.2");
		store(folder, p);
		return folder;
	}

	static Properties props(File folder) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(new File(folder, "terminal.properties"))) {
			p.load(in);
		}
		return p;
	}

	static void set(File folder, String key, String value) throws Exception {
		Properties p = props(folder);
		p.setProperty(key, value);
		store(folder, p);
	}

	/** Written aside and moved in whole, as the terminal does. */
	private static void store(File folder, Properties p) throws Exception {
		File next = new File(folder, "terminal.properties.test");
		try (FileOutputStream out = new FileOutputStream(next)) {
			p.store(out, null);
		}
		Files.move(next.toPath(), new File(folder, "terminal.properties").toPath(), StandardCopyOption.REPLACE_EXISTING,
				StandardCopyOption.ATOMIC_MOVE);
	}

	/** Drops input lines into the device folder (written aside, then moved in whole). */
	static void lines(File folder, String... lines) throws Exception {
		File tmp = File.createTempFile("input", ".tmp");
		Files.write(tmp.toPath(), String.join("\n", lines).getBytes());
		Files.move(tmp.toPath(), new File(folder, System.nanoTime() + ".txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Places a finger: the image dropped into the device folder. */
	static void finger(File folder, BufferedImage image) throws Exception {
		File tmp = File.createTempFile("finger", ".tmp");
		ImageIO.write(image, "png", tmp);
		Files.move(tmp.toPath(), new File(folder, System.nanoTime() + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
