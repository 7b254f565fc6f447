/*
 * Wraps a 32-bit int as an address: plus and minus wrap around modulo 2^32, and every comparison
 * uses Integer.compareUnsigned, so a negative int counts as an address above 0x7fffffff.
 */
package com.fenreren.binary.util;

import com.fenreren.binary.Address;

/**
 * A 32-bit address; comparisons treat the bits as unsigned.
 */
public class Address32 implements Address {

	private final int value;

	public Address32(int value) {
		this.value = value;
	}

	@Override
	public Address minus(Address other) {
		// new Address32(0).minus(new Address32(1)) gives 0xffffffff, the highest address.
		return new Address32(value - other.u4());
	}

	@Override
	public Address plus(int offset) {
		return new Address32(value + offset);
	}

	@Override
	public boolean lowerThan(int other) {
		return Integer.compareUnsigned(value, other) < 0;
	}

	@Override
	public boolean lowerThanOrEqual(Address other) {
		return Integer.compareUnsigned(value, other.u4()) <= 0;
	}

	@Override
	public boolean greaterThan(Address other) {
		return Integer.compareUnsigned(value, other.u4()) > 0;
	}

	@Override
	public boolean greaterThanOrEqual(Address other) {
		return Integer.compareUnsigned(value, other.u4()) >= 0;
	}

	@Override
	public int u4() {
		return value;
	}
}
