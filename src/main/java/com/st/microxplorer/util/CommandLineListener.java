package com.st.microxplorer.util;

/**
 * Called by CommandLineManager when a registered command is entered.
 */
public interface CommandLineListener {
	/**
	 * @param args the arguments that follow the command, or null when none are given
	 * @return true when the command succeeded
	 */
	boolean onCommandEntered(String[] args);
}
