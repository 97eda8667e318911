package com.st.microxplorer.mcu;

/**
 * A pin that replaces the pinout pin at its position while its condition holds. Slot 0 holds the
 * pin to bring in when the condition is true, slot 1 the one for false; Mcu.swapPin moves the
 * pins between the slots and the pinout.
 */
public class Variant {
	private String semaphore;
	private Pin source;
	private Pin[] pins;

	public Variant(String semaphore, Pin source) {
		this.semaphore = semaphore;
		this.source = source;
		pins = new Pin[] { source, null };
	}

	public String getSemaphore() {
		return semaphore;
	}

	public Pin getSource() {
		return source;
	}

	public Pin[] getPins() {
		return pins;
	}
}
