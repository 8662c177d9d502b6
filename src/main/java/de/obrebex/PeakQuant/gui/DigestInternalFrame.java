/*
 * Provides an internal window in which protein sequences are digested with the enzyme chosen in
 * the toolbar. The sequences can be typed, pasted or loaded from a FASTA file, and the peptide
 * list is either shown in a read-only pane or written to a new file next to a chosen FASTA file.
 * digestFasta, digestInput and digestFastaFor15NCalc all go through cleanAndDigest, which chains
 * clean, digest and sort stages, each on its own thread and linked by character pipes, and copies
 * the non-empty lines of the last stage to the caller's writer. Output style and the intro and
 * extro switches come from the static Properties. The extro text is passed through the static
 * ExtroManager.digestExtro field, which digestFasta and digestInput clear before digesting. Style
 * 0 wraps the result in HTML with <br> breaks; other styles give plain text.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.CleanThread;
import de.obrebex.PeakQuant.data.DigestThread;
import de.obrebex.PeakQuant.data.Modification;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.SortThread;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ClipboardManager;
import de.obrebex.PeakQuant.manager.EnzymeManager;
import de.obrebex.PeakQuant.manager.ExtroManager;
import de.obrebex.PeakQuant.manager.ModificationsManager;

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
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * The digestion tool. Proteins can be cut due chosen enzymes, afterwards a mass
 * can be calculated.
 */

public class DigestInternalFrame extends javax.swing.JInternalFrame implements ClipboardOwner {
    /**
     * Class-wide log4j logger; the constructor wraps it together with the main text area in
     * ownLogger.
     */
    private static Logger logger = Logger.getLogger(DigestInternalFrame.class);
    /**
     * Logs both to log4j and to the text area passed to the first constructor; it stays null when
     * the boolean constructor is used.
     */
    private PeakQuant_GUI_logger ownLogger;
    /**
     * Created on first use and then shared by openFasta and digestFasta, so the directory last
     * browsed in one dialog is where the other one opens.
     */
    private JFileChooser fileChooser;

    /** Creates a new instance of DigestInternalFrame */
    public DigestInternalFrame(JTextArea loc_Textarea) {
        super();
        // Must exist before the handlers run, since openFasta, digestFasta, digestInput and the
        // save action report through it.
        ownLogger = new PeakQuant_GUI_logger(loc_Textarea, logger);
        // Builds every component first; the lines below dereference jSplitPane1, enzymeComboBox
        // and enzymeDescriptionLabel, which are null until this call.
        initComponents();
        // Runs after the pack() at the end of initComponents, so this fixed 640 by 480 size
        // replaces the packed preferred size.
        setSize(640, 480);
        // The proportional value replaces the fixed 320 pixel divider set in initComponents.
        jSplitPane1.setDividerLocation(0.5);
        // The model comes from EnzymeManager, so the list offered here is whatever enzymes that
        // manager holds, not a list kept in this frame.
        enzymeComboBox.setModel(EnzymeManager.getEnzymeComboBoxModel(ownLogger));
        // Replaces the placeholder label text from initComponents with the description of the
        // enzyme currently set in EnzymeManager.
        enzymeDescriptionLabel.setText(EnzymeManager.getEnzymeDescription());
    }

    /**
     * Builds no components and sets neither ownLogger nor fileChooser, so on such an instance only
     * members that touch none of them, such as digestFastaFor15NCalc, newDigest and
     * getDigestDescriptionIntro, can be called.
     */
    public DigestInternalFrame(boolean forFindPairs) {

    }

    /**
     * Creates every Swing component, lays them out and wires each button, combo box and menu item
     * to its handler method. The toolbar goes north and the split pane goes in the centre, with
     * the input side on the left and the read-only result pane on the right.
     */
    private void initComponents() {// GEN-BEGIN:initComponents
        jToolBar1 = new javax.swing.JToolBar();
        enzymeComboBox = new javax.swing.JComboBox<Object>();
        enzymeDescriptionLabel = new javax.swing.JLabel();
        fragmentCheckBox = new javax.swing.JCheckBox();
        jSplitPane1 = new javax.swing.JSplitPane();
        proteinPanel = new javax.swing.JPanel();
        enyzmePanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        proteinTextArea = new javax.swing.JTextArea();
        buttonPanel = new javax.swing.JPanel();
        digestButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();
        digestPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        digestEditorPane = new javax.swing.JEditorPane();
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

        setTitle("Digest");
        // Every selection change goes straight to enzymeComboBoxActionPerformed, which updates the
        // shared enzyme settings in EnzymeManager.
        enzymeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enzymeComboBoxActionPerformed(evt);
            }
        });

        jToolBar1.add(enzymeComboBox);

        enzymeDescriptionLabel.setText("cleavages pEx cTerm");
        jToolBar1.add(enzymeDescriptionLabel);

        fragmentCheckBox.setText("induce fragmentation");
        fragmentCheckBox.setEnabled(false);
        jToolBar1.add(fragmentCheckBox);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jSplitPane1.setDividerLocation(320);
        jSplitPane1.setOneTouchExpandable(true);
        proteinPanel.setLayout(new java.awt.BorderLayout());

        enyzmePanel.setLayout(new java.awt.GridLayout(2, 1));

        proteinPanel.add(enyzmePanel, java.awt.BorderLayout.NORTH);

        // A fixed-width font keeps residues of pasted sequences lined up in columns.
        proteinTextArea.setFont(new java.awt.Font("Monospaced", 0, 12));
        jScrollPane1.setViewportView(proteinTextArea);

        proteinPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        digestButton.setText("digest");
        digestButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                digestButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(digestButton);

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

        // The result pane is only written by digestInput and clearButtonActionPerformed; users can
        // select and copy from it but cannot edit it.
        digestEditorPane.setEditable(false);
        jScrollPane2.setViewportView(digestEditorPane);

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

        // Sizes the frame to its preferred size; the constructor then overrides this with setSize.
        pack();
    }// GEN-END:initComponents

    private void pasteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_pasteMenuItemActionPerformed
    }// GEN-LAST:event_pasteMenuItemActionPerformed

    private void copyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_copyMenuItemActionPerformed
        // Captured because inside the anonymous SwingWorker below, this would refer to the worker
        // rather than to the frame that must be registered as clipboard owner.
        final ClipboardOwner owner = this;
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // When the pane holds text/html content, getText returns the HTML markup, so the
                // clipboard receives tags rather than the rendered text.
                StringSelection contents = new StringSelection(digestEditorPane.getText());
                ClipboardManager.setContents(contents, owner);
                return new Object();
            }
        };
        worker.start();
    }// GEN-LAST:event_copyMenuItemActionPerformed

    private void saveDigestMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_saveDigestMenuItemActionPerformed
        // Same reason as in the copy action: the frame, not the worker, must be passed to
        // Tools.saveHtml as the dialog parent.
        final Container parent = this;
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // Saves the whole pane text, which is HTML markup or plain text depending on the
                // content type digestInput last set.
                Tools.saveHtml(parent, digestEditorPane.getText(), ownLogger);
                return new Object();
            }
        };
        worker.start();
    }// GEN-LAST:event_saveDigestMenuItemActionPerformed

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_openMenuItemActionPerformed
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // The file dialog and loading run inside the worker; the returned Object only
                // satisfies construct and carries no result.
                openFasta();
                return new Object();
            }
        };
        worker.start();
    }// GEN-LAST:event_openMenuItemActionPerformed

    private void enzymeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_enzymeComboBoxActionPerformed
        // Updates the enzyme settings held by EnzymeManager, keyed by the selected item's
        // toString, so every later digestion in any frame uses this enzyme.
        EnzymeManager.setEnzymeValues(((JComboBox) evt.getSource()).getSelectedItem().toString());
        enzymeDescriptionLabel.setText(EnzymeManager.getEnzymeDescription());
    }// GEN-LAST:event_enzymeComboBoxActionPerformed

    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_clearButtonActionPerformed
        // Only the two text components are cleared; the enzyme selection and the shared Properties
        // stay as they are.
        proteinTextArea.setText("");
        digestEditorPane.setText("");
    }// GEN-LAST:event_clearButtonActionPerformed

    private void digestButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_digestButtonActionPerformed
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // Digests the text area contents; digestInput itself fills the result pane, so the
                // worker's return value is not used.
                digestInput();
                return new Object();
            }
        };
        worker.start();

    }// GEN-LAST:event_digestButtonActionPerformed

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_exitMenuItemActionPerformed
        // Closes only this internal frame, not the application.
        dispose();
    }// GEN-LAST:event_exitMenuItemActionPerformed

    private void digestMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_digestMenuItemActionPerformed
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                // Writes the digest to a file next to the chosen FASTA file instead of showing it
                // in the pane.
                digestFasta();
                return new Object();
            }
        };
        worker.start();
    }// GEN-LAST:event_digestMenuItemActionPerformed

    /** shows a file chooser and loads the chosen fasta file into the protein text area */

    private void openFasta() {

        // Lazily created so one chooser, and its current directory, is reused across calls.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        // A new filter object is set on every call, so only files with the fasta extension are
        // offered by default.
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("fasta");
        filter.setDescription("fasta Files");
        fileChooser.setFileFilter(filter);

        // Nothing happens if the user cancels or the dialog fails; only APPROVE_OPTION loads a
        // file.
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The progress frame has a single step, from 0 to 1, because the whole file is read in
            // one call rather than line by line.
            ProgressFrame progress = new ProgressFrame(this, "open fasta file");
            progress.setFirstMaximum(1);
            progress.setFirstValue(0);
            File inputFile = fileChooser.getSelectedFile();
            // Replaces any text already in the area with the file contents.
            proteinTextArea.setText(Tools.openStringFile(inputFile));
            progress.setFirstValue(1);
            progress.dispose();
        }
    }

    /** Digests single fastafiles. Asks for fastafile and creates a digested file */
    private void digestFasta() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("fasta");
        filter.setDescription("fasta Files");
        fileChooser.setFileFilter(filter);

        // Reuses the same chooser and fasta filter as openFasta.
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File inputFile = fileChooser.getSelectedFile();

            try {
                // Cleared so extro text left from an earlier run is not written into this file.
                ExtroManager.digestExtro = "";
                // The output name is the full input path plus a suffix, so "/data/a.fasta" becomes
                // "/data/a.fasta_digest.html" for style 0 or any style other than 1 and 2,
                // "/data/a.fasta.digest" for style 1, and "/data/a.fasta_digest.txt" for style 2.
                String fileExtension = "_digest.html";

                if (Properties.getOutputStyle() == 1) {
                    fileExtension = ".digest";
                } else if (Properties.getOutputStyle() == 2) {
                    fileExtension = "_digest.txt";
                }

                FileReader fr = new FileReader(inputFile);
                BufferedReader br = new BufferedReader(fr);
                // FileWriter creates the file or overwrites an existing file of the same name
                // without asking.
                FileWriter fw = new FileWriter(inputFile.getPath() + fileExtension);
                BufferedWriter bw = new BufferedWriter(fw);
                // only for HTML newline is needed
                String newLine = "\n\r";
                // Only style 0 gets the HTML header and <br> breaks; every other style writes raw
                // text with the separator set above.
                if (Properties.getOutputStyle() == 0) {
                    newLine = "<br>";
                    bw.write("<html>");
                    bw.write("<head>");
                    bw.write("<title>Digestion Output</title>");
                    bw.write("</head>");
                    bw.write("<body>");
                }
                // The intro reflects the settings in force now, and it is written before digesting
                // so that it heads the file.
                if (Properties.isIntroDescription()) {
                    bw.write(getDigestDescriptionIntro());
                    bw.write(newLine);
                }
                // The timing covers only cleanAndDigest, not the intro, extro or file closing.
                long startTime = System.currentTimeMillis();
                // Blocks until the whole clean, digest and sort pipeline has been read to its end.
                cleanAndDigest(br, bw);
                long elapsed = System.currentTimeMillis() - startTime;
                if (Properties.isExtroDescription()) {
                    String extro = ExtroManager.digestExtro;
                    // Unlike digestInput, an empty extro here writes just a separator, with no "no
                    // extro has been generated" notice.
                    if (extro != null) {
                        bw.write(newLine);
                        bw.write(extro);
                    }
                    bw.write("digestion needed " + elapsed + " milliseconds" + newLine);
                }
                ownLogger.logger_info("digestFasta: digestion needed " + elapsed + " milliseconds");
                if (Properties.getOutputStyle() == 0) {
                    bw.write("</body>");
                    bw.write("</html>");
                }

                // Closing bw flushes its buffer and closes the FileWriter; fr is closed directly.
                fr.close();
                bw.close();
            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before IOException because it is a subclass; in
                // the reverse order this clause could never be reached and would not compile.
                JOptionPane.showMessageDialog(null,
                        "Could not digest fasta file " + inputFile.getPath() + " \n" + e.toString(),
                        "ERROR: FileNotFoundException", JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null,
                        "Could not digest fasta file " + inputFile.getPath() + " \n" + e.toString(),
                        "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Digests the text area contents in memory and shows the result in the right-hand pane. The
     * intro, the pipeline output and the extro are assembled in a StringBuilder that is set on the
     * pane in a single call.
     */
    private void digestInput() {
        // Gives immediate feedback; the final setText below replaces this message.
        digestEditorPane.setText("please wait...");
        digestEditorPane.repaint();
        // Cleared so a stale extro from an earlier digestion is reported as missing rather than
        // shown again.
        ExtroManager.digestExtro = "";
        // Reads a snapshot of the text area taken now; later edits do not affect this run.
        StringReader sr = new StringReader(proteinTextArea.getText());
        StringWriter sw = new StringWriter();
        StringBuilder digestOutputBuffer = new StringBuilder();
        // only for HTML newline is needed
        String newLine = "\n\r";

        if (Properties.getOutputStyle() == 0) {
            // The content type is set before the final setText so the editor kit matches the text;
            // otherwise HTML would show as raw tags, or plain text would be parsed as HTML.
            digestEditorPane.setContentType("text/html");
            newLine = "<br>";
            // catenates the html in the biginning of the result string
            digestOutputBuffer.append("<html>");
            digestOutputBuffer.append("<head>");
            digestOutputBuffer.append("<title>Digestion Output</title>");
            digestOutputBuffer.append("</head>");
            digestOutputBuffer.append("<body>");
        } else {
            digestEditorPane.setContentType("text/plain");
        }

        // The elapsed time covers only cleanAndDigest, matching the figure logged by digestFasta.
        long startTime = System.currentTimeMillis();
        try {
            cleanAndDigest(sr, sw);
        } catch (Exception e) {
            // Any exception is reported in a dialog, and the method then goes on to show whatever
            // the pipeline had already written to sw.
            JOptionPane.showMessageDialog(null, "Could not digest input\n" + e.toString(), "ERROR: Exception",
                    JOptionPane.ERROR_MESSAGE);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        // The intro is built after digestion but appended before sw's contents, so it still heads
        // the displayed output.
        if (Properties.isIntroDescription()) {
            digestOutputBuffer.append(getDigestDescriptionIntro());
            digestOutputBuffer.append(newLine);
        }
        digestOutputBuffer.append(sw.toString());
        if (Properties.isExtroDescription()) {
            String extro = ExtroManager.digestExtro;
            // A null or empty extro is replaced by an explicit notice, so the user can tell that
            // no summary was produced.
            if ((extro != null) && (extro.length() > 0)) {
                digestOutputBuffer.append(newLine);
                digestOutputBuffer.append(extro);
            } else {
                digestOutputBuffer.append(newLine);
                digestOutputBuffer.append("no extro has been generated");
                digestOutputBuffer.append(newLine);
            }
            digestOutputBuffer.append("digestion needed " + elapsed + " milliseconds" + newLine);
        }

        ownLogger.logger_info("digestInput: digestion needed " + elapsed + " milliseconds");
        if (Properties.getOutputStyle() == 0) {
            digestOutputBuffer.append("</body>");
            digestOutputBuffer.append("</html>");
        }
        // One setText with the complete buffer avoids re-rendering the pane for every peptide
        // line.
        digestEditorPane.setText(digestOutputBuffer.toString());
        // Moves the caret to the start so the pane shows the top of the result rather than its
        // end.
        digestEditorPane.setCaretPosition(0);
        // Measures how long setText took, separately from the digestion time, by using endTime as
        // the start.
        long afterDisplay = System.currentTimeMillis();
        long displayed = afterDisplay - endTime;
        ownLogger.logger_info("digestInput: displayTime: " + displayed);
    }

    /**
     * Public entry point that lets other code run the same clean, digest and sort pipeline on its
     * own reader and writer.
     */
    public void digestFastaFor15NCalc(final Reader fr, final Writer sw) throws IOException {

        // Neither fr nor sw is closed; the writer is only flushed, so the caller owns both streams
        // and must close them.
        cleanAndDigest(fr, sw);
    }

    /**
     * Runs the pipeline and copies its output. Each stage writes into a pipe on its own thread
     * while this thread reads the last pipe; piped streams must not be written and read on the
     * same thread, because a full pipe buffer would then block forever.
     */
    private void cleanAndDigest(Reader reader, Writer writer) throws IOException {
        // Created on the calling thread and shared by the clean and digest stages, which receive
        // the same instance.
        CounterFrame counterFrame = new CounterFrame(this, "proteins", "peptides", 1000L);
        // Nesting sets the stage order: clean reads the raw input, digest reads the cleaned text,
        // and sort reads the peptides. Each call starts its thread before returning the reading
        // end.
        Reader result = sort(digest(clean(reader, counterFrame), counterFrame));
        BufferedReader br = new BufferedReader(result);
        BufferedWriter bw = new BufferedWriter(writer);
        String line = null;
        // readLine returns null only after the sort stage's pipe writer is closed; if that thread
        // dies without closing it, the pipe read fails with an IOException instead.
        while ((line = br.readLine()) != null) {
            // Empty lines from the pipeline are dropped, so blank lines never reach the output.
            if (line.length() > 0) {
                bw.write(line);
                // newLine writes the platform line separator, independent of the HTML or "\n\r"
                // separators used around this call.
                bw.newLine();
            }
        }
        // Flushes the buffer into the caller's writer without closing it, so callers can still
        // append the extro and closing tags afterwards.
        bw.flush();
        // Disposed only after the last stage is drained, so the counters stay visible for the
        // whole run.
        counterFrame.dispose();

    }

    /**
     * Connects the upstream reader to a SortThread and returns the reading end of a new pipe that
     * carries the sorted lines.
     */
    private Reader sort(Reader source) throws IOException {
        BufferedReader in = new BufferedReader(source);
        // The PipedReader is connected to the writer at construction, so nothing further is needed
        // before the thread starts writing.
        PipedWriter pipeOut = new PipedWriter();
        PipedReader pipeIn = new PipedReader(pipeOut);
        PrintWriter out = new PrintWriter(pipeOut);
        // Started before returning, so sorted output can flow as soon as the downstream consumer
        // begins reading.
        new SortThread(out, in).start();
        return pipeIn;
    }

    /**
     * Same pipe arrangement as sort, but it starts a DigestThread that also receives the shared
     * counter frame.
     */
    private Reader digest(Reader source, CounterFrame counterFrame) throws IOException {
        BufferedReader in = new BufferedReader(source);
        PipedWriter pipeOut = new PipedWriter();
        PipedReader pipeIn = new PipedReader(pipeOut);
        PrintWriter out = new PrintWriter(pipeOut);
        // The digest thread writes through PrintWriter into the pipe; its output reaches the
        // caller only through the returned reader.
        new DigestThread(out, in, counterFrame).start();
        return pipeIn;
    }

    /**
     * Byte-stream version of digest without the clean and sort stages, for callers that need an
     * InputStream rather than a Reader.
     */
    public InputStream newDigest(Reader source, CounterFrame counterFrame) throws IOException {
        BufferedReader in = new BufferedReader(source);
        PipedOutputStream pipeOut = new PipedOutputStream();
        PipedInputStream pipeIn = new PipedInputStream(pipeOut);
        // A PrintWriter over an OutputStream encodes characters with the platform default charset,
        // so whoever decodes the returned stream must use that same charset.
        PrintWriter out = new PrintWriter(pipeOut);
        new DigestThread(out, in, counterFrame).start();
        return pipeIn;
    }

    /**
     * First pipeline stage: it feeds the raw input to a CleanThread and returns a pipe carrying
     * the cleaned text for digest to read.
     */
    private Reader clean(Reader source, CounterFrame counterFrame) throws IOException {
        BufferedReader in = new BufferedReader(source);
        PipedWriter pipeOut = new PipedWriter();
        PipedReader pipeIn = new PipedReader(pipeOut);
        PrintWriter out = new PrintWriter(pipeOut);
        // Unlike DigestThread, CleanThread is not given the counter frame, although the frame is
        // passed into this method.
        new CleanThread(out, in).start();
        return pipeIn;
    }

    /** returns intro describing the digestion parameters */
    public String getDigestDescriptionIntro() {
        // Builds the intro from the current settings. For style 0, lines end with <br>, and for
        // any other style they end with "\n", so the text matches the output it heads.
        String newLine = "<br>";
        byte outputStyle = Properties.getOutputStyle();
        if (outputStyle != 0) {
            newLine = "\n";
        }
        StringBuilder intro = new StringBuilder();

        intro.append("digestion enzyme is " + Properties.getEnzymeName());
        String enzymeCleavages = Properties.getEnzymeCleavages();
        // With an empty cleavage list the enzyme cuts nowhere, so the direction, proline rule and
        // missed-cleavage lines are left out. For example, with cleavages "KR", C-terminal cutting
        // and the P exception, the text reads ", cleavages appear after KR, but P is inhibitor".
        if (enzymeCleavages.length() > 0) {
            intro.append(", cleavages appear ");
            if (Properties.isEnzymeCTerminus()) {
                intro.append("after ");
            } else {
                intro.append("before ");
            }
            intro.append(enzymeCleavages);
            if (Properties.isEnzymePException()) {
                intro.append(", but P is inhibitor" + newLine);
            } else {
                intro.append(", P is not an inhibitor" + newLine);
            }
            // The missed-cleavage count is reported only when cleavages exist.
            intro.append("the number of missed cleavages is " + Properties.getMissedCleavages() + newLine);
        } else {
            intro.append(", no cleavages appear" + newLine);
        }
        if (Properties.isSortAscending()) {
            intro.append("sort peptides ascending ");
        } else {
            intro.append("sort peptides descending ");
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
        // The low-mass sentence ends with ". " and no line break, so it shares one line with the
        // high-mass sentence that follows.
        if (Properties.isDiscardLowMasses()) {
            intro.append("masses smaller or equal than " + Properties.getDiscardLowMass() + " are discarded. ");
        } else {
            intro.append("no small masses are discarded. ");
        }
        if (Properties.isDiscardHighMasses()) {
            intro.append("masses greater or equal than " + Properties.getDiscardHighMass() + " are discarded" + newLine);
        } else {
            intro.append("no high masses are discarded" + newLine);
        }
        // Values 0, 1 and 2 map to [M+H], [M] and [M-H]; any other value adds no mass-type line at
        // all.
        byte mhValue = Properties.getMHValue();
        if (mhValue == 0) {
            intro.append("peptide masses are [M+H]" + newLine);
        } else if (mhValue == 1) {
            intro.append("peptide masses are [M]" + newLine);
        } else if (mhValue == 2) {
            intro.append("peptide masses are [M-H]" + newLine);
        }

        // information about the charge states
        boolean[] chargeArray = new boolean[] { Properties.isChargeState1(), Properties.isChargeState2(),
                Properties.isChargeState3(), Properties.isChargeState4(), Properties.isChargeState5(),
                Properties.isChargeState6(), Properties.isChargeState7(), Properties.isChargeState8(),
                Properties.isChargeState9(), Properties.isChargeState10() };

        // Array index i stands for charge i + 1, so with charges 1 and 3 selected this yields
        // "selected charge state(s): 1 3 ".
        intro.append("selected charge state(s): ");
        for (int i = 0; i < chargeArray.length; i++) {
            if (chargeArray[i]) {
                intro.append((i + 1) + " ");
            }
        }
        // The [M] note is added even if only charge 1 is selected.
        if (mhValue == 1) {
            intro.append("; due to the selection of [M] are multiple charged peptides not possible");
        }
        intro.append(newLine);

        // modifications
        StringBuilder primaryModifications = new StringBuilder();
        StringBuilder secondaryModifications = new StringBuilder();
        boolean modificationSelected = false;
        int displayType = Properties.getDisplayType();

        // Reads the shared static modifications table by index; each entry is cast to
        // Modification.
        int modSize = ModificationsManager.modificationsTable.size();
        for (int i = 0; i < modSize; i++) {
            Modification mod = (Modification) ModificationsManager.modificationsTable.get(i);
            // A modification selected both as primary and as secondary appears in both lists, but
            // one selection is enough to set the flag.
            if (mod.isSelectedPrimary()) {
                modificationSelected = true;
                primaryModifications.append(getModDescription(mod, outputStyle, displayType));
            }
            if (mod.isSelectedSecondary()) {
                modificationSelected = true;
                secondaryModifications.append(getModDescription(mod, outputStyle, displayType));
            }
        }
        // The completeness, termini and primary/secondary lines are written only when at least one
        // modification is selected.
        if (modificationSelected) {
            if (primaryModifications.length() > 0) {
                intro.append("selected primary modifications: ");
                intro.append(primaryModifications);
                intro.append(newLine);
            }
            if (secondaryModifications.length() > 0) {
                intro.append("selected secondary modifications: ");
                intro.append(secondaryModifications);
                intro.append(newLine);
            }

            // The "multiple per site" wording is the same in both branches; only the leading
            // clause differs between complete and partial modification.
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
            // Only the setting is reported; this text does not check whether complete modification
            // is also on.
            if (Properties.usePrimeAndSecMods()) {
                intro.append(
                        "use primary and secondary modifications (this does only work in conjunction " +
                                "with a complete modification)"
                                + newLine);
            } else {
                intro.append("do not use primary and secondary modifications" + newLine);
            }
        } else {
            intro.append("no modifications are selected" + newLine);
        }
        // digestFasta and digestInput each add one more separator after this text.
        return intro.toString();
    }

    /** returns a modification description */
    private String getModDescription(Modification mod, byte outputStyle, int displayType) {
        // Builds one list entry: the full name, then a bracketed detail chosen by displayType,
        // then a separator. For example, full name "Mod A", code "MA", displayType 3 and plain
        // style give "Mod A[MA]; ".
        StringBuilder modifications = new StringBuilder();
        modifications.append(mod.getFullName());
        // In HTML, only the bracketed part is shown smaller and in red.
        if (outputStyle == 0) {
            modifications.append("<font size=\"-1\" color=\"#FF0000\">");
        }
        modifications.append('[');
        // 1 shows the composition, 2 repeats the full name, 3 shows the code name, and any other
        // value also falls back to the code name.
        switch (displayType) {
        case 1:
            modifications.append(mod.getComposition());
            break;
        case 2:
            modifications.append(mod.getFullName());
            break;
        case 3:
            modifications.append(mod.getCodeName());
            break;
        default:
            modifications.append(mod.getCodeName());
            break;
        }
        modifications.append(']');
        // The HTML separator uses a non-breaking space, so an entry and its separator stay
        // together when the text wraps.
        if (outputStyle == 0) {
            modifications.append("</font>;&nbsp;");
        } else {
            modifications.append("; ");
        }
        return modifications.toString();
    }

    // Variables declaration - do not modify
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton clearButton;
    private javax.swing.JMenuItem copyMenuItem;
    private javax.swing.JButton digestButton;
    /**
     * Result pane; its content type is switched between text/html and text/plain by digestInput on
     * each run.
     */
    private javax.swing.JEditorPane digestEditorPane;
    private javax.swing.JMenuItem digestMenuItem;
    private javax.swing.JPanel digestPanel;
    private javax.swing.JMenu editMenu;
    private javax.swing.JPanel enyzmePanel;
    /**
     * Item type is Object because its model comes from EnzymeManager; only toString of the
     * selection is used.
     */
    private javax.swing.JComboBox<Object> enzymeComboBox;
    private javax.swing.JLabel enzymeDescriptionLabel;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JCheckBox fragmentCheckBox;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JMenuItem openMenuItem;
    private javax.swing.JMenuItem pasteMenuItem;
    private javax.swing.JPanel proteinPanel;
    /**
     * Input for digestInput; openFasta replaces its contents and clearButtonActionPerformed
     * empties it.
     */
    private javax.swing.JTextArea proteinTextArea;
    private javax.swing.JMenuItem saveDigestMenuItem;

    // End of variables declaration

    // implements ClipboardOwner
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

}
