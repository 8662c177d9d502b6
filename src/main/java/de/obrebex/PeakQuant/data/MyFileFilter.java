package de.obrebex.PeakQuant.data;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File filter by extension, for JFileChooser and for File.list and File.listFiles. Directories are
 * always accepted, so the chooser can be browsed and Tools can descend into subfolders. Extensions
 * are compared without regard to case. A file name without a dot has the empty extension "", so
 * addExtension("") lets such files through.
 */
public class MyFileFilter extends FileFilter implements FilenameFilter {

	private HashSet<String> extensions = new HashSet<String>();
	private String description = "";

	public MyFileFilter() {
	}

	/**
	 * adds an extension to accept, given without the dot, e.g. "fasta"
	 * 
	 * @param extension the extension
	 */
	public void addExtension(String extension) {
		// Extensions are stored lower-cased so that accept can match without regard to case. A
		// null extension throws NullPointerException here.
		extensions.add(extension.toLowerCase(Locale.ENGLISH));
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Only the text after the last dot counts: "a.tar.gz" gives "gz", and "name." gives the
		// empty extension.
		String extension = (dot < 0) ? "" : name.substring(dot + 1);
		return extensions.contains(extension.toLowerCase(Locale.ENGLISH));
	}

	public boolean accept(File dir, String name) {
		// The name is resolved against dir so that a subdirectory is still seen as a directory and
		// accepted.
		return accept(new File(dir, name));
	}
}
