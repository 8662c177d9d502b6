/*
 * Holds, in insertion order, the PeakTableModel spectra that make up one pixel. It answers
 * aggregate questions by looping over them: maximum and minimum intensity, maximum mass/charge and
 * per-spectrum intensity sums. Noise, contaminant and parent-mass filtering, peak merging and
 * pairwise comparison are delegated to each model, and the removed-peak counts are summed. It can
 * also gather every peak mass into one ordered set, print a set as DTA text, or write each
 * spectrum as an MGF block. The aggregate getters recompute from the list on every call; only
 * buildSummationTreeSet writes the stored maxima fields.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.manager.ContaminantsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * spectra that makes up one pixel
 */
public class SpectraList implements Serializable {

	private ArrayList<PeakTableModel> ptmArrayList = new ArrayList<>( );
	// the highest intensity and the highest mass charge used by any spectrum in this pixel
	private float maxMassChargeAll = 0;
	private long maxIntensityAll = 0;
        private long minIntensityAll = 0;
        
	public SpectraList() {}
        
        /**
         * Pre-sizes the backing array when the number of spectra is known, avoiding repeated
         * growth.
         */
        public SpectraList(int size) {
                ptmArrayList.ensureCapacity(size);
        }

	public int size() {
		return ptmArrayList.size();
	}

	public void clear() {
		ptmArrayList.clear();
	}

	public PeakTableModel get(int i) {
		return ptmArrayList.get(i);
	}

	/**
	 * Each entry is a new Peak built from the mass/charge alone, so intensities are not carried
	 * over. Whether equal masses from different spectra merge into one entry depends on
	 * CompareMassCount. As a side effect it recomputes maxMassChargeAll and maxIntensityAll; an
	 * empty list leaves both untouched.
	 */
	public TreeSet<Peak> buildSummationTreeSet() {
		// take the values from the TreeSets and calculate one TreeSet out of them
		final TreeSet<Peak> summationTreeSet = new TreeSet<>(new CompareMassCount( ));

		final int spectraCount = ptmArrayList.size( );
		if ( spectraCount > 0 )
		{
			float maxMassCharge = 0;
			maxMassChargeAll = 0;
			maxIntensityAll = 0;
			for (int i=0; i<spectraCount; i++) {
				final PeakTableModel ptm = ptmArrayList.get( i );
				final Iterator<Peak> iterator = ptm.iterator();
				while (iterator.hasNext()) {
					maxMassCharge = iterator.next().getMassCharge();
					summationTreeSet.add( new Peak( maxMassCharge ) );
				}
				maxMassCharge = ptm.getMaxMassCharge();
				if ( maxMassCharge > maxMassChargeAll )
					maxMassChargeAll = maxMassCharge;
				long maxIntensity = ptm.getMaxIntensity();
				if ( maxIntensity > maxIntensityAll )
					maxIntensityAll = maxIntensity;
			}
		}

		return summationTreeSet;
	}

	/**
	 * Writes one line per peak in the set's iteration order, with mass/charge and intensity
	 * separated by a space and ending in '\n'. An empty set gives an empty string.
	 */
	public String buildDTA(TreeSet<Peak> col) {
        final StringBuilder dta = new StringBuilder();
        final int size=col.size();
        Peak p;
        final Iterator it = col.iterator();
        while (it.hasNext()) {
            p =(Peak)it.next();
            dta.append(p.getMassCharge());
            dta.append(' ');
            dta.append(p.getIntensity());
            dta.append('\n');
        }
        return dta.toString();
	}
        
	/**
	 * Starts at 0, so an empty list, or one whose maxima are all zero or below, returns 0.
	 */
	public long getMaxIntensityAll() {
		long maxIAll = 0;
		final int spectraCount = ptmArrayList.size( );
		for (int i=0; i<spectraCount; i++)
		{
			long maxIntensity = ptmArrayList.get(i).getMaxIntensity();
			if ( maxIntensity > maxIAll )
				maxIAll = maxIntensity;
		}
		return maxIAll;
	}

	public long getMaxIntensityForPixel() {
		long maxIAll = 0;
		final int spectraCount = ptmArrayList.size( );
		for (int i=0; i<spectraCount; i++)
		{
			long maxIntensity = ptmArrayList.get(i).getMaxIntensityForPixel();
			if ( maxIntensity > maxIAll )
				maxIAll = maxIntensity;
		}
		return maxIAll;
	}
        
	/**
	 * Passes both flags on to each model and keeps the largest answer, never returning less than
	 * 0.
	 */
	public long getAbsMaxForPixel(boolean intens, boolean isTernaryDifference) {
		long maxIAll = 0;
		final int spectraCount = ptmArrayList.size( );
		for (int i=0; i<spectraCount; i++)
		{
			long maxIntensity = ptmArrayList.get(i).getAbsMaxForPixel(intens, isTernaryDifference);
			if ( maxIntensity > maxIAll )
				maxIAll = maxIntensity;
		}
		return maxIAll;
	}

	/**
	 * Starts at 0 and keeps only smaller values, so the result is never above 0. Example: minima
	 * 5, −3 and −7 give −7, while minima 5 and 2 give 0.
	 */
	public long getMinIntensityAll() {
		long minIAll = 0;
		final int spectraCount = ptmArrayList.size( );
		for (int i=0; i<spectraCount; i++)
		{
			long minIntensity = ptmArrayList.get(i).getMinIntensity();
			if ( minIntensity < minIAll )
				minIAll = minIntensity;
		}
		return minIAll;
	}
	
        long getAbsMaxIntensityAll() {
                // Largest magnitude on either side of zero. Example: a maximum of 100 and a
                // minimum of −250 give 250.
                return Math.max( getMaxIntensityAll(), Math.abs(getMinIntensityAll()) );
        }
        
	public float getMaxMassChargeAll() {
            // Computed from the list each time; this local variable hides the field of the same
            // name. Returns 0 for an empty list.
            float maxMassChargeAll = 0f;
                final int spectraCount = ptmArrayList.size( );
                for (int i=0; i<spectraCount; i++)
                {
                    final float maxMassCharge = ptmArrayList.get(i).getMaxMassCharge();
                    if ( maxMassCharge > maxMassChargeAll )
                            maxMassChargeAll = maxMassCharge;
                }
                return maxMassChargeAll;
	}

	public void addElement(String fileName, ArrayList chargedPeaks, String[] columnNames) {
            // The model applies the configured intensity multiplier. When immediate filtering is
            // on, contaminants are removed before the model is stored.
            final PeakTableModel ptm = new PeakTableModel( fileName, chargedPeaks, columnNames, Properties.getMultiplyIntensities());
            if ( Properties.isImmediatelyFilter() == true )
                    ptm.filter( ContaminantsManager.getContaminants() );
            addElement( ptm );
	}
        
	/**
	 * @throws NumberFormatException
	 */
	public void addElement(String fileName, String dta, String[] columnNames, boolean withParentmass) throws java.lang.NumberFormatException
	{
		// If the DTA text fails to parse, NumberFormatException propagates and nothing is added.
		addElement( new PeakTableModel( fileName, dta, columnNames, withParentmass ) );
	}

	public void addElement(PeakTableModel ptm)
	{
		ptmArrayList.add( ptm );
	}

	public void addElements(SpectraList cpl)
	{
            // Adds the same model instances, not copies, so both lists share them and filtering
            // through one changes the other. The size is taken once, so passing this list to
            // itself doubles it rather than looping forever.
            for (int i=0,size=cpl.size(); i<size; i++) {
                addElement( cpl.get( i ) );
            }
	}
        
        public void addElements(ArrayList<PeakTableModel> list) {
                // Shares the given model instances as well.
                ptmArrayList.addAll(list);
        }
        
	/**
	 * replaces all old data with the new cpl
	 * @param cpl
	 */
	public void setElements(SpectraList cpl) 
	{
		// Clearing comes first, so setElements(this) leaves this list empty.
		clear();
		addElements( cpl );
	}
	
	/**
	 * compares this list with another one spectrum by spectrum,
	 * results in a new SpectraList holding the comparison of each pair
	 * @param other
	 * @return
	 */
	public SpectraList compare(SpectraList other)
	{
		SpectraList result = new SpectraList();

		// determine the smallest size of both lists
		final int sizeCPLdata1 = size();
		// Only index-matched pairs are compared. Example: lists of 5 and 3 spectra give 3 results,
		// and the extra 2 are ignored.
		final int sizeCPLdata2 = other.size();
		int minSizeCPLdata = sizeCPLdata1;
		if ( sizeCPLdata2 < minSizeCPLdata )
			minSizeCPLdata = sizeCPLdata2;

		// compare all peak lists of this and other
		for (int i=0;i<minSizeCPLdata;i++)
		{
			final PeakTableModel ptm1 = get( i );
			final PeakTableModel ptm2 = other.get( i );
			result.addElement( ptm1.compare( ptm2 ) );
		}

		return result;
	}

	/**
	 * filters noise in all spectra
	 * @param noiseFilter
	 * @return int - the number of removed peaks
	 */
	public int filterNoise(float noiseFilter)
	{
		final int spectraCount = ptmArrayList.size();
		int removed = 0;
		for (int i=0; i<spectraCount; i++) {
                    removed += ptmArrayList.get( i ).filterNoise( noiseFilter );
		}
		return removed;
	}

	/**
	 * merges peaks inside mergeMassWindow into one peak
	 * @param mergeMassWindow
	 * @param diffType
	 * @return int - the number of removed peaks by merging
	 */
	public int mergePeaks(float mergeMassWindow, byte diffType)
	{
		final int spectraCount = ptmArrayList.size();
		int removed = 0;
		for (int i=0; i<spectraCount; i++)
			removed += ptmArrayList.get( i ).mergePeaks( mergeMassWindow, diffType );
		return removed;
	}
        
	/**
	 * filters contaminants in all spectra
	 * @param useContaMassTolerance
	 * @param contaMassTolerance
	 * @return int - the number of removed peaks
	 */
	public int filterContaminants( boolean useContaMassTolerance, float contaMassTolerance )
	{
		final int spectraCount = ptmArrayList.size();
		int removed = 0;
		for (int i = 0; i < spectraCount; i++)
		{
			// The contaminant list is fetched again for each spectrum.
			removed += ptmArrayList.get( i ).filterContaminants( useContaMassTolerance, contaMassTolerance, ContaminantsManager.getContaminants() );
		}
		return removed;
	}

	/**
	 * filters peaks by the parent mass in all PeakTableModels
	 * @return int - the number of removed peaks
	 */
	public int filterParentmass()
	{
            int removed = 0;
            final int spectraCount = ptmArrayList.size();
            for (int i=0; i<spectraCount; i++)
                    removed += ptmArrayList.get( i ).filterParentmass( );
            return removed;
	}
        
	public ArrayList<Long> getIntensitySums(int maxSize) {
            // Returns at most maxSize sums in list order. A negative maxSize makes the ArrayList
            // constructor throw IllegalArgumentException.
            final int size = Math.min(maxSize, ptmArrayList.size());
            final ArrayList<Long> sum = new ArrayList<>(size);
            for (int i=0; i<size; i++)
                sum.add(new Long(ptmArrayList.get(i).getIntensitySum( )));
            return sum;
	}

	public PeakTableModel getLastElement()
	{
		// Throws IndexOutOfBoundsException when the list is empty.
		return ptmArrayList.get( ptmArrayList.size()-1 );
	}
        
        public String convertToMGF() {
                final StringBuilder sb = new StringBuilder();
                final int size = ptmArrayList.size();
                for (int i = 0; i < size; i++) {
                        final PeakTableModel ptm = ptmArrayList.get(i);
                        // Each spectrum becomes one BEGIN IONS ... END IONS block with TITLE,
                        // PEPMASS and CHARGE lines followed by its peak list. Lines end in "\n\r",
                        // and an extra "\n\r" separates blocks.
                        sb.append("BEGIN IONS\n\r");
                        sb.append("TITLE=");
                        sb.append(ptm.getTitle());
                        sb.append("\n\r");
                        sb.append("PEPMASS=");
                        sb.append(ptm.getGlobalParentMassCharge());
                        sb.append("\n\r");
                        sb.append("CHARGE=");final byte charge = ptm.getGlobalChargeState();
                        // The charge is written as its magnitude followed by its sign. Example: 2
                        // gives "2+", −3 gives "3-", and 0 gives "0+".
                        if (charge >= 0) {
                                sb.append(charge);
                                sb.append("+\n\r");
                        } else {
                                sb.append(-charge);
                                sb.append("-\n\r");
                        }   
                        sb.append(ptm.getMGFList());
                        sb.append("END IONS\n\r\n\r");
                }
                return sb.toString();
        }
}
