/*
 * Builds a demo window with four parts: a two-column parameter table, a text view of loaded files,
 * clock-source tabs and an MCU filter pane, all driven from a File menu and a toolbar. Each table
 * row's value editor is registered in the EachRowEditor at the row's index, so rows must only be
 * added through addRow, which keeps the model and the editor registrations in step. The wizard,
 * the recent-files list and the file chooser all end in addRow or load, and the report reads the
 * table model as it stands when saved. ClockProvider is registered under CLOCK before the tabs ask
 * CommonComponent for components, and it keeps the applied clock source of each IP.
 */
package com.st.microxplorer.example;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Section;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.st.microxplorer.maingui.IconsListApplet;
import com.st.microxplorer.maingui.MRUList;
import com.st.microxplorer.maingui.ReportFormatManager;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcuselector.McuFilterTaskPan;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.BasicTaskPaneUI;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;
import com.st.microxplorer.util.EachRowEditor;
import com.st.microxplorer.util.Popup;
import com.st.microxplorer.util.SelectComboBox;
import com.st.microxplorer.util.WizardDialog;
import com.st.microxplorer.util.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**
 * Uses the library parts that no program creates, the way a plugin would: a wizard that adds a
 * parameter, a table whose rows edit with their own editors and show a hint popup, a recent-files
 * menu, a PDF report in the shared report fonts, a clock-source chooser offered to other parts as a
 * common component, applet icons and the MCU filter task panes drawn by the ST task pane UI.
 */
public class LibraryPartsExample extends JFrame {

	static final String PREFS = "stm_microxplorer_example";
	static final String CLOCK = "Clock source";

	final DefaultTableModel model = new DefaultTableModel(new Object[] { "Parameter", "Value" }, 0) {
		@Override
		public boolean isCellEditable(int row, int col) {
			// The name column never edits; the value column also asks the per-row editor. The
			// editor field is set after model, but this body only reads it when Swing asks, after
			// construction.
			return col == 1 && editor.isEditable(row, col);
		}
	};
	final JTable table = new JTable(model);
	final EachRowEditor editor = new EachRowEditor("value", table);
	final Popup popup = new Popup(2000);
	final JMenu recent = new JMenu("Recent files");
	/**
	 * The recent-files menu is handed to MRUList, which is given a ToolPreferences built from
	 * PREFS.
	 */
	final MRUList mru = new MRUList(recent, new ToolPreferences(PREFS));
	final JTextArea fileText = new JTextArea();
	final JLabel status = new JLabel(" ");
	final JTabbedPane tabs = new JTabbedPane();
	final IP[] ips = { new IP("RCC", "RCC", "v1"), new IP("USART", "USART1", "v1") };
	final McuFilterTaskPan filters;
	JTextField nameField;
	JTextField choicesField;

	public LibraryPartsExample() {
		super("Library parts example");
		setIconImage(IconsListApplet.ProductIcon.getImage(32, 32));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Set before filters is created on the next line, so the task panes built there look up
		// this UI class.
		UIManager.put("swingx/TaskPaneUI", BasicTaskPaneUI.class.getName());
		filters = new McuFilterTaskPan();

		// Rows take indexes 0 to 3 in call order, which is why the Mode combo is built for row 3.
		addRow("Speed", "Low", new SelectComboBox(0, 1, new String[] { "Low", "Medium", "High" }));
		addRow("Pull-up", Boolean.FALSE, new JCheckBox());
		addRow("Label", "LED", new JTextField());
		addRow("Mode", "Output", new SelectComboBox(3, 1, new String[] { "Output" }));
		// Both calls act on the third choice of row 0, which is High in the array passed above.
		editor.getCombo(0, 1).setVisible(2, false);
		editor.getCombo(0, 1).setDiagnostic(2, "High speed needs VDD above 2.7 V", true);
		table.getColumnModel().getColumn(1).setCellEditor(editor);
		popup.hidePopup();
		getLayeredPane().add(popup, JLayeredPane.POPUP_LAYER);
		table.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				// The popup lives in the layered pane, so the mouse point is moved into its
				// coordinates and offset 12 pixels from the cursor. The pane size is passed along
				// with the point.
				Point p = SwingUtilities.convertPoint(table, e.getPoint(), getLayeredPane());
				popup.showPopup("<b>" + model.getValueAt(row, 0) + "</b> = " + model.getValueAt(row, 1), p.x + 12, p.y + 12, getLayeredPane().getSize());
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				popup.hidePopup();
			}
		});

		// Registered before the loop below, which asks CommonComponent for providers under the
		// same key.
		CommonComponent.addProvider(CLOCK, new ClockProvider());
		tabs.add("Parameters", new JScrollPane(table));
		tabs.add("File", new JScrollPane(fileText));
		// ClockProvider accepts only IPs whose getName is RCC, so of these two only the RCC one
		// can get a tab.
		for (IP ip : ips) {
			if (CommonComponent.isCommonComponentSupported(CLOCK, ip))
				tabs.add(ip.getInstanceName() + " clock", CommonComponent.getCommonComponent(CLOCK, ip));
		}

		// A chosen recent entry arrives as a property change named Load MRUFile whose new value is
		// the path.
		mru.addPropertyChangeListener(e -> {
			if ("Load MRUFile".equals(e.getPropertyName()))
				load((String) e.getNewValue());
		});
		// The same Action object goes into the menu and the toolbar, so both show one name, icon
		// and tooltip.
		Action wizard = action("New parameter...", IconsListApplet.New, e -> newParameterWizard());
		Action open = action("Open...", IconsListApplet.Open, e -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				load(chooser.getSelectedFile().getPath());
		});
		Action report = action("Report...", IconsListApplet.SaveAs, e -> {
			JFileChooser chooser = new JFileChooser();
			chooser.setSelectedFile(new File("parameters.pdf"));
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				writeReport(chooser.getSelectedFile());
		});
		JMenu file = new JMenu("File");
		file.add(wizard);
		file.add(open);
		file.add(recent);
		file.add(report);
		JMenuBar bar = new JMenuBar();
		bar.add(file);
		setJMenuBar(bar);
		JToolBar tools = new JToolBar();
		tools.add(wizard);
		tools.add(open);
		tools.add(report);

		add(tools, BorderLayout.NORTH);
		add(new JScrollPane(filters), BorderLayout.WEST);
		add(tabs, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		setSize(900, 600);
	}

	private static Action action(String name, IconsListApplet icon, final ActionListener listener) {
		return new AbstractAction(name, icon.getIcon()) {
			{
				// The tooltip repeats the name, so toolbar buttons, which show only the icon,
				// still say what they do.
				putValue(SHORT_DESCRIPTION, name);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				listener.actionPerformed(e);
			}
		};
	}

	private void addRow(String name, Object value, JComponent valueEditor) {
		// The editor must be registered before the row exists: getRowCount is then the index the
		// new row takes. With 4 rows the editor goes to row 4, and addRow appends row 4. In the
		// reverse order it would land one row too low.
		editor.setEditorAt(model.getRowCount(), 1, valueEditor);
		model.addRow(new Object[] { name, value });
	}

	WizardDialog newParameterWizard() {
		// Shared by both pages and the done listener: page one fills slot 0 and page two slot 1.
		// The second title is a Supplier, so it shows the name typed on page one when that page
		// updates.
		final String[] param = new String[2];
		nameField = new JTextField(15);
		choicesField = new JTextField("Low,High", 15);
		WizardDialog wizard = new WizardDialog(this, param);
		wizard.setTitle("New parameter");
		wizard.addPanel(new FieldPage(() -> "Name of the new parameter:", nameField, param, 0));
		wizard.addPanel(new FieldPage(() -> "Choices of " + param[0] + ", separated by commas:", choicesField, param, 1));
		wizard.addActionDoneListener((value, ip) -> {
			// The done listener receives the array as an Object and casts it back. A choices text
			// of Low,High splits into Low and High, and Low becomes the first value of the new
			// row.
			String[] choices = ((String[]) value)[1].split(",");
			// The combo is built for the index addRow is about to give the row, as with the fixed
			// rows.
			addRow(((String[]) value)[0], choices[0], new SelectComboBox(model.getRowCount(), 1, choices));
		});
		wizard.showIt();
		return wizard;
	}

	void load(String path) {
		try {
			// The file is decoded as UTF-8 whatever its encoding.
			fileText.setText(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			mru.addToMRUList(path);
			// Index 1 is the File tab, the second one added in the constructor.
			tabs.setSelectedIndex(1);
			status.setText("Loaded " + path);
		} catch (IOException e) {
			// A path that cannot be read is dropped from the recent list, so picking a stale entry
			// removes it.
			mru.removeFromMruList(path);
			status.setText("Cannot read " + path);
		}
	}

	/** The parameters as a plugin writes its chapter of the report. */
	void writeReport(File pdf) {
		Document document = new Document();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(pdf);
			// The writer must be attached before open, and close writes the PDF out, so the order
			// here is required.
			PdfWriter.getInstance(document, out);
			document.open();
			Chapter chapter = new Chapter(new Paragraph("Parameters", ReportFormatManager.chapterTitleFont), 1);
			Section section = chapter.addSection(new Paragraph("Current values", ReportFormatManager.sectionTitleFont));
			// Two columns, filled a row at a time: the name in bold, then the value as text.
			PdfPTable values = new PdfPTable(2);
			for (int r = 0; r < model.getRowCount(); r++) {
				values.addCell(new Phrase(String.valueOf(model.getValueAt(r, 0)), ReportFormatManager.boldCellFont));
				values.addCell(new Phrase(String.valueOf(model.getValueAt(r, 1)), ReportFormatManager.cellFont));
			}
			section.add(values);
			document.add(chapter);
			document.close();
			status.setText("Report written to " + pdf);
		} catch (IOException | DocumentException e) {
			status.setText("Cannot write " + pdf + ": " + e.getMessage());
			// out is null only when the stream could not be opened, in which case this call has no
			// file to close or delete. Otherwise the partial file is closed and then deleted.
			if (out != null) {
				try {
					out.close();
				} catch (IOException closeError) {
					// the write already failed
				}
				pdf.delete();
			}
		}
	}

	/** A wizard page that fills param[index] from its text field; Next stays on the page while it is empty. */
	private static class FieldPage extends WizardPanel {
		private final JLabel label = new JLabel();
		private final Supplier<String> title;
		private final JTextField field;
		private final String[] param;
		private final int index;

		FieldPage(Supplier<String> title, JTextField field, String[] param, int index) {
			this.title = title;
			this.field = field;
			this.param = param;
			this.index = index;
			add(label);
			add(field);
		}

		@Override
		public void update() {
			label.setText(title.get());
		}

		@Override
		public boolean nextActionPerformed() {
			// The text is trimmed, so blanks alone count as empty and keep the wizard on this
			// page.
			param[index] = field.getText().trim();
			return !param[index].isEmpty();
		}

		@Override
		public boolean skipNext() {
			return false;
		}

		@Override
		public boolean previousActionPerformed() {
			return true;
		}

		@Override
		public boolean cancelActionPerformed() {
			return true;
		}
	}

	/** Offers a clock source chooser for RCC IPs; Apply goes through the provider's done listener. */
	private class ClockProvider implements CommonComponentProvider {
		/**
		 * Each call to getCommonComponent replaces the box kept for that IP, so Apply reads the
		 * newest one.
		 */
		private final Map<IP, JComboBox<String>> boxes = new HashMap<IP, JComboBox<String>>();
		private final Map<IP, String> applied = new HashMap<IP, String>();

		@Override
		public boolean isCommonComponentSupported(IP ip) {
			return "RCC".equals(ip.getName());
		}

		@Override
		public Component getCommonComponent(final IP ip) {
			JComboBox<String> box = new JComboBox<String>(new String[] { "HSI", "HSE", "PLL" });
			boxes.put(ip, box);
			JButton apply = new JButton("Apply");
			// Apply goes through the listener CommonComponent holds for CLOCK, so the stored state
			// changes only in the listener below.
			apply.addActionListener(e -> CommonComponent.getActionDoneListener(CLOCK).done(ActionDoneListener.APPLY, ip));
			JPanel panel = new JPanel();
			panel.add(box);
			panel.add(apply);
			return panel;
		}

		@Override
		public ActionDoneListener getActionDoneListener() {
			return (value, ip) -> {
				if (ActionDoneListener.APPLY.equals(value)) {
					applied.put(ip, (String) boxes.get(ip).getSelectedItem());
					// The status text reads the state back through CommonComponent rather than
					// from the map.
					status.setText(ip.getInstanceName() + " clock source: " + CommonComponent.getCommonComponentState(CLOCK, ip));
				}
			};
		}

		@Override
		public String getCommonComponentState(IP ip) {
			// An IP never applied reports HSI, the first entry of its box.
			return applied.containsKey(ip) ? applied.get(ip) : "HSI";
		}
	}

	public static void main(String[] args) {
		// The frame is built and shown on the Swing event thread.
		SwingUtilities.invokeLater(() -> {
			LibraryPartsExample example = new LibraryPartsExample();
			example.setLocationRelativeTo(null);
			example.setVisible(true);
		});
	}
}
