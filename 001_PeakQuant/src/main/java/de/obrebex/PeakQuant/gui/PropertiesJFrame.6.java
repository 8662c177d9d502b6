package de.obrebex.PeakQuant.gui;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public class PropertiesJFrame extends JFrame {

	private JTabbedPane jTabbedPane;
	
	/**
	 * This method disables some of the tabs in the settings window to
	 * disable non pair finding functionalities
	 */
	public void hideNonFindPairsFunctions() {
		// Tabs are addressed by position, so the pane needs at least nine; tab 6 stays enabled.
		jTabbedPane.setEnabledAt(5, false);
		
		jTabbedPane.setEnabledAt(7, false);
		jTabbedPane.setEnabledAt(8, false);
	}
}
