package de.obrebex.PeakQuant.data;

/**
 * This class represents a peptide with a concrete mass, a sequence, a charge state, etc
 *
 * 
 */
public class Peptide implements Comparable, Cloneable {

    /**
     * The peptide's theoretical mass.
     */
    protected double mass;
    /**
     * The sequence which forms the peptide
     */
    protected String sequence;
    /**
     * The rank of the peptides
     */
    protected int rank;
    /**
     * The name(s) of the protein(s) the peptide belongs to
     */
    private String proteinName;
    /**
     * The accession number of the proteins
     */
    protected String proteinAC;
    /**
     * The counting evidence of this peptide.
     */
    private int count;
    /**
     * The charge state of the peptide.
     */
    private int chargeState = 1;

    /**
     * Default zero; no constructor sets it, only setnumbOfAppearance.
     */
    private int numbOfAppearance;

    /**
     * The main constructor of this class.
     *
     * @param m the peptide's theoretical mass
     * @param c the count
     * @param s the sequence of the peptide
     * @param cs the charge state
     */
    public Peptide(double m, int c, String s, int cs) {
        mass = m;
        sequence = s;
        chargeState = cs;
        count = c;
    }

    public Peptide(double m, String s, int cs) {
        mass = m;
        sequence = s;
        chargeState = cs;
        count = 1;
    }

    /**
     * Charge state keeps its field default of one here and in the other constructors without a
     * charge argument.
     */
    public Peptide(double m, String s) {
        mass = m;
        sequence = s;
        count = 1;
    }

    /**
     * Mass stays 0.0, so such peptides all sort together at the low end in compareTo.
     */
    public Peptide(String s) {
        sequence = s;
        count = 1;
    }

    /**
     * Count is taken as given, with no check, so it may be zero or negative.
     */
    public Peptide(double m, int c, String s) {
        mass = m;
        count = c;
        sequence = s;
    }

    /**
     * Returns the mass of this Peptide.
     *
     * @return the theoretical mass of this Peptide
     */
    public double getMass() {
        return mass;
    }

    /**
     * Returns the sequence of this Peptide
     *
     * @return the theoretical sequence of this Peptide
     */
    public String getSequence() {
        return sequence;
    }

    /**
     * Sets the sequence of this Peptide
     *
     * @param s the sequence of this Peptide
     */
    public void setSequence(String s) {
        sequence = s;
    }

    /**
     * Returns the counting evidence of this Peptide
     *
     * @return the counting evidence of this Peptide
     */
    public int getCount() {
        return count;
    }

    /**
     * Increases the count evidence of this Peptide
     */
    public void incCount() {
        count++;
    }

    /**
     * Sets the numbOfAppearance evidence of this Peptide.
     *
     * @param numb the numbOfAppearance evidence of this Peptide
     */
    public void setnumbOfAppearance(int numb) {
        numbOfAppearance = numb;
    }

    /**
     * Returns the numbOfAppearance evidence of this Peptide
     *
     * @return the numbOfAppearance evidence of this Peptide
     */
    public int getnumbOfAppearance() {
        return numbOfAppearance;
    }

    /**
     * Sets the peptide's charge state.
     *
     * @param cs the charge state
     */
    public void setChargeState(int cs) {
        chargeState = cs;
    }

    /**
     * Returns the peptide's charge state.
     *
     * @return the charge state
     */
    public int getChargeState() {
        return chargeState;
    }

    /**
     * Sets the rank of this peptide
     *
     * @param rank_ the rank
     */
    public void setRank(int rank_) {
        rank = rank_;
    }

    /**
     * Gets the rank of this peptide
     *
     * @return the rank
     */
    public int getRank() {
        return rank;
    }

    /**
     * Compares by mass. Object has to be a Peptide.
     *
     * @param o the Peptide for comparison
     */
    public int compareTo(Object o) {
        // Orders by mass only, so different sequences of equal mass compare as equal.
        int value = 0;

        double m1 = mass;
        double m2 = ((Peptide) o).getMass();

        if (m1 < m2) {
            value = -1;
        } else if (m1 > m2) {
            value = 1;
        } else {
            value = 0;
        }

        return value;
    }

    /**
     *
     * @param cs the charge state of this Peptide
     * @param mhValue the value which MH(+) or MH(-) is being calculated
     * @return the charge state in a nice HTML representation
     */
    protected static String getHTMLChargeState(int cs, byte mhValue) {
        StringBuilder result = new StringBuilder("");
        result.append("<font size=\"-1\" color=\"#00FF00\"><sup>[");
        // A value of zero prints a plus sign and two a minus sign; any other value prints the
        // charge with no sign.
        switch (mhValue) {
            case (byte) 0:
                result.append('+');
                break;
            case (byte) 2:
                result.append('-');
                break;
            default:
        }
        // Prints the given charge, not this peptide's own one; the instance method below uses the
        // field instead.
        result.append(cs);
        result.append("]</sup></font>");
        return result.toString();
    }

    /**
     *
     * @param mhValue the value which MH(+) or MH(-) is being calculated
     * @return the charge state in a nice HTML representation
     */
    protected String getHTMLChargeState(byte mhValue) {
        StringBuilder result = new StringBuilder("");
        result.append("<font size=\"-1\" color=\"#00FF00\"><sup>[");
        switch (mhValue) {
            case (byte) 0:
                result.append('+');
                break;
            case (byte) 2:
                result.append('-');
                break;
            default:
        }
        result.append(chargeState);
        result.append("]</sup></font>");
        return result.toString();
    }

    /**
     * @return the proteinName
     */
    public String getProteinName() {
        return proteinName;
    }

    /**
     * @param proteinName_ the proteinName to set
     * @return the proteinName that was set
     */
    public String setProteinName(String proteinName_) {
        // Returns the argument so the call can be used inline in an expression.
        proteinName = proteinName_;
        return proteinName_;
    }
}
