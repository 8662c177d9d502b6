/*
 * Holds a shared static list of contaminant values parsed from whitespace-separated text and
 * writes them back as text.
 */
package de.obrebex.PeakQuant.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * class to manage contaminant entries.
 * 
 */
public class ContaminantsManager {
    private static ArrayList<Double> contaminantsList = new ArrayList<Double>();

    /**
     * Callers receive the stored list itself, not a copy.
     */
    public static ArrayList<Double> getContaminants() {
        return contaminantsList;
    }
    public static void clear() {
        if (contaminantsList != null) {
            contaminantsList.clear();
        }
    }
    public static String getContaminantsAsString() {
        StringBuilder cnt = new StringBuilder();
        Iterator it = contaminantsList.iterator();
        while (it.hasNext()) {
            // Each value is followed by "\n\r", so [1.5, 2.0] becomes "1.5\n\r2.0\n\r".
            cnt.append(it.next()+"\n\r");
        }
        return cnt.toString();
    }
    public static void setContaminants(String contaminants) {
        StringTokenizer st = new StringTokenizer(contaminants);
        st.countTokens();
        // The old values are dropped before parsing, so a token that is not a number throws part
        // way through and keeps only the values before it.
        clear();
        Double di;
        while (st.hasMoreTokens()) {
            di = new Double(st.nextToken());
            contaminantsList.add(di);
        }
    }
}
