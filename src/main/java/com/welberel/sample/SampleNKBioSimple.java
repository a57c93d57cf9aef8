package com.welberel.sample;

import com.welberel.biosol.WelberelFPBase;
import com.welberel.biosol.WelberelFPCapture;
import com.welberel.biosol.TemplateFormat;
import com.welberel.hwsdk.WelberelFPTerminal;
import java.awt.Component;
import java.awt.EventQueue;
import java.io.File;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class SampleNKBioSimple extends JFrame {

	/**
	 * This is a plain holder with no constructor. Unset fields keep Java defaults: null strings,
	 * false flags and a resolution of 0.
	 */
	private static class Configuration {
		String serverAddress;
		boolean useLocal;

		String sensorSerialNumber;
		String sensorIPAddress;

		int sensorResolution;
		boolean extractLocally;
	}

	private static final int GP_Configuration = 0;
	private static final int GP_Operation = 1;
	private static final int GP_Maintenance = 2;
	private static final int GP_Templates = 3;

	private static final int OP_Inactive = 0;
	private static final int OP_Visualize = 1;
	private static final int OP_Enrollment = 2;
	private static final int OP_Identification = 3;
	private static final int OP_Verification = 4;

	private static final int OP_Candidates = 5;
	
	private static final int TO_Enroll = 0;
	private static final int TO_Identify = 1;
	private static final int TO_Verify = 2;
	private static final int TO_Get = 3;

	private Configuration configuration;
	private WelberelFPBase neoBase;
	private WelberelFPCapture neoCapture;
	private WelberelFPTerminal neoTerminal;
	private JPanel contentPane;
	private JTabbedPane tbpGlobal;
	private JPanel pnlConfiguration;
	private JPanel pnlOperation;
	private JPanel pnlMaintenance;
	private JPanel pnlTemplates;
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
	private JTabbedPane tbpOperation;
	private JPanel pnlOperationInactive;
	private JPanel pnlOperationVisualize;
	private JPanel pnlOperationEnrollment;
	private JLabel lblEnrollMessage;
	private JButton btnEnrollRestart;
	private JTextField txtCodeToEnroll;
	private JLabel lblWarningLowQuality;
	private JComboBox<String> cboFingerToEnroll;
	private JCheckBox chkGroupToEnroll;
	private JTextField txtGroupToEnroll;
	private JButton btnEnrollConfirm;
	private JPanel pnlOperationIdentification;
	private JLabel lblSearchResult;
	private JLabel lblSearchScore;
	private JLabel lblSearchTime;
	private JCheckBox chkDisplayMessages;
	private JPanel pnlOperationVerification;
	private JTextField txtCodeToVerify;
	private JSpinner spnVerificationThreshold;
	private JButton btnVerify;
	private JLabel lblVerificationResult;
	private JPanel pnlCapture;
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
	private boolean readyToEnroll;
	/**
	 * This starts as an empty string, not null.
	 */
	private String templateFileName = "";

	/**
	 * This stays null until a template is assigned.
	 */
	private byte[] templateData;
	private JPanel panel;
	private JButton btnGetTemplate;
	private JButton btnEnrollTemplate;
	private JButton btnIdentifyTemplate;
	private JButton btnVerifyTemplate;
	private JCheckBox chkUseFileNameCode;
	private File lastSelectedDir;
	private JPanel pnlOperationCandidates;
	private JLabel label;
	private JLabel label_1;
	private JTextField txtCandidates;
	private JLabel label_2;
	private JLabel lblSearchTimeC;
	private JButton btnSearchCandidatesTemplate;
	private JButton btnSearchCandidatesImage;
	private JCheckBox chkUseWSQ;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Swing components are created on the event dispatch thread, so construction is deferred
		// there rather than run on the main thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// The look and feel is set before the frame is built so its components use it.
					// It shares the try block with construction, so a failure here means no window
					// is ever created.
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
		initialize();
		// This must follow initialize(), because cboTemplateFormat has to be non-null here.
		cboTemplateFormat.setModel(new DefaultComboBoxModel<TemplateFormat>(TemplateFormat.values()));
		// This works only because the model above holds TemplateFormat.values() in declaration
		// order, so each list index equals the constant's ordinal. If the model is ever filtered
		// or reordered, this selects the wrong format.
		cboTemplateFormat.setSelectedIndex(TemplateFormat.NKSDK.ordinal());

		// The frame is captured as the parent for error dialogs raised from the anonymous handler
		// below.
		final Component w = this;
		// This handler is JVM-wide. It replaces any earlier default handler and catches uncaught
		// throwables from every thread without its own handler, including the event dispatch
		// thread. It runs on the thread that threw.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread t, Throwable e) {
	
				NKUtils.showError(w, "Exception", e);
				e.printStackTrace();
			}
		});
	}
}
