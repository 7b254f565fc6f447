package com.fenreren.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file reads and writes that report failure by their result.
 */
public class FileUtils {

	/**
	 * @return the file's bytes, or null when it cannot be read
	 */
	public static byte[] loadFromFilename(String filename) {
		try (InputStream in = new FileInputStream(filename)) {
			return in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * @return false when the file cannot be written
	 */
	public static boolean writeIntoFilename(byte[] data, int offset, int length, String filename) {
		try (OutputStream out = new FileOutputStream(filename)) {
			out.write(data, offset, length);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
