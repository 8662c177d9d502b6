package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Properties;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Window showing the scale from relative intensity (0 at the left, 1 at the right) to colour that
 * the spectra views paint with the root of Properties.getColorScale(), and in which that root is
 * chosen.
 */
public class ColorScaleJFrame extends JFrame {

    private JButton applyButton;
    private JPanel bottomPanel;
    private JButton cancelButton;
    private JSlider colorScaleSlider;
    private JPanel colorScalePanel;
    private JLabel jLabel1;
    private JButton okButton;
    private JPanel scalePanel;
    
    /**
     * Creates new form ColorScaleJFrame
     */
    public ColorScaleJFrame() {
        initComponents();
        
        setSize(480, 240);
    }

    /**
     * The slider starts from the root in Properties each time the window is shown, since the
     * properties window can change it too.
     */
    public void setVisible(boolean b) {
        if (b) {
            // Read before super.setVisible, so the slider already holds the stored root when the
            // window appears.
            colorScaleSlider.setValue(Properties.getColorScale());
        }
        super.setVisible(b);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        bottomPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        colorScalePanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        colorScaleSlider = new javax.swing.JSlider();
        // The scale is drawn on every paint, so repaint() alone is enough to show a new root.
        scalePanel = new javax.swing.JPanel() {
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintScale(g, getWidth(), getHeight());
            }
        };

        setTitle("Color Scale");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        bottomPanel.add(okButton);

        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        bottomPanel.add(applyButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        bottomPanel.add(cancelButton);

        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        jLabel1.setText("root of relative intensity:");
        colorScalePanel.add(jLabel1);

        // The same range as the color scale slider of the properties window.
        colorScaleSlider.setMajorTickSpacing(1);
        colorScaleSlider.setMaximum(10);
        colorScaleSlider.setMinimum(1);
        colorScaleSlider.setPaintLabels(true);
        colorScaleSlider.setPaintTicks(true);
        colorScaleSlider.setSnapToTicks(true);
        // The slider keeps the value between 1 and 10, and a stored value outside that range is
        // clamped by its model.
        colorScaleSlider.setValue(Properties.getColorScale());
        colorScalePanel.add(colorScaleSlider);

        getContentPane().add(colorScalePanel, java.awt.BorderLayout.NORTH);

        getContentPane().add(scalePanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Paints one column per pixel, from relative intensity 0 to 1, coloured as Spectra2D and
     * SpectrumPanel colour intensities of 0 and above: the root is taken first, then red - yellow
     * - green - cyan - blue.
     */
    private void paintScale(Graphics g, int width, int height) {
        // Taken from Properties, not from the slider, so the scale shows the stored root until
        // Apply or OK.
        int colorScaleRoot = Properties.getColorScale();
        for (int x = 0; x < width; x++) {
            // x / (width - 1) puts exactly 0 in the first column and 1 in the last. For width 201,
            // x 100 gives 0.5. For width 1 this is 0/0, which gives NaN; NaN fails every test
            // below and is painted red.
            float relIntensity = (float) x / (width - 1);
            if (colorScaleRoot != 1) {
                // A root above 1 lifts low intensities. With root 2, 0.25 becomes 0.5, so the
                // first quarter of the width already reaches green. Root 1 skips pow because the
                // value would not change.
                relIntensity = (float) Math.pow(relIntensity, 1 / (double) colorScaleRoot);
            }
            // A value exactly on a boundary takes the lower branch, and both branches give the
            // same colour there. At 0.75 both give (0, 255, 255), so the scale has no step.
            if (relIntensity > 0.75f) {   // 1.00 - 0.75: blue - cyan
                // 4080 / 4 is 1020 in integer arithmetic, the same 255 * 4 as in the other
                // branches. Green is 255 at 0.75 and 0 at 1.
                g.setColor(new Color(0, (int) (4080 / 4 * (1 - relIntensity)), 255));
            } else if (relIntensity > 0.5f) {    // 0.75 - 0.50: cyan - green
                g.setColor(new Color(0, 255, (int) (255 * 4 * (relIntensity - 0.5f))));
            } else if (relIntensity > 0.25f) {   // 0.50 - 0.25: green - yellow
                // The factor counts down from the midpoint, so red is 0 at 0.5 and 255 at 0.25.
                g.setColor(new Color((int) (-255 * 4 * (relIntensity - 0.5f)), 255, 0));
            } else {                // 0.25 - 0.00: yellow - red
                g.setColor(new Color(255, (int) (255 * 4 * relIntensity), 0));
            }
            g.drawLine(x, 0, x, height - 1);
        }
    }

    /**
     * Cancel and closing the window store nothing. Only Apply and OK write the root.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Stores the root but keeps the window open; OK stores it and then closes. The spectra
        // views take it up when they are drawn anew.
        Properties.setColorScale(colorScaleSlider.getValue());
        // Repainted because paintScale reads the root from Properties, which Apply has just
        // changed.
        scalePanel.repaint();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Properties.setColorScale(colorScaleSlider.getValue());
        this.dispose();
    }

    /** Closes the frame */
    private void exitForm(java.awt.event.WindowEvent evt) {
        this.dispose();
    }
}
