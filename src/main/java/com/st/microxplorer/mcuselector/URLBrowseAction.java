/*
 * Generic link action that fires a property change carrying its stored url as the old value, which
 * TitlePanel's listener opens in the browser.
 */
package com.st.microxplorer.mcuselector;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
class URLBrowseAction extends FinderAction {
	String url = "" ; 
	
	/**
	 * An empty name falls back to URL_ACTION_NAME.
	 */
	public URLBrowseAction(String name,String myUrl) {
		super(name);
		url = myUrl;
		if (!name.equals("")) {
			putValue("Name", name);
		}else{
			putValue("Name", URL_ACTION_NAME);
		}
		
		putValue("ShortDescription", "Link to ..."); 
	}
	
	/**
	 * Sets no url, so a click fires the field's initial value.
	 */
	public URLBrowseAction(String name) {
		super(name);
		if (!name.equals("")) {
			putValue("Name", name);
		}else{
			putValue("Name", URL_ACTION_NAME);
		}
		
		putValue("ShortDescription", "Link to ..."); 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The fixed new value keeps the event from being dropped as unchanged; TitlePanel reads
		// the url from getOldValue.
		boundSupport.firePropertyChange("display" + this.getValue("Name"), url , "Dont care");
		System.out.println(this.getValue("Name"));
	}

}
