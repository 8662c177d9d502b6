package de.obrebex.PeakQuant.gui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Small progress window with one or two rows of a label and a progress bar. It is shown at once,
 * centred over the parent. The setters may be called from worker threads: the bars are updated
 * later on the event thread, while the maxima are kept here so getSecondMaximum answers at once.
 */
public class ProgressFrame extends JFrame {

	private JPanel contentPanel;
	private JLabel firstLabel;
	private JProgressBar firstProgressBar;
	private JLabel secondLabel;
	private JProgressBar secondProgressBar;

	/**
	 * Starts at 100, the default maximum of a new JProgressBar, so getSecondMaximum agrees with
	 * the bar before any setter runs. It is volatile because the setters may run on a worker
	 * thread while another thread reads the value.
	 */
	private volatile int secondMaximum = 100;

	/**
	 * Creates and shows a progress window with one bar.
	 */
	public ProgressFrame(Container parent, String firstText) {
		this(parent, firstText, null);
	}

	/**
	 * Creates and shows a progress window with two bars. With secondText null only the first bar
	 * is shown.
	 */
	public ProgressFrame(Container parent, String firstText, String secondText) {
		initComponents(firstText, secondText);

		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		setResizable(false);
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents(String firstText, String secondText) {

		contentPanel = new JPanel();
		firstLabel = new JLabel(firstText);
		firstProgressBar = new JProgressBar();

		setTitle("Progress");
		// The frame ignores the window close button, so it stays up until the code that created it
		// disposes it.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// Zero rows lets GridLayout add rows as needed. One bar gives two rows, and a second label
		// and bar give four.
		contentPanel.setLayout(new GridLayout(0, 1, 0, 2));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		firstProgressBar.setStringPainted(true);
		contentPanel.add(firstLabel);
		contentPanel.add(firstProgressBar);

		if (secondText != null) {
			secondLabel = new JLabel(secondText);
			secondProgressBar = new JProgressBar();
			secondProgressBar.setStringPainted(true);
			contentPanel.add(secondLabel);
			contentPanel.add(secondProgressBar);
		}

		getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

		pack();
		// The packed height is kept, but the width is at least 300 pixels. A packed width of 180
		// becomes 300, and 420 stays 420.
		setSize(Math.max(getWidth(), 300), getHeight());
	}

	/**
	 * sets the maximum of the first bar
	 * 
	 * @param n the maximum
	 */
	public void setFirstMaximum(final int n) {
		// No null check is needed here, because initComponents always creates the first bar.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				firstProgressBar.setMaximum(n);
			}
		});
	}

	/**
	 * sets the value of the first bar
	 * 
	 * @param n the value to display
	 */
	public void setFirstValue(final int n) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				firstProgressBar.setValue(n);
			}
		});
	}

	/**
	 * sets the maximum of the second bar
	 * 
	 * @param n the maximum
	 */
	public void setSecondMaximum(final int n) {
		// This is stored before the null check, so getSecondMaximum returns it even for a window
		// built without a second bar.
		secondMaximum = n;
		if (secondProgressBar != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					secondProgressBar.setMaximum(n);
				}
			});
		}
	}

	/**
	 * @return the last maximum given to the second bar
	 */
	public int getSecondMaximum() {
		return secondMaximum;
	}

	/**
	 * sets the value of the second bar
	 * 
	 * @param n the value to display
	 */
	public void setSecondValue(final int n) {
		if (secondProgressBar != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					secondProgressBar.setValue(n);
				}
			});
		}
	}
}
