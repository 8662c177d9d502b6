package de.obrebex.PeakQuant.StringMatching;

import de.obrebex.PeakQuant.data.IdentifiedPeptide;

/**
* A PotentialStartPoint is a data structure which is used to save a possible begin for the algorithmical reconstruction from which the 
* OverlapGraph is build.
*/
public class PotentialStartPoint {
	/**
	 * The peptide where the reconstruction of a protein was started from.
	 */
	private IdentifiedPeptide pep;
	/**
	 * The number of outbound edges of the vertice where the reconstruction of the protein was started from.
	 */
	private int numberOfOutboundVertices;
	/**
	 * The index of the vertice from where the reconstruction of the protein was started from.
	 */
	private int index;
	
	
	
	
	/**
	 * The constructor for the data structure to find the possible start places for the reconstruction of a protein
	 * @param peptide The peptide where the reconstruction of a protein was started from.
	 * @param outboundVertices The number of outbound edges of the vertice where the reconstruction of the protein was started from.
	 * @param startIndex The index of the vertice from where the reconstruction of the protein was started from.
	 */
	public PotentialStartPoint(IdentifiedPeptide peptide, int outboundVertices, int startIndex){
		// Only stores references; the peptide is not copied, so changes made to it elsewhere are
		// seen here.
		pep = peptide;
		numberOfOutboundVertices = outboundVertices;
		index = startIndex;
	}

	/**
	 * Yields the peptide from which the reconstruction of a protein was started from.
	 * @return The peptide from which the reconstruction of a protein was started from.
	 */
	public IdentifiedPeptide getPeptid(){
		// Returns the stored reference; null if null was passed in.
		return pep;
	}
	
	/**
	 * Yields the number of outbound edges of the vertice from which the reconstruction of the protein was started from.
	 * @return The number of outbound edges of the vertice from which the reconstruction of the protein was started from.
	 */
	public int getNumberOfOutboundVertices(){
		// No range is enforced; any int, negative included, is stored as given.
		return numberOfOutboundVertices;
	}
	
	/**
	 * Yields the index of the vertice from which the reconstruction of the protein was started from.
	 * @return The index of the vertice from which the reconstruction of the protein was started from.
	 */
	public int getIndex(){
		// The index is meant to point into the vertex list of the graph it came from and means
		// nothing for any other graph.
		return index;
	}
	
	/**
	 * Sets a new peptide to be the start of a reconstruction of a protein.
	 * @param newPeptide The peptide from which the reconstruction of a protein was started from.
	 */
	public void setPeptid(IdentifiedPeptide newPeptide){
		pep = newPeptide;
	}
	
	/**
	 * Sets the number of outbound edges of a vertice to be the start for reconstruction of the protein.
	 * @param newOutboundVertices The number of outbound edges of the vertice where the reconstruction of the protein was started from.
	 * 
	 */
	public void setNumberOfOutboundVertices(int newOutboundVertices){
		// Changing this count does not touch the graph; the two can fall out of step.
		numberOfOutboundVertices = newOutboundVertices;
	}
	
	/**
	 * Sets the index to a vertice to be the start for the reconstruction of a protein.	 
	 * @param newIndex The index of a vertice to be the start for the reconstruction of a proteins.	
	 */	
	
	public void setIndex(int newIndex){
		index = newIndex;
	}
}
