package de.obrebex.PeakQuant.StringMatching;

import de.obrebex.PeakQuant.data.IdentifiedPeptide;

import java.util.ArrayList;

/**
 * klasse zum merken einer genauen möglichen peptidsequenz mit doppelt
 * enthaltenen peptiden
 * 
 * 
 */
public class E_Layout {

    // vector mit gefundenen peptiden
    private ArrayList<IdentifiedPeptide> idPep=new ArrayList<IdentifiedPeptide>();
    // liste alle Contigs
    private ArrayList<ContinguousPeptideSequence> contigs=new ArrayList<ContinguousPeptideSequence>();
    // liste mit peptidreihenfolge für den score
    private ArrayList<Integer> peptideOrder=new ArrayList<Integer>();
    // liste mit startpositionen im contig für k
    private ArrayList<Integer> startPositions=new ArrayList<Integer>();
    // liste mit allen im contig enthaltenen scores
    private ArrayList<Double> scores=new ArrayList<Double>();

    private double mass=0.0;

    private double score=0.0;
    
    /**
     * Unlike the other lists, dobs has no initial value. It stays null unless the full constructor
     * or setDobs sets it.
     */
    private ArrayList<Double> dobs;

    /**
     * Konstruktor
     */
    public E_Layout() {

    }

    /**
     * Konstruktor
     * 
     * @param peps
     * @param cs
     * @param ord
     * @param pos
     * @param m
     * @param sl
     * @param sc
     * @param dobs
     */
    public E_Layout(ArrayList<IdentifiedPeptide> peps,
            ArrayList<ContinguousPeptideSequence> cs,
            ArrayList<Integer> ord, ArrayList<Integer> pos, double m,
            ArrayList<Double> sl, double sc, ArrayList<Double> dobs) {
        // All lists are stored by reference, so later changes by the caller also show up in this
        // layout.
        idPep=peps;
        contigs=cs;
        peptideOrder=ord;
        startPositions=pos;
        mass=m;
        scores=sl;
        score=sc;
        this.dobs=dobs;
    }

    /**
     * Konstruktor
     * 
     * @param peps
     */
    public E_Layout(ArrayList<IdentifiedPeptide> peps) {
        // Here contigs becomes null, while peptideOrder, startPositions and scores stay empty
        // lists. getListOfAllContigs then returns null.
        idPep=peps;
        contigs=null;
    }

    // get-methoden

    /**
     * 
     * @return gibt den vector mit gefundenen peptiden darum geht es hier erst
     *         mal
     */
    public ArrayList<IdentifiedPeptide> getIdPep() {
        return this.idPep;
    }

    /**
     * 
     * @return alles CS's in einer ArrayList
     */
    public ArrayList<ContinguousPeptideSequence> getListOfAllContigs() {
        return this.contigs;
    }

    /**
     * 
     * @return die richtige reihenfolge der peptide in einer ArrayList
     */
    public ArrayList<Integer> getPeptideOrder() {
        return this.peptideOrder;
    }

    /**
     * 
     * @return startpositionen der peptide in contig im gleichen index wie
     *         peptideOrder
     */
    public ArrayList<Integer> getStartPostitions() {
        // The same list object is returned, so changes made by the caller change this layout.
        return this.startPositions;
    }

    /**
     * 
     * @return vector mit allen scores im contig
     */
    public ArrayList<Double> getScores() {
        return this.scores;
    }

    /**
     * 
     * @return mass des ganzen contigs
     */
    public double getMass() {
        return this.mass;
    }

    /**
     * 
     * @return score des contigs
     */
    public double getScore() {
        return this.score;
    }
    
    public ArrayList<Double> getDobs(){
        return this.dobs;
    }

    // set-Methoden

    /**
     * 
     * @param pep
     *            setzt den vec mit allen peptiden
     */
    public void setIdPep(ArrayList<IdentifiedPeptide> pep) {
        this.idPep=pep;
    }

    /**
     * 
     * @param cs
     *            setzt die liste mit allen CS's
     */
    public void setListOfAllContigs(ArrayList<ContinguousPeptideSequence> cs) {
        // The list is replaced by reference. Passing null brings back the state left by the
        // one-argument constructor.
        this.contigs=cs;
    }

    /**
     * 
     * @param ord
     *            setzt richtige reihenfolge der peptide
     */
    public void setPeptideOrder(ArrayList<Integer> ord) {
        this.peptideOrder=ord;
    }

    /**
     * 
     * @param pos
     *            setzt startpositionen
     */
    public void setStartPositions(ArrayList<Integer> pos) {
        this.startPositions=pos;
    }

    /**
     * 
     * @param sl
     *            setzt alle scores
     */
    public void setScores(ArrayList<Double> sl) {
        this.scores=sl;
    }

    /**
     * 
     * @param m
     *            setzt masse des contig
     */
    public void setMass(double m) {
        this.mass=m;
    }

    /**
     * 
     * @param sc
     *            gesamtscore des contig setzen
     */
    public void setScore(double sc) {
        this.score=sc;
    }
    
    public void setDobs (ArrayList<Double> d){
        this.dobs=d;
    }
}
