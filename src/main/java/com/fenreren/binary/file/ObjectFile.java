package com.fenreren.binary.file;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded ELF image.
 */
public class ObjectFile {

	/**
	 * The sections in file order, so that a section index gives its section.
	 */
	public final List<FileSection> sections = new ArrayList<>();

	private final int encoding;

	public ObjectFile(int encoding) {
		this.encoding = encoding;
	}

	/**
	 * @return the ELF data byte: 1 little-endian, 2 big-endian
	 */
	public int getEncoding() {
		return encoding;
	}
}
