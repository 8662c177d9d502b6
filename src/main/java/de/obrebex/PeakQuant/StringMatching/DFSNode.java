package de.obrebex.PeakQuant.StringMatching;

import java.util.ArrayList;

/**
 * Knoten innerhalb der Kollision-Map
 * 
 * 
 */
public class DFSNode implements Cloneable {

    private int indexToIdentifiedPeptide; // Der Index ist identisch mit dem
    // Matrixindex und damit auch mit dem des
    // Peptidarrays
    private int dfsNumber = 0; // Ist dieser Wert < 0 so wurde der Knoten schon
    // besucht.
    private int status = 0;
    private boolean backtracking = false; // true wird dieser Knoten als neuer
    // Startknoten involviert

    private ArrayList<Integer> indexOfAdjacentNodes = null; // Indexe des
    // Eingangsgrades des
    // Knotens bzw. der
    // zu ihm
    // inzidenten/adjazenten
    // Knoten.
    private ArrayList<Double> edgeWeights = null;

    private ArrayList<Integer> indexOfInverseAdjacentNodes = null; // Indexe des
    // Ausgangsgrades
    // des Knotens bzw.
    // der zu ihm
    // inzidenten
    // Knoten.
    private ArrayList<Integer> numberOfTraversels = null; // Bei 0 hat Kante noch
    // nie benutzt worden,
    // bei 1 wurde sie 1 mal
    // benutzt, bei 2 2 mal,
    // usw.

    // Konstruktor
    /**
     * @param indexToIdentifiedPeptide der Knoten bezieht sich auf einen
     *        IdentifiedPeptide im als Argument uebergebenen Array von
     *        IdentifiedPeptide. über diesen Index wird der Zugriff in der
     *        List<IdentifiedPeptides>-Liste erfolgen.
     * @param indexOfAdjacentNodes Adjazenzliste von Kanten bezogen auf andere Knoten. 
     */
    public DFSNode(int indexToIdentifiedPeptide,
            ArrayList<Integer> indexOfAdjacentNodes) {

        // This constructor creates one traversal counter per adjacent node, each set to 0.
        this.indexToIdentifiedPeptide = indexToIdentifiedPeptide;
        this.indexOfAdjacentNodes = indexOfAdjacentNodes;
        this.numberOfTraversels = new ArrayList<Integer>();
        if (indexOfAdjacentNodes != null) {
            setIndexOfAdjacentNodes(indexOfAdjacentNodes);
        }
    }

    /**
     * @param indexToIdentifiedPeptide der Knoten bezieht sich auf einen
     *        IdentifiedPeptide im als Argument uebergebenen Array von
     *        IdentifiedPeptide. über diesen Index wird der Zugriff in der
     *        List<IdentifiedPeptides>-Liste erfolgen.
     */
    public DFSNode(int indexToIdentifiedPeptide) {
        this.indexToIdentifiedPeptide = indexToIdentifiedPeptide;
    }

    // get-Methoden
    public int getIndex() {
        return this.indexToIdentifiedPeptide;
    }

    public int getDFSNumber() {
        return this.dfsNumber;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean getBacktracking() {
        return this.backtracking;
    }

    public ArrayList<Integer> getIndexOfAdjacentNodes() {
        return this.indexOfAdjacentNodes;
    }

    public ArrayList<Double> getEdgeWeights() {
        return this.edgeWeights;
    }

    public ArrayList<Integer> getIndexOfInverseAdjacentNodes() {
        return this.indexOfInverseAdjacentNodes;
    }

    /**
     * Only the upper bound is checked. A negative position throws IndexOutOfBoundsException
     * instead of returning -1.
     */
    public int getNumberOfTraversels(int positionInList) {
        if (positionInList < numberOfTraversels.size()) {
            return this.numberOfTraversels.get(positionInList);
        } else {
            return -1;
        }
    }

    public ArrayList<Integer> getListOfTraversels() {
        return this.numberOfTraversels;
    }

    // set-Methoden
    public void setIndex(int index) {
        this.indexToIdentifiedPeptide = index;
    }

    public void setDFSNumber(int num) {
        this.dfsNumber = num;
    }

    public void setStatus(int stat) {
        this.status = stat;
    }

    public void setBacktracking(boolean bool) {
        this.backtracking = bool;
    }

    public void setIndexOfAdjacentNodes(ArrayList<Integer> adjIndexes) {
        this.indexOfAdjacentNodes = adjIndexes;
        // There is one counter per adjacent node, at the same index. Replacing the adjacency list
        // always resets all counters to 0, and a null list throws NullPointerException.
        this.numberOfTraversels = new ArrayList<Integer>(adjIndexes.size());
        for (int i = 0; i < adjIndexes.size(); i++) {
            this.numberOfTraversels.add(0);
        }
    }

    public void setEdgeWeights(ArrayList<Double> weightList) {
        this.edgeWeights = weightList;
    }

    /**
     * Unlike setIndexOfAdjacentNodes, this creates no counters for the inverse list.
     */
    public void setIndexOfInverseAdjacentNodes(ArrayList<Integer> adjInvIndexes) {
        this.indexOfInverseAdjacentNodes = adjInvIndexes;
    }

    /**
     * No bounds check here. An invalid position throws, unlike the increment, decrement and reset
     * methods.
     */
    public void setNumberOfTraversels(int positionInList, int num) {
        this.numberOfTraversels.set(positionInList,num);
    }

    /**
     * A position past the end is ignored, but a negative one throws.
     */
    public void incrementNumberOfTraversels(int positionInList) {
        if (positionInList < this.numberOfTraversels.size()) {

            int temp = this.numberOfTraversels.get(positionInList);
            temp++;
            this.numberOfTraversels.set(positionInList,temp);
        }
    }

    public void decrementNumberOfTraversels(int positionInList) {
        if (positionInList < this.numberOfTraversels.size()) {
            int temp = this.numberOfTraversels.get(positionInList);
            // The counter never goes below 0. Decrementing an unused edge has no effect.
            if (temp > 0) {
                temp--;
                this.numberOfTraversels.set(positionInList,temp);
            }
        }
    }

    /**
     * Both bounds are checked, so an invalid position is simply ignored.
     */
    public void resetNumberOfTraversels(int positionInList) {
        if ((positionInList >= 0)
                && (positionInList < this.numberOfTraversels.size())) {
            this.numberOfTraversels.set(positionInList,0);
        }
    }
}
