/*
 * Looks up how often each peptide sequence occurs in a SQL Server table through the jTDS JDBC
 * driver, storing the count on each ModifiedPeptide and appending count and sequence to one
 * summary string. findStringUniPept first removes entries with repeated sequences, then queries;
 * findListUniPept queries the list as it is and only updates the peptides. The list given to the
 * constructor is held by reference, so deduplication and the stored counts are visible to the
 * caller and through getPepList.
 */
package de.obrebex.PeakQuant.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class FindUniquePeptides {

    private ArrayList<ModifiedPeptide>pepList;
    private static final String DATABASE_DRIVER = "net.sourceforge.jtds.jdbc.Driver";
    // The account is not kept here: it is given at start in the system properties
    // uniquePeptides.user and uniquePeptides.password.
    private String CONNECTION_URL = "jdbc:jtds:sqlserver://203.0.113.10/db_CSt";
    private PreparedStatement ps=null;
    /**
     * Grows across calls and is never reset, so a second query appends to the earlier result.
     */
    private String peptString;

    public FindUniquePeptides(ArrayList<ModifiedPeptide>pepList_){
        this.pepList=pepList_;

    }

    /**
     * Duplicates are removed first, so each sequence is queried and appended only once. Returns
     * null if nothing was appended; a failing database throws IllegalStateException.
     */
    public String findStringUniPept(){
        //delete dublicates in pepList
        this.deleteDublicates();
        this.databaseQuery();
        return peptString;
    }

    public void findListUniPept(){
        this.databaseQuery();
    }

    /**
     * Walks backward and removes element i when any earlier element has an equal sequence, keeping
     * the first occurrence, e.g. [A, B, A] becomes [A, B]; removing at i leaves the lower, still
     * unvisited indexes unchanged, and Objects.equals treats two null sequences as equal.
     */
    private void deleteDublicates(){
        ModifiedPeptide aPeptide,aPeptideToComp;
        String sequence,tocompare;
        for (int i = pepList.size()-1; i >=0; i--) {
          aPeptide=pepList.get(i);
          sequence=aPeptide.getSequence();
          int j=i-1;
          if(j>=0){
              for (int k=j; k >= 0; k--) {
                  aPeptideToComp=pepList.get(k);
                  tocompare=aPeptideToComp.getSequence();
                  if(Objects.equals(sequence, tocompare)){
                      pepList.remove(i);
                      break;
                  }
              }
          }
        }
    }

    private void databaseQuery(){
    try {
      Iterator it=pepList.iterator();
      ModifiedPeptide aPeptide=null;
      String sequence=null;
      int numbApp=-1;
      ResultSet rs=null;
      Class.forName (DATABASE_DRIVER);
      Connection conn = DriverManager.getConnection (CONNECTION_URL, System.getProperty("uniquePeptides.user"),
              System.getProperty("uniquePeptides.password"));
      try {
      // A count without GROUP BY returns exactly one row, so the inner loop runs once per peptide.
      ps = conn.prepareStatement("select count (sequence) from NCBInrORI where seq=?;");

        while(it.hasNext()){
            aPeptide=(ModifiedPeptide)it.next();
            sequence=aPeptide.getSequence();
            ps.setString(1,sequence);
            rs = ps.executeQuery();
        while(rs.next()){
            numbApp=rs.getInt(1);
            aPeptide.setnumbOfAppearance(numbApp);
            // The count comes before the sequence, e.g. 3 and PEPTIDE append 3PEPTIDE.
            peptString=(peptString == null ? "" : peptString).concat(Integer.toString(numbApp)).concat(sequence);
          }
      }
      ps.close();
      if (rs != null){
          rs.close();
      }
      } finally {
          conn.close();
      }
      }
      catch(java.lang.ClassNotFoundException ex) {
      throw new IllegalStateException("Error while connecting the database", ex);
      }
      catch (SQLException e) {
      throw new IllegalStateException("Error while connecting the database", e);
      }
    }

    public ArrayList<ModifiedPeptide> getPepList() {
        return pepList;
    }

}
