package de.obrebex.PeakQuant.data;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another table model sorted by one column. Sorting status per column is
 * DESCENDING (-1), NOT_SORTED (0) or ASCENDING (1). A click on a header column of the attached
 * JTableHeader sorts by that column, and further clicks on it go on ascending, descending, not
 * sorted. Numbers are compared by value, other values of one class by compareTo, the rest by
 * their text; null comes first. Equal rows keep the order of the wrapped model. Row indices given
 * to this model are view rows; modelIndex turns them into rows of the wrapped model.
 */
public class TableSorter extends AbstractTableModel {

	public static final int DESCENDING = -1;
	public static final int NOT_SORTED = 0;
	public static final int ASCENDING = 1;

	private TableModel tableModel;
	private JTableHeader tableHeader;
	private TableCellRenderer headerRenderer;

	private int sortingColumn = -1;
	private int sortingStatus = NOT_SORTED;

	// view row -> model row; null until needed, cleared on every change
	private int[] viewToModel;

	/**
	 * Every change in the wrapped model invalidates the row mapping, whatever kind of event it is.
	 */
	private TableModelListener tableModelListener = new TableModelListener() {
		public void tableChanged(TableModelEvent e) {
			// The mapping is dropped before the event is passed on, because listeners that read
			// rows in response must already see the new order.
			viewToModel = null;
			if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
				fireTableStructureChanged();
			} else if (sortingStatus == NOT_SORTED) {
				fireTableChanged(new TableModelEvent(TableSorter.this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
			} else {
				// rows may have moved, so the whole view is redrawn
				fireTableDataChanged();
			}
		}
	};

	private MouseAdapter headerMouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			TableColumnModel columnModel = tableHeader.getColumnModel();
			// Returns -1 for a click right of the last column, which is ignored.
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			if (viewColumn == -1) {
				return;
			}
			// The user may drag header columns into another order; sorting works on the model
			// index, not the view position.
			int column = columnModel.getColumn(viewColumn).getModelIndex();
			// A newly clicked column always starts ascending, whatever the previous column's
			// status was.
			if (column != sortingColumn) {
				setSortingStatus(column, ASCENDING);
			} else if (sortingStatus == ASCENDING) {
				setSortingStatus(column, DESCENDING);
			} else if (sortingStatus == DESCENDING) {
				setSortingStatus(column, NOT_SORTED);
			} else {
				setSortingStatus(column, ASCENDING);
			}
		}
	};

	public TableSorter(TableModel tableModel) {
		setTableModel(tableModel);
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	/**
	 * wraps another model; the sorting status stays as it was
	 * 
	 * @param tableModel the new model to show sorted
	 */
	public void setTableModel(TableModel tableModel) {
		if (this.tableModel != null) {
			this.tableModel.removeTableModelListener(tableModelListener);
		}
		this.tableModel = tableModel;
		// The model must not be null. The old model's listener is removed first, so it no longer
		// clears this mapping.
		tableModel.addTableModelListener(tableModelListener);
		viewToModel = null;
		fireTableStructureChanged();
	}

	/**
	 * attaches the header whose clicks sort this model and which shows the sorting direction
	 * 
	 * @param tableHeader the header of the JTable showing this model
	 */
	public void setTableHeader(JTableHeader tableHeader) {
		if (this.tableHeader != null) {
			this.tableHeader.removeMouseListener(headerMouseListener);
			// The renderer saved from the previous header is put back, so that header stops
			// drawing this model's sort icons.
			this.tableHeader.setDefaultRenderer(headerRenderer);
		}
		this.tableHeader = tableHeader;
		// The header's own renderer is kept and wrapped, so the look and feel stays and only the
		// arrow icon is added.
		headerRenderer = tableHeader.getDefaultRenderer();
		tableHeader.addMouseListener(headerMouseListener);
		tableHeader.setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component comp = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if (comp instanceof JLabel) {
					JLabel label = (JLabel) comp;
					label.setHorizontalTextPosition(JLabel.LEFT);
					// The renderer component is reused for every column, so the icon is cleared
					// each time; otherwise an arrow would stay on columns that are no longer
					// sorted.
					label.setIcon(null);
					// column is a view index here and has to be converted before it is compared
					// with the model column in sortingColumn.
					if (table != null && table.convertColumnIndexToModel(column) == sortingColumn) {
						if (sortingStatus == ASCENDING) {
							label.setIcon(UIManager.getIcon("Table.ascendingSortIcon"));
						} else if (sortingStatus == DESCENDING) {
							label.setIcon(UIManager.getIcon("Table.descendingSortIcon"));
						}
					}
				}
				return comp;
			}
		});
		tableHeader.repaint();
	}

	/**
	 * sorts by the given column
	 * 
	 * @param column the column of the wrapped model
	 * @param status DESCENDING (-1), NOT_SORTED (0) or ASCENDING (1)
	 */
	public void setSortingStatus(int column, int status) {
		sortingColumn = column;
		sortingStatus = status;
		// status multiplies every comparison result, so only -1, 0 and 1 give the documented
		// orders.
		viewToModel = null;
		fireTableDataChanged();
		if (tableHeader != null) {
			tableHeader.repaint();
		}
	}

	/**
	 * @param viewRow a row as shown
	 * @return the row of the wrapped model shown there
	 */
	public int modelIndex(int viewRow) {
		return getViewToModel()[viewRow];
	}

	private int[] getViewToModel() {
		int rowCount = tableModel.getRowCount();
		// Also rebuilt when the row count no longer matches, so a stale mapping never indexes past
		// the end of the model.
		if (viewToModel == null || viewToModel.length != rowCount) {
			Integer[] rows = new Integer[rowCount];
			for (int i = 0; i < rowCount; i++) {
				rows[i] = Integer.valueOf(i);
			}
			if (sortingStatus != NOT_SORTED) {
				// Copied into finals so the comparator uses the status that was current when the
				// sort started.
				final int column = sortingColumn;
				final int direction = sortingStatus;
				// Arrays.sort on objects is stable, so equal rows keep the model order
				Arrays.sort(rows, new Comparator<Integer>() {
					public int compare(Integer r1, Integer r2) {
						// Multiplying by the direction reverses the order but keeps ties at 0, so
						// equal rows also stay stable when descending. Example: 3 against 5 gives
						// -1, and DESCENDING turns that into 1.
						return direction * compareValues(tableModel.getValueAt(r1.intValue(), column), tableModel.getValueAt(r2.intValue(), column));
					}
				});
			}
			viewToModel = new int[rowCount];
			for (int i = 0; i < rowCount; i++) {
				viewToModel[i] = rows[i].intValue();
			}
		}
		return viewToModel;
	}

	private static int compareValues(Object o1, Object o2) {
		if (o1 == null) {
			return (o2 == null) ? 0 : -1;
		}
		if (o2 == null) {
			return 1;
		}
		if (o1 instanceof Number && o2 instanceof Number) {
			// Mixed number types are compared by their double values, e.g. Integer 3 against
			// Double 2.5 gives 3.0 > 2.5.
			return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
		}
		// The same-class check keeps compareTo from being called with a different type, which
		// would throw ClassCastException.
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
			return ((Comparable) o1).compareTo(o2);
		}
		// Text comparison is by character, so "10" sorts before "9".
		return o1.toString().compareTo(o2.toString());
	}

	// TableModel, with rows mapped to the wrapped model

	public int getRowCount() {
		return tableModel.getRowCount();
	}

	public int getColumnCount() {
		return tableModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	/**
	 * Column indices pass through unchanged; only rows are mapped.
	 */
	public Class getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		// row is a view row and is mapped to the model row before the wrapped model is asked.
		return tableModel.isCellEditable(modelIndex(row), column);
	}

	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(modelIndex(row), column);
	}

	public void setValueAt(Object aValue, int row, int column) {
		tableModel.setValueAt(aValue, modelIndex(row), column);
	}
}
