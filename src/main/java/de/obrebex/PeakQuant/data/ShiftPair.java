/*
 * Holds the measured data of two shifted peaks: mass/charge, charge state and intensity of each,
 * plus 13C and 15N counts. All values are fixed at construction except the outlier flag, which
 * callers set afterwards. Sorting a list of pairs orders them by the first peak's mass/charge.
 */
package de.obrebex.PeakQuant.data;

/**
 * The <code>ShiftPair</code> is a pair of shifted peaks, ordered by the mass/charge of the first peak.
 *
 */
public class ShiftPair implements Comparable {

    private double monoMassChargeP1;  //measured monoisotopic mass/charge shift pair 1
    private double monoMassChargeP2;  //measured monoisotopic mass/charge shift pair 2
    private int csP1;
    private int csP2;
    private long intensP1;
    private long intensP2;
    private int c13Number;
    private int n15Number;
    /**
     * Starts false and is the only field a setter changes.
     */
    private boolean isOutlier = false;

    public ShiftPair(double mmc1, double mmc2, int cs1, int cs2, long i1, long i2, int c13Num, int n15Num) {
        this.monoMassChargeP1 = mmc1;
        this.monoMassChargeP2 = mmc2;
        this.csP1 = cs1;
        this.csP2 = cs2;
        this.intensP1 = i1;
        this.intensP2 = i2;
        this.c13Number = c13Num;
        this.n15Number = n15Num;
        isOutlier = false;
    }

    public double getMonoMassChargeP1() {
        return monoMassChargeP1;
    }

    public double getMonoMassChargeP2() {
        return monoMassChargeP2;
    }

    public long getIntensity1() {
        return intensP1;
    }

    public long getIntensity2() {
        return intensP2;
    }

    /**
     * Divides as doubles, so 300 over 100 gives 3.0, and a second intensity of zero yields
     * Infinity or NaN rather than an exception.
     */
    public double getIntensityRatio() {
        return (double) intensP1 / (double) intensP2;
    }

    public int getChargeState1() {
        return csP1;
    }

    public int getChargeState2() {
        return csP2;
    }

    public int get13CNumber() {
        return c13Number;
    }

    public int get15NNumber() {
        return n15Number;
    }

    public boolean isOutlier() {
        return isOutlier;
    }

    public void setIsOutlier(boolean io) {
        isOutlier = io;
    }

    /**
     * Compares only the first peak's mass/charge, so pairs differing elsewhere rank equal; a
     * non-ShiftPair argument fails the cast.
     */
    @Override
    public int compareTo(Object o) {
        int value = 0;
        double mmc1This = getMonoMassChargeP1();
        double mmc1Other = ((ShiftPair) o).getMonoMassChargeP1();
        if (mmc1This < mmc1Other) {
            value = -1;
        } else if (mmc1This > mmc1Other) {
            value = 1;
        } else {
            value = 0;
        }
        return value;

    }
}
