package com.fenreren.binary.file;

import com.fenreren.binary.Section;

/**
 * One ELF section, with the bytes it holds in the file (none for a section that takes no file
 * space).
 */
public class FileSection implements Section {

	private final String name;
	private final byte[] data;

	public FileSection(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	@Override
	public String getName() {
		return name;
	}

	public byte[] getData() {
		return data;
	}
}
