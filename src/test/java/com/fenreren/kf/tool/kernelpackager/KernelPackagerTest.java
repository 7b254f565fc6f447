/*
 * Each test fills the packager's options, through fields and setters or through the command-line
 * parsers, runs it on an image from the test resources and then checks the collected error list,
 * the copied .out image and the written .properties file. Error cases go through errorsOf, which
 * asserts that a fatal error was collected; the last test ends by checking that none of the
 * failing runs left a file in the output directory.
 */
package com.fenreren.kf.tool.kernelpackager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the packager behind the licence check, on the images built from src/test/resources/elf.
 */
class KernelPackagerTest {

	@TempDir
	Path out;

	@BeforeEach
	void clearErrors() {
		// The error list is static, so a test would otherwise see errors from the ones before it.
		KernelPackagerOptions.clearErrors();
	}

	static String image(String name) throws Exception {
		// Resolves the classpath resource to a file path, which works only when resources are
		// plain files.
		return Paths.get(KernelPackagerTest.class.getResource("/elf/" + name).toURI()).toString();
	}

	private Properties load(Path file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file.toFile())) {
			properties.load(in);
		}
		return properties;
	}

	private List<String> errorsOf(String executable, String prefix) {
		KernelPackager packager = new KernelPackager();
		packager.getOptions().executableFile = executable;
		packager.getOptions().outputDir = out.toString();
		packager.getOptions().setSymbolPrefix(prefix);
		packager.run();
		assertTrue(KernelPackagerOptions.hasError());
		return KernelPackagerOptions.getErrors();
	}

	@Test
	void packagesLittleEndianImage() throws Exception {
		KernelPackager packager = new KernelPackager();
		packager.getOptions().executableFile = image("le.elf");
		packager.getOptions().outputDir = out.toString();
		packager.getOptions().outputName = "k";
		packager.run();

		assertEquals(List.of(), KernelPackagerOptions.getErrors());
		// The .out file must equal the input image byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get(image("le.elf"))), Files.readAllBytes(out.resolve("k.out")));
		Properties properties = load(out.resolve("k.properties"));
		assertEquals("demo", properties.getProperty("kernel.name"));
		assertEquals("1.0", properties.getProperty("kernel.version"));
		// the image's own kernel.uid=stale is replaced
		assertEquals("00010a7f80ff102030405060708090a0", properties.getProperty("kernel.uid"));

		// an end symbol at the very end of its section is a valid exclusive end
		packager.getOptions().setSymbolPrefix("tail");
		// The same packager runs again with only the prefix changed, overwriting k.properties.
		packager.run();
		assertEquals(List.of(), KernelPackagerOptions.getErrors());
		assertEquals("cafe", load(out.resolve("k.properties")).getProperty("kernel.uid"));
	}

	@Test
	void packagesBigEndianImageWithCommandLineOptions() throws Exception {
		KernelPackager packager = new KernelPackager();
		KernelPackagerOptions options = packager.getOptions();
		// setOneArgumentOption returns true for each known option name.
		assertTrue(options.setOneArgumentOption("-executableFile", image("be.elf")));
		assertTrue(options.setOneArgumentOption("-outputDir", out.toString()));
		assertTrue(options.setOneArgumentOption("-outputName", "be"));
		assertTrue(options.setOneArgumentOption("-symbolPrefix", "kf"));
		assertTrue(options.setNoArgumentOption("-verbose"));
		// An option is refused under the other arity: executableFile takes a value and verbose
		// takes none.
		assertFalse(options.setNoArgumentOption("-executableFile"));
		assertFalse(options.setOneArgumentOption("-verbose", "x"));
		packager.run();

		assertEquals(List.of(), KernelPackagerOptions.getErrors());
		assertArrayEquals(Files.readAllBytes(Paths.get(image("be.elf"))), Files.readAllBytes(out.resolve("be.out")));
		Properties properties = load(out.resolve("be.properties"));
		assertEquals("demo-be", properties.getProperty("kernel.name"));
		assertEquals("deadbeef", properties.getProperty("kernel.uid"));
	}

	@Test
	void reportsEachErrorAndWritesNothing() throws Exception {
		// With no executableFile, the error carries no file prefix.
		assertEquals(List.of("KERNEL PACKAGER ERROR: Missing executableFile option."), errorsOf(null, ""));

		clearErrors();
		String absent = out.resolve("absent.elf").toString();
		// An unreadable path gives an error prefixed with the path and a colon.
		assertEquals(List.of(absent + ": KERNEL PACKAGER ERROR: The file [" + absent + "] could not be loaded."), errorsOf(absent, ""));

		clearErrors();
		Path text = Files.write(out.resolve("text.elf"), "kernel".getBytes());
		// A LoadException message is prefixed with the path but has no category text, unlike a
		// tool error.
		assertEquals(List.of(text + ": not an ELF image"), errorsOf(text.toString(), ""));

		clearErrors();
		// The symbol name is the prefix followed by _java_signature_start.
		assertEquals(List.of("KERNEL PACKAGER ERROR: Symbol missing_java_signature_start not found."), errorsOf(image("le.elf"), "missing"));

		clearErrors();
		assertEquals(List.of("KERNEL PACKAGER ERROR: This kernel contains no valid kernel metadata (name, version)."), errorsOf(image("nometa.elf"), ""));

		clearErrors();
		assertEquals(List.of("KERNEL PACKAGER ERROR: Unexpected symbol attributes (out_java_signature_end, code=1)."),
				errorsOf(image("le.elf"), "out"));

		// The image's symbol sets abs, bss and split are expected to give codes 1, 2 and 3; only
		// split reports its end symbol.
		String[] prefixes = { "abs", "bss", "split" };
		for (int code = 1; code <= 3; code++) {
			clearErrors();
			String symbol = prefixes[code - 1] + (code == 3 ? "_java_signature_end" : "_java_signature_start");
			assertEquals(List.of("KERNEL PACKAGER ERROR: Unexpected symbol attributes (" + symbol + ", code=" + code + ")."),
					errorsOf(image("nometa.elf"), prefixes[code - 1]));
		}
		try (Stream<Path> files = Files.list(out)) {
			// Only the file the test wrote itself remains, so no failing run created output.
			assertEquals(List.of(text), files.collect(Collectors.toList()));
		}
	}
}
