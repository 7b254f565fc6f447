package com.fenreren.soar.reader.stub;

import com.fenreren.binary.file.FileSection;
import com.fenreren.binary.file.ObjectFile;
import com.fenreren.binary.loader.LoadException;
import com.fenreren.binary.loader.Loader;
import com.fenreren.soar.reader.IDebugSoarFileReader;
import com.fenreren.soar.reader.IDebugSoarFileReaderSet;
import com.fenreren.soar.reader.ImageReadException;
import com.fenreren.soar.world.ISoarWorld;
import com.fenreren.util.FileUtils;
import com.jalrator.SymbolTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the build-properties reader, which belongs to another product. Its "elf" reader
 * loads the image and reads the build properties, as Java properties text, from the section named
 * .soar.properties; an image without that section gives empty properties.
 */
public class ElfSoarFileReaderSet implements IDebugSoarFileReaderSet, IDebugSoarFileReader {

	public static final String PROPERTIES_SECTION = ".soar.properties";

	@Override
	public IDebugSoarFileReader getReader(String kind) {
		return "elf".equals(kind) ? new ElfSoarFileReaderSet() : null;
	}

	/**
	 * The loader reads the byte order from the image itself.
	 */
	@Override
	public void setBigEndianness(boolean bigEndian) {
	}

	@Override
	public ISoarWorld read(String file) throws ImageReadException {
		byte[] data = FileUtils.loadFromFilename(file);
		if (data == null) {
			throw new ImageReadException("cannot read " + file);
		}
		Properties properties = new Properties();
		try {
			ObjectFile image = new Loader(new SymbolTable()).load(file, data);
			for (FileSection section : image.sections) {
				if (section.getName().equals(PROPERTIES_SECTION)) {
					properties.load(new ByteArrayInputStream(section.getData()));
				}
			}
		} catch (LoadException | IOException | IllegalArgumentException e) {
			throw new ImageReadException(e.getMessage());
		}
		return () -> properties;
	}
}
