/*
 * Serializable pair of a protein accession name and an int position, set once and exposed through
 * two getters.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.io.Serializable;

public class ProteinInfo3 implements Serializable
{

	private String giName;
	private int position;

	public ProteinInfo3(String name, int position)
	{
		this.giName = name;
		this.position = position;
	}

	public String getgiName()
	{
		return giName;
	}

	public int getPosition()
	{
		return position;
	}

}
