/*
 * Holds a peptide sequence with modifications at its N terminus, its C terminus and its individual
 * residues, and adds each modification's mass to the inherited mass. It can also render the
 * sequence as HTML. Residue modifications are kept in a list indexed by 0-based residue position,
 * where each entry is a list of Modification objects. That list may be shorter than the sequence;
 * the add and append methods pad it with empty entries as later positions are reached. Each method
 * that changes the sequence, mass or modifications sets a dirty flag, and getHTMLSequence checks
 * it to rebuild the cached HTML only when it is next requested.
 */
package de.obrebex.PeakQuant.data;

import java.util.ArrayList;

public class ModifiedPeptide extends Peptide implements Cloneable {
	
	/**
	 * Entry i holds the modifications of residue i; a residue past the end of this list simply has
	 * no modifications.
	 */
	private ArrayList aaModificationSites = new ArrayList();
	private ArrayList<Modification> nTermModificationList = new ArrayList<Modification>();
	private ArrayList<Modification> cTermModificationList = new ArrayList<Modification>();
	private boolean isModified = false;
	/**
	 * Starts true so that the first non-zero getHTMLSequence call always builds the HTML; the
	 * mutators set it again after each change.
	 */
	private boolean isAlteredSequence = true;
	private String HTML_sequence = "";
	/**
	 * Display type the cached HTML_sequence was built with, compared on each request so that
	 * asking for a different type forces a rebuild.
	 */
	private int HTML_displayType;
	
	/**
	 * Only the no-argument constructor creates this list, so with the other constructors
	 * setPSModList must run before addAProteinScapeMod.
	 */
	private ArrayList<ProteinScapeMod> ModListPS;
	
	public ModifiedPeptide(double Mass, String seq, int ch) {
		super(Mass, seq, ch);
	}

	public ModifiedPeptide(double Mass, int chargestate, String seq, int ch) {
		super(Mass, chargestate, seq, ch);
	}
	
	public ModifiedPeptide(double Mass, String seq) {
		super(Mass, seq);
	}
	
	public ModifiedPeptide() {
		super(0.0, "");
		ModListPS = new ArrayList<ProteinScapeMod>();
	}
	
	public ModifiedPeptide(String seq) {
		super(seq);
	}

	/**
	 * Replaces any earlier C-terminal modifications with this one, but adds mod_mass on top of the
	 * current mass rather than recomputing it.
	 */
	public void setCTermModification(Modification mod, double mod_mass) {
		cTermModificationList.clear();
		cTermModificationList.add(mod);
		mass += mod_mass;
		isModified = true;
		isAlteredSequence = true;
	}
	
	public void setNTermModification(Modification mod, double mod_mass) {
		nTermModificationList.clear();
		nTermModificationList.add(mod);
		mass += mod_mass;
		isModified = true;
		isAlteredSequence = true;
	}
	
	/**
	 * Unlike setCTermModification, keeps earlier C-terminal modifications, so one peptide can
	 * carry several.
	 */
	public void addCTermModification(Modification mod, double mod_mass) {
		cTermModificationList.add(mod);
		mass += mod_mass;
		isModified = true;
		isAlteredSequence = true;
	}
	
	public void addNTermModification(Modification mod, double mod_mass) {
		nTermModificationList.add(mod);
		mass += mod_mass;
		isModified = true;
		isAlteredSequence = true;
	}
	
	/**
	 * For a position beyond the stored sites it returns a new empty list. Otherwise it returns the
	 * stored list itself, so changing that list changes this peptide without marking the HTML
	 * stale.
	 */
	public ArrayList getAAModifications(int pos) {
		ArrayList ar = new ArrayList(0);
		if (pos < aaModificationSites.size()) {
			ar = (ArrayList) aaModificationSites.get(pos);
		}
		return ar;
	}
	
	public ArrayList getCTermModificationList() {
		return cTermModificationList;
	}
	
	public ArrayList getNTermModificationList() {
		return nTermModificationList;
	}
	
	/**
	 * 0 returns the bare sequence without using the cache. Any other type is built once after each
	 * change, and is rebuilt when a later call asks for a different type.
	 */
	public String getHTMLSequence(int displayType) {
		String result;
		if (displayType == 0) {
			result = sequence;
		} else {
			if (isAlteredSequence || displayType != HTML_displayType) {
				// lets build the HTML sequence from Modification data
				HTML_sequence = buildHTMLSequence(displayType);
				HTML_displayType = displayType;
				isAlteredSequence = false;
			}
			result = HTML_sequence;
		}
		return result;
	}
	
	public String getHTMLSequence() {
		return getHTMLSequence(3);
	}
	
	/**
	 * Builds the N-terminal group, then each residue followed by its own modifications, then the
	 * C-terminal group; each terminal group shares one red font tag, while each residue
	 * modification gets its own. Type 1 shows composition, 2 full name, 3 code name, 4 a lozenge
	 * entity, and any other value falls back to composition. Example with type 3: sequence "MK"
	 * with a code name "X" at position 0 gives "M<font ...>[X]</font>K".
	 */
	private String buildHTMLSequence(int displayType) {
		StringBuilder seqBuf = new StringBuilder();
		
		if (nTermModificationList != null) {
			int listSize = nTermModificationList.size();
			if (listSize > 0) {
				seqBuf.append("<font size=\"-1\" color=\"#FF0000\">");
				for (int i=0; i<listSize; i++) {
					Modification mod = nTermModificationList.get(i);
					switch (displayType) {
					case 0 : {
						break;
					}
					case 1 : {
						seqBuf.append( '[' );
						seqBuf.append( mod.getComposition() );
						seqBuf.append( ']' );
						break;
					}
					case 2 : {
						seqBuf.append( '[' );
						seqBuf.append( mod.getFullName() );
						seqBuf.append( ']' );
						break;
					}
					case 3 : {
						seqBuf.append( '[' );
						seqBuf.append( mod.getCodeName() );
						seqBuf.append( ']' );
						break;
					}
					case 4 : {
						seqBuf.append( "&#9674;" );
						break;
					}					
					default : {
						seqBuf.append( '[' );
						seqBuf.append( mod.getComposition() );
						seqBuf.append( ']' );
						break;
						}
					} // end of switch()
				} // end of for(nTerm)
				seqBuf.append("</font>");
			} // end of if(nTerm > 0)
		} // end of if(nTerm != null)
			
		int seqLength = sequence.length();
		int aaModsSize = aaModificationSites.size();
		for (int i=0; i<seqLength; i++) {
			char aa = sequence.charAt( i );
			seqBuf.append( aa );
			// Residues at or beyond aaModsSize have no entry, so only their letter is appended.
			if (i>=0 && i<aaModsSize) {
				ArrayList modsList = (ArrayList) aaModificationSites.get( i );
				if (modsList != null) {
					int modsCount = modsList.size();
					for (int j=0; j<modsCount; j++) {
						Modification mod = (Modification) modsList.get(j);
						if (mod != null) {
							seqBuf.append("<font size=\"-1\" color=\"#FF0000\">");
							switch (displayType) {
							case 0 : {
								break;
							}
							case 1 : {
								seqBuf.append( '[' );
								seqBuf.append( mod.getComposition() );
								seqBuf.append( ']' );
								break;
							}
							case 2 : {
								seqBuf.append( '[' );
								seqBuf.append( mod.getFullName() );
								seqBuf.append( ']' );
								break;
							}
							case 3 : {
								seqBuf.append( '[' );
								seqBuf.append( mod.getCodeName() );
								seqBuf.append( ']' );
								break;
							}
							case 4 : {
								seqBuf.append( "&#9674;" );
								break;
							}
							default:
								seqBuf.append( '[' );
								seqBuf.append( mod.getComposition() );
								seqBuf.append( ']' );
							} // end of switch()
							seqBuf.append("</font>");

						} // end if(mod is not null)
					} // end of for(modsList)
				} // end of if(modList != null)
			}
		} // end of for( through sequence )
		
		if (cTermModificationList != null) {
			int listSize = cTermModificationList.size();
			if (listSize > 0) {
				seqBuf.append("<font size=\"-1\" color=\"#FF0000\">");
				for (int i=0; i<listSize; i++) {
					Modification mod = cTermModificationList.get(i);
					switch (displayType) {
					case 0: {
						break;
					}
					case 1 : {
						seqBuf.append( '[' );
						seqBuf.append( mod.getComposition() );
						seqBuf.append( ']' );
						break;
					}
					case 2 : {
						seqBuf.append( '[' );
						seqBuf.append( mod.getFullName() );
						seqBuf.append( ']' );
						break;
					}
					case 3 : {
						seqBuf.append( '[' );
						seqBuf.append( mod.getCodeName() );
						seqBuf.append( ']' );
						break;
					}
					case 4 : {
						seqBuf.append( "&#9674;" );
						break;
					}
					default : {
						seqBuf.append( '[' );
						seqBuf.append( mod.getComposition() );
						seqBuf.append( ']' );
						break;
						}
					} // end of switch()
				} // end of for(cTerm)
				seqBuf.append("</font>");
			} // end of if(cTerm > 0)
		} // end of if(cTerm != null)
		
		// trim only strips leading and trailing whitespace; inner markup is left as built.
		return seqBuf.toString().trim();
	}
	
	// for a modification: positions are counted from 0!
	public void appendModifiedAminoAcid(char AA, double mod_mass, java.util.ArrayList mods, boolean isAvg) {
		// The new residue's index is the old length, so every modification passed in attaches to
		// the residue appended next.
		int pos = sequence.length();
		
		sequence += AA;
		// mod_mass is added for the residue itself; each modification's mass is then added
		// separately by addAAModification, using the average mass when isAvg is true and the
		// monoisotopic mass otherwise.
		mass += mod_mass;

		if (mods != null) {
			int modsSize = mods.size();
			for (int i=0; i<modsSize; i++) {
				Object obj = mods.get( i );
				if (obj instanceof Modification) {
					Modification mod = (Modification) obj;
					double m;
					if (isAvg) m = mod.getAvgMass();
					else m = mod.getMonoMass();
					addAAModification(pos, mod, m);
				} else if (obj instanceof ArrayList) {
					System.out.println("appendModifiedAminoAcid: obj instanceof ArrayList");
					ArrayList al = (ArrayList) obj;
					int listSize = al.size();
					for (int j=0; j<listSize; j++) {
						Object obj2 = al.get( j );
						if (obj2 instanceof Modification) {
							System.out.println("appendModifiedAminoAcid: *obj2* instanceof Modification");
							Modification mod = (Modification) obj2;
							double m;
							if (isAvg) m = mod.getAvgMass();
							else m = mod.getMonoMass();
							addAAModification(pos, mod, m);

						} else {
							System.out.println("appendModifiedAminoAcid: *obj2* NOT instanceof Modification");
							if (obj2 instanceof ArrayList) {
								System.out.println("appendModifiedAminoAcid: *obj2* instanceof ArrayList");
							} else {
								System.out.println("appendModifiedAminoAcid: *obj2* NOT instanceof ArrayList");
							}							
						}
					} // end of for(j<size)
				} // end of if(obj instanceof ArrayList
			} // end of for(i<size)
		} // end of if(mods != null)
		isModified = true;
		isAlteredSequence = true;
	}
	
	/**
	 * The sites of ps are shifted by the first sequence's length. Example: "PEK" with 1 stored
	 * site gets 2 empty entries (positions 1 and 2), so ps's site 0 lands at index 3, the first
	 * residue of the appended part. The terminal modifications of ps are appended to this
	 * peptide's terminal lists.
	 */
	public void appendPeptide(ModifiedPeptide ps) {
		int firstSequenceLength = sequence.length();
		int firstAAModsSize = aaModificationSites.size();
		int secondAAModsSize = ps.aaModificationSites.size();
		
		sequence += ps.sequence;
		mass += ps.mass;
		isModified |= ps.isModified();
		nTermModificationList.addAll(ps.nTermModificationList);
		for (int i=firstAAModsSize; i<firstSequenceLength; i++) {
			aaModificationSites.add(new ArrayList(1));
		}
		for (int i=0; i<secondAAModsSize; i++) {
			// The per-residue lists of ps are shared, not copied, so later changes through either
			// peptide affect both.
			aaModificationSites.add(ps.aaModificationSites.get(i));
		}
		cTermModificationList.addAll(ps.cTermModificationList);
		isAlteredSequence = true;
	}
	
	public void addAAModification(int pos, Modification mod, double mod_mass) {
		int aaModListSize = aaModificationSites.size();  // includes null entries
		
		// Pads the missing positions with empty lists and then adds a new list for pos. Example:
		// with 1 site and pos 3, empty entries go at 1 and 2 and the new list at 3.
		if (pos >= aaModListSize) { 
			for(int i=aaModListSize; i<pos; i++) {
				aaModificationSites.add(new ArrayList(1));
			}
			ArrayList<Modification> aaMods = new ArrayList<Modification>(1);
			aaMods.add(mod);
			aaModificationSites.add(aaMods);
		} else {
			if (aaModListSize > 0) {
				Object obj = aaModificationSites.get(pos);
				if (obj != null) {
					ArrayList aaMods = (ArrayList) obj;
					aaMods.add(mod);
				}
			} else {
				ArrayList<Modification> aaMods = new ArrayList<Modification>(1);
				aaMods.add(mod);
				aaModificationSites.add(aaMods);
			}
		}
		mass += mod_mass;
		isModified = true;
		isAlteredSequence = true;
	}
	
	/**
	 * Empties the list already at pos so this modification replaces the residue's earlier ones,
	 * then adds it through addAAModification, which also adds mod_mass.
	 */
	private void setAAModification(int pos, Modification mod, double mod_mass) {
		if (pos < aaModificationSites.size()) {
			Object obj = aaModificationSites.get(pos);
			if (obj != null) {
				ArrayList aaMods = (ArrayList) obj;
				aaMods.clear();
			}
		}
		addAAModification(pos, mod, mod_mass);
		isAlteredSequence = true;
	}
	
	/**
	 * Applies the modification to the termini it is flagged for, and to every residue whose letter
	 * appears in getAminoAcids. Example: amino acids "M" on "MAMK" modifies positions 0 and 2,
	 * adding modMass twice. With isAdd false, earlier modifications at those sites are replaced
	 * instead of kept; the mass of the replaced ones stays in the total.
	 */
	public boolean addCompleteModification(Modification mod, double modMass, boolean isAdd) {
		boolean result = false;

		if (mod.isNterm()) {
			if (isAdd) addNTermModification(mod, modMass);
			else setNTermModification(mod, modMass);
		}
		if (mod.isCterm()) {
			if (isAdd) addCTermModification(mod, modMass);
			else setCTermModification(mod, modMass);
		}
		if (mod.isProteinNterm()) {
			
		}
		if (mod.isResiduesNterm()) {
			
		}
		if (mod.isResiduesCterm()) {
			
		}
		String aaModSites = mod.getAminoAcids();
		int aaModCount = aaModSites.length();
		int seqLength = sequence.length();
		for (int i=0; i<aaModCount; i++) {
			char aaModSite = aaModSites.charAt( i );
			for (int j=0; j<seqLength; j++) {
				if (aaModSite == sequence.charAt( j )) {
					if (isAdd) addAAModification(j, mod, modMass);
					else setAAModification(j, mod, modMass);
					
				}
			}
		}
		isAlteredSequence = true;
		return result;
	}
	
	
	/**
	 * Adds no entry to aaModificationSites, so the new residue reads as unmodified unless a later
	 * call adds a site at its position.
	 */
	public void appendAminoAcid(char aa, double mod_mass) {
			sequence += aa;
			mass += mod_mass;
			isAlteredSequence = true;
	}
	
	
	/**
	 * Each per-residue list and both terminal lists are copied so the clone can be modified
	 * independently; the Modification objects themselves stay shared.
	 */
	public ModifiedPeptide clone() {
		try {
			ModifiedPeptide mpObj = (ModifiedPeptide) super.clone();
			mpObj.aaModificationSites = new ArrayList(aaModificationSites.size());
			for (int i=0; i<aaModificationSites.size(); i++) {
				mpObj.aaModificationSites.add(((ArrayList)aaModificationSites.get(i)).clone());
			}
			mpObj.nTermModificationList = new ArrayList<Modification>(nTermModificationList);
			mpObj.cTermModificationList = new ArrayList<Modification>(cTermModificationList);
			return mpObj;
		} catch (CloneNotSupportedException e) {
			System.err.println("CloneNotSupportedException: " + e.toString());
			// Both this class and Java's ArrayList implement Cloneable, so reaching this branch is
			// an internal error rather than a recoverable one.
			throw new InternalError(e.toString());
		}
	}

	

	public boolean isModified() {
		return isModified;
	}

	public void addMass(double additional) {
		mass += additional;
		isAlteredSequence = true;
	}
	
	public void setMass(double newMass) {
		mass = newMass;
		isAlteredSequence = true;
	}

	//each peptide gets a List of all its applied modifications
	public void setPSModList(ArrayList<ProteinScapeMod> APSModList) {
		ModListPS = APSModList;
	}
	
	public void addAProteinScapeMod(ProteinScapeMod AmodPS) {
		ModListPS.add(AmodPS);
	}
}
