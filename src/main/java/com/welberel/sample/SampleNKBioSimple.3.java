package com.welberel.sample;

import com.welberel.biosol.CaptureAdapter;
import com.welberel.biosol.CaptureEvent;
import com.welberel.biosol.WelberelFPBase;
import com.welberel.biosol.WelberelFPCapture;
import com.welberel.biosol.WelberelFPCapture.OperationMode;
import com.welberel.biosol.WelberelFPException;
import com.welberel.hwsdk.HardwareType;
import com.welberel.hwsdk.WelberelFPTerminal;
import com.welberel.hwsdk.ValueType;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

public class SampleNKBioSimple extends JFrame {
	/**
	 * Persisted settings. Booleans are stored as "1"/"0", and on load anything except "0" reads as
	 * true.
	 */
	private static class Configuration {
		String serverAddress;
		boolean useLocal;
		String sensorSerialNumber;
		String sensorIPAddress;
		int sensorResolution;
		boolean extractLocally;
	}

	private Configuration configuration;
	private WelberelFPBase neoBase;
	private WelberelFPCapture neoCapture;
	private WelberelFPTerminal neoTerminal;

	private JTabbedPane tbpGlobal;
	private JPanel pnlConfiguration;
	private JLabel lblSensorInfo;
	private JButton btnTestSensor;
	private JPanel pnlFPNetworkEquipment;
	private JCheckBox chkExtractMinutiaeLocally;
	private JPanel pnlOperation;
	private JTabbedPane tbpOperation;
	private JPanel pnlOperationVisualize;
	private JPanel pnlCapture;

	protected void tbpGlobal_stateChanged(ChangeEvent e) {
		switch (tbpGlobal.getSelectedIndex()) {
		case 1: // If the "Operation" page is shown
			showingPageOperation();
			break;
		case 2: // If the "Maintenance" page is shown
			showingPageMaintenance();
			break;
		}
	}

	private JTabbedPane tbpFingerprintCapture;
	private JPanel pnlFPLocalSensor;
	private JComboBox<String> cboSensor;
	private JTextField txtLSResolution;
	private JTextField txtNESerialNumber;
	private JTextField txtNEIPAddress;
	private JTextField txtNEResolution;
	private JTextField txtServerAddress;
	private JPasswordField txtServerKey;
	private JPanel pnlOperationInactive;
	private JPanel pnlOperationIdentification;
	private JCheckBox chkThreadEvents;
	private JButton btnGoToIdentification;
	private JButton btnConnect;
	private JButton btnDisconnect;
	private JLabel lblConnectionMessage;
	private JLabel lblConnectionStatus;
	private JButton btnActivate;
	private JButton btnDeactivate;
	private JLabel lblNEStatus;
	private JComboBox<String> cboTemplateOption;
	private JLabel lblReceiveBiometric;
	private JCheckBox chkUseWSQ;
	private static int[] $SWITCH_TABLE$com$welberel$biosol$WelberelFPCapture$OperationMode;

	private void this_windowClosed() {
		// The base is deactivated on close so that its connection does not outlive the window.
		neoBase.setActive(false);
	}

	private void this_windowOpened(WindowEvent e) {
		try {
			// Create the WelberelFPBase object.
			neoBase = new WelberelFPBase();
			neoCapture = new WelberelFPCapture();
			pnlCapture.add(neoCapture, BorderLayout.CENTER);
			pnlCapture.doLayout();
			// The capture component is placed in the panel first and then bound to the base it
			// works through.
			neoCapture.setBase(neoBase);

			// Select the first page and subpage
			tbpGlobal.setSelectedComponent(pnlConfiguration);
			// Start with no template option, so that the handler sends nothing to a terminal.
			cboTemplateOption.setSelectedIndex(-1);
			tbpFingerprintCapture.setSelectedComponent(pnlFPLocalSensor);
			tbpOperation.setSelectedComponent(pnlOperationInactive);
			enableOperations(false);

			// Load values and apply them
			Properties p = new Properties();
			// A missing or unreadable file leaves p empty, so every field below takes its default.
			try (
					FileInputStream is = new FileInputStream("SampleNKBio.properties");
					){
				p.load(is);
			} catch (IOException ioex) {
				// Properties file doesn't exist or is unreadable. Anyway, just continue.
			}
			configuration = new Configuration();
			// The default server address is read from neoBase, so neoBase must exist before the
			// configuration is built.
			configuration.serverAddress = p.getProperty("serverAddress", neoBase.getServerAddress());
			// Any value other than "0" counts as true. A missing key reads as "1", so local mode
			// is the default.
			configuration.useLocal = !p.getProperty("useLocal", "1").equals("0");
			configuration.sensorSerialNumber = p.getProperty("sensorSerialNumber", "");
			configuration.sensorIPAddress = p.getProperty("sensorIPAddress", "");
			try {
				// A non-numeric value falls back to 500 dpi, the same as a missing key.
				configuration.sensorResolution = Integer.parseInt(p.getProperty("sensorResolution", "500"));
			} catch (NumberFormatException nfe) {
				// Use the default
				configuration.sensorResolution = 500;
			}
			configuration.extractLocally = !p.getProperty("extractLocally", "1").equals("0");
			applyConfiguration();

			// WelberelFPCapture's events
			neoCapture.addCaptureListener(new CaptureAdapter() {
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
				lblSensorInfo.setText("Detecting sensors...");
				lblSensorInfo.repaint();
			}
			// Deferred so the frame can paint "Detecting sensors..." before showConfiguration
			// runs. Detection itself is queued once more by btnRedetectSensors_actionPerformed.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					showConfiguration();
				}
			});
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private void enableOperations(final boolean enabled) {
		btnConnect.setEnabled(!enabled);
		btnDisconnect.setEnabled(enabled);
		// Tabs 2–4 of Operation and tabs 2–3 of the global pane need a server connection. Connect
		// and Disconnect are always in opposite states.
		tbpOperation.setEnabledAt(2, enabled);
		tbpOperation.setEnabledAt(3, enabled);
		tbpOperation.setEnabledAt(4, enabled);
		
		tbpGlobal.setEnabledAt(2, enabled);
		// This compares the version strings as text, not as numbers. "2.0" itself does not enable
		// the tab, but "2.1" or "2.0.1" do.
		tbpGlobal.setEnabledAt(3, enabled && neoBase.getServerVersion().compareTo("2.0") > 0);
		btnGoToIdentification.setEnabled(enabled);
	}

	private void applyConfiguration() {
		// Apply the sensor to WelberelFPCapture (the rest of configuration values are
		// used in other places)
		if (configuration.useLocal) {
			// An empty serial number (the saved form of "no selection") means the sensor at index
			// 0.
			if (configuration.sensorSerialNumber.equals("")) {
				// Use the default sensor
				neoCapture.setSensorIndex(0);
			} else {
				// The index is reset to -1 first so that it does not take precedence over the
				// serial number.
				neoCapture.setSensorIndex(-1); // Disable the index before setting the sensor by serial number
				neoCapture.setSensorSerialNumber(configuration.sensorSerialNumber);
			}
		} else {
			// The terminal is created on demand, so it can still be null here. Its settings are
			// then applied when it is activated.
			if (neoTerminal != null) {
				neoTerminal.setSerialNumber(configuration.sensorSerialNumber);
				neoTerminal.setIPAddress(configuration.sensorIPAddress);
			}
		}
		neoCapture.setResolution(configuration.sensorResolution);
	}

	private void showConfiguration() {
		if (configuration.useLocal) {
			tbpFingerprintCapture.setSelectedComponent(pnlFPLocalSensor);
			btnRedetectSensors_actionPerformed(null);
			cboSensor.setSelectedItem(configuration.sensorSerialNumber);
		} else {
			tbpFingerprintCapture.setSelectedComponent(pnlFPNetworkEquipment);
			txtNESerialNumber.setText(configuration.sensorSerialNumber);
			txtNEIPAddress.setText(configuration.sensorIPAddress);
		}
		String sr = String.valueOf(configuration.sensorResolution);
		txtLSResolution.setText(sr);
		txtNEResolution.setText(sr);
		txtServerAddress.setText(configuration.serverAddress);
		chkExtractMinutiaeLocally.setSelected(configuration.extractLocally);
		txtServerAddress.requestFocus();
	}

	private boolean configureSensor() // Returns true if configured ok
	{
		// The selected sub-tab, not configuration.useLocal, decides between the local sensor and
		// the network equipment.
		if (tbpFingerprintCapture.getSelectedComponent() == pnlFPLocalSensor) {
			// Detaching any terminal makes the capture component use the local sensor.
			neoCapture.setTerminal(null);
			Object selectedSensor = cboSensor.getSelectedItem();
			String sn = selectedSensor == null ? null : selectedSensor.toString();
			if (sn == null || sn.equals("")) {
				NKUtils.show(this, "Choose a fingerprint sensor", "Missing sensor");
				return false;
			}
			// Non-numeric resolution text throws NumberFormatException out of this method.
			neoCapture.setResolution(Integer.parseInt(txtLSResolution.getText()));
			if (sn != neoCapture.getSensorSerialNumber()) {
				neoCapture.setSensorIndex(-1); // Turn off the index constraint
				neoCapture.setOperationMode(OperationMode.Inactive);
				neoCapture.setSensorSerialNumber(sn);
			}
		} else // Now, use the configured option
		{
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
			// The activate handler reports errors on lblNEStatus instead of throwing, so success
			// is checked afterwards through isActive().
			btnActivate_actionPerformed(null);
			neoCapture.setTerminal(neoTerminal);
			if (!neoTerminal.isActive())
				// Failed
				return false;
		}
		return true;
	}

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

	private void detectSensors() {
		int n = WelberelFPCapture.getSensorCount();
		DefaultComboBoxModel<String> cboSensorModel = (DefaultComboBoxModel<String>) cboSensor.getModel();
		// The list is rebuilt from scratch on every detection.
		cboSensorModel.removeAllElements();
		if (n != 0) {
			lblSensorInfo.setText("Choose a fingerprint sensor");
			for (int k = 0; k < n; k++) {
				String number = WelberelFPCapture.getAvailableSensorNumber(k);
				cboSensorModel.addElement(number);
			}
			// With one sensor the combo is fixed and preselected. With several it is editable, so
			// a serial number can also be typed in.
			if (n == 1) {
				cboSensor.setEditable(false);
				cboSensor.setSelectedIndex(0);
			} else {
				cboSensor.setEditable(true);
				cboSensor.setEnabled(true);
			}
			btnTestSensor.setEnabled(true);
		} else {
			lblSensorInfo.setText("No fingerprint sensors found");
			cboSensor.setEnabled(false);
			btnTestSensor.setEnabled(false);
		}
	}

	private void btnTestSensor_actionPerformed(ActionEvent e) {
		if (configureSensor()) {
			neoCapture.clear();
			tbpGlobal.setSelectedComponent(pnlOperation);
			tbpOperation.setSelectedComponent(pnlOperationVisualize);
		}
	}

	protected void btnActivate_actionPerformed(ActionEvent e) {
		if (neoTerminal == null) {
			if (!createNeoTerminal())
				return;
		}
		// Close the previous connection before applying the new settings
		neoTerminal.setActive(false);
		neoTerminal.setSerialNumber(txtNESerialNumber.getText());
		neoTerminal.setIPAddress(txtNEIPAddress.getText());
		neoCapture.setResolution(Integer.parseInt(txtNEResolution.getText()));
		neoCapture.setOperationMode(OperationMode.Inactive);
		try {
			neoTerminal.setActive(true);
			String strVersion = neoTerminal.getVersion();
			HardwareType hwType = neoTerminal.getHardwareType();
			lblNEStatus.setText(String.format("Active: v. %s (%s)", strVersion, hwType.name()));
			btnDeactivate.setEnabled(true);
			btnActivate.setEnabled(false);
			// Only these hardware types enable the template/image choice.
			boolean isNKS = (hwType == HardwareType.GAM110 || hwType == HardwareType.BCGMG
					|| hwType == HardwareType.ACUMO || hwType == HardwareType.Controller3);
			lblReceiveBiometric.setEnabled(isNKS);
			cboTemplateOption.setEnabled(isNKS);
			showTemplateOption();
		} catch (Exception ex) {
			// After a failure the terminal is left inactive, and the Activate/Deactivate buttons
			// keep their previous state.
			neoTerminal.setActive(false);
			lblNEStatus.setText("ERROR: " + ex.getMessage());
		}
	}

	private void btnDeactivate_actionPerformed(ActionEvent e) {
		neoTerminal.setActive(false);
		lblNEStatus.setText("Not active");
		btnActivate.setEnabled(true);
		btnDeactivate.setEnabled(false);
		lblReceiveBiometric.setEnabled(false);
		cboTemplateOption.setEnabled(false);
	}

	private boolean createNeoTerminal() {
		// The terminal object is created on demand
		try {
			neoTerminal = new WelberelFPTerminal();
			return true;
		} catch (Throwable ex) {
			NKUtils.showError(this, "Could not create WelberelFPTerminal object.\n"
					+ "Check if Welberel Hardware native library is installed.\n" + "Error message:\n", ex);
			return false;
		}
	}

	private void showTemplateOption() {
		if (!cboTemplateOption.isEnabled())
			cboTemplateOption.setSelectedIndex(-1);
		else {
			// Effective values map as follows: SendImage "1" with SendTemplate "0" selects index
			// 0, SendImage "0" with SendTemplate "2" selects index 1. Any other pair shows no
			// selection.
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
			sendTemplate = "1";
			break;
		// Setting the index to -1 from code also fires this handler. Returning here keeps that
		// from writing options to the terminal.
		default: // Not initialized
			return;
		}
		neoTerminal.setOption("SendImage", sendImage, false);
		neoTerminal.setOption("SendTemplate", sendTemplate, false);
	}

	private void chkExtractMinutiaeLocally_actionPerformed(ActionEvent e) {
		neoBase.setLocalExtraction(chkExtractMinutiaeLocally.isSelected());
	}

	private void chkUseWSQ_actionPerformed(ActionEvent e) {
		boolean useWSQ = chkUseWSQ.isSelected();
		try {
			neoBase.setUseWSQ(useWSQ);
		} catch (WelberelFPException ex) {
			NKUtils.showError(this, "Cannot set UseWSQ", ex);
			// The checkbox is cleared again when the base rejects WSQ.
			chkUseWSQ.setSelected(false);
		}
	}

	private void btnConnect_actionPerformed(ActionEvent e) {
		lblConnectionMessage.setVisible(false);
		// The base is deactivated before the address and key change, so the new values take effect
		// on the next activation.
		neoBase.setActive(false);
		neoBase.setServerAddress(txtServerAddress.getText());
		neoBase.setServerKey(new String(txtServerKey.getPassword()));
		try {
			neoBase.setActive(true);
			enableOperations(true);
			lblConnectionStatus.setText("Connected");
			lblConnectionMessage.setText("Server version: " + neoBase.getServerVersion());
		} catch (Throwable ex) {
			// A failed connect leaves Connect enabled and every server-dependent tab disabled.
			enableOperations(false);
			lblConnectionStatus.setText("Error trying to connect:");
			// Newlines become <br> because the label renders this text as HTML.
			lblConnectionMessage.setText("<html><p>" + ex.getMessage().replace("\n", "<br>") + "</p>");
		}
		lblConnectionMessage.setVisible(true);
	}

	private void btnDisconnect_actionPerformed(ActionEvent e) {
		neoBase.setActive(false);
		// Only the operation modes that this table maps to 2, 3 or 6 are switched back to
		// Visualize, and the Visualize page is shown. Every other mode is left running after the
		// disconnect.
		switch ($SWITCH_TABLE$com$welberel$biosol$WelberelFPCapture$OperationMode()[neoCapture.getOperationMode()
				.ordinal()]) {
			case 2:
			case 3:
			case 6:
				neoCapture.setOperationMode(OperationMode.Visualize);
				tbpOperation.setSelectedComponent(pnlOperationVisualize);
				break;
			default:
				break;
		}
		enableOperations(false);
		lblConnectionStatus.setText("Not connected");
		lblConnectionMessage.setVisible(false);
	}

	private void btnGoToIdentification_actionPerformed(ActionEvent e) {
		if (configureSensor()) {
			tbpGlobal.setSelectedComponent(pnlOperation);
			tbpOperation.setSelectedComponent(pnlOperationIdentification);
		}
	}

	private void chkThreadEvents_actionPerformed(ActionEvent e) {
		neoCapture.setThreadEvent(chkThreadEvents.isSelected());
	}

	private void btnSaveConfiguration_actionPerformed(ActionEvent e) {
		try {
			configuration.serverAddress = txtServerAddress.getText();
			if (tbpFingerprintCapture.getSelectedComponent() == pnlFPLocalSensor) {
				configuration.useLocal = true;
				configuration.sensorSerialNumber = (String) cboSensor.getSelectedItem();
				configuration.sensorResolution = Integer.parseInt(txtLSResolution.getText());
				// A missing selection is stored as "", which on load selects sensor index 0.
				if (configuration.sensorSerialNumber == null) {
					configuration.sensorSerialNumber = "";
				}
			} else {
				configuration.useLocal = false;
				configuration.sensorSerialNumber = txtNESerialNumber.getText();
				configuration.sensorIPAddress = txtNEIPAddress.getText();
				configuration.sensorResolution = Integer.parseInt(txtNEResolution.getText());
			}
			configuration.extractLocally = chkExtractMinutiaeLocally.isSelected();

			try (FileOutputStream fs = new FileOutputStream("SampleNkBio.properties")) {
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
			// The configuration is applied even if writing the file failed, because that error is
			// caught above.
			applyConfiguration();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
}
