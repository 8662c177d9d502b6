/*
 * Keeps a shared static list of data file names in order, allowing duplicates, with index access
 * that throws when out of range.
 */
package de.obrebex.PeakQuant.manager;

import java.util.ArrayList;

public class DataFileManager {
    private static ArrayList<String> dataFiles = new ArrayList<String>();

    public static void add(String dataFile) {
        dataFiles.add(dataFile);
    }

    public static void clear() {
        if (dataFiles != null) {
            dataFiles.clear();
        }
    }

    public static int getDataFilesCount() {
        return dataFiles.size();
    }

    public static String get(int index) {
        return dataFiles.get(index);
    }
}
