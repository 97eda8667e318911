// Stand-in for the maker's "File Manager" plugin: new project through the MCU/board selector, load,
// save and save as of .ioc projects, exit, and a view tab with the peripheral tree of the loaded MCU.
package com.st.microxplorer.plugins.filemanager;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.MainPanel;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcuselector.McuBoardSelectorDialog;
import com.st.microxplorer.pdsc.xml.boards.Board;
import com.st.microxplorer.peripheralpanel.PeripheralTree;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugin.IPluginToolBar;
import com.st.microxplorer.plugin.PluginView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileManagerPlugin extends PluginView implements PropertyChangeListener {
	private final JPanel panel = new JPanel(new BorderLayout());
	private PeripheralTree tree;
	/** Path of the current project file, "" while it has none. */
	private String path = "";

	public FileManagerPlugin() {
		Mcu.getMcu().addPropertyChangeListener(this);
	}

	@Override
	public String getName() {
		return FileManager_PluginNameCte;
	}

	@Override
	public Component getUI() {
		return panel;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void addToToolBar(IPluginToolBar toolBar) {
	}

	/** A File menu at the left, each item running the task of the same name. */
	@Override
	public void addToMenuBar(IPluginMenuBar menuBar) {
		JMenu file = new JMenu("File");
		file.add(item("New Project", () -> getSpecificTask(FileManager_NewConfigurationCte, null)));
		file.add(item("Load Project", () -> getSpecificTask(FileManager_ChoiceAndLoadConfigCte, null)));
		file.add(item("Save Project", () -> getSpecificTask(FileManager_SaveConfigurationCte, null)));
		file.add(item("Save Project As", this::saveAs));
		file.add(item("Exit", () -> getSpecificTask(FileManager_ExitCte, null)));
		menuBar.addCustomMenu(file, 0);
	}

	private static JMenuItem item(String text, Runnable task) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> task.run());
		return item;
	}

	private void saveAs() {
		JFileChooser chooser = new JFileChooser(path);
		chooser.setFileFilter(new FileNameExtensionFilter("Project files (*.ioc)", "ioc"));
		if (chooser.showSaveDialog(parentPanel.getFrame()) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			getSpecificTask(FileManager_SaveConfigurationAsCte, Arrays.asList(file.getName(), file.getPath()));
		}
	}

	@Override
	public void addToOutputTab(JTabbedPane outputTab) {
	}

	@Override
	public void resize() {
	}

	@Override
	public boolean generateTextReport(PrintWriter outStream) {
		return false;
	}

	@Override
	public List<String> generateCode(String genMsg) {
		return new ArrayList<String>();
	}

	@Override
	public void skipToError(String sSource) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getSpecificTask(int iTypeTask, Object clParamTask) {
		switch (iTypeTask) {
		case FileManager_NewConfigurationCte:
			newProject();
			return null;
		case FileManager_LoadConfigurationCte:
			return load((String)clParamTask);
		case FileManager_ChoiceAndLoadConfigCte:
			JFileChooser chooser = new JFileChooser(path);
			chooser.setFileFilter(new FileNameExtensionFilter("Project files (*.ioc)", "ioc"));
			if (chooser.showOpenDialog(parentPanel.getFrame()) != JFileChooser.APPROVE_OPTION) {
				return FileManager_ReturnCancelCte;
			}
			return load(chooser.getSelectedFile().getPath());
		case FileManager_SaveConfigurationCte:
			return save(path);
		case FileManager_SaveConfigurationAsCte:
			return save(((List<String>)clParamTask).get(1));
		case FileManager_ExitCte:
			System.exit(0);
			return null;
		case FileManager_OpenAnMcuScanItemCte:
			return ((MainPanel)parentPanel).newMcuScanConfig((Integer)clParamTask);
		case FileManager_GetFileNameCte:
			return path.isEmpty() ? "Untitled" : new File(path).getName();
		case FileManager_GetPathFileNameCte:
			return path;
		case FileManager_isFirstSaveNeeded:
			return path.isEmpty();
		default:
			return null;
		}
	}

	/** Keeps the tab on the peripheral tree of the loaded MCU. */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		switch (evt.getPropertyName()) {
		case "changeConfig":
			showTree(new PeripheralTree(Mcu.getMcu().getListOfIP(), false, parentPanel.getColorsManager()));
			break;
		case "CloseConfig":
			showTree(null);
			break;
		case "changeMode":
		case "changePin":
		case "configuredPin":
		case "disableAllPeripherals":
		case "setIPParameter":
			if (tree != null) {
				tree.updateModes();
			}
			break;
		default:
			break;
		}
	}

	private void showTree(PeripheralTree newTree) {
		if (tree != null) {
			tree.cleanUp();
		}
		tree = newTree;
		panel.removeAll();
		if (tree != null) {
			panel.add(new JScrollPane(tree), BorderLayout.CENTER);
		}
		panel.revalidate();
		panel.repaint();
	}

	private Integer load(String file) {
		if (!Mcu.getMcu().startLoadConfig(file)) {
			return FileManager_ReturnNotFoundCte;
		}
		// Set before the change event, so the caption it refreshes shows the new name.
		path = file;
		Mcu.getMcu().completeLoadConfig();
		return FileManager_ReturnFoundCte;
	}

	private Boolean save(String file) {
		if (!parentPanel.isConfigLoaded() || !Mcu.getMcu().startSaveConfig(file) || !Mcu.getMcu().completeSaveConfig()) {
			return false;
		}
		path = file;
		parentPanel.resetModified();
		return true;
	}

	/**
	 * The modal selector returns once closed. An MCU choice gives its list (the matches when
	 * filtered, else the chosen MCU) and index; a board gives the families' MCUs of its device.
	 */
	private void newProject() {
		// The selector reads the families database of the configurator's own database folder.
		ApiDbFamilies.getDbManager(IOConfigurator.getDataBaseInstallationPath() + "mcu" + File.separator);
		McuBoardSelectorDialog dialog = new McuBoardSelectorDialog(IOConfigurator.getIMainFrame(), "New Project");
		if (dialog.cancelled()) {
			return;
		}
		MainPanel mainPanel = (MainPanel)parentPanel;
		Board board = dialog.getSelectedBoard();
		Mcu.getMcu().setBoardName(board == null ? "" : board.getName());
		if (board == null) {
			mainPanel.updateMcuSelectionList(dialog.getListofMcuScan(), dialog.getListofRequiredPeripheral(), dialog.isFiltered());
			mainPanel.newMcuScanConfig(dialog.getSelectedItem());
			return;
		}
		String device = board.getDefaultMountedDevice().getDname();
		List<McuInfo> mcus = new ArrayList<McuInfo>();
		try {
			for (McuInfo mcu : ApiDbFamilies.getDbManager().getMcuListFromFamilyDB(new McuInfo(), new ArrayList<PeriphInfo>())) {
				if (mcu.getRPN().equalsIgnoreCase(device) || mcu.getRefName().equalsIgnoreCase(device)) {
					mcus.add(mcu);
				}
			}
		} catch (DbException ex) {
			parentPanel.printMessage(0, "No MCU for board " + board.getName() + ": " + ex.getErrorMessage(), 0);
		}
		mainPanel.updateMcuSelectionList(mcus, new ArrayList<PeriphInfo>(), mcus.size() > 1);
		mainPanel.newMcuScanConfig(0);
	}
}
