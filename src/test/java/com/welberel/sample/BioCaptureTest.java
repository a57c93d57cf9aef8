/*
 * Drives the capture pages of SampleNKBioSimple against real folders: before each test one sensor
 * folder FS80-1 is made under the device root, a BioServer with an empty key is started, the
 * window starts from defaults and connects to it. Tests drop finger images into the sensor folder
 * through Devices.finger and then wait for labels, buttons and combo boxes to reach the expected
 * text or state. The helpers build on each other: place feeds one image, operation picks a page,
 * and enroll uses both to run a whole three-take enrollment. Teardown selects operation page 0
 * before the clean-close check and stops the server last.
 */
package com.welberel.sample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welberel.biosol.BioServer;
import com.welberel.biosol.WelberelFPCapture;
import java.io.File;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The capture jobs of SampleNKBioSimple with a sensor folder and the server stand-in. */
class BioCaptureTest {
	/**
	 * root is the folder the window scans for devices; sensor is the one subfolder it should find
	 * there.
	 */
	private File root, sensor;
	private BioServer server;
	private SampleNKBioSimple w;

	@BeforeEach
	void open() throws Exception {
		root = Gui.deviceRoot();
		// The folder exists before the window starts, so the wait below can expect exactly one
		// detected sensor.
		sensor = new File(root, "FS80-1");
		sensor.mkdir();
		// Removing the saved configuration makes each window start from defaults, not from
		// settings another test saved.
		new File("SampleNKBio.properties").delete();
		// Port 0 is passed, and the address typed below is built from getPort, so the window
		// connects to the port the server reports.
		server = new BioServer(0, "", 100).start();
		w = Gui.start(SampleNKBioSimple.class);
		JComboBox<?> sensors = Gui.field(w, "cboSensor");
		// Detection fills the combo box on its own, so the test waits for the count instead of
		// reading it at once.
		Gui.waitFor(() -> sensors.getItemCount() == 1);
		Gui.setText(w, "txtServerAddress", "localhost:" + server.getPort());
		Gui.click(w, "btnConnect");
	}

	@AfterEach
	void close() throws Exception {
		// Page 0 is selected before the clean-close check whatever page the test ended on.
		Gui.select(w, "tbpOperation", 0);
		Gui.assertCleanAndClose(w);
		// Tests that stop the server themselves reach this second stop call too.
		server.stop();
	}

	/**
	 * Page numbers used by the tests: 1 is where the sensor test lands, 2 enrollment, 4
	 * verification, 5 candidates.
	 */
	private void operation(int page) throws Exception {
		Gui.select(w, "tbpGlobal", 1);
		Gui.select(w, "tbpOperation", page);
	}

	/**
	 * The tests treat the same finger with different takes as repeat placements of one finger, and
	 * different finger numbers as different fingers.
	 */
	private void place(int finger, int take) throws Exception {
		Devices.finger(sensor, Fingers.impression(finger, take));
	}


	private void enroll(String code, int finger) throws Exception {
		// Restarting first makes the enrollment begin at sample 1 even if an earlier enrollment
		// left the page mid-way.
		operation(2);
		Gui.click(w, "btnEnrollRestart");
		// Takes 0, 1 and 2 give the three samples the enrollment message asks for; callers use
		// other takes later as probes.
		for (int take = 0; take < 3; take++)
			place(finger, take);
		Gui.shows(w, "lblEnrollMessage", "Enter the person code and finger.");
		// The confirm button is polled because it may enable after the message appears.
		Gui.waitFor(() -> Gui.holds(() -> Gui.edt(() -> ((javax.swing.JButton) Gui.field(w, "btnEnrollConfirm")).isEnabled())));
		Gui.setText(w, "txtCodeToEnroll", code);
		// Index 1 is the entry later reported as finger 2 in the already-enrolled question.
		Gui.select(w, "cboFingerToEnroll", 1);
		Gui.click(w, "btnEnrollConfirm");
	}

	@Test
	void redetectAndTestSensor() throws Exception {
		new File(root, "FS80-2").mkdir();
		Gui.click(w, "btnRedetectSensors");
		JComboBox<?> sensors = Gui.field(w, "cboSensor");
		// Two folders now exist, so the redetect must list both.
		Gui.waitFor(() -> sensors.getItemCount() == 2);
		assertTrue(sensors.isEditable());
		// The selection runs on the event thread; the lambda returns null because the helper
		// expects a value.
		Gui.edt(() -> {
			sensors.setSelectedItem("FS80-1");
			return null;
		});
		Gui.click(w, "btnTestSensor");
		assertEquals(1, Gui.edt(() -> ((JTabbedPane) Gui.field(w, "tbpOperation")).getSelectedIndex()));
		WelberelFPCapture capture = Gui.field(w, "neoCapture");
		assertEquals(WelberelFPCapture.OperationMode.Visualize, capture.getOperationMode());
		place(1, 0);
		// A finger placed in Visualize mode must reach the capture: its field named shown stops
		// being null.
		Gui.waitFor(() -> Gui.field(capture, "shown") != null);
	}

	@Test
	void noSensorToChoose() throws Exception {
		// With the only sensor folder gone, the redetect finds nothing and the identification
		// button asks for a sensor.
		sensor.delete();
		Gui.click(w, "btnRedetectSensors");
		Gui.waitFor(() -> Gui.holds(() -> Gui.text(w, "lblSensorInfo").equals("No fingerprint sensors found")));
		assertEquals("Choose a fingerprint sensor", Gui.clickForMessage(w, "btnGoToIdentification"));
	}

	@Test
	void threeImpressionsEnrollAndRestartStartsOver() throws Exception {
		enroll("ana", 1);
		// The first enrolled fingerprint gets id 1 on the fresh server.
		assertEquals("Added id = 1", Gui.text(w, "lblEnrollMessage"));
		assertFalse(((JLabel) Gui.field(w, "lblWarningLowQuality")).isVisible());
		Gui.click(w, "btnEnrollRestart");
		// After a restart the message reads sample 1 again, so the earlier samples were dropped.
		assertEquals("Sample 1 of 3  -- Place the same finger 3 times then confirm.", Gui.text(w, "lblEnrollMessage"));
		place(2, 0);
		Gui.shows(w, "lblEnrollMessage", "Sample 1 of 3");
		// Two takes of finger 2 then one of finger 3: the third sample does not fit the first two,
		// so joining fails and confirm stays disabled.
		place(2, 1);
		place(3, 0);
		Gui.shows(w, "lblEnrollMessage", "Could not join fingerprints.");
		assertFalse(Gui.edt(() -> ((javax.swing.JButton) Gui.field(w, "btnEnrollConfirm")).isEnabled()));
	}

	@Test
	void enrollmentChecksAndAlreadyEnrolled() throws Exception {
		operation(2);
		for (int take = 0; take < 3; take++)
			place(1, take);
		Gui.shows(w, "lblEnrollMessage", "Enter the person code and finger.");
		// The checks run in order: the finger is asked for first, then the person code.
		assertEquals("Choose a finger", Gui.clickForMessage(w, "btnEnrollConfirm"));
		Gui.select(w, "cboFingerToEnroll", 1);
		assertEquals("Enter a person code", Gui.clickForMessage(w, "btnEnrollConfirm"));
		Gui.setText(w, "txtCodeToEnroll", "ana");
		// Ticking the group box enables a group value; 4 is read back from the base at the end.
		Gui.click(w, "chkGroupToEnroll");
		Gui.setText(w, "txtGroupToEnroll", "4");
		Gui.click(w, "btnEnrollConfirm");
		assertEquals("Added id = 1", Gui.text(w, "lblEnrollMessage"));

		Gui.click(w, "btnEnrollRestart");
		// Takes 3 to 5 of the same finger make a second enrollment of code ana, finger 2.
		for (int take = 3; take < 6; take++)
			place(1, take);
		Gui.shows(w, "lblEnrollMessage", "Enter the person code and finger.");
		Gui.select(w, "cboFingerToEnroll", 1);
		// Answering NO to the duplicate question gives id 0, and the base still holds one
		// fingerprint.
		String question = Gui.answer(JOptionPane.NO_OPTION, Gui.press(w, "btnEnrollConfirm"));
		assertEquals("Fingerprint already enrolled for code \"ana\" finger 2.\nAre you sure you want to enrolll it?", question);
		assertEquals("Added id = 0", Gui.text(w, "lblEnrollMessage"));
		assertEquals(1, ((com.welberel.biosol.WelberelFPBase) Gui.field(w, "neoBase")).getFingerprintCount());
		assertEquals(4, ((com.welberel.biosol.WelberelFPBase) Gui.field(w, "neoBase")).getPersonInfo("ana").group);
	}

	@Test
	void identificationFindsRejectsAndReportsErrors() throws Exception {
		enroll("ana", 1);
		Gui.click(w, "btnGoToIdentification");
		place(1, 4);
		assertEquals("Found \"ana\" with id 1 (reader 0)", Gui.shows(w, "lblSearchResult", "Found"));
		// A match must score at least 40, and the time label ends in " s".
		assertTrue(Integer.parseInt(Gui.text(w, "lblSearchScore")) >= 40);
		assertTrue(Gui.text(w, "lblSearchTime").endsWith(" s"));
		// Finger 7 was never enrolled, so the search reports no match from reader 0.
		place(7, 0);
		assertEquals("Not recognized (reader 0)", Gui.shows(w, "lblSearchResult", "Not"));
		// With the server stopped, the next search shows an error naming the biometric server.
		server.stop();
		place(1, 5);
		assertTrue(Gui.shows(w, "lblSearchResult", "ERROR: ").contains("biometric server"));
	}

	@Test
	void verificationMatchesItsOwnCode() throws Exception {
		enroll("ana", 1);
		enroll("bruno", 2);
		// ana owns finger 1 and bruno finger 2; the probe is a further take of finger 1.
		operation(4);
		place(1, 3);
		Gui.waitFor(() -> Gui.holds(() -> Gui.edt(() -> ((javax.swing.JButton) Gui.field(w, "btnVerify")).isEnabled())));
		// A captured probe alone is not enough: verifying without a code asks for one.
		assertEquals("Enter a person code", Gui.clickForMessage(w, "btnVerify"));
		Gui.setText(w, "txtCodeToVerify", "ana");
		Gui.click(w, "btnVerify");
		assertEquals("Code \"ana\" matches (id = 1)", Gui.text(w, "lblVerificationResult"));
		Gui.setText(w, "txtCodeToVerify", "bruno");
		Gui.click(w, "btnVerify");
		// The same probe checked against bruno's code fails, so verification only compares with
		// the entered code.
		assertEquals("Code \"bruno\" does not match", Gui.text(w, "lblVerificationResult"));
	}

	@Test
	void candidatesListTheFinger() throws Exception {
		enroll("ana", 1);
		enroll("bruno", 2);
		operation(5);
		// A take of finger 2 matches bruno, enrolled second, so the candidate list is his id 2.
		place(2, 4);
		Gui.waitFor(() -> Gui.holds(() -> Gui.text(w, "txtCandidates").equals("2")));
		assertTrue(Gui.text(w, "lblSearchTimeC").endsWith(" s"));
	}

	@Test
	void threadEventsStillReachTheWindow() throws Exception {
		// With thread events switched on, the enrollment result still reaches the window's label.
		Gui.click(w, "chkThreadEvents");
		enroll("ana", 1);
		assertEquals("Added id = 1", Gui.text(w, "lblEnrollMessage"));
		assertNotNull(Gui.field(w, "neoCapture"));
	}
}
