/*
 * Tests SampleNKHwMulti, which handles several terminals at once. Before each test, a fresh device
 * root holds two terminal folders, and the frame is started through its own main. Each test then
 * drives private Swing fields through Gui on the event thread and waits for the frame's event log.
 * After each test the list is cleared, and the test fails if an error dialog is open or an
 * exception went uncaught.
 */
package com.welberel.sample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of SampleNKHwMulti with two terminal folders. */
class HwMultiTest {
	private File root, first, second;
	private SampleNKHwMulti w;

	@BeforeEach
	void open() throws Exception {
		// The device root is set before the program starts, so the program sees only these two
		// folders.
		root = Gui.deviceRoot();
		first = Devices.terminal(root, "0:17", "10.0.0.5", "BCGMG");
		second = Devices.terminal(root, "1:20", "10.0.0.6", "GAM110");
		w = Gui.start(SampleNKHwMulti.class);
	}

	@AfterEach
	void close() throws Exception {
		// Clear is pressed before the check, so any error it raises is also caught.
		Gui.click(w, "jbtnClear");
		Gui.assertCleanAndClose(w);
	}

	/**
	 * The serial is selected before the address is typed, because selecting a serial can fill the
	 * address field, and the typed value must win.
	 */
	private void add(String serial, String ip) throws Exception {
		Gui.edt(() -> {
			((JComboBox<?>) Gui.field(w, "jcboSerialNumber")).setSelectedItem(serial);
			return null;
		});
		Gui.setText(w, "jtxtIPAddress", ip);
		Gui.click(w, "jbtnAdd");
	}

	private void logged(String line) throws Exception {
		JTextArea events = Gui.field(w, "jtxaEvents");
		// The trailing newline makes a shorter line fail to match as a prefix of a longer one.
		Gui.waitFor(() -> events.getText().contains(line + "\n"));
	}

	@Test
	void dropDownDiscoversAndFillsTheAddress() throws Exception {
		JComboBox<String> serials = Gui.field(w, "jcboSerialNumber");
		Gui.edt(() -> {
			// Opening the popup is what fills the list here: one entry for each terminal folder
			// under the root.
			serials.showPopup();
			return null;
		});
		assertEquals(2, serials.getItemCount());
		Gui.edt(() -> {
			serials.hidePopup();
			serials.setSelectedItem("1:20");
			return null;
		});
		assertEquals("10.0.0.6", Gui.text(w, "jtxtIPAddress"));
		assertFalse(((javax.swing.JLabel) Gui.field(w, "jlblStatus")).isVisible());
	}

	@Test
	void statusNamesTheFirstProblem() throws Exception {
		// Problems are reported in order: serial first, then an empty address, then a malformed
		// one. "10.0.5" has only three parts, and neither rejected add reaches the list.
		assertEquals("Empty serial number", Gui.text(w, "jlblStatus"));
		add("0:17", "");
		assertEquals("Empty IP address", Gui.text(w, "jlblStatus"));
		add("0:17", "10.0.5");
		assertEquals("Invalid IP address", Gui.text(w, "jlblStatus"));
		assertEquals(0, ((JList<?>) Gui.field(w, "jlstComponents")).getModel().getSize());
	}

	@Test
	void addAndClear() throws Exception {
		add("0:17", "10.0.0.5");
		add("1:20", "10.0.0.6");
		DefaultListModel<String> rows = Gui.field(w, "listModel");
		assertEquals("[0:17, 1:20]", rows.toString());
		Gui.click(w, "jbtnClear");
		assertEquals(0, rows.size());
	}

	@Test
	void activateAllLogsTheEventsOfEveryTerminal() throws Exception {
		add("0:17", "10.0.0.5");
		// No folder exists for 9:99, so its activation error is logged, and the terminal added
		// after it must still report events.
		add("9:99", "10.0.0.9");
		add("1:20", "10.0.0.6");
		Devices.set(first, "config.11", "1");
		Devices.set(second, "option.SendTemplate", "1");
		Gui.click(w, "jbtnActivateAll");
		logged("error: 9:99: setActive: Terminal 9:99 does not answer at 10.0.0.9");

		Devices.lines(first, "keyboard 42", "sensor 0 down");
		Devices.finger(first, new BufferedImage(30, 20, BufferedImage.TYPE_BYTE_GRAY));
		Devices.lines(second, "turn 2");
		Devices.finger(second, new BufferedImage(30, 20, BufferedImage.TYPE_BYTE_GRAY));
		logged("keyboard entered: 0:17: 42");
		logged("sensor changed: 0:17: state=0x1");
		logged("image arrived: 0:17: 30 x 20");
		logged("turnstile action: 1:20: direction=2");
		logged("image arrived: 1:20: 30 x 20");
		JTextArea events = Gui.field(w, "jtxaEvents");
		Gui.waitFor(() -> events.getText().contains("template arrived: "));

		Gui.click(w, "jbtnDeactivateAll");
		Devices.lines(first, "keyboard 43");
		// Waits long enough for the line to have been read if the terminal were still active.
		Thread.sleep(600);
		assertFalse(events.getText().contains("keyboard entered: 0:17: 43"));
		assertEquals(1, first.listFiles((d, n) -> n.endsWith(".txt")).length);
		Gui.click(w, "jbtnClearEvents");
		assertEquals("", Gui.edt(events::getText));
	}

	@Test
	void turnUnlocksTheSelectedTerminal() throws Exception {
		add("0:17", "10.0.0.5");
		add("1:20", "10.0.0.6");
		Gui.click(w, "jbtnActivateAll");
		// With no list row selected, this first Turn changes neither terminal, as the null check
		// on the first folder shows.
		Gui.click(w, "btnTurn");
		Gui.edt(() -> {
			((JList<?>) Gui.field(w, "jlstComponents")).setSelectedIndex(1);
			return null;
		});
		Gui.click(w, "btnTurn");
		assertEquals("on", Devices.props(second).getProperty("device.5"));
		assertEquals(null, Devices.props(first).getProperty("device.5"));
	}

	@Test
	void threadEventsStillLog() throws Exception {
		add("0:17", "10.0.0.5");
		// Thread events are switched on before activation, and the keyboard line must still be
		// logged.
		Gui.click(w, "chkThreadEvents");
		Gui.click(w, "jbtnActivateAll");
		Devices.lines(first, "keyboard 7");
		logged("keyboard entered: 0:17: 7");
		assertTrue(((javax.swing.JCheckBox) Gui.field(w, "chkThreadEvents")).isSelected());
	}
}
