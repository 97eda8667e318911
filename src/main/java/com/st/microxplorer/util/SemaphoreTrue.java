package com.st.microxplorer.util;

/**
 * A semaphore that always reads 1, for names that hold for the whole part (package, die, IP exists).
 */
public class SemaphoreTrue implements IMXSemaphore {
	private String name;

	public SemaphoreTrue(String n) {
		name = n;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public double getValue() {
		return 1.0;
	}
}
