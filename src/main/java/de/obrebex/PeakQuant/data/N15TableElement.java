package de.obrebex.PeakQuant.data;

// Elements of this class will be inserted into the N15TableModel Arraylist.
// Each one wraps a single Amino Acid and its 15N mass shift.
// The additional values necessary for the Mass Shift- and so called 'Efficiency-Factor'-Tables start at zero and are set later.

public class N15TableElement {
	
	private final AminoAcid aminoAcid;
	private double massShiftAbs = 0.0; // mono. mass with all N atoms counted as 15N
	private double massShiftRel = 0.0; // the 15N mass relative to the mono. mass
	
	private long absCount = 0;
	private double relCount = 0.0; // percentage in relation to summed up Abs.Count of ALL Amino Acids
	private double mass100AAs = 0.0; // mass proportion of each single AA 'sharing' 100 AAs
	private double massRel = 0.0; // relative Mass proportion of each single AA in percent
	private double resultingMassShift = 0.0; // (Mass Portion multiplied by Relative Mass Shift)
	
	
	public N15TableElement(AminoAcid aa) {
		aminoAcid = aa;
		// Example: mono 100.0 with 2 N atoms gives 101.994 absolute and about 1.01994 relative.
		massShiftAbs = aminoAcid.getMono() + (aminoAcid.getNNumber() * 0.9970348932000004); // 15N-14N mass difference
		// A mono mass of 0 makes this Infinity or NaN.
		massShiftRel = massShiftAbs / aminoAcid.getMono();
	}
	
    public char getName1() {
    	return aminoAcid.getName1();
    }
    
    public double getMono() {
    	return aminoAcid.getMono();
    }
    
    public int getNNumber() {
    	return aminoAcid.getNNumber();
    }
    
    public double getMassShiftAbs() {
    	return massShiftAbs;
    }
    
    public double getMassShiftRel() {
    	return massShiftRel;
    }
    
    /**
     * Reads the count from the wrapped amino acid, not from absCount.
     */
    public long getAbsCount() {
    	return aminoAcid.getCount();
    }
    
    public double getRelCount() {
    	return relCount;
    }
    
    public double getMass100AAs() {
    	return mass100AAs;
    }
    
    public double getMassRel() {
    	return massRel;
    }
    
    public double getResultingMassShift() {
    	return resultingMassShift;
    }
    
    public void setAbsCount(long ac) {
    	absCount = ac;
    }
    
    public void setRelCount(double rc) {
    	relCount = rc;
    }
    
    public void setMass100AAs(double m) {
    	mass100AAs = m;
    }
    
    public void setMassRel(double mr) {
    	massRel = mr;
    }
    
    public void setResultingMassShift(double resms) {
    	resultingMassShift = resms;
    }
}
