/*
 * Tests the server pages of SampleNKBioSimple against a BioServer with key k3y: connecting and
 * saving configuration, maintenance by code, id and index, template jobs and image searches.
 * Fingerprints are enrolled by calling enrollTemplate on the window's own neoBase, so a test must
 * connect before it enrolls, and ids on a fresh server start at 1 in enrollment order. Files to
 * load are written into a temporary folder and chosen through the window's file dialogs; the file
 * name becomes the name shown in each result. The third server argument, 5, shows up as the
 * licence limit in the counts dialog and in the licence test.
 */
package com.welberel.sample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welberel.biosol.BioServer;
import com.welberel.biosol.TemplateFormat;
import com.welberel.biosol.WelberelFPBase;
import com.welberel.biosol.WelberelFPTemplate;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server jobs of SampleNKBioSimple against the server stand-in. */
class BioServerJobsTest {
	private BioServer server;
	private SampleNKBioSimple w;
	/**
	 * files holds templates and images the tests load through the window.
	 */
	private File root, files;

	@BeforeEach
	void open() throws Exception {
		root = Gui.deviceRoot();
		files = Files.createTempDirectory("files").toFile();
		new File("SampleNKBio.properties").delete();
		// The limit 5 is what templateChecksAndLicenceLimit reaches with five enrollments.
		server = new BioServer(0, "k3y", 5).start();
		w = Gui.start(SampleNKBioSimple.class);
		// Waits until the window has finished detecting sensors and found none.
		Gui.waitFor(() -> Gui.holds(() -> Gui.text(w, "lblSensorInfo").startsWith("No fingerprint")));
	}

	@AfterEach
	void close() throws Exception {
		Gui.assertCleanAndClose(w);
		server.stop();
	}

	/**
	 * An empty or wrong key is passed as given, so tests can check refused connections.
	 */
	private void connect(String key) throws Exception {
		Gui.setText(w, "txtServerAddress", "localhost:" + server.getPort());
		Gui.setText(w, "txtServerKey", key);
		Gui.click(w, "btnConnect");
	}

	/** Enrolls one impression of the finger by template through the window's own base; returns its id. */
	private int enroll(String code, int finger, int take) {
		WelberelFPTemplate t = new WelberelFPTemplate();
		t.format = TemplateFormat.NKSDK;
		t.code = code;
		// Index 2 is what results later report as finger 2.
		t.fingerIndex = 2;
		t.data = Fingers.template(finger, take);
		// Works only after connect, since neoBase talks to the server.
		return ((WelberelFPBase) Gui.field(w, "neoBase")).enrollTemplate(t);
	}

	/**
	 * Tabs 2 and 3 are enabled only while the window is connected.
	 */
	private boolean tabEnabled(int index) throws Exception {
		return Gui.edt(() -> ((JTabbedPane) Gui.field(w, "tbpGlobal")).isEnabledAt(index));
	}

	private File save(String name, byte[] data) throws Exception {
		File f = new File(files, name);
		Files.write(f.toPath(), data);
		return f;
	}

	@Test
	void connectDisconnectAndSaveConfiguration() throws Exception {
		connect("k3y");
		assertEquals("Connected", Gui.text(w, "lblConnectionStatus"));
		assertEquals("Server version: 2.1", Gui.text(w, "lblConnectionMessage"));
		assertTrue(tabEnabled(2) && tabEnabled(3));
		// Clicking the box unselects it, which is saved as extractLocally 0.
		Gui.click(w, "chkExtractMinutiaeLocally");
		Gui.click(w, "chkUseWSQ");
		new File(root, "FS80-1").mkdir();
		new File(root, "FS80-2").mkdir();
		Gui.click(w, "btnRedetectSensors");
		JComboBox<?> sensors = Gui.field(w, "cboSensor");
		Gui.waitFor(() -> sensors.getItemCount() == 2);
		// Index 1 selects FS80-2, the serial checked in the saved file.
		Gui.select(w, "cboSensor", 1);
		Gui.click(w, "btnSaveConfiguration");
		Properties saved = new Properties();
		saved.load(new FileInputStream("SampleNKBio.properties"));
		assertEquals("0", saved.getProperty("extractLocally"));
		assertEquals("FS80-2", saved.getProperty("sensorSerialNumber"));

		Gui.click(w, "btnDisconnect");
		assertEquals("Not connected", Gui.text(w, "lblConnectionStatus"));
		assertFalse(tabEnabled(2) || tabEnabled(3));

		// A second window, started while the first is open, must restore the address, checkbox and
		// sensor from the saved file.
		SampleNKBioSimple again = Gui.start(SampleNKBioSimple.class);
		Gui.waitFor(() -> Gui.holds(() -> Gui.text(again, "txtServerAddress").equals("localhost:" + server.getPort())));
		assertFalse(Gui.edt(() -> ((javax.swing.JCheckBox) Gui.field(again, "chkExtractMinutiaeLocally")).isSelected()));
		JComboBox<?> sensorsAgain = Gui.field(again, "cboSensor");
		Gui.waitFor(() -> sensorsAgain.getItemCount() == 2);
		assertEquals("FS80-2", Gui.edt(sensorsAgain::getSelectedItem));
		Gui.assertCleanAndClose(again);
	}

	@Test
	void wrongKeyAndNoServerAreShown() throws Exception {
		connect("other");
		// A refused key shows an error status, and tab 2 stays disabled.
		assertEquals("Error trying to connect:", Gui.text(w, "lblConnectionStatus"));
		assertEquals("<html><p>The server refused the key</p>", Gui.text(w, "lblConnectionMessage"));
		assertFalse(tabEnabled(2));
		server.stop();
		connect("k3y");
		assertTrue(Gui.text(w, "lblConnectionMessage").startsWith("<html><p>Cannot reach the biometric server at localhost:"));
	}

	@Test
	void maintenanceByCodeIdAndIndex() throws Exception {
		connect("k3y");
		// ana gets ids 1 and 2, bruno id 3.
		enroll("ana", 1, 0);
		enroll("ana", 2, 0);
		enroll("bruno", 3, 0);
		Gui.select(w, "tbpGlobal", 2);
		assertEquals("3", Gui.text(w, "lblFingerprintCount"));

		// The click runs later on the event thread, so the test thread is free to wait for the
		// dialog.
		javax.swing.SwingUtilities.invokeLater(Gui.press(w, "btnDetail"));
		DialogNKBioCounts counts = Gui.waitFor(() -> Gui.showing(DialogNKBioCounts.class));
		assertEquals("3", counts.getLblTotal().getText());
		assertEquals("5", counts.getLblLicenseLimit().getText());
		Gui.edt(() -> {
			counts.dispose();
			return null;
		});

		Gui.setText(w, "txtCodeToGetInfo", "ana");
		Gui.click(w, "btnGetInfoByCode");
		assertEquals("2", Gui.text(w, "txtFingerprintCountForCode"));
		assertEquals("1, 2", Gui.text(w, "txtIdsForCode"));
		Gui.setText(w, "txtPersonText", "Ana Lima");
		Gui.click(w, "btnSetPersonText");
		Gui.setText(w, "txtPersonGroup", "7");
		Gui.click(w, "btnSetPersonGroup");
		// Clearing the text field and fetching again proves the text comes back from the server.
		Gui.setText(w, "txtPersonText", "");
		Gui.click(w, "btnGetInfoByCode");
		assertEquals("Ana Lima", Gui.text(w, "txtPersonText"));
		assertEquals("7", Gui.text(w, "txtPersonGroup"));
		Gui.click(w, "btnGetInfosForCode");
		DialogNKBioInfos infos = Gui.waitFor(() -> Gui.showing(DialogNKBioInfos.class));
		JTable table = infos.getTblInfos();
		assertEquals(2, table.getRowCount());
		// Column 3 holds N/A for the first row, which has no recorded value there.
		assertEquals("N/A", table.getValueAt(0, 3));
		Gui.edt(() -> {
			infos.dispose();
			return null;
		});
		Gui.setText(w, "txtCodeToGetInfo", "nobody");
		// An unknown code makes setting person text show an error message.
		assertEquals("Person code not found in the fingeprint database.", Gui.clickForMessage(w, "btnSetPersonText"));

		Gui.setText(w, "txtIdToGetInfo", "3");
		Gui.click(w, "btnGetInfoById");
		assertEquals("bruno", Gui.text(w, "txtCodeForId"));
		// bruno has never been matched, so the statistics read N/A and 0 times.
		assertTrue(Gui.text(w, "lblStatistics").endsWith("Last mstch: N/A, Matched 0 times"));
		Gui.setText(w, "txtIndexToGetInfo", "1");
		// Index 1 is the second fingerprint, id 2; index 3 is past the three enrolled, so nothing
		// exists there.
		Gui.click(w, "btnGetInfoByIndex");
		assertEquals("2", Gui.text(w, "txtIdToGetInfo"));
		Gui.setText(w, "txtIndexToGetInfo", "3");
		Gui.click(w, "btnGetInfoByIndex");
		assertEquals("(does not exist)", Gui.text(w, "txtCodeForId"));

		Gui.setText(w, "txtCodeToDelete", "ana");
		assertEquals("Delete all fingerprints enrolled for person code ana?",
				Gui.answer(JOptionPane.YES_OPTION, Gui.press(w, "btnDeletePersonFingerprints")));
		assertEquals("2 fingerprints deleted", Gui.optionMessageAndOk());
		Gui.setText(w, "txtIdToDelete", "3");
		Gui.answer(JOptionPane.YES_OPTION, Gui.press(w, "btnDeleteFingerprint"));
		assertEquals("Fingerprint 3 deleted", Gui.optionMessageAndOk());
		// Repeating the delete of id 3 reports that it no longer exists.
		Gui.answer(JOptionPane.YES_OPTION, Gui.press(w, "btnDeleteFingerprint"));
		assertEquals("Fingerprint 3 does not exist in the database.", Gui.optionMessageAndOk());
		Gui.click(w, "btnUpdateFingerprintCount");
		assertEquals("0", Gui.text(w, "lblFingerprintCount"));
	}

	@Test
	void templatesGetSaveLoadEnrollIdentifyVerify() throws Exception {
		connect("k3y");
		enroll("ana", 1, 0);
		enroll("bruno", 2, 0);
		Gui.setText(w, "txtTemplateId", "2");
		// Id 2 is bruno, enrolled second.
		Gui.click(w, "btnGetTemplate");
		assertEquals("bruno", Gui.text(w, "txtTemplateCode"));
		assertEquals("Got template 2", Gui.text(w, "lblTemplateResult"));
		File saved = new File(files, "copy.tpl");
		Gui.choose(saved, Gui.press(w, "btnTemplateSaveData"));
		// The saved copy of a real template must be more than 100 bytes.
		assertTrue(saved.length() > 100);

		File carla = save("carla", Fingers.template(3, 0));
		// With this box ticked, the loaded file's name carla becomes the template code.
		Gui.click(w, "chkUseFileNameCode");
		Gui.choose(carla, Gui.press(w, "btnTemplateLoadData"));
		assertEquals("carla", Gui.text(w, "txtTemplateCode"));
		Gui.click(w, "btnEnrollTemplate");
		// carla is the third enrollment, so she gets id 3.
		assertEquals("<html>Enroll \"carla\":<br>code = \"carla\", id = 3", Gui.text(w, "lblTemplateResult"));

		// Take 1 of finger 3 is a new probe matching carla's take 0.
		Gui.choose(save("probe", Fingers.template(3, 1)), Gui.press(w, "btnTemplateLoadData"));
		Gui.click(w, "btnIdentifyTemplate");
		assertEquals("<html>Identify \"probe\":<br>Code \"carla\", finger 2, id 3", Gui.text(w, "lblTemplateResult"));
		Gui.setText(w, "txtThreshold", "40");
		Gui.click(w, "btnVerifyTemplate");
		assertEquals("<html>Verify \"probe\" code \"carla\": OK - id = 3", Gui.text(w, "lblTemplateResult"));
		Gui.setText(w, "txtTemplateCode", "ana");
		Gui.click(w, "btnVerifyTemplate");
		// The same probe checked against ana's code fails.
		assertEquals("<html>Verify \"probe\" code \"ana\": FAILED", Gui.text(w, "lblTemplateResult"));
		Gui.click(w, "btnSearchCandidatesTemplate");
		assertEquals("<html>Search candidates \"probe\":<br>3", Gui.text(w, "lblTemplateResult"));

		// Finger 9 was never enrolled, so identification finds no one.
		Gui.choose(save("stranger", Fingers.template(9, 0)), Gui.press(w, "btnTemplateLoadData"));
		Gui.click(w, "btnIdentifyTemplate");
		assertEquals("<html>Identify \"stranger\"<br>Not recognized", Gui.text(w, "lblTemplateResult"));
	}

	@Test
	void verifyThresholdDecides() throws Exception {
		connect("k3y");
		enroll("ana", 1, 0);
		Gui.choose(save("probe", Fingers.template(1, 1)), Gui.press(w, "btnTemplateLoadData"));
		Gui.setText(w, "txtTemplateCode", "ana");
		// A threshold of 100000 makes verification fail even for ana's own finger.
		Gui.setText(w, "txtThreshold", "100000");
		Gui.click(w, "btnVerifyTemplate");
		assertEquals("<html>Verify \"probe\" code \"ana\": FAILED", Gui.text(w, "lblTemplateResult"));
	}

	@Test
	void imagesAreIdentifiedWithOrWithoutLocalExtraction() throws Exception {
		connect("k3y");
		// Take 1 is enrolled first and take 0 second; the image below is take 0.
		int first = enroll("ana", 1, 1);
		int second = enroll("ana", 1, 0);
		File bmp = new File(files, "finger.bmp");
		ImageIO.write(Fingers.impression(1, 0), "bmp", bmp);
		Gui.setText(w, "txtImageResolution", "500");
		Gui.choose(bmp, Gui.press(w, "btnLoadImageIdentify"));
		// The image is take 0, so it identifies as the second enrollment.
		assertEquals("<html>Identify image finger.bmp:<br>Code \"ana\", finger 2, id " + second, Gui.text(w, "lblTemplateResult"));
		Gui.click(w, "chkExtractMinutiaeLocally");
		Gui.choose(bmp, Gui.press(w, "btnSearchCandidatesImage"));
		// With local extraction the candidates list the exact take first, then the other take:
		// second, then first.
		assertEquals("<html>Search candidates \"finger.bmp\":<br>" + second + ", " + first, Gui.text(w, "lblTemplateResult"));
	}

	@Test
	void templateChecksAndLicenceLimit() throws Exception {
		connect("k3y");
		// Each button reports the first missing input in turn: id, code, finger index, then
		// template data.
		assertEquals("Please enter an id.", Gui.clickForMessage(w, "btnGetTemplate"));
		assertEquals("Please enter a template code.", Gui.clickForMessage(w, "btnEnrollTemplate"));
		Gui.setText(w, "txtTemplateCode", "x");
		assertEquals("Please enter a finger index.", Gui.clickForMessage(w, "btnEnrollTemplate"));
		Gui.setText(w, "txtTemplateFingerIndex", "1");
		assertEquals("Please load the template data.", Gui.clickForMessage(w, "btnEnrollTemplate"));
		assertEquals("Please load the template data.", Gui.clickForMessage(w, "btnIdentifyTemplate"));

		// Five enrollments fill the limit of 5 given to the server.
		for (int f = 1; f <= 5; f++)
			enroll("p" + f, f, 0);
		Gui.choose(save("sixth", Fingers.template(6, 0)), Gui.press(w, "btnTemplateLoadData"));
		// The code x and finger index 1 are still set, so with the data loaded the sixth
		// enrollment reaches the server and hits the licence limit.
		String error = Gui.clickForMessage(w, "btnEnrollTemplate");
		assertTrue(error.endsWith("Licence limit reached: 5 fingerprints"), error);
	}
}
