package de.obrebex.PeakQuant.data;

/**
 * This class connects two Peak instances and memorizes the distance between
 * them, so that distances can be compared.
 *
 */
class PeakDistance implements Comparable {

    /**
     * The two connected Peak instances
     */
    Peak p1, p2;
    /**
     * The mass-over-charge distance between the two peaks
     */
    float distanceMZ;
    /**
     * How often the two peaks were merged
     */
    int mergeCount;

    /**
     * The main constructor which connects peak1 and peak2
     *
     * @param peak1 the first Peak
     * @param peak2 the second Peak
     * @param penalty unused
     */
    PeakDistance(Peak peak1, Peak peak2, float penalty) {
        p1 = peak1;
        p2 = peak2;
        // Absolute value makes the distance independent of argument order.
        distanceMZ = Math.abs(peak2.getMassCharge() - peak1.getMassCharge());
        mergeCount = 0;
    }

    /**
     * Constructor which connects peak1 and peak2
     *
     * @param peak1 the first Peak
     * @param peak2 the second Peak
     */
    PeakDistance(Peak peak1, Peak peak2) {
        p1 = peak1;
        p2 = peak2;
        distanceMZ = Math.abs(peak2.getMassCharge() - peak1.getMassCharge());
        mergeCount = 0;
    }

    /**
     * The alternative constructor which connects two Peaks and explicitly
     * sets a distance value.
     *
     * @param peak1 the first Peak
     * @param peak2 the second Peak
     * @param penalty unused
     * @param distance the distance between the two Peaks
     */
    PeakDistance(Peak peak1, Peak peak2, float penalty, float distance) {
        p1 = peak1;
        p2 = peak2;
        // The given distance is stored unchecked and may differ from the peaks' actual gap until
        // updateDistance is called.
        distanceMZ = distance;
        mergeCount = 0;
    }

    /**
     * Returns the distance between the two connected peaks.
     */
    float getDistanceMZ() {
        return distanceMZ;
    }

    /**
     * Calculates the PeakDistance again, needed in the case of a Peak's
     * position has changed
     */
    void updateDistance() {
        // Must be called after either peak's mass-over-charge changes, otherwise any sorted
        // collection of distances is out of order.
        distanceMZ = Math.abs(p2.getMassCharge() - p1.getMassCharge());
    }

    /**
     * Increases the merge counter.
     */
    void incMergeCount() {
        mergeCount++;
    }

    /**
     * Returns the first Peak instance.
     *
     * @return the first Peak instance
     */
    Peak getPeak1() {
        return p1;
    }

    /**
     * Returns the second Peak instance.
     *
     * @return the second Peak instance
     */
    Peak getPeak2() {
        return p2;
    }

    /**
     * Compares by distance.
     *
     * @param o must be an instance of this PeakDistance class
     * @return information about the "smallest" PeakDistance instance
     */
    public int compareTo(Object o) {
        int cmp = 0;

        float otherDistance = ((PeakDistance) o).getDistanceMZ();

        if (distanceMZ < otherDistance) {
            cmp = -1;
        } else if (distanceMZ > otherDistance) {
            cmp = 1;
        } else {
            cmp = 0;
        }

        return cmp;
    }
}
