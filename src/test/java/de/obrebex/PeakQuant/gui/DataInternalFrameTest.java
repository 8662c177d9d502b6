package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.SpectraList;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Data window as PeakQuant.createDataFrame makes it, over spectra opened through Open PFF.
 */
public class DataInternalFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SpectraList before;
	private int subTabs;
	private JFrame window;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfig();
	}

	@Before
	public void setUp() {
		before = TestSupport.setSpectraAside();
		subTabs = Properties.getSubTabs();
	}

	@After
	public void tearDown() {
		if (window != null) {
			window.dispose();
		}
		Properties.setSubTabs(subTabs);
		TestSupport.restoreSpectra(before);
	}

	/** Open PFF on DTA files named run1.000N.000N.2.dta, holding "MH+ 2" and the given rows */
	private void openDtas(String... rows) throws Exception {
		File[] files = new File[rows.length];
		for (int i = 0; i < rows.length; i++) {
			files[i] = TestSupport.write(folder.getRoot(), "run1.000" + (i + 1) + ".000" + (i + 1) + ".2.dta", "1001.5 2\n" + rows[i]);
		}
		TestSupport.openPFF(null, files);
	}

	/** as PeakQuant.createDataFrame: construct, createViews, then shown on the desktop */
	private DataInternalFrame createDataFrame() {
		DataInternalFrame dataFrame = new DataInternalFrame(new JTextArea());
		dataFrame.createViews();
		window = new JFrame();
		JDesktopPane desktopPane = new JDesktopPane();
		window.getContentPane().add(desktopPane);
		window.setSize(800, 600);
		window.setVisible(true);
		return TestSupport.createInternalFrame(desktopPane, dataFrame);
	}

	/** the outer tabs ("Table" = 1, "Spectrum" = 2) of the frame's main tabbed pane */
	private static JTabbedPane view(DataInternalFrame frame, int mainTab) {
		JTabbedPane main = TestSupport.find(frame.getContentPane(), JTabbedPane.class);
		return TestSupport.find((Container) main.getComponentAt(mainTab), JTabbedPane.class);
	}

	/**
	 * Columns of black pixels standing on the x-axis: {x relative to the axis start over the
	 * axis length, height over the y-axis length}, left to right.
	 */
	private static List<double[]> drawnPeaks(final SpectrumPanel panel) throws Exception {
		final BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setSize(600, 400);
				Graphics2D g = image.createGraphics();
				g.setColor(Color.white);
				g.fillRect(0, 0, 600, 400);
				panel.paint(g);
				g.dispose();
			}
		});
		int black = Color.black.getRGB();
		// no negative intensities: the x-axis lies 20 pixels above the bottom, and the y-axis runs
		// from 20 pixels below the top down to it; the x-axis is the longest black run on its row
		int y0 = 400 - 20;
		double yHeight = y0 - 20;
		int x0 = 0, xMax = 0;
		for (int x = 0, start = 0; x < 600; x++) {
			if (image.getRGB(x, y0) != black) {
				start = x + 1;
			} else if (x - start > xMax - x0) {
				x0 = start;
				xMax = x;
			}
		}
		// the run begins with the y-axis' lowest tick; the y-axis is its first column reaching up
		while (image.getRGB(x0, y0 - 1) != black) {
			x0++;
		}
		List<double[]> peaks = new ArrayList<double[]>();
		for (int x = x0 + 1; x <= xMax; x++) {
			int top = y0;
			while (top > 20 && image.getRGB(x, top - 1) == black) {
				top--;
			}
			if (y0 - top > 3) {
				peaks.add(new double[] {(x - x0) / (double) (xMax - x0), (y0 - top) / yHeight});
			}
		}
		return peaks;
	}

	private static void assertPeaks(String message, double[][] expected, List<double[]> drawn) {
		assertEquals(message, expected.length, drawn.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(message, expected[i][0], drawn.get(i)[0], 0.01);
			assertEquals(message, expected[i][1], drawn.get(i)[1], 0.01);
		}
	}

	/**
	 * The Table tab lists each opened spectrum's peaks under its title; choosing a spectrum in
	 * the Spectrum tab draws that spectrum's peaks, m/z from 0 to the largest m/z across the
	 * axis and intensity up to the largest intensity.
	 */
	@Test
	public void tablesListAndSpectraDrawTheOpenedPeaks() throws Exception {
		openDtas("250 40\n500 100\n1000 80\n", "300 10\n600 50\n");
		DataInternalFrame frame = createDataFrame();

		JTabbedPane tables = (JTabbedPane) view(frame, 1).getComponentAt(0);
		assertEquals(2, tables.getTabCount());
		assertEquals("1", tables.getTitleAt(0));
		Container second = (Container) tables.getComponentAt(1);
		assertEquals("run1, Spectra: 0002 - 0002, Parent Mass / Charge: 1001.5, Charge: 2",
				TestSupport.find(second, JLabel.class).getText());
		JTable table = TestSupport.find(second, JTable.class);
		assertEquals(2, table.getRowCount());
		assertEquals("m/z", table.getColumnName(1));
		assertEquals(1, table.getValueAt(1, 0));
		assertEquals(600f, table.getValueAt(1, 1));
		assertEquals(50L, table.getValueAt(1, 2));

		JTabbedPane spectra = (JTabbedPane) view(frame, 2).getComponentAt(0);
		assertEquals(1, spectra.getSelectedIndex());
		spectra.setSelectedIndex(0);
		SpectrumPanel shown = TestSupport.find((Container) spectra.getSelectedComponent(), SpectrumPanel.class);
		// 250, 500 and 1000 over 1000; 40, 100 and 80 over 100
		assertPeaks("first spectrum", new double[][] {{0.25, 0.4}, {0.5, 1.0}, {1.0, 0.8}}, drawnPeaks(shown));
		spectra.setSelectedIndex(1);
		shown = TestSupport.find((Container) spectra.getSelectedComponent(), SpectrumPanel.class);
		// 300 and 600 over 600; 10 and 50 over 50
		assertPeaks("second spectrum", new double[][] {{0.5, 0.2}, {1.0, 1.0}}, drawnPeaks(shown));
	}

	/**
	 * More spectra than subTabs go into several outer tabs of subTabs entries each, titled by
	 * their planned range; the last one is selected.
	 */
	@Test
	public void groupsSpectraIntoTabsOfSubTabsEntries() throws Exception {
		Properties.setSubTabs(2);
		openDtas("250 40\n", "300 10\n", "350 20\n");
		DataInternalFrame frame = createDataFrame();

		JTabbedPane tables = view(frame, 1);
		assertEquals(2, tables.getTabCount());
		assertEquals("1-2", tables.getTitleAt(0));
		assertEquals("3-4", tables.getTitleAt(1));
		assertEquals(1, tables.getSelectedIndex());
		JTabbedPane last = (JTabbedPane) tables.getComponentAt(1);
		assertEquals(1, last.getTabCount());
		assertEquals("3", last.getTitleAt(0));
		assertEquals(350f, TestSupport.find(last, JTable.class).getValueAt(0, 1));
	}

	/**
	 * In the bubble style a spectrum whose intensities exceed its largest m/z is coloured by
	 * intensity over the largest intensity: the highest peak is a blue bubble.
	 */
	@Test
	public void bubblesAreColouredByTheLargestIntensity() throws Exception {
		boolean peakStyle = Properties.isPeakStyle();
		Properties.setPeakStyle(false);
		try {
			openDtas("250 400\n500 1000\n");
			final SpectrumPanel panel = TestSupport.find(createDataFrame().getContentPane(), SpectrumPanel.class);
			final BufferedImage[] painted = new BufferedImage[1];
			SwingUtilities.invokeAndWait(() -> {
				panel.setSize(600, 400);
				painted[0] = Tools.getImage(panel);
			});
			int blue = 0;
			for (int x = 0; x < 600; x++) {
				for (int y = 0; y < 400; y++) {
					blue += painted[0].getRGB(x, y) == Color.blue.getRGB() ? 1 : 0;
				}
			}
			assertTrue(blue > 0);
		} finally {
			Properties.setPeakStyle(peakStyle);
		}
	}

	/** The frame's own "Open PFF..." rebuilds its views with the opened spectrum on the event thread. */
	@Test(timeout = 60000)
	public void openingFromTheFrameRebuildsTheViewsOnTheEventThread() throws Exception {
		final DataInternalFrame frame = createDataFrame();
		List<Component> offEventThread = TestSupport.openInFrame(frame, TestSupport.menuItem(frame.getJMenuBar(), "Open PFF..."),
				() -> TestSupport.find(frame.getContentPane(), SpectrumPanel.class) != null,
				TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 1000\n"));

		assertEquals(1, SpectraManager.getPeakListsCount());
		assertTrue(TestSupport.find(frame.getContentPane(), SpectrumPanel.class) != null);
		assertTrue(offEventThread.isEmpty());
	}
}
