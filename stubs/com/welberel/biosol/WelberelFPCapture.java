/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import com.welberel.hwsdk.WelberelFPTerminal;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JPanel;

/**
 * Takes fingers from a local sensor (a folder under the welberel.devices root that holds no
 * terminal.properties) or from a terminal, shows them and works with them per operation mode.
 */
public class WelberelFPCapture extends JPanel {
	private static final long serialVersionUID = 1L;

	public enum OperationMode {
		Inactive, Enrollment, Identification, Development, Visualize, Candidates
	}

	private final List<CaptureAdapter> listeners = new ArrayList<>();
	private WelberelFPBase base;
	private int sensorIndex;
	private String sensorSerialNumber;
	private int resolution;
	private OperationMode operationMode = OperationMode.Inactive;

	private static UnsupportedOperationException step5() {
		return new UnsupportedOperationException("Capture comes with step 5");
	}

	/** The local sensors: folders under the device root without terminal.properties, by name. */
	static String[] sensorSerialNumbers() {
		File[] folders = new File(System.getProperty("welberel.devices", "devices"))
				.listFiles(f -> f.isDirectory() && !new File(f, "terminal.properties").exists());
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

	/** -1 turns the index off. */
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

	public void setOperationMode(OperationMode mode) {
		if (mode != OperationMode.Inactive)
			throw step5();
		operationMode = mode;
	}

	public OperationMode getOperationMode() {
		return operationMode;
	}

	public void setTerminal(WelberelFPTerminal terminal) { throw step5(); }
	public WelberelFPTerminal getTerminal() { throw step5(); }
	public void clear() { throw step5(); }
	public void setThreadEvent(boolean threadEvent) { throw step5(); }
	public boolean isJoined1toN() { throw step5(); }
	public int enroll(String code, int fingerIndex) { throw step5(); }
	public int enroll2(String code, int fingerIndex, int group) { throw step5(); }
	public int verify(String code, int threshold) { throw step5(); }
	public int getLastMatchScore() { throw step5(); }
	public double getLastSearchTime() { throw step5(); }
	public int getItemIndex() { throw step5(); }
}
