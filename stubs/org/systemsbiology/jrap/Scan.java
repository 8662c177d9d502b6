package org.systemsbiology.jrap;

/*
 * Scan.java
 *
 * Stand-in for the jrap library (org.systemsbiology.jrap), which no package
 * registry here serves. It holds only what data/Tools reads from a scan.
 */

/**
 * One &lt;scan&gt; element of an mzXML file: its header and its peaks.
 */
public class Scan {
	ScanHeader header = new ScanHeader();
	/** [0][i] is the m/z, [1][i] the intensity of peak i. */
	float[][] massIntensityList = new float[2][0];

	public int getMsLevel() {
		return header.msLevel;
	}

	public int getPeaksCount() {
		return header.peaksCount;
	}

	public float getPrecursorMz() {
		return header.precursorMz;
	}

	public int getPrecursorCharge() {
		return header.precursorCharge;
	}

	public float[][] getMassIntensityList() {
		return massIntensityList;
	}
}
