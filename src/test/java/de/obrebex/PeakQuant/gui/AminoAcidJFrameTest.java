package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.manager.AminoAcidManager;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AminoAcidJFrameTest {

	/** Also after the test, so later tests find the shipped settings again. */
	@Before
	@After
	public void loadConfig() {
		WindowTestSupport.loadConfig();
	}

	/**
	 * A file in which Cysteine weighs 160.03065 (carbamidomethylated) is opened through the
	 * window's File menu. CK then weighs 160.03065 + 128.09496 = 288.12561 plus water
	 * 18.0105646863 (monoisotopic, M value), and the table still lists 21 amino acids, the one
	 * row of C showing the new mass.
	 */
	@Test
	public void openedAminoAcidFileChangesPeptideMass() throws Exception {
		File file = File.createTempFile("aminoAcids", ".cfg");
		file.deleteOnExit();
		Tools.saveStringFile(Tools.openStringFile(new File("config", "aminoAcids.cfg"))
				.replace("mono: 103.00919", "mono: 160.03065"), file);

		AminoAcidJFrame frame = new AminoAcidJFrame();
		SwingUtilities.invokeLater(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
		JFileChooser chooser = waitForFileChooser();
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// the menu action goes on on the event thread once the dialog has closed; these wait for it
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals(288.12561 + 18.0105646863, AminoAcidManager.calculatePeptideMass("CK", false, 1), 1e-9);
		assertEquals(21, AminoAcidManager.getAminoAcidsTable().getRowCount());
		assertEquals(160.03065, AminoAcidManager.getAminoAcidsTable().getValueAt(4, 3));
		frame.dispose();
	}

	static JFileChooser waitForFileChooser() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JFileChooser chooser = WindowTestSupport.find((JDialog) w, JFileChooser.class);
					if (chooser != null) {
						return chooser;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no file chooser shown");
	}
}
