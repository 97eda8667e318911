/*
 * Swing panel for choosing one MCU from a filtered list: a filter panel on the left, and a
 * vertical split with a feature view above and the MCU table below. The constructor applies an
 * STM32 filter through the DbManager, builds the table columns from fixed names plus one per
 * peripheral, and registers this panel as a listener on the DbManager, the filter panel and the
 * search action. Each DbManager change event rebuilds the table from the filtered MCUs, sorted by
 * reference name, and merges equal Part No cells. Mouse or arrow-key selection shows the chosen
 * MCU's features. OkAction or cancelAction ends the session, after which getListofMcuScan and
 * getSelectedItem report the result.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbAds;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.McuScanResultList;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.FilesUtils;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.TableColumnManager;
import com.st.microxplorer.util.UtilMem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.text.BadLocationException;

/**
 * Acts as a property-change listener, but only events whose source is the DbManager cause any
 * work; the other sources are only logged.
 */
public class McuMultiScanPanel extends JPanel implements PropertyChangeListener {
	private McuFilterPanel panelFilter;
	private McuFeaturePanel m_clFeaturePanel;
	private JScrollPane scrollListofMcu;
	private JSplitPane featureAndMcuSplitPanel;
	private McuListTable mcuTable;
	public McuListTable getMcuTable() {
		return mcuTable;
	}

	/**
	 * The single source of filtered MCUs, read by fillMcusTable and by both selection handlers.
	 */
	private final DbManager m_dbManager;
	/**
	 * Built from the hidden-column set and handed to the table when preferences are restored.
	 */
	private TableColumnManager tbleColMgr = null;
	/**
	 * Updater refresh mode; performAutoRefresh compares it against the PluginViewConstants refresh
	 * types.
	 */
	private int autoRefreshType;
	/**
	 * Kept in a field so that cleanUp can detach it from the row sorter.
	 */
	private RowSorterListener m_rowSorterListener = null;
	
	private final String NO_MCU_SELECTED = "Select an MCU from the list";
	private final String ERROR_MSG = "Error: New Project";

	private Image dlgIcon;
	
	private boolean bCancel = false;
	/**
	 * View row index recorded by a successful OkAction; it stays -1 until then and is converted to
	 * a model index when read.
	 */
	private int dblClickedOnIndex = -1;
	// this variable is used to know if the Window Dialog is used in the Jar Standalone or not.
	private boolean m_bStandalone = false;
	/**
	 * Replaced by the DbManager's filtered list, sorted in place, on each fillMcusTable call;
	 * getListofMcuScan may shrink it.
	 */
	List<McuInfo> listMcusMatch = null;
	public List<McuInfo> getListMcusMatch() {
		return listMcusMatch;
	}

	/**
	 * A list set here lasts only until the next DbManager event, because fillMcusTable reassigns
	 * the field.
	 */
	public void setListMcusMatch(List<McuInfo> listMcusMatch) {
		this.listMcusMatch = listMcusMatch;
	}

	List<McuInfo> listMcusClickedOne = null;

	/**
	 * Width in pixels handed to the filter panel, which sits in the west region.
	 */
	private final int panelFilterWidthCte = 220;
	private final Dimension m_dimFeatureAndMcuSplitPanel = new Dimension(1024, 568);

	/**
	 * Listeners added through addMyPropertyChangeListener are registered here rather than on the
	 * JComponent's own support.
	 */
	private PropertyChangeSupport boundSupport;
	private IMainframe m_clMFrame;
	// The unique key used in the properties to save table preferences
	private final String DIALOG_KEY = "mcuselector";
	/**
	 * Shared with the filter panel; this panel also listens to it, and its events are only logged.
	 */
	private final McuSearchAction mcuSearchAction;

	/**
	 * Order matters: the filter panel must exist before getAllColsNames asks it for peripherals,
	 * and mcuTable must exist before the hidden-column lookup, createListeners and
	 * restorePreferences.
	 */
	public McuMultiScanPanel(IMainframe frame, boolean isStandalone, DbManager dbMg) {
		// Sets the divider location after a delay
		class Delay extends SwingWorker<Void, Object> {
			@Override
			protected void done() {
				featureAndMcuSplitPanel.setDividerLocation(0.5);
			}

			@Override
			protected Void doInBackground() throws Exception {
				// Sleeps two seconds on the worker thread, so that done() moves the divider on the
				// event thread afterwards.
				Thread.sleep(2000L);
				return null;
			}
		}
		m_dbManager = dbMg;
		// this boolean is used to know if the Window Dialog is used in the Jar
		// Standalone or not.
		m_bStandalone = isStandalone;
		m_clMFrame = frame;
		// Reused as the icon of the error dialog shown by OkAction.
		dlgIcon = m_clMFrame.getRootFrame().getIconImage();
		boundSupport = new PropertyChangeSupport(this);
		UtilMem.printUsedHeapMemory("McuScanDialog");
		setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		
		mcuSearchAction = new McuSearchAction(SearchPNPanel.MCUSEARCHACTION_NAME);
		mcuSearchAction.addPropertyChangeListener(this);
		// filter to show only STM32
		dbMg.startFiltering("stm8_32");
		// The STM32 value is applied under the "stm8_32" key between startFiltering and
		// stopFiltering, and the resulting list sets the table's initial row count.
		ArrayList<String> filters = new ArrayList<String>();
		filters.add(McuFilterPanel.CB_STM8_32_STM32Value);
		dbMg.setFilters("stm8_32", filters, "");
		dbMg.stopFiltering("stm8_32");
		setListMcusMatch(dbMg.getFilteredMcus());

		// Features filter panel
		//
		panelFilter = new McuFilterPanel(dbMg, mcuTable, frame, this, mcuSearchAction);
		panelFilter.setBorder(BorderFactory.createTitledBorder("MCU Filters"));
		panelFilter.addMyPropertyChangeListener(this);
		dbMg.addPropertyChangeListener(this);
		panelFilter.setName("filters");
		panelFilter.setWidth(panelFilterWidthCte);
		panelFilter.setLayout(new BoxLayout(panelFilter, BoxLayout.Y_AXIS));

		JScrollPane filterScrollPan = new JScrollPane(panelFilter);
		filterScrollPan.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Scrolls 16 pixels per wheel or arrow step; horizontal scrolling is off, so the filter
		// panel keeps its fixed width.
		filterScrollPan.getVerticalScrollBar().setUnitIncrement(16);

		filterScrollPan.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		filterScrollPan.setBackground(Color.WHITE);

		ArrayList<String> allColumnNames = getAllColsNames();
		int nbRows = 0;
		// With no filtered list, the model is created with zero rows.
		if (listMcusMatch != null) {
			nbRows = listMcusMatch.size();
		}
		DynamicCellTableModel tableModel = new DynamicCellTableModel(allColumnNames, nbRows);
		mcuTable = new McuListTable(tableModel);
		HashSet<String> hiddenCols = getHiddenColsPreferences();
		autoRefreshType = getRefreshTypePreferences();
		// The proxy check is stored in FilesUtils.validProxy, where performAutoRefresh reads it
		// later.
		if(autoRefreshType != PluginViewConstants.Updater_DataRefreshType_None) {
			// if an auto refresh is set, the proxy validity is checked now, only once, and cached.
			FilesUtils.validProxy = FilesUtils.isValidProxy(this, false);
		}
		tbleColMgr = new TableColumnManager(mcuTable, true, hiddenCols);
		// Single selection, because both selection handlers read just one selected row.
		mcuTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel mcuListpanel = new JPanel();
		mcuListpanel.setLayout(new BorderLayout());
		mcuListpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		scrollListofMcu = new JScrollPane(mcuTable);
		scrollListofMcu.setBorder(BorderFactory.createTitledBorder("MCUs List"));
		// Always shows the horizontal bar, since every peripheral adds a column.
		scrollListofMcu.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		mcuListpanel.add(scrollListofMcu, BorderLayout.CENTER);
		// Sorts by column 0 at startup; fillMcusTable later reads the first sort key to decide
		// whether Part No cells are merged.
		mcuTable.sortColumn(0);
		add(filterScrollPan, BorderLayout.WEST);
		
		
		// If the feature panel throws BadLocationException, the error is logged and construction
		// continues.
		try {
			m_clFeaturePanel = new McuFeaturePanel(dbMg);
		} catch (BadLocationException ex) {
			Logger.getLogger(McuMultiScanPanel.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
		}

		featureAndMcuSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_clFeaturePanel, mcuListpanel);
		featureAndMcuSplitPanel.setContinuousLayout(false);
		// Extra height is shared equally between the feature view and the table.
		featureAndMcuSplitPanel.setResizeWeight(0.5);
		featureAndMcuSplitPanel.setPreferredSize(m_dimFeatureAndMcuSplitPanel);
		// A proportional divider location is computed from the pane's current size, so it is
		// deferred until the event queue runs after layout.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				featureAndMcuSplitPanel.setDividerLocation(0.6);
			}
		});
		
		add(featureAndMcuSplitPanel, BorderLayout.CENTER);
		createListeners();
		//
		// Reset the filters to the STM32 defaults
		//
		dbMg.startFiltering(DbManager.FILTER_RESET);
		// The STM32 defaults are restored under the FILTER_RESET key, bracketed by start and stop
		// calls like the initial filter.
		dbMg.resetFilters(DbManager.FILTER_RESET, DbManager.VALUE_STM32);

		dbMg.stopFiltering(DbManager.FILTER_RESET);
		setDefaultPreferences();
		// Runs last because it also starts performAutoRefresh, which needs autoRefreshType and the
		// proxy check set above.
		restorePreferences();
	}

	/**
	 * Names the table "McuList" before reading the saved set under DIALOG_KEY. With no saved
	 * choice, a new copy of the default hidden names is returned, so later changes leave the
	 * static list untouched.
	 */
	private HashSet<String> getHiddenColsPreferences() {
		mcuTable.setName("McuList");
		HashSet<String> hiddenCols = mcuTable.getSetFromPrefs (DIALOG_KEY);
		// Before any saved choice, the default hidden columns are hidden.
		return hiddenCols != null ? hiddenCols : new HashSet<String>(McuListTable.defaultHiddenColNames);
	}

	/**
	 * Asks the Updater plugin for its refresh type, stores it in the field and returns it; the
	 * plugin's result is cast to Integer.
	 */
	private int getRefreshTypePreferences() {
		PluginView updaterPlugin = PluginManage.getPlugin("Updater");
		autoRefreshType = (Integer)updaterPlugin.getSpecificTask(PluginViewConstants.Updater_getDataRefreshType, null);
		return autoRefreshType;
	}

	/**
	 * Column order is displayed fixed columns, then hidden fixed columns, then one column per
	 * peripheral; fillMcusTable uses the size of this list as its column count.
	 */
	private ArrayList<String> getAllColsNames() {
		ArrayList<String> allColumnNames = new ArrayList<String>();
		// Builds the list of ALL the columns names: fixed columns ...
		allColumnNames.addAll(McuListTable.defaultDisplayedColNames);
		allColumnNames.addAll(McuListTable.defaultHiddenColNames);
		// ... then the columns for the Peripherals
		List<PeriphInfo> periphsInfo = panelFilter.getAllPeriphInfo();
		for(PeriphInfo periphInfo: periphsInfo) {
			allColumnNames.add(periphInfo.getPeriphName());
		}
		return allColumnNames;
	}

	public boolean cancelled() {
		return bCancel;
	}
	
	/**
	 * With no active filter, the list is cut down to the row chosen by OkAction (for example view
	 * row 3 becomes its model index and a one-element list), or emptied if nothing was chosen.
	 * With a filter active, the whole list is returned unchanged.
	 */
	public List<McuInfo> getListofMcuScan(){
		if(!isFiltered()) {    //TODO: modificare il nome del metodo o della list te la quale elemento è corretto
			if (dblClickedOnIndex >= 0) {
				int index = mcuTable.convertRowIndexToModel(dblClickedOnIndex);
				McuInfo current = listMcusMatch.get(index);
				listMcusMatch.clear();
				listMcusMatch.add(current);
 			} else { 
 				listMcusMatch.clear();
 			}
		}
		return listMcusMatch;
	}

	/**
	 * 
	 * @return false if no filters has been set, true otherwise
	 */
	public boolean isFiltered() {
		// True when at least one peripheral is required or the filter panel reports its own
		// filter.
		return !getListofRequiredPeripheral().isEmpty() || panelFilter.isFiltered() ;
	}

	public List<PeriphInfo> getListofRequiredPeripheral() {
		return panelFilter.getListofRequiredPeripheral();
	}
	
	/**
	 * @return 0 if no filter has been applied, the model index of the selected
	 *         item, or -1 if no item is selected
	 */
	public int getSelectedItem() {
		if (dblClickedOnIndex != -1) {
			if(!isFiltered()) {
				return 0;    //TODO: qui forse si dovrebbe fare un return che non è nè a 0 nè a dblClickedOnIndex
			} else {
				return mcuTable.convertRowIndexToModel(dblClickedOnIndex);
			}
		} else {
			return -1;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() instanceof McuScanResultList) {
			System.out.println("McuScanResultList has changed. Event : " + evt.getPropertyName());

		} else if (evt.getSource() instanceof SearchPNPanel) {
			System.out.println("McuFinderPanel has changed. Event : " + evt.getPropertyName());
			
		} else if (evt.getSource() instanceof DbManager){
			fillAutoCompleteList();
			fillMcusTable();
			for(FinderAction action:m_clFeaturePanel.getM_actions()) {
				action.setEnabled(false);
			}
			m_clFeaturePanel.getM_panelButtons().update(false);
			if (m_clFeaturePanel.m_advertisingScrollPane != null)
				m_clFeaturePanel.setInfoPanelContent(m_clFeaturePanel.ADVERTISINGCROLLPANENAME,
						m_clFeaturePanel.ADVERTISINGCROLLPANENAME, 
						m_clFeaturePanel.m_advertisingScrollPane,
						m_clFeaturePanel.getM_infoPanel(),
						McuFeaturePanel.normalFont);
			// deselect the toggle button
			this.m_clFeaturePanel.setHighlight(null);
			
			
		}else {
			System.out.println("Something has changed. Event : " + evt.getPropertyName());
		}
	}

	
	/**
	 * The table and the filter panel both store their settings under the same DIALOG_KEY.
	 */
	public void savePreferences() {
		ToolPreferences prefs = ApplicationProperties.getPreferencesAccessor();
		mcuTable.savePreferences(DIALOG_KEY, prefs);
		panelFilter.savePreferences(DIALOG_KEY, prefs);
		
	}
	
	/**
	 * A failure while restoring the table is logged, and the filter panel and auto refresh still
	 * run.
	 */
	private void restorePreferences() {
		ToolPreferences prefs = ApplicationProperties.getPreferencesAccessor();
		
		try {
			mcuTable.restorePreferences(DIALOG_KEY, prefs, tbleColMgr);
		} catch (Exception e) {
			Logger.getLogger(McuMultiScanPanel.class.getName()).log(Level.SEVERE, null, e);
		}
		panelFilter.restorePreferences(DIALOG_KEY, prefs);	
		// and launch now the required downloads, if any
		performAutoRefresh();
	}

	/**
	 * Undoes the registrations made by createListeners and the DbManager registration made in the
	 * constructor.
	 */
	private void cleanUp() {
		UtilMem.printUsedHeapMemory("cleanup begin");
		removeListeners();
		m_dbManager.removePropertyChangeListener(this);
		if (m_rowSorterListener != null && mcuTable.getRowSorter() != null) {
			mcuTable.getRowSorter().removeRowSorterListener(m_rowSorterListener);
		}
	}

	/**
	 * Marks the panel as cancelled and always returns true.
	 */
	public boolean cancelAction() {
		bCancel = true;
		cleanUp();
		return bCancel;
	};

	/**
	 * Preferences are saved even when the check fails. On success the selected view row is
	 * recorded for getListofMcuScan and getSelectedItem; otherwise an error dialog appears and the
	 * panel stays active.
	 */
	public boolean OkAction() {
		
		savePreferences();
		/**
		 * Check that the list is not empty and one item is clicked
		 */
		if (!listMcusMatch.isEmpty() && mcuTable.getSelectedRow() != -1) {
			dblClickedOnIndex = mcuTable.getSelectedRow();
			cleanUp();
			return true;
		} else {
			GuiUtils.showOptionDialog(m_clMFrame.getRootFrame(), NO_MCU_SELECTED, ERROR_MSG,
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, dlgIcon);

			return false;
		}
		

	};
	private void createListeners() {
		// One adapter serves as both mouse and motion listener, so presses, releases, moves and
		// drags all go through the same handler.
		MouseAdapter mouseAdapter = new MouseAdapter() {
			private int old_index = -1;

			@Override
			public void mousePressed(MouseEvent e) {
				mouseEventHandler(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				mouseEventHandler(e);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				mouseEventHandler(e);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				mouseEventHandler(e);
			}

			private void mouseEventHandler(MouseEvent e) {
				// Acts on single-click events or on any event while the left button is held, which
				// covers drags across rows.
				if ((e.getClickCount() == 1) || ((e.getModifiersEx() & e.BUTTON1_DOWN_MASK) != 0)) {

					int index = mcuTable.getSelectedRow();
					if (index == -1) {
						return;
					}

					// If index has not changed, no need to update the text fields
					if (index == mcuTable.getOldIndex())
						return;

					mcuTable.setOldIndex(index);
					// Get the list of ItemMcus Match after filering
					List<McuInfo> listMcusMatch = m_dbManager.getFilteredMcus();
					m_clFeaturePanel.setHighlight("Features");
					displayFeatureScrollPane(listMcusMatch, index);

				}
			}

		};
		mcuTable.addMouseListener(mouseAdapter);
		mcuTable.addMouseMotionListener(mouseAdapter);
		// Handles only navigation keys; the last index is kept in this adapter, separately from
		// the table-stored index used by the mouse handler.
		KeyAdapter keyAdapter = new KeyAdapter() {
			private int old_index_key = -1;

			@Override
			public void keyTyped(KeyEvent e) {
				keyEventHandler(e);
			}

			@Override
			public void keyPressed(KeyEvent e) {
				keyEventHandler(e);
			}

			@Override
			public void keyReleased(KeyEvent e) {
				keyEventHandler(e);
			}

			private void keyEventHandler(KeyEvent e) {
				int key = e.getKeyCode();
				
				if (key == KeyEvent.VK_KP_UP || key == KeyEvent.VK_KP_DOWN || key == KeyEvent.VK_UP
						|| key == KeyEvent.VK_DOWN || key == KeyEvent.VK_PAGE_UP || key == KeyEvent.VK_PAGE_DOWN
						|| key == KeyEvent.VK_HOME || key == KeyEvent.VK_END) {
					int index = mcuTable.getSelectedRow();
					if (index == -1) {
						return;
					}
					
					// If the index has not changed, no need to update the features
					if (index == old_index_key)
						return;
						old_index_key = index;
						// Get the list of ItemMcus Match after filering
						List<McuInfo> listMcusMatch = m_dbManager.getFilteredMcus();
						m_clFeaturePanel.setHighlight("Features");
						displayFeatureScrollPane(listMcusMatch, index);
				}
			}

		};
		mcuTable.addKeyListener(keyAdapter);
		
		// A header click produces SORT_ORDER_CHANGED, which sets the flag and falls through to
		// break, and then SORTED, which rebuilds the table once so that merged cells follow the
		// new order. A plain re-sort with no order change does not rebuild.
		m_rowSorterListener = new RowSorterListener() {
			private boolean sort_in_progress = false;

			@Override
			public void sorterChanged(RowSorterEvent e) {
				switch (e.getType()) {
				case SORTED: {
					if (sort_in_progress) {
						sort_in_progress = false;
						fillMcusTable();
					}
					break;
				}
				case SORT_ORDER_CHANGED:{
					System.out.println("ResultTable: sort order changed");
					sort_in_progress = true;
				}
				default:
					break;
				}
			}
		};
		// Requires the table to have a row sorter at this point.
		mcuTable.getRowSorter().addRowSorterListener(m_rowSorterListener);
		
	}

	/**
	 * Removes the most recently added mouse, motion and key listeners, which are the ones from
	 * createListeners only if nothing has been added since.
	 */
	private void removeListeners() {
		mcuTable.removeMouseListener(mcuTable.getMouseListeners()[mcuTable.getMouseListeners().length - 1]);
		mcuTable.removeMouseMotionListener(mcuTable.getMouseMotionListeners()[mcuTable.getMouseMotionListeners().length - 1]);
		mcuTable.removeKeyListener(mcuTable.getKeyListeners()[mcuTable.getKeyListeners().length - 1]);
	}

	/**
	 * A null or empty list does nothing. Otherwise the view row is mapped to the model row,
	 * "ListSelectionChanged" is fired with the McuInfo as the new value, and the feature pane
	 * titled with the MCU's RPN is shown.
	 */
	private void displayFeatureScrollPane(List<McuInfo> listMcusMatch, int index) {
		if (listMcusMatch != null && !listMcusMatch.isEmpty()) {
			McuInfo currentMcuInfo = listMcusMatch.get(mcuTable.convertRowIndexToModel(index));
			firePropertyChange("ListSelectionChanged", null, currentMcuInfo);
			JScrollPane featureScrollPane = m_clFeaturePanel.buildFeatureScrollPane(currentMcuInfo);
			m_clFeaturePanel.setInfoPanelContent(m_clFeaturePanel.getFEATURESCROLLPANENAME(),
					currentMcuInfo.getRPN(), featureScrollPane, m_clFeaturePanel.getM_infoPanel(),
					McuFeaturePanel.largeBoldFont);
		}
	}

	/**
	 * When an action's theme equals the given name, focus goes to the button named "Features", and
	 * the search stops after the first button focused.
	 */
	private void setFocus(Object buttonName) {
		List<FinderAction> m_actions = m_clFeaturePanel.getM_actions();
		if (m_actions != null) {
			for (FinderAction action : m_actions) {
				if (action.getTheme().equals(buttonName)) {
					List<JButton> buttons = m_clFeaturePanel.getM_panelButtons().getButtons();
					if (buttons != null) {
						boolean found = false;
						for (JButton button : buttons) {
							if (button.getName().equals("Features")) {
								button.requestFocusInWindow();
								found = true;
								break;
							}
						}
						if (found)
							break;
					}
				}
			}
		}
	}

	public void addMyPropertyChangeListener(PropertyChangeListener l) {
		 boundSupport.addPropertyChangeListener(l);
	}

	/**
	 * Function used to fill the JTable based on the filters result
	 */
	private void fillMcusTable() {
		DynamicCellTableModel tableModel = mcuTable.getTableModel();
		DefaultCellAttribute cellAtt = (DefaultCellAttribute) tableModel.getCellAttribute();

		// First removed the old items (rows)
		mcuTable.removeAlItems();
		
		// Reset so that the next mouse selection updates the features even on the same row.
		mcuTable.setOldIndex(-1);

		listMcusMatch = m_dbManager.getFilteredMcus();
		// Rows are sorted by reference name before being added.
		Collections.sort(listMcusMatch, new McuInfoRefNameComparator());
		int nbCols = 0;
		int nbRows = 0;
		if (listMcusMatch != null) {
			nbCols = getAllColsNames().size();
			nbRows = listMcusMatch.size();
		}
		cellAtt.initSpanValue(nbRows, nbCols);
		//
		// Fill the table
		//
		int nbMCUs = 0;
		if (!listMcusMatch.isEmpty()) {

			for (McuInfo mcu : listMcusMatch) {
				// Add a new item and return it
				mcuTable.addItem(mcu);
			}
			nbMCUs=mcuTable.getRowCount();
			//
			// Manage the cell span (i.e.merge the cell in order to display Part No value for all the corresponding memomry sizes 
			//
			int colsNb = tableModel.getColumnCount();
			int rowsNb = tableModel.getRowCount();
			// Stays -1 if no column is named Part No (case-insensitive), in which case no cells
			// are merged.
			int rpnColIndex = -1;
			for (int i = 0; i < colsNb; i++) {
				String columnName = tableModel.getColumnName(i);
				if (columnName.equalsIgnoreCase("Part No")) {
					rpnColIndex = i;
					break;
				}
			}
			int sort_column_index = mcuTable.getRowSorter().getSortKeys().get(0).getColumn();
			ArrayList<String> colsNames = mcuTable.getFixedColsNames();
			String sort_column_name = "";
			// A sort on a peripheral column falls outside the fixed names and leaves the name
			// empty, which disables merging.
			if (sort_column_index < colsNames.size()) {
				sort_column_name = colsNames.get(sort_column_index);
			}
			// Merging happens only for Part No or Reference sorts, where equal Part No values sit
			// in consecutive rows. Example with Part No values A,A,A,B: rows 0 and 1 match, giving
			// [0,1]; rows 1 and 2 match, giving [0,1,2]; rows 2 and 3 differ, so rows 0 to 2 are
			// combined and the lists are cleared.
			if (sort_column_name.equals("Part No")|| sort_column_name.equals("Reference")) {
				List<Vector> newDataVector = new ArrayList<Vector>();
				List<String> prevValueVector = new ArrayList<String>();

				// Find rows to span
				boolean found = false;
				List<Integer> rowsToSpan = new ArrayList<>();
				List<Integer> colsToSpan = new ArrayList<>();
				for (int rowId = 0; rowId < rowsNb; rowId++) {
					// The collected rows are cleared at each new row unless a run of equal values
					// is still open.
					if (!found) {
						rowsToSpan.clear();
						colsToSpan.clear();
					}
					// Only the Part No column is examined, and the loop breaks after it.
					for (int colId = 0; colId < colsNb; colId++) {
						if (colId != rpnColIndex) {
							continue;
						}
						// On the last row the comparison fails, so a run that reaches the end is
						// still closed and combined; for A,B,B, rows 1 and 2 are merged.
						if (rowId+1 < rowsNb 
								&& mcuTable.getValueAt(rowId, colId)
								.equals(mcuTable.getValueAt(rowId + 1, colId))) {
							if (!rowsToSpan.contains(rowId)) {
								rowsToSpan.add(rowId);
							}
							if (!rowsToSpan.contains(rowId + 1)) {
								rowsToSpan.add(rowId + 1);
							}
							if (!colsToSpan.contains(colId)) {
								colsToSpan.add(colId);
							}
							found = true;
						} else {
							if (found) {
								// Merge the rows sharing the same Part No
								if (rowsToSpan.size() > 0) {
									Integer[] rowsArray = rowsToSpan.toArray(new Integer[rowsToSpan.size()]);
									Integer[] colsArray = colsToSpan.toArray(new Integer[colsToSpan.size()]);
									int[] rowsInt = integerArrayToIntArray(rowsArray);
									int[] colsInt = integerArrayToIntArray(colsArray);
									cellAtt.combineRows(rowsInt, rpnColIndex);
								}
								rowsToSpan.clear();
								colsToSpan.clear();
								found = false;
							}
						}
						break;
					}
				}
			}
			//
			// End of cell span management
			// 
		} else {
			// Empty table
			mcuTable.addNoMatchItem();
		}
		// Display the number of items in bold thanks to the title of the border.
		TitledBorder tb = (TitledBorder) scrollListofMcu.getBorder();
		// Plural only above one: 5 rows gives "5 Items", while 1 or 0 rows give "Item".
		if (nbMCUs > 1) {
			tb.setTitle("MCUs List: " + nbMCUs + " Items");
		} else {
			tb.setTitle("MCUs List: " + nbMCUs + " Item");
		}
		scrollListofMcu.repaint();

	}
	
	/**
	 * Method to redownload the MCU description, image and optionally the associated docs as needed
	 */
	private void performAutoRefresh() {
		// Does nothing unless the cached proxy state equals PROXY_VALID.
		if (FilesUtils.validProxy!=FilesUtils.PROXY_VALID) {
			// If it's not valid just exit
			return;
		}
		ApiDbAds.getDbManager();
        String imageSrcUrl = ApiDbAds.getMcuAd().getImageUrl();
		// DataOnly forces a data refresh and downloads the ad image; DataDocs also downloads docs;
		// any other type does nothing.
		switch(autoRefreshType) {
			case PluginViewConstants.Updater_DataRefreshType_DataOnly: {
					FilesUtils.forceDataRefresh(getParent());
					FilesUtils.downloadImage(imageSrcUrl, getParent());
				}
				break;
			case PluginViewConstants.Updater_DataRefreshType_DataDocs: {
				FilesUtils.forceDataRefresh(getParent());
				FilesUtils.downloadImage(imageSrcUrl, getParent());
				FilesUtils.downloadDocs(getParent());
			}
			break;
		}
	}
	
	/**
	 * Orders by reference name using String.compareTo, which is case-sensitive.
	 */
	public class McuInfoRefNameComparator implements Comparator<McuInfo> {

		@Override
		public int compare(McuInfo o1, McuInfo o2) {
			return o1.getRefName().compareTo(o2.getRefName());
		}

	}
	
	/**
	 * Reports every pair as equal, so a stable sort using it keeps the existing order.
	 */
	public class VectorComparator implements Comparator<Vector> {
		
		@Override
		public int compare(Vector o1, Vector o2) {
			return 0;
		}
		
	}
	/**
	 * Unboxes each element into a new int array of the same length and order.
	 */
	private int[] integerArrayToIntArray(Integer[] colsArray) {
		int[] colsInt = new int[colsArray.length];
		int i = 0;
		for (Integer value : colsArray) {
			colsInt[i++] = value;
		}
		return colsInt;
	}

	/**
	 * A DbException is logged, and the local list then stays empty.
	 */
	private void fillAutoCompleteList() {
		List<String> matchMcus = new ArrayList<>();
		try {
			matchMcus = m_dbManager.getRPNsFromFilteredMcus();
		} catch (DbException ex) {
			Logger.getLogger(McuMultiScanPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	private void setDefaultPreferences() {

	}

	/**
	 * Package-private access to the scroll pane whose titled border shows the item count.
	 */
	JScrollPane getScrollListofMcu() {
		return(scrollListofMcu);
	}
}
