/*
 * Runs a Swing window that drives the Welberel biometric SDK. It configures a fingerprint source
 * (a local sensor or a network terminal), connects a WelberelFPBase to a biometric server, and
 * offers enrollment, identification, verification, candidate search, database maintenance and
 * template or image operations. The frame builds every widget in initialize() but creates the SDK
 * objects only when the window opens, so a tab listener that fires during construction checks
 * neoCapture for null. One WelberelFPBase is shared by the embedded WelberelFPCapture component,
 * which reports through CaptureEvent callbacks, and by the Maintenance and Templates handlers,
 * which call it directly. Selecting an Operation subpage sets the capture mode, and settings
 * persist in SampleNKBio.properties in the working directory.
 */
package com.welberel.sample;

import com.welberel.biosol.BioLibrary;
import com.welberel.biosol.CaptureAdapter;
import com.welberel.biosol.CaptureEvent;
import com.welberel.biosol.IdentifyResult;
import com.welberel.biosol.TemplateFormat;
import com.welberel.biosol.WelberelFPBase;
import com.welberel.biosol.WelberelFPCapture;
import com.welberel.biosol.WelberelFPCapture.OperationMode;
import com.welberel.biosol.WelberelFPCount;
import com.welberel.biosol.WelberelFPException;
import com.welberel.biosol.WelberelFPImage;
import com.welberel.biosol.WelberelFPInfo;
import com.welberel.biosol.WelberelFPPerson;
import com.welberel.biosol.WelberelFPTemplate;
import com.welberel.hwsdk.HardwareType;
import com.welberel.hwsdk.ValueType;
import com.welberel.hwsdk.WelberelFPTerminal;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Properties;
import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Main window of the sample. Swing builds the widget tree once, in initialize(). The SDK objects
 * neoBase, neoCapture and neoTerminal are created later: the first two when the window opens, the
 * terminal on demand. After that, every action handler and capture callback reads and writes those
 * shared fields on the event thread.
 */
@SuppressWarnings("serial")
public class SampleNKBioSimple extends JFrame {

	/**
	 * This is a plain holder with no constructor. Unset fields keep Java defaults: null strings,
	 * false flags and a resolution of 0.
	 *
	 * Persisted settings. Booleans are stored as "1"/"0", and on load anything except "0" reads as
	 * true.
	 */
	private static class Configuration {
		/**
		 * Server address put into txtServerAddress by showConfiguration. When the properties file
		 * has no entry, it defaults to whatever neoBase.getServerAddress() returns when the window
		 * opens.
		 */
		String serverAddress;
		/**
		 * True selects the local-sensor path in applyConfiguration and showConfiguration; false
		 * selects the network-terminal path. Saved as "useLocal" and set from whichever capture
		 * subtab is visible when Save is clicked.
		 */
		boolean useLocal;

		/**
		 * Sensor serial number for both paths. An empty string on the local path means "use sensor
		 * index 0" in applyConfiguration. Loaded with a default of "", and the save handler turns
		 * a null combo selection into "", so it is not null after the window opens.
		 */
		String sensorSerialNumber;
		/**
		 * Terminal IP address, used only on the network path. The local branch of the save handler
		 * does not change it, so a previously loaded address is written back unchanged.
		 */
		String sensorIPAddress;

		/**
		 * Scan resolution passed to neoCapture.setResolution. Loaded from "sensorResolution"; a
		 * missing or non-numeric value falls back to 500.
		 */
		int sensorResolution;
		/**
		 * Mirrors the "Extract minutiae locally" checkbox; showConfiguration copies it into that
		 * checkbox.
		 */
		boolean extractLocally;
	}

	/**
	 * Indices of the pages in tbpGlobal. They hold only because initialize adds the pages in this
	 * order (Configuration, Operation, Maintenance, Templates); reordering the addTab calls breaks
	 * tbpGlobal_stateChanged and enableOperations.
	 */
	private static final int GP_Configuration = 0;
	private static final int GP_Operation = 1;
	private static final int GP_Maintenance = 2;
	private static final int GP_Templates = 3;

	/**
	 * Indices of the subpages in tbpOperation, in the order initialize adds them.
	 * tbpOperation_stateChanged and enableOperations map these indices to capture operation modes,
	 * so they must stay in step with the addTab calls.
	 */
	private static final int OP_Inactive = 0;
	private static final int OP_Visualize = 1;
	private static final int OP_Enrollment = 2;
	private static final int OP_Identification = 3;
	private static final int OP_Verification = 4;

	/**
	 * Candidates is the sixth subpage, added after Verification. enableOperations does not disable
	 * it, unlike the Enrollment, Identification and Verification subpages.
	 */
	private static final int OP_Candidates = 5;
	
	private static final int TO_Enroll = 0;
	private static final int TO_Identify = 1;
	private static final int TO_Verify = 2;
	private static final int TO_Get = 3;

	private Configuration configuration;
	/**
	 * Shared connection to the biometric server. It is created in this_windowOpened and handed to
	 * neoCapture via setBase, and the Maintenance and Templates handlers call it directly.
	 */
	private WelberelFPBase neoBase;
	/**
	 * Capture component embedded in pnlCapture. Its operation mode follows the selected Operation
	 * subpage, and its events are routed to the neoCapture_* methods.
	 */
	private WelberelFPCapture neoCapture;
	/**
	 * Network terminal. It stays null until createNeoTerminal runs on the first Activate, so every
	 * use outside the Activate and Deactivate handlers checks it for null.
	 */
	private WelberelFPTerminal neoTerminal;
	/**
	 * Set true by neoCapture_endCapture after a successful capture and false once an enrollment
	 * starts or is confirmed. btnEnrollRestart asks for confirmation only while it is true.
	 */
	private boolean readyToEnroll;
	/**
	 * Absolute path of the last loaded template file. The template handlers use only its file
	 * name, in their result text. showTemplateData resets it to "" when no data is held.
	 */
	private String templateFileName = "";

	/**
	 * Template bytes on which the Templates tab operates. The Load and Get handlers set them;
	 * Enroll, Identify, Verify, Candidates and Save read them.
	 */
	private byte[] templateData;
	/**
	 * Directory of the last image picked by the image handlers, reused as the chooser's start
	 * directory. It is null until the first pick, and JFileChooser.setCurrentDirectory(null) falls
	 * back to the user's default directory.
	 */
	private File lastSelectedDir;

	//-------------------------------------------------------
	//	BEGIN OF SWING (AWT) CODE
	//-------------------------------------------------------
	
	private JPanel contentPane;
	
	private JTabbedPane tbpGlobal;
	private JPanel pnlConfiguration;
	private JPanel pnlOperation;
	private JPanel pnlMaintenance;
	private JPanel pnlTemplates;

	
	//tab Configuration
	
	private JPanel pnlFingerprintCapture;
	private JTabbedPane tbpFingerprintCapture;
	private JPanel pnlFPLocalSensor;
	private JLabel lblSensorInfo;
	private JButton btnRedetectSensors;
	private JComboBox<String> cboSensor;
	private JButton btnTestSensor;
	private JTextField txtLSResolution;
	private JPanel pnlFPNetworkEquipment;
	private JTextField txtNESerialNumber;
	private JButton btnActivate;
	private JButton btnDeactivate;
	private JLabel lblNEStatus;
	private JTextField txtNEIPAddress;
	private JTextField txtNEResolution;
	private JLabel lblReceiveBiometric;
	private JComboBox<String> cboTemplateOption;
	private JPanel pnlBiometricServer;
	private JTextField txtServerAddress;
	private JPasswordField txtServerKey;
	private JCheckBox chkExtractMinutiaeLocally;
	private JButton btnConnect;
	private JButton btnDisconnect;
	private JLabel lblConnectionStatus;
	private JLabel lblConnectionMessage;
	private JButton btnGoToIdentification;
	private JCheckBox chkThreadEvents;
	private JButton btnSaveConfiguration;
	
	//End tab Configuration
	
	//Tab operation
	
	private JTabbedPane tbpOperation;
	
	private JPanel pnlOperationInactive; //Page of state inactive
	private JPanel pnlOperationVisualize; //Page of state visualize
	private JPanel pnlOperationEnrollment; //Page of state enrollment
	private JLabel lblEnrollMessage;
	private JButton btnEnrollRestart;
	private JTextField txtCodeToEnroll;
	private JLabel lblWarningLowQuality;
	private JComboBox<String> cboFingerToEnroll;
	private JCheckBox chkGroupToEnroll;
	private JTextField txtGroupToEnroll;
	private JButton btnEnrollConfirm;
	
	private JPanel pnlOperationIdentification; //Page of state identification
	private JLabel lblSearchResult;
	private JLabel lblSearchScore;
	private JLabel lblSearchTime;
	private JCheckBox chkDisplayMessages;

	private JPanel pnlOperationVerification; //Page of state verification
	private JTextField txtCodeToVerify;
	private JSpinner spnVerificationThreshold;
	private JButton btnVerify;
	private JLabel lblVerificationResult;
	
	private JPanel pnlCapture; //Capture panel

	//End tab operation
	
	//Tab maintenance
	
	private JLabel lblFingerprintCount;
	private JButton btnUpdateFingerprintCount;
	private JButton btnDetail;
	
	private JPanel pnlPersonInformation;
	private JTextField txtCodeToGetInfo;
	private JButton btnGetInfoByCode;
	private JButton btnGetInfosForCode;
	private JTextField txtFingerprintCountForCode;
	private JTextField txtIdsForCode;
	private JTextField txtPersonText;
	private JButton btnSetPersonText;
	private JTextField txtPersonGroup;
	private JButton btnSetPersonGroup;
	
	private JPanel pnlFingerprintInformation;
	private JTextField txtIdToGetInfo;
	private JButton btnGetInfoById;
	private JTextField txtIndexToGetInfo;
	private JButton btnGetInfoByIndex;
	private JTextField txtCodeForId;
	private JTextField txtFingerIndexForId;
	private JLabel lblStatistics;
	
	private JPanel pnlDeleteFingerprints;
	private JTextField txtCodeToDelete;
	private JButton btnDeletePersonFingerprints;
	private JTextField txtIdToDelete;
	private JButton btnDeleteFingerprint;
	private JTextField txtThreshold;
	private JLabel lblThreshold;
	
	//End tab maintenance
	
	//Tab templates
	private JPanel pnlTemplate;
	private JComboBox<TemplateFormat> cboTemplateFormat;
	private JTextField txtTemplateId;
	private JTextField txtTemplateCode;
	private JTextField txtTemplateFingerIndex;
	private JTextField txtTemplateData;
	private JLabel lblTemplateSize;
	private JButton btnTemplateSaveData;
	private JButton btnTemplateLoadData;
	private JTextField txtFileName;
	
	private JPanel pnlImageOperations;
	private JTextField txtImageResolution;
	private JButton btnLoadImageIdentify;
		
	private JPanel grbTemplateResult;
	private JLabel lblTemplateResult;
	private JPanel panel;
	private JButton btnGetTemplate;
	private JButton btnEnrollTemplate;
	private JButton btnIdentifyTemplate;
	private JButton btnVerifyTemplate;
	private JCheckBox chkUseFileNameCode;
	private JPanel pnlOperationCandidates;
	private JLabel label;
	private JLabel label_1;
	private JTextField txtCandidates;
	private JLabel label_2;
	private JLabel lblSearchTimeC;
	private JButton btnSearchCandidatesTemplate;
	private JButton btnSearchCandidatesImage;
	private JCheckBox chkUseWSQ;
	//End tabs templates

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event thread. The system look and feel is set
		// before the frame is constructed so that every component picks it up. Any exception
		// during startup is only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

					SampleNKBioSimple frame = new SampleNKBioSimple();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public SampleNKBioSimple() {
		// Builds the widgets first, because the lines below use cboTemplateFormat.
		initialize();
		// The combo model lists TemplateFormat.values() in declaration order, so an item's list
		// index equals its ordinal. That is what makes setSelectedIndex(NKSDK.ordinal()) select
		// NKSDK.
		cboTemplateFormat.setModel(new DefaultComboBoxModel<TemplateFormat>(TemplateFormat.values()));
		cboTemplateFormat.setSelectedIndex(TemplateFormat.NKSDK.ordinal());

		final Component w = this;
		// Installs a process-wide handler for uncaught exceptions. It shows an error dialog
		// parented to this frame and then prints the trace. Exceptions thrown out of event
		// handlers reach it, for example a NumberFormatException from the many Integer.parseInt
		// calls on text fields.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread t, Throwable e) {
	
				NKUtils.showError(w, "Exception", e);
				e.printStackTrace();
			}
		});
	}

	/**
	 * Builds the whole widget tree with GridBagLayout and wires each control's listener to a named
	 * handler method. It creates no SDK objects. Fields assigned here are the ones the handlers
	 * below rely on being non-null.
	 */
	private void initialize() {
		// windowOpened creates the SDK objects and loads the configuration, so nothing in the SDK
		// exists until the frame is shown. windowClosed deactivates the server connection.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				this_windowOpened(e);
			}
			@Override
			public void windowClosed(WindowEvent e) {
				this_windowClosed();
			}
		});
		setTitle("Welberel Biometric Sample");
		// Closing the window exits the JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 466, 488);
		contentPane = new JPanel();
		contentPane.setBorder(null);
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		// Tabs are added to tbpGlobal in the order Configuration, Operation, Maintenance,
		// Templates, which gives the GP_ constant values. Its change listener reacts only to the
		// Operation and Maintenance pages.
		tbpGlobal = new JTabbedPane(JTabbedPane.BOTTOM);
		tbpGlobal.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				tbpGlobal_stateChanged(e);
			}
		});
		tbpGlobal.setBorder(null);
		contentPane.add(tbpGlobal, BorderLayout.CENTER);
		
		///////////////////////////////////////////////////////////////////////
		//Create tab Configuration
		///////////////////////////////////////////////////////////////////////
		pnlConfiguration = new JPanel();
		pnlConfiguration.setBorder(null);
		// Page 0 of tbpGlobal (GP_Configuration). Its capture subtabs decide the sensor source:
		// configureSensor and btnSaveConfiguration check which subtab is selected, not a separate
		// flag.
		tbpGlobal.addTab("Configuration", null, pnlConfiguration, null);
		GridBagLayout gbl_pnlConfiguration = new GridBagLayout();
		gbl_pnlConfiguration.columnWidths = new int[]{0, 0, 0};
		gbl_pnlConfiguration.rowHeights = new int[]{0, 0, 0, 0};
		gbl_pnlConfiguration.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gbl_pnlConfiguration.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		pnlConfiguration.setLayout(gbl_pnlConfiguration);
		
		pnlFingerprintCapture = new JPanel();
		pnlFingerprintCapture.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Fingerprint capture", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_pnlFingerprintCapture = new GridBagConstraints();
		gbc_pnlFingerprintCapture.gridwidth = 2;
		gbc_pnlFingerprintCapture.insets = new Insets(0, 4, 4, 4);
		gbc_pnlFingerprintCapture.fill = GridBagConstraints.BOTH;
		gbc_pnlFingerprintCapture.gridx = 0;
		gbc_pnlFingerprintCapture.gridy = 0;
		pnlConfiguration.add(pnlFingerprintCapture, gbc_pnlFingerprintCapture);
		pnlFingerprintCapture.setLayout(new BorderLayout(0, 0));
		
		// The selected subtab, Local sensor or Network equipment, is how the user picks the
		// capture source. configureSensor, startOperationEnrollment and the save handler compare
		// getSelectedComponent() against the two panels.
		tbpFingerprintCapture = new JTabbedPane(JTabbedPane.TOP);
		tbpFingerprintCapture.setBorder(null);
		pnlFingerprintCapture.add(tbpFingerprintCapture, BorderLayout.CENTER);
		
		pnlFPLocalSensor = new JPanel();
		pnlFPLocalSensor.setBorder(null);
		tbpFingerprintCapture.addTab("Local sensor", null, pnlFPLocalSensor, null);
		GridBagLayout gbl_pnlFPLocalSensor = new GridBagLayout();
		gbl_pnlFPLocalSensor.columnWeights = new double[]{0.0, 1.0, 0.0};
		gbl_pnlFPLocalSensor.rowWeights = new double[]{0.0, 0.0, 0.0};
		pnlFPLocalSensor.setLayout(gbl_pnlFPLocalSensor);
		
		lblSensorInfo = new JLabel("No sensors detected, click Redetect");
		GridBagConstraints gbc_lblSensorInfo = new GridBagConstraints();
		gbc_lblSensorInfo.gridwidth = 2;
		gbc_lblSensorInfo.anchor = GridBagConstraints.WEST;
		gbc_lblSensorInfo.insets = new Insets(4, 4, 4, 4);
		gbc_lblSensorInfo.gridx = 0;
		gbc_lblSensorInfo.gridy = 0;
		pnlFPLocalSensor.add(lblSensorInfo, gbc_lblSensorInfo);
		
		btnRedetectSensors = new JButton("Redetect");
		btnRedetectSensors.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnRedetectSensors_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnRedetectSensors = new GridBagConstraints();
		gbc_btnRedetectSensors.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnRedetectSensors.insets = new Insets(4, 4, 4, 4);
		gbc_btnRedetectSensors.gridx = 2;
		gbc_btnRedetectSensors.gridy = 0;
		pnlFPLocalSensor.add(btnRedetectSensors, gbc_btnRedetectSensors);
		
		JLabel lblSensor = new JLabel("Sensor:");
		GridBagConstraints gbc_lblSensor = new GridBagConstraints();
		gbc_lblSensor.anchor = GridBagConstraints.WEST;
		gbc_lblSensor.insets = new Insets(4, 4, 4, 4);
		gbc_lblSensor.gridx = 0;
		gbc_lblSensor.gridy = 1;
		pnlFPLocalSensor.add(lblSensor, gbc_lblSensor);
		
		// The combo is editable so that a serial number not returned by detection can be typed in.
		// detectSensors makes it read-only when exactly one sensor is found.
		cboSensor = new JComboBox<String>();
		cboSensor.setEditable(true);
		GridBagConstraints gbc_cboSensor = new GridBagConstraints();
		gbc_cboSensor.fill = GridBagConstraints.HORIZONTAL;
		gbc_cboSensor.insets = new Insets(4, 4, 4, 4);
		gbc_cboSensor.gridx = 1;
		gbc_cboSensor.gridy = 1;
		pnlFPLocalSensor.add(cboSensor, gbc_cboSensor);
		
		// The Test button stays disabled until detectSensors finds at least one sensor.
		btnTestSensor = new JButton("Test");
		btnTestSensor.setEnabled(false);
		btnTestSensor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnTestSensor_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnTestSensor = new GridBagConstraints();
		gbc_btnTestSensor.insets = new Insets(4, 4, 4, 4);
		gbc_btnTestSensor.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnTestSensor.gridx = 2;
		gbc_btnTestSensor.gridy = 1;
		pnlFPLocalSensor.add(btnTestSensor, gbc_btnTestSensor);
		
		JLabel lblResolution = new JLabel("Resolution:");
		GridBagConstraints gbc_lblResolution = new GridBagConstraints();
		gbc_lblResolution.anchor = GridBagConstraints.WEST;
		gbc_lblResolution.insets = new Insets(4, 4, 4, 4);
		gbc_lblResolution.gridx = 0;
		gbc_lblResolution.gridy = 2;
		pnlFPLocalSensor.add(lblResolution, gbc_lblResolution);
		
		// Resolution of the local sensor. configureSensor and the save handler parse it with
		// Integer.parseInt, so a non-numeric entry throws.
		txtLSResolution = new JTextField();
		txtLSResolution.setMinimumSize(new Dimension(40, 20));
		txtLSResolution.setText("500");
		GridBagConstraints gbc_txtLSResolution = new GridBagConstraints();
		gbc_txtLSResolution.anchor = GridBagConstraints.NORTHWEST;
		gbc_txtLSResolution.insets = new Insets(4, 4, 4, 4);
		gbc_txtLSResolution.gridx = 1;
		gbc_txtLSResolution.gridy = 2;
		pnlFPLocalSensor.add(txtLSResolution, gbc_txtLSResolution);
		txtLSResolution.setColumns(4);
		
		pnlFPNetworkEquipment = new JPanel();
		pnlFPNetworkEquipment.setBorder(null);
		tbpFingerprintCapture.addTab("Network equipment", null, pnlFPNetworkEquipment, null);
		GridBagLayout gbl_pnlFPNetworkEquipment = new GridBagLayout();
		gbl_pnlFPNetworkEquipment.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0};
		gbl_pnlFPNetworkEquipment.rowWeights = new double[]{0.0, 0.0, 0.0};
		pnlFPNetworkEquipment.setLayout(gbl_pnlFPNetworkEquipment);
		
		JLabel lblTerminal = new JLabel("Terminal:");
		GridBagConstraints gbc_lblTerminal = new GridBagConstraints();
		gbc_lblTerminal.anchor = GridBagConstraints.WEST;
		gbc_lblTerminal.insets = new Insets(4, 4, 4, 4);
		gbc_lblTerminal.gridx = 0;
		gbc_lblTerminal.gridy = 0;
		pnlFPNetworkEquipment.add(lblTerminal, gbc_lblTerminal);
		
		txtNESerialNumber = new JTextField();
		GridBagConstraints gbc_txtNESerialNumber = new GridBagConstraints();
		gbc_txtNESerialNumber.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNESerialNumber.gridwidth = 2;
		gbc_txtNESerialNumber.insets = new Insets(7, 4, 4, 4);
		gbc_txtNESerialNumber.gridx = 1;
		gbc_txtNESerialNumber.gridy = 0;
		pnlFPNetworkEquipment.add(txtNESerialNumber, gbc_txtNESerialNumber);
		txtNESerialNumber.setColumns(10);
		
		JLabel lblIpAddress = new JLabel("IP Address:");
		GridBagConstraints gbc_lblIpAddress = new GridBagConstraints();
		gbc_lblIpAddress.anchor = GridBagConstraints.EAST;
		gbc_lblIpAddress.insets = new Insets(4, 4, 4, 4);
		gbc_lblIpAddress.gridx = 3;
		gbc_lblIpAddress.gridy = 0;
		pnlFPNetworkEquipment.add(lblIpAddress, gbc_lblIpAddress);
		
		txtNEIPAddress = new JTextField();
		GridBagConstraints gbc_txtNEIPAddress = new GridBagConstraints();
		gbc_txtNEIPAddress.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNEIPAddress.insets = new Insets(7, 4, 4, 4);
		gbc_txtNEIPAddress.gridx = 4;
		gbc_txtNEIPAddress.gridy = 0;
		pnlFPNetworkEquipment.add(txtNEIPAddress, gbc_txtNEIPAddress);
		txtNEIPAddress.setColumns(10);
		
		// Activate builds or reuses the terminal object and connects it with the serial number and
		// IP address typed here. Deactivate starts disabled because there is no terminal to close
		// yet.
		btnActivate = new JButton("Activate");
		btnActivate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnActivate_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnActivate = new GridBagConstraints();
		gbc_btnActivate.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnActivate.gridwidth = 2;
		gbc_btnActivate.insets = new Insets(4, 4, 4, 4);
		gbc_btnActivate.gridx = 0;
		gbc_btnActivate.gridy = 1;
		pnlFPNetworkEquipment.add(btnActivate, gbc_btnActivate);
		
		btnDeactivate = new JButton("Deactivate");
		btnDeactivate.setEnabled(false);
		btnDeactivate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnDeactivate_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnDeactivate = new GridBagConstraints();
		gbc_btnDeactivate.insets = new Insets(4, 4, 4, 4);
		gbc_btnDeactivate.gridx = 2;
		gbc_btnDeactivate.gridy = 1;
		pnlFPNetworkEquipment.add(btnDeactivate, gbc_btnDeactivate);
		
		lblNEStatus = new JLabel("Not connected");
		GridBagConstraints gbc_lblNEStatus = new GridBagConstraints();
		gbc_lblNEStatus.insets = new Insets(4, 4, 4, 4);
		gbc_lblNEStatus.anchor = GridBagConstraints.WEST;
		gbc_lblNEStatus.gridwidth = 2;
		gbc_lblNEStatus.gridx = 3;
		gbc_lblNEStatus.gridy = 1;
		pnlFPNetworkEquipment.add(lblNEStatus, gbc_lblNEStatus);
		
		JLabel lblResolution1 = new JLabel("Resolution:");
		GridBagConstraints gbc_lblResolution1 = new GridBagConstraints();
		gbc_lblResolution1.insets = new Insets(4, 4, 4, 4);
		gbc_lblResolution1.gridx = 0;
		gbc_lblResolution1.gridy = 2;
		pnlFPNetworkEquipment.add(lblResolution1, gbc_lblResolution1);
		
		txtNEResolution = new JTextField();
		txtNEResolution.setText("500");
		GridBagConstraints gbc_txtNEResolution = new GridBagConstraints();
		gbc_txtNEResolution.anchor = GridBagConstraints.WEST;
		gbc_txtNEResolution.gridwidth = 2;
		gbc_txtNEResolution.insets = new Insets(4, 4, 4, 4);
		gbc_txtNEResolution.gridx = 1;
		gbc_txtNEResolution.gridy = 2;
		pnlFPNetworkEquipment.add(txtNEResolution, gbc_txtNEResolution);
		txtNEResolution.setColumns(10);
		
		lblReceiveBiometric = new JLabel("Receive biometric:");
		GridBagConstraints gbc_lblReceiveBiometric = new GridBagConstraints();
		gbc_lblReceiveBiometric.insets = new Insets(4, 4, 4, 4);
		gbc_lblReceiveBiometric.gridx = 3;
		gbc_lblReceiveBiometric.gridy = 2;
		pnlFPNetworkEquipment.add(lblReceiveBiometric, gbc_lblReceiveBiometric);
		
		// The listener is attached before the model is set. Its handler returns without touching
		// the terminal when the selected index is -1, which is the state this_windowOpened puts
		// the combo in.
		cboTemplateOption = new JComboBox<String>();
		cboTemplateOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cboTemplateOption_actionPerformed(e);
			}
		});
		// Index 0 means the terminal sends images ("SendImage"=1, "SendTemplate"=0). Index 1 means
		// it sends templates ("SendImage"=0, "SendTemplate"=2). showTemplateOption,
		// cboTemplateOption_actionPerformed and startOperationEnrollment depend on this order.
		cboTemplateOption.setModel(new DefaultComboBoxModel<String>(new String[] {"Images", "Templates"}));
		cboTemplateOption.setEnabled(false);
		GridBagConstraints gbc_cboTemplateOption = new GridBagConstraints();
		gbc_cboTemplateOption.insets = new Insets(4, 4, 4, 4);
		gbc_cboTemplateOption.fill = GridBagConstraints.HORIZONTAL;
		gbc_cboTemplateOption.gridx = 4;
		gbc_cboTemplateOption.gridy = 2;
		pnlFPNetworkEquipment.add(cboTemplateOption, gbc_cboTemplateOption);
		
		pnlBiometricServer = new JPanel();
		pnlBiometricServer.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Biometric server", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_pnlBiometricServer = new GridBagConstraints();
		gbc_pnlBiometricServer.gridwidth = 2;
		gbc_pnlBiometricServer.insets = new Insets(0, 4, 4, 4);
		gbc_pnlBiometricServer.fill = GridBagConstraints.BOTH;
		gbc_pnlBiometricServer.gridx = 0;
		gbc_pnlBiometricServer.gridy = 1;
		pnlConfiguration.add(pnlBiometricServer, gbc_pnlBiometricServer);
		GridBagLayout gbl_pnlBiometricServer = new GridBagLayout();
		gbl_pnlBiometricServer.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0};
		gbl_pnlBiometricServer.rowHeights = new int[]{0, 0, 0, 0, 0, 0};
		gbl_pnlBiometricServer.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_pnlBiometricServer.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		pnlBiometricServer.setLayout(gbl_pnlBiometricServer);
		
		JLabel lblServer = new JLabel("Address:");
		GridBagConstraints gbc_lblServer = new GridBagConstraints();
		gbc_lblServer.insets = new Insets(4, 4, 4, 4);
		gbc_lblServer.anchor = GridBagConstraints.WEST;
		gbc_lblServer.gridx = 0;
		gbc_lblServer.gridy = 0;
		pnlBiometricServer.add(lblServer, gbc_lblServer);
		
		txtServerAddress = new JTextField();
		GridBagConstraints gbc_txtServerAddress = new GridBagConstraints();
		gbc_txtServerAddress.gridwidth = 3;
		gbc_txtServerAddress.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtServerAddress.insets = new Insets(4, 4, 4, 4);
		gbc_txtServerAddress.gridx = 1;
		gbc_txtServerAddress.gridy = 0;
		pnlBiometricServer.add(txtServerAddress, gbc_txtServerAddress);
		txtServerAddress.setColumns(10);
		
		JLabel lblKey = new JLabel("Key:");
		GridBagConstraints gbc_lblKey = new GridBagConstraints();
		gbc_lblKey.anchor = GridBagConstraints.WEST;
		gbc_lblKey.insets = new Insets(4, 4, 4, 4);
		gbc_lblKey.gridx = 4;
		gbc_lblKey.gridy = 0;
		pnlBiometricServer.add(lblKey, gbc_lblKey);
		
		// The key is read only in btnConnect_actionPerformed, which converts the password chars
		// into a String for neoBase.setServerKey. It is not saved with the configuration.
		txtServerKey = new JPasswordField();
		txtServerKey.setPreferredSize(new Dimension(120, 20));
		GridBagConstraints gbc_txtServerKey = new GridBagConstraints();
		gbc_txtServerKey.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtServerKey.insets = new Insets(4, 4, 4, 4);
		gbc_txtServerKey.gridx = 5;
		gbc_txtServerKey.gridy = 0;
		pnlBiometricServer.add(txtServerKey, gbc_txtServerKey);
		
		chkExtractMinutiaeLocally = new JCheckBox("Extract minutiae locally");
		chkExtractMinutiaeLocally.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				chkExtractMinutiaeLocally_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_chkExtractMinutiaeLocally = new GridBagConstraints();
		gbc_chkExtractMinutiaeLocally.insets = new Insets(0, 4, 4, 4);
		gbc_chkExtractMinutiaeLocally.anchor = GridBagConstraints.WEST;
		gbc_chkExtractMinutiaeLocally.gridwidth = 4;
		gbc_chkExtractMinutiaeLocally.gridx = 0;
		gbc_chkExtractMinutiaeLocally.gridy = 1;
		pnlBiometricServer.add(chkExtractMinutiaeLocally, gbc_chkExtractMinutiaeLocally);
		
		btnConnect = new JButton("Connect to biometric server");
		btnConnect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnConnect_actionPerformed(e);
			}
		});
		
		// Toggling this calls neoBase.setUseWSQ right away; on failure the handler clears the
		// checkbox again.
		chkUseWSQ = new JCheckBox("Use WSQ compression");
		chkUseWSQ.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chkUseWSQ_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_chkUseWSQ = new GridBagConstraints();
		gbc_chkUseWSQ.anchor = GridBagConstraints.WEST;
		gbc_chkUseWSQ.gridwidth = 2;
		gbc_chkUseWSQ.insets = new Insets(0, 0, 4, 4);
		gbc_chkUseWSQ.gridx = 4;
		gbc_chkUseWSQ.gridy = 1;
		pnlBiometricServer.add(chkUseWSQ, gbc_chkUseWSQ);
		GridBagConstraints gbc_btnConnect = new GridBagConstraints();
		gbc_btnConnect.gridwidth = 2;
		gbc_btnConnect.insets = new Insets(4, 4, 4, 4);
		gbc_btnConnect.gridx = 0;
		gbc_btnConnect.gridy = 2;
		pnlBiometricServer.add(btnConnect, gbc_btnConnect);
		
		btnDisconnect = new JButton("Disconnect");
		btnDisconnect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnDisconnect_actionPerformed(e);
			}
		});
		btnDisconnect.setEnabled(false);
		GridBagConstraints gbc_btnDisconnect = new GridBagConstraints();
		gbc_btnDisconnect.gridwidth = 2;
		gbc_btnDisconnect.insets = new Insets(4, 4, 4, 4);
		gbc_btnDisconnect.gridx = 2;
		gbc_btnDisconnect.gridy = 2;
		pnlBiometricServer.add(btnDisconnect, gbc_btnDisconnect);
		
		lblConnectionStatus = new JLabel("Not connected");
		GridBagConstraints gbc_lblConnectionStatus = new GridBagConstraints();
		gbc_lblConnectionStatus.gridwidth = 2;
		gbc_lblConnectionStatus.insets = new Insets(4, 4, 4, 4);
		gbc_lblConnectionStatus.anchor = GridBagConstraints.WEST;
		gbc_lblConnectionStatus.gridx = 4;
		gbc_lblConnectionStatus.gridy = 2;
		pnlBiometricServer.add(lblConnectionStatus, gbc_lblConnectionStatus);
		
		lblConnectionMessage = new JLabel("---");
		GridBagConstraints gbc_lblConnectionMessage = new GridBagConstraints();
		gbc_lblConnectionMessage.anchor = GridBagConstraints.NORTH;
		gbc_lblConnectionMessage.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblConnectionMessage.insets = new Insets(4, 4, 4, 4);
		gbc_lblConnectionMessage.gridwidth = 5;
		gbc_lblConnectionMessage.gridx = 0;
		gbc_lblConnectionMessage.gridy = 3;
		pnlBiometricServer.add(lblConnectionMessage, gbc_lblConnectionMessage);
		
		// Enabled only while connected (see enableOperations). It configures the sensor and then
		// jumps to the Identification subpage.
		btnGoToIdentification = new JButton("Go to 1-to-N identification");
		btnGoToIdentification.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnGoToIdentification_actionPerformed(e);
			}
		});
		btnGoToIdentification.setEnabled(false);
		GridBagConstraints gbc_btnGoToIdentification = new GridBagConstraints();
		gbc_btnGoToIdentification.gridwidth = 2;
		gbc_btnGoToIdentification.insets = new Insets(4, 4, 4, 4);
		gbc_btnGoToIdentification.gridx = 0;
		gbc_btnGoToIdentification.gridy = 4;
		pnlBiometricServer.add(btnGoToIdentification, gbc_btnGoToIdentification);
		
		// Passes the checkbox state to neoCapture.setThreadEvent when clicked.
		chkThreadEvents = new JCheckBox("Thread events");
		chkThreadEvents.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				chkThreadEvents_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_chkThreadEvents = new GridBagConstraints();
		gbc_chkThreadEvents.insets = new Insets(4, 4, 4, 4);
		gbc_chkThreadEvents.anchor = GridBagConstraints.WEST;
		gbc_chkThreadEvents.gridx = 0;
		gbc_chkThreadEvents.gridy = 2;
		pnlConfiguration.add(chkThreadEvents, gbc_chkThreadEvents);
		
		btnSaveConfiguration = new JButton("Save configuration");
		btnSaveConfiguration.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnSaveConfiguration_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnSaveConfiguration = new GridBagConstraints();
		gbc_btnSaveConfiguration.insets = new Insets(4, 4, 4, 4);
		gbc_btnSaveConfiguration.gridx = 1;
		gbc_btnSaveConfiguration.gridy = 2;
		pnlConfiguration.add(btnSaveConfiguration, gbc_btnSaveConfiguration);
		
		///////////////////////////////////////////////////////////////////////
		//End Create tab Configuration
		///////////////////////////////////////////////////////////////////////
		
		///////////////////////////////////////////////////////////////////////
		//Create tab Operation
		///////////////////////////////////////////////////////////////////////
		
		pnlOperation = new JPanel();
		pnlOperation.setBorder(null);
		// Page 1 of tbpGlobal (GP_Operation). Showing it reselects the subpage for the capture
		// component's current mode.
		tbpGlobal.addTab("Operation", null, pnlOperation, null);
		GridBagLayout gbl_pnlOperation = new GridBagLayout();
		gbl_pnlOperation.columnWeights = new double[]{1.0};
		gbl_pnlOperation.rowWeights = new double[]{0.0, 1.0};
		pnlOperation.setLayout(gbl_pnlOperation);
		
		// The subpage selected here is the capture operation mode. tbpOperation_stateChanged sets
		// the mode on each selection change, and showCurrentOperationMode selects a subpage from
		// the mode, so the two must stay inverse mappings.
		tbpOperation = new JTabbedPane(JTabbedPane.TOP);
		tbpOperation.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				tbpOperation_stateChanged(e);
			}
		});
		GridBagConstraints gbc_tbpOperation = new GridBagConstraints();
		gbc_tbpOperation.insets = new Insets(0, 0, 5, 0);
		gbc_tbpOperation.fill = GridBagConstraints.BOTH;
		gbc_tbpOperation.gridx = 0;
		gbc_tbpOperation.gridy = 0;
		pnlOperation.add(tbpOperation, gbc_tbpOperation);
		
		pnlOperationInactive = new JPanel();
		// Subpages are added in the order Inactive, Visualize, Enrollment, Identification,
		// Verification, Candidates, which gives OP_ indices 0 to 5. Adding the first tab already
		// fires the change listener, before neoCapture exists.
		tbpOperation.addTab("Inactive", null, pnlOperationInactive, null);
		GridBagLayout gbl_pnlOperationInactive = new GridBagLayout();
		gbl_pnlOperationInactive.columnWeights = new double[]{1.0};
		gbl_pnlOperationInactive.rowWeights = new double[]{1.0};
		pnlOperationInactive.setLayout(gbl_pnlOperationInactive);
		
		JLabel lblNewLabel = new JLabel("Capture component is NOT active for capturing fingerprints");
		lblNewLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets(4, 4, 4, 4);
		gbc_lblNewLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		pnlOperationInactive.add(lblNewLabel, gbc_lblNewLabel);
		
		pnlOperationVisualize = new JPanel();
		tbpOperation.addTab("Visualize", null, pnlOperationVisualize, null);
		GridBagLayout gbl_pnlOperationVisualize = new GridBagLayout();
		gbl_pnlOperationVisualize.columnWidths = new int[]{0, 0};
		gbl_pnlOperationVisualize.rowHeights = new int[]{0, 0};
		gbl_pnlOperationVisualize.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_pnlOperationVisualize.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		pnlOperationVisualize.setLayout(gbl_pnlOperationVisualize);
		
		JLabel lblInOperationMode = new JLabel("<html><p>In operation mode moVisualize, the component just shows the images captured, but it doesn't search the fingerprint nor fire any events.</p>");
		lblInOperationMode.setAlignmentY(Component.TOP_ALIGNMENT);
		GridBagConstraints gbc_lblInOperationMode = new GridBagConstraints();
		gbc_lblInOperationMode.insets = new Insets(4, 4, 4, 4);
		gbc_lblInOperationMode.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblInOperationMode.gridx = 0;
		gbc_lblInOperationMode.gridy = 0;
		pnlOperationVisualize.add(lblInOperationMode, gbc_lblInOperationMode);
		
		pnlOperationEnrollment = new JPanel();
		tbpOperation.addTab("Enrollment", null, pnlOperationEnrollment, null);
		GridBagLayout gbl_pnlOperationEnrollment = new GridBagLayout();
		gbl_pnlOperationEnrollment.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_pnlOperationEnrollment.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, 0.0};
		gbl_pnlOperationEnrollment.rowWeights = new double[]{0.0, 0.0, 0.0};
		pnlOperationEnrollment.setLayout(gbl_pnlOperationEnrollment);
		
		// startOperationEnrollment and the capture callbacks overwrite this label during
		// enrollment; the constructor text is only the initial value.
		lblEnrollMessage = new JLabel("Sample 1 of 3 " +
				" -- Place the same finger 3 times then confirm.");
		GridBagConstraints gbc_lblEnrollMessage = new GridBagConstraints();
		gbc_lblEnrollMessage.gridwidth = 4;
		gbc_lblEnrollMessage.anchor = GridBagConstraints.NORTHWEST;
		gbc_lblEnrollMessage.insets = new Insets(4, 4, 0, 4);
		gbc_lblEnrollMessage.gridx = 0;
		gbc_lblEnrollMessage.gridy = 0;
		pnlOperationEnrollment.add(lblEnrollMessage, gbc_lblEnrollMessage);
		
		btnEnrollRestart = new JButton("Restart");
		btnEnrollRestart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnEnrollRestart_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnEnrollRestart = new GridBagConstraints();
		gbc_btnEnrollRestart.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnEnrollRestart.insets = new Insets(4, 4, 0, 4);
		gbc_btnEnrollRestart.gridx = 4;
		gbc_btnEnrollRestart.gridy = 0;
		pnlOperationEnrollment.add(btnEnrollRestart, gbc_btnEnrollRestart);
		
		JLabel lblPersonCode = new JLabel("Person code:");
		GridBagConstraints gbc_lblPersonCode = new GridBagConstraints();
		gbc_lblPersonCode.anchor = GridBagConstraints.WEST;
		gbc_lblPersonCode.insets = new Insets(0, 4, 4, 4);
		gbc_lblPersonCode.gridx = 0;
		gbc_lblPersonCode.gridy = 1;
		pnlOperationEnrollment.add(lblPersonCode, gbc_lblPersonCode);
		
		txtCodeToEnroll = new JTextField();
		GridBagConstraints gbc_txtCodeToEnroll = new GridBagConstraints();
		gbc_txtCodeToEnroll.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCodeToEnroll.insets = new Insets(0, 4, 4, 4);
		gbc_txtCodeToEnroll.gridx = 1;
		gbc_txtCodeToEnroll.gridy = 1;
		pnlOperationEnrollment.add(txtCodeToEnroll, gbc_txtCodeToEnroll);
		txtCodeToEnroll.setColumns(10);
		
		lblWarningLowQuality = new JLabel("Warning: Low Quality");
		GridBagConstraints gbc_lblWarningLowQuality = new GridBagConstraints();
		gbc_lblWarningLowQuality.insets = new Insets(0, 4, 4, 4);
		gbc_lblWarningLowQuality.anchor = GridBagConstraints.WEST;
		gbc_lblWarningLowQuality.gridwidth = 3;
		gbc_lblWarningLowQuality.gridx = 2;
		gbc_lblWarningLowQuality.gridy = 1;
		pnlOperationEnrollment.add(lblWarningLowQuality, gbc_lblWarningLowQuality);
		
		JLabel lblFinger = new JLabel("Finger:");
		GridBagConstraints gbc_lblFinger = new GridBagConstraints();
		gbc_lblFinger.anchor = GridBagConstraints.WEST;
		gbc_lblFinger.insets = new Insets(4, 4, 4, 4);
		gbc_lblFinger.gridx = 0;
		gbc_lblFinger.gridy = 2;
		pnlOperationEnrollment.add(lblFinger, gbc_lblFinger);
		
		cboFingerToEnroll = new JComboBox<String>();
		// The list position maps to the stored finger index in btnEnrollConfirm: position + 1,
		// with the last entry mapped to 0. For example "03-Right middle" sits at position 2 and
		// enrolls as finger 3, and "00-Other/unknown" at position 10 becomes 11 and then 0.
		// Inserting or reordering entries changes the stored indices.
		cboFingerToEnroll.setModel(new DefaultComboBoxModel<String>(new String[] {
				"01-Right thumb", 
				"02-Right index", 
				"03-Right middle", 
				"04-Right annular", 
				"05-Right minimum", 
				"06-Left thumb", 
				"07-Left index", 
				"08-Left middle", 
				"09-Left annular", 
				"10-Left minimum",
				"00-Other/unknown"}));
		GridBagConstraints gbc_cboFingerToEnroll = new GridBagConstraints();
		gbc_cboFingerToEnroll.fill = GridBagConstraints.HORIZONTAL;
		gbc_cboFingerToEnroll.insets = new Insets(4, 4, 4, 4);
		gbc_cboFingerToEnroll.gridx = 1;
		gbc_cboFingerToEnroll.gridy = 2;
		pnlOperationEnrollment.add(cboFingerToEnroll, gbc_cboFingerToEnroll);
		
		// A change listener, not an action listener, so the group field's enabled state follows
		// programmatic changes to the checkbox as well as clicks.
		chkGroupToEnroll = new JCheckBox("Group:");
		chkGroupToEnroll.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				chkGroupToEnroll_stateChanged(e);
			}
		});
		GridBagConstraints gbc_chkGroupToEnroll = new GridBagConstraints();
		gbc_chkGroupToEnroll.insets = new Insets(4, 4, 4, 4);
		gbc_chkGroupToEnroll.gridx = 2;
		gbc_chkGroupToEnroll.gridy = 2;
		pnlOperationEnrollment.add(chkGroupToEnroll, gbc_chkGroupToEnroll);
		
		// Parsed with Integer.parseInt only when chkGroupToEnroll is selected; the default "0" is
		// otherwise ignored.
		txtGroupToEnroll = new JTextField();
		txtGroupToEnroll.setText("0");
		GridBagConstraints gbc_txtGroupToEnroll = new GridBagConstraints();
		gbc_txtGroupToEnroll.anchor = GridBagConstraints.WEST;
		gbc_txtGroupToEnroll.insets = new Insets(4, 4, 4, 4);
		gbc_txtGroupToEnroll.gridx = 3;
		gbc_txtGroupToEnroll.gridy = 2;
		pnlOperationEnrollment.add(txtGroupToEnroll, gbc_txtGroupToEnroll);
		txtGroupToEnroll.setColumns(4);
		
		btnEnrollConfirm = new JButton("Confirm");
		btnEnrollConfirm.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnEnrollConfirm_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnEnrollConfirm = new GridBagConstraints();
		gbc_btnEnrollConfirm.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnEnrollConfirm.insets = new Insets(4, 4, 4, 4);
		gbc_btnEnrollConfirm.gridx = 4;
		gbc_btnEnrollConfirm.gridy = 2;
		pnlOperationEnrollment.add(btnEnrollConfirm, gbc_btnEnrollConfirm);
		
		pnlOperationIdentification = new JPanel();
		tbpOperation.addTab("Identification", null, pnlOperationIdentification, null);
		GridBagLayout gbl_pnlOperationIdentification = new GridBagLayout();
		gbl_pnlOperationIdentification.columnWidths = new int[]{0, 0, 0, 0, 0, 0};
		gbl_pnlOperationIdentification.rowHeights = new int[]{0, 0, 0, 0};
		gbl_pnlOperationIdentification.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_pnlOperationIdentification.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlOperationIdentification.setLayout(gbl_pnlOperationIdentification);
		
		JLabel lblNewLabel1 = new JLabel("Place the finger to search on the reader.");
		GridBagConstraints gbc_lblNewLabel1 = new GridBagConstraints();
		gbc_lblNewLabel1.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel1.gridwidth = 5;
		gbc_lblNewLabel1.insets = new Insets(4, 4, 4, 4);
		gbc_lblNewLabel1.gridx = 0;
		gbc_lblNewLabel1.gridy = 0;
		pnlOperationIdentification.add(lblNewLabel1, gbc_lblNewLabel1);
		
		JLabel lblResult = new JLabel("Result:");
		GridBagConstraints gbc_lblResult = new GridBagConstraints();
		gbc_lblResult.anchor = GridBagConstraints.WEST;
		gbc_lblResult.insets = new Insets(4, 4, 4, 4);
		gbc_lblResult.gridx = 0;
		gbc_lblResult.gridy = 1;
		pnlOperationIdentification.add(lblResult, gbc_lblResult);
		
		lblSearchResult = new JLabel("---");
		GridBagConstraints gbc_lblSearchResult = new GridBagConstraints();
		gbc_lblSearchResult.gridwidth = 4;
		gbc_lblSearchResult.anchor = GridBagConstraints.WEST;
		gbc_lblSearchResult.insets = new Insets(4, 4, 4, 4);
		gbc_lblSearchResult.gridx = 1;
		gbc_lblSearchResult.gridy = 1;
		pnlOperationIdentification.add(lblSearchResult, gbc_lblSearchResult);
		
		JLabel lblScore = new JLabel("Score:");
		GridBagConstraints gbc_lblScore = new GridBagConstraints();
		gbc_lblScore.anchor = GridBagConstraints.WEST;
		gbc_lblScore.insets = new Insets(4, 4, 4, 4);
		gbc_lblScore.gridx = 0;
		gbc_lblScore.gridy = 2;
		pnlOperationIdentification.add(lblScore, gbc_lblScore);
		
		lblSearchScore = new JLabel("---");
		GridBagConstraints gbc_lblSearchScore = new GridBagConstraints();
		gbc_lblSearchScore.anchor = GridBagConstraints.WEST;
		gbc_lblSearchScore.insets = new Insets(4, 4, 4, 4);
		gbc_lblSearchScore.gridx = 1;
		gbc_lblSearchScore.gridy = 2;
		pnlOperationIdentification.add(lblSearchScore, gbc_lblSearchScore);
		
		JLabel lblTime = new JLabel("Time:");
		GridBagConstraints gbc_lblTime = new GridBagConstraints();
		gbc_lblTime.insets = new Insets(4, 4, 4, 4);
		gbc_lblTime.gridx = 2;
		gbc_lblTime.gridy = 2;
		pnlOperationIdentification.add(lblTime, gbc_lblTime);
		
		lblSearchTime = new JLabel("---");
		GridBagConstraints gbc_lblSearchTime = new GridBagConstraints();
		gbc_lblSearchTime.anchor = GridBagConstraints.WEST;
		gbc_lblSearchTime.insets = new Insets(4, 4, 4, 4);
		gbc_lblSearchTime.gridx = 3;
		gbc_lblSearchTime.gridy = 2;
		pnlOperationIdentification.add(lblSearchTime, gbc_lblSearchTime);
		
		chkDisplayMessages = new JCheckBox("Display messages");
		GridBagConstraints gbc_chkDisplayMessages = new GridBagConstraints();
		gbc_chkDisplayMessages.insets = new Insets(4, 4, 4, 4);
		gbc_chkDisplayMessages.gridx = 4;
		gbc_chkDisplayMessages.gridy = 2;
		pnlOperationIdentification.add(chkDisplayMessages, gbc_chkDisplayMessages);
		
		pnlOperationVerification = new JPanel();
		tbpOperation.addTab("Verification", null, pnlOperationVerification, null);
		GridBagLayout gbl_pnlOperationVerification = new GridBagLayout();
		gbl_pnlOperationVerification.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_pnlOperationVerification.rowHeights = new int[]{0, 0, 0, 0};
		gbl_pnlOperationVerification.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_pnlOperationVerification.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlOperationVerification.setLayout(gbl_pnlOperationVerification);
		
		JLabel lblTypeThePerson = new JLabel("Type the person code, then press the finger and click Verify.");
		GridBagConstraints gbc_lblTypeThePerson = new GridBagConstraints();
		gbc_lblTypeThePerson.anchor = GridBagConstraints.WEST;
		gbc_lblTypeThePerson.gridwidth = 4;
		gbc_lblTypeThePerson.insets = new Insets(4, 4, 5, 4);
		gbc_lblTypeThePerson.gridx = 0;
		gbc_lblTypeThePerson.gridy = 0;
		pnlOperationVerification.add(lblTypeThePerson, gbc_lblTypeThePerson);
		
		JLabel lblPersonCode1 = new JLabel("Person code:");
		GridBagConstraints gbc_lblPersonCode1 = new GridBagConstraints();
		gbc_lblPersonCode1.anchor = GridBagConstraints.WEST;
		gbc_lblPersonCode1.insets = new Insets(4, 4, 4, 4);
		gbc_lblPersonCode1.gridx = 0;
		gbc_lblPersonCode1.gridy = 1;
		pnlOperationVerification.add(lblPersonCode1, gbc_lblPersonCode1);
		
		txtCodeToVerify = new JTextField();
		GridBagConstraints gbc_txtCodeToVerify = new GridBagConstraints();
		gbc_txtCodeToVerify.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCodeToVerify.insets = new Insets(4, 4, 4, 4);
		gbc_txtCodeToVerify.gridx = 1;
		gbc_txtCodeToVerify.gridy = 1;
		pnlOperationVerification.add(txtCodeToVerify, gbc_txtCodeToVerify);
		txtCodeToVerify.setColumns(10);
		
		JLabel lblThreshold = new JLabel("Threshold:");
		GridBagConstraints gbc_lblThreshold = new GridBagConstraints();
		gbc_lblThreshold.insets = new Insets(4, 4, 4, 4);
		gbc_lblThreshold.gridx = 2;
		gbc_lblThreshold.gridy = 1;
		pnlOperationVerification.add(lblThreshold, gbc_lblThreshold);
		
		// Default 80, range 0 to 200, step 1. Because the model is built from int arguments its
		// values are Integers, which makes the (Integer) cast in btnVerify_actionPerformed valid.
		spnVerificationThreshold = new JSpinner();
		spnVerificationThreshold.setModel(new SpinnerNumberModel(80, 0, 200, 1));
		GridBagConstraints gbc_spnVerificationThreshold = new GridBagConstraints();
		gbc_spnVerificationThreshold.insets = new Insets(4, 4, 4, 4);
		gbc_spnVerificationThreshold.gridx = 3;
		gbc_spnVerificationThreshold.gridy = 1;
		pnlOperationVerification.add(spnVerificationThreshold, gbc_spnVerificationThreshold);
		
		btnVerify = new JButton("Verify");
		btnVerify.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnVerify_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnVerify = new GridBagConstraints();
		gbc_btnVerify.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnVerify.insets = new Insets(4, 4, 4, 4);
		gbc_btnVerify.gridx = 0;
		gbc_btnVerify.gridy = 2;
		pnlOperationVerification.add(btnVerify, gbc_btnVerify);
		
		lblVerificationResult = new JLabel("---");
		GridBagConstraints gbc_lblVerificationResult = new GridBagConstraints();
		gbc_lblVerificationResult.gridwidth = 3;
		gbc_lblVerificationResult.anchor = GridBagConstraints.WEST;
		gbc_lblVerificationResult.insets = new Insets(4, 4, 4, 4);
		gbc_lblVerificationResult.gridx = 1;
		gbc_lblVerificationResult.gridy = 2;
		pnlOperationVerification.add(lblVerificationResult, gbc_lblVerificationResult);
		
		// Sixth subpage (OP_Candidates). The capture component fills txtCandidates and
		// lblSearchTimeC through neoCapture_candidates.
		pnlOperationCandidates = new JPanel();
		tbpOperation.addTab("Candidates", null, pnlOperationCandidates, null);
		GridBagLayout gbl_pnlOperationCandidates = new GridBagLayout();
		gbl_pnlOperationCandidates.columnWidths = new int[]{0, 0, 0};
		gbl_pnlOperationCandidates.rowHeights = new int[]{0, 0, 0, 0};
		gbl_pnlOperationCandidates.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_pnlOperationCandidates.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlOperationCandidates.setLayout(gbl_pnlOperationCandidates);
		
		label = new JLabel("Place the finger to search on the reader.");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.gridwidth = 2;
		gbc_label.insets = new Insets(4, 4, 5, 4);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		pnlOperationCandidates.add(label, gbc_label);
		
		label_1 = new JLabel("Result:");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.EAST;
		gbc_label_1.insets = new Insets(4, 4, 5, 5);
		gbc_label_1.gridx = 0;
		gbc_label_1.gridy = 1;
		pnlOperationCandidates.add(label_1, gbc_label_1);
		
		// Read-only output for the candidate ids, written as a comma-separated list.
		txtCandidates = new JTextField();
		txtCandidates.setEditable(false);
		GridBagConstraints gbc_txtCandidates = new GridBagConstraints();
		gbc_txtCandidates.insets = new Insets(4, 4, 4, 4);
		gbc_txtCandidates.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCandidates.gridx = 1;
		gbc_txtCandidates.gridy = 1;
		pnlOperationCandidates.add(txtCandidates, gbc_txtCandidates);
		txtCandidates.setColumns(10);
		
		label_2 = new JLabel("Time:");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.insets = new Insets(4, 4, 4, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 2;
		pnlOperationCandidates.add(label_2, gbc_label_2);
		
		lblSearchTimeC = new JLabel("---");
		GridBagConstraints gbc_lblSearchTimeC = new GridBagConstraints();
		gbc_lblSearchTimeC.insets = new Insets(4, 4, 4, 4);
		gbc_lblSearchTimeC.anchor = GridBagConstraints.WEST;
		gbc_lblSearchTimeC.gridx = 1;
		gbc_lblSearchTimeC.gridy = 2;
		pnlOperationCandidates.add(lblSearchTimeC, gbc_lblSearchTimeC);
		
		// Host for the capture component. It is added in this_windowOpened and shared by every
		// Operation subpage, since it sits below tbpOperation rather than on a subpage.
		pnlCapture = new JPanel();
		pnlCapture.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, null, null, null, null));
		GridBagConstraints gbc_pnlCapture = new GridBagConstraints();
		gbc_pnlCapture.insets = new Insets(0, 0, 5, 0);
		gbc_pnlCapture.fill = GridBagConstraints.BOTH;
		gbc_pnlCapture.gridx = 0;
		gbc_pnlCapture.gridy = 1;
		pnlOperation.add(pnlCapture, gbc_pnlCapture);
		pnlCapture.setLayout(new BorderLayout(0, 0));
		
		///////////////////////////////////////////////////////////////////////
		//End Create tab Operation
		///////////////////////////////////////////////////////////////////////
		
		///////////////////////////////////////////////////////////////////////
		//Create tab Maintenance
		///////////////////////////////////////////////////////////////////////
		
		pnlMaintenance = new JPanel();
		pnlMaintenance.setBorder(null);
		// Page 2 of tbpGlobal (GP_Maintenance). It is disabled until a server connection succeeds,
		// and showing it refreshes the fingerprint count from neoBase.
		tbpGlobal.addTab("Maintenance", null, pnlMaintenance, null);
		GridBagLayout gbl_pnlMaintenance = new GridBagLayout();
		gbl_pnlMaintenance.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_pnlMaintenance.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_pnlMaintenance.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_pnlMaintenance.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlMaintenance.setLayout(gbl_pnlMaintenance);
		
		JLabel lblNewLabel2 = new JLabel("Total fingerprints in the database:");
		GridBagConstraints gbc_lblNewLabel2 = new GridBagConstraints();
		gbc_lblNewLabel2.insets = new Insets(4, 4, 4, 4);
		gbc_lblNewLabel2.gridx = 0;
		gbc_lblNewLabel2.gridy = 0;
		pnlMaintenance.add(lblNewLabel2, gbc_lblNewLabel2);
		
		lblFingerprintCount = new JLabel("---");
		GridBagConstraints gbc_lblFingerprintCount = new GridBagConstraints();
		gbc_lblFingerprintCount.anchor = GridBagConstraints.WEST;
		gbc_lblFingerprintCount.insets = new Insets(4, 4, 4, 4);
		gbc_lblFingerprintCount.gridx = 1;
		gbc_lblFingerprintCount.gridy = 0;
		pnlMaintenance.add(lblFingerprintCount, gbc_lblFingerprintCount);
		
		// Re-reads the total through updateFingerprintCount, the same call made when the page is
		// shown.
		btnUpdateFingerprintCount = new JButton("Update");
		btnUpdateFingerprintCount.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnUpdateFingerprintCount_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnUpdateFingerprintCount = new GridBagConstraints();
		gbc_btnUpdateFingerprintCount.insets = new Insets(4, 4, 0, 4);
		gbc_btnUpdateFingerprintCount.gridx = 2;
		gbc_btnUpdateFingerprintCount.gridy = 0;
		pnlMaintenance.add(btnUpdateFingerprintCount, gbc_btnUpdateFingerprintCount);
		
		btnDetail = new JButton("Detail...");
		btnDetail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnDetail_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnDetail = new GridBagConstraints();
		gbc_btnDetail.insets = new Insets(4, 4, 0, 4);
		gbc_btnDetail.gridx = 3;
		gbc_btnDetail.gridy = 0;
		pnlMaintenance.add(btnDetail, gbc_btnDetail);
		
		pnlPersonInformation = new JPanel();
		pnlPersonInformation.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Person information", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_pnlPersonInformation = new GridBagConstraints();
		gbc_pnlPersonInformation.insets = new Insets(0, 4, 4, 4);
		gbc_pnlPersonInformation.fill = GridBagConstraints.HORIZONTAL;
		gbc_pnlPersonInformation.gridwidth = 4;
		gbc_pnlPersonInformation.gridx = 0;
		gbc_pnlPersonInformation.gridy = 1;
		pnlMaintenance.add(pnlPersonInformation, gbc_pnlPersonInformation);
		GridBagLayout gbl_pnlPersonInformation = new GridBagLayout();
		gbl_pnlPersonInformation.columnWidths = new int[]{0, 40, 0, 0, 0, 0, 0, 40, 0};
		gbl_pnlPersonInformation.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0};
		gbl_pnlPersonInformation.rowWeights = new double[]{0.0, 0.0, 0.0};
		pnlPersonInformation.setLayout(gbl_pnlPersonInformation);
		
		JLabel lblNewLabel3 = new JLabel("Person:");
		GridBagConstraints gbc_lblNewLabel3 = new GridBagConstraints();
		gbc_lblNewLabel3.insets = new Insets(4, 4, 4, 4);
		gbc_lblNewLabel3.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel3.gridx = 0;
		gbc_lblNewLabel3.gridy = 0;
		pnlPersonInformation.add(lblNewLabel3, gbc_lblNewLabel3);
		
		txtCodeToGetInfo = new JTextField();
		GridBagConstraints gbc_txtCodeToGetInfo = new GridBagConstraints();
		gbc_txtCodeToGetInfo.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCodeToGetInfo.gridwidth = 4;
		gbc_txtCodeToGetInfo.insets = new Insets(4, 4, 4, 4);
		gbc_txtCodeToGetInfo.gridx = 1;
		gbc_txtCodeToGetInfo.gridy = 0;
		pnlPersonInformation.add(txtCodeToGetInfo, gbc_txtCodeToGetInfo);
		txtCodeToGetInfo.setColumns(10);
		
		// Fills the count, id list, text and group for the code in txtCodeToGetInfo. The two Set
		// buttons in this panel also read that same code field.
		btnGetInfoByCode = new JButton("Get Ids, Info");
		btnGetInfoByCode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnGetInfoByCode_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnGetInfoByCode = new GridBagConstraints();
		gbc_btnGetInfoByCode.gridwidth = 2;
		gbc_btnGetInfoByCode.insets = new Insets(4, 4, 4, 4);
		gbc_btnGetInfoByCode.gridx = 5;
		gbc_btnGetInfoByCode.gridy = 0;
		pnlPersonInformation.add(btnGetInfoByCode, gbc_btnGetInfoByCode);
		
		// Opens a table dialog with one row per fingerprint of the code, or shows a message when
		// the code has none.
		btnGetInfosForCode = new JButton("Get all FP infos...");
		btnGetInfosForCode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnGetInfosForCode_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnGetInfosForCode = new GridBagConstraints();
		gbc_btnGetInfosForCode.gridwidth = 2;
		gbc_btnGetInfosForCode.insets = new Insets(4, 4, 4, 4);
		gbc_btnGetInfosForCode.gridx = 7;
		gbc_btnGetInfosForCode.gridy = 0;
		pnlPersonInformation.add(btnGetInfosForCode, gbc_btnGetInfosForCode);
		
		JLabel lblCount = new JLabel("Count:");
		GridBagConstraints gbc_lblCount = new GridBagConstraints();
		gbc_lblCount.anchor = GridBagConstraints.WEST;
		gbc_lblCount.insets = new Insets(4, 4, 4, 4);
		gbc_lblCount.gridx = 0;
		gbc_lblCount.gridy = 1;
		pnlPersonInformation.add(lblCount, gbc_lblCount);
		
		// Read-only, filled by the two code lookups above.
		txtFingerprintCountForCode = new JTextField();
		txtFingerprintCountForCode.setEditable(false);
		GridBagConstraints gbc_txtFingerprintCountForCode = new GridBagConstraints();
		gbc_txtFingerprintCountForCode.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtFingerprintCountForCode.insets = new Insets(4, 4, 4, 4);
		gbc_txtFingerprintCountForCode.gridx = 1;
		gbc_txtFingerprintCountForCode.gridy = 1;
		pnlPersonInformation.add(txtFingerprintCountForCode, gbc_txtFingerprintCountForCode);
		txtFingerprintCountForCode.setColumns(3);
		
		JLabel lblIds = new JLabel("Ids:");
		GridBagConstraints gbc_lblIds = new GridBagConstraints();
		gbc_lblIds.anchor = GridBagConstraints.EAST;
		gbc_lblIds.insets = new Insets(4, 4, 4, 4);
		gbc_lblIds.gridx = 2;
		gbc_lblIds.gridy = 1;
		pnlPersonInformation.add(lblIds, gbc_lblIds);
		
		txtIdsForCode = new JTextField();
		txtIdsForCode.setEditable(false);
		GridBagConstraints gbc_txtIdsForCode = new GridBagConstraints();
		gbc_txtIdsForCode.insets = new Insets(4, 4, 4, 4);
		gbc_txtIdsForCode.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtIdsForCode.gridwidth = 6;
		gbc_txtIdsForCode.gridx = 3;
		gbc_txtIdsForCode.gridy = 1;
		pnlPersonInformation.add(txtIdsForCode, gbc_txtIdsForCode);
		txtIdsForCode.setColumns(10);
		
		JLabel lblText = new JLabel("Text:");
		GridBagConstraints gbc_lblText = new GridBagConstraints();
		gbc_lblText.anchor = GridBagConstraints.WEST;
		gbc_lblText.insets = new Insets(4, 4, 4, 4);
		gbc_lblText.gridx = 0;
		gbc_lblText.gridy = 2;
		pnlPersonInformation.add(lblText, gbc_lblText);
		
		txtPersonText = new JTextField();
		GridBagConstraints gbc_txtPersonText = new GridBagConstraints();
		gbc_txtPersonText.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPersonText.gridwidth = 4;
		gbc_txtPersonText.insets = new Insets(4, 4, 4, 4);
		gbc_txtPersonText.gridx = 1;
		gbc_txtPersonText.gridy = 2;
		pnlPersonInformation.add(txtPersonText, gbc_txtPersonText);
		txtPersonText.setColumns(10);
		
		btnSetPersonText = new JButton("Set");
		btnSetPersonText.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnSetPersonText_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnSetPersonText = new GridBagConstraints();
		gbc_btnSetPersonText.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnSetPersonText.insets = new Insets(4, 4, 4, 4);
		gbc_btnSetPersonText.gridx = 5;
		gbc_btnSetPersonText.gridy = 2;
		pnlPersonInformation.add(btnSetPersonText, gbc_btnSetPersonText);
		
		JLabel lblGroup = new JLabel("Group:");
		GridBagConstraints gbc_lblGroup = new GridBagConstraints();
		gbc_lblGroup.anchor = GridBagConstraints.EAST;
		gbc_lblGroup.insets = new Insets(4, 4, 4, 4);
		gbc_lblGroup.gridx = 6;
		gbc_lblGroup.gridy = 2;
		pnlPersonInformation.add(lblGroup, gbc_lblGroup);
		
		txtPersonGroup = new JTextField();
		GridBagConstraints gbc_txtPersonGroup = new GridBagConstraints();
		gbc_txtPersonGroup.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPersonGroup.insets = new Insets(4, 4, 4, 4);
		gbc_txtPersonGroup.gridx = 7;
		gbc_txtPersonGroup.gridy = 2;
		pnlPersonInformation.add(txtPersonGroup, gbc_txtPersonGroup);
		txtPersonGroup.setColumns(5);
		
		btnSetPersonGroup = new JButton("Set");
		btnSetPersonGroup.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnSetPersonGroup_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnSetPersonGroup = new GridBagConstraints();
		gbc_btnSetPersonGroup.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnSetPersonGroup.insets = new Insets(4, 4, 4, 4);
		gbc_btnSetPersonGroup.gridx = 8;
		gbc_btnSetPersonGroup.gridy = 2;
		pnlPersonInformation.add(btnSetPersonGroup, gbc_btnSetPersonGroup);
		
		pnlFingerprintInformation = new JPanel();
		pnlFingerprintInformation.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Fingerprint information", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_pnlFingerprintInformation = new GridBagConstraints();
		gbc_pnlFingerprintInformation.gridwidth = 4;
		gbc_pnlFingerprintInformation.fill = GridBagConstraints.BOTH;
		gbc_pnlFingerprintInformation.insets = new Insets(0, 4, 4, 4);
		gbc_pnlFingerprintInformation.gridx = 0;
		gbc_pnlFingerprintInformation.gridy = 2;
		pnlMaintenance.add(pnlFingerprintInformation, gbc_pnlFingerprintInformation);
		GridBagLayout gbl_pnlFingerprintInformation = new GridBagLayout();
		gbl_pnlFingerprintInformation.columnWidths = new int[]{0, 0, 0, 0, 60, 0, 0};
		gbl_pnlFingerprintInformation.rowHeights = new int[]{0, 0, 0, 0};
		gbl_pnlFingerprintInformation.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_pnlFingerprintInformation.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlFingerprintInformation.setLayout(gbl_pnlFingerprintInformation);
		
		JLabel lblById = new JLabel("By ID:");
		GridBagConstraints gbc_lblById = new GridBagConstraints();
		gbc_lblById.anchor = GridBagConstraints.WEST;
		gbc_lblById.insets = new Insets(4, 4, 4, 4);
		gbc_lblById.gridx = 0;
		gbc_lblById.gridy = 0;
		pnlFingerprintInformation.add(lblById, gbc_lblById);
		
		// Editable as input for Get by ID, and overwritten by showFPInfo with the id of the record
		// found or cleared when none is found.
		txtIdToGetInfo = new JTextField();
		GridBagConstraints gbc_txtIdToGetInfo = new GridBagConstraints();
		gbc_txtIdToGetInfo.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtIdToGetInfo.insets = new Insets(4, 4, 4, 4);
		gbc_txtIdToGetInfo.gridx = 1;
		gbc_txtIdToGetInfo.gridy = 0;
		pnlFingerprintInformation.add(txtIdToGetInfo, gbc_txtIdToGetInfo);
		txtIdToGetInfo.setColumns(10);
		
		btnGetInfoById = new JButton("Get");
		btnGetInfoById.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnGetInfoById_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnGetInfoById = new GridBagConstraints();
		gbc_btnGetInfoById.insets = new Insets(4, 4, 4, 4);
		gbc_btnGetInfoById.gridx = 2;
		gbc_btnGetInfoById.gridy = 0;
		pnlFingerprintInformation.add(btnGetInfoById, gbc_btnGetInfoById);
		
		JLabel lblByIndex = new JLabel("By index:");
		GridBagConstraints gbc_lblByIndex = new GridBagConstraints();
		gbc_lblByIndex.anchor = GridBagConstraints.WEST;
		gbc_lblByIndex.insets = new Insets(4, 4, 4, 4);
		gbc_lblByIndex.gridx = 3;
		gbc_lblByIndex.gridy = 0;
		pnlFingerprintInformation.add(lblByIndex, gbc_lblByIndex);
		
		// Index position for getInfoByIndex. A Get by ID clears it so the form does not show an
		// index from an older lookup.
		txtIndexToGetInfo = new JTextField();
		GridBagConstraints gbc_txtIndexToGetInfo = new GridBagConstraints();
		gbc_txtIndexToGetInfo.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtIndexToGetInfo.insets = new Insets(4, 4, 4, 4);
		gbc_txtIndexToGetInfo.gridx = 4;
		gbc_txtIndexToGetInfo.gridy = 0;
		pnlFingerprintInformation.add(txtIndexToGetInfo, gbc_txtIndexToGetInfo);
		txtIndexToGetInfo.setColumns(7);
		
		btnGetInfoByIndex = new JButton("Get");
		btnGetInfoByIndex.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				 btnGetInfoByIndex_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnGetInfoByIndex = new GridBagConstraints();
		gbc_btnGetInfoByIndex.insets = new Insets(4, 4, 4, 4);
		gbc_btnGetInfoByIndex.gridx = 5;
		gbc_btnGetInfoByIndex.gridy = 0;
		pnlFingerprintInformation.add(btnGetInfoByIndex, gbc_btnGetInfoByIndex);
		
		JLabel lblPerson = new JLabel("Person:");
		GridBagConstraints gbc_lblPerson = new GridBagConstraints();
		gbc_lblPerson.anchor = GridBagConstraints.WEST;
		gbc_lblPerson.insets = new Insets(4, 4, 4, 4);
		gbc_lblPerson.gridx = 0;
		gbc_lblPerson.gridy = 1;
		pnlFingerprintInformation.add(lblPerson, gbc_lblPerson);
		
		txtCodeForId = new JTextField();
		txtCodeForId.setEditable(false);
		GridBagConstraints gbc_txtCodeForId = new GridBagConstraints();
		gbc_txtCodeForId.gridwidth = 2;
		gbc_txtCodeForId.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCodeForId.insets = new Insets(4, 4, 4, 4);
		gbc_txtCodeForId.gridx = 1;
		gbc_txtCodeForId.gridy = 1;
		pnlFingerprintInformation.add(txtCodeForId, gbc_txtCodeForId);
		txtCodeForId.setColumns(10);
		
		JLabel lblFinger1 = new JLabel("Finger:");
		GridBagConstraints gbc_lblFinger1 = new GridBagConstraints();
		gbc_lblFinger1.anchor = GridBagConstraints.WEST;
		gbc_lblFinger1.insets = new Insets(4, 4, 4, 4);
		gbc_lblFinger1.gridx = 3;
		gbc_lblFinger1.gridy = 1;
		pnlFingerprintInformation.add(lblFinger1, gbc_lblFinger1);
		
		txtFingerIndexForId = new JTextField();
		txtFingerIndexForId.setEditable(false);
		GridBagConstraints gbc_txtFingerIndexForId = new GridBagConstraints();
		gbc_txtFingerIndexForId.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtFingerIndexForId.insets = new Insets(4, 4, 4, 4);
		gbc_txtFingerIndexForId.gridx = 4;
		gbc_txtFingerIndexForId.gridy = 1;
		pnlFingerprintInformation.add(txtFingerIndexForId, gbc_txtFingerIndexForId);
		txtFingerIndexForId.setColumns(3);
		
		JLabel lblMore = new JLabel("More:");
		GridBagConstraints gbc_lblMore = new GridBagConstraints();
		gbc_lblMore.anchor = GridBagConstraints.WEST;
		gbc_lblMore.insets = new Insets(4, 4, 4, 4);
		gbc_lblMore.gridx = 0;
		gbc_lblMore.gridy = 2;
		pnlFingerprintInformation.add(lblMore, gbc_lblMore);
		
		lblStatistics = new JLabel("...");
		GridBagConstraints gbc_lblStatistics = new GridBagConstraints();
		gbc_lblStatistics.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblStatistics.gridwidth = 5;
		gbc_lblStatistics.insets = new Insets(4, 4, 4, 4);
		gbc_lblStatistics.gridx = 1;
		gbc_lblStatistics.gridy = 2;
		pnlFingerprintInformation.add(lblStatistics, gbc_lblStatistics);
		
		pnlDeleteFingerprints = new JPanel();
		pnlDeleteFingerprints.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Delete fingerprints", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_pnlDeleteFingerprints = new GridBagConstraints();
		gbc_pnlDeleteFingerprints.gridwidth = 4;
		gbc_pnlDeleteFingerprints.fill = GridBagConstraints.HORIZONTAL;
		gbc_pnlDeleteFingerprints.insets = new Insets(0, 4, 4, 4);
		gbc_pnlDeleteFingerprints.gridx = 0;
		gbc_pnlDeleteFingerprints.gridy = 3;
		pnlMaintenance.add(pnlDeleteFingerprints, gbc_pnlDeleteFingerprints);
		GridBagLayout gbl_pnlDeleteFingerprints = new GridBagLayout();
		gbl_pnlDeleteFingerprints.columnWidths = new int[]{0, 0, 0, 0};
		gbl_pnlDeleteFingerprints.rowHeights = new int[]{0, 0, 0};
		gbl_pnlDeleteFingerprints.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_pnlDeleteFingerprints.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		pnlDeleteFingerprints.setLayout(gbl_pnlDeleteFingerprints);
		
		JLabel lblPerson1 = new JLabel("Person:");
		GridBagConstraints gbc_lblPerson1 = new GridBagConstraints();
		gbc_lblPerson1.anchor = GridBagConstraints.WEST;
		gbc_lblPerson1.insets = new Insets(4, 4, 4, 4);
		gbc_lblPerson1.gridx = 0;
		gbc_lblPerson1.gridy = 0;
		pnlDeleteFingerprints.add(lblPerson1, gbc_lblPerson1);
		
		txtCodeToDelete = new JTextField();
		GridBagConstraints gbc_txtCodeToDelete = new GridBagConstraints();
		gbc_txtCodeToDelete.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCodeToDelete.insets = new Insets(4, 4, 4, 4);
		gbc_txtCodeToDelete.gridx = 1;
		gbc_txtCodeToDelete.gridy = 0;
		pnlDeleteFingerprints.add(txtCodeToDelete, gbc_txtCodeToDelete);
		txtCodeToDelete.setColumns(10);
		
		btnDeletePersonFingerprints = new JButton("Delete person fingerprints");
		btnDeletePersonFingerprints.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnDeletePersonFingerprints_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnDeletePersonFingerprints = new GridBagConstraints();
		gbc_btnDeletePersonFingerprints.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnDeletePersonFingerprints.insets = new Insets(4, 4, 4, 4);
		gbc_btnDeletePersonFingerprints.gridx = 2;
		gbc_btnDeletePersonFingerprints.gridy = 0;
		pnlDeleteFingerprints.add(btnDeletePersonFingerprints, gbc_btnDeletePersonFingerprints);
		
		JLabel lblId = new JLabel("ID:");
		GridBagConstraints gbc_lblId = new GridBagConstraints();
		gbc_lblId.anchor = GridBagConstraints.WEST;
		gbc_lblId.insets = new Insets(4, 4, 4, 4);
		gbc_lblId.gridx = 0;
		gbc_lblId.gridy = 1;
		pnlDeleteFingerprints.add(lblId, gbc_lblId);
		
		txtIdToDelete = new JTextField();
		GridBagConstraints gbc_txtIdToDelete = new GridBagConstraints();
		gbc_txtIdToDelete.anchor = GridBagConstraints.WEST;
		gbc_txtIdToDelete.insets = new Insets(4, 4, 4, 4);
		gbc_txtIdToDelete.gridx = 1;
		gbc_txtIdToDelete.gridy = 1;
		pnlDeleteFingerprints.add(txtIdToDelete, gbc_txtIdToDelete);
		txtIdToDelete.setColumns(10);
		
		btnDeleteFingerprint = new JButton("Delete fingerprint");
		btnDeleteFingerprint.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnDeleteFingerprint_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnDeleteFingerprint = new GridBagConstraints();
		gbc_btnDeleteFingerprint.insets = new Insets(4, 4, 4, 4);
		gbc_btnDeleteFingerprint.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnDeleteFingerprint.gridx = 2;
		gbc_btnDeleteFingerprint.gridy = 1;
		pnlDeleteFingerprints.add(btnDeleteFingerprint, gbc_btnDeleteFingerprint);
		
		///////////////////////////////////////////////////////////////////////
		//End Create tab Maintenance
		///////////////////////////////////////////////////////////////////////
		
		///////////////////////////////////////////////////////////////////////
		//Create tab Templates
		///////////////////////////////////////////////////////////////////////
		
		pnlTemplates = new JPanel();
		pnlTemplates.setBorder(null);
		// Page 3 of tbpGlobal (GP_Templates). It is enabled only while connected and when the
		// server version string compares greater than "2.0".
		tbpGlobal.addTab("Templates", null, pnlTemplates, null);
		GridBagLayout gbl_pnlTemplates = new GridBagLayout();
		gbl_pnlTemplates.columnWidths = new int[]{0, 50, 0};
		gbl_pnlTemplates.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gbl_pnlTemplates.rowWeights = new double[]{0.0, 0.0, 1.0};
		pnlTemplates.setLayout(gbl_pnlTemplates);
		
		pnlTemplate = new JPanel();
		pnlTemplate.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Template", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_pnlTemplate = new GridBagConstraints();
		gbc_pnlTemplate.insets = new Insets(0, 4, 4, 4);
		gbc_pnlTemplate.fill = GridBagConstraints.BOTH;
		gbc_pnlTemplate.gridx = 0;
		gbc_pnlTemplate.gridy = 0;
		pnlTemplates.add(pnlTemplate, gbc_pnlTemplate);
		GridBagLayout gbl_pnlTemplate = new GridBagLayout();
		gbl_pnlTemplate.columnWidths = new int[]{0, 0, 0, 0, 0, 0};
		gbl_pnlTemplate.rowHeights = new int[]{0, 0, 0, 0, 0, 0};
		gbl_pnlTemplate.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_pnlTemplate.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlTemplate.setLayout(gbl_pnlTemplate);
		
		JLabel lblFormat = new JLabel("Format:");
		GridBagConstraints gbc_lblFormat = new GridBagConstraints();
		gbc_lblFormat.anchor = GridBagConstraints.WEST;
		gbc_lblFormat.insets = new Insets(4, 4, 4, 4);
		gbc_lblFormat.gridx = 0;
		gbc_lblFormat.gridy = 0;
		pnlTemplate.add(lblFormat, gbc_lblFormat);
		
		// Filled in the constructor with every TemplateFormat value; chooseTemplateFormat reads
		// the selection for each template call.
		cboTemplateFormat = new JComboBox<>();
		GridBagConstraints gbc_cboTemplateFormat = new GridBagConstraints();
		gbc_cboTemplateFormat.gridwidth = 2;
		gbc_cboTemplateFormat.fill = GridBagConstraints.HORIZONTAL;
		gbc_cboTemplateFormat.insets = new Insets(4, 4, 4, 4);
		gbc_cboTemplateFormat.gridx = 1;
		gbc_cboTemplateFormat.gridy = 0;
		pnlTemplate.add(cboTemplateFormat, gbc_cboTemplateFormat);
		
		JLabel lblId1 = new JLabel("ID:");
		GridBagConstraints gbc_lblId1 = new GridBagConstraints();
		gbc_lblId1.anchor = GridBagConstraints.WEST;
		gbc_lblId1.insets = new Insets(4, 4, 4, 4);
		gbc_lblId1.gridx = 3;
		gbc_lblId1.gridy = 0;
		pnlTemplate.add(lblId1, gbc_lblId1);
		
		txtTemplateId = new JTextField();
		GridBagConstraints gbc_txtTemplateId = new GridBagConstraints();
		gbc_txtTemplateId.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtTemplateId.insets = new Insets(4, 4, 4, 4);
		gbc_txtTemplateId.gridx = 4;
		gbc_txtTemplateId.gridy = 0;
		pnlTemplate.add(txtTemplateId, gbc_txtTemplateId);
		txtTemplateId.setColumns(6);
		
		JLabel lblCode = new JLabel("Code:");
		GridBagConstraints gbc_lblCode = new GridBagConstraints();
		gbc_lblCode.anchor = GridBagConstraints.WEST;
		gbc_lblCode.insets = new Insets(4, 4, 4, 4);
		gbc_lblCode.gridx = 0;
		gbc_lblCode.gridy = 1;
		pnlTemplate.add(lblCode, gbc_lblCode);
		
		txtTemplateCode = new JTextField();
		GridBagConstraints gbc_txtTemplateCode = new GridBagConstraints();
		gbc_txtTemplateCode.gridwidth = 2;
		gbc_txtTemplateCode.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtTemplateCode.insets = new Insets(4, 4, 4, 4);
		gbc_txtTemplateCode.gridx = 1;
		gbc_txtTemplateCode.gridy = 1;
		pnlTemplate.add(txtTemplateCode, gbc_txtTemplateCode);
		txtTemplateCode.setColumns(10);
		
		JLabel lblFinger2 = new JLabel("Finger:");
		GridBagConstraints gbc_lblFinger2 = new GridBagConstraints();
		gbc_lblFinger2.anchor = GridBagConstraints.WEST;
		gbc_lblFinger2.insets = new Insets(4, 4, 4, 4);
		gbc_lblFinger2.gridx = 3;
		gbc_lblFinger2.gridy = 1;
		pnlTemplate.add(lblFinger2, gbc_lblFinger2);
		
		txtTemplateFingerIndex = new JTextField();
		GridBagConstraints gbc_txtTemplateFingerIndex = new GridBagConstraints();
		gbc_txtTemplateFingerIndex.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtTemplateFingerIndex.insets = new Insets(4, 4, 4, 4);
		gbc_txtTemplateFingerIndex.gridx = 4;
		gbc_txtTemplateFingerIndex.gridy = 1;
		pnlTemplate.add(txtTemplateFingerIndex, gbc_txtTemplateFingerIndex);
		txtTemplateFingerIndex.setColumns(4);
		
		// This local label has the same name as the txtTemplateData field, so the lines that
		// follow use "this." to reach the field, which is the JTextField showing the data preview.
		JLabel txtTemplateData = new JLabel("Data:");
		GridBagConstraints gbc_txtTemplateData = new GridBagConstraints();
		gbc_txtTemplateData.anchor = GridBagConstraints.WEST;
		gbc_txtTemplateData.insets = new Insets(4, 4, 4, 4);
		gbc_txtTemplateData.gridx = 0;
		gbc_txtTemplateData.gridy = 2;
		pnlTemplate.add(txtTemplateData, gbc_txtTemplateData);
		
		// Read-only preview written by showTemplateData: the first up to 11 bytes in hex followed
		// by "...".
		this.txtTemplateData = new JTextField();
		this.txtTemplateData.setEditable(false);
		GridBagConstraints gbc_txtTemplateData1 = new GridBagConstraints();
		gbc_txtTemplateData1.gridwidth = 3;
		gbc_txtTemplateData1.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtTemplateData1.insets = new Insets(4, 4, 4, 4);
		gbc_txtTemplateData1.gridx = 1;
		gbc_txtTemplateData1.gridy = 2;
		pnlTemplate.add(this.txtTemplateData, gbc_txtTemplateData1);
		this.txtTemplateData.setColumns(10);
		
		// Writes templateData to a chosen file. showTemplateData enables it only when the data is
		// non-empty.
		btnTemplateSaveData = new JButton("Save...");
		btnTemplateSaveData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnTemplateSaveData_actionPerformed(e);
			}
		});
		
		// Shows the byte count of templateData, or "(empty)" when there is none.
		lblTemplateSize = new JLabel("(empty)");
		GridBagConstraints gbc_lblTemplateSize = new GridBagConstraints();
		gbc_lblTemplateSize.insets = new Insets(4, 4, 4, 0);
		gbc_lblTemplateSize.anchor = GridBagConstraints.WEST;
		gbc_lblTemplateSize.gridx = 4;
		gbc_lblTemplateSize.gridy = 2;
		pnlTemplate.add(lblTemplateSize, gbc_lblTemplateSize);
		GridBagConstraints gbc_btnTemplateSaveData = new GridBagConstraints();
		gbc_btnTemplateSaveData.anchor = GridBagConstraints.WEST;
		gbc_btnTemplateSaveData.insets = new Insets(4, 4, 4, 4);
		gbc_btnTemplateSaveData.gridx = 1;
		gbc_btnTemplateSaveData.gridy = 3;
		pnlTemplate.add(btnTemplateSaveData, gbc_btnTemplateSaveData);
		
		btnTemplateLoadData = new JButton("Load...");
		btnTemplateLoadData.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnTemplateLoadData_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnTemplateLoadData = new GridBagConstraints();
		gbc_btnTemplateLoadData.anchor = GridBagConstraints.WEST;
		gbc_btnTemplateLoadData.insets = new Insets(4, 4, 4, 4);
		gbc_btnTemplateLoadData.gridx = 2;
		gbc_btnTemplateLoadData.gridy = 3;
		pnlTemplate.add(btnTemplateLoadData, gbc_btnTemplateLoadData);
		
		// When selected at load time, the loaded file's name is copied into the Code field, so a
		// template file named after a person code enrolls under that code.
		chkUseFileNameCode = new JCheckBox("Set code");
		GridBagConstraints gbc_chkUseFileNameCode = new GridBagConstraints();
		gbc_chkUseFileNameCode.anchor = GridBagConstraints.WEST;
		gbc_chkUseFileNameCode.gridwidth = 2;
		gbc_chkUseFileNameCode.insets = new Insets(4, 0, 4, 4);
		gbc_chkUseFileNameCode.gridx = 3;
		gbc_chkUseFileNameCode.gridy = 3;
		pnlTemplate.add(chkUseFileNameCode, gbc_chkUseFileNameCode);
		
		JLabel lblFile = new JLabel("File:");
		GridBagConstraints gbc_lblFile = new GridBagConstraints();
		gbc_lblFile.anchor = GridBagConstraints.WEST;
		gbc_lblFile.insets = new Insets(4, 4, 4, 4);
		gbc_lblFile.gridx = 0;
		gbc_lblFile.gridy = 4;
		pnlTemplate.add(lblFile, gbc_lblFile);
		
		// Read-only display of "name in directory" for the last loaded template file.
		txtFileName = new JTextField();
		txtFileName.setEditable(false);
		GridBagConstraints gbc_txtFileName = new GridBagConstraints();
		gbc_txtFileName.gridwidth = 4;
		gbc_txtFileName.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtFileName.insets = new Insets(4, 4, 4, 4);
		gbc_txtFileName.gridx = 1;
		gbc_txtFileName.gridy = 4;
		pnlTemplate.add(txtFileName, gbc_txtFileName);
		txtFileName.setColumns(10);
		
		panel = new JPanel();
		panel.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Operation", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 4, 4, 4);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 1;
		gbc_panel.gridy = 0;
		pnlTemplates.add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{49, 0};
		gbl_panel.rowHeights = new int[]{23, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		btnGetTemplate = new JButton("Get");
		btnGetTemplate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnGetTemplate_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnGetTemplate = new GridBagConstraints();
		gbc_btnGetTemplate.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnGetTemplate.insets = new Insets(2, 4, 5, 4);
		gbc_btnGetTemplate.anchor = GridBagConstraints.NORTH;
		gbc_btnGetTemplate.gridx = 0;
		gbc_btnGetTemplate.gridy = 0;
		panel.add(btnGetTemplate, gbc_btnGetTemplate);
		
		btnEnrollTemplate = new JButton("Enroll");
		btnEnrollTemplate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnEnrollTemplate_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnEnrollTemplate = new GridBagConstraints();
		gbc_btnEnrollTemplate.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnEnrollTemplate.insets = new Insets(2, 4, 5, 4);
		gbc_btnEnrollTemplate.gridx = 0;
		gbc_btnEnrollTemplate.gridy = 1;
		panel.add(btnEnrollTemplate, gbc_btnEnrollTemplate);
		
		btnIdentifyTemplate = new JButton("Identify");
		btnIdentifyTemplate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnIdentifyTemplate_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnIdentifyTemplate = new GridBagConstraints();
		gbc_btnIdentifyTemplate.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnIdentifyTemplate.insets = new Insets(2, 4, 5, 4);
		gbc_btnIdentifyTemplate.gridx = 0;
		gbc_btnIdentifyTemplate.gridy = 2;
		panel.add(btnIdentifyTemplate, gbc_btnIdentifyTemplate);
		
		this.lblThreshold = new JLabel("Threshold:");
		GridBagConstraints gbc_lblThreshold1 = new GridBagConstraints();
		gbc_lblThreshold1.anchor = GridBagConstraints.WEST;
		gbc_lblThreshold1.insets = new Insets(4, 4, 2, 4);
		gbc_lblThreshold1.gridx = 0;
		gbc_lblThreshold1.gridy = 3;
		panel.add(this.lblThreshold, gbc_lblThreshold1);
		
		// Threshold for Verify on this tab, parsed with Integer.parseInt when Verify is clicked.
		// It is separate from the spinner on the Operation tab.
		txtThreshold = new JTextField();
		GridBagConstraints gbc_txtThreshold = new GridBagConstraints();
		gbc_txtThreshold.anchor = GridBagConstraints.WEST;
		gbc_txtThreshold.insets = new Insets(2, 4, 2, 4);
		gbc_txtThreshold.gridx = 0;
		gbc_txtThreshold.gridy = 4;
		panel.add(txtThreshold, gbc_txtThreshold);
		txtThreshold.setText("80");
		txtThreshold.setColumns(4);
		
		btnVerifyTemplate = new JButton("Verify");
		btnVerifyTemplate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnVerifyTemplate_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnVerifyTemplate = new GridBagConstraints();
		gbc_btnVerifyTemplate.insets = new Insets(2, 4, 5, 4);
		gbc_btnVerifyTemplate.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnVerifyTemplate.gridx = 0;
		gbc_btnVerifyTemplate.gridy = 5;
		panel.add(btnVerifyTemplate, gbc_btnVerifyTemplate);
		
		btnSearchCandidatesTemplate = new JButton("Srch. cands.");
		btnSearchCandidatesTemplate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnSearchCandidatesTemplate_actionPerformed(e);
			}
		});
		btnSearchCandidatesTemplate.setToolTipText("Search candidates");
		GridBagConstraints gbc_btnSearchCandidatesTemplate = new GridBagConstraints();
		gbc_btnSearchCandidatesTemplate.insets = new Insets(2, 4, 5, 4);
		gbc_btnSearchCandidatesTemplate.gridx = 0;
		gbc_btnSearchCandidatesTemplate.gridy = 6;
		panel.add(btnSearchCandidatesTemplate, gbc_btnSearchCandidatesTemplate);
		
		pnlImageOperations = new JPanel();
		pnlImageOperations.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Image operations", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_pnlImageOperations = new GridBagConstraints();
		gbc_pnlImageOperations.insets = new Insets(0, 4, 4, 4);
		gbc_pnlImageOperations.gridwidth = 2;
		gbc_pnlImageOperations.fill = GridBagConstraints.HORIZONTAL;
		gbc_pnlImageOperations.gridx = 0;
		gbc_pnlImageOperations.gridy = 1;
		pnlTemplates.add(pnlImageOperations, gbc_pnlImageOperations);
		GridBagLayout gbl_pnlImageOperations = new GridBagLayout();
		gbl_pnlImageOperations.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_pnlImageOperations.rowHeights = new int[]{0, 0};
		gbl_pnlImageOperations.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_pnlImageOperations.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		pnlImageOperations.setLayout(gbl_pnlImageOperations);
		
		JLabel lblImageResolution = new JLabel("Image resolution:");
		GridBagConstraints gbc_lblImageResolution = new GridBagConstraints();
		gbc_lblImageResolution.insets = new Insets(4, 4, 4, 5);
		gbc_lblImageResolution.gridx = 0;
		gbc_lblImageResolution.gridy = 0;
		pnlImageOperations.add(lblImageResolution, gbc_lblImageResolution);
		
		// Starts empty. Both image buttons parse it with Integer.valueOf before the file chooser
		// opens, so it must hold a number or the click throws NumberFormatException.
		txtImageResolution = new JTextField();
		GridBagConstraints gbc_txtImageResolution = new GridBagConstraints();
		gbc_txtImageResolution.insets = new Insets(4, 4, 4, 5);
		gbc_txtImageResolution.gridx = 1;
		gbc_txtImageResolution.gridy = 0;
		pnlImageOperations.add(txtImageResolution, gbc_txtImageResolution);
		txtImageResolution.setColumns(4);
		
		btnLoadImageIdentify = new JButton("Load image and identify...");
		btnLoadImageIdentify.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnLoadImageIdentify_actionPerformed(e);
			}
		});
		GridBagConstraints gbc_btnLoadImageIdentify = new GridBagConstraints();
		gbc_btnLoadImageIdentify.insets = new Insets(4, 4, 4, 5);
		gbc_btnLoadImageIdentify.gridx = 2;
		gbc_btnLoadImageIdentify.gridy = 0;
		pnlImageOperations.add(btnLoadImageIdentify, gbc_btnLoadImageIdentify);
		
		btnSearchCandidatesImage = new JButton("Srch. cands...");
		btnSearchCandidatesImage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnSearchCandidatesImage_actionPerformed(e);
			}
		});
		btnSearchCandidatesImage.setToolTipText("Load image and search candidates");
		GridBagConstraints gbc_btnSearchCandidatesImage = new GridBagConstraints();
		gbc_btnSearchCandidatesImage.gridx = 3;
		gbc_btnSearchCandidatesImage.gridy = 0;
		pnlImageOperations.add(btnSearchCandidatesImage, gbc_btnSearchCandidatesImage);
		
		// Shared output area. showTemplateResult writes here as HTML so that messages with
		// newlines span several lines.
		grbTemplateResult = new JPanel();
		grbTemplateResult.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Result", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_grbTemplateResult = new GridBagConstraints();
		gbc_grbTemplateResult.gridwidth = 2;
		gbc_grbTemplateResult.fill = GridBagConstraints.BOTH;
		gbc_grbTemplateResult.insets = new Insets(0, 4, 0, 4);
		gbc_grbTemplateResult.gridx = 0;
		gbc_grbTemplateResult.gridy = 2;
		pnlTemplates.add(grbTemplateResult, gbc_grbTemplateResult);
		GridBagLayout gbl_grbTemplateResult = new GridBagLayout();
		gbl_grbTemplateResult.columnWidths = new int[]{0, 0};
		gbl_grbTemplateResult.rowHeights = new int[]{40, 0};
		gbl_grbTemplateResult.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_grbTemplateResult.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		grbTemplateResult.setLayout(gbl_grbTemplateResult);
		
		// Top vertical alignment keeps multi-line results anchored at the top of the 40-pixel-high
		// result row.
		lblTemplateResult = new JLabel("---");
		lblTemplateResult.setVerticalAlignment(SwingConstants.TOP);
		lblTemplateResult.setAlignmentY(Component.TOP_ALIGNMENT);
		GridBagConstraints gbc_lblTemplateResult = new GridBagConstraints();
		gbc_lblTemplateResult.insets = new Insets(4, 4, 4, 4);
		gbc_lblTemplateResult.fill = GridBagConstraints.BOTH;
		gbc_lblTemplateResult.gridx = 0;
		gbc_lblTemplateResult.gridy = 0;
		grbTemplateResult.add(lblTemplateResult, gbc_lblTemplateResult);
		///////////////////////////////////////////////////////////////////////
		//End Create tab Template
		///////////////////////////////////////////////////////////////////////
	}

	/**
	 * Runs on every main tab change. Configuration and Templates need no refresh, so only
	 * Operation (resync the subpage with the capture mode) and Maintenance (reload the count) are
	 * handled.
	 */
	protected void tbpGlobal_stateChanged(ChangeEvent e) {
		switch (tbpGlobal.getSelectedIndex()) {
		case GP_Operation: // If the "Operation" page is shown
			showingPageOperation();
			break;
		case GP_Maintenance: // If the "Maintenance" page is shown
			showingPageMaintenance();
			break;
		}
	}

	/**
	 * Turns off the server connection held by neoBase when the window is closed.
	 */
	private void this_windowClosed() {
		neoBase.setActive(false);
	}

	/**
	 * Second stage of startup, run once the frame is showing. It creates the SDK objects, puts the
	 * UI into its disconnected state, loads and applies the saved settings, registers the capture
	 * callbacks, and defers filling the configuration fields to a later event.
	 */
	private void this_windowOpened(WindowEvent e) {
		// Create the WelberelFPBase object.
		neoBase = new WelberelFPBase();
		// The capture component is a visible Swing component. Adding it to pnlCapture and laying
		// the panel out places it in the Operation tab, and setBase ties it to the same neoBase
		// used elsewhere.
		neoCapture = new WelberelFPCapture();
		pnlCapture.add(neoCapture, BorderLayout.CENTER);
		pnlCapture.doLayout();
		neoCapture.setBase(neoBase);

		// Select the first page and subpage
		tbpGlobal.setSelectedComponent(pnlConfiguration);
		// Index -1 leaves the Receive-biometric combo with no choice. Its action handler returns
		// on -1, so no terminal option is written before a terminal exists.
		cboTemplateOption.setSelectedIndex(-1);
		tbpFingerprintCapture.setSelectedComponent(pnlFPLocalSensor);
		tbpOperation.setSelectedComponent(pnlOperationInactive);
		// Starts disconnected: Connect enabled, Disconnect and the server-dependent pages
		// disabled. With enabled false the && in enableOperations skips
		// neoBase.getServerVersion(), so no server call is made here.
		enableOperations(false);

		// Load values and apply them
		Properties p = new Properties();
		// A missing or unreadable properties file leaves p empty, and every getProperty below then
		// returns its default.
		try (
				FileInputStream is = new FileInputStream("SampleNKBio.properties");
				){
			p.load(is);
		} catch (IOException ioex) {
			// Properties file doesn't exist or is unreadable. Anyway, just continue.
		}
		configuration = new Configuration();
		// Booleans are read as "anything except 0 is true": "0" gives false, while "1", "yes" or a
		// missing key give true.
		configuration.serverAddress = p.getProperty("serverAddress", neoBase.getServerAddress());
		configuration.useLocal = !p.getProperty("useLocal", "1").equals("0");
		configuration.sensorSerialNumber = p.getProperty("sensorSerialNumber", "");
		configuration.sensorIPAddress = p.getProperty("sensorIPAddress", "");
		// A value such as "abc" makes parseInt throw, and the catch falls back to 500 instead of
		// failing startup.
		try {
			configuration.sensorResolution = Integer.parseInt(p.getProperty("sensorResolution", "500"));
		} catch (NumberFormatException nfe) {
			// Use the default
			configuration.sensorResolution = 500;
		}
		configuration.extractLocally = !p.getProperty("extractLocally", "1").equals("0");
		// Pushes the sensor and resolution into the capture component before its listeners are
		// registered and before any operation mode is chosen.
		applyConfiguration();

		// WelberelFPCapture's events
		neoCapture.addCaptureListener(new CaptureAdapter() {
			// Each override forwards one capture event to the neoCapture_* method of the same
			// name. The capture component is the source of enrollment progress, search results,
			// duplicate warnings and candidate lists.
			@Override
			public void startSearch(final CaptureEvent e) {
				neoCapture_startSearch(e);
			}

			@Override
			public void searchError(final CaptureEvent e) {
				neoCapture_searchError(e);
			}

			@Override
			public void recognized(final CaptureEvent e) {
				neoCapture_recognized(e);
			}

			@Override
			public void notRecognized(final CaptureEvent e) {
				neoCapture_notRecognized(e);
			}

			@Override
			public void existingFingerprint(final CaptureEvent e) {
				neoCapture_existingFingerprint(e);
			}

			@Override
			public void endCapture(final CaptureEvent e) {
				neoCapture_endCapture(e);
			}

			@Override
			public void captured(final CaptureEvent e) {
				neoCapture_captured(e);
			}

			@Override
			public void candidates(final CaptureEvent e) {
				neoCapture_candidates(e);
			}
		});

		// Show the configuration (and detect sensors) after the GUI is loaded
		if (configuration.useLocal) {
			// Shown only for the local path, because showConfiguration runs sensor detection only
			// when useLocal is true.
			lblSensorInfo.setText("Detecting sensors...");
			lblSensorInfo.repaint();
		}
		// Deferred so the frame can paint "Detecting sensors..." before showConfiguration
		// runs; it detects the sensors before it selects the saved one.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				showConfiguration();
			}
		});
	}

	/**
	 * Switches the UI between connected (true) and disconnected (false). Connect and Disconnect
	 * toggle opposite to each other. The Enrollment, Identification and Verification subpages and
	 * the Maintenance page follow the flag. Inactive, Visualize and Candidates are never disabled
	 * here.
	 */
	private void enableOperations(final boolean enabled) {
		btnConnect.setEnabled(!enabled);
		btnDisconnect.setEnabled(enabled);
		tbpOperation.setEnabledAt(OP_Enrollment, enabled);
		tbpOperation.setEnabledAt(OP_Identification, enabled);
		tbpOperation.setEnabledAt(OP_Verification, enabled);
		
		tbpGlobal.setEnabledAt(GP_Maintenance, enabled);
		// String comparison of the server version: "2.1" compares greater than "2.0" and enables
		// Templates, while "2.0" itself compares equal (0) and leaves it disabled. The &&
		// short-circuits, so the version is queried only when enabling.
		tbpGlobal.setEnabledAt(GP_Templates, enabled && neoBase.getServerVersion().compareTo("2.0") > 0);
		btnGoToIdentification.setEnabled(enabled);
	}

	/**
	 * Copies the stored configuration into the SDK objects. The local path selects a sensor on
	 * neoCapture. The network path updates an existing terminal only, so at startup (no terminal
	 * yet) the network values reach just the text fields. Resolution is applied in both cases.
	 */
	private void applyConfiguration() {
		// Apply the sensor to WelberelFPCapture (the rest of configuration values are
		// used in other places)
		if (configuration.useLocal) {
			// An empty serial selects sensor index 0. A non-empty one first clears the index with
			// -1 so that the serial number decides the sensor.
			if (configuration.sensorSerialNumber.equals("")) {
				// Use the default sensor
				neoCapture.setSensorIndex(0);
			} else {
				neoCapture.setSensorIndex(-1); // Disable the index before setting the sensor by serial number
				neoCapture.setSensorSerialNumber(configuration.sensorSerialNumber);
			}
		} else {
			// No terminal exists until the first Activate, so at startup this branch does nothing.
			if (neoTerminal != null) {
				neoTerminal.setSerialNumber(configuration.sensorSerialNumber);
				neoTerminal.setIPAddress(configuration.sensorIPAddress);
			}
		}
		neoCapture.setResolution(configuration.sensorResolution);
	}

	/**
	 * Fills the Configuration page from the stored settings. It runs through invokeLater, so the
	 * "Detecting sensors..." label can paint before detection blocks the event thread.
	 */
	private void showConfiguration() {
		if (configuration.useLocal) {
			tbpFingerprintCapture.setSelectedComponent(pnlFPLocalSensor);
			detectSensors();
			// Detection rebuilds the combo list first, so the saved serial is selected against
			// fresh entries. With one sensor the combo is non-editable, and JComboBox then ignores
			// a saved serial that is not in the list, leaving the detected sensor selected.
			cboSensor.setSelectedItem(configuration.sensorSerialNumber);
		} else {
			tbpFingerprintCapture.setSelectedComponent(pnlFPNetworkEquipment);
			txtNESerialNumber.setText(configuration.sensorSerialNumber);
			txtNEIPAddress.setText(configuration.sensorIPAddress);
		}
		// Both resolution fields get the same stored value, whichever source is active.
		String sr = String.valueOf(configuration.sensorResolution);
		txtLSResolution.setText(sr);
		txtNEResolution.setText(sr);
		txtServerAddress.setText(configuration.serverAddress);
		chkExtractMinutiaeLocally.setSelected(configuration.extractLocally);
		txtServerAddress.requestFocus();
	}

	/**
	 * Prepares the capture component for the source chosen on the visible subtab. It returns
	 * false, after telling the user why, when a required field is empty or the terminal fails to
	 * activate. Callers switch to an Operation subpage only on true.
	 */
	private boolean configureSensor() // Returns true if configured ok
	{
		if (tbpFingerprintCapture.getSelectedComponent() == pnlFPLocalSensor) {
			// Detaches any network terminal so that capture comes from the local sensor.
			neoCapture.setTerminal(null);
			// The combo is editable, so the selected item may be typed text rather than a detected
			// serial; null and "" are both rejected.
			Object selectedSensor = cboSensor.getSelectedItem();
			String sn = selectedSensor == null ? null : selectedSensor.toString();
			if (sn == null || sn.equals("")) {
				NKUtils.show(this, "Choose a fingerprint sensor", "Missing sensor");
				return false;
			}
			// A non-numeric resolution throws NumberFormatException here, after the sensor check
			// but before any sensor change.
			neoCapture.setResolution(Integer.parseInt(txtLSResolution.getText()));
			// On a serial change the index constraint is cleared and the mode set to Inactive
			// before the new serial is applied, so no capture keeps running on the old sensor
			// during the switch.
			if (sn != neoCapture.getSensorSerialNumber()) {
				neoCapture.setSensorIndex(-1); // Turn off the index constraint
				neoCapture.setOperationMode(OperationMode.Inactive);
				neoCapture.setSensorSerialNumber(sn);
			}
		} else // Now, use the configured option
		{
			// Both network fields must be non-empty before activation is attempted; focus moves to
			// the first empty one.
			if (txtNESerialNumber.getText().equals("")) {
				NKUtils.show(this, "Enter a serial number.", "Error");
				txtNESerialNumber.requestFocus();
				return false;
			}
			if (txtNEIPAddress.getText().equals("")) {
				NKUtils.show(this, "Enter an IP address.", "Error");
				txtNEIPAddress.requestFocus();
				return false;
			}
			// Reuses the Activate handler, which creates the terminal if needed and connects with
			// the typed serial, IP and resolution. It catches its own failures, so success is
			// judged by isActive() below.
			btnActivate_actionPerformed(null);
			// Attached even if activation failed; the check that follows reports the failure.
			neoCapture.setTerminal(neoTerminal);
			// neoTerminal is null when createNeoTerminal failed, and inactive when setActive(true)
			// threw inside the Activate handler.
			if (neoTerminal == null || !neoTerminal.isActive())
				// Failed
				return false;
		}
		return true;
	}

	/**
	 * Shows the progress text, then defers detection so the label repaints before detectSensors
	 * blocks the event thread.
	 */
	private void btnRedetectSensors_actionPerformed(ActionEvent e) {
		lblSensorInfo.setText("Detecting sensors...");
		lblSensorInfo.repaint();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				detectSensors();
			}
		});
	}

	/**
	 * Rebuilds the sensor combo from the SDK's static sensor list, indices 0 to n-1. One sensor
	 * makes the combo read-only and selected; several make it editable. Zero disables both the
	 * combo and the Test button.
	 */
	private void detectSensors() {
		int n = WelberelFPCapture.getSensorCount();
		DefaultComboBoxModel<String> cboSensorModel = (DefaultComboBoxModel<String>) cboSensor.getModel();
		// The model is emptied first, so sensors that have been unplugged since the last detection
		// disappear from the list.
		cboSensorModel.removeAllElements();
		if (n != 0) {
			lblSensorInfo.setText("Choose a fingerprint sensor");
			for (int k = 0; k < n; k++) {
				String number = WelberelFPCapture.getAvailableSensorNumber(k);
				cboSensorModel.addElement(number);
			}
			// With exactly one sensor there is nothing to choose, so it is selected and the combo
			// is locked against typed entries.
			if (n == 1) {
				cboSensor.setEditable(false);
				cboSensor.setSelectedIndex(0);
			} else {
				// With two or more sensors the user may pick from the list or type a serial.
				cboSensor.setEditable(true);
				cboSensor.setEnabled(true);
			}
			btnTestSensor.setEnabled(true);
		} else {
			// The list stays empty and the combo is disabled, so configureSensor sees no selection
			// unless one was typed earlier.
			lblSensorInfo.setText("No fingerprint sensors found");
			cboSensor.setEnabled(false);
			btnTestSensor.setEnabled(false);
		}
	}

	/**
	 * Configures the sensor, clears the capture display and opens the Visualize subpage, where
	 * images are shown without searching.
	 */
	private void btnTestSensor_actionPerformed(ActionEvent e) {
		if (configureSensor()) {
			neoCapture.clear();
			// The main tab is selected first, so tbpGlobal_stateChanged resyncs the subpage with
			// the current mode; selecting Visualize next then fires tbpOperation_stateChanged,
			// which sets the Visualize mode.
			tbpGlobal.setSelectedComponent(pnlOperation);
			tbpOperation.setSelectedComponent(pnlOperationVisualize);
		}
	}

	/**
	 * Connects the network terminal with the typed serial number, IP address and resolution. It is
	 * also called with a null event by configureSensor. On failure it deactivates the terminal and
	 * shows the error in lblNEStatus; the Activate and Deactivate buttons then keep their previous
	 * state.
	 */
	protected void btnActivate_actionPerformed(ActionEvent e) {
		// Lazily creates the terminal; if construction fails, the error has already been shown and
		// nothing else happens.
		if (neoTerminal == null) {
			if (!createNeoTerminal())
				return;
		}
		// Close the previous connection before applying the new settings
		neoTerminal.setActive(false);
		// Settings are applied while the terminal is inactive, and the capture component is set to
		// Inactive, before reconnecting with setActive(true).
		neoTerminal.setSerialNumber(txtNESerialNumber.getText());
		neoTerminal.setIPAddress(txtNEIPAddress.getText());
		// A non-numeric resolution throws here, outside the try below, so that exception is not
		// turned into an ERROR status text.
		neoCapture.setResolution(Integer.parseInt(txtNEResolution.getText()));
		neoCapture.setOperationMode(OperationMode.Inactive);
		try {
			neoTerminal.setActive(true);
			String strVersion = neoTerminal.getVersion();
			HardwareType hwType = neoTerminal.getHardwareType();
			// Status shows version and hardware type, for example "Active: v. 3.2 (EF45)".
			lblNEStatus.setText(String.format("Active: v. %s (%s)", strVersion, hwType.name()));
			btnDeactivate.setEnabled(true);
			btnActivate.setEnabled(false);
			// Only these four hardware types enable the Receive-biometric choice; for any other
			// type the combo is disabled and showTemplateOption clears it.
			boolean isNKS = (hwType == HardwareType.GAM110 || hwType == HardwareType.BCGMG
					|| hwType == HardwareType.ACUMO || hwType == HardwareType.Controller3);
			lblReceiveBiometric.setEnabled(isNKS);
			cboTemplateOption.setEnabled(isNKS);
			// Reads the terminal's current SendImage/SendTemplate options back into the combo.
			showTemplateOption();
		} catch (Exception ex) {
			// Leaves the terminal inactive after a failed connect, so a later isActive() check in
			// configureSensor reports the failure.
			neoTerminal.setActive(false);
			lblNEStatus.setText("ERROR: " + ex.getMessage());
		}
	}

	/**
	 * Only reachable after a successful Activate has enabled this button, so neoTerminal is not
	 * null here.
	 */
	private void btnDeactivate_actionPerformed(ActionEvent e) {
		neoTerminal.setActive(false);
		lblNEStatus.setText("Not active");
		btnActivate.setEnabled(true);
		btnDeactivate.setEnabled(false);
		lblReceiveBiometric.setEnabled(false);
		cboTemplateOption.setEnabled(false);
	}

	/**
	 * Creates the terminal object. Catching Throwable rather than Exception lets Errors raised
	 * while constructing it be reported in a dialog instead of propagating, and the false return
	 * tells the caller to stop.
	 */
	private boolean createNeoTerminal() {
		// The terminal object is created on demand
		try {
			// The terminal object is created only on the first Activate, not at window open.
			neoTerminal = new WelberelFPTerminal();
			return true;
		} catch (Throwable ex) {
			NKUtils.showError(this, "Could not create WelberelFPTerminal object.\n"
					+ "Check if Welberel Hardware native library is installed.\n" + "Error message:\n", ex);
			return false;
		}
	}

	/**
	 * Sets the Receive-biometric combo from the terminal's effective options. A disabled combo, or
	 * any option pair other than the two known ones, shows no selection (-1).
	 */
	private void showTemplateOption() {
		if (!cboTemplateOption.isEnabled())
			cboTemplateOption.setSelectedIndex(-1);
		else {
			// The exact pair decides the choice: "1"/"0" selects Images (index 0) and "0"/"2"
			// selects Templates (index 1). For example "1"/"2" matches neither and shows -1.
			String sendImage = neoTerminal.getOption("SendImage", ValueType.Effective);
			String sendTemplate = neoTerminal.getOption("SendTemplate", ValueType.Effective);
			// Select the options according to the values combination
			if (sendImage.equals("1") && sendTemplate.equals("0"))
				cboTemplateOption.setSelectedIndex(0); // Image
			else if (sendImage.equals("0") && sendTemplate.equals("2"))
				cboTemplateOption.setSelectedIndex(1); // Template
			else
				cboTemplateOption.setSelectedIndex(-1);
		}
	}

	/**
	 * Writes the user's Images or Templates choice to the terminal as a SendImage/SendTemplate
	 * pair, the inverse of showTemplateOption. Index -1 returns early, which keeps programmatic
	 * clears from touching the terminal.
	 */
	private void cboTemplateOption_actionPerformed(ActionEvent e) {
		String sendImage, sendTemplate;
		// Transfer options selected by the user to the terminal
		switch (cboTemplateOption.getSelectedIndex()) {
		case 0: // Send image
			sendImage = "1";
			sendTemplate = "0";
			break;
		case 1: // Send template
			sendImage = "0";
			sendTemplate = "2";
			break;
		default: // Not initialized
			return;
		}
		neoTerminal.setOption("SendImage", sendImage, false);
		neoTerminal.setOption("SendTemplate", sendTemplate, false);
	}

	/**
	 * Applies the checkbox to neoBase as soon as the user clicks it.
	 */
	private void chkExtractMinutiaeLocally_actionPerformed(ActionEvent e) {
		neoBase.setLocalExtraction(chkExtractMinutiaeLocally.isSelected());
	}

	/**
	 * Applies WSQ at once. If neoBase rejects it with WelberelFPException, the error is shown and
	 * the checkbox cleared, keeping it in step with the base.
	 */
	private void chkUseWSQ_actionPerformed(ActionEvent e) {
		boolean useWSQ = chkUseWSQ.isSelected();
		try {
			neoBase.setUseWSQ(useWSQ);
		} catch (WelberelFPException ex) {
			NKUtils.showError(this, "Cannot set UseWSQ", ex);
			chkUseWSQ.setSelected(false);
		}
	}

	/**
	 * Reconnects neoBase with the typed address and key. On success it enables the
	 * server-dependent pages and shows the server version; on any Throwable it keeps them disabled
	 * and shows the error text. The message label is hidden while connecting and shown again at
	 * the end either way.
	 */
	private void btnConnect_actionPerformed(ActionEvent e) {
		lblConnectionMessage.setVisible(false);
		// Any previous connection is closed first, so the new address and key take effect on
		// setActive(true).
		neoBase.setActive(false);
		neoBase.setServerAddress(txtServerAddress.getText());
		neoBase.setServerKey(new String(txtServerKey.getPassword()));
		try {
			// enableOperations(true) follows a successful setActive(true) because it may query
			// getServerVersion() to enable the Templates page.
			neoBase.setActive(true);
			enableOperations(true);
			lblConnectionStatus.setText("Connected");
			lblConnectionMessage.setText("Server version: " + neoBase.getServerVersion());
		} catch (Throwable ex) {
			enableOperations(false);
			lblConnectionStatus.setText("Error trying to connect:");
			// The label renders HTML, so newlines in the exception message become <br>.
			// String.valueOf turns a null message into the text "null" rather than throwing.
			lblConnectionMessage.setText("<html><p>" + String.valueOf(ex.getMessage()).replace("\n", "<br>") + "</p>");
		}
		lblConnectionMessage.setVisible(true);
	}

	/**
	 * Closes the server connection, moves modes that need the server back to Visualize, then
	 * disables the server-dependent pages.
	 */
	private void btnDisconnect_actionPerformed(ActionEvent e) {
		neoBase.setActive(false);
		// Only the modes that need the server (Enrollment, Identification and Candidates) are
		// switched back to Visualize, and the Visualize page is shown. Every other mode is left
		// running after the disconnect.
		switch (neoCapture.getOperationMode()) {
			case Enrollment:
			case Identification:
			case Candidates:
				neoCapture.setOperationMode(OperationMode.Visualize);
				tbpOperation.setSelectedComponent(pnlOperationVisualize);
				break;
			default:
				break;
		}
		// Runs after the mode switch so that the Enrollment, Identification and Verification
		// subpages are disabled only once none of them is selected for a server mode.
		enableOperations(false);
		lblConnectionStatus.setText("Not connected");
		lblConnectionMessage.setVisible(false);
	}

	/**
	 * Configures the sensor and, only if that succeeds, shows the Identification subpage. The
	 * resulting tab change sets the Identification mode.
	 */
	private void btnGoToIdentification_actionPerformed(ActionEvent e) {
		if (configureSensor()) {
			tbpGlobal.setSelectedComponent(pnlOperation);
			tbpOperation.setSelectedComponent(pnlOperationIdentification);
		}
	}

	private void chkThreadEvents_actionPerformed(ActionEvent e) {
		neoCapture.setThreadEvent(chkThreadEvents.isSelected());
	}

	/**
	 * Copies the visible settings into configuration, writes them to SampleNKBio.properties in the
	 * working directory, then applies them to the SDK. The visible capture subtab decides whether
	 * the local or the network fields are read.
	 */
	private void btnSaveConfiguration_actionPerformed(ActionEvent e) {
		configuration.serverAddress = txtServerAddress.getText();
		// A non-numeric resolution in either branch throws before the file is opened, so nothing
		// is written.
		if (tbpFingerprintCapture.getSelectedComponent() == pnlFPLocalSensor) {
			configuration.useLocal = true;
			// The combo item is a String, either detected or typed, so the cast holds. When
			// nothing is selected it is null and becomes "" just below, which later selects sensor
			// index 0.
			configuration.sensorSerialNumber = (String) cboSensor.getSelectedItem();
			configuration.sensorResolution = Integer.parseInt(txtLSResolution.getText());
			if (configuration.sensorSerialNumber == null) {
				configuration.sensorSerialNumber = "";
			}
		} else {
			// Network branch: serial, IP and resolution all come from the Network equipment
			// fields.
			configuration.useLocal = false;
			configuration.sensorSerialNumber = txtNESerialNumber.getText();
			configuration.sensorIPAddress = txtNEIPAddress.getText();
			configuration.sensorResolution = Integer.parseInt(txtNEResolution.getText());
		}
		configuration.extractLocally = chkExtractMinutiaeLocally.isSelected();

		// The file is overwritten each time; booleans are written as "1"/"0", the form
		// this_windowOpened reads back.
		try (FileOutputStream fs = new FileOutputStream("SampleNKBio.properties")) {
			Properties p = new Properties();
			p.setProperty("useLocal", configuration.useLocal ? "1" : "0");
			p.setProperty("serverAddress", configuration.serverAddress);
			p.setProperty("sensorSerialNumber", configuration.sensorSerialNumber);
			p.setProperty("sensorIPAddress", configuration.sensorIPAddress);
			p.setProperty("sensorResolution", String.valueOf(configuration.sensorResolution));
			p.setProperty("extractLocally", configuration.extractLocally ? "1" : "0");
			p.store(fs, "saved automatically");
		} catch (Exception ex) {
			NKUtils.showError(this, "Error saving", ex);
		}
		// Runs even when writing failed, so the new values take effect in this session regardless.
		applyConfiguration();
	}

	/**
	 * Called when the Operation tab is selected.
	 */
	private void showingPageOperation() {
		// Entering the Operation tab reselects the subpage that matches the capture component's
		// current mode, which may have changed while another tab was shown.
		showCurrentOperationMode();
	}

	/**
	 * Called when the selected operation tab changes.
	 */
	private void tbpOperation_stateChanged(ChangeEvent e) {
		// Adding the first subpage in initialize fires this listener before this_windowOpened
		// creates neoCapture, so a null check is needed here.
		if (neoCapture == null)
			return;
		// Maps the subpage index to a mode. The Verification subpage uses the Development mode, in
		// which neoCapture_captured starts verification.
		OperationMode newMode;
		switch (tbpOperation.getSelectedIndex()) {
		case OP_Inactive: newMode = OperationMode.Inactive; break;
		case OP_Visualize: newMode = OperationMode.Visualize; break;
		case OP_Enrollment: newMode = OperationMode.Enrollment; break;
		case OP_Identification: newMode = OperationMode.Identification; break;
		case OP_Verification: newMode = OperationMode.Development; break;
		case OP_Candidates: newMode = OperationMode.Candidates; break;
		// Index -1 (no subpage selected) changes nothing.
		default: return;
		}
		// The mode is set before the per-page setup. Enrollment, Identification and Verification
		// need extra UI resets; the other pages need none.
		try {
			neoCapture.setOperationMode(newMode);
			switch (tbpOperation.getSelectedIndex()) {
			case OP_Enrollment: startOperationEnrollment(); break;
			case OP_Identification: startOperationIdentification(); break;
			case OP_Verification: startOperationVerification(); break;
			}
		} catch (Exception ex) {
			// If the mode change is refused, the subpage is reselected from the mode still in
			// effect, so the tabs keep showing the real state. That reselection fires this
			// listener again with the old mode before the error is shown.
			showCurrentOperationMode();
			NKUtils.showError(this, "Error changing operation mode", ex);
		}
	}

	/**
	 * Shows the current operation mode in the fingerpring
	 * operation tab widget.
	 */
	private void showCurrentOperationMode() {
		// Selects the subpage for the mode, the inverse of tbpOperation_stateChanged; Development
		// maps back to the Verification subpage. A mode not listed here leaves the selection
		// unchanged.
		switch (neoCapture.getOperationMode()) {
		case Inactive: tbpOperation.setSelectedComponent(pnlOperationInactive); break;
		case Enrollment: tbpOperation.setSelectedComponent(pnlOperationEnrollment); break;
		case Identification: tbpOperation.setSelectedComponent(pnlOperationIdentification); break;
		case Development: tbpOperation.setSelectedComponent(pnlOperationVerification); break;
		case Visualize: tbpOperation.setSelectedComponent(pnlOperationVisualize); break;
		case Candidates: tbpOperation.setSelectedComponent(pnlOperationCandidates); break;
		}
	}

	/**
	 * Starts the Enrollment operation mode.
	 */
	private void startOperationEnrollment() {
		// If network equipment, initialize parallel base option...
		if (tbpFingerprintCapture.getSelectedComponent() == pnlFPNetworkEquipment) {
			if (neoTerminal != null) {
				// For NeoFuge and EF45 terminals the parallel base is turned on. For the four
				// listed sensor models it is turned on only when the Templates option (index 1) is
				// selected. Other types leave the setting unchanged.
				switch (neoTerminal.getHardwareType()) {
				case NeoFuge:
				case EF45:
					neoBase.setUseParallelBase(true);
					break;
				case EF45VP:
				case EF50VP:
				case FutronicFS88:
				case ZKTecoSLK20R:	
					// Only use parallel base if appropriate setting on the screen
					if (cboTemplateOption.getSelectedIndex() == 1)
						neoBase.setUseParallelBase(true);
					break;
				}
			}
		}
		// Resetting the various GUI controls...
		lblEnrollMessage.setText("Sample 1 of 3  -- Place the same finger 3 times then confirm.");
		// Resets the color, since a failed capture turns this label red in neoCapture_endCapture.
		lblEnrollMessage.setForeground(new Color(9));
		txtCodeToEnroll.requestFocus();
		cboFingerToEnroll.setEnabled(false);
		// Finger choice and Confirm stay disabled until neoCapture_endCapture reports a successful
		// capture.
		cboFingerToEnroll.setSelectedIndex(-1);
		btnEnrollConfirm.setEnabled(false);
		lblWarningLowQuality.setVisible(false);
		// Nothing is captured yet, so Restart will not ask for confirmation.
		readyToEnroll = false;
	}

	/**
	 * Called when the Restart Enrollment button is clicked.
	 */
	private void btnEnrollRestart_actionPerformed(ActionEvent e) {
		// Asks before discarding only when a finished capture is waiting to be confirmed. Setting
		// the Enrollment mode again restarts the capture sequence, which is also how to enroll
		// another finger after Confirm has set the mode to Inactive.
		if (readyToEnroll)
			if (!NKUtils.confirmation(this, "Are you sure you want to DISCARD the captured fingerprint and restart enroll?"))
				return;
		neoCapture.setOperationMode(OperationMode.Enrollment);
		startOperationEnrollment();
	}

	/**
	 * Called when the state of the group checkbox changes.
	 */
	private void chkGroupToEnroll_stateChanged(ChangeEvent e) {
		// Keeps the group field editable only while grouped enrollment is chosen.
		txtGroupToEnroll.setEnabled(chkGroupToEnroll.isSelected());
	}

	/**
	 * The fingerprint has been successfully captured.
	 */
	protected void neoCapture_captured(CaptureEvent e) {
		// In Enrollment it shows progress from the event's captureIndex plus one, so captureIndex
		// 1 shows "Sample 2 of 3". In Development (the Verification subpage) each captured image
		// starts the verification step.
		if (neoCapture.getOperationMode() == OperationMode.Enrollment)
			lblEnrollMessage.setText("Sample " + (e.captureIndex + 1) + " of 3");
		else if (neoCapture.getOperationMode() == OperationMode.Development) 
			handleVerification();
	}
	
	/**
	 * Called when this fingerprint has already been enrolled for
	 * the same person code and finger.
	 */
	protected void neoCapture_existingFingerprint(CaptureEvent e) {
		// Sets e.reject to true when NKUtils.confirmation returns false; otherwise the event's
		// reject flag is left as received.
		if (!NKUtils.confirmation(this, "Fingerprint already enrolled for code \"" + e.code + "\" finger " + e.fingerIndex + ".\n" +
				"Are you sure you want to enrolll it?"))
			e.reject = true;
	}

	/**
	 * The capture process has completed.
	 */
	protected void neoCapture_endCapture(CaptureEvent e) {
		// On success it opens the finger choice and Confirm, marks the capture as pending, and
		// shows the low-quality warning when neoCapture.isJoined1toN() returns false. On failure
		// Confirm stays disabled and the message turns red. Restart is enabled in both cases.
		if (e.captureOK) {
			lblEnrollMessage.setText("Enter the person code and finger.");
			lblEnrollMessage.setForeground(new Color(9));
			cboFingerToEnroll.setEnabled(true);
			btnEnrollConfirm.setEnabled(true);
			readyToEnroll = true;
			boolean goodQuality = neoCapture.isJoined1toN();
			lblWarningLowQuality.setVisible(!goodQuality);
		} else {
			lblEnrollMessage.setText("Could not join fingerprints.");
			lblEnrollMessage.setForeground(Color.RED);
			btnEnrollConfirm.setEnabled(false);
		}
		btnEnrollRestart.setEnabled(true);
	}

	/**
	 * Called when the Confirm button is clicked during the enrollment process.
	 */
	private void btnEnrollConfirm_actionPerformed(ActionEvent e) {

		// The finger index is the combo index + 1: 0 means no finger chosen,
		// and the last entry (11) maps to finger index 0
		int fingerIndex = cboFingerToEnroll.getSelectedIndex() + 1;
		// A selected index of -1 gives 0 here, which is the "no finger chosen" case.
		if (fingerIndex == 0) {
			NKUtils.show(this, "Choose a finger", "Enroll");
			cboFingerToEnroll.requestFocus();
			return;
		}
		// Worked case: the last entry is at position 10, giving 11, which is stored as finger 0.
		if (fingerIndex == 11)
			fingerIndex = 0;

		String personCode = txtCodeToEnroll.getText();
		if (personCode.equals("")) {
			NKUtils.show(this, "Enter a person code", "Enroll");
			txtCodeToEnroll.requestFocus();
			return;
		}

		int id;
		// Without the group option enroll is used; with it, enroll2 also passes the group parsed
		// from txtGroupToEnroll, which throws if that text is not a number.
		if (!chkGroupToEnroll.isSelected())
			id = neoCapture.enroll(personCode, fingerIndex);
		else {
			int group = Integer.parseInt(txtGroupToEnroll.getText());
			id = neoCapture.enroll2(personCode, fingerIndex, group);
		}
		// The returned id is shown as is, without interpretation.
		lblEnrollMessage.setText("Added id = " + id);
		cboFingerToEnroll.setEnabled(false);
		btnEnrollConfirm.setEnabled(false);
		readyToEnroll = false;
		// Stops capturing after the enrollment. The subpage still shows Enrollment, and Restart
		// sets the Enrollment mode again.
		neoCapture.setOperationMode(OperationMode.Inactive);
		lblWarningLowQuality.setVisible(false);
	}
	
	/**
	 * Starts the Identification operation mode.
	 */
	private void startOperationIdentification() {
		// Show the "display messages" checkbox only if a terminal is connected
		chkDisplayMessages.setVisible(neoCapture.getTerminal() != null);
	}

	/**
	 * Before Starting the biometric search
	 */
	protected void neoCapture_startSearch(CaptureEvent e) {
		// Placeholders are set and repainted before the search runs, so stale results from the
		// previous search are not shown while it is in progress.
		lblSearchResult.setText("Searching...");
		lblSearchScore.setText("...");
		lblSearchTime.setText("...");
		pnlOperationIdentification.repaint();
	}

	/**
	 * Called as soon as the fingerprint is recognized
	 * during the Identification operation.
	 */
	private void neoCapture_recognized(CaptureEvent e) {
		// Shows the code, id and reader number from the event, and the score and search time from
		// the capture component. The time is printed with three decimals, so 0.0421 shows as
		// "0.042 s".
		lblSearchResult.setText(String.format("Found \"%s\" with id %d (reader %d)", e.code, e.id, e.readerNumber));
		lblSearchScore.setText(String.valueOf(neoCapture.getLastMatchScore()));
		lblSearchTime.setText(String.format("%1.3f s", neoCapture.getLastSearchTime()));
		// Terminal messages are sent only when requested and a terminal object exists; the
		// checkbox is visible only while the capture component has a terminal attached.
		if (chkDisplayMessages.isSelected() && neoTerminal != null) {
			neoTerminal.clearMessages();
			neoTerminal.showMessage(1, 1, 500, String.format("\"%s\" id %d", e.code, e.id));
			// The terminal's second line takes the score from neoBase, while the label above takes
			// it from neoCapture.
			neoTerminal.showMessage(1, 2, 500, String.format("score %d\n", neoBase.getLastMatchScore()));
		}
	}

	/**
	 * Called as soon as the fingerprint could not be recognized
	 * during the Identification operation.
	 */
	private void neoCapture_notRecognized(CaptureEvent e) {
		// Search time is still shown for a miss; the score is N/A because nothing matched.
		lblSearchResult.setText(String.format("Not recognized (reader %d)", e.readerNumber));
		lblSearchScore.setText("N/A");
		lblSearchTime.setText(String.format("%1.3f s", neoCapture.getLastSearchTime()));
		if (chkDisplayMessages.isSelected() && neoTerminal != null) {
			neoTerminal.clearMessages();
			neoTerminal.showMessage(1, 1, 500, "Not recognized");
		}
	}

	/**
	 * Called as soon as there is an error during the biometric search
	 * in the identification phase.
	 */
	private void neoCapture_searchError(CaptureEvent e) {
		// Shows the event's error message; score and time are both N/A since the search did not
		// finish.
		lblSearchResult.setText("ERROR: " + e.errorMessage);
		lblSearchScore.setText("N/A");
		lblSearchTime.setText("N/A");
	}

	/**
	 * Starts the Verification operation mode.
	 */
	private void startOperationVerification() {
		// Verify stays disabled until a capture arrives in Development mode; handleVerification
		// then enables it.
		btnVerify.setEnabled(false);
		lblVerificationResult.setText("...");
		txtCodeToVerify.requestFocus();
	}

	/**
	 * Handles verification after a fingerprint has been captured.
	 * If the person code has already been entered, starts verification right away.
	 */
	private void handleVerification() {
		// Called from neoCapture_captured for each image captured in Development mode. If a code
		// is already typed, verification runs at once; otherwise Verify waits for the code.
		btnVerify.setEnabled(true);
		btnVerify.requestFocus();
		if (!txtCodeToVerify.getText().isEmpty())
			btnVerify_actionPerformed(null);
		else
			lblVerificationResult.setText("...");
	}

	/**
	 * Called when the Verify button is clicked.
	 */
	private void btnVerify_actionPerformed(ActionEvent e) {

		// Verifies the last capture against the typed person code with the spinner threshold. An
		// empty code is refused with a message before neoCapture is called.
		String personCode = txtCodeToVerify.getText();
		if (personCode.isEmpty()) {
			NKUtils.show(this, "Enter a person code", "Verify");
			txtCodeToVerify.requestFocus();
			return;
		}

		// The SpinnerNumberModel was built from ints, so getValue() returns an Integer and the
		// unboxing cast holds.
		int threshold = (Integer)spnVerificationThreshold.getValue();
		int id = neoCapture.verify(personCode, threshold);
		// Any positive id means a match; zero or a negative value is reported as no match.
		if (id > 0) 
			lblVerificationResult.setText(String.format("Code \"%s\" matches (id = %d)", personCode, id));
		else
			lblVerificationResult.setText(String.format("Code \"%s\" does not match", personCode));
	}
	
	/**
	 * The candidates search has completed.
	 */
	private void neoCapture_candidates(CaptureEvent e) {
		// Fills the Candidates subpage from the event's id array.
		txtCandidates.setText(arrayToCommaList(e.candidates));
		// Moves the caret to the start so that a list longer than the field shows its first ids.
		txtCandidates.setCaretPosition(0);
		lblSearchTimeC.setText(String.format("%1.3f s", neoCapture.getLastSearchTime()));
	}
	
	/**
	 * Build and return a comna-separated list of a integer array.
	 * @param candidates An integer array.
	 * @return A comma-separated list of a integer array.
	 */
	private String arrayToCommaList(int[] candidates) {
		// Joins the ids with ", " and puts no separator before the first. For example {12, 7, 30}
		// gives "12, 7, 30", and an empty array gives "". A null array throws NullPointerException
		// in the for-each.
		StringBuilder s = new StringBuilder();
		for (int id : candidates) {
			// A non-empty builder means at least one id has been written, so a separator is due.
			if (s.length() > 0)
				s.append(", ");
			s.append(id);
		}
		return s.toString();
	}
	
	/**
	 * Called when the Maintenance tab is selected.
	 */
	private void showingPageMaintenance() {
		// Refreshes the total each time the Maintenance page is shown.
		updateFingerprintCount();
	}

	/**
	 * Called when the Update button is clicked next to
	 * the current fingerprint count.
	 */
	private void btnUpdateFingerprintCount_actionPerformed(ActionEvent e) {
		updateFingerprintCount();
	}

	/**
	 * Updates the displayed fingerprint count.
	 */
	private void updateFingerprintCount() {
		// Asks neoBase for the total and shows it as a plain number.
		int count = neoBase.getFingerprintCount();
		lblFingerprintCount.setText(String.valueOf(count));
	}
	
	/**
	 * Called when the Detail button is clicked.
	 */
	private void btnDetail_actionPerformed(ActionEvent e) {
		// Copies the four count fields from neoBase.getSampleCounts() into the dialog's labels,
		// then shows it.
		WelberelFPCount counts = neoBase.getSampleCounts();
		DialogNKBioCounts dlg = new DialogNKBioCounts();
		dlg.getLblTotal().setText("" + counts.total);
		dlg.getLblEnrolled().setText("" + counts.enrolled);
		dlg.getLblAutoLearning().setText("" + counts.autoLearning);
		dlg.getLblLicenseLimit().setText("" + counts.licensed);
		dlg.setVisible(true);
	}

	/**
	 * Called when the Get Info By Code button is clicked.
	 */
	private void btnGetInfoByCode_actionPerformed(ActionEvent e) {
		
		// Runs three separate queries for the same code: the count, the id list and the person
		// record. An empty code is passed as is; a null person record clears the text and group
		// fields.
		String personCode = txtCodeToGetInfo.getText();
		
		int fpCount = neoBase.getFingerprintCountForCode(personCode);
		txtFingerprintCountForCode.setText(String.valueOf(fpCount));
		
		int[] idsForCode = neoBase.getIdsForCode(personCode);
		txtIdsForCode.setText(arrayToCommaList(idsForCode));
		
		WelberelFPPerson personInfo = neoBase.getPersonInfo(personCode);
		if (personInfo != null) {
			txtPersonText.setText(personInfo.text);
			txtPersonGroup.setText(""+ personInfo.group);
		} else {
			txtPersonText.setText("");
			txtPersonGroup.setText("");
		}
	}
	
	/**
	 * Called when the Get List of Infos button is clicked.
	 */
	private void btnGetInfosForCode_actionPerformed(ActionEvent e) {

		// Lists all fingerprints of the code in a dialog table. An empty result shows a message
		// and returns without opening the dialog or updating the count field.
		String personCode = txtCodeToGetInfo.getText();
		
		WelberelFPInfo[] list = neoBase.getInfosForCode(personCode);
		int fpCount = list.length;
		if (fpCount == 0) {
			NKUtils.show(this, "No fingerprints for person code \""+ personCode +"\"", "Get infos");
			return;
		}
		txtFingerprintCountForCode.setText("" + fpCount);
		
		// Show the infos in a table
		DialogNKBioInfos dlg = new DialogNKBioInfos();
		// Dates use the default locale's date format; a null date is shown as "N/A".
		DateFormat df = DateFormat.getDateInstance();
		
		JTable tblInfos = dlg.getTblInfos();
		DefaultTableModel mdlInfos = (DefaultTableModel)tblInfos.getModel();
		for (WelberelFPInfo info : list) {
			String sDateE; 
			if (info.dateEnrolled == null)
				sDateE = "N/A";
			else
				sDateE = df.format(info.dateEnrolled);
			String sDateLM;
			if (info.dateLastMatched == null)
				sDateLM = "N/A";
			else
				sDateLM = df.format(info.dateLastMatched);
			// Each row has five string columns: id, finger index, enrolled date, last-matched date
			// and match count. The dialog's table model must be a DefaultTableModel with columns
			// in this order.
			mdlInfos.addRow(new String[] {
					"" + info.id,
					"" + info.fingerIndex,
					sDateE,
					sDateLM,
					"" + info.numberOfMatches
			});
		}
		
		dlg.setTitle("Fingerprints for person code \""+ personCode +"\"");
		dlg.setVisible(true);
	}

	/**
	 * Called when the Set Person Text button is clicked.
	 */
	private void btnSetPersonText_actionPerformed(ActionEvent e) {
		// Sets the text for the code in the lookup field; a false return from neoBase is reported
		// as an unknown person code.
		String personCode = txtCodeToGetInfo.getText();
		String newText = txtPersonText.getText();
		boolean ok = neoBase.setPersonText(personCode, newText);
		if (!ok)
			NKUtils.show(this, "Person code not found in the fingeprint database.", "Set person text");
	}

	/**
	 * Called when the Set Person Group button is clicked.
	 */
	private void btnSetPersonGroup_actionPerformed(ActionEvent e) {
		// A non-numeric group throws NumberFormatException before neoBase is called.
		String personCode = txtCodeToGetInfo.getText();
		int newGroup = Integer.parseInt(txtPersonGroup.getText());
		boolean ok = neoBase.setPersonGroup(personCode, newGroup);
		if (!ok)
			NKUtils.show(this, "Person code not found in the fingeprint database.", "Set person group");
	}

	/**
	 * Called when the Get Info By ID button is clicked.
	 */
	private void btnGetInfoById_actionPerformed(ActionEvent e) {
		// Looks up by database id. The index field is cleared afterwards so the form does not show
		// an index that belongs to an older lookup.
		int id = Integer.parseInt(txtIdToGetInfo.getText());
		WelberelFPInfo info = neoBase.getInfo(id);
		showFPInfo(info);
		txtIndexToGetInfo.setText("");
	}

	/**
	 * Called when the Get Info By Index button is clicked.
	 */
	private void btnGetInfoByIndex_actionPerformed(ActionEvent e) {
		// Looks up by position in the database. showFPInfo then writes the id of the record found
		// into the id field, so both fields describe the same fingerprint.
		int index = Integer.parseInt(txtIndexToGetInfo.getText());
		WelberelFPInfo info = neoBase.getInfoByIndex(index);
		showFPInfo(info);
	}

	/**
	 * Displays a WelberelFPInfo object in the corresponding GUI text boxes.
	 */
	private void showFPInfo(WelberelFPInfo info) {
		// Fills the fingerprint fields from info, or clears them and marks the record missing when
		// info is null. Null dates show as "N/A".
		DateFormat df = DateFormat.getDateInstance();
		if (info != null) {
			txtIdToGetInfo.setText("" + info.id);
			txtCodeForId.setText(info.code);
			txtFingerIndexForId.setText("" + info.fingerIndex);
			String sDateE; 
			if (info.dateEnrolled == null)
				sDateE = "N/A";
			else
				sDateE = df.format(info.dateEnrolled);
			String sDateLM;
			if (info.dateLastMatched == null)
				sDateLM = "N/A";
			else
				sDateLM = df.format(info.dateLastMatched);
			lblStatistics.setText(String.format("Enrolled: %s, Last mstch: %s, Matched %d times", 
					sDateE, sDateLM, info.numberOfMatches));
		} else {
			txtIdToGetInfo.setText("");
			txtCodeForId.setText("(does not exist)");
			txtFingerIndexForId.setText("");
			lblStatistics.setText("(no information)");
		}
	}

	/**
	 * Deletes every fingerprint of the typed code after confirmation and reports how many neoBase
	 * deleted.
	 */
	private void btnDeletePersonFingerprints_actionPerformed(ActionEvent e) {
		String personCode = txtCodeToDelete.getText();
		if (NKUtils.confirmation(this,
				"Delete all fingerprints enrolled for person code " + personCode + "?")) {
			int deletedCount = neoBase.deleteByCode(personCode);
			NKUtils.show(this, deletedCount + " fingerprints deleted", "Delete");
		}

	}

	/**
	 * The id is parsed before the confirmation, so non-numeric text throws without asking. A false
	 * return from neoBase.delete is reported as a missing id.
	 */
	private void btnDeleteFingerprint_actionPerformed(ActionEvent e) {
		int id = Integer.parseInt(txtIdToDelete.getText());
		if (NKUtils.confirmation(this, "Delete the fingerprint with id " + id + "?")) {
			boolean ok = neoBase.delete(id);
			if (ok)
				NKUtils.show(this, "Fingerprint " + id + " deleted", "Delete");
			else
				NKUtils.show(this, "Fingerprint " + id
						+ " does not exist in the database.", "Delete");
		}
	}
	
	/**
	 * Returns the selected format, or null if the combo has no selection.
	 */
	private TemplateFormat chooseTemplateFormat() {
		return (TemplateFormat)cboTemplateFormat.getSelectedItem();
	}

	/**
	 * Refreshes the template display. For non-empty data it shows the size and up to the first 11
	 * bytes as unsigned hex, for example bytes {10, -1, 1} give "0A FF 01 ...". Null or empty data
	 * clears the display, disables Save and "Set code", and forgets the file name.
	 */
	private void showTemplateData() {
		if (templateData != null && templateData.length != 0) {
			int size = templateData.length;
			lblTemplateSize.setText(size + " bytes");
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < 11 && k < size; ++k) {
				byte b = templateData[k];
				sb.append(String.format("%02X ", b));
			}
			txtTemplateData.setText(sb.toString() + "...");
			btnTemplateSaveData.setEnabled(true);
			chkUseFileNameCode.setEnabled(true);
		} else {
			txtTemplateData.setText("");
			lblTemplateSize.setText("(empty)");
			btnTemplateSaveData.setEnabled(false);
			chkUseFileNameCode.setEnabled(false);
			templateFileName = "";
			txtFileName.setText("");
		}
	}

	/**
	 * Writes the whole templateData array to the chosen file. An IOException is shown in a dialog.
	 */
	private void btnTemplateSaveData_actionPerformed(ActionEvent e) {
		JFileChooser svd = new JFileChooser();
		svd.setDialogTitle("Save template");
		if (svd.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			File f = svd.getSelectedFile();
			try (FileOutputStream fs = new FileOutputStream(f)) {
				fs.write(templateData);
			} catch (IOException ex) {
				NKUtils.showError(this, "Error saving template", ex);
			}
		}
	}

	/**
	 * Reads the whole chosen file into templateData, sized from File.length(). It then shows the
	 * data and records the file name.
	 */
	protected void btnTemplateLoadData_actionPerformed(ActionEvent e) {
		JFileChooser opd = new JFileChooser();
		opd.setDialogTitle("Load template");
		if (opd.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			byte[] data;
			File f = opd.getSelectedFile().getAbsoluteFile();
			int size = (int)f.length();
			try (FileInputStream fs = new FileInputStream(f)) {
				data = new byte[size]; 
				fs.read(data);
				templateData = data;
			} catch (IOException ex) {
				NKUtils.showError(this, "Error loading template", ex);
				return;
			}
			showTemplateData();
			// The name is set after showTemplateData because for an empty file that method resets
			// templateFileName and the file field; setting them afterwards keeps a zero-byte
			// file's name visible.
			templateFileName = f.toString();
			txtFileName.setText(f.getName() + " in " + f.getParent());
			chkUseFileNameCode.setEnabled(true);
			// With "Set code" selected, the code becomes the file name including any extension,
			// for example "1234.tpl".
			if (chkUseFileNameCode.isSelected())
				txtTemplateCode.setText(f.getName());
		}

	}

	/**
	 * Fetches the template with the typed id in the chosen format. A found template fills code,
	 * finger and data. When none is found, code and finger are cleared but templateData is
	 * replaced only on success, so the preview then shows the earlier data.
	 */
	protected void btnGetTemplate_actionPerformed(ActionEvent e) {
		String sId = txtTemplateId.getText();
		if (sId.isEmpty()) {
			NKUtils.show(this, "Please enter an id.", "Error");
			txtTemplateId.requestFocus();
			return;
		}
		int id = Integer.parseInt(sId);
		TemplateFormat fmt = chooseTemplateFormat();
		WelberelFPTemplate template = neoBase.getTemplate(id, fmt);
		if (template != null) {
			txtTemplateCode.setText(template.code);
			txtTemplateFingerIndex.setText(String.valueOf(template.fingerIndex));
			templateData = template.data;
			lblTemplateResult.setText("Got template " + id);
		} else {
			txtTemplateCode.setText("");
			txtTemplateFingerIndex.setText("");
			lblTemplateResult.setText("Not found id " + id);
		}
		showTemplateData();
	}

	/**
	 * Enrolls templateData under the typed code and finger index in the chosen format. Code,
	 * finger and data are required in that order. The new id is written into the ID field, so Get
	 * can read the template back.
	 */
	protected void btnEnrollTemplate_actionPerformed(ActionEvent e) {
		String baseName = new File(templateFileName).getName();
		String code = txtTemplateCode.getText();
		if (code.isEmpty()) {
			NKUtils.show(this, "Please enter a template code.", "Error");
			txtTemplateCode.requestFocus();
			return;
		}
		String sFingerIndex = txtTemplateFingerIndex.getText();
		if (sFingerIndex.isEmpty()) {
			NKUtils.show(this, "Please enter a finger index.", "Error");
			txtTemplateFingerIndex.requestFocus();
			return;
		}
		if (templateData == null) {
			NKUtils.show(this, "Please load the template data.", "Error");
			return;
		}
		WelberelFPTemplate template = new WelberelFPTemplate();
		template.format = chooseTemplateFormat();
		template.code = txtTemplateCode.getText();
		// Integer.valueOf throws NumberFormatException for non-numeric finger text.
		template.fingerIndex = Integer.valueOf(sFingerIndex);
		template.data = templateData;
		int id = neoBase.enrollTemplate(template);
		
		showTemplateResult(
			"Enroll \"%s\":\ncode = \"%s\", id = %d",
			baseName, template.code, id
		);
		txtTemplateId.setText(String.valueOf(id));
	}
	
	/**
	 * Searches the database for templateData in the chosen format. A match fills code, finger and
	 * id; a miss or any Throwable clears them, and the outcome is shown in the result area.
	 */
	protected void btnIdentifyTemplate_actionPerformed(ActionEvent e) {
		String baseName = new File(templateFileName).getName();
		if (templateData == null) {
			NKUtils.show(this, "Please load the template data.", "Error");
			return;
		}
		WelberelFPTemplate template = new WelberelFPTemplate();
		template.format = chooseTemplateFormat();
		template.data = templateData;
		// This interim text shows only if the event thread repaints before identifyTemplate
		// returns.
		lblTemplateResult.setText("Identifying...");
		try {
			IdentifyResult ir = neoBase.identifyTemplate(template);
			if (ir != null) {
				showTemplateResult(
					"Identify \"%s\":\nCode \"%s\", finger %d, id %d",
					baseName, ir.code, ir.fingerIndex, ir.id
				);
				txtTemplateCode.setText(ir.code);
				txtTemplateFingerIndex.setText(String.valueOf(ir.fingerIndex));
				txtTemplateId.setText(String.valueOf(ir.id));
			} else {
				showTemplateResult(
					"Identify \"%s\"\nNot recognized",
					baseName
				);
				txtTemplateCode.setText("");
				txtTemplateFingerIndex.setText("");
				txtTemplateId.setText("");
			}
		} catch (Throwable t) {
			showTemplateResult(
				"Identify \"%s\"\nERROR: %s",
				baseName, t.getMessage()
			);
			txtTemplateCode.setText("");
			txtTemplateFingerIndex.setText("");
			txtTemplateId.setText("");
		}
	}
	
	/**
	 * Verifies templateData against the typed code using the Threshold field. A non-zero id counts
	 * as success and is copied into the ID field; zero clears it.
	 */
	protected void btnVerifyTemplate_actionPerformed(ActionEvent e){
		String baseName = new File(templateFileName).getName();
		String code = txtTemplateCode.getText();
		if (code.isEmpty()) {
			NKUtils.show(this, "Please enter a template code.", "Error");
			return;
		}
		if (templateData == null) {
			NKUtils.show(this, "Please load the template data.", "Error");
			return;
		}
		// Non-numeric threshold text throws NumberFormatException after the code and data checks
		// have passed.
		int threshold = Integer.parseInt(txtThreshold.getText());
		WelberelFPTemplate template = new WelberelFPTemplate();
		template.format = chooseTemplateFormat();
		template.code = txtTemplateCode.getText();
		template.data = templateData;
		
		int id = neoBase.verifyTemplate(template, threshold);
		if (id != 0) {
			showTemplateResult(
				"Verify \"%s\" code \"%s\": OK - id = %d",
				baseName, template.code, id
			);
			txtTemplateId.setText(String.valueOf(id));
		} else {
			showTemplateResult(
				"Verify \"%s\" code \"%s\": FAILED",
				baseName, template.code
			);
			txtTemplateId.setText("");
		}
		
	}
	
	/**
	 * Searches candidates for templateData and lists their ids in the result area; finger and code
	 * fields are not used.
	 */
	private void btnSearchCandidatesTemplate_actionPerformed(ActionEvent e) {
		String baseName = new File(templateFileName).getName();
		if (templateData == null) {
			NKUtils.show(this, "Please load the template data.", "Error");
			return;
		}
		WelberelFPTemplate template = new WelberelFPTemplate();
		template.format = chooseTemplateFormat();
		template.data = templateData;
		
		int[] candidates = neoBase.searchCandidatesTemplate(template);
		showTemplateResult(
			"Search candidates \"%s\":\n%s",
			baseName, arrayToCommaList(candidates)
		);
	}

	/**
	 * Formats the message, then converts it to HTML so newlines become line breaks in the JLabel.
	 * For example ("Enroll \"%s\":\ncode = \"%s\", id = %d", "a.tpl", "77", 5) shows two lines:
	 * Enroll "a.tpl": and code = "77", id = 5.
	 */
	private void showTemplateResult(String format, Object... args) {
		String text = String.format(format, args);
		String html = "<html>" + text.replace("\n", "<br>");
		lblTemplateResult.setText(html);
	}
	
	/**
	 * Loads a picture, converts it with BioLibrary.toFPImage and identifies it with the typed
	 * resolution, then shows code, finger and id or "Not recognized". The chooser starts in the
	 * last image directory and offers .bmp files through its filter.
	 */
	private void btnLoadImageIdentify_actionPerformed(ActionEvent e) {
		int resolution = Integer.valueOf(txtImageResolution.getText());
		JFileChooser opd = new JFileChooser();
		opd.setFileFilter(new FileNameExtensionFilter("Images (*.bmp)", "bmp"));
		opd.setDialogTitle("Load image");
		opd.setCurrentDirectory(lastSelectedDir);
		if (opd.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				File selectedFile = opd.getSelectedFile();
				// Remembers the folder before reading the file, so the next chooser opens there
				// even if this read fails.
				lastSelectedDir = selectedFile.getParentFile();
				String fileName = selectedFile.getName();
				
				BufferedImage img = ImageIO.read(selectedFile);
				WelberelFPImage fpimg = BioLibrary.toFPImage(img);
				
				IdentifyResult ir = neoBase.identifyImage(fpimg, resolution);
				
				if (ir != null) {
					showTemplateResult(
						"Identify image %s:\nCode \"%s\", finger %d, id %d",
						fileName, ir.code, ir.fingerIndex, ir.id
					);
				} else {
					showTemplateResult(
						"Identify image %s:\nNot recognized",
						fileName
					);
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				NKUtils.showError(this, "Error loading image", ioe);
			}
			
		}
	}

	/**
	 * Same loading steps as the image identify handler, but calls searchCandidatesImage and lists
	 * the returned ids. An IOException is printed and shown in a dialog.
	 */
	private void btnSearchCandidatesImage_actionPerformed(ActionEvent e) {
		int resolution = Integer.valueOf(txtImageResolution.getText());
		JFileChooser opd = new JFileChooser();
		opd.setFileFilter(new FileNameExtensionFilter("Images (*.bmp)", "bmp"));
		opd.setDialogTitle("Load image");
		opd.setCurrentDirectory(lastSelectedDir);
		if (opd.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				File selectedFile = opd.getSelectedFile();
				lastSelectedDir = selectedFile.getParentFile();
				String fileName = selectedFile.getName();
				
				BufferedImage img = ImageIO.read(selectedFile);
				WelberelFPImage fpimg = BioLibrary.toFPImage(img);
				
				int[] candidates = neoBase.searchCandidatesImage(fpimg, resolution);
				
				showTemplateResult(
					"Search candidates \"%s\":\n%s",
					fileName, arrayToCommaList(candidates)
				);
				
			} catch (IOException ioe) {
				ioe.printStackTrace();
				NKUtils.showError(this, "Error loading image", ioe);
			}	
		}
	}
}
