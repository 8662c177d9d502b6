/*
 * Wraps a PeakTableModel together with a distance used for ordering; mass and sequence are read
 * from the wrapped model on each call.
 */
package de.obrebex.PeakQuant.data;

public class Individual implements Comparable<Individual>{
  private PeakTableModel ptm;
  private String sequence;
  private float distance;
  
  public Individual(PeakTableModel p, float d){
    ptm = p;
    distance = d;
  }
  
  /**
   * Distance stays 0 until setDistance is called.
   */
  public Individual(PeakTableModel p){
    ptm = p;
  }
  
  public void setDistance(float d){
    distance = d;
  }
  
  public float getDistance(){
    return distance;
  }
  
  public double getMass(){
    return ptm.getGlobalParentMassCharge();
  }
  
  public String getSequence(){
    return ptm.getSequence();
  }
  
  public PeakTableModel getPTM(){
    return ptm;
  }
  
  /**
   * Sorts ascending by distance, and equal distances compare as 0.
   */
  public int compareTo(Individual i2){
    int result = 0;
    
    if (distance < i2.getDistance()){
      result = -1;
    }
    else if (distance > i2.getDistance()){
      result = 1;
    }
    
    return result;
  }
}
