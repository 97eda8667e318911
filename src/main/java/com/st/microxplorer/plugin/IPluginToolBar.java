package com.st.microxplorer.plugin;

import javax.swing.JToolBar;

public interface IPluginToolBar {
	/**
	 * Built-in tool bars a plugin can fetch through getStandardToolBar and extend.
	 */
	public static enum standardTB { HELP_TB };
	public void reset();
	public JToolBar getStandardToolBar(standardTB type);
	public void addCustomToolBar(JToolBar toolBar);
	public void addCustomToolBar(JToolBar toolBar, int pos);
}
