/*
 * Lets a user turn peptide sequences into assembled protein sequences. Peptides are typed into the
 * input area or loaded from a Sequest out file, an original protein mass is entered, and the start
 * button runs the assembly. The text-based startAssembly cleans the input lines, logs a singly
 * charged mass for each line, wraps each sequence in an IdentifiedPeptide and passes the list and
 * the parsed mass to the list-based startAssembly. That method reads distance, overlap, tolerance
 * and edge-weight settings from Properties, runs an OverlapGraph and writes the reconstructed
 * sequences to the output area. Every progress message goes through ownLogger into the status
 * area.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.StringMatching.OverlapGraph;
import de.obrebex.PeakQuant.StringMatching.ReconstructedProtein;
import de.obrebex.PeakQuant.data.CleanThread;
import de.obrebex.PeakQuant.data.DigestThread;
import de.obrebex.PeakQuant.data.IdentifiedPeptide;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Graphical user interface for the protein assembly feature
 */
public class ProteinAssemblyFrame extends javax.swing.JFrame {
    /**
     * Class-wide log4j logger; each frame hands it, together with its own status area, to the
     * PeakQuant_GUI_logger it creates.
     */
    private static Logger logger = Logger.getLogger(ProteinAssemblyFrame.class);
    /**
     * Created in the constructor once the components exist; every status message of this frame
     * goes through logger_info on this object.
     */
    private PeakQuant_GUI_logger ownLogger;
    
    /** The class constructor creates a new instance */
    public ProteinAssemblyFrame() {
        // initComponents has to run first because it creates statusTextArea, which the next line
        // passes to the logger; in the other order the logger would get null.
        initComponents();
        ownLogger = new PeakQuant_GUI_logger(statusTextArea, logger);
        
        // This runs after the pack() call at the end of initComponents, so the fixed 640 by 400
        // size replaces the packed size.
        this.setSize(640, 400);
    }
    
    /** Initializes the GUI components */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds a horizontal split: on the left, the protein mass field above the peptide input
        // area with start and clear below it; on the right, a vertical split with the output area
        // above the status area.
        setButtonGroup = new javax.swing.ButtonGroup();
        jSplitPane = new javax.swing.JSplitPane();
        inputPanel = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        opmTextField = new javax.swing.JTextField();
        inputSubPanel = new javax.swing.JPanel();
        inputLabel = new javax.swing.JLabel();
        inputScrollPane = new javax.swing.JScrollPane();
        inputTextArea = new javax.swing.JTextArea();
        buttonPanel = new javax.swing.JPanel();
        startButton = new javax.swing.JButton();
        clearButto = new javax.swing.JButton();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        outputTextArea = new javax.swing.JTextArea();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        statusTextArea = new javax.swing.JTextArea();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openSearchResultFileMenuItem = new javax.swing.JMenuItem();
    
        // DISPOSE_ON_CLOSE closes only this window and does not end the program; both window
        // listener callbacks below lead to empty handlers.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("De Novo Protein Assembly");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        
        inputPanel.setLayout(new java.awt.BorderLayout());
        
        jPanel3.setLayout(new java.awt.BorderLayout());
        
        jLabel3.setText("original protein mass");
        jPanel3.add(jLabel3, java.awt.BorderLayout.NORTH);
        
        // Initial value of the mass field; startAssembly reads it with the Double constructor, so
        // the field must hold a number when start is pressed.
        opmTextField.setText("0.0");
        jPanel3.add(opmTextField, java.awt.BorderLayout.CENTER);
        
        inputPanel.add(jPanel3, java.awt.BorderLayout.NORTH);
        
        inputSubPanel.setLayout(new java.awt.BorderLayout());
        
        inputLabel.setText("Peptides Input");
        inputSubPanel.add(inputLabel, java.awt.BorderLayout.NORTH);
        
        // The tooltip states the input rule that startAssembly relies on: cleanSequences splits
        // the text into one peptide per line.
        inputTextArea.setToolTipText("one peptide sequence per line");
        inputScrollPane.setViewportView(inputTextArea);
        inputSubPanel.add(inputScrollPane, java.awt.BorderLayout.CENTER);
        
        inputPanel.add(inputSubPanel, java.awt.BorderLayout.CENTER);
        
        startButton.setText("start");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Passes the raw text of the input area; splitting it into peptides and computing
                // masses happens in startAssembly.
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
        
        jSplitPane.setLeftComponent(inputPanel);
        
        // With VERTICAL_SPLIT the left component is shown on top and the right component below, so
        // output sits above status.
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jPanel1.setLayout(new java.awt.BorderLayout());
        
        jLabel1.setText("Output");
        jPanel1.add(jLabel1, java.awt.BorderLayout.NORTH);
        
        jScrollPane1.setViewportView(outputTextArea);
        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        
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
        // The menu action runs through a SwingWorker, see
        // openSearchResultFileMenuItemActionPerformed.
        openSearchResultFileMenuItem.setText("Open Search Result File...");
        openSearchResultFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openSearchResultFileMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(openSearchResultFileMenuItem);
        
        jMenuBar1.add(fileMenu);
        
        setJMenuBar(jMenuBar1);
        
        pack();
    }//GEN-END:initComponents
    
    private void startButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startButtonActionPerformed
        // Assembly runs directly in this handler, unlike opening a search result file, which is
        // handed to a SwingWorker.
        startAssembly(inputTextArea.getText());
        }//GEN-LAST:event_startButtonActionPerformed
        
        private void clearButtoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearButtoActionPerformed
            clearAll();
            }//GEN-LAST:event_clearButtoActionPerformed
            
            private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
                }//GEN-LAST:event_formWindowClosing
                
                private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
                    }//GEN-LAST:event_formWindowClosed
                    
                    private void openSearchResultFileMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openSearchResultFileMenuItemActionPerformed
                        // The file dialog, parsing and filling of the input area are put into the
                        // worker's construct method, and start() launches it; the returned Object
                        // carries no data and nothing reads it.
                        SwingWorker worker = new SwingWorker() {
                            public Object construct() {
                                openSearchResultFile();
                                return new Object();
                            }
                        };
                        worker.start();
                        }//GEN-LAST:event_openSearchResultFileMenuItemActionPerformed
                        
                        /**
                         * Shows the frame standalone.
                         * @param args the command line arguments
                         */
                        public static void main(String[] args) {
                            // The amino acid table is set up before the frame is created. The
                            // frame is then created and shown directly on the calling thread,
                            // unlike RetrieveSequencesFrame.main, which goes through
                            // EventQueue.invokeLater.
                            de.obrebex.PeakQuant.data.AminoAcidTableModel.setAminoAcids();
                            new ProteinAssemblyFrame().setVisible(true);
                            }
                            
                            
                            /** Opens a Sequest result file and automatically extracts the peptide sequences */
                            private void openSearchResultFile(){
                                // The chooser is created once and kept in the field, so later
                                // opens reuse it and start in the directory used last time.
                                if (this.fileChooser == null)
                                    fileChooser = new JFileChooser();
                                // A new filter for the out extension is built on every call and
                                // replaces the filter set by the previous call.
                                de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
                                filter.addExtension("out");
                                filter.setDescription("Sequest Out File");
                                fileChooser.setFileFilter(filter);
                                
                                int returnVal = fileChooser.showOpenDialog(this);
                                // Cancel or a dialog error returns a different value, and the
                                // method then ends with the input area unchanged.
                                if (returnVal == JFileChooser.APPROVE_OPTION) {
                                    File file = fileChooser.getSelectedFile();
                                    ownLogger.logger_info("openSearchResultFile: open file: " + file.getAbsolutePath() + " ...");
                                    
                                    // open selected file
                                    String fileContent = de.obrebex.PeakQuant.data.Tools.openStringFile(file);
                                    ownLogger.logger_info("openSearchResultFile: Ready.");
                                    
                                    ownLogger.logger_info("openSearchResultFile: parse input file ...");
                                    ArrayList<de.obrebex.PeakQuant.data.IdentifiedPeptide> peptidesList = null;
                                    
                                    try {
                                        // Peptides are filtered with the maximum rank, minimum
                                        // delta Cn and minimum XCorr from Properties, read at the
                                        // time of this call.
                                        peptidesList = de.obrebex.PeakQuant.StringMatching.PeptideParser.parseSequestPeptides(fileContent, Properties.getMaxRank(), Properties.getMinDeltaCn(), Properties.getMinXCorr());
                                    } catch (IOException e) {
                                        JOptionPane.showMessageDialog(null, "Could not parse search result file\n" + file.getName() + '\n' + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
                                        }
                                        // The parsed peptides are turned back into sequence text,
                                        // which replaces the current content of the input area;
                                        // the user still has to press start to assemble them.
                                        String peptidesString = de.obrebex.PeakQuant.StringMatching.PeptideParser.getPeptideSequences(peptidesList);
                                        ownLogger.logger_info("openSearchResultFile: Ready.");
                                        
                                        ownLogger.logger_info("openSearchResultFile: display peptide sequences...");
                                        this.inputTextArea.setText(peptidesString);
                                        ownLogger.logger_info("openSearchResultFile: Ready.");
                                        }
                                        }
                                        
                                        /** Clears all windows */
                                        private void clearAll(){
                                            // Only the three text areas are emptied; the protein
                                            // mass field keeps its value for the next run.
                                            this.inputTextArea.setText("");
                                            this.statusTextArea.setText("");
                                            this.outputTextArea.setText("");
                                            }
                                            
                                            
                                            /**
                                             * Starts the assembly of the peptid sequences.
                                             * @param input string of peptide sequences separated by "\n"
                                             */
                                            private void startAssembly(String input){
                                                // Text in the mass field that is not a number makes
                                                // the Double constructor throw NumberFormatException
                                                // after the peptide loop, so the graph is never
                                                // built and the output area keeps its old content.
                                                ownLogger.logger_info("startAssembly: The input has to be parsed and peptide masses are calculated");
                                                // parse the input parameter. Each peptide has to be a new line
                                                // additionaly the modifications will be removed
                                                ArrayList<String> sequenceList = CleanThread.cleanSequences(input);
                                                
                                                // Holds one IdentifiedPeptide per cleaned line, in
                                                // input order; if cleaning yields no lines, an empty
                                                // list still reaches the graph.
                                                ArrayList<IdentifiedPeptide> ar = new ArrayList<IdentifiedPeptide>();
                                                String sequence;
                                                double mass;
                                                final int size = sequenceList.size();
                                                
                                                // Read once before the loop, so the same M+H value
                                                // and average-or-monoisotopic choice is used for
                                                // every mass in this run.
                                                byte mhValue = Properties.getMHValue();
                                                boolean isAvg = Properties.isAverage();
                                                
                                                // for all peptide sequences: crate a new IdentifiedPeptide object
                                                for (int i = 0; i < size; ++i) {
                                                    sequence = sequenceList.get(i);
                                                    
                                                    // calculate peptide mass, which is afterwards added to the output
                                                    mass = DigestThread.calculateChargedPeptideMass(sequence, 1, mhValue, isAvg);
                                                    
                                                    // create the IdentifiedPeptide object,only the sequence is necessary here
                                                    ar.add(new IdentifiedPeptide(0.0, sequence, 1, 1.0, "Trypsin"));
                                                    // The mass calculated above is used only in this log
                                                    // line; the peptide object itself gets 0.0 as its
                                                    // first argument.
                                                    ownLogger.logger_info("startAssembly: " + sequence + ": " + mass);
                                                    }
                                                    
                                                    // extract the original protein mass
                                                    double opm = new Double(this.opmTextField.getText()).doubleValue();
                                                    
                                                    // call the startAssembly method
                                                    this.startAssembly(ar, opm);
                                                    }
                                                    
                                                    /**
                                                     * Reads all peptides and the original protein mass and starts the assembly method of the OverlapGraph
                                                     * class. Prints the results to the output text area.
                                                     * @param ar list of IdentifiedPeptides
                                                     * @param opm original protein mass
                                                     */
                                                    private void startAssembly(ArrayList<IdentifiedPeptide> ar, double opm){
                                                        // The second overload of startAssembly; the text
                                                        // version calls it after building the peptide list.
                                                        ownLogger.logger_info("startAssembly: processing input...");
                                                        // The start time taken here covers reading settings,
                                                        // building the graph, assembling and filling the
                                                        // output area.
                                                        long start = System.currentTimeMillis();
                                                        // two peptides are considered to overlap by having less than 'dis' different amino acids
                                                        int dis = Properties.getLevenshteinDistance();
                                                        
                                                        // minimum required length of an overlap between two peptides
                                                        int mol = Properties.getMinOverlapLength();
                                                        
                                                        // The 0.0 is overwritten on the next line with the
                                                        // global mass charge tolerance.
                                                        double tol = 0.0;
                                                        tol = Properties.getGlobalMassChargeTolerance();
                                                        
                                                        // The minimum edge weight is the last of the five
                                                        // settings passed to the graph, after distance,
                                                        // minimum overlap length, protein mass and
                                                        // tolerance, in constructor order.
                                                        double scc = Properties.getSccMinEdgeWeight();
                                                        
                                                        // buildGraph is called on this object before
                                                        // buildProtein, and the protein list is taken from
                                                        // the same graph object.
                                                        OverlapGraph graph = new OverlapGraph(ar, dis, mol, opm, tol, scc);
                                                        graph.buildGraph();
                                                        
                                                        ArrayList<ReconstructedProtein> proteinList = graph.buildProtein();
                                                        
                                                        StringBuilder sb = new StringBuilder();
                                                        // Each sequence is followed by a newline and then a
                                                        // carriage return. If the protein list is empty, the
                                                        // output area is left empty.
                                                        for (int i = 0; i < proteinList.size(); ++i){
                                                            sb.append(proteinList.get(i).getSequence());
                                                            sb.append("\n\r");
                                                            }
                                                            // The text replaces the previous output instead of
                                                            // being appended, so only the results of the latest
                                                            // run are shown.
                                                            this.outputTextArea.setText(sb.toString());
                                                            
                                                            long end = System.currentTimeMillis();
                                                            ownLogger.logger_info("startAssembly: Ready. Needed " + (end - start) + " milliseconds.");
                                                            }
                                                            
                                                            
                                                            
                                                            // instance variables:
                                                            private javax.swing.JPanel buttonPanel;                                                                        // panel containing the 2 buttons
                                                            private javax.swing.JButton clearButto;                                                                        // button to clear all text areas
                                                            private javax.swing.JMenuItem openSearchResultFileMenuItem;                                            // menu item to open search result
                                                            private javax.swing.JButton startButton;                                                                       // button to start the process of assembling
                                                            private javax.swing.JLabel inputLabel;                                                                         // label for input panel
                                                            private javax.swing.JLabel jLabel1;                                                                            // label for output panel
                                                            private javax.swing.JLabel jLabel2;                                                                            // label for status panel
                                                            private javax.swing.JLabel jLabel3;                                                                            // label for opm
                                                            private javax.swing.JMenuBar jMenuBar1;
                                                            private javax.swing.JScrollPane inputScrollPane;
                                                            private javax.swing.JScrollPane jScrollPane1;
                                                            private javax.swing.JScrollPane jScrollPane2;
                                                            private javax.swing.JSplitPane jSplitPane;
                                                            private javax.swing.JSplitPane jSplitPane1;
                                                            private javax.swing.JTextArea inputTextArea;                                                           // text area for input
                                                            private javax.swing.JTextArea outputTextArea;                                                          // text area for output
                                                            private javax.swing.JTextArea statusTextArea;                                                          // text area for status
                                                            private javax.swing.JTextField opmTextField;                                                           // text field for opm
                                                            private javax.swing.JPanel inputSubPanel;                                                                      // panel for labels and scroll panes
                                                            private javax.swing.JPanel inputPanel;                                                                         // panel containing buttons, input panel and input label
                                                            private javax.swing.JPanel jPanel3;                                                                            // panel containing label and text field for the opm
                                                            private javax.swing.JPanel jPanel1;                                                                            // panel for output panel and the label
                                                            private javax.swing.JPanel jPanel2;                                                                            // panel for status panel and the label
                                                            /**
                                                             * Left null until the first search result file is
                                                             * opened; openSearchResultFile creates it then.
                                                             */
                                                            private javax.swing.JFileChooser fileChooser;
                                                            private javax.swing.ButtonGroup setButtonGroup;
                                                            private javax.swing.JMenu fileMenu;
                                                            // End of variables declaration//GEN-END:variables
                                                            }
