/*
 * Serializable pair of a protein length and a hit count; Search keeps one per accession and
 * replaces it on each further hit.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.io.Serializable;

public class ProteinInfo2 implements Serializable
{

	private int proteinLength;
	private int zaehler;

	public ProteinInfo2(int in, int counter)
	{
		proteinLength = in;
		zaehler = counter;

	}

	public int getProteinLength()
	{
		return proteinLength;
	}

	public int getZaehler()
	{
		return zaehler;
	}
}
