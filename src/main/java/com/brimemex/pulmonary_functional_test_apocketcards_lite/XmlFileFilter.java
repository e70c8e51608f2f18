/*
 * Matching is case-sensitive, so "A.XML" is rejected, and a directory whose name ends in ".xml" is
 * accepted.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import java.io.File;
import java.io.FileFilter;

/**
 * Keeps the files whose names end in ".xml", for FileManager.getAppXmlFiles.
 */
public class XmlFileFilter implements FileFilter {
	public boolean accept(File file) {
		return file.getName().endsWith(".xml");
	}
}
