package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.MyFileFilter;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.data.Tools;
import de.obrebex.PeakQuant.main.FindPairs;
import de.obrebex.PeakQuant.main.PeakQuant;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import java.awt.Color;
import java.io.File;
import java.io.IOException;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

// A window for editing the configuration properties and for loading or saving them.
public class PropertiesJFrame extends javax.swing.JFrame {

    /** Logger. */
    private PeakQuant_GUI_logger ownLogger;
    /** A link to the PeakQuant GUI. */
    private PeakQuant dnt;
    /** A link to the FindPairs GUI. */
    private FindPairs fp;
    /** Chooser for opening and saving configuration files. */
    private JFileChooser fileChooser;

    private JCheckBox aCircleIonsCheckBox;
    private JCheckBox aIonsCheckBox;
    private JCheckBox aPlusPlusIonsCheckBox;
    private JCheckBox aStarIonsCheckBox;
    private JCheckBox alsoMergeWithDifferentCSCheckBox;
    private JCheckBox apIonsCheckBox;
    private JCheckBox bCircleIonsCheckBox;
    private JCheckBox bIonsCheckBox;
    private JCheckBox bPlusCircleIonsCheckBox;
    private JCheckBox bPlusPlusIonsCheckBox;
    private JCheckBox bStarIonsCheckBox;
    private JCheckBox bpIonsCheckBox;
    private JCheckBox bsIonsCheckBox;
    private JCheckBox cIonsCheckBox;
    private JCheckBox considerIntensitiesCheckBox;
    private JCheckBox immoniumIonsCheckBox;
    private JCheckBox internalIonsCheckBox;
    private JCheckBox mIonsCheckBox;
    private JLabel maxMonoUNchargedMassHighLabel;
    private JTextField maxMonoUNchargedMassHighTextField;
    private JCheckBox mergePairsCheckBox;
    private JCheckBox onlyMergeFromConsecutiveSpectraCheckBox;
    private JCheckBox useDifferentSecModsCheckBox;
    private JCheckBox usePrimeAndSecModsCheckBox;
    private JCheckBox xIonsCheckBox;
    private JCheckBox yCapitalIonsCheckBox;
    private JCheckBox yCircleIonsCheckBox;
    private JCheckBox yIonsCheckBox;
    private JCheckBox yPlusPlusIonsCheckBox;
    private JCheckBox yStarIonsCheckBox;
    private JCheckBox ypIonsCheckBox;
    private JCheckBox ysIonsCheckBox;
    private JCheckBox zIonsCheckBox;
    
    /**
     * Reads every field back into the properties and hands the returned filter flag to one owner
     * window. If both owners are set, only dnt gets it. If neither is set, the values are read but
     * nobody is told.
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
     * The combo's item text is passed as it stands. setInstrumentValues matches it exactly and
     * case-sensitively, so a renamed combo entry silently selects no preset.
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
     * The two modification sub-options only take effect with complete modification, so they are
     * enabled here and disabled for all partial modifications.
     */
    private void completeModificationRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        usePrimeAndSecModsCheckBox.setEnabled(true);
        useDifferentSecModsCheckBox.setEnabled(true);
    }

    /**
     * Disabling leaves their selected state untouched. Their old values still exist and become
     * editable again when complete modification is chosen.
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
     * Each click opens a new, independent window and keeps no reference to it, so repeated clicks
     * open several windows.
     */
    private void contaminantsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ContaminantsJFrame contaminationsFrame = new ContaminantsJFrame();
        contaminationsFrame.setVisible(true);
    }

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The chooser is created once and reused, so the save and open dialogs both start in the
        // last folder used.
        if (this.fileChooser == null) {
            this.fileChooser = new JFileChooser();
        }
        MyFileFilter filter = new MyFileFilter();
        // set our own filter
        filter.addExtension("cfg");
        filter.setDescription("Configuration Files");
        // The filter is rebuilt and replaced on every call rather than added, so the chooser never
        // collects duplicate "cfg" filters.
        this.fileChooser.setFileFilter(filter);
        //SaveDialog
        int returnVal = this.fileChooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {

            // update the properties
            this.updateProperties();
            // get the filenames
            this.fileChooser.getCurrentDirectory();
            File file = this.fileChooser.getSelectedFile();
            String fileName = file.getName();
            // check whether the configuration suffix is added
            if (!fileName.endsWith(".cfg")) {
                file = new File(file.getPath() + ".cfg");
            }
            // The name is taken again so the error message shows the file actually written,
            // including any added suffix.
            fileName = file.getName();
            // create the string with the complete configuration
            String propertiesText = Properties.getProperties();
            // save the file
            // (with the Tools method)
            try {
                Tools.saveStringFile(propertiesText, file);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null,
                        "ERROR saving properties file:\n"+
                        fileName+"\n\n"+
                        e.toString(), "ERROR: IOException", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (this.fileChooser == null) {
            this.fileChooser = new JFileChooser();
        }
        MyFileFilter filter = new MyFileFilter();
        // set our own filter
        filter.addExtension("cfg");
        filter.setDescription("Configuration Files");
        this.fileChooser.setFileFilter(filter);
        //OpenDialog
        int returnVal = this.fileChooser.showOpenDialog(this);
        // Cancelling the dialog leaves both the properties and the fields unchanged.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            this.fileChooser.getCurrentDirectory();
            File file = this.fileChooser.getSelectedFile();
            // read the content of the file
            // and store the text into the string "fileContent"
            // (using the Tools method)
            String fileContent = null;
            fileContent = Tools.openStringFile(file);
            // A null result from reading the file skips everything below, so neither the
            // properties nor the fields change.
            if (fileContent != null) {
                // set the properties
                int numGeneralParams = Properties.setProperties(fileContent);
                // number of used params, it is also the number of FIELD definitions
                // in the file "general.cfg",
                // so check it with that number
                final int numberOfParams = 181;
                // A count other than 181 only produces a log entry and a warning. Whatever was
                // read is still loaded into the fields below.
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
     * Applies the fields to the owner window first, then closes the window.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // update the properties
        this.updateProperties();
        // dispose the frame
        dispose();
    }

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.updateProperties();
    }

    /**
     * Edits in the fields are dropped. A file loaded through Open is not undone, because that step
     * already called Properties.setProperties.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // simply dispose the frame
        dispose();
    }

    /** Closes the frame. */
    private void exitForm(java.awt.event.WindowEvent evt) {
        // Closing the window behaves like Cancel and applies nothing.
        dispose();
    }

    /**
     * A ChangeListener also fires on rollover and press, not only on selection. The body therefore
     * just sets the state to match isSelected() and can safely run repeatedly.
     */
    private void mergePairsCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {
        // The two merge sub-options are usable only while merging is on. Grey text marks them as
        // inactive. Their selected state is kept.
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

    private void considerIntensitiesCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {
        // The label has no enabled state to switch, so only its colour follows the checkbox. The
        // text field is both disabled and greyed.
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
        // All 25 ion boxes are cleared first so that presets never accumulate. Without this,
        // switching from TOF-TOF to ESI-ION-TRAP would keep c, x, z and the rest selected.
        this.aStarIonsCheckBox.setSelected(false);
        this.aCircleIonsCheckBox.setSelected(false);
        // The "++" series (a, b and y) is set by no preset, so it can only be chosen by hand.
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
        // The presets differ as follows. MALDI-TOF adds a* and internal ions but not the a-circle
        // series. ESI-TOF, ESI-3Q and ESI-1Q are identical. ESI-Q-TOF is ESI-TOF plus internal
        // ions.
        if (type.equals("MALDI-TOF")) {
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





}
