/*
 * A ShiftPair is extended with the outcome of matching it: a primary and a secondary mass, the
 * matched sequence as plain and as HTML text, a delta, and a flag for whether more than one pair
 * fit. The values are set once by the constructor and then read through getters.
 */
package de.obrebex.PeakQuant.data;

public class MatchingPair extends ShiftPair {
	double primaryMass = 0;

	double secondaryMass = 0;

	String plainSequence;

	String htmlSequence;

	double delta;

	boolean moreThanOnePairFound;
	
	
	public MatchingPair(double m1, double m2, int cs1, int cs2, long i1,
			long i2, double pMass, double sMass, String pSeq, String hSeq,
			double d, boolean mtopf, int c13Num, int n15Num) {

		// The two masses, charge states, long values and the 13C and 15N counts go to ShiftPair,
		// while the other six arguments are stored in this class.
		super(m1, m2, cs1, cs2, i1, i2, c13Num, n15Num);
		
		primaryMass = pMass;
		secondaryMass = sMass;
		this.plainSequence = pSeq;
		this.htmlSequence = hSeq;
		delta = d;
		moreThanOnePairFound = mtopf;

	}
	
	public double getPrimaryMass() {
		return primaryMass;
	}

	public double getSecondaryMass() {
		return secondaryMass;
	}
	
	public String getHTMLSequence() {
		return htmlSequence;
	}
	
	public String getPlainSequence() {
		return plainSequence;
	}
	
	public double getDelta() {
		return delta;
	}
	
	public boolean isMoreThanOnePairFound() {
		return moreThanOnePairFound;
	}
}
