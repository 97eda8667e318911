/*
 * Toolbar action whose theme name is both its label and, prefixed with "display", the name of the
 * property change it publishes with fixed old and new values; it also stores normal, rollover,
 * selected and disabled icons.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * FeatureAction: Action used to handle all ToolBar Features actions
 */
class FeatureAction extends FinderAction{

	// ------------------------------------------------------------------------
	FeatureAction(String themeName ) {
		
		super(themeName);

		putValue(Action.NAME, themeName);
		
	    putValue(Action.SMALL_ICON, IconsList.Features.getIcon(24, 24));

	    // theme states buttons
	    putValue(ROLLOVER_ICON, IconsList.FeaturesGrey.getIcon(24,24));
		// The state icons go under FinderAction's custom keys, whose spaces belong to the key, so
		// code reading them must use those constants rather than retyped strings.
		putValue(SELECTED_ICON, IconsList.Features.getIcon(24,24));
		putValue(DISABLED_ICON, IconsList.FeaturesGrey.getIcon(24,24));

	    putValue(Action.SHORT_DESCRIPTION, "Mcu Features");
	}

	// ------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) {		

		// notify the subtitle changing to the McuFinderGUI 
		boundSupport.firePropertyChange("display" + getValue(Action.NAME),"nothing","Dont care");

	}
}
