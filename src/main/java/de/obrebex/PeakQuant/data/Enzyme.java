/*
 * Holds an enzyme's fixed name plus a cleavage string and two flags, which stay changeable through
 * setters after construction; the class only stores these values and does not interpret them.
 */
package de.obrebex.PeakQuant.data;

public class Enzyme {
	private final String name;
	private String cleavages;
	private boolean pException, cTerminus;
	
	public Enzyme(String name, String cleavages, boolean pException, boolean cTerminus) {
		this.name = name;
		this.cleavages = cleavages;
		this.pException = pException;
		this.cTerminus = cTerminus;
	}
	public String getName() {
		return name;
	}
	public String getCleavages() {
		return cleavages;
	}
	public boolean isPException() {
		return pException;
	}
	public boolean isCTerminus() {
		return cTerminus;
	}
	
	public void setCleavages(String c) {
		cleavages = c;
	}
	public void setPException(boolean p) {
		pException = p;
	}
	public void setCTerminus(boolean c) {
		cTerminus = c;
	}
}
