/*
 * Holds one modification as an id, a mass and a numberMod value; only numberMod can change after
 * construction, through setNumberMod, and the two-argument constructor leaves it at Java's default
 * of 0.
 */
package de.obrebex.PeakQuant.data;

/**
 * Contains information for a Modification
 */
public class ProteinScapeMod {

    private int ModificationId;
    private double Modificationmass;
    private int numberMod;

    public ProteinScapeMod(int ModID, double ModMass) {
        ModificationId = ModID;
        Modificationmass = ModMass;
    }

    public ProteinScapeMod(int ModID, double ModMass, int numberMod_) {
        ModificationId = ModID;
        Modificationmass = ModMass;
        numberMod = numberMod_;
    }

    public int getModID() {
        return ModificationId;
    }

    public double getModMass() {
        return Modificationmass;
    }

    public int getNumberMod() {
        return numberMod;
    }

    public void setNumberMod(int numberMod_) {
        numberMod = numberMod_;
    }
}
