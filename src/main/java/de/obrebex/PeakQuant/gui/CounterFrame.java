/*
 * Small progress window that shows one or two labelled counters as numbers while long work runs,
 * with a wait cursor. The no-argument constructor builds a two-row layout; every other constructor
 * calls it first, then sets the texts, and all but the title-only one center on the parent's size
 * and show the window. The single-counter constructors strip the second row in initOneBar, leaving
 * the second-counter fields null. Callers push counts through the setters, and once a count
 * reaches threshold only its exact multiples are displayed, which cuts repaints during large
 * loops.
 */
package de.obrebex.PeakQuant.gui;

import java.awt.Cursor;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CounterFrame extends JFrame {
    
    /**
     * Long.MAX_VALUE means every count below it is shown, so throttling only starts when a
     * constructor passes a smaller threshold, which must be positive.
     */
    private long threshold = Long.MAX_VALUE;

    private JPanel contentPanel;
    private JLabel firstCounterLabel;
    private JLabel firstLabel;
    private JPanel firstPanel;
    private JLabel secondCounterLabel;
    private JLabel secondLabel;
    private JPanel secondPanel;
    
    /**
     * Creates new form CounterForm
     */
    public CounterFrame() {
        initComponents();
        
        // The wait cursor applies to the whole frame for its lifetime.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    
    
    /**
     * Creates new form CounterForm and sets the counter texts
     */
    public CounterFrame(JInternalFrame parent, String firstText, String secondText) {
        
        this();
        firstLabel.setText(firstText);
        secondLabel.setText(secondText);
        
        setResizable(false);
        
        // Example: a parent of 800x600 and a window of 200x80 give location (300, 260), in screen
        // coordinates since this is a top-level frame.
        setLocation(
                (parent.getWidth() - this.getWidth())/2, 
                (parent.getHeight() - this.getHeight())/2);
        setVisible(true);
    }
    
    
    /**
     * Creates new form CounterForm and sets the counter texts
     */
    public CounterFrame(JFrame parent, String firstText, String secondText) {
        
        this();
        firstLabel.setText(firstText);
        secondLabel.setText(secondText);
        
        setResizable(false);
        
        setLocation(
                (parent.getWidth() - this.getWidth())/2, 
                (parent.getHeight() - this.getHeight())/2);
        setVisible(true);
    }

    
    /**
     * Creates new form CounterForm and sets the counter texts
     */
    public CounterFrame(JInternalFrame parent, String firstText, String secondText, long threshold) {
        
        this();
        firstLabel.setText(firstText);
        secondLabel.setText(secondText);
        // Assigned after this(), so it overrides the default before any setter runs.
        this.threshold = threshold;
        
        setResizable(false);
        
        setLocation(
                (parent.getWidth() - this.getWidth())/2, 
                (parent.getHeight() - this.getHeight())/2);
        setVisible(true);
    }

    
    /**
     * Creates new form CounterForm with a single counter of the given title
     */
    public CounterFrame(String progressTitle) {
        
        this();
        
        // Unlike the other constructors, this one neither positions nor shows the window; the
        // caller has to call setVisible.
        initOneBar(progressTitle);
    }
    
    
    /**
     * Creates new form CounterForm with a single counter of the given title
     */
    public CounterFrame(JFrame parent, String progressTitle, long threshold) {
        
        this();
        
        initOneBar(progressTitle);
        
        this.threshold = threshold;
        
        setResizable(false);
        
        setLocation(
                (parent.getWidth() - this.getWidth())/2, 
                (parent.getHeight() - this.getHeight())/2);
        setVisible(true);
    }
    
    
    /**
     * inits a one bar counter
     * 
     * @param progressTitle the title of the counter item
     */
    private void initOneBar(String progressTitle) {
        // remove second
        secondPanel.remove(secondLabel);
        // With these fields nulled, a single-counter window may only be updated through
        // setFirstValue.
        secondLabel = null;
            
        secondPanel.remove(secondCounterLabel);
        secondCounterLabel = null;

        secondPanel.removeAll();
        contentPanel.remove(secondPanel);
        secondPanel = null;

        this.setTitle("Progress");
        // Switches from two rows to one, and the first row loses its 5-pixel gap.
        contentPanel.setLayout(new GridLayout(1, 0));
        firstPanel.setLayout(new GridLayout(1, 0));
        firstLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        firstLabel.setText(progressTitle);
        firstPanel.add(firstLabel);

        // Re-adding the panel and calling pack() shrinks the window to the single remaining row.
        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        pack();
            
        
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        firstPanel = new javax.swing.JPanel();
        firstLabel = new javax.swing.JLabel();
        firstCounterLabel = new javax.swing.JLabel();
        secondPanel = new javax.swing.JPanel();
        secondLabel = new javax.swing.JLabel();
        secondCounterLabel = new javax.swing.JLabel();

        setTitle("Progress");

        // Two rows, one per counter; each row lays its name and its number side by side with a
        // 5-pixel gap.
        contentPanel.setLayout(new java.awt.GridLayout(2, 0));

        firstPanel.setLayout(new java.awt.GridLayout(1, 2, 5, 0));

        firstLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        firstLabel.setText("first label");
        firstPanel.add(firstLabel);

        firstCounterLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        firstCounterLabel.setText("first counter");
        firstPanel.add(firstCounterLabel);

        contentPanel.add(firstPanel);

        secondPanel.setLayout(new java.awt.GridLayout(1, 2, 5, 0));

        secondLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        secondLabel.setText("second label");
        secondPanel.add(secondLabel);

        secondCounterLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        secondCounterLabel.setText("second counter");
        secondPanel.add(secondCounterLabel);

        contentPanel.add(secondPanel);

        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        pack();
    }
    
        
    /**
     * sets the first counter value
     * 
     * @param n the value to display
     */
    public void setFirstValue(long n) {
        // Example with threshold 1000: every value from 0 to 999 is shown, then only 1000, 2000
        // and so on, so 1500 leaves 1000 on display; with a threshold of 0 the modulo throws
        // ArithmeticException.
        if (n < threshold) {
            firstCounterLabel.setText("" + n);
            // repaint() only requests a redraw; the label change itself is what updates the
            // display.
            repaint();
        } else {
            if (n % threshold == 0) {
                firstCounterLabel.setText("" + n);
                repaint();
            }
        }
    }
    
    
    /**
     * sets the second counter value
     * 
     * @param n the value to display
     */
    public void setSecondValue(long n) {
        // Same throttling rule as setFirstValue, applied to the second counter alone.
        if (n < threshold) {
            secondCounterLabel.setText("" + n);
            repaint();
        } else {
            if (n % threshold == 0) {
                secondCounterLabel.setText("" + n);
                repaint();
            }
        }
    }
    
    
    /**
     * set both values
     * 
     * @param first the first value
     * @param second the second value
     */
    public void setValues(long first, long second) {
        // Only the first value decides whether anything is shown. Example with threshold 100:
        // (250, 100) changes neither label, while (300, 7) updates both, so the second counter is
        // shown whenever the first one is.
        if (first < threshold) {
            firstCounterLabel.setText("" + first);
            secondCounterLabel.setText("" + second);
            repaint();
        } else {
            if (first % threshold == 0) {
                firstCounterLabel.setText("" + first);
                secondCounterLabel.setText("" + second);
                repaint();
            }
        }
    }
}
