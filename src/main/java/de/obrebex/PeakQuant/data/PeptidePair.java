package de.obrebex.PeakQuant.data;

/**
 * Holds two ModifiedPeptide instances, a primary and a secondary one.
 *
 * 
 */
public class PeptidePair {

    /**
     * Both references are stored as given, with no null check.
     */
    private ModifiedPeptide primary, secondary;

    public PeptidePair(ModifiedPeptide p, ModifiedPeptide s) {
        primary = p;
        secondary = s;
    }

    public ModifiedPeptide getPrimary() {
        return primary;
    }

    public ModifiedPeptide getSecondary() {
        return secondary;
    }
}
