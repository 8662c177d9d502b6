/*
 * Serializable triple of a protein length, a hit count and a protein string, set in the
 * constructor and exposed through getters.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.io.Serializable;

public class SuchInfo implements Serializable
{
	
	private  int proteinLength;
	private int anzahlTreffer;
	private String protein;
	
	public SuchInfo(int in, int an, String pt)
	{
		proteinLength = in;
		anzahlTreffer = an;
		protein = pt;
			}
	
	public int getAnzahlTreffer()
	{
		return anzahlTreffer;
	}
	
	public int getProteinLength()
	{
		return proteinLength;
	}
	
	public String getProtein()
	{
		return protein;
	}
}
