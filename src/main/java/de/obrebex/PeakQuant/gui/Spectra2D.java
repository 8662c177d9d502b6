package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Peak;
import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.SpectraList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * 2D spectra representation<br>
 * pixel matrix of size: number of lists times time or m/z range;<br>
 */
public class Spectra2D extends JPanel implements MouseMotionListener {

    private BufferedImage image;
    private int imageWidth;
    private int imageHeight;
    private int xPos;
    private int yPos;
    private float zoom = 1.0f;
    private float intensityQuotient;
    private final NumberFormat numberFormatter = NumberFormat.getNumberInstance();
    
    private SpectraList cpl;
    private Spectra2DPanel panel2d;
    
    /** Creates new form Spectra2D */
    public Spectra2D(Spectra2DPanel panel, SpectraList peakListsTemp) {
        initComponents();
        panel2d = panel;
        cpl = peakListsTemp;
        if (panel2d != null && cpl != null)
            createView(cpl);
        revalidate();
    }

    private void createView(SpectraList peakListsTemp) {
        setBackground(Color.white);
        //get image to display
        image = buildImage(peakListsTemp);
        //get image size
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        //activate autoscrolls
        this.setAutoscrolls(true);
        //add mouseMotionListener - used to show the mouse position in the image
        addMouseMotionListener(this);
        setToolTipText("Spectra2D");
        //set panel size to image size
        Dimension d = new Dimension(imageWidth, imageHeight);
        setPreferredSize(d);
        scrollRectToVisible(new Rectangle(d));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        setLayout(new BorderLayout());
    }

    void rebuild2dSpectra(SpectraList spectraList) {
        cpl = spectraList;
        image = buildImage(spectraList);
        zoom(zoom);
    }
    
    private BufferedImage buildImage(SpectraList peakListsTemp) {
        // will we display intensities? if not, it has to be m/z
        boolean intensToMz = Properties.isIntensToMz();
        // get (absolute) maximum intensities
        float maxIntensPixel = peakListsTemp.getAbsMaxForPixel(intensToMz, Properties.isTernaryDifference());
        // get m/z tolerance
        float massChargeTolerance = Properties.getGlobalMassChargeTolerance();
        
        // how many spectra (=pixel rows) do we have?
        int spectraCount = peakListsTemp.size();
        // how many horizontal pixels do we need to store m/z correctly?
        float maxMass = peakListsTemp.getMaxMassChargeAll();
        // Pixel columns are m/z divided by the tolerance, rounded up, plus one for index zero and
        // a margin of 1/tolerance columns. For example maxMass 1000 and tolerance 0.5 give
        // ceil(2001) + 2 = 2003 columns.
        int width = (int) (Math.ceil(maxMass / massChargeTolerance + 1) + 1 / massChargeTolerance);
        int height = spectraCount;
        // One row per spectrum. An empty list gives height zero, and BufferedImage rejects a zero
        // dimension, so the view needs at least one spectrum.
        BufferedImage spectraImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // set the base color for all pixels to white
        int whiteRGB = Color.WHITE.getRGB();
        // TYPE_INT_RGB starts out black, so every pixel is first set to white. After that,
        // positions with no peak stay white instead of reading as an intensity.
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                spectraImage.setRGB(i, j, whiteRGB);
        // root used to compress the relative intensities
        int colorScaleRoot = Properties.getColorScale();
        // traverse spectra
        for (int y = 0; y < spectraCount; y++) {
            PeakTableModel spectrum = (PeakTableModel) peakListsTemp.get(y);
            //get list of maximum heights for each pixel (in a spectrum at given accuracy)
            ArrayList<Peak> spectrumForPixel = spectrum.getPeaksForPixel(intensToMz, Properties.isTernaryDifference(), massChargeTolerance);
            //flag for zero difference quants: if true, only positive values are used, otherwise full range
            boolean onlyPositiveIntensities = (spectrum.getMinIntensity() >= 0);
            //traverse accuracy steps of the spectrum
            int count = 0;
            for (Peak peak : spectrumForPixel) {
                count++;
                // The m/z of a pixel peak is used directly as the column index. The code assumes
                // getPeaksForPixel returns values already in tolerance steps that stay below
                // width.
                int mass = Math.round(peak.getMassCharge());
                // Relative to the absolute maximum over all spectra, so the value lies in [-1, 1]
                // and colors are comparable between rows.
                float relIntensity = peak.getIntensity() / maxIntensPixel;
                // The value is compressed by the n-th root, with the sign kept, so weak peaks
                // become brighter. For example, with root 2 a value of 0.25 becomes 0.5 and -0.25
                // becomes -0.5.
                switch (colorScaleRoot) {
                    //By convention, the identity for the roots doesn't use negative numbers!!!
                    case 1: break;
                    case 2: {
                        if (relIntensity > 0)       relIntensity = (float) Math.sqrt(relIntensity);
                        else                        relIntensity = - (float) Math.sqrt( -relIntensity);
                        break;
                    }
                    // Any root value other than 1 or 2 comes here. Root 0 gives an exponent of
                    // infinity, and negative roots invert the magnitude.
                    default: {
                        if (relIntensity > 0)       relIntensity = (float) Math.pow(relIntensity, 1 / (double) colorScaleRoot);
                        else                        relIntensity = - (float) Math.pow( -relIntensity, 1 / (double) colorScaleRoot);
                    }
                }
                // paint a pixel, coloring scheme: blue - cyan - green - yellow - red
                Color color;
                if (onlyPositiveIntensities) {
                    // Each quarter of the range is spread linearly over 0..255 of one channel. For
                    // example 0.875 gives green (4080/4)*0.125 = 127, which is halfway between
                    // blue and cyan.
                    if (relIntensity > 0.75f) {   // 1.00 - 0.75: blue - cyan
                        color = new Color(0, (int) (4080 / 4 * (1 - relIntensity)), 255);
                    } else if (relIntensity > 0.5f) {    // 0.75 - 0.50: cyan - green
                        color = new Color(0, 255, (int) (255 * 4 * (relIntensity - 0.5f)));
                    } else if (relIntensity > 0.25f) {   // 0.50 - 0.25: green - yellow
                        // Red rises from 0 at 0.5 to 255 at 0.25. For example 0.375 gives
                        // 255*4*0.125 = 127.
                        color = new Color((int) (-255 * 4 * (relIntensity - 0.5f)), 255, 0);
                    } else {                // 0.25 - 0.00: yellow - red
                        color = new Color(255, (int) (255 * 4 * relIntensity), 0);
                    }
                } else {
                    // The signed scale puts zero at green. Each half of the range covers two color
                    // steps with a factor of 510. For example 0.75 gives green 510*0.25 = 127.
                    if (relIntensity > 0.5) {   // 1.00 - 0.5: blue - cyan
                        color = new Color(0, (int) (510 * (1 - relIntensity)), 255);
                    } else if (relIntensity > 0) { // 0.5 - 0: cyan - green
                        color = new Color(0, 255, (int) (510 * relIntensity));
                    } else if (relIntensity > -0.5) {   // 0.0 - -0.5: green - yellow
                        color = new Color((int) (-510 * relIntensity), 255, 0);
                    } else {    // -0.5 - -1: yellow - red
                        // Green falls from 255 at -0.5 to 0 at -1. For example -0.75 gives
                        // -510*(-0.25) = 127.
                        color = new Color(255, (int) (-510 * (-1 - relIntensity)), 0);
                    }
                    
                }
                // If two peaks round to the same column, the later one overwrites the earlier one.
                spectraImage.setRGB(mass, y, color.getRGB());
            }
        }
        return spectraImage;
    }

    @Override
    /** overridden - show 2 lines to mark mouse cursor position
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The image is drawn scaled to the zoomed size, while the crosshair coordinates are in
        // panel (zoomed) pixels.
        g.drawImage(image, 0, 0, imageWidth, imageHeight, this);
        // draw lines corresponding to the mouse position
        int w = image.getWidth();
        int h = image.getHeight();
        // horizontal line
        g.setColor(Color.lightGray);
        // The lines are drawn only while the mouse is inside the image area, so they do not
        // stretch into the empty viewport.
        if (yPos < imageHeight)
            g.drawLine(0, yPos, imageWidth, yPos);
        // vertical line
        if (xPos < imageWidth)
            g.drawLine(xPos, 0, xPos, imageHeight);
    }
    
    /**
     * zooms into the image buffer changes the important parameters and forces
     * repainting of the viewport.
     */
    protected void zoom(float factor) {
            this.zoom = factor;
            // Only the display size changes. The image keeps one pixel per tolerance step and
            // spectrum, and tooltips divide by zoom to get back to image pixels.
            imageWidth = (int) (image.getWidth() * factor);
            imageHeight = (int) (image.getHeight() * factor);
            // resize the viewport dimension
            Dimension d = new Dimension(imageWidth, imageHeight);
            // scroll to the resized area
            scrollRectToVisible(new Rectangle(d));
            // resize the panel
            setPreferredSize(d);
            revalidate();
            repaint();
    }

    // Implement MouseMotionListener:
    
    /** Invoked when a mouse button is pressed on a component and then dragged. 
     * MOUSE_DRAGGED events will continue to be delivered to the component where the drag originated until the mouse button is released (regardless of whether the mouse position is within the bounds of the component). 
     */
    public void mouseDragged(MouseEvent e) {
        // Scrolls the viewport so that the dragged point stays visible, which together with
        // setAutoscrolls lets the user drag to pan.
        Rectangle r = new Rectangle(e.getX(), e.getY(), 1, 1);
        scrollRectToVisible(r);
    }

    /** Invoked when the mouse cursor has been moved onto a component but no buttons have been pushed. */
    public void mouseMoved(MouseEvent e) {
        xPos = e.getX();
        yPos = e.getY();
        repaint();
    }

    /** Set text to show in tooltips, at the position of the mouse.<br>
     * First: get exact position in image, find corresponding item, display values.<br><br>
     * Note that position of mouse in image frame is first translated back by
     * a factor 1/zoom to display the corresponding intensity and position in 
     * DTA/PFF. This is done by finding the second component of index of pixel in DTA/PFF.
     */
    
    @Override
    public String getToolTipText(MouseEvent e) {
        StringBuilder text = new StringBuilder();
        // get m/z tolerance
        float massChargeTolerance = Properties.getGlobalMassChargeTolerance();

        // get relative position of the mouse event in image concerning to the zoom factor
        int relX = Math.round(e.getX() / zoom);
        int relY = Math.round(e.getY() / zoom);
        // get actual dimension of the loaded image
        int ih = image.getHeight();
        int iw = image.getWidth();
        // check position and generate tooltip text
        if (relY < ih && relX < iw) {
            Color rgb = new Color(image.getRGB(relX, relY));
            // update m/z and spectrum line of current position in label
            panel2d.setMzValue(relX * massChargeTolerance);
            panel2d.setSpectrumValue(relY + 1);
            int red = rgb.getRed();

            // The tooltip reads from the list given at construction or at the last
            // rebuild2dSpectra, so the rows match the image.
            PeakTableModel spectrum = (PeakTableModel) cpl.get(relY);
            // list peaks from current position with their m/z values and intensities
            Iterator spectrumForPixel = spectrum.iterator();
            //traverse the peaks of the spectrum
            while(spectrumForPixel.hasNext()) {
                Peak peak = (Peak) spectrumForPixel.next();
                float mass = peak.getMassCharge() / massChargeTolerance;
                // necessary condition: close to m/z
                if (Math.round(mass) == relX) {
                    long intensity = peak.getIntensity();
                    text.append("m/z: " + numberFormatter.format(mass * massChargeTolerance));
                    text.append(", Intensity: " + numberFormatter.format(intensity));
                    text.append(", Spectrum: " + (relY + 1));
                    // stop at the first match when the pixel has no red component
                    if (red == 0)
                        break;
                }
            }
        }
            
        return text.toString();
    }

    /** Return the image of the component.
     * 
     * @return the spectra image
     */
    BufferedImage getImage() {
        return image;
    }
}
