/*
 * Keeps an ordered list of peptide or pair entries and exposes it as a ten-column Swing table. The
 * two add methods fold each new pair into the first existing entry that matches it, or append a
 * new entry. One add method matches by sequence, the other by mass-to-charge within a tolerance.
 * Merging can be limited to equal charge states and to spectra at most one index apart. The same
 * list feeds ratio statistics that skip entries flagged as outliers (mean, median, sample standard
 * deviation), a per-entry outlier pass, sequence coverage of a protein and an HTML export. Row
 * numbers are list positions, so sort and reverse renumber them.
 */
package de.obrebex.PeakQuant.data;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class FindPairsAllPairsOfProteinTableModel extends AbstractTableModel {
	
	/**
	 * Backing list for the rows: table row i is element i. Entries are only appended, removed by
	 * index, cleared, sorted or reversed.
	 */
	private ArrayList<PairOrPeptideCharacteristic> pairOrPeptideList = new ArrayList<PairOrPeptideCharacteristic>();
	/**
	 * Header texts in the column order used by getValueAt; the HTML tags let Swing headers wrap
	 * onto two lines. setColumnName overwrites entries in this per-instance array.
	 */
	private String[] columnNames = {
			"<html>Pair<br>Number</html>", "Sequence", "Mass 1", 
			"<html>Charge<br>State 1</html>", "Mass 2", 
			"<html>Charge<br>State 2</html>", "<html>Intensity 1<br>Summation</html>", 
			"<html>Intensity 2<br>Summation</html>", "<html>I Ratio <br>I1:I2</html>", "Spectra Indices" };
	
	public FindPairsAllPairsOfProteinTableModel () {
		super();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Stays null for a row outside the list or a column outside 0 to 9, which getColumnClass
		// relies on for an empty table.
		Object obj = null;
		
		if (row >= 0 && row < pairOrPeptideList.size()) {
			PairOrPeptideCharacteristic pc = (PairOrPeptideCharacteristic)pairOrPeptideList.get(row);
			switch (col) {
				case 0: // pair number
					// The pair number is derived from the current position, not stored, so it
					// changes after sort, reverse or removeRow.
					obj = row+1;
					break;
				case 1: // sequence
					obj = "<HTML>" + pc.getHTMLSequence() + "</HTML>";
					break;
				case 2: // MonoMassCharge 1
					obj = pc.getMonoMassCharge1();
					break;
				case 3: // ChargeState 1
					obj = pc.getChargeState1();
					break;
				case 4: // MonoMassCharge 2
					obj = pc.getMonoMassCharge2();
					break;
				case 5: // ChargeState 2
					obj = pc.getChargeState2();
					break;
				case 6: // intensity 1
					obj = pc.getIntensity1();
					break;
				case 7: // intensity 2
					obj = pc.getIntensity2();
					break;
				case 8: // intensity ratio
					obj = pc.getIntensityRatio();
					break;
				case 9: // spectra indices
					obj = pc.getSpectraIndicesAndCountsAsString();
					break;
			}
		}
		
		return obj; 
	}
	
	@Override
	public Class getColumnClass(int c) {
		// The class is taken from row 0. On an empty table getValueAt gives null and the column
		// falls back to Object, so renderers may differ before and after the first row is added.
		Object value = getValueAt(0, c);
		return value == null ? Object.class : value.getClass();
	}
	
	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}
	
	public void setColumnName(int colIndex, String loc_colname) {
		columnNames[colIndex] = loc_colname;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		int count = 0;
		if (pairOrPeptideList != null)
			count = pairOrPeptideList.size();
		return count;
	}
	
	public void clear() {
		pairOrPeptideList.clear();
	}

	public void add(MatchingPair pair, int spectrumNumber, boolean mergePairs, boolean alsoMergeWithDifferentCS,
			boolean onlyMergeFromConsecutiveSpectra) {
		// peptide sequence and charge constellation
		int size = pairOrPeptideList.size();
		String htmlSeq = pair.getHTMLSequence();
		int charge1 = pair.getChargeState1();
		int charge2 = pair.getChargeState2();
		boolean found = false;
		
		// The loop runs only when merging is on and stops at the first entry that takes the pair,
		// so with merging off every pair becomes a new row. A match needs an identical HTML
		// sequence and, unless alsoMergeWithDifferentCS is set, the same two charge states.
		for (int i = 0; mergePairs && !found && i < size; i++) {
			PairOrPeptideCharacteristic pc = (PairOrPeptideCharacteristic)pairOrPeptideList.get(i);
			// A new pair is merged into the first entry that takes it.
			if (pc.getHTMLSequence().compareTo(htmlSeq) == 0 && (alsoMergeWithDifferentCS
					|| (pc.getChargeState1() == charge1 && pc.getChargeState2() == charge2))) {
				// With the consecutive rule the entry must already hold a spectrum within one
				// index of the new one. For spectrum 7, an entry seen in 6, 7 or 8 qualifies,
				// while one seen only in 5 does not, and the search then goes on to later entries.
				if (onlyMergeFromConsecutiveSpectra) {
					ArrayList<SpectrumIndexAndCount> spectraIndexAndCountList = pc.getSpectraIndexAndCountList();
					int listSize = spectraIndexAndCountList.size();
					for (int j = 0; j < listSize; j++) {
						int currSpectrumIndex = ((SpectrumIndexAndCount)spectraIndexAndCountList.get(j)).getSpectrumIndex();
						if (currSpectrumIndex >= spectrumNumber-1 && currSpectrumIndex <= spectrumNumber+1) {
							pc.addPair(pair, spectrumNumber);
							found = true;
							break;
						}
					}
				}
				else {
					pc.addPair(pair, spectrumNumber);
					found = true;
				}
			}			
		}
		
		// No entry took the pair, so it starts a new row at the end.
		if (!found) {
			PairOrPeptideCharacteristic pc = new PairOrPeptideCharacteristic(pair, spectrumNumber);
			pairOrPeptideList.add(pc);
		}
	}

	public void add(ShiftPair theGivenShiftPair,
			int theGivenSpectrumIndex, boolean mergePairs, boolean alsoMergeWithDifferentCS, 
			boolean onlyMergeFromConsecutiveSpectra, double monoMassChargeTolerance) {

		boolean merged = false;
		
		double givenMMC1 = theGivenShiftPair.getMonoMassChargeP1();
		double givenMMC2 = theGivenShiftPair.getMonoMassChargeP2();
		int givenCS1 = theGivenShiftPair.getChargeState1();
		int givenCS2 = theGivenShiftPair.getChargeState2();
		
		// Converts each observed mass-to-charge back to a neutral mass by multiplying by the
		// charge and removing one proton mass per charge. With charge 2 and value 500.5 this is
		// 1001 minus two proton masses.
		double givenMMC1asIfUNcharged = (givenMMC1*givenCS1) - (givenCS1*Masses.protonMono1mass);
		double givenMMC2asIfUNcharged = (givenMMC2*givenCS2) - (givenCS2*Masses.protonMono1mass);
		

		if (mergePairs) {
			for (PairOrPeptideCharacteristic currPPC : pairOrPeptideList) {
				double currMonoMassCharge1 = currPPC.getMonoMassCharge1();
				int currCS1 = currPPC.getChargeState1();
				double currMonoMass1asIfUNcharged = (currMonoMassCharge1 * currCS1) - (currCS1 * Masses.protonMono1mass);
				double currMonoMassCharge2 = currPPC.getMonoMassCharge2();
				int currCS2 = currPPC.getChargeState2();
				double currMonoMass2asIfUNcharged = (currMonoMassCharge2 * currCS2) - (currCS2 * Masses.protonMono1mass);
				// Exactly one of these two flags is true; they pick which of the two tolerance
				// tests below applies.
				boolean diffChargeConstellation = (givenCS1 != currCS1) || (givenCS2 != currCS2);
				boolean sameChargeConstellation = (givenCS1 == currCS1) && (givenCS2 == currCS2);
				// Merging necessary?
				int minCS1 = Math.min(givenCS1, currCS1);
				int minCS2 = Math.min(givenCS2, currCS2);
				
				boolean mergeNecessary = false;

				// All comparisons are strict, so a difference exactly equal to the tolerance does
				// not merge, and a tolerance of zero never merges. With the same charges the raw
				// values are compared directly: 500.50 against 500.52 passes with tolerance 0.05
				// but fails with 0.02.
				if (
						(
								(diffChargeConstellation
										&& (
												(givenMMC1asIfUNcharged + (minCS1 * Masses.protonMono1mass)) / minCS1 < ((currMonoMass1asIfUNcharged+(minCS1 * Masses.protonMono1mass)) / minCS1) + monoMassChargeTolerance &&
												(givenMMC1asIfUNcharged + (minCS1 * Masses.protonMono1mass)) / minCS1 > ((currMonoMass1asIfUNcharged+(minCS1 * Masses.protonMono1mass)) / minCS1) - monoMassChargeTolerance &&
												(givenMMC2asIfUNcharged + (minCS2 * Masses.protonMono1mass)) / minCS2 < ((currMonoMass2asIfUNcharged+(minCS2 * Masses.protonMono1mass)) / minCS2) + monoMassChargeTolerance &&
												(givenMMC2asIfUNcharged + (minCS2 * Masses.protonMono1mass)) / minCS2 > ((currMonoMass2asIfUNcharged+(minCS2 * Masses.protonMono1mass)) / minCS2) - monoMassChargeTolerance
											)
								)
							||
								(sameChargeConstellation
											&& (
													givenMMC1 < (currMonoMassCharge1 +monoMassChargeTolerance) &&
													givenMMC1 > (currMonoMassCharge1 - monoMassChargeTolerance) &&
													givenMMC2 < (currMonoMassCharge2 + monoMassChargeTolerance) &&
													givenMMC2 > (currMonoMassCharge2 - monoMassChargeTolerance)
											)
								)
						)
					)
					mergeNecessary = true;

				// This veto comes after the mass test, so a mass match across charge states is
				// still rejected when mixing charges is off.
				if (!alsoMergeWithDifferentCS && diffChargeConstellation)
					mergeNecessary = false;

				// Same plus-or-minus-one spectrum-index rule as in the sequence-based add. A
				// failing entry is skipped and the scan continues with the next one.
				if (mergeNecessary && onlyMergeFromConsecutiveSpectra) {
					ArrayList<SpectrumIndexAndCount> currSpectraIndexAndCountList = currPPC.getSpectraIndexAndCountList();
					int currSpectraIndexAndCountListSize = currSpectraIndexAndCountList.size();
					boolean consecutiveFound = false;
					for (int j = 0; j < currSpectraIndexAndCountListSize; j++) {
						int currSpectrumIndex = ((SpectrumIndexAndCount)currSpectraIndexAndCountList.get(j)).getSpectrumIndex();
						if (currSpectrumIndex >= theGivenSpectrumIndex-1 &&
								currSpectrumIndex <= theGivenSpectrumIndex+1) {
							consecutiveFound = true;
							break;
						}
					}
					if (!consecutiveFound)
						mergeNecessary = false;
				}

				// The pair is folded into the first qualifying entry only; later entries that
				// would also match are not considered.
				if (mergeNecessary)	{
					currPPC.addPair(theGivenShiftPair, theGivenSpectrumIndex);
					merged = true;
					break;
				}
			}

			if (!merged) {
				PairOrPeptideCharacteristic PPC = new PairOrPeptideCharacteristic(theGivenShiftPair, theGivenSpectrumIndex);
				pairOrPeptideList.add(PPC);
			}
		}
		else {
			// Merging is off, so each shift pair becomes its own row.
			PairOrPeptideCharacteristic PPC = new PairOrPeptideCharacteristic(theGivenShiftPair, theGivenSpectrumIndex);
			pairOrPeptideList.add(PPC);

		}

	}
	
	public int size() {
		return pairOrPeptideList.size();
	}
	
	public PairOrPeptideCharacteristic get(int i) {
		// Out-of-range indices yield null rather than throwing.
		PairOrPeptideCharacteristic ps = null;
		if (i >= 0 && i < pairOrPeptideList.size())
			ps = pairOrPeptideList.get(i);
		return ps;
	}
	
	/**
	 * Collects every entry whose HTML sequence equals the given text exactly. The result is a new
	 * list, empty when nothing matches.
	 */
	public ArrayList<PairOrPeptideCharacteristic> get(String htmlSequence) {
		ArrayList<PairOrPeptideCharacteristic> list = new ArrayList<PairOrPeptideCharacteristic>();
		int size = pairOrPeptideList.size();
		for (int i = 0; i < size; i++) {
			PairOrPeptideCharacteristic pc = pairOrPeptideList.get(i);
			if (htmlSequence.equals(pc.getHTMLSequence()))
				list.add(pc);
		}
		return list;
	}

	public void sort() {
		// Uses the entries' own natural ordering; the pair numbers shown in column 0 follow the
		// new order.
		Collections.sort(pairOrPeptideList);
	}
	
	public void reverse() {
		Collections.reverse(pairOrPeptideList);
	}

	public void removeRow(int row) {		
		if (row >= 0 && row < pairOrPeptideList.size())
			pairOrPeptideList.remove(row);
	}
	
	/**
	 * Chooses between the mean and the median of non-outlier ratios. Both return null when the
	 * list is empty or every entry is an outlier.
	 */
	public Double calculateExpectationValueWithoutOutliers(boolean useArithMean) {
		Double result;
		if (useArithMean)
			result = calculateArithMeanOfRatiosWithoutOutlier();
		else
			result = calculateMedianOfRatiosWithoutOutliers();
		return result;
	}
	
	public Double calculateArithMeanOfRatiosWithoutOutlier() {
		double iSum = 0;
		int notOutlierCount = 0;
		// Outlier flags are read as they are at call time, so results depend on whether
		// filterOutliers ran before.
		for (PairOrPeptideCharacteristic pc : pairOrPeptideList) {
			if (!pc.isOutlier()) {
				iSum = iSum + pc.getIntensityRatio();
				notOutlierCount++;
			}
		}
		Double result = null;
		if (notOutlierCount > 0)
			result = iSum/(double)notOutlierCount;

		return result;
	}
	
	public Double calculateMedianOfRatiosWithoutOutliers() {

		int size = pairOrPeptideList.size();

		ArrayList<PairOrPeptideCharacteristic> filteredPairOrPeptideList = new ArrayList<PairOrPeptideCharacteristic>();
		for (int i = 0; i < size; i++) {
			PairOrPeptideCharacteristic pc = pairOrPeptideList.get(i);
			if (!pc.isOutlier())
				filteredPairOrPeptideList.add(pc);
		}
		size = filteredPairOrPeptideList.size();

		Double result = null;
		if (size > 0) {
			// Ascending order by intensity ratio. NaN ratios compare neither greater nor less and
			// count as equal.
			Comparator<PairOrPeptideCharacteristic> ratio_order = new Comparator<PairOrPeptideCharacteristic>() {
				public int compare(PairOrPeptideCharacteristic pc1, PairOrPeptideCharacteristic pc2) {
					int result = 1;
					if (pc1.getIntensityRatio() > pc2.getIntensityRatio())
						result = 1;
					else if (pc1.getIntensityRatio() < pc2.getIntensityRatio())
						result = -1;
					else
						result = 0;
					return result;
				}
			};

			Collections.sort(filteredPairOrPeptideList, ratio_order);

			// An even count averages the two middle values, for example indices 1 and 2 for size
			// 4. An odd count takes the middle one, for example index 2 for size 5.
			if (size%2 == 0) {
				int index = size>>1;
				result = (filteredPairOrPeptideList.get(index-1).getIntensityRatio() +
						filteredPairOrPeptideList.get(index).getIntensityRatio()) / 2d;
			}
			else {
				int index = (size-1)>>1;
				result = filteredPairOrPeptideList.get(index).getIntensityRatio();
			}
		}

		return result;

	}
	
	public Double calculateStdDevOfRatiosWithoutOutliers() {
		Double result = null;

		// Sample standard deviation around the non-outlier mean, dividing by n minus 1. With
		// ratios 1, 2 and 3 the mean is 2, the squared differences sum to 2, and the result is the
		// square root of 1, which is 1.
		Double arithMeanOfRatios = calculateArithMeanOfRatiosWithoutOutlier();
		if (arithMeanOfRatios != null && !arithMeanOfRatios.isNaN()) {
			double sumQuadDiffsWithoutOutliers = 0; 
			int noOutlierCount = 0;
			for (PairOrPeptideCharacteristic pc : pairOrPeptideList) {
				if (!pc.isOutlier()) {
					noOutlierCount++;
					sumQuadDiffsWithoutOutliers = sumQuadDiffsWithoutOutliers
						 + Math.pow(pc.getIntensityRatio() - arithMeanOfRatios, 2);
				}
			}
			// A single non-outlier gives 0 instead of dividing by zero; none gives null.
			if (noOutlierCount > 1)
				result = Math.sqrt(sumQuadDiffsWithoutOutliers / (noOutlierCount-1));
			else if (noOutlierCount == 1)
				result = 0d;
		}
		return result;
	}

	/**
	 * Passes the centre, spread and factor to every entry and adds up the count each one returns.
	 */
	public int filterOutliers(double mean, double deviation, float outlierFactor) {
		int count = pairOrPeptideList.size();
		int result = 0;
		for (int i = 0; i < count; i++) {
			PairOrPeptideCharacteristic pc = pairOrPeptideList.get(i);
			result += pc.filterOutliers(mean, deviation, outlierFactor);
		}
		return result;
	}
	
	public boolean[] calculateOverlap(String cleanedProtein) {
		// One flag per residue of the protein string; a position is true when at least one entry's
		// plain sequence covers it.
		boolean[] bits = new boolean[cleanedProtein.length()];
		int size = pairOrPeptideList.size();
		for (int i = 0; i < size; i++) {
			PairOrPeptideCharacteristic pc = pairOrPeptideList.get(i);
			String pepSeq = pc.getPlainSequence();
			boolean foundEnd = false;
			int startIndex = 0;
			while (!foundEnd) {
				int index = cleanedProtein.indexOf(pepSeq, startIndex);
				if (index == -1)
					foundEnd = true;
				else {
					// Searching resumes after the end of the match, so overlapping repeats of the
					// same peptide are not found. For example, AA in AAA marks only positions 0
					// and 1.
					startIndex = index+pepSeq.length();
					for (int j = index; j < startIndex; j++)
						bits[j] = true;
				}
			}
		}
		return bits;
	}
	
	public String getHTMLTable(NumberFormat nf, float upRegulationFactor, float downRegulationFactor, 
			boolean withHeadAndBody, boolean onlySameChargeStatePairs) {		
		StringBuilder html = new StringBuilder();
		
		// Whether to print a sequence column is decided from the first entry alone and then
		// applied to all rows.
		boolean useSequence = false;
		if (pairOrPeptideList != null && pairOrPeptideList.size() > 0) {
			PairOrPeptideCharacteristic firstPairOrPeptideCharacteristic = pairOrPeptideList.get(0);
			if (firstPairOrPeptideCharacteristic != null && firstPairOrPeptideCharacteristic.getHTMLSequence() != null &&
					firstPairOrPeptideCharacteristic.getHTMLSequence().length() > 0)
				useSequence = true;
		}
		
		if (withHeadAndBody)
			html.append("<html><head><title>Find Pairs - All Pairs of Protein Table</title></head><body>");
		html.append("<table><tr>");
		if (useSequence) {
			html.append("<th>Pair Number</th>");
			html.append("<th>Sequence</th>");
		}
		else 
			html.append("<th>Pair Number</th>");
		html.append("<th>Mass 1</th>");
		// When only same-charge pairs are shown, the second charge column is left out in both
		// header and rows, and the first is labelled just Charge State.
		if (onlySameChargeStatePairs)
			html.append("<th>Charge<br>State</th>");
		else
			html.append("<th>Charge<br>State 1</th>");
		html.append("<th>Mass 2</th>");
		if (!(onlySameChargeStatePairs))
			html.append("<th>Charge<br>State 2</th>");
		html.append("<th>Intensity 1<br>Summation</th>");
		html.append("<th>Intensity 2<br>Summation</th>");
		html.append("<th>I Ratio<br>I1:I2</th>");
		html.append("<th>Spectra Indices</th></tr>");
		Iterator<PairOrPeptideCharacteristic> it = pairOrPeptideList.iterator();
		int count = 1;
		while (it.hasNext()) {
			PairOrPeptideCharacteristic pc = it.next();
			html.append("<tr><td>");
			html.append(count++);
			html.append("</td><td>");
			if (useSequence) {
				html.append(pc.getHTMLSequence());
				html.append("</td><td>");
			}
			html.append(nf.format(pc.getMonoMassCharge1()));
			html.append("</td><td>");
			html.append(pc.getChargeState1());
			html.append("</td><td>");
			html.append(nf.format(pc.getMonoMassCharge2()));
			html.append("</td><td>");
			if (!onlySameChargeStatePairs) {
				html.append(pc.getChargeState2());
				html.append("</td><td>");
			}
			html.append(pc.getIntensity1());
			html.append("</td><td>");
			html.append(pc.getIntensity2());
			html.append("</td><td>");
			double intensityRatio = pc.getIntensityRatio();
			// Ratios above the up-regulation factor are wrapped in green and ratios below the
			// down-regulation factor in red. Values equal to either limit stay uncoloured.
			if (intensityRatio > upRegulationFactor) {
				html.append("<font color=\"#00FF00\">");
				html.append(nf.format(intensityRatio));
				html.append("</font>");
			} else if (intensityRatio < downRegulationFactor) {
				html.append("<font color=\"#FF0000\">");
				html.append(nf.format(intensityRatio));
				html.append("</font>");
			} else
				html.append(nf.format(intensityRatio));
			html.append("</td><td>");		
			html.append(pc.getSpectraIndicesAndCountsAsString());
			html.append("</td></tr>");

		}
		if (withHeadAndBody)
			html.append("</table></body></html>");
		else
			html.append("</table>");
		
		return html.toString();
	}

	/**
	 * Counts the entries currently flagged as outliers.
	 */
	public int getOutlierCount() {
		int result = 0;
		int size = pairOrPeptideList.size();
		for (int i = 0; i < size; i++)
			if (pairOrPeptideList.get(i).isOutlier()) result++;
		return result;
	}
	
	/**
	 * Unlike the statistics above, these ratio accessors and getXidot include outliers; the array
	 * and the list keep the row order.
	 */
	public double[] getPeptideRatios() {
		int size = pairOrPeptideList.size();
		double[] result = new double[size];
		for (int i = 0; i < size; i++)
			result[i] = pairOrPeptideList.get(i).getIntensityRatio();
		return result;
	}

	public ArrayList<Double> getPeptideRatiosList() {
		ArrayList<Double> result = new ArrayList<Double>();
		int size = pairOrPeptideList.size();
		for (int i = 0; i < size; i++)
			result.add(new Double(pairOrPeptideList.get(i).getIntensityRatio()));
		return result;
	}

	public double getXidot() {
		// Plain sum of all ratios, outliers included; 0 for an empty list.
		double result = 0;
		int size = pairOrPeptideList.size();
		for (int i = 0; i < size; i++)
			result = result + (pairOrPeptideList.get(i).getIntensityRatio());
		return result;
	}
}
