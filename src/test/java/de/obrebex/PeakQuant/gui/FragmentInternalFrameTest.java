package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fragments a typed peptide through FragmentInternalFrame as PeakQuant's Fragment button opens it.
 * Expected ion masses come from the monoisotopic residue masses of config/aminoAcids.cfg:
 * b(i) = first i residues + H+, y(i) = last i residues + H2O + H+, a = b - CO, and a doubly
 * charged ion carries one more H+ and is halved. The program adds hydrogen atoms (1.00783) where
 * a proton (1.00728) belongs, which stays within the 0.001 tolerance.
 */
public class FragmentInternalFrameTest {

	// PEPTIDE, residue by residue, monoisotopic masses from config/aminoAcids.cfg
	private static final double[] PEPTIDE = {97.05276, 129.04259, 97.05276, 101.04768, 113.08406, 115.02694, 129.04259};
	private static final double PROTON = 1.00727646681;
	private static final double WATER = 18.0105646863;
	private static final double CO = 27.9949146221;
	/** mass, sequence, [type index ion], [charge] of one line of the result pane */
	private static final Pattern LINE = Pattern.compile("(\\d+\\.\\d+)\\s+([A-Z]+)\\s+\\[(\\S+?)(\\d+) ion\\]\\[([+-]?\\d+)\\]");

	private String savedProperties;
	private FragmentInternalFrame frame;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfig();
	}

	@Before
	public void openFrame() {
		savedProperties = Properties.getProperties();
		Properties.setAverage(false);
		Properties.setUseNumberFormatting(false);
		frame = new FragmentInternalFrame(new JTextArea());
	}

	@After
	public void restore() {
		frame.dispose();
		Properties.setProperties(savedProperties);
	}

	/**
	 * Job: the b and y ions of PEPTIDE with the shipped settings, which hide the first and last
	 * N-terminal ion and the last C-terminal ion.
	 */
	@Test
	public void bAndYIonsOfAShortPeptide() throws Exception {
		Map<String, Double> ions = fragment("PEPTIDE");

		assertEquals("[b2, b3, b4, b5, b6, y1, y2, y3, y4, y5, y6]", ions.keySet().toString());
		for (int i = 2; i <= 6; i++) {
			assertEquals("b" + i, b(i), ions.get("b" + i), 1e-3);
		}
		for (int i = 1; i <= 6; i++) {
			assertEquals("y" + i, y(i), ions.get("y" + i), 1e-3);
		}
	}

	/** The first and last ion of each series are shown only when their flags are on. */
	@Test
	public void firstAndLastIonFlags() throws Exception {
		Properties.setShowNTermFirstIon(true);
		Properties.setShowCTermFirstIon(false);
		Properties.setShowCTermLastIon(true);

		Map<String, Double> ions = fragment("PEPTIDE");

		assertEquals("[b1, b2, b3, b4, b5, b6, y2, y3, y4, y5, y6, y7]", ions.keySet().toString());
		assertEquals(b(1), ions.get("b1"), 1e-3);
		assertEquals(y(7), ions.get("y7"), 1e-3);
	}

	/**
	 * Doubly charged a and b ions are (ion + H+) / 2; unlike the singly charged series they obey
	 * the low mass limit.
	 */
	@Test
	public void doublyChargedSeriesHonourTheLowMassLimit() throws Exception {
		Properties.setShowBIons(false);
		Properties.setShowYIons(false);
		Properties.setShowAPlusPlusIons(true);
		Properties.setShowBPlusPlusIons(true);
		Properties.setDiscardLowMasses(true);
		// a2++ = 100.06 and b2++ = 114.06 fall below, a3++ = 148.58 stays
		Properties.setDiscardLowMass(120f);

		Map<String, Double> ions = fragment("PEPTIDE");

		assertEquals("[a++3, a++4, a++5, a++6, b++3, b++4, b++5, b++6]", ions.keySet().toString());
		for (int i = 3; i <= 6; i++) {
			assertEquals("a++" + i, (b(i) - CO + PROTON) / 2, ions.get("a++" + i), 1e-3);
			assertEquals("b++" + i, (b(i) + PROTON) / 2, ions.get("b++" + i), 1e-3);
		}
	}

	/** In the mass and count style, each of the three equal ions of three equal records counts three. */
	@Test
	public void equalIonsCountEachOther() throws Exception {
		Properties.setOutputStyle((byte) 1);

		String shown = TestSupport.typeAndPress(frame, ">a\nPEPTIDE\n>b\nPEPTIDE\n>c\nPEPTIDE", "fragment");

		Matcher m = Pattern.compile("(?m)^\\d+\\.\\d+ (\\d+)$").matcher(shown);
		List<String> counts = new ArrayList<String>();
		while (m.find()) {
			counts.add(m.group(1));
		}
		assertEquals(shown, 33, counts.size());
		assertEquals(shown, Collections.nCopies(33, "3"), counts);
	}

	private static double b(int i) {
		double mass = PROTON;
		for (int k = 0; k < i; k++) {
			mass += PEPTIDE[k];
		}
		return mass;
	}

	private static double y(int i) {
		double mass = WATER + PROTON;
		for (int k = PEPTIDE.length - i; k < PEPTIDE.length; k++) {
			mass += PEPTIDE[k];
		}
		return mass;
	}

	/** Types the peptide, presses fragment and returns ion name (type + index) to mass. */
	private Map<String, Double> fragment(String peptide) throws Exception {
		// the closing "fragmentation needed ... milliseconds" line shows the whole text has arrived
		String shown = TestSupport.typeAndPress(frame, peptide, "fragment");
		Map<String, Double> ions = new TreeMap<String, Double>();
		Matcher m = LINE.matcher(shown);
		while (m.find()) {
			ions.put(m.group(3) + m.group(4), Double.valueOf(m.group(1)));
		}
		return ions;
	}
}
