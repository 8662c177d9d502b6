package de.obrebex.PeakQuant.gui;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;

/**
 * Formats numbers like DecimalTableCellRenderer and colours ratios: green above the up regulation
 * factor, red below the down regulation factor, the table's own colour otherwise. Both factors are
 * compared with the value directly, so a down regulation factor of 0.5 marks ratios below 0.5.
 */
public class ColoredDecimalTableCellRenderer extends DecimalTableCellRenderer {

    /**
     * The float factors are compared with the value as doubles. A value equal to a factor keeps
     * the table colour.
     */
    float upFactor;
    float downFactor;

    public ColoredDecimalTableCellRenderer(NumberFormat nf, float upFactor, float downFactor) {
        super(nf);
        this.upFactor = upFactor;
        this.downFactor = downFactor;
    }

    public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, column);
        // The foreground is set on every call, because the renderer is shared by all cells.
        if (value instanceof Number && ((Number) value).doubleValue() > upFactor) {
            // The up test comes first, so if downFactor exceeds upFactor, a value above both is
            // shown green.
            comp.setForeground(Color.GREEN);
        } else if (value instanceof Number && ((Number) value).doubleValue() < downFactor) {
            comp.setForeground(Color.RED);
        } else {
            comp.setForeground(isSelected ? jTable.getSelectionForeground() : jTable.getForeground());
        }
        return comp;
    }
}
