/*
 * UI tests that drive the MCU finder through the components its main builds, clicking, typing and
 * sending mouse events on the event thread. All tests share one finder window, which FinderFixture
 * starts once per JVM against its local HTTP server. Before each test the first tab, the STM32
 * family and a filter reset are applied, so each test starts from the full seven-item list. Files
 * and links the finder hands to the desktop are recorded in FinderFixture.desktop, which tests
 * clear before the action they check. After the last test the fixture closes the window and clears
 * its proxy settings.
 */
package com.st.microxplorer.mcuselector;

import static com.st.microxplorer.mcuselector.FinderFixture.button;
import static com.st.microxplorer.mcuselector.FinderFixture.clickLater;
import static com.st.microxplorer.mcuselector.FinderFixture.desktop;
import static com.st.microxplorer.mcuselector.FinderFixture.find;
import static com.st.microxplorer.mcuselector.FinderFixture.onEdt;
import static com.st.microxplorer.mcuselector.FinderFixture.requests;
import static com.st.microxplorer.mcuselector.FinderFixture.run;
import static com.st.microxplorer.mcuselector.FinderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.util.ApiFinderProperties;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.FilesUtils;
import com.st.microxplorer.util.FilterSlider;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * The MCU finder, driven through the components its main builds.
 */
public class McuFinderTest {
	/**
	 * Looked up again before each test from the shared frame.
	 */
	private JFrame frame;
	private McuMultiScanPanel scan;
	private McuListTable table;
	private McuFeaturePanel features;

	@Before
	public void startAndReset() throws Exception {
		// Returns the same window on every call after the first.
		frame = FinderFixture.finder();
		scan = ((McuFinderPanel) frame.getContentPane()).getM_clMcuMultiScan();
		table = scan.getMcuTable();
		features = find(frame, McuFeaturePanel.class, p -> true);
		// Runs on the event thread because Swing components are touched; resetting the filters
		// comes last so it applies to the STM32 family.
		run(() -> {
			find(frame, JTabbedPane.class, t -> true).setSelectedIndex(0);
			button(frame, JRadioButton.class, "STM32").doClick();
			find(frame, JButton.class, b -> DbManager.FILTER_RESET.equals(b.getName())).doClick();
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		FinderFixture.stop();
	}

	private String title(JComponent titled) throws Exception {
		// Throws ClassCastException if the component's border is not a TitledBorder.
		return onEdt(() -> ((TitledBorder) titled.getBorder()).getTitle());
	}

	/** Cells of the table's model column, in view order. */
	private List<Object> column(String name) throws Exception {
		return onEdt(() -> {
			// The index comes from the model's full list of column names, so a column hidden from
			// the view can still be read. Each view row is mapped to its model row, so the list
			// follows the current sort and filters; for example, after sorting by Flash, index 0
			// holds the smallest flash size.
			int col = table.getTableModel().getAllColsName().indexOf(name);
			List<Object> cells = new ArrayList<Object>();
			for (int r = 0; r < table.getRowCount(); r++)
				cells.add(table.getModel().getValueAt(table.convertRowIndexToModel(r), col));
			return cells;
		});
	}

	/** Presses the mouse on a row, as a user selecting it. */
	private void press(JTable t, int row) throws Exception {
		run(() -> {
			// The press lands 2 pixels inside column 1 of the row, which is how a user selects a
			// row.
			Rectangle cell = t.getCellRect(row, 1, false);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	private void select(String refName) throws Exception {
		// indexOf gives the row in view order, which is what press expects.
		press(table, column("Reference").indexOf(refName));
	}

	@SuppressWarnings("unchecked")
	private JComboBox<String> combo(Component root, String item) {
		// Finds the first combo box whose model contains the item; its model must be a
		// DefaultComboBoxModel or the cast fails.
		return find(root, JComboBox.class, c -> ((DefaultComboBoxModel<?>) c.getModel()).getIndexOf(item) >= 0);
	}

	private void click(Component c, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * The action bound to Escape in the dialog's root pane is looked up and invoked directly, with
	 * no real key event.
	 */
	private void pressEscape(JDialog dialog) throws Exception {
		run(() -> {
			KeyStroke esc = KeyStroke.getKeyStroke("ESCAPE");
			Object key = dialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(esc);
			dialog.getRootPane().getActionMap().get(key).actionPerformed(null);
		});
	}

	private JMenuItem menuItem(String text) throws Exception {
		// The menu only exists once the connectivity button has opened it, so the item is polled
		// for across all showing windows.
		run(() -> button(frame, JButton.class, FinderAction.connectivityAndDataMgt_ACTION_NAME).doClick());
		return waitFor(() -> button(JMenuItem.class, text));
	}

	@Test
	public void listSortsMergesPartNumbersAndShowsColumns() throws Exception {
		assertEquals("MCUs List: 7 Items", title(scan.getScrollListofMcu()));
		// The two package variants of one part number sit on adjacent rows.
		int row = column("Reference").indexOf("STM32X131CBTx");
		assertEquals(Arrays.asList("STM32X131CBTx", "STM32X131CBUx"), column("Reference").subList(row, row + 2));
		// While the rows are adjacent, their shared first cell is merged and twice a row high.
		assertEquals(2 * table.getRowHeight(), (int) onEdt(() -> table.getCellRect(row, 0, true).height));
		run(() -> table.getRowSorter().toggleSortOrder(table.getTableModel().getAllColsName().indexOf("Flash")));
		// An ascending sort on Flash puts the smallest size, 16 KBytes, first.
		assertEquals("16 KBytes", column("Flash").get(0));
		int unmerged = column("Reference").indexOf("STM32X131CBTx");
		// The sort separates the two rows, so the first cell is one row high again.
		assertEquals(table.getRowHeight(), (int) onEdt(() -> table.getCellRect(unmerged, 0, true).height));
		run(() -> table.sortColumn(0));
		assertEquals("STM32X010F4", column("Part No").get(0));

		int shown = onEdt(table::getColumnCount);
		// A right-button press flagged as a popup trigger on the header opens the column chooser.
		run(() -> table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JCheckBoxMenuItem line = waitFor(() -> button(JCheckBoxMenuItem.class, "Line"));
		assertFalse(line.isSelected());
		// Ticking the unticked Line entry adds exactly one visible column.
		run(line::doClick);
		assertEquals(shown + 1, (int) onEdt(table::getColumnCount));
	}

	@Test
	public void familySwitchCheckListsResetSlidersAndPeripherals() throws Exception {
		run(() -> button(frame, JRadioButton.class, "STM8").doClick());
		// Switching family to STM8 leaves two parts.
		assertEquals("MCUs List: 2 Items", title(scan.getScrollListofMcu()));
		FilterCheckList serie = find(frame, FilterCheckList.class, l -> "Serie".equals(l.getName()));
		assertEquals("[STM8X, STM8XL]", onEdt(() -> Arrays.toString(((DefaultListModel<?>) serie.getModel()).toArray())));
		run(() -> {
			Rectangle cell = serie.getCellBounds(1, 1);
			// Clicking inside the second entry's bounds ticks STM8XL, which leaves its single
			// part.
			click(serie, cell.x + 5, cell.y + 5);
		});
		assertEquals(Arrays.asList("STM8XL151C8Tx"), column("Reference"));
		FilterCheckList core = find(frame, FilterCheckList.class, l -> "Core".equals(l.getName()));
		assertEquals("[STM8]", onEdt(() -> Arrays.toString(((DefaultListModel<?>) core.getModel()).toArray())));
		// Reset clears the filters but keeps the STM8 family, so the count returns to two, not
		// seven.
		run(() -> find(frame, JButton.class, b -> DbManager.FILTER_RESET.equals(b.getName())).doClick());
		assertEquals("MCUs List: 2 Items", title(scan.getScrollListofMcu()));

		run(() -> button(frame, JRadioButton.class, "STM32").doClick());
		FilterSlider flash = find(frame, FilterSlider.class, s -> "Flash".equals(s.getName()));
		// Moving the Flash slider to 100 leaves five of the seven STM32 parts.
		run(() -> flash.setValue(100));
		assertEquals("MCUs List: 5 Items", title(scan.getScrollListofMcu()));
		McuFilterPanel.PeriphSelectionTable periphs = find(frame, McuFilterPanel.PeriphSelectionTable.class, t -> true);
		run(() -> {
			TableModel model = periphs.getModel();
			for (int r = 0; r < model.getRowCount(); r++)
				if ("USART".equals(model.getValueAt(r, periphs.PERIPH_COL)))
					model.setValueAt("4", r, periphs.INPUT_COL);
		});
		assertEquals(Arrays.asList("STM32X407VGTx", "STM32X746ZGTx"), column("Reference"));
		// The second popup entry drops the peripheral requirement; the slider still holds, so five
		// parts remain.
		run(() -> ((JMenuItem) periphs.getComponentPopupMenu().getComponent(1)).doClick());
		assertEquals("MCUs List: 5 Items", title(scan.getScrollListofMcu()));
		run(() -> find(frame, JButton.class, b -> DbManager.FILTER_RESET.equals(b.getName())).doClick());
		assertEquals("MCUs List: 7 Items", title(scan.getScrollListofMcu()));
	}

	@Test
	public void packageListKeepsItsNaturalOrderAfterAFilter() throws Exception {
		FilterCheckList packages = find(frame, FilterCheckList.class, l -> "Package".equals(l.getName()));
		FilterSlider flash = find(frame, FilterSlider.class, s -> "Flash".equals(s.getName()));
		run(() -> flash.setValue(100));
		// The expected order is by package family and then pin count, not string order, which
		// would put LQFP100 before LQFP48.
		assertEquals("[LQFP48, LQFP100, LQFP144, UFQFPN32, UFQFPN48]", onEdt(() -> Arrays.toString(((DefaultListModel<?>) packages.getModel()).toArray())));
	}

	@Test
	public void priceLeftByAFilterIsShownInDollars() throws Exception {
		FilterCheckList serie = find(frame, FilterCheckList.class, l -> "Serie".equals(l.getName()));
		run(() -> {
			Rectangle cell = serie.getCellBounds(3, 3);
			// The fourth Serie entry leaves only one part.
			click(serie, cell.x + 5, cell.y + 5);
		});
		assertEquals(Arrays.asList("STM32X746ZGTx"), column("Reference"));
		JLabel price = find(frame, JLabel.class, l -> "Price %s".equals(l.getName()));
		// The label text keeps a double space before the equals sign.
		assertEquals("Price  = 9.84", onEdt(price::getText));
	}

	@Test
	public void partNumberSearchOffersAndFiltersMatches() throws Exception {
		McusAutoCompleteCombo combo = find(frame, McusAutoCompleteCombo.class, c -> true);
		run(() -> combo.tc.setText("x4"));
		// Polled, because the offered items are only checked after the typed text has been
		// handled.
		assertTrue(waitFor(() -> combo.getItemCount() == 2));
		assertEquals("STM32X407VG", combo.getItemAt(0));
		run(() -> combo.setSelectedItem("STM32X431KB"));
		// Choosing a part number narrows the table to the one reference that matches it.
		assertEquals(Arrays.asList("STM32X431KBUx"), column("Reference"));
	}

	@Test
	public void featuresBlockDiagramDatasheetDocsAndBuy() throws Exception {
		JScrollPane advert = features.m_advertisingScrollPane;
		// The advertising pane fills the info panel until a part is selected.
		assertTrue(onEdt(() -> advert.getParent() == features.getM_infoPanel()));
		assertTrue(requests.contains("http://ads.example/images/finder_banner.png"));
		select("STM32X130K8Tx");
		// The panel title is the part number without the package suffix.
		assertEquals("STM32X130K8", title(features.getM_infoPanel()));
		assertTrue(onEdt(() -> features.m_clfeatureTextPane.getText().contains("Mainstream Performance line")));

		run(() -> button(frame, JButton.class, "Block Diagram").doClick());
		assertTrue(requests.contains("http://products.example/images/block_diagram/stm32x130k8.jpg"));
		JLabel diagram = find(features.getM_infoPanel(), JLabel.class, l -> l.getIcon() != null);
		// The fixture answers every png or jpg URL with a 60 by 40 image, so a width of 60 shows
		// the fetched image was decoded and shown.
		assertEquals(60, diagram.getIcon().getIconWidth());

		String repository = System.getProperty("user.home") + "/.stmcufinder/repository";
		desktop.clear();
		run(() -> button(frame, JButton.class, "Datasheet").doClick());
		// The datasheet is saved in the repository folder and the file, not a URL, goes to the
		// desktop.
		assertEquals(Arrays.asList(new File(repository, "DS9130.pdf")), desktop);
		assertTrue(new File(repository, "DS9130.pdf").isFile());

		run(() -> button(frame, JButton.class, "Docs & Ressources").doClick());
		McuDocPanel docs = find(features.getM_infoPanel(), McuDocPanel.class, p -> true);
		JTextPane errata = find(docs, JTextPane.class, p -> p.getText().contains("es9130.pdf"));
		// The file is removed first so that activating the link has to fetch it again.
		new File(repository, "ES9130.pdf").delete();
		desktop.clear();
		String href = "http://catalog.example/resource/en/errata_sheet/es9130.pdf";
		URL url = new URL(href);
		run(() -> errata.fireHyperlinkUpdate(new HyperlinkEvent(errata, HyperlinkEvent.EventType.ACTIVATED, url, href)));
		assertEquals(Arrays.asList(new File(repository, "ES9130.pdf")), desktop);
		// The fixture's PDF body is a fixed header plus the requested URL, so finding the link in
		// the file proves it came from that request.
		assertTrue(new String(Files.readAllBytes(new File(repository, "ES9130.pdf").toPath()), StandardCharsets.UTF_8).contains(href));

		desktop.clear();
		run(() -> button(frame, JButton.class, "Buy").doClick());
		// Buy hands over a URI, not a downloaded file.
		assertEquals(Arrays.asList(new URI("http://products.example/en/microcontrollers/stm32x130k8.html#samplebuy-scroll")), desktop);
	}

	@Test
	public void opensTheSelectedMcuInTheConfigurator() throws Exception {
		select("STM32X010F4Px");
		JButton open = button(frame, JButton.class, "STM32CubeMX");
		assertTrue(onEdt(open::isEnabled));
		run(open::doClick);
		File script = new File(ApiFinderProperties.getPropertiesManager().getConfigPath(), "file.cmd");
		// Opening writes a one-line script into the config folder that loads the selected
		// reference.
		assertEquals("load STM32X010F4Px", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8).trim());
		ProcessHandle configurator = waitFor(() -> ProcessHandle.current().children()
				.filter(p -> p.info().commandLine().orElse("").contains(script.getPath())).findFirst().orElse(null));
		assertTrue(configurator.info().commandLine().get().contains("-s"));
		// The child process is ended so it does not outlive the test.
		configurator.destroy();
	}

	@Test
	public void titleBarLinksSettingsUpdateAboutAndCommitment() throws Exception {
		desktop.clear();
		run(() -> {
			for (JButton social : Arrays.asList(find(frame, JButton.class, b -> b.getAction() instanceof FacebookAction), find(frame, JButton.class, b -> b.getAction() instanceof TwitterAction),
					find(frame, JButton.class, b -> b.getAction() instanceof YouTubeAction), find(frame, JButton.class, b -> b.getAction() instanceof E2eAction)))
				social.doClick();
		});
		// Spaces are removed so the comparison does not depend on how each list prints its
		// elements.
		assertEquals(Arrays.asList(ApplicationProperties.getFacebookUrl(), ApplicationProperties.getTwitterUrl(), ApplicationProperties.getYoutubeUrl(),
				ApplicationProperties.getE2eUrl()).toString().replace(" ", ""), desktop.toString().replace(" ", ""));

		// The Settings dialog is modal, so it is opened with a later click and then polled for.
		clickLater(menuItem("Settings"));
		JTextField host = waitFor(() -> find(JTextField.class, f -> "proxyHost".equals(f.getName())));
		run(() -> {
			host.setText("127.0.0.1");
			find(JTextField.class, f -> "proxyPort".equals(f.getName())).setText("" + FinderFixture.port);
			// The proxy is pointed at the fixture's own server, so the check that follows can
			// reach it.
			find(JOptionPane.class, p -> true).setValue(JOptionPane.OK_OPTION);
		});
		waitFor(() -> find(JTextField.class, f -> "proxyHost".equals(f.getName())) == null);
		// Closing Settings with OK leaves the proxy marked valid.
		assertEquals(FilesUtils.PROXY_VALID, FilesUtils.validProxy);

		clickLater(menuItem("Check for Update"));
		JOptionPane update = waitFor(() -> find(JOptionPane.class, p -> "No update available.".equals(p.getMessage())));
		run(() -> update.setValue(JOptionPane.OK_OPTION));

		clickLater(menuItem("About"));
		McuFinderAboutDialog about = waitFor(() -> find(McuFinderAboutDialog.class, d -> true));
		desktop.clear();
		// The About dialog's link button sends exactly one entry to the desktop.
		run(() -> find(about, JButton.class, b -> b.getAction() instanceof URLBrowseAction).doClick());
		assertEquals(1, desktop.size());
		pressEscape(about);
		waitFor(() -> !about.isShowing());

		clickLater(button(frame, JButton.class, FinderAction.commitment_ACTION_NAME));
		McuFinderCommitmentDialog commitment = waitFor(() -> find(McuFinderCommitmentDialog.class, d -> true));
		assertTrue(onEdt(() -> find(commitment, JTextPane.class, p -> true).getText().contains("Longevity Commitment")));
		pressEscape(commitment);
		waitFor(() -> !commitment.isShowing());

		// Its own main sets another look and feel, which must not see the finder's painter setting.
		LookAndFeel finderLook = UIManager.getLookAndFeel();
		// The painter is removed while the dialog's own main runs and is restored afterwards,
		// together with the finder's look and feel, so later tests see the finder unchanged.
		Object painter = UIManager.get("Panel.backgroundPainter");
		UIManager.put("Panel.backgroundPainter", null);
		McuFinderCommitmentDialog.main(new String[0]);
		// The second dialog is told apart from the first by identity.
		McuFinderCommitmentDialog alone = waitFor(() -> find(McuFinderCommitmentDialog.class, d -> d != commitment));
		assertTrue(onEdt(() -> find(alone, JTextPane.class, p -> true).getText().contains("Longevity Commitment")));
		pressEscape(alone);
		waitFor(() -> !alone.isShowing());
		UIManager.setLookAndFeel(finderLook);
		UIManager.put("Panel.backgroundPainter", painter);
	}

	@Test
	public void refreshesDataAndDocumentsAtStartAndByHand() throws Exception {
		String repository = System.getProperty("user.home") + "/.stmcufinder/repository";
		// These requests come from the refresh the fixture switched on for start-up.
		assertTrue(requests.containsAll(Arrays.asList("http://products.example/API/getMCUsForMCUFinderPC.php", "http://catalog.example/API/getFiles.php?",
				"http://ads.example/API/getAd.php?", "http://catalog.example/resource/en/datasheet/ds9130.pdf")));
		assertTrue(new File(repository, "DS9010.pdf").isFile());
		// The datasheet's recorded version is 4.0 after the start-up download.
		assertEquals("4.0", ApiFinderProperties.getPropertiesManager().getProperty("DS9130"));

		// Later requests now get a changed price from the server's JSON, so the refresh must fetch
		// it again.
		FinderFixture.featuresJson = FinderFixture.featuresJson.replace("\"public_price\": 0.32", "\"public_price\": 0.5");
		clickLater(menuItem("Refresh Data"));
		RefreshDataDialog dialog = waitFor(() -> find(RefreshDataDialog.class, d -> true));
		JButton refresh = button(dialog, JButton.class, "REFRESH");
		run(refresh::doClick);
		// The refreshed table shows 0.5 for the part that had 0.32.
		assertEquals(0.5, column("Unit Price for 10kU from US$").get(column("Reference").indexOf("STM32X010F4Px")));

		new File(repository, "DS9130.pdf").delete();
		run(() -> button(dialog, JButton.class, "DOWNLOAD").doClick());
		// DOWNLOAD fetches the deleted datasheet again and keeps the same recorded version.
		assertTrue(new File(repository, "DS9130.pdf").isFile());
		assertEquals("4.0", ApiFinderProperties.getPropertiesManager().getProperty("DS9130"));
		run(() -> button(dialog, JButton.class, "OK").doClick());
		waitFor(() -> !dialog.isShowing());
		FinderFixture.featuresJson = FinderFixture.resource("mcusFeaturesAndDescription.json");
		// The original JSON is restored and refreshed, so later tests sharing the window see the
		// first prices again.
		run(refresh::doClick);
	}

	@Test
	public void boardSelectorFiltersBoardsAndShowsTheirFeatures() throws Exception {
		run(() -> find(frame, JTabbedPane.class, t -> true).setSelectedIndex(1));
		BoardMultiScanPanel boards = find(frame, BoardMultiScanPanel.class, p -> true);
		BoardListTable list = find(boards, BoardListTable.class, t -> true);
		// The titled panel is three parents up from the table: past the viewport and the scroll
		// pane.
		JComponent listPanel = (JComponent) list.getParent().getParent().getParent();
		assertEquals("Boards List: 3 Items", title(listPanel));
		BoardFilterPanel filters = find(boards, BoardFilterPanel.class, p -> true);
		JComboBox<String> vendor = combo(filters, "Acme Embedded");
		run(() -> vendor.setSelectedItem("Acme Embedded"));
		// A single vendor leaves one board, and the title switches to the singular Item.
		assertEquals("Boards List: 1 Item", title(listPanel));
		run(() -> vendor.setSelectedItem("All"));
		JComboBox<String> type = combo(filters, "Nucleo");
		run(() -> type.setSelectedItem("Nucleo"));
		assertEquals("NUCLEO-X130K8", onEdt(() -> list.getValueAt(0, 1)));
		run(() -> type.setSelectedItem("All"));
		JComboBox<String> series = combo(filters, "STM32X7");
		run(() -> series.setSelectedItem("STM32X7"));
		assertEquals("X746G-DISCO", onEdt(() -> list.getValueAt(0, 1)));
		run(() -> series.setSelectedItem("All"));
		PeripheralSelectorTable periphs = find(boards, PeripheralSelectorTable.class, t -> true);
		run(() -> {
			for (int r = 0; r < periphs.getRowCount(); r++)
				if ("Ethernet".equals(periphs.getModel().getValueAt(r, 1)))
					periphs.getModel().setValueAt(true, r, 2);
		});
		assertEquals("Boards List: 2 Items", title(listPanel));

		// The >> button is pressed before a board row is selected, and the feature panel then
		// shows for the first board.
		run(() -> button(frame, JButton.class, ">>").doClick());
		press(list, 0);
		BoardFeaturePanel featurePanel = find(boards, BoardFeaturePanel.class, p -> true);
		assertTrue(onEdt(featurePanel::isShowing));
		assertTrue(onEdt(() -> find(featurePanel, JEditorPane.class, p -> true).getText().contains("10/100 Ethernet with RJ45 connector")));
		desktop.clear();
		run(() -> button(frame, JButton.class, "Link to ST WebSite").doClick());
		run(() -> button(frame, JButton.class, "Load User Manual").doClick());
		File manual = new File(System.getProperty("user.home") + "/.stmcufinder/repository", "acme_x407_eval_um.pdf");
		// The web-site link is handed over as a URI, and the user manual as a file downloaded into
		// the repository.
		assertEquals(Arrays.asList(new URI("http://products.example/partners/acme/acme-x407-eval.html"), manual), desktop);
		assertTrue(manual.isFile());
		// << is pressed before the test ends.
		run(() -> button(frame, JButton.class, "<<").doClick());
	}
}
