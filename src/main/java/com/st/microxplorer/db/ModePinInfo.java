package com.st.microxplorer.db;

/**
 * A pin of a peripheral sub-mode function and the block it belongs to. Nothing reads the two
 * names back, so it keeps nothing.
 */
public class ModePinInfo {
	public ModePinInfo(String pinName, String blockName) {
	}
}
