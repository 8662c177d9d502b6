/*
 * Swing table model over a list of ShiftPair rows, showing each pair's measured m/z values, charge
 * states, isotope counts, intensities and ratios, plus theoretical mass, sequence and delta
 * columns filled only for MatchingPair rows. Rows are loaded, replaced, sorted or removed through
 * the list-style methods, and getValueAt derives computed columns such as mass difference and
 * intensity ratios on every call. The same list feeds getHTMLTable for an HTML export and the
 * statistics methods, which compute mean, median and standard deviation of intensity ratios over
 * pairs whose outlier flag is not set. filterOutliers sets those flags from a given mean and
 * deviation, so statistics computed after it leave the flagged pairs out.
 */
package de.obrebex.PeakQuant.data;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class FindPairsPairsOfSpectraTableModel extends AbstractTableModel{
  /**
   * Row index in the table equals the index in this list.
   */
  private ArrayList<ShiftPair> pairs = new ArrayList<ShiftPair>();
  
  /**
   * Instance array, so the constructor's header renames affect only this model; positions must
   * match the case numbers in getValueAt.
   */
  private String columnNames[] = {"m/z 1", "m/z 2","<HTML>&#916; m<sub>meas</sub></HTML>", "<HTML>Charge<br>State 1</HTML>", "<HTML>Charge<br>State 2</HTML>", "<HTML>Primary<br>Mass</HTML>", "<HTML>Secondary<br>Mass</HTML>", "<HTML>&#916; m<sub>theo</sub></HTML>", "Sequence", "<HTML>&#916;TM</HTML>", "#13C", "#15N", "Intensity 1", "Intensity 2", "<HTML>I Ratio<br>I2:I1</HTML>", "<HTML>I Ratio<br>I1:I2</HTML>", "<HTML>m/z 2 / m/z 1<br>(mass shift)</HTML>"};
  
  private final int spectrumNumber;
  
  /**
   * usePeakArea only relabels columns 12 and 13, whose values still come from getIntensity1 and
   * getIntensity2; onlySameChargeState renames column 3 but leaves column 4 in place.
   */
  public FindPairsPairsOfSpectraTableModel(boolean usePeakArea, boolean onlySameChargeState, int sn){
    if (usePeakArea){
      columnNames[12] = "Peak Area 1";
      columnNames[13] = "Peak Area 2";
    }
    
    if (onlySameChargeState){
      columnNames[3] = "<HTML>Charge<br>State</HTML>";
    }
    
    spectrumNumber = sn;
  }
  
  public Object getValueAt(int row, int col){
    Object obj = null;
    ShiftPair sp = pairs.get(row);
    
    switch (col){
      case 0:
        obj = sp.getMonoMassChargeP1();
        break;
      case 1:
        obj = sp.getMonoMassChargeP2();
        break;
      // Measured difference in the units of columns 0 and 1, e.g. 500.0 and 504.0 give 4.0.
      case 2:
        obj = sp.getMonoMassChargeP2() - sp.getMonoMassChargeP1();
        break;
      case 3:
        obj = sp.getChargeState1();
        break;
      case 4:
        obj = sp.getChargeState2();
        break;
      // Columns 5 to 9 stay null for plain ShiftPair rows, which a JTable shows as empty cells.
      case 5:
        if (sp instanceof MatchingPair){
          obj = ((MatchingPair) sp).getPrimaryMass();
        }
        break;
      case 6:
        if (sp instanceof MatchingPair){
          obj = ((MatchingPair) sp).getSecondaryMass();
        }
        break; 
      case 7:
        if (sp instanceof MatchingPair){
          obj = ((MatchingPair) sp).getSecondaryMass() - ((MatchingPair) sp).getPrimaryMass();
        }
        break;
      case 8:
        if (sp instanceof MatchingPair){
          obj = "<HTML>" + ((MatchingPair) sp).getHTMLSequence() + "</HTML>";
        }
        break;
      case 9:
        if (sp instanceof MatchingPair){
          obj = ((MatchingPair) sp).getDelta();
        }
        break;
      case 10:
        obj = sp.get13CNumber();
        break;
      case 11:
        obj = sp.get15NNumber();
        break;
      case 12:
        obj = sp.getIntensity1();
        break;
      case 13:
        obj = sp.getIntensity2();
        break;
      // Each intensity is cast to double before dividing, so whole-number intensities are not
      // truncated; e.g. I1=200, I2=500 gives 2.5 here and 0.4 in column 15, and a zero intensity
      // yields Infinity or NaN instead of an exception.
      case 14:
        obj = (double)sp.getIntensity2() / (double)sp.getIntensity1();
        break;
      case 15:
        obj = (double)sp.getIntensity1() / (double)sp.getIntensity2();
        break;
      case 16:
        obj = sp.getMonoMassChargeP2() / sp.getMonoMassChargeP1();
        break;
    }
    
    return obj;
  }
  
  /**
   * Returns the sequence without the <HTML> wrapper that column 8 adds, or null when the row is
   * not a MatchingPair.
   */
  public String getHTMLSequence(int row){
    String result = null;
    
    ShiftPair sp = pairs.get(row);
    if (sp instanceof MatchingPair){
          result = ((MatchingPair) sp).getHTMLSequence();
    }
    
    return result;
  }
  
  /**
   * JTable chooses a renderer from this class, so the first row decides it for the whole column.
   */
  public Class getColumnClass(int c){
    // columns 5 to 9 are empty for pairs that are not MatchingPairs
    Object value = pairs.isEmpty() ? null : getValueAt(0, c);
    
    return value == null ? Object.class : value.getClass();
  }
  
  public String getColumnName(int col){
    return columnNames[col];
  }
  
  public int getColumnCount(){
    return columnNames.length;
  }
  
  public int getRowCount(){
    int count = 0;
    
    if (pairs != null){
      count = pairs.size();
    }
    
    return count;
  }
  
  /**
   * clear, add, addAll, setAll, sort, reverse and removeRow change the list without calling any
   * fire method, so a JTable using this model is not notified by them.
   */
  public void clear(){
    pairs.clear();
  }
  
  public void add(ShiftPair sp){
    pairs.add(sp);
  }
  
  public ShiftPair get(int i){
    return pairs.get(i);
  }
  
  /**
   * Builds a standalone HTML page from all rows: use13C and use15N choose the bracketed isotope
   * column, openPeakArea only renames the intensity headers, nf formats masses and ratios, and the
   * two factors decide ratio colouring.
   */
  public String getHTMLTable(boolean use13C, boolean use15N, boolean openPeakArea, NumberFormat nf, float upRegulationFactor, float downRegulationFactor){
    StringBuilder html = new StringBuilder();
    boolean useSequence = false;
    
    // Whether the theoretical header columns appear depends on the first pair alone, while each
    // row below checks its own type.
    if (pairs != null && pairs.size() > 0){
      ShiftPair firstPair = pairs.get(0);
      
      if (firstPair != null && firstPair instanceof MatchingPair){
        useSequence = true;
      }
    }
    
    //build header of table
    html.append("<html><head><title>Find Pairs Output</title></head><body>");
    html.append("<table><tr><th colspan=\"5\">measured</th>");
      if (useSequence){
        html.append("<th colspan=\"4\">theoretical</th>");
      }
      
      html.append("<th colspan=\"6\">results</th></tr>");
    // Each header append ends with an opened <th><u> that the next branch fills and closes, so
    // these appends must keep their order.
    html.append("<tr><th><u>Mass 1</u></th><th><u>Mass 2</u></th><th><u>&#916; M<sub>m</sub></u></th><th><u>Charge State 1</u></th><th><u>Charge State 2</u></th><th><u>");
      if (useSequence){  
        html.append("Primary Mass</u></th><th><u>Secondary Mass</u></th><th><u>&#916; M<sub>t</sub></u></th><th><u>Sequence</u></th><th><u>&#916;TM</u></th><th><u>");
      }
      
      // The isotope header becomes [#C13;#15N], [#C13], [#15N] or a blank cell.
      if (use13C){
        html.append("[#C13");
        
        if (use15N){
          html.append(";#15N]</u></th><th><u>");
        }
        else {
          html.append("]</u></th><th><u>");
        }
      }
      else {
        if (use15N){
          html.append("[#15N]</u></th><th><u>");
        }
        else {
          html.append("&nbsp;</u></th><th><u>");
        }
      }
      if (openPeakArea){
        html.append("Peak Area 1</u></th><th><u>Peak Area 2");
      }
      else{
        html.append("Intensity 1</u></th><th><u>Intensity 2");
      }
      html.append("</u></th><th><u>I Ratio (I2:I1)</u></th><th><u>I Ratio (I1:I2)</u></th></tr>");
      
    //iterate through pairs of data
    Iterator<ShiftPair> it = pairs.iterator();
    
    while (it.hasNext()){
      ShiftPair sp = it.next();
      
      html.append("<tr><td>");
      html.append(nf.format(sp.getMonoMassChargeP1()));
      html.append("</td><td>");
      html.append(nf.format(sp.getMonoMassChargeP2()));
      html.append("</td><td>");
      html.append(nf.format(sp.getMonoMassChargeP2() - sp.getMonoMassChargeP1()));
      html.append("</td><td>");
      html.append(sp.getChargeState1());
      html.append("</td><td>");
      html.append(sp.getChargeState2());
      
      if (sp instanceof MatchingPair){
        MatchingPair mp = (MatchingPair) sp;
        
        html.append("</td><td>");
        html.append(nf.format(mp.getPrimaryMass()));
        html.append("</td><td>");
        html.append(nf.format(mp.getSecondaryMass()));
        html.append("</td><td>");
        html.append(nf.format(mp.getSecondaryMass() - mp.getPrimaryMass()));
        html.append("</td><td>");
        html.append(mp.getHTMLSequence());
        html.append("</td><td>");
        
        // The delta is shown in blue when the MatchingPair reports that more than one pair was
        // found.
        if (mp.isMoreThanOnePairFound()){
          html.append("<font color=\"#0000FF\">");
        }
        
        html.append(nf.format(mp.getDelta()));
        
        if (mp.isMoreThanOnePairFound()){
          html.append("</font>");
        }
      }
      
      html.append("</td><td align=\"center\">");
      // Cell content mirrors the header choice, e.g. 3 carbons and 1 nitrogen with both flags set
      // give [3;1].
      if (use13C){
        html.append("[");
        html.append(sp.get13CNumber());
        
        if (use15N){
          html.append(";");
          html.append(sp.get15NNumber());
          html.append("]");
        }
        else {
          html.append("]");
        }
      }
      else {
        if (use15N){
          html.append("[");
          html.append(sp.get15NNumber());
          html.append("]");
        }
        else {
          html.append("&nbsp;");
        }
      }
      html.append("</td><td>");
      // Intensities are appended as they are, not passed through nf.
      html.append(sp.getIntensity1());
      html.append("</td><td>");
      html.append(sp.getIntensity2());
      html.append("</td><td>");
      
      double intensityRatio = (double)(sp.getIntensity2()) / (double)(sp.getIntensity1());
      double intensityRatio2 = (double)(sp.getIntensity1()) / (double)(sp.getIntensity2());
      
      // Above upRegulationFactor prints green, below downRegulationFactor red, otherwise plain;
      // e.g. factors 2 and 0.5 with I1=200, I2=500 give 2.5 in green here and 0.4 in red in the
      // next cell.
      if (intensityRatio > upRegulationFactor){
        html.append("<font color=\"#00FF00\">");
        html.append(nf.format(intensityRatio));
        html.append("</font>");
      }
      else if (intensityRatio < downRegulationFactor){
        html.append("<font color=\"#FF0000\">");
        html.append(nf.format(intensityRatio));
        html.append("</font>");
      }
      else{
        html.append(nf.format(intensityRatio));
      }
      
      html.append("</td><td>");
      
      if (intensityRatio2 > upRegulationFactor){
        html.append("<font color=\"#00FF00\">");
        html.append(nf.format(intensityRatio2));
        html.append("</font>");
      }
      else if (intensityRatio2 < downRegulationFactor){
        html.append("<font color=\"#FF0000\">");
        html.append(nf.format(intensityRatio2));
        html.append("</font>");
      }
      else{
        html.append(nf.format(intensityRatio2));
      }
      
      html.append("</td><td>");
      
      // The last cell of each row is the m/z 2 to m/z 1 quotient, as in table column 16.
      double massShift = sp.getMonoMassChargeP2() / sp.getMonoMassChargeP1();
      html.append(nf.format(massShift));
      
      html.append("</td></tr>");
    }
    
    //write footer
    html.append("</table></body></html>");
    
    return html.toString();
  }
  
  /**
   * Both choices return null when the list is empty or every pair is flagged as an outlier.
   */
  public Double calculateExpectationValueWithoutOutliers(boolean useArithmeticMean){
    Double result;
    
    if (useArithmeticMean){
      result = calculateArithmeticMeanWithoutOutliers();
    }
    else{
      result = calculateMedianWithoutOutliers();
    }
    
    return result;
  }
  
  /**
   * Averages I1/I2 over non-outlier pairs, e.g. ratios 2 and 4 give 3; count stays 0 for an empty
   * or all-outlier list, and null is returned instead of dividing by zero.
   */
  public Double calculateArithmeticMeanWithoutOutliers(){
    int count = 0;
    
    Double ratioSum = Double.valueOf(0);
    
    //calculate mean
    for (ShiftPair sp : pairs){
      if (!sp.isOutlier()){
        ++count;
        
        ratioSum += (double)sp.getIntensity1() / sp.getIntensity2();
      }
    }
    
    Double result = null;
    
    if (count > 0){
      result = ratioSum / count;
    }
    
    return result;
  }
  
  /**
   * The median orders and reads each pair's getIntensityRatio value instead of dividing the
   * intensities here.
   */
  public Double calculateMedianWithoutOutliers(){
    int size = pairs.size();
    Double result = null;
    ArrayList<ShiftPair> pairsWithoutOutliers = new ArrayList<ShiftPair>();
    
    for (int i=0; i<size; ++i){
      ShiftPair sp = pairs.get(i);
      
      if (!sp.isOutlier()){
        pairsWithoutOutliers.add(sp);
      }
    }
    
    size = pairsWithoutOutliers.size();
    
    if (size > 0){
      Comparator<ShiftPair> ratio_order = new Comparator<ShiftPair>(){
        public int compare(ShiftPair sp1, ShiftPair sp2){
          int result = 1;
          
          if (sp1.getIntensityRatio() > sp2.getIntensityRatio()){
            result = 1;
          }
          else if (sp1.getIntensityRatio() < sp2.getIntensityRatio()){
            result = -1;
          }
          else{
            result = 0;
          }
          
          return result;
        }
      };
      
      Collections.sort(pairsWithoutOutliers, ratio_order);
      
      // Shifting right by one halves the size: size 4 gives index 2, so elements 1 and 2 are
      // averaged; size 5 in the odd branch gives index 2, the middle element.
      if (size % 2 == 0){
        int index = size >> 1;
        
        //calculate arithmetic mean of two matrix cells in the middle of the sorted set of ratios
        result = (pairsWithoutOutliers.get(index - 1).getIntensityRatio() + pairsWithoutOutliers.get(index).getIntensityRatio()) / 2;
      }
      else{
        int index = (size - 1) >> 1;
        result = Double.valueOf(pairsWithoutOutliers.get(index).getIntensityRatio());
      }
    }
    
    return result;
  }
  
  /**
   * Sums squared distances of each non-outlier I1/I2 from targetValue, e.g. ratios 2 and 4 with
   * target 3 give 1 + 1 = 2.
   */
  private double calculateSumQuadDiffsWithoutOutliers(double targetValue){
    //square difference
    double sum = 0;
    
    for (ShiftPair sp : pairs){
      if (!sp.isOutlier()){
        sum += Math.pow((double)sp.getIntensity1() / sp.getIntensity2() - targetValue, 2);
      }
    }
    
    return sum;
  }
  
  /**
   * Sample standard deviation with n - 1 in the denominator, n being the pairs without a flag;
   * ratios 2 and 4 give mean 3, square sum 2 and result sqrt(2 / 1) ≈ 1.414, one remaining pair
   * gives 0, and none gives null.
   */
  public Double calculateStdDevWithoutOutliers(){
    Double result = null;
    Double arithMean = calculateArithmeticMeanWithoutOutliers();
    
    if (arithMean != null && !Double.isNaN(arithMean)){
      int numberOfPairs = pairs.size();
      int numberOfOutliers = getOutlierCount();
      double sumQuadDiff = calculateSumQuadDiffsWithoutOutliers(arithMean);
      
      if (numberOfPairs - numberOfOutliers > 1){
        result = Double.valueOf(Math.sqrt(sumQuadDiff / (double)(numberOfPairs - numberOfOutliers - 1)));
      }
      else if (numberOfPairs - numberOfOutliers == 1){
        result = Double.valueOf(0);
      }
    }
    
    return result;
  }
  
  /**
   * Appends MatchingPair rows after the existing ones, whereas setAll replaces the whole list.
   */
  public void addAll(Collection<MatchingPair> c){
    pairs.addAll(c);
  }
  
  public void setAll(Collection<ShiftPair> c){
    pairs.clear();
    pairs.addAll(c);
  }
  
  /**
   * Uses the natural ordering of ShiftPair; reverse flips whatever order the list has at that
   * moment.
   */
  public void sort(){
    Collections.sort(pairs);
  }
  
  public void reverse(){
    Collections.reverse(pairs);
  }
  
  /**
   * Indexes outside the list are ignored instead of throwing.
   */
  public void removeRow(int row){
    if (row >= 0 && row < pairs.size()){
      pairs.remove(row);
    }
  }
  
  public int getSpectrumNumber(){
    return spectrumNumber;
  }
  
  // marks pairs whose intensity ratio exceeds mean + deviation * outlierFactor as outliers
  public int filterOutliers(double arithmeticMean, double deviation, float outlierFactor){
    // Both directions are tested, so a pair is flagged when I1/I2 or I2/I1 exceeds the limit; e.g.
    // mean 1, deviation 0.5 and factor 2 give limit 2, and I1=100, I2=30 (ratio about 3.33) is
    // flagged.
    int outlierNumber = 0;
    int count = pairs.size();
    
    if (count > 0){
      double borderValue = deviation * outlierFactor;
      double maxValue = arithmeticMean + borderValue;
      
      for (int i=0; i<count; ++i){
        ShiftPair sp = pairs.get(i);
        double iRatio1to2 = (double)sp.getIntensity1() / sp.getIntensity2();
        double iRatio2to1 = (double)sp.getIntensity2() / sp.getIntensity1();
        
        boolean isOut = iRatio1to2 > maxValue || iRatio2to1 > maxValue;
        
        // Flags are only set here, never cleared, so earlier outliers stay flagged; the return
        // value counts pairs over this call's limit and can be below getOutlierCount.
        if (isOut){
          ++outlierNumber;
          sp.setIsOutlier(isOut);
        }
      }
    }
    
    return outlierNumber;
  }
  
  /**
   * Counts every set flag, whichever filterOutliers call set it; calculateStdDevWithoutOutliers
   * derives n from it.
   */
  public int getOutlierCount(){
    int result = 0;
    
    for (ShiftPair sp : pairs){
      if (sp.isOutlier()){
        ++result;
      }
    }
    
    return result;
  }
}
