/*
 * Builds a Swing panel that loads board descriptions from pdsc files and lets the user narrow them
 * by vendor, board type and MCU family filters and by required peripheral counts, then reports the
 * chosen board. The constructor reads the files, builds the widgets, fills the peripheral table
 * with per-peripheral maxima over the filtered boards, and then fills the board table. The filter
 * panel and the peripheral table call back through propertyChange, which recomputes the maxima
 * and/or the matching boards. The mouse and key listeners, OkAction and the getters share
 * m_iDoubleClickOnIndex, a view row that is converted to a model row before it indexes
 * m_clBoardMatchList. Showing or hiding the feature panel resizes the enclosing dialog and keeps
 * one remembered size for each state.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.DbFinder;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.pdsc.xml.PdscPackages;
import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.boards.Board;
import com.st.microxplorer.pdsc.xml.boards.BoardDevice;
import com.st.microxplorer.pdsc.xml.boards.BoardFeature;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.UtilMem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * Swing container to select a board from a list of features.
 *
 */
public class BoardMultiScanPanel extends JPanel implements PdscXmlConstants, PropertyChangeListener  {
	private static final long serialVersionUID = 1L;

	/**
	 * Shown by OkAction in an error dialog when no board row can be accepted.
	 */
	private static final String NO_MCU_SELECTED = "Select an MCU from the list";
	private static final String ERROR_MSG = "Error: New Project";

	/**
	 * Subdirectory searched by DbFinder under the install path; it is also used to build the path
	 * of the fallback board list file.
	 */
	private static final String BoardManagerDbDirCte = "/plugins/boardmanager/";
	private static final String BoardListPdscFileCte = "boardslist.pdsc";
	private static final String FileExtension_PdscCte = ".pdsc";

	private static final int PeriphPanelWidthCte = 250;
	private static final int FeaturePanelWidthCte = 400;

	/**
	 * propertyChange compares event property names against these three values, so the panels that
	 * fire events must use exactly these strings.
	 */
	private static final String Message_BoardFilterChangeCte = "BoardFilterChanged";
	private static final String Message_PeripheralSelectorChangeCte = "PeripheralSelectorChanged";
	private static final String Message_DisplayFeatureChangeCte = "DisplayFeatureChanged";

	private IMainframe m_clMainFrame;

	private JPanel m_clAlwaysPanel;
	private JPanel m_clCenterPanel;
	private JPanel m_clPeriphPanel;
	private JPanel m_clBoardListPanel;
	private JScrollPane m_clPeriphTableScroll;
	private JScrollPane m_clBoardListScroll;
	private Image m_clMxIcon;

	/**
	 * Stays null until manageFeaturePanel first runs, and that null is the signal to call
	 * initMinimumSize.
	 */
	private Dimension m_clParentOnlySize = null;
	private Dimension m_clParentOnlyMinimumSize;
	private Dimension m_clParentWithFeatureSize;
	private Dimension m_clParentWithFeatureMinimumSize;

	private BoardFilterPanel m_clBoardFilterPanel;
	private BoardListTable m_clBoardListTable;
	private BoardFeaturePanel m_clBoardFeaturePanel;
	
	private PeripheralSelectorTable m_clPeriphTable = null;

	private boolean m_bCancel = false;
	/**
	 * View row index of the last board chosen by mouse, keyboard or OK, with -1 meaning none. It
	 * is reset to -1 whenever the table is refilled, because the old row would then point at a
	 * different board.
	 */
	private int m_iDoubleClickOnIndex = -1;

	/**
	 * Built once from the feature constants. The requested count of each entry drives both the
	 * required peripheral list and the board matching.
	 */
	private List<PeriphInfo> m_clAvailablePeriphInfoList;
	/**
	 * Kept in the same order as the board table's model rows when non-empty, so a model row index
	 * can index it directly.
	 */
	private List<Board> m_clBoardMatchList = null;

	private PdscPackages m_clPdscPackage;

	/**
	 * Main Constructor.
	 * 
	 * @param clFrame	Main frame instance
	 * 
	 */
	public BoardMultiScanPanel(IMainframe clFrame) {
		this.m_clMainFrame = clFrame;
		this.m_clMxIcon = m_clMainFrame.getRootFrame().getIconImage();
		m_clAvailablePeriphInfoList = new ArrayList<>();
		m_clBoardMatchList = new ArrayList<>();

		// The package must be read before the widgets are built, because BoardFilterPanel receives
		// m_clPdscPackage.
		readPdscFiles();
		UtilMem.printUsedHeapMemory("BoardScanPanel");

		defineWindowsFields();
		// The filter panel's selections are read here, so the widgets must already exist. resize
		// comes last because it sizes from the peripheral table's row count.
		fillPeripheralsTable();
		fillBoardsTable();
		resize();
		m_clBoardListTable.packColumns(1);
	}

	/**
	 * @return true if the board selection have been canceled
	 */
	public boolean cancelled() {
		return m_bCancel;
	}

	/** 
	 * @return List of board found depending of the selected peripherals and features
	 */
	public List<Board> getListofBoardScan() {
		// With no filter active, this mutates the match list down to the one chosen board, or to
		// nothing. For example, if view row 3 maps to model row 5, the list becomes just board 5.
		if (!isFiltered()){
			if (m_iDoubleClickOnIndex >= 0) {
				Board current = m_clBoardMatchList.get(m_clBoardListTable.convertRowIndexToModel(m_iDoubleClickOnIndex));
				m_clBoardMatchList.clear();
				m_clBoardMatchList.add(current);
			}
			else {
				m_clBoardMatchList.clear();
			}
		}
		return m_clBoardMatchList;
	}

	/**
	 * @return true if a peripheral selection is done or the boardPanelFilter is used
	 */
	public boolean isFiltered() {
		// True when at least one peripheral has a requested count above zero, or when the filter
		// panel reports a filter of its own.
		return (!getListofRequiredPeripheral().isEmpty() ||  m_clBoardFilterPanel.isFiltered());
	}
	
	/**
	 * @return the list of Peripheral Information for the requested peripheral of the board(s) selection
	 */
	public List<PeriphInfo> getListofRequiredPeripheral(){
		List<PeriphInfo> clPeriphInfoList = new ArrayList<>();
		// Entries with a requested count of zero are left out, so an untouched table gives an
		// empty list.
		for(PeriphInfo clPeriphInfo : m_clAvailablePeriphInfoList){
			if(clPeriphInfo.getRequestedOccur() > 0){
				clPeriphInfoList.add(clPeriphInfo);
			}
		}
		return clPeriphInfoList;
	}
	
	/**
	 * @return the Board selected index in list of board matched and filtered
	 */
	public int getSelectedItem() {
		int iReturn = m_iDoubleClickOnIndex;
		if (m_iDoubleClickOnIndex!= -1){
			// Converts the view row to a model row so that a sorted table still maps to the right
			// entry of m_clBoardMatchList; -1 is returned unchanged.
			iReturn = m_clBoardListTable.convertRowIndexToModel(m_iDoubleClickOnIndex);
		}
		return iReturn;
	}

	/**
	 * @return the selected board instance. Might be null if nothing is selected
	 */
	public Board getSelectedBoard(){
		Board sBoard = null;
		int iIndex = getSelectedItem();
		// The size check also covers the "No Match" placeholder row: it sits at row 0 while the
		// list is empty, so null is returned.
		if((iIndex != -1) && iIndex < m_clBoardMatchList.size()){
			sBoard = m_clBoardMatchList.get(iIndex);
		}
		return sBoard;
	}

	/**
	 * @return true if all periph have been initialize in the boards selected
	 */
	public boolean isAllIpInit(){
		return m_clBoardFilterPanel.isAllIpInit();
	}

	/**
	 * @return the instance of the used pdsc packages
	 */
	public PdscPackages getUsedPdscPackages(){
		return m_clPdscPackage;
	}

	/**
	 * Fill the board table with the boards matching the filters and the requested peripherals
	 */
	public void fillBoardsTable() {
		// iNbBoards stays 0 when nothing matches, so the title shows 0 even though one placeholder
		// row is present.
		int iNbBoards = 0;
		m_clBoardListTable.removeAlItems();
		m_clBoardMatchList = getBoardListFromPeriphInfo();
		if(m_clBoardMatchList.isEmpty()){
			m_clBoardListTable.addItem("No Match", "No Match", "No Match");
		} else{
			for(Board clBoard : m_clBoardMatchList){
				m_clBoardListTable.addItem(clBoard.getType(), clBoard.getName(),clBoard.getDefaultMountedDevice().getDname());
			}
			iNbBoards = m_clBoardListTable.getRowCount();
		}
		String sTitle = "Boards List: " + iNbBoards + " Item";
		// The plural depends on the row count. For example, 3 boards gives "Boards List: 3 Items",
		// while the single "No Match" row keeps "Item".
		if(m_clBoardListTable.getRowCount() > 1){
			sTitle += "s";
		}
		((TitledBorder) m_clBoardListPanel.getBorder()).setTitle(sTitle);
		m_clBoardListPanel.repaint();
		if (m_clBoardFeaturePanel.isVisible()) {
			m_clBoardFeaturePanel.updateDescription(null);
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent clEvent) {
		if (clEvent.getSource() instanceof BoardFilterPanel){
			// A filter change first recomputes the maxima so that the peripheral table's limits
			// reflect only the boards passing the filters. Only then are the boards refilled.
			if (clEvent.getPropertyName().equals(Message_BoardFilterChangeCte)){
				updatePeriphInfoListFromBoards();
				m_clPeriphTable.updateMaxOccur(m_clAvailablePeriphInfoList);
				m_clPeriphTable.repaint();
				fillBoardsTable();
				m_clBoardFeaturePanel.updateDescription(null);
				m_iDoubleClickOnIndex = -1;
			} if (clEvent.getPropertyName().equals(Message_DisplayFeatureChangeCte)){
				manageFeaturePanel((Boolean)clEvent.getNewValue());
			}
		}
		if (clEvent.getSource() instanceof PeripheralSelectorTable){
			// A peripheral change leaves the filters untouched, so only the board list is rebuilt
			// and the maxima are kept.
			if (clEvent.getPropertyName().equals(Message_PeripheralSelectorChangeCte)){
				fillBoardsTable();
				m_clBoardFeaturePanel.updateDescription(null);
				m_iDoubleClickOnIndex = -1;
			}
		}
	}

	/*
	 * Cancel button pushed
	 */
	public boolean cancelAction() {
		// Marks the panel as cancelled before cleanUp, so the method always returns true.
		m_bCancel = true;
		cleanUp();
		return m_bCancel;
	}

	public boolean OkAction() {
		// The "No Match" row can be selected while the match list is empty, but it is rejected
		// here. On success the selected view row is recorded before cleanUp removes the listeners.
		if (!m_clBoardMatchList.isEmpty() && (m_clBoardListTable.getSelectedRow() != -1)) {
			m_iDoubleClickOnIndex = m_clBoardListTable.getSelectedRow();
			cleanUp();
			return true;
		} else {
			// error message "No MCU Selected"
			GuiUtils.showOptionDialog(m_clMainFrame.getRootFrame(), NO_MCU_SELECTED, ERROR_MSG, JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE, m_clMxIcon);
			return false;
		}
	}

	/** 
	 * Read all Pdsc files from boardManagerDbDirCte, or the default board list file if none is found
	 */
	private void readPdscFiles() {
		ArrayList<File> clPdscFilesList = new ArrayList<File>();
		m_clPdscPackage = new PdscPackages();

		// Collects every regular file ending in .pdsc from each directory DbFinder returns for the
		// board manager subdirectory.
		for (String dir : DbFinder.getDirectories(ApplicationProperties.getDefaultDataBaseInstallationPath(), BoardManagerDbDirCte)) {
			File folder = new File(dir);
			File[] listOfFiles = folder.listFiles(clPdscFileFilter);
			// File.listFiles returns null when the path is not a readable directory, and such
			// entries are skipped.
			if (listOfFiles != null) {
				Collections.addAll(clPdscFilesList, listOfFiles);
			}
		}

		if (!clPdscFilesList.isEmpty()) {
			for (File clFile : clPdscFilesList) {
				// Each file is parsed into its own package and only its boards are merged in, so a
				// file whose readFile returns false adds nothing.
				PdscPackages clPdscPackage = new PdscPackages();
				boolean bRet = clPdscPackage.readFile(clFile.getPath(), 0);
				if (bRet) {
					m_clPdscPackage.addToBoardList(clPdscPackage.getBoardList());
				}
			}
		} else {
			// Used only when no pdsc file was found; the single list file is read straight into
			// the main package and its result is not checked.
			m_clPdscPackage.readFile(ApplicationProperties.getDefaultDataBaseInstallationPath() + BoardManagerDbDirCte + BoardListPdscFileCte, 0);
		}
	}

	/**
	 *  Create Swing widget
	 */
	private void defineWindowsFields() {
		// The feature panel goes to EAST and everything else to CENTER, so toggling the feature
		// panel changes the width that the dialog needs.
		setLayout(new BorderLayout(5, 5));
		m_clAlwaysPanel = new JPanel();
		m_clAlwaysPanel.setLayout(new BorderLayout(5, 5));
		add(m_clAlwaysPanel, BorderLayout.CENTER);

		// Create Board Filter Panel
		m_clBoardFilterPanel = new BoardFilterPanel (this, m_clPdscPackage);
		m_clAlwaysPanel.add(m_clBoardFilterPanel, BorderLayout.NORTH);

		// Create Peripheral selection List panel
		m_clPeriphTable = new PeripheralSelectorTable (this, m_clMainFrame);
		m_clPeriphTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_clPeriphTableScroll = new JScrollPane(m_clPeriphTable);
		m_clPeriphPanel = new JPanel();
		m_clPeriphPanel.setBorder(BorderFactory.createTitledBorder("Peripheral Selection"));
		m_clPeriphPanel.setLayout(new BorderLayout());
		m_clPeriphPanel.add(m_clPeriphTableScroll, BorderLayout.CENTER);

		// Create list of Board
		m_clBoardListTable = new BoardListTable();
		m_clBoardListTable.setName("BoardList");
		m_clBoardListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_clBoardListTable.addKeyListener(clBoardKeyListener);
		m_clBoardListTable.addMouseListener(clBoardMouseListener);
		m_clBoardListScroll = new JScrollPane(m_clBoardListTable);
		m_clBoardListPanel = new JPanel();
		m_clBoardListPanel.setLayout(new BorderLayout());
		m_clBoardListPanel.setBorder(BorderFactory.createTitledBorder("Boards List"));
		m_clBoardListPanel.add(m_clBoardListScroll, BorderLayout.CENTER);
		m_clBoardListPanel.setPreferredSize(new Dimension(300,300));

		m_clCenterPanel = new JPanel();
		m_clCenterPanel.setBorder(BorderFactory.createTitledBorder(""));
		m_clCenterPanel.add(m_clPeriphPanel);
		m_clCenterPanel.add(m_clBoardListPanel);
		// The X axis box places the peripheral panel and the board list side by side.
		m_clCenterPanel.setLayout(new BoxLayout(m_clCenterPanel,BoxLayout.X_AXIS));

		m_clAlwaysPanel.add(m_clCenterPanel, BorderLayout.CENTER);
		// Create Board Feature Panel
		m_clBoardFeaturePanel = new BoardFeaturePanel(this);
		add(m_clBoardFeaturePanel, BorderLayout.EAST);
	}

	private void resize() {
		// resize at PeripheralType table
		int iHeight = m_clPeriphTable.getRowHeight() * m_clPeriphTable.getRowCount();
		int iPreferedHeight = m_clPeriphTable.getTableHeader().getPreferredSize().height + 25;
		m_clPeriphTableScroll.getViewport().setPreferredSize(new Dimension(PeriphPanelWidthCte,iHeight));
		m_clPeriphPanel.setPreferredSize(new Dimension(PeriphPanelWidthCte,iHeight + iPreferedHeight));
		m_clPeriphPanel.setMaximumSize(new Dimension(PeriphPanelWidthCte,2*iHeight));
		m_clPeriphPanel.setMinimumSize(new Dimension(PeriphPanelWidthCte,2*iHeight));

		m_clBoardFeaturePanel.setPreferredSize(new Dimension(FeaturePanelWidthCte,iHeight + iPreferedHeight));
		m_clBoardFeaturePanel.setMinimumSize(new Dimension(FeaturePanelWidthCte,2*iHeight));
	}

	/** 
	 * Set the minimal dimension information of the parents windows when the feature pabel is visible or not
	 */
	private void initMinimumSize() {
		// Requires the panel to already sit inside a JDialog or JFrame, since getParentDialog
		// returns null otherwise.
		m_clParentOnlySize = getParentDialog().getSize();
		m_clParentOnlyMinimumSize = getParentDialog().getMinimumSize();

		m_clParentWithFeatureSize = new Dimension(m_clParentOnlySize);
		// Both with-feature sizes are the plain sizes widened by the feature panel width plus 20.
		// For example, a 600 px wide dialog becomes 1020 px.
		m_clParentWithFeatureSize.width += (FeaturePanelWidthCte+20);
		m_clParentWithFeatureMinimumSize = new Dimension(m_clParentOnlyMinimumSize);
		m_clParentWithFeatureMinimumSize.width += (FeaturePanelWidthCte+20);
	}

	/** 
	 * Handle the visible of the feature panel
	 */
	private void manageFeaturePanel(boolean bVisibility) {
		// Initialised lazily on the first toggle, when the parent dialog exists and has a size.
		if (m_clParentOnlySize == null) {
			initMinimumSize();
		}
		if (bVisibility) {
			// remember the size without the feature panel
			m_clParentOnlySize = getParentDialog().getSize();

			// Restore parent size for both feature visible or not
			getParentDialog().setMinimumSize(m_clParentWithFeatureMinimumSize);
			getParentDialog().setSize(m_clParentWithFeatureSize);
			// Refreshes the description for the current selection before showing the panel, so the
			// panel never opens stale.
			m_clBoardFeaturePanel.updateDescription(getSelectedBoard());
			m_clBoardFeaturePanel.setVisible(true);
		} else {
			m_clParentWithFeatureSize = getParentDialog().getSize();

			// Restore parent size for both feature visible or not
			getParentDialog().setMinimumSize(m_clParentOnlyMinimumSize);
			getParentDialog().setSize(m_clParentOnlySize);
			m_clBoardFeaturePanel.setVisible(false);
		}
	}

	/**
	 * Hide the feature panel, remove listeners and clear the peripheral table and panel
	 */
	private void cleanUp() {
		UtilMem.printUsedHeapMemory("Board Panel cleanup begin");
		// Hides the feature panel and restores the smaller dialog size before the listeners are
		// removed.
		manageFeaturePanel(false);
		removeListeners();
		m_clPeriphTable.removeAll();
		m_clPeriphPanel.removeAll();
	}

	private void removeListeners() {
		m_clBoardListTable.removeMouseListener(clBoardMouseListener);
		// The peripheral table is itself registered as a listener on its own model.
		m_clPeriphTable.getModel().removeTableModelListener(m_clPeriphTable);
	}

	private void fillPeripheralsTable() {
		updatePeriphInfoListFromBoards();
		m_clPeriphTable.addPeripherals(m_clAvailablePeriphInfoList);
		m_clPeriphTable.updateMaxOccur(m_clAvailablePeriphInfoList);
	}

	/** 
	 * Update the peripheral list depending of the available boards filtered
	 */
	private void updatePeriphInfoListFromBoards() {
		// The list is built only on the first call, so later calls keep each entry's requested
		// count and recompute only the maxima.
		if (m_clAvailablePeriphInfoList.isEmpty()) {
			for (String[] sBoardFeature:BoardFeaturesListCte) {
				if (!sBoardFeature[2].isEmpty()) {
					m_clAvailablePeriphInfoList.add(new PeriphInfo(sBoardFeature[1], 0));
				}
			}
			Collections.sort(m_clAvailablePeriphInfoList);
		}
		List<Board> clBoardList = new ArrayList<Board>();
		String sVendor = m_clBoardFilterPanel.getVendorSelection();
		String sBoardType = m_clBoardFilterPanel.getBoardTypeSelection();
		String sMcuFamily = m_clBoardFilterPanel.getMcuFamilySelection();

		// With every filter empty, all loaded boards are used.
		if (sVendor.isEmpty() && sBoardType.isEmpty() && sMcuFamily.isEmpty()) {
			clBoardList = m_clPdscPackage.getBoardList();
		} else {
			for (Board clBoard : m_clPdscPackage.getBoardList()) {
				if ((sVendor.isEmpty() || sVendor.equals(clBoard.getVendor())) &&
						(sBoardType.isEmpty() || sBoardType.equals(clBoard.getType()))) {
					BoardDevice clBoardDevice = clBoard.getDefaultMountedDevice();
					// The family is compared with the default mounted device, so when a family is
					// selected, boards without such a device are excluded.
					if (sMcuFamily.isEmpty() || ((clBoardDevice != null) && (sMcuFamily.equals(clBoardDevice.getDfamily())))) {
						clBoardList.add(clBoard);
					}
				}
			}
		}

		// reset the max Occurrences and update
		for(PeriphInfo clPeriphInfo : m_clAvailablePeriphInfoList){
			clPeriphInfo.setMaxOccur(0);
			for(Board clBoard : clBoardList){
				BoardFeature clFeature = clBoard.searchFeatureWithUserName(clPeriphInfo.getPeriphName());
				if((clFeature!= null) && (clPeriphInfo.getMaxOccur() < clFeature.getUValue())){
					clPeriphInfo.setMaxOccur(clFeature.getUValue());
				}
			}
		}
	}

	/** 
	 * Create the list from the peripheral occurrence in each available boards
	 */
	private List<Board> getBoardListFromPeriphInfo(){
		boolean	bFound;
		int			iIndex;
		PeriphInfo	clPeriphInfo = null;
		BoardFeature clFeature = null;

		List<Board> clBoardList = new ArrayList<Board>();
		List<PeriphInfo> clPeriphInfoList = getListofRequiredPeripheral();
		String sVendor = m_clBoardFilterPanel.getVendorSelection();
		String sBoardType = m_clBoardFilterPanel.getBoardTypeSelection();
		String sMcuFamily = m_clBoardFilterPanel.getMcuFamilySelection();
		for(Board clBoard : m_clPdscPackage.getBoardList())
		{
			// Here the family is compared with the first entry of the mounted device list, and
			// boards with an empty list are excluded when a family is set.
			if ((sVendor.isEmpty() || sVendor.equals(clBoard.getVendor())) &&
					(sBoardType.isEmpty() || sBoardType.equals(clBoard.getType())) &&
					(sMcuFamily.isEmpty() || ((!clBoard.getMountedDeviceList().isEmpty()) && (sMcuFamily.equals(clBoard.getMountedDeviceList().get(0).getDfamily()))))){
				iIndex = 0;
				bFound = true;
				// A board is kept only if every required peripheral exists on it with at least the
				// requested count, and the loop stops at the first failure. For example,
				// requesting 2 of a feature that the board offers once rejects the board. An empty
				// requirement list keeps every board that passes the filters.
				while(bFound && (iIndex < clPeriphInfoList.size())){
					clPeriphInfo = clPeriphInfoList.get(iIndex++);
					clFeature = clBoard.searchFeatureWithUserName(clPeriphInfo.getPeriphName());
					if((clFeature== null) || ((clPeriphInfo.getRequestedOccur() > clFeature.getUValue())))
					{
						bFound = false;
					}
				}
				if(bFound){
					clBoardList.add(clBoard);
				}
			}
		}

		return clBoardList;
	}

	private MouseListener clBoardMouseListener = new MouseListener()
	{
		@Override
		public void mouseClicked(MouseEvent clEvent)
		{
			// By the time a double-click arrives, the press and release handlers have already
			// stored the row, so only the dialog needs hiding.
			if((clEvent.getButton() == MouseEvent.BUTTON1) && (clEvent.getClickCount() == 2))
			{
				getParentDialog().setVisible(false);
			}
		}

		@Override
		public void mousePressed(MouseEvent clEvent)
		{
			mousePressedReleased(clEvent);
		}

		@Override
		public void mouseReleased(MouseEvent clEvent)
		{
			mousePressedReleased(clEvent);
		}

		@Override
		public void mouseEntered(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {		
		}
		
		private void mousePressedReleased(MouseEvent clEvent)
		{
			// Both press and release update the index, and the description is refreshed only when
			// the selected row actually changed and the feature panel is showing.
			if (clEvent.getButton() == MouseEvent.BUTTON1) {
				int iRow = m_clBoardListTable.getSelectedRow();
				if (m_iDoubleClickOnIndex != iRow) {
					m_iDoubleClickOnIndex = m_clBoardListTable.getSelectedRow();
					if (m_clBoardFeaturePanel.isVisible()) {
						m_clBoardFeaturePanel.updateDescription(getSelectedBoard());
					}
				}
			}
		}
	};

	private KeyListener clBoardKeyListener = new KeyListener() {

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void keyPressed(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
			// Keyboard navigation keeps the shared index in step with the table's selection, in
			// the same way as the mouse.
			int iRow = m_clBoardListTable.getSelectedRow();
			if (m_iDoubleClickOnIndex != iRow) {
				m_iDoubleClickOnIndex = iRow;
				if (m_clBoardFeaturePanel.isVisible()) {
					m_clBoardFeaturePanel.updateDescription(getSelectedBoard());
				}
			}
		}	
	};

	private FileFilter clPdscFileFilter = new FileFilter() {
		
		@Override
		public boolean accept(File clFile) {
			// Directories are excluded even if their names end in .pdsc.
			return clFile.isFile() && clFile.getName().endsWith(FileExtension_PdscCte);
		}
	};

	/**
	 * Walks up the parent chain to the nearest JDialog or JFrame, returning null when neither is
	 * found.
	 */
	private Container getParentDialog() {
		Container parent = getParent();
		while(parent != null) {
			if ((parent instanceof JDialog) || (parent instanceof JFrame)){
				break;
			}
			parent = parent.getParent();
		}
		return parent;
	}

}
