/*
 * Fetches FASTA protein entries for accessions typed one per line, from IPI, NCBI or uniprot as
 * chosen by radio buttons, and shows them in an editor pane. The retrieve button calls
 * retrieveSequencesWrapper. It shows a wait message, records the chosen source and the input text,
 * and runs retrieveSequences in a SwingWorker whose finished method displays the result.
 * retrieveSequences strips version suffixes, sends one request per accession, joins the replies
 * and writes a status report into statusTextArea. The File menu saves the pane text as FASTA
 * through Tools.saveFasta or disposes the frame.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.AminoAcidTableModel;
import de.obrebex.PeakQuant.data.Randomizer;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * Graphical user interface for the retrieve protein sequences function.
 * Database access for the databases NCBI, IPI, and uniprot is provided.
 */
public class RetrieveSequencesFrame extends javax.swing.JFrame {
  /**
   * Class-wide log4j logger, wrapped together with the status area into ownLogger in the
   * constructor.
   */
  private static Logger logger = Logger.getLogger(RetrieveSequencesFrame.class);
  private PeakQuant_GUI_logger ownLogger;
  
    private Randomizer randomizer;
    private Random randomGenerator = new Random();
    private JFileChooser fileChooser;
    
    public RetrieveSequencesFrame() {
        initComponents();
        // Applied after the pack() call inside initComponents, so this size replaces the packed
        // one.
        this.setSize(640, 396);
        
        randomizer = new Randomizer();
        // Created only after initComponents, because it needs the statusTextArea that
        // initComponents creates.
        ownLogger=new PeakQuant_GUI_logger(statusTextArea, logger);
    }
    
    /** Initializes the GUI components */
    private void initComponents() {//GEN-BEGIN:initComponents
  // JFormDesigner - Component initialization - DO NOT MODIFY LISTEN
  dbButtonGroup = new javax.swing.ButtonGroup();
  jSplitPane1 = new javax.swing.JSplitPane();
  accessionPanel = new javax.swing.JPanel();
  jScrollPane1 = new javax.swing.JScrollPane();
  originalTextArea = new javax.swing.JTextArea();
  buttonPanel = new javax.swing.JPanel();
  ipiRadioButton = new javax.swing.JRadioButton();
  ncbiRadioButton = new javax.swing.JRadioButton();
  uniprotRadioButton = new javax.swing.JRadioButton();
  retrieveButton = new javax.swing.JButton();
  clearButton = new javax.swing.JButton();
  sequencePanel = new javax.swing.JPanel();
  jScrollPane2 = new javax.swing.JScrollPane();
  sequenceEditorPane = new javax.swing.JEditorPane();
  jScrollPane3 = new javax.swing.JScrollPane();
  statusTextArea = new javax.swing.JTextArea();
  jMenuBar1 = new javax.swing.JMenuBar();
  fileMenu = new javax.swing.JMenu();
  saveResultsMenuItem = new javax.swing.JMenuItem();
  jSeparator2 = new javax.swing.JSeparator();
  exitMenuItem = new javax.swing.JMenuItem();

  //======== this ========
  setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
  setTitle("Retrieve Sequences");
  addWindowListener(new WindowAdapter() {
   @Override
   public void windowClosed(WindowEvent e) {
    formWindowClosed(e);
   }
   @Override
   public void windowClosing(WindowEvent e) {
    formWindowClosing(e);
   }
  });
  Container contentPane = getContentPane();

  //======== jSplitPane1 ========
  {
   // The divider starts 320 pixels in, which is half of the 640 pixel width set in the
   // constructor.
   jSplitPane1.setDividerLocation(320);
   jSplitPane1.setOneTouchExpandable(true);

   //======== accessionPanel ========
   {
    accessionPanel.setLayout(new BorderLayout());

    //======== jScrollPane1 ========
    {

     //---- originalTextArea ----
     originalTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
     jScrollPane1.setViewportView(originalTextArea);
    }
    accessionPanel.add(jScrollPane1, BorderLayout.CENTER);

    //======== buttonPanel ========
    {

     //---- ipiRadioButton ----
     dbButtonGroup.add(ipiRadioButton);
     // IPI starts selected, and all three database buttons share dbButtonGroup, so selecting one
     // clears the others.
     ipiRadioButton.setSelected(true);
     ipiRadioButton.setText("IPI");
     ipiRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     ipiRadioButton.setMargin(new Insets(0, 0, 0, 0));
     buttonPanel.add(ipiRadioButton);

     //---- ncbiRadioButton ----
     dbButtonGroup.add(ncbiRadioButton);
     ncbiRadioButton.setText("NCBI");
     ncbiRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     ncbiRadioButton.setMargin(new Insets(0, 0, 0, 0));
     buttonPanel.add(ncbiRadioButton);

     //---- uniprotRadioButton ----
     dbButtonGroup.add(uniprotRadioButton);
     uniprotRadioButton.setText("uniprot");
     uniprotRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     uniprotRadioButton.setMargin(new Insets(0, 0, 0, 0));
     buttonPanel.add(uniprotRadioButton);

     //---- retrieveButton ----
     retrieveButton.setText("retrieve");
     retrieveButton.setMargin(new Insets(2, 2, 2, 2));
     retrieveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       retrieveButtonActionPerformed(e);
      }
     });
     buttonPanel.add(retrieveButton);

     //---- clearButton ----
     clearButton.setText("clear");
     clearButton.setMargin(new Insets(2, 2, 2, 2));
     clearButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       clearButtonActionPerformed(e);
      }
     });
     buttonPanel.add(clearButton);
    }
    accessionPanel.add(buttonPanel, BorderLayout.SOUTH);
   }
   jSplitPane1.setLeftComponent(accessionPanel);

   //======== sequencePanel ========
   {
    sequencePanel.setLayout(new BorderLayout());

    //======== jScrollPane2 ========
    {
     jScrollPane2.setViewportView(sequenceEditorPane);
    }
    sequencePanel.add(jScrollPane2, BorderLayout.CENTER);

    //---- statusTextArea ----
    statusTextArea.setColumns(20);
    // Read-only for the user; the code fills it, mainly with the report written at the end of
    // retrieveSequences.
    statusTextArea.setEditable(false);
    statusTextArea.setRows(5);
    jScrollPane3.setViewportView(statusTextArea);
    sequencePanel.add(jScrollPane3, BorderLayout.SOUTH);
   }
   jSplitPane1.setRightComponent(sequencePanel);
  }
  contentPane.add(jSplitPane1, BorderLayout.CENTER);

  //======== fileMenu ========
  {
   fileMenu.setText("File");

   //---- saveResultsMenuItem ----
   saveResultsMenuItem.setText("save results as Fasta...");
   saveResultsMenuItem.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     saveResultsMenuItemActionPerformed(e);
    }
   });
   fileMenu.add(saveResultsMenuItem);
   fileMenu.add(jSeparator2);

   //---- exitMenuItem ----
   exitMenuItem.setText("Exit");
   exitMenuItem.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     exitMenuItemActionPerformed(e);
    }
   });
   fileMenu.add(exitMenuItem);
  }
  jMenuBar1.add(fileMenu);
  setJMenuBar(jMenuBar1);
  pack();
  // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
    
    private void exitMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Disposes only this frame, the same effect as the close operation set in initComponents.
        this.dispose();
    }//GEN-LAST:event_exitMenuItemActionPerformed
    
    private void saveResultsMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveResultsMenuItemActionPerformed
    	// The frame is kept in a final local so it can serve as the parent of the save dialog;
    	// inside the anonymous worker, this would refer to the worker instead.
    	final Container parent=this;
        final SwingWorker worker = new SwingWorker(){
                    public Object construct(){
                        // The pane text is read when construct runs, so the saved content is
                        // whatever the pane shows at that moment.
                        Tools.saveFasta(parent, sequenceEditorPane.getText(), ownLogger);
                        return new Object();
                    }
                };
                worker.start();
    }//GEN-LAST:event_saveResultsMenuItemActionPerformed
    
    private void retrieveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_retrieveButtonActionPerformed
        retrieveSequencesWrapper();
    }//GEN-LAST:event_retrieveButtonActionPerformed
    
    private void clearButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        // Empties the accession input, the fetched sequences and the status area; the database
        // choice is kept.
        this.originalTextArea.setText("");
        this.sequenceEditorPane.setText("");
        this.statusTextArea.setText("");
    }//GEN-LAST:event_clearButtonActionPerformed
    
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
    }//GEN-LAST:event_formWindowClosing
    
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    }//GEN-LAST:event_formWindowClosed
    
    
    public static void main(String args[]) {
        AminoAcidTableModel.setAminoAcids();
        // The frame is built and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new RetrieveSequencesFrame().setVisible(true);
            }
        });
    }
    
    
    /**
     * This a start wrapper for the retrieveSequences() method.
     * Furthermore it shows the results in the output text area.
     * In addition it displays the status and the running time of the reterieval.
     */
    private void retrieveSequencesWrapper() {
        // This placeholder is overwritten by the retrieval result once the retrieval finishes.
        this.sequenceEditorPane.setText("please wait...");
        this.sequenceEditorPane.repaint();
        // Taken before the worker starts, so the logged time also includes any delay before
        // construct begins, as well as all requests.
        final long startTime = System.currentTimeMillis();
        
        // select retrieval database: 1 = IPI, 2 = NCBI, 3 = uniprot
        int selected = 0;
        // If no button were selected, selected would stay 0 and retrieveSequences would fall to
        // its default NCBI request.
        if (this.ipiRadioButton.isSelected())
            selected = 1;
        else if (this.ncbiRadioButton.isSelected())
            selected = 2;
        else if (this.uniprotRadioButton.isSelected())
            selected = 3;
        
        // The choice and the text are copied into final locals so the anonymous worker can use
        // them; the input is read here, not when the worker runs.
        final int selectedDb = selected;
        final String accessions = this.originalTextArea.getText();
        final SwingWorker worker = new SwingWorker(){
            private String sequenceOutputBuffer;
            private long endTime;

            public Object construct(){
                // The result is stored in a field of the worker so that finished can display it.
                sequenceOutputBuffer = retrieveSequences(accessions, selectedDb);
                endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                ownLogger.logger_info("retrieveSequencesWrapper: retrieving sequences needed " + elapsed + " milliseconds");
                return new Object();
            }

            // Replaces the wait message with the fetched text and moves the caret to the start so
            // the view begins at the top; the logged display time is counted from the end of
            // retrieval.
            public void finished(){
                sequenceEditorPane.setText(sequenceOutputBuffer);
                sequenceEditorPane.setCaretPosition(0);
                ownLogger.logger_info("retrieveSequencesWrapper: displayTime: " + (System.currentTimeMillis() - endTime));
            }
        };
        worker.start();
    }
    
    
    /**
     * Retrieves the protein sequence for given accession number and the specified database proxy.
     * @param accessions list of protein accessions; must be line separated
     * @param selected database proxy: 1 = IPI, 2 = NCBI, 3 = uniprot, anything else uses NCBI
     * @return fasta header and protein sequence
     */
    public String retrieveSequences(String accessions, int selected) {
        
        // accession has to be separated by newline
        StringTokenizer st = new StringTokenizer(accessions, "\n\r");
        // The tokenizer treats newline and carriage return as separators and merges runs of them,
        // so input with CRLF line ends or blank lines gives one token per accession. accessionList
        // collects the accessions of the current request, separated by commas.
        StringBuilder accessionList = new StringBuilder();
        StringBuilder result = new StringBuilder();
        String hilf = new String();
        int dotPosition = -1;
        // URLcount counts requests built, allAccessionCount counts all accessions for the status
        // lines, and noentrycount counts replies reported as not found.
        int URLcount = 0;
        int accessionCount = 0;
        int noentrycount = 0;
        int allAccessionCount = 0;
        StringBuilder status = new StringBuilder();
        // maxAccessions is 1 for every database choice, so each accession gets its own request.
        // The comma and continue steps below only combine accessions when the limit is larger than
        // one.
        int maxAccessions = 1;
        if (selected == 1)
            maxAccessions = 1;
        
        while (st.hasMoreTokens()) {
            // next accession, possibly with dot and isoform
            String token = st.nextToken();
            // count for status
            ++accessionCount;
            ++allAccessionCount;
            // Example: IPI00012345.3 becomes IPI00012345. With several dots, only the text after
            // the last dot is cut off, and a token without a dot stays as it is.
            dotPosition = token.lastIndexOf('.');
            
            // remove dot and isoform
            if (dotPosition > -1){
                token = token.substring(0, dotPosition);
            }
            
            accessionList.append(token);
            boolean notLastToken = st.hasMoreTokens();
            // A comma is added only if more tokens follow and the batch is not full; with the
            // limit of 1 the count is already 1 here, so no comma is added.
            if (notLastToken && accessionCount != maxAccessions){
                accessionList.append(',');
            }
            
            // A request is sent when the batch is full or when this was the last token.
            if (accessionCount != maxAccessions && notLastToken){
                continue;
            }
            // Uses the running total, so the second accession Q67890 shows as 2: receive Q67890...
            status.append(allAccessionCount + ": receive " + accessionList.toString() + "...\n\r");
            System.out.println(allAccessionCount + ". accession");
            
            try {
                URL url;
                // Value 1 asks IPI for raw FASTA, 2 asks NCBI, and 3 asks uniprot for a .fas file;
                // any other value takes the same NCBI request as 2.
                switch (selected) {
                    case 1:
                        url = new URL("http://www.ebi.ac.uk/cgi-bin/dbfetch?db=IPI&id=" + accessionList.toString() + "&format=fasta&style=raw");
                        break;
                    case 2:
                        url = new URL("http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?db=protein&qty=1&c_start=1&list_uids=" + accessionList.toString() + "&uids=&dopt=fasta&sendto=t");
                        break;
                    case 3:
                        url = new URL("http://www.expasy.org/uniprot/" + accessionList.toString() + ".fas");
                        break;
                    default:
                        url = new URL("http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?db=protein&qty=1&c_start=1&list_uids=" + accessionList.toString() + "&uids=&dopt=fasta&sendto=t");
                        break;
                }
                URLcount++;
                System.out.println(URLcount + " URL: " + url);
                // The reply is trimmed so that the exact not-found text can be compared on the
                // next line.
                hilf = Tools.openURLNew(url).trim();
                // A reply of exactly this text is replaced by a header line naming the accession,
                // so the output still has one entry for it.
                if (hilf.equals("No entries found.")) {
                    ++noentrycount;
                    hilf = ">" + accessionList.toString() + " No entries for accession found";
                    status.append("no entry found for: " + accessionList.toString() + "\n\r");
                }
                
                System.out.println("length of retrieval: " + hilf.length());
                // Each reply is preceded by a newline; the trim before returning removes the
                // leading one.
                result.append("\n");
                result.append(hilf);
                
            } catch (MalformedURLException e) {
                // After a failed request, an error dialog is shown and the loop goes on with the
                // next accession; nothing is added to the result for the failed one.
                JOptionPane.showMessageDialog(null, "Could not receive protein information \n" + e.toString(), "ERROR: MalformedURLException", JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, "Could not receive protein information \n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
            // The batch buffer and counter are reset after every request, whether it succeeded or
            // not.
            accessionList.delete(0, accessionList.length());
            accessionCount = 0;
            
        }
        
        status.append("no entries found for: " + noentrycount + " accession(s)\n\r");
        // The status area is replaced, not appended to, with the report of this run, ending with
        // the not-found count.
        this.statusTextArea.setText(status.toString());
        statusTextArea.repaint();
        
        System.out.println("no entries found for: " + noentrycount);
        
        String intermediateResult = result.toString();
        // Example: replies A and B build the text newline, A, newline, B, which is trimmed to A,
        // newline, B; an input with no accessions returns an empty string.
        intermediateResult = intermediateResult.trim();
        return intermediateResult;
    }
    
    // Variables declaration//GEN-BEGIN:variables
    // JFormDesigner - Variables declaration - DO NOT MODIFY LISTEN
    private ButtonGroup dbButtonGroup;
    private JSplitPane jSplitPane1;
    private JPanel accessionPanel;
    private JScrollPane jScrollPane1;
    private JTextArea originalTextArea;
    private JPanel buttonPanel;
    private JRadioButton ipiRadioButton;
    private JRadioButton ncbiRadioButton;
    private JRadioButton uniprotRadioButton;
    private JButton retrieveButton;
    private JButton clearButton;
    private JPanel sequencePanel;
    private JScrollPane jScrollPane2;
    private JEditorPane sequenceEditorPane;
    private JScrollPane jScrollPane3;
    public JTextArea statusTextArea;
    private JMenuBar jMenuBar1;
    private JMenu fileMenu;
    private JMenuItem saveResultsMenuItem;
    private JSeparator jSeparator2;
    private JMenuItem exitMenuItem;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
