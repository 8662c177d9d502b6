/*
 * Reads lines of the form mass, separator, rest from a reader and expands each mass into one entry
 * per selected charge state. Entries outside the configured mass window are dropped, and the rest
 * are written to a writer in one of three orders: sorted by mass and sequence with duplicate
 * counts, in input order, or in reversed input order. Every setting comes from the static
 * Properties accessors and is read once at the start of each call. runFast applies the same charge
 * expansion and mass filter to an in-memory Fragment list and returns a new list instead of
 * writing text. calculateChargedMass converts the masses for both paths.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class SortThread extends Thread {

	private PrintWriter out = null;
	private BufferedReader in = null;
	/**
	 * Built only in the sort-by-size path of run(). Its comparator decides both the output order
	 * and which peptides count as the same element. The set is cleared and dropped once the output
	 * is written.
	 */
	private TreeSet<ModifiedPeptide> peptides;
    
    /**
     * run() needs both streams. On normal completion it flushes and closes out but leaves in open.
     */
    public SortThread(PrintWriter out,BufferedReader in)
	{
		this.out = out;
		this.in = in;
	}
    
    /**
     * Leaves both streams null, so run() returns at once and only runFast does any work.
     */
    public SortThread( )
	{ }
    
    public void run() {
		if ((out == null) || (in == null))
			return;
		final int displayType = Properties.getDisplayType( );
		String line = new String( );
		final boolean useNumberFormatting = Properties.isUseNumberFormatting( );
		final boolean isPeptideDisplay = Properties.isPeptideDisplay( );
		try {
			NumberFormat nf = NumberFormatManager.nfStandard;
			String newLine = "";
			char separator;
			// The style sets the separator used both to split input lines and to join output
			// columns, and it sets the record ending. Style 1 also switches to the DTA number
			// format, and any unknown style falls back to style 0.
			final byte outputStyle = Properties.getOutputStyle( );   // possible values: 0 (TSV), 1 (DTA), 2 (list)
			switch( outputStyle )
			{
				case 0:
				default:
					separator = '\t';
					// Style 0 ends each record with an HTML line break followed by newline
					// characters.
					newLine = "<br>\n\r";
				break;
				case 1:
					nf = NumberFormatManager.nfDTA;
					separator = ' ';
					newLine = "\n\r";
				break;
				case 2:
					separator = ' ';
					newLine = "\n\r";
				break;
			}

			// determine which charge states should be included
			final boolean[] chargeArray = {
				Properties.isChargeState1( ),
				Properties.isChargeState2( ),
				Properties.isChargeState3( ),
				Properties.isChargeState4( ),
				Properties.isChargeState5( ),
				Properties.isChargeState6( ),
				Properties.isChargeState7( ),
				Properties.isChargeState8( ),
				Properties.isChargeState9( ),
				Properties.isChargeState10( )
			};
			final int chargeArrayLength = chargeArray.length;

			// The flags are inverted so that each filter test short-circuits: when discarding is
			// off, the bound is never compared.
			final boolean notDiscardLowMasses = !Properties.isDiscardLowMasses( );
			final double discardLowMass = Properties.getDiscardLowMass( );
			final boolean notDiscardHighMasses = !Properties.isDiscardHighMasses( );
			final double discardHighMass = Properties.getDiscardHighMass( );
			// Passed on to calculateChargedMass: 0 adds protons, 2 subtracts them, and 1 leaves
			// the mass as read.
			final byte mhValue = Properties.getMHValue( );

			if (isPeptideDisplay)
			{
				if (Properties.isSortBySize())
				{
					if ( Properties.isSortAscending() )
						peptides = new TreeSet<>( new Comparator<ModifiedPeptide>( ) {
							public int compare( ModifiedPeptide mp1, ModifiedPeptide mp2 )  {
								double mass1 = mp1.getMass();
								double mass2 = mp2.getMass();
								if (mass1 > mass2)
									return 1;
								if (mass1 < mass2)
									return -1;
								// Equal mass and equal sequence make the TreeSet treat two
								// peptides as the same element. incCount on both keeps a count of
								// duplicates through the contains() lookups below; TreeSet.add
								// compares the first element with itself (Java 7 and later),
								// which is no second occurrence.
								int result = mp1.getHTMLSequence(displayType).compareTo(mp2.getHTMLSequence(displayType));
								if (result == 0 && mp1 != mp2) {
									mp1.incCount();
									mp2.incCount();
								}
								return result;
							}
						});
					else
						peptides = new TreeSet<>( new Comparator<ModifiedPeptide>( ) {
							public int compare( ModifiedPeptide mp1, ModifiedPeptide mp2 )  {
								double mass1 = mp1.getMass();
								double mass2 = mp2.getMass();
								if (mass2 > mass1)
									return 1;
								if (mass2 < mass1)
									return -1;
								int result = mp2.getHTMLSequence(displayType).compareTo(mp1.getHTMLSequence(displayType));
								if (result == 0 && mp1 != mp2) {
									mp1.incCount();
									mp2.incCount();
								}
								return result;
							}
						});

					line = in.readLine();
					int i,pepCounter=0;
					while (line != null)
					{
						// A line without the separator is skipped entirely. The mass is the text
						// before the first separator, and the text after it is kept unchanged as
						// the peptide part.
						int separatorPos = line.indexOf(separator);
						if (separatorPos > -1)
						{
							String remainder = line.substring(separatorPos+1);
							// With mhValue 1 the mass stays as read, so charge selection is
							// ignored and each line gives exactly one entry at charge 1.
							if (mhValue != 1)
							{
								for (i=0;i<chargeArrayLength;i++)
								{
									if (chargeArray[i])
									{
										// new Double parses the mass text. A malformed number
										// throws NumberFormatException, which neither catch clause
										// handles, so it ends run(). Example: 1000.0 at charge 2
										// with mhValue 0 (monoisotopic) gives (1000 + 2 ×
										// 1.0078250321) / 2 = 501.0078250321.
										double mass = calculateChargedMass( new Double(line.substring(0,separatorPos)), i+1, mhValue );

										// discard masses which are too small or too big
										if ( (notDiscardLowMasses || (mass>discardLowMass))
										&& (notDiscardHighMasses || (mass<discardHighMass)) )
										{
											ModifiedPeptide p = new ModifiedPeptide(mass,remainder,i+1);
											// The contains() lookup is where the comparator meets
											// an equal peptide already stored. Adding only when
											// absent keeps the first instance in the set.
											if (! peptides.contains(p))
												peptides.add(p);

											pepCounter ++;
										}
									}
								}
							}
							else
							{
								double mass = calculateChargedMass( new Double(line.substring(0,separatorPos)), 1, mhValue );
								if ((notDiscardLowMasses || (mass>discardLowMass))
								&& (notDiscardHighMasses || (mass<discardHighMass)))
								{
									ModifiedPeptide p = new ModifiedPeptide(mass,remainder,1);
									if (! peptides.contains(p))
										peptides.add(p);

									pepCounter ++;
								}
							}
						}
						line = in.readLine();
					}
					// use the iterator to get the elements of the TreeSet
					if (isPeptideDisplay)
					{
						Iterator it = peptides.iterator();
						StringBuilder peptideLine = new StringBuilder();
						while (it.hasNext())
						{

							// send them sorted with one print command
							ModifiedPeptide p = (ModifiedPeptide)it.next();
							// Style 0 writes mass, duplicate count, HTML sequence and HTML charge
							// label. Style 1 writes only mass and count, and style 2 writes only
							// the plain sequence.
							switch( outputStyle )
							{
								case 0:
								default:
									if (useNumberFormatting)
										peptideLine.append( nf.format(p.getMass()));
									else
										peptideLine.append( p.getMass());
									peptideLine.append( separator );
									peptideLine.append( p.getCount());
									peptideLine.append( separator );
									peptideLine.append( p.getHTMLSequence(displayType) );
									peptideLine.append( separator );
									peptideLine.append( p.getHTMLChargeState(mhValue) );
								break;
								case 1:
									if (useNumberFormatting)
										peptideLine.append( nf.format(p.getMass()));
									else
										peptideLine.append( p.getMass());
									peptideLine.append( separator );
									peptideLine.append( p.getCount());
								break;
								case 2:
									peptideLine.append( p.getSequence());
								break;
							}
							peptideLine.append( newLine );
						}
						// println adds one more line terminator after the last record's own
						// ending.
						out.println( peptideLine.toString() );
					}
					out.flush();
					out.close();
					// Releases the possibly large peptide set as soon as its output is written.
					peptides.clear();
					peptides = null;
				}
				else
				{
					if ( Properties.isSortAscending() )
					{
						// In input order: for each line, records come out for charge states 1 to
						// 10 in turn, and each record is printed as soon as it is built.
						line = in.readLine();
						StringBuilder peptideLine = new StringBuilder();
						while (line != null)
						{
							int separatorPos = line.indexOf(separator);
							if (separatorPos > -1)
							{
								String remainder = line.substring(separatorPos+1);
								for (int i=0;i<chargeArray.length;i++)
								{
									if (chargeArray[i])
									{
										double mass = calculateChargedMass( new Double(line.substring(0,separatorPos)), i+1, mhValue );

										// discard masses which are too small or too big
										if ((notDiscardLowMasses || (mass>discardLowMass))
										&& (notDiscardHighMasses || (mass<discardHighMass)))
										{
											// Style 2 leaves out the mass column, and only style 0
											// adds the charge-label column.
											if ( outputStyle != 2 )
											{
												if (useNumberFormatting)
													peptideLine.append( nf.format( mass ) );
												else
													peptideLine.append( mass );
												peptideLine.append( separator );
											}
											peptideLine.append( remainder );
											if ( outputStyle == 0 )
											{
												peptideLine.append( separator );
												peptideLine.append( Peptide.getHTMLChargeState(i+1,mhValue) );
											}
											peptideLine.append( newLine );
											if (isPeptideDisplay)
											{
												out.println( peptideLine.toString() );
												// Resetting the builder after each print keeps it
												// holding just one record.
												peptideLine.setLength(0);
											}
										}
									}
								}
							}
							line = in.readLine();
						}
					}
					else
					{
						// Whole records are collected first, then written in reverse, so the
						// charge states of a single line also come out reversed, from 10 down to
						// 1.
						ArrayList<String> al = new ArrayList<>();

						line = in.readLine();
						StringBuilder peptideLine = new StringBuilder();
						while (line != null)
						{
							int separatorPos = line.indexOf(separator);
							if (separatorPos > -1)
							{
								String remainder = line.substring(separatorPos+1);
								for (int i=0;i<chargeArray.length;i++)
								{
									if (chargeArray[i])
									{
										double mass = calculateChargedMass( new Double(line.substring(0,separatorPos)), i+1, mhValue );

										// discard masses which are too small or too big
										if ((notDiscardLowMasses || (mass>discardLowMass))
										&& (notDiscardHighMasses || (mass<discardHighMass)))
										{
											if ( outputStyle != 2 )
											{
												if (useNumberFormatting)
													peptideLine.append( nf.format( mass ) );
												else
													peptideLine.append( mass );
												peptideLine.append( separator );
											}
											peptideLine.append( remainder );
											if ( outputStyle == 0 )
											{
												peptideLine.append( separator );
												peptideLine.append( Peptide.getHTMLChargeState(i+1,mhValue) );
											}
											peptideLine.append( newLine );
											al.add(peptideLine.toString());
											peptideLine.setLength(0);
										}
									}
								}
							}
							line = in.readLine();
						}

						if (isPeptideDisplay)
						{
							final int alSize = al.size();
							// Walking from the end gives the reversed order while joining
							// everything into one string for a single println.
							for (int i=alSize-1;i>=0;i--)
								peptideLine.append( al.get(i) );
							out.println( peptideLine.toString() );
						}
					}
					out.flush();
					out.close();
				}
			}
			else
			{
				// read the rest of the input to avoid broken-pipe
				line = in.readLine();
				while (line != null)
				{
					line = in.readLine();
				}
				// With peptide display off, the input is still read to its end, but only one empty
				// line is written.
				out.println();
				out.flush();
				out.close();
			}
		} catch (OutOfMemoryError e)	{
			// Shows an error dialog, then copies the remaining input lines unchanged to out,
			// starting with the last line read.
			JOptionPane.showMessageDialog(null,"Could not sort peptides\n" + e.toString(),"ERROR: OutOfMemoryError",JOptionPane.ERROR_MESSAGE);
			// read the rest of the text so we avoid broken-pipe exception
			try {
				while (line != null)
				{
					out.println(line);
					line = in.readLine();
				}
			} catch (IOException e2) {
				System.err.println("SortThread run e2: " + e2);
			}
		} catch (IOException e) {
			// I/O failures are only logged to standard error.
			System.err.println("SortThread run e: " + e);
		}
	}

	/**
	 * calculate the charged masses of the peptides with filtered charge states
	 * @param singleMass double (mass of the peptide)
	 * @param chargeState int
	 * @param mhValue byte - 0 -> M+H, 1 -> unchanged, 2 -> M-H, other values leave the mass unchanged
	 * @return double (peptide mass for the charge state)
	 */
	private double calculateChargedMass( double singleMass, int chargeState, byte mhValue  )
	{
		double result = singleMass;
		// A charge of zero or less skips the formula and returns the mass as given, so no division
		// by zero can occur.
		if (chargeState > 0)
		{
			// Monoisotopic hydrogen mass by default; the average-mass setting switches to the
			// average atomic weight.
			double hMass = 1.0078250321;
			if ( Properties.isAverage() )
				hMass = 1.00794;
			switch ( mhValue )
			{
				case 0:
					// Example: mass 1500 at charge 3 gives (1500 + 3.0234750963) / 3 =
					// 501.0078250321.
					result = (singleMass + (chargeState * hMass)) / chargeState;
				break;
				case 1:
					result = singleMass;
				break;
				case 2:
					// Example: mass 1500 at charge 3 gives (1500 − 3.0234750963) / 3 =
					// 498.9921749679.
					result = (singleMass - (chargeState * hMass)) / chargeState;
				break;
				default:
				break;
			}

		}
		return result;
	}
    
    /**
     * Returns a new list. When mhValue is not 1, each kept charge state gets a clone. In the
     * mhValue 1 branch the input Fragment objects themselves go into the result, and their charge
     * state, and count when sorting, are overwritten.
     */
    public ArrayList<Fragment> runFast(ArrayList<Fragment> fragList) {
        ArrayList<Fragment> sorted = new ArrayList<>( );
                
        final int displayType = Properties.getDisplayType( );
        final boolean useNumberFormatting = Properties.isUseNumberFormatting( );
        final boolean isPeptideDisplay = Properties.isPeptideDisplay( );
        NumberFormat nf = NumberFormatManager.nfStandard;
        String newLine = "";
        char separator;
        boolean isHtmlStyle;
        final byte outputStyle = Properties.getOutputStyle( );   // possible values: 0 (TSV), 1 (DTA), 2 (list)
        switch( outputStyle )
        {
                case 0:
                default:
                        separator = '\t';
                        newLine = "<br>\n\r";
                        isHtmlStyle = true;
                break;
                case 1:
                        nf = NumberFormatManager.nfDTA;
                        separator = ' ';
                        newLine = "\n\r";
                        isHtmlStyle = false;
                break;
                case 2:
                        separator = ' ';
                        newLine = "\n\r";
                        isHtmlStyle = false;
        }
        
        // determine which charge states should be included
        final boolean[] chargeArray = {
          Properties.isChargeState1( ),
          Properties.isChargeState2( ),
          Properties.isChargeState3( ),
          Properties.isChargeState4( ),
          Properties.isChargeState5( ),
          Properties.isChargeState6( ),
          Properties.isChargeState7( ),
          Properties.isChargeState8( ),
          Properties.isChargeState9( ),
          Properties.isChargeState10( )
        };
        final int chargeArrayLength = chargeArray.length;

        // XOR with true negates the flag, which gives the same short-circuit filter tests as in
        // run().
        final boolean notDiscardLowMasses = Properties.isDiscardLowMasses( ) ^ true;
        final double discardLowMass = Properties.getDiscardLowMass( );
        final boolean notDiscardHighMasses = Properties.isDiscardHighMasses( ) ^ true;
        final double discardHighMass = Properties.getDiscardHighMass( );
        final byte mhValue = Properties.getMHValue( );
        
        final int fragSize = fragList.size();
        for (int j=0; j < fragSize; j++) {
            Fragment frag = fragList.get(j);
            // The mass filter is applied in both branches. Fragments in the mhValue 1 branch are
            // kept as they are, with charge 1.
            if (mhValue != 1) {
                for (byte i=0; i < chargeArrayLength; i++) {
                    if (chargeArray[i]) {
                        double mass = calculateChargedMass( frag.getMass(), i+1, mhValue );
                                                                                                // discard masses which are too small or too big
                        if ( (notDiscardLowMasses || (mass>discardLowMass))
                                && (notDiscardHighMasses || (mass<discardHighMass)) ) {
                            // Cloning leaves the source fragment untouched, so one fragment can
                            // yield several entries with different masses and charges.
                            Fragment newFrag = frag.clone();
                            newFrag.setMass(mass);
                            newFrag.setChargeState((byte)(i+1));
                            sorted.add(newFrag);
                        }
                    }
                }
            } else if ( (notDiscardLowMasses || (frag.getMass()>discardLowMass))
                    && (notDiscardHighMasses || (frag.getMass()<discardHighMass)) ) {
                frag.setChargeState((byte)1);
                sorted.add(frag);
            }
        }
        
        if ( Properties.isSortBySize() ) {
            if ( Properties.isSortAscending() == true ) {
                Comparator comp = new Comparator<Fragment>( ) {
                    public int compare( Fragment f1, Fragment f2 )  {
                        double mass1 = f1.getMass();
                        double mass2 = f2.getMass();
                        if (mass1 > mass2) {
                            return 1;
                        } else if (mass1 < mass2) {
                            return -1;
                        } else {
                            int result = f1.getHTMLSequence(displayType).compareTo(f2.getHTMLSequence(displayType));
                            return result;
                        }
                    }
                };
                // Collections.sort is stable, so fragments that compare equal keep their relative
                // order.
                Collections.sort(sorted, comp);
            }
            else {
                Comparator comp = new Comparator<Fragment>( ) {
                    public int compare( Fragment f1, Fragment f2 )  {
                        double mass1 = f1.getMass();
                        double mass2 = f2.getMass();
                        if (mass2 > mass1) {
                            return 1;
                        } else if (mass2 < mass1) {
                            return -1;
                        } else {
                            int result = f2.getHTMLSequence(displayType).compareTo(f1.getHTMLSequence(displayType));
                            return result;
                        }
                    }
                };
                Collections.sort(sorted, comp);
            }
            // Unlike the TreeSet in run(), this list keeps its equal elements, which the sort puts
            // side by side: each of them counts how many there are.
            for (int start = 0, end = 0; start < sorted.size(); start = end) {
                Fragment first = sorted.get(start);
                // A group ends at the first element whose mass or HTML sequence differs from the
                // group's first element. Masses are compared with exact double equality. Example:
                // three entries with mass 500.0 and the same sequence give end = start + 3, so
                // each gets count 3.
                while (end < sorted.size() && sorted.get(end).getMass() == first.getMass()
                        && sorted.get(end).getHTMLSequence(displayType).equals(first.getHTMLSequence(displayType))) {
                    end++;
                }
                for (int k = start; k < end; k++) {
                    sorted.get(k).setCount(end - start);
                }
            }
        } else {  // no sort
            // Without size sorting the list stays in input order, fragment by fragment with
            // charges ascending, and a descending setting only reverses it. Counts are not set on
            // this path.
            if ( Properties.isSortAscending() == false )
            Collections.reverse(sorted);
        }
                
        return sorted;
    }
}
