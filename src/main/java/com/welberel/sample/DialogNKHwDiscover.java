/*
 * Pops up a borderless dialog that looks for fingerprint terminals when it opens and lets the user
 * pick one from a two-column table of serial number and IP address. Opening the window triggers
 * discovery, which fills the equipments vector that the table model reads from. Clicking a row,
 * pressing Enter, pressing Escape or moving focus away all lead to doEnd, which notifies the
 * listener and disposes the dialog. After a pick, chosenSerial and chosenIP hold the chosen
 * values; any other way out leaves them unassigned.
 */
package com.welberel.sample;

import com.welberel.hwsdk.WelberelFPMultiTerminal;
import com.welberel.hwsdk.WelberelFPTerminal;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

public class DialogNKHwDiscover extends JDialog {
    private JTable tblEquipments;
    private JLabel lblStatus;
    /**
     * Assigned only when a row is picked; they stay null if the dialog ends another way.
     */
    public String chosenSerial, chosenIP;
    private JScrollPane scrollPane;
    private ActionListener onEnd;


    /**
     * Each entry is {serial, IP}; table row i is entry i, because the model reads this vector
     * directly and no sorter is installed.
     */
    private Vector<String[]> equipments = new Vector<String[]>();
    /**
     * Create the dialog.
     */
    public DialogNKHwDiscover(Frame parent, boolean modal) {
        super(parent, modal);
        // Key handling is registered on both the dialog and the table because key events go to
        // whichever of the two has focus.
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                handleKeyPressed(e);
            }
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                discover();
            }

            // Losing activation, for example when the user clicks another window, ends the dialog
            // the same way Escape does, which gives this title-less popup a way to close.
            @Override
            public void windowDeactivated(WindowEvent e) {
                doEnd();
            }
        });
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        setBounds(100, 100, 450, 300);

        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[]{0, 0};
        gridBagLayout.rowHeights = new int[]{0, 0, 0};
        gridBagLayout.columnWeights = new double[]{0.0, Double.MIN_VALUE};
        gridBagLayout.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        getContentPane().setLayout(gridBagLayout);

        lblStatus = new JLabel("Discovering equipments...");
        lblStatus.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        GridBagConstraints gbc_lblStatus = new GridBagConstraints();
        gbc_lblStatus.fill = GridBagConstraints.BOTH;
        gbc_lblStatus.weightx = 1.0;
        gbc_lblStatus.anchor = GridBagConstraints.WEST;
        gbc_lblStatus.gridx = 0;
        gbc_lblStatus.gridy = 0;
        getContentPane().add(lblStatus, gbc_lblStatus);

        scrollPane = new JScrollPane();
        scrollPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        GridBagConstraints gbc_scrollPane = new GridBagConstraints();
        gbc_scrollPane.weighty = 1.0;
        gbc_scrollPane.weightx = 1.0;
        gbc_scrollPane.fill = GridBagConstraints.BOTH;
        gbc_scrollPane.gridx = 0;
        gbc_scrollPane.gridy = 1;
        getContentPane().add(scrollPane, gbc_scrollPane);

        tblEquipments = new JTable();
        tblEquipments.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                handleKeyPressed(e);
            }
        });
        tblEquipments.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                tblEquipments_click();
            }
        });
        // Only one row can be selected at a time, so a pick always maps to a single equipment
        // entry.
        tblEquipments.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblEquipments.setRowSelectionAllowed(false);
        scrollPane.setViewportView(tblEquipments);
    }

    private void handleKeyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                tblEquipments_click();
                break;
            case KeyEvent.VK_ESCAPE:
                doEnd();
                break;

        }
    }

    private void tblEquipments_click() {
        // -1 means nothing is selected, for example when Enter is pressed before any click; the
        // dialog then stays open.
        int row = tblEquipments.getSelectedRow();
        if (row == -1)
            return;

        // Example: picking the second row reads equipments.get(1), taking the serial from index 0
        // and the IP from index 1.
        final String[] modelRow = equipments.get(row);

        chosenSerial = modelRow[0];
        chosenIP = modelRow[1];

        doEnd();
    }

    /**
     * The listener receives a null event and must read the chosen fields instead. It is told
     * once: dispose deactivates the dialog, which calls here again.
     */
    private void doEnd() {
        if (!isDisplayable())
            return;
        if( onEnd != null ){
            onEnd.actionPerformed(null);
        }
        dispose();
    }

    private void discover() {

        final String[] columnNames = { "Serial number", "IP Address" };

        // The model holds no data of its own; each call reads the current contents of equipments
        // rather than a copy.
        tblEquipments.setModel(new AbstractTableModel() {
            @Override
            public int getColumnCount() {
                return columnNames.length;
            }

            @Override
            public String getColumnName(int column) {
                return columnNames[column];
            }

            @Override
            public int getRowCount() {
                return equipments.size();
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return equipments.get(rowIndex)[columnIndex];
            }
        });


        lblStatus.setText("Discovering equipments...");
        equipments.clear();

        // Runs synchronously inside the window-opened event, so nothing else in this dialog
        // happens until discoverAll and the copy loop finish.
        WelberelFPMultiTerminal multi = new WelberelFPMultiTerminal();
        try {
            multi.discoverAll();
            for( WelberelFPTerminal t : multi ) {
                equipments.add(new String[] { t.getSerialNumber(), t.getIPAddress() });
            }
            // Rows keep only the two strings read in the loop, so clearing the terminal collection
            // afterwards leaves the table entries as they are.
            multi.clear();

            lblStatus.setText("Choose an equipment");

        } catch (Exception e) {
            // On failure the status shows the exception message on a second line, wrapped in HTML
            // so the label can break it there; entries added before the exception stay in the
            // list.
            e.printStackTrace();

            lblStatus.setText("<html>ERROR: <br/>" + e.getMessage() + "</html>" );
        }

    }

    /**
     * Set this before the dialog ends, since doEnd reads the listener only once.
     */
    public void setListener(ActionListener listener) {
        this.onEnd = listener;
    }
}
