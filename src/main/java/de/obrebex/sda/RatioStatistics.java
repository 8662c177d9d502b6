package de.obrebex.sda;

import java.util.Arrays;

import org.apache.commons.math.MathException;
import org.apache.commons.math.distribution.TDistributionImpl;
import org.apache.commons.math.stat.descriptive.DescriptiveStatistics;

/**
 * Statistics of a set of peptide ratios, estimating the ratio of their protein.
 * 
 * Median, arithmetic mean and relative standard deviation are taken from the ratios as they are.
 * Bounds and p-value come from a one-sample t-test of the log ratios against 0 (ratio 1): the
 * bounds are the confidence interval of the mean log ratio, transformed back to ratios, and the
 * p-value is two-sided. Qn and Sn are the robust scale estimators of Rousseeuw and Croux (1993).
 * 
 * With fewer than two ratios the deviation, bounds, p-value, Qn and Sn are NaN, and with no ratio
 * the median and mean are NaN as well.
 */
public class RatioStatistics {

	/**
	 * consistency constants of Qn and Sn for the normal distribution
	 */
	private static final double QN_CONSTANT = 2.2219;
	private static final double SN_CONSTANT = 1.1926;

	private double medPeptideRatios = Double.NaN;
	private double muPeptideRatios = Double.NaN;
	private double percentDeviation = Double.NaN;
	private double lowerBound = Double.NaN;
	private double upperBound = Double.NaN;
	private double pValue = Double.NaN;
	private double qn = Double.NaN;
	private double sn = Double.NaN;

	/**
	 * @param ratios the peptide ratios
	 * @param significanceLevel the confidence of the bounds, e.g. 0.9 for a two-sided 90 %
	 *            interval
	 * @throws MathException if the t distribution cannot be evaluated
	 */
	public RatioStatistics(double[] ratios, double significanceLevel) throws MathException {
		// The log ratios need every ratio above 0: a ratio of 0 gives -Infinity and a negative one
		// NaN, and either carries into the bounds and the p-value.
		int n = ratios.length;
		DescriptiveStatistics ratioStats = new DescriptiveStatistics(ratios);
		DescriptiveStatistics logStats = new DescriptiveStatistics();
		for (int i = 0; i < n; i++) {
			logStats.addValue(Math.log(ratios[i]));
		}

		medPeptideRatios = ratioStats.getPercentile(50);
		muPeptideRatios = ratioStats.getMean();

		// With one ratio there is no standard deviation and the t distribution would have 0
		// degrees of freedom, so these values stay NaN.
		if (n > 1) {
			// Relative to the mean, so a mean of 0 gives an infinite or NaN deviation.
			percentDeviation = ratioStats.getStandardDeviation() / muPeptideRatios * 100;

			// t-test of the log ratios against 0 with n-1 degrees of freedom
			TDistributionImpl tDistribution = new TDistributionImpl(n - 1);
			double meanLog = logStats.getMean();
			double standardError = logStats.getStandardDeviation() / Math.sqrt(n);
			double t = meanLog / standardError;
			// Two-sided: twice the lower tail at -|t|. For example, t = 2.0 with 9 degrees of
			// freedom gives about 0.077.
			pValue = 2 * tDistribution.cumulativeProbability(-Math.abs(t));
			// For a two-sided interval the quantile is taken at (1 + level) / 2, e.g. 0.95 for a
			// level of 0.9.
			double tQuantile = tDistribution.inverseCumulativeProbability((1 + significanceLevel) / 2);
			lowerBound = Math.exp(meanLog - tQuantile * standardError);
			upperBound = Math.exp(meanLog + tQuantile * standardError);

			qn = calculateQn(ratios);
			sn = calculateSn(ratios);
		}
	}

	/**
	 * Qn = d * k-th smallest of the distances |xi-xj| (i < j), with h = n/2+1 and k = h(h-1)/2.
	 */
	private static double calculateQn(double[] x) {
		int n = x.length;
		// One distance per unordered pair, e.g. 10 for n = 5.
		double[] distances = new double[n * (n - 1) / 2];
		int count = 0;
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				distances[count++] = Math.abs(x[i] - x[j]);
			}
		}
		Arrays.sort(distances);
		// For n = 5, h = 3 and k = 3, so Qn uses the 3rd smallest of the 10 distances. For n = 4,
		// h = 3 and k = 3 as well, out of 6.
		int h = n / 2 + 1;
		int k = h * (h - 1) / 2;
		return QN_CONSTANT * distances[k - 1];
	}

	/**
	 * Sn = c * lomed_i himed_j |xi-xj|, j running over all n values (i included).
	 */
	private static double calculateSn(double[] x) {
		int n = x.length;
		double[] innerMedians = new double[n];
		double[] distances = new double[n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				// j also runs over i itself, so each row holds one distance of 0.
				distances[j] = Math.abs(x[i] - x[j]);
			}
			Arrays.sort(distances);
			// high median: order statistic n/2+1
			innerMedians[i] = distances[n / 2];
		}
		Arrays.sort(innerMedians);
		// low median: order statistic (n+1)/2
		return SN_CONSTANT * innerMedians[(n + 1) / 2 - 1];
	}

	public double getMedPeptideRatios() {
		return medPeptideRatios;
	}

	public double getMuPeptideRatios() {
		return muPeptideRatios;
	}

	/**
	 * @return the relative standard deviation of the ratios in %
	 */
	public double getPercentDeviation() {
		return percentDeviation;
	}

	public double getLowerBound() {
		return lowerBound;
	}

	public double getUpperBound() {
		return upperBound;
	}

	public double getPValue() {
		return pValue;
	}

	public double getQn() {
		return qn;
	}

	public double getSn() {
		return sn;
	}
}
