package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Modification;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ModificationsManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Settings frame whose widgets are copied into the static Properties and the modifications table
 * by updatePropertiesFromFrame.
 */
public class PropertiesJFrame extends JFrame {
    // own logger
    private PeakQuant_GUI_logger ownLogger;

    /**
     * Checkboxes for the charge states 1 to 10 used when finding pairs. The numbers in the names
     * match the setter numbers they feed.
     */
    private JCheckBox FindPairsChargeState10CheckBox;
    private JCheckBox FindPairsChargeState1CheckBox;
    private JCheckBox FindPairsChargeState2CheckBox;
    private JCheckBox FindPairsChargeState3CheckBox;
    private JCheckBox FindPairsChargeState4CheckBox;
    private JCheckBox FindPairsChargeState5CheckBox;
    private JCheckBox FindPairsChargeState6CheckBox;
    private JCheckBox FindPairsChargeState7CheckBox;
    private JCheckBox FindPairsChargeState8CheckBox;
    private JCheckBox FindPairsChargeState9CheckBox;

    private JCheckBox aCircleIonsCheckBox;
    private JCheckBox aIonsCheckBox;
    private JCheckBox aPlusPlusIonsCheckBox;
    private JCheckBox aStarIonsCheckBox;
    private JRadioButton absoluteRadioButton;
    private JRadioButton acrylamideRadioButton;
    private JRadioButton allPeptidesRadioButton;
    private JCheckBox allowOnlySameChargeStatePairsCheckBox;
    private JCheckBox allowWrongParentMassCheckBox;
    private JCheckBox alsoMergeWithDifferentCSCheckBox;
    private JCheckBox apIonsCheckBox;
    private JRadioButton ascendingRadioButton;
    private JRadioButton averageMassRadioButton;
    private JCheckBox bCircleIonsCheckBox;
    private JCheckBox bIonsCheckBox;
    private JCheckBox bPlusCircleIonsCheckBox;
    private JCheckBox bPlusPlusIonsCheckBox;
    private JCheckBox bStarIonsCheckBox;
    private JCheckBox bpIonsCheckBox;
    private JCheckBox bsIonsCheckBox;
    private JSlider bubbleSizeSlider;
    private JCheckBox cIonsCheckBox;
    private JCheckBox cTermFirstIonCheckBox;
    private JCheckBox cTermLastIonCheckBox;

    /**
     * Checkboxes for charge states 1 to 10, kept apart from the pair finding group above.
     */
    private JCheckBox chargeState10CheckBox;
    private JCheckBox chargeState1CheckBox;
    private JCheckBox chargeState2CheckBox;
    private JCheckBox chargeState3CheckBox;
    private JCheckBox chargeState4CheckBox;
    private JCheckBox chargeState5CheckBox;
    private JCheckBox chargeState6CheckBox;
    private JCheckBox chargeState7CheckBox;
    private JCheckBox chargeState8CheckBox;
    private JCheckBox chargeState9CheckBox;

    private JTextField charsPerLineTextField;
    private JCheckBox chooseBestPairCheckBox;
    private JCheckBox clearOpenedCheckBox;
    private JRadioButton codeNameRadioButton;
    private JSlider colorScaleSlider;
    private JRadioButton completeModificationRadioButton;
    private JRadioButton compositionRadioButton;
    private JRadioButton comprehensiveResultsRadioButton;
    private JCheckBox consider13CPeaksCheckBox;
    private JTextField consider13CPeaksTextField;
    private JCheckBox consider15NSatelliteCheckBox;
    private JTextField consider15NSatelliteTextField;
    private JCheckBox considerIntensitiesCheckBox;
    private JCheckBox contaminantsFilterCheckBox;
    private JCheckBox countAminoAcidsCheckBox;
    private JTextField crossoverRateTextField;
    private JComboBox crossoverTypeComboBox;
    private JCheckBox dIonsCheckBox;
    private JRadioButton diagonalRadioButton;
    private JRadioButton diamondRadioButton;
    private JTextField discardHighMassTextField;
    private JCheckBox discardHighMassesCheckBox;
    private JTextField discardLowMassTextField;
    private JCheckBox discardLowMassesCheckBox;
    private JTextField downRegulationFactorTextField;
    private JRadioButton dtaStyleRadioButton;
    private JCheckBox extroCheckBox;
    private JCheckBox filterOutliersCheckBox;
    private JCheckBox filterSamePeptidesCheckBox;
    private JRadioButton findAllRadioButton;
    private JRadioButton findAtLeastRadioButton;
    private JRadioButton findExactRadioButton;
    private JTextField findPairsMzMaxTextField;
    private JTextField findPairsMzMinTextField;
    private JComboBox firstComboBox;
    private JComboBox fourthComboBox;
    private JSlider fractionDigitsSlider;
    private JRadioButton fullNameRadioButton;
    private JRadioButton horizontalRadioButton;
    private JCheckBox immediatelyFilterCheckBox;
    private JCheckBox immoniumIonsCheckBox;
    private JRadioButton intensToMzRadioButton;
    private JCheckBox internalIonsCheckBox;
    private JCheckBox introCheckBox;
    private JRadioButton iodoacetamideRadioButton;
    private JRadioButton iodoaceticAcidRadioButton;
    private JTextField isoMassChargeToleranceTextField;
    private JTextField levenshteinDistanceTextField;
    private JComboBox localeComboBox;
    private JComboBox lookAndFeelComboBox;


    /**
     * Updates the properties from the used GUI elements.
     *
     * @return bit mask of the active filters: 1 contaminants, 2 noise,
     *         4 mass merge, 8 parent mass
     */
    private int updatePropertiesFromFrame() {
        // Bit mask returned to the caller, built while the settings are copied: contaminants add
        // 1, noise 2, mass merge 4, parent mass 8. For example, contaminants plus mass merge gives
        // 1 + 4 = 5, and all four give 15. Each bit depends only on its checkbox, not on whether
        // the matching number field parsed.
        int applyFilter = 0;

        Properties.setOpenAllFiles(openAllFilesCheckBox.isSelected());
        Properties.setClearOpened(clearOpenedCheckBox.isSelected());
        Properties.setPutAllInOne(putAllInOneCheckBox.isSelected());
        Properties.setOpenPeakArea(openPeakAreaCheckBox.isSelected());

        // Every numeric field below follows the same rule. If parsing fails, an error dialog is
        // shown, the setter is skipped and Properties keeps its previous value. The method then
        // goes on with the next field, so one bad entry never blocks the others.
        try {
            // The Double, Float, Integer and Byte string constructors parse without using the
            // chosen locale. "1.5" is accepted even under GERMANY, while "1,5" is rejected even
            // there. Float and Double fields ignore surrounding spaces; Integer and Byte fields do
            // not, so " 5" fails there.
            Properties.setMultiplyIntensities(new Double(multiplyIntensitiesTextField.getText()).doubleValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set multiply intensities to\n" +
                                          multiplyIntensitiesTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // compute the value for the difference type
        byte differenceType = 1;

        if (absoluteRadioButton.isSelected())
            differenceType = 0;
        else if (ternaryRadioButton.isSelected())
            differenceType = 2;

        Properties.setDifferenceType(differenceType);

        // set the values for LookAndFeel and locale
        Properties.setLookAndFeel(lookAndFeelComboBox.getSelectedIndex());

        // Indexes 0 to 13 must stay in the same order as the locale combo items. No selection (-1)
        // or any other index falls back to Locale.US.
        switch(localeComboBox.getSelectedIndex()) {
            case 0: Properties.setLocale(Locale.CANADA);
                    break;
            case 1: Properties.setLocale(Locale.CANADA_FRENCH);
                    break;
            case 2: Properties.setLocale(Locale.CHINA);
                    break;
            case 3: Properties.setLocale(Locale.ENGLISH);
                    break;
            case 4: Properties.setLocale(Locale.FRANCE);
                    break;
            case 5: Properties.setLocale(Locale.GERMANY);
                    break;
            case 6: Properties.setLocale(Locale.ITALY);
                    break;
            case 7: Properties.setLocale(Locale.JAPAN);
                    break;
            case 8: Properties.setLocale(Locale.KOREA);
                    break;
            case 9: Properties.setLocale(Locale.SIMPLIFIED_CHINESE);
                    break;
            case 10: Properties.setLocale(Locale.TAIWAN);
                    break;
            case 11: Properties.setLocale(Locale.TRADITIONAL_CHINESE);
                    break;
            case 12: Properties.setLocale(Locale.UK);
                    break;
            case 13: Properties.setLocale(Locale.US);
                    break;
            default: Properties.setLocale(Locale.US);
        }

        // The slider value is cast to byte, so the slider range must stay within -128..127.
        // Otherwise it wraps; 200 would be stored as -56.
        Properties.setFractionDigits((byte)fractionDigitsSlider.getValue());
        Properties.setUseNumberGrouping(numberGroupingCheckBox.isSelected());

        try {
            // Byte parsing rejects values outside -128..127 with a NumberFormatException. For
            // example, "200" shows the dialog and keeps the old value.
            Properties.setCharsPerLine(new Byte(charsPerLineTextField.getText()).byteValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set chars per line to\n" +
                                          charsPerLineTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setUseExtendedAAs(useExtendedAAsCheckBox.isSelected());

        // and update the NumberFormats

        NumberFormatManager.nfStandard = NumberFormat.getInstance(Properties.getLocale());
        NumberFormatManager.nfStandard.setGroupingUsed(Properties.useNumberGrouping());
        NumberFormatManager.nfStandard.setMaximumFractionDigits(Properties.getFractionDigits());
        // Minimum and maximum fraction digits are equal, so every number shows a fixed count of
        // decimals. With 2 digits, 1.5 is shown as "1.50".
        NumberFormatManager.nfStandard.setMinimumFractionDigits(Properties.getFractionDigits());

        // This formatter takes only the locale and grouping; no fraction digit limits are set on
        // it here.
        NumberFormatManager.nfNoFractions = NumberFormat.getInstance(Properties.getLocale());
        NumberFormatManager.nfNoFractions.setGroupingUsed(Properties.useNumberGrouping());

        // The renderer is given the new nfStandard instance. It was handed an instance earlier,
        // and reassigning the static field above does not change that object.
        NumberFormatManager.decimalRenderer.setNumberFormat(NumberFormatManager.nfStandard);


        Properties.setShowData(showDataCheckBox.isSelected());
        Properties.setShowTables(showTablesCheckBox.isSelected());
        Properties.setShowSpectra(showSpectraCheckBox.isSelected());
        Properties.setShowPeakLabels(showPeakLabelsCheckBox.isSelected());

        Properties.setUseRange(useRangeCheckBox.isSelected());

        // The m/z min and max are stored independently; no order between them is enforced here.
        try {
            Properties.setMZMin(new Float(mzMinTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set mz min to\n" +
                                          mzMinTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setMZMax(new Float(mzMaxTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set mz max to\n" +
                                          mzMaxTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setSubTabs(new Integer(subTabsTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set sub tabs to\n" +
                                          subTabsTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setSubTabsParallelView(subTabsParallelViewCheckBox.isSelected());

        try {
            Properties.setSubTabsColumns(new Integer(subTabsColumnsTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set sub tab columns to\n" +
                                          subTabsColumnsTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            // The threshold is entered in percent and stored as a fraction: "20" becomes 0.2.
            Properties.setPeakLabelThreshold((new Float(peakLabelThresholdTextField.getText()).floatValue()/100));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set peak label threshold to\n" +
                                          peakLabelThresholdTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // set the label orientation
        int orientationDegree = 0;
        if (horizontalRadioButton.isSelected())
            orientationDegree = 0;
        else if (diagonalRadioButton.isSelected())
            orientationDegree = 315;
        else if (verticalRadioButton.isSelected())
            orientationDegree = 270;
        Properties.setPeakLabelOrientation(orientationDegree);

        // set the peak style
        Properties.setPeakStyle(peakStyleRadioButton.isSelected());

        Properties.setIntensToMz(intensToMzRadioButton.isSelected());
        // Both slider values are stored raw, without scaling.
        Properties.setColorScale(colorScaleSlider.getValue());
        Properties.setBubbleSize(bubbleSizeSlider.getValue());

        // Every item in the font size combo must parse as a byte. This call sits outside any try
        // block, so a NumberFormatException here ends the method and none of the later settings
        // are copied.
        Properties.setScaleFontSize(new Byte(scaleFontSizeComboBox.getSelectedItem().toString()).byteValue());

        Properties.setImmediatelyFilter(immediatelyFilterCheckBox.isSelected());
        // The four filters are stored as the combo indexes, so reordering combo items changes
        // which filter an index means.
        Properties.setFirstFilter(firstComboBox.getSelectedIndex());
        Properties.setSecondFilter(secondComboBox.getSelectedIndex());
        Properties.setThirdFilter(thirdComboBox.getSelectedIndex());
        Properties.setFourthFilter(fourthComboBox.getSelectedIndex());

        // Bit 1 uses ++ on a value that is still 0 here; it is only equivalent to + 1 as long as
        // this stays the first bit added.
        if (contaminantsFilterCheckBox.isSelected())
            applyFilter++;
        Properties.setContaminantsFilter(contaminantsFilterCheckBox.isSelected());

        // The noise flag is read before the threshold is parsed. Bit 2 and the flag are therefore
        // set even when the text fails to parse, and the previous threshold stays in use.
        boolean useNoise = noiseFilterCheckBox.isSelected();
        try {
            // The field is entered in percent and stored as a fraction: "5" becomes 0.05.
            float noiseFilter = (new Float(noiseFilterTextField.getText()).floatValue()/100);
            Properties.setNoiseFilter(noiseFilter);
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set noise filter to\n" +
                                          noiseFilterTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }
        if (useNoise)
            applyFilter = applyFilter + 2;
        Properties.setUseNoiseFilter(useNoise);

        // As with noise, the merge flag and bit 4 follow the checkbox even if the mass window text
        // fails to parse.
        boolean useMergeMass = massWindowCheckBox.isSelected();
        try {
            float massWindow = (new Float(massWindowTextField.getText()).floatValue());
            Properties.setMassWindow(massWindow);
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set mass window for mass merge to\n" +
                                          massWindowTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }


        if (useMergeMass)
            applyFilter = applyFilter + 4;
        Properties.setUseMergeMass(useMergeMass);
        if (parentmassFilterCheckBox.isSelected())
            applyFilter = applyFilter + 8;
        Properties.setParentmassFilter(parentmassFilterCheckBox.isSelected());

        try {
            Properties.setUpRegulationFactor(new Float(upRegulationFactorTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set up regulation factor to\n" +
                                          upRegulationFactorTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setDownRegulationFactor(new Float(downRegulationFactorTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set down regulation factor to\n" +
                                          downRegulationFactorTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setConsider13CPeaks(consider13CPeaksCheckBox.isSelected());
        try {
            Properties.setConsider13CPeaksCount(new Integer(consider13CPeaksTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set consider C13 peaks count to\n" +
                                          consider13CPeaksTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setConsider15NSatellites(consider15NSatelliteCheckBox.isSelected());
        try {
            Properties.setConsider15NSatelliteCount(new Integer(consider15NSatelliteTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set consider N15 satellite count to\n" +
                                          consider15NSatelliteTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // The range flag and its min and max are stored separately. The min is not checked against
        // the max here, so either order is stored as entered.
        Properties.setUseFindPairsRange(useFindPairsRangeCheckBox.isSelected());

        try {
            Properties.setFindPairsMzMin(new Float(findPairsMzMinTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find pairs mz min to\n" +
                                          findPairsMzMinTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindPairsMzMax(new Float(findPairsMzMaxTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find pairs mz max to\n" +
                                          findPairsMzMaxTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setConsiderIntensities(considerIntensitiesCheckBox.isSelected());

        try {
            Properties.setMaxMonoUNchargedMassHigh(new Float(maxMonoUNchargedMassHighTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set max mass mono high to\n" +
                                          maxMonoUNchargedMassHighTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setUseMonoMassChargeTolerance(useMonoMassChargeToleranceCheckBox.isSelected());
        try {
            Properties.setMonoMassChargeTolerance(new Float(monoMassChargeToleranceTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set monoisotopic mass tolerance to\n" +
                                          monoMassChargeToleranceTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setUseIsoMassChargeTolerance(useIsoMassChargeToleranceCheckBox.isSelected());
        try {
            Properties.setIsoMassChargeTolerance(new Float(isoMassChargeToleranceTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set isotopic mass tolerance to\n" +
                                          isoMassChargeToleranceTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Pair finding has its own charge states 1 to 10, separate from the chargeState checkboxes
        // copied further down.
        Properties.setFindPairsChargeState1(FindPairsChargeState1CheckBox.isSelected());
        Properties.setFindPairsChargeState2(FindPairsChargeState2CheckBox.isSelected());
        Properties.setFindPairsChargeState3(FindPairsChargeState3CheckBox.isSelected());
        Properties.setFindPairsChargeState4(FindPairsChargeState4CheckBox.isSelected());
        Properties.setFindPairsChargeState5(FindPairsChargeState5CheckBox.isSelected());
        Properties.setFindPairsChargeState6(FindPairsChargeState6CheckBox.isSelected());
        Properties.setFindPairsChargeState7(FindPairsChargeState7CheckBox.isSelected());
        Properties.setFindPairsChargeState8(FindPairsChargeState8CheckBox.isSelected());
        Properties.setFindPairsChargeState9(FindPairsChargeState9CheckBox.isSelected());
        Properties.setFindPairsChargeState10(FindPairsChargeState10CheckBox.isSelected());

        Properties.setChooseBestPair(chooseBestPairCheckBox.isSelected());
        Properties.setAllowOnlySameChargeStatePairs(allowOnlySameChargeStatePairsCheckBox.isSelected());

        // All maps to 0 and is also the value when nothing is selected; at least maps to 1 and
        // exact to 2.
        byte considerIsotopesType = 0;

        if (findAllRadioButton.isSelected())
            considerIsotopesType = 0;
        else if (findAtLeastRadioButton.isSelected())
            considerIsotopesType = 1;
        else if (findExactRadioButton.isSelected())
            considerIsotopesType = 2;

        Properties.setConsiderIsotopesType(considerIsotopesType);

        Properties.setFilterSamePeptides(filterSamePeptidesCheckBox.isSelected());
        Properties.setFilterOutliers(filterOutliersCheckBox.isSelected());

        try {
            Properties.setOutlierFactor(new Float(outliersFactorTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set outlier factor to\n" +
                                          outliersFactorTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setMergePairs(mergePairsCheckBox.isSelected());
        Properties.setAlsoMergeWithDifferentCS(alsoMergeWithDifferentCSCheckBox.isSelected());
        Properties.setOnlyMergeFromConsecutiveSpectra(onlyMergeFromConsecutiveSpectraCheckBox.isSelected());

        // Only the mean button yields true. Any other choice in the group, or none, stores false.
        Properties.setUseArithmeticMean(meanRadioButton.isSelected());

        Properties.setUseDifferentSecMods(useDifferentSecModsCheckBox.isSelected());

        // Comprehensive output is true only for that button; otherwise false.
        Properties.setShowComprehensiveOutput(comprehensiveResultsRadioButton.isSelected());

        // Average mass is true only when its button is selected; any other state means false.
        Properties.setAverage(averageMassRadioButton.isSelected());

        // Each discard flag is stored separately from its mass, and the mass is kept even while
        // the flag is off.
        Properties.setDiscardLowMasses(discardLowMassesCheckBox.isSelected());

        try {
            Properties.setDiscardLowMass(new Float(discardLowMassTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set discard low mass to\n" +
                                          discardLowMassTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setDiscardHighMasses(discardHighMassesCheckBox.isSelected());

        try {
            Properties.setDiscardHighMass(new Float(discardHighMassTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set discard high mass to\n" +
                                          discardHighMassTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Sorting by size and ascending order are each true only when their own button is
        // selected; otherwise false.
        Properties.setSortBySize(sizeRadioButton.isSelected());
        Properties.setSortAscending(ascendingRadioButton.isSelected());

        // M+H maps to 0 and is also the value when nothing is selected; M maps to 1 and M-H to 2.
        byte mhValue = 0;
        if (mPlusHRadioButton.isSelected())
            mhValue = 0;
        else if (mRadioButton.isSelected())
            mhValue = 1;
        else if (mMinusHRadioButton.isSelected())
            mhValue = 2;

        Properties.setMHValue(mhValue);
       
         // Modifications are looked up by exact full name. A name missing from the table returns
         // null and is skipped, so its checkbox then has no effect.
         Modification mod = ModificationsManager.modificationsTable.getModByFullName("Methionine Oxidation");
         if(mod!=null)
             mod.setSelectedPrimary(mOxidizedCheckBox.isSelected());

        // The cysteine treatments are exclusive. The selected branch sets its own modification as
        // primary and clears the other three; no treatment clears all four. If no button in the
        // group is selected, none of the four flags is touched.
        if (noCysTreatRadioButton.isSelected()) {
            mod = ModificationsManager.modificationsTable.getModByFullName("Acrylamide adduct");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("Iodoacetic acid derivative");
            if(mod!=null)                
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("Cysteine Iodoacetamide derivative");
            if(mod!=null)                
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("S-pyridylethylation");
            if(mod!=null)                
                mod.setSelectedPrimary(false);
        } else if (acrylamideRadioButton.isSelected()) {
            mod = ModificationsManager.modificationsTable.getModByFullName("Acrylamide adduct");
            if(mod!=null)
                mod.setSelectedPrimary(true);

            mod = ModificationsManager.modificationsTable.getModByFullName("Iodoacetic acid derivative");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("Cysteine Iodoacetamide derivative");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("S-pyridylethylation");
            if(mod!=null)
                mod.setSelectedPrimary(false);
        } else if (iodoaceticAcidRadioButton.isSelected()) {
            mod = ModificationsManager.modificationsTable.getModByFullName("Acrylamide adduct");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("Iodoacetic acid derivative");
            if(mod!=null)
                mod.setSelectedPrimary(true);

            mod = ModificationsManager.modificationsTable.getModByFullName("Cysteine Iodoacetamide derivative");
            if(mod!=null)
                mod.setSelectedPrimary(false);
            

            mod = ModificationsManager.modificationsTable.getModByFullName("S-pyridylethylation");
            if(mod!=null)
                mod.setSelectedPrimary(false);
        } else if (iodoacetamideRadioButton.isSelected()) {
            mod = ModificationsManager.modificationsTable.getModByFullName("Acrylamide adduct");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("Iodoacetic acid derivative");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("Cysteine Iodoacetamide derivative");
            if(mod!=null)
                mod.setSelectedPrimary(true);

            mod = ModificationsManager.modificationsTable.getModByFullName("S-pyridylethylation");
            if(mod!=null)
                mod.setSelectedPrimary(false);
        } else if (vinylPyrideneRadioButton.isSelected()) {
            mod = ModificationsManager.modificationsTable.getModByFullName("Acrylamide adduct");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("Iodoacetic acid derivative");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("Cysteine Iodoacetamide derivative");
            if(mod!=null)
                mod.setSelectedPrimary(false);

            mod = ModificationsManager.modificationsTable.getModByFullName("S-pyridylethylation");
            if(mod!=null)
                mod.setSelectedPrimary(true);
        }

        // All four N15 labeling variants follow the single checkbox as secondary modifications, so
        // they are always switched on or off together.
        boolean n15LabelingSelected = n15LabelingCheckBox.isSelected();

        mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for one N14 atom");
        if(mod!=null)
            mod.setSelectedSecondary(n15LabelingSelected);

        mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for two N14 atoms");
        if(mod!=null)
            mod.setSelectedSecondary(n15LabelingSelected);
        
        mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for three N14 atoms");
        if(mod!=null)
            mod.setSelectedSecondary(n15LabelingSelected);

        mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for four N14 atoms");
        if(mod!=null)
            mod.setSelectedSecondary(n15LabelingSelected);

        // This is called after every primary and secondary flag above has been set, so the
        // selection it works on already holds this frame's choices. New modification toggles
        // belong above this line.
        ModificationsManager.setSelectedModifications(ownLogger);

        Properties.setCountAminoAcids(countAminoAcidsCheckBox.isSelected());

        // Normal style maps to 0 and is also the value when nothing is selected; dta maps to 1 and
        // only sequence to 2.
        byte outputStyle = 0;

        if (normalStyleRadioButton.isSelected())
            outputStyle = 0;
        else if (dtaStyleRadioButton.isSelected())
            outputStyle = 1;
        else if (onlySequenceStyleRadioButton.isSelected())
            outputStyle = 2;

        Properties.setOutputStyle(outputStyle);

        Properties.setIntroDescription(introCheckBox.isSelected());
        Properties.setPeptideDisplay(peptideDisplayCheckBox.isSelected());
        Properties.setExtroDescription(extroCheckBox.isSelected());

        try {
            Properties.setMissedCleavages(new Integer(missedCleavagesTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set missed cleavages to\n" +
                                          missedCleavagesTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // These charge states 1 to 10 are stored apart from the pair finding charge states set
        // above.
        Properties.setChargeState1(chargeState1CheckBox.isSelected());
        Properties.setChargeState2(chargeState2CheckBox.isSelected());
        Properties.setChargeState3(chargeState3CheckBox.isSelected());
        Properties.setChargeState4(chargeState4CheckBox.isSelected());
        Properties.setChargeState5(chargeState5CheckBox.isSelected());
        Properties.setChargeState6(chargeState6CheckBox.isSelected());
        Properties.setChargeState7(chargeState7CheckBox.isSelected());
        Properties.setChargeState8(chargeState8CheckBox.isSelected());
        Properties.setChargeState9(chargeState9CheckBox.isSelected());
        Properties.setChargeState10(chargeState10CheckBox.isSelected());

        // True only for the all peptides button; any other choice stores false.
        Properties.setModifyAllPeptideTermina(allPeptidesRadioButton.isSelected());

        try {
            Properties.setMaxDistModifyNearTerminus(new Integer(maxDistModifyNearTerminusTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set max dist modify near terminus to\n" +
                                          maxDistModifyNearTerminusTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // True only for the complete modification button; any other choice stores false.
        Properties.setCompleteModification(completeModificationRadioButton.isSelected());

        Properties.setMultipleModifications(multipleModificationsCheckBox.isSelected());

        // 0 is stored only when none of the four buttons is selected. Composition maps to 1, full
        // name to 2, code name to 3 and diamond to 4.
        byte displayType = 0;

        if (compositionRadioButton.isSelected())
            displayType = 1;
        else if (fullNameRadioButton.isSelected())
            displayType = 2;
        else if (codeNameRadioButton.isSelected())
            displayType = 3;
        else if (diamondRadioButton.isSelected())
            displayType = 4;

        Properties.setDisplayType(displayType);

        Properties.setUsePrimeAndSecMods(usePrimeAndSecModsCheckBox.isSelected());

        Properties.setUseInstrumentSettings(useInstrumentSettingsCheckBox.isSelected());
        // The instrument value is the raw combo index.
        Properties.setUseInstrumentValue(useInstrumentValueComboBox.getSelectedIndex());

        Properties.setShowAIons(aIonsCheckBox.isSelected());
        Properties.setShowAStarIons(aStarIonsCheckBox.isSelected());
        Properties.setShowACircleIons(aCircleIonsCheckBox.isSelected());
        Properties.setShowAPlusPlusIons(aPlusPlusIonsCheckBox.isSelected());

        Properties.setShowBIons(bIonsCheckBox.isSelected());
        Properties.setShowBStarIons(bStarIonsCheckBox.isSelected());
        Properties.setShowBCircleIons(bCircleIonsCheckBox.isSelected());
        Properties.setShowBPlusCircleIons(bPlusCircleIonsCheckBox.isSelected());
        Properties.setShowBPlusPlusIons(bPlusPlusIonsCheckBox.isSelected());

        Properties.setShowYIons(yIonsCheckBox.isSelected());
        Properties.setShowYStarIons(yStarIonsCheckBox.isSelected());
        Properties.setShowYCircleIons(yCircleIonsCheckBox.isSelected());
        Properties.setShowYPlusPlusIons(yPlusPlusIonsCheckBox.isSelected());

        Properties.setShowYCapitalIons(yCapitalIonsCheckBox.isSelected());
        
        Properties.setShowImmoniumIons(immoniumIonsCheckBox.isSelected());

        Properties.setShowCIons(cIonsCheckBox.isSelected());
        Properties.setShowXIons(xIonsCheckBox.isSelected());
        Properties.setShowZIons(zIonsCheckBox.isSelected());

        Properties.setShowInternalIons(internalIonsCheckBox.isSelected());
        Properties.setShowMIons(mIonsCheckBox.isSelected());

        Properties.setShowDIons(dIonsCheckBox.isSelected());
        Properties.setShowVIons(vIonsCheckBox.isSelected());
        Properties.setShowWIons(wIonsCheckBox.isSelected());

        Properties.setShowAPIons(apIonsCheckBox.isSelected());
        Properties.setShowBPIons(bpIonsCheckBox.isSelected());
        Properties.setShowBSIons(bsIonsCheckBox.isSelected());
        Properties.setShowYPIons(ypIonsCheckBox.isSelected());
        Properties.setShowYSIons(ysIonsCheckBox.isSelected());

        Properties.setShowNTermFirstIon(nTermFirstIonCheckBox.isSelected());
        Properties.setShowNTermLastIon(nTermLastIonCheckBox.isSelected());
        Properties.setShowCTermFirstIon(cTermFirstIonCheckBox.isSelected());
        Properties.setShowCTermLastIon(cTermLastIonCheckBox.isSelected());

        // The message numbers count from 1 while the fields and setters count from 0, so
        // mass0TextField is reported as "find mass 1".
        try {
            Properties.setFindMasses0(new Float(mass0TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 1 to\n" +
                                          mass0TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses1(new Float(mass1TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 2 to\n" +
                                          mass1TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses2(new Float(mass2TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 3 to\n" +
                                          mass2TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses3(new Float(mass3TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 4 to\n" +
                                          mass3TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses4(new Float(mass4TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 5 to\n" +
                                          mass4TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses5(new Float(mass5TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 6 to\n" +
                                          mass5TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses6(new Float(mass6TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 7 to\n" +
                                          mass6TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses7(new Float(mass7TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 8 to\n" +
                                          mass7TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses8(new Float(mass8TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 9 to\n" +
                                          mass8TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setFindMasses9(new Float(mass9TextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set find mass 10 to\n" +
                                          mass9TextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // index of the mass to normalize to, -1 if none is selected
        byte selectedFindMassesRadioButtonNumber = -1;

        // This reads the masses stored just above, so it must stay after the ten setFindMasses
        // calls. If one of them failed to parse, the previously stored mass becomes the
        // normalization mass. If no radio button is selected, the index stays -1 and the
        // normalization mass is left unchanged.
        if (normalizeToMass0RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 0;
            Properties.setNormalizationMass(Properties.getFindMasses0());
        } else if (normalizeToMass1RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 1;
            Properties.setNormalizationMass(Properties.getFindMasses1());
        } else if (normalizeToMass2RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 2;
            Properties.setNormalizationMass(Properties.getFindMasses2());
        } else if (normalizeToMass3RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 3;
            Properties.setNormalizationMass(Properties.getFindMasses3());
        } else if (normalizeToMass4RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 4;
            Properties.setNormalizationMass(Properties.getFindMasses4());
        } else if (normalizeToMass5RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 5;
            Properties.setNormalizationMass(Properties.getFindMasses5());
        } else if (normalizeToMass6RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 6;
            Properties.setNormalizationMass(Properties.getFindMasses6());
        } else if (normalizeToMass7RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 7;
            Properties.setNormalizationMass(Properties.getFindMasses7());
        } else if (normalizeToMass8RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 8;
            Properties.setNormalizationMass(Properties.getFindMasses8());
        } else if (normalizeToMass9RadioButton.isSelected()) {
            selectedFindMassesRadioButtonNumber = 9;
            Properties.setNormalizationMass(Properties.getFindMasses9());
        }
        
        try {
            Properties.setNormalizeToMassIndex(new Byte(selectedFindMassesRadioButtonNumber));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set normalize to mass index to\n" +
                                          selectedFindMassesRadioButtonNumber+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            // Start population count and tournament size are passed as Integer objects, while the
            // other int settings use intValue().
            Properties.setStartPopulationCount(new Integer(startPopulationCountTextField.getText()));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set start population count to\n" +
                                          startPopulationCountTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setCrossoverRate(new Float(crossoverRateTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set crossover rate to\n" +
                                          crossoverRateTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setTournamentSize(new Integer(tournamentSizeTextField.getText()));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set tournament size to\n" +
                                          tournamentSizeTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setMissingPeakPenalty(new Float(missingPeakPenaltyTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set missing peak penalty to\n" +
                                          missingPeakPenaltyTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setAllowWrongParentMass(allowWrongParentMassCheckBox.isSelected());

        try {
            Properties.setWrongParentMassPenalty(new Float(wrongParentMassPenaltyTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set wrong parent mass penalty to\n" +
                                          wrongParentMassPenaltyTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setMutationRate(new Float(mutationRateTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set mutation rate to\n" +
                                          mutationRateTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setMaxTryFactor(new Integer(maxTryFactorTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set max try factor to\n" +
                                          maxTryFactorTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setUseCleavageEnzyme(useCleavageEnzymeCheckBox.isSelected());
        Properties.setUseAALookup(useAALookupCheckBox.isSelected());
        Properties.setSortEachGeneration(sortEachGenerationCheckBox.isSelected());
        try {
            Properties.setStepGenerations(new Integer(stepGenerationsTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set step generations to\n" +
                                          stepGenerationsTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Mutation and crossover types are stored as combo indexes; the combo item order defines
        // their meaning.
        Properties.setMutationType(mutationTypeComboBox.getSelectedIndex());

        Properties.setUseSimulatedAnnealing(useSimulatedAnnealingCheckBox.isSelected());

        Properties.setCrossoverType(crossoverTypeComboBox.getSelectedIndex());

        Properties.setUseProteinStatistics(useProteinStatisticsRadioButton.isSelected());

        try {
            Properties.setLevenshteinDistance(new Integer(levenshteinDistanceTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set Levenshtein distance to\n" +
                                          levenshteinDistanceTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setMinOverlapLength(new Integer(minOverlapLengthTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set min overlap length to\n" +
                                          minOverlapLengthTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setMinDeltaCn(new Double(minDeltaCnTextField.getText()).doubleValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set min delta cn to\n" +
                                          minDeltaCnTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setMinXCorr(new Double(minXCorrTextField.getText()).doubleValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set min XCorr to\n" +
                                          minXCorrTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setMaxRank(new Integer(maxRankTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set max Rank to\n" +
                                          maxRankTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            Properties.setOriginalProteinMass(new Double(proteinMassTextField.getText()).doubleValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set original protein mass to\n" +
                                          proteinMassTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Only the four filter bits are returned; the other settings are reached only through
        // Properties.
        return applyFilter;
    } // end updatePropertiesFromFrame()
} // end of class PropertiesJFrame
