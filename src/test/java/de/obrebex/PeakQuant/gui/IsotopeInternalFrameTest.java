package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calculates compositions and isotope patterns through IsotopeInternalFrame as PeakQuant's
 * Isotope button opens it. Expected compositions are the residue compositions of
 * config/aminoAcids.cfg plus the terminal groups; expected masses use the monoisotopic element
 * masses C 12, H 1.0078250321, N 14.0030740052, O 15.9949146221.
 */
public class IsotopeInternalFrameTest {

	/** peptide: mass composition, as one entry of the result pane reads */
	private static final Pattern ENTRY = Pattern.compile("([A-Z]+): ([\\d.,]+) (C\\d+H\\d+N\\d+O\\d+)");
	/** the monoisotopic peak of a pattern and its abundance in percent */
	private static final Pattern FIRST_PEAK = Pattern.compile("\\[0\\] mass: ([\\d.,]+), abundance: ([\\d.,]+)");

	private String savedProperties;
	private IsotopeInternalFrame frame;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfig();
	}

	@Before
	public void openFrame() {
		// Taken before the description flag is set, so restore() undoes that flag as well.
		savedProperties = Properties.getProperties();
		// the closing "isotoping needed ... milliseconds" line shows the whole text has arrived
		Properties.setExtroDescription(true);
		frame = new IsotopeInternalFrame(new JTextArea());
	}

	@After
	public void restore() {
		frame.dispose();
		Properties.setProperties(savedProperties);
	}

	/**
	 * Job: PEPTIDE with the default termini (hydrogen, free acid) is C34H53N7O15, 799.360, and
	 * its pattern, computed from that composition, is listed as abundances that add up to 100
	 * percent: the monoisotopic peak has all atoms in their lightest isotope.
	 */
	@Test
	public void peptideCompositionMassAndPattern() throws Exception {
		String shown = isotope("PEPTIDE");

		Matcher entry = ENTRY.matcher(shown);
		assertTrue(shown, entry.find());
		assertEquals("C34H53N7O15", entry.group(3));
		// Commas are read as grouping separators and dropped. C34H53N7O15: 408 + 53.41473 +
		// 98.02152 + 239.92372 = 799.35997.
		assertEquals(mass(34, 53, 7, 15), Double.parseDouble(entry.group(2).replace(",", "")), 1e-3);
		// For this composition the lightest-isotope share comes to about 64.8 percent.
		assertFirstPeak(shown, mass(34, 53, 7, 15), lightest(34, 53, 7, 15));
		assertSum(shown);
	}

	/**
	 * Methionine's sulfur is convolved with the four sulfur isotopes alone (94.93 % 32S), not
	 * with selenium's, so the abundances still add up to 100.
	 */
	@Test
	public void sulfurPeptideUsesSulfurAbundances() throws Exception {
		// G C2H3NO, A C3H5NO, M C5H9NOS, K C6H12N2O plus H2O
		String shown = isotope("GAMK");

		// mass() and lightest() know no sulfur, so the 32S mass and its share are added by hand.
		// GAMK sums to C16H29N5O4, plus H2O gives C16H31N5O5.
		assertFirstPeak(shown, mass(16, 31, 5, 5) + 31.97207069, lightest(16, 31, 5, 5) * 0.9493);
		assertSum(shown);
	}

	/** 100 times the chance that every atom is its lightest isotope */
	private static double lightest(int c, int h, int n, int o) {
		// Each factor is the share of the lightest isotope of C, H, N and O, raised to the atom
		// count.
		return 100 * Math.pow(0.9893, c) * Math.pow(0.999885, h) * Math.pow(0.99632, n) * Math.pow(0.99757, o);
	}

	private static void assertFirstPeak(String shown, double mass, double abundance) {
		Matcher first = FIRST_PEAK.matcher(shown);
		assertTrue(shown, first.find());
		assertEquals(shown, mass, Double.parseDouble(first.group(1).replace(",", "")), 1e-3);
		assertEquals(shown, abundance, Double.parseDouble(first.group(2).replace(",", "")), 1e-3);
	}

	private static void assertSum(String shown) {
		Matcher sum = Pattern.compile("sum: (\\S+)").matcher(shown);
		assertTrue(shown, sum.find());
		// Parsed without dropping commas, so the sum must print without a grouping separator.
		assertEquals(100.0, Double.parseDouble(sum.group(1)), 1e-6);
	}

	/**
	 * N-acetyl adds C2H3O and amide NH2 to the residues; N-formyl adds CHO and None nothing.
	 * Peptides sharing a row are taken one by one.
	 */
	@Test
	public void terminalGroupsChangeTheComposition() throws Exception {
		select("N-Acetyl");
		select("Amide");
		// Radio choices persist between runs. N-Formyl then replaces N-Acetyl, and None replaces
		// Amide.
		String acetylAmide = isotope("PEPTIDE");
		select("N-Formyl");
		// The label None occurs more than once. Here the second one is picked, and the expected
		// C35H52N7O15 shows no C-terminal group added.
		select("None", 1);
		String formylNone = isotope("PEPTIDE GG");

		Matcher entry = ENTRY.matcher(acetylAmide);
		assertTrue(acetylAmide, entry.find());
		// Residues of PEPTIDE are C34H51N7O14; adding C2H3O and NH2 gives C36H56N8O15.
		assertEquals("C36H56N8O15", entry.group(3));
		assertEquals(mass(36, 56, 8, 15), Double.parseDouble(entry.group(2).replace(",", "")), 1e-3);
		entry = ENTRY.matcher(formylNone);
		assertTrue(formylNone, entry.find());
		assertEquals("PEPTIDE", entry.group(1));
		assertEquals("C35H52N7O15", entry.group(3));
		// Entries follow input order, so the second find is GG.
		assertTrue(formylNone, entry.find());
		// GG residues C4H6N2O2 plus CHO
		assertEquals("GG", entry.group(1));
		assertEquals("C5H7N2O3", entry.group(3));
		// 60 + 7.05478 + 28.00615 + 47.98474 = 143.04567.
		assertEquals(mass(5, 7, 2, 3), Double.parseDouble(entry.group(2).replace(",", "")), 1e-3);
	}

	private static double mass(int c, int h, int n, int o) {
		return c * 12.0 + h * 1.0078250321 + n * 14.0030740052 + o * 15.9949146221;
	}

	private void select(String text) throws Exception {
		select(text, 0);
	}

	/** Selects the radio button of that label; skip passes over earlier ones of the same label. */
	private void select(String text, int skip) throws Exception {
		TestSupport.click(TestSupport.button(frame, text, skip));
	}

	/** Types the peptides, presses isotope and returns the text the result pane shows. */
	private String isotope(String peptides) throws Exception {
		return TestSupport.typeAndPress(frame, peptides, "isotope");
	}
}
