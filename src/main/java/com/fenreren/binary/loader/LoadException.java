package com.fenreren.binary.loader;

/**
 * The bytes are not an ELF32 image that can be loaded.
 */
public class LoadException extends Exception {

	public LoadException(String message) {
		super(message);
	}
}
