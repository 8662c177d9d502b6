package de.obrebex.PeakQuant.main;

import de.obrebex.PeakQuant.gui.AboutDialog;
import de.obrebex.PeakQuant.gui.SetOperationsFrame;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * 
 * 
 * This class is not really a main class, but its only purpose is to start a 
 * SetOperationsFrame and add an About menu to it.
 * See {@link SetOperationsFrame} for more details.
 * 
 */
public class SetOperations extends javax.swing.JFrame {
    
		// SVN keywords
		private static final String svnRevision = "$Revision: 34 $";
		/**
		 * Both keyword strings are cut at fixed character offsets for VERSION_TEXT, so their exact
		 * layout must be kept. For example, the revision substring from index 11 to length minus 2
		 * yields "34".
		 */
		private static final String svnDate     = "$Date: 2011-11-16 14:54:13 +0100 (Mi, 16 Nov 2011) $";
		
		// version from the revision number and the month and year of the date
		private static final String VERSION_TEXT = "2.1." + svnRevision.substring(11, svnRevision.length()-2) + " (" + svnDate.substring(svnDate.length()-11, svnDate.length() - 3) + ")";

		/**
		 * Static so the About action, which runs in a static context, can use the frame as the
		 * dialog's owner.
		 */
		private static SetOperationsFrame sof;
	
    /** Initializes the Frame */
    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        pack();
    }

    public static void main(String args[]) {
       
    	// Swing components are created and shown on the event dispatch thread.
    	java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
            	sof = new SetOperationsFrame();
            	
            	addAboutMenu(sof);
            	
                // Shown only after the About menu is added, so the menu bar is complete when first
                // displayed.
                sof.setVisible(true);
            }
        });
    }
    
    /**
     * Adds an About menu to the menu bar of the given frame.
     * @param frame the frame whose menu bar gets the About menu
     */
    private static void addAboutMenu(JFrame frame) {
    	JMenuBar mb = frame.getJMenuBar();
        JMenu aboutMenu = new JMenu();
        JMenuItem aboutMenuItem = new JMenuItem();
        
        aboutMenu.setText("About");
        aboutMenuItem.setText("About...");
        
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	aboutMenuItemActionPerformed(evt);
            }
        });
        
        aboutMenu.add(aboutMenuItem);
        
        // The frame must already have a menu bar; a null one throws here.
        mb.add(aboutMenu);
    }
    
    private static void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                         
    	new AboutDialog(sof, 
    			"module: SetOperations\neasy protein list comparison for the HUPO Brain Proteome Project\n", 
    			VERSION_TEXT);
    }
    
}
