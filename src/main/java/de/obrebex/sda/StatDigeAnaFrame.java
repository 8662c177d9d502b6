/*
 * Lets the user type whitespace-separated ratios, or load them from a text file, and shows their
 * statistics as an HTML table in a read-only pane beside them. The calculate button sends the text
 * area's contents through buildStatResults, which parses every word to a double, builds a
 * RatioStatistics at the 0.9 level and formats its values. The open menu item fills the text area
 * through openRatios, and clear empties both panes. The constructor must run initComponents first,
 * because every component field is created there.
 */
package de.obrebex.sda;

import de.obrebex.PeakQuant.data.MyFileFilter;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.io.File;
import java.text.NumberFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.math.MathException;
import org.apache.log4j.Logger;

/**
 * internal frame for the statistical analysis of DIGE ratios: the ratios are typed or opened from
 * a text file, one or more per line, and their RatioStatistics are shown.
 */
public class StatDigeAnaFrame extends javax.swing.JInternalFrame {
	private static Logger logger = Logger.getLogger(StatDigeAnaFrame.class);
	/**
	 * Created on the first open and then kept, so later opens start in the directory the chooser
	 * last showed.
	 */
	private JFileChooser fileChooser;

	/** Creates new form StatDigeAnaFrame */
	public StatDigeAnaFrame() {
		initComponents();
		// Replaces the size that pack() computed at the end of initComponents.
		setSize(640, 480);
		// Must come after initComponents, which creates the pane; with the HTML type the markup
		// from buildStatResults renders as a table rather than as raw tags.
		resultEditorPane.setContentType("text/html");
	}

	private void initComponents() {
		jSplitPane1 = new javax.swing.JSplitPane();
		ratioPanel = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		ratioTextArea = new javax.swing.JTextArea();
		buttonPanel = new javax.swing.JPanel();
		calculateButton = new javax.swing.JButton();
		clearButton = new javax.swing.JButton();
		jScrollPane2 = new javax.swing.JScrollPane();
		resultEditorPane = new javax.swing.JEditorPane();
		jMenuBar1 = new javax.swing.JMenuBar();
		fileMenu = new javax.swing.JMenu();
		openMenuItem = new javax.swing.JMenuItem();
		jSeparator1 = new javax.swing.JSeparator();
		exitMenuItem = new javax.swing.JMenuItem();

		setTitle("StatDige");
		// Gives the ratio panel the left 200 pixels, and the result pane the rest.
		jSplitPane1.setDividerLocation(200);
		jSplitPane1.setOneTouchExpandable(true);
		ratioPanel.setLayout(new java.awt.BorderLayout());

		// Style 0 is Font.PLAIN; a monospaced font lines up columns of numbers typed one per line.
		ratioTextArea.setFont(new java.awt.Font("Monospaced", 0, 12));
		jScrollPane1.setViewportView(ratioTextArea);

		ratioPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

		calculateButton.setText("calculate");
		calculateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				calculateButtonActionPerformed(evt);
			}
		});

		buttonPanel.add(calculateButton);

		clearButton.setText("clear");
		clearButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clearButtonActionPerformed(evt);
			}
		});

		buttonPanel.add(clearButton);

		ratioPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

		jSplitPane1.setLeftComponent(ratioPanel);

		resultEditorPane.setEditable(false);
		jScrollPane2.setViewportView(resultEditorPane);

		jSplitPane1.setRightComponent(jScrollPane2);

		getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

		fileMenu.setText("File");
		openMenuItem.setText("Open ratios...");
		openMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openMenuItem);

		fileMenu.add(jSeparator1);

		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(exitMenuItem);

		jMenuBar1.add(fileMenu);

		setJMenuBar(jMenuBar1);

		pack();
	}

	private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		openRatios();
	}

	private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {
		ratioTextArea.setText("");
		resultEditorPane.setText("");
	}

	private void calculateButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Runs synchronously on the event thread; when parsing or the statistics fail, the empty
		// string returned clears any earlier result.
		resultEditorPane.setText(buildStatResults(ratioTextArea.getText()));
	}

	/** shows a file chooser and loads the chosen text file into the ratio text area */
	private void openRatios() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		// A new filter is built and set on each open, replacing the one set on the kept chooser
		// the last time.
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("txt");
		filter.setDescription("text Files");
		fileChooser.setFileFilter(filter);

		int returnVal = fileChooser.showOpenDialog(this);
		// On cancel or error the text area keeps what it had.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File inputFile = fileChooser.getSelectedFile();
			// Replaces anything typed before; the loaded text is parsed only when calculate is
			// pressed.
			ratioTextArea.setText(Tools.openStringFile(inputFile));
		}
	}

	/**
	 * Reads the ratios, separated by white space, and returns their statistics as HTML. A word
	 * that is no number is reported in a dialog and gives an empty result.
	 */
	private String buildStatResults(String text) {
		StringBuilder result = new StringBuilder();
		NumberFormat nf = NumberFormatManager.nfStandard;
		// Trimming first keeps leading white space from producing an empty first word: " 1.2\n0.8
		// " splits into "1.2" and "0.8".
		String trimmed = text.trim();
		// Blank text needs its own branch, because splitting the empty string yields one empty
		// word, which parseDouble would reject.
		String[] words = trimmed.length() > 0 ? trimmed.split("\\s+") : new String[0];
		double[] ratios = new double[words.length];
		try {
			for (int i = 0; i < words.length; i++) {
				// Parsing does not depend on the locale, so "1,5" fails while "1.5" passes.
				ratios[i] = Double.parseDouble(words[i]);
			}
			// The 0.9 level belongs with the "90 %" labels on the two bounds below; changing one
			// without the other mislabels them.
			RatioStatistics rs = new RatioStatistics(ratios, 0.9);

			result.append("<html><body><p><table><tr><td><h1>Ratio statistics:</h1></td><td>&nbsp;</td></tr>");
			result.append("<tr><td><b>number of ratios:</b></td><td>");
			result.append(ratios.length);
			result.append("</td></tr><tr><td><b>median:</b></td><td>");
			result.append(nf.format(rs.getMedPeptideRatios()));
			result.append("</td></tr><tr><td><b>arithmetic mean:</b></td><td>");
			result.append(nf.format(rs.getMuPeptideRatios()));
			result.append("</td></tr><tr><td><b>lower bound (90 %):</b></td><td>");
			result.append(nf.format(rs.getLowerBound()));
			result.append("</td></tr><tr><td><b>upper bound (90 %):</b></td><td>");
			result.append(nf.format(rs.getUpperBound()));
			result.append("</td></tr><tr><td><b>p-value:</b></td><td>");
			// Only the p-value uses the scientific format; every other value uses the standard
			// format.
			result.append(NumberFormatManager.nfScientific.format(rs.getPValue()));
			result.append("</td></tr><tr><td><b>relative standard deviation (%):</b></td><td>");
			result.append(nf.format(rs.getPercentDeviation()));
			result.append("</td></tr><tr><td><b>Qn estimator:</b></td><td>");
			result.append(nf.format(rs.getQn()));
			result.append("</td></tr><tr><td><b>Sn estimator:</b></td><td>");
			result.append(nf.format(rs.getSn()));
			result.append("</td></tr></table></p></body></html>");
		} catch (NumberFormatException e) {
			// The exception text names the word that could not be parsed, e.g. For input string:
			// "abc".
			logger.error(e.toString());
			// A null parent centres the dialog on the screen rather than over this frame.
			JOptionPane.showMessageDialog(null, "Could not read the ratios\n" + e.toString(),
					"ERROR: NumberFormatException", JOptionPane.ERROR_MESSAGE);
		} catch (MathException e) {
			logger.error(e.toString());
			JOptionPane.showMessageDialog(null, "Could not calculate RatioStatistics\n" + e.toString(),
					"ERROR: MathException", JOptionPane.ERROR_MESSAGE);
		}
		// Both failures happen before anything is appended, so an error always yields an empty
		// string.
		return result.toString();
	}

	private javax.swing.JPanel buttonPanel;
	private javax.swing.JButton calculateButton;
	private javax.swing.JButton clearButton;
	private javax.swing.JMenuItem exitMenuItem;
	private javax.swing.JMenu fileMenu;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JMenuItem openMenuItem;
	private javax.swing.JPanel ratioPanel;
	private javax.swing.JTextArea ratioTextArea;
	private javax.swing.JEditorPane resultEditorPane;
	private javax.swing.JSplitPane jSplitPane1;
}
