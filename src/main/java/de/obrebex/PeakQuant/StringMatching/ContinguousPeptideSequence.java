package de.obrebex.PeakQuant.StringMatching;

import de.obrebex.PeakQuant.data.IdentifiedPeptide;

import java.util.ArrayList;

/** klasse, die die eigentliche allgemeine contigsequence darli
 * <br><br>MpiQuant
 * 
 */
public class ContinguousPeptideSequence {
    
    //contigsequence besteht aus vollstaendigen und teilweise gematchten peptidsequenzen
    private ArrayList<IdentifiedPeptide> idPep;
    //die ID SequencePosition gibt die startposition fuer ein peptid im contig eines spektrums an
    private ArrayList<Integer> startPos;
    // massendifferenz innerhalb des contigs
    private double contigMass;
    
    
    /** Konstruktor
     * 
     * @param peps uebergebene IdentifiedPeptide eines contigs
     * @param pos uebergebene zugehoerige startpositionen zum contig
     * @param m massendifferenz
     */
    public ContinguousPeptideSequence(ArrayList<IdentifiedPeptide> peps, ArrayList<Integer> pos, double m){
        // Both lists are stored by reference. Changes the caller makes later also show up in this
        // contig. idPep and startPos belong together index by index.
        idPep=peps;
        startPos=pos;
        contigMass=m;
    }
    
    /** Konstruktor
     * 
     * @param peps uebergebene IdentifiedPeptide eines contigs
     * @param pos uebergebene zugehoerige startpositionen zum contig
     */
    public ContinguousPeptideSequence(ArrayList<IdentifiedPeptide> peps, ArrayList<Integer> pos){
        idPep=peps;
        startPos=pos;
        contigMass=0.0;
    }
    
    /**Konstruktor
     * 
     * @param peps uebergebene IdentifiedPeptide eines contigs
     */
    public ContinguousPeptideSequence(ArrayList<IdentifiedPeptide> peps){
        idPep=peps;
        // With this constructor there are no start positions. getStartPosition then returns -1 for
        // every index until positions are set.
        startPos=new ArrayList<Integer>();
        contigMass=0.0;
    }
    
    /**Konstruktor
     * 
     */
    public ContinguousPeptideSequence(){
    }
    
    /**
     * 
     * @return Liste der gefundenen IdentifiedPeptides
     */
    public ArrayList<IdentifiedPeptide> getPeptides(){
        return this.idPep;
    }
    
    /**Start einer bestimmten in idPeptide enthaltenen Peptidsequenz
     * 
     * @param i
     * @return gibt Startposition fuer Peptid i wieder, -1 bei ungueltigem Index
     */
    public int getStartPosition(int i){
        // Valid indices are 0 to size-1. Any other index gives -1 instead of an exception.
        if(i>=0 && i<=startPos.size()-1){
            return this.startPos.get(i);
        }else{
            return -1;
        }
    }
    
    /** 
     * 
     * @return gibt Massedifferenz des Contigs zurueck
     */
    public double getContigMass(){
        return this.contigMass;
    }
    
    /**
     * @return die startpositionen der Peptide im contig
     */
    public ArrayList<Integer> getStartPositions(){
        return this.startPos;
    }
    
    /**
     * 
     * @param peps
     */
    public void setPeptides (ArrayList<IdentifiedPeptide> peps){
        this.idPep=peps;
    }
    
    /**
     * 
     * @param index Index des im Contig enntahltenen Peptids
     * @param pos neue Startpos fuer das Peptid
     */
    public void setStartPosition (int index, int pos){
        // An index outside 0 to size-1 is ignored without notice. This method can only replace a
        // position, never add one.
        if(index>=0 && index<= this.startPos.size()-1){
            this.startPos.set(index,pos);
        }
    }
    
    /**
     * 
     * @param diff Massedifferenz des Contigs
     */
    public void setContigMass (double diff){
        this.contigMass=diff;
    }
    
    /**
     * 
     * @param pos uebergibt die startposition fuer ein contig
     */
    public void setStartPositions (ArrayList<Integer> pos){
        // This replaces the whole list by reference. getStartPosition then reads the caller's
        // list.
        this.startPos=pos;
    }
}
