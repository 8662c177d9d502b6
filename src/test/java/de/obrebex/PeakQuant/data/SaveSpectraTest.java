package de.obrebex.PeakQuant.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.gui.ProgressFrame;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import javax.swing.JFileChooser;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saves the opened spectra as PeakQuant's File menu does (Tools.saveX(parent,
 * SpectraManager.getSpectraList(), ownLogger)) and reads the files back.
 */
public class SaveSpectraTest {

	/**
	 * Each test writes its DTA, MGF and CPL files here, so the names chosen in one test cannot
	 * meet another test's files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** messages of the dialogs shown during a test; each is closed at once, so none can block */
	private final List<String> dialogs = new CopyOnWriteArrayList<String>();
	/**
	 * The timer from TestSupport.closeOptionPanes. tearDown stops it so it cannot close the
	 * dialogs of a later test.
	 */
	private Timer dialogCloser;
	private SpectraList before;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfig();
	}

	@Before
	public void setUp() throws Exception {
		// Sets the spectra already opened aside, so counts and describe() see only this test's
		// files. tearDown puts them back.
		before = TestSupport.setSpectraAside();
		dialogCloser = TestSupport.closeOptionPanes(dialogs);
	}

	@After
	public void tearDown() {
		dialogCloser.stop();
		TestSupport.restoreSpectra(before);
	}

	/** a DTA spectrum and a two-query MGF, opened through Open PFF */
	private void openSample() throws Exception {
		// Two files give three spectra: the DTA and the MGF's two queries. The count checked below
		// relies on this.
		TestSupport.openPFF(null, TestSupport.write(folder.getRoot(), "run1.0001.0001.2.dta", "1001.5 2\n200.1 40\n300.27 100\n"),
				TestSupport.write(folder.getRoot(), "run.mgf", "BEGIN IONS\nTITLE=q1\nPEPMASS=812.4\nCHARGE=3+\n150.5 10\nEND IONS\n"
						+ "BEGIN IONS\nTITLE=q2\nPEPMASS=455.25\nCHARGE=1+\n99.5 3\n120.5 7\nEND IONS\n"));
		assertEquals(3, SpectraManager.getPeakListsCount());
	}

	/** the File menu's Open CPL: Tools.openCPL(parent, ownLogger) */
	private static Callable<SpectraList> openCPL() {
		return new Callable<SpectraList>() {
			public SpectraList call() {
				return Tools.openCPL(null, TestSupport.logger());
			}
		};
	}

	private static String describe(SpectraList spectra) {
		StringBuilder text = new StringBuilder();
		// One line per spectrum with title, parent m/z, charge and peaks. Two equal strings mean
		// the save and reopen lost nothing that the tests compare.
		for (int i = 0; i < spectra.size(); i++) {
			PeakTableModel ptm = spectra.get(i);
			text.append(ptm.getTitle()).append(' ').append(ptm.getGlobalParentMassCharge()).append(' ')
					.append(ptm.getGlobalChargeState()).append(": ").append(ptm.getPeakListAsString()).append('\n');
		}
		return text.toString();
	}

	/**
	 * Save CPL writes the opened spectra (adding ".cpl" to a name without it), and Open CPL, also
	 * after Save DTAs, gives the same spectra back.
	 */
	@Test
	public void savedCplOpensToTheSameSpectra() throws Exception {
		openSample();
		// The same list the File menu would pass to Tools.saveX. It is final because the anonymous
		// Callables use it.
		final SpectraList saved = SpectraManager.getSpectraList();
		String expected = describe(saved);
		TestSupport.withChosenFiles(new Callable<Object>() {
			public Object call() {
				Tools.saveCPL(null, saved, TestSupport.logger());
				return null;
			}
		}, new File(folder.getRoot(), "spectra"));
		// The chooser was given "spectra". Save CPL added ".cpl".
		File cpl = new File(folder.getRoot(), "spectra.cpl");
		assertTrue(cpl.isFile());

		// Save DTAs before sets the shared chooser to folders; Open CPL lets a file be chosen again
		TestSupport.withChosenFiles(new Callable<Object>() {
			public Object call() {
				Tools.saveDTA(null, saved, TestSupport.logger());
				return null;
			}
		}, folder.newFolder("dtas"));

		// Empties the manager, so everything describe() shows next can only come from the CPL
		// file.
		SpectraManager.clear();
		TestSupport.open(openCPL(), cpl);
		assertEquals(expected, describe(SpectraManager.getSpectraList()));
		// Every dialog is recorded before it is closed. An empty list means no error dialog came
		// up during saving or opening.
		assertEquals("[]", dialogs.toString());
		// fileChooser is a private static chooser shared by the save and open actions. Save DTAs
		// switched it to folders, so this checks that Open CPL switched file selection back on.
		Field chooser = Tools.class.getDeclaredField("fileChooser");
		chooser.setAccessible(true);
		assertTrue(((JFileChooser) chooser.get(null)).isFileSelectionEnabled());
	}

	/** Open CPL refuses a file holding a class from outside PeakQuant and the Java data classes. */
	@Test
	public void cplWithForeignClassIsRefused() throws Exception {
		final File cpl = new File(folder.getRoot(), "foreign.cpl");
		// Written as a CPL file is read: a GZIP stream of serialized objects. A URL is
		// serializable but is not on the list of classes a CPL file may hold.
		ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(cpl)));
		out.writeObject(new URL("http://example.org/"));
		out.close();
		SpectraList opened = TestSupport.withChosenFiles(openCPL(), cpl);

		// A refused file gives an empty list rather than throwing, and the reason goes to a single
		// dialog.
		assertEquals(0, opened.size());
		assertEquals(1, dialogs.size());
		assertTrue(dialogs.get(0), dialogs.get(0).contains("InvalidClassException: java.net.URL; class not permitted in CPL file"));
	}

	/**
	 * Save DTAs writes one DTA file per spectrum into the chosen directory: MH+ and charge, then
	 * m/z and intensity, m/z and MH+ to one decimal place.
	 */
	@Test
	public void savesOneDtaFilePerSpectrum() throws Exception {
		TestSupport.openPFF(null, TestSupport.write(folder.getRoot(), "run1.0001.0001.2.dta", "1001.5 2\n200.1 40\n300.27 100\n"));
		final File dir = folder.newFolder("out");
		TestSupport.withChosenFiles(new Callable<Object>() {
			public Object call() {
				Tools.saveDTA(null, SpectraManager.getSpectraList(), TestSupport.logger());
				return null;
			}
		}, dir);

		// A scan-form name like run1.0001.0001.2.dta is written back unchanged, one file for one
		// spectrum.
		assertEquals("[run1.0001.0001.2.dta]", Arrays.toString(dir.list()));
		// 1001.5 stays, 200.1 stays, 300.27 rounds to 300.3
		assertEquals("1001.5 2\n\r200.1 40.0\n\r300.3 100.0", Tools.openStringFile(new File(dir, "run1.0001.0001.2.dta")));
		assertEquals("[]", dialogs.toString());
	}

	/**
	 * A DTA name in the scan form keeps its name; a one-dot DTA name and any other file get the
	 * spectrum's index twice and its charge, path separators turned into '_'.
	 */
	@Test
	public void dtaFileNamesGetIndexAndChargeUnlessInScanForm() throws Exception {
		TestSupport.openPFF(null, TestSupport.write(folder.getRoot(), "single.dta", "1001.5 2\n200.1 40\n"),
				TestSupport.write(folder.getRoot(), "run1.0007.0007.3.dta", "1501.5 3\n200.1 40\n"),
				TestSupport.write(folder.getRoot(), "run.mgf", "BEGIN IONS\nTITLE=q\nPEPMASS=455.25\nCHARGE=1+\n99.5 3\nEND IONS\n"));
		File dir = folder.newFolder("out");
		// saveDTAdirs is called directly with the target folder, so no chooser is involved. It
		// only needs a progress frame, disposed afterwards.
		ProgressFrame progress = new ProgressFrame(null, "save DTA files");
		Tools.saveDTAdirs(SpectraManager.getSpectraList(), dir, progress);
		progress.dispose();

		// Spectra are indexed in opening order: single.dta 0, the scan-form DTA 1, the MGF query
		// 2. The query (index 2, charge 1) gives "<path as filename>.2.2.1.dta", single.dta gives
		// "single.0.0.2.dta".
		String mgfName = Tools.path2filename(new File(folder.getRoot(), "run").getPath()) + ".2.2.1.dta";
		String[] expected = {mgfName, "run1.0007.0007.3.dta", "single.0.0.2.dta"};
		// File.list() returns names in no fixed order, so both arrays are sorted before comparing.
		Arrays.sort(expected);
		String[] names = dir.list();
		Arrays.sort(names);
		assertEquals(Arrays.toString(expected), Arrays.toString(names));
	}

	/**
	 * Save MGF writes every spectrum as a query (TITLE, PEPMASS, CHARGE, then m/z and
	 * intensity); Open PFF reads the same spectra from it.
	 */
	@Test
	public void savedMgfOpensToTheSameSpectra() throws Exception {
		openSample();
		String expected = describe(SpectraManager.getSpectraList());
		TestSupport.withChosenFiles(new Callable<Object>() {
			public Object call() {
				Tools.saveMGF(null, SpectraManager.getSpectraList(), TestSupport.logger());
				return null;
			}
		}, new File(folder.getRoot(), "saved"));
		File mgf = new File(folder.getRoot(), "saved.mgf");
		String text = Tools.openStringFile(mgf);
		// The DTA spectrum gets a title built from its file name. Peaks are separated by tabs, and
		// 300.27 keeps both decimals here, unlike in the DTA file.
		assertTrue(text, text.startsWith("BEGIN IONS\n\rTITLE=run1, Spectra: 0001 - 0001, Parent Mass / Charge: 1001.5, Charge: 2\n\r"
				+ "PEPMASS=1001.5\n\rCHARGE=2+\n\r200.1\t40.0\n\r300.27\t100.0\n\rEND IONS\n\r\n\rBEGIN IONS\n\rTITLE=q1\n\r"));

		SpectraManager.clear();
		TestSupport.openPFF(null, mgf);
		assertEquals(expected, describe(SpectraManager.getSpectraList()));
		assertEquals("[]", dialogs.toString());
	}
}
