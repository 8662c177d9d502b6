/*
 * Mass with an occurrence count that starts at 1 and rises through incCount; instances order
 * ascending by mass.
 */
package de.obrebex.PeakQuant.data;

public class MassCount implements Comparable{
	private double mass = 0;
	private long count = 1;
	
	public MassCount(double m){
		mass = m;
	}
	
	public void incCount(){
		++count;
	}
	
	public long getCount(){
		return count;
	}
	
	public double getMass(){
		return mass;
	}
	
	/**
	 * Casts without a check, so comparing with anything other than a MassCount throws
	 * ClassCastException.
	 */
	public int compareTo(Object o){
		double oMass = ((MassCount) o).getMass();
		
		if (mass > oMass){
			return 1;
		}
		else if (mass < oMass){
			return -1;
		}
		else{
			return 0;
		}
	}
}
