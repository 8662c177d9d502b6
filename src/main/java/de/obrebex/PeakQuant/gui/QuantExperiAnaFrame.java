/*
 * Shows the quantisation results held by QuantExperiManager in one internal frame with two tabs:
 * "Experiments", which holds a per-experiment view of the protein sequence overlap and pair table,
 * and "Result", which holds a summary table above an HTML statistics report. createViews is the
 * main refresh path. It rebuilds the grouped experiment tabs, then calls buildStatResults.
 * buildStatResults builds one table row per experiment through getExperiResults, estimates the
 * variance components over all pooled ratios, and returns HTML assembled by the two overview
 * builders. The "Clear" menu item empties the manager and the views, and "Save" writes the editor
 * pane's current HTML from a background worker.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.FindPairsAllPairsOfProteinTableModel;
import de.obrebex.PeakQuant.data.FindPairsPairsOfSpectraTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.QuantExperiResult;
import de.obrebex.PeakQuant.data.QuantExperiResultsTableElement;
import de.obrebex.PeakQuant.data.QuantExperiResultsTableModel;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.QuantExperiManager;
import de.obrebex.sda.RatioStatistics;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.math.MathException;
import org.apache.log4j.Logger;

/**
 * internal frame class showing a quantisation experiment
 */
public class QuantExperiAnaFrame extends JInternalFrame {
    
    private static Logger logger = Logger.getLogger(QuantExperiAnaFrame.class);
    /**
     * Pairs the text area passed to the constructor with the class logger; in this class it is
     * used only when saving, where it is handed to Tools.getWriterForSavingHtml.
     */
    private PeakQuant_GUI_logger ownLogger;
    
    /**
     * These three values are read from Properties once, in the constructor. createViews reads
     * fresh values into its own locals, so the getters below report the settings as they were when
     * the frame was created.
     */
    private int subTabs;
    private boolean subTabsParallelView;
    private int subTabsColumns;
    
    /** Creates new form QuantExperiAnaFrame */
    public QuantExperiAnaFrame(JTextArea loc_Textarea) {
        
        // Must run first because every later step, including createViews, works on the components
        // created here.
        initComponents();
        
        // Runs after the pack() at the end of initComponents, so this fixed size replaces the
        // packed size.
        setSize(640,480);
        
        this.subTabs=Properties.getSubTabs();
        this.subTabsParallelView=Properties.isSubTabsParallelView();
        this.subTabsColumns=Properties.getSubTabsColumns();
        
        // The content type is set before createViews so that the HTML it passes to setText is
        // rendered rather than shown as raw text.
        resultEditorPane.setContentType("text/html");
        
        // Fills both tabs at once; if the manager holds no results, only the summary part is
        // rebuilt.
        createViews();
        
        //set local logger
        ownLogger=new PeakQuant_GUI_logger(loc_Textarea,logger);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the component tree: mainTabbedPane holds the Experiments panel, whose tabs sit on
        // the left, and the Result panel, whose vertical split has the summary table on top and
        // the HTML editor pane below. The File menu's four items each forward to a handler method.
        mainTabbedPane = new javax.swing.JTabbedPane();
        experimentsPanel = new javax.swing.JPanel();
        experimentsTabbedPane = new javax.swing.JTabbedPane();
        resultPanel = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        resultTableScrollPane = new javax.swing.JScrollPane();
        resultJTable = new javax.swing.JTable();
        resultScrollPane = new javax.swing.JScrollPane();
        resultEditorPane = new javax.swing.JEditorPane();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        clearResultsMenuItem = new javax.swing.JMenuItem();
        refreshResultsMenuItem = new javax.swing.JMenuItem();
        saveResultsMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();

        setTitle("QuantExperiAna");
        mainTabbedPane.setToolTipText("");
        experimentsPanel.setLayout(new java.awt.BorderLayout());

        experimentsPanel.setToolTipText("table view");
        experimentsTabbedPane.setTabPlacement(javax.swing.SwingConstants.LEFT);
        experimentsPanel.add(experimentsTabbedPane, java.awt.BorderLayout.CENTER);

        mainTabbedPane.addTab("Experiments", null, experimentsPanel, "null");

        resultPanel.setLayout(new java.awt.BorderLayout());

        resultPanel.setToolTipText("spectrum view");
        // In a vertical split, the "left" component becomes the top pane and the "right" component
        // the bottom pane.
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // This 4x4 placeholder model is replaced by buildStatResults, which runs from createViews
        // in the constructor.
        resultJTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        resultTableScrollPane.setViewportView(resultJTable);

        jSplitPane1.setLeftComponent(resultTableScrollPane);

        resultScrollPane.setViewportView(resultEditorPane);

        jSplitPane1.setRightComponent(resultScrollPane);

        resultPanel.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        mainTabbedPane.addTab("Result", resultPanel);

        getContentPane().add(mainTabbedPane, java.awt.BorderLayout.CENTER);

        fileMenu.setText("File");
        clearResultsMenuItem.setText("Clear results");
        // Each anonymous listener only forwards the event to a private handler, so the behaviour
        // lives in those handler methods.
        clearResultsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearResultsMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(clearResultsMenuItem);

        refreshResultsMenuItem.setText("Refresh results");
        refreshResultsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshResultsMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(refreshResultsMenuItem);

        saveResultsMenuItem.setText("Save results as...");
        saveResultsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveResultsMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(saveResultsMenuItem);

        fileMenu.add(jSeparator2);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(exitMenuItem);

        jMenuBar1.add(fileMenu);

        setJMenuBar(jMenuBar1);

        // The size computed here is overridden by setSize in the constructor.
        pack();
    }//GEN-END:initComponents
    
    private void clearResultsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearResultsMenuItemActionPerformed
        clearResults();
    }//GEN-LAST:event_clearResultsMenuItemActionPerformed
    
    private void refreshResultsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshResultsMenuItemActionPerformed
        // Rebuilds every view from the manager's current results and the current Properties
        // settings.
        createViews();
    }//GEN-LAST:event_refreshResultsMenuItemActionPerformed
    
    private void saveResultsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveResultsMenuItemActionPerformed
        
        // The save runs in the worker's construct method so the file dialog and the writing are
        // kept off the event handler; the returned Object carries no data.
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                saveResultsHTML();
                return new Object();
            }
        };

        worker.start();
        
    }//GEN-LAST:event_saveResultsMenuItemActionPerformed
    
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Disposes only this internal frame; the rest of the application and the stored results
        // are left alone.
        dispose();
    }//GEN-LAST:event_exitMenuItemActionPerformed
    
    /**
     * Empties the stored results first, so that the buildStatResults call sees zero results and
     * resets the summary table to an empty model. Its returned HTML is discarded, and the editor
     * pane is blanked directly instead.
     */
    void clearResults() {
        QuantExperiManager.clearResults();
        
        experimentsTabbedPane.removeAll();
        
        buildStatResults();
        
        resultEditorPane.setText("");
    }
    
    /**
     * create a view of all experiment results
     */
    public void createViews() {
        // The flag is read on every call, and the same local value both chooses the container type
        // and guards the cast further down, so the two always agree within one call.
        boolean subTabsParallelView=Properties.isSubTabsParallelView();
        int plCount;
        ProgressFrame progressInternal;
        
        // With no results, the tab-building block is skipped, but the selection, the visibility
        // reset and the statistics rebuild below it still run.
        if (QuantExperiManager.getResultsNumber()>0) {
            
            //refresh view settings
            int subTabs=Properties.getSubTabs();
            int subTabsColumns=Properties.getSubTabsColumns();
            
            // get total number of tabs

            int tabCount=experimentsTabbedPane.getComponentCount();
            int lastSubTabCount = 0;
            if (tabCount>0) {
                Container cont=(Container)experimentsTabbedPane.getComponentAt(tabCount-1);
                lastSubTabCount = cont.getComponentCount();
            }
            int overallTabCount = (tabCount-1)*subTabs + lastSubTabCount;
            
            //clear all views
            experimentsTabbedPane.setVisible(false);
            experimentsTabbedPane.removeAll();
            
            //show progress bar
            progressInternal = new ProgressFrame(this,"create grouping tabs","create data views");
            
            plCount=QuantExperiManager.getResultsNumber();
            
            Container subExperimentsContainer=null;
            if (subTabsParallelView) {
                subExperimentsContainer=new JScrollPane(new JPanel(new GridLayout(0,subTabsColumns)));
            } else {
                subExperimentsContainer=new JTabbedPane(JTabbedPane.LEFT);
            }
            int currentSubTab=0;
            
            // With 25 results and subTabs of 10, the first maximum is 25/10 = 2 under integer
            // division, while the group counter below reaches 3.
            progressInternal.setFirstMaximum(plCount/subTabs);
            progressInternal.setFirstValue(currentSubTab);
            
            progressInternal.setSecondMaximum(plCount);
            progressInternal.setSecondValue(0);
            
            // Starts a new group container each time i is a multiple of subTabs. With subTabs of
            // 10 and 25 results, groups begin at i = 0, 10 and 20, and experiments 1 to 25 are
            // spread over three outer tabs. The container created before the loop is replaced when
            // i is 0.
            for (int i=0; i<plCount; i++) {
                // check if tab count is full
                if ((i%subTabs)==0) {
                    currentSubTab++;
                    if (subTabsParallelView) {
                        subExperimentsContainer=new JScrollPane(new JPanel(new GridLayout(0,subTabsColumns)));
                    } else {
                        subExperimentsContainer=new JTabbedPane(JTabbedPane.LEFT);
                    }
                    // The range in the title always spans subTabs entries, so with 25 results the
                    // last outer tab is titled "21-30" even though it holds only experiments 21 to
                    // 25.
                    String title=(i+1)+"-"+(i+subTabs);
                    experimentsTabbedPane.addTab(title,subExperimentsContainer);
                    
                    progressInternal.setFirstValue(currentSubTab);
                }
                String tabLabel=""+(i+1);
                // The inner label is the 1-based index of the result in the manager.
                addExperimentView(subExperimentsContainer,tabLabel,QuantExperiManager.getResult(i));
                // set progress
                progressInternal.setSecondValue(i);
            }
            // The progress frame is disposed only after every view has been added.
            progressInternal.dispose();
        }
        // Selects the newest group. With no tabs, the index is -1, which clears the selection so
        // that getSelectedComponent returns null below.
        experimentsTabbedPane.setSelectedIndex(experimentsTabbedPane.getComponentCount()-1);
        
        // select last subtabbedpane if single columns was selected as visualization
        if (!subTabsParallelView) {
            // The cast holds because, in non-parallel mode, every outer tab was filled with a
            // JTabbedPane. A null result from an empty pane is handled inside
            // selectLastSubTabbedPane.
            selectLastSubTabbedPane((JTabbedPane) experimentsTabbedPane.getSelectedComponent());
        }
        experimentsTabbedPane.setVisible(true);
        
        //show results
        resultEditorPane.setText(buildStatResults());
    }
    
    /**
     * Selects the last inner tab. Null and empty panes are ignored.
     */
    private void selectLastSubTabbedPane(JTabbedPane subTabbedPane) {
        if (subTabbedPane!=null) {
            int compCount = subTabbedPane.getComponentCount();
            if (compCount>0){
                subTabbedPane.setSelectedIndex(compCount-1);
            }
        }
    }
    
    /**
     * Builds one experiment view: a sortable pair table under an HTML overlap pane. It adds the
     * view either as a named tab or as one more cell in the grid panel inside a scroll pane,
     * depending on the container type.
     */
    private void addExperimentView(Container cont, String tabLabel, QuantExperiResult er) {
        
        FindPairsAllPairsOfProteinTableModel allPairsOfProteinTableModel=er.getFindPairsProteinTableModel();
        
        // The JTable displays the sorter rather than the raw model. The sorter is linked to this
        // table's header.
        TableSorter sorter = new TableSorter(allPairsOfProteinTableModel);
        
        JTable table = new JTable(sorter);
        sorter.setTableHeader(table.getTableHeader());
        
        
        //hide columns 2 to 7
        TableColumnModel tcm=table.getColumnModel();
        // The view columns at indices 7 to 2 are removed from the highest index down, so each
        // removal leaves the indices still to be removed unchanged. The columns are dropped only
        // from the view; the model keeps them. After the removals the view shows model columns 0,
        // 1, 8, 9 and so on, and moveColumn(3,2) swaps the last two of those four. This requires
        // the model to have at least ten columns.
        tcm.removeColumn(tcm.getColumn(7));
        tcm.removeColumn(tcm.getColumn(6));
        tcm.removeColumn(tcm.getColumn(5));
        tcm.removeColumn(tcm.getColumn(4));
        tcm.removeColumn(tcm.getColumn(3));
        tcm.removeColumn(tcm.getColumn(2));
        
        //move the fourth remaining column before the third
        tcm.moveColumn(3,2);
        
        //remove plain sequence column if the model is empty or has no plain sequence
        if (allPairsOfProteinTableModel.size()<=0
                || allPairsOfProteinTableModel.get(0).getPlainSequence()==null) {
            // Only the first row is checked for a plain sequence; the result decides whether view
            // column 1 is shown for the whole table.
            tcm.removeColumn(tcm.getColumn(1));
        }
        
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setOneTouchExpandable(true);
        // A negative location resets the divider so that it follows the preferred size of the top
        // component.
        splitPane.setDividerLocation(-1);
        
        // add overlap
        splitPane.setTopComponent(new JEditorPane("text/html",er.getProteinSequenceOverlap().getOverlapHTML()));
        // add table
        splitPane.setBottomComponent(new JScrollPane(table));
        
        // JTabbedPane containers take a labelled tab. The other container type is a JScrollPane
        // whose viewport view is the GridLayout JPanel, so the view is unwrapped and added as the
        // next grid cell, and the label is not used.
        if (cont instanceof JTabbedPane) {
            ((JTabbedPane)cont).addTab(tabLabel,splitPane);
        } else {
            ((JPanel)(((JScrollPane)cont).getViewport().getView())).add(splitPane);
        }
    }
    
    /**
     * get properties for subtabs
     */
    public int getSubTabs() {return subTabs;}
    public boolean isSubTabsParallelView() {return subTabsParallelView;}
    public int getSubTabsColumns() {return subTabsColumns;}
    
    /**
     * delete Row menu item
     * @param e
     */
    private void deleteRowMenuItem_actionPerformed(ActionEvent e, int row, JTable table) {
        // The table's model is expected to be a TableSorter wrapping a
        // FindPairsPairsOfSpectraTableModel. The clicked view row is converted to the model row
        // before removal, because sorting can make the two differ.
        TableSorter sorter=(TableSorter)table.getModel();
        int modelIndex=sorter.modelIndex(row);
        FindPairsPairsOfSpectraTableModel pairsOfSpectraTableModel=
                (FindPairsPairsOfSpectraTableModel)sorter.getTableModel();
        pairsOfSpectraTableModel.get(row);
        pairsOfSpectraTableModel.removeRow(modelIndex);
        // Fires a full data-changed event so that the sorter and the table re-read the shortened
        // model.
        pairsOfSpectraTableModel.fireTableDataChanged();
        
        JEditorPane editorPane=(JEditorPane)((JScrollPane)((JSplitPane)((JScrollPane)
                ((JViewport)table.getParent()).getParent()).getParent()).getBottomComponent()).getViewport().getView();
    }
    
    /**
     * Saves the HTML currently shown in the Result tab, which is the text last produced by
     * buildStatResults or the empty text left by clearResults.
     */
    private void saveResultsHTML() {
        BufferedWriter writer=Tools.getWriterForSavingHtml(this,ownLogger);
        try {
            // The writer is closed on the success path inside the try block.
            writer.write(resultEditorPane.getText());
            writer.close();
        } catch (IOException e) {
            // On a write failure, an error dialog with the exception text is shown and the method
            // returns.
            JOptionPane.showMessageDialog(null,"Could not save result file \n"+e.
                    toString(),"ERROR: IOException",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the HTML block for all peptide ratios pooled across experiments. It uses
     * RatioStatistics at a significance level of 0.9, and the two variance fractions come from
     * buildStatResults. The comprehensive setting chooses between the full estimator list and a
     * short summary of median, p-value and Qn deviation.
     */
    private String buildAllPeptidesOverview(int experimentsNumber,
            ArrayList<Double> allPeptideRatiosList, double sigmaAsquareFraction, 
            double sigmaEsquareFraction) {
            
        double significanceLevel=0.9;
        int size = allPeptideRatiosList.size();
        StringBuilder result = new StringBuilder();
        NumberFormat nf = NumberFormatManager.nfStandard;

        // try to estimate statistics
        try {
            // Unboxes the list into the primitive array that RatioStatistics takes.
            double[] allPeptideRatiosArray = new double[size];
            for (int i=0; i<size; i++) {
                allPeptideRatiosArray[i] = allPeptideRatiosList.get(i).doubleValue();
            }
            RatioStatistics rs = new RatioStatistics(
                                         allPeptideRatiosArray, significanceLevel);            
            // Each later append begins with "</td></tr><tr><td>", which closes the previous value
            // cell before starting a new label and value row. The final append at the end closes
            // the last cell and the table.
            result.append("<p><table><tr><td><h1>Overview of all peptide pairs:</h1></td><td>&nbsp;</td></tr>");

            result.append("</td></tr><tr><td><b>overall pairs found:</b></td><td>");
            result.append(size);
            
            // The comprehensive branch lists the median, mean, bounds, p-value, SD, relative SD,
            // Qn, Sn and the variance split.
            if (Properties.showComprehensiveOutput()) {
                if (rs!=null) {
                    // median, mean (+- SD)
                    result.append("</td></tr><tr><td><h2>protein ratio estimation:</h2></td><td>");

                    result.append("</td></tr><tr><td><b>median:</b></td><td>");
                    double median = rs.getMedPeptideRatios();
                    result.append(nf.format(median));
                    
                    double mean = rs.getMuPeptideRatios();
                    result.append("</td></tr><tr><td><b>arithmetic mean:</b></td><td>");
                    result.append(nf.format(mean));
                    
                    // bounds
                    result.append("</td></tr><tr><td><b>lower bound:</b></td><td>");
                    result.append(nf.format(rs.getLowerBound()));
                    
                    result.append("</td></tr><tr><td><b>upper bound:</b></td><td>");
                    result.append(nf.format(rs.getUpperBound()));

                    // p-value
                    result.append("</td></tr><tr><td><b>p-value:</b></td><td>");
                    double pValue = rs.getPValue();
                    // Values below 1e-308 are at the bottom of the double range, so they are
                    // labelled "> 0" with the raw scientific value placed next to the label.
                    if (pValue < 1e-308) {
                        result.append("> 0&nbsp;<small>, i.e. " + NumberFormatManager.nfScientific.format(pValue) + "</small>");
                    } else {
                        result.append(NumberFormatManager.nfScientific.format(pValue));
                    }
                    
                    result.append("</td></tr><tr><td><h1>deviation estimation:</h1></td><td>");
                    
                    // percentual deviation
                    double percDev = rs.getPercentDeviation();
                    
                    // standard deviation
                    result.append("</td></tr><tr><td><b>standard deviation:</b></td><td>");
                    //SD = percDev * mean / 100
                    double deviation = percDev * mean / 100;
                    // The SD is derived from the relative deviation: a percDev of 20 and a mean of
                    // 1.5 give 20 * 1.5 / 100 = 0.3.
                    result.append(nf.format(deviation));

                    // percentual deviation
                    result.append("</td></tr><tr><td><b>relative standard deviation (%):</b></td><td>");
                    result.append(nf.format(percDev));

                    // Qn
                    result.append("</td></tr><tr><td><b>Qn estimator:</b></td><td>");
                    double qn = rs.getQn();
                    result.append(nf.format(qn));

                    result.append("</td></tr><tr><td><b>deviation (%)<sub>(Qn/median)</sub>:</b></td><td>");
                    // The zero check avoids dividing by a median of 0; that case prints "n/a".
                    if (median != 0.0) {
                        result.append(nf.format( qn / median * 100));
                    } else {
                        result.append("n/a");
                    }

                    // Sn
                    result.append("</td></tr><tr><td><b>Sn estimator:</b></td><td>");
                    double sn = rs.getSn();
                    result.append(nf.format(sn));

                    result.append("</td></tr><tr><td><b>deviation (%)<sub>(Sn/median)</sub>:</b></td><td>");
                    if (median != 0.0) {
                        result.append(nf.format(sn/median*100));
                    } else {
                        result.append("n/a");
                    }

                    // variance
                    result.append("</td></tr><tr><td><b>variance:</b></td><td>");
                    // The variance is the square of the derived SD and is shown as 100 %. With an
                    // SD of 0.3 it is 0.09, and a biological fraction of 0.25 below then gives
                    // 0.0225, shown as "25 %".
                    double variance = deviation * deviation;
                    result.append(nf.format(variance));
                    result.append("&nbsp;<small>(i.e. 100 %)</small>");
                    
                    // estimated biological variance
                    result.append("</td></tr><tr><td><b>biological variance &#8776;</b></td><td>");
                    // A NaN fraction, for example from a 0/0 in buildStatResults, is printed as
                    // "n/a" instead of a number.
                    if (Double.isNaN(sigmaAsquareFraction)) {
                        result.append("n/a");
                    } else {
                        result.append(nf.format(variance * sigmaAsquareFraction));
                        result.append("&nbsp;<small>(i.e. ");
                        result.append(nf.format(sigmaAsquareFraction * 100));
                        result.append(" %)</small>");
                    }
                    
                    // estimated technical variance
                    result.append("</td></tr><tr><td><b>technical variance &#8776;</b></td><td>");
                    if (Double.isNaN(sigmaEsquareFraction)) {
                        result.append("n/a");
                    } else {
                        result.append(nf.format(variance * sigmaEsquareFraction));
                        result.append("&nbsp;<small>(i.e. ");
                        result.append(nf.format(sigmaEsquareFraction * 100));
                        result.append(" %)</small>");                        
                    }
                    
                }
            } else {
                // give just med ratio, deviation and p-value
                result.append("</td></tr><tr><td><b>protein ratio<sub>(median)</sub>:</b></td><td>");
                // The short output repeats the median and p-value logic of the comprehensive
                // branch and adds the Qn/median deviation.
                double median = rs.getMedPeptideRatios();
                result.append(nf.format(median));
                result.append("</td></tr><tr><td><b>p-value:</b></td><td>");
                    double pValue = rs.getPValue();
                    if (pValue < 1e-308) {
                        result.append("> 0&nbsp;<small>, i.e. " + NumberFormatManager.nfScientific.format(pValue) + "</small>");
                    } else {
                        result.append(NumberFormatManager.nfScientific.format(pValue));
                    }
                result.append("</td></tr><tr><td><b>deviation (%)<sub>(Qn/median)</sub>:</b></td><td>");
                if (median != 0.0) {
                    double qn = rs.getQn();
                    result.append(nf.format(qn/median*100));
                } else {
                    result.append("n/a");
                }
            }
            
            result.append("</td></tr></table></p>");
            

        } catch (MathException e) {
            // If the statistics fail, a dialog is shown and whatever HTML was appended before the
            // failure is returned; this is empty if the RatioStatistics constructor itself failed.
            JOptionPane.showMessageDialog(null, "Could not calculate RatioStatistics\n" + 
                                          e.toString(),
                                          "ERROR: MathException", JOptionPane.ERROR_MESSAGE);
        }
        
        return result.toString();
    }
    
    /**
     * Builds the HTML block over the per-experiment mean ratios, one value per experiment, using
     * the same significance level and row pattern as the peptide overview. It adds the mean of the
     * per-experiment percentage deviations.
     */
    private String buildOnlyProteinsOverview(int experimentsNumber, Double[] allResults, double meanDeviationProteins) {
        
        double significanceLevel=0.9;
        RatioStatistics rs = null;
        int size = allResults.length;
        StringBuilder result = new StringBuilder();
        NumberFormat nf = NumberFormatManager.nfStandard;

        // try to estimate statistics
        try {
            
            double[] allResults_double = new double[allResults.length];

            for (int i = 0; i < allResults.length; i++) {
                // Auto-unboxing requires every array element to be set; buildStatResults fills one
                // element per result.
                allResults_double[i] = allResults[i];
            }
            
            rs = new RatioStatistics(allResults_double, significanceLevel);
            
            // general
            result.append("<p><table><tr><td><h1>Overview of all protein results:</h1></td><td>&nbsp;</td></tr>");
            
            // estimation
            result.append("<tr><td><b>number of experiments:</b></td><td>");
            // The count printed is the number passed in by the caller, which is the manager's
            // result count.
            result.append(experimentsNumber);
            
            if (rs!=null) {
                if (Properties.showComprehensiveOutput()) {
                
                    // estimator 1: MEDIAN
                    result.append("</td></tr><tr><td><b>median:</b></td><td>");

                    result.append(nf.format(rs.getMedPeptideRatios()));
                    
                    // estimator 2: ARITHMETIC MEAN
                    result.append("</td></tr><tr><td><b>arithmetic mean:</b></td><td>");
                    
                    result.append(nf.format(rs.getMuPeptideRatios()));
                                        
                    // percentual deviation
                    result.append("</td></tr><tr><td><b>relative standard deviation (%):</b></td><td>");
                    result.append(nf.format(rs.getPercentDeviation()));
                    
                    result.append("</td></tr><tr><td><b>mean of all deviations (%):</b></td><td>");
                    // meanDeviationProteins is NaN when there are no results (0/0 in
                    // buildStatResults), and that case prints "n/a".
                    if (Double.isNaN(meanDeviationProteins)) {
                        result.append("n/a");
                    } else {
                        result.append(nf.format(meanDeviationProteins));
                    }
                    
                    // p-value
                    result.append("</td></tr><tr><td><b>p-value:</b></td><td>");
                    double pValue = rs.getPValue();
                    if (pValue < 1e-308) {
                        result.append("> 0&nbsp;<small>, i.e. " + NumberFormatManager.nfScientific.format(pValue) + "</small>");
                    } else {
                        result.append(NumberFormatManager.nfScientific.format(pValue));
                    }
                    
                } else {
                    // give just med ratio, deviation and p-value
                    result.append("</td></tr><tr><td><b>protein ratio<sub>(median)</sub>:</b></td><td>");
                    double median = rs.getMedPeptideRatios();
                    result.append(nf.format(median));
                    result.append("</td></tr><tr><td><b>deviation (%)<sub>(Qn/median)</sub>:</b></td><td>");
                    double qn = rs.getQn();
                    result.append(nf.format(qn/median*100));
                    result.append("</td></tr><tr><td><b>mean of all deviations (%):</b></td><td>");
                    if (Double.isNaN(meanDeviationProteins)) {
                        result.append("n/a");
                    } else {
                        result.append(nf.format(meanDeviationProteins));
                    }
                    // p-value
                    result.append("</td></tr><tr><td><b>p-value:</b></td><td>");
                    double pValue = rs.getPValue();
                    if (pValue < 1e-308) {
                        result.append("> 0&nbsp;<small>, i.e. " + NumberFormatManager.nfScientific.format(pValue) + "</small>");
                    } else {
                        result.append(NumberFormatManager.nfScientific.format(pValue));
                    }
                }
                
                
            }
            
            result.append("</td></tr></table></p>");

        } catch (MathException e) {
            JOptionPane.showMessageDialog(null, "Could not calculate RatioStatistics\n" + 
                                          e.toString(),
                                          "ERROR: MathException", JOptionPane.ERROR_MESSAGE);
        }
        
        return result.toString();
    }

    /**
     * create statistics overview as HTML and fill the result table
     */
    private String buildStatResults() {
        
        // Walks every stored result once to fill the summary table model, pool all peptide ratios
        // and collect per-experiment sums and row counts. From these it computes the
        // between-experiment and within-experiment sums of squares and derives the variance
        // components. Finally it installs the table model and returns the HTML from both overview
        // builders.
        StringBuilder sb=new StringBuilder();
        
        int size = QuantExperiManager.getResultsNumber();
        
        QuantExperiResultsTableModel resultsModel = new QuantExperiResultsTableModel();

        ArrayList<Double> peptideRatios = new ArrayList<Double>();
        Double[] proteinMeans = new Double[size];
        
        sb.append("<html><body>");
        
        ArrayList<Double> xidotList = new ArrayList<Double>(size);
        ArrayList<Integer> niList = new ArrayList<Integer>(size);
        double xdotdot = 0d;
        double deviationSum = 0d;

        // Uses the same index order as QuantExperiManager.getResult, so table rows, xidotList,
        // niList and proteinMeans all line up by experiment.
        for (int i=0; i<size; i++) {
            QuantExperiResult qer=QuantExperiManager.getResult(i);
            FindPairsAllPairsOfProteinTableModel allPairsOfProteinTableModel=qer.getFindPairsProteinTableModel();
            
            // get estimations of model
            QuantExperiResultsTableElement experiResult = getExperiResults(
                                                          allPairsOfProteinTableModel);
            resultsModel.add(experiResult);
            // The per-experiment percentage deviations are summed here and divided by the count
            // after the loop to give meanDeviationProteins.
            deviationSum += experiResult.getDeviation();
            
            // prepare parameters for estimation
            double xidot = allPairsOfProteinTableModel.getXidot();
            // xidot and the row count ni are kept per experiment for the variance estimation
            // below, and xdotdot accumulates the total of all xidot values.
            xidotList.add(new Double(xidot));
            xdotdot += xidot;
            niList.add(new Integer(allPairsOfProteinTableModel.getRowCount()));
            peptideRatios.addAll(allPairsOfProteinTableModel.getPeptideRatiosList());
            
            // The mean of each experiment's ratios without outliers is collected for
            // buildOnlyProteinsOverview.
            proteinMeans[i] = allPairsOfProteinTableModel.calculateArithMeanOfRatiosWithoutOutlier();
        }
                
        // mean deviation of proteins
        double meanDeviationProteins = deviationSum / (double) size;
        
        // estimation of variances
        // result of estimation: qG
        
        double n = (double) peptideRatios.size();
        // qSum is the sum of xidot squared divided by ni, and niSquareSum is the sum of ni
        // squared; both feed the estimators below.
        double qSum = 0d;
        double niSquareSum = 0d;

        // calculate the sum of qi
        for (int i=0; i<size; i++) {
            double xidot = xidotList.get(i).doubleValue();
            qSum += (xidot * xidot / (double) niList.get(i).intValue());
            int ni = niList.get(i).intValue();
            niSquareSum += (double) (ni*ni);
        }
        // qG is qSum minus xdotdot squared over n. Example: two experiments with ratios {1,3} and
        // {5,7} give xidot values of 4 and 12, ni values of 2 and 2, n = 4 and xdotdot = 16. Then
        // qSum = 16/2 + 144/2 = 80, and qG = 80 - 256/4 = 16.
        double qG = qSum - (xdotdot*xdotdot / n);
        
        double qFsum = 0d;

        // Sums the squares of all pooled ratios; in the example, 1 + 9 + 25 + 49 = 84, so qF = 84
        // - 80 = 4.
        for (int i=0; i<n; i++) {
            double xij = peptideRatios.get(i).doubleValue();
            qFsum += xij*xij;
        }

        double qF = qFsum - qSum;
                
        double mMinus1 = (double) size - 1d;
        
        // In the example, m - 1 = 1 and niSquareSum = 8, so sigmaAsquare = 1/(4 - 8/4) * (16/1 -
        // 4/(4 - 2)) = 0.5 * 14 = 7.
        double sigmaAsquare = (mMinus1)/(n-niSquareSum/n) * (qG/(double)mMinus1 - 
                          qF/(n-(double)size));
        // In the example, sigmaEsquare = 4/(4 - 2) = 2. If every experiment contributes exactly
        // one ratio, both qF and n - size are 0. This gives NaN, which the peptide overview prints
        // as "n/a".
        double sigmaEsquare = qF / (n - (double)size);
        // sigmaGsquare is the sum of the two components, so the two fractions below add up to 1
        // whenever it is nonzero. In the example it is 9, giving 7/9 and 2/9.
        double sigmaGsquare = sigmaAsquare + sigmaEsquare;
        
        // calculate relativ magnitude of the two variances
        double sigmaAsquareFraction = sigmaAsquare / sigmaGsquare;
        double sigmaEsquareFraction = sigmaEsquare / sigmaGsquare;
        
        double denominator = Math.sqrt(sigmaAsquare + sigmaEsquare);
        
        double sigmaAfraction = Math.sqrt(sigmaGsquare - sigmaEsquare) / denominator;
        double sigmaEfraction = Math.sqrt(sigmaGsquare - sigmaAsquare) / denominator;

        // Setting a new sorter on the existing resultJTable replaces the placeholder or previous
        // model, and the table's columns are rebuilt from the new model.
        TableSorter sorter = new TableSorter(resultsModel);
        resultJTable.setModel(sorter);
        sorter.setTableHeader(resultJTable.getTableHeader());
        
        int columnCount = resultsModel.getColumnCount();
        for (int i=0; i<columnCount; i++) {
            TableColumn column = resultJTable.getColumnModel().getColumn(i);
            // The renderer is chosen by header text: only the "p-value" column gets the scientific
            // renderer, and every other column gets the decimal renderer.
            if (column.getHeaderValue().toString().equals("p-value")) {
                column.setCellRenderer(NumberFormatManager.scientificRenderer);
            } else {
                column.setCellRenderer(NumberFormatManager.decimalRenderer);
            }
        }

        // The two overview blocks are appended in this order, between the html/body tags opened at
        // the start of the method.
        sb.append(buildAllPeptidesOverview(size, peptideRatios, sigmaAsquareFraction, sigmaEsquareFraction));
        sb.append(buildOnlyProteinsOverview(size, proteinMeans, meanDeviationProteins));
        sb.append("</body></html>");
        return sb.toString();
    }
    
    /**
     * calculate medians, means (+-SD) of protein table model
     * @param allPairsOfProteinTableModel
     */
    private QuantExperiResultsTableElement getExperiResults(
                                           FindPairsAllPairsOfProteinTableModel allPairsOfProteinTableModel) {
        // Builds one summary-table row from a protein's pair table. The averaging method for the
        // expectation value depends on the arithmetic-mean setting.
        QuantExperiResultsTableElement result = new QuantExperiResultsTableElement();

        int foundPairs = allPairsOfProteinTableModel.getRowCount();

        boolean useArithmeticMean = Properties.useArithmeticMean();
        double expectationValue=allPairsOfProteinTableModel.calculateExpectationValueWithoutOutliers(useArithmeticMean);
        double StdDev=allPairsOfProteinTableModel.calculateStdDevOfRatiosWithoutOutliers();

        // get peptide ratios
        double[] peptideRatios = allPairsOfProteinTableModel.getPeptideRatios();

        double significanceLevel = 0.9;

        RatioStatistics rs = null;
        
        // The pair count, expectation value and SD are set before the try block, so they stay in
        // the row even if RatioStatistics fails. In that case the median, mean, deviation, bounds
        // and p-value keep whatever defaults the element has.
        result.setPairsFound(foundPairs);
        result.setExpectationValue(expectationValue);
        result.setStdDev(StdDev);
        
        try {
            // Uses the same significance level of 0.9 as the overview builders, so the per-row
            // values and the pooled report are computed the same way.
            rs = new RatioStatistics(peptideRatios, significanceLevel);
            result.setMedianPeptides(rs.getMedPeptideRatios());
            result.setArithmeticMeanPeptides(rs.getMuPeptideRatios());
            result.setDeviation(rs.getPercentDeviation());
            result.setLowerBound(rs.getLowerBound());
            result.setUpperBound(rs.getUpperBound());
            result.setPValue(rs.getPValue());
            
        } catch (MathException e) {
            // The dialog reports the failure, and the partly filled row is still returned and
            // added to the table.
            JOptionPane.showMessageDialog(null, "Could not calculate RatioStatistics\n" + 
                                          e.toString(),
                                          "ERROR: MathException", JOptionPane.ERROR_MESSAGE);
        }
        return result;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem clearResultsMenuItem;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JPanel experimentsPanel;
    /**
     * Holds one tab per group of experiments. Each tab holds either an inner JTabbedPane or a
     * JScrollPane around a grid panel, depending on the parallel-view setting.
     */
    private javax.swing.JTabbedPane experimentsTabbedPane;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTabbedPane mainTabbedPane;
    private javax.swing.JMenuItem refreshResultsMenuItem;
    /**
     * Holds the HTML report from buildStatResults; saveResultsHTML writes its text to the file.
     */
    private javax.swing.JEditorPane resultEditorPane;
    /**
     * Shows the per-experiment summary rows through a TableSorter installed by buildStatResults.
     */
    private javax.swing.JTable resultJTable;
    private javax.swing.JPanel resultPanel;
    private javax.swing.JScrollPane resultScrollPane;
    private javax.swing.JScrollPane resultTableScrollPane;
    private javax.swing.JMenuItem saveResultsMenuItem;
    // End of variables declaration//GEN-END:variables
    
}
