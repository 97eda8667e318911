/*
 * Holds the result of an MCU scan, meaning the found MCUs and the requested peripherals, together
 * with the index of the selected MCU, and announces each change as a named property event.
 * Listeners such as the scan result table react to McuListChange, SelectedMcuChange and
 * SelectionReset, and then read the data back through the getters.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class McuSelectorResult {
	
	protected PropertyChangeSupport boundSupport;
	private List<McuInfo> listOfMcuScanned;
	private List<PeriphInfo> listOfRequestedPeriph;
	private int selectedItem=-1;

	McuSelectorResult()
	{
		boundSupport = new PropertyChangeSupport(this);
		listOfMcuScanned = new ArrayList<McuInfo>();
		listOfRequestedPeriph = new ArrayList<PeriphInfo>();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		boundSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		boundSupport.removePropertyChangeListener(l);
	}	
	
	public void updateMcuSelectorConfig(List<McuInfo> mcuList, List<PeriphInfo> periphList)
	{
		// The contents are copied into this object's own lists, so later changes to the caller's
		// lists do not show here.
		listOfMcuScanned.clear();
		listOfMcuScanned.addAll(mcuList);		
		listOfRequestedPeriph.clear();
		listOfRequestedPeriph.addAll(periphList);	
        // The old and new values differ and are not null, so PropertyChangeSupport always fires
        // this event; equal values would suppress it.
        boundSupport.firePropertyChange("McuListChange","Dont care", "Never mind");
	}
	
	public void resetSelection()
	{
		selectedItem=-1;
        boundSupport.firePropertyChange("SelectionReset","Dont care", "Never mind");
	}
	
	public void setSelection(int idx)
	{
		selectedItem=idx;
        boundSupport.firePropertyChange("SelectedMcuChange","Dont care", "Never mind");
	}
	
	public int getSelectedIndex()
	{
		return selectedItem;
	}	
	
	public McuInfo getInfoForMcuAtIndex(int idx)
	{
		// Any out-of-range index, including -1 for no selection, gives null instead of an
		// exception.
		if((idx>=0)&&(idx<listOfMcuScanned.size()))
		{
			return listOfMcuScanned.get(idx);
		}else
		{
			return null;
		}
	}
	
	public McuInfo getInfoForSelectedMcu()
	{
		if((selectedItem>=0)&&(selectedItem<listOfMcuScanned.size()))
		{
			return listOfMcuScanned.get(selectedItem);
		}else
		{
			return null;
		}
	}	
	
	public List<PeriphInfo> getRequestedPeriphs()
	{
		// Returns the live internal list, so callers see later updates and clears.
		return listOfRequestedPeriph;
	}
	
	public List<McuInfo> getSelectionOfMcus()
	{
		return listOfMcuScanned;
	}
	
	public void clear()
	{
		listOfMcuScanned.clear();
		listOfRequestedPeriph.clear();
	    boundSupport.firePropertyChange("McuListChange","Dont care", "Never mind");
	}
}
