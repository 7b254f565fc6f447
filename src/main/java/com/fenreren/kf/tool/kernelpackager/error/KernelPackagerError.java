package com.fenreren.kf.tool.kernelpackager.error;

import com.fenreren.product.error.ToolError;

/**
 * The class KernelPackagerError represents the errors that occur during the kernel packaging
 */
public class KernelPackagerError extends  ToolError implements ErrorCodes{
	/** isWarning is true if it is a warning or false if it is an error*/
	public boolean isWarning;

	/** start position of the error (if any). Only valid if set > -1 */
	public int start=-1;
	/** stop position of the error (if any). Only valid if set > -1*/
	public int stop=-1;
	/**
	 * Positions stay -1, meaning none, unless they were set through the two-argument constructor.
	 */
	@Override
	public int startPosition() {
		return start;
	}
	@Override
	public int stopPosition() {
		return stop;
	}
	
	/**
	 * Create a simple KernelPackagerError with the start position set at -1 and the stop position at -1
	 */
	public KernelPackagerError(){}
	/**
	 * Create a KernelPackagerError with a start position and a stop position
	 * @param start is the start position of the selected error
	 * @param stop is the stop position of the selected error
	 */
	public KernelPackagerError(int start, int stop){this.start = start; this.stop = stop;}

	
	/**
	 * The message text comes from ErrorMessages, which is indexed by the ErrorCodes constant
	 * stored in kind.
	 */
	@Override
	public String[] getMessages() {
		return ErrorMessages.messages;
	}
	/**
	 * Every error is fatal unless it is flagged as a warning, and only deprecatedFeature can set
	 * that flag.
	 */
	@Override
	public boolean isFatal() {
		return !isWarning;
	}
	@Override
	public boolean isWarning() {
		return isWarning;
	}
	/**
	 * Unable to load the file given
	 * @param filename is the name of the file that KernelPackager was unable to load
	 * @return the KernelPackagerError that shows the problem
	 */
	public KernelPackagerError couldNotLoadFile(String filename) {
		// Each factory method sets kind and parts on this instance and returns it. Callers build
		// one instance per error, as in new KernelPackagerError().couldNotLoadFile(name).
		kind=CouldNotLoadFile;
		parts=new String[]{filename};
		return this;
	}
	/**
	 * Unable to write the output file given
	 * @param filename is the name of the output  the KernelPackager was unable to write
	 * @return the KernelPackagerError that shows the problem
	 */
	public KernelPackagerError couldNotWriteFile(String filename) {
		kind=CouldNotWriteFile;
		parts=new String[]{filename};
		return this;
	}
	/**
	 * Something is deprecated in this context
	 * @param snippet is the deprecated feature
	 * @param isThisReallyAWarning (if you think it really is one)
	 * @return the KernelPackagerError that shows the problem
	 */
	public ToolError deprecatedFeature(String snippet,	boolean isThisReallyAWarning) {
		// This is the only factory that can make a warning; all the others leave isWarning false
		// and so are fatal.
		isWarning = isThisReallyAWarning;
		kind=Deprecated;
		parts=new String[]{snippet};
		return this;
	}

	/**
	 * Two options you give are incompatible (a and b)
	 * @param a is the first parameter
	 * @param b is the second parameter
	 * @return the KernelPackagerError that shows the problem
	 */
	public ToolError exclusiveOptions(String a, String b) {
		kind=ExclusiveOptions;
		parts=new String[]{a,b};
		return this;
	}

	@Override
	protected String getCategory() {
		return "KERNEL PACKAGER";
	}
	/**
	 * A parameter is missing
	 * @param parameterName is the name of the missing parameter
	 * @return the KernelPackagerError that shows the problem
	 */
	public ToolError missingOption(String parameterName) {
		kind=MissingOption;
		parts=new String[]{parameterName};
		return this;
	}
	/**
	 * The given symbol could not be found in the current linkage unit
	 * @param symbolName is the name of the symbol that could not be found
	 * @return the KernelPackagerError that shows the problem
	 */
	public KernelPackagerError symbolNotFound(String symbolName) {
		kind=SymbolNotFound;
		parts=new String[]{symbolName};
		return this;
	}
	/**
	 * Unexpected symbol attributes (\0, code=\1).
	 * @param symbolName is the name of the symbol whose attributes are not the expected ones
	 * @param errorCode is the error code 
	 * @return the KernelPackagerError that shows the problem
	 */
	public KernelPackagerError unexpectedSymbol(String symbolName, int errorCode) {
		kind=UnexpectedSymbol;
		// The code is stored as text to fill the second placeholder. For example, DIFFERENT_TARGET
		// becomes "3".
		parts=new String[]{ symbolName, String.valueOf(errorCode)};
		return this;
	}
	/**
	 * Cannot connect SOAR model reader
	 * @return the KernelPackagerError that shows the problem
	 */
	public KernelPackagerError cannotConnectSoarModelReader() {
		// No parts are set because this message has no placeholder.
		kind=CannotConnectSoarModelReader;
		return this;
	}
	
	/**
	 * The kernel is not a valid kernel since it does not contain any valid metadata
	 * @return the KernelPackagerError that shows the problem
	 */
	public KernelPackagerError cannotFoundKernelMetadata() {
		kind=NoKernelMetadata;
		return this;
	}
	/**
	 * Kernel could not be loaded through SOAR
	 * @param message is the message of the load failure
	 * @return the KernelPackagerError that shows the problem
	 */
	public KernelPackagerError cannotLoadSoarWorld(String message) {
		kind=CannotLoadSoarWorld;
		parts=new String[]{message};
		return this;
	}
}
