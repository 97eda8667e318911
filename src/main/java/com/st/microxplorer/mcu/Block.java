package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

/**
 * A remap block: a named set of pins and the signals that move onto them together.
 */
public class Block {
	public String name;
	private List<Pin> pins = new ArrayList<Pin>();
	private List<Signal> signals = new ArrayList<Signal>();
	private boolean defaultRemap = false;

	public Block(String name) {
		this.name = name;
	}

	public void add(Pin pin) {
		if (!pins.contains(pin))
			pins.add(pin);
	}

	public void add(Signal signal) {
		if (!signals.contains(signal))
			signals.add(signal);
	}

	public boolean contains(Pin pin) {
		return pins.contains(pin);
	}

	public boolean contains(Signal signal) {
		return signals.contains(signal);
	}

	/**
	 * Index in alternates of the first pin of this block, when the block holds the signal; -1
	 * otherwise.
	 */
	public int contains(Signal signal, List<Pin> alternates) {
		if (contains(signal)) {
			for (int i = 0; i < alternates.size(); i++) {
				if (pins.contains(alternates.get(i)))
					return i;
			}
		}
		return -1;
	}

	public boolean containsPin(String pinName) {
		for (Pin pin : pins) {
			if (pin.getName().equals(pinName))
				return true;
		}
		return false;
	}

	public boolean containsPinsList(ArrayList<String> pinNames) {
		for (String pinName : pinNames) {
			if (!containsPin(pinName))
				return false;
		}
		return true;
	}

	public List<Signal> getSignals() {
		return signals;
	}

	/**
	 * The pins of this block that the block's signals of the given mode can take.
	 */
	public List<Pin> toList(Mode mode) {
		List<Pin> ret = new ArrayList<Pin>();
		for (Signal signal : mode.listOfSignals) {
			if (!signals.contains(signal))
				continue;
			for (Pin pin : signal.getAlternatePins()) {
				if (pins.contains(pin) && !ret.contains(pin))
					ret.add(pin);
			}
		}
		return ret;
	}

	public boolean getDefaultRemap() {
		return defaultRemap;
	}

	public void setDefaultRemap(boolean defaultRemap) {
		this.defaultRemap = defaultRemap;
	}
}
