/*
 * Swing window that loads a protein database, takes peptide sequences, searches each one against
 * the database and shows the hits in a sortable table. The suffixArray field is the shared state:
 * openFastaFile builds it from a FASTA file, openSuffixArrayFile reads it back from a serialized
 * file, startSearch and saveSuffixArray use it, and clearAll drops it. Peptides reach startSearch
 * only through inputTextArea, which is filled by typing or by openSearchResultFile parsing a
 * SEQUEST result. A database must be loaded before start is pressed, or an error dialog is shown
 * instead of a search. Opening, parsing and searching are handed to SwingWorker objects, while
 * saving runs directly in the menu listener.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.DatabaseSearch.ProteinInfo4;
import de.obrebex.PeakQuant.DatabaseSearch.Search;
import de.obrebex.PeakQuant.DatabaseSearch.SearchResultsTableModel;
import de.obrebex.PeakQuant.DatabaseSearch.SuffixArray;
import de.obrebex.PeakQuant.StringMatching.PeptideParser;
import de.obrebex.PeakQuant.data.AminoAcidTableModel;
import de.obrebex.PeakQuant.data.CleanThread;
import de.obrebex.PeakQuant.data.IdentifiedPeptide;
import de.obrebex.PeakQuant.data.MyFileFilter;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * class for searching proteins in fasta files
 */
public class DBSearchFrame extends JFrame {

	/**
	 * Class-wide log4j logger; ownLogger wraps it so the same messages also appear in the status
	 * area.
	 */
	private static Logger logger = Logger.getLogger(DBSearchFrame.class);
	private PeakQuant_GUI_logger ownLogger;

	/**
	 * One chooser shared by every open and save dialog, created on first use so it remembers the
	 * last directory; each dialog method replaces its file filter before showing it.
	 */
	private JFileChooser fileChooser;

	// to store the results and sort them
	TableSorter sorter;

	// the current suffix array (derived from database or read from file)
	private SuffixArray suffixArray;

	// the buttons for start search and clear
	private JPanel buttonPanel;
	private JButton clearButto;
	// to disply the database file name
	private JLabel dbNameLabel;
	// the menu
	private JMenu fileMenu;
	private JLabel inputLabel;
	// the input window for the peptide sequences
	private JPanel inputPanel;
	private JScrollPane inputScrollPane;
	private JPanel inputSubPanel;
	private JTextArea inputTextArea;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JMenuBar jMenuBar1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane2;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	// split from the left (input) and the right (output) window
	private JSplitPane jSplitPane;
	private JSplitPane jSplitPane1;
	private JMenuItem openFastaFileMenuItem;
	private JMenuItem openSAFileMenuItem;
	private JMenuItem openSearchResultFileMenuItem;
	// output area
	private JScrollPane outputScrollPane;
	private JMenuItem saveSAMenuItem;
	private ButtonGroup setButtonGroup;

	private JButton startButton;

	/**
	 * Status panel text; ownLogger writes its messages here as well as to the log.
	 */
	public JTextArea statusTextArea;

	/**
	 * create a DBSearchFrame, default size is 640x400
	 */
	// Constructor

	public DBSearchFrame() {
		// initComponents must run first, because it creates statusTextArea, which the logger below
		// is given; building ownLogger earlier would hand it a null area.
		initComponents();
		// Overrides the size that pack() chose inside initComponents.
		this.setSize(640, 400);
		ownLogger = new PeakQuant_GUI_logger(statusTextArea, logger);
	}

	/**
	 * initializes the components
	 */
	private void initComponents() {

		setButtonGroup = new ButtonGroup();
		jSplitPane = new JSplitPane();
		inputPanel = new JPanel();
		inputSubPanel = new JPanel();
		inputLabel = new JLabel();
		inputScrollPane = new JScrollPane();
		inputTextArea = new JTextArea();
		buttonPanel = new JPanel();
		startButton = new JButton();
		clearButto = new JButton();
		dbNameLabel = new JLabel();
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		outputScrollPane = new JScrollPane();
		jPanel2 = new JPanel();
		jLabel2 = new JLabel();
		jScrollPane2 = new JScrollPane();
		statusTextArea = new JTextArea();
		jMenuBar1 = new JMenuBar();
		fileMenu = new JMenu();
		openSearchResultFileMenuItem = new JMenuItem();
		jSeparator2 = new JSeparator();
		openFastaFileMenuItem = new JMenuItem();
		openSAFileMenuItem = new JMenuItem();
		jSeparator1 = new JSeparator();
		saveSAMenuItem = new JMenuItem();

		// Closing disposes only this frame and does not end the application; both window handlers
		// below are empty.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("Protein Database Search with Suffix Arrays");
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosed(java.awt.event.WindowEvent evt) {
				DBSearchFrame.this.formWindowClosed(evt);
			}

			public void windowClosing(java.awt.event.WindowEvent evt) {
				DBSearchFrame.this.formWindowClosing(evt);
			}
		});

		inputPanel.setLayout(new java.awt.BorderLayout());

		inputSubPanel.setLayout(new java.awt.BorderLayout());

		inputLabel.setText("Peptides Input");
		inputSubPanel.add(inputLabel, java.awt.BorderLayout.NORTH);

		inputScrollPane.setViewportView(inputTextArea);

		inputSubPanel.add(inputScrollPane, java.awt.BorderLayout.CENTER);

		inputPanel.add(inputSubPanel, java.awt.BorderLayout.CENTER);

		startButton.setText("start");
		startButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				startButtonActionPerformed(evt);
			}
		});

		buttonPanel.add(startButton);

		clearButto.setText("clear");
		clearButto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clearButtoActionPerformed(evt);
			}
		});

		buttonPanel.add(clearButto);

		inputPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

		dbNameLabel.setText("Protein database name");
		inputPanel.add(dbNameLabel, java.awt.BorderLayout.NORTH);

		// Layout is a horizontal split: inputs on the left, and on the right a vertical split with
		// the result table above the status area.
		jSplitPane.setLeftComponent(inputPanel);

		jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

		jPanel1.setLayout(new java.awt.BorderLayout());

		jLabel1.setText("Output");
		jPanel1.add(jLabel1, java.awt.BorderLayout.NORTH);

		// The scroll pane starts with no view; showResults puts the JTable into it and clearAll
		// removes it again.
		jPanel1.add(outputScrollPane, java.awt.BorderLayout.CENTER);

		jSplitPane1.setLeftComponent(jPanel1);

		jPanel2.setLayout(new java.awt.BorderLayout());

		jLabel2.setText("Status");
		jPanel2.add(jLabel2, java.awt.BorderLayout.NORTH);

		jScrollPane2.setViewportView(statusTextArea);

		jPanel2.add(jScrollPane2, java.awt.BorderLayout.CENTER);

		jSplitPane1.setRightComponent(jPanel2);

		jSplitPane.setRightComponent(jSplitPane1);

		getContentPane().add(jSplitPane, java.awt.BorderLayout.CENTER);

		fileMenu.setText("File");
		openSearchResultFileMenuItem.setText("Open Search Result File ...");
		openSearchResultFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openSearchResultFileMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openSearchResultFileMenuItem);

		fileMenu.add(jSeparator2);

		openFastaFileMenuItem.setText("Open FASTA File...");
		openFastaFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openFastaFileMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openFastaFileMenuItem);

		openSAFileMenuItem.setText("Open SuffxArray File...");
		openSAFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openSAFileMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openSAFileMenuItem);

		fileMenu.add(jSeparator1);

		saveSAMenuItem.setText("Save SuffixArray File...");
		saveSAMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveSAMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(saveSAMenuItem);

		jMenuBar1.add(fileMenu);

		setJMenuBar(jMenuBar1);

		// Sizes the frame to its components; the constructor then sets 640x400 on top of this.
		pack();
	}

	// Methods

	private void openSearchResultFileMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		// Parsing the result file is started through a SwingWorker; construct() does the work and
		// its return value is not used.
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				openSearchResultFile();
				return new Object();
			}
		};
		worker.start();
	}

	private void saveSAMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		// Unlike the other actions, the save dialog and the serialization run directly in this
		// listener.
		saveSuffixArray();
	}

	private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				// ...the long-running code goes here
				startSearch();
				return new Object();
			}
		};
		worker.start();
	}

	private void clearButtoActionPerformed(java.awt.event.ActionEvent evt) {
		clearAll();
	}

	private void openSAFileMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				// ...the long-running code goes here
				openSuffixArrayFile();
				return new Object();
			}
		};
		worker.start();
	}

	/**
	 * window is closing
	 */
	private void formWindowClosing(java.awt.event.WindowEvent evt) {
	}

	/**
	 * just closing a window
	 */
	private void formWindowClosed(java.awt.event.WindowEvent evt) {
	}

	/**
	 * Open a fasta file with protein seqeunces to search in.
	 */
	private void openFastaFileMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				// ...the long-running code goes here
				openFastaFile();
				return new Object();
			}
		};
		worker.start();
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Sets up the amino acid table before any frame is built.
		AminoAcidTableModel.setAminoAcids();
		new DBSearchFrame().setVisible(true);
	}

	/**
	 * opens a fasta file and make a suffix array for it
	 * 
	 */
	private void openFastaFile() {
		// Lazily creates the shared chooser, as every dialog method here does.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("fasta");
		filter.setDescription("Fasta Protein Database");
		fileChooser.setFileFilter(filter);

		// Blocks until the user picks a file or cancels; any value other than APPROVE_OPTION
		// leaves all state unchanged.
		int returnVal = fileChooser.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File inputFile = fileChooser.getSelectedFile();
			ownLogger.logger_info("openFastaFile: open file: " + inputFile.getAbsolutePath() + " ...");
			// The label is updated before the array is built, so it names the chosen file whether
			// or not construction succeeds.
			dbNameLabel.setText(inputFile.getName());
			ownLogger.logger_info("openFastaFile: building SuffixArray...");

			// Timing covers only the construction of the suffix array.
			final long start = System.currentTimeMillis();
			try {
				// If the constructor throws, the assignment never happens, so the field keeps
				// whatever array was loaded before and the elapsed time is still logged.
				suffixArray = new SuffixArray(inputFile.getAbsolutePath());
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not build suffix array from file\n" + inputFile.getName() + '\n' + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
			final long end = System.currentTimeMillis();
			ownLogger.logger_info("openFastaFile: Ready. Needed " + (end - start) + " milliseconds");

		}
	}

	/**
	 * Empties only the peptide input; clearAll below also resets the labels, status, results and
	 * database.
	 */
	private void clearInput() {
		inputTextArea.setText("");
	}

	/**
	 * clears the input window, output window, set inputLabel and dbNameLabel
	 * back to their start status.
	 */
	private void clearAll() {
		inputTextArea.setText("");
		statusTextArea.setText("");
		// Removing the view makes the next showResults build a fresh JTable with its column
		// widths.
		outputScrollPane.setViewportView(null);
		// With the sorter gone, the next search creates a new TableSorter with the default
		// descending sort on column 4.
		sorter = null;
		dbNameLabel.setText("Protein database name");
		inputLabel.setText("Peptides Input");
		// After this, start reports that no database is open until a FASTA or suffix array file is
		// loaded again.
		suffixArray = null;
	}

	/**
	 * Saves a SuffixArray to disk
	 */
	private void saveSuffixArray() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("sa");
		filter.setDescription("suffix array file");
		fileChooser.setFileFilter(filter);

		int returnVal = fileChooser.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// Only the directory's own name is logged, not its full path.
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("saveSuffixArray: current Directory: " + dir.getName());

			File file = fileChooser.getSelectedFile();
			String fileName = file.getName();
			ownLogger.logger_info("saveSuffixArray: File: " + fileName);

			// append file extension if it is not set
			if (!fileName.endsWith(".sa")) {
				ownLogger.logger_info("saveSuffixArray: File extension \".sa\" has been added");
				// Built from getPath so the file stays in the chosen directory.
				file = new File(file.getPath() + ".sa");
			}

			fileName = file.getName();
			ownLogger.logger_info("saveSuffixArray: New FileName: " + fileName);

			final long start = System.currentTimeMillis();
			try {
				// The instance method is given the array itself as the object to write.
				suffixArray.saveSuffixArray(suffixArray, file);
			} catch (FileNotFoundException e) {
				JOptionPane.showMessageDialog(null, "Could not save suffix array to file\n" + fileName + '\n' + e.toString(), "ERROR: FileNotFoundException", JOptionPane.ERROR_MESSAGE);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save suffix array to file\n" + fileName + '\n' + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
			final long end = System.currentTimeMillis();
			ownLogger.logger_info("saveSuffixArray: Ready. needed " + (end - start) + " milliseconds");
		}
	}

	/**
	 * open a serialized SuffixArray file and reconstruct the SuffixArray
	 */
	private void openSuffixArrayFile() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}

		// ask the user for the location of the suffix array (ends in .sa)
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("sa");
		filter.setDescription("Suffix Array File");
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			// Cleared before reading, so if reading fails the field stays null and the old
			// database is no longer available for searching.
			suffixArray = null;
			try {
				// open the file
				ownLogger.logger_info("openSuffixArrayFile: open suffix array: " + file.getAbsolutePath());
				final long start = System.currentTimeMillis();
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// read the object from the file
				suffixArray = (SuffixArray) ois.readObject();
				ois.close();
				fis.close();

				final long end = System.currentTimeMillis();
				// The label changes only after a successful read, unlike openFastaFile.
				dbNameLabel.setText(file.getName());
				ownLogger.logger_info("openSuffixArrayFile: Ready. Needed " + (end - start) + " milliseconds");

			} catch (ClassNotFoundException e) {
				JOptionPane.showMessageDialog(null, "Could not open suffix array file\n" + file.getName() + '\n' + e.toString(), "ERROR: ClassNotFoundException", JOptionPane.ERROR_MESSAGE);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not open suffix array file\n" + file.getName() + '\n' + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}

		}
	}

	/**
	 * starts search for the list of peptides in the suffix array
	 */
	private void startSearch() {
		// Splits and cleans the raw input text into one sequence per entry; an empty or blank
		// input gives an empty list and the error dialog at the end.
		ArrayList<String> sequenceList = CleanThread.cleanSequences(inputTextArea.getText());
		int peptideNumber = sequenceList.size();
		// Empty input is checked before the database, so with neither present the user sees the
		// "no peptide sequence" message.
		if (peptideNumber > 0) {
			if (suffixArray != null) {

				// search
				Search search = new Search(suffixArray);
				// Reassigned on each pass; because the list is non-empty, the loop runs at least
				// once and this is set before the output text reads it.
				SearchResultsTableModel tableList = null;

				// for timing purposes
				final long globalStart = System.currentTimeMillis();
				for (int i = 0; i < peptideNumber; i++) {
					final String peptidSequence = sequenceList.get(i);

					ownLogger.logger_info("Start search for " + peptidSequence + "...");

					// for timing purposes
					final long start = System.currentTimeMillis();

					// search for one peptide
					tableList = search.peptideSearch(peptidSequence);

					// for timing purposes
					final long end = System.currentTimeMillis();
					ownLogger.logger_info("startSearch: Ready. Needed " + (end - start) + " milliseconds");

				}
				// generate output text
				StringBuilder outputText = new StringBuilder();
				outputText.append("the peptide sequences were found in ");
				// The protein count quoted in the message is the row count of the model kept after
				// the loop.
				outputText.append(tableList.size());
				outputText.append(" proteins in the database ");
				outputText.append(dbNameLabel.getText());

				// write output text
				ownLogger.logger_info("startSearch: " + outputText.toString());
				// write results
				showResults(tableList);
				// for timing purposes
				final long globalEnd = System.currentTimeMillis();
				ownLogger.logger_info("startSearch: Search completed. Needed " + (globalEnd - globalStart) + " milliseconds altogether");

			} else {
				JOptionPane.showMessageDialog(null, "Could not search database\n" + "no protein database was opened", "ERROR: No database", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(null, "Could not search database\n" + "no peptide sequence was entered", "ERROR: No sequence", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * display results in JTable
	 * 
	 * @param resultsList
	 *            table model with the search results
	 */
	public void showResults(SearchResultsTableModel resultsList) {

		// On the first search a sorter is made around the model; afterwards only its model is
		// swapped, so any sort the user chose by clicking a header is kept.
		if (sorter == null) {
			sorter = new TableSorter(resultsList);
			// sort column 4 in descending order
			sorter.setSortingStatus(4, -1);
		} else {
			sorter.setTableModel(resultsList);
		}

		// existing table or new one
		JTable table = (JTable) outputScrollPane.getViewport().getView();
		// if there is no table yet
		if (table == null) {
			// Column widths and selection modes are set only when the table is first created;
			// later calls keep them and swap the model.
			table = new JTable(sorter);
			// set preferred column widths
			table.getColumnModel().getColumn(0).setPreferredWidth(20);
			table.getColumnModel().getColumn(1).setPreferredWidth(30);
			table.getColumnModel().getColumn(2).setPreferredWidth(20);
			table.getColumnModel().getColumn(3).setPreferredWidth(20);
			table.setColumnSelectionAllowed(true);
			table.setRowSelectionAllowed(true);
		} else {
			// replace table model
			table.setModel(sorter);
		}
		// actualize table
		sorter.setTableHeader(table.getTableHeader());
		// Puts the table, new or reused, into the output pane.
		outputScrollPane.setViewportView(table);
	}

	/**
	 * display results in JTable
	 * 
	 * @param tableList
	 *            list of ProteinInfo4 objects.
	 */
	public void showResults_Old(ArrayList<ProteinInfo4> tableList) {
		// Shows the results in a separate small window built from plain Vectors, with no sorting.
		JFrame f = new JFrame("Database Search Results");
		Container content = f.getContentPane();
		// Column Heads
		Vector vecCols = new Vector();
		Vector vecRows = new Vector();
		Vector vecOneRow = null;
		// Creating a vector for heads
		vecCols.add("#");
		vecCols.add("Protein Header");
		vecCols.add("Amino Acid Count");
		vecCols.add("number of hits");

		// Rows are numbered from 1 in the first column.
		for (int b = 0; b < tableList.size(); b++) {
			vecOneRow = new Vector();
			String gi1 = tableList.get(b).getProteinAccession();
			int laenge1 = tableList.get(b).getCounter();
			// treffer1 holds the protein sequence length and fills the third column ("Amino Acid
			// Count"); laenge1 holds the counter and fills the fourth ("number of hits").
			int treffer1 = tableList.get(b).getProteinSequenceLength();
			vecOneRow.add(new Integer(b + 1));
			vecOneRow.add(gi1);
			vecOneRow.add(new Integer(treffer1));
			vecOneRow.add(new Integer(laenge1));
			vecRows.add(vecOneRow);
		}
		// Creating JTable
		JTable table = new JTable(vecRows, vecCols);
		// Adding created table into JScrollPane
		JScrollPane scrollPane = new JScrollPane(table);
		// Adding scrollPane into content pane
		content.add(scrollPane, BorderLayout.CENTER);
		// The window opens at screen position 100,100 with a fixed 300x200 size.
		f.setLocation(100, 100);
		f.setSize(300, 200);
		f.setVisible(true);
	}

	/**
	 * opens SEQUEST search result file (*.out)
	 */
	private void openSearchResultFile() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("out");
		filter.setDescription("Sequest Out File");
		fileChooser.setFileFilter(filter);

		int returnVal = fileChooser.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File inputFile = fileChooser.getSelectedFile();
			ownLogger.logger_info("openSearchResultFile: open file: " + inputFile.getAbsolutePath() + " ...");
			// open the file and read its contents
			String searchResult = Tools.openStringFile(inputFile);
			ownLogger.logger_info("openSearchResultFile: Ready.");
			ownLogger.logger_info("openSearchResultFile: parse input file ...");
			ArrayList<IdentifiedPeptide> peptidesList = null;
			try {
				// The rank, deltaCn and XCorr limits come from the shared Properties settings, so
				// changing them there changes which peptides are kept.
				peptidesList = PeptideParser.parseSequestPeptides(searchResult, Properties.getMaxRank(), Properties.getMinDeltaCn(), Properties.getMinXCorr());
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not parse search result file\n" + inputFile.getName() + '\n' + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
			// The selected peptides are joined into one text, which replaces whatever was in the
			// input area.
			String peptidesString = PeptideParser.getPeptideSequences(peptidesList);
			ownLogger.logger_info("openSearchResultFile: Ready.");
			ownLogger.logger_info("openSearchResultFile: display peptide sequences...");
			inputTextArea.setText(peptidesString);
			ownLogger.logger_info("openSearchResultFile: Ready.");
			// Shows the source file name in place of the input heading; clearAll puts the default
			// text back.
			inputLabel.setText(inputFile.getName());
		}
	}
}
