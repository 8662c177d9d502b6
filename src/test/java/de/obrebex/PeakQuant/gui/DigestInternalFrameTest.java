package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Digests through DigestInternalFrame as PeakQuant's Digest button opens it: the enzyme is picked
 * in the frame's combo box, the sequence typed in (or a FASTA file chosen in Digest FASTA...), and
 * the clean, digest and sort threads do the rest.
 * Expected masses are sums of the monoisotopic residue masses of config/aminoAcids.cfg plus one
 * water (H2O = 2 * 1.0078250321 + 15.9949146221).
 */
public class DigestInternalFrameTest {

	// monoisotopic residue masses as config/aminoAcids.cfg gives them
	private static final Map<Character, Double> MONO = new LinkedHashMap<Character, Double>();
	static {
		MONO.put('A', 71.03711);
		MONO.put('D', 115.02694);
		MONO.put('E', 129.04259);
		MONO.put('F', 147.06841);
		MONO.put('G', 57.02146);
		MONO.put('K', 128.09496);
		MONO.put('L', 113.08406);
		MONO.put('P', 97.05276);
		MONO.put('R', 156.10111);
		MONO.put('S', 87.03203);
	}
	private static final double WATER = 18.0105646863;
	/** the ion's charge carrier; the program adds a hydrogen atom (1.00783), within 0.001 of it */
	private static final double PROTON = 1.00727646681;
	/** mass, count, sequence and [charge] of one output line, in the pane or in the HTML file */
	private static final Pattern LINE = Pattern.compile("(\\d+\\.\\d+(?:E\\d+)?)\\s+\\d+\\s+([A-Z]+)\\s+(?:<[^>]*>)*\\[([+-]?\\d+)\\]");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String savedProperties;
	private DigestInternalFrame frame;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfig();
	}

	@Before
	public void openFrame() throws Exception {
		savedProperties = Properties.getProperties();
		// monoisotopic, unformatted masses, no intro text; the extro stays on, its closing
		// "digestion needed ... milliseconds" line shows the whole text has arrived
		Properties.setAverage(false);
		Properties.setUseNumberFormatting(false);
		Properties.setIntroDescription(false);
		Properties.setExtroDescription(true);
		frame = new DigestInternalFrame(new JTextArea());
		chooseEnzyme("Trypsin");
	}

	@After
	public void restore() {
		frame.dispose();
		Properties.setProperties(savedProperties);
	}

	/**
	 * Job: a typed sequence digested with trypsin gives its tryptic peptides, heaviest first, each
	 * with the number of times it occurs.
	 */
	@Test
	public void typedSequenceGivesTrypticPeptides() throws Exception {
		String text = digestedLines("agk fedr agk\nSS");
		Map<String, Double> peptides = parse(text);

		assertEquals("[FEDR, AGK, SS]", peptides.keySet().toString());
		assertMasses(peptides);
		assertTrue(text, Pattern.compile("\\s1\\s+FEDR\\s.*\\s2\\s+AGK\\s.*\\s1\\s+SS\\s", Pattern.DOTALL).matcher(text).find());
	}

	/** Job: Digest FASTA... writes the peptides of every record next to the chosen file. */
	@Test
	public void fastaFileDigestWritesPeptidesOfEveryRecord() throws Exception {
		final File fasta = folder.newFile("two.fasta");
		FileOutputStream out = new FileOutputStream(fasta);
		out.write(">p1 first\nAGKFE\nDR\n>p2 second\nSSKLL\n".getBytes(StandardCharsets.US_ASCII));
		out.close();
		final File digest = new File(fasta.getPath() + "_digest.html");

		String text = TestSupport.withChosenFiles(new Callable<String>() {
			public String call() throws Exception {
				TestSupport.click(TestSupport.menuItem(frame.getJMenuBar(), "Digest FASTA..."));
				long end = System.currentTimeMillis() + 20000;
				while (System.currentTimeMillis() < end) {
					if (digest.exists()) {
						String content = new String(Files.readAllBytes(digest.toPath()), StandardCharsets.US_ASCII);
						if (content.endsWith("</html>")) {
							return content;
						}
					}
					Thread.sleep(50);
				}
				return "";
			}
		}, fasta);

		Map<String, Double> peptides = parse(text);
		assertEquals("[FEDR, SSK, AGK, LL]", peptides.keySet().toString());
		assertMasses(peptides);
	}

	/** One missed cleavage adds each pair of neighbouring peptides, but no longer runs. */
	@Test
	public void missedCleavageJoinsNeighbours() throws Exception {
		Properties.setMissedCleavages(1);

		Map<String, Double> peptides = digest("AGKFEDRSS");

		assertEquals("[AGKFEDR, FEDRSS, FEDR, AGK, SS]", peptides.keySet().toString());
		assertMasses(peptides);
	}

	/**
	 * Trypsin (pException true in enzymes.cfg) does not cut K or R before P; Glu-C (pException
	 * false) cuts E before P.
	 */
	@Test
	public void cleavageBeforeProlineFollowsEnzymeConfig() throws Exception {
		Map<String, Double> trypsin = digest("AKPGRLL");
		chooseEnzyme("Glu-C");
		Map<String, Double> gluC = digest("GEPAKDL");

		assertEquals("[AKPGR, LL]", trypsin.keySet().toString());
		assertEquals("[PAKD, GE, L]", gluC.keySet().toString());
		assertMasses(trypsin);
		assertMasses(gluC);
	}

	/** With complete modifications, the amino acid count counts each residue of the digest once. */
	@Test
	public void completeModificationCountsEachResidueOnce() throws Exception {
		Properties.setCompleteModification(true);
		Properties.setCountAminoAcids(true);

		String text = digestedLines("AGKSS");

		// complete modification lists AGK and SS twice each (count 2): 2 * 5 residues
		assertTrue(text, Pattern.compile("\\s2\\s+AGK\\s.*\\s2\\s+SS\\s", Pattern.DOTALL).matcher(text).find());
		assertTrue(text, text.contains("amino acid count: all AAs: 10, "));
	}

	/** Masses at or below the low limit and at or above the high limit are dropped. */
	@Test
	public void massLimitsDropPeptidesOutsideTheWindow() throws Exception {
		Properties.setDiscardLowMasses(true);
		Properties.setDiscardLowMass(200f);
		Properties.setDiscardHighMasses(true);
		Properties.setDiscardHighMass(500f);

		// FEDR 565.25 and SS 192.07 lie outside, AGK 274.16 inside
		Map<String, Double> peptides = digest("AGKFEDRSS");

		assertEquals("[AGK]", peptides.keySet().toString());
	}

	/**
	 * [M+H] gives (M + z*H)/z for each chosen charge state, [M-H] gives (M - z*H)/z, and [M]
	 * keeps M once with charge 1 whatever charge states are chosen.
	 */
	@Test
	public void chargeStatesAndMHValue() throws Exception {
		Properties.setChargeState2(true);
		double agk = residues("AGK") + WATER;

		Properties.setMHValue((byte) 0);
		String plus = digestedLines("AGK");
		Properties.setMHValue((byte) 2);
		String minus = digestedLines("AGK");
		Properties.setMHValue((byte) 1);
		String neutral = digestedLines("AGK");

		assertCharged(plus, new double[] {agk + PROTON, (agk + 2 * PROTON) / 2}, new String[] {"+1", "+2"});
		assertCharged(minus, new double[] {agk - PROTON, (agk - 2 * PROTON) / 2}, new String[] {"-1", "-2"});
		assertCharged(neutral, new double[] {agk}, new String[] {"1"});
	}

	private static void assertCharged(String text, double[] masses, String[] charges) {
		Matcher m = LINE.matcher(text);
		for (int i = 0; i < masses.length; i++) {
			assertTrue(text, m.find());
			assertEquals(text, masses[i], Double.parseDouble(m.group(1)), 1e-3);
			assertEquals(text, charges[i], m.group(3));
		}
		assertTrue(text, !m.find());
	}

	private static double residues(String sequence) {
		double mass = 0;
		for (char c : sequence.toCharArray()) {
			mass += MONO.get(c);
		}
		return mass;
	}

	private static void assertMasses(Map<String, Double> peptides) {
		for (Map.Entry<String, Double> e : peptides.entrySet()) {
			assertEquals(e.getKey(), residues(e.getKey()) + WATER, e.getValue(), 1e-6);
		}
	}

	private static Map<String, Double> parse(String text) {
		Map<String, Double> peptides = new LinkedHashMap<String, Double>();
		Matcher m = LINE.matcher(text);
		while (m.find()) {
			peptides.put(m.group(2), Double.valueOf(m.group(1)));
		}
		return peptides;
	}

	private Map<String, Double> digest(String input) throws Exception {
		return parse(digestedLines(input));
	}

	/** Types the input, presses digest and returns the text the result pane shows. */
	private String digestedLines(String input) throws Exception {
		return TestSupport.typeAndPress(frame, input, "digest");
	}

	private void chooseEnzyme(final String name) throws Exception {
		final JComboBox<?> enzymes = TestSupport.find(frame, JComboBox.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				enzymes.setSelectedItem(name);
			}
		});
		assertEquals(name, Properties.getEnzymeName());
	}
}
