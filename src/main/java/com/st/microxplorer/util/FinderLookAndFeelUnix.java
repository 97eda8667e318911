package com.st.microxplorer.util;

/**
 * Look and feel of the standalone finder on every system but Windows.
 */
public class FinderLookAndFeelUnix extends FinderLookAndFeel {

	@Override
	public String getName() {
		return "Finder Unix";
	}

	@Override
	public String getID() {
		return "FinderUnix";
	}
}
