package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Individual;
import de.obrebex.PeakQuant.data.Peak;
import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Population;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Initializes the EvAl peptide search through EvalInternalFrame as PeakQuant's EvAl button opens
 * it: a population of random peptides is built whose [M+H] masses lie within the global mass
 * tolerance of a reference spectrum, and each is scored by its distance to that spectrum.
 */
public class EvalInternalFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String savedProperties;
	private int dtaMaxDigits;
	private int dtaMinDigits;
	private EvalInternalFrame frame;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfig();
	}

	@Before
	public void openFrame() {
		savedProperties = Properties.getProperties();
		dtaMaxDigits = NumberFormatManager.nfDTA.getMaximumFractionDigits();
		dtaMinDigits = NumberFormatManager.nfDTA.getMinimumFractionDigits();
		SpectraManager.clear();
		// a small population keeps the run short
		Properties.setStartPopulationCount(10);
		frame = new EvalInternalFrame(new JTextArea());
	}

	@After
	public void restore() {
		frame.dispose();
		SpectraManager.clear();
		NumberFormatManager.nfDTA.setMaximumFractionDigits(dtaMaxDigits);
		NumberFormatManager.nfDTA.setMinimumFractionDigits(dtaMinDigits);
		Properties.setProperties(savedProperties);
	}

	/**
	 * Job: with no spectrum open, initializing builds the reference from DLEGEDIER, adds it to
	 * the open spectra, and lists ten peptides of its mass, best distance first. The reference
	 * mass is [M+H] from the average residue masses of config/aminoAcids.cfg (D 115.0886,
	 * L 113.1594, E 129.1155, G 57.0519, I 113.1594, R 156.1875) plus water 18.01528 and
	 * H+ 1.00739 (shipped settings use average masses). Stepping then lists each generation's
	 * best distance, and the settings EvAl changes for its run are back as they were.
	 */
	@Test
	public void initializeWithoutSpectrumUsesTheBuiltInReference() throws Exception {
		double reference = 2 * 115.0886 + 113.1594 + 3 * 129.1155 + 57.0519 + 113.1594 + 156.1875 + 18.01528 + 1.00739;
		String settings = Properties.getProperties();

		TestSupport.click(TestSupport.button(frame, "initialize Population"));

		assertEquals(1, SpectraManager.getPeakListsCount());
		assertEquals("DLEGEDIER", SpectraManager.get(0).getSequence());
		assertEquals(reference, SpectraManager.get(0).getGlobalParentMassCharge(), 1e-3);
		// the C-terminal series starts with y1 (R + OH + 2 H, plus H+ at charge 1), as the first
		// C-terminal ion is shown and the last one is not
		boolean y1 = false;
		for (Iterator<Peak> peaks = SpectraManager.get(0).iterator(); peaks.hasNext();) {
			y1 |= Math.abs(peaks.next().getMassCharge() - (156.1875 + 17.00734 + 2.01588 + 1.00794)) < 1e-3;
		}
		assertTrue(y1);
		assertTrue(TestSupport.find(frame, JTextArea.class).getText().contains("reference:DLEGEDIER"));
		assertPopulation(reference);

		TestSupport.click(TestSupport.button(frame, "step Generations"));
		assertTrue(TestSupport.find(frame, JTextArea.class).getText().contains("generation 10: best Distance: "));
		assertEquals(settings, Properties.getProperties());
		// the views show the stepped population
		List<PeakTableModel> stepped = new ArrayList<PeakTableModel>();
		for (Iterator<Individual> it = ((Population) TestSupport.field(frame, "population")).getIterator(); it.hasNext();) {
			stepped.add(it.next().getPTM());
		}
		assertNull(TestSupport.find(frame, SpectrumPanel.class, panel -> !stepped.contains(ptm(panel))));
	}

	/**
	 * Opening a spectrum from the frame's menu after initializing rebuilds the population's views
	 * on the event thread.
	 */
	@Test(timeout = 60000)
	public void openingFromTheFrameRebuildsTheViewsOnTheEventThread() throws Exception {
		TestSupport.click(TestSupport.button(frame, "initialize Population"));
		final SpectrumPanel before = TestSupport.find(frame, SpectrumPanel.class);

		List<Component> offEventThread = TestSupport.openInFrame(frame, TestSupport.menuItem(frame.getJMenuBar(), "Open PFF..."),
				() -> TestSupport.find(frame, SpectrumPanel.class) != before,
				TestSupport.write(folder.getRoot(), "a.dta", "800.84 1\n175.119 20\n"));

		assertEquals(2, SpectraManager.getPeakListsCount());
		assertTrue(TestSupport.find(frame, SpectrumPanel.class) != before);
		assertTrue(offEventThread.isEmpty());
	}

	private static Object ptm(SpectrumPanel panel) {
		try {
			return TestSupport.field(panel, "ptm");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A spectrum opened with Open PFF... is the reference, and no built-in one is added. Its
	 * parent mass 800.84 is [M+H] of PEPTIDE in average masses, so peptides of that mass exist.
	 */
	@Test
	public void openedSpectrumIsTheReference() throws Exception {
		File dta = folder.newFile("sample.dta");
		FileOutputStream out = new FileOutputStream(dta);
		out.write("800.84 1\n175.119 20\n300.2 50\n512.3 80\n".getBytes(StandardCharsets.US_ASCII));
		out.close();

		TestSupport.withChosenFiles(new Callable<Object>() {
			public Object call() throws Exception {
				TestSupport.click(TestSupport.menuItem(frame.getJMenuBar(), "Open PFF..."));
				TestSupport.waitFor(() -> SpectraManager.getPeakListsCount() > 0, 20000);
				return null;
			}
		}, dta);
		TestSupport.click(TestSupport.button(frame, "initialize Population"));

		assertEquals(1, SpectraManager.getPeakListsCount());
		assertEquals(800.84, SpectraManager.get(0).getGlobalParentMassCharge(), 1e-3);
		assertTrue(TestSupport.find(frame, JTextArea.class).getText().contains("reference:sample, Spectra: dta"));
		assertPopulation(800.84);
	}

	/** Ten individuals, each within the global tolerance of the reference, sorted by distance. */
	private void assertPopulation(double reference) {
		JTable population = TestSupport.find(frame, JTable.class);
		double tolerance = Properties.getGlobalMassChargeTolerance();
		assertEquals(10, population.getRowCount());
		double lastDistance = 0;
		for (int row = 0; row < 10; row++) {
			double mass = ((Number) population.getValueAt(row, 1)).doubleValue();
			double distance = ((Number) population.getValueAt(row, 4)).doubleValue();
			assertEquals("mass of row " + row, reference, mass, tolerance + 1e-3);
			assertTrue("distance of row " + row, distance >= lastDistance);
			lastDistance = distance;
		}
	}
}
