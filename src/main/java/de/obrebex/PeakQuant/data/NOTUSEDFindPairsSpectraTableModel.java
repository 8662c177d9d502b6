/*
 * Swing table model over a list of SpectrumCharacteristic rows, each showing a spectrum's mean,
 * standard deviation, pair-finding time and pair count. Beyond display, it computes the mean and
 * spread of the per-spectrum means and flags spectra lying too far from them. The intended order
 * is calculateOverallArithmeticMean, then calculateOverallError with that mean, then
 * filterOutliers with both results. A mean of -1 or lower counts as missing in the two
 * calculations.
 */
package de.obrebex.PeakQuant.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class NOTUSEDFindPairsSpectraTableModel extends AbstractTableModel {

	private ArrayList<SpectrumCharacteristic> spectraList = 
				new ArrayList<SpectrumCharacteristic>();

	private String[] columnNames = {
			"Spectrum Index",
			"Arithmetic Mean",
			"Root Mean Square Error",
			"Find Pairs Time",
			"Pairs Found" };


	/**
	 * Out-of-range rows and unknown columns yield null rather than an exception.
	 */
	public Object getValueAt(int row, int col) {
		Object obj = null;
		if (row >= 0 && row < spectraList.size()) {
			SpectrumCharacteristic specChar = spectraList.get( row );
			switch (col) {
			case 0: obj = specChar.getSpectrumNumber(); break;
			case 1: obj = specChar.getArithmeticMean(); break;
			case 2: obj = specChar.getStdDev(); break;
			case 3: obj = specChar.getFindPairsTime(); break;
			case 4: obj = specChar.getPairsFound(); break;
		    }
		}
		return obj;
	} // end of getValueAt()


	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	} // end of getColumnClass()


	public String getColumnName(int col) {
		return columnNames[col];
	} // end of getColumnName()


	public int getColumnCount() {
		return columnNames.length;
	} // end of getColumnCount()


	public int getRowCount() {
		int count = 0;
		if (spectraList != null) {
			count = spectraList.size();
		}
		return count;
	} // end of getRowCount()
	
	
	public void clear() {
		spectraList.clear();
	}
	
	public void add(SpectrumCharacteristic specChar) {
		spectraList.add( specChar );
	}
	
	public int size() {
		return spectraList.size();
	}
	
	public SpectrumCharacteristic get(int i) {
		SpectrumCharacteristic specChar = null;
		if (i >= 0 && i < spectraList.size()) {
			specChar = spectraList.get( i );
		}
		return specChar;
	} // end of get(int i)

	
	public void sort() {
		// Order follows SpectrumCharacteristic's natural ordering.
		Collections.sort( spectraList );
	}
	
	public void reverse() {
		Collections.reverse( spectraList );
	}
	
	public void removeRow(int row) {
		if (row >= 0 && row < spectraList.size()) {
			spectraList.remove( row );
		}
	}


	/**
	 * Example: means 1.0, 2.0 and -1 give (1.0 + 2.0) / 2 = 1.5, with the -1 entry skipped; -1 is
	 * returned when no spectrum has a usable mean.
	 */
	public double calculateOverallArithmeticMean() {
		double amSum = 0.;
		int count = 0;
		Iterator<SpectrumCharacteristic> it = spectraList.iterator();
		while (it.hasNext()) {
			double am = it.next().getArithmeticMean();
			if (am > -1.) {
				amSum += am;
				count++;
			}
		}
		double result = -1.;
		if (count > 0) {
			result = amSum / count;
		}
		return result;
	} // end of calculateOverallArithmeticMean()


	/**
	 * Root mean square deviation of the usable means from the given mean, dividing by the count,
	 * not count minus one. Example: 1.0 and 2.0 around 1.5 give sqrt((0.25 + 0.25) / 2) = 0.5.
	 */
	public double calculateOverallError(double arithmeticMean) {
		int count = 0;
		ArrayList<Double> ratioList = new ArrayList<Double>( count );

		Iterator<SpectrumCharacteristic> it = spectraList.iterator();
		while (it.hasNext()) {
			double am = it.next().getArithmeticMean();
			if (am > -1.) {
				ratioList.add( new Double( am ) );
				count++;
			}
		}

		double sum = 0.;
		for (int i=0; i<count; i++) {
			sum += Math.pow( ratioList.get( i ).doubleValue() - arithmeticMean, 2. );
		}
		double result = -1.;
		if (count > 0) {
			result = Math.sqrt( 1. / count * sum );
		}
		return result;
	} // end of calculateOverallError()


	/**
	 * Keeps values in mean ± error × outlierFactor; for example 1.5 ± 0.5 × 2 keeps 0.5 to 2.5.
	 * Each row's flag is overwritten, and rows with a missing mean of -1 are not skipped here, so
	 * they fall below the range and are flagged.
	 */
	public void filterOutliers(double arithmeticMean, double error, float outlierFactor) {
		int count = spectraList.size();

		double borderValue = error * outlierFactor;
		double maxValue = arithmeticMean + borderValue;
		double minValue = arithmeticMean - borderValue;

		for (int i=0; i<count; i++) {
			SpectrumCharacteristic specChar = spectraList.get( i );
			double aRatio = specChar.getArithmeticMean();
			specChar.setIsOutlier( aRatio < minValue || aRatio > maxValue );
		}
	} // end of filterOutliers()


	/**
	 * spectrumNumber is used as a list index, so it must match a row's position, not a stored
	 * spectrum number.
	 */
	public void setCharacteristics(int spectrumNumber, Double am, Double sd, int pairsFound) {
		SpectrumCharacteristic specChar = spectraList.get( spectrumNumber );
		specChar.setArithmeticMean( am );
		specChar.setStdDev( sd );
		specChar.setPairsFound( pairsFound );
	} // end of setCharacteristics()


} // end of NOTUSEDFindPairsSpectraTableModel.java
