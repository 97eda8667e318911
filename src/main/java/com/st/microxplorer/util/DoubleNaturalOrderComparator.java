package com.st.microxplorer.util;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders cells by their leading signed decimal (a Double price, "1.7 V", "1.1E-4 mA"). Cells
 * without one, such as "No Match", and cells with equal numbers fall back to natural order.
 */
public class DoubleNaturalOrderComparator implements Comparator<Object> {

	private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*([-+]?\\d+(\\.\\d+)?([eE][-+]?\\d+)?)");
	private final NaturalOrderComparatorMcuFinder naturalOrder = new NaturalOrderComparatorMcuFinder();

	@Override
	public int compare(Object o1, Object o2) {
		Double d1 = leadingNumber(o1);
		Double d2 = leadingNumber(o2);
		if (d1 != null && d2 != null && d1.compareTo(d2) != 0)
			return d1.compareTo(d2);
		return naturalOrder.compare(o1, o2);
	}

	private static Double leadingNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		Matcher m = LEADING_NUMBER.matcher(String.valueOf(o));
		return m.find() ? Double.valueOf(m.group(1)) : null;
	}
}
