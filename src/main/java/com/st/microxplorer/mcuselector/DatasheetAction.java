/*
 * Toolbar action that picks one document for the selected MCU and announces it to property
 * listeners. It prefers a datasheet and falls back to a databrief. The chosen McuDoc travels as
 * the old value of a "display"+name property change. When neither type is present, nothing is
 * fired.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.McuDoc;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.text.BadLocationException;

class DatasheetAction extends FinderAction {
	
	/** List of MCU documents*/
	private List<McuDoc> mcuDocs = null;
	
	/**
	 * Constructs Datasheet Action
	 * @param th Name of action
	 */
	public DatasheetAction(String th) {
    	super(th);
        
        putValue(Action.NAME, th);
        putValue(SMALL_ICON, IconsList.Datasheet.getIcon(24,24));
        putValue(ROLLOVER_ICON, IconsList.DatasheetGrey.getIcon(24,24));
        putValue(SELECTED_ICON, IconsList.Datasheet.getIcon(24,24));
        putValue(DISABLED_ICON,  IconsList.DatasheetGrey.getIcon(24,24));
        putValue(SHORT_DESCRIPTION, "Datasheet document");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        try {
			// On a BadLocationException, nothing is fired.
			mcuDocs = getMcuDocs(selectedMcuFeatures);
		} catch (BadLocationException ex) {
			Logger.getLogger(DocsAction.class.getName()).log(Level.SEVERE, null, ex);
			return;
		}
        
        McuDoc mcuDoc = null;
        Boolean found = false;
        // The first datasheet in list order wins. mcuDoc keeps the last item visited, so found,
        // not mcuDoc, tells whether there is a match.
        Iterator<McuDoc> it = mcuDocs.iterator();
        while (it.hasNext()) { 
        	mcuDoc = it.next();
        	if(mcuDoc.isDatasheetType()) {
        		found = true;
        		break;
        	} 
        }
        
        // If we can't find its datasheet, try with its databrief
        if (!found) {
        	// Example: a list holding only a databrief fails the first loop, and the databrief is
        	// picked here.
        	it = mcuDocs.iterator();
            while (it.hasNext()) { 
            	mcuDoc = it.next();
            	if(mcuDoc.isDatabriefType()) {
            		found = true;
            		break;
            	} 
            }
        }
       
        // An empty list leaves found false.
        if(found && mcuDoc != null)
        	boundSupport.firePropertyChange("display" + getValue(NAME),  mcuDoc, "Dont care");
	}
}
