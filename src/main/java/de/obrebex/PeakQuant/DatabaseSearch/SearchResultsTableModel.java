/*
 * Swing table model that shows the per-protein results that Search adds through the
 * package-private add. It has five fixed column names, and getValueAt maps each column index to a
 * ProteinInfo4 getter.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class SearchResultsTableModel extends AbstractTableModel {

		private ArrayList<ProteinInfo4> resultList;
		private String[] columnNames;
		
		
		public SearchResultsTableModel() {
			
			resultList = new ArrayList<ProteinInfo4>();
			columnNames = new String[]{"#",
                    " Protein Header",
                    "Sequence Length",
                    "Number of Hits",
                    "Score"};

		}
		
		@Override
		public Object getValueAt(int row, int col) {
			
			ProteinInfo4 pi = resultList.get(row);
			if (pi != null) {
                switch (col) {
                    // Column 0 is a 1-based row number derived from the index, not stored data.
                    case 0: return row+1;
                    case 1: return pi.getProteinAccession();
                    case 2: return pi.getProteinSequenceLength();
                    case 3: return pi.getCounter();
                    case 4: return pi.getScore();
                    // Column indices above 4 yield 0.
                    default: return 0;
                }
            } else {
                // A null entry in the list is returned as null for every column.
                return pi;
            }
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return resultList.size();
		}
		
		/**
		 * Derives the column type from row 0; a model with no rows reports Object.
		 */
		@Override
		public Class getColumnClass(int c) {
	        return getRowCount() == 0 ? Object.class : getValueAt(0, c).getClass();
	    }
		

		@Override
	    public String getColumnName(int col) {
	       return columnNames[col].toString();
	    }
	    
	    void add(ProteinInfo4 pi) {
	    	resultList.add(pi);
	    }
	    
	    public ProteinInfo4 get(int i) {
	       return resultList.get(i);
	    }
	    
	    public int size() {
	       return resultList.size();
	    }
	}
