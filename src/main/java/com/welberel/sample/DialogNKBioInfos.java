/*
 * Shows a scrollable table in a separate window with the columns Id, Finger, Enrolled, Last match
 * and Match count. The table starts with no rows; callers get it through getTblInfos and add rows
 * through its model, which is a DefaultTableModel.
 */
package com.welberel.sample;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class DialogNKBioInfos extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JScrollPane scrollPane;
	private JTable tblInfos;

	/**
	 * Create the frame.
	 */
	public DialogNKBioInfos() {
		setTitle("Infos for Code");
		// Closing releases this frame's resources without ending the program.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBounds(100, 200, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		scrollPane = new JScrollPane();
		// With horizontal scrolling off, the table is fitted to the viewport width, and its
		// columns shrink only down to their minimum widths, which add up to 350 pixels.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		contentPane.add(scrollPane, BorderLayout.CENTER);
		
		tblInfos = new JTable();
tblInfos.setGridColor(UIManager.getColor("Button.shadow"));
tblInfos.setBorder(null);
tblInfos.setModel(new DefaultTableModel(
	new Object[][] {
	},
	new String[] {
		"Id", "Finger", "Enrolled", "Last match", "Match count"
	}
));
tblInfos.getColumnModel().getColumn(0).setPreferredWidth(60);
tblInfos.getColumnModel().getColumn(0).setMinWidth(60);
tblInfos.getColumnModel().getColumn(1).setPreferredWidth(50);
tblInfos.getColumnModel().getColumn(1).setMinWidth(50);
tblInfos.getColumnModel().getColumn(2).setPreferredWidth(80);
tblInfos.getColumnModel().getColumn(2).setMinWidth(80);
tblInfos.getColumnModel().getColumn(3).setPreferredWidth(80);
tblInfos.getColumnModel().getColumn(3).setMinWidth(80);
tblInfos.getColumnModel().getColumn(4).setPreferredWidth(80);
tblInfos.getColumnModel().getColumn(4).setMinWidth(80);
		scrollPane.setViewportView(tblInfos);
	}

	public JTable getTblInfos() {
		return tblInfos;
	}
}
