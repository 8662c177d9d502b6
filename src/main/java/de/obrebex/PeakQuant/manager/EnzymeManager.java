package de.obrebex.PeakQuant.manager;

import de.obrebex.PeakQuant.data.Enzyme;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;

/**
 * class for providing enzyme information to the systems.
 */
public class EnzymeManager {
	private static ArrayList<Enzyme> enzymes = new ArrayList<Enzyme>();

	/**
	 * parses the given enzyme text to an Enzyme ArrayList.
	 * 
	 * @param enzymesText
	 *            the enzyme text, four lines per enzyme
	 */
	public static void setEnzymes(String enzymesText) {
		// enzymesText -> extract enzymes
		StringTokenizer st = new StringTokenizer(enzymesText, "\n\r");
		st.countTokens();
		// The old list is cleared first, so a record that fails midway leaves only the enzymes
		// before it.
		enzymes.clear();
		while (st.hasMoreTokens()) {
			String row = st.nextToken();
			// A record starts at a line beginning "enzyme: ". The next three lines are taken by
			// position, and their prefixes are cut by fixed lengths: 10 for "cleavage: ", 12 for
			// "pException: " and 11 for "cTerminus: ". Empty lines vanish in tokenizing, so the
			// "\n\r" output of getEnzymes parses back. A record cut short throws
			// NoSuchElementException. Any flag text other than "true" (in any case) becomes false.
			if (row.startsWith("enzyme: ")) {
				String name = row.substring(8);
				row = st.nextToken();
				String cleavages = row.substring(10);
				row = st.nextToken();
				boolean pException = new Boolean(row.substring(12));
				row = st.nextToken();
				boolean cTerminus = new Boolean(row.substring(11));
				Enzyme enzyme = new Enzyme(name, cleavages, pException,
						cTerminus);
				enzymes.add(enzyme);
			}
		}
	}

	/**
	 * sets the enzyme list to be managed.
	 * 
	 * @param newList
	 *            the new Enzyme list
	 */
	public static void setEnzymes(ArrayList newList) {
		// This keeps the given list itself rather than a copy. Because the list is raw, an element
		// that isn't an Enzyme only fails later, with a ClassCastException in get.
		enzymes = newList;
	}

	/**
	 * gives the Enzyme with index index from the Enzyme ArrayList.
	 * 
	 * @param index
	 *            the index to be retrieved from the Enzyme ArrayList
	 */
	public static Enzyme get(int index) {
		return (Enzyme) enzymes.get(index);
	}

	/**
	 * gives the size of the Enzyme ArrayList.
	 */
	public static int size() {
		return enzymes.size();
	}

	/**
	 * converts the stored Enzymes to a representation to be written to a file.
	 */
	public static String getEnzymes() {
		// This output is the four-line format that setEnzymes(String) reads back.
		StringBuilder result = new StringBuilder();
		Enzyme enz;
		Iterator it = enzymes.iterator();
		while (it.hasNext()) {
			enz = (Enzyme) it.next();
			result.append("enzyme: ");
			result.append(enz.getName());
			result.append("\n\r");
			result.append("cleavage: ");
			result.append(enz.getCleavages());
			result.append("\n\r");
			result.append("pException: ");
			result.append(enz.isPException());
			result.append("\n\r");
			result.append("cTerminus: ");
			result.append(enz.isCTerminus());
			result.append("\n\r");
		}
		return result.toString();
	}

	/**
	 * extracts enzyme information for enzymeName from the stored enzyme
	 * ArrayList.
	 * 
	 * @param enzymeName
	 *            the enzyme name to be extracted from the enzyme ArrayList.
	 */
	public static void setEnzymeValues(String enzymeName) {
		int size = enzymes.size();
		Enzyme enz;
		for (int i = 0; i < size; i++) {
			enz = enzymes.get(i);
			// The first name that matches wins. With no match, Properties is left unchanged.
			if (enz.getName().equals(enzymeName)) {
				Properties.setEnzymeName(enz.getName());
				Properties.setEnzymeCleavages(enz.getCleavages());
				Properties.setEnzymePException(enz.isPException());
				Properties.setEnzymeCTerminus(enz.isCTerminus());
				break;
			}
		}
	}

	/**
	 * creates a - hopefully - human readable representation of an enzyme.
	 */
	public static String getEnzymeDescription() {
		// For cleavages "KR" with both flags true, this gives "KR; P inhibitor; C terminus".
		StringBuilder description = new StringBuilder();
		description.append(Properties.getEnzymeCleavages());
		if (Properties.isEnzymePException()) {
			description.append("; P inhibitor");
		} else {
			description.append("; P not inhibitor");
		}
		if (Properties.isEnzymeCTerminus()) {
			description.append("; C terminus");
		} else {
			description.append("; N terminus");
		}
		return description.toString();
	}

	/**
	 * Generates the enzyme ComboBoxModel for the Enzyme selection control box.
	 * 
	 * @return the drop down model with all enzyme names, or null if no
	 *         enzymes are available
	 */
	public static DefaultComboBoxModel getEnzymeComboBoxModel(
			PeakQuant_GUI_logger ownLogger) {
		DefaultComboBoxModel model = null;
		// The list is null only after setEnzymes(ArrayList) was given null. An empty list yields
		// an empty model, not null.
		if (enzymes != null) {
			int size = enzymes.size();
			String names[] = new String[size];
			for (int i = 0; i < size; i++) {
				names[i] = enzymes.get(i).getName();
			}
			model = new DefaultComboBoxModel(names);
		} else {
			ownLogger
					.logger_error("getEnzymeComboBoxModel: Error: Could not retrieve enzymes: enzymes == null");
		}
		return model;
	}

	/**
	 * This also changes the global enzyme settings in Properties.
	 */
	public String processDigestionEnzymeDescription(String enzymeName) {
		setEnzymeValues(enzymeName);
		return getEnzymeDescription();
	}
}
