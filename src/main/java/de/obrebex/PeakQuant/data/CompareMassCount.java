/*
 * Orders Peak objects by mass-to-charge and treats two values within the tolerance as equal. On
 * such a tie it increments the second peak's intensity, so a sorted map or set counts repeated
 * masses instead of storing them twice.
 */
package de.obrebex.PeakQuant.data;

import java.util.Comparator;

public class CompareMassCount implements Comparator{

	/**
	 * Half-width of the equality window. The no-argument constructor leaves it at 0, so only
	 * identical values tie; with 0.5, masses 100.2 and 100.6 tie.
	 */
	private float compareMassTolerance = 0.0F;
	
	public CompareMassCount(float loc_compareMassTolerance) {
		compareMassTolerance = loc_compareMassTolerance;
	}
	
	public CompareMassCount() {
	}

	public int compare(Object o1,Object o2) {
		return compare((Peak)o1, (Peak)o2);
	}
	
	public int compare(Peak p1, Peak p2) {
		int value = 0;
		float massCharge1 = p1.getMassCharge();
		float massCharge2 = p2.getMassCharge();
		if (massCharge1 < massCharge2-compareMassTolerance) {
			value = -1;
		} else if (massCharge1 > massCharge2+compareMassTolerance) {
			value = 1;
		} else {
			value = 0;
			// TreeMap.put compares the first key with itself (Java 7 and later); that is no second occurrence
			if (p1 != p2)
				p2.incIntensity();
		}
		return value;
	}

}
