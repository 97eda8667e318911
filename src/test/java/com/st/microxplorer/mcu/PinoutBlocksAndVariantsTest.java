/*
 * Tests how USART1's first leaf mode places its TX/RX pair on the pins of the test part. Before
 * each test the test database is loaded from the classpath and a new configuration is created for
 * the part, so pin assignments start over every time. signalOn reads what each pin carries after
 * setMode, setSignal or disable.
 */
package com.st.microxplorer.mcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * USART1 of the test part (testdb/mcu/TEST1.xml) has TX/RX on PA9/PA10 (default remap) or PB6/PB7,
 * and a variant pin VBAT takes the place of PC13 while USART1 is in use.
 */
public class PinoutBlocksAndVariantsTest {
	private Mcu mcu;
	private Mode async;

	@Before
	public void loadPart() throws Exception {
		// The resource URL is turned into a URI and then a File, which gives a plain file-system
		// path even when the folder path holds escaped characters.
		Mcu.setDataBasePath(new File(getClass().getResource("/testdb").toURI()).getPath(), true);
		mcu = Mcu.getMcu();
		mcu.createV3NewConfig("TESTF", "TEST1", "TSSOP8");
		// The first leaf mode of USART1 is the one every test sets and clears.
		async = mcu.getIP("USART1").getLeafModes().get(0);
	}

	private String signalOn(String pin) {
		Signal signal = mcu.getPin(pin).GetCurrentSignal();
		// A pin with no current signal reads as null.
		return signal == null ? null : signal.getName();
	}

	@Test
	public void aModeTakesBothPinsOfOneBlock() {
		// With PA10 taken, the default pair cannot be used whole, so setMode moves both signals to
		// PB6/PB7 and leaves PA9 empty instead of splitting the pair.
		mcu.getPin("PA10").setSignal("GPIO_Output");
		async.setMode();
		assertNull(signalOn("PA9"));
		assertEquals("USART1_TX", signalOn("PB6"));
		assertEquals("USART1_RX", signalOn("PB7"));
	}

	@Test
	public void movingOneSignalMovesTheOtherIntoTheSameBlock() {
		async.setMode();
		assertEquals("USART1_TX", signalOn("PA9"));
		assertEquals("USART1_RX", signalOn("PA10"));
		// Placing only TX on PB6 also moves RX to PB7 and frees PA10.
		mcu.getPin("PB6").setSignal("USART1_TX");
		assertEquals("USART1_TX", signalOn("PB6"));
		assertEquals("USART1_RX", signalOn("PB7"));
		assertNull(signalOn("PA10"));
	}

	@Test
	public void variantPinTakesThePlaceWhileItsConditionHolds() {
		Pin pc13 = mcu.getPin("PC13");
		async.setMode();
		// While the mode is set, VBAT sits in slot 4 of the pinout and PC13 cannot be looked up at
		// all.
		assertEquals("VBAT", mcu.pinOut.get(4).getName());
		assertNull(mcu.getPin("PC13"));
		async.disable();
		// Disabling the mode puts back the very same Pin object, not a new one.
		assertSame(pc13, mcu.pinOut.get(4));
	}
}
