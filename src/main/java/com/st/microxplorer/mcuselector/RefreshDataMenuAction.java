/*
 * Menu action that takes its name and tooltip from its argument, or from
 * refreshDataMenuItem_ACTION_NAME when the argument is empty, and fires a property change named
 * "display" plus that name when triggered.
 */
package com.st.microxplorer.mcuselector;

import java.awt.event.ActionEvent;

class RefreshDataMenuAction extends FinderAction {
	
	
    public RefreshDataMenuAction(String name) {
        super(name);

        if (!name.equals(""))   {
            putValue(NAME, name);
            putValue(SHORT_DESCRIPTION, name);
        }
        else {
            putValue(NAME, refreshDataMenuItem_ACTION_NAME);
            putValue(SHORT_DESCRIPTION, refreshDataMenuItem_ACTION_NAME);
        }
    }

    public void actionPerformed(ActionEvent e) {
            // Old and new values differ, so PropertyChangeSupport does not suppress the event.
            boundSupport.firePropertyChange("display" + getValue(NAME), "Nothing", "Dont care");
    }

    
}
