package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;

import java.awt.Component;
import java.awt.Container;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * Shared steps of the settings window tests: loading ./config, finding a window's components as a
 * user sees them, and digesting a FASTA text as the digest window does.
 */
class WindowTestSupport {

	static void loadConfig() {
		Tools.loadAllConfigFilesFromLocalFS("config", new PeakQuant_GUI_logger(new JTextArea(), Logger.getLogger("test")));
	}

	static String digest(String fasta) throws Exception {
		StringWriter sw = new StringWriter();
		new DigestInternalFrame(new JTextArea()).digestFastaFor15NCalc(new StringReader(fasta), sw);
		return sw.toString();
	}

	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AbstractButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = findButton((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
