/*
 * Checks the ELF identification bytes, then reads each section header into the ObjectFile's list
 * in header order, picking a section class from its type and flags, and in a second pass reads the
 * entries of each symbol table, resolving its string table and each symbol's section by index
 * against that list. The byte order from the header is kept in a field that u2 and u4 read, so
 * load must set it before any other read. Bad offsets or sizes surface as index or array-size
 * exceptions, which load turns into a LoadException.
 */
package com.fenreren.binary.loader;

import com.fenreren.binary.ProgAllocationSection;
import com.fenreren.binary.Section;
import com.fenreren.binary.Symbol;
import com.fenreren.binary.SymbolTableSection;
import com.fenreren.binary.file.FileSection;
import com.fenreren.binary.file.ObjectFile;
import com.fenreren.binary.util.Address32;
import com.jalrator.SymbolAccess;

import java.nio.charset.StandardCharsets;

/**
 * Loads the sections and symbols of an ELF32 image, in either byte order. Symbol names are
 * interned through the given SymbolAccess.
 */
public class Loader {

	private static final int SHT_SYMTAB = 2;
	private static final int SHT_NOBITS = 8;
	private static final int SHT_DYNSYM = 11;
	private static final int SHF_ALLOC = 2;
	private static final int SHN_LORESERVE = 0xff00;
	private static final int SYMBOL_SIZE = 16;

	private final SymbolAccess symbols;
	private boolean bigEndian;

	public Loader(SymbolAccess symbols) {
		this.symbols = symbols;
	}

	public ObjectFile load(String filename, byte[] buf) throws LoadException {
		// 52 is the size of an ELF32 file header, so every header field read below lies inside
		// buf.
		if (buf.length < 52 || buf[0] != 0x7f || buf[1] != 'E' || buf[2] != 'L' || buf[3] != 'F') {
			throw new LoadException("not an ELF image");
		}
		if (buf[4] != 1) {
			throw new LoadException("not an ELF32 image");
		}
		if (buf[5] != 1 && buf[5] != 2) {
			throw new LoadException("unknown ELF byte order " + buf[5]);
		}
		bigEndian = buf[5] == 2;
		try {
			return loadSections(buf);
		} catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
			throw new LoadException("malformed ELF32 image");
		}
	}

	private ObjectFile loadSections(byte[] buf) {
		ObjectFile file = new ObjectFile(buf[5]);
		int shoff = u4(buf, 0x20);
		int shentsize = u2(buf, 0x2e);
		int shnum = u2(buf, 0x30);
		int shstrndx = u2(buf, 0x32);
		// Offset 16 of a section header is its file offset, so names is where the section-name
		// string table starts; shstrndx 0 means there is no such table and every name is empty.
		int names = shstrndx == 0 ? -1 : u4(buf, shoff + shstrndx * shentsize + 16);
		int[] links = new int[shnum];
		for (int i = 0; i < shnum; i++) {
			int header = shoff + i * shentsize;
			String name = names < 0 ? "" : cString(buf, names + u4(buf, header));
			int type = u4(buf, header + 4);
			// A size of 2^31 or more is negative as an int and throws NegativeArraySizeException,
			// which load reports as malformed.
			byte[] data = new byte[type == SHT_NOBITS ? 0 : u4(buf, header + 20)];
			System.arraycopy(buf, u4(buf, header + 16), data, 0, data.length);
			links[i] = u4(buf, header + 24);
			// The allocate test comes first, so a symbol table with SHF_ALLOC set becomes a
			// ProgAllocationSection and its symbols are not read.
			if ((u4(buf, header + 8) & SHF_ALLOC) != 0 && type != SHT_NOBITS) {
				file.sections.add(new ProgAllocationSection(name, data, new Address32(u4(buf, header + 12))));
			} else if (type == SHT_SYMTAB || type == SHT_DYNSYM) {
				file.sections.add(new SymbolTableSection(name, data));
			} else {
				file.sections.add(new FileSection(name, data));
			}
		}
		// Symbols name their sections by index, so they are read once every section is known.
		for (int i = 0; i < shnum; i++) {
			if (file.sections.get(i) instanceof SymbolTableSection) {
				SymbolTableSection symtab = (SymbolTableSection) file.sections.get(i);
				byte[] strings = file.sections.get(links[i]).getData();
				byte[] entries = symtab.getData();
				for (int entry = 0; entry + SYMBOL_SIZE <= entries.length; entry += SYMBOL_SIZE) {
					int nameStart = u4(entries, entry);
					byte[] name = symbols.toByteArray(symbols.getSymbol(strings, nameStart, stringEnd(strings, nameStart)));
					int index = u2(entries, entry + 14);
					// Index 0 and the reserved range from 0xff00 give a null section, as for
					// undefined, absolute or common symbols.
					Section section = index == 0 || index >= SHN_LORESERVE ? null : file.sections.get(index);
					symtab.getEntries().add(new Symbol(name, new Address32(u4(entries, entry + 4)), section));
				}
			}
		}
		return file;
	}

	private static String cString(byte[] buf, int start) {
		return new String(buf, start, stringEnd(buf, start) - start, StandardCharsets.UTF_8);
	}

	/**
	 * @return the index of the NUL that ends the string at start
	 */
	private static int stringEnd(byte[] buf, int start) {
		int stop = start;
		while (buf[stop] != 0) {
			stop++;
		}
		return stop;
	}

	private int u2(byte[] buf, int offset) {
		int first = buf[offset] & 0xff;
		int second = buf[offset + 1] & 0xff;
		return bigEndian ? first << 8 | second : second << 8 | first;
	}

	private int u4(byte[] buf, int offset) {
		int low = u2(buf, offset);
		int high = u2(buf, offset + 2);
		// For bytes 78 56 34 12, little-endian gives low 0x5678 and high 0x1234, so 0x12345678;
		// big-endian gives 0x78563412.
		return bigEndian ? low << 16 | high : high << 16 | low;
	}
}
