/*
 * Keeps one shared, static list of loaded spectra and runs the add, clear, filter and export
 * operations against it. New peak lists are wrapped in a SpectraList and passed through
 * addElements, so the clear-on-open setting applies to them. applyFilters turns a numeric
 * selection into four flags, then runs the four filter slots from Properties in order, each
 * through useFilters, and adds up how many entries were removed. Other helpers report the list's
 * size, return single PeakTableModels and delegate DTA or MGF export to SpectraList.
 */
package de.obrebex.PeakQuant.manager;

import de.obrebex.PeakQuant.data.PeakTableModel;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.SpectraList;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

public class SpectraManager {

    /**
     * Single instance shared by every static method here; getSpectraList hands out this same
     * object, so changes made through it are seen by all callers.
     */
    private static SpectraList spectraList = new SpectraList();
    
    public static SpectraList getSpectraList() {
        return spectraList;
    }
    
    /**
     * When Properties.clearOpened() is true, the previously loaded spectra are dropped before the
     * new ones are appended; otherwise the lists accumulate.
     */
    public static void addElements(SpectraList cplNew) {

        if (Properties.clearOpened()) {
            clear();
        }

        spectraList.addElements(cplNew);
        
    }
    
    public static void clear() {
        if (spectraList != null)
            spectraList.clear();
    }
    
    public static int applyFilters(int applyFilter, PeakQuant_GUI_logger ownLogger) {
        return applyFilters(applyFilter, spectraList, ownLogger);
    }
    
    /**
     * applyFilter works as a bit mask: 1 selects contaminants, 2 noise, 4 mass merging and 8
     * parent mass. For example, 11 = 8 + 2 + 1 enables contaminants, noise and parent mass. Values
     * outside 1 to 15 enable nothing and return 0.
     */
    public static int applyFilters(int applyFilter, SpectraList specList, PeakQuant_GUI_logger ownLogger) {
        int removed = 0;

        boolean applyContaminants = false;
        boolean applyNoise = false;
        boolean applyMergeMasses = false;
        boolean applyParentmass = false;
        int firstFilterRemoved;
        int secondFilterRemoved;
        int thirdFilterRemoved;
        int fourthFilterRemoved;
        
        switch (applyFilter) {
            case 1: applyContaminants = true; break;
            case 2: applyNoise = true; break;
            case 3: applyContaminants = true; applyNoise = true; break;

            case 4: applyMergeMasses = true; break;
            case 5: applyContaminants = true; applyMergeMasses = true; break;
            case 6: applyNoise = true; applyMergeMasses = true; break;
            case 7: applyContaminants = true; applyNoise = true; applyMergeMasses = true; break;
                
            case 8: applyParentmass = true; break;
            case 9: applyContaminants = true; applyParentmass = true; break;
            case 10: applyNoise = true; applyParentmass = true; break;
            case 11: applyContaminants = true; applyNoise = true; applyParentmass = true; break;
                
            case 12: applyMergeMasses = true; applyParentmass = true; break;
            case 13: applyContaminants = true; applyMergeMasses = true; applyParentmass = true; break;
            case 14: applyNoise = true; applyMergeMasses = true; applyParentmass = true; break;
            case 15: applyContaminants = true; applyNoise = true; applyMergeMasses = true; applyParentmass = true; break;
        }
        
        if (applyContaminants || applyNoise || applyMergeMasses || applyParentmass) {
            // The slots run in the fixed order first, second, third, fourth, and each slot reads
            // its step code from Properties. If two slots hold the same code, that step runs twice
            // on the already filtered list.
            firstFilterRemoved = useFilters(
                    specList,
                    Properties.getFirstFilter(),
                    applyContaminants, applyNoise, applyMergeMasses, applyParentmass);
            
            // ownLogger is only called when a pass removed something, and only positive counts are
            // added to the total.
            if (firstFilterRemoved > 0) {
                ownLogger.logger_info("applyFilters: firstFilterRemoved: " + firstFilterRemoved);
                removed += firstFilterRemoved;
            }

            secondFilterRemoved = useFilters(
                    specList,
                    Properties.getSecondFilter(),
                    applyContaminants, applyNoise, applyMergeMasses, applyParentmass);
            
            if (secondFilterRemoved > 0) {
                ownLogger.logger_info("applyFilters: secondFilterRemoved: " + secondFilterRemoved);
                removed += secondFilterRemoved;
            }

            thirdFilterRemoved = useFilters(
                    specList,
                    Properties.getThirdFilter(),
                    applyContaminants, applyNoise, applyMergeMasses, applyParentmass);
            
            if (thirdFilterRemoved > 0) {
                ownLogger.logger_info("applyFilters: thirdFilterRemoved: " + thirdFilterRemoved);
                removed += thirdFilterRemoved;
            }

            fourthFilterRemoved = useFilters(
                    specList,
                    Properties.getFourthFilter(),
                    applyContaminants, applyNoise, applyMergeMasses, applyParentmass);
            
            if (fourthFilterRemoved > 0) {
                ownLogger.logger_info("applyFilters: fourthFilterRemoved: " + fourthFilterRemoved);
                removed += fourthFilterRemoved;
            }
            
        }

        return removed;
    }
    
    /**
     * Maps one slot code to one step: 0 contaminants, 1 noise, 2 merge peaks, 3 parent mass. The
     * step runs only when its flag is also set. Any other code, or a cleared flag, returns 0
     * without touching the list.
     */
    public static int useFilters(
            SpectraList peakListsTemp,
            int filter,
            boolean applyContaminants,
            boolean applyNoise,
            boolean applyMergeMasses,
            boolean applyParentmass) {

        int removed = 0;
        
        switch (filter) {
            case 0 :
                if (applyContaminants) {
                    // The contaminant filter is called with true and the global m/z tolerance from
                    // Properties.
                    removed += peakListsTemp.filterContaminants(
                            true,
                            Properties.getGlobalMassChargeTolerance()
                    );
                }
                break;

            case 1 :
                if (applyNoise) {
                    removed += peakListsTemp.filterNoise(
                            Properties.getNoiseFilter()
                    );
                }
                break;

            case 2 :
                if (applyMergeMasses) {
                    removed += peakListsTemp.mergePeaks(
                            Properties.getMassWindow(),
                            Properties.getDifferenceType()
                    );
                }
                break;

            case 3 :
                if (applyParentmass) {
                    removed += peakListsTemp.filterParentmass();
                }
                break;
                
        }
        
        return removed;
        
    }
    
    /**
     * Reads the first two whitespace-separated tokens as mass and charge and writes mass divided
     * by charge, a space, the charge and "\n\r". For example, "1000 2" gives "500 2\n\r". With
     * fewer than two tokens it returns an empty string, extra tokens are ignored, and non-numeric
     * tokens throw NumberFormatException.
     */
    String normaliseMassToCharge(String row) {
        // Locale.US fixes the decimal point whatever the default locale is.
        NumberFormat nf = NumberFormat.getInstance(Locale.US); // decimal point
        nf.setGroupingUsed(false); // no thousands separator

        StringBuilder normalised = new StringBuilder();
        StringTokenizer st = new StringTokenizer(row);
        if (st.hasMoreTokens()) { // get mass
            String firstToken = st.nextToken();

            if (st.hasMoreTokens()) { // get charge
                String secondToken = st.nextToken();

                int charge = new Integer(secondToken).intValue();
                float mass = new Float(firstToken).floatValue() / charge;
                normalised.append(nf.format(mass));
                normalised.append(' ');
                normalised.append(charge);
                normalised.append("\n\r");
            }
        }
        return normalised.toString();
    }
    
    /**
     * The third column header depends on Properties.isOpenPeakArea(). The single new list goes
     * through addElements, so it may replace what was already loaded.
     */
    public static void addPeakList(String filename, String peakList, boolean withParentMass)
            throws NumberFormatException {

        String thirdColumn = "";
        if (Properties.isOpenPeakArea()) {
            thirdColumn = "PeakArea";
        } else {
            thirdColumn = "Intensity";
        }
        
        String[] columnNames = {
            "No.",
            "m/z",
            thirdColumn
        };

        SpectraList pl = new SpectraList();
        pl.addElement(filename, peakList, columnNames, withParentMass);
        
        addElements(pl);

    }

    /**
     * Checks for null before reading the size; getPeakListsCount and get do not.
     */
    public static boolean spectraOpened() {
        return (spectraList != null && spectraList.size() > 0);
    }

    public static int getPeakListsCount() {
        return spectraList.size();
    }
    
    public static PeakTableModel get(int i) {
        return spectraList.get(i);
    }
    
    /**
     * Builds the summation set from the shared list first, then passes it back into the same
     * list's DTA builder.
     */
    public static String buildDTA() {
        return spectraList.buildDTA(spectraList.buildSummationTreeSet());
    }
    
    public static void add(PeakTableModel ptm) {
        spectraList.addElement(ptm);
    }
    
    /**
     * The parameter hides the static field, so this converts the list it is given, not the shared
     * one.
     */
    public static String convertSpectraToMGF(SpectraList spectraList)
    {
        return spectraList.convertToMGF();
    }
    
}
