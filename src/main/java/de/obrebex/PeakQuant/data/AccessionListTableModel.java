package de.obrebex.PeakQuant.data;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class AccessionListTableModel extends AbstractTableModel {
    
    private ArrayList<AccessionListTableElement> acTableList = new ArrayList<AccessionListTableElement>();
    private String[] columnNames = { "Count", "Accession", "Lists" };
    
    /**
     * Column 0 is the number of lists, column 1 the accession and column 2 the list numbers; any
     * other column index yields 0.
     */
    public Object getValueAt(int row, int col) {
        // A row outside 0 to getRowCount()-1 throws IndexOutOfBoundsException.
        AccessionListTableElement element = acTableList.get(row);
        if (element != null) {
            switch (col) {
                    case 0: return element.getCount();
                    case 1: return element.getAccession();
                    case 2: return element.getList();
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
        // A column other than 0, 1 or 2 throws ArrayIndexOutOfBoundsException.
        return columnNames[col].toString();
    }
    
    public int getColumnCount () {
        return columnNames.length;
    } 
    
    public int getRowCount() {
        return acTableList.size();
    }
    
    /**
     * Duplicate accessions are not merged; each call adds a new row.
     */
    public void add(String ac, ArrayList<Byte> lists){
        // Neither this nor clear fires a table-model event, so listening views must be told of the
        // change separately.
        acTableList.add(new AccessionListTableElement(ac, lists));
    }
    
    public void clear(){
        acTableList.clear();
    }
    
}
