package com.st.microxplorer.mcu;

import com.st.microxplorer.util.LogicalParser;
import com.st.microxplorer.util.MXPropertyChangeSupport;

import java.util.List;

/**
 * A plain peripheral: an IP whose leaf modes may be bound to the remap blocks of the GPIO service.
 */
public class Peripheral extends IP {

	public Peripheral(String name, String instance, String version) {
		super(name, instance, version);
	}

	/**
	 * After the base completion has pruned the unused modes, each remaining mode takes the
	 * blocks that hold its signals.
	 */
	@Override
	public void completeIPConfiguration(MXPropertyChangeSupport boundSupport, List<Block> blocks, LogicalParser parser) {
		super.completeIPConfiguration(boundSupport, blocks, parser);
		for (Mode mode : listOfModes)
			mode.initBlocks(blocks);
	}
}
