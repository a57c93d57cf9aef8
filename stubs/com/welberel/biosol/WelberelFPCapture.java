/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import com.machinezoo.sourceafis.FingerprintMatcher;
import com.machinezoo.sourceafis.FingerprintTemplate;
import com.welberel.hwsdk.FPImage;
import com.welberel.hwsdk.TerminalAdapter;
import com.welberel.hwsdk.TerminalEvent;
import com.welberel.hwsdk.WelberelFPTerminal;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Takes fingers from a local sensor or from a terminal, shows the last one and works with it per
 * operation mode. The sensor is not real: it is a folder under the welberel.devices root that holds
 * no terminal.properties, and an image dropped into it is a finger placed on it.
 */
public class WelberelFPCapture extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Declared in this order: see showCurrentOperationMode. */
	public enum OperationMode {
		Inactive, Enrollment, Identification, Development, Visualize, Candidates
	}

	/** The least score at which two enrollment samples join. */
	private static final double JOIN_SCORE = 40;

	private final List<CaptureAdapter> listeners = new ArrayList<>();
	private WelberelFPBase base;
	private int sensorIndex;
	private String sensorSerialNumber;
	private int resolution;
	private volatile OperationMode operationMode = OperationMode.Inactive;
	private WelberelFPTerminal terminal;
	private final TerminalAdapter terminalFingers = new TerminalAdapter() {
		@Override
		public void imageArrived(TerminalEvent e) {
			if (e.terminal == terminal)
				finger(e.image, null);
		}

		@Override
		public void templateArrived(TerminalEvent e) {
			if (e.terminal == terminal)
				finger(null, e.template);
		}
	};
	private volatile File sensorFolder;
	Thread watcher;
	private boolean threadEvent;
	private BufferedImage shown;
	/** Enrollment: the samples taken so far; then the one to enroll and how they joined. */
	private final List<byte[]> samples = new ArrayList<>();
	private byte[] bestSample;
	private boolean joined1toN;
	/** Development: what verify checks. */
	private Object lastProbe;
	private double lastSearchTime;
	int itemIndex = -1;

	private static File root() {
		return new File(System.getProperty("welberel.devices", "devices"));
	}

	/** The local sensors: folders under the device root without terminal.properties, by name. */
	static String[] sensorSerialNumbers() {
		File[] folders = root().listFiles(f -> f.isDirectory() && !new File(f, "terminal.properties").exists());
		if (folders == null)
			return new String[0];
		return Arrays.stream(folders).map(File::getName).sorted().toArray(String[]::new);
	}

	public static int getSensorCount() {
		return sensorSerialNumbers().length;
	}

	public static String getAvailableSensorNumber(int index) {
		return sensorSerialNumbers()[index];
	}

	public void setBase(WelberelFPBase base) {
		this.base = base;
	}

	public void addCaptureListener(CaptureAdapter listener) {
		listeners.add(listener);
	}

	/** -1 turns the index off, so that the serial number chooses the sensor. */
	public void setSensorIndex(int index) {
		sensorIndex = index;
	}

	public void setSensorSerialNumber(String serialNumber) {
		sensorSerialNumber = serialNumber;
	}

	public String getSensorSerialNumber() {
		return sensorSerialNumber;
	}

	/** 0 or less: 500 dpi. */
	public void setResolution(int dpi) {
		resolution = dpi;
	}

	public int getResolution() {
		return resolution <= 0 ? 500 : resolution;
	}

	/** Fingers come from the terminal's reader; null: back to the local sensor. */
	public void setTerminal(WelberelFPTerminal terminal) {
		if (terminal != null && this.terminal != terminal) {
			terminal.addTerminalListener(terminalFingers);
			terminal.setImageEventActive(true);
		}
		this.terminal = terminal;
	}

	public WelberelFPTerminal getTerminal() {
		return terminal;
	}

	public void setThreadEvent(boolean threadEvent) {
		this.threadEvent = threadEvent;
	}

	public int getItemIndex() {
		return itemIndex;
	}

	/** Inactive ignores fingers; every other mode shows them and works with them. */
	public void setOperationMode(OperationMode mode) {
		if (mode != OperationMode.Inactive && terminal == null)
			watchSensor();
		synchronized (samples) {
			samples.clear();
		}
		bestSample = null;
		lastProbe = null;
		operationMode = mode;
	}

	public OperationMode getOperationMode() {
		return operationMode;
	}

	/** Forgets the finger shown and the samples taken. */
	public void clear() {
		synchronized (samples) {
			samples.clear();
		}
		shown = null;
		repaint();
	}

	/** Every pair of the three enrollment samples matched. */
	public boolean isJoined1toN() {
		return joined1toN;
	}

	public int enroll(String code, int fingerIndex) {
		return enroll2(code, fingerIndex, -1);
	}

	/** Enrolls the best-joined sample; a group below 0 leaves the person's group as it is. */
	public int enroll2(String code, int fingerIndex, int group) {
		if (bestSample == null)
			throw new WelberelFPException("No joined samples to enroll");
		if ((Boolean) base.call("existing", code, fingerIndex, bestSample, 0)) {
			CaptureEvent e = new CaptureEvent(this);
			e.code = code;
			e.fingerIndex = fingerIndex;
			fire(e, CaptureAdapter::existingFingerprint);
			if (e.reject)
				return 0;
		}
		return (Integer) base.call("enroll", code, fingerIndex, group < 0 ? null : group, bestSample, 0);
	}

	/** The id of the code's fingerprint that matches the last finger at the threshold; 0: none. */
	public int verify(String code, int threshold) {
		if (lastProbe == null)
			throw new WelberelFPException("No finger captured");
		return (Integer) base.call("verify", code, threshold, lastProbe, getResolution());
	}

	public int getLastMatchScore() {
		return base.getLastMatchScore();
	}

	/** Seconds. */
	public double getLastSearchTime() {
		return lastSearchTime;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		BufferedImage image = shown;
		if (image == null)
			return;
		double scale = Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight());
		int w = (int) (image.getWidth() * scale), h = (int) (image.getHeight() * scale);
		g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
	}

	private void watchSensor() {
		String serial = sensorIndex >= 0 ? (sensorIndex < getSensorCount() ? getAvailableSensorNumber(sensorIndex) : null)
				: sensorSerialNumber;
		File folder = serial == null ? null : new File(root(), serial);
		if (folder == null || !folder.isDirectory())
			throw new WelberelFPException("Fingerprint sensor not found: " + serial);
		sensorFolder = folder;
		if (watcher != null && watcher.isAlive())
			return;
		watcher = new Thread(this::watch, "sensor");
		watcher.setDaemon(true);
		watcher.start();
	}

	private void watch() {
		while (true) {
			try {
				Thread.sleep(200);
				File[] inputs = sensorFolder.listFiles(f -> f.getName().matches(".*\\.(bmp|png)")
						&& f.lastModified() < System.currentTimeMillis() - 150);
				if (inputs == null)
					continue;
				Arrays.sort(inputs);
				for (File f : inputs) {
					BufferedImage image = ImageIO.read(f);
					if (image == null)
						continue;
					f.delete();
					if (terminal == null)
						finger(BioLibrary.toFPImage(image), null);
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** A finger: its image, or (from a terminal that sends templates) only its template. */
	private void finger(FPImage image, byte[] template) {
		OperationMode mode = operationMode;
		if (mode == OperationMode.Inactive)
			return;
		if (image != null) {
			BufferedImage b = new BufferedImage(image.width, image.height, BufferedImage.TYPE_BYTE_GRAY);
			b.getRaster().setDataElements(0, 0, image.width, image.height, image.data);
			shown = b;
			repaint();
		}
		CaptureEvent e = new CaptureEvent(this);
		e.readerNumber = terminal == null ? 0 : 1;
		try {
			switch (mode) {
			case Visualize:
				fire(e, CaptureAdapter::captured);
				break;
			case Enrollment:
				sample(template != null ? template : BioLibrary.template(image, getResolution()), e);
				break;
			case Development:
				lastProbe = template != null ? template : base.probe(image, getResolution());
				fire(e, CaptureAdapter::captured);
				break;
			default:
				search(mode, template != null ? template : base.probe(image, getResolution()), e);
			}
		} catch (RuntimeException ex) {
			e.errorRoutine = mode.name();
			e.errorMessage = ex.getMessage();
			fire(e, CaptureAdapter::searchError);
		}
	}

	private void sample(byte[] template, CaptureEvent e) {
		synchronized (samples) {
			if (samples.size() == 3)
				return;
			samples.add(template);
			e.captureIndex = samples.size() - 1;
		}
		fire(e, CaptureAdapter::captured);
		if (e.captureIndex < 2)
			return;
		// Each sample must match another; the one that matches the others best is enrolled.
		FingerprintTemplate[] t = samples.stream().map(FingerprintTemplate::new).toArray(FingerprintTemplate[]::new);
		double[] sum = new double[3];
		boolean[] joined = new boolean[3];
		joined1toN = true;
		for (int i = 0; i < 3; i++)
			for (int j = i + 1; j < 3; j++) {
				double score = new FingerprintMatcher(t[i]).match(t[j]);
				sum[i] += score;
				sum[j] += score;
				boolean match = score >= JOIN_SCORE;
				joined[i] |= match;
				joined[j] |= match;
				joined1toN &= match;
			}
		int best = sum[0] >= sum[1] && sum[0] >= sum[2] ? 0 : sum[1] >= sum[2] ? 1 : 2;
		CaptureEvent end = new CaptureEvent(this);
		end.readerNumber = e.readerNumber;
		end.captureOK = joined[0] && joined[1] && joined[2];
		bestSample = end.captureOK ? samples.get(best) : null;
		fire(end, CaptureAdapter::endCapture);
	}

	private void search(OperationMode mode, Object probe, CaptureEvent e) {
		fire(e, CaptureAdapter::startSearch);
		long start = System.nanoTime();
		Object found = base.call(mode == OperationMode.Candidates ? "candidates" : "identify", probe, getResolution());
		lastSearchTime = (System.nanoTime() - start) / 1e9;
		if (mode == OperationMode.Candidates) {
			e.candidates = (int[]) found;
			fire(e, CaptureAdapter::candidates);
		} else if (found != null) {
			IdentifyResult r = (IdentifyResult) found;
			e.code = r.code;
			e.id = r.id;
			e.fingerIndex = r.fingerIndex;
			fire(e, CaptureAdapter::recognized);
		} else
			fire(e, CaptureAdapter::notRecognized);
	}

	/** Calls the listeners on the Swing event thread, or on the device's thread after setThreadEvent(true). */
	private void fire(CaptureEvent e, BiConsumer<CaptureAdapter, CaptureEvent> call) {
		Runnable r = () -> {
			for (CaptureAdapter l : new ArrayList<>(listeners))
				call.accept(l, e);
		};
		if (threadEvent || SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException ex) {
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex.getCause());
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}
}
