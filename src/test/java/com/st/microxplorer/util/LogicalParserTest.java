/*
 * Checks two uses of LogicalParser. In the first, conditions are evaluated against named
 * semaphores. In the second, a Peripheral parameter has a display expression that converts between
 * stored and shown values.
 */
package com.st.microxplorer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.Block;
import com.st.microxplorer.mcu.Peripheral;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;

import org.junit.Test;

public class LogicalParserTest {

	@Test
	public void conditionsReadSemaphoresAndUnknownNamesAsZero() {
		LogicalParser parser = new LogicalParser(null);
		final double[] locked = { 0 };
		parser.addSemaphore("USART1_Exist", new SemaphoreTrue("USART1_Exist"));
		// The anonymous semaphore reads the array, so its value can change during the test.
		parser.addSemaphore("PA9-Locked", new IMXSemaphore() {
			public String getName() { return "PA9-Locked"; }
			public double getValue() { return locked[0]; }
		});
		// SPI1_Exist is never registered, so it reads as 0 and !SPI1_Exist is true.
		assertTrue(parser.checkCondition("USART1_Exist & !SPI1_Exist"));
		// The condition says PA9_Locked while the semaphore is registered as "PA9-Locked"; the
		// true result after the change shows that both refer to the same semaphore.
		assertFalse(parser.checkCondition("USART1_Exist & PA9_Locked"));
		locked[0] = 1;
		// The parser is updated after the semaphore's value changes and before the condition is
		// checked again.
		parser.update();
		assertTrue(parser.checkCondition("USART1_Exist & PA9_Locked"));
	}

	@Test
	public void displayedValueIsStoredThroughTheInverseExpression() {
		Peripheral tim = new Peripheral("TIM", "TIM1", "1");
		RefParameter prescaler = tim.addParameter("Prescaler", "integer", null, "", true, null, null, null);
		// With display "value+1", the shown value is the stored value plus one, so 48 is stored as
		// 47.
		prescaler.setDisplay("value+1");
		// The peripheral's configuration is completed before any display value is set.
		tim.completeIPConfiguration(new MXPropertyChangeSupport(tim), new ArrayList<Block>(), new LogicalParser(null));
		tim.setParameterDisplayValue("Prescaler", "48");
		assertEquals("47", tim.getParameterValue("Prescaler", null));
		assertEquals("48", tim.getParameterDisplayValue(prescaler));
	}
}
