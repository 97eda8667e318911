package com.st.microxplorer.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;

/**
 * Shows or hides the columns of a table with an extended column model (a JXTable). Hidden
 * columns stay in the model, so they can be shown again in place. The table header may offer a
 * popup with one check box per column.
 */
public class TableColumnManager {

	private final TableColumnModelExt columnModel;

	/**
	 * Hides the columns whose header is in hiddenColumnNames; a null set hides none.
	 */
	public TableColumnManager(JTable table, boolean menuPopup, HashSet<String> hiddenColumnNames) {
		columnModel = (TableColumnModelExt) table.getColumnModel();
		for (TableColumn column : columnModel.getColumns(true)) {
			((TableColumnExt) column).setVisible(hiddenColumnNames == null || !hiddenColumnNames.contains(String.valueOf(column.getHeaderValue())));
		}
		if (menuPopup) {
			table.getTableHeader().addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					showPopup(e);
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					showPopup(e);
				}
			});
		}
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		JPopupMenu popup = new JPopupMenu();
		for (TableColumn column : columnModel.getColumns(true)) {
			final TableColumnExt columnExt = (TableColumnExt) column;
			final JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(columnExt.getHeaderValue()), columnExt.isVisible());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					columnExt.setVisible(item.isSelected());
				}
			});
			popup.add(item);
		}
		popup.show(e.getComponent(), e.getX(), e.getY());
	}
}
