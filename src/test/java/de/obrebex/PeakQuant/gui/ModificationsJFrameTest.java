package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.EnzymeManager;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ModificationsJFrameTest {

	/** Also after the test, so later tests find the shipped settings again. */
	@Before
	@After
	public void loadConfig() {
		// Config is reloaded both before and after because the Apply below changes the shared
		// modification settings.
		TestSupport.reloadConfig();
	}

	/**
	 * Methionine Oxidation (on M, +15.994915 monoisotopic) is ticked as primary in the window and
	 * Apply is pressed. A tryptic digest of GRMK then gives MK twice, unmodified and oxidized:
	 * M 131.04049 + K 128.09496 + water 18.0105646863 = 277.1460147 and 293.1409297.
	 */
	@Test
	public void selectedModificationAppearsInDigest() throws Exception {
		EnzymeManager.setEnzymeValues("Trypsin");
		Properties.setAverage(false);
		ModificationsJFrame frame = new ModificationsJFrame();
		JTable table = TestSupport.find(frame, JTable.class);
		for (int row = 0; row < table.getRowCount(); row++) {
			// Column 2 holds the name and column 0 the tick box. Every row with that name is
			// ticked.
			if ("Methionine Oxidation".equals(table.getValueAt(row, 2))) {
				table.setValueAt(Boolean.TRUE, row, 0);
			}
		}
		// Apply has to come before the digest, or the digest runs without the modification.
		TestSupport.button(frame, "Apply").doClick();

		Properties.setOutputStyle((byte) 1); // mass and "1.0" a line, heaviest first
		Properties.setUseNumberFormatting(false); // full masses, not the one-decimal DTA format
		String[] tokens = TestSupport.digest(">p\nGRMK\n").trim().split("\\s+");
		// Three peptides, each one mass and "1.0". GR (57.02146 + 156.10111 + 18.01056 =
		// 231.13313) is the lightest, so it comes last.
		assertEquals(6, tokens.length);
		assertEquals(293.1409297, Double.parseDouble(tokens[0]), 1e-3);
		assertEquals(277.1460147, Double.parseDouble(tokens[2]), 1e-3);
		frame.dispose();
	}
}
