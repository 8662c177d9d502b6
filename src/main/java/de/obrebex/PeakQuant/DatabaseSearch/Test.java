/*
 * Standalone Swing demo. It opens a window with a two-row, three-column table of fixed strings and
 * uses none of the search classes.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Test {

	  public static void main(String[] args) {
	    JFrame f = new JFrame("easy table");
	    // Closing the window exits the JVM.
	    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    Container content = f.getContentPane();

	    Vector vecCols = new Vector();
	    Vector vecRows = new Vector();
	    Vector vecOneRow = null;

	    vecCols.add("bla");
	    vecCols.add("bli");
	    vecCols.add("blu");

	    vecOneRow = new Vector();
	    vecOneRow.add("A");
	    vecOneRow.add("B");
	    vecOneRow.add("C");
	    vecRows.add(vecOneRow);

	    vecOneRow = new Vector();
	    vecOneRow.add("AA");
	    vecOneRow.add("BB");
	    vecOneRow.add("CC");
	    vecRows.add(vecOneRow);

	    // JTable's Vector constructor takes the row vectors first and the column names second;
	    // each inner vector supplies one row's cells in column order.
	    JTable table = new JTable(vecRows, vecCols);
	    JScrollPane scrollPane = new JScrollPane(table);
	    content.add(scrollPane, BorderLayout.CENTER);
	    
	    // The frame is sized before it is made visible, so it first appears at 300 by 200 pixels.
	    f.setSize(300, 200);
	    f.setVisible(true);
	  }
	}
