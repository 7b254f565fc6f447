package com.fenreren.text;

import java.nio.charset.StandardCharsets;

/**
 * Decodes UTF-8 bytes as chars.
 */
public class CharDecoder {

	public static char[] toCharArray(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8).toCharArray();
	}
}
