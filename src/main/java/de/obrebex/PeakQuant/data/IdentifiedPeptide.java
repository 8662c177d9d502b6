/*
 * ModifiedPeptide extended with a search score and a protease name; the constructors differ in
 * which peptide fields they pass to the superclass.
 */
package de.obrebex.PeakQuant.data;

public class IdentifiedPeptide extends ModifiedPeptide {

    private double score;
    private String protease;


    public IdentifiedPeptide(double mass, int count, String seq, int charges,
            double score, String p){

        super(mass, count, seq, charges);

        this.score=score;
        this.protease=p;
    }

    public IdentifiedPeptide(double mass, String seq, int charges, double score, String p){
        super(mass, seq,charges);
        this.score=score;
        this.protease=p;
    }

    /**
     * Leaves protease null until setProtease is called.
     */
    public IdentifiedPeptide(double mass, String seq, double score){
        super(mass, seq);
        this.score=score;
    }

    public double getScore() {
        return score;
    }

    public String getProtease() {
        return protease;
    }

    public void setScore(double myScore) {
        this.score = myScore;
    }

    public void setProtease(String myProtease) {
        this.protease = myProtease;
    }



}
