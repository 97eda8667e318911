package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class ConnectAndDataMgtAction extends FinderAction {
	
	/**
	 * Constructs Connectivity and Data Technology Action
	 * @param name Name of action
	 */
	public ConnectAndDataMgtAction(String name) {
		super(name);
		// An empty name falls back to connectivityAndDataMgt_ACTION_NAME.
		if (!name.equals(""))
		{
			putValue(Action.NAME, name);
			putValue(SHORT_DESCRIPTION, name);
		}
		else
		{
			putValue(Action.NAME, connectivityAndDataMgt_ACTION_NAME );
			putValue(SHORT_DESCRIPTION, connectivityAndDataMgt_ACTION_NAME );
		}
		// The icons used for the button in the Toolbar
		putValue(SMALL_ICON, IconsList.Settings.getIcon(24,24));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Old and new values differ, so PropertyChangeSupport never suppresses this "display"+NAME
		// event.
		boundSupport.firePropertyChange("display" + getValue(NAME),  "Nothing", "Dont care");
	}
}
