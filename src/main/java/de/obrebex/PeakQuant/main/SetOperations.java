/*
 * Starts the set operations window and adds an About menu whose dialog shows module text and a
 * version string. main queues the frame's creation on the Swing event thread, stores the frame in
 * a static field, adds the menu, shows the frame and then loads its icon. The icon comes from a
 * local file, then from a URL, and is left unset if both loads fail. The About action reads the
 * same static frame as the dialog's owner.
 */
package de.obrebex.PeakQuant.main;

import de.obrebex.PeakQuant.gui.AboutDialog;
import de.obrebex.PeakQuant.gui.SetOperationsFrame;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 *
 * wrapper main class for the Set Operations.
 * 
 */
public class SetOperations extends JFrame {

    /**
     * The version text slices these keyword strings at fixed offsets, so their layout must stay as
     * it is.
     */
    private static final String svnRevision = "$Revision: 58 $";
    private static final String svnDate = "$Date: 2013-03-12 21:47:11 +0100 (Di, 12 Mrz 2013) $";
    /**
     * version text that describes version information to display in About box
     * includes svnRevision number.
     */
    private static final String VERSION_TEXT = "2.1." + svnRevision.substring(11, svnRevision.length() - 2) + " (" + svnDate.substring(svnDate.length() - 11, svnDate.length() - 3) + ")";
    /**
     * Set inside the queued Runnable and read by the About action, which can only fire once the
     * frame exists.
     */
    private static SetOperationsFrame sof;

    private void initComponents() {
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(final String args[]) {
        // Frame creation runs later on the event dispatch thread, not in the main thread.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                sof = new SetOperationsFrame();
                // Calling addAboutMenu requires the frame to have a menu bar already.
                addAboutMenu(sof);
                sof.setVisible(true);
                try {
                    // The relative path resolves against the working directory; only an
                    // IOException leads on to the URL attempt.
                    sof.setIconImage(ImageIO.read(new File("PeakQuant_logo_32x32.gif")));
                } catch (IOException e) {
                    System.out.println("SetOperations mainframe: io error during load of icon image (local)! Trying URL...");
                    try {
                        sof.setIconImage(ImageIO.read(
                                new URL(
                                "http://www.proteomics-lab.example/images/PeakQuant_logo_32x32.gif")));
                    } catch (IOException e2) {
                        System.out.println("SetOperations mainframe: io error during load of icon image (local and URL)! Ignoring...");
                    }
                }

            }
        });
    }

    /**
     * adds an about menu to the frame.
     * @param frame
     */
    private static void addAboutMenu(JFrame frame) {
        // A frame without a menu bar would make mb null here and fail at mb.add.
        JMenuBar mb = frame.getJMenuBar();
        JMenu aboutMenu = new JMenu();
        JMenuItem aboutMenuItem = new JMenuItem();

        //Order for About menu
        aboutMenu.setText("About");
        aboutMenuItem.setText("About...");
        aboutMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        aboutMenu.add(aboutMenuItem);
        mb.add(aboutMenu);
    }

    /**
     * creates a dialog that displays some module specific messages.
     * @param evt the event to show AboutDialog for
     */
    private static void aboutMenuItemActionPerformed(ActionEvent evt) {
        // The frame stored by main is the owner of the dialog.
        new AboutDialog(sof, "module: SetOperations\neasy protein list comparison for the HUPO Brain Proteome Project\n", VERSION_TEXT);
    }
}
