package com.st.microxplorer.util;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Natural order over the text of any cell value: numbers inside the text compare by value, so
 * "LQFP48" comes before "LQFP100" and "-40.0 °C" before "85.0 °C". Other characters compare
 * ignoring case. A '-' counts as a sign only at the start or after a space.
 */
public class NaturalOrderComparatorMcuFinder implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		String s1 = String.valueOf(o1);
		String s2 = String.valueOf(o2);
		int i = 0;
		int j = 0;
		while (i < s1.length() && j < s2.length()) {
			int end1 = numberEnd(s1, i);
			int end2 = numberEnd(s2, j);
			if (end1 > i && end2 > j) {
				int res = new BigDecimal(s1.substring(i, end1)).compareTo(new BigDecimal(s2.substring(j, end2)));
				if (res != 0)
					return res;
				i = end1;
				j = end2;
			} else {
				int res = Character.compare(Character.toLowerCase(s1.charAt(i)), Character.toLowerCase(s2.charAt(j)));
				if (res != 0)
					return res;
				i++;
				j++;
			}
		}
		// Equal up to the shorter text: the shorter rest comes first.
		return (s1.length() - i) - (s2.length() - j);
	}

	/**
	 * End of the signed decimal starting at index start, or start itself when none starts there.
	 */
	private static int numberEnd(String s, int start) {
		int k = start;
		if (s.charAt(k) == '-' && (k == 0 || s.charAt(k - 1) == ' '))
			k++;
		int digits = k;
		while (k < s.length() && isAsciiDigit(s.charAt(k)))
			k++;
		if (k == digits)
			return start;
		if (k + 1 < s.length() && s.charAt(k) == '.' && isAsciiDigit(s.charAt(k + 1))) {
			k++;
			while (k < s.length() && isAsciiDigit(s.charAt(k)))
				k++;
		}
		return k;
	}

	private static boolean isAsciiDigit(char c) {
		return c >= '0' && c <= '9';
	}
}
