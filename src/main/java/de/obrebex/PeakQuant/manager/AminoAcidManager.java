package de.obrebex.PeakQuant.manager;

import de.obrebex.PeakQuant.data.AminoAcid;
import de.obrebex.PeakQuant.data.AminoAcidTableModel;
import de.obrebex.PeakQuant.data.Masses;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.gui.CounterFrame;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.NumberFormat;

/**
 *
 * Manager for amino acids.
 * 
 */
public class AminoAcidManager{
    /**
     * One table is shared by all callers, and counts build up across calls until
     * clearAminoAcidsCounter runs.
     */
    private static AminoAcidTableModel aminoAcidsTable = new AminoAcidTableModel();
    
    public static void setAminoAcids(String aminoAcids) {
        aminoAcidsTable.setAminoAcids(aminoAcids);
    }

    public static AminoAcidTableModel getAminoAcidsTable() {
        return aminoAcidsTable;
    }

    public static String getAminoAcids(NumberFormat nf) {
        return aminoAcidsTable.getAminoAcids(nf);
    }
    
    public static long getAminoAcidCount(char aa) {
        return aminoAcidsTable.get(aa).getCount();
    }
    
    public static String getAllOneLetterNames(){
        return aminoAcidsTable.getAllOneLetterNames();
    }

    public static String getAllOneLetterNamesBySize(){
        return aminoAcidsTable.getAllOneLetterNamesBySize();
    }

    public static void clearAminoAcidsCounter(){
        aminoAcidsTable.clearAminoAcidsCounter();
    }

    public static void addAminoAcidCounts(String sequence){
        int length = sequence.length();
        for (int i = 0; i < length; i++) {
            AminoAcid aa = aminoAcidsTable.get(sequence.charAt(i));
            // Characters for which the table gives null are skipped instead of counted.
            if(aa != null){
                aa.incCount();
            }
        }
    }

  /**
   * method to count aminoacids using a BufferedReader.
   * count is realised by calling addAminoAcidCounts(String) for each line of file
   * lines that start with ">" are skipped (FASTA header lines), their number
   * is passed to the CounterFrame.
   * @param in BufferedReader with the file contents
   * @param counter CounterFrame for monitoring the running process
   * @throws IOException if file is not readable
   */
    public static void addAminoAcidCounts(BufferedReader in, CounterFrame counter) throws IOException {
        long proteinCount = 0;
        String token = null;
        long count;
        counter.setFirstValue(proteinCount);
        while ((token = in.readLine()) != null) {
            // Lines starting with ">" are FASTA headers. Every other line, including an empty one,
            // is counted as sequence.
            if (!token.startsWith(">")) {
                addAminoAcidCounts(token);
            } else {
                // The counter is sent the value before the increment, so it lags by one: after the
                // third header it shows 2.
                count = proteinCount;
                proteinCount = count + 1;
                counter.setFirstValue(count);
            }
        }
        // Counts are written once, after the whole stream has been read.
        writeAminoAcidCounts();
    }

  /**
   * method to count aminoacids using a BufferedReader.
   * count is realised by calling addAminoAcidCounts(String) for each line of file
   * lines that start with ">" are skipped (FASTA header lines)
   * @param in BufferedReader with the file contents
   * @throws IOException if file is not readable
   */
    public static void addAminoAcidCounts(BufferedReader in) throws IOException {
        long proteinCount = 0;
        String token = null;
        while ((token = in.readLine()) != null) {
            if (!token.startsWith(">")) {
                addAminoAcidCounts(token);
            } else {
                proteinCount++;
            }
        }
        writeAminoAcidCounts();
    }
    
    /**
     * writes the amino acid counts of the table.
     */
    private static void writeAminoAcidCounts() {
        aminoAcidsTable.writeAminoAcidCounts();
    }

    
    public static int getAminoAcidsNumber(){
         return aminoAcidsTable.getAminoAcidsNumber();
    }
    
    public static AminoAcid getAminoAcid(int i){
         return aminoAcidsTable.getAminoAcid(i);
    }
    
    public static AminoAcid getAminoAcid(char aa){
         return aminoAcidsTable.get(aa);
    }

    /**
     * calculates the mass of an amino acid sequence.
     */
    public static double calculateSequenceMass(String sequence, boolean isAvg){
        return aminoAcidsTable.calculateSequenceMass(sequence, isAvg);
    }

    /**
     * calculates the peptide mass as sequence mass plus peptide mass adjustment.
     */
    public static double calculatePeptideMass(String sequence, boolean isAvg, int mhValue){
        // The result is the residue mass sum plus the fixed adjustment. For example, monoisotopic
        // with mhValue 0 adds 18.0105646863 + 1.00727646681 = 19.01784115311.
        return getPeptideMassAdjustment(isAvg, mhValue)+aminoAcidsTable.calculateSequenceMass(sequence, isAvg);
    }
    
    public static double getPeptideMassAdjustment(){
        return getPeptideMassAdjustment(Properties.isAverage(), Properties.getMHValue());
    }
    
    /**
     * mhValue 0 adds the second constant, 1 adds nothing, and 2 subtracts it. Any other value
     * leaves only the base constant; for average mass with mhValue 2 that gives 18.01528 - 1.00739
     * = 17.00789.
     */
    public static double getPeptideMassAdjustment(boolean isAverage, int mhValue){
        double adjustment = 0.0d;
        if(isAverage){
            adjustment = 18.01528d;
            switch (mhValue){
                case 0: adjustment += 1.00739d;break; //m/z value
                case 1: break; //M value
                case 2: adjustment -= 1.00739d;break; //(M-H)- value
            }
        } else {
            adjustment = 18.0105646863d;
            switch (mhValue){
                case 0: adjustment += Masses.protonMono1mass;break; //m/z value
                case 1: break; //M value
                case 2: adjustment -= Masses.protonMono1mass;break; //(M-H)- value
            }            
        }
        return adjustment;
    }
}
