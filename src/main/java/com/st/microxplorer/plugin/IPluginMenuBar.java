/*
 * Lets a plugin reach the host's four standard menus by enum key, and add its own menus at the end
 * or at a position.
 */
package com.st.microxplorer.plugin;

import javax.swing.JMenu;

public interface IPluginMenuBar {
	public static enum standardMenu { FILE_MENU,PROJECT_MENU,WINDOWS_MENU,HELP_MENU };
	public void reset();	
	public JMenu getStandardMenu(standardMenu type);
	public void addCustomMenu(JMenu menu);
	public void addCustomMenu(JMenu menu, int pos);
}
