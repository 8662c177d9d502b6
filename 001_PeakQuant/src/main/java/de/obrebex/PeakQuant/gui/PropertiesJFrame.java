package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.main.FindPairs;
import de.obrebex.PeakQuant.main.PeakQuant;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Settings window shared by two owners, a PeakQuant instance or a FindPairs instance. Which
 * constructor ran decides which panels stay visible and whose status area gets the log output.
 */
public class PropertiesJFrame extends JFrame {
    /**
     * Sends messages both to the owner's status text area and to the class logger, so GUI users
     * and log files see the same text.
     */
    private PeakQuant_GUI_logger ownLogger; 
    /**
     * Exactly one of dnt and fp is non-null after construction; the other is always set to null by
     * the constructor that did not receive it.
     */
    private PeakQuant dnt;
    private FindPairs fp;
    private JFileChooser fileChooser;

    /**
     * A null dnt throws a NullPointerException at the first line, before any component exists.
     */
    public PropertiesJFrame(PeakQuant dnt) {
        // The static logger is already set when this runs, because static fields are initialised
        // when the class loads.
        ownLogger = new PeakQuant_GUI_logger(dnt.statusTextArea, logger);
        initComponents();
        // resetValues runs before this.dnt is assigned, so while it executes both dnt and fp are
        // still null.
        resetValues();
        // Assigned only after the components are built and filled, so nothing above can reach the
        // owner through this field.
        this.dnt = dnt;
        this.fp = null;
    }

    /**
     * Builds the same full component tree as the PeakQuant constructor, then detaches the parts
     * that do not apply to FindPairs.
     */
    public PropertiesJFrame(FindPairs fp) {
        ownLogger = new PeakQuant_GUI_logger(fp.statusTextArea, logger);
        initComponents();
        // As in the other constructor, fp and dnt are both still null while resetValues runs.
        resetValues();
        this.fp = fp;
        this.dnt = null;
        // The removed panels and their child controls still exist and keep their values. They are
        // only detached from the visible layout, so code reading them still works but the user
        // cannot change them.
        jTabbedPane.remove(evalPanel);
        jTabbedPane.remove(fragmentPanel);
        // Removed from their parent panels rather than from the tab pane, because these panels sit
        // inside tabs that stay visible in this mode.
        generalPanel.remove(decoyDatabasePanel);
        displayPanel.remove(colorScalePanel);
        digestModPanel.remove(sortResultsPanel);
        digestModPanel.remove(outputFormatPanel);
        digestModPanel.remove(countPanel);
    }

    /**
     * Reloads the frame from the current properties. It may be called again after construction,
     * for example to discard unsaved edits.
     */
    public void resetValues() {
        // refresh the Look&Feel list when the installed ones differ from the listed ones
        UIManager.LookAndFeelInfo[] uiInfo = UIManager.getInstalledLookAndFeels();
        // The check compares only the counts. If the installed set changes but the count stays the
        // same, the old names stay listed. For example, 4 installed and 4 listed means no rebuild.
        int feelsCount = uiInfo.length;
        if (feelsCount != lookAndFeelComboBox.getItemCount()) {
            // Clears the list before refilling, so repeated calls never duplicate entries. After
            // the loop, the list holds the installed names in the order UIManager returns them.
            lookAndFeelComboBox.removeAllItems();
            for (int i = 0; i < feelsCount; i++) {
                lookAndFeelComboBox.addItem(uiInfo[i].getName());
            }
        }
        
        // Always runs, whether or not the list was rebuilt, and after the rebuild, so it sees the
        // current look-and-feel entries.
        setPropertiesToFrame();
    }

    // JFrame Variables declaration
    private ButtonGroup colorScaleButtonGroup;
    /**
     * Holds the top-level tabs. In FindPairs mode evalPanel and fragmentPanel are removed from it.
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
    /**
     * Ten FindPairs-specific charge-state boxes, states 1 to 10. They are separate from the
     * chargeState1 to chargeState10 boxes declared further down, so the two sets hold independent
     * values.
     */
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
     * Public, so code outside this class can reach the panel directly. Renaming or narrowing it
     * affects those users.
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
     * Public, like applyButton, so other classes can reach the button directly. Keep the name and
     * visibility stable.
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
     * Groups the Beans Binding bindings of this frame so they can be bound or unbound together.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    private JCheckBox mergePairsCheckBox;
    private JCheckBox onlyMergeFromConsecutiveSpectraCheckBox;
    private JCheckBox alsoMergeWithDifferentCSCheckBox;
    private JCheckBox numberGroupingCheckBox;
    /**
     * The first, second, third and fourth combo boxes form a numbered set. Keep them consistent
     * when changing one.
     */
    private JComboBox fourthComboBox;
    private JComboBox thirdComboBox;
    private JComboBox secondComboBox;
    private JComboBox firstComboBox;
    private JComboBox lookAndFeelComboBox;
    private javax.swing.JCheckBox openAllFilesCheckBox;
    /**
     * Ten boxes, one per charge state from 1 to 10. The number in each name is the charge state.
     */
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
     * Static, so one logger is shared by every PropertiesJFrame regardless of owner. ownLogger
     * wraps it per instance.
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
     * Public for the same reason as okButton: other classes can reach it directly.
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
    /**
     * Removed from displayPanel in FindPairs mode, so the colour-scale settings are only visible
     * to PeakQuant users.
     */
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
    /**
     * countPanel, outputFormatPanel and sortResultsPanel are removed from digestModPanel in
     * FindPairs mode.
     */
    private JPanel countPanel;
    private JTextField crossoverRateTextField;
    private JComboBox crossoverTypeComboBox;
    /**
     * Removed from generalPanel in FindPairs mode.
     */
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
    /**
     * evalPanel and fragmentPanel are top-level tabs. They are dropped from jTabbedPane in
     * FindPairs mode.
     */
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
    /**
     * Ten mass fields numbered 0 to 9. Each number matches the normalizeToMass radio button with
     * the same number.
     */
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
    /**
     * Ten buttons numbered 0 to 9 in normalizeToMassButtonGroup, so at most one mass index is
     * selected at a time.
     */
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
