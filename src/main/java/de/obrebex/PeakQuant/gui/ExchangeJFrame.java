/*
 * Searches for amino acid combinations whose summed residue mass matches a user-entered mass
 * shift, and shows the findings as an HTML report in a scrollable pane. The start button drives
 * start(), which cleans the input fields and reads the tolerance and the average or monoisotopic
 * choice from Properties. With a peptide it enumerates one- to three-residue strings through
 * addCharacter and calculateMass; without one it scans the protein for contiguous stretches of
 * matching mass. addCharacter collects hits in the shared foundExchangePeptides list, so each
 * search clears the list first and reads it only after all its addCharacter calls finish. Hits can
 * be located in the protein sequence and reported with 1-based positions.
 */
package de.obrebex.PeakQuant.gui;

import de.obrebex.PeakQuant.data.AminoAcid;
import de.obrebex.PeakQuant.data.AminoAcidTableModel;
import de.obrebex.PeakQuant.data.Peptide;
import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.manager.AminoAcidManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ExchangeJFrame extends JFrame
{
    /**
     * Captured once when the frame is built, so the letter order used by addCharacter stays fixed
     * for the frame's lifetime. addCharacter indexes into it up to
     * AminoAcidManager.getAminoAcidsNumber(), so it must hold at least that many letters.
     */
    String aminoacidsBySize = AminoAcidManager.getAllOneLetterNamesBySize();
    /**
     * Hit list filled by addCharacter and read by start; start clears it before each batch of
     * searches for one target mass.
     */
    ArrayList<Peptide> foundExchangePeptides = new ArrayList<Peptide>();

    public ExchangeJFrame()
    {
        initComponents();
        
        // Set after initComponents, whose pack() would otherwise decide the size, so the frame
        // opens at 640 by 480.
        setSize(640,480);
    }

    private void initComponents()
    {
        buttonPanel = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        sequenceTextField = new JTextField();
        jLabel2 = new JLabel();
        massShiftTextField = new JTextField();
        startButton = new JButton();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        proteinTextField = new JTextField();
        jScrollPane1 = new JScrollPane();
        resultEditorPane = new JEditorPane();

        setTitle("AminoAcid Exchange");
        // Two rows placed together at the top of the window: the sequence, mass shift and start
        // row, then the protein sequence row.
        buttonPanel.setLayout(new GridLayout(2, 1, 2, 0));

        jPanel1.setLayout(new GridLayout(1, 6, 2, 0));

        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Sequence:");
        jPanel1.add(jLabel1);
        jPanel1.add(sequenceTextField);

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Mass Shift:");
        jPanel1.add(jLabel2);
        jPanel1.add(massShiftTextField);

        startButton.setText("start");
        startButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    startButtonActionPerformed(evt);
                }
            });

        jPanel1.add(startButton);

        buttonPanel.add(jPanel1);

        jPanel2.setLayout(new BorderLayout());

        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Protein Sequence:");
        jPanel2.add(jLabel3, BorderLayout.WEST);

        jPanel2.add(proteinTextField, BorderLayout.CENTER);

        buttonPanel.add(jPanel2);

        getContentPane().add(buttonPanel, BorderLayout.NORTH);

        jScrollPane1.setViewportView(resultEditorPane);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        pack();
    }

    private void startButtonActionPerformed(ActionEvent evt)
    {
        start();
    }

    private void start()
    {
        // Empties the pane; the new report is assembled in a StringBuilder and set in one step at
        // the end.
        resultEditorPane.setText("");
        
        long startTime = System.currentTimeMillis();
        
        // Selects HTML markup for the report; when set, newline becomes a <br> tag so each
        // appended line breaks in the rendered pane.
        boolean htmlStyle = true;
        StringBuilder result = new StringBuilder();
        
        String newline = "\n";
        
        if(htmlStyle)
        {
            result.append("<html>");
            result.append("<head>");
            result.append("<title>aaExchange Output</title>");
            result.append("</head>");
            result.append("<body>");
            newline = "<br>\n";
        }
        
        // clean keeps only recognised one-letter codes, so peptide and protein are uppercase
        // strings of known residues before any mass lookup or indexOf search.
        String sequence = clean(sequenceTextField.getText());
        double massShift = 0.0d;
        try
        {
            // An unparsable or empty mass shift field is logged to standard output, and the search
            // goes on with a shift of 0.0.
            massShift = new Double(massShiftTextField.getText());
        }
        catch(NumberFormatException e)
        {
            System.out.println("NumberFormatException: " + e);
            System.out.println("massShift: " + massShift);
        }
        double massTolerance = 0.0d;
        // addCharacter reads the same global tolerance; a hit must lie strictly between massShift
        // minus and plus this value.
        massTolerance = Properties.getGlobalMassChargeTolerance();
        boolean isAverage = Properties.isAverage();
        
        String proteinSequence = clean(proteinTextField.getText());
        boolean proteinSequenceEntered = proteinSequence.length() > 0;
        

        if(htmlStyle)
        {
            result.append("sequence: <b>" + sequence + "</b>" + newline);
            result.append("massShift: <b>" + massShift + "</b>" + newline);
            result.append("massTolerance: <b>" + massTolerance + "</b>" + newline);
            if(isAverage)
                result.append("mass type: <b>average</b>" + newline);
            else
                result.append("mass type: <b>mono isotopic</b>" + newline);

            if(proteinSequenceEntered)
                result.append("protein sequence: <b>" + proteinSequence + "</b>" + newline);
        }

        int sequenceLength = sequence.length();
        
        boolean sequenceFoundInProtein = false;

        // A non-empty peptide selects the combination search (addition at the N-terminus, then
        // exchange of leading residues); an empty one selects the protein scan in the else branch.
        if(sequenceLength > 0)
        {
            // Upper bounds for the number of leading peptide residues replaced and for the length
            // of the candidate combinations that addCharacter generates.
            int maxExchangeLength = 3;
            int maxAddLength = 3;
            
            if(htmlStyle)
                result.append("Append Aminoacid(s) to n-terminus with mass: " + massShift + newline);
            else
                result.append("Append to n-terminus" + newline);
            
            foundExchangePeptides.clear();

            // Builds candidates of exactly 1, 2 and 3 residues; with n letters in use this tests n
            // + n² + n³ strings, e.g. 20 + 400 + 8000 = 8420 for n = 20.
            for(int j=1;j<=maxAddLength;j++)
                addCharacter(new StringBuilder(),j,massShift);

            int foundPeptidesSize = foundExchangePeptides.size();
            if(foundPeptidesSize > 0)
            {
                for(int j=0;j<foundPeptidesSize;j++)
                {
                    Peptide p = foundExchangePeptides.get(j);
                    if(proteinSequenceEntered)
                    {
                        String pepSeq = p.getSequence();
                        // Every occurrence is listed, overlapping ones included, because the next
                        // search starts one past the last hit: "GAG" in "GAGAG" yields positions 1
                        // and 3.
                        int index = proteinSequence.indexOf(pepSeq);
                        boolean thisSequenceFound = false;
                        while(index > -1)
                        {
                            // The first occurrence writes the full line with sequence and mass;
                            // later occurrences only append their position, and the line break is
                            // added once after the loop.
                            if(thisSequenceFound)
                                result.append(", " + (index+1));
                            else
                            {
                                if(htmlStyle)
                                    result.append("&nbsp;&nbsp;found sequence: <b>" + p.getSequence() + "</b>, with " + p.getMass() + " da in the protein at position " + (index+1));
                                else
                                    result.append("\t\t" + p.getSequence() + "\t" + p.getMass() + "\t" + (index+1));
                            }
                            sequenceFoundInProtein = true;
                            thisSequenceFound = true;

                            index = proteinSequence.indexOf(pepSeq,index+1);
                        }
                        if(thisSequenceFound)
                            result.append(newline);
                    }
                    else
                    {
                        if(htmlStyle)
                            result.append("&nbsp;&nbsp;found sequence: <b>" + p.getSequence() + "</b>, with " + p.getMass() + " da" + newline);
                        else
                            result.append("\t\t" + p.getSequence() + "\t" + p.getMass() + newline);
                    }
                }
                // The "none in the protein" note appears only when candidates existed but none of
                // them occurred in the protein.
                if(proteinSequenceEntered && !sequenceFoundInProtein)
                {
                    if(htmlStyle)
                        result.append("&nbsp;&nbsp;found no possible additional sequences in the protein" + newline);
                    else
                        result.append("\t\tfound no possible additional sequences in the protein" + newline);
                }
            }
            else
            {
                if(htmlStyle)
                    result.append("&nbsp;&nbsp;found no possible additional sequences" + newline);
                else
                    result.append("\t\tfound no possible additional sequences" + newline);
            }

            // Exchange needs the peptide to be longer than maxExchangeLength, so at least one
            // residue remains after replacing up to three leading ones.
            if(maxExchangeLength < sequenceLength)
            {
                // For i = 1..3 the first i residues are treated as removed: their mass is added to
                // the shift, and combinations of that total mass are candidates to replace them.
                // Example: for "PEPTIDE" with i = 2, "PE" is removed and the target becomes
                // massShift + mass(P) + mass(E).
                for(int i=1;i<=maxExchangeLength;i++)
                {
                    StringBuilder exchangeSequence = new StringBuilder();
                    double exchangeMass = 0.0;
                    for(int j=0;j<i;j++)
                    {
                        char aaChar = sequence.charAt(j);
                        exchangeSequence.append(aaChar);

                        AminoAcid aa = AminoAcidTableModel.get(aaChar);
                        // A letter without a table entry adds no mass to the exchanged part.
                        if(aa != null)
                        {
                            double aaMass;
                            if(isAverage)
                                aaMass = aa.getAvg();
                            else
                                aaMass = aa.getMono();
                                
                            exchangeMass += aaMass;
                        }
                    }

                    double actMassShift = massShift + exchangeMass;

                    if(htmlStyle)
                        result.append("Exchange Aminoacid(s): " + exchangeSequence.toString() + " with masses: " + actMassShift + newline);
                    else
                        result.append(exchangeSequence.toString() + "\t" + actMassShift + newline);

                    // Clearing here keeps hits from the addition search or the previous i out of
                    // this exchange's list.
                    foundExchangePeptides.clear();

                    for(int j=1;j<=maxAddLength;j++)
                        addCharacter(new StringBuilder(),j,actMassShift);

                    foundPeptidesSize = foundExchangePeptides.size();
                    if(foundPeptidesSize > 0)
                    {
                        proteinSequenceEntered = proteinSequence.length() > 0;

                        // Reset for each exchange length, so the "none in the protein" note
                        // reflects only this i's candidates.
                        sequenceFoundInProtein = false;

                        for(int j=0;j<foundPeptidesSize;j++)
                        {
                            Peptide p = foundExchangePeptides.get(j);
                            if(proteinSequenceEntered)
                            {
                                String pepSeq = p.getSequence();
                                int index = proteinSequence.indexOf(pepSeq);
                                
                                boolean thisSequenceFound = false;
                                
                                while(index > -1)
                                {
                                    if(thisSequenceFound)
                                        result.append(", " + (index+1));
                                    else
                                    {
                                        if(htmlStyle)
                                            result.append("&nbsp;&nbsp;found sequence: <b>" + p.getSequence() + "</b>, with " + p.getMass() + " da in the protein at position " + (index+1));
                                        else
                                            result.append("\t\t" + p.getSequence() + "\t" + p.getMass() + "\t" + (index+1));
                                    }
                                    thisSequenceFound = true;
                                    sequenceFoundInProtein = true;
                        
                                    index = proteinSequence.indexOf(pepSeq,index+1);
                                }
                                if(thisSequenceFound)
                                    result.append(newline);
                            }
                            else
                            {
                                if(htmlStyle)
                                    result.append("&nbsp;&nbsp;found sequence: <b>" + p.getSequence() + "</b>, with " + p.getMass() + " da" + newline);
                                else
                                    result.append("\t\t" + p.getSequence() + "\t" + p.getMass() + "\t" + newline);
                            }
                        }
                        
                        if(proteinSequenceEntered && !sequenceFoundInProtein)
                        {
                            if(htmlStyle)
                                result.append("&nbsp;&nbsp;found no possible exchange sequences in the protein" + newline);
                            else
                                result.append("\t\tfound no possible exchange sequences in the protein" + newline);
                        }
                    }
                    else
                    {
                        if(htmlStyle)
                            result.append("&nbsp;&nbsp;found no possible exchange sequences" + newline);
                        else
                            result.append("\t\tfound no possible exchange sequences" + newline);
                    }
                }
            }
            else
            {
                result.append("sequenceLength has to be larger than: " + maxExchangeLength + newline);
            }
        }
        else
        {
            // Protein scan: each start position is extended to the right while the running mass
            // stays below massShift + tolerance. The stretch is reported if its mass lies above
            // massShift − tolerance.
            int proteinLength = proteinSequence.length();

            double maxMass = massShift+massTolerance;
            double minMass = massShift-massTolerance;
            
            boolean subSequenceFound = false;
    
            for(int i=0;i<proteinLength;i++)
            {
                double actMass = 0.0;
                
                StringBuilder subSequence = new StringBuilder();
                
                int subSeqPos = i;
                while(actMass < maxMass && subSeqPos < proteinLength)
                {
                    char aaChar = proteinSequence.charAt(subSeqPos);
                    AminoAcid aa = AminoAcidTableModel.get(aaChar);
                    if(aa != null)
                    {
                        double aaMass;
                        if(isAverage)
                            aaMass = aa.getAvg();
                        else
                            aaMass = aa.getMono();

                        // A residue is taken only if the total stays strictly below maxMass; the
                        // first one that would reach it ends the stretch. Example: residues of 50,
                        // 60 and 70 with shift 115 and tolerance 10 give max 125 and min 105: 50
                        // then 110, and adding 70 would give 180, so the two-residue stretch of
                        // mass 110 is reported.
                        if(actMass+aaMass < maxMass)
                        {
                            subSequence.append(aaChar);
                            actMass += aaMass;
                        }
                        else
                        {
                            break;
                        }
                    }
                    // Also advances past letters without a table entry, so they are skipped rather
                    // than ending the stretch.
                    subSeqPos++;
                }
                // The length check drops starts whose first residue alone reaches maxMass, which
                // leaves actMass at 0.
                if(actMass > minMass && actMass < maxMass && subSequence.length() > 0)
                {
                    if(htmlStyle)
                        result.append("&nbsp;&nbsp;<b>" + subSequence + "</b>, with <b>" + actMass + "</b> da in the protein at position " + (i+1) + newline);
                    else
                        result.append("\t\t" + subSequence + "\t" + actMass + "\t" + (i+1) + newline);
                    subSequenceFound = true;

                }
            }
            // Also reached when the protein field is empty, since the scan loop then runs zero
            // times.
            if(!subSequenceFound)
            {
                if(htmlStyle)
                    result.append("&nbsp;&nbsp;found no matching subsequence in the protein" + newline);
                else
                    result.append("\t\tfound no matching subsequence in the protein" + newline);
            }
        }
        
        if(htmlStyle)
        {
            long elapsed = System.currentTimeMillis() - startTime;
            
            result.append("all needed " + elapsed + " milliseconds" + newline);

            result.append("</body>");
            result.append("</html>");
            // The content type is set before setText so that the markup is parsed as HTML rather
            // than shown as plain text.
            resultEditorPane.setContentType("text/html");
        }
        resultEditorPane.setText(result.toString());

        // Moves the caret to the start so the pane shows the top of the report.
        resultEditorPane.setCaretPosition(0);
    }

    private void findSequences(String type, double massShift, StringBuilder result)
    {
    
    }

    // Recursively builds every amino acid combination of the given length and
    // collects those whose mass lies within the tolerance around actMassShift.
    private void addCharacter(StringBuilder sequence, int length, double actMassShift)
    {
        // Base case: callers start with an empty builder and add one letter per level, so only
        // strings of exactly the requested length are tested.
        if(sequence.length() >= length)
        {
            double selectedMass = calculateMass(sequence.toString());
            
            double massTolerance = 0.0d;
            massTolerance = Properties.getGlobalMassChargeTolerance();

            // Both bounds are exclusive, so a mass exactly at actMassShift ± tolerance is not
            // collected.
            if((selectedMass > (actMassShift - massTolerance)) && (selectedMass < (actMassShift + massTolerance)))
            {
                // The computed mass is kept with the sequence, so start prints both without
                // recomputing.
                foundExchangePeptides.add(new Peptide(selectedMass,sequence.toString()));
            }
        }
        else
        {
            // Recursive step: appends each of the first aasNumber letters of aminoacidsBySize in
            // turn, so candidates come out in that letter order. Each branch gets its own new
            // builder, so sibling branches never share a prefix buffer.
            int aasNumber = AminoAcidManager.getAminoAcidsNumber();
            for(int i=0;i<aasNumber;i++)
            {
                addCharacter(new StringBuilder(sequence.toString() + aminoacidsBySize.charAt(i)),length, actMassShift);
            }
        }
    }

    private double calculateMass(String sequence)
    {
        // Sums per-residue masses, average or monoisotopic as Properties.isAverage() says at call
        // time. Letters without a table entry contribute nothing, and an empty string gives 0.0.
        double result = 0.0;
        for(int i=0;i<sequence.length();i++)
        {
            char selectedAAChar = sequence.charAt(i);
            AminoAcid selectedAA = AminoAcidTableModel.get(selectedAAChar);
            if(selectedAA != null)
            {
                double aaMass;
                if(Properties.isAverage())
                    aaMass = selectedAA.getAvg();
                else
                    aaMass = selectedAA.getMono();
                
                result += aaMass;
            }
        }
        return result;
    }

    private String clean(String row)
    {
        int rowLength = row.length();
        String aminoacids = AminoAcidManager.getAllOneLetterNames();
        StringBuilder cleaned = new StringBuilder(rowLength);

        for(int i=0;i<rowLength;i++)
        {
            // Each character is uppercased before the membership test, so lowercase input is
            // accepted; anything not among getAllOneLetterNames is dropped. Example: "pe p1"
            // becomes "PEP" when P and E are listed names.
            char c = Character.toUpperCase(row.charAt(i));
            if(aminoacids.indexOf(c) >= 0)
                cleaned.append(c);
        }
        return cleaned.toString().trim().toUpperCase();
    }

    /**
     * Widgets created in initComponents; start reads the three text fields and writes into the
     * editor pane.
     */
    private JPanel buttonPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTextField massShiftTextField;
    private JTextField proteinTextField;
    private JEditorPane resultEditorPane;
    private JTextField sequenceTextField;
    private JButton startButton;
}
