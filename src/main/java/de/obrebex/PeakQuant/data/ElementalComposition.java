/*
 * Counts atoms of six elements in a fixed order and derives from those counts a formula string, a
 * monoisotopic mass and isotope abundance patterns. Counts accumulate through the add methods
 * until clear resets them. calculateAllDistributions builds the pattern by repeated convolution
 * with calcDist. calculateDistribution computes multinomial terms using the factorial helpers. The
 * remaining static and package methods enumerate or time factorials and print to standard output.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ElementalComposition {

	// { C, H, N, O, S, Se }
	private int[] comp = new int[6];
	
	public ElementalComposition() {
	}

	/**
	 * Stores the caller's array itself, so later changes to either side are shared. An array whose
	 * length is not 6 is rejected with a message, and the zero counts are kept.
	 */
	public ElementalComposition(int[] c) {
		if (c.length==comp.length) {
			comp = c;
		} else {
			System.out.println("ERROR: AtomicComposition: number of entries do not match");
		}
	}
	
	/**
	 * Adds the other composition's counts element by element; adding C2H6O twice gives C4H12O2.
	 */
	public void add(ElementalComposition ec) {
		comp[0] += ec.getCNumber();
		comp[1] += ec.getHNumber();
		comp[2] += ec.getNNumber();
		comp[3] += ec.getONumber();
		comp[4] += ec.getSNumber();
		comp[5] += ec.getSeNumber();
	}
	
	public void addC(int c) {
		comp[0] += c;
	}

	public void addH(int h) {
		comp[1] += h;
	}

	public void addN(int n) {
		comp[2] += n;
	}

	public void addO(int o) {
		comp[3] += o;		
	}

	public void addS(int s) {
		comp[4] += s;
	}

	public void addSe(int se) {
		comp[5] += se;
	}

	int getCNumber() {
		return comp[0];
	}

	int getHNumber() {
		return comp[1];
	}

	int getNNumber() {
		return comp[2];
	}

	int getONumber() {
		return comp[3];
	}

	int getSNumber() {
		return comp[4];
	}

	int getSeNumber() {
		return comp[5];
	}

	public String getCompositionStringHTML() {
		return "<html>"+getCompositionString()+"</html>";
	}

	/**
	 * Emits elements in array order, skips zero or negative counts and writes the count as an HTML
	 * subscript unless it is 1. For example, C2H6O gives C<sub>2</sub>H<sub>6</sub>O.
	 */
	public String getCompositionString() {
		StringBuilder sb = new StringBuilder();
		if (comp[0] > 0) {
			sb.append('C');
			if (comp[0] != 1) {
				sb.append("<sub>");
				sb.append(comp[0]);
				sb.append("</sub>");
			}
		}
		if (comp[1] > 0) {
			sb.append('H');
			if (comp[1]!=1) {
				sb.append("<sub>");
				sb.append(comp[1]);
				sb.append("</sub>");
			}
		}
		if (comp[2] > 0) {
			sb.append('N');
			if (comp[2]!=1) {
				sb.append("<sub>");
				sb.append(comp[2]);
				sb.append("</sub>");
			}
		}
		if (comp[3] > 0) {
			sb.append('O');
			if (comp[3]!=1) {
				sb.append("<sub>");
				sb.append(comp[3]);
				sb.append("</sub>");
			}
		}
		if (comp[4] > 0) {
			sb.append('S');
			if (comp[4]!=1) {
				sb.append("<sub>");
				sb.append(comp[4]);
				sb.append("</sub>");
			}
		}
		if (comp[5] > 0) {
			sb.append("Se");
			if (comp[5]!=1) {
				sb.append("<sub>");
				sb.append(comp[5]);
				sb.append("</sub>");
			}
		}
		return sb.toString();
	}

	/**
	 * Same order and zero-skipping as getCompositionString, but every count is written inline,
	 * including 1, so C2H6O gives C2H6O1.
	 */
	public String getCompositionPlainString() {
		StringBuilder sb = new StringBuilder();
		if (comp[0] > 0) {
			sb.append('C');
			sb.append(comp[0]);
		}
		if (comp[1] > 0) {
			sb.append('H');
			sb.append(comp[1]);
		}
		if (comp[2] > 0) {
			sb.append('N');
			sb.append(comp[2]);
		}
		if (comp[3] > 0) {
			sb.append('O');
			sb.append(comp[3]);
		}
		if (comp[4] > 0) {
			sb.append('S');
			sb.append(comp[4]);
		}
		if (comp[5] > 0) {
			sb.append('e');
			sb.append(comp[5]);
		}
		return sb.toString();
	}

	public void clear() {
		comp[0] = 0;
		comp[1] = 0;
		comp[2] = 0;
		comp[3] = 0;
		comp[4] = 0;
		comp[5] = 0;
	}
	
	/**
	 * Sums count times per-atom mass in array order. For water, 2 × 1.0078250321 + 15.9949146221 =
	 * 18.0105646863.
	 */
	public double getMass() {
		double result = 0.0D;
		result += comp[0] * 12.0;
		result += comp[1] * 1.0078250321;
		result += comp[2] * 14.0030740052;
		result += comp[3] * 15.9949146221;
		result += comp[4] * 31.97207069;
		result += comp[5] * 79.9165196;
		return result;
	}
	
	/**
	 * Returns 1 for any value up to 1. Each further step adds one level of recursion, so stack
	 * depth grows with num.
	 */
	public static BigInteger factorialRecursive(BigInteger num) {
		if (num.compareTo(BigInteger.ONE) > 0) {
			return num.multiply(factorialRecursive(num.subtract(BigInteger.ONE)));
		} else {
			return BigInteger.ONE;
		}
	}
	
	/**
	 * Multiplies 3 through n onto a start of 2; for n = 5 that is 2·3·4·5 = 120.
	 */
	public static BigInteger factorialIterative(int n) {
		BigInteger i = BigInteger.valueOf(2);
		for (int k=3;k<=n;k++) {
			i = i.multiply(new BigInteger(""+k));
		}
		return i;
	}

	/**
	 * Returns 1 when n is 1 or less, so 0! is 1; for n = 4 the loop gives 1·2·3·4 = 24.
	 */
	public static BigDecimal facItBigDec(int n) {
		BigDecimal i = BigDecimal.valueOf(1);
		for (int k=2;k<=n;k++) {
			i = i.multiply(new BigDecimal(k));
		}
		return i;
	}
	
	/**
	 * Same product as factorialIterative in a long, which wraps around once n exceeds 20.
	 */
	static long iterative(long n)  {
		long i = 2;
		for (long k=3;k<=n;k++) {
			i *= k;
		}
		return i;
	}
	 
	static long recursive(long n) {
		if (n == 0) {
			return 1;
		} else {
			return n * recursive(n-1);
		}
	}

	/**
	 * Prints every facItBigDec result from 0 to 200 with the elapsed milliseconds. It then times
	 * 200 repeated calls of factorialIterative(200).
	 */
	static void facTest() {
		int REPEAT = 200; // iterations to get more stable times
		int number = 200;
		long answer = 0;

		BigDecimal bd = BigDecimal.ZERO;
		long start = System.currentTimeMillis();
		for (int i=0;i<=200;i++) {
			bd = facItBigDec(i);
			System.out.println("facItBigDec "+i+"! = "+bd.toString());
		}
		long total = System.currentTimeMillis() - start;
		System.out.println("facItBigDec "+number+"! = "+", running time: "+total+" ms.");

		BigInteger bi = BigInteger.ZERO;
		start = System.currentTimeMillis();
		for (int i=1;i<=REPEAT;i++) {
			bi = factorialIterative(number);
		}
		total = System.currentTimeMillis() - start;
		System.out.println("factorialIterative "+number+"! = "+", running time: "+total+" ms.");

		start = System.currentTimeMillis();
		total = System.currentTimeMillis() - start;
	}
	
	/**
	 * Binomial pattern for 153 carbon atoms: term i has 153 − i atoms of the first abundance and i
	 * of the second. The results are normalised by the sum, then rescaled by the largest value.
	 */
	public String calculateCDistribution_Old() {

		StringBuilder sb = new StringBuilder();

		int n = 153;
		int steps = 9;
		
		int a = n;
		int b = 0;

		BigDecimal r1 = new BigDecimal(98.93);
		BigDecimal r2 = new BigDecimal(1.07);
		
		BigDecimal[] allDists = new BigDecimal[steps];
		BigDecimal sum = BigDecimal.ZERO;
		BigDecimal facN = facItBigDec(n);
		
		for (int i=0;i<steps;i++) {
			// Divides without a scale. This succeeds because n!/(a!·b!) is a binomial coefficient
			// and therefore an exact integer.
			allDists[i]= facN.divide(facItBigDec(a).multiply(facItBigDec(b))).multiply(r1.pow(a).multiply(r2.pow(b)));
			sum = sum.add(allDists[i]);
			a--;
			b++;
		}

		double[] allDistsRel = new double[steps];
		int fracDigits = Properties.getFractionDigits();

		sb.append("<br>");
		double max = 0.0;
		for (int i=0;i<steps;i++) {
			allDistsRel[i] = allDists[i].divide(sum,fracDigits,BigDecimal.ROUND_HALF_UP).doubleValue();
			sb.append("allDistsRel["+i+"]: "+allDistsRel[i]+"<br>\n\r");
			if (allDistsRel[i]>max) {
				max = allDistsRel[i];
			}
		}
		
		for (int i=0;i<steps;i++) {
			allDistsRel[i] /= max;
			sb.append("allDistsRel2["+i+"]: "+allDistsRel[i]+"<br>\n\r");
		}

		return sb.toString();
		
	}
	
	/**
	 * Convolves the isotope pattern of the current counts one atom at a time. Abundances are
	 * percentages and stay percentages after each calcDist.
	 */
	public String calculateAllDistributions() {

		StringBuilder result = new StringBuilder("<br>");
		
		ArrayList<Double> cAbundances = new ArrayList<Double>();
		cAbundances.add(98.93);
		cAbundances.add(1.07);

		ArrayList<Double> hAbundances = new ArrayList<Double>();
		hAbundances.add(99.9885);
		hAbundances.add(0.0115);

		ArrayList<Double> oAbundances = new ArrayList<Double>();
		oAbundances.add(99.757);
		oAbundances.add(0.038);
		oAbundances.add(0.205);

		ArrayList<Double> nAbundances = new ArrayList<Double>();
		nAbundances.add(99.632);
		nAbundances.add(0.368);

		ArrayList<Double> sAbundances = new ArrayList<Double>();
		sAbundances.add(94.93);
		// TODO: fill with more isotopes
		sAbundances.add(0.76);
		sAbundances.add(4.29);
		sAbundances.add(0.0);
		sAbundances.add(0.02);

		ArrayList<Double> seAbundances = new ArrayList<Double>();
		seAbundances.add(0.89);
		seAbundances.add(0.0);
		seAbundances.add(9.37);
		seAbundances.add(7.63);
		seAbundances.add(23.77);
		seAbundances.add(0.0);
		seAbundances.add(49.61);
		seAbundances.add(0.0);
		seAbundances.add(8.73);

		ArrayList<Double> peaks = new ArrayList<Double>();

		// Each element contributes as many convolutions as it has atoms, so the pattern length
		// grows by one per H, C or N atom, by two per O, and by more for S and Se.
		int cCount = getCNumber();
		int hCount = getHNumber();
		int nCount = getNNumber();
		int oCount = getONumber();
		int sCount = getSNumber();
		int seCount = getSeNumber();
		
		// The first carbon is taken directly as the starting pattern, so the carbon loop starts at
		// 1. Without carbon, a single 100 % peak is the neutral start.
		if (cCount>0) {
			peaks = cAbundances;
		} else {
			peaks.add(100.0);
		}
		for (int i=1;i<cCount;i++) {
			peaks = calcDist(peaks,cAbundances);
		}
		for (int i=0;i<hCount;i++) {
			peaks = calcDist(peaks,hAbundances);
		}
		for (int i=0;i<nCount;i++) {
			peaks = calcDist(peaks,nAbundances);
		}
		for (int i=0;i<oCount;i++) {
			peaks = calcDist(peaks,oAbundances);
		}
		for (int i=0;i<sCount;i++) {
			peaks = calcDist(peaks,sAbundances);
		}
		for (int i=0;i<seCount;i++) {
			peaks = calcDist(peaks,seAbundances);
		}

		double sum = 0.0;
		NumberFormat nfs = NumberFormatManager.nfStandard;
		// Peaks at or below one unit of the last shown decimal are left out of the text. With 4
		// fraction digits the threshold is 0.0001. They still count toward the printed sum.
		double threshold = 1.0/Math.pow(10,nfs.getMaximumFractionDigits());
		double mass = getMass();
		for (int j=0;j<peaks.size();j++) {
			if (peaks.get(j).doubleValue()>threshold) {
				result.append("["+j+"] mass: "+nfs.format(mass)+", abundance: "+nfs.format(peaks.get(j).doubleValue())+"<br>");
			}
			// add H atom mass
			mass += 1.0078250321;
			sum += peaks.get(j).doubleValue();
		}
		
		result.append("sum: "+sum+"<br>");

		return result.toString();
	}
	
	/**
	 * Convolves the first ten entries of Masses.cAbundances and Masses.hAbundances, printing each
	 * partial product. Entries above zero go into the returned HTML.
	 */
	private String calcDist() {
		StringBuilder result = new StringBuilder("<br>");
		int n = 10;
		double[] peaks = new double[n];
		double pef = 0.0;
		for (int j=0;j<n;j++) {
			pef = 0.0;
			for (int i=0;i<=j;i++) {
				pef += Masses.cAbundances[i] * Masses.hAbundances[j-i];
				System.out.println(i+": cAb: "+Masses.cAbundances[i]+", hAb: "+Masses.hAbundances[j-i]+", pef: "+pef);
			}
			peaks[j] = pef / 100;
			System.out.println("peaks["+j+"]: "+peaks[j]);
			if (peaks[j]!=0.0) {
				result.append("isotope["+j+"]: "+peaks[j]+"<br>");
			}
		}

		double sum = 0.0;
		for (int j=0;j<n;j++) {
			System.out.println("peaks["+j+"]: "+peaks[j]);
			sum += peaks[j];
		}
		System.out.println("sum: "+sum);
		return result.toString();
	}

	/**
	 * Convolution divided by 100 to stay in percent: [98.93, 1.07] with itself gives [97.871449,
	 * 2.117102, 0.011449], which sums to 100. The output length is the sum of both input sizes
	 * minus 1, so a two-isotope input2 adds one entry per call.
	 */
	private ArrayList<Double> calcDist(ArrayList<Double> input1, ArrayList<Double> input2) {
		ArrayList<Double> peaks = new ArrayList<Double>();
		int n = input1.size() + input2.size() - 1;
		double pef = 0.0;
		for (int j=0;j<n;j++) {
			pef = 0.0;
			for (int i=0;i<=j;i++) {
				// Skips index pairs outside either list. For two lists of size 2 at j = 2, only i
				// = 1 contributes.
				if ((i<input1.size())&&((j-i)<input2.size())) {
					pef += input1.get(i) * input2.get(j-i);
				}
			}
			peaks.add(new Double(pef / 100));
		}

		double sum = 0.0;
		for (int j=0;j<n;j++) {
			sum += peaks.get(j);
		}
		return peaks;
	}
	
	/**
	 * Recursively fills an array with every split of atomNumber atoms over isotopeNumber slots.
	 * Each slot counts down from the atoms left, and the last slot takes the rest. Results stay in
	 * the array and nothing is returned.
	 */
	void distributeIso(int atomNumber, int isotopeNumber, int steps) {
		int[] isotopes = new int[isotopeNumber];
		distributeIso(isotopes, 0, atomNumber, steps);
	}
	 
	void distributeIso(int[] isotopes, int j, int atomNumber, int steps) {
		if (j == isotopes.length - 1) {
			isotopes[j] = atomNumber;
		} else {
			for (int i=atomNumber;i>=0;i--) {
				isotopes[j] = i;
				distributeIso(isotopes, j + 1, atomNumber - i, steps);
			} 
		}
	}
	 
	void distribute(int n, int m) {
		int[] slots = new int[m];
		distribute(slots, 0, n);
	}
	 
	/**
	 * Enumerates the same splits as distributeIso, but each slot counts upward from 0.
	 */
	void distribute(int[] slots, int j, int n){
		if (j == slots.length - 1) {
			slots[j] = n;
		} else {
			for (int i=0;i<=n;i++) {
				slots[j] = i;
				distribute(slots, j + 1, n - i);
			} 
		}
	}
	 
	/**
	 * Fills position n with 0 to 9 and recurses with k reduced by that digit. It stops when k
	 * reaches 0 or the array ends, and it resets the position to 0 before returning.
	 */
	static void level(int k, int n, int[] a){
		if (k != 0 && n < a.length) { // otherwise, we've reached a bad end
			for (int i = 0; i < 10; i++) {
				a[n] = i;
				level(k - i, n + 1, a);
			}
			a[n] = 0;
		}
	}

	/**
	 * Walks k from 2 down to 0 and, for more than two isotopes, counts the values of l from n − k
	 * down to 0. All results stay in local variables.
	 */
	private void calcDistTest(int isotopeNumber) {
		int n = 2;
		int steps = 10;
		int l = 0;
		for (int k=n;k>(n-steps)&&k>=0;k--) {
			if (isotopeNumber>2) {
				int m = 0;
				for (l=n-k;l>=0;l--) {
					m++;
				}
			} else {
				l++;
			}
		}
	}
	
	/**
	 * Oxygen has three abundances, but calculateDistribution only ever moves atoms into the second
	 * isotope, so the third count stays 0.
	 */
	public String calculateODistribution() {
		ArrayList<BigDecimal> relOcc = new ArrayList<BigDecimal>(3);
		relOcc.add(new BigDecimal(99.757));
		relOcc.add(new BigDecimal(0.038));
		relOcc.add(new BigDecimal(0.205));
		int n = 50;
		int steps = 9;
		return calculateDistribution(relOcc,n,steps);
	}

	public String calculateCDistribution() {
		ArrayList<BigDecimal> relOcc = new ArrayList<BigDecimal>(2);
		relOcc.add(new BigDecimal(98.93));
		relOcc.add(new BigDecimal(1.07));
		int n = 153;
		int steps = 9;
		return calculateDistribution(relOcc,n,steps);
	}
	
	public String calculateHDistribution() {
		ArrayList<BigDecimal> relOcc = new ArrayList<BigDecimal>(2);
		relOcc.add(new BigDecimal(99.9885));
		relOcc.add(new BigDecimal(0.0115));
		int n = 153;
		int steps = 9;
		return calculateDistribution(relOcc,n,steps);
	}
	
	public String calculateNDistribution() {
		ArrayList<BigDecimal> relOcc = new ArrayList<BigDecimal>(2);
		relOcc.add(new BigDecimal(99.632));
		relOcc.add(new BigDecimal(0.368));
		int n = 153;
		int steps = 9;
		return calculateDistribution(relOcc,n,steps);
	}
	
	/**
	 * Term i is n!/(∏ count!) times ∏ abundance^count, starting with all n atoms in the first
	 * isotope and moving one atom to the second isotope per step. With steps 9 this covers 0 to 8
	 * heavy atoms. relOcc needs at least two entries, and n must be at least steps − 1.
	 */
	private String calculateDistribution(ArrayList<BigDecimal> relOcc, int n, int steps) {

		StringBuilder sb = new StringBuilder();

		// get number of digits after the dot for double to stringbuilder
		int fracDigits = Properties.getFractionDigits();

		int isotopeNumber = relOcc.size();
		int[] abc = new int[isotopeNumber];
		abc[0] = n;
		
		BigDecimal[] allDists = new BigDecimal[steps];
		BigDecimal sum = BigDecimal.ZERO;
		BigDecimal facN = facItBigDec(n);
		BigDecimal quotient = BigDecimal.ONE;
		BigDecimal pow = BigDecimal.ONE;
		
		for (int i=0;i<steps;i++) {

			for (int j=0;j<isotopeNumber;j++) {
				System.out.print("abc["+j+"]: "+abc[j]+", ");
			}
			System.out.println();
			quotient = BigDecimal.ONE;
			pow = BigDecimal.ONE;
			for (int j=0;j<isotopeNumber;j++) {
				quotient = quotient.multiply(facItBigDec(abc[j]));
			}
			for (int j=0;j<isotopeNumber;j++) {
				// TODO: divide by 100
				pow = pow.multiply(relOcc.get(j).pow(abc[j]));
			}
			// Rounds the multinomial coefficient half up to the configured fraction digits before
			// multiplying by the power product.
			allDists[i] = facN.divide(quotient, fracDigits, BigDecimal.ROUND_HALF_UP).multiply(pow);
			sum = sum.add(allDists[i]);
			abc[0]--;
			abc[1]++;
		}

		double[] allDistsRel = new double[steps];

		sb.append("<br>");
		double max = 0.0;
		for (int i=0;i<steps;i++) {
			allDistsRel[i] = allDists[i].divide(sum,fracDigits,BigDecimal.ROUND_HALF_UP).doubleValue();
			sb.append("allDistsRel["+i+"]: "+allDistsRel[i]+"<br>\n\r");
			if (allDistsRel[i]>max) {
				max = allDistsRel[i];
			}
		}

		// Divides by the largest relative value, so the biggest term becomes 1.0.
		for (int i=0;i<steps;i++) {
			allDistsRel[i] /= max;
			sb.append("allDistsRel2["+i+"]: "+allDistsRel[i]+"<br>\n\r");
		}
		
		return sb.toString();
				
	}

}
