/*
 * Presents the program's analysis, filter and display settings in a tabbed Swing window and copies
 * values between its widgets and the static Properties store in both directions. Construction
 * builds the widgets, wires listeners and bean bindings, then resetValues fills every widget from
 * Properties and the shared modification table. OK and Apply run updatePropertiesFromFrame, which
 * parses each field back into Properties, rebuilds the shared number formats, applies the
 * modification shortcuts and returns a bit mask of active filters; updateProperties hands that
 * mask to whichever host, PeakQuant or FindPairs, opened the window. The File menu writes
 * Properties to a .cfg text file or reads one back and refreshes the widgets. A field that fails
 * to parse raises an error dialog and keeps its earlier stored value while all other fields are
 * still applied.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.Modification;
import de.obrebex.PeakQuant.data.MyFileFilter;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.FindPairs;
import de.obrebex.PeakQuant.main.PeakQuant;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.ModificationsManager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Tabbed settings window over the static Properties store and the shared modification table. It
 * keeps no copy of the settings of its own, so between a load by setPropertiesToFrame and a save
 * by updatePropertiesFromFrame the widget states are the only pending values. OK and Apply commit
 * them; Cancel and the title-bar close drop them.
 */
public class PropertiesJFrame extends JFrame {
    /**
     * Status logger that writes both to the host's status text area and to the static class
     * logger. Both constructors build it before initComponents; updatePropertiesFromFrame later
     * passes it to ModificationsManager, and the open handler records a parameter count mismatch
     * through it.
     */
    private PeakQuant_GUI_logger ownLogger; 
    /**
     * PeakQuant host, set only by the first constructor and null otherwise; updateProperties tests
     * it before fp, so it decides where the filter mask goes.
     */
    private PeakQuant dnt;
    /**
     * FindPairs host, set only by the second constructor; updateProperties reaches it only while
     * dnt is null.
     */
    private FindPairs fp;
    /** Chooser for opening and saving configuration files. */
    private JFileChooser fileChooser;

    /**
     * Opens the full ten-tab window for the PeakQuant host. initComponents has to run before
     * resetValues, because resetValues writes into widgets that initComponents creates. The host
     * fields are assigned afterwards, which is enough because only updateProperties reads them and
     * it runs only on later user actions.
     */
    public PropertiesJFrame(PeakQuant dnt) {
        // The host's status area has to exist at this point, since the logger wraps it before any
        // widget is built.
        ownLogger = new PeakQuant_GUI_logger(dnt.statusTextArea, logger);
        initComponents();
        resetValues();
        this.dnt = dnt;
        // Clearing fp makes updateProperties send the filter mask only to the PeakQuant host.
        this.fp = null;
    }

    /**
     * Opens the window for the FindPairs host and then detaches parts it does not show: the EvAl
     * and Fragment tabs, the decoy database panel, the color scale panel and the sort and count
     * panels of Digest/Mod. Detaching only removes a panel from its container; its widgets still
     * hold the values resetValues loaded, and updatePropertiesFromFrame still reads and stores
     * them unchanged on OK or Apply.
     */
    public PropertiesJFrame(FindPairs fp) {
        ownLogger = new PeakQuant_GUI_logger(fp.statusTextArea, logger);
        initComponents();
        resetValues();
        this.fp = fp;
        this.dnt = null;
        // After these two removals the tabs run General MS, Misc, Display, Filter, Find Pairs,
        // Digest/Mod, Find Masses, Assembly, so a tab position here does not mean the same tab as
        // in the PeakQuant window.
        jTabbedPane.remove(evalPanel);
        jTabbedPane.remove(fragmentPanel);
        generalPanel.remove(decoyDatabasePanel);
        displayPanel.remove(colorScalePanel);
        digestModPanel.remove(sortResultsPanel);
        digestModPanel.remove(outputFormatPanel);
        digestModPanel.remove(countPanel);
    }

    /**
     * Refreshes the look-and-feel list when needed and then reloads every widget from Properties
     * and the modification table. Both constructors end with it; being public, it can also resync
     * an open window after Properties changed elsewhere.
     */
    public void resetValues() {
        // refresh the Look&Feel list when the installed ones differ from the listed ones
        UIManager.LookAndFeelInfo[] uiInfo = UIManager.getInstalledLookAndFeels();
        // The refresh is decided by count alone: when the installed list has the same length as
        // the combo's, the names already in the combo are kept.
        int feelsCount = uiInfo.length;
        if (feelsCount != lookAndFeelComboBox.getItemCount()) {
            // Emptying first keeps names from appearing twice; afterwards the combo's index order
            // equals the order of the installed look-and-feel array, and that index is what
            // Properties.setLookAndFeel stores.
            lookAndFeelComboBox.removeAllItems();
            for (int i = 0; i < feelsCount; i++) {
                lookAndFeelComboBox.addItem(uiInfo[i].getName());
            }
        }
        
        // Has to follow the list refresh: setPropertiesToFrame selects the stored look-and-feel
        // index, and JComboBox.setSelectedIndex throws IllegalArgumentException for an index at or
        // beyond the item count, as it would on the first call while the combo is still empty.
        setPropertiesToFrame();
    }

    /**
     * Creates every widget, gives it its initial text or selection, arranges the ten tabs and the
     * menu, attaches listeners, registers bean bindings, binds them and packs the frame. Most
     * initial values are placeholders that resetValues replaces from Properties straight after. A
     * widget added here also has to be handled in updatePropertiesFromFrame and
     * setPropertiesToFrame, or it is neither stored nor loaded.
     */
    private void initComponents() {
        // The group collects the bindings created below; none of them is active until
        // bindingGroup.bind() at the end of this method.
        bindingGroup = new BindingGroup();
        // Each ButtonGroup makes its radio buttons mutually exclusive: selecting one, by click or
        // by setSelected(true), deselects the others, while setSelected(false) on a grouped button
        // has no effect at all.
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
        // The bottom strip holds OK, Apply and Cancel outside the tabbed pane, so the buttons are
        // reachable from every tab.
        bottomPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        // Tabs are added in this order: General MS, Misc, Display, Filter, Find Pairs, Digest/Mod,
        // Fragment, Find Masses, EvAl, Assembly; hideNonFindPairsFunctions addresses them by these
        // positions.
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
        // The title-bar close disposes the window without storing anything, exactly as Cancel
        // does.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        // OK stores the widgets and closes, Apply stores without closing, and Cancel only closes.
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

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

        // SOUTH pins the button strip to the bottom edge while the tabbed pane takes the center.
        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        jTabbedPane.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jTabbedPaneMouseEntered(evt);
            }
        });

        // Six rows of which four are filled: Files II, Difference, Decoy Database and Global Mass
        // Tolerance; the FindPairs constructor removes the decoy panel.
        generalPanel.setLayout(new GridLayout(6, 1));

        files2Panel.setBorder(BorderFactory.createTitledBorder("Files II"));
        files2Panel.setLayout(new GridLayout(1, 2));

        // Stored through setOpenPeakArea; the tooltip says it only takes effect with peak lists
        // that carry area values.
        openPeakAreaCheckBox.setText("use Peak Area instead of Peak Intensity");
        openPeakAreaCheckBox.setToolTipText("only possible, if peak list contains such information (as QSTAR)");
        files2Panel.add(openPeakAreaCheckBox);

        jPanel14.setLayout(new GridLayout(1, 2));

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("multiply intensities with:");
        jLabel7.setToolTipText("or peak area, if selected");
        jPanel14.add(jLabel7);

        // Factor applied to intensities, or to peak areas when the box is checked. It is parsed as
        // a double on apply, so 1e3 is accepted as 1000 while 1,5 fails.
        multiplyIntensitiesTextField.setText("1");
        jPanel14.add(multiplyIntensitiesTextField);

        files2Panel.add(jPanel14);

        generalPanel.add(files2Panel);

        differencePanel.setBorder(BorderFactory.createTitledBorder("Difference"));
        differencePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // Saved as difference type 0 for absolute, 1 for relative and 2 for ternary; relative is
        // the initial choice and also the fallback when a stored type is unknown.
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

        // Removed for the FindPairs host; its two widgets are still loaded and saved.
        decoyDatabasePanel.setBorder(BorderFactory.createTitledBorder("Decoy Database"));
        decoyDatabasePanel.setLayout(new GridLayout(1, 2));

        jLabel19.setText("number of sequence characters per line:");
        decoyDatabasePanel.add(jLabel19);

        // Parsed as a byte, so only -128 to 127 is accepted: 80 works, while 200 raises the error
        // dialog and leaves the earlier stored value.
        charsPerLineTextField.setText("80");
        decoyDatabasePanel.add(charsPerLineTextField);

        useExtendedAAsCheckBox.setText("use extended AAs for reverse or shuffle");
        useExtendedAAsCheckBox.setToolTipText("additionally use chars B,U,X,Z as aminoacid substitutes");
        decoyDatabasePanel.add(useExtendedAAsCheckBox);

        generalPanel.add(decoyDatabasePanel);

        // Global tolerance in Da. Its text field has no Properties setter of its own; it is tied
        // two-way to the monoisotopic tolerance field on the Find Pairs tab.
        globalMassChargeTolerancePanel.setBorder(BorderFactory.createTitledBorder("Global Mass (=m/z) Tolerance"));
        globalMassChargeTolerancePanel.setLayout(new GridLayout(1, 0));

        globalMassChargeToleranceLabel.setText("mass (=m/z) tolerance (Da):");
        globalMassChargeToleranceLabel.setToolTipText("used by several algorithms and tools");
        globalMassChargeTolerancePanel.add(globalMassChargeToleranceLabel);

        // Source of the READ_WRITE text binding: on bind, 0.1 is copied into the monoisotopic
        // field, and later edits in either field appear in both.
        globalMassChargeToleranceTextField.setText("0.1");
        globalMassChargeTolerancePanel.add(globalMassChargeToleranceTextField);

        generalPanel.add(globalMassChargeTolerancePanel);

        jTabbedPane.addTab("General MS", generalPanel);

        miscPanel.setToolTipText("Tab Misc contains settings for layout and regional options ");
        // Six rows, one for each panel added below: files, look and feel, font scale, number
        // format, tab arrangement and output format.
        miscPanel.setLayout(new GridLayout(6, 1));

        filesPanel.setBorder(BorderFactory.createTitledBorder("Files"));
        filesPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        // Opening all files, clearing opened ones and merging into one spectrum are three
        // independent flags, each stored with its own setter.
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
        // Filled by resetValues with the installed look-and-feel names; only the selected index is
        // stored, so a stored value's meaning follows the order UIManager reports.
        lookAndFeelPanel.add(lookAndFeelComboBox);

        miscPanel.add(lookAndFeelPanel);
        scaleFontPanel.setBorder(BorderFactory.createTitledBorder("scale font"));
        scaleFontPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel21.setText("font size");
        scaleFontPanel.add(jLabel21);
        // Editable, so a size missing from the list can be typed; on apply the text is parsed as a
        // byte, so 13 is taken and 300 is rejected with an error dialog.
        scaleFontSizeComboBox.setEditable(true);
        scaleFontSizeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"6", "8", "10", "12", "14", "16", "18", "20", "24", "30", "36"}));
        scaleFontPanel.add(scaleFontSizeComboBox);
        miscPanel.add(scaleFontPanel);

        numberFormatPanel.setBorder(BorderFactory.createTitledBorder("Number Format"));
        numberFormatPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        jLabel18.setText("locale");
        numberFormatPanel.add(jLabel18);

        // Item order is a contract: updatePropertiesFromFrame maps index 0 to 13 onto Locale
        // constants in exactly this order and setPropertiesToFrame maps back by equality, so
        // inserting an entry means editing both chains.
        localeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"CANADA", "CANADA_FRENCH", "CHINA", "ENGLISH", "FRANCE", "GERMANY", "ITALY", "JAPAN", "KOREA", "SIMPLIFIED_CHINESE", "TAIWAN", "TRADITIONAL_CHINESE", "UK", "US"}));
        numberFormatPanel.add(localeComboBox);

        jLabel17.setText("fraction digits");
        numberFormatPanel.add(jLabel17);

        // Ticks every 1 from 0 to 10, the 0 being JSlider's default minimum; the value becomes
        // both the minimum and the maximum fraction digits of the standard number format, and the
        // initial 5 is replaced on load.
        fractionDigitsSlider.setMajorTickSpacing(1);
        fractionDigitsSlider.setMaximum(10);
        fractionDigitsSlider.setPaintLabels(true);
        fractionDigitsSlider.setPaintTicks(true);
        fractionDigitsSlider.setSnapToTicks(true);
        fractionDigitsSlider.setValue(5);
        numberFormatPanel.add(fractionDigitsSlider);

        // Grouping applies to both shared number formats rebuilt on apply.
        numberGroupingCheckBox.setText("use number grouping");
        numberFormatPanel.add(numberGroupingCheckBox);

        miscPanel.add(numberFormatPanel);

        tabsPanel.setBorder(BorderFactory.createTitledBorder("Arrange Tabs"));
        // Five cells: label, number of displayed sub tabs, parallel-view box, label, column count;
        // both numbers are parsed as int on apply.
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

        // Output style radios plus three independent flags for the intro description, the peptide
        // list and the closing description.
        outputFormatPanel.setBorder(BorderFactory.createTitledBorder("output format (also for fragmentation)"));
        outputFormatPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // normal, dta style and only sequence are stored as output style 0, 1 and 2; an unknown
        // stored style loads as normal.
        outputStyleButtonGroup.add(normalStyleRadioButton);
        normalStyleRadioButton.setSelected(true);
        normalStyleRadioButton.setText("normal");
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

        // Seven rows for six panels; the FindPairs constructor removes the color scale panel.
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

        // Min and max start with the texts MIN and MAX, which would not parse as floats;
        // setPropertiesToFrame overwrites both with stored numbers during construction, so an
        // error dialog only appears if non-numeric text is typed later.
        rangePanel.setBorder(BorderFactory.createTitledBorder(" Display Range (m/z)"));
        rangePanel.setLayout(new GridLayout(1, 3));

        useRangeCheckBox.setText("use display range (m/z)");
        rangePanel.add(useRangeCheckBox);

        mzMinTextField.setHorizontalAlignment(SwingConstants.LEFT);
        mzMinTextField.setText("MIN");
        rangePanel.add(mzMinTextField);

        mzMaxTextField.setHorizontalAlignment(SwingConstants.LEFT);
        mzMaxTextField.setText("MAX");
        rangePanel.add(mzMaxTextField);

        displayPanel.add(rangePanel);

        peakLabelsPanel.setBorder(BorderFactory.createTitledBorder("PeakLabels"));
        peakLabelsPanel.setLayout(new GridLayout(2, 2));

        peakLabelThresholdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Entered in percent but stored as a fraction: 20.0 here is stored as 0.2 and multiplied
        // back by 100 on load.
        peakLabelThresholdLabel.setText("threshold (% of max intensity)");
        peakLabelsPanel.add(peakLabelThresholdLabel);

        peakLabelThresholdTextField.setHorizontalAlignment(SwingConstants.LEFT);
        peakLabelThresholdTextField.setText("20.0");
        peakLabelsPanel.add(peakLabelThresholdTextField);

        peakLabelOrientationLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        peakLabelOrientationLabel.setText("orientation");
        peakLabelsPanel.add(peakLabelOrientationLabel);

        // Zero gaps pack the three orientation buttons tightly into one grid cell beside their
        // label.
        orientationPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        // horizontal, diagonal and vertical are stored as label rotations of 0, 315 and 270
        // degrees; any other stored angle leaves the current choice on load.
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

        // Integer from 1 to 10, stored as is; the label calls it the root taken for the color
        // scale.
        colorScaleSlider.setMajorTickSpacing(1);
        colorScaleSlider.setMaximum(10);
        colorScaleSlider.setMinimum(1);
        colorScaleSlider.setPaintLabels(true);
        colorScaleSlider.setPaintTicks(true);
        colorScaleSlider.setSnapToTicks(true);
        colorScaleSlider.setValue(3);
        colorScalePanel.add(colorScaleSlider);

        jLabel23.setText("bubble size:");
        colorScalePanel.add(jLabel23);

        // Range 2 to 20 with ticks every 2; dragging snaps to even values, while a value set from
        // Properties is taken as it is.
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

        // Two independent groups share this panel, peak against bubble style and intensity against
        // index over m/z; each pair is stored as one boolean.
        spectraStyleButtonGroup.add(peakStyleRadioButton);
        peakStyleRadioButton.setSelected(true);
        peakStyleRadioButton.setText("peak style");
        stylePanel.add(peakStyleRadioButton);

        spectraStyleButtonGroup.add(bubbleStyleRadioButton);
        bubbleStyleRadioButton.setText("bubble style");
        stylePanel.add(bubbleStyleRadioButton);

        // This group has no initial selection; setPropertiesToFrame selects one of its two buttons
        // from the stored boolean.
        intensOrIndexButtonGroup.add(intensToMzRadioButton);
        intensToMzRadioButton.setText("intensity to m/z");
        stylePanel.add(intensToMzRadioButton);

        intensOrIndexButtonGroup.add(indexToMzRadioButton);
        indexToMzRadioButton.setText("index to m/z");
        stylePanel.add(indexToMzRadioButton);

        displayPanel.add(stylePanel);

        modDisplayTypePanel.setBorder(BorderFactory.createTitledBorder("modifications display type [e.g for Digest, Fragment and FindPairs algorithms]"));
        modDisplayTypePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // Stored as display type 0 to 4 in the order listed; no display has no branch on save and
        // keeps the initial 0.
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

        // Six rows: the immediate flag, the filter order and the four filters.
        filterPanel.setLayout(new java.awt.GridLayout(6, 1));

        immediatelyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("immediately filter"));
        immediatelyPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Stored as a flag only; it does not change which bits the filter mask carries.
        immediatelyFilterCheckBox.setText("<html>immediately apply selected filters, i.e. drop or merge masses<br>(after pressing 'OK' and 'Apply')</html>");
        immediatelyPanel.add(immediatelyFilterCheckBox);

        filterPanel.add(immediatelyPanel);

        orderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Order of filtering"));
        orderPanel.setLayout(new java.awt.GridLayout(1, 4, 2, 0));

        // Four identical lists fix the order in which filters run; each combo's selected index is
        // stored, 0 contaminants, 1 noise, 2 mass merge, 3 parentmass, and the initial order is 0,
        // 1, 2, 3.
        firstComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Contaminants", "Noise", "Mass Merge", "Parentmass"}));
        orderPanel.add(firstComboBox);

        secondComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Contaminants", "Noise", "Mass Merge", "Parentmass"}));
        secondComboBox.setSelectedIndex(1);
        orderPanel.add(secondComboBox);

        thirdComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Contaminants", "Noise", "Mass Merge", "Parentmass"}));
        thirdComboBox.setSelectedIndex(2);
        thirdComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thirdComboBoxActionPerformed(evt);
            }
        });
        orderPanel.add(thirdComboBox);

        fourthComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Contaminants", "Noise", "Mass Merge", "Parentmass"}));
        fourthComboBox.setSelectedIndex(3);
        fourthComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fourthComboBoxActionPerformed(evt);
            }
        });
        orderPanel.add(fourthComboBox);

        filterPanel.add(orderPanel);

        // The contaminants box adds 1 to the filter mask when checked.
        contaminantsPanel.setBorder(BorderFactory.createTitledBorder("Filter Contaminants (drop masses)"));
        contaminantsPanel.setLayout(new java.awt.GridLayout(1, 2));

        contaminantsFilterCheckBox.setText("use contaminants filter (with mass tolerance of \"General MS\" tab)");
        contaminantsPanel.add(contaminantsFilterCheckBox);

        contaminantsButton.setText("show contaminants");
        // Opens a separate contaminants window; this writes nothing into Properties.
        contaminantsButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                contaminantsButtonActionPerformed(evt);
            }
        });

        contaminantsPanel.add(contaminantsButton);

        filterPanel.add(contaminantsPanel);

        filterNoisePanel.setBorder(BorderFactory.createTitledBorder("Filter Noise (drop masses)"));
        filterNoisePanel.setLayout(new java.awt.GridLayout(1, 2));

        // Noise level in percent, stored divided by 100 so 10 becomes 0.1; the box adds 2 to the
        // filter mask.
        noiseFilterCheckBox.setText("use noise filter (%)");
        filterNoisePanel.add(noiseFilterCheckBox);

        noiseFilterTextField.setHorizontalAlignment(SwingConstants.LEFT);
        noiseFilterTextField.setText("10");
        filterNoisePanel.add(noiseFilterTextField);

        filterPanel.add(filterNoisePanel);

        // The merge window in Da is stored as typed; the box adds 4 to the filter mask.
        mergeMassPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Merge Masses (resulting merged mass: m/z: weighted mean; intensity: sum)"));
        mergeMassPanel.setLayout(new java.awt.GridLayout(1, 2));
        massWindowCheckBox.setText("use mass (=m/z) window");

        mergeMassPanel.add(massWindowCheckBox);

        massWindowTextField.setHorizontalAlignment(SwingConstants.LEFT);
        massWindowTextField.setText("1.5");
        mergeMassPanel.add(massWindowTextField);

        filterPanel.add(mergeMassPanel);

        // Fragment masses above the parent mass are dropped when checked; the box adds 8 to the
        // filter mask.
        filterParentmassPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Filter ms/ms peaks with masses greater than their parentmass (drop masses)"));
        filterParentmassPanel.setLayout(new java.awt.GridLayout(1, 2));
        parentmassFilterCheckBox.setText("use parentmass filter");
        parentmassFilterCheckBox.setToolTipText("all masses greater than the parentmass are discarded");
        filterParentmassPanel.add(parentmassFilterCheckBox);

        filterPanel.add(filterParentmassPanel);

        jTabbedPane.addTab("Filter", filterPanel);

        // Nine rows, one for each panel added below.
        findPairsPanel.setLayout(new GridLayout(9, 1));

        // find all, find at least and find exact are stored as isotope type 0, 1 and 2; an unknown
        // stored type loads as find exact.
        considerIsotopesPanel.setBorder(BorderFactory.createTitledBorder("consider other isotope peaks for pair detection"));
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

        // Label without text, used as an empty grid cell.
        considerIsotopesPanel.add(jLabel24);

        // Each isotope kind has an enable flag and a count parsed as int; the count is stored even
        // while its flag is off.
        consider13CPeaksCheckBox.setSelected(true);
        consider13CPeaksCheckBox.setText("13C peaks:");
        considerIsotopesPanel.add(consider13CPeaksCheckBox);

        consider13CPeaksTextField.setHorizontalAlignment(SwingConstants.LEFT);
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

        // Same MIN and MAX placeholder scheme as the display range; setPropertiesToFrame replaces
        // both texts with stored floats.
        useFindPairsRangeCheckBox.setText("use range for monoisotopic peaks");
        findPairsRangePanel.add(useFindPairsRangeCheckBox);

        findPairsMzMinTextField.setHorizontalAlignment(SwingConstants.LEFT);
        findPairsMzMinTextField.setText("MIN");
        findPairsRangePanel.add(findPairsMzMinTextField);

        findPairsMzMaxTextField.setHorizontalAlignment(SwingConstants.LEFT);
        findPairsMzMaxTextField.setText("MAX");
        findPairsRangePanel.add(findPairsMzMaxTextField);

        findPairsPanel.add(findPairsRangePanel);

        // Two flag and value pairs; only the monoisotopic value is bound to the global tolerance.
        findMonoisotopicPeakTolerancePanel.setBorder(BorderFactory.createTitledBorder("mass tolerances for the isotopic peak pattern (IPP)"));
        findMonoisotopicPeakTolerancePanel.setLayout(new GridLayout(1, 3));

        useMonoMassChargeToleranceCheckBox.setSelected(true);
        useMonoMassChargeToleranceCheckBox.setText("<html>use mass(=m/z) tolerance for<br><b>mono</b>isotopic peak (Da)</html>");
        useMonoMassChargeToleranceCheckBox.setToolTipText("mirrrors global mass tolerance!");
        findMonoisotopicPeakTolerancePanel.add(useMonoMassChargeToleranceCheckBox);

        // the monoisotopic tolerance field mirrors the global mass tolerance field
        Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, globalMassChargeToleranceTextField, org.jdesktop.beansbinding.ELProperty.create("${text}"), monoMassChargeToleranceTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        // Registered here but live only after bindingGroup.bind(). Being READ_WRITE, it copies the
        // global text into this field on bind and mirrors edits both ways afterwards, so loading
        // the monoisotopic tolerance in setPropertiesToFrame also rewrites the global field, and
        // storing the monoisotopic value is how the global field's text reaches Properties.
        bindingGroup.addBinding(binding);

        findMonoisotopicPeakTolerancePanel.add(monoMassChargeToleranceTextField);

        useIsoMassChargeToleranceCheckBox.setSelected(true);
        useIsoMassChargeToleranceCheckBox.setText("<html>use mass(=m/z) tolerance for<br><b>other</b> isotopic peaks (Da)</html>");
        findMonoisotopicPeakTolerancePanel.add(useIsoMassChargeToleranceCheckBox);

        // Tolerance for the other isotopic peaks has no binding and is stored on its own.
        isoMassChargeToleranceTextField.setText("0.1");
        findMonoisotopicPeakTolerancePanel.add(isoMassChargeToleranceTextField);

        findPairsPanel.add(findMonoisotopicPeakTolerancePanel);

        FindPairsChargeStateRangePanel.setBorder(BorderFactory.createTitledBorder("charge states to iterate, if not available in spectra (only \"without sequence information\")"));
        FindPairsChargeStateRangePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        FindPairsChargeStateLabel.setText("charge states:");
        FindPairsChargeStateRangePanel.add(FindPairsChargeStateLabel);

        // each FindPairs charge state check box is kept in sync with the matching Digest/Mod check box
        FindPairsChargeState1CheckBox.setText("1");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chargeState1CheckBox, org.jdesktop.beansbinding.ELProperty.create("${selected}"), FindPairsChargeState1CheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        // One READ_WRITE binding per charge state 1 to 10 ties each FindPairs box to the
        // Digest/Mod box of the same number, so checking either one toggles both. On bind the
        // Digest/Mod box is the source, and on load its later assignment wins.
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

        // Both charge rows map to separate Properties flags, which the bindings keep equal on
        // every save.
        findPairsPanel.add(FindPairsChargeStateRangePanel);

        buildingPairsPanel.setBorder(BorderFactory.createTitledBorder("building pairs"));
        buildingPairsPanel.setLayout(new GridLayout(1, 0));

        // Stored as a flag; the tooltip limits its effect to spectra formats with charged peaks.
        allowOnlySameChargeStatePairsCheckBox.setSelected(true);
        allowOnlySameChargeStatePairsCheckBox.setText("<HTML>build pairs only from peaks<br>with same charge state</HTML>");
        allowOnlySameChargeStatePairsCheckBox.setToolTipText("If selected, only peaks with same charge state are used to build peak pairs (this parameter is only relevant, if spectra file format supports charged peaks).");
        buildingPairsPanel.add(allowOnlySameChargeStatePairsCheckBox);

        considerIntensitiesCheckBox.setText("<html>consider intensities of <br>monoisotopic peak</html>");
        considerIntensitiesCheckBox.setToolTipText("If selected, pairs are built only, if their monoisotopic peaks have highest intensity (if they are smaller than a specifiable maximal UNcharged mass).");
        // A ChangeListener runs on every model change, including setSelected from code and
        // rollover or press, so loading a stored true also enables the max mass field; repeated
        // calls are harmless because the handler only mirrors isSelected.
        considerIntensitiesCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                considerIntensitiesCheckBoxStateChanged(evt);
            }
        });
        buildingPairsPanel.add(considerIntensitiesCheckBox);

        maxMonoUNchargedMassHighLabel.setForeground(Color.GRAY);
        maxMonoUNchargedMassHighLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        maxMonoUNchargedMassHighLabel.setText("<html>max. UNcharged mass (Da), where<br>monoisotopic peak is highest:</html>");
        buildingPairsPanel.add(maxMonoUNchargedMassHighLabel);

        maxMonoUNchargedMassHighTextField.setHorizontalAlignment(SwingConstants.LEFT);
        maxMonoUNchargedMassHighTextField.setText("1900.0");
        maxMonoUNchargedMassHighTextField.setToolTipText("Max mass (UNcharged) for which monoisotopic peak is the highest.");
        // Starts disabled to match the unchecked box; the value is still parsed and stored on
        // apply, enabled or not.
        maxMonoUNchargedMassHighTextField.setEnabled(false);
        buildingPairsPanel.add(maxMonoUNchargedMassHighTextField);

        findPairsPanel.add(buildingPairsPanel);
        // Two cells side by side: best-pair filtering and the statistics display style.
        GroupPanel2.setLayout(new GridLayout(1, 2));


        chooseBestPairPanel.setBorder(BorderFactory.createTitledBorder("filter results: only \"with sequence information\""));
        chooseBestPairPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Both flags are stored independently; the title limits them to runs with sequence
        // information.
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
        
        // simple and comprehensive are stored as one boolean, true for comprehensive.
        comprehensiveResultsButtonGroup.add(simpleResultsRadioButton);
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
        // Label and value pairs; both factors are stored as typed floats, so 2.0 stays 2.0 and is
        // not treated as a percentage.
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
        // Attached after the initial selection, so it does not run for that default; the dependent
        // boxes start enabled, which matches a checked merge box.
        mergePairsCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mergePairsCheckBoxStateChanged(evt);
            }
        });
        mergingPairsPanel.add(mergePairsCheckBox);

        // Both dependent boxes keep and store their selection while disabled.
        alsoMergeWithDifferentCSCheckBox.setText("<html>also merge pairs with different<br>charge state constellations</html>");
        alsoMergeWithDifferentCSCheckBox.setToolTipText("<html>If selected, also pairs with different charge state constellations are merged in the \"all Pairs (of Protein)\" table.</html>");
        mergingPairsPanel.add(alsoMergeWithDifferentCSCheckBox);

        onlyMergeFromConsecutiveSpectraCheckBox.setText("<html>only merge pairs from consecutive spectra</html>");
        onlyMergeFromConsecutiveSpectraCheckBox.setToolTipText("If selected, only pairs from consecutive spectra are merged (i.e. with spectrum number +1 or -1).");
        mergingPairsPanel.add(onlyMergeFromConsecutiveSpectraCheckBox);

        findPairsPanel.add(mergingPairsPanel);

        outlierPanel.setBorder(BorderFactory.createTitledBorder("filter outliers in \"all pairs (of protein)\" table"));
        outlierPanel.setLayout(new GridLayout(1, 3));

        // Outlier flag, factor and mean or median choice are stored separately; the factor is a
        // float as typed.
        filterOutliersCheckBox.setText("<HTML>filter outliers (ignore them in \"all Pairs\" tab)</HTML>");
        outlierPanel.add(filterOutliersCheckBox);

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("<html>outlier factor for<br>standard deviation:</html>");
        outlierPanel.add(jLabel20);

        outliersFactorTextField.setHorizontalAlignment(SwingConstants.LEFT);
        outliersFactorTextField.setText("2.5");
        outlierPanel.add(outliersFactorTextField);

        // mean is stored as useArithmeticMean true and median as false.
        expectationTypeButtonGroup.add(meanRadioButton);
        meanRadioButton.setSelected(true);
        meanRadioButton.setText("use arithmetic mean");
        outlierPanel.add(meanRadioButton);

        expectationTypeButtonGroup.add(medianRadioButton);
        medianRadioButton.setText("use median");
        outlierPanel.add(medianRadioButton);

        findPairsPanel.add(outlierPanel);

        jTabbedPane.addTab("Find Pairs", findPairsPanel);

        // Six rows by two columns; the sort results and count panels are removed for the FindPairs
        // host.
        digestModPanel.setLayout(new GridLayout(6, 2));

        massTypePanel.setBorder(BorderFactory.createTitledBorder("use which mass (also for fragmentation)"));
        massTypePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // average mass is stored as setAverage(true) and monoisotopic as false.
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

        // Each discard limit has a flag and a float threshold in Da; the threshold is stored even
        // with the flag off, so 500.0 survives while unchecked.
        discardLowMassesCheckBox.setText("masses smaller or equal (da)");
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

        // Two groups: criterion, size or appearance, and order, descending or ascending; only size
        // and ascending are read, their partners being the false case.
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
        missedClevagesPanel.setLayout(new GridLayout(1, 3));

        jLabel3.setText("number of missed cleavages");
        missedClevagesPanel.add(jLabel3);

        missedCleavagesTextField.setHorizontalAlignment(SwingConstants.LEFT);
        // Parsed as int on apply.
        missedCleavagesTextField.setText("0");
        missedClevagesPanel.add(missedCleavagesTextField);

        digestModPanel.add(missedClevagesPanel);

        countPanel.setBorder(BorderFactory.createTitledBorder("count"));
        countPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        // Stored with setCountAminoAcids.
        countAminoAcidsCheckBox.setSelected(true);
        countAminoAcidsCheckBox.setText("count aminoacids after digestion");
        countAminoAcidsCheckBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countAminoAcidsCheckBoxActionPerformed(evt);
            }
        });

        countPanel.add(countAminoAcidsCheckBox);

        digestModPanel.add(countPanel);

        // Ten independent charge flags; each is the source side of a binding to the FindPairs
        // charge row.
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

        // Shortcuts here write to entries of ModificationsManager's table rather than to
        // Properties.
        modShortcutPanel.setBorder(BorderFactory.createTitledBorder("other modifications [modification shortcut]"));
        modShortcutPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        // Sets or reads the primary selection of the table entry named Methionine Oxidation.
        mOxidizedCheckBox.setText("methionines oxidized [primary modification]");
        modShortcutPanel.add(mOxidizedCheckBox);
        // Drives the secondary selection of all four N15 labeling entries at once; on load it
        // shows checked only when all four are set.
        n15LabelingCheckBox.setText("15N Labeling [secondary modification]");
        modShortcutPanel.add(n15LabelingCheckBox);

        digestModPanel.add(modShortcutPanel);

        ionModePanel.setBorder(BorderFactory.createTitledBorder("[M+-H]"));
        ionModePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // Stored as 0 for [M+H]+, 1 for [M] and 2 for [M-H]-; an unknown stored value leaves the
        // current choice.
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

        // Five choices over four table entries: 'no' clears the primary selection of all four, any
        // other choice sets its own entry and clears the other three.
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
        // These two handlers run on clicks only; setSelected in setPropertiesToFrame fires no
        // action event, so a load does not change whether the two secondary-modification boxes are
        // enabled.
        completeModificationRadioButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                completeModificationRadioButtonActionPerformed(evt);
            }
        });

        completeModPanel.add(completeModificationRadioButton);

        completeModificationButtonGroup.add(allPartialModificationsRadioButton);
        allPartialModificationsRadioButton.setSelected(true);
        allPartialModificationsRadioButton.setText("all partial modifications");
        allPartialModificationsRadioButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allPartialModificationsRadioButtonActionPerformed(evt);
            }
        });

        completeModPanel.add(allPartialModificationsRadioButton);

        // Three stored flags; the last two are enabled and disabled by the complete and partial
        // radio handlers.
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

        // Eight rows: the instrument preset and seven ion groups.
        fragmentPanel.setLayout(new GridLayout(8, 1));

        instrumentPanel.setBorder(BorderFactory.createTitledBorder("Instrument dependent"));
        instrumentPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        useInstrumentSettingsCheckBox.setText("use instrument settings");
        instrumentPanel.add(useInstrumentSettingsCheckBox);

        // Choosing an item applies that instrument's ion preset at once, replacing manual choices
        // in the boxes below; 'clear settings' matches no preset and only clears them. The
        // selected index is stored, so the item order has to stay as it is for stored settings to
        // keep their meaning.
        useInstrumentValueComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"MALDI-TOF", "ESI-TOF", "ESI-Q-TOF", "ESI-ION-TRAP", "ESI-3Q", "ESI-1Q", "ESI-FT-ICR", "QSTAR", "TOF-TOF", "FOUR-SECTOR", "clear settings"}));
        useInstrumentValueComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useInstrumentValueComboBoxActionPerformed(evt);
            }
        });

        instrumentPanel.add(useInstrumentValueComboBox);

        fragmentPanel.add(instrumentPanel);

        aIonsPanel.setBorder(BorderFactory.createTitledBorder("show a ions"));
        aIonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // Only the visibility flags are stored; the texts show the fragment formula each flag
        // stands for.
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

        // Disabled for the user, yet setInstrumentValues and setPropertiesToFrame still change
        // them and their states are stored; presets set the internal and m boxes but never d, v or
        // w.
        internalIonsCheckBox.setText("I: internal ions");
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

        // Also disabled; every instrument preset selects all five, and their flags are saved like
        // the others.
        apIonsCheckBox.setText("ap: a-H3PO4 @s,t,y");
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

        // First and last ion flags are loaded only while instrument settings are off, and no
        // preset changes them.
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

        // Ten rows, each a radio button and a mass field. Radio labels count from 1 while fields
        // and indexes count from 0, so 'normalize to mass 1' is index 0 and uses mass0TextField.
        findMassesPanel.setLayout(new GridLayout(10, 1, 5, 5));

        jPanel24.setLayout(new BorderLayout());

        normalizeToMassButtonGroup.add(normalizeToMass0RadioButton);
        // The first row is selected initially, so from here on the group always has one selected
        // button.
        normalizeToMass0RadioButton.setSelected(true);
        normalizeToMass0RadioButton.setText("normalize to mass 1");
        jPanel24.add(normalizeToMass0RadioButton, BorderLayout.WEST);

        // Parsed as float on apply; the selected row's value also becomes the normalization mass.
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

        // Eight rows, one per panel of search parameters.
        evalPanel.setLayout(new GridLayout(8, 1));

        jPanel9.setBorder(BorderFactory.createTitledBorder("start population"));
        jPanel9.setLayout(new GridLayout(1, 0));

        jLabel4.setText("number of starting individuals");
        jPanel9.add(jLabel4);

        // Parsed as Integer on apply; decimal text such as 1500.0 fails.
        startPopulationCountTextField.setText("1500");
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

        // Percent stored as typed, unlike the noise filter percentage, which is divided by 100.
        crossoverRateTextField.setText("50.0");
        jPanel16.add(crossoverRateTextField);

        jLabel16.setText("crossover type");
        jPanel16.add(jLabel16);

        // The selected index 0 to 4 is stored, so the item order defines the stored codes.
        crossoverTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"one point crossover", "two point crossover", "uniform crossover", "randomly choose", "optimal"}));
        jPanel16.add(crossoverTypeComboBox);

        evalPanel.add(jPanel16);

        jPanel18.setBorder(BorderFactory.createTitledBorder("tournament size"));
        jPanel18.setLayout(new GridLayout(1, 0));

        jLabel10.setText("number of individuals in each tournament");
        jPanel18.add(jLabel10);

        // Parsed as Integer on apply.
        tournamentSizeTextField.setText("4");
        jPanel18.add(tournamentSizeTextField);

        evalPanel.add(jPanel18);

        jPanel19.setBorder(BorderFactory.createTitledBorder("penalties"));
        jPanel19.setLayout(new GridLayout(1, 0));

        jLabel11.setText("missing peak penalty");
        jPanel19.add(jLabel11);

        // Penalties are stored as typed floats; the wrong-parent-mass penalty is stored even with
        // its flag off.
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

        // Percent stored as typed.
        mutationRateTextField.setText("1.0");
        jPanel20.add(mutationRateTextField);

        jLabel15.setText("mutation type");
        jPanel20.add(jLabel15);

        // Index 0 to 4 is stored; reordering items changes what stored values mean.
        mutationTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"shuffle amino acid", "switch amino acid", "randomly choose", "do shuffle and switch", "optimal"}));
        jPanel20.add(mutationTypeComboBox);

        evalPanel.add(jPanel20);

        jPanel21.setBorder(BorderFactory.createTitledBorder("max. produce population size times this factor / max step generations without best fitness improvement"));
        jPanel21.setLayout(new GridLayout(1, 0));

        jLabel13.setText("maximum try factor");
        jPanel21.add(jLabel13);

        // Integer factor; the panel title relates it to population size and to step generations
        // without improvement.
        maxTryFactorTextField.setText("100");
        jPanel21.add(maxTryFactorTextField);

        evalPanel.add(jPanel21);

        jPanel22.setBorder(BorderFactory.createTitledBorder("heuristics"));
        jPanel22.setLayout(new GridLayout(1, 2));

        useCleavageEnzymeCheckBox.setText("use cleavage enzyme");
        jPanel22.add(useCleavageEnzymeCheckBox);

        useAALookupCheckBox.setText("use amino acid lookup to guess the missing AAs");
        jPanel22.add(useAALookupCheckBox);

        // Stored as one boolean, true for protein statistics.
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

        // Three flags and an integer step count.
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

        // Eight rows for four panels.
        assemblyPanel.setLayout(new java.awt.GridLayout(8, 1));

        jPanel57.setBorder(javax.swing.BorderFactory.createTitledBorder("distance"));
        jPanel57.setLayout(new java.awt.GridLayout(1, 0));

        jLabel45.setText("Levenshtein distance");
        jPanel57.add(jLabel45);

        // Parsed as int on apply.
        levenshteinDistanceTextField.setText("0");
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

        // Parsed as double on apply.
        proteinMassTextField.setText("1000.0");
        proteinMassTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                proteinMassTextFieldActionPerformed(evt);
            }
        });

        jPanel61.add(proteinMassTextField);

        assemblyPanel.add(jPanel61);

        // Three thresholds: two doubles and an int rank; min delta cn and min XCorr both start at
        // 2.0.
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

        // CENTER gives the tabs all the space the button strip leaves.
        getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);

        // Open and Save as move Properties to and from a .cfg text file.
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

        // Activates all registered bindings. READ_WRITE bindings first copy source to target, the
        // global tolerance text into the monoisotopic field and each Digest/Mod charge box into
        // its FindPairs box, and then keep both sides equal.
        bindingGroup.bind();

        // Sizes the window to its preferred layout; nothing here shows it, so the caller makes it
        // visible.
        pack();
    }

    
    /**
     * Stores the widget values and hands the filter bit mask to whichever host opened the window;
     * each constructor sets exactly one of dnt and fp, so only one branch can run.
     */
    private void updateProperties() {
        int applyFilter = updatePropertiesFromFrame();
        if (dnt != null) {
            dnt.setProperties(applyFilter);
        } else if (fp != null) {
            fp.setProperties(applyFilter);
        }
    }

    /**
     * Applies the preset for the chosen item. JComboBox fires this action not only on a user
     * choice but also whenever its index is set from code, as setPropertiesToFrame does.
     */
    private void useInstrumentValueComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        JComboBox combo = (JComboBox) evt.getSource();
        setInstrumentValues(combo.getSelectedItem().toString());
    }

    private void countAminoAcidsCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void fourthComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void comprehensiveResultsRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void simpleResultsRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void proteinMassTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void levenshteinDistanceTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Enables the two secondary-modification boxes; the partial-modification handler below
     * disables them again.
     */
    private void completeModificationRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        usePrimeAndSecModsCheckBox.setEnabled(true);
        useDifferentSecModsCheckBox.setEnabled(true);
    }

    /**
     * Disabling does not clear the boxes, and their selection is still saved.
     */
    private void allPartialModificationsRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        usePrimeAndSecModsCheckBox.setEnabled(false);
        useDifferentSecModsCheckBox.setEnabled(false);
    }

    private void startPopulationCountTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void thirdComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void aPlusPlusIonsCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTabbedPaneMouseEntered(java.awt.event.MouseEvent evt) {
    }

    /**
     * A new contaminants window is created on every click.
     */
    private void contaminantsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ContaminantsJFrame contaminationsFrame = new ContaminantsJFrame();
        contaminationsFrame.setVisible(true);
    }

    /**
     * Saves Properties as a .cfg file. Once the user confirms a file, the current widget values
     * are applied first, which also notifies the host, so the file holds what the window shows.
     * The chooser is created once and reused, so later dialogs start in the last used directory.
     */
    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (this.fileChooser == null) {
            this.fileChooser = new JFileChooser();
        }
        // A fresh .cfg filter replaces the chooser's previous filter on each call.
        MyFileFilter filter = new MyFileFilter();
        // set our own filter
        filter.addExtension("cfg");
        filter.setDescription("Configuration Files");
        this.fileChooser.setFileFilter(filter);
        //SaveDialog
        int returnVal = this.fileChooser.showSaveDialog(this);
        // A cancelled dialog skips everything below, leaving Properties and the host untouched.
        if (returnVal == JFileChooser.APPROVE_OPTION) {

            // update the properties
            this.updateProperties();
            // get the filenames
            this.fileChooser.getCurrentDirectory();
            // The selected file may lack the suffix; the name is checked next.
            File file = this.fileChooser.getSelectedFile();
            String fileName = file.getName();
            // check whether the configuration suffix is added
            if (!fileName.endsWith(".cfg")) {
                // Appends the suffix when missing; the test is case-sensitive, so run becomes
                // run.cfg, run.cfg stays, and run.CFG becomes run.CFG.cfg.
                file = new File(file.getPath() + ".cfg");
            }
            // Refreshed so an error message names the file actually written.
            fileName = file.getName();
            // create the string with the complete configuration
            String propertiesText = Properties.getProperties();
            // save the file
            // (with the Tools method)
            try {
                // Properties.getProperties() supplies the whole text; a write failure is shown in
                // a modal error dialog, and the values already applied to Properties remain.
                Tools.saveStringFile(propertiesText, file);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null,
                        "ERROR saving properties file:\n"+
                        fileName+"\n\n"+
                        e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Loads a .cfg file into Properties and reloads the widgets from Properties. Nothing is sent
     * to the host here; the loaded values reach it only through a later OK or Apply.
     */
    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (this.fileChooser == null) {
            this.fileChooser = new JFileChooser();
        }
        // Same .cfg filter as in the save handler, rebuilt for each dialog.
        MyFileFilter filter = new MyFileFilter();
        // set our own filter
        filter.addExtension("cfg");
        filter.setDescription("Configuration Files");
        this.fileChooser.setFileFilter(filter);
        //OpenDialog
        int returnVal = this.fileChooser.showOpenDialog(this);
        // A cancelled dialog reads nothing.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            this.fileChooser.getCurrentDirectory();
            File file = this.fileChooser.getSelectedFile();
            // read the content of the file
            // and store the text into the string "fileContent"
            // (using the Tools method)
            String fileContent = null;
            // A null result ends the handler without changing Properties or the widgets.
            fileContent = Tools.openStringFile(file);
            if (fileContent != null) {
                // set the properties
                int numGeneralParams = Properties.setProperties(fileContent);
                // number of used params, it is also the number of FIELD definitions
                // in the file "general.cfg",
                // so check it with that number
                final int numberOfParams = 181;
                // 181 is the number of parameters in a complete file. A different count is logged
                // and shown as a warning, but the values read are still used and the widgets
                // refreshed; for example 170 read gives a warning naming 170 and 181 and then
                // continues.
                if (numGeneralParams != numberOfParams) {
                    // log
                    this.ownLogger.logger_error("Configuration.File.Open: "+
                            "number of general config params read: "+numGeneralParams+
                            " (but should be "+numberOfParams+"! Check <general.cfg>!)");
                    // show warning (with JPane)
                    JOptionPane.showMessageDialog(this,
                            "Number of general config params read: " + numGeneralParams + " (but should be " + numberOfParams + ", check config file!)",
                            "Warning", JOptionPane.WARNING_MESSAGE);
                }
                // now load them into the properties fields
                this.setPropertiesToFrame();
            }
        }
    }

    /**
     * Applies and closes. Any parse failure shows its dialog first; the window then closes anyway
     * with the earlier stored value kept for that field.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // update the properties
        this.updateProperties();
        // dispose the frame
        dispose();
    }

    /**
     * Applies without closing, so further edits can be applied again.
     */
    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.updateProperties();
    }

    /**
     * Closes without storing; values committed by an earlier Apply stay in Properties.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // simply dispose the frame
        dispose();
    }

    /** Closes the frame. */
    private void exitForm(java.awt.event.WindowEvent evt) {
        dispose();
    }

    /**
     * Enables and blackens the two dependent boxes while merging is on, grays and disables them
     * while off; their selections are kept either way and still saved.
     */
    private void mergePairsCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {
        if (this.mergePairsCheckBox.isSelected()) {
            this.alsoMergeWithDifferentCSCheckBox.setEnabled(true);
            this.alsoMergeWithDifferentCSCheckBox.setForeground(Color.BLACK);
            this.onlyMergeFromConsecutiveSpectraCheckBox.setEnabled(true);
            this.onlyMergeFromConsecutiveSpectraCheckBox.setForeground(Color.BLACK);
        } else {
            this.alsoMergeWithDifferentCSCheckBox.setEnabled(false);
            this.alsoMergeWithDifferentCSCheckBox.setForeground(Color.GRAY);
            this.onlyMergeFromConsecutiveSpectraCheckBox.setEnabled(false);
            this.onlyMergeFromConsecutiveSpectraCheckBox.setForeground(Color.GRAY);
        }
    }

    /**
     * Same pattern for the max mass label and field, which only count while intensities are
     * considered; the field's value is kept and stored while disabled.
     */
    private void considerIntensitiesCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {
        if (this.considerIntensitiesCheckBox.isSelected()) {
            this.maxMonoUNchargedMassHighLabel.setForeground(Color.BLACK);
            this.maxMonoUNchargedMassHighTextField.setEnabled(true);
            this.maxMonoUNchargedMassHighTextField.setForeground(Color.BLACK);
        } else {
            this.maxMonoUNchargedMassHighLabel.setForeground(Color.GRAY);
            this.maxMonoUNchargedMassHighTextField.setEnabled(false);
            this.maxMonoUNchargedMassHighTextField.setForeground(Color.GRAY);
        }
    }

    /** Sets the ion option to true/false, depending on the typical ions occuring in that instrument. */
    private void setInstrumentValues(String type) {
        // set all to false
        this.aIonsCheckBox.setSelected(false);
        // Clearing all 25 preset-controlled boxes first makes each preset define the full
        // selection instead of adding to the previous one; d, v, w and the first and last ion
        // boxes are outside this set and keep their state.
        this.aStarIonsCheckBox.setSelected(false);
        this.aCircleIonsCheckBox.setSelected(false);
        this.aPlusPlusIonsCheckBox.setSelected(false);
        this.apIonsCheckBox.setSelected(false);
        this.bIonsCheckBox.setSelected(false);
        this.bStarIonsCheckBox.setSelected(false);
        this.bCircleIonsCheckBox.setSelected(false);
        this.bPlusCircleIonsCheckBox.setSelected(false);
        this.bPlusPlusIonsCheckBox.setSelected(false);
        this.bpIonsCheckBox.setSelected(false);
        this.bsIonsCheckBox.setSelected(false);
        this.yIonsCheckBox.setSelected(false);
        this.yStarIonsCheckBox.setSelected(false);
        this.yCircleIonsCheckBox.setSelected(false);
        this.yPlusPlusIonsCheckBox.setSelected(false);
        this.yCapitalIonsCheckBox.setSelected(false);
        this.ypIonsCheckBox.setSelected(false);
        this.ysIonsCheckBox.setSelected(false);
        this.cIonsCheckBox.setSelected(false);
        this.xIonsCheckBox.setSelected(false);
        this.zIonsCheckBox.setSelected(false);
        this.mIonsCheckBox.setSelected(false);
        this.immoniumIonsCheckBox.setSelected(false);
        this.internalIonsCheckBox.setSelected(false);
        // Exact, case-sensitive match against the combo texts; 'clear settings' or any other text
        // matches nothing and leaves all boxes cleared. No preset turns on a++, b++ or y++, so a
        // preset always leaves those three off.
        if (type.equals("MALDI-TOF")) {
            // MALDI-TOF: a, a*, ap, b, b*, b°, b+°, bp, bs, y, y*, y°, yp, ys, internal, immonium
            // and m.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.aStarIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.internalIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
        } else if (type.equals("ESI-TOF")) {
            // ESI-TOF: the MALDI-TOF set without a* and internal ions.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
        } else if (type.equals("ESI-Q-TOF")) {
            // ESI-Q-TOF: the ESI-TOF set plus internal ions.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.internalIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
        } else if (type.equals("ESI-ION-TRAP")) {
            // ESI-ION-TRAP: the ESI-TOF set without immonium and m ions.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
        } else if (type.equals("ESI-3Q")) {
            // ESI-3Q: identical to ESI-TOF.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
        } else if (type.equals("ESI-1Q")) {
            // ESI-1Q: identical to ESI-TOF.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
        } else if (type.equals("ESI-FT-ICR")) {
            // ESI-FT-ICR: the MALDI-TOF set plus a°.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.aStarIonsCheckBox.setSelected(true);
            this.aCircleIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.internalIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
        } else if (type.equals("QSTAR")) {
            // Same selection as the ESI-FT-ICR preset.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.aStarIonsCheckBox.setSelected(true);
            this.aCircleIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.internalIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
        } else if (type.equals("TOF-TOF")) {
            // TOF-TOF: the ESI-FT-ICR set plus c, x, Y and z ions, followed by a modal warning
            // that blocks until dismissed, also when the preset is applied during a load.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.aStarIonsCheckBox.setSelected(true);
            this.aCircleIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.cIonsCheckBox.setSelected(true);
            this.xIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.yCapitalIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.zIonsCheckBox.setSelected(true);
            this.internalIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
            // show a message that d, v and w-ions are not yet implemented
            JOptionPane.showMessageDialog(null,
                    "Sorry d-ion, v-ion and w-ion series\ncan not be displayed",
                    "WARNING: not yet implemented",
                    JOptionPane.WARNING_MESSAGE);
        } else if (type.equals("FOUR-SECTOR")) {
            // FOUR-SECTOR: the same boxes and the same warning as TOF-TOF.
            this.aIonsCheckBox.setSelected(true);
            this.apIonsCheckBox.setSelected(true);
            this.aStarIonsCheckBox.setSelected(true);
            this.aCircleIonsCheckBox.setSelected(true);
            this.bIonsCheckBox.setSelected(true);
            this.bStarIonsCheckBox.setSelected(true);
            this.bCircleIonsCheckBox.setSelected(true);
            this.bPlusCircleIonsCheckBox.setSelected(true);
            this.bpIonsCheckBox.setSelected(true);
            this.bsIonsCheckBox.setSelected(true);
            this.cIonsCheckBox.setSelected(true);
            this.xIonsCheckBox.setSelected(true);
            this.yIonsCheckBox.setSelected(true);
            this.yStarIonsCheckBox.setSelected(true);
            this.yCircleIonsCheckBox.setSelected(true);
            this.yCapitalIonsCheckBox.setSelected(true);
            this.ypIonsCheckBox.setSelected(true);
            this.ysIonsCheckBox.setSelected(true);
            this.zIonsCheckBox.setSelected(true);
            this.internalIonsCheckBox.setSelected(true);
            this.immoniumIonsCheckBox.setSelected(true);
            this.mIonsCheckBox.setSelected(true);
            // show a message that d, v and w-ions are not yet implemented
            JOptionPane.showMessageDialog(null,
                    "Sorry d-ion, v-ion and w-ion series\ncan not be displayed",
                    "WARNING: not yet implemented",
                    JOptionPane.WARNING_MESSAGE);
        }


    }

    /**
     * Updates the properties from the used GUI elements.
     *
     * @return bit mask of the active filters: 1 contaminants, 2 noise,
     *         4 mass merge, 8 parent mass
     */
    private int updatePropertiesFromFrame() {
        // Filter bits are added only by the four filter check boxes below, contaminants 1, noise
        // 2, mass merge 4, parentmass 8; contaminants with mass merge gives 5. A bit depends only
        // on its box, even when that filter's value fails to parse.
        int applyFilter = 0;

        // Fields are stored one at a time in tab order; a failing field shows its dialog and is
        // skipped while every other field is still stored, so nothing is rolled back.
        Properties.setOpenAllFiles(openAllFilesCheckBox.isSelected());
        Properties.setClearOpened(clearOpenedCheckBox.isSelected());
        Properties.setPutAllInOne(putAllInOneCheckBox.isSelected());
        Properties.setOpenPeakArea(openPeakAreaCheckBox.isSelected());

        try {
            // new Double(text) parses like Double.valueOf: surrounding spaces are ignored and
            // scientific notation is accepted, but a comma decimal separator fails whatever locale
            // is chosen.
            Properties.setMultiplyIntensities(new Double(multiplyIntensitiesTextField.getText()).doubleValue());
        } catch (NumberFormatException e) {
            // Modal dialog with no owner; once closed, the method continues with the next field.
            JOptionPane.showMessageDialog(null, "Could not set multiply intensities to\n" +
                                          multiplyIntensitiesTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // compute the value for the difference type
        byte differenceType = 1;

        // relative keeps the initial 1; absolute gives 0 and ternary 2.
        if (absoluteRadioButton.isSelected())
            differenceType = 0;
        else if (ternaryRadioButton.isSelected())
            differenceType = 2;

        Properties.setDifferenceType(differenceType);

        // set the values for LookAndFeel and locale
        Properties.setLookAndFeel(lookAndFeelComboBox.getSelectedIndex());

        // Index order matches localeComboBox's model; with no selection the index is -1 and falls
        // through to US.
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

        // The slider's range of 0 to 10 always fits the byte cast.
        Properties.setFractionDigits((byte)fractionDigitsSlider.getValue());
        Properties.setUseNumberGrouping(numberGroupingCheckBox.isSelected());

        try {
            // new Byte accepts decimal text from -128 to 127, so 127 is the largest chars-per-line
            // value that can be stored.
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
        // The shared formats are rebuilt from the Properties values just set. Equal minimum and
        // maximum fraction digits fix the digits shown: with 3 digits and US, 1.5 prints as 1.500
        // and 1.23456 as 1.235.
        NumberFormatManager.nfStandard.setGroupingUsed(Properties.useNumberGrouping());
        NumberFormatManager.nfStandard.setMaximumFractionDigits(Properties.getFractionDigits());
        NumberFormatManager.nfStandard.setMinimumFractionDigits(Properties.getFractionDigits());

        // Gets locale and grouping only; its fraction digit limits stay at the
        // NumberFormat.getInstance defaults.
        NumberFormatManager.nfNoFractions = NumberFormat.getInstance(Properties.getLocale());
        NumberFormatManager.nfNoFractions.setGroupingUsed(Properties.useNumberGrouping());

        // Points the shared decimal renderer at the new standard format, so later rendering
        // follows the new locale and digits.
        NumberFormatManager.decimalRenderer.setNumberFormat(NumberFormatManager.nfStandard);


        // Four independent display flags.
        Properties.setShowData(showDataCheckBox.isSelected());
        Properties.setShowTables(showTablesCheckBox.isSelected());
        Properties.setShowSpectra(showSpectraCheckBox.isSelected());
        Properties.setShowPeakLabels(showPeakLabelsCheckBox.isSelected());

        // The range flag and its two limits are stored separately, so the limits persist while the
        // range is off.
        Properties.setUseRange(useRangeCheckBox.isSelected());

        try {
            // Float parse of the minimum; the MIN placeholder would fail here, but resetValues
            // replaced it during construction.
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
            // Integer parse; unlike the Double and Float parses, it rejects surrounding spaces, so
            // ' 20' fails.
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
            // Percent to fraction after a successful parse, 20.0 becoming 0.2; a failed parse
            // skips both the division and the setter.
            Properties.setPeakLabelThreshold((new Float(peakLabelThresholdTextField.getText()).floatValue()/100));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set peak label threshold to\n" +
                                          peakLabelThresholdTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // set the label orientation
        int orientationDegree = 0;
        // Group membership guarantees one of the three; the initial 0 stays only if none were
        // selected.
        if (horizontalRadioButton.isSelected())
            orientationDegree = 0;
        else if (diagonalRadioButton.isSelected())
            orientationDegree = 315;
        else if (verticalRadioButton.isSelected())
            orientationDegree = 270;
        Properties.setPeakLabelOrientation(orientationDegree);

        // set the peak style
        Properties.setPeakStyle(peakStyleRadioButton.isSelected());

        // true for intensity to m/z, false for index; the peak style flag above works the same
        // way.
        Properties.setIntensToMz(intensToMzRadioButton.isSelected());
        Properties.setColorScale(colorScaleSlider.getValue());
        Properties.setBubbleSize(bubbleSizeSlider.getValue());

        // Every item in the font size combo must parse as a byte. As with the other numeric
        // fields, a value that does not parse keeps the previous size.
        try {
            // getSelectedItem may be a listed string, typed text or the value setPropertiesToFrame
            // placed there; toString turns each into text for parsing.
            Properties.setScaleFontSize(new Byte(scaleFontSizeComboBox.getSelectedItem().toString()).byteValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set scale font size to\n" +
                                          scaleFontSizeComboBox.getSelectedItem()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Immediate flag and the four filter positions as combo indexes 0 to 3.
        Properties.setImmediatelyFilter(immediatelyFilterCheckBox.isSelected());
        Properties.setFirstFilter(firstComboBox.getSelectedIndex());
        Properties.setSecondFilter(secondComboBox.getSelectedIndex());
        Properties.setThirdFilter(thirdComboBox.getSelectedIndex());
        Properties.setFourthFilter(fourthComboBox.getSelectedIndex());

        // Bit 1: contaminants.
        if (contaminantsFilterCheckBox.isSelected())
            applyFilter++;
        Properties.setContaminantsFilter(contaminantsFilterCheckBox.isSelected());

        // Read before parsing, so the noise bit follows the box even if the percentage is invalid.
        boolean useNoise = noiseFilterCheckBox.isSelected();
        try {
            // Percent to fraction: 10 becomes 0.1 and 2.5 becomes 0.025.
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

        boolean useMergeMass = massWindowCheckBox.isSelected();
        try {
            // Mass window in Da, stored as typed.
            float massWindow = (new Float(massWindowTextField.getText()).floatValue());
            Properties.setMassWindow(massWindow);
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set mass window for mass merge to\n" +
                                          massWindowTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }


        // Bit 4: mass merge.
        if (useMergeMass)
            applyFilter = applyFilter + 4;
        Properties.setUseMergeMass(useMergeMass);
        // Bit 8: parentmass; with all four filters on the mask reaches its largest value, 15.
        if (parentmassFilterCheckBox.isSelected())
            applyFilter = applyFilter + 8;
        Properties.setParentmassFilter(parentmassFilterCheckBox.isSelected());

        try {
            // Regulation factors are stored as typed floats.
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

        // Each isotope flag is stored before its count, and a bad count leaves only that count at
        // its old value.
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

        // Find pairs range flag and limits, stored like the display range.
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
            // Stored even while the field is disabled, so a value typed earlier survives switching
            // intensities off and on.
            Properties.setMaxMonoUNchargedMassHigh(new Float(maxMonoUNchargedMassHighTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set max mass mono high to\n" +
                                          maxMonoUNchargedMassHighTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setUseMonoMassChargeTolerance(useMonoMassChargeToleranceCheckBox.isSelected());
        try {
            // This text mirrors the global tolerance field through the binding, so this call also
            // stores what the General MS tab shows.
            Properties.setMonoMassChargeTolerance(new Float(monoMassChargeToleranceTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set monoisotopic mass tolerance to\n" +
                                          monoMassChargeToleranceTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        Properties.setUseIsoMassChargeTolerance(useIsoMassChargeToleranceCheckBox.isSelected());
        try {
            // Tolerance for the other isotopic peaks, bound to nothing.
            Properties.setIsoMassChargeTolerance(new Float(isoMassChargeToleranceTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set isotopic mass tolerance to\n" +
                                          isoMassChargeToleranceTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // The FindPairs flags are written here and the Digest/Mod ones further down; because each
        // pair of boxes is bound, both sets receive the same ten values.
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

        // find all keeps 0, find at least gives 1 and find exact 2.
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
            // Stored as a typed float.
            Properties.setOutlierFactor(new Float(outliersFactorTextField.getText()).floatValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set outlier factor to\n" +
                                          outliersFactorTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // The dependent merge flags are stored as selected even while disabled.
        Properties.setMergePairs(mergePairsCheckBox.isSelected());
        Properties.setAlsoMergeWithDifferentCS(alsoMergeWithDifferentCSCheckBox.isSelected());
        Properties.setOnlyMergeFromConsecutiveSpectra(onlyMergeFromConsecutiveSpectraCheckBox.isSelected());

        Properties.setUseArithmeticMean(meanRadioButton.isSelected());

        // Stored as selected, whether or not the box is enabled.
        Properties.setUseDifferentSecMods(useDifferentSecModsCheckBox.isSelected());

        Properties.setShowComprehensiveOutput(comprehensiveResultsRadioButton.isSelected());

        // true for average mass, false for monoisotopic.
        Properties.setAverage(averageMassRadioButton.isSelected());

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

        // Only size and ascending are read; appearance and descending are the false case.
        Properties.setSortBySize(sizeRadioButton.isSelected());
        Properties.setSortAscending(ascendingRadioButton.isSelected());

        // [M+H]+ keeps 0, [M] gives 1, [M-H]- gives 2.
        byte mhValue = 0;
        if (mPlusHRadioButton.isSelected())
            mhValue = 0;
        else if (mRadioButton.isSelected())
            mhValue = 1;
        else if (mMinusHRadioButton.isSelected())
            mhValue = 2;

        Properties.setMHValue(mhValue);
       
         // Modification shortcuts write to ModificationsManager's shared table by full name; a
         // name absent from the table returns null and that shortcut is skipped without any
         // message.
         Modification mod = ModificationsManager.modificationsTable.getModByFullName("Methionine Oxidation");
         if(mod!=null)
             mod.setSelectedPrimary(mOxidizedCheckBox.isSelected());

        // For 'no', all four cysteine entries that are found lose their primary selection; each
        // later branch sets one entry and clears the other three, so at most one cysteine
        // treatment is primary-selected afterwards.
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

        // One box drives the secondary selection of all four N15 entries, for one to four N14
        // atoms.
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

        // Placed after every shortcut above, so this call sees the updated table flags; the
        // window's logger is passed in for its messages.
        ModificationsManager.setSelectedModifications(ownLogger);

        Properties.setCountAminoAcids(countAminoAcidsCheckBox.isSelected());

        // normal keeps 0, dta style gives 1, only sequence 2.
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
            // Integer parse of missed cleavages.
            Properties.setMissedCleavages(new Integer(missedCleavagesTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set missed cleavages to\n" +
                                          missedCleavagesTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Digest/Mod charge flags, bound to the FindPairs flags stored above.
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

        // true for all peptides, false for only protein.
        Properties.setModifyAllPeptideTermina(allPeptidesRadioButton.isSelected());

        try {
            Properties.setMaxDistModifyNearTerminus(new Integer(maxDistModifyNearTerminusTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set max dist modify near terminus to\n" +
                                          maxDistModifyNearTerminusTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // true for complete modification, false for all partial modifications.
        Properties.setCompleteModification(completeModificationRadioButton.isSelected());

        Properties.setMultipleModifications(multipleModificationsCheckBox.isSelected());

        // no display keeps 0; composition 1, full name 2, code name 3, diamond 4.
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

        // The instrument flag and the combo index are stored together with every individual ion
        // flag below, so a later load can restore either the preset or the manual choice.
        Properties.setUseInstrumentSettings(useInstrumentSettingsCheckBox.isSelected());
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

        // The disabled d, v and w boxes are stored as well.
        Properties.setShowDIons(dIonsCheckBox.isSelected());
        Properties.setShowVIons(vIonsCheckBox.isSelected());
        Properties.setShowWIons(wIonsCheckBox.isSelected());

        Properties.setShowAPIons(apIonsCheckBox.isSelected());
        Properties.setShowBPIons(bpIonsCheckBox.isSelected());
        Properties.setShowBSIons(bsIonsCheckBox.isSelected());
        Properties.setShowYPIons(ypIonsCheckBox.isSelected());
        Properties.setShowYSIons(ysIonsCheckBox.isSelected());

        // First and last ion flags.
        Properties.setShowNTermFirstIon(nTermFirstIonCheckBox.isSelected());
        Properties.setShowNTermLastIon(nTermLastIonCheckBox.isSelected());
        Properties.setShowCTermFirstIon(cTermFirstIonCheckBox.isSelected());
        Properties.setShowCTermLastIon(cTermLastIonCheckBox.isSelected());

        try {
            // Ten float masses follow, one per row; a failing row keeps its earlier value and the
            // dialog names it by its 1-based label.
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

        // Runs after the masses were stored, so getFindMassesN returns the value just parsed, or
        // the older one if that parse failed. The selected radio picks the row, 'normalize to mass
        // 3' being index 2; with none selected, -1 would be stored and the normalization mass left
        // as it was.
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
            // The byte index is boxed for the setter.
            Properties.setNormalizeToMassIndex(new Byte(selectedFindMassesRadioButtonNumber));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set normalize to mass index to\n" +
                                          selectedFindMassesRadioButtonNumber+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            // Integer parses of counts reject decimals: 1500 works, 1500.0 fails.
            Properties.setStartPopulationCount(new Integer(startPopulationCountTextField.getText()));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set start population count to\n" +
                                          startPopulationCountTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        try {
            // Crossover rate stored as typed.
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

        // Flag stored independently of the penalty value.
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

        // Heuristic flags.
        Properties.setUseCleavageEnzyme(useCleavageEnzymeCheckBox.isSelected());
        Properties.setUseAALookup(useAALookupCheckBox.isSelected());
        Properties.setSortEachGeneration(sortEachGenerationCheckBox.isSelected());
        try {
            // Integer count of generations to step.
            Properties.setStepGenerations(new Integer(stepGenerationsTextField.getText()).intValue());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Could not set step generations to\n" +
                                          stepGenerationsTextField.getText()+'\n'+e.toString(),
                                          "ERROR: NumberFormatException",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // Combo indexes are stored for the mutation and crossover types.
        Properties.setMutationType(mutationTypeComboBox.getSelectedIndex());

        Properties.setUseSimulatedAnnealing(useSimulatedAnnealingCheckBox.isSelected());

        Properties.setCrossoverType(crossoverTypeComboBox.getSelectedIndex());

        Properties.setUseProteinStatistics(useProteinStatisticsRadioButton.isSelected());

        try {
            // Assembly parameters: ints for distance, overlap and rank, doubles for delta cn,
            // XCorr and protein mass.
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

        // updateProperties passes this mask on to the host's setProperties.
        return applyFilter;
    } // end updatePropertiesFromFrame()

    /**
     * Copies Properties and the modification table into the widgets without writing any Properties
     * value. Listeners and bindings react: setting a check box fires its ChangeListener, setting a
     * combo index fires its ActionListener, and a bound widget passes its new value to its
     * partner, so the order of assignments below matters.
     */
    private void setPropertiesToFrame() {
        // File handling flags.
        openAllFilesCheckBox.setSelected(Properties.openAllFiles());
        clearOpenedCheckBox.setSelected(Properties.clearOpened());
        putAllInOneCheckBox.setSelected(Properties.putAllInOne());
        openPeakAreaCheckBox.setSelected(Properties.isOpenPeakArea());
        // The stored factor shown through String.valueOf.
        multiplyIntensitiesTextField.setText(String.valueOf(Properties.getMultiplyIntensities()));

        // 0 selects absolute, 2 ternary, anything else relative.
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
        // Needs the look-and-feel list filled first; resetValues refreshes it before calling this
        // method.
        lookAndFeelComboBox.setSelectedIndex(Properties.getLookAndFeel());
        // Matched by equality against the fourteen combo entries; a locale not in the list leaves
        // the previous selection. Locale.SIMPLIFIED_CHINESE equals CHINA (zh_CN) and
        // TRADITIONAL_CHINESE equals TAIWAN (zh_TW), so those two come back selected as CHINA and
        // TAIWAN.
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
        // Fraction digits slider set from the stored value.
        fractionDigitsSlider.setValue(Properties.getFractionDigits());
        numberGroupingCheckBox.setSelected(Properties.useNumberGrouping());
        // Byte.toString of the stored byte.
        charsPerLineTextField.setText(Byte.toString(Properties.getCharsPerLine()));
        useExtendedAAsCheckBox.setSelected(Properties.useExtendedAAs());
        showDataCheckBox.setSelected(Properties.showData());
        showTablesCheckBox.setSelected(Properties.showTables());
        showSpectraCheckBox.setSelected(Properties.showSpectra());
        showPeakLabelsCheckBox.setSelected(Properties.showPeakLabels());
        useRangeCheckBox.setSelected(Properties.useRange());
        // The stored limits shown through String.valueOf.
        mzMinTextField.setText(String.valueOf(Properties.getMZMin()));
        mzMaxTextField.setText(String.valueOf(Properties.getMZMax()));
        subTabsTextField.setText(String.valueOf(Properties.getSubTabs()));
        subTabsParallelViewCheckBox.setSelected(Properties.isSubTabsParallelView());
        subTabsColumnsTextField.setText(String.valueOf(Properties.getSubTabsColumns()));
        // Multiplies the stored fraction back by 100, so the percentage entered on save reappears.
        peakLabelThresholdTextField.setText(String.valueOf(Properties.getPeakLabelThreshold() * 100.0F));
        
        // peak label orientation in degrees: 0 horizontal, 315 diagonal, 270 vertical
        int orientationDegree = Properties.getPeakLabelOrientation();        
        // Other angles leave the current radio choice. The false calls on grouped buttons change
        // nothing; the single true call decides.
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
        // Complementary pairs: inside a ButtonGroup only the true call takes effect.
        peakStyleRadioButton.setSelected(Properties.isPeakStyle());
        bubbleStyleRadioButton.setSelected(!Properties.isPeakStyle());
        intensToMzRadioButton.setSelected(Properties.isIntensToMz());
        indexToMzRadioButton.setSelected(!Properties.isIntensToMz());
        colorScaleSlider.setValue(Properties.getColorScale());
        bubbleSizeSlider.setValue(Properties.getBubbleSize());
        // The combo is editable, so the stored value is accepted as the selected item even though
        // the list holds strings.
        scaleFontSizeComboBox.setSelectedItem(Properties.getScaleFontSize());
        upRegulationFactorTextField.setText(String.valueOf(Properties.getUpRegulationFactor()));
        downRegulationFactorTextField.setText(String.valueOf(Properties.getDownRegulationFactor()));
        // Counts are written back as text through string concatenation.
        consider13CPeaksCheckBox.setSelected(Properties.isConsider13CPeaks());
        consider13CPeaksTextField.setText("" + Properties.getConsider13CPeaksCount());
        consider15NSatelliteCheckBox.setSelected(Properties.isConsider15NSatellites());
        consider15NSatelliteTextField.setText("" + Properties.getConsider15NSatelliteCount());
        useFindPairsRangeCheckBox.setSelected(Properties.useFindPairsRange());
        findPairsMzMinTextField.setText("" + Properties.getFindPairsMzMin());
        findPairsMzMaxTextField.setText("" + Properties.getFindPairsMzMax());
        // Set before the Digest/Mod charge boxes further down; through the bindings those later
        // assignments overwrite these, so the Digest/Mod flags decide what both rows show.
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
        // Fires the ChangeListener when the value changes, which enables or grays the max mass
        // field to match.
        considerIntensitiesCheckBox.setSelected(Properties.isConsiderIntensities());
        maxMonoUNchargedMassHighTextField.setText("" + Properties.getMaxMonoUNchargedMassHigh());
        useMonoMassChargeToleranceCheckBox.setSelected(Properties.useMonoMassChargeTolerance());
        // Through the binding this text also replaces the global tolerance field on the General MS
        // tab.
        monoMassChargeToleranceTextField.setText(String.valueOf(Properties.getMonoMassChargeTolerance()));
        useIsoMassChargeToleranceCheckBox.setSelected(Properties.useIsoMassChargeTolerance());
        isoMassChargeToleranceTextField.setText(String.valueOf(Properties.getIsoMassChargeTolerance()));
        chooseBestPairCheckBox.setSelected(Properties.isChooseBestPair());
        allowOnlySameChargeStatePairsCheckBox.setSelected(Properties.isAllowOnlySameChargeStatePairs());
        
        // 0 selects find all, 1 find at least, 2 or any other value find exact.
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
        // Changing this fires its ChangeListener, which enables or disables the two dependent
        // boxes set next.
        mergePairsCheckBox.setSelected(Properties.isMergePairs());
        alsoMergeWithDifferentCSCheckBox.setSelected(Properties.isAlsoMergeWithDifferentCS());
        onlyMergeFromConsecutiveSpectraCheckBox.setSelected(Properties.isOnlyMergeFromConsecutiveSpectra());
        // Complementary pair in one group; only the true call matters.
        meanRadioButton.setSelected(Properties.useArithmeticMean());
        medianRadioButton.setSelected(!Properties.useArithmeticMean());
        useDifferentSecModsCheckBox.setSelected(Properties.useDifferentSecMods());
        simpleResultsRadioButton.setSelected(!Properties.showComprehensiveOutput());
        comprehensiveResultsRadioButton.setSelected(Properties.showComprehensiveOutput());
        immediatelyFilterCheckBox.setSelected(Properties.isImmediatelyFilter());
        // Each stored index has to be 0 to 3, or setSelectedIndex throws IllegalArgumentException;
        // each call also fires the combo's action handler.
        firstComboBox.setSelectedIndex(Properties.getFirstFilter());
        secondComboBox.setSelectedIndex(Properties.getSecondFilter());
        thirdComboBox.setSelectedIndex(Properties.getThirdFilter());
        fourthComboBox.setSelectedIndex(Properties.getFourthFilter());
        contaminantsFilterCheckBox.setSelected(Properties.useContaminantsFilter());
        noiseFilterCheckBox.setSelected(Properties.isUseNoiseFilter());
        // Multiplies the stored fraction back by 100, returning the percentage entered on save.
        noiseFilterTextField.setText(String.valueOf(Properties.getNoiseFilter() * 100.0F));
        massWindowCheckBox.setSelected(Properties.isUseMergeMass());
        massWindowTextField.setText(String.valueOf(Properties.getMassWindow()));
        parentmassFilterCheckBox.setSelected(Properties.useParentmassFilter());
        // Complementary pairs in their groups; only the true call selects.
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
        // 0 selects normal, 1 dta style, 2 only sequence, anything else normal.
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
        // Assigned after the FindPairs charge boxes, so through the bindings these values end up
        // in both rows.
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
        // With instrument settings on, the preset for the stored index sets the ion boxes and the
        // stored ion flags are not read; the first and last ion boxes are then left as they are.
        if (Properties.isUseInstrumentSettings()) {
            useInstrumentSettingsCheckBox.setSelected(true);
            useInstrumentValueComboBox.setSelectedIndex(Properties.getUseInstrumentValue());
            // The preset text comes from the combo's item at the stored index, which has to lie
            // within the eleven items.
            setInstrumentValues(useInstrumentValueComboBox.getItemAt(Properties.getUseInstrumentValue()).toString());
        } else {
            useInstrumentSettingsCheckBox.setSelected(false);
            // Setting the index fires the combo's action listener, which applies that preset; the
            // stored flags assigned next overwrite it, so this order has to be kept.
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
            // No default branch: an unknown stored value keeps the current choice.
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
       
        // Shortcut widgets come from the modification table, not from Properties. A false primary
        // selection does not deselect a cysteine radio, because false calls are ignored inside the
        // group; when none of the four is selected, the previous choice, initially 'no', stays.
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
        // The N15 box shows checked only when all four N15 entries are secondary-selected; for
        // example true, true, false, true gives false.
        boolean n15LabelingSelected = false;
        // Each lookup runs only while the previous one found an entry, starting from the
        // S-pyridylethylation entry just fetched, so one absent entry stops the chain and leaves
        // the box as it was.
        if (mod != null) 
            mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for one N14 atom");
        if (mod != null)  
            n15LabelingSelected = mod.isSelectedSecondary();
        if (mod != null) 
            mod = ModificationsManager.modificationsTable.getModByFullName("N15 labeling for two N14 atoms");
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
        
        
        // Complementary pair in one group.
        allPeptidesRadioButton.setSelected(Properties.isModifyAllPeptideTermina());
        onlyProteinRadioButton.setSelected(!Properties.isModifyAllPeptideTermina());
        maxDistModifyNearTerminusTextField.setText("" + Properties.getMaxDistModifyNearTerminus());
        // 0: no display, 1: composition, 2: full name, 3: code name, 4: diamond
        switch (Properties.getDisplayType()) {
            // Unknown stored values keep the current choice.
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
            case 4:
                // Diamond alone is set; the group deselects the others.
                diamondRadioButton.setSelected(true);
                break;
        }
        // setSelected fires no action event, so this load does not update the enabled state of the
        // two secondary-modification boxes.
        completeModificationRadioButton.setSelected(Properties.isCompleteModification());
        allPartialModificationsRadioButton.setSelected(!Properties.isCompleteModification());
        multipleModificationsCheckBox.setSelected(Properties.isMultipleModifications());
        usePrimeAndSecModsCheckBox.setSelected(Properties.usePrimeAndSecMods());
        // Ten masses, one per row, written back as text.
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
        
        // Indexes 0 to 9 select their row; -1 and any other value select the first row.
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
        // Search parameters are written back as text; each has to parse again on the next save.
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
        // The stored index has to be 0 to 4, or setSelectedIndex throws IllegalArgumentException.
        mutationTypeComboBox.setSelectedIndex(Properties.getMutationType());
        useSimulatedAnnealingCheckBox.setSelected(Properties.useSimulatedAnnealing());
        crossoverTypeComboBox.setSelectedIndex(Properties.getCrossoverType());
        useProteinStatisticsRadioButton.setSelected(Properties.useProteinStatistics());
        // Assembly parameters written back as text.
        levenshteinDistanceTextField.setText("" + Properties.getLevenshteinDistance());
        minOverlapLengthTextField.setText("" + Properties.getMinOverlapLength());
        minDeltaCnTextField.setText("" + Properties.getMinDeltaCn());
        minXCorrTextField.setText("" + Properties.getMinXCorr());
        maxRankTextField.setText("" + Properties.getMaxRank());
        proteinMassTextField.setText("" + Properties.getOriginalProteinMass());
    }

	/**
	 * This method disables some of the tabs in the settings window to
	 * disable non pair finding functionalities
	 */
	public void hideNonFindPairsFunctions() {
		// Indexes count the tabs currently in the pane; in the ten-tab PeakQuant layout 5, 7 and 8
		// are Digest/Mod, Find Masses and EvAl, while Fragment at 6 stays enabled. A disabled tab
		// stays visible but cannot be selected.
		jTabbedPane.setEnabledAt(5, false);
		
		jTabbedPane.setEnabledAt(7, false);
		jTabbedPane.setEnabledAt(8, false);
	}

    // JFrame Variables declaration
    private ButtonGroup colorScaleButtonGroup;
    /**
     * Tabs in insertion order; the FindPairs constructor removes two, and
     * hideNonFindPairsFunctions addresses tabs by position.
     */
    private JTabbedPane jTabbedPane;
    
    private javax.swing.JRadioButton codeNameRadioButton;
    private javax.swing.JButton contaminantsButton;
    private javax.swing.JRadioButton fullNameRadioButton;
    private javax.swing.JRadioButton indexToMzRadioButton;
    private javax.swing.JRadioButton intensToMzRadioButton;
    private javax.swing.ButtonGroup intensOrIndexButtonGroup;
    
    private javax.swing.JTextField proteinMassTextField;
    private javax.swing.ButtonGroup terminalModificationButtonGroup;
    
    private javax.swing.JRadioButton acrylamideRadioButton;
    private javax.swing.ButtonGroup cysteineButtonGroup;
    private javax.swing.JRadioButton iodoacetamideRadioButton;
    private javax.swing.JRadioButton iodoaceticAcidRadioButton;
    private javax.swing.JRadioButton noCysTreatRadioButton;
    private javax.swing.JRadioButton vinylPyrideneRadioButton;
    private javax.swing.JPanel cysteineTreatPanel;
   
    private javax.swing.JLabel downRegulationFactorLabel;
    private javax.swing.JTextField downRegulationFactorTextField;
    private javax.swing.JLabel upRegulationLabel;
    private javax.swing.JTextField upRegulationFactorTextField;
    private javax.swing.JPanel regulationPanel;
    
    private javax.swing.JMenu fileMenu1;
    private javax.swing.JMenuItem openMenuItem1;
    private javax.swing.JMenuItem saveMenuItem1;
    
    private javax.swing.JMenuBar jMenuBar1;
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
    private javax.swing.JLabel FindPairsChargeStateLabel;
    /**
     * Public field, readable from other classes.
     */
    public javax.swing.JPanel FindPairsChargeStateRangePanel;
    private javax.swing.JLabel differenceLabel;
    private javax.swing.JCheckBox aCircleIonsCheckBox;
    private javax.swing.JCheckBox aIonsCheckBox;
    private javax.swing.JPanel aIonsPanel;
    private javax.swing.JCheckBox aPlusPlusIonsCheckBox;
    private javax.swing.JCheckBox aStarIonsCheckBox;
    private javax.swing.JCheckBox allowOnlySameChargeStatePairsCheckBox;
    private javax.swing.JCheckBox allowWrongParentMassCheckBox;
    private javax.swing.JCheckBox apIonsCheckBox;
    private javax.swing.JCheckBox bCircleIonsCheckBox;
    private javax.swing.JCheckBox bIonsCheckBox;
    private javax.swing.JPanel bIonsPanel;
    private javax.swing.JCheckBox bPlusCircleIonsCheckBox;
    private javax.swing.JCheckBox bPlusPlusIonsCheckBox;
    private javax.swing.JCheckBox bStarIonsCheckBox;
    private javax.swing.JCheckBox bpIonsCheckBox;
    private javax.swing.JCheckBox bsIonsCheckBox;
    private javax.swing.JCheckBox cIonsCheckBox;
    private javax.swing.JCheckBox cTermFirstIonCheckBox;
    private javax.swing.JCheckBox cTermLastIonCheckBox;
    private javax.swing.JTextField charsPerLineTextField;
    private javax.swing.JCheckBox consider13CPeaksCheckBox;
    private javax.swing.JTextField consider13CPeaksTextField;
    private javax.swing.JCheckBox consider15NSatelliteCheckBox;
    private javax.swing.JTextField consider15NSatelliteTextField;
    private javax.swing.JCheckBox considerIntensitiesCheckBox;
    private javax.swing.JPanel considerIsotopesPanel;
    private javax.swing.JCheckBox dIonsCheckBox;
    private javax.swing.JCheckBox extroCheckBox;
    private javax.swing.JCheckBox filterOutliersCheckBox;
    private javax.swing.JCheckBox filterSamePeptidesCheckBox;
    private javax.swing.JTextField findPairsMzMaxTextField;
    private javax.swing.JTextField findPairsMzMinTextField;
    private javax.swing.JPanel findPairsPanel;
    private javax.swing.JPanel findPairsRangePanel;
    private javax.swing.JLabel globalMassChargeToleranceLabel;
    private javax.swing.JTextField globalMassChargeToleranceTextField;
    private javax.swing.JCheckBox immoniumIonsCheckBox;
    private javax.swing.JCheckBox internalIonsCheckBox;
    private javax.swing.JCheckBox introCheckBox;
    private javax.swing.JCheckBox mIonsCheckBox;
    private javax.swing.JCheckBox mOxidizedCheckBox;
    private javax.swing.JCheckBox massWindowCheckBox;
    private javax.swing.JTextField massWindowTextField;
    private javax.swing.JLabel maxMonoUNchargedMassHighLabel;
    private javax.swing.JTextField maxMonoUNchargedMassHighTextField;
    /**
     * Public field, so other classes can reach the OK button directly.
     */
    public javax.swing.JButton okButton;
    private javax.swing.JCheckBox openPeakAreaCheckBox;
    private javax.swing.JPanel otherIonsPanel;
    private javax.swing.JCheckBox parentmassFilterCheckBox;
    private javax.swing.JCheckBox putAllInOneCheckBox;
    private javax.swing.JCheckBox showDataCheckBox;
    private javax.swing.JCheckBox showTablesCheckBox;
    private javax.swing.JCheckBox showSpectraCheckBox;
    private javax.swing.JCheckBox useCleavageEnzymeCheckBox;
    private javax.swing.JCheckBox useFindPairsRangeCheckBox;
    private javax.swing.JCheckBox useIsoMassChargeToleranceCheckBox;
    private javax.swing.JCheckBox useMonoMassChargeToleranceCheckBox;
    private javax.swing.JCheckBox vIonsCheckBox;
    private javax.swing.JCheckBox wIonsCheckBox;
    private javax.swing.JCheckBox xIonsCheckBox;
    private javax.swing.JCheckBox yCapitalIonsCheckBox;
    private javax.swing.JCheckBox yCircleIonsCheckBox;
    private javax.swing.JCheckBox yIonsCheckBox;
    private javax.swing.JPanel yIonsPanel;
    private javax.swing.JCheckBox yPlusPlusIonsCheckBox;
    private javax.swing.JCheckBox yStarIonsCheckBox;
    private javax.swing.JCheckBox ypIonsCheckBox;
    private javax.swing.JCheckBox ysIonsCheckBox;
    private javax.swing.JCheckBox zIonsCheckBox;
    /**
     * Holds every bean binding; bound once at the end of initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    private JCheckBox mergePairsCheckBox;
    private JCheckBox onlyMergeFromConsecutiveSpectraCheckBox;
    private JCheckBox alsoMergeWithDifferentCSCheckBox;
    private JCheckBox numberGroupingCheckBox;
    private JComboBox fourthComboBox;
    private JComboBox thirdComboBox;
    private JComboBox secondComboBox;
    private JComboBox firstComboBox;
    private JComboBox lookAndFeelComboBox;
    private javax.swing.JCheckBox openAllFilesCheckBox;
    private javax.swing.JCheckBox chargeState1CheckBox;
    private javax.swing.JCheckBox chargeState2CheckBox;
    private javax.swing.JCheckBox chargeState3CheckBox;
    private javax.swing.JCheckBox chargeState4CheckBox;
    private javax.swing.JCheckBox chargeState5CheckBox;
    private javax.swing.JCheckBox chargeState6CheckBox;
    private javax.swing.JCheckBox chargeState7CheckBox;
    private javax.swing.JCheckBox chargeState8CheckBox;
    private javax.swing.JCheckBox chargeState9CheckBox;
    private javax.swing.JCheckBox chargeState10CheckBox;

    /**
     * Static, so it exists before either constructor passes it to the status logger.
     */
    private static Logger logger = Logger.getLogger(PropertiesJFrame.class);
    
    private JCheckBox showPeakLabelsCheckBox;
    private JLabel peakLabelOrientationLabel;
    private JLabel peakLabelThresholdLabel;
    private JTextField peakLabelThresholdTextField;
    private JRadioButton verticalRadioButton;
    private JRadioButton diagonalRadioButton;
    private JRadioButton horizontalRadioButton;
    private javax.swing.ButtonGroup orientationButtonGroup;
    private javax.swing.JPanel orientationPanel;
    
    private JRadioButton peakStyleRadioButton;
    private JRadioButton dtaStyleRadioButton;
    private JRadioButton bubbleStyleRadioButton;
    private JRadioButton onlySequenceStyleRadioButton;
    private JRadioButton normalStyleRadioButton;
    private javax.swing.ButtonGroup spectraStyleButtonGroup;
    private javax.swing.JPanel stylePanel;
    
    private ButtonGroup displayTypeButtonGroup;

    private JPanel GroupPanel2;
    private JRadioButton absoluteRadioButton;
    private JRadioButton allPartialModificationsRadioButton;
    private JRadioButton allPeptidesRadioButton;
    private JRadioButton appearanceRadioButton;
    /**
     * Public field, like okButton.
     */
    public JButton applyButton;
    private JRadioButton ascendingRadioButton;
    private JPanel assemblyPanel;
    private JRadioButton averageMassRadioButton;
    private JPanel bottomPanel;
    private JSlider bubbleSizeSlider;
    private JPanel buildingPairsPanel;
    private JButton cancelButton;
    private JCheckBox chooseBestPairCheckBox;
    private JPanel chooseBestPairPanel;
    private JCheckBox clearOpenedCheckBox;
    private JPanel colorScalePanel;
    private JSlider colorScaleSlider;
    private JPanel completeModPanel;
    private ButtonGroup completeModificationButtonGroup;
    private JRadioButton completeModificationRadioButton;
    private JRadioButton compositionRadioButton;
    private ButtonGroup comprehensiveResultsButtonGroup;
    private JRadioButton comprehensiveResultsRadioButton;
    private ButtonGroup considerPeaksButtonGroup;
    private JCheckBox contaminantsFilterCheckBox;
    private JPanel contaminantsPanel;
    private JCheckBox countAminoAcidsCheckBox;
    private JPanel countPanel;
    private JTextField crossoverRateTextField;
    private JComboBox crossoverTypeComboBox;
    private JPanel decoyDatabasePanel;
    private JRadioButton descendingRadioButton;
    private JRadioButton diamondRadioButton;
    private ButtonGroup differenceButtonGroup;
    private JPanel differencePanel;
    private JPanel digestModPanel;
    private JTextField discardHighMassTextField;
    private JCheckBox discardHighMassesCheckBox;
    private JTextField discardLowMassTextField;
    private JCheckBox discardLowMassesCheckBox;
    private JPanel discardMassPanel;
    private JPanel displayPanel;
    private JPanel evalPanel;
    private ButtonGroup expectationTypeButtonGroup;
    private JPanel files2Panel;
    private JPanel filesPanel;
    private JPanel filterNoisePanel;
    private JPanel filterPanel;
    private JPanel filterParentmassPanel;
    private JRadioButton findAllRadioButton;
    private JRadioButton findAtLeastRadioButton;
    private JRadioButton findExactRadioButton;
    private JPanel findMassesPanel;
    private JPanel findMonoisotopicPeakTolerancePanel;
    private JPanel firstLastIonsPanel;
    private JSlider fractionDigitsSlider;
    private JPanel fragmentPanel;
    private JPanel generalPanel;
    private JPanel globalMassChargeTolerancePanel;
    private JCheckBox immediatelyFilterCheckBox;
    private JPanel immediatelyPanel;
    private JPanel instrumentPanel;
    private JPanel ionModePanel;
    private JPanel ionizationPanel;
    private JTextField isoMassChargeToleranceTextField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JLabel jLabel49;
    private JLabel jLabel5;
    private JLabel jLabel51;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel14;
    private JPanel jPanel16;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel24;
    private JPanel jPanel25;
    private JPanel jPanel26;
    private JPanel jPanel27;
    private JPanel jPanel28;
    private JPanel jPanel29;
    private JPanel jPanel30;
    private JPanel jPanel31;
    private JPanel jPanel32;
    private JPanel jPanel33;
    private JPanel jPanel57;
    private JPanel jPanel58;
    private JPanel jPanel59;
    private JPanel jPanel61;
    private JPanel jPanel9;
    private JTextField levenshteinDistanceTextField;
    private JComboBox localeComboBox;
    private JPanel lookAndFeelPanel;
    private JRadioButton mMinusHRadioButton;
    private JRadioButton mPlusHRadioButton;
    private JRadioButton mRadioButton;
    private JTextField mass0TextField;
    private JTextField mass1TextField;
    private JTextField mass2TextField;
    private JTextField mass3TextField;
    private JTextField mass4TextField;
    private JTextField mass5TextField;
    private JTextField mass6TextField;
    private JTextField mass7TextField;
    private JTextField mass8TextField;
    private JTextField mass9TextField;
    private JPanel massTypePanel;
    private JTextField maxDistModifyNearTerminusTextField;
    private JTextField maxRankTextField;
    private JTextField maxTryFactorTextField;
    private JRadioButton meanRadioButton;
    private JRadioButton medianRadioButton;
    private JPanel mergeMassPanel;
    private JPanel mergingPairsPanel;
    private ButtonGroup mhButtonGroup;
    private JTextField minDeltaCnTextField;
    private JTextField minOverlapLengthTextField;
    private JTextField minXCorrTextField;
    private JPanel miscPanel;
    private JTextField missedCleavagesTextField;
    private JPanel missedClevagesPanel;
    private JTextField missingPeakPenaltyTextField;
    private JPanel modDisplayTypePanel;
    private JPanel modShortcutPanel;
    private JPanel modifiedIonsPanel;
    private JTextField monoMassChargeToleranceTextField;
    private JRadioButton monoMassRadioButton;
    private JCheckBox multipleModificationsCheckBox;
    private JTextField multiplyIntensitiesTextField;
    private JTextField mutationRateTextField;
    private JComboBox mutationTypeComboBox;
    private JTextField mzMaxTextField;
    private JTextField mzMinTextField;
    private JCheckBox n15LabelingCheckBox;
    private JCheckBox nTermFirstIonCheckBox;
    private JCheckBox nTermLastIonCheckBox;
    private JRadioButton noDisplayRadioButton;
    private JCheckBox noiseFilterCheckBox;
    private JTextField noiseFilterTextField;
    private JRadioButton normalizeToMass0RadioButton;
    private JRadioButton normalizeToMass1RadioButton;
    private JRadioButton normalizeToMass2RadioButton;
    private JRadioButton normalizeToMass3RadioButton;
    private JRadioButton normalizeToMass4RadioButton;
    private JRadioButton normalizeToMass5RadioButton;
    private JRadioButton normalizeToMass6RadioButton;
    private JRadioButton normalizeToMass7RadioButton;
    private JRadioButton normalizeToMass8RadioButton;
    private JRadioButton normalizeToMass9RadioButton;
    /**
     * Its first button is selected in initComponents and setSelected(false) never empties a group,
     * so a save normally finds one of the ten selected.
     */
    private ButtonGroup normalizeToMassButtonGroup;
    private JPanel numberFormatPanel;
    private JRadioButton onlyProteinRadioButton;
    private JPanel orderPanel;
    private JPanel outlierPanel;
    private JTextField outliersFactorTextField;
    private JPanel outputFormatPanel;
    private ButtonGroup outputStyleButtonGroup;
    private JPanel peakLabelsPanel;
    private JCheckBox peptideDisplayCheckBox;
    private JPanel rangePanel;
    private JRadioButton relativeRadioButton;
    private JPanel residuesPanel;
    private JPanel scaleFontPanel;
    private JComboBox scaleFontSizeComboBox;
    private JPanel showPanel;
    private JRadioButton simpleResultsRadioButton;
    private JRadioButton sizeRadioButton;
    private ButtonGroup sortCriteriumButtonGroup;
    private JCheckBox sortEachGenerationCheckBox;
    private ButtonGroup sortOrderButtonGroup;
    private JPanel sortResultsPanel;
    private JTextField startPopulationCountTextField;
    private JPanel statisticalResultsDisplayPanel;
    private ButtonGroup statisticsButtonGroup;
    private JTextField stepGenerationsTextField;
    private JTextField subTabsColumnsTextField;
    private JCheckBox subTabsParallelViewCheckBox;
    private JTextField subTabsTextField;
    private JPanel tabsPanel;
    private JPanel terminalModPanel;
    private JRadioButton ternaryRadioButton;
    private JTextField tournamentSizeTextField;
    private JPanel unsupportedIonsPanel;
    private JCheckBox useAALookupCheckBox;
    private JRadioButton useDBStatisticsRadioButton;
    private JCheckBox useDifferentSecModsCheckBox;
    private JCheckBox useExtendedAAsCheckBox;
    private JCheckBox useInstrumentSettingsCheckBox;
    private JComboBox useInstrumentValueComboBox;
    private ButtonGroup useMassButtonGroup;
    private JCheckBox usePrimeAndSecModsCheckBox;
    private JRadioButton useProteinStatisticsRadioButton;
    private JCheckBox useRangeCheckBox;
    private JCheckBox useSimulatedAnnealingCheckBox;
    private JTextField wrongParentMassPenaltyTextField;
    // End of variables declaration                   
}
