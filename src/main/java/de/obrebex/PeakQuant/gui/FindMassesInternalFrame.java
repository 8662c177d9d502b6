/*
 * Shows the peak lists held by SpectraManager in grouped table and spectrum tabs, and builds an
 * HTML report of intensities found at up to ten chosen masses. Menu handlers do file work inside
 * SwingWorker instances; each loader adds its lists to SpectraManager in construct() and then
 * rebuilds every view through createViews() in finished(). createViews() splits the lists into
 * groups of subTabs entries, shown as nested right-side tabs or as scrollable grids depending on
 * Properties. findAllMasses() takes the masses from the checked boxes, asks each PeakTableModel
 * for intensities within a tolerance, and divides them by the summed intensity around the
 * normalization mass. It then shows the HTML in massesEditorPane or saves it; the image savers
 * walk the tab structure that createViews() built.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ClipboardManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/** Displays the loaded spectra as tables and spectra and finds the intensities of selected masses.
 */
public class FindMassesInternalFrame extends JInternalFrame implements ClipboardOwner {
    /** Logger for this class */
    private static Logger logger = Logger.getLogger(FindMassesInternalFrame.class);
    /** for logging of all output */
    private PeakQuant_GUI_logger ownLogger;
    /** sub tabs in tabs */
    private int subTabs;
    /** view containers in tabs parallel? */
    private boolean subTabsParallelView;
    /** if the view containers in tabs should be parallel, in how much columns should they be displayed */
    private int subTabsColumns;
    /**
     * Copies the current report markup to the clipboard through ClipboardManager.
     */
    private JMenuItem copyMenuItem;
    private JMenu editMenu;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    /**
     * Each of the ten boxes gates one configured search mass: box N pairs with
     * Properties.getFindMassesN() in getSearchMasses(), and box labels run one higher ("m 1" for
     * box 0).
     */
    private JCheckBox findMass0CheckBox;
    private JCheckBox findMass1CheckBox;
    private JCheckBox findMass2CheckBox;
    private JCheckBox findMass3CheckBox;
    private JCheckBox findMass4CheckBox;
    private JCheckBox findMass5CheckBox;
    private JCheckBox findMass6CheckBox;
    private JCheckBox findMass7CheckBox;
    private JCheckBox findMass8CheckBox;
    private JCheckBox findMass9CheckBox;
    /**
     * Runs the same search as the button but writes the HTML to a file instead of showing it.
     */
    private JMenuItem findMassesAndSaveMenuItem;
    /**
     * Builds the report and shows it in massesEditorPane.
     */
    private JButton findMassesButton;
    private JPanel findMassesPanel;
    private JMenuBar jMenuBar;
    private JScrollPane jScrollPane;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    /**
     * Top-level tabs: Table, Spectrum and Masses, added in that order in initComponents().
     */
    private JTabbedPane mainTabbedPane;
    /**
     * Holds the HTML report; findAllMasses(true) replaces its whole text, and the copy and save
     * actions read that text back.
     */
    private JEditorPane massesEditorPane;
    private JToolBar massesToolBar;
    private JMenuItem openCPLMenuItem;
    private JMenuItem openPFFMenuItem;
    private JMenuItem openPFFaioMenuItem;
    private JMenuItem openPMFMenuItem;
    private JMenuItem openPMFrecursivelyMenuItem;
    private JMenuItem pasteMenuItem;
    private JMenuItem saveAllSpectrumImagesMenuItem;
    private JMenuItem saveCPLMenuItem;
    private JMenuItem saveDTAMenuItem;
    private JMenuItem saveDisplayedMassesMenuItem;
    private JMenuItem saveDisplayedSpectrumImageMenuItem;
    private JPanel spectrumPanel;
    /**
     * Outer spectrum tabs, one per group of subTabs lists; each holds either a right-side
     * JTabbedPane or a JScrollPane around a GridLayout JPanel, and the image savers rely on
     * exactly that shape.
     */
    private JTabbedPane spectrumTabbedPane;
    private JPanel tablePanel;
    /**
     * Outer table tabs with the same grouping as spectrumTabbedPane; findAllMasses() does nothing
     * while it has no tabs.
     */
    private JTabbedPane tableTabbedPane;
    
    /** Creates new form FindMassesInternalFrame */
    public FindMassesInternalFrame(JTextArea loc_Textarea) {
        // Must run first, because every Swing field stays null until initComponents() creates it
        // and the editor pane setup below uses one.
        initComponents();
        // Comes after the pack() in initComponents(), so this fixed size replaces the packed size.
        this.setSize(640, 480);
        // Starting grouping settings; createViews() reads them from Properties again on every
        // rebuild, so later changes to the properties take effect on the next load.
        subTabs = Properties.getSubTabs();
        subTabsParallelView = Properties.isSubTabsParallelView();
        subTabsColumns = Properties.getSubTabsColumns();
        
        // prepare massesEditorPane
        massesEditorPane.setContentType("text/html");
        // Read-only because the pane only shows generated output; copy and save take whatever text
        // it holds.
        massesEditorPane.setEditable(false);
        
        // init log4j output in textarea
        ownLogger = new PeakQuant_GUI_logger(loc_Textarea, logger);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // All components are created before any is configured or added, so the setup steps below
        // can refer to each other in any order.
        mainTabbedPane = new JTabbedPane();
        tablePanel = new JPanel();
        tableTabbedPane = new JTabbedPane();
        spectrumPanel = new JPanel();
        spectrumTabbedPane = new JTabbedPane();
        findMassesPanel = new JPanel();
        massesToolBar = new JToolBar();
        findMass0CheckBox = new JCheckBox();
        findMass1CheckBox = new JCheckBox();
        findMass2CheckBox = new JCheckBox();
        findMass3CheckBox = new JCheckBox();
        findMass4CheckBox = new JCheckBox();
        findMass5CheckBox = new JCheckBox();
        findMass6CheckBox = new JCheckBox();
        findMass7CheckBox = new JCheckBox();
        findMass8CheckBox = new JCheckBox();
        findMass9CheckBox = new JCheckBox();
        findMassesButton = new JButton();
        jScrollPane = new JScrollPane();
        massesEditorPane = new JEditorPane();
        jMenuBar = new JMenuBar();
        fileMenu = new JMenu();
        openPFFMenuItem = new JMenuItem();
        openPFFaioMenuItem = new JMenuItem();
        openPMFMenuItem = new JMenuItem();
        openPMFrecursivelyMenuItem = new JMenuItem();
        openCPLMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        findMassesAndSaveMenuItem = new JMenuItem();
        jSeparator3 = new JSeparator();
        saveDTAMenuItem = new JMenuItem();
        saveCPLMenuItem = new JMenuItem();
        saveDisplayedSpectrumImageMenuItem = new JMenuItem();
        saveAllSpectrumImagesMenuItem = new JMenuItem();
        saveDisplayedMassesMenuItem = new JMenuItem();
        jSeparator2 = new JSeparator();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        pasteMenuItem = new JMenuItem();
        copyMenuItem = new JMenuItem();
        
        setTitle("FindMasses");
        mainTabbedPane.setToolTipText("");
        // BorderLayout lets the right-side tab pane fill the whole panel.
        tablePanel.setLayout(new BorderLayout());
        
        tablePanel.setToolTipText("table view");
        // Group tabs sit on the right edge, matching the sub-tab panes that createViews() creates
        // with JTabbedPane.RIGHT.
        tableTabbedPane.setTabPlacement(JTabbedPane.RIGHT);
        tablePanel.add(tableTabbedPane, BorderLayout.CENTER);
        
        mainTabbedPane.addTab("Table", null, tablePanel, "null");
        
        spectrumPanel.setLayout(new BorderLayout());
        
        spectrumPanel.setToolTipText("spectrum view");
        spectrumTabbedPane.setTabPlacement(JTabbedPane.RIGHT);
        spectrumPanel.add(spectrumTabbedPane, BorderLayout.CENTER);
        
        mainTabbedPane.addTab("Spectrum", spectrumPanel);
        
        findMassesPanel.setLayout(new BorderLayout());
        
        // Only the first four masses start checked; m 5 to m 10 start unchecked, so by default at
        // most four masses are searched.
        findMass0CheckBox.setSelected(true);
        findMass0CheckBox.setText("m 1");
        massesToolBar.add(findMass0CheckBox);
        
        findMass1CheckBox.setSelected(true);
        findMass1CheckBox.setText("m 2");
        findMass1CheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                findMass1CheckBoxActionPerformed(evt);
            }
        });
        
        massesToolBar.add(findMass1CheckBox);
        
        findMass2CheckBox.setSelected(true);
        findMass2CheckBox.setText("m 3");
        massesToolBar.add(findMass2CheckBox);
        
        findMass3CheckBox.setSelected(true);
        findMass3CheckBox.setText("m 4");
        massesToolBar.add(findMass3CheckBox);
        
        findMass4CheckBox.setText("m 5");
        massesToolBar.add(findMass4CheckBox);
        
        findMass5CheckBox.setText("m 6");
        findMass5CheckBox.setActionCommand("mass 6");
        massesToolBar.add(findMass5CheckBox);
        
        findMass6CheckBox.setText("m 7");
        findMass6CheckBox.setActionCommand("mass 7");
        massesToolBar.add(findMass6CheckBox);
        
        findMass7CheckBox.setText("m 8");
        findMass7CheckBox.setActionCommand("mass 8");
        massesToolBar.add(findMass7CheckBox);
        
        findMass8CheckBox.setText("m 9");
        findMass8CheckBox.setActionCommand("mass 9");
        massesToolBar.add(findMass8CheckBox);
        
        findMass9CheckBox.setText("m 10");
        findMass9CheckBox.setActionCommand("mass 9");
        massesToolBar.add(findMass9CheckBox);
        
        // The button calls findAllMasses(true) on the event thread, so the report is built
        // synchronously when clicked.
        findMassesButton.setText("find Masses");
        findMassesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                findMassesButtonActionPerformed(evt);
            }
        });
        
        massesToolBar.add(findMassesButton);
        
        // The toolbar with the mass boxes and button sits above the report, which fills the rest
        // of the Masses tab in a scroll pane.
        findMassesPanel.add(massesToolBar, BorderLayout.NORTH);
        
        jScrollPane.setViewportView(massesEditorPane);
        
        findMassesPanel.add(jScrollPane, BorderLayout.CENTER);
        
        mainTabbedPane.addTab("Masses", findMassesPanel);
        
        // The top-level tabs fill the frame's content pane.
        getContentPane().add(mainTabbedPane, BorderLayout.CENTER);
        
        fileMenu.setText("File");
        openPFFMenuItem.setText("Open PFF...");
        openPFFMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openPFFMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(openPFFMenuItem);
        
        openPFFaioMenuItem.setText("Open PFF-all-in-one...");
        openPFFaioMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openPFFaioMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(openPFFaioMenuItem);
        
        openPMFMenuItem.setText("Open PMF...");
        openPMFMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openPMFMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(openPMFMenuItem);
        
        openPMFrecursivelyMenuItem.setText("Open PMF recursively...");
        openPMFrecursivelyMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openPMFrecursivelyMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(openPMFrecursivelyMenuItem);
        
        openCPLMenuItem.setText("Open CPL...");
        openCPLMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openCPLMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(openCPLMenuItem);
        
        fileMenu.add(jSeparator1);
        
        // Wired to findAllMasses(false), which produces the same HTML as the button but hands it
        // to Tools.saveHtml.
        findMassesAndSaveMenuItem.setText("Find Masses and Save Table as...");
        findMassesAndSaveMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                findMassesAndSaveMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(findMassesAndSaveMenuItem);
        
        fileMenu.add(jSeparator3);
        
        // This entry and the next write every list held by SpectraManager, not only the groups
        // that are visible.
        saveDTAMenuItem.setText("Save DTAs as...");
        saveDTAMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveDTAMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(saveDTAMenuItem);
        
        saveCPLMenuItem.setText("Save CPL  as...");
        saveCPLMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveCPLMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(saveCPLMenuItem);
        
        saveDisplayedSpectrumImageMenuItem.setText("Save displayed Spectrum Image as...");
        saveDisplayedSpectrumImageMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveDisplayedSpectrumImageMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(saveDisplayedSpectrumImageMenuItem);
        
        saveAllSpectrumImagesMenuItem.setText("Save all Spectrum Images as...");
        saveAllSpectrumImagesMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveAllSpectrumImagesMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(saveAllSpectrumImagesMenuItem);
        
        saveDisplayedMassesMenuItem.setText("Save displayed masses table as...");
        saveDisplayedMassesMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveDisplayedMassesMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(saveDisplayedMassesMenuItem);
        
        // Separates the exit entry from the load and save entries.
        fileMenu.add(jSeparator2);
        
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(exitMenuItem);
        
        jMenuBar.add(fileMenu);
        
        editMenu.setText("Edit");
        // Adds one peak list read from clipboard text; see pasteMenuItemActionPerformed.
        pasteMenuItem.setText("paste new spectrum");
        pasteMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pasteMenuItemActionPerformed(evt);
            }
        });
        
        editMenu.add(pasteMenuItem);
        
        copyMenuItem.setText("copy results table");
        copyMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyMenuItemActionPerformed(evt);
            }
        });
        
        editMenu.add(copyMenuItem);
        
        jMenuBar.add(editMenu);
        
        // The menu bar is set before pack() so the packed size allows room for it.
        setJMenuBar(jMenuBar);
        
        // Packing here is overridden by the setSize call in the constructor.
        pack();
    }
    
    private void openPMFrecursivelyMenuItemActionPerformed(ActionEvent evt) {
        // The frame is captured in a final local so the anonymous worker can pass it as the parent
        // of the file dialogs that Tools opens.
        final Container parent = this;
        
        // Loading runs in the worker's construct(); the views are rebuilt only after that has
        // returned, so createViews() sees the lists just added.
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // The file loading runs off the event thread in the worker. createViews is then
                // called from finished(), on the EDT.
                SpectraManager.addElements( de.obrebex.PeakQuant.data.Tools.openPMFrecursively(parent, ownLogger) );
                return new Object();
            }
            @Override
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }
    
    private void findMass1CheckBoxActionPerformed(ActionEvent evt) {
    }
    
    private void copyMenuItemActionPerformed(ActionEvent evt) {
        // With the text/html content type, getText() returns the HTML markup of the report, so the
        // clipboard receives markup, not the rendered table.
        StringSelection contents = new StringSelection(massesEditorPane.getText());
        ClipboardManager.setContents(contents, this);
    }
    
    private void findMassesAndSaveMenuItemActionPerformed(ActionEvent evt) {
        // false makes findAllMasses() save the report through Tools.saveHtml instead of showing
        // it; this runs on the calling thread, not in a worker.
        findAllMasses(false);
    }
    
    private void saveDisplayedMassesMenuItemActionPerformed(ActionEvent evt) {
        // Captured so the save dialog opened by Tools.saveHtml has this frame as its parent.
        final Container parent = this;
        
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // Saves whatever text the pane holds at that moment, so the file reflects the last
                // search shown with the button, not a fresh search.
                de.obrebex.PeakQuant.data.Tools.saveHtml(parent, massesEditorPane.getText(), ownLogger);
                
                return new Object();
            }
        };
        worker.start();
    }
    
    private void findMassesButtonActionPerformed(ActionEvent evt) {
        // true shows the result in massesEditorPane rather than writing a file.
        findAllMasses(true);
    }
    
    private void pasteMenuItemActionPerformed(ActionEvent evt) {
        // The frame is passed as ClipboardOwner so ClipboardManager can read the system clipboard
        // on its behalf.
        final ClipboardOwner owner = this;
        
        final SwingWorker worker = new SwingWorker() {
            // Set in construct() and read in finished(), so the views are rebuilt only when a peak
            // list was really added.
            boolean pasted = false;

            @Override
            public Object construct() {
                Transferable contents = ClipboardManager.getContents(owner);
                // Anything that is not text, or an empty clipboard, is ignored without a message
                // and pasted stays false.
                if ((contents != null) && (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) ) {
                    String str;
                    try {
                        str = (String) contents.getTransferData(DataFlavor.stringFlavor);
                        // The pasted text is parsed as one peak list named "clipboard"; further
                        // pastes add more lists under the same name.
                        SpectraManager.addPeakList("clipboard", str, false);
                        pasted = true;
                    } catch (IOException ex){
                        // On a read error a dialog reports it, pasted stays false and the existing
                        // views remain as they were.
                        JOptionPane.showMessageDialog(null,"Could not paste clipboard content\n"+ex.toString(),"ERROR: IOException",JOptionPane.ERROR_MESSAGE);
                    } catch (UnsupportedFlavorException ex){
                        JOptionPane.showMessageDialog(null,"Could not paste clipboard content\n"+ex.toString(),"ERROR: UnsupportedFlavorException",JOptionPane.ERROR_MESSAGE);
                    }
                }
                return new Object();
            }
            @Override
            public void finished() {
                if (pasted)
                    createViews();
            }
        };
        worker.start();
    }
    
    private void saveAllSpectrumImagesMenuItemActionPerformed(ActionEvent evt) {
        // Image capture and saving run in the worker; with no finished() override nothing is
        // rebuilt afterwards.
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                saveAllSpectrumImages();
                
                return new Object();
            }
        };
        worker.start();
    }
    
    private void saveDTAMenuItemActionPerformed(ActionEvent evt) {
        // Captured for the save dialog's parent.
        final Container parent = this;
        
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // Writes every list in SpectraManager.getSpectraList(), whatever is currently
                // shown.
                de.obrebex.PeakQuant.data.Tools.saveDTA(parent, SpectraManager.getSpectraList(), ownLogger);
                return new Object();
            }
        };
        worker.start();
    }
    
    private void saveDisplayedSpectrumImageMenuItemActionPerformed(ActionEvent evt) {
        // Only the one spectrum currently selected is captured; see saveDisplayedSpectrumImage().
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                saveDisplayedSpectrumImage();
                
                return new Object();
            }
        };
        worker.start();
    }
    
    private void openPFFaioMenuItemActionPerformed(ActionEvent evt) {
        // Same load-then-rebuild pattern as the other open actions, using the all-in-one PFF
        // reader.
        final Container parent = this;
        
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // The loaded lists are appended to SpectraManager; createViews() then rebuilds all
                // tabs from the complete list.
                SpectraManager.addElements( de.obrebex.PeakQuant.data.Tools.openPFFaio(parent, ownLogger) );
                return new Object();
            }
            @Override
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }
    
    private void openPMFMenuItemActionPerformed(ActionEvent evt) {
        final Container parent = this;
        
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // Appends the lists read from the chosen PMF file to those already loaded.
                SpectraManager.addElements( de.obrebex.PeakQuant.data.Tools.openPMF(parent, ownLogger) );
                return new Object();
            }
            @Override
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }
    
    private void exitMenuItemActionPerformed(ActionEvent evt) {
        // Closes only this frame; nothing here clears the lists held by SpectraManager.
        this.dispose();
    }
    
    private void saveCPLMenuItemActionPerformed(ActionEvent evt) {
        final Container parent = this;
        
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // Writes all loaded lists to the CPL file chosen in the dialog that Tools opens.
                de.obrebex.PeakQuant.data.Tools.saveCPL(parent, SpectraManager.getSpectraList(), ownLogger);
                return new Object();
            }
        };
        worker.start();
    }
    
    private void openPFFMenuItemActionPerformed(ActionEvent evt) {
        final Container parent = this;
        
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // Adds the lists read from the chosen PFF file; finished() then rebuilds the
                // views.
                SpectraManager.addElements( de.obrebex.PeakQuant.data.Tools.openPFF(parent, ownLogger) );
                return new Object();
            }
            @Override
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }
    
    private void openCPLMenuItemActionPerformed(ActionEvent evt) {
        final Container parent = this;
        
        final SwingWorker worker = new SwingWorker() {
            @Override
            public Object construct() {
                // Adds the lists read from the CPL file; the views are rebuilt afterwards.
                SpectraManager.addElements( de.obrebex.PeakQuant.data.Tools.openCPL(parent, ownLogger) );
                return new Object();
            }
            @Override
            public void finished() {
                createViews();
            }
        };
        worker.start();
    }
    
    /** clear all Tables and Spectra */
    void clearViews() {
        // clear all existing tabs first
        tableTabbedPane.removeAll();
        // Clears both outer panes; the masses report in massesEditorPane is left as it is.
        spectrumTabbedPane.removeAll();
    }
    
    /** Creates the internal GUI components for the loaded spectra.
     */
    public void createViews() {
        // With no spectra loaded the rebuild is skipped, but the selection code at the end still
        // runs on whatever tabs exist.
        if (SpectraManager.spectraOpened()) {
            int plCount = SpectraManager.getPeakListsCount();
            
            // get number of spectra per subtab
            subTabs = Properties.getSubTabs();
            subTabsParallelView = Properties.isSubTabsParallelView();
            subTabsColumns = Properties.getSubTabsColumns();
            
            
            // get the count of already displayed elements
            int tabCount = spectrumTabbedPane.getComponentCount();
            int lastSubTabCount = 0;
            
            if (tabCount > 0) {
                Container cont = (Container) spectrumTabbedPane.getComponentAt(tabCount-1);
                lastSubTabCount = cont.getComponentCount();
            }
            int overallTabCount = (tabCount - 1) * subTabs + lastSubTabCount;
            
            // create all new elements, clear the old ones first
            // clear all existing tabs first
            tableTabbedPane.removeAll();
            spectrumTabbedPane.removeAll();
            
            // create a new document so we do not have duplicate entries but really
            // overwrite what was there before
            massesEditorPane.getEditorKit().createDefaultDocument();
            
            // extend by new elements
            ProgressFrame progressInternal = new ProgressFrame(this, "create grouping tabs", "create data views");
            // Counts groups created so far; it is reported to the progress frame as the first
            // progress value.
            int currentSubTab=0;
            
            // These first containers are replaced at i == 0, because 0 % subTabs is 0; creating
            // them here gives the variables a definite value before the loop, as Java requires.
            Container subTableContainer, subSpectrumContainer, subMassesContainer;
            // Parallel view puts the lists of a group side by side in a grid of subTabsColumns
            // columns; tab view gives each list its own right-side tab.
            if (subTabsParallelView) {
                // view in parallel
                subTableContainer = new JScrollPane(new JPanel(new GridLayout(0, subTabsColumns)));
                subSpectrumContainer = new JScrollPane(new JPanel(new GridLayout(0, subTabsColumns)));
                subMassesContainer = new JScrollPane(new JPanel(new GridLayout(0, subTabsColumns)));
            } else {
                // view in tabs
                subTableContainer = new JTabbedPane (JTabbedPane.RIGHT);
                subSpectrumContainer = new JTabbedPane (JTabbedPane.RIGHT);
                subMassesContainer = new JTabbedPane (JTabbedPane.RIGHT);
            }
            
            // Integer division, so 25 lists with subTabs 10 give a maximum of 2, while
            // currentSubTab reaches 3; subTabs must be positive, since zero would divide by zero
            // here and in the modulo below.
            progressInternal.setFirstMaximum( plCount/subTabs );
            progressInternal.setFirstValue( currentSubTab );
            progressInternal.setSecondMaximum( plCount );
            progressInternal.setSecondValue( 0 );
            for (int i=0; i<plCount; i++) {
                // each time a new tab starts collect information in a new sub tabbed pane
                if ( i % subTabs == 0 ) {
                    currentSubTab++;
                    if (subTabsParallelView) {
                        // view in parallel
                        subTableContainer = new JScrollPane(new JPanel(new GridLayout(0, subTabsColumns)));
                        subSpectrumContainer = new JScrollPane(new JPanel(new GridLayout(0, subTabsColumns)));
                        subMassesContainer = new JScrollPane(new JPanel(new GridLayout(0, subTabsColumns)));
                    } else {
                        // view in tabs
                        subTableContainer = new JTabbedPane (JTabbedPane.RIGHT);
                        subSpectrumContainer = new JTabbedPane (JTabbedPane.RIGHT);
                        subMassesContainer = new JTabbedPane (JTabbedPane.RIGHT);
                    }
                    
                    // The title shows the nominal range of the group, so with subTabs 10 and 25
                    // lists the third group is titled "21-30" though it holds lists 21 to 25.
                    String title = (i+1) + "-" + (i+subTabs);
                    // The same group title is used in both outer panes, so a group sits at the
                    // same index in the table and spectrum tabs.
                    tableTabbedPane.addTab( title, subTableContainer );
                    spectrumTabbedPane.addTab( title, subSpectrumContainer );
                    progressInternal.setFirstValue( currentSubTab );
                }
                
                // select the appropriate peak table (might be buffered) and show in tab
                PeakTableModel ptm = SpectraManager.get(i);
                String titel = ptm.getTitle();
                // The label is 1-based; it becomes the sub-tab title in tab view and is not shown
                // in parallel view.
                String tabLabel = "" + (i+1);
                
                // Properties decide which views are built; with tables turned off, the table
                // groups still exist but stay empty.
                if (Properties.showTables()) {
                    addTableView(subTableContainer, tabLabel, titel, ptm);
                }
                if (Properties.showSpectra()) {
                    addSpectraView(subSpectrumContainer, tabLabel, titel, ptm);
                }
                addMassesView(subMassesContainer, tabLabel, titel, ptm);
                
                // Advances the second progress bar once per list; the last value set is plCount-1.
                progressInternal.setSecondValue( i );
            }
            // The progress frame is closed once all groups are built.
            progressInternal.dispose();
        }
        // select the last added tabs and subtabs
        tableTabbedPane.setSelectedIndex(tableTabbedPane.getComponentCount()-1);
        spectrumTabbedPane.setSelectedIndex(spectrumTabbedPane.getComponentCount()-1);
        // Only in tab view, because in parallel view the selected component is a JScrollPane and
        // the cast to JTabbedPane would fail.
        if (!subTabsParallelView) {
            selectLastSubTabbedPane( (JTabbedPane) tableTabbedPane.getSelectedComponent() );
            selectLastSubTabbedPane( (JTabbedPane) spectrumTabbedPane.getSelectedComponent() );
        }
    }
    
    /** Selects the last component in a JTabbedPane.
     * @param subTabbedPane to select sub tab
     */
    private void selectLastSubTabbedPane(JTabbedPane subTabbedPane) {
        // getSelectedComponent() returns null when the outer pane has no tabs, so the null case
        // must be handled here.
        if ( subTabbedPane != null ) {
            int compCount = subTabbedPane.getComponentCount();
            // A group with no sub-tabs, such as an empty table group when tables are turned off,
            // keeps its empty selection.
            if (compCount > 0) {
                subTabbedPane.setSelectedIndex( compCount - 1);
            }
        }
    }
    
    /** Adds a second Component (a table view) to the specified parent.
     * @param cont where to add
     * @param tabLabel label for the tab
     * @param titel for the table view
     * @param ptm PeakTableModel for the table view
     */
    private void addTableView(Container cont, String tabLabel, String titel, PeakTableModel ptm) {
        // The sorter wraps the model, so the JTable shows rows through the sorter rather than
        // straight from the PeakTableModel.
        TableSorter sorter = new TableSorter(ptm);
        JTable table = new JTable(sorter);
        // Binds the sorter to this table's header; the header must come from the same table that
        // displays the sorter.
        sorter.setTableHeader(table.getTableHeader());
        // format the second column with the decimal renderer
        table.getColumnModel().getColumn(1).setCellRenderer(NumberFormatManager.decimalRenderer);
        
        // The list title is shown above the scrolling table in each cell or tab.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(titel, SwingConstants.LEFT), BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        
        // Must match the two container shapes from createViews(): a right-side JTabbedPane, or a
        // JScrollPane whose view is the GridLayout JPanel; with GridLayout(0, 3), seven panels
        // fill three rows.
        if (cont instanceof JTabbedPane) {
            ((JTabbedPane) cont).addTab( tabLabel, panel );
        } else {
            ((JPanel) ((JScrollPane) cont).getViewport().getView()).add( panel );
        }
    }
    
    /** Adds a second Component (a spectrum view) to the specified parent.
     * @param cont where to add
     * @param tabLabel label for the tab
     * @param titel for the spectra view
     * @param ptm PeakTableModel for the spectra view
     */
    private void addSpectraView(Container cont, String tabLabel, String titel, PeakTableModel ptm) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(titel, SwingConstants.LEFT), BorderLayout.NORTH);
        // The spectrum is drawn by a SpectrumPanel built on the same model as the table.
        panel.add(new SpectrumPanel(ptm), BorderLayout.CENTER);
        panel.setBackground(Color.white);
        // Same two-shape dispatch as addTableView; in grid mode the panel goes into the next free
        // grid cell.
        if (cont instanceof JTabbedPane) {
            ((JTabbedPane) cont).addTab( tabLabel, panel );
        } else {
            ((JPanel) ((JScrollPane) cont).getViewport().getView()).add( panel );
        }
    }
    
    /** Adds a second Component (a masses view) to the specified parent.
     * @param cont where to add
     * @param tabLabel label for the tab
     * @param titel for the masses view
     * @param ptm PeakTableModel for the masses view
     */
    private void addMassesView(Container cont, String tabLabel, String titel, PeakTableModel ptm) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(titel, SwingConstants.LEFT), BorderLayout.NORTH);
        // Each list gets its own read-only HTML pane; nothing in this frame writes text into it.
        JEditorPane editorPane = new JEditorPane();
        editorPane.setContentType("text/html");
        editorPane.setEditable(false);
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(editorPane);
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.setBackground(Color.white);
        if (cont instanceof JTabbedPane) {
            ((JTabbedPane) cont).addTab( tabLabel, panel );
        } else {
            ((JPanel) ((JScrollPane) cont).getViewport().getView()).add( panel );
        }
    }
    
    /** Getter for property subTabs.
     * @return Value of property subTabs.
     */
    public int getSubTabs() {
        // Holds the value read by the constructor or by the last createViews() that found spectra,
        // which may differ from the current Properties value.
        return subTabs;
    }
    
    /** Getter for property subTabsParallelView.
     * @return Value of property subTabsParallelView.
     */
    public boolean isSubTabsParallelView() {
        // Tells whether the current groups are grids (true) or nested tabs (false), as last read
        // from Properties.
        return subTabsParallelView;
    }
    
    /** Getter for property subTabsColumns.
     * @return Value of property subTabsColumns.
     */
    public int getSubTabsColumns() {
        // Column count of the grid used when the parallel view is active.
        return subTabsColumns;
    }
    
    /**
     * Save all Spectrum Images.
     */
    private void saveAllSpectrumImages() {
        // The tab count, not the component count, sets how many groups are visited.
        int spectrumTabCount = spectrumTabbedPane.getTabCount();
        ArrayList<BufferedImage> images = new ArrayList<BufferedImage>();
        
        if (spectrumTabCount > 0) {
            for (int i=0; i<spectrumTabCount; i++) {
                Container firstContainer;
                // Unwraps the group according to subTabsParallelView; this matches the built tabs
                // only while the field still holds the layout that createViews() used.
                if ( subTabsParallelView ) {
                    firstContainer = (JPanel) ((JScrollPane) spectrumTabbedPane.getComponentAt(i)).getViewport().getView();
                } else {
                    firstContainer=(Container) spectrumTabbedPane.getComponentAt(i);
                }
                // In parallel view each child of the grid panel is one spectrum panel.
                int firstCount = firstContainer.getComponentCount();
                
                for (int j=0; j<firstCount; j++) {
                    try {
                        // Each child is rendered to a BufferedImage by Tools.getImage and
                        // collected for one save call at the end.
                        images.add( de.obrebex.PeakQuant.data.Tools.getImage( firstContainer.getComponent(j) ) );
                    } catch (OutOfMemoryError e) {
                        JOptionPane.showMessageDialog(null,"Could not save all spectra images\n"+e.toString(),"ERROR: OutOfMemoryError",JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
        
        // save generated images
        de.obrebex.PeakQuant.data.Tools.saveImages(this, images, ownLogger);
    }
    
    /**
     * Save the displayed Spectrum Image.
     */
    private void saveDisplayedSpectrumImage() {
        // Does nothing while no spectra are shown.
        if (spectrumTabbedPane.getTabCount() > 0) {
            Container compFirst = (Container) spectrumTabbedPane.getSelectedComponent();
            // With no selection the first group is used instead.
            if (compFirst==null) {
              compFirst=(JTabbedPane) spectrumTabbedPane.getComponentAt(0);
            }
            
            Component compSecond;
            // In tab view the selected spectrum inside the group is captured, or the group's first
            // child if none is selected.
            if (compFirst instanceof JTabbedPane) {
                compSecond = ((JTabbedPane) compFirst).getSelectedComponent();
                if (compSecond==null) {
                  compSecond = compFirst.getComponent(0);
                }
            } else {
                // Otherwise the first child of the group container is rendered.
                compSecond = compFirst.getComponent(0);
            }
            
            // save generated image
            de.obrebex.PeakQuant.data.Tools.saveImage(this, de.obrebex.PeakQuant.data.Tools.getImage(compSecond), ownLogger);
        }
    }
    
    /** Get the masses to search for: those whose check box is selected and whose value is greater than zero.
     * @return float array with the selected search masses
     */
    private float[] getSearchMasses() {
        // Capacity 10 matches the ten check boxes.
        ArrayList<Float> masses = new ArrayList<Float>(10);
        
        // find the masses
        // mass 1
        if ( ( findMass0CheckBox.isSelected() ) && ( Properties.getFindMasses0() > 0.f ) ) {
            masses.add( Properties.getFindMasses0() );
        }
        // mass 2
        if ( ( findMass1CheckBox.isSelected() ) && ( Properties.getFindMasses1() > 0.f ) ) {
            masses.add( Properties.getFindMasses1() );
        }
        // mass 3
        if ( ( findMass2CheckBox.isSelected() ) && ( Properties.getFindMasses2() > 0.f ) ) {
            masses.add( Properties.getFindMasses2() );
        }
        // mass 4
        if ( ( findMass3CheckBox.isSelected() ) && ( Properties.getFindMasses3() > 0.f ) ) {
            masses.add( Properties.getFindMasses3() );
        }
        // mass 5
        if ( ( findMass4CheckBox.isSelected() ) && ( Properties.getFindMasses4() > 0.f ) ) {
            masses.add( Properties.getFindMasses4() );
        }
        // mass 6
        if ( ( findMass5CheckBox.isSelected() ) && ( Properties.getFindMasses5() > 0.f ) ) {
            masses.add( Properties.getFindMasses5() );
        }
        // mass 7
        if ( ( findMass6CheckBox.isSelected() ) && ( Properties.getFindMasses6() > 0.f ) ) {
            masses.add( Properties.getFindMasses6() );
        }
        // mass 8
        if ( ( findMass7CheckBox.isSelected() ) && ( Properties.getFindMasses7() > 0.f ) ) {
            masses.add( Properties.getFindMasses7() );
        }
        // mass 9
        if ( ( findMass8CheckBox.isSelected() ) && ( Properties.getFindMasses8() > 0.f ) ) {
            masses.add( Properties.getFindMasses8() );
        }
        // mass 10
        if ( ( findMass9CheckBox.isSelected() ) && ( Properties.getFindMasses9() > 0.f ) ) {
            masses.add( Properties.getFindMasses9() );
        }
        
        // Order follows the boxes, but positions shift: with m 2 unchecked, m 3 lands at index 1,
        // so result indexes do not match box numbers.
        int size = masses.size();
        float[] result = new float[ size ];
        
        for (int i=0; i<size; i++) {
            // Unboxes each Float into the primitive array.
            result[i] = masses.get(i);
        }
        
        return result;
    }
    
    /** Get the intensities displayed in the FindMasses Tab as normalized float values.
     * @param intensitiesList to search for in the PeakTableModels
     * @param normalizeIntensity absolute value to normalize masses against
     * @return float array with the normalized intensities, null if normalizeIntensity is not positive
     */
    private float[] normalizeIntensities(long[] intensitiesList, float normalizeIntensity) {
        // Returns null when normalizeIntensity is zero or negative; findAllMasses() uses that null
        // to leave the spectrum out of the report.
        float[] normalized=null;
        
        int intensitiesListCount = intensitiesList.length;
        
        // normalize the list of intensities to the normalization mass
        if ( normalizeIntensity<=0.f ) {
          normalized=null;
        } else {
            normalized = new float[intensitiesListCount];
            for (int i=0; i<intensitiesListCount; i++) {
                // Each intensity is divided by the reference: intensities {200, 50} with 100 give
                // {2.0, 0.5}.
                normalized[i] = (float) intensitiesList[i] / normalizeIntensity;
            }
        }
        
        return normalized;
    }
    
    /**
     * Find masses in all PeakTableModels.
     * @param display if true then display, else save the table
     */
    private void findAllMasses(boolean display) {
        // Nothing is built or saved while the Table tab has no groups, for example before any list
        // is loaded.
        int massesTabCount = tableTabbedPane.getTabCount();
        int subTabs = Properties.getSubTabs();
        
        if (massesTabCount>0) {
            // The search masses are read once, so every row uses the same columns in the same
            // order.
            float[] searchMasses = getSearchMasses();
            int searchMassesCount = searchMasses.length;
            
            StringBuilder massesBuilder = new StringBuilder();
            
            // create table header
            massesBuilder.append("<html><head><title>Find Masses Output</title></head><body>");
            massesBuilder.append("<table><tr>");
            // empty header cell above the spectrum and parent mass columns
            massesBuilder.append("<th colspan=\"2\">&nbsp;</th>");
            String intensityType="peak intensity";
            // The header names intensities or areas according to the open-peak-area setting.
            if (Properties.isOpenPeakArea()) {
                intensityType="peak area";
            }
            // Each mass has a value column, with a ":" column between neighbours, so 3 masses span
            // 5 columns.
            massesBuilder.append("<th colspan=\"" + (searchMassesCount*2-1) + "\">absolute " + intensityType + " values</th>");
            massesBuilder.append("<th>&nbsp;</th>");
            massesBuilder.append("<th align=\"left\" colspan=\"" + (searchMassesCount*2-1) + "\">normalized " + intensityType + " values</th></tr>");
            // write the names of the masses
            massesBuilder.append("<tr><th align=\"left\"><b><u>Spectrum</b></u></th>");
            massesBuilder.append("<th align=\"left\"><b><u>ParentMass</b></u></th>");
            
            // The index is only printed in the parameters table, shifted to 1-based.
            byte normalizeToMassIndex = Properties.getNormalizeToMassIndex();
            float normalizationMass = Properties.getNormalizationMass();
            
            // With no usable search mass, one hint cell replaces the mass column headers.
            if ( (searchMasses == null) || (searchMassesCount <= 0) ) {
                // absolute values
                massesBuilder.append("<th align=\"left\" colspan=\"" + (searchMassesCount*2-1) + "\">please enter some masses to search for in the properties</th>");
            } else {
                // absolute values
                for (int i=0; i<searchMassesCount; i++) {
                    massesBuilder.append("<th align=\"left\"><b><u>");
                    // A search mass exactly equal to the normalization mass is drawn in blue to
                    // mark the reference column.
                    if (searchMasses[i]==normalizationMass) {
                        massesBuilder.append("<font color=\"#0000FF\">");
                    }
                    massesBuilder.append( NumberFormatManager.nfStandard.format(searchMasses[i]) );
                    if (searchMasses[i]==normalizationMass) {
                        massesBuilder.append("</font>");
                    }
                    massesBuilder.append("</b></u></th>");
                    if (i+1 < searchMassesCount) {
                        massesBuilder.append("<th align=\"left\"><b>:</b></th>");
                    }
                }
                // A spacer cell separates the absolute block from the normalized block, matching
                // the spacer in every data row.
                massesBuilder.append("<td>&nbsp;</td>");
                // relative values
                for (int i=0; i<searchMassesCount; i++) {
                    massesBuilder.append("<th align=\"left\"><b><u>");
                    if (searchMasses[i]==normalizationMass) {
                        massesBuilder.append("<font color=\"#0000FF\">");
                    }
                    massesBuilder.append( NumberFormatManager.nfStandard.format(searchMasses[i]) );
                    if (searchMasses[i]==normalizationMass) {
                        massesBuilder.append("</font>");
                    }
                    massesBuilder.append("</b></u></th>");
                    if (i+1 < searchMasses.length) {
                        massesBuilder.append("<th align=\"left\"><b>:</b></th>");
                    }
                }
            }
            massesBuilder.append("</tr>");
            
            float massTolerance=0.f;
            
            // One global tolerance is used both for finding the search masses and for summing
            // around the normalization mass.
            massTolerance = Properties.getGlobalMassChargeTolerance();
            int plCount = SpectraManager.getPeakListsCount();
            int normalizedFoundCount=0;
            for (int j=0; j<plCount; j++) {
                PeakTableModel ptm = SpectraManager.get(j);
                // Returns one intensity per search mass, in the same order, so the row columns
                // line up with the header.
                long[] intensitiesList = ptm.getIntensities(searchMasses, massTolerance);
                // The reference for this spectrum is the summed intensity around the normalization
                // mass within the same tolerance.
                float normalizationIntensity = ptm.getSummedIntensityAroundMassCharge(normalizationMass, massTolerance);
                // A spectrum whose reference is not positive gets null here and produces no row.
                float[] normalized = normalizeIntensities(intensitiesList, normalizationIntensity);
                
                if (normalized != null) {
                    // Counts the rows written, so the hint row below appears only when no spectrum
                    // could be normalized.
                    normalizedFoundCount++;
                    massesBuilder.append("<tr><td>");
                    massesBuilder.append(ptm.getFilename());
                    massesBuilder.append("</td><td>");
                    // The parent mass is appended as is, without the number formatter used for the
                    // other values.
                    massesBuilder.append( ptm.getGlobalParentMassCharge() );
                    massesBuilder.append("</td>");
                    // absolute values
                    int intensitiesCount = intensitiesList.length;
                    for (int i=0; i<intensitiesCount; i++) {
                        massesBuilder.append("<td>");
                        // Absolute values are formatted with the same standard formatter as the
                        // masses.
                        massesBuilder.append( NumberFormatManager.nfStandard.format(intensitiesList[i]) );
                        massesBuilder.append("</td>");
                        if (i+1 < intensitiesCount) {
                            massesBuilder.append("<td>:</td>");
                        }
                    }
                    // Spacer cell that matches the one in the mass-name header row.
                    massesBuilder.append("<td>&nbsp;</td>");
                    // relative values
                    int normalizedCount = normalized.length;
                    for (int i=0; i<normalizedCount; i++) {
                        massesBuilder.append("<td>");
                        massesBuilder.append( NumberFormatManager.nfStandard.format(normalized[i]) );
                        massesBuilder.append("</td>");
                        // Same ":" separator pattern as the header, so 3 values take 5 cells.
                        if (i+1 < normalizedCount) {
                            massesBuilder.append("<td>:</td>");
                        }
                    }
                    massesBuilder.append("</tr>");
                }
            }
            if (normalizedFoundCount==0) {
                // A fixed hint row listing the common reasons why no ratio could be computed.
                massesBuilder.append("<tr><td colspan=\"5\">impossible to calculate ratios:<br>1. choose higher mass tolerance" +
                        "<br>2. select search masses present in the spectra" +
                        "<br>3. normalize to masses present in the spectra" +
                        "<br>4. only peaks with intensities > 0 are considered</td></tr>");
            }
            // The parameters table records the normalization mass, its index and the tolerance, so
            // a saved report shows how it was produced.
            massesBuilder.append("</table><br><table>" +
                    "<tr><th><b><u>Parameters used for FindMasses:</b></u></th><th>&nbsp;</th></tr>" +
                    "<tr><td><b>selected normalization mass:</b></td><td>");
            massesBuilder.append( NumberFormatManager.nfStandard.format( normalizationMass ) );
            massesBuilder.append("</td><td><b>index:</b></td><td>");
            // Shown 1-based, so a stored index of 0 is printed as 1.
            massesBuilder.append( normalizeToMassIndex + 1 );
            massesBuilder.append("</td></tr><tr><td><b>mass tolerance:</b></td><td>");
            massesBuilder.append( NumberFormatManager.nfStandard.format( massTolerance ) );
            massesBuilder.append("</td></tr></table></body></html>");
            
            // true shows the HTML in the Masses tab; false passes it to Tools.saveHtml without
            // changing the displayed report.
            if (display) {
                massesEditorPane.setText( massesBuilder.toString() );
            } else {
                de.obrebex.PeakQuant.data.Tools.saveHtml(this, massesBuilder.toString(), ownLogger );
            }
        }
    }
    
    /** Empty ClipboardOwner implementation.
     * @param clipboard for the content
     * @param contents copied content
     */
    @Override
    public void lostOwnership(Clipboard clipboard,Transferable contents) {
    }
}
