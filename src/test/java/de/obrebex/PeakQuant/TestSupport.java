package de.obrebex.PeakQuant;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.Logger;

import de.obrebex.PeakQuant.data.SpectraList;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.gui.DigestInternalFrame;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.DataFileManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

/**
 * Shared test support: loads ./config as the programs do at start, and answers the file choosers
 * and option panes that the programs open, finds and clicks their components as a user sees them,
 * so that a test can go through the same menu paths as a user.
 */
public final class TestSupport {

	private static boolean configLoaded;

	private TestSupport() {
	}

	/** A logger writing into a text area, as the programs hand one to their frames. */
	public static PeakQuant_GUI_logger logger() {
		return new PeakQuant_GUI_logger(new JTextArea(), Logger.getLogger("test"));
	}

	/** Loads ./config once per JVM, as FindPairs and PeakQuant do at start. */
	public static synchronized void loadConfig() {
		if (!configLoaded) {
			reloadConfig();
			configLoaded = true;
		}
	}

	/** Loads ./config again, whether loaded before or not, which brings back the shipped settings. */
	public static void reloadConfig() {
		Tools.loadAllConfigFilesFromLocalFS("config", logger());
	}

	/** Loads ./config once per JVM and sets up the number formats from it, as PeakQuant does at start. */
	public static void loadConfigAndNumberFormats() {
		loadConfig();
		NumberFormatManager.init();
	}

	/**
	 * Runs the action on its own thread and, when it shows a file chooser, selects the given files
	 * (one file, or several where multi-selection is on) and approves them. Fails when the action
	 * takes longer than 60 seconds.
	 */
	public static <T> T withChosenFiles(Callable<T> action, final File... files) throws Exception {
		return answeringChoosers(action, chooser -> {
			if (chooser.isMultiSelectionEnabled()) {
				chooser.setSelectedFiles(files);
			} else {
				chooser.setSelectedFile(files[0]);
			}
			chooser.approveSelection();
		});
	}

	/** Runs the action on its own thread and presses Cancel in the file chooser it shows. */
	public static <T> T withCancelledChooser(Callable<T> action) throws Exception {
		return answeringChoosers(action, chooser -> chooser.cancelSelection());
	}

	private static <T> T answeringChoosers(Callable<T> action, final Consumer<JFileChooser> answer) throws Exception {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			Future<T> result = executor.submit(action);
			long end = System.currentTimeMillis() + 60000;
			while (!result.isDone() && System.currentTimeMillis() < end) {
				final JFileChooser chooser = findShowingChooser();
				if (chooser != null) {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							answer.accept(chooser);
						}
					});
				}
				Thread.sleep(50);
			}
			return result.get(1, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		} finally {
			executor.shutdownNow();
		}
	}

	private static JFileChooser findShowingChooser() {
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				JFileChooser chooser = find(window, JFileChooser.class);
				if (chooser != null) {
					return chooser;
				}
			}
		}
		return null;
	}

	/**
	 * Closes every option pane that shows up from now on (looking every 100 ms, on the event
	 * thread), keeping its message, so that none can block a test. Stop the timer after the test.
	 */
	public static Timer closeOptionPanes(final List<String> messages) {
		Timer closer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						JOptionPane pane = find(window, JOptionPane.class);
						if (pane != null) {
							messages.add(String.valueOf(pane.getMessage()));
							pane.setValue(JOptionPane.CLOSED_OPTION);
						}
					}
				}
			}
		});
		closer.start();
		return closer;
	}

	/**
	 * Clicks the frame's open item, chooses the file in its chooser and waits until shown holds;
	 * returns the components inside the frame that meanwhile asked to be repainted from another
	 * thread than the event thread, as a component changed on such a thread does.
	 */
	public static List<Component> openInFrame(final Container frame, final AbstractButton item, final Callable<Boolean> shown,
			File file) throws Exception {
		final List<Component> found = Collections.synchronizedList(new ArrayList<Component>());
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (!SwingUtilities.isEventDispatchThread() && SwingUtilities.isDescendingFrom(c, frame)) {
					found.add(c);
				}
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		try {
			withChosenFiles(() -> {
				click(item);
				waitFor(shown, 60000);
				return null;
			}, file);
		} finally {
			RepaintManager.setCurrentManager(null);
		}
		return found;
	}

	/** Waits, 50 ms at a time, until the condition holds or the milliseconds have passed. */
	public static void waitFor(Callable<Boolean> condition, long milliseconds) throws Exception {
		long end = System.currentTimeMillis() + milliseconds;
		while (!condition.call() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
	}

	/** The first component of the given type inside the container, depth first. */
	public static <C> C find(Container container, Class<C> type) {
		return find(container, type, any -> true);
	}

	/** The first component of the given type inside the container that passes the test, depth first. */
	public static <C> C find(Container container, Class<C> type, Predicate<? super C> test) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				C found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first button (or check box, radio button, menu item) with the given text inside the container. */
	public static AbstractButton button(Container container, String text) {
		return button(container, text, 0);
	}

	/** The button with the given text, passing over that many earlier ones of the same text. */
	public static AbstractButton button(Container container, final String text, int skip) {
		final int[] left = {skip};
		AbstractButton found = find(container, AbstractButton.class, b -> text.equals(b.getText()) && left[0]-- == 0);
		if (found == null) {
			throw new AssertionError("no button " + text);
		}
		return found;
	}

	/** The item with the given text in one of the menus of the bar. */
	public static AbstractButton menuItem(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			for (Component item : bar.getMenu(i).getMenuComponents()) {
				if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText())) {
					return (AbstractButton) item;
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Clicks the button on the event thread, as a user's click runs. */
	public static void click(final AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Types the input into the frame's text area, clears its result pane, presses the button and
	 * returns the text the result pane shows once its closing "... needed ... milliseconds" line
	 * (the extro description) shows the whole text has arrived; "" after 20 seconds without it.
	 */
	public static String typeAndPress(Container frame, final String input, String button) throws Exception {
		final JTextArea inputArea = find(frame, JTextArea.class);
		final JEditorPane result = find(frame, JEditorPane.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				inputArea.setText(input);
				result.setText("");
			}
		});
		click(button(frame, button));
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			String shown = result.getDocument().getText(0, result.getDocument().getLength()).trim();
			if (shown.endsWith("milliseconds")) {
				return shown;
			}
			Thread.sleep(50);
		}
		return "";
	}

	/** The value of the object's own (private) field of that name. */
	public static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Writes the text (US-ASCII) into the file of that name in the directory. */
	public static File write(File dir, String name, String content) throws Exception {
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(content.getBytes(StandardCharsets.US_ASCII));
		out.close();
		return file;
	}

	/** Digests a FASTA text as the digest window's digestFastaFor15NCalc does, returning its output. */
	public static String digest(String fasta) throws Exception {
		StringWriter sw = new StringWriter();
		new DigestInternalFrame(new JTextArea()).digestFastaFor15NCalc(new StringReader(fasta), sw);
		return sw.toString();
	}

	/** Sets the opened spectra aside and clears them, so that a test starts without any. */
	public static SpectraList setSpectraAside() {
		SpectraList before = new SpectraList();
		before.addElements(SpectraManager.getSpectraList());
		SpectraManager.clear();
		return before;
	}

	/** Clears the spectra a test opened and brings back those set aside before it. */
	public static void restoreSpectra(SpectraList before) {
		SpectraManager.clear();
		SpectraManager.getSpectraList().addElements(before);
	}

	/**
	 * Clears the opened spectra and data files and shows a 1024 x 768 window holding a desktop, as
	 * PeakQuant's main window holds its internal frames.
	 */
	public static JDesktopPane openDesktop() {
		SpectraManager.clear();
		DataFileManager.clear();
		JFrame window = new JFrame();
		JDesktopPane desktop = new JDesktopPane();
		window.setContentPane(desktop);
		window.setSize(1024, 768);
		window.setVisible(true);
		return desktop;
	}

	/** Clears the opened spectra and data files again and closes the desktop's window. */
	public static void closeDesktop(JDesktopPane desktop) {
		SpectraManager.clear();
		DataFileManager.clear();
		SwingUtilities.getWindowAncestor(desktop).dispose();
	}

	/** As PeakQuant.createInternalFrame: the frame, its views created, is added to the desktop and shown. */
	public static <F extends JInternalFrame> F createInternalFrame(JDesktopPane desktop, F frame) {
		desktop.add(frame);
		frame.setVisible(true);
		return frame;
	}

	/**
	 * As PeakQuant's "Open PFF..." item: SpectraManager.addElements(Tools.openPFF(parent,
	 * ownLogger)), the chooser answered with the files.
	 */
	public static void openPFF(Container parent, File... files) throws Exception {
		open(openPFFItem(parent), files);
	}

	/** The File menu's open items: SpectraManager.addElements(Tools.openX(parent, ownLogger)). */
	public static void open(Callable<SpectraList> openItem, File... files) throws Exception {
		SpectraManager.addElements(withChosenFiles(openItem, files));
	}

	/** What PeakQuant's "Open PFF..." item opens: Tools.openPFF(parent, ownLogger). */
	public static Callable<SpectraList> openPFFItem(final Container parent) {
		return new Callable<SpectraList>() {
			public SpectraList call() {
				return Tools.openPFF(parent, logger());
			}
		};
	}
}
