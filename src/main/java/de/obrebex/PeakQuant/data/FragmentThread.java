package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.gui.CounterFrame;
import de.obrebex.PeakQuant.manager.ExtroManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Peptide fragmentation thread. <br>
 * Fragments peptides and returns a fragment file (HTML or DTA) <br>
 * 
 * - fragmentPeptideFast() version for direct peak data generation
 * without files, uses ArrayLists of Fragments <br>
 * -generateSeriesFast() version that does not create StringBuilder
 * peak-lists and returns an ArrayList of Fragments instead <br>
 * -generatePlusPlusSeriesFast() as generateSeriesFast but for doubly
 * charged ions <br>
 * -generateImmoniumIonsFast() like the others but everything in one
 * Arraylist <br>
 * 
 */
public class FragmentThread extends Thread
{
	private PrintWriter out = null;

	private BufferedReader in = null;

	private CounterFrame counterFrame = null;

	/** number of fragments generated for the last fragmented peptide */
	private int fragmentsCount = 0;

	/**
	 * mass of the peptide, without addition of fragment series modifiers,
	 * but it is the initial peptide mass
	 */
	private double parentMass = 0;

	/**
	 * Constructor with parameters input, output, optional counter is given
	 * 
	 * @param out
	 * @param in
	 * @param counterFrame if counterFrame is not null, the fragments count
	 *            is given to that counterFrame
	 */
	public FragmentThread(PrintWriter out, BufferedReader in, CounterFrame counterFrame)
	{
		this.out = out;
		this.in = in;
		this.counterFrame = counterFrame;
	} // end constructor

	/**
	 * Constructor with parameters input and output is given
	 * 
	 * @param out
	 * @param in
	 */
	public FragmentThread(PrintWriter out, BufferedReader in)
	{
		this.out = out;
		this.in = in;
	} // end constructor

	/**
	 * Default constructor
	 */
	public FragmentThread()
	{
	}

	/**
	 * Starts this thread
	 */
	public void run()
	{
		// When either stream is missing, as with the default constructor, run does nothing. Only
		// runFast and newFragmentPeptide can be used in that case.
		if (out != null && in != null)
		{
			try
			{
				String input = null;
				long pepCount = 0;
				long fragCount = 0;
				long lastFragCount = 0;
				while ((input = in.readLine()) != null)
				{
					pepCount++;

					// An input line with no known residues still produces an output line. It is
					// just empty after trim, and pepCount counts it anyway.
					out.println(fragmentPeptide(input));

					// fragmentsCount was filled in by fragmentPeptide on the line above.
					// Reordering these two lines would add the previous peptide's count instead.
					fragCount += fragmentsCount;

					if (counterFrame != null)
					{
						counterFrame.setSecondValue(fragCount);
					}

				}// end while

				// This is only set after the whole input has been read, so ExtroManager sees the
				// final peptide and fragment totals.
				if (Properties.isExtroDescription())
				{
					ExtroManager.fragmentExtro = getFragmentDescriptionExtro(parentMass, pepCount, fragCount);
				} 

				// The writer is closed here, so a FragmentThread instance can stream only once. If
				// readLine throws, out is neither flushed nor closed.
				out.flush();
				out.close();

			} catch (IOException e)
			{
				System.err.println("IOException: FragmentThread run: " + e);
			}

		}// end if

	}// end run

	/**
	 * fragments peptides from ArrayList sequences and returns an ArrayList
	 * of Fragments containing fragment mass and description
	 * @param sequences list of peptide sequences as strings
	 * @return ArrayList of Fragments which consist of mass and a short
	 *         description
	 */
	public ArrayList<Fragment> runFast(ArrayList<String> sequences)
	{
		int seqCount = sequences.size();

		// Capacity is one slot per sequence. Each peptide adds several fragments, so the list will
		// grow beyond this as needed.
		ArrayList<Fragment> fragList = new ArrayList<Fragment>(seqCount);
		// add each fragment list of each peptide to fragList

		for (int i = 0; i < seqCount; i++)
		{
			fragList.addAll(fragmentPeptideFast(sequences.get(i)));
		}

		if (Properties.isExtroDescription())
		{
			// fragList.size() is the fragment total for all sequences, because the fast generators
			// do not touch fragmentsCount.
			ExtroManager.fragmentExtro = getFragmentDescriptionExtro(parentMass, seqCount, fragList.size());
		} // end if

		return fragList;
	}

	/**
	 * private fragmentPeptide method
	 * 
	 * @param pep peptide sequence
	 * @return description of all generated fragments (generator specific)
	 */
	private String fragmentPeptide(String pep)
	{
		// This is reset per peptide because run() adds fragmentsCount to its running total after
		// each call. The series generators increment it and must only be called from here.
		fragmentsCount = 0;

		int pepLength = pep.length();

		// modes:average or mono masses?
		boolean isAvg = Properties.isAverage();

		double nTermMass, cTermMass, coMass, nh3Mass, h2oMass, hMass, h2Mass, nhMass;
		if (isAvg)
		{
			nTermMass = 1.00794;
			cTermMass = 17.00734;
			coMass = 28.0101;
			nh3Mass = 17.03052;
			h2oMass = 18.01528;
			hMass = 1.00794;
			h2Mass = 2.01588;
			nhMass = 15.01464;
		} else
		{
			nTermMass = 1.0078250321;
			cTermMass = 17.0027396542;
			coMass = 27.994914622099998;
			nh3Mass = 17.0265491015;
			h2oMass = 18.0105646863;
			hMass = 1.0078250321;
			h2Mass = 2.0156500642;
			nhMass = 15.0108990373;
		} // end if average

		StringBuilder seq = new StringBuilder();

		double residuesMass = 0;

		ArrayList<ModifiedPeptide> bIons = new ArrayList<ModifiedPeptide>(pepLength);

		ArrayList<AminoAcid> immoniumIons = new ArrayList<AminoAcid>(pepLength);

		for (int i = 0; i < pepLength; i++)
		{
			char aaChar = pep.charAt(i);

			seq.append(aaChar);

			AminoAcid aa = AminoAcidTableModel.get(aaChar);

			if (aa != null)
			{
				if (isAvg)
				{
					residuesMass += aa.getAvg();
				} else
				{
					residuesMass += aa.getMono();
				} // end if average

				// Each entry is the N-terminal prefix ending at this residue, so entry k holds the
				// first k+1 known residues. Unknown characters still go into the sequence text but
				// add no mass and no entry.
				ModifiedPeptide peptide = new ModifiedPeptide(nTermMass + residuesMass, seq.toString());

				bIons.add(peptide);

				immoniumIons.add(aa);

			} // end if
		} // end for

		// parentMass is overwritten for every peptide, so after a run it holds the mass of the
		// last peptide only. That is the value getFragmentDescriptionExtro reports. Example: an
		// empty sequence in mono mode gives 1.0078250321 + 17.0027396542 = 18.0105646863.
		parentMass = (nTermMass + residuesMass + cTermMass);

		seq = new StringBuilder();

		residuesMass = 0;

		ArrayList<ModifiedPeptide> yIons = new ArrayList<ModifiedPeptide>();

		// This walks from the C-terminus, so yIons index 0 is the single C-terminal residue. The
		// series index i + 1 is therefore the y-ion number.
		for (int i = pepLength - 1; i > -1; i--)
		{
			char aaChar = pep.charAt(i);

			// The suffix is built by prepending, so the text of entry k is the last k+1
			// characters, in sequence order.
			seq.insert(0, aaChar);

			AminoAcid aa = AminoAcidTableModel.get(aaChar);

			if (aa != null)
			{
				if (isAvg)
				{
					residuesMass += aa.getAvg();
				} else
				{
					residuesMass += aa.getMono();
				} // end if average

				ModifiedPeptide frag = new ModifiedPeptide(cTermMass + residuesMass, seq.toString());

				yIons.add(frag);

			} // end if
		} // end for

		StringBuilder allFragments = new StringBuilder();

		boolean showFirst = Properties.isShowNTermFirstIon();
		boolean showLast = Properties.isShowNTermLastIon();

		if (Properties.isShowAIons())
		{
			// Every N-terminal series is derived from the same b-ion prefix masses (N-term H plus
			// residues) with a per-series offset. For example, a = b - CO, and c = b + NH3.
			allFragments.append(generateSeries(bIons, showFirst, showLast, -coMass, "a"));
		}// end if

		if (Properties.isShowAStarIons())
		{
			allFragments.append(generateSeries(bIons, showFirst, showLast, (-coMass - nh3Mass), "a<sup>*</sup>"));
		} // end if

		if (Properties.isShowACircleIons())
		{
			allFragments.append(generateSeries(bIons, showFirst, showLast, (-coMass - h2oMass), "a&#176;"));
		} // end if

		if (Properties.isShowAPlusPlusIons())
		{
			// For the ++ series the offset is added before halving. With offset +H, b++ = (b + H)
			// / 2, so both charges carry a proton.
			allFragments.append(generatePlusPlusSeries(bIons, showFirst, showLast, (-coMass + hMass), "a<sup>++</sup>"));
		} // end if

		if (Properties.isShowBIons())
		{
			allFragments.append(generateSeries(bIons, showFirst, showLast, 0, "b"));
		} // end if

		if (Properties.isShowBStarIons())
		{
			allFragments.append(generateSeries(bIons, showFirst, showLast, -nh3Mass, "b<sup>*</sup>"));
		} // end if

		if (Properties.isShowBCircleIons())
		{
			allFragments.append(generateSeries(bIons, showFirst, showLast, -h2oMass, "b&#176;"));
		} // end if

		if (Properties.isShowBPlusCircleIons())
		{
			allFragments.append(generateSeries(bIons, showFirst, showLast, h2oMass, "b<sup>+</sup>&#176;"));
		} // end if

		if (Properties.isShowBPlusPlusIons())
		{
			allFragments.append(generatePlusPlusSeries(bIons, showFirst, showLast, hMass, "b<sup>++</sup>"));
		} // end if

		if (Properties.isShowCIons())
		{
			allFragments.append(generateSeries(bIons, showFirst, showLast, nh3Mass, "c"));
		} // end if

		// The C-terminal series use their own first and last visibility flags, so these variables
		// are reassigned before the y-based series.
		showFirst = Properties.isShowCTermFirstIon();
		showLast = Properties.isShowCTermLastIon();

		if (Properties.isShowXIons())
		{
			allFragments.append(generateSeries(yIons, showFirst, showLast, coMass, "x"));
		}// end if

		if (Properties.isShowYIons())
		{
			// The y prefix list already includes cTermMass (OH). Adding H2 gives y = residues +
			// H2O + H. Y uses offset 0, so it is 2 H lighter.
			allFragments.append(generateSeries(yIons, showFirst, showLast, h2Mass, "y"));
		}// end if

		if (Properties.isShowYStarIons())
		{
			allFragments.append(generateSeries(yIons, showFirst, showLast, (h2Mass - nh3Mass), "y<sup>*</sup>"));
		}// end if

		if (Properties.isShowYCircleIons())
		{
			allFragments.append(generateSeries(yIons, showFirst, showLast, (h2Mass - h2oMass), "y&#176;"));
		}// end if

		if (Properties.isShowYPlusPlusIons())
		{
			allFragments.append(generatePlusPlusSeries(yIons, showFirst, showLast, (h2Mass + hMass), "y<sup>++</sup>"));
		} // end if

		if (Properties.isShowYCapitalIons())
		{
			allFragments.append(generateSeries(yIons, showFirst, showLast, 0, "Y"));
		}// end if

		if (Properties.isShowZIons())
		{
			// z is y-list mass + H - NH, which equals y - NH3 + H2 relative to y's residues + OH
			// base.
			allFragments.append(generateSeries(yIons, showFirst, showLast, hMass - nhMass, "z"));
		} // end if

		if (Properties.isShowImmoniumIons())
		{
			// Immonium ions are single residue mass + H - CO, applied to each residue in sequence
			// order, duplicates included.
			allFragments.append(generateImmoniumIons(immoniumIons, hMass - coMass));
		} // end if

		// return fragments as text
		return allFragments.toString().trim();
	}

	/**
	 * fragments peptides runFast method
	 * 
	 * @param pep peptide sequence
	 * @return list of Fragments
	 */
	private ArrayList<Fragment> fragmentPeptideFast(String pep)
	{
		int pepLength = pep.length();

		// modes: average or mono masses?
		boolean isAvg = Properties.isAverage();

		double nTermMass, cTermMass, coMass, nh3Mass, h2oMass, hMass, h2Mass, nhMass;
		if (isAvg)
		{
			nTermMass = 1.00794;
			cTermMass = 17.00734;
			coMass = 28.0101;
			nh3Mass = 17.03052;
			h2oMass = 18.01528;
			hMass = 1.00794;
			h2Mass = 2.01588;
			nhMass = 15.01464;
		} else
		{
			nTermMass = 1.0078250321;
			cTermMass = 17.0027396542;
			coMass = 27.994914622099998;
			nh3Mass = 17.0265491015;
			h2oMass = 18.0105646863;
			hMass = 1.0078250321;
			h2Mass = 2.0156500642;
			nhMass = 15.0108990373;
		} // end if average

		StringBuilder seq = new StringBuilder();
		double residuesMass = 0;
		ArrayList<Fragment> bIons = new ArrayList<Fragment>(pepLength);
		ArrayList<AminoAcid> immoniumIons = new ArrayList<AminoAcid>(pepLength);
		for (int i = 0; i < pepLength; i++)
		{
			char aaChar = pep.charAt(i);
			seq.append(aaChar);
			AminoAcid aa = AminoAcidTableModel.get(aaChar);
			if (aa != null)
			{
				if (isAvg)
				{
					residuesMass += aa.getAvg();
				} else
				{
					residuesMass += aa.getMono();
				} // end if average

				// create a new fragment
				Fragment frag = new Fragment(nTermMass + residuesMass, seq.toString());

				bIons.add(frag);

				immoniumIons.add(aa);
			} // end if
		} // end for

		// As in fragmentPeptide, this is the last peptide's mass. runFast only passes it on once
		// the whole list is done.
		parentMass = (nTermMass + residuesMass + cTermMass);

		seq = new StringBuilder();

		residuesMass = 0;

		ArrayList<Fragment> yIons = new ArrayList<Fragment>();

		for (int i = pepLength - 1; i > -1; i--)
		{
			char aaChar = pep.charAt(i);

			seq.insert(0, aaChar);

			AminoAcid aa = AminoAcidTableModel.get(aaChar);

			if (aa != null)
			{
				if (isAvg)
				{
					residuesMass += aa.getAvg();
				} else
				{
					residuesMass += aa.getMono();
				} // end if average

				Fragment frag = new Fragment(cTermMass + residuesMass, seq.toString());

				yIons.add(frag);

			} // end if
		} // end for

		// we use this list for the output of the fast mode
		ArrayList<Fragment> allFragmentsList = new ArrayList<Fragment>();

		boolean showFirst = Properties.isShowNTermFirstIon();
		boolean showLast = Properties.isShowNTermLastIon();

		if (Properties.isShowAIons())
		{
			allFragmentsList.addAll(generateSeriesFast(bIons, showFirst, showLast, -coMass, "a"));
		}// end if

		if (Properties.isShowAStarIons())
		{
			allFragmentsList.addAll(generateSeriesFast(bIons, showFirst, showLast, (-coMass - nh3Mass), "a<sup>*</sup>"));
		} // end if

		if (Properties.isShowACircleIons())
		{
			allFragmentsList.addAll(generateSeriesFast(bIons, showFirst, showLast, (-coMass - h2oMass), "a&#176;"));
		} // end if

		if (Properties.isShowAPlusPlusIons())
		{
			allFragmentsList.addAll(generatePlusPlusSeriesFast(bIons, showFirst, showLast, (-coMass + hMass), "a<sup>++</sup>"));
		} // end if

		if (Properties.isShowBIons())
		{
			allFragmentsList.addAll(generateSeriesFast(bIons, showFirst, showLast, 0, "b"));
		} // end if

		if (Properties.isShowBStarIons())
		{
			allFragmentsList.addAll(generateSeriesFast(bIons, showFirst, showLast, -nh3Mass, "b<sup>*</sup>"));
		} // end if

		if (Properties.isShowBCircleIons())
		{
			allFragmentsList.addAll(generateSeriesFast(bIons, showFirst, showLast, -h2oMass, "b&#176;"));
		} // end if

		if (Properties.isShowBPlusCircleIons())
		{
			allFragmentsList.addAll(generateSeriesFast(bIons, showFirst, showLast, h2oMass, "b<sup>+</sup>&#176;"));
		} // end if

		if (Properties.isShowBPlusPlusIons())
		{
			allFragmentsList.addAll(generatePlusPlusSeriesFast(bIons, showFirst, showLast, hMass, "b<sup>++</sup>"));
		} // end if

		if (Properties.isShowCIons())
		{
			allFragmentsList.addAll(generateSeriesFast(bIons, showFirst, showLast, nh3Mass, "c"));
		} // end if

		showFirst = Properties.isShowCTermFirstIon();
		showLast = Properties.isShowCTermLastIon();

		if (Properties.isShowXIons())
		{
			allFragmentsList.addAll(generateSeriesFast(yIons, showFirst, showLast, coMass, "x"));
		}// end if

		if (Properties.isShowYIons())
		{
			allFragmentsList.addAll(generateSeriesFast(yIons, showFirst, showLast, h2Mass, "y"));
		}// end if

		if (Properties.isShowYStarIons())
		{
			allFragmentsList.addAll(generateSeriesFast(yIons, showFirst, showLast, (h2Mass - nh3Mass), "y<sup>*</sup>"));
		}// end if

		if (Properties.isShowYCircleIons())
		{
			allFragmentsList.addAll(generateSeriesFast(yIons, showFirst, showLast, (h2Mass - h2oMass), "y&#176;"));
		}// end if

		if (Properties.isShowYPlusPlusIons())
		{
			allFragmentsList.addAll(generatePlusPlusSeriesFast(yIons, showFirst, showLast, (h2Mass + hMass), "y<sup>++</sup>"));
		} // end if

		if (Properties.isShowYCapitalIons())
		{
			allFragmentsList.addAll(generateSeriesFast(yIons, showFirst, showLast, 0, "Y"));
		}// end if

		if (Properties.isShowZIons())
		{
			allFragmentsList.addAll(generateSeriesFast(yIons, showFirst, showLast, hMass - nhMass, "z"));
		} // end if

		if (Properties.isShowImmoniumIons())
		{
			allFragmentsList.addAll(generateImmoniumIonsFast(immoniumIons, hMass - coMass));
		} // end if

		return allFragmentsList;
	}// end fragmentPeptideFast

	/**
	 * generates series of BIons and YIons
	 * 
	 * @param ions is an ArrayList<ModifiedPeptide>
	 * @param showFirst shall the (possibly wrong) first ion be shown ?
	 * @param showLast shall the (possibly wrong) last ion be shown ?
	 * @param modifier possible ion mass modification (see private method
	 *            fragmentPeptide for more information)
	 * @param ionType type, name for these specific fragments (b, y, ...)
	 * @return builder containing all needed fragments
	 */
	private StringBuilder generateSeries(ArrayList<ModifiedPeptide> ions, boolean showFirst, boolean showLast, double modifier, String ionType)
	{
		int listSize = ions.size();

		StringBuilder allFragments = new StringBuilder();

		int start = 0, end = listSize;

		if (!showFirst)
		{
			start = 1;
		} // end if

		if (!showLast)
		{
			end = listSize - 1;
		} // end if

		byte outputStyle = Properties.getOutputStyle();
		NumberFormat nf = NumberFormatManager.nfStandard;
		// Output style 1 is DTA. It swaps in the DTA number format and writes mass plus charge 1.0
		// instead of HTML.
		if (outputStyle == 1)
		{
			nf = NumberFormatManager.nfDTA;
		} // end if

		boolean useNumberFormatting = Properties.isUseNumberFormatting();
		int displayType = Properties.getDisplayType();

		// When both ends are hidden, end can fall below start (one ion: start 1, end 0), so the
		// loop just runs zero times. For an empty list end is -1 and nothing is read.
		for (int i = start; i < end; i++)
		{
			ModifiedPeptide peptide = ions.get(i);

			// Unlike the ++ and immonium series, singly charged series ignore the discard-mass
			// limits. Every ion between start and end is written.
			double pepMass = peptide.getMass() + modifier;

			fragmentsCount++;

			if (useNumberFormatting)
			{
				allFragments.append(nf.format(pepMass));
			} else
			{
				allFragments.append(pepMass);
			} // end if number formatting

			switch (outputStyle)
			{
				case 0: // standard
				{
					allFragments.append('\t');
					allFragments.append(peptide.getHTMLSequence(displayType));
					allFragments.append('\t');

					allFragments.append("<font size=\"-1\" color=\"#0000FF\">[");
					allFragments.append(ionType);
					allFragments.append("<sub>");
					// The index is the position in the full list, not in the shown range. When the
					// first ion is hidden, numbering still starts at 2.
					allFragments.append((i + 1));
					allFragments.append("</sub>");
					allFragments.append(" ion]</font>");
					// Lines end in "\n\r" rather than "\r\n". The whole text is trimmed at the end
					// of fragmentPeptide, which removes the trailing pair.
					allFragments.append("\n\r");

					break;
				} // end case standard

				case 1: // dta
				{
					allFragments.append(" 1.0"); // +1 charge state
					allFragments.append("\n\r");

					break;
				} // end case dta

				case 2: // csv
				{
					allFragments.append(peptide.getSequence());
					allFragments.append("\n\r");

					break;
				} // end case csv

				default: // standard
				{
					allFragments.append('\t');
					allFragments.append(peptide.getHTMLSequence(displayType));
					allFragments.append('\t');

					allFragments.append("<font size=\"-1\" color=\"#0000FF\">[");
					allFragments.append(ionType);
					allFragments.append("<sub>");
					allFragments.append((i + 1));
					allFragments.append("</sub>");
					allFragments.append(" ion]</font>");
					allFragments.append("\n\r");

					break;
				} // end case standard

			} // end switch
		} // end for

		return allFragments;

	} // end generateSeries

	/**
	 * generates series of BIons and YIons, runFast version
	 * @param ions is an ArrayList<Fragment>
	 * @param showFirst shall the (possibly wrong) first ion be shown ?
	 * @param showLast shall the (possibly wrong) last ion be shown ?
	 * @param modifier possible ion mass modification
	 * @param ionType type, name for these specific fragments (b, y, ...)
	 * @return ArrayList containing all needed fragments
	 */
	private ArrayList<Fragment> generateSeriesFast(ArrayList<Fragment> ions, boolean showFirst, boolean showLast, double modifier, String ionType)
	{
		int listSize = ions.size();

		ArrayList<Fragment> allFragments = new ArrayList<Fragment>();

		int start = 0, end = listSize;

		if (!showFirst)
		{
			start = 1;
		} // end if

		if (!showLast)
		{
			end = listSize - 1;
		} // end if

		for (int i = start; i < end; i++)
		{
			// get fragment of ArrayList
			Fragment frag = ions.get(i);

			double fragMass = frag.getMass() + modifier;

			// generate the new Fragment out of the old fragment
			Fragment newFrag = frag.clone();
			newFrag.setMass(fragMass);
			newFrag.setIonType(ionType); // ionString (a*, b, y+, ...)
			newFrag.setIndex(i + 1); // index of the ion aa

			allFragments.add(newFrag);

		} // end for

		return allFragments;
	}// end generateSeriesFast

	/**
	 * generate series of doubly charged BIons and YIons
	 * @param ions list of ModifiedPeptide objects
	 * @param showFirst same as for generateSeries
	 * @param showLast same as for generateSeries
	 * @param modifier same as for generateSeries
	 * @param ionType same as for generateSeries
	 * @return StringBuilder containing all needed fragments
	 */
	private StringBuilder generatePlusPlusSeries(ArrayList<ModifiedPeptide> ions, boolean showFirst, boolean showLast, double modifier,
			String ionType)
	{
		int listSize = ions.size();

		StringBuilder allFragments = new StringBuilder();

		int start = 0, end = listSize;

		if (!showFirst)
		{
			start = 1;
		} // end if

		if (!showLast)
		{
			end = listSize - 1;
		} // end if

		boolean notDiscardLowMasses = !Properties.isDiscardLowMasses();
		boolean notDiscardHighMasses = !Properties.isDiscardHighMasses();
		double discardLowMass = Properties.getDiscardLowMass();
		double discardHighMass = Properties.getDiscardHighMass();

		NumberFormat nf = NumberFormatManager.nfStandard;
		byte outputStyle = Properties.getOutputStyle();
		if (outputStyle == 1)
		{
			nf = NumberFormatManager.nfDTA;
		} // end if

		for (int i = start; i < end; i++)
		{
			ModifiedPeptide peptide = ions.get(i);

			double pepMass = (peptide.getMass() + modifier) / 2d;

			// Low and high discard limits are strict bounds: a mass exactly equal to
			// discardLowMass or discardHighMass is dropped when that filter is on. fragmentsCount
			// only counts fragments that pass.
			if ((notDiscardLowMasses || pepMass > discardLowMass) && (notDiscardHighMasses || pepMass < discardHighMass))
			{
				fragmentsCount++;

				// Number formatting is always applied here, unlike generateSeries, which honours
				// isUseNumberFormatting.
				allFragments.append(nf.format(pepMass));

				switch (outputStyle)
				{
					case 0: // standard
					{
						allFragments.append('\t');
						// In standard style this writes the plain sequence, whereas generateSeries
						// uses the HTML sequence for the chosen display type.
						allFragments.append(peptide.getSequence());
						allFragments.append('\t');

						allFragments.append("<font size=\"-1\" color=\"#0000FF\">[");
						allFragments.append(ionType);
						allFragments.append("<sub>");
						allFragments.append((i + 1));
						allFragments.append("</sub>");
						allFragments.append(" ion]</font>");
						allFragments.append("\n\r");

						break;
					} // end case standard

					case 1: // dta
					{
						allFragments.append(" 1.0"); // +1 charge state
						allFragments.append("\n\r");

						break;
					} // end case dta

					case 2: // csv
					{
						allFragments.append(peptide.getSequence());
						allFragments.append("\n\r");

						break;
					} // end case csv

					default: // standard
					{
						allFragments.append('\t');
						allFragments.append(peptide.getSequence());
						allFragments.append('\t');

						allFragments.append("<font size=\"-1\" color=\"#0000FF\">[");
						allFragments.append(ionType);
						allFragments.append("<sub>");
						allFragments.append((i + 1));
						allFragments.append("</sub>");
						allFragments.append(" ion]</font>");
						allFragments.append("\n\r");

						break;
					} // end case standard

				} // end switch
			} // end if
		} // end for

		return allFragments;
	} // end generatePlusPlusSeries

	/**
	 * generate series of doubly charged BIons and YIons, runFast version
	 * @param ions list of Fragment objects
	 * @param showFirst same as for generateSeries
	 * @param showLast same as for generateSeries
	 * @param modifier same as for generateSeries
	 * @param ionType same as for generateSeries
	 * @return ArrayList of Fragments containing all needed fragments
	 */
	private ArrayList<Fragment> generatePlusPlusSeriesFast(ArrayList<Fragment> ions, boolean showFirst, boolean showLast, double modifier,
			String ionType)
	{
		int listSize = ions.size();

		ArrayList<Fragment> allFragments = new ArrayList<Fragment>();

		int start = 0, end = listSize;

		if (!showFirst)
		{
			start = 1;
		} // end if

		if (!showLast)
		{
			end = listSize - 1;
		} // end if

		boolean notDiscardLowMasses = !Properties.isDiscardLowMasses();
		boolean notDiscardHighMasses = !Properties.isDiscardHighMasses();
		double discardLowMass = Properties.getDiscardLowMass();
		double discardHighMass = Properties.getDiscardHighMass();

		for (int i = start; i < end; i++)
		{
			// get fragment of ArrayList
			Fragment frag = ions.get(i);

			// The offset is added before dividing by 2, so the result is the m/z of the doubly
			// protonated ion. Example: b = 500 with H 1.0078 gives 250.5039.
			double fragMass = (frag.getMass() + modifier) / 2d;

			if ((notDiscardLowMasses || fragMass > discardLowMass) && (notDiscardHighMasses || fragMass < discardHighMass))
			{
				// generate the new Fragment out of the old fragment
				Fragment newFrag = frag.clone();
				newFrag.setMass(fragMass);
				newFrag.setIonType(ionType); // ionString (a*, b, y+, ...)
				newFrag.setIndex(i + 1); // index of the ion aa

				allFragments.add(newFrag);
			} // end if

		} // end for

		return allFragments;
	} // end generatePlusPlusSeriesFast

	/**
	 * generates series of all possible immonium ions
	 * @param immoniumIons is an ArrayList of AminoAcid objects
	 * @param modifier possible ion mass modification (see private method
	 *            fragmentPeptide() for more information)
	 * @return StringBuilder containing all needed fragments
	 */
	private StringBuilder generateImmoniumIons(ArrayList<AminoAcid> immoniumIons, double modifier)
	{
		int listSize = immoniumIons.size();
		StringBuilder allFragments = new StringBuilder();

		boolean notDiscardLowMasses = !Properties.isDiscardLowMasses();
		boolean notDiscardHighMasses = !Properties.isDiscardHighMasses();
		double discardLowMass = Properties.getDiscardLowMass();
		double discardHighMass = Properties.getDiscardHighMass();

		NumberFormat nf = NumberFormatManager.nfStandard;
		boolean isDTAStyle = (Properties.getOutputStyle() == 1);
		boolean isAverage = Properties.isAverage();

		if (isDTAStyle)
		{
			nf = NumberFormatManager.nfDTA;
		} // end if

		for (int i = 0; i < listSize; i++)
		{
			AminoAcid aa = immoniumIons.get(i);

			// get the mass of the aminoacid
			double aaMass = 0;
			if (isAverage)
			{
				aaMass = aa.getAvg();
			} else
			{
				aaMass = aa.getMono();
			} // end if

			double immoniumMass = aaMass + modifier;

			if ((notDiscardLowMasses || immoniumMass > discardLowMass) && (notDiscardHighMasses || immoniumMass < discardHighMass))
			{
				fragmentsCount++;

				// In CSV style this falls to the non-DTA branch and writes tab-separated HTML,
				// unlike the series generators.
				allFragments.append(nf.format(immoniumMass));

				if (isDTAStyle) // dta
				{
					allFragments.append(" 1.0"); // +1 charge state
					allFragments.append("\n\r");
				} else
				{
					allFragments.append('\t');
					allFragments.append(aa.getName1());
					allFragments.append('\t');

					allFragments.append("<font size=\"-1\" color=\"#0000FF\">[immonium");
					allFragments.append("<sub>");
					allFragments.append((i + 1));
					allFragments.append("</sub>");
					allFragments.append(" ion]</font>");
					allFragments.append("\n\r");
				} // end if
			} // end if
		} // end for

		return allFragments;
	} // end generateImmoniumIons

	/**
	 * generates series of all possible immonium ions, runFast version
	 * @param immoniumIons
	 * @param modifier
	 * @return ArrayList of Fragments containing all needed fragments
	 */
	private ArrayList<Fragment> generateImmoniumIonsFast(ArrayList<AminoAcid> immoniumIons, double modifier)
	{
		int listSize = immoniumIons.size();

		ArrayList<Fragment> allFragments = new ArrayList<Fragment>();

		boolean notDiscardLowMasses = !Properties.isDiscardLowMasses();
		boolean notDiscardHighMasses = !Properties.isDiscardHighMasses();
		double discardLowMass = Properties.getDiscardLowMass();
		double discardHighMass = Properties.getDiscardHighMass();

		boolean isAverage = Properties.isAverage();

		for (int i = 0; i < listSize; i++)
		{
			AminoAcid aa = immoniumIons.get(i);

			// get the mass of the aminoacid
			double aaMass = 0;
			if (isAverage)
			{
				aaMass = aa.getAvg();
			} else
			{
				aaMass = aa.getMono();
			} // end if

			double immoniumMass = aaMass + modifier;

			if ((notDiscardLowMasses || immoniumMass > discardLowMass) && (notDiscardHighMasses || immoniumMass < discardHighMass))
			{

				// generate immonium ion
				Fragment newFrag = new Fragment(immoniumMass,
				// aminoacid 1-letter code
						aa.getName1() + "", "immonium", (i + 1) // index of the
				// ion aa
				);

				// add ion to list
				allFragments.add(newFrag);
			} // end if
		} // end for

		return allFragments;
	} // end generateImmoniumIonsFast

	/**
	 * returns the extroDescription String, as it is only needed once,
	 * this is a private method.
	 * @param parentMass of the peptide, without addition of fragment
	 *            series modifiers
	 * @param pepCount number (count) of the peptides fragmented till now
	 * @param fragCount number (count) of the fragments generated till now
	 * @return description of all generated fragments (generator specific)
	 */
	private String getFragmentDescriptionExtro(double parentMass, long pepCount, long fragCount)
	{
		String newLine = "<br>";
		NumberFormat nf = NumberFormatManager.nfStandard;

		boolean isDTAStyle = Properties.getOutputStyle() == 1;
		if (isDTAStyle)
		{
			newLine = "\n";
			nf = NumberFormatManager.nfDTA;
		} // end if

		StringBuilder extro = new StringBuilder();

		if (isDTAStyle)
		{
			// The DTA header line uses the parent mass of the last fragmented peptide, which is
			// why it says to move this line to the top of the list.
			extro.append(nf.format(parentMass) + ' ' + "1.0" + newLine); // +1 charge state, dta-style

			extro.append("put last line on top of mass list, as parentmass and chargestate for complete dta-style" + newLine + newLine);
		} // end if

		extro.append("peptide count: " + pepCount + newLine);
		extro.append("fragment count: " + fragCount + newLine);
		// This prints the field this.parentMass, not the parameter. The two hold the same value
		// only because both callers pass the field.
		extro.append("parent mass: " + nf.format(this.parentMass) + newLine);

		return extro.toString();
	} // end getFragmentDescriptionExtro

	/**
	 * fragmentPeptide method - version with float values
	 * 
	 * @param pep peptide sequence
	 * @return charged and filtered fragment masses
	 */
	public ArrayList<Float> newFragmentPeptide(String pep)
	{
		int pepLength = pep.length();

		// Modes: Average or mono masses?
		boolean isAvg = Properties.isAverage();

		// These are float counterparts of the double constants above, rounded to about seven
		// significant digits, so masses differ slightly from the double-based paths.
		float nTermMass, cTermMass, coMass, nh3Mass, h2oMass, hMass, h2Mass, nhMass;
		if (isAvg)
		{
			nTermMass = 1.00794f;
			cTermMass = 17.00734f;
			coMass = 28.0101f;
			nh3Mass = 17.03052f;
			h2oMass = 18.01528f;
			hMass = 1.00794f;
			h2Mass = 2.01588f;
			nhMass = 15.01464f;
		} else
		{
			nTermMass = 1.007825f;
			cTermMass = 17.002739f;
			coMass = 27.994915f;
			nh3Mass = 17.026548f;
			h2oMass = 18.010565f;
			hMass = 1.007825f;
			h2Mass = 2.01565f;
			nhMass = 15.010899f;
		} // end if average

		// This creates an ArrayList and discards it immediately. The list that is returned is the
		// one created further down.
		new ArrayList<Float>();

		float residuesMass = 0;

		// Characters with no AminoAcidTableModel entry are skipped, as in the list-based
		// variants, and the arrays are trimmed to the number of known residues afterwards.
		float[] bIons2 = new float[pepLength];
		int bCount = 0;

		// residue masses used for the immonium ions
		float[] immoniumIons = new float[pepLength];

		for (int i = 0; i < pepLength; i++)
		{

			AminoAcid aa = AminoAcidTableModel.get(pep.charAt(i));

			if (aa != null)
			{
				if (isAvg)
				{
					residuesMass += aa.getAvg();
				} else
				{
					residuesMass += aa.getMono();
				} // end if average

				// Unlike bIons, immoniumIons stores the mass of the single residue alone, as
				// generateImmoniumIons does.
				bIons2[bCount] = (nTermMass + residuesMass);

				immoniumIons[bCount++] = (float) (isAvg ? aa.getAvg() : aa.getMono());

			} // end if
		} // end for

		bIons2 = Arrays.copyOf(bIons2, bCount);
		immoniumIons = Arrays.copyOf(immoniumIons, bCount);

		residuesMass = 0;

		float[] yIons2 = new float[pepLength];
		int yCount = 0;

		for (int i = pepLength - 1; i > -1; i--)
		{

			AminoAcid aa = AminoAcidTableModel.get(pep.charAt(i));

			if (aa != null)
			{
				if (isAvg)
				{
					residuesMass += aa.getAvg();
				} else
				{
					residuesMass += aa.getMono();
				} // end if average

				yIons2[yCount++] = (cTermMass + residuesMass);

			} // end if
		} // end for

		yIons2 = Arrays.copyOf(yIons2, yCount);

		ArrayList<Float> allFragmentsList = new ArrayList<Float>();

		boolean showFirst = Properties.isShowNTermFirstIon();
		boolean showLast = Properties.isShowNTermLastIon();

		if (Properties.isShowAIons())
		{
			allFragmentsList.addAll(newGenerateSeries(bIons2, showFirst, showLast, -coMass));
		}// end if

		if (Properties.isShowAStarIons())
		{
			allFragmentsList.addAll(newGenerateSeries(bIons2, showFirst, showLast, (-coMass - nh3Mass)));
		} // end if

		if (Properties.isShowACircleIons())
		{
			allFragmentsList.addAll(newGenerateSeries(bIons2, showFirst, showLast, (-coMass - h2oMass)));
		} // end if

		if (Properties.isShowAPlusPlusIons())
		{
			allFragmentsList.addAll(newGeneratePlusPlusSeries(bIons2, showFirst, showLast, (-coMass + hMass)));
		} // end if

		if (Properties.isShowBIons())
		{
			allFragmentsList.addAll(newGenerateSeries(bIons2, showFirst, showLast, 0));
		} // end if

		if (Properties.isShowBStarIons())
		{
			allFragmentsList.addAll(newGenerateSeries(bIons2, showFirst, showLast, -nh3Mass));
		} // end if

		if (Properties.isShowBCircleIons())
		{
			allFragmentsList.addAll(newGenerateSeries(bIons2, showFirst, showLast, -h2oMass));
		} // end if

		if (Properties.isShowBPlusCircleIons())
		{
			allFragmentsList.addAll(newGenerateSeries(bIons2, showFirst, showLast, h2oMass));
		} // end if

		if (Properties.isShowBPlusPlusIons())
		{
			allFragmentsList.addAll(newGeneratePlusPlusSeries(bIons2, showFirst, showLast, hMass));
		} // end if

		if (Properties.isShowCIons())
		{
			allFragmentsList.addAll(newGenerateSeries(bIons2, showFirst, showLast, nh3Mass));
		} // end if

		showFirst = Properties.isShowCTermFirstIon();
		showLast = Properties.isShowCTermLastIon();

		if (Properties.isShowXIons())
		{
			allFragmentsList.addAll(newGenerateSeries(yIons2, showFirst, showLast, coMass));
		}// end if

		if (Properties.isShowYIons())
		{
			allFragmentsList.addAll(newGenerateSeries(yIons2, showFirst, showLast, h2Mass));
		}// end if

		if (Properties.isShowYStarIons())
		{
			allFragmentsList.addAll(newGenerateSeries(yIons2, showFirst, showLast, (h2Mass - nh3Mass)));
		}// end if

		if (Properties.isShowYCircleIons())
		{
			allFragmentsList.addAll(newGenerateSeries(yIons2, showFirst, showLast, (h2Mass - h2oMass)));
		}// end if

		if (Properties.isShowYPlusPlusIons())
		{
			allFragmentsList.addAll(newGeneratePlusPlusSeries(yIons2, showFirst, showLast, (h2Mass + hMass)));
		} // end if

		if (Properties.isShowYCapitalIons())
		{
			allFragmentsList.addAll(newGenerateSeries(yIons2, showFirst, showLast, 0));
		}// end if

		if (Properties.isShowZIons())
		{
			allFragmentsList.addAll(newGenerateSeries(yIons2, showFirst, showLast, (hMass - nhMass)));
		} // end if

		if (Properties.isShowImmoniumIons())
		{
			allFragmentsList.addAll(newGenerateImmoniumIons(immoniumIons, (hMass - coMass)));
		} // end if

		// return charged and filtered fragments
		return chargeAndFilterFragments(allFragmentsList);

	} // end newFragmentPeptide

	/**
	 * Generates charged and filtered fragment masses
	 * 
	 * @param original list of uncharged, unfiltered fragment masses
	 * @return a new list with filtered and charged fragments
	 * 
	 */
	private ArrayList<Float> chargeAndFilterFragments(ArrayList<Float> original)
	{
		// one element per fragment at least
		ArrayList<Float> result = new ArrayList<Float>(original.size());

		// This array is read once per call, so changes to the charge settings take effect on the
		// next peptide.
		boolean[] chargeArray =
		{
				Properties.isChargeState1(),
				Properties.isChargeState2(),
				Properties.isChargeState3(),
				Properties.isChargeState4(),
				Properties.isChargeState5(),
				Properties.isChargeState6(),
				Properties.isChargeState7(),
				Properties.isChargeState8(),
				Properties.isChargeState9(),
				Properties.isChargeState10()
		};

		int chargeArrayLength = chargeArray.length;

		int size = original.size();

		byte mhValue = Properties.getMHValue();
		boolean isMono = !Properties.isAverage();

		boolean notDiscardLowMasses = !Properties.isDiscardLowMasses();
		double discardLowMass = Properties.getDiscardLowMass();
		boolean notDiscardHighMasses = !Properties.isDiscardHighMasses();
		double discardHighMass = Properties.getDiscardHighMass();

		// charge each uncharged mass with every selected charge state and filter it
		for (int i = 0; i < size; i++)
		{

			float mass = original.get(i);

			// Index j maps to charge j + 1, so the array order must follow isChargeState1 through
			// isChargeState10. If no state is selected, the result is empty.
			for (int j = 0; j < chargeArrayLength; j++)
			{
				if (chargeArray[j])
				{
					float chargedMass = calculateChargedMass(mass, (j + 1), mhValue, isMono);

					// Filtering happens after charging, so a fragment can survive at one charge
					// state and be dropped at another. The limits are compared against m/z, not
					// against the uncharged mass.
					if ((notDiscardLowMasses || chargedMass > discardLowMass)
							&& (notDiscardHighMasses || chargedMass < discardHighMass))
					{
						result.add(chargedMass);
					} // end if
				} // end if mass
			} // end for

		} // end for

		return result;

	} // end chargeAndFilterFragments

	/**
	 * Calculate charged mass for given mh value and charge
	 * 
	 * @param singleMass (M+H)
	 * @param chargeState number of charges
	 * @param mhValue 0 = positive, 1 = M+H, 2 = negative
	 * @param isMono mass is calculated based on mono isotopic mass
	 * @return mass/charge
	 */
	private float calculateChargedMass(float singleMass, int chargeState, byte mhValue, boolean isMono)
	{
		// For any mhValue other than 0, 1 or 2, and for a non-positive charge state, the input
		// mass is returned unchanged.
		float result = singleMass;

		if (chargeState > 0)
		{

			float hMass = 1.00794f;
			if (isMono)
			{
				hMass = 1.007825f;
			} // end if

			switch (mhValue)
			{
				// Example for positive mode: singleMass 1000 at charge 2 with mono H 1.007825
				// gives (1000 + 2.01565) / 2 = 501.007825.
				case 0: // positive
				{
					result = (singleMass + (chargeState * hMass)) / chargeState;
					break;
				} // end case 0

				case 1: // m+h
				{
					// M+H mode reports the singly protonated mass as-is for every charge state. A
					// mass that passes the filter is therefore added once per selected state, all
					// with equal values.
					result = singleMass;
					break;
				} // end case 1

				// Example for negative mode: singleMass 1000 at charge 2 gives (1000 - 2.01565) /
				// 2 = 498.992175.
				case 2: // negative
				{
					result = (singleMass - (chargeState * hMass)) / chargeState;
					break;
				} // end case 2

			} // end switch

		} // end if

		return result;
	} // end calculateChargedMass

	/**
	 * generates series of BIons and YIons
	 * 
	 * @param ions array of ion masses
	 * @param showFirst shall the (possibly wrong) first ion be shown ?
	 * @param showLast shall the (possibly wrong) last ion be shown ?
	 * @param modifier possible ion mass modification (see method
	 *            newFragmentPeptide for more information)
	 * @return list of possible ion masses
	 */
	private ArrayList<Float> newGenerateSeries(float[] ions, boolean showFirst, boolean showLast, float modifier)
	{

		int listSize = ions.length;

		int start = 0, end = listSize;

		if (!showFirst)
		{
			start = 1;
		} // end if

		if (!showLast)
		{
			end = listSize - 1;
		} // end if

		// With showFirst and showLast both false and a one-residue peptide, end - start is 0 - 1 =
		// -1. It is clamped to 0 here because a negative capacity makes the ArrayList constructor
		// throw.
		int length = (end - start);
		if (length <= 0)
		{
			// we init with none
			length = 0;
		} // end if

		// the maximal possible count of fragments
		ArrayList<Float> allFragments = new ArrayList<Float>(length);

		boolean notDiscardLowMasses = !Properties.isDiscardLowMasses();
		boolean notDiscardHighMasses = !Properties.isDiscardHighMasses();
		double discardLowMass = Properties.getDiscardLowMass();
		double discardHighMass = Properties.getDiscardHighMass();

		for (int i = start; i < end; i++)
		{
			float pepMass = ions[i] + modifier;

			if ((notDiscardLowMasses || pepMass > discardLowMass) && (notDiscardHighMasses || pepMass < discardHighMass))
			{
				allFragments.add(new Float(pepMass));
			} // end if

		} // end for

		return allFragments;

	} // end newGenerateSeries

	/**
	 * generate series of doubly charged BIons and YIons
	 * 
	 * @param ions array of ion masses
	 * @param showFirst same as for newGenerateSeries
	 * @param showLast same as for newGenerateSeries
	 * @param modifier same as for newGenerateSeries
	 * 
	 * @return list of possible ion masses
	 */
	private ArrayList<Float> newGeneratePlusPlusSeries(float[] ions, boolean showFirst, boolean showLast, float modifier)
	{

		int listSize = ions.length;

		int start = 0, end = listSize;

		if (!showFirst)
		{
			start = 1;
		} // end if

		if (!showLast)
		{
			end = listSize - 1;
		} // end if

		// Same clamp as in newGenerateSeries: a one-element array with both ends hidden gives end
		// - start = -1, and a negative initial capacity would throw.
		ArrayList<Float> allFragments = new ArrayList<Float>(Math.max(0, end - start));

		boolean notDiscardLowMasses = !Properties.isDiscardLowMasses();
		boolean notDiscardHighMasses = !Properties.isDiscardHighMasses();
		double discardLowMass = Properties.getDiscardLowMass();
		double discardHighMass = Properties.getDiscardHighMass();

		for (int i = start; i < end; i++)
		{
			float pepMass = (ions[i] + modifier) / 2f;

			if ((notDiscardLowMasses || pepMass > discardLowMass) && (notDiscardHighMasses || pepMass < discardHighMass))
			{
				allFragments.add(new Float(pepMass));
			} // end if

		} // end for

		return allFragments;
	} // end newGeneratePlusPlusSeries

	/**
	 * generates series of all possible immonium ions
	 * 
	 * @param immoniumIons array of residue masses
	 * @param modifier possible ion mass modification (see method
	 *            newFragmentPeptide() for more information)
	 * @return list of possible immonium ion masses
	 */
	private ArrayList<Float> newGenerateImmoniumIons(float[] immoniumIons, float modifier)
	{

		int listSize = immoniumIons.length;

		ArrayList<Float> allFragments = new ArrayList<Float>(listSize);

		boolean notDiscardLowMasses = !Properties.isDiscardLowMasses();
		boolean notDiscardHighMasses = !Properties.isDiscardHighMasses();
		double discardLowMass = Properties.getDiscardLowMass();
		double discardHighMass = Properties.getDiscardHighMass();

		for (int i = 0; i < listSize; i++)
		{
			float immoniumMass = immoniumIons[i] + modifier;

			if ((notDiscardLowMasses || immoniumMass > discardLowMass) && (notDiscardHighMasses || immoniumMass < discardHighMass))
			{
				allFragments.add(new Float(immoniumMass));
			} // end if

		} // end for

		return allFragments;

	} // end newGenerateImmoniumIons

} // end class FragmentThread
