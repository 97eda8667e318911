/*
 * Social-toolbar action that fires a property change carrying the configured YouTube URL as its
 * old value, for TitlePanel to open in the browser.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.ApplicationProperties;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
class YouTubeAction extends FinderAction {

	public YouTubeAction(String name) {
		super(name);
		if (!name.equals("")) {
			putValue("Name", name);
		}else{
			// An empty name, which is what TitlePanel passes, selects YOUTUBE_ACTION_NAME.
			putValue("Name", YOUTUBE_ACTION_NAME);
		}
		putValue("SmallIcon", IconsList.YouTube.getIcon(23,23));
		putValue("ShortDescription", "YouTube link"); 
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The old value is the URL and the new value a different placeholder, so the change is not
		// dropped as unchanged. The action's name also goes to standard output.
		boundSupport.firePropertyChange("display" + this.getValue("Name"), ApplicationProperties.getYoutubeUrl(), "Dont care");
		System.out.println(this.getValue("Name"));
	}

}
