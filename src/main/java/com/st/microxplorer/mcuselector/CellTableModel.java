package com.st.microxplorer.mcuselector;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model with a grid of cell attributes (spans, colours, fonts) that follows its rows.
 */
public class CellTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	protected CellAttribute cellAtt;

	public CellTableModel() {
		this(0, 0);
	}

	public CellTableModel(int rowsNb, int colsNb) {
		super(rowsNb, colsNb);
		cellAtt = new DefaultCellAttribute(rowsNb, colsNb);
	}

	public CellAttribute getCellAttribute() {
		return cellAtt;
	}

	/**
	 * A grid already sized for the new row (see DefaultCellAttribute.initSpanValue) is kept as
	 * is; otherwise a plain cell row is inserted at the same index.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void insertRow(int row, Vector rowData) {
		if (cellAtt.getSize().height <= getRowCount()) {
			cellAtt.insertRow(row);
		}
		super.insertRow(row, rowData);
	}

	/**
	 * The grid drops its last row, keeping one row per model row; callers rebuild the spans.
	 */
	@Override
	public void removeRow(int row) {
		super.removeRow(row);
		if (cellAtt.getSize().height > getRowCount()) {
			cellAtt.setSize(new Dimension(cellAtt.getSize().width, getRowCount()));
		}
	}
}
