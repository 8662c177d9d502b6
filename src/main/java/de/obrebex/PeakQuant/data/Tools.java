/*
 * Reads mass-spectrometry peak lists from DTA, XML, QStar, XLS text, MGF, ASCII and mzXML files
 * and from gzip-compressed serialized files, and turns them into SpectraList and PeakTableModel
 * objects. It also writes lists, strings and images back to disk. The GUI entry points share one
 * static JFileChooser, show it, and then route each chosen file to a parser chosen by the ending
 * of its name. Most text parsers return an ArrayList of double[] whose first row holds {parent
 * mass, charge state}, followed by {m/z, intensity, charge} rows that SpectraList.addElement turns
 * into tables. Settings are read from Properties, and most failures are shown in a dialog and then
 * swallowed. The config loaders read six .cfg files into the manager classes in a fixed order.
 */
package de.obrebex.PeakQuant.data;

import de.obrebex.PeakQuant.gui.ProgressFrame;
import de.obrebex.PeakQuant.main.PeakQuant_GUI_logger;
import de.obrebex.PeakQuant.manager.AminoAcidManager;
import de.obrebex.PeakQuant.manager.ContaminantsManager;
import de.obrebex.PeakQuant.manager.DataFileManager;
import de.obrebex.PeakQuant.manager.EnzymeManager;
import de.obrebex.PeakQuant.manager.ModificationsManager;
import de.obrebex.PeakQuant.manager.N15Manager;
import de.obrebex.PeakQuant.manager.NumberFormatManager;
import de.obrebex.PeakQuant.manager.SpectraManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.systemsbiology.jrap.MSXMLParser;
import org.systemsbiology.jrap.Scan;
import org.systemsbiology.jrap.ScanHeader;

public class Tools {
	
	/**
	 * Shared by every dialog method in this class. File filter, selection mode and multi-selection
	 * settings stay on this chooser between calls. A method that sets only a filter, such as
	 * saveCPL or saveImage, therefore keeps the selection mode left by the previous caller, for
	 * example DIRECTORIES_ONLY after saveImages or saveDTA.
	 */
	private static JFileChooser fileChooser = new JFileChooser();
	
	/**
	 * Open a standard String file.
	 * 
	 * @param	file	The file to be opened.
	 * 
	 * @return	the file's content as String
	 */
	public static String openStringFile(File file) throws IllegalStateException {
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		String s = null;
		try {
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			// The buffer is sized from available() before the one read call. The bytes are then
			// decoded with the platform default charset, so the result depends on the JVM's
			// encoding settings.
			int size = bis.available();
			byte[] bytes = new byte[size];
			bis.read(bytes);
			s = new String(bytes);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getAbsolutePath() + "\n could not be opened\n" + e.toString(),
					"ERROR while opening file", JOptionPane.ERROR_MESSAGE);
			// The error is shown in a dialog and then rethrown as an unchecked
			// IllegalStateException with no message. Callers that do not catch it, such as
			// loadAllConfigFilesFromLocalFS, stop at the first file that cannot be read.
			throw new IllegalStateException();
		} finally {
			// Runs on both the success and the failure path. Close errors are ignored so they
			// cannot hide the result or the original exception.
			try {
				if (bis != null) bis.close();
				if (fis != null) fis.close();
			} catch (Exception e) {
				// do not care more about theoretical exceptions here
			}
		}
		// Trimming removes leading and trailing whitespace, including line breaks. A DTA file
		// ending in "\n" is therefore returned without its last newline.
		s = s.trim();
		return s;
	}
	
	/**
	 * Open a String file from a given URL.
	 * 
	 * @param	url	The URL of the file.
	 * 
	 * @return	the file's content as String
	 */
	public static String openStringURL(URL url) throws IOException {
		// Collects the resource line by line using the default charset.
		StringBuilder result = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream ()));
		String inputLine;
		while((inputLine = in.readLine()) != null) {
			// readLine strips the original line ends, and each line is followed by "\n\r" (LF
			// before CR). For example, lines "a" and "b" become "a\n\rb\n\r".
			result.append(inputLine + "\n\r");
		}
		in.close();
		return result.toString();
	}
	
	/**
	 * Reads the content of the given URL byte by byte.
	 * @param url
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static String openURLNew(URL url) throws MalformedURLException, IOException {
		// Reads without any charset decoding. Each byte 0..255 becomes the char with the same
		// code, so a multi-byte UTF-8 character turns into several separate chars.
		InputStream is = null;
		StringBuilder result = new StringBuilder();
		is = url.openStream();
		BufferedInputStream bis = new BufferedInputStream(is);
		int read_in = bis.read();
		while (read_in != -1) {
			// read() returns -1 only at end of stream. Every other value is a single byte, which
			// is cast to a char.
			result.append((char) read_in);
			read_in = bis.read();
		}
		try {
			is.close ();
		} catch (IOException ioe) {
			// just going to ignore this one
		}
		return result.toString();
	}
	
	/**
	 * Read in a composite peak list aka file with all peak lists
	 * filtered and/or cleaned up.
	 * 
	 * @param	file	The file to be opened.
	 * 
	 * @return	the file's content as SpectraList
	 */
	public static SpectraList openCPL(File file) throws Exception, Error {
		// The stream chain here mirrors the one written by saveCPL: file, then buffer, then gzip,
		// then Java object serialization.
		FileInputStream fis = new FileInputStream(file);
		BufferedInputStream bis = new BufferedInputStream(fis);
		GZIPInputStream zis = new GZIPInputStream(bis);
		// resolveClass is consulted for every class description in the stream before that class is
		// loaded. A name rejected by isPermittedCPLClass throws InvalidClassException out of
		// readObject, and openCPL passes it to its caller.
		ObjectInputStream ois = new ObjectInputStream(zis) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isPermittedCPLClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "class not permitted in CPL file");
				}
				return super.resolveClass(desc);
			}
		};
		SpectraList cplTemp = null;
	  	Object obj = (SpectraList) ois.readObject();
	  	// If the object read is not a SpectraList, a dialog is shown and cplTemp stays null, so
	  	// the caller receives null.
	  	if (obj instanceof SpectraList) {
	  		cplTemp = (SpectraList) obj;
	  	} else {
	  		JOptionPane.showMessageDialog(null, "The opened object has an unknown instance!\n" + obj.toString(),
					"ERROR while opening CPL file", JOptionPane.ERROR_MESSAGE);
	  	}
		// The outermost stream is closed first. The closes are not in a finally block, so an
		// exception from readObject leaves the streams open.
		ois.close();
		zis.close();
		bis.close();
		fis.close();
	  	return cplTemp;
	}
	
	/**
	 * Checks whether a class named in a CPL file may be read from it.
	 * 
	 * @param	className	the name of the class as stored in the stream
	 * 
	 * @return	true, if the class belongs to PeakQuant or the standard Java data classes
	 */
	private static boolean isPermittedCPLClass(String className) {
		// Serialized class names can be array descriptors. For example, "[Ljava.lang.String;" is
		// reduced to "java.lang.String" before the package prefixes are checked.
		String name = className;
		// Removes every array dimension prefix, so "[[I" becomes "I".
		while (name.startsWith("[")) {
			name = name.substring(1);
		}
		// A name of a single character left after stripping is a primitive element code such as
		// "I" or "D". It is accepted without a package check.
		if (name.length() == 1) {
			return true;
		}
		// Object element types are written as "L<name>;". The wrapper is cut off so that the
		// prefix tests below see the plain class name, while a plain name such as
		// "java.util.ArrayList" passes through unchanged.
		if (name.startsWith("L") && name.endsWith(";")) {
			name = name.substring(1, name.length() - 1);
		}
		// Any class whose name starts with one of these package prefixes is accepted. Any class
		// reachable from a saved SpectraList must fall under one of them, or openCPL cannot read
		// the file again.
		return name.startsWith("de.obrebex.PeakQuant.") || name.startsWith("java.lang.")
				|| name.startsWith("java.util.") || name.startsWith("java.text.")
				|| name.startsWith("java.math.") || name.startsWith("java.awt.")
				|| name.startsWith("javax.swing.");
	}
	
	/**
	 * Save a content to a file of class File. Overwrites the file, if it exists already.
	 * 
	 * @param	str		The content of the file to be saved.
	 * @param	file	The name of the file to be saved.
	 * 
	 * @throws	IOException if the file could not be created.
	 */
	public static void saveStringFile(String str, File file) throws IOException {
		// str.getBytes() uses the platform default charset. FileOutputStream truncates an existing
		// file before writing.
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(str.getBytes());
		fos.close();
	}
	
	/**
	 * Save a content to a file of class File. Overwrites the file, if it exists already.
	 * 
	 * @param	str		The content of the file to be saved.
	 * @param	name	The name of the file to be saved.
	 * 
	 * @throws	IOException if the file could not be created.
	 */
	public static void saveStringFile(String str, String name) throws IOException {
		// Same as the File overload, with the path string resolved against the working directory
		// when it is relative.
		File file = new File(name);
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(str.getBytes());
		fos.close();
	}
	
	/**
	 * Save an HTML file structure.
	 * 
	 * Appends to or overwrites the file, depending on append.
	 * @param	line the content to be written into the
	 * 			file
	 * @param	file the name of the file to be saved
	 */
	public static void saveHTMLStructure(String line, File file, boolean append) {
	    // With append true, the line is added to the end of an existing file; otherwise the file
	    // is truncated. A "\n" is always written after the line.
	    DataOutputStream out;
		try {
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, append)));
			// writeBytes writes only the low byte of each char, so characters above U+00FF lose
			// their high byte in the file.
			out.writeBytes(line);
			out.writeBytes("\n");
			out.flush();
			out.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Error while writing into the file\n" + file.getPath() + e.toString(),
					"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	
	/**
	 * Get a given filename without its extension
	 * 
	 * @param	fileName		filename with extension
	 * 
	 * @return	fileName without extension
	 */
	
	public static String getFileNameWithoutExtension(String fileName) {
		// Only the last path component is examined, so "dir.v2/data" yields "" because its name
		// "data" has no dot.
		File tmpFile = new File(fileName);
		tmpFile.getName();
		int whereDot = tmpFile.getName().lastIndexOf('.');
		// The dot must not be the first character and must be followed by at least one character.
		// For "data.dta", whereDot is 4 and the length is 8, so "data" is returned. For ".hidden"
		// (dot at 0), "name." (dot is the last character) or a name with no dot, the result is "",
		// not the name.
		if (0 < whereDot && whereDot <= tmpFile.getName().length() - 2) {
			return tmpFile.getName().substring(0, whereDot);
		}
		return "";
	}
	
	/**
	 * Saves a SpectraList as xml-file.
	 * 
	 * @param	cplTemp the SpectraList to be saved
	 * @param	file the name of the file to be saved
	 */
	public static void saveXML(SpectraList cplTemp, File file) throws IOException {
		// XMLEncoder writes the list as JavaBeans XML. close() flushes the encoder and closes the
		// underlying file stream.
		XMLEncoder e = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
		e.writeObject(cplTemp);
		e.close();
	}
	
	/**
	 * Saves a BufferedImage object.
	 * 
	 * @param	image the image to be saved
	 * @param	formatName the name of the image format
	 * @param	file the name of the file to be saved
	 */
	private static boolean saveImage(BufferedImage image, String formatName, File file)
			throws IOException {
		// ImageIO.write returns false when no writer exists for formatName, and callers log that
		// as a save error.
		return ImageIO.write(image, formatName, file);
	}
	
	/**
	 * Saves an Image object.
	 * 
	 * @param	image the image to be saved
	 * @param	formatName the name of the image format
	 * @param	file the name of the file to be saved
	 */
	public static boolean saveImage(Image image, String formatName, File file)
			throws IOException {
		// The Image must actually be a BufferedImage; any other subclass makes the cast throw
		// ClassCastException.
		return ImageIO.write((BufferedImage) image, formatName, file);
	}
	
	/**
	 * Filter a xml text and get an standard dta string.
	 * 
	 * @param	str			content of a xml file
	 * @param	useArea		boolean indicating if area or intens in found xml file is preferred
	 * 
	 * @return String containing parentmass+chargestate+msms peaks
	 */
	public static String filterXMLtoDTA(String str, boolean useArea) {
		// Because '<' and '>' are delimiters, markup splits into plain tokens. For example,
		// "<pk><mass>500.2</mass><absi>1200</absi></pk>" yields pk, mass, 500.2, /mass, absi,
		// 1200, /absi, /pk.
		StringTokenizer st = new StringTokenizer(str, " \t\n\r\f<>");
		StringBuilder buffer = new StringBuilder();
		String intensOrArea = "intens";
		if (useArea) intensOrArea = "area";
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// Each "pk" token opens a peak. The inner loop consumes tokens up to the matching
			// "/pk" or the end of input.
			if (token.equals("pk")) {
				String mass = "";
				String intens = "";
				String area = "";
				// A value is always the token that directly follows its tag name: mass, absi
				// (intensity) or area.
				while (st.hasMoreTokens() && !token.equals("/pk")) {
					token = st.nextToken();
					if (token.equals("mass")) {
						mass = st.nextToken();
					} else if (token.equals("absi")) {
						intens = st.nextToken();
					} else if (token.equals("area")) {
						area = st.nextToken();
					}
				}
				// A peak is written only when both mass and absi were found. Area replaces the
				// intensity only when useArea is set and an area value exists. For example, with
				// useArea and no area, the line is "500.2 1200".
				if (mass.length() > 0 && intens.length() > 0) {
					if (useArea && area.length() > 0) {
						buffer.append(mass + ' ' + area + '\n');
					} else {
						buffer.append(mass + ' ' + intens + '\n');
					}
				}
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Filter a qstar textfile and get an ArrayList of ChargedPeaks
	 * 
	 * @param	str			content of a QStar text file
	 * @param	openPeakArea	boolean indicating if area or intensity in the file is preferred
	 * 
	 * @return ArrayList&lt;double[]&gt; containing parentmass+chargestate+msms peaks
	 */
	public static ArrayList filterQstarToChargedPeaks(String str, float parentmass, float chargestate,
			boolean openPeakArea, NumberFormat nf) throws ParseException {
		// Returns rows whose first entry is {parentmass, chargestate}, followed by one {m/z,
		// value, charge} row per peak, or two rows when the charge is "Undefined".
		ArrayList<double[]> list = new ArrayList<double[]>();
		double[] first = {parentmass, chargestate};
		list.add(first);
		// An empty string has no first token, so the nextToken call below throws
		// NoSuchElementException.
		StringTokenizer rowTokenizer = new StringTokenizer(str, "\n\r");
		String row = rowTokenizer.nextToken();
		// Two column layouts are supported. A file whose first line starts with "m/z" has a header
		// row, and its data rows are read as m/z, intensity, two skipped columns, then area and
		// charge. Any other file has no header, and its first line is already data.
		if (row.startsWith("m/z")) {
			while (rowTokenizer.hasMoreTokens()) {
				row = rowTokenizer.nextToken();
				StringTokenizer st = new StringTokenizer(row, "\t");
				double mz = nf.parse(st.nextToken()).doubleValue();
				double intens = 0.0;
				// With openPeakArea, the fourth tab-separated column (index 3) is used; otherwise
				// the second (index 1). Consecutive tabs count as one delimiter, so an empty cell
				// shifts every later column.
				if (openPeakArea) {
					st.nextToken();
					st.nextToken();
					// Any lower-case 'e' is replaced with 'E' before the text is passed to the
					// NumberFormat.
					intens = nf.parse(st.nextToken().replace("e", "E")).doubleValue();
				} else {
					intens = nf.parse(st.nextToken().replace("e", "E")).doubleValue();
					st.nextToken();
					st.nextToken();
				}
				String chargeString = st.nextToken();
				// An unknown charge is expanded into two candidate rows with charges 2 and 3, so
				// the same peak appears twice in the list.
				if (chargeString.equals("Undefined")) {
					double[] chargedPeak = {mz, intens, 2.0};
					list.add(chargedPeak);
					double[] chargedPeak2 = {mz, intens, 3.0};
					list.add(chargedPeak2);
				} else {
					double charge = nf.parse(chargeString).doubleValue();
					double[] chargedPeak = {mz, intens, charge};
					list.add(chargedPeak);
				}
			}
		} else {
			// Holds the last parsed value across rows. It is only added to the list for rows where
			// correctlyParsed is true.
			double intens = -1.0;
			while (row != null) {
				// Headerless layout, by column index: 0 is m/z, 3 is intensity, 6 is area and 8 is
				// charge. Columns 1, 2, 4, 5 and 7 are read and discarded.
				StringTokenizer st = new StringTokenizer(row, "\t");
				boolean correctlyParsed = true;
				double mz = nf.parse(st.nextToken()).doubleValue();
				st.nextToken();
				st.nextToken();
				// An "Undefined" value is reported in a dialog and the row is skipped. Its
				// remaining tokens are still consumed so the charge read stays aligned.
				if (openPeakArea) {
					st.nextToken();
					st.nextToken();
					st.nextToken();
					String intensString = st.nextToken();
					if (intensString.startsWith("Undefined")) {
						JOptionPane.showMessageDialog(null, "The peak area is \"Undefined\"\nfor the peak with m/z " + mz +
							"\n\nTry using intensity instead.", "ERROR while opening file", JOptionPane.ERROR_MESSAGE);
						correctlyParsed = false;
					} else {
						intens = nf.parse(intensString.replace("e", "E")).doubleValue();
					}
				} else {
					String intensString = st.nextToken();
					if (intensString.startsWith("Undefined")) {
						JOptionPane.showMessageDialog(null, "The intensity is \"Undefined\"\nfor the peak with m/z " + mz +
							"\n\nTry using peak area instead.", "ERROR while opening file", JOptionPane.ERROR_MESSAGE);
						correctlyParsed = false;
					} else {
						intens = nf.parse(intensString.replace("e", "E")).doubleValue();
					}
					st.nextToken();
					st.nextToken();
					st.nextToken();
				}
				st.nextToken();
				String chargeString = st.nextToken();	// Charge State
				// The charge column is parsed even for skipped rows, but rows are only added when
				// the intensity or area was readable.
				if (correctlyParsed) {
					if (chargeString.equals("Undefined")) {
						double[] chargedPeak = {mz, intens, 2.0};
						list.add(chargedPeak);
						double[] chargedPeak2 = {mz, intens, 3.0};
						list.add(chargedPeak2);
					} else {
						double charge = nf.parse(chargeString).doubleValue();
						double[] chargedPeak = {mz, intens, charge};
						list.add(chargedPeak);
					}
				}
				// Advances to the next line. A null row ends the loop after the last line.
				if (rowTokenizer.hasMoreTokens()) {
					row = rowTokenizer.nextToken();
				} else {
					row = null;
				}
			}
		}
		return list;
	}
	
	/**
	 * Filter a typical Ascii DTA textfile (FT-ICR) and get an ArrayList of ChargedPeaks
	 * 
	 * @param	str			content of an ASCII file
	 * @param	openPeakArea	boolean indicating if area or intensity in the file is preferred
	 * 
	 * @return ArrayList&lt;double[]&gt; containing parentmass+chargestate+msms peaks
	 */
	public static ArrayList filterASCIIToChargedPeaks(String str, float parentmass, float chargestate,
			boolean openPeakArea, NumberFormat nf) throws ParseException {
		// openPeakArea is accepted for a uniform signature with the other parsers but is not read
		// here.
		ArrayList<double[]> list = new ArrayList<double[]>();
		double[] first = {parentmass, chargestate};
		list.add(first);
		StringTokenizer rowTokenizer = new StringTokenizer(str, "\n\r");
		// The first line is read and discarded as a header, so a one-line file produces only the
		// parent row.
		String row = rowTokenizer.nextToken();
		while (rowTokenizer.hasMoreTokens()) {
			row = rowTokenizer.nextToken();
			// Columns are split on any whitespace: m/z, then optional intensity, then optional
			// charge.
			StringTokenizer st = new StringTokenizer(row);
			double mz = nf.parse(st.nextToken()).doubleValue();
			String AToken;
			if (st.hasMoreTokens()) {
				AToken = st.nextToken();
			} else AToken = "";
			
			double intens;
			
			// A row holding only an m/z gets intensity 0.0.
			if (!AToken.equals("")) {
				intens = nf.parse(AToken).doubleValue();
			} else intens = 0.0;
			
			if (st.hasMoreTokens()) {
				String chargeString = st.nextToken();
				// The last character of the charge token is cut off before parsing. For example,
				// "2+" gives 2. The value is narrowed to a byte.
				byte charge = nf.parse(chargeString.substring(0, chargeString.length() - 1)).byteValue();
				double[] chargedPeak = {mz, intens, charge};
				list.add(chargedPeak);
			} else {
				double[] chargedPeak2 = {mz, intens, 2.0};
				list.add(chargedPeak2);
				double[] chargedPeak3 = {mz, intens, 3.0};
				list.add(chargedPeak3);
			}
		}
		return list;
	}
	
	/**
	 * Filter a typical MGF_PS textfile and get an ArrayList of ChargedPeaks
	 * 
	 * @param	str			content of a MGF_PS file
	 * @param	openPeakArea	boolean indicating if area or intensity in the file is preferred
	 * 
	 * @return ArrayList&lt;double[]&gt; containing parentmass+chargestate+msms peaks
	 */
	public static ArrayList filterMGF_PSToChargedPeaks(String str, float parentmass, float chargestate,
			boolean openPeakArea, NumberFormat nf) throws ParseException {
		// The first line is skipped as a header, like in filterASCIIToChargedPeaks.
		ArrayList<double[]> list = new ArrayList<double[]>();
		double[] first = {parentmass, chargestate};
		list.add(first);
		StringTokenizer rowTokenizer = new StringTokenizer(str, "\n\r");
		String row = rowTokenizer.nextToken();
		while (rowTokenizer.hasMoreTokens()) {
			row = rowTokenizer.nextToken();
			// TITLE and COM lines are metadata and are ignored. Every other line must hold at
			// least two whitespace-separated numbers, or nextToken throws.
			if (!(row.startsWith("TITLE") || row.startsWith("COM"))) {
				StringTokenizer st = new StringTokenizer(row);
				double mz = nf.parse(st.nextToken()).doubleValue();
				double intens = nf.parse(st.nextToken()).doubleValue();
				// Every peak from this format is given charge 1.0.
				double[] chargedPeak = {mz, intens, 1.0};
				list.add(chargedPeak);
			}
		}
		return list;
	}
	
	/**
	 * Filter a MGF Mascot Generic Format
	 * textfile and get an ArrayList of ChargedPeaks
	 * 
	 * @param	str				content of a MGF file
	 * @param	openPeakArea		boolean indicating if area or intensity in
	 * 							the file is preferred
	 * 
	 * @return ArrayList&lt;double[]&gt; containing parentmass+chargestate+msms peaks
	 */
	public static ArrayList filterMGFToPMFChargedPeaks(String str, float parentmass, float chargestate,
			boolean openPeakArea, NumberFormat nf) throws ParseException {
		// Produces one row per BEGIN IONS/END IONS block, holding {PEPMASS, 1.0, CHARGE}. The
		// fragment peaks inside the block are not read.
		ArrayList<double[]> list = new ArrayList<double[]>();
		StringTokenizer rowTokenizer = new StringTokenizer(str, "\n\r");
		String row = rowTokenizer.nextToken();
		// Blocks carry no precursor intensity here, so every row gets 1.0.
		double intens = 1.0;
		while (row != null) {
			// looking for begin of peaks
			if(row.startsWith("BEGIN IONS")) {
				// Stays -1 in the row when the block lacks a PEPMASS or CHARGE line.
				double mz = -1;
				double charge = -1;
				// reading peak parameters
			    while (row != null) {
			    	// END IONS closes the block. The row is stored, and the outer loop then moves
			    	// past this line.
			    	if(row.startsWith("END IONS")) {
			    		double[] chargedPeak = {mz, intens, charge};
			    		list.add(chargedPeak);
			    		break;
			    	} else {
						if(row.startsWith("PEPMASS")) {
							// Offset 8 skips "PEPMASS=". NumberFormat.parse reads the leading
							// number, so "PEPMASS=500.2" gives 500.2.
							mz = nf.parse(row.substring(8)).doubleValue();
						} else if(row.startsWith("CHARGE")) {
							// Only the single character at offset 7 is read. "CHARGE=2+" gives 2,
							// and a two-digit charge yields just its first digit.
							charge = nf.parse(row.substring(7, 8)).doubleValue();
						} 
						if (rowTokenizer.hasMoreTokens()) {
							row = rowTokenizer.nextToken();
						} else {
							row = null;
						}
			    	}
				}
			}
			if (rowTokenizer.hasMoreTokens()) {
				row = rowTokenizer.nextToken();
			} else {
				row = null;
			}
		}
		// Rows are ordered by ascending m/z before the parent row is added.
		Collections.sort(list, new Comparator<double[]>() {
		    public int compare(double[] o1, double[] o2) {
		    	if (o1[0] - o2[0] > 0) return 1;
		    	else return -1;
		    }
		});
		// Inserted at index 0 after sorting, so it stays first and is not mixed into the m/z
		// order.
		double[] first = {parentmass, chargestate};
		list.add(0, first);
		return list;
	}
	
	/**
	 * Filter a mzXML textfile and get an ArrayList of ChargedPeaks
	 * 
	 * @param	file				mzXML file
	 * @param	openPeakArea		boolean indicating if area or intensity in
	 * 							the file is preferred
	 * 
	 * @return ArrayList&lt;double[]&gt; containing parentmass+chargestate+msms peaks
	 */
	public static ArrayList orig_filterMzXMLToPMFChargedPeaks(File file, float parentmass, float chargestate,
			boolean openPeakArea, NumberFormat nf) throws ParseException {
		// Builds one row per mzXML scan from its header: precursor m/z, total ion current as the
		// intensity, and precursor charge.
		ArrayList<double[]> list = new ArrayList<double[]>();
		try {
			String name = file.getCanonicalPath();
			MSXMLParser mzXmlParser = new MSXMLParser(name);
			int scanCount = mzXmlParser.getScanCount();
			// Scans are numbered from 1 to scanCount, inclusive.
			for (int i = 1; i <= scanCount; i++) {
				ScanHeader header = mzXmlParser.rapHeader(i);
				double mz = header.getPrecursorMz();
				double intens = header.getTotIonCurrent();
				double charge = header.getPrecursorCharge();
				// Scans whose precursor m/z is not greater than -1 are left out.
				if(mz > -1) {
					double[] chargedPeak = {mz, intens, charge};
					list.add(chargedPeak);
				}
			}
		} catch (NullPointerException e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getPath()
					+ "\n could not be opened\n" + e.toString(),
					"ERROR: NullPointerException", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getPath()
					+ "\n could not be opened\n" + e.toString(),
					"ERROR: StringIndexOutOfBoundsException", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getPath()
					+ "\n could not be opened\n" + e.toString(),
					"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		// Same ordering and parent row as filterMGFToPMFChargedPeaks. On a caught error, the rows
		// collected so far are still sorted and returned.
		Collections.sort(list, new Comparator<double[]>() {
		    public int compare(double[] o1, double[] o2) {
		    	if (o1[0] - o2[0] > 0) return 1;
		    	else return -1;
		    }
		});
		double[] first = {parentmass, chargestate};
		list.add(0, first);
		return list;
	}
	
	/**
	 * Filter a mzXML textfile and get the MS level 1 spectra as ArrayLists of uncharged peaks
	 * 
	 * @param	file				mzXML file
	 * 
	 * @return array with one ArrayList&lt;double[]&gt; of peaks per scan
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ArrayList<double[]>[] filterMzXML_MS1_ToPMFUnchargedPeaks(File file) throws ParseException {
		// Returns one list per scan, where slot i-1 holds scan i. Each MS level 1 scan gives its
		// peaks as {m/z, intensity}, and every other scan gives an empty list. If an exception is
		// caught, the result is null or has null slots after the failing scan.
		ArrayList<double[]>[] all_spectra = null;
		try {
			String name = file.getCanonicalPath();
			MSXMLParser mzXmlParser = new MSXMLParser(name);
			int scanCount = mzXmlParser.getScanCount();
			// Sized to the scan count, so every scan, not only level 1 scans, takes a slot.
			all_spectra = new ArrayList[scanCount];
			for (int i = 1; i <= scanCount; i++) {
				ArrayList<double[]> MS1_peaks_per_scan = new ArrayList<double[]>();
				mzXmlParser.rapHeader(i);
				Scan scan = mzXmlParser.rap(i);
				// Scans of other levels keep an empty list. openPMF_Files uses that empty list to
				// warn once per file that non-MS1 spectra were dropped.
				if (scan.getMsLevel() == 1) {
					float[][] massintenslist = scan.getMassIntensityList();
					// Row 0 of the mass-intensity array holds the masses and row 1 the
					// intensities, index by index.
					for (int j = 0; j < massintenslist[0].length; j++) {
						double[] UnchargedPeak = {massintenslist[0][j], massintenslist[1][j]};
						MS1_peaks_per_scan.add(UnchargedPeak);
					}
					// Peaks are sorted by ascending m/z, like in the other PMF parsers.
					Collections.sort(MS1_peaks_per_scan, new Comparator<double[]>() {
					    public int compare(double[] o1, double[] o2) {
					    	if (o1[0] - o2[0] > 0) return 1;
					    	else return -1;
					    }
					});
					// A {0, 0} row takes the first place that parent mass and charge hold in the
					// other peak lists.
					double[] first = {0.0, 0.0};
					MS1_peaks_per_scan.add(0, first);
				}
				all_spectra[i - 1] = MS1_peaks_per_scan;
			}
		} catch (NullPointerException e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getPath()
					+ "\n could not be opened\n" + e.toString(),
					"ERROR: NullPointerException", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getPath()
					+ "\n could not be opened\n" + e.toString(),
					"ERROR: StringIndexOutOfBoundsException", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getPath()
					+ "\n could not be opened\n" + e.toString(),
					"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return all_spectra;
	}
	
	/**
	 * Filter a mzXML textfile into a SpectraList containing PeakTableModels.
	 * 
	 * @param	file				mzXML file
	 * @param	progressFrame		ProgressFrame showing the progress over the scans
	 * 
	 * @return	SpectraList containing parentmass+chargestate+msms peaks
	 */
	public static SpectraList filterMzXMLToPFFSpectraList(File file, ProgressFrame progressFrame) throws ParseException {
		// Turns each mzXML scan into its own PeakTableModel. The precursor m/z and charge go in
		// the first row, and every peak row reuses the scan's precursor charge.
		SpectraList spectraList = new SpectraList();
		try {
			String filename = file.getCanonicalPath();
			MSXMLParser mzXmlParser = new MSXMLParser(filename);
			int scanCount = mzXmlParser.getScanCount();
			// The caller's second progress bar is reused for the scan count. Its old maximum is
			// restored after the loop, but only when no exception was caught.
			int oldProgressMax = progressFrame.getSecondMaximum();
			progressFrame.setSecondValue(0);
			progressFrame.setSecondMaximum(scanCount);
			float[][] peakListFloat;
        	// Declared outside the loop so that its contents persist from one scan to the next.
        	double[][] peakListDouble = (double[][]) null; 
			String[] columnNames = {"No.", "m/z", "Intensity"};
			double intensitiesMultiplier = Properties.getMultiplyIntensities();
			// Scan numbers run from 1 to scanCount.
			for (int i = 1; i <= scanCount; i++) {
				Scan scan = mzXmlParser.rap(i);
				progressFrame.setSecondValue(i);
				double chargeState = scan.getPrecursorCharge();
				peakListFloat = scan.getMassIntensityList();
				// The float arrays from the parser are copied into double arrays: row 0 holds m/z
				// and row 1 holds intensity.
				if (peakListFloat != null && peakListFloat.length > 0) {
					int peakListFloatLength = peakListFloat[0].length;
					if (peakListFloatLength > 0) {
						peakListDouble = new double[2][peakListFloatLength];
						for(int k=0; k<peakListFloatLength; k++){
			         		peakListDouble[0][k] = peakListFloat[0][k];
			         		peakListDouble[1][k] = peakListFloat[1][k];
						}
					} 
				} 
				int peaksCount = scan.getPeaksCount();
				double parentMass = scan.getPrecursorMz();
				@SuppressWarnings("unchecked")
				ArrayList<double[]> list = new ArrayList();
				double[] first = {parentMass, chargeState};
				list.add(first);
		        // The loop uses the scan's peak count as its bound, not the length of the copied
		        // arrays.
		        for(int j=0; j<peaksCount; j++){
	         		double mz = peakListDouble[0][j];
	         		double intens = peakListDouble[1][j];
					if(mz > -1) {
						// Each peak row is {m/z, intensity, precursor charge of the scan}.
						double[] chargedPeak = {mz, intens, chargeState};
						list.add(chargedPeak);
					}
				}
				@SuppressWarnings("unchecked")
				PeakTableModel ptm = new PeakTableModel(filename, list, columnNames, intensitiesMultiplier);
				// Every table shares the file's canonical path as its name, so scans from one file
				// are told apart only by their order.
				spectraList.addElement(ptm);
			}
			// Resets the shared bar so the next file starts from zero.
			progressFrame.setSecondValue(0);
			progressFrame.setSecondMaximum(oldProgressMax);
		} catch (NullPointerException e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getPath()
					+ "\n could not be opened\n" + e.toString(),
					"ERROR while opening file", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "The file\n" + file.getPath()
					+ "\n could not be opened\n" + e.toString(),
					"ERROR while opening file", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return spectraList;
	}
	
	/**
	 * Filter an XLS exported text file into a PeakTableModel.
	 * 
	 * @param	str					String to be parsed
	 * @param	filename				String to become the file name of the PeakTableModel
	 * @param	columnNames			String Array containing the column names of the PeakTableModel
	 * @param	multiplyIntensities	multiplier for the intensity values
	 * 
	 * @return PeakTableModel derived from the input String
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<PeakTableModel> filterXLS_TXT_ToPeakTableModel(String str,
			String filename, String[] columnNames, double multiplyIntensities, NumberFormat nf)
			throws ParseException {
		// Each spectrum in the input starts with a title line. An optional line may follow before
		// the "Index" header, and then come tab-separated rows of index, mass and intensity.
		ArrayList<PeakTableModel> list = new ArrayList();
		// nextToken(delims) replaces the tokenizer's delimiter set for all later calls, so each
		// call below names the delimiters it relies on.
		StringTokenizer st = new StringTokenizer(str);
		String token = "";
		while (st.hasMoreTokens()) {
			String title = "";
			// A token left over from the previous spectrum's peak loop is reused as the title of
			// this spectrum.
			if (token.length() > 0) {
				title = token;
			} else {
				// the title, parentmass, ret. time and chargestates are in between
				token = st.nextToken("\n\r");
				title = token;
			}
			// The line after the title is expected to be the column header. If it is not, one more
			// line is consumed.
			token = st.nextToken("\n\r");
			// token can be "Index Mass [Da]   Height          Area	Rel. Height	Norm. to TIC"
			if (!(token.startsWith("Index"))) {
				token = st.nextToken("\n\r");
			}
			// now we have parsed through that part...
			float maxMass = Float.NEGATIVE_INFINITY;
			// Initialised to the extremes so that the first peak always sets both the minimum and
			// the maximum.
			long maxIntensity = Long.MIN_VALUE;
			long minIntensity = Long.MAX_VALUE;
			ArrayList<Peak> peaks = new ArrayList<Peak>();
			// Tab and line breaks are now the delimiters, so each token is one cell.
			token = st.nextToken("\t\n\r");
			// Any cell containing an upper-case "A" ends the peak rows of this spectrum and
			// becomes the next spectrum's title.
			while (!token.contains("A")) {
				int index = new Integer(token.trim());
				token = st.nextToken("\t\n\r");
				float mass = 0f;
				// NumberFormat.parse returns a Long for whole numbers and a Double otherwise, so
				// both cases are converted to float.
				Number massNumber = nf.parse(token);
				if (massNumber instanceof Long) {
					mass = ((Long) nf.parse(token)).floatValue();
				} else {
					mass = ((Double) nf.parse(token)).floatValue();
				}
				if (mass > maxMass) {
					maxMass = mass;
				}
				token = st.nextToken("\t\n\r");
				// The text is truncated to a long before multiplying, and the product is truncated
				// again. For example, "12.7" with multiplier 2 gives 12 × 2 = 24.
				long intensity = (long) (nf.parse(token).longValue() * multiplyIntensities);
				if (intensity > maxIntensity) {
					maxIntensity = intensity;
				}
				if (intensity < minIntensity) {
					minIntensity = intensity;
				}
				// now we got index, mass and intensity for one peak and can add it
				peaks.add(new Peak(index, mass, intensity));
				// we are finished if there are no more tokens
				// in the end, the last "A" is unused
				if (st.hasMoreTokens()) {
					// At the end of input the loop is left by substituting "A". The outer while
					// then finds no tokens, so this value is not used as a title.
					token = st.nextToken("\t\n\r");
				} else {
					token = "A";
				}
			}
			// we have all data of one spectrum to store in a PeakTableModel
			double parentMass = 0.0;
			// This format supplies no parent mass or charge, so every spectrum gets 0.0 and charge
			// 1.
			byte chargeState = 1;
			// One model per spectrum, all sharing the given filename.
			PeakTableModel ptm = new PeakTableModel(filename, title, columnNames, peaks,
					parentMass, chargeState, maxMass, maxIntensity, minIntensity);
			list.add(ptm);
		}
		return list;
	}
	
	
	/**
	 * Filter a MGF Mascot Generic Format textfile into a PeakTableModel.
	 * 
	 * @param	str					String to be parsed
	 * @param	filename				String to become the file name of the PeakTableModel
	 * @param	columnNames			String Array containing the column names of the PeakTableModel
	 * @param	multiplyIntensities	multiplier for the intensity values
	 * 
	 * @return ArrayList of PeakTableModels derived from the input MGF String
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<PeakTableModel> filterMGFToPeakTableModel(String str, String filename,
			String[] columnNames, double multiplyIntensities) {
		// Reads every BEGIN IONS block into a PeakTableModel holding its title, parent mass,
		// charge, peaks and intensity range.
		ArrayList<PeakTableModel> list = new ArrayList();
		// Splitting also on '=' separates keys from values, so "PEPMASS=500.2" yields "PEPMASS"
		// and then "500.2".
		StringTokenizer st = new StringTokenizer(str, "\n\r=");
		while (st.hasMoreTokens()) {
			// Restores the key/value delimiters, which the peak loop below changes.
			String token = st.nextToken("\n\r=");
			// looking for begin of peaks
			if(token.startsWith("BEGIN")) {
				String title = "";
				double parentMass = 0.0;
				byte chargeState = 0;
				// reading parameters
			    while (st.hasMoreTokens()) { // paramterloop
			    	// Each parameter key is followed by its value token, which the matching branch
			    	// consumes.
			    	token = st.nextToken();
			    	if(token.startsWith("PEPMASS")) {
			    		token = st.nextToken();
			    		parentMass = new Double(token).doubleValue();
			    	} else if(token.startsWith("CHARGE")) {
			    		token = st.nextToken();
			    		// The trailing sign is cut off: "2+" gives charge 2. A value such as "2"
			    		// without a sign would lose its digit.
			    		chargeState = new Byte(token.substring(0, token.length()-1)).byteValue();
			    	} else if(token.startsWith("TITLE")) {
			    		token = st.nextToken();
			    		title = token;
			    	} else if(token.startsWith("RETENTIONTIME")) { // ignore this parameter
			    		// The values of RETENTIONTIME, RTINSECONDS and SCANS are read and
			    		// discarded.
			    		token = st.nextToken();
			    	} else if(token.startsWith("RTINSECONDS")) { // ignore this parameter
			    		token = st.nextToken();
			    	} else if(token.startsWith("SCANS")) { // ignore this parameter
			    		token = st.nextToken();
			    	} else if(Character.isDigit(token.charAt(0))) {
						// got first peak
						ArrayList<Peak> peaks = new ArrayList<Peak>();
						float maxMass = Float.NEGATIVE_INFINITY;
						long maxIntensity = Long.MIN_VALUE;
						long minIntensity = Long.MAX_VALUE;
			    		int index = 0;
			    		// The first peak arrives as a whole line because spaces are not delimiters
			    		// yet. It is split at its first space or, failing that, at its first tab.
			    		int dividerPos = token.indexOf(' ');
			    		if (dividerPos < 0) {
			    			dividerPos = token.indexOf('\t');
			    		}
			    		// Float parsing fails when the line has neither a space nor a tab, because
			    		// dividerPos is then -1.
			    		float mass = new Float(token.substring(0, dividerPos)).floatValue();
			    		if (mass > maxMass) {
			    			maxMass = mass;
			    		}
			    		// The intensity part starts at the divider, and Double parsing ignores its
			    		// leading whitespace. For example, "500.25 1200.5" with multiplier 2 gives
			    		// (long) 2401.0 = 2401.
			    		long intensity = (long) (new Double(token.substring(dividerPos)).doubleValue() * multiplyIntensities);
			    		if (intensity > maxIntensity) {
			    			maxIntensity = intensity;
			    		}
			    		if (intensity < minIntensity) {
			    			minIntensity = intensity;
			    		}
			    		peaks.add(new Peak(index, mass, intensity));
			    		index++;
			    		// From here, spaces and tabs are delimiters too, so the remaining tokens
			    		// alternate between mass and intensity.
			    		token = st.nextToken("\n\r \t"); // next token, next peak or END
			    		// "END IONS" splits into "END" and "IONS". Reaching "END" closes the peak
			    		// list.
			    		while(!token.equals("END")) { // the remaining peaks follow directly
			    			mass = new Float(token);
							if (mass > maxMass) {
								maxMass = mass;
							}
							token = st.nextToken("\n\r \t"); // next token, intensity
				    		intensity = (long) (new Double(token).doubleValue() * multiplyIntensities);
				    		if (intensity > maxIntensity) {
				    			maxIntensity = intensity;
				    		}
				    		if (intensity < minIntensity) {
				    			minIntensity = intensity;
				    		}
							peaks.add(new Peak(index, mass, intensity));
							index++;
				    		token = st.nextToken("\n\r \t"); // next token, possibly next peak or END!
				    	}
			    		// Consumes "IONS" so the outer loop does not take it as a new token.
			    		token = st.nextToken(); // skip the token following END
			    		PeakTableModel ptm = new PeakTableModel(filename, title, columnNames, peaks, parentMass, chargeState,
			    				maxMass, maxIntensity, minIntensity);
						list.add(ptm);
			    		// Only one peak list is read per BEGIN block. The outer loop then searches
			    		// for the next BEGIN.
			    		break; //leave paramterloop
			    	}
			    }
			}
		}
		return list;
	}
	
	/**
	 * Get first line of a String.
	 * 
	 * @param	str 		String to get first line from
	 * 
	 * @return String containing first line of the input String
	 */
	public static String getFirstLine(String str) {
		// Delimiters are returned as tokens. Input starting with a line break therefore yields
		// that break as the "line", for example "\nabc" gives "\n\n". "abc\r\ndef" gives "abc\n",
		// and "" gives "".
		StringTokenizer st = new StringTokenizer(str, "\n\r", true);
		StringBuilder buffer = new StringBuilder();
		if (st.hasMoreTokens()) {
			buffer.append(st.nextToken());
			buffer.append('\n');
		}
		return buffer.toString();
	}
	
	/**
	 * replace file separator like signs by '_'
	 * 
	 * @param		name 		filename to make filename valid
	 * 
	 * @return String containing the modified file name
	 */
	public static String path2filename(String name) {
		// Replaces the platform's separators, then backslash, colon and space, on every platform.
		// "C:\data\run 1.dta" becomes "C__data_run_1.dta".
		name = name.replace(File.separatorChar, '_');
		name = name.replace(File.pathSeparatorChar, '_');
	    name = name.replace('\\', '_');
	    name = name.replace(':', '_');
	    name = name.replace(' ', '_');
	    return name;
	}
	
	/**
	 * Get an image representing a given component.
	 * 
	 * @param	comp 		 Component to be painted into the image.
	 * 
	 * @return BufferedImage as image representation of the input component
	 */
	public static BufferedImage getImage(Component comp) {
		// The image has the component's current bounds. Component.createImage returns null when
		// the component is not displayable.
		Rectangle rect = comp.getBounds();
		// paint draws the component into the off-screen image. The graphics context is released
		// before the image is returned.
		Image fileImage = comp.createImage(rect.width, rect.height);
		Graphics g = fileImage.getGraphics();
		comp.paint(g);
		g.dispose();
		return (BufferedImage) fileImage;
	}
	
	/**
	 * Save an image to a file chosen by the user.
	 * 
	 * @param	parent 		 Parent component.
	 * @param	image 		 Image to be saved.
	 * @param	ownLogger	 Logger to be called.
	 * 
	 */
	public static void saveImage(Container parent, BufferedImage image, PeakQuant_GUI_logger ownLogger) {
		// The chooser is created at class load, so this branch only matters if the field has been
		// cleared.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("png");
		filter.addExtension("jpg");
		filter.addExtension("jpeg");
		filter.setDescription("Image Files");
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			String filename = file.getName();
			// The extension is the text after the last dot, or the whole name when there is no
			// dot. "plot" gives "plot", which is then rejected.
			String extension = filename.substring(filename.lastIndexOf('.') + 1);
			// The comparison is case-sensitive. "plot.PNG" is not accepted and becomes
			// "plot.PNG.png", written as PNG.
			if (!(extension.equals("png") || extension.equals("jpg") || extension.equals("jpeg"))) {
				ownLogger.logger_info("Tools.saveImage: File extension \".png\" has been added");
				file = new File(file.getPath() + ".png");
				extension = "png";
			}
			try {
				// The extension doubles as the ImageIO format name, and this call resolves to the
				// private BufferedImage overload. A false result means no writer matched and is
				// logged as an error.
				if (Tools.saveImage(image, extension, file)) {
					ownLogger.logger_info("Tools.saveImage: Saved file: " + file.getPath());
				} else {
					ownLogger.logger_error("Tools.saveImage: ERROR saving file: " + file.getPath());
				}
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save image file\n" + file.getPath() + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Save an image to a file chosen by the user.
	 * 
	 * @param	parent 		 Parent component.
	 * @param	image 		 Image to be saved.
	 * @param	ownLogger	 Logger to be called.
	 * 
	 */
	public static void saveImage(Container parent, Image image, PeakQuant_GUI_logger ownLogger) {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("png");
		filter.addExtension("jpg");
		filter.addExtension("jpeg");
		filter.setDescription("Image Files");
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			String filename = file.getName();
			String extension = filename.substring(filename.lastIndexOf('.') + 1);
			if (!(extension.equals("png") || extension.equals("jpg") || extension.equals("jpeg"))) {
				ownLogger.logger_info("Tools.saveImage: File extension \".png\" has been added");
				file = new File(file.getPath() + ".png");
				extension = "png";
			}
			try {
				if (Tools.saveImage(image, extension, file)) {
					ownLogger.logger_info("Tools.saveImage: Saved file: " + file.getPath());
				} else {
					ownLogger.logger_error("ERROR saving file: " + file.getPath());
				}
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save image file\n" + file.getPath() + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Save a given ArrayList of Image(s) to a given directory.
	 * 
	 * @param	parent 		 Parent component.
	 * @param	images 		 ArrayList of images to be saved.
	 * @param	ownLogger	 Logger to be called.
	 * 
	 */
	public static void saveImages(Container parent, ArrayList images, PeakQuant_GUI_logger ownLogger) {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		// Switches the shared chooser to directories only. The mode is not reset afterwards.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fileChooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// Only used for the log line. The images go to the selected directory below.
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveImages: Current Directory: " + dir.getName());
			// With DIRECTORIES_ONLY, the selected file is the target directory itself.
			File file = fileChooser.getSelectedFile();
			String fileName = file.getName();
			ownLogger.logger_info("Tools.saveImages: Selected File: " + fileName);
			try {
				// Delegates to the private overload that writes one PNG per image.
				saveImages(parent, images, file);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save images file\n" + fileName + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Save a given ArrayList of Image(s) to a given directory.
	 * 
	 * @param	parent 		 Parent component.
	 * @param	images 		 ArrayList of images to be saved.
	 * @param	dir 		 Directory the images are to be saved to.
	 * 
	 */
	private static void saveImages(Container parent, ArrayList images, File dir) throws IOException {
		// Opens its own progress window sized to the image count and disposes it at the end.
		long start = System.currentTimeMillis();
		ProgressFrame progressInternal = new ProgressFrame(parent, "save spectra images");
		int imagesSize = images.size();
		progressInternal.setFirstMaximum(imagesSize);
		progressInternal.setFirstValue(0);
		// i is 1-based, so it is the number used in the file name.
		for (int i = 1; i < imagesSize + 1; i++) {
			Image image = (Image) images.get(i - 1);
			StringBuilder fileName = new StringBuilder(dir.getPath());
			fileName.append(File.separator);
			fileName.append("image#");
			// Pads the number to four digits: i = 7 gives image#0007.png, 42 gives image#0042.png,
			// 100 gives image#0100.png, and from 1000 on the number is not padded.
			if (i < 10) fileName.append("000");
			else if (i < 100) fileName.append("00");
			else if (i < 1000) fileName.append("0");
			else if (i < 1000) fileName.append("0");
			fileName.append(i + ".png");
			File file = new File(fileName.toString());
			Tools.saveImage(image, "png", file);
			progressInternal.setFirstValue(i);
		}
		long elapsed = System.currentTimeMillis() - start;
		progressInternal.dispose();
	}
	
	/**
	 * Open PMF files.
	 * 
	 * @param	parent 		Parent component.
	 * @param	ownLogger	Logger to be called.
	 * 
	 * @return SpectraList representing the PMFs.
	 */
	public static SpectraList openPMF(Container parent, PeakQuant_GUI_logger ownLogger) {
		// Opens PMF inputs: each DTA directory is reduced to one line per file holding mass and
		// total ion current. Single XML, QStar, XLS, MGF, ASCII and mzXML files are parsed whole.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		SpectraList peakListsTemp = new SpectraList();
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("xml");
		filter.addExtension("txt");
		filter.addExtension("mgf");
		filter.addExtension("mgf_ps");
		filter.addExtension("mzXML");
		filter.setDescription("DTA Directories, XML/QStar peaklists, MGF and mzXML peptide masses");
		fileChooser.setFileFilter(filter);
		// Both files and directories can be picked, several at once, because directories of DTA
		// files are a main input.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setMultiSelectionEnabled(true);
		boolean supported = false;
		if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			long start = System.currentTimeMillis();
			File selectedList[] = fileChooser.getSelectedFiles();
			ProgressFrame progressInternal = new ProgressFrame(parent, "open PMF directories", "PMF files");
			peakListsTemp = openPMF_Files(selectedList, progressInternal, ownLogger);
			// An empty result counts as unsupported and triggers the warning below. supported
			// stays false when the dialog is cancelled too, so cancelling also shows the warning.
			if (peakListsTemp.size() > 0) supported = true;
			progressInternal.dispose();
			long elapsed = System.currentTimeMillis() - start;
		}
		if (!supported) {
			JOptionPane.showMessageDialog(null, "Could not open spectrum,\nbecause the given file format is not supported\nright now...",
					"WARNING: Could not open", JOptionPane.WARNING_MESSAGE);
		}
		return peakListsTemp;
	}
	
	/**
	 * Open PMF files.
	 * 
	 * @param	selectedList 		selected files.
	 * @param	progressInternal 	progress frame.
	 * @param	ownLogger			Logger to be called.
	 * 
	 * @return SpectraList representing the PMFs.
	 */
	private static SpectraList openPMF_Files(File[] selectedList, ProgressFrame progressInternal, PeakQuant_GUI_logger ownLogger)
			throws NumberFormatException {
		// Processes each selected entry in order. Directories are scanned for DTA files, and plain
		// files are dispatched by name ending. Table rows are added to one SpectraList, and when
		// showData is set the raw file text also goes to DataFileManager.
		boolean supported = false;
		ArrayList<ChargedPeak> chargedPeaks = null;
		ArrayList<Peak> UnchargedPeaks = null;
		SpectraList peakListsTemp = new SpectraList();
		if (selectedList != null) {
			int selectedCount = selectedList.length;
			progressInternal.setFirstMaximum(selectedCount);
			int dtaCounter = 0;
			StringBuilder pmfSpectrum = new StringBuilder();
			StringBuilder normalisedSpectrum = new StringBuilder();
			ArrayList<Integer> scanNumbers = new ArrayList<Integer>();
			boolean showData = Properties.showData();
			// Read once before the loop. Put-all-in-one is read again at the end of the method.
			boolean putNotAIO = !(Properties.putAllInOne());
			boolean openPeakArea = Properties.isOpenPeakArea();
			for (int j = 0; j < selectedCount; j++) {
				progressInternal.setFirstValue(j);
				File selectedFile = selectedList[j];
				if (selectedFile != null) {
					// A directory gives one PMF spectrum: each DTA file inside adds a single row
					// of mass and total ion current.
					if (selectedFile.isDirectory()) {
						ownLogger.logger_info("Tools.openPMF_Files: Directory File: " + selectedFile.getName());
						File[] fileList = selectedFile.listFiles();
						int fileCount = fileList.length;
						progressInternal.setSecondMaximum(fileCount);
						// In separate mode, the buffers restart for each directory. In
						// put-all-in-one mode, they keep growing across all selected directories.
						if (putNotAIO) {
							pmfSpectrum = new StringBuilder();
							normalisedSpectrum = new StringBuilder();
							scanNumbers = new ArrayList<Integer>(fileCount);
						}
						for (int i = 0; i < fileCount; i++) {
							progressInternal.setSecondValue(i);
							File file = fileList[i];
							String filename = file.getName();
			  				// The name is only checked for ending in "dta", without a dot, so a
			  				// name like "xdta" also matches.
			  				if (filename.endsWith("dta")) {
			  					String str = Tools.openStringFile(file);
			  				    if (str != null) {
			  				    	try {
				  					    // extractPMF throws NumberFormatException on malformed
				  					    // numbers. The file is then reported and skipped, and
				  					    // neither its row nor its scan number is added.
				  					    String extractedPMF = extractPMF(str);
										supported = true;
				  					    dtaCounter++;
				  					    if (showData)
				  					    	pmfSpectrum.append(extractedPMF);
				  					    normalisedSpectrum.append(extractedPMF);
				  					    // Keeps one scan number per accepted row, in the same
				  					    // order, for setNumbersToScanNumbers below.
				  					    scanNumbers.add(new Integer(getScanNumber(filename)));
			  				    	} catch (NumberFormatException e) {
			  				    		JOptionPane.showMessageDialog(null, "PMF info could not be extracted from DTA file\n" + e.toString() + '\n' + '\n' +
			  				    				"Try using another locale \".\"",
			  				    				"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
			  				    	}
			  				    }
			  				}
		  					}
						// Separate mode: the directory's rows become one table named after the
						// directory.
						if (putNotAIO) {
							if (showData)
								DataFileManager.add(pmfSpectrum.toString());
							String[] columnNames = {"No.", "m/z", "total ion current"};
							try {
								// can not distinguish here between areas and intensities in a folder of dta files
								peakListsTemp.addElement(selectedFile.getName(), normalisedSpectrum.toString(), columnNames, false);
								// getLastElement refers to the table added on the line above, so
								// its row numbers are replaced by the DTA scan numbers.
								peakListsTemp.getLastElement().setNumbersToScanNumbers(scanNumbers);
							} catch (NumberFormatException e) {
								JOptionPane.showMessageDialog(null, "DTA file could not be read\n" + e.toString() + '\n' + '\n' + 
										"Try using another locale \".\"",
										"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
							}
						}
					} else {
						ownLogger.logger_info("Tools.openPMF_Files: File: " + selectedFile.getName());
						String name = selectedFile.getName();
						// Endings are tested in order on the lower-cased name. "_qstar.txt" and
						// "_xls.txt" come before the generic ".txt" branch so those files are not
						// parsed as ASCII, and ".mgf_ps" does not end in ".mgf".
						if (name.toLowerCase().endsWith(".xml")) {
							supported = true;
							dtaCounter++;
							String str = Tools.openStringFile(selectedFile);
							if (str != null) {
								String dta = Tools.filterXMLtoDTA(str, openPeakArea);
								if (putNotAIO) {
									if (showData) {
										DataFileManager.add(str);
									}
									String thirdColumn = "";
									if (openPeakArea) {
										thirdColumn = "PeakArea";
									} else {
										thirdColumn = "Intensity";
									}
									String[] columnNames = {"No.", "m/z", thirdColumn};
									try {
										peakListsTemp.addElement(selectedFile.getPath(), dta, columnNames, false);
									} catch (NumberFormatException e) {
										JOptionPane.showMessageDialog(null, "XML file could not be read\n" + e.toString() + '\n' + '\n' + 
												"Try using another locale \".\"",
												"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
									}
								}
							}
						} else if (name.toLowerCase().endsWith("_qstar.txt")) {
							supported = true;
							dtaCounter++;
							String str = Tools.openStringFile(selectedFile);
							// Files whose content begins with four NUL characters are skipped, but
							// they still count as supported and opened.
							if (!str.startsWith("\0\0\0\0")) {
								if (str != null) {
									float parentmass = 0.0f;
									float chargestate = 0.0f;
									chargedPeaks = null;
									try {
										// QStar files supply no parent mass or charge here, so the
										// first row is {0, 0}.
										chargedPeaks = Tools.filterQstarToChargedPeaks(str, parentmass, chargestate, openPeakArea, NumberFormatManager.nfStandard);
									} catch (ParseException e) {
										JOptionPane.showMessageDialog(null, "QStar File could not be parsed\n" + e.toString() + '\n' + '\n' + 
												"Try using another locale \".\"",
												"EXCEPTION: ParseException", JOptionPane.ERROR_MESSAGE);
									}
									if (chargedPeaks != null) {
										if (Properties.showData()) {
											DataFileManager.add(str);
										}
										String thirdColumn = "";
										if (openPeakArea) {
											thirdColumn = "PeakArea";
										} else {
											thirdColumn = "Intensity";
										}
										String[] columnNames = {"No.", "m/z", thirdColumn, "Charge State"};
										try {
											peakListsTemp.addElement(selectedFile.getPath(), chargedPeaks, columnNames);
										} catch (NumberFormatException e) {
											JOptionPane.showMessageDialog(null, "qstar.txt file could not be read\n" + e.toString() + '\n' + '\n' + 
													"Try using another locale \".\"",
													"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
										}
									}
								}
							}
						} else if (name.toLowerCase().endsWith("_xls.txt")) {
							supported = true;
							dtaCounter++;
							String str = Tools.openStringFile(selectedFile);
							if (str != null) {
								// XLS text, like XML, is only added in separate mode. In
								// put-all-in-one mode the file is read but nothing is added.
								if (putNotAIO) {
									if (showData) {
										DataFileManager.add(str);
									}
									String[] columnNames = {"No.", "m/z", "Height"};
									try {
										// One file can hold several spectra, and each becomes its
										// own table.
										ArrayList<PeakTableModel> ptms = Tools.filterXLS_TXT_ToPeakTableModel(str, selectedFile.getPath(), columnNames,
												Properties.getMultiplyIntensities(), NumberFormatManager.nfStandard);
										try {
											peakListsTemp.addElements(ptms);
										} catch (NumberFormatException e) {
											JOptionPane.showMessageDialog(null, "xls.txt file could not be read\n" + e.toString() + '\n' + '\n' + 
													"Try using another locale \".\"",
													"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
										}
									} catch (ParseException e) {
										ownLogger.logger_error("Tools.openPMF_Files: ParseException " + e.toString());
									}
									// With clearOpened set, the global SpectraManager and
									// DataFileManager are cleared after parsing. This also clears
									// the raw text just added above, while the tables stay in
									// peakListsTemp.
									if (Properties.clearOpened()) {
										SpectraManager.clear();
										DataFileManager.clear();
									}
								}
							}
						} else if (name.toLowerCase().endsWith(".mgf")) {
							supported = true;
							dtaCounter++;
							String str = Tools.openStringFile(selectedFile);
							if (str != null) {
								float parentmass = 0.0f;
								float chargestate = 0.0f;
								chargedPeaks = null;
								try {
									chargedPeaks = Tools.filterMGFToPMFChargedPeaks(str, parentmass, chargestate, openPeakArea, NumberFormatManager.nfStandard);
								} catch (ParseException e) {
									JOptionPane.showMessageDialog(null, "MGF File could not be parsed\n" + e.toString() + '\n' + '\n' + 
											"Try using another locale \".\"",
											"EXCEPTION: ParseException", JOptionPane.ERROR_MESSAGE);
								}
								if (chargedPeaks != null) {
									if (Properties.showData()) {
										DataFileManager.add(str);
									}
									String thirdColumn = "";
									if (openPeakArea) {
										thirdColumn = "PeakArea";
									} else {
										thirdColumn = "Intensity";
									}
									String[] columnNames = {"No.", "m/z", thirdColumn, "Charge State"};
									try {
										peakListsTemp.addElement(selectedFile.getPath(), chargedPeaks, columnNames);
									} catch (NumberFormatException e) {
										JOptionPane.showMessageDialog(null, "MGF file could not be read\n" + e.toString() + '\n' + '\n' + 
												"Try using another locale \".\"",
												"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
									}
								}
							}
						} else if (name.toLowerCase().endsWith(".mgf_ps")) {
							supported = true;
							dtaCounter++;
							String str = Tools.openStringFile(selectedFile);
							if (str != null) {
								float parentmass = 0.0f;
								float chargestate = 0.0f;
								chargedPeaks = null;
								try {
									chargedPeaks = Tools.filterMGF_PSToChargedPeaks(str, parentmass, chargestate, openPeakArea, NumberFormatManager.nfStandard);
								} catch (ParseException e) {
									JOptionPane.showMessageDialog(null, "MGF File could not be parsed\n" + e.toString() + '\n' + '\n' + 
											"Try using another locale \".\"",
											"EXCEPTION: ParseException", JOptionPane.ERROR_MESSAGE);
								}
								if (chargedPeaks != null) {
									if (Properties.showData()) {
										DataFileManager.add(str);
									}
									String thirdColumn = "";
									if (openPeakArea) {
										thirdColumn = "PeakArea";
									} else {
										thirdColumn = "Intensity";
									}
									String[] columnNames = {"No.", "m/z", thirdColumn, "Charge State"};
									try {
										peakListsTemp.addElement(selectedFile.getPath(), chargedPeaks, columnNames);
									} catch (NumberFormatException e) {
										JOptionPane.showMessageDialog(null, "MGF file could not be read\n" + e.toString() + '\n' + '\n' + 
												"Try using another locale \".\"",
												"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
									}
								}
							}
						} else if (name.toLowerCase().endsWith(".ascii") || name.toLowerCase().endsWith(".txt")) {
							// Any other ".txt" file, and any ".ascii" file, is read as
							// whitespace-separated m/z, intensity and optional charge.
							supported = true;
							dtaCounter++;
							String str = Tools.openStringFile(selectedFile);
							if (str != null) {
								float parentmass = 0.0f;
								float chargestate = 0.0f;
								chargedPeaks = null;
								try {
									chargedPeaks = Tools.filterASCIIToChargedPeaks(str, parentmass, chargestate, openPeakArea, NumberFormatManager.nfStandard);
								} catch (ParseException e) {
									JOptionPane.showMessageDialog(null, "ASCII File could not be parsed\n" + e.toString() + '\n' + '\n' + 
											"Try using another locale \".\"",
											"EXCEPTION: ParseException", JOptionPane.ERROR_MESSAGE);
								}
								if (chargedPeaks != null) {
									if (Properties.showData()) {
										DataFileManager.add(str);
									}
									String thirdColumn = "";
									if (openPeakArea) {
										thirdColumn = "PeakArea";
									} else {
										thirdColumn = "Intensity";
									}
									String[] columnNames = {"No.", "m/z", thirdColumn, "Charge State"};
									try {
										peakListsTemp.addElement(selectedFile.getPath(), chargedPeaks, columnNames);
									} catch (NumberFormatException e) {
										JOptionPane.showMessageDialog(null, "ASCII file could not be read\n" + e.toString() + '\n' + '\n' + 
												"Try using another locale \".\"",
												"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
									}
								}
							}
						
						} else if (name.toLowerCase().endsWith(".mzxml")) {
							supported = true;
							// Limits the "MS level 1 only" warning to once per file.
							boolean msLevel1MessageShown = false;
							dtaCounter++;
							ArrayList[] all_spectra = null;
							if (selectedFile.exists()) {
								try {
									all_spectra = Tools.filterMzXML_MS1_ToPMFUnchargedPeaks(selectedFile);
								} catch (ParseException e) {
									JOptionPane.showMessageDialog(null, "mzXML File could not be parsed\n" + e.toString() + '\n' + '\n' + 
											"Try using another locale \".\"",
											"EXCEPTION: ParseException", JOptionPane.ERROR_MESSAGE);
								}
							} else {
								// A missing mzXML file is skipped without a message.
								continue;
							}
							// One table is added per MS level 1 scan, and all of them carry the
							// file's path.
							if (all_spectra != null && all_spectra.length != 0) {
								if (Properties.showData()) {
									String str = Tools.openStringFile(selectedFile);
									DataFileManager.add(str);
								}
								String thirdColumn = "";
								if (openPeakArea) {
									thirdColumn = "PeakArea";
								} else {
									thirdColumn = "Intensity";
								}
								String[] columnNames = {"No.", "m/z", thirdColumn};
								try {
									for (int k = 0; k < all_spectra.length; k++) {
										UnchargedPeaks = all_spectra[k];
										// Empty lists come from scans of other MS levels. They are
										// not added as tables.
										if (UnchargedPeaks != null && UnchargedPeaks.size() != 0) {
											peakListsTemp.addElement(selectedFile.getPath(), UnchargedPeaks, columnNames);
										} else if (!msLevel1MessageShown) {
											JOptionPane.showMessageDialog(null, "Empty spectra set after filtering input! Please make sure, "
													+ "that mzXML only contains MS level 1 spectra!");
											msLevel1MessageShown = true;
										}
									}
								} catch (NumberFormatException e) {
									JOptionPane.showMessageDialog(null, "mzXML file could not be read\n" + e.toString() + '\n' + '\n' + 
											"Try using another locale \".\"",
											"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
								}
							}
						}
					}
				}
			}
			// In put-all-in-one mode, the summed rows from all DTA directories become one table.
			// This happens even if no DTA row was collected.
			if (Properties.putAllInOne()) {
				String[] columnNames = {"No.", "m/z", "total ion current"};
				try {
					// The table name joins the selected entries' names, for example "run1, run2".
					peakListsTemp.addElement(getFileNames(selectedList), normalisedSpectrum.toString(), columnNames, false);
					peakListsTemp.getLastElement().setNumbersToScanNumbers(scanNumbers);
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(null, "spectra put all in one data could not be read\n" + e.toString() + '\n' + '\n' + 
							"Try using another locale \".\"",
							"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
				}
			}
			// Counts every file taken as a spectrum source, including those that later failed to
			// parse.
			ownLogger.logger_info("Tools.openPMF_Files: Spectra files in all directories: " + dtaCounter);
		}
		return peakListsTemp;
	}
	
	/**
	 * Does PMF/TIC cluster building.
	 * 
	 * takes a DTA spectrum as string and returns one line with the
	 * parent m/z and the total ion current
	 * 
	 * @param	dta 		string containing the dta spectrum.
	 * 
	 * @return	pmf string containing the pmf spectrum.
	 */
	private static String extractPMF(String dta) throws NumberFormatException {
		// Whitespace-separated DTA: the first token is the parent mass, the second the charge, and
		// then m/z and intensity alternate.
		StringBuilder pmf = new StringBuilder();
		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setGroupingUsed(false);
		StringTokenizer st = new StringTokenizer(dta);
		// Input with fewer than two tokens produces an empty string.
		if (st.hasMoreTokens()) {
			String firstToken = st.nextToken();
			if (st.hasMoreTokens()) {
				String secondToken = st.nextToken();
				// A non-integer charge throws NumberFormatException, which openPMF_Files catches
				// per file.
				int charge = new Integer(secondToken).intValue();
				// A charge of 0 is treated as 1 so the division below never divides by zero.
				if (charge == 0) charge = 1;
				// For example, "1000.0 2" gives mass 1000.0 / 2 = 500.0.
				float mass = new Float(firstToken) / charge;
				long tic = 0L;
				while (st.hasMoreTokens()) {
					st.nextToken(); // msms mass
					if (st.hasMoreTokens()) {
						float msmsintens = new Float(st.nextToken()).floatValue();
						// The compound assignment truncates the sum to a long after every peak.
						// Intensities 10.6 and 20.7 give 0 + 10.6 → 10, then 10 + 20.7 → 30, so
						// the total is 30.
						tic += msmsintens;
					}
				}
				// US format without grouping, so the decimal separator is always '.'. The default
				// pattern drops trailing zeros: 500.0 is written as "500", and the line for the
				// example above is "500 30\n\r".
				pmf.append(nf.format(mass));
				pmf.append(' ');
				pmf.append(nf.format(tic));
				pmf.append("\n\r");
			}
		}
		return pmf.toString();
	}
	
	
	/**
	 * Gets scan number from MS file names.
	 * 
	 * @param	filename 		scan name.
	 * 
	 * @return	scanNumber that corresponds to filename.
	 */
	private static int getScanNumber(String filename) {
		// Takes the second dot-separated part of a ".dta" name as the scan number.
		// "sample.1234.1234.2.dta" gives 1234.
		int scanNumber = 0;
		// Names that do not end in ".dta" yield 0.
		if (filename.endsWith(".dta")) {
			StringTokenizer st = new StringTokenizer(filename, ".");
			if (st.hasMoreTokens()) {
				st.nextToken();
				if (st.hasMoreTokens()){
					// A part that is not a number is reported in a dialog, and 0 is returned.
					String token = st.nextToken();
					try {
						scanNumber = new Integer(token).intValue();
					} catch (NumberFormatException e) {
						JOptionPane.showMessageDialog(null, "Could not get scan number\n" + token + '\n' + e.toString(),
								"ERROR: NumberFormatException", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
		return scanNumber;
	}
	
	/**
	 * Makes the names of the files processed to be joined together into a single string.
	 * 
	 * @param	files 		files to get names from.
	 * 
	 * @return	String that contains the names of all the files in the array separated by commas.
	 */
	private static String getFileNames(File[] files) {
		// Names only, joined with ", ". An empty array gives "".
		StringBuilder names = new StringBuilder();
		int length = files.length;
		for (int i = 0; i < length; i++) {
			names.append(files[i].getName());
			if ((i + 1) < length)
				names.append(", ");
		}
		return names.toString();
	}
	
	/**
	 * Open all PMF files from a given directory and subdirs.
	 * 
	 * @param	parent 		for the argument parent
	 * @param	ownLogger	for the argument ownLogger
	 * 
	 * @return SpectraList the PMFs from the selected directory
	 * 							and its subdirectories
	 */
	public static SpectraList openPMFrecursively(Container parent, PeakQuant_GUI_logger ownLogger) {
		// Like openPMF, but every selected directory is walked recursively. All matching plain
		// files are passed to openPMF_Files as single files.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		SpectraList peakListsTemp = new SpectraList();
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("dta");
		filter.addExtension("xml");
		filter.addExtension("txt");
		filter.addExtension("mgf");
		filter.addExtension("mgf_ps");
		filter.addExtension("tmp");
		filter.addExtension("mzxml");
		filter.addExtension("ascii");
		filter.setDescription("DTA/XML/QStar/MGF/ASCII peaklists");
		fileChooser.setFileFilter(filter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setMultiSelectionEnabled(true);
		boolean supported = false;
		int returnVal = fileChooser.showOpenDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			long start = System.currentTimeMillis();
			File currentDir = fileChooser.getCurrentDirectory();
			ProgressFrame progressInternal = new ProgressFrame(parent, "open PMF directories", "PMF files");
			ownLogger.logger_info("Tools.openPMFrecursively: Current Directory: " + currentDir.getName());
			// A modifiable copy of the selection, trimmed to its exact size.
			ArrayList selectedList = new ArrayList(Arrays.asList(fileChooser.getSelectedFiles()));
			selectedList.trimToSize();
			int fileCount = selectedList.size();
			int dirCount = 0;
			ownLogger.logger_info("Tools.openPMFrecursively: # of selected files: " + fileCount);
			progressInternal.setFirstMaximum(dirCount);
			progressInternal.setSecondMaximum(fileCount);
			ArrayList allFiles = new ArrayList();
			// listFiles lists only the contents of a directory. A selected plain file has no
			// listing and contributes nothing here.
			for (int i = 0; i < fileCount; i++) {
				File file = (File) selectedList.get(i);
				allFiles.addAll(listFiles(file.getAbsolutePath(), filter));
			}
			ownLogger.logger_info("Tools.openPMFrecursively: allFiles.size(): " + allFiles.size());
			File[] fileArray = new File[allFiles.size()];
			int n = 0;
			// Directory paths in the list are dropped, and n counts the files kept.
			for (int i = 0; i < allFiles.size(); i++) {
				String path = (String) allFiles.get(i);
				File file = new File(path);
				if (!file.isDirectory()) {
					fileArray[n++] = file;
				}
			}
			// copyOf cuts the array to the n files actually stored.
			peakListsTemp = openPMF_Files(Arrays.copyOf(fileArray, n), progressInternal, ownLogger);
			if (peakListsTemp.size() > 0) supported = true;
			progressInternal.dispose();
			long elapsed = System.currentTimeMillis() - start;
			ownLogger.logger_info("Tools.openPMFrecursively: openAllSpectraInSubDirs() needed " + elapsed + " milliseconds.");
		}
		if (!supported) {
			JOptionPane.showMessageDialog(null, "Could not open spectrum,\nbecause the given file format is not supported\nright now...",
					"WARNING: Could not open", JOptionPane.WARNING_MESSAGE);
		}
		return peakListsTemp;
	}

	/**
	 * Returns paths, not File objects, collected depth-first: the contents of each subdirectory
	 * come before the subdirectory's own path. The filter is applied to subdirectory names too, so
	 * only directories it accepts are entered.
	 */
	private static ArrayList listFiles(String dir, MyFileFilter filter) {
		File currentDirectory = new File(dir);
	    String[] listing;
	    // File.list returns null when dir is not a directory or cannot be read, and the result is
	    // then an empty list.
	    listing = currentDirectory.list(filter);
	    ArrayList allFiles = new ArrayList();
	    if (listing != null) {
	    	for (int k = 0; k < listing.length; k++) {
	    		String path = dir + File.separator + listing[k];
	    		// Recursion has no depth limit.
	    		if (new File(path).isDirectory()) {
	    			allFiles.addAll(listFiles(path, filter));
	    		}
	    		// Directories are added as well, and openPMFrecursively filters them out.
	    		allFiles.add(path);
	    	}
	    }
		return allFiles;
	}
	
	/**
	 * Open PFF peak list files or directories selected by the user.
	 * 
	 * @param	parent 		for the argument parent
	 * @param	ownLogger	for the argument ownLogger
	 * 
	 * @return SpectraList the opened spectra
	 */
	public static SpectraList openPFF(Container parent, PeakQuant_GUI_logger ownLogger) {
		// Opens PFF peak lists. Directories are expanded into their filtered contents, and each
		// file is dispatched by name ending, with most formats becoming one table per file.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		SpectraList peakListsTemp = new SpectraList();
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("dta");
		filter.addExtension("xml");
		filter.addExtension("txt");
		filter.addExtension("mgf");
		filter.addExtension("tmp");
		filter.addExtension("mzXML");
		// Adds an empty extension to the filter's accepted list.
		filter.addExtension("");
		filter.setDescription("DTA/XML/QStar/MGF peaklists");
		fileChooser.setFileFilter(filter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setMultiSelectionEnabled(true);
		boolean supported = false;
		int returnVal = fileChooser.showOpenDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			long start = System.currentTimeMillis();
			File currentDir = fileChooser.getCurrentDirectory();
			ProgressFrame progressInternal = new ProgressFrame(parent, "open PFF directories", "PFF files");
			ownLogger.logger_info("Tools.openPFF: Current Directory: " + currentDir.getName());
			ArrayList selectedList = new ArrayList(Arrays.asList(fileChooser.getSelectedFiles()));
			selectedList.trimToSize();
			int fileCount = selectedList.size();
			int dirCount = 0;
			ownLogger.logger_info("Tools.openPFF: # of selected files: " + fileCount);
			progressInternal.setFirstMaximum(dirCount);
			progressInternal.setSecondMaximum(fileCount);
			if (selectedList != null) {
		  		int dtaCounter = 0;
		  		int selectedSize = selectedList.size();
		  		boolean showData = Properties.showData();
				boolean openPeakArea = Properties.isOpenPeakArea();
				String[] columnNames = {"No.", "m/z", "Intensity"};
				String areaOrIntensity = "";
				if (openPeakArea) {
					areaOrIntensity = "PeakArea";
				} else {
					areaOrIntensity = "Intensity";
				}
		  		// selectedSize is updated inside the loop, so entries appended for a directory are
		  		// processed in later iterations. Nested directories are expanded the same way,
		  		// level by level.
		  		for (int i = 0; i < selectedSize; i++) {
		  			File file = (File) selectedList.get(i);
		  			String filename = file.getName();
		  			if (file.isDirectory()) { 
		  				dirCount++;
		  				progressInternal.setFirstMaximum(dirCount);
		  				int selectedOldSize = selectedList.size();
		  				// The directory's filtered contents are appended to the end of the list
		  				// being iterated.
		  				selectedList.addAll(new ArrayList(Arrays.asList(file.listFiles(filter))));
		  				selectedList.trimToSize();
		  				selectedSize = selectedList.size();
		  				int additionalFileCount = selectedList.size() - selectedOldSize;
		  				ownLogger.logger_info("Tools.openPFF: Directory selected with: " + additionalFileCount + " data files");
		  				fileCount = fileCount + additionalFileCount;
		  				progressInternal.setFirstValue(dirCount);
		  				progressInternal.setSecondMaximum(fileCount);
		  			} else {
								  				
		  				// Case-sensitive endings here, unlike openPMF_Files. Raw DTA text goes
		  				// directly to addElement, with its last argument true.
		  				if (filename.endsWith("dta")) {
		  					String str = Tools.openStringFile(file);
		  				    if (str != null) {
		  					    if (showData) {
			  					    DataFileManager.add(str);
		  					    }
		  					    columnNames = new String[]{"No.", "m/z", "Intensity"};
		  					    try {
		  					    	peakListsTemp.addElement(filename, str, columnNames, true);
		  					    	supported = true;
		  					    	dtaCounter++;
								} catch (NumberFormatException e) {
									JOptionPane.showMessageDialog(null, "DTA file could not be read\n" + e.toString() + '\n' + '\n' + 
											"Try using another locale \".\"",
											"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
								}
		  				    }
		  				} else if (filename.endsWith(".xml")) {
		  					String str = Tools.openStringFile(file);
		  					if (str != null) {
		  						String dta = Tools.filterXMLtoDTA(str, openPeakArea);
		  						if (showData) {
		  							DataFileManager.add(str);
		  						}
		  						columnNames = new String[]{"No.", "m/z", areaOrIntensity};
		  						try {
		  						peakListsTemp.addElement(file.getPath(), dta, columnNames, false);
		  						supported = true;
							    dtaCounter++;
								} catch (NumberFormatException e) {
									JOptionPane.showMessageDialog(null, "XML file could not be read\n" + e.toString() + '\n' + '\n' + 
											"Try using another locale \".\"",
											"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
								}
		  					}
		  				} else if (filename.equals("peaklist")) {
		  					// A file named exactly "peaklist" is read as plain peak text.
		  					String str = Tools.openStringFile(file);
		  					if (str != null) {
		  						if (showData) {
		  							DataFileManager.add(str);
		  						}
		  						columnNames = new String[]{"No.", "m/z", "Intensity"};
		  						try {
		  							peakListsTemp.addElement(filename, str, columnNames, false);
		  							supported = true;
		  							dtaCounter++;
								} catch (NumberFormatException e) {
									JOptionPane.showMessageDialog(null, "peaklist file could not be read\n" + e.toString() + '\n' + '\n' + 
											"Try using another locale \".\"",
											"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
								}
		  					}
		  				} else if (filename.toLowerCase().endsWith("_qstar.txt")) {
		  					String str = Tools.openStringFile(file);
		  					if (str != null) {
		  						float parentmass = 0.0f;
		  						boolean incorrectPM = true;
		  						// The QStar file has no parent mass, so the user is asked for one.
		  						// The loop ends only when a parsable number is entered: Cancel
		  						// (null) or an empty entry asks again.
		  						while (incorrectPM) {
		  							String pmString = JOptionPane.showInputDialog("Please enter parentmass");
		  							if (pmString != null) {
		  								if (pmString.length() > 0) {
		  									try {
		  										parentmass = new Float(pmString).floatValue();
		  										incorrectPM = false;
		  									} catch (NumberFormatException e) {
		  										JOptionPane.showMessageDialog(null, "Parentmass is not in the right format\n" + e.toString() +
		  												'\n' + '\n' + "Try using only digits and one decimal point \".\"",
		  												"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
		  									}
		  								}
		  							}
		  						}
		  						ArrayList chargedPeaks = null;
		  						try {
		  							// The charge state passed in is 0.
		  							chargedPeaks = Tools.filterQstarToChargedPeaks(str, parentmass, 0.0f, openPeakArea, NumberFormatManager.nfStandard);
		  						} catch (ParseException e) {
		  							JOptionPane.showMessageDialog(null, "QStar File could not be parsed\n" + e.toString() + '\n' + '\n' + 
		  									"Try using another locale \".\"",
		  									"EXCEPTION: ParseException", JOptionPane.ERROR_MESSAGE);
		  						}
		  						if (chargedPeaks != null) {
		  							if (showData) {
		  								DataFileManager.add(str);
		  							}
		  							columnNames = new String[]{"No.", "m/z", areaOrIntensity, "Charge State"};
		  							try {
		  								peakListsTemp.addElement(filename, chargedPeaks, columnNames);
		  								supported = true;
		  								dtaCounter++;
		  							} catch (NumberFormatException e) {
		  								JOptionPane.showMessageDialog(null, "qstar.txt file could not be read\n" + e.toString() + '\n' + '\n' + 
		  										"Try using another locale \".\"",
		  										"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
		  							}
		  						}
		  					}
		  				} else if (filename.endsWith(".mgf") || filename.endsWith(".tmp")) {
		  					String str = Tools.openStringFile(file);
		  					if (str != null) {
		  						// In put-all-in-one mode, MGF and TMP files are read but nothing
		  						// is added.
		  						if (!Properties.putAllInOne()) {
		  							if (showData) {
		  								DataFileManager.add(str);
		  							}
		  							columnNames = new String[]{"No.", "m/z", areaOrIntensity};
		  							ArrayList<PeakTableModel> ptms = filterMGFToPeakTableModel(str, file.getPath(), columnNames,
		  									Properties.getMultiplyIntensities());
		  							// Clearing happens before this file's tables are added to
		  							// peakListsTemp, so only earlier state in the global managers
		  							// is removed.
		  							if (Properties.clearOpened()) {
		  								SpectraManager.clear();
		  								DataFileManager.clear();
		  							}
		  							try {
		  								peakListsTemp.addElements(ptms);
		  								supported = true;
		  								dtaCounter++;
		  							} catch (NumberFormatException e) {
		  								JOptionPane.showMessageDialog(null, "MGF file could not be read\n" + e.toString() + '\n' + '\n' + 
		  										"Try using another locale \".\"",
		  										"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
		  							}
		  						}
		  					}
		                                }  else if (filename.endsWith(".mzXML")) {
		                        			// Each mzXML scan becomes its own table.
		                        			try {
		                        				int spectraCountBefore = peakListsTemp.size();
		                        				peakListsTemp.addElements(Tools.filterMzXMLToPFFSpectraList(file, progressInternal));
		                        				int spectraCountAfter = peakListsTemp.size();
		                        				// The counter grows by the number of tables added,
		                        				// not by one per file.
		                        				dtaCounter = dtaCounter + (spectraCountAfter - spectraCountBefore);
		                        				supported = true;
		                        			} catch (ParseException e) {
		                        				JOptionPane.showMessageDialog(null, "mzXML file could not be read\n" + e.toString() + '\n' + '\n' + 
		                        						"Try using another locale \".\"",
		                        						"EXCEPTION: ParseException", JOptionPane.ERROR_MESSAGE);
		                        			}
		                                }
		  				progressInternal.setSecondValue(i);
		  			} 
			  	}
		  		ownLogger.logger_info("Tools.openPFF: Overall opened Spectra Files: " + dtaCounter);
		  		// A warning is shown when nothing was opened, and supported is then set so the
		  		// generic warning below does not also appear.
		  		if (dtaCounter <= 0) {
					JOptionPane.showMessageDialog(null, "Could not open spectrum,\nbecause no valid files were selected",
							"WARNING: Could not open", JOptionPane.WARNING_MESSAGE);
		  			supported = true;
		  		}
		  	} else {
		  		JOptionPane.showMessageDialog(null, "Could not open spectrum,\nbecause no files were selected",
						"WARNING: Could not open", JOptionPane.WARNING_MESSAGE);
		  		supported = true;
		  	}
			progressInternal.dispose();
			long elapsed = System.currentTimeMillis() - start;
			ownLogger.logger_info("Tools.openPFF: openPFF() needed " + elapsed + " milliseconds");
		} else {
			// Cancelling the chooser is not treated as an unsupported format, so no warning is
			// shown.
			supported = true;
		}
		if (!supported) {
			JOptionPane.showMessageDialog(null, "Could not open spectrum,\nbecause the given file format is not supported\nright now...",
					"WARNING: Could not open", JOptionPane.WARNING_MESSAGE);
		}
		return peakListsTemp;
	}
	
	/**
	 * Open all DTA files of one common
	 * dataset from a given directory, summing the intensities of equal m/z values
	 * 
	 * @param	parent 		for the argument parent
	 * @param	ownLogger	for the argument ownLogger
	 * 
	 * @return SpectraList the spectra from each directory summed up to 1 spectrum
	 */
	public static SpectraList openPFFaio(Container parent, PeakQuant_GUI_logger ownLogger) {
		// For each chosen directory, all DTA peaks are summed into one spectrum keyed by exact
		// m/z. One table is added per directory.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		SpectraList peakListsTemp = new SpectraList();
		// Switches the shared chooser to directories only, several at a time.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setMultiSelectionEnabled(true);
		boolean supported = false;
		if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			long start = System.currentTimeMillis();
			File dirList[] = fileChooser.getSelectedFiles();
			ProgressFrame progressInternal = new ProgressFrame(parent, "open PFF-all-in-one directories", "PFF-all-in-one files");
			if (dirList != null) {
				int dirCount = dirList.length;
				progressInternal.setFirstMaximum(dirCount);
				int dtaCounter = 0;
				for (int j = 0; j < dirCount; j++) {
					progressInternal.setFirstValue(j);
					File dir = dirList[j];
					// listFiles returns null for an unreadable directory, which is then skipped.
					File[] fileList = dir.listFiles();
					if (fileList != null) {
						int fileCount = fileList.length;
						progressInternal.setSecondMaximum(fileCount);
						// An initial capacity of six keys per file. The map grows beyond that if
						// needed.
						int estimatedKeyCount = fileCount * 6;
						HashMap<Float, Float> dataMap = new HashMap<Float, Float>(estimatedKeyCount);
						for (int i = 0; i < fileCount; i++) {
							progressInternal.setSecondValue(i);
							File file = fileList[i];
							String filename = file.getName();
			  				if (filename.endsWith("dta")) {
			  					supported = true;
			  					dtaCounter++;
			  					String str = Tools.openStringFile(file);
			  				    if (str != null) {
			  				    	// The first two tokens of a DTA file are the parent mass and
			  				    	// the charge. They are not used here.
			  				    	StringTokenizer st = new StringTokenizer(str);
			  				    	if (st.hasMoreTokens()) {
			  				    		st.nextToken(); // ion mass
			  				    	}
			  				    	if (st.hasMoreTokens()){
			  				    		st.nextToken(); // charge state
			  				    	}
			  				    	try {
				  				    	// Tokens alternate between m/z and intensity. An m/z
				  				    	// without a following intensity makes the second nextToken
				  				    	// throw NoSuchElementException.
				  				    	while (st.hasMoreTokens() ) {
				  				    		String token = st.nextToken(); // msms mass
				  				    		Float mz = new Float(token);
				  				    		token = st.nextToken(); // msms intens
				  				    		Float intens = new Float(token);
				  				    		// Only equal Float keys merge. 500.25 from two files
				  				    		// with intensities 100 and 50 gives 500.25 → 150,
				  				    		// while 500.25 and 500.26 stay separate rows.
				  				    		if (dataMap.containsKey(mz)) {
				  				    			Float oldIntens = (Float) dataMap.get(mz);
				  				    			dataMap.put(mz, new Float(oldIntens.floatValue() + intens.floatValue()));
				  				    		} else {
				  				    			dataMap.put(mz, intens);
				  				    		}
				  				    	}
			  				    	} catch (NumberFormatException e) {
					  					JOptionPane.showMessageDialog(null, "DTA file could not be read\n" + e.toString() + '\n' + '\n' + 
												"Try using another locale \".\"",
											"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
			  				    	}
			  				    }
			  				}
						}
						StringBuilder dataBuffer = new StringBuilder();
						// Rows come out in HashMap iteration order, not sorted by m/z.
						Iterator iterator = dataMap.keySet().iterator();
						while (iterator.hasNext()) {
							Object key = iterator.next();
							Object value = dataMap.get(key);
							dataBuffer.append(key.toString() + ' ' + value.toString() + "\n\r");
						}
						String[] columnNames = {"No.", "m/z", "sum of intensities"};
						if (Properties.showData()) {
							DataFileManager.add(dataBuffer.toString());
						}
						try {
							// A directory without DTA files still gives a table, with no rows.
							peakListsTemp.addElement(dir.getName(), dataBuffer.toString(), columnNames, false);
						} catch (NumberFormatException e) {
							JOptionPane.showMessageDialog(null, "The All In One spectrum could not be read\n" + e.toString() + '\n' + '\n' + 
									"Try using another locale \".\"",
									"EXCEPTION: NumberFormatException", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
				ownLogger.logger_info("Tools.openPFFaio: Spectra files in all directories: " + dtaCounter);
			}
			progressInternal.dispose();
			long elapsed = System.currentTimeMillis() - start;
			ownLogger.logger_info("Tools.openPFFaio: openPFF-all-in-one-io() needed " + elapsed + " milliseconds");
		}
		if (!supported) {
			JOptionPane.showMessageDialog(null, "Could not open spectrum,\nbecause the given file format is not supported\nright now...",
					"WARNING: Could not open", JOptionPane.WARNING_MESSAGE);
		}
		return peakListsTemp;
	}
	
	/**
	 * Open a composite peak list aka file with all peak lists
	 * filtered and/or cleaned up.
	 * 
	 * @param	parent			for property 
	 * @param	ownLogger		for property
	 * 
	 * @return SpectraList the deserialised CPL file
	 */
	public static SpectraList openCPL(Container parent, PeakQuant_GUI_logger ownLogger) {
		// Deserializes a CPL file and then runs the four configured filters over it, one pass
		// each.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		SpectraList peakListsTemp = new SpectraList();
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("cpl");
		filter.setDescription("Compressed Peak Lists");
		fileChooser.setFileFilter(filter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			long start = System.currentTimeMillis();
			ProgressFrame progressInternal = new ProgressFrame(parent, "open CPL file", "apply filters");
			progressInternal.setFirstMaximum(1);
			progressInternal.setFirstValue(0);
			progressInternal.setSecondMaximum(4);
			progressInternal.setSecondValue(0);
			File file = fileChooser.getSelectedFile();
		  	String filename = file.getName();
		  	// Only names ending in "cpl" are read. Others close the progress window and return an
		  	// empty list.
		  	if (filename.endsWith("cpl")) {
		  		ownLogger.logger_info("Tools.openCPL: File: " + filename);
		  		try {
		  			// Class names in the stream are checked by isPermittedCPLClass while reading.
		  			peakListsTemp = Tools.openCPL(file);
		  			ownLogger.logger_info("Tools.openCPL: Number of PeakLists: " + peakListsTemp.size());
		  			progressInternal.setFirstValue(1);
					// Each pass uses one of the four filter settings, with the same contaminant,
					// noise, merge-mass and parent-mass flags. The second progress bar advances
					// from 0 to 4.
					SpectraManager.useFilters(peakListsTemp, Properties.getFirstFilter(), Properties.useContaminantsFilter(),
								Properties.isUseNoiseFilter(), Properties.isUseMergeMass(), Properties.useParentmassFilter());
					progressInternal.setSecondValue(1);
					SpectraManager.useFilters(peakListsTemp, Properties.getSecondFilter(), Properties.useContaminantsFilter(),
								Properties.isUseNoiseFilter(), Properties.isUseMergeMass(), Properties.useParentmassFilter());
					progressInternal.setSecondValue(2);
					SpectraManager.useFilters(peakListsTemp, Properties.getThirdFilter(), Properties.useContaminantsFilter(),
								Properties.isUseNoiseFilter(), Properties.isUseMergeMass(), Properties.useParentmassFilter());
					progressInternal.setSecondValue(3);
					SpectraManager.useFilters(peakListsTemp, Properties.getFourthFilter(), Properties.useContaminantsFilter(),
								Properties.isUseNoiseFilter(), Properties.isUseMergeMass(), Properties.useParentmassFilter());
					progressInternal.setSecondValue(4);
		  		} catch (OutOfMemoryError e) {
					// OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
					// After either catch, the method returns whatever peakListsTemp holds at that
					// point.
					JOptionPane.showMessageDialog(null,
							"Could not open CPL file\n" + filename + '\n' + e.toString(),
							"ERROR: OutOfMemoryError", JOptionPane.ERROR_MESSAGE);
		  		} catch (Exception e) {
					JOptionPane.showMessageDialog(null,
							"Could not open CPL file\n" + filename + '\n' + e.toString(),
							"ERROR: Exception", JOptionPane.ERROR_MESSAGE);
		  		}
		  	}
		  	progressInternal.dispose();
			long elapsed = System.currentTimeMillis() - start;
			ownLogger.logger_info("Tools.openCPL: openCPL() needed " + elapsed + " milliseconds");
		}
		return peakListsTemp;
	}
	
	/**
	 * save an an SpectraList as a compressed binary file
	 * extension has to be .cpl
	 * 
	 * @param	parent 			for the argument parent
	 * @param	peakListsTemp	SpectraList that is to be saved
	 * @param	ownLogger		for the argument ownLogger
	 */
	public static void saveCPL(Container parent, SpectraList peakListsTemp, PeakQuant_GUI_logger ownLogger) {
		// Writes the whole SpectraList with the same stream chain that openCPL(File) reads.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("cpl");
		filter.setDescription("Compressed Peak Lists");
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			long start = System.currentTimeMillis();
			ProgressFrame progressInternal = new ProgressFrame(parent, "save CPL file");
			progressInternal.setFirstMaximum(1);
			progressInternal.setFirstValue(0);
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveCPL: current Directory: " + dir.getName());
			File file = fileChooser.getSelectedFile();
			String fileName = file.getName();
			ownLogger.logger_info("Tools.saveCPL: File: " + fileName);
			// Case-sensitive: "peaks.CPL" becomes "peaks.CPL.cpl".
			if (!fileName.endsWith(".cpl")) {
				ownLogger.logger_info("Tools.saveCPL: File extension \".cpl\" has been added");
				file = new File(file.getPath() + ".cpl");
			}
			fileName = file.getName();
			ownLogger.logger_info("Tools.saveCPL: New FileName: " + fileName);
			try {
				// FileOutputStream truncates an existing file.
				FileOutputStream fos = new FileOutputStream(file);
			  	BufferedOutputStream bos = new BufferedOutputStream(fos);
				GZIPOutputStream zos = new GZIPOutputStream(bos);
			  	ObjectOutputStream oos;
				oos = new ObjectOutputStream(zos);
		  		// Every object reachable from the list must be Serializable. Its class name must
		  		// also pass isPermittedCPLClass, or the file cannot be opened again.
		  		oos.writeObject(peakListsTemp);
				// Closing the ObjectOutputStream finishes the gzip trailer and closes the
				// underlying streams. The later close calls act on streams that are already
				// closed.
				oos.close();
				zos.close();
				bos.close();
				fos.close();
				progressInternal.setFirstValue(1);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save CPL file\n" + fileName + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
			long elapsed = System.currentTimeMillis() - start;
			ownLogger.logger_info("Tools.saveCPL: saveCPL() needed " + elapsed + " milliseconds");
			progressInternal.dispose();
		}
	}
	
	/**
	 * save an an SpectraList to an MGF-file
	 * extension has to be .mgf
	 * 
	 * @param	parent			for the argument parent
	 * @param	spectraList		for the argument spectraList
	 * @param	ownLogger		for the argument ownLogger
	 */
	public static void saveMGF(Container parent, SpectraList spectraList, PeakQuant_GUI_logger ownLogger) {
		// The MGF text is built by SpectraManager.convertSpectraToMGF and written with the default
		// charset.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("mgf");
		filter.setDescription("Mascot generic format");
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			long start = System.currentTimeMillis();
			ProgressFrame progressInternal = new ProgressFrame(parent, "save MPF file");
			progressInternal.setFirstMaximum(1);
			progressInternal.setFirstValue(0);
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveMGF: current Directory: " + dir.getName());
			File file = fileChooser.getSelectedFile();
			String fileName = file.getName();
			ownLogger.logger_info("Tools.saveMGF: File: " + fileName);
			// Case-sensitive: "out.MGF" becomes "out.MGF.mgf".
			if (!fileName.endsWith(".mgf")) {
				ownLogger.logger_info("Tools.saveMGF: File extension \".mgf\" has been added");
				file = new File(file.getPath() + ".mgf");
			}
			fileName = file.getName();
			ownLogger.logger_info("Tools.saveMGF: New FileName: " + fileName);
			try {
				// The MGF text is built fully in memory before writing. An IOException is shown
				// and not rethrown.
				Tools.saveStringFile(SpectraManager.convertSpectraToMGF(spectraList), file);
				progressInternal.setFirstValue(1);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save MGF file\n" + fileName + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
			long elapsed = System.currentTimeMillis() - start;
			ownLogger.logger_info("Tools.saveMGF: saveMGF() needed " + elapsed + " milliseconds");
			progressInternal.dispose();
		}
	}
	
	/**
	 * save an an SpectraList as an xml-file
	 * extension has to be .xml
	 * 
	 * @param	parent 			for the argument parent
	 * @param	peakListsTemp	SpectraList that is to be saved
	 * @param	ownLogger		for the argument ownLogger
	 */
	public static void saveXML(Container parent, SpectraList peakListsTemp, PeakQuant_GUI_logger ownLogger) {
		// Same dialog flow as saveCPL, but the list is written as JavaBeans XML through
		// saveXML(SpectraList, File).
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension("xml");
		filter.setDescription("XML Peak Lists");
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			long start = System.currentTimeMillis();
			ProgressFrame progressInternal = new ProgressFrame(parent, "save XML file");
			progressInternal.setFirstMaximum(1);
			progressInternal.setFirstValue(0);
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveXML: current Directory: " + dir.getName());
			File file = fileChooser.getSelectedFile();
			String fileName = file.getName();
			ownLogger.logger_info("Tools.saveXML: File: " + fileName);
			if (!fileName.endsWith(".xml")) {
				ownLogger.logger_info("Tools.saveXML: File extension \".xml\" has been added");
				file = new File(file.getPath() + ".xml");
			}
			fileName = file.getName();
			ownLogger.logger_info("Tools.saveXML: New FileName: " + fileName);
			try {
				// Delegates to the XMLEncoder overload.
				Tools.saveXML(peakListsTemp, file);
				progressInternal.setFirstValue(1);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save XML file\n" + fileName + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
			long elapsed = System.currentTimeMillis() - start;
			ownLogger.logger_info("Tools.saveXML: saveXML() needed " + elapsed + " milliseconds");
			progressInternal.dispose();
		}
	}
	
	/**
	 * Save a string as file of given type
	 * 
	 * @param	parent 		for the argument parent
	 * @param	content 	string content to write into the file
	 * @param	extension   the extension of the file to be saved 
	 * @param	description	the description of the file type
	 * @param	ownLogger	for the argument ownLogger
	 */
	private static void saveString(Container parent, String content, String extension,
			String description, PeakQuant_GUI_logger ownLogger) {
		// Shared by saveFasta and saveHtml: the user picks a file, and the extension is appended
		// if missing.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension(extension);
		filter.setDescription(description);
		fileChooser.setFileFilter(filter);
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveString: current Directory: " + dir.getName());
			File file = fileChooser.getSelectedFile();
			String fileName = file.getName();
			ownLogger.logger_info("Tools.saveString: File: " + fileName);
			// With extension "fasta", the name "seqs" becomes "seqs.fasta", and "seqs.fasta" stays
			// unchanged.
			if (!fileName.endsWith("." + extension)) {
				ownLogger.logger_info("Tools.saveString: File extension \"." + extension + "\" has been added");
				file = new File(file.getPath() + '.' + extension);
			}
			fileName = file.getName();
			ownLogger.logger_info("Tools.saveString: New FileName: " + fileName);
			try {
				Tools.saveStringFile(content, file);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save " + extension + " file\n" + fileName + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Open a writer for a file of given type chosen by the user
	 * 
	 * @param	parent 			for the argument parent
	 * @param	extension 		the extension of the file to be saved
	 * @param	description		the description of the file type
	 * @param	ownLogger		for the argument ownLogger
	 */
	private static BufferedWriter saveStringStream(Container parent, String extension,
			String description, PeakQuant_GUI_logger ownLogger) {
		// Returns an open writer that the caller must close, or null when the dialog is cancelled
		// or the file cannot be opened.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		MyFileFilter filter = new MyFileFilter();
		filter.addExtension(extension);
		filter.setDescription(description);
		fileChooser.setFileFilter(filter);
		// Stays null on cancel or failure. Callers must check for null before writing.
		BufferedWriter bufferedW = null;
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveStringStream: current Directory: " + dir.getName());
			File file = fileChooser.getSelectedFile();
			String fileName = file.getName();
			ownLogger.logger_info("Tools.saveStringStream: File: " + fileName);
			if (!fileName.endsWith("." + extension)) {
				ownLogger.logger_info("Tools.saveStringStream: File extension \"." + extension + "\" has been added");
				file = new File(file.getPath() + '.' + extension);
			}
			fileName = file.getName();
			ownLogger.logger_info("Tools.saveStringStream: New FileName: " + fileName);
			try {
				// FileWriter truncates an existing file and uses the default charset.
				FileWriter fileW = new FileWriter(file);
				bufferedW = new BufferedWriter(fileW);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save " + extension + " file\n" + fileName + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
		}
		return bufferedW;
	}

	/**
	 * Asks for a ".txt" target and returns an open writer, or null.
	 */
	public static BufferedWriter getWriterForSavingText(Container parent, PeakQuant_GUI_logger ownLogger) {
		return saveStringStream(parent, "txt", "plain text file", ownLogger);
	}
	
	/**
	 * Asks for an ".html" target and returns an open writer, or null.
	 */
	public static BufferedWriter getWriterForSavingHtml(Container parent, PeakQuant_GUI_logger ownLogger) {
		return saveStringStream(parent, "html", "html file", ownLogger);
	}
	
	/**
	 * Save a string as a fasta file
	 * @param	parent 		for the argument parent
	 * @param	fasta		string content to save as fasta
	 * @param	ownLogger	for the argument ownLogger
	 */
	public static void saveFasta(Container parent, String fasta, PeakQuant_GUI_logger ownLogger) {
		// Extension "fasta", with "fasta file" shown in the chooser.
		saveString(parent, fasta, "fasta", "fasta file", ownLogger);
	}
	
	/**
	 * Save a string as a html file
	 * @param	parent 		for the argument parent
	 * @param	digest		string content to save as html
	 * @param	ownLogger	for the argument ownLogger
	 */
	public static void saveHtml(Container parent, String digest, PeakQuant_GUI_logger ownLogger) {
		saveString(parent, digest, "html", "html file", ownLogger);
	}
	
	public static void saveHtmlAs(Container parent, ArrayList<String> htmls, ArrayList<String> names,
			PeakQuant_GUI_logger ownLogger) {
		// Writes htmls.get(i) to a file named after names.get(i) inside the chosen directory.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveHtmlAs: current Directory: " + dir.getName());
			File fileDir = fileChooser.getSelectedFile();
			fileDir.getName();
			File file;
			String name;
			String filename;
			int listSize = htmls.size();
			// The lists are paired by index. When their sizes differ, nothing is written and no
			// message is shown.
			if (listSize == names.size()) {
				for (int i = 0; i < listSize; i++) {
					name = names.get(i);
					ownLogger.logger_info("Tools.saveHtmlAs: old names(" + i + "): " + name);
					// Separators become underscores so each page lands directly in the chosen
					// directory.
					name = Tools.path2filename(name);
					ownLogger.logger_info("Tools.saveHtmlAs: new names(" + i + "): " + name);
					filename = fileDir.getPath() + File.separator + name;
					// ".html" is added unless the name already ends in ".html" or ".dta". For
					// example, "C:\x\spec 1" becomes "C__x_spec_1.html".
					if (!filename.endsWith(".html") && !filename.endsWith(".dta")) {
						ownLogger.logger_info("Tools.saveHtmlAs: File extension \".html\" has been added");
						filename = filename + ".html";
					}
					file = new File(filename);
					filename = file.getPath();
					ownLogger.logger_info("Tools.saveHtmlAs: New File: " + filename);
					try {
						Tools.saveStringFile(htmls.get(i), file);
					} catch (IOException e) {
						JOptionPane.showMessageDialog(null, "Could not save html file\n" + filename + '\n' + e.toString(),
								"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}
	
	/**
	 * Save a given html to a given file.
	 * 
	 * @param	parent 		Parent component.
	 * @param	digest 		html to save.
	 * @param	name 		name of the file to save.
	 * @param	ownLogger	Logger to be called for info.
	 */
	public static void saveHtmlAs(Container parent, String digest, String name,
			PeakQuant_GUI_logger ownLogger) {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveHtmlAs: current Directory: " + dir.getName());
			File fileDir = fileChooser.getSelectedFile();
			fileDir.getName();
			// Unlike the list overload, name is not passed through path2filename.
			String filename = fileDir.getPath() + File.separator + name;
			if (!filename.endsWith(".html") && !filename.endsWith(".dta")) {
				ownLogger.logger_info("Tools.saveHtmlAs: File extension \".html\" has been added");
				filename = filename + ".html";
			}
			File file = new File(filename);
			filename = file.getName();
			ownLogger.logger_info("Tools.saveHtmlAs: New Filename: " + filename);
			try {
				Tools.saveStringFile(digest, file);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save html file\n" + filename + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Saves the content of the given SpectraList into
	 * DTA-directories with each contents peak list
	 */
	public static void saveDTA(Container parent, SpectraList peakListsTemp, PeakQuant_GUI_logger ownLogger) {
		// Writes every table as a DTA file into the chosen directory.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File dir = fileChooser.getCurrentDirectory();
			ownLogger.logger_info("Tools.saveDTA: Current Directory: " + dir.getName());
			File file = fileChooser.getSelectedFile();
			String fileName = file.getName();
			ownLogger.logger_info("Tools.saveDTA: Selected File: " + fileName);
			ProgressFrame progress = new ProgressFrame(parent, "save DTA files");
			// Stays -1 in the log when saving threw.
			long elapsed = -1;
			try {
				long start = System.currentTimeMillis();
				Tools.saveDTAdirs(peakListsTemp, file, progress);
				elapsed = System.currentTimeMillis() - start;
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "Could not save DTA file\n" + fileName + '\n' + e.toString(),
						"ERROR: IOException", JOptionPane.ERROR_MESSAGE);
			}
			progress.dispose();
			ownLogger.logger_info("Tools.saveDTA: saveDTAdirs() needed " + elapsed + " milliseconds");
		}		
	}
	
	/**
	 * Saves the content of the given SpectraList into
	 * a single directory of DTA-files of the peak list
	 * of each PeakTableModel
	 * 
	 * @param	peakListsTemp 		SpectraList containing all peak lists
	 * @param	dir					directory the DTA files are saved to
	 * @param	progressInternal	ProgressFrame to put the progress bars in
	 */
	public static void saveDTAdirs(SpectraList peakListsTemp, File dir, ProgressFrame progressInternal) throws IOException {
		// One file per table. The index i is built into the name so that getScanNumber can read it
		// back.
		int cplSize = peakListsTemp.size();
		progressInternal.setFirstMaximum(cplSize);
		progressInternal.setFirstValue(0);
		for (int i = 0; i < cplSize; i++) {
			PeakTableModel ptm = (PeakTableModel) peakListsTemp.get(i);
			String dta = ptm.getDTAList();
			String ptmFilename = ptm.getFilename();
			// firstDot == lastDot means the name has exactly one dot.
			int firstDot = ptmFilename.indexOf('.');
			int lastDot = ptmFilename.lastIndexOf('.');
			String extension = new String();
			// Names without a dot are kept as they are, for example "peaklist" becomes
			// "peaklist.dta".
			if (lastDot > -1) {
				extension = ptmFilename.substring(lastDot + 1);
				ptmFilename = ptmFilename.substring(0, lastDot);
				// depending on type of spectra, maybe add the scan number
				if (extension.equals("dta")) {
					// A plain "spec.dta" at index 3 with charge 2 becomes "spec.3.3.2". A DTA name
					// that already has several dots keeps its stem unchanged.
					if (firstDot == lastDot) {
					ptmFilename = ptmFilename + '.' + i + '.' + i + '.' + ptm.getGlobalChargeState();
					}
				} else {
					// Non-DTA sources always get the suffix: "run.mgf" at index 3 with charge 2
					// becomes "run.3.3.2", then "run.3.3.2.dta".
					ptmFilename = ptmFilename + '.' + i + '.' + i + '.' + ptm.getGlobalChargeState();
				}
			}
			// Table names may be full paths, so separators become underscores before ".dta" is
			// appended.
			ptmFilename = Tools.path2filename(ptmFilename);
			ptmFilename = ptmFilename + ".dta";
			Tools.saveStringFile(dta, dir.getPath() + File.separator + ptmFilename);
			progressInternal.setFirstValue(i);
		}
	}
	
	/**
	 * Loads config files from a given configURL via remote.
	 * @param configURLString	base URL of the directory with the corresponding *.cfg files
	 * @param ownLogger			holds all messages
	 * @throws IllegalStateException
	 */
	public static void loadAllConfigFilesFromURL(String configURLString, PeakQuant_GUI_logger ownLogger) {
		// Each file is applied as soon as it is loaded, so a failure at one step leaves the files
		// before it in effect.
		URL url = null;
		try {
			// 1. general properties
			url = new URL (configURLString + "/general.cfg");
			// Lines come back joined by "\n\r".
			String urlContent = Tools.openStringURL(url);
			// A count other than 181 is only logged, and loading goes on.
			int numGeneralParams = Properties.setProperties(urlContent);
			ownLogger.logger_info("loadAllConfigFilesFromURL: " + url.toString() + " loaded.");
			if (numGeneralParams != 181) {
				ownLogger.logger_error("loadAllConfigFilesFromURL: number of general config params read: "
					+ numGeneralParams + " (but should be 181! Check <general.cfg>!)");
			}
			// 2. contaminants
			url = new URL (configURLString + "/contaminants.cfg");
			urlContent = Tools.openStringURL(url);
			ContaminantsManager.setContaminants(urlContent);
			ownLogger.logger_info("loadAllConfigFilesFromURL: " + url.toString() + " loaded.");
			// 3. enzymes
			url = new URL (configURLString + "/enzymes.cfg");
			urlContent = Tools.openStringURL(url);
			EnzymeManager.setEnzymes(urlContent);
			ownLogger.logger_info("loadAllConfigFilesFromURL: " + url.toString() + " loaded.");
			// 4. amino acids
			url = new URL (configURLString + "/aminoAcids.cfg");
			urlContent = Tools.openStringURL(url);
			AminoAcidManager.setAminoAcids(urlContent);
			// Runs only after the amino acids have been set.
			N15Manager.set15NShiftCalc();
			ownLogger.logger_info("loadAllConfigFilesFromURL: " + url.toString() + " loaded.");
			// 5.1. modifications
			url = new URL (configURLString + "/modifications.cfg");
			urlContent = Tools.openStringURL(url);
			// The base modifications are loaded with true and the custom ones with false. The
			// selection is refreshed after each load.
			ModificationsManager.setModifications(urlContent, true);
			ModificationsManager.setSelectedModifications(ownLogger);
			ownLogger.logger_info("loadAllConfigFilesFromURL: " + url.toString() + " loaded.");
			// 5.2. custom modifications
			url = new URL (configURLString + "/modifications_custom.cfg");
			urlContent = Tools.openStringURL(url);
			ModificationsManager.setModifications(urlContent, false);
			ModificationsManager.setSelectedModifications(ownLogger);
			ownLogger.logger_info("loadAllConfigFilesFromURL: " + url.toString() + " loaded.");
		} catch (MalformedURLException e) {
			JOptionPane.showMessageDialog(null,
					"Could not open URL " + configURLString + "/<configName>.cfg: MalformedURLException",
					"Error loading web-based config files",
					JOptionPane.ERROR_MESSAGE);
			throw new IllegalStateException();
		} catch (NoRouteToHostException e) {
			// NoRouteToHostException is a subclass of IOException, so it must be caught first to
			// get its own message.
			JOptionPane.showMessageDialog(null,
					"The web server for " + url.toString() + " could not be reached.",
					"Error loading web-based config files",
					JOptionPane.ERROR_MESSAGE);
			throw new IllegalStateException();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null,
					"IO exception in reading " + url.toString() + ".",
					"Error loading web-based config files",
					JOptionPane.ERROR_MESSAGE);
			throw new IllegalStateException();
		}

	}

	/**
	 * Loads config files from the local file system.
	 * @param configPath	path to the config files in local file system
	 * @param ownLogger		holds all messages
	 * @throws IllegalStateException
	 */
	public static void loadAllConfigFilesFromLocalFS(String configPath, PeakQuant_GUI_logger ownLogger) throws IllegalStateException {
		// 1. general properties
		File file = new File (configPath, "general.cfg");
		// Each file's existence is checked before reading. A missing file throws
		// IllegalStateException naming it, and the files already loaded stay in effect.
		if (!file.exists()) {
			throw new IllegalStateException("no local general.cfg file");
		}
		// openStringFile throws IllegalStateException itself if the file exists but cannot be
		// read.
		String fileContent = Tools.openStringFile(file);
		int numGeneralParams = Properties.setProperties(fileContent);
		ownLogger.logger_info("loadAllConfigFilesFromLocalFS: " + file.getAbsolutePath() + " loaded.");
		// The same 181 check as the URL loader: only logged.
		if (numGeneralParams != 181) {
			ownLogger.logger_error("loadAllConfigFilesFromLocalFS: number of general config params read: "
				+ numGeneralParams + " (but should be 181! Check <general.cfg>!)");
		}
		// 2. contaminants
		file = new File (configPath, "contaminants.cfg");
		if (!file.exists()) {
			throw new IllegalStateException("no local contaminants.cfg file");
		}
		fileContent = Tools.openStringFile(file);
		ContaminantsManager.setContaminants(fileContent);
		ownLogger.logger_info("loadAllConfigFilesFromLocalFS: " + file.getAbsolutePath() + " loaded.");
		// 3. enzymes
		file = new File (configPath, "enzymes.cfg");
		if (!file.exists()) {
			throw new IllegalStateException("no local enzymes.cfg file");
		}
		fileContent = Tools.openStringFile(file);
		EnzymeManager.setEnzymes(fileContent);
		ownLogger.logger_info("loadAllConfigFilesFromLocalFS: " + file.getAbsolutePath() + " loaded.");
		// 4. amino acids
		file = new File (configPath, "aminoAcids.cfg");
		if (!file.exists()) {
			throw new IllegalStateException("no local aminoAcids.cfg file");
		}
		fileContent = Tools.openStringFile(file);
		AminoAcidManager.setAminoAcids(fileContent);
		// The same order as the URL loader, with amino acids set first.
		N15Manager.set15NShiftCalc();
		ownLogger.logger_info("loadAllConfigFilesFromLocalFS: " + file.getAbsolutePath() + " loaded.");
		// 5.1. modifications
		file = new File (configPath, "modifications.cfg");
		if (!file.exists()) {
			throw new IllegalStateException("no local modifications.cfg file");
		}
		fileContent = Tools.openStringFile(file);
		ModificationsManager.setModifications(fileContent, true);
		ModificationsManager.setSelectedModifications(ownLogger);
		ownLogger.logger_info("loadAllConfigFilesFromLocalFS: " + file.getAbsolutePath() + " loaded.");
		// 5.2. custom modifications
		file = new File (configPath, "modifications_custom.cfg");
		if (!file.exists()) {
			throw new IllegalStateException("no local modifications_custom.cfg file");
		}
		fileContent = Tools.openStringFile(file);
		ModificationsManager.setModifications(fileContent, false);
		// Custom modifications load last, after the base set.
		ModificationsManager.setSelectedModifications(ownLogger);
		ownLogger.logger_info("loadAllConfigFilesFromLocalFS: " + file.getAbsolutePath() + " loaded.");
	}
	
	public static Iterable<MatchResult> findMatches(Pattern pat, CharSequence s) {
		// toMatchResult takes a snapshot of each match because the Matcher changes on every find.
		// Pattern "\d+" on "a12b3" gives "12" and "3", and no match gives an empty list.
		List<MatchResult> results = new ArrayList<MatchResult>();
	    for (Matcher m = pat.matcher(s); m.find(); )
	    	results.add(m.toMatchResult());
	    return results;
	}
}
