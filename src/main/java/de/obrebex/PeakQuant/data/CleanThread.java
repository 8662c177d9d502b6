package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.gui.CounterFrame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Reads FASTA text from in and writes each record's cleaned sequence to out as one line, then
 * closes out.
 */
public class CleanThread extends Thread{
	
	private PrintWriter out = null;
	private BufferedReader in = null;
	private CounterFrame counterFrame = null;
	/**
	 * Letter set of this instance only, set by the constructor.
	 */
	private String aminoacids = "";
	
	public CleanThread(PrintWriter op, BufferedReader ip) {
		out = op;
		in = ip;
		// allow all aminoacids
		aminoacids = AminoAcidTableModel.getAllOneLetterNames();
	}

	/**
	 * does the same as constructor above
	 * and additionally stores the given counterFrame
	 */
	public CleanThread(PrintWriter op, BufferedReader ip, CounterFrame cf) {
		out = op;
		in = ip;
		counterFrame = cf;
		// allow all aminoacids
		aminoacids = AminoAcidTableModel.getAllOneLetterNames();
	}

	public CleanThread(PrintWriter op, BufferedReader ip, String aa) {
		out = op;
		in = ip;
		aminoacids = aa;
	}

	public void run( ) {
		// With either stream missing nothing is read and out is not closed.
		if ((out==null) || (in==null)) return;
		String row = null;
		long count = 0;
		try {
			StringBuilder protein = new StringBuilder();
			while ((row=in.readLine()) != null) {
				// Header lines are never written; they only end the previous record, and a record
				// with no kept letters produces no line.
				if (row.startsWith(">")) {
					if (protein.length() > 0) {
						// print out the construct
						out.println(protein.toString());
						out.flush();
						count++;
						protein = new StringBuilder();
					}
				} else {
					// Sequence lines before the first header are appended too, so they become part
					// of the first record.
					protein.append(clean(row,aminoacids));
				}
			}
			// The last record has no following header to trigger its output.
			if (protein.length() > 0) {
				out.println(protein.toString());
			}
			out.flush();
			// Reached only without an IOException; on an exception out stays open.
			out.close();
		} catch (IOException ioe) { 
			System.err.println("CleanThread run: "+ioe); 
		}
	}

	/**
	 * same as above, but used for smaller sets of sequences
	 * prevents overhead of thread/IO processing
	 * @param sequence FASTA formatted multi sequence string
	 * @return a list with sequences
	 */
	public static ArrayList<String> runFast(String sequence) {		
		// Same record rules as run, but always uses the full letter set rather than an instance's
		// field.
		StringBuilder protein = new StringBuilder();
		ArrayList<String> list = new ArrayList<String>();
		// Splitting on both \n and \r handles CRLF and skips empty lines.
		StringTokenizer st = new StringTokenizer(sequence,"\n\r");
		// allow all aminoacids
		String aminoacids = AminoAcidTableModel.getAllOneLetterNames();		
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.startsWith(">")) {
				if (protein.length()>0) {
					list.add(protein.toString());
					protein.delete(0,protein.length());
				}
			} else {
				protein.append(clean(token,aminoacids));
			}
		}
		if (protein.length() > 0) {
			list.add(protein.toString());
		}
		return list;
	}
	
	/**
	 * clean a multi line sequences String into a list of Strings in which every
	 * String contains one cleaned, non-empty line
	 * @param input multi line sequence string
	 * @return a list with sequences
	 */
	public static ArrayList<String> cleanSequences(String input) {
		StringTokenizer st = new StringTokenizer(input,"\n\r");
		// allow all aminoacids
		String aminoacids = AminoAcidTableModel.getAllOneLetterNames();
		ArrayList<String> list = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			String sequence = clean(st.nextToken(),aminoacids);
			// only add lines which still contain valid aa letters after cleaning
			if (sequence.length()>0) {
				list.add(sequence);
			}
		}
		return list;
	}
	
	/**
	 * Upper-cases each character and keeps only those found in aminoacids, so "ac-d" with A, C and
	 * D allowed becomes "ACD".
	 */
	private static String clean(String row, String aminoacids) {
		int rowLength = row.length();
		StringBuilder cleaned = new StringBuilder(rowLength);
		for (int i=0;i<rowLength;i++) {
			char c = Character.toUpperCase(row.charAt(i));
			// append only valid aminoacid letters in aminoacids string
			if (aminoacids.indexOf(c) >= 0) {
				cleaned.append(c);
			}
		}
		return cleaned.toString().trim();
	}

}
