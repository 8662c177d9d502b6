package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds decoys in the Decoy Database window, created as PeakQuant's menu item and
 * DecoyDatabaseBuilder's GUI mode create it: a FASTA file opened through "open Fasta...", then
 * the reverse and shuffle buttons.
 */
public class DecoyDatabaseFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DecoyDatabaseFrame frame;

	@Before
	public void openFrame() throws Exception {
		// The config is loaded before the frame is built.
		TestSupport.loadConfig();
		// The frame is built and shown on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new DecoyDatabaseFrame();
				frame.setVisible(true);
			}
		});
	}

	@After
	public void closeFrame() {
		frame.dispose();
	}

	/**
	 * The opened text keeps its line breaks; reverse turns each sequence round (lines joined) and
	 * marks the header by its database's rule, shuffle keeps each protein's residues.
	 */
	@Test
	public void opensFastaAndBuildsReverseAndShuffleDecoys() throws Exception {
		File fasta = folder.newFile("small.fasta");
		Files.write(fasta.toPath(), (">sp|P11111|ONE_TEST first\nMKWVTF\nISLLL\n"
				+ ">gi|4242|ref|two\nACDEFGHIK\n").getBytes(StandardCharsets.ISO_8859_1));
		final JTextArea original = TestSupport.find(frame.getContentPane(), JTextArea.class);
		JEditorPane decoys = TestSupport.find(frame.getContentPane(), JEditorPane.class);

		TestSupport.withChosenFiles(() -> {
			TestSupport.click(TestSupport.menuItem(frame.getJMenuBar(), "open Fasta..."));
			// The opened text fills the area later, so the test waits until it is no longer empty.
			TestSupport.waitFor(() -> !original.getText().isEmpty(), 30000);
			return null;
		}, fasta);
		assertTrue(original.getText().startsWith(">sp|P11111|ONE_TEST first\nMKWVTF"));

		TestSupport.click(TestSupport.button(frame.getContentPane(), "reverse"));
		// MKWVTF and ISLLL joined and reversed give LLLSIFTVWKM. The sp header gets "e" before its
		// accession, while the gi header's "gi" becomes "re".
		assertEquals(">sp|eP11111|ONE_TEST first\nLLLSIFTVWKM\n>re|4242|ref|two\nKIHGFEDCA", decoys.getText());

		TestSupport.click(TestSupport.button(frame.getContentPane(), "shuffle"));
		String[] lines = decoys.getText().split("\n");
		assertEquals(4, lines.length);
		// Shuffle marks the sp accession with "s" and turns "gi" into "sh".
		assertEquals(">sp|sP11111|ONE_TEST first", lines[0]);
		assertEquals(">sh|4242|ref|two", lines[2]);
		// Sorting the residues compares what each shuffled sequence holds, whatever its order.
		assertEquals(sorted("MKWVTFISLLL"), sorted(lines[1]));
		assertEquals(sorted("ACDEFGHIK"), sorted(lines[3]));
		assertNotEquals("ACDEFGHIK", lines[3]);
	}

	private static String sorted(String sequence) {
		char[] residues = sequence.toCharArray();
		Arrays.sort(residues);
		return new String(residues);
	}
}
