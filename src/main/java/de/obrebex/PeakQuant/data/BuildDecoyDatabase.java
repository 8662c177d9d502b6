package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.gui.CounterFrame;
import de.obrebex.PeakQuant.manager.AminoAcidManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * This class constructs decoy databases.
 *
 * Decoy types: 0 = reverse, 1 = shuffle, 2 = random, 3 = combine (all three), -1 = none (target).
 */
public class BuildDecoyDatabase {
    private Randomizer randomizer;

    /**
     * Construct a new instantiation.
     */
    public BuildDecoyDatabase() {
        randomizer = new Randomizer();
    }

    /**
     * Construct a decoy database based on a given fasta file.
     * The arguments are expected in the following order:
     *         args[0] the fasta file
     *         args[1] the decoy type
     *         args[2] append decoys to target (optional, "false" to disable)
     *         args[3] the decoy mass tolerance (required for random and combine)
     * @param args Specify the search parameters.
     * @return A DecoyResultsInfo object, or null if the decoy database could not be built.
     */
    public DecoyResultsInfo buildDecoyFromFile(String[] args) {
        DecoyResultsInfo dri = null;

        String filename = args[0];
        String decoyTypeString = args[1];
        int decoyType = 0;
        boolean decoyTypeOK = false;
        try {
            decoyType = new Integer(decoyTypeString);
            decoyTypeOK = true;
        } catch (NumberFormatException e) {
            System.err.println("ERROR: NumberFormatException\nCould not process command line argument for decoy type "
                + decoyTypeString + "\n" + e.toString());
        }
        boolean append = true;
        if (args.length > 2) {
            String appendString = args[2];
            if (appendString.equals("false"))
                append = false;
        }

        double decoyMassTolerance = 0.0;
        String decoyMassToleranceString = "0";
        boolean decoyMassToleranceOK = false;
        if ((decoyType == 2) || (decoyType == 3)) {
            // random mode needs a mass tolerance
            try {
                decoyMassToleranceString = args[3];
                decoyMassTolerance = new Double(decoyMassToleranceString);
                decoyMassToleranceOK = true;
            } catch (ArrayIndexOutOfBoundsException e) {
                System.err.println("ERROR: ArrayIndexOutOfBoundsException\nno mass tolerance argument specified for generating random sequences\n" + e.toString());
            } catch (NumberFormatException e) {
                System.err.println("ERROR: NumberFormatException\nCould not process command line argument for mass tolerance "
                    + decoyMassToleranceString + "\n" + e.toString());
            }
        } else
            decoyMassToleranceOK = true;

        if (decoyTypeOK && decoyMassToleranceOK) {
            try {
                File inputFile = new File(filename);
                if (inputFile.exists() && (inputFile.isFile()))
                    dri = buildDecoyFromFile(inputFile,
                        decoyType,
                        append,
                        decoyMassTolerance,
                        null);
            } catch (FileNotFoundException e) {
                System.err.println("ERROR: FileNotFoundException\nCould not process fasta file " + filename + " \n" + e.toString());
            } catch (IOException e) {
                System.err.println("ERROR: IOException\nCould not process fasta file " + filename + " \n" + e.toString());
            } catch (StringIndexOutOfBoundsException e) {
                System.err.println("ERROR: StringIndexOutOfBoundsException\nCould not process protein header of fasta file " + filename + " \n" + e.toString());
            }
        }

        return dri;
    }

    /**
     * Construct a decoy database based on a given fasta file.
     * @param inputFile The target sequence database in fasta format.
     * @param decoyType The type of decoy database to construct.
     * @param append Append the decoy sequences to the target sequences.
     * @param decoyMassTolerance The mass tolerance for the mass equivalent decoy construction.
     * @param counterFrame The frame showing the number of processed proteins, may be null.
     * @throws FileNotFoundException
     * @throws IOException
     * @throws StringIndexOutOfBoundsException
     * @return A DecoyResultsInfo object.
     */
    public DecoyResultsInfo buildDecoyFromFile(File inputFile,
        int decoyType,
        boolean append,
        double decoyMassTolerance,
        CounterFrame counterFrame) throws FileNotFoundException, IOException, StringIndexOutOfBoundsException {

        String path = inputFile.getPath();
        String filename = inputFile.getName();
        StringBuilder resultingFilename = new StringBuilder();
        resultingFilename.append(path.substring(0, path.length()-filename.length()));
        if (filename.endsWith(".fasta"))
            filename = filename.substring(0, filename.length()-6);

        String type;
        switch (decoyType) {
            case 0:
                type = "reverse";
                break;
            case 1:
                type = "shuffle";
                break;
            case 2:
                type = "random";
                break;
            case 3:
                type = "combine";
                break;
            default:
                type = "";
        }
        String fileExtension = "_decoy.fasta";
        if (!append)
            fileExtension = ".fasta";

        resultingFilename.append(filename).append('_').append(type).append(fileExtension);

        // open target sequence file and new file for decoys
        BufferedReader br = new BufferedReader(new FileReader(inputFile));
        BufferedWriter bw = new BufferedWriter(new FileWriter(resultingFilename.toString()));

        // do not calculate each time for each protein
        boolean useProteinStatistics = Properties.useProteinStatistics();
        if (!useProteinStatistics) {
            AminoAcidManager.clearAminoAcidsCounter();
            AminoAcidManager.addAminoAcidCounts(br);

            // open the file again
            br = new BufferedReader(new FileReader(inputFile));
        }

        // build the decoys
        long startTime = System.currentTimeMillis();
        long proteinCount = buildDecoy(br, bw, decoyType, append, decoyMassTolerance, counterFrame);
        long elapsedTime = System.currentTimeMillis() - startTime;

        // close the files
        bw.flush();
        bw.close();
        br.close();

        // return information about the decoy database
        return new DecoyResultsInfo(type, resultingFilename.toString(), proteinCount, elapsedTime);
    }

    /**
     * Construct a decoy database based on a given fasta file.
     * @param in A BufferedReader object of the target sequence database in fasta format.
     * @param result The writer for the decoy database in fasta format.
     * @param decoyType The type of decoy database to construct.
     * @param append Append the decoy sequences to the target sequences.
     * @param decoyMassTolerance The mass tolerance for the mass equivalent decoy construction.
     * @param counterFrame The frame showing the number of processed proteins, may be null.
     * @return The number of processed proteins.
     * @throws IOException
     * @throws StringIndexOutOfBoundsException
     * @throws NumberFormatException
     */
    private long buildDecoy(BufferedReader in,
        BufferedWriter result,
        int decoyType,
        boolean append,
        double decoyMassTolerance,
        CounterFrame counterFrame)
            throws IOException, StringIndexOutOfBoundsException, NumberFormatException
    {
        String token = null, title;
        long proteinCount = 0;
        if (counterFrame!=null)
            counterFrame.setFirstValue(proteinCount);

        StringBuilder protein = new StringBuilder();
        String aminoacids = AminoAcidTableModel.getAllOneLetterNames();
        if (Properties.useExtendedAAs() &&
            ((decoyType == 0) ||
            (decoyType == 1)))
            aminoacids += "BXZ";
        title = new String();
        byte charsPerLine = Properties.getCharsPerLine();

        boolean isAvg = Properties.isAverage();
        byte mhValue = Properties.getMHValue();
        double peptideMassAdjustment = AminoAcidManager.getPeptideMassAdjustment(isAvg, mhValue);
        // do not calculate each time for each protein
        boolean useProteinStatistics = Properties.useProteinStatistics();

        long seed = -1;

        while ((token = in.readLine()) != null) {
        	if (!token.startsWith(">"))
                protein.append(clean(token, aminoacids));
            else {
                if (protein.length() > 0) {
                    // build the last protein
                    if (append) {
                        // append protein sequences to decoy list
                        if (title.length() > 0)
                            result.write(buildProteinHeader(title, -1));
                        else
                            result.write(buildProteinHeader(token, -1));
                        result.write(insertNewLines(protein.toString(), charsPerLine));
                        result.write('\n');
                    }
                    if (title.length() <= 0)
                        title = token;
                    if (decoyType == 3) {
                        // write all 3 decoys
                        // have the same seed for all protein decoys
                        seed = getAccession(title);

                        result.write(buildProteinHeader(title, 0));
                        result.write(processProtein(protein.toString(),
                            0,
                            seed,
                            decoyMassTolerance,
                            charsPerLine,
                            isAvg,
                            mhValue,
                            peptideMassAdjustment,
                            useProteinStatistics));

                        result.write(buildProteinHeader(title, 1));
                        result.write(processProtein(protein.toString(),
                            1,
                            seed,
                            decoyMassTolerance,
                            charsPerLine,
                            isAvg,
                            mhValue,
                            peptideMassAdjustment,
                            useProteinStatistics));

                        result.write(buildProteinHeader(title, 2));
                        result.write(processProtein(protein.toString(),
                            2,
                            seed,
                            decoyMassTolerance,
                            charsPerLine,
                            isAvg,
                            mhValue,
                            peptideMassAdjustment,
                            useProteinStatistics));
                    } else {
                        seed = getAccession(title);

                        result.write(buildProteinHeader(title, decoyType));
                        result.write(processProtein(protein.toString(),
                            decoyType,
                            seed,
                            decoyMassTolerance,
                            charsPerLine,
                            isAvg,
                            mhValue,
                            peptideMassAdjustment,
                            useProteinStatistics));
                    }

                    proteinCount++;
                    if (counterFrame!=null)
                        counterFrame.setFirstValue(proteinCount);

                    title = token;
                    protein.delete(0, protein.length());
                } else {
					title = token;
                }
            }
        }
        if (protein.length() > 0) {
            // build the last protein
            if (append) {
                // append protein sequences to decoy list
                result.write(buildProteinHeader(title, -1));
                result.write(insertNewLines(protein.toString(), charsPerLine));
                result.write('\n');
            }
            if (decoyType == 3) {
                // have the same seed for all protein decoys
                seed = getAccession(title);
                
                // write all 3 decoys
                result.write(buildProteinHeader(title, 0));
                result.write(processProtein(protein.toString(),
                    0,
                    seed,
                    decoyMassTolerance,
                    charsPerLine,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics));

                result.write(buildProteinHeader(title, 1));
                result.write(processProtein(protein.toString(),
                    1,
                    seed,
                    decoyMassTolerance,
                    charsPerLine,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics));

                result.write(buildProteinHeader(title, 2));
                result.write(processProtein(protein.toString(),
                    2,
                    seed,
                    decoyMassTolerance,
                    charsPerLine,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics));
            } else {
                seed = getAccession(title);

                result.write(buildProteinHeader(title, decoyType));
                result.write(processProtein(protein.toString(),
                    decoyType,
                    seed,
                    decoyMassTolerance,
                    charsPerLine,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics));
            }

            proteinCount++;
            if (counterFrame!=null)
                counterFrame.setFirstValue(proteinCount);
        }

        return proteinCount;
    }

    /**
     * Construct protein header based on information present in the original one.
     * @param oldTitle The description of the protein.
     * @param decoytype The type of decoy.
     * @return The new description for the protein.
     * @throws StringIndexOutOfBoundsException
     */
    private String buildProteinHeader(String oldTitle, int decoytype)
         throws StringIndexOutOfBoundsException
    {
        StringBuilder newTitle = new StringBuilder();
        String decoyIdentifier = "";

        if (oldTitle.toLowerCase().startsWith(">psu|")) {
            // keep the ">psu|" as it is
            newTitle.append(">psu|");
            decoyIdentifier = "";
            // ">psu|REDgene.43233 species" for example is decoy
            switch (decoytype) {
                case -1:
                    decoyIdentifier = "";
                    break;
                case 0:
                    decoyIdentifier = "RED";
                    break;
                case 1:
                    decoyIdentifier = "SHD";
                    break;
                case 2:
                    decoyIdentifier = "RAD";
                    break;
                default:
                    decoyIdentifier = "";
            }
            newTitle.append(decoyIdentifier);
            newTitle.append(oldTitle.substring(5));

        } else if (oldTitle.startsWith(">IPI:")) {
            // replace both "IPI" parts of ">IPI:IPI" by the decoy identifier
            newTitle.append(">");
            // ">RED:RED00000029.1 | species" for example is decoy
            decoyIdentifier = "IPI";
            switch (decoytype) {
                case -1:
                    decoyIdentifier = "IPI";
                    break;
                case 0:
                    decoyIdentifier = "RED";
                    break;
                case 1:
                    decoyIdentifier = "SHD";
                    break;
                case 2:
                    decoyIdentifier = "RAD";
                    break;
                default:
                    decoyIdentifier = "IPI";
            }
            newTitle.append(decoyIdentifier);
            newTitle.append(':');
            newTitle.append(decoyIdentifier);
            newTitle.append(oldTitle.substring(8));

        } else if (oldTitle.startsWith(">gi|")) {
            // replace "gi|" by the decoy identifier
            // ">re|12345|description" for example is decoy
            switch (decoytype) {
                case -1:
                    decoyIdentifier = "gi";
                    break;
                case 0:
                    decoyIdentifier = "re";
                    break;
                case 1:
                    decoyIdentifier = "sh";
                    break;
                case 2:
                    decoyIdentifier = "ra";
                    break;
                default:
                    decoyIdentifier = "gi";
            }
            newTitle.append(oldTitle.replaceAll("(>|\\u0001)gi\\|", "$1"+decoyIdentifier+"|"));

        } else if (oldTitle.startsWith(">sp|") || oldTitle.startsWith(">tr|")) {
            // keep the ">sp|" or ">tr|" as it is preceding the added identifier
            // ">sp|eA34_HUMAN|description" for example is decoy
            if (oldTitle.startsWith(">sp|"))
                newTitle.append(">sp|");
            else
                newTitle.append(">tr|");
            decoyIdentifier = "s";
            switch (decoytype) {
                case -1:
                    decoyIdentifier = "";
                    break;
                case 0:
                    decoyIdentifier = "e";
                    break;
                case 1:
                    decoyIdentifier = "s";
                    break;
                case 2:
                    decoyIdentifier = "a";
                    break;
                default:
                    decoyIdentifier = "";
            }
            newTitle.append(decoyIdentifier);
            newTitle.append(oldTitle.substring(4));

        } else if (oldTitle.startsWith(">SGN-U")) {
            // keep the ">SGN-U" as it is apart from adding the decoy identifier
            newTitle.append(">");
            decoyIdentifier = "";
            // ">REDSGN-U1234 species" for example is decoy
            switch (decoytype) {
                case -1:
                    decoyIdentifier = "SGN-U";
                    break;
                case 0:
                    decoyIdentifier = "REDSGN-U";
                    break;
                case 1:
                    decoyIdentifier = "SHDSGN-U";
                    break;
                case 2:
                    decoyIdentifier = "RADSGN-U";
                    break;
                default:
                    decoyIdentifier = "SGN-U";
            }
            newTitle.append(decoyIdentifier);
            newTitle.append(oldTitle.substring(6));

        } else if (oldTitle.startsWith(">EG")) {
            // keep the ">EG" as it is apart from adding the decoy identifier
            newTitle.append(">");
            decoyIdentifier = "";
            // ">aEG123456 description" for example is decoy
            switch (decoytype) {
                case -1:
                    decoyIdentifier = "EG";
                    break;
                case 0:
                    decoyIdentifier = "eEG";
                    break;
                case 1:
                    decoyIdentifier = "sEG";
                    break;
                case 2:
                    decoyIdentifier = "aEG";
                    break;
                default:
                    decoyIdentifier = "EG";
            }
            newTitle.append(decoyIdentifier);
            newTitle.append(oldTitle.substring(3));

        } else if (oldTitle.startsWith(">") && oldTitle.contains("SGDID:S")) {
            // ">eYCR056C SGDID:S000527103, ..." for example is decoy

            newTitle.append(">");
            decoyIdentifier = "";
            switch (decoytype) {
                case -1:
                    decoyIdentifier = "";
                    break;
                case 0:
                    decoyIdentifier = "e";
                    break;
                case 1:
                    decoyIdentifier = "s";
                    break;
                case 2:
                    decoyIdentifier = "a";
                    break;
                default:
                    decoyIdentifier = "";
            }
            newTitle.append(decoyIdentifier);
            newTitle.append(oldTitle.substring(1));

        } else {
            // replace the first character by '>e' or '>s' or '>a' (or '>' for the target)
            // ">eXP_456|description" for example is decoy
            newTitle.append('>');
            decoyIdentifier = "x";
            switch (decoytype) {
                case -1:
                    decoyIdentifier = "x";
                    break;
                case 0:
                    decoyIdentifier = "e";
                    newTitle.append(decoyIdentifier);
                    break;
                case 1:
                    decoyIdentifier = "s";
                    newTitle.append(decoyIdentifier);
                    break;
                case 2:
                    decoyIdentifier = "a";
                    newTitle.append(decoyIdentifier);
                    break;
                default:
                    decoyIdentifier = "x";
            }
            newTitle.append(oldTitle.substring(1));
        }

        newTitle.append('\n');

        return newTitle.toString();
    }

    /**
     * Returns the protein sequence, every characters which is not in
     * aminoacids is removed.
     * @param protein The sequence that should be cleaned.
     * @param aminoacids Every other character than the valid amino acids are removed.
     * @return The cleaned protein sequence.
     */
    private String clean(String protein, String aminoacids) {

        int proteinLength = protein.length();
        // final length can be smaller, but the space needs to be allocated on heap anyway
        StringBuilder cleaned = new StringBuilder(proteinLength);

        for (int i = 0; i < proteinLength; i++) {
            // Find invalid chars and convert lower case to upper case
            char c = Character.toUpperCase(protein.charAt(i));
            if (aminoacids.indexOf(c) >= 0)
            	cleaned.append(c);
        }

        return cleaned.toString().trim();
    }

    /** Add new lines in the fasta protein sequence at a given length.
     *
     * @param protein The protein sequence.
     * @param charsPerLine The number of chars per line in a fasta file.
     * @return A protein sequence in fasta format.
     */
    private String insertNewLines(String protein, byte charsPerLine) {

        int length = protein.length();
        StringBuilder result = new StringBuilder(length+length/charsPerLine);
        char c;
        for (int i = 0; i < length; i++) {
            c = protein.charAt(i);
            if (i != 0 && i % charsPerLine == 0)
                result.append('\n');
            result.append(c);
        }
        return result.toString().trim();
    }

    /**
     * Returns the accession number based on the header.
     *
     * This might differ for different fasta databases.
     *
     * @param header The header of the protein entry in fasta format.
     * @return The accession number.
     */
    long getAccession(String header) throws StringIndexOutOfBoundsException, NumberFormatException {
        String accessionString;
        long accession = -1;
        int beginPos = -1, endPos = -1;

        if (header.toLowerCase().startsWith(">psu|")) {
            // >psu|gene.45345 species
            beginPos = 5;
            endPos = header.indexOf(' ', 6);
            accessionString = header.substring(beginPos, endPos);
            // manual hash code called, just in case there are characters in there
            // then the default throws NumberFormatException when converting to long
            int length = accessionString.length();
            for (int i = 0; i < length; i++) {
                accession += accessionString.charAt(i) * Math.pow(10, i-1);
            }
        } else if (header.startsWith(">IPI:")) {
            // ">IPI:IPI00012345.1 | species" for example takes 0001234501
            beginPos = 8;
            endPos = header.indexOf('|', 9);
            accessionString = header.substring(beginPos, endPos);
            beginPos = accessionString.lastIndexOf('.');
            // remove the '.' in IPI number, it might be longer or shorter than long, but take it anyway
            accessionString = accessionString.substring(0, beginPos) + accessionString.substring(beginPos+1);
            // now parse the long
            accession = Long.valueOf(accessionString).longValue();

        } else if (header.startsWith(">gi|")) {
            // ">gi|56454|xyz" or ">gi|56454 35354.4|xyz" for example takes 56454 as accession
            beginPos = 4;
            endPos = header.indexOf('|', 5);
            int endPosSpace = header.indexOf(' ', 5);
            if ((endPosSpace > 0) && (endPosSpace < endPos) || (endPos < 0))
                endPos = endPosSpace;

            accessionString = header.substring(beginPos, endPos);
            accession = Long.valueOf(accessionString).longValue();

        } else if (header.startsWith(">sp|") || header.startsWith(">tr|")) {
            // ">sp|A34_HUMAN|description" or ">tr|A34_HUMAN|description" for example takes hash code of A34_HUMAN as accession
            beginPos = 4;
            endPos = header.indexOf('|', 4);
            accessionString = header.substring(beginPos, endPos);
            // manual hash code called, just in case there are characters in there
            // then the default throws NumberFormatException when converting to long
            int length = accessionString.length();
            for (int i = 0; i < length; i++) {
                accession += accessionString.charAt(i) * Math.pow(10, i-1);
            }
            
        } else if (header.startsWith(">SGN-U")) {
            // everything after ">SGN-U" is parsed as the accession
            beginPos = 6;
            accessionString = header.substring(beginPos);
            accession = Long.valueOf(accessionString).longValue();

        } else if (header.startsWith(">EG")) {
            // ">EG123456 description" for example takes 123456 as accession
            beginPos = 3;
            int endPosSpace = header.indexOf(' ', 2);
            accessionString = header.substring(beginPos, endPosSpace);
            // as there is only the number, it is fine to directly parse to long
            accession = Long.valueOf(accessionString).longValue();
            
        } else if (header.startsWith(">") && header.contains("SGDID:S")) {
            // ">YCR056C SGDID:S000527103, ..." for example takes the hash code of YCR056C
            beginPos = 1;
            int endPosSpace = header.indexOf(' ', 2);
            accessionString = header.substring(beginPos, endPosSpace);
            // manual hash code called, just in case there are characters in there
            // then the default throws NumberFormatException when converting to long
            int length = accessionString.length();
            for (int i = 0; i < length; i++) {
                accession += accessionString.charAt(i) * Math.pow(10, i-1);
            }
        } else if (header.startsWith(">")) {
            // takes the hash code of the text from the third character up to the first '|' (or the end of the header)
            beginPos = 1;
            endPos = header.indexOf('|', beginPos);
            if (endPos < 0)
                endPos = header.length();
            accessionString = header.substring(beginPos+1, endPos);
            // manual hash code called, just in case there are characters in there
            // then the default throws NumberFormatException when converting to long
            int length = accessionString.length();
            for (int i = 0; i < length; i++) {
                accession += accessionString.charAt(i) * Math.pow(10, i-1);
            }
        } else {
            // this is a fallback when no defined accession could be identified
            accessionString = "" + randomizer.nextLong();
            // as there is only the number, it is fine to directly parse to long
            accession = Long.valueOf(accessionString).longValue();
        }
        
        return accession;
    }

    /**
     * Create a decoy based on the parameters and splits it into lines based on charsPerLine.
     * @param protein The protein sequence to process.
     * @param type The protein decoy type.
     * @param seed The seed for the randomize methods.
     * @param decoyMassTolerance The mass tolerance for the mass equivalent decoy construction.
     * @param charsPerLine The number of chars per line in a fasta file.
     * @param isAvg The switch between monoisotopic and average mass.
     * @param mhValue The switch between [M+H] and [M+H2].
     * @return The decoy protein sequence.
     */
    private String processProtein(String protein,
        int type,
        long seed,
        double decoyMassTolerance,
        byte charsPerLine,
        boolean isAvg,
        byte mhValue,
        double peptideMassAdjustment,
        boolean useProteinStatistics)
    {

        switch (type) {
            case 0:
                protein = reverseProtein(protein);
                protein = insertNewLines(protein, charsPerLine);
                break;
            case 1:
                protein = shuffleProtein(protein, seed);
                protein = insertNewLines(protein, charsPerLine);
                break;
            case 2:
                protein = randomizeProtein(protein,
                    seed,
                    decoyMassTolerance,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics);
                protein = insertNewLines(protein, charsPerLine);
                break;
            case -1:
            	break;
        }

        return protein+'\n';
    }

    /**
     * Create a reversed decoy based on the protein sequence.
     * @param protein The protein sequence to reverse.
     * @return The decoy protein sequence.
     */
    private String reverseProtein(String protein) {

        return new StringBuffer(protein).reverse().toString();
    }

    /**
     * Shuffles the protein sequence and create a decoy based on that.
     * @param protein The protein sequence to shuffle.
     * @param seed The seed for the randomize method.
     * @return The decoy protein sequence.
     */
    private String shuffleProtein(String protein, long seed) {
        return randomizer.getShuffledSequence(protein, seed);
    }

    /**
     * Randomizes the protein sequence and create a decoy based on that.
     * @param protein The protein sequence to randomize.
     * @param seed The seed for the randomize method.
     * @param decoyMassTolerance The mass tolerance for the mass equivalent decoy construction.
     * @param isAvg The switch between monoisotopic and average mass.
     * @param mhValue The switch between [M+H] and [M+H2].
     * @return The decoy protein sequence.
     */
    private String randomizeProtein(String protein,
        long seed,
        double decoyMassTolerance,
        boolean isAvg,
        byte mhValue,
        double peptideMassAdjustment,
        boolean useProteinStatistics)
    {

        // calculate amino acid counts for each protein
        if (useProteinStatistics) {
            AminoAcidManager.clearAminoAcidsCounter();
            AminoAcidManager.addAminoAcidCounts(protein);
        }

        // get the mass for the amino acid sequence
        double mass = AminoAcidManager.calculatePeptideMass(protein, isAvg, mhValue);

        // generate a sequence with the right mass (approximately)
        return randomizer.getRandomPeptideSequence(mass,
            seed,
            decoyMassTolerance,
            isAvg,
            peptideMassAdjustment);
    }

    /**
     * Construct a decoy database based on a given sequence in fasta format.
     * @param sequence The sequence in fasta format.
     * @param decoyType The type of decoy database to construct.
     * @param decoyMassTolerance The mass tolerance for the mass equivalent decoy construction.
     * @return The decoy database in fasta format.
     */
    public String buildDecoy(String sequence, int decoyType, double decoyMassTolerance) {

        StringTokenizer st = new StringTokenizer(sequence, "\n\r");
        StringBuilder protein = new StringBuilder();
        StringBuilder result = new StringBuilder();
        String aminoacids = AminoAcidTableModel.getAllOneLetterNames();
        String title, token = null;
        title = new String();
        byte charsPerLine = Properties.getCharsPerLine();

        boolean isAvg = Properties.isAverage();
        byte mhValue = Properties.getMHValue();
        double peptideMassAdjustment = AminoAcidManager.getPeptideMassAdjustment(isAvg, mhValue);
        // do not calculate each time for each protein
        boolean useProteinStatistics = Properties.useProteinStatistics();

        long seed = -1;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (!token.startsWith(">"))
                protein.append(clean(token, aminoacids));
            else {
                if (protein.length() > 0) {
                    // build the last protein
                    if (decoyType == 3) {
                        if (title.length() <= 0)
                            title = token;
                        // have the same seed for all protein decoys
                        seed = getAccession(title);
                        // write all 3 decoys
                        result.append(buildProteinHeader(title, 0));
                        result.append(processProtein(protein.toString(),
                            0,
                            seed,
                            decoyMassTolerance,
                            charsPerLine,
                            isAvg,
                            mhValue,
                            peptideMassAdjustment,
                            useProteinStatistics));

                        result.append(buildProteinHeader(title, 1));
                        result.append(processProtein(protein.toString(),
                            1,
                            seed,
                            decoyMassTolerance,
                            charsPerLine,
                            isAvg,
                            mhValue,
                            peptideMassAdjustment,
                            useProteinStatistics));

                        result.append(buildProteinHeader(title, 2));
                        result.append(processProtein(protein.toString(),
                            2,
                            seed,
                            decoyMassTolerance,
                            charsPerLine,
                            isAvg,
                            mhValue,
                            peptideMassAdjustment,
                            useProteinStatistics));
                    } else {
                        if (title.length() <= 0)
                            title = token;
                        seed = getAccession(title);
                        result.append(buildProteinHeader(title, decoyType));
                        result.append(processProtein(protein.toString(),
                            decoyType,
                            seed,
                            decoyMassTolerance,
                            charsPerLine,
                            isAvg,
                            mhValue,
                            peptideMassAdjustment,
                            useProteinStatistics));
                    }

                    title = token;
                    protein.delete(0, protein.length());
                } else
                	title = token;
            }
        }
        if (protein.length() > 0) {
            // build the last protein
            if (decoyType == 3) {
                // write all 3 decoys
                if (title.length() > 0)
                    result.append(buildProteinHeader(title, 0));
                seed = getAccession(title);
                result.append(processProtein(protein.toString(),
                    0,
                    seed,
                    decoyMassTolerance,
                    charsPerLine,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics));

                if (title.length() > 0)
                    result.append(buildProteinHeader(title, 1));
                result.append(processProtein(protein.toString(),
                    1,
                    seed,
                    decoyMassTolerance,
                    charsPerLine,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics));

                if (title.length() > 0)
                    result.append(buildProteinHeader(title, 2));
                result.append(processProtein(protein.toString(),
                    2,
                    seed,
                    decoyMassTolerance,
                    charsPerLine,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics));
            } else {
                if (title.length() > 0)
                    result.append(buildProteinHeader(title, decoyType));
                seed = getAccession(title);
                result.append(processProtein(protein.toString(),
                    decoyType,
                    seed,
                    decoyMassTolerance,
                    charsPerLine,
                    isAvg,
                    mhValue,
                    peptideMassAdjustment,
                    useProteinStatistics));
            }
        }

        return result.toString().trim();
    }
}
