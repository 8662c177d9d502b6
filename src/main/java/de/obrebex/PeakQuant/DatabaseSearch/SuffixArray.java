package de.obrebex.PeakQuant.DatabaseSearch;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds a suffix array over all database sequences joined with '#' separators, using a multikey
 * quicksort.
 */
public class SuffixArray implements Serializable {
	
	public int[] pointer;

	private int partIndex;
	
	private char partval;
	
	private int N;
	
	private int i;
	
	public String text;
	
	public ArrayList list = null;
	
	public SuffixArray(String datenbank) throws IOException {
		
		list = new ArrayList();
		
		text = preprocessData(datenbank);

		N = text.length();

		// The extra slot at index N stays 0 and is not sorted; callers pass pointer.length - 1.
		pointer = new int[N + 1];

		i = 0;
		
		while (i < N) {
			pointer[i] = i;
			i++;
		}
		
		// Sorts only the first N entries, starting from depth 0.
		sort(0, N, 0);

	}
	
	/**
	 * Parses a protein database file in fasta format. As part of the
	 * preprocessing all line breaks get removed and every protein sequence is
	 * terminated by a '#'. Additionally, the accession number of every protein
	 * and the end position of its sequence are saved into the protein list.
	 *
	 * @param fasta
	 *            The path of the fasta file to be parsed.
	 * @return The concatenated protein sequences as discussed above.
	 * @throws IOException
	 *             If the file cannot be read.
	 */

	private String preprocessData(String fasta) throws IOException {
		int j = 0;
		StringBuilder sb = null;
		String accessionNumber = null;
		ProteinInfo protein = null;

		sb = new StringBuilder();
		String line;

		BufferedReader f = new BufferedReader(new FileReader(fasta));
		while ((line = f.readLine()) != null) {
			if (!line.startsWith(">")) {
				sb.append(line);
			} else {
				// On each header line the previous protein is closed; the check skips the first
				// header, when there is no sequence yet.
				if (sb.length() > 0) {
					sb.append('#');
					if(j <= list.size()){
						// The stored value is the running end offset just after '#', not the
						// sequence's own length.
						list.add(new ProteinInfo(accessionNumber, sb.length()));
						j++;
					}
				}
			}
			if (line.startsWith(">")) {
				// The accession is cut out by the header's shape; short headers can throw
				// StringIndexOutOfBoundsException at charAt(4).
				if (line.charAt(4) == ':') {
					accessionNumber = line.substring(5, 18);
				} else if (line.charAt(3) == '|') {
					accessionNumber = line.substring(1, line.indexOf('|', 4));
				} else if (line.indexOf('|') > 1) {
					accessionNumber = line.substring(1, line.indexOf('|'));
				} else {
					accessionNumber = line.substring(1, Math.min(20, line.length()));
				}
			}

		}
		
		// Closes the last protein, which has no following header.
		if (sb.length() > 0) {
			sb.append('#');
			list.add(new ProteinInfo(accessionNumber, sb.length()));

		} 
		f.close();
		
		return sb.toString();

	}

	public void saveSuffixArray (SuffixArray suffix, File file) throws FileNotFoundException, IOException{
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		
		fos = new FileOutputStream(file);
		bos = new BufferedOutputStream(fos);
		oos = new ObjectOutputStream(bos);
		
		oos.writeObject(suffix);		
		oos.close();
		bos.close();
		fos.close();
		
		
	}
	
	/**
	 * Swaps two entries in the suffix array.
	 * 
	 * @param i
	 *            The first index.
	 * @param j
	 *            The second index.
	 */
	private void swap(int i, int j) {
		int temp = pointer[i];
		pointer[i] = pointer[j];
		pointer[j] = temp;
	}

	/**
	 * Determines the character which appears 'depth' characters away from the
	 * character the input pointer points to.
	 * 
	 * @param i
	 *            Pointer from the suffix array.
	 * @param depth
	 *            The character offset.
	 * @return The offset character.
	 */
	private char ptr2char(int i, int depth) {
		if ((pointer[i] + depth) < text.length()) {
			return text.charAt(pointer[i] + depth);
		}

		// Past the end of text this acts as 0, sorting shorter suffixes first.
		return (char) 0;
	}

	/**
	 * Swaps a vector of size n of entries in the suffix array.
	 * 
	 * @param i
	 *            The first index.
	 * @param j
	 *            The second index.
	 * @param n
	 *            The length of the vector.
	 */
	private void vecswap(int i, int j, int n) {
		while (n-- > 0) {
			swap(i, j);
			i++;
			j++;
		}
	}

	/**
	 * Computes the median position of 3 pivot characters.
	 * 
	 * @param a
	 *            The first pivot character index.
	 * @param b
	 *            The second pivot character index.
	 * @param c
	 *            The third pivot character index.
	 * @param depth
	 *            The character offset.
	 * @return The median position of the 3 pivot character positions.
	 */
	private int med3func(int a, int b, int c, int depth) {
		int va, vb, vc;

		if ((va = ptr2char(a, depth)) == (vb = ptr2char(b, depth)))
			return a;

		if ((vc = ptr2char(c, depth)) == va || vc == vb)
			return c;

		return va < vb ? (vb < vc ? b : (va < vc ? c : a)) : (vb > vc ? b : (va < vc ? a : c));
	}

	/**
	 * Sorts a interval in the suffix array which shares the same first 'depth'
	 * characters.
	 * 
	 * @param start
	 *            Interval start index.
	 * @param intlength
	 *            The length of the interval.
	 * @param depth
	 *            The number of equal beginning characters.
	 */
	private void sort(int start, int intlength, int depth) {
		// Three-way radix quicksort: entries equal to the pivot character at depth are gathered
		// and then sorted at depth + 1.
		int r, pa, pb, pc, pd, pl, pm, pn;

		if (intlength <= 1) {
			return;
		}

		pm = start + intlength / 2;

		// Pivot choice: the middle entry for small intervals, median of three above 10, a
		// pseudo-median of nine above 40.
		if (intlength > 10) {
			pl = start;
			pn = start + intlength - 1;

			if (intlength > 40) {
				int d = intlength / 8;
				pl = med3func(pl, pl + d, pl + 2 * d, depth);
				pm = med3func(pm - d, pm, pm + d, depth);
				pn = med3func(pn - 2 * d, pn - d, pn, depth);
			}

			pm = med3func(pl, pm, pn, depth);
		}
		
		swap(start, pm);
		partval = ptr2char(start, depth);

		pa = pb = start + 1;
		pc = pd = start + intlength - 1;

		while (true) {
			// Equal entries are parked at both ends (pa and pd) and swapped back to the middle
			// after partitioning.
			while (pb <= pc && (r = ptr2char(pb, depth) - partval) <= 0) {
				if (r == 0) {
					swap(pa, pb);
					pa++;
				}
				pb++;
			}

			while (pb <= pc && (r = ptr2char(pc, depth) - partval) >= 0) {
				if (r == 0) {
					swap(pc, pd);
					pd--;
				}

				pc--;
			}

			if (pb > pc) {
				break;
			}

			swap(pb, pc);

			pb++;
			pc--;
		}

		pn = start + intlength;
		r = Math.min(pa - start, pb - pa);
		vecswap(start, pb - r, r);
		r = Math.min(pn - pd - 1, pd - pc);
		vecswap(pb, pn - r, r);

		if ((r = pb - pa) > 1) {
			sort(start, r, depth);
		}

		// The comparison depth is capped at 500 characters; suffixes equal up to that point keep
		// an arbitrary order.
		if (depth + 1 < 500) {
			if ((r = start + intlength - pd - 1 + pa - start) > 1) {
				sort(start + pb - pa, r, depth + 1);
			}
		}

		if ((r = pd - pc) > 1) {
			sort(start + intlength - (pd - pc), r, depth);
		}
	}

	private boolean equal(int v, int w) {
		return v == w;
	}

	/**
	 * Lexicographic suffix comparison where a suffix that is a proper prefix counts as smaller.
	 */
	private boolean less(int v, int w) {

		if (v == w) {
			return false;
		}
		int i = 0;

		while (w + i < N) {
			if (v + i >= N)
				return true;
			if (text.charAt(v + i) < text.charAt(w + i)) {
				return true;
			} else if (text.charAt(v + i) > text.charAt(w + i)) {

				return false;
			} else {
				i++;
			}
		}
		return false;
	}

	private void swap(int a[], int i, int j) {
		int t = a[i];
		a[i] = a[j];
		a[j] = t;
	}

	private void insertion(int a[], int l, int r) {
		int i;

		for (i = r; i > l; i--) {
			compExch(a, i - 1, i);
		}

		for (i = l + 2; i <= r; i++) {
			int j = i;
			int v = a[i];
			while (less(v, a[j - 1])) {
				a[j] = a[j - 1];
				j--;
			}
			a[j] = v;
		}
	}

	private void compExch(int a[], int i, int j) {
		if (less(a[j], a[i])) {
			swap(a, i, j);
		}
	}

	public String[] spliten() {
		String date = text;
		// split takes a regex, and "$" matches only the end of input, so this returns the whole
		// text as one element.
		String[] protein = date.split("$");
		return protein;
	}
}
