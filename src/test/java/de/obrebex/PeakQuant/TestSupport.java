package de.obrebex.PeakQuant;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;

/**
 * Shared test support: loads ./config as the programs do at start, and answers the file choosers
 * that the programs open, so that a test can go through the same menu paths as a user.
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
			Tools.loadAllConfigFilesFromLocalFS("config", logger());
			configLoaded = true;
		}
	}

	/**
	 * Runs the action on its own thread and, when it shows a file chooser, selects the given files
	 * (one file, or several where multi-selection is on) and approves them. Fails when the action
	 * takes longer than 60 seconds.
	 */
	public static <T> T withChosenFiles(Callable<T> action, final File... files) throws Exception {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			Future<T> result = executor.submit(action);
			long end = System.currentTimeMillis() + 60000;
			while (!result.isDone() && System.currentTimeMillis() < end) {
				final JFileChooser chooser = findShowingChooser();
				if (chooser != null) {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							if (chooser.isMultiSelectionEnabled()) {
								chooser.setSelectedFiles(files);
							} else {
								chooser.setSelectedFile(files[0]);
							}
							chooser.approveSelection();
						}
					});
				}
				Thread.sleep(50);
			}
			return result.get(1, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			throw (Exception) e.getCause();
		} finally {
			executor.shutdownNow();
		}
	}

	/** Runs the action on its own thread and presses Cancel in the file chooser it shows. */
	public static <T> T withCancelledChooser(Callable<T> action) throws Exception {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			Future<T> result = executor.submit(action);
			long end = System.currentTimeMillis() + 60000;
			while (!result.isDone() && System.currentTimeMillis() < end) {
				final JFileChooser chooser = findShowingChooser();
				if (chooser != null) {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							chooser.cancelSelection();
						}
					});
				}
				Thread.sleep(50);
			}
			return result.get(1, TimeUnit.SECONDS);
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

	/** The first component of the given type inside the container, depth first. */
	public static <C> C find(Container container, Class<C> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				C found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
