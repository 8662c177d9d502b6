package de.obrebex.PeakQuant.data;

import java.io.Serializable;

/**
 * Holds the id/number, the mass-over-charge value, and the intensity of a peak
 * in a spectrum.
 *
 */
public class Peak implements Serializable, Comparable {


    /**
     * Zero unless set, both by the shortcut constructors and by setNumber.
     */
    private int number;
    private float massCharge;
    private long intensity;

    /**
     * The "normal" constructor of this class.
     *
     * @param n the number/id of the peak in the spectrum
     * @param m the mass-over-charge value
     * @param i the intensity value
     */
    Peak(int n, float m, long i) {
        number = n;
        massCharge = m;
        intensity = i;
    }

    /**
     * "Shortcut" constructor if only a mass-over-charge value is specified. The
     * intensity is initialized with one entry.
     *
     * @param m the mass-over-charge value
     */
    Peak(float m) {
        number = 0;
        massCharge = m;
        // Intensity starts at one so that the peak counts as one occurrence; incIntensity then
        // adds further occurrences.
        intensity = 1;
    }

    /**
     * "Shortcut" constructor if a mass-over-charge value and intensity are
     * specified.
     *
     * @param m the mass-over-charge value
     * @param i the intensity value
     */
    Peak(float m, long i) {
        number = 0;
        massCharge = m;
        intensity = i;
    }

    /**
     * Returns the peak number/id.
     *
     * @return the peak's number/id
     */
    public int getNumber() {
        return number;
    }

    /**
     * Set the peak's number/id
     *
     * @param n the peak's number/id
     */
    void setNumber(int n) {
        number = n;
    }

    /**
     * Returns the peak's mass-over-charge value.
     *
     * @return the peak's mass-over-charge value
     */
    public float getMassCharge() {
        return massCharge;
    }

    /**
     * Set the peak's mass-over-charge value
     *
     * @param m the peak's mass-over-charge value
     */
    void setMassCharge(float m) {
        massCharge = m;
    }

    /**
     * Returns the peak's intensity.
     *
     * @return the peak's intensity
     */
    public long getIntensity() {
        return intensity;
    }

    /**
     * Set the peak's intensity value
     *
     * @param i the peak's intensity value
     */
    void setIntensity(long i) {
        intensity = i;
    }

    /**
     * Increases the intensity by one.
     */
    void incIntensity() {
        intensity++;
    }

    /**
     * Compares by mass-over-charge value. Object needs to be a Peak.
     *
     * @param o the Peak for comparison
     */
    public int compareTo(Object o) {
        int cmp = 0;

        float otherMassCharge = ((Peak) o).getMassCharge();

        // Explicit comparisons treat NaN as equal to every value, which breaks transitivity in
        // sorting if NaN masses occur.
        if (massCharge < otherMassCharge) {
            cmp = -1;
        } else if (massCharge > otherMassCharge) {
            cmp = 1;
        } else {
            cmp = 0;
        }

        return cmp;
    }
}
