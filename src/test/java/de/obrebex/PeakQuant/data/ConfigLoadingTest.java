package de.obrebex.PeakQuant.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.gui.CounterFrame;
import de.obrebex.PeakQuant.manager.AminoAcidManager;
import de.obrebex.PeakQuant.manager.ContaminantsManager;
import de.obrebex.PeakQuant.manager.EnzymeManager;
import de.obrebex.PeakQuant.manager.ModificationsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads ./config the way PeakQuant and FindPairs do at start (run from the checkout root).
 */
public class ConfigLoadingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** what Properties writes from its own defaults, taken before the config is loaded */
	private static String defaults;

	@BeforeClass
	public static void loadConfig() {
		// Taken before reloadConfig, so it holds the code's built-in defaults and not the values
		// read from general.cfg.
		defaults = Properties.getProperties();
		TestSupport.reloadConfig();
	}

	/**
	 * general.cfg holds all 181 parameters, at the values the code has without it.
	 */
	@Test
	public void generalConfigHoldsAll181Defaults() {
		String general = Tools.openStringFile(new File("config", "general.cfg"));
		// The count must be 181 and the file must equal the defaults text after trimming, so a new
		// parameter needs both a default in code and a line in general.cfg.
		assertEquals(181, Properties.setProperties(general));
		assertEquals(defaults.trim(), general);
	}

	/**
	 * A folder without general.cfg throws, which is what sends the programs to the remote config.
	 */
	@Test
	public void folderWithoutGeneralConfigThrows() {
		try {
			// The temporary folder is empty, so no general.cfg can be found.
			Tools.loadAllConfigFilesFromLocalFS(folder.getRoot().getPath(), TestSupport.logger());
			fail();
		} catch (IllegalStateException e) {
			assertEquals("no local general.cfg file", e.getMessage());
		}
	}

	/**
	 * The digest with the loaded Trypsin cuts after K and R, but not before P, and weighs the
	 * peptides with the loaded average residue masses plus water.
	 */
	@Test
	public void trypsinDigestSkipsKBeforeProline() {
		EnzymeManager.setEnzymeValues("Trypsin");
		// Style 2 writes rows of mass, then a space, then the peptide, as parsed below. The style
		// is set back to 0 because Properties is static.
		Properties.setOutputStyle((byte) 2);
		StringWriter result = new StringWriter();
		// run() is called directly, so the digest runs on this thread and the writer is complete
		// when it returns.
		new DigestThread(new PrintWriter(result), new BufferedReader(new StringReader("GASKPLRMK")), new CounterFrame()).run();
		Properties.setOutputStyle((byte) 0);

		// Splitting on any run of CR or LF makes the check independent of the line separator.
		String[] rows = result.toString().trim().split("[\n\r]+");
		assertEquals(2, rows.length);
		// No cut inside KP, so GASKPLR stays whole; the cut after R leaves MK.
		assertTrue(rows[0].endsWith(" GASKPLR"));
		assertEquals("MK", rows[1].split(" ")[1]);
		// M 131.1926 + K 128.1741 + water 18.01528 = 277.38198.
		assertEquals(131.1926 + 128.1741 + 18.01528, Double.parseDouble(rows[1].split(" ")[0]), 1e-9);
	}

	/**
	 * The N15 labels the properties frame switches on together land on every amino acid, each
	 * shifting it by one 15N per nitrogen of that amino acid.
	 */
	@Test
	public void n15LabelsMatchTheNitrogenCountOfEachAminoAcid() {
		String[] labels = {"N15 labeling for one N14 atom", "N15 labeling for two N14 atoms",
				"N15 labeling for three N14 atoms", "N15 labeling for four N14 atoms"};
		for (String label : labels) {
			// All four labels are selected together; each amino acid must still end up with
			// exactly one of them.
			ModificationsManager.modificationsTable.getModByFullName(label).setSelectedSecondary(true);
		}
		ModificationsManager.setSelectedModifications(TestSupport.logger());
		for (int i = 0; i < AminoAcidManager.getAminoAcidsNumber(); i++) {
			AminoAcid aa = AminoAcidManager.getAminoAcid(i);
			// The secondary modifications are indexed by one-letter code minus 'A'.
			ArrayList mods = ModificationsManager.selectedAASecondaryModifications[aa.getName1() - 'A'];
			assertEquals(1, mods.size());
			// The shift is 0.997035 per nitrogen, so an amino acid with two nitrogens expects
			// 1.99407.
			assertEquals(aa.getNNumber() * 0.997035, ((Modification) mods.get(0)).getMonoMass(), 1e-5);
		}
		// Deselected and applied again so that the static selection does not carry over into other
		// tests.
		for (String label : labels) {
			ModificationsManager.modificationsTable.getModByFullName(label).setSelectedSecondary(false);
		}
		ModificationsManager.setSelectedModifications(TestSupport.logger());
	}

	/**
	 * With immediate filtering on, a peak list drops the trypsin autolysis peaks that lie
	 * within the m/z tolerance of a loaded contaminant.
	 */
	@Test
	public void contaminantFilterDropsTrypsinAutolysisPeaks() {
		Properties.setImmediatelyFilter(true);
		Properties.setContaminantsFilter(true);
		// The text alternates m/z and intensity. Filtering happens while the model is built, so
		// the flags are needed only during construction.
		PeakTableModel peaks = new PeakTableModel("run", "842.52 100 1000.0 50 2211.05 80", null, false);
		Properties.setImmediatelyFilter(false);
		Properties.setContaminantsFilter(false);
		assertEquals(1, peaks.getRowCount());
		assertEquals(1000.0, peaks.iterator().next().getMassCharge(), 1e-3);
	}

	/**
	 * The noise filter after the contaminant filter measures against the largest remaining
	 * intensity: 842.52 (100) goes as a contaminant, so half of 50 removes 1500.0 (20).
	 */
	@Test
	public void noiseFilterAfterContaminantFilterUsesTheRemainingMaximum() {
		// Saved so that the static threshold can be put back afterwards.
		float noiseFilter = Properties.getNoiseFilter();
		Properties.setImmediatelyFilter(true);
		Properties.setContaminantsFilter(true);
		Properties.setUseNoiseFilter(true);
		Properties.setNoiseFilter(0.5f);
		// Once 842.52 is gone, the maximum is 50 and the cut is 0.5 * 50 = 25, so 1500.0 at 20
		// drops and 1000.0 at 50 stays.
		PeakTableModel peaks = new PeakTableModel("run", "842.52 100 1000.0 50 1500.0 20", null, false);
		Properties.setImmediatelyFilter(false);
		Properties.setContaminantsFilter(false);
		Properties.setUseNoiseFilter(false);
		Properties.setNoiseFilter(noiseFilter);
		assertEquals(1, peaks.getRowCount());
		assertEquals(1000.0, peaks.iterator().next().getMassCharge(), 1e-3);
	}
}
