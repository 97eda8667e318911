package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class CommitmentAction extends FinderAction{
	
	/**
	 * Constructs Commitment Action
	 * @param name Name of action
	 */
	public CommitmentAction(String name) {
		super(name);
		// An empty name falls back to commitment_ACTION_NAME.
		if (!name.equals(""))
		{
			putValue(Action.NAME, name);
			putValue(SHORT_DESCRIPTION, name);
		}
		else
		{
			putValue(Action.NAME, commitment_ACTION_NAME);
			putValue(SHORT_DESCRIPTION, commitment_ACTION_NAME);
		}
		// The icons used for the button in the Toolbar
		putValue(SMALL_ICON, IconsList.LongevityCommitment.getIcon(24,24));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Listeners tell actions apart by the "display"+NAME property. The two values differ, so
		// the event is always delivered.
		boundSupport.firePropertyChange("display" + getValue(NAME),  "Nothing", "Dont care");
	}
}
