/*
 * Checks that a table whose cell attributes merge rows 0 to 2 of the first column treats that
 * range as one cell, for geometry, for hit testing and for painting. The test sets the span grid
 * to four rows by two columns, adds the rows, and merges the rows. It then lays out the table and
 * compares the cell rectangle and rowAtPoint results. Finally it paints into an image and compares
 * the (row, column) calls that the overriding prepareRenderer records, in order.
 */
package com.st.microxplorer.mcuselector;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import org.junit.Test;

public class MultiSpanCellTableTest {

	/**
	 * Fills the table as McuMultiScanPanel.fillMcusTable does: spans reset, rows added, then the
	 * equal Part No rows 0-2 combined in the Part No column.
	 */
	@Test
	public void mergedPartNoRowsArePaintedAndHitAsOneCell() {
		DynamicCellTableModel model = new DynamicCellTableModel(new ArrayList<String>(Arrays.asList("Part No", "Reference")), 0);
		final List<Point> rendered = new ArrayList<Point>();
		// prepareRenderer is overridden only to log each painted cell before normal rendering, so
		// the paint order can be asserted.
		MultiSpanCellTable table = new MultiSpanCellTable(model) {
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				rendered.add(new Point(row, column));
				return super.prepareRenderer(renderer, row, column);
			}
		};
		DefaultCellAttribute cellAtt = (DefaultCellAttribute) model.getCellAttribute();
		// The span grid is sized to the four rows and two columns added below, so that combineRows
		// has cells for rows 0 to 2.
		cellAtt.initSpanValue(4, 2);
		String[][] rows = { { "STM32F103C8", "STM32F103C8Tx" }, { "STM32F103C8", "STM32F103C8Ux" }, { "STM32F103C8", "STM32F103C8Hx" }, { "STM32F103RB", "STM32F103RBTx" } };
		for (String[] row : rows) {
			model.addRow(new ArrayList<Object>(Arrays.asList((Object[]) row)));
		}
		cellAtt.combineRows(new int[] { 0, 1, 2 }, 0);
		// The height of exactly four rows puts every row inside the painted area, and doLayout
		// then fixes the column widths that w reads.
		table.setSize(200, 4 * table.getRowHeight());
		table.doLayout();
		int h = table.getRowHeight();
		int w = table.getColumnModel().getColumn(0).getWidth();

		// Asking for row 2 of the merged column gives the whole merged cell, starting at row 0 and
		// three rows tall; with h = 16 this is (0, 0, w, 48).
		assertEquals(new Rectangle(0, 0, w, 3 * h), table.getCellRect(2, 0, true));
		// y = 2h + 2 lies in row 2, and in column 0 it resolves to the merged cell's first row.
		assertEquals(0, table.rowAtPoint(new Point(5, 2 * h + 2)));
		// The same y in column 1, where x = w + 5, is not merged and stays row 2.
		assertEquals(2, table.rowAtPoint(new Point(w + 5, 2 * h + 2)));
		assertEquals(3, table.rowAtPoint(new Point(5, 3 * h + 2)));

		BufferedImage image = new BufferedImage(200, 4 * h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setClip(0, 0, 200, 4 * h);
		// The list is cleared so that only the calls made by this paint are compared.
		rendered.clear();
		table.paint(g);
		g.dispose();
		// The merged cell is drawn once, as (0, 0), and rows 1 and 2 of column 0 are skipped,
		// while column 1 and row 3 are drawn cell by cell.
		assertEquals(Arrays.asList(new Point(0, 0), new Point(0, 1), new Point(1, 1), new Point(2, 1), new Point(3, 0), new Point(3, 1)), rendered);
	}
}
