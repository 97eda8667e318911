package com.st.microxplorer.util;

import java.awt.Font;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Look and feel of the standalone finder on Windows. It is Metal based, so it also loads on
 * systems without the Windows look and feel.
 */
public class FinderLookAndFeel extends MetalLookAndFeel {

	/**
	 * Title font of the finder's task panes.
	 */
	public static Font boldFontTaskPane = new Font("Arial", Font.BOLD, 12);

	@Override
	public String getName() {
		return "Finder";
	}

	@Override
	public String getID() {
		return "Finder";
	}

	@Override
	public String getDescription() {
		return "Look and feel of the MCU finder";
	}
}
