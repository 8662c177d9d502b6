package de.obrebex.PeakQuant.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Settings window made up of ten tabs of options, an OK/Apply/Cancel row and a File menu. Some of
 * its controls are bound to each other, so changing one also changes its partner on another tab.
 */
public class PropertiesJFrame extends JFrame {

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
    private JLabel FindPairsChargeStateLabel;
    public JPanel FindPairsChargeStateRangePanel;
    private JPanel GroupPanel2;
    private JCheckBox aCircleIonsCheckBox;
    private JCheckBox aIonsCheckBox;
    private JPanel aIonsPanel;
    private JCheckBox aPlusPlusIonsCheckBox;
    private JCheckBox aStarIonsCheckBox;
    private JRadioButton absoluteRadioButton;
    private JRadioButton acrylamideRadioButton;
    private JRadioButton allPartialModificationsRadioButton;
    private JRadioButton allPeptidesRadioButton;
    private JCheckBox allowOnlySameChargeStatePairsCheckBox;
    private JCheckBox allowWrongParentMassCheckBox;
    private JCheckBox alsoMergeWithDifferentCSCheckBox;
    private JCheckBox apIonsCheckBox;
    private JRadioButton appearanceRadioButton;
    public JButton applyButton;
    private JRadioButton ascendingRadioButton;
    private JPanel assemblyPanel;
    private JRadioButton averageMassRadioButton;
    private JCheckBox bCircleIonsCheckBox;
    private JCheckBox bIonsCheckBox;
    private JPanel bIonsPanel;
    private JCheckBox bPlusCircleIonsCheckBox;
    private JCheckBox bPlusPlusIonsCheckBox;
    private JCheckBox bStarIonsCheckBox;
    private JPanel bottomPanel;
    private JCheckBox bpIonsCheckBox;
    private JCheckBox bsIonsCheckBox;
    private JSlider bubbleSizeSlider;
    private JRadioButton bubbleStyleRadioButton;
    private JPanel buildingPairsPanel;
    private JCheckBox cIonsCheckBox;
    private JCheckBox cTermFirstIonCheckBox;
    private JCheckBox cTermLastIonCheckBox;
    private JButton cancelButton;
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
    private JPanel chooseBestPairPanel;
    private JCheckBox clearOpenedCheckBox;
    private JRadioButton codeNameRadioButton;
    private ButtonGroup colorScaleButtonGroup;
    private JPanel colorScalePanel;
    private JSlider colorScaleSlider;
    private JPanel completeModPanel;
    private ButtonGroup completeModificationButtonGroup;
    private JRadioButton completeModificationRadioButton;
    private JRadioButton compositionRadioButton;
    private ButtonGroup comprehensiveResultsButtonGroup;
    private JRadioButton comprehensiveResultsRadioButton;
    private JCheckBox consider13CPeaksCheckBox;
    private JTextField consider13CPeaksTextField;
    private JCheckBox consider15NSatelliteCheckBox;
    private JTextField consider15NSatelliteTextField;
    private JCheckBox considerIntensitiesCheckBox;
    private JPanel considerIsotopesPanel;
    private ButtonGroup considerPeaksButtonGroup;
    private JButton contaminantsButton;
    private JCheckBox contaminantsFilterCheckBox;
    private JPanel contaminantsPanel;
    private JCheckBox countAminoAcidsCheckBox;
    private JPanel countPanel;
    private JTextField crossoverRateTextField;
    private JComboBox crossoverTypeComboBox;
    private ButtonGroup cysteineButtonGroup;
    private JPanel cysteineTreatPanel;
    private JCheckBox dIonsCheckBox;
    private JPanel decoyDatabasePanel;
    private JRadioButton descendingRadioButton;
    private JRadioButton diagonalRadioButton;
    private JRadioButton diamondRadioButton;
    private ButtonGroup differenceButtonGroup;
    private JLabel differenceLabel;
    private JPanel differencePanel;
    private JPanel digestModPanel;
    private JTextField discardHighMassTextField;
    private JCheckBox discardHighMassesCheckBox;
    private JTextField discardLowMassTextField;

    /**
     * Builds all components, sets their defaults, attaches listeners, registers the bindings,
     * activates them with bind() and finally sizes the window with pack(). The order of these
     * steps matters for the bindings and for pack().
     */
    private void initComponents() {
        // The group is created first because bindings are added to it throughout the method and
        // only take effect when it is bound at the end.
        bindingGroup = new BindingGroup();
        // Each ButtonGroup makes its radio buttons mutually exclusive. Buttons that sit in the
        // same panel but belong to different groups, such as the spectra style and intensity/index
        // pairs, each keep one choice of their own.
        orientationButtonGroup = new ButtonGroup();
        differenceButtonGroup = new ButtonGroup();
        spectraStyleButtonGroup = new ButtonGroup();
        intensOrIndexButtonGroup = new ButtonGroup();
        colorScaleButtonGroup = new ButtonGroup();
        useMassButtonGroup = new ButtonGroup();
        sortCriteriumButtonGroup = new ButtonGroup();
        sortOrderButtonGroup = new ButtonGroup();
        mhButtonGroup = new ButtonGroup();
        cysteineButtonGroup = new ButtonGroup();
        terminalModificationButtonGroup = new ButtonGroup();
        completeModificationButtonGroup = new ButtonGroup();
        displayTypeButtonGroup = new ButtonGroup();
        normalizeToMassButtonGroup = new ButtonGroup();
        considerPeaksButtonGroup = new ButtonGroup();
        expectationTypeButtonGroup = new ButtonGroup();
        outputStyleButtonGroup = new ButtonGroup();
        statisticsButtonGroup = new ButtonGroup();
        comprehensiveResultsButtonGroup = new ButtonGroup();
        // Every component is created here, before any is configured. The bindings built later
        // depend on this: chargeState1CheckBox to chargeState10CheckBox belong to the Digest/Mod
        // tab, which is set up near the end, yet the Find Pairs tab binds to them first. If a
        // constructor call is moved down next to its tab code, the binding receives a null source.
        bottomPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jTabbedPane = new javax.swing.JTabbedPane();
        generalPanel = new javax.swing.JPanel();
        files2Panel = new javax.swing.JPanel();
        openPeakAreaCheckBox = new javax.swing.JCheckBox();
        jPanel14 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        multiplyIntensitiesTextField = new javax.swing.JTextField();
        differencePanel = new javax.swing.JPanel();
        absoluteRadioButton = new javax.swing.JRadioButton();
        relativeRadioButton = new javax.swing.JRadioButton();
        ternaryRadioButton = new javax.swing.JRadioButton();
        differenceLabel = new javax.swing.JLabel();
        decoyDatabasePanel = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        charsPerLineTextField = new javax.swing.JTextField();
        useExtendedAAsCheckBox = new javax.swing.JCheckBox();
        globalMassChargeTolerancePanel = new javax.swing.JPanel();
        globalMassChargeToleranceLabel = new javax.swing.JLabel();
        globalMassChargeToleranceTextField = new javax.swing.JTextField();
        miscPanel = new javax.swing.JPanel();
        filesPanel = new javax.swing.JPanel();
        openAllFilesCheckBox = new javax.swing.JCheckBox();
        clearOpenedCheckBox = new javax.swing.JCheckBox();
        putAllInOneCheckBox = new javax.swing.JCheckBox();
        lookAndFeelPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lookAndFeelComboBox = new javax.swing.JComboBox();
        scaleFontPanel = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        scaleFontSizeComboBox = new javax.swing.JComboBox();
        numberFormatPanel = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        localeComboBox = new javax.swing.JComboBox();
        jLabel17 = new javax.swing.JLabel();
        fractionDigitsSlider = new javax.swing.JSlider();
        numberGroupingCheckBox = new javax.swing.JCheckBox();
        tabsPanel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        subTabsTextField = new javax.swing.JTextField();
        subTabsParallelViewCheckBox = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();
        subTabsColumnsTextField = new javax.swing.JTextField();
        outputFormatPanel = new javax.swing.JPanel();
        normalStyleRadioButton = new javax.swing.JRadioButton();
        dtaStyleRadioButton = new javax.swing.JRadioButton();
        onlySequenceStyleRadioButton = new javax.swing.JRadioButton();
        introCheckBox = new javax.swing.JCheckBox();
        peptideDisplayCheckBox = new javax.swing.JCheckBox();
        extroCheckBox = new javax.swing.JCheckBox();
        displayPanel = new javax.swing.JPanel();
        showPanel = new javax.swing.JPanel();
        showDataCheckBox = new javax.swing.JCheckBox();
        showTablesCheckBox = new javax.swing.JCheckBox();
        showSpectraCheckBox = new javax.swing.JCheckBox();
        showPeakLabelsCheckBox = new javax.swing.JCheckBox();
        rangePanel = new javax.swing.JPanel();
        useRangeCheckBox = new javax.swing.JCheckBox();
        mzMinTextField = new javax.swing.JTextField();
        mzMaxTextField = new javax.swing.JTextField();
        peakLabelsPanel = new javax.swing.JPanel();
        peakLabelThresholdLabel = new javax.swing.JLabel();
        peakLabelThresholdTextField = new javax.swing.JTextField();
        peakLabelOrientationLabel = new javax.swing.JLabel();
        orientationPanel = new javax.swing.JPanel();
        horizontalRadioButton = new javax.swing.JRadioButton();
        diagonalRadioButton = new javax.swing.JRadioButton();
        verticalRadioButton = new javax.swing.JRadioButton();
        colorScalePanel = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        colorScaleSlider = new javax.swing.JSlider();
        jLabel23 = new javax.swing.JLabel();
        bubbleSizeSlider = new javax.swing.JSlider();
        stylePanel = new javax.swing.JPanel();
        peakStyleRadioButton = new javax.swing.JRadioButton();
        bubbleStyleRadioButton = new javax.swing.JRadioButton();
        intensToMzRadioButton = new javax.swing.JRadioButton();
        indexToMzRadioButton = new javax.swing.JRadioButton();
        modDisplayTypePanel = new javax.swing.JPanel();
        noDisplayRadioButton = new javax.swing.JRadioButton();
        compositionRadioButton = new javax.swing.JRadioButton();
        fullNameRadioButton = new javax.swing.JRadioButton();
        codeNameRadioButton = new javax.swing.JRadioButton();
        diamondRadioButton = new javax.swing.JRadioButton();
        filterPanel = new javax.swing.JPanel();
        immediatelyPanel = new javax.swing.JPanel();
        immediatelyFilterCheckBox = new javax.swing.JCheckBox();
        orderPanel = new javax.swing.JPanel();
        firstComboBox = new javax.swing.JComboBox();
        secondComboBox = new javax.swing.JComboBox();
        thirdComboBox = new javax.swing.JComboBox();
        fourthComboBox = new javax.swing.JComboBox();
        contaminantsPanel = new javax.swing.JPanel();
        contaminantsFilterCheckBox = new javax.swing.JCheckBox();
        contaminantsButton = new javax.swing.JButton();
        filterNoisePanel = new javax.swing.JPanel();
        noiseFilterCheckBox = new javax.swing.JCheckBox();
        noiseFilterTextField = new javax.swing.JTextField();
        mergeMassPanel = new javax.swing.JPanel();
        massWindowCheckBox = new javax.swing.JCheckBox();
        massWindowTextField = new javax.swing.JTextField();
        filterParentmassPanel = new javax.swing.JPanel();
        parentmassFilterCheckBox = new javax.swing.JCheckBox();
        findPairsPanel = new javax.swing.JPanel();
        considerIsotopesPanel = new javax.swing.JPanel();
        findAllRadioButton = new javax.swing.JRadioButton();
        findAtLeastRadioButton = new javax.swing.JRadioButton();
        findExactRadioButton = new javax.swing.JRadioButton();
        jLabel24 = new javax.swing.JLabel();
        consider13CPeaksCheckBox = new javax.swing.JCheckBox();
        consider13CPeaksTextField = new javax.swing.JTextField();
        consider15NSatelliteCheckBox = new javax.swing.JCheckBox();
        consider15NSatelliteTextField = new javax.swing.JTextField();
        findPairsRangePanel = new javax.swing.JPanel();
        useFindPairsRangeCheckBox = new javax.swing.JCheckBox();
        findPairsMzMinTextField = new javax.swing.JTextField();
        findPairsMzMaxTextField = new javax.swing.JTextField();
        findMonoisotopicPeakTolerancePanel = new javax.swing.JPanel();
        useMonoMassChargeToleranceCheckBox = new javax.swing.JCheckBox();
        monoMassChargeToleranceTextField = new javax.swing.JTextField();
        useIsoMassChargeToleranceCheckBox = new javax.swing.JCheckBox();
        isoMassChargeToleranceTextField = new javax.swing.JTextField();
        FindPairsChargeStateRangePanel = new javax.swing.JPanel();
        FindPairsChargeStateLabel = new javax.swing.JLabel();
        FindPairsChargeState1CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState2CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState3CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState4CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState5CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState6CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState7CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState8CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState9CheckBox = new javax.swing.JCheckBox();
        FindPairsChargeState10CheckBox = new javax.swing.JCheckBox();
        buildingPairsPanel = new javax.swing.JPanel();
        allowOnlySameChargeStatePairsCheckBox = new javax.swing.JCheckBox();
        considerIntensitiesCheckBox = new javax.swing.JCheckBox();
        maxMonoUNchargedMassHighLabel = new javax.swing.JLabel();
        maxMonoUNchargedMassHighTextField = new javax.swing.JTextField();
        GroupPanel2 = new javax.swing.JPanel();
        chooseBestPairPanel = new javax.swing.JPanel();
        chooseBestPairCheckBox = new javax.swing.JCheckBox();
        filterSamePeptidesCheckBox = new javax.swing.JCheckBox();

        statisticalResultsDisplayPanel = new javax.swing.JPanel();
        simpleResultsRadioButton = new javax.swing.JRadioButton();
        comprehensiveResultsRadioButton = new javax.swing.JRadioButton();

        regulationPanel = new javax.swing.JPanel();
        upRegulationLabel = new javax.swing.JLabel();
        upRegulationFactorTextField = new javax.swing.JTextField();
        downRegulationFactorLabel = new javax.swing.JLabel();
        downRegulationFactorTextField = new javax.swing.JTextField();
        mergingPairsPanel = new javax.swing.JPanel();
        mergePairsCheckBox = new javax.swing.JCheckBox();
        alsoMergeWithDifferentCSCheckBox = new javax.swing.JCheckBox();
        onlyMergeFromConsecutiveSpectraCheckBox = new javax.swing.JCheckBox();
        outlierPanel = new javax.swing.JPanel();
        filterOutliersCheckBox = new javax.swing.JCheckBox();
        jLabel20 = new javax.swing.JLabel();
        outliersFactorTextField = new javax.swing.JTextField();
        meanRadioButton = new javax.swing.JRadioButton();
        medianRadioButton = new javax.swing.JRadioButton();
        digestModPanel = new javax.swing.JPanel();
        massTypePanel = new javax.swing.JPanel();
        averageMassRadioButton = new javax.swing.JRadioButton();
        monoMassRadioButton = new javax.swing.JRadioButton();
        discardMassPanel = new javax.swing.JPanel();
        discardLowMassesCheckBox = new javax.swing.JCheckBox();
        discardLowMassTextField = new javax.swing.JTextField();
        discardHighMassesCheckBox = new javax.swing.JCheckBox();
        discardHighMassTextField = new javax.swing.JTextField();
        sortResultsPanel = new javax.swing.JPanel();
        sizeRadioButton = new javax.swing.JRadioButton();
        appearanceRadioButton = new javax.swing.JRadioButton();
        descendingRadioButton = new javax.swing.JRadioButton();
        ascendingRadioButton = new javax.swing.JRadioButton();
        missedClevagesPanel = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        missedCleavagesTextField = new javax.swing.JTextField();
        countPanel = new javax.swing.JPanel();
        countAminoAcidsCheckBox = new javax.swing.JCheckBox();
        ionizationPanel = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        chargeState1CheckBox = new javax.swing.JCheckBox();
        chargeState2CheckBox = new javax.swing.JCheckBox();
        chargeState3CheckBox = new javax.swing.JCheckBox();
        chargeState4CheckBox = new javax.swing.JCheckBox();
        chargeState5CheckBox = new javax.swing.JCheckBox();
        chargeState6CheckBox = new javax.swing.JCheckBox();
        chargeState7CheckBox = new javax.swing.JCheckBox();
        chargeState8CheckBox = new javax.swing.JCheckBox();
        chargeState9CheckBox = new javax.swing.JCheckBox();
        chargeState10CheckBox = new javax.swing.JCheckBox();
        modShortcutPanel = new javax.swing.JPanel();

        mOxidizedCheckBox = new javax.swing.JCheckBox();

        n15LabelingCheckBox = new javax.swing.JCheckBox();

        ionModePanel = new javax.swing.JPanel();
        mPlusHRadioButton = new javax.swing.JRadioButton();
        mRadioButton = new javax.swing.JRadioButton();
        mMinusHRadioButton = new javax.swing.JRadioButton();
        cysteineTreatPanel = new javax.swing.JPanel();
        noCysTreatRadioButton = new javax.swing.JRadioButton();
        acrylamideRadioButton = new javax.swing.JRadioButton();
        iodoaceticAcidRadioButton = new javax.swing.JRadioButton();
        iodoacetamideRadioButton = new javax.swing.JRadioButton();
        vinylPyrideneRadioButton = new javax.swing.JRadioButton();
        terminalModPanel = new javax.swing.JPanel();
        allPeptidesRadioButton = new javax.swing.JRadioButton();
        onlyProteinRadioButton = new javax.swing.JRadioButton();
        residuesPanel = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        maxDistModifyNearTerminusTextField = new javax.swing.JTextField();
        completeModPanel = new javax.swing.JPanel();
        completeModificationRadioButton = new javax.swing.JRadioButton();
        allPartialModificationsRadioButton = new javax.swing.JRadioButton();
        multipleModificationsCheckBox = new javax.swing.JCheckBox();
        usePrimeAndSecModsCheckBox = new javax.swing.JCheckBox();
        useDifferentSecModsCheckBox = new javax.swing.JCheckBox();
        fragmentPanel = new javax.swing.JPanel();
        instrumentPanel = new javax.swing.JPanel();
        useInstrumentSettingsCheckBox = new javax.swing.JCheckBox();
        useInstrumentValueComboBox = new javax.swing.JComboBox();
        aIonsPanel = new javax.swing.JPanel();
        aIonsCheckBox = new javax.swing.JCheckBox();
        aStarIonsCheckBox = new javax.swing.JCheckBox();
        aCircleIonsCheckBox = new javax.swing.JCheckBox();
        aPlusPlusIonsCheckBox = new javax.swing.JCheckBox();
        bIonsPanel = new javax.swing.JPanel();
        bIonsCheckBox = new javax.swing.JCheckBox();
        bStarIonsCheckBox = new javax.swing.JCheckBox();
        bCircleIonsCheckBox = new javax.swing.JCheckBox();
        bPlusCircleIonsCheckBox = new javax.swing.JCheckBox();
        bPlusPlusIonsCheckBox = new javax.swing.JCheckBox();
        yIonsPanel = new javax.swing.JPanel();
        yIonsCheckBox = new javax.swing.JCheckBox();
        yStarIonsCheckBox = new javax.swing.JCheckBox();
        yCircleIonsCheckBox = new javax.swing.JCheckBox();
        yPlusPlusIonsCheckBox = new javax.swing.JCheckBox();
        yCapitalIonsCheckBox = new javax.swing.JCheckBox();
        otherIonsPanel = new javax.swing.JPanel();
        immoniumIonsCheckBox = new javax.swing.JCheckBox();
        cIonsCheckBox = new javax.swing.JCheckBox();
        xIonsCheckBox = new javax.swing.JCheckBox();
        zIonsCheckBox = new javax.swing.JCheckBox();
        unsupportedIonsPanel = new javax.swing.JPanel();
        internalIonsCheckBox = new javax.swing.JCheckBox();
        mIonsCheckBox = new javax.swing.JCheckBox();
        dIonsCheckBox = new javax.swing.JCheckBox();
        vIonsCheckBox = new javax.swing.JCheckBox();
        wIonsCheckBox = new javax.swing.JCheckBox();
        modifiedIonsPanel = new javax.swing.JPanel();
        apIonsCheckBox = new javax.swing.JCheckBox();
        bpIonsCheckBox = new javax.swing.JCheckBox();
        bsIonsCheckBox = new javax.swing.JCheckBox();
        ypIonsCheckBox = new javax.swing.JCheckBox();
        ysIonsCheckBox = new javax.swing.JCheckBox();
        firstLastIonsPanel = new javax.swing.JPanel();
        nTermFirstIonCheckBox = new javax.swing.JCheckBox();
        nTermLastIonCheckBox = new javax.swing.JCheckBox();
        cTermFirstIonCheckBox = new javax.swing.JCheckBox();
        cTermLastIonCheckBox = new javax.swing.JCheckBox();
        findMassesPanel = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        normalizeToMass0RadioButton = new javax.swing.JRadioButton();
        mass0TextField = new javax.swing.JTextField();
        jPanel25 = new javax.swing.JPanel();
        normalizeToMass1RadioButton = new javax.swing.JRadioButton();
        mass1TextField = new javax.swing.JTextField();
        jPanel26 = new javax.swing.JPanel();
        normalizeToMass2RadioButton = new javax.swing.JRadioButton();
        mass2TextField = new javax.swing.JTextField();
        jPanel27 = new javax.swing.JPanel();
        normalizeToMass3RadioButton = new javax.swing.JRadioButton();
        mass3TextField = new javax.swing.JTextField();
        jPanel28 = new javax.swing.JPanel();
        normalizeToMass4RadioButton = new javax.swing.JRadioButton();
        mass4TextField = new javax.swing.JTextField();
        jPanel29 = new javax.swing.JPanel();
        normalizeToMass5RadioButton = new javax.swing.JRadioButton();
        mass5TextField = new javax.swing.JTextField();
        jPanel30 = new javax.swing.JPanel();
        normalizeToMass6RadioButton = new javax.swing.JRadioButton();
        mass6TextField = new javax.swing.JTextField();
        jPanel31 = new javax.swing.JPanel();
        normalizeToMass7RadioButton = new javax.swing.JRadioButton();
        mass7TextField = new javax.swing.JTextField();
        jPanel32 = new javax.swing.JPanel();
        normalizeToMass8RadioButton = new javax.swing.JRadioButton();
        mass8TextField = new javax.swing.JTextField();
        jPanel33 = new javax.swing.JPanel();
        normalizeToMass9RadioButton = new javax.swing.JRadioButton();
        mass9TextField = new javax.swing.JTextField();
        evalPanel = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        startPopulationCountTextField = new javax.swing.JTextField();
        jPanel16 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        crossoverRateTextField = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        crossoverTypeComboBox = new javax.swing.JComboBox();
        jPanel18 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        tournamentSizeTextField = new javax.swing.JTextField();
        jPanel19 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        missingPeakPenaltyTextField = new javax.swing.JTextField();
        allowWrongParentMassCheckBox = new javax.swing.JCheckBox();
        wrongParentMassPenaltyTextField = new javax.swing.JTextField();
        jPanel20 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        mutationRateTextField = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        mutationTypeComboBox = new javax.swing.JComboBox();
        jPanel21 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        maxTryFactorTextField = new javax.swing.JTextField();
        jPanel22 = new javax.swing.JPanel();
        useCleavageEnzymeCheckBox = new javax.swing.JCheckBox();
        useAALookupCheckBox = new javax.swing.JCheckBox();
        useProteinStatisticsRadioButton = new javax.swing.JRadioButton();
        useDBStatisticsRadioButton = new javax.swing.JRadioButton();
        jPanel23 = new javax.swing.JPanel();
        sortEachGenerationCheckBox = new javax.swing.JCheckBox();
        useSimulatedAnnealingCheckBox = new javax.swing.JCheckBox();
        jLabel14 = new javax.swing.JLabel();
        stepGenerationsTextField = new javax.swing.JTextField();
        assemblyPanel = new javax.swing.JPanel();
        jPanel57 = new javax.swing.JPanel();
        jLabel45 = new javax.swing.JLabel();
        levenshteinDistanceTextField = new javax.swing.JTextField();
        jPanel58 = new javax.swing.JPanel();
        jLabel46 = new javax.swing.JLabel();
        minOverlapLengthTextField = new javax.swing.JTextField();
        jPanel61 = new javax.swing.JPanel();
        jLabel51 = new javax.swing.JLabel();
        proteinMassTextField = new javax.swing.JTextField();
        jPanel59 = new javax.swing.JPanel();
        jLabel47 = new javax.swing.JLabel();
        minDeltaCnTextField = new javax.swing.JTextField();
        jLabel48 = new javax.swing.JLabel();
        minXCorrTextField = new javax.swing.JTextField();
        jLabel49 = new javax.swing.JLabel();
        maxRankTextField = new javax.swing.JTextField();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu1 = new javax.swing.JMenu();

        openMenuItem1 = new javax.swing.JMenuItem();
        saveMenuItem1 = new javax.swing.JMenuItem();

        setTitle("General / Parameters");
        // windowClosing fires when the user closes the window from its frame. It does not fire for
        // setVisible(false) or dispose().
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // bottomPanel keeps JPanel's default FlowLayout, so the buttons are centred in the order
        // OK, Apply, Cancel.
        bottomPanel.add(okButton);

        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        bottomPanel.add(applyButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        bottomPanel.add(cancelButton);

        // The content pane uses BorderLayout, so the buttons stay at the bottom and the tabbed
        // pane, added later as CENTER, takes the remaining space.
        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        jTabbedPane.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jTabbedPaneMouseEntered(evt);
            }
        });

        // Six rows are set for the four panels added below. Each panel takes a sixth of the
        // height, and the remaining two rows stay blank.
        generalPanel.setLayout(new GridLayout(6, 1));

        files2Panel.setBorder(BorderFactory.createTitledBorder("Files II"));
        files2Panel.setLayout(new GridLayout(1, 2));

        openPeakAreaCheckBox.setText("use Peak Area instead of Peak Intensity");
        openPeakAreaCheckBox.setToolTipText("only possible, if peak list contains such information (as QSTAR)");
        files2Panel.add(openPeakAreaCheckBox);

        jPanel14.setLayout(new GridLayout(1, 2));

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("multiply intensities with:");
        jLabel7.setToolTipText("or peak area, if selected");
        jPanel14.add(jLabel7);

        // The default factor of 1 leaves intensities, or peak areas if that option is chosen,
        // unchanged.
        multiplyIntensitiesTextField.setText("1");
        jPanel14.add(multiplyIntensitiesTextField);

        files2Panel.add(jPanel14);

        generalPanel.add(files2Panel);

        differencePanel.setBorder(BorderFactory.createTitledBorder("Difference"));
        differencePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        differenceButtonGroup.add(absoluteRadioButton);
        absoluteRadioButton.setText("absolute");
        differencePanel.add(absoluteRadioButton);

        differenceButtonGroup.add(relativeRadioButton);
        relativeRadioButton.setSelected(true);
        relativeRadioButton.setText("relative");
        differencePanel.add(relativeRadioButton);

        differenceButtonGroup.add(ternaryRadioButton);
        ternaryRadioButton.setText("ternary");
        ternaryRadioButton.setToolTipText("resulting intensities may have following values: 1, 0, -1");
        differencePanel.add(ternaryRadioButton);

        differenceLabel.setText("differentiation of spectra");
        differencePanel.add(differenceLabel);

        generalPanel.add(differencePanel);

        decoyDatabasePanel.setBorder(BorderFactory.createTitledBorder("Decoy Database"));
        decoyDatabasePanel.setLayout(new GridLayout(1, 2));

        jLabel19.setText("number of sequence characters per line:");
        decoyDatabasePanel.add(jLabel19);

        charsPerLineTextField.setText("80");
        decoyDatabasePanel.add(charsPerLineTextField);

        useExtendedAAsCheckBox.setText("use extended AAs for reverse or shuffle");
        useExtendedAAsCheckBox.setToolTipText("additionally use chars B,U,X,Z as aminoacid substitutes");
        decoyDatabasePanel.add(useExtendedAAsCheckBox);

        generalPanel.add(decoyDatabasePanel);

        globalMassChargeTolerancePanel.setBorder(BorderFactory.createTitledBorder("Global Mass (=m/z) Tolerance"));
        globalMassChargeTolerancePanel.setLayout(new GridLayout(1, 0));

        globalMassChargeToleranceLabel.setText("mass (=m/z) tolerance (Da):");
        globalMassChargeToleranceLabel.setToolTipText("used by several algorithms and tools");
        globalMassChargeTolerancePanel.add(globalMassChargeToleranceLabel);

        // The contaminants filter label on the Filter tab refers to this tolerance, and the mono
        // tolerance field on the Find Pairs tab is bound to its text.
        globalMassChargeToleranceTextField.setText("0.1");
        globalMassChargeTolerancePanel.add(globalMassChargeToleranceTextField);

        generalPanel.add(globalMassChargeTolerancePanel);

        // Tab indices follow the order of the addTab calls. General MS is 0, Misc 1, Display 2,
        // Filter 3, Find Pairs 4, Digest/Mod 5, Fragment 6, Find Masses 7, EvAl 8 and Assembly 9.
        // Inserting or reordering tabs shifts every later index.
        jTabbedPane.addTab("General MS", generalPanel);

        miscPanel.setToolTipText("Tab Misc contains settings for layout and regional options ");
        miscPanel.setLayout(new GridLayout(6, 1));

        filesPanel.setBorder(BorderFactory.createTitledBorder("Files"));
        filesPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        openAllFilesCheckBox.setSelected(true);
        openAllFilesCheckBox.setText("open all files in directory");
        filesPanel.add(openAllFilesCheckBox);

        clearOpenedCheckBox.setText("clear opened files");
        filesPanel.add(clearOpenedCheckBox);

        putAllInOneCheckBox.setText("put all files into one spectrum");
        filesPanel.add(putAllInOneCheckBox);

        miscPanel.add(filesPanel);

        lookAndFeelPanel.setBorder(BorderFactory.createTitledBorder("Look & Feel"));
        lookAndFeelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel1.setText("installed Look&Feels");
        lookAndFeelPanel.add(jLabel1);
        lookAndFeelPanel.add(lookAndFeelComboBox);

        miscPanel.add(lookAndFeelPanel);
        scaleFontPanel.setBorder(BorderFactory.createTitledBorder("scale font"));
        scaleFontPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel21.setText("font size");
        scaleFontPanel.add(jLabel21);
        // Because the box is editable, the user can type a size that is not in the list, and the
        // value comes back as text.
        scaleFontSizeComboBox.setEditable(true);
        scaleFontSizeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"6", "8", "10", "12", "14", "16", "18", "20", "24", "30", "36"}));
        scaleFontPanel.add(scaleFontSizeComboBox);
        miscPanel.add(scaleFontPanel);

        numberFormatPanel.setBorder(BorderFactory.createTitledBorder("Number Format"));
        numberFormatPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel18.setText("locale");
        numberFormatPanel.add(jLabel18);

        // These entries are spelled like the constant names in java.util.Locale.
        localeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"CANADA", "CANADA_FRENCH", "CHINA", "ENGLISH", "FRANCE", "GERMANY", "ITALY", "JAPAN", "KOREA", "SIMPLIFIED_CHINESE", "TAIWAN", "TRADITIONAL_CHINESE", "UK", "US"}));
        numberFormatPanel.add(localeComboBox);

        jLabel17.setText("fraction digits");
        numberFormatPanel.add(jLabel17);

        // The slider keeps its default minimum of 0, so it offers the eleven values from 0 to 10,
        // and snapping holds it on whole numbers.
        fractionDigitsSlider.setMajorTickSpacing(1);
        fractionDigitsSlider.setMaximum(10);
        fractionDigitsSlider.setPaintLabels(true);
        fractionDigitsSlider.setPaintTicks(true);
        fractionDigitsSlider.setSnapToTicks(true);
        fractionDigitsSlider.setValue(5);
        numberFormatPanel.add(fractionDigitsSlider);

        numberGroupingCheckBox.setText("use number grouping");
        numberFormatPanel.add(numberGroupingCheckBox);

        miscPanel.add(numberFormatPanel);

        tabsPanel.setBorder(BorderFactory.createTitledBorder("Arrange Tabs"));
        tabsPanel.setLayout(new GridLayout(1, 5));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("displayed tabs ");
        tabsPanel.add(jLabel2);

        subTabsTextField.setHorizontalAlignment(SwingConstants.LEFT);
        subTabsTextField.setText("20");
        tabsPanel.add(subTabsTextField);

        subTabsParallelViewCheckBox.setText("parallel view");
        tabsPanel.add(subTabsParallelViewCheckBox);

        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("columns");
        tabsPanel.add(jLabel5);

        subTabsColumnsTextField.setText("2");
        tabsPanel.add(subTabsColumnsTextField);

        miscPanel.add(tabsPanel);

        outputFormatPanel.setBorder(BorderFactory.createTitledBorder("output format (also for fragmentation)"));
        outputFormatPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        outputStyleButtonGroup.add(normalStyleRadioButton);
        normalStyleRadioButton.setSelected(true);
        normalStyleRadioButton.setText("normal");
        // An empty border and zero margin remove the padding around the button, so the output
        // format choices and check boxes fit tightly in one row.
        normalStyleRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        normalStyleRadioButton.setMargin(new Insets(0, 0, 0, 0));
        outputFormatPanel.add(normalStyleRadioButton);

        outputStyleButtonGroup.add(dtaStyleRadioButton);
        dtaStyleRadioButton.setText("dta style");
        dtaStyleRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        dtaStyleRadioButton.setMargin(new Insets(0, 0, 0, 0));
        outputFormatPanel.add(dtaStyleRadioButton);
        outputStyleButtonGroup.add(onlySequenceStyleRadioButton);
        onlySequenceStyleRadioButton.setText("only sequence");
        onlySequenceStyleRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        onlySequenceStyleRadioButton.setMargin(new Insets(0, 0, 0, 0));
        outputFormatPanel.add(onlySequenceStyleRadioButton);
        introCheckBox.setSelected(true);
        introCheckBox.setText("intro desc.");
        outputFormatPanel.add(introCheckBox);
        peptideDisplayCheckBox.setSelected(true);
        peptideDisplayCheckBox.setText("peptides");
        outputFormatPanel.add(peptideDisplayCheckBox);
        extroCheckBox.setSelected(true);
        extroCheckBox.setText("extro desc.");
        outputFormatPanel.add(extroCheckBox);

        miscPanel.add(outputFormatPanel);

        jTabbedPane.addTab("Misc", miscPanel);

        // Seven rows for six panels, so one row at the bottom stays blank.
        displayPanel.setLayout(new GridLayout(7, 1));

        showPanel.setBorder(BorderFactory.createTitledBorder("show"));
        showPanel.setLayout(new GridLayout(1, 4));

        showDataCheckBox.setSelected(true);
        showDataCheckBox.setText("Data files");
        showPanel.add(showDataCheckBox);

        showTablesCheckBox.setSelected(true);
        showTablesCheckBox.setText("Tables");
        showPanel.add(showTablesCheckBox);

        showSpectraCheckBox.setSelected(true);
        showSpectraCheckBox.setText("Spectra");
        showPanel.add(showSpectraCheckBox);

        showPeakLabelsCheckBox.setText("Peak labels");
        showPanel.add(showPeakLabelsCheckBox);

        displayPanel.add(showPanel);

        rangePanel.setBorder(BorderFactory.createTitledBorder(" Display Range (m/z)"));
        rangePanel.setLayout(new GridLayout(1, 3));

        useRangeCheckBox.setText("use display range (m/z)");
        rangePanel.add(useRangeCheckBox);

        mzMinTextField.setHorizontalAlignment(SwingConstants.LEFT);
        // These fields start with the words MIN and MAX rather than numbers, so code that reads
        // them has to handle that text.
        mzMinTextField.setText("MIN");
        rangePanel.add(mzMinTextField);

        mzMaxTextField.setHorizontalAlignment(SwingConstants.LEFT);
        mzMaxTextField.setText("MAX");
        rangePanel.add(mzMaxTextField);

        displayPanel.add(rangePanel);

        peakLabelsPanel.setBorder(BorderFactory.createTitledBorder("PeakLabels"));
        peakLabelsPanel.setLayout(new GridLayout(2, 2));

        peakLabelThresholdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        peakLabelThresholdLabel.setText("threshold (% of max intensity)");
        peakLabelsPanel.add(peakLabelThresholdLabel);

        peakLabelThresholdTextField.setHorizontalAlignment(SwingConstants.LEFT);
        peakLabelThresholdTextField.setText("20.0");
        peakLabelsPanel.add(peakLabelThresholdTextField);

        peakLabelOrientationLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        peakLabelOrientationLabel.setText("orientation");
        peakLabelsPanel.add(peakLabelOrientationLabel);

        orientationPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        orientationButtonGroup.add(horizontalRadioButton);
        horizontalRadioButton.setSelected(true);
        horizontalRadioButton.setText("horizontal");
        orientationPanel.add(horizontalRadioButton);

        orientationButtonGroup.add(diagonalRadioButton);
        diagonalRadioButton.setText("diagonal");
        orientationPanel.add(diagonalRadioButton);

        orientationButtonGroup.add(verticalRadioButton);
        verticalRadioButton.setText("vertical");
        orientationPanel.add(verticalRadioButton);

        peakLabelsPanel.add(orientationPanel);

        displayPanel.add(peakLabelsPanel);

        colorScalePanel.setBorder(BorderFactory.createTitledBorder("color scale"));
        colorScalePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel22.setText("Xth root:");
        colorScalePanel.add(jLabel22);

        colorScaleSlider.setMajorTickSpacing(1);
        // The minimum of 1 keeps this slider off zero. It offers the values 1 to 10 and starts at
        // 3.
        colorScaleSlider.setMaximum(10);
        colorScaleSlider.setMinimum(1);
        colorScaleSlider.setPaintLabels(true);
        colorScaleSlider.setPaintTicks(true);
        colorScaleSlider.setSnapToTicks(true);
        colorScaleSlider.setValue(3);
        colorScalePanel.add(colorScaleSlider);

        jLabel23.setText("bubble size:");
        colorScalePanel.add(jLabel23);

        // With major ticks every 2 and snapping on, this slider settles only on even values from 2
        // to 20, so the default of 10 sits on a tick.
        bubbleSizeSlider.setMajorTickSpacing(2);
        bubbleSizeSlider.setMaximum(20);
        bubbleSizeSlider.setMinimum(2);
        bubbleSizeSlider.setPaintLabels(true);
        bubbleSizeSlider.setPaintTicks(true);
        bubbleSizeSlider.setSnapToTicks(true);
        bubbleSizeSlider.setValue(10);
        colorScalePanel.add(bubbleSizeSlider);

        displayPanel.add(colorScalePanel);

        stylePanel.setBorder(BorderFactory.createTitledBorder("Spectra Style"));
        stylePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        spectraStyleButtonGroup.add(peakStyleRadioButton);
        peakStyleRadioButton.setSelected(true);
        peakStyleRadioButton.setText("peak style");
        stylePanel.add(peakStyleRadioButton);

        spectraStyleButtonGroup.add(bubbleStyleRadioButton);
        bubbleStyleRadioButton.setText("bubble style");
        stylePanel.add(bubbleStyleRadioButton);

        // Neither of these two buttons is selected at the start. A ButtonGroup allows no selection
        // until the first click; after that, one button is always on, because a click cannot clear
        // the group.
        intensOrIndexButtonGroup.add(intensToMzRadioButton);
        intensToMzRadioButton.setText("intensity to m/z");
        stylePanel.add(intensToMzRadioButton);

        intensOrIndexButtonGroup.add(indexToMzRadioButton);
        indexToMzRadioButton.setText("index to m/z");
        stylePanel.add(indexToMzRadioButton);

        displayPanel.add(stylePanel);

        modDisplayTypePanel.setBorder(BorderFactory.createTitledBorder("modifications display type [e.g for Digest, Fragment and FindPairs algorithms]"));
        modDisplayTypePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        displayTypeButtonGroup.add(noDisplayRadioButton);
        noDisplayRadioButton.setText("no display");
        modDisplayTypePanel.add(noDisplayRadioButton);

        displayTypeButtonGroup.add(compositionRadioButton);
        compositionRadioButton.setText("composition");
        modDisplayTypePanel.add(compositionRadioButton);

        displayTypeButtonGroup.add(fullNameRadioButton);
        fullNameRadioButton.setText("full name");
        modDisplayTypePanel.add(fullNameRadioButton);

        displayTypeButtonGroup.add(codeNameRadioButton);
        codeNameRadioButton.setSelected(true);
        codeNameRadioButton.setText("code name");
        modDisplayTypePanel.add(codeNameRadioButton);

        displayTypeButtonGroup.add(diamondRadioButton);
        diamondRadioButton.setText("diamond");
        diamondRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        diamondRadioButton.setMargin(new Insets(0, 0, 0, 0));
        modDisplayTypePanel.add(diamondRadioButton);

        displayPanel.add(modDisplayTypePanel);

        jTabbedPane.addTab("Display", displayPanel);

        filterPanel.setLayout(new java.awt.GridLayout(6, 1));

        immediatelyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("immediately filter"));
        immediatelyPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        immediatelyFilterCheckBox.setText("<html>immediately apply selected filters, i.e. drop or merge masses<br>(after pressing 'OK' and 'Apply')</html>");
        immediatelyPanel.add(immediatelyFilterCheckBox);

        filterPanel.add(immediatelyPanel);

        orderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Order of filtering"));
        orderPanel.setLayout(new java.awt.GridLayout(1, 4, 2, 0));

        // Each of the four boxes gets its own model with the same four entries. A shared model
        // would force all four to show the same selection. With indices 0, 1, 2 and 3, the
        // starting order is Contaminants, Noise, Mass Merge, Parentmass.
        firstComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Contaminants", "Noise", "Mass Merge", "Parentmass"}));
        orderPanel.add(firstComboBox);

        secondComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Contaminants", "Noise", "Mass Merge", "Parentmass"}));
        secondComboBox.setSelectedIndex(1);
        orderPanel.add(secondComboBox);

        thirdComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Contaminants", "Noise", "Mass Merge", "Parentmass"}));
        // The index is set before the listener is attached, so the starting selection does not
        // call thirdComboBoxActionPerformed. setSelectedIndex fires an ActionEvent on a JComboBox,
        // so swapping these two lines would run the handler during construction.
        thirdComboBox.setSelectedIndex(2);
        thirdComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thirdComboBoxActionPerformed(evt);
            }
        });
        orderPanel.add(thirdComboBox);

        fourthComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Contaminants", "Noise", "Mass Merge", "Parentmass"}));
        // As with the third box, the index is set before the listener is attached so that
        // fourthComboBoxActionPerformed does not run for the default.
        fourthComboBox.setSelectedIndex(3);
        fourthComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fourthComboBoxActionPerformed(evt);
            }
        });
        orderPanel.add(fourthComboBox);

        filterPanel.add(orderPanel);

        contaminantsPanel.setBorder(BorderFactory.createTitledBorder("Filter Contaminants (drop masses)"));
        contaminantsPanel.setLayout(new java.awt.GridLayout(1, 2));

        contaminantsFilterCheckBox.setText("use contaminants filter (with mass tolerance of \"General MS\" tab)");
        contaminantsPanel.add(contaminantsFilterCheckBox);

        contaminantsButton.setText("show contaminants");
        contaminantsButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                contaminantsButtonActionPerformed(evt);
            }
        });

        contaminantsPanel.add(contaminantsButton);

        filterPanel.add(contaminantsPanel);

        filterNoisePanel.setBorder(BorderFactory.createTitledBorder("Filter Noise (drop masses)"));
        filterNoisePanel.setLayout(new java.awt.GridLayout(1, 2));

        noiseFilterCheckBox.setText("use noise filter (%)");
        filterNoisePanel.add(noiseFilterCheckBox);

        noiseFilterTextField.setHorizontalAlignment(SwingConstants.LEFT);
        noiseFilterTextField.setText("10");
        filterNoisePanel.add(noiseFilterTextField);

        filterPanel.add(filterNoisePanel);

        mergeMassPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Merge Masses (resulting merged mass: m/z: weighted mean; intensity: sum)"));
        mergeMassPanel.setLayout(new java.awt.GridLayout(1, 2));
        massWindowCheckBox.setText("use mass (=m/z) window");

        mergeMassPanel.add(massWindowCheckBox);

        massWindowTextField.setHorizontalAlignment(SwingConstants.LEFT);
        massWindowTextField.setText("1.5");
        mergeMassPanel.add(massWindowTextField);

        filterPanel.add(mergeMassPanel);

        filterParentmassPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Filter ms/ms peaks with masses greater than their parentmass (drop masses)"));
        filterParentmassPanel.setLayout(new java.awt.GridLayout(1, 2));
        parentmassFilterCheckBox.setText("use parentmass filter");
        parentmassFilterCheckBox.setToolTipText("all masses greater than the parentmass are discarded");
        filterParentmassPanel.add(parentmassFilterCheckBox);

        filterPanel.add(filterParentmassPanel);

        jTabbedPane.addTab("Filter", filterPanel);

        // The nine rows hold exactly the nine panels added below. A tenth panel would make
        // GridLayout switch to two columns.
        findPairsPanel.setLayout(new GridLayout(9, 1));

        considerIsotopesPanel.setBorder(BorderFactory.createTitledBorder("consider other isotope peaks for pair detection"));
        // GridLayout uses the row count and works out the columns from the number of components.
        // Eight components in two rows give four columns, not three.
        considerIsotopesPanel.setLayout(new GridLayout(2, 3));

        considerPeaksButtonGroup.add(findAllRadioButton);
        findAllRadioButton.setText("find all");
        considerIsotopesPanel.add(findAllRadioButton);

        considerPeaksButtonGroup.add(findAtLeastRadioButton);
        findAtLeastRadioButton.setText("find at least");
        considerIsotopesPanel.add(findAtLeastRadioButton);

        considerPeaksButtonGroup.add(findExactRadioButton);
        findExactRadioButton.setSelected(true);
        findExactRadioButton.setText("find exact");
        considerIsotopesPanel.add(findExactRadioButton);

        // jLabel24 has no text. It fills the fourth cell of the first row so that the two isotope
        // check boxes and their fields make up the second row.
        considerIsotopesPanel.add(jLabel24);

        consider13CPeaksCheckBox.setSelected(true);
        consider13CPeaksCheckBox.setText("13C peaks:");
        considerIsotopesPanel.add(consider13CPeaksCheckBox);

        consider13CPeaksTextField.setHorizontalAlignment(SwingConstants.LEFT);
        // Defaults of 2 for 13C peaks and 1 for 15N satellites. Both counts have no effect unless
        // their check boxes, which start selected, stay on.
        consider13CPeaksTextField.setText("2");
        considerIsotopesPanel.add(consider13CPeaksTextField);

        consider15NSatelliteCheckBox.setSelected(true);
        consider15NSatelliteCheckBox.setText("15N satellites:");
        considerIsotopesPanel.add(consider15NSatelliteCheckBox);

        consider15NSatelliteTextField.setHorizontalAlignment(SwingConstants.LEFT);
        consider15NSatelliteTextField.setText("1");
        considerIsotopesPanel.add(consider15NSatelliteTextField);

        findPairsPanel.add(considerIsotopesPanel);

        findPairsRangePanel.setBorder(BorderFactory.createTitledBorder("FindPairs Range (m/z)"));
        findPairsRangePanel.setLayout(new GridLayout(1, 3));

        useFindPairsRangeCheckBox.setText("use range for monoisotopic peaks");
        findPairsRangePanel.add(useFindPairsRangeCheckBox);

        findPairsMzMinTextField.setHorizontalAlignment(SwingConstants.LEFT);
        // As on the Display tab, these range fields start with the words MIN and MAX instead of
        // numbers.
        findPairsMzMinTextField.setText("MIN");
        findPairsRangePanel.add(findPairsMzMinTextField);

        findPairsMzMaxTextField.setHorizontalAlignment(SwingConstants.LEFT);
        findPairsMzMaxTextField.setText("MAX");
        findPairsRangePanel.add(findPairsMzMaxTextField);

        findPairsPanel.add(findPairsRangePanel);

        findMonoisotopicPeakTolerancePanel.setBorder(BorderFactory.createTitledBorder("mass tolerances for the isotopic peak pattern (IPP)"));
        // With one row fixed, the four components added here give four columns, not three.
        findMonoisotopicPeakTolerancePanel.setLayout(new GridLayout(1, 3));

        useMonoMassChargeToleranceCheckBox.setSelected(true);
        useMonoMassChargeToleranceCheckBox.setText("<html>use mass(=m/z) tolerance for<br><b>mono</b>isotopic peak (Da)</html>");
        useMonoMassChargeToleranceCheckBox.setToolTipText("mirrrors global mass tolerance!");
        findMonoisotopicPeakTolerancePanel.add(useMonoMassChargeToleranceCheckBox);

        // the monoisotopic tolerance field mirrors the global mass tolerance field
        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, globalMassChargeToleranceTextField, org.jdesktop.beansbinding.ELProperty.create("${text}"), monoMassChargeToleranceTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        // Adding the binding to the group only registers it. It stays inactive until
        // bindingGroup.bind() runs near the end of this method.
        bindingGroup.addBinding(binding);

        // This field is given no text of its own in this method. Its starting text comes from the
        // global tolerance field when the group binds.
        findMonoisotopicPeakTolerancePanel.add(monoMassChargeToleranceTextField);

        useIsoMassChargeToleranceCheckBox.setSelected(true);
        useIsoMassChargeToleranceCheckBox.setText("<html>use mass(=m/z) tolerance for<br><b>other</b> isotopic peaks (Da)</html>");
        findMonoisotopicPeakTolerancePanel.add(useIsoMassChargeToleranceCheckBox);

        // This field is not bound to anything, so a change to the global tolerance never reaches
        // it. Both fields start at "0.1" only because each default is typed in separately.
        isoMassChargeToleranceTextField.setText("0.1");
        findMonoisotopicPeakTolerancePanel.add(isoMassChargeToleranceTextField);

        findPairsPanel.add(findMonoisotopicPeakTolerancePanel);

        FindPairsChargeStateRangePanel.setBorder(BorderFactory.createTitledBorder("charge states to iterate, if not available in spectra (only \"without sequence information\")"));
        FindPairsChargeStateRangePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        FindPairsChargeStateLabel.setText("charge states:");
        FindPairsChargeStateRangePanel.add(FindPairsChargeStateLabel);

        // each FindPairs charge state check box is kept in sync with the matching Digest/Mod check box
        FindPairsChargeState1CheckBox.setText("1");
        // The Digest/Mod box is the source. When the group binds, the FindPairs box takes its
        // state, and after that a click on either box updates the other. The same applies to the
        // nine bindings that follow.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState1CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState1CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState1CheckBox);

        FindPairsChargeState2CheckBox.setText("2");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState2CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState2CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState2CheckBox);

        FindPairsChargeState3CheckBox.setText("3");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState3CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState3CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState3CheckBox);

        FindPairsChargeState4CheckBox.setText("4");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState4CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState4CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState4CheckBox);

        FindPairsChargeState5CheckBox.setText("5");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState5CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState5CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState5CheckBox);

        FindPairsChargeState6CheckBox.setText("6");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState6CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState6CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState6CheckBox);

        FindPairsChargeState7CheckBox.setText("7");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState7CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState7CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState7CheckBox);

        FindPairsChargeState8CheckBox.setText("8");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState8CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState8CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState8CheckBox);

        FindPairsChargeState9CheckBox.setText("9");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState9CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState9CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState9CheckBox);

        FindPairsChargeState10CheckBox.setText("10");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState10CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState10CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        FindPairsChargeStateRangePanel.add(FindPairsChargeState10CheckBox);

        findPairsPanel.add(FindPairsChargeStateRangePanel);

        buildingPairsPanel.setBorder(BorderFactory.createTitledBorder("building pairs"));
        buildingPairsPanel.setLayout(new GridLayout(1, 0));

        allowOnlySameChargeStatePairsCheckBox.setSelected(true);
        // Swing detects HTML text by a case-insensitive "<html>" prefix, so these uppercase tags
        // render the line break just like the lowercase ones elsewhere.
        allowOnlySameChargeStatePairsCheckBox.setText("<HTML>build pairs only from peaks<br>with same charge state</HTML>");
        allowOnlySameChargeStatePairsCheckBox.setToolTipText("If selected, only peaks with same charge state are used to build peak pairs (this parameter is only relevant, if spectra file format supports charged peaks).");
        buildingPairsPanel.add(allowOnlySameChargeStatePairsCheckBox);

        considerIntensitiesCheckBox.setText("<html>consider intensities of <br>monoisotopic peak</html>");
        considerIntensitiesCheckBox.setToolTipText("If selected, pairs are built only, if their monoisotopic peaks have highest intensity (if they are smaller than a specifiable maximal UNcharged mass).");
        // A ChangeListener on a check box fires on every button-model change, including rollover,
        // arm and press, not only on selection. The handler can therefore run several times for a
        // single click.
        considerIntensitiesCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                considerIntensitiesCheckBoxStateChanged(evt);
            }
        });
        buildingPairsPanel.add(considerIntensitiesCheckBox);

        // Only the label's colour is set to gray; the label itself stays enabled. The gray matches
        // the disabled field next to it.
        maxMonoUNchargedMassHighLabel.setForeground(Color.GRAY);
        maxMonoUNchargedMassHighLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        maxMonoUNchargedMassHighLabel.setText("<html>max. UNcharged mass (Da), where<br>monoisotopic peak is highest:</html>");
        buildingPairsPanel.add(maxMonoUNchargedMassHighLabel);

        maxMonoUNchargedMassHighTextField.setHorizontalAlignment(SwingConstants.LEFT);
        maxMonoUNchargedMassHighTextField.setText("1900.0");
        maxMonoUNchargedMassHighTextField.setToolTipText("Max mass (UNcharged) for which monoisotopic peak is the highest.");
        // The field starts disabled to match considerIntensitiesCheckBox, which starts unselected.
        maxMonoUNchargedMassHighTextField.setEnabled(false);
        buildingPairsPanel.add(maxMonoUNchargedMassHighTextField);

        findPairsPanel.add(buildingPairsPanel);
        GroupPanel2.setLayout(new GridLayout(1, 2));


        chooseBestPairPanel.setBorder(BorderFactory.createTitledBorder("filter results: only \"with sequence information\""));
        chooseBestPairPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        chooseBestPairCheckBox.setSelected(true);
        chooseBestPairCheckBox.setText("<html>choose only the best pair<br>(matching one peptide sequence)</html>");
        chooseBestPairPanel.add(chooseBestPairCheckBox);
        filterSamePeptidesCheckBox.setSelected(true);
        filterSamePeptidesCheckBox.setText("filter same peptides");
        filterSamePeptidesCheckBox.setToolTipText("If primary and secondary variants of theoretical peptides have the same mass these are not used for FindPairs.");

        chooseBestPairPanel.add(filterSamePeptidesCheckBox);
        
        GroupPanel2.add(chooseBestPairPanel);
        
        statisticalResultsDisplayPanel.setBorder(BorderFactory.createTitledBorder("statistical results display"));
        statisticalResultsDisplayPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        comprehensiveResultsButtonGroup.add(simpleResultsRadioButton);
        // This default fires no ActionEvent, so simpleResultsRadioButtonActionPerformed does not
        // run for it.
        simpleResultsRadioButton.setSelected(true);
        simpleResultsRadioButton.setText("simple");
        simpleResultsRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        simpleResultsRadioButton.setMargin(new Insets(0, 0, 0, 0));
        simpleResultsRadioButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                simpleResultsRadioButtonActionPerformed(evt);
            }
        });

        statisticalResultsDisplayPanel.add(simpleResultsRadioButton);

        comprehensiveResultsButtonGroup.add(comprehensiveResultsRadioButton);
        comprehensiveResultsRadioButton.setText("comprehensive");
        comprehensiveResultsRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        comprehensiveResultsRadioButton.setMargin(new Insets(0, 0, 0, 0));
        comprehensiveResultsRadioButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comprehensiveResultsRadioButtonActionPerformed(evt);
            }
        });

        statisticalResultsDisplayPanel.add(comprehensiveResultsRadioButton);

        GroupPanel2.add(statisticalResultsDisplayPanel);
        findPairsPanel.add(GroupPanel2);

        regulationPanel.setBorder(BorderFactory.createTitledBorder("thresholds for labeling regulation by color"));
        regulationPanel.setLayout(new GridLayout(1, 4, 5, 0));

        upRegulationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        upRegulationLabel.setText("up regulation factor:");
        upRegulationLabel.setToolTipText("displayed green");
        regulationPanel.add(upRegulationLabel);

        upRegulationFactorTextField.setHorizontalAlignment(SwingConstants.LEFT);
        upRegulationFactorTextField.setText("2.0");
        regulationPanel.add(upRegulationFactorTextField);

        downRegulationFactorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        downRegulationFactorLabel.setText("down regulation factor:");
        downRegulationFactorLabel.setToolTipText("displayed red");
        regulationPanel.add(downRegulationFactorLabel);

        downRegulationFactorTextField.setHorizontalAlignment(SwingConstants.LEFT);
        downRegulationFactorTextField.setText("0.5");
        regulationPanel.add(downRegulationFactorTextField);

        findPairsPanel.add(regulationPanel);

        mergingPairsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("merge pairs in \"all pairs (of protein)\" table"));
        mergingPairsPanel.setLayout(new java.awt.GridLayout(1, 2));

        mergePairsCheckBox.setSelected(true);
        mergePairsCheckBox.setText("<html>merge pairs with peaks within<br>monoistopic mass (=m/z) tolerance</html>");
        mergePairsCheckBox.setToolTipText("<html>In the \"all pairs (of protein)\" tab pairs are merged, if they have the same charge state constellation and both m/z deviate not more than defined above in \"...<b>mono</b>...\". If charge states of both peaks of the pair are different, then m/z is normalized (divided) by charge state.</html>");
        // As with considerIntensitiesCheckBox, this ChangeListener also fires on rollover and
        // press, not just when the box is toggled.
        mergePairsCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mergePairsCheckBoxStateChanged(evt);
            }
        });
        mergingPairsPanel.add(mergePairsCheckBox);

        alsoMergeWithDifferentCSCheckBox.setText("<html>also merge pairs with different<br>charge state constellations</html>");
        alsoMergeWithDifferentCSCheckBox.setToolTipText("<html>If selected, also pairs with different charge state constellations are merged in the \"all Pairs (of Protein)\" table.</html>");
        mergingPairsPanel.add(alsoMergeWithDifferentCSCheckBox);

        onlyMergeFromConsecutiveSpectraCheckBox.setText("<html>only merge pairs from consecutive spectra</html>");
        onlyMergeFromConsecutiveSpectraCheckBox.setToolTipText("If selected, only pairs from consecutive spectra are merged (i.e. with spectrum number +1 or -1).");
        mergingPairsPanel.add(onlyMergeFromConsecutiveSpectraCheckBox);

        findPairsPanel.add(mergingPairsPanel);

        outlierPanel.setBorder(BorderFactory.createTitledBorder("filter outliers in \"all pairs (of protein)\" table"));
        // The row count wins over the column count in GridLayout. The five components added below
        // end up in five columns in one row.
        outlierPanel.setLayout(new GridLayout(1, 3));

        filterOutliersCheckBox.setText("<HTML>filter outliers (ignore them in \"all Pairs\" tab)</HTML>");
        outlierPanel.add(filterOutliersCheckBox);

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("<html>outlier factor for<br>standard deviation:</html>");
        outlierPanel.add(jLabel20);

        outliersFactorTextField.setHorizontalAlignment(SwingConstants.LEFT);
        outliersFactorTextField.setText("2.5");
        outlierPanel.add(outliersFactorTextField);

        expectationTypeButtonGroup.add(meanRadioButton);
        meanRadioButton.setSelected(true);
        meanRadioButton.setText("use arithmetic mean");
        outlierPanel.add(meanRadioButton);

        expectationTypeButtonGroup.add(medianRadioButton);
        medianRadioButton.setText("use median");
        outlierPanel.add(medianRadioButton);

        findPairsPanel.add(outlierPanel);

        jTabbedPane.addTab("Find Pairs", findPairsPanel);

        // Twelve panels fill this six-by-two grid exactly, placed row by row from left to right.
        digestModPanel.setLayout(new GridLayout(6, 2));

        massTypePanel.setBorder(BorderFactory.createTitledBorder("use which mass (also for fragmentation)"));
        massTypePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        useMassButtonGroup.add(averageMassRadioButton);
        averageMassRadioButton.setSelected(true);
        averageMassRadioButton.setText("average mass");
        massTypePanel.add(averageMassRadioButton);

        useMassButtonGroup.add(monoMassRadioButton);
        monoMassRadioButton.setText("monoisotopic mass");
        massTypePanel.add(monoMassRadioButton);

        digestModPanel.add(massTypePanel);

        discardMassPanel.setBorder(BorderFactory.createTitledBorder("discard masses (also for fragmentation)"));
        discardMassPanel.setLayout(new GridLayout(1, 4));

        discardLowMassesCheckBox.setText("masses smaller or equal (da)");
        // The action command differs from the label text, so code that reads getActionCommand()
        // sees this string, not the label.
        discardLowMassesCheckBox.setActionCommand("masses smaller or equal  than (da)");
        discardMassPanel.add(discardLowMassesCheckBox);

        discardLowMassTextField.setHorizontalAlignment(SwingConstants.LEFT);
        discardLowMassTextField.setText("500.0");
        discardMassPanel.add(discardLowMassTextField);

        discardHighMassesCheckBox.setText("masses greater or equal  (da)");
        discardHighMassesCheckBox.setActionCommand("masses smaller or equal  than (da)");
        discardMassPanel.add(discardHighMassesCheckBox);

        discardHighMassTextField.setHorizontalAlignment(SwingConstants.LEFT);
        discardHighMassTextField.setText("4000.0");
        discardMassPanel.add(discardHighMassTextField);

        digestModPanel.add(discardMassPanel);

        sortResultsPanel.setBorder(BorderFactory.createTitledBorder("sort results (also for fragmentation, amino acid frame and find pairs)"));
        sortResultsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        sortCriteriumButtonGroup.add(sizeRadioButton);
        sizeRadioButton.setSelected(true);
        sizeRadioButton.setText("size");
        sortResultsPanel.add(sizeRadioButton);

        sortCriteriumButtonGroup.add(appearanceRadioButton);
        appearanceRadioButton.setText("appearance");
        sortResultsPanel.add(appearanceRadioButton);

        sortOrderButtonGroup.add(descendingRadioButton);
        descendingRadioButton.setSelected(true);
        descendingRadioButton.setText("descending");
        sortResultsPanel.add(descendingRadioButton);

        sortOrderButtonGroup.add(ascendingRadioButton);
        ascendingRadioButton.setText("ascending");
        sortResultsPanel.add(ascendingRadioButton);

        digestModPanel.add(sortResultsPanel);

        missedClevagesPanel.setBorder(BorderFactory.createTitledBorder("missed cleavages"));
        // With one row fixed, only two components are added, so the panel has two columns and the
        // 3 is ignored.
        missedClevagesPanel.setLayout(new GridLayout(1, 3));

        jLabel3.setText("number of missed cleavages");
        missedClevagesPanel.add(jLabel3);

        missedCleavagesTextField.setHorizontalAlignment(SwingConstants.LEFT);
        missedCleavagesTextField.setText("0");
        missedClevagesPanel.add(missedCleavagesTextField);

        digestModPanel.add(missedClevagesPanel);

        countPanel.setBorder(BorderFactory.createTitledBorder("count"));
        countPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        countAminoAcidsCheckBox.setSelected(true);
        countAminoAcidsCheckBox.setText("count aminoacids after digestion");
        countAminoAcidsCheckBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countAminoAcidsCheckBoxActionPerformed(evt);
            }
        });

        countPanel.add(countAminoAcidsCheckBox);

        digestModPanel.add(countPanel);

        // These ten boxes are the sources of the FindPairs charge state bindings. Selecting one
        // here also selects the box with the same number on the Find Pairs tab.
        ionizationPanel.setBorder(BorderFactory.createTitledBorder("charge states to report, if [M+/-H] (also for Fragment and FindPairs)"));
        ionizationPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel8.setText("charge state");
        ionizationPanel.add(jLabel8);

        chargeState1CheckBox.setText("1");
        ionizationPanel.add(chargeState1CheckBox);

        chargeState2CheckBox.setText("2");
        ionizationPanel.add(chargeState2CheckBox);

        chargeState3CheckBox.setText("3");
        ionizationPanel.add(chargeState3CheckBox);

        chargeState4CheckBox.setText("4");
        ionizationPanel.add(chargeState4CheckBox);

        chargeState5CheckBox.setText("5");
        ionizationPanel.add(chargeState5CheckBox);

        chargeState6CheckBox.setText("6");
        ionizationPanel.add(chargeState6CheckBox);

        chargeState7CheckBox.setText("7");
        ionizationPanel.add(chargeState7CheckBox);

        chargeState8CheckBox.setText("8");
        ionizationPanel.add(chargeState8CheckBox);

        chargeState9CheckBox.setText("9");
        ionizationPanel.add(chargeState9CheckBox);

        chargeState10CheckBox.setText("10");
        ionizationPanel.add(chargeState10CheckBox);

        digestModPanel.add(ionizationPanel);

        modShortcutPanel.setBorder(BorderFactory.createTitledBorder("other modifications [modification shortcut]"));
        modShortcutPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        mOxidizedCheckBox.setText("methionines oxidized [primary modification]");
        modShortcutPanel.add(mOxidizedCheckBox);
        n15LabelingCheckBox.setText("15N Labeling [secondary modification]");
        modShortcutPanel.add(n15LabelingCheckBox);

        digestModPanel.add(modShortcutPanel);

        ionModePanel.setBorder(BorderFactory.createTitledBorder("[M+-H]"));
        ionModePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        mhButtonGroup.add(mPlusHRadioButton);
        mPlusHRadioButton.setText("[M+H]+");
        ionModePanel.add(mPlusHRadioButton);

        mhButtonGroup.add(mRadioButton);
        mRadioButton.setSelected(true);
        mRadioButton.setText("[M]");
        ionModePanel.add(mRadioButton);

        mhButtonGroup.add(mMinusHRadioButton);
        mMinusHRadioButton.setText("[M-H]-");
        ionModePanel.add(mMinusHRadioButton);

        digestModPanel.add(ionModePanel);

        cysteineTreatPanel.setBorder(BorderFactory.createTitledBorder("cysteine treatment [primary modification shortcut]"));
        cysteineTreatPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        cysteineButtonGroup.add(noCysTreatRadioButton);
        noCysTreatRadioButton.setSelected(true);
        noCysTreatRadioButton.setText("no");
        cysteineTreatPanel.add(noCysTreatRadioButton);

        cysteineButtonGroup.add(acrylamideRadioButton);
        acrylamideRadioButton.setText("acrylamide");
        acrylamideRadioButton.setToolTipText("Cys_PAM (propionamide cysteine)");
        cysteineTreatPanel.add(acrylamideRadioButton);

        cysteineButtonGroup.add(iodoaceticAcidRadioButton);
        iodoaceticAcidRadioButton.setText("iodoacetic acid");
        iodoaceticAcidRadioButton.setToolTipText("Cys_CM (carboxymethyl cysteine)");
        cysteineTreatPanel.add(iodoaceticAcidRadioButton);

        cysteineButtonGroup.add(iodoacetamideRadioButton);
        iodoacetamideRadioButton.setText("iodoacetamide");
        iodoacetamideRadioButton.setToolTipText("Cys_CAM (Carboxyamidomethyl cysteine)");
        cysteineTreatPanel.add(iodoacetamideRadioButton);

        cysteineButtonGroup.add(vinylPyrideneRadioButton);
        vinylPyrideneRadioButton.setText("4-vinyl pyridene");
        vinylPyrideneRadioButton.setToolTipText("Cys_PE (pyridyl-ethyl cysteine)");
        cysteineTreatPanel.add(vinylPyrideneRadioButton);

        digestModPanel.add(cysteineTreatPanel);

        terminalModPanel.setBorder(BorderFactory.createTitledBorder("apply terminal modification"));
        terminalModPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        terminalModificationButtonGroup.add(allPeptidesRadioButton);
        allPeptidesRadioButton.setSelected(true);
        allPeptidesRadioButton.setText("all peptides");
        terminalModPanel.add(allPeptidesRadioButton);

        terminalModificationButtonGroup.add(onlyProteinRadioButton);
        onlyProteinRadioButton.setText("only protein");
        terminalModPanel.add(onlyProteinRadioButton);

        digestModPanel.add(terminalModPanel);

        residuesPanel.setBorder(BorderFactory.createTitledBorder("Residues N/C-term"));
        residuesPanel.setLayout(new GridLayout(1, 0));

        jLabel6.setText("farest aminoacid to be modified");
        residuesPanel.add(jLabel6);

        maxDistModifyNearTerminusTextField.setHorizontalAlignment(SwingConstants.LEFT);
        maxDistModifyNearTerminusTextField.setText("1");
        residuesPanel.add(maxDistModifyNearTerminusTextField);

        digestModPanel.add(residuesPanel);

        completeModPanel.setBorder(BorderFactory.createTitledBorder("complete modification"));
        completeModPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        completeModificationButtonGroup.add(completeModificationRadioButton);
        completeModificationRadioButton.setText("complete modification");
        completeModificationRadioButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                completeModificationRadioButtonActionPerformed(evt);
            }
        });

        completeModPanel.add(completeModificationRadioButton);

        completeModificationButtonGroup.add(allPartialModificationsRadioButton);
        // setSelected on a radio button fires no ActionEvent. This default does not call
        // allPartialModificationsRadioButtonActionPerformed, whichever order these lines are in.
        allPartialModificationsRadioButton.setSelected(true);
        allPartialModificationsRadioButton.setText("all partial modifications");
        allPartialModificationsRadioButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allPartialModificationsRadioButtonActionPerformed(evt);
            }
        });

        completeModPanel.add(allPartialModificationsRadioButton);

        multipleModificationsCheckBox.setText("multiple modifications");
        multipleModificationsCheckBox.setToolTipText("if not selected only the first modification is used, otherwise all selected modifications");
        completeModPanel.add(multipleModificationsCheckBox);

        usePrimeAndSecModsCheckBox.setText("use primary and secondary modifications");
        usePrimeAndSecModsCheckBox.setToolTipText("if not selected, only primary modifications are used");
        completeModPanel.add(usePrimeAndSecModsCheckBox);

        useDifferentSecModsCheckBox.setText("use different secondary modifications");
        useDifferentSecModsCheckBox.setToolTipText("select for two different label; unselect for only one label, e.g. 15N");
        completeModPanel.add(useDifferentSecModsCheckBox);

        digestModPanel.add(completeModPanel);

        jTabbedPane.addTab("Digest/Mod", digestModPanel);

        fragmentPanel.setLayout(new GridLayout(8, 1));

        instrumentPanel.setBorder(BorderFactory.createTitledBorder("Instrument dependent"));
        instrumentPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        useInstrumentSettingsCheckBox.setText("use instrument settings");
        instrumentPanel.add(useInstrumentSettingsCheckBox);

        useInstrumentValueComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"MALDI-TOF", "ESI-TOF", "ESI-Q-TOF", "ESI-ION-TRAP", "ESI-3Q", "ESI-1Q", "ESI-FT-ICR", "QSTAR", "TOF-TOF", "FOUR-SECTOR", "clear settings"}));
        // The listener is attached only after the model is set. The box starts on its first entry,
        // and the last entry, "clear settings", sits in the same list as the instrument names.
        useInstrumentValueComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useInstrumentValueComboBoxActionPerformed(evt);
            }
        });

        instrumentPanel.add(useInstrumentValueComboBox);

        fragmentPanel.add(instrumentPanel);

        aIonsPanel.setBorder(BorderFactory.createTitledBorder("show a ions"));
        aIonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        aIonsCheckBox.setText("a: [N]+[M]-CO");
        aIonsPanel.add(aIonsCheckBox);

        aStarIonsCheckBox.setText("a*: a-NH3");
        aIonsPanel.add(aStarIonsCheckBox);

        aCircleIonsCheckBox.setText("a°: a-H2O");
        aIonsPanel.add(aCircleIonsCheckBox);

        aPlusPlusIonsCheckBox.setText("a++: (a+H)/2");
        aPlusPlusIonsCheckBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aPlusPlusIonsCheckBoxActionPerformed(evt);
            }
        });

        aIonsPanel.add(aPlusPlusIonsCheckBox);

        fragmentPanel.add(aIonsPanel);

        bIonsPanel.setBorder(BorderFactory.createTitledBorder("show b ions"));
        bIonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        bIonsCheckBox.setText("b: [N]+[M]");
        bIonsPanel.add(bIonsCheckBox);

        bStarIonsCheckBox.setText("b*: b-NH3");
        bIonsPanel.add(bStarIonsCheckBox);

        bCircleIonsCheckBox.setText("b°: b-H2O");
        bIonsPanel.add(bCircleIonsCheckBox);

        bPlusCircleIonsCheckBox.setText("b+°: b+H2O");
        bIonsPanel.add(bPlusCircleIonsCheckBox);

        bPlusPlusIonsCheckBox.setText("b++: (b+H)/2");
        bIonsPanel.add(bPlusPlusIonsCheckBox);

        fragmentPanel.add(bIonsPanel);

        yIonsPanel.setBorder(BorderFactory.createTitledBorder("show y ions"));
        yIonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        yIonsCheckBox.setText("y: [C]+[M]+2H+");
        yIonsPanel.add(yIonsCheckBox);

        yStarIonsCheckBox.setText("y*: y-NH3");
        yIonsPanel.add(yStarIonsCheckBox);

        yCircleIonsCheckBox.setText("y°: y-H2O");
        yIonsPanel.add(yCircleIonsCheckBox);

        yPlusPlusIonsCheckBox.setText("y++: (y+H)/2");
        yIonsPanel.add(yPlusPlusIonsCheckBox);

        yCapitalIonsCheckBox.setText("Y: [C]+[M]");
        yIonsPanel.add(yCapitalIonsCheckBox);

        fragmentPanel.add(yIonsPanel);

        otherIonsPanel.setBorder(BorderFactory.createTitledBorder("show other ions"));
        otherIonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        immoniumIonsCheckBox.setText("i: immonium ions");
        otherIonsPanel.add(immoniumIonsCheckBox);

        cIonsCheckBox.setText("c: [N]+[M]+NH3");
        otherIonsPanel.add(cIonsCheckBox);

        xIonsCheckBox.setText("x: [C]+[M]+CO");
        otherIonsPanel.add(xIonsCheckBox);

        zIonsCheckBox.setText("z: [C]+[M]-NH+H+");
        otherIonsPanel.add(zIonsCheckBox);

        fragmentPanel.add(otherIonsPanel);

        unsupportedIonsPanel.setBorder(BorderFactory.createTitledBorder("unsupported ions"));
        unsupportedIonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        internalIonsCheckBox.setText("I: internal ions");
        // A disabled check box cannot be toggled by the user, so it stays unselected unless code
        // selects it. The same applies to the four ions that follow.
        internalIonsCheckBox.setEnabled(false);
        unsupportedIonsPanel.add(internalIonsCheckBox);

        mIonsCheckBox.setText("m: ???");
        mIonsCheckBox.setEnabled(false);
        unsupportedIonsPanel.add(mIonsCheckBox);

        dIonsCheckBox.setText("d: ???");
        dIonsCheckBox.setEnabled(false);
        unsupportedIonsPanel.add(dIonsCheckBox);

        vIonsCheckBox.setText("v: ???");
        vIonsCheckBox.setEnabled(false);
        unsupportedIonsPanel.add(vIonsCheckBox);

        wIonsCheckBox.setText("w: ???");
        wIonsCheckBox.setEnabled(false);
        unsupportedIonsPanel.add(wIonsCheckBox);

        fragmentPanel.add(unsupportedIonsPanel);

        modifiedIonsPanel.setBorder(BorderFactory.createTitledBorder("show modified ions"));
        modifiedIonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        apIonsCheckBox.setText("ap: a-H3PO4 @s,t,y");
        // All five modified ion boxes start disabled and unselected, so the user cannot choose
        // them from this tab.
        apIonsCheckBox.setEnabled(false);
        modifiedIonsPanel.add(apIonsCheckBox);

        bpIonsCheckBox.setText("bp: b-H3PO4 @s,t,y");
        bpIonsCheckBox.setEnabled(false);
        modifiedIonsPanel.add(bpIonsCheckBox);

        bsIonsCheckBox.setText("bs: b-SOCH4 @m");
        bsIonsCheckBox.setEnabled(false);
        modifiedIonsPanel.add(bsIonsCheckBox);

        ypIonsCheckBox.setText("yp: y-H3PO4 @s,t,y");
        ypIonsCheckBox.setEnabled(false);
        modifiedIonsPanel.add(ypIonsCheckBox);

        ysIonsCheckBox.setText("ys: y-SOCH4 @m");
        ysIonsCheckBox.setEnabled(false);
        modifiedIonsPanel.add(ysIonsCheckBox);

        fragmentPanel.add(modifiedIonsPanel);

        firstLastIonsPanel.setBorder(BorderFactory.createTitledBorder("show first or last ions"));
        firstLastIonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        nTermFirstIonCheckBox.setText("first n-term ion");
        firstLastIonsPanel.add(nTermFirstIonCheckBox);

        nTermLastIonCheckBox.setText("last n-term ion");
        firstLastIonsPanel.add(nTermLastIonCheckBox);

        cTermFirstIonCheckBox.setText("first c-term ion");
        firstLastIonsPanel.add(cTermFirstIonCheckBox);

        cTermLastIonCheckBox.setText("last c-term ion");
        firstLastIonsPanel.add(cTermLastIonCheckBox);

        fragmentPanel.add(firstLastIonsPanel);

        jTabbedPane.addTab("Fragment", fragmentPanel);

        // Ten rows hold exactly the ten normalize rows added below.
        findMassesPanel.setLayout(new GridLayout(10, 1, 5, 5));

        jPanel24.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass0RadioButton);
        normalizeToMass0RadioButton.setSelected(true);
        // The component names count from 0 and the labels count from 1, so mass0TextField belongs
        // to "normalize to mass 1" and mass9TextField to "normalize to mass 10".
        normalizeToMass0RadioButton.setText("normalize to mass 1");
        jPanel24.add(normalizeToMass0RadioButton, BorderLayout.WEST);

        mass0TextField.setText("0");
        jPanel24.add(mass0TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel24);

        jPanel25.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass1RadioButton);
        normalizeToMass1RadioButton.setText("normalize to mass 2");
        jPanel25.add(normalizeToMass1RadioButton, BorderLayout.WEST);

        mass1TextField.setText("0");
        jPanel25.add(mass1TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel25);

        jPanel26.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass2RadioButton);
        normalizeToMass2RadioButton.setText("normalize to mass 3");
        jPanel26.add(normalizeToMass2RadioButton, BorderLayout.WEST);

        mass2TextField.setText("0");
        jPanel26.add(mass2TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel26);

        jPanel27.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass3RadioButton);
        normalizeToMass3RadioButton.setText("normalize to mass 4");
        jPanel27.add(normalizeToMass3RadioButton, BorderLayout.WEST);

        mass3TextField.setText("0");
        jPanel27.add(mass3TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel27);

        jPanel28.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass4RadioButton);
        normalizeToMass4RadioButton.setText("normalize to mass 5");
        jPanel28.add(normalizeToMass4RadioButton, BorderLayout.WEST);

        mass4TextField.setText("0");
        jPanel28.add(mass4TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel28);

        jPanel29.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass5RadioButton);
        normalizeToMass5RadioButton.setText("normalize to mass 6");
        jPanel29.add(normalizeToMass5RadioButton, BorderLayout.WEST);

        mass5TextField.setText("0");
        jPanel29.add(mass5TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel29);

        jPanel30.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass6RadioButton);
        normalizeToMass6RadioButton.setText("normalize to mass 7");
        jPanel30.add(normalizeToMass6RadioButton, BorderLayout.WEST);

        mass6TextField.setText("0");
        jPanel30.add(mass6TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel30);

        jPanel31.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass7RadioButton);
        normalizeToMass7RadioButton.setText("normalize to mass 8");
        jPanel31.add(normalizeToMass7RadioButton, BorderLayout.WEST);

        mass7TextField.setText("0");
        jPanel31.add(mass7TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel31);

        jPanel32.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass8RadioButton);
        normalizeToMass8RadioButton.setText("normalize to mass 9");
        jPanel32.add(normalizeToMass8RadioButton, BorderLayout.WEST);

        mass8TextField.setText("0");
        jPanel32.add(mass8TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel32);

        jPanel33.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass9RadioButton);
        normalizeToMass9RadioButton.setText("normalize to mass 10");
        jPanel33.add(normalizeToMass9RadioButton, BorderLayout.WEST);

        mass9TextField.setText("0");
        jPanel33.add(mass9TextField, BorderLayout.CENTER);

        findMassesPanel.add(jPanel33);

        jTabbedPane.addTab("Find Masses", findMassesPanel);

        evalPanel.setLayout(new GridLayout(8, 1));

        jPanel9.setBorder(BorderFactory.createTitledBorder("start population"));
        jPanel9.setLayout(new GridLayout(1, 0));

        jLabel4.setText("number of starting individuals");
        jPanel9.add(jLabel4);

        startPopulationCountTextField.setText("1500");
        // A JTextField fires an ActionEvent only when Enter is pressed. Typing a value and then
        // moving focus elsewhere does not call this handler.
        startPopulationCountTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startPopulationCountTextFieldActionPerformed(evt);
            }
        });

        jPanel9.add(startPopulationCountTextField);

        evalPanel.add(jPanel9);

        jPanel16.setBorder(BorderFactory.createTitledBorder("crossover"));
        jPanel16.setLayout(new GridLayout(1, 0, 5, 0));

        jLabel9.setText("crossover rate of the population (%)");
        jPanel16.add(jLabel9);

        crossoverRateTextField.setText("50.0");
        jPanel16.add(crossoverRateTextField);

        jLabel16.setText("crossover type");
        jPanel16.add(jLabel16);

        crossoverTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"one point crossover", "two point crossover", "uniform crossover", "randomly choose", "optimal"}));
        jPanel16.add(crossoverTypeComboBox);

        evalPanel.add(jPanel16);

        jPanel18.setBorder(BorderFactory.createTitledBorder("tournament size"));
        jPanel18.setLayout(new GridLayout(1, 0));

        jLabel10.setText("number of individuals in each tournament");
        jPanel18.add(jLabel10);

        tournamentSizeTextField.setText("4");
        jPanel18.add(tournamentSizeTextField);

        evalPanel.add(jPanel18);

        jPanel19.setBorder(BorderFactory.createTitledBorder("penalties"));
        jPanel19.setLayout(new GridLayout(1, 0));

        jLabel11.setText("missing peak penalty");
        jPanel19.add(jLabel11);

        missingPeakPenaltyTextField.setText("100");
        jPanel19.add(missingPeakPenaltyTextField);

        allowWrongParentMassCheckBox.setText("allow wrong parent mass");
        jPanel19.add(allowWrongParentMassCheckBox);

        wrongParentMassPenaltyTextField.setText("1000");
        wrongParentMassPenaltyTextField.setToolTipText("penalty for wrong parent mass");
        jPanel19.add(wrongParentMassPenaltyTextField);

        evalPanel.add(jPanel19);

        jPanel20.setBorder(BorderFactory.createTitledBorder("mutation"));
        jPanel20.setLayout(new GridLayout(1, 0, 5, 0));

        jLabel12.setText("mutation rate of the whole population (%)");
        jPanel20.add(jLabel12);

        mutationRateTextField.setText("1.0");
        jPanel20.add(mutationRateTextField);

        jLabel15.setText("mutation type");
        jPanel20.add(jLabel15);

        // The default selection is the first entry, "shuffle amino acid", because a new
        // DefaultComboBoxModel selects index 0.
        mutationTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"shuffle amino acid", "switch amino acid", "randomly choose", "do shuffle and switch", "optimal"}));
        jPanel20.add(mutationTypeComboBox);

        evalPanel.add(jPanel20);

        jPanel21.setBorder(BorderFactory.createTitledBorder("max. produce population size times this factor / max step generations without best fitness improvement"));
        jPanel21.setLayout(new GridLayout(1, 0));

        jLabel13.setText("maximum try factor");
        jPanel21.add(jLabel13);

        maxTryFactorTextField.setText("100");
        jPanel21.add(maxTryFactorTextField);

        evalPanel.add(jPanel21);

        jPanel22.setBorder(BorderFactory.createTitledBorder("heuristics"));
        jPanel22.setLayout(new GridLayout(1, 2));

        useCleavageEnzymeCheckBox.setText("use cleavage enzyme");
        jPanel22.add(useCleavageEnzymeCheckBox);

        useAALookupCheckBox.setText("use amino acid lookup to guess the missing AAs");
        jPanel22.add(useAALookupCheckBox);

        statisticsButtonGroup.add(useProteinStatisticsRadioButton);
        useProteinStatisticsRadioButton.setSelected(true);
        useProteinStatisticsRadioButton.setText("use protein statistics");
        useProteinStatisticsRadioButton.setToolTipText("amino acids of the protein");
        useProteinStatisticsRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        useProteinStatisticsRadioButton.setMargin(new Insets(0, 0, 0, 0));
        jPanel22.add(useProteinStatisticsRadioButton);

        statisticsButtonGroup.add(useDBStatisticsRadioButton);
        useDBStatisticsRadioButton.setText("use DB statistics");
        useDBStatisticsRadioButton.setToolTipText("first the amino acids in the database have to be counted");
        useDBStatisticsRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        useDBStatisticsRadioButton.setMargin(new Insets(0, 0, 0, 0));
        jPanel22.add(useDBStatisticsRadioButton);

        evalPanel.add(jPanel22);

        jPanel23.setBorder(BorderFactory.createTitledBorder("other"));
        jPanel23.setLayout(new GridLayout(1, 0, 5, 0));

        sortEachGenerationCheckBox.setSelected(true);
        sortEachGenerationCheckBox.setText("sort each generation for fitness");
        jPanel23.add(sortEachGenerationCheckBox);

        useSimulatedAnnealingCheckBox.setText("use simulated annealing");
        jPanel23.add(useSimulatedAnnealingCheckBox);

        jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel14.setText("number of generations to step:");
        jPanel23.add(jLabel14);

        stepGenerationsTextField.setText("10");
        jPanel23.add(stepGenerationsTextField);

        evalPanel.add(jPanel23);

        jTabbedPane.addTab("EvAl", evalPanel);

        // Eight rows for four panels, so the lower half of the tab stays blank.
        assemblyPanel.setLayout(new java.awt.GridLayout(8, 1));

        jPanel57.setBorder(javax.swing.BorderFactory.createTitledBorder("distance"));
        jPanel57.setLayout(new java.awt.GridLayout(1, 0));

        jLabel45.setText("Levenshtein distance");
        jPanel57.add(jLabel45);

        levenshteinDistanceTextField.setText("0");
        // As with the population field, this handler runs only when Enter is pressed in the field.
        levenshteinDistanceTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                levenshteinDistanceTextFieldActionPerformed(evt);
            }
        });

        jPanel57.add(levenshteinDistanceTextField);

        assemblyPanel.add(jPanel57);

        jPanel58.setBorder(javax.swing.BorderFactory.createTitledBorder("overlap"));
        jPanel58.setLayout(new java.awt.GridLayout(1, 0, 5, 0));

        jLabel46.setText("minimal overlap length");
        jPanel58.add(jLabel46);

        minOverlapLengthTextField.setText("2");
        jPanel58.add(minOverlapLengthTextField);

        assemblyPanel.add(jPanel58);

        jPanel61.setBorder(javax.swing.BorderFactory.createTitledBorder("mass"));
        jPanel61.setLayout(new java.awt.GridLayout(1, 0));

        jLabel51.setText("original protein mass");
        jPanel61.add(jLabel51);

        proteinMassTextField.setText("1000.0");
        // This handler also runs only when Enter is pressed, not when focus leaves the field.
        proteinMassTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                proteinMassTextFieldActionPerformed(evt);
            }
        });

        jPanel61.add(proteinMassTextField);

        assemblyPanel.add(jPanel61);

        jPanel59.setBorder(javax.swing.BorderFactory.createTitledBorder("peptide goodness Sequest"));
        jPanel59.setLayout(new java.awt.GridLayout(1, 6));

        jLabel47.setText("min delta cn");
        jPanel59.add(jLabel47);

        minDeltaCnTextField.setText("2.0");
        jPanel59.add(minDeltaCnTextField);

        jLabel48.setText("min XCorr");
        jPanel59.add(jLabel48);

        minXCorrTextField.setText("2.0");
        jPanel59.add(minXCorrTextField);

        jLabel49.setText("max rank");
        jPanel59.add(jLabel49);

        maxRankTextField.setText("2");
        jPanel59.add(maxRankTextField);

        assemblyPanel.add(jPanel59);

        jTabbedPane.addTab("Assembly", assemblyPanel);

        getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);

        fileMenu1.setText("File (<general>.cfg)");

        openMenuItem1.setText("Open...");
        openMenuItem1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });

        fileMenu1.add(openMenuItem1);

        saveMenuItem1.setText("Save as...");
        saveMenuItem1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMenuItemActionPerformed(evt);
            }
        });

        fileMenu1.add(saveMenuItem1);

        jMenuBar1.add(fileMenu1);

        setJMenuBar(jMenuBar1);

        // None of the bindings added above does anything until this call. When it runs, each
        // target takes its source's current value. The mono tolerance field gets "0.1" from the
        // global tolerance field, and each FindPairs charge box takes the state of its Digest/Mod
        // box, which starts unselected here. After this, a change on either side is copied to the
        // other.
        bindingGroup.bind();

        // pack runs last so the window is sized from every component's preferred size, including
        // the text the mono tolerance field receives from bind().
        pack();
    }

}
