package com.st.microxplorer.mcuselector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

import org.jdesktop.swingx.JXTable;

/**
 * Table drawing the merged cells described by the CellSpan of its CellTableModel. Span rows are
 * view rows and span columns are model columns. A merged cell is painted once, over its whole
 * area, and any point inside it hits its anchor cell.
 */
public class MultiSpanCellTable extends JXTable {

	private static final long serialVersionUID = 1L;

	public MultiSpanCellTable(CellTableModel model) {
		super(model);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		setUI(new MultiSpanCellTableUI());
	}

	/**
	 * {anchor view row, anchor view column, row span, column span} of the merged cell holding the
	 * view cell row, column; null for a plain cell. The attribute is read from the current model,
	 * since subclasses may set another one.
	 */
	private int[] getMergedCell(int row, int column) {
		if (!(getModel() instanceof CellTableModel) || row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount())
			return null;
		CellAttribute cellAtt = ((CellTableModel) getModel()).getCellAttribute();
		int col = convertColumnIndexToModel(column);
		if (!(cellAtt instanceof CellSpan) || row >= cellAtt.getSize().height || col >= cellAtt.getSize().width)
			return null;
		CellSpan cellSpan = (CellSpan) cellAtt;
		ArrayList<Integer> span = cellSpan.getCellSpan(row, col);
		if (!cellSpan.isVisible(row, col)) {
			row += span.get(CellSpan.ROW);
			col += span.get(CellSpan.COLUMN);
			span = cellSpan.getCellSpan(row, col);
		}
		int anchorColumn = convertColumnIndexToView(col);
		if (anchorColumn < 0 || (span.get(CellSpan.ROW) == 1 && span.get(CellSpan.COLUMN) == 1))
			return null;
		return new int[] { row, anchorColumn, span.get(CellSpan.ROW), span.get(CellSpan.COLUMN) };
	}

	@Override
	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		int[] cell = getMergedCell(row, column);
		if (cell == null)
			return super.getCellRect(row, column, includeSpacing);
		Rectangle rect = super.getCellRect(cell[0], cell[1], includeSpacing);
		return rect.union(super.getCellRect(cell[0] + cell[2] - 1, cell[1] + cell[3] - 1, includeSpacing));
	}

	@Override
	public int rowAtPoint(Point point) {
		int[] cell = getMergedCell(super.rowAtPoint(point), super.columnAtPoint(point));
		return cell == null ? super.rowAtPoint(point) : cell[0];
	}

	@Override
	public int columnAtPoint(Point point) {
		int[] cell = getMergedCell(super.rowAtPoint(point), super.columnAtPoint(point));
		return cell == null ? super.columnAtPoint(point) : cell[1];
	}

	/**
	 * Paints each cell of the clip once, a merged cell over its whole rectangle.
	 */
	private class MultiSpanCellTableUI extends BasicTableUI {

		@Override
		public void paint(Graphics g, JComponent c) {
			Rectangle clip = g.getClipBounds();
			if (getRowCount() == 0 || getColumnCount() == 0)
				return;
			int firstRow = Math.max(0, MultiSpanCellTable.super.rowAtPoint(clip.getLocation()));
			int lastRow = MultiSpanCellTable.super.rowAtPoint(new Point(clip.x, clip.y + clip.height - 1));
			int firstColumn = Math.max(0, MultiSpanCellTable.super.columnAtPoint(clip.getLocation()));
			int lastColumn = MultiSpanCellTable.super.columnAtPoint(new Point(clip.x + clip.width - 1, clip.y));
			if (lastRow < 0)
				lastRow = getRowCount() - 1;
			if (lastColumn < 0)
				lastColumn = getColumnCount() - 1;
			Set<Point> painted = new HashSet<Point>();
			for (int row = firstRow; row <= lastRow; row++) {
				for (int column = firstColumn; column <= lastColumn; column++) {
					int[] cell = getMergedCell(row, column);
					Point anchor = cell == null ? new Point(row, column) : new Point(cell[0], cell[1]);
					if (painted.add(anchor))
						paintCell(g, anchor.x, anchor.y);
				}
			}
		}

		private void paintCell(Graphics g, int row, int column) {
			Rectangle rect = getCellRect(row, column, true);
			g.setColor(getGridColor());
			if (getShowHorizontalLines())
				g.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
			if (getShowVerticalLines())
				g.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
			Rectangle cellRect = getCellRect(row, column, false);
			if (isEditing() && getEditingRow() == row && getEditingColumn() == column) {
				Component editor = getEditorComponent();
				editor.setBounds(cellRect);
				editor.validate();
			} else {
				Component renderer = prepareRenderer(getCellRenderer(row, column), row, column);
				rendererPane.paintComponent(g, renderer, MultiSpanCellTable.this, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
			}
		}
	}
}
