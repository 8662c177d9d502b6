package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDesktopPane;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The summation spectrum, created as PeakQuant.createSummationFrame creates it, over DTA spectra
 * opened with "Open PFF..." as the main window's menu item opens them.
 */
public class SummationSpectrumInternalFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private JDesktopPane desktop;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfigAndNumberFormats();
	}

	@Before
	public void openDesktop() {
		desktop = TestSupport.openDesktop();
	}

	@After
	public void closeDesktop() {
		TestSupport.closeDesktop(desktop);
	}

	/** as PeakQuant.createSummationFrame and createInternalFrame */
	private SummationSpectrumInternalFrame createSummationFrame() {
		SummationSpectrumInternalFrame frame = new SummationSpectrumInternalFrame(new JTextArea());
		frame.createViews();
		return TestSupport.createInternalFrame(desktop, frame);
	}

	/** m/z to count, as the summation table shows them */
	private static Map<Float, Long> counts(SummationSpectrumInternalFrame frame) {
		JTabbedPane tabs = TestSupport.find(frame.getContentPane(), JTabbedPane.class);
		JTable table = TestSupport.find(tabs, JTable.class);
		Map<Float, Long> counts = new TreeMap<Float, Long>();
		for (int row = 0; row < table.getRowCount(); row++) {
			counts.put((Float) table.getValueAt(row, 1), (Long) table.getValueAt(row, 2));
		}
		return counts;
	}

	/**
	 * Two spectra share m/z 500.0, so it is counted twice; 500.05 differs from it by less than the
	 * global tolerance but the summation compares masses exactly, so it stays a row of its own.
	 */
	@Test(timeout = 60000)
	public void countsEachMassOverAllSpectra() throws Exception {
		// DTA files: parent m/z and charge, then m/z and intensity per line
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 1000\n600.0 400\n"),
				TestSupport.write(folder.getRoot(), "b.dta", "1000.0 2\n500.0 30\n500.05 20\n700.0 10\n"));
		SummationSpectrumInternalFrame frame = createSummationFrame();

		Map<Float, Long> expected = new TreeMap<Float, Long>();
		expected.put(500.0f, 2L);
		expected.put(500.05f, 1L);
		expected.put(600.0f, 1L);
		expected.put(700.0f, 1L);
		assertEquals(expected, counts(frame));
		JTabbedPane tabs = TestSupport.find(frame.getContentPane(), JTabbedPane.class);
		assertTrue(tabs.getComponentAt(1) instanceof SpectrumPanel);
		frame.dispose();
	}

	/** The frame's own "Open PFF..." adds a spectrum to SpectraManager and rebuilds the sum on the event thread. */
	@Test(timeout = 60000)
	public void openingFromTheFrameAddsToTheSum() throws Exception {
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 1000\n600.0 400\n"));
		final SummationSpectrumInternalFrame frame = createSummationFrame();
		assertEquals(Long.valueOf(1), counts(frame).get(600.0f));

		final JMenuItem openPFF = frame.getJMenuBar().getMenu(0).getItem(0);
		assertEquals("Open PFF...", openPFF.getText());
		// the worker opens the file, and the views are then rebuilt on the event thread
		assertTrue(TestSupport.openInFrame(frame, openPFF, () -> counts(frame).size() >= 3,
				TestSupport.write(folder.getRoot(), "c.dta", "1000.0 2\n600.0 5\n800.0 5\n")).isEmpty());

		assertEquals(2, SpectraManager.getPeakListsCount());
		Map<Float, Long> counts = counts(frame);
		assertEquals(Long.valueOf(1), counts.get(500.0f));
		assertEquals(Long.valueOf(2), counts.get(600.0f));
		assertEquals(Long.valueOf(1), counts.get(800.0f));
		frame.dispose();
	}
}
