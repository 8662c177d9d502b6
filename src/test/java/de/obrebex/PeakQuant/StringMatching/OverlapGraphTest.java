package de.obrebex.PeakQuant.StringMatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.data.IdentifiedPeptide;
import de.obrebex.PeakQuant.data.Properties;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Protein assembly from overlapping peptides, as ProteinAssemblyFrame and MatchingTest run it:
 * new OverlapGraph(...), buildGraph(), buildProtein().
 */
public class OverlapGraphTest {

	private PrintStream stdout;

	/** Matching prints every bit vector it computes; keep the test output readable. */
	@Before
	public void silenceMatching() {
		stdout = System.out;
		// OutputStream.nullOutputStream needs Java 11 or later.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
	}

	@After
	public void restoreStdout() {
		// Restored after every test, so that later test classes print as usual.
		System.setOut(stdout);
	}

	private static ArrayList<IdentifiedPeptide> peptides(String... sequences) {
		ArrayList<IdentifiedPeptide> list = new ArrayList<IdentifiedPeptide>();
		for (String sequence : sequences) {
			// as ProteinAssemblyFrame.startAssembly creates them
			list.add(new IdentifiedPeptide(0.0, sequence, 1, 1.0, "Trypsin"));
		}
		return list;
	}

	private static ArrayList<ReconstructedProtein> assemble(ArrayList<IdentifiedPeptide> peptides, int dis, int mol,
			double proteinMass, double tolerance, double sccMinEdgeWeight) {
		OverlapGraph graph = new OverlapGraph(peptides, dis, mol, proteinMass, tolerance, sccMinEdgeWeight);
		graph.buildGraph();
		return graph.buildProtein();
	}

	/**
	 * Peptides cut from a made-up protein, each overlapping the next, come back as that protein
	 * with the frame's default settings (dis 0, mol 2, tolerance 0.1, sccMinEdgeWeight 2).
	 * LLLFSSA lies inside TFISLLLLFSSAY and starts a path of its own, whose reconstruction lies
	 * inside the whole protein and is left out.
	 */
	@Test
	public void peptidesCutFromAProteinComeBackAsThatProtein() {
		String protein = "MKWVTFISLLLLFSSAYSRGVFRRDTHKSEIAHRFKDLGE";
		ArrayList<ReconstructedProtein> proteins = assemble(
				peptides("MKWVTFISL", "TFISLLLLFSSAY", "LLLFSSA", "SSAYSRGVFRR", "VFRRDTHKSE", "HKSEIAHRFKDLGE"),
				Properties.getLevenshteinDistance(), Properties.getMinOverlapLength(), 0.0,
				Properties.getGlobalMassChargeTolerance(), Properties.getSccMinEdgeWeight());
		// LLLFSSA lies inside another peptide, so it adds no residue to the single reconstruction.
		assertEquals(1, proteins.size());
		assertEquals(protein, proteins.get(0).getSequence());
	}

	/**
	 * MatchingTest's peptides of three enzymes. Two neighbouring peptides overlap by only two
	 * residues (RTVLDSGISEVRSDRDKF/KFVIFLD and ISREF/EFHR), so the reference needs mol 2; with
	 * MatchingTest's own mol 3 the graph falls into pieces. With dis 0 and mol 2 one of the
	 * reconstructions is the reference.
	 */
	@Test
	public void matchingTestPeptidesComeBackAsTheReferenceWithTwoResidueOverlaps() {
		String reference = "MDVTIQHPWFKRALGPFYPSRLFDQFFGEGLFEYDLLPFLSSTISPYYRQSLFRTVLDSGISEVRSDRDKFVIFLDVKHFSPEDLTVKVLEDFVEIHGKHNERQDDHGYISREFHRRYRLPSNVDQSALSCSLSADGMLTFSGPKVQSGLDAGHSERAIPVSREEKPSSAPSS";
		ArrayList<ReconstructedProtein> proteins = assemble(peptides(
				"MDVTIQHPWFK", "ALGPFYPSR", "LFDQFFGEGLFEYDLLPFLSSTISPYYR", "QSLFR", "TVLDSGISEVR", "SDR",
				"FVIFLDVK", "HFSPEDLTVK", "VLEDFVEIHGK", "HNER", "QDDHGYISR", "EFHR",
				"LPSNVDQSALSCSLSADGMLTFSGPK", "VQSGLDAGHSER", "AIPVSR", "EEKPSSAPSS",
				"VTIQHPWFKRALGPFYPSRLFD", "QFFGE", "GLFE", "LLPFLSSTISPYYRQSLFRTVLD", "SGISE", "VRSD",
				"KFVIFLD", "LTVKVLE", "IHGKHNE", "RQD", "HGYISRE", "FHRRYRLPSNVD", "QSALSCSLSAD",
				"GMLTFSGPKVQSGLD", "AGHSE", "RAIPVSRE", "KPSSAPSS",
				"SGPKVQSGLDAGHSERAIPVSREEKPSSAPSS", "RLPSNVDQSALSCSLSADGMLTF", "HRRY", "ISREF",
				"VEIHGKHNERQDDHGY", "SPEDLTVKVLEDF", "LDVKHF", "RTVLDSGISEVRSDRDKF", "RQSLF", "LSSTISPY",
				"DLLPF", "GEGLF", "PSRLF", "KRALGPF", "MDVTIQHPW", "VKHFSPE"),
				0, 2, 39586.30416, 1.0, 2.0);
		boolean found = false;
		for (ReconstructedProtein protein : proteins) {
			found |= protein.getSequence().equals(reference);
		}
		assertTrue(found);
	}

	/**
	 * MKTAYIAKQR and QRGLMWN share two residues: enough for mol 2, too few for mol 3, where the
	 * two stay apart and the graph is not contiguous.
	 */
	@Test
	public void overlapShorterThanMolDoesNotJoin() {
		ArrayList<ReconstructedProtein> apart = assemble(peptides("MKTAYIAKQR", "QRGLMWN"), 0, 3, 0.0, 0.1, 2.0);
		assertEquals(2, apart.size());
		// The two unjoined peptides come back in input order.
		assertEquals("MKTAYIAKQR", apart.get(0).getSequence());
		assertEquals("QRGLMWN", apart.get(1).getSequence());
		assertFalse(apart.get(0).isTheOverlapGraphContiguous());

		ArrayList<ReconstructedProtein> joined = assemble(peptides("MKTAYIAKQR", "QRGLMWN"), 0, 2, 0.0, 0.1, 2.0);
		assertEquals(1, joined.size());
		// 10 + 7 residues minus the 2 shared QR gives the 15 residues here.
		assertEquals("MKTAYIAKQRGLMWN", joined.get(0).getSequence());
		assertTrue(joined.get(0).isTheOverlapGraphContiguous());
	}

	/**
	 * AKQR and AKER differ in one residue: the peptides join only when dis allows one difference,
	 * and the overlap is then taken from the first peptide.
	 */
	@Test
	public void overlapWithOneDifferenceJoinsOnlyWithinDis() {
		assertEquals(2, assemble(peptides("MKTAYIAKQR", "AKERGLMWN"), 0, 3, 0.0, 0.1, 2.0).size());

		ArrayList<ReconstructedProtein> joined = assemble(peptides("MKTAYIAKQR", "AKERGLMWN"), 1, 3, 0.0, 0.1, 2.0);
		assertEquals(1, joined.size());
		// AKQR of the first peptide is kept, followed by GLMWN: 15 residues.
		assertEquals("MKTAYIAKQRGLMWN", joined.get(0).getSequence());
	}

	/**
	 * AKQRGLMK -> MKTAYIAKQR overlaps by MK (2), MKTAYIAKQR -> AKQRGLMK by AKQR (4): a cycle, so no
	 * peptide lacks an inbound edge. With sccMinEdgeWeight 3 the light edge is cut and MKTAYIAKQR
	 * starts the protein; with 2 the cycle stays and the walk from the first peptide follows it.
	 */
	@Test
	public void lightEdgeOfACycleIsCut() {
		ArrayList<ReconstructedProtein> cut = assemble(peptides("AKQRGLMK", "MKTAYIAKQR"), 0, 2, 0.0, 0.1, 3.0);
		assertEquals(1, cut.size());
		// MKTAYIAKQR + GLMK after the 4-residue overlap AKQR gives 14 residues.
		assertEquals("MKTAYIAKQRGLMK", cut.get(0).getSequence());

		ArrayList<ReconstructedProtein> kept = assemble(peptides("AKQRGLMK", "MKTAYIAKQR"), 0, 2, 0.0, 0.1, 2.0);
		assertEquals(1, kept.size());
		// AKQRGLMK + TAYIAKQR after the 2-residue overlap MK gives 16 residues. The walk stops
		// when the cycle reaches its first peptide again.
		assertEquals("AKQRGLMKTAYIAKQR", kept.get(0).getSequence());
	}

	/**
	 * The deviation is the summed mass of a reconstruction's peptides minus the original protein
	 * mass; a reconstruction within the tolerance is listed before one outside it.
	 */
	@Test
	public void deviationIsSummedPeptideMassMinusProteinMass() {
		ArrayList<IdentifiedPeptide> list = new ArrayList<IdentifiedPeptide>();
		list.add(new IdentifiedPeptide(700.0, "MKTAYIAKQR", 1, 1.0, "Trypsin"));
		list.add(new IdentifiedPeptide(300.0, "QRGLMWN", 1, 1.0, "Trypsin"));
		list.add(new IdentifiedPeptide(450.0, "DDEEHH", 1, 1.0, "Trypsin"));

		ArrayList<ReconstructedProtein> proteins = assemble(list, 0, 2, 450.2, 0.5, 2.0);
		assertEquals(2, proteins.size());
		assertEquals("DDEEHH", proteins.get(0).getSequence());
		// 450.0 - 450.2 = -0.2, which lies within the tolerance 0.5, so DDEEHH comes first.
		assertEquals(-0.2, proteins.get(0).getDeviationBetweenDscrAndDobs(), 1e-9);
		assertEquals("MKTAYIAKQRGLMWN", proteins.get(1).getSequence());
		// 700.0 + 300.0 - 450.2 = 549.8, outside the tolerance.
		assertEquals(549.8, proteins.get(1).getDeviationBetweenDscrAndDobs(), 1e-9);
	}

	/** No peptides, as from an empty input area: no protein, so the frame's output stays blank. */
	@Test
	public void noPeptidesGiveNoProtein() {
		assertTrue(assemble(new ArrayList<IdentifiedPeptide>(), 0, 2, 0.0, 0.1, 2.0).isEmpty());
	}
}
