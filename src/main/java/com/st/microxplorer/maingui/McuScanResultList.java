/*
 * Shows the MCUs found by a scan, taken from a shared McuSelectorResult, as a sortable table and
 * marks the current selection with an icon in the first column. The table listens to
 * McuSelectorResult for list, selection and reset events, and to the Mcu singleton for edits. A
 * list event rebuilds all rows, a selection event moves the marker, and an Mcu edit switches the
 * marker to a modified icon. A double click or the Restart Project popup item passes the row's
 * model index to the file manager plugin, so sorting never changes which MCU is opened.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.plugin.PluginViewConstants;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class McuScanResultList extends JTable implements PropertyChangeListener, McuChangeEvents, PluginViewConstants{
	
	private MainPanel parentPanel;
	private final String[] columnNames = { "", "Series", "Lines", "Mcu", "Package", "Required Peripherals" };
	private TableDynamicModel tableModel; 
	private McuSelectorResult mcuSelection;
	/**
	 * Index into the table model, not the view, of the marked row, where -1 means no row is
	 * marked; together with selectionModified it picks the icon drawn in column 0.
	 */
	private int selectedModelIndex;
	/**
	 * Set by Mcu edit events and cleared by any new selection or reset, so the marked row keeps
	 * the modified icon until the next selection.
	 */
	private boolean selectionModified=false;

	McuScanResultList(MainPanel parent){
		parentPanel = parent;
		
		tableModel = new TableDynamicModel(columnNames);
		setModel(tableModel);
		// With sorting enabled, view rows and model rows differ, which is why every row index is
		// converted before use.
		setAutoCreateRowSorter(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		//first column is selection icon
		TableColumn iconColumn = getColumnModel().getColumn(0);
		iconColumn.setCellRenderer(new IconRenderer());
		iconColumn.setMinWidth(15);
		iconColumn.setMaxWidth(15);
		iconColumn.setPreferredWidth(15);
		
		getColumnModel().getColumn(1).setMinWidth(50);
		getColumnModel().getColumn(2).setMinWidth(90);
		getColumnModel().getColumn(3).setMinWidth(90);
		getColumnModel().getColumn(4).setMinWidth(60);
		
        // Fetched before the listeners are registered below, since the popup actions and
        // propertyChange both read it.
        mcuSelection = parentPanel.getMcuSelectorResult();

        resetSelection();
        
        //double click restarts the project for the clicked row
        this.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if(e.getClickCount() == 2){       
					if(getSelectedRow()!=-1)
						createConfig(convertRowIndexToModel(getSelectedRow()));
				} 
			}
		});
        
        JMenuItem m_clEditTreeLastItem = new JMenuItem("Clear list");
        m_clEditTreeLastItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing fires McuListChange, which comes back through propertyChange and
				// empties the table; the rows are not removed directly here.
				mcuSelection.clear();				
			}
		});
        
        JMenuItem m_clEditTreeAddItem = new JMenuItem("Restart Project");
        m_clEditTreeAddItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(getSelectedRow()!=-1)
					createConfig(convertRowIndexToModel(getSelectedRow()));				
			}
		});        	
    	
        JPopupMenu popup = new JPopupMenu(); 
    	
        popup.add(m_clEditTreeAddItem);
        popup.add(m_clEditTreeLastItem);
    	
    	setComponentPopupMenu(popup);        
        
		
		// Registered last, so no event can arrive before the model, the renderer and the selection
		// state exist.
		Mcu.getMcu().addPropertyChangeListener(this);
		mcuSelection.addPropertyChangeListener(this);			
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{			
		Component comp = super.prepareRenderer(renderer, row, column);			
		//Set the tooltip for cells whose text is wider than the cell
		if (comp instanceof JComponent)
		{
			JComponent jcomp = (JComponent)comp;
			// A preferred width larger than the cell rectangle means the text is cut off, so only
			// then does the full text become the tooltip; the null branch removes a tooltip left
			// over from an earlier, wider value, because the renderer component is reused.
			if(comp.getPreferredSize().width>this.getCellRect(row, column, false).width)
			{
				jcomp.setToolTipText((String)getValueAt(row, column));	
			}else{
				jcomp.setToolTipText(null);
			}
		}			  	
		return comp;
	} 
	
	
	public void resetSelection()
	{
		selectedModelIndex=-1;
		selectionModified=false;
	}
	
	public void setSelection(int iIndex)
	{
		selectedModelIndex=iIndex;
		selectionModified=false;
	}
	
	public void setSelectionModified()
	{
		selectionModified=true;
	}	
	
	public void updateMcuScanResult()
	{
		removeAlItems();
		// This is the selector's own list, read here and not copied.
		List<McuInfo> listOfMcuScanned = mcuSelection.getSelectionOfMcus();
		if(!listOfMcuScanned.isEmpty())
		{
			String requestedPeriphList="";
			List<PeriphInfo> listOfRequestedPeriph = mcuSelection.getRequestedPeriphs();
			for(PeriphInfo periph: listOfRequestedPeriph)
			{
				String newPeriph;
				// Peripherals that can occur only once are listed by name, and the others also
				// carry the requested count; ADC with a max of 1 and USART requested twice give
				// "ADC,USART:2".
				if(periph.getMaxOccur()==1)
					newPeriph=periph.getPeriphName();
				else
					newPeriph=periph.getPeriphName()+":"+periph.getRequestedOccur();
				if(!requestedPeriphList.isEmpty())
				{
					requestedPeriphList+=","+newPeriph;
				}else
				{
					requestedPeriphList=newPeriph;
				}				
			}
			if(requestedPeriphList.length()==0)
			{
				// Used when no peripheral was requested; every row gets the same peripheral
				// string.
				requestedPeriphList=" None";
			}
			
			for(McuInfo mcu: listOfMcuScanned){
				addItem(mcu.getFamilyName(), mcu.getSubFamilyName(), mcu.getRefName(), mcu.getPackName(), requestedPeriphList);
			}
		}
		// The rows were rebuilt, so an old model index could point at a different MCU; the marker
		// is cleared.
		resetSelection();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) { 
		if (evt.getSource() instanceof Mcu){
			// Each of these Mcu events means the opened configuration was edited, so the marked
			// row switches to the modified icon.
			if (evt.getPropertyName().equals("disableAllPeripherals")||
					evt.getPropertyName().equals("restorePinOut")||
					evt.getPropertyName().equals("importProject")||
					evt.getPropertyName().equals("changeMode")|| 
					evt.getPropertyName().equals("changePin")) 
			{
				setSelectionModified();
				this.repaint();
			}
		}
		if (evt.getSource() instanceof McuSelectorResult){
			if (evt.getPropertyName().equals("SelectionReset")) 
			{
				resetSelection();
				this.repaint();
			}
			if (evt.getPropertyName().equals("SelectedMcuChange"))
			{
				// Read from the selector rather than from the event, whose values carry no index.
				int idx=mcuSelection.getSelectedIndex();
				setSelection(idx);
				this.repaint();
			}	
			if (evt.getPropertyName().equals("McuListChange"))
			{
				updateMcuScanResult();
				this.repaint();
			}	
		}
	}
	
	private void createConfig(int iIndex)
	{
		parentPanel.getFileManagerPlugin().getSpecificTask(FileManager_OpenAnMcuScanItemCte, iIndex);
	}
	
	private void addItem(String family, String sub_family, String mcu,String pack, String peripherals) {
		ArrayList<Object> newRow = tableModel.createRow();
		newRow.set(0, "");		
		newRow.set(1, family);
		newRow.set(2, sub_family);
		newRow.set(3, mcu);	
		newRow.set(4, pack);
		newRow.set(5, peripherals);
		tableModel.addRow(newRow);
	}
	
	private void removeAlItems() {
		tableModel.removeAll();
	}
	
    class IconRenderer extends DefaultTableCellRenderer 
    {
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
        	
        	// The column is converted so the icon logic follows model column 0 even if the user
        	// reorders columns.
        	if(table.convertColumnIndexToModel(column)==0)
        	{
        		if(selectedModelIndex!=-1)
        		{
        			// row is a view index, so the stored model index is converted to the view
        			// before comparing; after sorting, the marker stays on the same MCU.
        			if(row==table.convertRowIndexToView(selectedModelIndex))
        			{
        				if(selectionModified)
        				{
        					setIcon(IconsList.ModifiedListItem.getIcon(15,15)); 
        				}else
        				{
        					setIcon(IconsList.SelectedListItem.getIcon(15,15)); 
        				}
        			}else
        			{
        				// An icon is set in every branch because one renderer draws all rows and
        				// would otherwise keep the previous row's icon.
        				setIcon(IconsList.ListItem.getIcon(15,15)); 
        			}	
        		}else
        		{
        			setIcon(IconsList.ListItem.getIcon(15,15));
        		}	
        		
        		setHorizontalAlignment(JLabel.CENTER) ;
        	}
            return this;
        }
    }	
}
