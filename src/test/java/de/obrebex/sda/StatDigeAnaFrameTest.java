/*
 * Builds a StatDige frame on a fresh desktop, loads a ratios file through its "Open ratios..."
 * menu item and presses calculate. It then checks the ratio area's text, the list of components
 * touched off the event thread, and the median and mean in the HTML pane.
 */
package de.obrebex.sda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.TestSupport;

import java.awt.Component;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The StatDige window as PeakQuant.createStatDigeAnaFrame makes it. */
public class StatDigeAnaFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private JDesktopPane desktop;

	@Before
	public void openDesktop() {
		TestSupport.loadConfigAndNumberFormats();
		desktop = TestSupport.openDesktop();
	}

	@After
	public void closeDesktop() {
		TestSupport.closeDesktop(desktop);
	}

	/**
	 * Job: "Open ratios..." puts the chosen file's ratios into the ratio area, on the event
	 * thread, and calculate shows their statistics (ratios 1, 2, 4, 7: median 3, mean 3.5).
	 */
	@Test(timeout = 60000)
	public void openedRatiosGiveTheirStatistics() throws Exception {
		final StatDigeAnaFrame frame = TestSupport.createInternalFrame(desktop, new StatDigeAnaFrame());
		final JTextArea ratios = TestSupport.find(frame.getContentPane(), JTextArea.class);

		// Waits until the ratio area is no longer empty before the test goes on.
		List<Component> offEventThread = TestSupport.openInFrame(frame, TestSupport.menuItem(frame.getJMenuBar(), "Open ratios..."),
				() -> !ratios.getText().isEmpty(), TestSupport.write(folder.getRoot(), "ratios.txt", "4 1\n7\n2\n"));
		TestSupport.click(TestSupport.button(frame.getContentPane(), "calculate"));

		// The file's trailing newline is not kept. Its four ratios sort to 1, 2, 4, 7, so the
		// median is (2 + 4) / 2 = 3 and the mean is 14 / 4 = 3.5.
		assertEquals("4 1\n7\n2", ratios.getText());
		assertTrue(offEventThread.isEmpty());
		String shown = TestSupport.find(frame.getContentPane(), JEditorPane.class).getText();
		// The pattern accepts a comma or a point as the decimal separator, and (?s) lets .* span
		// the HTML's line breaks.
		assertTrue(shown, shown.matches("(?s).*median:</b>\\s*</td>\\s*<td>\\s*3[.,]0+\\s*</td>.*arithmetic mean:</b>\\s*</td>\\s*<td>\\s*3[.,]50*\\s*</td>.*"));
	}
}
