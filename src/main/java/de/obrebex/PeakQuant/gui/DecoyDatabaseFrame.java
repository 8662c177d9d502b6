/*
 * A Swing window that makes decoy protein sequences from FASTA input in two ways. Text typed or
 * loaded into the left pane is turned into decoys and shown in the read-only right pane. A whole
 * chosen file is instead handed to BuildDecoyDatabase, which reports its output file in a summary
 * dialog. Every button and menu item passes an integer decoy type: 0 reverse, 1 shuffle, 2 random,
 * 3 combine. Only types 2 and 3 need a mass tolerance, which comes from Properties or, failing
 * that, from the user. File actions and opening a file are wrapped in SwingWorker objects, while
 * the text-pane buttons do their work inside the button handler itself.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.AminoAcidTableModel;
import de.obrebex.PeakQuant.data.BuildDecoyDatabase;
import de.obrebex.PeakQuant.data.DecoyResultsInfo;
import de.obrebex.PeakQuant.data.MyFileFilter;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.AminoAcidManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Frame for displaying and building the decoy database 
 *
 */
public class DecoyDatabaseFrame extends javax.swing.JFrame implements javax.swing.event.InternalFrameListener{

	/**
	 * Shared class logger; ownLogger wraps it and is what buildDecoyFromTextArea uses to report
	 * its timings.
	 */
	private static Logger logger = Logger.getLogger(DecoyDatabaseFrame.class);
	private PeakQuant_GUI_logger ownLogger = new PeakQuant_GUI_logger(null, logger);

	/** database-builder */
	private BuildDecoyDatabase ddbb; 
	/** file-chooser */
	private JFileChooser fileChooser;	
	/**
	 * Widgets built in initComponents; each button and menu item is wired there to exactly one
	 * handler method below.
	 */
	private javax.swing.JMenuItem appendCombineFastaMenuItem;
	private javax.swing.JMenuItem appendRandomFastaMenuItem;
	private javax.swing.JMenuItem appendReverseFastaMenuItem;
	private javax.swing.JMenuItem appendShuffleFastaMenuItem;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JButton clearButton;
	private javax.swing.JButton combineButton;
	private javax.swing.JEditorPane decoyEditorPane;
	private javax.swing.JPanel decoyPanel;
	private javax.swing.JPanel enyzmePanel;
	private javax.swing.JMenuItem exitMenuItem;
	private javax.swing.JMenu fileMenu;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JSeparator jSeparator3;
	private javax.swing.JSeparator jSeparator4;
	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JMenuItem openFastaMenuItem;
	private javax.swing.JTextArea originalTextArea;
	private javax.swing.JPanel proteinPanel;
	private javax.swing.JButton randomButton;
	private javax.swing.JMenuItem randomFastaMenuItem;
	private javax.swing.JButton reverseButton;
	private javax.swing.JMenuItem reverseFastaMenuItem;
	private javax.swing.JButton shuffleButton;
	private javax.swing.JMenuItem shuffleFastaMenuItem;
	
	/** create a new instance of DecoyDatabaseFrame */
	public DecoyDatabaseFrame() {
		// initComponents ends with pack(), so the explicit size must come afterwards or pack()
		// would override it.
		initComponents();
		this.setSize(640, 396);
		// The builder is created once and reused by every decoy action, both for text-pane input
		// and for whole files.
		this.ddbb = new BuildDecoyDatabase();
	}
	
    // build GUI
	private void initComponents() {
		this.jSplitPane1 = new javax.swing.JSplitPane();
		this.proteinPanel = new javax.swing.JPanel();
		this.enyzmePanel = new javax.swing.JPanel();
		this.jScrollPane1 = new javax.swing.JScrollPane();
		this.originalTextArea = new javax.swing.JTextArea();
		this.buttonPanel = new javax.swing.JPanel();
		this.reverseButton = new javax.swing.JButton();
		this.shuffleButton = new javax.swing.JButton();
		this.randomButton = new javax.swing.JButton();
		this.combineButton = new javax.swing.JButton();
		this.clearButton = new javax.swing.JButton();
		this.decoyPanel = new javax.swing.JPanel();
		this.jScrollPane2 = new javax.swing.JScrollPane();
		this.decoyEditorPane = new javax.swing.JEditorPane();
		this.jMenuBar1 = new javax.swing.JMenuBar();
		this.fileMenu = new javax.swing.JMenu();
		this.openFastaMenuItem = new javax.swing.JMenuItem();
		this.jSeparator1 = new javax.swing.JSeparator();
		this.reverseFastaMenuItem = new javax.swing.JMenuItem();
		this.shuffleFastaMenuItem = new javax.swing.JMenuItem();
		this.randomFastaMenuItem = new javax.swing.JMenuItem();
		this.jSeparator2 = new javax.swing.JSeparator();
		this.appendReverseFastaMenuItem = new javax.swing.JMenuItem();
		this.appendShuffleFastaMenuItem = new javax.swing.JMenuItem();
		this.appendRandomFastaMenuItem = new javax.swing.JMenuItem();
		this.jSeparator4 = new javax.swing.JSeparator();
		this.appendCombineFastaMenuItem = new javax.swing.JMenuItem();
		this.jSeparator3 = new javax.swing.JSeparator();
		this.exitMenuItem = new javax.swing.JMenuItem();

		// Closing the window disposes only this frame and leaves the JVM running.
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setTitle("Decoy Database Builder");
		// Both window events are forwarded to handlers whose bodies are empty.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosed(java.awt.event.WindowEvent evt) {
				formWindowClosed(evt);
			}

			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		// The divider at 320 pixels is half of the 640-pixel width set in the constructor, so the
		// input and decoy panes start out equal.
		this.jSplitPane1.setDividerLocation(320);
		this.jSplitPane1.setOneTouchExpandable(true);
		this.proteinPanel.setLayout(new java.awt.BorderLayout());

		// Two-row grid placed at the top of the left pane; nothing is added to it in this method.
		this.enyzmePanel.setLayout(new java.awt.GridLayout(2, 1));


		this.proteinPanel.add(this.enyzmePanel, java.awt.BorderLayout.NORTH);

		// Monospaced font keeps sequence letters in fixed-width columns.
		this.originalTextArea.setFont(new java.awt.Font("Monospaced", 0, 12));
		this.jScrollPane1.setViewportView(this.originalTextArea);

		this.proteinPanel.add(this.jScrollPane1, java.awt.BorderLayout.CENTER);

		// The five buttons act on the left pane: reverse, shuffle, random and combine call
		// buildDecoyFromTextArea with types 0 to 3, and clear empties both panes.
		this.reverseButton.setText("reverse");
		this.reverseButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		this.reverseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				reverseButtonActionPerformed(evt);
			}
		});

		this.buttonPanel.add(this.reverseButton);

		this.shuffleButton.setText("shuffle");
		this.shuffleButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		this.shuffleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				shuffleButtonActionPerformed(evt);
			}
		});

		this.buttonPanel.add(this.shuffleButton);

		this.randomButton.setText("random");
		this.randomButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		this.randomButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				randomButtonActionPerformed(evt);
			}
		});

		this.buttonPanel.add(this.randomButton);

		this.combineButton.setText("combine");
		this.combineButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		this.combineButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				combineButtonActionPerformed(evt);
			}
		});

		this.buttonPanel.add(this.combineButton);

		this.clearButton.setText("clear");
		this.clearButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		this.clearButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clearButtonActionPerformed(evt);
			}
		});

		this.buttonPanel.add(this.clearButton);

		this.proteinPanel.add(this.buttonPanel, java.awt.BorderLayout.SOUTH);

		this.jSplitPane1.setLeftComponent(this.proteinPanel);

		this.decoyPanel.setLayout(new java.awt.BorderLayout());

		// The decoy pane is output only; buildDecoyFromTextArea and clearButtonActionPerformed are
		// what write to it.
		this.decoyEditorPane.setEditable(false);
		this.jScrollPane2.setViewportView(this.decoyEditorPane);

		this.decoyPanel.add(this.jScrollPane2, java.awt.BorderLayout.CENTER);

		this.jSplitPane1.setRightComponent(this.decoyPanel);

		this.getContentPane().add(this.jSplitPane1, java.awt.BorderLayout.CENTER);

		this.fileMenu.setText("File");

		// Menu items below work on files chosen in a dialog. The plain items call
		// buildDecoyFromFile with append false, the "& append" items with append true.
		this.openFastaMenuItem.setText("open Fasta...");
		this.openFastaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openFastaMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.openFastaMenuItem);

		this.fileMenu.add(this.jSeparator1);

		this.reverseFastaMenuItem.setText("reverse Fasta...");
		this.reverseFastaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				reverseFastaMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.reverseFastaMenuItem);

		this.shuffleFastaMenuItem.setText("shuffle Fasta...");
		this.shuffleFastaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				shuffleFastaMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.shuffleFastaMenuItem);

		this.randomFastaMenuItem.setText("random Fasta...");
		this.randomFastaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				randomFastaMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.randomFastaMenuItem);

		this.fileMenu.add(this.jSeparator2);

		this.appendReverseFastaMenuItem.setText("reverse & append Fasta...");
		this.appendReverseFastaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				appendReverseFastaMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.appendReverseFastaMenuItem);

		this.appendShuffleFastaMenuItem.setText("shuffle & append Fasta...");
		this.appendShuffleFastaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				appendShuffleFastaMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.appendShuffleFastaMenuItem);

		this.appendRandomFastaMenuItem.setText("random & append Fasta...");
		this.appendRandomFastaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				appendRandomFastaMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.appendRandomFastaMenuItem);

		this.fileMenu.add(this.jSeparator4);

		this.appendCombineFastaMenuItem.setText("combine & append Fasta...");
		this.appendCombineFastaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				appendCombineFastaMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.appendCombineFastaMenuItem);

		this.fileMenu.add(this.jSeparator3);

		this.exitMenuItem.setText("Exit");
		this.exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});

		this.fileMenu.add(this.exitMenuItem);

		this.jMenuBar1.add(this.fileMenu);

		this.setJMenuBar(this.jMenuBar1);

		// pack() sizes the frame from its children; the constructor then replaces that size with a
		// fixed one.
		this.pack();
	}

	/**
	 * Combine on a file with append set, i.e. buildDecoyFromFile(3, true).
	 */
	private void appendCombineFastaMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		// The returned Object is never used; only the side effects of construct() matter, and the
		// worker does nothing until start() is called.
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				buildDecoyFromFile(3, true); // combine & append
				return new Object();
			}
		};
		worker.start(); 
	}

	/**
	 * Unlike the menu items, the buttons run the build directly inside the handler, with no
	 * SwingWorker.
	 */
	private void combineButtonActionPerformed(java.awt.event.ActionEvent evt) {
		buildDecoyFromTextArea(3); // combine
	}

	private void appendRandomFastaMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				buildDecoyFromFile(2, true); // random & append
				return new Object();
			}
		};
		worker.start(); 
	}

	private void appendShuffleFastaMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				buildDecoyFromFile(1, true); // shuffle & append
				return new Object();
			}
		};
		worker.start(); 
	}


	private void appendReverseFastaMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				buildDecoyFromFile(0, true); // reverse & append
				return new Object();
			}
		};
		worker.start(); 
	}

	/**
	 * Exit only disposes this frame, exactly as the close box does.
	 */
	private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}


	private void randomFastaMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				buildDecoyFromFile(2, false); // random
				return new Object();
			}
		};
		worker.start(); 
	}

	private void reverseFastaMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				buildDecoyFromFile(0, false); // reverse
				return new Object();
			}
		};
		worker.start(); 
	}

	private void randomButtonActionPerformed(java.awt.event.ActionEvent evt) {
		buildDecoyFromTextArea(2); // random
	}

	private void reverseButtonActionPerformed(java.awt.event.ActionEvent evt) {
		buildDecoyFromTextArea(0); // reverse
	}

	/**
	 * Only the two panes are emptied; amino-acid counts kept by AminoAcidManager stay until the
	 * next text build clears them.
	 */
	private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {
		originalTextArea.setText("");
		decoyEditorPane.setText("");
	}

	private void shuffleButtonActionPerformed(java.awt.event.ActionEvent evt) {
		buildDecoyFromTextArea(1); // shuffle
	}

	/**
	 * Loading a file into the left pane goes through a SwingWorker, like the file-based decoy
	 * builds.
	 */
	private void openFastaMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				openFasta();
				return new Object();
			}
		};
		worker.start(); 
	}

	/**
	 * Closing and closed events need no handling in this frame.
	 */
	private void formWindowClosing(java.awt.event.WindowEvent evt) { 
	}

	private void formWindowClosed(java.awt.event.WindowEvent evt) { 
	}

	private void shuffleFastaMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				buildDecoyFromFile(1, false); // shuffle
				return new Object();
			}
		};
		worker.start(); 
    } 
	
	/**
	 * Main method.
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		// The amino-acid table is filled before any frame is built; the frame is then created and
		// shown on the event dispatch thread.
		AminoAcidTableModel.setAminoAcids();
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new DecoyDatabaseFrame().setVisible(true);
			}
		});
	}

	/**
	 * Asks for a FASTA file and, if the dialog is approved, lets the builder process the whole
	 * file with the given decoy type and append flag. It then reports type, output file name,
	 * protein count and elapsed time from the returned DecoyResultsInfo. A cancelled dialog does
	 * nothing.
	 */
	private void buildDecoyFromFile(int decoyType, boolean append) {
		// One chooser is created lazily and shared with openFasta, so it keeps its current
		// directory between calls.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		// A fresh filter offering only .fasta files replaces the chooser's filter on each call.
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("fasta");
		filter.setDescription("fasta Files");
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File inputFile = fileChooser.getSelectedFile();
			// Reverse and shuffle pass 0.0. Random and combine ask for a tolerance before the
			// progress window opens, so the prompt may block here until a nonzero value is given.
			double decoyMassTolerance = 0.0;
			if (decoyType == 2 || decoyType == 3) { // random/combine
				decoyMassTolerance = this.determineDecoyMassTolerance();
			}
			try {
				// The counter window is passed to the builder for progress updates and disposed
				// once the build returns normally.
				CounterFrame counterFrame = new CounterFrame(this, "proteins", 1000L);
				DecoyResultsInfo dri 
					= ddbb.buildDecoyFromFile(inputFile, decoyType, append, decoyMassTolerance, counterFrame);
				counterFrame.dispose();
				// A null parent centers the dialog on the screen rather than on this frame.
				JOptionPane.showMessageDialog(null, "finished building "
						+ dri.getType() + " decoy database:\n" 
						+ dri.getResultingFilename() + "\n"
						+ "with " + dri.getProteinCount() + " proteins\n"							
						+ "in " + dri.getElapsedTime() + " milliseconds", 
						"Decoy Database ready", JOptionPane.INFORMATION_MESSAGE);				
			} catch (FileNotFoundException e) {
				// Each exception type gets its own dialog title; only the IOException branch also
				// prints a stack trace.
				JOptionPane.showMessageDialog(null, "Could not process fasta file " + inputFile.getPath() + " \n" + e.toString(), "ERROR: FileNotFoundException", JOptionPane.ERROR_MESSAGE);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not process fasta file " + inputFile.getPath() + " \n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			} catch (StringIndexOutOfBoundsException e) {
				// Going by its message, this branch covers a header the builder could not cut
				// apart.
				JOptionPane.showMessageDialog(null, "Could not process header of fasta file " + inputFile.getPath() + " \n" + e.toString(), "ERROR: StringIndexOutOfBoundsException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Reads the chosen FASTA file into the left pane as a single string via Tools.openStringFile,
	 * replacing what was there. The progress window has a maximum of one step and moves from 0 to
	 * 1 around the read.
	 */
	private void openFasta() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("fasta");
		filter.setDescription("fasta Files");
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			ProgressFrame progressInternal = new ProgressFrame(this, "open fasta file");
			progressInternal.setFirstMaximum(1);
			progressInternal.setFirstValue(0);
			File inputFile = fileChooser.getSelectedFile();
			originalTextArea.setText(Tools.openStringFile(inputFile));
			progressInternal.setFirstValue(1);
			progressInternal.dispose();
		}
	}

	/**
	 * Builds decoys from the whole left-pane text in the calling thread and replaces the right
	 * pane with the result. When protein statistics are off, amino-acid counts are recomputed from
	 * the same text first. Random and combine also fetch a mass tolerance.
	 */
	private void buildDecoyFromTextArea(int decoyType) {
		// Placeholder text sits in the decoy pane until the finished result replaces it at the end
		// of this method.
		decoyEditorPane.setText("please wait...");
		decoyEditorPane.repaint();
		StringBuilder decoyOutputBuffer = new StringBuilder();
		long startTime = System.currentTimeMillis();
		
		boolean useProteinStatistics = Properties.useProteinStatistics(); 
		if (!useProteinStatistics) {
			// The counter is cleared before counting so counts from earlier input do not add up
			// across runs.
			AminoAcidManager.clearAminoAcidsCounter();
			CounterFrame aaCounter = new CounterFrame(this, "proteins", 1000L);  
			try {
				AminoAcidManager.addAminoAcidCounts(new BufferedReader(
						new StringReader(originalTextArea.getText())), aaCounter);
			} catch (IOException e) {
				// Counting errors are shown, but the build still goes on with whatever counts were
				// gathered.
				JOptionPane.showMessageDialog(null, 
						"Could count amino acids from input field\n" + e.toString(), 
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			} catch(ArrayIndexOutOfBoundsException e) {
				JOptionPane.showMessageDialog(null, 
						"Could count amino acids from input field\n" + e.toString(), 
						"ERROR: ArrayIndexOutOfBoundsException", JOptionPane.ERROR_MESSAGE);
			}
			// The counter window is disposed on both the success and the error path, since this
			// line sits outside the try.
			aaCounter.dispose();
		}
	
		double decoyMassTolerance = 0.0;
		if (decoyType == 2  || decoyType == 3) { // random/combine
			decoyMassTolerance = this.determineDecoyMassTolerance();
		}
		// The builder returns the decoy text as a String for the given type and tolerance, with
		// 0.0 as the tolerance for reverse and shuffle.
		decoyOutputBuffer.append(ddbb.buildDecoy(
				originalTextArea.getText(), decoyType, decoyMassTolerance));

		// startTime was taken before counting and before any tolerance prompt, so elapsed includes
		// time the user spends in that dialog. For example, 40 ms of building plus 5 s of typing
		// logs about 5040 ms.
		long endTime = System.currentTimeMillis();
		long elapsed = endTime - startTime;
		ownLogger.logger_info("buildDecoyFromTextArea: building decoy needed " 
				+ elapsed + " milliseconds");
		decoyEditorPane.setText(decoyOutputBuffer.toString());
		// Moving the caret to 0 scrolls the pane back to the first line of the new text.
		decoyEditorPane.setCaretPosition(0);
		// Display time is measured from endTime, so it covers only setting the text and the caret.
		ownLogger.logger_info("buildDecoyFromTextArea: displayTime: " 
				+ (System.currentTimeMillis() - endTime));
	}
	
	/**
	 * Ask the user for the decoy mass tolerance, if none was set before.
	 * @return the decoy mass tolerance
	 */
	private double determineDecoyMassTolerance() {
		// Returns the global mass/charge tolerance from Properties when it is nonzero, without
		// asking. Otherwise it prompts repeatedly until a nonzero number is parsed; the entered
		// value is not written back to Properties, so later calls prompt again.
		double decoyMassTolerance = 0.0;
		decoyMassTolerance = Properties.getGlobalMassChargeTolerance();
		while (decoyMassTolerance == 0.0) {
			String mtString = JOptionPane.showInputDialog("Please enter mass tolerance > 0 da");
			// Cancel (null) or an empty entry leaves the value at 0.0, so the loop simply asks
			// again. There is no way out of the loop other than entering a number.
			if (mtString != null && mtString.length() > 0) {
				try {
					// Any parsed nonzero value ends the loop. "0" or "0.0" parses to 0.0 and leads
					// to another prompt.
					decoyMassTolerance = (new Double(mtString));				
				} catch(NumberFormatException e) {
					// A parse failure leaves the tolerance at its previous value of 0.0, so after
					// this message the prompt repeats.
					JOptionPane.showMessageDialog(null, "Mass tolerance is not "
							+ "in the right format\n" + e.toString() + '\n' + '\n' 
							+ "Try using only digits and one decimal point \".\"", 
									"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
				}
			} 
		}
		return decoyMassTolerance;
	}
	
	/**
	 * The InternalFrameListener methods are required by the interface, and every one of them has
	 * an empty body.
	 */
	public void internalFrameActivated(javax.swing.event.InternalFrameEvent internalFrameEvent) {
	}

	public void internalFrameClosed(javax.swing.event.InternalFrameEvent internalFrameEvent) {
	}

	public void internalFrameClosing(javax.swing.event.InternalFrameEvent internalFrameEvent) {
	}

	public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent internalFrameEvent) {
	}

	public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent internalFrameEvent) {
	}

	public void internalFrameIconified(javax.swing.event.InternalFrameEvent internalFrameEvent) {
	}

	public void internalFrameOpened(javax.swing.event.InternalFrameEvent internalFrameEvent) {
	}

}
