package com.fenreren.binary;

import com.fenreren.binary.file.FileSection;

import java.util.ArrayList;
import java.util.List;

/**
 * A symbol table section; the loader adds its entries once all sections are known.
 */
public class SymbolTableSection extends FileSection {

	private final List<Symbol> entries = new ArrayList<>();

	public SymbolTableSection(String name, byte[] data) {
		super(name, data);
	}

	public List<Symbol> getEntries() {
		return entries;
	}
}
