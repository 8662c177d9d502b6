/*
 * Reads protein sequences one line at a time, cuts each into peptides at the configured enzyme
 * cleavage residues, expands them with missed cleavages and the selected modifications, and writes
 * one block of peptide masses per protein. run drives the loop: isotopePeptide builds the peptide
 * variants, and writePeaksList formats them, adds the water mass and accumulates overallMass. A
 * progress frame receives running counts after every line. Settings are read from Properties on
 * each call, and the modification selections come from static fields of ModificationsManager, so
 * they should not change while the thread runs.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.gui.CounterFrame;
import de.obrebex.PeakQuant.manager.ExtroManager;
import de.obrebex.PeakQuant.manager.ModificationsManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Instances made with the no-argument constructor keep out and in null, so run returns at once
 * without doing any work.
 */
public class IsotopeThread extends Thread {


private PrintWriter out = null;
private BufferedReader in = null;
private CounterFrame counterFrame;
/**
 * Running sum of every written peptide mass, water included, over all input lines; nothing in this
 * class resets it, and run passes it to the summary text at the end.
 */
private double overallMass = 0d;


/**
 * counterFrame must be non-null whenever both streams are given, because run calls it for every
 * line read; run closes out when finished but leaves in open.
 */
public IsotopeThread (PrintWriter out, BufferedReader in, CounterFrame counterFrame) {
	this.out = out;
	this.in = in;
	this.counterFrame = counterFrame;
}


public IsotopeThread () {
}


/**
 * Each line read until readLine returns null is treated as one protein. pepCount counts lines,
 * while allPeaksCount counts written entries, so every modified variant and every missed-cleavage
 * peptide counts separately. An IOException ends the loop and skips the flush and close.
 */
public void run() {
	if (out != null && in != null) {
		try {
			long allPeaksCount = 0l;
			long pepCount = 0l;
			long cumulatedPepCount = 0l;

			String input;
			while ((input = in.readLine()) != null) {
				pepCount++;

				ArrayList<ModifiedPeptide> pepList = isotopePeptide(input);
				out.println(writePeaksList(pepList));

				allPeaksCount = allPeaksCount + pepList.size();

				counterFrame.setValues(pepCount, allPeaksCount);
			}
			// Argument order matters: the line count is passed as the protein count and the entry
			// count as the peptide count.
			if (Properties.isExtroDescription()) {
				ExtroManager.digestExtro = getDigestDescriptionExtro(overallMass, pepCount, allPeaksCount);

				System.out.println("number of proteins: " + pepCount);
				System.out.println("number of peptides: " + allPeaksCount);
			}

			out.flush();
			out.close();
		} catch (IOException e) {
			System.err.println("DigestThread run: " + e.toString());
		}
	}
}


/**
 * Works in two phases. First it splits the protein into strict peptides, each stored as a list of
 * variants: one unmodified entry in complete mode, otherwise every residue-modification variant.
 * Then, for each start index, it joins up to missed cleavages + 1 consecutive strict peptides.
 * Example with strict peptides A, B, C and one missed cleavage (maxPepSeq 2): i=0 gives A and AB,
 * i=1 gives B and BC, i=2 gives C.
 */
private ArrayList<ModifiedPeptide> isotopePeptide (String prot) {
	boolean modifyAllPeptideTermina = Properties.isModifyAllPeptideTermina();
	boolean isCompleteModification = Properties.isCompleteModification();
	boolean isAverage = Properties.isAverage();
	boolean isEnzymeNTerminus = !Properties.isEnzymeCTerminus();
	// When the proline exception is off, every cleavage residue cuts, whatever its neighbours are.
	boolean isEnzymeNotPException = !Properties.isEnzymePException();
	boolean usePrimeAndSecMods = Properties.usePrimeAndSecMods();
	boolean isMultipleModifications = Properties.isMultipleModifications();
	String cleavages = Properties.getEnzymeCleavages();


	//create list of list of peptides for different MC's
	int protLength = prot.length();
	// Holds the residues collected since the last cut; it is replaced by a new builder after each
	// cut.
	StringBuilder peptideSequence = new StringBuilder();
	ArrayList<ArrayList> modifiedStrictPeptides = new ArrayList<ArrayList>();

	for (int i=0; i<protLength; i++) {
		char aa = prot.charAt(i);

		// With cleavages "K", "AKB" splits into "A" and "KB" here, because the segment is closed
		// before the cleavage residue is appended; in the C-terminal branch the same input gives
		// "AK" and "B". If the first residue is a cleavage residue, the still-empty segment is
		// closed and added as a strict peptide.
		if (isEnzymeNTerminus) {
			//enzyme cleaves N-terminal to the cleavage site
			if (cleavages.indexOf(aa) >= 0) {
				// The i <= 0 test keeps charAt(i-1) from reading before the start; with the
				// exception on, a cleavage residue preceded by 'P' does not cut.
				if (isEnzymeNotPException || i <= 0 || prot.charAt(i-1) != 'P') {
					if (isCompleteModification) {
						double mass = calculateSequenceMass(peptideSequence.toString().trim(), isAverage);

						ArrayList<ModifiedPeptide> list = new ArrayList<ModifiedPeptide>();
						list.add(new ModifiedPeptide(mass, peptideSequence.toString().trim()));
						modifiedStrictPeptides.add(list);
					} else {
						modifiedStrictPeptides.add(generatePeptideAAModifications(peptideSequence.toString().trim(), isAverage, isMultipleModifications));
					}

					peptideSequence = new StringBuilder();
				}
			}
			peptideSequence.append(aa);

		} else { //enzyme cleaves C-terminal to the cleavage site
			peptideSequence.append(aa);

			if (cleavages.indexOf(aa) >= 0) {
				// The i+1 >= protLength test keeps charAt(i+1) in range at the last residue;
				// otherwise a cleavage residue followed by 'P' does not cut.
				if (isEnzymeNotPException || i+1 >= protLength || prot.charAt(i+1) != 'P') {
					if (isCompleteModification) {
						double mass = calculateSequenceMass(peptideSequence.toString().trim(), isAverage);

						ArrayList<ModifiedPeptide> list = new ArrayList<ModifiedPeptide>();
						list.add(new ModifiedPeptide(mass, peptideSequence.toString().trim()));
						modifiedStrictPeptides.add(list);
					} else {
						modifiedStrictPeptides.add(generatePeptideAAModifications(peptideSequence.toString().trim(), isAverage, isMultipleModifications));
					}

					peptideSequence = new StringBuilder();
				}
			}
		}
	}

	//end of protein sequence
	if (peptideSequence.length() > 0) {
		if (isCompleteModification) {
			double mass = calculateSequenceMass(peptideSequence.toString().trim(), isAverage);

			ArrayList<ModifiedPeptide> list = new ArrayList<ModifiedPeptide>();
			list.add(new ModifiedPeptide(mass, peptideSequence.toString().trim()));
			modifiedStrictPeptides.add(list);
		} else {
			modifiedStrictPeptides.add(generatePeptideAAModifications(peptideSequence.toString().trim(), isAverage, isMultipleModifications));
		}
	}


	//now build peptides with MC's
	ArrayList<ModifiedPeptide> peptideList = new ArrayList<ModifiedPeptide>();
	ArrayList<ModifiedPeptide> modifiedPeptideList = new ArrayList<ModifiedPeptide>();
	// Number of consecutive strict peptides that may be joined into one peptide.
	int maxPepSeq = Properties.getMissedCleavages() + 1;

	int modifiedStrictPepSize = modifiedStrictPeptides.size();
	int actPepSeq;
	//attach the strict peptide found by the enzyme to the list of MC's
	boolean useDifferentSecMods  = Properties.useDifferentSecMods();
	ArrayList<ModifiedPeptide> completeList = new ArrayList<ModifiedPeptide>();
	
	for (int i=0; i<modifiedStrictPepSize; i++) {
		actPepSeq = i+maxPepSeq;

		// The window is also capped by the list size, so start indexes near the end produce fewer
		// joined peptides.
		for (int j=i; j<actPepSeq && j<modifiedStrictPepSize; j++) {
			// appendPeptides builds the cross product of the variant lists of strict peptides
			// i..j; peptideList starts empty for each j because it is replaced at the end of the
			// previous pass.
			for (int k=i; k<=j; k++) {
				appendPeptides(peptideList, (ArrayList)modifiedStrictPeptides.get(k));
			}
			
			//*****complete modifications*****
			if (isCompleteModification) {
				// Complete mode replaces the joined peptides with the labeled forms built by
				// generateAllCompletePeptideModifications.
				peptideList = generateAllCompletePeptideModifications(peptideList, usePrimeAndSecMods, useDifferentSecMods);
			
			//*****partial modifications*****
			} else {
				//attach the termina modifications
				if (modifyAllPeptideTermina) {
					// In partial mode terminal variants are added next to the unmodified peptides,
					// and only when the all-termini option is set.
					peptideList = generatePeptideTerminusModifications(peptideList, true);
				}
			}
			//copy the peptides to a new list, otherwise they would be changed afterwards
			completeList.addAll(peptideList);

			peptideList = new ArrayList<ModifiedPeptide>();
		}
	}
	return completeList;
}




/**
 * Each entry is the stored mass plus the water mass from calculateAdditionalPeptideMass. Style 0
 * and any unknown style write mass, tab and HTML sequence; style 1 writes the mass and " 1.0";
 * style 2 writes the mass, a space and the plain sequence. Example: a monoisotopic residue sum of
 * 100.0 is written as 118.0105646863.
 */
private String writePeaksList (ArrayList<ModifiedPeptide> peptideList) {
	double additionalPepMass = calculateAdditionalPeptideMass();
	boolean isCountAminoAcids = Properties.isCountAminoAcids();
	byte outputStyle = Properties.getOutputStyle();
	byte displayType = Properties.getDisplayType();

	StringBuilder result = new StringBuilder();

	Iterator<ModifiedPeptide> it = peptideList.iterator();
	while (it.hasNext()) {
		ModifiedPeptide pep = it.next();
		double pepMass = pep.getMass() + additionalPepMass;
		String sequence = pep.getSequence();

		if (isCountAminoAcids) {
			// Counting happens per written entry, so residues shared by several variants or
			// missed-cleavage peptides are counted once for each entry.
			addAminoAcidsCount(sequence);
		}

		switch (outputStyle) {
		case 0: {
				result.append(pepMass);
				result.append('\t');
				result.append(pep.getHTMLSequence(displayType));
				break;
			}
		case 1: {
				result.append(pepMass);
				result.append(" 1.0");
				break;
			}
		case 2: {
				result.append(pepMass);
				result.append(' ');
				result.append(pep.getSequence());
				break;
			}
		default: {
				result.append(pepMass);
				result.append('\t');
				result.append(pep.getHTMLSequence(displayType));
				break;
			}
		}

		// Each entry ends with "\n\r" in that order, and run adds one more line break through
		// println.
		result.append("\n\r");

		overallMass += pepMass;
	}

	return result.toString();
}



//strictPeptides is an ArrayList of Modifiedpeptides
private void appendPeptides (ArrayList<ModifiedPeptide> peptidesList, ArrayList strictPeptides) {
	ModifiedPeptide pep;
	ModifiedPeptide pepClone;
	ModifiedPeptide strictPep;
	ModifiedPeptide strictPepClone;
	int peptidesListSize = peptidesList.size();
	int strictPeptidesSize = strictPeptides.size();

	//peptideList is empty
	if (peptidesListSize == 0) {
		for (int j=0; j<strictPeptidesSize; j++) {
			strictPep = (ModifiedPeptide)strictPeptides.get(j);
			strictPepClone = strictPep.clone();

			peptidesList.add(strictPepClone);
		}

	} else {
		for (int i=0; i<peptidesListSize; i++) {
			// The head is always the next original entry, because each round appends its results
			// at the tail and then removes the head.
			pep = peptidesList.get(0);

			for (int j=0; j<strictPeptidesSize; j++) {
				pepClone = pep.clone();

				strictPep = (ModifiedPeptide)strictPeptides.get(j);
				strictPepClone = strictPep.clone();

				pepClone.appendPeptide(strictPepClone);

				peptidesList.add(pepClone);
			}

			peptidesList.remove(0);
		}
	}
}


/**
 * Changes and returns the given list. peptidesCount is fixed before each pass, so new clones are
 * not processed again in the same pass. Because the C-terminal pass runs over the list already
 * enlarged by N-terminal variants, one peptide with one N and one C modification becomes P, P+N,
 * P+C and P+N+C.
 */
private ArrayList<ModifiedPeptide> generatePeptideTerminusModifications (ArrayList<ModifiedPeptide> peptides, boolean primary) {
	ModifiedPeptide pep, pepClone;
	double mass;
	int i, j;
	Modification mod;
	boolean isAvg = Properties.isAverage();
	boolean isMultipleModifications = Properties.isMultipleModifications();

	int peptidesCount = peptides.size();
	int modsCount = 0;
	ArrayList<Modification> modList;
	double overallModListMass = 0d;

	if (primary) {
		modsCount = ModificationsManager.selectedNTermPrimaryModifications.size();
		modList = ModificationsManager.selectedNTermPrimaryModifications;
	} else {
		modsCount = ModificationsManager.selectedNTermSecondaryModifications.size();
		modList = ModificationsManager.selectedNTermSecondaryModifications;
	}

	for (i=0; i<modsCount; i++) {
		mod = (Modification)modList.get(i);

		if (isAvg) {
			mass = mod.getAvgMass();
		} else {
			mass = mod.getMonoMass();
		}

		for (j=0; j<peptidesCount; j++) {
			pep = peptides.get(j);
			overallModListMass = overallModListMass + pep.getMass();

			pepClone = pep.clone();

			//add NTerm modifications always to list
			if (isMultipleModifications) {
				pepClone.addNTermModification(mod, mass);
			} else {
				pepClone.setNTermModification(mod, mass);
			}

			peptides.add(pepClone);
			overallModListMass = overallModListMass + pepClone.getMass();
		}
	}

	if (primary) {
		modsCount = ModificationsManager.selectedCTermPrimaryModifications.size();
		modList = ModificationsManager.selectedCTermPrimaryModifications;
	} else {
		modsCount = ModificationsManager.selectedCTermSecondaryModifications.size();
		modList = ModificationsManager.selectedCTermSecondaryModifications;
	}
	// Recounted so the C-terminal pass also covers the N-terminal variants just added.
	peptidesCount = peptides.size();

	for (i=0; i<modsCount; i++) {
		mod = (Modification)modList.get(i);

		if (isAvg) {
			mass = mod.getAvgMass();
		} else {
			mass = mod.getMonoMass();
		}

		for (j=0; j<peptidesCount; j++) {
			pep = peptides.get(j);

			pepClone = pep.clone();

			//add CTerm modifications always to list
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
 * Builds every variant residue by residue: the first residue gives its plain form plus one entry
 * per modification entry; each later residue turns every existing variant into a plain-residue
 * clone plus one clone per modification entry. The count is the product of (1 + entries) over all
 * residues. Example: "KR" with one mod on K gives [K, K*], then [KR, K*R]. An empty sequence
 * returns an empty list.
 */
private ArrayList<ModifiedPeptide> generatePeptideAAModifications (String sequence, boolean isAverage, boolean isMultipleModifications) {
	int sequenceLength = sequence.length();
	char aa;
	AminoAcid aminoAcid;
	int aaPos;

	//the complete list of peptides
	ArrayList<ModifiedPeptide> modifiedPeptideList = new ArrayList<ModifiedPeptide>();

	if (sequenceLength > 0) {
		aa = sequence.charAt(0);
		// aa - 65 turns 'A' into index 0, so residues are expected as upper-case letters with
		// entries in AminoAcidTableModel.
		aaPos = aa - 65;

		String aaString = new Character(aa).toString();
		aminoAcid = AminoAcidTableModel.get(aa);
		double avgAAMass = aminoAcid.getAvg();
		double monoAAMass = aminoAcid.getMono();
		ModifiedPeptide modPepFirst;

		if (isAverage) {
			modPepFirst = new ModifiedPeptide(avgAAMass, aaString);
		} else {
			modPepFirst = new ModifiedPeptide(monoAAMass, aaString);
		}

		modifiedPeptideList.add(modPepFirst);

		//modifications of the first aa
		ModifiedPeptide modPepFirstMods;
		// Each entry is a single Modification in single mode or a list forming one combination in
		// multiple mode; both instanceof branches handle these forms.
		ArrayList mods = generateAAModifications(aaPos, isMultipleModifications, true);
		int modsSize = mods.size();

		for (int i=0; i<modsSize; i++) {
			if (isAverage) {
				modPepFirstMods = new ModifiedPeptide(avgAAMass, aaString);
			} else {
				modPepFirstMods = new ModifiedPeptide(monoAAMass, aaString);
			}

			Object obj = mods.get(i);
			if (obj instanceof ArrayList) {
				ArrayList modList = (ArrayList)obj;
				Modification mod;

				int modListSize = modList.size();
				for (int j=0; j<modListSize; j++) {
					Object obj2 = modList.get(j);
					if (obj2 instanceof Modification) {
						mod = (Modification)obj2;
						double modMass;
						if (isAverage) {
							modMass = mod.getAvgMass();
						} else {
							modMass = mod.getMonoMass();
						}
						modPepFirstMods.addAAModification(0, mod, modMass);

					} else if (obj2 instanceof ArrayList) {
						// Nested lists are not applied, only logged.
						System.err.println("obj2 [" + j + "] instanceof ArrayList");
					}
				}

				modifiedPeptideList.add(modPepFirstMods);

			} else if (obj instanceof Modification) {
				Modification mod = (Modification)obj;
				double modMass;

				if (isAverage) {
					modMass = mod.getAvgMass();
				} else {
					modMass = mod.getMonoMass();
				}
				modPepFirstMods.addAAModification(0, mod, modMass);
				modifiedPeptideList.add(modPepFirstMods);
			}
		}

		for (int i=1; i<sequenceLength; i++) {

			aa = sequence.charAt(i);
			aaPos = aa - 65;

			aminoAcid = AminoAcidTableModel.get(aa);
			double aaMass;

			if (isAverage) {
				aaMass = aminoAcid.getAvg();
			} else {
				aaMass = aminoAcid.getMono();
			}

			mods = generateAAModifications(aaPos, isMultipleModifications, true);
			modsSize = mods.size();
			int modifiedPeptideListSize = modifiedPeptideList.size();

			for (int j=0; j<modifiedPeptideListSize; j++) {
				ModifiedPeptide modPep = (ModifiedPeptide)modifiedPeptideList.get(j);
				ModifiedPeptide modPepCloneFirst = modPep.clone();
				modPepCloneFirst.appendAminoAcid(aa, aaMass);
				modifiedPeptideList.add(modPepCloneFirst);

				if (mods != null) {
					for (int k=0; k<modsSize; k++) {
						ModifiedPeptide modPepClone = modPep.clone();

						Object obj = mods.get(k);
						if (obj instanceof ArrayList) {
							ArrayList modCombination = (ArrayList)mods.get(k);
							modPepClone.appendModifiedAminoAcid(aa, aaMass, modCombination, isAverage);

						} else if (obj instanceof Modification) {
							Modification modCombination = (Modification)mods.get(k);
							ArrayList<Modification> al = new ArrayList<Modification>(1);
							al.add(modCombination);
							modPepClone.appendModifiedAminoAcid(aa, aaMass, al, isAverage);
						}

						modifiedPeptideList.add(modPepClone);
					}
				}
			}

			// Drops the previous generation, which sits at the front because the new variants were
			// appended after it.
			for (int j=0; j<modifiedPeptideListSize; j++) {
				modifiedPeptideList.remove(0);
			}
		}
	}

	modifiedPeptideList.trimToSize();

	return modifiedPeptideList;
}


/**
 * A null slot for the residue gives an empty list. In multiple mode every non-empty subset of the
 * selected modifications is returned, each as a raw list; otherwise only the first selected
 * modification is returned.
 */
private ArrayList<Modification> generateAAModifications (int aaPos, boolean isMultiple, boolean primary) {
	ArrayList<Modification> allMods = new ArrayList<Modification>();

	ArrayList<Modification> aaModifications;
	if (primary) {
		aaModifications = ModificationsManager.selectedAAPrimaryModifications[aaPos];
	} else {
		aaModifications = ModificationsManager.selectedAASecondaryModifications[aaPos];
	}

	if (aaModifications != null) {
		if (isMultiple) {
			allMods = recursive(aaModifications);
		} else {
			if (aaModifications.size() > 0) {
				allMods.add(aaModifications.get(0));
			}
		}
	}

	return allMods;
}


/**
 * For each size k from 1 to n, adds all k-element subsets in their original order, 2^n - 1 in
 * total. Example: [m1, m2] gives [m1], [m2], [m1, m2].
 */
private ArrayList<Modification> recursive (ArrayList<Modification> aaModifications) {
	int n = aaModifications.size();
	ArrayList list = new ArrayList(0);

	//create all combinations of aamodifications for this aa
	for (int k=1; k<=n; k++) {
		ArrayList<Modification> subArrayList = new ArrayList<Modification>(aaModifications.subList(0, n));
		combination(new ArrayList<Modification>(), subArrayList, k, list);
	}

	return list;
}


/**
 * Picks k elements while keeping their order: each chosen element recurses only on the elements
 * after it. A branch with fewer than k remaining runs out without adding anything; each completed
 * prefix list is added once.
 */
private static void combination(ArrayList<Modification> prefix, ArrayList<Modification> elements, int k, ArrayList list){
	if (k==0) {
		list.add(prefix);

		return;
	}

	for (int i=0; i<elements.size(); i++) {
		ArrayList newPrefix = new ArrayList((ArrayList)prefix.clone());
		newPrefix.add(elements.get(i));
		ArrayList subArrayList = new ArrayList();

		try {
			subArrayList = new ArrayList(elements.subList(i+1, elements.size()));
		} catch (IllegalArgumentException e) {
			System.err.println("IllegalArgumentException: " + e.toString());
		}

		combination(newPrefix, subArrayList, k-1, list);
	}
}


/**
 * Same choose-k recursion over characters; "ab" with k=1 gives "a" and "b".
 */
private static void combination(String prefix, String elements, int k, ArrayList list){
	if (k==0) {
		list.add(prefix);

	} else {
		for (int i=0; i<elements.length(); i++) {
			combination(prefix+elements.charAt(i), elements.substring(i+1), k-1, list);
		}
	}
}


/**
 * Joins the code names as "[a, b]"; an empty list gives "[]".
 */
private static String printModArrayList (ArrayList al) {
	int size = al.size();
	StringBuilder result = new StringBuilder("[");

	for (int i=0; i<size; i++) {
		Modification mod = (Modification)al.get(i);
		result.append(mod.getCodeName());

		if (i != size -1) {
			result.append(", ");
		}
	}

	result.append("]");

	return result.toString();
}


/**
 * Without primary and secondary labels, each peptide is followed by its primary-labeled form. With
 * both labels and one shared secondary label, each peptide becomes its primary-labeled form
 * followed by that form with the secondary labels also applied. With different secondary labels,
 * the primary form is followed by one copy per selected secondary modification.
 */
private ArrayList<ModifiedPeptide> generateAllCompletePeptideModifications (ArrayList peptides, boolean usePrimeAndSecMods, boolean differentSecondaryLabel) {
	int peptidesCount = peptides.size();
	ArrayList<ModifiedPeptide> modList = new ArrayList<ModifiedPeptide>();
	ModifiedPeptide pep;
	ModifiedPeptide primaryModPep;
	ModifiedPeptide secondaryModPep;

	double modListMass = 0d;

	if (usePrimeAndSecMods) {
		if (differentSecondaryLabel) {
			for (int j=0; j<peptidesCount; j++) {
				pep = (ModifiedPeptide)peptides.get(j);

				//generate primary modified peptide
				primaryModPep = generateCompletePeptideModification(pep, true);

				//generate secondary modified peptides, if so choosen
				ArrayList<ModifiedPeptide> secondaryModifiedPeptides = generateCompleteDifferentSecondaryPeptideModification(primaryModPep);

				int secModPepSize = secondaryModifiedPeptides.size();
				if (secModPepSize > 0) {
					modList.add(primaryModPep);
					modListMass = modListMass + primaryModPep.getMass();
					modList.addAll(secondaryModifiedPeptides);
					for (int i=0; i<secondaryModifiedPeptides.size(); i++) {
						modListMass = modListMass + secondaryModifiedPeptides.get(i).getMass();
					}

				} else {
					modList.add(primaryModPep);
					modListMass = modListMass + primaryModPep.getMass();

					modList.add(primaryModPep);
					modListMass = modListMass + primaryModPep.getMass();
				}
			}

		} else {
			for (int j=0; j<peptidesCount; j++) {
				pep = (ModifiedPeptide)peptides.get(j);

				//generate primary modified peptide
				primaryModPep = generateCompletePeptideModification(pep, true);
				modList.add(primaryModPep);
				modListMass = modListMass + primaryModPep.getMass();

				//generate secondary modified peptide (second modification label)
				secondaryModPep = generateCompletePeptideModification(primaryModPep, false);
				modList.add(secondaryModPep);
				modListMass = modListMass + secondaryModPep.getMass();

			}
		}

	} else {
		for (int j=0; j<peptidesCount; j++) {
			pep = (ModifiedPeptide)peptides.get(j);
			modList.add(pep);
			modListMass = modListMass + pep.getMass();

			//generate modified peptide (first modification label)
			ModifiedPeptide modPep = generateCompletePeptideModification(pep, true);
			modList.add(modPep);
			modListMass = modListMass + modPep.getMass();
		}
	}

	return modList;
}


/**
 * Labels a clone, so the input is unchanged: first the N-terminal, then the C-terminal, then the
 * residue modifications of the chosen label set. With multiple modifications every selected entry
 * is added; otherwise the terminal set methods run once per entry in list order, and each residue
 * gets only its first selected modification.
 */
private ModifiedPeptide generateCompletePeptideModification (ModifiedPeptide peptide, boolean primary) {
	ModifiedPeptide modPep = peptide.clone();
	double mass;
	ArrayList<Modification> modList;
	Modification mod;
	boolean isAvg = Properties.isAverage();
	boolean isMultipleModifications = Properties.isMultipleModifications();


	//modify N-terminus
	int i;
	int modsCount = 0;
	if (primary) {
		modsCount = ModificationsManager.selectedNTermPrimaryModifications.size();
		modList = ModificationsManager.selectedNTermPrimaryModifications;
	} else {
		modsCount = ModificationsManager.selectedNTermSecondaryModifications.size();
		modList = ModificationsManager.selectedNTermSecondaryModifications;
	}
	for (i=0; i<modsCount; i++) {
		mod = (Modification)modList.get(i);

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


	//modify C-terminus
	if (primary) {
		modsCount = ModificationsManager.selectedCTermPrimaryModifications.size();
		modList = ModificationsManager.selectedCTermPrimaryModifications;
	} else {
		modsCount = ModificationsManager.selectedCTermSecondaryModifications.size();
		modList = ModificationsManager.selectedCTermSecondaryModifications;
	}
	for (i=0; i<modsCount; i++) {
		mod = (Modification)modList.get(i);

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


	int aaModsCount;
	AminoAcid aminoAcid;
	double aaMass;
	char aa;
	ArrayList aaModifications;
	double modMass;

	//search for silac aa's and modifications and calculate resulting change of mass
	int sequenceLength = modPep.getSequence().length();
	for (i=0; i<sequenceLength; i++) {
		aa = modPep.sequence.charAt(i);

		aminoAcid = AminoAcidTableModel.get(aa);
		// Residues without a table entry are skipped and keep their mass unchanged.
		if (aminoAcid != null) {

			if (isAvg) {
				aaMass = aminoAcid.getAvg();
			} else {
				aaMass = aminoAcid.getMono();
			}

			int aaPos = (aa-65);

			if (primary) {
				aaModifications = ModificationsManager.selectedAAPrimaryModifications[aaPos];
			} else {
				aaModifications = ModificationsManager.selectedAASecondaryModifications[aaPos];
			}

			aaModsCount = 0;
			if (aaModifications != null) {
				aaModsCount = aaModifications.size();
			}

			//modify current amino acid with selected AA-silac labels
			if (aaModsCount > 0) {
				if (isMultipleModifications) {
					for (int j=0; j<aaModsCount; j++) {
						mod = (Modification)aaModifications.get(j);

						if (isAvg) {
							modMass = mod.getAvgMass();
						} else {
							modMass = mod.getMonoMass();
						}

						modPep.addAAModification(i, mod, modMass);
					}

				} else {
					mod = (Modification)aaModifications.get(0);

					if (isAvg) {
						modMass = mod.getAvgMass();
					} else {
						modMass = mod.getMonoMass();
					}

					modPep.addAAModification(i, mod, modMass);
				}
			}
		}
	}

	return modPep;
}


/**
 * Returns one clone per modification in the table marked as secondary, each carrying only that
 * modification; with none marked the list is empty.
 */
private ArrayList<ModifiedPeptide> generateCompleteDifferentSecondaryPeptideModification (ModifiedPeptide peptide) {
	ArrayList<ModifiedPeptide> resultList = new ArrayList<ModifiedPeptide>();

	boolean isAvg = Properties.isAverage();
	boolean isMultipleModifications = Properties.isMultipleModifications();

	int size = ModificationsManager.modificationsTable.size();
	for (int i=0; i<size; i++) {
		Modification mod = (Modification)ModificationsManager.modificationsTable.get(i);

		//find selected modification
		if (mod.isSelectedSecondary()) {
			ModifiedPeptide modPep = peptide.clone();

			double mass;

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


//calculate the mass from the aa's in a sequence
private static double calculateSequenceMass (String sequence, boolean isAvg) {
	double mass = 0d;
	int length = sequence.length();
	char ch;
	AminoAcid aa;

	for (int i=0; i<length; i++) {
		ch = sequence.charAt(i);

		aa = (AminoAcid)AminoAcidTableModel.get(ch);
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
 * Style 0 uses "<br>" as line break and all others use "\n". Style 1 also starts with the total
 * mass and "1.0" as a header line. The single protein weight subtracts one water for each join:
 * with 3 peptides and a monoisotopic total of 500, it is 500 - 2 × 18.0105646863 = 463.9788706274.
 */
private String getDigestDescriptionExtro (double overallMass, long protCount, long pepCount) {
	StringBuilder extro = new StringBuilder();
	double hohMass = 0d;

	if (Properties.isAverage()) {
		hohMass = hohMass + 18.01528;
	} else {
		hohMass = hohMass + 18.0105646863;
	}

	String newLine = "\n";
	if (Properties.getOutputStyle() == 0) {
		newLine = "<br>";

	} else if (Properties.getOutputStyle() == 1) {
		extro.append(NumberFormatManager.nfDTA.format(overallMass) + ' ' + "1.0" + newLine);
		extro.append("put last line (added peptide masses and \"1.0\") on top of mass list, as parentmass and chargestate for complete dta-style" + newLine + newLine);
	}

	extro.append("protein count: " + protCount + newLine);
	extro.append("all peptide count: " + pepCount + newLine);

	if (pepCount > 0) {
		extro.append("mass of all peptides: " + NumberFormatManager.nfStandard.format(overallMass) + newLine);
		extro.append("single protein weight of all peptides: " + NumberFormatManager.nfStandard.format(overallMass-(((double)pepCount-1d)*hohMass)) + newLine);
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


//return the additional mass for a peptide (H2O)
public double calculateAdditionalPeptideMass () {
	double mass = 0d;

	if (Properties.isAverage()) {
		mass = mass + 18.01528;
	} else {
		mass = mass + 18.0105646863;
	}

	return mass;
}


//counts the amino acid count after digestion
private void addAminoAcidsCount (String peptide) {
	int length = peptide.length();
	char ch;
	AminoAcid aa;

	for (int i=0; i<length; i++) {
		ch = peptide.charAt(i);

		aa = (AminoAcid)AminoAcidTableModel.get(ch);
		if (aa != null) {
			aa.incCount();
		}
	}
}


//calculate the charge-related mass of an uncharged mass
private static double calculateChargedMass (double singleMass, int chargeState, byte mhValue, boolean isAvg) {
	double result = singleMass;

	if (chargeState > 0) {
		double hMass = 1.0078250321;

		if (isAvg) {
			hMass = 1.00794;
		}

		switch (mhValue) {
		case 0: 		result = (singleMass + ((double)chargeState) * hMass) / (double)chargeState;
										break;

		case 1: 		result = singleMass;
										break;

		case 2: 		result = (singleMass - ((double)chargeState) * hMass) / (double)chargeState;
										break;

		default: 			break;
		}
	}

	return result;
}


//calculate a single peptide mass
public static double calculatePeptideMass(String sequence, int chargeState, byte mhValue, boolean isAvg) {
	double singleMass = calculateSequenceMass(sequence, isAvg);

	if (isAvg) {
		singleMass = singleMass + 18.01528;
	} else {
		singleMass = singleMass + 18.0105646863;
	}

	double chargedMass = calculateChargedMass(singleMass, chargeState, mhValue, isAvg);

	return chargedMass;
}


}
