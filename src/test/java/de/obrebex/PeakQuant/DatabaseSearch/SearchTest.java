package de.obrebex.PeakQuant.DatabaseSearch;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the Database Search window rests on: the suffix array of a FASTA file, the hits per
 * protein a search counts, and the accession cut from each header shape.
 */
public class SearchTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SuffixArray suffixArray(String fasta) throws Exception {
		File file = folder.newFile();
		// ISO-8859-1 writes each character of the test text as exactly one byte.
		Files.write(file.toPath(), fasta.getBytes(StandardCharsets.ISO_8859_1));
		return new SuffixArray(file.getPath());
	}

	/** One Search for all peptides, as the start button runs them: accession to hits. */
	private static Map<String, Integer> hits(SuffixArray sa, String... peptides) {
		Search search = new Search(sa);
		SearchResultsTableModel table = null;
		for (String peptide : peptides) {
			// Every peptide goes through the same Search. The table returned last holds the summed
			// hits of all of them, so at least one peptide must be given.
			table = search.peptideSearch(peptide);
		}
		Map<String, Integer> rows = new TreeMap<String, Integer>();
		for (int i = 0; i < table.size(); i++) {
			rows.put(table.get(i).getProteinAccession(), table.get(i).getCounter());
		}
		return rows;
	}

	private static Map<String, Integer> map(Object... accessionsAndHits) {
		Map<String, Integer> rows = new TreeMap<String, Integer>();
		for (int i = 0; i < accessionsAndHits.length; i += 2) {
			// The arguments alternate an accession String and an Integer hit count, so their
			// number must be even.
			rows.put((String) accessionsAndHits[i], (Integer) accessionsAndHits[i + 1]);
		}
		return rows;
	}

	/**
	 * Every occurrence counts for the protein that holds it: overlapping ones, one at the start of
	 * the text, one at the start of a later protein (its start equals the stored end of the one
	 * before) and one just before a protein's end; nothing reaches across two proteins, and a
	 * peptide the database lacks gives no row.
	 */
	@Test
	public void countsOccurrencesWithinEachProtein() throws Exception {
		SuffixArray sa = suffixArray(">sp|Q00001|FIRST\nMSTQAAAAK\n>sp|Q00002|SECOND\nMSTQLLGER\n>sp|Q00003|THIRD\nGERAAAKYY\n");

		// AAA occurs in AAAA of FIRST at two overlapping offsets, and once in THIRD.
		assertEquals(map("sp|Q00001", 2, "sp|Q00003", 1), hits(sa, "AAA"));
		assertEquals(map("sp|Q00001", 1, "sp|Q00002", 1), hits(sa, "MSTQ"));
		assertEquals(map("sp|Q00002", 1, "sp|Q00003", 1), hits(sa, "GER"));
		// KMSTQ would only match across the end of FIRST and the start of SECOND.
		assertEquals(map(), hits(sa, "KMSTQ"));
		assertEquals(map(), hits(sa, "WWW"));
		// score: hits per 100 residues, 100 * 2 / 9
		SearchResultsTableModel table = new Search(sa).peptideSearch("AAAA");
		assertEquals(1, table.size());
		assertEquals(100f * 1 / 9, table.get(0).getScore(), 1e-5f);
	}

	/** Several peptides in one search add their hits up per protein. */
	@Test
	public void hitsOfSeveralPeptidesAddUp() throws Exception {
		SuffixArray sa = suffixArray(">sp|Q00001|FIRST\nMSTQAAAAK\n>sp|Q00002|SECOND\nMSTQLLGER\n");

		// FIRST has MSTQ 1 + AAA 2 = 3 hits. SECOND has MSTQ 1 + GER 1 = 2 hits.
		assertEquals(map("sp|Q00001", 3, "sp|Q00002", 2), hits(sa, "MSTQ", "AAA", "GER"));
	}

	/**
	 * The accession by header shape: ':' at the fifth character takes the 13 characters after it,
	 * '|' at the fourth keeps the database prefix up to the next '|', another '|' cuts there, and a
	 * header without one gives its first 19 characters.
	 */
	@Test
	public void accessionFollowsHeaderShape() throws Exception {
		SuffixArray sa = suffixArray(">IPI:IPI00000001.2|SWISS-PROT:O95793-1\nCCC\n"
				+ ">gi|6679096|ref|NP_032634.1|\nCCC\n"
				+ ">XP_456|description\nCCC\n"
				+ ">no bar in this header at all\nCCC\n");

		// IPI takes the 13 characters after ':'. gi keeps its prefix up to the next '|'. XP_456 is
		// cut at '|'. The last header keeps 19 characters.
		assertEquals(map("IPI00000001.2", 1, "gi|6679096", 1, "XP_456", 1, "no bar in this head", 1), hits(sa, "CCC"));
	}
}
