/*
 * Checks IOConfigurator's command language by running it as a separate program in quiet mode
 * through ConfiguratorProcess. runSessions runs two scripts once for the whole class. The first
 * loads STM32X130K8Tx, sets pins, modes, DMA requests and parameters, saves p.ioc, and exercises
 * files, help and checks; the second starts with p.ioc as argument and queries what came back.
 * Each test then cuts one command's reply out of the captured output with reply, and a few tests
 * start their own process for the interactive prompt, a repeated pin choice and the main window.
 */
package com.st.microxplorer.maingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The commands, each run from the program's start: one quiet session on STM32X130K8Tx, then a
 * fresh start on the project it saved.
 */
public class IOConfiguratorTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static String dir;
	/**
	 * Output of the first session; the tests on it each read one command's reply.
	 */
	private static String session;
	/**
	 * Output of the second session, started on the saved p.ioc.
	 */
	private static String reloaded;

	/**
	 * Prefix for script lines that evaluate a Java expression on the DMA IP; the reply echoes the
	 * expression followed by = and its value, which the "=..." checks search for.
	 */
	private static final String DMA = "Mcu.getMcu().getIP(\"DMA\").";

	@BeforeClass
	public static void runSessions() throws Exception {
		dir = tmp.getRoot().getPath();
		// One-line script run by the first session's script command, to check a script inside a
		// script.
		Files.write(new File(dir, "inner.txt").toPath(), "get signal PA9\n".getBytes());
		// The order matters: BaudRate 19200 is set after saveas but before config save, so p.ioc
		// holds 19200, not 9600, while reset mode I2C1 and reset pin PA10 come after the save, so
		// the reload still has them.
		session = ConfiguratorProcess.quiet("load STM32NOPE\nload STM32X130K8Tx\n"
				+ "get mcu name\nget mcu package\nget mcu peripherals\nget functions PB6\nget possible remaps USART1_TX\n"
				+ "get modes USART.*\nget available modes I2C1\nget sub-modes USART1\n"
				+ "set pin PZ9 GPIO_Output\nset pin PA9 GPIO_Output\nset pin PA10 GPIO_Output\n"
				+ "set mode USART1 Asynchronous\nset mode I2C1 I2C\nget pinout\n"
				+ "check mode enabled USART1 Asynchronous\nget sub-mode-state USART1 Mode\nget mapped modes .*\n"
				+ DMA + "addUserRequest(\"USART1_RX\")\n" + DMA + "addUserRequest(\"MEMTOMEM\")\n" + DMA + "getUsedFlowNames()\n"
				+ DMA + "addUserRequest(\"USART1_TX\")\n" + DMA + "getUserRequests().get(1).getFlowName()\n"
				+ DMA + "addUserRequest(\"MEMTOMEM\")\n" + DMA + "getUserRequests().size()\n"
				+ "set ip parameters USART1 BaudRate 9600\nget ip parameters USART1 BaudRate\n"
				+ "possible_value ip parameters USART1 Parity UART_PARITY_ODD\n"
				+ "not_a_possible_value ip parameters USART1 Parity UART_PARITY_MARK\nset ip no_ui_warning USART1\n"
				+ "set gpio parameters PA9 GPIO_PinState GPIO_PIN_SET\nget gpio parameters PA9 GPIO_PinState\n"
				+ "set noparam USART.*\nreset noparam USART.*\n"
				+ "config saveas " + dir + "/p.ioc\nset ip parameters USART1 BaudRate 19200\nconfig save\n"
				+ "reset mode I2C1 I2C\nreset pin PA10\nget signal P[AB].*\n"
				+ "csv pinout " + dir + "/pinout.csv\nget mcu name > " + dir + "/name.txt\nscript " + dir + "/inner.txt\n"
				+ "help\ncheck mcu modes\nwaitclock 1\ntinyload STM32X130K8Tx\nset pin PA0 GPIO_Output\ntinyload STM32X010F4Px\nMcu.getMcu().getName()\n"
				+ "check mcus xml\ncheck mcus modes\n");
		// Passing p.ioc as the program argument loads it before the script runs; the script then
		// loads another MCU and reloads p.ioc by command to check the package is back to LQFP32.
		reloaded = ConfiguratorProcess.quiet("get signal P[AB].*\nget mapped modes .*\n"
				+ "get ip parameters USART1 BaudRate\nget gpio parameters PA9 GPIO_PinState\n"
				+ DMA + "getUsedFlowNames()\n" + DMA + "getUserRequests().get(0).getRequestParameterValue(\"Direction\")\n"
				+ "load STM32X010F4Px\nconfig load " + dir + "/p.ioc\nget mcu package\n", dir + "/p.ioc");
	}

	/** What the last run of the command printed, up to its OK or KO. */
	private static String reply(String output, String command) {
		// Finds the last echo of the command on its own line and skips it with both newlines, e.g.
		// "help" found at index i gives start i + 6; when the command is absent, lastIndexOf gives
		// -1, start equals command.length() + 1, and the assertion rejects it.
		int start = output.lastIndexOf("\n" + command + "\n") + command.length() + 2;
		// Multiline mode makes ^ and $ match at each line, so the first line from start consisting
		// only of OK or KO ends the reply and is included in it.
		Matcher end = Pattern.compile("(?m)^(OK|KO)$").matcher(output);
		assertTrue(command, start > command.length() + 1 && end.find(start));
		return output.substring(start, end.end());
	}

	@Test
	public void unknownMcuAndMissingPinFailAndTheScriptGoesOn() {
		String load = reply(session, "load STM32NOPE");
		// An unknown MCU prints an error and gives KO, yet the later commands still run, as the
		// final Bye bye shows.
		assertTrue(load, load.contains("Can't create STM32NOPE") && load.endsWith("KO"));
		assertEquals("KO", reply(session, "set pin PZ9 GPIO_Output"));
		assertTrue(session.endsWith("exit\nBye bye\n"));
	}

	@Test
	public void loadShowsTheMcu() {
		assertTrue(reply(session, "load STM32X130K8Tx").endsWith("\nOK"));
		assertEquals("STM32X130K8Tx\nOK", reply(session, "get mcu name"));
		assertEquals("LQFP32\nOK", reply(session, "get mcu package"));
		assertTrue(reply(session, "get mcu peripherals").contains("USART2 USART usart_x1_v1\n"));
		// Each signal PB6 can take is listed on its own indented line after the pin name.
		assertEquals("PB6\n I2C1_SCL\n USART1_TX\n GPIO_Input\n GPIO_Output\nOK", reply(session, "get functions PB6"));
		assertEquals("USART1_TX\n PA9\n PB6\nOK", reply(session, "get possible remaps USART1_TX"));
		assertTrue(reply(session, "get modes USART.*").contains("USART1: Asynchronous, Synchronous, Single Wire (Half-Duplex), \n"));
		assertEquals("I2C1: I2C, \nOK", reply(session, "get available modes I2C1"));
		assertEquals("Mode:ComboBox:Disable,Asynchronous,Synchronous,Single Wire (Half-Duplex).\nOK", reply(session, "get sub-modes USART1"));
	}

	@Test
	public void modesCompetingForPinsAreRemapped() {
		String pinout = reply(session, "get pinout");
		// PA9 and PA10 were taken as GPIO outputs before the modes were set, and the pinout shows
		// USART1 on PB6/PB7 and I2C1 on PB8/PB9.
		assertTrue(pinout, pinout.contains("PA9: GPIO_Output\nPA10: GPIO_Output\nPB6: USART1_TX\nPB7: USART1_RX\nPB8: I2C1_SCL\nPB9: I2C1_SDA\n"));
		assertEquals("USART1 Asynchronous is true\nOK", reply(session, "check mode enabled USART1 Asynchronous"));
		assertEquals("Asynchronous\nOK", reply(session, "get sub-mode-state USART1 Mode"));
		assertTrue(reply(session, "get mapped modes .*").startsWith("I2C1: I2C, \nRCC: no modes set\nUSART1: Asynchronous, \n"));
		String freed = reply(session, "get signal P[AB].*");
		// After reset mode I2C1 and reset pin PA10, PA10 and PB8 are back to Reset_State while
		// USART1_TX stays on PB6.
		assertTrue(freed, freed.contains("PA10: Reset_State\n") && freed.contains("PB8: Reset_State\n") && freed.contains("PB6: USART1_TX\n"));
	}

	@Test
	public void dmaRequestsAreMovedToMakeRoomAndAFourthIsRefused() {
		// USART1_RX and MEMTOMEM first take channels 1 and 2; after USART1_TX is added, the
		// request at index 1 is on channel 3, and the second MEMTOMEM leaves the count at 3.
		assertTrue(reply(session, DMA + "getUsedFlowNames()").contains("=[DMA1_Channel1, DMA1_Channel2]\n"));
		assertTrue(reply(session, DMA + "getUserRequests().get(1).getFlowName()").contains("=DMA1_Channel3\n"));
		assertTrue(reply(session, DMA + "getUserRequests().size()").contains("=3\n"));
	}

	@Test
	public void parametersAreSetAndChecked() {
		// Parameters print as IP: name="value".
		assertEquals("USART1: BaudRate=\"9600\"\nOK", reply(session, "get ip parameters USART1 BaudRate"));
		assertEquals("OK", reply(session, "possible_value ip parameters USART1 Parity UART_PARITY_ODD"));
		assertEquals("OK", reply(session, "not_a_possible_value ip parameters USART1 Parity UART_PARITY_MARK"));
		assertEquals("OK", reply(session, "set ip no_ui_warning USART1"));
		assertEquals("PA9: GPIO_PinState=\"GPIO_PIN_SET\"\nOK", reply(session, "get gpio parameters PA9 GPIO_PinState"));
		assertEquals("OK", reply(session, "reset noparam USART.*"));
	}

	@Test
	public void filesScriptsHelpAndChecks() throws Exception {
		// The CSV quotes every field; PA9 is at position 19 with type Output.
		assertTrue(new String(Files.readAllBytes(new File(dir, "pinout.csv").toPath())).contains("\"19\",\"PA9\",\"Output\",\"GPIO_Output\",\"\""));
		// Redirecting with > writes only the reply text to the file, without the OK.
		assertEquals("STM32X130K8Tx\n", new String(Files.readAllBytes(new File(dir, "name.txt").toPath())));
		// The nested script echoes its own command and reply, then the outer script command adds
		// its own OK.
		assertTrue(session.contains("\nscript " + dir + "/inner.txt\nget signal PA9\nPA9: GPIO_Output\nOK\nOK\n"));
		assertTrue(reply(session, "help").contains("  tinyload <mcu>: load mcu for pinout only\n"));
		assertEquals("OK", reply(session, "check mcu modes"));
		assertEquals("OK", reply(session, "waitclock 1"));
		// The last tinyload made STM32X010F4Px the current MCU, which the expression line
		// evaluates.
		assertEquals("Mcu.getMcu().getName()=STM32X010F4Px\nOK", reply(session, "Mcu.getMcu().getName()"));
		String check = reply(session, "check mcus modes");
		assertTrue(check, check.contains("Reading STM32X130K8Tx.xml\n") && check.contains("Reading STM32X010F4Px.xml\n") && check.endsWith("\nOK"));
	}

	@Test
	public void tinyloadGivesAPinEachOfItsGpioSignals() {
		// set pin PA0 GPIO_Output runs right after tinyload STM32X130K8Tx and succeeds, so even a
		// pinout-only load offers GPIO signals.
		assertTrue(reply(session, "set pin PA0 GPIO_Output").endsWith("\nOK"));
	}

	@Test
	public void selectingTheMappedSignalAgainReportsThePinChange() throws Exception {
		// Run separately so the reply of the second, repeated set pin is the last occurrence that
		// reply finds.
		String out = ConfiguratorProcess.quiet("load STM32X010F4Px\nset pin PA0 GPIO_Output\nset pin PA0 GPIO_Output\n");
		// Choosing the signal PA0 already holds still reports a changePin property change.
		assertTrue(out, reply(out, "set pin PA0 GPIO_Output").contains("InternalPropertyChange: changePin"));
	}

	@Test
	public void savedProjectComesBackInAFreshStart() {
		String pins = reply(reloaded, "get signal P[AB].*");
		assertTrue(pins, pins.contains("PA10: GPIO_Output\n") && pins.contains("PB7: USART1_RX\n") && pins.contains("PB9: I2C1_SDA\n"));
		assertTrue(reply(reloaded, "get mapped modes .*").startsWith("I2C1: I2C, \nRCC: no modes set\nUSART1: Asynchronous, \n"));
		assertEquals("USART1: BaudRate=\"19200\"\nOK", reply(reloaded, "get ip parameters USART1 BaudRate"));
		assertEquals("PA9: GPIO_PinState=\"GPIO_PIN_SET\"\nOK", reply(reloaded, "get gpio parameters PA9 GPIO_PinState"));
		// The first session held three flows once USART1_TX was added, and all three come back
		// from p.ioc.
		assertTrue(reply(reloaded, DMA + "getUsedFlowNames()").contains("=[DMA1_Channel1, DMA1_Channel2, DMA1_Channel3]\n"));
		assertTrue(reply(reloaded, DMA + "getUserRequests().get(0).getRequestParameterValue(\"Direction\")").contains("=DMA_PERIPH_TO_MEMORY\n"));
		// After another MCU was loaded, config load of p.ioc succeeds and the package is LQFP32
		// again.
		assertEquals("OK", reply(reloaded, "config load " + dir + "/p.ioc"));
		assertEquals("LQFP32\nOK", reply(reloaded, "get mcu package"));
	}

	@Test
	public void promptRunsTypedCommands() throws Exception {
		// -i reads commands from stdin and prints the MX> prompt before each; the input is written
		// before the wait starts.
		String out = ConfiguratorProcess.run("load STM32X010F4Px\nget mcu package\nexit\n", 60, "-i");
		assertTrue(out, out.contains("MX> TSSOP20\n") && out.endsWith("MX> Bye bye\n"));
	}

	@Test
	public void mainWindowStartsWithAProjectArgument() throws Exception {
		// Without -q the main window starts on the project; the child still running after 12
		// seconds is stopped, and its output is checked for the plugin load and for no exception.
		String out = ConfiguratorProcess.run(null, 12, dir + "/p.ioc");
		assertTrue(out, out.contains("loadPluginJar : add filemanager"));
		assertFalse(out, out.contains("Exception"));
	}
}
