package de.obrebex.PeakQuant.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obrebex.PeakQuant.gui.ProgressFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opens mzXML files through Tools' own readers, which read them with the jrap stand-in.
 */
public class MzXmlTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** base64 of big-endian 32 bit floats, m/z and intensity in turn */
	private static String peaks(float... mzIntensity) {
		// Four bytes per float. ByteBuffer is big-endian by default, which matches
		// byteOrder="network".
		ByteBuffer buffer = ByteBuffer.allocate(4 * mzIntensity.length);
		for (float f : mzIntensity) {
			buffer.putFloat(f);
		}
		return Base64.getEncoder().encodeToString(buffer.array());
	}

	/** An MS1 scan holding, as mzXML allows, the MS2 scan taken from it. */
	private File writeMzXml(float[] ms1Peaks) throws Exception {
		// The MS2 scan is nested inside the MS1 scan but still counts as a scan of its own.
		// peaksCount is half the array length, because the array holds m/z and intensity pairs.
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
				+ "<mzXML xmlns=\"http://sashimi.sourceforge.net/schema_revision/mzXML_3.1\">\n"
				+ " <msRun scanCount=\"2\">\n"
				+ "  <scan num=\"1\" msLevel=\"1\" peaksCount=\"" + ms1Peaks.length / 2 + "\" totIonCurrent=\"6000\">\n"
				+ "   <peaks precision=\"32\" byteOrder=\"network\" pairOrder=\"m/z-int\">" + peaks(ms1Peaks) + "</peaks>\n"
				+ "   <scan num=\"2\" msLevel=\"2\" peaksCount=\"2\" totIonCurrent=\"30\">\n"
				+ "    <precursorMz precursorIntensity=\"2000\" precursorCharge=\"2\">500.25</precursorMz>\n"
				+ "    <peaks precision=\"32\" byteOrder=\"network\" pairOrder=\"m/z-int\">" + peaks(150.0f, 10, 250.5f, 20) + "</peaks>\n"
				+ "   </scan>\n"
				+ "  </scan>\n"
				+ " </msRun>\n"
				+ "</mzXML>\n";
		File file = folder.newFile("run.mzXML");
		FileOutputStream out = new FileOutputStream(file);
		// Written as ISO-8859-1, the encoding the XML declaration names.
		out.write(xml.getBytes(StandardCharsets.ISO_8859_1));
		out.close();
		return file;
	}

	/**
	 * Opening PFF spectra: every scan becomes a spectrum; the MS2 one carries its precursor
	 * m/z and charge, and its peaks that charge.
	 */
	@Test
	public void opensEveryScanAsSpectrumWithPrecursor() throws Exception {
		// The MS1 peaks are given in ascending m/z order here.
		File file = writeMzXml(new float[] {400.5f, 1000, 500.25f, 2000, 600.125f, 3000});
		ProgressFrame progressFrame = new ProgressFrame(null, "Opening files", "Scans");
		SpectraList spectra = Tools.filterMzXMLToPFFSpectraList(file, progressFrame);
		progressFrame.dispose();

		assertEquals(2, spectra.size());
		assertEquals(3, spectra.get(0).getRowCount());
		PeakTableModel ms2 = spectra.get(1);
		// Taken from the precursorMz element of the nested scan.
		assertEquals(500.25, ms2.getGlobalParentMassCharge(), 1e-6);
		assertEquals(2, ms2.getGlobalChargeState());
		Iterator<Peak> it = ms2.iterator();
		ChargedPeak first = (ChargedPeak) it.next();
		assertEquals(150.0f, first.getMassCharge(), 1e-6);
		assertEquals(10, first.getIntensity());
		// The first peak of the MS2 scan is a ChargedPeak carrying the precursor charge, 2.
		assertEquals(2, first.getChargeState());
		Peak second = it.next();
		assertEquals(250.5f, second.getMassCharge(), 1e-6);
		assertEquals(20, second.getIntensity());
		assertTrue(!it.hasNext());
	}

	/**
	 * Opening PMF spectra keeps MS level 1 only: its peaks come sorted by m/z after a
	 * {0, 0} head, and the MS2 scan leaves an empty list.
	 */
	@Test
	public void keepsOnlyMsLevel1PeaksSortedByMz() throws Exception {
		// The peaks are given out of order, so the ordered checks below prove that the reader
		// sorts them.
		File file = writeMzXml(new float[] {600.125f, 3000, 400.5f, 1000, 500.25f, 2000});
		ArrayList<double[]>[] spectra = Tools.filterMzXML_MS1_ToPMFUnchargedPeaks(file);

		// One list per scan, including the MS2 scan, whose list must stay empty.
		assertEquals(2, spectra.length);
		ArrayList<double[]> ms1 = spectra[0];
		// Three peaks plus the {0, 0} head.
		assertEquals(4, ms1.size());
		assertEquals(0.0, ms1.get(0)[0], 0.0);
		assertEquals(400.5, ms1.get(1)[0], 1e-6);
		assertEquals(1000, ms1.get(1)[1], 1e-6);
		assertEquals(500.25, ms1.get(2)[0], 1e-6);
		assertEquals(600.125, ms1.get(3)[0], 1e-6);
		assertEquals(3000, ms1.get(3)[1], 1e-6);
		assertTrue(spectra[1].isEmpty());
	}
}
