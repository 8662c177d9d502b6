package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.EnzymeManager;
import de.obrebex.PeakQuant.manager.N15Manager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 15N shift calculation window needs a PeakQuant, which ends the program at start, so this
 * starts behind it: the digest settings PeakQuant.digestFastaFor15NCalc makes, the digest window's
 * digestFastaFor15NCalc and N15Manager.calculate15NFactor.
 */
public class N15ShiftCalculationTest {

	/** Also after the test, so later tests find the shipped settings again. */
	@Before
	@After
	public void loadConfig() {
		TestSupport.reloadConfig();
	}

	/**
	 * Tryptic peptides of GK and MKR: GK, MK, R, that is G, 2 K, M, R with 1 + 4 + 1 + 4 = 10
	 * N atoms and 57.02146 + 2 * 128.09496 + 131.04049 + 156.10111 = 600.35298 Da. With every N
	 * as 15N the mass grows by 10 * 0.9970348932, a factor of 1 + 9.970348932 / 600.35298 =
	 * 1.01660748.
	 */
	@Test
	public void factorOfDigestedFasta() throws Exception {
		EnzymeManager.setEnzymeValues("Trypsin");
		// These settings mirror what PeakQuant.digestFastaFor15NCalc sets before digesting.
		// Counting amino acids supplies the N atoms the factor needs.
		Properties.setSortBySize(false);
		Properties.setSortAscending(true);
		Properties.setOutputStyle((byte) 1);
		Properties.setIntroDescription(false);
		Properties.setPeptideDisplay(false);
		Properties.setExtroDescription(false);
		Properties.setCountAminoAcids(true);
		// Zero missed cleavages keeps the peptides to GK, MK and R, as the expected factor counts
		// them.
		Properties.setMissedCleavages(0);

		// The returned text is not needed. The factor is computed afterwards from the state the
		// digest leaves.
		TestSupport.digest(">a\nGK\n>b\nMKR\n");

		// 9.970348932 / 600.35298 = 0.0166074780. The 1e-9 tolerance needs the residue masses to
		// match to that precision.
		assertEquals(1.0166074780, N15Manager.calculate15NFactor(), 1e-9);
	}
}
