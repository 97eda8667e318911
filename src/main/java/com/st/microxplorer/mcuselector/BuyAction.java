/*
 * Toolbar action that opens the selected MCU's web page in the system browser, scrolled to its
 * sample and purchase section.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.Action;

class BuyAction  extends FinderAction {
	
	/**
	 * Constructs Buy Action
	 * @param sStr Name of action
	 */
	public BuyAction(String sStr) {
    	super(sStr);
        
        putValue(Action.NAME, sStr);
        putValue(SMALL_ICON, IconsList.Buy.getIcon(24,24));
        // The grey icon serves both the rollover and the disabled states.
        putValue(ROLLOVER_ICON, IconsList.BuyGrey.getIcon(24,24));
        putValue(SELECTED_ICON, IconsList.Buy.getIcon(24,24));
        putValue(DISABLED_ICON,  IconsList.BuyGrey.getIcon(24,24));
        putValue(SHORT_DESCRIPTION, "Purchase information");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String sUrl = null;
        try {
        	sUrl = selectedMcuFeatures.getUrl();
        	// The appended fragment makes the browser jump to that anchor on the page.
        	sUrl = sUrl + "#samplebuy-scroll";
			Desktop.getDesktop().browse(new URL (sUrl).toURI());
		} catch (URISyntaxException | IOException ex) {
			// A malformed URL or a browser failure is only printed; the user sees nothing.
			ex.printStackTrace();
		}
	}
}
