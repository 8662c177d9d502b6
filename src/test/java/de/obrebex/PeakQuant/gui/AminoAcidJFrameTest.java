package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.manager.AminoAcidManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AminoAcidJFrameTest {

	/** Also after the test, so later tests find the shipped settings again. */
	@Before
	@After
	public void loadConfig() {
		TestSupport.reloadConfig();
	}

	/**
	 * A file in which Cysteine weighs 160.03065 (carbamidomethylated) is opened through the
	 * window's File menu. CK then weighs 160.03065 + 128.09496 = 288.12561 plus water
	 * 18.0105646863 (monoisotopic, M value), and the table still lists 21 amino acids, the one
	 * row of C showing the new mass.
	 */
	@Test
	public void openedAminoAcidFileChangesPeptideMass() throws Exception {
		// A temporary copy of the shipped config with Cysteine's mono mass replaced, so the file
		// under config stays as it is.
		File file = File.createTempFile("aminoAcids", ".cfg");
		file.deleteOnExit();
		Tools.saveStringFile(Tools.openStringFile(new File("config", "aminoAcids.cfg"))
				.replace("mono: 103.00919", "mono: 160.03065"), file);

		AminoAcidJFrame frame = new AminoAcidJFrame();
		// the menu action goes on on the event thread once the dialog has closed; the click waits for it
		TestSupport.withChosenFiles(() -> {
			// Menu 0, item 0 is the window's File menu entry for opening an amino acid file.
			TestSupport.click(frame.getJMenuBar().getMenu(0).getItem(0));
			return null;
		}, file);

		// 288.12561 + 18.0105646863 = 306.1361746863, checked to 1e-9.
		assertEquals(288.12561 + 18.0105646863, AminoAcidManager.calculatePeptideMass("CK", false, 1), 1e-9);
		assertEquals(21, AminoAcidManager.getAminoAcidsTable().getRowCount());
		// Row 4, column 3 holds C's monoisotopic mass.
		assertEquals(160.03065, AminoAcidManager.getAminoAcidsTable().getValueAt(4, 3));
		frame.dispose();
	}
}
