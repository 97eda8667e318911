package com.st.microxplorer.plugin;

public interface IPluginToolBar {
	/**
	 * Built-in tool bars (ToolBars.getStandardToolBar).
	 */
	public static enum standardTB { HELP_TB };
}
