package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The 2D spectra view, created as PeakQuant.create2DspectraFrame creates it, over DTA spectra
 * opened with "Open PFF..." as the main window's menu item opens them.
 */
public class Spectra2dInternalFrameTest {

	private static final int WHITE = Color.WHITE.getRGB();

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

	/** as PeakQuant.create2DspectraFrame and createInternalFrame */
	private Spectra2dInternalFrame create2DspectraFrame() {
		Spectra2dInternalFrame frame = new Spectra2dInternalFrame(new JTextArea());
		frame.createViews();
		return TestSupport.createInternalFrame(desktop, frame);
	}

	/**
	 * One row per spectrum, one column per tolerance step (0.1 in general.cfg): width
	 * ceil(700.04 / 0.1 + 1) + 1 / 0.1 = 7002 + 10. A peak lands in column round(m/z / 0.1) and is
	 * coloured by its intensity relative to the highest one (64000), compressed by the cube root
	 * (colorScale 3): 64000 gives 1 (blue), 8000 gives 0.5 (green), 1000 gives 0.25 (yellow). The
	 * peaks at 700.0 and 700.04 share column 7000 and add up to 64000 (blue). All else is white.
	 */
	@Test(timeout = 60000)
	public void buildsOneColouredRowPerSpectrum() throws Exception {
		// DTA files: parent m/z and charge, then m/z and intensity per line
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 64000\n600.0 8000\n"));
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "b.dta", "1000.0 2\n500.0 1000\n700.0 32000\n700.04 32000\n"));
		Spectra2dInternalFrame frame = create2DspectraFrame();

		BufferedImage image = ((Spectra2DPanel) frame.getContentPane()).getImage();
		assertEquals(7012, image.getWidth());
		assertEquals(2, image.getHeight());
		int blue = new Color(0, 0, 255).getRGB();
		int green = new Color(0, 255, 0).getRGB();
		int yellow = new Color(255, 255, 0).getRGB();
		assertEquals(blue, image.getRGB(5000, 0));
		assertEquals(green, image.getRGB(6000, 0));
		assertEquals(yellow, image.getRGB(5000, 1));
		assertEquals(blue, image.getRGB(7000, 1));
		int painted = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) != WHITE) {
					painted++;
				}
			}
		}
		assertEquals(4, painted);
		frame.dispose();
	}

	/**
	 * Ternary difference (differenceType 2) clamps each column to -1..1 and the maximum to 1, so
	 * every peak, whatever its intensity, is painted at full scale (blue).
	 */
	@Test(timeout = 60000)
	public void ternaryDifferencePaintsEveryPeakAtFullScale() throws Exception {
		byte differenceType = Properties.getDifferenceType();
		Properties.setDifferenceType((byte) 2);
		try {
			TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 64000\n600.0 8\n"));
			Spectra2dInternalFrame frame = create2DspectraFrame();

			BufferedImage image = ((Spectra2DPanel) frame.getContentPane()).getImage();
			int blue = new Color(0, 0, 255).getRGB();
			assertEquals(blue, image.getRGB(5000, 0));
			assertEquals(blue, image.getRGB(6000, 0));
			frame.dispose();
		} finally {
			Properties.setDifferenceType(differenceType);
		}
	}

	/** The frame's own "Open PFF..." rebuilds its 2D view with the opened spectrum on the event thread. */
	@Test(timeout = 60000)
	public void openingFromTheFrameRebuildsTheViewOnTheEventThread() throws Exception {
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n500.0 64000\n"));
		final Spectra2dInternalFrame frame = create2DspectraFrame();
		List<Component> offEventThread = TestSupport.openInFrame(frame, TestSupport.menuItem(frame.getJMenuBar(), "Open PFF..."),
				() -> ((Spectra2DPanel) frame.getContentPane()).getImage().getHeight() == 2,
				TestSupport.write(folder.getRoot(), "b.dta", "1000.0 2\n600.0 64000\n"));

		assertEquals(2, ((Spectra2DPanel) frame.getContentPane()).getImage().getHeight());
		assertTrue(offEventThread.isEmpty());
		frame.dispose();
	}
}
