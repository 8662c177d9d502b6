package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Searches amino acid additions and exchanges through ExchangeJFrame as PeakQuant's Tools menu
 * item Amino Acid Exchange... opens it. Expected residues follow from the monoisotopic residue
 * masses of config/aminoAcids.cfg and the shipped global tolerance of 0.1 Da.
 */
public class ExchangeJFrameTest {

	private String savedProperties;
	private ExchangeJFrame frame;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfig();
	}

	@Before
	public void openFrame() {
		savedProperties = Properties.getProperties();
		// Monoisotopic, so the residue masses in the class comment apply.
		Properties.setAverage(false);
		frame = new ExchangeJFrame();
	}

	@After
	public void restore() {
		frame.dispose();
		Properties.setProperties(savedProperties);
	}

	/**
	 * Job: a shift of 57.02146 (G) on AGKLE is matched at the N-terminus by G alone (two
	 * residues weigh at least 114); exchanging A needs 57.02146 + 71.03711 = 128.05857, which
	 * Q (128.05858), K (128.09496), AG and GA give within 0.1.
	 */
	@Test
	public void shiftIsMatchedByAdditionsAndExchanges() throws Exception {
		String shown = start("AGKLE", "57.02146", "");

		// Section 0 holds the additions and section 1 the exchange of the first residue, A. There
		// are four sections in all.
		String[] sections = shown.split("Exchange Aminoacid\\(s\\): ");
		assertEquals("[G]", found(sections[0]).toString());
		assertEquals("[AG, GA, K, Q]", found(sections[1]).toString());
		assertEquals(4, sections.length);
	}

	/**
	 * With a protein sequence only candidates occurring in it are listed, with every (1-based)
	 * position: of Q, K, AG and GA (128.05858 +- 0.1) MKAQGKQ holds K and Q. A sequence of three
	 * residues or fewer gets no exchanges.
	 */
	@Test
	public void proteinSequenceRestrictsCandidatesToItsStretches() throws Exception {
		String shown = start("AGK", "128.05858", "MKAQGKQ");

		assertEquals("[K at 2, 6, Q at 4, 7]", found(shown).toString());
		// AGK has three residues, so the hint is shown. The K and Q lines found come from the
		// additions.
		assertEquals(true, shown.contains("sequenceLength has to be larger than: 3"));
	}

	/**
	 * Without a sequence the protein is scanned for stretches whose mass lies strictly within
	 * the tolerance of the shift: GG (114.04292) and N (114.04293) match a shift of 114.043.
	 */
	@Test
	public void withoutSequenceTheProteinIsScanned() throws Exception {
		// An empty sequence field makes the frame scan the protein.
		String shown = start("", "114.043", "AGGWNK");

		// Positions are 1-based: GG starts at 2 in AGGWNK and N at 5.
		Matcher m = Pattern.compile("([A-Z]+), with ([\\d.]+) da in the protein at position (\\d+)").matcher(shown);
		List<String> hits = new ArrayList<String>();
		while (m.find()) {
			hits.add(m.group(1) + " at " + m.group(3));
		}
		assertEquals("[GG at 2, N at 5]", hits.toString());
	}

	/** The found sequences of one block, sorted, each with its positions where a protein is given. */
	private static List<String> found(String block) {
		Matcher m = Pattern.compile("found sequence: ([A-Z]+), with [\\d.]+ da(?: in the protein at position ([\\d, ]+\\d))?").matcher(block);
		List<String> sequences = new ArrayList<String>();
		while (m.find()) {
			// Group 2 is null when no protein was given; then only the sequence is kept.
			sequences.add(m.group(2) == null ? m.group(1) : m.group(1) + " at " + m.group(2));
		}
		// Sorted so the assertions do not depend on the order the frame lists candidates in.
		Collections.sort(sequences);
		return sequences;
	}

	/** Fills in the fields, presses start and returns the text the result pane shows. */
	private String start(final String sequence, final String shift, final String protein) throws Exception {
		final List<JTextField> fields = new ArrayList<JTextField>();
		collect(frame.getContentPane(), fields);
		final AbstractButton start = TestSupport.button(frame.getContentPane(), "start");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// sequence, mass shift and protein fields, in the order the frame lays them out
				fields.get(0).setText(sequence);
				fields.get(1).setText(shift);
				fields.get(2).setText(protein);
				// The click runs in the same event-thread task, after the fields are set. The pane
				// is read once invokeAndWait returns.
				start.doClick();
			}
		});
		JEditorPane result = TestSupport.find(frame.getContentPane(), JEditorPane.class);
		return result.getDocument().getText(0, result.getDocument().getLength());
	}

	/**
	 * Depth-first in add order, so indices 0 to 2 follow the frame's layout.
	 */
	private static void collect(Container container, List<JTextField> fields) {
		for (Component child : container.getComponents()) {
			if (child instanceof JTextField) {
				fields.add((JTextField) child);
			} else if (child instanceof Container) {
				collect((Container) child, fields);
			}
		}
	}
}
