package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.GraphTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.NumberFormatManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class GraphPanel extends JPanel implements MouseListener{

	/** The model containing data to be drawn */
	private GraphTableModel gtm;

	/** Whether the GraphPanel is currently reacting to mouse-dragging */
	private boolean startZoom = false;

	/* Starting position of a mouse-drag action */
	private int startX, startY;

	/** Border to be added to every GraphPanel */
	protected final int border = 20;

	/** Coordinates of the point where the x- and y-axes cross */
	protected float x0, y0;

	/** X-coordinate of the end of the x-axis */
	protected float xMax;

	/** Height of the y-axis in pixels */
	protected float yHeight;

	/** Width of the displayed range on the x-axis */
	protected float rangeDisplay;

	/** Width of the x-axis in pixels */
	protected float xWidth;

	/** Maximum x-value in data */
	private float maxX;

	/** Maximum intensity value in data */
	private long maxY;

	/** Minimum intensity value in data */
	private long minY;

	/** Maximum absolute intensity value in data */
	private long absMaxY;

	/** Maximum intensity of visible range */
	private long maxYValue;

	/** Minimum intensity of visible range */
	protected long minYValue;

	/** Maximum absolute intensity of visible range */
	protected long absMaxYValue;

	/** Color of axes and marks */
	protected final Color axisColor = Color.black;

	/** Label for x axis */
	protected String xLabel;
	/** Size of the xLabel in pixel */
	private int xLabelSize;

	/** Label for y axis */
	protected String yLabel;

	/** x-position of mouse */
	private int xPos;
	/** y-position of mouse */
	private int yPos;



	public GraphPanel(GraphTableModel gtm){
		this.gtm = gtm;
	}

	public void mouseDragged(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}

	public void mouseEntered(MouseEvent e){
	}

	public void mouseClicked(MouseEvent e){
		/*
		 * set range to maximum
		 */
		if(e.getClickCount() == 2){
			// A double click returns to the full range from 0 to the data maximum, but useRange
			// keeps its current value.
			Properties.setMZMin((float) 0);
			Properties.setMZMax(gtm.getMaxX());
			getParent().repaint();
		}
	}

	public void mouseMoved(MouseEvent e){
		xPos = e.getX();
		yPos = e.getY();
	}

	public void mousePressed(MouseEvent e){
		startZoom = true;
		startX = e.getX();
		startY = e.getY();
	}

	public void mouseReleased(MouseEvent e){
		if(startZoom){
			int endX = e.getX();
			final int endY = e.getY();
			// A press and release at the same x would span zero pixels, so it leaves the range
			// unchanged.
			if(endX != startX){
				int highX = endX;
				int lowX = startX;
				if(startX > endX){
					highX = startX;
					lowX = endX;
				}
				int pixelWidth = (highX - lowX);

				int minMZ, maxMZ, massWidth;
				/*
				 * Set range depending on if there already is a selected range.
				 * Otherwise use the whole range.
				 */
				boolean useRange = Properties.useRange();
				if(useRange){
					minMZ = (int) Properties.getMZMin();
					maxMZ = (int) Properties.getMZMax();
				}else{
					minMZ = 0;
					maxMZ = (int) gtm.getMaxX();
				}
				massWidth = maxMZ - minMZ;

				// Integer division runs before the float widening, so f is truncated; f is not
				// read afterwards.
				final float f = (pixelWidth > 0) ? (massWidth / pixelWidth)
						: (float) (0);
				// Pixels per m/z unit across the current range, e.g. xWidth 600 over massWidth 300
				// gives 2. massWidth of zero makes this infinite and the new bounds zero.
				final float factor = xWidth / massWidth;
				// The new bounds are measured from x0 and offset by the old minimum, so they are
				// absolute m/z values.
				final float minMZNew = minMZ + (lowX - x0) / factor;
				final float maxMZNew = minMZ + (highX - x0) / factor;
				Properties.setUseRange(true);
				Properties.setMZMin(minMZNew);
				Properties.setMZMax(maxMZNew);
				getParent().repaint();
			}
		}
		// Reset on every release, so a later release without a fresh press cannot zoom.
		startZoom = false;
	}

	protected void paintScale(Graphics g){
		maxX = gtm.getMaxX();
		maxY = gtm.getMaxY();
		minY = gtm.getMinY();
		absMaxY = Math.max(maxY, Math.abs(minY));

		if(Properties.isIntensToMz()){
			maxYValue = maxY;
			minYValue = minY;
		}else{
			maxYValue = gtm.getMaxIndex();
			minYValue = gtm.getMinIndex();
		}

		absMaxYValue = Math.abs(minYValue);
		final long absMaxYValue2 = maxYValue;

		if(absMaxYValue > absMaxYValue2){
			// Both branches leave absMaxYValue as the larger of |minYValue| and maxYValue, so a
			// negative minimum can set the scale; e.g. min -300, max 200 gives 300.
			absMaxYValue = absMaxYValue;
		}else{
			absMaxYValue = absMaxYValue2;
		}

		Graphics2D g2 = (Graphics2D) g;

		int stepCount = 0;
		final Dimension d = getSize(); // dimensions of panel

		g2.setFont(g2.getFont().deriveFont(
				(float) (Properties.getScaleFontSize())));
		// get string dimensions in pixels
		FontMetrics fontMetrics = g2.getFontMetrics();

		// calculate logical dimensions
		final float yNegMax = d.height - border;
		xLabelSize = fontMetrics.stringWidth(xLabel);
		// The x-axis stops before the right edge, leaving exactly the width of xLabel, which is
		// drawn at xMax.
		xMax = d.width - xLabelSize;
		final float yPosMax = border;
		yHeight = yNegMax - yPosMax;

		y0 = 0;
		x0 = 0;
		if(minYValue < 0){
			// x-axis in the middle, leaving room for negative values
			final float halfYLength = yHeight / 2;
			y0 = yPosMax + halfYLength;
			// The left margin fits the widest y-legend, either the positive or the negative
			// full-scale label, plus 6 pixels for the ticks.
			x0 = 6 + Math.max(fontMetrics.stringWidth(NumberFormatManager.nfNoFractions.format(absMaxYValue) + "[100%]"),
					fontMetrics.stringWidth(NumberFormatManager.nfNoFractions.format(-absMaxYValue) + "[-100%]"));
		}else{
			y0 = yNegMax;
			x0 = 6 + fontMetrics.stringWidth(NumberFormatManager.nfNoFractions.format(absMaxYValue) + "[100%]");
		}

		xWidth = xMax - x0;
		g2.setPaint(axisColor); // set color

		g2.draw(new Line2D.Float(x0, y0, xMax, y0));
		g2.draw(new Line2D.Float(x0, yPosMax, x0, yNegMax));
		// smaller value than y0 means higher on diagram

		// draw label for abscissa
		Rectangle2D bounds = g2.getFont().getStringBounds(xLabel,
				g2.getFontRenderContext());
		g2.drawString(xLabel, xMax, y0 + (float) bounds.getHeight() / 2.0F);
		int counter = 0;
		float mzStart = 0;
		rangeDisplay = 0;
		if(Properties.useRange()){
			rangeDisplay = Properties.getMZMax() - Properties.getMZMin();
			// Labels start at the range minimum, e.g. minimum 250 gives a first label of 250,
			// matching the first tick at x0.
			mzStart = Properties.getMZMin();
		}else{
			rangeDisplay = maxX;
		}

		// Pixels per m/z unit; a rangeDisplay of zero makes this infinite and only one major tick
		// is drawn.
		final float xStep = xWidth / rangeDisplay;
		// 100 m/z = one tick

		final float xStep25 = 25 * xStep;
		final float xStep100 = 100 * xStep;
		float skal = 0;
		float temp = 0;
		String temp2;

		/* Slightly less calculations than in loops below. */
		final float y0plus2 = y0 + 2;
		final float y0plus3 = y0 + 3;
		final float y0plus5 = y0 + 5;
		final float y0plus16 = y0 + 16;
		// Each pass draws one major tick with its label, then three minor ticks 25 units apart,
		// the middle one longer.
		for(skal = 0; skal <= xWidth; skal = (skal + xStep100)){
			/* marks on axis */
			temp = x0 + skal;
			g2.draw(new Line2D.Float(temp, y0, temp, y0plus5));
			temp2 = NumberFormatManager.nfNoFractions.format(mzStart + counter * 100);
			g2.drawString(temp2, temp - (fontMetrics.stringWidth(temp2) >> 1),
					y0plus16);

			temp += xStep25;
			g2.draw(new Line2D.Float(temp, y0, temp, y0plus2));

			temp += xStep25;
			g2.draw(new Line2D.Float(temp, y0, temp, y0plus3));

			temp += xStep25;
			g2.draw(new Line2D.Float(temp, y0, temp, y0plus2));
			counter += 1;
		}

		// draw label on ordinate
		g2.drawString(yLabel, x0 - (fontMetrics.stringWidth(yLabel) >> 1),
				fontMetrics.getMaxAscent());

		if(minYValue < 0){
			// Twenty-one labels run from 100% down to -100% when negative values occur; otherwise
			// eleven run from 100% to 0%.
			stepCount = 21;
		}else{
			stepCount = 11;
		}
		// Each step is half a labelled interval, so major and minor ticks alternate; e.g. yHeight
		// 400 with 11 steps gives 20 pixels.
		final float yStep5 = yHeight / (float) ((stepCount - 1) * 2);
		counter = 10;
		final int halfTextHeight = fontMetrics.getMaxAscent() >> 1;
		int i;
		// Long division comes before the float widening, so the tenth is truncated; e.g. 1234
		// gives 123.
		final float yValueTenth = absMaxYValue / 10;
		// length of ticks on ordinate
		final float x0minus5 = x0 - 5;
		final float x0minus3 = x0 - 3;
		final StringBuilder legendBuffer = new StringBuilder();
		// draw ticks on ordinate
		skal = yPosMax;
		for(i = 0; i < stepCount; i++){
			g2
					.draw(new Line2D.Float(x0minus5, skal, x0,
							skal));
			legendBuffer.delete(0, legendBuffer.length());
			legendBuffer.append(NumberFormatManager.nfNoFractions.format(
					yValueTenth * counter));
			legendBuffer.append('[');
			legendBuffer.append(counter * 10);
			legendBuffer.append("%]");
			g2.drawString(legendBuffer.toString(), 0,
					skal + halfTextHeight);
			skal += yStep5;
			// Stops before a minor tick would fall below the bottom of the y-axis.
			if(skal <= yNegMax){
				g2.draw(new Line2D.Float(x0minus3, skal, x0, skal));
			}else{
				break;
			}
			skal += yStep5;
			counter -= 1;
		}
	}

}
