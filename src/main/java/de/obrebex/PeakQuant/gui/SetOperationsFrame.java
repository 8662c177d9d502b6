/*
 * A Swing window with three tabs that compare text lists, one trimmed non-blank line per entry.
 * The first tab runs intersection, union, difference or symmetric difference on three inputs and
 * fills four result panes. The second tab records, for each element, which of up to 38 ticked
 * lists contain it, and shows this in a sortable table. The third tab counts how often each line
 * occurs in one list and either shows the counts or writes them to a file. The show lists checkbox
 * decides whether text areas or file-loaded data are the source, and whether results are shown or
 * only counted.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.AccessionCountTableModel;
import de.obrebex.PeakQuant.data.AccessionListTableModel;
import de.obrebex.PeakQuant.data.Pair;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.data.TreeSetWithCount;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class SetOperationsFrame extends javax.swing.JFrame {
	
	/**
	 * Class-wide log4j logger; it is also wrapped by ownLogger, so the frame's own messages and
	 * those routed through the wrapper go to the same category.
	 */
	private static Logger logger = Logger.getLogger(SetOperationsFrame.class);
    /**
     * Wrapper built around the static logger in the constructor; startBuildSet1 hands it to
     * Tools.getWriterForSavingText when counts are saved to a file.
     */
    private PeakQuant_GUI_logger ownLogger;
    /**
     * Created lazily by openFile on first use and kept afterwards, so later file dialogs reuse the
     * same chooser instance.
     */
    private JFileChooser fileChooser;
    /**
     * Sorting view over the 38-list table. startBuildSet38 gives it each new model through
     * setTableModel, so the JTable built on it never has to be recreated.
     */
    private TableSorter sorter38;
    /**
     * Model of the element-to-lists table. startBuildSet38 replaces this reference with a new
     * model on every run, and clearOutput38 empties whichever model it holds at that moment.
     */
    private AccessionListTableModel acTable38 = new AccessionListTableModel();
    /**
     * Sorting view over the single-list count table; startBuildSet1 hands acTable1 back to it
     * after refilling, so the view picks up the new rows.
     */
    private TableSorter sorter1;
    /**
     * Element-and-count rows for the single-list tab. The same instance is kept for the whole life
     * of the frame and is emptied, not replaced, before each count or clear.
     */
    private AccessionCountTableModel acTable1 = new AccessionCountTableModel();
 
    /** Creates new form SetOperations */
    public SetOperationsFrame() {
    	// The logger wrapper is built before initComponents, and initComponents has to run before
    	// the code below, because it creates outputPanel10 and output1Panel that the two tables
    	// are added to.
    	ownLogger = new PeakQuant_GUI_logger(null, logger);
        initComponents();
        // Called after pack inside initComponents, so this fixed 640 by 400 size replaces the
        // packed size.
        this.setSize(640,400);
        
        
        // Wraps the current acTable38 and sets a starting sort state on column 0. Later runs swap
        // only the model inside this sorter.
        sorter38 = new TableSorter(acTable38);
        sorter38.setSortingStatus(0,-1);
        final JTable table38 = new JTable(sorter38);
        // The table view for the 38-list tab needs at least three columns, because columns 0 to 2
        // get preferred widths here. Column 0 is kept narrow next to the two wider columns.
        table38.getColumnModel().getColumn(0).setPreferredWidth(20);
        table38.getColumnModel().getColumn(1).setPreferredWidth(100);
        table38.getColumnModel().getColumn(2).setPreferredWidth(100);
        // Attaching the header to the sorter lets header clicks change the sort order. That order
        // also governs the row order copied by the popup menu.
        sorter38.setTableHeader(table38.getTableHeader());
        // The popup is checked on mouseReleased through isPopupTrigger, so it opens with whatever
        // mouse gesture the platform uses for context menus. It offers one item that copies the
        // whole table.
        table38.addMouseListener(new MouseAdapter() {
        	
        	public void mouseReleased(MouseEvent e) {
		        if (e.isPopupTrigger())
		        {
		        	JPopupMenu popup = new JPopupMenu();
		          	JMenuItem copyTableMenuItem = new JMenuItem("copy table");
		          	copyTableMenuItem.addActionListener( new ActionListener() {
		          			public void actionPerformed(ActionEvent e)
		          			{
		          				// The final local table38 is captured so the copy uses the sorted
		          				// view the user sees, not the raw model.
		          				copyTableTableMenuItem_actionPerformed(e, table38);
		          			}		
		          		}
		          	);
		          	popup.add( copyTableMenuItem );
		          	popup.show(e.getComponent(), e.getX(), e.getY());
		        }
        	}
        });     
        // Placed in the CENTER of outputPanel10, whose BorderLayout is set in initComponents, so
        // the table fills the right side of the 38-list split pane.
        outputPanel10.add(new JScrollPane(table38), BorderLayout.CENTER);
        

        // Same setup as the 38-list table, but only columns 0 and 1 get widths, so this view needs
        // at least two columns.
        sorter1 = new TableSorter(acTable1);
        sorter1.setSortingStatus(0,-1);
        final JTable table1 = new JTable(sorter1);
        table1.getColumnModel().getColumn(0).setPreferredWidth(20);
        table1.getColumnModel().getColumn(1).setPreferredWidth(100);
        sorter1.setTableHeader(table1.getTableHeader());
        table1.addMouseListener(new MouseAdapter() {      	
        	public void mouseReleased(MouseEvent e) {
		        if (e.isPopupTrigger()){
		        	JPopupMenu popup = new JPopupMenu();
		          	JMenuItem copyTableMenuItem = new JMenuItem("copy table");
		          	copyTableMenuItem.addActionListener( new ActionListener() {
		          			public void actionPerformed(ActionEvent e){
		          				copyTableTableMenuItem_actionPerformed(e, table1);
		          			}
		          		}
		          	);
		          	popup.add( copyTableMenuItem );
		          	popup.show(e.getComponent(), e.getX(), e.getY());
		        }
        	} 
        });
        // output1Panel is the right half of the single-list split pane, so the count table appears
        // next to the single input text area.
        output1Panel.add(new JScrollPane(table1), BorderLayout.CENTER);
    }
    
    /** This method is called from within the constructor to
     * initialize the frame.
     */
    private void initComponents() {

        // Creates every component first, then sets layout, text and listeners, and adds each
        // component to its container. Listeners forward to the private handler methods below.
        setButtonGroup = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jSplitPane1 = new javax.swing.JSplitPane();
        inputPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        input1Label = new javax.swing.JLabel();
        input1ScrollPane = new javax.swing.JScrollPane();
        input1TextArea = new javax.swing.JTextArea();
        jPanel2 = new javax.swing.JPanel();
        input2Label = new javax.swing.JLabel();
        input2ScrollPane = new javax.swing.JScrollPane();
        input2TextArea = new javax.swing.JTextArea();
        jPanel3 = new javax.swing.JPanel();
        input3Label = new javax.swing.JLabel();
        input3ScrollPane = new javax.swing.JScrollPane();
        input3TextArea = new javax.swing.JTextArea();
        buttonPanel1 = new javax.swing.JPanel();
        intersectionRadioButton = new javax.swing.JRadioButton();
        unionRadioButton = new javax.swing.JRadioButton();
        differenceRadioButton = new javax.swing.JRadioButton();
        symDiffRadioButton = new javax.swing.JRadioButton();
        startButton3 = new javax.swing.JButton();
        clearButton3 = new javax.swing.JButton();
        showListsCheckBox = new javax.swing.JCheckBox();
        outputPanel = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        output1Label = new javax.swing.JLabel();
        output1ScrollPane = new javax.swing.JScrollPane();
        output1TextArea = new javax.swing.JTextArea();
        jPanel5 = new javax.swing.JPanel();
        output2Label = new javax.swing.JLabel();
        output2ScrollPane = new javax.swing.JScrollPane();
        output2TextArea = new javax.swing.JTextArea();
        jPanel6 = new javax.swing.JPanel();
        output3Label = new javax.swing.JLabel();
        output3ScrollPane = new javax.swing.JScrollPane();
        output3TextArea = new javax.swing.JTextArea();
        jPanel7 = new javax.swing.JPanel();
        output4Label = new javax.swing.JLabel();
        output4ScrollPane = new javax.swing.JScrollPane();
        output4TextArea = new javax.swing.JTextArea();
        jSplitPane2 = new javax.swing.JSplitPane();
        inputPanel10 = new javax.swing.JPanel();
        input1Panel10 = new javax.swing.JPanel();
        inputCheckBox1 = new javax.swing.JCheckBox();
        input1ScrollPane10 = new javax.swing.JScrollPane();
        input1TextArea10 = new javax.swing.JTextArea();
        input2Panel10 = new javax.swing.JPanel();
        input2ScrollPane10 = new javax.swing.JScrollPane();
        input2TextArea10 = new javax.swing.JTextArea();
        inputCheckBox2 = new javax.swing.JCheckBox();
        input3Panel10 = new javax.swing.JPanel();
        input3ScrollPane10 = new javax.swing.JScrollPane();
        input3TextArea10 = new javax.swing.JTextArea();
        inputCheckBox3 = new javax.swing.JCheckBox();
        input4Panel10 = new javax.swing.JPanel();
        input4ScrollPane10 = new javax.swing.JScrollPane();
        input4TextArea10 = new javax.swing.JTextArea();
        inputCheckBox4 = new javax.swing.JCheckBox();
        input5Panel10 = new javax.swing.JPanel();
        input5ScrollPane10 = new javax.swing.JScrollPane();
        input5TextArea10 = new javax.swing.JTextArea();
        inputCheckBox5 = new javax.swing.JCheckBox();
        input6Panel10 = new javax.swing.JPanel();
        input6ScrollPane10 = new javax.swing.JScrollPane();
        input6TextArea10 = new javax.swing.JTextArea();
        inputCheckBox6 = new javax.swing.JCheckBox();
        input7Panel10 = new javax.swing.JPanel();
        input7ScrollPane10 = new javax.swing.JScrollPane();
        input7TextArea10 = new javax.swing.JTextArea();
        inputCheckBox7 = new javax.swing.JCheckBox();
        input8Panel10 = new javax.swing.JPanel();
        input8ScrollPane10 = new javax.swing.JScrollPane();
        input8TextArea10 = new javax.swing.JTextArea();
        inputCheckBox8 = new javax.swing.JCheckBox();
        input9Panel10 = new javax.swing.JPanel();
        input9ScrollPane10 = new javax.swing.JScrollPane();
        input9TextArea10 = new javax.swing.JTextArea();
        inputCheckBox9 = new javax.swing.JCheckBox();
        input10Panel10 = new javax.swing.JPanel();
        input10ScrollPane10 = new javax.swing.JScrollPane();
        input10TextArea10 = new javax.swing.JTextArea();
        inputCheckBox10 = new javax.swing.JCheckBox();
        input10Panel11 = new javax.swing.JPanel();
        input10ScrollPane11 = new javax.swing.JScrollPane();
        input10TextArea11 = new javax.swing.JTextArea();
        inputCheckBox11 = new javax.swing.JCheckBox();
        input10Panel12 = new javax.swing.JPanel();
        input10ScrollPane12 = new javax.swing.JScrollPane();
        input10TextArea12 = new javax.swing.JTextArea();
        inputCheckBox12 = new javax.swing.JCheckBox();
        input10Panel13 = new javax.swing.JPanel();
        input10ScrollPane13 = new javax.swing.JScrollPane();
        input10TextArea13 = new javax.swing.JTextArea();
        inputCheckBox13 = new javax.swing.JCheckBox();
        input10Panel14 = new javax.swing.JPanel();
        input10ScrollPane14 = new javax.swing.JScrollPane();
        input10TextArea14 = new javax.swing.JTextArea();
        inputCheckBox14 = new javax.swing.JCheckBox();
        input10Panel15 = new javax.swing.JPanel();
        input10ScrollPane15 = new javax.swing.JScrollPane();
        input10TextArea15 = new javax.swing.JTextArea();
        inputCheckBox15 = new javax.swing.JCheckBox();
        input10Panel16 = new javax.swing.JPanel();
        input10ScrollPane16 = new javax.swing.JScrollPane();
        input10TextArea16 = new javax.swing.JTextArea();
        inputCheckBox16 = new javax.swing.JCheckBox();
        input10Panel17 = new javax.swing.JPanel();
        input10ScrollPane17 = new javax.swing.JScrollPane();
        input10TextArea17 = new javax.swing.JTextArea();
        inputCheckBox17 = new javax.swing.JCheckBox();
        input10Panel18 = new javax.swing.JPanel();
        input10ScrollPane18 = new javax.swing.JScrollPane();
        input10TextArea18 = new javax.swing.JTextArea();
        inputCheckBox18 = new javax.swing.JCheckBox();
        input10Panel19 = new javax.swing.JPanel();
        input10ScrollPane19 = new javax.swing.JScrollPane();
        input10TextArea19 = new javax.swing.JTextArea();
        inputCheckBox19 = new javax.swing.JCheckBox();
        input10Panel20 = new javax.swing.JPanel();
        input10ScrollPane20 = new javax.swing.JScrollPane();
        input10TextArea20 = new javax.swing.JTextArea();
        inputCheckBox20 = new javax.swing.JCheckBox();
        input10Panel21 = new javax.swing.JPanel();
        input10ScrollPane21 = new javax.swing.JScrollPane();
        input10TextArea21 = new javax.swing.JTextArea();
        inputCheckBox21 = new javax.swing.JCheckBox();
        input10Panel22 = new javax.swing.JPanel();
        input10ScrollPane22 = new javax.swing.JScrollPane();
        input10TextArea22 = new javax.swing.JTextArea();
        inputCheckBox22 = new javax.swing.JCheckBox();
        input10Panel23 = new javax.swing.JPanel();
        input10ScrollPane23 = new javax.swing.JScrollPane();
        input10TextArea23 = new javax.swing.JTextArea();
        inputCheckBox23 = new javax.swing.JCheckBox();
        input10Panel24 = new javax.swing.JPanel();
        input10ScrollPane24 = new javax.swing.JScrollPane();
        input10TextArea24 = new javax.swing.JTextArea();
        inputCheckBox24 = new javax.swing.JCheckBox();
        input10Panel25 = new javax.swing.JPanel();
        input10ScrollPane25 = new javax.swing.JScrollPane();
        input10TextArea25 = new javax.swing.JTextArea();
        inputCheckBox25 = new javax.swing.JCheckBox();
        input10Panel26 = new javax.swing.JPanel();
        input10ScrollPane26 = new javax.swing.JScrollPane();
        input10TextArea26 = new javax.swing.JTextArea();
        inputCheckBox26 = new javax.swing.JCheckBox();
        input10Panel27 = new javax.swing.JPanel();
        input10ScrollPane27 = new javax.swing.JScrollPane();
        input10TextArea27 = new javax.swing.JTextArea();
        inputCheckBox27 = new javax.swing.JCheckBox();
        input10Panel28 = new javax.swing.JPanel();
        input10ScrollPane28 = new javax.swing.JScrollPane();
        input10TextArea28 = new javax.swing.JTextArea();
        inputCheckBox28 = new javax.swing.JCheckBox();
        input10Panel29 = new javax.swing.JPanel();
        input10ScrollPane29 = new javax.swing.JScrollPane();
        input10TextArea29 = new javax.swing.JTextArea();
        inputCheckBox29 = new javax.swing.JCheckBox();
        input10Panel30 = new javax.swing.JPanel();
        input10ScrollPane30 = new javax.swing.JScrollPane();
        input10TextArea30 = new javax.swing.JTextArea();
        inputCheckBox30 = new javax.swing.JCheckBox();
        input10Panel31 = new javax.swing.JPanel();
        input10ScrollPane31 = new javax.swing.JScrollPane();
        input10TextArea31 = new javax.swing.JTextArea();
        inputCheckBox31 = new javax.swing.JCheckBox();
        input10Panel32 = new javax.swing.JPanel();
        input10ScrollPane32 = new javax.swing.JScrollPane();
        input10TextArea32 = new javax.swing.JTextArea();
        inputCheckBox32 = new javax.swing.JCheckBox();
        input10Panel33 = new javax.swing.JPanel();
        input10ScrollPane33 = new javax.swing.JScrollPane();
        input10TextArea33 = new javax.swing.JTextArea();
        inputCheckBox33 = new javax.swing.JCheckBox();
        input10Panel34 = new javax.swing.JPanel();
        input10ScrollPane34 = new javax.swing.JScrollPane();
        input10TextArea34 = new javax.swing.JTextArea();
        inputCheckBox34 = new javax.swing.JCheckBox();
        input10Panel35 = new javax.swing.JPanel();
        input10ScrollPane35 = new javax.swing.JScrollPane();
        input10TextArea35 = new javax.swing.JTextArea();
        inputCheckBox35 = new javax.swing.JCheckBox();
        input10Panel36 = new javax.swing.JPanel();
        input10ScrollPane36 = new javax.swing.JScrollPane();
        input10TextArea36 = new javax.swing.JTextArea();
        inputCheckBox36 = new javax.swing.JCheckBox();
        input10Panel37 = new javax.swing.JPanel();
        input10ScrollPane37 = new javax.swing.JScrollPane();
        input10TextArea37 = new javax.swing.JTextArea();
        inputCheckBox37 = new javax.swing.JCheckBox();
        input10Panel38 = new javax.swing.JPanel();
        input10ScrollPane38 = new javax.swing.JScrollPane();
        input10TextArea38 = new javax.swing.JTextArea();
        inputCheckBox38 = new javax.swing.JCheckBox();
        startButton38 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        clearSelectionsButton = new javax.swing.JButton();
        clearButton38 = new javax.swing.JButton();
        outputPanel10 = new javax.swing.JPanel();
        jSplitPane5 = new javax.swing.JSplitPane();
        inputPanel12 = new javax.swing.JPanel();
        input1ScrollPane12 = new javax.swing.JScrollPane();
        input1TextArea12 = new javax.swing.JTextArea();
        jPanel17 = new javax.swing.JPanel();
        startButton12 = new javax.swing.JButton();
        clearButton12 = new javax.swing.JButton();
        output1Panel = new javax.swing.JPanel();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openFile1MenuItem = new javax.swing.JMenuItem();
        openFile2MenuItem = new javax.swing.JMenuItem();
        openFile3MenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        openFile1ListMenuItem = new javax.swing.JMenuItem();

        // Closing the window disposes only this frame, so a host application that opened it keeps
        // running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Set Operations: Intersection, Union, Difference & Symmetric Difference");
        // Both window callbacks forward to handlers whose bodies are empty, so closing has no side
        // effect beyond the dispose.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Four rows: the three labelled input text areas, then the control panel.
        inputPanel.setLayout(new java.awt.GridLayout(4, 1));

        jPanel1.setLayout(new java.awt.BorderLayout());

        input1Label.setText("Input 1");
        jPanel1.add(input1Label, java.awt.BorderLayout.NORTH);

        input1ScrollPane.setViewportView(input1TextArea);

        jPanel1.add(input1ScrollPane, java.awt.BorderLayout.CENTER);

        inputPanel.add(jPanel1);

        jPanel2.setLayout(new java.awt.BorderLayout());

        input2Label.setText("Input 2");
        jPanel2.add(input2Label, java.awt.BorderLayout.NORTH);

        input2ScrollPane.setViewportView(input2TextArea);

        jPanel2.add(input2ScrollPane, java.awt.BorderLayout.CENTER);

        inputPanel.add(jPanel2);

        jPanel3.setLayout(new java.awt.BorderLayout());

        input3Label.setText("Input 3");
        jPanel3.add(input3Label, java.awt.BorderLayout.NORTH);

        input3ScrollPane.setViewportView(input3TextArea);

        jPanel3.add(input3ScrollPane, java.awt.BorderLayout.CENTER);

        inputPanel.add(jPanel3);

        // GridLayout with a nonzero row count ignores the column count and derives it from the
        // component count. Here 7 components (four radio buttons, start, clear, the checkbox) in 2
        // rows give 4 columns.
        buttonPanel1.setLayout(new java.awt.GridLayout(2, 3));

        // The button group lets only one operation be selected. Intersection is selected at start,
        // which matches the intersection symbols in the initial output labels below.
        setButtonGroup.add(intersectionRadioButton);
        intersectionRadioButton.setSelected(true);
        intersectionRadioButton.setText("intersection");
        intersectionRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                intersectionRadioButtonActionPerformed(evt);
            }
        });

        buttonPanel1.add(intersectionRadioButton);

        setButtonGroup.add(unionRadioButton);
        unionRadioButton.setText("union");
        unionRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                unionRadioButtonActionPerformed(evt);
            }
        });

        buttonPanel1.add(unionRadioButton);

        setButtonGroup.add(differenceRadioButton);
        differenceRadioButton.setText("difference");
        differenceRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                differenceRadioButtonActionPerformed(evt);
            }
        });

        buttonPanel1.add(differenceRadioButton);

        setButtonGroup.add(symDiffRadioButton);
        symDiffRadioButton.setText("symm. diff.");
        symDiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                symDiffRadioButtonActionPerformed(evt);
            }
        });

        buttonPanel1.add(symDiffRadioButton);

        startButton3.setText("start");
        startButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButton3ActionPerformed(evt);
            }
        });

        buttonPanel1.add(startButton3);

        clearButton3.setText("clear");
        clearButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButton3ActionPerformed(evt);
            }
        });

        buttonPanel1.add(clearButton3);

        // Selected by default, so the program reads the text areas and writes results back into
        // them. When unticked, openFile loads files straight into sets and startBuildSet3 reports
        // only counts.
        showListsCheckBox.setSelected(true);
        showListsCheckBox.setText("show lists");
        showListsCheckBox.setActionCommand("showListsCheckBox");
        showListsCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        showListsCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        showListsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showListsCheckBoxActionPerformed(evt);
            }
        });

        buttonPanel1.add(showListsCheckBox);

        inputPanel.add(buttonPanel1);

        jSplitPane1.setLeftComponent(inputPanel);

        // Mirrors the input side: four output panes for input1 with input2, input1 with input3,
        // input2 with input3, and all three together.
        outputPanel.setLayout(new java.awt.GridLayout(4, 1));

        jPanel4.setLayout(new java.awt.BorderLayout());

        // The initial label text uses the intersection symbol. clearOutputLabel rewrites these
        // four labels when another operation is chosen.
        output1Label.setText("<html><body>Input 1 &#8745; Input 2</body></html>");
        jPanel4.add(output1Label, java.awt.BorderLayout.NORTH);

        output1ScrollPane.setViewportView(output1TextArea);

        jPanel4.add(output1ScrollPane, java.awt.BorderLayout.CENTER);

        outputPanel.add(jPanel4);

        jPanel5.setLayout(new java.awt.BorderLayout());

        output2Label.setText("<html><body>Input 1 &#8745; Input 3</body></html>");
        jPanel5.add(output2Label, java.awt.BorderLayout.NORTH);

        output2ScrollPane.setViewportView(output2TextArea);

        jPanel5.add(output2ScrollPane, java.awt.BorderLayout.CENTER);

        outputPanel.add(jPanel5);

        jPanel6.setLayout(new java.awt.BorderLayout());

        output3Label.setText("<html><body>Input 2 &#8745; Input 3</body></html>");
        jPanel6.add(output3Label, java.awt.BorderLayout.NORTH);

        output3ScrollPane.setViewportView(output3TextArea);

        jPanel6.add(output3ScrollPane, java.awt.BorderLayout.CENTER);

        outputPanel.add(jPanel6);

        jPanel7.setLayout(new java.awt.BorderLayout());

        output4Label.setText("<html><body>Input 1 &#8745; Input 2 &#8745; Input 3</body></html>");
        jPanel7.add(output4Label, java.awt.BorderLayout.NORTH);

        output4ScrollPane.setViewportView(output4TextArea);

        jPanel7.add(output4ScrollPane, java.awt.BorderLayout.CENTER);

        outputPanel.add(jPanel7);

        jSplitPane1.setRightComponent(outputPanel);

        // The first tab holds the three-set operations; the two tabs added later hold the 38-list
        // counting and the single-list counting.
        jTabbedPane1.addTab("3 sets: all", jSplitPane1);

        // The row count of 8 fixes the grid. With the 38 input panels, the start button and the
        // button panel, 40 components fill 8 rows of 5 columns.
        inputPanel10.setLayout(new java.awt.GridLayout(8, 4));

        input1Panel10.setLayout(new java.awt.BorderLayout());

        inputCheckBox1.setText("Input 1");
        inputCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The checkbox doubles as the title of the panel. operateSingleList later puts the element
        // count into its text, and startBuildSet38 reads its state to decide whether this list
        // takes part.
        input1Panel10.add(inputCheckBox1, java.awt.BorderLayout.NORTH);

        input1ScrollPane10.setViewportView(input1TextArea10);

        input1Panel10.add(input1ScrollPane10, java.awt.BorderLayout.CENTER);

        inputPanel10.add(input1Panel10);

        input2Panel10.setLayout(new java.awt.BorderLayout());

        input2ScrollPane10.setViewportView(input2TextArea10);

        input2Panel10.add(input2ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox2.setText("Input 2");
        inputCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input2Panel10.add(inputCheckBox2, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input2Panel10);

        input3Panel10.setLayout(new java.awt.BorderLayout());

        input3ScrollPane10.setViewportView(input3TextArea10);

        input3Panel10.add(input3ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox3.setText("Input 3");
        inputCheckBox3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input3Panel10.add(inputCheckBox3, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input3Panel10);

        input4Panel10.setLayout(new java.awt.BorderLayout());

        input4ScrollPane10.setViewportView(input4TextArea10);

        input4Panel10.add(input4ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox4.setText("Input 4");
        inputCheckBox4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input4Panel10.add(inputCheckBox4, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input4Panel10);

        input5Panel10.setLayout(new java.awt.BorderLayout());

        input5ScrollPane10.setViewportView(input5TextArea10);

        input5Panel10.add(input5ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox5.setText("Input 5");
        inputCheckBox5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input5Panel10.add(inputCheckBox5, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input5Panel10);

        input6Panel10.setLayout(new java.awt.BorderLayout());

        input6ScrollPane10.setViewportView(input6TextArea10);

        input6Panel10.add(input6ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox6.setText("Input 6");
        inputCheckBox6.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input6Panel10.add(inputCheckBox6, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input6Panel10);

        input7Panel10.setLayout(new java.awt.BorderLayout());

        input7ScrollPane10.setViewportView(input7TextArea10);

        input7Panel10.add(input7ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox7.setText("Input 7");
        inputCheckBox7.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input7Panel10.add(inputCheckBox7, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input7Panel10);

        input8Panel10.setLayout(new java.awt.BorderLayout());

        input8ScrollPane10.setViewportView(input8TextArea10);

        input8Panel10.add(input8ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox8.setText("Input 8");
        inputCheckBox8.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input8Panel10.add(inputCheckBox8, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input8Panel10);

        input9Panel10.setLayout(new java.awt.BorderLayout());

        input9ScrollPane10.setViewportView(input9TextArea10);

        input9Panel10.add(input9ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox9.setText("Input 9");
        inputCheckBox9.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input9Panel10.add(inputCheckBox9, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input9Panel10);

        input10Panel10.setLayout(new java.awt.BorderLayout());

        input10ScrollPane10.setViewportView(input10TextArea10);

        input10Panel10.add(input10ScrollPane10, java.awt.BorderLayout.CENTER);

        inputCheckBox10.setText("Input 10");
        inputCheckBox10.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel10.add(inputCheckBox10, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel10);

        input10Panel11.setLayout(new java.awt.BorderLayout());

        input10ScrollPane11.setViewportView(input10TextArea11);

        input10Panel11.add(input10ScrollPane11, java.awt.BorderLayout.CENTER);

        inputCheckBox11.setText("Input 11");
        inputCheckBox11.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox11.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel11.add(inputCheckBox11, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel11);

        input10Panel12.setLayout(new java.awt.BorderLayout());

        input10ScrollPane12.setViewportView(input10TextArea12);

        input10Panel12.add(input10ScrollPane12, java.awt.BorderLayout.CENTER);

        inputCheckBox12.setText("Input 12");
        inputCheckBox12.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel12.add(inputCheckBox12, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel12);

        input10Panel13.setLayout(new java.awt.BorderLayout());

        input10ScrollPane13.setViewportView(input10TextArea13);

        input10Panel13.add(input10ScrollPane13, java.awt.BorderLayout.CENTER);

        inputCheckBox13.setText("Input 13");
        inputCheckBox13.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox13.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel13.add(inputCheckBox13, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel13);

        input10Panel14.setLayout(new java.awt.BorderLayout());

        input10ScrollPane14.setViewportView(input10TextArea14);

        input10Panel14.add(input10ScrollPane14, java.awt.BorderLayout.CENTER);

        inputCheckBox14.setText("Input 14");
        inputCheckBox14.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox14.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel14.add(inputCheckBox14, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel14);

        input10Panel15.setLayout(new java.awt.BorderLayout());

        input10ScrollPane15.setViewportView(input10TextArea15);

        input10Panel15.add(input10ScrollPane15, java.awt.BorderLayout.CENTER);

        inputCheckBox15.setText("Input 15");
        inputCheckBox15.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox15.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel15.add(inputCheckBox15, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel15);

        input10Panel16.setLayout(new java.awt.BorderLayout());

        input10ScrollPane16.setViewportView(input10TextArea16);

        input10Panel16.add(input10ScrollPane16, java.awt.BorderLayout.CENTER);

        inputCheckBox16.setText("Input 16");
        inputCheckBox16.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox16.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel16.add(inputCheckBox16, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel16);

        input10Panel17.setLayout(new java.awt.BorderLayout());

        input10ScrollPane17.setViewportView(input10TextArea17);

        input10Panel17.add(input10ScrollPane17, java.awt.BorderLayout.CENTER);

        inputCheckBox17.setText("Input 17");
        inputCheckBox17.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox17.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel17.add(inputCheckBox17, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel17);

        input10Panel18.setLayout(new java.awt.BorderLayout());

        input10ScrollPane18.setViewportView(input10TextArea18);

        input10Panel18.add(input10ScrollPane18, java.awt.BorderLayout.CENTER);

        inputCheckBox18.setText("Input 18");
        inputCheckBox18.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox18.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel18.add(inputCheckBox18, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel18);

        input10Panel19.setLayout(new java.awt.BorderLayout());

        input10ScrollPane19.setViewportView(input10TextArea19);

        input10Panel19.add(input10ScrollPane19, java.awt.BorderLayout.CENTER);

        inputCheckBox19.setText("Input 19");
        inputCheckBox19.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox19.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel19.add(inputCheckBox19, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel19);

        input10Panel20.setLayout(new java.awt.BorderLayout());

        input10ScrollPane20.setViewportView(input10TextArea20);

        input10Panel20.add(input10ScrollPane20, java.awt.BorderLayout.CENTER);

        inputCheckBox20.setText("Input 20");
        inputCheckBox20.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox20.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel20.add(inputCheckBox20, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel20);

        input10Panel21.setLayout(new java.awt.BorderLayout());

        input10ScrollPane21.setViewportView(input10TextArea21);

        input10Panel21.add(input10ScrollPane21, java.awt.BorderLayout.CENTER);

        inputCheckBox21.setText("Input 21");
        inputCheckBox21.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox21.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel21.add(inputCheckBox21, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel21);

        input10Panel22.setLayout(new java.awt.BorderLayout());

        input10ScrollPane22.setViewportView(input10TextArea22);

        input10Panel22.add(input10ScrollPane22, java.awt.BorderLayout.CENTER);

        inputCheckBox22.setText("Input 22");
        inputCheckBox22.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox22.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel22.add(inputCheckBox22, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel22);

        input10Panel23.setLayout(new java.awt.BorderLayout());

        input10ScrollPane23.setViewportView(input10TextArea23);

        input10Panel23.add(input10ScrollPane23, java.awt.BorderLayout.CENTER);

        inputCheckBox23.setText("Input 23");
        inputCheckBox23.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox23.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel23.add(inputCheckBox23, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel23);

        input10Panel24.setLayout(new java.awt.BorderLayout());

        input10ScrollPane24.setViewportView(input10TextArea24);

        input10Panel24.add(input10ScrollPane24, java.awt.BorderLayout.CENTER);

        inputCheckBox24.setText("Input 24");
        inputCheckBox24.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox24.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel24.add(inputCheckBox24, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel24);

        input10Panel25.setLayout(new java.awt.BorderLayout());

        input10ScrollPane25.setViewportView(input10TextArea25);

        input10Panel25.add(input10ScrollPane25, java.awt.BorderLayout.CENTER);

        inputCheckBox25.setText("Input 25");
        inputCheckBox25.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox25.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel25.add(inputCheckBox25, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel25);

        input10Panel26.setLayout(new java.awt.BorderLayout());

        input10ScrollPane26.setViewportView(input10TextArea26);

        input10Panel26.add(input10ScrollPane26, java.awt.BorderLayout.CENTER);

        inputCheckBox26.setText("Input 26");
        inputCheckBox26.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox26.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel26.add(inputCheckBox26, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel26);

        input10Panel27.setLayout(new java.awt.BorderLayout());

        input10ScrollPane27.setViewportView(input10TextArea27);

        input10Panel27.add(input10ScrollPane27, java.awt.BorderLayout.CENTER);

        inputCheckBox27.setText("Input 27");
        inputCheckBox27.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox27.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel27.add(inputCheckBox27, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel27);

        input10Panel28.setLayout(new java.awt.BorderLayout());

        input10ScrollPane28.setViewportView(input10TextArea28);

        input10Panel28.add(input10ScrollPane28, java.awt.BorderLayout.CENTER);

        inputCheckBox28.setText("Input 28");
        inputCheckBox28.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox28.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel28.add(inputCheckBox28, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel28);

        input10Panel29.setLayout(new java.awt.BorderLayout());

        input10ScrollPane29.setViewportView(input10TextArea29);

        input10Panel29.add(input10ScrollPane29, java.awt.BorderLayout.CENTER);

        inputCheckBox29.setText("Input 29");
        inputCheckBox29.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox29.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel29.add(inputCheckBox29, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel29);

        input10Panel30.setLayout(new java.awt.BorderLayout());

        input10ScrollPane30.setViewportView(input10TextArea30);

        input10Panel30.add(input10ScrollPane30, java.awt.BorderLayout.CENTER);

        inputCheckBox30.setText("Input 30");
        inputCheckBox30.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox30.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel30.add(inputCheckBox30, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel30);

        input10Panel31.setLayout(new java.awt.BorderLayout());

        input10ScrollPane31.setViewportView(input10TextArea31);

        input10Panel31.add(input10ScrollPane31, java.awt.BorderLayout.CENTER);

        inputCheckBox31.setText("Input 31");
        inputCheckBox31.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox31.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel31.add(inputCheckBox31, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel31);

        input10Panel32.setLayout(new java.awt.BorderLayout());

        input10ScrollPane32.setViewportView(input10TextArea32);

        input10Panel32.add(input10ScrollPane32, java.awt.BorderLayout.CENTER);

        inputCheckBox32.setText("Input 32");
        inputCheckBox32.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox32.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel32.add(inputCheckBox32, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel32);

        input10Panel33.setLayout(new java.awt.BorderLayout());

        input10ScrollPane33.setViewportView(input10TextArea33);

        input10Panel33.add(input10ScrollPane33, java.awt.BorderLayout.CENTER);

        inputCheckBox33.setText("Input 33");
        inputCheckBox33.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox33.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel33.add(inputCheckBox33, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel33);

        input10Panel34.setLayout(new java.awt.BorderLayout());

        input10ScrollPane34.setViewportView(input10TextArea34);

        input10Panel34.add(input10ScrollPane34, java.awt.BorderLayout.CENTER);

        inputCheckBox34.setText("Input 34");
        inputCheckBox34.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox34.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel34.add(inputCheckBox34, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel34);

        input10Panel35.setLayout(new java.awt.BorderLayout());

        input10ScrollPane35.setViewportView(input10TextArea35);

        input10Panel35.add(input10ScrollPane35, java.awt.BorderLayout.CENTER);

        inputCheckBox35.setText("Input 35");
        inputCheckBox35.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox35.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel35.add(inputCheckBox35, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel35);

        input10Panel36.setLayout(new java.awt.BorderLayout());

        input10ScrollPane36.setViewportView(input10TextArea36);

        input10Panel36.add(input10ScrollPane36, java.awt.BorderLayout.CENTER);

        inputCheckBox36.setText("Input 36");
        inputCheckBox36.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox36.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel36.add(inputCheckBox36, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel36);

        input10Panel37.setLayout(new java.awt.BorderLayout());

        input10ScrollPane37.setViewportView(input10TextArea37);

        input10Panel37.add(input10ScrollPane37, java.awt.BorderLayout.CENTER);

        inputCheckBox37.setText("Input 37");
        inputCheckBox37.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox37.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel37.add(inputCheckBox37, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel37);

        input10Panel38.setLayout(new java.awt.BorderLayout());

        input10ScrollPane38.setViewportView(input10TextArea38);

        input10Panel38.add(input10ScrollPane38, java.awt.BorderLayout.CENTER);

        inputCheckBox38.setText("Input 38");
        inputCheckBox38.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        inputCheckBox38.setMargin(new java.awt.Insets(0, 0, 0, 0));
        input10Panel38.add(inputCheckBox38, java.awt.BorderLayout.NORTH);

        inputPanel10.add(input10Panel38);

        // Added after all 38 input panels, so the button takes the next free grid cell after Input
        // 38, followed by the two clear buttons stacked in jPanel8.
        startButton38.setText("start counting");
        startButton38.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButton38ActionPerformed(evt);
            }
        });

        inputPanel10.add(startButton38);

        // Stacks the clear-selections button and the clear-all button in one grid cell.
        jPanel8.setLayout(new java.awt.GridLayout(2, 1));

        clearSelectionsButton.setText("clear selections");
        clearSelectionsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearSelectionsButtonActionPerformed(evt);
            }
        });

        jPanel8.add(clearSelectionsButton);

        clearButton38.setText("clear all");
        clearButton38.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButton38ActionPerformed(evt);
            }
        });

        jPanel8.add(clearButton38);

        inputPanel10.add(jPanel8);

        jSplitPane2.setLeftComponent(inputPanel10);

        // BorderLayout so the constructor can put the 38-list table's scroll pane in the CENTER.
        outputPanel10.setLayout(new java.awt.BorderLayout());

        jSplitPane2.setRightComponent(outputPanel10);

        jTabbedPane1.addTab("38 sets: count elements", jSplitPane2);

        // The single-list tab has one text area filling the left side, with its start and clear
        // buttons in a panel along the bottom.
        inputPanel12.setLayout(new java.awt.BorderLayout());

        input1ScrollPane12.setViewportView(input1TextArea12);

        inputPanel12.add(input1ScrollPane12, java.awt.BorderLayout.CENTER);

        startButton12.setText("start counting");
        startButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButton12ActionPerformed(evt);
            }
        });

        jPanel17.add(startButton12);

        clearButton12.setText("clear");
        clearButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButton12ActionPerformed(evt);
            }
        });

        jPanel17.add(clearButton12);

        inputPanel12.add(jPanel17, java.awt.BorderLayout.SOUTH);

        jSplitPane5.setLeftComponent(inputPanel12);

        output1Panel.setLayout(new java.awt.BorderLayout());

        jSplitPane5.setRightComponent(output1Panel);

        // Third tab; its table goes into output1Panel from the constructor.
        jTabbedPane1.addTab("1 set: count all elements", jSplitPane5);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // Four menu entries map to openFile list numbers 1 to 3 for the three-set inputs and 4 for
        // the single-list tab.
        fileMenu.setText("File");
        openFile1MenuItem.setText("Open Input 1 File...");
        openFile1MenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFile1MenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openFile1MenuItem);

        openFile2MenuItem.setText("Open Input 2 File...");
        openFile2MenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFile2MenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openFile2MenuItem);

        openFile3MenuItem.setText("Open Input 3 File...");
        openFile3MenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFile3MenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openFile3MenuItem);

        fileMenu.add(jSeparator1);

        openFile1ListMenuItem.setText("Open Input File For 1 List...");
        openFile1ListMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFile1ListMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(openFile1ListMenuItem);

        jMenuBar1.add(fileMenu);

        setJMenuBar(jMenuBar1);

        // Sizes the frame from its preferred layout; the constructor then overrides it with
        // setSize.
        pack();
    }

    private void openFile1MenuItemActionPerformed(ActionEvent evt) {
        // The file dialog and loading run inside a SwingWorker that start launches. construct
        // returns a new Object that nothing here reads.
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                openFile(1); // One means input1...
                return new Object();
            }
        };
        worker.start();
    }

    private void startButton3ActionPerformed(ActionEvent evt) {
        startBuildSet3();
    }

    /**
     * No actions on closing or closed; DISPOSE_ON_CLOSE alone governs what happens when the window
     * is closed.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
    }

    private void openFile3MenuItemActionPerformed(ActionEvent evt) {
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                openFile(3); // Three means input3...
                return new Object();
            }
        };
        worker.start();
    }

    private void openFile2MenuItemActionPerformed(ActionEvent evt) {
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                openFile(2); // Two means input2...
                return new Object();
            }
        };
        worker.start();
    }

    private void clearButton3ActionPerformed(ActionEvent evt) {
        clearAll();
    }

    /**
     * Changing the operation relabels the four outputs with the new symbol and empties the result
     * panes, so results from the old operation are not shown under the new label. The input sets
     * are kept.
     */
    private void differenceRadioButtonActionPerformed(ActionEvent evt) {
        clearOutputLabel(2);
        clearOutput();
    }

    private void symDiffRadioButtonActionPerformed(ActionEvent evt) {
        clearOutputLabel(3);
        clearOutput();
    }

    private void unionRadioButtonActionPerformed(ActionEvent evt) {
        clearOutputLabel(1);
        clearOutput();
    }

    private void startButton38ActionPerformed(ActionEvent evt) {
        startBuildSet38();
    }

    /**
     * Clears the 38 text areas, then the table model, then the checkboxes. The checkbox titles
     * that show counts are not reset here.
     */
    private void clearButton38ActionPerformed(ActionEvent evt) {
        clearInput38();
        clearOutput38();
        clearSelections();
    }

    private void clearSelectionsButtonActionPerformed(ActionEvent evt) {
        clearSelections();
    }

    /**
     * No action; the checkbox state is read only when a file is opened or a start button is
     * pressed.
     */
    private void showListsCheckBoxActionPerformed(ActionEvent evt) {
    }

    private void startButton12ActionPerformed(ActionEvent evt) {
        startBuildSet1();
    }

    private void clearButton12ActionPerformed(ActionEvent evt) {
        clearInputOutput1();
    }

    /**
     * List number 4 routes the file to the single-list tab in openFile; the digits 1 to 3 are used
     * by the three-set menu items.
     */
    private void openFile1ListMenuItemActionPerformed(ActionEvent evt) {
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                openFile(4); // 4 means the single list of the "1 set" tab
                return new Object();
            }
        };
        worker.start();
    }

    private void intersectionRadioButtonActionPerformed(ActionEvent evt) {
        clearOutputLabel(0);
        clearOutput();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone start: builds the frame, whose constructor sets up both tables, and shows it.
        new SetOperationsFrame().setVisible(true);
    }
    
    /**
     * These are the current sets of the three-set tab. They are replaced on each start in
     * show-lists mode, or when a file is opened with show lists off, and they are kept between
     * runs otherwise until clear resets them.
     */
    private TreeSetWithCount input1 = new TreeSetWithCount(0);
    private TreeSetWithCount input2 = new TreeSetWithCount(0);
    private TreeSetWithCount input3 = new TreeSetWithCount(0);
    /**
     * Line-to-occurrence counts for the single-list tab. It is rebuilt from the text area on each
     * start when show lists is ticked, and otherwise is filled only by opening a file with list
     * number 4.
     */
    private HashMap<String,Integer> mapList1  = new HashMap<String,Integer>();

    /**
     * handles the input from a file
     */
    private void openFile(int listNumber) {
        // The chooser is created once and then reused, so each later dialog starts from the same
        // chooser instance.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        // Cancelling the dialog or an error skips the whole block, so no input or set changes.
        int returnVal = fileChooser.showOpenDialog(SetOperationsFrame.this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
        	// A one-step progress window: maximum 1, set to 0 before loading and to 1 after, then
        	// disposed.
        	ProgressFrame progress = new ProgressFrame(this, "open file");
        	progress.setFirstMaximum(1);
        	progress.setFirstValue(0);
            File inputFile = fileChooser.getSelectedFile();
            // With show lists ticked, the file text goes into a text area and is parsed only when
            // start is pressed. Otherwise the file is parsed directly into a set and the text area
            // is left as it is.
            if (showListsCheckBox.isSelected()) {
                switch (listNumber) {
                    case 1: input1TextArea.setText(Tools.openStringFile(inputFile)); break;
                    case 2: input2TextArea.setText(Tools.openStringFile(inputFile)); break;
                    case 3: input3TextArea.setText(Tools.openStringFile(inputFile)); break;
                    case 4: input1TextArea12.setText(Tools.openStringFile(inputFile)); break;
                    // Any list number other than 1 to 4 falls back to Input 1.
                    default: input1TextArea.setText(Tools.openStringFile(inputFile)); break;
                }
            } else {
                switch (listNumber) {
                    case 1: input1=buildTreeSetFromFile(inputFile, 1); break;
                    case 2: input2=buildTreeSetFromFile(inputFile, 2); break;
                    case 3: input3=buildTreeSetFromFile(inputFile, 3); break;
                    // In hidden mode, list 4 fills mapList1 for the single-list counts and also
                    // replaces input1 of the three-set tab with a set built from the same file.
                    case 4: mapList1=buildHashMapFromFile(inputFile); input1=buildTreeSetFromFile(inputFile, 1); break;
                    default: input1=buildTreeSetFromFile(inputFile, 1); break;
                }
            }
            // Reached only after loading returns. The build methods catch their own file errors
            // and show a dialog, so the progress window is disposed on those paths too.
            progress.setFirstValue(1);
        	progress.dispose();
        }
    }

    /**
     * Builds or reuses the three input sets, labels each with its size and removed duplicates, and
     * then computes the three pairwise results and a three-way result for the selected operation.
     * Result text is written only with show lists ticked; the labels always show the result sizes.
     */
    private void startBuildSet3() {
        boolean showLists = showListsCheckBox.isSelected();
        //build input 1 sets
        if (showLists) {
            // Show-lists mode always parses the text again and writes back the de-duplicated list,
            // so a second start gives the same sets and reports no redundancies.
            input1 = buildTreeSet(input1TextArea.getText(),1);
            input1TextArea.setText(getStrings(input1));
        } else {
            // In hidden mode a set loaded from a file, or kept from an earlier run, is reused as
            // it is. The text area is parsed only when the set's row count is zero or less.
            if (input1.getRowCount()<=0) {
               input1 = buildTreeSet(input1TextArea.getText(),1);
            }
        }
        input1Label.setText(buildInputLabel("Input1: ", input1.getRowCount(), input1.size()));
        //build input 2 sets
        if (showLists) {
            input2 = buildTreeSet(input2TextArea.getText(),2);
            input2TextArea.setText(getStrings(input2));
        } else {
            if (input2.getRowCount()<=0) {
               input2 = buildTreeSet(input2TextArea.getText(),2);
            }
        }
        input2Label.setText(buildInputLabel("Input2: ", input2.getRowCount(), input2.size()));
        //build input 3 sets
        if (showLists) {
            input3 = buildTreeSet(input3TextArea.getText(),3);
            input3TextArea.setText(getStrings(input3));
        } else {
            if (input3.getRowCount()<=0) {
               input3 = buildTreeSet(input3TextArea.getText(),3);
            }
        }
        input3Label.setText(buildInputLabel("Input3: ", input3.getRowCount(), input3.size()));
        // The selected operation code (0 intersection, 1 union, 2 difference, 3 symmetric
        // difference) feeds both the computation and the symbol in the labels.
        int selectedOperation = getOperationInt();
        String operationType = getOperationString(selectedOperation);
        //build first two outputs and their labels
        TreeSet output1 = calculateSet(selectedOperation, input1, input2);
        //first output
        if (showLists) output1TextArea.setText(getStrings(output1));
        // The label gives only the size, so in hidden mode it is the only result shown.
        output1Label.setText("<html> Input 1 "+ operationType +" Input 2: "+output1.size()+"</html>");
        //second output
        TreeSet output2 = calculateSet(selectedOperation, input1, input3);
        if (showLists) output2TextArea.setText(getStrings(output2));
        output2Label.setText("<html> Input 1 "+ operationType +" Input 3: "+output2.size()+"</html>");
        //third output
        TreeSet output3 = calculateSet(selectedOperation, input2, input3);
        if (showLists) output3TextArea.setText(getStrings(output3));
        output3Label.setText("<html> Input 2 "+ operationType+" Input 3: "+output3.size()+"</html>");
        //then build output4
        //fourth output
        TreeSet output4 = new TreeSet(output1);
        // The three-way result reuses the pairwise results. With in1={a,b,c}, in2={b,c,d},
        // in3={c,d,e}: intersection gives out1={b,c} kept against out3={c,d}, so {c}. Union gives
        // {a,b,c,d,e}. With in1={a,b,c}, in2={b}, in3={c}, difference gives out1={a,c} minus in3,
        // so {a}.
        switch (selectedOperation) {
            case 0: //intersection
                output4.retainAll(output3);
                break;
            case 1: //union
                output4.addAll(output3);
                break;
            case 2: //difference
                output4.removeAll(input3);
                break;
            case 3: //symmetric difference
                // Symmetric difference is built from the inputs, not from output1. It keeps the
                // elements found in exactly one input: for in1={a,b,c}, in2={b,c,d}, in3={c,d,e}
                // the result is {a,e}, and c, which is in all three, is left out.
                output4 = new TreeSet(input1);
                output4.removeAll(input2);
                output4.removeAll(input3);
                TreeSet helpSet2 = new TreeSet(input2);
                helpSet2.removeAll(input1);
                helpSet2.removeAll(input3);
                TreeSet helpSet3 = new TreeSet(input3);
                helpSet3.removeAll(input1);
                helpSet3.removeAll(input2);
                output4.addAll(helpSet2);
                output4.addAll(helpSet3);
                break;
            default:
                output4.retainAll(output3);
                break;
        }
        if (showLists) output4TextArea.setText(getStrings(output4));
        output4Label.setText("<html> Input 1 "+ operationType +" Input 2 "+ operationType+" Input 3: "+output4.size()+"</html>");
    }

    /**
     * rowCount counts the non-blank lines read and size counts the distinct ones, so their
     * difference is the number of duplicates dropped. For "Input1: " with 5 rows and 3 distinct,
     * the result is "Input1: 3 elements, 2 redundancies removed". One element gives the singular
     * "element", and no duplicates adds no suffix.
     */
    private String buildInputLabel(String input, int rowCount, int size) {
        StringBuilder sb = new StringBuilder(input);
        sb.append(size);
        if (size==1) sb.append(" element");
        else sb.append(" elements");
        int redundancies = rowCount-size;
        if (redundancies>0) {
            sb.append(", ");
            sb.append(redundancies);
            if (redundancies>1) sb.append(" redundancies removed");
            else sb.append(" redundancy removed");
        }
        return sb.toString();
    }

    /**
     * Joins the elements in the set's iteration order, each followed by "\n\r", and trims the
     * trailing separator. When the text is parsed again, the lone "\r" reads as an empty line,
     * which the builders skip, so the round trip keeps the same elements.
     */
    private String getStrings(TreeSet ts) {
        StringBuilder result = new StringBuilder();
        Iterator it = ts.iterator();
        while (it.hasNext()) {
            result.append((String)it.next()); result.append("\n\r");
        }
        return result.toString().trim();
    }
    
    /**
     * Counts each trimmed non-blank line. The lines "x", " x ", "" and "y" give x to 2 and y to 1.
     * A null reader, which buildHashMapFromFile passes when the file was not found, gives an empty
     * map.
     */
    private HashMap<String,Integer> buildHashMap(BufferedReader br){
    	HashMap<String,Integer> map = new HashMap<String,Integer>();
    	if (br != null) {
    		String row;
    		int rowCount = 0;
    		try {
    			while((row = br.readLine())!=null) {
    				row = row.trim();
    				if (row.length()>0) {
    					rowCount++;
    					Integer i = map.get(row);
    					if (i!=null){
    						map.put(row, new Integer(i.intValue()+1));
    					}else{
    						map.put(row, new Integer(1));
    					}
    				}	
    			}
    			// The reader is closed only on the success path; after an IOException the dialog
    			// is shown and the partial map read so far is returned.
    			br.close();
    		} catch (IOException e) {
    			JOptionPane.showMessageDialog(null,"ERROR building hash map\n" + e.toString(),"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
    		}
    	}
    	return map;
    }
    
    /**
     * Text-area entry point: the text is read line by line through a StringReader, with the same
     * counting rules as for files.
     */
    private HashMap<String,Integer> buildHashMapFromString(String input)  {
        return buildHashMap(new BufferedReader(new StringReader(input)));  
    }
    
    /**
     * A missing file shows an error dialog, and br stays null, so buildHashMap returns an empty
     * map and the caller carries on with no counts.
     */
    private HashMap<String,Integer> buildHashMapFromFile(File input)  {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(input));
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "ERROR reading input file" + input + " \n" + e.toString(), "ERROR: FileNotFoundException", JOptionPane.ERROR_MESSAGE);
        }
        return buildHashMap(br);  
    }

    /**
     * Builds a set tagged with listNumber from the text. Each non-blank line is trimmed and added,
     * so duplicates collapse, while rowCount counts every non-blank line. Three lines "a", "a ",
     * "b" give size 2 and row count 3, which buildInputLabel turns into one redundancy removed.
     */
    private TreeSetWithCount buildTreeSet(String input, int listNumber) {
        TreeSetWithCount set = new TreeSetWithCount(listNumber);
        if (input != null) {
            String row;
            BufferedReader br = new BufferedReader(new StringReader(input));
            int rowCount = 0;
            try {
                while((row=br.readLine())!=null) {
                    row = row.trim();
                    if (row.length()>0) {
                        rowCount++;
                        set.add(row.trim());
                    }
                }
                br.close();
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null,"ERROR reading input " + input + " \n" + e.toString(), "ERROR: Exception", JOptionPane.ERROR_MESSAGE);
            }
            // The row count is stored even if reading stopped with an error, so the label reports
            // the lines read up to that point.
            set.setRowCount(rowCount);
        }
        return set;
    }

    /**
     * Same parsing as buildTreeSet but from a file. If the file cannot be opened or read, an error
     * dialog is shown and the set holds what was read so far, possibly nothing.
     */
    private TreeSetWithCount buildTreeSetFromFile(File input, int listNumber) {
        TreeSetWithCount set = new TreeSetWithCount(listNumber);
        if (input != null) {
            BufferedReader br;
            int rowCount = 0;
            try {
                String row;
                br = new BufferedReader(new FileReader(input));
                while((row=br.readLine())!=null) {
                    row = row.trim();
                    if (row.length()>0) {
                        rowCount++;
                        set.add(row.trim());
                    }
                }
                br.close();
            } catch (FileNotFoundException e) {
                JOptionPane.showMessageDialog(null, "ERROR reading input "+input + " \n" + e.toString(),"ERROR: FileNotFoundException", JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, "ERROR reading input "+input + " \n" + e.toString(),"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
            set.setRowCount(rowCount);
        }
        return set;
    }

    /**
     * @param selectedOperation the id of the selected operation
     * @param input1 the first input set
     * @param input2 the second input set
     * @return the result set
     **/
    private TreeSet calculateSet(int selectedOperation, TreeSet input1, TreeSet input2) {
        // Works on a copy, so the stored input sets are never changed by an operation. For
        // in1={a,b}, in2={b,c}: intersection {b}, union {a,b,c}, difference {a}, symmetric
        // difference {a,c}. Unknown codes act as intersection.
        TreeSet set = new TreeSet(input1);
        switch (selectedOperation) {
            case 0: //intersection
                set.retainAll(input2);
                break;
            case 1: //union
                set.addAll(input2);
                break;
            case 2: //difference
                set.removeAll(input2);
                break;
            case 3: //symmetric difference
                // Symmetric difference: in1 without in2, plus in2 without in1. It uses the
                // parameters, not the fields of the same name.
                set.removeAll(input2);
                TreeSet helpSet = new TreeSet(input2);
                helpSet.removeAll(input1);
                set.addAll(helpSet);
                break;
            default:
                set.retainAll(input2);
                break;
        }
        return set;
    }

    /**
     * Empties only the three text areas; the parsed sets are reset separately in clearAll.
     */
    private void clearInput() {
        input1TextArea.setText("");
        input2TextArea.setText("");
        input3TextArea.setText("");
    }

    /**
     * Empties the four result panes but leaves the labels, which clearOutputLabel rewrites.
     */
    private void clearOutput() {
        output1TextArea.setText("");
        output2TextArea.setText("");
        output3TextArea.setText("");
        output4TextArea.setText("");
    }

    private void clearInputLabel() {
        input1Label.setText("Input1");
        input2Label.setText("Input2");
        input3Label.setText("Input3");
    }
    
    /**
     * Rewrites all four output labels with the symbol of the given operation code and no counts.
     * Used when the operation changes and on clear.
     */
    private void clearOutputLabel(int type) {
        String operationType = getOperationString(type);
        output1Label.setText("<html><body>Input 1 "+operationType+" Input 2</body></html>");
        output2Label.setText("<html><body>Input 1 "+operationType+" Input 3</body></html>");
        output3Label.setText("<html><body>Input 2 "+operationType+" Input 3</body></html>");
        output4Label.setText("<html><body>Input 1 "+ operationType + " Input 2 "+operationType+" Input 3</body></html>");
    }

    /**
     * Returns the HTML character reference that the labels render as the operation's symbol;
     * difference uses a single backslash (written "\\" in Java). Unknown codes get the
     * intersection symbol, the same fallback as calculateSet.
     */
    private String getOperationString(int type) {
        String operationType = "";
        switch (type) {
            case 0: operationType="&#8745;"; break;
            case 1: operationType="&#8746;"; break;
            case 2: operationType="\\"; break;
            case 3: operationType="&#916;"; break;
            default: operationType="&#8745;"; break;
        }
        return operationType;
    }

    /**
     * Maps the selected radio button to codes 0 to 3; if none were selected it would stay 0,
     * intersection.
     */
    private int getOperationInt() {
        int selectedOperation=0;
        if (intersectionRadioButton.isSelected()) selectedOperation=0;
        else if (unionRadioButton.isSelected()) selectedOperation=1;
        else if (differenceRadioButton.isSelected()) selectedOperation=2;
        else if (symDiffRadioButton.isSelected()) selectedOperation=3;
        return selectedOperation;
    }

    /**
     * Resets the whole three-set tab, labels first, then text, then the stored sets. The output
     * labels get the currently selected symbol. The new sets are the same fresh kind the fields
     * start with, which is what the row-count check in startBuildSet3 looks for.
     */
    private void clearAll() {
        clearInputLabel();
        clearOutputLabel(getOperationInt());
        clearInput();
        clearOutput();
        input1 = new TreeSetWithCount(0);
        input2 = new TreeSetWithCount(0);
        input3 = new TreeSetWithCount(0);
    }
    
    // 1 list
    /**
     * counts the elements of 1 list and shows them in the table or saves them to a file
     */
    private void startBuildSet1(){
    	// The table is emptied first in both modes. In file mode it is not refilled, so the view
    	// shows no rows while the counts go to a file.
    	acTable1.clear();
    // scanning the text in the text field into the hash map
    	if(showListsCheckBox.isSelected()) mapList1 = buildHashMapFromString(input1TextArea12.getText());
    	
    	// Show-lists mode parses the text area into mapList1 and copies every key and count into
    	// the table model. Setting the model on sorter1 again refreshes the sorted view.
    	if(showListsCheckBox.isSelected()){
    		// putting it into the table
        	Set mappings = mapList1.entrySet();
        	Iterator iterator = mappings.iterator();
        	for(;iterator.hasNext();){
        		Map.Entry me = (Map.Entry) iterator.next();
        		String key = (String) me.getKey();
        		Integer value = (Integer) me.getValue();
        		acTable1.add(key, value);
        	}
        	sorter1.setTableModel(acTable1);
    	}else{
    		
    	// instead of displaying the table, saving it to a file
    		Set mappings = mapList1.entrySet();
    		Iterator iterator = mappings.iterator();
    		ArrayList<Pair> list = new ArrayList<Pair>();
    		while(iterator.hasNext()){
    			Map.Entry me = (Map.Entry) iterator.next();
    			list.add(new Pair((String) me.getKey(), ((Integer)me.getValue()).toString() ));
    		}
    		// The pairs are written in Pair's natural order, so the file order does not depend on
    		// the map's iteration order.
    		Collections.sort(list);
    		iterator = list.iterator();
    		try{
        		// Create file 
        		BufferedWriter buf_writer = Tools.getWriterForSavingText(this, ownLogger);
        		while(iterator.hasNext()){
        			Pair p = (Pair)iterator.next();
        			buf_writer.write(p.getAccession());
        			// Writer.write(int) writes a single character, here code 9, the tab, so each
        			// line reads as the element, a tab, then its count.
        			buf_writer.write(9);
        			buf_writer.write(p.getCount()+"");
        			buf_writer.newLine();
        		}
        		//Close the output stream
        		buf_writer.close();
        	}catch (IOException e){//Catch exception if any
        		// A write failure is reported in a dialog. The writer is closed only when every
        		// line was written.
        		JOptionPane.showMessageDialog(null, "Could not save result file \n" + e.toString(),"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
        	}
    	}
    }
    
    
    // 38 sets: count elements
    private void startBuildSet38() {
        // Only ticked lists take part, checked in order 1 to 38, so countList, and with it the
        // list numbers stored for each element, is in ascending order. Unticked lists are not
        // parsed, and their text and titles stay as they are.
        ArrayList<TreeSetWithCount> countList = new ArrayList<TreeSetWithCount>();
        //build all selected input sets
        if (inputCheckBox1.isSelected()) {
           countList.add(operateSingleList(1, input1TextArea10, inputCheckBox1));
        }
        if (inputCheckBox2.isSelected()) {
           countList.add(operateSingleList(2, input2TextArea10, inputCheckBox2));
        }
        if (inputCheckBox3.isSelected()) {
           countList.add(operateSingleList(3, input3TextArea10, inputCheckBox3));
        }
        if (inputCheckBox4.isSelected()) {
           countList.add(operateSingleList(4, input4TextArea10, inputCheckBox4));
        }
        if (inputCheckBox5.isSelected()) {
           countList.add(operateSingleList(5, input5TextArea10, inputCheckBox5));
        }
        if (inputCheckBox6.isSelected()) {
           countList.add(operateSingleList(6, input6TextArea10, inputCheckBox6));
        }
        if (inputCheckBox7.isSelected()) {
           countList.add(operateSingleList(7, input7TextArea10, inputCheckBox7));
        }
        if (inputCheckBox8.isSelected()) {
           countList.add(operateSingleList(8, input8TextArea10, inputCheckBox8));
        }
        if (inputCheckBox9.isSelected()) {
           countList.add(operateSingleList(9, input9TextArea10, inputCheckBox9));
        }
        if (inputCheckBox10.isSelected()) {
           countList.add(operateSingleList(10, input10TextArea10, inputCheckBox10));
        }
        if (inputCheckBox11.isSelected()) {
           countList.add(operateSingleList(11, input10TextArea11, inputCheckBox11));
        }
        if (inputCheckBox12.isSelected()) {
           countList.add(operateSingleList(12, input10TextArea12, inputCheckBox12));
        }
        if (inputCheckBox13.isSelected()) {
           countList.add(operateSingleList(13, input10TextArea13, inputCheckBox13));
        }
        if (inputCheckBox14.isSelected()) {
           countList.add(operateSingleList(14, input10TextArea14, inputCheckBox14));
        }
        if (inputCheckBox15.isSelected()) {
           countList.add(operateSingleList(15, input10TextArea15, inputCheckBox15));
        }
        if (inputCheckBox16.isSelected()) {
           countList.add(operateSingleList(16, input10TextArea16, inputCheckBox16));
        }
        if (inputCheckBox17.isSelected()) {
           countList.add(operateSingleList(17, input10TextArea17, inputCheckBox17));
        }
        if (inputCheckBox18.isSelected()) {
           countList.add(operateSingleList(18, input10TextArea18, inputCheckBox18));
        }
        if (inputCheckBox19.isSelected()) {
           countList.add(operateSingleList(19, input10TextArea19, inputCheckBox19));
        }
        if (inputCheckBox20.isSelected()) {
           countList.add(operateSingleList(20, input10TextArea20, inputCheckBox20));
        }
        if (inputCheckBox21.isSelected()) {
           countList.add(operateSingleList(21, input10TextArea21, inputCheckBox21));
        }
        if (inputCheckBox22.isSelected()) {
           countList.add(operateSingleList(22, input10TextArea22, inputCheckBox22));
        }
        if (inputCheckBox23.isSelected()) {
           countList.add(operateSingleList(23, input10TextArea23, inputCheckBox23));
        }
        if (inputCheckBox24.isSelected()) {
           countList.add(operateSingleList(24, input10TextArea24, inputCheckBox24));
        }
        if (inputCheckBox25.isSelected()) {
           countList.add(operateSingleList(25, input10TextArea25, inputCheckBox25));
        }
        if (inputCheckBox26.isSelected()) {
           countList.add(operateSingleList(26, input10TextArea26, inputCheckBox26));
        }
        if (inputCheckBox27.isSelected()) {
           countList.add(operateSingleList(27, input10TextArea27, inputCheckBox27));
        }
        if (inputCheckBox28.isSelected()) {
           countList.add(operateSingleList(28, input10TextArea28, inputCheckBox28));
        }
        if (inputCheckBox29.isSelected()) {
           countList.add(operateSingleList(29, input10TextArea29, inputCheckBox29));
        }
        if (inputCheckBox30.isSelected()) {
           countList.add(operateSingleList(30, input10TextArea30, inputCheckBox30));
        }
        if (inputCheckBox31.isSelected()) {
           countList.add(operateSingleList(31, input10TextArea31, inputCheckBox31));
        }
        if (inputCheckBox32.isSelected()) {
           countList.add(operateSingleList(32, input10TextArea32, inputCheckBox32));
        }
        if (inputCheckBox33.isSelected()) {
           countList.add(operateSingleList(33, input10TextArea33, inputCheckBox33));
        }
        if (inputCheckBox34.isSelected()) {
           countList.add(operateSingleList(34, input10TextArea34, inputCheckBox34));
        }
        if (inputCheckBox35.isSelected()) {
           countList.add(operateSingleList(35, input10TextArea35, inputCheckBox35));
        }
        if (inputCheckBox36.isSelected()) {
           countList.add(operateSingleList(36, input10TextArea36, inputCheckBox36));
        }
        if (inputCheckBox37.isSelected()) {
           countList.add(operateSingleList(37, input10TextArea37, inputCheckBox37));
        }
        if (inputCheckBox38.isSelected()) {
           countList.add(operateSingleList(38, input10TextArea38, inputCheckBox38));
        }
        // Builds the element-to-lists map, turns it into a new model sorted by element, and swaps
        // that model into sorter38, which updates the visible table.
        HashMap<String, ArrayList<Byte>> output = calculateHashMap(countList);
        acTable38 = getSortedMap(output);
        sorter38.setTableModel(acTable38);
    }

    /**
     * Parses one text area into a set tagged with its list number, writes the count summary into
     * the checkbox's title, and replaces the text with the de-duplicated list, so a second run
     * reports no redundancies.
     */
    private TreeSetWithCount operateSingleList(int count, javax.swing.JTextArea ta, javax.swing.JCheckBox cb) {
        TreeSetWithCount input;
        input = buildTreeSet(ta.getText(), count);
        cb.setText(buildInputLabel("Input" + count + ": ", input.getRowCount(), input.size()));
        ta.setText(getStrings(input)); 
        return input;
    }

    /**
     * Adds each selected set to one shared map. The byte loop index is enough because there are at
     * most 38 sets, and the stored list numbers 1 to 38 fit in a byte.
     */
    private HashMap<String,ArrayList<Byte>> calculateHashMap(ArrayList<TreeSetWithCount> countList) {
        HashMap<String,ArrayList<Byte>> map = new HashMap<String,ArrayList<Byte>>();
        int size = countList.size();
        for (byte i=0; i<size; i++) {
            insertSet(countList.get(i), map, (byte)countList.get(i).getListNumber());
        }
        return map;
    }

    /**
     * For each distinct element, appends this list's number to the element's list, creating the
     * list on first sight. With list 2 = {p,q} and list 5 = {q}, the map ends as p to [2] and q to
     * [2,5]; since each set holds an element once, no number repeats within a list.
     */
    private void insertSet(TreeSet input, HashMap<String,ArrayList<Byte>> map, byte listNumber) {
        Iterator<String> it = input.iterator();
        while (it.hasNext()) {
            String element = it.next();
            ArrayList<Byte> value = map.get(element);
            if (value!=null){
                value.add(new Byte(listNumber));
                map.put(element,value);
            } else {
                value = new ArrayList<Byte>();
                value.add(new Byte(listNumber));
                map.put(element,value);
            }
        }
    }

    /**
     * Copies the map entries into an array, sorts it by key, and fills a fresh model in that
     * order, each row holding an element and its list numbers.
     */
    private AccessionListTableModel getSortedMap (HashMap<String, ArrayList<Byte>> map) {
        AccessionListTableModel outputList = null;
        Map.Entry[] entries;
        int count = 0;
        Set set = null;
        set = map.entrySet();
        Iterator iterator = set.iterator();
        entries = new Map.Entry[set.size()];
        while (iterator.hasNext()) {
            entries[count++] = (Map.Entry) iterator.next();
        }
        // Sort method needs a Comparator; the entries are sorted by their keys.
        Arrays.sort(entries, new Comparator() {
            public int compare(Object lhs, Object rhs) {
                Map.Entry le = (Map.Entry) lhs;
                Map.Entry re = (Map.Entry) rhs;
                return ((Comparable)le.getKey()).compareTo((Comparable)re.getKey());
            }
            public int compareTo(Object lhs, Object rhs) {
                Map.Entry le = (Map.Entry) lhs;
                Map.Entry re = (Map.Entry) rhs;
                return ((Comparable)le.getValue()).compareTo((Comparable)re.getValue());
            }
        });
        // A new model is built each time, not a reused one; startBuildSet38 stores it in acTable38
        // so the clear buttons act on the table currently shown.
        outputList = new AccessionListTableModel();
        for (int i=0; i<entries.length; i++) {
            ArrayList<Byte> value = (ArrayList<Byte>) entries[i].getValue();
            outputList.add((String) entries[i].getKey(), value);
        }
        return outputList;
    }

    /**
     * Clears the single-list text, the stored counts and the table, then fires a data change so
     * the sorted view drops its rows.
     */
    private void clearInputOutput1() {
    	input1TextArea12.setText("");
    	mapList1.clear();
    	acTable1.clear();
    	acTable1.fireTableDataChanged();
    }

    
    
    /**
     * Empties all 38 input text areas of the counting tab. The checkbox titles and ticks are
     * handled by clearSelections and startBuildSet38.
     */
    private void clearInput38() {
        input1TextArea10.setText("");
        input2TextArea10.setText("");
        input3TextArea10.setText("");
        input4TextArea10.setText("");
        input5TextArea10.setText("");
        input6TextArea10.setText("");
        input7TextArea10.setText("");
        input8TextArea10.setText("");
        input9TextArea10.setText("");
        input10TextArea10.setText("");
        input10TextArea11.setText("");
        input10TextArea12.setText("");
        input10TextArea13.setText("");
        input10TextArea14.setText("");
        input10TextArea15.setText("");
        input10TextArea16.setText("");
        input10TextArea17.setText("");
        input10TextArea18.setText("");
        input10TextArea19.setText("");
        input10TextArea20.setText("");
        input10TextArea21.setText("");
        input10TextArea22.setText("");
        input10TextArea23.setText("");
        input10TextArea24.setText("");
        input10TextArea25.setText("");
        input10TextArea26.setText("");
        input10TextArea27.setText("");
        input10TextArea28.setText("");
        input10TextArea29.setText("");
        input10TextArea30.setText("");
        input10TextArea31.setText("");
        input10TextArea32.setText("");
        input10TextArea33.setText("");
        input10TextArea34.setText("");
        input10TextArea35.setText("");
        input10TextArea36.setText("");
        input10TextArea37.setText("");
        input10TextArea38.setText("");
    }

    /**
     * Empties the model currently shown through sorter38 and fires a data change so the table
     * shows no rows.
     */
    private void clearOutput38() {
        acTable38.clear();
        acTable38.fireTableDataChanged();
    }

    /**
     * Unticks every list, so the next counting run would include no list and produce an empty
     * table. The count summaries in the titles remain.
     */
    private void clearSelections() {
        inputCheckBox1.setSelected(false);
        inputCheckBox2.setSelected(false);
        inputCheckBox3.setSelected(false);
        inputCheckBox4.setSelected(false);
        inputCheckBox5.setSelected(false);
        inputCheckBox6.setSelected(false);
        inputCheckBox7.setSelected(false);
        inputCheckBox8.setSelected(false);
        inputCheckBox9.setSelected(false);
        inputCheckBox10.setSelected(false);
        inputCheckBox11.setSelected(false);
        inputCheckBox12.setSelected(false);
        inputCheckBox13.setSelected(false);
        inputCheckBox14.setSelected(false);
        inputCheckBox15.setSelected(false);
        inputCheckBox16.setSelected(false);
        inputCheckBox17.setSelected(false);
        inputCheckBox18.setSelected(false);
        inputCheckBox19.setSelected(false);
        inputCheckBox20.setSelected(false);
        inputCheckBox21.setSelected(false);
        inputCheckBox22.setSelected(false);
        inputCheckBox23.setSelected(false);
        inputCheckBox24.setSelected(false);
        inputCheckBox25.setSelected(false);
        inputCheckBox26.setSelected(false);
        inputCheckBox27.setSelected(false);
        inputCheckBox28.setSelected(false);
        inputCheckBox29.setSelected(false);
        inputCheckBox30.setSelected(false);
        inputCheckBox31.setSelected(false);
        inputCheckBox32.setSelected(false);
        inputCheckBox33.setSelected(false);
        inputCheckBox34.setSelected(false);
        inputCheckBox35.setSelected(false);
        inputCheckBox36.setSelected(false);
        inputCheckBox37.setSelected(false);
        inputCheckBox38.setSelected(false);
    }
    

	/**
	 * Builds tab-separated text from the table as displayed and puts it on the system clipboard:
	 * one header row, then one line per view row, so sorting and column order match the screen.
	 */
	private void copyTableTableMenuItem_actionPerformed(ActionEvent e, JTable table) {
        StringBuffer sbf = new StringBuffer();
        int rowCount = table.getRowCount();
        int colCount = table.getColumnCount();
        JTableHeader tblHeader = table.getTableHeader();
        TableColumnModel model = tblHeader.getColumnModel();
        int headCount = model.getColumnCount();
        // Header names come from the header's column model in view order, with tabs between them
        // and no trailing tab.
        for (int col = 0; col < headCount; col++) {
                sbf.append( model.getColumn(col).getHeaderValue().toString() );
                if (col < headCount-1) sbf.append("\t");
        }
        sbf.append("\n");
        // getValueAt takes view indexes, so rows come in the sorter's current order. For a
        // two-column table with a row ("P1", 3), the line is "P1", a tab, "3", then a newline.
        for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < colCount; col++) {
                        Object obj = table.getValueAt(row, col);
                        // Doubles are formatted with the shared standard number format; all other
                        // values use their string form, and a null cell appends the text "null".
                        if( obj instanceof Double )
                                sbf.append( NumberFormatManager.nfStandard.format( obj ));
                        else
                                sbf.append( obj );
                        if (col < colCount-1) sbf.append("\t");
                }
                sbf.append("\n");
        }
        StringSelection stsel  = new StringSelection(sbf.toString());
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection serves as both content and owner, so it is told when another program
        // replaces the clipboard contents.
        system.setContents(stsel,stsel);
	}
	
    // Variables declaration - do not modify
    private javax.swing.JPanel buttonPanel1;
    private javax.swing.JButton clearButton12;
    private javax.swing.JButton clearButton3;
    private javax.swing.JButton clearButton38;
    private javax.swing.JButton clearSelectionsButton;
    private javax.swing.JRadioButton differenceRadioButton;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JPanel input10Panel10;
    private javax.swing.JPanel input10Panel11;
    private javax.swing.JPanel input10Panel12;
    private javax.swing.JPanel input10Panel13;
    private javax.swing.JPanel input10Panel14;
    private javax.swing.JPanel input10Panel15;
    private javax.swing.JPanel input10Panel16;
    private javax.swing.JPanel input10Panel17;
    private javax.swing.JPanel input10Panel18;
    private javax.swing.JPanel input10Panel19;
    private javax.swing.JPanel input10Panel20;
    private javax.swing.JPanel input10Panel21;
    private javax.swing.JPanel input10Panel22;
    private javax.swing.JPanel input10Panel23;
    private javax.swing.JPanel input10Panel24;
    private javax.swing.JPanel input10Panel25;
    private javax.swing.JPanel input10Panel26;
    private javax.swing.JPanel input10Panel27;
    private javax.swing.JPanel input10Panel28;
    private javax.swing.JPanel input10Panel29;
    private javax.swing.JPanel input10Panel30;
    private javax.swing.JPanel input10Panel31;
    private javax.swing.JPanel input10Panel32;
    private javax.swing.JPanel input10Panel33;
    private javax.swing.JPanel input10Panel34;
    private javax.swing.JPanel input10Panel35;
    private javax.swing.JPanel input10Panel36;
    private javax.swing.JPanel input10Panel37;
    private javax.swing.JPanel input10Panel38;
    private javax.swing.JScrollPane input10ScrollPane10;
    private javax.swing.JScrollPane input10ScrollPane11;
    private javax.swing.JScrollPane input10ScrollPane12;
    private javax.swing.JScrollPane input10ScrollPane13;
    private javax.swing.JScrollPane input10ScrollPane14;
    private javax.swing.JScrollPane input10ScrollPane15;
    private javax.swing.JScrollPane input10ScrollPane16;
    private javax.swing.JScrollPane input10ScrollPane17;
    private javax.swing.JScrollPane input10ScrollPane18;
    private javax.swing.JScrollPane input10ScrollPane19;
    private javax.swing.JScrollPane input10ScrollPane20;
    private javax.swing.JScrollPane input10ScrollPane21;
    private javax.swing.JScrollPane input10ScrollPane22;
    private javax.swing.JScrollPane input10ScrollPane23;
    private javax.swing.JScrollPane input10ScrollPane24;
    private javax.swing.JScrollPane input10ScrollPane25;
    private javax.swing.JScrollPane input10ScrollPane26;
    private javax.swing.JScrollPane input10ScrollPane27;
    private javax.swing.JScrollPane input10ScrollPane28;
    private javax.swing.JScrollPane input10ScrollPane29;
    private javax.swing.JScrollPane input10ScrollPane30;
    private javax.swing.JScrollPane input10ScrollPane31;
    private javax.swing.JScrollPane input10ScrollPane32;
    private javax.swing.JScrollPane input10ScrollPane33;
    private javax.swing.JScrollPane input10ScrollPane34;
    private javax.swing.JScrollPane input10ScrollPane35;
    private javax.swing.JScrollPane input10ScrollPane36;
    private javax.swing.JScrollPane input10ScrollPane37;
    private javax.swing.JScrollPane input10ScrollPane38;
    private javax.swing.JTextArea input10TextArea10;
    private javax.swing.JTextArea input10TextArea11;
    private javax.swing.JTextArea input10TextArea12;
    private javax.swing.JTextArea input10TextArea13;
    private javax.swing.JTextArea input10TextArea14;
    private javax.swing.JTextArea input10TextArea15;
    private javax.swing.JTextArea input10TextArea16;
    private javax.swing.JTextArea input10TextArea17;
    private javax.swing.JTextArea input10TextArea18;
    private javax.swing.JTextArea input10TextArea19;
    private javax.swing.JTextArea input10TextArea20;
    private javax.swing.JTextArea input10TextArea21;
    private javax.swing.JTextArea input10TextArea22;
    private javax.swing.JTextArea input10TextArea23;
    private javax.swing.JTextArea input10TextArea24;
    private javax.swing.JTextArea input10TextArea25;
    private javax.swing.JTextArea input10TextArea26;
    private javax.swing.JTextArea input10TextArea27;
    private javax.swing.JTextArea input10TextArea28;
    private javax.swing.JTextArea input10TextArea29;
    private javax.swing.JTextArea input10TextArea30;
    private javax.swing.JTextArea input10TextArea31;
    private javax.swing.JTextArea input10TextArea32;
    private javax.swing.JTextArea input10TextArea33;
    private javax.swing.JTextArea input10TextArea34;
    private javax.swing.JTextArea input10TextArea35;
    private javax.swing.JTextArea input10TextArea36;
    private javax.swing.JTextArea input10TextArea37;
    private javax.swing.JTextArea input10TextArea38;
    private javax.swing.JLabel input1Label;
    private javax.swing.JPanel input1Panel10;
    private javax.swing.JScrollPane input1ScrollPane;
    private javax.swing.JScrollPane input1ScrollPane10;
    private javax.swing.JScrollPane input1ScrollPane12;
    private javax.swing.JTextArea input1TextArea;
    private javax.swing.JTextArea input1TextArea10;
    private javax.swing.JTextArea input1TextArea12;
    private javax.swing.JLabel input2Label;
    private javax.swing.JPanel input2Panel10;
    private javax.swing.JScrollPane input2ScrollPane;
    private javax.swing.JScrollPane input2ScrollPane10;
    private javax.swing.JTextArea input2TextArea;
    private javax.swing.JTextArea input2TextArea10;
    private javax.swing.JLabel input3Label;
    private javax.swing.JPanel input3Panel10;
    private javax.swing.JScrollPane input3ScrollPane;
    private javax.swing.JScrollPane input3ScrollPane10;
    private javax.swing.JTextArea input3TextArea;
    private javax.swing.JTextArea input3TextArea10;
    private javax.swing.JPanel input4Panel10;
    private javax.swing.JScrollPane input4ScrollPane10;
    private javax.swing.JTextArea input4TextArea10;
    private javax.swing.JPanel input5Panel10;
    private javax.swing.JScrollPane input5ScrollPane10;
    private javax.swing.JTextArea input5TextArea10;
    private javax.swing.JPanel input6Panel10;
    private javax.swing.JScrollPane input6ScrollPane10;
    private javax.swing.JTextArea input6TextArea10;
    private javax.swing.JPanel input7Panel10;
    private javax.swing.JScrollPane input7ScrollPane10;
    private javax.swing.JTextArea input7TextArea10;
    private javax.swing.JPanel input8Panel10;
    private javax.swing.JScrollPane input8ScrollPane10;
    private javax.swing.JTextArea input8TextArea10;
    private javax.swing.JPanel input9Panel10;
    private javax.swing.JScrollPane input9ScrollPane10;
    private javax.swing.JTextArea input9TextArea10;
    private javax.swing.JCheckBox inputCheckBox1;
    private javax.swing.JCheckBox inputCheckBox10;
    private javax.swing.JCheckBox inputCheckBox11;
    private javax.swing.JCheckBox inputCheckBox12;
    private javax.swing.JCheckBox inputCheckBox13;
    private javax.swing.JCheckBox inputCheckBox14;
    private javax.swing.JCheckBox inputCheckBox15;
    private javax.swing.JCheckBox inputCheckBox16;
    private javax.swing.JCheckBox inputCheckBox17;
    private javax.swing.JCheckBox inputCheckBox18;
    private javax.swing.JCheckBox inputCheckBox19;
    private javax.swing.JCheckBox inputCheckBox2;
    private javax.swing.JCheckBox inputCheckBox20;
    private javax.swing.JCheckBox inputCheckBox21;
    private javax.swing.JCheckBox inputCheckBox22;
    private javax.swing.JCheckBox inputCheckBox23;
    private javax.swing.JCheckBox inputCheckBox24;
    private javax.swing.JCheckBox inputCheckBox25;
    private javax.swing.JCheckBox inputCheckBox26;
    private javax.swing.JCheckBox inputCheckBox27;
    private javax.swing.JCheckBox inputCheckBox28;
    private javax.swing.JCheckBox inputCheckBox29;
    private javax.swing.JCheckBox inputCheckBox3;
    private javax.swing.JCheckBox inputCheckBox30;
    private javax.swing.JCheckBox inputCheckBox31;
    private javax.swing.JCheckBox inputCheckBox32;
    private javax.swing.JCheckBox inputCheckBox33;
    private javax.swing.JCheckBox inputCheckBox34;
    private javax.swing.JCheckBox inputCheckBox35;
    private javax.swing.JCheckBox inputCheckBox36;
    private javax.swing.JCheckBox inputCheckBox37;
    private javax.swing.JCheckBox inputCheckBox38;
    private javax.swing.JCheckBox inputCheckBox4;
    private javax.swing.JCheckBox inputCheckBox5;
    private javax.swing.JCheckBox inputCheckBox6;
    private javax.swing.JCheckBox inputCheckBox7;
    private javax.swing.JCheckBox inputCheckBox8;
    private javax.swing.JCheckBox inputCheckBox9;
    private javax.swing.JPanel inputPanel;
    private javax.swing.JPanel inputPanel10;
    private javax.swing.JPanel inputPanel12;
    private javax.swing.JRadioButton intersectionRadioButton;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JSplitPane jSplitPane5;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JMenuItem openFile1ListMenuItem;
    private javax.swing.JMenuItem openFile1MenuItem;
    private javax.swing.JMenuItem openFile2MenuItem;
    private javax.swing.JMenuItem openFile3MenuItem;
    private javax.swing.JLabel output1Label;
    private javax.swing.JPanel output1Panel;
    private javax.swing.JScrollPane output1ScrollPane;
    private javax.swing.JTextArea output1TextArea;
    private javax.swing.JLabel output2Label;
    private javax.swing.JScrollPane output2ScrollPane;
    private javax.swing.JTextArea output2TextArea;
    private javax.swing.JLabel output3Label;
    private javax.swing.JScrollPane output3ScrollPane;
    private javax.swing.JTextArea output3TextArea;
    private javax.swing.JLabel output4Label;
    private javax.swing.JScrollPane output4ScrollPane;
    private javax.swing.JTextArea output4TextArea;
    private javax.swing.JPanel outputPanel;
    private javax.swing.JPanel outputPanel10;
    private javax.swing.ButtonGroup setButtonGroup;
    private javax.swing.JCheckBox showListsCheckBox;
    private javax.swing.JButton startButton12;
    private javax.swing.JButton startButton3;
    private javax.swing.JButton startButton38;
    private javax.swing.JRadioButton symDiffRadioButton;
    private javax.swing.JRadioButton unionRadioButton;
    // End of variables declaration
    
    
    
}
