/*
 * Builds a Swing window for assembling networked terminals into one multi-terminal group,
 * operating the whole group at once and logging the events it reports. Nothing talks to hardware
 * until the window first opens: initializeComponents then creates the list model and the
 * multi-terminal and registers a listener that routes each callback to a handler appending a line
 * to the event log. Opening the serial-number drop-down runs discovery on a separate auxiliary
 * multi-terminal and fills the combo and a serial-to-IP map from it. Picking a serial fills the IP
 * field, and Add validates both fields before adding the terminal to the main group. The visible
 * list is kept in the same order as the group's terminal indices, which the Turn button relies on.
 */
package com.welberel.sample;

import com.welberel.hwsdk.MultiTerminalAdapter;
import com.welberel.hwsdk.WelberelFPMultiTerminal;
import com.welberel.hwsdk.WelberelFPTerminal;
import com.welberel.hwsdk.TerminalEvent;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * This class represents a sample for the Welberel Hardware SDK for Java,
 * illustrating the usage of the MultiTerminal class.
 * It allows the users to operate a whole multi component at once.
 * 
 *
 */
public class SampleNKHwMulti extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;

	private JPanel jgrpNewComponent = null;
	private JPanel jgrpSettings = null;
	private JPanel jgrpComponents = null;
	private JLabel jlblSerialNumber = null;
	private JLabel jLabel = null;
	private JTextField jtxtIPAddress = null;

	private JButton jbtnAdd = null;
	private JPanel jpnlButtonBar = null;
	private JButton jbtnClear = null;
	private JButton jbtnActivateAll = null;
	private JButton jbtnDeactivateAll = null;
	private JList<String> jlstComponents = null;
	private JPanel jpnlEvents = null;
	private JButton jbtnClearEvents = null;
	private JScrollPane jscrEvents = null;
	private JTextArea jtxaEvents = null;

	/**
	 * Main group the user builds; it is created only in initializeComponents, so the button and
	 * checkbox handlers that use it expect the window to have been opened first.
	 */
	private WelberelFPMultiTerminal neoMultiTerminal;
	/**
	 * Holds one serial number per added terminal, inserted at the terminal's own item index so
	 * that list row i and terminalAt(i) refer to the same device.
	 */
	private DefaultListModel<String> listModel;
	/**
	 * Refreshed by every validateFields call and read by jbtnAdd_click right after a successful
	 * validation, so Add always uses the current field contents.
	 */
	private String newSerialNumber;
	private String newIPAddress;
	private JLabel jlblStatus = null;
	private JCheckBox chkThreadEvents;
	private JComboBox<String> jcboSerialNumber;
	/**
	 * Serial-to-IP map from the most recent discovery only; it is emptied at the start of each
	 * drop-down.
	 */
	private Map<String, String> ipAddresses = new HashMap<String, String>();
	/**
	 * Separate group used only for discovery. It is created on the first drop-down and cleared
	 * after each one, so discovered terminals never mix with the ones the user added.
	 */
	private WelberelFPMultiTerminal neoMultiTerminalAux;
	/**
	 * True while the combo is being repopulated, so the selection events that removeAllItems and
	 * addItem fire do not trigger validation halfway through.
	 */
	private boolean isFilling;
	private JCheckBox checkBox;
	private JButton btnTurn;
	private JScrollPane jscrComponents;

	/**
	 * This method initializes jgrpNewComponent	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJgrpNewComponent() {
		// Each getter builds its component once and returns the same instance afterwards. In this
		// panel, row 0 holds the serial label and the combo (spanning columns 1 and 2). Row 1
		// holds the IP label and the text field (also spanning two columns). Row 2 holds the Add
		// button in column 1 and the status label in column 2.
		if (jgrpNewComponent == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 2;
			// Created with placeholder text. initializeComponents hides it, and validateFields
			// shows it again with the reason a field is rejected.
			jlblStatus = new JLabel();
			jlblStatus.setText("<status>");
			jlblStatus.setVisible(true);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints10.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints10.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints4.gridy = 1;
			jLabel = new JLabel();
			jLabel.setText("IP Address:");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints.gridy = 0;
			jlblSerialNumber = new JLabel();
			jlblSerialNumber.setText("Serial Number:");
			jgrpNewComponent = new JPanel();
			jgrpNewComponent.setLayout(new GridBagLayout());
			jgrpNewComponent.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "New component", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 12), SystemColor.windowText));
			jgrpNewComponent.add(jlblSerialNumber, gridBagConstraints);
			GridBagConstraints gbc_jcboSerialNumber = new GridBagConstraints();
			gbc_jcboSerialNumber.gridwidth = 2;
			gbc_jcboSerialNumber.fill = GridBagConstraints.HORIZONTAL;
			gbc_jcboSerialNumber.insets = new Insets(4, 0, 4, 4);
			gbc_jcboSerialNumber.gridx = 1;
			gbc_jcboSerialNumber.gridy = 0;
			jgrpNewComponent.add(getJcboSerialNumber(), gbc_jcboSerialNumber);
			jgrpNewComponent.add(jLabel, gridBagConstraints4);
			jgrpNewComponent.add(getJtxtIPAddress(), gridBagConstraints6);
			jgrpNewComponent.add(getJbtnAdd(), gridBagConstraints10);
			jgrpNewComponent.add(jlblStatus, gridBagConstraints5);
		}
		return jgrpNewComponent;
	}

	/**
	 * This method initializes jgrpSettings	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJgrpSettings() {
		if (jgrpSettings == null) {
			jgrpSettings = new JPanel();
			GridBagLayout gbl_jgrpSettings = new GridBagLayout();
			// The second row takes all extra height, so the two checkboxes, both anchored
			// north-west, stay at the top of the group.
			gbl_jgrpSettings.rowWeights = new double[]{0.0, 1.0};
			jgrpSettings.setLayout(gbl_jgrpSettings);
			jgrpSettings.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Settings", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 12), SystemColor.windowText));
			GridBagConstraints gbc_chkThreadEvents = new GridBagConstraints();
			gbc_chkThreadEvents.insets = new Insets(0, 0, 4, 0);
			gbc_chkThreadEvents.weightx = 1.0;
			gbc_chkThreadEvents.anchor = GridBagConstraints.NORTHWEST;
			gbc_chkThreadEvents.gridx = 0;
			gbc_chkThreadEvents.gridy = 0;
			jgrpSettings.add(getChkThreadEvents(), gbc_chkThreadEvents);
			GridBagConstraints gbc_checkBox = new GridBagConstraints();
			gbc_checkBox.anchor = GridBagConstraints.NORTHWEST;
			gbc_checkBox.gridx = 0;
			gbc_checkBox.gridy = 1;
			jgrpSettings.add(getCheckBox(), gbc_checkBox);
		}
		return jgrpSettings;
	}

	/**
	 * This method initializes jgrpComponents	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJgrpComponents() {
		if (jgrpComponents == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			jgrpComponents = new JPanel();
			GridBagLayout gbl_jgrpComponents = new GridBagLayout();
			// Row 0 keeps the button bar at its natural height, and row 1 gives all extra height
			// to the scrolling terminal list.
			gbl_jgrpComponents.rowWeights = new double[]{0.0, 1.0};
			jgrpComponents.setLayout(gbl_jgrpComponents);
			jgrpComponents.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Components", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 12), SystemColor.windowText));
			jgrpComponents.add(getJpnlButtonBar(), gridBagConstraints3);
			GridBagConstraints gbc_jscrComponents = new GridBagConstraints();
			gbc_jscrComponents.weighty = 1.0;
			gbc_jscrComponents.weightx = 1.0;
			gbc_jscrComponents.insets = new Insets(0, 4, 4, 4);
			gbc_jscrComponents.fill = GridBagConstraints.BOTH;
			gbc_jscrComponents.gridx = 0;
			gbc_jscrComponents.gridy = 1;
			jgrpComponents.add(getJscrComponents(), gbc_jscrComponents);
		}
		return jgrpComponents;
	}

	/**
	 * This method initializes jtxtIPAddress	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtIPAddress() {
		if (jtxtIPAddress == null) {
			jtxtIPAddress = new JTextField();
			// Validating on every key release keeps the status label and newIPAddress in step with
			// what is typed.
			jtxtIPAddress.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					validateFields();
				}
			});
		}
		return jtxtIPAddress;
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
			jbtnAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					jbtnAdd_click();
				}
			});
		}
		return jbtnAdd;
	}

	/**
	 * This method is invoked when event "jbtnAdd.actionPerformed" is fired.
	 */
	private void jbtnAdd_click() {
		// validateFields reloads newSerialNumber and newIPAddress from the fields. If it fails,
		// the status label already shows why, and the beep is the only other feedback.
		if (this.validateFields()) {
			WelberelFPTerminal terminal = this.neoMultiTerminal.add(this.newSerialNumber, this.newIPAddress);
			// Inserting at the index the group reports, rather than appending, keeps list
			// positions aligned with terminalAt, which btnTurn_actionPerformed uses with the
			// selected row.
			this.listModel.add(terminal.getItemIndex(), this.newSerialNumber);
		} else 
			Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * This method initializes jpnlButtonBar	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJpnlButtonBar() {
		if (jpnlButtonBar == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.ipadx = 0;
			gridBagConstraints1.ipady = 0;
			gridBagConstraints1.gridx = 0;
			jpnlButtonBar = new JPanel();
			GridBagLayout gbl_jpnlButtonBar = new GridBagLayout();
			// Buttons sit in columns 0, 1, 2 and 4, and every column weight is zero, so the bar
			// keeps its preferred width. The bar itself is anchored west in its cell by
			// gridBagConstraints3.
			gbl_jpnlButtonBar.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
			jpnlButtonBar.setLayout(gbl_jpnlButtonBar);
			jpnlButtonBar.add(getJbtnClear(), gridBagConstraints1);
			jpnlButtonBar.add(getJbtnActivateAll(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridx = 2;
			jpnlButtonBar.add(getJbtnDeactivateAll(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints11.gridx = 4;
			gridBagConstraints11.gridy = 0;
			jpnlButtonBar.add(getBtnTurn(), gridBagConstraints11);
		}
		return jpnlButtonBar;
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
			jbtnClear.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					jbtnClear_click();
				}
			});
		}
		return jbtnClear;
	}

	/**
	 * This method is invoked when event 'jbtnClear.actionPerformed' is fired.
	 */
	private void jbtnClear_click() {
		// Both the group and the list are emptied together so their indices stay aligned.
		// Afterwards Turn does nothing until a new terminal is added and selected.
		this.neoMultiTerminal.clear();
		this.listModel.clear();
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
			jbtnActivateAll.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					jbtnActivateAll_click();
				}
			});
		}
		return jbtnActivateAll;
	}

	/**
	 * This method is invoked when event 'jbtnActivateAll.actionPerformed' is fired.
	 */
	private void jbtnActivateAll_click() {
		// Acts on the whole group at once; the list and its selection are untouched.
		this.neoMultiTerminal.activateAll();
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
			jbtnDeactivateAll.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					jbtnDeactivateAll_click();
				}
			});
		}
		return jbtnDeactivateAll;
	}

	/**
	 * This method is invoked when event 'jbtnDeactivateAll.actionPerformed' is fired.
	 */
	protected void jbtnDeactivateAll_click() {
		// Counterpart of Activate all, again applied to every terminal in the group.
		this.neoMultiTerminal.deactivateAll();
	}

	/**
	 * This method initializes jlstComponents	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList<String> getJlstComponents() {
		if (jlstComponents == null) {
			jlstComponents = new JList<String>();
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
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.gridx = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 4, 4, 0);
			jpnlEvents = new JPanel();
			GridBagLayout gbl_jpnlEvents = new GridBagLayout();
			gbl_jpnlEvents.rowWeights = new double[]{0.0, 1.0};
			jpnlEvents.setLayout(gbl_jpnlEvents);
			jpnlEvents.setBorder(new TitledBorder(new LineBorder(new Color(160, 160, 160)), "Events", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 12), SystemColor.windowText));
			jpnlEvents.add(getJbtnClearEvents(), gridBagConstraints8);
			jpnlEvents.add(getJscrEvents(), gridBagConstraints9);
		}
		return jpnlEvents;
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
			jbtnClearEvents.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Manual reset of the log. neoMultiTerminal_imageArrived also wipes it on its
					// own once it grows past 100 lines.
					jtxaEvents.setText("");
				}
			});
		}
		return jbtnClearEvents;
	}

	/**
	 * This method initializes jscrEvents	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJscrEvents() {
		if (jscrEvents == null) {
			jscrEvents = new JScrollPane();
			// With horizontal scrolling disabled and word wrap on in the text area, long event
			// lines wrap instead of widening the view.
			jscrEvents.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			jscrEvents.setViewportView(getJtxaEvents());
		}
		return jscrEvents;
	}

	/**
	 * This method initializes jtxaEvents	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJtxaEvents() {
		if (jtxaEvents == null) {
			jtxaEvents = new JTextArea();
			jtxaEvents.setLineWrap(true);
			jtxaEvents.setWrapStyleWord(true);
		}
		return jtxaEvents;
	}

	/**
	 * This method initiates the application.
	 * @param args
	 */
	public static void main(String[] args) {
		// The frame is built and shown on the Swing event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SampleNKHwMulti thisClass = new SampleNKHwMulti();
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}

	/**
	 * This is the default constructor
	 */
	public SampleNKHwMulti() {
		super();
		// Only builds the layout; the SDK objects are created later, when the window opens.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // The size of 628 by 403 pixels is the initial frame size; the GridBag weights decide how
        // extra space is shared when the window is resized.
        this.setSize(628, 403);
        this.setContentPane(getJContentPane());
        this.setTitle("Welberel Hardware Multi-Component Sample");
        // Deferring SDK setup to windowOpened means neoMultiTerminal and listModel stay null until
        // the frame is first shown.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
        	public void windowOpened(java.awt.event.WindowEvent e) {
        		initializeComponents();
        		// At startup the combo is empty, so getSelectedItem is null, the serial becomes
        		// "", and the status label shows "Empty serial number".
        		validateFields();
        	}
        });
	}
	
	/**
	 * This method initializes all components that require an initial initialization
	 */
	private void initializeComponents() {
		// Hides the placeholder; the validateFields call that follows in windowOpened shows the
		// label again with a real message if a field is invalid.
		this.jlblStatus.setVisible(false);
		this.listModel = new DefaultListModel<String>();
		// The list gets its model here and not in getJlstComponents, so it shows nothing until the
		// window has opened.
		this.jlstComponents.setModel(listModel);
		this.neoMultiTerminal = new WelberelFPMultiTerminal();
		// Image events are switched on so that imageArrived callbacks are delivered to the log.
		this.neoMultiTerminal.setImageEventActive(true);
		// Each callback of the adapter is forwarded to a method of this class. The protected ones
		// can be overridden in a subclass. Card, iButton and heartbeat handlers are empty, so
		// those events never reach the log.
		this.neoMultiTerminal.addTerminalListener(new MultiTerminalAdapter() {
			/**
			 * @see MultiTerminalAdapter#error(TerminalEvent)
			 */
			public void error(TerminalEvent e) {
				neoMultiTerminal_error(e);
			}

			/**
			 * @see MultiTerminalAdapter#cardEntered(TerminalEvent)
			 */
			public void cardEntered(TerminalEvent e) {
				neoMultiTerminal_cardEntered(e);
			}

			/**
			 * @see MultiTerminalAdapter#iButtonEntered(TerminalEvent)
			 */
			public void iButtonEntered(TerminalEvent e) {
				neoMultiTerminal_iButtonEntered(e);
			}

			/**
			 * @see MultiTerminalAdapter#imageArrived(TerminalEvent)
			 */
			public void imageArrived(TerminalEvent e) {
				neoMultiTerminal_imageArrived(e);
			}

			/**
			 * @see MultiTerminalAdapter#keyboardEntered(TerminalEvent)
			 */
			public void keyboardEntered(TerminalEvent e) {
				neoMultiTerminal_keyboardEntered(e);
			}

			/**
			 * @see MultiTerminalAdapter#sensorChanged(TerminalEvent)
			 */
			public void sensorChanged(TerminalEvent e) {
				neoMultiTerminal_sensorChanged(e);
			}

			/**
			 * @see MultiTerminalAdapter#heartbeatTimeout(TerminalEvent)
			 */
			public void heartbeatTimeout(TerminalEvent e) {
				neoMultiTerminal_heartbeatTimeout(e);
			}

			/**
			 * @see MultiTerminalAdapter#turnstileAction(TerminalEvent)
			 */
			public void turnstileAction(TerminalEvent e) {
				neoMultiTerminal_turnstileAction(e);
			}

			/**
			 * @see MultiTerminalAdapter#templateArrived(TerminalEvent)
			 */
			public void templateArrived(TerminalEvent e) {
				neoMultiTerminal_templateArrived(e);
			}
		});
	}

	/**
	 * @see MultiTerminalAdapter#turnstileAction(TerminalEvent)
	 */
	private void neoMultiTerminal_turnstileAction(TerminalEvent e) {
		// The direction value is printed as it arrives, next to the serial number of the terminal
		// that reported it.
		this.jtxaEvents.append("turnstile action: " + e.terminal.getSerialNumber() + ": direction=" + e.turnDirection + "\n");
	}

	/**
	 * @see MultiTerminalAdapter#error(TerminalEvent)
	 */
	private void neoMultiTerminal_error(TerminalEvent e) {
		// Logs the routine name and message the event carries, prefixed by the reporting
		// terminal's serial.
		this.jtxaEvents.append("error: " + e.terminal.getSerialNumber() + ": " + e.errorRoutine + ": "  + e.errorMessage + "\n");
	}
	
	/**
	 * @see MultiTerminalAdapter#cardEntered(TerminalEvent)
	 */
	protected void neoMultiTerminal_cardEntered(TerminalEvent e) {
		//TODO Overwrite this method to process card entered events
	}
	
	/**
	 * @see MultiTerminalAdapter#iButtonEntered(TerminalEvent)
	 */
	protected void neoMultiTerminal_iButtonEntered(TerminalEvent e) {
		//TODO Overwrite this method to process iButton entered events
	}
	
	/**
	 * @see MultiTerminalAdapter#imageArrived(TerminalEvent)
	 */
	protected void neoMultiTerminal_imageArrived(TerminalEvent e) {
		// Keeps the log bounded. Once the text area has more than 100 lines, the log is wiped and
		// this event's line becomes its first line. For example, at 101 lines everything is
		// cleared and one line remains.
		if (this.jtxaEvents.getLineCount() > 100)
			this.jtxaEvents.setText("");
		this.jtxaEvents.append("image arrived: " + e.terminal.getSerialNumber() + ": " + e.image.width + " x " + e.image.height + "\n");
	}

	/**
	 * @see MultiTerminalAdapter#keyboardEntered(TerminalEvent)
	 */
	protected void neoMultiTerminal_keyboardEntered(TerminalEvent e) {
		// Appends the entered text together with the serial of the terminal it came from.
		this.jtxaEvents.append("keyboard entered: " + e.terminal.getSerialNumber() + ": " + e.text + "\n");
	}

	/**
	 * @see MultiTerminalAdapter#sensorChanged(TerminalEvent)
	 */
	protected void neoMultiTerminal_sensorChanged(TerminalEvent e) {
		// The state is shown in hexadecimal. For example, a state of 10 is logged as "state=0xa",
		// and a negative value prints as eight hex digits in two's complement.
		this.jtxaEvents.append("sensor changed: " + e.terminal.getSerialNumber() + ": state=0x" + Integer.toHexString(e.sensorState) + "\n");
	}

	/**
	 * @see MultiTerminalAdapter#heartbeatTimeout(TerminalEvent)
	 */
	protected void neoMultiTerminal_heartbeatTimeout(TerminalEvent e) {
	}

	/**
	 * @see MultiTerminalAdapter#templateArrived(TerminalEvent)
	 */
	private void neoMultiTerminal_templateArrived(TerminalEvent e) {
		// Only the template's length in bytes is logged; unlike the other handlers, no terminal
		// serial is included.
		this.jtxaEvents.append("template arrived: " + e.template.length + " bytes\n");
	}

	/**
	 * This method validates all fields according to predetermined rules. If
	 * all rules are OK, it returns true; if any rule is not OK, it returns false
	 * and displays a message explaining the problem.
	 */
	private boolean validateFields() {
		Object selectedItem;
		
		selectedItem = this.jcboSerialNumber.getSelectedItem();
		// A null selection, as in an empty combo, is turned into "" so the empty-serial check
		// below catches it.
		this.newSerialNumber = selectedItem != null ? selectedItem.toString() : "";
		this.newIPAddress = this.jtxtIPAddress.getText();
		// Checks run in a fixed order: serial, then empty IP, then IP format. Only the first
		// failure is reported.
		if (this.newSerialNumber.equals("")) {
			this.jlblStatus.setText("Empty serial number");
			this.jlblStatus.setVisible(true);
			return false;
		}
		if (this.newIPAddress.equals("")) {
			this.jlblStatus.setText("Empty IP address");
			this.jlblStatus.setVisible(true);
			return false;
		}
		if (!this.isValidIPv4Address(this.newIPAddress)) {
			this.jlblStatus.setText("Invalid IP address");
			this.jlblStatus.setVisible(true);
			return false;
		}
		// The label is hidden only when all three checks pass.
		this.jlblStatus.setVisible(false);
		return true;
	}

	/**
	 * This method returns true if the IP address entry is a valid IPv4 address
	 * @param ipAddress The given IP address
	 * @return True if the IP address is valid, false otherwise
	 */
	private boolean isValidIPv4Address(String ipAddress) {
		String[] parts;
		int i;

		// The limit of -1 keeps trailing empty strings. "1.2.3.4." splits into five parts and is
		// rejected; without the limit the trailing empty part would be dropped and four parts
		// would pass.
		parts = ipAddress.split("\\.", -1);
		if (parts.length != 4)
			return false;
		try {
			for (i = 0; i < 4; i++) {
				// parseInt throws for empty or non-numeric parts, such as "1..2.3", which lands in
				// the catch below. It accepts forms such as "010" (read as 10) and "+1".
				int num = Integer.parseInt(parts[i]);
				if (num < 0 || num > 255)
					return false;
			}
			return true;         
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// Row 0 holds the new-component group and the settings group side by side, each with a
			// horizontal weight of 1, so they split the width. Rows 1 and 2 hold the components
			// group and the events panel, each spanning both columns. Row weights of 0, 1 and 1
			// share the extra height between rows 1 and 2.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.weighty = 1.0;
			gridBagConstraints16.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.weightx = 0.0;
			gridBagConstraints16.gridy = 2;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 0;
			jContentPane = new JPanel();
			GridBagLayout gbl_jContentPane = new GridBagLayout();
			gbl_jContentPane.rowWeights = new double[]{0.0, 1.0, 1.0};
			jContentPane.setLayout(gbl_jContentPane);
			jContentPane.add(getJgrpNewComponent(), gridBagConstraints12);
			jContentPane.add(getJgrpSettings(), gridBagConstraints13);
			jContentPane.add(getJgrpComponents(), gridBagConstraints14);
			jContentPane.add(getJpnlEvents(), gridBagConstraints16);
		}
		return jContentPane;
	}

	/**
	 * This method initializes chkThreadEvents	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkThreadEvents() {
		if (chkThreadEvents == null) {
			chkThreadEvents = new JCheckBox("Thread events");
			// A button's ChangeListener fires on any model change, such as rollover or press, not
			// only on selection. So setThreadEvent may be called several times with the same
			// value.
			chkThreadEvents.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					chkThreadEvents_stateChanged(e);
				}
			});
		}
		return chkThreadEvents;
	}

	/**
	 * This method is invoked when event 'chkThreadEvents.stateChanged' is fired.
	 * @param e The change event
	 */
	protected void chkThreadEvents_stateChanged(javax.swing.event.ChangeEvent e) {
		// Sends the checkbox's current selected state to the whole group each time the listener
		// fires.
		this.neoMultiTerminal.setThreadEvent(this.chkThreadEvents.isSelected());
	}

	/**
	 * This method initializes jcboSerialNumber	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox<String> getJcboSerialNumber() {
		if (jcboSerialNumber == null) {
			jcboSerialNumber = new JComboBox<String>();
			// This fires on every selection change, including those caused by removeAllItems and
			// addItem during a refresh, which isFilling guards against.
			jcboSerialNumber.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					jcboSerialNumber_actionPerformed(e);
				}
			});
			// Discovery is rerun each time the popup opens, so the list reflects terminals
			// reachable at that moment.
			jcboSerialNumber.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
				public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
				}
				public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
				}
				public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
					jcboSerialNumber_dropDown();
				}
			});
			// Editable, so a serial number that discovery did not find can still be typed in by
			// hand.
			jcboSerialNumber.setEditable(true);
		}
		return jcboSerialNumber;
	}

	/**
	 * This method is invoked when event 'jcboSerialNumber.popUpMenuWillBecomeVisible' is fired.
	 */
	private void jcboSerialNumber_dropDown() {
		WelberelFPTerminal terminal;
		String serialNumber;
		
		// The auxiliary group is created on the first drop-down and reused afterwards.
		if (this.neoMultiTerminalAux == null)
			this.neoMultiTerminalAux = new WelberelFPMultiTerminal();
		try {
			// A discovery failure is only printed; the combo is still rebuilt from whatever the
			// auxiliary group holds afterwards.
			this.neoMultiTerminalAux.discoverAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing the map means a typed serial that the latest discovery did not report has no
		// IP, so the IP field is left as it is.
		this.ipAddresses.clear();
		this.isFilling = true;
		this.jcboSerialNumber.removeAllItems();
		for (Iterator <WelberelFPTerminal> itTerminals = this.neoMultiTerminalAux.iterator(); itTerminals.hasNext(); ) {
			terminal = itTerminals.next();
			serialNumber = terminal.getSerialNumber();
			// If discovery reports the same serial twice, the later IP replaces the earlier one in
			// the map, while the combo receives two entries.
			this.ipAddresses.put(serialNumber, terminal.getIPAddress());
			this.jcboSerialNumber.addItem(serialNumber);
		}
		this.isFilling = false;
		// Emptying the auxiliary group makes the next discovery start fresh and keeps discovered
		// devices out of the main group.
		this.neoMultiTerminalAux.clear();
	}

	/**
	 * This method is invoked when event 'jcboSerialNumber.actionPerformed' is fired.
	 * @param e The action event
	 */
	private void jcboSerialNumber_actionPerformed(ActionEvent e) {
		String selectedItem = (String)this.jcboSerialNumber.getSelectedItem();
		if (selectedItem != null) {
			// Fills the IP field only for serials found in the latest discovery.
			String ip = this.ipAddresses.get(selectedItem);
			if (ip != null)
				this.jtxtIPAddress.setText(ip);
			// After the user picks a discovered serial, the IP has just been filled in, so
			// validation normally passes and hides the status label.
			if (!this.isFilling)
				this.validateFields();
		}
	}

	/**
	 * This method initializes checkBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getCheckBox() {
		if (checkBox == null) {
			// No listener is attached, so toggling this box does not call into the group.
			checkBox = new JCheckBox("Debug.LoopImgs");
		}
		return checkBox;
	}

	/**
	 * This method initializes btnTurn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnTurn() {
		if (btnTurn == null) {
			btnTurn = new JButton("Turn");
			btnTurn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					btnTurn_actionPerformed(e);
				}
			});
		}
		return btnTurn;
	}

	/**
	 * This method is invoked when event 'btnTurn.actionPerformed' is fired.
	 * @param e The action event
	 */
	private void btnTurn_actionPerformed(ActionEvent e) {
		WelberelFPTerminal terminal;
		// Because listModel rows follow the group's item indices, the selected row can be used
		// directly as the terminal index.
		int index = this.jlstComponents.getSelectedIndex();
		// Nothing happens while no terminal is selected.
		if (index == -1)
			return;
		terminal = this.neoMultiTerminal.terminalAt(index);
		// Only the selected terminal is unlocked, with fixed arguments, unlike Activate all and
		// Deactivate all, which act on the whole group.
		terminal.unlockTurnstile(true, false, 800);
	}

	/**
	 * This method initializes jscrComponents	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJscrComponents() {
		if (jscrComponents == null) {
			jscrComponents = new JScrollPane();
			// The terminal list scrolls inside its pane, which takes the weighted row of the
			// components group.
			jscrComponents.setViewportView(getJlstComponents());
		}
		return jscrComponents;
	}
}
