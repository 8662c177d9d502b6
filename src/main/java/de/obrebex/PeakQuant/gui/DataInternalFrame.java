/*
 * Internal window that shows every loaded peak list three ways: as raw text, as a sortable table
 * and as a drawn spectrum, each under its own left-placed tab pane. File and Edit menus let the
 * user load, paste and save lists. Menu handlers put the slow file or clipboard work in a
 * SwingWorker; its construct feeds results into the static SpectraManager, and its finished step
 * calls createViews. createViews discards every existing tab and rebuilds all views from
 * SpectraManager, grouping lists into blocks whose size and layout come from Properties at call
 * time. The image save methods walk the same tab nesting that createViews builds, so both must
 * agree on the container shapes.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ClipboardManager;
import de.obrebex.PeakQuant.manager.DataFileManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class DataInternalFrame extends javax.swing.JInternalFrame {

    /**
     * Class-wide log4j logger; the constructor pairs it with the frame's text area in ownLogger,
     * which is the object every Tools load and save call receives.
     */
    private static Logger logger = Logger.getLogger(DataInternalFrame.class);
    private PeakQuant_GUI_logger ownLogger;

    /**
     * Snapshot of the grouping settings, taken once in the constructor and only exposed through
     * the getters; createViews rereads Properties on each call instead, so these can lag behind a
     * changed setting.
     */
    private int subTabs;
    private boolean subTabsParallelView;
    private int subTabsColumns;

    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JPanel filePanel;
    private javax.swing.JTabbedPane fileTabbedPane;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JTabbedPane mainTabbedPane;
    private javax.swing.JMenuItem openCPLMenuItem;
    private javax.swing.JMenuItem openPFFMenuItem;
    private javax.swing.JMenuItem openPFFaioMenuItem;
    private javax.swing.JMenuItem openPMFMenuItem;
    private javax.swing.JMenuItem openPMFrecursivelyMenuItem;
    private javax.swing.JMenuItem pasteMenuItem;
    private javax.swing.JMenuItem saveAllSpectrumImagesMenuItem;
    private javax.swing.JMenuItem saveCPLMenuItem;
    private javax.swing.JMenuItem saveDTAMenuItem;
    private javax.swing.JMenuItem saveDisplayedSpectrumImageMenuItem;
    private javax.swing.JPanel spectrumPanel;
    private javax.swing.JTabbedPane spectrumTabbedPane;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JTabbedPane tableTabbedPane;

    /**
     * Builds the widgets first, then replaces the size that pack() chose in initComponents with a
     * fixed 640x480 before reading the settings.
     */
    public DataInternalFrame(JTextArea loc_Textarea) {
        initComponents();
        setSize(640, 480);
        subTabs = Properties.getSubTabs();
        subTabsParallelView = Properties.isSubTabsParallelView();
        subTabsColumns = Properties.getSubTabsColumns();

        ownLogger = new PeakQuant_GUI_logger(loc_Textarea, logger);
    }

    /**
     * Creates the three top-level tabs (File, Table, Spectrum), each holding one left-placed tab
     * pane that createViews later fills with group tabs, and wires each menu item to its handler
     * method.
     */
    private void initComponents() {
        mainTabbedPane = new javax.swing.JTabbedPane();
        filePanel = new javax.swing.JPanel();
        fileTabbedPane = new javax.swing.JTabbedPane();
        tablePanel = new javax.swing.JPanel();
        tableTabbedPane = new javax.swing.JTabbedPane();
        spectrumPanel = new javax.swing.JPanel();
        spectrumTabbedPane = new javax.swing.JTabbedPane();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openPFFMenuItem = new javax.swing.JMenuItem();
        openPFFaioMenuItem = new javax.swing.JMenuItem();
        openPMFMenuItem = new javax.swing.JMenuItem();
        openPMFrecursivelyMenuItem = new javax.swing.JMenuItem();
        openCPLMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        saveDTAMenuItem = new javax.swing.JMenuItem();
        saveCPLMenuItem = new javax.swing.JMenuItem();
        saveDisplayedSpectrumImageMenuItem = new javax.swing.JMenuItem();
        saveAllSpectrumImagesMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        pasteMenuItem = new javax.swing.JMenuItem();

        setTitle("Data");
        mainTabbedPane.setToolTipText("");
        filePanel.setLayout(new java.awt.BorderLayout());

        filePanel.setToolTipText("original data file");
        fileTabbedPane.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        filePanel.add(fileTabbedPane, java.awt.BorderLayout.CENTER);

        mainTabbedPane.addTab("File", filePanel);

        tablePanel.setLayout(new java.awt.BorderLayout());

        tablePanel.setToolTipText("table view");
        tableTabbedPane.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        tablePanel.add(tableTabbedPane, java.awt.BorderLayout.CENTER);

        // The tip text here is the literal string "null", not a null reference.
        mainTabbedPane.addTab("Table", null, tablePanel, "null");

        spectrumPanel.setLayout(new java.awt.BorderLayout());

        spectrumPanel.setToolTipText("spectrum view");
        spectrumTabbedPane.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        spectrumPanel.add(spectrumTabbedPane, java.awt.BorderLayout.CENTER);

        mainTabbedPane.addTab("Spectrum", spectrumPanel);

        getContentPane().add(mainTabbedPane, java.awt.BorderLayout.CENTER);

        fileMenu.setText("File");
        openPFFMenuItem.setText("Open PFF...");
        openPFFMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openPFFMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openPFFMenuItem);

        openPFFaioMenuItem.setText("Open PFF-all-in-one...");
        openPFFaioMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openPFFaioMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openPFFaioMenuItem);

        openPMFMenuItem.setText("Open PMF...");
        openPMFMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openPMFMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openPMFMenuItem);

        openPMFrecursivelyMenuItem.setText("Open PMF recursively...");
        openPMFrecursivelyMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openPMFrecursivelyMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openPMFrecursivelyMenuItem);

        openCPLMenuItem.setText("Open CPL...");
        openCPLMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openCPLMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openCPLMenuItem);

        fileMenu.add(jSeparator1);

        saveDTAMenuItem.setText("Save DTAs as...");
        saveDTAMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDTAMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveDTAMenuItem);

        saveCPLMenuItem.setText("Save CPL as...");
        saveCPLMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveCPLMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveCPLMenuItem);

        saveDisplayedSpectrumImageMenuItem.setText("Save displayed Spectrum Image as...");
        saveDisplayedSpectrumImageMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDisplayedSpectrumImageMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveDisplayedSpectrumImageMenuItem);

        saveAllSpectrumImagesMenuItem.setText("Save all Spectrum Images as...");
        saveAllSpectrumImagesMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAllSpectrumImagesMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveAllSpectrumImagesMenuItem);

        fileMenu.add(jSeparator2);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(exitMenuItem);

        jMenuBar1.add(fileMenu);

        editMenu.setText("Edit");
        pasteMenuItem.setText("paste new spectrum");
        pasteMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteMenuItemActionPerformed(evt);
            }
        });

        editMenu.add(pasteMenuItem);

        jMenuBar1.add(editMenu);

        setJMenuBar(jMenuBar1);

        // pack sizes the frame to its still empty content; the constructor then overrides that
        // size.
        pack();
    }

    /**
     * Same pattern as the other open handlers: the file dialog and parsing run in construct, the
     * resulting lists are appended to SpectraManager, and finished rebuilds every view, not just
     * the views for the new lists.
     */
    private void openPMFrecursivelyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Container parent = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                SpectraManager.addElements(Tools.openPMFrecursively(parent, ownLogger));
                return new Object();
            }
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }

    /**
     * Reads text from the clipboard and parses it as a new peak list titled "clipboard"; each
     * failure is reported in a dialog and leaves the views untouched.
     */
    private void pasteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Container parent = this;
        SwingWorker worker = new SwingWorker() {
            // Set only after addPeakList returns without throwing, so finished rebuilds the views
            // only after a successful paste.
            boolean pasted = false;

            public Object construct() {
                // The worker itself, not the frame, is passed as the requester; null contents or a
                // clipboard without text end the task without any message.
                Transferable contents = ClipboardManager.getContents(this);
                if ((contents != null) && (contents.isDataFlavorSupported(DataFlavor.stringFlavor))) {
                    try {
                        String string = (String) contents.getTransferData(DataFlavor.stringFlavor);
                        // A value that cannot be read as a number surfaces as
                        // NumberFormatException and lands in the first catch.
                        SpectraManager.addPeakList("clipboard", string, false);
                        pasted = true;
                    } catch (NumberFormatException exc) {
                        JOptionPane.showMessageDialog(parent, "Could not paste clipboard content\n" + "Unexpected value for building the spectrum \n" + exc.toString(),
                                "NumberFormatException", JOptionPane.ERROR_MESSAGE);
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(parent, "Could not paste clipboard content\n" + ex.toString(),
                                "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
                    } catch (UnsupportedFlavorException ex) {
                        JOptionPane.showMessageDialog(parent, "Could not paste clipboard content\n" + ex.toString(),
                                "ERROR: UnsupportedFlavorException", JOptionPane.ERROR_MESSAGE);
                    }

                }
                // The returned object carries nothing; the outcome is kept in pasted.
                return new Object();
            }

            public void finished() {
                if (pasted)
                    createViews();
            }
        };
        worker.start();
    }

    /**
     * Saving images changes no view, so this worker defines no finished step.
     */
    private void saveAllSpectrumImagesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                saveAllSpectrumImages();
                return new Object();
            }
        };
        worker.start();
    }

    /**
     * Writes every list held in SpectraManager through Tools.saveDTA; the views stay as they are,
     * so there is no finished step.
     */
    private void saveDTAMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Container parent = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                Tools.saveDTA(parent, SpectraManager.getSpectraList(), ownLogger);
                return new Object();
            }
        };
        worker.start();
    }

    private void saveDisplayedSpectrumImageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                saveDisplayedSpectrumImage();
                return new Object();
            }
        };
        worker.start();
    }

    /**
     * All-in-one variant of the PFF loader, with the same load-then-rebuild flow.
     */
    private void openPFFaioMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Container parent = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                SpectraManager.addElements(Tools.openPFFaio(parent, ownLogger));
                return new Object();
            }
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }

    private void openPMFMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Container parent = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                SpectraManager.addElements(Tools.openPMF(parent, ownLogger));
                return new Object();
            }
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }

    /**
     * Only disposes this internal frame; the loaded spectra stay in SpectraManager.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Writes every list in SpectraManager as CPL; no view rebuild follows.
     */
    private void saveCPLMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Container parent = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                Tools.saveCPL(parent, SpectraManager.getSpectraList(), ownLogger);
                return new Object();
            }
        };
        worker.start();
    }

    private void openPFFMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Container parent = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                SpectraManager.addElements(Tools.openPFF(parent, ownLogger));
                return new Object();
            }
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }

    private void openCPLMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Container parent = this;
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                SpectraManager.addElements(Tools.openCPL(parent, ownLogger));
                return new Object();
            }
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }

    /**
     * Empties the three group panes but leaves SpectraManager's lists in place, so a later
     * createViews can rebuild them.
     */
    void clearViews() {
        fileTabbedPane.removeAll();
        tableTabbedPane.removeAll();
        spectrumTabbedPane.removeAll();
    }

    /**
     * Rebuilds all three views from scratch. For example, with subTabs 10, 23 lists and tabbed
     * mode, each top pane gets group tabs "1-10", "11-20" and "21-30". The last group holds lists
     * 21 to 23 as tabs "21", "22" and "23", and that group and its last list end up selected.
     */
    public void createViews() {
        // This local copy shadows the field, so a setting changed since construction takes effect
        // here.
        boolean subTabsParallelView = Properties.isSubTabsParallelView();
        Container subFileContainer;
        Container subTableContainer;
        Container subSpectrumContainer;
        // With no spectra loaded, the old tabs stay as they are and only the selection code below
        // still runs.
        if (SpectraManager.spectraOpened()) {
            int tabCount = SpectraManager.getPeakListsCount();

            int subTabCount;
            int _subTabs = Properties.getSubTabs();
            int _subTabsColumns = Properties.getSubTabsColumns();

            int tabCounter = spectrumTabbedPane.getComponentCount();
            if (tabCounter > 0) {
                Container cont = (Container) spectrumTabbedPane.getComponentAt(tabCounter - 1);
                subTabCount = cont.getComponentCount();
            } else {
                subTabCount = 0;
            }
            subTabCount = ((tabCounter - 1) * (_subTabs)) + subTabCount;
            // Every previous tab is dropped, and the loop below recreates one panel per list, so
            // each load pays the full cost for all lists.
            fileTabbedPane.removeAll();
            tableTabbedPane.removeAll();
            spectrumTabbedPane.removeAll();

            // The first bar counts group tabs; the second counts lists.
            ProgressFrame progress = new ProgressFrame(this, "create grouping tabs", "create data views");
            int cplCount = SpectraManager.getPeakListsCount();
            int dataCount = DataFileManager.getDataFilesCount();
            StringBuilder tabTitle;
            
            // These first containers exist because Java requires the variables to be definitely
            // assigned before the loop uses them; the i = 0 pass always replaces them, since 0 %
            // _subTabs is 0. In parallel mode each one is a scroll pane over a grid with
            // _subTabsColumns columns and as many rows as needed; GridLayout throws
            // IllegalArgumentException if that column count is 0.
            if (subTabsParallelView) {
                subFileContainer = new JScrollPane(new JPanel(new GridLayout(0, _subTabsColumns)));
                subTableContainer = new JScrollPane(new JPanel(new GridLayout(0, _subTabsColumns)));
                subSpectrumContainer = new JScrollPane(new JPanel(new GridLayout(0, _subTabsColumns)));
            } else {
                subFileContainer = new JTabbedPane(JTabbedPane.LEFT);
                subTableContainer = new JTabbedPane(JTabbedPane.LEFT);
                subSpectrumContainer = new JTabbedPane(JTabbedPane.LEFT);
            }

            int currentSubTab = 0;
            // _subTabs must be positive: zero throws ArithmeticException in this integer division
            // and in the modulo below.
            progress.setFirstMaximum(cplCount / _subTabs);
            progress.setFirstValue(currentSubTab);
            
            progress.setSecondMaximum(cplCount);
            progress.setSecondValue(0);
            
            tabTitle = new StringBuilder();
            for (int i = 0; i < cplCount; i++) {
                //subTab
                if (i % _subTabs == 0) {
                    //new tabs
                    currentSubTab++;
                    // Each group starts with a fresh set of three containers; the following lists
                    // are added to them until i reaches the next multiple of _subTabs.
                    if (subTabsParallelView) {
                        subFileContainer = new JScrollPane(new JPanel(new GridLayout(0, _subTabsColumns)));
                        subTableContainer = new JScrollPane(new JPanel(new GridLayout(0, _subTabsColumns)));
                        subSpectrumContainer = new JScrollPane(new JPanel(new GridLayout(0, _subTabsColumns)));
                    } else {
                        subFileContainer = new JTabbedPane(JTabbedPane.LEFT);
                        subTableContainer = new JTabbedPane(JTabbedPane.LEFT);
                        subSpectrumContainer = new JTabbedPane(JTabbedPane.LEFT);
                        
                    }
                    // The title runs from the group's first 1-based list number to that number
                    // plus _subTabs minus one: i = 20 with _subTabs 10 gives "21-30", whatever the
                    // actual list count.
                    tabTitle = new StringBuilder();
                    tabTitle.append(i + 1);
                    tabTitle.append('-');
                    tabTitle.append(i + _subTabs);
                    // The same container object becomes the tab content, so the add*View calls
                    // below fill it after it is already attached.
                    fileTabbedPane.addTab(tabTitle.toString(), subFileContainer);
                    tableTabbedPane.addTab(tabTitle.toString(), subTableContainer);
                    spectrumTabbedPane.addTab(tabTitle.toString(), subSpectrumContainer);
                    
                    progress.setFirstValue(currentSubTab);
                }
                
                // The per-list tab label is the 1-based global index, not the position inside the
                // group.
                PeakTableModel ptm = SpectraManager.get(i);
                String tabLabel = ""+(i+1);
                //----
                //FILE
                //----
                if (Properties.showData()) {
                    // Raw file text from DataFileManager is shown only when the data file count
                    // equals the list count, on the assumption that index i refers to the same
                    // spectrum in both managers; otherwise the text is rebuilt from the peak list.
                    if (cplCount == dataCount) {
                        addDTAView(subFileContainer, tabLabel, ptm.getTitle(), DataFileManager.get(i));
                    } else {
                        addDTAView(subFileContainer, tabLabel, ptm.getTitle(), ptm.getPeakListAsString());
                    }
                }
                //------
                //TABLES
                //------
                if (Properties.showTables()) {
                    addTableView(subTableContainer, tabLabel, ptm.getTitle(), ptm);
                }
                //-------
                //SPECTRA
                //-------
                if (Properties.showSpectra()) {
                    addSpectraView(subSpectrumContainer, tabLabel, ptm.getTitle(), ptm);
                }
                progress.setSecondValue(i);
            }
            progress.dispose();

        }
        //select tab
        fileTabbedPane.setSelectedIndex(fileTabbedPane.getComponentCount() - 1);
        // On an empty pane the index is -1, which JTabbedPane accepts as clearing the selection;
        // getSelectedComponent then returns null, which selectLastSubTabbedPane tolerates.
        tableTabbedPane.setSelectedIndex(tableTabbedPane.getComponentCount() - 1);
        spectrumTabbedPane.setSelectedIndex(spectrumTabbedPane.getComponentCount() - 1);
        //if there are tabs in tab select last
        if (!subTabsParallelView) {
            // Only in tabbed mode are the group tabs JTabbedPanes; in parallel mode they are
            // JScrollPanes and this cast would fail, hence the guard.
            selectLastSubTabbedPane((JTabbedPane) fileTabbedPane.getSelectedComponent());
            selectLastSubTabbedPane((JTabbedPane) tableTabbedPane.getSelectedComponent());
            selectLastSubTabbedPane((JTabbedPane) spectrumTabbedPane.getSelectedComponent());
        }
    }

    /**
     * Selects the last list tab of a group pane; null and empty panes are left alone.
     */
    private void selectLastSubTabbedPane(JTabbedPane subTabbedPane) {
        if (subTabbedPane != null) {
            int compCount = subTabbedPane.getComponentCount();
            if (compCount > 0) {
                subTabbedPane.setSelectedIndex(compCount - 1);
            }
        }
    }

    /**
     * Like the other two add*View methods, builds a panel with the list title on top and the
     * content in the centre. It adds that panel either as a labelled tab or as one cell of the
     * grid inside the scroll pane's view, matching the two container kinds createViews builds.
     */
    private void addDTAView(Container cont, String tabLabel, String titel, String dta) {
        JPanel panel = new JPanel(new BorderLayout());

        panel.add(new JLabel(titel, JLabel.LEFT), java.awt.BorderLayout.NORTH);

        JTextArea jta = new JTextArea(dta);
        // Read-only, so the displayed file text cannot be edited away from the loaded data.
        jta.setEditable(false);
        panel.add(new JScrollPane(jta), BorderLayout.CENTER);
        // Any container that is not a JTabbedPane is treated as a JScrollPane whose view is a
        // JPanel, as createViews builds it; another container type would fail the cast.
        if (cont instanceof JTabbedPane) {
            ((JTabbedPane) cont).addTab(tabLabel, panel);
        } else {
            ((JPanel) ((JScrollPane) cont).getViewport().getView()).add(panel);
        }
    }

    /**
     * The JTable shows the sorter rather than ptm directly, and setTableHeader links the sorter to
     * this table's header.
     */
    private void addTableView(Container cont, String tabLabel, String titel, PeakTableModel ptm) {
        TableSorter sorter = new TableSorter(ptm);
        JTable table = new JTable(sorter);

        sorter.setTableHeader(table.getTableHeader());
        // Column 1 gets the shared decimal renderer, so the model needs at least two columns or
        // getColumn throws ArrayIndexOutOfBoundsException.
        table.getColumnModel().getColumn(1).setCellRenderer(NumberFormatManager.decimalRenderer);

        JPanel panel = new JPanel(new BorderLayout());

        panel.add(new JLabel(titel, JLabel.LEFT), java.awt.BorderLayout.NORTH);
        panel.add(new JScrollPane(table), java.awt.BorderLayout.CENTER);
        if (cont instanceof JTabbedPane) {
            ((JTabbedPane) cont).addTab(tabLabel, panel);
        } else {
            ((JPanel) ((JScrollPane) cont).getViewport().getView()).add(panel);
        }
    }

    /**
     * Same layout as the text and table views, with a SpectrumPanel drawing ptm in the centre.
     */
    private void addSpectraView(Container cont, String tabLabel, String titel, PeakTableModel ptm) {
        JPanel panel = new JPanel(new BorderLayout());

        panel.add(new JLabel(titel, JLabel.LEFT), java.awt.BorderLayout.NORTH);

        panel.add(new SpectrumPanel(ptm), java.awt.BorderLayout.CENTER);
        // White shows behind the title label and any area the SpectrumPanel leaves uncovered.
        panel.setBackground(Color.white);

        if (cont instanceof JTabbedPane) {
            ((JTabbedPane) cont).addTab(tabLabel, panel);
        } else {
            ((JPanel) ((JScrollPane) cont).getViewport().getView()).add(panel);
        }
    }

    /**
     * Returns the constructor-time snapshot, not the current Properties value.
     */
    public int getSubTabs() {
        return subTabs;
    }

    public boolean isSubTabsParallelView() {
        return subTabsParallelView;
    }

    public int getSubTabsColumns() {
        return subTabsColumns;
    }

    /**
     * Collects one image per list panel across all group tabs, then saves them in one call. In
     * parallel mode each group tab is a scroll pane whose view panel holds the list panels; in
     * tabbed mode the group tab itself is the JTabbedPane holding them. Either way,
     * getComponent(j) is the j-th list panel of that group.
     */
    private void saveAllSpectrumImages() {
        int spectrumTabCount = spectrumTabbedPane.getTabCount();
        ArrayList<BufferedImage> images = new ArrayList<BufferedImage>();
        if (spectrumTabCount > 0) {
            // The setting is reread here and must still match the one createViews used, or the
            // casts below fail.
            boolean subTabsParallelView = Properties.isSubTabsParallelView();

            for (int i = 0; i < spectrumTabCount; i++) {
                Container firstContainer;

                if (subTabsParallelView) {
                    firstContainer = (JPanel) ((JScrollPane) spectrumTabbedPane.getComponentAt(i)).getViewport().getView();
                } else {
                    firstContainer = (Container) spectrumTabbedPane.getComponentAt(i);
                }
                int firstCount = firstContainer.getComponentCount();
                for (int j = 0; j < firstCount; j++) {
                    // An OutOfMemoryError on one image is reported, and the loop goes on with the
                    // rest, so the saved set may be incomplete.
                    try {
                        images.add(Tools.getImage(firstContainer.getComponent(j)));
                    } catch (OutOfMemoryError e) {
                        JOptionPane.showMessageDialog(null, "Could not save all spectra images\n" + e.toString(),
                                "ERROR: OutOfMemoryError", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
        // Also reached with no tabs, in which case an empty list is passed.
        Tools.saveImages(this, images, ownLogger);
    }

    /**
     * Saves the panel the user sees: the selected group tab, or the first group if none is
     * selected, and inside it the selected list tab or, failing that, its first child.
     */
    private void saveDisplayedSpectrumImage() {
        if (spectrumTabbedPane.getTabCount() > 0) {
            Container compFirst;
            
            compFirst = (Container) spectrumTabbedPane.getSelectedComponent();
            if (compFirst == null) {
                compFirst = (JTabbedPane) spectrumTabbedPane.getComponentAt(0);
            }

            Component compSecond;
            
            if (compFirst instanceof JTabbedPane) {
                compSecond = ((JTabbedPane) compFirst).getSelectedComponent();
                if (compSecond == null) {
                    compSecond = compFirst.getComponent(0);
                }
            } else {
                // In parallel mode the group is a JScrollPane, so its first child is rendered
                // instead of a single list panel.
                compSecond = compFirst.getComponent(0);
            }
            
            Tools.saveImage(this, Tools.getImage(compSecond), ownLogger);
        }
    }
}
