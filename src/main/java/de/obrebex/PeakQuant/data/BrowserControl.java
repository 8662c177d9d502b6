package de.obrebex.PeakQuant.data;

import java.awt.Desktop;
import java.net.URI;

import org.apache.log4j.Logger;

/**
 * Hands a web address or a mailto link to the desktop's browser or mail program. Where the
 * desktop offers neither, or the address cannot be opened, this is logged and nothing else
 * happens.
 */
public class BrowserControl {

	private static Logger logger = Logger.getLogger(BrowserControl.class);

	/**
	 * opens the given address: "mailto:" links in the mail program, all others in the browser
	 * 
	 * @param url the address, e.g. "http://..." or "mailto:...?subject=..."
	 */
	public static void displayURL(String url) {
		// A null url throws NullPointerException inside the try and is only logged.
		try {
			boolean mail = url.toLowerCase().startsWith("mailto:");
			Desktop.Action action = mail ? Desktop.Action.MAIL : Desktop.Action.BROWSE;
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(action)) {
				logger.warn("BrowserControl.displayURL: no " + (mail ? "mail program" : "browser") + " to open " + url);
				return;
			}
			if (mail) {
				// new URI throws URISyntaxException for text such as unescaped spaces; it is
				// caught and logged below.
				Desktop.getDesktop().mail(new URI(url));
			} else {
				Desktop.getDesktop().browse(new URI(url));
			}
		} catch (Exception e) {
			logger.error("BrowserControl.displayURL: could not open " + url + ": " + e);
		}
	}
}
