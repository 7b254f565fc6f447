/*
 * Encodes chars, whole or the range from start up to but not including stop, as UTF-8 bytes.
 */
package com.fenreren.text;

import java.nio.charset.StandardCharsets;

/**
 * Encodes chars as UTF-8.
 */
public class CharEncoder {

	public static byte[] toByteArray(char[] chars) {
		return toByteArray(chars, 0, chars.length);
	}

	public static byte[] toByteArray(char[] chars, int start, int stop) {
		return new String(chars, start, stop - start).getBytes(StandardCharsets.UTF_8);
	}
}
