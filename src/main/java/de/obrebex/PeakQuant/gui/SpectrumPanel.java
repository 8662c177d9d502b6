/*
 * Plots a peak table as a spectrum on the inherited GraphPanel axes. The constructor reads the
 * table's largest m/z and its intensity extremes once. On every call, paint reads the current
 * Properties settings, draws the scale and an optional dashed noise-filter line, then places each
 * peak in the m/z range as a line or a colored bubble, with an optional rotated label. The mass
 * and intensity extremes therefore stay those of the table at construction time.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.ChargedPeak;
import de.obrebex.PeakQuant.data.Peak;
import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.Iterator;

public class SpectrumPanel extends GraphPanel
{
	private PeakTableModel ptm;
	private float maxMass;
	private long maxYValue;
	/**
	 * Its sign selects the color scheme in paint: zero or above uses the four-band red-to-blue
	 * scale, below zero the scale centred on green at zero.
	 */
	private long minIntensity;
	private double absMaxIntensity;

	private final Color peak1Color = Color.black;
	private final Color peak2Color = Color.lightGray;
	private final Color peakLabelColor = Color.blue;

	SpectrumPanel(PeakTableModel ptm)
	{
		super(ptm);

		this.ptm = ptm;
		xLabel = "m/z";
		if(Properties.isIntensToMz())
		{
			yLabel = "intensity";
		}
		else
		{
			yLabel = "index";
		}
		maxMass = this.ptm.getMaxMassCharge();

		minIntensity = this.ptm.getMinIntensity();
		long maxIntensity = this.ptm.getMaxIntensity();
		if(minIntensity >= 0)
		{
			// With no negative intensities, the largest intensity is used as the bubble color
			// divisor, so relIntensity stays within [0, 1].
			absMaxIntensity = maxIntensity;
		}
		else
		{
			// With negative intensities, the divisor becomes the larger of the largest intensity
			// and the magnitude of the most negative intensity, e.g. 800 and minIntensity -1200
			// give 1200.
			absMaxIntensity = Math.max(maxIntensity,  minIntensity*-1);
		}

		addMouseListener(this);
	}

	public void paint(Graphics g)
	{
		if (ptm != null)
		{
			Graphics2D g2 = (Graphics2D)g;
			paintScale(g2);

			if (Properties.isUseNoiseFilter() && Properties.isIntensToMz())
			{
				g2.setPaint(Color.CYAN);
				float dash1[] = {10.0f};
				BasicStroke dashed = new BasicStroke(1.0f,
				                                     BasicStroke.CAP_BUTT,
				                                     BasicStroke.JOIN_MITER,
				                                     10.0f, dash1, 0.0f);
				g2.setStroke(dashed);
				if(minYValue < 0)
				{
					float y0Distance = (yHeight / 2f) * (float)Properties.getNoiseFilter();
					float y0pos = y0 - y0Distance;
					float y0neg = y0 + y0Distance;
					g2.draw(new Line2D.Float(x0, y0pos, xMax, y0pos));
					g2.draw(new Line2D.Float(x0, y0neg, xMax, y0neg));
				}
				else
				{
					float filterHeight = y0 - yHeight * (float)Properties.getNoiseFilter();
					g2.draw(new Line2D.Float(x0, filterHeight, xMax, filterHeight));
				}
				g2.setStroke(new BasicStroke());
			}

			Iterator<Peak> iterator = ptm.iterator();
			double orientation = Math.toRadians(Properties.getPeakLabelOrientation());
			float usedHeight = 0f;
			// With negative y values the axis is split, so each sign gets half the height.
			if(minYValue < 0)
			{
				usedHeight = yHeight / 2f;
			}
			else
			{
				usedHeight = yHeight;
			}

			float mzMin = Properties.getMZMin();
			float mzMax = Properties.getMZMax();
			boolean useRange = Properties.useRange();
			boolean intensToMz = Properties.isIntensToMz();
			boolean peakStyle = Properties.isPeakStyle();
			int colorScaleRoot = Properties.getColorScale();
			float reciprocalColorScaleRoot = 1f / Properties.getColorScale();
			int bubbleSize = Properties.getBubbleSize();
			int halfBubbleSize = bubbleSize >> 1;
			boolean showPeakLabels = Properties.showPeakLabels();
			float peakLabelThreshold = Properties.getPeakLabelThreshold();
			int chargeState = ptm.getGlobalChargeState();

			while(iterator.hasNext())
			{
				Peak p = iterator.next();
				float peakMass = p.getMassCharge();

				// With the range on, peaks outside [mzMin, mzMax] are skipped; without it, x is
				// relative to the largest m/z, e.g. m/z 500, maxMass 1000, x0 50 and xWidth 600
				// give x 350.
				if(!useRange || ( (peakMass >= mzMin) && (peakMass <= mzMax) ))
				{
					float relMass = 0f;
					if(useRange)
					{
						relMass = (peakMass - mzMin) / rangeDisplay;
					}
					else
					{
						relMass = peakMass / maxMass;
					}

					float xPosition = (float)(x0 + xWidth * relMass);
					float peakYValue = 0f;
					if(intensToMz)
					{
						peakYValue = p.getIntensity();
					}
					else
					{
						peakYValue = p.getNumber();
					}

					// Screen y grows downward, so values rise above y0 by their share of
					// usedHeight, e.g. y0 450, usedHeight 400 and relYValue 0.5 give 250; negative
					// values fall below y0.
					float relYValue = peakYValue / absMaxYValue;
					float peakHeight = y0 - usedHeight * relYValue;

					if(peakStyle)
					{
						if(peakYValue > 0)
						{
							g2.setPaint(peak1Color);
						}
						else
						{
							g2.setPaint(peak2Color);
						}
						g2.draw(new Line2D.Float(xPosition, y0, xPosition, peakHeight));
					}
					else
					{
						// Bubble color always uses intensity, even when the y axis shows peak
						// numbers.
						float relIntensity = (float)(p.getIntensity() / absMaxIntensity);
						// Root 1 keeps the linear value, 2 takes the square root and any other n
						// the n-th root of the magnitude with the sign kept, e.g. 0.25 becomes 0.5
						// at root 2, spreading low intensities over more colors.
						switch(colorScaleRoot)
						{
							case 1:
								break;
							case 2:
								if(relIntensity > 0)
								{
									relIntensity = (float)Math.sqrt(relIntensity);
								}
								else
								{

									relIntensity = -(float)Math.sqrt(-relIntensity);
								}
								break;
							default:
								if(relIntensity > 0)
								{
									relIntensity = (float)Math.pow(relIntensity, (double)reciprocalColorScaleRoot);
								}
								else
								{

									relIntensity = -(float)Math.pow(-relIntensity, (double)reciprocalColorScaleRoot);
								}
								break;
						}
						// Four bands run red, yellow, green, cyan, blue as relIntensity rises from
						// 0 to 1, e.g. 0.6 gives blue 4*255*0.1 = 102 on full green.
						if(minIntensity >= 0)
						{
							//from red (255,0,0) green (0,255,0) blue scale
							if (relIntensity > 3f/4f )
							{
								g2.setPaint(new Color(0, (int)(4f * 255f * (1f-relIntensity)), 255));
							}
							else if (relIntensity > 2f/4f )
							{
								g2.setPaint(new Color(0,255, (int)(4f * 255f * (relIntensity-2f/4f) )));
							}
							else if (relIntensity  > 1f/4f )
							{
								g2.setPaint(new Color((int)(4f * 255f * (-relIntensity+2f/4f) ),255,0));
							}
							else
							{
								g2.setPaint(new Color(255, (int)(4f * 255f * (relIntensity) ), 0));
							}
						}
						else
						{
							// Here relIntensity spans -1 to 1: -1 red, -0.5 yellow, 0 green, 0.5
							// cyan, 1 blue.
							if (relIntensity > 2f/4f )
							{
								g2.setPaint(new Color(0, (int)(2f * 255f * (1f-relIntensity)), 255));
							}
							else if (relIntensity  > 0f )
							{
								g2.setPaint(new Color(0,255, (int)(2f * 255f * (relIntensity) )));
							}
							else if (relIntensity  > -2f/4f )
							{
								g2.setPaint(new Color((int)(-2f * 255f * (relIntensity) ),255,0));
							}
							else
							{
								g2.setPaint(new Color(255, (int)(-2f * 255f * (-1f -relIntensity) ), 0));
							}
						}

						// The bubble is centered on the peak tip, filled first and then outlined
						// in the axis color.
						g2.fill(new Ellipse2D.Float(xPosition - (bubbleSize >> 1 ), peakHeight - halfBubbleSize , bubbleSize, bubbleSize));
						g2.setPaint(axisColor);
						g2.draw(new Ellipse2D.Float(xPosition - (bubbleSize >> 1 ), peakHeight - halfBubbleSize , bubbleSize, bubbleSize));
					}

					if(showPeakLabels)
					{
						// Only peaks whose y value exceeds the threshold fraction of the axis
						// maximum in magnitude are labelled.
						if(Math.abs(relYValue) > peakLabelThreshold)
						{
							g2.setPaint(peakLabelColor);

							// Drawing at the origin after translate and rotate anchors the text at
							// the peak tip at the configured angle; restoring the saved transform
							// keeps later peaks unrotated.
							AffineTransform saveXform = g2.getTransform();
							g2.translate(xPosition, peakHeight);
							g2.rotate(orientation);
							if(p instanceof ChargedPeak)
							{
								chargeState = ((ChargedPeak)p).getChargeState();
							}
							g2.drawString(NumberFormatManager.nfStandard.format(peakMass) + " [" + chargeState + ']', 0, 0);
							g2.rotate(-orientation);
							g2.translate(-xPosition, -peakHeight);
							g2.setTransform(saveXform);
						}
					}
				}
			}
		}
	}
}
