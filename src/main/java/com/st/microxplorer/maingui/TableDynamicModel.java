package com.st.microxplorer.maingui;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table model filled row by row from lists as long as the column count.
 */
public class TableDynamicModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	public TableDynamicModel(String[] columnNames) {
		super(columnNames, 0);
	}

	/**
	 * A row of empty strings, one per column, for the caller to set.
	 */
	public ArrayList<Object> createRow() {
		ArrayList<Object> newRow = new ArrayList<Object>();
		for (int i = 0; i < getColumnCount(); i++) {
			newRow.add("");
		}
		return newRow;
	}

	public void addRow(ArrayList<Object> newRow) {
		addRow(new Vector<Object>(newRow));
	}

	public void removeAll() {
		setRowCount(0);
	}

	/**
	 * Double clicks act on rows, so cells are never edited.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
