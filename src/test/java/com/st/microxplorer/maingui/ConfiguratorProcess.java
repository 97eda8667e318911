package com.st.microxplorer.maingui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts IOConfigurator in a child JVM with this JVM's class path and user.home, and returns
 * what it printed.
 */
public class ConfiguratorProcess {

	/** Runs the script lines, then "exit", as "-q <script>" followed by the other arguments. */
	public static String quiet(String script, String... args) throws Exception {
		File file = File.createTempFile("script", ".txt");
		Files.write(file.toPath(), (script + "exit\n").getBytes(StandardCharsets.UTF_8));
		List<String> all = new ArrayList<String>(Arrays.asList("-q", file.getPath()));
		all.addAll(Arrays.asList(args));
		return run(null, 180, all.toArray(new String[0]));
	}

	/** Writes input (if any) to the child's stdin; a child still running after the given seconds is stopped. */
	public static String run(String input, int seconds, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
				IOConfigurator.class.getName()));
		command.addAll(Arrays.asList(args));
		File out = File.createTempFile("configurator", ".out");
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
		if (input != null) {
			process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
			process.getOutputStream().flush();
		}
		if (!process.waitFor(seconds, TimeUnit.SECONDS)) {
			process.destroyForcibly().waitFor();
		}
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}
}
