/*
 * Checks the static registry in CommandLineManager. addCommand registers a command made of several
 * words together with its usage text and argument count, and a listener. runCommand matches the
 * words and passes the remaining arguments on. When a command is unknown or has too few arguments,
 * runCommand prints usage text to System.out, which captured records. The registry is static and
 * keeps entries across tests, so each test registers its own "tst" command.
 */
package com.st.microxplorer.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommandLineManagerTest {

	/**
	 * JUnit creates a new instance for each test, so received.get(0) is always the call made in
	 * the current test.
	 */
	private final List<String[]> received = new ArrayList<>();

	private CommandLineListener recorder() {
		return args -> { received.add(args); return true; };
	}

	/**
	 * System.out is restored in finally, so a failed assertion inside r does not leave the capture
	 * in place for later tests.
	 */
	private String captured(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try { r.run(); } finally { System.setOut(old); }
		return buf.toString();
	}

	@Test
	public void multiWordCommandGetsItsArgumentsAndQuotedOnesAreJoined() {
		CommandLineManager.addCommand("tst set pin", "tst set pin <pin> <signal>", 2, recorder());
		// The words are given as "TST SET" but were registered in lower case, and the quoted label
		// reaches the listener as one argument.
		assertTrue(CommandLineManager.runCommand("TST SET pin PA1 \"my long label\""));
		assertArrayEquals(new String[] { "PA1", "my long label" }, received.get(0));
	}

	@Test
	public void commandWithoutArgumentsGetsNull() {
		CommandLineManager.addCommand("tst ping", "tst ping", 0, recorder());
		assertTrue(CommandLineManager.runCommand("tst ping"));
		// A command declared with zero arguments passes null to its listener, not an empty array.
		assertNull(received.get(0));
	}

	@Test
	public void tooFewArgumentsPrintsTheUsage() {
		CommandLineManager.addCommand("tst two", "tst two <a> <b>", 2, recorder());
		String out = captured(() -> assertFalse(CommandLineManager.runCommand("tst two onlyone")));
		assertTrue(out, out.contains("Usage:") && out.contains("tst two <a> <b>"));
		// When the usage is printed, the listener is not called.
		assertTrue(received.isEmpty());
	}

	@Test
	public void unknownCommandPrintsTheCommandsAtThatLevel() {
		CommandLineManager.addCommand("tst known", "tst known", 0, recorder());
		String out = captured(() -> assertFalse(CommandLineManager.runCommand("tst unknown")));
		assertTrue(out, out.contains("Usage:") && out.contains("tst known"));
		assertTrue(received.isEmpty());
	}
}
