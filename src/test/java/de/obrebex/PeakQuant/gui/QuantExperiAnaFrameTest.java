package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.FindPairsAllPairsOfProteinTableModel;
import de.obrebex.PeakQuant.data.ProteinSequenceOverlap;
import de.obrebex.PeakQuant.data.QuantExperiResult;
import de.obrebex.PeakQuant.data.ShiftPair;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.QuantExperiManager;

import java.awt.Container;
import java.text.NumberFormat;

import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class QuantExperiAnaFrameTest {

	@BeforeClass
	public static void loadConfig() {
		TestSupport.reloadConfig();
		// Run after the config so nfStandard is ready. Expected strings use the same format the
		// frame prints.
		NumberFormatManager.init();
	}

	@Before
	public void clearExperiments() {
		// QuantExperiManager keeps results across tests, so each test starts from none.
		QuantExperiManager.clearResults();
	}

	/** an experiment as FindPairs sends it: one unmerged pair (intensity1/100) per ratio */
	private static void addExperiment(long... intensities1) {
		FindPairsAllPairsOfProteinTableModel model = new FindPairsAllPairsOfProteinTableModel();
		for (int i = 0; i < intensities1.length; i++) {
			// Ratio intensity1 / 100: 100 gives 1 and 300 gives 3. Masses are offset by i so the
			// pairs differ.
			model.add(new ShiftPair(500 + i, 504 + i, 2, 2, intensities1[i], 100, 0, 0), i, false, false, false, 0.1);
		}
		QuantExperiManager.addResult(new QuantExperiResult(model, new ProteinSequenceOverlap()));
	}

	private static Container resultTab(QuantExperiAnaFrame frame) {
		JTabbedPane main = TestSupport.find(frame.getContentPane(), JTabbedPane.class);
		// A missing "Result" tab gives index -1, and getComponentAt then throws.
		return (Container) main.getComponentAt(main.indexOfTab("Result"));
	}

	/**
	 * Experiment 1 has ratios 1 and 3, experiment 2 ratios 5 and 7.
	 * Per experiment: medians 2 and 6, relative SD sqrt 2/2 = 70.71 % and sqrt 2/6 = 23.57 %.
	 * All peptides: median 4, mean 4, SD sqrt(20/3), so variance 20/3 = 6.667.
	 * ANOVA: xi. = 4, 12, n = 4, qSum = 16/2 + 144/2 = 80, qG = 80 - 16*16/4 = 16,
	 * qF = 1+9+25+49 - 80 = 4, sigmaE^2 = 4/(4-2) = 2, sigmaA^2 = 1/(4-8/4) * (16/1 - 2) = 7,
	 * so the biological share is 7/9 (variance 6.667*7/9 = 5.185) and the technical 2/9 (1.481).
	 * Proteins: means 2 and 6, median 4, mean of the deviations (70.71+23.57)/2 = 47.14 %.
	 */
	@Test(timeout = 60000)
	public void overviewOfTwoExperiments() {
		addExperiment(100, 300);
		addExperiment(500, 700);
		QuantExperiAnaFrame frame = new QuantExperiAnaFrame(new JTextArea());
		Container result = resultTab(frame);

		JTable table = TestSupport.find(result, JTable.class);
		assertEquals(2, table.getRowCount());
		// Column 1 counts the pairs of experiment 1, column 2 is its median and column 3 the mean.
		assertEquals(2, table.getValueAt(0, 1));
		assertEquals(2.0, (Double) table.getValueAt(0, 2), 1e-12);
		assertEquals(6.0, (Double) table.getValueAt(1, 3), 1e-12);
		assertEquals(Math.sqrt(2) / 2 * 100, (Double) table.getValueAt(0, 4), 1e-9);
		assertEquals(Math.sqrt(2) / 6 * 100, (Double) table.getValueAt(1, 4), 1e-9);

		String html = TestSupport.find(result, JEditorPane.class).getText();
		NumberFormat nf = NumberFormatManager.nfStandard;
		assertTrue(html, html.contains(nf.format(20d / 3)));
		assertTrue(html, html.contains(nf.format(20d / 3 * 7 / 9)));
		// 700 / 9 = 77.78 is the biological share 7/9 in percent.
		assertTrue(html, html.contains(nf.format(700d / 9)));
		assertTrue(html, html.contains(nf.format(20d / 3 * 2 / 9)));
		assertTrue(html, html.contains(nf.format((Math.sqrt(2) / 2 + Math.sqrt(2) / 6) * 50)));
		frame.dispose();
	}

	/**
	 * One experiment of one pair: no spread can be estimated, and the statistics show no dialog;
	 * the mean of the deviations is shown as n/a.
	 */
	@Test(timeout = 60000)
	public void singlePairShowsNoDeviation() {
		addExperiment(250);
		QuantExperiAnaFrame frame = new QuantExperiAnaFrame(new JTextArea());
		Container result = resultTab(frame);

		JTable table = TestSupport.find(result, JTable.class);
		assertEquals(2.5, (Double) table.getValueAt(0, 2), 1e-12);
		// A standard deviation of one value divides by n - 1 = 0, so it comes out NaN.
		assertTrue(Double.isNaN((Double) table.getValueAt(0, 4)));
		String html = TestSupport.find(result, JEditorPane.class).getText();
		assertTrue(html, html.contains("n/a"));
		frame.dispose();
	}
}
