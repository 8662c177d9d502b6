/*
 * Swing table model that lists every amino acid known to AminoAcidManager with its nitrogen count,
 * monoisotopic mass and 15N-labelled mass. calculate15NFactor weights each residue's relative 15N
 * shift by its share of total residue mass and fills in the remaining columns. setAminoAcidTable
 * must run first to fill the rows, and calculate15NFactor must run before the count and portion
 * columns show anything but zero.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.manager.AminoAcidManager;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class N15TableModel extends AbstractTableModel {
    
    private ArrayList<N15TableElement> n15TableList = new ArrayList<N15TableElement>();

    private String[] columnNames = { "Name1",
    		"# N atoms",
    		"N14 Mass",
    		"15N Mass",
    		"Rel. Mass Shift %",
    		"Absolute Count",
    		"Count %",
    		"Abs.Mass Portion of 100 AAs",
    		"Rel.Mass Portion %",
    		"Resulting Mass Shift" };

    private double[] expectedShifts = new double[2];

    
    /**
     * Column order follows columnNames; a column index outside 0 to 9 returns the Integer 0.
     */
    public Object getValueAt(int row, int col) {
    	N15TableElement element = n15TableList.get(row);
        if (element != null) {
            switch (col) {
                case 0: return element.getName1();
                case 1: return element.getNNumber();
                case 2: return element.getMono();
                case 3: return element.getMassShiftAbs();
                case 4: return element.getMassShiftRel();
                case 5: return element.getAbsCount();
                case 6: return element.getRelCount();
                case 7: return element.getMass100AAs();
                case 8: return element.getMassRel();
                case 9: return element.getResultingMassShift();
            }
        } else {
        	return element;
        }
        return 0;
    }

    
    /**
     * Reads row 0, so an empty table reports Object.
     */
    public Class getColumnClass(int c) {
    	return getRowCount() == 0 ? Object.class : getValueAt(0, c).getClass();
    }

    
    public String getColumnName(int col) {
        return columnNames[col].toString();
    }

    
	public int getColumnCount() {
		return columnNames.length;
	}
    
	public int getRowCount() {
		return n15TableList.size();
	}
    
	/**
	 * Discards the previous rows, which also drops any values calculate15NFactor had set on them.
	 */
	public void setAminoAcidTable() {
		int size = AminoAcidManager.getAminoAcidsNumber();
		n15TableList = new ArrayList<N15TableElement>();
		
		for (int i=0; i<size; i++) {
			AminoAcid aa = AminoAcidManager.getAminoAcid( i );
			N15TableElement element = new N15TableElement( aa );
			n15TableList.add( element );
		}
	}
	
	public N15TableElement getElement(int i) {
		return  n15TableList.get(i);
	}
	
	// Here's the actual 'work':
	public double calculate15NFactor() {
			long absCountSum = 0;
			
			int size = n15TableList.size();
			for(int i=0; i<size; i++) {
				N15TableElement el = n15TableList.get(i);
				// Counts come from each amino acid's own count, not from the element's absCount
				// field set by setAbsCount.
				absCountSum += el.getAbsCount();
			}
			double mass100AAsSum = 0.0;
			// Relative Count of each element, '100 AA Mass Portions' and the sum of them
			for(int i=0; i<size; i++) {
				N15TableElement el = n15TableList.get(i);
				el.setRelCount((100.0 * el.getAbsCount()) / absCountSum);
				el.setMass100AAs(el.getRelCount() * el.getMono());
				mass100AAsSum += el.getMass100AAs();
			}
			// Relative Mass Portion of each element (in percent) and resulting Mass Shift
			double overallMassShift = 0.0;
			for(int i=0; i<size; i++) {
				N15TableElement el = n15TableList.get(i);
				el.setMassRel((double) (100 * el.getMass100AAs()) / mass100AAsSum);
				el.setResultingMassShift((double) (el.getMassRel() * el.getMassShiftRel()));
				overallMassShift += el.getResultingMassShift();
			}
			return (double) (overallMassShift / 100.);
	}

}
