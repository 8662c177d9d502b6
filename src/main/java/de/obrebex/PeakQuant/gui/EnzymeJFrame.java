/*
 * Edits the enzyme definitions as one block of text. The constructor fills the text area from
 * EnzymeManager. Apply and OK pass the text through setEnzymes. Cancel and closing the window
 * reset the area to the manager's text before disposing, so the next showing does not carry over
 * unapplied edits. Open and Save as share one lazily made file chooser. Opening a file fills the
 * area and applies it at once. Saving writes the area as it stands.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.manager.EnzymeManager;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Editor window for the enzymes kept by EnzymeManager, edited as plain text in the enzymes.cfg
 * format and opened from or saved to .cfg files.
 */
public class EnzymeJFrame extends JFrame {

    
    /**
     * Made on the first Open or Save as and then reused by both, so a second dialog starts in the
     * folder browsed last.
     */
    private JFileChooser fileChooser;
    
    private JButton applyButton;
    private JPanel bottomPanel;
    private JButton cancelButton;
    private JTextArea enzymesTextArea;
    private JMenu fileMenu;
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    private JButton okButton;
    private JMenuItem openMenuItem;
    private JMenuItem saveMenuItem;
    
    /**
     * Creates new form EnzymeJFrame
     */
    public EnzymeJFrame() {
        initComponents();
        
        // Replaces the size that pack() worked out at the end of initComponents.
        setSize(320, 480);
        
        // The text area starts from the enzymes the manager holds when the window is built.
        enzymesTextArea.setText(EnzymeManager.getEnzymes());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        bottomPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        enzymesTextArea = new javax.swing.JTextArea();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openMenuItem = new javax.swing.JMenuItem();
        saveMenuItem = new javax.swing.JMenuItem();

        setTitle("Enzymes");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        bottomPanel.add(okButton);

        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        bottomPanel.add(applyButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        bottomPanel.add(cancelButton);

        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        jScrollPane1.setViewportView(enzymesTextArea);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // The angle brackets are only part of the menu's label text.
        fileMenu.setText("File (<enzymes>.cfg)");

        openMenuItem.setText("Open...");
        openMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(openMenuItem);

        saveMenuItem.setText("Save as...");
        saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveMenuItem);

        jMenuBar1.add(fileMenu);

        setJMenuBar(jMenuBar1);

        pack();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The window is kept by its caller and shown again, so unapplied edits are dropped here.
        enzymesTextArea.setText(EnzymeManager.getEnzymes());
        this.dispose();
    }

    /**
     * Unlike OK, the window stays open, but the manager already holds the new text, so a later
     * Cancel cannot take it back.
     */
    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setEnzymes(enzymesTextArea.getText());
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setEnzymes(enzymesTextArea.getText());
        this.dispose();
    }

    /**
     * Hands the text to EnzymeManager and refreshes the enzyme values in Properties, so a changed
     * definition of the enzyme in use reaches the next digestion.
     */
    private void setEnzymes(String enzymes) {
        EnzymeManager.setEnzymes(enzymes);
        // Runs after the store, so the enzyme named in Properties is looked up in the text just
        // handed over rather than in the old one.
        EnzymeManager.setEnzymeValues(Properties.getEnzymeName());
    }

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Lazy creation: the chooser is built only when a file dialog is first needed.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        
        // create a file filter for enzyme files
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        // A new filter is built and set on every call; the extension check is ".cfg" alone.
        filter.addExtension("cfg");
        filter.setDescription("Enzyme Files");
        fileChooser.setFileFilter(filter);
        
        String fileName;
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            fileName = file.getName();
            // endsWith is case sensitive: "trypsin" becomes "trypsin.cfg", "trypsin.cfg" is kept,
            // and "trypsin.CFG" becomes "trypsin.CFG.cfg".
            if (!fileName.endsWith(".cfg")) { // add ".cfg" if missing
                file = new File(file.getPath() + ".cfg");
            }
            // Read again so an error message names the file actually written, including any added
            // extension.
            fileName = file.getName();
            
            // Writes the current text area, so edits not yet applied with Apply or OK are saved as
            // well.
            String enzymes = enzymesTextArea.getText();
            
            try {
                Tools.saveStringFile(enzymes, file);
            }
            catch (IOException e) {
                // A failed write is only reported; the text area and EnzymeManager stay as they
                // were.
                JOptionPane.showMessageDialog(null, "ERROR saving enzymes file:\n" + fileName + "\n\n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        
        // Stays null when the dialog is cancelled, so nothing below runs.
        String enzymes = null;
        
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("cfg");
        filter.setDescription("Enzyme Files");
        fileChooser.setFileFilter(filter);
        
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            enzymes = Tools.openStringFile(file);
            // When openStringFile gives null, the text area and the manager are both left
            // unchanged.
            if (enzymes != null) {
                enzymesTextArea.setText(enzymes);
                // An opened file is applied at once, without Apply or OK, so Cancel afterwards
                // reloads the opened text, not the earlier one.
                setEnzymes(enzymes);
            }
        }
    }

    /** Closes the frame */
    private void exitForm(java.awt.event.WindowEvent evt) {
        // Same reset as Cancel, so closing from the title bar also drops unapplied edits.
        enzymesTextArea.setText(EnzymeManager.getEnzymes());
        this.dispose();
    }
}
