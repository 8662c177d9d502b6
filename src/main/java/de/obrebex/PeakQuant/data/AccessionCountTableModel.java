/*
 * Swing table model of accession and count pairs, with the count in column 0 and the accession in
 * column 1. add appends rows in call order, and clear removes them all at once. Neither method
 * fires a table-model event itself.
 */
package de.obrebex.PeakQuant.data;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class AccessionCountTableModel extends AbstractTableModel {
    
    private ArrayList<AccessionCountTableElement> acTableList = new ArrayList<AccessionCountTableElement>();
    private String[] columnNames = { "Count", "Accession" };
    
    /**
     * Column indexes other than 0 and 1 fall through the switch and yield 0.
     */
    public Object getValueAt(int row, int col) {
        AccessionCountTableElement element = acTableList.get(row);
        if (element != null) {
            switch (col) {
                    case 0: return element.getCount();
                    case 1: return element.getAccession();
            }
            return 0;
        } else return element;
    }
    
    /**
     * Reads row 0 to find the class; an empty list reports Object.
     */
    public Class getColumnClass(int c) {
            return getRowCount() == 0 ? Object.class : getValueAt(0, c).getClass();
    }
    
    public String getColumnName(int col) {
        return columnNames[col].toString();
    }
    
    public int getColumnCount () {
        return columnNames.length;
    } 
    
    public int getRowCount() {
        return acTableList.size();
    }
    
    public AccessionCountTableElement getElement(int i){
        return acTableList.get(i);
    }

    /**
     * The accession is not checked against existing rows, so adding the same accession twice gives
     * two rows.
     */
    public void add(String ac, int count){
        acTableList.add(new AccessionCountTableElement(ac, count));
    }
    
    public void clear(){
        acTableList.clear();
    }
    
}
