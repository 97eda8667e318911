/*
 * Toolbar action that passes the selected MCU's functional block diagram URL to property listeners
 * as the old value of a "display"+name change.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.McuDoc;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

class DiagramAction extends FinderAction {
	
	/** List of MCU documents*/
	private List<McuDoc> mcuDocs = null;
	
	/**
	 * Constructs Diagram Action
	 * @param th Name of action
	 */
	public DiagramAction(String th) {
    	super(th);
        
        putValue(Action.NAME, th);
        putValue(SMALL_ICON, IconsList.BlockDiagram.getIcon(24,24));
        putValue(ROLLOVER_ICON, IconsList.BlockDiagramGrey.getIcon(24,24));
        putValue(SELECTED_ICON, IconsList.BlockDiagram.getIcon(24,24));
        putValue(DISABLED_ICON,  IconsList.BlockDiagramGrey.getIcon(24,24));
        // Unlike the other document actions, the tooltip repeats the action name.
        putValue(SHORT_DESCRIPTION, th);        
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
        String diagramUrl = null;
        
        // With no MCU selected, or no diagram URL for it, nothing is fired.
        if(selectedMcuFeatures != null)
        	diagramUrl = selectedMcuFeatures.getFunctionnalBlockDiagram();
        
        if(diagramUrl!=null)
        	boundSupport.firePropertyChange("display" + getValue(NAME),  diagramUrl, "Dont care");
	}
}
