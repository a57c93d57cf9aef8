/*
 * Builds a Swing dialog that shows a terminal's current network settings and sends it a new IP
 * address, network mask, gateway and server address. showSetup binds the terminal to neoTerminal,
 * records its reported address in currentIP, picks which controls are visible from the hardware
 * type, and fills the read-only "Current settings" fields. Checkbox and combo listeners keep each
 * input enabled only while its governing checkbox or choice allows it. The Configure button picks
 * the target address (empty string for broadcast, otherwise currentIP), runs the IP change and
 * then the server change on neoTerminal, reports the outcome in a label and refreshes the current
 * settings. Update and Configure both dereference neoTerminal, so it must be set, normally by
 * showSetup, before either button is pressed.
 */
package com.welberel.sample;

import com.welberel.hwsdk.HardwareType;
import com.welberel.hwsdk.WelberelFPTerminal;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Controls are fields so that the listeners and helper methods declared after the constructor can
 * read and toggle them. The constructor lays out three stacked panels in column 0 (target, new
 * configuration, button row) and the "Current settings" panel spanning rows 0 and 1 of column 1.
 */
public class DialogIPSetup extends JDialog {

	private JPanel panel;
	private JRadioButton rdgBroadcast;
	private JRadioButton rdgCurrentIpAddress;
	private JPanel panel_1;
	private JTextField edtNewIPAddress;
	private JCheckBox chkAndNetworkMask;
	private JTextField edtNewNetworkMask;
	private JCheckBox chkAndGatewayIP;
	private JTextField edtNewGatewayIP;
	private JButton btnUseNoneGateway;
	private JCheckBox chkChangeServerAddress;
	private JTextField edtNewServerAddress;
	private JCheckBox chkUseThisMachine;
	private JLabel lblGateway;
	private JComboBox<String> cboServerGateway;
	private JTextField edtServerGateway;
	private JPanel panel_2;
	private JButton btnUpdate;
	private JTextField edtCurrentIPAddress;
	private JLabel lblIp;
	private JTextField edtCurrentNetworkMask;
	private JLabel lblCurrentNetworkMask;
	private JTextField edtCurrentGateway;
	private JLabel lblCurrentGateway;
	private JTextField edtCurrentServerAddress;
	private JLabel lblSrv;
	private JTextField edtCurrentServerMAC;
	private JButton btnConfigure;
	private JButton btnCancel;
	private JPanel panel_3;
	private JLabel lblIPConfigureResult;
	/**
	 * Makes Broadcast and Current IP Address mutually exclusive, so Configure can test
	 * rdgBroadcast alone to pick the target.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Every read and write goes through this terminal object; showSetup replaces it on each call.
	 */
	public WelberelFPTerminal neoTerminal;
	/**
	 * The address the terminal reported when showSetup ran, replaced after a successful IP change.
	 * An empty value disables the target choice and skips the communication test after a server
	 * change.
	 */
	private String currentIP;
	private JCheckBox chkChangeIPAddress;
	private JLabel label;

	public DialogIPSetup(Frame owner, boolean modal) {
		super(owner, "IP Setup", modal);
		setBounds(100, 100, 580, 310);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// All-zero layout weights leave stretching to the component weights, so panel_1 (weightx
		// and weighty 1.0) takes most of the spare space.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0};
		getContentPane().setLayout(gridBagLayout);
		
		panel = new JPanel();
		panel.setBorder(new TitledBorder(null, "Send configuration to", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(4, 4, 4, 4);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		getContentPane().add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		panel.setLayout(gbl_panel);
		
		rdgBroadcast = new JRadioButton("Broadcast");
		// Broadcast starts selected. When showSetup finds no current IP it disables both radios,
		// and then either Configure branch passes an empty address anyway.
		rdgBroadcast.setSelected(true);
		buttonGroup.add(rdgBroadcast);
		GridBagConstraints gbc_rdgBroadcast = new GridBagConstraints();
		gbc_rdgBroadcast.anchor = GridBagConstraints.WEST;
		gbc_rdgBroadcast.weighty = 1.0;
		gbc_rdgBroadcast.weightx = 1.0;
		gbc_rdgBroadcast.insets = new Insets(0, 0, 5, 5);
		gbc_rdgBroadcast.gridx = 0;
		gbc_rdgBroadcast.gridy = 0;
		panel.add(rdgBroadcast, gbc_rdgBroadcast);
		
		rdgCurrentIpAddress = new JRadioButton("Current IP Address");
		buttonGroup.add(rdgCurrentIpAddress);
		GridBagConstraints gbc_rdgCurrentIpAddress = new GridBagConstraints();
		gbc_rdgCurrentIpAddress.anchor = GridBagConstraints.WEST;
		gbc_rdgCurrentIpAddress.insets = new Insets(0, 0, 5, 0);
		gbc_rdgCurrentIpAddress.weightx = 1.0;
		gbc_rdgCurrentIpAddress.gridx = 1;
		gbc_rdgCurrentIpAddress.gridy = 0;
		panel.add(rdgCurrentIpAddress, gbc_rdgCurrentIpAddress);
		
		panel_2 = new JPanel();
		panel_2.setBorder(new TitledBorder(null, "Current settings", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.weightx = 0.4;
		gbc_panel_2.insets = new Insets(4, 4, 4, 4);
		// Spanning two rows puts the current settings beside both the target panel and the
		// new-configuration panel.
		gbc_panel_2.gridheight = 2;
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 1;
		gbc_panel_2.gridy = 0;
		getContentPane().add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.rowHeights = new int[]{0, 32, 0, 0, 0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{1.0, 0.0};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		btnUpdate = new JButton("Update");
		// Update refills the mask, gateway, server IP and MAC fields from the terminal's getters.
		// It leaves the current IP field alone, which only showSetup and a successful IP change
		// set.
		btnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showCurrentIPConfiguration();
			}
		});
		GridBagConstraints gbc_btnUpdate = new GridBagConstraints();
		gbc_btnUpdate.anchor = GridBagConstraints.WEST;
		gbc_btnUpdate.insets = new Insets(4, 4, 30, 4);
		gbc_btnUpdate.gridx = 0;
		gbc_btnUpdate.gridy = 0;
		panel_2.add(btnUpdate, gbc_btnUpdate);
		
		edtCurrentIPAddress = new JTextField();
		edtCurrentIPAddress.setToolTipText("Current IP Address");
		// The current-setting fields are display only. They hold terminal values from
		// showCurrentIPConfiguration, or "?" from clearCurrentIPConfiguration when the terminal is
		// inactive.
		edtCurrentIPAddress.setEditable(false);
		GridBagConstraints gbc_edtCurrentIPAddress = new GridBagConstraints();
		gbc_edtCurrentIPAddress.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtCurrentIPAddress.weightx = 1.0;
		gbc_edtCurrentIPAddress.insets = new Insets(4, 4, 4, 4);
		gbc_edtCurrentIPAddress.gridx = 0;
		gbc_edtCurrentIPAddress.gridy = 1;
		panel_2.add(edtCurrentIPAddress, gbc_edtCurrentIPAddress);
		edtCurrentIPAddress.setColumns(10);
		
		lblIp = new JLabel("IP");
		GridBagConstraints gbc_lblIp = new GridBagConstraints();
		gbc_lblIp.insets = new Insets(0, 0, 5, 0);
		gbc_lblIp.gridx = 1;
		gbc_lblIp.gridy = 1;
		panel_2.add(lblIp, gbc_lblIp);
		
		edtCurrentNetworkMask = new JTextField();
		edtCurrentNetworkMask.setToolTipText("Current Network Mask");
		edtCurrentNetworkMask.setEditable(false);
		GridBagConstraints gbc_edtCurrentNetworkMask = new GridBagConstraints();
		gbc_edtCurrentNetworkMask.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtCurrentNetworkMask.insets = new Insets(4, 4, 4, 4);
		gbc_edtCurrentNetworkMask.gridx = 0;
		gbc_edtCurrentNetworkMask.gridy = 2;
		panel_2.add(edtCurrentNetworkMask, gbc_edtCurrentNetworkMask);
		edtCurrentNetworkMask.setColumns(10);
		
		lblCurrentNetworkMask = new JLabel("NM");
		GridBagConstraints gbc_lblCurrentNetworkMask = new GridBagConstraints();
		gbc_lblCurrentNetworkMask.insets = new Insets(0, 0, 5, 0);
		gbc_lblCurrentNetworkMask.gridx = 1;
		gbc_lblCurrentNetworkMask.gridy = 2;
		panel_2.add(lblCurrentNetworkMask, gbc_lblCurrentNetworkMask);
		
		edtCurrentGateway = new JTextField();
		edtCurrentGateway.setToolTipText("Current Gateway");
		edtCurrentGateway.setEditable(false);
		GridBagConstraints gbc_edtCurrentGateway = new GridBagConstraints();
		gbc_edtCurrentGateway.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtCurrentGateway.insets = new Insets(4, 4, 4, 4);
		gbc_edtCurrentGateway.gridx = 0;
		gbc_edtCurrentGateway.gridy = 3;
		panel_2.add(edtCurrentGateway, gbc_edtCurrentGateway);
		edtCurrentGateway.setColumns(10);
		
		lblCurrentGateway = new JLabel("GW");
		GridBagConstraints gbc_lblCurrentGateway = new GridBagConstraints();
		gbc_lblCurrentGateway.insets = new Insets(0, 0, 5, 0);
		gbc_lblCurrentGateway.gridx = 1;
		gbc_lblCurrentGateway.gridy = 3;
		panel_2.add(lblCurrentGateway, gbc_lblCurrentGateway);
		
		edtCurrentServerAddress = new JTextField();
		edtCurrentServerAddress.setToolTipText("Current Server IP Address");
		edtCurrentServerAddress.setEditable(false);
		GridBagConstraints gbc_edtCurrentServerAddress = new GridBagConstraints();
		gbc_edtCurrentServerAddress.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtCurrentServerAddress.insets = new Insets(4, 4, 4, 4);
		gbc_edtCurrentServerAddress.gridx = 0;
		gbc_edtCurrentServerAddress.gridy = 4;
		panel_2.add(edtCurrentServerAddress, gbc_edtCurrentServerAddress);
		edtCurrentServerAddress.setColumns(10);
		
		lblSrv = new JLabel("Srv");
		GridBagConstraints gbc_lblSrv = new GridBagConstraints();
		gbc_lblSrv.insets = new Insets(0, 0, 5, 0);
		gbc_lblSrv.gridx = 1;
		gbc_lblSrv.gridy = 4;
		panel_2.add(lblSrv, gbc_lblSrv);
		
		edtCurrentServerMAC = new JTextField();
		edtCurrentServerMAC.setToolTipText("Current Server/Gateway MAC Address");
		edtCurrentServerMAC.setEditable(false);
		GridBagConstraints gbc_edtCurrentServerMAC = new GridBagConstraints();
		gbc_edtCurrentServerMAC.fill = GridBagConstraints.HORIZONTAL;
		// The MAC field has no label column, so it spans both columns. It is visible only for
		// NKFP3, NKFP4 and NKFP5.
		gbc_edtCurrentServerMAC.gridwidth = 2;
		gbc_edtCurrentServerMAC.insets = new Insets(4, 4, 4, 4);
		gbc_edtCurrentServerMAC.gridx = 0;
		gbc_edtCurrentServerMAC.gridy = 5;
		panel_2.add(edtCurrentServerMAC, gbc_edtCurrentServerMAC);
		edtCurrentServerMAC.setColumns(10);
		
		panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "New network configuration", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.weightx = 1.0;
		gbc_panel_1.weighty = 1.0;
		gbc_panel_1.insets = new Insets(4, 4, 4, 4);
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 1;
		getContentPane().add(panel_1, gbc_panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.rowHeights = new int[]{0, 0, 0, 0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		
		chkChangeIPAddress = new JCheckBox("Change IP address:");
		// Turning Change IP on re-derives the mask and gateway field states from their own
		// checkboxes instead of enabling them blindly. Turning it off forces the fields and the
		// Use none button off while the sub-checkboxes keep their ticks. The overridable hook runs
		// last in both cases.
		chkChangeIPAddress.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean b = chkChangeIPAddress.isSelected();
				NKUtils.enable(b, edtNewIPAddress, chkAndNetworkMask, chkAndGatewayIP);
				if (!b) {
					NKUtils.enable(false, edtNewNetworkMask, edtNewGatewayIP, btnUseNoneGateway);
				} else {
					chkAndNetworkMask_actionPerformed();
					chkAndGatewayIP_actionPerformed();
				}
				checkEnableServerGateway();
			}
		});
		// setSelected fires no ActionEvent, so this listener does not run here. The dependent
		// controls get their initial enabled states explicitly below: the mask, gateway and Use
		// none controls start disabled to match the unchecked sub-checkboxes.
		chkChangeIPAddress.setSelected(true);
		GridBagConstraints gbc_chkChangeIPAddress = new GridBagConstraints();
		gbc_chkChangeIPAddress.anchor = GridBagConstraints.WEST;
		gbc_chkChangeIPAddress.gridwidth = 2;
		gbc_chkChangeIPAddress.insets = new Insets(4, 4, 0, 4);
		gbc_chkChangeIPAddress.gridx = 0;
		gbc_chkChangeIPAddress.gridy = 0;
		panel_1.add(chkChangeIPAddress, gbc_chkChangeIPAddress);
		
		edtNewIPAddress = new JTextField();
		GridBagConstraints gbc_edtNewIPAddress = new GridBagConstraints();
		gbc_edtNewIPAddress.weightx = 1.0;
		gbc_edtNewIPAddress.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtNewIPAddress.insets = new Insets(4, 4, 4, 4);
		gbc_edtNewIPAddress.gridx = 2;
		gbc_edtNewIPAddress.gridy = 0;
		panel_1.add(edtNewIPAddress, gbc_edtNewIPAddress);
		edtNewIPAddress.setColumns(10);
		
		chkAndNetworkMask = new JCheckBox("and Network mask:");
		// Delegates to chkAndNetworkMask_actionPerformed, which the Change IP listener also calls
		// when it re-enables this section.
		chkAndNetworkMask.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chkAndNetworkMask_actionPerformed();
			}
		});
		GridBagConstraints gbc_chkAndNetworkMask = new GridBagConstraints();
		gbc_chkAndNetworkMask.gridwidth = 2;
		gbc_chkAndNetworkMask.anchor = GridBagConstraints.WEST;
		gbc_chkAndNetworkMask.insets = new Insets(4, 16, 0, 4);
		gbc_chkAndNetworkMask.gridx = 0;
		gbc_chkAndNetworkMask.gridy = 1;
		panel_1.add(chkAndNetworkMask, gbc_chkAndNetworkMask);
		
		edtNewNetworkMask = new JTextField();
		// Starts disabled to match chkAndNetworkMask, which is unchecked at construction.
		edtNewNetworkMask.setEnabled(false);
		GridBagConstraints gbc_edtNewNetworkMask = new GridBagConstraints();
		gbc_edtNewNetworkMask.insets = new Insets(6, 4, 4, 4);
		gbc_edtNewNetworkMask.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtNewNetworkMask.gridx = 2;
		gbc_edtNewNetworkMask.gridy = 1;
		panel_1.add(edtNewNetworkMask, gbc_edtNewNetworkMask);
		edtNewNetworkMask.setColumns(10);
		
		chkAndGatewayIP = new JCheckBox("and Gateway IP:");
		chkAndGatewayIP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chkAndGatewayIP_actionPerformed();
			}
		});
		GridBagConstraints gbc_chkAndGatewayIP = new GridBagConstraints();
		gbc_chkAndGatewayIP.gridwidth = 2;
		gbc_chkAndGatewayIP.anchor = GridBagConstraints.WEST;
		gbc_chkAndGatewayIP.insets = new Insets(4, 16, 0, 4);
		gbc_chkAndGatewayIP.gridx = 0;
		gbc_chkAndGatewayIP.gridy = 2;
		panel_1.add(chkAndGatewayIP, gbc_chkAndGatewayIP);
		
		edtNewGatewayIP = new JTextField();
		edtNewGatewayIP.setEnabled(false);
		GridBagConstraints gbc_edtNewGatewayIP = new GridBagConstraints();
		gbc_edtNewGatewayIP.insets = new Insets(4, 4, 4, 4);
		gbc_edtNewGatewayIP.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtNewGatewayIP.gridx = 2;
		gbc_edtNewGatewayIP.gridy = 2;
		panel_1.add(edtNewGatewayIP, gbc_edtNewGatewayIP);
		edtNewGatewayIP.setColumns(10);
		
		
		btnUseNoneGateway = new JButton("Use none");
		// Use none only fills the field with 0.0.0.0. The value is sent only if chkAndGatewayIP is
		// checked, and that same checkbox is what enables this button.
		btnUseNoneGateway.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edtNewGatewayIP.setText("0.0.0.0");
			}
		});
		btnUseNoneGateway.setEnabled(false);
		GridBagConstraints gbc_btnUseNoneGateway = new GridBagConstraints();
		gbc_btnUseNoneGateway.anchor = GridBagConstraints.WEST;
		gbc_btnUseNoneGateway.insets = new Insets(4, 4, 0, 4);
		gbc_btnUseNoneGateway.gridx = 3;
		gbc_btnUseNoneGateway.gridy = 2;
		panel_1.add(btnUseNoneGateway, gbc_btnUseNoneGateway);
		
		chkChangeServerAddress = new JCheckBox("Change server address:");
		// Re-enabling Change server replays the "This machine" and combo handlers. The combo
		// handler clears edtServerGateway, so a gateway typed before unchecking is lost.
		// Unchecking disables the address and gateway fields and leaves the checkbox and combo
		// selections as they were.
		chkChangeServerAddress.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean b = chkChangeServerAddress.isSelected();
				NKUtils.enable(b, chkUseThisMachine, cboServerGateway);
				if (!b) {
					NKUtils.enable(false, edtNewServerAddress, edtServerGateway);
				} else {
					chkUseThisMachine_actionPerformed();
					cboServerGateway_actionPerformed();
				}
			}
		});
		// Initial state: Change server and This machine are both ticked, so the server field stays
		// disabled showing "(auto)", the combo starts at "None", and the gateway field stays
		// disabled.
		chkChangeServerAddress.setSelected(true);
		GridBagConstraints gbc_chkChangeServerAddress = new GridBagConstraints();
		gbc_chkChangeServerAddress.gridwidth = 2;
		gbc_chkChangeServerAddress.anchor = GridBagConstraints.WEST;
		gbc_chkChangeServerAddress.insets = new Insets(4, 4, 0, 4);
		gbc_chkChangeServerAddress.gridx = 0;
		gbc_chkChangeServerAddress.gridy = 3;
		panel_1.add(chkChangeServerAddress, gbc_chkChangeServerAddress);
		
		edtNewServerAddress = new JTextField();
		edtNewServerAddress.setEnabled(false);
		// "(auto)" only marks that the local machine will be used. Configure never sends it: with
		// This machine ticked, it uses the local host address or autoConfigureServer instead.
		edtNewServerAddress.setText("(auto)");
		GridBagConstraints gbc_edtNewServerAddress = new GridBagConstraints();
		gbc_edtNewServerAddress.insets = new Insets(4, 4, 4, 4);
		gbc_edtNewServerAddress.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtNewServerAddress.gridx = 2;
		gbc_edtNewServerAddress.gridy = 3;
		panel_1.add(edtNewServerAddress, gbc_edtNewServerAddress);
		edtNewServerAddress.setColumns(10);
		
		chkUseThisMachine = new JCheckBox("This machine");
		// Delegates to chkUseThisMachine_actionPerformed, which swaps the server field between the
		// "(auto)" placeholder and editable input.
		chkUseThisMachine.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chkUseThisMachine_actionPerformed();
			}
		});
		chkUseThisMachine.setSelected(true);
		GridBagConstraints gbc_chkUseThisMachine = new GridBagConstraints();
		gbc_chkUseThisMachine.insets = new Insets(4, 0, 1, 4);
		gbc_chkUseThisMachine.gridx = 3;
		gbc_chkUseThisMachine.gridy = 3;
		panel_1.add(chkUseThisMachine, gbc_chkUseThisMachine);
		
		lblGateway = new JLabel("Gateway:");
		GridBagConstraints gbc_lblGateway = new GridBagConstraints();
		gbc_lblGateway.anchor = GridBagConstraints.EAST;
		gbc_lblGateway.insets = new Insets(4, 4, 4, 4);
		gbc_lblGateway.gridx = 0;
		gbc_lblGateway.gridy = 4;
		panel_1.add(lblGateway, gbc_lblGateway);
		
		cboServerGateway = new JComboBox<String>();
		cboServerGateway.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				cboServerGateway_actionPerformed();
			}
		});
		// Item order is part of the logic. Index 0 = None, 1 = IP Address, 2 = MAC Address is
		// assumed both by cboServerGateway_actionPerformed and by Configure, so reordering these
		// strings changes what gets sent.
		cboServerGateway.setModel(new DefaultComboBoxModel<String>(new String[] {"None", "IP Address", "MAC Address"}));
		GridBagConstraints gbc_cboServerGateway = new GridBagConstraints();
		gbc_cboServerGateway.insets = new Insets(4, 4, 4, 0);
		gbc_cboServerGateway.fill = GridBagConstraints.HORIZONTAL;
		gbc_cboServerGateway.gridx = 1;
		gbc_cboServerGateway.gridy = 4;
		panel_1.add(cboServerGateway, gbc_cboServerGateway);
		
		edtServerGateway = new JTextField();
		edtServerGateway.setEnabled(false);
		GridBagConstraints gbc_edtServerGateway = new GridBagConstraints();
		gbc_edtServerGateway.insets = new Insets(4, 4, 4, 4);
		gbc_edtServerGateway.fill = GridBagConstraints.HORIZONTAL;
		gbc_edtServerGateway.gridx = 2;
		gbc_edtServerGateway.gridy = 4;
		panel_1.add(edtServerGateway, gbc_edtServerGateway);
		edtServerGateway.setColumns(10);
		
		// A blank spacer in the last row with weighty 1.0 soaks up the extra vertical space,
		// keeping the input rows packed at the top of panel_1.
		label = new JLabel("  ");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.weighty = 1.0;
		gbc_label.insets = new Insets(0, 0, 0, 4);
		gbc_label.gridx = 0;
		gbc_label.gridy = 5;
		panel_1.add(label, gbc_label);
		
		panel_3 = new JPanel();
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.insets = new Insets(4, 4, 4, 4);
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 2;
		getContentPane().add(panel_3, gbc_panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		panel_3.setLayout(gbl_panel_3);
		
		btnConfigure = new JButton("Configure");
		btnConfigure.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With neither section checked there is nothing to send, so the user gets a
				// message and no terminal call is made.
				if (!chkChangeIPAddress.isSelected() && !chkChangeServerAddress.isSelected()) {
					NKUtils.show(DialogIPSetup.this, "Check either \"Change IP\" or \"Change server\" or both.");
					return;
				}
				// The target is chosen before either section runs, so both the IP change and the
				// server change go to the same place: an empty address when Broadcast is selected,
				// otherwise the address captured in currentIP.
				if (rdgBroadcast.isSelected()) neoTerminal.setIPAddress("");
				else neoTerminal.setIPAddress(currentIP);
				if (chkChangeIPAddress.isSelected()) {
					// The terminal is set active before each section. The state it ends in is read
					// back at the end to decide whether Update stays enabled.
					neoTerminal.setActive(true);
					final String newIP = edtNewIPAddress.getText();
					// An unticked mask or gateway is sent as an empty string, whatever its text
					// field holds.
					final String newNetworkMask = chkAndNetworkMask.isSelected() ? edtNewNetworkMask.getText() : "";
					final String newGatewayIP = chkAndGatewayIP.isSelected() ? edtNewGatewayIP.getText() : "";
					try {
						neoTerminal.configureNetwork(newIP, newNetworkMask, newGatewayIP);
						neoTerminal.queryVersion(); //if correct communication, we should get the version here.
						lblIPConfigureResult.setText("Configuration OK");
						// currentIP is reread from the terminal after configureNetwork rather than
						// copied from the new-IP field, so the display and the later communication
						// test both use the address the terminal object now reports.
						currentIP = neoTerminal.getIPAddress();
						edtCurrentIPAddress.setText(currentIP);
					} catch (Exception exc) {
						lblIPConfigureResult.setText("ERROR changing IP: " + exc);
						return;
					}
				} //if Change IP Address
				
				if (chkChangeServerAddress.isSelected()) {
					neoTerminal.setActive(true);
					try {
						// autoConfigureServer is used only for "This machine" with gateway "None".
						// Any gateway choice goes through configureServer, with this machine's
						// address or the text field contents.
						if (chkUseThisMachine.isSelected() && cboServerGateway.getSelectedIndex() == 0) {
							neoTerminal.autoConfigureServer();
						} else {
							// InetAddress.getLocalHost() can throw UnknownHostException; the catch
							// below reports it as a server-change error.
							final String newServerIP = chkUseThisMachine.isSelected() ? InetAddress.getLocalHost().getHostAddress() : edtNewServerAddress.getText();
							// At most one gateway value is non-empty: index 1 sends the text as an
							// IP, index 2 sends it as a MAC, and index 0 with a typed server
							// address sends both as empty strings.
							final String newGatewayIP = (cboServerGateway.getSelectedIndex() == 1) ? edtServerGateway.getText(): "";
							final String newGatewayMAC = (cboServerGateway.getSelectedIndex() == 2) ? edtServerGateway.getText(): "";
							neoTerminal.configureServer(newServerIP, newGatewayIP, newGatewayMAC);
						}
						lblIPConfigureResult.setText("Configuration OK");
					} catch (Exception exc) {
						// As with the IP section, a failure returns at once, skipping the
						// communication test, the Close relabel and the refresh.
						lblIPConfigureResult.setText("ERROR changing server: " + exc);
						return;
					}

					// When the dialog has a known address (after any IP change above), the
					// terminal is retargeted to it and a clock read is used as a communication
					// test. A failed test only changes the label and the method still finishes
					// normally.
					if (!currentIP.isEmpty()) {
						try {
							neoTerminal.setIPAddress(currentIP);
							neoTerminal.getClock();
						} catch (Exception exc) {
							lblIPConfigureResult.setText("OK but communication test failed");
						}
					}
				} //if Change Server Address
				// Reached only when every selected section succeeded. After that the dialog offers
				// Close instead of Cancel, and Update follows whether the terminal ended up
				// active.
				btnCancel.setText("Close");
				btnUpdate.setEnabled(neoTerminal.isActive());
				showCurrentIPConfiguration();
			}
		});
		GridBagConstraints gbc_btnConfigure = new GridBagConstraints();
		gbc_btnConfigure.insets = new Insets(0, 0, 0, 4);
		gbc_btnConfigure.anchor = GridBagConstraints.WEST;
		gbc_btnConfigure.gridx = 0;
		gbc_btnConfigure.gridy = 0;
		panel_3.add(btnConfigure, gbc_btnConfigure);
		
		lblIPConfigureResult = new JLabel("...");
		GridBagConstraints gbc_lblIPConfigureResult = new GridBagConstraints();
		gbc_lblIPConfigureResult.anchor = GridBagConstraints.WEST;
		gbc_lblIPConfigureResult.weightx = 1.0;
		gbc_lblIPConfigureResult.gridx = 1;
		gbc_lblIPConfigureResult.gridy = 0;
		panel_3.add(lblIPConfigureResult, gbc_lblIPConfigureResult);
		
		btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel and Close only hide the dialog, so the same instance can be shown again
				// through showSetup.
				setVisible(false);
			}
		});
		GridBagConstraints gbc_btnCancel = new GridBagConstraints();
		gbc_btnCancel.insets = new Insets(4, 4, 4, 4);
		gbc_btnCancel.anchor = GridBagConstraints.EAST;
		gbc_btnCancel.gridx = 1;
		gbc_btnCancel.gridy = 2;
		getContentPane().add(btnCancel, gbc_btnCancel);
		
	}

	/**
	 * Index 0 (None) clears and disables the gateway field. Indexes 1 and 2 clear it, enable it
	 * and focus it, so switching between IP and MAC discards what was typed. Any other index, such
	 * as -1 for no selection, changes nothing.
	 */
	private void cboServerGateway_actionPerformed() {
		switch (cboServerGateway.getSelectedIndex()) {
		case 0:
			edtServerGateway.setText("");
			edtServerGateway.setEnabled(false);
			break;
		case 1:
		case 2:
			edtServerGateway.setText("");
			edtServerGateway.setEnabled(true);
			edtServerGateway.requestFocus();
			break;
		default:
		}
	}

	/**
	 * Focus moves to the mask field only when this checkbox holds focus, meaning the user clicked
	 * it. When the Change IP listener calls this method, the focus is on that other checkbox and
	 * is not stolen.
	 */
	private void chkAndNetworkMask_actionPerformed() {
		boolean b = chkAndNetworkMask.isSelected();
		edtNewNetworkMask.setEnabled(b);
		if (b && chkAndNetworkMask.isFocusOwner()) edtNewNetworkMask.requestFocus();
	}
	
	/**
	 * Enables the gateway field together with its Use none button. As with the mask, focus moves
	 * only when the click came from this checkbox.
	 */
	private void chkAndGatewayIP_actionPerformed() {
		boolean b = chkAndGatewayIP.isSelected();
		NKUtils.enable(b, edtNewGatewayIP, btnUseNoneGateway);
		if (b & chkAndGatewayIP.isFocusOwner()) edtNewGatewayIP.requestFocus();
	}
	
	/**
	 * Ticking This machine disables the server field and overwrites it with "(auto)", dropping any
	 * typed address. Unticking clears only the placeholder, so the user starts with an empty
	 * field, and focuses the field when the user clicked the checkbox.
	 */
	private void chkUseThisMachine_actionPerformed() {
		final boolean useThisMachine = chkUseThisMachine.isSelected();
		edtNewServerAddress.setEnabled(! useThisMachine);
		if (useThisMachine) {
			edtNewServerAddress.setText("(auto)");
		} else {
			if (edtNewServerAddress.getText().equals("(auto)")) edtNewServerAddress.setText("");
			if (chkUseThisMachine.isFocusOwner()) edtNewServerAddress.requestFocus();
		}
	}

	/**
	 * Hook called when "Change IP address" is toggled; does nothing by default and can be overridden.
	 */
	protected void checkEnableServerGateway() {
	}

	/**
	 * The title carries the serial number. An active terminal supplies its own hardware type and
	 * live settings and keeps Update enabled. An inactive one has its type guessed from the
	 * serial, its current settings shown as "?", and Update disabled. setVisible comes last; for a
	 * modal dialog it blocks until Cancel or Close hides the window.
	 */
	public void showSetup(WelberelFPTerminal nkTerminal) {
		neoTerminal = nkTerminal;
		setTitle("IP Setup - " + nkTerminal.getSerialNumber());
		currentIP = nkTerminal.getIPAddress();
		if (currentIP.isEmpty()) {
			rdgBroadcast.setEnabled(false);
			rdgCurrentIpAddress.setEnabled(false);
			rdgCurrentIpAddress.setText("Current IP Address (None)");
		} else {
			rdgBroadcast.setEnabled(true);
			rdgCurrentIpAddress.setEnabled(true);
			rdgCurrentIpAddress.setText("Current IP Address");
		}
		edtCurrentIPAddress.setText(currentIP);
		// The new-IP field is pre-filled with the current address, so the user edits from the
		// existing value instead of typing it all.
		edtNewIPAddress.setText(currentIP);
		if (nkTerminal.isActive()) {
			HardwareType hwType = nkTerminal.getHardwareType();
			showConfigurationForHardwareType(hwType);
			showCurrentIPConfiguration(); //also called from the Update button
			btnUpdate.setEnabled(true);
		} else {
			HardwareType hwType = deduceHardwareType(nkTerminal.getSerialNumber());
			showConfigurationForHardwareType(hwType);
			clearCurrentIPConfiguration();
			btnUpdate.setEnabled(false);
		}
		setVisible(true);
	}

	/**
	 * Sets the same visibility on each given component; with no components nothing happens.
	 */
	private void showMany(boolean visible, Component ... components) {
		for (Component c: components) c.setVisible(visible);
	}

	/**
	 * NKFP3, NKFP4 and NKFP5 get the server-gateway combo and MAC display in place of the mask and
	 * gateway controls; every other type, including Unknown, gets the reverse. Hidden controls
	 * keep their selection and text.
	 */
	private void showConfigurationForHardwareType(HardwareType hwType) {
		switch (hwType) {
		case NKFP3:
		case NKFP4:
		case NKFP5:
			//hide the network mask and gateway IP controls, show the server gateway controls
			showMany(false, chkAndNetworkMask, edtNewNetworkMask, chkAndGatewayIP, edtNewGatewayIP, btnUseNoneGateway, edtCurrentNetworkMask, lblCurrentNetworkMask, edtCurrentGateway, lblCurrentGateway);
			showMany(true, lblGateway, cboServerGateway, edtServerGateway, edtCurrentServerMAC);
			break;
		default:
			showMany(true, chkAndNetworkMask, edtNewNetworkMask, chkAndGatewayIP, edtNewGatewayIP, btnUseNoneGateway, edtCurrentNetworkMask, lblCurrentNetworkMask, edtCurrentGateway, lblCurrentGateway);
			showMany(false, lblGateway, cboServerGateway, edtServerGateway, edtCurrentServerMAC);
			break;
		}
	}

	/**
	 * Order matters because every serial starting with "0:0:" also starts with "0:". So "0:0:17"
	 * must be caught first and yields NKFP3, while "0:5:17" falls to BCGMG. A serial matching none
	 * of the prefixes gives Unknown, which takes the default layout.
	 */
	private HardwareType deduceHardwareType(final String serialNumber) {
		if (serialNumber.startsWith("0:0:"))
			return HardwareType.NKFP3;
		if (serialNumber.startsWith("0:"))
			return HardwareType.BCGMG;
		if (serialNumber.startsWith("1:"))
			return HardwareType.GAM110;
		if (serialNumber.startsWith("2:"))
			return HardwareType.ACUMO;
		return HardwareType.Unknown;
	}

	/**
	 * The values come from the terminal's getters. Update calls this with the current neoTerminal,
	 * as do showSetup for an active terminal and the end of a successful Configure.
	 */
	private void showCurrentIPConfiguration() {
		edtCurrentNetworkMask.setText(neoTerminal.getNetworkMask());
		edtCurrentGateway.setText(neoTerminal.getGatewayIP());
		edtCurrentServerAddress.setText(neoTerminal.getServerIP());
		edtCurrentServerMAC.setText(neoTerminal.getServerMAC());
	}

	/**
	 * "?" marks values that could not be read because the terminal is not active.
	 */
	private void clearCurrentIPConfiguration() {
		edtCurrentNetworkMask.setText("?");
		edtCurrentGateway.setText("?");
		edtCurrentServerAddress.setText("?");
		edtCurrentServerMAC.setText("?");
	}
	
}
