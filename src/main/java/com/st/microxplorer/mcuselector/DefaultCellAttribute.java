package com.st.microxplorer.mcuselector;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of cell attributes: span, colours and font of each cell. An anchor cell holds its row and
 * column span (both positive); a cell it covers holds the offsets back to it (zero or negative),
 * so it is not visible.
 */
public class DefaultCellAttribute implements CellAttribute, CellSpan, ColoredCell, CellFont {

	private static class Cell {
		int[] span = { 1, 1 };
		Color foreground;
		Color background;
		Font font;
	}

	private final ArrayList<Cell[]> rows = new ArrayList<Cell[]>();
	private int nbColumns;

	public DefaultCellAttribute(int rowsNb, int colsNb) {
		initSpanValue(rowsNb, colsNb);
	}

	/**
	 * Resets the grid to rowsNb x colsNb visible 1x1 cells with no colour or font.
	 */
	public void initSpanValue(int rowsNb, int colsNb) {
		rows.clear();
		setSize(new Dimension(colsNb, rowsNb));
	}

	private Cell[] newRow() {
		Cell[] row = new Cell[nbColumns];
		for (int i = 0; i < nbColumns; i++) {
			row[i] = new Cell();
		}
		return row;
	}

	// ------------------------------------------------------------------------
	// CellAttribute

	public void addColumn() {
		setSize(new Dimension(nbColumns + 1, rows.size()));
	}

	public void addRow(int index) {
		insertRow(index);
	}

	public void insertRow(int index) {
		rows.add(index, newRow());
	}

	public Dimension getSize() {
		return new Dimension(nbColumns, rows.size());
	}

	/**
	 * Width is the column count and height the row count. Kept cells keep their attributes.
	 */
	public void setSize(Dimension size) {
		for (int r = 0; r < rows.size(); r++) {
			Cell[] row = Arrays.copyOf(rows.get(r), size.width);
			for (int c = nbColumns; c < size.width; c++) {
				row[c] = new Cell();
			}
			rows.set(r, row);
		}
		nbColumns = size.width;
		while (rows.size() > size.height) {
			rows.remove(rows.size() - 1);
		}
		while (rows.size() < size.height) {
			rows.add(newRow());
		}
	}

	// ------------------------------------------------------------------------
	// CellSpan

	public ArrayList<Integer> getCellSpan(int row, int col) {
		int[] span = rows.get(row)[col].span;
		return new ArrayList<Integer>(Arrays.asList(span[ROW], span[COLUMN]));
	}

	public void setSpan(int[] span, int row, int col) {
		rows.get(row)[col].span = new int[] { span[ROW], span[COLUMN] };
	}

	public boolean isVisible(int row, int col) {
		int[] span = rows.get(row)[col].span;
		return span[ROW] > 0 && span[COLUMN] > 0;
	}

	/**
	 * Merges the block from the first to the last of the given rows and columns into one cell
	 * anchored at its top left.
	 */
	public void combine(int[] rowsIdx, int[] colsIdx) {
		int startRow = rowsIdx[0];
		int startCol = colsIdx[0];
		for (int i = 0; i < rowsIdx.length; i++) {
			for (int j = 0; j < colsIdx.length; j++) {
				rows.get(startRow + i)[startCol + j].span = new int[] { -i, -j };
			}
		}
		rows.get(startRow)[startCol].span = new int[] { rowsIdx.length, colsIdx.length };
	}

	/**
	 * Merges the consecutive rows rowsIdx of column col into one cell.
	 */
	public void combineRows(int[] rowsIdx, int col) {
		combine(rowsIdx, new int[] { col });
	}

	/**
	 * Splits the merged cell anchored at row, col back into 1x1 cells.
	 */
	public void split(int row, int col) {
		int[] span = rows.get(row)[col].span;
		for (int i = 0; i < span[ROW]; i++) {
			for (int j = 0; j < span[COLUMN]; j++) {
				rows.get(row + i)[col + j].span = new int[] { 1, 1 };
			}
		}
	}

	// ------------------------------------------------------------------------
	// ColoredCell

	public Color getForeground(int row, int col) {
		return rows.get(row)[col].foreground;
	}

	public void setForeground(Color color, int row, int col) {
		rows.get(row)[col].foreground = color;
	}

	public void setForeground(Color color, int[] rowsIdx, int[] colsIdx) {
		for (int row : rowsIdx) {
			for (int col : colsIdx) {
				setForeground(color, row, col);
			}
		}
	}

	public Color getBackground(int row, int col) {
		return rows.get(row)[col].background;
	}

	public void setBackground(Color color, int row, int col) {
		rows.get(row)[col].background = color;
	}

	public void setBackground(Color color, int[] rowsIdx, int[] colsIdx) {
		for (int row : rowsIdx) {
			for (int col : colsIdx) {
				setBackground(color, row, col);
			}
		}
	}

	// ------------------------------------------------------------------------
	// CellFont

	public Font getFont(int row, int col) {
		return rows.get(row)[col].font;
	}

	public void setFont(Font font, int row, int col) {
		rows.get(row)[col].font = font;
	}

	public void setFont(Font font, int[] rowsIdx, int[] colsIdx) {
		for (int row : rowsIdx) {
			for (int col : colsIdx) {
				setFont(font, row, col);
			}
		}
	}
}
