/*
 * Keeps sequences sharing one mass and returns one of them at random.
 */
package de.obrebex.PeakQuant.data;

import java.util.ArrayList;
import java.util.Random;

/**
 * The <code>SequenceList</code> holds several sequences sharing one mass.
 *
 */
public class SequenceList {

    private ArrayList<String> sequences = new ArrayList<String>(1);
    private double mass = 0;

    public SequenceList(String seq, double m) {
        sequences.add(seq);
        mass = m;
    }

    public double getMass() {
        return mass;
    }

    public void addSequence(String newSeq) {
        sequences.add(newSeq);
    }

    /**
     * Picks uniformly with the caller's Random; the constructor's sequence keeps the list
     * non-empty, so nextInt never receives zero.
     */
    public String getRandomSequence(Random rg) {
        return sequences.get(rg.nextInt(sequences.size()));
    }
}
