/*
 * Loads a serialized SuffixArray from the file named by args[0], searches it for the peptide in
 * args[1] with Search.peptideSearch, and prints the search time. It then walks Search.hash to
 * build one SuchInfo and one ProteinInfo4 per protein hit. From those it prints the total, minimum
 * and maximum hit counts and the shortest protein length. It shows the hits in a Swing table and
 * finally prints the average longest common prefix of neighbouring suffixes in the loaded array.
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
  public class Test_Search_New implements Serializable{

    /**
     * Filled with one ProteinInfo4 per protein key during the hash walk in main and read back when
     * the table rows are built; being static, it keeps entries from earlier calls of main in the
     * same JVM.
     */
    public static ArrayList tableList=new ArrayList();
    public static final double SCORE=0.7;

  public static void main(String[] args){

       int i=0;

       SuffixArray suffix=null;
       ArrayList bewertungList=new ArrayList();
       int proteinlaenge=0;
       int anzahlTreffer=0;
       SearchResultsTableModel outputList=null;
       TreeSet set=null;

         try{
              // args[0] must name a file holding a serialized SuffixArray; on a read or class
              // failure only the exception text is printed and suffix stays null.
              FileInputStream fs=new FileInputStream(new File(args[0]));
              ObjectInputStream is=new ObjectInputStream(fs);
              suffix=(SuffixArray) is.readObject();
              is.close();
            } catch(ClassNotFoundException e){
                System.err.println(e.toString());
              } catch (IOException e){
                    System.err.println(e.toString());
                  }
        Search search=new Search(suffix);

        // The timer brackets only peptideSearch, so loading the file and building Search are not
        // counted.
        long time=System.currentTimeMillis();
        outputList=search.peptideSearch(args[1]);
        time=System.currentTimeMillis()-time;

        System.out.println("Search time "+time+" mill.\n");
        System.out.println("");

        int j=0;
        int position=0;
        int suffixBisDollarlaenge=0;


      System.out.println("");
        System.out.println("########## die Bewertung ###################\n");

        String proteinSequenz=null;
        // peptideSearch has filled search.hash, whose keys are the protein entries hit by the
        // peptide; each value supplies the protein length and the hit counter.
        Enumeration e=search.hash.keys();

            while(e.hasMoreElements()){

                  proteinSequenz=(String) e.nextElement();
                  proteinlaenge=search.hash.get(proteinSequenz).getProteinLength();
                  anzahlTreffer=search.hash.get(proteinSequenz).getZaehler();
                  bewertungList.add(new SuchInfo(proteinlaenge,anzahlTreffer,proteinSequenz));
                  System.out.println("Peptidsequenz "+args[1]+" wurde "+"in Protein " +proteinSequenz+" (Laenge: "+proteinlaenge+"): "+anzahlTreffer+" mal gefunden");

                  tableList.add(new ProteinInfo4(proteinSequenz,proteinlaenge,anzahlTreffer));
              }

        /**
         *Rechnuung Fuer Erhalt von Score-Werte
         *
         */

        ArrayList list=new ArrayList();
        // The arrays are one slot longer than the number of proteins; the extra last slot keeps
        // its default 0 and the min/max loop below never reads it.
        int [] laenge=new int[bewertungList.size()+1];
        int [] treffer=new int[bewertungList.size()+1];
        String[] protein=new String[bewertungList.size()+1];
        int gesamtTreffer=0;
        int laengeIndex=0;
        int trefferIndex=0;
        int proteinIndex=0;

        for(int k=0;k<bewertungList.size();k++){

              // gesamtTreffer sums the per-protein hit counts, e.g. counts 3, 5 and 2 give 10.
              gesamtTreffer+=((SuchInfo)bewertungList.get(k)).getAnzahlTreffer();
              laenge[laengeIndex]=((SuchInfo)bewertungList.get(k)).getProteinLength();
              laengeIndex++;
              treffer[trefferIndex]=((SuchInfo)bewertungList.get(k)).getAnzahlTreffer();
              trefferIndex++;
              protein[proteinIndex]=((SuchInfo)bewertungList.get(k)).getProtein();
              list.add(new SuchInfo(laenge[laengeIndex],treffer[trefferIndex],protein[proteinIndex]));

         }
        System.out.println("Gesamt Treffer ist " +gesamtTreffer);

          // Seeding from slot 0 means that with no proteins found all three values stay 0. With
          // counts 3, 5, 2 and lengths 120, 80, 300 the loop yields minTreffer 2, maxTreffer 5 and
          // minlaenge 80.
          int minlaenge=laenge[0];
        int minTreffer=treffer[0];
        int maxTreffer=treffer[0];

       for(int l=0;l<bewertungList.size();l++){

             minlaenge=Math.min(minlaenge,laenge[l]);

             maxTreffer=Math.max(maxTreffer,treffer[l]);

             minTreffer=Math.min(minTreffer,treffer[l]);
        }


        System.out.println(" Minim. laenge "+ minlaenge);
        System.out.println(" Minim. Treffer "+ minTreffer);
        System.out.println(" Max. Treffer "+   maxTreffer);
      

        String prot=null;

        // Every protein whose count equals maxTreffer overwrites prot, so on a tie the last one in
        // list order is reported; prot stays null when nothing was found.
        for(int v=0;v<list.size();v++){

          if(treffer[v]==maxTreffer){
            prot=((SuchInfo)list.get(v)).getProtein();
          }
        }
        System.out.println("Die maximal Anzahl der Treffer "+maxTreffer+" wurde in "+prot+ " gefunden");
        

        ProteinInfo4 pr4=null;

    JFrame f=new JFrame("Suchergebnisse");
    // Closing the result window ends the whole JVM.
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    Container content=f.getContentPane();

    Vector vecCols=new Vector();
    Vector vecRows=new Vector();
    Vector vecOneRow=null;


      vecCols.add("Peptidsequenz");
      vecCols.add("Score");
      vecCols.add("Header-Zeile");
      vecCols.add("Protein-laenge");
      vecCols.add("Treffer-Anzahl");


    
      
      // One row per ProteinInfo4 in column order: accession, empty Score, empty Header-Zeile,
      // length, hit count.
      for(int b=0;b<tableList.size();b++){
        vecOneRow=new Vector();
        String gi1=((ProteinInfo4)tableList.get(b)).getProteinAccession();
        int laenge1=((ProteinInfo4)tableList.get(b)).proteinLaenge;
        int treffer1=((ProteinInfo4)tableList.get(b)).getCounter();

          vecOneRow.add(gi1);
          vecOneRow.add(null);
          vecOneRow.add(null);
          vecOneRow.add(new Integer(laenge1));
          vecOneRow.add(new Integer(treffer1));
          vecRows.add(vecOneRow);

      }

      //zahlen fuer die Tabelle
      vecOneRow=new Vector();
      // A final summary row carries the shortest length and the maximum and minimum hit counts as
      // labelled strings.
      vecOneRow.add("Weitere-Infos");
      vecOneRow.add("Kuers. Protein: "+new Integer(minlaenge));
      vecOneRow.add("Max. Treffer-Anzahl: "+new Integer(maxTreffer));
      vecOneRow.add("Min. Treffer-Anzahl: "+new Integer(minTreffer));
      vecRows.add(vecOneRow);

    JTable table=new JTable(vecRows,vecCols);
    JScrollPane scrollPane=new JScrollPane(table);
    
    content.add(scrollPane,BorderLayout.CENTER);

    f.setLocation(100,100);
    f.setSize(300,200);
    f.setVisible(true);

    //Average LCP der DB
    int textlaenge=suffix.text.length();
    int lcp=0;
    // Sums the common prefix length of each pair of suffixes that are neighbours in pointer order;
    // the loop leaves i at textlaenge-1, the number of pairs.
    for(i=0;i<textlaenge-1;i++){

        lcp+=search.lcp(suffix.text.substring(suffix.pointer[i],suffix.text.length()),0,suffix.text.substring(suffix.pointer[i+1],suffix.text.length()),0);
    }

      System.out.println(" ");
      System.out.println("########## Average LCP  der benutzten Datenbank ###################\n");
      // lcp/i is integer division, so the remainder is added back as a float: lcp 7 over i 2 gives
      // 3 + 0.5 = 3.5.
      System.out.println("AV LCP..="+(lcp/i+ ((float)(lcp%i)/(float)i)));
     

    }

}
