package de.obrebex.sda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RatioStatisticsTest {

	/**
	 * Ratios 1, 2, 4, 7:
	 * median (2+4)/2 = 3, mean 14/4 = 3.5;
	 * SD: squares of -2.5, -1.5, 0.5, 3.5 sum to 21, 21/3 = 7, sqrt 7 = 2.6458, 2.6458/3.5 = 75.59 %;
	 * Qn: distances 1,2,3,3,5,6 (i<j); h = 4/2+1 = 3, k = 3*2/2 = 3, 3rd smallest 3, 2.2219*3 = 6.6657;
	 * Sn: distances to all values, 3rd smallest (high median of 4):
	 *     x=1: 0,1,3,6 -> 3; x=2: 0,1,2,5 -> 2; x=4: 0,2,3,3 -> 3; x=7: 0,3,5,6 -> 5;
	 *     2,3,3,5, 2nd smallest (low median of 4) 3, 1.1926*3 = 3.5778.
	 */
	@Test
	public void medianMeanDeviationQnSn() throws Exception {
		// The values are unsorted, so median, Qn and Sn must not rely on the input order. 0.9 is
		// the confidence level of the bounds.
		RatioStatistics rs = new RatioStatistics(new double[] {4, 1, 7, 2}, 0.9);
		assertEquals(3.0, rs.getMedPeptideRatios(), 1e-12);
		assertEquals(3.5, rs.getMuPeptideRatios(), 1e-12);
		assertEquals(Math.sqrt(7) / 3.5 * 100, rs.getPercentDeviation(), 1e-9);
		assertEquals(6.6657, rs.getQn(), 1e-9);
		assertEquals(3.5778, rs.getSn(), 1e-9);
	}

	/**
	 * Log ratios 1, 2, 3: mean 2, SD 1, standard error 1/sqrt 3, t = 2*sqrt 3 = 3.4641 with 2 degrees
	 * of freedom, two-sided p = 0.07418. 90 % bounds: t(0.95, 2) = 2.919986,
	 * exp(2 -+ 2.919986/sqrt 3) = exp(0.314145) = 1.36910 and exp(3.685855) = 39.8792.
	 */
	@Test
	public void tTestOfLogRatiosGivesPValueAndBounds() throws Exception {
		// These ratios are e^1, e^2 and e^3, so their natural logs are exactly 1, 2 and 3.
		RatioStatistics rs = new RatioStatistics(new double[] {Math.E, Math.exp(2), Math.exp(3)}, 0.9);
		assertEquals(0.07418, rs.getPValue(), 1e-5);
		assertEquals(1.36910, rs.getLowerBound(), 1e-4);
		assertEquals(39.8792, rs.getUpperBound(), 1e-3);
	}

	/**
	 * Ratios 0.5 and 2 lie symmetric around ratio 1 on the log scale: t = 0, p = 1, and the bounds are
	 * reciprocal.
	 */
	@Test
	public void ratiosSymmetricAroundOneAreNotSignificant() throws Exception {
		// ln 0.5 = -ln 2, so the mean log ratio is 0.
		RatioStatistics rs = new RatioStatistics(new double[] {0.5, 2}, 0.9);
		assertEquals(1.0, rs.getPValue(), 1e-12);
		assertEquals(1.0, rs.getLowerBound() * rs.getUpperBound(), 1e-9);
		// The 90 % interval reaches below the smaller ratio itself.
		assertTrue(rs.getLowerBound() < 0.5);
	}

	/**
	 * One ratio gives median and mean, but no spread and no test; no ratio gives neither.
	 */
	@Test
	public void singleAndNoRatio() throws Exception {
		RatioStatistics rs = new RatioStatistics(new double[] {1.7}, 0.9);
		assertEquals(1.7, rs.getMedPeptideRatios(), 1e-12);
		assertEquals(1.7, rs.getMuPeptideRatios(), 1e-12);
		// With one value, n - 1 = 0, so the spread is undefined and gives NaN.
		assertTrue(Double.isNaN(rs.getPercentDeviation()));
		assertTrue(Double.isNaN(rs.getPValue()));
		assertTrue(Double.isNaN(rs.getLowerBound()));
		assertTrue(Double.isNaN(rs.getUpperBound()));
		assertTrue(Double.isNaN(rs.getQn()));
		assertTrue(Double.isNaN(rs.getSn()));

		// An empty array gives NaN rather than an exception.
		rs = new RatioStatistics(new double[0], 0.9);
		assertTrue(Double.isNaN(rs.getMedPeptideRatios()));
		assertTrue(Double.isNaN(rs.getMuPeptideRatios()));
	}
}
