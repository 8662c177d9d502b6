package de.obrebex.PeakQuant.data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class summarizes the properties of some matching pairs or peptide pairs
 * with the same sequence.
 * 
 *
 */
public class PairOrPeptideCharacteristic implements Comparable<PairOrPeptideCharacteristic> {

    /**
     * The plain sequence text of the peptides.
     */
    private String plainSequence;
    /**
     * The HTML sequence text of the peptides.
     */
    private String htmlSequence;
    /**
     * The mass/charge value of the first peptide.
     */
    private double monoMassCharge1;
    /**
     * The charge state of the first peptide.
     */
    private int chargeState1;
    /**
     * The mass/charge value of the second peptide.
     */
    private double monoMassCharge2;
    /**
     * The charge state of the second peptide.
     */
    private int chargeState2;
    /**
     * The intensity sum of the first peptides.
     */
    private long intens1;
    /**
     * The intensity sum of the second peptides.
     */
    private long intens2;
    /**
     * The intensity ratio <code>intens1 / intens2</code>.
     */
    private double intensRatio;
    /**
     * If <code>true</code>, the value of this peptide pair is considered to be
     * an outlier.
     */
    private boolean isOutlier = false;

    /**
     * One entry per distinct spectrum index, in first-seen order; a repeated index raises that
     * entry's count instead of adding a new one.
     */
    private ArrayList<SpectrumIndexAndCount> spectraIndexAndCountList;

    /**
     * Every pair merged into this characteristic, kept so that outliers and the error can be
     * judged per pair rather than from the sums.
     */
    private ArrayList<ShiftPair> pairList = new ArrayList<ShiftPair>();

    /**
     * Create a new instance.
     *
     * @param pair the first matching pair
     * @param spectrumIndex the index of the first spectrum
     */
    public PairOrPeptideCharacteristic(MatchingPair pair, int spectrumIndex) {
        plainSequence = pair.getPlainSequence();
        htmlSequence = pair.getHTMLSequence();
        monoMassCharge1 = pair.getMonoMassChargeP1();
        chargeState1 = pair.getChargeState1();
        monoMassCharge2 = pair.getMonoMassChargeP2();
        chargeState2 = pair.getChargeState2();
        intens1 = pair.getIntensity1();
        intens2 = pair.getIntensity2();
        intensRatio = pair.getIntensityRatio();

        // Capacity one, since most characteristics start with a single spectrum.
        spectraIndexAndCountList = new ArrayList<SpectrumIndexAndCount>(1);
        addSpectrumIndex(spectrumIndex);

        isOutlier = false;
        
        // The first pair must be in the list too, otherwise filterOutliers and calculateError
        // would leave it out.
        pairList.add(pair);
    }

    /**
     * Create a new instance from a shift pair (no sequence information).
     *
     * @param pair the first shift pair
     * @param spectrumNumber the index of the first spectrum
     */
    public PairOrPeptideCharacteristic(ShiftPair pair, int spectrumNumber) {
        // Sequence fields stay null here, so compareTo, which dereferences htmlSequence, throws on
        // such an instance.
        monoMassCharge1 = pair.getMonoMassChargeP1();
        chargeState1 = pair.getChargeState1();
        monoMassCharge2 = pair.getMonoMassChargeP2();
        chargeState2 = pair.getChargeState2();
        intens1 = pair.getIntensity1();
        intens2 = pair.getIntensity2();
        intensRatio = pair.getIntensityRatio();

        spectraIndexAndCountList = new ArrayList<SpectrumIndexAndCount>(1);
        addSpectrumIndex(spectrumNumber);

        isOutlier = false;
        
        pairList.add(pair);
    }

    /**
     * Checks if the spectrum index is already in the list. If so, the counter
     * is increased; if not, a new entry is added.
     *
     * @param spectrumIndex
     */
    private void addSpectrumIndex(int spectrumIndex) {
        // Linear search over the list, so adding n pairs costs O(n squared) comparisons in the
        // worst case; fine while spectra per sequence stay few.
        int size = spectraIndexAndCountList.size();
        boolean found = false;
        for (int i = 0; i < size; i++) {
            SpectrumIndexAndCount sic = spectraIndexAndCountList.get(i);
            if (sic.getSpectrumIndex() == spectrumIndex) {
                found = true;
                sic.incCount();
                break;
            }
        }
        if (!found) {
            spectraIndexAndCountList.add(new SpectrumIndexAndCount(spectrumIndex));
        }
    }

    public String getPlainSequence() {
        return plainSequence;
    }

    public String getHTMLSequence() {
        return htmlSequence;
    }

    public double getMonoMassCharge1() {
        return monoMassCharge1;
    }

    public double getMonoMassCharge2() {
        return monoMassCharge2;
    }

    public int getChargeState1() {
        return chargeState1;
    }

    public int getChargeState2() {
        return chargeState2;
    }

    public long getIntensity1() {
        return intens1;
    }

    public long getIntensity2() {
        return intens2;
    }

    public double getIntensityRatio() {
        return intensRatio;
    }

    /**
     * Get a string representation of the spectrum indices and their count for
     * output.
     *
     * @return the list of spectrum indices as string
     */
    public String getSpectraIndicesAndCountsAsString() {
        // Example: entries 3 (count 1) and 7 (count 2) give "3, 7 (2 x)".
        StringBuilder sb = new StringBuilder();
        int size = spectraIndexAndCountList.size();
        for (int i = 0; i < size; i++) {
            SpectrumIndexAndCount sic = spectraIndexAndCountList.get(i);
            sb.append(sic.getSpectrumIndex());
            if (sic.getCount() > 1) {
                sb.append(" (");
                sb.append(sic.getCount());
                sb.append(" x)");
            }
            if (i != size - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    public ArrayList<SpectrumIndexAndCount> getSpectraIndexAndCountList() {
        return spectraIndexAndCountList;
    }

    public boolean isOutlier() {
        return isOutlier;
    }

    /**
     * Adds a pair and updates the intensity sums and the intensity ratio.
     *
     * @param pair the pair to add
     * @param spectrumNumber the index of the spectrum the pair was found in
     */
    public void addPair(ShiftPair pair, int spectrumNumber) {
        // Intensities are summed in long, so the ratio is a ratio of sums, not a mean of ratios:
        // pairs 100/50 and 10/50 give 110/100 = 1.1.
        intens1 += pair.getIntensity1();
        intens2 += pair.getIntensity2();
        // If intens2 sums to zero the double division yields Infinity or NaN rather than throwing.
        intensRatio = (double) intens1 / (double) intens2;
        addSpectrumIndex(spectrumNumber);
        
        pairList.add(pair);
    }

    @Override
    public int compareTo(PairOrPeptideCharacteristic pc) {
        // Orders by HTML sequence only, so two characteristics with equal sequence but different
        // charge states compare as equal.
        return htmlSequence.compareTo(pc.getHTMLSequence());
    }

    /**
     * Marks each contained pair as outlier if its intensity ratio lies outside
     * the interval mean +/- deviation * outlierFactor.
     *
     * @param mean the dedicated intensity ratio for filtering
     * @param deviation the deviation of the intensity ratios
     * @param outlierFactor the factor applied to the deviation
     * @return the number of outliers
     */
    public int filterOutliers(double mean, double deviation, float outlierFactor) {
        int outlierNumber = 0;
        int count = pairList.size();
        if (count > 0) {
            // Example: mean 1.0, deviation 0.2, factor 2 keeps ratios in [0.6, 1.4]; values
            // exactly on a bound stay inside.
            double maxValue = mean + deviation * outlierFactor;
            double minValue = mean - deviation * outlierFactor;
            for (int i = 0; i < count; i++) {
                ShiftPair sp = pairList.get(i);
                // The ratio is recomputed from the raw intensities of each pair rather than taken
                // from the pair's stored ratio.
                double iRatio1to2 = (double)sp.getIntensity1() / (double)sp.getIntensity2();
                boolean isOut = iRatio1to2 > maxValue || iRatio1to2 < minValue;
                if (isOut) {
                    outlierNumber++;
                    // Only ever sets the flag to true, so a pair marked earlier stays marked on a
                    // later call with a wider interval; this object's own isOutlier is never
                    // changed.
                    sp.setIsOutlier(isOut);
                }
            }
        }
        return outlierNumber;
    }
    /**
     * Calculate the error estimation.
     * 
     * @param arithmeticMean the mean of intensity ratios
     * @return the error estimation, or -1 if there are no pairs
     */
    public double calculateError(double arithmeticMean) {
        int count = 0;
        double sum = 0.0, result = -1.0;
        Iterator<ShiftPair> it = pairList.iterator();
        ShiftPair sp;
        while (it.hasNext()) {
            sp = it.next();
            count++;
            // Uses each pair's own stored ratio, unlike filterOutliers, which divides the
            // intensities itself.
            sum += Math.pow(sp.getIntensityRatio() - arithmeticMean, 2);
        }
        if (count > 0) {
            // Population standard deviation around the given mean (divides by n, not n - 1):
            // ratios 1 and 3 around mean 2 give sqrt(2/2) = 1.
            result = Math.sqrt((1.0 / (double)(count)) * sum);
        }
        return result;
    }
}
