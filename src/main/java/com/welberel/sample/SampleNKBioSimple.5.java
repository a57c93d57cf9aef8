package com.welberel.sample;

import com.welberel.biosol.BioLibrary;
import com.welberel.biosol.IdentifyResult;
import com.welberel.biosol.WelberelFPBase;
import com.welberel.biosol.WelberelFPImage;
import com.welberel.biosol.WelberelFPTemplate;
import com.welberel.biosol.TemplateFormat;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

@SuppressWarnings("serial")
public class SampleNKBioSimple extends JFrame {
	private WelberelFPBase neoBase;
	private JTextField txtCodeToDelete;
	private JTextField txtIdToDelete;
	private JTextField txtThreshold;
	private JComboBox<TemplateFormat> cboTemplateFormat;
	private JTextField txtTemplateId;
	private JTextField txtTemplateCode;
	private JTextField txtTemplateFingerIndex;
	private JTextField txtTemplateData;
	private JLabel lblTemplateSize;
	private JButton btnTemplateSaveData;
	private JTextField txtFileName;
	private JTextField txtImageResolution;
	private JLabel lblTemplateResult;
	private String templateFileName = "";
	private byte[] templateData;
	private JCheckBox chkUseFileNameCode;
	private File lastSelectedDir;

	private void btnDeletePersonFingerprints_actionPerformed(ActionEvent e) {
		String personCode = txtCodeToDelete.getText();
		if (NKUtils.confirmation(this,
				"Delete all fingerprints enrolled for person code " + personCode + "?")) {
			// Removes every fingerprint enrolled under the code and reports how many there were,
			// which can be 0.
			int deletedCount = neoBase.deleteByCode(personCode);
			NKUtils.show(this, deletedCount + " fingerprints deleted", "Delete");
		}

	}

	private void btnDeleteFingerprint_actionPerformed(ActionEvent e) {
		int id = Integer.parseInt(txtIdToDelete.getText());
		if (NKUtils.confirmation(this, "Delete the fingerprint with id " + id + "?")) {
			// false means no fingerprint with this id was stored.
			boolean ok = neoBase.delete(id);
			if (ok)
				NKUtils.show(this, "Fingerprint " + id + " deleted", "Delete");
			else
				NKUtils.show(this, "Fingerprint " + id
						+ " does not exist in the database.", "Delete");
		}
	}
	
	/**
	 * getSelectedItem returns Object, so the cast relies on the combo box holding only
	 * TemplateFormat values.
	 */
	private TemplateFormat chooseTemplateFormat() {
		return (TemplateFormat)cboTemplateFormat.getSelectedItem();
	}

	/**
	 * Shows the size and at most the first 11 bytes as hex, e.g. a 300-byte template reads "300
	 * bytes" and "0A 1B ... 7F ...". Null or zero-length data clears the file name and disables
	 * saving.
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
				// Assigned only after the read succeeds; on an IOException the previous template
				// and its display stay as they were.
				templateData = data;
			} catch (IOException ex) {
				NKUtils.showError(this, "Error loading template", ex);
				return;
			}
			showTemplateData();
			// Set after showTemplateData, which clears templateFileName when the data is empty, so
			// even a zero-length file keeps its name shown.
			templateFileName = f.toString();
			txtFileName.setText(f.getName() + " in " + f.getParent());
			// Re-enabled here because showTemplateData disables it for an empty file.
			chkUseFileNameCode.setEnabled(true);
			if (chkUseFileNameCode.isSelected())
				txtTemplateCode.setText(f.getName());
		}

	}

	protected void btnGet_actionPerformed(ActionEvent e) {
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
			// Replaces any loaded data, but templateFileName keeps the last loaded file, so later
			// result messages still show that file's name.
			templateData = template.data;
			lblTemplateResult.setText("Got template " + id);
		} else {
			txtTemplateCode.setText("");
			txtTemplateFingerIndex.setText("");
			lblTemplateResult.setText("Not found id " + id);
		}
		// Runs on both paths; when the id is not found, the earlier templateData is shown again.
		showTemplateData();
	}

	protected void btnEnrollTemplate_actionPerformed(ActionEvent e) {
		// Empty when no template file is loaded, so the messages then show "".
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
		// Integer.valueOf result is unboxed into fingerIndex.
		template.fingerIndex = Integer.valueOf(sFingerIndex);
		template.data = templateData;
		int id = neoBase.enrollTemplate(template);
		
		showTemplateResult(
			"Enroll \"%s\":\ncode = \"%s\", id = %d",
			baseName, template.code, id
		);
		// Puts the new id in the id field so Get can fetch it straight away.
		txtTemplateId.setText(String.valueOf(id));
	}
	
	protected void btnIdentifyTemplate_actionPerformed(ActionEvent e) {
		String baseName = new File(templateFileName).getName();
		if (templateData == null) {
			NKUtils.show(this, "Please load the template data.", "Error");
			return;
		}
		WelberelFPTemplate template = new WelberelFPTemplate();
		template.format = chooseTemplateFormat();
		template.data = templateData;
		// Set before the call so the label never keeps the previous result while the call runs.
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
		int threshold = Integer.parseInt(txtThreshold.getText());
		WelberelFPTemplate template = new WelberelFPTemplate();
		template.format = chooseTemplateFormat();
		template.code = txtTemplateCode.getText();
		template.data = templateData;
		
		// A returned id of 0 is read as a failed verification; any other value is the matching id.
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
	 * The <html> prefix makes the JLabel render several lines, with each "\n" turned into "<br>".
	 */
	private void showTemplateResult(String format, Object... args) {
		String text = String.format(format, args);
		String html = "<html>" + text.replace("\n", "<br>");
		lblTemplateResult.setText(html);
	}
	
	private void btnLoadImageIdentify_actionPerformed(ActionEvent e) {
		// Parsed before the dialog opens, so the resolution must be filled in first.
		int resolution = Integer.valueOf(txtImageResolution.getText());
		JFileChooser opd = new JFileChooser();
		opd.setFileFilter(new FileNameExtensionFilter("Images (*.bmp)", "bmp"));
		opd.setDialogTitle("Load image");
		// Starts in the folder of the last chosen image; while that is still null, the chooser
		// uses its default directory.
		opd.setCurrentDirectory(lastSelectedDir);
		if (opd.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				File selectedFile = opd.getSelectedFile();
				// Remembered before reading, so the folder is kept even if reading the image
				// fails.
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
			}
			
		}
	}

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
			}	
		}
	}

	private static class Configuration {
		String serverAddress;
		boolean useLocal;
		String sensorSerialNumber;
		String sensorIPAddress;
		int sensorResolution;
		boolean extractLocally;
	}
	
}
