package com.st.microxplorer.util;

/**
 * A named source for a condition variable; a value above 0 reads as true.
 */
public interface IMXSemaphore {
	public String getName();
	public double getValue();
}
