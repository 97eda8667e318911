/*
 * Swing action labelled EXIT whatever shortDesc is, which only becomes the theme; each trigger
 * publishes an "EXIT" property change, and because its old and new values differ, registered
 * listeners always receive it.
 */
package com.st.microxplorer.mcuselector;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class ExitFinderAction extends FinderAction{

	// ------------------------------------------------------------------------
	public ExitFinderAction (String shortDesc) {
		super(shortDesc);
		putValue(Action.NAME, "EXIT");
		putValue(Action.SHORT_DESCRIPTION, "Todo when exiting from McuFinder");
	}

	// ------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) {		

		// notify the exit to the McuFinderGUI 
		boundSupport.firePropertyChange("EXIT","nothing","Dont care");
		System.out.println(getValue(Action.NAME));

	}
}
