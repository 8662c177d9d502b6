/*
 * Serializable result row holding an accession, a sequence length, a hit count and a score
 * computed once in the constructor; SearchResultsTableModel reads it through the getters.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.io.Serializable;

public class ProteinInfo4 implements Serializable
{

	private String giName;
	private int zaehler;
	int proteinLaenge;
	float score;

	public ProteinInfo4(String giName, int proteinLaenge, int zaehler)
	{

		this.giName = giName;
		this.zaehler = zaehler;
		this.proteinLaenge = proteinLaenge;
		// The score is hits per 100 residues in float arithmetic, e.g. 3 hits in length 150 gives
		// 300/150 = 2.0; a zero length gives Infinity, or NaN with zero hits, rather than an
		// exception.
		score = ((float) 100 * zaehler) / proteinLaenge;

	}

	public String getProteinAccession()
	{
		return giName;
	}

	public int getCounter()
	{
		return zaehler;
	}

	public int getProteinSequenceLength()
	{
		return proteinLaenge;
	}

	public float getScore()
	{
		return score;

	}
}
