package de.obrebex.PeakQuant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import de.obrebex.PeakQuant.data.AminoAcidTableModel;
import de.obrebex.PeakQuant.data.BuildDecoyDatabase;
import de.obrebex.PeakQuant.data.DecoyResultsInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DecoyDatabaseBuilder's command line: main sets the amino acids and hands its arguments to
 * BuildDecoyDatabase.buildDecoyFromFile(String[]); main itself ends with System.exit, so the
 * test calls what it calls.
 */
public class DecoyDatabaseBuilderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File fasta;

	@Before
	public void writeFasta() throws Exception {
		// as main does at start, where no amino acids are loaded yet
		if (AminoAcidTableModel.getAminoAcidsNumber() == 0) {
			AminoAcidTableModel.setAminoAcids();
		}
		fasta = folder.newFile("db.fasta");
		// The first record's sequence spans two lines, so the expected output checks that lines
		// are joined. The file is written and read back as ISO-8859-1.
		Files.write(fasta.toPath(), (">sp|P11111|ONE_TEST first\nMKWVTF\nISLLL\n"
				+ ">gi|4242|ref|two\nACDEFGHIK\n").getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * "db.fasta 0" writes db_reverse_decoy.fasta beside it: each target (lines joined) followed by
	 * its reversed decoy with the decoy header.
	 */
	@Test
	public void commandLineWritesTargetsAndReversedDecoys() throws Exception {
		// The second argument is the decoy type as a number; 0 gives "reverse", as the assertion
		// on getType shows.
		DecoyResultsInfo dri = new BuildDecoyDatabase().buildDecoyFromFile(new String[] {fasta.getPath(), "0"});

		File written = new File(folder.getRoot(), "db_reverse_decoy.fasta");
		assertEquals(written.getPath(), dri.getResultingFilename());
		assertEquals("reverse", dri.getType());
		assertEquals(2, dri.getProteinCount());
		// The decoy headers differ by record: the sp accession gains a leading "e", while the gi
		// record's "gi" becomes "re".
		assertEquals(">sp|P11111|ONE_TEST first\nMKWVTFISLLL\n"
				+ ">sp|eP11111|ONE_TEST first\nLLLSIFTVWKM\n"
				+ ">gi|4242|ref|two\nACDEFGHIK\n"
				+ ">re|4242|ref|two\nKIHGFEDCA\n",
				new String(Files.readAllBytes(written.toPath()), StandardCharsets.ISO_8859_1));
	}

	/** "false" as third argument leaves the targets out and drops "_decoy" from the name. */
	@Test
	public void appendFalseWritesOnlyDecoys() throws Exception {
		DecoyResultsInfo dri = new BuildDecoyDatabase().buildDecoyFromFile(new String[] {fasta.getPath(), "0", "false"});

		// Without the targets, the file name drops "_decoy": db_reverse.fasta.
		File written = new File(folder.getRoot(), "db_reverse.fasta");
		assertEquals(written.getPath(), dri.getResultingFilename());
		assertEquals(">sp|eP11111|ONE_TEST first\nLLLSIFTVWKM\n>re|4242|ref|two\nKIHGFEDCA\n",
				new String(Files.readAllBytes(written.toPath()), StandardCharsets.ISO_8859_1));
	}

	/**
	 * A decoy type that is no number, random (2) without its mass tolerance, and a FASTA file that
	 * does not exist each give no result and no file.
	 */
	@Test
	public void badArgumentsGiveNoResult() throws Exception {
		BuildDecoyDatabase ddbb = new BuildDecoyDatabase();
		// The type must be a number; the word "reverse" is rejected.
		assertNull(ddbb.buildDecoyFromFile(new String[] {fasta.getPath(), "reverse"}));
		assertNull(ddbb.buildDecoyFromFile(new String[] {fasta.getPath(), "2"}));
		// Random without its tolerance must fail before any output file is created.
		assertFalse(new File(folder.getRoot(), "db_random_decoy.fasta").exists());
		assertNull(ddbb.buildDecoyFromFile(new String[] {new File(folder.getRoot(), "none.fasta").getPath(), "0"}));
		assertFalse(new File(folder.getRoot(), "none_reverse_decoy.fasta").exists());
	}
}
