/*
 * Shows one label that lists the peripheral's set modes separated by commas, or "Not used";
 * updateMode refreshes the label and returns SET or AVAILABLE.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;

/**
 * Read-only row of a plain peripheral: names the modes in use, or tells it is unused.
 */
class StatusPeriphMode extends PeriphMode {
	private JLabel status = new JLabel();

	public StatusPeriphMode(IP ip, IPluginColorsManager colorsMngr) {
		super(ip, colorsMngr);
		add(status);
	}

	@Override
	public boolean isSet() {
		return ip.isUsed();
	}

	@Override
	public modeStatus updateMode() {
		// For modes A and B the label reads "A, B" and SET is returned; with no mode it reads "Not
		// used" and AVAILABLE is returned.
		String text = "";
		for (Mode mode : ip.getModesSet())
			text += (text.isEmpty() ? "" : ", ") + mode.getName();
		status.setText(text.isEmpty() ? "Not used" : text);
		return text.isEmpty() ? modeStatus.AVAILABLE : modeStatus.SET;
	}

	@Override
	public void cleanUp() {
	}

	@Override
	public void changeWidth(int newWidth) {
	}

	@Override
	public Set<String> getDiagnostic() {
		return new HashSet<String>();
	}
}
