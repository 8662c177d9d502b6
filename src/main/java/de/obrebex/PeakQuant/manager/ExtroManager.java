/*
 * Two static text fields, shared and open to any class.
 */
package de.obrebex.PeakQuant.manager;

public class ExtroManager {
    public static String digestExtro;
    public static String fragmentExtro;
}
