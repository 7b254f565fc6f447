package com.fenreren.binary;

/**
 * A symbol: its interned name, its value and the section it is defined in.
 */
public class Symbol {

	private final byte[] name;
	private final Address value;
	private final Section section;

	public Symbol(byte[] name, Address value, Section section) {
		this.name = name;
		this.value = value;
		this.section = section;
	}

	public byte[] getName() {
		return name;
	}

	public Address getValue() {
		return value;
	}

	/**
	 * @return the section, or null for an undefined, absolute or common symbol
	 */
	public Section getSection() {
		return section;
	}
}
