/*
 * Builds a named action that falls back to ABOUT_ACTION_NAME when given an empty name.
 */
package com.st.microxplorer.mcuselector;

import java.awt.event.ActionEvent;

class AboutAction extends FinderAction {

  /**
   *
   * @param name
   */
  public AboutAction(String name) {
    super(name);
    if (!name.equals("")) {
      putValue(NAME, name);
      putValue(SHORT_DESCRIPTION, name);
    } else {
      putValue(NAME, ABOUT_ACTION_NAME);
      putValue(SHORT_DESCRIPTION, ABOUT_ACTION_NAME);
			}
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Listeners match on the property name built here; for example, the name "Help" fires
			// "displayHelp".
			boundSupport.firePropertyChange("display" + getValue(NAME), "Nothing", "Dont care");
		}
	}
