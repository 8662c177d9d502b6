package de.obrebex.PeakQuant.gui;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a new thread, so that long work does not block the event thread. When
 * construct() has returned, or thrown, finished() runs on the event thread. Subclasses override
 * construct(), and finished() where they have something to do afterwards.
 */
public abstract class SwingWorker {

	/**
	 * Each instance owns one thread, so start() may run only once. A second call makes
	 * Thread.start throw IllegalThreadStateException.
	 */
	private Thread thread;

	public SwingWorker() {
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The returned value is discarded.
					construct();
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							finished();
						}
					});
				}
			}
		});
	}

	/**
	 * The work itself. Runs on the worker thread.
	 */
	public abstract Object construct();

	/**
	 * Runs on the event thread after construct(). Does nothing unless overridden.
	 */
	public void finished() {
	}

	/**
	 * Starts the worker thread.
	 */
	public void start() {
		thread.start();
	}
}
