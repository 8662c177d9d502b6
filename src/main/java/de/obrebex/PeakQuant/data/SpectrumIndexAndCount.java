package de.obrebex.PeakQuant.data;

/**
 * The index of a spectrum and how often it was seen, starting at 1 for the first occurrence.
 */
public class SpectrumIndexAndCount {
	private int spectrumIndex;
	/**
	 * Starts at 1 because creating the object records the first sighting; incCount adds each later
	 * one.
	 */
	private int count = 1;
	
	public SpectrumIndexAndCount(int spectrumIndex){
		this.spectrumIndex = spectrumIndex;
	}
	
	public void incCount(){
		++count;
	}
	
	public int getCount(){
		return count;
	}
	
	public int getSpectrumIndex(){
		return spectrumIndex;
	}
}
