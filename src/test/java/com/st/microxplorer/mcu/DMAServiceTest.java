/*
 * Tests how DMAService places user DMA requests on flows, saves and reloads them, and frees them
 * again. It uses a small hand-built tree with one controller, DMA1, and two channels. Channel1
 * serves USART1_TX, USART1_RX and SPI1_RX. Channel2 serves USART1_TX and the shared
 * SPI1_TX/USART1_TX. Each test calls dma() for a new service, so no state carries over from one
 * test to the next.
 */
package com.st.microxplorer.mcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

public class DMAServiceTest {

	/**
	 * Appends the child to the parent's submodes and returns the child, so a channel can be
	 * created and attached in one expression and then reused as a parent.
	 */
	private static Mode add(Mode parent, Mode child) {
		parent.listOfSubmodes.add(child);
		return child;
	}

	/** Built as ApiDbIP does: root / controller / flow / request configs, then ref modes. */
	private static DMAService dma() {
		DMAService dma = new DMAService("DMA", "DMA", "1");
		Mode root = new Mode(dma, "root");
		Mode dma1 = add(root, new Mode(root, "DMA1"));
		Mode ch1 = add(dma1, new Mode(dma1, "DMA1_Channel1"));
		Mode ch2 = add(dma1, new Mode(dma1, "DMA1_Channel2"));
		add(ch1, new DMARequestConfig(ch1, "USART1_TX"));
		add(ch2, new DMARequestConfig(ch2, "USART1_TX"));
		add(ch1, new DMARequestConfig(ch1, "USART1_RX"));
		add(ch1, new DMARequestConfig(ch1, "SPI1_RX"));
		add(ch2, new DMARequestConfig(ch2, "SPI1_TX/USART1_TX"));
		dma.listOfModes.add(root);
		dma.addParameter("Instance", "list", null, "", true, null, null, null);
		// Every request name in the tree gets a ref mode whose Instance parameter starts with an
		// empty list of possible values.
		for (String mode : new String[] { "USART1_TX", "USART1_RX", "SPI1_RX", "SPI1_TX/USART1_TX" })
			dma.addParameterPossibleValuesToRefMode(dma.addRefMode(mode, "", "", false, ""), "Instance", new ArrayList<RefValue>());
		dma.setDMARequestMapping();
		dma.addAvailableIP("USART1");
		dma.addAvailableIP("SPI1");
		dma.completeConfiguration(null);
		return dma;
	}

	@Test
	public void requestsGetDistinctFlowsAndAConflictingOneIsRejected() {
		DMAService dma = dma();
		UserDMARequest tx = dma.addUserRequest("USART1_TX");
		UserDMARequest rx = dma.addUserRequest("USART1_RX");
		// USART1_RX can only use Channel1. The asserts show that USART1_TX, which both channels
		// offer, ends on Channel2.
		assertEquals("DMA1_Channel1", rx.getFlowName());
		assertEquals("DMA1_Channel2", tx.getFlowName());
		// SPI1_RX is offered only on Channel1, which USART1_RX already holds, so the request is
		// refused with null.
		assertNull(dma.addUserRequest("SPI1_RX"));
		// The peripheral's requests come back in the order they were added.
		assertEquals(Arrays.asList(tx, rx), dma.getUserPeripheralRequests("USART1"));
	}

	@Test
	public void savedRequestsComeBackOnTheirFlows() {
		DMAService dma = dma();
		dma.addUserRequest("USART1_TX").setDMAFlow("DMA1_Channel2");
		Properties properties = new Properties();
		dma.saveConfigV3(properties);
		// The chosen flow is saved under the key Dma.<request>.<index>.Instance, here index 0 for
		// the first USART1_TX request.
		assertEquals("DMA1_Channel2", properties.getProperty("Dma.USART1_TX.0.Instance"));

		// A new service built the same way gets its request and flow back from the properties
		// alone.
		DMAService loaded = dma();
		loaded.loadConfigV3(properties);
		assertEquals(Arrays.asList("DMA1_Channel2"), loaded.getUsedFlowNames());
	}

	@Test
	public void removingEitherEmitterOfARequestFreesItsFlow() {
		DMAService dma = dma();
		dma.addUserRequest("SPI1_TX/USART1_TX");
		// The request names two emitters joined by a slash; deleting only USART1's requests is
		// enough to leave no used flow.
		dma.deleteAllPeripheralRequests("USART1");
		assertEquals(new ArrayList<String>(), dma.getUsedFlowNames());
	}
}
