/*
 * Social-toolbar action that, when triggered, fires a property change carrying the configured
 * Twitter URL as its old value, which TitlePanel then opens in the browser.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.ApplicationProperties;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
class TwitterAction extends FinderAction {

	public TwitterAction(String name) {
		super(name);
		// An empty name falls back to TWITTER_ACTION_NAME; a null name throws at equals.
		if (!name.equals("")) {
			putValue("Name", name);
		}else{
			putValue("Name", TWITTER_ACTION_NAME);
		}
		putValue("SmallIcon", IconsList.Twitter.getIcon(24,24));
		putValue("ShortDescription", "Twitter link"); 
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The new value differs from the URL, so PropertyChangeSupport does not drop the event as
		// unchanged. The property name is "display" plus the action's name.
		boundSupport.firePropertyChange("display" + this.getValue("Name"), ApplicationProperties.getTwitterUrl(), "Dont care");
		System.out.println(this.getValue("Name"));
	}

}
