/*
 * Builds a Swing internal frame that runs an evolutionary search (crossover, mutation, tournament
 * selection) for a peptide sequence whose spectrum is close to a reference spectrum, and shows the
 * current population as a table, as peak tables and as spectrum plots. The button handlers call
 * initializePopulation, next, select, step and run, which all work on the shared population and on
 * the reference that initializePopulation sets. The File menu handlers load spectra into
 * SpectraManager on a worker thread and then call createViews. Each evolutionary phase is wrapped
 * in setEvalProperties and resetEvalProperties, which briefly overwrite global Properties settings
 * and then put back the saved values.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.FragmentThread;
import de.obrebex.PeakQuant.data.Individual;
import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Population;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.Randomizer;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.AminoAcidManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * Internal frame holding one population and its reference spectrum; nothing here is static except
 * the logger, so each frame evolves its own population.
 */
public class EvalInternalFrame extends JInternalFrame {

    private static Logger              logger = Logger.getLogger( EvalInternalFrame.class );
	/**
	 * Writes to both the text area handed to the constructor and the class logger; the file
	 * loaders in Tools receive it.
	 */
	private PeakQuant_GUI_logger         ownLogger;

    /**
     * Copies of the sub-tab settings taken once in the constructor and returned by the getters;
     * createViews reads fresh values from Properties instead of these fields.
     */
    private int subTabs;
	private boolean subTabsParallelView;
    private int subTabsColumns;
    /**
     * Settings saved by setEvalProperties and written back by resetEvalProperties; they only hold
     * meaningful values between those two calls.
     */
    private byte outputStyle;
    private boolean sortAscending;
    private boolean isExtroDescription;
    private boolean useRange;
    private float mzMin;
    private float mzMax;
    private boolean useNumberFormatting;
    private boolean chargeState1;
    private boolean chargeState2;
    private boolean chargeState3;
    private byte mhValue;
    
    /**
     * The same Randomizer is shared by the population and passed to mutatePopulation.
     */
    private Randomizer randomizer;
    /**
     * Null until initializePopulation runs; crossover and mutation in buildNextGeneration use it,
     * so a population must be initialized before any generation is built.
     */
    private PeakTableModel reference;
    /**
     * Passed to every call that fragments sequences into spectra: population initialization,
     * crossover, mutation and building the fallback reference.
     */
    private FragmentThread fragThread;
    private Population population;
    
    private JPanel buttonPanel;
    private JPanel compSpecPanel;
    private JTabbedPane compSpecTabbedPane;
    private JMenu editMenu;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JButton initButton;
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JTabbedPane mainTabbedPane;
    private JButton nextButton;
    private JMenuItem openCPLMenuItem;
    private JMenuItem openPFFMenuItem;
    private JMenuItem openPFFaioMenuItem;
    private JMenuItem openPMFMenuItem;
    private JMenuItem openPMFrecursivelyMenuItem;
    private JMenuItem pasteMenuItem;
    private JScrollPane populationScrollPane;
    private JTable populationTable;
    private JTextArea resultTextArea;
    private JButton runEvAlButton;
    private JMenuItem saveAllSpectrumImagesMenuItem;
    private JMenuItem saveCPLMenuItem;
    private JMenuItem saveDTAMenuItem;
    private JMenuItem saveDisplayedSpectrumImageMenuItem;
    private JButton selectButton;
    private JPanel spectrumPanel;
    private JTabbedPane spectrumTabbedPane;
    private JButton stepButton;
    private JPanel tablePanel;
    private JTabbedPane tableTabbedPane;

  /**
   * Takes the application's log text area; the population, the randomizer and the table models are
   * created after initComponents, so the placeholder model set there is replaced.
   */
  public EvalInternalFrame(JTextArea loc_Textarea) {
    initComponents();
    this.setSize(640,480);

    subTabs = Properties.getSubTabs();
    subTabsParallelView = Properties.isSubTabsParallelView();
    subTabsColumns = Properties.getSubTabsColumns();
    fragThread = new FragmentThread();
    randomizer = new Randomizer();
    population = new Population(randomizer);
    TableSorter populationSorter = new TableSorter(population);
    // The population is itself a table model; wrapping it in a TableSorter makes the Population
    // tab show the individuals, and createViews refreshes it through fireTableDataChanged.
    populationTable.setModel(populationSorter);
    ownLogger = new PeakQuant_GUI_logger(loc_Textarea,logger);
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
      buttonPanel = new JPanel();
      initButton = new JButton();
      nextButton = new JButton();
      selectButton = new JButton();
      stepButton = new JButton();
      runEvAlButton = new JButton();
      mainTabbedPane = new JTabbedPane();
      jScrollPane1 = new JScrollPane();
      resultTextArea = new JTextArea();
      populationScrollPane = new JScrollPane();
      populationTable = new JTable();
      tablePanel = new JPanel();
      tableTabbedPane = new JTabbedPane();
      spectrumPanel = new JPanel();
      spectrumTabbedPane = new JTabbedPane();
      compSpecPanel = new JPanel();
      compSpecTabbedPane = new JTabbedPane();
      jMenuBar1 = new JMenuBar();
      fileMenu = new JMenu();
      openPFFMenuItem = new JMenuItem();
      openPFFaioMenuItem = new JMenuItem();
      openPMFMenuItem = new JMenuItem();
      openPMFrecursivelyMenuItem = new JMenuItem();
      openCPLMenuItem = new JMenuItem();
      jSeparator1 = new JSeparator();
      saveDTAMenuItem = new JMenuItem();
      saveCPLMenuItem = new JMenuItem();
      saveDisplayedSpectrumImageMenuItem = new JMenuItem();
      saveAllSpectrumImagesMenuItem = new JMenuItem();
      jSeparator2 = new JSeparator();
      exitMenuItem = new JMenuItem();
      editMenu = new JMenu();
      pasteMenuItem = new JMenuItem();

      // Only initButton and runEvAlButton start enabled; next, select and step are enabled later
      // by initializePopulation, next and select, which enforces initialize-before-evolve from the
      // GUI.
      setTitle("EvAl Peptide Identification");
      buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      initButton.setText("initialize Population");
      initButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.initButtonActionPerformed(evt);
          }
      });

      buttonPanel.add(initButton);

      nextButton.setText("next Generation");
      nextButton.setEnabled(false);
      nextButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.nextButtonActionPerformed(evt);
          }
      });

      buttonPanel.add(nextButton);

      selectButton.setText("select");
      selectButton.setEnabled(false);
      selectButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.selectButtonActionPerformed(evt);
          }
      });

      buttonPanel.add(selectButton);

      stepButton.setText("step Generations");
      stepButton.setEnabled(false);
      stepButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.stepButtonActionPerformed(evt);
          }
      });

      buttonPanel.add(stepButton);

      runEvAlButton.setText("run");
      runEvAlButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.runEvAlButtonActionPerformed(evt);
          }
      });

      buttonPanel.add(runEvAlButton);

      getContentPane().add(buttonPanel, BorderLayout.NORTH);

      mainTabbedPane.setToolTipText("");
      jScrollPane1.setViewportView(resultTextArea);

      mainTabbedPane.addTab("LogEval", jScrollPane1);

      // Placeholder model with four empty rows; the constructor replaces it with the population
      // sorter right after initComponents returns.
      populationTable.setModel(new DefaultTableModel(new Object [][] {
              {null, null, null, null, null},
              {null, null, null, null, null},
              {null, null, null, null, null},
              {null, null, null, null, null}
          },
          new String [] {
              "Number", "Mass", "#AA", "Sequence", "Distance"
          }
      ) {
          // JTable asks getColumnClass to choose a renderer and editor per column, so numeric
          // columns get number renderers instead of plain text.
          Class[] types = new Class [] {
              java.lang.Integer.class, java.lang.Double.class, java.lang.Integer.class, java.lang.String.class, java.lang.Double.class
          };

          public Class getColumnClass(int columnIndex) {
              return types [columnIndex];
          }
      });
      populationScrollPane.setViewportView(populationTable);

      mainTabbedPane.addTab("Population", populationScrollPane);

      tablePanel.setLayout(new BorderLayout());

      tablePanel.setToolTipText("table view");
      // The left-hand tabs of the Table, Spectrum and CompSpec views hold one tab per group of
      // individuals, filled in by createViews.
      tableTabbedPane.setTabPlacement(SwingConstants.LEFT);

      tablePanel.add(tableTabbedPane, BorderLayout.CENTER);

      mainTabbedPane.addTab("Table", null, tablePanel, "null");

      spectrumPanel.setLayout(new BorderLayout());

      spectrumPanel.setToolTipText("spectrum view");
      spectrumTabbedPane.setTabPlacement(SwingConstants.LEFT);

      spectrumPanel.add(spectrumTabbedPane, BorderLayout.CENTER);

      mainTabbedPane.addTab("Spectrum", spectrumPanel);

      compSpecPanel.setLayout(new BorderLayout());

      compSpecPanel.setToolTipText("original data file");
      compSpecTabbedPane.setTabPlacement(SwingConstants.LEFT);

      compSpecPanel.add(compSpecTabbedPane, BorderLayout.CENTER);

      mainTabbedPane.addTab("CompSpec", compSpecPanel);

      getContentPane().add(mainTabbedPane, BorderLayout.CENTER);

      fileMenu.setText("File");
      openPFFMenuItem.setText("Open PFF...");
      openPFFMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.openPFFMenuItemActionPerformed(evt);
          }
      });

      fileMenu.add(openPFFMenuItem);

      openPFFaioMenuItem.setText("Open PFF-all-in-one...");
      openPFFaioMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.openPFFaioMenuItemActionPerformed(evt);
          }
      });

      fileMenu.add(openPFFaioMenuItem);

      openPMFMenuItem.setText("Open PMF...");
      openPMFMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.openPMFMenuItemActionPerformed(evt);
          }
      });

      fileMenu.add(openPMFMenuItem);

      openPMFrecursivelyMenuItem.setText("Open PMF...");
      openPMFrecursivelyMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.openPMFrecursivelyMenuItemActionPerformed(evt);
          }
      });

      fileMenu.add(openPMFrecursivelyMenuItem);

      openCPLMenuItem.setText("Open CPL...");
      openCPLMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              EvalInternalFrame.this.openCPLMenuItemActionPerformed(evt);
          }
      });

      fileMenu.add(openCPLMenuItem);

      fileMenu.add(jSeparator1);

      saveDTAMenuItem.setText("Save DTAs as...");
      fileMenu.add(saveDTAMenuItem);

      saveCPLMenuItem.setText("Save CPL as...");
      fileMenu.add(saveCPLMenuItem);

      saveDisplayedSpectrumImageMenuItem.setText("Save displayed Spectrum Image as...");
      fileMenu.add(saveDisplayedSpectrumImageMenuItem);

      saveAllSpectrumImagesMenuItem.setText("Save all Spectrum Images as...");
      fileMenu.add(saveAllSpectrumImagesMenuItem);

      fileMenu.add(jSeparator2);

      exitMenuItem.setText("Exit");
      fileMenu.add(exitMenuItem);

      jMenuBar1.add(fileMenu);

      editMenu.setText("Edit");
      pasteMenuItem.setText("paste new spectrum");
      editMenu.add(pasteMenuItem);

      jMenuBar1.add(editMenu);

      setJMenuBar(jMenuBar1);

      pack();
  }

  /**
   * Loads through Tools.openPMFrecursively and adds the result to SpectraManager; the object
   * returned by construct is not read by finished.
   */
  private void openPMFrecursivelyMenuItemActionPerformed(ActionEvent evt) {
      final Container parent = this;
      // Loads the files on a worker thread instead of the event thread; the views are rebuilt
      // afterwards in finished(), on the event thread.
      SwingWorker worker = new SwingWorker() {
          public Object construct() {
              SpectraManager.addElements( Tools.openPMFrecursively(parent,ownLogger) );
              return new Object();
          }
          public void finished() {
              createViews();
          }
      };
      worker.start();
  }

  /**
   * Same worker pattern: load the CPL file off the event thread, then rebuild the views in
   * finished.
   */
  private void openCPLMenuItemActionPerformed(ActionEvent evt) {
      final Container parent = this;
      SwingWorker worker = new SwingWorker() {
          public Object construct() {
              SpectraManager.addElements( Tools.openCPL(parent,ownLogger) );
              return new Object();
          }
          // createViews draws the population, not the loaded spectra, and does nothing while the
          // population is empty, so loaded files change the views only after a population exists.
          public void finished() {
              createViews();
          }
      };
      worker.start();
  }

  /**
   * Same worker pattern for a single PMF load through Tools.openPMF.
   */
  private void openPMFMenuItemActionPerformed(ActionEvent evt) {
      final Container parent = this;
      SwingWorker worker = new SwingWorker() {
          public Object construct() {
              SpectraManager.addElements( Tools.openPMF(parent,ownLogger) );
              return new Object();
          }
          public void finished() {
              createViews();
          }
      };
      worker.start();
  }

  /**
   * Same worker pattern for the all-in-one PFF load.
   */
  private void openPFFaioMenuItemActionPerformed(ActionEvent evt) {
      final Container parent = this;
      SwingWorker worker = new SwingWorker() {
          public Object construct() {
              SpectraManager.addElements( Tools.openPFFaio(parent,ownLogger) );
              return new Object();
          }
          public void finished() {
              createViews();
          }
      };
      worker.start();
  }

  /**
   * Runs the whole initialize-and-step cycle inside the button handler, on the event dispatch
   * thread, so the frame does not repaint until it finishes.
   */
  private void runEvAlButtonActionPerformed(ActionEvent evt) {
      this.run();
      
  }

  /**
   * step only evolves and returns its log text; the views must be rebuilt here to show the
   * resulting population.
   */
  private void stepButtonActionPerformed(ActionEvent evt) {
  	resultTextArea.append( this.step(true) );
  	this.createViews();
  }

  private void selectButtonActionPerformed(ActionEvent evt) {
      this.select(true);
  	
  }

  private void nextButtonActionPerformed(ActionEvent evt) {
  	this.next(true);
  	
  }

  /**
   * Same worker pattern for a single PFF load through Tools.openPFF.
   */
  private void openPFFMenuItemActionPerformed(ActionEvent evt) {
      final Container parent = this;
      SwingWorker worker = new SwingWorker() {
          public Object construct() {
              SpectraManager.addElements( Tools.openPFF(parent,ownLogger) );
              return new Object();
          }
          public void finished() {
              createViews();
          }
      };
      worker.start();
  }

  private void initButtonActionPerformed(ActionEvent evt) {
        this.initializePopulation(true);
  }

  public int getSubTabs() {
    return subTabs;
  }
  public boolean isSubTabsParallelView() {
    return subTabsParallelView;
  }
  public int getSubTabsColumns() {
    return subTabsColumns;
  }

  //creates the Viewtabs
	public void createViews() {
    int populationSize = population.getSize();
    // An empty population leaves the existing tabs as they are.
    if ( populationSize > 0 ) {
      boolean showTables = Properties.showTables();
      boolean showSpectra = Properties.showSpectra();
      // These locals shadow the fields of the same name and pick up any change made to Properties
      // since the frame was built; subTabs must be nonzero, as both the modulo and the division
      // below use it.
      int subTabs = Properties.getSubTabs();
  		boolean subTabsParallelView = Properties.isSubTabsParallelView();
      int subTabsColumns = Properties.getSubTabsColumns();
  		int tabCount = spectrumTabbedPane.getComponentCount();
  		int lastSubTabCount = 0;
  		if ( tabCount > 0 ) {
  			Container cont = (Container) spectrumTabbedPane.getComponentAt( tabCount - 1 );
  			lastSubTabCount = cont.getComponentCount();
  		}
  		int overallTabCount = ( ( tabCount - 1 ) * subTabs ) + lastSubTabCount;
  		// All old tabs are dropped, so each call builds the views from scratch rather than
  		// appending.
  		tableTabbedPane.removeAll();
  		spectrumTabbedPane.removeAll();	
  		compSpecTabbedPane.removeAll();
  		ProgressFrame progressInternal = new ProgressFrame( this, "create grouping tabs", "create data views" );
  		Container subTableContainer;
  		Container subSpectrumContainer;
  		Container subCompSpecContainer;
  		// These first containers only give the variables a value; the loop replaces them at i = 0,
  		// because 0 % subTabs is 0.
  		if ( subTabsParallelView ) {
  			subTableContainer = new JScrollPane( new JPanel( new GridLayout( 0, subTabsColumns ) ) );
  			subSpectrumContainer = new JScrollPane( new JPanel( new GridLayout( 0, subTabsColumns ) ) );
        subCompSpecContainer = new JScrollPane( new JPanel( new GridLayout( 0, subTabsColumns ) ) );
  		} else {
  			subTableContainer = new JTabbedPane( SwingConstants.LEFT );
  			subSpectrumContainer = new JTabbedPane( SwingConstants.LEFT );
        subCompSpecContainer = new JTabbedPane( SwingConstants.LEFT );
  		}
  		int currentSubTab = 0;
  		progressInternal.setFirstMaximum( populationSize / subTabs );
  		progressInternal.setFirstValue( currentSubTab );
  		progressInternal.setSecondMaximum( populationSize );
  		progressInternal.setSecondValue( 0 );
      Iterator<Individual> it = population.getIterator();
  		int i = 0;
  		while ( it.hasNext() ) {
  			// A new group starts at every multiple of subTabs; with subTabs = 10 the groups are
  			// titled "1-10", "11-20" and so on, and the last title always spans a full group, so
  			// 25 individuals give "21-30" for the last five.
  			if ( i%subTabs == 0 ) {
  				currentSubTab++;
  				if ( subTabsParallelView ) {
  					subTableContainer = new JScrollPane( new JPanel( new GridLayout( 0, subTabsColumns ) ) );
  					subSpectrumContainer = new JScrollPane( new JPanel( new GridLayout( 0, subTabsColumns ) ) );
            subCompSpecContainer = new JScrollPane( new JPanel( new GridLayout( 0, subTabsColumns ) ) );
  				} else {
  					subTableContainer = new JTabbedPane( SwingConstants.LEFT );
  					subSpectrumContainer = new JTabbedPane( SwingConstants.LEFT );
            subCompSpecContainer = new JTabbedPane( SwingConstants.LEFT );
  				}
  				String title = (i+1) + "-" + (i+subTabs);
          // The group tab is added only to the panes that are switched on, but the individual
          // views below still go into the current containers, matching the same flags.
          if (showTables) {
            tableTabbedPane.addTab( title, subTableContainer );
          }
          if (showSpectra) {
            spectrumTabbedPane.addTab( title, subSpectrumContainer );            
            compSpecTabbedPane.addTab( title, subCompSpecContainer );
          }
  				progressInternal.setFirstValue( currentSubTab );
  			}
  			Individual ind = it.next();
        PeakTableModel ptm = ind.getPTM();
  			String titel = ptm.getTitle();
  			// Labels are 1-based positions in population order, which after sorting is fitness
  			// order.
  			String tabLabel = "" + (i+1);
        if (showTables) {
          addTableView( subTableContainer, tabLabel, titel, ptm );
        }
        if (showSpectra) {
          addSpectraView( subSpectrumContainer, tabLabel, titel, ptm, ind.getDistance() );          
        }
  			// The second bar counts individuals from 0 up to populationSize - 1 against a maximum
  			// of populationSize.
  			progressInternal.setSecondValue( i );
  			i++;
  		}
  		progressInternal.dispose();
      // Selecting index 0 is valid here because populationSize > 0 guarantees at least one group
      // tab when the flag is on.
      if (showTables) {
        tableTabbedPane.setSelectedIndex(0);    
      }
      if (showSpectra) {
        spectrumTabbedPane.setSelectedIndex(0);      
      }
  		// Only in tab mode are the group containers JTabbedPanes; in parallel mode they are
  		// JScrollPanes and the cast would fail.
  		if ( ! subTabsParallelView ) {
        if (showTables) {
          ( (JTabbedPane) tableTabbedPane.getSelectedComponent() ).setSelectedIndex(0);    
        }
        if (showSpectra) {
          ( (JTabbedPane) spectrumTabbedPane.getSelectedComponent() ).setSelectedIndex(0);      
        }
  		}
      // Notifies the Population tab's table that rows changed, since sorting and selection may
      // have reordered or replaced individuals.
      population.fireTableDataChanged();
    }				
	}  

	/**
	 * Selects the last tab of the given pane; does nothing for a null pane or one with no tabs.
	 */
	private void selectLastSubTabbedPane( JTabbedPane subTabbedPane ) {
		if ( subTabbedPane != null ) {
			int compCount = subTabbedPane.getComponentCount();
			if ( compCount > 0 ) {
				subTabbedPane.setSelectedIndex( compCount - 1 );
			}
		}
	}

	/**
	 * Adds a titled, scrollable peak table for one individual to the group container; sorting goes
	 * through a TableSorter bound to this table's header.
	 */
	private void addTableView( Container cont, String tabLabel, String titel, PeakTableModel ptm ) {
		TableSorter sorter = new TableSorter( ptm );
		JTable table = new JTable( sorter );
		sorter.setTableHeader( table.getTableHeader() );
		JPanel panel = new JPanel( new BorderLayout() );
		panel.add( new JLabel( titel, SwingConstants.LEFT ), BorderLayout.NORTH );
		panel.add( new JScrollPane( table ), BorderLayout.CENTER );
		// In parallel view cont is the JScrollPane created in createViews whose view is a
		// GridLayout(0, columns) panel, so the panel is appended to the grid, which adds rows as
		// needed.
		if ( cont instanceof JTabbedPane ) {
			( (JTabbedPane) cont ).addTab( tabLabel, panel );
		} else {
			(	(JPanel) ( (JScrollPane) cont ).getViewport().getView() ).add( panel );
		}
	}
  
  /**
   * Builds a white panel with the title on top, the plotted spectrum in the middle and the
   * individual's distance, formatted with nfStandard, at the bottom, then places it like
   * addTableView.
   */
  private void addSpectraView( Container cont, String tabLabel, String titel, PeakTableModel ptm, float distance ) {
  		JPanel panel = new JPanel( new BorderLayout() );
  		panel.add( new JLabel( titel, SwingConstants.LEFT ), BorderLayout.NORTH );		
  		panel.add( new SpectrumPanel(ptm), BorderLayout.CENTER );
      panel.add( new JLabel( "Distance: " + NumberFormatManager.nfStandard.format(distance) ), BorderLayout.SOUTH );
  		panel.setBackground( Color.white );
  		if ( cont instanceof JTabbedPane ) {
  			( (JTabbedPane) cont ).addTab( tabLabel, panel );
  		} else {
  			(	(JPanel) ( (JScrollPane) cont ).getViewport().getView() ).add( panel );
  		}
  } 

	/**
	 * Sets up the run: applies the evaluation settings, picks or builds the reference, creates and
	 * evaluates the starting population, optionally sorts it, and logs timings; visual decides
	 * whether views and the text area are updated.
	 */
	private void initializePopulation(boolean visual) {
		long startTime = System.currentTimeMillis();
    StringBuilder result = new StringBuilder();
   	result.append("start buildInitialPopulation\n\r");
    // Must run before initializeReference, so a fallback reference is built under the same
    // settings the population uses.
    this.setEvalProperties();
    result.append(this.listProperties());
   	// Disabled during setup and re-enabled at the end, so next cannot be pressed before reference
   	// and population exist.
   	nextButton.setEnabled(false);

    reference = this.initializeReference();
    result.append("reference:"+reference.getTitle()+","+"peptideMass: "+reference.getGlobalParentMassCharge()+"\n\r");

    long startPeakTime = System.currentTimeMillis();
    population.initialize(reference,fragThread);
    long endPeakTime = System.currentTimeMillis();
    // Every individual gets its distance to the reference before any sort or view, since both
    // depend on it.
    population.evaluate(reference);
    long evalTime = System.currentTimeMillis();
    long sortTime = evalTime;
    // Sorting is optional; getFirstDistance is only logged as the best distance when the
    // population has been sorted.
    if ( Properties.sortEachGeneration() ) {
      population.sort();      
      sortTime = System.currentTimeMillis();
      result.append("sortTime: "+(sortTime-evalTime)+"\n\r");
      result.append("best distance: "+population.getFirstDistance()+"\n\r");
    }
    long listPopulationTime = System.currentTimeMillis();
    if (visual) {
      this.createViews();      
    }
    long createViewsTime = System.currentTimeMillis();
    result.append("createViewsTime: "+(createViewsTime-listPopulationTime)+"\n\r");
    nextButton.setEnabled(true);
    stepButton.setEnabled(true);
    // Restores the user's settings; any step that fails before this line leaves the evaluation
    // settings in place.
    this.resetEvalProperties();
    long second = System.currentTimeMillis();
    long elapsed = second - startTime;
    result.append("all needed " + elapsed + " milliseconds\n\r");
    result.append("end buildInitialPopulation\n\r");
    if (visual) {
      // Replaces the text area content with this run's log and scrolls back to the top.
      resultTextArea.setText(result.toString());
      resultTextArea.setCaretPosition(0);      
    }

  }
  
  /**
   * Saves the current global settings into the fields and forces the ones used during evaluation:
   * output style 1, ascending sort, m/z range 0 to 1100, no number formatting, no extro
   * description, charge states 1 to 3 and MH value 0. Calls must alternate with
   * resetEvalProperties; a second call first would overwrite the saved user values with these
   * forced ones.
   */
  private void setEvalProperties() {
    outputStyle = Properties.getOutputStyle();
    Properties.setOutputStyle( (byte) 1 );
    // The DTA number format gets five fraction digits while evaluating; this value is not saved
    // but set back to 1 by resetEvalProperties.
    NumberFormatManager.nfDTA.setMaximumFractionDigits(5);
    sortAscending = Properties.isSortAscending();
    Properties.setSortAscending(true);
    useRange = Properties.useRange();
    mzMax = Properties.getMZMax();
    mzMin = Properties.getMZMin();
    Properties.setUseRange(true);
    Properties.setMZMin( (float) 0 );
    Properties.setMZMax( (float) 1100 );
    useNumberFormatting = Properties.isUseNumberFormatting();
    Properties.setUseNumberFormatting(false);
    isExtroDescription = Properties.isExtroDescription();
    Properties.setExtroDescription(false);
    chargeState1 = Properties.isChargeState1();
    chargeState2 = Properties.isChargeState2();
    chargeState3 = Properties.isChargeState3();
    mhValue = Properties.getMHValue();
    Properties.setChargeState1(true);
    Properties.setChargeState2(true);
    Properties.setChargeState3(true);
    Properties.setMHValue( (byte) 0 );    
  }
  
  /**
   * Brings back the settings saved by setEvalProperties. The DTA fraction digits are set to 1, as
   * NumberFormatManager sets them up.
   */
  private void resetEvalProperties() {
    Properties.setOutputStyle( outputStyle );
    NumberFormatManager.nfDTA.setMaximumFractionDigits(1);
    Properties.setSortAscending(sortAscending);
    Properties.setUseRange(useRange);
    Properties.setMZMin(mzMin);
    Properties.setMZMax(mzMax);
    Properties.setUseNumberFormatting(useNumberFormatting);
    Properties.setExtroDescription(isExtroDescription);    
    Properties.setChargeState1(chargeState1);
    Properties.setChargeState2(chargeState2);
    Properties.setChargeState3(chargeState3);
    Properties.setMHValue(mhValue);
  }
  
  /**
   * Renders the evolutionary settings as one line each; crossover and mutation codes are
   * translated to names, and an unrecognized code is printed with its value and marked unknown.
   */
  private String listProperties() {
    StringBuilder result = new StringBuilder();
    result.append("number of starting individuals: "+Properties.getStartPopulationCount());
    result.append("\n");
    result.append("crossover rate of the population: "+Properties.getCrossoverRate());
    result.append("\n");
    switch ( Properties.getCrossoverType() ) {
      case 0: result.append("crossover type: 0 => one point crossover"); break;
      case 1: result.append("crossover type: 1 => two point crossover"); break;
      case 2: result.append("crossover type: 2 => uniform crossover"); break;
      case 3: result.append("crossover type: 3 => randomly choose crossover"); break;
      case 4: result.append("crossover type: 4 => optimal crossover"); break;
      default:  result.append("crossover type: "+Properties.getCrossoverType()+" => UNKNOWN crossover type");     
    }
    result.append("\n");    
    result.append("number of individuals in each tournament: "+Properties.getTournamentSize());
    result.append("\n");    
    result.append("missing peak penalty: "+Properties.getMissingPeakPenalty());
    result.append("\n");    
    result.append("allow wrong parent mass: "+Properties.isAllowWrongParentMass());
    result.append("\n");    
    result.append("wrong parent mass penalty: "+Properties.getWrongParentMassPenalty());
    result.append("\n");    
    result.append("mutation rate of the whole population: "+Properties.getMutationRate());
    result.append("\n");
    switch ( Properties.getMutationType() ) {
      case 0: result.append("mutation type: 0 => shuffle mutation"); break;
      case 1: result.append("mutation type: 1 => switch mutation"); break;
      case 2: result.append("mutation type: 2 => randomly choose mutation"); break;
      case 3: result.append("mutation type: 3 => do both shuffle and switch mutations"); break;
      case 4: result.append("mutation type: 4 => optimal mutation"); break;
      default:  result.append("mutation type: "+Properties.getMutationType()+" => UNKNOWN mutation type");      
    }
    result.append("\n");   
    result.append("maximum try factor: "+Properties.getMaxTryFactor());
    result.append("\n");     
    result.append("use cleavage enzyme: "+Properties.isUseCleavageEnzyme());
    result.append("\n");     
    result.append("use amino acid lookup to guess the missing AAs: "+Properties.isUseAALookup());
    result.append("\n");    
    result.append("sort each generation for fitness: "+Properties.sortEachGeneration());
    result.append("\n");
    result.append("use simulated annealing: "+Properties.useSimulatedAnnealing());
    result.append("\n");
    result.append("number of generations to step: "+Properties.getStepGenerations());
    result.append("\n");
    return result.toString();    
  }
  
  /**
   * One tab-separated line per individual in iteration order, numbered from 0, with formatted
   * mass, sequence length, sequence and raw distance.
   */
  private String listPopulation() {
    StringBuilder result = new StringBuilder();
    int count=0;
    Iterator<Individual> it = population.getIterator();
    while ( it.hasNext() ) {
      Individual ind = it.next();
      String sequence = ind.getSequence();
      result.append( count + ":\tmass: " + NumberFormatManager.nfStandard.format( ind.getMass() ) +
          "\taa #: " + sequence.length() + "\tseq.: " + sequence + "\tdist: " + ind.getDistance() + "\n\r" );
      count++;
    }
    return result.toString();
  }
  
  /**
   * Builds one generation under the evaluation settings; in visual mode it disables next and
   * enables select, so the GUI alternates next and select.
   */
  private void next(boolean visual) {
    this.setEvalProperties();
    this.buildNextGeneration();
    this.resetEvalProperties();
    // Sorting happens after resetEvalProperties, so it runs under the user's own settings.
    if ( Properties.sortEachGeneration() ) {
      population.sort();
    }
    if (visual) {
      this.createViews();
      nextButton.setEnabled(false);
      selectButton.setEnabled(true);      
    }
    
  }
  
  /**
   * Order of one generation: local search on the current individuals, then crossover and mutation,
   * both against the reference; the timing values are computed but not reported.
   */
  private void buildNextGeneration() {
    long startTime = System.currentTimeMillis();
    population.localSearchPopulation();
    long localSearchTime = System.currentTimeMillis()-startTime;
    population.crossoverPopulation(reference,fragThread);
    long crossoverTime = System.currentTimeMillis()-localSearchTime;
    population.mutatePopulation(reference,randomizer,fragThread);
    long mutateTime = System.currentTimeMillis()-crossoverTime;
    long endTime = System.currentTimeMillis()-startTime;
  }
  
  /**
   * Reduces the population back to the start count by tournaments of the configured size, then
   * re-enables next so another generation can be built.
   */
  private void select(boolean visual) {
    population.selectPopulation( Properties.getStartPopulationCount(), Properties.getTournamentSize() );
    if ( Properties.sortEachGeneration() ) {
      population.sort();      
    }
    if (visual) {
      this.createViews();
      nextButton.setEnabled(true);
      selectButton.setEnabled(false);      
    }
  }
  
  /**
   * Runs several generations without views, each one followed at once by selection, and returns
   * one log line per generation; a step generation count of 0 selects the adaptive stop, any
   * positive count runs exactly that many, and a negative count runs none.
   */
  private String step(boolean displayResults) {
    this.setEvalProperties();
    int overallGenerationCounter = 0;
    int startPopCount = Properties.getStartPopulationCount();
    int count = Properties.getStepGenerations();
    StringBuilder result = new StringBuilder();
    int tournamentSize = Properties.getTournamentSize(); 
    float actBestDistance = 0;
    if ( count == 0 ) {
      // step until the best distance stops improving or reaches zero
      float lastBestDistance = Float.POSITIVE_INFINITY;
      int maxGenerationCount = Properties.getMaxTryFactor();
      int generationCounter = 0;
      // Stops after maxTryFactor generations in a row bring no distance below the best one so
      // far, since such an improvement resets the counter, or when a distance of 0 is reached.
      // If maxTryFactor is 0 or less, no generation runs.
      while ( generationCounter < maxGenerationCount ) {
        this.buildNextGeneration();
        overallGenerationCounter++;
        population.selectPopulation( startPopCount, tournamentSize );
        actBestDistance = population.getBestDistance();
        // Only a strict decrease counts as progress; an equal best distance raises the counter.
        if ( actBestDistance < lastBestDistance ) {
          generationCounter = 0;
          lastBestDistance = actBestDistance;
        } else {
          generationCounter++;
        }
        result.append( "generation " + overallGenerationCounter + ": best Distance: " + actBestDistance + "\n" );
        // A distance of 0 is an exact match, so no later generation can improve on it.
        if ( lastBestDistance == 0 ) break;
      }
    } else {
      for (int i=0; i<count; i++){
        this.buildNextGeneration();
        overallGenerationCounter++;
        population.selectPopulation( startPopCount, tournamentSize );
        actBestDistance = population.getBestDistance();
        result.append("generation "+overallGenerationCounter+": best Distance: " + actBestDistance + "\n");
      }
    }
    this.resetEvalProperties();
    // The final sort runs after the settings are restored, as in next.
    if ( Properties.sortEachGeneration() ) {
      population.sort();
    }
    return result.toString();
  }
  
  /**
   * Runs the full cycle in one go: log the settings, initialize with views, step, then rebuild the
   * views for the evolved population and append the total time.
   */
  private void run() {
    final boolean visual = true;
    long startTime = System.currentTimeMillis();
    resultTextArea.append (this.listProperties());
    this.initializePopulation(visual);
    resultTextArea.append( this.step(visual) );
    if (visual) {
      this.createViews();      
    }
    long runTime = System.currentTimeMillis();
  resultTextArea.append( "\nrunTime: " + ( runTime - startTime ) + " ms" );
  }
  
  /**
   * Uses the first loaded peak list as reference when any is loaded; otherwise it builds a
   * spectrum from a fixed sequence and its computed peptide mass.
   */
  private PeakTableModel initializeReference() {
  	double referenceMass;
    PeakTableModel ref = null;
    int peakListsCount = SpectraManager.getPeakListsCount();
    if ( peakListsCount > 0 ) {
  		ref = SpectraManager.get(0);
  	  referenceMass = ref.getGlobalParentMassCharge();
  	} else {
  		// no spectra loaded: build a reference spectrum from a fixed sequence
  		String refSequence = "DLEGEDIER";
  	  referenceMass = AminoAcidManager.calculatePeptideMass(refSequence, Properties.isAverage(), Properties.getMHValue() );
  	  ref = population.buildSpectrum(referenceMass, refSequence, fragThread);
  		// Adding the built spectrum to SpectraManager makes later calls find it at index 0 instead
  		// of building it again.
  		SpectraManager.add(ref);
  	}
    return ref;
  }

}
