/*
 * Starts IOConfigurator's main window once in this JVM and drives it through Swing and the command
 * interpreter together. command captures what CommandLineManager prints for one line and appends
 * OK or KO, and said checks only the end of that text. newProject closes any configuration and
 * opens the MCU/board selector from the start screen, and ok confirms it and waits for it to
 * close. Tests share the one frame and the current Mcu, so each loads what it needs first, and two
 * of the patch tests delete the user patch folder afterwards.
 */
package com.st.microxplorer.maingui;

import static com.st.microxplorer.mcuselector.FinderFixture.clickLater;
import static com.st.microxplorer.mcuselector.FinderFixture.desktop;
import static com.st.microxplorer.mcuselector.FinderFixture.find;
import static com.st.microxplorer.mcuselector.FinderFixture.onEdt;
import static com.st.microxplorer.mcuselector.FinderFixture.run;
import static com.st.microxplorer.mcuselector.FinderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcuselector.BoardListTable;
import com.st.microxplorer.mcuselector.FilterCheckList;
import com.st.microxplorer.mcuselector.FinderFixture;
import com.st.microxplorer.mcuselector.McuBoardSelectorDialog;
import com.st.microxplorer.mcuselector.McuFeaturePanel;
import com.st.microxplorer.mcuselector.McuListTable;
import com.st.microxplorer.peripheralpanel.PeripheralTree;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.CommandLineManager;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window, on a window started in this JVM as IOConfigurator starts it. The
 * selector commands run as the -i prompt runs them, while the New Project dialog is open.
 */
public class MainWindowTest {
	private static MainFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// Called before the window starts; helpHandsTheUserManualToTheDesktop later reads
		// FinderFixture.desktop for the file handed to the desktop.
		FinderFixture.recordDesktop();
		// No automatic data refresh when the selector opens (the finder tests turn it on in the test home).
		ApplicationProperties.getPreferencesAccessor().writeString("updater.refreshtype", "0");
		run(new IOConfigurator());
		frame = (MainFrame) IOConfigurator.getIMainFrame();
	}

	/** What the command printed, then OK or KO. */
	private static String command(String line) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			// The command runs on the calling thread while System.out is redirected, so what it
			// prints lands in buf.
			boolean ok = CommandLineManager.runCommand(line);
			// The OK or KO follows the printed text directly, e.g. "LQFP32\nOK" for a package
			// query.
			return buf + (ok ? "OK" : "KO");
		} finally {
			System.setOut(out);
		}
	}

	/** The command's output ends with the expected lines; the program's traces may come before them. */
	private static void said(String expected, String line) {
		// The leading newline lets a reply that printed nothing else match, e.g. said("OK", ...)
		// against a bare "OK".
		String out = "\n" + command(line);
		assertTrue(out, out.endsWith("\n" + expected));
	}

	private static JMenuItem menuItem(String text) {
		// Searches the direct items of each menu in menu-bar order and returns the first whose
		// text matches exactly, or null.
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
			for (Component item : frame.getJMenuBar().getMenu(i).getMenuComponents())
				if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText()))
					return (JMenuItem) item;
		return null;
	}

	/** New Project from the start screen. */
	private static McuBoardSelectorDialog newProject() throws Exception {
		// Closing the configuration first brings back the start screen that holds the New Project
		// button.
		run(() -> frame.getMainPanel().closeConfig());
		clickLater(find(frame, JButton.class, b -> "New Project".equals(b.getText())));
		// clickLater queues the click, and waitFor polls until the modal dialog appears.
		return waitFor(() -> find(McuBoardSelectorDialog.class, d -> true));
	}

	private static void ok(McuBoardSelectorDialog dialog) throws Exception {
		clickLater(find(dialog, JButton.class, b -> "OK".equals(b.getText())));
		waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void newProjectStartsTheChosenMcuAndListsTheMatches() throws Exception {
		McuBoardSelectorDialog dialog = newProject();
		// Asks for one USART in the filter while the dialog is open, before the row is chosen.
		said("OK", "selector set peripheral USART 1");
		McuListTable table = find(dialog, McuListTable.class, t -> true);
		run(() -> {
			// Rows are matched through convertRowIndexToModel because a sorted or filtered table
			// has view indexes that differ from model indexes.
			for (int row = 0; row < table.getRowCount(); row++)
				if ("STM32X130K8".equals(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0)))
					table.setRowSelectionInterval(row, row);
		});
		ok(dialog);
		assertEquals("STM32X130K8Tx", Mcu.getMcu().getName());
		assertTrue(onEdt(() -> frame.getMainPanel().isOutputTabVisible()));
		// Two rows are expected in the scan result list once the chosen MCU has started.
		assertEquals(2, (int) onEdt(() -> find(frame, McuScanResultList.class, t -> true).getRowCount()));
	}

	@Test
	public void rowClickShowsTheMcuFeaturesAndItsFlashSize() throws Exception {
		McuBoardSelectorDialog dialog = newProject();
		McuListTable table = find(dialog, McuListTable.class, t -> true);
		// The view row of STM32X130K8, or -1 if it is not listed.
		int row = onEdt(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if ("STM32X130K8".equals(table.getModel().getValueAt(table.convertRowIndexToModel(r), 0)))
					return r;
			return -1;
		});
		// Some model column of that row holds the flash size "64 KBytes".
		assertTrue(onEdt(() -> {
			for (int c = 0; c < table.getModel().getColumnCount(); c++)
				if ("64 KBytes".equals(table.getModel().getValueAt(table.convertRowIndexToModel(row), c)))
					return true;
			return false;
		}));
		run(() -> {
			Rectangle cell = table.getCellRect(row, 1, false);
			// A single button-1 press in column 1 of the row selects it, which fills the feature
			// panel.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
		});
		McuFeaturePanel features = find(dialog, McuFeaturePanel.class, p -> true);
		assertTrue(onEdt(() -> find(features, JTextPane.class, p -> p.getText().contains("Mainstream Performance line")) != null));
		clickLater(find(dialog, JButton.class, b -> "Cancel".equals(b.getText())));
		waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void boardChoiceStartsItsMcuAndTheTitleNamesTheBoard() throws Exception {
		command("load STM32X010F4Px");
		McuBoardSelectorDialog dialog = newProject();
		run(() -> find(dialog, JTabbedPane.class, t -> true).setSelectedIndex(1));
		said("OK", "selector set board type Nucleo");
		// Only NUCLEO-X130K8 is listed for the Nucleo type, so row 0 is that board.
		said("NUCLEO-X130K8\nOK", "selector list boards");
		run(() -> find(dialog, BoardListTable.class, t -> true).setRowSelectionInterval(0, 0));
		ok(dialog);
		assertEquals("STM32X130K8Tx", Mcu.getMcu().getName());
		// The title ends with the MCU and board names after the board is chosen.
		assertTrue(frame.getTitle(), onEdt(frame::getTitle).endsWith(": STM32X130K8Tx NUCLEO-X130K8"));
	}

	@Test
	public void fileSaveProjectSavesTheOpenProject() throws Exception {
		File project = File.createTempFile("project", ".ioc");
		command("load STM32X130K8Tx");
		// saveas gives the project its path, which the later Save Project menu item writes to.
		said("OK", "config saveas " + project.getPath());
		command("set pin PA0 GPIO_Output");
		// PA0 was set after saveas, so finding its line in the file shows Save Project wrote the
		// current state.
		run(() -> menuItem("Save Project").doClick());
		assertTrue(new String(Files.readAllBytes(project.toPath()), StandardCharsets.UTF_8).contains("PA0.Signal=GPIO_Output"));
	}

	@Test
	public void selectorCommandsWorkWhileTheDialogIsOpen() throws Exception {
		command("load STM32X010F4Px");
		McuBoardSelectorDialog dialog = newProject();
		said("STM32X010F4\nSTM32X130K8\nOK", "selector list mcus");
		said("Available Family:\nSTM32X0\nSTM32X1\nOK", "selector get families");
		// An unknown family gives KO.
		said("KO", "selector set family STM32X9");
		said("OK", "selector set family STM32X0");
		said("OK", "selector set family STM32X1");
		said("Selected Family STM32X1\nOK", "selector get family");
		// The series filter list named Serie has only STM32X1 ticked, so the later set family
		// replaced the earlier one.
		FilterCheckList series = find(dialog, FilterCheckList.class, l -> "Serie".equals(l.getName()));
		assertEquals("[STM32X1]", onEdt(() -> {
			List<String> ticked = new ArrayList<String>();
			for (int i = 0; i < series.getModel().getSize(); i++)
				if (((FilterCheckList.CheckListItem) series.getModel().getElementAt(i)).isSelected())
					ticked.add(series.getModel().getElementAt(i).toString());
			return ticked.toString();
		}));
		said("STM32X130K8\nOK", "selector list mcus");
		said("Available SubFamily:\nSTM32X1x3\nOK", "selector get subfamilies");
		said("OK", "selector set subfamily STM32X1x3");
		said("Selected SubFamily STM32X1x3\nOK", "selector get subfamily");
		said("Available Package:\nLQFP32\nOK", "selector get packages");
		said("OK", "selector set package LQFP32");
		said("Selected Package LQFP32\nOK", "selector get package");
		// Only the DMA entry of the long peripheral list is checked.
		assertTrue(("\n" + command("selector list peripherals")).contains("\nDMA:"));
		said("OK", "selector set peripheral I2C true");
		said("I2C:true:\nOK", "selector list selected peripherals");
		said("Available Board Type:\nAll\nEvalBoard\nNucleo\nDiscovery\nOK", "selector get board type list");
		said("OK", "selector set board type Discovery");
		said("Selected Type Discovery\nOK", "selector get board type");
		said("STM32X1\nSTM32X4\nSTM32X7\nOK", "selector get mcu family list");
		said("OK", "selector set mcu family STM32X7");
		said("Selected Family/Serie STM32X7\nOK", "selector get mcu family");
		said("X746G-DISCO\nOK", "selector list boards");
		clickLater(find(dialog, JButton.class, b -> "Cancel".equals(b.getText())));
		waitFor(() -> !dialog.isShowing());
		// Cancel leaves no configuration loaded, since newProject closed the one loaded at the
		// start.
		assertFalse(frame.getMainPanel().isConfigLoaded());
	}

	@Test
	public void selectorKeepsACountedPeripheralACount() throws Exception {
		McuBoardSelectorDialog dialog = newProject();
		// USART is a counted filter, so true is refused and 2 accepted, listed as USART:2:2.
		said("KO", "selector set peripheral USART true");
		said("OK", "selector set peripheral USART 2");
		said("USART:2:2\nOK", "selector list selected peripherals");
		clickLater(find(dialog, JButton.class, b -> "Cancel".equals(b.getText())));
		waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void aboutShowsTheBuildVersion() throws Exception {
		clickLater(menuItem("About"));
		About about = waitFor(() -> find(About.class, d -> true));
		// getVersion is expected to report 1.0.0 in this build.
		assertEquals("1.0.0", About.getVersion());
		clickLater(find(about, JButton.class, b -> "Close".equals(b.getText())));
		waitFor(() -> !about.isShowing());
	}

	@Test
	public void aboutClosedFromItsWindowStopsItsAnimation() throws Exception {
		clickLater(menuItem("About"));
		About about = waitFor(() -> find(About.class, d -> true));
		// Closes through a WINDOW_CLOSING event instead of the Close button; the wait ends once no
		// thread's stack has a frame in AboutAnimation.
		run(() -> about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING)));
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(f -> f.getClassName().equals(About.AboutAnimation.class.getName())));
	}

	@Test
	public void helpHandsTheUserManualToTheDesktop() throws Exception {
		// Cleared so that entry 0 is the file opened by the Help item.
		desktop.clear();
		run(() -> menuItem("Help").doClick());
		File manual = (File) desktop.get(0);
		assertTrue(manual.getPath(), manual.getPath().endsWith("help/UM1718.pdf"));
		assertTrue(new String(Files.readAllBytes(manual.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
	}

	/**
	 * Writes a temporary zip holding one entry with the given text; callers start the entry path
	 * with a version folder.
	 */
	private static File zip(String entry, String text) throws Exception {
		File zip = File.createTempFile("patch", ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return zip;
	}

	/** Help > Install Patch with the zip; returns the message shown. */
	private static String installPatch(File zip) throws Exception {
		clickLater(menuItem("Install Patch"));
		// The file chooser and message dialog are modal, so the menu click is queued and each
		// window is found by polling.
		JFileChooser chooser = waitFor(() -> find(JFileChooser.class, c -> true));
		run(() -> {
			chooser.setSelectedFile(zip);
			chooser.approveSelection();
		});
		JOptionPane pane = waitFor(() -> find(JOptionPane.class, p -> true));
		// Disposing the message window lets the modal call return; the message is read from the
		// pane afterwards.
		run(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return String.valueOf(pane.getMessage());
	}

	@Test
	public void patchDatabaseFilesAreFoundFirst() throws Exception {
		String mcu = new String(Files.readAllBytes(Paths.get(IOConfigurator.getDataBaseInstallationPath(), "mcu", "STM32X010F4Px.xml")), StandardCharsets.UTF_8);
		// The entry copies the installed STM32X010F4Px.xml under the current version's test/db/mcu
		// path with the package renamed, so a loaded MCU reporting TSSOP20P shows the patch file
		// is read before the installed one.
		File zip = zip(Mcu.getMxCubeVersion() + "/test/db/mcu/STM32X010F4Px.xml", mcu.replace("Package=\"TSSOP20\"", "Package=\"TSSOP20P\""));
		try {
			assertEquals("Patch " + zip.getName() + " installed", installPatch(zip));
			command("load STM32X010F4Px");
			said("TSSOP20P\nOK", "get mcu package");
		} finally {
			// The patch folder lives in the user home shared by all tests, so it is deleted even
			// when an assertion fails.
			FileUtils.deleteDirectory(new File(System.getProperty("user.home"), ".stm32cubemx/patch"));
		}
	}

	@Test
	public void patchZippedWithItsVersionFolderKeepsTheOtherPatches() throws Exception {
		String version = Mcu.getMxCubeVersion();
		File patches = new File(System.getProperty("user.home"), ".stm32cubemx/patch");
		File zip = File.createTempFile("patch", ".zip");
		// This zip holds only directory entries and an empty readme under b, all inside the
		// current version folder.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String entry : new String[] { version + "/", version + "/b/", version + "/b/readme.txt" })
				out.putNextEntry(new ZipEntry(entry));
		}
		try {
			File first = zip(version + "/a/readme.txt", "a");
			assertEquals("Patch " + first.getName() + " installed", installPatch(first));
			assertEquals("Patch " + zip.getName() + " installed", installPatch(zip));
			// Both readme files exist after the second install, so installing one patch kept the
			// earlier one.
			assertTrue(new File(patches, version + "/a/readme.txt").isFile());
			assertTrue(new File(patches, version + "/b/readme.txt").isFile());
		} finally {
			FileUtils.deleteDirectory(patches);
		}
	}

	@Test
	public void patchForAnotherVersionIsRefused() throws Exception {
		// A zip rooted at a version folder other than the current one is refused, and nothing is
		// extracted for it.
		assertEquals("Patch doesn't apply to this version of STM32CubeMX", installPatch(zip("9.9.9/test/db/mcu/X.xml", "")));
		assertFalse(new File(System.getProperty("user.home"), ".stm32cubemx/patch/9.9.9").exists());
	}

	@Test
	public void windowOutputsShowsAndHidesTheOutputs() throws Exception {
		// Toggled twice from whatever state earlier tests left, so the check holds either way.
		boolean shown = onEdt(() -> frame.getMainPanel().isOutputTabVisible());
		run(() -> menuItem("Outputs").doClick());
		assertEquals(!shown, onEdt(() -> frame.getMainPanel().isOutputTabVisible()));
		run(() -> menuItem("Outputs").doClick());
		assertEquals(shown, onEdt(() -> frame.getMainPanel().isOutputTabVisible()));
	}

	@Test
	public void peripheralTreeSetsAndResetsAMode() throws Exception {
		command("load STM32X130K8Tx");
		// Walks the peripheral tree depth first to the node labelled USART1 and takes the combo
		// box inside its first child's component.
		JComboBox<?> mode = onEdt(() -> {
			PeripheralTree tree = find(frame, PeripheralTree.class, t -> true);
			Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
				if (node.getUserObject() instanceof JLabel && "USART1".equals(((JLabel) node.getUserObject()).getText()))
					return find((Component) ((DefaultMutableTreeNode) node.getFirstChild()).getUserObject(), JComboBox.class, c -> true);
			}
			return null;
		});
		run(() -> mode.setSelectedItem("Asynchronous"));
		said("USART1: Asynchronous, \nOK", "get mapped modes USART1");
		// Choosing Disable clears the mode again.
		run(() -> mode.setSelectedItem("Disable"));
		said("USART1: no modes set\nOK", "get mapped modes USART1");
	}
}
