/*
 * Measures how far the start of one letter string overlaps the end of another, allowing a given
 * number of edit errors, by bit-parallel approximate matching. wuMatchingApproximate fills one
 * array of column bit vectors per error level k; each column records which prefixes of the pattern
 * end at one text position. Level k reads level k-1, so levels are built in order from 0.
 * longestPrefixWhichIsSuffix runs the matching once on the shared static vec and reads the last
 * column of every level. longestSuffixWhichIsPrefix calls approximateLongestSuffixWhichIsPrefix
 * once per distance; that method builds its own vector and retries ever shorter suffixes of x by
 * recursion.
 */
package de.obrebex.PeakQuant.StringMatching;

import cern.colt.bitvector.BitVector;

import java.util.Vector;

public class Matching {
	
	/**
	 * Each mask has one bit per pattern letter, set where the pattern holds that letter. Pattern
	 * index i maps to bit pmax-i-1, so bit pmax-1 stands for the first letter and bit 0 for the
	 * last. Every matching call rebuilds all masks before reading them.
	 */
	private static BitVector maskA;
	private static BitVector maskC;
	private static BitVector maskD;
	private static BitVector maskE;
	private static BitVector maskF;
	private static BitVector maskG;
	private static BitVector maskH;
	private static BitVector maskI;
	private static BitVector maskK;
	private static BitVector maskL;
	private static BitVector maskM;
	private static BitVector maskN;
	private static BitVector maskP;
	private static BitVector maskQ;
	private static BitVector maskR;
	private static BitVector maskS;
	private static BitVector maskT;
	private static BitVector maskU;
	private static BitVector maskV;
	private static BitVector maskW;
	private static BitVector maskY;
	
	/**
	 * Holds one Object[] of column bit vectors per error level for longestPrefixWhichIsSuffix. It
	 * is cleared and refilled on each call, so its contents only last until the next call. The
	 * parameter of the same name in wuMatchingApproximate shadows this field.
	 */
	private static Vector<Object[]> vec = new Vector<Object[]>();
	
	
//WU-MATCHING
	public static void wuMatchingApproximate(String x, String y, Vector<Object[]> vec) {
		//Prüfen ob Zeichenketten leer sind
		if( x == null || y == null || x.equals("") || y.equals("") ) return;
		// One column per letter of y plus column 0, which stays all false and stands for the empty
		// text before y. Each Object[] in vec needs at least this many slots.
		int tmax = y.length()+1;
		int pmax = x.length();
				
		//Initialisierung aller Bitvektoren R^k
		for( int i=1; i<=vec.size(); i++) {
			// Each array is reset to all-false vectors of pattern length, so columns from an
			// earlier call on the same arrays do not leak in. vec must not be empty, because level
			// 0 is read through vec.get(0) below.
			Object[] t = (Object[]) vec.get( (i-1) );
			for ( int j=0; j<tmax; j++ ) {
				t[j] = new BitVector( pmax );
			}
			vec.set( (i-1), t );
		}
	    BitVector inc = new BitVector( pmax );
	    
	    // Only the first-letter bit is set here. Or-ing it after every shift lets a match of x's
	    // first letter start at any text position.
	    inc.put( (pmax-1), true );
	   /** Der "1"-Mask der verschiedenen Zeichen der Mehrfachbuchstaben
	    * muss für die Erstellung jeder Spalte definiert werden, 
	    * deswegen habe ich alle Masks einzeln definiert
	    */
	    maskA = new BitVector(pmax);
		// Bit b ends up set when x.charAt(pmax-b-1) is the letter. For example, x = PEPT gives
		// maskP bits 3 and 1 and maskE bit 2.
		if (x.contains("A")){
			for (int i=0;i<pmax;i++) {
				  if (x.charAt(i) == 'A' ) maskA.put(pmax-i-1, true);
			}
		}
		maskC = new BitVector(pmax);
		if (x.contains("C")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'C' ) maskC.put(pmax-i-1, true);
			}
		}
		maskD = new BitVector(pmax);
		if (x.contains("D")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'D' ) maskD.put(pmax-i-1, true);
			}
		}
		maskE = new BitVector(pmax);
		if (x.contains("E")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'E' ) maskE.put(pmax-i-1, true);
			}
		}
		maskF = new BitVector(pmax);
		if (x.contains("F")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'F' ) maskF.put(pmax-i-1, true);
			}
		}
		maskG = new BitVector(pmax);
		if (x.contains("G")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'G' ) maskG.put(pmax-i-1, true);
			}
		}
		maskH = new BitVector(pmax);
		if (x.contains("H")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'H' ) maskH.put(pmax-i-1, true);
			}
		}
		maskI = new BitVector(pmax);
		if (x.contains("I")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'I' ) maskI.put(pmax-i-1, true);
			}
		}
		maskK = new BitVector(pmax);
		if (x.contains("K")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'K' ) maskK.put(pmax-i-1, true);
			}
		}
		maskL = new BitVector(pmax);
		if (x.contains("L")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'L' ) maskL.put(pmax-i-1, true);
			}
		}
		maskM = new BitVector(pmax);
		if (x.contains("M")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'M' ) maskM.put(pmax-i-1, true);
			}
		}
		maskN = new BitVector(pmax);
		if (x.contains("N")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'N' ) maskN.put(pmax-i-1, true);
			}
		}
		maskP = new BitVector(pmax);
		if (x.contains("P")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'P' ) maskP.put(pmax-i-1, true);
			}
		}
		maskQ = new BitVector(pmax);
		if (x.contains("Q")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'Q' ) maskQ.put(pmax-i-1, true);
			}
		}
		maskR = new BitVector(pmax);
		if (x.contains("R")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'R' ) maskR.put(pmax-i-1, true);
			}
		}
		maskS = new BitVector(pmax);
		if (x.contains("S")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'S' ) maskS.put(pmax-i-1, true);
			}
		}
		maskT = new BitVector(pmax);
		if (x.contains("T")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'T' ) maskT.put(pmax-i-1, true);
			}
		}
		maskU = new BitVector(pmax);
		if (x.contains("U")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'U' ) maskU.put(pmax-i-1, true);
			}
		}
		maskV = new BitVector(pmax);
		if (x.contains("V")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'V' ) maskV.put(pmax-i-1, true);
			}
		}
		maskW = new BitVector(pmax);
		if (x.contains("W")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'W' ) maskW.put(pmax-i-1, true);
			}
		}
		maskY = new BitVector(pmax);
		if (x.contains("Y")){
			for (int i=0;i<x.length();i++) {
				  if (x.charAt(i) == 'Y' ) maskY.put(pmax-i-1, true);
			}
		}
		
		//Berechnung der jeweiligen Spalten im Bitarray R^
		Object[] ar = (Object[])vec.get(0);
		// Level 0 is exact Shift-And. Bit b of column j is set when the prefix of x of length
		// pmax-b equals the letters of y ending at position j, so bit 0 marks a full occurrence of
		// x.
		for( int j=1; j<tmax; j++ ) {
			//temp wird für die Bitoperationen benutzt 
			BitVector temp = (BitVector) ar[j-1];
			//Hier wird R shiften mit einer 1 am Anfang (~ minus ein Zeichen von p auf der linken Seite)
			temp = temp.partFromTo(1, pmax-1);
			//Da durch das Shiften am Anfang eine Stelle verloren geht, muss eine Stelle nach hinten wieder hinzugefügt werden
			temp.setSize(pmax);
			//Da Bit-Vektor nicht shiften kann werden länge und Shiftoperation manuell gesetzt
			temp.or(inc);
			
			// And-ing with the letter's mask keeps only prefixes whose next letter equals
			// y.charAt(j-1). With x = PEPT and y = AKPEP this gives bit 3 at column 3, bit 2 at
			// column 4, and bits 3 and 1 at column 5.
			switch( y.charAt(j-1)) {
				case 'A':
					temp.and(maskA);
					break;
				case 'C':
					temp.and(maskC);
					break;
				case 'D':
					temp.and(maskD);
					break;
				case 'E':
					temp.and(maskE);
					break;
				case 'F':
					temp.and(maskF);
					break;
				case 'G':
					temp.and(maskG);
					break;
				case 'H':
					temp.and(maskH);
					break;
				case 'I':
					temp.and(maskI);
					break;
				case 'K':
					temp.and(maskK);
					break;
				case 'L':
					temp.and(maskL);
					break;
				case 'M':
					temp.and(maskM);
					break;
				case 'N':
					temp.and(maskN);
					break;
				case 'P':
					temp.and(maskP);
					break;
				case 'Q':
					temp.and(maskQ);
					break;
				case 'R':
					temp.and(maskR);
					break;
				case 'S':
					temp.and(maskS);
					break;
				case 'T':
					temp.and(maskT);
					break;
				case 'U':
					temp.and(maskU);
					break;
				case 'V':
					temp.and(maskV);
					break;
				case 'W':
					temp.and(maskW);
					break;
				case 'Y':
					temp.and(maskY);
					break;
			}
			// The next iteration shifts this stored column, so columns must be filled from left to
			// right.
			ar[j]=temp;
		}
		vec.set(0, ar);
		// Level i reads only level i-1 and its own previous column, so levels after 0 are filled
		// in ascending order.
		for(int i=1; i<vec.size(); i++) {
			Object[] oldar = (Object[])vec.get(i-1);
			Object[] curar = (Object[])vec.get(i);

			for(int j=1; j<tmax; j++){
				// Left unshifted, column j-1 of the level below skips one text letter, which is an
				// insertion costing one error.
				BitVector oldtemp = (BitVector)oldar[j-1];
				// After the shift below, the same column extends every prefix by one letter
				// whatever that letter is, which is a substitution.
				BitVector oldtempRight = (BitVector)oldar[j-1];
				// Shifted, column j of the level below extends a prefix by one pattern letter
				// without reading text, which is a deletion.
				BitVector oldtempSameRight = (BitVector)oldar[j];
				BitVector curtemp = (BitVector)curar[j-1];
				
				// partFromTo returns a new vector holding bits 1..pmax-1 moved down by one, so the
				// stored columns are not changed and the next level can still read them. For a
				// one-letter x the range is empty, and setSize restores length 1.
				curtemp=curtemp.partFromTo(1, pmax-1);
				oldtempRight=oldtempRight.partFromTo(1, pmax-1);
				oldtempSameRight=oldtempSameRight.partFromTo(1, pmax-1);
				curtemp.setSize(pmax);
				oldtempRight.setSize(pmax);
				oldtempSameRight.setSize(pmax);
				curtemp.or(inc);
				oldtempRight.or(inc);
				oldtempSameRight.or(inc);
				
				// The mask is applied before the three error terms are or-ed in, so those terms do
				// not depend on the current letter matching.
				switch(y.charAt(j-1)){
					case 'A':
						curtemp.and(maskA);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'C':
						curtemp.and(maskC);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'D':
						curtemp.and(maskD);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'E':
						curtemp.and(maskE);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'F':
						curtemp.and(maskF);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'G':
						curtemp.and(maskG);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'H':
						curtemp.and(maskH);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'I':
						curtemp.and(maskI);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'K':
						curtemp.and(maskK);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'L':
						curtemp.and(maskL);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'M':
						curtemp.and(maskM);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'N':
						curtemp.and(maskN);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'P':
						curtemp.and(maskP);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'Q':
						curtemp.and(maskQ);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'R':
						curtemp.and(maskR);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'S':
						curtemp.and(maskS);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'T':
						curtemp.and(maskT);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'U':
						curtemp.and(maskU);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'V':
						curtemp.and(maskV);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'W':
						curtemp.and(maskW);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
					case 'Y':
						curtemp.and(maskY);
						curtemp.or(oldtemp);
						curtemp.or(oldtempRight);
						curtemp.or(oldtempSameRight);
						break;
				}
				// The finished column j feeds both the next column of this level and the next
				// level.
				curar[j]=curtemp;
			}
			vec.set(i, curar);
		}
		//Ausgabe
		for( int j=0; j<vec.size(); j++ ) {
			// Prints every column of every level; column 0 is always all false.
			Object[] temp = (Object[]) vec.get(j);
			System.out.println( "Bit-Vector-Array R^" + j + " nach der Berechnung");
			for( int i=0; i<temp.length; i++ ) {
		        System.out.println( temp[i].toString() );
		    }
			System.out.println("\n");
		}
		
		
	}

	/**
	 * Returns, for each error count 0..dis, the length of the longest prefix of x that the level
	 * for that count finds ending at the last letter of y. An entry is 0 when no prefix is found
	 * or when an input is null or empty.
	 */
	public static int[] longestPrefixWhichIsSuffix(String x, String y, int dis) {
		
		int[] overlapAccoringToDistance = new int[dis+1];
		
		
		if( x != null && y != null && !x.equals("") && !y.equals("") ) {
		
			int tmax = y.length()+1;
			int pmax = x.length();
			
			//Ergebnisse vorheriger Aufrufe verwerfen
			vec.clear();
			//Erzeugung der Bitvektoren Rr^ (k=0 bis dis)
			for( int i=1; i<=(dis+1); i++) {
				// dis + 1 levels are created, so the last level allows dis errors. Each level gets
				// tmax empty slots for wuMatchingApproximate to fill.
				vec.add(new Object[tmax]);
				System.out.println("Die Distanz ist dis: "+ dis + " der Vector hat die Gr\ufffd\ufffde vec: " + vec.size() );
			}
			System.out.println("\n");
					
			//Aufruf von wuMatchingApproximate mit den Strings p und t
			wuMatchingApproximate(x,y, vec);
					
			//Ausgabe der Vector R^0 bis R^dis (R0 -> vec.get(0)...)
			for( int j=0; j<vec.size(); j++ ) {
				Object[] temp = (Object[]) vec.get(j);
					
				System.out.println( "Bit-Vector-Array R^" + j + " nach der Berechnung der BitArrays");
					
				for( int i=0; i<temp.length; i++ ) {
				       System.out.println( temp[i].toString() );
				}
				System.out.println("\n");
			}
			
			//Beginn der Rückverfolgung
			for(int i=0; i<vec.size(); i++) {
				Object[] tempar = (Object[]) vec.get(i);
				
				// The last column describes matches ending after all of y, so any set bit there
				// names a prefix of x that is also a suffix of y.
				BitVector temp = (BitVector) tempar[tmax-1];
				// Scanning from bit 0 meets the longest prefix first, and the break keeps it. For
				// x = PEPT and y = AKPEP at level 0, bit 0 is clear and bit 1 is set, giving 4-1 =
				// 3 for PEP.
				for(int j=0; j<pmax; j++) {
					System.out.println( "Die letzte Spalte von R^" + i + " ist: " + temp.toString() );
					if( temp.get(j) ) {
						// Auch wichtig zu erwähnen ist, dass durch dieses Get(int) Methode jedes Mal die
						// Peptidlänge von Vorne plus Index zurückgegeben wird;
						// deshalb muss Ausgabe immer von 0 bis Peptidlänge minus Index brechnet werden
						System.out.println( x.substring(0, pmax-j) + " is der l\ufffdngste Pr\ufffdfix von p: " +
								x + " der Suffix von t: " + y + " ist");
						overlapAccoringToDistance[i] = ( pmax-j );
						
						break;
					}
				}
			}
		}
		// Prints each distance's result, including the zeros left for empty input.
		for(int i=0; i<overlapAccoringToDistance.length;i++) {
			System.out.println( "Die berechnete Overlap-L\ufffdnge f\ufffdr die Distanz dis: " + i + " ist: " 
					+ overlapAccoringToDistance[i] );
		}
		
		// The returned array is created fresh by each call and is separate from vec.
		return overlapAccoringToDistance;
	}

	/**
	 * 
	 * @param x [[t]] 
	 * @param y [[p]]
	 * @param dis Distanz
	 * @param mol mol
	 * @return an array with the overlap length of a suffix of x and a prefix of y for each distance from 0 to dis
	 */
	public static int[] longestSuffixWhichIsPrefix(String x, String y, int dis, int mol) {
		// maximum overlap value per dis (default 0)
		int[] overlapAccoringToDistance = new int[dis+1];
		// only compute if both strings are non-empty
		if( x.length() > 0 && y.length() > 0 ) {
			// A null x or y throws NullPointerException in the length test above. Equal strings
			// skip the matching and get 1 for every distance, not their length.
			if ( !x.equals(y) ) {
				//erzeuge für jede Distanz stufe die gesamte Tiefe
				for( int i=0; i<=dis; i++) {
					// Each distance gets its own call, which rebuilds all levels up to i and reads
					// only level i.
					overlapAccoringToDistance[i]  = approximateLongestSuffixWhichIsPrefix(x,y, i, mol);
				}
			} else {
				System.out.println("\"longestSuffixWhichIsPrefix\": die beiden Peptide sind gleich");
				for(int i=0; i < overlapAccoringToDistance.length;i++) {
					overlapAccoringToDistance[i] = 1;
				}
			}
		}
				
		// Only the entry for the largest distance is printed, but the whole array is returned.
		System.out.println( "Die berechnete Overlap-L\ufffdnge f\ufffdr die Distanz dis: " + dis + " ist: " 
			+ overlapAccoringToDistance[overlapAccoringToDistance.length-1]);
		
		return overlapAccoringToDistance;
	}
	
	
	/**
	 * Finds the longest suffix of x that level dis matches against the start of y, and returns its
	 * length or 0. It tests x whole first, then drops one leading letter per recursive call. Each
	 * step reruns the full matching, roughly dis levels times |y| columns of pmax-bit work.
	 */
	public static int approximateLongestSuffixWhichIsPrefix(String x, String y, int dis, int mol) {
		// Equal strings return their full length at once. The second test holds only for an empty
		// x with mol above 0, which then returns 0.
		if( x.equals(y) || ( x.length() < mol && x.length() == 0) ) {
			System.out.println( "\nDie berechnete Overlap-L\ufffdnge f\ufffdr die Distanz dis: " + dis + " ist: " + x.length() + "\n");
			return x.length();
		}
		
		int tmax = y.length()+1;
		int pmax = x.length();
		int overlapLength = 0;
		//vec2 wird bei jedem Aufruf neu angelegt
		Vector<Object[]> vec2 = new Vector<Object[]>();
		//Erzeugung der Bitvektoren Rr^ (k=0 bis dis)
		for( int i=1; i<=(dis+1); i++) {
			// vec2 is local, so recursive calls never share or overwrite each other's columns.
			vec2.add(new Object[tmax]);
			System.out.println("Die Distanz ist dis: "+ dis + " der Vector hat die Gr\ufffd\ufffde vec: " + vec2.size() );
		}
		System.out.println("\n");
		// Column pmax only exists when x is no longer than y; a longer x is first cut down in the
		// else branch.
		if( pmax <= tmax - 1 ) {//kürzerer String bekommt Index p
			//Aufruf von wuMatchingApproximate mit den Strings p und t
			wuMatchingApproximate(x, y, vec2);
			System.out.println("In 'longestSuffixWhichIsPrefix' eingetreten, x: " + x 
					+ ", y: " + y + ", tmax: " + tmax + ", pmax: " + pmax);
			System.out.println("Bearbeite gerade vec("+dis+")");
			Object[] tempar = (Object[]) vec2.get(dis);
			// Column pmax covers exactly the first pmax letters of y, so its bit 0 is set when all
			// of x matched those letters within the level's errors.
			BitVector temp = (BitVector) tempar[pmax];
			if(temp.get(0)) {
				System.out.println( x.substring(0, pmax) + " ist der l\ufffdngste Suffix von p: " + x 
					+ " der Pr\ufffdfix von t: " + y + " ist"+ "\n");
				overlapLength = pmax;
			}else {
				// The pmax > 1 guard keeps the next, shorter suffix non-empty.
				if(pmax > 1) {
					// For x = AKPEP and y = PEPT at dis 0, AKPEP is first cut to KPEP. KPEP fails
					// at column 4, and then PEP succeeds at column 3, giving 3.
					overlapLength = approximateLongestSuffixWhichIsPrefix(
							x.substring(1, pmax), y, dis, mol);
				}else {
					System.out.println("Keine Pr\ufffdfix-Suffix-Beziehung zwischen p: " + x+ " und t: " 
							+ y + "\n");
				}
			}
		}else {//y.length() < x.length() kürzerer String y bekommt Index p
			// A suffix longer than y cannot be a prefix of y, so the search starts from the last
			// y.length() letters of x.
			overlapLength = approximateLongestSuffixWhichIsPrefix(
					x.substring(x.length()-y.length(), x.length()), y, dis, mol);
		}
		
		// Holds pmax, a deeper call's result, or 0 when even a one-letter suffix fails.
		return overlapLength;
	}

}
