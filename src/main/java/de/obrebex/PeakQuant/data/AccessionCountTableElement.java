/*
 * Pairs an accession with a count; there are no setters, and AccessionCountTableModel shows each
 * pair as one row.
 */
package de.obrebex.PeakQuant.data;

public class AccessionCountTableElement {
    private final String accession;
    private int count;
        
    public AccessionCountTableElement(String ac, int c){
        this.accession = ac;
        this.count = c;
    }
    
    public String getAccession(){
        return accession;
    }
    
    public int getCount(){
        return count;
    }
}
