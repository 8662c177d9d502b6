package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.AminoAcidTableModel;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Searches peptides in the Database Search window, started from its own main: a FASTA file
 * opened into a suffix array, the array saved, the window cleared, the array opened again and
 * searched again.
 */
public class DBSearchFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DBSearchFrame frame;

	/** Opens the window through its own main, no amino acids set up before it, as at its own start. */
	@Before
	public void openFrame() throws Exception {
		Field array = AminoAcidTableModel.class.getDeclaredField("aminoAcidsArray");
		Field list = AminoAcidTableModel.class.getDeclaredField("aminoAcidsList");
		array.setAccessible(true);
		list.setAccessible(true);
		Arrays.fill((Object[]) array.get(null), null);
		((List<?>) list.get(null)).clear();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DBSearchFrame.main(new String[0]);
			}
		});
		for (Frame shown : Frame.getFrames()) {
			if (shown instanceof DBSearchFrame && shown.isShowing()) {
				frame = (DBSearchFrame) shown;
			}
		}
	}

	@After
	public void closeFrame() {
		frame.dispose();
		TestSupport.reloadConfig();
	}

	/**
	 * PEPTIDE stands twice in the first protein and once in the second, not in the third, and WWWW
	 * stands in none; each row holds the accession cut from the header, the sequence length and
	 * the hits, before and after the array's trip through a file.
	 */
	@Test
	public void searchesFastaAndSavedSuffixArray() throws Exception {
		File fasta = folder.newFile("db.fasta");
		Files.write(fasta.toPath(), (">sp|P10001|ALPHA_TEST first\nMKPEPTIDERA\nAPEPTIDEK\n"
				+ ">sp|P10002|BETA_TEST second\nGGPEPTIDEWW\n"
				+ ">sp|P10003|GAMMA_TEST third\nLLLKKK\n").getBytes(StandardCharsets.ISO_8859_1));
		Map<String, String> expected = new TreeMap<String, String>();
		expected.put("sp|P10001", "20 residues, 2 hits");
		expected.put("sp|P10002", "11 residues, 1 hits");

		TestSupport.withChosenFiles(clickAndWaitForStatus("Open FASTA File...", "openFastaFile: Ready."), fasta);
		assertEquals(expected, search("peptide\nwwww"));

		// the chooser gets "db"; saving adds the ".sa"
		TestSupport.withChosenFiles(clickAndWaitForStatus("Save SuffixArray File...", "saveSuffixArray: Ready."),
				new File(folder.getRoot(), "db"));
		File saved = new File(folder.getRoot(), "db.sa");
		assertTrue(saved.isFile());

		TestSupport.click(TestSupport.button(frame.getContentPane(), "clear"));
		assertNull(TestSupport.find(frame.getContentPane(), JTable.class));

		TestSupport.withChosenFiles(clickAndWaitForStatus("Open SuffxArray File...", "openSuffixArrayFile: Ready."), saved);
		assertEquals(expected, search("peptide\nwwww"));
	}

	/** Cancelling Open SuffixArray keeps the database that is open, and the search goes on in it. */
	@Test
	public void cancelledSuffixArrayChooserKeepsTheOpenDatabase() throws Exception {
		File fasta = folder.newFile("db.fasta");
		Files.write(fasta.toPath(), ">sp|P10003|GAMMA_TEST third\nLLLKKK\n".getBytes(StandardCharsets.ISO_8859_1));
		TestSupport.withChosenFiles(clickAndWaitForStatus("Open FASTA File...", "openFastaFile: Ready."), fasta);
		TestSupport.withCancelledChooser(() -> {
			TestSupport.click(TestSupport.menuItem(frame.getJMenuBar(), "Open SuffxArray File..."));
			return null;
		});

		List<String> messages = new ArrayList<String>();
		Timer closer = TestSupport.closeOptionPanes(messages);
		try {
			assertEquals("{sp|P10003=6 residues, 1 hits}", search("kkk").toString());
		} finally {
			closer.stop();
		}
		assertEquals("[]", messages.toString());
	}

	/** Types the peptides, presses start and reads the result table once it is shown. */
	private Map<String, String> search(final String peptides) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				inputArea().setText(peptides);
			}
		});
		TestSupport.click(TestSupport.button(frame.getContentPane(), "start"));
		TestSupport.waitFor(() -> TestSupport.find(frame.getContentPane(), JTable.class) != null, 30000);
		JTable table = TestSupport.find(frame.getContentPane(), JTable.class);
		Map<String, String> rows = new TreeMap<String, String>();
		for (int row = 0; row < table.getRowCount(); row++) {
			rows.put((String) table.getValueAt(row, 1), table.getValueAt(row, 2) + " residues, " + table.getValueAt(row, 3) + " hits");
		}
		return rows;
	}

	/** Clicks the File menu item and waits until the status area shows the given line. */
	private Callable<Void> clickAndWaitForStatus(final String item, final String status) {
		return new Callable<Void>() {
			public Void call() throws Exception {
				TestSupport.click(TestSupport.menuItem(frame.getJMenuBar(), item));
				TestSupport.waitFor(() -> frame.statusTextArea.getText().contains(status), 30000);
				frame.statusTextArea.setText("");
				return null;
			}
		};
	}

	private JTextArea inputArea() {
		return TestSupport.find(frame.getContentPane(), JTextArea.class, area -> area != frame.statusTextArea);
	}
}
