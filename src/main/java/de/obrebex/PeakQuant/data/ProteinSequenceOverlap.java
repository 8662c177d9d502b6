/*
 * Marks which residues of a protein sequence are covered, given one flag per position, and reports
 * the result as an HTML snippet. The constructor or getOverlapHTML(boolean[]) builds the marked
 * sequence, counts the set flags and derives a percentage; getOverlapHTML() only assembles the
 * stored values and returns an empty string when no sequence is set.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.manager.NumberFormatManager;

public class ProteinSequenceOverlap {

    private String cleanSequence;
    private String overlapSequence;
    private int overlapCount;
    private double ratio;

    public ProteinSequenceOverlap(String sequence, boolean[] bits) {
        cleanSequence = sequence;
        overlapSequence = buildOverlapSequence(bits, cleanSequence);
        overlapCount = calculateOverlapCount(bits);
        // Percentage of flagged positions. Example: 25 flags over 200 residues give 12.5.
        ratio = 100 * overlapCount / (double) cleanSequence.length();
    }

    public ProteinSequenceOverlap() {
        cleanSequence = "";
        overlapSequence = "";
        overlapCount = 0;
        ratio = 0;
    }

    /**
     * Walks bits rather than the sequence, so a bits array longer than the sequence throws
     * StringIndexOutOfBoundsException and positions past bits.length are left out; each flagged
     * residue is wrapped in blue underlined font tags.
     */
    private String buildOverlapSequence(boolean[] bits, String sequence) {
        StringBuilder result = new StringBuilder();
        int size = bits.length;
        for (int i = 0; i < size; i++) {
            if (bits[i]) {
                result.append("<font color=\"#0000FF\"><u>");
                result.append(sequence.charAt(i));
                result.append("</u></font>");
            } else {
                result.append(sequence.charAt(i));
            }
        }
        return result.toString();
    }

    private int calculateOverlapCount(boolean[] bits) {
        int overlapCount = 0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i] == true) {
                overlapCount++;
            }
        }
        return overlapCount;
    }

    public String getOverlapHTML() {
        StringBuilder result = new StringBuilder();
        if (cleanSequence.length() > 0) {
            result.append("<html><body>");
            result.append(overlapSequence);
            result.append("<br><b>sequence length:</b>&nbsp;");
            result.append(cleanSequence.length());
            result.append("&nbsp;<b>aminoacid overlap:</b>&nbsp;");
            result.append(overlapCount);
            result.append("&nbsp;<b>ratio:</b>&nbsp;");
            result.append(NumberFormatManager.nfStandard.format(ratio));
            result.append("%");
            result.append("</body></html>");
        }
        return result.toString();
    }

    public String getOverlapHTML(boolean[] bits) {
        overlapSequence = buildOverlapSequence(bits, cleanSequence);
        overlapCount = calculateOverlapCount(bits);
        ratio = 100 * overlapCount / (double) cleanSequence.length();
        return getOverlapHTML();
    }

    /**
     * Replaces the sequence without recomputing the marked text, count or ratio, which keep the
     * values from the last bits given.
     */
    public void setCleanSequence(String seq) {
        cleanSequence = seq;
    }

    public String getCleanSequence() {
        return cleanSequence;
    }

    public boolean isSequenceUsed() {
        return cleanSequence.length() > 0;
    }
}
