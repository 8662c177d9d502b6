/*
 * Couples an accession string with a count, ordering Pairs by count from highest to lowest.
 */
package de.obrebex.PeakQuant.data;

public class Pair implements Comparable {
	
	private final String accession;
	private final int count;
	
	public Pair (String ac, int c) {
		accession = ac;
		count = c;
	}

	public Pair (String ac, String c) throws NumberFormatException {
		accession = ac;
		count = Integer.parseInt( c );
	}
	
	public int compareTo(Object o) {
		if (o instanceof Pair) {
			// Subtracting this count from the other's sorts in descending order: counts 5 against
			// 3 give 3 - 5 = -2, so the larger count comes first.
			return ((Pair) o).getCount() - (count);
		}
		throw new ClassCastException( "Cannot compare Pair with "+o.getClass().getName() );
	}

	public String toString() {
		return accession + '\t' + count;
	}

	public String getAccession() {
		return accession;
	}
	
	public int getCount() {
		return count;
	}	
}
