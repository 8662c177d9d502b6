package de.obrebex.PeakQuant.data;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opens spectra as PeakQuant's File menu does: Tools opens the chooser, the test answers it, and
 * what Tools returns goes to SpectraManager.addElements.
 */
public class OpenSpectraTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** messages of the dialogs shown during a test; each is closed at once, so none can block */
	private final List<String> dialogs = new CopyOnWriteArrayList<String>();
	/**
	 * Each dialog is closed at once and its message recorded; tearDown fails the test if any
	 * message was shown.
	 */
	private Timer dialogCloser;
	private SpectraList before;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfig();
	}

	@Before
	public void setUp() {
		// Spectra opened before are set aside so that counts start from 0; they are restored in
		// tearDown.
		before = TestSupport.setSpectraAside();
		dialogCloser = TestSupport.closeOptionPanes(dialogs);
	}

	@After
	public void tearDown() {
		// The spectra are restored before the dialog assertion, so a failing assertion still
		// leaves them in place.
		dialogCloser.stop();
		TestSupport.restoreSpectra(before);
		assertEquals("message dialogs shown", "[]", dialogs.toString());
	}

	/** m/z to {number, intensity, charge or 0} of the spectrum's peaks */
	private static TreeMap<Float, List<Long>> peaks(PeakTableModel ptm) {
		// Keyed by m/z so that comparisons ignore peak order; two peaks with equal m/z would
		// collapse into one entry.
		TreeMap<Float, List<Long>> map = new TreeMap<Float, List<Long>>();
		Iterator<Peak> it = ptm.iterator();
		while (it.hasNext()) {
			Peak p = it.next();
			List<Long> values = new ArrayList<Long>();
			values.add((long) p.getNumber());
			values.add(p.getIntensity());
			values.add((long) (p instanceof ChargedPeak ? ((ChargedPeak) p).getChargeState() : 0));
			map.put(p.getMassCharge(), values);
		}
		return map;
	}

	/**
	 * Open PFF with DTA files: one spectrum per file; the first line gives MH+ and charge, the
	 * rows m/z and intensity, numbered from 0 in file order, intensities cut to whole numbers.
	 */
	@Test
	public void opensEachDtaFileAsSpectrum() throws Exception {
		// The title takes its scan range from the name, "0001 - 0001" here and "0002 - 0003" for
		// the second file.
		File first = TestSupport.write(folder.getRoot(), "run1.0001.0001.2.dta", "1001.5 2\n200.1 40\n300.27 100.7\n");
		File second = TestSupport.write(folder.getRoot(), "run1.0002.0003.1.dta", "801.25 1\n150.5 10\n");
		TestSupport.openPFF(null, first, second);

		assertEquals(2, SpectraManager.getPeakListsCount());
		PeakTableModel ptm = SpectraManager.get(0);
		assertEquals("run1, Spectra: 0001 - 0001, Parent Mass / Charge: 1001.5, Charge: 2", ptm.getTitle());
		assertEquals(1001.5, ptm.getGlobalParentMassCharge(), 0.0);
		assertEquals(2, ptm.getGlobalChargeState());
		assertEquals(2, ptm.getRowCount());
		// Column 0 holds the peak number, column 1 the m/z as a Float, and column 2 the intensity
		// as a Long.
		assertEquals(0, ptm.getValueAt(0, 0));
		assertEquals(200.1f, ptm.getValueAt(0, 1));
		assertEquals(40L, ptm.getValueAt(0, 2));
		assertEquals(1, ptm.getValueAt(1, 0));
		assertEquals(300.27f, ptm.getValueAt(1, 1));
		// 100.7 is cut to 100, not rounded to 101.
		assertEquals(100L, ptm.getValueAt(1, 2));
		PeakTableModel second1 = SpectraManager.get(1);
		assertEquals("run1, Spectra: 0002 - 0003, Parent Mass / Charge: 801.25, Charge: 1", second1.getTitle());
		assertEquals(1, second1.getRowCount());
		assertEquals(150.5f, second1.getValueAt(0, 1));
	}

	/** Open PFF with a directory chosen opens the DTA and MGF files in it, and skips others. */
	@Test
	public void opensTheSpectrumFilesOfAChosenDirectory() throws Exception {
		File dir = folder.newFolder("sample");
		TestSupport.write(dir, "run1.0001.0001.2.dta", "1001.5 2\n200.1 40\n");
		// This file must be skipped silently; any message dialog would fail the test in tearDown.
		TestSupport.write(dir, "notes.doc", "not a spectrum\n");
		TestSupport.write(dir, "q.mgf", "BEGIN IONS\nPEPMASS=450.5\nCHARGE=2+\n120.5 7\nEND IONS\n");
		TestSupport.openPFF(null, dir);

		assertEquals(2, SpectraManager.getPeakListsCount());
		// Keyed by parent m/z because the order of the files in the directory is not fixed.
		TreeMap<Double, Integer> peakCountByParent = new TreeMap<Double, Integer>();
		for (int i = 0; i < 2; i++) {
			peakCountByParent.put(SpectraManager.get(i).getGlobalParentMassCharge(), SpectraManager.get(i).getRowCount());
		}
		assertEquals("{450.5=1, 1001.5=1}", peakCountByParent.toString());
	}

	/** Spectra opened later join those opened before, or replace them when clearOpened is set. */
	@Test
	public void laterOpenedSpectraJoinOrWithClearOpenedReplace() throws Exception {
		// clearOpened is static, so it is saved here and restored in finally.
		boolean clearOpened = Properties.clearOpened();
		try {
			TestSupport.openPFF(null, TestSupport.write(folder.getRoot(), "a.1.1.2.dta", "1001.5 2\n200.1 40\n"));
			TestSupport.openPFF(null, TestSupport.write(folder.getRoot(), "b.2.2.2.dta", "955.5 2\n200.1 15\n"));
			assertEquals(2, SpectraManager.getPeakListsCount());
			Properties.setClearOpened(true);
			TestSupport.openPFF(null, TestSupport.write(folder.getRoot(), "c.3.3.1.dta", "801.25 1\n150.5 10\n"));
			// With clearOpened set, the third opening replaces both earlier spectra.
			assertEquals(1, SpectraManager.getPeakListsCount());
			assertEquals(801.25, SpectraManager.get(0).getGlobalParentMassCharge(), 0.0);
		} finally {
			Properties.setClearOpened(clearOpened);
		}
	}

	/** Cancelling the chooser opens nothing and shows no message. */
	@Test
	public void cancelledChooserOpensNothing() throws Exception {
		// The chooser is answered with cancel. addElements gets whatever Tools returns and must
		// add no spectrum.
		SpectraManager.addElements(TestSupport.withCancelledChooser(TestSupport.openPFFItem(null)));
		assertEquals(0, SpectraManager.getPeakListsCount());
	}

	/**
	 * Open PFF all-in-one: each chosen directory gives one spectrum named after it, summing the
	 * intensities of equal m/z over its DTA files, without their MH+/charge lines.
	 */
	@Test
	public void allInOneSumsIntensitiesOfEqualMzPerDirectory() throws Exception {
		File dir = folder.newFolder("gel7");
		// Both files have a peak at 200.1; their first lines (1001.5 2 and 955.5 2) must not
		// become peaks.
		TestSupport.write(dir, "run1.0001.0001.2.dta", "1001.5 2\n200.1 40\n300.27 100\n");
		TestSupport.write(dir, "run1.0002.0002.2.dta", "955.5 2\n200.1 15\n150.5 10\n");
		TestSupport.open(new Callable<SpectraList>() {
			public SpectraList call() {
				return Tools.openPFFaio(null, TestSupport.logger());
			}
		}, dir);

		assertEquals(1, SpectraManager.getPeakListsCount());
		PeakTableModel ptm = SpectraManager.get(0);
		assertEquals("gel7", ptm.getTitle());
		// The intensity column is renamed for the summed spectrum.
		assertEquals("sum of intensities", ptm.getColumnName(2));
		TreeMap<Float, Long> intensities = new TreeMap<Float, Long>();
		for (int row = 0; row < ptm.getRowCount(); row++) {
			intensities.put((Float) ptm.getValueAt(row, 1), (Long) ptm.getValueAt(row, 2));
		}
		// 40 + 15 at 200.1
		assertEquals("{150.5=10, 200.1=55, 300.27=100}", intensities.toString());
	}

	/**
	 * Open PMF with a DTA directory: one spectrum for the directory, one peak per DTA file at
	 * MH+ / charge (charge 0 taken as 1) with the file's total ion current, numbered by the scan
	 * number in its name.
	 */
	@Test
	public void pmfMakesOnePeakPerDtaFileAtItsPrecursor() throws Exception {
		File dir = folder.newFolder("lane3");
		// Gives a peak at 1001.5 / 2 = 500.75, numbered 5 from the scan in its name.
		TestSupport.write(dir, "run1.0005.0005.2.dta", "1001.5 2\n200.1 40\n300.27 100.7\n");
		TestSupport.write(dir, "run1.0009.0009.1.dta", "801.25 1\n150.5 10\n160.5 30\n");
		// Charge 0 is taken as 1, so the peak lies at 455.5.
		TestSupport.write(dir, "run1.0011.0011.0.dta", "455.5 0\n120.5 5\n");
		TestSupport.open(new Callable<SpectraList>() {
			public SpectraList call() {
				return Tools.openPMF(null, TestSupport.logger());
			}
		}, dir);

		assertEquals(1, SpectraManager.getPeakListsCount());
		PeakTableModel ptm = SpectraManager.get(0);
		assertEquals("lane3", ptm.getTitle());
		// 1001.5 / 2 = 500.75 with 40 + 100.7 summed into a whole number, 140; 801.25 / 1 with
		// 10 + 30; 455.5 / 1 with 5
		assertEquals("{455.5=[11, 5, 0], 500.75=[5, 140, 0], 801.25=[9, 40, 0]}", peaks(ptm).toString());
	}

	/**
	 * Open PMF with an MGF file: each query becomes one peak at its PEPMASS with its charge and
	 * intensity 1, sorted by m/z.
	 */
	@Test
	public void pmfFromMgfMakesOnePeakPerQuery() throws Exception {
		// Peaks are numbered in m/z order: 455.25 gets number 0 although it is the second query.
		File mgf = TestSupport.write(folder.getRoot(), "run.mgf", "BEGIN IONS\nTITLE=a\nPEPMASS=812.4\nCHARGE=3+\n200.1 40\nEND IONS\n"
				+ "BEGIN IONS\nTITLE=b\nPEPMASS=455.25\nCHARGE=2+\n150.5 10\n160.5 30\nEND IONS\n");
		TestSupport.open(new Callable<SpectraList>() {
			public SpectraList call() {
				return Tools.openPMF(null, TestSupport.logger());
			}
		}, mgf);

		assertEquals(1, SpectraManager.getPeakListsCount());
		PeakTableModel ptm = SpectraManager.get(0);
		// The spectrum's title is the path of the MGF file.
		assertEquals(mgf.getPath(), ptm.getTitle());
		assertEquals("{455.25=[0, 1, 2], 812.4=[1, 1, 3]}", peaks(ptm).toString());
	}

	/**
	 * Open PFF with an MGF file: each query becomes a spectrum with its TITLE, PEPMASS and
	 * CHARGE; peaks may be split by a space or a tab, and other parameters are passed over.
	 */
	@Test
	public void opensEachMgfQueryAsSpectrum() throws Exception {
		// RTINSECONDS and SCANS must be passed over, and the tab-separated peak must be read like
		// the space-separated one.
		File mgf = TestSupport.write(folder.getRoot(), "run.mgf", "BEGIN IONS\nTITLE=first query\nPEPMASS=812.4\nCHARGE=3+\n"
				+ "RTINSECONDS=1520.3\nSCANS=77\n200.1 40\n300.27\t100.7\nEND IONS\n"
				+ "BEGIN IONS\nTITLE=second\nPEPMASS=455.25\nCHARGE=2+\n150.5\t10\nEND IONS\n");
		TestSupport.openPFF(null, mgf);

		assertEquals(2, SpectraManager.getPeakListsCount());
		PeakTableModel first = SpectraManager.get(0);
		assertEquals("first query", first.getTitle());
		assertEquals(812.4, first.getGlobalParentMassCharge(), 0.0);
		assertEquals(3, first.getGlobalChargeState());
		// As in DTA files, 100.7 is cut to 100.
		assertEquals("{200.1=[0, 40, 0], 300.27=[1, 100, 0]}", peaks(first).toString());
		PeakTableModel second = SpectraManager.get(1);
		assertEquals("second", second.getTitle());
		assertEquals(455.25, second.getGlobalParentMassCharge(), 0.0);
		assertEquals(2, second.getGlobalChargeState());
		assertEquals("{150.5=[0, 10, 0]}", peaks(second).toString());
	}

	/**
	 * Open PMF recursively, all in one, with a directory holding a subdirectory: the
	 * subdirectory's entry is passed over, and the all-in-one spectrum is named after the MGF files
	 * in both.
	 */
	@Test
	public void pmfRecursivelyPutsTheFilesOfSubdirectoriesInOne() throws Exception {
		File dir = folder.newFolder("gel");
		File lane = new File(dir, "lane");
		lane.mkdir();
		TestSupport.write(dir, "a.mgf", "BEGIN IONS\nPEPMASS=812.4\nCHARGE=3+\n200.1 40\nEND IONS\n");
		TestSupport.write(lane, "b.mgf", "BEGIN IONS\nPEPMASS=455.25\nCHARGE=2+\n150.5 10\nEND IONS\n");
		// putAllInOne is static, so it is saved here and restored in finally.
		boolean putAllInOne = Properties.putAllInOne();
		Properties.setPutAllInOne(true);
		try {
			TestSupport.open(new Callable<SpectraList>() {
				public SpectraList call() {
					return Tools.openPMFrecursively(null, TestSupport.logger());
				}
			}, dir);
		} finally {
			Properties.setPutAllInOne(putAllInOne);
		}

		// each MGF file as it is, then the all-in-one spectrum named after them
		assertEquals(3, SpectraManager.getPeakListsCount());
		// The names are joined by ", " in no fixed order, so they are sorted before the
		// comparison.
		String[] names = SpectraManager.get(2).getTitle().split(", ");
		Arrays.sort(names);
		assertEquals("[a.mgf, b.mgf]", Arrays.toString(names));
	}

	/** Open PMF with an XLS text export: each spectrum keeps the title line above its peaks. */
	@Test
	public void xlsTextExportKeepsEachSpectrumsTitle() throws Exception {
		// Each "Analysis" line starts a spectrum and becomes its title; the "Index Mass Height"
		// rows are column headers, not peaks.
		File xls = TestSupport.write(folder.getRoot(), "gel_xls.txt", "Analysis 1\nIndex\tMass\tHeight\n"
				+ "1\t200.1\t40\n2\t300.27\t100\nAnalysis 2\nIndex\tMass\tHeight\n1\t150.5\t10\n");
		TestSupport.open(new Callable<SpectraList>() {
			public SpectraList call() {
				return Tools.openPMF(null, TestSupport.logger());
			}
		}, xls);

		assertEquals(2, SpectraManager.getPeakListsCount());
		assertEquals("Analysis 1", SpectraManager.get(0).getTitle());
		// Peak numbers here come from the Index column, so they start at 1, not 0.
		assertEquals("{200.1=[1, 40, 0], 300.27=[2, 100, 0]}", peaks(SpectraManager.get(0)).toString());
		assertEquals("Analysis 2", SpectraManager.get(1).getTitle());
	}
}
