/*
 * Plain mutable holder for four values: a type label, a resulting filename, a protein count and an
 * elapsed time. The constructor sets all four, and each has a getter and a setter. No check is
 * made on any value.
 */
package de.obrebex.PeakQuant.data;

public class DecoyResultsInfo {

	private String type;
	private String resultingFilename;
	private long proteinCount;
	private long elapsedTime;

	public DecoyResultsInfo(String t, String rf, long pc, long et) {
		type = t;
		resultingFilename = rf;
		proteinCount = pc;
		elapsedTime = et;
	}

	public String getType() {
		return type;
	}

	public void setType(String t) {
		type = t;
	}

	public String getResultingFilename() {
		return resultingFilename;
	}

	public void setResultingFilename(String rf) {
		resultingFilename = rf;
	}

	public long getProteinCount() {
		return proteinCount;
	}

	public void setProteinCount(long pc) {
		proteinCount = pc;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long et) {
		elapsedTime = et;
	}
	
}
