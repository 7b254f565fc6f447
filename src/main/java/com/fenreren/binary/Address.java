package com.fenreren.binary;

/**
 * An address in a target's memory, compared as unsigned.
 */
public interface Address {

	Address minus(Address other);

	Address plus(int offset);

	boolean lowerThan(int value);

	boolean lowerThanOrEqual(Address other);

	boolean greaterThan(Address other);

	boolean greaterThanOrEqual(Address other);

	/**
	 * @return the address as its 32 bits
	 */
	int u4();
}
