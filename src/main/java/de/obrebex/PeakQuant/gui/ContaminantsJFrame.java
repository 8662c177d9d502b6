/*
 * Swing window for editing the contaminants list as free text, then passing it to
 * ContaminantsManager or writing it to a .cfg file. The constructor builds the widgets, then fills
 * the text area from ContaminantsManager.getContaminantsAsString(). Apply and OK hand the text
 * area contents to ContaminantsManager.setContaminants; OK, Cancel and closing the window all
 * dispose the frame. Both File menu items share one lazily created JFileChooser. Opening a file
 * shows its text and sets it in the manager at once, while saving writes the text area as it
 * stands.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.manager.ContaminantsManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

public class ContaminantsJFrame extends JFrame {

    
    /**
     * Created on first use by either menu handler and kept for the life of the frame, so a later
     * open or save dialog starts in the directory the previous one ended in.
     */
    private JFileChooser fileChooser;
    
    private JButton applyButton;
    private JPanel bottomPanel;
    private JButton cancelButton;
    private JTextArea contaminantsTextArea;
    private JMenu fileMenu;
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    private JButton okButton;
    private JMenuItem openMenuItem;
    private JMenuItem saveMenuItem;
    
    /**
     * Creates new form contaminantsJFrame
     */
    public ContaminantsJFrame() {
        initComponents();
        
        // Set after initComponents, so this fixed size replaces the one pack() computed from the
        // components.
        setSize(240, 480);
        
        // Must follow initComponents, because the text area does not exist before then.
        resetValues(ContaminantsManager.getContaminantsAsString());
        
    }
    
    /**
     * resets the contents of the text area
     * 
     * @param contaminations the new contents of the text box
     */
    public void resetValues(String contaminations) {
        // Only changes the displayed text; the manager keeps its old contaminants until Apply, OK
        // or a file is opened.
        contaminantsTextArea.setText(contaminations);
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
        contaminantsTextArea = new javax.swing.JTextArea();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openMenuItem = new javax.swing.JMenuItem();
        saveMenuItem = new javax.swing.JMenuItem();

        setTitle("Contaminants");
        // Closing the window through its title bar disposes it like Cancel, so edits not yet
        // applied are dropped.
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

        // The button row sits at the bottom, and the scrolled text area in CENTER takes all
        // remaining space.
        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        jScrollPane1.setViewportView(contaminantsTextArea);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        fileMenu.setText("File (<contaminants>.cfg)");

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
        this.dispose();
    }

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Applies without closing, so the user can keep editing after the manager has the new
        // text.
        ContaminantsManager.setContaminants(contaminantsTextArea.getText());
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ContaminantsManager.setContaminants(contaminantsTextArea.getText());
        this.dispose();
    }

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        
        // create a file filter for contamination files
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        // A new filter is built on every call and replaces the one set on the shared chooser by
        // the previous dialog.
        filter.addExtension("cfg");
        filter.setDescription("Contamination Files");
        fileChooser.setFileFilter(filter);
        
        String fileName;
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fileChooser.getCurrentDirectory();
            File file = fileChooser.getSelectedFile();
            fileName = file.getName();
            // Example: choosing "mix" saves to "mix.cfg" in the same directory, while "mix.cfg" is
            // kept as is; the test is case-sensitive, so "mix.CFG" becomes "mix.CFG.cfg".
            if (!fileName.endsWith(".cfg")) { // add ".cfg" if missing
                file = new File(file.getPath() + ".cfg");
            }
            // Read again so the error message shows the name including any appended extension.
            fileName = file.getName();
            
            // Writes the current text area, so edits not yet applied with Apply or OK are saved as
            // well.
            String contaminants = contaminantsTextArea.getText();
            
            try {
                Tools.saveStringFile(contaminants, file);
            }
            catch (IOException e) {
                // On failure only the message is shown; the frame stays open and the manager is
                // not touched.
                JOptionPane.showMessageDialog(null, "ERROR saving contaminants file:\n" + fileName + "\n\n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        
        String contaminants = null;
        
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("cfg");
        filter.setDescription("Contamination Files");
        fileChooser.setFileFilter(filter);
        
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fileChooser.getCurrentDirectory();
            File file = fileChooser.getSelectedFile();
            // A null result leaves both the text area and the manager unchanged.
            contaminants = Tools.openStringFile(file);
            if (contaminants != null) {
                // The text area is filled before the manager is set, so both hold the same text
                // without pressing Apply.
                contaminantsTextArea.setText(contaminants);
                // @TODO: evaluate whether this directly setting is a good idea!
                ContaminantsManager.setContaminants(contaminants);
            }
        }
    }

    /** Closes the frame */
    private void exitForm(java.awt.event.WindowEvent evt) {
        this.dispose();
    }
    
 
    public static void main(String args[]) {
        
        // Opens the editor on its own, loaded with the manager's current contaminants.
        new ContaminantsJFrame().setVisible(true);
    }
    
    
}
