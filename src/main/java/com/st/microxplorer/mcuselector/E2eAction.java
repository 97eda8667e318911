/*
 * Swing action that, when triggered, publishes a property change named "display" plus its action
 * name, passing the URL from ApplicationProperties.getE2eUrl() as the old value so listeners read
 * the link from getOldValue(); the constructor also sets the label, a 24x24 icon and a tooltip.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.ApplicationProperties;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class E2eAction extends FinderAction{
		
	// ------------------------------------------------------------------------
	public E2eAction (String shortDesc) {
		super(shortDesc);
		// An empty shortDesc falls back to E2E_ACTION_NAME; a null shortDesc throws
		// NullPointerException here.
		if( !shortDesc.equals(""))
			// a name is specified
			putValue(Action.NAME, shortDesc);
		else
			putValue(Action.NAME, E2E_ACTION_NAME);

		putValue(Action.SMALL_ICON, IconsList.E2e.getIcon(24,24));

		
		putValue(Action.SHORT_DESCRIPTION, "ST Community");
	}

	// ------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) {		

		// notify the subtitle changing to the McuFinderGUI 
		boundSupport.firePropertyChange("display" + getValue(Action.NAME),ApplicationProperties.getE2eUrl(),"Dont care");

		System.out.println(getValue(Action.NAME));
		
	}
}
