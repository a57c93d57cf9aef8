package com.welberel.sample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welberel.biosol.BioServer;
import java.io.File;
import javax.swing.JComboBox;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The network equipment jobs of SampleNKBioSimple, with enrollment and identification on a terminal. */
class BioNetworkTest {
	private File root, terminal;
	private BioServer server;
	private SampleNKBioSimple w;

	@BeforeEach
	void open() throws Exception {
		root = Gui.deviceRoot();
		// Devices.terminal writes version 3.2, which the status shows as v. 3.2.
		terminal = Devices.terminal(root, "1:20", "10.0.0.6", "GAM110");
		new File("SampleNKBio.properties").delete();
		server = new BioServer(0, "", 100).start();
		w = Gui.start(SampleNKBioSimple.class);
		// Waiting for the no-sensor message first means detection has finished before the tab is
		// changed.
		Gui.waitFor(() -> Gui.holds(() -> Gui.text(w, "lblSensorInfo").startsWith("No fingerprint")));
		Gui.select(w, "tbpFingerprintCapture", 1);
		Gui.setText(w, "txtServerAddress", "localhost:" + server.getPort());
		Gui.click(w, "btnConnect");
	}

	@AfterEach
	void close() throws Exception {
		Gui.select(w, "tbpOperation", 0);
		Gui.assertCleanAndClose(w);
		server.stop();
	}

	private void activate(String serial, String ip) throws Exception {
		Gui.setText(w, "txtNESerialNumber", serial);
		Gui.setText(w, "txtNEIPAddress", ip);
		Gui.click(w, "btnActivate");
	}

	/**
	 * Read on the event thread; -1 means nothing is selected.
	 */
	private int templateOption() throws Exception {
		return Gui.edt(() -> ((JComboBox<?>) Gui.field(w, "cboTemplateOption")).getSelectedIndex());
	}


	@Test
	void activateReadsTheTemplateOptionBack() throws Exception {
		activate("1:20", "10.0.0.6");
		// A fresh GAM110 terminal starts on template option 0.
		assertEquals("Active: v. 3.2 (GAM110)", Gui.text(w, "lblNEStatus"));
		assertEquals(0, templateOption());
		Gui.select(w, "cboTemplateOption", 1);
		// Option 1 is stored as SendImage 0 and SendTemplate 2 in the terminal's file.
		assertEquals("0", Devices.props(terminal).getProperty("option.SendImage"));
		assertEquals("2", Devices.props(terminal).getProperty("option.SendTemplate"));
		Gui.click(w, "btnDeactivate");
		assertEquals("Not active", Gui.text(w, "lblNEStatus"));
		activate("1:20", "10.0.0.6");
		// After reactivation the combo shows option 1 again, read back from the file.
		assertEquals(1, templateOption());
		assertEquals("2", Devices.props(terminal).getProperty("option.SendTemplate"));
	}

	@Test
	void otherHardwareHasNoTemplateChoiceAndErrorsShow() throws Exception {
		// Hardware type ZK gets a disabled template combo with no selection.
		Devices.terminal(root, "ZK7", "10.0.0.8", "ZK");
		activate("ZK7", "10.0.0.8");
		assertEquals("Active: v. 3.2 (ZK)", Gui.text(w, "lblNEStatus"));
		assertFalse(Gui.edt(() -> ((JComboBox<?>) Gui.field(w, "cboTemplateOption")).isEnabled()));
		assertEquals(-1, templateOption());
		Gui.click(w, "btnDeactivate");
		activate("ZK7", "10.0.0.9");
		assertEquals("ERROR: Terminal ZK7 does not answer at 10.0.0.9", Gui.text(w, "lblNEStatus"));

		// Going to identification checks the serial number first, then the IP address.
		Gui.setText(w, "txtNESerialNumber", "");
		assertEquals("Enter a serial number.", Gui.clickForMessage(w, "btnGoToIdentification"));
		Gui.setText(w, "txtNESerialNumber", "ZK7");
		Gui.setText(w, "txtNEIPAddress", "");
		assertEquals("Enter an IP address.", Gui.clickForMessage(w, "btnGoToIdentification"));
	}

	@Test
	void enrollAndIdentifyOnTheTerminalWithMessages() throws Exception {
		Gui.setText(w, "txtNESerialNumber", "1:20");
		Gui.setText(w, "txtNEIPAddress", "10.0.0.6");
		Gui.click(w, "btnGoToIdentification");
		Gui.select(w, "cboTemplateOption", 1);
		Gui.select(w, "tbpOperation", 2);
		for (int take = 0; take < 3; take++)
			Devices.finger(terminal, Fingers.impression(4, take));
		Gui.shows(w, "lblEnrollMessage", "Enter the person code and finger.");
		Gui.waitFor(() -> Gui.holds(() -> Gui.edt(() -> ((javax.swing.JButton) Gui.field(w, "btnEnrollConfirm")).isEnabled())));
		Gui.setText(w, "txtCodeToEnroll", "dora");
		// Index 0 of the finger combo is used here, unlike the capture tests.
		Gui.select(w, "cboFingerToEnroll", 0);
		Gui.click(w, "btnEnrollConfirm");
		assertEquals("Added id = 1", Gui.text(w, "lblEnrollMessage"));

		Gui.select(w, "tbpOperation", 3);
		assertTrue(Gui.edt(() -> ((javax.swing.JCheckBox) Gui.field(w, "chkDisplayMessages")).isVisible()));
		Gui.click(w, "chkDisplayMessages");
		// With messages on, the result is also written to the terminal as message.1.1; the
		// terminal reports as reader 1.
		Devices.finger(terminal, Fingers.impression(4, 3));
		assertEquals("Found \"dora\" with id 1 (reader 1)", Gui.shows(w, "lblSearchResult", "Found"));
		assertEquals("\"dora\" id 1", Devices.props(terminal).getProperty("message.1.1"));
		// An unknown finger replaces the stored message with the not-recognized text.
		Devices.finger(terminal, Fingers.impression(5, 0));
		Gui.shows(w, "lblSearchResult", "Not recognized (reader 1)");
		assertEquals("Not recognized", Devices.props(terminal).getProperty("message.1.1"));
	}
}
