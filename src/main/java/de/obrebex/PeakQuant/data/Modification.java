/*
 * One modification record is held here: names, mono and average mass, composition, primary and
 * secondary selection flags, and a list of sites. A whitespace-separated site string is parsed by
 * buildModificationSites, which also sets aaSites and the five terminus flags as a side effect. So
 * getAminoAcids and the is...term getters follow the strings passed to the constructor or
 * setSites(String), but not setSites(ArrayList) or addSites. The flags are only ever set to true,
 * so parsing a later string leaves earlier true flags in place.
 */
package de.obrebex.PeakQuant.data;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Modification {

	private int record_id = 0;

	private String full_name;

	private String code_name;

	private double mono_mass;

	private double avge_mass;

	private String composition;

	private boolean selectedPrimary;

	private boolean selectedSecondary;

	private ArrayList<String> sites;

	/**
	 * Starts empty and is replaced by every call of buildModificationSites.
	 */
	private String aaSites = new String().trim();
	
	private boolean isNterm = false;
	
	private boolean isCterm = false;
	
	private boolean isProteinNterm = false;
	
	private boolean isResiduesNterm = false;
	
	private boolean isResiduesCterm = false;

	/**
	 * The sel argument sets only the primary flag; selectedSecondary starts false.
	 */
	public Modification(int ri, boolean sel, String fn, String cn, double mm,
			double am, String sit, String c) {

		record_id = ri;
		full_name = fn;
		code_name = cn;
		mono_mass = mm;
		avge_mass = am;
		composition = c;
		selectedPrimary = sel;
		// This runs after code_name is assigned, so warnings printed for unknown letters can name
		// the modification.
		sites = buildModificationSites(sit);
	}

	public int getRecordId() {
		return record_id;
	}

	public void setRecordId(int ri) {
		this.record_id = ri;
	}

	public String getFullName() {
		return full_name;
	}

	public void setFullName(String fn) {
		this.full_name = fn;
	}

	public String getCodeName() {
		return code_name;
	}

	public void setCodeName(String cn) {
		this.code_name = cn;
	}

	public double getMonoMass() {
		return mono_mass;
	}

	public void setMonoMass(double mm) {
		this.mono_mass = mm;
	}

	public double getAvgMass() {
		return avge_mass;
	}

	public void setAvgMass(double am) {
		this.avge_mass = am;
	}

	public String getComposition() {
		return composition;
	}

	public void setComposition(String c) {
		this.composition = c;
	}

	public boolean isSelectedPrimary() {
		return selectedPrimary;
	}

	public void setSelectedPrimary(boolean s) {
		this.selectedPrimary = s;
	}

	public boolean isSelectedSecondary() {
		return selectedSecondary;
	}

	public void setSelectedSecondary(boolean s) {
		this.selectedSecondary = s;
	}

	public ArrayList<String> getSites() {
		return sites;
	}

	/**
	 * Joins the sites with single spaces; an empty list gives "".
	 */
	public String getSitesAsString() {
		int size = sites.size();
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < size; i++) {
			result.append(sites.get(i));
			result.append(' ');
		}
		return result.toString().trim();
	}

	public void setSites(ArrayList<String> s) {
		sites = s;
	}

	public void setSites(String s) {
		sites = buildModificationSites(s);
	}

	/**
	 * Appends the raw string to the list only, so aaSites and the terminus flags stay unchanged.
	 */
	public void addSites(String s) {
		sites.add(s);
	}

	/**
	 * For example "S T ResiduesNterm Q Nterm KR" gives [S, T, "ResiduesNterm Q", Nterm, K, R],
	 * sets aaSites to "STKR" and sets isResiduesNterm and isNterm to true.
	 */
	public ArrayList<String> buildModificationSites(String sitesString) {

		ArrayList<String> sitesAL = new ArrayList<String>();

		String aminoAcids = "ACDEFGHIKLMNPQRSTUVWY";

		StringTokenizer sitesTokenizer = new StringTokenizer(sitesString);
		StringBuilder aas = new StringBuilder();

		while (sitesTokenizer.hasMoreTokens()) {
			String token = sitesTokenizer.nextToken();
			int tokenLength = token.length();

			if (tokenLength == 1) {
				char ch = token.charAt(0);
				// The check is case sensitive, so a lowercase letter is reported and dropped.
				if (aminoAcids.indexOf(ch) > -1) {
					sitesAL.add(token);
					aas.append(ch);
				} else {
					System.out.println("unknown amino acid: " + ch
							+ " in modification: " + code_name);
				}

			} else if (token.equals("ResiduesNterm")) {
				// Takes the following token as the residue, which goes into the list but not into
				// aaSites; if no token follows, nextToken throws NoSuchElementException.
				sitesAL.add("ResiduesNterm " + sitesTokenizer.nextToken());
				isResiduesNterm = true;
			} else if (token.equals("ResiduesCterm")) {
				sitesAL.add("ResiduesCterm " + sitesTokenizer.nextToken());
				isResiduesCterm = true;
			}else if (token.equals("ProteinNterm")) {
				sitesAL.add(token);
				isProteinNterm = true;
			}else if (token.equals("Nterm")) {
				sitesAL.add(token);
				isNterm = true;
			}else if (token.equals("Cterm")) {
				sitesAL.add(token);
				isCterm = true;
			} else if (tokenLength > 1) {
				for (int i = 0; i < tokenLength; i++) {
					sitesAL.add("" + token.charAt(i));
					aas.append(token.charAt(i));
				}
			}
		}

		// This overwrites the previous aaSites, so it reflects only the last parsed string.
		aaSites = aas.toString();
		
		return sitesAL;
	}

	public String getAminoAcids() {
		return aaSites;
	}

	public boolean isNterm() {
		return isNterm;
	}

	public boolean isCterm() {
		return isCterm;
	}

	public boolean isProteinNterm() {
		return isProteinNterm;
	}

	public boolean isResiduesNterm() {
		return isResiduesNterm;
	}

	public boolean isResiduesCterm() {
		return isResiduesCterm;
	}
	
}
