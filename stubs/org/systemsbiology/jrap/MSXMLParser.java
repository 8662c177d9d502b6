package org.systemsbiology.jrap;

/*
 * MSXMLParser.java
 *
 * Stand-in for the jrap library (org.systemsbiology.jrap), which no package
 * registry here serves. It reads the whole mzXML file with the JDK's SAX parser
 * and holds only the members data/Tools calls.
 */

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the &lt;scan&gt; elements of an mzXML file, nested ones included, in the
 * order they start in the file. Scans are numbered from 1 in that order.
 */
public class MSXMLParser {
	private ArrayList<Scan> scans = new ArrayList<Scan>();

	/**
	 * @param	path	the mzXML file
	 * @throws	IOException	if the file cannot be read or is no well-formed XML
	 */
	public MSXMLParser(String path) throws IOException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.newSAXParser().parse(new File(path), new ScanHandler());
		} catch (SAXException e) {
			throw new IOException(e.toString(), e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e.toString(), e);
		}
	}

	public int getScanCount() {
		return scans.size();
	}

	/**
	 * @param	scanNumber	1 to getScanCount()
	 */
	public Scan rap(int scanNumber) {
		return scans.get(scanNumber - 1);
	}

	/**
	 * @param	scanNumber	1 to getScanCount()
	 */
	public ScanHeader rapHeader(int scanNumber) {
		return scans.get(scanNumber - 1).header;
	}

	private class ScanHandler extends DefaultHandler {
		/** the open scans, innermost last */
		private ArrayList<Scan> open = new ArrayList<Scan>();
		private StringBuilder text = null;
		private Attributes peaksAttributes;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			if (qName.equals("scan")) {
				Scan scan = new Scan();
				scan.header.msLevel = intAttribute(attributes, "msLevel");
				scan.header.peaksCount = intAttribute(attributes, "peaksCount");
				String tic = attributes.getValue("totIonCurrent");
				if (tic != null) {
					scan.header.totIonCurrent = Float.parseFloat(tic);
				}
				scans.add(scan);
				open.add(scan);
			} else if (qName.equals("precursorMz") && !open.isEmpty()) {
				open.get(open.size() - 1).header.precursorCharge = intAttribute(attributes, "precursorCharge");
				text = new StringBuilder();
			} else if (qName.equals("peaks") && !open.isEmpty()) {
				peaksAttributes = new AttributesImpl(attributes);
				text = new StringBuilder();
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (text != null) {
				text.append(ch, start, length);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (qName.equals("scan")) {
				open.remove(open.size() - 1);
			} else if (qName.equals("precursorMz") && text != null) {
				open.get(open.size() - 1).header.precursorMz = Float.parseFloat(text.toString().trim());
				text = null;
			} else if (qName.equals("peaks") && text != null) {
				open.get(open.size() - 1).massIntensityList = decodePeaks(text.toString(), peaksAttributes);
				text = null;
			}
		}

		private int intAttribute(Attributes attributes, String name) {
			String value = attributes.getValue(name);
			return (value == null) ? -1 : Integer.parseInt(value.trim());
		}

		/**
		 * Decodes base64 m/z-intensity pairs of 32 or 64 bit big-endian
		 * ("network") floats, zlib-compressed if the file says so.
		 */
		private float[][] decodePeaks(String base64, Attributes attributes) throws SAXException {
			byte[] bytes = Base64.getMimeDecoder().decode(base64);
			if ("zlib".equals(attributes.getValue("compressionType"))) {
				try {
					Inflater inflater = new Inflater();
					inflater.setInput(bytes);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					while (!inflater.finished()) {
						int n = inflater.inflate(buffer);
						if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
							throw new SAXException("truncated zlib data in <peaks>");
						}
						out.write(buffer, 0, n);
					}
					inflater.end();
					bytes = out.toByteArray();
				} catch (DataFormatException e) {
					throw new SAXException(e);
				}
			}
			boolean doublePrecision = "64".equals(attributes.getValue("precision"));
			int peakCount = bytes.length / (doublePrecision ? 16 : 8);
			float[][] list = new float[2][peakCount];
			ByteBuffer buffer = ByteBuffer.wrap(bytes);
			for (int i = 0; i < peakCount; i++) {
				if (doublePrecision) {
					list[0][i] = (float) buffer.getDouble();
					list[1][i] = (float) buffer.getDouble();
				} else {
					list[0][i] = buffer.getFloat();
					list[1][i] = buffer.getFloat();
				}
			}
			return list;
		}
	}
}
