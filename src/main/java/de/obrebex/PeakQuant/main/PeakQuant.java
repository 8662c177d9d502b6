/*
 * Builds the application's main window, admits or exits the session, and then launches the
 * analysis windows. The constructor runs these steps in order: it lays out the desktop, toolbar
 * and menus, registers known host and MAC addresses with UserManager, and gathers the machine's
 * own addresses. It then checks those addresses and, if needed, a password, and tests the clock
 * against a cutoff. Only when both checks pass does it load the configuration and set up the
 * clipboard and number-format managers; otherwise it exits. Toolbar buttons open internal frames
 * on the desktop through the project's SwingWorker, and menu items create or reuse stand-alone
 * tool windows. All of these share the static SpectraManager, Properties and DataFileManager state
 * and write progress to statusTextArea.
 */
package de.obrebex.PeakQuant.main;

import de.obrebex.PeakQuant.data.BrowserControl;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.SpectraList;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.gui.AboutDialog;
import de.obrebex.PeakQuant.gui.AminoAcidJFrame;
import de.obrebex.PeakQuant.gui.ColorScaleJFrame;
import de.obrebex.PeakQuant.gui.CompareSpectraInternalFrame;
import de.obrebex.PeakQuant.gui.ContaminantsJFrame;
import de.obrebex.PeakQuant.gui.DBSearchFrame;
import de.obrebex.PeakQuant.gui.DataInternalFrame;
import de.obrebex.PeakQuant.gui.DecoyDatabaseFrame;
import de.obrebex.PeakQuant.gui.DigestInternalFrame;
import de.obrebex.PeakQuant.gui.EnzymeJFrame;
import de.obrebex.PeakQuant.gui.EvalInternalFrame;
import de.obrebex.PeakQuant.gui.ExchangeJFrame;
import de.obrebex.PeakQuant.gui.FindMassesInternalFrame;
import de.obrebex.PeakQuant.gui.FindPairsInternalFrame;
import de.obrebex.PeakQuant.gui.FragmentInternalFrame;
import de.obrebex.PeakQuant.gui.IsotopeInternalFrame;
import de.obrebex.PeakQuant.gui.ModificationsJFrame;
import de.obrebex.PeakQuant.gui.N15ShiftCalculationFrame;
import de.obrebex.PeakQuant.gui.PropertiesJFrame;
import de.obrebex.PeakQuant.gui.ProteinAssemblyFrame;
import de.obrebex.PeakQuant.gui.QuantExperiAnaFrame;
import de.obrebex.PeakQuant.gui.RetrieveSequencesFrame;
import de.obrebex.PeakQuant.gui.SetOperationsFrame;
import de.obrebex.PeakQuant.gui.Spectra2dInternalFrame;
import de.obrebex.PeakQuant.gui.SummationSpectrumInternalFrame;
import de.obrebex.PeakQuant.gui.SwingWorker;
import de.obrebex.PeakQuant.manager.ClipboardManager;
import de.obrebex.PeakQuant.manager.ContaminantsManager;
import de.obrebex.PeakQuant.manager.DataFileManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;
import de.obrebex.PeakQuant.manager.UserManager;
import de.obrebex.sda.StatDigeAnaFrame;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Main window and starting point of the application.
 */
public class PeakQuant extends JFrame implements InternalFrameListener,
		ClipboardOwner {
	/**
	 * Class-wide log4j logger; it is wrapped by ownLogger so that messages also show up in the
	 * status text area.
	 */
	private static Logger logger = Logger.getLogger(PeakQuant.class);

	/**
	 * Sends each message both to statusTextArea and to the log4j logger. It is created in the
	 * constructor right after initComponents, because the text area only exists after that call,
	 * and every handler that logs depends on it.
	 */
	private PeakQuant_GUI_logger ownLogger;

	private static final String svnRevision = "$Revision: 59 $";

	private static final String svnDate = "$Date: 2013-03-12 21:47:43 +0100 (Di, 12 Mrz 2013) $";
	
	/**
	 * The revision number is cut out of the keyword string by skipping its 11-character prefix and
	 * dropping the trailing space and dollar sign, so "$Revision: 59 $" yields "59". The part in
	 * parentheses is the eight characters that end three characters before the end of svnDate.
	 */
	private static final String VERSION_TEXT = "1.5."+svnRevision.substring(11, svnRevision.length()-2)+" ("+
	svnDate.substring(svnDate.length()-11, svnDate.length()-3)+")";

	
	/**
	 * Public instance kept for other classes; the methods in this class read and write settings
	 * through static Properties calls instead.
	 */
	public de.obrebex.PeakQuant.data.Properties properties = new de.obrebex.PeakQuant.data.Properties();

	/**
	 * Holds the most recent frame of each kind. The create methods replace it with a new frame on
	 * every click. It is null until first opened, and internalFrameClosed resets only the data,
	 * summation, 2D and compare references.
	 */
	private DataInternalFrame dataFrame = null;

	private SummationSpectrumInternalFrame summationFrame = null;

	private Spectra2dInternalFrame spectra2dFrame = null;

	private CompareSpectraInternalFrame compSpecFrame = null;

	private DigestInternalFrame digestFrame = null;

	private IsotopeInternalFrame isotopeFrame = null;

	private EvalInternalFrame evalFrame = null;

	private FragmentInternalFrame fragmentFrame = null;

	private FindPairsInternalFrame findPairsFrame = null;

	private FindMassesInternalFrame findMassesFrame = null;

	private QuantExperiAnaFrame quantExperiAna = null;

	private StatDigeAnaFrame statDigeAnaFrame = null;
	
	/**
	 * Stand-alone settings and tool windows, created on first use and kept afterwards, so a window
	 * reopens with the state it had when it was hidden.
	 */
	private PropertiesJFrame propertiesFrame = null;

	private ContaminantsJFrame contaminantsFrame = null;

	private EnzymeJFrame enzymeFrame = null;
	
	private AminoAcidJFrame aminoAcidFrame = null;
	
	private ModificationsJFrame modificationsFrame = null;

	private ColorScaleJFrame colorScaleFrame = null;
	
	private N15ShiftCalculationFrame n15ShiftCalculationFrame = null;
	
	private DecoyDatabaseFrame decoyDatabaseFrame = null;
	
	private ExchangeJFrame exchangeFrame = null;
	
	private SetOperationsFrame intersectionsFrame = null;
	
	private DBSearchFrame dbSearchFrame = null;
	
	private RetrieveSequencesFrame retrieveSequencesJFrame = null;
	
	private ProteinAssemblyFrame peptideAssemblyFrame = null;

	private final boolean LOCALTEST = false;
	private String versionType = " - Network Version";
	
	/**
	 * Cutoff instant for the constructor's run check; GregorianCalendar counts the month argument
	 * from zero.
	 */
	private GregorianCalendar endCal = new GregorianCalendar(2020, 8, 30);
	
	/**
	 * Base location used when the local icon or config directory cannot be loaded.
	 */
	private String URL_base = "http://www.lab-portal.example/images/PeakQuant_files";

	/** Creates new form PeakQuant */
	public PeakQuant() {
		// Order matters: initComponents creates statusTextArea, which ownLogger and every internal
		// frame need. setSize then overrides the size that pack chose inside initComponents.
		initComponents();
		setSize(1024, 768);
		ownLogger = new PeakQuant_GUI_logger(statusTextArea, logger);
		
		try {
            String hostAdressNew = ""; 
            // isAddressAccepted starts true and is read by the password block, the request dialog
            // and the final run check below.
            boolean isAddressAccepted = true;
            boolean isExternalAccess = true;

			versionType = " - Network Version";

			// Registers addresses that may log in with a password, keyed by IP text;
			// UserManager.checkPassword looks these keys up later.
			UserManager.addUser("203.0.113.13", "<PASSWORD_1>");
			UserManager.addUser("203.0.113.31", "<PASSWORD_2>");
			UserManager.addUser("203.0.113.72", "<PASSWORD_3>");
			UserManager.addUser("203.0.113.34", "<PASSWORD_4>");
			UserManager.addUser("203.0.113.103", "<PASSWORD_5>");
			UserManager.addUser("203.0.113.171", "<PASSWORD_6>");
			UserManager.addUser("10.61.0.65", "<PASSWORD_7>");
			UserManager.addUser("203.0.113.197", "<PASSWORD_8>");
			UserManager.addUser("203.0.113.38", "<PASSWORD_9>");
			UserManager.addUser("203.0.113.149", "<PASSWORD_10>");
			UserManager.addUser("203.0.113.93", "<PASSWORD_11>");
			UserManager.addUser("203.0.113.25", "<PASSWORD_12>");
			UserManager.addUser("203.0.113.89", "<PASSWORD_13>");
			UserManager.addUser("192.168.4.21", "<PASSWORD_13>");
			UserManager.addUser("203.0.113.24", "<PASSWORD_14>");

			// MAC keys are upper-cased so they match the upper-cased address passed to
			// checkPassword during the password loop.
			UserManager.addUser("00-00-5E-00-53-01".toUpperCase(),
					"<PASSWORD_14>");
			UserManager.addUser("00-00-5E-00-53-02".toUpperCase(),
					"<PASSWORD_13>");
			UserManager.addUser("00-00-5E-00-53-03".toUpperCase(),
					"<PASSWORD_13>");
			UserManager.addUser("00-00-5E-00-53-04".toUpperCase(),
					"<PASSWORD_15>");
			UserManager.addUser("00-00-5E-00-53-01".toUpperCase(),
					"<PASSWORD_16>");

			UserManager.addUser("172.17.107.164", "<PASSWORD_17>");
			UserManager.addUser("00-00-5E-00-53-05".toUpperCase(),
					"<PASSWORD_17>");
			UserManager.addUser("00-00-5E-00-53-06".toUpperCase(),
					"<PASSWORD_17>");

			UserManager.addUser("00-00-5E-00-53-07".toUpperCase(), "<PASSWORD_18>");
			UserManager.addUser("00-00-5E-00-53-08".toUpperCase(), "<PASSWORD_18>");
			UserManager.addUser("00-00-5E-00-53-09".toUpperCase(), "<PASSWORD_18>");

			UserManager.addUser("203.0.113.153", "<PASSWORD_19>");
			UserManager.addUser("00-00-5e-00-53-0a".toUpperCase(), "<PASSWORD_19>");
			
			UserManager.addUser("203.0.113.16".toUpperCase(), "<PASSWORD_20>");
			

			// The Java version decides how MAC addresses are gathered for the access check.
			String javaversion = System.getProperty("java.version");

			// fill the hostAddressList with host adresses and mac adresses, if
			// java version is 1.6
			ArrayList<String> hostAddressList = UserManager.getHostAdresses();
			// On a 1.6 runtime, UserManager.getMacAdresses supplies MAC addresses, which are
			// appended to the host addresses.
			if (javaversion.startsWith("1.6")) {
				hostAddressList.addAll(UserManager.getMacAdresses());
			} 
			// other java versions: mac address only read on Windows
			else {
				// On any other runtime, a MAC address is read only on Windows, through
				// getMacAddresses_JavaOld. On other systems the string stays empty but is still
				// added to the list.
				try {
					String macAddress = "";
					String osSystem = System.getProperty("os.name");
					osSystem = osSystem.toUpperCase();

					if (osSystem.startsWith("WINDOWS")){
						macAddress = UserManager.getMacAddresses_JavaOld();
					}
					
					hostAddressList.add(macAddress);

				} catch (IOException ex) {
					ex.getStackTrace();
				}
			}

			// verify the host address against the local address ranges
			int addressNumber = hostAddressList.size();
			// j is declared outside the loop because the password loop below reuses it to walk the
			// same address list.
			int j;
			for (j = 0; j < addressNumber; j++) {
				// Each address is tested as text: compareTo orders strings character by character,
				// so these are text ranges, not numeric ones. For example, a last part of "2"
				// sorts above "129" because '2' > '1'. The contains tests match fixed prefixes
				// anywhere in the string.
				if (hostAddressList.get(j).compareTo("203.0.113.129") >= 0
						&& hostAddressList.get(j).compareTo("203.0.113.255") <= 0
						|| hostAddressList.get(j).compareTo("203.0.113.001") >= 0
						&& hostAddressList.get(j).compareTo("203.0.113.254") <= 0
						|| hostAddressList.get(j).contains("203.0.113.")
						|| hostAddressList.get(j).contains("192.168.88.")
						) {
					// The first matching address shows a notice, marks the session as accepted and
					// local, and ends the search.
					JOptionPane.showMessageDialog(this,
							"Lab Portal - IP recognized");
					isAddressAccepted = true;
					isExternalAccess = false;
					break;
				}
			}

			// if user is not from the local network, request a password
			if (!isAddressAccepted) {

				// If no address was accepted, the user gets up to three password prompts. Once one
				// succeeds, the remaining iterations skip the prompt because of the check inside
				// the loop.
				for(int i=0; i<3; i++){
					String password ="";
					
					// ask again as long as the user wasn't accepted
					if(!isAddressAccepted){
						// A cancelled or closed prompt returns an empty string. The prompt lists
						// every collected address so the user can quote them.
						password = getPassword(hostAddressList.toString());
						// check the new password
						for (j = 0; j < addressNumber; j++) {
							// test user
							if (UserManager.checkPassword(hostAddressList.get(j)
									.toUpperCase(), password)) {
								// Reached when UserManager accepts the password for one of the
								// collected addresses; the session is marked as external access.
								JOptionPane.showMessageDialog(this,
										"Access for external users");
								isAddressAccepted = true;
								isExternalAccess = true;
								break;
							}
							else if (hostAddressList.get(j).compareTo("203.0.113.128") >= 0
									&& hostAddressList.get(j).compareTo("203.0.113.255") <= 0
									&& password.equals("<PASSWORD_21>")) {
								// Second rule: an address inside a fixed text range, combined with
								// one shared password, also admits the user.
								isAddressAccepted = true;
								isExternalAccess = true;
								break;
							}
							else if (hostAddressList.get(j).contains("203.0.113.")
									|| hostAddressList.get(j).contains("203.0.113.")
									|| hostAddressList.get(j).contains("203.0.113.")
									|| hostAddressList.get(j).contains("203.0.113.")
									) {
								// Third rule: an address containing one of the fixed prefixes is
								// admitted by a different shared password.
								if (password.equals("<PASSWORD_15>")) {
									isAddressAccepted = true;
									isExternalAccess = true;
									break;
								}
							}
						}
					}
				}
			}

			// After all prompts have failed, the user is offered a prefilled mail requesting a new
			// password.
			if (!isAddressAccepted) {

				int option = JOptionPane
						.showConfirmDialog(this,
								"Your password could not be verified!\n\nWould you like to request a new one?",
								"Wrong Password", JOptionPane.YES_NO_OPTION);

				if (option == JOptionPane.YES_OPTION) {

					StringBuilder sb = new StringBuilder();

					for (int i = 0; i < addressNumber; i++) {
						// "%20" is a URL-encoded space, so each collected address is appended to
						// the mailto body as a separate word.
						sb.append("%20" + hostAddressList.get(i));
					}

					// open mail client with new message
					String mail = "mailto:peakquant-support@lab-portal.example?subject=New%20Password%20for%20PeakQuant"
							+ "&body=Please%20send%20me%20a%20new%20password%20for%20the%20PeakQuant%20software%20suite.%20"
							+ "The%20IP%20address%20from%20which%20I%20will%20access%20PeakQuant%20is%20" +
							sb.toString();

					// Hands the mailto link to BrowserControl, which opens it with the desktop's
					// registered handler.
					BrowserControl.displayURL(mail);

				}
			}

			// The session continues only if the current time is before endCal and an address or
			// password was accepted; any other case ends the JVM with status 1.
			if (System.currentTimeMillis() < endCal
					.getTimeInMillis() && isAddressAccepted) {

				ownLogger.logger_info("Welcome "
						+ InetAddress.getLocalHost().getHostName() + ".");
				ownLogger.logger_info("You may proceed...");
				// initDefaults runs only on this path, so configuration files and managers are
				// loaded only for an accepted session.
				initDefaults();
				
			} else {
				System.exit(1);
			}
        } catch (UnknownHostException e) {
            // If the local host name cannot be resolved for the welcome message, the error is
            // logged and shown. initDefaults is never reached, but the window is still built.
            ownLogger.logger_error("UnknownHostException: " + e.toString());
            JOptionPane.showMessageDialog(null, e.toString(), "ERROR: UnknownHostException", JOptionPane.ERROR_MESSAGE);
        }
		
        try {
        	// The icon is loaded from the working directory first and then from URL_base; if both
        	// fail, the message is printed and the default icon stays.
        	setIconImage(ImageIO.read(new File("PeakQuant_logo_32x32.gif")));
        } catch (IOException e) {
        	System.out.println("PeakQuant mainframe: io error during load of icon image (local)! Trying URL...");
        	try {
        		setIconImage(ImageIO.read(new URL(URL_base + "/" + "PeakQuant_logo_32x32.gif")));
        	} catch (IOException e2) {
        		System.out.println("PeakQuant mainframe: io error during load of icon image (local and URL)! Ignoring...");
        	}
        }
        
		
	}

	/**
	 * Shows a modal OK/Cancel dialog containing a password field. It returns the typed text only
	 * when OK is pressed, and an empty string otherwise.
	 */
	private String getPassword() {
		// create some kind of a form
		String pw = "";
		final JPasswordField pf = new JPasswordField();

		final Object[] message = { "Please enter your password", pf };
		if (JOptionPane.showOptionDialog(this, message, "Login",
				JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.OK_OPTION) {
			pw = String.valueOf(pf.getPassword());
		}

		return pw;
	}
	
	  /**
	   * Same as getPassword(), but the prompt also shows the given address list, so the user sees
	   * which local IPs and MAC addresses are checked.
	   */
	  private String getPassword(String local_IP_string){
		    //create some kind of a form
		    String pw = "";
		    final JPasswordField pf = new JPasswordField();

		    final Object[] message = {"Please enter your password (local IPs/Mac address: " + local_IP_string + ")", pf};  

		    if(JOptionPane.showOptionDialog(this, message, "Login",
                    JOptionPane.OK_CANCEL_OPTION,
				    JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.OK_OPTION){
		      pw=String.valueOf(pf.getPassword());
		    }
		    	    
		    return pw;
		  }

	/**
	 * Returns a two-element array of name and password. When the dialog is cancelled, both
	 * elements remain null rather than empty.
	 */
	private String[] getNameAndPassword() {
		// create some kind of a form
		String name = "";
		String pw = "";
		String[] result = new String[2];

		final JTextField nf = new JTextField();
		final JPasswordField pf = new JPasswordField();
		final Object[] message = { "Please enter your username", nf,
				"Please enter your password", pf };

		if (JOptionPane.showOptionDialog(this, message, "Login",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.OK_OPTION) {
			result[0] = String.valueOf(nf.getText());
			result[1] = String.valueOf(pf.getPassword());
		}

		return result;
	}

	


	/**
	 * Disables every toolbar button and tool menu item except Data, FindPairs and the general
	 * configuration entries. It then creates or resets the properties window and tells it to hide
	 * the same features.
	 */
	private void hideNonFindPairsFunctions() {
		sumSpecButton.setEnabled(false);
		spectra2dButton.setEnabled(false);
		compSpecButton.setEnabled(false);
		quantExperiAnaButton.setEnabled(false);
		digestButton.setEnabled(false);
		isotopeButton.setEnabled(false);
		fragmentButton.setEnabled(false);
		findMassesButton.setEnabled(false);
		evalButton.setEnabled(false);
		statDigeAnaButton.setEnabled(false);

		contaminationsMenuItem.setEnabled(false);
		colorScaleMenuItem.setEnabled(false);
		n15CalcMenuItem.setEnabled(false);
		aaExchangeMenuItem.setEnabled(false);
		decoyDatabaseMenuItem.setEnabled(false);
		dbSearchMenuItem.setEnabled(false);
		proteinAssemblyMenuItem.setEnabled(false);
		receiveSequencesMenuItem.setEnabled(false);

		if (propertiesFrame == null) {
			propertiesFrame = new PropertiesJFrame(this);
			propertiesFrame.setSize(960, 800);
		} else {
			propertiesFrame.resetValues();
		}
		propertiesFrame.hideNonFindPairsFunctions();
	}

	private void initDefaults() {
	
		try {
			// Loads configuration from the local config directory. An IllegalStateException from
			// the local attempt switches to loading the same files from URL_base.
			Tools.loadAllConfigFilesFromLocalFS("config", ownLogger);
		} catch (IllegalStateException ise) {
			Tools.loadAllConfigFilesFromURL(URL_base + "/" + "config", ownLogger);
		}
		
		// Passes this window, which implements ClipboardOwner, to the clipboard manager.
		ClipboardManager.init(this);
		NumberFormatManager.init();
	}

	/**
	 * Sets the properties.
	 * 
	 * @param applyFilter
	 *            passed on to the spectra filters
	 */
	public void setProperties(final int applyFilter) {
		// The worker re-filters the loaded spectra with the applyFilter value, but only when
		// immediate filtering is enabled in Properties.
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				if (Properties.isImmediatelyFilter()) {
					SpectraManager.applyFilters(applyFilter,
							ownLogger);
					// When a compare window exists, its second spectra list is filtered the same
					// way and the comparison is recomputed, so both sides use identical filters.
					if (compSpecFrame != null) {
						SpectraList peakLists2 = compSpecFrame
								.getPeakLists2();
						SpectraManager.applyFilters(
								applyFilter, peakLists2,
								ownLogger);
						compSpecFrame.comparison();
					}
				}
				return new Object();
			}

			// Re-enables the properties window's Apply and OK buttons once filtering ends. This
			// dereferences propertiesFrame, so the method expects that window to exist.
			public void finished() {
				propertiesFrame.applyButton.setEnabled(true);
				propertiesFrame.okButton.setEnabled(true);
			}
		};
		worker.start();

		// The display refresh below runs right after the worker starts and does not wait for
		// filtering to finish.
		if (Properties.isDisplayPropertiesChanged()) {
			JInternalFrame[] frames = desktopPane.getAllFrames();
			int number = frames.length;
			for (int i = 0; i < number; i++) {
				frames[i].repaint();
				if (frames[i] instanceof DataInternalFrame) {
					DataInternalFrame dataFrame = (DataInternalFrame) frames[i];
					// A data frame rebuilds its views only when its sub-tab count, parallel-view
					// flag or column count differs from Properties; otherwise a repaint is enough.
					if ((dataFrame.getSubTabs() != Properties.getSubTabs())
							|| (dataFrame.isSubTabsParallelView() != Properties
									.isSubTabsParallelView())
							|| (dataFrame.getSubTabsColumns() != Properties
									.getSubTabsColumns())) {
						dataFrame.createViews();
					}
				} else if (frames[i] instanceof CompareSpectraInternalFrame) {
					// The compare frame always rebuilds its 2D spectra, and it recreates its views
					// only when the sub-tab layout changed. It acts through the stored
					// compSpecFrame field, not through frames[i].
					compSpecFrame.rebuild2dSpectra();
					if ((compSpecFrame.getSubTabs() != Properties
							.getSubTabs())
							|| (compSpecFrame.isSubTabsParallelView() != Properties
									.isSubTabsParallelView())
							|| (compSpecFrame.getSubTabsColumns() != Properties
									.getSubTabsColumns())) {
						compSpecFrame.createViews();
					}
				} else if (frames[i] instanceof Spectra2dInternalFrame) {
					spectra2dFrame.rebuild2dSpectra();
				} else if (frames[i] instanceof FindPairsInternalFrame) {
					if ((findPairsFrame.getSubTabs() != Properties
							.getSubTabs())
							|| (findPairsFrame.isSubTabsParallelView() != Properties
									.isSubTabsParallelView())
							|| (findPairsFrame.getSubTabsColumns() != Properties
									.getSubTabsColumns())) {
						findPairsFrame.createViews();
					}
				} else if (frames[i] instanceof FindMassesInternalFrame) {
					if ((findMassesFrame.getSubTabs() != Properties
							.getSubTabs())
							|| (findMassesFrame.isSubTabsParallelView() != Properties
									.isSubTabsParallelView())
							|| (findMassesFrame.getSubTabsColumns() != Properties
									.getSubTabsColumns())) {
						findMassesFrame.createViews();
					}
				} else if (frames[i] instanceof EvalInternalFrame) {
					if ((evalFrame.getSubTabs() != Properties.getSubTabs())
							|| (evalFrame.isSubTabsParallelView() != Properties
									.isSubTabsParallelView())
							|| (evalFrame.getSubTabsColumns() != Properties
									.getSubTabsColumns())) {
						evalFrame.createViews();
					}
				}
			}
			// Properties.getLookAndFeel is an index into the list of installed look-and-feels. For
			// example, index 1 selects the second installed entry.
			UIManager.LookAndFeelInfo[] uiInfo = UIManager
					.getInstalledLookAndFeels();
			String actLuF = UIManager.getLookAndFeel().getName();
			try {
				UIManager.setLookAndFeel(uiInfo[Properties.getLookAndFeel()]
						.getClassName());
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Could not switch Look&Feel to\n" + 
						uiInfo[Properties.getLookAndFeel()].getClassName() + '\n' + e.toString(),
						"ERROR: Exception", JOptionPane.ERROR_MESSAGE);
			}
			String newLuF = uiInfo[Properties.getLookAndFeel()].getName();
			// The component trees are refreshed only when the look-and-feel name actually changed,
			// covering this window and each tool window created so far.
			if (!actLuF.equals(newLuF)) {
				// change look and feel
				SwingUtilities.updateComponentTreeUI(this);
				// update the other frames which might be open
				if (propertiesFrame != null) {
					SwingUtilities.updateComponentTreeUI(propertiesFrame);
				}
				if (contaminantsFrame != null) {
					SwingUtilities.updateComponentTreeUI(contaminantsFrame);
				}
				if (enzymeFrame != null) {
					SwingUtilities.updateComponentTreeUI(enzymeFrame);
				}
				if (aminoAcidFrame != null) {
					SwingUtilities.updateComponentTreeUI(aminoAcidFrame);
				}
				if (modificationsFrame != null) {
					SwingUtilities.updateComponentTreeUI(modificationsFrame);
				}
				if (colorScaleFrame != null) {
					SwingUtilities.updateComponentTreeUI(colorScaleFrame);
				}
				if (n15ShiftCalculationFrame != null) {
					SwingUtilities.updateComponentTreeUI(n15ShiftCalculationFrame);
				}
				if (decoyDatabaseFrame != null) {
					SwingUtilities.updateComponentTreeUI(decoyDatabaseFrame);
				}
			}
			// The colour-scale window is refreshed on every display-property change, even when the
			// look-and-feel stayed the same.
			if (colorScaleFrame != null) {
				SwingUtilities.updateComponentTreeUI(colorScaleFrame);
			}
		}
		// Clears the change flag, so the next call refreshes the windows only after another
		// display setting changes.
		Properties.resetDisplayPropertiesChanged();
	}

	/**
	 * Creates all widgets, places the status window on the desktop, and fills the toolbar and
	 * menus. Each button and item forwards its event to the matching handler method; pack runs
	 * last.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		desktopPane = new JDesktopPane();
		statusInternalFrame = new JInternalFrame();
		jScrollPane1 = new JScrollPane();
		statusTextArea = new JTextArea();
		toolBar = new JToolBar();
		showDataButton = new JButton();
		sumSpecButton = new JButton();
		spectra2dButton = new JButton();
		compSpecButton = new JButton();
		findPairsButton = new JButton();
		quantExperiAnaButton = new JButton();
		digestButton = new JButton();
		isotopeButton = new JButton();
		fragmentButton = new JButton();
		findMassesButton = new JButton();
		evalButton = new JButton();
		statDigeAnaButton = new JButton();
		menuBar = new JMenuBar();
		fileMenu = new JMenu();
		clearMenuItem = new JMenuItem();
		jSeparator1 = new JSeparator();
		openPFFMenuItem = new JMenuItem();
		openPFFaioMenuItem = new JMenuItem();
		openPMFMenuItem = new JMenuItem();
		openAllFilesInSubDirsMenuItem = new JMenuItem();
		openCPLMenuItem = new JMenuItem();
		jSeparator2 = new JSeparator();
		saveDTAMenuItem = new JMenuItem();
		saveMGFMenuItem = new JMenuItem();
		saveCPLMenuItem = new JMenuItem();
		jSeparator3 = new JSeparator();
		exitMenuItem = new JMenuItem();
		configurationMenu = new JMenu();
		generalMenuItem = new JMenuItem();
		contaminationsMenuItem = new JMenuItem();
		enzymesMenuItem = new JMenuItem();
		aminoAcidsMenuItem = new JMenuItem();
		colorScaleMenuItem = new JMenuItem();
		modificationsMenu = new JMenu();
		modificationsMenuItem = new JMenuItem();
		toolsMenu = new JMenu();
		n15CalcMenuItem = new JMenuItem();
		aaExchangeMenuItem = new JMenuItem();
		decoyDatabaseMenuItem = new JMenuItem();
		setOperationsMenuItem = new JMenuItem();
		dbSearchMenuItem = new JMenuItem();
		proteinAssemblyMenuItem = new JMenuItem();
		receiveSequencesMenuItem = new JMenuItem();
		jSeparator4 = new JSeparator();
		gcMenuItem = new JMenuItem();
		helpMenu = new JMenu();
		aboutMenuItem = new JMenuItem();
		visitMPCMenuItem = new JMenuItem();
		checkForUpdatesMenuItem = new JMenuItem();

		setTitle("PeakQuant");
		// Closing the main window ends the whole application through exitForm.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});

		statusInternalFrame.setResizable(true);
		statusInternalFrame.setTitle("Status");
		statusInternalFrame.setMinimumSize(new Dimension(120, 60));
		statusInternalFrame.setPreferredSize(new Dimension(240, 120));
		statusInternalFrame.setVisible(true);
		jScrollPane1.setViewportView(statusTextArea);

		statusInternalFrame.getContentPane().add(jScrollPane1,
				java.awt.BorderLayout.CENTER);

		// Fixed starting position and size of the status window; the preferred size set above is
		// not used for placement.
		statusInternalFrame.setBounds(30, 20, 550, 180);
		desktopPane.add(statusInternalFrame, JLayeredPane.DEFAULT_LAYER);

		getContentPane().add(desktopPane, java.awt.BorderLayout.CENTER);

		// Font style 1 is Font.BOLD, at 10 points; every toolbar button uses this same font.
		showDataButton.setFont(new Font("Dialog", 1, 10));
		showDataButton.setText("Data");
		showDataButton.setToolTipText("show data: data file, table, spectrum");
		showDataButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				showDataButtonActionPerformed(evt);
			}
		});

		toolBar.add(showDataButton);

		sumSpecButton.setFont(new Font("Dialog", 1, 10));
		sumSpecButton.setText("SumSpec");
		sumSpecButton.setToolTipText("Summation Spectrum");
		sumSpecButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sumSpecButtonActionPerformed(evt);
			}
		});

		toolBar.add(sumSpecButton);

		spectra2dButton.setFont(new Font("Dialog", 1, 10));
		spectra2dButton.setText("2DSpec");
		spectra2dButton.setToolTipText("2D Spectrum");
		spectra2dButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				spectra2dButtonActionPerformed(evt);
			}
		});

		toolBar.add(spectra2dButton);

		compSpecButton.setFont(new Font("Dialog", 1, 10));
		compSpecButton.setText("CompSpec");
		compSpecButton.setToolTipText("Compare Spectra ");
		compSpecButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				compSpecButtonActionPerformed(evt);
			}
		});

		toolBar.add(compSpecButton);

		findPairsButton.setFont(new Font("Dialog", 1, 10));
		findPairsButton.setText("FindPairs");
		findPairsButton.setToolTipText("find matching peak pairs");
		findPairsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				findPairsButtonActionPerformed(evt);
			}
		});

		toolBar.add(findPairsButton);

		quantExperiAnaButton.setFont(new Font("Dialog", 1, 10));
		quantExperiAnaButton.setText("ExperiAna");
		quantExperiAnaButton
				.setToolTipText("statistically analyse the results of several quantitative experiments");
		quantExperiAnaButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				quantExperiAnaButtonActionPerformed(evt);
			}
		});

		toolBar.add(quantExperiAnaButton);

		digestButton.setFont(new Font("Dialog", 1, 10));
		digestButton.setText("Digest");
		digestButton.setToolTipText("Protein Digest");
		digestButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				digestButtonActionPerformed(evt);
			}
		});

		toolBar.add(digestButton);

		isotopeButton.setFont(new Font("Dialog", 1, 10));
		isotopeButton.setText("Isotope");
		isotopeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				isotopeButtonActionPerformed(evt);
			}
		});

		toolBar.add(isotopeButton);

		fragmentButton.setFont(new Font("Dialog", 1, 10));
		fragmentButton.setText("Fragment");
		fragmentButton.setToolTipText("Peptide Fragmentation");
		fragmentButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fragmentButtonActionPerformed(evt);
			}
		});

		toolBar.add(fragmentButton);

		findMassesButton.setFont(new Font("Dialog", 1, 10));
		findMassesButton.setText("FindMasses");
		findMassesButton.setToolTipText("Find masses present in spectra");
		findMassesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				findMassesButtonActionPerformed(evt);
			}
		});

		toolBar.add(findMassesButton);

		evalButton.setFont(new Font("Dialog", 1, 10));
		evalButton.setText("EvAl");
		evalButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				evalButtonActionPerformed(evt);
			}
		});

		toolBar.add(evalButton);

		statDigeAnaButton.setFont(new Font("Dialog", 1, 10));
		statDigeAnaButton.setText("StatDige");
		statDigeAnaButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				statDigeAnaButtonActionPerformed(evt);
			}
		});

		toolBar.add(statDigeAnaButton);

		// The toolbar goes north of the desktop, which fills the centre of the content pane.
		getContentPane().add(toolBar, java.awt.BorderLayout.NORTH);

		fileMenu.setText("File");
		clearMenuItem.setText("Clear Data");
		clearMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				clearMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(clearMenuItem);

		fileMenu.add(jSeparator1);

		openPFFMenuItem.setText("Open PFF...");
		openPFFMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPFFMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openPFFMenuItem);

		openPFFaioMenuItem.setText("Open PFF all-in-one...");
		openPFFaioMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPFFaioMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openPFFaioMenuItem);

		openPMFMenuItem.setText("Open PMF...");
		openPMFMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openPMFMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openPMFMenuItem);

		openAllFilesInSubDirsMenuItem.setText("Open PMF recursively...");
		openAllFilesInSubDirsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openAllFilesInSubDirsMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openAllFilesInSubDirsMenuItem);

		openCPLMenuItem.setText("Open CPL...");
		openCPLMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openCPLMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(openCPLMenuItem);

		fileMenu.add(jSeparator2);

		saveDTAMenuItem.setText("Save DTAs as...");
		saveDTAMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveDTAMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(saveDTAMenuItem);

		saveMGFMenuItem.setText("Save MGF as...");
		saveMGFMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveMGFMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(saveMGFMenuItem);

		saveCPLMenuItem.setText("Save CPL as...");
		saveCPLMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveCPLMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(saveCPLMenuItem);

		fileMenu.add(jSeparator3);

		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(exitMenuItem);

		menuBar.add(fileMenu);

		configurationMenu.setText("Configuration");
		generalMenuItem.setText("General / Parameters...");
		generalMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				generalMenuItemActionPerformed(evt);
			}
		});

		configurationMenu.add(generalMenuItem);

		contaminationsMenuItem.setText("Contaminants...");
		contaminationsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				contaminationsMenuItemActionPerformed(evt);
			}
		});

		configurationMenu.add(contaminationsMenuItem);

		enzymesMenuItem.setText("Enzymes...");
		enzymesMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				enzymesMenuItemActionPerformed(evt);
			}
		});

		configurationMenu.add(enzymesMenuItem);

		aminoAcidsMenuItem.setText("Amino Acids...");
		aminoAcidsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				aminoAcidsMenuItemActionPerformed(evt);
			}
		});

		configurationMenu.add(aminoAcidsMenuItem);

		colorScaleMenuItem.setText("Color Scale...");
		colorScaleMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				colorScaleMenuItemActionPerformed(evt);
			}
		});

		configurationMenu.add(colorScaleMenuItem);

		menuBar.add(configurationMenu);

		modificationsMenu.setText("Modifications");
		modificationsMenuItem.setText("Choose Modifications...");
		modificationsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				modificationsMenuItemActionPerformed(evt);
			}
		});

		modificationsMenu.add(modificationsMenuItem);

		menuBar.add(modificationsMenu);

		toolsMenu.setText("Tools");
		// A listener on the Tools menu itself; its handler is empty, so only the items inside do
		// anything.
		toolsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toolsMenuActionPerformed(evt);
			}
		});

		n15CalcMenuItem.setText("15N Shift Calculation...");
		n15CalcMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				n15CalcMenuItemActionPerformed(evt);
			}
		});

		toolsMenu.add(n15CalcMenuItem);

		aaExchangeMenuItem.setText("Amino Acid Exchange...");
		aaExchangeMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				aaExchangeMenuItemActionPerformed(evt);
			}
		});

		toolsMenu.add(aaExchangeMenuItem);

		decoyDatabaseMenuItem.setText("Decoy Database Builder...");
		decoyDatabaseMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				decoyDatabaseMenuItemActionPerformed(evt);
			}
		});

		toolsMenu.add(decoyDatabaseMenuItem);

		setOperationsMenuItem.setText("Set Operations...");
		setOperationsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setOperationsMenuItemActionPerformed(evt);
			}
		});

		toolsMenu.add(setOperationsMenuItem);

		dbSearchMenuItem.setText("Database Search...");
		dbSearchMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dbSearchMenuItemActionPerformed(evt);
			}
		});

		toolsMenu.add(dbSearchMenuItem);

		proteinAssemblyMenuItem.setText("Protein Assembly...");
		proteinAssemblyMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				proteinAssemblyMenuItemActionPerformed(evt);
			}
		});

		toolsMenu.add(proteinAssemblyMenuItem);

		receiveSequencesMenuItem.setText("Retrieve Sequences...");
		receiveSequencesMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				receiveSequencesMenuItemActionPerformed(evt);
			}
		});

		toolsMenu.add(receiveSequencesMenuItem);

		toolsMenu.add(jSeparator4);

		gcMenuItem.setText("Garbage Collection");
		gcMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				gcMenuItemActionPerformed(evt);
			}
		});

		toolsMenu.add(gcMenuItem);

		menuBar.add(toolsMenu);

		helpMenu.setText("Help");
		aboutMenuItem.setText("About...");
		aboutMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				aboutMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(aboutMenuItem);

		visitMPCMenuItem.setText("visit  Lab Portal");
		visitMPCMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				visitMPCMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(visitMPCMenuItem);

		checkForUpdatesMenuItem.setText("check for updates (web link)");
		checkForUpdatesMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				checkForUpdatesMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(checkForUpdatesMenuItem);

		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

		// Sizes the frame to its preferred layout; the constructor then replaces this with 1024 by
		// 768.
		pack();
	}// GEN-END:initComponents

	/**
	 * The MGF export of the shared spectra list runs inside the SwingWorker, with this window
	 * passed as the parent for the file dialog.
	 */
	private void saveMGFMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveMGFMenuItemActionPerformed

		final Container parent = this;
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				Tools.saveMGF(parent, SpectraManager.getSpectraList(),
						ownLogger);
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_saveMGFMenuItemActionPerformed

	/**
	 * Every toolbar handler follows the same pattern: a SwingWorker whose construct creates a
	 * fresh internal frame. The returned Object carries no result.
	 */
	private void isotopeButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_isotopeButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createIsotopeFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_isotopeButtonActionPerformed

	private void quantExperiAnaButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_quantExperiAnaButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createQuantExperiAnaFrame();
				return new Object();
			}
		};
		worker.start();

	}// GEN-LAST:event_quantExperiAnaButtonActionPerformed

	private void statDigeAnaButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_statDigeAnaButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createStatDigeAnaFrame();
				return new Object();
			}
		};
		worker.start();

	}// GEN-LAST:event_statDigeAnaButtonActionPerformed

	/**
	 * Opens the portal home page through BrowserControl.
	 */
	private void visitMPCMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_visitMPCMenuItemActionPerformed
		BrowserControl
				.displayURL("http://www.lab-portal.example/");
	}// GEN-LAST:event_visitMPCMenuItemActionPerformed

	private void gcMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_gcMenuItemActionPerformed
		// Reports free heap before and after a gc request. For example, 10,000,000 bytes free
		// before and 30,000,000 after logs "gc freed: 20000000". A negative figure means free
		// memory shrank in between.
		long before = Runtime.getRuntime().freeMemory();
		ownLogger.logger_info("free memory before gc: " + before + " bytes");
		System.gc();
		long after = Runtime.getRuntime().freeMemory();
		ownLogger.logger_info("free memory after gc:  " + after + " bytes");
		ownLogger.logger_info("gc freed: " + (after - before)
				+ " bytes of memory");
	}// GEN-LAST:event_gcMenuItemActionPerformed

	private void receiveSequencesMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_receiveSequencesMenuItemActionPerformed
		// Created once and reused afterwards; the Tools menu windows below follow the same
		// pattern.
		if (retrieveSequencesJFrame == null) {
			retrieveSequencesJFrame = new RetrieveSequencesFrame();
		}
		retrieveSequencesJFrame.setVisible(true);
	}// GEN-LAST:event_receiveSequencesMenuItemActionPerformed

	private void proteinAssemblyMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_proteinAssemblyMenuItemActionPerformed
		if (peptideAssemblyFrame == null) {
			peptideAssemblyFrame = new ProteinAssemblyFrame();
		}
		peptideAssemblyFrame.setVisible(true);
	}// GEN-LAST:event_proteinAssemblyMenuItemActionPerformed

	private void dbSearchMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_dbSearchMenuItemActionPerformed
		if (dbSearchFrame == null) {
			dbSearchFrame = new DBSearchFrame();
		}
		dbSearchFrame.setVisible(true);
	}// GEN-LAST:event_dbSearchMenuItemActionPerformed

	private void setOperationsMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_setOperationsMenuItemActionPerformed
		if (intersectionsFrame == null) {
			intersectionsFrame = new SetOperationsFrame();
		}
		intersectionsFrame.setVisible(true);
	}// GEN-LAST:event_setOperationsMenuItemActionPerformed

	private void decoyDatabaseMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_decoyDatabaseMenuItemActionPerformed
		if (decoyDatabaseFrame == null) {
			decoyDatabaseFrame = new DecoyDatabaseFrame();
		}
		decoyDatabaseFrame.setVisible(true);
	}// GEN-LAST:event_decoyDatabaseMenuItemActionPerformed

	/**
	 * Empty handler bound to the Tools menu.
	 */
	private void toolsMenuActionPerformed(ActionEvent evt) {// GEN-FIRST:event_toolsMenuActionPerformed

	}// GEN-LAST:event_toolsMenuActionPerformed

	private void aaExchangeMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_aaExchangeMenuItemActionPerformed
		if (exchangeFrame == null) {
			exchangeFrame = new ExchangeJFrame();
		}
		exchangeFrame.setVisible(true);
	}// GEN-LAST:event_aaExchangeMenuItemActionPerformed

	private void n15CalcMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_n15CalcMenuItemActionPerformed
		if (n15ShiftCalculationFrame == null) {
			// The 15N calculator receives this window, which offers digestFastaFor15NCalc among
			// its public methods.
			n15ShiftCalculationFrame = new N15ShiftCalculationFrame(this);
		}
		n15ShiftCalculationFrame.setVisible(true);

	}// GEN-LAST:event_n15CalcMenuItemActionPerformed

	private void openAllFilesInSubDirsMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openAllFilesInSubDirsMenuItemActionPerformed
		final Container parent = this;
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				// The recursively opened PMF files are handed to SpectraManager.addElements, which
				// adds them to the shared spectra list.
				SpectraManager.addElements(Tools.openPMFrecursively(
						parent, ownLogger));
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_openAllFilesInSubDirsMenuItemActionPerformed

	private void findMassesButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_findMassesButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createFindMassesFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_findMassesButtonActionPerformed

	private void findPairsButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_findPairsButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createFindPairsFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_findPairsButtonActionPerformed

	private void fragmentButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_fragmentButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createFragmentFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_fragmentButtonActionPerformed

	private void modificationsMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_modificationsMenuItemActionPerformed
		if (modificationsFrame == null) {
			modificationsFrame = new ModificationsJFrame();
		}
		modificationsFrame.setVisible(true);
	}// GEN-LAST:event_modificationsMenuItemActionPerformed

	private void evalButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_evalButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createEvalFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_evalButtonActionPerformed

	private void colorScaleMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_colorScaleMenuItemActionPerformed
		if (colorScaleFrame == null) {
			colorScaleFrame = new ColorScaleJFrame();
		}
		colorScaleFrame.setVisible(true);
	}// GEN-LAST:event_colorScaleMenuItemActionPerformed

	private void aminoAcidsMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_aminoAcidsMenuItemActionPerformed
		if (aminoAcidFrame == null) {
			aminoAcidFrame = new AminoAcidJFrame();
		}
		aminoAcidFrame.setVisible(true);
	}// GEN-LAST:event_aminoAcidsMenuItemActionPerformed

	private void enzymesMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_enzymesMenuItemActionPerformed
		if (enzymeFrame == null) {
			enzymeFrame = new EnzymeJFrame();
		}
		enzymeFrame.setVisible(true);
	}// GEN-LAST:event_enzymesMenuItemActionPerformed

	private void digestButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_digestButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createDigestFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_digestButtonActionPerformed

	private void aboutMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_aboutMenuItemActionPerformed
		// The About dialog gets an empty message and the derived VERSION_TEXT.
		new AboutDialog(this, /*message*/ "", VERSION_TEXT);
	}// GEN-LAST:event_aboutMenuItemActionPerformed

	private void contaminationsMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_contaminationsMenuItemActionPerformed
		if (contaminantsFrame == null) {
			contaminantsFrame = new ContaminantsJFrame();
		} else {
			// When reopened, the contaminants window is refilled from ContaminantsManager, so
			// edits that were never applied are discarded.
			contaminantsFrame.resetValues(ContaminantsManager.getContaminantsAsString());
		}
		contaminantsFrame.setVisible(true);
	}// GEN-LAST:event_contaminationsMenuItemActionPerformed

	private void saveDTAMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveDTAMenuItemActionPerformed
		final Container parent = this;
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				// DTA export of the whole shared spectra list, run in the worker like the other
				// file actions.
				Tools.saveDTA(parent, SpectraManager.getSpectraList(),
						ownLogger);
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_saveDTAMenuItemActionPerformed

	private void openPFFaioMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPFFaioMenuItemActionPerformed
		final Container parent = this;
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				// Spectra read from an all-in-one PFF file are added to the shared list through
				// SpectraManager.addElements.
				SpectraManager.addElements(Tools.openPFFaio(parent,
						ownLogger));
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_openPFFaioMenuItemActionPerformed

	private void compSpecButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_compSpecButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createCompSpecFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_compSpecButtonActionPerformed

	private void spectra2dButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_spectra2dButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				create2DspectraFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_spectra2dButtonActionPerformed

	private void openCPLMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openCPLMenuItemActionPerformed
		final Container parent = this;
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				SpectraManager.addElements(Tools.openCPL(parent,
						ownLogger));
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_openCPLMenuItemActionPerformed

	private void generalMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_generalMenuItemActionPerformed
		// The first opening creates the window at 960 by 800. Later openings call resetValues so
		// the window shows the current settings.
		if (propertiesFrame == null) {
			propertiesFrame = new PropertiesJFrame(this);
			propertiesFrame.setSize(960, 800);
		} else {
			propertiesFrame.resetValues();
		}
		propertiesFrame.setVisible(true);
	}// GEN-LAST:event_generalMenuItemActionPerformed

	private void sumSpecButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_sumSpecButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createSummationFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_sumSpecButtonActionPerformed

	private void saveCPLMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveCPLMenuItemActionPerformed
		final Container parent = this;
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				Tools.saveCPL(parent, SpectraManager.getSpectraList(),
						ownLogger);
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_saveCPLMenuItemActionPerformed

	private void openPMFMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPMFMenuItemActionPerformed
		final Container parent = this;
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				SpectraManager.addElements(Tools.openPMF(parent,
						ownLogger));
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_openPMFMenuItemActionPerformed

	private void openPFFMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openPFFMenuItemActionPerformed
		final Container parent = this;
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				SpectraManager.addElements(Tools.openPFF(parent,
						ownLogger));
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_openPFFMenuItemActionPerformed

	private void clearMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_clearMenuItemActionPerformed
		// Clears the shared spectra and data-file state; open internal frames are not closed here.
		clearData();
	}// GEN-LAST:event_clearMenuItemActionPerformed

	private void showDataButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_showDataButtonActionPerformed
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				createDataFrame();
				return new Object();
			}
		};
		worker.start();
	}// GEN-LAST:event_showDataButtonActionPerformed

	/**
	 * Adds a frame to the desktop, shows and selects it, and registers this window as its
	 * listener. The resize flag sets all four window-control options together; a null frame is
	 * ignored.
	 */
	private void createInternalFrame(JInternalFrame frame, boolean resize) {
		if (frame != null) {
			frame.setClosable(resize);
			frame.setIconifiable(resize);
			frame.setMaximizable(resize);
			frame.setResizable(resize);
			if (!resize) {
				// Frames that cannot be resized are centred; for example, a 400x300 frame on a
				// 1000x700 desktop is placed at (300, 200).
				frame.setLocation(
						(desktopPane.getWidth() - frame.getWidth()) / 2,
						(desktopPane.getHeight() - frame.getHeight()) / 2);
			}
			desktopPane.add(frame);
			frame.setVisible(true);
			// Selection can be vetoed by the frame; the veto is logged and the frame stays open
			// but unselected.
			try {
				frame.setSelected(true);
			} catch (PropertyVetoException e) {
				ownLogger.logger_error(e.toString());
			}
			// Registering this window as listener lets internalFrameClosed clear the stored
			// reference when the frame is closed.
			frame.addInternalFrameListener(this);
		}
	}

	/**
	 * Each call builds a new data frame, replacing any reference to the previous one. createViews
	 * runs before the frame is added to the desktop.
	 */
	private void createDataFrame() {
		dataFrame = new DataInternalFrame(statusTextArea);
		dataFrame.createViews();
		createInternalFrame(dataFrame, true);
	}

	private void createSummationFrame() {
		summationFrame = new SummationSpectrumInternalFrame(statusTextArea);
		summationFrame.createViews();
		createInternalFrame(summationFrame, true);
	}

	private void create2DspectraFrame() {
		spectra2dFrame = new Spectra2dInternalFrame(statusTextArea);
		spectra2dFrame.createViews();
		createInternalFrame(spectra2dFrame, true);
	}

	/**
	 * Builds the same Spectra2dInternalFrame as create2DspectraFrame and stores it in the same
	 * spectra2dFrame field.
	 */
	private void createSumSpec2dFrame() {
		spectra2dFrame = new Spectra2dInternalFrame(statusTextArea);
		spectra2dFrame.createViews();
		createInternalFrame(spectra2dFrame, true);
	}

	private void createCompSpecFrame() {
		compSpecFrame = new CompareSpectraInternalFrame(statusTextArea);
		compSpecFrame.createViews();
		createInternalFrame(compSpecFrame, true);
	}

	private void createDigestFrame() {
		// Digest, isotope, eval, fragment and experiment frames are added without a createViews
		// call.
		digestFrame = new DigestInternalFrame(statusTextArea);
		createInternalFrame(digestFrame, true);
	}

	private void createIsotopeFrame() {
		isotopeFrame = new IsotopeInternalFrame(statusTextArea);
		createInternalFrame(isotopeFrame, true);
	}

	private void createEvalFrame() {
		evalFrame = new EvalInternalFrame(statusTextArea);
		createInternalFrame(evalFrame, true);
	}

	private void createStatDigeAnaFrame() {
		// The StatDigeAna frame is built without the status text area, unlike the other internal
		// frames.
		statDigeAnaFrame = new StatDigeAnaFrame();
		createInternalFrame(statDigeAnaFrame, true);
	}
	
	private void createQuantExperiAnaFrame() {
		quantExperiAna = new QuantExperiAnaFrame(statusTextArea);
		createInternalFrame(quantExperiAna, true);
	}

	private void createFragmentFrame() {
		fragmentFrame = new FragmentInternalFrame(statusTextArea);
		createInternalFrame(fragmentFrame, true);
	}

	private void createFindPairsFrame() {
		// Find-pairs and find-masses frames build their views before they are shown, like the data
		// frame.
		findPairsFrame = new FindPairsInternalFrame(statusTextArea);
		findPairsFrame.createViews();
		createInternalFrame(findPairsFrame, true);
	}

	private void createFindMassesFrame() {
		findMassesFrame = new FindMassesInternalFrame(statusTextArea);
		findMassesFrame.createViews();
		createInternalFrame(findMassesFrame, true);
	}

	private void exitMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_exitMenuItemActionPerformed
		// Exit from the menu ends the JVM with status 0 and does not ask for confirmation.
		System.exit(0);
	}// GEN-LAST:event_exitMenuItemActionPerformed

	/** Exit the Application */
	private void exitForm(WindowEvent evt) {// GEN-FIRST:event_exitForm
		System.exit(0);
	}// GEN-LAST:event_exitForm

	private void checkForUpdatesMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_checkForUpdatesMenuItemActionPerformed
		BrowserControl
				.displayURL("http://www.lab-portal.example/PeakQuant");
	}// GEN-LAST:event_checkForUpdatesMenuItemActionPerformed

	/**
	 * Main method.
	 * 
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		
		// log4j is configured from ./config/log4j.properties when that file exists, and otherwise
		// from the remote copy under the same base location.
		File confFile = new File("./config" +
				File.separator + "log4j.properties");
		
		if (confFile.exists()) {
			PropertyConfigurator.configure("./config" +
				File.separator + "log4j.properties");
		} else {
			PropertyConfigurator.configure("http://www.lab-portal.example/images/PeakQuant_files/config/log4j.properties");
		}
		
		// The constructor runs the access and run-time checks and may call System.exit before the
		// window is ever shown.
		new PeakQuant().setVisible(true);		
	}

	private void clearData() {
		// Clears both static managers; every window that reads them sees the empty state
		// afterwards.
		SpectraManager.clear();
		DataFileManager.clear();
	}

	private JMenuItem aaExchangeMenuItem;

	private JMenuItem aboutMenuItem;

	private JMenuItem aminoAcidsMenuItem;

	private JMenuItem checkForUpdatesMenuItem;

	private JMenuItem clearMenuItem;

	private JMenuItem colorScaleMenuItem;

	private JButton compSpecButton;

	private JMenu configurationMenu;

	private JMenuItem contaminationsMenuItem;

	private JMenuItem dbSearchMenuItem;

	private JMenuItem decoyDatabaseMenuItem;

	private JDesktopPane desktopPane;

	private JButton digestButton;

	private JMenuItem enzymesMenuItem;

	private JButton evalButton;

	private JMenuItem exitMenuItem;

	private JMenu fileMenu;

	private JButton findMassesButton;

	private JButton findPairsButton;

	private JButton fragmentButton;

	private JMenuItem gcMenuItem;

	private JMenuItem generalMenuItem;

	private JMenu helpMenu;

	private JButton isotopeButton;

	private JScrollPane jScrollPane1;

	private JSeparator jSeparator1;

	private JSeparator jSeparator2;

	private JSeparator jSeparator3;

	private JSeparator jSeparator4;

	private JMenuBar menuBar;

	private JMenu modificationsMenu;

	private JMenuItem modificationsMenuItem;

	private JMenuItem n15CalcMenuItem;

	private JMenuItem openAllFilesInSubDirsMenuItem;

	private JMenuItem openCPLMenuItem;

	private JMenuItem openPFFMenuItem;

	private JMenuItem openPFFaioMenuItem;

	private JMenuItem openPMFMenuItem;

	private JMenuItem proteinAssemblyMenuItem;

	private JButton quantExperiAnaButton;

	private JMenuItem receiveSequencesMenuItem;

	private JMenuItem saveCPLMenuItem;

	private JMenuItem saveDTAMenuItem;

	private JMenuItem saveMGFMenuItem;

	private JMenuItem setOperationsMenuItem;

	private JButton showDataButton;

	private JButton spectra2dButton;

	private JButton statDigeAnaButton;

	/**
	 * Public so other classes can reach the status window directly.
	 */
	public JInternalFrame statusInternalFrame;

	/**
	 * Shared log target: passed to ownLogger and to the constructor of each internal frame.
	 */
	public JTextArea statusTextArea;

	private JButton sumSpecButton;

	private JToolBar toolBar;

	private JMenu toolsMenu;

	private JMenuItem visitMPCMenuItem;

	public void internalFrameActivated(InternalFrameEvent e) {
	}

	/**
	 * Only the data, summation, 2D and compare references are cleared here. The other fields keep
	 * pointing at closed frames until a new frame replaces them.
	 */
	public void internalFrameClosed(InternalFrameEvent e) {
		JInternalFrame intFrame = e.getInternalFrame();
		if (intFrame instanceof DataInternalFrame) {
			dataFrame = null;
		} else if (intFrame instanceof SummationSpectrumInternalFrame) {
			summationFrame = null;
		} else if (intFrame instanceof Spectra2dInternalFrame) {
			spectra2dFrame = null;
		} else if (intFrame instanceof CompareSpectraInternalFrame) {
			compSpecFrame = null;
		}
	}

	public void internalFrameClosing(InternalFrameEvent e) {
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {
	}

	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	public void internalFrameIconified(InternalFrameEvent e) {
	}

	public void internalFrameOpened(InternalFrameEvent e) {
	}

	/**
	 * Required by ClipboardOwner; losing clipboard ownership needs no action here.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// This method is due to the implementation of the
		// ClipboardOwner interface.
	}

	/**
	 * Runs a FASTA digest with fixed settings for the 15N calculation and restores the user's
	 * settings afterwards. Input comes from the given Reader and output goes to the given Writer.
	 */
	public void digestFastaFor15NCalc(Reader fr, Writer sw) throws IOException {
		// The digest frame is created if needed but never added to the desktop, so only its digest
		// logic is used.
		if (digestFrame == null) {
			digestFrame = new DigestInternalFrame(statusTextArea);
		}
		// Saves the eight settings the digest reads, so they can be restored once it finishes.
		boolean isSortBySize = Properties.isSortBySize();
		boolean isSortAscending = Properties.isSortAscending();
		byte outputStyle = Properties.getOutputStyle();
		boolean isIntroDescription = Properties.isIntroDescription();
		boolean isPeptideDisplay = Properties.isPeptideDisplay();
		boolean isExtroDescription = Properties.isExtroDescription();
		boolean isCountAminoAcids = Properties.isCountAminoAcids();
		int missedCleavages = Properties.getMissedCleavages();

		// Fixed digest settings: unsorted ascending output, style 1, no descriptions or peptide
		// display, amino acid counting on, and no missed cleavages.
		Properties.setSortBySize(false);
		Properties.setSortAscending(true);
		Properties.setOutputStyle((byte) 1);
		Properties.setIntroDescription(false);
		Properties.setPeptideDisplay(false);
		Properties.setExtroDescription(false);
		Properties.setCountAminoAcids(true);
		Properties.setMissedCleavages(0);

		digestFrame.digestFastaFor15NCalc(fr, sw);

		// Restores the saved settings. If the digest throws an IOException, the exception
		// propagates before these lines run, and the fixed settings above stay in effect.
		Properties.setSortBySize(isSortBySize);
		Properties.setSortAscending(isSortAscending);
		Properties.setOutputStyle(outputStyle);
		Properties.setIntroDescription(isIntroDescription);
		Properties.setPeptideDisplay(isPeptideDisplay);
		Properties.setExtroDescription(isExtroDescription);
		Properties.setCountAminoAcids(isCountAminoAcids);
		Properties.setMissedCleavages(missedCleavages);
	}
}
