/*
 * Shows boards in a sortable three-column table (type, reference, MCU) backed by a
 * TableDynamicModel. Rows are appended through addItem and cleared with removeAlItems. packColumns
 * sizes each column by measuring its header and every cell through their renderers. The
 * constructor also registers a "selector list boards" command that prints each model row's
 * reference column to standard output.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.TableDynamicModel;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *
 *The BoardListTable class gives access to the list of boards provided in .pdsc.
 *
 

 
* <b> Context : </b> <br>
* This class defines model table for MCU selector. <br>
 *<P>
 *
 * This class creates model table for MCU selector. <br>
 * 

 */
public class BoardListTable extends JTable	{
	
	private static final long 		serialVersionUID = 1L;
	
    /**
     * The order of these names fixes the column indices used by addItem (0 type, 1 reference, 2
     * MCU) and by listBoards, which reads index 1.
     */
    private static final String ColumnNamesTabCte[] = {"Type", "Reference", "MCU"};
    
	private TableDynamicModel clTableModel;
    
    /*
     * Instantiates a new BoardList table.
     */
	BoardListTable() {
        super();

        clTableModel = new TableDynamicModel(ColumnNamesTabCte);
        
        setModel(clTableModel);
        // Sorting changes only the view order; the model keeps rows in insertion order, and
        // listBoards prints them in that order.
        setAutoCreateRowSorter(true);
        setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        
        defineCommandLines();
    }
	
    
    /*
     * Function to add tooltip if text clipped
     */
    @Override
	public Component prepareRenderer(TableCellRenderer clRenderer, int iRow, int iColumn) 
    {
		// Indices outside the current table bounds yield null rather than a rendered component.
		if (iRow<0 || iRow>=this.getRowCount() || iColumn<0 || iColumn>=this.getColumnCount())
			return null;

		Component clComponent = super.prepareRenderer(clRenderer, iRow, iColumn);

		if (clComponent instanceof JComponent) 
		{
			JComponent clJComponent = (JComponent) clComponent;

			// A tooltip is set only when the text's preferred width is wider than the cell, that
			// is, when the text is clipped. Otherwise the tooltip is cleared, because the renderer
			// component is reused for other cells and would keep the last tooltip.
			if (clComponent.getPreferredSize().width > this.getCellRect(iRow, iColumn, false).width) 
			{
				clJComponent.setToolTipText((String) this.getValueAt(iRow, iColumn));
			} 
			else 
			{
				clJComponent.setToolTipText(null);
			}
		}
			
		return clComponent;
	}	

	public void addItem(String sBoardType,String sName,String sMcu) {
		ArrayList<Object> clNewRow = clTableModel.createRow();
		
        clNewRow.set(0, sBoardType);
        clNewRow.set(1, sName);
        clNewRow.set(2, sMcu);
        
        clTableModel.addRow(clNewRow);
    }
    
    public void packColumns(int iMargin) 
    {
        for (int iColumn = 0; iColumn < this.getColumnCount(); iColumn++) 
        {
            packColumn(iColumn, iMargin);
        }
    }

	public void packColumn(int iColumn, int iMargin) 
    {
        int iWidth = 0;
        TableCellRenderer clRenderer;
        Component clComponent;

        DefaultTableColumnModel clColumnModel = (DefaultTableColumnModel) this.getColumnModel();
        TableColumn clTableColumn = clColumnModel.getColumn(iColumn);

        // Get width of column header
        clRenderer = clTableColumn.getHeaderRenderer();        
        
        // A column has no header renderer of its own unless one was set, so the table header's
        // default renderer is used to measure the header.
        if (clRenderer == null) 
            clRenderer = this.getTableHeader().getDefaultRenderer();
        
        clComponent = clRenderer.getTableCellRendererComponent(
                this, clTableColumn.getHeaderValue(), false, false, 0, 0);

        iWidth = clComponent.getPreferredSize().width;

        // Get maximum width of column data
        for (int iRow = 0; iRow < this.getRowCount(); iRow++) 
        {
            clRenderer = this.getCellRenderer(iRow, iColumn);
            clComponent = clRenderer.getTableCellRendererComponent(
                    this, this.getValueAt(iRow, iColumn), false, false, iRow, iColumn);
            iWidth = Math.max(iWidth, clComponent.getPreferredSize().width);
        }
       
        // Add margin
        iWidth += 2 * iMargin;

        // Set the width
        clTableColumn.setPreferredWidth(iWidth);
    }
	
	public void removeItem(int iRow) {		
		if (iRow >= 0 && iRow < clTableModel.getRowCount() - 1)
			clTableModel.removeRow(iRow);
	}
	
	public void removeAlItems() {
		clTableModel.removeAll();
	}
	
    private void defineCommandLines() {
    	CommandLineManager.addCommand("selector list boards", "selector list boards", 0, new CommandLineListener(){

			@Override
			public boolean onCommandEntered(String[] args) {
				return listBoards(); 
			}});
    }
	
    private boolean listBoards() {
    	// Reads the model directly, so the printed order ignores any sorting applied in the view.
    	for (int iIndex = 0 ; iIndex < clTableModel.getRowCount(); iIndex++)
    		System.out.println(clTableModel.getValueAt(iIndex,1));
    	return true;
    }
    
}
