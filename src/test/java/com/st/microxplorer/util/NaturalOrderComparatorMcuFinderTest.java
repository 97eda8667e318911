/*
 * Checks natural ordering in two places. The autocomplete combo lists package names with case
 * ignored and digit runs compared by value. Table columns sorted with the MCU finder comparators
 * put signed and exponent decimals in numeric order and put "No Match" last.
 */
package com.st.microxplorer.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

public class NaturalOrderComparatorMcuFinderTest {

	@Test
	public void autocompleteComboListsPackagesInNaturalOrder() throws Exception {
		AutocompleteComboBox combo = new AutocompleteComboBox(new StringSearchable(Arrays.asList("LQFP100", "UFQFPN20", "LQFP48", "lqfp64")));
		combo.showPopupOnUpdate(false);
		// The empty task waits for work queued on the event thread while the combo was being
		// built, so its items are in place before they are read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			items.add(combo.getItemAt(i));
		}
		// The digits compare as numbers, 48 < 64 < 100, and case is ignored, so "lqfp64" sits
		// between the upper-case LQFP names.
		assertEquals(Arrays.asList("LQFP48", "lqfp64", "LQFP100", "UFQFPN20"), items);
	}

	/**
	 * The MCU list sorts prices and volts with DoubleNaturalOrderComparator and temperatures with
	 * NaturalOrderComparatorMcuFinder.
	 */
	@Test
	public void mcuListColumnsSortSignedDecimals() {
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
				{ 12.5, "3.6 V", "85.0 °C" },
				{ "No Match", "No Match", "No Match" },
				{ 1.5, "1.7 V", "-40.0 °C" },
				{ 2.25, "1.8 V", "-5.5 °C" },
				{ 0.98, "1.1E-4 V", "105.0 °C" } }, new Object[] { "Price", "Volt", "T" });
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(model);
		sorter.setComparator(0, new DoubleNaturalOrderComparator());
		sorter.setComparator(1, new DoubleNaturalOrderComparator());
		sorter.setComparator(2, new NaturalOrderComparatorMcuFinder());
		// Prices 0.98, 1.5, 2.25 and 12.5 are rows 4, 2, 3 and 0, with the "No Match" row 1 last;
		// the volts follow the same order because 1.1E-4 is read as a number.
		assertEquals(Arrays.asList(4, 2, 3, 0, 1), sortedRows(sorter, 0));
		assertEquals(Arrays.asList(4, 2, 3, 0, 1), sortedRows(sorter, 1));
		// The temperatures -40.0, -5.5, 85.0 and 105.0 are rows 2, 3, 0 and 4, so the minus sign
		// counts, and "No Match" again comes last.
		assertEquals(Arrays.asList(2, 3, 0, 4, 1), sortedRows(sorter, 2));
	}

	private static List<Integer> sortedRows(TableRowSorter<DefaultTableModel> sorter, int column) {
		// A single ascending key replaces any earlier one, so each call sorts by the given column
		// alone.
		sorter.setSortKeys(Arrays.asList(new javax.swing.RowSorter.SortKey(column, javax.swing.SortOrder.ASCENDING)));
		List<Integer> rows = new ArrayList<Integer>();
		// Each view position is mapped back to its model row, giving the row order that the
		// assertions compare.
		for (int i = 0; i < sorter.getViewRowCount(); i++) {
			rows.add(sorter.convertRowIndexToModel(i));
		}
		return rows;
	}
}
