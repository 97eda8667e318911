/*
 * Tests code generation end to end through ConfiguratorProcess.quiet, which runs a command script,
 * with optional extra arguments, and returns the console output. generate() runs one script once
 * for the whole class. It builds two split projects, a saved .ioc, an all-in-main project and
 * projects for a second MCU in the shared temporary folder. Most tests only read files from that
 * run. Two tests start runs of their own: one with a template that cannot render, and one that
 * edits the generated files and the .ioc before regenerating.
 */
package com.st.microxplorer.codegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.st.microxplorer.maingui.ConfiguratorProcess;

/**
 * Each case runs the configurator from its start as "-q script" in its own JVM, then reads the
 * generated files.
 */
public class CodeGenerationTest {

	/**
	 * Static class rule: one folder shared by every test and deleted after the last one.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static File dir;
	private static String output;

	/**
	 * Reads a file, by path relative to the temporary root, as text in the platform default
	 * charset.
	 */
	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(dir, path).toPath()));
	}

	/**
	 * File.list gives no fixed order, so names are sorted before being compared with the expected
	 * lists.
	 */
	private static List<String> sorted(String folder) {
		String[] names = new File(dir, folder).list();
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@BeforeClass
	public static void generate() throws Exception {
		dir = tmp.getRoot();
		new File(dir, "hal").mkdir();
		new File(dir, "std").mkdir();
		// "file" is a plain file, so generating into file/proj later needs a directory under a
		// file and fails; aDestinationThatCannotBeWrittenFails checks that error.
		new File(dir, "file").createNewFile();
		// The order matters. The DMA requests are indexed in the order they are added, so get(1)
		// is the RX request, while the TX request at 0 keeps its defaults. hal/split and hal/again
		// are generated before all_code_in_main is set, so only hal/main reflects that option.
		output = ConfiguratorProcess.quiet("load STM32X130K8Tx\n"
				+ "set pin PA0 GPIO_Output\n"
				+ "set gpio parameters PA0 GPIO_PinState GPIO_PIN_SET\n"
				+ "set pin PA1 GPIO_Input\n"
				+ "set gpio parameters PA1 GPIO_PuPd GPIO_PULLUP\n"
				+ "set mode USART1 Asynchronous\n"
				+ "set ip parameters USART1 BaudRate 9600\n"
				+ "Mcu.getMcu().getDmaService().addUserRequest(USART1_TX)\n"
				+ "Mcu.getMcu().getDmaService().addUserRequest(USART1_RX)\n"
				+ "Mcu.getMcu().getDmaService().getUserRequests().get(1).setRequestParameterValue(Mode,DMA_CIRCULAR)\n"
				+ "Mcu.getMcu().getDmaService().getUserRequests().get(1).setRequestParameterValue(Priority,DMA_PRIORITY_HIGH)\n"
				+ "generate code " + dir + "/hal/split\n"
				+ "generate code " + dir + "/hal/again\n"
				+ "config saveas " + dir + "/hal.ioc\n"
				+ "generate all_code_in_main\n"
				+ "generate code " + dir + "/hal/main\n"
				+ "load STM32X010F4Px\n"
				+ "set pin PA0 GPIO_Output\n"
				+ "set mode USART1 Asynchronous\n"
				+ "generate code " + dir + "/std/proj\n"
				+ "generate code " + dir + "/file/proj\n");
	}

	@Test
	public void oneFilePerIpHoldsPinsModesParametersAndDma() throws Exception {
		String gpio = read("hal/split/Src/gpio.c");
		assertTrue(gpio, gpio.contains("HAL_GPIO_WritePin(GPIOA, GPIO_PIN_0, GPIO_PIN_SET);"));
		// The expected text uses \r\n, so the generated files must have CRLF line ends.
		assertTrue(gpio, gpio.contains("GPIO_InitStruct.Mode = GPIO_MODE_INPUT;\r\n  GPIO_InitStruct.Pull = GPIO_PULLUP;"));
		String usart = read("hal/split/Src/usart.c");
		assertTrue(usart, usart.contains("huart1.Instance = USART1;\r\n  huart1.Init.BaudRate = 9600;"));
		assertTrue(usart, usart.contains("GPIO_InitStruct.Pin = GPIO_PIN_9|GPIO_PIN_10;\r\n    GPIO_InitStruct.Mode = GPIO_MODE_AF_PP;"));
		assertTrue(usart, usart.contains("hdma_usart1_tx.Init.Direction = DMA_MEMORY_TO_PERIPH;"));
		// Init calls must come in this order: GPIO, then DMA, then USART1.
		assertTrue(read("hal/split/Src/main.c").contains("MX_GPIO_Init();\r\n  MX_DMA_Init();\r\n  MX_USART1_Init();"));
		assertTrue(read("hal/split/Inc/stm32x1xx_hal_conf.h").contains("#define HAL_USART_MODULE_ENABLED"));
	}

	@Test
	public void eachDmaRequestKeepsItsOwnSettings() throws Exception {
		String usart = read("hal/split/Src/usart.c");
		assertTrue(usart, usart.contains("hdma_usart1_rx.Init.Mode = DMA_CIRCULAR;\r\n    hdma_usart1_rx.Init.Priority = DMA_PRIORITY_HIGH;"));
		// The TX request was never given settings, so it shows DMA_NORMAL and DMA_PRIORITY_LOW.
		assertTrue(usart, usart.contains("hdma_usart1_tx.Init.Mode = DMA_NORMAL;\r\n    hdma_usart1_tx.Init.Priority = DMA_PRIORITY_LOW;"));
		Properties ioc = new Properties();
		ioc.load(new FileReader(new File(dir, "hal.ioc")));
		// The .ioc keys carry each request's name and index from the script: RX is 1, TX is 0.
		assertEquals("DMA_CIRCULAR DMA_NORMAL", ioc.getProperty("Dma.USART1_RX.1.Mode") + " " + ioc.getProperty("Dma.USART1_TX.0.Mode"));
		assertEquals("DMA_PRIORITY_HIGH DMA_PRIORITY_LOW", ioc.getProperty("Dma.USART1_RX.1.Priority") + " " + ioc.getProperty("Dma.USART1_TX.0.Priority"));
	}

	@Test
	public void allCodeInMainPutsTheInitFunctionsIntoMain() throws Exception {
		// Only these two source files exist, so no per-IP file such as usart.c was written.
		assertEquals(Arrays.asList("main.c", "stm32x1xx_hal_msp.c"), sorted("hal/main/Src"));
		String main = read("hal/main/Src/main.c");
		assertTrue(main, main.contains("void MX_GPIO_Init(void)") && main.contains("huart1.Init.BaudRate = 9600;"));
		assertTrue(read("hal/main/Src/stm32x1xx_hal_msp.c").contains("HAL_DMA_Init(&hdma_usart1_tx);"));
	}

	@Test
	public void mcuWithoutHalGetsGpioAndMainOnly() throws Exception {
		// Only gpio.c and main.c are generated for the second MCU, even though a USART1 mode was
		// set.
		assertEquals(Arrays.asList("gpio.c", "main.c"), sorted("std/proj/Src"));
		String gpio = read("std/proj/Src/gpio.c");
		assertTrue(gpio, gpio.contains("GPIO_WriteBit(GPIOA, GPIO_PIN_0, GPIO_PIN_RESET);"));
		assertTrue(gpio, gpio.contains("GPIO_InitStruct.GPIO_Pin = GPIO_PIN_2|GPIO_PIN_3;"));
		assertTrue(read("std/proj/app.c").contains("\"STM32X010F4Px\""));
	}

	@Test
	public void aDestinationThatCannotBeWrittenFails() {
		// A failed command prints the error, then KO on the next line.
		assertTrue(output, output.contains("Error ERROR generating code under " + dir + "/file/proj\nKO"));
	}

	@Test
	public void aTemplateThatCannotBeRenderedFails() throws Exception {
		new File(dir, "badtpl").mkdir();
		// The template references an undefined variable, so rendering fails and the output must
		// show KO just before exit.
		Files.write(new File(dir, "badtpl/bad_c.ftl").toPath(), "${nosuch}".getBytes());
		String out = ConfiguratorProcess.quiet("load STM32X130K8Tx\ngenerate code " + dir + "/bad\n",
				"-tpl_path", dir + "/badtpl");
		assertTrue(out, out.contains("\nKO\nexit"));
	}

	@Test
	public void regenerationKeepsUserCodeAndRendersExtraTemplates() throws Exception {
		File usart = new File(dir, "hal/again/Src/usart.c");
		// Adds a line inside the USER CODE BEGIN 1 section; it must survive regeneration.
		Files.write(usart.toPath(), read("hal/again/Src/usart.c").replace("/* USER CODE BEGIN 1 */\r\n", "/* USER CODE BEGIN 1 */\r\nint kept;\r\n").getBytes());
		Properties ioc = new Properties();
		ioc.load(new FileReader(new File(dir, "hal.ioc")));
		// Mcu.IPNb counts the entries Mcu.IP0 onward, so NVIC goes at index ips and the count
		// grows by one; enabling USART1_IRQn should add a handler call in the interrupt file.
		int ips = Integer.parseInt(ioc.getProperty("Mcu.IPNb"));
		ioc.setProperty("Mcu.IP" + ips, "NVIC");
		ioc.setProperty("Mcu.IPNb", "" + (ips + 1));
		ioc.setProperty("NVIC.USART1_IRQn", "true:1:0:false");
		ioc.store(new FileWriter(new File(dir, "hal.ioc")), null);
		new File(dir, "tpl/sub").mkdirs();
		// An extra template in a subfolder of -tpl_path renders under -dest_path at the same
		// relative path, with app_c.ftl becoming app.c.
		Files.write(new File(dir, "tpl/sub/app_c.ftl").toPath(), "<#list configs as c>${c.device}</#list>".getBytes());

		// This run loads the edited .ioc, not the state from generate(), and regenerates into
		// hal/again.
		ConfiguratorProcess.quiet("config load " + dir + "/hal.ioc\ngenerate code " + dir + "/hal/again\n",
				"-tpl_path", dir + "/tpl", "-dest_path", dir + "/dest");
		assertTrue(read("hal/again/Src/usart.c").contains("/* USER CODE BEGIN 1 */\r\nint kept;\r\n"));
		assertTrue(read("hal/again/Src/stm32x1xx_it.c").contains("HAL_UART_IRQHandler(&huart1);"));
		assertTrue(read("dest/sub/app.c").contains("STM32X130K8Tx"));
	}
}
