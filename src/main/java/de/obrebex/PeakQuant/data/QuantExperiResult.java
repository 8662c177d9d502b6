/*
 * Pairs a FindPairsAllPairsOfProteinTableModel with its ProteinSequenceOverlap so both travel as
 * one result; the references are stored and returned as given, and neither can be replaced after
 * construction.
 */
package de.obrebex.PeakQuant.data;

public class QuantExperiResult {

    private FindPairsAllPairsOfProteinTableModel fpptm;
    private ProteinSequenceOverlap pso;

    public QuantExperiResult(FindPairsAllPairsOfProteinTableModel fpptm, ProteinSequenceOverlap pso) {
        this.fpptm = fpptm;
        this.pso = pso;
    }

    public FindPairsAllPairsOfProteinTableModel getFindPairsProteinTableModel() {
        return fpptm;
    }

    public ProteinSequenceOverlap getProteinSequenceOverlap() {
        return pso;
    }
}
