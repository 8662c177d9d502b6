/*
 * Serializable record pairing a protein accession name with an int that Search uses as the end
 * offset of that protein in the concatenated text.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.io.Serializable;

public class ProteinInfo implements Serializable
{

	private String giName;
	private int proteinLength;

	public ProteinInfo(String giName, int in)
	{
		this.giName = giName;
		proteinLength = in;
	}

	public String getgiName()
	{
		return giName;
	}

	public int getProteinLength()
	{
		return proteinLength;
	}

}
