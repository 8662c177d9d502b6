package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.manager.AminoAcidManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * With this class a random peptide sequence can be build up to a given mass.
 *
 */
public class Randomizer {
    /**
     * Shared by every draw in the class; getShuffledSequence and getRandomPeptideSequence reseed
     * it, which also fixes every later draw made through this instance.
     */
    private Random randomGenerator = new Random();
    
    //masses of the single amino acids, index 0 corresponds to 'A'
    private double[] aaMassArray = new double[26];
    /**
     * Parallel to aasCumulated: the letter at index i is chosen when a draw resolves to cumulated
     * index i, so both must keep the same W, Y, R, ... G order.
     */
    private char aasChar[] = new char[AminoAcidManager.getAminoAcidsNumber()];
    /**
     * Running sums of occurrence counts in aasChar order, e.g. counts W=2, Y=0, R=3 give 2, 2, 5.
     * Arrays.binarySearch needs the values non-decreasing, which holds while no count is negative.
     */
    private int aasCumulated[] = new int[AminoAcidManager.getAminoAcidsNumber()];
    /**
     * Per-index tally of how often each amino acid was drawn; it is reset by initializeAAArrays
     * and printed when buildRandomPeptide gives up.
     */
    private int aasRandom[] = new int[AminoAcidManager.getAminoAcidsNumber()];

    private ArrayList<Peptide> aaSequences = new ArrayList<>();

    /**
     * The arrays must be filled before the combinations are built, because both read the same mass
     * mode from Properties.
     */
    public Randomizer() {
        initializeAAArrays();
        aaSequences = calculateAASequenceCombinations();
    }

    /**
     * Sums up the masses of the amino acids in the given sequence, reporting amino acids without a mass.
     */
    private double calculateSequenceMassExtended(String sequence) {
        // Any character outside 'A'..'Z' gives an index outside aaMassArray and throws. Letters
        // with no table entry add 0 and are only reported.
        double mass = 0;
        int length = sequence.length();
        int pos = 0;
        for (int i = 0; i < length; i++) {
            char ch = sequence.charAt(i);
            pos = ch - 65;
            if (aaMassArray[pos] == 0) {
                System.out.println("sequence.charAt(" + i + "): " + ch + " mass == 0");
                switch (ch) {
                    default:
                        break;
                }
            }
            mass += aaMassArray[pos];
        }
        return mass;
    }

    /**
     * Builds a random peptide with the given mass (within the tolerance), trying up to 10000 times.
     *@param mass																	the precursor mass
     *@param massTolerance														the allowed mass tolerance
     *@param isAvg																if true average masses are used otherwise monoisotopic masses
     *@param heaviestAALookup														the mass of the heaviest amino acid combination which occurs in lookup
     *@param estimatedNumberOfAminoAcids                                            the estimated number of amino acids in the hypothetic peptide
     *@param peptideMassAdjustment													the remaining peptide mass which has to be adjusted at the end
     *@return the built peptide or null if no peptide could be built
     */
    public Peptide buildRandomPeptide(double mass, double massTolerance, boolean isAvg, double heaviestAALookup,
                                      int estimatedNumberOfAminoAcids, double peptideMassAdjustment) {
        int tries = 0;
        Peptide pep = null;
        
        // Each attempt is independent. A null result means the mass was overshot or the loop ended
        // without a peptide, so it is retried until the 10000-attempt limit is reached.
        while (pep == null && tries < 10000) {
            pep = buildNextPopulationPeptide(false, "", isAvg, mass, massTolerance, heaviestAALookup, false, false,
                    estimatedNumberOfAminoAcids, peptideMassAdjustment);
            tries++;
        }
        // Reached only when every attempt failed; pep is null here and is returned as null.
        if (tries>=10000) {
            System.err.println("buildRandomPeptide("+mass+", "+massTolerance+", "+isAvg+"): "+"tries: "+tries);
            System.err.println("heaviestAALookup:"+heaviestAALookup+", estimatedNumberOfAminoAcids: "+estimatedNumberOfAminoAcids);
            for (int i=0; i<aasRandom.length; i++) {
                System.err.println("aasRandom["+i+"]: "+aasRandom[i]);
                
            }
        }
        return pep;
    }

    /**
     * Builds a peptide sequence from randomly drawn amino acids (weighted by their occurrence counts) until the
     * reference mass is reached within the tolerance. Optionally a cleavage site amino acid, chosen at random
     * from the given cleavage sites, is appended at the end and its mass (avg or mono) is added.
     * The sequence can be augmented with looked up combinations of up to three amino acids.
     *@param useCleavageEnzyme        true: terminate the built peptide sequence with a cleavage site amino acid otherwise false
     *@param cleavageSites														cleavage site amino acids of the used enzyme
     *@param isAverage                                                            if true the average mass is used otherwise the mono isotopic mass
     *@param referenceMass                                                        reference mass to build up
     *@param massTolerance														the allowed tolerance of the resulting peptide mass
     *@param heaviestAALookup                                                        the mass of the heaviest amino acid combination in the lookup
     *@param useAALookup                                                            if true amino acid combinations are looked up near the end of the sequence
     *@param allowWrongParentMass                                                    if true the sequence is limited by its length instead of the mass
     *@param estimatedNumberOfAminoAcids													the estimated number of amino acids in the peptide
     *@param peptideMassAdjustment													the remaining peptide mass which has to be adjusted at the end
     *@return the built peptide or null if the mass was exceeded or too many cleavage sites were missed
     */
    public Peptide buildNextPopulationPeptide(boolean useCleavageEnzyme, String cleavageSites, boolean isAverage, double referenceMass,
                                              double massTolerance, double heaviestAALookup, boolean useAALookup, boolean allowWrongParentMass,
                                              int estimatedNumberOfAminoAcids, double peptideMassAdjustment) {
        // The cleavage residue is appended last, so its mass is taken out of the target before the
        // body is built.
        StringBuilder peptideBuilder = new StringBuilder();
        double cleavageMass = 0;
        char cleavageSiteAminoAcid = 'z';

        int countedCleavageSites = 0;
        if (useCleavageEnzyme) {
            // Throws if useCleavageEnzyme is set and cleavageSites is empty, because nextInt(0) is
            // rejected.
            int randomCleavagePosition = randomGenerator.nextInt(cleavageSites.length());
            cleavageSiteAminoAcid = cleavageSites.charAt(randomCleavagePosition);

            AminoAcid cleavageSite = AminoAcidTableModel.get(cleavageSiteAminoAcid);
            // An unknown cleavage letter keeps cleavageMass at 0 but is still appended to the
            // sequence.
            if (cleavageSite != null) {
                if (isAverage) {
                    cleavageMass = cleavageSite.getAvg();
                } else {
                    cleavageMass = cleavageSite.getMono();
                }

            }
        }
        // The body target excludes the cleavage mass and the adjustment; both are added back only
        // when the peptide is returned.
        double massWithoutCleavageSite = referenceMass - cleavageMass - peptideMassAdjustment;
        double minDesiredMass = massWithoutCleavageSite - massTolerance;
        double maxDesiredMass = massWithoutCleavageSite + massTolerance;
        // Once the built mass passes this point, the remaining gap is at most the heaviest lookup
        // entry, so a single lookup entry can close it. For example, min 1000 and heaviest 500
        // give a threshold of 500.
        double lookupThreshold = minDesiredMass-heaviestAALookup;
        int random = 0;
        double mass = 0;
        boolean nextAAallowed = true;
        int numberOfMissedCleavages = Properties.getMissedCleavages();
        //for performance reasons get the last value of the aasCumulated array only once
        int maxAccumulated = aasCumulated[aasCumulated.length - 1];
        while (nextAAallowed) {

            //adds amino acids as long as the desired mass is not reached, using the lookup
            //once the remaining mass is below the heaviest lookup combination
            if (mass < minDesiredMass) {
                boolean anythingFoundInLookUp = false;
                if (useAALookup && mass>=lookupThreshold)
                {
                    // Looks for one-, two- or three-residue stubs whose mass fills the remaining
                    // gap up to minDesiredMass, within massTolerance.
                    ArrayList<Peptide> matches = matchingSequences(minDesiredMass-mass, massTolerance);
                    int matchesSize = matches.size();
                    if (matchesSize == 0) {
                        anythingFoundInLookUp = false;
                    } else {
                        //match is the next peptide stub to use for sequence construction
                        anythingFoundInLookUp = true;
                        random = randomGenerator.nextInt(matchesSize);
                        Peptide peptide = matches.get(random);
                        mass += peptide.getMass();
                        peptideBuilder.append(peptide.getSequence());
                    }
                }

                if (!anythingFoundInLookUp) {
                    // The range is 0..maxAccumulated inclusive. A 0 appends nothing, so that loop
                    // pass only repeats the draw.
                    int originalRandom = randomGenerator.nextInt(maxAccumulated + 1);
                    //in order to avoid amino acids of 0 mass in the resulting sequence
                    if (originalRandom == 0) {
                    } else {
                        //index 0 of the aasCumulated array is "W"; amino acids without occurrences
                        //are skipped by moving to the first index with the same cumulated value
                        int pos = java.util.Arrays.binarySearch(aasCumulated, originalRandom);
                        // If there is no exact hit, the insertion point is the first index whose
                        // cumulated value is at least the draw, which is the owning amino acid.
                        if (pos < 0) {
                            pos = -1 - pos;
                        }
                        try {
                            // Zero-count amino acids share the cumulated value of their
                            // predecessor. Stepping back over equal values lands on the entry that
                            // actually raised the sum. With sums 2, 2, 5, a draw of 2 resolves to
                            // index 0 (W), and a draw of 3 resolves to R.
                            while ((pos > 0) && (aasCumulated[pos - 1] == aasCumulated[pos])) {
                                pos--;
                            }

                        } catch (ArrayIndexOutOfBoundsException e) {
                            System.err.println("ArrayIndexOutOfBoundsException aasCumulated: " + e.toString());
                            System.err.println("pos: " + pos);
                            System.err.println("originalRandom: " + originalRandom);
                            System.err.println("random: " + random);
                            System.err.println("peptideBuilder: " + peptideBuilder.toString());
                            for (int i = 0; i < aasCumulated.length; i++)
                                System.err.println("aasCumulated[" + i + "]: " + aasCumulated[i]);
                        }
                        char aa = '$';
                        try {
                            aa = aasChar[pos];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            System.err.println("ArrayIndexOutOfBoundsException aasChar: " + e.toString());
                            System.err.println("pos: " + pos);
                            System.err.println("originalRandom: " + originalRandom);
                            System.err.println("random: " + random);
                            System.err.println("peptideBuilder: " + peptideBuilder.toString());
                            for (int i = 0; i < aasChar.length; i++)
                                System.err.println("aasChar[" + i + "]: " + aasChar[i]);
                        }
                        try {
                            aasRandom[pos] = aasRandom[pos] + 1;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            System.err.println("ArrayIndexOutOfBoundsException aasRandom: " + e.toString());
                            System.err.println("pos: " + pos);
                            System.err.println("originalRandom: " + originalRandom);
                            System.err.println("random: " + random);
                            for (int i = 0; i < aasRandom.length; i++)
                                System.err.println("aasRandom[" + i + "]: " + aasRandom[i]);
                        }
                        // Stays -1 only if the lookup below failed, and that -1 would then be
                        // added to the mass.
                        double aaMass = -1;
                        try {
                            aaMass = aaMassArray[aa - 65];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            System.err.println("ArrayIndexOutOfBoundsException aaMassArray: " + e.toString());
                            System.err.println("aa: " + aa + ", aa-65: " + (aa - 65));
                            for (int i = 0; i < aaMassArray.length; i++)
                                System.err.println("aaMassArray[" + i + "]: " + aaMassArray[i]);
                        }
                        mass += aaMass;
                        peptideBuilder.append(aa);
                    }
                }
                //nextAAallowed: true while the length (wrong parent mass allowed) or the mass stays within its limit
                if (allowWrongParentMass) {
                    // In length mode the mass is not checked here. Building stops one residue past
                    // the estimate, or earlier once mass reaches minDesiredMass.
                    nextAAallowed = (peptideBuilder.length() <= estimatedNumberOfAminoAcids);
                } else {
                    // Overshooting maxDesiredMass ends the loop, and the method then returns null.
                    nextAAallowed = (mass <= maxDesiredMass);
                }
            } else {
                // Reached once mass is at least minDesiredMass. The peptide is accepted only if it
                // also stays at or below the upper bound, unless wrong parent masses are allowed.
                boolean parentMassOK = mass <= maxDesiredMass;
                if (allowWrongParentMass || parentMassOK) {
                    if (useCleavageEnzyme) {
                        mass = mass + cleavageMass;
                        mass = mass + peptideMassAdjustment;
                        peptideBuilder.append(cleavageSiteAminoAcid);

                        // countedCleavageSites is compared against the configured number of missed
                        // cleavages from Properties.
                        if (countedCleavageSites <= numberOfMissedCleavages) {
                            return new Peptide(mass, peptideBuilder.toString());
                        } else {
                            return null;
                        }
                    } else {
                        mass = mass + peptideMassAdjustment;
                        return new Peptide(mass, peptideBuilder.toString());
                    }
                } else {
                    return null;
                }         
            }
        }
        // Reached only when the loop stopped because nextAAallowed turned false.
        return null;
    }

    /**Searches through the aaSequences
     * @param mass                The desired mass
     * @param massTolerance        The allowed mass tolerance
     */
    public ArrayList<Peptide> matchingSequences(double mass, double massTolerance) {
        // Expects aaSequences sorted ascending by mass; the binary search and both scans depend on
        // that order.
        int aaSeqSize = aaSequences.size();
        ArrayList<Peptide> list = new ArrayList<>();

        if (aaSeqSize > 0) {
            double minMass = mass - massTolerance;
            double maxMass = mass + massTolerance;

            Peptide searchDummy = new Peptide(mass, "X");
            //binarySearch on aaSequences by mass, giving the insertion position of the given mass
            int position = -1 - java.util.Collections.binarySearch(this.aaSequences, searchDummy,
                    new Comparator<Peptide>() {
                        @Override
                        public int compare(Peptide obj1, Peptide obj2) {
                            double mass1 = obj1.getMass();
                            double mass2 = obj2.getMass();
                            int result = 0;

                            if (mass1 > mass2) {
                                result = 1;
                            } else if (mass1 < mass2) {
                                result = -1;
                            } else {
                                result = 0;
                            }

                            return result;
                        }
                    });

            // A position of 0 (gap below the lightest entry) or of aaSeqSize (above the heaviest)
            // yields an empty list.
            if ((position > 0) && (position < aaSeqSize)) {
                int tempPosition = position;
                Peptide pepTemp = aaSequences.get(tempPosition);
                double pepTempMass = pepTemp.getMass();
                //Searches upwards the aaSequences to match all corresponding 
                //amino acid combinations for a given mass (with slack tolerance)
                //the positive mass slack
                while ((pepTempMass <= maxMass) && (pepTempMass >= minMass)) {
                    list.add(pepTemp);
                    tempPosition++;

                    if (tempPosition >= aaSeqSize) {
                        break;
                    }
                    pepTemp = aaSequences.get(tempPosition);
                    pepTempMass = pepTemp.getMass();
                }

                //Searches downwards the aaSequences to match all corresponding 
                //amino acid combinations for a given mass (with slack tolerance)
                //the negative mass slack
                if (position > 1) {
                    tempPosition = position - 1;
                    pepTemp = aaSequences.get(tempPosition);
                    pepTempMass = pepTemp.getMass();

                    while ((pepTempMass <= maxMass) && (pepTempMass >= minMass)) {
                        list.add(pepTemp);
                        tempPosition--;

                        if (tempPosition < 0) {
                            break;
                        }
                        pepTemp = aaSequences.get(tempPosition);
                        pepTempMass = pepTemp.getMass();
                    }
                }
            }
        }
        return list;
    }

    /**Calculates all single, two and three amino acid combinations for the actual amino acid set
     */
    private ArrayList<Peptide> calculateAASequenceCombinations() {
        ArrayList<Peptide> sequences = new ArrayList<>();
        // Every letter from the table is combined. With 20 letters this gives 20 + 400 + 8000 =
        // 8420 entries, all built on each call.
        String aas = AminoAcidTableModel.getAllOneLetterNames();
        int length = aas.length();
        char aa1 = 'W', aa2 = 'W', aa3 = 'W';
        double mass1, mass2, mass3;
        Peptide p;
        boolean isAvg = Properties.isAverage();

        //single amino acids
        for (int i = 0; i < length; i++) {
            aa1 = aas.charAt(i);
            if (isAvg) {
                // Throws if get returns null for a letter reported by getAllOneLetterNames.
                mass1 = AminoAcidTableModel.get(aa1).getAvg();
            } else {
                mass1 = AminoAcidTableModel.get(aa1).getMono();
            }
            p = new Peptide(mass1, aa1 + "");
            sequences.add(p);
        }

        //two amino acid sequence combinations
        for (int i = 0; i < length; i++) {
            aa1 = aas.charAt(i);
            if (isAvg) {
                mass1 = AminoAcidTableModel.get(aa1).getAvg();
            } else {
                mass1 = AminoAcidTableModel.get(aa1).getMono();
            }
            for (int j = 0; j < length; j++) {
                aa2 = aas.charAt(j);
                if (isAvg) {
                    mass2 = AminoAcidTableModel.get(aa2).getAvg();
                } else {
                    mass2 = AminoAcidTableModel.get(aa2).getMono();
                }
                p = new Peptide(mass1 + mass2, aa1 + "" + aa2);
                sequences.add(p);
            }
        }

        //three amino acid sequence combinations
        for (int i = 0; i < length; i++) { //first position
            aa1 = aas.charAt(i);
            if (isAvg) {
                mass1 = AminoAcidTableModel.get(aa1).getAvg();
            } else {
                mass1 = AminoAcidTableModel.get(aa1).getMono();
            }
            for (int j = 0; j < length; j++) {  //second position
                aa2 = aas.charAt(j);
                if (isAvg) {
                    mass2 = AminoAcidTableModel.get(aa2).getAvg();
                } else {
                    mass2 = AminoAcidTableModel.get(aa2).getMono();
                }
                for (int k = 0; k < length; k++) {  //third position
                    aa3 = aas.charAt(k);
                    if (isAvg) {
                        mass3 = AminoAcidTableModel.get(aa3).getAvg();
                    } else {
                        mass3 = AminoAcidTableModel.get(aa3).getMono();
                    }
                    p = new Peptide(mass1 + mass2 + mass3, aa1 + "" + aa2 + "" + aa3);
                    sequences.add(p);
                }
            }
        }
        //Sorts the sequences by their mass in a ascending order
        java.util.Collections.sort(sequences);

        return sequences;
    }

    /**
     * Takes a random selected amino acid of the sequence and shuffles it to another position.
     */
    public String mutateSequenceShuffle(String seq) {
        String result = "";
        int pos1 = 0, pos2 = 0;
        char ch;
        StringBuilder sb = null;
        int length = seq.length();
        if (length > 0) {
            // Removes one character and reinserts it. The second draw needs at least two
            // characters, since nextInt(0) throws for a one-letter sequence.
            pos1 = randomGenerator.nextInt(length);
            ch = seq.charAt(pos1);
            sb = new StringBuilder(seq.substring(0, pos1));
            sb.append(seq.substring(pos1 + 1, length));
            pos2 = randomGenerator.nextInt(length - 1);
            sb.insert(pos2, ch);
            result = sb.toString();
        } else {
            System.out.println("mutateSequenceShuffle(" + seq + ") with length 0");
            result = seq;
        }
        return result;
    }

    /***
     * Takes a random amino acid in a sequence and switches it with a random amino acid from amino acid set
     */
    public String mutateSequenceSwitch(String seq) {
        String result = "";
        int pos = 0;
        int length = seq.length();
        if (length > 0) {
            pos = randomGenerator.nextInt(length);
            char[] bysa = seq.toCharArray();
            //random between 0 and max cumulated
            int random = Math.abs(randomGenerator.nextInt(aasCumulated[aasCumulated.length - 1]));

            //find the corresponding aminoacid fast through binarysearch
            int aaPos = java.util.Arrays.binarySearch(aasCumulated, random);
            if (aaPos < 0) {
                aaPos = -1 - aaPos;
            }

            //switch char
            char randomAA = aasChar[aaPos];
            bysa[pos] = randomAA;

            result = new String(bysa);
        } else {
            System.out.println("mutateSequenceSwitch(" + seq + ") with length 0");
            result = seq;
        }
        return result;
    }

    public long nextLong() {
        return randomGenerator.nextLong();
    }

    public int nextInt(int max) {
        return randomGenerator.nextInt(max);
    }

    public boolean nextBoolean() {
        return randomGenerator.nextBoolean();
    }

    public float nextFloat() {
        return randomGenerator.nextFloat();
    }

    /**
     * Returns a Peptide sequence according to the shuffled method.
     * The output is predictable for a given seed.
     */
    public String getShuffledSequence(String protein, long seed) {
        int length = protein.length();
        StringBuilder result = new StringBuilder();
        int randomPosition = 0;

        // Reseeding makes the permutation repeatable for a given protein and seed.
        randomGenerator.setSeed(seed);
        for (int i = 0; i < length; i++) {
            // Each pick removes that character from protein, so the result is a permutation of the
            // input using every position exactly once.
            randomPosition = randomGenerator.nextInt(protein.length());
            result.append(protein.charAt(randomPosition));
            protein = protein.substring(0, randomPosition) + protein.substring(randomPosition + 1);
        }

        return result.toString();
    }

    /**
     * Returns a Peptide sequence according to the add-one method.
     * The output is predictable for a given seed.
     */
    public String getRandomPeptideSequence(double mass, long seed, double massTolerance, boolean isAvg, double peptideMassAdjustment) {
        String result = "no randomizing result";
        Peptide pep = null;

        // The seed is set before the arrays are reset, so every draw that follows depends only on
        // the seed and the inputs.
        randomGenerator.setSeed(seed);

        initializeAAArrays();
        // Assumes aaSequences is non-empty; the sort makes the last entry the heaviest lookup
        // mass.
        double heaviestAALookup = aaSequences.get(aaSequences.size() - 1).getMass();

        // This is roughly 9 residues per 1000 mass units, truncated. For example, mass 1500 gives
        // (int) 13.47 = 13.
        int estimatedNumberOfAminoAcids = (int) ((mass * 8.9776184263) / 1000.0);

        pep = buildRandomPeptide(mass, massTolerance, isAvg, heaviestAALookup,
                estimatedNumberOfAminoAcids, peptideMassAdjustment);

        //try different randomization when the first search isn't successful
        if (pep == null) {
            // Each retry runs up to 10000 attempts again, so the worst case is maxTries times
            // 10000 builds in total.
            boolean found = false;
            int maxTries = Properties.getMaxTryFactor();
            int tries = 1;
            while (!found && tries < maxTries) {
                pep = buildRandomPeptide(mass, massTolerance, isAvg, heaviestAALookup, estimatedNumberOfAminoAcids,
                        peptideMassAdjustment);
                tries++;
                System.out.println("tries: " + tries);
                if (pep != null) {
                    result = pep.getSequence();
                    found = true;
                }
            }
        } else {
            result = pep.getSequence();
        }
        // Returns the placeholder text unless some attempt produced a peptide.
        return result;
    }

    public double getHeaviestAALookup(boolean useAALookup) {
        double heaviestAALookup = 0;
        if (useAALookup) {
            // Rebuilds the combinations only when the list is empty.
            if (aaSequences.size() == 0) {
                aaSequences = calculateAASequenceCombinations();
            }
            heaviestAALookup = aaSequences.get(aaSequences.size() - 1).getMass();
            System.out.println("heaviestAALookup: " + heaviestAALookup + ": " + aaSequences.get(aaSequences.size() - 1).getSequence());
        }
        return heaviestAALookup;
    }

    /**
     * Initializes all array needed for build up peptide sequence
     */
    public void initializeAAArrays() {
        //occurrence counts of each amino acid
        long Wocc = AminoAcidManager.getAminoAcidCount('W');
        long Yocc = AminoAcidManager.getAminoAcidCount('Y');
        long Rocc = AminoAcidManager.getAminoAcidCount('R');
        long Uocc = AminoAcidManager.getAminoAcidCount('U');
        long Focc = AminoAcidManager.getAminoAcidCount('F');
        long Hocc = AminoAcidManager.getAminoAcidCount('H');
        long Mocc = AminoAcidManager.getAminoAcidCount('M');
        long Eocc = AminoAcidManager.getAminoAcidCount('E');
        long Kocc = AminoAcidManager.getAminoAcidCount('K');
        long Qocc = AminoAcidManager.getAminoAcidCount('Q');
        long Docc = AminoAcidManager.getAminoAcidCount('D');
        long Nocc = AminoAcidManager.getAminoAcidCount('N');
        long Iocc = AminoAcidManager.getAminoAcidCount('I');
        long Locc = AminoAcidManager.getAminoAcidCount('L');
        long Cocc = AminoAcidManager.getAminoAcidCount('C');
        long Tocc = AminoAcidManager.getAminoAcidCount('T');
        long Vocc = AminoAcidManager.getAminoAcidCount('V');
        long Pocc = AminoAcidManager.getAminoAcidCount('P');
        long Socc = AminoAcidManager.getAminoAcidCount('S');
        long Aocc = AminoAcidManager.getAminoAcidCount('A');
        long Gocc = AminoAcidManager.getAminoAcidCount('G');
        // The aas, aasCumulated and aasChar arrays are filled at indices 0..20 only, so this count
        // must be at least 21.
        int aaNumber = AminoAcidManager.getAminoAcidsNumber();
        long[] aas = new long[aaNumber];
        aas[0] = Wocc;
        aas[1] = Yocc;
        aas[2] = Rocc;
        aas[3] = Uocc;
        aas[4] = Focc;
        aas[5] = Hocc;
        aas[6] = Mocc;
        aas[7] = Eocc;
        aas[8] = Kocc;
        aas[9] = Qocc;
        aas[10] = Docc;
        aas[11] = Nocc;
        aas[12] = Iocc;
        aas[13] = Locc;
        aas[14] = Cocc;
        aas[15] = Tocc;
        aas[16] = Vocc;
        aas[17] = Pocc;
        aas[18] = Socc;
        aas[19] = Aocc;
        aas[20] = Gocc;

        long overall = 0;
        for (int i = 0; i < aaNumber; i++) {
            overall = overall + aas[i];
        }

        //prepare aa probabilities
        this.aasCumulated[0] = (int) Wocc;
        this.aasCumulated[1] = (int) Yocc + this.aasCumulated[0];
        this.aasCumulated[2] = (int) Rocc + this.aasCumulated[1];
        this.aasCumulated[3] = (int) Uocc + this.aasCumulated[2];
        this.aasCumulated[4] = (int) Focc + this.aasCumulated[3];
        this.aasCumulated[5] = (int) Hocc + this.aasCumulated[4];
        this.aasCumulated[6] = (int) Mocc + this.aasCumulated[5];
        this.aasCumulated[7] = (int) Eocc + this.aasCumulated[6];
        this.aasCumulated[8] = (int) Kocc + this.aasCumulated[7];
        this.aasCumulated[9] = (int) Qocc + this.aasCumulated[8];
        this.aasCumulated[10] = (int) Docc + this.aasCumulated[9];
        this.aasCumulated[11] = (int) Nocc + this.aasCumulated[10];
        this.aasCumulated[12] = (int) Iocc + this.aasCumulated[11];
        this.aasCumulated[13] = (int) Locc + this.aasCumulated[12];
        this.aasCumulated[14] = (int) Cocc + this.aasCumulated[13];
        this.aasCumulated[15] = (int) Tocc + this.aasCumulated[14];
        this.aasCumulated[16] = (int) Vocc + this.aasCumulated[15];
        this.aasCumulated[17] = (int) Pocc + this.aasCumulated[16];
        this.aasCumulated[18] = (int) Socc + this.aasCumulated[17];
        this.aasCumulated[19] = (int) Aocc + this.aasCumulated[18];
        this.aasCumulated[20] = (int) Gocc + this.aasCumulated[19];

        // Clears the draw tally for the next run.
        aasRandom = new int[AminoAcidManager.getAminoAcidsNumber()];

        aasChar[0] = 'W';
        aasChar[1] = 'Y';
        aasChar[2] = 'R';
        aasChar[3] = 'U';
        aasChar[4] = 'F';
        aasChar[5] = 'H';
        aasChar[6] = 'M';
        aasChar[7] = 'E';
        aasChar[8] = 'K';
        aasChar[9] = 'Q';
        aasChar[10] = 'D';
        aasChar[11] = 'N';
        aasChar[12] = 'I';
        aasChar[13] = 'L';
        aasChar[14] = 'C';
        aasChar[15] = 'T';
        aasChar[16] = 'V';
        aasChar[17] = 'P';
        aasChar[18] = 'S';
        aasChar[19] = 'A';
        aasChar[20] = 'G';

        boolean isAverage = Properties.isAverage();

        AminoAcid aa;
        // Fills 'A' through 'Y' only, since the loop stops before 'Z'. Letters with no table entry
        // keep their previous value, which starts at 0.
        for (char i = 'A'; i < 'Z'; ++i) { //fills single amino acid entries in aaMassArray
            aa = AminoAcidTableModel.get(i);
            if (aa != null) {
                if (isAverage) {
                    aaMassArray[i - 65] = aa.getAvg();
                } else {
                    aaMassArray[i - 65] = aa.getMono();
                }
            }

        }
        
    }

}
