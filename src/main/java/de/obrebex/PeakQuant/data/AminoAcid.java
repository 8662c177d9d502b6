/*
 * Holds one amino acid's fixed data (names, mono and average masses, hydropathy and an elemental
 * composition) together with a mutable counter. incCount, setCount and resetCount change the
 * counter, and AminoAcidTableModel resets, reads and prints it. The composition strings and the N
 * number are delegated to the ElementalComposition built from the constructor's int array.
 */
package de.obrebex.PeakQuant.data;

public class AminoAcid {

    private final String name;
    private final char name1;
    private final String name3;
    private final double mono;
    private final double avg;
    private final float hydropathy;
    /**
     * Starts at 0, and it is the only field the methods change after construction.
     */
    private long count;
    private ElementalComposition comp;

    /**
     * c holds element counts in the order setAminoAcids fills it: C, H, N, O, S, then the sixth
     * slot, 'e'.
     */
    public AminoAcid(String name, char name1, String name3, double mono, double avg, float hydropathy, int[] c) {
        this.name = name;
        this.name1 = name1;
        this.name3 = name3;
        this.mono = mono;
        this.avg = avg;
        this.hydropathy = hydropathy;

        comp = new ElementalComposition(c);
    }

    public String getName() {
        return name;
    }

    public String getName3() {
        return name3;
    }

    public char getName1() {
        return name1;
    }

    public double getMono() {
        return mono;
    }

    public double getAvg() {
        return avg;
    }

    public long getCount() {
        return count;
    }

    public void incCount() {
        count++;
    }

    public void setCount(long c) {
        count = c;
    }

    public void resetCount() {
        count = 0;
    }

    public float getHydropathy() {
        return hydropathy;
    }

    public ElementalComposition getComposition() {
        return comp;
    }

    public String getCompositionString() {
        return comp.getCompositionString();
    }

    public String getCompositionStringHTML() {
        return comp.getCompositionStringHTML();
    }

    public String getCompositionPlainString() {
        return comp.getCompositionPlainString();
    }

    public int getNNumber() {
        return comp.getNNumber();
    }
}
