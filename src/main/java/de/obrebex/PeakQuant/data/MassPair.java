/*
 * Pair of two double masses fixed at construction and read back through getMass1 and getMass2.
 */
package de.obrebex.PeakQuant.data;

/*
 * MassPair.java
 */

public class MassPair{
  private double massP1;
  private double massP2;
  
  public MassPair(double m1, double m2){
    massP1 = m1;
    massP2 = m2;
  }
  
  public double getMass1(){
    return massP1;
  }
  
  public double getMass2(){
    return massP2;
  }
}
