package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.EnzymeManager;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EnzymeJFrameTest {

	/** Also after the test, so later tests find the shipped settings again. */
	@Before
	@After
	public void loadConfig() {
		// A reload rather than a load, because the test changes the Trypsin entry in memory.
		TestSupport.reloadConfig();
	}

	/**
	 * Trypsin (KR, C-terminal) is in use; in the window its cleavages become "K" and Apply is
	 * pressed. The digest of AKGRCKMK then cuts after K only: AK, GRCK, MK (heaviest first)
	 * instead of AK, GR, CK, MK.
	 */
	@Test
	public void changedEnzymeAppliedInWindowCutsTheDigest() throws Exception {
		EnzymeManager.setEnzymeValues("Trypsin");
		EnzymeJFrame frame = new EnzymeJFrame();
		JTextArea text = TestSupport.find(frame, JTextArea.class);
		// If the shown text lacks "cleavage: KR", replace changes nothing and the assertion on
		// get(0) fails.
		text.setText(text.getText().replace("cleavage: KR", "cleavage: K"));
		TestSupport.button(frame, "Apply").doClick();

		assertEquals("K", EnzymeManager.get(0).getCleavages());
		Properties.setOutputStyle((byte) 2); // one sequence a line
		// Carriage returns are stripped so line ends compare equal on every platform.
		assertEquals("GRCK\nMK\nAK\n", TestSupport.digest(">p\nAKGRCKMK\n").replace("\r", ""));
		frame.dispose();
	}
}
