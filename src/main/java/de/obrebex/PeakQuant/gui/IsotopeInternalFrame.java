/*
 * Takes peptide sequences, typed in or loaded from a FASTA file, and adds up each one's elemental
 * composition from its amino acids plus the chosen terminal groups. It then shows each peptide's
 * mass, formula and isotope distributions in a read-only pane. The button and menu handlers wrap
 * the slower steps (computing, opening, saving, copying) in SwingWorker objects and start them.
 * isotopeInput() reads the two radio button groups and the peptide text area, builds the whole
 * report in one StringBuilder, and sets it on the editor pane in a single call. The output style
 * and the intro/extro flags come from the shared Properties settings, so the report's format
 * follows whatever those hold when the button is pressed.
 */
package de.obrebex.PeakQuant.gui;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Implements ClipboardOwner so the copy handler can pass the frame itself to ClipboardManager when
 * it puts the report on the clipboard.
 */
public class IsotopeInternalFrame extends javax.swing.JInternalFrame implements java.awt.datatransfer.ClipboardOwner {
    
    /**
     * Class-wide log4j logger. Each frame wraps it, together with the caller's text area, in its
     * own ownLogger.
     */
    private static Logger logger = Logger.getLogger(IsotopeInternalFrame.class);
    /**
     * Set by the text-area constructor. isotopeInput() logs its timings through it, and the save
     * handler passes it on to Tools.saveHtml.
     */
    private de.obrebex.PeakQuant.main.PeakQuant_GUI_logger ownLogger;
    
    /** Creates new form IsotopeInternalFrame */
    public IsotopeInternalFrame(javax.swing.JTextArea loc_Textarea) {
        // initComponents() ends with pack(), so the fixed 640x480 size set next replaces the
        // packed size. The half-way divider set after it replaces the 320-pixel location chosen
        // inside initComponents().
        initComponents();
        setSize(640,480);
        jSplitPane1.setDividerLocation(0.5);
        
        ownLogger = new de.obrebex.PeakQuant.main.PeakQuant_GUI_logger(loc_Textarea, logger);
        
    }
    public IsotopeInternalFrame(boolean forFindPairs) {
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents
        nTerminusButtonGroup = new javax.swing.ButtonGroup();
        cTerminusButtonGroup = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        nTerminusPanel = new javax.swing.JPanel();
        nAcetylRadioButton = new javax.swing.JRadioButton();
        nFormylRadioButton = new javax.swing.JRadioButton();
        hydrogenRadioButton = new javax.swing.JRadioButton();
        nNoneRadioButton = new javax.swing.JRadioButton();
        cTerminusPanel = new javax.swing.JPanel();
        amideRadioButton = new javax.swing.JRadioButton();
        freeAcidRadioButton = new javax.swing.JRadioButton();
        cNoneRadioButton = new javax.swing.JRadioButton();
        jSplitPane1 = new javax.swing.JSplitPane();
        proteinPanel = new javax.swing.JPanel();
        enyzmePanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        peptideTextArea = new javax.swing.JTextArea();
        buttonPanel = new javax.swing.JPanel();
        isotopeButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();
        digestPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        isotopeEditorPane = new javax.swing.JEditorPane();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        openMenuItem = new javax.swing.JMenuItem();
        digestMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        saveDigestMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        copyMenuItem = new javax.swing.JMenuItem();
        pasteMenuItem = new javax.swing.JMenuItem();
        
        setTitle("Isotope");
        nTerminusPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        nTerminusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("N-Terminus"));
        // Each radio button joins its ButtonGroup, so at most one N-terminus choice can be
        // selected at a time. Hydrogen is the preselected one.
        nTerminusButtonGroup.add(nAcetylRadioButton);
        nAcetylRadioButton.setText("N-Acetyl");
        nAcetylRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        nAcetylRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        nTerminusPanel.add(nAcetylRadioButton);
        
        nTerminusButtonGroup.add(nFormylRadioButton);
        nFormylRadioButton.setText("N-Formyl");
        nFormylRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        nFormylRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        nTerminusPanel.add(nFormylRadioButton);
        
        nTerminusButtonGroup.add(hydrogenRadioButton);
        hydrogenRadioButton.setSelected(true);
        hydrogenRadioButton.setText("Hydrogen");
        hydrogenRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hydrogenRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        nTerminusPanel.add(hydrogenRadioButton);
        
        nTerminusButtonGroup.add(nNoneRadioButton);
        nNoneRadioButton.setText("None");
        nNoneRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        nNoneRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        nTerminusPanel.add(nNoneRadioButton);
        
        jToolBar1.add(nTerminusPanel);
        
        cTerminusPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        cTerminusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("C-Terminus"));
        // Free Acid starts selected, so a fresh frame computes peptides with H on the N-terminus
        // and OH on the C-terminus. Together these add one water molecule to the residue sum.
        cTerminusButtonGroup.add(amideRadioButton);
        amideRadioButton.setText("Amide");
        amideRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        amideRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cTerminusPanel.add(amideRadioButton);
        
        cTerminusButtonGroup.add(freeAcidRadioButton);
        freeAcidRadioButton.setSelected(true);
        freeAcidRadioButton.setText("Free Acid");
        freeAcidRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        freeAcidRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cTerminusPanel.add(freeAcidRadioButton);
        
        cTerminusButtonGroup.add(cNoneRadioButton);
        cNoneRadioButton.setText("None");
        cNoneRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cNoneRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cTerminusPanel.add(cNoneRadioButton);
        
        jToolBar1.add(cTerminusPanel);
        
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
        
        // Overridden by the constructor's proportional divider location once initComponents()
        // returns.
        jSplitPane1.setDividerLocation(320);
        jSplitPane1.setOneTouchExpandable(true);
        proteinPanel.setLayout(new java.awt.BorderLayout());
        
        enyzmePanel.setLayout(new java.awt.GridLayout(2, 1));
        
        proteinPanel.add(enyzmePanel, java.awt.BorderLayout.NORTH);
        
        peptideTextArea.setFont(new java.awt.Font("Monospaced", 0, 12));
        jScrollPane1.setViewportView(peptideTextArea);
        
        proteinPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        
        isotopeButton.setText("isotope");
        isotopeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isotopeButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(isotopeButton);
        
        clearButton.setText("clear");
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(clearButton);
        
        proteinPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
        
        jSplitPane1.setLeftComponent(proteinPanel);
        
        digestPanel.setLayout(new java.awt.BorderLayout());
        
        // The pane only receives generated reports, so the user cannot type into it.
        isotopeEditorPane.setEditable(false);
        jScrollPane2.setViewportView(isotopeEditorPane);
        
        digestPanel.add(jScrollPane2, java.awt.BorderLayout.CENTER);
        
        jSplitPane1.setRightComponent(digestPanel);
        
        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);
        
        jMenu1.setText("File");
        openMenuItem.setText("Open FASTA...");
        openMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(openMenuItem);
        
        digestMenuItem.setText("Digest FASTA...");
        digestMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                digestMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(digestMenuItem);
        
        jMenu1.add(jSeparator1);
        saveDigestMenuItem.setText("Save digest as...");
        saveDigestMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDigestMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(saveDigestMenuItem);
        
        jMenu1.add(jSeparator2);
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        
        jMenu1.add(exitMenuItem);
        
        jMenuBar1.add(jMenu1);
        
        editMenu.setText("Edit");
        copyMenuItem.setText("copy");
        copyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyMenuItemActionPerformed(evt);
            }
        });
        
        editMenu.add(copyMenuItem);
        
        pasteMenuItem.setText("paste");
        pasteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteMenuItemActionPerformed(evt);
            }
        });
        
        editMenu.add(pasteMenuItem);
        
        jMenuBar1.add(editMenu);
        
        setJMenuBar(jMenuBar1);
        
        pack();
    }//GEN-END:initComponents
    
    private void pasteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pasteMenuItemActionPerformed
    }//GEN-LAST:event_pasteMenuItemActionPerformed
    
    private void copyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyMenuItemActionPerformed
        // Inside the anonymous SwingWorker, "this" would mean the worker, so the frame is captured
        // here first as the clipboard owner.
        final java.awt.datatransfer.ClipboardOwner owner = this;
        final SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // The pane's text is read when construct() runs, not at the click, so whatever
                // report is shown at that moment is copied. In HTML style this includes the
                // markup.
                java.awt.datatransfer.StringSelection contents = new java.awt.datatransfer.StringSelection(isotopeEditorPane.getText());
                de.obrebex.PeakQuant.manager.ClipboardManager.setContents(contents, owner);
                return new Object();
            }
        };
        worker.start();
    }//GEN-LAST:event_copyMenuItemActionPerformed
    
    private void saveDigestMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveDigestMenuItemActionPerformed
        // Captured for the same reason as in the copy handler: the frame must be named from
        // outside the anonymous worker to act as the save dialog's parent.
        final java.awt.Container parent = this;
        final SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // Hands the full pane text, including HTML markup when the output style is 0, to
                // Tools.saveHtml, along with the frame and ownLogger.
                de.obrebex.PeakQuant.data.Tools.saveHtml(parent, isotopeEditorPane.getText(), ownLogger);
                return new Object();
            }
        };
        worker.start();
    }//GEN-LAST:event_saveDigestMenuItemActionPerformed
    
    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openMenuItemActionPerformed
        final SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // The chooser and file read run inside the worker's construct(). The worker's
                // returned Object carries no result.
                openFasta();
                return new Object();
            }
        };
        worker.start();
    }//GEN-LAST:event_openMenuItemActionPerformed
    
    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        
        // Empties both the input and the report directly, with no worker, since setting two texts
        // is cheap.
        peptideTextArea.setText("");
        isotopeEditorPane.setText("");
        
    }//GEN-LAST:event_clearButtonActionPerformed
    
    private void isotopeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_isotopeButtonActionPerformed
        final SwingWorker worker = new SwingWorker() {
            public Object construct() {
                isotopeInput();
                return new Object();
            }
        };
        worker.start();
        
    }//GEN-LAST:event_isotopeButtonActionPerformed
    
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Disposes only this internal frame; the rest of the application is not touched.
        this.dispose();
    }//GEN-LAST:event_exitMenuItemActionPerformed
    
    private void digestMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_digestMenuItemActionPerformed
        
        final SwingWorker worker = new SwingWorker() {
            public Object construct() {
                
                
                return new Object();
            }
        };
        worker.start();
    }//GEN-LAST:event_digestMenuItemActionPerformed
    
    /**
     * Created on first use and then kept, so later open dialogs start in the directory the user
     * last browsed.
     */
    private javax.swing.JFileChooser fileChooser;
    
    private void openFasta() {
        if (fileChooser == null) {
            fileChooser = new javax.swing.JFileChooser();
        }
        
        // A new filter is built on each call and replaces the previous one. It offers files with
        // the "fasta" extension, described as "fasta Files".
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("fasta");
        filter.setDescription("fasta Files");
        fileChooser.setFileFilter(filter);
        
        // Blocks until the user picks a file or cancels. For any result other than APPROVE_OPTION
        // nothing else happens, and the text area keeps its old text.
        int returnVal = fileChooser.showOpenDialog(this);
        if(returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            // A one-step progress window: maximum 1, value 0 before the read and 1 after it, then
            // it is disposed.
            de.obrebex.PeakQuant.gui.ProgressFrame progress = new de.obrebex.PeakQuant.gui.ProgressFrame(this, "open fasta file");
            progress.setFirstMaximum(1);
            progress.setFirstValue(0);
            
            java.io.File inputFile = fileChooser.getSelectedFile();
            
            // Replaces the peptide text with the file's contents rather than appending to it. The
            // next isotope run then treats every whitespace-separated token of the file as a
            // peptide.
            peptideTextArea.setText(de.obrebex.PeakQuant.data.Tools.openStringFile(inputFile));
            
            progress.setFirstValue(1);
            //Dispose the window.
            progress.dispose();
        }
    }
    
    private void isotopeInput(){
        // This placeholder stays visible until the final setText replaces it with the finished
        // report.
        isotopeEditorPane.setText("please wait..."); isotopeEditorPane.repaint();
        de.obrebex.PeakQuant.manager.ExtroManager.digestExtro = "";
        StringBuilder isotopeOutputBuffer = new StringBuilder();
        // Line break for plain-text output. The HTML branch below swaps it for "<br>".
        String newLine = "\n\r";
        
        // Output style 0 means HTML. The content type is set before any setText, because
        // JEditorPane picks its editor kit from the content type and would otherwise show the tags
        // as literal text. Any other style shows plain text.
        if (de.obrebex.PeakQuant.data.Properties.getOutputStyle() == 0) {
            isotopeEditorPane.setContentType("text/html");
            newLine = "<br>";
            
            isotopeOutputBuffer.append("<html>");
            
            isotopeOutputBuffer.append("<head>");
            isotopeOutputBuffer.append("<title>Isotope Output</title>");
            isotopeOutputBuffer.append("</head>");
            isotopeOutputBuffer.append("<body>");
        }  else {
            isotopeEditorPane.setContentType("text/plain");
        }
        
        // Intro text goes first, followed by one line break, only when the intro flag is set.
        if (de.obrebex.PeakQuant.data.Properties.isIntroDescription()) {
            isotopeOutputBuffer.append(getIsotopeDescriptionIntro()); isotopeOutputBuffer.append(newLine);
        }
        

        // The timing brackets only the composition work, not the display. For example, a start of
        // 1000 ms and an end of 1250 ms give an elapsed time of 250 ms.
        long startTime = System.currentTimeMillis();

        isotopeOutputBuffer.append(isotopeInput(peptideTextArea.getText()));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        
        // The elapsed time goes into the report only when the extro flag is set, but the log line
        // after this block records it on every run.
        if (de.obrebex.PeakQuant.data.Properties.isExtroDescription()) {
            String extro = null;
            isotopeOutputBuffer.append("isotoping needed " + elapsed + " milliseconds" + newLine);
        }
        ownLogger.logger_info("isotopeInput: isotoping needed " + elapsed + " milliseconds");
        
        // The closing tags match the opening ones written only for style 0, so both checks must
        // stay in step.
        if (de.obrebex.PeakQuant.data.Properties.getOutputStyle() == 0) {
            isotopeOutputBuffer.append("</body>");
            isotopeOutputBuffer.append("</html>");
        }
        
        isotopeEditorPane.setText( isotopeOutputBuffer.toString() );
        // Moves the caret to the start so the pane shows the top of a long report instead of its
        // end.
        isotopeEditorPane.setCaretPosition(0);
        long afterDisplay = System.currentTimeMillis();
        // Measures from the end of the computation to after setText, so the time spent rendering
        // the report is logged apart from the computing time.
        long displayed = afterDisplay - endTime;
        ownLogger.logger_info("isotopeInput: displayTime: " + displayed);
               
    }
    
    /**
     * Builds one result block per peptide. Each block holds the sequence, its monoisotopic-style
     * mass formatted with nfStandard, the composition string, and the distributions returned by
     * calculateAllDistributions(). For example, "PEP TIDE\nGA" yields three blocks: PEP, TIDE and
     * GA. Empty or whitespace-only input returns an empty string.
     */
    private String isotopeInput(String input) {
        StringBuilder sb = new StringBuilder();
        
        // Splits on any CR or LF character. Runs of them, such as "\r\n" or blank lines, produce
        // no empty rows, because StringTokenizer skips consecutive delimiters.
        StringTokenizer rowTokenizer = new StringTokenizer(input, "\n\r");
        
        
        while (rowTokenizer.hasMoreTokens()) {
            String row = rowTokenizer.nextToken();
            // The default delimiters split each row on spaces, tabs and other whitespace, so
            // several peptides can share a line.
            StringTokenizer st = new StringTokenizer(row);
            while (st.hasMoreTokens()) {
                String pep = st.nextToken();
                int pepLength = pep.length();
                // each peptide gets its own composition
                de.obrebex.PeakQuant.data.ElementalComposition pepComp = new de.obrebex.PeakQuant.data.ElementalComposition();
                
                // Each character is looked up as one residue, and its composition is added to the
                // peptide total. Case and non-residue characters are handled only as far as
                // AminoAcidManager.getAminoAcid does.
                for (int j=0; j < pepLength; j++) {
                    de.obrebex.PeakQuant.data.AminoAcid aa = de.obrebex.PeakQuant.manager.AminoAcidManager.getAminoAcid(pep.charAt(j));

                    pepComp.add(aa.getComposition());

                }
                
                // N-terminus group: Hydrogen adds H, N-Acetyl adds C2H3O, N-Formyl adds CHO. With
                // None selected, no branch matches and nothing is added.
                if (hydrogenRadioButton.isSelected()) {
                    pepComp.addH(1);
                } else if (nAcetylRadioButton.isSelected()) {
                    pepComp.addC(2);
                    pepComp.addH(3);
                    pepComp.addO(1);
                } else if (nFormylRadioButton.isSelected()) {
                    pepComp.addC(1);
                    pepComp.addH(1);
                    pepComp.addO(1);
                }
                
                // C-terminus group: Amide adds NH2 and Free Acid adds OH. With None selected,
                // nothing is added. With the defaults, for example, a peptide gets H plus OH,
                // which is H2O, on top of its residues.
                if (amideRadioButton.isSelected()) {
                    pepComp.addH(2);
                    pepComp.addN(1);
                } else if (freeAcidRadioButton.isSelected()) {
                    pepComp.addH(1);
                    pepComp.addO(1);
                }
                
                // The mass and formula are taken after both terminal groups are added, so they
                // already include the selected modifications.
                sb.append(pep + ": " + de.obrebex.PeakQuant.manager.NumberFormatManager.nfStandard.format(pepComp.getMass()) + " " + pepComp.getCompositionString());
                
                sb.append(pepComp.calculateAllDistributions());
                
                // This separator is appended in both output styles. In HTML mode the "<br>" gives
                // the line break, and in plain mode both characters appear in the text.
                sb.append("\n<br>");
            }
        }
        return sb.toString();
    }
    
    
    /**
     * Supplies the text that isotopeInput() places above the results when
     * Properties.isIntroDescription() is true.
     */
    public String getIsotopeDescriptionIntro() {
        StringBuilder intro = new StringBuilder();
        
        return intro.toString();
    }
    
    /**
     * Required by ClipboardOwner. Nothing needs undoing when another owner replaces the copied
     * report, so the body is empty.
     */
    public void lostOwnership(java.awt.datatransfer.Clipboard clipboard, java.awt.datatransfer.Transferable contents) {}
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JRadioButton amideRadioButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JRadioButton cNoneRadioButton;
    /**
     * Groups the Amide, Free Acid and None buttons, so isotopeInput() sees at most one C-terminus
     * choice.
     */
    private javax.swing.ButtonGroup cTerminusButtonGroup;
    private javax.swing.JPanel cTerminusPanel;
    private javax.swing.JButton clearButton;
    private javax.swing.JMenuItem copyMenuItem;
    private javax.swing.JMenuItem digestMenuItem;
    private javax.swing.JPanel digestPanel;
    private javax.swing.JMenu editMenu;
    private javax.swing.JPanel enyzmePanel;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JRadioButton freeAcidRadioButton;
    private javax.swing.JRadioButton hydrogenRadioButton;
    private javax.swing.JButton isotopeButton;
    /**
     * Output pane for the report. Its content type is switched between HTML and plain text on each
     * isotope run.
     */
    private javax.swing.JEditorPane isotopeEditorPane;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton nAcetylRadioButton;
    private javax.swing.JRadioButton nFormylRadioButton;
    private javax.swing.JRadioButton nNoneRadioButton;
    /**
     * Groups the N-Acetyl, N-Formyl, Hydrogen and None buttons, so at most one N-terminus
     * modification applies to each peptide.
     */
    private javax.swing.ButtonGroup nTerminusButtonGroup;
    private javax.swing.JPanel nTerminusPanel;
    private javax.swing.JMenuItem openMenuItem;
    private javax.swing.JMenuItem pasteMenuItem;
    /**
     * Input area holding whitespace-separated peptide sequences. It is filled by typing or by
     * openFasta(), and read by isotopeInput().
     */
    private javax.swing.JTextArea peptideTextArea;
    private javax.swing.JPanel proteinPanel;
    private javax.swing.JMenuItem saveDigestMenuItem;
    // End of variables declaration//GEN-END:variables
    
}
