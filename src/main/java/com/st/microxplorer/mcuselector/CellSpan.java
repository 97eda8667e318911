package com.st.microxplorer.mcuselector;

import java.util.ArrayList;

interface CellSpan {
	/**
	 * Fixed indices 0 and 1, named for the row span and the column span.
	 */
	static final int ROW = 0;
	static final int COLUMN = 1;
	
	// Cell span, column span and row span
	public ArrayList<Integer> getCellSpan(int row, int col);
	
	// Set cell span, column span and row span
	public void setSpan(int[] span, int row, int col);
	
	// Visible
	public boolean isVisible(int row, int col);
	
	// Combine cell or split cell
	public void combine(int[] rows, int[] cols);
	/**
	 * Merges the given rows of one column.
	 */
	public void combineRows(int[] rows, int col);
	public void split(int row, int col);
	
}
