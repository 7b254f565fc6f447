package com.fenreren.product;

/**
 * Base of a command-line tool: its options are made once, by createOptions, and run does the job.
 */
public abstract class Tool {

	private ToolOptions options;

	protected abstract ToolOptions createOptions();

	public abstract void run();

	public ToolOptions getOptions() {
		if (options == null) {
			options = createOptions();
		}
		return options;
	}

	/**
	 * Hands in options filled elsewhere, as an Ant task does.
	 */
	public void setOptions(ToolOptions options) {
		this.options = options;
	}

	/**
	 * @param always true to print whatever the verbose level
	 * @return whether a message of the given level is printed
	 */
	public boolean canVerbose(int level, boolean always) {
		return always || getOptions().verboseLevel >= level;
	}
}
