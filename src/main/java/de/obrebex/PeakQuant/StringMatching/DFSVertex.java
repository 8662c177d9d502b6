/*
 * Holds one edge of the graph over identified peptides: its type string, start and stop peptides,
 * their row and column indices in the incidence matrix and a weight. The class only stores and
 * returns these values, with no checks on indices or nulls. toString writes a one-line report that
 * shows both matrix indices shifted by one, so index 0 is printed as 1.
 */
package de.obrebex.PeakQuant.StringMatching;

import de.obrebex.PeakQuant.data.IdentifiedPeptide;

/**
 * Kantenobjekt, dient der Speicherung der Kanteninformationen innerhalb einer
 * CoLiMArt-Map
 * 
 */
public class DFSVertex {

    private String type; // Typ der Kante: Typ1, Typ2 oder Typ3
    private IdentifiedPeptide start; // Startkonten
    private IdentifiedPeptide stop; // Stopknoten
    private int startMatrixIndex; // Index des Startknoten in indizierter
    // Zeilenliste der Incidence Matrix.
    private int stopMatrixIndex; // Index des Stopknoten in indizierter
    // Spaltenliste der Incidence Matrix.
    private double edgeWeight; // Gewicht der Kante

    // Konstruktor
    public DFSVertex(String type, IdentifiedPeptide start, int startIndex,
            IdentifiedPeptide stop, int stopIndex, double edgeWeight) {
        // Values are stored as passed: nothing checks that the indices fit the matrix or that the
        // peptides are non-null.
        this.type = type;
        this.start = start;
        this.stop = stop;
        this.startMatrixIndex = startIndex;
        this.stopMatrixIndex = stopIndex;
        this.edgeWeight = edgeWeight;
    }

    // get-Methoden
    public String getType() {
        return this.type;
    }

    public IdentifiedPeptide getStart() {
        return this.start;
    }

    public IdentifiedPeptide getStop() {
        return this.stop;
    }

    public int getStartMatrixIndex() {
        return this.startMatrixIndex;
    }

    public int getStopMatrixIndex() {
        return this.stopMatrixIndex;
    }

    public double getEdgeWeight() {
        return this.edgeWeight;
    }

    // set-Methoden
    public void setType(String newType) {
        this.type = newType;
    }

    public void setStart(IdentifiedPeptide newStart) {
        this.start = newStart;
    }

    public void setStop(IdentifiedPeptide newStop) {
        this.stop = newStop;
    }

    public void setStartMatrixIndex(int newIndex) {
        this.startMatrixIndex = newIndex;
    }

    public void setStopMatrixIndex(int newIndex) {
        this.stopMatrixIndex=newIndex;
    }

    public void setEdgeWeight(double newWeight) {
        this.edgeWeight=newWeight;
    }

    /**
     * Needs start and stop to be non-null, since both sequences are read; the matrix indices
     * appear one-based, e.g. startMatrixIndex 0 is printed as 1.
     */
    @Override
    public String toString() {
        StringBuilder reportEntry=new StringBuilder();
        reportEntry.append("Kante hat den Typ: "
                + type
                + ", Startknoten: "
                + start.getSequence()
                + ", mit dem Index: "
                + (startMatrixIndex+1)
                + ", den StopKnoten: "
                + stop.getSequence()
                + ", mit dem Index "
                + (stopMatrixIndex+1)
                + ", dem Kantengewicht "
                + edgeWeight);
        // trimToSize only drops unused builder capacity; the returned text is unchanged.
        reportEntry.trimToSize();
        return reportEntry.toString();
    }
}
