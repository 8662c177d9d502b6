package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Modification;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.ModificationsManager;
import java.util.Locale;

/**
 * Settings window whose widgets mirror the static values held in Properties and the selections in
 * ModificationsManager's modifications table.
 */
public class PropertiesJFrame extends javax.swing.JFrame {
    
    private javax.swing.JCheckBox FindPairsChargeState10CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState1CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState2CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState3CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState4CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState5CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState6CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState7CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState8CheckBox;
    private javax.swing.JCheckBox FindPairsChargeState9CheckBox;
    private javax.swing.JCheckBox aCircleIonsCheckBox;
    private javax.swing.JCheckBox aIonsCheckBox;
    private javax.swing.JCheckBox aPlusPlusIonsCheckBox;
    private javax.swing.JCheckBox aStarIonsCheckBox;
    private javax.swing.JRadioButton absoluteRadioButton;
    private javax.swing.JRadioButton acrylamideRadioButton;
    private javax.swing.JRadioButton allPartialModificationsRadioButton;
    private javax.swing.JRadioButton allPeptidesRadioButton;
    private javax.swing.JCheckBox allowOnlySameChargeStatePairsCheckBox;
    private javax.swing.JCheckBox allowWrongParentMassCheckBox;
    private javax.swing.JCheckBox alsoMergeWithDifferentCSCheckBox;
    private javax.swing.JCheckBox apIonsCheckBox;
    private javax.swing.JRadioButton appearanceRadioButton;
    private javax.swing.JRadioButton ascendingRadioButton;
    private javax.swing.JRadioButton averageMassRadioButton;
    private javax.swing.JCheckBox bCircleIonsCheckBox;
    private javax.swing.JCheckBox bIonsCheckBox;
    private javax.swing.JCheckBox bPlusCircleIonsCheckBox;
    private javax.swing.JCheckBox bPlusPlusIonsCheckBox;
    private javax.swing.JCheckBox bStarIonsCheckBox;
    private javax.swing.JCheckBox bpIonsCheckBox;
    private javax.swing.JCheckBox bsIonsCheckBox;
    private javax.swing.JSlider bubbleSizeSlider;
    private javax.swing.JRadioButton bubbleStyleRadioButton;
    private javax.swing.JCheckBox cIonsCheckBox;
    private javax.swing.JCheckBox cTermFirstIonCheckBox;
    private javax.swing.JCheckBox cTermLastIonCheckBox;
    private javax.swing.JCheckBox chargeState10CheckBox;
    private javax.swing.JCheckBox chargeState1CheckBox;
    private javax.swing.JCheckBox chargeState2CheckBox;
    private javax.swing.JCheckBox chargeState3CheckBox;
    private javax.swing.JCheckBox chargeState4CheckBox;
    private javax.swing.JCheckBox chargeState5CheckBox;
    private javax.swing.JCheckBox chargeState6CheckBox;
    private javax.swing.JCheckBox chargeState7CheckBox;
    private javax.swing.JCheckBox chargeState8CheckBox;
    private javax.swing.JCheckBox chargeState9CheckBox;
    private javax.swing.JTextField charsPerLineTextField;
    private javax.swing.JCheckBox chooseBestPairCheckBox;
    private javax.swing.JCheckBox clearOpenedCheckBox;
    private javax.swing.JRadioButton codeNameRadioButton;
    private javax.swing.JSlider colorScaleSlider;
    private javax.swing.JRadioButton completeModificationRadioButton;
    private javax.swing.JRadioButton compositionRadioButton;
    private javax.swing.JRadioButton comprehensiveResultsRadioButton;
    private javax.swing.JCheckBox consider13CPeaksCheckBox;
    private javax.swing.JTextField consider13CPeaksTextField;
    private javax.swing.JCheckBox consider15NSatelliteCheckBox;
    private javax.swing.JTextField consider15NSatelliteTextField;
    private javax.swing.JCheckBox considerIntensitiesCheckBox;
    private javax.swing.JCheckBox contaminantsFilterCheckBox;
    private javax.swing.JCheckBox countAminoAcidsCheckBox;
    private javax.swing.JTextField crossoverRateTextField;
    private javax.swing.JComboBox crossoverTypeComboBox;
    private javax.swing.JCheckBox dIonsCheckBox;
    private javax.swing.JRadioButton descendingRadioButton;
    private javax.swing.JRadioButton diagonalRadioButton;
    private javax.swing.JTextField discardHighMassTextField;
    private javax.swing.JCheckBox discardHighMassesCheckBox;
    private javax.swing.JTextField discardLowMassTextField;
    private javax.swing.JCheckBox discardLowMassesCheckBox;
    private javax.swing.JTextField downRegulationFactorTextField;
    private javax.swing.JRadioButton dtaStyleRadioButton;
    private javax.swing.JCheckBox extroCheckBox;
    private javax.swing.JCheckBox filterOutliersCheckBox;
    private javax.swing.JCheckBox filterSamePeptidesCheckBox;
    private javax.swing.JRadioButton findAllRadioButton;
    private javax.swing.JRadioButton findAtLeastRadioButton;
    private javax.swing.JRadioButton findExactRadioButton;
    private javax.swing.JTextField findPairsMzMaxTextField;
    private javax.swing.JTextField findPairsMzMinTextField;
    private javax.swing.JComboBox firstComboBox;
    private javax.swing.JComboBox fourthComboBox;
    private javax.swing.JSlider fractionDigitsSlider;
    private javax.swing.JRadioButton fullNameRadioButton;
    private javax.swing.JRadioButton horizontalRadioButton;
    private javax.swing.JCheckBox immediatelyFilterCheckBox;
    private javax.swing.JCheckBox immoniumIonsCheckBox;
    private javax.swing.JRadioButton indexToMzRadioButton;
    private javax.swing.JRadioButton intensToMzRadioButton;
    private javax.swing.JCheckBox internalIonsCheckBox;
    private javax.swing.JCheckBox introCheckBox;
    private javax.swing.JRadioButton iodoacetamideRadioButton;
    private javax.swing.JRadioButton iodoaceticAcidRadioButton;
    private javax.swing.JTextField levenshteinDistanceTextField;

    /**
     * Copies every stored setting into its widget. This method only reads from Properties and the
     * modifications table and writes nothing back to them. Where a stored value has no matching
     * widget state, the widget keeps whatever state it had before.
     */
    private void setPropertiesToFrame() {
        openAllFilesCheckBox.setSelected(Properties.openAllFiles());
        clearOpenedCheckBox.setSelected(Properties.clearOpened());
        putAllInOneCheckBox.setSelected(Properties.putAllInOne());
        openPeakAreaCheckBox.setSelected(Properties.isOpenPeakArea());
        multiplyIntensitiesTextField.setText(String.valueOf(Properties.getMultiplyIntensities()));

        // Difference type 0 is absolute and 2 is ternary. Every other value, 1 included, selects
        // relative.
        switch (Properties.getDifferenceType()) {
            case 0:
                absoluteRadioButton.setSelected(true);
                break;
            case 2:
                ternaryRadioButton.setSelected(true);
                break;
            default:
                relativeRadioButton.setSelected(true);
                break;
        }
        // The stored look-and-feel value is used directly as a combo index.
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or at
        // or beyond the item count. The filter, mutation type, crossover type and instrument
        // indices below follow the same rule.
        lookAndFeelComboBox.setSelectedIndex(Properties.getLookAndFeel());
        // The position of each locale in this chain must match the order of the items in
        // localeComboBox, indices 0 to 13. Locale.equals compares language, country and variant,
        // so a locale not in this list leaves the current selection unchanged.
        if (Properties.getLocale().equals(Locale.CANADA)) {
            localeComboBox.setSelectedIndex(0);
        } else if (Properties.getLocale().equals(Locale.CANADA_FRENCH)) {
            localeComboBox.setSelectedIndex(1);
        } else if (Properties.getLocale().equals(Locale.CHINA)) {
            localeComboBox.setSelectedIndex(2);
        } else if (Properties.getLocale().equals(Locale.ENGLISH)) {
            localeComboBox.setSelectedIndex(3);
        } else if (Properties.getLocale().equals(Locale.FRANCE)) {
            localeComboBox.setSelectedIndex(4);
        } else if (Properties.getLocale().equals(Locale.GERMANY)) {
            localeComboBox.setSelectedIndex(5);
        } else if (Properties.getLocale().equals(Locale.ITALY)) {
            localeComboBox.setSelectedIndex(6);
        } else if (Properties.getLocale().equals(Locale.JAPAN)) {
            localeComboBox.setSelectedIndex(7);
        } else if (Properties.getLocale().equals(Locale.KOREA)) {
            localeComboBox.setSelectedIndex(8);
        } else if (Properties.getLocale().equals(Locale.SIMPLIFIED_CHINESE)) {
            localeComboBox.setSelectedIndex(9);
        } else if (Properties.getLocale().equals(Locale.TAIWAN)) {
            localeComboBox.setSelectedIndex(10);
        } else if (Properties.getLocale().equals(Locale.TRADITIONAL_CHINESE)) {
            localeComboBox.setSelectedIndex(11);
        } else if (Properties.getLocale().equals(Locale.UK)) {
            localeComboBox.setSelectedIndex(12);
        } else if (Properties.getLocale().equals(Locale.US)) {
            localeComboBox.setSelectedIndex(13);
        }
        fractionDigitsSlider.setValue(Properties.getFractionDigits());
        numberGroupingCheckBox.setSelected(Properties.useNumberGrouping());
        // The line width is held as a byte, so it is shown with Byte.toString.
        charsPerLineTextField.setText(Byte.toString(Properties.getCharsPerLine()));
        useExtendedAAsCheckBox.setSelected(Properties.useExtendedAAs());
        showDataCheckBox.setSelected(Properties.showData());
        showTablesCheckBox.setSelected(Properties.showTables());
        showSpectraCheckBox.setSelected(Properties.showSpectra());
        showPeakLabelsCheckBox.setSelected(Properties.showPeakLabels());
        useRangeCheckBox.setSelected(Properties.useRange());
        mzMinTextField.setText(String.valueOf(Properties.getMZMin()));
        mzMaxTextField.setText(String.valueOf(Properties.getMZMax()));
        subTabsTextField.setText(String.valueOf(Properties.getSubTabs()));
        subTabsParallelViewCheckBox.setSelected(Properties.isSubTabsParallelView());
        subTabsColumnsTextField.setText(String.valueOf(Properties.getSubTabsColumns()));
        // The threshold is stored as a fraction and shown as a percentage, for example 0.25 is
        // shown as "25.0".
        peakLabelThresholdTextField.setText(String.valueOf(Properties.getPeakLabelThreshold() * 100.0F));
        
        // peak label orientation in degrees: 0 horizontal, 315 diagonal, 270 vertical
        int orientationDegree = Properties.getPeakLabelOrientation();        
        // Only 0, 315 and 270 are recognised. Any other angle leaves all three orientation buttons
        // unchanged.
        if (orientationDegree == 0) {       
            horizontalRadioButton.setSelected(true);
            diagonalRadioButton.setSelected(false);
            verticalRadioButton.setSelected(false);
        } else if(orientationDegree  == 315) {
            horizontalRadioButton.setSelected(false);
            diagonalRadioButton.setSelected(true);
            verticalRadioButton.setSelected(false);
        } else if(orientationDegree == 270) {
            horizontalRadioButton.setSelected(false);
            diagonalRadioButton.setSelected(false);
            verticalRadioButton.setSelected(true);
        }
        // Each two-way choice is written to both buttons, one with the value and one with its
        // negation, so exactly one of the pair ends up selected.
        peakStyleRadioButton.setSelected(Properties.isPeakStyle());
        bubbleStyleRadioButton.setSelected(!Properties.isPeakStyle());
        intensToMzRadioButton.setSelected(Properties.isIntensToMz());
        indexToMzRadioButton.setSelected(!Properties.isIntensToMz());
        colorScaleSlider.setValue(Properties.getColorScale());
        bubbleSizeSlider.setValue(Properties.getBubbleSize());
        // setSelectedItem matches the stored size by equals against the combo's items. If no item
        // matches in a non-editable combo, the selection stays as it was.
        scaleFontSizeComboBox.setSelectedItem(Properties.getScaleFontSize());
        upRegulationFactorTextField.setText(String.valueOf(Properties.getUpRegulationFactor()));
        downRegulationFactorTextField.setText(String.valueOf(Properties.getDownRegulationFactor()));
        consider13CPeaksCheckBox.setSelected(Properties.isConsider13CPeaks());
        // The 13C and 15N counts are shown next to their checkboxes. The counts are written even
        // when the checkbox is off, so they are kept for the next time the option is enabled.
        consider13CPeaksTextField.setText("" + Properties.getConsider13CPeaksCount());
        consider15NSatelliteCheckBox.setSelected(Properties.isConsider15NSatellites());
        consider15NSatelliteTextField.setText("" + Properties.getConsider15NSatelliteCount());
        useFindPairsRangeCheckBox.setSelected(Properties.useFindPairsRange());
        findPairsMzMinTextField.setText("" + Properties.getFindPairsMzMin());
        findPairsMzMaxTextField.setText("" + Properties.getFindPairsMzMax());
        // These ten charge-state boxes apply to pair finding. They are separate from the
        // chargeState1 to chargeState10 boxes further down.
        FindPairsChargeState1CheckBox.setSelected(Properties.isFindPairsChargeState1());
        FindPairsChargeState2CheckBox.setSelected(Properties.isFindPairsChargeState2());
        FindPairsChargeState3CheckBox.setSelected(Properties.isFindPairsChargeState3());
        FindPairsChargeState4CheckBox.setSelected(Properties.isFindPairsChargeState4());
        FindPairsChargeState5CheckBox.setSelected(Properties.isFindPairsChargeState5());
        FindPairsChargeState6CheckBox.setSelected(Properties.isFindPairsChargeState6());
        FindPairsChargeState7CheckBox.setSelected(Properties.isFindPairsChargeState7());
        FindPairsChargeState8CheckBox.setSelected(Properties.isFindPairsChargeState8());
        FindPairsChargeState9CheckBox.setSelected(Properties.isFindPairsChargeState9());
        FindPairsChargeState10CheckBox.setSelected(Properties.isFindPairsChargeState10());
        considerIntensitiesCheckBox.setSelected(Properties.isConsiderIntensities());
        // Upper limit for the monoisotopic uncharged mass, shown as plain text.
        maxMonoUNchargedMassHighTextField.setText("" + Properties.getMaxMonoUNchargedMassHigh());
        useMonoMassChargeToleranceCheckBox.setSelected(Properties.useMonoMassChargeTolerance());
        monoMassChargeToleranceTextField.setText(String.valueOf(Properties.getMonoMassChargeTolerance()));
        useIsoMassChargeToleranceCheckBox.setSelected(Properties.useIsoMassChargeTolerance());
        isoMassChargeToleranceTextField.setText(String.valueOf(Properties.getIsoMassChargeTolerance()));
        chooseBestPairCheckBox.setSelected(Properties.isChooseBestPair());
        allowOnlySameChargeStatePairsCheckBox.setSelected(Properties.isAllowOnlySameChargeStatePairs());
        
        // 0 is find all, 1 is find at least and 2 is find exact. Unknown values fall back to find
        // exact.
        switch (Properties.getConsiderIsotopesType()) {
            case 0:
                findAllRadioButton.setSelected(true);
                findAtLeastRadioButton.setSelected(false);
                findExactRadioButton.setSelected(false);
                break;
            case 1:
                findAllRadioButton.setSelected(false);
                findAtLeastRadioButton.setSelected(true);
                findExactRadioButton.setSelected(false);
                break;
            case 2:
                findAllRadioButton.setSelected(false);
                findAtLeastRadioButton.setSelected(false);
                findExactRadioButton.setSelected(true);
                break;
            default:
                findAllRadioButton.setSelected(false);
                findAtLeastRadioButton.setSelected(false);
                findExactRadioButton.setSelected(true);
                break;
        }
        filterSamePeptidesCheckBox.setSelected(Properties.isFilterSamePeptides());
        filterOutliersCheckBox.setSelected(Properties.isFilterOutliers());  
        double outlierfactor =  Properties.getOutlierFactor();
        outliersFactorTextField.setText(String.valueOf(Properties.getOutlierFactor()));
        outliersFactorTextField.getText();
        mergePairsCheckBox.setSelected(Properties.isMergePairs());
        alsoMergeWithDifferentCSCheckBox.setSelected(Properties.isAlsoMergeWithDifferentCS());
        onlyMergeFromConsecutiveSpectraCheckBox.setSelected(Properties.isOnlyMergeFromConsecutiveSpectra());
        meanRadioButton.setSelected(Properties.useArithmeticMean());
        medianRadioButton.setSelected(!Properties.useArithmeticMean());
        useDifferentSecModsCheckBox.setSelected(Properties.useDifferentSecMods());
        simpleResultsRadioButton.setSelected(!Properties.showComprehensiveOutput());
        comprehensiveResultsRadioButton.setSelected(Properties.showComprehensiveOutput());
        immediatelyFilterCheckBox.setSelected(Properties.isImmediatelyFilter());
        // The four filter combos hold the filter chosen for each position, first to fourth, by
        // index.
        firstComboBox.setSelectedIndex(Properties.getFirstFilter());
        secondComboBox.setSelectedIndex(Properties.getSecondFilter());
        thirdComboBox.setSelectedIndex(Properties.getThirdFilter());
        fourthComboBox.setSelectedIndex(Properties.getFourthFilter());
        contaminantsFilterCheckBox.setSelected(Properties.useContaminantsFilter());
        noiseFilterCheckBox.setSelected(Properties.isUseNoiseFilter());
        // Like the peak label threshold, the noise filter is stored as a fraction and shown
        // multiplied by 100.
        noiseFilterTextField.setText(String.valueOf(Properties.getNoiseFilter() * 100.0F));
        massWindowCheckBox.setSelected(Properties.isUseMergeMass());
        massWindowTextField.setText(String.valueOf(Properties.getMassWindow()));
        parentmassFilterCheckBox.setSelected(Properties.useParentmassFilter());
        averageMassRadioButton.setSelected(Properties.isAverage());
        monoMassRadioButton.setSelected(!Properties.isAverage());
        discardLowMassesCheckBox.setSelected(Properties.isDiscardLowMasses());
        discardLowMassTextField.setText("" + Properties.getDiscardLowMass());
        discardHighMassesCheckBox.setSelected(Properties.isDiscardHighMasses());
        discardHighMassTextField.setText("" + Properties.getDiscardHighMass());
        sizeRadioButton.setSelected(Properties.isSortBySize());
        appearanceRadioButton.setSelected(!Properties.isSortBySize());
        ascendingRadioButton.setSelected(Properties.isSortAscending());
        descendingRadioButton.setSelected(!Properties.isSortAscending());
        countAminoAcidsCheckBox.setSelected(Properties.isCountAminoAcids());
        // 0 is normal, 1 is dta and 2 is sequence only. Unknown values fall back to normal style.
        switch (Properties.getOutputStyle()) {
            case 0:
                normalStyleRadioButton.setSelected(true);
                break;
            case 1:
                dtaStyleRadioButton.setSelected(true);
                break;
            case 2:
                onlySequenceStyleRadioButton.setSelected(true);
                break;
            default:
                normalStyleRadioButton.setSelected(true);
                break;
        }
        introCheckBox.setSelected(Properties.isIntroDescription());
        peptideDisplayCheckBox.setSelected(Properties.isPeptideDisplay());
        extroCheckBox.setSelected(Properties.isExtroDescription());
        missedCleavagesTextField.setText("" + Properties.getMissedCleavages());
        // Charge states 1 to 10 each have their own stored flag.
        chargeState1CheckBox.setSelected(Properties.isChargeState1());
        chargeState2CheckBox.setSelected(Properties.isChargeState2());
        chargeState3CheckBox.setSelected(Properties.isChargeState3());
        chargeState4CheckBox.setSelected(Properties.isChargeState4());
        chargeState5CheckBox.setSelected(Properties.isChargeState5());
        chargeState6CheckBox.setSelected(Properties.isChargeState6());
        chargeState7CheckBox.setSelected(Properties.isChargeState7());
        chargeState8CheckBox.setSelected(Properties.isChargeState8());
        chargeState9CheckBox.setSelected(Properties.isChargeState9());
        chargeState10CheckBox.setSelected(Properties.isChargeState10());
        // With instrument settings on, the ion checkboxes are filled by setInstrumentValues from
        // the text of the combo item at the stored index, not from the individual ion properties.
        // The stored index is applied to the combo in both branches, so the chosen instrument is
        // kept even while the setting is off.
        if (Properties.isUseInstrumentSettings()) {
            useInstrumentSettingsCheckBox.setSelected(true);
            useInstrumentValueComboBox.setSelectedIndex(Properties.getUseInstrumentValue());
            setInstrumentValues(useInstrumentValueComboBox.getItemAt(Properties.getUseInstrumentValue()).toString());
        } else {
            useInstrumentSettingsCheckBox.setSelected(false);
            useInstrumentValueComboBox.setSelectedIndex(Properties.getUseInstrumentValue());
            aIonsCheckBox.setSelected(Properties.isShowAIons());
            aStarIonsCheckBox.setSelected(Properties.isShowAStarIons());
            aCircleIonsCheckBox.setSelected(Properties.isShowACircleIons());
            aPlusPlusIonsCheckBox.setSelected(Properties.isShowAPlusPlusIons());
            bIonsCheckBox.setSelected(Properties.isShowBIons());
            bStarIonsCheckBox.setSelected(Properties.isShowBStarIons());
            bCircleIonsCheckBox.setSelected(Properties.isShowBCircleIons());
            bPlusCircleIonsCheckBox.setSelected(Properties.isShowBPlusCircleIons());
            bPlusPlusIonsCheckBox.setSelected(Properties.isShowBPlusPlusIons());
            yIonsCheckBox.setSelected(Properties.isShowYIons());
            yStarIonsCheckBox.setSelected(Properties.isShowYStarIons());
            yCircleIonsCheckBox.setSelected(Properties.isShowYCircleIons());
            yPlusPlusIonsCheckBox.setSelected(Properties.isShowYPlusPlusIons());
            yCapitalIonsCheckBox.setSelected(Properties.isShowYCapitalIons());
            immoniumIonsCheckBox.setSelected(Properties.isShowImmoniumIons());
            cIonsCheckBox.setSelected(Properties.isShowCIons());
            xIonsCheckBox.setSelected(Properties.isShowXIons());
            zIonsCheckBox.setSelected(Properties.isShowZIons());
            mIonsCheckBox.setSelected(Properties.isShowMIons());
            internalIonsCheckBox.setSelected(Properties.isShowInternalIons());
            dIonsCheckBox.setSelected(Properties.isShowDIons());
            vIonsCheckBox.setSelected(Properties.isShowVIons());
            wIonsCheckBox.setSelected(Properties.isShowWIons());           
            apIonsCheckBox.setSelected(Properties.isShowAPIons());           
            bpIonsCheckBox.setSelected(Properties.isShowBPIons());    
            bsIonsCheckBox.setSelected(Properties.isShowBSIons());     
            ypIonsCheckBox.setSelected(Properties.isShowYPIons());    
            ysIonsCheckBox.setSelected(Properties.isShowYSIons());
            nTermFirstIonCheckBox.setSelected(Properties.isShowNTermFirstIon());
            nTermLastIonCheckBox.setSelected(Properties.isShowNTermLastIon());
            cTermFirstIonCheckBox.setSelected(Properties.isShowCTermFirstIon());
            cTermLastIonCheckBox.setSelected(Properties.isShowCTermLastIon());
        }
        
        // 0: M+H, 1: M, 2: M-H
        switch (Properties.getMHValue()) {
            case 0:
                mPlusHRadioButton.setSelected(true);
                mRadioButton.setSelected(false);
                mMinusHRadioButton.setSelected(false);
                break;
            case 1:
                mPlusHRadioButton.setSelected(false);
                mRadioButton.setSelected(true);
                mMinusHRadioButton.setSelected(false);
                break;
            case 2:
                mPlusHRadioButton.setSelected(false);
                mRadioButton.setSelected(false);
                mMinusHRadioButton.setSelected(true);
                break;
        }
       
        // Modifications are found by their exact full name. A name missing from the table leaves
        // that widget untouched. The fixed modifications here read the primary selection, while
        // the N15 entries below read the secondary one.
        Modification mod = ModificationsManager.modificationsTable.getModByFullName("Methionine Oxidation");
        if (mod != null)  
            mOxidizedCheckBox.setSelected(mod.isSelectedPrimary());
        mod = ModificationsManager.modificationsTable.getModByFullName("Acrylamide adduct");
        if (mod != null)  
            acrylamideRadioButton.setSelected(mod.isSelectedPrimary());
        mod = ModificationsManager.modificationsTable.getModByFullName("Iodoacetic acid derivative");
        if (mod != null)  
            iodoaceticAcidRadioButton.setSelected(mod.isSelectedPrimary());
        mod = ModificationsManager.modificationsTable.getModByFullName("Cysteine Iodoacetamide derivative");
        if (mod != null)  
            iodoacetamideRadioButton.setSelected(mod.isSelectedPrimary());
        mod = ModificationsManager.modificationsTable.getModByFullName("S-pyridylethylation");
        if (mod != null)  
            vinylPyrideneRadioButton.setSelected(mod.isSelectedPrimary());        
        // The four N15 lookups form a chain: each runs only while mod is still non-null. The first
        // name that is not found stops the chain and leaves the checkbox as it was, because the
        // final setSelected is guarded by the same null check.
        boolean n15LabelingSelected = false;
        if (mod != null) 
            mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for one N14 atom");
        if (mod != null)  
            n15LabelingSelected = mod.isSelectedSecondary();
        if (mod != null) 
            mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for two N14 atoms");
        // The checkbox ends up checked only when the one-, two-, three- and four-atom N15 entries
        // are all selected as secondary; any one unselected gives false.
        if (mod != null)  
            n15LabelingSelected = n15LabelingSelected && mod.isSelectedSecondary();
        if (mod != null) 
            mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for three N14 atoms");
        if (mod != null)  
            n15LabelingSelected = n15LabelingSelected && mod.isSelectedSecondary();
        if (mod != null) 
            mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for four N14 atoms");
        if (mod != null)  
            n15LabelingSelected = n15LabelingSelected && mod.isSelectedSecondary();
        if (mod != null)  
            n15LabelingCheckBox.setSelected(n15LabelingSelected);                   
        
        
        // The two radio buttons take the flag and its negation: all peptide termini, or protein
        // termini only.
        allPeptidesRadioButton.setSelected(Properties.isModifyAllPeptideTermina());
        onlyProteinRadioButton.setSelected(!Properties.isModifyAllPeptideTermina());
        maxDistModifyNearTerminusTextField.setText("" + Properties.getMaxDistModifyNearTerminus());
        // 0: no display, 1: composition, 2: full name, 3: code name
        switch (Properties.getDisplayType()) {
            case 0:
                noDisplayRadioButton.setSelected(true);
                compositionRadioButton.setSelected(false);
                fullNameRadioButton.setSelected(false);
                codeNameRadioButton.setSelected(false);
                break;
            case 1:
                noDisplayRadioButton.setSelected(false);
                compositionRadioButton.setSelected(true);
                fullNameRadioButton.setSelected(false);
                codeNameRadioButton.setSelected(false);
                break;
            case 2:
                noDisplayRadioButton.setSelected(false);
                compositionRadioButton.setSelected(false);
                fullNameRadioButton.setSelected(true);
                codeNameRadioButton.setSelected(false);
                break;
            case 3:
                noDisplayRadioButton.setSelected(false);
                compositionRadioButton.setSelected(false);
                fullNameRadioButton.setSelected(false);
                codeNameRadioButton.setSelected(true);
                break;
        }
        completeModificationRadioButton.setSelected(Properties.isCompleteModification());
        allPartialModificationsRadioButton.setSelected(!Properties.isCompleteModification());
        multipleModificationsCheckBox.setSelected(Properties.isMultipleModifications());
        usePrimeAndSecModsCheckBox.setSelected(Properties.usePrimeAndSecMods());
        // The ten search masses, indexed 0 to 9, are shown as plain text. Their positions are what
        // the normalise-to-mass index below refers to.
        mass0TextField.setText("" + Properties.getFindMasses0());
        mass1TextField.setText("" + Properties.getFindMasses1());
        mass2TextField.setText("" + Properties.getFindMasses2());
        mass3TextField.setText("" + Properties.getFindMasses3());
        mass4TextField.setText("" + Properties.getFindMasses4());
        mass5TextField.setText("" + Properties.getFindMasses5());
        mass6TextField.setText("" + Properties.getFindMasses6());
        mass7TextField.setText("" + Properties.getFindMasses7());
        mass8TextField.setText("" + Properties.getFindMasses8());
        mass9TextField.setText("" + Properties.getFindMasses9());
        
        // The index picks which of the ten find-mass fields above is the normalisation reference.
        // Values outside 0 to 9 fall back to mass 0.
        switch (Properties.getNormalizeToMassIndex()) {
            case 0:
                normalizeToMass0RadioButton.setSelected(true);
                break;
            case 1:
                normalizeToMass1RadioButton.setSelected(true);
                break;
            case 2:
                normalizeToMass2RadioButton.setSelected(true);
                break;
            case 3:
                normalizeToMass3RadioButton.setSelected(true);
                break;
            case 4:
                normalizeToMass4RadioButton.setSelected(true);
                break;
            case 5:
                normalizeToMass5RadioButton.setSelected(true);
                break;
            case 6:
                normalizeToMass6RadioButton.setSelected(true);
                break;
            case 7:
                normalizeToMass7RadioButton.setSelected(true);
                break;
            case 8:
                normalizeToMass8RadioButton.setSelected(true);
                break;
            case 9:
                normalizeToMass9RadioButton.setSelected(true);
                break;
            default:
                normalizeToMass0RadioButton.setSelected(true);
                break;
        }
        // From here on, the values set up the genetic search: population size, crossover,
        // tournament size, penalties, mutation, retry factor and generation stepping.
        startPopulationCountTextField.setText("" + Properties.getStartPopulationCount());
        crossoverRateTextField.setText("" + Properties.getCrossoverRate());
        tournamentSizeTextField.setText("" + Properties.getTournamentSize());
        missingPeakPenaltyTextField.setText("" + Properties.getMissingPeakPenalty());
        allowWrongParentMassCheckBox.setSelected(Properties.isAllowWrongParentMass());
        wrongParentMassPenaltyTextField.setText("" + Properties.getWrongParentMassPenalty());
        mutationRateTextField.setText("" + Properties.getMutationRate());
        maxTryFactorTextField.setText("" + Properties.getMaxTryFactor());
        useCleavageEnzymeCheckBox.setSelected(Properties.isUseCleavageEnzyme());
        useAALookupCheckBox.setSelected(Properties.isUseAALookup());
        sortEachGenerationCheckBox.setSelected(Properties.sortEachGeneration());
        stepGenerationsTextField.setText("" + Properties.getStepGenerations());
        mutationTypeComboBox.setSelectedIndex(Properties.getMutationType());
        useSimulatedAnnealingCheckBox.setSelected(Properties.useSimulatedAnnealing());
        crossoverTypeComboBox.setSelectedIndex(Properties.getCrossoverType());
        useProteinStatisticsRadioButton.setSelected(Properties.useProteinStatistics());
        // From here on, the values set up the protein statistics: edit distance, overlap length,
        // score thresholds, rank and protein mass.
        levenshteinDistanceTextField.setText("" + Properties.getLevenshteinDistance());
        minOverlapLengthTextField.setText("" + Properties.getMinOverlapLength());
        minDeltaCnTextField.setText("" + Properties.getMinDeltaCn());
        minXCorrTextField.setText("" + Properties.getMinXCorr());
        maxRankTextField.setText("" + Properties.getMaxRank());
        proteinMassTextField.setText("" + Properties.getOriginalProteinMass());
    }
}
