package com.welberel.sample;

import com.welberel.biosol.CaptureEvent;
import com.welberel.biosol.WelberelFPBase;
import com.welberel.biosol.WelberelFPCapture;
import com.welberel.biosol.WelberelFPCapture.OperationMode;
import com.welberel.biosol.WelberelFPCount;
import com.welberel.biosol.WelberelFPInfo;
import com.welberel.biosol.WelberelFPPerson;
import com.welberel.hwsdk.WelberelFPTerminal;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

public class SampleNKBioSimple extends JFrame {
	
	// Fields ...
	private WelberelFPBase neoBase;
	private WelberelFPCapture neoCapture;
	private WelberelFPTerminal neoTerminal;

	// Fingerprint capture panel variables and components ...
	private JTabbedPane tbpFingerprintCapture;
	private JPanel pnlFPNetworkEquipment;
	private JComboBox<String> cboTemplateOption;

	// Fingerprint Operation panel variables and components ...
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

	// Fingerprint Maintenance panel variables and components ...
	private JLabel lblFingerprintCount;
	private JTextField txtCodeToGetInfo;
	private JTextField txtFingerprintCountForCode;
	private JTextField txtIdsForCode;
	private JTextField txtPersonText;
	private JTextField txtPersonGroup;
	private JTextField txtIdToGetInfo;
	private JTextField txtIndexToGetInfo;
	private JTextField txtCodeForId;
	private JTextField txtFingerIndexForId;
	private JLabel lblStatistics;
	
	// Miscellaneous ...
	private boolean readyToEnroll;
	private JPanel pnlOperationCandidates;
	private JTextField txtCandidates;
	private JLabel lblSearchTimeC;

	/**
	 * Called when the Operation tab is selected.
	 */
	private void showingPageOperation() {
		showCurrentOperationMode();
	}

	/**
	 * Called when the selected operation tab changes.
	 */
	private void tbpOperation_stateChanged(ChangeEvent e) {
		// Without a capture object there is no mode to change, so tab changes are ignored.
		if (neoCapture == null)
			return;
		OperationMode newMode;
		switch (tbpOperation.getSelectedIndex()) {
		case 0: newMode = OperationMode.Inactive; break;
		case 1: newMode = OperationMode.Visualize; break;
		case 2: newMode = OperationMode.Enrollment; break;
		case 3: newMode = OperationMode.Identification; break;
		case 4: newMode = OperationMode.Development; break;
		case 5: newMode = OperationMode.Candidates; break;
		// Tab indices outside 0 to 5 leave the capture mode unchanged.
		default: return;
		}
		try {
			// The mode is set before the panel reset. If the capture rejects the mode, no start
			// step runs, and the tab is moved back to the mode the capture still reports.
			neoCapture.setOperationMode(newMode);
			// Only Enrollment, Identification and Development have a start step. Inactive,
			// Visualize and Candidates need only the mode change.
			switch (tbpOperation.getSelectedIndex()) {
			case 2: startOperationEnrollment(); break;
			case 3: startOperationIdentification(); break;
			case 4: startOperationVerification(); break;
			}
		} catch (Exception ex) {
			showCurrentOperationMode();
			NKUtils.showError(this, "Error changing operation mode", ex);
		}
	}

	/**
	 * Shows the current operation mode in the fingerpring
	 * operation tab widget.
	 */
	private void showCurrentOperationMode() {
		switch (neoCapture.getOperationMode()) {
		case Inactive: tbpOperation.setSelectedComponent(pnlOperationInactive); break;
		case Enrollment: tbpOperation.setSelectedComponent(pnlOperationEnrollment); break;
		case Identification: tbpOperation.setSelectedComponent(pnlOperationIdentification); break;
		// Tab index 4 sets Development mode in the change handler, so Development is shown on the
		// verification panel. Keep this mapping and the index switch above in step.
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
				// NeoFuge and EF45 always get the parallel base. The other listed types get it
				// only when the template option's second entry is chosen. Any other hardware type
				// leaves the setting as it was. This method only ever switches it on, never off.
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
		lblEnrollMessage.setForeground(new Color(9));
		txtCodeToEnroll.requestFocus();
		cboFingerToEnroll.setEnabled(false);
		// Clearing the selection makes a confirm without a choice give finger index 0, which asks
		// the user to choose a finger.
		cboFingerToEnroll.setSelectedIndex(-1);
		btnEnrollConfirm.setEnabled(false);
		lblWarningLowQuality.setVisible(false);
		// While this is false, restarting skips the discard confirmation.
		readyToEnroll = false;
	}

	/**
	 * Called when the Restart Enrollment button is clicked.
	 */
	private void btnEnrollRestart_actionPerformed(ActionEvent e) {
		// Confirmation is asked only while joined samples wait to be enrolled. After a confirm,
		// restarting is silent.
		if (readyToEnroll)
			if (!NKUtils.confirmation(this, "Are you sure you want to DISCARD the captured fingerprint and restart enroll?"))
				return;
		startOperationEnrollment();
	}

	/**
	 * Called when the state of the group checkbox changes.
	 */
	private void chkGroupToEnroll_stateChanged(ChangeEvent e) {
		txtGroupToEnroll.setEnabled(chkGroupToEnroll.isSelected());
	}

	/**
	 * The fingerprint has been successfully captured.
	 */
	protected void neoCapture_captured(CaptureEvent e) {
		// captureIndex is zero-based, so index 0 shows "Sample 1 of 3". In Development mode each
		// capture starts verification. Captures in other modes change nothing here.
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
		// Declining sets reject on the event. Accepting leaves it unchanged.
		if (!NKUtils.confirmation(this, "Fingerprint already enrolled for code \"" + e.code + "\" finger " + e.fingerIndex + ".\n" +
				"Are you sure you want to enrolll it?"))
			e.reject = true;
	}

	/**
	 * The capture process has completed.
	 */
	protected void neoCapture_endCapture(CaptureEvent e) {
		// Confirm is enabled only when the samples were joined. Restart is enabled either way.
		if (e.captureOK) {
			lblEnrollMessage.setText("Enter the person code and finger.");
			lblEnrollMessage.setForeground(new Color(9));
			cboFingerToEnroll.setEnabled(true);
			btnEnrollConfirm.setEnabled(true);
			readyToEnroll = true;
			boolean goodQuality = neoCapture.isJoined1toN();
			lblWarningLowQuality.setVisible(goodQuality);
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
		if (fingerIndex == 0) {
			NKUtils.show(this, "Choose a finger", "Enroll");
			cboFingerToEnroll.requestFocus();
			return;
		}
		if (fingerIndex == 11)
			fingerIndex = 0;

		String personCode = txtCodeToEnroll.getText();
		// Only an exactly empty code is rejected; a code of spaces is passed on.
		if (personCode.equals("")) {
			NKUtils.show(this, "Enter a person code", "Enroll");
			txtCodeToEnroll.requestFocus();
			return;
		}

		int id;
		if (!chkGroupToEnroll.isSelected())
			id = neoCapture.enroll(personCode, fingerIndex);
		else {
			// The group field must hold an integer, or parseInt throws NumberFormatException
			// before anything is enrolled.
			int group = Integer.parseInt(txtGroupToEnroll.getText());
			id = neoCapture.enroll2(personCode, fingerIndex, group);
		}
		lblEnrollMessage.setText("Added id = " + id);
		cboFingerToEnroll.setEnabled(false);
		btnEnrollConfirm.setEnabled(false);
		readyToEnroll = false;
		// Going Inactive stops further captures from starting a new enrollment until it is
		// restarted.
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
		lblSearchResult.setText("Searching...");
		// Placeholders show until a result event replaces them.
		lblSearchScore.setText("...");
		lblSearchTime.setText("...");
		pnlOperationIdentification.repaint();
	}

	/**
	 * Called as soon as the fingerprint is recognized
	 * during the Identification operation.
	 */
	private void neoCapture_recognized(CaptureEvent e) {
		lblSearchResult.setText(String.format("Found \"%s\" with id %d (reader %d)", e.code, e.id, e.readerNumber));
		lblSearchScore.setText(String.valueOf(neoCapture.getLastMatchScore()));
		lblSearchTime.setText(String.format("%1.3f s", neoCapture.getLastSearchTime()));
		// Terminal messages are sent only when the box is ticked and a terminal exists. Old
		// messages are cleared first so only this result shows.
		if (chkDisplayMessages.isSelected() && neoTerminal != null) {
			neoTerminal.clearMessages();
			neoTerminal.showMessage(1, 1, 500, String.format("\"%s\" id %d", e.code, e.id));
			neoTerminal.showMessage(1, 2, 500, String.format("score %d\n", neoBase.getLastMatchScore()));
		}
	}

	/**
	 * Called as soon as the fingerprint could not be recognized
	 * during the Identification operation.
	 */
	private void neoCapture_notRecognized(CaptureEvent e) {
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
		lblSearchResult.setText("ERROR: " + e.errorMessage);
		lblSearchScore.setText("N/A");
		lblSearchTime.setText("N/A");
	}

	/**
	 * Starts the Verification operation mode.
	 */
	private void startOperationVerification() {
		btnVerify.setEnabled(false);
		lblVerificationResult.setText("...");
		txtCodeToVerify.requestFocus();
	}

	/**
	 * Handles verification after a fingerprint has been captured.
	 * If the person code has already been entered, starts verification right away.
	 */
	private void handleVerification() {
		btnVerify.setEnabled(true);
		btnVerify.requestFocus();
		// If a code is already typed, verification runs at once. The event is null because the
		// handler does not read it.
		if (!txtCodeToVerify.getText().isEmpty())
			btnVerify_actionPerformed(null);
		else
			lblVerificationResult.setText("...");
	}

	/**
	 * Called when the Verify button is clicked.
	 */
	private void btnVerify_actionPerformed(ActionEvent e) {

		String personCode = txtCodeToVerify.getText();
		if (personCode.isEmpty()) {
			NKUtils.show(this, "Enter a person code", "Verify");
			txtCodeToVerify.requestFocus();
			return;
		}

		// The spinner model must hold Integer values for this cast to succeed.
		int threshold = (Integer)spnVerificationThreshold.getValue();
		int id = neoCapture.verify(personCode, threshold);
		// Only a positive id counts as a match; 0 or a negative value is reported as no match.
		if (id > 0) 
			lblVerificationResult.setText(String.format("Code \"%s\" matches (id = %d)", personCode, id));
		else
			lblVerificationResult.setText(String.format("Code \"%s\" does not match", personCode));
	}
	
	/**
	 * The candidates search has completed.
	 */
	private void neoCapture_candidates(CaptureEvent e) {
		txtCandidates.setText(arrayToCommaList(e.candidates));
		// Moves the caret to the start so a long list shows from its first id.
		txtCandidates.setCaretPosition(0);
		lblSearchTimeC.setText(String.format("%1.3f s", neoCapture.getLastSearchTime()));
	}
	
	/**
	 * Build and return a comna-separated list of a integer array.
	 * @param candidates An integer array.
	 * @return A comma-separated list of a integer array.
	 */
	private String arrayToCommaList(int[] candidates) {
		StringBuilder s = new StringBuilder();
		for (int id : candidates) {
			if (s.length() > 0)
				s.append(", ");
			s.append(id);
		}
		String result = s.toString();
		return result;
	}
	
	/**
	 * Called when the Maintenance tab is selected.
	 */
	private void showingPageMaintenance() {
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
		int count = neoBase.getFingerprintCount();
		lblFingerprintCount.setText(String.valueOf(count));
	}
	
	/**
	 * Called when the Detail button is clicked.
	 */
	private void btnDetail_actionPerformed(ActionEvent e) {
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
		
		String personCode = txtCodeToGetInfo.getText();
		
		int fpCount = neoBase.getFingerprintCountForCode(personCode);
		txtFingerprintCountForCode.setText(String.valueOf(fpCount));
		
		int[] idsForCode = neoBase.getIdsForCode(personCode);
		StringBuilder s = new StringBuilder();
		// Joins the ids the same way as arrayToCommaList, for example "5, 9".
		for (int id : idsForCode) {
			if (s.length() > 0)
				s.append(", ");
			s.append(id);
		}
		txtIdsForCode.setText(s.toString());
		
		WelberelFPPerson personInfo = neoBase.getPersonInfo(personCode);
		// With no person record, both fields are blanked so values from an earlier lookup do not
		// remain.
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

		String personCode = txtCodeToGetInfo.getText();
		
		WelberelFPInfo[] list = neoBase.getInfosForCode(personCode);
		int fpCount = list.length;
		// With no fingerprints, no dialog opens and the count field keeps its earlier value.
		if (fpCount == 0) {
			NKUtils.show(this, "No fingerprints for person code \""+ personCode +"\"", "Get infos");
			return;
		}
		txtFingerprintCountForCode.setText("" + fpCount);
		
		// Show the infos in a table
		DialogNKBioInfos dlg = new DialogNKBioInfos();
		// Default-locale date only. Missing dates are shown as "N/A".
		DateFormat df = DateFormat.getDateInstance();
		
		JTable tblInfos = dlg.getTblInfos();
		// The table's model must be a DefaultTableModel for rows to be added. Rows follow the
		// order returned by getInfosForCode.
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
		String personCode = txtCodeToGetInfo.getText();
		// The group field must hold an integer, or parseInt throws NumberFormatException before
		// the group is stored.
		int newGroup = Integer.parseInt(txtPersonGroup.getText());
		boolean ok = neoBase.setPersonGroup(personCode, newGroup);
		if (!ok)
			NKUtils.show(this, "Person code not found in the fingeprint database.", "Set person group");
	}

	/**
	 * Called when the Get Info By ID button is clicked.
	 */
	private void btnGetInfoById_actionPerformed(ActionEvent e) {
		// The field must hold an integer. The index field is cleared so it does not seem to match
		// the id lookup.
		int id = Integer.parseInt(txtIdToGetInfo.getText());
		WelberelFPInfo info = neoBase.getInfo(id);
		showFPInfo(info);
		txtIndexToGetInfo.setText("");
	}

	/**
	 * Called when the Get Info By Index button is clicked.
	 */
	private void btnGetInfoByIndex_actionPerformed(ActionEvent e) {
		int index = Integer.parseInt(txtIndexToGetInfo.getText());
		// The id field is not cleared here; showFPInfo fills it with the found id, or blanks it.
		WelberelFPInfo info = neoBase.getInfoByIndex(index);
		showFPInfo(info);
	}

	/**
	 * Displays a WelberelFPInfo object in the corresponding GUI text boxes.
	 */
	private void showFPInfo(WelberelFPInfo info) {
		DateFormat df = DateFormat.getDateInstance();
		// A failed lookup blanks the id field and marks the code as missing, so no earlier result
		// stays on screen.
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
	
}
