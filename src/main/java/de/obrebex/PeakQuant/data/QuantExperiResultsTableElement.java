package de.obrebex.PeakQuant.data;

/**
 * A single element of the quantification experiment results table
 */
public class QuantExperiResultsTableElement {

    /**
     * This is the only integer field, so the table model boxes it as Integer and every other shown
     * value as Double.
     */
    private int pairsFound;

    /**
     * Unlike the other fields, this and the standard deviation have no column in the results table
     * model. They can only be read through their getters.
     */
    private double expectationValue;

    private double StdDev;

    private double medianPeptides;

    private double arithmeticMeanPeptides;

    /**
     * Holds a percentage, as the "deviation (%)" column header shows, not a fraction.
     */
    private double deviation;

    /**
     * Every numeric field stays 0 until its setter is called, so an unset bound reads as 0 rather
     * than as missing.
     */
    private double lowerBound;

    private double upperBound;

    private double pValue;

    /**Get the number of pairs found.
     * 
     * @return
     */
    public int getPairsFound() {
        return pairsFound;
    }

    /**Get the expectation value.
     * @return
     */
    public double getExpectationValue() {
        return expectationValue;
    }

    /**Get the standard deviation.
     * 
     * @return
     */
    public double getStdDev() {
        return StdDev;
    }

    /**Get the median experiment value (peptides).
     * 
     * @return
     */
    public double getMedianPeptides() {
        return medianPeptides;
    }

    /**Get the arithmetic mean of the experiment values (peptides).
     * 
     * @return
     */
    public double getArithmeticMeanPeptides() {
        return arithmeticMeanPeptides;
    }

    /**Get the deviation (%).
     * 
     * @return
     */
    public double getDeviation() {
        return deviation;
    }

    /**Get the lower bound.
     * 
     * @return
     */
    public double getLowerBound() {
        return lowerBound;
    }

    /**Get the upper bound.
     * 
     * @return
     */
    public double getUpperBound() {
        return upperBound;
    }

    /**Get the p-value.
     * 
     * @return
     */
    public double getPValue() {
        return pValue;
    }

    /**Set the number of pairs found.
     * 
     * @param pf
     */
    public void setPairsFound(int pf) {
        pairsFound = pf;
    }

    /**Set the expectation value.
     * 
     * @param ev
     */
    public void setExpectationValue(double ev) {
        expectationValue = ev;
    }

    /**Set the standard deviation.
     * 
     * @param stddev
     */
    public void setStdDev(double stddev) {
        StdDev = stddev;
    }

    /**Set the median experiment values for peptides.
     * 
     * @param mp
     */
    public void setMedianPeptides(double mp) {
        medianPeptides = mp;
    }

    /**Set the arithmetic mean of the experiment values for peptides.
     * 
     * @param amp
     */
    public void setArithmeticMeanPeptides(double amp) {
        arithmeticMeanPeptides = amp;
    }

    /**Set the deviation (%).
     * 
     * @param d
     */
    public void setDeviation(double d) {
        deviation = d;
    }

    /**set the lower bound.
     * 
     * @param lb
     */
    public void setLowerBound(double lb) {
        lowerBound = lb;
    }

    /**Set the upper bound.
     * 
     * @param ub
     */
    public void setUpperBound(double ub) {
        upperBound = ub;
    }

    /**Set the p-value.
     * 
     * @param pv
     */
    public void setPValue(double pv) {
        pValue = pv;
    }

}
