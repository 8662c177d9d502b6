/*
 * Shows the modifications table model owned by ModificationsManager directly in a JTable, so ticks
 * land in the manager's model without being copied. Apply and OK have the manager rebuild its
 * selected lists, with messages going to a logger of this window. Update from Unimod runs the
 * manager's download on a SwingWorker thread and then tells the table its data changed. Save as
 * writes the manager's text form of the modifications to a .cfg file. There is no Cancel: closing
 * only disposes.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ModificationsManager;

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
import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * Window showing the modifications kept by ModificationsManager, in which modifications are
 * selected as primary or secondary. The modifications can be updated from Unimod and saved to
 * .cfg files.
 */
public class ModificationsJFrame extends JFrame {

    /**
     * One class logger, shared by all instances.
     */
    private static Logger logger = Logger.getLogger(ModificationsJFrame.class);
    /**
     * This same instance is passed to setSelectedModifications and updateModifications.
     */
    private PeakQuant_GUI_logger ownLogger = new PeakQuant_GUI_logger(null, logger);
    
    private JFileChooser fileChooser;
    
    private JButton applyButton;
    private JPanel bottomPanel;
    private JMenu fileMenu;
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    private JTable modificationsTable;
    private JButton okButton;
    private JMenuItem saveMenuItem;
    private JMenuItem updateMenuItem;
    
    /**
     * Creates new form ModificationsJFrame
     */
    public ModificationsJFrame() {
        initComponents();
        
        // Overrides the size computed by pack() at the end of initComponents.
        setSize(800, 480);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        bottomPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The table is the manager's own model: ticking a selection column changes the
        // modification itself, and Apply or OK rebuilds the manager's lists of selected ones.
        modificationsTable = new javax.swing.JTable(ModificationsManager.modificationsTable);
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        updateMenuItem = new javax.swing.JMenuItem();
        saveMenuItem = new javax.swing.JMenuItem();

        setTitle("Modifications");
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

        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        jScrollPane1.setViewportView(modificationsTable);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        fileMenu.setText("File (<modifications>.cfg)");

        updateMenuItem.setText("Update from Unimod");
        updateMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(updateMenuItem);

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

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Applies the selection but keeps the window open; OK applies it and then closes.
        ModificationsManager.setSelectedModifications(ownLogger);
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Same call as Apply, followed by closing the window.
        ModificationsManager.setSelectedModifications(ownLogger);
        this.dispose();
    }

    private void updateMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The download runs off the event thread; the table is refreshed once it has finished.
        SwingWorker worker = new SwingWorker() {
            // The returned object is not used. Because SwingWorker calls finished() from a finally
            // block, the table is refreshed even if the update throws.
            public Object construct() {
                ModificationsManager.updateModifications(ownLogger);
                return new Object();
            }
            public void finished() {
                // Runs on the event thread, where the JTable may safely re-read the model.
                ModificationsManager.modificationsTable.fireTableDataChanged();
            }
        };
        // Returns at once; the menu stays usable while the download runs.
        worker.start();
    }

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Created on the first save and reused afterwards, so later dialogs open in the last
        // folder used.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        
        // create a file filter for modification files
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("cfg");
        filter.setDescription("Modification Files");
        fileChooser.setFileFilter(filter);
        
        String fileName;
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            fileName = file.getName();
            // Case-sensitive check: "mods" becomes "mods.cfg", "mods.cfg" is kept, and "mods.CFG"
            // becomes "mods.CFG.cfg".
            if (!fileName.endsWith(".cfg")) { // add ".cfg" if missing
                file = new File(file.getPath() + ".cfg");
            }
            // Taken again so an error message shows the final name, with any added extension.
            fileName = file.getName();
            
            // Writes what the manager returns now; nothing here applies the table's selection
            // first.
            String modifications = ModificationsManager.getModifications();
            
            try {
                Tools.saveStringFile(modifications, file);
            }
            catch (IOException e) {
                // A failed write is only reported; the manager's data is untouched.
                JOptionPane.showMessageDialog(null, "ERROR saving modifications file:\n" + fileName + "\n\n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** Closes the frame */
    private void exitForm(java.awt.event.WindowEvent evt) {
        // Only disposes. Ticks made since the last Apply stay in the shared model and show up
        // again next time. The manager's selected lists are rebuilt only by Apply or OK.
        this.dispose();
    }
}
