package com.fenreren.kf.tool.kernelpackager.error;

/** the code error for kernel packaging */
public interface ErrorCodes {
	/** The file [\0] could not be loaded. */
	public static final int CouldNotLoadFile		 =	1;
	/** The file [\0] could not be wrote. */
	public static final int CouldNotWriteFile		 =	2;
	/** Deprecated feature. Use \0 instead. */
	public static final int Deprecated				 =	3;
	/** Options \0 and \1 are exclusive. */
	public static final int ExclusiveOptions		 =	4;
	/** Missing \0 option. */
	public static final int MissingOption			 =	5;
	/** Symbol \0 not found. */
	public static final int SymbolNotFound			 =	6;
	/** Unexpected symbol attributes (\0, code=\1). */
	public static final int UnexpectedSymbol		 =	7;
	/** Cannot connect SOAR model reader */
	public static final int CannotConnectSoarModelReader = 8;
	/**The kernel contains no valid kernel metadata */
	public static final int NoKernelMetadata = 9;
	/**Unable to load kernel SOAR model */
	public static final int CannotLoadSoarWorld = 10;
	/** max Messages in the list*/	
	public static final int MaxMessages=100;
	
	/**
	 * These are not message indexes. They are the code=\1 value of UnexpectedSymbol and tell which
	 * check failed: no section or an address outside it, not an allocated section, or the end
	 * symbol in another section.
	 */
	public static final int UNEXPECTED_NO_TARGET=1;
	public static final int NOT_PROGALLOCATIONSECTION_TARGET=2;
	public static final int DIFFERENT_TARGET=3;
}
