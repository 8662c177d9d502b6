package org.systemsbiology.jrap;

/*
 * ScanHeader.java
 *
 * Stand-in for the jrap library (org.systemsbiology.jrap), which no package
 * registry here serves. It holds only what data/Tools reads from a scan header.
 */

/**
 * The attributes of one &lt;scan&gt; element of an mzXML file.
 * A value the file does not give stays -1.
 */
public class ScanHeader {
	int msLevel = -1;
	int peaksCount = -1;
	float precursorMz = -1;
	int precursorCharge = -1;
	float totIonCurrent = -1;

	public float getPrecursorMz() {
		return precursorMz;
	}

	public int getPrecursorCharge() {
		return precursorCharge;
	}

	public float getTotIonCurrent() {
		return totIonCurrent;
	}
}
