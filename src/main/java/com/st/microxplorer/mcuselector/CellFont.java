/*
 * Declares getting and setting per-cell fonts, for one cell or several at once.
 */
package com.st.microxplorer.mcuselector;

import java.awt.Font;

interface CellFont {
    public Font getFont(int row, int col);
    public void setFont(Font font, int row, int col);
    public void setFont(Font font, int[] rows, int[] cols);
}
