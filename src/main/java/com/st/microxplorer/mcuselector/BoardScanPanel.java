/*
 * Lists board configuration files from the board manager database folder in a read-only
 * three-column table and reports which one the user picked. The constructor scans the folder once
 * into m_clBoardDescriptionList. BoardTabModel reads that list directly and sorts it in place when
 * a header is clicked. A double click on a row only hides the parent dialog. OkAction and
 * cancelAction record the outcome and detach the mouse listeners, after which getSelectedItem,
 * getSelectedBoard and cancelled report it. getSelectedBoard also reads the check box to decide
 * whether to return the all-IP variant of the file path.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.UtilMem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class BoardScanPanel extends JPanel {
	   
private static final long serialVersionUID = 1L;
	
	/**
	 * Number of table columns; it also sets the minimum field count a file name needs, since
	 * BoardDescription skips one leading field.
	 */
	private  static final int TabColumn_WidthCte = 3;
	private  static final String TabHeader_TypeBoardCte = "Type";
	private  static final String TabHeader_RefBoardCte = "Part Number";
	private  static final String Tabheader_RefMcuCte = "MCU";
	private  static final String NoBoardSelectedCte = "Select an Board from the list";
	private  static final String ErrorMessageCte = "Error: New Project";
	private  static final String CheckBox_AllIpInitCte = "Initialize all IP with their default Mode";
	private  static final String Label_BoardChoiceCte = "Selection";
	private  static final String Label_BoardsListCte = "Boards List";
	/**
	 * Joined to the database installation path and "boards" in updateTableView to form the folder
	 * that is scanned.
	 */
	private  static final String BoardManagerDbDirCte = "/plugins/boardmanager/";
	
	private JDialog m_clParentDialog;
	private IMainframe m_clMainFrame;
	/**
	 * Set only by cancelAction; nothing here resets it to false.
	 */
	private boolean m_bCancel=false;
	/**
	 * View row stored by OkAction; it stays -1 until then, which makes getSelectedItem return -1.
	 */
	private int m_iDblClickedOnIndex=-1;
	
	/**
	 * Shared backing list: updateTableView fills it, BoardTabModel and getSelectedBoard read it,
	 * and sorting reorders it in place, so its index order is the table's row order.
	 */
	private List<BoardDescription> m_clBoardDescriptionList;
	
	private JPanel m_clBoardPanel;
	private JPanel m_clChoicePanel;
	private JPanel m_clListPanel;
	private JTable m_clBoardTable;
	private JScrollPane m_clBoardScrollPane;
	private JCheckBox m_clInitAllIpCheckBox;
	private BoardTabModel m_clBoardTabModel;
	private Image dlgIcon;
	
	/**
	 * Create the panel
	 */
	public BoardScanPanel(JDialog clParentDialog, IMainframe clMainFrame)
	{
		m_clParentDialog = clParentDialog;
		m_clMainFrame =clMainFrame;
		// Icon reused by the error dialog that OkAction shows.
		dlgIcon = m_clMainFrame.getRootFrame().getIconImage();
		// The list and the model must exist before defineWindowsFields builds the JTable on the
		// model; the listener fields are already set because field initializers run before this
		// body.
		m_clBoardDescriptionList = new ArrayList<>();
		m_clBoardTabModel =new BoardTabModel();
		UtilMem.printUsedHeapMemory("BoardScanDialog");
		defineWindowsFields();
		// Scanning runs after the table exists, so the insert event reaches it.
		updateTableView();
	}
	
	/**
	 * @return the m_bCancel
	 */
	public boolean cancelled() {
		return m_bCancel;
	}
	
	/**
	 * @return the Selected Board File
	 */
	public String getSelectedBoard() {
		String sBoardFile=null;
		int iIndex=m_clBoardTable.getSelectedRow();
		// -1 means no selection; the size check rejects a row the list does not hold. Because the
		// list itself is sorted, the view row is also the list index.
		if(iIndex != -1 && iIndex < m_clBoardDescriptionList.size())
		{
			boolean bInitAllIpChoice=m_clInitAllIpCheckBox.isSelected();
			// Example: with the box ticked, .../ABC_T_P_M_Board.ioc becomes
			// .../ABC_T_P_M_Board_AllConfig.ioc.
			sBoardFile = m_clBoardDescriptionList.get(iIndex).getFilePathName(bInitAllIpChoice);
		}
		return sBoardFile;
	}
	
	/**
	 * @return the m_iDblClickedOnIndex
	 */
	public int getSelectedItem() {
		if(m_iDblClickedOnIndex != -1)
			return m_clBoardTable.convertRowIndexToModel(m_iDblClickedOnIndex);
		return -1;
	}

	/**
	 * Action on cancel button
	 */
	public boolean cancelAction() {
		// Records the cancellation and detaches the listeners; the method always returns true.
		m_bCancel=true;
		cleanUp();
		return m_bCancel;
	}
	
	/**
	 * Action on OK button
	 */
	public boolean OkAction() {
		// A selection is required: with none, an error dialog parented to the main frame is shown
		// and false is returned.
		if(m_clBoardTable.getSelectedRow()!=-1)
		{
			// The stored row is a view index; getSelectedItem converts it later.
			m_iDblClickedOnIndex=m_clBoardTable.getSelectedRow();
			cleanUp();
			return true;
		}
		else
		{
			GuiUtils.showOptionDialog(m_clMainFrame.getRootFrame(), NoBoardSelectedCte, ErrorMessageCte, JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE, dlgIcon);
			return false;
		}
	}
	
	private void defineWindowsFields() {
		// ---------------------------------------
		// Main panel
		// ---------------------------------------
		setLayout(new BorderLayout());
		// ---------------------------------------
		// Board panel definition
		// ---------------------------------------
		BorderLayout clBoardLayout=new BorderLayout();
		// 10-pixel vertical gap between the choice panel (north) and the list panel (center).
		clBoardLayout.setVgap(10);
		m_clBoardPanel = new JPanel();
		m_clBoardPanel.setLayout(clBoardLayout);
		add(m_clBoardPanel, BorderLayout.CENTER);
		// ---------------------------------------
		// Choice panel definition
		// ---------------------------------------
		m_clChoicePanel = new JPanel();
		m_clChoicePanel.setLayout(new BorderLayout());
		m_clChoicePanel.setBorder(BorderFactory.createTitledBorder(Label_BoardChoiceCte));
		m_clBoardPanel.add(m_clChoicePanel, BorderLayout.NORTH);
		m_clInitAllIpCheckBox = new JCheckBox();
		m_clInitAllIpCheckBox.setText(CheckBox_AllIpInitCte);		
		m_clChoicePanel.add(m_clInitAllIpCheckBox, BorderLayout.CENTER);
		// ---------------------------------------
		// List panel definition
		// ---------------------------------------
		m_clListPanel = new JPanel();
		m_clListPanel.setLayout(new BorderLayout());
		m_clListPanel.setBorder(BorderFactory.createTitledBorder(Label_BoardsListCte));
		m_clBoardPanel.add(m_clListPanel, BorderLayout.CENTER);
		// ---------------------------------------
		// Boards table view
		// ---------------------------------------		
		// Definition de la table
		m_clBoardTable=new JTable(m_clBoardTabModel);
		m_clBoardTable.setShowGrid(true);
		m_clBoardTable.setIntercellSpacing(new Dimension(0,0));
		m_clBoardTable.setShowVerticalLines(true);
		m_clBoardTable.setRowSelectionAllowed(true);
		// header non resizable et non reordonnable
		m_clBoardTable.getTableHeader().setResizingAllowed(false);
		// With reordering disabled, a view column index equals the model index, which the header
		// listener passes straight to sort.
		m_clBoardTable.getTableHeader().setReorderingAllowed(false);
		// header centre
        TableCellRenderer clRendererFromHeader = m_clBoardTable.getTableHeader().getDefaultRenderer();
        // The cast relies on the header's default renderer being a JLabel; centering it centers
        // every header title.
        JLabel clHeaderLabel = (JLabel) clRendererFromHeader;
        clHeaderLabel.setHorizontalAlignment(JLabel.CENTER);
		// Row clicks and header clicks each have their own listener instance; removeListeners
		// detaches these same two instances.
		m_clBoardTable.addMouseListener(clMouseTabListener);
		m_clBoardTable.getTableHeader().addMouseListener(clHeaderTabListener);
		m_clBoardScrollPane=new JScrollPane(m_clBoardTable);
		m_clBoardScrollPane.setBorder(new EtchedBorder());
		m_clListPanel.add(m_clBoardScrollPane, BorderLayout.CENTER);
	}
	
	private void updateTableView() {	
		m_clBoardDescriptionList.clear();
		// Example: with installation path /opt/db, the folder scanned is
		// /opt/db/plugins/boardmanager/boards.
		String sDataBaseFolder= ApplicationProperties.getDefaultDataBaseInstallationPath()+BoardManagerDbDirCte+"boards";
		File clFolder=new File(sDataBaseFolder);
		// A missing folder leaves the list empty, and the table shows no rows.
		if(clFolder.exists() && clFolder.isDirectory())
		{
			// Only regular files ending in .ioc reach BoardDescription; File.listFiles guarantees
			// no order, so rows start unsorted.
			File[] clFilesList=clFolder.listFiles(clIocFileFilter);
			if(clFilesList.length !=0)	
			{
				for(int iIndex=0;iIndex < clFilesList.length;iIndex++)
				{
					BoardDescription clBoardDescription=new BoardDescription(clFilesList[iIndex]);
					// Files whose names fail the format check are dropped without notice.
					if(clBoardDescription.isCompliant())
							m_clBoardDescriptionList.add(clBoardDescription);
				}
			}
		}
		// The model reads the list directly, so this event is what makes the table display the
		// scanned rows.
		m_clBoardTabModel.fireTableRowsInserted(0, m_clBoardDescriptionList.size()-1);
	}

	private void cleanUp() {
		UtilMem.printUsedHeapMemory("cleanup begin"); 		
		// Both OkAction and cancelAction call this, so the table stops reacting to clicks once a
		// choice is final.
		removeListeners();
		m_clBoardTable.removeAll();
	}
	
	private void removeListeners() {
		m_clBoardTable.removeMouseListener(clMouseTabListener);
		m_clBoardTable.getTableHeader().removeMouseListener(clHeaderTabListener);
	}
	
	private MouseAdapter clMouseTabListener =new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent clEvent) {
			// Only double clicks act; the clicked row is not stored here and stays as the table's
			// current selection.
			if(clEvent.getClickCount()==2)
			{
				m_clParentDialog.setVisible(false);				
			}
		}
	};
	
	private MouseAdapter clHeaderTabListener =new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent clEvent) {
			// columnAtPoint returns -1 outside any column, and that case is ignored.
			int iColumn= m_clBoardTable.getTableHeader().columnAtPoint(clEvent.getPoint());
			if(iColumn!=-1)
				m_clBoardTabModel.sort(iColumn);
		}
		
	};
	
	private FileFilter clIocFileFilter =  new FileFilter() {
		@Override
		public boolean accept(File clFile) {			
			// The isFile test excludes directories whose names end in .ioc.
			return (clFile.isFile() && clFile.getName().endsWith(".ioc"));
		}
	};
	
	/**
	 * Splits one board file name on "_" and keeps the path only when the name fits the expected
	 * format.
	 */
	private class BoardDescription {
		private final String FieldSeparatorCte="_";
		private final int FieldDifferenceCte = 1;
		private String m_sBoardFilePathName = null;
		private String [] m_sBoardReference = null;
		private boolean m_bCompliant=false;
		
		private BoardDescription(File clBoardFile) {
			// Example: ABC_T_P_M_Board.ioc splits into ABC, T, P, M and Board.ioc.
			m_sBoardReference =clBoardFile.getName().split(FieldSeparatorCte);
			// A compliant name has at least four fields, a three-character first field, and
			// Board.ioc as its last field; otherwise the path stays null and isCompliant returns
			// false.
			if((m_sBoardReference.length >= TabColumn_WidthCte+FieldDifferenceCte) &&
				(m_sBoardReference[0].length()== 3) &&
				m_sBoardReference[m_sBoardReference.length-1].equals("Board.ioc"))
			{
				m_sBoardFilePathName =clBoardFile.getPath();  
				m_bCompliant=true;
			}
		}

		private boolean isCompliant() {
			return m_bCompliant;
		}

		private String getDescription(int iColumn) {
			String sName= "";
			// Column c reads field c+1, skipping the first field: for ABC_T_P_M_Board.ioc, columns
			// 0 to 2 give T, P and M. For a four-field name, column 2 gives Board.ioc.
			if (iColumn < TabColumn_WidthCte)
				sName= m_sBoardReference[iColumn+FieldDifferenceCte];
			return sName;
		}

		private String getFilePathName(boolean bInitAllIpChoice) {
			String sFileName=m_sBoardFilePathName;
			if(bInitAllIpChoice)
				sFileName= sFileName.replace(".ioc", "_AllConfig.ioc");
			return sFileName;
		}
	}
	
    /**
     * Orders BoardDescription rows by the text of one column; any other pair of objects compares
     * as equal.
     */
    public class BoardComparator   implements  Comparator<Object> {
		private int m_iColumn = 0;
		private boolean m_bAscending = false;

		public int compare(Object clObject1, Object clObject2){
			int iResult = 0;
			if((clObject1 instanceof BoardDescription) && (clObject2 instanceof BoardDescription)){
				BoardDescription clBoard1 = (BoardDescription)clObject1;
				BoardDescription clBoard2 = (BoardDescription)clObject2;
				// Plain String ordering by character code, so Board10 sorts before Board9.
				iResult = clBoard1.getDescription(m_iColumn).compareTo(clBoard2.getDescription(m_iColumn));
				if(m_bAscending){
					// When the flag is true, the result is negated: comparing B with A gives a
					// positive value, which becomes negative and puts B first.
					iResult=-iResult;
				} 
			}
			return iResult;
		}
		
		public void setColumn(int iColumn) {
			// Clicking the current column flips the flag, and a new column sets it to true. The
			// comparator starts on column 0 with false, so the first click on column 0 also sets
			// it to true.
			if(iColumn == m_iColumn) {
				m_bAscending = !m_bAscending;
				}
			else {
				m_iColumn = iColumn;
				m_bAscending = true;
				}
		}
		
		public int getColumn() {
			return m_iColumn;
		}
    }
    
	/**
	 * Adapts the shared board list to JTable: each row is a list entry, each column one parsed
	 * name field, and no cell is editable.
	 */
	private class BoardTabModel extends AbstractTableModel {
	    
		private static final long serialVersionUID = 3617551654229020559L;
		private BoardComparator m_clBoardComparator = null;
		/**
		 * Titles in column order; their count matches TabColumn_WidthCte.
		 */
		private String [] m_clColumnNames=new String[]{TabHeader_TypeBoardCte,TabHeader_RefBoardCte,Tabheader_RefMcuCte};
		
		public BoardTabModel() {
			m_clBoardComparator =new BoardComparator(); 
		}
		
		@Override
		public int getRowCount() {
			return  m_clBoardDescriptionList.size();
		}
		
		@Override
		public int getColumnCount() {
			return TabColumn_WidthCte;
		}
		
		@Override
		public String getColumnName(int iColumnIndex) {
			return m_clColumnNames[iColumnIndex];
		}
		
		@Override
		public Object getValueAt(int iRowIndex, int iColumnIndex) {
			String sName=null;
			// Rows past the end of the list give null rather than an exception.
			if(iRowIndex < m_clBoardDescriptionList.size())
				sName=m_clBoardDescriptionList.get(iRowIndex).getDescription(iColumnIndex);
			return sName;
		}
		
	     public boolean isCellEditable(int iRowIndex, int iColumnIndex){
	         return false;
	     }
	     
		public void sort(int iColumnIndex) {
			if(m_clBoardComparator != null) {
				m_clBoardComparator.setColumn(iColumnIndex);				
				// Sorts the shared list itself, so indexes used by getSelectedBoard follow the new
				// order; the whole-table change event makes the view repaint every row.
				Collections.sort(m_clBoardDescriptionList,  m_clBoardComparator);
				fireTableChanged(new TableModelEvent(this));
			}
		}
	}
}
