package com.fenreren.product;

import com.fenreren.product.error.ToolError;

import java.util.ArrayList;
import java.util.List;

/**
 * Options shared by the tools, and the errors a run collects, one readable line each.
 */
public class ToolOptions {

	public static final String VERBOSE_OPTION = "verbose";

	private static final List<String> errors = new ArrayList<>();
	private static boolean fatal;

	/**
	 * Raised by one for each -verbose.
	 */
	public int verboseLevel;

	public boolean setNoArgumentOption(String arg) {
		if (arg.equals("-" + VERBOSE_OPTION)) {
			verboseLevel++;
			return true;
		}
		return false;
	}

	public boolean setOneArgumentOption(String arg, String value) {
		return false;
	}

	public static void add(ToolError error) {
		errors.add(error.getMessage());
		fatal |= error.isFatal();
	}

	public static void addNoFile(ToolError error) {
		add(error);
	}

	/**
	 * @param e a LoadException or a ToolError met on the file
	 */
	public static void addErrorOnFile(String file, Exception e) {
		errors.add(file + ": " + e.getMessage());
		fatal |= !(e instanceof ToolError) || ((ToolError) e).isFatal();
	}

	/**
	 * @return true once a fatal error is collected; warnings do not count
	 */
	public static boolean hasError() {
		return fatal;
	}

	public static List<String> getErrors() {
		return errors;
	}

	/**
	 * Forgets what an earlier run collected.
	 */
	public static void clearErrors() {
		errors.clear();
		fatal = false;
	}
}
