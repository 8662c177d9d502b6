package de.obrebex.PeakQuant.StringMatching;

import java.util.ArrayList;

/**
 * In a ReconstructedProtein it is stored what sequence was reconstructed, what layout was used, if the overlapgraph was contiguous, if there
 * were gaps and how big the deviation between the correct data and the calculated one was.
*/

public class ReconstructedProtein {
	/**
	 * Stores the reconstructed protein sequence.
	 */
	private String reconstructedSequence;
	/**
	 * Stores the layout which was used for the reconstruction.
	 */
	private E_Layout layout;
	/**
	 * If the overlap graph was contiguous, it is stored here.
	 */
	private boolean overlapGraphContiguous = true;
	/**
	* If the calculated protein contains gaps the length of all gaps is stored as an array list.
	* The order of appereance is not saved.
	*/
	private ArrayList<Integer> overlapGaps = null;
	/**
	* The deviation between the sum of peptide weights and the mass of the whole protein is stored here.
	*/
	private double deviationBetweenDscrAndDobs = 0.0;
	
	/**
	 * The constructor for a reconstructed protein.
	 * @param initialLayout The initial layout of a reconstruction process.
	 * @param initialSequence The initial sequence of the protein.
	 */
	public ReconstructedProtein (E_Layout initialLayout, String initialSequence){
		// The contiguity flag keeps its default true in this constructor.
		reconstructedSequence = initialSequence;
		layout = initialLayout;
	}
	

	/**
	 * The constructor for a reconstructed protein.
	 * @param initialLayout The initial layout of a reconstruction process.
	 * @param initialSequence The initial sequence of the protein.
	 * @param initialContiguous The information if an overlap graph was contiguous or not.
	 */
	public ReconstructedProtein (E_Layout initialLayout, String initialSequence, boolean initialContiguous){
		reconstructedSequence = initialSequence;
		layout = initialLayout;
		overlapGraphContiguous = initialContiguous;
	}
	
	/**
	 * The constructor for a reconstructed protein.
	 * @param initialLayout The initial layout of a reconstruction process.
	 * @param initialContiguous The information if an overlap graph was contiguous or not.
	 */
	public ReconstructedProtein (E_Layout initialLayout, boolean initialContiguous){
		// The sequence stays null here until setSequence is called, so getSequence can return
		// null.
		layout = initialLayout;
		overlapGraphContiguous = initialContiguous;
	}

	/**
	 * Yields the sequence of a reconstructed protein.
	 * @return The sequence of a reconstructed protein.
	 */
	public String getSequence(){
		// May return null when the layout-and-contiguity constructor was used and no sequence was
		// set since.
		return reconstructedSequence;
	}
	
	/**
	 * Yields the E_Layout of a reconstructed protein.
	 * @return The E_Layout of a reconstructed protein.
	 */
	public E_Layout getE_Layout(){
		return layout;
	}
	
	/**
	 * Yields the information about if the overlapGraph was contiguous or not.
	 * @return The information about if the overlapGraph was contiguous or not.
	 */
	public boolean isTheOverlapGraphContiguous(){
		return overlapGraphContiguous;
	}
	
	/**
	 * Yields the lengths of the gaps the overlapGraph had.
	 * @return The list with the lengths of the gaps the overlapGraph had.
	 */
	public ArrayList<Integer> getListOfOverlapGaps(){
		// Null until setListOfOverlapGaps is called, so callers must handle null besides an empty
		// list.
		return overlapGaps;
	}
	
	/**
	 * Yields the deviation between the sum of peptide weights and the mass of the whole protein.
	 * @return The deviation between the sum of peptide weights and the mass of the whole protein.
	 */
	public double getDeviationBetweenDscrAndDobs(){
		// 0.0 until set, which cannot be told apart from a perfect mass match.
		return deviationBetweenDscrAndDobs;
	}
	
	/**
	 * Sets the sequence of a reconstructed protein to a certain String.
	 * @param newSequence The reconstructed String.
	 */
	public void setSequence(String newSequence){
		reconstructedSequence = newSequence;
	}
	
	/**
	 * Sets the layout information for the reconstruction to a certain given layout.
	 * @param newLayout The used layout. 
	 */
	public void setE_Layout(E_Layout newLayout){
		layout = newLayout;
	}
	
	/**
	 * Sets the information if an overlapGraph was contiguous or not to a certain value.
	 * @param contiguous The contiguous status of the overlapGraph.
	 */
	public void theOverlapGraphIsContiguous(boolean contiguous){
		// Named unlike a setter, but it overwrites the flag with the given value, false included.
		overlapGraphContiguous = contiguous;
	}
	
	/**
	 * Sets the list for the lengths of the gaps the overlapGraph had to a certain list.
	 * @param gaps The list with the lengths of the gaps the overlapGraph had.
	 */
	public void setListOfOverlapGaps(ArrayList<Integer> gaps){
		// The list is stored by reference, so later changes by the caller show up here.
		overlapGaps = gaps;
	}
	
	/**
	 * Sets the deviation between the sum of peptide weights and the mass of the whole protein.
	 * @param deviation The calculated deviation between the sum of peptide weights and the mass of the whole protein. 
	 */
	public void setDeviationBetweenDscrAndDobs(double deviation){
		// No sign or range is enforced; the value is stored exactly as passed.
		deviationBetweenDscrAndDobs = deviation;
	}
}
