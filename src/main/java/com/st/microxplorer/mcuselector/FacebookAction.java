/*
 * Swing action that, when triggered, publishes a property change named "display" plus its action
 * name, passing ApplicationProperties.getFacebookUrl() as the old value so listeners read the link
 * from getOldValue(); the new value is a fixed string.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.ApplicationProperties;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class FacebookAction extends FinderAction{
    
    // ------------------------------------------------------------------------
    public FacebookAction (String shortDesc) {
        
        super(shortDesc);
        
        // An empty shortDesc falls back to FACEBOOK_ACTION_NAME; the chosen name also forms the
        // fired property name, so changing it changes which event listeners see.
        if( !shortDesc.equals(""))
                // a name is specified
                putValue(Action.NAME, shortDesc);
        else
            putValue(Action.NAME,FACEBOOK_ACTION_NAME);
        
        putValue(Action.SMALL_ICON, IconsList.Facebook.getIcon(24,24));
        
        putValue(Action.SHORT_DESCRIPTION, "Facebook link");
    }
    
    // ------------------------------------------------------------------------
    @Override
    public void actionPerformed(ActionEvent e) {		
        
        // notify the subtilte changing to the McuFinderGUI 
        boundSupport.firePropertyChange("display" + getValue(Action.NAME),ApplicationProperties.getFacebookUrl(),"Dont care");
        
        System.out.println(getValue(Action.NAME));
        
    }
}
