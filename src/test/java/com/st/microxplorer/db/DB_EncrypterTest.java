/*
 * Checks DB_Encrypter's command-line entry point in two ways: in this JVM with System.out captured
 * by run, and in a child JVM through runInChild when an exit status has to be observed. The first
 * test copies a bundled XML resource into a temporary folder and encrypts it. It then checks that
 * the copy under an "encrypted" subfolder neither contains the MCU name nor parses as XML, and
 * feeds that copy back to a child process, expecting status 1 and an error message. The second
 * test checks the usage line printed with no arguments.
 */
package com.st.microxplorer.db;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

public class DB_EncrypterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Redirects System.out to a buffer only while main runs, restoring the previous stream in
	 * finally even if main throws, so later output goes back to the console; returns whatever main
	 * printed.
	 */
	private String run(String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try { DB_Encrypter.main(args); } finally { System.setOut(old); }
		return buf.toString();
	}

	/** Runs DB_Encrypter in a child JVM, as a calling script does, and returns its exit status. */
	private int runInChild(File output, String... args) throws Exception {
		// Four fixed slots (java executable, -cp, class path, main class) precede the arguments;
		// with one argument the array has 5 entries and the argument lands at index 4.
		String[] command = new String[args.length + 4];
		// The child uses the same Java installation and class path as the test JVM, so it runs the
		// same DB_Encrypter with the same resources.
		command[0] = System.getProperty("java.home") + "/bin/java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = DB_Encrypter.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		// stderr is merged into stdout and both go to the output file, so the error message is
		// found whichever stream it was written to.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
		// waitFor with a timeout returns false if the child is still running after 60 seconds,
		// failing the test instead of hanging; exitValue is read only once the child has ended.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}

	@Test
	public void writesAnUnreadableCopyInsideTheEncryptedFolder() throws Exception {
		File plain = new File(tmp.getRoot(), "STM32F0TEST.xml");
		Files.copy(getClass().getResourceAsStream("/db/legacy/STM32F0TEST.xml"), plain.toPath());
		File copy = new File(new File(tmp.getRoot(), "encrypted"), "STM32F0TEST.xml");

		// The announced target is the input's name inside an "encrypted" subfolder of the input's
		// folder, e.g. tmp/STM32F0TEST.xml gives tmp/encrypted/STM32F0TEST.xml.
		assertTrue(run(plain.getPath()).contains("Generate " + copy.getPath()));
		assertTrue(copy.isFile());
		// ISO-8859-1 maps each byte to one char, so any byte sequence decodes and the search runs
		// over the raw bytes.
		assertFalse(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.ISO_8859_1).contains("STM32F0TEST"));
		try {
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(copy);
			fail("the encrypted copy parsed as XML");
		} catch (SAXException expected) {
		}
		// No decoder is shipped, so the encrypted copy cannot be loaded back: a failure status.
		File output = new File(tmp.getRoot(), "child.out");
		// The exit status can only be observed from a separate JVM, so the failing load runs in a
		// child process.
		assertEquals(1, runInChild(output, copy.getPath()));
		assertTrue(new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8).contains("Cannot open configuration file"));
	}

	@Test
	public void withoutArgumentsPrintsTheUsage() throws Exception {
		// trim drops the line terminator after the usage text, whatever the platform separator is.
		assertEquals("Usage is: DB_Encrypter <filename> [<subPathName>]", run().trim());
	}
}
