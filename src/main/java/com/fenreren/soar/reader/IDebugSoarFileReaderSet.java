package com.fenreren.soar.reader;

/**
 * A provider of build-properties readers, found through ServiceLoader.
 */
public interface IDebugSoarFileReaderSet {

	/**
	 * @param kind the kind of file, such as "elf"
	 * @return a reader for that kind, or null
	 */
	IDebugSoarFileReader getReader(String kind);
}
