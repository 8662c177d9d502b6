/*
 * Keeps the peak list of one mass spectrum and presents it as table rows (number, m/z, intensity,
 * charge) and as graph extents. Peaks come in from whitespace-separated text, from lists of double
 * or float arrays, or ready-made, and the filters (contaminants, noise, neighbour merging) then
 * edit the shared list in place; the public text constructor can run them at once in the order the
 * Properties settings give. The cached extremes use 0 to mean "recompute": the filters reset an
 * extreme to 0 when they remove or move the peak holding it, and the getters rescan lazily. The
 * text exports, the difference spectrum built by compare, the isotope-supported pair searches, the
 * intensity windows and the distance scores all walk the list by index and stop or advance on m/z
 * comparisons, so they only find every match when the list ascends in m/z.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.manager.ContaminantsManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

public class PeakTableModel extends GraphTableModel {
    /**
     * The one peak list every method works on. The filters remove from it in place, and the
     * isotope and pair searches address it by position, so an index passed between them must refer
     * to this list in its current order.
     */
    private ArrayList<Peak> peaks;
    /**
     * getColumnCount uses only this array's length, so a model built with fewer than four names
     * shows fewer columns, although getValueAt knows four.
     */
    private String[] columnNames = new String[0];
    private String filename, title, sequenceForEval;
    /**
     * Parent m/z of the spectrum; 0 stands for "no parent line". getPeakListAsString then omits
     * its header, and both distance scores compare it within the m/z tolerance.
     */
    private double globalParentMassCharge = 0;
    /**
     * When non-zero, getPairsWithoutSequence tests only this charge and ignores the caller's
     * charge array; values above 10 make it throw.
     */
    private byte globalChargeState = 0;
    /**
     * Cached extremes. A value of 0 doubles as "unknown": the filters set an entry to 0 when they
     * drop or move the peak that held it, and the matching getter rescans the list on its next
     * call.
     */
    private float maxMassCharge = 0;
    private long maxIntensity = 0, minIntensity = 0;
    /**
     * Range of peak numbers. With numbering from 0, minIndex stays 0; setNumbersToScanNumbers sets
     * both directly from the scan numbers it assigns.
     */
    private int maxIndex = 0, minIndex = 0;

    /**
     * Takes the list and the extremes as given, without scanning them. The list reference is
     * stored as passed, so later filters act on the caller's list; maxIndex and minIndex stay 0
     * and getMaxIndex rescans on first use.
     */
    PeakTableModel(String filename, String title, String[] columnNames, ArrayList<Peak> peaks, double loc_parentMass, byte loc_chargeState,
                   float maxMassCharge, long maxIntensity, long minIntensity) {
        this.peaks = peaks;
        this.columnNames = columnNames;
        this.filename = filename;
        this.title = title;
        this.globalParentMassCharge = loc_parentMass;
        this.globalChargeState = loc_chargeState;
        this.maxMassCharge = maxMassCharge;
        this.maxIntensity = maxIntensity;
        this.minIntensity = minIntensity;
    }

    /**
     * Parses whitespace-separated text: optionally a parent m/z and charge, then m/z-intensity
     * pairs. For "1000.5 2 100.1 50 200.2 75" with the header flag and multiplier 2, the parent is
     * 1000.5, the charge 2 and the peaks are (0, 100.1, 100) and (1, 200.2, 150). A non-numeric
     * token throws NumberFormatException.
     */
    PeakTableModel(String filename, String dta, String[] colNames, boolean withParentMassCharge, double multiplyIntensities)
            throws NumberFormatException {
        int i, peakCount = 0;

        this.filename = filename;
        this.columnNames = colNames;

        // The default delimiters are space, tab, newline, carriage return and form feed, so the
        // "\n\r" line ends written by getDTAList read back as plain separators.
        StringTokenizer st = new StringTokenizer(dta);

        if (withParentMassCharge == true) {

            // Only a capacity hint: the two header tokens are subtracted and each peak takes two
            // tokens. It is worked out before any token is consumed, as countTokens counts what is
            // still unread.
            peakCount = (st.countTokens() - 2) / 2;

            if (st.hasMoreTokens()) {
                String token = st.nextToken();
                // Parsed through Float, so the stored parent m/z carries float precision even
                // though the field is a double.
                globalParentMassCharge = new Float(token).floatValue();
            }
            if (st.hasMoreTokens()) {
                String token = st.nextToken();
                // The charge is read as a float and narrowed to a byte, so "2" and "2.0" both give
                // 2.
                globalChargeState = (byte) new Float(token).floatValue();
            }

            // buildDTAdescription reads the parent m/z and charge fields, so it has to run after
            // the two header tokens have been parsed.
            this.title = buildDTAdescription(filename);
        } else {

            peakCount = (st.countTokens()) / 2;
            this.title = filename;
        }

        this.peaks = new ArrayList<Peak>(peakCount);

        float mz;
        long intens;
        // Starts at -1 so the first peak gets number 0 after the increment at the top of the loop.
        i = -1;

        while (st.hasMoreTokens()) {
            i++;

            String token = st.nextToken();
            mz = new Float(token).floatValue();

            if (mz > maxMassCharge) maxMassCharge = mz;

            // The second token of each pair; the loop takes tokens two at a time and expects an
            // even count after the header.
            token = st.nextToken();
            // The intensity is scaled and then truncated toward zero: 12.7 with multiplier 10
            // becomes 127, while 0.9 with multiplier 1 becomes 0.
            intens = (long) (new Float(token).floatValue() * multiplyIntensities);

            if (intens > maxIntensity) maxIntensity = intens;
            // minIntensity and minIndex start at 0, so minIntensity only moves for negative
            // intensities and minIndex never moves here.
            if (intens < minIntensity) minIntensity = intens;
            if (i > maxIndex) maxIndex = i;
            if (i < minIndex) minIndex = i;

            Peak p = new Peak(i, mz, intens);
            peaks.add(p);
        }

        // Drops the spare capacity left over from the estimate above.
        peaks.trimToSize();
    }


    /**
     * Builds peaks from double arrays. Element 0 holds {parent m/z, charge}, and every further
     * element holds {m/z, intensity} or {m/z, intensity, charge}; a third value makes a
     * ChargedPeak. Intensities are scaled by the multiplier and truncated, and peaks are numbered
     * from 0.
     */
    public PeakTableModel(String filename, ArrayList potChargedPeaks, String[] colNames, double intensitiesMultiplier) {
        this.filename = filename;
        this.columnNames = colNames;

        // The first element is a header, not a peak; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        double[] first = (double[]) potChargedPeaks.get(0);
        globalParentMassCharge = (float) first[0];
        globalChargeState = (byte) first[1];
        // Each title part is appended only when it is non-zero; the parent m/z is first narrowed
        // to float.
        this.title = filename + ((globalParentMassCharge != 0) ? ", Parent Mass / Charge: " + globalParentMassCharge : "") +
                ((globalChargeState != 0) ? ", Charge State: " + globalChargeState : "");

        int peakCount = potChargedPeaks.size();
        this.peaks = new ArrayList<Peak>(peakCount);

        float mz;
        long intens;


        // Starting at 1 skips the header element, so the peak from element i gets number i - 1.
        for (int i = 1; i < peakCount; i++) {

            double[] potChargedPeak = (double[]) potChargedPeaks.get(i);

            mz = (float) potChargedPeak[0];
            if (mz > maxMassCharge) maxMassCharge = mz;

            // Scaled and truncated like the text constructor: 3.6 times 1.0 gives 3.
            intens = (long) (potChargedPeak[1] * intensitiesMultiplier);
            if (intens > maxIntensity) maxIntensity = intens;
            if (intens < minIntensity) minIntensity = intens;

            int index = i - 1;
            if (index > maxIndex) maxIndex = index;
            if (index < minIndex) minIndex = index;

            // entries without a third value are plain peaks without charge state
            try {
                byte chargeState = (byte) potChargedPeak[2];
                ChargedPeak cp = new ChargedPeak(index, mz, intens, chargeState);
                peaks.add(cp);
            } catch (ArrayIndexOutOfBoundsException aiobe) {
                Peak p = new Peak(index, mz, intens);
                peaks.add(p);
            }

        }

        peaks.trimToSize();
    }

    /**
     * Builds peaks from float arrays, headed by {parent m/z, charge}, for a named sequence.
     * Intensities are truncated to long without any multiplier, filename stays null, and unlike
     * the double-array constructor the title always names the parent m/z and charge, even when
     * they are 0.
     */
    public PeakTableModel(String seq, ArrayList<float[]> peakList, String[] colNames) {
        this.columnNames = colNames;

        float[] first = peakList.get(0);
        globalParentMassCharge = first[0];
        globalChargeState = (byte) first[1];
        this.sequenceForEval = seq;
        this.title = sequenceForEval + ", Parent Mass / Charge: " + globalParentMassCharge + ", Charge State: " + globalChargeState;

        int peakCount = peakList.size();
        this.peaks = new ArrayList<Peak>(peakCount);

            float mz;
            long intens;

            for (int i = 1; i < peakCount; i++) {
                float[] peak = peakList.get(i);

                mz = peak[0];
                if (mz > maxMassCharge) maxMassCharge = mz;

                // Truncation only: 99.9 becomes 99.
                intens = (long) peak[1];
                if (intens > maxIntensity) maxIntensity = intens;
                if (intens < minIntensity) minIntensity = intens;

                int index = i - 1;
                if (index > maxIndex) maxIndex = index;
                if (index < minIndex) minIndex = index;

                Peak p = new Peak(index, mz, intens);
                peaks.add(p);

            }

            peaks.trimToSize();
    }

    /**
     * Uses the intensity multiplier from the Properties settings and, when they ask for immediate
     * filtering, runs the configured filter chain against the contaminant list straight after
     * parsing.
     */
    public PeakTableModel(String filename, String dta, String[] cNames, boolean withParentMassCharge) throws NumberFormatException {
        this(filename, dta, cNames, withParentMassCharge, Properties.getMultiplyIntensities());
        if (Properties.isImmediatelyFilter()) {
            filter(ContaminantsManager.getContaminants());
        }
    }


    /**
     * Runs up to three filter slots in order; each slot's code picks contaminants (0), noise (1)
     * or merging (2), and that filter's own enable flag still has to be set. The same code in two
     * slots runs that filter twice, and any other code does nothing. Order changes results:
     * merging sums intensities, so a peak that noise filtering would drop on its own can survive
     * when merging runs first.
     */
    void filter(ArrayList contaminants) {

        switch (Properties.getFirstFilter()) {
            case 0:
                if (Properties.useContaminantsFilter()) {
                    // The true argument means the global tolerance is always applied as a window
                    // around each contaminant.
                    filterContaminants(true, Properties.getGlobalMassChargeTolerance(), contaminants);
                }
                break;
            case 1:
                if (Properties.isUseNoiseFilter()) {
                    filterNoise(Properties.getNoiseFilter());
                }
                break;
            case 2:
                if (Properties.isUseMergeMass()) {
                    mergePeaks(Properties.getMassWindow(), Properties.getDifferenceType());
                }
                break;
        }

        switch (Properties.getSecondFilter()) {
            case 0:
                if (Properties.useContaminantsFilter()) {
                    filterContaminants(true, Properties.getGlobalMassChargeTolerance(), contaminants);
                }
                break;
            case 1:
                if (Properties.isUseNoiseFilter()) {
                    filterNoise(Properties.getNoiseFilter());
                }
                break;
            case 2:
                if (Properties.isUseMergeMass()) {
                    mergePeaks(Properties.getMassWindow(), Properties.getDifferenceType());
                }
                break;
        }
        switch (Properties.getThirdFilter()) {
            case 0:
                if (Properties.useContaminantsFilter()) {
                    filterContaminants(true, Properties.getGlobalMassChargeTolerance(), contaminants);
                }
                break;
            case 1:
                if (Properties.isUseNoiseFilter()) {
                    filterNoise(Properties.getNoiseFilter());
                }
                break;
            case 2:
                if (Properties.isUseMergeMass()) {
                    mergePeaks(Properties.getMassWindow(), Properties.getDifferenceType());
                }
                break;
        }
    }

    /**
     * Drops every peak whose absolute intensity is below noiseFilter times the largest absolute
     * intensity, and returns how many were dropped. With a maximum of 1000, a minimum of -200 and
     * noiseFilter 0.05 the threshold is 50: a peak of -30 goes and one of 60 stays. A noiseFilter
     * of 0 or below removes nothing.
     */
    int filterNoise(float noiseFilter) {
        int currSize = peaks.size();

        if (noiseFilter > 0) {
            // The threshold uses the rescanning getters, so extremes reset by an earlier filter are
            // worked out again.
            float absNoiseFilter = getAbsMaxIntensity() * noiseFilter;

            Iterator iterator = peaks.iterator();
            while (iterator.hasNext()) {
                Peak p = (Peak) iterator.next();
                long intensity = p.getIntensity();

                // Strictly below the threshold: a peak exactly at the threshold is kept.
                if (Math.abs(intensity) < absNoiseFilter) {
                    // Resetting to 0 makes the matching getter rescan the remaining peaks the next
                    // time it is called.
                    if (maxIntensity == intensity) maxIntensity = 0;
                    if (minIntensity == intensity) minIntensity = 0;
                    if (maxMassCharge == p.getMassCharge()) maxMassCharge = 0;
                    iterator.remove();
                }
            }
        }

        peaks.trimToSize();
        return currSize - peaks.size();
    }

    /**
     * Removes peaks that fall inside a contaminant's window by walking both lists side by side,
     * and returns how many went. The contaminants must be Double values in ascending order. Peaks
     * 100, 150.3 and 200 against contaminants 150.0 and 300 with tolerance 0.5: 100 is passed
     * over, 150.3 lies in [149.5, 150.5] and is removed, 200 moves the walk on to 300, and the
     * list ends with one removal.
     */
    int filterContaminants(boolean useContaMassChargeTolerance, float contaMassChargeTolerance, ArrayList contaminants) {
        int size = peaks.size();

        if (size > 0 && contaminants.size() > 0) {
            // Both sides advance only forward, so the peaks have to be ordered before the walk;
            // this also reorders the list for every later caller.
            Collections.sort(peaks);

            Iterator pIt = peaks.iterator();
            Iterator cIt = contaminants.iterator();

            Object cObj = cIt.next();
            Object pObj = pIt.next();

            while (pObj != null && cObj != null) {
                // Any element that is not a Double throws ClassCastException here.
                double c = ((Double) cObj).doubleValue();
                double pMassCharge = ((Peak) pObj).getMassCharge();
                double min = c, max = c;

                // With the flag false the window is the single value c, so only an exact m/z match
                // is removed.
                if (useContaMassChargeTolerance) {
                    min -= contaMassChargeTolerance;
                    max += contaMassChargeTolerance;
                }

                if (min <= pMassCharge && max >= pMassCharge) {
                    Peak peak = (Peak) pObj;
                    long intensity = peak.getIntensity();

                    if (intensity == maxIntensity) maxIntensity = 0;
                    if (intensity == minIntensity) minIntensity = 0;
                    if (peak.getMassCharge() == maxMassCharge) maxMassCharge = 0;
                    pIt.remove();

                    // The same contaminant is kept after a removal, so several peaks inside one
                    // window are all removed.
                    if (pIt.hasNext()) {
                        pObj = pIt.next();
                    } else {
                        break;
                    }
                } else {
                    // Neither matches, so the walk advances whichever side is lower: a contaminant
                    // below the peak can no longer match any later peak, and the reverse holds for
                    // a peak below the contaminant.
                    if (c < pMassCharge) {
                        if (cIt.hasNext()) {
                            cObj = cIt.next();
                        } else {
                            break;
                        }
                    } else {
                        if (pIt.hasNext()) {
                            pObj = pIt.next();
                        } else {
                            break;
                        }
                    }
                }
            }
            peaks.trimToSize();
        }

        return size - peaks.size();
    }

    /**
     * Removes every peak above the parent m/z and returns the count. With a parent of 0 every peak
     * with positive m/z goes. Unlike the other filters it neither resets the cached extremes nor
     * trims the list.
     */
    int filterParentmass() {
        int size = peaks.size();

        Iterator it = peaks.iterator();
        while (it.hasNext()) {
            Peak p = (Peak) it.next();
            if (p.getMassCharge() > globalParentMassCharge) {
                it.remove();
            }
        }

        return size - peaks.size();
    }

    /**
     * Merges neighbouring peaks closer than the tolerance, always the closest pair first.
     */
    int mergePeaks(float massChargeTolerance, byte diffType) {
        // Works in two phases: first it sorts the peaks, reduces them to signs in ternary mode,
        // records the extreme positive and negative intensities and lists every consecutive pair
        // within tolerance; then it merges pairs in the order of the sorted distance list, folding
        // the second peak into the first and repairing the neighbouring distances. diffType 0 sums
        // intensities, 2 keeps signs only, and any other value weighs them relative to the
        // extremes. Returns how many peaks were merged away.
        int size = peaks.size();

        // The distance list is built only between list neighbours, so the list has to be ordered
        // first for neighbours in the list to be neighbours in m/z.
        Collections.sort(peaks);

        Peak p, n;
        long intens;

        long maxPosIntens = 0, maxNegIntens = 0;

        boolean ternaryIntensity = (diffType == 2);

        ArrayList distances = new ArrayList( );
        int peaksSize = peaks.size();

        for (int i = 0; i < peaksSize; i++) {
            float newDistanceMZ = 0;


            p = peaks.get(i);

            intens = p.getIntensity();
            // Ternary mode rewrites each intensity as its sign, so 250 becomes 1, -40 becomes -1
            // and 0 stays 0, before any merging.
            if (ternaryIntensity) {
                if (intens > 0) {
                    intens = 1;
                } else if (intens < 0) {
                    intens = -1;
                }

                p.setIntensity(intens);
            }

            // maxPosIntens and maxNegIntens start at 0 and end as the largest positive and most
            // negative intensity; the default mode scales both sides by them.
            if (intens > maxPosIntens) {
                maxPosIntens = intens;
            }
            if (intens < maxNegIntens) {
                maxNegIntens = intens;
            }

            int j = i + 1;
            if (j < peaksSize) {
                n = peaks.get(j);

                newDistanceMZ = Math.abs(n.getMassCharge() - p.getMassCharge());

                // Pairs further apart than the tolerance are never merged; with tolerance 0 only
                // peaks at exactly the same m/z merge.
                if (newDistanceMZ <= massChargeTolerance) {
                    distances.add(new PeakDistance(p, n, massChargeTolerance, newDistanceMZ));
                }
            }
        }

        // The extremes are taken from this scan and then widened by each merged intensity below.
        maxIntensity = maxPosIntens;
        minIntensity = maxNegIntens;

        if (distances.size( ) > 0) {
            // Sorted by PeakDistance's natural order; the insertions further down keep the list in
            // that order through binary search.
            Collections.sort(distances);

            int p0Position, p3Position;

            int p1Position;

            int p2Position;

            Peak p1;

            PeakDistance pdTemp;
            Peak p1temp, p2temp;

            Peak p0, p2, p3;

            float distance, newDistanceMZ, oldDistance;
            long p1Intensity, p2Intensity, resultingIntensity;

            float relP1Intensity, relP2Intensity, resultingRelIntensity;
            boolean p1Sign, p2Sign;
            float p1MassCharge, p2MassCharge;

            float halfDistance, newMassCharge;

            for (int i = 0; i < distances.size(); i++) {

                // Each iteration folds p2 into p1: p1 keeps the merged intensity and position, and
                // p2 leaves the peak list.
                PeakDistance pd = (PeakDistance) distances.get(i);
                distance = pd.getDistanceMZ();
                halfDistance = distance / 2f;

                p1 = pd.getPeak1();
                p2 = pd.getPeak2();

                p1MassCharge = p1.getMassCharge();
                p2MassCharge = p2.getMassCharge();

                p1Intensity = p1.getIntensity();
                p2Intensity = p2.getIntensity();

                resultingIntensity = 0;
                relP1Intensity = 0;
                relP2Intensity = 0;
                p1Sign = (p1Intensity > 0);
                p2Sign = (p2Intensity > 0);

                switch (diffType) {
                    case 0:
                        // Plain sum, so opposite intensities cancel: 300 and -300 merge to 0.
                        resultingIntensity = p1Intensity + p2Intensity;
                        break;
                    case 2:
                        // Zero counts as not positive here, so 1 with 0 gives 0 while -1 with 0
                        // gives -1.
                        if (p1Sign ^ p2Sign) {
                            resultingIntensity = 0;
                        } else {
                            if (p1Sign) {
                                resultingIntensity = 1;
                            } else {
                                resultingIntensity = -1;
                            }
                        }
                        break;
                    default:
                        // Opposite signs: each side is scaled by the extreme of its own sign and
                        // the difference is turned back into an intensity. With extremes 1000 and
                        // -500, p1 = 400 and p2 = -100 give 0.4 - 0.2 = 0.2 and so 200; with p2 =
                        // -300 they give 0.4 - 0.6 = -0.2 and round(500 * -0.2) = -100.
                        if (p1Sign ^ p2Sign) {
                            if (p1Sign) {
                                relP1Intensity = p1Intensity / (float) maxPosIntens;
                                relP2Intensity = p2Intensity / (float) maxNegIntens;
                                resultingRelIntensity = relP1Intensity - relP2Intensity;
                            } else {
                                relP1Intensity = p1Intensity / (float) maxNegIntens;
                                relP2Intensity = p2Intensity / (float) maxPosIntens;
                                resultingRelIntensity = relP2Intensity - relP1Intensity;
                            }

                            if (resultingRelIntensity > 0) {
                                resultingIntensity = Math.round(maxPosIntens * resultingRelIntensity);
                            } else {
                                resultingIntensity = Math.round(-maxNegIntens * resultingRelIntensity);
                            }
                        } else {

                            // Same sign: the plain sum is kept, and the relative values are worked
                            // out only to place the merged m/z below.
                            resultingIntensity = p1Intensity + p2Intensity;

                            if (p1Sign) {
                                relP1Intensity = p1Intensity / (float) maxPosIntens;
                                relP2Intensity = p2Intensity / (float) maxPosIntens;
                            } else {
                                relP1Intensity = p1Intensity / (float) maxNegIntens;
                                relP2Intensity = p2Intensity / (float) maxNegIntens;
                            }
                        }
                }

                if (resultingIntensity > maxIntensity) {
                    maxIntensity = resultingIntensity;
                }
                if (resultingIntensity < minIntensity) {
                    minIntensity = resultingIntensity;
                }

                // Setting p1 here means p1's old intensity survives only in the local p1Intensity,
                // which the position formulas below use.
                p1.setIntensity(resultingIntensity);

                switch (diffType) {
                    case 0:
                        if (resultingIntensity == 0) {
                            // No intensity to weigh, so the merged peak sits halfway between the
                            // two.
                            newMassCharge = p1MassCharge + halfDistance;
                        } else {
                            // Intensity-weighted position: p1 at 100.0 with 300 and p2 at 100.4
                            // with 100 give 100.0 + 0.4 * 100/400 = 100.1. Either branch gives the
                            // same point; the branch only picks which end the offset is measured
                            // from.
                            if (p1Intensity > p2Intensity) {
                                newMassCharge = p1MassCharge + distance * ((float) p2Intensity / (float) resultingIntensity);
                            } else {
                                newMassCharge = p2MassCharge - distance * ((float) p1Intensity / (float) resultingIntensity);
                            }
                        }

                        // The merged peak may no longer hold the largest m/z, so the cache is
                        // cleared for getMaxMassCharge to rescan.
                        if (p1MassCharge == maxMassCharge || p2MassCharge == maxMassCharge) {
                            maxMassCharge = 0;
                        }
                        break;
                    case 2:
                        // Ternary mode always places the merged peak at the midpoint.
                        newMassCharge = p1MassCharge + halfDistance;
                        break;
                    default:
                        if (resultingIntensity == 0) {
                            newMassCharge = p1MassCharge + halfDistance;
                        } else {
                            // Same weighting as mode 0 but with the relative intensities, so the
                            // side that is strong against its own extreme pulls the position
                            // toward itself.
                            if (relP1Intensity > relP2Intensity) {
                                newMassCharge = p1MassCharge + distance * (relP2Intensity / (relP1Intensity + relP2Intensity));
                            } else {
                                newMassCharge = p2MassCharge - distance * (relP1Intensity / (relP1Intensity + relP2Intensity));
                            }
                        }

                        if (p1MassCharge == maxMassCharge || p2MassCharge == maxMassCharge) {
                            maxMassCharge = 0;
                        }

                }

                p1.setMassCharge(newMassCharge);


                // p2 is looked up again because earlier merges shift positions; p1 is taken as the
                // entry just before it, as each pair in the distance list was built from list
                // neighbours and merging keeps them adjacent.
                p2Position = peaks.indexOf(p2);
                p1Position = p2Position - 1;
                p0Position = p1Position - 1;
                p3Position = p2Position + 1;

                boolean p0p1processed = false;
                boolean p2p3processed = false;

                // A missing neighbour has no pair to repair, so its flag starts true and the scan
                // below can stop as soon as the other pair is handled.
                if (p0Position >= 0) {
                    p0 = peaks.get(p0Position);
                } else {
                    p0 = null;
                    p0p1processed = true;
                }


                if (p3Position < peaks.size()) {
                    p3 = peaks.get(p3Position);
                } else {
                    p3 = null;
                    p2p3processed = true;
                }

                // Removing p2 here is what the returned count measures.
                peaks.remove(p2Position);

                // Removing the processed pair and stepping i back makes the loop read the entry
                // that slid into slot i next.
                distances.remove(i);

                i--;

                // update the distances of the neighbours affected by the merge
                for (int j = 0; j < distances.size(); j++) {
                    // Both affected pairs are handled, so the rest of the list needs no check.
                    if (p0p1processed && p2p3processed) {
                        break;
                    }

                    pdTemp = (PeakDistance) distances.get(j);

                    p1temp = pdTemp.getPeak1();
                    p2temp = pdTemp.getPeak2();

                    // The (p0, p1) pair changed length because p1 moved. If the distance differs
                    // it is taken out and, when still within tolerance, put back at its sorted
                    // place; beyond the tolerance it is dropped for good.
                    if (p0 == p1temp && p1 == p2temp) {
                        oldDistance = pdTemp.getDistanceMZ();

                        pdTemp.updateDistance();
                        newDistanceMZ = pdTemp.getDistanceMZ();

                        if (newDistanceMZ != oldDistance) {
                            distances.remove(j);
                            j--;
                            if (newDistanceMZ <= massChargeTolerance) {
                                // binarySearch returns -(insertion point) - 1 when there is no
                                // equal element, so pos * -1 - 1 recovers the insertion point: -3
                                // gives index 2.
                                int pos = Collections.binarySearch(distances, pdTemp);

                                if (pos > distances.size()) {
                                    distances.add(pdTemp);
                                } else {
                                    if (pos >= 0) {
                                        distances.add(pos, pdTemp);
                                    } else {
                                        distances.add(pos * -1 - 1, pdTemp);
                                    }
                                }
                            }
                        }
                        p0p1processed = true;
                    } else if (p2 == p1temp && p3 == p2temp) {
                        distances.remove(j);
                        j--;
                        p2p3processed = true;
                    }
                }


                // p1 and p3 are now list neighbours; they get a pair of their own when the moved
                // p1 lies within tolerance of p3.
                if (p3 != null) {
                    float p1p3distance = Math.abs(p3.getMassCharge() - p1.getMassCharge());
                    if (p1p3distance <= massChargeTolerance) {
                        PeakDistance p1p3pd = new PeakDistance(p1, p3, massChargeTolerance, p1p3distance);

                        int pos = Collections.binarySearch(distances, p1p3pd);
                        if (pos > distances.size()) {
                            distances.add(p1p3pd);
                        } else {
                            if (pos >= 0) {
                                distances.add(pos, p1p3pd);
                            } else {
                                distances.add(pos * -1 - 1, p1p3pd);
                            }
                        }
                    }
                }

            }
        }

        peaks.trimToSize();

        return size - peaks.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        // A null list reads as an empty table instead of throwing.
        return peaks == null ? 0 : peaks.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col].toString();
    }

    /**
     * Column 0 is the peak number, 1 the m/z, 2 the intensity, and 3 the charge, which only
     * ChargedPeak rows have; plain peaks and any other column give null.
     */
    @Override
    public Object getValueAt(int row, int col) {
        Object obj = null;

        switch (col) {
            case 0:
                obj = new Integer(peaks.get(row).getNumber());
                break;
            case 1:
                obj = new Float(peaks.get(row).getMassCharge());
                break;
            case 2:
                obj = new Long(peaks.get(row).getIntensity());
                break;
            case 3:
                Object listElement = peaks.get(row);
                if (listElement instanceof ChargedPeak) {
                    obj = new Integer(((ChargedPeak) listElement).getChargeState());
                }
                break;
        }

        return obj;
    }

    /**
     * Every cell is read-only; the peaks change only through the filters and setters.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Matches the boxed types getValueAt returns for each column; column 3 is Integer even though
     * it may hold null.
     */
    @Override
    public Class getColumnClass(int c) {
        switch (c) {
            case 0:
            case 3:
                return Integer.class;
            case 1:
                return Float.class;
            case 2:
                return Long.class;
            default:
                return Object.class;
        }
    }

    public double getGlobalParentMassCharge() {
        return globalParentMassCharge;
    }

    public byte getGlobalChargeState() {
        return globalChargeState;
    }

    private int getPeakCount() {
        return getRowCount();
    }

    /**
     * Uses the cache unless it is 0, then rescans and stores the result. The scan starts from 0,
     * so it only finds values above 0; for an empty list it returns 0 and rescans on every call.
     */
    public float getMaxMassCharge() {
        float max = maxMassCharge;

        if (max == 0) {
            float temp;

            for (Peak p : peaks) {
                temp = p.getMassCharge();
                if (temp > max) {
                    max = temp;
                }
            }

            maxMassCharge = max;
        }

        return max;
    }

    @Override
    public float getMaxX() {
        return getMaxMassCharge();
    }

    /**
     * Same lazy rescan as getMaxMassCharge, over peak numbers.
     */
    @Override
    public int getMaxIndex() {
        int max = maxIndex;

        if (max == 0) {
            int temp;

            for (Peak p : peaks) {
                temp = p.getNumber();
                if (temp > max) {
                    max = temp;
                }
            }

            maxIndex = max;
        }

        return max;
    }

    /**
     * Lazy rescan starting from 0, so the result is never negative: a spectrum with only negative
     * intensities reports 0.
     */
    public long getMaxIntensity() {
        long max = maxIntensity;

        if (max == 0) {
            long temp;

            for (Peak p : peaks) {
                temp = p.getIntensity();
                if (temp > max) {
                    max = temp;
                }
            }

            maxIntensity = max;
        }

        return max;
    }

    @Override
    public long getMaxY() {
        return getMaxIntensity();
    }

    /**
     * Sums intensities per m/z rounded to a whole number, so 99.6 and 100.4 both land in bin 100,
     * and returns the highest running bin total seen. The total is compared after every peak, so
     * with all intensities non-negative this is the largest bin total.
     */
    long getMaxIntensityForPixel() {
        long max = 0, intens;
        // Sized so each peak can open its own key without the map growing past its 0.75 load
        // factor.
        HashMap<Integer, Long> intensityMap = new HashMap<>((int) ((float) peaks.size() / 0.75f));
        Iterator iterator = peaks.iterator();
        Peak p;

        while (iterator.hasNext()) {
            p = (Peak) iterator.next();

            intens = p.getIntensity();
            Integer roundedMassCharge = new Integer(Math.round(p.getMassCharge()));

            if (intensityMap.containsKey(roundedMassCharge)) {
                intens += intensityMap.get(roundedMassCharge);
            }

            intensityMap.put(roundedMassCharge, new Long(intens));

            if (intens > max) {
                max = intens;
            }
        }

        return max;
    }

    /**
     * Bins by m/z rounded to a whole number like getMaxIntensityForPixel, summing either
     * intensities or peak numbers, and returns the larger of the highest and the absolute lowest
     * running total.
     */
    long getAbsMaxForPixel(boolean intens, boolean isTernaryDifference) {
        long max = 0, min = 0, in = 0, value;
        HashMap<Integer, Long> inMap = new HashMap<>((int) ((float) peaks.size() / 0.75f));
        Iterator iterator = peaks.iterator();
        Peak p;

        while (iterator.hasNext()) {
            p = (Peak) iterator.next();

            if (intens) {
                in = p.getIntensity();
            } else {
                in = p.getNumber();
            }

            Integer roundedMassCharge = new Integer(Math.round(p.getMassCharge()));

            if (inMap.containsKey(roundedMassCharge)) {
                in += inMap.get(roundedMassCharge);
            }

            inMap.put(roundedMassCharge, new Long(in));

            if (in > max) {
                max = in;
            }

            if (in < min) {
                min = in;
            }
        }

        // Bin totals of 120 and -300 give 300; in ternary mode the result is capped at 1 below, so
        // any non-empty result other than 0 becomes 1.
        value = Math.max(max, Math.abs(min));

        if (isTernaryDifference) {
            value = Math.min(value, 1);
        }

        return value;
    }

    /**
     * Goes through the rescanning getters, so an extreme reset to 0 by an earlier filter is worked
     * out again before it is used.
     */
    private long getAbsMaxIntensity() {
        return Math.max(getMaxIntensity(), Math.abs(getMinIntensity()));
    }

    /**
     * Sums intensities or peak numbers into bins of width massChargeTolerance and returns one new
     * Peak per bin. The bin is round(m/z / tolerance), so with tolerance 0.5 a peak at 100.2 falls
     * into bin 200. The list follows HashMap iteration order, which is unspecified.
     */
    public ArrayList getPeaksForPixel(boolean intens, boolean ternaryDifference, float massChargeTolerance) {
        ArrayList<Peak> peakList = new ArrayList<>();
        HashMap<Integer, Long> peakMap = new HashMap<>((int) ((float) peaks.size() / 0.75f));
        Iterator iterator1 = peaks.iterator();
        Peak p;
        float massCharge;
        long in = 0;
        Iterator iterator2;
        Object key, value;

        while (iterator1.hasNext()) {
            p = (Peak) iterator1.next();

            if (intens) {
                in = p.getIntensity();
            } else {
                in = p.getNumber();
            }

            Integer roundedMassCharge = new Integer(Math.round(p.getMassCharge() / massChargeTolerance));


            if (peakMap.containsKey(roundedMassCharge)) {
                in += peakMap.get(roundedMassCharge);
            }

            peakMap.put(roundedMassCharge, new Long(in));
        }

        iterator2 = peakMap.keySet().iterator();

        while (iterator2.hasNext()) {
            key = iterator2.next();
            value = peakMap.get(key);
            // The bin number itself becomes the peak's m/z: the bin-200 peak from the example
            // carries 200, not 100.2.
            massCharge = ((Integer) key).intValue();
            in = ((Long) value).longValue();

            // Ternary mode clamps each bin total to -1, 0 or 1, so two positive peaks in one bin
            // still give 1.
            if (ternaryDifference) {
                if (in > 1) {
                    in = 1;
                } else if (in < -1) {
                    in = -1;
                }
            }

            peakList.add(new Peak(massCharge, in));
        }

        return peakList;
    }


    /**
     * Lazy rescan starting from 0, so the result is never positive: a spectrum with only positive
     * intensities reports 0.
     */
    public long getMinIntensity() {
        long min = minIntensity;

        if (min == 0) {
            long temp;

            Iterator iterator = peaks.iterator();

            while (iterator.hasNext()) {
                temp = ((Peak) iterator.next()).getIntensity();
                if (temp < min) {
                    min = temp;
                }
            }

            minIntensity = min;
        }

        return min;
    }

    @Override
    public long getMinY() {
        return getMinIntensity();
    }


    /**
     * The rescan starts from 0, so with numbers assigned from 0 upward it returns 0; only negative
     * numbers or setNumbersToScanNumbers change it.
     */
    @Override
    public int getMinIndex() {
        int min = minIndex;

        if (min == 0) {
            int temp;

            Iterator iterator = peaks.iterator();

            while (iterator.hasNext()) {
                temp = ((Peak) iterator.next()).getNumber();
                if (temp < min) {
                    min = temp;
                }
            }

            minIndex = min;
        }

        return min;
    }


    /**
     * Writes one "m/z intensity" line per peak, led by a "parent charge" line only when a parent
     * m/z is set. Values use Java's default text for float, double, byte and long.
     */
    public String getPeakListAsString() {
        StringBuilder list = new StringBuilder();

        if (globalParentMassCharge != 0) {
            // Lines end in "\n\r", the same order getDTAList uses.
            list.append(globalParentMassCharge).append(' ').append(globalChargeState).
                    append("\n\r");
        }
        Peak p;
        Iterator iterator = peaks.iterator();
        while (iterator.hasNext()) {
            p = (Peak) iterator.next();
            list.append(p.getMassCharge()).append(' ').
                    append(p.getIntensity()).append("\n\r");
        }

        return list.toString();
    }

    /**
     * Header line, one fraction digit and intensities with their sign as stored.
     */
    public String getDTAList() {
        return getDTAList(true, true);
    }

    /**
     * With dtaFormatted, a header line and one fraction digit for everything; without it no
     * header, m/z as Java prints a float, and up to five fraction digits for intensities. With
     * sign false every intensity is negated: 250 is written as -250.0. Locale.US keeps the decimal
     * point a dot, and grouping is off so no thousands separators appear.
     */
    String getDTAList(boolean dtaFormatted, boolean sign) {
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);
        StringBuilder list = new StringBuilder();
        Peak p;

        if (dtaFormatted) {
            nf.setMinimumFractionDigits(1);
            nf.setMaximumFractionDigits(1);

            list.append(nf.format(globalParentMassCharge)).append(' ').
                    append(globalChargeState).append("\n\r");
        } else {
            nf.setMinimumFractionDigits(1);
            nf.setMaximumFractionDigits(5);
        }

        Iterator iterator = peaks.iterator();
        while (iterator.hasNext()) {
            p = (Peak) iterator.next();
            if (dtaFormatted) {
                list.append(nf.format(p.getMassCharge()));
            } else {
                // Without DTA formatting the m/z bypasses the NumberFormat and keeps its full
                // float text.
                list.append(p.getMassCharge());
            }
            list.append(' ');
            if (sign) {
                list.append(nf.format((float) p.getIntensity()));
            } else {
                // Multiplying by -1f also turns the long into a float, so this side prints with
                // the same fraction digits as the positive case.
                list.append(nf.format(p.getIntensity() * -1f));
            }

            list.append("\n\r");
        }

        return list.toString();
    }

    /**
     * One tab-separated "m/z intensity" line per peak with no header; the intensity is printed as
     * a float.
     */
    String getMGFList() {
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);

        StringBuilder list = new StringBuilder();
        Peak p;

        Iterator iterator = peaks.iterator();
        while (iterator.hasNext()) {
            p = (Peak) iterator.next();
            list.append(p.getMassCharge()).append('\t').
                    append((float) p.getIntensity()).
                    append("\n\r");
        }

        return list.toString();
    }

    /**
     * Builds a title from the file name plus the parent m/z and charge. Names ending in "qstar"
     * are kept whole; others are split on dots and up to three parts are used, so
     * "sample.1234.1236.2.dta" gives "sample, Spectra: 1234 - 1236", followed by the parent and
     * charge text.
     */
    private String buildDTAdescription(String filename) {
        StringBuilder desc = new StringBuilder();

        if (filename.endsWith("qstar")) {
            desc.append(filename);
        } else {
            StringTokenizer st = new StringTokenizer(filename, ".");

            if (st.hasMoreTokens()) {
                desc.append(st.nextToken());
            }
            if (st.hasMoreTokens()) {
                desc.append(", Spectra: ").append(st.nextToken());
            }
            if (st.hasMoreTokens()) {
                desc.append(" - ").append(st.nextToken());
            }
        }

        desc.append(", Parent Mass / Charge: ").append(globalParentMassCharge);
        desc.append(", Charge: ").append(globalChargeState);

        return desc.toString();
    }

    public String getTitle() {
        return title;
    }

    public String getFilename() {
        return filename;
    }

    public String getSequence() {
        return this.sequenceForEval;
    }

    /**
     * Builds a difference spectrum: this model's peaks with their sign, the other model's peaks
     * negated, parsed into a new model and then merged and optionally noise-filtered, so peaks
     * present in both cancel out. The result has no parent m/z or charge, and its title joins both
     * titles.
     */
    public PeakTableModel compare(PeakTableModel other) {
        int loc_peakCount = Math.max(this.getPeakCount(), other.getPeakCount());

        // No header is written, since dtaFormatted is false, which matches the false header flag
        // of the parsing constructor below; the combined peaks are numbered in text order, this
        // model's peaks first.
        StringBuilder resultBuffer = new StringBuilder(this.getDTAList(false, true));
        resultBuffer.append(other.getDTAList(false, false));

        String name = this.getTitle() + " - " + other.getTitle();
        String[] columnNames = {"No.", "m/z", "difference of intensities"};

        // A multiplier of 1 keeps the intensities as they already are in both sources.
        PeakTableModel result = new PeakTableModel(name, resultBuffer.toString(), columnNames, false, 1);

        if (Properties.isUseMergeMass()) {
            result.mergePeaks(Properties.getMassWindow(), Properties.getDifferenceType());
        } else {
            // Tolerance 0 still merges peaks at exactly the same m/z: 500.0 with 300 here and
            // 500.0 with 300 in the other model (written as -300) become one peak of 0 in mode 0.
            result.mergePeaks(0, Properties.getDifferenceType());
        }
        // A positive noise fraction then drops cancelled peaks such as that 0, along with any
        // other small residues.
        if (Properties.isUseNoiseFilter()) {
            result.filterNoise(Properties.getNoiseFilter());
        }
        return result;
    }

    /**
     * The iterator runs over the live list, so removing through it changes this model without
     * clearing the cached extremes.
     */
    public Iterator<Peak> iterator() {
        return peaks.iterator();
    }

    /**
     * Negative intensities reduce the sum, so a difference spectrum can sum to 0 or below.
     */
    long getIntensitySum() {
        long sum = 0;
        Iterator iterator = peaks.iterator();
        while (iterator.hasNext()) {
            sum += ((Peak) iterator.next()).getIntensity();
        }

        return sum;
    }

    /**
     * The compound assignment truncates the running total to long after each peak: 100.7 then
     * 200.6 give 100 and then 300, not 301.
     */
    public long getMassSum() {
        long sum = 0;
        Iterator iterator = peaks.iterator();
        while (iterator.hasNext()) {
            sum += ((Peak) iterator.next()).getMassCharge();
        }

        return sum;
    }

    /**
     * Gives the peaks, in list order, the numbers from the Integer list and resets the number
     * range to their minimum and maximum. The sizes must match; otherwise an error is printed to
     * standard error and nothing changes. An empty list with no peaks sets both range ends to 0.
     */
    public void setNumbersToScanNumbers(ArrayList scanNumbers) {
        int sizeScanNumbers = scanNumbers.size();
        int sizePeaks = peaks.size();

        if (sizeScanNumbers == sizePeaks) {
            int minNumber = 0;
            int maxNumber = 0;

            if (sizePeaks > 0) {
                minNumber = (Integer) scanNumbers.get(0);
                maxNumber = minNumber;
                int scanNumber = 0;

                for (int i = 0; i < sizePeaks; i++) {
                    scanNumber = (Integer) scanNumbers.get(i);
                    (peaks.get(i)).setNumber(scanNumber);

                    if (scanNumber > maxNumber) {
                        maxNumber = scanNumber;
                    }

                    if (scanNumber < minNumber) {
                        minNumber = scanNumber;
                    }
                }
            }

            maxIndex = maxNumber;
            minIndex = minNumber;
        } else {
            System.err.println("ERROR in method \"setNumbersToScanNumbers\": " +
                    "sizeScanNumbers != sizePeaks");
        }
    }

    /**
     * Runs the forward search (find13C) or the backward satellite search, then applies the count
     * rule: considerType 0 keeps whatever was found, 1 returns null when fewer than minimumCount
     * were found, and any other value does the same and cuts a longer list down. With 5 found and
     * minimumCount 3, type 1 keeps 5 and type 2 keeps the first 3. Charge 0 is refused with
     * IllegalStateException.
     */
    private ArrayList<Peak> findAllIsotopicPeaks(boolean find13C, double isoMassChargeTolerance, int loc_chargestate, boolean considerIntensities, float maxMonoUNChargedMassHigh,
                                                 int peakIndex, Peak loc_Peak, byte considerType, int minimumCount) {

        if (loc_chargestate == 0) {
            throw new IllegalStateException("PeakTableModel.findAllIsotopicPeaks: loc_chargestate==0 not allowed");
        }

        ArrayList<Peak> foundPeaks = null;
        if (find13C) {
            foundPeaks = findAll13C(isoMassChargeTolerance, loc_chargestate, considerIntensities, maxMonoUNChargedMassHigh, peakIndex, loc_Peak);
        } else {
            foundPeaks = findAll15NSatellites(isoMassChargeTolerance, loc_chargestate, considerIntensities, maxMonoUNChargedMassHigh, peakIndex, loc_Peak);
        }

        int size = foundPeaks.size();
        switch (considerType) {
            case 0:
                break;
            case 1:
                if (size < minimumCount) {
                    foundPeaks = null;
                }
                break;
            default:
                // exactly minimumCount peaks are kept
                if (size < minimumCount) {
                    foundPeaks = null;
                } else if (size != minimumCount) {
                    // subList(...).clear() cuts the list in place, keeping the peaks found first,
                    // which are those nearest the start peak.
                    foundPeaks.subList(minimumCount, size).clear();
                }
        }
        return foundPeaks;
    }

    /**
     * Debug output to standard out: the start peak's m/z, then each found peak's m/z, or "null".
     */
    private void printFoundPeaks(ArrayList<Peak> found13CPeaks, Peak p) {
        System.out.print("printFoundPeaks(" + p.getMassCharge() + "): ");
        if (found13CPeaks != null) {
            for (int z = 0; z < found13CPeaks.size(); z++) {
                System.out.print(found13CPeaks.get(z).getMassCharge() + ", ");
            }
            System.out.println();
        } else {
            System.out.println("null");
        }
    }

    /**
     * Sums the first n intensities; n of 0 or below sums nothing, which the pair searches rely on
     * when a size was set to -1, while an n above the list size throws IndexOutOfBoundsException.
     */
    private long getSummedIntensityOfNFirstPeaks(ArrayList<Peak> peakList, int numberPeaksSummed) {
        long intens = 0;
        for (int i = 0; i < numberPeaksSummed; i++) {
            intens += peakList.get(i).getIntensity();
        }
        return intens;
    }

    private long getSummedIntensityOfAllPeaks(ArrayList<Peak> peakList) {
        return getSummedIntensityOfNFirstPeaks(peakList, peakList.size());
    }

    /**
     * For each peak in [mzMin, mzMax] and each charge to test, looks for a later peak at the
     * shifted m/z within monoMassChargeTolerance and records a ShiftPair when the charges fit and
     * the requested isotope peaks are found. Requested 13C peaks add the first common number of
     * isotope intensities to both sides, requested 15N satellites add theirs to the partner, and a
     * missing requested isotope rejects the pair.
     */
    public ArrayList<ShiftPair> getPairsWithoutSequence(double[] shiftArray, boolean multiplicative, float mzMin, float mzMax,
                                                        boolean[] loc_FindPairsChargeArray,
                                                        float loc_massChargeTolerance,
                                                        float monoMassChargeTolerance,
                                                        boolean considerIntensities, float maxMonoUNchargedMassHigh,
                                                        int c13PeaksCount, int n15SatelliteCount,
                                                        boolean allowOnlySameChargeStatePairs,
                                                        byte considerType, byte mhValue) {
        ArrayList<ShiftPair> pairs = new ArrayList<ShiftPair>();

        Peak p1, p2;
        double massChargeP1;
        double massChargeP2, shiftMassChargeMin, shiftMassChargeMax;
        double shiftMassChargeCalc;

        int currPeakIndex = 0;
        ArrayList<Peak> found13CPeaks_P1;
        int peaksCount = peaks.size();
        int currCharge;
        int icS;
        // Ten charge slots, charge z at index z - 1; they are cleared for every start peak before
        // being filled.
        boolean[] chargeStatesToBeTested = new boolean[10];

        for (currPeakIndex = 0; currPeakIndex < peaksCount; currPeakIndex++) {
            p1 = peaks.get(currPeakIndex);

            massChargeP1 = p1.getMassCharge();

            // Start peaks below mzMin are passed over; the first one above mzMax ends the whole
            // search through the break further down.
            if (massChargeP1 >= mzMin) {
                if (massChargeP1 <= mzMax) {

                    for (icS = 1; icS <= 10; icS++) {
                        chargeStatesToBeTested[icS - 1] = false;
                    }
                    if (globalChargeState != 0) {

                        // Only charges 1 to 10 fit the array, so a larger spectrum charge is
                        // refused.
                        if (globalChargeState > 10) {
                            throw new IllegalStateException("PeakTableModel.getPairsWithoutSequence: spectrum has chrage state > 10, not implemented!");
                        }
                        chargeStatesToBeTested[globalChargeState - 1] = true;

                    } else {
                        // The caller's array needs at least ten entries, or arraycopy throws.
                        System.arraycopy(loc_FindPairsChargeArray, 0, chargeStatesToBeTested, 0, 10);
                    }

                    for (icS = 1; icS <= chargeStatesToBeTested.length; icS++) {
                        if (chargeStatesToBeTested[icS - 1]) {
                            currCharge = icS;

                            // The start peak's isotopes are looked up once per charge and reused
                            // for every partner candidate.
                            found13CPeaks_P1 = findAllIsotopicPeaks(true, loc_massChargeTolerance,
                                    currCharge, considerIntensities,
                                    maxMonoUNchargedMassHigh,
                                    currPeakIndex, p1, considerType, c13PeaksCount);

                            // A ChargedPeak's own charge overrides the tested one when the shift
                            // is computed.
                            int csP1 = currCharge;
                            if (p1 instanceof ChargedPeak) {
                                csP1 = ((ChargedPeak) p1).getChargeState();
                            }
                            if (multiplicative) {
                                // The m/z becomes a neutral mass, is scaled by shiftArray[0] and
                                // turned back into an m/z. With proton mass p, m/z 500, charge 2
                                // and factor 1.01: ((1000 - 2p) * 1.01 + 2p) / 2 = 505 - 0.01p.
                                shiftMassChargeCalc = ((massChargeP1 * csP1 - csP1 * Masses.protonMono1mass) * shiftArray[0] + csP1 * Masses.protonMono1mass) / csP1;
                                shiftMassChargeMax = shiftMassChargeCalc + monoMassChargeTolerance;
                                shiftMassChargeMin = shiftMassChargeCalc - monoMassChargeTolerance;
                            } else {
                                // Additive shifts come per charge from shiftArray[z - 1] and are
                                // added as m/z directly: 500.0 with a shift of 4.0 and tolerance
                                // 0.01 looks in [503.99, 504.01].
                                shiftMassChargeMax = massChargeP1 + shiftArray[csP1 - 1] + monoMassChargeTolerance;
                                shiftMassChargeMin = massChargeP1 + shiftArray[csP1 - 1] - monoMassChargeTolerance;
                            }

                            for (int succPeakIndex = currPeakIndex + 1; succPeakIndex < peaksCount; succPeakIndex++) {
                                p2 = peaks.get(succPeakIndex);
                                massChargeP2 = p2.getMassCharge();

                                // A candidate past mzMax or past the window ends the partner loop,
                                // as no later peak in ascending order could fit.
                                if (massChargeP2 <= mzMax) {
                                    if (massChargeP2 <= shiftMassChargeMax) {
                                        if (massChargeP2 >= shiftMassChargeMin) {
                                            boolean matchingChargeStates = false;
                                            int p1CS = -1;
                                            int p2CS = -1;

                                            if (p1 instanceof ChargedPeak) {
                                                p1CS = ((ChargedPeak) p1).getChargeState();
                                            } else {
                                                p1CS = currCharge;
                                            }
                                            if (p2 instanceof ChargedPeak) {
                                                p2CS = ((ChargedPeak) p2).getChargeState();
                                            } else {
                                                p2CS = currCharge;
                                            }

                                            // Peaks without a stored charge count as having the
                                            // tested charge, so two plain peaks always match.
                                            if (allowOnlySameChargeStatePairs) {
                                                matchingChargeStates = (p1CS == p2CS);
                                            } else {
                                                matchingChargeStates = true;
                                            }

                                            if (matchingChargeStates) {
                                                long intensP1 = p1.getIntensity();
                                                long intensP2 = p2.getIntensity();
                                                boolean haveFound13C_P1 = false;
                                                boolean haveFound13C_P2 = false;
                                                boolean haveFound15NSat = false;

                                                int MinNumber13C = 0;
                                                if (c13PeaksCount > 0) {

                                                    int numberFound13CPeaks_P1 = -1;
                                                    if (found13CPeaks_P1 != null) {
                                                        numberFound13CPeaks_P1 = found13CPeaks_P1.size();
                                                    }

                                                    ArrayList<Peak> found13CPeaks_P2;
                                                    found13CPeaks_P2 = findAllIsotopicPeaks(true, loc_massChargeTolerance,
                                                            currCharge, considerIntensities,
                                                            maxMonoUNchargedMassHigh,
                                                            succPeakIndex, p2, considerType, c13PeaksCount);

                                                    int found13CPeaks_2Size = -1;
                                                    if (found13CPeaks_P2 != null) {
                                                        found13CPeaks_2Size = found13CPeaks_P2.size();
                                                    }


                                                    // A null list counts as -1, so the minimum is -1 and
                                                    // nothing is summed; the flags below then reject the
                                                    // pair because that side has no isotopes.
                                                    MinNumber13C = Math.min(numberFound13CPeaks_P1, found13CPeaks_2Size);

                                                    // A list of size 0, which considerType 0 can return,
                                                    // also leaves its flag false, so each side needs at
                                                    // least one isotope peak once isotopes are
                                                    // requested.
                                                    if (numberFound13CPeaks_P1 > 0) {
                                                        haveFound13C_P1 = true;
                                                        intensP1 += this.getSummedIntensityOfNFirstPeaks(found13CPeaks_P1, MinNumber13C);
                                                    }
                                                    if (found13CPeaks_2Size > 0) {
                                                        haveFound13C_P2 = true;
                                                        intensP2 += this.getSummedIntensityOfNFirstPeaks(found13CPeaks_P2, MinNumber13C);
                                                    }

                                                } else {
                                                    haveFound13C_P1 = true;
                                                    haveFound13C_P2 = true;
                                                }

                                                int found15NPeaksSize = 0;
                                                // Satellites are searched below the partner only,
                                                // and all found are added to the partner's
                                                // intensity.
                                                if (n15SatelliteCount > 0) {
                                                    ArrayList<Peak> found15NPeaks = findAllIsotopicPeaks(false, loc_massChargeTolerance,
                                                            currCharge, considerIntensities,
                                                            maxMonoUNchargedMassHigh,
                                                            succPeakIndex, p2, considerType, n15SatelliteCount);
                                                    if (found15NPeaks != null) {
                                                        found15NPeaksSize = found15NPeaks.size();
                                                    }

                                                    if (found15NPeaksSize > 0) {
                                                        haveFound15NSat = true;
                                                        intensP2 += this.getSummedIntensityOfAllPeaks(found15NPeaks);
                                                    }

                                                } else {
                                                    haveFound15NSat = true;
                                                }

                                                // The pair is kept only when every requested isotope
                                                // check passed; MinNumber13C stays 0 when no 13C
                                                // peaks were requested.
                                                if (haveFound13C_P1 && haveFound13C_P2 && haveFound15NSat) {
                                                    ShiftPair sp = new ShiftPair(p1.getMassCharge(), p2.getMassCharge(),
                                                            p1CS, p2CS,
                                                            intensP1, intensP2, MinNumber13C, found15NPeaksSize);
                                                    pairs.add(sp);
                                                }
                                            }
                                        }

                                    } else {

                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    break;
                }
            }

        }

        return pairs;
    }

    /**
     * Looks for a peak near primaryMass and a later (or the same) peak near secondaryMass, both
     * within monoMassChargeTolerance, with the same isotope rules as getPairsWithoutSequence but
     * using the given charges. Each MatchingPair carries its summed deviation from the two
     * targets; isChooseBestPair keeps only the closest pair.
     */
    public ArrayList<MatchingPair> getPairsWithSequence(double primaryMass, double secondaryMass, int primaryCharge, int secondaryCharge,
                                                        float isoMassChargeTolerance,
                                                        float monoMassChargeTolerance,
                                                        boolean considerIntensities, float maxMonoUNchargedMassHigh,
                                                        int c13PeaksCount, int n15SatelliteCount,
                                                        String plainSequence,
                                                        String htmlSequence,
                                                        boolean isChooseBestPair,
                                                        boolean allowOnlySameChargeStatePairs,
                                                        byte considerType) {
        ArrayList<MatchingPair> pairs = new ArrayList<MatchingPair>();

        Peak p1, p2;
        double massChargeP1;
        // Both windows are fixed by the target masses, unlike the per-peak shifted window of
        // getPairsWithoutSequence.
        double mzMin = primaryMass - monoMassChargeTolerance, mzMax = primaryMass + monoMassChargeTolerance;
        double massChargeP2, shiftMin = (secondaryMass - monoMassChargeTolerance), shiftMax = (secondaryMass + monoMassChargeTolerance);

        int currPeakIndex = 0;
        ArrayList<Peak> found13CPeaks_P1;
        int peaksCount = peaks.size();
        double bestDistance = Double.POSITIVE_INFINITY;
        double actDistance;
        boolean moreThanOnePairFound = false;

        boolean findOccurrence = false;

        // Equal targets mean a single peak can fill both roles, so the partner loop also considers
        // the start peak itself.
        if (primaryMass == secondaryMass) {
            findOccurrence = true;
        }


        for (currPeakIndex = 0; currPeakIndex < peaksCount; currPeakIndex++) {
            p1 = peaks.get(currPeakIndex);
            massChargeP1 = p1.getMassCharge();

            // Start peaks below the window are passed over; the first one above it ends the
            // search.
            if (massChargeP1 >= mzMin) {
                if (massChargeP1 <= mzMax) {
                    found13CPeaks_P1 = findAllIsotopicPeaks(true, isoMassChargeTolerance,
                            primaryCharge, considerIntensities,
                            maxMonoUNchargedMassHigh,
                            currPeakIndex, p1, considerType, c13PeaksCount);

                    for (int succPeakIndex = findOccurrence ? currPeakIndex : currPeakIndex + 1; succPeakIndex < peaksCount; succPeakIndex++) {

                        p2 = peaks.get(succPeakIndex);
                        massChargeP2 = p2.getMassCharge();

                        if (massChargeP2 <= shiftMax) {
                            if (massChargeP2 >= shiftMin) {

                                int p1CS = -1;
                                int p2CS = -1;

                                if (p1 instanceof ChargedPeak) {
                                    p1CS = ((ChargedPeak) p1).getChargeState();
                                } else {
                                    // A plain start peak is given primaryCharge; a plain partner
                                    // gets secondaryCharge below.
                                    p1CS = primaryCharge;
                                }
                                if (p2 instanceof ChargedPeak) {
                                    p2CS = ((ChargedPeak) p2).getChargeState();
                                } else {
                                    p2CS = secondaryCharge;
                                }

                                boolean matchingChargeStates = false;
                                if (allowOnlySameChargeStatePairs) {
                                    if (p1CS == p2CS) {
                                        matchingChargeStates = true;
                                    }
                                } else {
                                    matchingChargeStates = true;
                                }

                                if (matchingChargeStates) {

                                    long intensP1 = p1.getIntensity();
                                    long intensP2 = p2.getIntensity();
                                    boolean found13CP1Bool = false;
                                    boolean found13CP2Bool = false;
                                    boolean found15NSatBool = false;
                                    int commonSize = 0;

                                    if (c13PeaksCount > 0) {
                                        int found13CPeaks_1Size = -1;
                                        if (found13CPeaks_P1 != null) {
                                            found13CPeaks_1Size = found13CPeaks_P1.size();
                                        }

                                        ArrayList<Peak> found13CPeaks_2 = findAllIsotopicPeaks(true, isoMassChargeTolerance,
                                                secondaryCharge, considerIntensities,
                                                maxMonoUNchargedMassHigh,
                                                succPeakIndex, p2, considerType, c13PeaksCount);
                                        int found13CPeaks_2Size = -1;
                                        if (found13CPeaks_2 != null) {
                                            found13CPeaks_2Size = found13CPeaks_2.size();
                                        }

                                        // The smaller of the two isotope counts, so the same
                                        // number of isotope intensities is added to each side; a
                                        // null list makes it -1 and the pair fails its flag check.
                                        commonSize = found13CPeaks_1Size;
                                        if (found13CPeaks_2Size < found13CPeaks_1Size) {
                                            commonSize = found13CPeaks_2Size;
                                        }

                                        if (found13CPeaks_1Size > 0) {
                                            found13CP1Bool = true;
                                            intensP1 += this.getSummedIntensityOfNFirstPeaks(found13CPeaks_P1, commonSize);

                                        }
                                        if (found13CPeaks_2Size > 0) {
                                            found13CP2Bool = true;
                                            intensP2 += this.getSummedIntensityOfNFirstPeaks(found13CPeaks_2, commonSize);

                                        }

                                    } else {
                                        found13CP1Bool = true;
                                        found13CP2Bool = true;
                                    }

                                    int found15NPeaksSize = 0;
                                    if (n15SatelliteCount > 0) {
                                        ArrayList<Peak> found15NPeaks = findAllIsotopicPeaks(false, isoMassChargeTolerance,
                                                secondaryCharge, considerIntensities,
                                                maxMonoUNchargedMassHigh,
                                                succPeakIndex, p2, considerType, n15SatelliteCount);

                                        if (found15NPeaks != null) {
                                            found15NPeaksSize = found15NPeaks.size();
                                        }

                                        if (found15NPeaksSize > 0) {
                                            found15NSatBool = true;
                                            intensP2 += this.getSummedIntensityOfAllPeaks(found15NPeaks);
                                        }

                                    } else {
                                        found15NSatBool = true;
                                    }



                                    if (found13CP1Bool && found13CP2Bool && found15NSatBool) {

                                        // Summed absolute deviation from both targets: peaks at
                                        // 500.01 and 504.02 against 500.0 and 504.0 give 0.03.
                                        actDistance = Math.abs(primaryMass - p1.getMassCharge()) + Math.abs(secondaryMass - p2.getMassCharge());

                                        // Only a strictly closer pair replaces the kept one, so on
                                        // ties the pair found first stays.
                                        if (isChooseBestPair) {
                                            if (actDistance < bestDistance) {
                                                bestDistance = actDistance;
                                                pairs.clear();
                                                pairs.add(new MatchingPair(p1.getMassCharge(), p2.getMassCharge(), p1CS, p2CS,
                                                        intensP1, intensP2, primaryMass, secondaryMass, plainSequence, htmlSequence,
                                                        actDistance, moreThanOnePairFound, commonSize, found15NPeaksSize));
                                                // The flag is false for the first kept pair and true
                                                // for every pair that replaces an earlier best;
                                                // without isChooseBestPair it stays false for all.
                                                moreThanOnePairFound = true;
                                            }
                                        } else {
                                            pairs.add(new MatchingPair(p1.getMassCharge(), p2.getMassCharge(), p1CS, p2CS,
                                                    intensP1, intensP2, primaryMass, secondaryMass, plainSequence, htmlSequence,
                                                    actDistance, moreThanOnePairFound, commonSize, found15NPeaksSize));
                                        }
                                    }
                                }
                            }
                        } else {

                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        pairs.trimToSize();
        return pairs;
    }

    /**
     * Collects the 13C isotope peaks following the given peak in the m/z-sorted list.
     */
    private ArrayList<Peak> findAll13C(double isoMassChargeTolerance, int loc_chargeState, boolean considerIntensities, float maxMonoUNchargedMassHigh, int index, Peak loc_Peak) {
        Peak p_c13;
        double pMassCharge, eimcPlus, eimcMinus, estimatedIsotopeMassCharge, massChargeP_c13;
        long pIntens, p_c13Intens;
        boolean pMassChargeIsLowerThanMax;

        int peaksCount = peaks.size(), k;
        ArrayList<Peak> foundPeakList = new ArrayList<Peak>(2);

        // A ChargedPeak's own charge wins over the tested charge, and the spacing between expected
        // isotope positions shrinks with it.
        double cs;
        if (loc_Peak instanceof ChargedPeak) {
            cs = ((ChargedPeak) loc_Peak).getChargeState();
        } else {
            cs = loc_chargeState;
        }

        // The spacing on the m/z axis is this constant divided by the charge, so charge 2 halves
        // it: from 500.0 the first expected isotope is about 500.50 and the second about 501.00.
        double c13shift = 1.0033548378 / cs;

        // index must be loc_Peak's position in peaks, since the walk starts right after it.
        k = index + 1;

        pMassCharge = loc_Peak.getMassCharge();
        pIntens = loc_Peak.getIntensity();

        // The neutral mass limit is turned into an m/z for this charge: a limit of 2000 at charge
        // 2 becomes 1000 plus one proton mass.
        pMassChargeIsLowerThanMax = pMassCharge < ((maxMonoUNchargedMassHigh + cs * Masses.protonMono1mass) / cs);

        while (k < peaksCount) {
            // The target moves on by one step each time an isotope is added, so the nth isotope is
            // looked for at n steps from the start peak.
            estimatedIsotopeMassCharge = loc_Peak.getMassCharge() + c13shift * (foundPeakList.size() + 1);

            eimcPlus = estimatedIsotopeMassCharge + isoMassChargeTolerance;
            eimcMinus = estimatedIsotopeMassCharge - isoMassChargeTolerance;

            p_c13 = peaks.get(k);

            massChargeP_c13 = p_c13.getMassCharge();
            p_c13Intens = p_c13.getIntensity();

            // The first peak past the window ends the search, so a missing isotope also stops the
            // chain.
            if (massChargeP_c13 > eimcPlus) {
                break;
            } else {
                // Peaks below the window are passed over, and the target stays where it is.
                if (massChargeP_c13 >= eimcMinus) {
                    if (considerIntensities) {
                        // Below the mass limit an isotope must be weaker than the start peak, and
                        // above it at least as strong; the first candidate breaking that rule ends
                        // the search. Each candidate is compared with the start peak, not with the
                        // previous isotope.
                        if (pMassChargeIsLowerThanMax) {
                            if (pIntens <= p_c13Intens) {
                                break;
                            } else {
                                // A ChargedPeak with another charge is passed over without
                                // stopping, so a later peak in the same window can still match.
                                if (p_c13 instanceof ChargedPeak) {
                                    if (cs == ((ChargedPeak) p_c13).getChargeState()) {
                                        foundPeakList.add(p_c13);
                                    }
                                } else {
                                    foundPeakList.add(p_c13);
                                }
                            }
                        } else {
                            if (pIntens > p_c13Intens) {
                                break;
                            } else {
                                if (p_c13 instanceof ChargedPeak) {
                                    if (cs == ((ChargedPeak) p_c13).getChargeState()) {
                                        foundPeakList.add(p_c13);
                                    }
                                } else {
                                    foundPeakList.add(p_c13);
                                }
                            }
                        }
                    } else {

                        if (p_c13 instanceof ChargedPeak) {
                            if (cs == ((ChargedPeak) p_c13).getChargeState()) {
                                foundPeakList.add(p_c13);
                            }
                        } else {
                            foundPeakList.add(p_c13);
                        }
                    }
                }
                k++;
            }
        }

        foundPeakList.trimToSize();
        return foundPeakList;
    }

    /**
     * Collects the 15N satellite peaks preceding the given peak in the m/z-sorted list.
     */
    private ArrayList<Peak> findAll15NSatellites(double massChargeTolerance, int loc_chargestate, boolean considerIntensities, float maxMonoUNchargedMassHigh, int index, Peak loc_Peak) {
        Peak p_n15;
        double pMassCharge, eimcPlus, eimcMinus, estimatedIsotopeMassCharge, massChargeP_n15;
        long pIntens, p_n15Intens;
        boolean pMassChargeIsLowerThanMax;

        int k;
        ArrayList<Peak> foundPeakList = new ArrayList<Peak>(1);

        double cs;
        if (loc_Peak instanceof ChargedPeak) {
            cs = ((ChargedPeak) loc_Peak).getChargeState();
        } else {
            cs = loc_chargestate;
        }
        // Same spacing rule as the forward search but with this constant; the walk goes downward
        // from the start peak.
        double n15shiftMZ = 0.9970348932000004 / cs;

        // index must be loc_Peak's position; the walk starts at the peak just below it and moves
        // down.
        k = index - 1;
        pMassCharge = loc_Peak.getMassCharge();
        pIntens = loc_Peak.getIntensity();

        pMassChargeIsLowerThanMax = pMassCharge < ((maxMonoUNchargedMassHigh + cs * Masses.protonMono1mass) / cs);

        while (k >= 0) {

            // Each satellite found moves the target one more step below the start peak.
            estimatedIsotopeMassCharge = pMassCharge - n15shiftMZ * (foundPeakList.size() + 1);

            eimcPlus = estimatedIsotopeMassCharge + massChargeTolerance;
            eimcMinus = estimatedIsotopeMassCharge - massChargeTolerance;

            p_n15 = peaks.get(k);

            massChargeP_n15 = p_n15.getMassCharge();
            p_n15Intens = p_n15.getIntensity();

            // Mirror of the forward search: a peak below the window ends it, and peaks above the
            // window are passed over.
            if (massChargeP_n15 < eimcMinus) {
                break;
            } else {
                if (massChargeP_n15 <= eimcPlus) {
                    if (considerIntensities) {
                        if (pMassChargeIsLowerThanMax) {
                            if (pIntens <= p_n15Intens) {
                                break;
                            } else {
                                if (p_n15 instanceof ChargedPeak) {
                                    if (cs == ((ChargedPeak) p_n15).getChargeState()) {
                                        foundPeakList.add(p_n15);
                                    }
                                } else {
                                    foundPeakList.add(p_n15);
                                }
                            }
                        } else {
                            if (pIntens > p_n15Intens) {
                                break;
                            } else {
                                if (p_n15 instanceof ChargedPeak) {
                                    if (cs == ((ChargedPeak) p_n15).getChargeState()) {
                                        foundPeakList.add(p_n15);
                                    }
                                } else {
                                    foundPeakList.add(p_n15);
                                }
                            }
                        }
                    } else {

                        if (p_n15 instanceof ChargedPeak) {
                            if (cs == ((ChargedPeak) p_n15).getChargeState()) {
                                foundPeakList.add(p_n15);
                            }
                        } else {
                            foundPeakList.add(p_n15);
                        }
                    }
                }
                k--;
            }
        }

        foundPeakList.trimToSize();
        return foundPeakList;
    }

    /**
     * Scores how far this spectrum lies from ptm2 by walking both lists in ascending order, adding
     * the m/z gap for each matched peak and missingPeakPenalty for each unmatched one, plus a
     * penalty per extra peak and a parent penalty. For this {100, 200, 300} against {100.1, 250},
     * tolerance 0.5 and penalty 1: 0.1 + 1 + 1, plus 1 for the extra peak, gives 3.1.
     */
    public float calculateDistance_1(PeakTableModel ptm2, float massChargeTolerance, float missingPeakPenalty,
                                     float wrongParentMassPenalty) {

        Peak p1, p2;
        float p1MassCharge, p2MassCharge;
        float distanceMZ, absDistanceMZ, globalDistanceMZ = 0;
        boolean found;

        int thisSize = peaks.size();
        int otherSize = ptm2.peaks.size();

        int i, j;

        for (i = 0, j = 0; i < thisSize; i++) {


            p1 = peaks.get(i);
            p1MassCharge = p1.getMassCharge();
            found = false;

            // Once ptm2 is used up, the remaining peaks here add nothing in the loop; the size
            // difference below stands in for them.
            if (j < otherSize) {

                p2 = ptm2.peaks.get(j);
                p2MassCharge = p2.getMassCharge();
                distanceMZ = p2MassCharge - p1MassCharge;
                absDistanceMZ = Math.abs(distanceMZ);

                if (absDistanceMZ <= massChargeTolerance) {
                    found = true;

                    globalDistanceMZ += absDistanceMZ;
                    j++;
                } else {

                    // The other peak lies above the window, so this peak has no match; j stays put
                    // so that other peak can still match a later one.
                    if (distanceMZ > 0) {
                        found = false;
                        globalDistanceMZ += missingPeakPenalty;

                    } else {
                        // Passes over other peaks below this peak's window; if the list runs out,
                        // the last gap is still too large and the penalty applies.
                        while ((distanceMZ < 0 - massChargeTolerance) && (++j < otherSize)) {
                            p2 = ptm2.peaks.get(j);
                            p2MassCharge = p2.getMassCharge();
                            distanceMZ = p2MassCharge - p1MassCharge;
                            absDistanceMZ = Math.abs(distanceMZ);
                        }

                        if (absDistanceMZ <= massChargeTolerance) {
                            found = true;

                            globalDistanceMZ += absDistanceMZ;
                            j++;

                        } else {
                            found = false;
                            globalDistanceMZ += missingPeakPenalty;
                        }
                    }
                }
            }
        }

        // Only an excess on this side is charged; extra peaks in ptm2 add nothing.
        int missingPeaks = thisSize - otherSize;
        if (missingPeaks > 0) {
            globalDistanceMZ += missingPeaks * missingPeakPenalty;
        }

        // Parents further apart than the m/z tolerance add a single penalty.
        if ((this.globalParentMassCharge > (ptm2.getGlobalParentMassCharge() + massChargeTolerance)) ||
                (this.globalParentMassCharge < (ptm2.getGlobalParentMassCharge() - massChargeTolerance))) {
            globalDistanceMZ += wrongParentMassPenalty;
        }


        return globalDistanceMZ;
    }

    /**
     * Same walk and parent penalty as calculateDistance_1 but without the charge for extra peaks,
     * so the same example scores 2.1.
     */
    public float calculateDistanceMZ(PeakTableModel ptm2, float massChargeTolerance, float missingPeakPenalty,
                                     float wrongParentMassPenalty) {

        Peak p1, p2;
        float p1MassCharge, p2MassCharge;
        float distanceMZ, absDistanceMZ, globalDistanceMZ = 0;
        boolean found;

        int thisSize = peaks.size();
        int otherSize = ptm2.peaks.size();

        int i, j;
        for (i = 0, j = 0; i < thisSize; i++) {

            p1 = peaks.get(i);
            p1MassCharge = p1.getMassCharge();
            found = false;

            if (j < otherSize) {
                p2 = ptm2.peaks.get(j);
                p2MassCharge = p2.getMassCharge();
                distanceMZ = p2MassCharge - p1MassCharge;
                absDistanceMZ = Math.abs(distanceMZ);

                if (absDistanceMZ <= massChargeTolerance) {
                    found = true;

                    globalDistanceMZ += absDistanceMZ;
                    j++;
                }
                else if (distanceMZ > 0) {
                    found = false;
                    globalDistanceMZ += missingPeakPenalty;
                }
                else {
                    while ((distanceMZ < (0 - massChargeTolerance)) && (++j < otherSize)) {
                        p2 = ptm2.peaks.get(j);
                        p2MassCharge = p2.getMassCharge();
                        distanceMZ = p2MassCharge - p1MassCharge;
                        absDistanceMZ = Math.abs(distanceMZ);
                    }

                    if (absDistanceMZ <= massChargeTolerance) {
                        found = true;

                        globalDistanceMZ += absDistanceMZ;
                        j++;
                    }
                    else {
                        found = false;
                        globalDistanceMZ += missingPeakPenalty;
                    }
                }
            }
        }


        if ((this.globalParentMassCharge > (ptm2.getGlobalParentMassCharge() + massChargeTolerance)) ||
                (this.globalParentMassCharge < (ptm2.getGlobalParentMassCharge() - massChargeTolerance))) {
            globalDistanceMZ += wrongParentMassPenalty;
        }



        return globalDistanceMZ;
    }

    /**
     * One summed intensity per search m/z, in the same order; a search value of 0 is skipped and
     * leaves 0 in its slot.
     */
    public long[] getIntensities(float[] searchMassCharges, float massChargeTolerance) {

        int searchMassChargesCount = searchMassCharges.length;
        long[] foundIntensities = new long[searchMassChargesCount];

        int i;
        float searchMassCharge = 0;

        for (i = 0; i < searchMassChargesCount; i++) {
            searchMassCharge = searchMassCharges[i];

            if (searchMassCharge != 0f) {
                foundIntensities[i] = this.getSummedIntensityAroundMassCharge(searchMassCharge, massChargeTolerance);
            }
        }

        return foundIntensities;
    }

    /**
     * Adds up every intensity in the inclusive window around the search m/z and stops at the first
     * peak above it. Peaks at 99.8 (10), 100.0 (20) and 100.3 (5), searched at 100 with tolerance
     * 0.25, give 30, and the walk stops at 100.3.
     */
    public long getSummedIntensityAroundMassCharge(float searchMassCharge, float massChargeTolerance) {

        int peaksCount = peaks.size();
        long intens = 0;

        if (peaksCount > 0) {
            // These locals shadow the cached fields of the same name and leave those fields
            // untouched.
            float maxMassCharge = searchMassCharge + massChargeTolerance;
            float minMassCharge = searchMassCharge - massChargeTolerance;
            float massCharge = 0;
            Peak p;

            Iterator<Peak> it = peaks.iterator();
            while (it.hasNext()) {
                p = it.next();

                massCharge = p.getMassCharge();

                if (massCharge >= minMassCharge) {

                    if (massCharge <= maxMassCharge) {
                        intens += p.getIntensity();

                    } else {
                        break;
                    }
                }
            }
        }

        return intens;
    }
}
