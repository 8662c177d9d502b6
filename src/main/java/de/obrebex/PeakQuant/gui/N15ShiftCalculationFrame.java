/*
 * Shows a sortable table of the values held by N15Manager and computes a 15N mass shift factor for
 * a protein database from its File menu. Choosing the menu item runs processFasta through a
 * SwingWorker. There the user picks a fasta file, PeakQuant digests it,
 * N15Manager.calculate15NFactor derives the factor, and a dialog reports the factor with both
 * timings. The table is built once in the constructor over N15Manager.get15NTable(), so it shows
 * whatever that model holds.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.MyFileFilter;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.main.PeakQuant;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ExtroManager;
import de.obrebex.PeakQuant.manager.N15Manager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

public class N15ShiftCalculationFrame extends JFrame {

    /**
     * log4j logger for this class; ownLogger wraps it for the info messages written in
     * processFasta.
     */
    private static Logger logger = Logger.getLogger(N15ShiftCalculationFrame.class);    
    private PeakQuant_GUI_logger ownLogger = new PeakQuant_GUI_logger(null, logger);    
    /**
     * Supplied by the caller; processFasta uses it to digest the chosen file.
     */
    private PeakQuant peakQuant;
    /**
     * Created on first use and then kept, so later dialogs reopen in the directory last browsed.
     */
    private JFileChooser fileChooser;
    
    TableSorter sorter;
    
    public N15ShiftCalculationFrame(PeakQuant peakQuant) {
        initComponents();
        
        setSize(640,396);
        this.peakQuant = peakQuant;
                
        // The JTable reads rows through this sorter, which wraps the 15N table model and is linked
        // to the table header below; column 0 gets sorting status 1 at start.
        sorter = new TableSorter(N15Manager.get15NTable());
        sorter.setSortingStatus(0,1);
        JTable table = new JTable(sorter);
        
        // Columns 0 to 9 are addressed by index, so the model must provide at least ten columns or
        // getColumn throws.
        table.getColumnModel().getColumn(0).setPreferredWidth(20);
        table.getColumnModel().getColumn(1).setPreferredWidth(20);        
        table.getColumnModel().getColumn(2).setPreferredWidth(20);
        table.getColumnModel().getColumn(3).setPreferredWidth(20);
        table.getColumnModel().getColumn(4).setPreferredWidth(20);
        table.getColumnModel().getColumn(5).setPreferredWidth(20);
        table.getColumnModel().getColumn(6).setPreferredWidth(20);
        table.getColumnModel().getColumn(7).setPreferredWidth(20);
        table.getColumnModel().getColumn(8).setPreferredWidth(20);
        table.getColumnModel().getColumn(9).setPreferredWidth(20);
        sorter.setTableHeader(table.getTableHeader());
        
        // Columns 1 to 9 use the shared decimal renderer; column 0 keeps the default renderer.
        table.getColumnModel().getColumn(1).setCellRenderer(NumberFormatManager.decimalRenderer);
        table.getColumnModel().getColumn(2).setCellRenderer(NumberFormatManager.decimalRenderer);
        table.getColumnModel().getColumn(3).setCellRenderer(NumberFormatManager.decimalRenderer);
        table.getColumnModel().getColumn(4).setCellRenderer(NumberFormatManager.decimalRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(NumberFormatManager.decimalRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(NumberFormatManager.decimalRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(NumberFormatManager.decimalRenderer);
        table.getColumnModel().getColumn(8).setCellRenderer(NumberFormatManager.decimalRenderer);
        table.getColumnModel().getColumn(9).setCellRenderer(NumberFormatManager.decimalRenderer);

        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        
    }

    private void initComponents()
    {
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu();
        openCSVFileMenuItem = new JMenuItem();

        // Closing disposes only this frame and does not exit the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Estimate Missing Values *ALPHA*");
        addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent evt)
            {
                formWindowClosed(evt);
            }
            public void windowClosing(WindowEvent evt)
            {
                formWindowClosing(evt);
            }
        });
        fileMenu.setText("File");
        openCSVFileMenuItem.setText("Open CSV File...");
        openCSVFileMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                openCSVFileMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openCSVFileMenuItem);

        jMenuBar1.add(fileMenu);

        setJMenuBar(jMenuBar1);

        pack();
    }

    private void formWindowClosing(WindowEvent evt) {
    }

    private void formWindowClosed(WindowEvent evt) {
    }

    private void openCSVFileMenuItemActionPerformed(ActionEvent evt) {
        // The file chooser and the digestion run inside the worker's construct(), which
        // worker.start() launches, instead of directly in the menu handler.
        SwingWorker worker = new SwingWorker(){
            public Object construct()
            {
                processFasta();
                return new Object();
            }
        };
        worker.start();
    }

    /**
     * Standalone start: builds the frame with a new PeakQuant on the event dispatch thread.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new N15ShiftCalculationFrame(new PeakQuant()).setVisible(true);
            }
        });
    }
    
    private void processFasta() {
        if (fileChooser == null) fileChooser = new JFileChooser();
        MyFileFilter filter = new MyFileFilter();
        // Only files with the fasta extension are offered by default; each call installs a new
        // filter in place of the old one.
        filter.addExtension("fasta");
        filter.setDescription("fasta Files");
        fileChooser.setFileFilter(filter);
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File inputFile = fileChooser.getSelectedFile();
            try {
                // Reset before each digestion so the shared ExtroManager state starts over for
                // this file.
                ExtroManager.digestExtro = "";
                FileReader fr = new FileReader(inputFile);
                StringWriter sw = new StringWriter();
                String newLine = "\n\r";
                long startTime = System.currentTimeMillis();
                // Digestion reads the chosen file through fr and writes into sw; its time is
                // measured apart from the factor calculation.
                peakQuant.digestFastaFor15NCalc(fr, sw);
                long elapsedDigestion = System.currentTimeMillis() - startTime;
                
                ownLogger.logger_info("processFasta: digestion needed " + elapsedDigestion + " milliseconds");
                
                // Brings this frame forward again before the result dialog appears.
                toFront();
                
                startTime = System.currentTimeMillis();
                
                // Computed after the digestion, so the factor depends on the file just digested
                // and on the current digestion parameters.
                double n15factor = N15Manager.calculate15NFactor();
                
                long elapsed15N = System.currentTimeMillis() - startTime;
                ownLogger.logger_info("processFasta: 15nfactor: " + n15factor);
                ownLogger.logger_info("processFasta: calculate15NFactor needed " + elapsed15N + " milliseconds");
                JOptionPane.showMessageDialog(null,
                        "The calculated 15N mass shift factor for the database \n\"" + inputFile.getName()
                        + "\"\nwith the selected digestion parameters is:\n"
                        + NumberFormatManager.nfStandard.format(n15factor)
                        + "\n\nthe digestion needed " + elapsedDigestion
                        + " ms,\nthe 15N shift calculations needed " + elapsed15N 
                        + " ms.",                        
                        "Calculation of 15N mass shift",
                        JOptionPane.INFORMATION_MESSAGE);
                // Reader and writer are closed only after the dialog is dismissed, because
                // showMessageDialog blocks until then.
                fr.close();
                sw.flush();
                sw.close();
            } catch (FileNotFoundException e) {
                    // FileNotFoundException is caught before its superclass IOException; both show
                    // an error dialog naming the file path, and no factor is reported.
                    JOptionPane.showMessageDialog(null,
                            "Could not process fasta file " + inputFile.getPath() + " \n" + e.toString(),
                            "ERROR: FileNotFoundException",
                            JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                    JOptionPane.showMessageDialog(null,
                            "Could not process fasta file " + inputFile.getPath() + " \n" + e.toString(),
                            "ERROR: Exception",
                            JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    private JMenu fileMenu;
    private JMenuBar jMenuBar1;
    private JMenuItem openCSVFileMenuItem;
}
