package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FindMasses, created as PeakQuant.createFindMassesFrame creates it, over DTA spectra opened with
 * "Open PFF..." as the main window's menu item opens them. The masses searched are those of
 * general.cfg (findMasses0..3: 114.09978, 115.09683, 116.11163, 117.11498), the tolerance its
 * globalMassChargeTolerance 0.1.
 */
public class FindMassesInternalFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private JDesktopPane desktop;
	private float normalizationMass;

	@BeforeClass
	public static void loadConfig() {
		TestSupport.loadConfigAndNumberFormats();
	}

	@Before
	public void openDesktop() {
		normalizationMass = Properties.getNormalizationMass();
		desktop = TestSupport.openDesktop();
	}

	@After
	public void closeDesktop() {
		Properties.setNormalizationMass(normalizationMass);
		TestSupport.closeDesktop(desktop);
	}

	/** as PeakQuant.createFindMassesFrame and createInternalFrame */
	private FindMassesInternalFrame createFindMassesFrame() {
		FindMassesInternalFrame frame = new FindMassesInternalFrame(new JTextArea());
		frame.createViews();
		return TestSupport.createInternalFrame(desktop, frame);
	}

	/** the tool bar button (or check box) with the given text */
	private static AbstractButton button(FindMassesInternalFrame frame, String text) {
		return TestSupport.button(TestSupport.find(frame.getContentPane(), JToolBar.class), text);
	}

	/** presses "find Masses" and returns the shown table as text, one cell a line */
	private static List<String> findMasses(FindMassesInternalFrame frame) throws Exception {
		TestSupport.click((JButton) button(frame, "find Masses"));
		JEditorPane pane = TestSupport.find(frame.getContentPane(), JEditorPane.class);
		String text = pane.getDocument().getText(0, pane.getDocument().getLength());
		return Arrays.asList(text.trim().split("\\s*\n\\s*"));
	}

	/** the numbers of the row that starts with the spectrum's file name, ":" and blanks left out */
	private static List<Double> row(List<String> cells, String filename) throws Exception {
		List<Double> numbers = new ArrayList<Double>();
		for (int i = cells.indexOf(filename) + 1; i < cells.size() && !cells.get(i).endsWith(".dta")
				&& !cells.get(i).startsWith("Parameters"); i++) {
			if (!cells.get(i).equals(":") && !cells.get(i).replace('\u00a0', ' ').trim().isEmpty()) {
				numbers.add(NumberFormatManager.nfStandard.parse(cells.get(i)).doubleValue());
			}
		}
		return numbers;
	}

	/**
	 * Normalized to mass 1 (as the properties set it when its radio button is chosen). Spectrum a:
	 * 114.1 (1000); 115.05 (300) and 115.15 (200) both lie within 0.1 of 115.09683 and add up to
	 * 500; 116.3 is 0.19 away from 116.11163 and is not found (0); 117.1 (250). Normalized by 1000:
	 * 1, 0.5, 0, 0.25. Spectrum b: 114.05 (400) and 117.2 (100, 0.085 away): 1, 0, 0, 0.25.
	 * Spectrum c has no peak at the normalization mass and gets no row.
	 */
	@Test(timeout = 60000)
	public void findsMassesWithinTheTolerance() throws Exception {
		Properties.setNormalizationMass(Properties.getFindMasses0());
		// DTA files: parent m/z and charge, then m/z and intensity per line
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n114.1 1000\n115.05 300\n115.15 200\n116.3 999\n117.1 250\n"));
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "b.dta", "1000.0 2\n114.05 400\n117.2 100\n"));
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "c.dta", "1000.0 2\n115.1 700\n"));
		FindMassesInternalFrame frame = createFindMassesFrame();

		List<String> cells = findMasses(frame);
		assertEquals(Arrays.asList(1000.0, 1000.0, 500.0, 0.0, 250.0, 1.0, 0.5, 0.0, 0.25), row(cells, "a.dta"));
		assertEquals(Arrays.asList(1000.0, 400.0, 0.0, 0.0, 100.0, 1.0, 0.0, 0.0, 0.25), row(cells, "b.dta"));
		assertFalse(cells.contains("c.dta"));
		frame.dispose();
	}

	/** An unchecked mass is left out of the search: three masses, three values each. */
	@Test(timeout = 60000)
	public void uncheckedMassIsNotSearched() throws Exception {
		Properties.setNormalizationMass(Properties.getFindMasses0());
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n114.1 1000\n115.1 500\n117.1 250\n"));
		FindMassesInternalFrame frame = createFindMassesFrame();
		TestSupport.click((JCheckBox) button(frame, "m 2"));

		List<String> cells = findMasses(frame);
		assertFalse(cells.contains(NumberFormatManager.nfStandard.format(Properties.getFindMasses1())));
		assertEquals(Arrays.asList(1000.0, 1000.0, 0.0, 250.0, 1.0, 0.0, 0.25), row(cells, "a.dta"));
		frame.dispose();
	}

	/** With the normalization mass in no spectrum, no row can be normalized and a hint is shown. */
	@Test(timeout = 60000)
	public void showsAHintWhenNoSpectrumHoldsTheNormalizationMass() throws Exception {
		Properties.setNormalizationMass(Properties.getFindMasses3());
		TestSupport.openPFF(desktop, TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n114.1 1000\n115.1 500\n"));
		FindMassesInternalFrame frame = createFindMassesFrame();

		List<String> cells = findMasses(frame);
		assertFalse(cells.contains("a.dta"));
		assertTrue(cells.toString(), cells.get(cells.indexOf("Parameters used for FindMasses:") - 1)
				.startsWith("impossible to calculate ratios:"));
		frame.dispose();
	}

	/** The frame's own "Open PFF..." rebuilds its views with the opened spectrum on the event thread. */
	@Test(timeout = 60000)
	public void openingFromTheFrameRebuildsTheViewsOnTheEventThread() throws Exception {
		final FindMassesInternalFrame frame = createFindMassesFrame();
		List<Component> offEventThread = TestSupport.openInFrame(frame, TestSupport.menuItem(frame.getJMenuBar(), "Open PFF..."),
				() -> TestSupport.find(frame.getContentPane(), SpectrumPanel.class) != null,
				TestSupport.write(folder.getRoot(), "a.dta", "1000.0 2\n114.1 1000\n"));

		assertTrue(TestSupport.find(frame.getContentPane(), SpectrumPanel.class) != null);
		assertTrue(offEventThread.isEmpty());
	}
}
