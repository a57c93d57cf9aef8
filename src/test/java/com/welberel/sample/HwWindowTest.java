/*
 * Tests SampleNKHwWindow against one terminal folder, 0:17, in a fresh device root. The root
 * exists before the window starts. Each test connects through the window's fields, changes the
 * terminal through its buttons, and checks either the window's labels and event list or the
 * properties the terminal folder holds. Any dialog a test triggers must be answered through
 * Gui.answer or clickForMessage. After each test, assertCleanAndClose fails on a dialog left open
 * or an exception that went uncaught.
 */
package com.welberel.sample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of SampleNKHwWindow against a terminal folder. */
class HwWindowTest {
	private File root, terminal;
	private SampleNKHwWindow w;

	@BeforeEach
	void open() throws Exception {
		root = Gui.deviceRoot();
		terminal = Devices.terminal(root, "0:17", "10.0.0.5", "BCGMG");
		w = Gui.start(SampleNKHwWindow.class);
	}

	@AfterEach
	void close() throws Exception {
		Gui.assertCleanAndClose(w);
	}

	/**
	 * Connect toggles: on a connected window the same click disconnects. Several tests rely on
	 * this to reconnect.
	 */
	private void connect(String serial, String ip) throws Exception {
		Gui.setText(w, "edtSerialNumber", serial);
		Gui.setText(w, "edtIPAddress", ip);
		Gui.click(w, "btnConnect");
	}

	/**
	 * Polls the event list until some line starts with the prefix and returns the first such line.
	 * Gui.waitFor gives up after 1000 tries 20 ms apart.
	 */
	private String event(String start) throws Exception {
		DefaultListModel<String> events = Gui.field(w, "listModelEvents");
		return Gui.waitFor(() -> {
			for (Object line : events.toArray())
				if (line.toString().startsWith(start))
					return line.toString();
			return null;
		});
	}

	/**
	 * The item may be an enum constant or a plain string. A string that is not in the combo box
	 * still works, because the combo accepts typed values such as "20" or "twenty".
	 */
	private void select(String combo, Object item) throws Exception {
		Gui.edt(() -> {
			((JComboBox<?>) Gui.field(w, combo)).setSelectedItem(item);
			return null;
		});
	}

	/**
	 * Read on the event thread, because the window changes these buttons there.
	 */
	private boolean selected(String box) throws Exception {
		return Gui.edt(() -> ((javax.swing.AbstractButton) Gui.field(w, box)).isSelected());
	}

	@Test
	void discoverPicksATerminal() throws Exception {
		// A second folder is added, so discovery lists two rows.
		Devices.terminal(root, "1:20", "10.0.0.6", "GAM110");
		Gui.click(w, "btnDiscover");
		DialogNKHwDiscover dlg = Gui.waitFor(() -> Gui.showing(DialogNKHwDiscover.class));
		// The dialog's end listener is wrapped to count how often it runs, while still passing
		// each call through so the window is filled as usual.
		java.awt.event.ActionListener onEnd = Gui.field(dlg, "onEnd");
		int[] ends = new int[1];
		dlg.setListener(e -> {
			ends[0]++;
			onEnd.actionPerformed(e);
		});
		JTable table = Gui.field(dlg, "tblEquipments");
		Gui.waitFor(() -> table.getRowCount() == 2);
		Gui.edt(() -> {
			// Row 1 is selected, then Enter is sent straight to the table's key listeners instead
			// of through keyboard focus. The test expects that row to be 1:20.
			table.changeSelection(1, 0, false, false);
			for (java.awt.event.KeyListener l : table.getKeyListeners())
				l.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		assertEquals("1:20", Gui.text(w, "edtSerialNumber"));
		assertEquals("10.0.0.6", Gui.text(w, "edtIPAddress"));
		// Waits and flushes the event thread, so that a second call to the end listener would be
		// counted before the check.
		Thread.sleep(300);
		Gui.edt(() -> null);
		assertEquals(1, ends[0]);
	}

	@Test
	void connectShowsTheTerminalAndSavesIt() throws Exception {
		connect("0:17", "10.0.0.5:3000");
		assertEquals("3.2", Gui.text(w, "lblFirmwareVersion"));
		assertEquals("BCGMG", Gui.text(w, "lblHardwareType"));
		assertFalse(((GlassPane) Gui.field(w, "disabledPane")).isVisible());
		Properties saved = new Properties();
		// The settings are saved to SampleNKHw.properties in the working directory.
		saved.load(new java.io.FileInputStream("SampleNKHw.properties"));
		assertEquals("0:17", saved.getProperty("serialNumber"));
		Gui.click(w, "btnConnect");
		assertEquals("Not connected", Gui.text(w, "lblFirmwareVersion"));
		assertTrue(((GlassPane) Gui.field(w, "disabledPane")).isVisible());

		// A second window starts while the first is still open; Gui.start picks out only the new
		// frame. It is closed here because the after-each step closes only the first window.
		SampleNKHwWindow again = Gui.start(SampleNKHwWindow.class);
		assertEquals("10.0.0.5:3000", Gui.text(again, "edtIPAddress"));
		Gui.assertCleanAndClose(again);
	}

	@Test
	void connectChecksSerialAndAddress() throws Exception {
		// Bad input is reported in the firmware label rather than in a dialog. 256 is out of range
		// for an address part, and 70000 is out of range for a port.
		connect("", "10.0.0.5");
		assertEquals("Empty serial number", Gui.text(w, "lblFirmwareVersion"));
		connect("0:17", "10.0.0.256");
		assertEquals("Invalid IP address", Gui.text(w, "lblFirmwareVersion"));
		connect("0:17", "10.0.0.5:70000");
		assertEquals("Invalid IP address", Gui.text(w, "lblFirmwareVersion"));
		// A well-formed address with no terminal behind it opens a modal error dialog. That dialog
		// must be answered, or the close check would fail.
		String error = Gui.answer(JOptionPane.OK_OPTION, () -> {
			((JTextField) Gui.field(w, "edtIPAddress")).setText("10.0.0.6");
			((javax.swing.JButton) Gui.field(w, "btnConnect")).doClick();
		});
		assertTrue(error.contains("Terminal 0:17 does not answer at 10.0.0.6"), error);
		assertTrue(((GlassPane) Gui.field(w, "disabledPane")).isVisible());
	}

	@Test
	void ipSetupSendsNetworkAndServer() throws Exception {
		connect("0:17", "10.0.0.5");
		// The IP setup dialog is modal, so the click is posted with invokeLater. Gui.click would
		// block in invokeAndWait until the dialog closed.
		javax.swing.SwingUtilities.invokeLater(Gui.press(w, "btnIPSetup"));
		DialogIPSetup dlg = Gui.waitFor(() -> Gui.showing(DialogIPSetup.class));
		Gui.click(dlg, "chkChangeServerAddress");
		Gui.click(dlg, "chkAndNetworkMask");
		Gui.setText(dlg, "edtNewIPAddress", "10.0.0.9");
		Gui.setText(dlg, "edtNewNetworkMask", "255.255.0.0");
		Gui.click(dlg, "rdgCurrentIpAddress");
		Gui.click(dlg, "btnConfigure");
		assertEquals("Configuration OK", Gui.text(dlg, "lblIPConfigureResult"));
		assertEquals("10.0.0.9", Gui.text(dlg, "edtCurrentIPAddress"));
		assertEquals("255.255.0.0", Gui.text(dlg, "edtCurrentNetworkMask"));
		assertEquals("10.0.0.9", Devices.props(terminal).getProperty("ip"));

		Gui.click(dlg, "chkChangeIPAddress");
		Gui.click(dlg, "chkChangeServerAddress");
		Gui.click(dlg, "btnConfigure");
		assertEquals("Configuration OK", Gui.text(dlg, "lblIPConfigureResult"));
		// When the server address is changed, the terminal receives this computer's local host
		// address.
		assertEquals(java.net.InetAddress.getLocalHost().getHostAddress(), Devices.props(terminal).getProperty("serverIP"));

		// Entry 1 of the gateway combo, together with an explicit address, sends a gateway too,
		// and the server address stays the local one.
		Gui.select(dlg, "cboServerGateway", 1);
		Gui.setText(dlg, "edtServerGateway", "10.0.0.1");
		Gui.click(dlg, "btnConfigure");
		assertEquals(java.net.InetAddress.getLocalHost().getHostAddress(), Devices.props(terminal).getProperty("serverIP"));
		assertEquals("10.0.0.1", Devices.props(terminal).getProperty("serverGatewayIP"));
		// Cancel closes the dialog, ending the modal loop the posted press started.
		Gui.click(dlg, "btnCancel");
	}

	@Test
	void messagesShowForTheirTimeAndClear() throws Exception {
		connect("0:17", "10.0.0.5");
		Gui.setText(w, "edtMessageColumn", "2");
		Gui.setText(w, "edtMessageLine", "1");
		Gui.click(w, "chkMessageUndefined");
		Gui.setText(w, "edtMessageText", "Welcome");
		Gui.click(w, "btnShowMessage");
		Gui.click(w, "chkMessageUndefined");
		Gui.setText(w, "edtMessageLine", "2");
		Gui.setText(w, "edtMessageTime", "20");
		Gui.setText(w, "edtMessageText", "Brief");
		Gui.click(w, "btnShowMessage");
		assertEquals("Brief", Devices.props(terminal).getProperty("message.2.2"));
		Gui.waitFor(() -> !Gui.holds(() -> Devices.props(terminal).containsKey("message.2.2")));
		assertEquals("Welcome", Devices.props(terminal).getProperty("message.1.2"));
		Gui.click(w, "btnClearMessages");
		assertNull(Devices.props(terminal).getProperty("message.1.2"));
	}

	@Test
	void clockIsReadAndSet() throws Exception {
		connect("0:17", "10.0.0.5");
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		// A fixed instant, formatted in the same default-locale MEDIUM style the window shows and
		// parses.
		Gui.setText(w, "edtClockNew", df.format(new Date(1577872800000L)));
		Gui.click(w, "btnAdjustClock");
		Gui.click(w, "btnReadClock");
		long read = df.parse(Gui.text(w, "edtClockTerminal")).getTime();
		// A 5 s tolerance covers the terminal clock running between setting and reading.
		assertTrue(Math.abs(read - 1577872800000L) < 5000, "terminal clock " + read);
		Gui.click(w, "btnAdjustClockWithComputer");
		assertTrue(Math.abs(Long.parseLong(Devices.props(terminal).getProperty("clockOffset"))) < 1000);
		Gui.setText(w, "edtClockNew", "yesterday");
		// Text that the format cannot parse is rejected with a dialog.
		assertEquals("Invalid date/time", Gui.clickForMessage(w, "btnAdjustClock"));
	}

	@Test
	void imageArrivesWithItsOrigin() throws Exception {
		connect("0:17", "10.0.0.5");
		Gui.click(w, "chkPingEnabled");
		assertEquals("0", Devices.props(terminal).getProperty("imagePing"));
		Devices.finger(terminal, new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_GRAY));
		JLabel image = Gui.field(w, "lblImage");
		Gui.waitFor(() -> image.getIcon() != null);
		assertEquals(40, image.getIcon().getIconWidth());
		assertEquals("1", Gui.text(w, "lblOrigin"));
	}

	@Test
	void everyEventKindIsListed() throws Exception {
		File zk = Devices.terminal(root, "ZK1", "10.0.0.7", "ZK");
		connect("ZK1", "10.0.0.7");
		// 4 has only bit 2 set. A line is expected for sensor 2, and none for sensor 3 even though
		// its input is sent.
		Devices.set(zk, "config.11", "4");
		Devices.set(zk, "option.SendTemplate", "1");
		Devices.lines(zk, "card 2 04A1FF Visitor 7", "ibutton 0011AA", "keyboard 1234 secret", "sensor 2 down",
				"sensor 3 down", "offline 3412 0000 2A000000");
		assertEquals("CARD: port=2, uid=04A1FF, contents=Visitor 7", event("CARD"));
		assertEquals("IBUTTON: 0011AA", event("IBUTTON"));
		assertEquals("keyboard entered: 1234 with password: secret", event("keyboard"));
		assertEquals("sensor changed: down=0004 (sensors: 2 );", event("sensor"));
		// The record's hex input holds 2 + 2 + 4 = 8 bytes, which the event line reports.
		assertEquals("offline record arrived: 8 bytes: type=0x1234, data=42", event("offline"));
		assertEquals("1", Devices.props(zk).getProperty("resultCode"));
		Devices.finger(zk, new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_GRAY));
		assertTrue(event("template arrived: length=").endsWith("format=NKSDK"));
		DefaultListModel<String> events = Gui.field(w, "listModelEvents");
		// Six lines are expected: card, iButton, keyboard, sensor 2, offline record and template.
		assertEquals(6, events.size(), "sensor 3 is not monitored");

		Gui.click(w, "btnCopyToClipboard");
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// Copied lines are joined with CRLF.
		assertTrue(copied.startsWith("CARD: port=2, uid=04A1FF, contents=Visitor 7\r\nIBUTTON"), copied);
		Gui.click(w, "btnClearEvents");
		assertEquals(0, events.size());

		// Removing the folder makes the terminal stop answering, which is expected to produce a
		// heartbeat timeout event.
		for (File f : zk.listFiles())
			f.delete();
		zk.delete();
		assertTrue(event("Heartbeat timeout: ").length() > 20);
	}

	@Test
	void turnstileUnlocksTurnsAndTimesOut() throws Exception {
		connect("0:17", "10.0.0.5");
		// With the default turnstile mode, checking the box shows a dialog and leaves the box
		// clear.
		String none = Gui.clickForMessage(w, "chkTurnstile");
		assertTrue(none.startsWith("Turnstile mode is set to none"), none);
		assertFalse(selected("chkTurnstile"));

		Devices.set(terminal, "config.1", String.valueOf(0x0305));
		Gui.click(w, "chkTurnstile");
		assertTrue(Gui.edt(() -> ((javax.swing.JToggleButton) Gui.field(w, "btnTurnstileDir1")).isEnabled()));
		Gui.click(w, "btnTurnstileDir1");
		assertEquals("on", Devices.props(terminal).getProperty("device.5"));
		// While direction 1 waits for a turn, direction 2 is refused with a message.
		assertEquals("Please wait for turning to finish", Gui.clickForMessage(w, "btnTurnstileDir2"));
		// A turn event ends the wait: it is logged, device 5 is switched off and the toggle is
		// released.
		Devices.lines(terminal, "turn 1");
		assertEquals("Turnstile turned (direction 1)", event("Turnstile"));
		assertEquals("off", Devices.props(terminal).getProperty("device.5"));
		assertFalse(selected("btnTurnstileDir1"));

		// With no turn event, the wait times out, and device 6 is switched off.
		Gui.click(w, "btnTurnstileDir2");
		assertEquals("on", Devices.props(terminal).getProperty("device.6"));
		assertEquals("Turnstile timeout", event("Turnstile timeout"));
		assertEquals("off", Devices.props(terminal).getProperty("device.6"));
	}

	@Test
	void releasingTheToggleEndsTheWait() throws Exception {
		connect("0:17", "10.0.0.5");
		Devices.set(terminal, "config.1", String.valueOf(0x0100));
		Gui.click(w, "chkTurnstile");
		Gui.click(w, "btnTurnstileDir1");
		// A second click releases the toggle and switches device 5 off. Direction 2 is then
		// accepted at once, with no wait dialog.
		Gui.click(w, "btnTurnstileDir1");
		assertEquals("off", Devices.props(terminal).getProperty("device.5"));
		Gui.click(w, "btnTurnstileDir2");
		assertTrue(selected("btnTurnstileDir2"));
	}

	@Test
	void deviceIsControlled() throws Exception {
		connect("0:17", "10.0.0.5");
		Gui.edt(() -> {
			((JComboBox<?>) Gui.field(w, "cboDevice")).setSelectedIndex(12);
			((javax.swing.JSpinner) Gui.field(w, "updCycles")).setValue(3);
			return null;
		});
		Gui.setText(w, "edtDeviceTime1", "50");
		Gui.setText(w, "edtDeviceTime2", "20");
		Gui.click(w, "btnControlDevice");
		assertEquals("on, time1=50, time2=20, cycles=3", Devices.props(terminal).getProperty("device.15"));
	}

	@Test
	void sensorsAreReadAndMonitored() throws Exception {
		connect("0:17", "10.0.0.5");
		// 5 is binary 101, so boxes 0 and 2 are expected set and box 1 clear.
		Devices.set(terminal, "sensors", "5");
		Gui.click(w, "btnRefreshSensors");
		assertTrue(selected("chkSensor0") && selected("chkSensor2") && !selected("chkSensor1"));
		Gui.click(w, "chkAutoRefreshSensors");
		// With auto refresh on, a sensor event updates the matching box without Refresh being
		// pressed.
		Devices.lines(terminal, "sensor 1 down");
		Gui.waitFor(() -> Gui.holds(() -> selected("chkSensor1")));
		Gui.click(w, "chkAutoRefreshSensors");

		Gui.click(w, "chkSensorUp3");
		Gui.click(w, "chkSensorDn1");
		// One bit per sensor: up for sensor 3 gives 8 in config.10, and down for sensor 1 gives 2
		// in config.11.
		assertEquals("8", Devices.props(terminal).getProperty("config.10"));
		assertEquals("2", Devices.props(terminal).getProperty("config.11"));
		// Disconnecting and reconnecting shows that the boxes are read back from the terminal.
		Gui.click(w, "btnConnect");
		connect("0:17", "10.0.0.5");
		assertTrue(selected("chkSensorUp3") && selected("chkSensorDn1") && !selected("chkSensorUp1"));
		Gui.click(w, "btnClearSensors");
		assertFalse(selected("chkSensorUp3"));
		assertEquals("0", Devices.props(terminal).getProperty("config.10"));
	}

	@Test
	void restartAfterConfirmation() throws Exception {
		connect("0:17", "10.0.0.5");
		Devices.set(terminal, "config.3", "9");
		Devices.set(terminal, "config.3.permanent", "4");
		Devices.set(terminal, "device.1", "on");
		// Answering No leaves the terminal untouched. Yes clears the effective config.3 and
		// switches device 1 off.
		assertEquals("Restart the equipment?", Gui.answer(JOptionPane.NO_OPTION, Gui.press(w, "btnRestartEquipment")));
		assertEquals("9", Devices.props(terminal).getProperty("config.3"));
		Gui.answer(JOptionPane.YES_OPTION, Gui.press(w, "btnRestartEquipment"));
		Properties p = Devices.props(terminal);
		assertNull(p.getProperty("config.3"));
		assertNull(p.getProperty("device.1"));

		Gui.click(w, "btnConnect");
		// With restart set to "0", a fresh connection leaves the Restart button disabled.
		Devices.set(terminal, "restart", "0");
		connect("0:17", "10.0.0.5");
		assertFalse(Gui.edt(() -> ((javax.swing.JButton) Gui.field(w, "btnRestartEquipment")).isEnabled()));
	}

	@Test
	void soundFileIsSent() throws Exception {
		connect("0:17", "10.0.0.5");
		File wav = File.createTempFile("beep", ".wav");
		// Seven bytes, which must arrive at the terminal as sound.wav of the same length.
		Files.write(wav.toPath(), new byte[] { 'R', 'I', 'F', 'F', 1, 2, 3 });
		Gui.setText(w, "txtSoundFile", wav.getPath());
		Gui.click(w, "btnSendSoundFile");
		assertEquals(7, new File(terminal, "sound.wav").length());
	}

	@Test
	void namedOptionsAreSetAndRead() throws Exception {
		connect("0:17", "10.0.0.5");
		// Value 2 is stored as permanent, then 0 as effective. Reading with each value type
		// returns its own value.
		select("cboOptionName", com.welberel.hwsdk.HwLibrary.Option.SendTemplate);
		Gui.setText(w, "txtOptionValue", "2");
		Gui.click(w, "chkNamedPermanent");
		Gui.click(w, "btnSetValueNamed");
		assertEquals("OK", Gui.text(w, "lblSetOptionResult"));
		Gui.click(w, "chkNamedPermanent");
		Gui.setText(w, "txtOptionValue", "0");
		Gui.click(w, "btnSetValueNamed");
		select("cboValueType", com.welberel.hwsdk.ValueType.Permanent);
		Gui.click(w, "btnGetValueNamed");
		assertEquals("2", Gui.text(w, "txtOptionValue"));
		select("cboValueType", com.welberel.hwsdk.ValueType.Effective);
		Gui.click(w, "btnGetValueNamed");
		assertEquals("0", Gui.text(w, "txtOptionValue"));

		// A plain string that is not an Option constant gives UnknownOption.
		select("cboOptionName", "SendSound");
		Gui.click(w, "btnSetValueNamed");
		assertEquals("UnknownOption", Gui.text(w, "lblSetOptionResult"));
	}

	@Test
	void numericConfigurationByEntryOrNumber() throws Exception {
		connect("0:17", "10.0.0.5");
		// 258 is 0x0102, shown padded to four hex digits.
		Devices.set(terminal, "config.3", "258");
		Gui.select(w, "cboConfiguration", 2);
		Gui.click(w, "btnGetValueNumeric");
		assertEquals("258", Gui.text(w, "edtValueDecimal"));
		assertEquals("0102", Gui.text(w, "edtValueHex"));

		// Typing in one field updates the other: hex 1F gives 31, and decimal 10 gives 000A.
		type("edtValueHex", "1F");
		assertEquals("31", Gui.text(w, "edtValueDecimal"));
		type("edtValueDecimal", "10");
		assertEquals("000A", Gui.text(w, "edtValueHex"));
		select("cboConfiguration", "20");
		Gui.click(w, "chkNumericPermanent");
		Gui.click(w, "btnSetValueNumeric");
		assertEquals("10", Devices.props(terminal).getProperty("config.20.permanent"));

		// Bad hex and a non-numeric configuration number are each refused with a dialog.
		type("edtValueHex", "XY");
		assertEquals("Invalid value", Gui.clickForMessage(w, "btnSetValueNumeric"));
		select("cboConfiguration", "twenty");
		assertEquals("Invalid number.", Gui.clickForMessage(w, "btnGetValueNumeric"));
	}

	@Test
	void threadEventsAndHeartbeatToggles() throws Exception {
		connect("0:17", "10.0.0.5");
		DefaultListModel<String> events = Gui.field(w, "listModelEvents");
		boolean[] offEventThread = new boolean[1];
		// Flags any insertion made off the event thread.
		events.addListDataListener(new javax.swing.event.ListDataListener() {
			public void intervalAdded(javax.swing.event.ListDataEvent e) {
				offEventThread[0] |= !javax.swing.SwingUtilities.isEventDispatchThread();
			}
			public void intervalRemoved(javax.swing.event.ListDataEvent e) {
			}
			public void contentsChanged(javax.swing.event.ListDataEvent e) {
			}
		});
		Gui.click(w, "chkThreadEvents");
		Devices.lines(terminal, "ibutton 77");
		assertEquals("IBUTTON: 77", event("IBUTTON"));
		assertFalse(offEventThread[0], "the list is changed on the event thread");
		// This click turns heartbeat monitoring off. After the folder is removed and 800 ms pass,
		// only the iButton line may remain.
		Gui.click(w, "chkMonitorHeartbeat");
		for (File f : terminal.listFiles())
			f.delete();
		terminal.delete();
		Thread.sleep(800);
		assertEquals(1, events.size(), "no heartbeat timeout while monitoring is off");
	}

	/**
	 * setText fires no key events, so the window's key listeners are called directly with the
	 * first character. The second event-thread call flushes anything they posted.
	 */
	private void type(String field, String text) throws Exception {
		JTextField f = Gui.field(w, field);
		Gui.edt(() -> {
			f.setText(text);
			for (java.awt.event.KeyListener l : f.getKeyListeners())
				l.keyTyped(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, text.charAt(0)));
			return null;
		});
		Gui.edt(() -> null);
	}
}
