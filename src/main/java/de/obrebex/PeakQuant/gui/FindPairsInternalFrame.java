/*
 * Loads mass-spectrum peak lists and shows each one as a table, a plot and a pair-result panel,
 * then searches every spectrum for pairs of peaks. The search uses either a shift typed or picked
 * in the toolbar, or peptide pairs digested from a pasted sequence. Most menu and button handlers
 * hand their work to SwingWorker objects; loading appends to SpectraManager, and then createViews
 * rebuilds three parallel trees of grouping tabs. findAllPairs walks the pair tabs, maps group i
 * and slot j to peak list i*subTabs+j, fills each spectrum's split pane and merges every row into
 * one shared protein-wide table model. Later code finds panes by child position, so the layouts
 * built by the constructor, createViews and addPairsView must keep their order.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.StringMatching.PeptideParser;
import de.obrebex.PeakQuant.data.CleanThread;
import de.obrebex.PeakQuant.data.DigestThread;
import de.obrebex.PeakQuant.data.FindPairsAllPairsOfProteinTableModel;
import de.obrebex.PeakQuant.data.FindPairsPairsOfSpectraTableModel;
import de.obrebex.PeakQuant.data.IdentifiedPeptide;
import de.obrebex.PeakQuant.data.MatchingPair;
import de.obrebex.PeakQuant.data.ModifiedPeptide;
import de.obrebex.PeakQuant.data.MyFileFilter;
import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.PeptidePair;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.ProteinSequenceOverlap;
import de.obrebex.PeakQuant.data.QuantExperiResult;
import de.obrebex.PeakQuant.data.ShiftPair;
import de.obrebex.PeakQuant.data.SpectrumCharacteristic;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ClipboardManager;
import de.obrebex.PeakQuant.manager.EnzymeManager;
import de.obrebex.PeakQuant.manager.ModificationsManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.QuantExperiManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

/**
 * Owns the shared protein-wide results, which are the aggregate table model and the
 * ProteinSequenceOverlap. Search options are read from Properties at the moment a search starts,
 * so changed settings affect the next run, not the pairs already shown.
 */
public class FindPairsInternalFrame extends javax.swing.JInternalFrame {

	/**
	 * Class-wide log4j logger. It is wrapped together with the caller's text area in ownLogger,
	 * and ownLogger is what the Tools load and save helpers receive.
	 */
	private static Logger logger = Logger.getLogger(FindPairsInternalFrame.class);
    private PeakQuant_GUI_logger ownLogger;
    
    /**
     * These three copy Properties once in the constructor and back the public getters.
     * createViews, findAllPairs and the save methods read Properties again instead, so the getters
     * report the values from construction time.
     */
    private int subTabs;
    private boolean subTabsParallelView;
    private int subTabsColumns;
    /**
     * Aggregate of the pairs from all spectra. findAllPairs clears and refills it, and
     * recalculatePeptidesTable rebuilds it from the per-spectrum tables. The protein table, the
     * coverage view, the overview text and sendResultToExperiAna all read this one object.
     */
    private FindPairsAllPairsOfProteinTableModel allPairsOfProteinTable;
    /**
     * Holds the cleaned, concatenated protein sequence of the last search. findAllPairs replaces
     * it with a fresh object on each run, and the delete handlers call isSequenceUsed on it to
     * decide whether the coverage view needs redrawing.
     */
    private ProteinSequenceOverlap pso;
    
    //local properties for find pairs
    private boolean isCompleteModification;
    /**
     * With isCompleteModification above, these save the user's values while setFindPairsProperties
     * forces all three options to true for digestion. resetFindPairsProperties writes the saved
     * values back.
     */
    private boolean isMultipleModifications;
    private boolean usePrimeAndSecMods;
    
    /**
     * Created on first use and kept, so the chooser keeps its folder and filter settings between
     * calls to openSearchResultFile.
     */
    private JFileChooser fileChooser;
    
    
    /** Creates new form FindPairsInternalFrame */
    public FindPairsInternalFrame(JTextArea loc_Textarea) {
    	// The GUI logger is created before anything else, because later handlers pass it to every
    	// Tools load and save call.
    	ownLogger = new PeakQuant_GUI_logger(loc_Textarea, logger);
        
    	// Builds the component tree first, since the lines below use allPairsOfProteinPanel and
    	// enzymeComboBox, which are null until it returns. The fixed 640x480 size then overrides
    	// the size chosen by pack().
    	initComponents();
        this.setSize(640,480);
        
        subTabs = Properties.getSubTabs();
        subTabsParallelView = Properties.isSubTabsParallelView();
        subTabsColumns = Properties.getSubTabsColumns();
        
        // Fills the enzyme list from EnzymeManager; this needs the combo box that initComponents
        // created.
        setDigestionComboBox();
        
        // Both result holders exist from the start, so methods that read them before the first
        // search never meet null.
        allPairsOfProteinTable = new FindPairsAllPairsOfProteinTableModel();
        pso = new ProteinSequenceOverlap();
        
        // The three adds below fix the child order of allPairsOfProteinPanel. Index 0 holds the
        // sequence coverage or shift text, index 1 is an empty scroll pane whose viewport
        // findAllPairs fills with the protein table, and index 2 holds the overview. findAllPairs,
        // the delete handlers and saveAllPairsOfProteinTableHTML fetch them with getComponent(0),
        // (1) and (2), so reordering these adds breaks every cast.
        JEditorPane sequenceEditorPane = new JEditorPane();
        sequenceEditorPane.setContentType("text/html");
        sequenceEditorPane.setEditable(false);
        allPairsOfProteinPanel.add(new JScrollPane(sequenceEditorPane),BorderLayout.NORTH);
        allPairsOfProteinPanel.add(new JScrollPane(),BorderLayout.CENTER); //reusable JScrollPane
        JEditorPane resultEditorPane = new JEditorPane();
        resultEditorPane.setContentType("text/html");
        resultEditorPane.setEditable(false);
        allPairsOfProteinPanel.add(new JScrollPane(resultEditorPane),BorderLayout.SOUTH);
    }
    
    // GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the whole window. There are four main tabs: mass tables, spectra, pairs, and all
        // pairs of the protein. Each grouping pane has its tabs on the left, a two-row toolbar
        // sits above the pairs tabs, and each item of the menu bar calls one handler below.
        mainTabbedPane = new javax.swing.JTabbedPane();
        tablePanel = new javax.swing.JPanel();
        tableTabbedPane = new javax.swing.JTabbedPane();
        spectrumPanel = new javax.swing.JPanel();
        spectrumTabbedPane = new javax.swing.JTabbedPane();
        pairsOfSpectrumPanel = new javax.swing.JPanel();
        pairsToolBar = new javax.swing.JToolBar();
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        shiftLabel = new javax.swing.JLabel();
        shiftTextField = new javax.swing.JTextField();
        multiplicativeCheckBox = new javax.swing.JCheckBox();
        pairsFactorComboBox = new javax.swing.JComboBox<String>();
        findPairsButton = new javax.swing.JButton();
        jBatchPanel = new javax.swing.JPanel();
        chkBoxbatchProt = new javax.swing.JCheckBox();
        chkBoxbatchPept = new javax.swing.JCheckBox();
        jProteinScapePan = new javax.swing.JPanel();
        tFieldSearcheventID = new javax.swing.JTextField();
        jAllowPeakModcheck = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        proteinSequenceTextField = new javax.swing.JTextField();
        enzymeComboBox = new javax.swing.JComboBox<String>();
        pairsTabbedPane = new javax.swing.JTabbedPane();
        allPairsOfProteinPanel = new javax.swing.JPanel();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openPFFMenuItem = new javax.swing.JMenuItem();
        openPFFaioMenuItem = new javax.swing.JMenuItem();
        openPMFMenuItem = new javax.swing.JMenuItem();
        openPMFrecursivelyMenuItem = new javax.swing.JMenuItem();
        openCPLMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        openSearchResultFileMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        findPairsAndSaveMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        saveDTAMenuItem = new javax.swing.JMenuItem();
        saveCPLMenuItem = new javax.swing.JMenuItem();
        saveDisplayedSpectrumImageMenuItem = new javax.swing.JMenuItem();
        saveAllSpectrumImagesMenuItem = new javax.swing.JMenuItem();
        saveDisplayedPairsMenuItem = new javax.swing.JMenuItem();
        saveAllPairsMenuItem = new javax.swing.JMenuItem();
        saveProteinTableMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        pasteMenuItem = new javax.swing.JMenuItem();
        experimentMenu = new javax.swing.JMenu();
        startMenuItem = new javax.swing.JMenuItem();
        sendMenuItem = new javax.swing.JMenuItem();

        setTitle("FindPairs");
        mainTabbedPane.setToolTipText("");
        tablePanel.setToolTipText("table view");
        tablePanel.setLayout(new java.awt.BorderLayout());

        tableTabbedPane.setTabPlacement(javax.swing.SwingConstants.LEFT);
        tablePanel.add(tableTabbedPane, java.awt.BorderLayout.CENTER);

        mainTabbedPane.addTab("Mass Table of Spectra", null, tablePanel, "null");

        spectrumPanel.setToolTipText("spectrum view");
        spectrumPanel.setLayout(new java.awt.BorderLayout());

        spectrumTabbedPane.setTabPlacement(javax.swing.SwingConstants.LEFT);
        spectrumPanel.add(spectrumTabbedPane, java.awt.BorderLayout.CENTER);

        mainTabbedPane.addTab("Spectra", spectrumPanel);

        pairsOfSpectrumPanel.setLayout(new java.awt.BorderLayout());

        // Row one holds the shift field, the mode checkbox, the predefined factors, the search
        // button and two bordered option groups. Row two holds the sequence field and the enzyme
        // choice.
        jPanel3.setLayout(new GridLayout(2,1));

        jPanel1.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 5, 0));

        shiftLabel.setText("shift per peak");
        shiftLabel.setToolTipText("");
        jPanel1.add(shiftLabel);

        shiftTextField.setColumns(9);
        // This text also serves as the empty value: findAllPairs treats exactly "enter shift", or
        // an empty field, as a shift of 0. Selecting all on focus lets the first keystroke replace
        // it.
        shiftTextField.setText("enter shift");
        shiftTextField.setToolTipText("enter single charge mass shift");
        shiftTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                shiftTextFieldFocusGained(evt);
            }
        });

        jPanel1.add(shiftTextField);

        // Ticked by default, so a typed shift is passed as multiplicative unless the user switches
        // to an additive shift.
        multiplicativeCheckBox.setSelected(true);
        multiplicativeCheckBox.setText("amino acid mod?");
        multiplicativeCheckBox.setToolTipText("select if amino acids are modified rather than peptides");
        jPanel1.add(multiplicativeCheckBox);

        // Only the first entry leaves the shift field alone. findAllPairs compares the selection
        // with "Not predefined" to decide whether the report names the chosen entry instead of the
        // number.
        pairsFactorComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { 
        										"Not predefined", 
        										"NCBI - 15N", 
        										"arabidopsis.NCBI - 15N", 
        										"ecoli.NCBI - 15N", 
        										"IPI.ARATH - 15N", 
        										"IPI.HUMAN - 15N", 
        										"IPI.MOUSE - 15N",
        										"IPI.RAT - 15N"}));
        pairsFactorComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pairsFactorComboBoxActionPerformed(evt);
            }
        });

        jPanel1.add(pairsFactorComboBox);

        findPairsButton.setText("find pairs");
        findPairsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                findPairsButtonActionPerformed(evt);
            }
        });

        jPanel1.add(findPairsButton);

        jBatchPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        chkBoxbatchProt.setText("batchProt");
        chkBoxbatchProt.setEnabled(false);
        chkBoxbatchProt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkBoxbatchProtchkBoxbatchActionPerformed(evt);
            }
        });

        jBatchPanel.add(chkBoxbatchProt);

        chkBoxbatchPept.setText("batchPept");
        chkBoxbatchPept.setAutoscrolls(true);
        chkBoxbatchPept.setEnabled(false);
        jBatchPanel.add(chkBoxbatchPept);

        jPanel1.add(jBatchPanel);

        jProteinScapePan.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tFieldSearcheventID.setText("  Enter PS ID  ");
        tFieldSearcheventID.setEnabled(false);
        jProteinScapePan.add(tFieldSearcheventID);

        jAllowPeakModcheck.setText(" PeakQuantMod?");
        jAllowPeakModcheck.setEnabled(false);
        jProteinScapePan.add(jAllowPeakModcheck);

        jPanel1.add(jProteinScapePan);

        jPanel3.add(jPanel1);

        jPanel2.setLayout(new java.awt.BorderLayout(5, 0));

        jLabel1.setText("sequence:");
        jPanel2.add(jLabel1, java.awt.BorderLayout.WEST);

        proteinSequenceTextField.setMinimumSize(new java.awt.Dimension(6, 10));
        proteinSequenceTextField.setPreferredSize(new java.awt.Dimension(6, 15));
        jPanel2.add(proteinSequenceTextField, java.awt.BorderLayout.CENTER);

        enzymeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enzymeComboBoxActionPerformed(evt);
            }
        });

        jPanel2.add(enzymeComboBox, java.awt.BorderLayout.EAST);

        jPanel3.add(jPanel2);

        pairsToolBar.add(jPanel3);

        pairsOfSpectrumPanel.add(pairsToolBar, java.awt.BorderLayout.NORTH);

        // Starts empty. createViews adds one tab per group of spectra, and every later walk over
        // the pairs tabs assumes those tabs follow the layout createViews built.
        pairsTabbedPane.setTabPlacement(javax.swing.SwingConstants.LEFT);
        pairsOfSpectrumPanel.add(pairsTabbedPane, java.awt.BorderLayout.CENTER);

        mainTabbedPane.addTab("Pairs of Spectra", pairsOfSpectrumPanel);

        allPairsOfProteinPanel.setLayout(new java.awt.BorderLayout());

        mainTabbedPane.addTab("all Pairs (of Protein)", allPairsOfProteinPanel);

        getContentPane().add(mainTabbedPane, java.awt.BorderLayout.CENTER);

        fileMenu.setText("File");
        openPFFMenuItem.setText("Open PFF...");
        openPFFMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openPFFMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openPFFMenuItem);

        openPFFaioMenuItem.setText("Open PFFaio...");
        openPFFaioMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openPFFaioMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openPFFaioMenuItem);

        openPMFMenuItem.setText("Open PMF...");
        openPMFMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openPMFMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openPMFMenuItem);

        openPMFrecursivelyMenuItem.setText("Open PMF recursively...");
        openPMFrecursivelyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openPMFrecursivelyMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openPMFrecursivelyMenuItem);

        openCPLMenuItem.setText("Open CPL...");
        openCPLMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openCPLMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openCPLMenuItem);

        fileMenu.add(jSeparator4);

        openSearchResultFileMenuItem.setText("Open Search Result...");
        openSearchResultFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openSearchResultFileMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openSearchResultFileMenuItem);

        fileMenu.add(jSeparator1);

        findPairsAndSaveMenuItem.setText("Find Pairs and Save Table as...");
        findPairsAndSaveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                findPairsAndSaveMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(findPairsAndSaveMenuItem);

        fileMenu.add(jSeparator3);

        saveDTAMenuItem.setText("Save DTAs as...");
        saveDTAMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDTAMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveDTAMenuItem);

        saveCPLMenuItem.setText("Save CPL  as...");
        saveCPLMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveCPLMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveCPLMenuItem);

        saveDisplayedSpectrumImageMenuItem.setText("Save displayed Spectrum Image as...");
        saveDisplayedSpectrumImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDisplayedSpectrumImageMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveDisplayedSpectrumImageMenuItem);

        saveAllSpectrumImagesMenuItem.setText("Save all Spectrum Images...");
        saveAllSpectrumImagesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAllSpectrumImagesMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveAllSpectrumImagesMenuItem);

        saveDisplayedPairsMenuItem.setText("Save displayed find pairs output table as...");
        saveDisplayedPairsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDisplayedPairsMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveDisplayedPairsMenuItem);

        saveAllPairsMenuItem.setText("Save all find pairs output table as...");
        saveAllPairsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAllPairsMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveAllPairsMenuItem);

        saveProteinTableMenuItem.setText("Save protein table as...");
        saveProteinTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveProteinTableMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveProteinTableMenuItem);

        fileMenu.add(jSeparator2);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(exitMenuItem);

        jMenuBar1.add(fileMenu);

        editMenu.setText("Edit");
        pasteMenuItem.setText("paste new spectrum");
        pasteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteMenuItemActionPerformed(evt);
            }
        });

        editMenu.add(pasteMenuItem);

        jMenuBar1.add(editMenu);

        experimentMenu.setText("Experiment");
        experimentMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                experimentMenuActionPerformed(evt);
            }
        });

        startMenuItem.setText("start FindPairs");
        startMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startMenuItemActionPerformed(evt);
            }
        });

        experimentMenu.add(startMenuItem);

        sendMenuItem.setText("send result to ExperiAna");
        sendMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendMenuItemActionPerformed(evt);
            }
        });

        experimentMenu.add(sendMenuItem);

        jMenuBar1.add(experimentMenu);

        setJMenuBar(jMenuBar1);

        pack();
    }
    // </editor-fold>//GEN-END:initComponents

    private void sendMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sendMenuItemActionPerformed
        // Hands the current protein-wide results to QuantExperiManager. It runs directly in the
        // event handler and does not start a search, so it sends whatever the last search left,
        // including an empty table.
        sendResultToExperiAna();
    }//GEN-LAST:event_sendMenuItemActionPerformed

    private void openSearchResultFileMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openSearchResultFileMenuItemActionPerformed
        // The file dialog, the parsing and the text update all run inside construct(), which the
        // SwingWorker executes once start() is called. The same pattern wraps the other slow
        // actions below.
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                openSearchResultFile();
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_openSearchResultFileMenuItemActionPerformed

    private void startMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startMenuItemActionPerformed
        // Unlike the toolbar button, this menu item calls findAllPairs(true) directly in the event
        // handler rather than through a SwingWorker.
        findAllPairs(true);
    }//GEN-LAST:event_startMenuItemActionPerformed

    private void experimentMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_experimentMenuActionPerformed
    }//GEN-LAST:event_experimentMenuActionPerformed

    private void saveProteinTableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveProteinTableMenuItemActionPerformed
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                saveAllPairsOfProteinTableHTML();
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_saveProteinTableMenuItemActionPerformed

    private void shiftTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shiftTextFieldFocusGained
        // Selecting the whole text makes typing replace the "enter shift" prompt or a predefined
        // factor, instead of appending to it.
        shiftTextField.selectAll();
    }//GEN-LAST:event_shiftTextFieldFocusGained

    private void openPMFrecursivelyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openPMFrecursivelyMenuItemActionPerformed
        // Inside the anonymous worker, this refers to the worker. The frame is therefore captured
        // here as a final variable and used as the owner of the file dialogs; the other load and
        // save handlers do the same.
        final Container parent = this;
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
               // New peak lists are appended to those already loaded. createViews then rebuilds
               // every view, so earlier pair results disappear until the next search.
               SpectraManager.addElements(Tools.openPMFrecursively(parent,ownLogger));
               createViews();
               return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_openPMFrecursivelyMenuItemActionPerformed

    private void saveAllPairsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveAllPairsMenuItemActionPerformed
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                saveAllHTML();
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_saveAllPairsMenuItemActionPerformed

    private void enzymeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enzymeComboBoxActionPerformed
        // Pushes the chosen enzyme name to EnzymeManager. The item is one of the names that
        // setDigestionComboBox copied from EnzymeManager.
        EnzymeManager.setEnzymeValues(((JComboBox<?>)evt.getSource()).getSelectedItem().toString());
    }//GEN-LAST:event_enzymeComboBoxActionPerformed

    private void findPairsAndSaveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_findPairsAndSaveMenuItemActionPerformed
        // With display false, findAllPairs skips all view updates in the per-spectrum loop.
        // Instead it calls Tools.saveHtml once per spectrum, with that spectrum's overview and
        // parameter text.
        findAllPairs(false);
    }//GEN-LAST:event_findPairsAndSaveMenuItemActionPerformed

    private void saveDisplayedPairsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveDisplayedPairsMenuItemActionPerformed
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                saveSelectedHTML();
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_saveDisplayedPairsMenuItemActionPerformed

    private void pairsFactorComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pairsFactorComboBoxActionPerformed
        // Each known entry writes its fixed factor into the shift field. An entry that matches no
        // branch, such as "Not predefined", leaves the field unchanged. The comparisons use the
        // exact strings of the model set in initComponents, so renaming an entry there needs the
        // same change here.
        if (pairsFactorComboBox.getSelectedItem().equals("NCBI - 15N")) {
            shiftTextField.setText(Double.toString(1.012198305433726));
        } else if (pairsFactorComboBox.getSelectedItem().equals("arabidopsis.NCBI - 15N")) {
            shiftTextField.setText(Double.toString(1.0121548962908553));
        } else if (pairsFactorComboBox.getSelectedItem().equals("celegans.NCBI - 15N")) {
            shiftTextField.setText(Double.toString(1.0121086130234174));
        } else if (pairsFactorComboBox.getSelectedItem().equals("ecoli.NCBI - 15N")) {
            shiftTextField.setText(Double.toString(1.0122560190800123));
        } else if (pairsFactorComboBox.getSelectedItem().equals("IPI.ARATH - 15N")) {
            shiftTextField.setText(Double.toString(1.01216235655368));
        } else if (pairsFactorComboBox.getSelectedItem().equals("IPI.HUMAN - 15N")) {
            shiftTextField.setText(Double.toString(1.0123413045344867));
        } else if (pairsFactorComboBox.getSelectedItem().equals("IPI.MOUSE - 15N")) {
            shiftTextField.setText(Double.toString(1.0123124385002529));
        } else if (pairsFactorComboBox.getSelectedItem().equals("IPI.RAT - 15N")) {
            shiftTextField.setText(Double.toString(1.0122873530905538));
        }
        
        // Moving the caret to the start keeps the leading digits visible in the nine-column field.
        // Ticking the checkbox makes findAllPairs pass the factor with multiplicative set to true.
        shiftTextField.setCaretPosition(0);
        multiplicativeCheckBox.setSelected(true);
    }//GEN-LAST:event_pairsFactorComboBoxActionPerformed

    private void findPairsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_findPairsButtonActionPerformed
        // Runs the full search with display on inside a SwingWorker. The pairs tabs must already
        // exist from createViews; otherwise the search only clears the old results.
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                findAllPairs(true);
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_findPairsButtonActionPerformed

    private void pasteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pasteMenuItemActionPerformed
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                
                // ClipboardManager receives the worker object as the requester. Only text content
                // is used; a null result or any other data flavor is ignored without a message.
                Transferable contents = ClipboardManager.getContents(this);
       
                if (contents != null) {
                	if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    try {
                        String s = (String)(contents.getTransferData(DataFlavor.stringFlavor));
                        // The text becomes a new peak list named "clipboard" and the views are
                        // rebuilt. When adding it throws, one of the dialogs below reports the
                        // error and createViews is skipped.
                        SpectraManager.addPeakList("clipboard",s,false);
                        createViews();
                    } catch (java.lang.NumberFormatException e) {
                        JOptionPane.showMessageDialog(null, "Could not paste clipboard content\n" + e.toString(), "ERROR: java.lang.NumberFormatException", JOptionPane.ERROR_MESSAGE);
                    } catch (java.io.IOException ioe) {
                        JOptionPane.showMessageDialog(null, "Could not paste clipboard content\n" + ioe.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
                    } catch (UnsupportedFlavorException ufe) {
                        JOptionPane.showMessageDialog(null, "Could not paste clipboard content\n" + ufe.toString(), "ERROR: UnsupportedFlavorException", JOptionPane.ERROR_MESSAGE);
                    }
                	}
                }
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_pasteMenuItemActionPerformed

    private void saveAllSpectrumImagesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveAllSpectrumImagesMenuItemActionPerformed
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                saveAllSpectrumImages();
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_saveAllSpectrumImagesMenuItemActionPerformed

    private void saveDTAMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveDTAMenuItemActionPerformed
       final Container parent = this;
       SwingWorker worker = new SwingWorker () {
            public Object construct () {
               // Writes every loaded peak list, not only the displayed one, through Tools.saveDTA;
               // the CPL save below works the same way.
               Tools.saveDTA(parent,SpectraManager.getSpectraList(),ownLogger);
               return new Object ();
            }
       };
       worker.start();
    }//GEN-LAST:event_saveDTAMenuItemActionPerformed

    private void saveDisplayedSpectrumImageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveDisplayedSpectrumImageMenuItemActionPerformed
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                saveDisplayedSpectrumImage();
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_saveDisplayedSpectrumImageMenuItemActionPerformed

    private void openPFFaioMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openPFFaioMenuItemActionPerformed
        final Container parent = this;
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
               SpectraManager.addElements(Tools.openPFFaio(parent,ownLogger));
               createViews();
               return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_openPFFaioMenuItemActionPerformed

    private void openPMFMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openPMFMenuItemActionPerformed
        final Container parent = this;
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
               SpectraManager.addElements(Tools.openPMF(parent,ownLogger));
               createViews();
               return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_openPMFMenuItemActionPerformed

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Disposes only this internal frame. The spectra loaded through the static SpectraManager
        // calls stay there.
        this.dispose();
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void saveCPLMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveCPLMenuItemActionPerformed
        final Container parent = this;
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
                Tools.saveCPL(parent,SpectraManager.getSpectraList(),ownLogger);
                return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_saveCPLMenuItemActionPerformed

    private void openPFFMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openPFFMenuItemActionPerformed
        final Container parent = this;
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
               SpectraManager.addElements(Tools.openPFF(parent,ownLogger));
               createViews();
               return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_openPFFMenuItemActionPerformed

    private void openCPLMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openCPLMenuItemActionPerformed
        final Container parent = this;
        SwingWorker worker = new SwingWorker () {
            public Object construct () {
               SpectraManager.addElements(Tools.openCPL(parent,ownLogger));
               createViews();
               return new Object ();
            }
        };
        worker.start();
    }//GEN-LAST:event_openCPLMenuItemActionPerformed

    private void chkBoxbatchProtchkBoxbatchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkBoxbatchProtchkBoxbatchActionPerformed
        
    }//GEN-LAST:event_chkBoxbatchProtchkBoxbatchActionPerformed
    
    /**
     * Empties the table and spectrum grouping panes but keeps the pairs tabs and their results.
     * createViews, by contrast, clears and rebuilds all three.
     */
    void clearViews() {
      tableTabbedPane.removeAll();
      spectrumTabbedPane.removeAll();
    }
    
    /**
     * create new grouping tabs or add subtabs
     * that belong to grouping tab
     */
    public void createViews() {
        // This local copy hides the field of the same name and is read fresh, so a layout switch
        // in the settings takes effect on the next rebuild. The selection code at the end of the
        // method uses it too.
        boolean subTabsParallelView = Properties.isSubTabsParallelView();
        // With no spectra loaded nothing is rebuilt, and only the selection and visibility steps
        // after this block run.
        if (SpectraManager.spectraOpened()) {
            int subTabs = Properties.getSubTabs();
            int subTabsColumns = Properties.getSubTabsColumns();
            int tabCount = spectrumTabbedPane.getComponentCount();
            int lastSubTabCount = 0;

            boolean showSpectra = Properties.showSpectra();
            boolean showTables = Properties.showTables();

            if (tabCount>0) {
                Container cont = (Container)spectrumTabbedPane.getComponentAt(tabCount-1);
                lastSubTabCount = cont.getComponentCount();
            }
            int overallTabCount=(tabCount-1)*subTabs+lastSubTabCount;

            // All three panes stay hidden while they are emptied and refilled, and are made
            // visible again at the end of the method.
            tableTabbedPane.setVisible(false);
            spectrumTabbedPane.setVisible(false);
            pairsTabbedPane.setVisible(false);

            // Every group is rebuilt from index 0, so each call recreates the views of all peak
            // lists, not only the new ones. Pair results shown before are dropped.
            tableTabbedPane.removeAll();
            spectrumTabbedPane.removeAll();
            pairsTabbedPane.removeAll();

            ProgressFrame progressInternal = new ProgressFrame(this,"create grouping tabs","create data views");
            
            int plCount = SpectraManager.getPeakListsCount();
            
            Container subTableContainer = null;
            Container subSpectrumContainer = null;
            Container subPairsContainer = null;

            if (subTabsParallelView) {
                if (showTables)
                    subTableContainer = new JScrollPane(new JPanel(new GridLayout(0,subTabsColumns))); //JScrollPane
                if (showSpectra)
                    subSpectrumContainer = new JScrollPane(new JPanel(new GridLayout(0,subTabsColumns))); //JScrollPane
                subPairsContainer = new JScrollPane(new JPanel(new GridLayout(0,subTabsColumns))); //JScrollPane
            } else {
                if (showTables)
                    subTableContainer = new JTabbedPane(SwingConstants.LEFT);
                if (showSpectra)
                    subSpectrumContainer = new JTabbedPane(SwingConstants.LEFT);
                subPairsContainer = new JTabbedPane(SwingConstants.LEFT);
            }
            
            int currentSubTab = 0;
            // The first bar counts groups and the second counts peak lists; the per-list value is
            // updated after each list is added.
            progressInternal.setFirstMaximum(plCount/subTabs);
            progressInternal.setFirstValue(currentSubTab);
            progressInternal.setSecondMaximum(plCount);
            progressInternal.setSecondValue(0);

            PeakTableModel ptm;
            String tabLabel;
            String titel;
            // With group size subTabs = 10, i = 0 opens the group "1-10" and i = 10 opens "11-20".
            // The label always spans subTabs numbers, so 25 lists give a last group labelled
            // "21-30" that holds five entries.
            for (int i=0; i<plCount; i++) {
                if (i%subTabs==0) {
                    currentSubTab++;
                    // Parallel view puts each group into a scroll pane around a grid with
                    // subTabsColumns columns and as many rows as needed. Otherwise each group is a
                    // tab pane with one tab per spectrum. The add*View helpers tell the two apart
                    // with instanceof, and every other walk over these tabs must branch the same
                    // way.
                    if (subTabsParallelView) {
                        if (showTables)
                            subTableContainer = new JScrollPane(new JPanel(new GridLayout(0,subTabsColumns))); //JScrollPane
                        if (showSpectra)
                            subSpectrumContainer = new JScrollPane(new JPanel(new GridLayout(0,subTabsColumns))); //JScrollPane
                        subPairsContainer = new JScrollPane(new JPanel(new GridLayout(0,subTabsColumns))); //JScrollPane
                    } else {
                        if (showTables)
                            subTableContainer = new JTabbedPane(SwingConstants.LEFT);
                        if (showSpectra)
                            subSpectrumContainer = new JTabbedPane(SwingConstants.LEFT);
                        subPairsContainer = new JTabbedPane(SwingConstants.LEFT);
                    }

                    String s = ""+(i+1)+"-"+(i+subTabs);
                    // Tables and plots can be switched off in the settings, but the pairs group is
                    // always added. findAllPairs derives peak list indices from the position of
                    // the pairs tabs, so they must cover every list.
                    if (showTables)
                        tableTabbedPane.addTab(s, subTableContainer);
                    if (showSpectra)
                        spectrumTabbedPane.addTab(s, subSpectrumContainer);
                    pairsTabbedPane.addTab(s, subPairsContainer);
                    progressInternal.setFirstValue(currentSubTab);
                }

                ptm = SpectraManager.get(i);
                titel = ptm.getTitle();
                // Inner tab labels are 1-based, so the peak list with index 0 shows as "1". In
                // parallel view the label is not used, and only the title label identifies the
                // cell.
                tabLabel = ""+(i+1);
                                
                if (showTables)
                    addTableView(subTableContainer,tabLabel,titel,ptm);
                if (showSpectra)
                    addSpectraView(subSpectrumContainer,tabLabel,titel,ptm);
                addPairsView(subPairsContainer, tabLabel, titel);
                progressInternal.setSecondValue(i);
           }
            
           progressInternal.dispose();
        }

        // Selects the last group so the latest lists are visible. With no tabs the index is -1,
        // which clears the selection instead of failing.
        tableTabbedPane.setSelectedIndex(tableTabbedPane.getComponentCount()-1);
        spectrumTabbedPane.setSelectedIndex(spectrumTabbedPane.getComponentCount()-1);
        pairsTabbedPane.setSelectedIndex(pairsTabbedPane.getComponentCount()-1);
        // Only the tabbed layout has inner tab panes to select; in parallel view the selected
        // component is a scroll pane, and this cast would fail. A pane left empty by a disabled
        // view returns null here, which selectLastSubTabbedPane skips.
        if (!subTabsParallelView) {
            selectLastSubTabbedPane((JTabbedPane)tableTabbedPane.getSelectedComponent());
            selectLastSubTabbedPane((JTabbedPane)spectrumTabbedPane.getSelectedComponent());
            selectLastSubTabbedPane((JTabbedPane)pairsTabbedPane.getSelectedComponent());
        }

        tableTabbedPane.setVisible(true);
        spectrumTabbedPane.setVisible(true);
        pairsTabbedPane.setVisible(true);

    }
    
    private void selectLastSubTabbedPane(JTabbedPane subTabbedPane) {
        // Accepts null and empty panes, since a disabled table or spectrum view leaves its
        // grouping pane without any selection.
        if (subTabbedPane!=null) {
            int compCount = subTabbedPane.getComponentCount();
            if (compCount>0)
                subTabbedPane.setSelectedIndex(compCount-1);
        }
    }
    
    private void addTableView(Container cont,String tabLabel,String titel,PeakTableModel ptm) {
            // The sorter wraps the peak list model and receives the header, so view rows may come
            // in a different order than model rows. Column 1 is drawn with the shared decimal
            // renderer.
            final TableSorter sorter = new TableSorter(ptm);
            JTable table = new JTable(sorter);
            sorter.setTableHeader(table.getTableHeader());
            TableColumn column = table.getColumnModel().getColumn(1);
            column.setCellRenderer(NumberFormatManager.decimalRenderer);
            final JPanel panel = new JPanel(new BorderLayout());
            panel.add(new JLabel(titel, SwingConstants.LEFT), BorderLayout.NORTH);
            panel.add(new JScrollPane(table),BorderLayout.CENTER);
            // In tabbed groups the panel becomes a tab. In parallel view it is appended to the
            // grid panel inside the scroll pane's viewport.
            if (cont instanceof JTabbedPane) {
                ((JTabbedPane)cont).addTab(tabLabel, panel); 
            } else {
                ((JPanel)((JScrollPane)cont).getViewport().getView()).add(panel);
            }
    
    }
    
    private void addSpectraView(Container cont, String tabLabel,String titel, PeakTableModel ptm) {
        final JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(titel, SwingConstants.LEFT), BorderLayout.NORTH);
        panel.add(new SpectrumPanel(ptm), BorderLayout.CENTER);
        panel.setBackground(Color.white);
        if (cont instanceof JTabbedPane) {
            ((JTabbedPane)cont).addTab(tabLabel, panel); 
        } else {
            ((JPanel)((JScrollPane)cont).getViewport().getView()).add(panel);
        }
    }
    
    private void addPairsView(Container cont, String tabLabel,String titel) {
        // Other methods rely on the child order of this panel: index 0 is the title label and
        // index 1 is the split pane. findAllPairs, recalculatePeptidesTable, countOutliers,
        // deleteRowMenuItem_actionPerformed and the save methods all fetch getComponent(1) and
        // cast it to JSplitPane.
        final JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.white);
        panel.add(new JLabel(titel, SwingConstants.LEFT), BorderLayout.NORTH);
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerLocation(splitPane.getSize().width - splitPane.getInsets().right - splitPane.getDividerSize() - 50);
        // The proportional value 0.8 is applied again in findAllPairs after the table has been put
        // on top.
        splitPane.setDividerLocation(0.8);
        splitPane.setOneTouchExpandable(true);
        
        JEditorPane editorPane = new JEditorPane();
        editorPane.setContentType("text/html");
        editorPane.setEditable(false);
        // Only the bottom side is filled here, with a read-only HTML pane that receives the
        // overview and the parameter text. The top side gets the pairs table from findAllPairs,
        // and the methods that read the table expect that search to have run with display on.
        JScrollPane scrollPaneForFooter = new JScrollPane();
        scrollPaneForFooter.setViewportView(editorPane);
        splitPane.setBottomComponent(scrollPaneForFooter);

        panel.add(splitPane,BorderLayout.CENTER);
        if (cont instanceof JTabbedPane) {
            ((JTabbedPane)cont).addTab(tabLabel, panel); 
        } else {
            ((JPanel)((JScrollPane)cont).getViewport().getView()).add(panel);
        }
    }
    
    /**
     * Returns the value read in the constructor, not the current setting.
     */
    public int getSubTabs() {
        return subTabs;
    }
    
    public boolean isSubTabsParallelView() {
        return subTabsParallelView;
    }

    public int getSubTabsColumns() {
        return subTabsColumns;
    }
    
     private void saveAllSpectrumImages() {
        // Renders every spectrum panel of every group into an image, not only the visible ones.
        // The collected list is handed to Tools.saveImages even when it is empty.
        int spectrumTabCount = spectrumTabbedPane.getTabCount();
        ArrayList<BufferedImage> images = new ArrayList<BufferedImage>();
        if (spectrumTabCount>0) {
            // Because this flag is read fresh, it must still match the layout that createViews
            // built; otherwise the scroll pane and tab pane casts below fail.
            boolean isSubTabsParallelView = Properties.isSubTabsParallelView();
            
            for (int i=0; i<spectrumTabCount; i++) {
                Container firstContainer;
                if (isSubTabsParallelView) {
                    firstContainer= (JPanel)((JScrollPane)spectrumTabbedPane.getComponentAt(i)).getViewport().getView();
                } else {
                    firstContainer= (Container)spectrumTabbedPane.getComponentAt(i);
                }
                
                
                // For a tab pane the child count is the number of spectrum tabs; for the grid
                // panel it is the number of cells.
                int firstCount = firstContainer.getComponentCount();
                
                for (int j=0; j<firstCount; j++) {
                	// Each image is taken separately, so an OutOfMemoryError skips only that panel
                	// with a dialog and the loop goes on with the rest.
                	try
                	{
                		images.add(Tools.getImage(firstContainer.getComponent(j))); //could lead to an outofmemory error
                	}
                	catch(OutOfMemoryError e)
                	{
                         JOptionPane.showMessageDialog(null, "Could not save all spectra images\n" + e.toString(), "ERROR: OutOfMemoryError", JOptionPane.ERROR_MESSAGE);
                	}
                }
          	
            }
        }
        Tools.saveImages(this, images,ownLogger);
    }
    
    private void saveDisplayedSpectrumImage() {
        // Falls back to the first group when none is selected. In the tabbed layout it takes the
        // selected spectrum tab, or else the first one. In parallel view it renders the first
        // child of the group's scroll pane instead of a single cell.
        if (spectrumTabbedPane.getTabCount()>0) {
        	Container compFirst = (Container)spectrumTabbedPane.getSelectedComponent();
           if (compFirst==null) {
            	compFirst= (JTabbedPane)spectrumTabbedPane.getComponentAt(0);
            }
           Component compSecond;
           if (compFirst instanceof JTabbedPane) {
        	   compSecond =((JTabbedPane)compFirst).getSelectedComponent();
        	   
        	   if (compSecond==null) {
                   compSecond = compFirst.getComponent(0);
               }
           } else {
        	   compSecond = compFirst.getComponent(0);
           }

            Tools.saveImage(this, Tools.getImage(compSecond), ownLogger);
        }
    }

    /**
     * Runs the pair search over every spectrum that has a pairs tab. With display true, each
     * spectrum's split pane gets a new table and report, and the protein panel is refreshed. With
     * display false, each report is saved through Tools.saveHtml instead. In both modes the
     * protein-wide table model is refilled, outlier filtering applies and the bottom overview is
     * rewritten.
     */
    private void findAllPairs(boolean display) {

        long findAllPairsStart = System.currentTimeMillis();
                
        int pairsTabCount = pairsTabbedPane.getTabCount();
        // Both result holders are reset before the guard below. Even a run that finds no pairs
        // tabs, or returns early, therefore leaves the aggregate empty and the overlap object new.
        allPairsOfProteinTable.clear();
        pso = new ProteinSequenceOverlap();
        

        // Nothing else happens without pairs tabs or loaded spectra, and the three protein panes
        // then keep the text of the previous run.
        if ((pairsTabCount>0) && SpectraManager.spectraOpened()) {

            // Must equal the group size that createViews used, because each peak list index is
            // computed as the group index times this value plus the slot inside the group.
            int maxSubTabs = Properties.getSubTabs();

            // get sequence (if given) and calculate peptides
            String sequence = proteinSequenceTextField.getText();
            int peptidePairListSize = 0;
            StringBuilder cleanSequenceBuilder = new StringBuilder();
            ArrayList<PeptidePair> peptidePairList = new ArrayList<PeptidePair>(peptidePairListSize);
            
        	
            boolean allowOnlySameChargeStatePairs = Properties.isAllowOnlySameChargeStatePairs();
            
            // Only a non-empty sequence field is digested. Pairs from all proteins in the field
            // are pooled into one list that every spectrum is searched against.
            if (sequence.length()>0) {
                if (Properties.useDifferentSecMods() && !ModificationsManager.isBinarySecondaryModifications()) {
                    JOptionPane.showMessageDialog(null, "Only two different secondary modifications are supported\nfor labeling peptides with different 'light' and 'heavy' labels.\n\nTake a look at the modifications table\nand reduce the number of secondary modifications to two\nor deselect \"use different secondary modifications\" checkbox.", "ERROR: False number of secondary modifications", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // CleanThread.runFast yields one cleaned string per protein. Each one is digested
                // into peptide pairs and appended, in order, to one long sequence, which becomes
                // the reference for the coverage display.
                ArrayList<String> proteinList = CleanThread.runFast(sequence);
                // setFindPairsProperties and resetFindPairsProperties must bracket the digestion.
                // The first saves three options and forces them to true; the second restores the
                // saved values once the loop over proteins ends.
                setFindPairsProperties();
                DigestThread dt = new DigestThread();

                int proteinCount = proteinList.size();

                
                for (int i=0; i<proteinCount; i++)
                {
                    peptidePairList.addAll(dt.digestProteinForFindPairs(proteinList.get(i)));
                    peptidePairListSize = peptidePairList.size();
                    cleanSequenceBuilder.append(proteinList.get(i));
                }
                pso.setCleanSequence(cleanSequenceBuilder.toString());
                resetFindPairsProperties();
            }
            // Sequence mode needs at least one digested pair, so a sequence that yields none falls
            // back to the shift search. The protein table built next depends on this flag and on
            // the same-charge setting, so a new JTable replaces the view of the center scroll pane
            // at index 1 on every run.
            boolean useSequence = (peptidePairListSize>0);
            
            ((JScrollPane)allPairsOfProteinPanel.getComponent(1)).setViewportView(initAllPairsOfProteinTable(useSequence, allowOnlySameChargeStatePairs));

            NumberFormat nf = NumberFormatManager.nfStandard;
            float upRegulationFactor = Properties.getUpRegulationFactor();
            float downRegulationFactor = Properties.getDownRegulationFactor();

            
            boolean multiplicative = multiplicativeCheckBox.isSelected();
            double shift = 0;
            String shiftText = shiftTextField.getText();
            String selectedText = (String)pairsFactorComboBox.getSelectedItem();
            boolean usePredefinedShift = false;
            String displayShift = shiftText;
            // An empty field or the prompt text leaves the shift at 0. Any other text must parse
            // as a double; otherwise the Double constructor throws NumberFormatException and the
            // run stops there. A predefined entry only changes the report label, and it is used
            // even if the field was edited after choosing it.
            if (shiftText.length()>0 && !shiftText.equals("enter shift")) {
                shift = new Double(shiftText);
                if (!pairsFactorComboBox.getSelectedItem().equals("Not predefined")) {
                    usePredefinedShift = true;
                    displayShift = pairsFactorComboBox.getSelectedItem().toString();
                }
            }

            // A tolerance that is switched off is passed as 0. With no range set, the m/z window
            // runs from 0 with no upper bound.
            float monoMassChargeTolerance=0;
            boolean useMonoMassChargeTolerance = Properties.useMonoMassChargeTolerance();
            if (useMonoMassChargeTolerance) {
                monoMassChargeTolerance = Properties.getMonoMassChargeTolerance();
            }
            
            float isoMassChargeTolerance=0;
            boolean useIsoMassChargeTolerance = Properties.useIsoMassChargeTolerance();
            if (useIsoMassChargeTolerance) {
                isoMassChargeTolerance = Properties.getIsoMassChargeTolerance();
            }
            
            float mzMin=0;
            float mzMax=Float.POSITIVE_INFINITY;
            boolean useFindPairsRange = Properties.useFindPairsRange();
            if (useFindPairsRange) {
                mzMin = Properties.getFindPairsMzMin();
                mzMax = Properties.getFindPairsMzMax();
            }
            // Index 0 holds charge state 1 and index 9 holds charge state 10, the same order as
            // the array from calculateShiftArray.
            boolean[] FindPairsChargeArray = {Properties.isFindPairsChargeState1(), 
                                                Properties.isFindPairsChargeState2(),
                                                Properties.isFindPairsChargeState3(),
                                                Properties.isFindPairsChargeState4(),
                                                Properties.isFindPairsChargeState5(),
                                                Properties.isFindPairsChargeState6(),
                                                Properties.isFindPairsChargeState7(),
                                                Properties.isFindPairsChargeState8(),
                                                Properties.isFindPairsChargeState9(),
                                                Properties.isFindPairsChargeState10()};
           
            // Counts stay 0 when the matching option is off. The footer's wording depends on the
            // on or off flag, not on the count.
            int c13PeaksCount = 0;
            boolean isConsider13CPeaks = Properties.isConsider13CPeaks();
            if (isConsider13CPeaks) {
               c13PeaksCount = Properties.getConsider13CPeaksCount();
            }
            
            int n15SatelliteCount = 0;
            boolean isConsider15NSatellites = Properties.isConsider15NSatellites();
            if (isConsider15NSatellites) {
               n15SatelliteCount = Properties.getConsider15NSatelliteCount();
            }
            
            boolean considerIntensities = Properties.isConsiderIntensities();
            
            float maxMonoUNchargedMassHigh = Properties.getMaxMonoUNchargedMassHigh();
            
            boolean isSortBySize = Properties.isSortBySize();
            boolean isSortAscending = Properties.isSortAscending();
            boolean isChooseBestPair = Properties.isChooseBestPair();
            byte considerIsotopesType = Properties.getConsiderIsotopesType();
            byte mhValue = Properties.getMHValue();
            
            boolean filterSamePeptides = Properties.isFilterSamePeptides();
            
            //read "Merge" params from properties
            boolean mergePairs = Properties.isMergePairs();
            boolean alsoMergeWithDifferentCS = Properties.isAlsoMergeWithDifferentCS();
            boolean onlyMergeFromConsecutiveSpectra = Properties.isOnlyMergeFromConsecutiveSpectra();
            //read "Outlier" params from properties
            boolean isFilterOutliers = Properties.isFilterOutliers();
            boolean useArithmeticMean = Properties.useArithmeticMean();
            
            boolean isOpenPeakArea = Properties.isOpenPeakArea();

            
            // Per-charge shifts for charge states 1 to 10; calculateShiftArray shows how mhValue
            // chooses between dividing and copying the shift.
            double[] shiftArray = calculateShiftArray(shift,mhValue);
                        
            // The parameter footer is built once and appended to every spectrum's report, so all
            // spectra of one run share the same description.
            String footer = buildFooter(useSequence, shiftArray, multiplicative, selectedText, usePredefinedShift, useFindPairsRange, nf, mzMin, mzMax, useMonoMassChargeTolerance, monoMassChargeTolerance, useIsoMassChargeTolerance, isoMassChargeTolerance, isConsider13CPeaks, c13PeaksCount, isConsider15NSatellites, n15SatelliteCount, considerIntensities, maxMonoUNchargedMassHigh, upRegulationFactor, downRegulationFactor, isChooseBestPair, allowOnlySameChargeStatePairs, considerIsotopesType, mhValue, filterSamePeptides);
            
            int displayType = Properties.getDisplayType();
            
            ProgressFrame progressInternal = new ProgressFrame(this,"find pairs in spectra");
            
            // The bar counts peak lists and follows the peakListIndex set in the loop.
            progressInternal.setFirstMaximum(SpectraManager.getPeakListsCount());
            
            //consider every pair tab
            for (int i=0; i<pairsTabCount; i++) {
                // Groups are unwrapped the same way createViews built them: scroll pane to grid
                // panel in parallel view, or the tab pane itself otherwise. The child count is the
                // number of spectra in the group.
                Container firstContainer;
                if (Properties.isSubTabsParallelView()) {
                    firstContainer = (JPanel)((JScrollPane)pairsTabbedPane.getComponentAt(i)).getViewport().getView();
                } else {
                    firstContainer = (Container)pairsTabbedPane.getComponentAt(i);
                }
                
                
                int firstCount = firstContainer.getComponentCount();
                
                for (int j=0; j<firstCount; j++) {
                    // Example: with subTabs = 10, group i = 2 and slot j = 3 give peak list 23,
                    // which is shown as "24". The bound check skips slots beyond the loaded lists.
                    int peakListIndex = i*maxSubTabs+j;
                    progressInternal.setFirstValue(peakListIndex);
                    if (peakListIndex<SpectraManager.getPeakListsCount()) {
                        
                        StringBuilder result = new StringBuilder();

                        // A fresh model is made for each spectrum. It is kept only through the
                        // table placed in the split pane, which recalculatePeptidesTable,
                        // countOutliers and the save methods later read back.
                        FindPairsPairsOfSpectraTableModel pairsOfSpectraTable = new FindPairsPairsOfSpectraTableModel(isOpenPeakArea,allowOnlySameChargeStatePairs, peakListIndex);
                        
                        long start = System.currentTimeMillis();

                        // Sequence mode queries the spectrum once per peptide pair, with its two
                        // masses, charge states and sequences, and appends all hits. Shift mode
                        // gets every hit in a single call and replaces the model's contents.
                        if (useSequence) {
                            // find pairs according to given sequence
                            for (int k=0; k<peptidePairListSize; k++) {
                                PeptidePair pepPair = peptidePairList.get(k);
                                ModifiedPeptide primaryPep = pepPair.getPrimary();
                                ModifiedPeptide secondaryPep = pepPair.getSecondary();
                                pairsOfSpectraTable.addAll(SpectraManager.get(peakListIndex).getPairsWithSequence(primaryPep.getMass(), secondaryPep.getMass(), primaryPep.getChargeState(), secondaryPep.getChargeState(), isoMassChargeTolerance, monoMassChargeTolerance,considerIntensities, maxMonoUNchargedMassHigh, c13PeaksCount,n15SatelliteCount, primaryPep.getSequence(), secondaryPep.getHTMLSequence(displayType), isChooseBestPair,allowOnlySameChargeStatePairs,considerIsotopesType));
                            }
                            
                         } else {
                            // set pairs according to shift

                             pairsOfSpectraTable.setAll(SpectraManager.get(peakListIndex).getPairsWithoutSequence(shiftArray, multiplicative, mzMin, mzMax,FindPairsChargeArray,isoMassChargeTolerance,monoMassChargeTolerance,considerIntensities, maxMonoUNchargedMassHigh, c13PeaksCount,n15SatelliteCount,allowOnlySameChargeStatePairs,considerIsotopesType,mhValue));
                         }
                        
                        // Search time of this spectrum only; the sorting and aggregation below are
                        // not included.
                        long findPairsTime = System.currentTimeMillis() - start;
                        
                        // Size sorting runs first and the reversal follows it. Without size
                        // sorting, a descending setting only reverses the order in which the pairs
                        // were found.
                        if (isSortBySize) {
                            pairsOfSpectraTable.sort();
                            if (!isSortAscending) {
                                pairsOfSpectraTable.reverse();
                            }
                        } else {
                            if (!isSortAscending) {
                                pairsOfSpectraTable.reverse();
                            }
                        }
                       
     
                       // Per-spectrum statistics leave out rows already flagged as outliers, and
                       // the summary numbers the spectrum from 1.
                       Double expectationValueWithoutOutliers = pairsOfSpectraTable.calculateExpectationValueWithoutOutliers(useArithmeticMean);
                       SpectrumCharacteristic specChar = new SpectrumCharacteristic(peakListIndex+1,expectationValueWithoutOutliers,pairsOfSpectraTable.calculateStdDevWithoutOutliers(),findPairsTime,pairsOfSpectraTable.getRowCount());
                       // Every row of this spectrum is merged into the aggregate with its 1-based
                       // spectrum number and the merge options, whether or not display is on.
                       // Sequence rows are added as MatchingPair; shift rows are added as
                       // ShiftPair together with the monoisotopic tolerance.
                       if (useSequence) {
                    	   int size = pairsOfSpectraTable.getRowCount();
                    	   for (int k=0;k<size;k++) {
                    			MatchingPair mp = (MatchingPair)pairsOfSpectraTable.get(k);
                    			//set "Merge" params when adding rows to table sum over all exp.

                                      allPairsOfProteinTable.add(mp,peakListIndex+1,mergePairs,alsoMergeWithDifferentCS,onlyMergeFromConsecutiveSpectra);

                    	            } 
                              } else {
                    	            int size = pairsOfSpectraTable.getRowCount();
                                  for (int k=0;k<size;k++) {
                                	  ShiftPair theShiftPair = pairsOfSpectraTable.get(k);

                                	  //set "Merge" params when adding rows to table sum over all exp.

                                	  allPairsOfProteinTable.add(theShiftPair,peakListIndex+1,mergePairs, alsoMergeWithDifferentCS, onlyMergeFromConsecutiveSpectra,monoMassChargeTolerance);

                                  }
                          }

                        // buildOverview leaves the HTML body open, and the footer closes the
                        // table, the body and the document, so the two must stay in this order.
                        result.append(buildOverview(specChar, useArithmeticMean));
                        result.append(footer);
                        if (display) {
                            // The table is built from this run's model and settings, then placed
                            // on top of the split pane found at child 1 of the spectrum panel in
                            // slot j.
                            JTable table = initPairsOfSpectraTable(pairsOfSpectraTable, useSequence, upRegulationFactor, downRegulationFactor,allowOnlySameChargeStatePairs);
                            JPanel panel;
                            if (Properties.isSubTabsParallelView()) {
                                panel = (JPanel)((JPanel)firstContainer).getComponent(j);
                            } else {
                                panel = (JPanel)((JTabbedPane)firstContainer).getComponent(j);
                            }
                            JSplitPane splitPane = (JSplitPane)panel.getComponent(1);
                            JScrollPane scrollPaneForFooter = (JScrollPane)splitPane.getBottomComponent();
                            splitPane.setTopComponent(new JScrollPane(table));
                            // Divider position and resize weight are set after the top component
                            // is replaced, which gives the table four fifths of the height.
                            splitPane.setDividerLocation(0.8);
                            splitPane.setResizeWeight(0.8);
                            JEditorPane editorPane = (JEditorPane)scrollPaneForFooter.getViewport().getView();
                            editorPane.setText(result.toString());
                            // Moving the caret to 0 scrolls the report to its beginning.
                            editorPane.setCaretPosition(0);
                        } else {
                            // Saves only this spectrum's overview and parameters; the pairs table
                            // itself is not written in this mode.
                            Tools.saveHtml(this, result.toString(), ownLogger);
                        }
                    }
                }
            }
            // Outliers are judged against statistics over all aggregated pairs. With display, the
            // aggregated table is then rebuilt without the flagged rows, and their count is kept
            // for the overview.
            int outlierCount=0;
            if (isFilterOutliers) {
                //overall outlier detection
                Double expectationValue = allPairsOfProteinTable.calculateExpectationValueWithoutOutliers(useArithmeticMean);
                Double StdDevOfRatios = allPairsOfProteinTable.calculateStdDevOfRatiosWithoutOutliers();
                // The threshold comes from Properties.getOutlierFactor(). Without display,
                // outlierCount stays 0 and the aggregate is not rebuilt.
                allPairsOfProteinTable.filterOutliers(expectationValue,StdDevOfRatios, Properties.getOutlierFactor());
                if (display) {
                    // The rebuild reads isOutlier() on the rows of the per-spectrum tables, so
                    // only rows flagged there are left out and counted.
                    outlierCount = recalculatePeptidesTable();
                }
            }
            
            // The top pane shows the sequence coverage in sequence mode. Otherwise it shows the
            // shift text or the name of the predefined entry.
            if (display) {
                JEditorPane editorPane = (JEditorPane)((JScrollPane)allPairsOfProteinPanel.getComponent(0)).getViewport().getView();
                if (useSequence) {
                    editorPane.setText(buildProteinOverlap());
                } else {
                    editorPane.setText(displayShift);
                }
            }
            
            progressInternal.dispose();
            long findAllPairsEnd = System.currentTimeMillis();
            
            // The timing covers the whole run, including digestion and view updates.
            String overview = buildOverview(allPairsOfProteinTable, outlierCount, findAllPairsEnd-findAllPairsStart);
            JEditorPane editorPane = (JEditorPane)((JScrollPane)allPairsOfProteinPanel.getComponent(2)).getViewport().getView();
            editorPane.setText(overview);
        }
    }
    
    /**
     * Rebuilds the aggregate from the tables currently shown in the pairs tabs, in tab order, and
     * returns how many rows were skipped as outliers. Every pairs panel must already hold a table
     * from a display run, since the casts of the split pane's top side assume one.
     */
    private int recalculatePeptidesTable() {
        int pairsTabCount = pairsTabbedPane.getTabCount();
        int maxSubTabs = Properties.getSubTabs();
        
        // The aggregate is cleared first, so rows removed directly from the protein table come
        // back if their per-spectrum rows still exist.
        allPairsOfProteinTable.clear();
        
        //read "Merge" params from properties
        boolean mergePairs = Properties.isMergePairs();
        // The merge options are read again here, so a rebuild after a settings change merges with
        // the new values.
        boolean alsoMergeWithDifferentCS = Properties.isAlsoMergeWithDifferentCS();
        boolean onlyMergeFromConsecutiveSpectra = Properties.isOnlyMergeFromConsecutiveSpectra();
    	double monoMassChargeTolerance = 0; 
    	
    	monoMassChargeTolerance = Properties.getMonoMassChargeTolerance();

        int outlierCount = 0;
        
        for (int i=0; i<pairsTabCount; i++) {
            Container firstContainer;
            if (Properties.isSubTabsParallelView()) {
                firstContainer = (JPanel)((JScrollPane)pairsTabbedPane.getComponentAt(i)).getViewport().getView();
            } else {
                firstContainer = (Container)pairsTabbedPane.getComponentAt(i);
            }


            int firstCount = firstContainer.getComponentCount();
            
            for (int j=0; j<firstCount; j++) {
                int peakListIndex = i*maxSubTabs+j;
                
                JPanel panel;
                if (Properties.isSubTabsParallelView()) {
                    panel = (JPanel)((JPanel)firstContainer).getComponent(j);
                } else {
                    panel = (JPanel)((JTabbedPane)firstContainer).getComponent(j);
                }
                JSplitPane splitPane = (JSplitPane)panel.getComponent(1);
                JScrollPane scrollPane = (JScrollPane)splitPane.getTopComponent();
                JTable table = (JTable)scrollPane.getViewport().getView();
                // The table's model is the sorter; getTableModel unwraps it, and rows are read in
                // model order however the view is sorted.
                TableSorter sorter = (TableSorter)table.getModel();
                FindPairsPairsOfSpectraTableModel pairsOfSpectraTableModel = (FindPairsPairsOfSpectraTableModel)sorter.getTableModel();
                int size = pairsOfSpectraTableModel.getRowCount();
                for (int k=0;k<size;k++) {
                	ShiftPair sp = pairsOfSpectraTableModel.get(k);
                	if (!sp.isOutlier()) {
                            if (sp instanceof MatchingPair) {
                            	MatchingPair mp = (MatchingPair)sp;
                            	//set "Merge" params when adding rows to table sum over all exp.

                                    allPairsOfProteinTable.add(mp,peakListIndex+1,mergePairs,alsoMergeWithDifferentCS, onlyMergeFromConsecutiveSpectra);

                            } else{
                                allPairsOfProteinTable.add(sp,peakListIndex+1,mergePairs,alsoMergeWithDifferentCS, onlyMergeFromConsecutiveSpectra,monoMassChargeTolerance);
                            }
                	} else {
                            outlierCount++;
                	}
                }
            }
        }
        // Tells the protein table view that its rows were replaced.
        allPairsOfProteinTable.fireTableDataChanged();

        return outlierCount;
    }
    
    /**
     * Counts flagged rows over all per-spectrum tables.
     * deleteRowPeptidesTableMenuItem_actionPerformed needs this because rows skipped by
     * recalculatePeptidesTable are absent from the aggregate, so their number can only come from
     * the spectrum tables.
     */
    private int countOutliers() {
        int pairsTabCount = pairsTabbedPane.getTabCount();
        int maxSubTabs = Properties.getSubTabs();
        int outlierCount = 0;
        boolean isSubTabsParallelView = Properties.isSubTabsParallelView();
        for (int i=0; i<pairsTabCount; i++) {
            Container firstContainer;
            if (isSubTabsParallelView) {
                firstContainer = (JPanel)((JScrollPane)pairsTabbedPane.getComponentAt(i)).getViewport().getView();
            } else {
                firstContainer = (Container)pairsTabbedPane.getComponentAt(i);
            }

            int firstCount = firstContainer.getComponentCount();
            
            for (int j=0; j<firstCount; j++) {
                int peakListIndex = i*maxSubTabs+j;
                JPanel panel;
                if (isSubTabsParallelView) {
                    panel = (JPanel)((JPanel)firstContainer).getComponent(j);
                } else {
                    panel = (JPanel)((JTabbedPane)firstContainer).getComponent(j);
                }
                JSplitPane splitPane = (JSplitPane)panel.getComponent(1);
                JScrollPane scrollPane = (JScrollPane)splitPane.getTopComponent();
                JTable table = (JTable)scrollPane.getViewport().getView();
                TableSorter sorter = (TableSorter)table.getModel();
                FindPairsPairsOfSpectraTableModel pairsOfSpectraTableModel = (FindPairsPairsOfSpectraTableModel)sorter.getTableModel();
                int size = pairsOfSpectraTableModel.getRowCount();
                for (int k=0;k<size;k++) {
                	if (pairsOfSpectraTableModel.get(k).isOutlier()) {
                		outlierCount++;
                	}
                }
            }
        }
        return outlierCount;
    }
    
    /**
     * Builds the sortable view of the aggregate. Widths and renderers address model column
     * positions before any removal. Column 8 is coloured against the up and down regulation
     * factors, and columns 2 and 4 use the decimal renderer.
     */
    private JTable initAllPairsOfProteinTable( boolean useSequence, boolean onlySameChargeStatePairs) {
        final TableSorter sorter;
        sorter = new TableSorter(allPairsOfProteinTable);
        
        JTable table = new JTable(sorter); 
        JTableHeader header = table.getTableHeader();
        sorter.setTableHeader(header);
        
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(5);
        columnModel.getColumn(1).setPreferredWidth(20);
        columnModel.getColumn(2).setPreferredWidth(5);
        columnModel.getColumn(3).setPreferredWidth(5);
        columnModel.getColumn(4).setPreferredWidth(5);
        columnModel.getColumn(5).setPreferredWidth(5);
        columnModel.getColumn(6).setPreferredWidth(5);
        columnModel.getColumn(7).setPreferredWidth(5);
        columnModel.getColumn(8).setPreferredWidth(10);
        columnModel.getColumn(9).setPreferredWidth(20);
        
        //colored column
        ColoredDecimalTableCellRenderer coloredRenderer = new ColoredDecimalTableCellRenderer(NumberFormatManager.nfStandard,Properties.getUpRegulationFactor(), Properties.getDownRegulationFactor());
       
        columnModel.getColumn(8).setCellRenderer(coloredRenderer);
        columnModel.getColumn(2).setCellRenderer(NumberFormatManager.decimalRenderer);
        columnModel.getColumn(4).setCellRenderer(NumberFormatManager.decimalRenderer);

        //remove columns if not needed
        if (onlySameChargeStatePairs) {
        	// The column is found by its model name because view positions shift after each
        	// removal. With only one charge state left, view column 3 is renamed to a plain
        	// two-line charge state header.
        	table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(allPairsOfProteinTable.getColumnName(5))));
        	columnModel.getColumn(3).setHeaderValue("<HTML>Charge<br>State</HTML>");
        }
        
        if (!useSequence) {
            // Removing view column 1 takes model column 1, because only column 5 can have been
            // removed before it.
            columnModel.removeColumn(columnModel.getColumn(1));
        }
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(true);
        // The popup opens on mouse release when that event is the platform's popup trigger. The
        // row under the pointer is captured once and used later by the delete action.
        table.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
              final int row = table.rowAtPoint(e.getPoint());
              JPopupMenu popup = new JPopupMenu();

              JMenuItem deleteRowMenuItem = new JMenuItem("delete row");
              deleteRowMenuItem.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      deleteRowPeptidesTableMenuItem_actionPerformed(e,row,table);
                  }
              });
              popup.add(deleteRowMenuItem);

              JMenuItem copyTableMenuItem = new JMenuItem("copy table");
              copyTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      copyTableTableMenuItem_actionPerformed(e,table);
                  }
              });
              popup.add(copyTableMenuItem);
              
              popup.show(e.getComponent(), e.getX(), e.getY());
            }
          }
        });
        return table;
    }
    
    private JTable initPairsOfSpectraTable(FindPairsPairsOfSpectraTableModel pairsOfSpectraTable, boolean useSequence, float up, float down, boolean onlySameChargeState) {
        // Builds the sortable view of one spectrum's pairs. Columns are configured by model
        // position first and removed afterwards by model name, so the configuration does not
        // depend on which columns get hidden.
        final TableSorter sorter = new TableSorter(pairsOfSpectraTable);
        
         JTable table = new JTable(sorter){
            public Component prepareRenderer(
            TableCellRenderer cr, int row, int col)
            {
                // Unselected rows are painted light gray for outliers and white otherwise. The
                // view row is mapped to its model row through the sorter, so the colour follows
                // the pair after sorting. Selected rows keep the selection colour.
                Component c = super.prepareRenderer(cr, row, col);
                if (!isRowSelected(row)) {
                	FindPairsPairsOfSpectraTableModel fppostm = (FindPairsPairsOfSpectraTableModel)((TableSorter)getModel()).getTableModel();
                    int modelIndex = ((TableSorter)getModel()).modelIndex(row);
                    boolean isOutlier = fppostm.get(modelIndex).isOutlier();

                    c.setBackground(isOutlier ? Color.LIGHT_GRAY :
                                               Color.WHITE);
                }
                
                return c;
            }
        };
        
        JTableHeader header = table.getTableHeader();
        Dimension dim = header.getPreferredSize();
        dim.height*=2;
        header.setPreferredSize(dim);
        sorter.setTableHeader(header);
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(50);
        columnModel.getColumn(1).setPreferredWidth(50);
        columnModel.getColumn(2).setPreferredWidth(20);
        columnModel.getColumn(3).setPreferredWidth(5);
        columnModel.getColumn(4).setPreferredWidth(5);
        columnModel.getColumn(5).setPreferredWidth(30);
        columnModel.getColumn(6).setPreferredWidth(30);
        columnModel.getColumn(7).setPreferredWidth(20);
        columnModel.getColumn(8).setPreferredWidth(100);
        columnModel.getColumn(9).setPreferredWidth(20);
        columnModel.getColumn(10).setPreferredWidth(20);
        columnModel.getColumn(11).setPreferredWidth(20);
        columnModel.getColumn(12).setPreferredWidth(30);
        columnModel.getColumn(13).setPreferredWidth(30);
        columnModel.getColumn(14).setPreferredWidth(50);
        columnModel.getColumn(15).setPreferredWidth(50);
        columnModel.getColumn(16).setPreferredWidth(50);
        
        //decimal columns
        columnModel.getColumn(0).setCellRenderer(NumberFormatManager.decimalRenderer);
        columnModel.getColumn(1).setCellRenderer(NumberFormatManager.decimalRenderer);
        columnModel.getColumn(2).setCellRenderer(NumberFormatManager.decimalRenderer);
        columnModel.getColumn(5).setCellRenderer(NumberFormatManager.decimalRenderer);
        columnModel.getColumn(6).setCellRenderer(NumberFormatManager.decimalRenderer);
        columnModel.getColumn(7).setCellRenderer(NumberFormatManager.decimalRenderer);
        columnModel.getColumn(9).setCellRenderer(NumberFormatManager.decimalRenderer);
        columnModel.getColumn(16).setCellRenderer(NumberFormatManager.decimalRenderer);

        //colored columns
        ColoredDecimalTableCellRenderer coloredRenderer = new ColoredDecimalTableCellRenderer(NumberFormatManager.nfStandard,up, down);

        columnModel.getColumn(14).setCellRenderer(coloredRenderer);
        columnModel.getColumn(15).setCellRenderer(coloredRenderer);
        
        // Hidden columns are model 4 when only same-charge pairs are allowed, models 5 to 9 in
        // shift mode, model 16 in sequence mode, and models 10 and 11 when 13C peaks or 15N
        // satellites are not considered.
        if (onlySameChargeState) {
        	table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(4))));       	
        }
        
        if (!useSequence) {
            table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(5))));
            table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(6))));
            table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(7))));
            table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(8))));
            table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(9))));
        }
        
        if (useSequence) {
            table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(16))));
        }
        
        if (!Properties.isConsider13CPeaks()) {
            table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(10))));
        }
        if (!Properties.isConsider15NSatellites()) {
            table.removeColumn(columnModel.getColumn(columnModel.getColumnIndex(pairsOfSpectraTable.getColumnName(11))));
        }
        
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(true);
        table.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
              final int row = table.rowAtPoint(e.getPoint());
              JPopupMenu popup = new JPopupMenu();

              JMenuItem deleteRowMenuItem = new JMenuItem("delete row");
              deleteRowMenuItem.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      deleteRowMenuItem_actionPerformed(e,row,table);
                  }
              });
              popup.add(deleteRowMenuItem);

              JMenuItem copyTableMenuItem = new JMenuItem("copy table");
              copyTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      copyTableTableMenuItem_actionPerformed(e,table);
                  }
              });
              popup.add(copyTableMenuItem);
              
              popup.show(e.getComponent(), e.getX(), e.getY());
            }
          }
        });
        return table;
    }
    
    /**
     * calculateOverlap returns a boolean array computed from the aggregate and the cleaned
     * sequence, and getOverlapHTML renders that array as HTML.
     */
    private String buildProteinOverlap() {
        boolean[] bits = allPairsOfProteinTable.calculateOverlap(pso.getCleanSequence());
        return pso.getOverlapHTML(bits);
    }
    
    /**
     * Deletes one pair from a spectrum table and refreshes that spectrum's report. It then
     * rebuilds the protein-wide table with recalculatePeptidesTable and refreshes the coverage and
     * overview panes. The two timings shown are measured separately for the spectrum step and the
     * protein step.
     */
    private void deleteRowMenuItem_actionPerformed(ActionEvent e, int row, JTable table) {
        long start = System.currentTimeMillis();
        TableSorter sorter = (TableSorter)table.getModel();
        
        // The clicked row is a view row of the sorted table, so it is translated to the model row
        // before removal.
        int modelIndex = sorter.modelIndex(row);

        FindPairsPairsOfSpectraTableModel pairsOfSpectraTableModel = (FindPairsPairsOfSpectraTableModel)sorter.getTableModel();
        pairsOfSpectraTableModel.get(row);
        pairsOfSpectraTableModel.removeRow(modelIndex);
        pairsOfSpectraTableModel.fireTableDataChanged();
        long end = System.currentTimeMillis();
        // After a deletion the report shows only the overview; the parameter footer written by
        // findAllPairs is replaced.
        String overview = buildOverview(pairsOfSpectraTableModel, end-start);
        // The report pane is reached by climbing up from the table through the viewport, the
        // scroll pane and the split pane, then taking the split pane's bottom scroll pane and that
        // pane's view.
        JEditorPane editorPane = (JEditorPane)((JScrollPane)((JSplitPane)((JScrollPane)((JViewport)table.getParent()).getParent()).getParent()).getBottomComponent()).getViewport().getView();
        editorPane.setText(overview);
        
        //update "all pairs of protein" table
        int overallOutlierCount = recalculatePeptidesTable();
        
        if (pso.isSequenceUsed()) {
            JEditorPane editorPaneProtein = (JEditorPane)((JScrollPane)allPairsOfProteinPanel.getComponent(0)).getViewport().getView();
            editorPaneProtein.setText(buildProteinOverlap());
        }
        long endForPeptidesTable = System.currentTimeMillis();
        String peptidesOverview = buildOverview(allPairsOfProteinTable, overallOutlierCount, endForPeptidesTable-end);
        JEditorPane editorPanePeptides = (JEditorPane)((JScrollPane)allPairsOfProteinPanel.getComponent(2)).getViewport().getView();
        editorPanePeptides.setText(peptidesOverview);
    }
    
    private void deleteRowPeptidesTableMenuItem_actionPerformed(ActionEvent e, int row, JTable table) {
        // Removes one row from the protein-wide table only. The per-spectrum tables keep their
        // pairs, and recalculatePeptidesTable rebuilds the aggregate from them.
        long start = System.currentTimeMillis();
        TableSorter sorter = (TableSorter)table.getModel();
        
        int modelIndex = sorter.modelIndex(row);

        FindPairsAllPairsOfProteinTableModel allPairsOfProteinTableModel = (FindPairsAllPairsOfProteinTableModel)sorter.getTableModel();
        allPairsOfProteinTableModel.removeRow(modelIndex);
        allPairsOfProteinTableModel.fireTableDataChanged();
        
        if (pso.isSequenceUsed()) {
            JEditorPane editorPane = (JEditorPane)((JScrollPane)allPairsOfProteinPanel.getComponent(0)).getViewport().getView();
            editorPane.setText(buildProteinOverlap());
        }

        long end = System.currentTimeMillis();
        // Outliers are counted from the spectrum tables with countOutliers, because the aggregate
        // passed to buildOverview holds no count of them.
        String overview = buildOverview(allPairsOfProteinTable, countOutliers(), end-start);
        JEditorPane editorPane = (JEditorPane)((JScrollPane)allPairsOfProteinPanel.getComponent(2)).getViewport().getView();
        editorPane.setText(overview);
    }
    
    private void copyTableTableMenuItem_actionPerformed(ActionEvent e, JTable table) {
        // Copies the table as tab-separated text. The first line lists the visible column headers
        // with simple HTML tags stripped, followed by one line per view row in display order.
        // Double cells use the standard number format; other cells are appended as they are, so a
        // null cell becomes the text null.
        StringBuffer sbf=new StringBuffer();
        int rowCount = table.getRowCount();
        int colCount = table.getColumnCount();
        final JTableHeader tblHeader = table.getTableHeader();
        final TableColumnModel model = tblHeader.getColumnModel();
        final int headCount = model.getColumnCount();
        for( int col = 0; col < headCount; col++ ) {
            sbf.append(removeHTMLtags(model.getColumn(col).getHeaderValue().toString() ));
            if( col < headCount - 1 ) {
                sbf.append("\t");
            }
        }
        sbf.append("\n");
        Object obj;
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                obj = table.getValueAt(row,col);
                if (obj instanceof Double) {
                    sbf.append(NumberFormatManager.nfStandard.format(obj));
                } else {
                    sbf.append(obj);
                }
                if(col < colCount - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection object is both the clipboard content and its owner.
        system.setContents(stsel,stsel);
    }
    
    /**
     * Removes opening and closing tags that consist only of letters, with no attributes. Example:
     * "<HTML>Charge<br>State</HTML>" becomes "ChargeState" after both passes.
     */
    private String removeHTMLtags(String input) {
        String result = input.replaceAll("</[a-zA-Z]*>", "");
        result = result.replaceAll("<[a-zA-Z]*>", "");
        return result;
    }
    
    /**
     * Returns the parameter part of a spectrum report. It writes table rows for the shift or
     * sequence mode, the range, the tolerances, the isotope options and the regulation factors,
     * then the closing table, body and html tags. In sequence mode the digestion description of a
     * new DigestInternalFrame is appended before the end.
     */
    private String buildFooter(boolean useSequence, double[] shiftArray, boolean multiplicative,String selectedText,boolean usePredefinedShift, boolean useFindPairsRange, NumberFormat nf, float mzMin, float mzMax, boolean useMonoMassChargeTolerance, float monoMassChargeTolerance, boolean useIsoMassChargeTolerance, float isoMassChargeTolerance, boolean isConsider13CPeaks, int c13PeaksCount,boolean isConsider15NSatellite, int n15SatelliteCount, boolean considerIntensities, float maxMonoUNchargedMassHigh, float upRegFactor, float downRegFactor, boolean chooseBestPair,boolean allowOnlySameChargeStatePairs, byte considerIsotopesType,byte mhValue, boolean filterSamePeptides) {
        StringBuilder footer = new StringBuilder();
        footer.append("<tr><td><b><u>Parameters used for FindPairs:</b></u></td><td>&nbsp;</td></tr>");
        if (useSequence) {
            footer.append("<tr><td><b>use sequence information to find matching pairs</b></td><td>find digestion parameters below</td></tr>");
            
        } else {
            footer.append("<tr><td><b>use shift information to find matching pairs</b></td></tr>");
            // In shift mode a predefined entry is reported by its name only. A typed
            // multiplicative shift shows the single value, and an additive one lists the value for
            // each of the ten charge states.
            if (usePredefinedShift) {
                footer.append("<tr><td><b>shift for:</b></td><td>");
                footer.append(selectedText);
                footer.append("</td></tr>");
            } else {
                footer.append("<tr><td><b>amino acid modification (multiplicative shift):</b></td><td>");
                footer.append(multiplicative);
                footer.append("</td></tr>");
                if (multiplicative) {
                    footer.append("<tr><td><b>shift per peak:</b></td><td>");
                    footer.append(shiftArray[0]);
                    footer.append("</td></tr>");
                } else {
                    footer.append("<tr><td><b>charged shift per peak:</b></td><td>&nbsp;</td></tr>");
                    for (int i = 0; i<shiftArray.length; i++) {
                        footer.append("<tr><td>charge state <b>[");
                        footer.append(i+1);
                        footer.append("]</b>:</td><td>");
                        footer.append(nf.format(shiftArray[i]));
                        footer.append("</td></tr>");
                    }
                }
            }
        }
        if (useFindPairsRange) {
            footer.append("<tr><td><b>minimal m/z value for monoisotopic peak:</b></td><td>");
            footer.append(nf.format(mzMin));
            footer.append("</td></tr><tr><td><b>maximal m/z value for monoisotopic peak:</b></td><td>");
            footer.append(nf.format(mzMax));
            footer.append("</td></tr>");
        } else {
            footer.append("<tr><td><b>no limiting range for finding monoisotopic pairs</b></td><td>&nbsp;</td></tr>");
        }
                
        if (useMonoMassChargeTolerance) {
            footer.append("<tr><td><b>monoisotopic mass tolerance:</b></td><td>");
            footer.append(nf.format(monoMassChargeTolerance));
            footer.append("</td></tr>");
        } else {
            footer.append("<tr><td><b>do not consider monoisotopic mass tolerance</b></td><td>&nbsp;</td></tr>");
        }
        
        if (useIsoMassChargeTolerance) {
            footer.append("<tr><td><b>other isotopic mass tolerance:</b></td><td>");
            footer.append(nf.format(isoMassChargeTolerance));
            footer.append("</td></tr>");
        } else {
            footer.append("<tr><td><b>do not consider other isotopic mass tolerance</b></td><td>&nbsp;</td></tr>");
        }

        footer.append("<tr><td><b>isotope peaks detection type:</b></td><td>");
        switch(considerIsotopesType) {
        case 0:
        	footer.append("find all");
        	break;
        case 1:
        	footer.append("find at least");
        	break;
        case 2: 
        	footer.append("find exact");
        	break;
        	default: 
        	footer.append("unknown type");	
        }
        
        footer.append("</td></tr>");
        
        if (isConsider13CPeaks) {
            footer.append("<tr><td><b>number of considered 13C peaks:</b></td><td>");
            footer.append(c13PeaksCount);
            footer.append("</td></tr>");
        } else {
            footer.append("<tr><td><b>do not consider 13C peaks</b></td><td>&nbsp;</td></tr>");
        }
        
        if (isConsider15NSatellite) {
            footer.append("<tr><td><b>number of considered 15N peaks:</b></td><td>");
            footer.append(n15SatelliteCount);
            footer.append("</td></tr>");
        } else {
            footer.append("<tr><td><b>do not consider 15N peaks</b></td><td>&nbsp;</td></tr>");
        }
        
        footer.append("<tr><td><b>consider intensities (monoisotopic peaks should be highest)</b></td><td>");
        if (considerIntensities) {
        	
            footer.append("yes; the max mass where the monoisotopic peak should be highest: "+ maxMonoUNchargedMassHigh);
        } else {
            footer.append("no");
        }
        
        footer.append("</td></tr><td><b>up regulation factor</b></td><td>");
        footer.append(nf.format(upRegFactor));
        footer.append("</td></tr><td><b>down regulation factor</b></td><td>");
        footer.append(nf.format(downRegFactor));
        
        footer.append("</td></tr><tr><td><b>choose only the best pair:</b></td><td>");
        if (chooseBestPair) {
            footer.append("yes");
        } else {
            footer.append("no");
        }
        footer.append("</td></tr><tr><td><b>allow only the same charge state:</b></td><td>");
        if (allowOnlySameChargeStatePairs) {
            footer.append("yes");
        } else {
            footer.append("no");
        }
        footer.append("</td></tr><tr><td><b>filter peptides with same theor. prime- and second. mass:</b></td><td>");
        if (filterSamePeptides) {
        	footer.append("yes");
        } else {
        	footer.append("no");
        }
        
        footer.append("</td></tr></table>");
        if (useSequence) {
            footer.append("<br><hr><br>");
            DigestInternalFrame dif = new DigestInternalFrame(true);
            footer.append(dif.getDigestDescriptionIntro());
        }
        
        footer.append("</body></html>");
        return footer.toString(); 
    }
    
    private void setFindPairsProperties() {
        // Saves the three current values in the fields and forces each option to true.
        // resetFindPairsProperties must follow so that the user's settings return.
        isCompleteModification = Properties.isCompleteModification();
        isMultipleModifications = Properties.isMultipleModifications();
        usePrimeAndSecMods = Properties.usePrimeAndSecMods();
        Properties.setCompleteModification(true);
        Properties.setMultipleModifications(true);
        Properties.setUsePrimeAndSecMods(true);
    }
    
    private void resetFindPairsProperties() {
        Properties.setCompleteModification(isCompleteModification);
        Properties.setMultipleModifications(isMultipleModifications);
        Properties.setUsePrimeAndSecMods(usePrimeAndSecMods);
    }
    
    private void saveAllPairsOfProteinTableHTML() {
        // Writes the three parts of the protein panel to one HTML file: the coverage or shift
        // text, the aggregate as an HTML table, and the overview. The center pane must already
        // hold the table from findAllPairs, or the JTable cast fails.
        if (pairsTabbedPane.getTabCount()>0) {
            JScrollPane topScrollPane = (JScrollPane)allPairsOfProteinPanel.getComponent(0);
            JEditorPane topEditorPane = (JEditorPane)topScrollPane.getViewport().getView();
            
            JScrollPane scrollPane = (JScrollPane)allPairsOfProteinPanel.getComponent(1);
            JTable table = (JTable)scrollPane.getViewport().getView();
            TableSorter sorter = (TableSorter)table.getModel();
            FindPairsAllPairsOfProteinTableModel allPairsOfProteinTableModel = (FindPairsAllPairsOfProteinTableModel)sorter.getTableModel();

            JScrollPane bottomScrollPane = (JScrollPane)allPairsOfProteinPanel.getComponent(2);
            JEditorPane bottomEditorPane = (JEditorPane)bottomScrollPane.getViewport().getView();
          
            // The file choice and the writer come from Tools.getWriterForSavingHtml; an
            // IOException while writing is reported in a dialog.
            BufferedWriter writer = Tools.getWriterForSavingHtml(this, ownLogger);
            try {
                writer.write("<html><head><title>Find Pairs - All Pairs of Protein Table</title></head><body>");
                writer.write("<p style=\"word-wrap:break-word;\">");
                writer.write(topEditorPane.getText());
                writer.write("</p><p>");
                writer.write(allPairsOfProteinTableModel.getHTMLTable(NumberFormatManager.nfStandard, Properties.getUpRegulationFactor(), Properties.getDownRegulationFactor(), false, Properties.isAllowOnlySameChargeStatePairs()));
                writer.write("</p><p>");
                writer.write(bottomEditorPane.getText());
                writer.write("</p>");
	        writer.write("</body></html>");
	        writer.close();
            } catch (IOException e) {
		JOptionPane.showMessageDialog(null, "Could not save result file \n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    private void saveSelectedHTML() {
        // Saves the pairs table and report of the displayed spectrum. In the tabbed layout that is
        // the selected tab of the selected group, falling back to the first; in parallel view it
        // is always the first cell of the group.
        if (pairsTabbedPane.getTabCount()>0) {
                    	
        	Container  compFirst = (Container)pairsTabbedPane.getSelectedComponent();
           if (compFirst==null) {
            	compFirst= (JTabbedPane)pairsTabbedPane.getComponentAt(0);
            }
           Component compSecond;
           if (compFirst instanceof JTabbedPane) {
        	   compSecond =((JTabbedPane)compFirst).getSelectedComponent();
        	   
        	   if (compSecond==null) {
                   compSecond = compFirst.getComponent(0);
               }
           } else {
        	   compSecond = ((Container)((JScrollPane)compFirst).getViewport().getView()).getComponent(0);
           }

            JPanel panel = (JPanel)compSecond;
            JSplitPane splitPane = (JSplitPane)panel.getComponent(1);
            
            JScrollPane scrollPane = (JScrollPane)splitPane.getTopComponent();
            JTable table = (JTable)scrollPane.getViewport().getView();
            TableSorter sorter = (TableSorter)table.getModel();
            FindPairsPairsOfSpectraTableModel pairsOfSpectraTableModel = (FindPairsPairsOfSpectraTableModel)sorter.getTableModel();

            JScrollPane bottomScrollPane = (JScrollPane)splitPane.getBottomComponent();
            JEditorPane editorPane = (JEditorPane)bottomScrollPane.getViewport().getView();
            
            Tools.saveHtml(this, pairsOfSpectraTableModel.getHTMLTable(Properties.isConsider13CPeaks(),Properties.isConsider15NSatellites(), Properties.isOpenPeakArea(), NumberFormatManager.nfStandard, Properties.getUpRegulationFactor(), Properties.getDownRegulationFactor()) + editorPane.getText(), ownLogger);
        }
    }
    
    private void saveAllHTML() {
        // Saves every spectrum's table and report as separate HTML files, passing all texts and
        // file names together to Tools.saveHtmlAs.
        int pairsTabCount = pairsTabbedPane.getTabCount();
        int maxSubTabs = Properties.getSubTabs();
        ArrayList<String> htmls = new ArrayList<String>();
        ArrayList<String> filenames = new ArrayList<String>();
        boolean isSubTabsParallelView = Properties.isSubTabsParallelView();
        
        if (pairsTabCount>0) {
            for (int i=0; i<pairsTabCount; i++) {
                Container firstContainer;
                if (isSubTabsParallelView) {
                    firstContainer= (JPanel)((JScrollPane)pairsTabbedPane.getComponentAt(i)).getViewport().getView();
                } else {
                    firstContainer= (Container)pairsTabbedPane.getComponentAt(i);
                }

                int firstCount = firstContainer.getComponentCount();
                
                for (int j=0; j<firstCount; j++) {
                    int index = i*maxSubTabs+j;
                    // Names use the peak list's file name and its 0-based index, so index 12 gives
                    // <filename>_12.html. A slot past the loaded lists keeps the name
                    // unknownFilename.
                    String filename = "unknownFilename";
                    if (index<SpectraManager.getPeakListsCount()) {
                        filename = SpectraManager.get(index).getFilename() + "_" + index + ".html";
                    }

                    Component compSecond;
                    if (firstContainer instanceof JTabbedPane) {
                            compSecond =((JTabbedPane)firstContainer).getComponent(j);

                            if (compSecond==null) {
                            compSecond = firstContainer.getComponent(0);
                            }
                    } else {
                            compSecond = firstContainer.getComponent(j);
                    }
                            

                    JPanel panel = (JPanel)compSecond;
                    JSplitPane splitPane = (JSplitPane)panel.getComponent(1);
                    
                    JScrollPane topScrollPane = (JScrollPane)splitPane.getTopComponent();
                    JTable table = (JTable)topScrollPane.getViewport().getView();
                    TableSorter sorter = (TableSorter)table.getModel();
                    FindPairsPairsOfSpectraTableModel pairsOfSpectraTableModel = (FindPairsPairsOfSpectraTableModel)sorter.getTableModel();

                    JScrollPane bottomScrollPane = (JScrollPane)splitPane.getBottomComponent();
                    JEditorPane editorPane = (JEditorPane)bottomScrollPane.getViewport().getView();
                    
                    htmls.add(pairsOfSpectraTableModel.getHTMLTable(Properties.isConsider13CPeaks(),Properties.isConsider15NSatellites(), Properties.isOpenPeakArea(), NumberFormatManager.nfStandard, Properties.getUpRegulationFactor(), Properties.getDownRegulationFactor()) + editorPane.getText());
                    filenames.add(filename);
                }
            }
        }
        
        Tools.saveHtmlAs(this, htmls, filenames, ownLogger);
    }
    
     // Sets the items of the DigestComboBox
	private void setDigestionComboBox() {
		// Names are copied in EnzymeManager order, so combo position i matches
		// EnzymeManager.get(i).
		int size = EnzymeManager.size();
		String[] names = new String[size];
		for (int i=0; i<size; i++)
		{
			names[i] = EnzymeManager.get(i).getName();
		}
		enzymeComboBox.setModel(new DefaultComboBoxModel<String>(names));
	}
    
     // shift for the charge states 1 to 10
     private double[] calculateShiftArray(double shift,byte mhValue) {
        
        // Index n holds the shift for charge state n+1. Unless mhValue is 1, higher charges divide
        // the shift: a shift of 10 gives 10, 5, 3.33, 2.5 and so on down to 1 for charge 10. With
        // mhValue 1, all ten entries equal the shift.
        double[] result = new double[10]; 
        result[0] = shift;
        if (mhValue!=1) {
   
        for (int chargeState = 2; chargeState<=10; chargeState++) {
            result[chargeState-1] = shift/chargeState;
        }
        } else {
        	for (int chargeState = 2; chargeState<=10; chargeState++) {
                result[chargeState-1] = shift;
            }
        }
        return result;
    }
    
    private String buildOverview(SpectrumCharacteristic specChar, boolean useArithmeticMean) {
        // Spectrum summary during a search. Outliers are passed as -1, so no outlier bracket
        // appears, and the body is left open for the footer.
        return buildOverview(specChar.getPairsFound(), specChar.getArithmeticMean(), useArithmeticMean, specChar.getStdDev(), -1, specChar.getFindPairsTime(), false);
    }
    
    private String buildOverview(FindPairsPairsOfSpectraTableModel pairsOfSpectraTableModel,long time) {
        // Used after deleting a spectrum row. The row count includes flagged rows and the model's
        // own outlier count is subtracted for display: 12 rows with 2 flagged show as 10 [+ 2
        // outliers].
        int foundPairs = pairsOfSpectraTableModel.getRowCount();
        boolean useArithmeticMean = Properties.useArithmeticMean();
        Double expectationValue = pairsOfSpectraTableModel.calculateExpectationValueWithoutOutliers(useArithmeticMean);
        Double StdDev = pairsOfSpectraTableModel.calculateStdDevWithoutOutliers();
        
        int outlierCount = pairsOfSpectraTableModel.getOutlierCount();
        return buildOverview(foundPairs, expectationValue, useArithmeticMean, StdDev, outlierCount, time, false);
    }
    
    private String buildOverview(FindPairsAllPairsOfProteinTableModel allPairsOfProteinTableModel,int outlierCount, long time) {
        // The aggregate no longer contains the skipped outliers, so their count is added back
        // before buildOverview subtracts it again. For example, 40 rows and 3 outliers are shown
        // as 40 [+ 3 outliers].
        int foundPairs = allPairsOfProteinTableModel.getRowCount();
        boolean useArithmeticMean = Properties.useArithmeticMean();
        Double expectationValueWithoutOutliers = allPairsOfProteinTableModel.calculateExpectationValueWithoutOutliers(useArithmeticMean);
        Double StdDevOfRatiosWithoutOutliers = allPairsOfProteinTableModel.calculateStdDevOfRatiosWithoutOutliers();
        return buildOverview(foundPairs+outlierCount, expectationValueWithoutOutliers, useArithmeticMean, StdDevOfRatiosWithoutOutliers, outlierCount, time, false);
    }
    
    /**
     * Builds the HTML overview. A foundPairs of -1 omits the count line and prefixes "overall" to
     * the mean label, and 0 prints a no-pairs hint. The expectation is green above the up factor
     * and red below the down factor: with factors 2.0 and 0.5, a value of 2.5 is green, 0.4 is red
     * and 1.0 is plain.
     */
    private String buildOverview(int foundPairs,Double expectationValue, boolean useArithmeticMean, Double StdDev, int NumOutliers, long time, boolean endHTML) {
        StringBuilder result = new StringBuilder();
        result.append("<html><body>");
        result.append("<table><tr><td><b><u>Overview of the FindPairs search:</b></u></td><td>&nbsp;</td></tr>"); 
        if (foundPairs!=-1) {
            if (foundPairs==0) {
            
            result.append( "<tr><td><b>No pairs were found</b></td><td>try to change the experimental properties</td></tr>");
            } else {
                if (NumOutliers>0) {
                    result.append("<tr><td><b>(merged) pairs found:</b></td><td>");
                    result.append(foundPairs-NumOutliers);
                    result.append("&nbsp;[+ ");
                    result.append(NumOutliers);
                    if (NumOutliers==1) {
                        result.append(" outlier]</td></tr>");
                    } else {
                        result.append(" outliers]</td></tr>");
                    }
                } else {
                result.append("<tr><td><b>(merged) pairs found:</b></td><td>");
                result.append(foundPairs); 
                result.append("</td></tr>");
                }
            }
        }
        
        String expectationString = "arithmetic mean";
        if (!useArithmeticMean) {
            expectationString = "median";
        } 

        result.append("<tr><td><b>");
        if (foundPairs==-1) {
            result.append("overall ");
        }
        result.append(expectationString);
        result.append(":</b></td><td>");
        NumberFormat nf = NumberFormatManager.nfStandard;
        if ((expectationValue!=null) && (!expectationValue.isNaN())) {
            
            double upRegulationFactor = Properties.getUpRegulationFactor();
            double downRegulationFactor = Properties.getDownRegulationFactor();
            
                if (expectationValue > upRegulationFactor) { //colored expectation value
            	  result.append("<font color=\"#00FF00\">");
          		  result.append(nf.format(expectationValue));
                  result.append("</font>");
              }
              else if (expectationValue<downRegulationFactor) 
              {
            	  result.append("<font color=\"#FF0000\">");
         		  result.append(nf.format(expectationValue));
                  result.append("</font>");
              }
              else
              {
                  result.append(nf.format(expectationValue));

              }
            
        } else {
            result.append("not applicable");
        }
        result.append("</td></tr><tr><td><b>standard deviation (=\"sqrt( (1/(N-1))...)\"):</b></td><td>");
        if ((StdDev!=null) && (!StdDev.isNaN())) {
            // The deviation is also given relative to the expectation, so 0.2 against 1.6 prints
            // 12.5 %.
            result.append(nf.format(StdDev) + ", i.e. " + nf.format(100d*StdDev.doubleValue()/expectationValue.doubleValue()) + " % of " + expectationString);
        } else {
            result.append("not applicable");
        }
        // A time of -1 or less leaves out the calculation time row.
        if (time>-1) {
            result.append("</td></tr><tr><td><b>calculation time (ms):</b></td><td>");
            result.append(time);
        }
        result.append("</td></tr></table>");
        // Every caller in this class passes false. For spectrum reports, buildFooter adds the
        // closing tags.
        if (endHTML) {
            result.append("</body></html>");
        }
        return result.toString();
    }
    
    /**
     * Lets the user pick files with the out extension and parses each with the limits from
     * getMaxRank, getMinDeltaCn and getMinXCorr. The collected peptide sequences replace the text
     * of the sequence field, which the next findAllPairs digests.
     */
    private void openSearchResultFile() {
        if (fileChooser==null) {
            fileChooser = new JFileChooser();
        }
       
        MyFileFilter filter = new MyFileFilter();
        filter.addExtension("out");
        filter.setDescription("Sequest Out File");
        fileChooser.setFileFilter(filter);
        fileChooser.setMultiSelectionEnabled(true);

        int returnVal = fileChooser.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File[] selectedList = fileChooser.getSelectedFiles();
            int size = selectedList.length;
            if (size>0) {
                ownLogger.logger_info("openSearchResultFile: open " + size + " files ...");
                StringBuilder sb = new StringBuilder();
                ArrayList<IdentifiedPeptide> peptidesList = null;
                for (int i=0; i<size; i++) {
                    String searchResult = Tools.openStringFile(selectedList[i]);

                    try {
                        peptidesList = PeptideParser.parseSequestPeptides(searchResult, Properties.getMaxRank(), Properties.getMinDeltaCn(), Properties.getMinXCorr());
                    } catch (java.io.IOException ioe) {
                        // A file that fails to parse is reported and skipped while the others
                        // still contribute. The field is replaced even if only some of the files
                        // parsed.
                        JOptionPane.showMessageDialog(null, "Could not parse search result file\n" + selectedList[i].getName() + '\n' + ioe.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
                        continue;
                    }
                    sb.append(PeptideParser.getPeptideSequences(peptidesList));

                }
                proteinSequenceTextField.setText(sb.toString());
            }
        }
            
    }
    
    private void sendResultToExperiAna() {
        // Packages the current aggregate table and overlap object for QuantExperiManager. No
        // search is started, so it sends the results of the last run.
        QuantExperiResult res = new QuantExperiResult(allPairsOfProteinTable,pso);
        QuantExperiManager.addResult(res);
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel allPairsOfProteinPanel;
    private javax.swing.JCheckBox chkBoxbatchPept;
    private javax.swing.JCheckBox chkBoxbatchProt;
    private javax.swing.JMenu editMenu;
    private javax.swing.JComboBox<String> enzymeComboBox;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu experimentMenu;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem findPairsAndSaveMenuItem;
    private javax.swing.JButton findPairsButton;
    private javax.swing.JCheckBox jAllowPeakModcheck;
    private javax.swing.JPanel jBatchPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jProteinScapePan;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JTabbedPane mainTabbedPane;
    private javax.swing.JCheckBox multiplicativeCheckBox;
    private javax.swing.JMenuItem openCPLMenuItem;
    private javax.swing.JMenuItem openPFFMenuItem;
    private javax.swing.JMenuItem openPFFaioMenuItem;
    private javax.swing.JMenuItem openPMFMenuItem;
    private javax.swing.JMenuItem openPMFrecursivelyMenuItem;
    private javax.swing.JMenuItem openSearchResultFileMenuItem;
    private javax.swing.JComboBox<String> pairsFactorComboBox;
    private javax.swing.JPanel pairsOfSpectrumPanel;
    /**
     * Its tabs follow the peak list order set by createViews, and every walk over it relies on
     * that order.
     */
    private javax.swing.JTabbedPane pairsTabbedPane;
    private javax.swing.JToolBar pairsToolBar;
    private javax.swing.JMenuItem pasteMenuItem;
    private javax.swing.JTextField proteinSequenceTextField;
    private javax.swing.JMenuItem saveAllPairsMenuItem;
    private javax.swing.JMenuItem saveAllSpectrumImagesMenuItem;
    private javax.swing.JMenuItem saveCPLMenuItem;
    private javax.swing.JMenuItem saveDTAMenuItem;
    private javax.swing.JMenuItem saveDisplayedPairsMenuItem;
    private javax.swing.JMenuItem saveDisplayedSpectrumImageMenuItem;
    private javax.swing.JMenuItem saveProteinTableMenuItem;
    private javax.swing.JMenuItem sendMenuItem;
    private javax.swing.JLabel shiftLabel;
    private javax.swing.JTextField shiftTextField;
    private javax.swing.JPanel spectrumPanel;
    private javax.swing.JTabbedPane spectrumTabbedPane;
    private javax.swing.JMenuItem startMenuItem;
    private javax.swing.JTextField tFieldSearcheventID;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JTabbedPane tableTabbedPane;
    // End of variables declaration//GEN-END:variables
    
}
