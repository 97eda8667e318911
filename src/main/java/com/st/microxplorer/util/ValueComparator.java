package com.st.microxplorer.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders keys by their mapped value, largest first; equal values keep key order so no key is
 * lost in a sorted map.
 */
public class ValueComparator implements Comparator<String> {
	private Map<String, Integer> base;

	public ValueComparator(Map<String, Integer> base) {
		this.base = base;
	}

	@Override
	public int compare(String a, String b) {
		int ret = base.get(b).compareTo(base.get(a));
		return ret != 0 ? ret : a.compareTo(b);
	}
}
