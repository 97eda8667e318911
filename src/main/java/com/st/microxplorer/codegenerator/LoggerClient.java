package com.st.microxplorer.codegenerator;

import java.util.logging.Logger;

/**
 * Logging of the code generation: debug goes to FINE, info to INFO of the named logger.
 */
public class LoggerClient {
	private static Logger logger = Logger.getLogger(LoggerClient.class.getName());

	public LoggerClient(String name) {
		logger = Logger.getLogger(name);
	}

	public static void debug(String msg) {
		logger.fine(msg);
	}

	public static void info(String msg) {
		logger.info(msg);
	}
}
