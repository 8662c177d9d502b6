/*
 * main reads a serialized SuffixArray from args[0], runs Search.peptideSearch for the peptide in
 * args[1], prints the search time and walks Search.hash to fill the static tableList with one
 * ProteinInfo4 per protein hit. showResults takes such a list and shows it in a five-column Swing
 * table, one row per entry. The two are joined only by the list a caller passes to showResults.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Testet die Suche
 * <br><br>MpiSearch
 * 
 */
public class Test_search implements Serializable {

    /**
     * Static, so entries from earlier runs of main in the same JVM stay in it.
     */
    public static ArrayList<ProteinInfo4> tableList = new ArrayList<ProteinInfo4>();

    public static final double SCORE = 0.7;

    public static void main(String[] args) {

        int i = 0;

        SuffixArray suffix = null;
        ArrayList<SuchInfo> bewertungList = new ArrayList<SuchInfo>();
        int proteinlaenge = 0;
        int anzahlTreffer = 0;
        SearchResultsTableModel outputList = null;
        TreeSet set = null;

        try {
            // On a read or class failure only the exception text is printed and suffix stays null
            // when Search is built.
            FileInputStream fs = new FileInputStream(new File(args[0]));
            ObjectInputStream is = new ObjectInputStream(fs);
            suffix = (SuffixArray) is.readObject();
            is.close();
        } catch (ClassNotFoundException e) {
            System.err.println(e.toString());
        } catch (IOException e) {
            System.err.println(e.toString());
        }
        Search search = new Search(suffix);

        long time = System.currentTimeMillis();
        outputList = search.peptideSearch(args[1]);
        time = System.currentTimeMillis() - time;

        System.out.println("Search time " + time + " mill.\n");
        System.out.println("");

        int j = 0;
        int position = 0;
        int suffixBisDollarlaenge = 0;

        String proteinSequenz = null;
        // Each key of search.hash, filled by peptideSearch, is a protein entry; its value supplies
        // the length and the hit counter copied into SuchInfo and ProteinInfo4.
        Enumeration e = search.hash.keys();

        while (e.hasMoreElements()) {

            proteinSequenz = (String) e.nextElement();
            proteinlaenge = search.hash.get(proteinSequenz).getProteinLength();
            anzahlTreffer = search.hash.get(proteinSequenz).getZaehler();
            bewertungList.add(new SuchInfo(proteinlaenge, anzahlTreffer,
                    proteinSequenz));

            tableList.add(new ProteinInfo4(proteinSequenz, proteinlaenge,
                    anzahlTreffer));
        }

    }

    /**
     * The parameter shadows the static tableList, so the table shows exactly the list passed in,
     * not necessarily the one main filled.
     */
    public void showResults(ArrayList<ProteinInfo4> tableList) {

        JFrame f = new JFrame("Suchergebnisse");
        // Closing this window ends the whole JVM.
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        Container content = f.getContentPane();

        Vector vecCols = new Vector();
        Vector vecRows = new Vector();
        Vector vecOneRow = null;

        // the order of the columns

        vecCols.add("Peptidsequenz");
        vecCols.add("Score");
        vecCols.add("Header-Zeile");
        vecCols.add("Protein-laenge");
        vecCols.add("Treffer-Anzahl");

        // Each row fills all five columns declared above; Score and Header-Zeile stay empty.
        for (int b = 0; b < tableList.size(); b++) {
            vecOneRow = new Vector();
            String gi1 = tableList.get(b).getProteinAccession();
            int laenge1 = tableList.get(b).proteinLaenge;
            int treffer1 = tableList.get(b).getCounter();

            vecOneRow.add(gi1);
            vecOneRow.add(null);
            vecOneRow.add(null);
            vecOneRow.add(new Integer(laenge1));
            vecOneRow.add(new Integer(treffer1));
            vecRows.add(vecOneRow);

        }

        // The JTable is built straight from the row and column Vectors, so the row order matches
        // the list order.
        JTable table = new JTable(vecRows, vecCols);

        JScrollPane scrollPane = new JScrollPane(table);

        content.add(scrollPane, BorderLayout.CENTER);

        f.setLocation(100, 100);
        f.setSize(300, 200);
        f.setVisible(true);
    }

}
