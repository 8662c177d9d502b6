/*
 * Keeps the program's settings as static fields with getters and setters, so every caller reads
 * and changes one shared copy for the whole process. Setters for many display-related values
 * compare the new value with the stored one and raise displayPropertiesChanged on a real change. A
 * consumer polls isDisplayPropertiesChanged and clears the flag with resetDisplayPropertiesChanged
 * once it has reacted. getProperties writes the settings as "key: value" lines, and setProperties
 * parses such text back by matching each line's key prefix, so the two form a save and load pair.
 * Loading writes the fields directly and so bypasses the change flag.
 */
package de.obrebex.PeakQuant.data;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * All members are static and nothing reads instance state, so the class is used by name as a
 * global settings store. A value written from any caller is what every later reader sees, until
 * another setter or setProperties replaces it.
 */
public class Properties {

    /**
     * The settings from here through multiplyIntensities have plain setters that assign without
     * comparing, so changing them never raises displayPropertiesChanged.
     */
    private static boolean openAllFiles = true;
    private static boolean clearOpened = false;
    private static boolean putAllInOne = false;
    private static boolean openPeakArea = false;
    /**
     * Held as a double, so getProperties writes it in Double text form: the default 1.0 becomes
     * the line "multiplyIntensities: 1.0", which setProperties parses back to the same value.
     */
    private static double multiplyIntensities = 1.0;
    /**
     * isTernaryDifference tests this for 2. setDifferenceType stores any byte without a range
     * check, so a value such as 3 is kept and returned by getDifferenceType, while
     * isTernaryDifference gives false for it.
     */
    private static byte differenceType = 1;                         //0=ratio, 1=difference, 2=ternary difference
    /**
     * setLookAndFeel raises displayPropertiesChanged only when the new int differs from this
     * value; setting the same number again leaves the flag as it was.
     */
    private static int lookAndFeel = 0;
    /**
     * Saved by language code only. getProperties writes locale.getLanguage(), so the default
     * Locale.US is stored as "en" and setProperties rebuilds it with new Locale("en"), a locale
     * without a country part.
     */
    private static Locale locale = Locale.US;
    /**
     * Byte-typed like several other settings here. setProperties parses it with new Byte, which
     * accepts only -128 to 127 and throws NumberFormatException for anything outside that range.
     */
    private static byte fractionDigits = 5;                         //up to 5 digits after decimal point
    private static boolean useNumberGrouping = false;
    /**
     * Stored as a byte, so the default 80 fits, but a saved value above 127 cannot be loaded
     * because new Byte throws NumberFormatException on it. Unlike the formatting settings around
     * it, setCharsPerLine does not raise displayPropertiesChanged.
     */
    private static byte charsPerLine = 80;
    private static boolean useExtendedAAs = false;
    /**
     * The setter writes this through the class name because its parameter has the same name and
     * would otherwise shadow the field. No change flag is raised for it.
     */
    private static float globalMassChargeTolerance = 0.1f;

    /**
     * Each setter from showData through subTabsColumns compares the new value with the stored one
     * and raises displayPropertiesChanged when they differ. mzMin and mzMax add the condition that
     * useRange is on.
     */
    private static boolean showData = false;
    private static boolean showTables = true;
    private static boolean showSpectra = true;
    private static boolean showPeakLabels = true;
    private static boolean useRange = false;
    /**
     * Lower bound paired with mzMax. setMZMin treats an edit as a display change only while
     * useRange is true, so with the range off a new bound is stored without raising the flag.
     */
    private static float mzMin = 0.0f;
    /**
     * With mzMin at 0 and this at positive infinity, the default window has no upper limit.
     * getProperties writes the infinite bound as "Infinity", a form Float parsing accepts, so the
     * default survives a save and load unchanged.
     */
    private static float mzMax = Float.POSITIVE_INFINITY;
    /**
     * subTabs, subTabsParallelView and subTabsColumns are each change-tracked by their setters.
     * None is range-checked, so zero or negative counts are stored as given.
     */
    private static int subTabs = 20;
    private static boolean subTabsParallelView = false;
    private static int subTabsColumns = 2;

    /**
     * Both label settings raise displayPropertiesChanged when changed. The float threshold is
     * compared with !=, so any difference in the stored float, however small, counts as a change:
     * 10.0 to 10.000001 raises the flag.
     */
    private static float peakLabelThreshold = 10.0f;
    private static int peakLabelOrientation = 270;

    /**
     * The settings from colorScale through scaleFontSize all use the compare-then-flag setter
     * pattern. scaleFontSize is a byte, so loading a font size above 127 fails with
     * NumberFormatException.
     */
    private static int colorScale = 3;
    private static int bubbleSize = 10;
    private static boolean peakStyle = true;                        //select peaks rather than bubbles
    private static boolean intensToMz = true;
    private static byte scaleFontSize = 12;

    /**
     * Dirty flag shared by the display setters. It starts false and becomes true on the first real
     * change. It stays true through later changes, including a change back to the original value,
     * until resetDisplayPropertiesChanged clears it. setProperties never sets it, so a load does
     * not by itself mark the display as changed.
     */
    private static boolean displayPropertiesChanged = false;

    /**
     * The filter settings from here to parentmassFilter have plain setters with no change
     * tracking; each on/off flag is kept apart from its numeric parameter, so noiseFilter and
     * massWindow keep their values while their flags are off.
     */
    private static boolean immediatelyFilter = false;
    private static boolean useMergeMass = false;
    private static float massWindow = 1.5f;
    private static boolean useNoiseFilter = false;
    private static float noiseFilter = 10.0f;
    private static boolean contaminantsFilter = false;
    private static boolean parentmassFilter = false;
    /**
     * Codes stored in the filter-order slots below. They have package access, so only classes in
     * this package can name them.
     */
    final static int FILTERCONTAMINANTS = 0;
    final static int FILTERNOISE = 1;
    final static int USEMERGE = 2;
    final static int FILTERPARENTMASS = 3;
    /**
     * The defaults give each of the four codes exactly one slot, in the order 0, 1, 2, 3. The slot
     * setters accept any int, so duplicate codes or values outside 0 to 3 are stored unchanged.
     */
    private static int firstFilter = FILTERCONTAMINANTS;
    private static int secondFilter = FILTERNOISE;
    private static int thirdFilter = USEMERGE;
    private static int fourthFilter = FILTERPARENTMASS;

    /**
     * These have no initializer, so the two strings start as null and the two booleans as false
     * until a setter or setProperties assigns them.
     */
    private static String enzymeName;
    private static String enzymeCleavages;
    private static boolean enzymeIsPException;
    private static boolean enzymeIsCTerminus;

    /**
     * Independent fields. The defaults 2.0 and 0.5 are reciprocals, but neither setter touches the
     * other, so changing one leaves the other at its old value.
     */
    private static float upRegulationFactor = 2.0f;
    private static float downRegulationFactor = 0.5f;

    /**
     * Each isotope option pairs an on/off flag with a count. The count is kept while its flag is
     * off, and neither count setter checks that the value is positive.
     */
    private static boolean isConsider13CPeaks = true;
    private static int consider13CPeaksCount = 2;
    private static boolean isConsider15NSatellites = true;
    private static int consider15NSatelliteCount = 1;
    /**
     * Pair-search m/z window with the same unbounded default as mzMin and mzMax, but its setters
     * raise no change flag and setFindPairsMzMin and setFindPairsMzMax do not check that min stays
     * below max.
     */
    private static boolean useFindPairsRange = false;
    private static float findPairsMzMin = 0.0f;
    private static float findPairsMzMax = Float.POSITIVE_INFINITY;
    private static boolean isConsiderIntensities = false;
    /**
     * Plain float limit with no change tracking; saved and loaded under the key
     * "maxMonoUNchargedMassHigh", whose spelling must match the field's key in both getProperties
     * and setProperties.
     */
    private static float maxMonoUNchargedMassHigh = 1900.0f;
    /**
     * Each tolerance value has its own use flag, and both tolerances default to 1.0 with their
     * flags on; the values stay stored while a flag is off.
     */
    private static boolean useMonoMassChargeTolerance = true;
    private static float monoMassChargeTolerance = 1.0f;
    private static boolean useIsoMassChargeTolerance = true;
    private static float isoMassChargeTolerance = 1.0f;
    /**
     * Ten separate flags rather than an array. The fields start with a capital F, while
     * getProperties and setProperties use keys that start with a lower-case f, so the saved names
     * differ from the field names.
     */
    private static boolean FindPairsChargeState1 = true;
    private static boolean FindPairsChargeState2 = false;
    private static boolean FindPairsChargeState3 = false;
    private static boolean FindPairsChargeState4 = false;
    private static boolean FindPairsChargeState5 = false;
    private static boolean FindPairsChargeState6 = false;
    private static boolean FindPairsChargeState7 = false;
    private static boolean FindPairsChargeState8 = false;
    private static boolean FindPairsChargeState9 = false;
    private static boolean FindPairsChargeState10 = false;
    private static boolean chooseBestPair = true;
    private static boolean allowOnlySameChargeStatePairs = true;
    private static byte considerIsotopesType = 2;                   //0=m/z, 1=total mass, 2=neutron mass
    private static boolean filterSamePeptides = true;

    /**
     * outlierFactor is stored apart from filterOutliers and keeps its value while filtering is
     * off.
     */
    private static boolean filterOutliers = false;
    private static float outlierFactor = 2.5f;

    /**
     * Three plain merge flags with no change tracking; each is saved and loaded under a key that
     * matches its field name.
     */
    private static boolean mergePairs = true;
    private static boolean alsoMergeWithDifferentCS = false;
    private static boolean onlyMergeFromConsecutiveSpectra = false;

    private static boolean useArithmeticMean = true;                //or else, use geometric mean
    private static boolean useDifferentSecMods = false;

    private static boolean showComprehensiveOutput = true;

    private static boolean isAverage = true;                        //use average masses
    private static boolean isDiscardLowMasses = false;              //delete lighter masses
    private static float discardLowMass = 500.0f;
    private static boolean isDiscardHighMasses = false;             //delete heavier masses
    private static float discardHighMass = 4000.0f;
    private static boolean isSortBySize = true;                     //sort by size rather than mass
    private static boolean isSortAscending = false;
    private static boolean isCountAminoAcids = true;

    /**
     * Output layout options: outputStyle is a byte code with no range check, and the three
     * booleans are plain flags.
     */
    private static byte outputStyle = 0;
    private static boolean introDescription = true;
    private static boolean peptideDisplay = true;
    private static boolean extroDescription = true;

    /**
     * missedCleavages is an int stored without a check, so a negative count is accepted. The ten
     * chargeState flags are separate from the FindPairsChargeState flags above and have their own
     * keys, chargeState1 to chargeState10.
     */
    private static int missedCleavages = 0;
    private static boolean chargeState1 = true;
    private static boolean chargeState2 = false;
    private static boolean chargeState3 = false;
    private static boolean chargeState4 = false;
    private static boolean chargeState5 = false;
    private static boolean chargeState6 = false;
    private static boolean chargeState7 = false;
    private static boolean chargeState8 = false;
    private static boolean chargeState9 = false;
    private static boolean chargeState10 = false;
    private static boolean usePrimeAndSecMods = false;

    /**
     * useInstrumentSettings and useInstrumentValue are stored independently, so the value is kept
     * while the flag is off.
     */
    private static boolean useInstrumentSettings = false;
    private static int useInstrumentValue = 0;
    /**
     * Ion display flags. Only the B and Y series and the C-terminal first ion default to true.
     * Each flag has its own key in the saved text, matching the field name.
     */
    private static boolean showAIons = false;
    private static boolean showAStarIons = false;
    private static boolean showACircleIons = false;
    private static boolean showAPlusPlusIons = false;
    private static boolean showAPIons = false;
    private static boolean showBIons = true;
    private static boolean showBStarIons = false;
    private static boolean showBCircleIons = false;
    private static boolean showBPlusCircleIons = false;
    private static boolean showBPlusPlusIons = false;
    private static boolean showBPIons = false;
    private static boolean showBSIons = false;
    private static boolean showYIons = true;
    private static boolean showYStarIons = false;
    private static boolean showYCircleIons = false;
    private static boolean showYPlusPlusIons = false;
    private static boolean showYCapitalIons = false;
    private static boolean showYPIons = false;
    private static boolean showYSIons = false;
    private static boolean showCIons = false;
    private static boolean showXIons = false;
    private static boolean showZIons = false;
    private static boolean showMIons = false;
    private static boolean showDIons = false;
    private static boolean showVIons = false;
    private static boolean showWIons = false;
    private static boolean showImmoniumIons = false;
    private static boolean showInternalIons = false;
    private static boolean showNTermFirstIon = false;
    private static boolean showNTermLastIon = false;
    private static boolean showCTermFirstIon = true;
    private static boolean showCTermLastIon = false;

    private static byte mhValue = 1;                                //M+1H

    private static boolean modifyAllPeptideTermina = true;
    private static int maxDistModifyNearTerminus = 1;               //distance from terminus for "near terminus" modification of peptides

    private static byte displayType = 3;                            //0 = mass windows, 1 = composition window, 2 = combination of both, 3 = amino acid window
    private static boolean isCompleteModification = false;          //allow peptides completely consisting of modifications?
    private static boolean isMultipleModifications = false;         //allow multiple modifications on the same peptide?

    /**
     * Ten scalar mass slots, each with its own getter, setter and key instead of an array. Slots 4
     * to 9 default to 0. getProperties writes each with Float's shortest distinguishing decimal,
     * e.g. 114.09978, and Float parsing maps that back to the same float.
     */
    private static float findMasses0 = 114.09978f;
    private static float findMasses1 = 115.09683f;
    private static float findMasses2 = 116.11163f;
    private static float findMasses3 = 117.11498f;
    private static float findMasses4 = 0;
    private static float findMasses5 = 0;
    private static float findMasses6 = 0;
    private static float findMasses7 = 0;
    private static float findMasses8 = 0;
    private static float findMasses9 = 0;

    /**
     * normalizeToMassIndex is a byte and normalizationMass is a float. Neither setter checks the
     * index against the number of mass slots.
     */
    private static byte normalizeToMassIndex = 0;
    private static float normalizationMass = 0;

    private static int startPopulationCount = 1000;                 //start with 1000 random alignments ...
    private static float crossoverRate = 50.0f;                     //50% crossover rate means 500 children survive each generation ...
    private static int tournamentSize = 4;                          //4 randomly chosen alignments compete for mutation and crossover ...
    private static float missingPeakPenalty = 100.0f;               //each missing peak mass counts 100 in the fitness function
    private static boolean allowWrongParentMass = false;
    private static float wrongParentMassPenalty = 1000.0f;
    private static float mutationRate = 1.0f;                       //1 peptide out of 1000 gets a new, random mutation
    private static int maxTryFactor = 100;                          //max. 100000 individuals are generated, if necessary ...
    private static boolean useCleavageEnzyme = false;
    private static boolean useAALookup = false;
    private static boolean sortEachGeneration = true;
    /**
     * stepGenerations, mutationType and crossoverType are plain ints stored without range checks.
     */
    private static int stepGenerations = 10;
    private static int mutationType = 0;
    private static boolean useNumberFormatting = true;
    private static boolean useSimulatedAnnealing = true;
    private static int crossoverType = 0;

    /**
     * Plain flag with no change tracking; saved and loaded under the key "useProteinStatistics".
     */
    private static boolean useProteinStatistics = true;

    private static int levenshteinDistance = 0;                     //the threshold can be specified to exclude proteins with an edit distance below the additional constraint

    private static int minOverlapLength = 2;                        //the minimum Length of a common substring to be used as a binding site

    /**
     * minDeltaCn, minXCorr and sccMinEdgeWeight are doubles, so they are saved with a decimal
     * point: sccMinEdgeWeight 2 is written as 2.0. maxRank is an int.
     */
    private static double minDeltaCn = 0;
    private static double minXCorr = 0;
    private static int maxRank = 2;
    private static double sccMinEdgeWeight = 2;

    /**
     * A double initialized from the int literal 1000, so getProperties writes it as 1000.0 and
     * setProperties reads it back with new Double.
     */
    private static double originalProteinMass = 1000;


    /**
     * Named without a get or is prefix, like several other boolean getters here, so it shares its
     * name with the field it returns.
     */
    public static boolean openAllFiles() {
        return openAllFiles;
    }

    public static void setOpenAllFiles(boolean oaf) {
        openAllFiles = oaf;
    }

    public static boolean clearOpened() {
        return clearOpened;
    }

    public static void setClearOpened(boolean co) {
        clearOpened = co;
    }

    public static boolean putAllInOne() {
        return putAllInOne;
    }

    public static void setPutAllInOne(boolean paio) {
        putAllInOne = paio;
    }

    public static boolean isOpenPeakArea() {
        return openPeakArea;
    }

    public static void setOpenPeakArea(boolean opa) {
        openPeakArea = opa;
    }

    public static double getMultiplyIntensities() {
        return multiplyIntensities;
    }

    public static void setMultiplyIntensities(double mi) {
        multiplyIntensities = mi;
    }

    public static byte getDifferenceType() {
        return differenceType;
    }

    public static void setDifferenceType(byte dt) {
        differenceType = dt;
    }

    /**
     * Derived from differenceType: true only for code 2. The codes 0 and 1, and any other stored
     * byte, give false.
     */
    public static boolean isTernaryDifference() {
        return differenceType == 2;
    }

    public static int getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * Compares before assigning so the flag reflects a real change. The assignment itself happens
     * either way.
     */
    public static void setLookAndFeel(int laf) {
        if (laf != lookAndFeel) {
            displayPropertiesChanged = true;
        }
        lookAndFeel = laf;
    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Uses != on references, not equals, so passing a different Locale object with the same
     * language and country still raises displayPropertiesChanged.
     */
    public static void setLocale(Locale l) {
        if (l != locale) {
            displayPropertiesChanged = true;
        }

        locale = l;
    }

    public static byte getFractionDigits() {
        return fractionDigits;
    }

    public static void setFractionDigits(byte fd) {
        // Both values are bytes, so the comparison is on numbers: changing 5 to 4 raises the flag,
        // and setting 5 again does not.
        if (fd != fractionDigits) {
            displayPropertiesChanged = true;
        }

        fractionDigits = fd;
    }

    public static boolean useNumberGrouping() {
        return useNumberGrouping;
    }

    public static void setUseNumberGrouping(boolean ung) {
        if (ung != useNumberGrouping) {
            displayPropertiesChanged = true;
        }

        useNumberGrouping = ung;
    }

    public static byte getCharsPerLine() {
        return charsPerLine;
    }

    /**
     * Plain assignment with no change tracking, unlike the number formatting setters before it.
     */
    public static void setCharsPerLine(byte cpl) {
        charsPerLine = cpl;
    }

    public static float getGlobalMassChargeTolerance() {
        return globalMassChargeTolerance;
    }

    public static void setGlobalMassChargeTolerance(float globalMassChargeTolerance) {
        Properties.globalMassChargeTolerance = globalMassChargeTolerance;
    }

    public static boolean useExtendedAAs() {
        return useExtendedAAs;
    }

    public static void setUseExtendedAAs(boolean uea) {
        useExtendedAAs = uea;
    }

    /**
     * Setters in this group are compare-then-assign: the flag is raised only on a difference, but
     * the new value is always stored.
     */
    public static void setShowData(boolean sd) {
        if (sd != showData) {
            displayPropertiesChanged = true;
        }

        showData = sd;
    }

    public static boolean showData() {
        return showData;
    }

    public static void setShowTables(boolean st) {
        if (st != showTables) {
            displayPropertiesChanged = true;
        }

        showTables = st;
    }

    public static boolean showTables() {
        return showTables;
    }

    public static void setShowSpectra(boolean sp) {
        if (sp != showSpectra) {
            displayPropertiesChanged = true;
        }

        showSpectra = sp;
    }

    public static boolean showSpectra() {
        return showSpectra;
    }

    public static void setShowPeakLabels(boolean spl) {
        if (spl != showPeakLabels) {
            displayPropertiesChanged = true;
        }

        showPeakLabels = spl;
    }

    public static boolean showPeakLabels() {
        return showPeakLabels;
    }

    /**
     * Toggling useRange raises the flag in both directions, because switching the window on or off
     * changes which of mzMin and mzMax are in effect.
     */
    public static void setUseRange(boolean ur) {
        if (ur != useRange) {
            displayPropertiesChanged = true;
        }

        useRange = ur;
    }

    public static boolean useRange() {
        return useRange;
    }

    /**
     * Raises the flag only when the bound actually changes and useRange is true. With useRange
     * false the value is still stored, and turning useRange on later raises the flag through
     * setUseRange.
     */
    public static void setMZMax(float mz) {
        if (mz != mzMax && useRange) {
            displayPropertiesChanged = true;
        }

        mzMax = mz;
    }

    public static float getMZMax() {
        return mzMax;
    }

    /**
     * Same rule as setMZMax: a change made while useRange is false is stored without raising the
     * flag.
     */
    public static void setMZMin(float mz) {
        if (mz != mzMin && useRange) {
            displayPropertiesChanged = true;
        }

        mzMin = mz;
    }

    public static float getMZMin() {
        return mzMin;
    }

    public static void setSubTabs(int st) {
        if (st != subTabs) {
            displayPropertiesChanged = true;
        }

        subTabs = st;
    }

    public static int getSubTabs() {
        return subTabs;
    }

    public static void setSubTabsParallelView(boolean stv) {
        if (stv != subTabsParallelView) {
            displayPropertiesChanged = true;
        }

        subTabsParallelView = stv;
    }

    public static boolean isSubTabsParallelView() {
        return subTabsParallelView;
    }

    public static void setSubTabsColumns(int columns) {
        if (columns != subTabsColumns) {
            displayPropertiesChanged = true;
        }

        subTabsColumns = columns;
    }

    public static int getSubTabsColumns() {
        return subTabsColumns;
    }

    public static void setPeakLabelThreshold(float plt) {
        if (plt != peakLabelThreshold) {
            displayPropertiesChanged = true;
        }

        peakLabelThreshold = plt;
    }

    public static float getPeakLabelThreshold() {
        return peakLabelThreshold;
    }

    public static void setPeakLabelOrientation(int plo) {
        if (plo != peakLabelOrientation) {
            displayPropertiesChanged = true;
        }

        peakLabelOrientation = plo;
    }

    public static int getPeakLabelOrientation() {
        return peakLabelOrientation;
    }

    public static void setColorScale(int cs) {
        if (cs != colorScale) {
            displayPropertiesChanged = true;
        }

        colorScale = cs;
    }

    public static int getColorScale() {
        return colorScale;
    }

    public static void setBubbleSize(int bs) {
        if (bs != bubbleSize) {
            displayPropertiesChanged = true;
        }

        bubbleSize = bs;
    }

    public static int getBubbleSize() {
        return bubbleSize;
    }

    public static void setIntensToMz(boolean itm) {
        if (itm != intensToMz) {
            displayPropertiesChanged = true;
        }

        intensToMz = itm;
    }

    public static boolean isIntensToMz() {
        return intensToMz;
    }

    public static void setPeakStyle(boolean ss) {
        if (ss != peakStyle) {
            displayPropertiesChanged = true;
        }

        peakStyle = ss;
    }

    public static boolean isPeakStyle() {
        return peakStyle;
    }

    /**
     * Byte comparison like setFractionDigits; a font size such as 13 replacing 12 raises the flag.
     */
    public static void setScaleFontSize(byte sfc) {
        if (sfc != scaleFontSize) {
            displayPropertiesChanged = true;
        }

        scaleFontSize = sfc;
    }

    public static byte getScaleFontSize() {
        return scaleFontSize;
    }

    /**
     * Reading does not clear the flag, so every caller that polls it sees true until
     * resetDisplayPropertiesChanged runs.
     */
    public static boolean isDisplayPropertiesChanged() {
        return displayPropertiesChanged;
    }

    /**
     * Clears the flag unconditionally. A change recorded before this call is no longer visible
     * afterwards, so the reset belongs after the change has been handled.
     */
    public static void resetDisplayPropertiesChanged() {
        displayPropertiesChanged = false;
    }

    public static boolean isImmediatelyFilter() {
        return immediatelyFilter;
    }

    public static void setImmediatelyFilter(boolean imf) {
        immediatelyFilter = imf;
    }

    /**
     * Accepts any int. There is no check that the value is one of the filter codes or that the
     * other slots hold different codes.
     */
    public static void setFirstFilter(int filter) {
        firstFilter = filter;
    }

    public static int getFirstFilter() {
        return firstFilter;
    }

    public static void setSecondFilter(int filter) {
        secondFilter = filter;
    }

    public static int getSecondFilter() {
        return secondFilter;
    }

    public static void setThirdFilter(int filter) {
        thirdFilter = filter;
    }

    public static int getThirdFilter() {
        return thirdFilter;
    }

    public static void setFourthFilter(int filter) {
        fourthFilter = filter;
    }

    public static int getFourthFilter() {
        return fourthFilter;
    }

    public static void setContaminantsFilter(boolean cf) {
        contaminantsFilter = cf;
    }

    public static boolean useContaminantsFilter() {
        return contaminantsFilter;
    }

    public static boolean isUseMergeMass() {
        return useMergeMass;
    }

    public static void setUseMergeMass(boolean umt) {
        useMergeMass = umt;
    }

    public static float getMassWindow() {
        return massWindow;
    }

    /**
     * Stored without a check; zero or negative windows are accepted as given.
     */
    public static void setMassWindow(float mass) {
        massWindow = mass;
    }

    public static boolean isUseNoiseFilter() {
        return useNoiseFilter;
    }

    public static void setUseNoiseFilter(boolean unf) {
        useNoiseFilter = unf;
    }

    public static float getNoiseFilter() {
        return noiseFilter;
    }

    public static void setNoiseFilter(float filter) {
        noiseFilter = filter;
    }

    public static void setParentmassFilter(boolean pmf) {
        parentmassFilter = pmf;
    }

    public static boolean useParentmassFilter() {
        return parentmassFilter;
    }

    public static float getUpRegulationFactor() {
        return upRegulationFactor;
    }

    public static void setUpRegulationFactor(float urf) {
        upRegulationFactor = urf;
    }

    public static float getDownRegulationFactor() {
        return downRegulationFactor;
    }

    public static void setDownRegulationFactor(float drf) {
        downRegulationFactor = drf;
    }

    public static boolean isConsider13CPeaks() {
        return isConsider13CPeaks;
    }

    public static void setConsider13CPeaks(boolean r13Cp) {
        isConsider13CPeaks = r13Cp;
    }

    public static int getConsider13CPeaksCount() {
        return consider13CPeaksCount;
    }

    /**
     * Stored even when isConsider13CPeaks is false, so turning the flag back on restores the last
     * count.
     */
    public static void setConsider13CPeaksCount(int r13Cc) {
        consider13CPeaksCount = r13Cc;
    }

    public static boolean isConsider15NSatellites() {
        return isConsider15NSatellites;
    }

    public static void setConsider15NSatellites(boolean r15Ns) {
        isConsider15NSatellites = r15Ns;
    }

    public static int getConsider15NSatelliteCount() {
        return consider15NSatelliteCount;
    }

    public static void setConsider15NSatelliteCount(int c15Nsc) {
        consider15NSatelliteCount = c15Nsc;
    }

    public static void setUseFindPairsRange(boolean ufpr) {
        useFindPairsRange = ufpr;
    }

    public static boolean useFindPairsRange() {
        return useFindPairsRange;
    }

    /**
     * No comparison with findPairsMzMin, so a maximum below the minimum is stored as given.
     */
    public static void setFindPairsMzMax(float fpmz) {
        findPairsMzMax = fpmz;
    }

    public static float getFindPairsMzMax() {
        return findPairsMzMax;
    }

    public static void setFindPairsMzMin(float fpmz) {
        findPairsMzMin = fpmz;
    }

    public static float getFindPairsMzMin() {
        return findPairsMzMin;
    }

    public static boolean isConsiderIntensities() {
        return isConsiderIntensities;
    }

    public static void setConsiderIntensities(boolean ci) {
        isConsiderIntensities = ci;
    }

    public static void setMaxMonoUNchargedMassHigh(float mmmh) {
        maxMonoUNchargedMassHigh = mmmh;
    }

    public static float getMaxMonoUNchargedMassHigh() {
        return maxMonoUNchargedMassHigh;
    }

    public static boolean useMonoMassChargeTolerance() {
        return useMonoMassChargeTolerance;
    }

    public static void setUseMonoMassChargeTolerance(boolean ummt) {
        useMonoMassChargeTolerance = ummt;
    }

    public static float getMonoMassChargeTolerance() {
        return monoMassChargeTolerance;
    }

    public static void setMonoMassChargeTolerance(float mmt) {
        monoMassChargeTolerance = mmt;
    }

    public static boolean useIsoMassChargeTolerance() {
        return useIsoMassChargeTolerance;
    }

    public static void setUseIsoMassChargeTolerance(boolean ummt) {
        useIsoMassChargeTolerance = ummt;
    }

    public static float getIsoMassChargeTolerance() {
        return isoMassChargeTolerance;
    }

    public static void setIsoMassChargeTolerance(float mmt) {
        isoMassChargeTolerance = mmt;
    }

    public static boolean isFindPairsChargeState1() {
        return FindPairsChargeState1;
    }

    /**
     * The parameter name differs from the field only in its first letter's case, so the plain
     * assignment targets the field.
     */
    public static void setFindPairsChargeState1(boolean findPairsChargeState1) {
        FindPairsChargeState1 = findPairsChargeState1;
    }

    public static boolean isFindPairsChargeState2() {
        return FindPairsChargeState2;
    }

    public static void setFindPairsChargeState2(boolean findPairsChargeState2) {
        FindPairsChargeState2 = findPairsChargeState2;
    }

    public static boolean isFindPairsChargeState3() {
        return FindPairsChargeState3;
    }

    public static void setFindPairsChargeState3(boolean findPairsChargeState3) {
        FindPairsChargeState3 = findPairsChargeState3;
    }

    public static boolean isFindPairsChargeState4() {
        return FindPairsChargeState4;
    }

    public static void setFindPairsChargeState4(boolean findPairsChargeState4) {
        FindPairsChargeState4 = findPairsChargeState4;
    }

    public static boolean isFindPairsChargeState5() {
        return FindPairsChargeState5;
    }

    public static void setFindPairsChargeState5(boolean findPairsChargeState5) {
        FindPairsChargeState5 = findPairsChargeState5;
    }

    public static boolean isFindPairsChargeState6() {
        return FindPairsChargeState6;
    }

    public static void setFindPairsChargeState6(boolean findPairsChargeState6) {
        FindPairsChargeState6 = findPairsChargeState6;
    }

    public static boolean isFindPairsChargeState7() {
        return FindPairsChargeState7;
    }

    public static void setFindPairsChargeState7(boolean findPairsChargeState7) {
        FindPairsChargeState7 = findPairsChargeState7;
    }

    public static boolean isFindPairsChargeState8() {
        return FindPairsChargeState8;
    }

    public static void setFindPairsChargeState8(boolean findPairsChargeState8) {
        FindPairsChargeState8 = findPairsChargeState8;
    }

    public static boolean isFindPairsChargeState9() {
        return FindPairsChargeState9;
    }

    public static void setFindPairsChargeState9(boolean findPairsChargeState9) {
        FindPairsChargeState9 = findPairsChargeState9;
    }

    public static boolean isFindPairsChargeState10() {
        return FindPairsChargeState10;
    }

    public static void setFindPairsChargeState10(boolean findPairsChargeState10) {
        FindPairsChargeState10 = findPairsChargeState10;
    }

    public static boolean isChooseBestPair() {
        return chooseBestPair;
    }

    public static void setChooseBestPair(boolean cbp) {
        chooseBestPair = cbp;
    }

    public static boolean isAllowOnlySameChargeStatePairs() {
        return allowOnlySameChargeStatePairs;
    }

    public static void setAllowOnlySameChargeStatePairs(boolean cbp) {
        allowOnlySameChargeStatePairs = cbp;
    }

    public static byte getConsiderIsotopesType() {
        return considerIsotopesType;
    }

    /**
     * Qualified with the class name although the parameter name differs from the field; the effect
     * is a plain assignment of any byte.
     */
    public static void setConsiderIsotopesType(byte cit) {
        Properties.considerIsotopesType = cit;
    }

    public static boolean isFilterSamePeptides() {
        return filterSamePeptides;
    }

    public static void setFilterSamePeptides(boolean fsp) {
        filterSamePeptides = fsp;
    }

    public static boolean isFilterOutliers() {
        return filterOutliers;
    }

    public static void setFilterOutliers(boolean fo) {
        filterOutliers = fo;
    }

    public static float getOutlierFactor() {
        return outlierFactor;
    }

    public static void setOutlierFactor(float of) {
        outlierFactor = of;
    }

    public static boolean isMergePairs() {
        return mergePairs;
    }

    /**
     * The parameter shadows the field, so the class-name prefix is needed to assign the field.
     */
    public static void setMergePairs(boolean mergePairs) {
        Properties.mergePairs = mergePairs;
    }

    public static boolean isAlsoMergeWithDifferentCS() {
        return alsoMergeWithDifferentCS;
    }

    public static void setAlsoMergeWithDifferentCS(boolean mwdcs) {
        alsoMergeWithDifferentCS = mwdcs;
    }

    public static boolean isOnlyMergeFromConsecutiveSpectra() {
        return onlyMergeFromConsecutiveSpectra;
    }

    public static void setOnlyMergeFromConsecutiveSpectra(boolean omfcs) {
        onlyMergeFromConsecutiveSpectra = omfcs;
    }

    public static boolean useArithmeticMean() {
        return useArithmeticMean;
    }

    public static void setUseArithmeticMean(boolean uam) {
        useArithmeticMean = uam;
    }

    public static boolean useDifferentSecMods() {
        return useDifferentSecMods;
    }

    public static void setUseDifferentSecMods(boolean udsm) {
        useDifferentSecMods = udsm;
    }

    public static boolean showComprehensiveOutput() {
        return showComprehensiveOutput;
    }

    public static void setShowComprehensiveOutput(boolean sco) {
        showComprehensiveOutput = sco;
    }

    public static String getEnzymeName() {
        return enzymeName;
    }

    /**
     * Stores the reference given, including null.
     */
    public static void setEnzymeName(String en) {
        enzymeName = en;
    }

    public static String getEnzymeCleavages() {
        return enzymeCleavages;
    }

    public static void setEnzymeCleavages(String ec) {
        enzymeCleavages = ec;
    }

    public static boolean isEnzymePException() {
        return enzymeIsPException;
    }

    public static void setEnzymePException(boolean pe) {
        enzymeIsPException = pe;
    }

    public static boolean isEnzymeCTerminus() {
        return enzymeIsCTerminus;
    }

    public static void setEnzymeCTerminus(boolean pe) {
        enzymeIsCTerminus = pe;
    }

    public static boolean isAverage() {
        return isAverage;
    }

    public static void setAverage(boolean avg) {
        isAverage = avg;
    }

    public static boolean isDiscardLowMasses() {
        return isDiscardLowMasses;
    }

    public static void setDiscardLowMasses(boolean dlm) {
        isDiscardLowMasses = dlm;
    }

    public static float getDiscardLowMass() {
        return discardLowMass;
    }

    public static void setDiscardLowMass(float dlm) {
        discardLowMass = dlm;
    }

    public static boolean isDiscardHighMasses() {
        return isDiscardHighMasses;
    }

    public static void setDiscardHighMasses(boolean dhm) {
        isDiscardHighMasses = dhm;
    }

    public static float getDiscardHighMass() {
        return discardHighMass;
    }

    /**
     * No comparison with discardLowMass, so a high limit below the low limit is stored as given.
     */
    public static void setDiscardHighMass(float dhm) {
        discardHighMass = dhm;
    }

    public static boolean isSortBySize() {
        return isSortBySize;
    }

    public static void setSortBySize(boolean sbs) {
        isSortBySize = sbs;
    }

    public static boolean isSortAscending() {
        return isSortAscending;
    }

    public static void setSortAscending(boolean sa) {
        isSortAscending = sa;
    }

    public static byte getMHValue() {
        return mhValue;
    }

    /**
     * Any byte is accepted; the default 1 is the only value the shown code sets.
     */
    public static void setMHValue(byte mh) {
        mhValue = mh;
    }

    public static boolean isCountAminoAcids() {
        return isCountAminoAcids;
    }

    public static void setCountAminoAcids(boolean caa) {
        isCountAminoAcids = caa;
    }

    public static void setOutputStyle(byte os) {
        outputStyle = os;
    }

    public static byte getOutputStyle() {
        return outputStyle;
    }

    public static void setIntroDescription(boolean id) {
        introDescription = id;
    }

    public static boolean isIntroDescription() {
        return introDescription;
    }

    public static void setPeptideDisplay(boolean pd) {
        peptideDisplay = pd;
    }

    public static boolean isPeptideDisplay() {
        return peptideDisplay;
    }

    public static void setExtroDescription(boolean ed) {
        extroDescription = ed;
    }

    public static boolean isExtroDescription() {
        return extroDescription;
    }

    public static int getMissedCleavages() {
        return missedCleavages;
    }

    /**
     * Any int is accepted, including negative counts.
     */
    public static void setMissedCleavages(int mc) {
        missedCleavages = mc;
    }

    public static boolean isChargeState1() {
        return chargeState1;
    }

    public static void setChargeState1(boolean cs1) {
        chargeState1 = cs1;
    }

    public static boolean isChargeState2() {
        return chargeState2;
    }

    public static void setChargeState2(boolean cs2) {
        chargeState2 = cs2;
    }

    public static boolean isChargeState3() {
        return chargeState3;
    }

    public static void setChargeState3(boolean cs3) {
        chargeState3 = cs3;
    }

    public static boolean isChargeState4() {
        return chargeState4;
    }

    public static void setChargeState4(boolean cs4) {
        chargeState4 = cs4;
    }

    public static boolean isChargeState5() {
        return chargeState5;
    }

    public static void setChargeState5(boolean cs5) {
        chargeState5 = cs5;
    }

    public static boolean isChargeState6() {
        return chargeState6;
    }

    public static void setChargeState6(boolean cs6) {
        chargeState6 = cs6;
    }

    public static boolean isChargeState7() {
        return chargeState7;
    }

    public static void setChargeState7(boolean cs7) {
        chargeState7 = cs7;
    }

    public static boolean isChargeState8() {
        return chargeState8;
    }

    public static void setChargeState8(boolean cs8) {
        chargeState8 = cs8;
    }

    public static boolean isChargeState9() {
        return chargeState9;
    }

    public static void setChargeState9(boolean cs9) {
        chargeState9 = cs9;
    }

    public static boolean isChargeState10() {
        return chargeState10;
    }

    public static void setChargeState10(boolean cs10) {
        chargeState10 = cs10;
    }

    public static boolean usePrimeAndSecMods() {
        return usePrimeAndSecMods;
    }

    public static void setUsePrimeAndSecMods(boolean upasm) {
        usePrimeAndSecMods = upasm;
    }

    public static void setModifyAllPeptideTermina(boolean mapt) {
        modifyAllPeptideTermina = mapt;
    }

    public static boolean isModifyAllPeptideTermina() {
        return modifyAllPeptideTermina;
    }

    public static int getMaxDistModifyNearTerminus() {
        return maxDistModifyNearTerminus;
    }

    public static void setMaxDistModifyNearTerminus(int mdmnt) {
        maxDistModifyNearTerminus = mdmnt;
    }

    public static byte getDisplayType() {
        return displayType;
    }

    /**
     * Any byte is accepted; there is no check against the range of codes listed at the field.
     */
    public static void setDisplayType(byte dt) {
        displayType = dt;
    }

    public static void setCompleteModification(boolean cm) {
        isCompleteModification = cm;
    }

    public static boolean isCompleteModification() {
        return isCompleteModification;
    }

    public static void setMultipleModifications(boolean mm) {
        isMultipleModifications = mm;
    }

    public static boolean isMultipleModifications() {
        return isMultipleModifications;
    }

    public static void setUseInstrumentSettings(boolean uis) {
        useInstrumentSettings = uis;
    }

    public static boolean isUseInstrumentSettings() {
        return useInstrumentSettings;
    }

    /**
     * Stored whether or not useInstrumentSettings is on.
     */
    public static void setUseInstrumentValue(int uiv) {
        useInstrumentValue = uiv;
    }

    public static int getUseInstrumentValue() {
        return useInstrumentValue;
    }

    public static void setShowAIons(boolean show) {
        showAIons = show;
    }

    public static boolean isShowAIons() {
        return showAIons;
    }

    public static void setShowAStarIons(boolean show) {
        showAStarIons = show;
    }

    public static boolean isShowAStarIons() {
        return showAStarIons;
    }

    public static void setShowACircleIons(boolean show) {
        showACircleIons = show;
    }

    public static boolean isShowACircleIons() {
        return showACircleIons;
    }

    public static void setShowAPlusPlusIons(boolean show) {
        showAPlusPlusIons = show;
    }

    public static boolean isShowAPlusPlusIons() {
        return showAPlusPlusIons;
    }

    public static void setShowAPIons(boolean show) {
        showAPIons = show;
    }

    public static boolean isShowAPIons() {
        return showAPIons;
    }

    public static boolean isShowBIons() {
        return showBIons;
    }

    public static void setShowBIons(boolean show) {
        showBIons = show;
    }

    public static void setShowBStarIons(boolean show) {
        showBStarIons = show;
    }

    public static boolean isShowBStarIons() {
        return showBStarIons;
    }

    public static void setShowBCircleIons(boolean show) {
        showBCircleIons = show;
    }

    public static boolean isShowBCircleIons() {
        return showBCircleIons;
    }

    public static void setShowBPlusCircleIons(boolean show) {
        showBPlusCircleIons = show;
    }

    public static boolean isShowBPlusCircleIons() {
        return showBPlusCircleIons;
    }

    public static void setShowBPlusPlusIons(boolean show) {
        showBPlusPlusIons = show;
    }

    public static boolean isShowBPlusPlusIons() {
        return showBPlusPlusIons;
    }

    public static void setShowBPIons(boolean show) {
        showBPIons = show;
    }

    public static boolean isShowBPIons() {
        return showBPIons;
    }

    public static void setShowBSIons(boolean show) {
        showBSIons = show;
    }

    public static boolean isShowBSIons() {
        return showBSIons;
    }

    public static boolean isShowYIons() {
        return showYIons;
    }

    public static void setShowYIons(boolean show) {
        showYIons = show;
    }

    public static void setShowYStarIons(boolean show) {
        showYStarIons = show;
    }

    public static boolean isShowYStarIons() {
        return showYStarIons;
    }

    public static void setShowYCircleIons(boolean show) {
        showYCircleIons = show;
    }

    public static boolean isShowYCircleIons() {
        return showYCircleIons;
    }

    public static void setShowYPlusPlusIons(boolean show) {
        showYPlusPlusIons = show;
    }

    public static boolean isShowYPlusPlusIons() {
        return showYPlusPlusIons;
    }

    public static boolean isShowYCapitalIons() {
        return showYCapitalIons;
    }

    public static void setShowYCapitalIons(boolean show) {
        showYCapitalIons = show;
    }

    public static void setShowYPIons(boolean show) {
        showYPIons = show;
    }

    public static boolean isShowYPIons() {
        return showYPIons;
    }

    public static void setShowYSIons(boolean show) {
        showYSIons = show;
    }

    public static boolean isShowYSIons() {
        return showYSIons;
    }

    public static boolean isShowCIons() {
        return showCIons;
    }

    public static void setShowCIons(boolean show) {
        showCIons = show;
    }

    public static boolean isShowXIons() {
        return showXIons;
    }

    public static void setShowXIons(boolean show) {
        showXIons = show;
    }

    public static boolean isShowZIons() {
        return showZIons;
    }

    public static void setShowZIons(boolean show) {
        showZIons = show;
    }

    public static boolean isShowMIons() {
        return showMIons;
    }

    public static void setShowMIons(boolean show) {
        showMIons = show;
    }

    public static boolean isShowDIons() {
        return showDIons;
    }

    public static void setShowDIons(boolean show) {
        showDIons = show;
    }

    public static boolean isShowVIons() {
        return showVIons;
    }

    public static void setShowVIons(boolean show) {
        showVIons = show;
    }

    public static boolean isShowWIons() {
        return showWIons;
    }

    public static void setShowWIons(boolean show) {
        showWIons = show;
    }

    public static boolean isShowImmoniumIons() {
        return showImmoniumIons;
    }

    public static void setShowImmoniumIons(boolean show) {
        showImmoniumIons = show;
    }

    public static boolean isShowInternalIons() {
        return showInternalIons;
    }

    public static void setShowInternalIons(boolean show) {
        showInternalIons = show;
    }

    public static boolean isShowNTermFirstIon() {
        return showNTermFirstIon;
    }

    public static void setShowNTermFirstIon(boolean show) {
        showNTermFirstIon = show;
    }

    public static boolean isShowNTermLastIon() {
        return showNTermLastIon;
    }

    public static void setShowNTermLastIon(boolean show) {
        showNTermLastIon = show;
    }

    public static boolean isShowCTermFirstIon() {
        return showCTermFirstIon;
    }

    public static void setShowCTermFirstIon(boolean show) {
        showCTermFirstIon = show;
    }

    public static boolean isShowCTermLastIon() {
        return showCTermLastIon;
    }

    public static void setShowCTermLastIon(boolean show) {
        showCTermLastIon = show;
    }

    public static float getFindMasses0() {
        return findMasses0;
    }

    public static void setFindMasses0(float fm) {
        findMasses0 = fm;
    }

    public static float getFindMasses1() {
        return findMasses1;
    }

    public static void setFindMasses1(float fm) {
        findMasses1 = fm;
    }

    public static float getFindMasses2() {
        return findMasses2;
    }

    public static void setFindMasses2(float fm) {
        findMasses2 = fm;
    }

    public static float getFindMasses3() {
        return findMasses3;
    }

    public static void setFindMasses3(float fm) {
        findMasses3 = fm;
    }

    public static float getFindMasses4() {
        return findMasses4;
    }

    public static void setFindMasses4(float fm) {
        findMasses4 = fm;
    }

    public static float getFindMasses5() {
        return findMasses5;
    }

    public static void setFindMasses5(float fm) {
        findMasses5 = fm;
    }

    public static float getFindMasses6() {
        return findMasses6;
    }

    public static void setFindMasses6(float fm) {
        findMasses6 = fm;
    }

    public static float getFindMasses7() {
        return findMasses7;
    }

    public static void setFindMasses7(float fm) {
        findMasses7 = fm;
    }

    public static float getFindMasses8() {
        return findMasses8;
    }

    public static void setFindMasses8(float fm) {
        findMasses8 = fm;
    }

    public static float getFindMasses9() {
        return findMasses9;
    }

    public static void setFindMasses9(float fm) {
        findMasses9 = fm;
    }

    public static byte getNormalizeToMassIndex() {
        return normalizeToMassIndex;
    }

    /**
     * Any byte is accepted; there is no check that it selects one of the ten mass slots.
     */
    public static void setNormalizeToMassIndex(byte ntmi) {
        normalizeToMassIndex = ntmi;
    }

    public static float getNormalizationMass() {
        return normalizationMass;
    }

    public static void setNormalizationMass(float nm) {
        normalizationMass = nm;
    }

    public static int getStartPopulationCount() {
        return startPopulationCount;
    }

    /**
     * Any int is accepted, including zero or a negative population.
     */
    public static void setStartPopulationCount(int spc) {
        startPopulationCount = spc;
    }

    public static float getCrossoverRate() {
        return crossoverRate;
    }

    public static void setCrossoverRate(float rp) {
        crossoverRate = rp;
    }

    public static int getTournamentSize() {
        return tournamentSize;
    }

    public static void setTournamentSize(int ts) {
        tournamentSize = ts;
    }

    public static float getMissingPeakPenalty() {
        return missingPeakPenalty;
    }

    public static void setMissingPeakPenalty(float mpp) {
        missingPeakPenalty = mpp;
    }

    public static boolean isAllowWrongParentMass() {
        return allowWrongParentMass;
    }

    public static void setAllowWrongParentMass(boolean awpm) {
        allowWrongParentMass = awpm;
    }

    public static float getWrongParentMassPenalty() {
        return wrongParentMassPenalty;
    }

    public static void setWrongParentMassPenalty(float wpmp) {
        wrongParentMassPenalty = wpmp;
    }

    public static float getMutationRate() {
        return mutationRate;
    }

    public static void setMutationRate(float mr) {
        mutationRate = mr;
    }

    public static int getMaxTryFactor() {
        return maxTryFactor;
    }

    /**
     * Any int is accepted; the field is not checked against startPopulationCount.
     */
    public static void setMaxTryFactor(int mnitf) {
        maxTryFactor = mnitf;
    }

    public static boolean isUseCleavageEnzyme() {
        return useCleavageEnzyme;
    }

    public static void setUseCleavageEnzyme(boolean uce) {
        useCleavageEnzyme = uce;
    }

    public static boolean isUseAALookup() {
        return useAALookup;
    }

    public static void setUseAALookup(boolean uaal) {
        useAALookup = uaal;
    }

    public static boolean sortEachGeneration() {
        return sortEachGeneration;
    }

    public static void setSortEachGeneration(boolean seg) {
        sortEachGeneration = seg;
    }

    public static int getStepGenerations() {
        return stepGenerations;
    }

    public static void setStepGenerations(int sg) {
        stepGenerations = sg;
    }

    public static int getMutationType() {
        return mutationType;
    }

    public static void setMutationType(int mt) {
        mutationType = mt;
    }

    public static boolean isUseNumberFormatting() {
        return useNumberFormatting;
    }

    public static void setUseNumberFormatting(boolean unf) {
        useNumberFormatting = unf;
    }

    public static boolean useSimulatedAnnealing() {
        return useSimulatedAnnealing;
    }

    public static void setUseSimulatedAnnealing(boolean unf) {
        useSimulatedAnnealing = unf;
    }

    public static int getCrossoverType() {
        return crossoverType;
    }

    public static void setCrossoverType(int ct) {
        crossoverType = ct;
    }

    public static boolean useProteinStatistics() {
        return useProteinStatistics;
    }

    public static void setUseProteinStatistics(boolean ups) {
        useProteinStatistics = ups;
    }

    public static int getLevenshteinDistance() {
        return levenshteinDistance;
    }

    /**
     * Any int is accepted, including a negative threshold.
     */
    public static void setLevenshteinDistance(int ld) {
        levenshteinDistance = ld;
    }

    public static int getMinOverlapLength() {
        return minOverlapLength;
    }

    public static void setMinOverlapLength(int mol) {
        minOverlapLength = mol;
    }

    public static double getMinDeltaCn() {
        return minDeltaCn;
    }

    public static void setMinDeltaCn(double mdc) {
        minDeltaCn = mdc;
    }

    public static double getMinXCorr() {
        return minXCorr;
    }

    public static void setMinXCorr(double mxc) {
        minXCorr = mxc;
    }

    public static int getMaxRank() {
        return maxRank;
    }

    public static void setMaxRank(int mr) {
        maxRank = mr;
    }

    public static double getSccMinEdgeWeight() {
        return sccMinEdgeWeight;
    }

    public static void setSccMinEdgeWeight(double smew) {
        sccMinEdgeWeight = smew;
    }

    public static double getOriginalProteinMass() {
        return originalProteinMass;
    }

    public static void setOriginalProteinMass(double sopm) {
        originalProteinMass = sopm;
    }

    /**
     * Builds one "key: value" line per listed setting, each ended by \n, in a fixed order that
     * differs from field order. setProperties does not depend on that order because it matches
     * each line by key prefix. Values use Java string conversion: booleans as true or false, bytes
     * and ints in decimal, floats and doubles in their toString form.
     */
    public static String getProperties() {
        StringBuilder strBuf = new StringBuilder();

        // Boolean lines read "true" or "false", which new Boolean in setProperties reads back
        // exactly.
        strBuf.append("openAllFiles: " + openAllFiles + "\n");
        strBuf.append("clearOpened: " + clearOpened + "\n");
        strBuf.append("putAllInOne: " + putAllInOne + "\n");
        strBuf.append("openPeakArea: " + openPeakArea + "\n");
        strBuf.append("multiplyIntensities: " + multiplyIntensities + "\n");
        // A byte concatenated into a String prints as a decimal number, e.g. "differenceType: 1",
        // not as a character.
        strBuf.append("differenceType: " + differenceType + "\n");
        strBuf.append("lookAndFeel: " + lookAndFeel + "\n");
        // Only the language is written; with the default Locale.US this line reads "locale: en".
        strBuf.append("locale: " + locale.getLanguage() + "\n");
        strBuf.append("fractionDigits: " + fractionDigits + "\n");
        strBuf.append("useNumberGrouping: " + useNumberGrouping + "\n");
        strBuf.append("charsPerLine: " + charsPerLine + "\n");
        strBuf.append("globalMassChargeTolerance: " + globalMassChargeTolerance + "\n");
        strBuf.append("useExtendedAAs: " + useExtendedAAs + "\n");

        strBuf.append("immediatelyFilter: " + immediatelyFilter + "\n");
        strBuf.append("useRange: " + useRange + "\n");
        strBuf.append("mzMin: " + mzMin + "\n");
        // With the default this line reads "mzMax: Infinity".
        strBuf.append("mzMax: " + mzMax + "\n");
        strBuf.append("useMergeMass: " + useMergeMass + "\n");
        strBuf.append("massWindow: " + massWindow + "\n");
        strBuf.append("showSpectra: " + showSpectra + "\n");
        strBuf.append("showTables: " + showTables + "\n");
        strBuf.append("showData: " + showData + "\n");
        strBuf.append("showPeakLabels: " + showPeakLabels + "\n");
        strBuf.append("peakLabelThreshold: " + peakLabelThreshold + "\n");
        strBuf.append("peakLabelOrientation: " + peakLabelOrientation + "\n");
        strBuf.append("subTabs: " + subTabs + "\n");
        strBuf.append("subTabsParallelView: " + subTabsParallelView + "\n");
        strBuf.append("subTabsColumns: " + subTabsColumns + "\n");

        strBuf.append("useNoiseFilter: " + useNoiseFilter + "\n");
        strBuf.append("noiseFilter: " + noiseFilter + "\n");
        strBuf.append("contaminantsFilter: " + contaminantsFilter + "\n");
        strBuf.append("parentmassFilter: " + parentmassFilter + "\n");
        // The filter-order slots are saved as their integer codes, so with the defaults the lines
        // read 0, 1 and 2.
        strBuf.append("firstFilter: " + firstFilter + "\n");
        strBuf.append("secondFilter: " + secondFilter + "\n");
        strBuf.append("thirdFilter: " + thirdFilter + "\n");
        strBuf.append("peakStyle: " + peakStyle + "\n");
        strBuf.append("intensToMz: " + intensToMz + "\n");
        strBuf.append("colorScale: " + colorScale + "\n");
        strBuf.append("bubbleSize: " + bubbleSize + "\n");
        strBuf.append("scaleFontSize: " + scaleFontSize + "\n");

        strBuf.append("upRegulationFactor: " + upRegulationFactor + "\n");
        strBuf.append("downRegulationFactor: " + downRegulationFactor + "\n");
        strBuf.append("isConsider13CPeaks: " + isConsider13CPeaks + "\n");
        strBuf.append("consider13CPeaksCount: " + consider13CPeaksCount + "\n");
        strBuf.append("isConsider15NSatellites: " + isConsider15NSatellites + "\n");
        strBuf.append("consider15NSatelliteCount: " + consider15NSatelliteCount + "\n");
        strBuf.append("useFindPairsRange: " + useFindPairsRange + "\n");
        strBuf.append("findPairsMzMax: " + findPairsMzMax + "\n");
        strBuf.append("findPairsMzMin: " + findPairsMzMin + "\n");
        strBuf.append("isConsiderIntensities: " + isConsiderIntensities + "\n");
        strBuf.append("maxMonoUNchargedMassHigh: " + maxMonoUNchargedMassHigh + "\n");
        strBuf.append("useMonoMassChargeTolerance: " + useMonoMassChargeTolerance + "\n");
        strBuf.append("monoMassChargeTolerance: " + monoMassChargeTolerance + "\n");
        strBuf.append("useIsoMassChargeTolerance: " + useIsoMassChargeTolerance + "\n");
        strBuf.append("isoMassChargeTolerance: " + isoMassChargeTolerance + "\n");
        // The keys use a lower-case f although the fields start with a capital F, so these keys
        // must match setProperties rather than the field names.
        strBuf.append("findPairsChargeState1: " + FindPairsChargeState1 + "\n");
        strBuf.append("findPairsChargeState2: " + FindPairsChargeState2 + "\n");
        strBuf.append("findPairsChargeState3: " + FindPairsChargeState3 + "\n");
        strBuf.append("findPairsChargeState4: " + FindPairsChargeState4 + "\n");
        strBuf.append("findPairsChargeState5: " + FindPairsChargeState5 + "\n");
        strBuf.append("findPairsChargeState6: " + FindPairsChargeState6 + "\n");
        strBuf.append("findPairsChargeState7: " + FindPairsChargeState7 + "\n");
        strBuf.append("findPairsChargeState8: " + FindPairsChargeState8 + "\n");
        strBuf.append("findPairsChargeState9: " + FindPairsChargeState9 + "\n");
        strBuf.append("findPairsChargeState10: " + FindPairsChargeState10 + "\n");
        strBuf.append("chooseBestPair: " + chooseBestPair + "\n");
        strBuf.append("allowOnlySameChargeStatePairs: " + allowOnlySameChargeStatePairs + "\n");
        strBuf.append("considerIsotopesType: " + considerIsotopesType + "\n");
        strBuf.append("filterSamePeptides: " + filterSamePeptides + "\n");

        strBuf.append("filterOutliers: " + filterOutliers + "\n");
        strBuf.append("outlierFactor: " + outlierFactor + "\n");

        strBuf.append("mergePairs: " + mergePairs + "\n");
        strBuf.append("alsoMergeWithDifferentCS: " + alsoMergeWithDifferentCS + "\n");
        strBuf.append("onlyMergeFromConsecutiveSpectra: " + onlyMergeFromConsecutiveSpectra + "\n");

        strBuf.append("useArithmeticMean: " + useArithmeticMean + "\n");
        strBuf.append("useDifferentSecMods: " + useDifferentSecMods + "\n");

        strBuf.append("showComprehensiveOutput: " + showComprehensiveOutput + "\n");

        // String concatenation turns a null enzymeName or enzymeCleavages into the text null, so
        // an unset name is written as "enzymeName: null".
        strBuf.append("enzymeName: " + enzymeName + "\n");
        strBuf.append("enzymeCleavages: " + enzymeCleavages + "\n");
        strBuf.append("enzymeIsPException: " + enzymeIsPException + "\n");
        strBuf.append("enzymeIsCTerminus: " + enzymeIsCTerminus + "\n");

        strBuf.append("isAverage: " + isAverage + "\n");
        strBuf.append("isDiscardLowMasses: " + isDiscardLowMasses + "\n");
        strBuf.append("discardLowMass: " + discardLowMass + "\n");
        strBuf.append("isDiscardHighMasses: " + isDiscardHighMasses + "\n");
        strBuf.append("discardHighMass: " + discardHighMass + "\n");
        strBuf.append("isSortBySize: " + isSortBySize + "\n");
        strBuf.append("isSortAscending: " + isSortAscending + "\n");
        strBuf.append("mhValue: " + mhValue + "\n");
        strBuf.append("isCountAminoAcids: " + isCountAminoAcids + "\n");

        strBuf.append("outputStyle: " + outputStyle + "\n");
        strBuf.append("introDescription: " + introDescription + "\n");
        strBuf.append("peptideDisplay: " + peptideDisplay + "\n");
        strBuf.append("extroDescription: " + extroDescription + "\n");

        strBuf.append("missedCleavages: " + missedCleavages + "\n");
        // The keys chargeState1 to chargeState10 are distinct from findPairsChargeState1 to
        // findPairsChargeState10, so the two flag sets are saved and loaded independently.
        strBuf.append("chargeState1: " + chargeState1 + "\n");
        strBuf.append("chargeState2: " + chargeState2 + "\n");
        strBuf.append("chargeState3: " + chargeState3 + "\n");
        strBuf.append("chargeState4: " + chargeState4 + "\n");
        strBuf.append("chargeState5: " + chargeState5 + "\n");
        strBuf.append("chargeState6: " + chargeState6 + "\n");
        strBuf.append("chargeState7: " + chargeState7 + "\n");
        strBuf.append("chargeState8: " + chargeState8 + "\n");
        strBuf.append("chargeState9: " + chargeState9 + "\n");
        strBuf.append("chargeState10: " + chargeState10 + "\n");
        strBuf.append("usePrimeAndSecMods: " + usePrimeAndSecMods + "\n");

        strBuf.append("modifyAllPeptideTermina: " + modifyAllPeptideTermina + "\n");
        strBuf.append("maxDistModifyNearTerminus: " + maxDistModifyNearTerminus + "\n");
        strBuf.append("displayType: " + displayType + "\n");
        strBuf.append("isCompleteModification: " + isCompleteModification + "\n");
        strBuf.append("isMultipleModifications: " + isMultipleModifications + "\n");

        strBuf.append("useInstrumentSettings: " + useInstrumentSettings + "\n");
        strBuf.append("useInstrumentValue: " + useInstrumentValue + "\n");
        strBuf.append("showAIons: " + showAIons + "\n");
        strBuf.append("showAStarIons: " + showAStarIons + "\n");
        strBuf.append("showACircleIons: " + showACircleIons + "\n");
        strBuf.append("showAPlusPlusIons: " + showAPlusPlusIons + "\n");
        strBuf.append("showAPIons: " + showAPIons + "\n");
        strBuf.append("showBIons: " + showBIons + "\n");
        strBuf.append("showBStarIons: " + showBStarIons + "\n");
        strBuf.append("showBCircleIons: " + showBCircleIons + "\n");
        strBuf.append("showBPlusCircleIons: " + showBPlusCircleIons + "\n");
        strBuf.append("showBPlusPlusIons: " + showBPlusPlusIons + "\n");
        strBuf.append("showBPIons: " + showBPIons + "\n");
        strBuf.append("showBSIons: " + showBSIons + "\n");
        strBuf.append("showYIons: " + showYIons + "\n");
        strBuf.append("showYStarIons: " + showYStarIons + "\n");
        strBuf.append("showYCircleIons: " + showYCircleIons + "\n");
        strBuf.append("showYPlusPlusIons: " + showYPlusPlusIons + "\n");
        strBuf.append("showYCapitalIons: " + showYCapitalIons + "\n");
        strBuf.append("showYPIons: " + showYPIons + "\n");
        strBuf.append("showYSIons: " + showYSIons + "\n");
        strBuf.append("showCIons: " + showCIons + "\n");
        strBuf.append("showXIons: " + showXIons + "\n");
        strBuf.append("showZIons: " + showZIons + "\n");
        strBuf.append("showMIons: " + showMIons + "\n");
        strBuf.append("showDIons: " + showDIons + "\n");
        strBuf.append("showVIons: " + showVIons + "\n");
        strBuf.append("showWIons: " + showWIons + "\n");
        strBuf.append("showImmoniumIons: " + showImmoniumIons + "\n");
        strBuf.append("showInternalIons: " + showInternalIons + "\n");
        strBuf.append("showNTermFirstIon: " + showNTermFirstIon + "\n");
        strBuf.append("showNTermLastIon: " + showNTermLastIon + "\n");
        strBuf.append("showCTermFirstIon: " + showCTermFirstIon + "\n");
        strBuf.append("showCTermLastIon: " + showCTermLastIon + "\n");

        // Each mass slot gets its own line; with the defaults slots 4 to 9 are written as "0.0".
        strBuf.append("findMasses0: " + findMasses0 + "\n");
        strBuf.append("findMasses1: " + findMasses1 + "\n");
        strBuf.append("findMasses2: " + findMasses2 + "\n");
        strBuf.append("findMasses3: " + findMasses3 + "\n");
        strBuf.append("findMasses4: " + findMasses4 + "\n");
        strBuf.append("findMasses5: " + findMasses5 + "\n");
        strBuf.append("findMasses6: " + findMasses6 + "\n");
        strBuf.append("findMasses7: " + findMasses7 + "\n");
        strBuf.append("findMasses8: " + findMasses8 + "\n");
        strBuf.append("findMasses9: " + findMasses9 + "\n");

        strBuf.append("normalizeToMassIndex: " + normalizeToMassIndex + "\n");
        strBuf.append("normalizationMass: " + normalizationMass + "\n");

        // Genetic search settings follow as plain values; ints print without a decimal point and
        // floats with one, e.g. "startPopulationCount: 1000" and "crossoverRate: 50.0".
        strBuf.append("startPopulationCount: " + startPopulationCount + "\n");
        strBuf.append("crossoverRate: " + crossoverRate + "\n");
        strBuf.append("tournamentSize: " + tournamentSize + "\n");
        strBuf.append("missingPeakPenalty: " + missingPeakPenalty + "\n");
        strBuf.append("allowWrongParentMass: " + allowWrongParentMass + "\n");
        strBuf.append("wrongParentMassPenalty: " + wrongParentMassPenalty + "\n");

        strBuf.append("mutationRate: " + mutationRate + "\n");
        strBuf.append("maxTryFactor: " + maxTryFactor + "\n");
        strBuf.append("useCleavageEnzyme: " + useCleavageEnzyme + "\n");
        strBuf.append("useAALookup: " + useAALookup + "\n");
        strBuf.append("sortEachGeneration: " + sortEachGeneration + "\n");
        strBuf.append("stepGenerations: " + stepGenerations + "\n");
        strBuf.append("mutationType: " + mutationType + "\n");
        strBuf.append("useNumberFormatting: " + useNumberFormatting + "\n");
        strBuf.append("useSimulatedAnnealing: " + useSimulatedAnnealing + "\n");
        strBuf.append("crossoverType: " + crossoverType + "\n");
        strBuf.append("useProteinStatistics: " + useProteinStatistics + "\n");
        strBuf.append("levenshteinDistance: " + levenshteinDistance + "\n");
        strBuf.append("minOverlapLength: " + minOverlapLength + "\n");
        strBuf.append("minDeltaCn: " + minDeltaCn + "\n");
        strBuf.append("minXCorr: " + minXCorr + "\n");
        strBuf.append("maxRank: " + maxRank + "\n");
        strBuf.append("sccMinEdgeWeight: " + sccMinEdgeWeight + "\n");
        strBuf.append("originalProteinMass: " + originalProteinMass + "\n");

        return strBuf.toString();
    }

    /**
     * Splits the text on \n and \r, so both LF and CRLF line ends work and empty lines disappear,
     * then tests each line against the known keys in an if-else chain. At most one field changes
     * per line, and lines with no known key are ignored. Returns the number of recognized lines,
     * counting repeats: a text naming openAllFiles twice adds 2 and keeps the second value.
     */
    public static int setProperties(String text) {
        StringTokenizer st = new StringTokenizer(text, "\n\r");
        String row;
        // Counts matched lines only, so a return of 0 means no line carried a known key.
        int numParams = 0;

        while (st.hasMoreTokens()) {
            // Tokens are not trimmed, so a line indented by a space matches no key, because
            // startsWith needs the key at index 0.
            row = st.nextToken();

            // Each key includes the colon and the space after it, and the substring index equals
            // that key's length: "openAllFiles: " is 14 characters, so substring(14) is the value.
            // A key and its index must be changed together, or the value will start inside the key
            // or lose its first characters.
            if (row.startsWith("openAllFiles: ")) {
                // new Boolean(String) gives true only for "true" in any letter case. "yes", "1",
                // an empty value, or "true " with a trailing space all load as false without an
                // error.
                openAllFiles = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("clearOpened: ")) {
                clearOpened = new Boolean(row.substring(13));
                numParams++;
            } else if (row.startsWith("putAllInOne: ")) {
                putAllInOne = new Boolean(row.substring(13));
                numParams++;
            } else if (row.startsWith("openPeakArea: ")) {
                openPeakArea = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("multiplyIntensities: ")) {
                // Numeric parsing throws NumberFormatException on bad text, and nothing here
                // catches it. The exception leaves setProperties, fields assigned from earlier
                // lines keep their new values, and later lines are not read. Float and Double
                // parsing ignore surrounding whitespace; Integer and Byte parsing do not.
                multiplyIntensities = new Double(row.substring(21));
                numParams++;
            } else if (row.startsWith("differenceType: ")) {
                // A byte value outside -128 to 127, e.g. "differenceType: 300", throws
                // NumberFormatException rather than wrapping around.
                differenceType = new Byte(row.substring(16));
                numParams++;
            } else if (row.startsWith("lookAndFeel: ")) {
                // Assigned directly, so unlike setLookAndFeel this does not raise
                // displayPropertiesChanged even when the value changes.
                lookAndFeel = new Integer(row.substring(13));
                numParams++;
            } else if (row.startsWith("locale: ")) {
                // Builds a language-only locale from the saved code, so "en" gives a locale with
                // no country. Because it is assigned directly, the change flag is not raised.
                locale = new Locale(row.substring(8));
                numParams++;
            } else if (row.startsWith("fractionDigits: ")) {
                fractionDigits = new Byte(row.substring(16));
                numParams++;
            } else if (row.startsWith("useNumberGrouping: ")) {
                useNumberGrouping = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("charsPerLine: ")) {
                charsPerLine = new Byte(row.substring(14));
                numParams++;
            } else if (row.startsWith("globalMassChargeTolerance: ")) {
                // "globalMassChargeTolerance: " is 27 characters, which is the substring index
                // used here.
                globalMassChargeTolerance = new Float(row.substring(27));
                numParams++;
            } else if (row.startsWith("useExtendedAAs: ")) {
                useExtendedAAs = new Boolean(row.substring(16));
                numParams++;
            } else if (row.startsWith("useRange: ")) {
                // useRange, mzMin and mzMax are assigned in line order with no flag checks, so the
                // conditional flagging of setMZMin and setMZMax does not apply during a load.
                useRange = new Boolean(row.substring(10));
                numParams++;
            } else if (row.startsWith("mzMin: ")) {
                mzMin = new Float(row.substring(7));
                numParams++;
            } else if (row.startsWith("mzMax: ")) {
                // The "Infinity" written for an unbounded maximum parses back to positive
                // infinity.
                mzMax = new Float(row.substring(7));
                numParams++;
            } else if (row.startsWith("immediatelyFilter: ")) {
                immediatelyFilter = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("useMergeMass: ")) {
                useMergeMass = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("massWindow: ")) {
                massWindow = new Float(row.substring(12));
                numParams++;
            } else if (row.startsWith("showSpectra: ")) {
                showSpectra = new Boolean(row.substring(13));
                numParams++;
            } else if (row.startsWith("showTables: ")) {
                showTables = new Boolean(row.substring(12));
                numParams++;
            } else if (row.startsWith("showData: ")) {
                showData = new Boolean(row.substring(10));
                numParams++;
            } else if (row.startsWith("showPeakLabels: ")) {
                showPeakLabels = new Boolean(row.substring(16));
                numParams++;
            } else if (row.startsWith("peakLabelThreshold: ")) {
                peakLabelThreshold = new Float(row.substring(20));
                numParams++;
            } else if (row.startsWith("peakLabelOrientation: ")) {
                peakLabelOrientation = new Integer(row.substring(22));
                numParams++;
            } else if (row.startsWith("subTabs: ")) {
                subTabs = new Integer(row.substring(9));
                numParams++;
            } else if (row.startsWith("subTabsParallelView: ")) {
                subTabsParallelView = new Boolean(row.substring(21));
                numParams++;
            } else if (row.startsWith("subTabsColumns: ")) {
                subTabsColumns = new Integer(row.substring(16));
                numParams++;
            } else if (row.startsWith("upRegulationFactor: ")) {
                upRegulationFactor = new Float(row.substring(20));
                numParams++;
            } else if (row.startsWith("downRegulationFactor: ")) {
                downRegulationFactor = new Float(row.substring(22));
                numParams++;
            } else if (row.startsWith("isConsider13CPeaks: ")) {
                isConsider13CPeaks = new Boolean(row.substring(20));
                numParams++;
            } else if (row.startsWith("consider13CPeaksCount: ")) {
                // Integer parsing rejects a decimal such as "2.0" with NumberFormatException, so
                // int settings must be saved without a decimal point.
                consider13CPeaksCount = new Integer(row.substring(23));
                numParams++;
            } else if (row.startsWith("isConsider15NSatellites: ")) {
                isConsider15NSatellites = new Boolean(row.substring(25));
                numParams++;
            } else if (row.startsWith("consider15NSatelliteCount: ")) {
                consider15NSatelliteCount = new Integer(row.substring(27));
                numParams++;
            } else if (row.startsWith("useFindPairsRange: ")) {
                useFindPairsRange = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("findPairsMzMax: ")) {
                findPairsMzMax = new Float(row.substring(16));
                numParams++;
            } else if (row.startsWith("findPairsMzMin: ")) {
                findPairsMzMin = new Float(row.substring(16));
                numParams++;
            } else if (row.startsWith("isConsiderIntensities: ")) {
                isConsiderIntensities = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("maxMonoUNchargedMassHigh: ")) {
                maxMonoUNchargedMassHigh = new Float(row.substring(26));
                numParams++;
            } else if (row.startsWith("monoMassChargeTolerance: ")) {
                // Tested before useMonoMassChargeTolerance, but the order does not matter:
                // startsWith anchors at index 0, so neither key can match the other's line.
                monoMassChargeTolerance = new Float(row.substring(25));
                numParams++;
            } else if (row.startsWith("useMonoMassChargeTolerance: ")) {
                useMonoMassChargeTolerance = new Boolean(row.substring(28));
                numParams++;
            } else if (row.startsWith("isoMassChargeTolerance: ")) {
                isoMassChargeTolerance = new Float(row.substring(24));
                numParams++;
            } else if (row.startsWith("useIsoMassChargeTolerance: ")) {
                useIsoMassChargeTolerance = new Boolean(row.substring(27));
                numParams++;
            } else if (row.startsWith("findPairsChargeState1: ")) {
                // "findPairsChargeState1: " is 23 characters, the index used for charge states 1
                // to 9.
                FindPairsChargeState1 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState2: ")) {
                FindPairsChargeState2 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState3: ")) {
                FindPairsChargeState3 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState4: ")) {
                FindPairsChargeState4 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState5: ")) {
                FindPairsChargeState5 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState6: ")) {
                FindPairsChargeState6 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState7: ")) {
                FindPairsChargeState7 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState8: ")) {
                FindPairsChargeState8 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState9: ")) {
                FindPairsChargeState9 = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("findPairsChargeState10: ")) {
                // The two-digit suffix makes this key 24 characters, one more than for charge
                // states 1 to 9. Because every key ends with ": ", the key for state 1 cannot
                // match this line, so the chain order between them does not matter.
                FindPairsChargeState10 = new Boolean(row.substring(24));
                numParams++;
            } else if (row.startsWith("chooseBestPair: ")) {
                chooseBestPair = new Boolean(row.substring(16));
                numParams++;
            } else if (row.startsWith("allowOnlySameChargeStatePairs: ")) {
                allowOnlySameChargeStatePairs = new Boolean(row.substring(31));
                numParams++;
            } else if (row.startsWith("considerIsotopesType: ")) {
                considerIsotopesType = new Byte(row.substring(22));
                numParams++;
            } else if (row.startsWith("filterSamePeptides: ")) {
                filterSamePeptides = new Boolean(row.substring(20));
                numParams++;
            } else if (row.startsWith("filterOutliers: ")) {
                filterOutliers = new Boolean(row.substring(16));
                numParams++;
            } else if (row.startsWith("outlierFactor: ")) {
                outlierFactor = new Float(row.substring(15));
                numParams++;
            } else if (row.startsWith("mergePairs: ")) {
                mergePairs = new Boolean(row.substring(12));
                numParams++;
            } else if (row.startsWith("alsoMergeWithDifferentCS: ")) {
                alsoMergeWithDifferentCS = new Boolean(row.substring(26));
                numParams++;
            } else if (row.startsWith("onlyMergeFromConsecutiveSpectra: ")) {
                onlyMergeFromConsecutiveSpectra = new Boolean(row.substring(33));
                numParams++;
            } else if (row.startsWith("useArithmeticMean: ")) {
                useArithmeticMean = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("useDifferentSecMods: ")) {
                useDifferentSecMods = new Boolean(row.substring(21));
                numParams++;
            } else if (row.startsWith("showComprehensiveOutput: ")) {
                showComprehensiveOutput = new Boolean(row.substring(25));
                numParams++;
            } else if (row.startsWith("useNoiseFilter: ")) {
                useNoiseFilter = new Boolean(row.substring(16));
                numParams++;
            } else if (row.startsWith("noiseFilter: ")) {
                noiseFilter = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("contaminantsFilter: ")) {
                contaminantsFilter = new Boolean(row.substring(20));
                numParams++;
            } else if (row.startsWith("parentmassFilter: ")) {
                parentmassFilter = new Boolean(row.substring(18));
                numParams++;
            } else if (row.startsWith("firstFilter: ")) {
                // Slot codes are loaded as any int, with no check against the four filter
                // constants.
                firstFilter = new Integer(row.substring(13));
                numParams++;
            } else if (row.startsWith("secondFilter: ")) {
                secondFilter = new Integer(row.substring(14));
                numParams++;
            } else if (row.startsWith("thirdFilter: ")) {
                thirdFilter = new Integer(row.substring(13));
                numParams++;
            } else if (row.startsWith("peakStyle: ")) {
                peakStyle = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("intensToMz: ")) {
                intensToMz = new Boolean(row.substring(12));
                numParams++;
            } else if (row.startsWith("colorScale: ")) {
                colorScale = new Integer(row.substring(12));
                numParams++;
            } else if (row.startsWith("bubbleSize: ")) {
                bubbleSize = new Integer(row.substring(12));
                numParams++;
            } else if (row.startsWith("scaleFontSize: ")) {
                scaleFontSize = new Byte(row.substring(15));
                numParams++;
            } else if (row.startsWith("enzymeName: ")) {
                // String settings take the rest of the line verbatim, trailing spaces included,
                // with no conversion. The text null written for an unset name is stored as that
                // four-letter string, not as a null reference.
                enzymeName = row.substring(12);
                numParams++;
            } else if (row.startsWith("enzymeCleavages: ")) {
                enzymeCleavages = row.substring(17);
                numParams++;
            } else if (row.startsWith("enzymeIsPException: ")) {
                enzymeIsPException = new Boolean(row.substring(20));
                numParams++;
            } else if (row.startsWith("enzymeIsCTerminus: ")) {
                enzymeIsCTerminus = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("isAverage: ")) {
                isAverage = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("isDiscardLowMasses: ")) {
                isDiscardLowMasses = new Boolean(row.substring(20));
                numParams++;
            } else if (row.startsWith("discardLowMass: ")) {
                discardLowMass = new Float(row.substring(16));
                numParams++;
            } else if (row.startsWith("isDiscardHighMasses: ")) {
                isDiscardHighMasses = new Boolean(row.substring(21));
                numParams++;
            } else if (row.startsWith("discardHighMass: ")) {
                discardHighMass = new Float(row.substring(17));
                numParams++;
            } else if (row.startsWith("isSortBySize: ")) {
                isSortBySize = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("isSortAscending: ")) {
                isSortAscending = new Boolean(row.substring(17));
                numParams++;
            } else if (row.startsWith("mhValue: ")) {
                // "mhValue: " is 9 characters; the byte range limit applies as for the other byte
                // settings.
                mhValue = new Byte(row.substring(9));
                numParams++;
            } else if (row.startsWith("isCountAminoAcids: ")) {
                isCountAminoAcids = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("outputStyle: ")) {
                outputStyle = new Byte(row.substring(13));
                numParams++;
            } else if (row.startsWith("introDescription: ")) {
                introDescription = new Boolean(row.substring(18));
                numParams++;
            } else if (row.startsWith("peptideDisplay: ")) {
                peptideDisplay = new Boolean(row.substring(16));
                numParams++;
            } else if (row.startsWith("extroDescription: ")) {
                extroDescription = new Boolean(row.substring(18));
                numParams++;
            } else if (row.startsWith("missedCleavages: ")) {
                missedCleavages = new Integer(row.substring(17));
                numParams++;
            } else if (row.startsWith("chargeState1: ")) {
                chargeState1 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState2: ")) {
                chargeState2 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState3: ")) {
                chargeState3 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState4: ")) {
                chargeState4 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState5: ")) {
                chargeState5 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState6: ")) {
                chargeState6 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState7: ")) {
                chargeState7 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState8: ")) {
                chargeState8 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState9: ")) {
                chargeState9 = new Boolean(row.substring(14));
                numParams++;
            } else if (row.startsWith("chargeState10: ")) {
                // "chargeState10: " is 15 characters, one more than "chargeState1: ", which cannot
                // match this line because it needs ": " right after the 1.
                chargeState10 = new Boolean(row.substring(15));
                numParams++;
            } else if (row.startsWith("usePrimeAndSecMods: ")) {
                usePrimeAndSecMods = new Boolean(row.substring(20));
                numParams++;
            } else if (row.startsWith("modifyAllPeptideTermina: ")) {
                modifyAllPeptideTermina = new Boolean(row.substring(25));
                numParams++;
            } else if (row.startsWith("maxDistModifyNearTerminus: ")) {
                maxDistModifyNearTerminus = new Integer(row.substring(27));
                numParams++;
            } else if (row.startsWith("displayType: ")) {
                displayType = new Byte(row.substring(13));
                numParams++;
            } else if (row.startsWith("isCompleteModification: ")) {
                isCompleteModification = new Boolean(row.substring(24));
                numParams++;
            } else if (row.startsWith("isMultipleModifications: ")) {
                isMultipleModifications = new Boolean(row.substring(25));
                numParams++;
            } else if (row.startsWith("useInstrumentSettings: ")) {
                useInstrumentSettings = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("useInstrumentValue: ")) {
                useInstrumentValue = new Integer(row.substring(20));
                numParams++;
            } else if (row.startsWith("showAIons: ")) {
                showAIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showAStarIons: ")) {
                showAStarIons = new Boolean(row.substring(15));
                numParams++;
            } else if (row.startsWith("showACircleIons: ")) {
                showACircleIons = new Boolean(row.substring(17));
                numParams++;
            } else if (row.startsWith("showAPlusPlusIons: ")) {
                showAPlusPlusIons = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("showAPIons: ")) {
                showAPIons = new Boolean(row.substring(12));
                numParams++;
            } else if (row.startsWith("showBIons: ")) {
                showBIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showBStarIons: ")) {
                showBStarIons = new Boolean(row.substring(15));
                numParams++;
            } else if (row.startsWith("showBCircleIons: ")) {
                showBCircleIons = new Boolean(row.substring(17));
                numParams++;
            } else if (row.startsWith("showBPlusCircleIons: ")) {
                showBPlusCircleIons = new Boolean(row.substring(21));
                numParams++;
            } else if (row.startsWith("showBPlusPlusIons: ")) {
                showBPlusPlusIons = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("showBPIons: ")) {
                showBPIons = new Boolean(row.substring(12));
                numParams++;
            } else if (row.startsWith("showBSIons: ")) {
                showBSIons = new Boolean(row.substring(12));
                numParams++;
            } else if (row.startsWith("showYIons: ")) {
                showYIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showYStarIons: ")) {
                showYStarIons = new Boolean(row.substring(15));
                numParams++;
            } else if (row.startsWith("showYCircleIons: ")) {
                showYCircleIons = new Boolean(row.substring(17));
                numParams++;
            } else if (row.startsWith("showYPlusPlusIons: ")) {
                showYPlusPlusIons = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("showYCapitalIons: ")) {
                showYCapitalIons = new Boolean(row.substring(18));
                numParams++;
            } else if (row.startsWith("showYPIons: ")) {
                showYPIons = new Boolean(row.substring(12));
                numParams++;
            } else if (row.startsWith("showYSIons: ")) {
                showYSIons = new Boolean(row.substring(12));
                numParams++;
            } else if (row.startsWith("showCIons: ")) {
                showCIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showXIons: ")) {
                showXIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showZIons: ")) {
                showZIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showMIons: ")) {
                showMIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showDIons: ")) {
                showDIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showVIons: ")) {
                showVIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showWIons: ")) {
                showWIons = new Boolean(row.substring(11));
                numParams++;
            } else if (row.startsWith("showImmoniumIons: ")) {
                showImmoniumIons = new Boolean(row.substring(18));
                numParams++;
            } else if (row.startsWith("showInternalIons: ")) {
                showInternalIons = new Boolean(row.substring(18));
                numParams++;
            } else if (row.startsWith("showNTermFirstIon: ")) {
                showNTermFirstIon = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("showNTermLastIon: ")) {
                showNTermLastIon = new Boolean(row.substring(18));
                numParams++;
            } else if (row.startsWith("showCTermFirstIon: ")) {
                showCTermFirstIon = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("showCTermLastIon: ")) {
                showCTermLastIon = new Boolean(row.substring(18));
                numParams++;
            } else if (row.startsWith("findMasses0: ")) {
                // Float parsing maps the shortest decimal written by getProperties back to the
                // same float, so mass slots round-trip exactly.
                findMasses0 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses1: ")) {
                findMasses1 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses2: ")) {
                findMasses2 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses3: ")) {
                findMasses3 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses4: ")) {
                findMasses4 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses5: ")) {
                findMasses5 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses6: ")) {
                findMasses6 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses7: ")) {
                findMasses7 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses8: ")) {
                findMasses8 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("findMasses9: ")) {
                findMasses9 = new Float(row.substring(13));
                numParams++;
            } else if (row.startsWith("normalizeToMassIndex: ")) {
                normalizeToMassIndex = new Byte(row.substring(22));
                numParams++;
            } else if (row.startsWith("normalizationMass: ")) {
                normalizationMass = new Float(row.substring(19));
                numParams++;
            } else if (row.startsWith("startPopulationCount: ")) {
                // An int setting: "1000" loads, while "1000.0" throws NumberFormatException.
                startPopulationCount = new Integer(row.substring(22));
                numParams++;
            } else if (row.startsWith("crossoverRate: ")) {
                crossoverRate = new Float(row.substring(15));
                numParams++;
            } else if (row.startsWith("tournamentSize: ")) {
                tournamentSize = new Integer(row.substring(16));
                numParams++;
            } else if (row.startsWith("missingPeakPenalty: ")) {
                missingPeakPenalty = new Float(row.substring(20));
                numParams++;
            } else if (row.startsWith("allowWrongParentMass: ")) {
                allowWrongParentMass = new Boolean(row.substring(22));
                numParams++;
            } else if (row.startsWith("wrongParentMassPenalty: ")) {
                wrongParentMassPenalty = new Float(row.substring(24));
                numParams++;
            } else if (row.startsWith("mutationRate: ")) {
                mutationRate = new Float(row.substring(14));
                numParams++;
            } else if (row.startsWith("maxTryFactor: ")) {
                maxTryFactor = new Integer(row.substring(14));
                numParams++;
            } else if (row.startsWith("useCleavageEnzyme: ")) {
                useCleavageEnzyme = new Boolean(row.substring(19));
                numParams++;
            } else if (row.startsWith("useAALookup: ")) {
                useAALookup = new Boolean(row.substring(13));
                numParams++;
            } else if (row.startsWith("sortEachGeneration: ")) {
                sortEachGeneration = new Boolean(row.substring(20));
                numParams++;
            } else if (row.startsWith("stepGenerations: ")) {
                stepGenerations = new Integer(row.substring(17));
                numParams++;
            } else if (row.startsWith("mutationType: ")) {
                mutationType = new Integer(row.substring(14));
                numParams++;
            } else if (row.startsWith("useNumberFormatting: ")) {
                useNumberFormatting = new Boolean(row.substring(21));
                numParams++;
            } else if (row.startsWith("useSimulatedAnnealing: ")) {
                useSimulatedAnnealing = new Boolean(row.substring(23));
                numParams++;
            } else if (row.startsWith("crossoverType: ")) {
                crossoverType = new Integer(row.substring(15));
                numParams++;
            } else if (row.startsWith("useProteinStatistics: ")) {
                useProteinStatistics = new Boolean(row.substring(22));
                numParams++;
            } else if (row.startsWith("levenshteinDistance: ")) {
                levenshteinDistance = new Integer(row.substring(21));
                numParams++;
            } else if (row.startsWith("minOverlapLength: ")) {
                minOverlapLength = new Integer(row.substring(18));
                numParams++;
            } else if (row.startsWith("minDeltaCn: ")) {
                minDeltaCn = new Double(row.substring(12));
                numParams++;
            } else if (row.startsWith("minXCorr: ")) {
                minXCorr = new Double(row.substring(10));
                numParams++;
            } else if (row.startsWith("maxRank: ")) {
                maxRank = new Integer(row.substring(9));
                numParams++;
            } else if (row.startsWith("sccMinEdgeWeight: ")) {
                sccMinEdgeWeight = new Double(row.substring(18));
                numParams++;
            } else if (row.startsWith("originalProteinMass: ")) {
                // Double parsing accepts both "1000.0", as written by getProperties, and a plain
                // "1000".
                originalProteinMass = new Double(row.substring(21));
                numParams++;
            }
        }

        // Counts recognized lines, not distinct settings, so repeated keys raise the count.
        return numParams;
    }
}
