package de.obrebex.PeakQuant.manager;

import de.obrebex.PeakQuant.data.Properties;
import de.obrebex.PeakQuant.gui.DecimalTableCellRenderer;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Class holding the shared NumberFormat Objects
 */
public class NumberFormatManager {
	
	/**
	 * NumberFormat for Standard, DTA, no-fraction and Scientific conversions
	 */
	public static NumberFormat nfDTA, nfStandard, nfNoFractions, nfScientific;
	
	/**
	 * DecimalTableCellRenderers for Standard and Scientific conversions
	 */
	public static DecimalTableCellRenderer decimalRenderer, scientificRenderer; 
	
	/**
	 * Creating an instance re-applies the current Properties to the shared static formats.
	 */
	public NumberFormatManager(){
		init();
	}
	
	/**
	 * static constructor. Initializes NumberFormat Objects
	 */
	static {
		// The static block only creates the objects, so the renderers exist before init is called;
		// settings come from init.
		nfDTA = NumberFormat.getInstance(Properties.getLocale());
		nfStandard = NumberFormat.getInstance(Properties.getLocale());
		nfNoFractions = NumberFormat.getInstance(Properties.getLocale());
		nfScientific = NumberFormat.getInstance(Properties.getLocale());
        
		decimalRenderer = new DecimalTableCellRenderer(nfStandard);
		scientificRenderer = new DecimalTableCellRenderer(nfScientific);
	}
	
	/**
	 * Configures the NumberFormat Objects according to Properties Locale,
	 * Number of fraction digits and Using Number Grouping properies.
	 */
	public static void init(){
		// The DTA format keeps its locale but always shows exactly one decimal and no grouping,
		// e.g. 1234.56 gives "1234.6" in an English locale.
		nfDTA.setGroupingUsed(false);
		nfDTA.setMaximumFractionDigits(1);
		nfDTA.setMinimumFractionDigits(1);
		
		// nfStandard and nfNoFractions are recreated so a changed Properties locale takes effect;
		// nfDTA and nfScientific keep the locale of class loading.
		nfStandard = NumberFormat.getInstance(Properties.getLocale());
		nfStandard.setGroupingUsed(Properties.useNumberGrouping());
		nfStandard.setMaximumFractionDigits(Properties.getFractionDigits());
		nfStandard.setMinimumFractionDigits(Properties.getFractionDigits());
		
		nfNoFractions = NumberFormat.getInstance(Properties.getLocale());
		nfNoFractions.setGroupingUsed(Properties.useNumberGrouping());
		nfNoFractions.setMaximumFractionDigits(0);
		nfNoFractions.setMinimumFractionDigits(0);
		
        ((DecimalFormat)nfScientific).applyPattern("0.###E0");
        
		// The renderers hold their own format reference, so they must be given the recreated
		// objects here.
		decimalRenderer.setNumberFormat(nfStandard);
		scientificRenderer.setNumberFormat(nfScientific);
	}
}
