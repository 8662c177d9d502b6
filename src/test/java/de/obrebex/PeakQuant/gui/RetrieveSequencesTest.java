package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import webstandin.WebStandIn;

/**
 * Retrieves FASTA records through RetrieveSequencesFrame's own code, with the JVM's proxy
 * settings pointing it at the web stand-in.
 */
public class RetrieveSequencesTest {

	private static final String IPI_RECORD =
			">IPI:IPI00000001.2|SWISS-PROT:O95793-1 Tax_Id=9606 Staufen homolog 1\n"
			+ "MSQVQVQVQNPSAALSGSQILNKNQSLLSQPLMSIPSTTSSLPSENAGRPIQNSALPSAS";
	private static final String ALBUMIN_RECORD =
			">sp|P02769|ALBU_BOVIN Serum albumin OS=Bos taurus\n"
			+ "MKWVTFISLLLLFSSAYSRGVFRRDTHKSEIAHRFKDLGEEHFKGLVLIAFSQYLQQCPF";
	private static final String MYOGLOBIN_RECORD =
			">gi|6679096|ref|NP_032634.1| myoglobin [Mus musculus]\n"
			+ "MGLSDGEWQLVLNVWGKVEADLAGHGQEVLIGLFKTHPETLDKFDKFKNLKSEEDMKGSE";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String oldProxyHost;
	private String oldProxyPort;

	@Before
	public void startStandIn() throws Exception {
		// the frame's Randomizer needs the amino acids, loaded at program start
		TestSupport.reloadConfig();
		File fasta = folder.newFile("sample.fasta");
		FileOutputStream out = new FileOutputStream(fasta);
		// Records are joined by newlines, but the expected results join with "\n" and leave no
		// trailing newline.
		out.write((IPI_RECORD + "\n" + ALBUMIN_RECORD + "\n" + MYOGLOBIN_RECORD + "\n").getBytes(StandardCharsets.ISO_8859_1));
		out.close();
		// Port 0 lets the system pick a free port. The port actually bound is read back below.
		server = WebStandIn.start(0, fasta, folder.newFolder("unimod"));
		oldProxyHost = System.getProperty("http.proxyHost");
		oldProxyPort = System.getProperty("http.proxyPort");
		// http.proxyHost and http.proxyPort are JVM-wide, so every plain HTTP request of the frame
		// goes to the local server until restored.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopStandIn() {
		restore("http.proxyHost", oldProxyHost);
		restore("http.proxyPort", oldProxyPort);
		server.stop(0);
	}

	/**
	 * System.setProperty throws on a null value, so a property absent before is cleared instead.
	 */
	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	/**
	 * IPI: the version after the dot is cut before asking, each record comes back in input
	 * order, and the unknown accession gets a stand-in header and a status line.
	 */
	@Test
	public void retrievesKnownAndReportsUnknownAccession() {
		RetrieveSequencesFrame frame = new RetrieveSequencesFrame();
		// Choice 1 is one of the non-NCBI databases, unlike the 0 below.
		String result = frame.retrieveSequences("IPI00000001.2\nP02769\nQ99999", 1);
		frame.dispose();

		// The unknown accession gets a header line but no sequence, and no newline follows it.
		assertEquals(IPI_RECORD + "\n" + ALBUMIN_RECORD + "\n>Q99999 No entries for accession found", result);
		String status = frame.statusTextArea.getText();
		assertEquals(true, status.contains("no entry found for: Q99999"));
		assertEquals(true, status.contains("no entries found for: 1 accession(s)"));
	}

	/**
	 * A database choice other than 1 to 3 asks NCBI; CRLF line ends and blank lines
	 * give no empty accessions.
	 */
	@Test
	public void otherDatabaseChoiceAsksNcbi() {
		RetrieveSequencesFrame frame = new RetrieveSequencesFrame();
		// The blank line between CRLF pairs must not count as an accession, as the 0 in the status
		// shows.
		String result = frame.retrieveSequences("NP_032634.1\r\n\r\nP02769\r\n", 0);
		frame.dispose();

		assertEquals(MYOGLOBIN_RECORD + "\n" + ALBUMIN_RECORD, result);
		assertEquals(true, frame.statusTextArea.getText().contains("no entries found for: 0 accession(s)"));
	}
}
