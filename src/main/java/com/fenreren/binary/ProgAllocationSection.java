package com.fenreren.binary;

import com.fenreren.binary.file.FileSection;

/**
 * A section that is allocated in the target's memory and holds contents.
 */
public class ProgAllocationSection extends FileSection {

	private final Address address;

	public ProgAllocationSection(String name, byte[] data, Address address) {
		super(name, data);
		this.address = address;
	}

	public Address getAddress() {
		return address;
	}

	public int getSize() {
		return getData().length;
	}
}
