/*
 * Shows the peripherals as a Swing table with a status LED, a requested count and a maximum, and
 * keeps the requested counts in the matching PeriphInfo objects. addPeripherals fills the rows
 * from the full list. updateMaxOccur stores the list of available peripherals and rewrites the Max
 * column. That list then decides the LED, the grey text and which cells can be edited. Every edit
 * passes through PeripheralTableModel.setValueAt, which checks the count. The model's listener
 * then copies the count into the matching PeriphInfo and may signal the parent through a property
 * change.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class PeripheralSelectorTable extends JTable {

  private static final long serialVersionUID    = 1L;
  /**
   * Column indices into both the model rows and columnNames; all of them must follow the same
   * order.
   */
  private static final int  ICON_COL            = 0;
  private static final int  PERIPH_COL          = 1;
  private static final int  INPUT_COL           = 2;
  private static final int  MAX_COL             = 3;
  private static final String[] columnNames     = { "", "Peripherals", "Nb", "Max" };
  private static final String   ERROR_MSG       = "Error: New Project";

  private static final Icon iconOn                 = IconsList.LedOn.getIcon(15, 15);
  private static final Icon iconOff                 = IconsList.LedOff.getIcon(15, 15);

  private final static String MenuItem_ResetSelectionCte = "Reset selection";
  private final static String MenuItem_ResetAllCte       = "Reset all";

  /*
   * Error Messages
   */
  private final static String ErrorMessage_ValidNumRequiredCte   = "Please enter a valid numeric value";
  /**
   * The row's maximum is appended to this text when the error is shown.
   */
  private final static String ErrorMessage_ValidNumMustBetweenCte = "Value must be between 0 and ";
  
  /**
   * Property name fired to the parent whenever the Nb column changes, if the parent is a
   * BoardMultiScanPanel.
   */
  private final static String Message_PeripheralSelectorChangeCte = "PeripheralSelectorChanged";


  private IMainframe                 m_clMainFrame;
  private Object                     m_clParent;
  private PeripheralTableModel       m_clTableModel;
  private Image		                   m_clMxIcon;
  /**
   * Stays null until updateMaxOccur is first called, and while it is null every peripheral counts
   * as available.
   */
  private List<PeriphInfo>           m_ListOfAvailablePeriphInfo;
  /**
   * Set by addPeripherals; the model listener writes requested counts into these objects and
   * isCellEditable reads them back.
   */
  private List<PeriphInfo>           m_ListOfAllPeriphInfo;
  private PropertyChangeSupport      clPropertySignal;
  


  /**
   * The parent is cast to PropertyChangeListener, so a parent that does not implement it throws
   * ClassCastException here. The main frame must be non-null because its root frame supplies the
   * dialog icon.
   */
  public PeripheralSelectorTable(Object clParent, IMainframe clMainFrame) {
    this.m_clMainFrame = clMainFrame;
    this.m_clParent = clParent;
    this.m_clMxIcon = m_clMainFrame.getRootFrame().getIconImage();
    defineWindowsFields();
    
    clPropertySignal = new PropertyChangeSupport(this);
    clPropertySignal.addPropertyChangeListener((PropertyChangeListener) m_clParent);

  }

  /**
   * Greys the text; used for every non-icon cell of an unavailable peripheral and for the Max
   * column of an available one.
   */
  public class DisabledCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;

    public DisabledCellRenderer() {
      super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      comp.setForeground(Color.lightGray);
      return comp;
    }
  }

  /**
   * Ignores the stored cell value and shows the on LED or the off LED, depending on
   * isPeripheralAvailable for the row's peripheral name.
   */
  public class IconRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (table.convertColumnIndexToModel(column) == ICON_COL) {
    	final String sPeriphName = (String) table.getModel().getValueAt(row, PERIPH_COL);
        if (isPeripheralAvailable(sPeriphName)) {
          setIcon(iconOn);
        }
        else {
          setIcon(iconOff);
        }
        setHorizontalAlignment(SwingConstants.CENTER);
      }
      return this;
    }
  }

  /**
   * Sets a tooltip holding the full text only when the text is wider than its cell, and clears it
   * otherwise so an old tooltip does not linger.
   */
  @Override
  public Component prepareRenderer(TableCellRenderer clRenderer, int iRow, int iColumn) {

    Component clComponent = super.prepareRenderer(clRenderer, iRow, iColumn);
    final Object clObject = getValueAt(iRow, iColumn);

    if (clComponent instanceof JComponent && clObject instanceof String) {

      JComponent clJComponent = (JComponent) clComponent;
      if (clComponent.getPreferredSize().width > getCellRect(iRow, iColumn, false).width)
        clJComponent.setToolTipText((String) getValueAt(iRow, iColumn));
      else
        clJComponent.setToolTipText(null);
    }

    return clComponent;
  }

  /**
   * Picks the renderer from the cell's value. Icons keep the renderer set on their column (the LED
   * renderer). Booleans get the checkbox renderer. Other values get the default renderer when the
   * peripheral is available, and a new grey renderer when it is not or when the column is Max. For
   * example, an available row with max 4 shows a black centred Nb and a grey Max, while a row with
   * max 0 is all grey.
   */
  @Override
  public TableCellRenderer getCellRenderer(int iRow, int iColumn) {
    final Object clObject = getValueAt(iRow, iColumn);
    if (clObject != null) {
      if (clObject instanceof ImageIcon) {
        return super.getCellRenderer(iRow, iColumn);
      }
      else if (clObject instanceof Boolean) {
        return getDefaultRenderer(clObject.getClass());
      }
      else {
        TableModel clModel = this.getModel();
        final String sPeriphName = (String) clModel.getValueAt(iRow, PERIPH_COL);
        DefaultTableCellRenderer clRenderer;
        
        if (isPeripheralAvailable(sPeriphName)) {
        	if (iColumn == MAX_COL) {
        		clRenderer = new DisabledCellRenderer();
        	} else {
        		clRenderer = (DefaultTableCellRenderer) getDefaultRenderer(clObject.getClass());
        	}
        }
        else {
          clRenderer = new DisabledCellRenderer();
        }
        // The alignment is set on every call because the default renderer is shared between cells.
        if (iColumn == PERIPH_COL)
          clRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        else
          clRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        
        return clRenderer;
      }
    }

    return super.getCellRenderer(iRow, iColumn);
  }

  /**
   * Picks the editor from the value's class: Boolean gives the checkbox editor and String gives
   * the text editor. The model returns an empty string instead of null, so the first branch is the
   * one taken.
   */
  @Override
  public TableCellEditor getCellEditor(int row, int column) {

    final Object clObject = getValueAt(row, column);
    if (clObject != null) {
      return getDefaultEditor(clObject.getClass());
    }
    else {
      return super.getDefaultEditor(this.getClass());
    }
  }

  /**
   * A maximum of 1 gives a checkbox row; any other maximum gives a numeric text row (see addRow).
   */
  public void addPeripheral(String sNname, int iMaxCount) {
    m_clTableModel.addRow(sNname, iMaxCount);
  }
  
  /**
   * Keeps a reference to the list so later edits can find and update each peripheral's PeriphInfo
   * by name.
   */
  public void addPeripherals(List<PeriphInfo> listOfAllPeriphInfo) {
	m_ListOfAllPeriphInfo = listOfAllPeriphInfo;
	PeriphInfo clPeriphInfo;
    final Iterator<PeriphInfo> it = m_ListOfAllPeriphInfo.iterator();
    while (it.hasNext()) {
      clPeriphInfo = it.next();
      m_clTableModel.addRow(clPeriphInfo.getPeriphName(), clPeriphInfo.getMaxOccur());
    }
  }
  
  /**
   * Rows with a checkbox keep their "N/A" maximum. Other rows take getMaxOccur from the available
   * list, or 0 when the name is missing, which also greys them out and locks them. Each write
   * fires an update event, so the listener re-syncs that row's requested count without signalling
   * the parent.
   */
  public void updateMaxOccur(List<PeriphInfo> listOfAvailablePeriphInfo) {
    
    PeriphInfo clAvailablePeriph = null;
    String sPeriphName;
    Object clValue;
    
    m_ListOfAvailablePeriphInfo = listOfAvailablePeriphInfo;
    for (int iRow = 0; iRow < getRowCount(); iRow++) {  
	  clValue = getValueAt(iRow, INPUT_COL);
	  if (!(clValue instanceof Boolean)) {
        sPeriphName = (String) getModel().getValueAt(iRow, PERIPH_COL);
        clAvailablePeriph = getPeriphInfo(m_ListOfAvailablePeriphInfo, sPeriphName);
        if (clAvailablePeriph != null) {
          getModel().setValueAt(clAvailablePeriph.getMaxOccur(), iRow, MAX_COL);
        } else {
          getModel().setValueAt(0, iRow, MAX_COL);
        }
      }
    }

  }

  /**
   * Installs the model and fixes the column widths at 16, 30 and 35 pixels for icon, Nb and Max.
   * It also adds the two reset items as a right-click menu.
   */
  private void defineWindowsFields() {
    
    m_clTableModel = new PeripheralTableModel(columnNames);

    this.setModel(m_clTableModel);
    getColumnModel().getColumn(ICON_COL).setMaxWidth(16);
    getColumnModel().getColumn(ICON_COL).setMinWidth(16);
    getColumnModel().getColumn(ICON_COL).setPreferredWidth(16);
    getColumnModel().getColumn(ICON_COL).setCellRenderer(new IconRenderer());
    
    getColumnModel().getColumn(INPUT_COL).setMaxWidth(30);
    getColumnModel().getColumn(INPUT_COL).setMinWidth(30);
    getColumnModel().getColumn(INPUT_COL).setPreferredWidth(30);

    getColumnModel().getColumn(MAX_COL).setMaxWidth(35);
    getColumnModel().getColumn(MAX_COL).setMinWidth(35);
    getColumnModel().getColumn(MAX_COL).setPreferredWidth(35);
    
    final JMenuItem resetSelectionMenu = new JMenuItem(MenuItem_ResetSelectionCte);
    resetSelectionMenu.addActionListener(clResetSelectionAction);
    final JMenuItem resetAllMenu = new JMenuItem(MenuItem_ResetAllCte);
    resetAllMenu.addActionListener(clAllResetSelectionAction);
    
    final JPopupMenu clPopupMenu = new JPopupMenu();
    clPopupMenu.add(resetSelectionMenu);
    clPopupMenu.add(resetAllMenu);
    
    this.setComponentPopupMenu(clPopupMenu);
    ((DefaultCellEditor)getDefaultEditor(this.getColumnClass(INPUT_COL))).setClickCountToStart(1);
  }

  /**
   * Writes "0" to text rows and false to checkbox rows. The write goes through the model, so the
   * listener also clears the requested count in PeriphInfo.
   */
  private void resetSelectionOnRow(int iRow) {
  	
    final Object clPeriphValue = this.getModel().getValueAt(iRow, INPUT_COL);
      
    if (clPeriphValue instanceof String) {
      this.getModel().setValueAt("0", iRow, INPUT_COL);
    }
    else {
      this.getModel().setValueAt(false, iRow, INPUT_COL);
    }
  }
 
  /**
   * Compares names exactly; the first match decides. A match with maxOccur 0 is unavailable, a
   * peripheral missing from the list is unavailable, and everything is available while the list is
   * null. For example, with only {UART, 2} in the list, UART is available and SPI is not.
   */
  private boolean isPeripheralAvailable(final String sPeriphName) {

    boolean bReturn = false;

    if (m_ListOfAvailablePeriphInfo!=null) {
      Iterator<PeriphInfo> it = m_ListOfAvailablePeriphInfo.iterator();
      while (it.hasNext()) {
        PeriphInfo clPeriphInfo = it.next();
        if (clPeriphInfo.getPeriphName().compareTo(sPeriphName) == 0) {
        	return ((clPeriphInfo.getMaxOccur() == 0) ? false : true);
        }
      }
    } else { 
      bReturn = true;
    }

    return bReturn;
  }
  
  /**
   * Returns the first entry whose name matches exactly. Returns null when the list is null or
   * nothing matches.
   */
  private PeriphInfo getPeriphInfo(List<PeriphInfo> clPeriphInfoList, final String sPeriphName) {
	  PeriphInfo clPeriphInfo;
	  if (clPeriphInfoList != null) {
	      Iterator<PeriphInfo> it = clPeriphInfoList.iterator();
	      while (it.hasNext()) {
	    	  clPeriphInfo = it.next();
	        if (clPeriphInfo.getPeriphName().compareTo(sPeriphName) == 0) {
	          return clPeriphInfo;
	        }
	      }
	  }
	  return null;
  }

  /**
   * Resets only the selected row; getSelectedRow is -1 when nothing is selected.
   */
  private ActionListener clResetSelectionAction = new ActionListener() {

    @Override
    public void actionPerformed(ActionEvent clEvent) {
      // no row is selected when the popup is opened on an empty selection
      if (getSelectedRow() >= 0) {
        resetSelectionOnRow(getSelectedRow());
      }
    }

  };
  
  /**
   * Resets every row, each through the model so each one updates its PeriphInfo.
   */
  private ActionListener clAllResetSelectionAction = new ActionListener() {

    @Override
    public void actionPerformed(ActionEvent clEvent) {
      for (int iRow = 0; iRow < getRowCount(); iRow++) {
        resetSelectionOnRow(iRow);
      }
    }

  };
  
  /**
   * Stores each row as a list of objects with one slot per column name. Its own tableChanged does
   * nothing; the listener held in the clTableModelListener field does the work. That field is
   * initialised before the constructor body runs, so it is non-null when the constructor registers
   * it.
   */
  class PeripheralTableModel extends AbstractTableModel implements TableModelListener {

    private static final long serialVersionUID = 1L;
    protected ArrayList<String> m_sColumnNameList;
    protected ArrayList<ArrayList<Object>> m_clDataList;

    public PeripheralTableModel(String[] sColNameTab) {

      m_sColumnNameList = new ArrayList<String>();
      m_clDataList = new ArrayList<ArrayList<Object>>();

      m_sColumnNameList.addAll(Arrays.asList(sColNameTab));
      this.addTableModelListener(clTableModelListener);
    }

    /**
     * For example, a max of 1 gives a false checkbox and "N/A", while a max of 4 gives "0" and
     * Integer 4. No table event is fired here.
     */
    public void addRow(String sName, int iMaxCount) {

      final ArrayList<Object> clRowObjectList = createRow();

      clRowObjectList.set(ICON_COL, IconsList.SelectedListItem.getIcon(15, 15));
      clRowObjectList.set(PERIPH_COL, sName);
      if (iMaxCount == 1) {
        clRowObjectList.set(INPUT_COL, false);
        clRowObjectList.set(MAX_COL, "N/A");
      } else {
        clRowObjectList.set(INPUT_COL, "0");
        clRowObjectList.set(MAX_COL, new Integer(iMaxCount));
      }

      m_clDataList.add(clRowObjectList);
    }

    @Override
    public int getColumnCount() {
      return (m_sColumnNameList.size());
    }

    @Override
    public int getRowCount() {
      return (m_clDataList.size());
    }

    /**
     * Returns an empty string for a null slot and for an index past either end.
     */
    @Override
    public Object getValueAt(int iRow, int iColumn) {

      if (iRow < getRowCount() && iColumn < getColumnCount()) {

        final Object clValue = m_clDataList.get(iRow).get(iColumn);
        if (clValue == null)
          return ("");

        return clValue;
      }
      return ("");
    }

    public String getColumnName(int column) {
      return (m_sColumnNameList.get(column));
    }

    /**
     * Only the Nb column can be edited. An unavailable peripheral stays editable while PeriphInfo
     * still holds a requested count above 0, so the user can lower that count. For example, SPI
     * with max 0 and 2 requested remains editable.
     */
    public boolean isCellEditable(int iRow, int iCol) {
      PeriphInfo clPeriphInfo = null;
      boolean bReturn = false;
      if (iCol == INPUT_COL) {

    		final String sPeriphName = (String) PeripheralSelectorTable.this.getModel().getValueAt(iRow, PERIPH_COL);
            if (isPeripheralAvailable(sPeriphName)) {
            	bReturn = true;
            } else {
    		  clPeriphInfo =  getPeriphInfo(m_ListOfAllPeriphInfo, sPeriphName);
    		  if ((clPeriphInfo != null) && (clPeriphInfo.getRequestedOccur() > 0)) {
                  bReturn = true;
              }
            }
          }
      return bReturn;
    }

    /**
     * Only text written to the Nb column is checked. Empty text becomes "0", text that is not a
     * number shows an error and becomes "0", and a number outside 0 to max shows an error and is
     * dropped, so the old value stays. For example, with max 4, "5" is refused and "3" is stored.
     */
    @Override
    public void setValueAt(Object clValue, int iRow, int iColumn) {
        
      if (clValue instanceof String && iColumn == INPUT_COL) {

        if (!((String) clValue).isEmpty()) {
          try {
            final int iValue = Integer.valueOf((String) clValue);
            final Object clMaxCount = getValueAt(iRow, MAX_COL);
            final int iMaxCount = (int) clMaxCount;
            if (iValue<0 || iValue>iMaxCount) {
              GuiUtils.showOptionDialog(m_clMainFrame.getRootFrame(), ErrorMessage_ValidNumMustBetweenCte + iMaxCount,
                                        ERROR_MSG,
                                        JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.ERROR_MESSAGE,
                                        m_clMxIcon); 
              return;
            }

          }
          catch (Exception clException) {
            GuiUtils.showOptionDialog(m_clMainFrame.getRootFrame(), ErrorMessage_ValidNumRequiredCte,
                                      ERROR_MSG,
                                      JOptionPane.DEFAULT_OPTION,
                                      JOptionPane.ERROR_MESSAGE,
                                      m_clMxIcon); 
            clValue = "0";
          }
        }
        else {
          clValue = "0";
        }
      }

      // Fires an update for this one cell, which drives the model listener below.
      m_clDataList.get(iRow).set(iColumn, clValue);
      fireTableCellUpdated(iRow, iColumn);

    }

    /**
     * Fills one placeholder per column; addRow then overwrites every slot.
     */
    private ArrayList<Object> createRow() {

      final ArrayList<Object> clNewRowList = new ArrayList<Object>();

      for (int i = 0; i < getColumnCount(); i++) {
        clNewRowList.add(new Object());
      }

      return (clNewRowList);

    }
    
    /**
     * Handles only update events, using the event's first row, which is the single cell fired by
     * setValueAt. A checkbox maps to a requested count of 1 or 0. Text with a count above 0 marks
     * the peripheral as requested with that count; otherwise the count is 0. When the text cannot
     * be parsed, the listener writes "0", which fires another update and runs this code again with
     * a valid value.
     */
    private TableModelListener clTableModelListener = new TableModelListener() {

        @Override
        public void tableChanged( final TableModelEvent clEvent ) {

        		PeriphInfo clPeriphInfo = null;
        		
        	    if (clEvent.getType() == TableModelEvent.UPDATE) {
                    final int iRow = clEvent.getFirstRow();
                    final String sPeriphName = (String) PeripheralTableModel.this.getValueAt(iRow, PERIPH_COL);
                    clPeriphInfo = getPeriphInfo(m_ListOfAllPeriphInfo, sPeriphName);
                    if (clPeriphInfo != null) {
              	          Object obj = PeripheralTableModel.this.getValueAt(iRow, INPUT_COL);
          		          if (obj instanceof Boolean) {
                  	        final Boolean bool = (Boolean) obj;
  		        	        if (bool) {
  		        	          clPeriphInfo.isRequested = true;
  		        	          clPeriphInfo.setRequestedOccur(1);
  		        	        } else {
  		        	          clPeriphInfo.isRequested = false;
  		        	          clPeriphInfo.setRequestedOccur(0);
  		        	        }
                          }
                          else {
                  	        try {  
                              final String strPeriphCount = (String) obj;
                              final int iCnt = Integer.valueOf(strPeriphCount);
  	          	              
                              if (iCnt>0) {
		        	            clPeriphInfo.isRequested = true;
		        	            clPeriphInfo.setRequestedOccur(iCnt);
		        	          } else {
		        	            clPeriphInfo.isRequested = false;
		        	            if (iCnt < 0)
		        	              PeripheralTableModel.this.setValueAt("0", iRow, INPUT_COL);
		        	            clPeriphInfo.setRequestedOccur(0);
		        	          }
                  	        }
                  	        catch (Exception clException) {
                  	          GuiUtils.showOptionDialog(m_clMainFrame.getRootFrame(), ErrorMessage_ValidNumRequiredCte,
                  	                                    ERROR_MSG,
                  	                                    JOptionPane.DEFAULT_OPTION,
                  	                                    JOptionPane.ERROR_MESSAGE,
                  	                                    m_clMxIcon); 
                  	          PeripheralTableModel.this.setValueAt("0", iRow, INPUT_COL);
                  	        }
                          }
                    }
                    // The event is fired from false to true each time, so PropertyChangeSupport
                    // delivers it on every change to the Nb column.
                    if (clEvent.getColumn() == INPUT_COL)
                      if (m_clParent instanceof BoardMultiScanPanel)
                        clPropertySignal.firePropertyChange(Message_PeripheralSelectorChangeCte, false, true);
                  }
        }
      };

    /**
     * Left empty; updates are handled by the listener registered in the constructor.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
    }

  }

}
