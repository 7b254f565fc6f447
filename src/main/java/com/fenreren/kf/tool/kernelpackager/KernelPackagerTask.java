package com.fenreren.kf.tool.kernelpackager;

/** Task wrapper of the kernel packaging tool. */
public class KernelPackagerTask extends com.fenreren.product.ToolTask {

	/**
	 * Each runner is a new KernelPackager; this task only collects the settings passed to it.
	 */
	@Override
	protected com.fenreren.product.Tool createRunner() {
		return new KernelPackager();
	}

	/** Executable binary file.
	 * @param value path to executable file
	 */
	public void setExecutableFile(String value) {
		// Each setter writes straight into the options object, so task attributes and command-line
		// flags fill the same fields.
		getOptions().setExecutableFile(value);
	}

	/** Directory where packaged files are generated.
	 * @param value path to output directory
	 */
	public void setOutputDir(String value) {
		getOptions().setOutputDir(value);
	}

	/** Name of the kernel.
	 * @param value name of the kernel (without extension)
	 */
	public void setOutputName(String value) {
		getOptions().setOutputName(value);
	}

	/** Prefix of symbols used for generating unique ID.
	 * @param value prefix of symbols
	 */
	public void setSymbolPrefix(String value) {
		getOptions().setSymbolPrefix(value);
	}

	@Override
	public KernelPackagerOptions getOptions() {
		// The setters above rely on this cast, so the options object must be a
		// KernelPackagerOptions.
		return (KernelPackagerOptions) super.getOptions();
	}
}
