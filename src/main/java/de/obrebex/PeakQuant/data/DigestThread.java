/*
 * Turns protein sequences into peptide mass lists for a digest. run reads one protein per line
 * from the reader and splits each protein at the enzyme's cleavage residues into segments. It
 * joins neighbouring segments up to the allowed missed cleavages, expands each result into
 * modified variants, and writes one formatted mass line per peptide to the writer while updating a
 * counter window. Enzyme, modification, mass-mode and output settings are read from the static
 * Properties and ModificationsManager state when each method starts, so they must be set before a
 * digest begins. The overallMass field and the amino acid counters fill up while writing and feed
 * the summary text afterwards; digestProteinForFindPairs and calculateChargedPeptideMass reuse the
 * same digestion and mass rules without the streams.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.gui.CounterFrame;
import de.obrebex.PeakQuant.manager.AminoAcidManager;
import de.obrebex.PeakQuant.manager.ExtroManager;
import de.obrebex.PeakQuant.manager.ModificationsManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * A thread whose run body performs the streaming digest. Instances made with the no-argument
 * constructor have no reader or writer, so run does nothing and only the helper methods do work.
 */
public class DigestThread extends Thread {
	/**
	 * Receives one block of peptide lines per protein; run flushes and closes it when the input
	 * ends.
	 */
	private PrintWriter out = null;
	/**
	 * Source of protein sequences, one per line, read until readLine returns null.
	 */
	private BufferedReader in = null;
	/**
	 * Receives the running protein and peptide counts after every protein; used without a null
	 * check, so it must be set whenever the streams are.
	 */
	private CounterFrame counterFrame;

	/**
	 * Sum of every written peptide mass, water included, collected by writePeptideList across all
	 * proteins of this thread. Nothing resets it, and run passes it to getDigestDescriptionExtro
	 * for the summary.
	 */
	private double overallMass = 0;

	public DigestThread(PrintWriter out, BufferedReader in, CounterFrame counterFrame) {
		super();
		this.out = out;
		this.in = in;
		this.counterFrame = counterFrame;
	}
	
	public DigestThread() {
		super();
	}
	
	public void run() {
		if (out != null && in != null) {
			String input;
			ArrayList<ModifiedPeptide> pepList;
			// Counters are reset here because addAminoAcidsCount only increments them while
			// peptide lines are written.
			AminoAcidManager.clearAminoAcidsCounter();
			long allPepCount = 0, protCount = 0, cumulatedPepCount = 0;
			
			try {
				/*
				 * read everything from a BufferedReader
				 */
				while(true) {
					// Each input line is taken as one whole protein sequence; end of stream ends
					// the digest.
					if ((input = in.readLine()) == null)
						break;
					protCount++;
					pepList = digestProtein(input);
					// writePeptideList ends every peptide line with "\n\r", and println adds one
					// more line separator after the protein's block. The call also adds this
					// protein's peptide masses to overallMass and to the amino acid counters.
					out.println(writePeptideList(pepList));
					// The count includes every modified variant and every missed-cleavage join,
					// not only distinct cleavage products.
					allPepCount = allPepCount + pepList.size();
					
					// Called once per protein with cumulative totals, not per-protein counts.
					counterFrame.setValues(protCount, allPepCount);
				}
				// The summary is built only after the loop, when overallMass and the counters hold
				// the totals of all proteins.
				if (Properties.isExtroDescription()) {
					ExtroManager.digestExtro = getDigestDescriptionExtro(overallMass, protCount, allPepCount);
					System.out.println("number of proteins: " + protCount);
					System.out.println("number of peptides: " + allPepCount);
				}
				
				// The writer is closed here, so one thread streams exactly one digest.
				out.flush();
				out.close();
			} catch (IOException e) {
				System.err.println("DigestThread run: " + e.toString());
			}
		}
	}

	/**
	 * Builds primary/secondary peptide pairs as charged ions. It reads digestProtein's flat list
	 * two entries at a time, so it relies on generateAllCompletePeptideModifications having placed
	 * each pair's members next to each other. Water is added to each peptide in place, pairs with
	 * equal masses may be dropped, and each pair is then emitted once per enabled charge state
	 * whose primary ion mass passes the low and high limits.
	 */
	public ArrayList<PeptidePair> digestProteinForFindPairs(final String prot) {
		final boolean notDiscardLowMasses = ! Properties.isDiscardLowMasses();
		final double discardLowMass = Properties.getDiscardLowMass();
		final boolean notDiscardHighMasses = ! Properties.isDiscardHighMasses();
		final double discardHighMass = Properties.getDiscardHighMass();
		// Water mass; digestProtein's masses are residue sums only.
		final double additionalPepMass = calculateAdditionalPeptideMass();
		final boolean filterSamePeptides = Properties.isFilterSamePeptides();
		final byte mhValue = Properties.getMHValue();
		final boolean isAvg = Properties.isAverage();
		// Index j stands for charge j+1, so the ten flags cover charges 1 to 10.
		final boolean chargeArray[] = {Properties.isChargeState1(), 
						Properties.isChargeState2(), Properties.isChargeState3(), 
						Properties.isChargeState4(), Properties.isChargeState5(),
						Properties.isChargeState6(), Properties.isChargeState7(),
						Properties.isChargeState8(), Properties.isChargeState9(),
						Properties.isChargeState10()};
		final int chargeArrayLength = chargeArray.length;

		ModifiedPeptide pepPrimary, pepSecondary, pepPrimaryCharged, pepSecondaryCharged;
		double pepPrimaryMass, pepSecondaryMass, pepPrimaryChargedMass, pepSecondaryChargedMass;

		ArrayList<ModifiedPeptide> allList = digestProtein(prot);
		// alle peptide in PeptidePairs gemappt
		ArrayList<PeptidePair> filteredList = new ArrayList<PeptidePair>();
		
		int allListSize = allList.size();

		// Steps by two: entry i is the primary peptide and entry i+1 its partner.
		for (int i = 0; i < allListSize; i+=2) {
			pepPrimary = allList.get(i);
			pepSecondary = allList.get(i+1);

			pepPrimary.addMass(additionalPepMass);
			// In one branch generateAllCompletePeptideModifications adds the same object twice;
			// without this identity check that peptide would receive the water mass twice.
			if (pepSecondary != pepPrimary) {
				pepSecondary.addMass(additionalPepMass);
			}

			pepPrimaryMass = pepPrimary.getMass();
			pepSecondaryMass = pepSecondary.getMass();
			
			// Exact double comparison: only pairs whose computed masses are identical are skipped.
			if (filterSamePeptides && pepPrimaryMass == pepSecondaryMass) {
						System.out.println("filterSamePeptides: " + filterSamePeptides +
								"\t" + pepSecondary.getHTMLSequence() + "\t" +
								pepPrimaryMass + " == " + pepSecondaryMass);
				continue;
			}
			

			// With mhValue 1, calculateChargedMass returns the neutral mass unchanged, so one
			// entry per pair is made and marked as charge 1, whatever charge flags are set.
			if (mhValue == 1) {
				// Only the primary mass is tested against the limits; a pair passes when a limit
				// is switched off or the mass lies strictly above the low limit and strictly below
				// the high one.
				pepPrimaryChargedMass = calculateChargedMass(pepPrimaryMass, 1, mhValue, isAvg);
				//-- check if mass is not lower than limit
				if (notDiscardLowMasses || pepPrimaryChargedMass > discardLowMass) {
					//-- check if mass is not higher than limit
					if (notDiscardHighMasses || pepPrimaryChargedMass < discardHighMass) {
						pepSecondaryChargedMass = calculateChargedMass(pepSecondaryMass, 1, mhValue, isAvg);
						// setze angepasste Masse und Ladung der Peptide
						pepPrimaryCharged = pepPrimary.clone();
						pepPrimaryCharged.setMass(pepPrimaryChargedMass);
						pepPrimaryCharged.setChargeState(1);
						pepSecondaryCharged = pepSecondary.clone();
						pepSecondaryCharged.setMass(pepSecondaryChargedMass);
						pepSecondaryCharged.setChargeState(1);
						filteredList.add(new PeptidePair(pepPrimaryCharged, pepSecondaryCharged));
					}
				}
			} else {
				for (int j = 0; j < chargeArrayLength; j++) {
					if (chargeArray[j]) {
						// Example in average mode with mhValue 0: a neutral mass of 1000.0 at
						// charge 2 gives (1000.0 + 2 × 1.00739) / 2 = 501.00739.
						pepPrimaryChargedMass = calculateChargedMass(pepPrimaryMass, j+1, mhValue, isAvg);
						//-- check if mass is not lower than limit
						if (notDiscardLowMasses || pepPrimaryChargedMass > discardLowMass) {
							//-- check if mass is not higher than limit
							if (notDiscardHighMasses || pepPrimaryChargedMass < discardHighMass) {
								pepSecondaryChargedMass = calculateChargedMass(pepSecondaryMass, j+1, mhValue, isAvg);
								// setze angepasste Masse und Ladung der Peptide
								pepPrimaryCharged = pepPrimary.clone();
								pepPrimaryCharged.setMass(pepPrimaryChargedMass);
								pepPrimaryCharged.setChargeState(j + 1);
								pepSecondaryCharged = pepSecondary.clone();
								pepSecondaryCharged.setMass(pepSecondaryChargedMass);
								pepSecondaryCharged.setChargeState(j + 1);
								// suche kleineres peptid
								// add variants of charged peptides
								if(pepPrimaryChargedMass < pepSecondaryChargedMass) {
									// Unlike the charge 1 branch, the lighter ion goes first here;
									// on equal masses the secondary peptide comes first.
									filteredList.add(new PeptidePair(pepPrimaryCharged, pepSecondaryCharged));
								} else {
									filteredList.add(new PeptidePair(pepSecondaryCharged, pepPrimaryCharged));
								}
							} // if discard higherMass
						} // if discard lowerMass
					}
				} // End of for each charge
			}
		}
		
		return filteredList;
	}
	
	/**
	 * Cleaves a Protein-String by enzyme
	 */
	private ArrayList<ModifiedPeptide> digestProtein(final String prot) {
		// Splits prot into segments at the enzyme's residues, turns each segment into a list of
		// variants, and then joins every run of up to missed cleavages + 1 consecutive segments
		// into peptides, adding terminus modifications afterwards. Masses are residue sums without
		// water. Example with segments A, B, C and one missed cleavage: the peptides are A, AB, B,
		// BC and C, each multiplied by its variants.
		final boolean modifyAllPeptideTermina = Properties.isModifyAllPeptideTermina();
		final boolean isCompleteModification = Properties.isCompleteModification();
		final boolean isAverage = Properties.isAverage();
		// N-terminal enzymes cut before the cleavage residue, C-terminal ones after it.
		final boolean isEnzymeNTerminus = ! Properties.isEnzymeCTerminus();
		final boolean isEnzymeNotPException = ! Properties.isEnzymePException();
		
		final boolean usePrimeAndSecMods = Properties.usePrimeAndSecMods();
		final boolean isMultipleModifications = Properties.isMultipleModifications();
		
		final String cleavages = Properties.getEnzymeCleavages();
		int protLength = prot.length();
		
		StringBuffer peptideSequence = new StringBuffer();
		
		ArrayList<ArrayList> modifiedStrictPeptides = new ArrayList<ArrayList>();
		
		for (int i = 0; i < protLength; i++) {
			char aa = prot.charAt(i);
			if (isEnzymeNTerminus) {
				if (cleavages.indexOf(aa) >= 0) {
					// With the proline rule on, the cut before this residue is skipped when the
					// preceding residue is P. If the first residue is itself a cleavage residue,
					// the cut comes before anything has been collected, so an empty segment is
					// recorded.
					if (isEnzymeNotPException || i == 0 || prot.charAt(i-1) != 'P') {
						// Complete-modification mode keeps one unmodified variant per segment and
						// applies modifications later to whole peptides; otherwise every
						// residue-level variant of the segment is built now.
						if (isCompleteModification) {
							double mass = calculateSequenceMass(peptideSequence.toString().trim(), isAverage);
							ArrayList<ModifiedPeptide> list = new ArrayList();
							list.add(new ModifiedPeptide(mass, peptideSequence.toString().trim()));
							modifiedStrictPeptides.add(list);
						} else {
							modifiedStrictPeptides.add(generatePeptideAAModifications(peptideSequence.toString().trim(), isAverage, isMultipleModifications));
						}
						// For N-terminal cleavage the cleavage residue is appended to the fresh
						// buffer just below, so it starts the next peptide.
						peptideSequence = new StringBuffer();
					}
				}
				peptideSequence.append(aa);
			} else {
				peptideSequence.append(aa);
				
				if (cleavages.indexOf(aa) >= 0) {
					// Here the P check looks at the following residue. A cleavage residue at the
					// very end always cuts, which leaves the buffer empty so no trailing segment
					// is added.
					if (isEnzymeNotPException || i+1 >= protLength || prot.charAt(i+1) != 'P') {
						if (isCompleteModification) {
							double mass = calculateSequenceMass(peptideSequence.toString().trim(), isAverage);
							ArrayList<ModifiedPeptide> list = new ArrayList();
							list.add(new ModifiedPeptide(mass, peptideSequence.toString().trim()));
							modifiedStrictPeptides.add(list);
						} else {
							modifiedStrictPeptides.add(generatePeptideAAModifications(peptideSequence.toString().trim(), isAverage, isMultipleModifications));
						}
						peptideSequence = new StringBuffer();
					}
				}
			}
		}
		
		// Residues after the last cut form the final segment; for N-terminal enzymes this buffer
		// is never empty when prot is not.
		if (peptideSequence.length() > 0) {
			if (isCompleteModification) {
				double mass = calculateSequenceMass(peptideSequence.toString().trim(), isAverage);
				ArrayList<ModifiedPeptide> list = new ArrayList();
				list.add(new ModifiedPeptide(mass, peptideSequence.toString().trim()));
				modifiedStrictPeptides.add(list);
			} else {
				modifiedStrictPeptides.add(generatePeptideAAModifications(peptideSequence.toString().trim(), isAverage, isMultipleModifications));
			}
		}

		ArrayList<ModifiedPeptide> peptideList = new ArrayList<ModifiedPeptide>();
		ArrayList<ModifiedPeptide> allPeptides = new ArrayList<ModifiedPeptide>();
		
		// One more than the allowed missed cleavages: the largest number of segments one peptide
		// may span.
		final int maxPepSeq = Properties.getMissedCleavages() + 1;
		int modifiedStrictPepSize = modifiedStrictPeptides.size();
		int actPepSeq;
		
		boolean useDifferentSecMods = Properties.useDifferentSecMods();
		
		ArrayList<ModifiedPeptide> completeList = new ArrayList<ModifiedPeptide>();
		
		/*
		 * f¸r jeden peptidabschnitt, 
		 * f¸r jede zugelassene miscleavagestelle,
		 * bestimme alle peptide bestehend aus aufeinanderfolgende peptidabschnitten
		 */
		for (int i = 0; i < modifiedStrictPepSize; i++) {
			actPepSeq = i + maxPepSeq;
			// j is the last segment joined; the k loop rebuilds the product from segment i each
			// time, because peptideList is replaced after every use.
			for (int j = i; j < actPepSeq && j < modifiedStrictPepSize; j++) {
				for (int k = i; k <= j; k++) {
					appendPeptides(peptideList, modifiedStrictPeptides.get(k));
				}
				// f¸r jede n und cterminusoption, modifiziere alle peptide in der liste
				if (isCompleteModification) {
					// In two of its three modes this result holds the peptides in adjacent pairs,
					// the layout digestProteinForFindPairs reads.
					peptideList = generateAllCompletePeptideModifications(
							peptideList, usePrimeAndSecMods, useDifferentSecMods);
				} else {
					if (modifyAllPeptideTermina) {
						// Terminus variants are added only in this mode, and always from the
						// primary modification lists.
						peptideList = generatePeptideTerminusModifications(peptideList, true);
					}
				}
                completeList.addAll(peptideList);
				peptideList = new ArrayList<ModifiedPeptide>();
			}
		}
		return completeList;
	}

	/**
	 * Writes the peptide-list into a long String that 
	 * can be written to the OutputStream.<br>
	 * If {@link Properties#isCountAminoAcids()} == true calls
	 * {@link #addAminoAcidsCount(String)}.
	 * 
	 * @param peptideList 
	 * ArrayList<ModifiedPeptide>-list not changed here; not added!
	 * @return The complete Peptide-List in the specified way
	 * as String
	 */
	private String writePeptideList(ArrayList<ModifiedPeptide> peptideList) {
		// Each line carries the peptide's mass plus water, while the stored residue-sum mass stays
		// unchanged. Style 0 and unknown styles give mass, tab and HTML sequence; style 1 gives
		// mass and " 1.0"; style 2 gives mass, a space and the plain sequence. Example in
		// monoisotopic mode: a stored 1000.0 is written as about 1018.0106.
		final double additionalPepMass = calculateAdditionalPeptideMass();
		final boolean isCountAminoAcids = Properties.isCountAminoAcids();
		final byte outputStyle = Properties.getOutputStyle();
		final byte displayType = Properties.getDisplayType();

		StringBuffer result = new StringBuffer();
		double pepMass; String sequence;

		for (ModifiedPeptide pep : peptideList) {
			pepMass = pep.getMass() + additionalPepMass;
			sequence = pep.getSequence();
			
			/*--------- add amino acis count ------------*/
			if (isCountAminoAcids) {
				// Counts use the plain sequence, so a residue counts again in every variant and
				// every missed-cleavage join that contains it.
				addAminoAcidsCount(sequence);
			}
			
			switch (outputStyle){
			case 0: 
				result.append(pepMass).append('\t')
					.append(pep.getHTMLSequence(displayType));
				break;
			case 1: 
				result.append(pepMass).append(" 1.0");
				break;
			case 2: 
				result.append(pepMass).append(' ')
					.append(pep.getSequence());
				break;
			default: 
				result.append(pepMass).append('\t')
					.append(pep.getHTMLSequence(displayType));
			}
			
			// Line ends are written as \n followed by \r.
			result.append("\n\r");
			
			/* add digest overview props */
			overallMass = overallMass + pepMass;
		}
		
		return result.toString();
	}

	/*
	 * appends into peptidesList all possible peptides
	 * that will be created by combining the elements in array-parametes
	 */
	private void appendPeptides(ArrayList<ModifiedPeptide> peptidesList, ArrayList strictPeptides) {
		// Forms the product of the existing peptides and the variants of one more segment. When
		// the list is empty the variants are cloned in as they are. Otherwise one pass runs per
		// original entry: it takes the head, appends one extended clone per variant to the tail
		// and removes the head, so the originals are consumed and only the joins remain. Example:
		// [X, Y] with variants [a, b] becomes [Xa, Xb, Ya, Yb]; with no variants every existing
		// peptide is removed.
		ModifiedPeptide pepClone, strictPepClone;
		ModifiedPeptide pep, strictPep;
		int peptidesListSize = peptidesList.size();
		int strictPeptidesSize = strictPeptides.size(); 

		/*
		 * wenn die peptidesList-ArrayList des aufrufenden
		 * PeptideList noch leer ist, dann f¸ge strictPeptides
		 * als neue peptide ein
		 */
		if (peptidesListSize == 0) {
			for (int j = 0; j < strictPeptidesSize; j++) {
				strictPep = (ModifiedPeptide) strictPeptides.get(j);
				strictPepClone = strictPep.clone();
				peptidesList.add(strictPepClone);
			}
		} else {
//			kombiniere jeden schon bestehendes peptid mit dem verschiedenen
//			neuen variablem peptid aus strictPeptides
			for (int i = 0; i < peptidesListSize; i++) {
				// Index 0 because each pass removes the head; the new clones at the tail are never
				// reached, since the pass count was fixed before the loop.
				pep = peptidesList.get(0);
				for (int j = 0; j < strictPeptidesSize; j++) {
					pepClone = pep.clone();
					strictPep = (ModifiedPeptide) strictPeptides.get(j);
					strictPepClone = strictPep.clone();
					pepClone.appendPeptide(strictPepClone);
					peptidesList.add(pepClone);
				}
				peptidesList.remove(0);
			}
		}
	}
	
	/**
	 * creates from peptides ArrayList (single and combined) peptides with
	 * modified n-terminus and modified c-terminus
	 */
	private ArrayList<ModifiedPeptide> generatePeptideTerminusModifications(
			ArrayList<ModifiedPeptide> peptides, boolean primary) {
		// Extends the list in place and returns it. Each N-terminal mod adds one clone of every
		// original peptide. The C-terminal pass then runs over the grown list, so C-terminal mods
		// combine with both plain and N-modified peptides. Example: 2 peptides with 1 N-terminal
		// and 1 C-terminal mod give 2 + 2 = 4 entries, then 4 + 4 = 8.
		final boolean isAvg = Properties.isAverage();
		final boolean isMultipleModifications = Properties.isMultipleModifications();
		
		int peptidesCount = peptides.size();
		ModifiedPeptide pep, pepClone;
		double mass, overallModListMass = 0;
		Modification mod;
		
		int modsCount = 0;
		ArrayList<Modification> modList;
		
		if (primary) {
			modsCount = ModificationsManager.selectedNTermPrimaryModifications.size();
			modList = ModificationsManager.selectedNTermPrimaryModifications;
		} else {
			modsCount = ModificationsManager.selectedNTermSecondaryModifications.size();
			modList = ModificationsManager.selectedNTermSecondaryModifications;
		}

		/*-------------n-Terminus Modifications-------------*/
		for (int i = 0; i < modsCount; i++) {
			mod = modList.get(i);
			
			if (isAvg) {
				mass = mod.getAvgMass();
			} else {
				mass = mod.getMonoMass();
			}
			
			for (int j = 0; j < peptidesCount; j++) {
				pep = peptides.get(j);
				overallModListMass = overallModListMass+pep.getMass();
				
				pepClone = pep.clone();
				if (isMultipleModifications) {
					pepClone.addNTermModification(mod, mass);
				} else {
					pepClone.setNTermModification(mod, mass);
				}
				
				peptides.add(pepClone);
				overallModListMass = overallModListMass + pepClone.getMass();
			}
		}

		/*-------------c-Terminus Modifications-------------*/
		if (primary) {
			modsCount = ModificationsManager.selectedCTermPrimaryModifications.size();
			modList = ModificationsManager.selectedCTermPrimaryModifications;
		} else {
			modsCount = ModificationsManager.selectedCTermSecondaryModifications.size();
			modList = ModificationsManager.selectedCTermSecondaryModifications;
		}
		// Recounted so the N-terminal clones also get C-terminal variants.
		peptidesCount = peptides.size();

		for (int i = 0; i < modsCount; i++) {
			mod = modList.get(i);
			if (isAvg) {
				mass = mod.getAvgMass();
			} else {
				mass = mod.getMonoMass();
			}
			
			for (int j = 0; j < peptidesCount; j++) {
				pep = peptides.get(j);
				pepClone = pep.clone();
				if (isMultipleModifications) {
					pepClone.addCTermModification(mod, mass);
				} else {
					pepClone.setCTermModification(mod, mass);
				}
				peptides.add(pepClone);
				overallModListMass = overallModListMass + pepClone.getMass();
			}
		}

		return peptides;
	}

	/**
	 * Erzeugt aus einem peptide-String eine Liste von modifizierten
	 * peptiden. 
	 */
	private ArrayList<ModifiedPeptide> generatePeptideAAModifications(
			String sequence, boolean isAverage, boolean isMultipleModifications) {
		// Builds every residue-level variant of sequence position by position. The first residue
		// gives one plain peptide plus one per modification entry; each later residue replaces
		// every current variant with one plain extension plus one modified extension per entry.
		// The count multiplies by 1 + entries at each position: two selected mods with multiple
		// modifications on yield three entries, so that position multiplies the count by 4. An
		// empty sequence gives an empty list. Letters must be uppercase and present in
		// AminoAcidTableModel, as aa - 'A' indexes the mod arrays and the lookup is not
		// null-checked.
		char aa;
		int sequenceLength = sequence.length();
		
		ArrayList<ModifiedPeptide> modifiedPeptideList = new ArrayList<ModifiedPeptide>();
		
		String aaString;
		ArrayList mods;
		int aaPos;

		double avgAAMass, monoAAMass, modMass, aaMass;
		AminoAcid aminoAcid;
		ModifiedPeptide modPep, modPepFirst, modPepCloneFirst, modPepFirstMods, modPepClone;
		if (sequenceLength > 0) {
			aa = sequence.charAt(0);
			aaPos = (aa) - 'A';
			aaString = new Character(aa).toString();
			  
			aminoAcid = AminoAcidTableModel.get(aa);
			avgAAMass = aminoAcid.getAvg(); monoAAMass = aminoAcid.getMono(); 
			if (isAverage) {
				modPepFirst = 
					new ModifiedPeptide(avgAAMass, aaString);
			} else {
				modPepFirst = 
					new ModifiedPeptide(monoAAMass, aaString);
			}
			modifiedPeptideList.add(modPepFirst);
			
			// generateAAModifications returns single Modifications when only one mod is allowed
			// and lists of Modifications when multiple are, so each entry is checked with
			// instanceof below.
			mods = generateAAModifications(aaPos, isMultipleModifications, true);
			int modsSize = mods.size();
			for(int i = 0; i < modsSize; i++) {
				// A fresh peptide per entry keeps mods from different entries from piling up on
				// one object.
				if (isAverage) {
					modPepFirstMods = 
						new ModifiedPeptide(avgAAMass, aaString);
				} else {
					modPepFirstMods = 
						new ModifiedPeptide(monoAAMass, aaString);
				}
				Object obj = mods.get(i);
				if (obj instanceof ArrayList) {
					ArrayList modList = (ArrayList) obj;
					int modListSize = modList.size();
					for (int j = 0; j < modListSize; j++) {
						// check if its really a mod
						Object obj2 = modList.get(j);
						if (obj2 instanceof Modification) {
							Modification mod = (Modification) obj2;
							if (isAverage) {
								modMass = mod.getAvgMass();
							} else {
								modMass = mod.getMonoMass();
							}
							
							modPepFirstMods.addAAModification(0, mod, modMass);
						} else if (obj2 instanceof ArrayList) {
							System.err.println("obj2 [" + j + "] instanceof ArrayList");
						}
					}
					modifiedPeptideList.add(modPepFirstMods);
				} else if (obj instanceof Modification) {
					Modification mod = (Modification) obj;
					if (isAverage) {
						modMass = mod.getAvgMass();
					} else {
						modMass = mod.getMonoMass();
					}
					modPepFirstMods.addAAModification(0, mod, modMass);
					modifiedPeptideList.add(modPepFirstMods);
				}
			} 
			
			for (int i = 1; i < sequenceLength; i++) {
				aa = sequence.charAt(i);
				aaPos = (aa) - 'A';
				aminoAcid = AminoAcidTableModel.get(aa);
				if (isAverage) {
					aaMass = aminoAcid.getAvg();
				} else {
					aaMass = aminoAcid.getMono();
				}
				
				mods = generateAAModifications(aaPos, isMultipleModifications, true);
				modsSize = mods.size();
				
				// Size fixed before the loop so that variants appended at the tail are not
				// extended again at this position.
				int modifiedPeptideListSize = modifiedPeptideList.size();
				for (int j = 0; j < modifiedPeptideListSize; j++) {
					modPep = modifiedPeptideList.get(j);

					modPepCloneFirst = modPep.clone();
					modPepCloneFirst.appendAminoAcid(aa, aaMass);
					
					modifiedPeptideList.add(modPepCloneFirst);

					if (mods != null) {
						for (int k = 0; k < modsSize; k++) {
							
							modPepClone = modPep.clone();
							Object obj = mods.get(k);
							if (obj instanceof ArrayList) {
								ArrayList modCombination = (ArrayList) mods.get(k);
								modPepClone.appendModifiedAminoAcid(aa, aaMass, modCombination, isAverage);
							} else if (obj instanceof Modification){
								Modification modCombination = (Modification) mods.get(k);
								ArrayList<Modification> al = new ArrayList<Modification>(1);
								al.add(modCombination);
								modPepClone.appendModifiedAminoAcid(aa, aaMass, al, isAverage);
							}
							modifiedPeptideList.add(modPepClone);
						}
					}
				}
				// remove the peptides of the previous position
				for (int j = 0; j < modifiedPeptideListSize; j++) {
					// Removing from the head works because every new variant was appended after
					// all the old ones.
					modifiedPeptideList.remove(0);
				}
			}
		}
		
		modifiedPeptideList.trimToSize();
		
		return modifiedPeptideList;
		
	}
	
	/**
	 * Looks up the selected mods for a residue by its letter index. With multiple modifications
	 * on, the result holds every non-empty subset of those mods as lists; otherwise it holds only
	 * the first selected mod. A null or empty slot gives an empty list, which means no modified
	 * variants.
	 */
	private ArrayList<Modification> generateAAModifications(
			int aaPos, boolean isMultiple, boolean primary) {
		ArrayList<Modification> allMods = new ArrayList<Modification>();
		ArrayList<Modification> aaModifications;
		if (primary) {
			aaModifications = ModificationsManager.selectedAAPrimaryModifications[aaPos];
		} else {
			aaModifications = ModificationsManager.selectedAASecondaryModifications[aaPos];
		}
		
		if (aaModifications != null) {
			// if isMultipleModifications active, all combinations 
			// of aamodifications will be created by recursive()
			if (isMultiple) {
				allMods = recursive(aaModifications);
			} else if (aaModifications.size() > 0) {
				allMods.add(aaModifications.get(0));
			}
		}

		return allMods;
	}

	/**
	 * Collects all non-empty subsets of aaModifications, ordered by size and then by input order.
	 * Example with [a, b, c]: [a], [b], [c], [a, b], [a, c], [b, c], [a, b, c], that is 2^n - 1
	 * lists. The raw list holds these lists, not single Modifications.
	 */
	private ArrayList<Modification> recursive(ArrayList<Modification> aaModifications) {
		int n = aaModifications.size();
		
		ArrayList list = new ArrayList(0);

		ArrayList<Modification> subArrayList;
		
		for (int k = 1; k <= n; k++) {
			subArrayList = new ArrayList<Modification>(aaModifications.subList(0, n));
			combination(new ArrayList<Modification>(), subArrayList, k, list);
		}
		
		return list;
	}
	
	/**
	 * all possible combinations of 
	 * {@link Modification}s
	 * are stored to the parameter list
	 * 
	 * @param prefix
	 * @param elements
	 * @param k
	 * @param list
	 */
	@SuppressWarnings("unchecked")
	private static void combination(ArrayList<Modification> prefix, 
			ArrayList<Modification> elements, int k, ArrayList list) {
	    // Appends to list every k-element selection from elements, each preceded by prefix.
	    // Picking element i and recursing only on the elements after it keeps the input order and
	    // prevents repeats, and prefix is copied per branch so branches never share a list.
	    // Example: [a, b, c] with k = 2 gives [a, b], [a, c], [b, c]; a branch with fewer than k
	    // elements left adds nothing.
	    if (k == 0) {
	    	list.add(prefix);
    	    return;
    	}
    
    	for (int i = 0; i < elements.size(); i++) {
    		ArrayList<Modification> newPrefix = new ArrayList<Modification>((ArrayList<Modification>)prefix.clone());
    		
    		newPrefix.add(elements.get(i));
    	
    		ArrayList<Modification> subArrayList = new ArrayList<Modification>();
    		try {
    			subArrayList = new ArrayList<Modification>(elements.subList(i + 1, elements.size()));
    		} catch (IllegalArgumentException iae) {
    			System.err.println("IllegalArgumentException: " + iae.toString());
    		}
			combination(newPrefix, subArrayList, k - 1, list);
    	}
	}

	/**
	 * Same selection scheme over characters: "abc" with k = 2 adds "ab", "ac" and "bc".
	 */
	private static void combination(String prefix, String elements, int k, ArrayList list) {
	    if (k == 0) {

	    	list.add(prefix);
    	    return;
    	}
    
    	for (int i = 0; i < elements.length(); i++) {
    		String newPrefix = prefix + elements.charAt(i);
    	
    		combination(newPrefix, elements.substring(i + 1), k - 1, list);
    	}
	}
    
	/**
	 * Joins the code names as "[x, y]"; an empty list gives "[]". Every element is cast, so each
	 * must be a Modification.
	 */
	private static String printModArrayList(ArrayList al) {
		int size = al.size();
		Modification mod;
		StringBuffer result = new StringBuffer("[");
    	for (int i=0; i<size; i++) {
    		mod = (Modification) al.get(i);
    		result.append(mod.getCodeName());
    		if (i != size -1) { 
    			result.append(", "); 
    		}
    	}
		result.append("]");

		return result.toString();
	}
	
	/**
	 * creates from peptides ArrayList (single and combined) peptides with all
	 * selected modifications; then adds all
	 * selected secondary modifications 
	 * 
	 * @return ArrayList<ModifiedPeptide> containing all
	 * 			single and combined modified peptides
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<ModifiedPeptide> generateAllCompletePeptideModifications(
			ArrayList peptides, boolean usePrimeAndSecMods, 
			boolean differentSecondaryLabel) {
		
		// Three layouts, one per setting combination. Without secondary mods, each peptide yields
		// its plain form followed by its primary-modified form. With secondary mods on the same
		// label, each yields the primary form followed by that form with the secondary mods added
		// on top. With different secondary labels, each primary form yields one copy per selected
		// secondary modification, and when none is selected it is listed twice as the same object.
		int peptidesCount = peptides.size();
		ModifiedPeptide pep, primaryModPep, secondaryModPep;
		
		ArrayList<ModifiedPeptide> modList = new ArrayList<ModifiedPeptide>();
		
		double modListMass = 0;
		
		if (usePrimeAndSecMods) {
			if (differentSecondaryLabel) {
				/*-------------get all primary mods-------------*/
				ArrayList<ModifiedPeptide> secondaryModifiedPeptides;
				for (int j = 0; j < peptidesCount; j++) {
					pep = (ModifiedPeptide) peptides.get(j);
					
					primaryModPep = generateCompletePeptideModification(pep, true);
					
					secondaryModifiedPeptides = generateCompleteDifferentSecondaryPeptideModification(primaryModPep);

					int secModPepSize = secondaryModifiedPeptides.size();
					if (secModPepSize > 0) {
						modList.addAll(secondaryModifiedPeptides);
						
						
						for (int i = 0; i < secondaryModifiedPeptides.size(); i++) {
							modListMass = modListMass + 
								secondaryModifiedPeptides.get(i).getMass();
						}
					} else {
						modList.add(primaryModPep);
						modListMass = modListMass + primaryModPep.getMass();
						
						// The second add keeps two entries per peptide when no secondary mod is
						// selected.
						modList.add(primaryModPep);
						modListMass = modListMass + primaryModPep.getMass();
					}
				
				}
			} else {
				for (int j = 0; j < peptidesCount; j++) {
					pep = (ModifiedPeptide) peptides.get(j);
					
					primaryModPep = generateCompletePeptideModification(pep, true);
					
					modList.add(primaryModPep);
					modListMass = modListMass + primaryModPep.getMass();
					// Built from primaryModPep, so the secondary form carries the primary mods as
					// well.
					secondaryModPep = generateCompletePeptideModification(primaryModPep, false);
					modList.add(secondaryModPep);
					modListMass = modListMass + secondaryModPep.getMass();
				}
			}
		} else {
			for (int j = 0; j < peptidesCount; j++) {
				pep = (ModifiedPeptide) peptides.get(j);
				
				modList.add(pep);
				modListMass = modListMass + pep.getMass();
				
				ModifiedPeptide modPep = generateCompletePeptideModification(pep, true);
				modList.add(modPep);
				modListMass = modListMass + modPep.getMass();
			}
		}
		
		return modList;
	}

	/**
	 * Applies all selected (primary or secondary) terminus and
	 * amino acid modifications to a copy of the peptide.
	 */
	private ModifiedPeptide generateCompletePeptideModification(
			ModifiedPeptide peptide, boolean primary) {
		// The passed peptide is never changed, since all work happens on modPep. Terminus mods are
		// applied first, then residue mods position by position. For each residue found in
		// AminoAcidTableModel, its letter indexes the selected mods: with multiple modifications
		// on every selected mod is added at that position, otherwise only the first. Residues
		// without a table entry are skipped.
		ModifiedPeptide modPep = peptide.clone();
		boolean isAvg = Properties.isAverage();
		boolean isMultipleModifications = Properties.isMultipleModifications();
		
		int modsCount = 0;
		Modification mod;
		ArrayList<Modification> modList;
		
		double mass;
		if (primary) {
			modsCount = ModificationsManager.selectedNTermPrimaryModifications.size();
			modList = ModificationsManager.selectedNTermPrimaryModifications;
		} else {
			modsCount = ModificationsManager.selectedNTermSecondaryModifications.size();
			modList = ModificationsManager.selectedNTermSecondaryModifications;
		}
		
		for (int i = 0; i < modsCount; i++) {
			mod = modList.get(i);
			if (isAvg) {
				mass = mod.getAvgMass();
			} else {
				mass = mod.getMonoMass();
			}
			if (isMultipleModifications) {
				modPep.addNTermModification(mod, mass);
			} else {
				modPep.setNTermModification(mod, mass);
			}
		}

		/*-------------c-Terminus Modifications-------------*/
		if (primary) {
			modsCount = ModificationsManager.selectedCTermPrimaryModifications.size();
			modList = ModificationsManager.selectedCTermPrimaryModifications;
		} else {
			modsCount = ModificationsManager.selectedCTermSecondaryModifications.size();
			modList = ModificationsManager.selectedCTermSecondaryModifications;
		}
		for (int i = 0; i < modsCount; i++) {
			mod = modList.get(i);
			if (isAvg) {
				mass = mod.getAvgMass();
			} else {
				mass = mod.getMonoMass();
			}
			if (isMultipleModifications) {
				modPep.addCTermModification(mod, mass);
			} else {
				modPep.setCTermModification(mod, mass);
			}
		}
		

		/*-------------amino acid Modifications-------------*/
		int i;
		char aa;
		int aaPos, sequenceLength = modPep.getSequence().length();
		AminoAcid aminoAcid;
		
		for (i = 0; i < sequenceLength; i++) {
			aa = modPep.sequence.charAt(i);
			
			aminoAcid = AminoAcidTableModel.get(aa);

			if (aminoAcid != null) {
				if (isAvg) {
					aminoAcid.getAvg();
				} else {
					aminoAcid.getMono();
				}
				
				aaPos = aa - 'A';
				
				ArrayList aaModifications;

				if (primary) {
					aaModifications = ModificationsManager.selectedAAPrimaryModifications[aaPos];
				} else {
					aaModifications = ModificationsManager.selectedAASecondaryModifications[aaPos];
				}
				
				int aaModsCount = 0;
				if (aaModifications != null) {
					aaModsCount = aaModifications.size();
				}
				if (aaModsCount > 0) {
					if (isMultipleModifications) {
						for (int j = 0; j < aaModsCount; j++) {
							mod = (Modification) aaModifications.get(j);
							if (isAvg) {
								mass = mod.getAvgMass();
							} else {
								mass = mod.getMonoMass();
							}
							
							modPep.addAAModification(i, mod, mass);
						}
					} else {
						mod = (Modification) aaModifications.get(0);
						if (isAvg) {
							mass = mod.getAvgMass();
						} else {
							mass = mod.getMonoMass();
						}
						modPep.addAAModification(i, mod, mass);
					}
				}
			}
		}
		
		return modPep;
	}


	/**
	 * Gives one clone of peptide per modification selected as secondary in the full modifications
	 * table, each with just that one mod added through addCompleteModification. With none selected
	 * the list is empty, and the caller then lists the primary form twice.
	 */
	private ArrayList<ModifiedPeptide> generateCompleteDifferentSecondaryPeptideModification(
			ModifiedPeptide peptide) {
		ArrayList<ModifiedPeptide> resultList = new ArrayList<ModifiedPeptide>();
		boolean isAvg = Properties.isAverage();
		boolean isMultipleModifications = Properties.isMultipleModifications();
		
		ModifiedPeptide modPep;
		
		Modification mod;
		int size = ModificationsManager.modificationsTable.size();
		
		double mass;
		
		for (int i = 0; i < size; i++) {
			mod = ModificationsManager.modificationsTable.get(i);
			
			if (mod.isSelectedSecondary()) {
				// create a copy of the actual clean peptide
				modPep = peptide.clone();
				
				if (isAvg) {
					mass = mod.getAvgMass();
				} else {
					mass = mod.getMonoMass();
				}

				modPep.addCompleteModification(mod, mass, isMultipleModifications);

				resultList.add(modPep);
			}
		}
		
		return resultList;
	}
	
	/**
	 * calculates the mass of a peptide without adding the terminal H2O
	 * 
	 * @return mass of the peptide up to the last amino acid 
	 */
	private static double calculateSequenceMass(String sequence, boolean isAvg) {
		// Characters without a table entry add nothing to the sum. Callers add water where needed,
		// as writePeptideList and calculateChargedPeptideMass do.
		double mass = 0;
		int length = sequence.length();
		char ch;
		AminoAcid aa;
		
		for (int i = 0; i < length; i++) {
			ch = sequence.charAt(i);
			aa = AminoAcidTableModel.get(ch);
			if (aa != null) {
				if (aa != null) {
					if (isAvg) {
						mass = mass + aa.getAvg();
					} else {
						mass = mass + aa.getMono();
					}
				}
			} 
		}

		return mass;
	}

	/**
	 * Builds the digest summary. Style 0 breaks lines with "<br>", other styles with "\n"; style 1
	 * also starts with the total mass, formatted by nfDTA, and "1.0". The single protein weight
	 * removes one water per join, since each written mass includes one water: 3 peptides summing
	 * to 1000.0 in monoisotopic mode give 1000.0 − 2 × 18.0105646863 = 963.9788706274. The mass
	 * lines are omitted when no peptide was written.
	 */
	private String getDigestDescriptionExtro(double overallMass, long protCount, long pepCount) {
		StringBuffer extro = new StringBuffer();
		double hohMass = 0;
		
		if (Properties.isAverage()) {
			hohMass = hohMass + 18.01528;
		} else {
			hohMass = hohMass + 18.0105646863;
		}
		
		String newLine = "\n";
		
		if (Properties.getOutputStyle() == 0) {
			newLine = "<br>";
		} else if (Properties.getOutputStyle() == 1) {
			extro.append(NumberFormatManager.nfDTA.format(overallMass))
				.append(' ').append("1.0").append(newLine);
			extro.append("put last line (added peptide masses and \"1.0\") on top of mass list," + 
					" as parentmass and chargestate for complete dta-style" + newLine + newLine);
		}
		extro.append("protein count: " + protCount + newLine);
		extro.append("all peptide count: " + pepCount + newLine);

		if (pepCount > 0) {
			extro.append("mass of all peptides: " + NumberFormatManager.nfStandard.format(overallMass)
					+ newLine);
			
			extro.append("single protein weight of all peptides: " 
					+ NumberFormatManager.nfStandard.format(overallMass - (pepCount - 1) * hohMass) + newLine);
		}

		if (Properties.isCountAminoAcids()) {
			String aac = AminoAcidTableModel.getAminoAcidsCounter();
			if (aac.length() > 0) {
				extro.append("amino acid count: " + aac + newLine + newLine);
			} else {
				extro.append("no amino acids were counted" + newLine + newLine);
			}
		}
		
		return extro.toString();
	}
	

	/**
	 * Water mass in the chosen mode, added once per peptide because digest masses are residue sums
	 * only.
	 */
	public double calculateAdditionalPeptideMass() {
		double mass = 0;

		/* calculate H2O-mass*/
		if (Properties.isAverage()) {
			mass = mass + 18.01528;
		} else {
			mass = mass + 18.0105646863;
		}
		
		return mass;
	}

	/**
	 * Increments the shared counter of each residue that has a table entry; other characters are
	 * ignored.
	 */
	private void addAminoAcidsCount(String peptide) {
		int length = peptide.length();
	
		char ch;
		AminoAcid aa;
		
		for (int i = 0; i < length; i++) {
			ch = peptide.charAt(i);
			aa = AminoAcidTableModel.get(ch);
			
			if (aa != null) {
				aa.incCount();
			}
		}
	}
	
	/**
	 * Turns a neutral mass into the value shown at chargeState. mhValue 0 adds chargeState charge
	 * masses and divides by chargeState; 2 subtracts them and divides; 1 and any other value
	 * return the mass unchanged, as does a chargeState of 0 or less. Average mode uses 1.00739 as
	 * the charge mass. Example, average mode, 1000.0 at charge 2: mhValue 0 gives 501.00739,
	 * mhValue 2 gives 498.99261.
	 */
	private static double calculateChargedMass(double singleUNchargedMass, 
			int chargeState, byte mhValue, boolean isAvg) {
		double result = singleUNchargedMass;
		
		if (chargeState > 0) {
			double chargeMass = Masses.protonMono1mass;
			if (isAvg) chargeMass = 1.00739;
			switch(mhValue){
				case 0:
					result = (singleUNchargedMass + chargeState * chargeMass) / chargeState;
					break;
				case 1:
					result = singleUNchargedMass;
					break;
				case 2:
					result = (singleUNchargedMass - chargeState * chargeMass) / chargeState;
					break;
			}
		}
		return result;
	}
	
	/**
	 * This methods makes the entire caluclation. 
	 * Will take the sequence and calculates the mass. 
	 * After it will calculate the mh-mass result 
	 * by the chargeState and the method.
	 * @param sequence the sequence as String
	 * @param chargeState the charge state of the calcultion
	 * @param mhValue you should use a static of the
	 * 	parent class manager properties
	 * @param isAvg 		
	 * @return result mass
	 */
	public static double calculateChargedPeptideMass(String sequence, int chargeState, byte mhValue, boolean isAvg){
		// Adds water to the residue sum before charging, matching the masses the digest writes.
		// Example, monoisotopic with mhValue 1: a residue sum of 100.0 gives 118.0105646863 at any
		// charge.
		double singleMass = calculateSequenceMass(sequence,isAvg);
		if (isAvg) {
			singleMass = singleMass + 18.01528;
		} else {
			singleMass = singleMass + 18.0105646863;
		}
		double chargedMass = calculateChargedMass(singleMass, chargeState, mhValue, isAvg);
		return chargedMass;
	}
}
