package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.FindPairsAllPairsOfProteinTableModel;
import de.obrebex.PeakQuant.data.FindPairsPairsOfSpectraTableModel;
import de.obrebex.PeakQuant.data.MatchingPair;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pair finding as the FindPairs window runs it: the frame is built as FindPairs builds it, the
 * "NCBI - 15N" shift is chosen and "start FindPairs" is clicked. The configuration in ./config
 * asks for exactly two 13C peaks per partner and one 15N satellite below the heavy peak, with
 * tolerances of 1.0 at charge 1.
 */
public class FindPairsInternalFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** light peak; its heavy partner lies at ((1000.5 - H+) * 1.012198305433726 + H+) = 1012.6921 */
	private static final String LIGHT = "1000.5 1000 1001.5034 600 1002.5067 400 ";

	@BeforeClass
	public static void loadConfig() {
		TestSupport.reloadConfig();
		NumberFormatManager.init();
	}

	@Before
	@After
	public void clearSpectra() {
		SpectraManager.clear();
	}

	/** opens the peak list, then picks the 15N shift and starts the search as the user does */
	private static FindPairsInternalFrame findPairs(String peakList) throws Exception {
		SpectraManager.addPeakList("made-up", peakList, false);
		FindPairsInternalFrame frame = new FindPairsInternalFrame(null);
		frame.createViews();
		((JComboBox<?>) TestSupport.field(frame, "pairsFactorComboBox")).setSelectedItem("NCBI - 15N");
		((JMenuItem) TestSupport.field(frame, "startMenuItem")).doClick();
		return frame;
	}

	private static JSplitPane spectrumPane(FindPairsInternalFrame frame) throws Exception {
		JTabbedPane group = (JTabbedPane) ((JTabbedPane) TestSupport.field(frame, "pairsTabbedPane")).getComponentAt(0);
		return (JSplitPane) ((JPanel) group.getComponent(0)).getComponent(1);
	}

	@Test(timeout = 60000)
	public void findsTheLightHeavyPairAndItsRatio() throws Exception {
		// heavy: 15N satellite, the heavy peak, two 13C peaks
		FindPairsInternalFrame frame = findPairs(LIGHT + "1011.6951 100 1012.6921 500 1013.6955 300 1014.6988 100");

		JTable table = (JTable) ((JScrollPane) spectrumPane(frame).getTopComponent()).getViewport().getView();
		FindPairsPairsOfSpectraTableModel pairs = (FindPairsPairsOfSpectraTableModel) ((TableSorter) table.getModel()).getTableModel();
		assertEquals(1, pairs.getRowCount());
		assertEquals(1000.5, pairs.get(0).getMonoMassChargeP1(), 0.001);
		assertEquals(1012.6921, pairs.get(0).getMonoMassChargeP2(), 0.001);
		// I1 = 1000 + 600 + 400, I2 = 500 + 300 + 100 + the satellite's 100
		assertEquals(2000, pairs.get(0).getIntensity1());
		assertEquals(1000, pairs.get(0).getIntensity2());

		FindPairsAllPairsOfProteinTableModel all = (FindPairsAllPairsOfProteinTableModel) TestSupport.field(frame, "allPairsOfProteinTable");
		assertEquals(1, all.getRowCount());
		assertEquals(2.0, (Double) all.getValueAt(0, 8), 1e-9);
		assertEquals("1", all.getValueAt(0, 9));

		// "Find Pairs and Save Table as..." saves the overview and footer that the run shows
		final JMenuItem save = (JMenuItem) TestSupport.field(frame, "findPairsAndSaveMenuItem");
		File saved = folder.newFile("pairs.html");
		TestSupport.withChosenFiles(() -> {
			SwingUtilities.invokeAndWait(() -> save.doClick());
			return null;
		}, saved);
		String html = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(html.contains("pairs found:</b></td><td>1</td>"));
		assertTrue(html.contains("<b>shift for:</b></td><td>NCBI - 15N</td>"));
		frame.dispose();
	}

	@Test(timeout = 60000)
	public void findsNoPairWithoutAPartnerAtTheShift() throws Exception {
		// a second cluster 5 above the light one, not 12.19
		FindPairsInternalFrame frame = findPairs(LIGHT + "1005.5 500 1006.5034 300 1007.5067 200");

		JEditorPane overview = (JEditorPane) ((JScrollPane) spectrumPane(frame).getBottomComponent()).getViewport().getView();
		assertTrue(overview.getText().contains("No pairs were found"));
		FindPairsAllPairsOfProteinTableModel all = (FindPairsAllPairsOfProteinTableModel) TestSupport.field(frame, "allPairsOfProteinTable");
		assertEquals(0, all.getRowCount());
		frame.dispose();
	}

	/** In the parallel view, "Save displayed pairs" saves the table of the shown spectrum. */
	@Test(timeout = 60000)
	public void savesTheDisplayedPairsInTheParallelView() throws Exception {
		boolean parallelView = Properties.isSubTabsParallelView();
		Properties.setSubTabsParallelView(true);
		try {
			FindPairsInternalFrame frame = findPairs(LIGHT + "1011.6951 100 1012.6921 500 1013.6955 300 1014.6988 100");
			final JMenuItem save = (JMenuItem) TestSupport.field(frame, "saveDisplayedPairsMenuItem");
			File saved = folder.newFile("displayed.html");
			// the menu item saves in a worker thread
			TestSupport.withChosenFiles(() -> {
				SwingUtilities.invokeAndWait(() -> save.doClick());
				TestSupport.waitFor(() -> saved.length() > 0, 30000);
				return null;
			}, saved);
			assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).contains("1012.69"));
			frame.dispose();
		} finally {
			Properties.setSubTabsParallelView(parallelView);
		}
	}

	/**
	 * Merging pairs of consecutive spectra only: the pair of spectrum 2 borders the entries of
	 * spectra 1 and 3, and its intensity is added to the first of them alone.
	 */
	@Test
	public void aPairMergesIntoOneEntryOnly() {
		FindPairsAllPairsOfProteinTableModel all = new FindPairsAllPairsOfProteinTableModel();
		for (int spectrum : new int[] {1, 3, 2}) {
			all.add(new MatchingPair(1000.5, 1012.69, 1, 1, 1000, 500, 999.5, 1011.7, "PEPTIDE", "PEPTIDE", 0, false, 0, 0),
					spectrum, true, false, true);
		}
		assertEquals(2, all.getRowCount());
		assertEquals(2000L, all.getValueAt(0, 6));
		assertEquals(1000L, all.getValueAt(1, 6));
	}
}
