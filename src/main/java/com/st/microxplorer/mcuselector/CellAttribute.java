/*
 * Declares how a per-cell attribute store grows by rows and columns and is sized.
 */
package com.st.microxplorer.mcuselector;

import java.awt.Dimension;

interface CellAttribute {
	public void addColumn();
	public void addRow(int index);
	public void insertRow(int index);
	public Dimension getSize();
	public void setSize(Dimension size);
}
