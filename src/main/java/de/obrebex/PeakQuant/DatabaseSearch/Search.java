/*
 * Finds where a peptide occurs in a protein database and counts those occurrences per protein. It
 * is built from a SuffixArray and shares that array's text, pointer array and protein list.
 * peptideSearch runs suche2. suche2 first calls suche, which binary-searches the sorted suffixes
 * and leaves the range of matching entries in Lp and Rp. suche2 then maps each match position to
 * its protein and adds to the counts in hash. getTableList turns hash into table rows. hash is
 * created only in the constructor and these methods never clear it, so repeated searches add to
 * earlier counts.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class Search implements Serializable
{

	public SuffixArray sa;

	public String text;

	public int N;

	public ArrayList list;

	public Hashtable<String, ProteinInfo2> hash;

	int Lp = 0;

	int Rp = 0;

	public Search(SuffixArray sa)
	{

		this.sa = sa;
		text = sa.text;

		list = sa.list;

		hash = new Hashtable<String, ProteinInfo2>();

	}

	
	/**
	 * Binary search for input pattern in text. The range of matching suffixes
	 * is stored in Lp and Rp.
	 *
	 * @param pattern The pattern to search for.
	 * @param scoring Not used.
	 * @param input   The input to be searched.
	 * @param sa      The input's suffix array.
	 * @param Lenght  The length of the suffix array.
	 * @return The number of suffixes between Lp and Rp.
	 */
	private int suche(String pattern, double scoring, String input, int[] sa, int Lenght) {
		int P = pattern.length();
		
		int L = 0;
		int R = Lenght - 1;
		int M = (L + R) / 2;
		int matches = 0;
		// l, r and c are how many pattern characters match the suffixes at L, R and M; Llcp and
		// Rlcp are the common prefixes of M's suffix with L's and R's, reused to skip comparisons.
		int Llcp = lcp(input, sa[L], input, sa[M]);
		int Rlcp = lcp(input, sa[M], input, sa[R]);
		int c = lcp(input, sa[M], pattern, 0);
		int l = lcp(input, sa[L], pattern, 0);
		int r = lcp(input, sa[R], pattern, 0);

		// The left pass runs only when the pattern compares greater than suffix sa[0] at their
		// first mismatch; otherwise the range starts at entry 0.
		if (pattern.charAt(l) > input.charAt(sa[L] + l) && (l != P)) {
			while (R > L + 1) {
				// Comparison at M starts from the longer of l and r; if the bound's lcp with M is
				// shorter than that, it is already the match length at M and no characters are
				// compared.
				if (l >= r) {
					if (Llcp > l) {
						c = l;
					}
					if (Llcp < l) {
						c = Llcp;
					} else {
						c = l + lcp(input, sa[M] + l, pattern, l);
					}
				}
				if (l < r) {
					if (Rlcp > r) {
						c = r;
					}
					if (Rlcp < r) {
						c = Rlcp;
					} else {
						c = r + lcp(input, sa[M] + r, pattern, r);
					}
				}
				// A full match (c equals the pattern length) moves R left, so R ends on the first
				// suffix that starts with the pattern.
				if (c != pattern.length() && pattern.charAt(c) > input.charAt(sa[M] + c)) {
					L = M;
					l = c;
				} else {
					R = M;
					r = c;
				}
				M = (L + R) / 2;
				Llcp = lcp(input, sa[L], input, sa[M]);
				Rlcp = lcp(input, sa[M], input, sa[R]);
			}
			Lp = R;
		} else {
			Lp = 0;
		}

		// Bounds and prefix lengths are reset so the right pass searches the whole array again.
		L = 0;
		R = Lenght - 1;
		M = (L + R) / 2;
		l = lcp(input, sa[L], pattern, 0);
		r = lcp(input, sa[R], pattern, 0);
		Llcp = lcp(input, sa[L], input, sa[M]);
		Rlcp = lcp(input, sa[M], input, sa[R]);
		c = lcp(input, sa[M], pattern, 0);

		if (vergleichePos(sa[0], pattern) <= 0) {
			Rp = 0;
		} else {
			while (R > L + 1) {
				if (l >= r) {
					if (Llcp > l) {
						c = l;
					}
					if (Llcp < l) {
						c = Llcp;
					} else {
						c = l + lcp(input, sa[M] + l, pattern, l);
					}
				}
				if (l < r) {
					if (Rlcp > r) {
						c = r;
					}
					if (Rlcp < r) {
						c = Rlcp;
					} else {
						c = r + lcp(input, sa[M] + r, pattern, r);
					}
				}
				// Here a full match moves L right instead, so L ends on the last matching suffix.
				if (c != pattern.length() && pattern.charAt(c) < input.charAt(sa[M] + c)) {
					R = M;
					r = c;
				} else {
					L = M;
					l = c;
				}
				M = (L + R) / 2;
				Llcp = lcp(input, sa[L], input, sa[M]);
				Rlcp = lcp(input, sa[M], input, sa[R]);
			}
			// R is chosen when it fully matches, which covers matches running to the last entry.
			Rp = (lcp(input, sa[R], pattern, 0) == P) ? R : L;
		}
		// Counts Rp - Lp + 1, e.g. Lp 4 and Rp 6 give 3, and 0 when Rp < Lp; suche2 ignores this
		// count and reads Lp and Rp directly.
		for (int i = Lp; i <= Rp; i++) {
			matches++;
		}
		return matches;
	}
	
	public SearchResultsTableModel peptideSearch(String pattern)
	{
		// pointer has N+1 slots of which the first N are filled, so length-1 makes suche's upper
		// bound R equal to N-1, the last filled slot.
		suche2(pattern, 1, sa.text, sa.pointer, sa.pointer.length-1);
		
		SearchResultsTableModel tableModel = getTableList();
		return tableModel;
	}

	// Counts the hits of the pattern per protein and stores them in hash.
	void suche2(String pattern, double scoring, String input, int[] sa, int length){

		suche(pattern, scoring, input, sa, length);

		int j = 0;
		int k = j;
		int zaehler = 0;
		int[] proteinLaenge = new int[list.size()];
		String[] giName = new String[list.size()];
		int[] name = new int[list.size()];
		ProteinInfo proteinInfoObjekt = null;
		String[] gesplitet = new String[giName.length];
		// Each '#' ends one protein, so index i of the split pieces, giName and proteinLaenge all
		// refer to the same protein.
		gesplitet = text.split("#");
			
		// The end offsets ascend because each one was taken from the growing text length, which
		// binaereSuche needs.
		for (int i = j; i < list.size(); i++) {
			proteinInfoObjekt = (ProteinInfo) list.get(i);
			proteinLaenge[j] = proteinInfoObjekt.getProteinLength();
			giName[j] = proteinInfoObjekt.getgiName();
			j++;
		}

		ProteinInfo2 pr2 = null;
		for (int i = Lp; i <= Rp; i++) {
			// For a suffix start inside a protein, binaereSuche returns -(insertion point + 1).
			// For example, ends [5, 12] and position 7 give -2, which maps to protein 1. An exact
			// hit on an end offset is the first residue of the next protein, hence ind+1.
			int ind = binaereSuche (proteinLaenge, sa[ i ] );
			if (ind < 0) {
				// zaehler is still 0 here, so a first hit stores count 1 and later hits store the
				// previous count plus one; the stored length excludes the '#'.
				if (hash.containsKey(giName[((ind + 1) * (-1))])) {
					pr2 = (ProteinInfo2) hash.get(giName[((ind + 1) * (-1))]);
					pr2 = new ProteinInfo2(gesplitet[((ind + 1) * (-1))].length(), pr2.getZaehler() + 1);
					hash.put(giName[((ind + 1) * (-1))], pr2);
				} else {
					hash.put(giName[((ind + 1) * (-1))], new ProteinInfo2(
								gesplitet[((ind + 1) * (-1))].length(), zaehler + 1));

				}
			} else {
				if (hash.containsKey(giName[ind+1])) {
					pr2 = (ProteinInfo2) hash.get(giName[ind+1]);
					pr2 = new ProteinInfo2(gesplitet[ind+1].length(), pr2.getZaehler() + 1);
					hash.put(giName[ind+1], pr2);
				} else {
						hash.put(giName[ind+1], new ProteinInfo2 (gesplitet[ind+1].length(), zaehler + 1));
				}
			}
		}
	}

	/**
	 * Returns the index of key, or -(low + 1) where low is the first index whose value exceeds
	 * key.
	 */
	private static int binaereSuche (int[] a, int key) {
		int low = 0;
		int high = a.length - 1;
		while (low <= high) {
		int mid = (low + high) >> 1;
		int midVal = a[mid];

		if (midVal < key)
		    low = mid + 1;
		else if (midVal > key)
		    high = mid - 1;
		else
		    return mid;
		    }
		return -(low + 1);
	}

	/**
	 * Returns 0 when the pattern is a prefix of text at pos, -1 when the text character is larger,
	 * and 1 when the pattern is larger or the text runs past N.
	 */
	private int vergleichePos(int pos, String pattern) {

		int j = 0;
		while (pos + j < N && j < pattern.length() && text.charAt(pos + j) == pattern.charAt(j)) {
			j++;
		}
		// Überprüfung, ob Pattern gefunden oder kleiner/größer ist
		if (j >= pattern.length()) {
			return 0;
		} else if (pos + j >= N) {
			return 1;
		} else if (text.charAt(pos + j) > pattern.charAt(j)) {
			return -1;
		} else {
			return 1;
		}
	}

	/**
	 * Computes the longest common prefix of two strings.
	 *
	 * @param input    String.
	 * @param textpos  Position in text.
	 * @param pattern  String to search for.
	 * @param patternpos Position in the pattern.
	 * @return The length of the longest common prefix.
	 */

	int lcp(String input, int textpos, String pattern, int patternpos) {
		// Counts matching characters from both offsets and stops at either string's end, e.g.
		// ("ABCD", 1, "BCX", 0) gives 2.
		int i = 0;

		while ((textpos + i) < input.length() && (patternpos + i) < pattern.length()
				&& input.charAt(textpos + i) == pattern.charAt(patternpos + i)) {
			i++;
		}

		return i;
	}
	
	/**
	 * Builds one row per accession, in the order that Hashtable enumeration gives; ProteinInfo4
	 * computes each row's score.
	 */
	private SearchResultsTableModel getTableList() {
		
		String proteinSequenz = null;
		Enumeration e = hash.keys();
		int proteinLaenge= 0;
		int anzahlTreffer = 0;
		SearchResultsTableModel tableList = new SearchResultsTableModel();
		
		
		while(e.hasMoreElements()){	
			proteinSequenz = (String) e.nextElement();
			proteinLaenge = hash.get(proteinSequenz).getProteinLength();
			anzahlTreffer = hash.get(proteinSequenz).getZaehler();
			tableList.add(new ProteinInfo4(proteinSequenz, proteinLaenge, anzahlTreffer));

		} 		
		return tableList;
	}
	
}
