package com.st.microxplorer.mcuselector;

import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.ApiFinderProperties;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.Action;

class CheckForUpdateAction extends FinderAction implements McuFinderConstants{
	
	/** Hash Table of Check Boxes present in the map panel	 */
	private static HashMap<String , Boolean> checkBoxesMap = null;
	
	/**
	 * Constructs a Check For Update action
	 * @param name Name of action
	 */
	public CheckForUpdateAction(String name) {
		super(name);
        putValue(Action.NAME, name);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
	}

	/**
	 * Perform action
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The work goes to the plugin registered as "Updater"; the task code and the null argument
		// are passed through unchanged.
		PluginView clPlugin=PluginManage.getPlugin("Updater");
		clPlugin.getSpecificTask(PluginViewConstants.Updater_checkForUpdate, null);
	}
	
	/**
	 * private method to update old properties manager cloning from valid properties manager
	 * @param propertiesManager properties manager of source
	 * @param oldProperties properties manager to change values
	 */
	private void clonePropertiesManager( ApiFinderProperties propertiesManager, ApiFinderProperties oldProperties ){
		// Clearing first drops keys that the source lacks, so the target ends as an exact copy of
		// the source entries.
		oldProperties.clear();
		Enumeration listProp = propertiesManager.propertyNames();
		while( listProp.hasMoreElements() ){
			// Each key is cast to String.
			String key = (String) listProp.nextElement();
			String versionNumber = propertiesManager.getProperty(key);
			oldProperties.setProperty( key , versionNumber );
		}
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners go to boundSupport, the same channel the other finder actions fire their
		// display events on.
		boundSupport.addPropertyChangeListener(l);

	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		boundSupport.removePropertyChangeListener(l);
	}
}
