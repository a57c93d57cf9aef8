/*
 * Builds a Swing console that drives one WelberelFPTerminal through buttons, fields and
 * checkboxes, and logs what the terminal reports. Lazy getX methods create the layout while the
 * constructor runs. The terminal, its listener and the sensor checkbox arrays are assigned only in
 * windowOpened, so every handler relies on the window having been shown first. Button handlers
 * read the form and call the terminal on the event thread. Terminal callbacks enter through
 * neoTerminal_ methods, which hand Swing work to the event thread and append lines to
 * listModelEvents. The manualSetting flag keeps checkbox changes made by code from being written
 * back to the terminal.
 */
package com.welberel.sample;

import com.welberel.hwsdk.HardwareType;
import com.welberel.hwsdk.HwLibrary;
import com.welberel.hwsdk.WelberelFPTerminal;
import com.welberel.hwsdk.SetOptionResult;
import com.welberel.hwsdk.TerminalAdapter;
import com.welberel.hwsdk.TerminalEvent;
import com.welberel.hwsdk.ValueType;
import com.welberel.hwsdk.nks.EventRecord;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Single-window sample that drives one WelberelFPTerminal. It covers connection, messages and
 * clock, images, events, devices and sensors, and configuration options. The tab area stays
 * covered by disabledPane until a connection is made.
 */
public class SampleNKHwWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Created in windowOpened, not in the constructor, so it is null until the frame is first
	 * shown; handlers use it directly and rely on windowOpened having run first.
	 */
	private WelberelFPTerminal neoTerminal;
	private JPanel jContentPane = null;
	private JTabbedPane tbpContent = null;
	private JPanel pnlMessages = null;
	private JPanel pnlEvents = null;
	private JPanel pnlDevices = null;
	private JPanel pnlConfiguration = null;
	private JLabel jLabel54 = null;
	private JButton btnClearEvents = null;
	private JCheckBox chkTurnstile = null;
	private JButton btnCopyToClipboard = null;
	private JPanel jpnlEventsRest = null;
	private JScrollPane jscrEvents = null;
	private JList<String> jlstEvents = null;
	/**
	 * Shared model behind jlstEvents: addEventLine appends to it, btnClearEvents_click empties it
	 * and btnCopyToClipboard_click reads it. It is created when the field is initialised, so it
	 * already exists when getJlstEvents attaches it to the list.
	 */
	private DefaultListModel<String> listModelEvents = new DefaultListModel<>();
	private JToggleButton btnTurnstileDir1 = null;
	private JToggleButton btnTurnstileDir2 = null;
	private JPanel pnlNamedOptions = null;
	private JLabel jLabel2 = null;
	private JComboBox cboOptionName = null;
	private JLabel jLabel3 = null;
	private JTextField txtOptionValue = null;
	private JButton btnGetValueNamed = null;
	private JComboBox cboValueType = null;
	private JButton btnSetValueNamed = null;
	private JCheckBox chkNamedPermanent = null;
	private JLabel jLabel6 = null;
	private JLabel lblSetOptionResult = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JCheckBox chkSensorUp0 = null;
	private JCheckBox chkSensorDn0 = null;
	private JCheckBox chkSensorUp1 = null;
	private JCheckBox chkSensorDn1 = null;
	private JCheckBox chkSensorUp2 = null;
	private JCheckBox chkSensorDn2 = null;
	private JCheckBox chkSensorUp3 = null;
	private JCheckBox chkSensorDn3 = null;
	private JCheckBox chkSensorUp4 = null;
	private JCheckBox chkSensorDn4 = null;
	private JCheckBox chkSensorUp5 = null;
	private JCheckBox chkSensorDn5 = null;
	private JCheckBox chkSensorUp6 = null;
	private JCheckBox chkSensorDn6 = null;
	private JCheckBox chkSensorUp7 = null;
	private JCheckBox chkSensorDn7 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel111 = null;
	private JLabel jLabel112 = null;
	private JLabel jLabel113 = null;
	private JLabel jLabel114 = null;
	private JLabel jLabel115 = null;
	private JLabel jLabel116 = null;
	private JButton btnClearSensors = null;
	/**
	 * True while showSensorChangeConfiguration or btnClearSensors_click set checkboxes from code.
	 * The sensor item listeners also fire on setSelected, and while this flag is true they skip
	 * writing to the terminal. The turnstile button handlers test it as well.
	 */
	private boolean manualSetting;
	private JPanel pnlTextMessages;
	private JPanel jpnlClock;
	private JTextField edtMessageLine;
	private JTextField edtMessageColumn;
	private JTextField edtMessageTime;
	private JCheckBox chkMessageUndefined;
	private JLabel lblText;
	private JTextField edtMessageText;
	private JButton btnShowMessage;
	private JButton btnClearMessages;
	private JLabel lblTerminal;
	private JTextField edtClockTerminal;
	private JButton btnReadClock;
	private JLabel lblNew;
	private JTextField edtClockNew;
	private JButton btnAdjustClock;
	private JButton btnAdjustClockWithComputer;
	private JPanel pnlControlDevices;
	private JLabel lblDevice;
	private JLabel lblInitialState;
	private JLabel lblCycles;
	private JLabel lblDeviceTime1;
	private JLabel lblDeviceTime2;
	private JComboBox cboDevice;
	private JCheckBox chkStartOn;
	private JSpinner updCycles;
	private JTextField edtDeviceTime1;
	private JTextField edtDeviceTime2;
	private JButton btnControlDevice;
	private JPanel pnlSensors;
	private JButton btnRefreshSensors;
	private JCheckBox chkAutoRefreshSensors;
	private JCheckBox chkSensor0;
	private JCheckBox chkSensor1;
	private JCheckBox chkSensor2;
	private JCheckBox chkSensor3;
	private JCheckBox chkSensor4;
	private JCheckBox chkSensor5;
	private JCheckBox chkSensor6;
	private JCheckBox chkSensor7;
	private JLabel label_2;
	private JLabel label_3;
	private JLabel label_4;
	private JLabel label_5;
	private JLabel label_6;
	private JLabel label_7;
	private JLabel label_8;
	private JLabel label_9;
	private JLabel label_12;
	/**
	 * Created on the first auto-refresh and reused afterwards; stopping it keeps the instance for
	 * the next start.
	 */
	protected Timer timerRefresh;
	private JPanel pnlOtherCommands;
	private JButton btnRestartEquipment;
	private JLabel lblNewLabel_2;
	private JPanel pnlImage;
	private JLabel lblOriginT;
	private JLabel lblOrigin;
	private JCheckBox chkImageEventActive;
	private JScrollPane scrollPane;
	private JLabel lblImage;
	private JPanel pnlNumericOptions;
	private JLabel lblOption;
	private JComboBox cboConfiguration;
	private JLabel lblValue;
	private JTextField edtValueDecimal;
	private JTextField edtValueHex;
	private JButton btnGetValueNumeric;
	private JButton btnSetValueNumeric;
	private JLabel lblHex;
	private JCheckBox chkNumericPermanent;
	private JCheckBox chkPingEnabled;
	/**
	 * Milliseconds since the epoch at which the discovery dialog's listener last ran;
	 * btnDiscover_click compares the current time against it.
	 */
	protected long closedListTime;
	private JLayeredPane layeredPanel;
	/**
	 * Shares one GroupLayout area with tbpContent. Its layer relative to the tab pane's layer 1,
	 * and whether it is visible, decide whether the tabs are covered.
	 */
	private GlassPane disabledPane;
	private JPanel pnlConnection;
	private JTextField edtSerialNumber;
	private JButton btnDiscover;
	private JTextField edtIPAddress;
	private JButton btnConnect;
	private JLabel lblFirmwareVersion;
	private JLabel lblHardwareType;
	private JButton btnIPSetup;
	/**
	 * Indexed by sensor number 0 to 7 and filled in windowOpened. chkSensorUp and chkSensorDn hold
	 * the monitor settings, and chkSensor shows the live states read by refreshSensors.
	 */
	private JCheckBox[] chkSensorUp, chkSensorDn, chkSensor;
	private JPanel pnlTop;
	private JCheckBox chkThreadEvents;
	private JCheckBox chkMonitorHeartbeat;
	private JPanel panel;
	private JLabel label_10;
	private JTextField txtSoundFile;
	private JButton btnBrowseSoundFile;
	private JButton btnSendSoundFile;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the window on the Swing event thread, where Swing components are meant
		// to be created.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				SampleNKHwWindow thisClass = new SampleNKHwWindow();
				// EXIT_ON_CLOSE ends the JVM only after the window listeners have handled the
				// closing event, so windowClosing still gets to deactivate the terminal.
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}

	/**
	 * This is the default constructor
	 */
	public SampleNKHwWindow() {
		super();
		// Has to be set before the frame is shown for the platform to pick the position.
		setLocationByPlatform(true);
		// Builds every component and registers the window listener; the terminal itself is created
		// later, in windowOpened.
		initialize();
		// Covers each thread that has no handler of its own. An exception that escapes on such a
		// thread is shown in a dialog owned by this window and printed to standard error.
		Thread.setDefaultUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler(){

			@Override
			public void uncaughtException(Thread t , Throwable e) {
				NKUtils.showError(SampleNKHwWindow.this, "Exception", e);
				e.printStackTrace();
			}
		});		
	}

	/**
	 * Runs when the frame is first shown and does the setup that needs the finished component
	 * tree: raising the covering pane, loading saved settings, indexing the sensor checkboxes and
	 * creating the terminal with its listener.
	 */
	private void windowOpened() {
		// Lifts disabledPane above tbpContent, which sits on layer 1, so the tabs stay covered
		// until btnConnect_click hides the pane.
		layeredPanel.setLayer(disabledPane, 2);
		// Fills the serial number and IP fields from the saved properties before any connection is
		// tried.
		readConfiguration();
		// Array position equals sensor number, so chkSensorUp0 is sensor 0 and so on. The arrays
		// can only be built here because the checkboxes are created by getJpnlEventsRest and
		// getPnlSensors while initialize runs.
		chkSensorUp = new JCheckBox[]{chkSensorUp0, chkSensorUp1, chkSensorUp2, chkSensorUp3, chkSensorUp4, chkSensorUp5, chkSensorUp6, chkSensorUp7};
		chkSensorDn = new JCheckBox[]{chkSensorDn0, chkSensorDn1, chkSensorDn2, chkSensorDn3, chkSensorDn4, chkSensorDn5, chkSensorDn6, chkSensorDn7};
		chkSensor   = new JCheckBox[]{chkSensor0, chkSensor1, chkSensor2, chkSensor3, chkSensor4, chkSensor5, chkSensor6, chkSensor7};
		// Names the monitor checkboxes "0" to "7". chkSensorUp_click and chkSensorDn_click parse
		// that name back into the sensor index, so reordering an array changes which sensor a box
		// controls. chkSensor needs no names because refreshSensors indexes it directly.
		initializeCheckBoxArray(chkSensorUp);
		initializeCheckBoxArray(chkSensorDn);
		// A fresh terminal with no serial number or address yet; btnConnect_click sets both and
		// activates it.
		neoTerminal = new WelberelFPTerminal();
		// Heartbeat monitoring starts switched on here, and chkMonitorHeartbeat starts checked.
		// That checkbox sends its own state on every change.
		neoTerminal.setMonitorHeartbeat(true);
		// The library calls the handlers on its own thread when thread events are on. Each Swing
		// update then goes to the event thread: sensorChanged posts it with invokeLater, and
		// addEventLine, imageArrived and turnstileTurned post themselves.
		neoTerminal.addTerminalListener(new TerminalAdapter(){			
			// Each override only forwards the event to the matching neoTerminal_ method of this
			// window; callbacks not overridden here fall through to TerminalAdapter.
			@Override
			public void heartbeatTimeout(TerminalEvent e) {
				neoTerminal_heartbeatTimeout();
			}
			public void cardEntered(TerminalEvent e) {
				neoTerminal_cardEntered(e);
			}
			public void iButtonEntered(TerminalEvent e) {
				neoTerminal_iButtonEntered(e);
			}
			public void imageArrived(TerminalEvent e) {
				neoTerminal_imageArrived(e);
			}
			public void keyboardEntered(TerminalEvent e) {
				neoTerminal_keyboardEntered(e);
			}
			public void sensorChanged(TerminalEvent e) {
				neoTerminal_sensorChanged(e);
			}
			public void turnstileAction(TerminalEvent e) {
				neoTerminal_turnstileTurned(e);
			}
			public void templateArrived(TerminalEvent e) {
				neoTerminal_templateArrived(e);
			}
			public void offlineEventArrived(TerminalEvent e) {
				neoTerminal_offlineEventArrived(e);
			}
		});
	}

	/**
	 * Reads SampleNKHw.properties from the current working directory. If the file is missing or
	 * unreadable, props stays empty, so both fields are set to empty strings and btnConnect_click
	 * will then refuse the empty serial number.
	 */
	private void readConfiguration() {
		Properties props = new Properties();
		try {
			FileInputStream is = new FileInputStream("SampleNKHw.properties");
			props.load(is);
			is.close();
		}
		catch( IOException e){
			//configuration unread
		}
		String serialNumber = props.getProperty("serialNumber", "");
		String ipAddress = props.getProperty("ipAddress", "");
		edtSerialNumber.setText(serialNumber);
		edtIPAddress.setText(ipAddress);
	}

	/**
	 * Stores each checkbox's array index in its component name; for example, chkSensorDn3 gets the
	 * name "3".
	 */
	private void initializeCheckBoxArray(JCheckBox[] checkBoxes) {
		for( int i = 0; i < checkBoxes.length; i++){
			checkBoxes[i].setName(String.valueOf(i));
		}
	}

	/**
	 * Deactivating here stops the terminal before the frame's EXIT_ON_CLOSE ends the process.
	 */
	private void windowClosing() {
		neoTerminal.setActive(false);
	}

	private void btnDiscover_click() {
		//ignore the click that comes right after the discovery list was closed
		long now = new Date().getTime();
		// The window is 100 ms: a click less than 100 ms after the list closed only closes it and
		// does not reopen it.
		if( now - closedListTime < 100){
			return;
		}
		
		// Places the dialog's top-left corner just below the serial number field and makes it
		// reach the right edge of the IP address field. For example, a serial field at screen x
		// 100, y 50 with height 20 and an IP field ending at x 600 give a dialog at (100, 70), 500
		// pixels wide and 300 high.
		Point ps = edtSerialNumber.getLocationOnScreen();
		ps.y += edtSerialNumber.getHeight();
		Point pe = edtIPAddress.getLocationOnScreen();
		pe.x += edtIPAddress.getWidth();
		pe.y += edtIPAddress.getHeight();
		final DialogNKHwDiscover dlg = new DialogNKHwDiscover(this, false);
		dlg.setLocation(ps);
		dlg.setSize(pe.x - ps.x, 300);
		// The listener stamps closedListTime whenever it runs, whether or not a device was picked,
		// so the click that closed the list cannot reopen it. When chosenSerial is set, the fields
		// take the chosen device and any open connection is dropped. The window then returns to
		// its unconnected look: Messages tab, covering pane shown and the button back to Connect.
		dlg.setListener(new ActionListener(){
			public void actionPerformed( ActionEvent e){
				closedListTime = new Date().getTime();
				if( dlg.chosenSerial != null){
					edtSerialNumber.setText(dlg.chosenSerial);
					edtIPAddress.setText(dlg.chosenIP);
					neoTerminal.setActive(false);
					lblFirmwareVersion.setText("Not connected");
					lblHardwareType.setText("");
					tbpContent.setSelectedIndex(0);
					disabledPane.setVisible(true);
					btnConnect.setText("Connect");
				}
			}
		});
		dlg.setVisible(true);
	}
	
	/**
	 * Toggles on neoTerminal.isActive(): an inactive terminal means validate and connect, an
	 * active one means disconnect. An empty IP address passes validation and goes to the terminal
	 * as is; only a non-empty one has to be a valid address.
	 */
	private void btnConnect_click() {		
		if( !neoTerminal.isActive()){
			String serialNumber = edtSerialNumber.getText();
			String ipAddress = edtIPAddress.getText();
			if( serialNumber.equals("")){
				showValidate("Empty serial number");
			}
			else
			if( !ipAddress.equals("") && !isValidIPv4AddressPort(ipAddress)){
				showValidate("Invalid IP address");
			}
			else{
				neoTerminal.setActive(false);
				neoTerminal.setSerialNumber(serialNumber);
				neoTerminal.setIPAddress(ipAddress);
				neoTerminal.setActive(true);
				// From here on the terminal is active. The image event setting is sent after
				// activation and follows chkImageEventActive, which starts selected.
				disabledPane.setVisible(false);
				neoTerminal.setImageEventActive(chkImageEventActive.isSelected());
				String version = neoTerminal.queryVersion();
				lblFirmwareVersion.setText(version);
				// The hardware type is read after activation and decides which configuration
				// panels are shown below.
				HardwareType hardwareType = neoTerminal.getHardwareType();
				lblHardwareType.setText(hardwareType.name());
				// Settings are saved only when the code gets this far, after activation and the
				// version query, so the file keeps the last serial number and address used to
				// connect.
				saveConfiguration(serialNumber, ipAddress);
				// Loads the terminal's sensor monitor settings into the Up and Down checkboxes
				// without sending them back.
				showSensorChangeConfiguration();
				btnRestartEquipment.setEnabled(neoTerminal.supportsRestart());
				// Named options appear for BCGMG, GAM110, ACUMO, Controller3 and ZK. Numeric
				// options appear for every type except ZK. So a ZK terminal shows named options
				// only, a GAM110 shows both, and any type outside the five shows numeric options
				// only.
				pnlNamedOptions.setVisible(
								hardwareType == HardwareType.BCGMG || 
						        hardwareType == HardwareType.GAM110 ||
						        hardwareType == HardwareType.ACUMO ||
						        hardwareType == HardwareType.Controller3 ||
						        hardwareType == HardwareType.ZK);
				pnlNumericOptions.setVisible( hardwareType != HardwareType.ZK);
				btnConnect.setText("Disconnect");
			}
		}
		else{
			// Disconnect path: restores the same unconnected look as a new discovery choice,
			// except that the selected tab is kept.
			neoTerminal.setActive(false);
			disabledPane.setVisible(true);
			lblFirmwareVersion.setText("Not connected");
			lblHardwareType.setText("");
			btnConnect.setText("Connect");
		}
	}

	/**
	 * Accepts "a.b.c.d" or "a.b.c.d:port". The port must be 0 to 65535, and each of the four
	 * dot-separated parts must parse as 0 to 255. For example, 256 in any part, five parts or a
	 * non-numeric port all fail. Empty parts are kept by the splits, so a trailing dot or colon
	 * fails too.
	 */
	private boolean isValidIPv4AddressPort(String ipAndPort) {
		//separate ip and port
		String[] parts = ipAndPort.split("\\:", -1);
		if( parts.length > 2 || parts.length == 0){
			return false;
		}
		else if( parts.length == 2){
			try{
				int port = Integer.parseInt(parts[1]);
				if( port < 0 || port > 0xFFFF){
					return false;
				}
			}
			catch(Exception e){
				return false;
			}
		}
		
		String ip = parts[0];
		// Without a colon, parts has a single element and the whole text is treated as the
		// address. "10.0.0" splits into three pieces and fails the count.
		String[] v = ip.split("\\.", -1);
		if( v.length != 4){
			return false;
		}
		else{
			for( int i = 0; i < 4; i++){
				try {
					int octet = Integer.parseInt(v[i]);
					if( octet < 0 || octet > 255){
						return false;
					}
				}
				catch( NumberFormatException e){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The firmware version label doubles as the place for validation messages, so the next
	 * successful connect overwrites it with the version text.
	 */
	private void showValidate(String message) {
		lblFirmwareVersion.setText(message);
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Writes a new properties file holding only these two keys, replacing any earlier file in the
	 * working directory; readConfiguration reads the same file at the next start. A write failure
	 * is reported in a dialog but does not undo the connection.
	 */
	private void saveConfiguration(String serialNumber, String ipAddress) {
		Properties props = new Properties();
		props.setProperty("serialNumber", serialNumber);
		props.setProperty("ipAddress", ipAddress);
		try {
			FileOutputStream os = new FileOutputStream("SampleNKHw.properties");
			props.store(os, "");
			os.close();
		} catch (IOException e) {
			NKUtils.showError(this, "Saving properties", e);
		}
	}

	/**
	 * Reads the monitor state with sensorMonitor().up(i) and down(i) for sensors 0 to 7.
	 * manualSetting is raised around the loop because each setSelected fires the item listeners,
	 * which would otherwise save the configuration once for every box that changes.
	 */
	private void showSensorChangeConfiguration() {
		WelberelFPTerminal.SensorMonitor sensorMonitor = neoTerminal.sensorMonitor();
		manualSetting = true;
		for( byte i = 0; i < 8; i++){
			chkSensorUp[i].setSelected(sensorMonitor.up(i));
			chkSensorDn[i].setSelected(sensorMonitor.down(i));
		}
		manualSetting = false;
	}

	/**
	 * Hands the terminal to DialogIPSetup, which decides what to read or change.
	 */
	private void btnIPSetup_click() {
		DialogIPSetup dlg = new DialogIPSetup(this, true);
		dlg.showSetup(neoTerminal);
	}

	/**
	 * Disables the time field while Undefined is ticked; btnShowMessage_click then ignores what
	 * the field contains.
	 */
	private void chkMessageUndefined_click() {
		boolean undefined = chkMessageUndefined.isSelected();
		edtMessageTime.setEnabled(!undefined);
	}

	/**
	 * Parses column, line and time from the text fields. A non-numeric entry throws
	 * NumberFormatException, and then nothing is sent. The column is passed as x and the line as
	 * y.
	 */
	private void btnShowMessage_click() {
		int x = Integer.parseInt(edtMessageColumn.getText());
		int y = Integer.parseInt(edtMessageLine.getText());
		// Undefined sends the fixed value 65535 instead of a typed time. Otherwise the field's
		// number is sent as typed, for example the default 300, in the 1/100 s units named by its
		// label.
		int timeCs = chkMessageUndefined.isSelected() ? 65535 : Integer.parseInt(edtMessageTime.getText());
		String message = edtMessageText.getText();
		neoTerminal.showMessage(x, y, timeCs, message);
	}

	private void btnClearMessages_click() {
		neoTerminal.clearMessages();
	}

	/**
	 * Shows the terminal clock and also fills the New field with the computer's time. This gives
	 * btnAdjustClock_click a starting value in the same format it parses.
	 */
	private void btnReadClock_click() {
		Date clockTerminal = neoTerminal.getClock();
		Date clockComputer = new Date();
		showClock(edtClockTerminal, clockTerminal);
		showClock(edtClockNew, clockComputer);
	}

	/**
	 * Parses the New field with the same MEDIUM date and time style, in the default locale, that
	 * showClock writes. A value shown by Read or Adjust with computer can therefore be sent back
	 * unchanged. Non-lenient parsing rejects out-of-range fields, such as a 32nd day, instead of
	 * rolling them into the next month.
	 */
	private void btnAdjustClock_click() {
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		df.setLenient(false);
		try {
			Date newClock = df.parse(edtClockNew.getText());
			adjustClock(newClock);
		} 
		catch (ParseException e1) {
			NKUtils.show(this, "Invalid date/time");
			edtClockNew.requestFocus();
		}		
	}
	
	/**
	 * Sends the computer's current time and shows that same instant in both clock fields.
	 */
	private void btnAdjustClockWithComputer_click() {
		Date newClock = new Date();
		adjustClock(newClock);
		showClock(edtClockNew, newClock);
	}

	/**
	 * Formats with the MEDIUM date and MEDIUM time style of the default locale;
	 * btnAdjustClock_click parses text in this same style.
	 */
	private void showClock(JTextField edit, Date clock) {
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		edit.setText(df.format(clock));
	}

	/**
	 * Shows the value that was sent as the terminal clock instead of reading it back, so the field
	 * reflects the request, not a fresh read.
	 */
	private void adjustClock(Date newClock) {
		neoTerminal.setClock(newClock);
		showClock(edtClockTerminal, newClock);		
	}

	/**
	 * Sends the checkbox state at once; btnConnect_click sends it again on every connect.
	 */
	private void chkImageEventActive_click() {
		neoTerminal.setImageEventActive(chkImageEventActive.isSelected());
	}

	/**
	 * The ping setting reaches the terminal only through this handler; connecting does not send
	 * it.
	 */
	private void chkPingEnabled_click() {
		neoTerminal.setImagePingEnabled(chkPingEnabled.isSelected());
	}
	
	private void btnClearEvents_click() {
		listModelEvents.clear();
	}

	/**
	 * Puts CRLF after every list entry, including the last, and places the text on the system
	 * clipboard with no owner to notify. An empty list copies an empty string.
	 */
	private void btnCopyToClipboard_click() {
		StringBuilder s = new StringBuilder();
		for( Object obj: listModelEvents.toArray()){
			s.append(obj.toString()).append("\r\n");
		}
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(new StringSelection(s.toString()), null);
	}

	private void chkTurnstile_click() {
		//verifies turnstile mode in configuration; if it is 'none', clear the checkbox and warn
		if( chkTurnstile.isSelected() && neoTerminal.getHardwareType() != HardwareType.NKFP5){
			// Reads configuration 1 and masks it with 0x0F00, keeping bits 8 to 11. For example,
			// 0x0312 gives 0x0300 and the box stays ticked, while 0x0012 gives 0, so the box is
			// cleared and an error is shown. NKFP5 terminals skip the check entirely.
			int configValue = neoTerminal.getConfigurationValue(1);
			int mode = configValue & 0x0F00;
			if( mode == 0){
				chkTurnstile.setSelected(false);
				NKUtils.showError(this, "Turnstile mode is set to none", null);
				return;
			}
		}
		// Reached when the box is unticked, when the mode is non-zero, or on NKFP5; the direction
		// buttons simply follow the checkbox.
		btnTurnstileDir1.setEnabled(chkTurnstile.isSelected());
		btnTurnstileDir2.setEnabled(chkTurnstile.isSelected());
	}

	/**
	 * Runs on user clicks, because setSelected does not fire ActionListeners. Pressing the button
	 * asks the terminal to unlock direction 1; a false return means the request was refused, and
	 * the button pops back out with a message. Releasing it by hand switches device 5 off.
	 */
	private void btnTurnstileDir1_click() {
		if( btnTurnstileDir1.isSelected()){
			if( !neoTerminal.unlockTurnstile(true, false, 800)){				
				btnTurnstileDir1.setSelected(false);
				NKUtils.show(this, "Please wait for turning to finish");
			}
		}
		else{
			if( !manualSetting){
				neoTerminal.setDeviceOn(5, false);				
			}
		}
	}
	
	/**
	 * Mirror of btnTurnstileDir1_click for direction 2: on press it calls unlockTurnstile(false,
	 * true, 800), and on a manual release it switches device 6 off.
	 */
	private void btnTurnstileDir2_click() {
		if( btnTurnstileDir2.isSelected()){
			if( !neoTerminal.unlockTurnstile(false, true, 800)){				
				btnTurnstileDir2.setSelected(false);
				NKUtils.show(this, "Please wait for turning to finish");
			}
		}
		else{
			if( !manualSetting){
				neoTerminal.setDeviceOn(6, false);				
			}
		}		
	}
	
	/**
	 * Item listeners fire for changes made by code too, hence the manualSetting test. The sensor
	 * index comes from the name set by initializeCheckBoxArray; for example, chkSensorUp2 is named
	 * "2". The new Up setting is stored in the monitor, and then the whole monitor configuration
	 * is saved.
	 */
	private void chkSensorUp_click(ItemEvent e) {
		if( !manualSetting){
			JCheckBox chk = (JCheckBox) e.getSource();
			byte index = (byte)Integer.parseInt(chk.getName());
			neoTerminal.sensorMonitor().up(index, chk.isSelected());
			changeSensorConfiguration();
		}
	}

	/**
	 * Same flow as chkSensorUp_click, but it changes the Down setting of the sensor.
	 */
	private void chkSensorDn_click(ItemEvent e) {
		if( !manualSetting){
			JCheckBox chk = (JCheckBox) e.getSource();
			byte index = (byte)Integer.parseInt(chk.getName());
			neoTerminal.sensorMonitor().down(index, chk.isSelected());
			changeSensorConfiguration();
		}		
	}

	/**
	 * Clears the monitor first. It then unticks all 16 boxes under manualSetting, so they don't
	 * each trigger a save, and ends with a single save.
	 */
	private void btnClearSensors_click() {
		neoTerminal.sensorMonitor().clear();
		manualSetting = true;
		for( int indSensor = 0; indSensor < 8; indSensor++){
			chkSensorUp[indSensor].setSelected(false);
			chkSensorDn[indSensor].setSelected(false);
		}
		manualSetting = false;
		changeSensorConfiguration();
	}

	/**
	 * Saves the whole monitor with save(false). A failure is shown in a dialog and also written to
	 * the event list; the checkboxes keep the state the user gave them.
	 */
	private void changeSensorConfiguration() {
		try {
			neoTerminal.sensorMonitor().save(false);
		}
		catch(Exception e){
			String msg = new StringBuilder("Error changing configuration:\r\n").append(e.getMessage()).toString();
			NKUtils.show(this, msg );
			addEventLine(msg);
		}
	}

	/**
	 * The choice reaches the terminal through setThreadEvent only when the box changes; the box
	 * starts unticked.
	 */
	protected void chkThreadEvents_click() {
		neoTerminal.setThreadEvent(chkThreadEvents.isSelected());
	}

	protected void chkMonitorHeartbeat_click() {
		neoTerminal.setMonitorHeartbeat(chkMonitorHeartbeat.isSelected());
	}
	
	/**
	 * Can be called from any thread. Off the event thread it posts itself to run there later, so
	 * the list model is changed only on the event thread. The newest line is then selected.
	 */
	private void addEventLine(final String msg) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					addEventLine(msg);
				}
			});
			return;
		}
		listModelEvents.addElement(msg);
		jlstEvents.setSelectedIndex(listModelEvents.size() - 1);
	}

	/**
	 * Enables the time fields by cycle count: 0 or less disables both, 1 enables Time1 only, and 2
	 * or more enables both. The spinner has no bounds, so negative counts are possible, and they
	 * disable both fields too.
	 */
	protected void updCycles_stateChanged() {
		int value = (Integer)updCycles.getValue();
		lblDeviceTime1.setEnabled(value > 0);
		edtDeviceTime1.setEnabled(value > 0);
		lblDeviceTime2.setEnabled(value > 1);
		edtDeviceTime2.setEnabled(value > 1);		
	}

	/**
	 * Maps the combo index to a device number. Indexes 0 to 11 give index + 1; for example,
	 * Actuator1 at index 4 gives 5. Index 12 gives 15 and index 13 gives 16, matching the numbers
	 * in the combo's labels.
	 */
	private void btnControlDevice_click() {
		int index = cboDevice.getSelectedIndex();
		int deviceNumber;
		if( index == 12){
			deviceNumber = 15;
		}
		else
		if( index == 13){
			deviceNumber = 16;
		}
		else{
			deviceNumber = index + 1;
		}
		// Both times are parsed even when their fields are disabled, so each must hold a number.
		// Otherwise NumberFormatException ends the click before controlDevice is called.
		int time1 = Integer.parseInt(edtDeviceTime1.getText());
		int time2 = Integer.parseInt(edtDeviceTime2.getText());
		// The spinner value is an Integer object, and the cast unboxes it.
		int cycles = (int)updCycles.getValue();
		boolean on = chkStartOn.isSelected();
		neoTerminal.controlDevice(deviceNumber, on, time1, time2, cycles);
	}

	private void btnRefreshSensors_click() {
		refreshSensors();
	}

	/**
	 * The timer is created once with a 500 ms period and reused. An initial delay of 0 runs the
	 * first refresh as soon as the timer starts. A Swing Timer fires on the event thread, so
	 * refreshSensors can update the checkboxes directly.
	 */
	private void chkAutoRefreshSensors_click() {
		boolean autoRefresh = chkAutoRefreshSensors.isSelected();
		if( autoRefresh){
			if( timerRefresh == null){
				timerRefresh = new Timer(500, new ActionListener(){
							
					public void actionPerformed(ActionEvent e) {
						refreshSensors();
					}
				});
			}
			timerRefresh.setInitialDelay(0);
			timerRefresh.start();
		}
		else if( !autoRefresh && timerRefresh != null){
			timerRefresh.stop();
		}
	}

	/**
	 * Uses only s[0], as a bit mask where bit i is sensor i, and shows bits 0 to 7. For example,
	 * 0x05 ticks sensors 0 and 2 and clears the rest. A failed read changes the panel title and
	 * prints the trace; the next good read puts the plain title back.
	 */
	private void refreshSensors() {
		TitledBorder pnlSensorsBorder = (TitledBorder)pnlSensors.getBorder();
		try{
			int[] s = neoTerminal.getSensors();
			int sensors = s[0];
			pnlSensorsBorder.setTitle("Sensors");
			for( int indSensor = 0; indSensor < 8; indSensor++){
				int mask = 1 << indSensor;
				chkSensor[indSensor].setSelected((sensors & mask) != 0);
			}
		}
		catch( Exception e){
			pnlSensorsBorder.setTitle("Sensors (ERROR reading)");
			pnlSensors.repaint();
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks supportsRestart again, even though the button is enabled only when it is true, and
	 * asks for confirmation before restarting.
	 */
	private void btnRestartEquipment_actionPerformed() {
		if( !neoTerminal.supportsRestart()){
			NKUtils.show(this, "This equipment does not support restarting.");
		}
		else if( NKUtils.confirmation(this, "Restart the equipment?")){
			neoTerminal.restart();
		}
	}
	
	/**
	 * The FileDialog blocks until it closes, and its filter accepts names ending in lower-case
	 * ".wav". A null file name means the dialog was cancelled. Otherwise the directory and name
	 * are joined into the path shown in the field.
	 */
	private void btnBrowseSoundFile_click() {
		FileDialog opd = new FileDialog(this, "Choose sound file", FileDialog.LOAD);
		opd.setFile("*.wav");
		opd.setFilenameFilter(new FilenameFilter(){
			public boolean accept(File dir, String name) {
				return name.endsWith(".wav");
			}
		});
		opd.setVisible(true);
		String fn = opd.getFile();
		if( fn != null){
			File dir = new File(opd.getDirectory());
			File f = new File(dir, fn);
			txtSoundFile.setText(f.toString());
		}
	}
	
	/**
	 * Loads the named file into a buffer the size of the file and passes it to sendAudioBuffer;
	 * try-with-resources closes the stream. A missing or unreadable file gives a message, and
	 * nothing is sent.
	 */
	private void btnSendSoundFile_click() {
		File f = new File(txtSoundFile.getText());
		try(FileInputStream is = new FileInputStream(f)){
			byte[] buffer = new byte[(int)f.length()];
			is.read(buffer);
			neoTerminal.sendAudioBuffer(buffer);
		} catch (IOException e) {
			NKUtils.show(this, "Error loading file");
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the option name from the combo's editor, so a name typed in that is not among the
	 * HwLibrary.Option items is used as typed. Listed items become text through toString. The
	 * value type comes from cboValueType, and the returned text is shown as is.
	 */
	private void btnGetValueNamed_click() {
		String optionName = cboOptionName.getEditor().getItem().toString();
		ValueType valueType = (ValueType)cboValueType.getSelectedItem();
		String value = neoTerminal.getOption(optionName, valueType);
		txtOptionValue.setText(value);
	}
	
	/**
	 * Uses the selected item's text as the name, sends the value text with the Permanent flag, and
	 * shows the name of the returned SetOptionResult.
	 */
	private void btnSetValueNamed_click() {
		String optionName = cboOptionName.getSelectedItem().toString();
		String value = txtOptionValue.getText();
		boolean permanent = chkNamedPermanent.isSelected();
		SetOptionResult result = neoTerminal.setOption(optionName, value, permanent);
		lblSetOptionResult.setText(result.name());
	}

	/**
	 * getSelectedIndex returns -1 when the combo text matches no list item; that makes
	 * configuration 0 and leads into the parse. For example, choosing "03 - Contrast" gives index
	 * 2 and configuration 3, while typing "25" gives -1 and then the parsed 25. The result is
	 * shown in decimal and as at least four hex digits, so 300 shows as 012C.
	 */
	private void btnGetValueNumeric_click() {
		int configuration = cboConfiguration.getSelectedIndex() + 1;
		if( configuration < 1){
			try{
				String s = cboConfiguration.getSelectedItem().toString();
				configuration = Integer.parseInt(s);
			}
			catch( Exception e){
				NKUtils.show(this, "Invalid number.");
				return;
			}
		}
		int value = neoTerminal.getConfigurationValue(configuration);
		edtValueDecimal.setText(Integer.toString(value));
		edtValueHex.setText(String.format("%04X", value));
	}

	/**
	 * Copies the decimal field into the hex field; for example, 255 becomes 00FF. A negative value
	 * shows all 32 bits, so -1 appears as FFFFFFFF. Text that is not a number shows "?".
	 */
	void edtValueDecimal_keyTyped() {
		try{
			int v = Integer.parseInt(edtValueDecimal.getText());
			edtValueHex.setText(String.format("%04X", v));
		}
		catch( NumberFormatException t){
			edtValueHex.setText("?");
		}
	}

	/**
	 * Reads the hex field as an unsigned 32-bit number, so FFFFFFFF comes back as -1 in the
	 * decimal field and 012C as 300. Anything that does not parse, including an empty field,
	 * clears the decimal field.
	 */
	private void edtValueHex_keyTyped() {
		try{
			int v = Integer.parseUnsignedInt(edtValueHex.getText(), 16);
			edtValueDecimal.setText(Integer.toString(v));
		}
		catch( NumberFormatException t){
			edtValueDecimal.setText("");
		}		
	}

	/**
	 * Finds the configuration number as btnGetValueNumeric_click does, but reads typed text from
	 * the combo's editor. The value comes from the decimal field only; the hex field matters only
	 * as far as it has updated the decimal one. Permanent is sent as flag 1, otherwise 0.
	 */
	private void btnSetValueNumeric_click() {
		int configuration = cboConfiguration.getSelectedIndex() + 1;
		if( configuration < 1){
			try{
				String s = cboConfiguration.getEditor().getItem().toString();
				configuration = Integer.parseInt(s);
			}
			catch( Exception e){
				NKUtils.show(this, "Invalid number.");
				return;
			}
		}
		try{
			int value = Integer.parseInt(edtValueDecimal.getText());
			int permFlag = chkNumericPermanent.isSelected() ? 1: 0;
			neoTerminal.setConfigurationValue(configuration, value, permFlag);
		}
		catch( NumberFormatException e){
			NKUtils.show(this, "Invalid value");
		}		
	}
	
	/**
	 * Logs the port, the UID in hex and the contents, then sets e.resultCode to 1. The assignment
	 * happens on the thread that called the listener, before the listener returns, even when
	 * addEventLine posts the log line for later.
	 */
	private void neoTerminal_cardEntered(TerminalEvent e) {
		addEventLine(new StringBuilder("CARD: port=").append(e.cardPort).
				append(", uid=").append(e.cardUIDHex()).
				append(", contents=").append(e.text).toString());
		e.resultCode = 1;
	}

	/**
	 * Stamps the line with the computer's local time when the timeout arrives, not with a time
	 * from the terminal.
	 */
	private void neoTerminal_heartbeatTimeout() {
		addEventLine("Heartbeat timeout: " + new Date().toString());
	}
	
	private void neoTerminal_iButtonEntered(TerminalEvent e) {
		addEventLine(new StringBuilder("IBUTTON: ").
				append(e.text).toString());
	}
	/**
	 * Uses the same repost check as addEventLine, so everything after it runs on the event thread.
	 * The origin number is shown as is, and the image, converted by NKUtils, replaces the label's
	 * previous icon.
	 */
	private void neoTerminal_imageArrived(final TerminalEvent e) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					neoTerminal_imageArrived(e);
				}
			});
			return;
		}
		lblOrigin.setText(Integer.toString(e.origin));
		BufferedImage img = NKUtils.convertToBufferedImage(e.image);
		lblImage.setIcon(new ImageIcon(img));
	}
	/**
	 * Adds the password to the line only when the event carries one, and sets resultCode to 1
	 * before returning, like neoTerminal_cardEntered.
	 */
	private void neoTerminal_keyboardEntered(TerminalEvent e) {
		String line = new StringBuilder("keyboard entered: ").append(e.text).toString();
		if( e.password != null) {
			line += " with password: "+ e.password;
		}
		addEventLine(line);
		e.resultCode = 1;
	}
	
	/**
	 * Logs the record size for every hardware type. For ZK it also reads a 16-bit little-endian
	 * type from bytes 0 and 1 and a 32-bit little-endian value from bytes 4 to 7, each only if the
	 * record is long enough. For example, an 8-byte record starting 01 00 and holding 0A 00 00 00
	 * at offset 4 logs type=0x1, data=10.
	 */
	private void neoTerminal_offlineEventArrived(TerminalEvent e) {
		EventRecord rec = e.eventRecord;
		String text = new StringBuilder("offline record arrived: ").append(rec.size()).append(" bytes").toString();
		if (neoTerminal.getHardwareType() == HardwareType.ZK){
			if( rec.size() >= 2) {
				int type = rec.getInt16LE(0);
				text += ": type=0x" + Integer.toHexString(type);
			}
			if( rec.size() >= 8) {
				int data = rec.getInt32LE(4);
				text += ", data=" + data;
			}
		}
		addEventLine(text);
	}
	/**
	 * Reports the down mask before the up mask, each only when non-zero, as four hex digits plus
	 * the list of set bits. For example, sensorMaskDown 0x0005 gives "down=0005 (sensors: 0 2 );".
	 * If both masks are zero, the line is just "sensor changed: ".
	 */
	private void neoTerminal_sensorChanged(TerminalEvent e) {
		String msg = "sensor changed: ";
		if( e.sensorMaskDown != 0){
			msg += new StringBuilder("down=").
					append(String.format("%04x", e.sensorMaskDown)).
					append(" (sensors:").append(listBits(e.sensorMaskDown)).append(");").toString();
		}
		if( e.sensorMaskUp != 0){
			msg += new StringBuilder("up=").
					append(String.format("%04x", e.sensorMaskUp)).
					append(" (sensors:").append(listBits(e.sensorMaskUp)).append(");").toString();
		}
		final String finalMsg = msg;
		SwingUtilities.invokeLater(new Runnable(){

			@Override
			public void run() {
				addEventLine(finalMsg);
			}
		});
		
	}
	
	/**
	 * Lists the set bits from 0 to 15 in ascending order, with a leading space and a space after
	 * each number; for example, 0x0012 gives " 1 4 ". Bits above 15 are not listed.
	 */
	private static String listBits(int mask){
		StringBuffer s = new StringBuffer(" ");
		for( int i = 0; i < 16; i++){
			if( (mask & (1 << i)) != 0){
				s.append(i).append(" ");
			}
		}
		return s.toString();
	}
	
	/**
	 * Logs the template's length in array elements and the format carried by the event.
	 */
	private void neoTerminal_templateArrived(TerminalEvent e) {
		addEventLine(new StringBuilder("template arrived: length=").
				append(e.template.length).
				append(", format=").
				append(e.templateFormat).toString());
	}
	/**
	 * Reposts itself to the event thread when needed. Both direction buttons pop out; setSelected
	 * fires no ActionEvent, so the turnstile click handlers and their setDeviceOn calls are not
	 * triggered. turnDirection 0 logs a timeout, 1 and 2 log the direction, and any other value
	 * logs an error.
	 */
	private void neoTerminal_turnstileTurned(final TerminalEvent e) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					neoTerminal_turnstileTurned(e);
				}
			});
			return;
		}
		btnTurnstileDir1.setSelected(false);
		btnTurnstileDir2.setSelected(false);
		String s = "Turnstile ";
		switch( e.turnDirection){
			case 0:
			s += "timeout";
			break;
			case 1:
			s += "turned (direction 1)";
			break;
			case 2:
			s += "turned (direction 2)";
			break;
			default:
			s += "error";
		}
		addEventLine(s);		
	}
	/**
	 * This method initializes tbpContent	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTbpContent() {
		// Puts the tab pane on layer 1 of layeredPanel, below disabledPane once windowOpened moves
		// that pane to layer 2. Tab index 0 is Messages, which is the tab selected after a new
		// discovery choice.
		if (tbpContent == null) {
			tbpContent = new JTabbedPane();
			getLayeredPanel().setLayer(tbpContent, 1);
			tbpContent.addTab("Messages", null, getPnlMessages(), null);
			tbpContent.addTab("Image", null, getPnlImage(), null);
			tbpContent.addTab("Events", null, getPnlEvents(), null);
			tbpContent.addTab("Devices", null, getPnlDevices(), null);
			tbpContent.addTab("Configuration", null, getPnlConfiguration(), null);
		}
		return tbpContent;
	}

	/**
	 * This method initializes pnlMessages	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlMessages() {
		if (pnlMessages == null) {
			pnlMessages = new JPanel();
			GridBagLayout gbl_pnlMessages = new GridBagLayout();
			// A single column takes all the width. Row 1 takes the spare height, and the clock
			// panel is anchored to its top, so the extra space stays empty below it.
			gbl_pnlMessages.columnWeights = new double[]{1.0};
			gbl_pnlMessages.rowWeights = new double[]{0.0, 1.0};
			pnlMessages.setLayout(gbl_pnlMessages);
			pnlTextMessages = new JPanel();
			pnlTextMessages.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Text messages", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagLayout gbl_pnlTextMessages = new GridBagLayout();
			// Column 7, which holds the Clear messages button, takes the spare width; the
			// Undefined checkbox spans columns 6 and 7.
			gbl_pnlTextMessages.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
			gbl_pnlTextMessages.rowWeights = new double[]{0.0, 0.0};
			pnlTextMessages.setLayout(gbl_pnlTextMessages);
			JLabel lblLine = new JLabel("Line:");
			GridBagConstraints gbc_lblLine = new GridBagConstraints();
			gbc_lblLine.insets = new Insets(4, 4, 0, 4);
			gbc_lblLine.gridx = 0;
			gbc_lblLine.gridy = 0;
			lblLine.setMinimumSize(new Dimension(30, 14));
			pnlTextMessages.add(lblLine, gbc_lblLine);
			edtMessageLine = new JTextField();
			edtMessageLine.setText("1");
			edtMessageLine.setMinimumSize(new Dimension(40, 20));
			edtMessageLine.setColumns(10);
			GridBagConstraints gbc_edtMessageLine = new GridBagConstraints();
			gbc_edtMessageLine.insets = new Insets(4, 4, 0, 4);
			gbc_edtMessageLine.fill = GridBagConstraints.HORIZONTAL;
			gbc_edtMessageLine.gridx = 1;
			gbc_edtMessageLine.gridy = 0;
			pnlTextMessages.add(edtMessageLine, gbc_edtMessageLine);
			JLabel label_1 = new JLabel("Column:");
			GridBagConstraints gbc_label_1 = new GridBagConstraints();
			gbc_label_1.insets = new Insets(4, 4, 0, 4);
			gbc_label_1.anchor = GridBagConstraints.EAST;
			gbc_label_1.gridx = 2;
			gbc_label_1.gridy = 0;
			pnlTextMessages.add(label_1, gbc_label_1);
			edtMessageColumn = new JTextField();
			edtMessageColumn.setText("1");
			edtMessageColumn.setMinimumSize(new Dimension(40, 20));
			edtMessageColumn.setColumns(10);
			GridBagConstraints gbc_edtMessageColumn = new GridBagConstraints();
			gbc_edtMessageColumn.anchor = GridBagConstraints.NORTH;
			gbc_edtMessageColumn.insets = new Insets(4, 4, 0, 4);
			gbc_edtMessageColumn.fill = GridBagConstraints.HORIZONTAL;
			gbc_edtMessageColumn.gridx = 3;
			gbc_edtMessageColumn.gridy = 0;
			pnlTextMessages.add(edtMessageColumn, gbc_edtMessageColumn);
			JLabel lblTimeS = new JLabel("Time (1/100 s):");
			GridBagConstraints gbc_lblTimeS = new GridBagConstraints();
			gbc_lblTimeS.insets = new Insets(4, 4, 0, 4);
			gbc_lblTimeS.anchor = GridBagConstraints.EAST;
			gbc_lblTimeS.gridx = 4;
			gbc_lblTimeS.gridy = 0;
			pnlTextMessages.add(lblTimeS, gbc_lblTimeS);
			GridBagConstraints gbc_edtMessageTime = new GridBagConstraints();
			gbc_edtMessageTime.insets = new Insets(4, 4, 0, 4);
			gbc_edtMessageTime.fill = GridBagConstraints.HORIZONTAL;
			gbc_edtMessageTime.gridx = 5;
			gbc_edtMessageTime.gridy = 0;
			pnlTextMessages.add(getEdtMessageTime(), gbc_edtMessageTime);
			GridBagConstraints gbc_chkMessageUndefined = new GridBagConstraints();
			gbc_chkMessageUndefined.anchor = GridBagConstraints.WEST;
			gbc_chkMessageUndefined.gridwidth = 2;
			gbc_chkMessageUndefined.insets = new Insets(4, 0, 0, 0);
			gbc_chkMessageUndefined.gridx = 6;
			gbc_chkMessageUndefined.gridy = 0;
			pnlTextMessages.add(getChkMessageUndefined(), gbc_chkMessageUndefined);
			GridBagConstraints gbc_lblText = new GridBagConstraints();
			gbc_lblText.insets = new Insets(4, 4, 4, 4);
			gbc_lblText.fill = GridBagConstraints.HORIZONTAL;
			gbc_lblText.anchor = GridBagConstraints.EAST;
			gbc_lblText.gridx = 0;
			gbc_lblText.gridy = 1;
			pnlTextMessages.add(getLblText(), gbc_lblText);
			GridBagConstraints gbc_edtMessageText = new GridBagConstraints();
			gbc_edtMessageText.gridwidth = 5;
			gbc_edtMessageText.insets = new Insets(4, 4, 4, 4);
			gbc_edtMessageText.fill = GridBagConstraints.HORIZONTAL;
			gbc_edtMessageText.gridx = 1;
			gbc_edtMessageText.gridy = 1;
			pnlTextMessages.add(getEdtMessageText(), gbc_edtMessageText);
			GridBagConstraints gbc_btnShowMessage = new GridBagConstraints();
			gbc_btnShowMessage.fill = GridBagConstraints.BOTH;
			gbc_btnShowMessage.insets = new Insets(4, 4, 4, 4);
			gbc_btnShowMessage.gridx = 6;
			gbc_btnShowMessage.gridy = 1;
			pnlTextMessages.add(getBtnShowMessage(), gbc_btnShowMessage);
			GridBagConstraints gbc_btnClearMessages = new GridBagConstraints();
			gbc_btnClearMessages.anchor = GridBagConstraints.WEST;
			gbc_btnClearMessages.insets = new Insets(4, 4, 4, 0);
			gbc_btnClearMessages.gridx = 7;
			gbc_btnClearMessages.gridy = 1;
			pnlTextMessages.add(getBtnClearMessages(), gbc_btnClearMessages);
			GridBagConstraints gbc_pnlTextMessages = new GridBagConstraints();
			gbc_pnlTextMessages.fill = GridBagConstraints.BOTH;
			gbc_pnlTextMessages.insets = new Insets(0, 4, 0, 4);
			gbc_pnlTextMessages.gridx = 0;
			gbc_pnlTextMessages.gridy = 0;
			pnlMessages.add(pnlTextMessages, gbc_pnlTextMessages);
			GridBagConstraints gbc_jpnlClock = new GridBagConstraints();
			gbc_jpnlClock.anchor = GridBagConstraints.NORTH;
			gbc_jpnlClock.insets = new Insets(0, 4, 0, 4);
			gbc_jpnlClock.fill = GridBagConstraints.HORIZONTAL;
			gbc_jpnlClock.gridx = 0;
			gbc_jpnlClock.gridy = 1;
			pnlMessages.add(getJpnlClock(), gbc_jpnlClock);
		}
		return pnlMessages;
	}

	private JPanel getPnlImage() {
		if (pnlImage == null) {
			pnlImage = new JPanel();
			GridBagLayout gbl_pnlImage = new GridBagLayout();
			// Row 0 holds the origin and the two checkboxes. Row 1 holds the scrolling image,
			// which spans four columns and takes all spare height through its row weight. The
			// trailing Double.MIN_VALUE entries describe one extra column and one extra row beyond
			// those in use.
			gbl_pnlImage.columnWidths = new int[5];
			gbl_pnlImage.rowHeights = new int[3];
			gbl_pnlImage.columnWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
			gbl_pnlImage.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
			pnlImage.setLayout(gbl_pnlImage);
			GridBagConstraints gbc_lblOriginT = new GridBagConstraints();
			gbc_lblOriginT.insets = new Insets(4, 4, 5, 5);
			gbc_lblOriginT.gridx = 0;
			gbc_lblOriginT.gridy = 0;
			pnlImage.add(getLblOriginT(), gbc_lblOriginT);
			GridBagConstraints gbc_lblOrigin = new GridBagConstraints();
			gbc_lblOrigin.anchor = GridBagConstraints.EAST;
			gbc_lblOrigin.insets = new Insets(4, 4, 4, 8);
			gbc_lblOrigin.gridx = 1;
			gbc_lblOrigin.gridy = 0;
			pnlImage.add(getLblOrigin(), gbc_lblOrigin);
			GridBagConstraints gbc_chkImageEventActive = new GridBagConstraints();
			gbc_chkImageEventActive.anchor = GridBagConstraints.WEST;
			gbc_chkImageEventActive.insets = new Insets(4, 4, 4, 4);
			gbc_chkImageEventActive.gridx = 2;
			gbc_chkImageEventActive.gridy = 0;
			pnlImage.add(getChkImageEventActive(), gbc_chkImageEventActive);
			GridBagConstraints gbc_chkPingEnabled = new GridBagConstraints();
			gbc_chkPingEnabled.anchor = GridBagConstraints.WEST;
			gbc_chkPingEnabled.insets = new Insets(4, 4, 4, 4);
			gbc_chkPingEnabled.gridx = 3;
			gbc_chkPingEnabled.gridy = 0;
			pnlImage.add(getChkPingEnabled(), gbc_chkPingEnabled);
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.gridwidth = 4;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 1;
			pnlImage.add(getScrollPane(), gbc_scrollPane);
		}
		return pnlImage;
	}

	/**
	 * This method initializes pnlEvents	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlEvents() {
		if (pnlEvents == null) {
			pnlEvents = new JPanel();
			// The event list in the centre takes the free space; pnlTop holds the controls above
			// it.
			pnlEvents.setLayout(new BorderLayout());
			pnlEvents.add(getJscrEvents(), BorderLayout.CENTER);
			pnlEvents.add(getPnlTop(), BorderLayout.NORTH);
		}
		return pnlEvents;
	}

	/**
	 * This method initializes pnlDevices	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlDevices() {
		if (pnlDevices == null) {
			pnlDevices = new JPanel();
			GridBagLayout gbl_pnlDevices = new GridBagLayout();
			// Four stacked rows: device control, sensors, other commands and sounds. Only row 3
			// has weight, and the sounds panel is anchored to its top, so extra height collects
			// below it.
			gbl_pnlDevices.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0};
			gbl_pnlDevices.columnWeights = new double[]{1.0};
			pnlDevices.setLayout(gbl_pnlDevices);
			GridBagConstraints gbc_pnlControlDevices = new GridBagConstraints();
			gbc_pnlControlDevices.fill = GridBagConstraints.BOTH;
			gbc_pnlControlDevices.insets = new Insets(0, 4, 4, 4);
			gbc_pnlControlDevices.gridx = 0;
			gbc_pnlControlDevices.gridy = 0;
			pnlDevices.add(getPnlControlDevices(), gbc_pnlControlDevices);
			GridBagConstraints gbc_pnlSensors = new GridBagConstraints();
			gbc_pnlSensors.insets = new Insets(0, 4, 0, 4);
			gbc_pnlSensors.fill = GridBagConstraints.BOTH;
			gbc_pnlSensors.gridx = 0;
			gbc_pnlSensors.gridy = 1;
			pnlDevices.add(getPnlSensors(), gbc_pnlSensors);
			GridBagConstraints gbc_pnlOtherCommands = new GridBagConstraints();
			gbc_pnlOtherCommands.insets = new Insets(0, 4, 0, 4);
			gbc_pnlOtherCommands.fill = GridBagConstraints.BOTH;
			gbc_pnlOtherCommands.gridx = 0;
			gbc_pnlOtherCommands.gridy = 2;
			pnlDevices.add(getPnlOtherCommands(), gbc_pnlOtherCommands);
			
			panel = new JPanel();
			panel.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Sounds", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 4, 0, 4);
			gbc_panel.anchor = GridBagConstraints.NORTH;
			gbc_panel.fill = GridBagConstraints.HORIZONTAL;
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 3;
			pnlDevices.add(panel, gbc_panel);
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[5];
			gbl_panel.rowHeights = new int[2];
			// Column 1, the sound file path field, takes the spare width.
			gbl_panel.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			
			label_10 = new JLabel("Sound file:");
			GridBagConstraints gbc_label_10 = new GridBagConstraints();
			gbc_label_10.insets = new Insets(4, 4, 4, 4);
			gbc_label_10.gridx = 0;
			gbc_label_10.gridy = 0;
			panel.add(label_10, gbc_label_10);
			
			txtSoundFile = new JTextField();
			txtSoundFile.setColumns(10);
			GridBagConstraints gbc_txtSoundFile = new GridBagConstraints();
			gbc_txtSoundFile.fill = GridBagConstraints.HORIZONTAL;
			gbc_txtSoundFile.insets = new Insets(4, 4, 4, 4);
			gbc_txtSoundFile.gridx = 1;
			gbc_txtSoundFile.gridy = 0;
			panel.add(txtSoundFile, gbc_txtSoundFile);
			
			btnBrowseSoundFile = new JButton("Browse...");
			btnBrowseSoundFile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnBrowseSoundFile_click();
				}
			});
			GridBagConstraints gbc_btnBrowseSoundFile = new GridBagConstraints();
			gbc_btnBrowseSoundFile.insets = new Insets(4, 4, 4, 4);
			gbc_btnBrowseSoundFile.gridx = 2;
			gbc_btnBrowseSoundFile.gridy = 0;
			panel.add(btnBrowseSoundFile, gbc_btnBrowseSoundFile);
			
			btnSendSoundFile = new JButton("Send");
			btnSendSoundFile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnSendSoundFile_click();
				}
			});
			GridBagConstraints gbc_btnSendSoundFile = new GridBagConstraints();
			gbc_btnSendSoundFile.insets = new Insets(4, 4, 4, 4);
			gbc_btnSendSoundFile.gridx = 3;
			gbc_btnSendSoundFile.gridy = 0;
			panel.add(btnSendSoundFile, gbc_btnSendSoundFile);
			
		}
		return pnlDevices;
	}

	/**
	 * This method initializes pnlConfiguration	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlConfiguration() {
		if (pnlConfiguration == null) {
			pnlConfiguration = new JPanel();
			GridBagLayout gbl_pnlConfiguration = new GridBagLayout();
			// Named options sit in row 0 and numeric options in row 1. Row 1 carries the weight
			// and both panels are anchored north, so extra height falls below the panels.
			gbl_pnlConfiguration.rowWeights = new double[]{0.0, 1.0};
			pnlConfiguration.setLayout(gbl_pnlConfiguration);
			GridBagConstraints gbc_pnlNamedOptions = new GridBagConstraints();
			gbc_pnlNamedOptions.anchor = GridBagConstraints.NORTH;
			gbc_pnlNamedOptions.insets = new Insets(0, 4, 0, 4);
			gbc_pnlNamedOptions.gridx = 0;
			gbc_pnlNamedOptions.fill = GridBagConstraints.HORIZONTAL;
			gbc_pnlNamedOptions.weightx = 1;
			gbc_pnlNamedOptions.weighty = 0;
			gbc_pnlNamedOptions.gridy = 0;
			pnlConfiguration.add(getPnlNamedOptions(), gbc_pnlNamedOptions);
			GridBagConstraints gbc_pnlNumericOptions = new GridBagConstraints();
			gbc_pnlNumericOptions.weightx = 1;
			gbc_pnlNumericOptions.anchor = GridBagConstraints.NORTH;
			gbc_pnlNumericOptions.fill = GridBagConstraints.HORIZONTAL;
			gbc_pnlNumericOptions.insets = new Insets(0, 4, 0, 4);
			gbc_pnlNumericOptions.gridx = 0;
			gbc_pnlNumericOptions.gridy = 1;
			pnlConfiguration.add(getPnlNumericOptions(), gbc_pnlNumericOptions);
		}
		return pnlConfiguration;
	}

	/**
	 * This method initializes btnClearEvents	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnClearEvents() {
		if (btnClearEvents == null) {
			btnClearEvents = new JButton();
			// VK_UNDEFINED leaves the button without a mnemonic key.
			btnClearEvents.setMnemonic(KeyEvent.VK_UNDEFINED);
			btnClearEvents.setToolTipText("Clear the event list");
			btnClearEvents.setText("Clear");
			btnClearEvents.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnClearEvents_click();
				}
			});
		}
		return btnClearEvents;
	}

	/**
	 * This method initializes chkTurnstile	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkTurnstile() {
		if (chkTurnstile == null) {
			chkTurnstile = new JCheckBox();
			// An ActionListener fires only for user clicks, so the setSelected(false) inside
			// chkTurnstile_click does not run the handler again.
			chkTurnstile.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					chkTurnstile_click();
				}
			});
			chkTurnstile.setText("Turnstile");
		}
		return chkTurnstile;
	}

	/**
	 * This method initializes btnCopyToClipboard	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnCopyToClipboard() {
		if (btnCopyToClipboard == null) {
			btnCopyToClipboard = new JButton();
			btnCopyToClipboard.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					btnCopyToClipboard_click();
				}
			});
			btnCopyToClipboard.setText("Copy to clipboard");
		}
		return btnCopyToClipboard;
	}

	/**
	 * This method initializes jpnlEventsRest	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJpnlEventsRest() {
		if (jpnlEventsRest == null) {
			// Three-row grid. Row 0 is the Sensors heading plus the digits 0 to 7 in columns 1 to
			// 8, row 1 holds the Up boxes and row 2 the Down boxes, with sensor i in column i + 1.
			// The Clear button fills column 9 across all three rows and takes the spare width.
			GridBagConstraints gbc_btnClearSensors = new GridBagConstraints();
			gbc_btnClearSensors.insets = new Insets(4, 4, 4, 4);
			gbc_btnClearSensors.gridx = 9;
			gbc_btnClearSensors.gridheight = 3;
			gbc_btnClearSensors.fill=GridBagConstraints.VERTICAL;
			gbc_btnClearSensors.anchor = GridBagConstraints.WEST;
			gbc_btnClearSensors.weightx = 1.0;
			gbc_btnClearSensors.gridy = 0;
			GridBagConstraints gbc_jLabel116 = new GridBagConstraints();
			gbc_jLabel116.gridx = 8;
			gbc_jLabel116.gridy = 0;
			jLabel116 = new JLabel();
			jLabel116.setText("7");
			GridBagConstraints gbc_jLabel115 = new GridBagConstraints();
			gbc_jLabel115.gridx = 7;
			gbc_jLabel115.gridy = 0;
			jLabel115 = new JLabel();
			jLabel115.setText("6");
			GridBagConstraints gbc_jLabel114 = new GridBagConstraints();
			gbc_jLabel114.gridx = 6;
			gbc_jLabel114.gridy = 0;
			jLabel114 = new JLabel();
			jLabel114.setText("5");
			GridBagConstraints gbc_jLabel113 = new GridBagConstraints();
			gbc_jLabel113.gridx = 5;
			gbc_jLabel113.gridy = 0;
			jLabel113 = new JLabel();
			jLabel113.setText("4");
			GridBagConstraints gbc_jLabel112 = new GridBagConstraints();
			gbc_jLabel112.gridx = 4;
			gbc_jLabel112.gridy = 0;
			jLabel112 = new JLabel();
			jLabel112.setText("3");
			GridBagConstraints gbc_jLabel111 = new GridBagConstraints();
			gbc_jLabel111.gridx = 3;
			gbc_jLabel111.gridy = 0;
			jLabel111 = new JLabel();
			jLabel111.setText("2");
			GridBagConstraints gbc_jLabel11 = new GridBagConstraints();
			gbc_jLabel11.gridx = 2;
			gbc_jLabel11.gridy = 0;
			jLabel11 = new JLabel();
			jLabel11.setText("1");
			GridBagConstraints gbc_chkSensorDn7 = new GridBagConstraints();
			gbc_chkSensorDn7.gridx = 8;
			gbc_chkSensorDn7.gridy = 2;
			GridBagConstraints gbc_chkSensorUp7 = new GridBagConstraints();
			gbc_chkSensorUp7.gridx = 8;
			gbc_chkSensorUp7.gridy = 1;
			GridBagConstraints gbc_chkSensorDn6 = new GridBagConstraints();
			gbc_chkSensorDn6.gridx = 7;
			gbc_chkSensorDn6.gridy = 2;
			GridBagConstraints gbc_chkSensorUp6 = new GridBagConstraints();
			gbc_chkSensorUp6.gridx = 7;
			gbc_chkSensorUp6.gridy = 1;
			GridBagConstraints gbc_chkSensorDn5 = new GridBagConstraints();
			gbc_chkSensorDn5.gridx = 6;
			gbc_chkSensorDn5.gridy = 2;
			GridBagConstraints gbc_chkSensorUp5 = new GridBagConstraints();
			gbc_chkSensorUp5.gridx = 6;
			gbc_chkSensorUp5.gridy = 1;
			GridBagConstraints gbc_chkSensorDn4 = new GridBagConstraints();
			gbc_chkSensorDn4.gridx = 5;
			gbc_chkSensorDn4.gridy = 2;
			GridBagConstraints gbc_chkSensorUp4 = new GridBagConstraints();
			gbc_chkSensorUp4.gridx = 5;
			gbc_chkSensorUp4.gridy = 1;
			GridBagConstraints gbc_chkSensorDn3 = new GridBagConstraints();
			gbc_chkSensorDn3.gridx = 4;
			gbc_chkSensorDn3.gridy = 2;
			GridBagConstraints gbc_chkSensorUp3 = new GridBagConstraints();
			gbc_chkSensorUp3.gridx = 4;
			gbc_chkSensorUp3.gridy = 1;
			GridBagConstraints gbc_chkSensorDn2 = new GridBagConstraints();
			gbc_chkSensorDn2.gridx = 3;
			gbc_chkSensorDn2.gridy = 2;
			GridBagConstraints gbc_chkSensorUp2 = new GridBagConstraints();
			gbc_chkSensorUp2.gridx = 3;
			gbc_chkSensorUp2.gridy = 1;
			GridBagConstraints gbc_chkSensorDn1 = new GridBagConstraints();
			gbc_chkSensorDn1.gridx = 2;
			gbc_chkSensorDn1.gridy = 2;
			GridBagConstraints gbc_chkSensorUp1 = new GridBagConstraints();
			gbc_chkSensorUp1.gridx = 2;
			gbc_chkSensorUp1.gridy = 1;
			GridBagConstraints gbc_chkSensorDn0 = new GridBagConstraints();
			gbc_chkSensorDn0.gridx = 1;
			gbc_chkSensorDn0.gridy = 2;
			GridBagConstraints gbc_chkSensorUp0 = new GridBagConstraints();
			gbc_chkSensorUp0.gridx = 1;
			gbc_chkSensorUp0.gridy = 1;
			GridBagConstraints gbc_jLabel10 = new GridBagConstraints();
			gbc_jLabel10.gridx = 1;
			gbc_jLabel10.gridy = 0;
			jLabel10 = new JLabel();
			jLabel10.setText("0");
			GridBagConstraints gbc_jLabel9 = new GridBagConstraints();
			gbc_jLabel9.gridx = 0;
			gbc_jLabel9.anchor = GridBagConstraints.WEST;
			gbc_jLabel9.gridy = 2;
			jLabel9 = new JLabel();
			jLabel9.setText("Down:");
			GridBagConstraints gbc_jLabel8 = new GridBagConstraints();
			gbc_jLabel8.gridx = 0;
			gbc_jLabel8.anchor = GridBagConstraints.WEST;
			gbc_jLabel8.gridy = 1;
			jLabel8 = new JLabel();
			jLabel8.setText("Up:");
			GridBagConstraints gbc_jLabel7 = new GridBagConstraints();
			gbc_jLabel7.gridx = 0;
			gbc_jLabel7.gridy = 0;
			jLabel7 = new JLabel();
			jLabel7.setText("Sensors");
			jpnlEventsRest = new JPanel();
			jpnlEventsRest.setLayout(new GridBagLayout());
			jpnlEventsRest.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			jpnlEventsRest.add(jLabel7, gbc_jLabel7);
			jpnlEventsRest.add(jLabel8, gbc_jLabel8);
			jpnlEventsRest.add(jLabel9, gbc_jLabel9);
			jpnlEventsRest.add(jLabel10, gbc_jLabel10);
			// All sixteen boxes share two handlers: each Up box calls chkSensorUp_click and each
			// Down box chkSensorDn_click. Both find the sensor from the component name that
			// windowOpened sets later.
			chkSensorUp0 = new JCheckBox();
			chkSensorUp0.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorUp_click(e);
				}
			});
			chkSensorDn0 = new JCheckBox();
			chkSensorDn0.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorDn_click(e);
				}
			});
			chkSensorUp1 = new JCheckBox();
			chkSensorUp1.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorUp_click(e);
				}
			});
			chkSensorDn1 = new JCheckBox();
			chkSensorDn1.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorDn_click(e);
				}
			});
			chkSensorUp2 = new JCheckBox();
			chkSensorUp2.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorUp_click(e);
				}
			});
			chkSensorDn2 = new JCheckBox();
			chkSensorDn2.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorDn_click(e);
				}
			});
			chkSensorUp3 = new JCheckBox();
			chkSensorUp3.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorUp_click(e);
				}
			});
			chkSensorDn3 = new JCheckBox();
			chkSensorDn3.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorDn_click(e);
				}
			});
			chkSensorUp4 = new JCheckBox();
			chkSensorUp4.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorUp_click(e);
				}
			});
			chkSensorDn4 = new JCheckBox();
			chkSensorDn4.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorDn_click(e);
				}
			});
			chkSensorUp5 = new JCheckBox();
			chkSensorUp5.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorUp_click(e);
				}
			});
			chkSensorDn5 = new JCheckBox();
			chkSensorDn5.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorDn_click(e);
				}
			});
			chkSensorUp6 = new JCheckBox();
			chkSensorUp6.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorUp_click(e);
				}
			});
			chkSensorDn6 = new JCheckBox();
			chkSensorDn6.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorDn_click(e);
				}
			});
			chkSensorUp7 = new JCheckBox();
			chkSensorUp7.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorUp_click(e);
				}
			});
			chkSensorDn7 = new JCheckBox();
			chkSensorDn7.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkSensorDn_click(e);
				}
			});
			jpnlEventsRest.add(chkSensorUp0, gbc_chkSensorUp0);
			jpnlEventsRest.add(chkSensorDn0, gbc_chkSensorDn0);
			jpnlEventsRest.add(chkSensorUp1, gbc_chkSensorUp1);
			jpnlEventsRest.add(chkSensorDn1, gbc_chkSensorDn1);
			jpnlEventsRest.add(chkSensorUp2, gbc_chkSensorUp2);
			jpnlEventsRest.add(chkSensorDn2, gbc_chkSensorDn2);
			jpnlEventsRest.add(chkSensorUp3, gbc_chkSensorUp3);
			jpnlEventsRest.add(chkSensorDn3, gbc_chkSensorDn3);
			jpnlEventsRest.add(chkSensorUp4, gbc_chkSensorUp4);
			jpnlEventsRest.add(chkSensorDn4, gbc_chkSensorDn4);
			jpnlEventsRest.add(chkSensorUp5, gbc_chkSensorUp5);
			jpnlEventsRest.add(chkSensorDn5, gbc_chkSensorDn5);
			jpnlEventsRest.add(chkSensorUp6, gbc_chkSensorUp6);
			jpnlEventsRest.add(chkSensorDn6, gbc_chkSensorDn6);
			jpnlEventsRest.add(chkSensorUp7, gbc_chkSensorUp7);
			jpnlEventsRest.add(chkSensorDn7, gbc_chkSensorDn7);
			jpnlEventsRest.add(jLabel11, gbc_jLabel11);
			jpnlEventsRest.add(jLabel111, gbc_jLabel111);
			jpnlEventsRest.add(jLabel112, gbc_jLabel112);
			jpnlEventsRest.add(jLabel113, gbc_jLabel113);
			jpnlEventsRest.add(jLabel114, gbc_jLabel114);
			jpnlEventsRest.add(jLabel115, gbc_jLabel115);
			jpnlEventsRest.add(jLabel116, gbc_jLabel116);
			jpnlEventsRest.add(getBtnClearSensors(), gbc_btnClearSensors);
		}
		return jpnlEventsRest;
	}

	/**
	 * This method initializes jscrEvents	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJscrEvents() {
		if (jscrEvents == null) {
			jscrEvents = new JScrollPane();
			jscrEvents.setViewportView(getJlstEvents());
		}
		return jscrEvents;
	}

	/**
	 * This method initializes jlstEvents	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList<String> getJlstEvents() {
		if (jlstEvents == null) {
			jlstEvents = new JList<>();
			// Uses the model created at field initialisation, so addEventLine can add lines before
			// or after the list is shown.
			jlstEvents.setModel(listModelEvents);
		}
		return jlstEvents;
	}

	/**
	 * This method initializes jbtnTurnstileDir1	
	 * 	
	 * @return javax.swing.JToggleButton	
	 */
	private JToggleButton getJbtnTurnstileDir1() {
		if (btnTurnstileDir1 == null) {
			btnTurnstileDir1 = new JToggleButton();
			btnTurnstileDir1.setText("Dir1");
			// Only direction 1 has a tooltip. Both direction buttons start disabled until
			// chkTurnstile_click enables them.
			btnTurnstileDir1.setToolTipText("Allow turnstile direction 1 for 8 seconds");
			btnTurnstileDir1.setEnabled(false);
			btnTurnstileDir1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnTurnstileDir1_click();
				}
			});
		}
		return btnTurnstileDir1;
	}

	/**
	 * This method initializes jbtnTurnstileDir2	
	 * 	
	 * @return javax.swing.JToggleButton	
	 */
	private JToggleButton getJbtnTurnstileDir2() {
		if (btnTurnstileDir2 == null) {
			btnTurnstileDir2 = new JToggleButton();
			btnTurnstileDir2.setText("Dir2");
			btnTurnstileDir2.setEnabled(false);
			btnTurnstileDir2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnTurnstileDir2_click();
				}
			});
		}
		return btnTurnstileDir2;
	}

	/**
	 * This method initializes pnlNamedOptions	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlNamedOptions() {
		if (pnlNamedOptions == null) {
			// Row 0 holds the name label, the editable name combo that takes spare width, the
			// value type label, the type combo and Get. Row 1 holds the value field, Permanent
			// across columns 2 and 3, and Set. Row 2 holds the result label, which takes the spare
			// height.
			GridBagConstraints gbc_cboOptionName = new GridBagConstraints();
			gbc_cboOptionName.anchor = GridBagConstraints.SOUTH;
			gbc_cboOptionName.insets = new Insets(4, 4, 4, 4);
			gbc_cboOptionName.fill = GridBagConstraints.BOTH;
			gbc_cboOptionName.gridy = 0;
			gbc_cboOptionName.weightx = 1;
			gbc_cboOptionName.gridwidth = 1;
			gbc_cboOptionName.gridx = 1;
			GridBagConstraints gbc_jLabel2 = new GridBagConstraints();
			gbc_jLabel2.insets = new Insets(4, 4, 4, 4);
			gbc_jLabel2.gridx = 0;
			gbc_jLabel2.anchor = GridBagConstraints.WEST;
			gbc_jLabel2.gridy = 0;
			jLabel2 = new JLabel();
			jLabel2.setText("Option name:");
			pnlNamedOptions = new JPanel();
			pnlNamedOptions.setLayout(new GridBagLayout());
			pnlNamedOptions.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Named options", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			pnlNamedOptions.add(jLabel2, gbc_jLabel2);
			pnlNamedOptions.add(getCboOptionName(), gbc_cboOptionName);
			GridBagConstraints gbc_jLabel6 = new GridBagConstraints();
			gbc_jLabel6.insets = new Insets(4, 4, 4, 4);
			gbc_jLabel6.gridx = 2;
			gbc_jLabel6.anchor = GridBagConstraints.WEST;
			gbc_jLabel6.gridy = 0;
			jLabel6 = new JLabel();
			jLabel6.setText("Value type:");
			pnlNamedOptions.add(jLabel6, gbc_jLabel6);
			GridBagConstraints gbc_cboValueType = new GridBagConstraints();
			gbc_cboValueType.insets = new Insets(4, 4, 4, 4);
			gbc_cboValueType.fill = GridBagConstraints.BOTH;
			gbc_cboValueType.gridy = 0;
			gbc_cboValueType.gridx = 3;
			pnlNamedOptions.add(getCboValueType(), gbc_cboValueType);
			GridBagConstraints gbc_btnGetValueNamed = new GridBagConstraints();
			gbc_btnGetValueNamed.insets = new Insets(4, 4, 4, 4);
			gbc_btnGetValueNamed.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnGetValueNamed.gridx = 4;
			gbc_btnGetValueNamed.gridy = 0;
			pnlNamedOptions.add(getBtnGetValueNamed(), gbc_btnGetValueNamed);
			GridBagConstraints gbc_jLabel3 = new GridBagConstraints();
			gbc_jLabel3.insets = new Insets(4, 4, 4, 4);
			gbc_jLabel3.gridx = 0;
			gbc_jLabel3.anchor = GridBagConstraints.WEST;
			gbc_jLabel3.gridy = 1;
			jLabel3 = new JLabel();
			jLabel3.setText("Value:");
			pnlNamedOptions.add(jLabel3, gbc_jLabel3);
			GridBagConstraints gbc_txtOptionValue = new GridBagConstraints();
			gbc_txtOptionValue.insets = new Insets(4, 4, 4, 4);
			gbc_txtOptionValue.fill = GridBagConstraints.BOTH;
			gbc_txtOptionValue.gridy = 1;
			gbc_txtOptionValue.weightx = 1;
			gbc_txtOptionValue.gridx = 1;
			pnlNamedOptions.add(getTxtOptionValue(), gbc_txtOptionValue);
			GridBagConstraints gbc_chkNamedPermanent = new GridBagConstraints();
			gbc_chkNamedPermanent.anchor = GridBagConstraints.EAST;
			gbc_chkNamedPermanent.gridwidth = 2;
			gbc_chkNamedPermanent.insets = new Insets(0, 0, 4, 4);
			gbc_chkNamedPermanent.gridx = 2;
			gbc_chkNamedPermanent.gridy = 1;
			pnlNamedOptions.add(getChkNamedPermanent(), gbc_chkNamedPermanent);
			GridBagConstraints gbc_btnSetValueNamed = new GridBagConstraints();
			gbc_btnSetValueNamed.anchor = GridBagConstraints.NORTH;
			gbc_btnSetValueNamed.insets = new Insets(4, 4, 4, 4);
			gbc_btnSetValueNamed.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnSetValueNamed.gridx = 4;
			gbc_btnSetValueNamed.gridy = 1;
			pnlNamedOptions.add(getBtnSetValueNamed(), gbc_btnSetValueNamed);
			GridBagConstraints gbc_lblSetOptionResult = new GridBagConstraints();
			gbc_lblSetOptionResult.insets = new Insets(4, 4, 4, 4);
			gbc_lblSetOptionResult.gridx = 1;
			gbc_lblSetOptionResult.anchor = GridBagConstraints.NORTHWEST;
			gbc_lblSetOptionResult.fill = GridBagConstraints.NONE;
			gbc_lblSetOptionResult.weighty = 1.0;
			gbc_lblSetOptionResult.gridy = 2;
			lblSetOptionResult = new JLabel();
			lblSetOptionResult.setText("(click on Set value)");
			pnlNamedOptions.add(lblSetOptionResult, gbc_lblSetOptionResult);
		}
		return pnlNamedOptions;
	}

	/**
	 * This method initializes cboOptionName	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getCboOptionName() {
		if (cboOptionName == null) {
			cboOptionName = new JComboBox<>();
			// Editable, and filled with the HwLibrary.Option constants themselves rather than
			// strings; the handlers turn the chosen or typed entry into a name with toString.
			cboOptionName.setEditable(true);
			for( HwLibrary.Option v: HwLibrary.Option.values()){
				cboOptionName.addItem(v);
			}
		}
		return cboOptionName;
	}

	/**
	 * This method initializes txtOptionValue	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTxtOptionValue() {
		if (txtOptionValue == null) {
			txtOptionValue = new JTextField();
		}
		return txtOptionValue;
	}

	/**
	 * This method initializes btnGetValueNamed	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnGetValueNamed() {
		if (btnGetValueNamed == null) {
			btnGetValueNamed = new JButton();
			btnGetValueNamed.setText("Get value");
			btnGetValueNamed.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnGetValueNamed_click();
				}
			});
		}
		return btnGetValueNamed;
	}

	/**
	 * This method initializes cboValueType	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getCboValueType() {
		if (cboValueType == null) {
			cboValueType = new JComboBox<>();
			// Holds ValueType constants, so btnGetValueNamed_click can cast the selected item
			// straight back.
			cboValueType.setModel(new DefaultComboBoxModel<>(ValueType.values()));
		}
		return cboValueType;
	}

	/**
	 * This method initializes btnSetValueNamed	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetValueNamed() {
		if (btnSetValueNamed == null) {
			btnSetValueNamed = new JButton();
			btnSetValueNamed.setText("Set value");
			btnSetValueNamed.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnSetValueNamed_click();
				}
			});
		}
		return btnSetValueNamed;
	}

	/**
	 * This method initializes chkNamedPermanent	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkNamedPermanent() {
		if (chkNamedPermanent == null) {
			chkNamedPermanent = new JCheckBox();
			chkNamedPermanent.setText("Permanent");
		}
		return chkNamedPermanent;
	}

	/**
	 * This method initializes btnClearSensors	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnClearSensors() {
		if (btnClearSensors == null) {
			btnClearSensors = new JButton();
			btnClearSensors.setText("Clear");
			btnClearSensors.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnClearSensors_click();
				}
			});
		}
		return btnClearSensors;
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The frame is 665 by 501 pixels; the constructor leaves its position to the platform.
		this.setSize(665, 501);
		this.setContentPane(getJContentPane());
		this.setTitle("Welberel Hardware Sample");
		// windowOpened fires the first time the frame is shown and creates the terminal;
		// windowClosing deactivates it.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				SampleNKHwWindow.this.windowClosing();
			}
			public void windowOpened(java.awt.event.WindowEvent e) {
				SampleNKHwWindow.this.windowOpened();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			GridBagLayout gbl_jContentPane = new GridBagLayout();
			// A single column with an initial width of 621 takes all spare width. Row 0 is the
			// connection panel and row 1 the layered panel, the only row with weight.
			gbl_jContentPane.columnWidths = new int[]{621, 0};
			gbl_jContentPane.rowHeights = new int[3];
			gbl_jContentPane.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_jContentPane.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
			jContentPane.setLayout(gbl_jContentPane);
			pnlConnection = new JPanel();
			pnlConnection.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Connection", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagConstraints gbc_pnlConnection = new GridBagConstraints();
			gbc_pnlConnection.fill = GridBagConstraints.HORIZONTAL;
			gbc_pnlConnection.insets = new Insets(0, 4, 4, 4);
			gbc_pnlConnection.gridx = 0;
			gbc_pnlConnection.gridy = 0;
			jContentPane.add(pnlConnection, gbc_pnlConnection);
			GridBagLayout gbl_pnlConnection = new GridBagLayout();
			gbl_pnlConnection.columnWidths = new int[7];
			gbl_pnlConnection.rowHeights = new int[3];
			// Columns 1 and 4, the serial number and IP fields, share the spare width. Row 1
			// repeats the pattern with the version label, the hardware type label and IP Setup.
			gbl_pnlConnection.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
			gbl_pnlConnection.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			pnlConnection.setLayout(gbl_pnlConnection);
			JLabel label = new JLabel();
			label.setText("Serial number:");
			GridBagConstraints gbc_label = new GridBagConstraints();
			gbc_label.insets = new Insets(4, 4, 4, 4);
			gbc_label.gridx = 0;
			gbc_label.gridy = 0;
			pnlConnection.add(label, gbc_label);
			edtSerialNumber = new JTextField();
			GridBagConstraints gbc_edtSerialNumber = new GridBagConstraints();
			gbc_edtSerialNumber.weightx = 1.0;
			gbc_edtSerialNumber.fill = GridBagConstraints.BOTH;
			gbc_edtSerialNumber.insets = new Insets(4, 4, 4, 4);
			gbc_edtSerialNumber.gridx = 1;
			gbc_edtSerialNumber.gridy = 0;
			pnlConnection.add(edtSerialNumber, gbc_edtSerialNumber);
			btnDiscover = new JButton("");
			btnDiscover.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnDiscover_click();
				}
			});
			// Takes the arrow icon from the Metal look-and-feel resources on the class path.
			btnDiscover.setIcon(new ImageIcon(SampleNKHwWindow.class.getResource("/javax/swing/plaf/metal/icons/sortDown.png")));
			btnDiscover.setToolTipText("Discover equipments");
			// The preferred size is 20 by 9 pixels; fill BOTH then stretches the button to the
			// row's height.
			btnDiscover.setPreferredSize(new Dimension(20, 9));
			btnDiscover.setMinimumSize(new Dimension(9, 9));
			btnDiscover.setFocusPainted(false);
			GridBagConstraints gbc_btnDiscover = new GridBagConstraints();
			gbc_btnDiscover.fill = GridBagConstraints.BOTH;
			gbc_btnDiscover.insets = new Insets(4, 0, 4, 4);
			gbc_btnDiscover.gridx = 2;
			gbc_btnDiscover.gridy = 0;
			pnlConnection.add(btnDiscover, gbc_btnDiscover);
			JLabel label1 = new JLabel();
			label1.setText("IP Address:");
			GridBagConstraints gbc_label1 = new GridBagConstraints();
			gbc_label1.insets = new Insets(4, 4, 4, 4);
			gbc_label1.gridx = 3;
			gbc_label1.gridy = 0;
			pnlConnection.add(label1, gbc_label1);
			
			edtIPAddress = new JTextField();
			GridBagConstraints gbc_edtIPAddress = new GridBagConstraints();
			gbc_edtIPAddress.weightx = 1.0;
			gbc_edtIPAddress.fill = GridBagConstraints.BOTH;
			gbc_edtIPAddress.insets = new Insets(4, 4, 4, 4);
			gbc_edtIPAddress.gridx = 4;
			gbc_edtIPAddress.gridy = 0;
			pnlConnection.add(edtIPAddress, gbc_edtIPAddress);
			btnConnect = new JButton();
			btnConnect.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnConnect_click();
				}
			});
			btnConnect.setText("Connect");
			GridBagConstraints gbc_btnConnect = new GridBagConstraints();
			gbc_btnConnect.fill = GridBagConstraints.BOTH;
			gbc_btnConnect.insets = new Insets(4, 4, 4, 4);
			gbc_btnConnect.gridx = 5;
			gbc_btnConnect.gridy = 0;
			pnlConnection.add(btnConnect, gbc_btnConnect);
			
			JLabel label2 = new JLabel("Firm. Version:");
			GridBagConstraints gbc_label2 = new GridBagConstraints();
			gbc_label2.anchor = GridBagConstraints.WEST;
			gbc_label2.insets = new Insets(4, 4, 4, 4);
			gbc_label2.gridx = 0;
			gbc_label2.gridy = 1;
			pnlConnection.add(label2, gbc_label2);
			
			lblFirmwareVersion = new JLabel();
			lblFirmwareVersion.setText("Not connected");
			lblFirmwareVersion.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			GridBagConstraints gbc_lblFirmwareVersion = new GridBagConstraints();
			gbc_lblFirmwareVersion.weightx = 1.0;
			gbc_lblFirmwareVersion.fill = GridBagConstraints.BOTH;
			// Spans columns 1 and 2, so the version text lines up under both the serial field and
			// the discover button.
			gbc_lblFirmwareVersion.gridwidth = 2;
			gbc_lblFirmwareVersion.insets = new Insets(4, 4, 4, 4);
			gbc_lblFirmwareVersion.gridx = 1;
			gbc_lblFirmwareVersion.gridy = 1;
			pnlConnection.add(lblFirmwareVersion, gbc_lblFirmwareVersion);
			JLabel label3 = new JLabel("Hw. Type:");
			GridBagConstraints gbc_label3 = new GridBagConstraints();
			gbc_label3.fill = GridBagConstraints.BOTH;
			gbc_label3.insets = new Insets(4, 4, 4, 4);
			gbc_label3.gridx = 3;
			gbc_label3.gridy = 1;
			pnlConnection.add(label3, gbc_label3);
			
			lblHardwareType = new JLabel();
			lblHardwareType.setText(" ");
			lblHardwareType.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			GridBagConstraints gbc_lblHardwareType = new GridBagConstraints();
			gbc_lblHardwareType.weightx = 1.0;
			gbc_lblHardwareType.fill = GridBagConstraints.BOTH;
			gbc_lblHardwareType.insets = new Insets(4, 4, 4, 4);
			gbc_lblHardwareType.gridx = 4;
			gbc_lblHardwareType.gridy = 1;
			pnlConnection.add(lblHardwareType, gbc_lblHardwareType);
			
			btnIPSetup = new JButton("IP Setup...");
			btnIPSetup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnIPSetup_click();
				}
			});
			GridBagConstraints gbc_btnIPSetup = new GridBagConstraints();
			gbc_btnIPSetup.insets = new Insets(4, 4, 4, 4);
			gbc_btnIPSetup.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnIPSetup.gridx = 5;
			gbc_btnIPSetup.gridy = 1;
			pnlConnection.add(btnIPSetup, gbc_btnIPSetup);
			GridBagConstraints gbc_layeredPanel = new GridBagConstraints();
			gbc_layeredPanel.fill = GridBagConstraints.BOTH;
			gbc_layeredPanel.gridx = 0;
			gbc_layeredPanel.gridy = 1;
			// The layered panel fills row 1 and takes all spare height.
			jContentPane.add(getLayeredPanel(), gbc_layeredPanel);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jpnlClock	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJpnlClock() {
		if (jpnlClock == null) {
			jpnlClock = new JPanel();
			jpnlClock.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Clock", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagLayout gbl_jpnlClock = new GridBagLayout();
			// Column 3, which holds Adjust with computer, takes the spare width.
			gbl_jpnlClock.columnWeights = new double[]{0.0, 0.0, 0.0, 1.0};
			gbl_jpnlClock.rowWeights = new double[]{0.0, 0.0};
			jpnlClock.setLayout(gbl_jpnlClock);
			GridBagConstraints gbc_lblTerminal = new GridBagConstraints();
			gbc_lblTerminal.insets = new Insets(4, 4, 4, 4);
			gbc_lblTerminal.fill = GridBagConstraints.HORIZONTAL;
			gbc_lblTerminal.anchor = GridBagConstraints.EAST;
			gbc_lblTerminal.gridx = 0;
			gbc_lblTerminal.gridy = 0;
			jpnlClock.add(getLblTerminal(), gbc_lblTerminal);
			GridBagConstraints gbc_edtClockTerminal = new GridBagConstraints();
			gbc_edtClockTerminal.insets = new Insets(4, 4, 4, 4);
			gbc_edtClockTerminal.fill = GridBagConstraints.HORIZONTAL;
			gbc_edtClockTerminal.gridx = 1;
			gbc_edtClockTerminal.gridy = 0;
			jpnlClock.add(getEdtClockTerminal(), gbc_edtClockTerminal);
			GridBagConstraints gbc_btnReadClock = new GridBagConstraints();
			gbc_btnReadClock.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnReadClock.insets = new Insets(4, 4, 4, 4);
			gbc_btnReadClock.gridx = 2;
			gbc_btnReadClock.gridy = 0;
			jpnlClock.add(getBtnReadClock(), gbc_btnReadClock);
			GridBagConstraints gbc_lblNew = new GridBagConstraints();
			gbc_lblNew.fill = GridBagConstraints.HORIZONTAL;
			gbc_lblNew.anchor = GridBagConstraints.EAST;
			gbc_lblNew.insets = new Insets(4, 4, 0, 4);
			gbc_lblNew.gridx = 0;
			gbc_lblNew.gridy = 1;
			jpnlClock.add(getLblNew(), gbc_lblNew);
			GridBagConstraints gbc_edtClockNew = new GridBagConstraints();
			gbc_edtClockNew.insets = new Insets(4, 4, 4, 4);
			gbc_edtClockNew.fill = GridBagConstraints.HORIZONTAL;
			gbc_edtClockNew.gridx = 1;
			gbc_edtClockNew.gridy = 1;
			jpnlClock.add(getEdtClockNew(), gbc_edtClockNew);
			GridBagConstraints gbc_btnAdjustClock = new GridBagConstraints();
			gbc_btnAdjustClock.insets = new Insets(4, 4, 0, 4);
			gbc_btnAdjustClock.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnAdjustClock.gridx = 2;
			gbc_btnAdjustClock.gridy = 1;
			jpnlClock.add(getBtnAdjustClock(), gbc_btnAdjustClock);
			GridBagConstraints gbc_btnAdjustClockWithComputer = new GridBagConstraints();
			gbc_btnAdjustClockWithComputer.anchor = GridBagConstraints.WEST;
			gbc_btnAdjustClockWithComputer.insets = new Insets(4, 4, 0, 0);
			gbc_btnAdjustClockWithComputer.gridx = 3;
			gbc_btnAdjustClockWithComputer.gridy = 1;
			jpnlClock.add(getBtnAdjustClockWithComputer(), gbc_btnAdjustClockWithComputer);
		}
		return jpnlClock;
	}

	/**
	 * This method initializes edtMessageTime	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdtMessageTime() {
		if (edtMessageTime == null) {
			edtMessageTime = new JTextField();
			// The default is 300, in the 1/100 s units named by the label beside it.
			edtMessageTime.setText("300");
			edtMessageTime.setMinimumSize(new Dimension(40, 20));
			edtMessageTime.setColumns(10);
		}
		return edtMessageTime;
	}

	/**
	 * This method initializes chkMessageUndefined	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkMessageUndefined() {
		if (chkMessageUndefined == null) {
			chkMessageUndefined = new JCheckBox("Undefined");
			chkMessageUndefined.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					chkMessageUndefined_click();
				}
			});
		}
		return chkMessageUndefined;
	}

	/**
	 * This method initializes lblText	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblText() {
		if (lblText == null) {
			lblText = new JLabel("Text:");
		}
		return lblText;
	}

	/**
	 * This method initializes edtMessageText	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdtMessageText() {
		if (edtMessageText == null) {
			edtMessageText = new JTextField();
			edtMessageText.setColumns(10);
		}
		return edtMessageText;
	}

	/**
	 * This method initializes btnShowMessage	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnShowMessage() {
		if (btnShowMessage == null) {
			btnShowMessage = new JButton("Show");
			btnShowMessage.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnShowMessage_click();
				}
			});
		}
		return btnShowMessage;
	}

	/**
	 * This method initializes btnClearMessages	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnClearMessages() {
		if (btnClearMessages == null) {
			btnClearMessages = new JButton("Clear messages");
			btnClearMessages.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnClearMessages_click();
				}
			});
		}
		return btnClearMessages;
	}

	/**
	 * This method initializes lblTerminal	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblTerminal() {
		if (lblTerminal == null) {
			lblTerminal = new JLabel("Terminal:");
			lblTerminal.setHorizontalTextPosition(SwingConstants.LEFT);
			lblTerminal.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return lblTerminal;
	}

	/**
	 * This method initializes edtClockTerminal	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdtClockTerminal() {
		if (edtClockTerminal == null) {
			edtClockTerminal = new JTextField();
			// Read-only: it shows only clocks read from or sent to the terminal.
			edtClockTerminal.setEditable(false);
			edtClockTerminal.setColumns(10);
		}
		return edtClockTerminal;
	}

	/**
	 * This method initializes btnReadClock	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnReadClock() {
		if (btnReadClock == null) {
			btnReadClock = new JButton("Read");
			btnReadClock.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnReadClock_click();
				}
			});
		}
		return btnReadClock;
	}

	/**
	 * This method initializes lblNew	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblNew() {
		if (lblNew == null) {
			lblNew = new JLabel("New:");
			lblNew.setHorizontalTextPosition(SwingConstants.LEFT);
			lblNew.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return lblNew;
	}

	/**
	 * This method initializes edtClockNew	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdtClockNew() {
		if (edtClockNew == null) {
			edtClockNew = new JTextField();
			edtClockNew.setColumns(10);
		}
		return edtClockNew;
	}

	/**
	 * This method initializes btnAdjustClock	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnAdjustClock() {
		if (btnAdjustClock == null) {
			btnAdjustClock = new JButton("Adjust");
			btnAdjustClock.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnAdjustClock_click();
				}
			});
		}
		return btnAdjustClock;
	}

	/**
	 * This method initializes btnAdjustClockWithComputer	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnAdjustClockWithComputer() {
		if (btnAdjustClockWithComputer == null) {
			btnAdjustClockWithComputer = new JButton("Adjust with computer");
			btnAdjustClockWithComputer.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnAdjustClockWithComputer_click();
				}
			});
		}
		return btnAdjustClockWithComputer;
	}

	/**
	 * This method initializes pnlControlDevices	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlControlDevices() {
		if (pnlControlDevices == null) {
			pnlControlDevices = new JPanel();
			pnlControlDevices.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Control devices", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagLayout gbl_pnlControlDevices = new GridBagLayout();
			// Column 0, the device combo, takes the spare width; row 0 holds the captions and row
			// 1 the inputs beneath them.
			gbl_pnlControlDevices.columnWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0, 0.0};
			gbl_pnlControlDevices.rowWeights = new double[]{0.0, 0.0};
			pnlControlDevices.setLayout(gbl_pnlControlDevices);
			GridBagConstraints gbc_lblDevice = new GridBagConstraints();
			gbc_lblDevice.anchor = GridBagConstraints.WEST;
			gbc_lblDevice.insets = new Insets(4, 4, 0, 4);
			gbc_lblDevice.gridx = 0;
			gbc_lblDevice.gridy = 0;
			pnlControlDevices.add(getLblDevice(), gbc_lblDevice);
			GridBagConstraints gbc_lblInitialState = new GridBagConstraints();
			gbc_lblInitialState.insets = new Insets(4, 4, 0, 4);
			gbc_lblInitialState.gridx = 1;
			gbc_lblInitialState.gridy = 0;
			pnlControlDevices.add(getLblInitialState(), gbc_lblInitialState);
			GridBagConstraints gbc_lblCycles = new GridBagConstraints();
			gbc_lblCycles.anchor = GridBagConstraints.WEST;
			gbc_lblCycles.insets = new Insets(4, 4, 0, 4);
			gbc_lblCycles.gridx = 2;
			gbc_lblCycles.gridy = 0;
			pnlControlDevices.add(getLblCycles(), gbc_lblCycles);
			GridBagConstraints gbc_lblDeviceTime1 = new GridBagConstraints();
			gbc_lblDeviceTime1.anchor = GridBagConstraints.WEST;
			gbc_lblDeviceTime1.insets = new Insets(4, 4, 0, 4);
			gbc_lblDeviceTime1.gridx = 3;
			gbc_lblDeviceTime1.gridy = 0;
			pnlControlDevices.add(getLblDeviceTime1(), gbc_lblDeviceTime1);
			GridBagConstraints gbc_lblDeviceTime2 = new GridBagConstraints();
			gbc_lblDeviceTime2.anchor = GridBagConstraints.WEST;
			gbc_lblDeviceTime2.insets = new Insets(4, 4, 0, 4);
			gbc_lblDeviceTime2.gridx = 4;
			gbc_lblDeviceTime2.gridy = 0;
			pnlControlDevices.add(getLblDeviceTime2(), gbc_lblDeviceTime2);
			GridBagConstraints gbc_cboDevice = new GridBagConstraints();
			gbc_cboDevice.weightx = 1.0;
			gbc_cboDevice.insets = new Insets(4, 4, 4, 4);
			gbc_cboDevice.fill = GridBagConstraints.HORIZONTAL;
			gbc_cboDevice.gridx = 0;
			gbc_cboDevice.gridy = 1;
			pnlControlDevices.add(getCboDevice(), gbc_cboDevice);
			GridBagConstraints gbc_chkStartOn = new GridBagConstraints();
			gbc_chkStartOn.anchor = GridBagConstraints.WEST;
			gbc_chkStartOn.insets = new Insets(4, 0, 4, 4);
			gbc_chkStartOn.gridx = 1;
			gbc_chkStartOn.gridy = 1;
			pnlControlDevices.add(getChkStartOn(), gbc_chkStartOn);
			GridBagConstraints gbc_updCycles = new GridBagConstraints();
			gbc_updCycles.fill = GridBagConstraints.HORIZONTAL;
			gbc_updCycles.insets = new Insets(4, 4, 4, 4);
			gbc_updCycles.gridx = 2;
			gbc_updCycles.gridy = 1;
			pnlControlDevices.add(getUpdCycles(), gbc_updCycles);
			GridBagConstraints gbc_edtDeviceTime1 = new GridBagConstraints();
			gbc_edtDeviceTime1.insets = new Insets(4, 4, 4, 4);
			gbc_edtDeviceTime1.fill = GridBagConstraints.HORIZONTAL;
			gbc_edtDeviceTime1.gridx = 3;
			gbc_edtDeviceTime1.gridy = 1;
			pnlControlDevices.add(getEdtDeviceTime1(), gbc_edtDeviceTime1);
			GridBagConstraints gbc_edtDeviceTime2 = new GridBagConstraints();
			gbc_edtDeviceTime2.insets = new Insets(4, 4, 4, 4);
			gbc_edtDeviceTime2.fill = GridBagConstraints.HORIZONTAL;
			gbc_edtDeviceTime2.gridx = 4;
			gbc_edtDeviceTime2.gridy = 1;
			pnlControlDevices.add(getEdtDeviceTime2(), gbc_edtDeviceTime2);
			GridBagConstraints gbc_btnControlDevice = new GridBagConstraints();
			gbc_btnControlDevice.insets = new Insets(4, 4, 4, 4);
			gbc_btnControlDevice.gridx = 5;
			gbc_btnControlDevice.gridy = 1;
			pnlControlDevices.add(getBtnControlDevice(), gbc_btnControlDevice);
		}
		return pnlControlDevices;
	}

	/**
	 * This method initializes lblDevice	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblDevice() {
		if (lblDevice == null) {
			lblDevice = new JLabel("Device");
		}
		return lblDevice;
	}

	/**
	 * This method initializes lblInitialState	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblInitialState() {
		if (lblInitialState == null) {
			lblInitialState = new JLabel("Initial state");
		}
		return lblInitialState;
	}

	/**
	 * This method initializes lblCycles	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblCycles() {
		if (lblCycles == null) {
			lblCycles = new JLabel("Cycles");
		}
		return lblCycles;
	}

	/**
	 * This method initializes lblDeviceTime1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblDeviceTime1() {
		if (lblDeviceTime1 == null) {
			lblDeviceTime1 = new JLabel("Time1");
		}
		return lblDeviceTime1;
	}

	/**
	 * This method initializes lblDeviceTime2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblDeviceTime2() {
		if (lblDeviceTime2 == null) {
			lblDeviceTime2 = new JLabel("Time2");
		}
		return lblDeviceTime2;
	}

	/**
	 * This method initializes cboDevice	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getCboDevice() {
		if (cboDevice == null) {
			cboDevice = new JComboBox<>();
			// Fourteen entries: indexes 0 to 11 carry device numbers 1 to 12, and the last two
			// carry 15 and 16. btnControlDevice_click relies on this order.
			cboDevice.setModel(new DefaultComboBoxModel<>(new String[] {"GreenLED (1)", "RedLED (2)", "Backlight (3)", "Buzzer (4)", "Actuator1 (5)", "Actuator2 (6)", "Actuator3 (7)", "Actuator4 (8)", "Actuator5 (9)", "Pictogram1 (10)", "Pictogram2 (11)", "Pictogram3 (12)", "SensorGreenLED (15)", "SensorRedLED (16)"}));
		}
		return cboDevice;
	}

	/**
	 * This method initializes chkStartOn	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkStartOn() {
		if (chkStartOn == null) {
			chkStartOn = new JCheckBox("On");
			// Starts selected, so controlDevice is asked to start with the device on unless the
			// user clears the box.
			chkStartOn.setSelected(true);
		}
		return chkStartOn;
	}

	/**
	 * This method initializes updCycles	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	private JSpinner getUpdCycles() {
		if (updCycles == null) {
			updCycles = new JSpinner();
			updCycles.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					updCycles_stateChanged();
				}
			});
			// Starts at 1 with a step of 1 and no minimum or maximum.
			updCycles.setModel(new SpinnerNumberModel(new Integer(1), null, null, new Integer(1)));
			updCycles.setPreferredSize(new Dimension(40, 20));
			updCycles.setMinimumSize(new Dimension(40, 20));
		}
		return updCycles;
	}

	/**
	 * This method initializes edtDeviceTime1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdtDeviceTime1() {
		if (edtDeviceTime1 == null) {
			edtDeviceTime1 = new JTextField();
			// Both time fields start at 100.
			edtDeviceTime1.setText("100");
			edtDeviceTime1.setColumns(10);
		}
		return edtDeviceTime1;
	}

	/**
	 * This method initializes edtDeviceTime2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdtDeviceTime2() {
		if (edtDeviceTime2 == null) {
			edtDeviceTime2 = new JTextField();
			edtDeviceTime2.setText("100");
			edtDeviceTime2.setColumns(10);
		}
		return edtDeviceTime2;
	}

	/**
	 * This method initializes btnControlDevice	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnControlDevice() {
		if (btnControlDevice == null) {
			btnControlDevice = new JButton("Control");
			btnControlDevice.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnControlDevice_click();
				}
			});
		}
		return btnControlDevice;
	}

	/**
	 * This method initializes pnlSensors	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlSensors() {
		if (pnlSensors == null) {
			pnlSensors = new JPanel();
			pnlSensors.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Sensors", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagLayout gbl_pnlSensors = new GridBagLayout();
			pnlSensors.setLayout(gbl_pnlSensors);
			// Refresh and Auto-refresh span two rows in columns 0 and 1. The sensor boxes sit in
			// row 0, columns 2 to 9, with sensor i in column i + 2 and its digit below in row 1.
			// label_12 in column 10 takes the spare width.
			GridBagConstraints gbc_btnRefreshSensors = new GridBagConstraints();
			gbc_btnRefreshSensors.gridheight = 2;
			gbc_btnRefreshSensors.insets = new Insets(4, 4, 4, 4);
			gbc_btnRefreshSensors.gridx = 0;
			gbc_btnRefreshSensors.gridy = 0;
			pnlSensors.add(getBtnRefreshSensors(), gbc_btnRefreshSensors);
			GridBagConstraints gbc_chkAutoRefreshSensors = new GridBagConstraints();
			gbc_chkAutoRefreshSensors.gridheight = 2;
			gbc_chkAutoRefreshSensors.insets = new Insets(0, 0, 0, 5);
			gbc_chkAutoRefreshSensors.gridx = 1;
			gbc_chkAutoRefreshSensors.gridy = 0;
			pnlSensors.add(getChkAutoRefreshSensors(), gbc_chkAutoRefreshSensors);
			GridBagConstraints gbc_chkSensor0 = new GridBagConstraints();
			gbc_chkSensor0.insets = new Insets(0, 0, 4, 4);
			gbc_chkSensor0.gridx = 2;
			gbc_chkSensor0.gridy = 0;
			pnlSensors.add(getChkSensor0(), gbc_chkSensor0);
			GridBagConstraints gbc_chkSensor1 = new GridBagConstraints();
			gbc_chkSensor1.insets = new Insets(0, 0, 4, 4);
			gbc_chkSensor1.gridx = 3;
			gbc_chkSensor1.gridy = 0;
			pnlSensors.add(getChkSensor1(), gbc_chkSensor1);
			GridBagConstraints gbc_chkSensor2 = new GridBagConstraints();
			gbc_chkSensor2.insets = new Insets(0, 0, 4, 4);
			gbc_chkSensor2.gridx = 4;
			gbc_chkSensor2.gridy = 0;
			pnlSensors.add(getChkSensor2(), gbc_chkSensor2);
			GridBagConstraints gbc_chkSensor3 = new GridBagConstraints();
			gbc_chkSensor3.insets = new Insets(0, 0, 4, 4);
			gbc_chkSensor3.gridx = 5;
			gbc_chkSensor3.gridy = 0;
			pnlSensors.add(getChkSensor3(), gbc_chkSensor3);
			GridBagConstraints gbc_chkSensor4 = new GridBagConstraints();
			gbc_chkSensor4.insets = new Insets(0, 0, 4, 4);
			gbc_chkSensor4.gridx = 6;
			gbc_chkSensor4.gridy = 0;
			pnlSensors.add(getChkSensor4(), gbc_chkSensor4);
			GridBagConstraints gbc_chkSensor5 = new GridBagConstraints();
			gbc_chkSensor5.insets = new Insets(0, 0, 4, 4);
			gbc_chkSensor5.gridx = 7;
			gbc_chkSensor5.gridy = 0;
			pnlSensors.add(getChkSensor5(), gbc_chkSensor5);
			GridBagConstraints gbc_chkSensor6 = new GridBagConstraints();
			gbc_chkSensor6.insets = new Insets(0, 0, 4, 4);
			gbc_chkSensor6.gridx = 8;
			gbc_chkSensor6.gridy = 0;
			pnlSensors.add(getChkSensor6(), gbc_chkSensor6);
			GridBagConstraints gbc_chkSensor7 = new GridBagConstraints();
			gbc_chkSensor7.fill = GridBagConstraints.BOTH;
			gbc_chkSensor7.insets = new Insets(0, 0, 4, 4);
			gbc_chkSensor7.gridx = 9;
			gbc_chkSensor7.gridy = 0;
			pnlSensors.add(getChkSensor7(), gbc_chkSensor7);
			GridBagConstraints gbc_label_12 = new GridBagConstraints();
			gbc_label_12.weightx = 1.0;
			gbc_label_12.insets = new Insets(0, 0, 5, 0);
			gbc_label_12.gridx = 10;
			gbc_label_12.gridy = 0;
			pnlSensors.add(getLabel_12(), gbc_label_12);
			GridBagConstraints gbc_label_2 = new GridBagConstraints();
			gbc_label_2.insets = new Insets(0, 0, 0, 5);
			gbc_label_2.gridx = 2;
			gbc_label_2.gridy = 1;
			pnlSensors.add(getLabel_2(), gbc_label_2);
			GridBagConstraints gbc_label_3 = new GridBagConstraints();
			gbc_label_3.insets = new Insets(0, 0, 0, 5);
			gbc_label_3.gridx = 3;
			gbc_label_3.gridy = 1;
			pnlSensors.add(getLabel_3(), gbc_label_3);
			GridBagConstraints gbc_label_4 = new GridBagConstraints();
			gbc_label_4.insets = new Insets(0, 0, 0, 5);
			gbc_label_4.gridx = 4;
			gbc_label_4.gridy = 1;
			pnlSensors.add(getLabel_4(), gbc_label_4);
			GridBagConstraints gbc_label_5 = new GridBagConstraints();
			gbc_label_5.insets = new Insets(0, 0, 0, 5);
			gbc_label_5.gridx = 5;
			gbc_label_5.gridy = 1;
			pnlSensors.add(getLabel_5(), gbc_label_5);
			GridBagConstraints gbc_label_6 = new GridBagConstraints();
			gbc_label_6.insets = new Insets(0, 0, 0, 5);
			gbc_label_6.gridx = 6;
			gbc_label_6.gridy = 1;
			pnlSensors.add(getLabel_6(), gbc_label_6);
			GridBagConstraints gbc_label_7 = new GridBagConstraints();
			gbc_label_7.insets = new Insets(0, 0, 0, 5);
			gbc_label_7.gridx = 7;
			gbc_label_7.gridy = 1;
			pnlSensors.add(getLabel_7(), gbc_label_7);
			GridBagConstraints gbc_label_8 = new GridBagConstraints();
			gbc_label_8.insets = new Insets(0, 0, 0, 5);
			gbc_label_8.gridx = 8;
			gbc_label_8.gridy = 1;
			pnlSensors.add(getLabel_8(), gbc_label_8);
			GridBagConstraints gbc_label_9 = new GridBagConstraints();
			gbc_label_9.insets = new Insets(0, 0, 0, 5);
			gbc_label_9.gridx = 9;
			gbc_label_9.gridy = 1;
			pnlSensors.add(getLabel_9(), gbc_label_9);
		}
		return pnlSensors;
	}

	/**
	 * This method initializes btnRefreshSensors	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRefreshSensors() {
		if (btnRefreshSensors == null) {
			btnRefreshSensors = new JButton("Refresh");
			btnRefreshSensors.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					btnRefreshSensors_click();
				}
			});
		}
		return btnRefreshSensors;
	}

	/**
	 * This method initializes chkAutoRefreshSensors	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkAutoRefreshSensors() {
		if (chkAutoRefreshSensors == null) {
			chkAutoRefreshSensors = new JCheckBox("Auto-refresh");
			chkAutoRefreshSensors.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					chkAutoRefreshSensors_click();
				}
			});
		}
		return chkAutoRefreshSensors;
	}

	/**
	 * This method initializes chkSensor0	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSensor0() {
		if (chkSensor0 == null) {
			chkSensor0 = new JCheckBox("");
			// Disabled so the user cannot change it; it only shows the state read by
			// refreshSensors. The other seven sensor boxes are built the same way.
			chkSensor0.setEnabled(false);
		}
		return chkSensor0;
	}

	/**
	 * This method initializes chkSensor1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSensor1() {
		if (chkSensor1 == null) {
			chkSensor1 = new JCheckBox("");
			chkSensor1.setEnabled(false);
		}
		return chkSensor1;
	}

	/**
	 * This method initializes chkSensor2	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSensor2() {
		if (chkSensor2 == null) {
			chkSensor2 = new JCheckBox("");
			chkSensor2.setEnabled(false);
		}
		return chkSensor2;
	}

	/**
	 * This method initializes chkSensor3	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSensor3() {
		if (chkSensor3 == null) {
			chkSensor3 = new JCheckBox("");
			chkSensor3.setEnabled(false);
		}
		return chkSensor3;
	}

	/**
	 * This method initializes chkSensor4	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSensor4() {
		if (chkSensor4 == null) {
			chkSensor4 = new JCheckBox("");
			chkSensor4.setEnabled(false);
		}
		return chkSensor4;
	}

	/**
	 * This method initializes chkSensor5	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSensor5() {
		if (chkSensor5 == null) {
			chkSensor5 = new JCheckBox("");
			chkSensor5.setEnabled(false);
		}
		return chkSensor5;
	}

	/**
	 * This method initializes chkSensor6	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSensor6() {
		if (chkSensor6 == null) {
			chkSensor6 = new JCheckBox("");
			chkSensor6.setEnabled(false);
		}
		return chkSensor6;
	}

	/**
	 * This method initializes chkSensor7	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkSensor7() {
		if (chkSensor7 == null) {
			chkSensor7 = new JCheckBox("");
			chkSensor7.setEnabled(false);
		}
		return chkSensor7;
	}

	/**
	 * This method initializes label_2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_2() {
		if (label_2 == null) {
			label_2 = new JLabel("0");
		}
		return label_2;
	}

	/**
	 * This method initializes label_3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_3() {
		if (label_3 == null) {
			label_3 = new JLabel("1");
		}
		return label_3;
	}

	/**
	 * This method initializes label_4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_4() {
		if (label_4 == null) {
			label_4 = new JLabel("2");
		}
		return label_4;
	}

	/**
	 * This method initializes label_5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_5() {
		if (label_5 == null) {
			label_5 = new JLabel("3");
		}
		return label_5;
	}

	/**
	 * This method initializes label_6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_6() {
		if (label_6 == null) {
			label_6 = new JLabel("4");
		}
		return label_6;
	}

	/**
	 * This method initializes label_7	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_7() {
		if (label_7 == null) {
			label_7 = new JLabel("5");
		}
		return label_7;
	}

	/**
	 * This method initializes label_8	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_8() {
		if (label_8 == null) {
			label_8 = new JLabel("6");
		}
		return label_8;
	}

	/**
	 * This method initializes label_9	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_9() {
		if (label_9 == null) {
			label_9 = new JLabel("7");
		}
		return label_9;
	}

	/**
	 * This method initializes label_12	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel_12() {
		if (label_12 == null) {
			// A blank spacer whose weight pushes the sensor boxes to the left.
			label_12 = new JLabel(" ");
		}
		return label_12;
	}

	/**
	 * This method initializes pnlOtherCommands	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlOtherCommands() {
		if (pnlOtherCommands == null) {
			pnlOtherCommands = new JPanel();
			pnlOtherCommands.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Other commands", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagLayout gbl_pnlOtherCommands = new GridBagLayout();
			pnlOtherCommands.setLayout(gbl_pnlOtherCommands);
			GridBagConstraints gbc_btnRestartEquipment = new GridBagConstraints();
			gbc_btnRestartEquipment.insets = new Insets(4, 4, 4, 4);
			gbc_btnRestartEquipment.gridx = 0;
			gbc_btnRestartEquipment.gridy = 0;
			pnlOtherCommands.add(getBtnRestartEquipment(), gbc_btnRestartEquipment);
			GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
			gbc_lblNewLabel_2.weightx = 1.0;
			gbc_lblNewLabel_2.gridx = 1;
			gbc_lblNewLabel_2.gridy = 0;
			pnlOtherCommands.add(getLblNewLabel_2(), gbc_lblNewLabel_2);
		}
		return pnlOtherCommands;
	}

	/**
	 * This method initializes btnRestartEquipment	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRestartEquipment() {
		if (btnRestartEquipment == null) {
			btnRestartEquipment = new JButton("Restart equipment");
			btnRestartEquipment.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					btnRestartEquipment_actionPerformed();
				}
			});
		}
		return btnRestartEquipment;
	}

	/**
	 * This method initializes lblNewLabel_2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblNewLabel_2() {
		if (lblNewLabel_2 == null) {
			// A blank filler that takes the spare width beside the restart button.
			lblNewLabel_2 = new JLabel("  ");
		}
		return lblNewLabel_2;
	}

	/**
	 * This method initializes lblOriginT	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblOriginT() {
		if (lblOriginT == null) {
			lblOriginT = new JLabel("Origin:");
		}
		return lblOriginT;
	}

	/**
	 * This method initializes lblOrigin	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblOrigin() {
		if (lblOrigin == null) {
			// Shows "?" until the first image event sets the origin.
			lblOrigin = new JLabel("?");
		}
		return lblOrigin;
	}

	/**
	 * This method initializes chkImageEventActive	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkImageEventActive() {
		if (chkImageEventActive == null) {
			chkImageEventActive = new JCheckBox("Event active");
			chkImageEventActive.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					chkImageEventActive_click();
				}
			});
			// Starts selected; btnConnect_click sends this state on every connect.
			chkImageEventActive.setSelected(true);
		}
		return chkImageEventActive;
	}

	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			// The image label sits in a scroll pane, so images larger than the tab can be
			// scrolled.
			scrollPane.setViewportView(getLblImage());
		}
		return scrollPane;
	}

	/**
	 * This method initializes lblImage	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblImage() {
		if (lblImage == null) {
			lblImage = new JLabel();
			lblImage.setText("");
		}
		return lblImage;
	}

	/**
	 * This method initializes pnlNumericOptions	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlNumericOptions() {
		if (pnlNumericOptions == null) {
			pnlNumericOptions = new JPanel();
			pnlNumericOptions.setBorder(new TitledBorder(
					new LineBorder(new Color(160, 160, 160)),
					"Numeric options", TitledBorder.LEADING, TitledBorder.TOP,
					null, new Color(0, 0, 0)));
			GridBagLayout gbl_pnlNumericOptions = new GridBagLayout();
			// Column 5 holds Get and Set. The combo spans columns 1 to 4 and, together with the
			// Permanent box, carries the weight that absorbs spare width.
			gbl_pnlNumericOptions.columnWidths = new int[7];
			gbl_pnlNumericOptions.rowHeights = new int[3];
			gbl_pnlNumericOptions.columnWeights = new double[] { 0.0, 0.0, 0.0,
					0.0, 0.0, 0.0, Double.MIN_VALUE };
			gbl_pnlNumericOptions.rowWeights = new double[] { 0.0, 0.0,
					Double.MIN_VALUE };
			pnlNumericOptions.setLayout(gbl_pnlNumericOptions);
			GridBagConstraints gbc_lblOption = new GridBagConstraints();
			gbc_lblOption.anchor = GridBagConstraints.WEST;
			gbc_lblOption.insets = new Insets(4, 4, 4, 4);
			gbc_lblOption.gridx = 0;
			gbc_lblOption.gridy = 0;
			pnlNumericOptions.add(getLblOption(), gbc_lblOption);
			GridBagConstraints gbc_cboConfiguration = new GridBagConstraints();
			gbc_cboConfiguration.fill = GridBagConstraints.BOTH;
			gbc_cboConfiguration.anchor = GridBagConstraints.WEST;
			gbc_cboConfiguration.gridwidth = 4;
			gbc_cboConfiguration.weightx = 1;
			gbc_cboConfiguration.insets = new Insets(4, 4, 4, 4);
			gbc_cboConfiguration.gridx = 1;
			gbc_cboConfiguration.gridy = 0;
			pnlNumericOptions.add(getCboConfiguration(), gbc_cboConfiguration);
			GridBagConstraints gbc_btnGetValueNumeric = new GridBagConstraints();
			gbc_btnGetValueNumeric.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnGetValueNumeric.insets = new Insets(4, 4, 4, 4);
			gbc_btnGetValueNumeric.gridx = 5;
			gbc_btnGetValueNumeric.gridy = 0;
			pnlNumericOptions.add(getBtnGetValueNumeric(),
					gbc_btnGetValueNumeric);
			GridBagConstraints gbc_lblValue = new GridBagConstraints();
			gbc_lblValue.anchor = GridBagConstraints.WEST;
			gbc_lblValue.insets = new Insets(4, 4, 4, 4);
			gbc_lblValue.gridx = 0;
			gbc_lblValue.gridy = 1;
			pnlNumericOptions.add(getLblValue(), gbc_lblValue);
			GridBagConstraints gbc_edtValueDecimal = new GridBagConstraints();
			gbc_edtValueDecimal.anchor = GridBagConstraints.WEST;
			gbc_edtValueDecimal.insets = new Insets(4, 4, 4, 4);
			gbc_edtValueDecimal.gridx = 1;
			gbc_edtValueDecimal.gridy = 1;
			pnlNumericOptions.add(getEdtValueDecimal(), gbc_edtValueDecimal);
			GridBagConstraints gbc_lblHex = new GridBagConstraints();
			gbc_lblHex.anchor = GridBagConstraints.WEST;
			gbc_lblHex.insets = new Insets(4, 4, 0, 4);
			gbc_lblHex.gridx = 2;
			gbc_lblHex.gridy = 1;
			pnlNumericOptions.add(getLblHex(), gbc_lblHex);
			GridBagConstraints gbc_edtValueHex = new GridBagConstraints();
			gbc_edtValueHex.anchor = GridBagConstraints.WEST;
			gbc_edtValueHex.insets = new Insets(4, 4, 4, 4);
			gbc_edtValueHex.gridx = 3;
			gbc_edtValueHex.gridy = 1;
			pnlNumericOptions.add(getEdtValueHex(), gbc_edtValueHex);
			GridBagConstraints gbc_chkNumericPermanent = new GridBagConstraints();
			gbc_chkNumericPermanent.weightx = 1;
			gbc_chkNumericPermanent.anchor = GridBagConstraints.EAST;
			gbc_chkNumericPermanent.insets = new Insets(4, 4, 4, 4);
			gbc_chkNumericPermanent.gridx = 4;
			gbc_chkNumericPermanent.gridy = 1;
			pnlNumericOptions.add(getChkNumericPermanent(),
					gbc_chkNumericPermanent);
			GridBagConstraints gbc_btnSetValueNumeric = new GridBagConstraints();
			gbc_btnSetValueNumeric.anchor = GridBagConstraints.NORTH;
			gbc_btnSetValueNumeric.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnSetValueNumeric.insets = new Insets(4, 4, 4, 4);
			gbc_btnSetValueNumeric.gridx = 5;
			gbc_btnSetValueNumeric.gridy = 1;
			pnlNumericOptions.add(getBtnSetValueNumeric(),
					gbc_btnSetValueNumeric);
		}
		return pnlNumericOptions;
	}

	/**
	 * This method initializes lblOption	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblOption() {
		if (lblOption == null) {
			lblOption = new JLabel("Option:");
		}
		return lblOption;
	}

	/**
	 * This method initializes cboConfiguration	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getCboConfiguration() {
		if (cboConfiguration == null) {
			cboConfiguration = new JComboBox<>();
			cboConfiguration.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cboConfiguration_actionPerformed();
				}
			});
			// Seventeen entries whose two-digit prefix equals list index + 1, which is how the
			// handlers compute the configuration number. The combo is editable, so other numbers
			// can be typed.
			cboConfiguration.setModel(new DefaultComboBoxModel<>(new String[] {
					"01 - Turnstile", "02 - Activation", "03 - Contrast",
					"04 - (Reserved)", "05 - Heartbeat interval",
					"06 - Hearbeat timeout",
					"07 - Notification acknowlege time", "08 - (Reserved)",
					"09 - Card readers", "10 - Monitor sensor up",
					"11 - Monitor sensor down", "12 - Edit flags",
					"13 - Edit coordinates", "14 - Edit field size",
					"15 - Edit timeout", "16 - Push button",
					"17 - Fingerprint readers" }));
			cboConfiguration.setEditable(true);
		}
		return cboConfiguration;
	}

	/**
	 * Computes the configuration number the same way as the button handlers. The switch has only a
	 * default branch, so a selection change has no other effect.
	 */
	private void cboConfiguration_actionPerformed() {
		int configuration = cboConfiguration.getSelectedIndex() + 1;
		switch (configuration) {
		default:
			break;
		}
	}

	/**
	 * This method initializes lblValue	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblValue() {
		if (lblValue == null) {
			lblValue = new JLabel("Value:");
		}
		return lblValue;
	}

	/**
	 * This method initializes edtValueDecimal	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdtValueDecimal() {
		if (edtValueDecimal == null) {
			edtValueDecimal = new JTextField();
			// keyTyped arrives before the typed character is in the field's text. Posting the
			// update makes it run after the event is handled and the text has changed.
			edtValueDecimal.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					SwingUtilities.invokeLater(new Runnable(){

						@Override
						public void run() {
							edtValueDecimal_keyTyped();
						}
					});
				}
			});
			edtValueDecimal.setMinimumSize(new Dimension(30, 20));
			edtValueDecimal.setColumns(10);
		}
		return edtValueDecimal;
	}

	/**
	 * This method initializes edtValueHex	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdtValueHex() {
		if (edtValueHex == null) {
			edtValueHex = new JTextField();
			// Uses the same deferral as the decimal field, but updates in the other direction.
			edtValueHex.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					SwingUtilities.invokeLater(new Runnable(){

						@Override
						public void run() {
							edtValueHex_keyTyped();
						}
					});
				}
			});
			edtValueHex.setMinimumSize(new Dimension(30, 20));
			edtValueHex.setColumns(10);
		}
		return edtValueHex;
	}

	/**
	 * This method initializes btnGetValueNumeric	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnGetValueNumeric() {
		if (btnGetValueNumeric == null) {
			btnGetValueNumeric = new JButton("Get value");
			btnGetValueNumeric.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnGetValueNumeric_click();
				}
			});
		}
		return btnGetValueNumeric;
	}

	/**
	 * This method initializes btnSetValueNumeric	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetValueNumeric() {
		if (btnSetValueNumeric == null) {
			btnSetValueNumeric = new JButton("Set value");
			btnSetValueNumeric.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnSetValueNumeric_click();
				}
			});
		}
		return btnSetValueNumeric;
	}

	/**
	 * This method initializes lblHex	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLblHex() {
		if (lblHex == null) {
			lblHex = new JLabel("Hex:");
		}
		return lblHex;
	}

	/**
	 * This method initializes chkNumericPermanent	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkNumericPermanent() {
		if (chkNumericPermanent == null) {
			chkNumericPermanent = new JCheckBox("Permanent");
		}
		return chkNumericPermanent;
	}

	/**
	 * This method initializes chkPingEnabled	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkPingEnabled() {
		if (chkPingEnabled == null) {
			chkPingEnabled = new JCheckBox("Ping enabled");
			chkPingEnabled.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					chkPingEnabled_click();
				}
			});
			// Starts selected, but the terminal receives this box's state only when the box is
			// clicked.
			chkPingEnabled.setSelected(true);
		}
		return chkPingEnabled;
	}
	private JLayeredPane getLayeredPanel() {
		if (layeredPanel == null) {
			// disabledPane starts on layer 0, below tbpContent's layer 1, and windowOpened raises
			// it to layer 2.
			layeredPanel = new JLayeredPane();
			disabledPane = new GlassPane();
			layeredPanel.setLayer(disabledPane, 0);
			GroupLayout gl_layeredPanel = new GroupLayout(layeredPanel);
			// Both components join the same parallel groups, so they share one area: 621 by 373 by
			// default and growing without limit. They overlap exactly, and the layer decides which
			// one is on top.
			gl_layeredPanel.setHorizontalGroup(
				gl_layeredPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(disabledPane, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
					.addComponent(getTbpContent(), GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
			);
			gl_layeredPanel.setVerticalGroup(
				gl_layeredPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(disabledPane, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
					.addComponent(getTbpContent(), GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
			);
			layeredPanel.setLayout(gl_layeredPanel);
		}
		return layeredPanel;
	}
	/**
	 * This method initializes pnlTop	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlTop() {
		if (pnlTop == null) {
			pnlTop = new JPanel();
			GridBagLayout gbl_pnlTop = new GridBagLayout();
			// Row 0 holds Clear, Copy to clipboard across columns 1 to 3, the sensor monitor grid
			// spanning both rows in column 4, and Thread events. Row 1 holds Turnstile across
			// columns 0 and 1, the two direction buttons, and Monitor heartbeat. Column 5 takes
			// the spare width.
			gbl_pnlTop.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0};
			gbl_pnlTop.rowHeights = new int[]{0, 0, 0};
			gbl_pnlTop.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
			gbl_pnlTop.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			pnlTop.setLayout(gbl_pnlTop);
			GridBagConstraints gbc_btnClearEvents = new GridBagConstraints();
			gbc_btnClearEvents.insets = new Insets(4, 4, 5, 5);
			gbc_btnClearEvents.gridx = 0;
			gbc_btnClearEvents.gridy = 0;
			pnlTop.add(getBtnClearEvents(), gbc_btnClearEvents);
			GridBagConstraints gbc_btnCopyToClipboard = new GridBagConstraints();
			gbc_btnCopyToClipboard.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnCopyToClipboard.gridwidth = 3;
			gbc_btnCopyToClipboard.insets = new Insets(4, 4, 5, 5);
			gbc_btnCopyToClipboard.gridx = 1;
			gbc_btnCopyToClipboard.gridy = 0;
			pnlTop.add(getBtnCopyToClipboard(), gbc_btnCopyToClipboard);
			GridBagConstraints gbc_jpnlEventsRest = new GridBagConstraints();
			gbc_jpnlEventsRest.anchor = GridBagConstraints.WEST;
			gbc_jpnlEventsRest.gridheight = 2;
			gbc_jpnlEventsRest.gridx = 4;
			gbc_jpnlEventsRest.gridy = 0;
			pnlTop.add(getJpnlEventsRest(), gbc_jpnlEventsRest);
			GridBagConstraints gbc_chkThreadEvents = new GridBagConstraints();
			gbc_chkThreadEvents.anchor = GridBagConstraints.WEST;
			gbc_chkThreadEvents.insets = new Insets(4, 4, 4, 4);
			gbc_chkThreadEvents.gridx = 5;
			gbc_chkThreadEvents.gridy = 0;
			pnlTop.add(getChkThreadEvents(), gbc_chkThreadEvents);
			GridBagConstraints gbc_chkTurnstile = new GridBagConstraints();
			gbc_chkTurnstile.anchor = GridBagConstraints.WEST;
			gbc_chkTurnstile.gridwidth = 2;
			gbc_chkTurnstile.insets = new Insets(4, 4, 4, 5);
			gbc_chkTurnstile.gridx = 0;
			gbc_chkTurnstile.gridy = 1;
			pnlTop.add(getChkTurnstile(), gbc_chkTurnstile);
			GridBagConstraints gbc_jbtnTurnstileDir1 = new GridBagConstraints();
			gbc_jbtnTurnstileDir1.fill = GridBagConstraints.HORIZONTAL;
			gbc_jbtnTurnstileDir1.insets = new Insets(4, 4, 4, 5);
			gbc_jbtnTurnstileDir1.gridx = 2;
			gbc_jbtnTurnstileDir1.gridy = 1;
			pnlTop.add(getJbtnTurnstileDir1(), gbc_jbtnTurnstileDir1);
			GridBagConstraints gbc_jbtnTurnstileDir2 = new GridBagConstraints();
			gbc_jbtnTurnstileDir2.insets = new Insets(4, 4, 4, 5);
			gbc_jbtnTurnstileDir2.fill = GridBagConstraints.HORIZONTAL;
			gbc_jbtnTurnstileDir2.gridx = 3;
			gbc_jbtnTurnstileDir2.gridy = 1;
			pnlTop.add(getJbtnTurnstileDir2(), gbc_jbtnTurnstileDir2);
			GridBagConstraints gbc_chkMonitorHeartbeat = new GridBagConstraints();
			gbc_chkMonitorHeartbeat.insets = new Insets(4, 4, 4, 4);
			gbc_chkMonitorHeartbeat.anchor = GridBagConstraints.WEST;
			gbc_chkMonitorHeartbeat.gridx = 5;
			gbc_chkMonitorHeartbeat.gridy = 1;
			pnlTop.add(getChkMonitorHeartbeat(), gbc_chkMonitorHeartbeat);
		}
		return pnlTop;
	}
	/**
	 * This method initializes chkThreadEvents	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkThreadEvents() {
		if (chkThreadEvents == null) {
			chkThreadEvents = new JCheckBox("Thread events");
			// Starts unticked; every change of state, from a click or from code, calls
			// chkThreadEvents_click.
			chkThreadEvents.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkThreadEvents_click();
				}
			});
		}
		return chkThreadEvents;
	}
	/**
	 * This method initializes chkMonitorHeartbeat	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkMonitorHeartbeat() {
		if (chkMonitorHeartbeat == null) {
			chkMonitorHeartbeat = new JCheckBox("Monitor heartbeat");
			// Selected before the listener is attached, so setting the starting state sends
			// nothing to the terminal.
			chkMonitorHeartbeat.setSelected(true);
			chkMonitorHeartbeat.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					chkMonitorHeartbeat_click();
				}
			});
		}
		return chkMonitorHeartbeat;
	}
}
