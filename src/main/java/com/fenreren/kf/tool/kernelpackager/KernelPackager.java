/*
 * Packages a kernel executable into a copy of the binary plus a properties file of its build
 * properties and unique ID. main feeds each command-line argument to KernelPackagerOptions, then
 * run goes through loading, symbol extraction, SOAR model reading and output writing. Errors are
 * recorded through static methods on KernelPackagerOptions, and run checks hasError or a null
 * result after each stage to stop early. extractSymbolRange throws KernelPackagerError, which run
 * catches and records, while findSectionForSymbol resolves the section holding a symbol. main
 * prints the recorded errors at the end and exits with status 1 if any exist.
 */
package com.fenreren.kf.tool.kernelpackager;

import com.jalrator.SymbolAccess;
import com.jalrator.SymbolTable;
import com.fenreren.binary.Address;
import com.fenreren.binary.ProgAllocationSection;
import com.fenreren.binary.Section;
import com.fenreren.binary.Symbol;
import com.fenreren.binary.SymbolTableSection;
import com.fenreren.binary.file.FileSection;
import com.fenreren.binary.file.ObjectFile;
import com.fenreren.binary.loader.LoadException;
import com.fenreren.binary.loader.Loader;
import com.fenreren.binary.util.Address32;
import com.fenreren.binary.util.Sections;
import com.fenreren.kf.tool.kernelpackager.error.KernelPackagerError;
import com.fenreren.license.MicroEJLicensesSupportAccess;
import com.fenreren.util.FileUtils;
import com.fenreren.soar.reader.IDebugSoarFileReader;
import com.fenreren.soar.reader.IDebugSoarFileReaderSet;
import com.fenreren.soar.reader.ImageReadException;
import com.fenreren.soar.world.ISoarWorld;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * Main class of the Kernel Packaging Tool.
 */
public class KernelPackager extends com.fenreren.product.Tool {

	/**
	 * Return a default value of the options.
	 * @return the default {@link com.fenreren.product.ToolOptions}
	 */
	@Override
	protected com.fenreren.product.ToolOptions createOptions() {
		return new KernelPackagerOptions();
	}

	/**
	 * Command-line start: each argument is an option alone or an option and its value.
	 */
	public static void main(String[] args) {
		MicroEJLicensesSupportAccess.check(args);
		KernelPackager packager = new KernelPackager();
		KernelPackagerOptions options = packager.getOptions();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			// Because of short-circuiting, i is only advanced when the argument is not a flag-only
			// option, so the next argument is taken as its value; for a last argument the value
			// passed is null.
			if (!options.setNoArgumentOption(arg) && !options.setOneArgumentOption(arg, ++i < args.length ? args[i] : null)) {
				System.err.println("Unknown option: " + arg);
				System.exit(1);
			}
		}
		// The error list is static, so it is cleared first and only errors from this run decide
		// the printed output and the exit status.
		KernelPackagerOptions.clearErrors();
		packager.run();
		for (String error : KernelPackagerOptions.getErrors()) {
			System.err.println(error);
		}
		System.exit(KernelPackagerOptions.hasError() ? 1 : 0);
	}

 	/**
	 * This method is the main entry point of the Kernel Packaging Tool.
	 * Result is a copy of the kernel executable and a properties file holding
	 * the kernel build properties and its unique ID.
	 */
	@Override
	public void run() {
		KernelPackagerOptions options = getOptions();

		String executableInputFile = requireOption(options.executableFile, KernelPackagerOptions.EXECUTABLE_FILE_OPTION);
		String outputDir = requireOption(options.outputDir, KernelPackagerOptions.OUTPUT_DIR_OPTION);
		String outputName = requireOption(options.outputName, KernelPackagerOptions.OUTPUT_NAME_OPTION);

		// All three required options are checked before this return, so every missing option is
		// reported together rather than only the first.
		if(KernelPackagerOptions.hasError()) return;

		byte[] executable = loadFile(executableInputFile);
		if (executable == null) {
			return;
		}
		SymbolAccess symbols = new SymbolTable();
		Loader loader = new Loader(symbols);
		// On a LoadException loadImage records an error and returns null, so the hasError check
		// below must come before image is used.
		ObjectFile image = loadImage(loader, executableInputFile, executable);
		if (KernelPackagerOptions.hasError()) {
			return;
		}
		byte[] uid;
		try {
			// The symbol names must be looked up after the loader has filled the symbol table,
			// because extractSymbolRange matches names by reference against the byte arrays stored
			// there.
			uid = extractSymbolRange(image, (byte[]) symbols.getSymbol(options.getUidSymbolStart().toCharArray()), (byte[]) symbols
					.getSymbol(options.getUidSymbolEnd().toCharArray()));
		} catch (KernelPackagerError error) {
			KernelPackagerOptions.addNoFile(error);
			return;
		}

		// The SOAR world is read again from the file path, not from the loaded buffer, so the
		// reader must be configured for the image's byte order first.
		IDebugSoarFileReader reader = getDebugSoarFileReader();
		if (reader == null) {
			KernelPackagerOptions.addNoFile(new KernelPackagerError().cannotConnectSoarModelReader());
			return;
		}
		// encoding 2 denotes a big-endian image
		reader.setBigEndianness(image.getEncoding() == 2);
		
		ISoarWorld world;
		try {
			world = reader.read(executableInputFile);
		}
		catch (ImageReadException e) {
			KernelPackagerOptions.addNoFile(new KernelPackagerError().cannotLoadSoarWorld(e.getMessage()));
			return;
		}
		Properties properties = world.getBuildProperties();

		// This check runs before any output is written, so an image without a name and version
		// produces no files at all.
		if(!hasKernelMetadata(properties))
		{
			return;
		}
		
		String executableOutputFile = new File(outputDir, outputName + ".out").getAbsolutePath();
		writeFile(executableOutputFile, executable);
		String configOutputFile = new File(outputDir, outputName + ".properties").getAbsolutePath();

		Properties exportProperties = new Properties();
		// Copying into a new Properties means adding the uid key below leaves the world's own
		// build properties unchanged.
		for(Iterator iter = properties.keySet().iterator(); iter.hasNext(); )
		{
			Object key = iter.next();
			exportProperties.put(key, properties.get(key));
		}
		// The uid bytes are stored as lowercase hex, for example bytes 0x0A and 0xFF become
		// "0aff".
		exportProperties.put(options.uidKey, toHex(uid));

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try{
			exportProperties.store(stream, null);
		}catch(IOException e)
		{
		}
		writeFile(configOutputFile, stream.toByteArray());
	}

	private ObjectFile loadImage(Loader loader,
			String filename, byte[] buf) {
		try {
			return loader.load(filename, buf);
		} catch (LoadException e) {
			KernelPackagerOptions.addErrorOnFile(filename, e);
			return null;
		}
	}

	/**
	 * Load the given file as a buffer.
	 * @param filename file to load
	 * @return a buffer, or {@code null} if the file could not be loaded
	 */
	protected byte[] loadFile(String filename) {
		byte[] rawData = FileUtils.loadFromFilename(filename);

		if (rawData == null) {
			KernelPackagerOptions.addErrorOnFile(filename, new KernelPackagerError().couldNotLoadFile(filename));
		}

		return rawData;
	}

	private boolean hasKernelMetadata(Properties properties) {
		String name = properties.getProperty("kernel.name");
		String version = properties.getProperty("kernel.version");
		if (name == null || name.equals("") || version == null || version.equals("")) {
			KernelPackagerOptions.add(new KernelPackagerError().cannotFoundKernelMetadata());
			return false;
		} else {
			return true;
		}
	}

	private void writeFile(String filename, byte[] data) {
		// The path comes from getAbsolutePath, so it has a parent; mkdirs creates the output
		// directory if it is absent.
		new File(filename).getParentFile().mkdirs();
		boolean success = FileUtils.writeIntoFilename(data, 0, data.length, filename);
		if(!success){
			KernelPackagerOptions.addNoFile(new KernelPackagerError().couldNotWriteFile(filename));
		} 
		else if(canVerbose(1, false)){
			System.out.println("Successfully generated " + filename);
		}
	}

	private String toHex(byte[] value){
		StringBuilder builder = new StringBuilder();
		for(int i=0; i < value.length; i++){
			// Java bytes are signed, so masking maps them to 0..255; without it a byte of -1 would
			// format as "ffffffff" instead of "ff".
			int b = 0xff & value[i];
			// Integer.toHexString gives one digit below 0x10, so a leading zero keeps every byte
			// two characters wide, e.g. 5 becomes "05".
			if(b < 0x10){
				builder.append('0');
			}
			builder.append(Integer.toHexString(b));
		}
		return builder.toString(); 
	}

	private byte[] extractSymbolRange(ObjectFile file, byte[] startSymbolName, byte[] endSymbolName) {
		List sections = new ArrayList();
		Sections.getAllSectionsOfType(file, SymbolTableSection.class, sections);
		Symbol startSymbol = null;
		Symbol endSymbol = null;
		// Every symbol table section is scanned; when a name appears more than once, the last
		// match found overwrites earlier ones.
		for (Iterator iter = sections.iterator(); iter.hasNext();) {
			SymbolTableSection symtab = (SymbolTableSection) iter.next();
			for (Symbol symbol : symtab.getEntries()) {
				// symbol names are shared through the symbol table, so identity comparison is enough
				if (symbol.getName() == startSymbolName) {
					startSymbol = symbol;
				} else if (symbol.getName() == endSymbolName) {
					endSymbol = symbol;
				}
			}
		}
		if (startSymbol == null) {
			throw new KernelPackagerError().symbolNotFound(decodeUtf8(startSymbolName));
		}
		if (endSymbol == null) {
			throw new KernelPackagerError().symbolNotFound(decodeUtf8(endSymbolName));
		}

		// The range must lie within one allocated section: the start symbol needs a section, that
		// section must be a ProgAllocationSection, and the end symbol must resolve to the very
		// same section object.
		Section startSection = findSectionForSymbol(file, startSymbol);
		if (startSection == null) {
			throw new KernelPackagerError().unexpectedSymbol(decodeUtf8(startSymbolName), KernelPackagerError.UNEXPECTED_NO_TARGET);
		}
		if (!(startSection instanceof ProgAllocationSection)) {
			throw new KernelPackagerError().unexpectedSymbol(decodeUtf8(startSymbolName), KernelPackagerError.NOT_PROGALLOCATIONSECTION_TARGET);
		}
		if (startSection != findSectionForSymbol(file, endSymbol)) {
			throw new KernelPackagerError().unexpectedSymbol(decodeUtf8(endSymbolName), KernelPackagerError.DIFFERENT_TARGET);
		}
		ProgAllocationSection section = (ProgAllocationSection) startSection;
		Address offsetInSection = startSymbol.getValue().minus(section.getAddress());
		// The start offset must lie in the half-open range from zero to the section size, so it
		// points at an existing byte.
		if (offsetInSection.lowerThan(0) || offsetInSection.greaterThanOrEqual(new Address32(section.getSize()))) {
			throw new KernelPackagerError().unexpectedSymbol(decodeUtf8(startSymbolName), KernelPackagerError.UNEXPECTED_NO_TARGET);
		}
		// The end is exclusive, so it may equal the section size.
		Address endOffsetInSection = endSymbol.getValue().minus(section.getAddress());
		if (endOffsetInSection.lowerThan(0) || endOffsetInSection.greaterThan(new Address32(section.getSize()))) {
			throw new KernelPackagerError().unexpectedSymbol(decodeUtf8(endSymbolName), KernelPackagerError.UNEXPECTED_NO_TARGET);
		}
		// Example: section at 0x1000 of size 0x100, start symbol 0x1010, end symbol 0x1030 give
		// offsets 0x10 and 0x30, so 32 bytes are copied starting at data index 16.
		byte[] res = new byte[ endOffsetInSection.minus(offsetInSection).u4()];
		System.arraycopy(section.getData(), offsetInSection.u4(), res, 0, res.length);
		return res;
	}

	private String decodeUtf8(byte[] bytes) {
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	private Section findSectionForSymbol(ObjectFile file, Symbol symbol) {
		// A section attached to the symbol is used first; otherwise the first
		// ProgAllocationSection whose range [address, address + size) contains the symbol value is
		// returned, or null if none does.
		Section res = symbol.getSection();
		if (res != null) {
			return res;
		}
		for (FileSection section : file.sections ) {
			if (section instanceof ProgAllocationSection) {
				ProgAllocationSection allocationSection = (ProgAllocationSection) section;
				Address start = allocationSection.getAddress();
				int len = allocationSection.getSize();
				Address addr = symbol.getValue();
				if (start.lowerThanOrEqual(addr) && start.plus(len).greaterThan(addr)) {
					return allocationSection;
				}
			}
		}
		return null;
	}

	/**
	 * The error is recorded but the possibly null value is still returned, so run can check every
	 * option and then stop once via hasError.
	 */
	private String requireOption(String value, String settingName) {
		if (value == null) {
			KernelPackagerOptions.addNoFile(new KernelPackagerError().missingOption(settingName));
		}
		return value;
	}

	@Override
	public KernelPackagerOptions getOptions() {
		return (KernelPackagerOptions) super.getOptions();
	}

	/**
	 * Get an implementation of a {@link IDebugSoarFileReader}.
	 * @return an implementation of a {@link IDebugSoarFileReader} can be {@code null}
	 */
	public static IDebugSoarFileReader getDebugSoarFileReader() {
		// Providers are found through ServiceLoader with the interface's own class loader; the
		// first provider that returns a non-null "elf" reader is used, and null means run reports
		// that no reader could be connected.
		Iterator<IDebugSoarFileReaderSet> implIt = ServiceLoader.load(IDebugSoarFileReaderSet.class, 
				IDebugSoarFileReaderSet.class.getClassLoader()).iterator();
		for(;implIt.hasNext();)
		{
			IDebugSoarFileReaderSet impl = implIt.next();
			IDebugSoarFileReader reader = impl.getReader("elf");
			if(reader != null)
				return reader;
		}
		return null;
	}

}
