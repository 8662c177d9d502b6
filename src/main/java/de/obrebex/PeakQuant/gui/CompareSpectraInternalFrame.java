/*
 * Builds an internal window that compares two sets of spectra and shows them on four tabs: set 1,
 * set 2, the compared result, and a 2D view of that result. Set 1 lives in the shared
 * SpectraManager, while set 2 and the result are held by this frame. Each menu action loads,
 * pastes or saves inside a SwingWorker's construct step and updates the views in its finished
 * step. Loading set 2 triggers comparison, which rebuilds the set-2 view, asks set 1 to compare
 * itself with set 2, then rebuilds the compared and 2D views. createView groups each list into
 * outer tabs of a configured size and caches the layout settings, which the image-saving code
 * reads later.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.SpectraList;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ClipboardManager;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class CompareSpectraInternalFrame extends JInternalFrame {
	// Variables declaration - do not modify
	private static Logger logger = Logger.getLogger(CompareSpectraInternalFrame.class);
	/**
	 * Sends messages both to the text area given to the constructor and to the class's log4j
	 * logger; it is handed to every Tools load and save call.
	 */
	private PeakQuant_GUI_logger ownLogger;

	/**
	 * Second input set, owned by this frame; the Open 2 and paste-2 actions add to it, and
	 * clearData empties it in place.
	 */
	SpectraList spectraList2 = new SpectraList();
	/**
	 * Result of the last comparison; comparison refills it in place with setElements, while the
	 * compared-CPL action replaces the reference outright.
	 */
	SpectraList comparedSpectraList = new SpectraList();

	/**
	 * Cached from Properties by the latest createView call and read by
	 * saveAllComparedSpectrumImages and the public getters; before any view is built they hold 0
	 * and false.
	 */
	private int subTabs;
	private boolean subTabsParallelView;
	private int subTabsColumns;

	private JMenu OpenMenu1;
	private JMenu OpenMenu2;
	private JPanel compSpec2DPanel;
	private JPanel compSpecPanel;
	private JTabbedPane compSpecTabbedPane;
	private JMenu editMenu;
	private JMenuItem exitMenuItem;
	private JMenu fileMenu;
	private JMenuBar jMenuBar1;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JTabbedPane mainTabbedPane;
	private JMenuItem openCPLMenuItem1;
	private JMenuItem openCPLMenuItem2;
	private JMenuItem openComparedCPLMenuItem;
	private JMenuItem openPFFMenuItem1;
	private JMenuItem openPFFMenuItem2;
	private JMenuItem openPFFaioMenuItem1;
	private JMenuItem openPFFaioMenuItem2;
	private JMenuItem openPMFMenuItem1;
	private JMenuItem openPMFMenuItem2;
	private JMenuItem openPMFrecursivelyMenuItem1;
	private JMenuItem openPMFrecursivelyMenuItem2;
	private JMenuItem paste1MenuItem;
	private JMenuItem paste2MenuItem;
	private JMenuItem saveAllComparedSpectrumImagesMenuItem;
	private JMenuItem saveCompared2DSpectrumMenuItem;
	private JMenuItem saveComparedCPLMenuItem;
	private JMenuItem saveComparedDTAsMenuItem;
	private JMenuItem saveDisplayedComparedSpectrumImageMenuItem;
	private JMenu saveMenu;
	private JPanel spec1Panel;
	private JTabbedPane spec1TabbedPane;
	private JPanel spec2Panel;
	private JTabbedPane spec2TabbedPane;

	// End of variables declaration//GEN-END:variables

	/**
	 * Creates new form CompareSpectraInternalFrame
	 */
	public CompareSpectraInternalFrame(JTextArea loc_Textarea) {
		// pack at the end of initComponents sizes the frame to its preferred size, so the setSize
		// call that follows overrides it with a fixed 640 by 480.
		initComponents();
		setSize(640, 480);

		// Created after the components exist; the handlers that use it only run once a menu item
		// is chosen.
		ownLogger = new PeakQuant_GUI_logger(loc_Textarea, logger);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// GEN-BEGIN:initComponents
	private void initComponents() {
		// Lays out four main tabs (set 1, set 2, compared, 2D) and the File and Edit menus; each
		// menu item forwards to its matching handler method below.
		mainTabbedPane = new JTabbedPane();
		spec1Panel = new JPanel();
		spec1TabbedPane = new JTabbedPane();
		spec2Panel = new JPanel();
		spec2TabbedPane = new JTabbedPane();
		compSpecPanel = new JPanel();
		compSpecTabbedPane = new JTabbedPane();
		compSpec2DPanel = new JPanel();
		jMenuBar1 = new JMenuBar();
		fileMenu = new JMenu();
		OpenMenu1 = new JMenu();
		openPFFMenuItem1 = new JMenuItem();
		openPFFaioMenuItem1 = new JMenuItem();
		openPMFMenuItem1 = new JMenuItem();
		openPMFrecursivelyMenuItem1 = new JMenuItem();
		openCPLMenuItem1 = new JMenuItem();
		OpenMenu2 = new JMenu();
		openPFFMenuItem2 = new JMenuItem();
		openPFFaioMenuItem2 = new JMenuItem();
		openPMFMenuItem2 = new JMenuItem();
		openPMFrecursivelyMenuItem2 = new JMenuItem();
		openCPLMenuItem2 = new JMenuItem();
		openComparedCPLMenuItem = new JMenuItem();
		jSeparator1 = new JSeparator();
		saveMenu = new JMenu();
		saveComparedCPLMenuItem = new JMenuItem();
		saveComparedDTAsMenuItem = new JMenuItem();
		saveDisplayedComparedSpectrumImageMenuItem = new JMenuItem();
		saveAllComparedSpectrumImagesMenuItem = new JMenuItem();
		saveCompared2DSpectrumMenuItem = new JMenuItem();
		jSeparator2 = new JSeparator();
		exitMenuItem = new JMenuItem();
		editMenu = new JMenu();
		paste1MenuItem = new JMenuItem();
		paste2MenuItem = new JMenuItem();
		
		setTitle("Compare Spectra");
		spec1Panel.setLayout(new BorderLayout());
		
		// Outer tabs sit on the left so the group titles such as "1-10" stack vertically next to
		// the spectra.
		spec1TabbedPane.setTabPlacement(SwingConstants.LEFT);
		spec1Panel.add(spec1TabbedPane, BorderLayout.CENTER);
		mainTabbedPane.addTab("Spectrum 1", spec1Panel);
		
		spec2Panel.setLayout(new BorderLayout());
		
		spec2TabbedPane.setTabPlacement(SwingConstants.LEFT);
		spec2Panel.add(spec2TabbedPane, BorderLayout.CENTER);
		mainTabbedPane.addTab("Spectrum 2", spec2Panel);
		
		compSpecPanel.setLayout(new BorderLayout());
		
		compSpecTabbedPane.setTabPlacement(SwingConstants.LEFT);
		compSpecPanel.add(compSpecTabbedPane, BorderLayout.CENTER);
		mainTabbedPane.addTab("Compared Spectrum", compSpecPanel);
		
		// The 2D tab has no tabbed pane, only a BorderLayout panel whose single CENTER child is
		// the Spectra2DPanel that add2DView puts there.
		compSpec2DPanel.setLayout(new BorderLayout());
		mainTabbedPane.addTab("CompSpec 2D", compSpec2DPanel);
		
		getContentPane().add(mainTabbedPane, BorderLayout.CENTER);
		
		fileMenu.setText("File");
		OpenMenu1.setText("Open 1");
		
		openPFFMenuItem1.setText("Open PFF...");
		openPFFMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPFFMenuItem1ActionPerformed(evt);
			}
		});
		OpenMenu1.add(openPFFMenuItem1);
		
		openPFFaioMenuItem1.setText("Open PFF-all-in-one...");
		openPFFaioMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPFFaioMenuItem1ActionPerformed(evt);
			}
		});
		OpenMenu1.add(openPFFaioMenuItem1);
		
		openPMFMenuItem1.setText("Open PMF...");
		openPMFMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPMFMenuItem1ActionPerformed(evt);
			}
		});
		OpenMenu1.add(openPMFMenuItem1);
		
		openPMFrecursivelyMenuItem1.setText("Open PMF recursively...");
		openPMFrecursivelyMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPMFrecursivelyMenuItem1ActionPerformed(evt);
			}
		});
		OpenMenu1.add(openPMFrecursivelyMenuItem1);
		
		openCPLMenuItem1.setText("Open CPL...");
		openCPLMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openCPLMenuItem1ActionPerformed(evt);
			}
		});
		OpenMenu1.add(openCPLMenuItem1);
		
		fileMenu.add(OpenMenu1);
		OpenMenu2.setText("Open 2");
		
		openPFFMenuItem2.setText("Open PFF...");
		openPFFMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPFFMenuItem2ActionPerformed(evt);
			}
		});
		OpenMenu2.add(openPFFMenuItem2);
		
		openPFFaioMenuItem2.setText("Open PFF-all-in-one...");
		openPFFaioMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPFFaioMenuItem2ActionPerformed(evt);
			}
		});
		OpenMenu2.add(openPFFaioMenuItem2);
		
		openPMFMenuItem2.setText("Open PMF...");
		openPMFMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPMFMenuItem2ActionPerformed(evt);
			}
		});
		OpenMenu2.add(openPMFMenuItem2);
		
		openPMFrecursivelyMenuItem2.setText("Open PMF recursively...");
		openPMFrecursivelyMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPMFrecursivelyMenuItem2ActionPerformed(evt);
			}
		});
		OpenMenu2.add(openPMFrecursivelyMenuItem2);
		
		openCPLMenuItem2.setText("Open CPL...");
		openCPLMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openCPLMenuItem2ActionPerformed(evt);
			}
		});
		OpenMenu2.add(openCPLMenuItem2);
		
		fileMenu.add(OpenMenu2);
		
		openComparedCPLMenuItem.setText("Open Compared CPL...");
		openComparedCPLMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openComparedCPLMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(openComparedCPLMenuItem);
		fileMenu.add(jSeparator1);
		
		saveMenu.setText("Save");
		
		saveComparedCPLMenuItem.setText("Save Compared CPL as...");
		saveComparedCPLMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveComparedCPLMenuItemActionPerformed(evt);
			}
		});
		saveMenu.add(saveComparedCPLMenuItem);
		
		saveComparedDTAsMenuItem.setText("Save Compared DTAs as...");
		saveComparedDTAsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveComparedDTAsMenuItemActionPerformed(evt);
			}
		});
		saveMenu.add(saveComparedDTAsMenuItem);
		
		saveDisplayedComparedSpectrumImageMenuItem.setText("Save Displayed Compared Spectrum Image as...");
		saveDisplayedComparedSpectrumImageMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveDisplayedComparedSpectrumImageMenuItemActionPerformed(evt);
			}
		});
		saveMenu.add(saveDisplayedComparedSpectrumImageMenuItem);
		
		saveAllComparedSpectrumImagesMenuItem.setText("Save All Compared Spectrum Images as...");
		saveAllComparedSpectrumImagesMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveAllComparedSpectrumImagesMenuItemActionPerformed(evt);
			}
		});
		saveMenu.add(saveAllComparedSpectrumImagesMenuItem);
		
		saveCompared2DSpectrumMenuItem.setText("Save Compared 2DSpectrum Image as...");
		saveCompared2DSpectrumMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveCompared2DSpectrumMenuItemActionPerformed(evt);
			}
		});
		saveMenu.add(saveCompared2DSpectrumMenuItem);
		
		fileMenu.add(saveMenu);
		fileMenu.add(jSeparator2);
		
		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(exitMenuItem);
		
		jMenuBar1.add(fileMenu);
		editMenu.setText("Edit");
		
		paste1MenuItem.setText("paste new spectrum 1");
		paste1MenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				paste1MenuItemActionPerformed(evt);
			}
		});
		editMenu.add(paste1MenuItem);
		
		paste2MenuItem.setText("paste new spectrum 2");
		paste2MenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				paste2MenuItemActionPerformed(evt);
			}
		});
		editMenu.add(paste2MenuItem);
		
		jMenuBar1.add(editMenu);
		
		setJMenuBar(jMenuBar1);
		
		pack();
	}// </editor-fold>//GEN-END:initComponents

   /**
    * Clearing runs before the worker starts, so with the clear option on, old set-2 and compared
    * data are gone even if the user then cancels or loading returns nothing.
    */
   private void openPMFrecursivelyMenuItem2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPMFrecursivelyMenuItem2ActionPerformed
	   if (Properties.clearOpened())
		   clearData();

	   Container parent = this;

	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   spectraList2.addElements(Tools.openPMFrecursively(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   // An empty set 2 skips comparison, so the set-2 and compared panes keep whatever
			   // they showed before.
			   if (spectraList2.size() > 0)
				   comparison();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openPMFrecursivelyMenuItem2ActionPerformed

   /**
    * Set-1 loaders add to the shared SpectraManager list without clearing and only rebuild the
    * set-1 pane; no comparison runs until set 2 is loaded or pasted.
    */
   private void openPMFrecursivelyMenuItem1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPMFrecursivelyMenuItem1ActionPerformed
	   Container parent = this;
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   SpectraManager.addElements(Tools.openPMFrecursively(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   createView(SpectraManager.getSpectraList(), spec1TabbedPane);
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openPMFrecursivelyMenuItem1ActionPerformed

   /**
    * Parses the clipboard text into a temporary list first and clears old data only after parsing
    * succeeds, so a bad paste leaves set 2 and the compared result intact.
    */
   private void paste2MenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_paste2MenuItemActionPerformed
	   SwingWorker worker = new SwingWorker() {
		   boolean pasted = false;
		   public Object construct() {
			   // Get the contents of the clipboard
			   Transferable contents = ClipboardManager.getContents(this);
			   if ((contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				   try {
					   String string = (String) contents.getTransferData(DataFlavor.stringFlavor);
					   // The third column is named after the peak-area setting, so the same pasted
					   // text is read either as peak areas or as intensities.
					   String thirdColumn = "";
					   if (Properties.isOpenPeakArea())
						   thirdColumn = "PeakArea";
					   else
						   thirdColumn = "Intensity";
					   String[] columnNames = { "No.", "m/z", thirdColumn };
					   SpectraList pl = new SpectraList();
					   pl.addElement("clipboard", string, columnNames, false);

					   if (Properties.clearOpened())
						   clearData();

					   // Reached only when addElement did not throw; the pasted flag then lets
					   // finished run the comparison.
					   spectraList2.addElements(pl);
					   pasted = true;
				   }
				   catch (IOException e) {
					   // Each failure is reported in a dialog and pasted stays false, so finished
					   // does nothing.
					   JOptionPane.showMessageDialog(null, "Could not paste clipboard content\n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
				   }
				   catch (UnsupportedFlavorException e) {
					   JOptionPane.showMessageDialog(null, "Could not paste clipboard content\n" + e.toString(), "ERROR: UnsupportedFlavorException", JOptionPane.ERROR_MESSAGE);
				   }
				   catch (NumberFormatException e) {
					   JOptionPane.showMessageDialog(null, "Could not paste clipboard content\nUnexpected value for building the spectrum \n" + e.toString(), "ERROR: NumberFormatException", JOptionPane.ERROR_MESSAGE);
				   }
			   }
			   return new Object();
		   }
		   public void finished() {
			   if (pasted && spectraList2.size() > 0) {
				   // comparison already rebuilds the set-2 and compared panes; createViews then
				   // rebuilds set 1 as well and builds the non-empty panes a second time.
				   comparison();
				   createViews();
			   }
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_paste2MenuItemActionPerformed

   /**
    * Pasting into set 1 adds to the shared SpectraManager list and redraws the views but does not
    * compare; the comparison runs on the next set-2 load or paste.
    */
   private void paste1MenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_paste1MenuItemActionPerformed
	   Container parent = this;
	   SwingWorker worker = new SwingWorker() {
		   boolean pasted = false;
		   public Object construct() {
			   // get the contents of the clipboard
			   Transferable contents = ClipboardManager.getContents(this);
			   if ((contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				   try {
					   String string = (String) contents.getTransferData(DataFlavor.stringFlavor);

					   SpectraManager.addPeakList("clipboard", string, false);
					   pasted = true;
				   }
				   catch (NumberFormatException e) {
					   JOptionPane.showMessageDialog(parent, "Could not paste clipboard content\nUnexpected value for building the spectrum \n" + e.toString(), "NumberFormatException", JOptionPane.ERROR_MESSAGE);
				   }
				   catch (IOException e) {
					   JOptionPane.showMessageDialog(parent, "Could not paste clipboard content\n" + e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
				   }
				   catch (UnsupportedFlavorException e) {
					   JOptionPane.showMessageDialog(parent, "Could not paste clipboard content\n" + e.toString(), "ERROR: UnsupportedFlavorException", JOptionPane.ERROR_MESSAGE);
				   }
			   }
			   return new Object();
		   }
		   public void finished() {
			   // Redraws every pane, including set 2 and the compared result if they are
			   // non-empty, but their contents are unchanged until the next comparison.
			   if (pasted)
				   createViews();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_paste1MenuItemActionPerformed

   private void saveAllComparedSpectrumImagesMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveAllComparedSpectrumImagesMenuItemActionPerformed
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   // The panels are read from compSpecTabbedPane using the layout mode recorded by the
			   // latest createView call.
			   saveAllComparedSpectrumImages();
			   return new Object();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_saveAllComparedSpectrumImagesMenuItemActionPerformed

   private void saveComparedDTAsMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveComparedDTAsMenuItemActionPerformed
	   Container parent = this;
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   // Writes the current compared list whatever its size; if nothing has been compared
			   // yet, Tools receives an empty list.
			   Tools.saveDTA(parent, comparedSpectraList, ownLogger);
			   return new Object();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_saveComparedDTAsMenuItemActionPerformed

   private void saveDisplayedComparedSpectrumImageMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveDisplayedComparedSpectrumImageMenuItemActionPerformed
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   saveDisplayedComparedSpectrumImage();
			   return new Object();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_saveDisplayedComparedSpectrumImageMenuItemActionPerformed

   private void saveCompared2DSpectrumMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveCompared2DSpectrumMenuItemActionPerformed
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   // The 2D panel has a child only after add2DView has run, so the save is skipped
			   // until a comparison or compared-CPL load has built the 2D view.
			   if (compSpec2DPanel.getComponentCount() > 0)
				   Tools.saveImage((Spectra2DPanel) compSpec2DPanel.getComponent(0), ((Spectra2DPanel) compSpec2DPanel.getComponent(0)).getImage(), ownLogger);
			   return new Object();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_saveCompared2DSpectrumMenuItemActionPerformed

   /**
    * Loads a ready-made comparison result without needing sets 1 and 2; it replaces the
    * comparedSpectraList reference instead of refilling the old list.
    */
   private void openComparedCPLMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openComparedCPLMenuItemActionPerformed
	   if (Properties.clearOpened())
		   clearData();

	   Container parent = this;

	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   comparedSpectraList = Tools.openCPL(parent, ownLogger);
			   return new Object();
		   }
		   public void finished() {
			   // Because the field now points at the loaded list, createView sees it as the
			   // compared list and adds distance labels computed from the current set 1 and set 2.
			   createView(comparedSpectraList, compSpecTabbedPane);
			   add2DView();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openComparedCPLMenuItemActionPerformed

   private void saveComparedCPLMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveComparedCPLMenuItemActionPerformed
	   Container parent = this;
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   Tools.saveCPL(parent, comparedSpectraList, ownLogger);
			   return new Object();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_saveComparedCPLMenuItemActionPerformed

   /**
    * Same flow as the other Open 2 handlers: optional clear, load into set 2, compare only if set
    * 2 is non-empty.
    */
   private void openCPLMenuItem2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openCPLMenuItem2ActionPerformed
	   if (Properties.clearOpened())
		   clearData();

	   Container parent = this;

	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   spectraList2.addElements(Tools.openCPL(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   if (spectraList2.size() > 0)
				   comparison();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openCPLMenuItem2ActionPerformed

   private void openPMFMenuItem2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPMFMenuItem2ActionPerformed
	   if (Properties.clearOpened())
		   clearData();

	   Container parent = this;

	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   spectraList2.addElements(Tools.openPMF(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   if (spectraList2.size() > 0)
				   comparison();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openPMFMenuItem2ActionPerformed

   private void openPFFaioMenuItem2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPFFaioMenuItem2ActionPerformed
	   if (Properties.clearOpened())
		   clearData();

	   Container parent = this;

	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   spectraList2.addElements(Tools.openPFFaio(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   if (spectraList2.size() > 0)
				   comparison();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openPFFaioMenuItem2ActionPerformed

   private void openPFFMenuItem2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPFFMenuItem2ActionPerformed
	   if (Properties.clearOpened())
		   clearData();

	   Container parent = this;

	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   spectraList2.addElements(Tools.openPFF(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   if (spectraList2.size() > 0)
				   comparison();
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openPFFMenuItem2ActionPerformed

   /**
    * Drops both lists before disposing; clearData checks for null, so a late clear after exit does
    * not fail there.
    */
   private void exitMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_exitMenuItemActionPerformed
	   spectraList2 = null;
	   comparedSpectraList = null;
	   dispose();
   }// GEN-LAST:event_exitMenuItemActionPerformed

   /**
    * Each set-1 open variant differs only in the Tools loader it calls; all add to SpectraManager
    * and rebuild the set-1 pane from the whole shared list.
    */
   private void openCPLMenuItem1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openCPLMenuItem1ActionPerformed
	   Container parent = this;
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   SpectraManager.addElements(Tools.openCPL(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   createView(SpectraManager.getSpectraList(), spec1TabbedPane);
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openCPLMenuItem1ActionPerformed

   private void openPMFMenuItem1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPMFMenuItem1ActionPerformed
	   Container parent = this;
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   SpectraManager.addElements(Tools.openPMF(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   createView(SpectraManager.getSpectraList(), spec1TabbedPane);
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openPMFMenuItem1ActionPerformed

   private void openPFFaioMenuItem1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPFFaioMenuItem1ActionPerformed
	   Container parent = this;
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   SpectraManager.addElements(Tools.openPFFaio(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   createView(SpectraManager.getSpectraList(), spec1TabbedPane);
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openPFFaioMenuItem1ActionPerformed

   private void openPFFMenuItem1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPFFMenuItem1ActionPerformed
	   Container parent = this;
	   SwingWorker worker = new SwingWorker() {
		   public Object construct() {
			   SpectraManager.addElements(Tools.openPFF(parent, ownLogger));
			   return new Object();
		   }
		   public void finished() {
			   createView(SpectraManager.getSpectraList(), spec1TabbedPane);
		   }
	   };
	   worker.start();
   }// GEN-LAST:event_openPFFMenuItem1ActionPerformed

   /**
    * Empties set 2 and the compared result in place but leaves set 1 and all tab panes untouched;
    * views change only when they are rebuilt.
    */
   void clearData() {
	   if (spectraList2 != null) {
		   spectraList2.clear();
	   }
	   if (comparedSpectraList != null) {
		   comparedSpectraList.clear();
	   }

   }

   /**
    * Set 1 is always rebuilt; set 2 and the compared pane are rebuilt only when non-empty, so an
    * empty list leaves that pane's old tabs in place.
    */
   public void createViews() {
	   createView(SpectraManager.getSpectraList(), spec1TabbedPane);
	   if (spectraList2.size() > 0)
		   createView(spectraList2, spec2TabbedPane);
	   if (comparedSpectraList.size() > 0)
		   createView(comparedSpectraList, compSpecTabbedPane);
   }

   /**
    * Rebuilds tabPane from scratch: spectra are split into outer tabs of getSubTabs() entries
    * each, and each group is either a left-side tabbed pane or a scrolling grid, depending on the
    * parallel-view setting. A null list leaves the pane unchanged.
    */
   private void createView(SpectraList peakListsTemp, JTabbedPane tabPane) {
	   if (peakListsTemp != null) {
		   // The settings are stored in fields so that later saving code and getters see the mode
		   // used by this most recent build.
		   subTabs = Properties.getSubTabs();
		   subTabsParallelView = Properties.isSubTabsParallelView();
		   subTabsColumns = Properties.getSubTabsColumns();

		   int tabCount = tabPane.getComponentCount();
		   int lastSubTabCount = 0;
		   if (tabCount > 0)
			   lastSubTabCount = ((Container) tabPane.getComponentAt(tabCount - 1)).getComponentCount();
		   int overallTabCount = ((tabCount - 1) * subTabs) + lastSubTabCount;

		   tabPane.removeAll();

		   int peakListsTempCount = peakListsTemp.size();
		   Container subTabContainer;

		   // In parallel view the grid uses GridLayout(0, columns): the column count is fixed and
		   // rows grow as panels are added.
		   if (subTabsParallelView)
			   subTabContainer = new JScrollPane(new JPanel(new GridLayout(0, this.subTabsColumns)));
		   else
			   subTabContainer = new JTabbedPane(SwingConstants.LEFT);

		   // Must be positive, since the loop takes i modulo this value.
		   int subTabCount = Properties.getSubTabs();

		   for (int i = 0; i < peakListsTempCount; i++) {
			   // A new outer tab starts every subTabCount entries. With 10 per tab and 25 spectra,
			   // tabs open at i = 0, 10 and 20 and are titled "1-10", "11-20" and "21-30"; the
			   // last title uses the full group width even though only 25 spectra exist.
			   if ((i % subTabCount) == 0) {
				   if (subTabsParallelView)
					   subTabContainer = new JScrollPane(new JPanel(new GridLayout(0, this.subTabsColumns)));
				   else
					   subTabContainer = new JTabbedPane(SwingConstants.LEFT);
				   String title = (i + 1) + "-" + (i + subTabCount);
				   tabPane.addTab(title, subTabContainer);
			   }
			   PeakTableModel ptm = peakListsTemp.get(i);
			   // With spectra display off, outer tabs are still created but stay empty;
			   // addConformityLabel then finds no panels and adds no labels.
			   if (Properties.showSpectra())
				   addSpectraView(subTabContainer, "" + (i + 1), ptm.getTitle(), ptm);
		   }
		   // Checked by reference, so distance labels are added only when the list passed in is
		   // the very object held in comparedSpectraList.
		   if (peakListsTemp == comparedSpectraList)
			   addConformityLabel(calculateConformity(SpectraManager.getSpectraList(), spectraList2, comparedSpectraList));

		   // Shows the last outer tab. For an empty list there are no tabs, the index is -1, and
		   // the selected component is null, which selectLastSubTabbedPane accepts.
		   tabPane.setSelectedIndex(tabPane.getComponentCount() - 1);
		   if (!subTabsParallelView)
			   selectLastSubTabbedPane((JTabbedPane) (tabPane.getSelectedComponent()));
	   }
   }

   /**
    * Selects the last spectrum in the given group so the newest entry is visible; null or empty
    * panes are left as they are.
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
    * Expects createView to have built at most one panel per compared spectrum, in groups of
    * getSubTabs(), in list order; entries without a panel get no label. Entry i goes to tab
    * i / subTabs, panel i % subTabs. For example, with subTabs
    * 10, entry 25 lands in tab 2, panel 5. The label goes SOUTH, below the spectrum that
    * addSpectraView put in CENTER.
    */
   private void addConformityLabel(float[] conformity) {
	   int subTabCount = Properties.getSubTabs();
	   int size = conformity.length;
	   if (size > 0 && compSpecTabbedPane.getTabCount() > 0) {
		   Container cont = (Container) compSpecTabbedPane.getComponentAt(0);
		   // The loop stops at the shorter of the distance array and the outer tabs, because the
		   // distances cover only the pairs both input sets have.
		   for (int i = 0; i < size && i / subTabCount < compSpecTabbedPane.getTabCount(); i++) {
			   if ((i % subTabCount) == 0)
				   cont = (Container) compSpecTabbedPane.getComponentAt(i / subTabCount);
			   // In parallel view the spectrum panels are children of the grid panel inside the
			   // scroll pane; otherwise they are the sub-tabs themselves.
			   Container panels = (cont instanceof JScrollPane) ? (Container) ((JScrollPane) cont).getViewport().getView() : cont;
			   // Stops at the first entry that has no panel, for example when spectra display is
			   // off or the compared list is shorter than the distance array.
			   if (i % subTabCount >= panels.getComponentCount())
				   break;
			   JPanel subPanel;
			   if (cont instanceof JScrollPane)
				   subPanel = (JPanel) (((JPanel) (((JScrollPane) cont).getViewport().getView())).getComponent(i % subTabCount));
			   else
				   subPanel = (JPanel) (cont.getComponent(i % subTabCount));
			   subPanel.add(new JLabel("Distance: " + NumberFormatManager.nfStandard.format(conformity[i])), BorderLayout.SOUTH);
		   }
	   }
   }

   /**
    * Replaces any previous 2D panel, so the 2D tab always holds at most one Spectra2DPanel built
    * from the current compared list.
    */
   private void add2DView() {
	   compSpec2DPanel.removeAll();
	   compSpec2DPanel.add(new Spectra2DPanel(comparedSpectraList), BorderLayout.CENTER);
   }

   /**
    * Builds one white panel with the title NORTH and the spectrum CENTER, leaving SOUTH free for a
    * distance label. The container must match the current mode: a scroll pane around a grid panel
    * in parallel view, a JTabbedPane otherwise.
    */
   private void addSpectraView(Container cont, String tabLabel, String titel, PeakTableModel ptm) {
	   JPanel panel = new JPanel(new BorderLayout());
	   panel.add(new JLabel(titel, SwingConstants.LEFT), BorderLayout.NORTH);
	   panel.add(new SpectrumPanel(ptm), BorderLayout.CENTER);
	   panel.setBackground(Color.white);
	   if (subTabsParallelView)
		   ((JPanel) ((JScrollPane) cont).getViewport().getView()).add(panel);
	   else
		   ((JTabbedPane) cont).addTab(tabLabel, panel);
   }

   /**
    * Runs four steps shown on a progress frame: rebuild the set-2 view, compare set 1 against set
    * 2, rebuild the compared view, and rebuild the 2D view.
    */
   public void comparison() {
	   ProgressFrame pI = new ProgressFrame(this, "comparison");
	   pI.setFirstMaximum(4);
	   pI.setFirstValue(0);

	   // Cleared here as well because createView leaves a pane unchanged when its list is null.
	   spec2TabbedPane.removeAll();
	   createView(spectraList2, spec2TabbedPane);
	   pI.setFirstValue(1);
	   try {
		   // The compared list is refilled in place, so the reference that createView checks for
		   // distance labels stays the same object.
		   comparedSpectraList.setElements(SpectraManager.getSpectraList().compare(spectraList2));
		   pI.setFirstValue(2);
		   compSpecTabbedPane.removeAll();
		   createView(comparedSpectraList, compSpecTabbedPane);
		   pI.setFirstValue(3);
		   add2DView();
		   pI.setFirstValue(4);
	   }
	   catch (OutOfMemoryError e) {
		   JOptionPane.showMessageDialog(null, "Could not compare spectra\n" + e.toString(), "ERROR: OutOfMemoryError", JOptionPane.ERROR_MESSAGE);
	   }
	   pI.dispose();
   }

   /**
    * Pairs spectra by index, not by title. With 3 spectra in set 1 and 5 in set 2, only pairs 0 to
    * 2 are scored and the array has length 3. Each entry is the set-1 spectrum's m/z distance to
    * its set-2 partner.
    */
   private float[] calculateConformity(SpectraList peakLists1, SpectraList peakLists2, SpectraList peakListsC) {
	   int p1Size = peakLists1.size();
	   int p2Size = peakLists2.size();
	   int minListSize = Math.min(p1Size, p2Size);
	   float[] conf = new float[minListSize];

	   float massChargeTolerance = 0;
	   massChargeTolerance = Properties.getGlobalMassChargeTolerance();

	   float missingPeakPenalty = Properties.getMissingPeakPenalty();

	   // When a wrong parent mass is allowed, it costs the same as a missing peak; otherwise its
	   // penalty is 0.
	   float wrongParentMassPenalty = 0;
	   if (Properties.isAllowWrongParentMass()) {
		   wrongParentMassPenalty = Properties.getMissingPeakPenalty();
	   }

	   for (int i = 0; i < minListSize; i++) {
		   PeakTableModel St = peakLists1.get(i);
		   PeakTableModel Sm = peakLists2.get(i);
		   float distance = St.calculateDistanceMZ(Sm, massChargeTolerance, missingPeakPenalty, wrongParentMassPenalty);
		   conf[i] = distance;
	   }
	   return conf;
   }

   /**
    * Returns the live list, not a copy, so callers see later loads and clears.
    */
   public SpectraList getPeakLists2() {
	   return spectraList2;
   }

   /**
    * These values are the ones last read from Properties by createView, not the current settings.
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
    * Saves the spectrum currently shown in the compared pane, falling back to the first tab and
    * the first sub-tab when nothing is selected.
    */
   private void saveDisplayedComparedSpectrumImage() {
	   if (compSpecTabbedPane.getTabCount() > 0) {
		   Container compFirst = (Container) compSpecTabbedPane.getSelectedComponent();
		   if (compFirst == null) {
			   compFirst = (JTabbedPane) compSpecTabbedPane.getComponentAt(0);
		   }
		   Component compSecond;
		   if (compFirst instanceof JTabbedPane) {
			   compSecond = ((JTabbedPane) compFirst).getSelectedComponent();
			   if (compSecond == null) {
				   compSecond = compFirst.getComponent(0);
			   }
		   }
		   else
			   compSecond = compFirst.getComponent(0);

		   Tools.saveImage(this, Tools.getImage(compSecond), ownLogger);
	   }
   }

   /**
    * Collects one image per spectrum panel across all outer tabs and hands the whole list to Tools
    * in one call.
    */
   private void saveAllComparedSpectrumImages() {
	   int spectrumTabCount = compSpecTabbedPane.getTabCount();
	   ArrayList<BufferedImage> images = new ArrayList<BufferedImage>();

	   if (spectrumTabCount > 0) {
		   for (int i = 0; i < spectrumTabCount; i++) {

			   Container firstContainer;

			   // Relies on the mode recorded by the latest createView call, which must match how
			   // the compared pane was built.
			   if (subTabsParallelView)
				   firstContainer = (JPanel) ((JScrollPane) compSpecTabbedPane.getComponentAt(i)).getViewport().getView();
			   else
				   firstContainer = (Container) compSpecTabbedPane.getComponentAt(i);

			   int firstCount = firstContainer.getComponentCount();

			   for (int j = 0; j < firstCount; j++) {
				   try {
					   images.add(Tools.getImage(firstContainer.getComponent(j)));
				   }
				   catch (OutOfMemoryError e) {
					   JOptionPane.showMessageDialog(null, "Could not save all spectra images\n" + e.toString(), "ERROR: OutOfMemoryError", JOptionPane.ERROR_MESSAGE);
				   }
			   }
		   }
	   }
	   // Called even when there are no tabs, in which case Tools receives an empty list.
	   Tools.saveImages(this, images, ownLogger);
   }

   /**
    * Lets other code redraw the existing 2D panel from the current compared list without replacing
    * the panel; it does nothing before add2DView has run.
    */
   public void rebuild2dSpectra() {
	   if (compSpec2DPanel != null && compSpec2DPanel.getComponentCount() > 0) {
		   Component comp = compSpec2DPanel.getComponent(0);
		   if (comp != null)
			   ((Spectra2DPanel) comp).rebuild2dSpectra(comparedSpectraList);
	   }
   }

}
