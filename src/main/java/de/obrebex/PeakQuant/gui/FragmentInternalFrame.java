/*
 * Turns protein sequences into sorted peptide fragment lists, and shows or saves them in one Swing
 * internal frame. Text typed or loaded into the left text area is fragmented in memory by
 * fragmentPeptideFast, which runs the clean, fragment and sort steps one after another on lists
 * and formats each fragment. A FASTA file chosen from the menu is instead streamed through three
 * threads joined by pipes in cleanAndFragment and written to a file beside it with a ".digest"
 * suffix. Both paths read their settings from the static Properties class, reset
 * ExtroManager.fragmentExtro before the run and read it afterwards, and can prepend a settings
 * summary built by getFragmentDescriptionIntro. Menu and button handlers hand their work to a
 * SwingWorker, and copy and save act on the output pane's current text.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.CleanThread;
import de.obrebex.PeakQuant.data.Fragment;
import de.obrebex.PeakQuant.data.FragmentThread;
import de.obrebex.PeakQuant.data.Modification;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.SortThread;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ClipboardManager;
import de.obrebex.PeakQuant.manager.ExtroManager;
import de.obrebex.PeakQuant.manager.ModificationsManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.awt.Container;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * This internal frame controls the fragmentation of a protein data to fragments of the protein.
 */
public class FragmentInternalFrame extends javax.swing.JInternalFrame implements ClipboardOwner {
    /** the logger for this class */
    private static Logger logger = Logger.getLogger(FragmentInternalFrame.class);

    /** the own logger that prepares the strings to be logged */
    private PeakQuant_GUI_logger ownLogger;

    /** the fileChooser */
    private JFileChooser fileChooser;
    
    /**
     * flag for testing purposes
     */
    private final boolean FRAGMENTATIONTEST=true;
    
    /** Creates new form FragmentInternalFrame
      * @param logg the TextArea for the logging output
     */
    public FragmentInternalFrame(javax.swing.JTextArea logg) {
        initComponents();
        
        // Fixed 640 by 480 frame size, set after initComponents so it replaces the size that
        // pack() chose at its end.
        this.setSize(640, 480);
        // Requests an even split of the width between input and output, in place of the fixed 320
        // pixel divider set in initComponents.
        this.jSplitPane1.setDividerLocation(0.5);

        // Wraps the shared log text area together with this class's log4j logger; the save handler
        // passes it on to Tools.saveHtml.
        ownLogger = new PeakQuant_GUI_logger(logg, logger);
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        this.jSplitPane1 = new javax.swing.JSplitPane();
        this.proteinPanel = new javax.swing.JPanel();
        this.enyzmePanel = new javax.swing.JPanel();
        this.jScrollPane1 = new javax.swing.JScrollPane();
        this.peptideTextArea = new javax.swing.JTextArea();
        this.buttonPanel = new javax.swing.JPanel();
        this.fragmentButton = new javax.swing.JButton();
        this.clearButton = new javax.swing.JButton();
        this.fragmentPanel = new javax.swing.JPanel();
        this.jScrollPane2 = new javax.swing.JScrollPane();
        this.fragmentEditorPane = new javax.swing.JEditorPane();
        this.jMenuBar1 = new javax.swing.JMenuBar();
        this.fileMenu = new javax.swing.JMenu();
        this.openMenuItem = new javax.swing.JMenuItem();
        this.fragementMenuItem = new javax.swing.JMenuItem();
        this.jSeparator1 = new javax.swing.JSeparator();
        this.saveFragmentMenuItem = new javax.swing.JMenuItem();
        this.jSeparator2 = new javax.swing.JSeparator();
        this.exitMenuItem = new javax.swing.JMenuItem();
        this.editMenu = new javax.swing.JMenu();
        this.copyMenuItem = new javax.swing.JMenuItem();
        this.pasteMenuItem = new javax.swing.JMenuItem();
        
        this.setTitle("Fragment");
        // The left side holds the protein input and its controls, the right side the fragment
        // output; the one-touch arrows let either side be collapsed.
        this.jSplitPane1.setDividerLocation(320);
        this.jSplitPane1.setOneTouchExpandable(true);
        this.proteinPanel.setLayout(new java.awt.BorderLayout());
        
        // Two-row grid placed at the top of the input side; initComponents adds no components to
        // it.
        this.enyzmePanel.setLayout(new java.awt.GridLayout(2, 1));
        
        this.proteinPanel.add(this.enyzmePanel, java.awt.BorderLayout.NORTH);
        
        // A monospaced font keeps the sequence letters in fixed columns.
        this.peptideTextArea.setFont(new java.awt.Font("Monospaced", 0, 12));
        
        this.jScrollPane1.setViewportView(this.peptideTextArea);
        
        this.proteinPanel.add(this.jScrollPane1, java.awt.BorderLayout.CENTER);
        
        this.fragmentButton.setText("fragment");
        // Each listener only forwards to the matching handler method below, so behaviour changes
        // belong in those methods, not in this generated block.
        this.fragmentButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fragmentButtonActionPerformed(evt);
            }
        });
        
        this.buttonPanel.add(this.fragmentButton);
        
        this.clearButton.setText("clear");
        this.clearButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        
        this.buttonPanel.add(this.clearButton);
        
        this.proteinPanel.add(this.buttonPanel, java.awt.BorderLayout.SOUTH);
        
        this.jSplitPane1.setLeftComponent(this.proteinPanel);
        
        this.fragmentPanel.setLayout(new java.awt.BorderLayout());
        
        // The editor pane shows results as HTML or as plain text, depending on the content type
        // that fragmentInput sets before filling it.
        this.jScrollPane2.setViewportView(this.fragmentEditorPane);
        
        this.fragmentPanel.add(this.jScrollPane2, java.awt.BorderLayout.CENTER);
        
        this.jSplitPane1.setRightComponent(this.fragmentPanel);
        
        this.getContentPane().add(this.jSplitPane1, java.awt.BorderLayout.CENTER);
        
        this.fileMenu.setText("File");
        // Open FASTA loads a file into the input area, while Fragment FASTA below writes its
        // results straight to a file and never shows them in the output pane.
        this.openMenuItem.setText("Open FASTA...");
        this.openMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        
        this.fileMenu.add(this.openMenuItem);
        
        this.fragementMenuItem.setText("Fragment FASTA...");
        this.fragementMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fragementMenuItemActionPerformed(evt);
            }
        });
        
        this.fileMenu.add(this.fragementMenuItem);
        
        this.fileMenu.add(this.jSeparator1);
        
        this.saveFragmentMenuItem.setText("Save fragmentation as...");
        this.saveFragmentMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveFragmentMenuItemActionPerformed(evt);
            }
        });
        
        this.fileMenu.add(this.saveFragmentMenuItem);
        
        this.fileMenu.add(this.jSeparator2);
        
        this.exitMenuItem.setText("Exit");
        this.exitMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        
        this.fileMenu.add(this.exitMenuItem);
        
        this.jMenuBar1.add(this.fileMenu);
        
        this.editMenu.setText("Edit");
        this.copyMenuItem.setText("copy");
        this.copyMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyMenuItemActionPerformed(evt);
            }
        });
        
        this.editMenu.add(this.copyMenuItem);
        
        this.pasteMenuItem.setText("paste");
        this.pasteMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteMenuItemActionPerformed(evt);
            }
        });
        
        this.editMenu.add(this.pasteMenuItem);
        
        this.jMenuBar1.add(this.editMenu);
        
        this.setJMenuBar(this.jMenuBar1);
        
        // pack() sizes the frame from its children; the constructor then overrides that size.
        this.pack();
    }
    // </editor-fold>//GEN-END:initComponents
    
    private void pasteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pasteMenuItemActionPerformed
        
    }//GEN-LAST:event_pasteMenuItemActionPerformed
    
    /**
     * Copies the whole output pane text as a plain string selection, including the HTML markup
     * when the pane holds HTML. Because this frame is named as owner, lostOwnership is called on
     * it when another owner takes the clipboard.
     */
    private void copyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyMenuItemActionPerformed
        ClipboardOwner owner = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                StringSelection contents = new StringSelection(fragmentEditorPane.getText());
                ClipboardManager.setContents(contents, owner);
                // The returned object is a placeholder; nothing in this class reads a worker's
                // result.
                return new Object();
            }
        };
        worker.start();
    }//GEN-LAST:event_copyMenuItemActionPerformed
    
    private void saveFragmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveFragmentMenuItemActionPerformed
        final Container parent = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                // Hands the current output text, with markup when the pane is in HTML mode, to
                // Tools.saveHtml, with this frame as the dialog parent and the frame's own logger
                // for messages.
                Tools.saveHtml(parent, FragmentInternalFrame.this.fragmentEditorPane.getText(), FragmentInternalFrame.this.ownLogger);
                return new Object();
            }
        };
        worker.start();
    }
    
    //GEN-LAST:event_saveFragmentMenuItemActionPerformed
    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openMenuItemActionPerformed
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                // Loads a chosen FASTA file into the input area; no fragmentation happens until
                // the fragment button is pressed.
                FragmentInternalFrame.this.openFasta();
                return new Object();
            }
        };
        worker.start();
    }//GEN-LAST:event_openMenuItemActionPerformed
    
    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        
        // Empties both input and output at once. The output pane keeps whatever content type it
        // was last given until fragmentInput sets it again.
        this.peptideTextArea.setText("");
        this.fragmentEditorPane.setText("");
        
    }//GEN-LAST:event_clearButtonActionPerformed
    
    private void fragmentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fragmentButtonActionPerformed
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                // In-memory fragmentation of the input area, with the formatted result placed in
                // the output pane.
                FragmentInternalFrame.this.fragmentInput();
                return new Object();
            }
        };
        worker.start();
        
    }//GEN-LAST:event_fragmentButtonActionPerformed
    
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Disposes only this internal frame.
        this.dispose();
    }//GEN-LAST:event_exitMenuItemActionPerformed
    
    private void fragementMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fragementMenuItemActionPerformed
        
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                // Results of this action go to a file next to the chosen input, not to the output
                // pane.
                FragmentInternalFrame.this.fragmentFasta();
                return new Object();
            }
        };
        worker.start();
    }//GEN-LAST:event_fragementMenuItemActionPerformed
    
    /** Opens a fasta file to the peptideTextArea. */
    private void openFasta() {
        // The chooser is created once and kept, so openFasta and fragmentFasta share it and the
        // dialog reopens in the last folder used.
        if (this.fileChooser == null) {
            this.fileChooser = new JFileChooser();
        }
        // A fresh fasta-extension filter is built on every call and replaces the one the chooser
        // held.
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("fasta");
        filter.setDescription("fasta Files");
        this.fileChooser.setFileFilter(filter);
        
        // Cancelling or closing the dialog leaves the input area untouched.
        int returnVal = this.fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // One-step progress: the value goes from 0 to 1 around the read, and the frame is
            // disposed afterwards even when the read failed, because the exception is caught
            // before that point.
            ProgressFrame progressInternal = new ProgressFrame(this, "open fasta file");
            progressInternal.setFirstMaximum(1);
            progressInternal.setFirstValue(0);
            File inputFile = fileChooser.getSelectedFile();
            
            try {
                // The whole file content replaces the input text.
                peptideTextArea.setText(Tools.openStringFile(inputFile));
            } catch (Exception e) {
                // Any exception, checked or unchecked, ends in an error dialog naming the file
                // path.
                JOptionPane.showMessageDialog(null, "Could not open fasta file " + inputFile.getPath() + " \n" + e.toString(), "ERROR: Exception", JOptionPane.ERROR_MESSAGE);
            }
            
            progressInternal.setFirstValue(1);
            progressInternal.dispose();
        }
    }
    
    /** Opens a fasta file and fragments it directly to a ...fasta.digest file. */
    private void fragmentFasta() {
        if (this.fileChooser == null) {
            this.fileChooser = new JFileChooser();
        }
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("fasta");
        filter.setDescription("fasta Files");
        this.fileChooser.setFileFilter(filter);
        
        int returnVal = this.fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Line break for the intro and extro text: "<br>" for output style 0, otherwise a
            // newline followed by a carriage return.
            String newLine = "\n\r";
            if (Properties.getOutputStyle() == 0) {
                newLine = "<br>";
            }
            File inputFile = fileChooser.getSelectedFile();
            
            try {
                // Reset before the run so that the extro read after cleanAndFragment comes from
                // this fragmentation only.
                ExtroManager.fragmentExtro = "";
                // the reader and writer that read from and write to the files
                FileReader fr = new FileReader(inputFile);
                // The output file sits next to the input; for /data/p.fasta it is
                // /data/p.fasta.digest, and an existing file of that name is overwritten.
                FileWriter fw = new FileWriter(inputFile.getPath() + ".digest");
                // The intro is written before the fragment lines. Unlike fragmentInput, no html or
                // body tags surround the file content, even in style 0.
                if (Properties.isIntroDescription()) {
                    fw.write(getFragmentDescriptionIntro());
                    fw.write(newLine);
                }
                // The timing spans cleanAndFragment, which returns only after the whole sorted
                // stream has been copied into fw, so it covers the work of all three threads.
                long startTime = System.currentTimeMillis();
                // do the actual fragmentation
                cleanAndFragment(fr, fw);
                long duration = System.currentTimeMillis() - startTime;
                // When extro output is on, the extro text (if non-null) follows a line break, and
                // the duration line always ends the file.
                if (Properties.isExtroDescription()) {
                    String extro = ExtroManager.fragmentExtro;
                    if (extro != null) {
                        fw.write(newLine);
                        fw.write(extro);
                    }
                    fw.write("fragmentation needed " + duration + " milliseconds" + newLine);
                }
                
                // close all readers and writers
                fr.close();
                // cleanAndFragment flushes its own BufferedWriter but never closes fw, so this
                // close is what completes the file.
                fw.flush();
                fw.close();
            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before IOException because it is a subclass;
                // both lead to an error dialog and no further writing.
                JOptionPane.showMessageDialog(null, "Could not fragment fasta file " + inputFile.getPath() + " \n" + e.toString(), "ERROR: FileNotFoundException", JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, "Could not fragment fasta file " + inputFile.getPath() + " \n" + e.toString(), "ERROR: Exception", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /** Fragments the input that is in the peptideTextArea. */
    private void fragmentInput() {
        // clear the fragmentEditorPane
        this.fragmentEditorPane.setText("");
        
        // Reset so that the extro appended below holds only text produced by this call.
        ExtroManager.fragmentExtro = "";
        // The measured time covers only fragmentPeptideFast, not the building of the header, intro
        // and wrapper around its result.
        long startTime = System.currentTimeMillis();
        String fragmentList = null;
        // With peptide display switched off this string is empty, and only the intro and extro
        // parts appear.
        fragmentList = this.fragmentPeptideFast(this.peptideTextArea.getText());
        long duration = System.currentTimeMillis() - startTime;
        String newLine = "\n\r";
        StringBuilder outputBuffer = new StringBuilder();
        // display html-tags and main-elements at the fragment output
        if (Properties.getOutputStyle() == 0) {
            newLine = "<br>";
            outputBuffer.append("<html>");
            outputBuffer.append("<head>");
            outputBuffer.append("<title>Fragmentation Output</title>");
            outputBuffer.append("</head>");
            outputBuffer.append("<body>");
        }
        if (Properties.isIntroDescription()) {
            outputBuffer.append(getFragmentDescriptionIntro());
            outputBuffer.append(newLine);
        }
        outputBuffer.append(fragmentList);
        if (Properties.isExtroDescription()) {
            String extro = ExtroManager.fragmentExtro;
            if (extro != null) {
                outputBuffer.append(newLine);
                outputBuffer.append(extro);
            }
            // For example, a 42 ms run adds "fragmentation needed 42 milliseconds" followed by the
            // line break.
            outputBuffer.append("fragmentation needed " + duration + " milliseconds" + newLine);
        }
        // display html-tags and main-elements at the fragment output
        if (Properties.getOutputStyle() == 0) {
            outputBuffer.append("</body>");
            outputBuffer.append("</html>");
            // The content type is set before setText because JEditorPane parses the text with the
            // editor kit chosen by the current type; in the reverse order HTML would show as raw
            // tags, or plain text would be parsed as HTML.
            this.fragmentEditorPane.setContentType("text/html");
        } else {
            this.fragmentEditorPane.setContentType("text/plain");
        }
        // set the text to the fragmentEditorPane and move it to the top
        this.fragmentEditorPane.setText(outputBuffer.toString());
        // Moves the caret, and with it the visible area, to the start of the new text.
        this.fragmentEditorPane.setCaretPosition(0);
    }
    
    /**
     * This method does the actual fragmentation of a single peptide.
     * The input is the peptide.
     * The output depends on the way the chosen way the output should be
     * displayed.
     */
    public String fragmentPeptide(String peptide) {
        // Streaming counterpart of fragmentPeptideFast. The string goes through the same piped
        // clean, fragment and sort threads used for files, and the lines written by the sort step,
        // with empty lines dropped, come back as the result.
        StringReader sr = new StringReader(peptide);
        StringWriter sw = new StringWriter();
        try {
            cleanAndFragment(sr, sw);
        } catch (IOException e) {
            // On an IOException an error dialog is shown, and whatever text was written before the
            // failure is still returned.
            JOptionPane.showMessageDialog(null, "Could not fragment input\n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
        }
        return sw.toString();
    }
    
    /**
     * The faster implementation of this "fragmentPeptide()".
     * This method does the actual fragmentation of a single peptide.
     * The input is the peptide.
     * The output depends on the way the chosen way the output should be
     * displayed.
     */
    public String fragmentPeptideFast(String instr) {
        // Same clean, fragment and sort order as the piped path, but each step takes the whole
        // previous list in the calling thread, and no CounterFrame is involved.
        ArrayList<String> cleanedArrayList = CleanThread.runFast(instr);
        FragmentThread ft = new FragmentThread();
        ArrayList<Fragment> fragmentedArrayList = ft.runFast(cleanedArrayList);
        SortThread st = new SortThread();
        ArrayList<Fragment> sortedArrayList = st.runFast(fragmentedArrayList);
        
        StringBuilder result = new StringBuilder();
        // With peptide display off no fragment is formatted and an empty string is returned,
        // although all three steps have already run.
        if (Properties.isPeptideDisplay() == true) {
            int gL = sortedArrayList.size();
            // Settings are read once before the loop, so every fragment of one call is formatted
            // with the same values.
            byte style = Properties.getOutputStyle();
            int modStyle = Properties.getDisplayType();
            boolean numberFormat = Properties.isUseNumberFormatting();
            String mhVal = "";
            // Sign shown before the charge: MH value 0 gives "+", 2 gives "-", and any other
            // value, such as 1 for [M], gives an empty string. So with value 0 a doubly charged
            // fragment ends in "[+2]".
            switch (Properties.getMHValue()) {
                case 0:
                    mhVal = "+";
                    break;
                case 2:
                    mhVal = "-";
                    break;
                default:
                    
            }
            Fragment currFragment = null;
            for (int i = 0; i < gL; i++) {
                // Fragments are appended in the order the sort step returned them.
                currFragment = (Fragment) sortedArrayList.get(i);
                result.append(this.formatFragment(currFragment, style, modStyle, numberFormat, mhVal));
            }
        }
        return result.toString();
    }
    
    /**
     * This method formats a fragment for a specific outputStyle.
     * The format depends on the output style.
     * @param fragment the fragment which is to be formatted
     */
    private String formatFragment(Fragment fragment, byte outputStyle, int modifyStyle, boolean numberly, String mhVal) {
        // Builds one output line for one fragment; the caller passes the settings in so they are
        // not read again per fragment.
        StringBuilder result = new StringBuilder();
        
        // Mass column: with number formatting on, style 0 uses nfStandard and style 1 uses nfDTA,
        // and any other style prints no mass. With formatting off, the raw double is appended for
        // every style except 2.
        if (numberly == true) {
            if (outputStyle == 0) {
                result.append(NumberFormatManager.nfStandard.format(fragment.getMass()));
            } else if (outputStyle == 1) {
                result.append(NumberFormatManager.nfDTA.format(fragment.getMass()));
            }
        } else if (outputStyle != 2) {
            result.append(fragment.getMass());
        }
        // Style 0 builds one HTML line: the mass, a tab, the sequence marked up according to
        // modifyStyle, a tab, then the ion type with its index as a blue subscript and the signed
        // charge as a green superscript, such as b<sub>3</sub> ion and [+1].
        if (outputStyle == 0) {
            result.append('\t');
            result.append(fragment.getHTMLSequence(modifyStyle));
            result.append('\t');
            result.append("<font size=\"-1\" color=\"#0000FF\">[");
            result.append(fragment.getIonType());
            result.append("<sub>");
            result.append(fragment.getIndex());
            result.append("</sub> ion]");
            result.append("</font>");
            result.append("<font size=\"-1\" color=\"#00FF00\"><sup>[");
            result.append(mhVal);
            result.append(fragment.getChargeState());
            result.append("]</sup></font>");
            result.append("\n\r<br>\n\r");
        } else if (outputStyle == 1) {
            result.append(' ');
            result.append(fragment.getCount());
            result.append("\n");
        } // only sequence
        else {
            // Any other style, including 2, ends with the plain sequence. For style 2 no mass
            // comes before it, but for another value such as 3 with formatting off, the raw mass
            // comes directly before the sequence with no separator.
            result.append(fragment.getSequence());
            result.append("\n");
        }
        return result.toString();
    }
    
    /**
     * This method calls the method "clean()" and uses it's output as input
     * of the method "fragment()".
     * Also this method calls the method "sort()" and uses the output
     * of the method "fragment()" as it's input.
     * At the end the result is written to the fileWriter.
     *
     * @param fileReader a FileReader that leads to the origin protein file
     * @param fileWriter a FileWriter that leads to the destination protein-fragment file
     */
    private void cleanAndFragment(Reader fileReader, Writer fileWriter) throws IOException {
        // One counter window is shared by the cleaning and fragmenting stages and disposed once
        // the copy below is done; its labels and 1000L are passed as they are.
        CounterFrame counterFrame = new CounterFrame(this, "peptides", "fragments", 1000L);
        
        // The three calls only wire up the chain and start each thread, returning at once. The
        // stages then run at the same time, each reading what the previous one writes into its
        // pipe.
        Reader in = clean(fileReader, counterFrame);
        in = fragment(in, counterFrame);
        in = sort(in);
        
        // copy characters from in, the reader for the sorted fragments
        BufferedReader br = new BufferedReader(in);
        // use a BufferedWriter for faster writing
        BufferedWriter bw = new BufferedWriter(fileWriter);
        String line = null;
        
        // copy all lines from br to bw, but not the empty ones
        while ((line = br.readLine()) != null) {
            // Lines of length zero are skipped, and each kept line ends with
            // BufferedWriter.newLine, the platform line separator, not the newLine strings used by
            // the callers.
            if (line.length() > 0) {
                bw.write(line, 0, line.length());
                bw.newLine();
            }
        }
        
        // Flushed but not closed, so the caller's Writer stays open for the extro text and must be
        // closed by the caller.
        bw.flush();
        
        counterFrame.dispose();
    }
    
    private Reader sort(Reader in) throws IOException {
        // Each of the three helpers follows one pattern: wrap the incoming reader, create a
        // connected pipe, hand its writing end to a new thread and return its reading end. The
        // producer needs its own thread because a piped writer blocks when the pipe buffer is full
        // until the reading side drains it.
        BufferedReader src = new BufferedReader(in);
        
        PipedWriter pw = new PipedWriter();
        PipedReader pr = new PipedReader(pw);
        PrintWriter pwriter = new PrintWriter(pw);
        
        SortThread st = new SortThread(pwriter, src);
        // Started before the reader is returned, so that sorted output can flow while
        // cleanAndFragment reads from the pipe.
        st.start();
        
        return pr;
    }
    
    private Reader fragment(Reader in, CounterFrame counterFrame) throws IOException {
        BufferedReader src = new BufferedReader(in);
        
        PipedWriter pw = new PipedWriter();
        PipedReader pr = new PipedReader(pw);
        PrintWriter pwriter = new PrintWriter(pw);
        
        // The fragment stage gets the counter window, which the cleaning thread does not.
        FragmentThread fThread = new FragmentThread(pwriter, src, counterFrame);
        fThread.start();

        return pr;
    }
    
    private Reader clean(Reader fileReader, CounterFrame counterFrame) throws IOException {
        // First stage of the chain, reading the caller's raw input.
        BufferedReader src = new BufferedReader(fileReader);
        
        PipedWriter pw = new PipedWriter();
        PipedReader pr = new PipedReader(pw);
        PrintWriter pwriter = new PrintWriter(pw);
        
        CleanThread cThread = new CleanThread(pwriter, src);
        cThread.start();
        
        return pr;
    }
    
    /**
     * This method creates the string that describes all settings of the current fragmentation that are in use.
     */
    private String getFragmentDescriptionIntro() {
        // The line break is "<br>" for style 0 and a plain newline otherwise.
        String newLine = "<br>";
        byte outputStyle = Properties.getOutputStyle();
        if (outputStyle != 0) {
            newLine = "\n";
        }
        StringBuilder intro = new StringBuilder();
        
        // The first line joins direction and key, for example "sort fragments descending by size".
        if (Properties.isSortAscending()) {
            intro.append("sort fragments ascending ");
        } else {
            intro.append("sort fragments descending ");
        }
        
        if (Properties.isSortBySize()) {
            intro.append("by size" + newLine);
        } else {
            intro.append("by appearance" + newLine);
        }
        
        if (Properties.isAverage()) {
            intro.append("average mass is used for calculations" + newLine);
        } else {
            intro.append("monoisotopic mass is used for calculations" + newLine);
        }
        
        if (Properties.isDiscardLowMasses()) {
            intro.append("masses smaller or equal than " + Properties.getDiscardLowMass() + " are discarded" + newLine);
        } else {
            intro.append("no small masses are discarded" + newLine);
        }
        if (Properties.isDiscardHighMasses()) {
            intro.append("masses greater or equal than " + Properties.getDiscardHighMass() + " are discarded" + newLine);
        } else {
            intro.append("no high masses are discarded" + newLine);
        }
        
        // Only MH values 0, 1 and 2 produce a mass line; any other value adds none.
        byte massValue = Properties.getMHValue();
        if (massValue == 0) {
            intro.append("fragment masses are [M+H]" + newLine);
        } else if (massValue == 1) {
            intro.append("fragment masses are [M]" + newLine);
        } else if (massValue == 2) {
            intro.append("fragment masses are [M-H]" + newLine);
        }
        
        //check, which charge states are selected
        boolean[] chargeArray = {Properties.isChargeState1(), Properties.isChargeState2(), Properties.isChargeState3(), Properties.isChargeState4(), Properties.isChargeState5(), Properties.isChargeState6(), Properties.isChargeState7(), Properties.isChargeState8(), Properties.isChargeState9(), Properties.isChargeState10()};
        // Index i stands for charge i + 1, so with charges 1 and 3 selected the line reads
        // "selected charge state(s): 1 3 "; with none selected only the label remains.
        intro.append("selected charge state(s): ");
        for (int i = 0; i < chargeArray.length; i++) {
            if (chargeArray[i] == true) {
                intro.append("" + (i + 1) + " ");
            }
        }
        // The [M] note is added on the same line as the charge list.
        if (massValue == 1) {
            intro.append("; due to the selection of [M] are multiple charged fragments not possible");
        }
        intro.append(newLine);
        
        StringBuilder modifications = new StringBuilder("selected modifications: ");
        
        boolean modificationSelected = false;
        Modification current = null;
        // first print the selected modifications
        int displayType = Properties.getDisplayType();
        int modSize = ModificationsManager.modificationsTable.size();
        // Walks the shared modifications table and lists only those entries whose primary
        // selection is set.
        for (int i = 0; i < modSize; i++) {
            current = (Modification) ModificationsManager.modificationsTable.get(i);
            
            if (current.isSelectedPrimary() == true) {
                modificationSelected = true;
                modifications.append(current.getFullName());
                if (outputStyle == 0) {
                    modifications.append("<font size=\"-1\" color=\"#FF0000\">");
                }
                modifications.append('[');
                // displayType picks what goes inside the brackets after the full name: 0 leaves
                // them empty, 1 the composition, 2 the full name again, 3 the code name, and any
                // other value the composition.
                switch (displayType) {
                    case 0:
                        break;
                    case 1:
                        modifications.append(current.getComposition());
                        break;
                    case 2:
                        modifications.append(current.getFullName());
                        break;
                    case 3:
                        modifications.append(current.getCodeName());
                        break;
                    default:
                        modifications.append(current.getComposition());
                }
                modifications.append(']');
                // In style 0 the bracket part is red and entries are separated by ";&nbsp;" so the
                // space survives in HTML; otherwise they are separated by "; ". Either way a
                // separator also follows the last entry.
                if (outputStyle == 0) {
                    modifications.append("</font>");
                    modifications.append(";&nbsp;");
                } else {
                    modifications.append("; ");
                }
            }
        }
        // Modification lines appear only when at least one is selected. The complete or partial
        // sentence and the termini sentence end up on one line after the list.
        if (modificationSelected == true) {
            intro.append(modifications + newLine);
            if (Properties.isCompleteModification()) {
                intro.append("the peptide is completely modified, ");
                if (Properties.isMultipleModifications()) {
                    intro.append("allowing multiple modifications per site; ");
                } else {
                    intro.append("with at most one modification per site; ");
                }
            } else {
                intro.append("all partial modifications are displayed, ");
                if (Properties.isMultipleModifications()) {
                    intro.append("allowing multiple modifications per site; ");
                } else {
                    intro.append("with at most one modification per site; ");
                }
            }
            if (Properties.isModifyAllPeptideTermina()) {
                intro.append("all peptide termina are modified" + newLine);
            } else {
                intro.append("only the protein termina are modified" + newLine);
            }
        } else {
            intro.append("no modifications are selected" + newLine);
        }
        
        //now do the aType-Ions
        if (Properties.isShowAIons() || Properties.isShowAStarIons() || Properties.isShowACircleIons() || Properties.isShowAPlusPlusIons()) {
            intro.append("show ");
            if (Properties.isShowAIons()) {
                intro.append("a ");
            }
            if (Properties.isShowAStarIons()) {
                intro.append("a* ");
            }
            if (Properties.isShowACircleIons()) {
                intro.append("a\u00b0 ");
            }
            if (Properties.isShowAPlusPlusIons()) {
                intro.append("a++ ");
            }
            intro.append("ions" + newLine);
        }
        
        //now do the bType-Ions
        if (Properties.isShowBIons() || Properties.isShowBStarIons() || Properties.isShowBCircleIons() || Properties.isShowBPlusCircleIons() || Properties.isShowBPlusPlusIons()) {
            intro.append("show ");
            if (Properties.isShowBIons()) {
                intro.append("b ");
            }
            if (Properties.isShowBStarIons()) {
                intro.append("b* ");
            }
            if (Properties.isShowBCircleIons()) {
                intro.append("b\u00b0 ");
            }
            if (Properties.isShowBPlusCircleIons()) {
                intro.append("b+\u00b0 ");
            }
            if (Properties.isShowBPlusPlusIons()) {
                intro.append("b++ ");
            }
            intro.append("ions" + newLine);
        }
        
        //now do the yType-Ions
        if (Properties.isShowYIons() || Properties.isShowYStarIons() || Properties.isShowYCircleIons() || Properties.isShowYPlusPlusIons() || Properties.isShowYCapitalIons()) {
            intro.append("show ");
            if (Properties.isShowYIons()) {
                intro.append("y ");
            }
            if (Properties.isShowYStarIons()) {
                intro.append("y* ");
            }
            if (Properties.isShowYCircleIons()) {
                intro.append("y\u00b0 ");
            }
            if (Properties.isShowYPlusPlusIons()) {
                intro.append("y++ ");
            }
            if (Properties.isShowYCapitalIons()) {
                intro.append("Y ");
            }
            intro.append("ions" + newLine);
        }
        
        //finally Immonium-, cType-, xType- and zType-Ions: 
        if (Properties.isShowImmoniumIons() || Properties.isShowCIons() || Properties.isShowXIons() || Properties.isShowZIons()) {
            intro.append("show ");
            if (Properties.isShowImmoniumIons()) {
                intro.append("i ");
            }
            if (Properties.isShowCIons()) {
                intro.append("c ");
            }
            if (Properties.isShowXIons()) {
                intro.append("x ");
            }
            if (Properties.isShowZIons()) {
                intro.append("z ");
            }
            intro.append("ions" + newLine);
        }
        
        //n-terminus first
        if (Properties.isShowNTermFirstIon()) {
            // The four combinations of the first and last n-terminal ion flags map to four
            // sentences; the c-terminal block below works the same way.
            if (Properties.isShowNTermLastIon()) {
                intro.append("the first and the last n-terminal ions are displayed" + newLine);
            } else {
                intro.append("the first but not the last n-terminal ion is displayed" + newLine);
            }
        } else {
            if (Properties.isShowNTermLastIon()) {
                intro.append("the last but not the first n-terminal ion is displayed" + newLine);
            } else {
                intro.append("neither the first nor the last n-terminal ion are displayed" + newLine);
            }
        }
        
        //c-terminus next
        if (Properties.isShowCTermFirstIon()) {
            if (Properties.isShowCTermLastIon()) {
                intro.append("the first and the last c-terminal ions are displayed" + newLine);
            } else {
                intro.append("the first but not the last c-terminal ion is displayed" + newLine);
            }
        } else {
            if (Properties.isShowCTermLastIon()) {
                intro.append("the last but not the first c-terminal ion is displayed" + newLine);
            } else {
                intro.append("neither the first nor the last c-terminal ion are displayed" + newLine);
            }
        }
        
        // The text ends with a line break after the c-terminal sentence, and the callers append
        // their own break after it.
        return intro.toString();
    }
    
    /**
     * Required by ClipboardOwner; this frame keeps no clipboard state, so nothing happens when
     * another owner replaces the content.
     */
    public void lostOwnership(Clipboard aClipboard, Transferable aContents) {
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton clearButton;
    private javax.swing.JMenuItem copyMenuItem;
    private javax.swing.JMenu editMenu;
    /**
     * Panel at the top of the input side, laid out as a two-row grid and left empty by
     * initComponents.
     */
    private javax.swing.JPanel enyzmePanel;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    /**
     * Menu item that starts fragmentFasta.
     */
    private javax.swing.JMenuItem fragementMenuItem;
    private javax.swing.JButton fragmentButton;
    /**
     * Output pane whose text copy and save act on; fragmentInput fills it and sets its content
     * type.
     */
    private javax.swing.JEditorPane fragmentEditorPane;
    private javax.swing.JPanel fragmentPanel;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JMenuItem openMenuItem;
    private javax.swing.JMenuItem pasteMenuItem;
    /**
     * Input text that fragmentInput reads and openFasta fills.
     */
    private javax.swing.JTextArea peptideTextArea;
    private javax.swing.JPanel proteinPanel;
    private javax.swing.JMenuItem saveFragmentMenuItem;
    // End of variables declaration//GEN-END:variables
    
}
