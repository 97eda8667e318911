package com.st.microxplorer.mcuselector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * Table model with two lists indexed by column: column names and editable flags. Both must stay as
 * long as the column count.
 */
public class DynamicCellTableModel extends CellTableModel {    
    
	// ------------------------------------------------------------------------
	private static final long serialVersionUID = 1L;
	
	// ------------------------------------------------------------------------
    // list of all columns Name
	protected ArrayList<String> columnNames = new ArrayList<String>();
    
	// ------------------------------------------------------------------------
	// list of cell editable flag
	protected List<Boolean> isColEditable = new ArrayList<Boolean>();

	// ------------------------------------------------------------------------    
	/** Constructor
	 * @param colNames
	 * @param rowsNb
	 */
	DynamicCellTableModel(ArrayList<String> colNames, int rowsNb) {
		super(rowsNb, colNames.size());
		// Every column starts read-only. setColumnEditable turns editing on for one column at a
		// time.
		for( String colName : colNames){
			// add collNames
			columnNames.add(colName);
			// set col editable flag to false by default
			isColEditable.add(false);
			
		}
	}
	
	// ------------------------------------------------------------------------    
	/** Constructor (not supported)
	 * @param visibleColumns
	 */
	DynamicCellTableModel(HashSet<String> visibleColumns, int width, int maxWidth) {
		// This constructor always throws, so no instance can be built through it.
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	// ------------------------------------------------------------------------  
	@Override
    public String getColumnName(int column) {
        return columnNames.get(column);
    }	
	
	// ------------------------------------------------------------------------  
    @Override
    public boolean isCellEditable(int row, int column) {
        // A column outside the flag list throws IndexOutOfBoundsException. A flag is never null,
        // because only autoboxed booleans are stored.
        return isColEditable.get(column);
    }

    // ------------------------------------------------------------------------  
    public void setColumnEditable(int column, boolean editable){
    	// The column must already exist, since set replaces an entry and never grows the list.
    	isColEditable.set(column, editable);
    }

    // ------------------------------------------------------------------------  
    /** Tells whether or not the last row of the fist table is empty or not.
     * @return false if last row is not empty, true otherwise.
     */
    public boolean hasEmptyRow(){
    	// if empty it returns false so as to avoid adding row. 
    	if (getRowCount() == 0)
    		return false;
    	@SuppressWarnings("unchecked")
		int lastRow = getRowCount()-1;
    	Vector<String> rowVector = (Vector<String>) dataVector.get(lastRow);

    	// Cells that are blank or whitespace-only count as empty, and the first non-blank cell
    	// ends the scan with false. Every cell must hold a non-null String, or the cast or trim
    	// throws.
    	for( int i = 0; i<rowVector.size();i++){
    		String value = (String) getValueAt(lastRow,i);
    		System.out.println("LastRowEmpty value = " + value + ", row = " + lastRow + ", col = " + i);
    		if(value.trim().equals("")){
    			continue;
    		}
    		return false;
    	}

    	// Reached only when all cells are blank; a last row of "" and "  " gives true.
    	return true;  	
    }
    
	// ------------------------------------------------------------------------  
    public boolean isRowEmpty(int row){
		@SuppressWarnings("unchecked")
		Vector<Object> rowVector = (Vector<Object>) dataVector.get(row);
    	// Same rule as hasEmptyRow but for any row: true only when every cell is blank. A row
    	// index out of range throws.
    	for( int i = 0; i<rowVector.size();i++){
    		String value = (String) getValueAt(row,i);
    		if (value.trim().length()>0){
    			return false;
    		}
    	}
    	return true;  
	}
	
	// ------------------------------------------------------------------------ 
    public ArrayList<Object> createRow(){
		ArrayList<Object> newRow = new ArrayList<Object>();
		for(int i=0; i<this.getColumnCount(); i++){
			// one placeholder object per column
			newRow.add("");
		}
		return newRow;
	}
    
	// ------------------------------------------------------------------------ 
	public void addRow(ArrayList<Object> newRow){
    	// change ArrayList<String> in a Vector if necessary
    	Vector<Object> v = new Vector<Object>(newRow);
    	// Passing a Vector selects the inherited addRow(Vector) overload, not this method, so
    	// there is no recursion.
    	addRow(v);
	}
    
	// ------------------------------------------------------------------------ 
    public void addEmptyRow(){
    	
    	ArrayList<Object> newRow = createRow();
    	// change ArrayList<String> in a Vector if necessary
    	Vector<Object> v = new Vector<Object>(newRow);
    	addRow(v);
	}

	// ------------------------------------------------------------------------
	// remove Row(0) until every Row has been removed
	public void removeAll(){
		while(this.getRowCount()>0){
			// Each removal shifts the remaining rows up, so index 0 always exists until the count
			// reaches 0.
			this.removeRow(0);
			}
		}
	
	// ------------------------------------------------------------------------
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Columns 3 and up report Integer, so the table sorts and renders them as numbers. Columns
		// 0 to 2 use the superclass class.
		if(columnIndex>2){
			return Integer.class;
		} else
			return super.getColumnClass(columnIndex);
	}

	// ------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	ArrayList<String> getAllColsName() { 
    	// Returns the field itself, so a caller changing the list changes the column names.
    	return columnNames;
    }
 }
