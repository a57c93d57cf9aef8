/*
 * Builds a fixed-size, application-modal window that shows four fingerprint counts: total,
 * enrolled, auto-learning and license limit. Each count takes one grid row, with a plain caption
 * in the left column and a bordered box in the right column holding a value label that starts at
 * "0". The constructor lays everything out, and callers fetch the four value labels through the
 * getters to set their text. Because the dialog is modal, setVisible(true) blocks the caller until
 * the window closes, so the values must be filled in before it is shown.
 */
package com.welberel.sample;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Keeps fields only for the four value labels and their boxes; the caption labels are locals
 * because nothing changes them after construction.
 */
public class DialogNKBioCounts extends JDialog {
private JLabel lblTotal;
private JLabel lblEnrolled;
private JLabel lblAutoLearning;
private JLabel lblLicenseLimit;
/**
 * Bordered boxes, one per row, each wrapping one value label; they sit in column 1 of rows 0 to 3
 * in field order.
 */
private JPanel panel;
private JPanel panel_1;
private JPanel panel_2;
private JPanel panel_3;
    public DialogNKBioCounts() {
// The location in these bounds is replaced by the platform's choice on the next line, so only the
// 300 by 150 size takes effect, and setResizable(false) keeps it fixed.
setBounds(new Rectangle(0, 0, 300, 150));
setLocationByPlatform(true);
setResizable(false);
// Blocks input to every other window of the application while this dialog is open.
setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
setModal(true);
setTitle("Fingerprint counts");
GridBagLayout gridBagLayout = new GridBagLayout();
gridBagLayout.columnWidths = new int[]{0, 0, 0};
gridBagLayout.rowHeights = new int[]{0, 0, 0, 0, 0};
// Only column 1 has weight, so any extra width goes to the value boxes and the captions keep their
// natural width; the rows have no weight, so they stay at preferred height.
gridBagLayout.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
getContentPane().setLayout(gridBagLayout);

JLabel lblTotal_1 = new JLabel("Total:");
lblTotal_1.setFont(new Font("Tahoma", Font.PLAIN, 12));
GridBagConstraints gbc_lblTotal_1 = new GridBagConstraints();
// Captions are anchored west so that short and long captions such as "Total:" and "Auto-learning:"
// line up on the left edge.
gbc_lblTotal_1.anchor = GridBagConstraints.WEST;
gbc_lblTotal_1.insets = new Insets(4, 4, 4, 4);
gbc_lblTotal_1.gridx = 0;
gbc_lblTotal_1.gridy = 0;
getContentPane().add(lblTotal_1, gbc_lblTotal_1);

panel = new JPanel();
panel.setBorder(new LineBorder(UIManager.getColor("Button.shadow")));
GridBagConstraints gbc_panel = new GridBagConstraints();
// Filling in both directions stretches the box over its whole cell, so all four boxes share the
// width of column 1 and look the same size.
gbc_panel.fill = GridBagConstraints.BOTH;
gbc_panel.insets = new Insets(4, 4, 4, 4);
gbc_panel.gridx = 1;
gbc_panel.gridy = 0;
getContentPane().add(panel, gbc_panel);
GridBagLayout gbl_panel = new GridBagLayout();
gbl_panel.columnWidths = new int[] {0, 0};
gbl_panel.rowHeights = new int[] {0, 0};
// The box's single inner column takes all spare width, and with the label anchored east below, the
// number is pushed to the right edge of the box.
gbl_panel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
panel.setLayout(gbl_panel);

// Shows "0" until a caller sets the text through getLblTotal.
lblTotal = new JLabel("0");
GridBagConstraints gbc_lblTotal = new GridBagConstraints();
gbc_lblTotal.insets = new Insets(2, 2, 2, 2);
gbc_lblTotal.anchor = GridBagConstraints.EAST;
gbc_lblTotal.gridx = 0;
gbc_lblTotal.gridy = 0;
panel.add(lblTotal, gbc_lblTotal);
// GridBagLayout ignores alignmentX; the number's placement inside the box comes from the EAST
// anchor set above.
lblTotal.setAlignmentX(1.0f);
lblTotal.setFont(new Font("Tahoma", Font.PLAIN, 12));

JLabel lblEnrolled_1 = new JLabel("Enrolled:");
lblEnrolled_1.setFont(new Font("Tahoma", Font.PLAIN, 12));
GridBagConstraints gbc_lblEnrolled_1 = new GridBagConstraints();
gbc_lblEnrolled_1.anchor = GridBagConstraints.WEST;
gbc_lblEnrolled_1.insets = new Insets(4, 4, 4, 4);
gbc_lblEnrolled_1.gridx = 0;
gbc_lblEnrolled_1.gridy = 1;
getContentPane().add(lblEnrolled_1, gbc_lblEnrolled_1);

panel_1 = new JPanel();
panel_1.setBorder(new LineBorder(UIManager.getColor("Button.shadow")));
GridBagConstraints gbc_panel_1 = new GridBagConstraints();
gbc_panel_1.fill = GridBagConstraints.BOTH;
gbc_panel_1.insets = new Insets(4, 4, 4, 4);
gbc_panel_1.gridx = 1;
gbc_panel_1.gridy = 1;
getContentPane().add(panel_1, gbc_panel_1);
GridBagLayout gbl_panel_1 = new GridBagLayout();
gbl_panel_1.columnWidths = new int[] {0, 0};
gbl_panel_1.rowHeights = new int[] {0, 0};
gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
gbl_panel_1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
panel_1.setLayout(gbl_panel_1);

// Same structure as the total row: a right-anchored value inside its own bordered box, reached
// through getLblEnrolled.
lblEnrolled = new JLabel("0");
GridBagConstraints gbc_lblEnrolled = new GridBagConstraints();
gbc_lblEnrolled.insets = new Insets(2, 2, 2, 2);
gbc_lblEnrolled.anchor = GridBagConstraints.EAST;
gbc_lblEnrolled.gridx = 0;
gbc_lblEnrolled.gridy = 0;
panel_1.add(lblEnrolled, gbc_lblEnrolled);
lblEnrolled.setFont(new Font("Tahoma", Font.PLAIN, 12));

JLabel lblAutoLearning_1 = new JLabel("Auto-learning:");
lblAutoLearning_1.setFont(new Font("Tahoma", Font.PLAIN, 12));
GridBagConstraints gbc_lblAutoLearning_1 = new GridBagConstraints();
gbc_lblAutoLearning_1.anchor = GridBagConstraints.WEST;
gbc_lblAutoLearning_1.insets = new Insets(4, 4, 4, 4);
gbc_lblAutoLearning_1.gridx = 0;
gbc_lblAutoLearning_1.gridy = 2;
getContentPane().add(lblAutoLearning_1, gbc_lblAutoLearning_1);

panel_2 = new JPanel();
panel_2.setBorder(new LineBorder(UIManager.getColor("Button.shadow")));
GridBagConstraints gbc_panel_2 = new GridBagConstraints();
gbc_panel_2.fill = GridBagConstraints.BOTH;
gbc_panel_2.insets = new Insets(4, 4, 4, 4);
gbc_panel_2.gridx = 1;
gbc_panel_2.gridy = 2;
getContentPane().add(panel_2, gbc_panel_2);
GridBagLayout gbl_panel_2 = new GridBagLayout();
gbl_panel_2.columnWidths = new int[] {0, 0};
gbl_panel_2.rowHeights = new int[] {0, 0};
gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
gbl_panel_2.rowWeights = new double[]{0.0, Double.MIN_VALUE};
panel_2.setLayout(gbl_panel_2);

lblAutoLearning = new JLabel("0");
GridBagConstraints gbc_lblAutoLearning = new GridBagConstraints();
gbc_lblAutoLearning.insets = new Insets(2, 2, 2, 2);
gbc_lblAutoLearning.anchor = GridBagConstraints.EAST;
gbc_lblAutoLearning.gridx = 0;
gbc_lblAutoLearning.gridy = 0;
panel_2.add(lblAutoLearning, gbc_lblAutoLearning);
lblAutoLearning.setFont(new Font("Tahoma", Font.PLAIN, 12));

JLabel lblLicenseLimit_1 = new JLabel("License limit:");
lblLicenseLimit_1.setFont(new Font("Tahoma", Font.PLAIN, 12));
GridBagConstraints gbc_lblLicenseLimit_1 = new GridBagConstraints();
gbc_lblLicenseLimit_1.anchor = GridBagConstraints.WEST;
gbc_lblLicenseLimit_1.insets = new Insets(4, 4, 0, 4);
gbc_lblLicenseLimit_1.gridx = 0;
gbc_lblLicenseLimit_1.gridy = 3;
getContentPane().add(lblLicenseLimit_1, gbc_lblLicenseLimit_1);

panel_3 = new JPanel();
panel_3.setBorder(new LineBorder(UIManager.getColor("Button.shadow")));
GridBagConstraints gbc_panel_3 = new GridBagConstraints();
gbc_panel_3.insets = new Insets(4, 4, 4, 4);
gbc_panel_3.fill = GridBagConstraints.BOTH;
gbc_panel_3.gridx = 1;
gbc_panel_3.gridy = 3;
getContentPane().add(panel_3, gbc_panel_3);
GridBagLayout gbl_panel_3 = new GridBagLayout();
gbl_panel_3.columnWidths = new int[] {0, 0};
gbl_panel_3.rowHeights = new int[] {0, 0};
gbl_panel_3.columnWeights = new double[]{1.0, Double.MIN_VALUE};
gbl_panel_3.rowWeights = new double[]{0.0, Double.MIN_VALUE};
panel_3.setLayout(gbl_panel_3);

lblLicenseLimit = new JLabel("0");
GridBagConstraints gbc_lblLicenseLimit = new GridBagConstraints();
gbc_lblLicenseLimit.insets = new Insets(2, 2, 2, 2);
gbc_lblLicenseLimit.anchor = GridBagConstraints.EAST;
gbc_lblLicenseLimit.gridx = 0;
gbc_lblLicenseLimit.gridy = 0;
panel_3.add(lblLicenseLimit, gbc_lblLicenseLimit);
lblLicenseLimit.setFont(new Font("Tahoma", Font.PLAIN, 12));

    }

    /**
     * Returns the live label, so calling setText on it changes what the dialog shows; like any
     * Swing change, do it on the event dispatch thread.
     */
    public JLabel getLblTotal() {
        return lblTotal;
    }
    public JLabel getLblEnrolled() {
        return lblEnrolled;
    }
    public JLabel getLblAutoLearning() {
        return lblAutoLearning;
    }
    public JLabel getLblLicenseLimit() {
        return lblLicenseLimit;
    }
}
