/*
 * Pairs an accession with a list of byte values, and the list's size is its count. The list
 * constructor keeps the given list itself, and getList returns that same list, so changes made
 * through either reference alter getCount.
 */
package de.obrebex.PeakQuant.data;

import java.util.ArrayList;

public class AccessionListTableElement {
    private final String accession;
    private ArrayList<Byte> inputlists = new ArrayList<Byte>(1);
        
    public AccessionListTableElement(String ac, byte b){
        this.accession = ac;
        this.inputlists.add(new Byte(b));
    }
    
    public AccessionListTableElement(String ac, ArrayList<Byte> list){
        this.accession = ac;
        this.inputlists = list;
    }
    
    public String getAccession(){
        return accession;
    }
    
    public int getCount(){
        return inputlists.size();
    }
    
    public ArrayList<Byte> getList(){
        return inputlists;
    }
}
