/*
 * Toolbar action that fetches all documents of the selected MCU and passes the whole list to
 * property listeners as the old value of a "display"+name change.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.McuDoc;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.text.BadLocationException;

class DocsAction  extends FinderAction {
	
	/** List of MCU documents*/
	private List<McuDoc> mcuDocs = null;
	
	/**
	 * Constructs Docs Action
	 * @param th Name of action
	 */
	DocsAction(String th) {
    	super(th);
        
        putValue(Action.NAME, th);
        putValue(SMALL_ICON, IconsList.Docs.getIcon(24,24));
        putValue(ROLLOVER_ICON, IconsList.DocsGrey.getIcon(24,24));
        putValue(SELECTED_ICON, IconsList.Docs.getIcon(24,24));
        putValue(DISABLED_ICON,  IconsList.DocsGrey.getIcon(24,24));
        putValue(SHORT_DESCRIPTION, "Technical documentation");
	}

	@Override
	public void actionPerformed(ActionEvent e) {		
        try {
			// A failure leaves mcuDocs as the previous list, which is not fired.
			mcuDocs = getMcuDocs(selectedMcuFeatures);
		} catch (BadLocationException ex) {
			Logger.getLogger(DocsAction.class.getName()).log(Level.SEVERE, null, ex);
			return;
		}
        // The list is sent as fetched, with no filtering by document type, unlike DatasheetAction.
        boundSupport.firePropertyChange("display" + getValue(NAME),  mcuDocs, "Dont care");
	}
}
