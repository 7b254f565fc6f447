/*
 * Runs a tool from Ant: getOptions makes the options once, and execute checks the licence, runs a
 * new runner on those options, logs each collected error and fails only if one is fatal.
 */
package com.fenreren.product;

import com.fenreren.license.MicroEJLicensesSupportAccess;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Ant task around a tool: the setters fill the options, and execute runs the tool on them.
 */
public abstract class ToolTask extends Task {

	private ToolOptions options;

	protected abstract Tool createRunner();

	public ToolOptions getOptions() {
		if (options == null) {
			options = createRunner().getOptions();
		}
		return options;
	}

	@Override
	public void execute() throws BuildException {
		MicroEJLicensesSupportAccess.check(new String[0]);
		Tool runner = createRunner();
		runner.setOptions(getOptions());
		// The error list is static, so whatever an earlier run left is dropped first.
		ToolOptions.clearErrors();
		runner.run();
		for (String error : ToolOptions.getErrors()) {
			log(error, Project.MSG_ERR);
		}
		if (ToolOptions.hasError()) {
			throw new BuildException(getTaskName() + " failed");
		}
	}
}
