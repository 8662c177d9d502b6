package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.main.FindPairs;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The general settings window as FindPairs opens it (Properties > Properties...; PeakQuant, the
 * other owner, is never built here): a value changed, saved to a .cfg through "Save as..." and
 * opened again through "Open...".
 */
public class PropertiesJFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String originalProperties;
	private FindPairs findPairs;
	private PropertiesJFrame frame;
	/** Messages of the option panes the watcher closed. */
	private final List<String> closedMessages = new CopyOnWriteArrayList<String>();
	private Timer watcher;

	@Before
	public void openWindow() throws Exception {
		// Loaded before the snapshot so that originalProperties holds the shipped settings.
		TestSupport.loadConfig();
		originalProperties = Properties.getProperties();
		// The frame is built on the event thread. invokeAndWait makes findPairs set before the
		// menu is used.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the FindPairs window shows itself and loads ./config
				findPairs = new FindPairs();
			}
		});
		TestSupport.click(TestSupport.menuItem(findPairs.getJMenuBar(), "Properties..."));
		// If no PropertiesJFrame is showing, frame stays null and every test fails on it.
		for (Window window : Window.getWindows()) {
			if (window instanceof PropertiesJFrame && window.isShowing()) {
				frame = (PropertiesJFrame) window;
			}
		}
		// From here on every option pane is closed and its message kept, so a warning cannot block
		// a test.
		watcher = TestSupport.closeOptionPanes(closedMessages);
	}

	@After
	public void closeWindows() throws Exception {
		// Stopped first so that no pane opened while disposing is closed and counted.
		watcher.stop();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
				findPairs.dispose();
			}
		});
		Properties.setProperties(originalProperties);
	}

	/**
	 * "Save as..." reads every field back and writes all 181 parameters, the changed one
	 * included ("mine" gets ".cfg"); the normalization mass is taken from the selected mass,
	 * findMasses0 as general.cfg selects index 0. "Open..." of that file sets the properties and
	 * the fields again, without a warning.
	 */
	@Test
	public void savesChangedValueAndOpensItAgain() throws Exception {
		setText(field("multiply intensities with:"), "2.5");
		TestSupport.withChosenFiles(clickFileMenu("Save as..."), new File(folder.getRoot(), "mine"));
		File saved = new File(folder.getRoot(), "mine.cfg");
		String savedText = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
		// Apart from these two lines, every one of the 181 lines must match the original text and
		// order.
		assertEquals(originalProperties.replace("multiplyIntensities: 1.0\n", "multiplyIntensities: 2.5\n")
				.replace("normalizationMass: 0.0\n", "normalizationMass: " + Properties.getFindMasses0() + "\n"), savedText);

		// After the reset the window is opened again and shows 1.0. The later 2.5 can then only
		// come from the opened file.
		Properties.setProperties(originalProperties);
		TestSupport.click(TestSupport.menuItem(findPairs.getJMenuBar(), "Properties..."));
		assertEquals("1.0", field("multiply intensities with:").getText());

		TestSupport.withChosenFiles(clickFileMenu("Open..."), saved);
		// An empty list means Open showed no option pane at all.
		assertEquals(new ArrayList<String>(), closedMessages);
		assertEquals(2.5, Properties.getMultiplyIntensities(), 0.0);
		assertEquals("2.5", field("multiply intensities with:").getText());
		// Saving and opening reproduce the same properties text.
		assertEquals(savedText, Properties.getProperties());
	}

	/** The monoisotopic tolerance on the Find Pairs tab mirrors what is typed as global tolerance. */
	@Test
	public void globalToleranceIsSavedAsMonoTolerance() throws Exception {
		setText(field("mass (=m/z) tolerance (Da):"), "0.3");
		// A name already ending in ".cfg" gets no second extension.
		TestSupport.withChosenFiles(clickFileMenu("Save as..."), new File(folder.getRoot(), "tolerance.cfg"));

		String savedText = new String(Files.readAllBytes(new File(folder.getRoot(), "tolerance.cfg").toPath()), StandardCharsets.ISO_8859_1);
		// The leading newline anchors the whole key, so a longer key ending in the same name
		// cannot match.
		assertTrue(savedText.contains("\nmonoMassChargeTolerance: 0.3\n"));
		assertEquals(0.3f, Properties.getMonoMassChargeTolerance(), 0.0f);
	}

	/** The window shows display type 4 as "diamond", and OK keeps it. */
	@Test
	public void okKeepsTheDiamondDisplayType() throws Exception {
		Properties.setDisplayType((byte) 4);
		TestSupport.click(TestSupport.menuItem(findPairs.getJMenuBar(), "Properties..."));
		// The window is reopened after the setter so it reads type 4. OK then writes its own
		// choice back.
		TestSupport.click(TestSupport.button(frame.getContentPane(), "OK"));
		assertEquals(4, Properties.getDisplayType());
	}

	/**
	 * A file with fewer than 181 parameters brings a warning with the count read, and what it
	 * held is loaded all the same; the rest stays.
	 */
	@Test
	public void shortFileWarnsAndLoadsWhatItHolds() throws Exception {
		File partial = folder.newFile("partial.cfg");
		Files.write(partial.toPath(), "multiplyIntensities: 3.0\n".getBytes(StandardCharsets.ISO_8859_1));

		TestSupport.withChosenFiles(clickFileMenu("Open..."), partial);
		assertEquals(1, closedMessages.size());
		assertTrue(closedMessages.get(0), closedMessages.get(0).startsWith("Number of general config params read: 1 (but should be 181"));
		assertEquals("3.0", field("multiply intensities with:").getText());
		// Only the one line differs; the other 180 values stay as they were before Open.
		assertEquals(originalProperties.replace("multiplyIntensities: 1.0\n", "multiplyIntensities: 3.0\n"), Properties.getProperties());
	}

	/**
	 * Handed over unrun, so TestSupport.withChosenFiles decides when the click happens.
	 */
	private Callable<Void> clickFileMenu(final String item) {
		return new Callable<Void>() {
			public Void call() throws Exception {
				TestSupport.click(TestSupport.menuItem(frame.getJMenuBar(), item));
				return null;
			}
		};
	}

	/** The text field beside the given label. */
	private JTextField field(String label) {
		// The first label with exactly this text. Its field must sit in the same parent container.
		JLabel found = TestSupport.find(frame.getContentPane(), JLabel.class, l -> label.equals(l.getText()));
		return TestSupport.find(found.getParent(), JTextField.class);
	}

	private static void setText(final JTextField field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}
}
