/*
 * Keeps the program's modification catalogue in one static table and builds per-site lookup lists
 * of the selected modifications from it. The table is filled from saved line-based text by
 * setModifications. It is refreshed from an XML catalogue, which updates masses and adds entries,
 * and then from a mod file, which attaches site strings to entries by code name;
 * updateModifications runs these two steps in that order. setSelectedModifications rebuilds every
 * selected-list field from scratch by sorting each modification on its site strings, so it must be
 * called again after the table or the selections change. All state is static and shared across the
 * program.
 */
package de.obrebex.PeakQuant.manager;

import de.obrebex.PeakQuant.data.Modification;
import de.obrebex.PeakQuant.data.ModificationTableModel;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Class to manage Modifications
 */
public class ModificationsManager {
	
	/**
	 * Modification Table
	 */
	public static ModificationTableModel modificationsTable = new ModificationTableModel();
	
	/**
	 * ArrayLists of Primary Modifications on Aminoacids
	 */
	public static ArrayList[] selectedAAPrimaryModifications = new ArrayList[25];
	
	/**
	 * ArrayLists of Primary Modifications on Residues before C-term
	 */
	public static ArrayList[] selectedRCTPrimaryModifications = new ArrayList[25];
	
	/**
	 * ArrayLists of Primary Modifications on Residues after N-term
	 */
	public static ArrayList[] selectedRNTPrimaryModifications = new ArrayList[25];
	
	/**
	 * ArrayList of Primary Modifications on Protein's N-terminus
	 */
	public static ArrayList<Modification> selectedProteinNTermPrimaryModifications = new ArrayList<Modification>();
	
	/**
	 * ArrayList of Primary Modifications on C-terminus
	 */
	public static ArrayList<Modification> selectedCTermPrimaryModifications = new ArrayList<Modification>();
	
	/**
	 * ArrayList of Primary Modifications on N-terminus
	 */
	public static ArrayList<Modification> selectedNTermPrimaryModifications = new ArrayList<Modification>();
	
	/**
	 * ArrayLists of Secondary Modifications on Aminoacids
	 */
	public static ArrayList[] selectedAASecondaryModifications = new ArrayList[25];
	
	/**
	 * ArrayLists of Secondary Modifications on Residues before C-term
	 */
	public static ArrayList[] selectedRCTSecondaryModifications = new ArrayList[25];
	
	/**
	 * ArrayLists of Secondary Modifications on Residues after N-term
	 */
	public static ArrayList[] selectedRNTSecondaryModifications = new ArrayList[25];
	
	/**
	 * ArrayList of Secondary Modifications on Protein's N-terminus
	 */
	public static ArrayList<Modification> selectedProteinNTermSecondaryModifications = new ArrayList<Modification>();
	
	/**
	 * ArrayList of Secondary Modifications on C-terminus
	 */
	public static ArrayList<Modification> selectedCTermSecondaryModifications = new ArrayList<Modification>();
	
	/**
	 * ArrayList of Secondary Modifications on N-terminus
	 */
	public static ArrayList<Modification> selectedNTermSecondaryModifications = new ArrayList<Modification>();
	
	/**
	 * Set Modifications of an String, 
	 * in which each modification is defined by a serie of lines
	 * @param text the modifications string
	 * @param clearFirst whether the modifications table is cleared before the read modifications are added
	 */
	public static void setModifications(String text, boolean clearFirst){
		// Splitting on both carriage return and line feed handles either line ending, and because
		// StringTokenizer merges neighbouring delimiters, blank lines never become tokens.
		StringTokenizer st = new StringTokenizer(text, "\n\r");
		String row;
		st.countTokens();
		// When clearFirst is false the parsed entries are appended to the existing rows without
		// any lookup, so loading the same text twice adds each record again.
		if (clearFirst) modificationsTable.clear();
		while (st.hasMoreTokens()){
			row = st.nextToken();
			// Each record is a block of eight consecutive lines in a fixed order, and each field
			// is taken by cutting off a fixed-length prefix (14, 10, 10, 10, 10, 9, 7 and 13
			// characters). A block cut short throws NoSuchElementException from nextToken. Lines
			// outside a block are ignored.
			if (row.startsWith("Modification: ")){
				// A non-numeric value here, or in the two mass lines below, throws
				// NumberFormatException, which ends the whole load with no catch.
				int recordId = (new Integer(row.substring(14))).intValue();
				row = st.nextToken();
				boolean selected = (new Boolean(row.substring(10))).booleanValue();
				row = st.nextToken();
				String codeName = row.substring(10);
				row = st.nextToken();
				String fullName = row.substring(10);
				row = st.nextToken();
				double MonoMass = new Double(row.substring(10));
				row = st.nextToken();
				double AvgMass = new Double(row.substring(9));
				row = st.nextToken();
				String sitesString = row.substring(7);
				row = st.nextToken();
				String composition = row.substring(13);
				Modification m = new Modification(recordId, selected, fullName, codeName, MonoMass, AvgMass, sitesString, composition);
				
				modificationsTable.add(m);
			}
		}
	}
	
	/**
	 * Update Modifications of an String, read from "unimod.xml", 
	 * in which each modification is defined by a serie of lines. Those are compared with the existing ones.
	 * Mayor differences are logged. 
	 * Modifications not found in the table are added.
	 * @param text the modifications string
	 */
	public static void updateModificationsFromXML(String text, PeakQuant_GUI_logger ownLogger){
		StringTokenizer st = new StringTokenizer(text, "\n\r");
		String row = "";
		String entry = "";
		String fn = new String(); //Full Name
		String cn = new String(); //Code Name
		double mm = 0; //Monoisotopic Mass
		double am = 0; //Average Mass
		String comp = new String(); //Composition
		int ri = 0; //Record Id number
		Modification oldMod;
		// The first token is discarded without a check, so empty text throws
		// NoSuchElementException here. Everything up to the opening modifications line is then
		// skipped.
		row = st.nextToken();
		while (st.hasMoreTokens()){
			row = st.nextToken();
			// Matching uses the exact leading indentation of two spaces for the section tags and
			// four for the rows, so a file indented differently yields no updates.
			if (row.startsWith("  <modifications>")) break;
		}
		while (st.hasMoreTokens()){
			row = st.nextToken();
			if (row.startsWith("  </modifications>")) break;
			if (row.startsWith("    <modifications_row")){
				// attribute values are every second token when splitting at quotes
				StringTokenizer rowSt = new StringTokenizer(row, "\"");
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				am = (new Double(entry)).doubleValue();
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				mm = (new Double(entry)).doubleValue();
				
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				ri = (new Integer(entry)).intValue();
				
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				fn = entry;
				
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				cn = entry;
				
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				entry = rowSt.nextToken();
				comp = entry;
				
				// Existing entries are found by full name. The code name then has to match as well
				// before any field is touched.
				oldMod = modificationsTable.getModByFullName(fn);
				if (oldMod != null){
					// If the full name matches but the code name differs, the entry is left
					// unchanged and nothing is logged.
					if (oldMod.getCodeName().equals(cn)){	
						if (oldMod.getRecordId() != ri){
							ownLogger.logger_info("updateModificationsFromXML: modification " + cn + 
									" has a new record id: " + ri);
							oldMod.setRecordId(ri);
						}
						// Masses are compared with exact double inequality, so any difference,
						// however small, is logged and overwrites the stored value.
						if (oldMod.getMonoMass() != mm){
							ownLogger.logger_info("updateModificationsFromXML: modification " + cn + 
									" has a new monoisotopic mass: " + mm + ", previous: " + oldMod.getMonoMass());
							oldMod.setMonoMass(mm);
						}
						if (oldMod.getAvgMass() != am){
							ownLogger.logger_info("updateModificationsFromXML: modification " + cn + 
									" has a new average mass: " + am);
							oldMod.setAvgMass(am);
						}
						if (oldMod.getComposition().equals(comp) != true){
							ownLogger.logger_info("updateModificationsFromXML: modification " + cn + 
									" has a new composition: " + comp);
							oldMod.setComposition(comp);
						}
					}
				}
				else {
					// A full name that is not yet in the table is logged field by field and added.
					ownLogger.logger_info("updateModificationsFromXML: New modification found: " + ri);
					ownLogger.logger_info("\tCodeName: " + cn);
					ownLogger.logger_info("\tFullName: " + fn);
					ownLogger.logger_info("\tMonoMass: " + mm);
					ownLogger.logger_info("\tAvgMass: " + am);
					ownLogger.logger_info("\tComposition: " + comp);
					// New entries start unselected and with an empty sites string. Their sites
					// come only from the later mod-file step.
					Modification m = new Modification(ri, false, fn, cn, mm, am, "", comp);
					modificationsTable.add(m);
				}
			} 
		}
	}
	
	/**
	 * Update Modification Sites from a modification File in a String.  
	 * @param text the modifications string
	 */
	public static void updateModificationsFromModFile(String text, PeakQuant_GUI_logger ownLogger){
		StringTokenizer st = new StringTokenizer(text, "\n\r");
		int endNamePosition = 0;
		
		while (st.hasMoreTokens()){
			String row = st.nextToken();
			if (row.startsWith("Title:")){
				// The code name runs from after the six-character Title prefix to the first space.
				// For example, "Title:XYZ (K)" gives "XYZ". With no space, the rest of the line is
				// used.
				endNamePosition = row.indexOf(' ');
				if (endNamePosition < 0) endNamePosition = row.length();
				String cn = row.substring(6, endNamePosition);
				// The line after the title must describe the first site. One "Hidden" line in
				// between is skipped, but only one.
				row = st.nextToken();
				String sites = "";
				if (row.startsWith("Hidden"))
					row = st.nextToken();
				if (row.startsWith("Residues:")){
					// Only the single character after the "Residues:" prefix is kept. For example,
					// "Residues:K ..." gives "K", the form setSelectedModifications treats as one
					// amino acid.
					sites = row.substring(9,10);
				} else
				if (row.startsWith("Nterm:")){
					sites = "Nterm";
				} else
				if (row.startsWith("Cterm:")){
					sites = "Cterm";
				} else 
				if (row.startsWith("ProteinNterm:")){
					sites = "ProteinNterm";
				} else
				if (row.startsWith("ResiduesNterm:")){
					sites = "ResiduesNterm ";
					// The residue letters run up to the first space, so the row needs a space
					// after them. For example, "ResiduesNterm:Q x" gives "ResiduesNterm Q", and
					// the letter then sits at index 14.
					sites = sites + row.substring(14, row.indexOf(' '));
				} else
				if (row.startsWith("ResiduesCterm:")){
					sites = "ResiduesCterm ";
					sites = sites + row.substring(14, row.indexOf(' '));
				}
				
				// One more line is read in every case and, if it names a site, it is joined onto
				// the same string. For example, an Nterm line followed by "Residues:K ..." yields
				// "NtermK", which setSelectedModifications files under N-terminus by prefix.
				row = st.nextToken();
				if (row.startsWith("Residues:")){
					sites = sites + row.substring(9,10);
				} else
				if (row.startsWith("Nterm:")){
					sites = sites + "Nterm";
				} else
				if (row.startsWith("Cterm:")){
					sites = sites + "Cterm";
				} else 
				if (row.startsWith("ProteinNterm:")){
					sites = sites + "ProteinNterm";
				}  else
				if (row.startsWith("ResiduesNterm:")){
					sites = sites + "ResiduesNterm ";
					sites = sites + row.substring(14, row.indexOf(' '));
				} else
				if (row.startsWith("ResiduesCterm:")){
					sites = "ResiduesCterm ";
					sites = sites + row.substring(14, row.indexOf(' '));
				}
			
				boolean cnFound = false;
				int size = modificationsTable.size();
				Modification m;
				// Every row with an equal code name receives the site string, so duplicate code
				// names all get it. An entry with no sites yet gets a fresh one-element list
				// instead of addSites.
				for (int i=0; i < size; i++){
					m = modificationsTable.get(i);
					String cnInMap = m.getCodeName();
					if (cn.equals(cnInMap)) {
						ArrayList<String> sitesInMap = m.getSites();
						if (sitesInMap != null && sitesInMap.size() > 0){
							m.addSites(sites);
						} else {
							ArrayList<String> sitesAL = new ArrayList<String>();
							sitesAL.add(sites);
							m.setSites(sitesAL);
						}
						cnFound = true;
					}
				}
				// Site strings whose code name appears in no row are only logged. This step never
				// adds rows.
				if (cnFound == false) {
					ownLogger.logger_info("updateModificationsFromModFile: " + cn + " NOT found in modifications map:");
					ownLogger.logger_info("\tSites: " + sites);
				}
			}
		}
	}
	
	/**
	 * Create the ArrayLists for all selected Primary and Secondary Modifications
	 */
	public static void setSelectedModifications(PeakQuant_GUI_logger ownLogger){
		// All twelve fields are replaced rather than cleared, so callers holding references to the
		// previous lists keep seeing the old contents.
		selectedAAPrimaryModifications = new ArrayList[25];
		selectedRCTPrimaryModifications = new ArrayList[25];
		selectedRNTPrimaryModifications = new ArrayList[25];
		selectedProteinNTermPrimaryModifications = new ArrayList<Modification>();
		selectedCTermPrimaryModifications = new ArrayList<Modification>();
		selectedNTermPrimaryModifications = new ArrayList<Modification>();
		selectedAASecondaryModifications = new ArrayList[25];
		selectedRCTSecondaryModifications = new ArrayList[25];
		selectedRNTSecondaryModifications = new ArrayList[25];
		selectedProteinNTermSecondaryModifications = new ArrayList<Modification>();
		selectedCTermSecondaryModifications = new ArrayList<Modification>();
		selectedNTermSecondaryModifications = new ArrayList<Modification>();
		
		String site;
		int aaInt;
		char ch;
		Modification m;
		int modCount = modificationsTable.size();
		ArrayList sitesList;
		int sitesCount;
		for (int j=0; j < modCount; j++){
			m = modificationsTable.get(j);
			// getSites must return a non-null list here. Otherwise this call throws
			// NullPointerException.
			sitesList = m.getSites();
			sitesCount = sitesList.size();
			for (int i=0; i < sitesCount; i++){
				site = (String)sitesList.get(i);
				if (site.length() == 1) {
					// If the modification affects only one aminoacid residue:
					ch = (site.charAt(0));
					// The letter's offset from 'A' indexes the 25-slot arrays. For example, 'C'
					// maps to 2 and 'Y' to 24, while 'Z' gives 25 and is logged and skipped.
					aaInt = ch - 'A';
					if (aaInt < 0 || aaInt > 24){
						ownLogger.logger_info("setSelectedModifications: Found modification for unknown aminoacid: " + ch);
						continue;
					}
					// Array slots are created lazily, so a null slot means that no selected
					// modification targets that letter, and readers must check for null.
					if (m.isSelectedPrimary()){
						if (selectedAAPrimaryModifications[aaInt] == null)
							selectedAAPrimaryModifications[aaInt] = new ArrayList<Modification>();
						selectedAAPrimaryModifications[aaInt].add(m);
					}
					if (m.isSelectedSecondary()){
						if (selectedAASecondaryModifications[aaInt] == null)
							selectedAASecondaryModifications[aaInt] = new ArrayList<Modification>();
						selectedAASecondaryModifications[aaInt].add(m);
					}
					
				} else if (site.startsWith("Nterm")){
					// In the terminus and residue-terminus branches, a primary-selected
					// modification is also put in the matching secondary list, and it is added
					// again if it is secondary-selected too. The single-letter branch does not do
					// this.
					if (m.isSelectedPrimary() == true){
						selectedNTermPrimaryModifications.add(m);
						selectedNTermSecondaryModifications.add(m);
					}
					if (m.isSelectedSecondary() == true){
						selectedNTermSecondaryModifications.add(m);
					}
				} else if (site.startsWith("Cterm")){
					if (m.isSelectedPrimary() == true){
						selectedCTermPrimaryModifications.add(m);
						selectedCTermSecondaryModifications.add(m);
					}
					if (m.isSelectedSecondary() == true){
						selectedCTermSecondaryModifications.add(m);
					}
				} else if (site.startsWith("ResiduesNterm")){
					// Index 14 is the first character after "ResiduesNterm " (14 characters), that
					// is, the first residue letter. It is not range-checked the way the
					// single-letter branch is.
					aaInt = site.charAt(14) - 'A'; 
					if (m.isSelectedPrimary() == true){
						if (selectedRNTPrimaryModifications[aaInt] == null)
							selectedRNTPrimaryModifications[aaInt] = new ArrayList<Modification>();
						selectedRNTPrimaryModifications[aaInt].add(m);
						if (selectedRNTSecondaryModifications[aaInt] == null)
							selectedRNTSecondaryModifications[aaInt] = new ArrayList<Modification>();
						selectedRNTSecondaryModifications[aaInt].add(m);
					}
					if (m.isSelectedSecondary() == true){
						if (selectedRNTSecondaryModifications[aaInt] == null)
							selectedRNTSecondaryModifications[aaInt] = new ArrayList<Modification>();
						selectedRNTSecondaryModifications[aaInt].add(m);
					}
				} else if (site.startsWith("ResiduesCterm")){
					aaInt = site.charAt(14) - 'A'; 
					if (m.isSelectedPrimary() == true){
						if (selectedRCTPrimaryModifications[aaInt] == null)
							selectedRCTPrimaryModifications[aaInt] = new ArrayList<Modification>();
						selectedRCTPrimaryModifications[aaInt].add(m);
						if (selectedRCTSecondaryModifications[aaInt] == null)
							selectedRCTSecondaryModifications[aaInt] = new ArrayList<Modification>();
						selectedRCTSecondaryModifications[aaInt].add(m);
					}
					if (m.isSelectedSecondary() == true){
						if (selectedRCTSecondaryModifications[aaInt] == null)
							selectedRCTSecondaryModifications[aaInt] = new ArrayList<Modification>();
						selectedRCTSecondaryModifications[aaInt].add(m);
					}
				} else if (site.startsWith("ProteinNterm")){
					if (m.isSelectedPrimary() == true){
						selectedProteinNTermPrimaryModifications.add(m);
						selectedProteinNTermSecondaryModifications.add(m);
					}
					if (m.isSelectedSecondary() == true){
						selectedProteinNTermSecondaryModifications.add(m);
					}
				} else {
					// A site string that matches no branch is printed to standard output rather
					// than the logger and is otherwise ignored.
					System.out.println("setSelectedModifications: unknown modification: @ " + m.getCodeName() + ", site: " + site);
				}
			}
		}
	}
	
	/**
	 * Getter method to create a single String representing the modifications available
	 * @return a String with all modifications
	 */
	public static String getModifications(){
		// The table is formatted with whatever NumberFormatManager.nfStandard holds at call time,
		// and init replaces that object.
		return modificationsTable.getModifications(NumberFormatManager.nfStandard);
	}
	
	/**
	 * Update Modifications from a ModificationFiles in "unimod.xml" and "mod_file"
	 * Both ModificationFiles are read and compared with the existing ones.
	 * Mayor differences are logged. 
	 * Modifications not found in the table are added.
	 */
	public static void updateModifications(PeakQuant_GUI_logger ownLogger){
		try {
			// The XML step runs first because the mod-file step can only attach sites to rows that
			// already exist, including rows this step adds.
			URL url = new URL("http://www.unimod.org/xml/unimod.xml");
			String text = Tools.openStringURL(url);
			int oldModNumber, newModNumber;
			// A null download is logged and the method moves on to the second file, so one
			// unreachable source does not block the other.
			if (text != null){
				ownLogger.logger_info("updateModifications: first modifications File for update: " + url.toString());
				// The counts before and after the step give the number of rows the XML step added,
				// which is reported in the dialog.
				oldModNumber = modificationsTable.getRowCount();
				updateModificationsFromXML(text, ownLogger);
				newModNumber = modificationsTable.getRowCount();
				JOptionPane.showMessageDialog(null, 
						"Successfully updated from " + url.toString() + "\n" + 
						(newModNumber - oldModNumber) + " new modifications have been added.\n" + 
						"There are " + newModNumber + "modifications altogether.\n" +
						"Remember to save the data, if you want to use it next time",
						"Update",
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				ownLogger.logger_error("updateModifications: first modifications file from following location could not be opened: " + url.toString());
				ownLogger.logger_error("updateModifications: Please open a local copy of the \"unimod.xml\" file.");
			}
			
			// Only a MalformedURLException or IOException stops the method early. Thrown during
			// the first download, either one means the second file is never fetched.
			url = new URL("http://www.unimod.org/mod_file/mod_file");
			text = Tools.openStringURL(url);
			if (text != null){
				ownLogger.logger_info("updateModifications: second modifications File for update: " + url.toString());
				// updateModificationsFromModFile adds no rows itself, so the change reported for
				// this step comes only from the table model.
				oldModNumber = modificationsTable.getRowCount();
				updateModificationsFromModFile(text, ownLogger);
				newModNumber = modificationsTable.getRowCount();
				JOptionPane.showMessageDialog(null, 
						"Successfully updated from " + url.toString() + "\n" + 
						(newModNumber - oldModNumber) + " new modifications have been added.\n" + 
						"There are " + newModNumber + "modifications altogether.\n" +
						"Remember to save the data, if you want to use it next time",
						"Update",
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				ownLogger.logger_error("updateModifications: second modifications file from following location could not be opened: " + url.toString());
				ownLogger.logger_error("updateModifications: Please open a local copy of the \"mod_file\" file.");
			}
				
		} catch (MalformedURLException e){
			JOptionPane.showMessageDialog(null, "Could not open update modifications file\n" + e.toString(),
					"ERROR: MalformedURLException",
					JOptionPane.ERROR_MESSAGE);
		} catch (IOException e){
			JOptionPane.showMessageDialog(null, "Could not open update modifications file\n" + e.toString(),
					"ERROR: IOException",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Getter method, determine whether there are two secondary modifications enabled
	 * @return true if there are either 0 or 2 secondary modifications enabled, false otherwise.
	 */
	public static boolean isBinarySecondaryModifications(){
		boolean result = true;
		int resultCount = 0;
		resultCount = modificationsTable.getSelectedSecondaryModificationsCount();
		// The result is true only for a count of exactly 0 or 2. For example, 1 or 3 selected
		// secondary modifications gives false.
		result = ((resultCount == 0 || resultCount == 2));
		return result;
	}
}
