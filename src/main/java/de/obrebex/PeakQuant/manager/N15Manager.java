package de.obrebex.PeakQuant.manager;

import de.obrebex.PeakQuant.data.N15TableModel;

/**
 * Class to manage N15 Parameters
 */
public class N15Manager {
	
	/**
	 * Table to store N15 Data
	 */
	private static N15TableModel n15Table = new N15TableModel();
	
	/**
	 * Calculate the label Shifts
	 */
	public static void set15NShiftCalc(){
		// Recalculates the shifts inside the single shared table; all callers see the same table.
		n15Table.setAminoAcidTable();
	}
	
	/**
	 * Getter method, get the N15Table
	 * @return the N15Table
	 */
	public static N15TableModel get15NTable(){
		return n15Table;
	}
	
	/**
	 * Calculate and getter method, calculate the weight of N atom calculated from 
	 * the labels of all aminoacids in the N15 table.
	 * @return the average weight of N atom according to all aminoacids labels.
	 */
	public static double calculate15NFactor(){
		return n15Table.calculate15NFactor();
	}
}
