package de.obrebex.PeakQuant.data;

/** A peak with a charge state.
 *
 */
public class ChargedPeak extends Peak {
    /** charge state of the peak, 0 by default
     */
    private byte chargeState = 0;

    /** Initialize a new ChargedPeak instance with m/z, intensity, and charge state.
     *
     * @param index The index of the peak
     * @param mz The m/z value.
     * @param intens The intensity.
     * @param chargeState The charge state.
     */
    public ChargedPeak(int index, float mz, long intens, byte chargeState) {
        // The field default of 0 is always overwritten here, so the stored charge is whatever byte
        // the caller passes, unchecked.
        super(index, mz, intens);
        this.chargeState = chargeState;
    }

    /** Returns the charge state of the peak.
     *
     * @return The charge state.
     */
    public byte getChargeState() {
        return chargeState;
    }
}
