package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Compare spectra, created as PeakQuant.createCompSpecFrame creates it: spectrum 1 is opened
 * into SpectraManager with the main window's "Open PFF...", spectrum 2 with the frame's own
 * "File / Open 2 / Open PFF...", which runs the comparison.
 */
public class CompareSpectraInternalFrameTest {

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

	/** as PeakQuant.createCompSpecFrame and createInternalFrame */
	private CompareSpectraInternalFrame createCompSpecFrame() {
		CompareSpectraInternalFrame frame = new CompareSpectraInternalFrame(new JTextArea());
		frame.createViews();
		return TestSupport.createInternalFrame(desktop, frame);
	}

	/** the frame's File / Open 2 / Open PFF..., waiting for the comparison it starts */
	private void openSpectrum2(final CompareSpectraInternalFrame frame, File file) throws Exception {
		JMenu open2 = (JMenu) frame.getJMenuBar().getMenu(0).getItem(1);
		final JMenuItem openPFF = open2.getItem(0);
		assertEquals("Open 2 / Open PFF...", open2.getText() + " / " + openPFF.getText());
		// the worker opens the file; the comparison's views are built on the event thread
		assertTrue(TestSupport.openInFrame(frame, openPFF, () -> compSpec2D(frame) != null, file).isEmpty());
	}

	private static Container mainTab(CompareSpectraInternalFrame frame, String title) {
		JTabbedPane main = TestSupport.find(frame.getContentPane(), JTabbedPane.class);
		return (Container) main.getComponentAt(main.indexOfTab(title));
	}

	private static Spectra2DPanel compSpec2D(CompareSpectraInternalFrame frame) {
		return TestSupport.find(mainTab(frame, "CompSpec 2D"), Spectra2DPanel.class);
	}

	/** the number on the "Distance: " label below the compared spectrum */
	private static double distance(CompareSpectraInternalFrame frame) throws Exception {
		JLabel label = TestSupport.find(mainTab(frame, "Compared Spectrum"), JLabel.class, l -> l.getText().startsWith("Distance: "));
		return NumberFormatManager.nfStandard.parse(label.getText().substring(10)).doubleValue();
	}

	/**
	 * Spectrum 1: 500 (1000), 600 (400); spectrum 2: 500 (250), 700 (500). The difference negates
	 * spectrum 2 and joins equal m/z (merge off, window 0). With differenceType 1 the peaks at 500
	 * are weighed against the extreme of their sign: 1000/1000 - 250/500 = 0.5 of 1000 = 500.
	 * 600 keeps 400, 700 becomes -500. The distance: 500 matches (offset 0), 600 has no partner
	 * (missingPeakPenalty 100) = 100. In the 2D view (signed scale, maximum 500) 500 is +1 (blue)
	 * and 700 is -1 (red).
	 */
	@Test(timeout = 60000)
	public void comparesSpectrum1WithSpectrum2() throws Exception {
		// DTA files: parent m/z and charge, then m/z and intensity per line
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 1000\n600.0 400\n"));
		CompareSpectraInternalFrame frame = createCompSpecFrame();
		openSpectrum2(frame, TestSupport.write(folder.getRoot(), "b.dta", "1000.0 2\n500.0 250\n700.0 500\n"));

		assertEquals(1, frame.comparedSpectraList.size());
		PeakTableModel compared = frame.comparedSpectraList.get(0);
		assertEquals(3, compared.getRowCount());
		float[] mz = { 500.0f, 600.0f, 700.0f };
		long[] difference = { 500, 400, -500 };
		for (int row = 0; row < 3; row++) {
			assertEquals(mz[row], (Float) compared.getValueAt(row, 1), 1e-4f);
			assertEquals(Long.valueOf(difference[row]), compared.getValueAt(row, 2));
		}
		assertEquals(100.0, distance(frame), 1e-9);

		BufferedImage image = compSpec2D(frame).getImage();
		assertEquals(new Color(0, 0, 255).getRGB(), image.getRGB(5000, 0));
		assertEquals(new Color(255, 0, 0).getRGB(), image.getRGB(7000, 0));
		assertTrue(image.getRGB(6000, 0) != Color.WHITE.getRGB());
		frame.dispose();
	}

	/**
	 * The distance walks spectrum 1 in m/z order (tolerance 0.1): 400 of spectrum 2 lies below
	 * every peak of spectrum 1 and is skipped; 500.05 matches 500 and adds its offset 0.05; 600
	 * and 800 find no partner within the tolerance and add missingPeakPenalty 100 each. With wrong
	 * parent masses allowed, parent m/z 1000 against 1200 adds a penalty as well, and that penalty
	 * is the missing-peak penalty (100), not wrongParentMassPenalty: 0.05 + 100 + 100 + 100.
	 * The compared spectrum, painted 600 x 400, is drawn around its x-axis centred at y 200: its
	 * lowest peak, 800.3 (-500), half the largest magnitude 1000, ends 90 pixels below the axis.
	 */
	@Test(timeout = 60000)
	public void distanceAddsOffsetsAndPenalties() throws Exception {
		boolean allowWrongParentMass = Properties.isAllowWrongParentMass();
		Properties.setAllowWrongParentMass(true);
		try {
			TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 1000\n600.0 400\n800.0 300\n"));
			CompareSpectraInternalFrame frame = createCompSpecFrame();
			openSpectrum2(frame, TestSupport.write(folder.getRoot(), "b.dta", "1200.0 2\n400.0 100\n500.05 250\n800.3 500\n"));

			assertEquals(300.05, distance(frame), 1e-3);

			final SpectrumPanel panel = TestSupport.find(mainTab(frame, "Compared Spectrum"), SpectrumPanel.class);
			// painted as the image menu items paint it
			final BufferedImage[] painted = new BufferedImage[1];
			SwingUtilities.invokeAndWait(() -> {
				panel.setSize(600, 400);
				painted[0] = Tools.getImage(panel);
			});
			// negative peaks are light grey lines
			int top = 400, bottom = -1;
			for (int x = 0; x < 600; x++) {
				for (int y = 0; y < 400; y++) {
					if (painted[0].getRGB(x, y) == Color.lightGray.getRGB()) {
						top = Math.min(top, y);
						bottom = Math.max(bottom, y);
					}
				}
			}
			assertEquals(200, top, 1);
			assertEquals(290, bottom, 1);
			frame.dispose();
		} finally {
			Properties.setAllowWrongParentMass(allowWrongParentMass);
		}
	}

	/**
	 * With intensities multiplied by 2 on opening, the difference keeps the opened (already
	 * multiplied) intensities: 500 (2 x 100) and 700 (-2 x 50).
	 */
	@Test(timeout = 60000)
	public void differenceKeepsTheMultipliedIntensities() throws Exception {
		double multiply = Properties.getMultiplyIntensities();
		Properties.setMultiplyIntensities(2);
		try {
			TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 100\n"));
			CompareSpectraInternalFrame frame = createCompSpecFrame();
			openSpectrum2(frame, TestSupport.write(folder.getRoot(), "b.dta", "1000.0 2\n700.0 50\n"));

			PeakTableModel compared = frame.comparedSpectraList.get(0);
			assertEquals(200L, compared.getValueAt(0, 2));
			assertEquals(-100L, compared.getValueAt(1, 2));
			frame.dispose();
		} finally {
			Properties.setMultiplyIntensities(multiply);
		}
	}
}
