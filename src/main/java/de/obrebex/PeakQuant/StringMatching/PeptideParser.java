/*
 * Turns the text of a Sequest result file into IdentifiedPeptide objects and can join their
 * sequences back into text. parseSequestPeptides reads the file line by line. A rank-1 result line
 * switches counting on, and a rank-1 gi| reference line switches it off. While counting, each
 * remaining result line yields a score and a mass, and the peptide is kept if its score reaches
 * minXCorr.
 */
package de.obrebex.PeakQuant.StringMatching;

import de.obrebex.PeakQuant.data.IdentifiedPeptide;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Class for parsing peptides from "outfiles" of Sequest searches
 * 
 */
public class PeptideParser {

	/**
	 * Parses Sequest-outputs (so called "outfiles") identified peptides
	 * 
	 * @param outfile content of the sequest output
	 * 
	 * @param maxRank
	 *            Only peptides with ranks smaller or equal to this value are
	 *            parsed.
	 * 
	 */
	
	    public static ArrayList<IdentifiedPeptide> parseSequestPeptides(
		    String outfile, int maxRank, double minDeltaCn, double minXCorr) throws IOException {

		ArrayList<IdentifiedPeptide> parsedPeptides = new ArrayList<IdentifiedPeptide>();
		BufferedReader inputStream = new BufferedReader(new StringReader(outfile));

		String inLine = null;
		int counter = 0;
		boolean counting = false;
		Pattern hunter = Pattern.compile("\\s+"); //Hunt for whitespaces

		while ( (inLine = inputStream.readLine() ) != null){
		    // A line starting with "  1." that is not a reference line resets counter to 1 only
		    // while counting is off, so a second such line within a block does not restart the
		    // count.
		    if(inLine.startsWith("  1.")){
			// A "  1." line starts counting unless a protein reference follows the number.
			if(!inLine.startsWith("  1.  gi|") && !inLine.startsWith("  1.  sh|") && !inLine.startsWith("  1.  IPI:") && !inLine.startsWith("  1.  SHD:"))
			    if(!counting){
				counter = 1;
				counting = true;
			    }
		    }
		    if(inLine.startsWith("  1.  gi|")){
			if(counting)
			    counting = false;
		    }
		    if(counter >= 1 && counter <= maxRank)
			if(counting && !inLine.contentEquals("") && !inLine.startsWith("      gi|") && !inLine.startsWith("      sh|") && !inLine.startsWith("      IPI:") && !inLine.startsWith("      SHD:")){
			    String[] parts = new String[10];
			    parts = hunter.split(inLine);
			    Double score = 0.0;
			    Double mass = 0.0;
			    
			    // Because lines begin with spaces, splitting on whitespace produces an empty first
			    // element, which shifts every column index by one. Any column count other than 11,
			    // 12 or 13 leaves score and mass at 0.0, and a non-numeric field in a chosen
			    // column throws NumberFormatException.
			    if(parts.length == 12 && !parts[parts.length - 2].contains("+"))
			    {
				score = new Double(parts[7]);
				mass = new Double(parts[5]);
			    }
			    if(parts.length == 12 && parts[parts.length - 2].contains("+"))
			    {
				score = new Double(parts[6]);
				mass = new Double(parts[4]);
			    }
			    if(parts.length == 11)
			    {
				score = new Double(parts[6]);
				mass = new Double(parts[4]);
			    }
			    if(parts.length == 13)
			    {
				score = new Double(parts[7]);
				mass = new Double(parts[5]);
			    }
			    if(score >= minXCorr)
			    {
				// The peptide is taken from the last column, with every dot and asterisk removed
				// and all other characters kept.
				String temp = parts[parts.length - 1].toString();
				temp = temp.replaceAll("\\.", "");
				temp = temp.replaceAll("\\*", "");
			   
				parsedPeptides.add(new IdentifiedPeptide(mass,temp,score));
			    }
			    
				   // counter rises for every processed line, whether or not the peptide was kept,
				   // so maxRank caps the number of lines read after the rank-1 line.
				   counter = counter + 1;	    	    
			}			
		    }
		return parsedPeptides;
	}
	    
	    
	    public static String getPeptideSequences(ArrayList<IdentifiedPeptide> peptidesList) {
		StringBuilder result = new StringBuilder();
		int size = peptidesList.size();
		for (int i = 0; i < size; i++) {
		    IdentifiedPeptide peptide = peptidesList.get(i);
		    result.append(peptide.getSequence());
		    // Each sequence is followed by "\n\r", so the result also ends with that pair.
		    result.append("\n\r");
		}
		return result.toString();
	    }
}
