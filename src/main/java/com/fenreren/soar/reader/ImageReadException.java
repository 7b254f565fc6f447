package com.fenreren.soar.reader;

/**
 * The image could not be read.
 */
public class ImageReadException extends Exception {

	public ImageReadException(String message) {
		super(message);
	}
}
