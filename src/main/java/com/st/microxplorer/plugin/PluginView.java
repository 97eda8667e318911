package com.st.microxplorer.plugin;

import com.lowagie.text.Document;

import java.awt.Component;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Base for plugin views. Optional hooks get neutral defaults: no report output, no tooltip, always
 * available, never busy and null for tasks. UI, naming, text reports and code generation are left
 * abstract.
 */
public abstract class PluginView implements IPluginView, PluginViewConstants
{
/**
 * Set through setParent. setPluginError dereferences it, so a parent must be registered before
 * that call.
 */
public IPluginMainPanel parentPanel;

/* To keep and restore each plugin panel tabs order */
private int  m_iTabIndex;

/**
 * Mirrors the last value passed to setPluginError, the only place that writes it.
 */
private boolean errorOnView =false;

/**
 * Register the parent that contains/manage this view
 * So when a new instance of a plugin occurs (eg PluginPinout or PluginMcuFinder1) the relevant view can be easily find
 * anywhere inside the application (and a view can save or load is data)
 * @param parent the parent plugin content management or null if no more available/...
 */
public void setParent(IPluginMainPanel parent ) {
	// Accepts null, which detaches the view. A later setPluginError would then throw
	// NullPointerException.
	this.parentPanel = parent;
}

/**
 * Set the Tab index (for retoring tabs order)
 * @param iTabIndex the tab index
 */
public void setTabIndex( int iTabIndex ) {
    // Stored as given, with no range check. Callers that restore the tab order decide which
    // indexes are valid.
    m_iTabIndex = iTabIndex;
}

/**
 * Get the Tab index (for retoring tabs order)
 * @return  iTabIndex the tab index
 */
public int getTabIndex( ) {
    return m_iTabIndex;
}

/**
 * Set/reset error on tab flag so each tree look like pin/... that do have and issue or not
 * @param error
 */
public void setPluginError(boolean error) {
    // The parent is told first and keyed by getName(), so a subclass name must stay stable for the
    // parent to match the flag to its tab. With no parent this throws before the local flag
    // changes.
    this.parentPanel.setPluginError(getName(), error); //eg for Tree
    this.errorOnView = error;
}

/**
 * Load plugin's part of the configuration (software and hardware)
 */
@Override
public void loadConfig(String strConfig) {
  // This method is meant to be extended if needed
}

/**
 * Save plugin's part of the configuration (software and hardware)
 */
@Override
public void saveConfig(String strConfig) {
  // This method is meant to be extended if needed
}

/**
 * Ask plugin to generate its report (PDF format) part
 * @param document: the Pf report
 * @param chapter nb: The report current chapter number
 * @return new report chapter number
 */
@Override
public int generatePdfReport(com.lowagie.text.Document document, int chapterNb ) {
  // By default do not generate anything in the report
  return chapterNb;
}

/**
 * Get the plugin tooltip content to be displayed
 * @return tooltip text, null in case no help text is available
 */
@Override
public String getTooltipText() {
    // Null means no help text, so callers must handle a null tooltip.
    return null ;
}

/**
 * Add plugin specific toolbar buttons to the plugin toolbar
 * @param toolBar the plugin tool bar (jwt based)
 */
@Override
public abstract void addToToolBar(IPluginToolBar toolBar);

/**
 * Add plugin specific menu buttons to the plugin menubar
 * @param MenuBar the plugin menu bar
 */
@Override
public abstract void addToMenuBar(IPluginMenuBar MenuBar);

/**
 * Add plugin output tab
 * @param outputTab the output tabbed pane
 */
@Override
public abstract void addToOutputTab(JTabbedPane outputTab);

/**
 * Get the plugin name (as displayed in the main panel menu bar/tab pane)
 * @return the plugin name
 */
@Override
public abstract String getName();

/**
 * Get the plugin UI so it can be displayed under Main GUI
 * @return  the plugin panel JComponent
 */
@Override
public abstract Component getUI();

/**
 * Indicate if plugin must be displayed
 * @return the plugin visibility status
 */
@Override
public abstract boolean isVisible();

/**
 * Indicate if plugin is available or not
 * Not available means it will not be displayed
 * @return the plugin enable/disable status
 */
@Override
public boolean isAvailable() {
    // Every view is available unless a subclass overrides this.
    return true;
}

/**
 * Indicate if plugin is busy (example under re-generation)
 * @return the plugin busy/ready status
 */
@Override
public boolean isBusy() {
    // Never busy by default, so getBusyText is only shown when a subclass reports busy.
    return false;
}

/**
 * Get busy text displayed while it is busy to allow operator waiting
 * @return the plugin busy message
 */
@Override
public String getBusyText() {
    return null;
}

/**
 * No default is given; each subclass must handle its own resizing.
 */
@Override
public abstract void resize() ;

/**
 * Generate the current configuration as text and the output provided as PrintWriter
 * @param outStream the writer receiving the text report
 * @return true model is not empty and false if no data available
 */
@Override
public abstract boolean generateTextReport(PrintWriter outStream);

/**
 * @param genMsg a message to display when generation started/finish
 * @return a generated code (or ?sErrorMsg?) : status of generation
 */
@Override
public abstract List<String> generateCode(String genMsg);

/**
* Handle input for specific plugin's generated code
*/
@Override
public void setSpecificCodeInputs() {
}

/**
 * Handle specific task need by plugin including inter plugin task et data exchange
 *  
 * @param iTypeTask: The type of task to perform
 * @param clParamTask: The needed parameters (if any)
 */
@Override
public Object getSpecificTask(int iTypeTask, Object clParamTask) {
    // Null is the answer for any task code this view does not handle. Task codes are the
    // per-plugin values in PluginViewConstants.
    return null;
}

/**
 * Indicate that plugin is shown and will receive event, so start any supervising tasks
 */
@Override
public void activatePlugin( ) {
}

/**
 * Indicate that plugin is about to be closed and do not need anymore event
 */
@Override
public void deactivatePlugin( ) {
}

/**
 * Load plugin's part of the configuration (software and hardware)
 */
@Override
public void importConfig(String strConfig) {
  // This method is meant to be extended if needed
}

/**
 * Handle from clipboard cutnpaste, hightlighting plugin/in/peripheral involved and any corrective code
 * 
 * @param sSource the error source
 */
@Override
public abstract void skipToError(String sSource);

}
