package com.st.microxplorer.db;

/**
 * A pin of a peripheral sub-mode function and the block it belongs to.
 */
public class ModePinInfo {
	private String pinName;
	private String blockName;

	public ModePinInfo(String pinName, String blockName) {
		this.pinName = pinName;
		this.blockName = blockName;
	}
	public String getPinName() {
		return pinName;
	}
	public String getBlockName() {
		return blockName;
	}
}
