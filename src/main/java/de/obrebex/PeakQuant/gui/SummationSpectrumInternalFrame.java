/*
 * Shows a summed spectrum in an internal frame with a table tab, a plotted spectrum tab and a File
 * menu. Each open action loads spectra into SpectraManager on a background SwingWorker and then
 * calls createViews, which builds sumPTM from SpectraManager.buildDTA() and replaces both tabs.
 * The save actions wrap whatever sumPTM createViews last built in a one-element SpectraList for
 * Tools, and exit drops it, so saves rely on createViews having run first.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.SpectraList;
import de.obrebex.PeakQuant.data.TableSorter;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class SummationSpectrumInternalFrame
	extends JInternalFrame
{
	/**
	 * Class-level log4j logger; the constructor wraps it together with the text area in ownLogger,
	 * which every Tools call here receives.
	 */
	private static Logger logger = Logger.getLogger(SummationSpectrumInternalFrame.class);
	private PeakQuant_GUI_logger ownLogger;

	/**
	 * Set by createViews and read by the DTA and CPL saves; cleared on exit.
	 */
	private PeakTableModel sumPTM;
	private JMenuItem exitMenuItem;
	private JMenu jMenu1;
	private JMenuBar jMenuBar1;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JTabbedPane jTabbedPane;
	private JMenuItem openCPLMenuItem;
	private JMenuItem openPFFMenuItem;
	private JMenuItem openPFFaioMenuItem;
	private JMenuItem openPMFMenuItem;
	private JMenuItem openPMFrecursivelyMenuItem;
	private JMenuItem saveCPLMenuItem;
	private JMenuItem saveDTAMenuItem;
	private JMenuItem saveSpectrumMenuItem;
	/**
	 * Placeholder for the spectrum tab until createViews puts a SpectrumPanel at tab index 1.
	 */
	private JPanel spectrumPanel;

	private JPanel tablePanel;
	private JScrollPane tableScrollPane;

	public SummationSpectrumInternalFrame(JTextArea loc_Textarea)
	{
		// initComponents ends with pack(), so the fixed 640x480 size is set afterwards to override
		// the packed size.
		initComponents();
		setSize(640, 480);
		ownLogger = new PeakQuant_GUI_logger(loc_Textarea, logger);

	}

	public void createViews()
	{
		// Nothing is rebuilt until SpectraManager reports opened spectra, so the tabs keep their
		// previous content.
		if (SpectraManager.spectraOpened())
		{
			// Progress runs over 12 steps; the first five values are set back to back before any
			// work.
			ProgressFrame progressInternal = new ProgressFrame(this, "create views");
			progressInternal.setFirstMaximum(12);
			progressInternal.setFirstValue(0);
			progressInternal.setFirstValue(1);
			progressInternal.setFirstValue(2);
			progressInternal.setFirstValue(3);
			progressInternal.setFirstValue(4);
			String[] cNames = { "No.", "m/z", "abs. count" };

			progressInternal.setFirstValue(5);
			// A new model is built on every call rather than the old one being updated.
			sumPTM = new PeakTableModel("Summation Spectrum", SpectraManager.buildDTA(), cNames, false);
			progressInternal.setFirstValue(6);
			// The table views the sorter rather than sumPTM directly, and the sorter is given the
			// table's header.
			TableSorter sorter = new TableSorter(sumPTM);
			progressInternal.setFirstValue(7);
			JTable table = new JTable(sorter);
			progressInternal.setFirstValue(8);
			sorter.setTableHeader(table.getTableHeader());
			// Column 1 is the m/z column from cNames and gets the decimal renderer.
			table.getColumnModel().getColumn(1).setCellRenderer(NumberFormatManager.decimalRenderer);
			progressInternal.setFirstValue(9);
			tableScrollPane.setViewportView(table);
			progressInternal.setFirstValue(10);

			// Tab 0 gets the scroll pane itself, replacing the tablePanel wrapper set up in
			// initComponents.
			jTabbedPane.setComponentAt(0, tableScrollPane);
			progressInternal.setFirstValue(11);
			// A new SpectrumPanel is needed each time because it reads the maximum m/z and
			// intensities only in its constructor.
			jTabbedPane.setComponentAt(1, new SpectrumPanel(sumPTM));
			progressInternal.setFirstValue(12);
			progressInternal.dispose();
		}
	}

	private void initComponents()
	{
		// Builds the two tabs with placeholder content and the File menu; each menu item forwards
		// to a private handler below.
		jTabbedPane = new JTabbedPane();
		tablePanel = new JPanel();
		tableScrollPane = new JScrollPane();
		spectrumPanel = new JPanel();
		jMenuBar1 = new JMenuBar();
		jMenu1 = new JMenu();
		openPFFMenuItem = new JMenuItem();
		openPFFaioMenuItem = new JMenuItem();
		openPMFMenuItem = new JMenuItem();
		openPMFrecursivelyMenuItem = new JMenuItem();
		openCPLMenuItem = new JMenuItem();
		jSeparator1 = new JSeparator();
		saveDTAMenuItem = new JMenuItem();
		saveCPLMenuItem = new JMenuItem();
		saveSpectrumMenuItem = new JMenuItem();
		jSeparator2 = new JSeparator();
		exitMenuItem = new JMenuItem();

		setTitle("Summation Spectrum");
		tablePanel.setLayout(new BorderLayout());

		tablePanel.add(tableScrollPane, BorderLayout.CENTER);

		jTabbedPane.addTab("Summation Table", tablePanel);

		// The empty spectrumPanel holds tab index 1, so createViews and the spectrum save can
		// address it by index.
		jTabbedPane.addTab("Summation Spectrum", spectrumPanel);

		getContentPane().add(jTabbedPane, BorderLayout.CENTER);

		jMenu1.setText("File");
		openPFFMenuItem.setText("Open PFF...");
		openPFFMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				openPFFMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(openPFFMenuItem);

		openPFFaioMenuItem.setText("Open PFF-all-in-one...");
		openPFFaioMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				openPFFaioMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(openPFFaioMenuItem);

		openPMFMenuItem.setText("Open PMF...");
		openPMFMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				openPMFMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(openPMFMenuItem);

		openPMFrecursivelyMenuItem.setText("Open PMF...");
		openPMFrecursivelyMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				openPMFrecursivelyMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(openPMFrecursivelyMenuItem);

		openCPLMenuItem.setText("Open CPL...");
		openCPLMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				openCPLMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(openCPLMenuItem);

		jMenu1.add(jSeparator1);

		saveDTAMenuItem.setText("Save DTA as...");
		saveDTAMenuItem.setActionCommand("Save DTA");
		saveDTAMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				saveDTAMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(saveDTAMenuItem);

		saveCPLMenuItem.setText("Save CPL as...");
		saveCPLMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				saveCPLMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(saveCPLMenuItem);

		saveSpectrumMenuItem.setText("Save Spectrum as...");
		saveSpectrumMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				saveSpectrumMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(saveSpectrumMenuItem);

		jMenu1.add(jSeparator2);

		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				exitMenuItemActionPerformed(evt);
			}
		});

		jMenu1.add(exitMenuItem);

		jMenuBar1.add(jMenu1);

		setJMenuBar(jMenuBar1);

		pack();
	}

	/**
	 * Like the other open actions, the file loading runs off the event thread in a SwingWorker,
	 * and createViews runs in its finished(), on the event thread.
	 */
	private void openPMFrecursivelyMenuItemActionPerformed(ActionEvent evt)
	{
		// Captured because `this` inside the anonymous worker would be the worker, while Tools
		// needs the frame as parent.
		final Container parent = this;
		SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				// Adds the loaded spectra to SpectraManager; finished() then rebuilds both views
				// from SpectraManager's current contents.
				SpectraManager.addElements(Tools.openPMFrecursively(parent, ownLogger));
				return new Object();
			}
			public void finished()
			{
				createViews();
			}
		};
		worker.start();
	}

	private void saveSpectrumMenuItemActionPerformed(ActionEvent evt)
	{
		// Runs on the event thread without a worker and images the component at tab index 1, which
		// is the SpectrumPanel once createViews has run.
		Tools.saveImage(this, Tools.getImage(jTabbedPane.getComponentAt(1)), ownLogger);
	}

	private void saveDTAMenuItemActionPerformed(ActionEvent evt)
	{
		// The frame is captured as parent in the same way; the save workers override no
		// finished(), so nothing is rebuilt after writing.
		final Container parent = this;
		SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				// Tools.saveDTA takes a SpectraList, so the single summed model is wrapped in a
				// new one-element list.
				SpectraList cplTemp = new SpectraList();
				cplTemp.addElement(sumPTM);
				Tools.saveDTA(parent, cplTemp, ownLogger);
				return new Object();
			}
		};
		worker.start();
	}

	private void saveCPLMenuItemActionPerformed(ActionEvent evt)
	{
		final Container parent = this;
		SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				SpectraList cplTemp = new SpectraList();
				// The same single-element wrapping is used for the CPL writer.
				cplTemp.addElement(sumPTM);
				Tools.saveCPL(parent, cplTemp, ownLogger);
				return new Object();
			}
		};
		worker.start();
	}

	private void openPFFaioMenuItemActionPerformed(ActionEvent evt)
	{
		final Container parent = this;
		SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				// The all-in-one loader follows the same add-then-rebuild path as the other open
				// actions.
				SpectraManager.addElements(Tools.openPFFaio(parent, ownLogger));
				return new Object();
			}
			public void finished()
			{
				createViews();
			}
		};
		worker.start();
	}

	private void openPMFMenuItemActionPerformed(ActionEvent evt)
	{
		final Container parent = this;
		SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				SpectraManager.addElements(Tools.openPMF(parent, ownLogger));
				return new Object();
			}
			public void finished()
			{
				createViews();
			}
		};
		worker.start();
	}

	private void exitMenuItemActionPerformed(ActionEvent evt)
	{
		// Releases the summed model before the frame is disposed.
		sumPTM = null;
		dispose();
	}

	private void openPFFMenuItemActionPerformed(ActionEvent evt)
	{
		final Container parent = this;
		SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				SpectraManager.addElements(Tools.openPFF(parent, ownLogger));
				return new Object();
			}
			public void finished()
			{
				createViews();
			}
		};
		worker.start();
	}

	private void openCPLMenuItemActionPerformed(ActionEvent evt)
	{
		final Container parent = this;
		SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				SpectraManager.addElements(Tools.openCPL(parent, ownLogger));
				return new Object();
			}
			public void finished()
			{
				createViews();
			}
		};
		worker.start();
	}
}
