/*
 * A Swing table model shows a list of Modification objects in eight fixed columns. getValueAt and
 * setValueAt map each column index to a Modification getter or setter. Only the two selection
 * columns can be edited, so table edits reach just the primary and secondary flags. Further
 * methods look up records by full name, count secondary selections and write every record as text.
 * add and clear fire no table events.
 */
package de.obrebex.PeakQuant.data;

import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ModificationTableModel extends AbstractTableModel {

	private ArrayList<Modification> modifications = new ArrayList<Modification>();

	/**
	 * Column order must match the case numbers in getValueAt and setValueAt.
	 */
	private String[] columnNames = {
			"Selected Primary", "Selected Secondary", "Full Name", "Code Name",
			"Sites", "Mono Mass", "Average Mass", "Composition" };

	/**
	 * A column outside 0 to 7 yields null, and a bad row makes ArrayList.get throw
	 * IndexOutOfBoundsException.
	 */
	public Object getValueAt(int row, int col) {
		Object obj = null;

		switch (col) {
		case 0:
			obj = Boolean.valueOf(modifications.get(row).isSelectedPrimary());
			break;
		case 1:
			obj = Boolean.valueOf(modifications.get(row).isSelectedSecondary());
			break;
		case 2:
			obj = modifications.get(row).getFullName();
			break;
		case 3:
			obj = modifications.get(row).getCodeName();
			break;
		case 4:
			// Returns the live list itself, so a default renderer shows its toString, such as "[S,
			// T]".
			obj = modifications.get(row).getSites();
			break;
		case 5:
			obj = Double.valueOf(modifications.get(row).getMonoMass());
			break;
		case 6:
			obj = Double.valueOf(modifications.get(row).getAvgMass());
			break;
		case 7:
			obj = modifications.get(row).getComposition();
			break;
		}

		return obj;
	}

	// other required methods

	public Class getColumnClass(int c) {
		// Takes the class from row 0, and reports Object while the table is empty.
		return getRowCount() == 0 ? Object.class : getValueAt(0, c).getClass();
	}

	public String getColumnName(int col) {
		return columnNames[col].toString();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		int count = 0;

		if (modifications != null)
			count = modifications.size();

		return count;
	}

	public boolean isCellEditable(int row, int col) {
		boolean res = false;

		// only columns 0 and 1 are editable
		if (col == 0 || col == 1) {
			res = true;
		}

		return res;
	}

	/**
	 * Each column expects a matching type: Boolean for 0 and 1, String for 2 to 4, Double for 5
	 * and 6; a wrong type throws ClassCastException and a null Boolean or Double throws
	 * NullPointerException on unboxing.
	 */
	public void setValueAt(Object value, int row, int col) {
		Modification mod = modifications.get(row);
		switch (col) {
		case 0:
			mod.setSelectedPrimary((Boolean) value);
			break;
		case 1:
			mod.setSelectedSecondary((Boolean) value);
			break;
		case 2:
			mod.setFullName((String) value);
			break;
		case 3:
			mod.setCodeName((String) value);
			break;
		case 4:
			// Re-parses the string, so aaSites and the terminus flags are updated as well.
			mod.setSites((String) value);
			break;
		case 5:
			mod.setMonoMass(((Double) value).doubleValue());
			break;
		case 6:
			mod.setAvgMass(((Double) value).doubleValue());
			break;
		case 7:
			mod.setComposition((String) value);
			break;
		}
		// Only the single edited cell is reported to listeners.
		fireTableCellUpdated(row, col);
	}

	public void clear() {
		modifications.clear();
	}
	
	/**
	 * Fires no insert event, so a table already showing the model is not told about the new row.
	 */
	public void add(Modification m) {
		modifications.add(m);
	}

	/**
	 * Linear, exact and case-sensitive match; a null fn throws NullPointerException.
	 */
	public boolean containsFullName(String fn) {
		boolean result = false;
		int size = modifications.size();
		for (int i = 0; i < size; i++) {
			if (fn.equals(modifications.get(i).getFullName())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the first match, so a later record with the same full name cannot be reached here,
	 * and null when none matches.
	 */
	public Modification getModByFullName(String fn) {
		int size = modifications.size();
		for (int i = 0; i < size; i++) {
			Modification mod = modifications.get(i);
			if (fn.equals(mod.getFullName())) {
				return mod;
			}
		}
		return null;
	}

	public int size() {
		return modifications.size();
	}

	public Modification get(int i) {
		return modifications.get(i);
	}

	/**
	 * Each record becomes eight label lines, each ending in "\n\r", and "Selected" reports only
	 * the primary flag; masses pass through nf, so its digit settings decide the precision.
	 */
	public String getModifications(NumberFormat nf) {
		StringBuilder mods = new StringBuilder();

		int size = modifications.size();
		for (int i = 0; i < size; i++) {
			Modification m = modifications.get(i);
			mods.append("Modification: ");
			mods.append(m.getRecordId());
			mods.append("\n\r");

			mods.append("Selected: ");
			mods.append(m.isSelectedPrimary());
			mods.append("\n\r");

			mods.append("CodeName: ");
			mods.append(m.getCodeName());
			mods.append("\n\r");

			mods.append("FullName: ");
			mods.append(m.getFullName());
			mods.append("\n\r");

			mods.append("MonoMass: ");
			mods.append(nf.format(m.getMonoMass()));
			mods.append("\n\r");

			mods.append("AvgMass: ");
			mods.append(nf.format(m.getAvgMass()));
			mods.append("\n\r");

			mods.append("Sites: ");
			mods.append(m.getSitesAsString());
			mods.append("\n\r");

			mods.append("Composition: ");
			mods.append(m.getComposition());
			mods.append("\n\r");
		}

		return mods.toString();
	}

	/**
	 * Gets count of selected secondary modifications.
	 * 
	 * @return the number of selected secondary modifications
	 */
	public int getSelectedSecondaryModificationsCount() {
		int result = 0;
		int size = modifications.size();
		for (int i = 0; i < size; i++) {
			if (modifications.get(i).isSelectedSecondary()) {
				result++;
			}
		}
		return result;
	}

}
