package com.fenreren.kf.tool.kernelpackager.error;

/** associate a code and a pretty display message (with PARAMs) when kernel packaging is involved */
public class ErrorMessages  implements ErrorCodes {
	/** array of error message for kernel packaging*/
	public static String[] messages;
	static{
		// Messages are indexed by the ErrorCodes constants, so the array is sized by MaxMessages
		// and unused slots stay null. Placeholders \0 and \1 stand for the error's parts, in
		// order.
		messages = new String[MaxMessages];
		messages[CouldNotLoadFile		]="The file [\\0] could not be loaded.";
		messages[CouldNotWriteFile		]="The file [\\0] could not be wrote.";
		messages[Deprecated				]="Deprecated feature. Use \\0 instead.";
		messages[ExclusiveOptions		]="Options \\0 and \\1 are exclusive.";
		messages[MissingOption			]="Missing \\0 option.";
		messages[SymbolNotFound			]="Symbol \\0 not found.";
		messages[UnexpectedSymbol		]="Unexpected symbol attributes (\\0, code=\\1).";
		messages[CannotConnectSoarModelReader]="Cannot connect SOAR model reader.";
		messages[NoKernelMetadata]="This kernel contains no valid kernel metadata (name, version).";
		messages[CannotLoadSoarWorld] ="Internal load error: \\0.";
	}
}
