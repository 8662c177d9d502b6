/*
 * Orders PeakDistance objects by ascending getDistanceMZ. The untyped compare casts both
 * arguments, so passing any other type throws ClassCastException.
 */
package de.obrebex.PeakQuant.data;

import java.util.Comparator;

public class CompareDistance implements Comparator{

	public int compare(Object o1,Object o2) {
		return compare((PeakDistance)o1, (PeakDistance)o2);
	}
	public int compare(PeakDistance pd1, PeakDistance pd2) {
		int value = 0;
		float distance1 = pd1.getDistanceMZ();
		float distance2 = pd2.getDistanceMZ();
		if (distance1 < distance2) {
			value = -1;
		} else if (distance1 > distance2) {
			value = 1;
		} else {
			value = 0;
		}
		return value;
	}

}
