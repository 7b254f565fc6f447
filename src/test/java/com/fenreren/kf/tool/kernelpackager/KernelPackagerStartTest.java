/*
 * Each test drives one entry point, the main method or the Ant task, with an image from the test
 * resources and a temporary output directory, then asserts the refusal text and an empty
 * directory; the Ant test then runs a runner directly on the options the task built.
 */
package com.fenreren.kf.tool.kernelpackager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.IntrospectionHelper;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Both starts are refused by the licence check; the task's attributes still reach a runner behind
 * it.
 */
class KernelPackagerStartTest {

	@TempDir
	Path out;

	@Test
	void commandLineIsRefusedByLicenceCheck() throws Exception {
		RuntimeException refusal = assertThrows(RuntimeException.class,
				() -> KernelPackager.main(new String[] { "-executableFile", KernelPackagerTest.image("le.elf"), "-outputDir", out.toString() }));
		assertTrue(refusal.getMessage().contains("No licence"));
		assertEquals(0, Files.list(out).count());
	}

	@Test
	void antTaskIsRefusedByLicenceCheckAndFeedsItsRunner() throws Exception {
		Project project = new Project();
		project.init();
		project.addTaskDefinition("kernelPackager", KernelPackagerTask.class);
		Task task = project.createTask("kernelPackager");
		// The helper calls the task's setters by attribute name, as an Ant build file would.
		IntrospectionHelper attributes = IntrospectionHelper.getHelper(project, KernelPackagerTask.class);
		attributes.setAttribute(project, task, "executableFile", KernelPackagerTest.image("be.elf"));
		attributes.setAttribute(project, task, "outputDir", out.toString());
		attributes.setAttribute(project, task, "outputName", "ant");
		attributes.setAttribute(project, task, "symbolPrefix", "kf");

		// Ant wraps the licence check's RuntimeException in a BuildException whose message still
		// holds the refusal text.
		BuildException refusal = assertThrows(BuildException.class, task::perform);
		assertTrue(refusal.getMessage().contains("No licence"));
		assertEquals(0, Files.list(out).count());

		// Errors are static in the options class, so errors left by earlier tests are cleared.
		KernelPackagerOptions.clearErrors();
		KernelPackager runner = new KernelPackager();
		// The options come from the task's getOptions, so the attributes set above, outputName ant
		// among them, decide the file names checked below.
		runner.setOptions(((KernelPackagerTask) task).getOptions());
		runner.run();
		assertEquals(0, KernelPackagerOptions.getErrors().size());
		assertTrue(Files.exists(out.resolve("ant.out")));
		assertTrue(Files.exists(out.resolve("ant.properties")));
	}
}
