/*
 * Declares per-cell foreground and background colors, each with a getter, a single-cell setter and
 * a setter over arrays of rows and columns.
 */
package com.st.microxplorer.mcuselector;

import java.awt.Color;

interface ColoredCell {
	public Color getForeground(int row, int col);
	public void setForeground(Color color, int row, int col);
	public void setForeground(Color color, int[] rows, int[] cols);
	public Color getBackground(int row, int col);
	public void setBackground(Color color, int row, int col);
	public void setBackground(Color color, int[] rows, int[] cols);
}
