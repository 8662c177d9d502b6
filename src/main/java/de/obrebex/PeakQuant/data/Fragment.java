/*
 * Holds one fragment ion: its mass, sequence, ion type, index, charge state, a hit count starting
 * at 1, and modification lists. Fragments order by mass, with equal masses ordered by sequence,
 * and clone returns a shallow copy.
 */
package de.obrebex.PeakQuant.data;

import java.util.ArrayList;

public class Fragment implements Cloneable, Comparable<Fragment>{
	private double mass;
	private String sequence;
	
	private String ionType;
	private int index;
	
	private byte chargeState;
	
	// how often was this fragment found in a spectrum
	private int count;
	
	// datastructure to save the modifications of the fragment
	private ArrayList aaModificationSites;
	private ArrayList<Modification> nTermModificationList;
	private ArrayList<Modification> cTermModificationList;
	
	public Fragment(double m, String seq, String it, int i){
		count = 1;
		
		aaModificationSites = new ArrayList();
		nTermModificationList = new ArrayList<Modification>();
		cTermModificationList = new ArrayList<Modification>();
		
		mass = m;
		sequence = seq;
		ionType = it;
		index = i;
	}
	
	/**
	 * Leaves ionType null and index 0.
	 */
	public Fragment(double m, String seq){
		count = 1;
		
		aaModificationSites = new ArrayList();
		nTermModificationList = new ArrayList<Modification>();
		cTermModificationList = new ArrayList<Modification>();
		
		mass = m;
		sequence = seq;
	}
	
	protected void setMass(double m){
		mass = m;
	}
	
	public double getMass(){
		return mass;
	}
	
	protected void setIonType(String it){
		ionType = it;
	}
	
	public String getIonType(){
		return ionType;
	}
	
	protected void setIndex(int i){
		index = i;
	}
	
	public int getIndex(){
		return index;
	}
	
	public void setChargeState(byte cs){
		chargeState = cs;
	}
	
	public byte getChargeState(){
		return chargeState;
	}
	
	protected void setCount(int c){
		count = c;
	}
	
	public int getCount(){
		return count;
	}
	
	protected void incCount(){
		++count;
	}
	
	/**
	 * displayType has no effect: the plain sequence is returned, and the no-argument form passes
	 * 1.
	 */
	public String getHTMLSequence(int displayType){
		String result = sequence;
		
		return result;
	}
	
	public String getSequence(){
		return sequence;
	}
	
	public String getHTMLSequence(){
		return getHTMLSequence(1);
	}
	
	/**
	 * mhValue 0 puts '+' before the charge, 2 puts '-', any other value no sign; e.g. charge 2
	 * with mhValue 0 gives [+2] as a small green superscript.
	 */
	public String getHTMLChargeState(byte mhValue){
		StringBuilder result = new StringBuilder("");
		
		result.append("<font size=\"-1\" color=\"#00FF00\"><sup>[");
		
		switch (mhValue){
			case 0:
				result.append('+');
				break;
			case 2:
				result.append('-');
				break;
		}
		
		result.append(chargeState);
		result.append("]</sup></font>");
		
		return result.toString();
	}
	
	/**
	 * super.clone copies fields shallowly, so the clone shares the modification lists with this
	 * fragment; as the class implements Cloneable, the catch is not expected to run.
	 */
	public Fragment clone(){
        Fragment fragObj = null;
        
        try{
            // call super.clone() to get exact copy of this object
            fragObj=(Fragment)super.clone();			
        }
        catch(CloneNotSupportedException e){
			System.out.println("CloneNotSupportedException: " + e.toString());
            throw new InternalError(e.toString());
        }
        
        return fragObj;
    }
	
	/**
	 * Equal masses fall back to comparing sequences, which must then both be non-null.
	 */
	public int compareTo(Fragment f2){
		int result = 0;
		double f2Mass = f2.getMass();
		
		if (mass < f2Mass){
			result = -1;
		}
		else if (mass > f2Mass){
			result = 1;
		}
		else{
			return this.getHTMLSequence().compareTo(f2.getHTMLSequence());
		}
		
		return result;
	}
}
