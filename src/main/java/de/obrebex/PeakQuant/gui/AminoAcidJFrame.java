package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.manager.AminoAcidManager;
import de.obrebex.PeakQuant.manager.N15Manager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Window showing the amino acid table kept by AminoAcidManager. New amino acid definitions are
 * opened from .cfg files in the aminoAcids.cfg format, and the current ones are saved to such a
 * file.
 */
public class AminoAcidJFrame extends JFrame {

    
    /**
     * Created on first use and then kept, so later dialogs open in the last folder chosen.
     */
    private JFileChooser fileChooser;
    
    private JTable aminoAcidsTable;
    private JMenu fileMenu;
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    private JMenuItem openMenuItem;
    private JMenuItem saveMenuItem;
    
    /**
     * Creates new form AminoAcidJFrame
     */
    public AminoAcidJFrame() {
        initComponents();
        
        // Set after initComponents, so this size overrides the one pack() chose.
        setSize(640, 480);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        // The table is the manager's own model, so it always shows what the manager holds.
        aminoAcidsTable = new javax.swing.JTable(AminoAcidManager.getAminoAcidsTable());
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openMenuItem = new javax.swing.JMenuItem();
        saveMenuItem = new javax.swing.JMenuItem();

        setTitle("Amino Acids");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jScrollPane1.setViewportView(aminoAcidsTable);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        fileMenu.setText("File (<aminoAcids>.cfg)");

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

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        
        // create a file filter for amino acid files
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("cfg");
        filter.setDescription("Amino Acid Files");
        fileChooser.setFileFilter(filter);
        
        String fileName;
        // On cancel or error nothing is written.
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            fileName = file.getName();
            // The check is case-sensitive. "amino" becomes "amino.cfg", and "amino.CFG" becomes
            // "amino.CFG.cfg".
            if (!fileName.endsWith(".cfg")) { // add ".cfg" if missing
                file = new File(file.getPath() + ".cfg");
            }
            // Read again so the error message shows the name that was actually written.
            fileName = file.getName();
            
            // Masses are written with the standard number format, as the modifications are.
            String aminoAcids = AminoAcidManager.getAminoAcids(NumberFormatManager.nfStandard);
            
            try {
                Tools.saveStringFile(aminoAcids, file);
            }
            catch (IOException e) {
                // A failed write is only reported. The manager keeps its data and nothing is
                // retried.
                JOptionPane.showMessageDialog(null, "ERROR saving amino acids file:\n" + fileName + "\n\n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        
        String aminoAcids = null;
        
        de.obrebex.PeakQuant.data.MyFileFilter filter = new de.obrebex.PeakQuant.data.MyFileFilter();
        filter.addExtension("cfg");
        filter.setDescription("Amino Acid Files");
        fileChooser.setFileFilter(filter);
        
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            aminoAcids = Tools.openStringFile(file);
            // A null result leaves the manager unchanged.
            if (aminoAcids != null) {
                AminoAcidManager.setAminoAcids(aminoAcids);
                // The 15N table wraps the amino acid objects, so it is rebuilt for the new ones,
                // as after loading the config files.
                N15Manager.set15NShiftCalc();
                // Fired last, once both managers hold the new data, so the table repaints from the
                // new amino acids.
                AminoAcidManager.getAminoAcidsTable().fireTableDataChanged();
            }
        }
    }

    /** Closes the frame */
    private void exitForm(java.awt.event.WindowEvent evt) {
        // Only this frame is disposed. The manager keeps its data.
        this.dispose();
    }
}
