package de.obrebex.PeakQuant.data;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The model for the quantification experiment results table.
 */
@SuppressWarnings("serial")
public class QuantExperiResultsTableModel extends AbstractTableModel {
	/**
	 * the results list
	 */
        private ArrayList<QuantExperiResultsTableElement> resultsList = new ArrayList<QuantExperiResultsTableElement>();

        /**
         * the column names
         */
	private String[] columnNames = { "<html>Experiment<br>Number</html>", "pairs found",
                "median peptides", "arithmetic mean peptides",
                "deviation (%)", "lower bound", "upper bound", "p-value" };

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
	@Override
	public Object getValueAt(int row, int col) {
		// Stays null for a row outside the list or a column past 7.
		Object obj = null;

		if (row >= 0 && row < resultsList.size()) {
			QuantExperiResultsTableElement qerte = resultsList.get(row);

			// The case numbers must follow the order of columnNames. Changing one without the
			// other puts values under the wrong header.
			switch (col) {
			case 0:
				// This value is not stored in the element. The first column shows the 1-based row
				// index, so row 0 reads as 1.
				obj = row + 1;
				break;
			case 1:
                                obj = qerte.getPairsFound();
				break;
			case 2:
                                obj = qerte.getMedianPeptides();
				break;
			case 3:
                                obj = qerte.getArithmeticMeanPeptides();
				break;
			case 4:
                                obj = qerte.getDeviation();
				break;
			case 5:
                                obj = qerte.getLowerBound();
				break;
			case 6:
                                obj = qerte.getUpperBound();
				break;
			case 7:
                                obj = qerte.getPValue();
				break;
			default:
				break;
			}
		}

		return obj;
	}

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getColumnClass(int)
         */
        @Override
	public Class getColumnClass(int c) {
		// The class is read from row 0, and an empty table reports Object. c must be 0 to 7,
		// otherwise getValueAt returns null and getClass throws a NullPointerException. Columns 0
		// and 1 report Integer, the rest Double.
		return getRowCount() == 0 ? Object.class : getValueAt(0, c).getClass();
	}

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getColumnName(int)
         */
        @Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        @Override
	public int getColumnCount() {
		return columnNames.length;
	}

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getRowCount()
         */
        @Override
	public int getRowCount() {
		int count = 0;
		if (resultsList != null) {
			count = resultsList.size();
		}
		return count;
	}

        /**Clear the results list of this model.
         * 
         */
        public void clear() {
            resultsList.clear();
	}

        /**Add a new element to the results list of this model.
         * 
         * @param elem
         */
        public void add(QuantExperiResultsTableElement elem) {
                resultsList.add(elem);
	}

}
