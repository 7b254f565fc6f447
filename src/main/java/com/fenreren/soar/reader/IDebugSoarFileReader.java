package com.fenreren.soar.reader;

import com.fenreren.soar.world.ISoarWorld;

/**
 * Reads the model of a kernel image.
 */
public interface IDebugSoarFileReader {

	void setBigEndianness(boolean bigEndian);

	ISoarWorld read(String file) throws ImageReadException;
}
