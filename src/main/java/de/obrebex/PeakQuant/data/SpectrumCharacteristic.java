/*
 * Holds the pair-search results for one spectrum: mean, standard deviation, search time, pair
 * count and an outlier flag. The number and time are fixed, while the mean, deviation, pair count
 * and flag can be set later.
 */
package de.obrebex.PeakQuant.data;

/**
 * Statistics of the pairs found in one spectrum. Ordering is by spectrum number only.
 */
public class SpectrumCharacteristic implements Comparable<SpectrumCharacteristic> {
	private int spectrumNumber;
	/**
	 * A boxed Double, so it may hold null.
	 */
	private Double arithmeticMean;
	private Double stdDev;
	private long findPairsTime;
	private int pairsFound;
	private boolean isOutlier = false;
	
	public SpectrumCharacteristic(int spectrumNumber, Double arithmeticMean, Double stdDev, long findPairsTime, int pairsFound){
		this.spectrumNumber = spectrumNumber;
		this.arithmeticMean = arithmeticMean;
		this.stdDev = stdDev;
		this.findPairsTime = findPairsTime;
		this.pairsFound = pairsFound;
	}
	
	public int getSpectrumNumber(){
		return spectrumNumber;
	}
	
	public Double getArithmeticMean(){
		return arithmeticMean;
	}
	
	public void setArithmeticMean(Double arithmeticMean){
		this.arithmeticMean = arithmeticMean;
	}
	
	public Double getStdDev(){
		return stdDev;
	}
	
	public void setStdDev(Double stdDev){
		this.stdDev = stdDev;
	}
	
	public long getFindPairsTime(){
		return findPairsTime;
	}
	
	public int getPairsFound(){
		return pairsFound;
	}
	
	public void setPairsFound(int pairsFound){
		this.pairsFound = pairsFound;
	}
	
	public void setIsOutlier(boolean isOutlier){
		this.isOutlier = isOutlier;
	}
	
	/**
	 * Compares explicitly rather than subtracting, so extreme spectrum numbers cannot overflow.
	 * Two entries for one spectrum compare as equal whatever their other values, so a TreeSet
	 * would keep only one of them.
	 */
	public int compareTo(SpectrumCharacteristic sc){
		if (spectrumNumber > sc.getSpectrumNumber()){
			return 1;
		}
		else if (spectrumNumber < sc.getSpectrumNumber()){
			return -1;
		}
		else{
			return 0;
		}
	}
}
