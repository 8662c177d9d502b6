/*
 * Keeps a process-wide table of amino acids, parsed from a labelled text format, and exposes it
 * both as a Swing table model and through static helpers. Each entry lives in two static
 * structures: a 26-slot array indexed by one-letter name minus 'A' for lookups, and a list in load
 * order that backs the table rows. setAminoAcids has to run before lookups, because get, the mass
 * sum and the counters read the array and find null in unloaded slots. The per-letter counters on
 * each AminoAcid are reset, printed and summarised here, with the summary order taken from
 * Properties.
 */
package de.obrebex.PeakQuant.data;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.table.AbstractTableModel;

public class AminoAcidTableModel extends AbstractTableModel {

    /**
     * Slot is the one-letter name minus 65, so 'A' is 0 and 'Z' is 25, and letters never loaded
     * stay null. The array is static, so every model instance shares it.
     */
    static private AminoAcid[] aminoAcidsArray = new AminoAcid[26];
    /**
     * Holds the same AminoAcid objects as the array, in load order; table rows come from here, so
     * a reloaded letter moves to the end.
     */
    static private ArrayList<AminoAcid> aminoAcidsList = new ArrayList<AminoAcid>(21);
    
    private String[] columnNames = {"Name1", "Name3", "Name", "Mono", "Average", "Hydropathy", "chemical formula"};

    /**
     * Columns follow columnNames, and an index past 6 falls through the switch and yields 0.
     * Column 6 gives the HTML form of the composition.
     */
    public Object getValueAt(int row, int col) {
        AminoAcid aa = aminoAcidsList.get(row);
        if (aa != null) {
            switch (col) {
                case 0:
                    return aa.getName1();
                case 1:
                    return aa.getName3();
                case 2:
                    return aa.getName();
                case 3:
                    return aa.getMono();
                case 4:
                    return aa.getAvg();
                case 5:
                    return aa.getHydropathy();
                case 6:
                    return aa.getCompositionStringHTML();
            }
            return 0;
        } else {
            return aa;
        }
    }

    /**
     * Reads row 0, so this reports Object while no amino acids are loaded.
     */
    public Class getColumnClass(int c) {
        // For example, column 0 reports Character and column 3 reports Double, from the boxed
        // primitives that getValueAt returns.
        return getRowCount() == 0 ? Object.class : getValueAt(0, c).getClass();
    }

    public String getColumnName(int col) {
        return columnNames[col].toString();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return aminoAcidsList.size();
    }
    
    static public int getAminoAcidsNumber(){
        return aminoAcidsList.size();
    }

    /**
     * c must be 'A'..'Z'; any other char indexes outside the 26 slots and throws
     * ArrayIndexOutOfBoundsException, and an unloaded letter gives null. For example, 'C' is 67,
     * which gives slot 2.
     */
    static public AminoAcid get(char c){
        return aminoAcidsArray[c-65];
    }
    
    /**
     * Walks the array, so the output is alphabetical by one-letter name, not in load order. Each
     * line starts with the same label that setAminoAcids(String) strips by fixed length, and lines
     * end in "\n\r", which that parser's tokenizer splits on; numbers are formatted through nf.
     */
    public String getAminoAcids(NumberFormat nf) {
        
        StringBuilder aminos = new StringBuilder();
        
        for(int i = 0, length = aminoAcidsArray.length; i < length; i++) {
            AminoAcid aa = aminoAcidsArray[i];
            if (aa != null) {
                aminos.append("aminoAcid: ").append(aa.getName());
                aminos.append("\n\r").append("name1: ").append(aa.getName1());
                aminos.append("\n\r").append("name3: ").append(aa.getName3());
                aminos.append("\n\r").append("mono: ").append(nf.format(aa.getMono()));
                aminos.append("\n\r").append("avg: ").append(nf.format(aa.getAvg()));
                aminos.append("\n\r").append("hp: ").append(nf.format(aa.getHydropathy()));
                aminos.append("\n\r");
                aminos.append("comp: ").append(aa.getCompositionPlainString());
                aminos.append("\n\r");
            }
        }
        return aminos.toString();
    }

    /**
     * Only loaded slots are touched, and the amino acid definitions themselves stay.
     */
    static public void clearAminoAcidsCounter() {

        for(int i = 0, length = aminoAcidsArray.length; i < length; i++) {
            AminoAcid aa = aminoAcidsArray[i];
            if (aa != null) {
                aa.resetCount();
            }
        }
    }

        /**
         * Prints one line per loaded letter to standard output, in alphabetical order, with zero
         * counts included.
         */
        static public void writeAminoAcidCounts(){
        for(int i = 0, length = aminoAcidsArray.length; i < length; i++) {
            AminoAcid aa = aminoAcidsArray[i];
            if (aa != null) {
                System.out.println(aa.getName1() + " count: " + aa.getCount());
            }
        }
    }
    
    /**
     * Builds a summary such as "all AAs: 3, A: 2, Y: 1" for counts A=2 and Y=1 in alphabetical
     * ascending order. Letters with count 0 are left out, letters missing from the array are
     * skipped, and an empty string comes back when every count is 0.
     */
    static public String getAminoAcidsCounter() {
        
        StringBuilder result = new StringBuilder();
        String aaS;
        // Both orders list the same 21 letters, U included; B, J, O, X and Z have no place in
        // either, so no count for them ever shows.
        if (Properties.isSortBySize())
            aaS = getAllOneLetterNamesBySize();
        else
            aaS = "ACDEFGHIKLMNPQRSTUVWY";
                    
        long count;
        long overallCounter = 0;
        AminoAcid amino;
        char aaChar;
        int length = aaS.length();

        // Descending walks the chosen string from its last letter back to its first.
        if (Properties.isSortAscending()) {
                for (int i = 0; i < length; i++) { 
                    aaChar = aaS.charAt(i);
                    amino = aminoAcidsArray[aaChar - 65];
                    if (amino != null) {
                        count = amino.getCount();
                        overallCounter+=count;
                        if (count > 0)
                            result.append(aaChar + ": " + count); 
                        // A separator follows each nonzero entry unless that entry sits at the
                        // last position of the walk.
                        if (i != length - 1 && count > 0)
                            result.append(", ");
                    }
                }
        } else {
                for (int i = length - 1; i >= 0; i--) { 
                    aaChar = aaS.charAt(i);
                    amino = aminoAcidsArray[aaChar - 65];
                    if (amino != null) {
                        count = amino.getCount();
                        overallCounter+=count;
                        if (count > 0)
                            result.append(aaChar + ": " + count); 
                        if (i != 0 && count > 0)
                            result.append(", ");
                    }
                }
        }
                    
        // The total covers every walked letter, so it equals the sum of the printed counts, and it
        // is prefixed only when nonzero.
        if(overallCounter > 0){
            result.insert(0, "all AAs: " + overallCounter + ", ");
        }
        
        return result.toString();
    }
    
    /**
     * i is a row index into the load-ordered list, not a letter slot.
     */
    static public AminoAcid getAminoAcid(int i){
        return aminoAcidsList.get(i);
    }
    
    /**
     * Concatenates one-letter names in list order; after only the default load this is
     * "ARNDCEQGHILKMFPSTWYVU".
     */
    static public String getAllOneLetterNames(){
        
        int size = aminoAcidsList.size(); 
       
        StringBuilder result = new StringBuilder(size);
        
        for(int i = 0; i < size; i++){
            result.append(aminoAcidsList.get(i).getName1());
        }
        return result.toString();
    }
    
    static public String getAllOneLetterNamesBySize(){
        // A constant that does not read the loaded entries, so it stays the same after any reload.
        return "GASPVTCLINDQKEMHFURYW";
    }
    
    /**
     * Parses records of seven lines: one starting "aminoAcid: ", followed by the name1, name3,
     * mono, avg, hp and comp lines. Only the first label is checked; the other six lines are taken
     * by position and their labels are cut off by fixed lengths (7, 7, 6, 5, 4, 6), so they must
     * appear in that order with exactly those labels.
     */
    static public void setAminoAcids(String str) {
                
        // Both \n and \r are delimiters, so blank lines and either line ending disappear; a record
        // missing a line throws NoSuchElementException from nextToken.
        StringTokenizer st = new StringTokenizer(str, "\n\r"); 
        
        String name, name1, row, name3;
        
        char name1Char;
        
        double mono, avg;
        
        float hp;
        
        StringTokenizer compTokenizer;
        
        String compToken;
        
        int[] comp = new int[6];
        
        while (st.hasMoreTokens()) {
            row = st.nextToken();
            
            if (row.startsWith("aminoAcid: ")){
                name = row.substring(11);
                
                row = st.nextToken();
                name1 = row.substring(7);
                
                // An empty name1 falls back to 'X', and 'X' entries are parsed but never stored.
                // Lowercase letters are upper-cased, so "a" fills slot 0.
                name1Char = 'X';
                if(name1.length() > 0)
                    name1Char = name1.toUpperCase().charAt(0);
                
                row = st.nextToken();
                name3 = row.substring(7);
                
                row = st.nextToken();
                // An unparseable number throws NumberFormatException, and the records read before
                // it stay in place.
                mono = new Double(row.substring(6));
                
                row = st.nextToken();
                avg = new Double(row.substring(5));
                
                row = st.nextToken();
                hp = new Float(row.substring(4));
                
                row = st.nextToken();

                // Element letters come back as tokens of their own, so "C3H7N1O2e1" yields C, 3,
                // H, 7, N, 1, O, 2, e, 1 and fills comp as [3, 7, 1, 2, 0, 1] in C, H, N, O, S, e
                // order. Every letter needs an explicit count: in "CH4" the H is read as C's count
                // and fails to parse.
                compTokenizer = new StringTokenizer(row.substring(6), "CHNOSe", true);
                
                // A fresh array is made for each record, so an element absent from this record
                // stays 0 instead of carrying the previous record's count.
                comp = new int[6];
                
                while (compTokenizer.hasMoreTokens()) {
                    compToken = compTokenizer.nextToken();

                    if (compToken.startsWith("C")) {
                        comp[0] = new Integer(compTokenizer.nextToken());
                    } else if (compToken.startsWith("H")) {
                        comp[1] = new Integer(compTokenizer.nextToken());
                    } else if (compToken.startsWith("N")) {
                        comp[2] = new Integer(compTokenizer.nextToken());
                    } else if (compToken.startsWith("O")) {
                        comp[3] = new Integer(compTokenizer.nextToken());
                    } else if (compToken.startsWith("S")) {
                        comp[4] = new Integer(compTokenizer.nextToken());
                    } else if (compToken.startsWith("e")) {
                        comp[5] = new Integer(compTokenizer.nextToken());
                    } else {
                        // Text outside the element letters, such as a digit run that does not
                        // follow a letter, lands here; it is reported, and parsing goes on.
                        System.out.println("ERROR setAminoAcids(): unknown composition: " + compToken);
                    }
                }                 
                AminoAcid aa = new AminoAcid(name, name1Char, name3, mono, avg, hp, comp);
                // Loading again replaces the entry in the array, and in the list the old entry
                // is removed before the new one is appended, so the row count stays.
                if (name1Char != 'X') {
                    // On a first load the slot is null and this remove changes nothing, because
                    // the list only ever holds non-null entries.
                    aminoAcidsList.remove(aminoAcidsArray[name1Char - 65]);
                    aminoAcidsArray[name1Char - 65] = aa;
                    aminoAcidsList.add(aa);
                }
            }
        }
    }
    
    /**
     * Loads the built-in 21 entries, each element count written out (like N1) as the parser
     * requires. Calling it again replaces every entry with a fresh AminoAcid, which also drops
     * their counts to 0.
     */
    static public void setAminoAcids() {
        
        String str =  "aminoAcid: Alanine\nname1: A\nname3: Ala\nmono: 71.03711\navg: 71.0788\nhp: 1.8\ncomp: C3H5N1O1\n" +
                "aminoAcid: Arginine\nname1: R\nname3: Arg\nmono: 156.10111\navg: 156.1875\nhp: -4.5\ncomp: C6H12N4O1\n" + 
                "aminoAcid: Asparagine\nname1: N\nname3: Asn\nmono: 114.04293\navg: 114.1039\nhp: -3.5\ncomp: C4H6N2O2\n" +
                "aminoAcid: Aspartic Acid\nname1: D\nname3: Asp\nmono: 115.02694\navg: 115.0886\nhp: -3.5\ncomp: C4H5N1O3\n" +
                "aminoAcid: Cysteine\nname1: C\nname3: Cys\nmono: 103.00919\navg: 103.1388\nhp: 2.5\ncomp: C3H5N1O1S1\n" +
                "aminoAcid: Glutamic Acid\nname1: E\nname3: Glu\nmono: 129.04259\navg: 129.1155\nhp: -3.5\ncomp: C5H7N1O3\n" +
                "aminoAcid: Glutamine\nname1: Q\nname3: Gln\nmono: 128.05858\navg: 128.1307\nhp: -3.5\ncomp: C5H8N2O2\n" +
                "aminoAcid: Glycine\nname1: G\nname3: Gly\nmono: 57.02146\navg: 57.0519\nhp: -0.4\ncomp: C2H3N1O1\n" + 
                "aminoAcid: Histidine\nname1: H\nname3: His\nmono: 137.05891\navg: 137.1411\nhp: -3.2\ncomp: C6H7N3O1\n" + 
                "aminoAcid: Isoleucine\nname1: I\nname3: Ile\nmono: 113.08406\navg: 113.1594\nhp: 4.5\ncomp: C6H11N1O1\n" + 
                "aminoAcid: Leucine\nname1: L\nname3: Leu\nmono: 113.08406\navg: 113.1594\nhp: 3.8\ncomp: C6H11N1O1\n" + 
                "aminoAcid: Lysine\nname1: K\nname3: Lys\nmono: 128.09496\navg: 128.1741\nhp: -3.9\ncomp: C6H12N2O1\n" + 
                "aminoAcid: Methionine\nname1: M\nname3: Met\nmono: 131.04049\navg: 131.1926\nhp: 1.9\ncomp: C5H9N1O1S1\n" + 
                "aminoAcid: Phenylalanine\nname1: F\nname3: Phe\nmono: 147.06841\navg: 147.1766\nhp: 2.8\ncomp: C9H9N1O1\n" + 
                "aminoAcid: Proline\nname1: P\nname3: Pro\nmono: 97.05276\navg: 97.1167\nhp: -1.6\ncomp: C5H7N1O1\n" +
                "aminoAcid: Serine\nname1: S\nname3: Ser\nmono: 87.03203\navg: 87.0782\nhp: -0.8\ncomp: C3H5N1O2\n" + 
                "aminoAcid: Threonine\nname1: T\nname3: Thr\nmono: 101.04768\navg: 101.1051\nhp: -0.7\ncomp: C4H7N1O2\n" +  
                "aminoAcid: Tryptophan\nname1: W\nname3: Trp\nmono: 186.07931\navg: 186.2132\nhp: -0.9\ncomp: C11H10N2O1\n" + 
                "aminoAcid: Tyrosine\nname1: Y\nname3: Tyr\nmono: 163.06333\navg: 163.1760\nhp: -1.3\ncomp: C9H9N1O2\n" +
                "aminoAcid: Valine\nname1: V\nname3: Val\nmono: 99.06841\navg: 99.1326\nhp: 4.2\ncomp: C5H9N1O1\n" +
                "aminoAcid: Selenocysteine\nname1: U\nname3: SeC\nmono: 150.95364\navg: 150.03\nhp: 0.0\ncomp: C3H7N1O2e1";
    
        setAminoAcids(str);                                 
    }
    
    /**
     * Sums the per-residue avg or mono value with nothing added: for example, "GA" by mono is
     * 57.02146 + 71.03711 = 128.05857, and an empty string gives 0.0. Each character must be an
     * uppercase letter with a loaded entry, or the lookup throws an exception.
     */
    static public double calculateSequenceMass(String sequence, boolean isAvg) {
        double mass = 0.0;
        for(int i = 0, length = sequence.length(); i < length; i++) {    
            if (isAvg)
                mass += aminoAcidsArray[sequence.charAt(i) - 65].getAvg();
            else
                mass += aminoAcidsArray[sequence.charAt(i) - 65].getMono();
        }    
        return mass;
    }    
}
