/*
 * Constant atomic, isotopic and fragment masses, in average and monoisotopic forms, are shared as
 * static fields, and several monoisotopic fragment masses are built from the isotope masses. Each
 * public isotope table has 10 slots indexed by nominal mass above the element's lightest listed
 * isotope, and a 0.0 slot means no isotope at that offset. Abundances are percentages, and every
 * abundance table shown here sums to 100. Each abundance array lines up slot by slot with the mass
 * array of the same element.
 */
package de.obrebex.PeakQuant.data;

public class Masses {
	// average atomic masses

	static final double hAverage = 1.00794;
	static final double cAverage = 12.0107;
	static final double nAverage = 14.0067;
	static final double oAverage = 15.9994;
	static final double sAverage = 32.0650;
	static final double pAverage = 30.973761;
	static final double seAverage = 78.96;

	// average termini/neutral losses

	static final double nTermAverage = 1.00794;
	static final double cTermAverage = 17.00734;
	public static final double ncTermAverage = 18.01528;

	// CO loss
	static final double coAverage = 28.0101;

	// Ammonia loss
	static final double nh3Average = 17.03052;

	public static final double h2oAverage = 18.01528;
	public static final double protonAverage = 1.00739;
	static final double h2Average = 2.01588;
	static final double nhAverage = 15.01464;
	static final double h3po4Average = 49.996981;
	static final double soch4Average = 64.10686;

	// isotope masses and abundances

	static final double n14Average = 14.0067;
	static final double n15Average = 14.95026;
	/**
	 * Difference of the two values above: 14.95026 - 14.0067 = 0.94356.
	 */
	static final double n15_n14Average = n15Average - n14Average;
	
	static final double c12mass = 12.0000000;
	/**
	 * Percent abundance, so 98.93 + 1.07 = 100 across the carbon slots.
	 */
	static final double c12abundance = 98.93;
	static final double c13mass = 13.0033548378;
	static final double c13abundance = 1.07;
	static final double c14mass = 14.00324198800000;
	static final double c14abundance = 0.0;

	/**
	 * Slot 0 is 12C, slot 1 is 13C and slot 2 is 14C, matching cMasses slot by slot; the trailing
	 * zeros pad every table to the same length of 10.
	 */
	public static final double[] cAbundances = new double[] { c12abundance,
			c13abundance, c14abundance, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };

	public static final double[] cMasses = new double[] { c12mass, c13mass,
			c14mass, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };

	public static final double hMono1mass = 1.0078250321;
	/**
	 * Smaller than hMono1mass by 1.0078250321 - 1.00727646681 = 0.00054856529.
	 */
	public static final double protonMono1mass = 1.00727646681;
	static final double hMono1abundance = 99.9885;
	static final double hMono2mass = 2.0141017780;
	static final double hMono2abundance = 0.0115;
	static final double hMono3mass = 3.0160492675;
	static final double hMono3abundance = 0;

	public static final double[] hAbundances = new double[] { hMono1abundance,
			hMono2abundance, hMono3abundance, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };

	public static final double[] hMasses = new double[] { hMono1mass,
			hMono2mass, hMono3mass, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };

	static final double n14mass = 14.0030740052;
	static final double n14abundance = 99.632;
	static final double n15mass = 15.0001088984;
	static final double n15abundance = 0.368;

	public static final double[] nAbundances = new double[] { n14abundance,
			n15abundance, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };

	public static final double[] nMasses = new double[] { n14mass, n15mass,
			0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };

	static final double o16mass = 15.99491462210;
	static final double o16abundance = 99.757;
	static final double o17mass = 16.99913150000;
	static final double o17abundance = 0.038;
	static final double o18mass = 17.99916040000;
	static final double o18abundance = 0.205;

	public static final double[] oAbundances = new double[] { o16abundance,
			o17abundance, o18abundance, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };

	public static final double[] oMasses = new double[] { o16mass, o17mass,
			o18mass, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };

	static final double s32mass = 31.97207069;
	static final double s32abundance = 94.93;
	static final double s33mass = 32.97145850;
	static final double s33abundance = 0.76;
	static final double s34mass = 33.96786683;
	static final double s34abundance = 4.29;
	static final double s36mass = 35.96708088;
	static final double s36abundance = 0.02;

	/**
	 * Slot 3 stays 0.0 because no mass-35 isotope is listed, and 36S sits at slot 4 since 36 - 32
	 * = 4; the four abundances add to 100.
	 */
	public static final double[] sAbundances = new double[] { s32abundance,
			s33abundance, s34abundance, 0.0, s36abundance, 0.0, 0.0, 0.0, 0.0,
			0.0 };

	public static final double[] sMasses = new double[] { s32mass, s33mass,
			s34mass, 0.0, s36mass, 0.0, 0.0, 0.0, 0.0, 0.0 };

	static final double p31mass = 30.97376151;
	static final double p31abundance = 100.0;

	static final double se74mass = 73.9224746;
	static final double se74abundance = 0.89;
	static final double se76mass = 75.919212;
	static final double se76abundance = 9.37;
	static final double se77mass = 76.9199125;
	static final double se77abundance = 7.63;
	static final double se78mass = 77.9173076;
	static final double se78abundance = 23.77;
	static final double se80mass = 79.9165196;
	static final double se80abundance = 49.61;
	static final double se82mass = 81.9166978;
	static final double se82abundance = 8.73;

	/**
	 * Offsets are counted from 74, so 76Se is at slot 2, 77Se at 3, 78Se at 4, 80Se at 6 and 82Se
	 * at 8; the gaps are 0.0.
	 */
	public static final double[] seAbundances = new double[] { se74abundance,
			0.0, se76abundance, se77abundance, se78abundance, 0.0,
			se80abundance, 0.0, se82abundance, 0.0 };

	// monoisotopic termini/neutral losses

	static final double nTermMono = 1.0078250321;
	static final double cTermMono = 17.0027396542;
	/**
	 * Equals nTermMono + cTermMono: 1.0078250321 + 17.0027396542 = 18.0105646863.
	 */
	public static final double ncTermMono = 18.0105646863;

	// Oxygen and Carbon
	static final double coMono = c12mass * 1 + o16mass * 1;

	// Ammonia loss
	static final double nh3Mono = n14mass * 1 + hMono1mass * 3;

	// h2oMono is the sum of n-term and c-term
	public static final double h2oMono = ncTermMono;
	public static final double hMono = hMono1mass;
	static final double h2Mono = hMono1mass * 2;
	static final double nhMono = n14mass * 1 + hMono1mass * 1;
	/**
	 * 3 * 1.0078250321 + 30.97376151 + 4 * 15.99491462210, about 97.97689.
	 */
	static final double h3po4Mono = hMono1mass * 3 + p31mass * 1 + o16mass * 4;
	static final double soch4Mono = c12mass * 1 + s32mass * 1 + o16mass * 1
			+ hMono1mass * 4;

	/**
	 * 15.0001088984 - 14.0030740052 = 0.9970348932, the mass step per 15N label.
	 */
	static final double n15_n14Mono = n15mass - n14mass;

	/**
	 * 13.0033548378 - 12.0 = 1.0033548378, the mass step per 13C.
	 */
	static final double c13_c12Mono = c13mass - c12mass;

	public static final double estimatedNumberOfAminoAcidsIn1000da = 8.9776184263;

}
