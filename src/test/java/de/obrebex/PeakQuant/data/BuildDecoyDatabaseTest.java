package de.obrebex.PeakQuant.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the Decoy Database window and the command line rest on: decoy headers by database
 * format, cleaning and wrapping of the sequences, and the combined decoys with their random
 * sequence of the target's mass.
 */
public class BuildDecoyDatabaseTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Saved before each test and put back after it, because the tests change these static settings
	 * and later tests would otherwise see the changed values.
	 */
	private byte charsPerLine;
	private boolean useExtendedAAs;

	@Before
	public void loadConfig() {
		TestSupport.loadConfig();
		charsPerLine = Properties.getCharsPerLine();
		useExtendedAAs = Properties.useExtendedAAs();
	}

	@After
	public void restoreProperties() {
		Properties.setCharsPerLine(charsPerLine);
		Properties.setUseExtendedAAs(useExtendedAAs);
	}

	/** Each header format gets its own reverse decoy mark (text path, as the reverse button). */
	@Test
	public void decoyHeadersFollowEachDatabaseFormat() {
		// Mode 0 gives the reverse decoy only. This text path returns only the decoys, without the
		// targets and without a final newline, so each "AC" comes back as "CA".
		String decoys = new BuildDecoyDatabase().buildDecoy(
				">IPI:IPI00000001.2|SWISS-PROT:O95793-1 Tax_Id=9606\nAC\n"
				+ ">gi|6679096|ref|NP_032634.1| myoglobin\nAC\n"
				+ ">tr|Q9XYZ1|Q9XYZ1_MOUSE\nAC\n"
				+ ">psu|gene.45345 species\nAC\n"
				+ ">SGN-U1234\nAC\n"
				+ ">EG123456 description\nAC\n"
				+ ">YCR056C SGDID:S000527103, Chr III\nAC\n"
				+ ">XP_456|description\nAC\n", 0, 0.0);

		assertEquals(">RED:RED00000001.2|SWISS-PROT:O95793-1 Tax_Id=9606\nCA\n"
				+ ">re|6679096|ref|NP_032634.1| myoglobin\nCA\n"
				+ ">tr|eQ9XYZ1|Q9XYZ1_MOUSE\nCA\n"
				+ ">psu|REDgene.45345 species\nCA\n"
				+ ">REDSGN-U1234\nCA\n"
				+ ">eEG123456 description\nCA\n"
				+ ">eYCR056C SGDID:S000527103, Chr III\nCA\n"
				+ ">eXP_456|description\nCA", decoys);
	}

	/**
	 * File path (as the file menu items): lower case is raised, '*', digits and blanks go, B/X/Z
	 * stay only with extended amino acids, and target and decoy are wrapped at charsPerLine.
	 */
	@Test
	public void fileSequencesAreCleanedAndWrapped() throws Exception {
		// A width of 4 makes both the cleaned target and its decoy wrap, for example "MKWV" then
		// "TFA".
		Properties.setCharsPerLine((byte) 4);
		File fasta = folder.newFile("wrap.fasta");
		Files.write(fasta.toPath(), ">sp|P1|A_TEST\nmkw v1tf*\nbxzA\n".getBytes(StandardCharsets.ISO_8859_1));
		// The output file sits beside the input with "_reverse_decoy" before ".fasta", and both
		// runs below overwrite this one file.
		File written = new File(folder.getRoot(), "wrap_reverse_decoy.fasta");

		// Without extended amino acids, b, x and z are dropped as well, so the two sequence lines
		// clean to MKWVTFA, 7 residues.
		Properties.setUseExtendedAAs(false);
		new BuildDecoyDatabase().buildDecoyFromFile(fasta, 0, true, 0.0, null);
		assertEquals(">sp|P1|A_TEST\nMKWV\nTFA\n>sp|eP1|A_TEST\nAFTV\nWKM\n",
				new String(Files.readAllBytes(written.toPath()), StandardCharsets.ISO_8859_1));

		// With them, B, X and Z stay, giving MKWVTFBXZA, 10 residues wrapped as 4 + 4 + 2.
		Properties.setUseExtendedAAs(true);
		new BuildDecoyDatabase().buildDecoyFromFile(fasta, 0, true, 0.0, null);
		assertEquals(">sp|P1|A_TEST\nMKWV\nTFBX\nZA\n>sp|eP1|A_TEST\nAZXB\nFTVW\nKM\n",
				new String(Files.readAllBytes(written.toPath()), StandardCharsets.ISO_8859_1));
	}

	/**
	 * Combine writes reverse, shuffle and random decoys under one seed; the random sequence's
	 * residue mass lies within the tolerance of the target's (both summed here from the average
	 * residue masses of config/aminoAcids.cfg, as general.cfg selects average masses; water and
	 * charge adjustments are the same on both sides).
	 */
	@Test
	public void combineGivesThreeDecoysAndRandomKeepsTheMass() {
		String target = "MKWVTFISLLLLFSSAYSR";
		// Mode 3 gives three decoys without the target, each a header line and a sequence line, so
		// 6 lines. The 1.0 is the mass tolerance checked below.
		String[] lines = new BuildDecoyDatabase().buildDecoy(">sp|P11111|ONE_TEST\n" + target + "\n", 3, 1.0).split("\n");

		assertEquals(6, lines.length);
		assertEquals(">sp|eP11111|ONE_TEST", lines[0]);
		// The shuffled sequence is left unchecked here, since only its seed fixes its order.
		assertEquals("RSYASSFLLLLSIFTVWKM", lines[1]);
		assertEquals(">sp|sP11111|ONE_TEST", lines[2]);
		assertEquals(">sp|aP11111|ONE_TEST", lines[4]);
		// The random decoy may use only these letters.
		assertTrue(lines[5].matches("[ACDEFGHIKLMNPQRSTUVWY]+"));
		// Only residue masses are compared; the same water and charge on both sides would cancel
		// in the difference.
		double difference = residueMass(lines[5]) - residueMass(target);
		assertTrue("mass difference " + difference, Math.abs(difference) <= 1.0);
	}

	private static double residueMass(String sequence) {
		double mass = 0.0;
		for (char residue : sequence.toCharArray()) {
			mass += AminoAcidTableModel.get(residue).getAvg();
		}
		return mass;
	}

	/** A shuffle decoy takes its seed from a plain header without any '|'. */
	@Test
	public void shuffleTakesItsSeedFromAPlainHeader() {
		// Mode 1 gives only the shuffle decoy.
		String[] lines = new BuildDecoyDatabase().buildDecoy(">P12345 plain protein\nMKWVTF\n", 1, 0.0).split("\n");

		assertEquals(2, lines.length);
		char[] residues = lines[1].toCharArray();
		// Sorting makes the check independent of the seed's order: a shuffle must keep exactly the
		// six residues.
		Arrays.sort(residues);
		assertEquals("FKMTVW", new String(residues));
	}
}
