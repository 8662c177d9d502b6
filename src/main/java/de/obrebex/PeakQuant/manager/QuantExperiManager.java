package de.obrebex.PeakQuant.manager;

import de.obrebex.PeakQuant.data.QuantExperiResult;

import java.util.ArrayList;

/**
 * Class to manage the List of Quantitative Experiment Objects
 */
public class QuantExperiManager {

	/**
	 * List of Quantitative Experiment Objects
	 */
	private static ArrayList<QuantExperiResult> experimentResultList;

	/**
	 * Get the result in selected position from the list.
	 * If list null or selected position out of size, then null is returned
	 * @param index selected position
	 * @return the QuantExperiResult object
	 */
	public static QuantExperiResult getResult(int index){
		// Only an index too large gives null; a negative index reaches get and throws
		// IndexOutOfBoundsException.
		if (experimentResultList != null && experimentResultList.size() > index){
			return experimentResultList.get(index);
		} else {
			return null;
		}
	}
	
	/**
	 * Add the result to the list.
	 * If list null before adding, it is initialized.
	 * @param res QuantExperiResult object to add
	 */
	public static void addResult(QuantExperiResult res){
		// The list is created lazily, so every reader must treat null as an empty list.
		if (experimentResultList == null)
			experimentResultList = new ArrayList<QuantExperiResult>();
		experimentResultList.add(res);
	}
	
	/**
	 * Get the size of the list.
	 * If list is null, then 0 is returned
	 * @return size of the list (0 if list null)
	 */
	public static int getResultsNumber(){
		int size = 0;
		if (experimentResultList != null)
			size = experimentResultList.size();
		return size;
	}

	/**
	 * Remove all elements of the list (without deleting the list itself)
	 */
	public static void clearResults(){
		if (experimentResultList != null)
			experimentResultList.clear();
	}
	
}
