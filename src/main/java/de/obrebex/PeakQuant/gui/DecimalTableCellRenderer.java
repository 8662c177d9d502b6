/*
 * Table cell renderer that right-aligns every cell and writes Float and Double values through a
 * replaceable NumberFormat; all other values keep their default text.
 */
package de.obrebex.PeakQuant.gui;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;

public class DecimalTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

    NumberFormat formatter;

    public DecimalTableCellRenderer(NumberFormat nf) {
        formatter = nf;
        setHorizontalAlignment(JLabel.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, column);
        // The superclass has already set the text from the value; only Float and Double overwrite
        // it, so integers and strings appear unformatted.
        if (value instanceof Float) {
            ((JLabel) comp).setText(formatter.format(((Float) value).floatValue()));
        } else if (value instanceof Double) {
            ((JLabel) comp).setText(formatter.format(((Double) value).doubleValue()));
        }
        return comp;
    }

    /**
     * The new format applies from the next paint; nothing is repainted here.
     */
    public void setNumberFormat(NumberFormat nf) {
        formatter = nf;
    }
}
