/*
 * Drives the LibraryPartsExample window through its fields to check the shared components it
 * shows: a parameter wizard, a table whose rows each get their own editor, a hover popup, and a
 * recent-files menu kept in preferences. It also covers a clock chooser offered to the RCC IP, a
 * PDF report and folding filter task panes. Each test gets a new visible window from show after
 * the recent list stored under LibraryPartsExample.PREFS is cleared, and close disposes it. The
 * row indexes used (4 for the wizard's new row, 0 to 3 for the editors, 2 for hovering) follow the
 * rows the example creates.
 */
package com.st.microxplorer.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.st.microxplorer.maingui.MRUList;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.SelectComboBox;
import com.st.microxplorer.util.WizardDialog;
import com.st.microxplorer.util.WizardMainPanel;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTaskPane;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LibraryPartsExampleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private LibraryPartsExample example;

	@Before
	public void show() throws Exception {
		// MouseEvent's first initialisation takes the AWT lock: done before the window shows, it
		// cannot deadlock with the X event thread creating one for a pointer crossing.
		Class.forName(MouseEvent.class.getName());
		// Clearing the stored "mrulist" key keeps files recorded by an earlier test out of the
		// recent menu, whose item count recentFilesMenuReloadsItsEntry checks.
		new ToolPreferences(LibraryPartsExample.PREFS).removeKey("mrulist");
		example = new LibraryPartsExample();
		example.setVisible(true);
	}

	@After
	public void close() {
		example.dispose();
	}

	@Test
	public void wizardStepsToItsSecondPageAndFinishesWithANewRow() {
		WizardDialog wizard = example.newParameterWizard();
		WizardMainPanel steps = wizard.getContent();
		// The first next leaves the opening page for the name page, the second moves to the
		// choices page, and the third, on the last page, finishes and closes the dialog.
		steps.next();
		assertTrue(example.nameField.isShowing());
		example.nameField.setText("Drive");
		steps.next();
		assertTrue(example.choicesField.isShowing());
		assertFalse(example.nameField.isShowing());
		example.choicesField.setText("Weak,Strong");
		steps.next();
		assertFalse(wizard.isDisplayable());
		// Finishing appends a row at index 4 with the name, the first choice as its value, and a
		// combo editor holding both comma-separated choices.
		assertEquals("Drive", example.model.getValueAt(4, 0));
		assertEquals("Weak", example.model.getValueAt(4, 1));
		assertEquals(2, example.editor.getCombo(4, 1).getItemCount());
	}

	@Test
	public void eachRowEditsWithItsOwnEditor() {
		JTable table = example.table;
		List<Class<?>> editors = new ArrayList<Class<?>>();
		for (int row = 0; row < 3; row++) {
			table.setRowSelectionInterval(row, row);
			Rectangle cell = table.getCellRect(row, 1, true);
			// A synthetic press inside the cell with click count 2 satisfies editors that start on
			// a double click; editCellAt returns true only when an editor was installed.
			assertTrue(table.editCellAt(row, 1, new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 2, false)));
			editors.add(table.getEditorComponent().getClass());
			// Stopping the edit removes the editor so the next row's editCellAt installs its own.
			table.getCellEditor().stopCellEditing();
		}
		// Rows 0, 1 and 2 edit with a selection combo, a check box and a text field respectively,
		// while row 3 is read-only.
		assertEquals(Arrays.asList(SelectComboBox.class, JCheckBox.class, JTextField.class), editors);
		assertFalse(table.isCellEditable(3, 1));
		SelectComboBox speed = example.editor.getCombo(0, 1);
		// Index 2 of row 0's combo is expected to hold "Low".
		speed.setSelectedIndex(2);
		assertEquals("Low", speed.getSelectedItem());
	}

	@Test
	public void hoveringARowShowsItInThePopup() throws Exception {
		// On the event thread, so that no real pointer motion over the window comes in between.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// A point 5 pixels inside row 2's first cell hovers the row whose Label is LED.
				Rectangle cell = example.table.getCellRect(2, 0, true);
				example.table.dispatchEvent(new MouseEvent(example.table, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 5, cell.y + 5, 0, false));
				assertTrue(example.popup.isVisible());
				assertTrue(example.popup.getTipText().contains("<b>Label</b> = LED"));
				assertTrue(example.popup.getWidth() > 0 && example.popup.getHeight() > 0);
				// An exit at (-1,-1), outside the table, hides the popup again.
				example.table.dispatchEvent(new MouseEvent(example.table, MouseEvent.MOUSE_EXITED, 0, 0, -1, -1, 0, false));
				assertFalse(example.popup.isVisible());
			}
		});
	}

	@Test
	public void recentFilesMenuReloadsItsEntry() throws Exception {
		File a = folder.newFile("a.ioc");
		File b = folder.newFile("b.ioc");
		Files.write(a.toPath(), "Mcu.Name=A".getBytes(StandardCharsets.UTF_8));
		// b.ioc is loaded last, so it heads the list at index 0 with a.ioc at index 1.
		example.load(a.getPath());
		example.load(b.getPath());
		assertEquals(b.getPath(), example.recent.getItem(0).getText());
		// Clicking a.ioc's entry reloads its text into fileText and moves it back to the top.
		example.recent.getItem(1).doClick();
		assertEquals("Mcu.Name=A", example.fileText.getText());
		assertEquals(a.getPath(), example.recent.getItem(0).getText());
		// After b.ioc is deleted, clicking its entry (now at index 1) removes it from the menu,
		// leaving one item.
		assertTrue(b.delete());
		example.recent.getItem(1).doClick();
		assertEquals(1, example.recent.getItemCount());
		JMenu restored = new JMenu();
		// A new MRUList on an empty menu reads the same preferences, showing the list was stored
		// with a.ioc first.
		new MRUList(restored, new ToolPreferences(LibraryPartsExample.PREFS));
		assertEquals(a.getPath(), restored.getItem(0).getText());
	}

	@Test
	public void clockChooserIsOfferedToRccAndAppliesThroughItsListener() {
		assertEquals(3, example.tabs.getTabCount());
		assertEquals("RCC clock", example.tabs.getTitleAt(2));
		// The clock tab's panel holds a combo at child 0 and an apply button at child 1.
		JPanel clock = (JPanel) example.tabs.getComponentAt(2);
		((JComboBox<?>) clock.getComponent(0)).setSelectedItem("HSE");
		// Selecting HSE alone leaves the stored state for the first IP at HSI; only the button's
		// listener applies the choice and updates the status label.
		assertEquals("HSI", CommonComponent.getCommonComponentState(LibraryPartsExample.CLOCK, example.ips[0]));
		((JButton) clock.getComponent(1)).doClick();
		assertEquals("HSE", CommonComponent.getCommonComponentState(LibraryPartsExample.CLOCK, example.ips[0]));
		assertEquals("RCC clock source: HSE", example.status.getText());
	}

	@Test
	public void reportWritesTheParametersInTheReportFonts() throws Exception {
		File pdf = new File(folder.getRoot(), "parameters.pdf");
		example.writeReport(pdf);
		PdfReader reader = new PdfReader(pdf.getPath());
		// Text extracted from page 1 should contain the section heading and parameter values.
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		assertTrue(text, text.contains("1. Parameters") && text.contains("Pull-up") && text.contains("Output"));
		// A raw ISO-8859-1 search of the file bytes finds the bold oblique Helvetica font name the
		// report uses.
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("/Helvetica-BoldOblique"));
	}

	@Test
	public void eachFilterTaskPaneFoldsFromItsOwnTitle() {
		JXTaskPane advanced = (JXTaskPane) example.filters.getComponent(1);
		// A button-1 release at (10,5) falls on the pane's title; only that pane folds, while its
		// neighbours at 0 and 2 stay open.
		advanced.dispatchEvent(new MouseEvent(advanced, MouseEvent.MOUSE_RELEASED, 0, 0, 10, 5, 1, false, MouseEvent.BUTTON1));
		assertTrue(advanced.isCollapsed());
		assertFalse(((JXTaskPane) example.filters.getComponent(0)).isCollapsed());
		assertFalse(((JXTaskPane) example.filters.getComponent(2)).isCollapsed());
		// The window's first icon image is expected to be 32 pixels wide.
		assertEquals(32, example.getIconImages().get(0).getWidth(null));
	}
}
