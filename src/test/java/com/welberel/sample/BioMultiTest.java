package com.welberel.sample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welberel.biosol.BioServer;
import com.welberel.biosol.CaptureEvent;
import com.welberel.biosol.MultiCaptureListener;
import com.welberel.biosol.TemplateFormat;
import com.welberel.biosol.WelberelFPBase;
import com.welberel.biosol.WelberelFPCapture;
import com.welberel.biosol.WelberelFPCapture.OperationMode;
import com.welberel.biosol.WelberelFPMultiCapture;
import com.welberel.biosol.WelberelFPTemplate;
import com.welberel.hwsdk.WelberelFPMultiTerminal;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of SampleNKBioMulti with a sensor, a terminal and the server stand-in. */
class BioMultiTest {
	/**
	 * terminal is the folder whose files stand for terminal 0:17.
	 */
	private File root, sensor, terminal;
	private BioServer server;
	private SampleNKBioMulti w;

	@BeforeEach
	void open() throws Exception {
		root = Gui.deviceRoot();
		sensor = new File(root, "FS80-1");
		sensor.mkdir();
		terminal = Devices.terminal(root, "0:17", "10.0.0.5", "GAM110");
		// The key k must match both the key typed into the window and the one the enroll helper
		// sends.
		server = new BioServer(0, "k", 100).start();
		w = Gui.start(SampleNKBioMulti.class);
	}

	@AfterEach
	void close() throws Exception {
		// Clear runs before the clean-close check, so no added device is left in the list.
		Gui.click(w, "jbtnClear");
		Gui.assertCleanAndClose(w);
		server.stop();
	}

	/**
	 * Each argument may be empty or invalid; the status label then reports the first failing
	 * check.
	 */
	private void add(String serial, String ip, String dpi) throws Exception {
		Gui.edt(() -> {
			((JComboBox<?>) Gui.field(w, "jcboSerialNumber")).setSelectedItem(serial);
			return null;
		});
		Gui.setText(w, "jtxtIPAddress", ip);
		Gui.setText(w, "jtxtResolution", dpi);
		Gui.click(w, "jbtnAdd");
	}

	/**
	 * Waits until the log contains the exact line, including its newline where one is given.
	 */
	private void logged(String line) throws Exception {
		JTextArea events = Gui.field(w, "jtxaEvents");
		Gui.waitFor(() -> events.getText().contains(line));
	}

	private static int enroll(BioServer server, String code, int finger) {
		// A second base of its own connects with the same address and key, so enrolled
		// fingerprints are on the server before the window activates anything.
		WelberelFPBase base = new WelberelFPBase();
		base.setServerAddress("localhost:" + server.getPort());
		base.setServerKey("k");
		base.setActive(true);
		WelberelFPTemplate t = new WelberelFPTemplate();
		t.format = TemplateFormat.NKSDK;
		t.code = code;
		// Take 0 is the enrolled one; tests probe with takes 1 to 4 of the same finger.
		t.data = Fingers.template(finger, 0);
		return base.enrollTemplate(t);
	}

	@Test
	void serialListAndStatus() throws Exception {
		JComboBox<?> serials = Gui.field(w, "jcboSerialNumber");
		// The sensor folder is listed first, then the terminal, whose folder 0:17 appears as
		// NK:0:17.
		assertEquals(2, serials.getItemCount());
		assertEquals("FS80-1", serials.getItemAt(0));
		Gui.edt(() -> {
			serials.setSelectedItem("NK:0:17");
			return null;
		});
		// Choosing the terminal fills in the IP address written in its terminal.properties.
		assertEquals("10.0.0.5", Gui.text(w, "jtxtIPAddress"));
		add("", "", "500");
		assertEquals("Empty serial number", Gui.text(w, "jlblStatus"));
		// Three groups like 10.0.0 fail as an IP address.
		add("NK:0:17", "10.0.0", "500");
		assertEquals("Invalid IP address", Gui.text(w, "jlblStatus"));
		add("FS80-1", "", "high");
		assertEquals("Invalid resolution", Gui.text(w, "jlblStatus"));
	}

	@Test
	void addShowsTheDpiAndClearEmpties() throws Exception {
		// A resolution of 0 is listed as 500 dpi; only the terminal row shows its IP.
		add("FS80-1", "", "0");
		add("NK:0:17", "10.0.0.5", "1000");
		DefaultListModel<String> rows = Gui.field(w, "listModel");
		assertEquals("[FS80-1 (500 dpi), NK:0:17 (1000 dpi) - IP 10.0.0.5]", rows.toString());
		Gui.click(w, "jbtnClear");
		assertEquals(0, rows.size());
	}

	@Test
	void activateAllIdentifiesOnSensorsAndTerminals() throws Exception {
		enroll(server, "ana", 1);
		add("FS80-1", "", "500");
		add("NK:0:17", "10.0.0.5", "500");
		Gui.setText(w, "jtxtServerAddress", "localhost:" + server.getPort());
		Gui.setText(w, "jpaServerKey", "k");
		Gui.click(w, "jbtnSetServer");
		Devices.set(terminal, "config.11", "2");
		Gui.click(w, "jbtnActivateAll");

		// Sensor and terminal identify the same person with different takes; finger 8 was never
		// enrolled.
		Devices.finger(sensor, Fingers.impression(1, 1));
		logged("recognized: FS80-1: code=ana, id=1\n");
		Devices.finger(terminal, Fingers.impression(1, 2));
		logged("recognized: NK:0:17: code=ana, id=1\n");
		Devices.finger(sensor, Fingers.impression(8, 0));
		logged("not recognized: FS80-1\n");
		// The three lines go in one file, yet each gives its own log line; card data 0A0B is
		// logged as the bytes 0a 0b.
		Devices.lines(terminal, "card 1 0A0B Hi", "keyboard 99 pw", "sensor 1 down");
		logged("terminal 0:17: cardEntered: 1, { 0a 0b }, \"Hi\"\n");
		logged("terminal 0:17: keyboardEntered: \"99\", password: \"pw\"\n");
		logged("terminal 0:17: sensorChanged: down = 0002, up = 0000\n");

		server.stop();
		Devices.finger(sensor, Fingers.impression(1, 3));
		// After the server stops, each identification on the sensor logs an error.
		logged("error: FS80-1: Identification: Lost the biometric server");
		Devices.finger(sensor, Fingers.impression(1, 3));
		JTextArea events = Gui.field(w, "jtxaEvents");
		// Splitting on the error prefix gives 3 parts only when it occurs exactly twice, one line
		// per placed finger.
		Gui.waitFor(() -> events.getText().split("error: FS80-1").length == 3);

		// Removing the terminal's files and folder makes it stop answering, which is logged as a
		// heartbeat timeout.
		for (File f : terminal.listFiles())
			f.delete();
		terminal.delete();
		logged("terminal 0:17: heartbeatTimeout\n");
		Gui.click(w, "jbtnDeactivateAll");
		Gui.click(w, "jbtnClearEvents");
		Devices.finger(sensor, Fingers.impression(1, 3));
		// After deactivating and clearing the log, a finger placed must leave the log empty for
		// 600 ms.
		Thread.sleep(600);
		assertEquals("", Gui.edt(events::getText));
	}

	@Test
	void afterClearOnlyTheCaptureAddedAgainTakesFingers() throws Exception {
		enroll(server, "ana", 1);
		add("FS80-1", "", "500");
		Gui.setText(w, "jtxtServerAddress", "localhost:" + server.getPort());
		Gui.setText(w, "jpaServerKey", "k");
		Gui.click(w, "jbtnSetServer");
		Gui.click(w, "jbtnActivateAll");
		// The first capture is deactivated and cleared before the same serial is added again.
		Gui.click(w, "jbtnDeactivateAll");
		Gui.click(w, "jbtnClear");
		add("FS80-1", "", "500");
		Gui.click(w, "jbtnActivateAll");
		JTextArea events = Gui.field(w, "jtxaEvents");
		for (int take = 1; take <= 4; take++) {
			// The loop counter is copied so the lambda can use it.
			int logged = take;
			Devices.finger(sensor, Fingers.impression(1, take));
			// The count of recognized lines must equal the takes so far, e.g. 3 lines split into 4
			// parts after take 3; two lines per finger would make the count overshoot and the wait
			// time out.
			Gui.waitFor(() -> events.getText().split("recognized: FS80-1").length == logged + 1);
		}
	}

	@Test
	void withoutContinueOnErrorAFailingCaptureStops() throws Exception {
		WelberelFPMultiCapture multi = new WelberelFPMultiCapture();
		multi.setMultiTerminal(new WelberelFPMultiTerminal());
		multi.setServerAddress("localhost:" + server.getPort());
		// The server's key is k, so this key is refused and each activation reports an error.
		multi.setServerKey("wrong");
		List<String> errors = new ArrayList<>();
		// Only error events are recorded, each as serial and message.
		multi.addCaptureListener(new MultiCaptureListener() {
			public void error(CaptureEvent e) {
				errors.add(e.sensor.getSensorSerialNumber() + ": " + e.errorMessage);
			}
			public void captured(CaptureEvent e) {}
			public void endCapture(CaptureEvent e) {}
			public void existingFingerprint(CaptureEvent e) {}
			public void notRecognized(CaptureEvent e) {}
			public void recognized(CaptureEvent e) {}
			public void searchError(CaptureEvent e) {}
			public void startSearch(CaptureEvent e) {}
		});
		// Resolution 0 is passed here as well.
		WelberelFPCapture capture = multi.add("FS80-1", "", 0);
		multi.setModeAll(OperationMode.Identification);
		// Without continue-on-error the refused key ends activation and the capture is left
		// inactive.
		assertEquals("[FS80-1: The server refused the key]", errors.toString());
		assertEquals(OperationMode.Inactive, capture.getOperationMode());

		// With continue-on-error the capture stays in identification, and the refused key adds a
		// second error.
		multi.setContinueOnError(true);
		multi.setModeAll(OperationMode.Identification);
		assertEquals(OperationMode.Identification, capture.getOperationMode());
		assertEquals(2, errors.size());
		multi.clear();
		// clear puts the remaining capture back to inactive.
		assertTrue(capture.getOperationMode() == OperationMode.Inactive);
	}
}
