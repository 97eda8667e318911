/*
 * Services the host window offers plugins: modified-state tracking, the frame, the output tab,
 * colours, help, view switching, messages and error reporting; PluginManage hands it to each
 * plugin through setParent.
 */
package com.st.microxplorer.plugin;

import java.awt.Frame;

public interface IPluginMainPanel {
	public boolean isConfigLoaded();
	public boolean isModified();
	public void setModified();
	public void resetModified();
	public Frame getFrame();
	public boolean isOutputTabVisible();
	public void showOutputTab(boolean isEnable);
	public IPluginColorsManager getColorsManager();
	public void callHelp(String help);
	public void resetFamilyDbManager();
	public void showPluginView(String pluginView);
	public void printMessage(int nbr, String message, int fontTypeId);	
	public void setPluginError(String errors, boolean highlight);
}
