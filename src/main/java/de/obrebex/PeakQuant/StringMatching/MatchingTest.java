/*
 * Runs a standalone reconstruction check: it builds 49 peptides from three digests of one protein,
 * passes them to OverlapGraph, and compares each reconstructed sequence with a hard-coded expected
 * sequence. The peptide list goes into the OverlapGraph constructor. main then calls buildGraph,
 * and after that buildProtein, which returns the list of ReconstructedProtein results. For each
 * result it prints whether the sequence matches exactly, the length of both sequences and the
 * stored deviation value. Nothing is asserted or returned, so the outcome can only be read from
 * standard output.
 */
package de.obrebex.PeakQuant.StringMatching;

import de.obrebex.PeakQuant.data.IdentifiedPeptide;

import java.util.ArrayList;

/**
 * MatchingTest is a class for testing the implemented algorithms of {@link OverlapGraph}.
 */
public class MatchingTest {
	/**
	 * Main method of <code>MatchingTest</code>.
	 */
	public static void main(String[] args) {
		// constructing the list of IdentifiedPeptide objects
		IdentifiedPeptide pep = new IdentifiedPeptide(1401.64598, "mdvtiqhpwfk".toUpperCase(), 1, 4.0, "Trypsin");
		// pep to pep16 are the Trypsin peptides, and each lowercase literal is upper-cased so it
		// can match the upper-case expected sequence below. All of them except pep16 end in K or
		// R; pep16 ends at the last residue of that sequence. pep5 is the only one in this group
		// whose third argument is 2 instead of 1.
		IdentifiedPeptide pep2 = new IdentifiedPeptide(1007.15708, "algpfypsr".toUpperCase(), 1, 3.0, "Trypsin");
		IdentifiedPeptide pep3 = new IdentifiedPeptide(3365.78598, "lfdqffgeglfeydllpflsstispyyr".toUpperCase(), 1, 2.0, "Trypsin");
		IdentifiedPeptide pep4 = new IdentifiedPeptide(649.74768, "qslfr".toUpperCase(), 1, 1.0, "Trypsin");
		IdentifiedPeptide pep5 = new IdentifiedPeptide(1175.30428, "tvldsgisevr".toUpperCase(), 2, 3.0, "Trypsin");
		IdentifiedPeptide pep6 = new IdentifiedPeptide(376.36958, "sdr".toUpperCase(), 1, 2.0, "Trypsin");
		IdentifiedPeptide pep7 = new IdentifiedPeptide(980.21518, "fvifldvk".toUpperCase(), 1, 2.0, "Trypsin");
		IdentifiedPeptide pep8 = new IdentifiedPeptide(1172.30318, "hfspedltvk".toUpperCase(), 1, 3.0, "Trypsin");
		IdentifiedPeptide pep9 = new IdentifiedPeptide(1285.46258, "vledfveihgk".toUpperCase(), 1, 4.0, "Trypsin");
		IdentifiedPeptide pep10 = new IdentifiedPeptide(554.56328, "hner".toUpperCase(), 1, 1.0, "Trypsin");
		IdentifiedPeptide pep11 = new IdentifiedPeptide(1090.11728, "qddhgyisr".toUpperCase(), 1, 2.0, "Trypsin");
		IdentifiedPeptide pep12 = new IdentifiedPeptide(587.63598, "efhr".toUpperCase(), 1, 1.0, "Trypsin");
		IdentifiedPeptide pep13 = new IdentifiedPeptide(2625.94848, "lpsnvdqsalscslsadgmltfsgpk".toUpperCase(), 1, 5.0, "Trypsin");
		IdentifiedPeptide pep14 = new IdentifiedPeptide(1255.30968, "vqsgldaghser".toUpperCase(), 1, 3.0, "Trypsin");
		IdentifiedPeptide pep15 = new IdentifiedPeptide(641.76848, "aipvsr".toUpperCase(), 1, 2.0, "Trypsin");
		IdentifiedPeptide pep16 = new IdentifiedPeptide(1018.04538, "eekpssapss".toUpperCase(), 1, 3.0, "Trypsin");
		// The Glu-C peptides span the Trypsin boundaries, and these shared stretches are what link
		// the Trypsin peptides to each other. For example, VTIQHPWFKRALGPFYPSRLFD covers the end
		// of pep, the single R between pep and pep2, all of pep2, and the first three residues of
		// pep3.
		IdentifiedPeptide pep17 = new IdentifiedPeptide(2676.11868, "vtiqhpwfkralgpfypsrlfd".toUpperCase(), 1, 5.0, "Glu-C");
		IdentifiedPeptide pep18 = new IdentifiedPeptide(626.66658, "qffge".toUpperCase(), 1, 2.0, "Glu-C");
		IdentifiedPeptide pep19 = new IdentifiedPeptide(464.51868, "glfe".toUpperCase(), 1, 1.0, "Glu-C");
		IdentifiedPeptide pep20 = new IdentifiedPeptide(2717.16018, "llpflsstispyyrqslfrtvld".toUpperCase(), 1, 5.0, "Glu-C");
		IdentifiedPeptide pep21 = new IdentifiedPeptide(491.49848, "sgise".toUpperCase(), 2, 1.0, "Glu-C");
		IdentifiedPeptide pep22 = new IdentifiedPeptide(475.50218, "vrsd".toUpperCase(), 1, 1.0, "Glu-C");
		IdentifiedPeptide pep23 = new IdentifiedPeptide(881.08258, "kfvifld".toUpperCase(), 1, 2.0, "Glu-C");
		IdentifiedPeptide pep24 = new IdentifiedPeptide(800.99398, "ltvkvle".toUpperCase(), 1, 2.0, "Glu-C");
		IdentifiedPeptide pep25 = new IdentifiedPeptide(833.90228, "ihgkhne".toUpperCase(), 1, 2.0, "Glu-C");
		IdentifiedPeptide pep26 = new IdentifiedPeptide(417.42208, "rqd".toUpperCase(), 1, 1.0, "Glu-C");
		IdentifiedPeptide pep27 = new IdentifiedPeptide(860.92488, "hgyisre".toUpperCase(), 1, 2.0, "Glu-C");
		IdentifiedPeptide pep28 = new IdentifiedPeptide(1559.75088, "fhrryrlpsnvd".toUpperCase(), 1, 3.0, "Glu-C");
		IdentifiedPeptide pep29 = new IdentifiedPeptide(1081.16258, "qsalscslsad".toUpperCase(), 1, 2.0,"Glu-C");
		IdentifiedPeptide pep30 = new IdentifiedPeptide(1536.76318, "gmltfsgpkvqsgld".toUpperCase(), 1, 3.0,"Glu-C");
		IdentifiedPeptide pep31 = new IdentifiedPeptide(499.48078, "aghse".toUpperCase(), 1, 2.0,"Glu-C");
		IdentifiedPeptide pep32 = new IdentifiedPeptide(927.07148, "raipvsre".toUpperCase(), 1, 2.0,"Glu-C");
		IdentifiedPeptide pep33 = new IdentifiedPeptide(759.81438, "kpssapss".toUpperCase(), 1, 2.0,"Glu-C");
		// pep49 is a Glu-C peptide written directly in upper case, so it needs no conversion. It
		// is declared out of numeric order and is added to the list last.
		IdentifiedPeptide pep49 = new IdentifiedPeptide(842.95008, "VKHFSPE", 1, 2.0, "Glu-C");

	
		// pep34 to pep48 are the Chymotrypsin_FWY peptides. Every one of them ends in F, W or Y
		// except pep34, which runs to the end of the expected sequence.
		IdentifiedPeptide pep34 = new IdentifiedPeptide(3248.51388, "sgpkvqsgldaghseraipvsreekpssapss".toUpperCase(), 1, 6.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep35 = new IdentifiedPeptide(2412.71508, "rlpsnvdqsalscslsadgmltf".toUpperCase(), 1, 5.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep36 = new IdentifiedPeptide(630.70738, "hrry".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep37 = new IdentifiedPeptide(650.73248, "isref".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep38 = new IdentifiedPeptide(1934.01478, "veihgkhnerqddhgy".toUpperCase(), 1, 5.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep39 = new IdentifiedPeptide(1491.65818, "spedltvkvledf".toUpperCase(), 1, 5.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep40 = new IdentifiedPeptide(757.88768, "ldvkhf".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep41 = new IdentifiedPeptide(2080.28538, "rtvldsgisevrsdrdkf".toUpperCase(), 1, 5.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep42 = new IdentifiedPeptide(649.74768, "rqslf".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep43 = new IdentifiedPeptide(866.96648, "lsstispy".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep44 = new IdentifiedPeptide(603.71598, "dllpf".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep45 = new IdentifiedPeptide(521.57058, "geglf".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep46 = new IdentifiedPeptide(618.73368, "psrlf".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep47 = new IdentifiedPeptide(787.96028, "kralgpf".toUpperCase(), 1, 2.0, "Chymotrypsin_FWY");
		IdentifiedPeptide pep48 = new IdentifiedPeptide(1126.29528, "mdvtiqhpw".toUpperCase(), 1, 3.0, "Chymotrypsin_FWY");
		
		// The peptides are added in numeric order from pep to pep48, with pep49 appended last, so
		// the three digests sit in contiguous blocks.
		ArrayList<IdentifiedPeptide> ar = new ArrayList<IdentifiedPeptide>();
		ar.add(pep);
		ar.add(pep2);
		ar.add(pep3);
		ar.add(pep4);
		ar.add(pep5);
		ar.add(pep6);
		ar.add(pep7);
		ar.add(pep8);
		ar.add(pep9);
		ar.add(pep10);
		ar.add(pep11);
		ar.add(pep12);
		ar.add(pep13);
		ar.add(pep14);
		ar.add(pep15);
		ar.add(pep16);
		ar.add(pep17);
		ar.add(pep18);
		ar.add(pep19);
		ar.add(pep20);
		ar.add(pep21);
		ar.add(pep22);
		ar.add(pep23);
		ar.add(pep24);
		ar.add(pep25);
		ar.add(pep26);
		ar.add(pep27);
		ar.add(pep28);
		ar.add(pep29);
		ar.add(pep30);
		ar.add(pep31);
		ar.add(pep32);
		ar.add(pep33);
		ar.add(pep34);
		ar.add(pep35);
		ar.add(pep36);
		ar.add(pep37);
		ar.add(pep38);
		ar.add(pep39);
		ar.add(pep40);
		ar.add(pep41);
		ar.add(pep42);
		ar.add(pep43);
		ar.add(pep44);
		ar.add(pep45);
		ar.add(pep46);
		ar.add(pep47);
		ar.add(pep48);
		ar.add(pep49);

		// The list and five literal settings are handed to OverlapGraph. buildGraph is called on
		// it before buildProtein is asked for the result.
		OverlapGraph o = new OverlapGraph(ar, 1, 3, 39586.30416, 1.0, 2.0);
		o.buildGraph();
		
		// If the returned list is empty, the count line reports zero and the comparison loop
		// prints nothing.
		ArrayList<ReconstructedProtein> recon = o.buildProtein(); 
		System.out.println();
		System.out.println("Gesamtberechung beendet");
		System.out.println("Anzahl der rekonstruierten Proteine betr\ufffdgt: " + recon.size());
		
		// The expected protein is the sequence that all 49 peptides above are cut from.
		// String.equals makes the comparison exact and case-sensitive, which is why the peptide
		// literals were upper-cased.
		String orig = "MDVTIQHPWFKRALGPFYPSRLFDQFFGEGLFEYDLLPFLSSTISPYYRQSLFRTVLDSGISEVRSDRDKFVIFLDVKHFSPEDLTVKVLEDFVEIHGKHNERQDDHGYISREFHRRYRLPSNVDQSALSCSLSADGMLTFSGPKVQSGLDAGHSERAIPVSREEKPSSAPSS";
		// Results are numbered from one (i+1) in the output. Both branches print the same
		// sequence, length and deviation lines and differ only in the verdict line.
		for (int i=0; i<recon.size();i++){
			if (recon.get(i).getSequence().equals(orig)){
				System.out.println("Das " + (i+1) + "-te rekonstruierte Protein stellt die korrekte L\ufffdsung dar");
				System.out.println("Rekonstruierte Sequenz: " + recon.get(i).getSequence());
				System.out.println("L\ufffdnge der Orginalsequenz: " + orig.length() + " Aminos\ufffduresequenzen");
				System.out.println("Abweichung zwischen Dsrc and Dobs: " + recon.get(i).getDeviationBetweenDscrAndDobs());
				System.out.println("L\ufffdnge der rekonstruierten Sequenz: " + recon.get(i).getSequence().length() + " Aminos\ufffduresequenzen");
				System.out.println();
			} else {
				System.out.println("Das " + (i+1) + "-te rekonstruierte Protein stellt keine korrekte L\ufffdsung dar");
				System.out.println("Rekonstruierte Sequenz: " + recon.get(i).getSequence());
				System.out.println("L\ufffdnge der Orginalsequenz: " + orig.length() + " Aminos\ufffduresequenzen");
				System.out.println("Abweichung zwischen Dsrc and Dobs: " + recon.get(i).getDeviationBetweenDscrAndDobs());
				System.out.println("L\ufffdnge der rekonstruierten Sequenz: " + recon.get(i).getSequence().length() + " Aminos\ufffduresequenzen");
				System.out.println();
			}
		}
		
	}
}
