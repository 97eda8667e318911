/*
 * Contract a plugin implements to join the host: it adds to the tool bar, menu bar and output tabs
 * and supplies its UI component. It also writes PDF and text reports, generates code, and loads,
 * saves and imports configurations. It is activated and deactivated through its own methods.
 */
package com.st.microxplorer.plugin;

import com.lowagie.text.Document;

import java.awt.Component;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JTabbedPane;

public interface IPluginView {
	public void addToToolBar(IPluginToolBar toolBar);
	public void addToMenuBar(IPluginMenuBar menuBar);
	public void addToOutputTab(JTabbedPane tabPane);
	public String getName();
	public String getTooltipText();
	public Component getUI();
	public boolean isVisible();
	public boolean isAvailable();
	public boolean isBusy();
	public String getBusyText();
	public void resize();
	public int generatePdfReport(Document document, int nodeLevel);
	public boolean generateTextReport(PrintWriter textReport);
	public List<String> generateCode(String advancedStringFileJava);
	public void skipToError(String errorFilter);
	public void loadConfig(String cFileName);
	public void saveConfig(String cFileName);
	public void setSpecificCodeInputs();
	public Object getSpecificTask(int task, Object object);
	public void activatePlugin();
	public void deactivatePlugin();
	public void importConfig(String filename);
}
