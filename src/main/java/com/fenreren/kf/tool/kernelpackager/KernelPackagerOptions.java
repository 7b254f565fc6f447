package com.fenreren.kf.tool.kernelpackager;

/**
 * The options of the kernel packaging tool.
 */
public class KernelPackagerOptions extends com.fenreren.product.ToolOptions {

	public static final String EXECUTABLE_FILE_OPTION = "executableFile";
	public static final String OUTPUT_DIR_OPTION = "outputDir";
	public static final String OUTPUT_NAME_OPTION = "outputName";
	public static final String SYMBOL_PREFIX_OPTION = "symbolPrefix";

	public static final String DEFAULT_UID_KEY = "kernel.uid";
	public static final String DEFAULT_UID_SYMBOL_START = "_java_signature_start";
	public static final String DEFAULT_UID_SYMBOL_END = "_java_signature_end";

	public String executableFile;
	/**
	 * Defaults to the working directory of the JVM.
	 */
	public String outputDir = System.getProperty("user.dir");
	public String outputName = "kernel";
	/**
	 * The symbol names are fixed and only the prefix can change. For example, prefix "_" gives
	 * "__java_signature_start".
	 */
	private final String uidSymbolStart = DEFAULT_UID_SYMBOL_START;
	private final String uidSymbolEnd = DEFAULT_UID_SYMBOL_END;
	/**
	 * This key has no flag or setter here. It names the properties entry that holds the hex UID.
	 */
	public String uidKey = DEFAULT_UID_KEY;

	/**
	 * The prefix is empty by default, so the default symbol names are used unchanged.
	 */
	private String symbolPrefix = "";

	@Override
	public boolean setNoArgumentOption(String arg) {
		return super.setNoArgumentOption(arg);
	}

	/** Executable binary file.
	 * @param value path to executable file
	 */
	public void setExecutableFile(String value) {
		executableFile = value;
	}

	/** Directory where packaged files are generated.
	 * @param value path to output directory
	 */
	public void setOutputDir(String value) {
		outputDir = value;
	}

	/** Name of the kernel.
	 * @param value name of the kernel (without extension)
	 */
	public void setOutputName(String value) {
		outputName = value;
	}

	/** Prefix of symbols used for generating unique ID.
	 * @param value prefix of symbols
	 */
	public void setSymbolPrefix(String value) {
		symbolPrefix = value;
	}

	/** Name of the symbol used for generating unique ID (start address).
	 * @return name of the symbol
	 */
	public String getUidSymbolStart() {
		return symbolPrefix + uidSymbolStart;
	}

	/** Name of the symbol used for generating unique ID (end address).
	 * @return name of the symbol
	 */
	public String getUidSymbolEnd() {
		return symbolPrefix + uidSymbolEnd;
	}

	@Override
	public boolean setOneArgumentOption(String arg, String value) {
		// Base options are tried first, so a flag the base class knows is never handled here.
		if(super.setOneArgumentOption(arg, value)) return true;

		else if (arg.equals("-" + EXECUTABLE_FILE_OPTION)) {
			setExecutableFile(value);
			return true;
		} else if (arg.equals("-" + OUTPUT_NAME_OPTION)) {
			setOutputName(value);
			return true;
		} else if (arg.equals("-" + OUTPUT_DIR_OPTION)) {
			setOutputDir(value);
			return true;
		} else if (arg.equals("-" + SYMBOL_PREFIX_OPTION)) {
			setSymbolPrefix(value);
			return true;
		} else {
			return false;
		}
	}

}
