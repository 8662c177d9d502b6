package de.obrebex.PeakQuant.data;

import java.util.TreeSet;

/**
 * A sorted set of input lines that also keeps the number of the input list it was built from and
 * the number of lines read before duplicates were dropped.
 */
public class TreeSetWithCount extends TreeSet<String> {
	private int listNumber;
	/**
	 * Stays 0 until set. size() can be lower than this count, because duplicate lines are dropped
	 * from the set.
	 */
	private int rowCount = 0;
	
	public TreeSetWithCount(int listNumber){
		this.listNumber = listNumber;
	}
	
	public int getListNumber(){
		return listNumber;
	}
	
	public void setRowCount(int rowCount){
		this.rowCount = rowCount;
	}
	
	public int getRowCount(){
		return rowCount;
	}
}
