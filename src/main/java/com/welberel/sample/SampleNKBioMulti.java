/*
 * Swing window that builds a set of fingerprint capture components and logs what they report. The
 * user picks a serial number, either a local sensor or a network terminal found by discovery, and
 * may add an optional IPv4 address and a resolution. Add registers that entry with neoMultiCapture
 * and lists it. Buttons switch all entries to identification mode or to inactive, or clear them,
 * and Set passes a server address and key. The constructor builds every widget through lazy
 * getters. Device work waits until the window opens: initializeComponents fills the serial list,
 * creates the list model and registers listeners that append events to the log, and closing the
 * window clears both device sets.
 */
package com.welberel.sample;

import com.welberel.biosol.CaptureEvent;
import com.welberel.biosol.MultiCaptureListener;
import com.welberel.biosol.WelberelFPCapture;
import com.welberel.biosol.WelberelFPMultiCapture;
import com.welberel.hwsdk.MultiTerminalAdapter;
import com.welberel.hwsdk.WelberelFPMultiTerminal;
import com.welberel.hwsdk.WelberelFPTerminal;
import com.welberel.hwsdk.TerminalEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * This is a sample application demonstrating the use of biometric operations using Welberel biometric manager.
 * */

public class SampleNKBioMulti extends JFrame {
	private static final long serialVersionUID = 1L;
	
	// UI components
	private JPanel jContentPane = null;
	private JPanel jgrpNewComponent = null;
	private JPanel jgrbComponents = null;
	private JLabel jlblSerialNumber = null;
	private JLabel jLabel = null;
	private JTextField jtxtIPAddress = null;
	private JLabel jLabel1 = null;
	private JTextField jtxtResolution = null;
	private JButton jbtnAdd = null;
	private JButton jbtnClear = null;
	private JButton jbtnActivateAll = null;
	private JButton jbtnDeactivateAll = null;
	private JList<String> jlstComponents = null;
	private JLabel jlblStatus = null;
	
	/**
	 * Holds every capture component added through Add. Clear, the mode buttons, the server
	 * settings and the capture listener all act on this one object, which initializeComponents
	 * links to neoMultiTerminal.
	 */
	private WelberelFPMultiCapture neoMultiCapture = new WelberelFPMultiCapture();
	/**
	 * Used twice: first to discover network terminals for the serial-number list, then, once
	 * emptied, as the terminal set given to neoMultiCapture, with heartbeat monitoring and
	 * terminal listeners attached.
	 */
	private WelberelFPMultiTerminal neoMultiTerminal = new WelberelFPMultiTerminal();
	// The new component to be added:
	private String newSerialNumber;
	/**
	 * Together with newSerialNumber and newResolution, this is written by validateFields and read
	 * by jbtnAdd_click right after a successful validation. newResolution keeps its last parsed
	 * value whenever the resolution field is empty.
	 */
	private String newIPAddress;
	private int newResolution;
	/**
	 * Created only in initializeComponents, so Add and Clear update the displayed list only after
	 * the window has opened.
	 */
	private DefaultListModel<String> listModel;

	private JPanel jpnlEvents = null;
	private JTextArea jtxaEvents = null;
	private JButton jbtnClearEvents = null;
	private JPanel jpnlButtonBar = null;

	private JScrollPane jscrEvents = null;

	private JScrollPane jscrComponents = null;

	private JComboBox<String> jcboSerialNumber = null;
	private JPanel jgrpConnection = null;
	private JLabel jLabel2 = null;
	private JTextField jtxtServerAddress = null;
	private JLabel jLabel3 = null;
	private JPasswordField jpaServerKey = null;
	private JButton jbtnSetServer = null;
	
	/**
	 * Maps each discovered terminal's combo entry, "NK:" plus its serial number, to the IP address
	 * reported by discovery. It is rebuilt on every run of initializeComponents.
	 */
	private Map<String, String> ipAddresses = new HashMap<String, String>();
	private JPanel panel;
	private JPanel panel_1;

	/**
	 * This method initializes jgrpNewComponent	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJgrpNewComponent() {
		// Built on the first call and reused afterwards. Row 0 holds the serial combo across
		// columns 1 to 4, row 1 the IP field, the resolution label and field and Add, and row 2
		// the status label across all five columns.
		if (jgrpNewComponent == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridwidth = 4;
			gridBagConstraints.gridx = 1;
			GridBagConstraints cTIP = new GridBagConstraints();
			cTIP.insets = new Insets(0, 4, 4, 4);
			cTIP.fill = GridBagConstraints.HORIZONTAL;
			cTIP.gridy = 1;
			cTIP.weightx = 1.0;
			cTIP.gridx = 1;
			GridBagConstraints cLIP = new GridBagConstraints();
			cLIP.fill = GridBagConstraints.VERTICAL;
			cLIP.gridx = 0;
			cLIP.anchor = GridBagConstraints.WEST;
			cLIP.insets = new Insets(0, 4, 4, 4);
			cLIP.gridy = 1;
			jLabel = new JLabel();
			jLabel.setText("IP Address:");
			GridBagConstraints cLSN = new GridBagConstraints();
			cLSN.fill = GridBagConstraints.VERTICAL;
			cLSN.gridx = 0;
			cLSN.anchor = GridBagConstraints.WEST;
			cLSN.weightx = 0.0D;
			cLSN.weighty = 1.0;
			cLSN.insets = new Insets(4, 4, 4, 4);
			cLSN.gridy = 0;
			jlblSerialNumber = new JLabel();
			jlblSerialNumber.setText("Serial Number:");
			jgrpNewComponent = new JPanel();
			jgrpNewComponent.setMaximumSize(new Dimension(350, 32767));
			jgrpNewComponent.setMinimumSize(new Dimension(350, 10));
			GridBagLayout gbl_jgrpNewComponent = new GridBagLayout();
			gbl_jgrpNewComponent.rowWeights = new double[]{0.0, 0.0, 0.0};
			jgrpNewComponent.setLayout(gbl_jgrpNewComponent);
			jgrpNewComponent.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "New component", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 12), null));
			jgrpNewComponent.add(jlblSerialNumber, cLSN);
			jgrpNewComponent.add(jLabel, cLIP);
			jgrpNewComponent.add(getJtxtIPAddress(), cTIP);
			GridBagConstraints cLR = new GridBagConstraints();
			cLR.weighty = 1.0;
			cLR.gridx = 2;
			cLR.anchor = GridBagConstraints.WEST;
			cLR.insets = new Insets(0, 4, 4, 4);
			cLR.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText("Resolution:");
			jgrpNewComponent.add(jLabel1, cLR);
			GridBagConstraints cTR = new GridBagConstraints();
			cTR.weighty = 1.0;
			cTR.weightx = 1.0;
			cTR.insets = new Insets(0, 4, 4, 4);
			cTR.fill = GridBagConstraints.HORIZONTAL;
			cTR.gridy = 1;
			cTR.gridx = 3;
			jgrpNewComponent.add(getJtxtResolution(), cTR);
			GridBagConstraints cAdd = new GridBagConstraints();
			cAdd.gridx = 4;
			cAdd.anchor = GridBagConstraints.WEST;
			cAdd.weighty = 0.0D;
			cAdd.insets = new Insets(0, 4, 4, 4);
			cAdd.gridy = 1;
			jgrpNewComponent.add(getJbtnAdd(), cAdd);
			jgrpNewComponent.add(getJcboSerialNumber(), gridBagConstraints);
			GridBagConstraints cStatus = new GridBagConstraints();
			cStatus.gridwidth = 5;
			cStatus.weighty = 1.0;
			cStatus.fill = GridBagConstraints.BOTH;
			cStatus.gridx = 0;
			cStatus.insets = new Insets(0, 4, 4, 4);
			cStatus.gridy = 2;
			jlblStatus = new JLabel();
			// Placeholder text; initializeComponents blanks it and validateFields then writes its
			// messages here.
			jlblStatus.setText("<status>");
			jlblStatus.setVisible(true);
			jgrpNewComponent.add(jlblStatus, cStatus);
		}
		return jgrpNewComponent;
	}

	/**
	 * This method initializes jgrbComponents	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJgrbComponents() {
		// The button bar sits in row 0, anchored left, and the list in row 1 fills the width.
		// Because the list row's weighty is 0, the list keeps the 75-pixel preferred height set in
		// getJscrComponents.
		if (jgrbComponents == null) {
			GridBagConstraints cList = new GridBagConstraints();
			cList.insets = new Insets(0, 4, 4, 4);
			cList.fill = GridBagConstraints.BOTH;
			cList.gridy = 1;
			cList.weightx = 1.0D;
			cList.weighty = 0.0D;
			cList.gridx = 0;
			jgrbComponents = new JPanel();
			jgrbComponents.setLayout(new GridBagLayout());
			jgrbComponents.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(160, 160, 160)), "Components", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			GridBagConstraints cBar = new GridBagConstraints();
			cBar.insets = new Insets(4, 4, 4, 4);
			cBar.gridx = 0;
			cBar.fill = GridBagConstraints.VERTICAL;
			cBar.anchor = GridBagConstraints.WEST;
			cBar.gridy = 0;
			jgrbComponents.add(getJpnlButtonBar(), cBar);
			jgrbComponents.add(getJscrComponents(), cList);
		}
		return jgrbComponents;
	}

	/**
	 * This method initializes jtxtIPAddress	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getJtxtIPAddress() {
		if (jtxtIPAddress == null) {
			jtxtIPAddress = new JTextField();
			// Validating on every key release keeps the status message and the new* fields in step
			// with the typed text.
			jtxtIPAddress.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					validateFields();
				}
			});
		}
		return jtxtIPAddress;
	}

	/**
	 * This method initializes jtxtResolution	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getJtxtResolution() {
		if (jtxtResolution == null) {
			jtxtResolution = new JTextField();
			// Default value, parsed into newResolution by the first validateFields call when the
			// window opens.
			jtxtResolution.setText("500");
			jtxtResolution.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					validateFields();
				}
			});
		}
		return jtxtResolution;
	}

	/**
	 * This method initializes jbtnAdd	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getJbtnAdd() {
		if (jbtnAdd == null) {
			jbtnAdd = new JButton();
			jbtnAdd.setText("Add");
			jbtnAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jbtnAdd_click();
				}
			});
		}
		return jbtnAdd;
	}

	/**
	 * This method initializes jbtnClear	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getJbtnClear() {
		if (jbtnClear == null) {
			jbtnClear = new JButton();
			jbtnClear.setText("Clear");
			jbtnClear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jbtnClear_click();
				}
			});
		}
		return jbtnClear;
	}

	/**
	 * Drops all capture components and terminals, then empties the displayed list so its rows stay
	 * in line with neoMultiCapture.
	 */
	protected void jbtnClear_click() {
		neoMultiCapture.clear();
		neoMultiTerminal.clear();
		listModel.clear();
	}

	/**
	 * This method initializes jbtnActivateAll	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getJbtnActivateAll() {
		if (jbtnActivateAll == null) {
			jbtnActivateAll = new JButton();
			jbtnActivateAll.setText("Activate all");
			jbtnActivateAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jbtnActivateAll_click();
				}
			});
		}
		return jbtnActivateAll;
	}

	private void jbtnActivateAll_click() {
		// Applies identification mode to every component added so far in a single call.
		neoMultiCapture.setModeAll(WelberelFPCapture.OperationMode.Identification);
	}

	/**
	 * This method initializes jbtnDeactivateAll	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getJbtnDeactivateAll() {
		if (jbtnDeactivateAll == null) {
			jbtnDeactivateAll = new JButton();
			jbtnDeactivateAll.setText("Deactivate all");
			jbtnDeactivateAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jbtnDeactivateAll_click();
				}
			});
		}
		return jbtnDeactivateAll;
	}

	private void jbtnDeactivateAll_click() {
		// Sets every added component to the inactive mode in a single call.
		neoMultiCapture.setModeAll(WelberelFPCapture.OperationMode.Inactive);
	}

	/**
	 * This method initializes jlstComponents	
	 * 	
	 * @return javax.swing.JList	
	 */    
	private JList<String> getJlstComponents() {
		if (jlstComponents == null) {
			jlstComponents = new JList<String>();
			// Temporary model; initializeComponents replaces it with listModel, which is the model
			// Add and Clear change.
			jlstComponents.setModel(new DefaultListModel<String>());
		}
		return jlstComponents;
	}
	
	/**
	 * This method initializes jpnlEvents	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJpnlEvents() {
		if (jpnlEvents == null) {
			GridBagConstraints cLog = new GridBagConstraints();
			cLog.insets = new Insets(0, 4, 4, 4);
			cLog.fill = GridBagConstraints.BOTH;
			cLog.gridy = 1;
			cLog.weightx = 1.0D;
			cLog.weighty = 1.0D;
			cLog.gridx = 0;
			GridBagConstraints cBarE = new GridBagConstraints();
			cBarE.gridx = 0;
			cBarE.anchor = GridBagConstraints.WEST;
			cBarE.insets = new Insets(4, 4, 4, 0);
			cBarE.gridy = 0;
			jpnlEvents = new JPanel();
			jpnlEvents.setLayout(new GridBagLayout());
			jpnlEvents.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(160, 160, 160)), "Events", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpnlEvents.add(getJbtnClearEvents(), cBarE);
			jpnlEvents.add(getJscrEvents(), cLog);
		}
		return jpnlEvents;
	}

	/**
	 * This method initializes jtxaEvents	
	 * 	
	 * @return javax.swing.JTextArea	
	 */    
	private JTextArea getJtxaEvents() {
		if (jtxaEvents == null) {
			jtxaEvents = new JTextArea();
			// Word wrapping, together with the never-shown horizontal scroll bar in getJscrEvents,
			// keeps long event lines within the panel width.
			jtxaEvents.setLineWrap(true);
			jtxaEvents.setWrapStyleWord(true);
		}
		return jtxaEvents;
	}

	/**
	 * This method initializes jbtnClearEvents	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getJbtnClearEvents() {
		if (jbtnClearEvents == null) {
			jbtnClearEvents = new JButton();
			jbtnClearEvents.setText("Clear");
			jbtnClearEvents.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Empties only the log text; components and terminals are left as they are.
					jtxaEvents.setText("");
				}
			});
		}
		return jbtnClearEvents;
	}

	/**
	 * This method initializes jpnlButtonBar	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJpnlButtonBar() {
		if (jpnlButtonBar == null) {
			GridBagConstraints cDeactAll = new GridBagConstraints();
			cDeactAll.gridy = 0;
			cDeactAll.gridx = 2;
			GridBagConstraints cActAll = new GridBagConstraints();
			cActAll.insets = new Insets(0, 0, 0, 4);
			cActAll.gridy = 0;
			cActAll.gridx = 1;
			GridBagConstraints cClear = new GridBagConstraints();
			cClear.insets = new Insets(0, 0, 0, 4);
			cClear.gridy = 0;
			cClear.ipadx = 0;
			cClear.ipady = 0;
			cClear.gridx = 0;
			jpnlButtonBar = new JPanel();
			jpnlButtonBar.setLayout(new GridBagLayout());
			jpnlButtonBar.add(getJbtnClear(), cClear);
			jpnlButtonBar.add(getJbtnActivateAll(), cActAll);
			jpnlButtonBar.add(getJbtnDeactivateAll(), cDeactAll);
		}
		return jpnlButtonBar;
	}

	/**
	 * This method initializes jscrEvents	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */    
	private JScrollPane getJscrEvents() {
		if (jscrEvents == null) {
			jscrEvents = new JScrollPane();
			jscrEvents.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jscrEvents.setViewportView(getJtxaEvents());
		}
		return jscrEvents;
	}

	/**
	 * This method initializes jscrComponents	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */    
	private JScrollPane getJscrComponents() {
		if (jscrComponents == null) {
			jscrComponents = new JScrollPane();
			jscrComponents.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			// This preferred size fixes the list's height, because its grid row gets no extra
			// vertical space.
			jscrComponents.setPreferredSize(new Dimension(75, 75));
			jscrComponents.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jscrComponents.setViewportView(getJlstComponents());
		}
		return jscrComponents;
	}

	/**
	 * This method initializes jcboSerialNumber	
	 * 	
	 * @return javax.swing.JComboBox	
	 */    
	private JComboBox<String> getJcboSerialNumber() {
		if (jcboSerialNumber == null) {
			jcboSerialNumber = new JComboBox<String>();
			jcboSerialNumber.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					jcboSerialNumber_actionPerformed(e);
				}
			});
			// Editable, so a serial number that was not detected can be typed in; validateFields
			// reads the typed text through getSelectedItem.
			jcboSerialNumber.setEditable(true);
		}
		return jcboSerialNumber;
	}

	private void jcboSerialNumber_actionPerformed(java.awt.event.ActionEvent e) {
		// When the chosen entry is a discovered terminal, its IP is copied into the IP field.
		// Local sensors and typed serials have no map entry, so the field keeps its current text.
		Object selItem = jcboSerialNumber.getSelectedItem();
		if (selItem != null) {
			String key = selItem.toString();
			String ip = ipAddresses.get(key);
			if (ip != null) {
				jtxtIPAddress.setText(ip);
			}
		}
	}

	/**
	 * This method initializes jgrpConnection	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJgrpConnection() {
		if (jgrpConnection == null) {
			GridBagConstraints cSet = new GridBagConstraints();
			cSet.gridx = 1;
			cSet.insets = new Insets(0, 4, 4, 4);
			cSet.anchor = GridBagConstraints.WEST;
			cSet.gridy = 2;
			GridBagConstraints cKey = new GridBagConstraints();
			cKey.insets = new Insets(0, 4, 4, 4);
			cKey.fill = GridBagConstraints.HORIZONTAL;
			cKey.gridy = 1;
			cKey.weightx = 1.0;
			cKey.gridx = 1;
			GridBagConstraints cLKey = new GridBagConstraints();
			cLKey.insets = new Insets(0, 4, 4, 4);
			cLKey.gridx = 0;
			cLKey.anchor = GridBagConstraints.WEST;
			cLKey.gridy = 1;
			jLabel3 = new JLabel();
			jLabel3.setText("Key:");
			GridBagConstraints cAdr = new GridBagConstraints();
			cAdr.insets = new Insets(4, 4, 4, 4);
			cAdr.fill = GridBagConstraints.HORIZONTAL;
			cAdr.gridy = 0;
			cAdr.weightx = 1.0;
			cAdr.gridx = 1;
			GridBagConstraints cLAdr = new GridBagConstraints();
			cLAdr.gridx = 0;
			cLAdr.anchor = GridBagConstraints.WEST;
			cLAdr.insets = new Insets(4, 4, 4, 3);
			cLAdr.gridy = 0;
			jLabel2 = new JLabel();
			jLabel2.setText("Address:");
			jgrpConnection = new JPanel();
			GridBagLayout gbl_jgrpConnection = new GridBagLayout();
			// Only row 3, which holds the empty panel, takes extra height, so the address, key and
			// Set rows stay packed at the top.
			gbl_jgrpConnection.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0};
			jgrpConnection.setLayout(gbl_jgrpConnection);
			jgrpConnection.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Server connection", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 12), SystemColor.windowText));
			jgrpConnection.add(jLabel2, cLAdr);
			jgrpConnection.add(getJtxtServerAddress(), cAdr);
			jgrpConnection.add(jLabel3, cLKey);
			jgrpConnection.add(getJpaServerKey(), cKey);
			jgrpConnection.add(getJbtnSetServer(), cSet);
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 0, 0, 4);
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 3;
			jgrpConnection.add(getPanel(), gbc_panel);
		}
		return jgrpConnection;
	}

	/**
	 * This method initializes jtxtServerAddress	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getJtxtServerAddress() {
		if (jtxtServerAddress == null) {
			jtxtServerAddress = new JTextField();
			// Default address; it reaches neoMultiCapture only when Set is clicked.
			jtxtServerAddress.setText("localhost");
		}
		return jtxtServerAddress;
	}

	/**
	 * This method initializes jpaServerKey	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */    
	private JPasswordField getJpaServerKey() {
		if (jpaServerKey == null) {
			jpaServerKey = new JPasswordField();
		}
		return jpaServerKey;
	}

	/**
	 * This method initializes jbtnSetServer	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getJbtnSetServer() {
		if (jbtnSetServer == null) {
			jbtnSetServer = new JButton();
			jbtnSetServer.setText("Set");
			jbtnSetServer.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jbtnSetServer_click();
				}
			});
		}
		return jbtnSetServer;
	}

	private void jbtnSetServer_click() {
		String serverAddress = jtxtServerAddress.getText();
		// getPassword returns a char array, which is turned into the String passed to
		// setServerKey.
		String serverKey = new String(jpaServerKey.getPassword());
		// Only neoMultiCapture receives the server settings.
		neoMultiCapture.setServerAddress(serverAddress);
		neoMultiCapture.setServerKey(serverKey);
	}

	public static void main(final String[] args) {
		// The frame is created and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		        final SampleNKBioMulti thisClass = new SampleNKBioMulti();
		        // JFrame runs window listeners before its default close action, so
		        // this_windowClosing clears the devices before the application exits.
		        thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		        thisClass.setVisible(true);
			}
		});
	}

	public SampleNKBioMulti() {
		// Builds the whole widget tree now; device setup is deferred to windowOpened.
		initialize();
	}
	
	private void initialize() {
		this.setSize(642, 451);
		this.setContentPane(getJContentPane());
		this.setTitle("Welberel SDK Biometric Multi-Component Sample");
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowOpened(java.awt.event.WindowEvent e) {
				// initializeComponents must fill the serial combo before validateFields reads its
				// selection, or validation would report an empty serial number.
				initializeComponents();
				validateFields();
				// This runs after validation, so newResolution still holds 500 parsed from the
				// default text while the field shows 0. The value used by Add is whatever
				// validateFields parses at the next key release or Add click.
				jtxtResolution.setText("0");
			}
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				this_windowClosing(e);
			}
		});
	}

	protected void initializeComponents() {
		jlblStatus.setText(" ");
		listModel = new DefaultListModel<String>();
		jlstComponents.setModel(listModel);
		// Local sensors are listed first, by index from 0 to n-1. When n is 0, only discovered
		// terminals appear.
		int n = WelberelFPCapture.getSensorCount();
		jcboSerialNumber.removeAllItems();
		for (int k = 0; k < n; k++) {
			jcboSerialNumber.addItem(WelberelFPCapture.getAvailableSensorNumber(k));
		}
		try {
			// A failed discovery is only printed; setup goes on with whatever terminals the loop
			// below yields.
			neoMultiTerminal.discoverAll();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ipAddresses.clear();
		for (WelberelFPTerminal t : neoMultiTerminal) {
			// The same prefixed string is both the combo item and the map key, which lets
			// jcboSerialNumber_actionPerformed find the IP when that item is chosen.
			String serialNumber = ("NK:" + t.getSerialNumber());
	        ipAddresses.put(serialNumber, t.getIPAddress());
	        jcboSerialNumber.addItem(serialNumber);
		}
		// The discovered terminals are dropped once their serials and IPs are recorded, so the set
		// is empty when it is linked to neoMultiCapture.
		neoMultiTerminal.clear();
		
		// Enables the heartbeatTimeout events handled by the terminal listener below.
		neoMultiTerminal.setMonitorHeartbeat(true);
		
		neoMultiCapture.setContinueOnError(true); // Generate error always, stop capture never.
		// Only error, notRecognized and recognized write to the log; the other callbacks are
		// deliberately empty.
		neoMultiCapture.addCaptureListener(new MultiCaptureListener() {
			public void error(CaptureEvent e) {
				neoMultiCapture_error(e);
			}
			public void captured(CaptureEvent e) {
			}
			public void endCapture(CaptureEvent e) {
			}
			public void existingFingerprint(CaptureEvent e) {
			}
			public void notRecognized(CaptureEvent e) {
				neoMultiCapture_notRecognized(e);
			}
			public void recognized(CaptureEvent e) {
				neoMultiCapture_recognized(e);
			}
			public void searchError(CaptureEvent e) {
			}
			public void startSearch(CaptureEvent e) {
			}
			
		});
		// Links the terminal set to the capture object, so the two share the terminals used by
		// added components.
		neoMultiCapture.setMultiTerminal(neoMultiTerminal);
		// The adapter lets only the four terminal events of interest be overridden; each is routed
		// to its own logging method.
		neoMultiTerminal.addTerminalListener(new MultiTerminalAdapter() {
			@Override
			public void sensorChanged(TerminalEvent e) {
				neoMultiTerminal_sensorChanged(e);
			}
			@Override
			public void keyboardEntered(TerminalEvent e) {
				neoMultiTerminal_keyboardEntered(e);
			}
			@Override
			public void heartbeatTimeout(TerminalEvent e) {
				neoMultiTerminal_heartbeatTimeout(e);
			}
			@Override
			public void cardEntered(TerminalEvent e) {
				neoMultiTerminal_cardEntered(e);
			}
		});
	}

	/**
	 * Renders each byte as two lowercase hex digits inside braces. For example, bytes 0x0A and -1
	 * give "{ 0a ff }", since the formatter takes a negative byte as its unsigned value.
	 */
	private String formatByteArray(byte[] array) {
		StringBuilder sb = new StringBuilder();
		sb.append("{ ");
		for (byte b : array) {
			sb.append(String.format("%02x ", b));
		}
		sb.append('}');
		return sb.toString();
	}

	private void neoMultiTerminal_cardEntered(TerminalEvent e) {
		// Logs the card port, the card UID in hex and the event text, with the text quoted.
		jtxaEvents.append("terminal " + e.terminal.getSerialNumber() + ": cardEntered: " + e.cardPort + ", "
				+ formatByteArray(e.cardUID) + ", \"" + e.text + "\"\n");
	}

	private void neoMultiTerminal_heartbeatTimeout(TerminalEvent e) {
		jtxaEvents.append("terminal " + e.terminal.getSerialNumber() + ": heartbeatTimeout\n");
	}

	private void neoMultiTerminal_sensorChanged(TerminalEvent e) {
		// Both masks are printed as hex padded to at least four digits, so a mask of 5 shows as
		// 0005.
		jtxaEvents.append("terminal " + e.terminal.getSerialNumber() + ": sensorChanged"
				+ ": down = " + String.format("%04x", e.sensorMaskDown)
				+ ", up = " + String.format("%04x", e.sensorMaskUp)
				+ "\n");
	}

	protected void neoMultiTerminal_keyboardEntered(TerminalEvent e) {
		String msg = "terminal " + e.terminal.getSerialNumber() + ": keyboardEntered: \"" + e.text + "\"";
		// The password part is added only when the event carries one.
		if (e.password != null) {
			msg += ", password: \"" + e.password + "\"";
		}
		msg += "\n";
		jtxaEvents.append(msg);
	}
	
	protected void neoMultiCapture_error(CaptureEvent e) {
		jtxaEvents.append("error: " + e.sensor.getSensorSerialNumber() + ": " + e.errorRoutine + ": " + e.errorMessage + "\n");
	}
	
	protected void neoMultiCapture_recognized(CaptureEvent e) {
		jtxaEvents.append("recognized: " + e.sensor.getSensorSerialNumber() + ": " 
				+ "code=" + e.code + ", id=" + e.id + "\n");
	}

	protected void neoMultiCapture_notRecognized(CaptureEvent e) {
		jtxaEvents.append("not recognized: " + e.sensor.getSensorSerialNumber() + "\n");
	}
	
	/**
	 * Checks the fields in order and stops at the first failure, leaving its message in the status
	 * label and returning false. The fields are the serial number (must not be empty), the IP
	 * (empty or valid IPv4) and the resolution (empty or an integer). On success it clears the
	 * status and the new* fields hold the current inputs.
	 */
	protected boolean validateFields() {
		Object selItem = jcboSerialNumber.getSelectedItem();
		newSerialNumber = (selItem != null? selItem.toString(): "");
		newIPAddress = jtxtIPAddress.getText();
		String strResolution = jtxtResolution.getText();
		// An empty serial number comes from either an empty combo box or a blank typed entry.
		if (newSerialNumber.equals("")) {
			jlblStatus.setText("Empty serial number");
			return false;
		}
		// An empty IP is accepted, so a component can be added without an address.
		if (!newIPAddress.equals("")) {
			if (!isValidIPv4Address(newIPAddress)) {
				jlblStatus.setText("Invalid IP address");
				return false;
			}
		}
		// An empty resolution passes but leaves newResolution unchanged. Clearing the field after
		// 500 was parsed still adds a component with 500.
		if (!strResolution.equals("")) {
			try {
				newResolution = Integer.parseInt(strResolution);
			} catch (NumberFormatException e) {
				jlblStatus.setText("Invalid resolution");
				return false;
			}
		}
		jlblStatus.setText(" ");
		return true;
	}

	private boolean isValidIPv4Address(String ipAddress) {
		String[] v = ipAddress.split("\\.", -1);
		if (v.length != 4) {
			return false;
		}
		for (int i = 0; i < 4; ++i) {
			try {
				int octet = Integer.parseInt(v[i]);
				if (octet < 0 || octet > 255) {
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	protected void jbtnAdd_click() {
		// Validating again refreshes the new* fields right before they are used, so a stale value
		// from an earlier keystroke is never added.
		if (validateFields()) {
			WelberelFPCapture newCapture = neoMultiCapture.add(newSerialNumber, newIPAddress, newResolution);
			// The label shows the resolution the capture object reports, which may differ from the
			// typed value.
			int resolution = newCapture.getResolution();
			String s = String.format("%s (%d dpi)", newSerialNumber, resolution);
			if (newIPAddress != null && !newIPAddress.isEmpty()) {
				s += " - IP " + newIPAddress;
			}
			// The row is inserted at the component's own index so list rows follow
			// neoMultiCapture's order. DefaultListModel throws if that index is outside 0 to the
			// current list size.
			listModel.add(newCapture.getItemIndex(), s);
		} else {
			// A failed validation gives only a beep; the reason is already shown in the status
			// label.
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// The content pane has a two-column grid. The new-component group and the connection
			// group share row 0, the components list spans row 1, and the events log spans row 2,
			// taking all extra height through its weighty of 1.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 0.5D;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints cBottom = new GridBagConstraints();
			cBottom.insets = new Insets(0, 4, 4, 4);
			cBottom.gridx = 0;
			cBottom.fill = GridBagConstraints.BOTH;
			cBottom.weighty = 1.0D;
			cBottom.gridwidth = 2;
			cBottom.gridy = 2;
			GridBagConstraints cMid = new GridBagConstraints();
			cMid.gridwidth = 2;
			cMid.insets = new Insets(0, 4, 0, 4);
			cMid.gridx = 0;
			cMid.fill = GridBagConstraints.BOTH;
			cMid.weightx = 1.0D;
			cMid.weighty = 0.0D;
			cMid.gridy = 1;
			GridBagConstraints cTop = new GridBagConstraints();
			cTop.insets = new Insets(0, 4, 0, 4);
			cTop.gridx = 0;
			cTop.fill = GridBagConstraints.BOTH;
			cTop.weighty = 0.0D;
			cTop.weightx = 1.0D;
			cTop.gridy = 0;
			jContentPane = new JPanel();
			GridBagLayout gbl_jContentPane = new GridBagLayout();
			// Extra width goes to column 0, which holds the new-component group.
			gbl_jContentPane.columnWeights = new double[]{1.0, 0.0};
			jContentPane.setLayout(gbl_jContentPane);
			jContentPane.add(getJgrpNewComponent(), cTop);
			jContentPane.add(getJgrbComponents(), cMid);
			panel_1 = new JPanel();
			GridBagConstraints gbc_panel_1 = new GridBagConstraints();
			gbc_panel_1.insets = new Insets(0, 0, 4, 0);
			gbc_panel_1.gridx = 1;
			gbc_panel_1.gridy = 1;
			jContentPane.add(panel_1, gbc_panel_1);
			GridBagLayout gbl_panel_1 = new GridBagLayout();
			gbl_panel_1.columnWidths = new int[1];
			gbl_panel_1.rowHeights = new int[1];
			gbl_panel_1.columnWeights = new double[]{Double.MIN_VALUE};
			gbl_panel_1.rowWeights = new double[]{Double.MIN_VALUE};
			panel_1.setLayout(gbl_panel_1);
			jContentPane.add(getJpnlEvents(), cBottom);
			jContentPane.add(getJgrpConnection(), gridBagConstraints1);
		}
		return jContentPane;
	}

	protected void this_windowClosing(java.awt.event.WindowEvent e) {
		// The same teardown as Clear, except that the displayed list is left alone while the
		// window closes.
		neoMultiCapture.clear();
		neoMultiTerminal.clear();
	}

	/**
	 * Lazily built empty panel with a one-cell grid layout; it fills row 3 of the connection
	 * group, the only row given extra height.
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[1];
			gbl_panel.rowHeights = new int[1];
			gbl_panel.columnWeights = new double[]{Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
		}
		return panel;
	}
}
