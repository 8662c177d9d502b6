/*
 * Keeps a list of candidate peptides (Individual) for a genetic search and shows it as a Swing
 * table with row number, mass, length, sequence and distance. initialize fills the list with
 * random peptides from the Randomizer, each turned into a peak table by buildSpectrum through
 * FragmentThread, and evaluate scores all entries against a reference PeakTableModel.
 * crossoverPopulation and mutatePopulation append scored children, and selectPopulation then
 * replaces the list by tournament selection, where the lower distance wins. The list and the
 * Randomizer given to the constructor are shared by every operation, and settings are read from
 * static Properties getters on each call.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.manager.AminoAcidManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Rows are the individuals in list order, read straight from the current list, so replacing or
 * growing it changes what getRowCount and getValueAt report.
 */
public class Population extends AbstractTableModel {

    /**
     * Working list; crossover and mutation append children to it, and selectPopulation swaps it
     * for a newly built list.
     */
    private ArrayList<Individual> population = new ArrayList<Individual>();
    /**
     * Headers for the five table columns, indexed by the same column number that getValueAt
     * switches on.
     */
    private String[] columnNames = {"Number", "Mass", "#AA", "Sequence", "Distance"};
    /**
     * Source of the random draws for selection, crossover points, mutation decisions and initial
     * peptides; mutatePopulation's sequence edits use its rnd argument instead.
     */
    private Randomizer randomizer;    

    public Population(Randomizer rnd) {
        randomizer = rnd;
    }    
    
    @Override
    public Object getValueAt(int row, int col) {
        // Column 0 gives the row index rather than a stored number, a column outside 0 to 4 yields
        // 0, and a null list entry is returned as null.
        Individual ind = population.get(row);
        if (ind != null)
            switch(col){
                case 0 : return row;
                case 1 : return ind.getMass();
                case 2 : return ind.getSequence().length();
                case 3 : return ind.getSequence();
                case 4 : return ind.getDistance();
                default : return 0;
            }        
        return ind;        
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return population.size();
    }
    
    @Override
    public String getColumnName(int col) { return columnNames[col].toString(); }  
    
    public void clear() { population.clear(); }
    
    public int size() { return population.size(); }
    
    public void add(Individual ind) { population.add(ind); }
    
    public Individual get(int i) { return population.get(i); }
    
    public void selectPopulation(int startPopulationCount, int tournamentSize) { 
        // Picks startPopulationCount entries with replacement, so one individual can appear
        // several times while others drop out, and the new list can be larger or smaller than the
        // current one.
        population = selectIndividuals(startPopulationCount, tournamentSize);
    }

    public double getFirstDistance() { 
        // Reports whatever sits at index 0, so it stands for a best value only after sort has
        // ordered the list by Individual's own comparison; an empty list throws
        // IndexOutOfBoundsException.
        return population.get(0).getDistance(); 
    }
    
    public float getBestDistance() {
        // Linear scan for the minimum distance; an empty list returns Float.POSITIVE_INFINITY.
        int size = population.size();
        float bestDistance = Float.POSITIVE_INFINITY;
        for (int i=0;i<size;i++) {
            float actDistance = population.get(i).getDistance();
            if (actDistance < bestDistance) bestDistance = actDistance;
        }
        return bestDistance;
    }    
    
    // tournament selection: each pick is the individual with the lowest distance out of tournamentSize random draws
    private ArrayList<Individual> selectIndividuals(int listSize, int tournamentSize) {
        // Size is read on every call, so children appended by crossoverPopulation become eligible
        // parents for later pairs. Example: tournamentSize 3 means one initial draw plus two
        // challengers; the strict comparison keeps the earlier draw on a tie, and a size of 1 or
        // less makes each pick a single random draw.
        int actPopSize = population.size();       
        ArrayList<Individual> list = new ArrayList<Individual>(listSize);
        for (int i=0;i<listSize;i++) {
            Individual winner = population.get(randomizer.nextInt(actPopSize));
            for (int j = 0; j < (tournamentSize - 1); j++) {
                Individual temp = population.get(randomizer.nextInt(actPopSize));
                if (temp.getDistance() < winner.getDistance())
                    winner = temp;
            }
            list.add(winner);
        }
        return list;
    }
    
    public void sort() {
        Collections.sort(population);        
    }
    
    public Iterator<Individual> getIterator() { return population.iterator(); }
    
    public int getSize() { return population.size(); }
    
    public void localSearchPopulation() {
        int popSize = population.size();
        for (int i = 0; i < popSize; i++) {
            localSearch(population.get(i));
        }
    }
    
    private void localSearch(Individual ind) {
        
    }

    /**
     * Appends crossover children until a crossoverRate percent share of the starting size has been
     * added or too many attempts in a row fail. Each attempt picks two parents by tournament,
     * skips identical sequences, crosses them, optionally pads a too-light child, and keeps it
     * only if its mass lies in the tolerance window, unless wrong parent masses are allowed. Kept
     * children are scored against reference right away.
     */
    public void crossoverPopulation(PeakTableModel reference, FragmentThread fragThread) {
        int popSize = population.size();
        int counter = 0;
        boolean isAvg = Properties.isAverage();
        byte mhValue = Properties.getMHValue();
        // Cap on consecutive failed attempts; counter resets to 0 on each kept child, so the loop
        // gives up only after this many failures in a row.
        int maxCounter = popSize * Properties.getMaxTryFactor();
        int tournamentSize = Properties.getTournamentSize();
        float crossoverRate = Properties.getCrossoverRate();
        // Number of children to add, truncated. Example: 50 individuals at rate 30 give 1500 / 100
        // = 15.
        int replaceInd = (int)((popSize * crossoverRate) / 100f);
        int newInds = 0;
        float bestNewDistance = Float.POSITIVE_INFINITY;
        float tempNewDistance = 0f;
        
        float massTolerance = 0f;
        massTolerance = Properties.getGlobalMassChargeTolerance();
        
        double referenceMass = reference.getGlobalParentMassCharge();
        float missingPeakPenalty = Properties.getMissingPeakPenalty();
        float wrongParentMassPenalty = 0f;
        boolean allowWrongParentMass = Properties.isAllowWrongParentMass();
        // The penalty passed to calculateDistanceMZ stays 0 unless wrong parent masses are
        // allowed.
        if (allowWrongParentMass)
            wrongParentMassPenalty = Properties.getWrongParentMassPenalty();
        
        // Accepted mass window. Example: reference 1500.0 and tolerance 0.5 give 1499.5 to 1500.5
        // inclusive.
        double minDesiredMass = referenceMass - massTolerance; 
        double maxDesiredMass = referenceMass + massTolerance;
        
        boolean useAALookup = Properties.isUseAALookup();
        int crossoverType = Properties.getCrossoverType();
        while (newInds < replaceInd) {
            if (counter >= maxCounter) {
                System.out.println("counter > maxCounter: impossible to find constraints fulfilling individual: BREAK");
                break;
            }
            ArrayList<Individual> pair = selectIndividuals(2, tournamentSize);
            String firstSeq = pair.get(0).getSequence();
            String secondSeq = pair.get(1).getSequence();
            // Identical parents count as a failed attempt, since every crossover operator cuts
            // both parents at proportional points and would return the same sequence.
            if (!firstSeq.equals(secondSeq)) {
                String newSeq = crossover(firstSeq, secondSeq, crossoverType);
                // check if peptide is within massCharge
                double mass = AminoAcidManager.calculatePeptideMass(newSeq, isAvg, mhValue);
                if (!allowWrongParentMass) {
                    double distance = referenceMass - mass;
                    if (distance < 0) { // options: remove or reverse
                        if (useAALookup) {
                            ArrayList<Peptide> matches = randomizer.matchingSequences(-distance, massTolerance);
                            int size = matches.size();
                        }                    
                    } else if (distance > 0) {
                        // A child lighter than the reference gets a random peptide from
                        // randomizer.matchingSequences for the missing mass, inserted at a random
                        // position, and that piece's mass is added to mass so the window check
                        // below sees the padded sequence.
                        if (useAALookup) {
                            ArrayList<Peptide> matches = randomizer.matchingSequences(distance, massTolerance);
                            int size = matches.size();
                            if (size > 0) {
                                int randomPos = randomizer.nextInt(size);
                                Peptide randomPeptide = matches.get(randomPos);
                                String sequence = randomPeptide.getSequence();
                                int randomSequencePos = randomizer.nextInt(newSeq.length());
                                StringBuilder builder = new StringBuilder(newSeq);
                                builder.insert(randomSequencePos, sequence);
                                newSeq = builder.toString();
                                
                                mass += AminoAcidManager.calculateSequenceMass(sequence, isAvg);
                            }                         
                        }
                    }
                }
                
                // check if precondition "within massdelta" is true
                if ((allowWrongParentMass) || ((mass >= minDesiredMass) && (mass <= maxDesiredMass))) {                
                    // Uses the tracked mass, including any inserted piece, as the parent peak of
                    // the child's spectrum.
                    PeakTableModel ptm = buildSpectrum(mass, newSeq, fragThread);
                
                    Individual ind = new Individual(ptm);
                    tempNewDistance = reference.calculateDistanceMZ(ptm, massTolerance, missingPeakPenalty, wrongParentMassPenalty);
                    ind.setDistance(tempNewDistance);
                    if (tempNewDistance < bestNewDistance)
                        bestNewDistance = tempNewDistance;                
                    // Children are appended rather than substituted, so the list grows by newInds
                    // until selectPopulation reselects from it.
                    population.add(ind);
                    newInds++;
                    counter = 0;
                } else 
                    counter++;
            } else
                counter++;
        }        
    }

    /**
     * Gives each of the first popSize individuals one chance to mutate; children appended during
     * the loop are not visited. A mutant is appended only if its distance is strictly lower than
     * its parent's, and the parent stays in the list either way; mutationType chooses the operator
     * as listed below.
     */
    public void mutatePopulation(PeakTableModel reference, Randomizer rnd, FragmentThread fragThread) {
        boolean isAvg = Properties.isAverage();
        byte mhValue = Properties.getMHValue();        
        // Percent setting turned into a fraction and compared against randomizer.nextFloat.
        // Example: a rate of 5 gives 0.05, so an individual mutates when the draw is 0.05 or less.
        float mutationRate = Properties.getMutationRate() / 100f;
        int popSize = population.size();
        Individual ind, mutatedInd;
        String newSeq = "";
        float massTolerance = 0f;
        massTolerance = Properties.getGlobalMassChargeTolerance();
        double referenceMass = reference.getGlobalParentMassCharge();
        float missingPeakPenalty = Properties.getMissingPeakPenalty();
        float wrongParentMassPenalty = 0f;
        if (Properties.isAllowWrongParentMass())
            wrongParentMassPenalty = Properties.getWrongParentMassPenalty();
        
        float bestNewDistance = Float.POSITIVE_INFINITY;
        float tempNewDistance;
        float indDistance;
        float mutationIndicator;
        
        int mutationType = Properties.getMutationType();
        // 0 shuffle of subsequence
        // 1 switch randomly chosen aminoacids
        // 2 random selection shuffle or switch of subseq
        // 3 shuffle and switch of subseq
        // 4 choose better of shuffle or switch
        for (int i = 0; i < popSize; i++) {
            mutationIndicator = randomizer.nextFloat();
            if (mutationIndicator <= mutationRate) {
                ind = population.get(i);        
                indDistance = ind.getDistance();
                // Reset per individual, so an unknown mutationType adds no mutant and leaves this
                // at infinity.
                tempNewDistance = Float.POSITIVE_INFINITY;
                switch (mutationType) 
                {
                    case 0 : {
                        // The sequence edits come from the rnd argument, while the decision to
                        // mutate and the case 2 choice draw from the randomizer field.
                        newSeq = rnd.mutateSequenceShuffle(ind.getSequence());
                        mutatedInd = buildIndividual(newSeq, massTolerance, missingPeakPenalty, wrongParentMassPenalty, isAvg, mhValue, fragThread, reference);
                        tempNewDistance = mutatedInd.getDistance();
                        if (tempNewDistance < indDistance) population.add(mutatedInd);
                        break;
                    }
                    case 1 : {
                        newSeq = rnd.mutateSequenceSwitch(ind.getSequence());
                        mutatedInd = buildIndividual(newSeq, massTolerance, missingPeakPenalty, wrongParentMassPenalty, isAvg, mhValue, fragThread, reference);
                        tempNewDistance = mutatedInd.getDistance();
                        if (tempNewDistance < indDistance) population.add(mutatedInd);
                        break;
                    }
                    case 2 : {
                        if (randomizer.nextBoolean()) newSeq = rnd.mutateSequenceShuffle(ind.getSequence());
                        else newSeq = rnd.mutateSequenceSwitch(ind.getSequence());
                        mutatedInd = buildIndividual(newSeq, massTolerance, missingPeakPenalty, wrongParentMassPenalty, isAvg, mhValue, fragThread, reference);
                        tempNewDistance = mutatedInd.getDistance();
                        if (tempNewDistance < indDistance) population.add(mutatedInd);
                        break; 
                    }
                    case 3 : {
                        newSeq = rnd.mutateSequenceShuffle(ind.getSequence());
                        newSeq = rnd.mutateSequenceSwitch(newSeq);
                        mutatedInd = buildIndividual(newSeq, massTolerance, missingPeakPenalty, wrongParentMassPenalty, isAvg, mhValue, fragThread, reference);
                        tempNewDistance = mutatedInd.getDistance();
                        if (tempNewDistance < indDistance) population.add(mutatedInd);    
                        break;
                    }
                    // Builds and scores both mutants from the same parent, keeps the lower
                    // distance and breaks an exact tie with a coin flip from randomizer.
                    case 4 : {
                        String sequence = ind.getSequence();
                        String newSeqShuffle = rnd.mutateSequenceShuffle(sequence);
                        Individual mutatedIndShuffle = buildIndividual(newSeqShuffle, massTolerance, missingPeakPenalty, wrongParentMassPenalty, isAvg, mhValue, fragThread, reference);
                        float shuffleDistance = mutatedIndShuffle.getDistance();
                        String newSeqSwitch = rnd.mutateSequenceSwitch(sequence);
                        Individual mutatedIndSwitch = buildIndividual(newSeqSwitch, massTolerance, missingPeakPenalty, wrongParentMassPenalty, isAvg, mhValue, fragThread, reference);
                        float switchDistance = mutatedIndSwitch.getDistance();
                        if (shuffleDistance < switchDistance) mutatedInd = mutatedIndShuffle;
                        else { 
                            if (switchDistance < shuffleDistance) mutatedInd = mutatedIndSwitch;
                            else { 
                                if (randomizer.nextBoolean()) mutatedInd = mutatedIndSwitch;
                                else mutatedInd = mutatedIndShuffle;
                            }
                        }
                        tempNewDistance = mutatedInd.getDistance();
                        if (tempNewDistance < indDistance) population.add(mutatedInd);
                        break;
                    }
                }
                if (tempNewDistance < bestNewDistance)
                    bestNewDistance = tempNewDistance;  
            }            
        }
    }
    
    /**
     * Dispatches on crossoverType: 0 one-point, 1 two-point, 2 uniform, 3 one of these three
     * chosen by randomizer.nextInt(3). Any other type leaves result as the empty string created at
     * the start.
     */
    private String crossover(String sequence1, String sequence2, int crossoverType) {
        String result = new String();
        switch (crossoverType) 
        {
            case 0 : {
                result = onePointCrossover(sequence1, sequence2);
                break;
            }
            case 1 : {
                result = twoPointCrossover(sequence1, sequence2);
                break;
            }
            case 2 : {
                result = uniformCrossover(sequence1, sequence2);
                break;
            }
            case 3 : {
                int selected = randomizer.nextInt(3);
                switch (selected)
                {
                    case 0: {
                        result = onePointCrossover(sequence1, sequence2);
                        break;
                    }
                    case 1: {
                        result = twoPointCrossover(sequence1, sequence2);
                        break;
                    }
                    case 2: {
                        result = uniformCrossover(sequence1, sequence2);
                        break;
                    }
                }                
                System.out.println("optimal crossover needs to be implemented");
                break;
            }
            default : {
                System.out.println("optimal crossover needs to be implemented");
                break;
            }
        }
        return result;
    }
    
    /**
     * returns the head of the first sequence and the tail of the second sequence patched together 
     * @param sequence1 first sequence
     * @param sequence2 second sequence
     * @return combined sequence string
     */
    private String onePointCrossover(String sequence1, String sequence2) {
        String result;
        float len1 = sequence1.length();
        float len2 = sequence2.length();
        int cutpoint1, cutpoint2;
        // The same random fraction sets both cut points, so the cuts sit at proportional
        // positions. Example: lengths 10 and 6 with fraction 0.5 give cuts 5 and 3, so the child
        // is the first 5 letters of sequence1 plus sequence2 from index 3 on. The loop redraws
        // until both cuts are at least 1, so the head taken from sequence1 is never empty.
        do {
            float cutPointPercentage = randomizer.nextFloat();
            cutpoint1 = (int)(len1 * cutPointPercentage);
            cutpoint2 = (int)(len2 * cutPointPercentage);
        } while ((cutpoint1 <= 0) || (cutpoint2 <= 0));
        result = sequence1.substring(0, cutpoint1) + sequence2.substring(cutpoint2);
        return result;
    }
    
    /**
     * returns the head of the first sequence, the middle part of the second sequence and the tail part of the first sequence patched together 
     * 
     * @param sequence1 first sequence
     * @param sequence2 second sequence
     * @return combined sequence string
     */
    private String twoPointCrossover(String sequence1, String sequence2) {
        String result;
        int len1 = sequence1.length();
        int len2 = sequence2.length();
        float cutPointPercentage1 = randomizer.nextFloat();
        float cutPointPercentage2 = randomizer.nextFloat();
        float firstCP, secondCP;
        if (cutPointPercentage1 < cutPointPercentage2) {
            firstCP = cutPointPercentage1;
            secondCP = cutPointPercentage2;
        } else {
            firstCP = cutPointPercentage2;
            secondCP = cutPointPercentage1;
        }
        // Both fractions are applied to each parent's own length and truncated; sorting them first
        // keeps each substring's start at or before its end. Example: lengths 10 and 8 with
        // fractions 0.2 and 0.6 give cuts 2 and 6 in sequence1 and 1 and 4 in sequence2, so the
        // child is sequence1[0,2) + sequence2[1,4) + sequence1[6,10), 9 letters.
        int cutpoint1in1 = (int)(len1 * firstCP);
        int cutpoint2in1 = (int)(len1 * secondCP);
        int cutpoint1in2 = (int)(len2 * firstCP);
        int cutpoint2in2 = (int)(len2 * secondCP);
        result = sequence1.substring(0, cutpoint1in1) + sequence2.substring(cutpoint1in2, cutpoint2in2) + sequence1.substring(cutpoint2in1);
        return result;
    }

    /**
     * returns a new sequence, each position chosen randomly between the two parent strings, until the end of the shorter parent string.
     * the rest of the longer parent string is attached.
     * @param sequence1 first sequence
     * @param sequence2 second sequence
     * @return combined sequence string
     */ 
    private String uniformCrossover(String sequence1, String sequence2) {
        int minLength;
        String longString;
        int len1 = sequence1.length();
        int len2 = sequence2.length();
        // Equal lengths take sequence1 as the longer string, whose leftover tail is then empty.
        if (len1 < len2) {
            minLength = len1;
            longString = sequence2;
        } else {
            minLength = len2;
            longString = sequence1;
        }
        StringBuilder result = new StringBuilder();
        for (int i=0;i<minLength;i++) {
            if (randomizer.nextBoolean()) result.append(sequence1.charAt(i));
            else result.append(sequence2.charAt(i));
        }
        // Example: ABCD and WXY mix positions 0 to 2 by coin flips, then D is appended, giving 4
        // letters.
        result.append(longString.substring(minLength));
        return result.toString();
    }
    
    /**
     * Computes the peptide mass, builds the spectrum and scores it against ref in one step,
     * returning an individual whose distance is already set.
     */
    private Individual buildIndividual(String sequence, float massTolerance, float missingPeakPenalty, float wrongParentMassPenalty, boolean isAvg, byte mhValue, FragmentThread fragThread, PeakTableModel ref) {
        PeakTableModel ptm = buildSpectrum(AminoAcidManager.calculatePeptideMass(sequence, isAvg, mhValue), sequence, fragThread);        
        return new Individual(ptm, ref.calculateDistanceMZ(ptm, massTolerance, missingPeakPenalty, wrongParentMassPenalty));
    }
    
    /**
     * Rebuilds the starting list: AminoAcidManager's counters are cleared and then counted over
     * all one-letter names, the randomizer's amino acid arrays are prepared, and the list is
     * emptied before random peptides are added. Individuals built here get no distance from this
     * method; evaluate sets distances for all of them.
     */
    public void initialize(PeakTableModel reference, FragmentThread fragThread) {  
        AminoAcidManager.clearAminoAcidsCounter();        
        AminoAcidManager.addAminoAcidCounts(AminoAcidManager.getAllOneLetterNames());
        
        randomizer.initializeAAArrays();        
        
        population.clear();
        int startPopulationCount = Properties.getStartPopulationCount();
        float massTolerance = 0f;
        massTolerance = Properties.getGlobalMassChargeTolerance();
        boolean isAverage = Properties.isAverage();
        double peptideMassAdjustment = AminoAcidManager.getPeptideMassAdjustment(isAverage, Properties.getMHValue());
        boolean useCleavageEnzyme = Properties.isUseCleavageEnzyme();
        String cleavageSites = Properties.getEnzymeCleavages();
        int cleavageSitesLength = cleavageSites.length();
        boolean useAALookup = Properties.isUseAALookup();
        double heaviestAALookup = randomizer.getHeaviestAALookup(useAALookup);        
        boolean allowWrongParentMass = Properties.isAllowWrongParentMass();
        double refParentMass = reference.getGlobalParentMassCharge();
        // Length estimate that scales with parent mass and truncates. Example: 1500 gives 13.47,
        // so 13.
        int estimatedNumberOfAminoAcids = (int)(refParentMass * 8.9776184263 / 1000);
        
        Individual ind;
        
        // so long new pop entries till population size startPopulationCount is reached
        while (population.size() < startPopulationCount) { 
            ind = buildNextPopulationIndividual(useCleavageEnzyme, cleavageSites, isAverage, refParentMass, 
                                                massTolerance, heaviestAALookup, useAALookup, allowWrongParentMass, 
                                                estimatedNumberOfAminoAcids, peptideMassAdjustment, fragThread);
            // A null result means no fitting peptide was found, so setup stops with fewer individuals.
            if (ind != null)
                population.add(ind);
            else
                break;
        }
    }    
    
    /**
     * Recomputes every individual's distance by calling calculateDistanceMZ on its own peak table
     * with reference as the argument; a null reference changes nothing.
     */
    public void evaluate(PeakTableModel reference) {
        if (reference != null) {
            float massTolerance = 0f;
            massTolerance = Properties.getGlobalMassChargeTolerance();
            float missingPeakPenalty = Properties.getMissingPeakPenalty();
            float wrongParentMassPenalty = 0f;
            if (Properties.isAllowWrongParentMass())
                wrongParentMassPenalty = Properties.getWrongParentMassPenalty();
        
            int popSize = population.size();
            int maxPopSize = 0;
            for (int i = 0; i < popSize; i++) {
                Individual ind = population.get(i);
                ind.setDistance(ind.getPTM().calculateDistanceMZ(reference, massTolerance, missingPeakPenalty, wrongParentMassPenalty));
            }
        }
    }
        
    /**
     * Builds a peak table whose first row is the parent mass and whose remaining rows are
     * FragmentThread's fragment masses for sequence in ascending order, each with intensity 1. The
     * parent row stays first whatever its value, since only the fragment list is sorted.
     */
    public PeakTableModel buildSpectrum(double mass, String sequence, FragmentThread fragThread) {        
        
        ArrayList<Float> fragList = fragThread.newFragmentPeptide(sequence);
        
        Collections.sort(fragList);
        ArrayList<float[]> peaks = new ArrayList<float[]>();
        float[] firstLine = {(float)mass,1f};
        peaks.add(firstLine);
        int fragSize = fragList.size();
        for (int i=0;i<fragSize;i++) {
            float[] pair = {fragList.get(i).floatValue(),1f};
            peaks.add(pair);
        }
        String columnNames[] = {"No.", "m/z", "intensity"};
                
        PeakTableModel ptm = new PeakTableModel(sequence, peaks, columnNames);
        return ptm;
    }       

    /**
     * Asks the randomizer up to 10000 times for a peptide, where null means that try produced
     * none, then wraps the peptide's mass and sequence in a spectrum.
     */
    private Individual buildNextPopulationIndividual(boolean useCleavageEnzyme, String cleavageSites, boolean isAverage,
                                                     double referenceMass, double massTolerance, double heaviestAALookup, 
                                                     boolean useAALookup, boolean allowWrongParentMass, 
                                                     int estimatedNumberOfAminoAcids, double peptideMassAdjustment,
                                                     FragmentThread fragThread) {
        Peptide pep = null;
        int tries = 0;
        while ((pep == null) && (tries < 10000)) {
            pep = randomizer.buildNextPopulationPeptide(useCleavageEnzyme, cleavageSites, isAverage,
                                                             referenceMass, massTolerance, heaviestAALookup, 
                                                             useAALookup, allowWrongParentMass, 
                                                             estimatedNumberOfAminoAcids, peptideMassAdjustment);
            tries++;
        }
        Individual ind = null;
        // Reaching the try limit logs the inputs and returns null, which ends initialize's
        // population setup.
        if (tries >= 10000) {            
            System.err.println("buildNextPopulationIndividual("+referenceMass+", "+massTolerance+", "+isAverage+"): tries: "+tries);
            System.err.println("heaviestAALookup:"+heaviestAALookup+", estimatedNumberOfAminoAcids: "+estimatedNumberOfAminoAcids);
        } else {
            ind = new Individual(buildSpectrum(pep.getMass(), pep.getSequence(), fragThread));
        }
        return ind;
    }    
}
