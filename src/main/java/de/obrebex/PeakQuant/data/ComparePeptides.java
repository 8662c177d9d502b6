/*
 * Orders Peptide objects by ascending getMass. Equal masses return 0, which sorted sets and maps
 * treat as the same key.
 */
package de.obrebex.PeakQuant.data;

import java.util.Comparator;

public class ComparePeptides implements Comparator{

	public int compare(Object o1,Object o2) {
		return compare((Peptide)o1, (Peptide)o2);
	}
	public int compare(Peptide p1, Peptide p2) {
		int value = 0;
		double m1 = p1.getMass();
		double m2 = p2.getMass();
		if (m1 < m2) {
			value = -1;
		} else if ( m1 > m2) {
			value = 1;
		} else {
			value = 0;
		}
		return value;
	}

}
