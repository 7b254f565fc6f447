package com.fenreren.binary;

/**
 * A section of a binary image.
 */
public interface Section {

	String getName();
}
