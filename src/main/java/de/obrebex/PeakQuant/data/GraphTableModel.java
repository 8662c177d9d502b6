/*
 * Table model that reports no rows or columns; every value and graph-range accessor returns null
 * or zero whatever its arguments, so anything sizing a plot from it gets an empty range.
 */
package de.obrebex.PeakQuant.data;

import java.io.Serializable;

import javax.swing.table.AbstractTableModel;

public class GraphTableModel extends AbstractTableModel implements Serializable{
  public GraphTableModel(){}
	
  public Object getValueAt(int n, int r){
    return null;
  }
  
  public int getColumnCount(){
    return 0;
  }
	
  public int getRowCount(){
    return 0;
  }
  
  public float getMaxX(){
    return 0;
  }
  
  public long getMaxY(){
    return 0;
  }
  
  public long getMinY(){
    return 0;
  }
  
  public int getMaxIndex(){
    return 0;
  }
  
  public int getMinIndex(){
    return 0;
  }
}
