/*
 * Builds the selector screen: a title panel at the top, then a tabbed pane with an MCU tab and a
 * board tab, and an Exit button below. The constructor stores the standalone flag, main frame and
 * database manager before calling defineWindowsFields, because the child panels are built from
 * those fields. The exit action reports to this panel, which refires each event to its own
 * listeners. savePreferences stores the current size, and cleanup hides the panel and runs a
 * garbage collection, printing heap usage before and after.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.McuFinderDbManager;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.UtilMem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class McuFinderPanel extends javax.swing.JPanel implements PropertyChangeListener {
    private JTabbedPane m_clTabPanel;
    private McuMultiScanPanel m_clMcuMultiScan;
	/**
	 * @return the m_clMcuMultiScan
	 */
	public McuMultiScanPanel getM_clMcuMultiScan() {
		return m_clMcuMultiScan;
	}
	private final boolean m_bStandalone;
    private final String TabName_McuSelectorCte = "MCU Selector";
    private IMainframe m_clMainFrame;
    private BoardMultiScanPanel m_clBoardMultiScan;
    private final String TabName_BoardSelectorCte = "Board Selector";
    private JPanel m_clPanelButtons;
    private JButton m_clButtonCancel;
    private final String Button_ExitCte = "Exit";
    
    private boolean m_bCancel = false;
    private final String DIALOG_PREF_KEY = "mcuselector";
    /**
     * These indices follow the addTab order in defineWindowsFields, so reordering the tabs there
     * requires changing them too.
     */
    private final int TabIndex_McuSelectorCte = 0;
    private final int TabIndex_BoardScanSelectorCte = 1;
    
    private McuFinderDbManager m_mcuFinderDbManager=null;
    
    /**
     * Creates new form McuFinderPanel
     */
    public McuFinderPanel(boolean standalone, IMainframe mainFrame, McuFinderDbManager finderDbMgr){
           m_bStandalone=standalone;
           m_clMainFrame=mainFrame;
           m_mcuFinderDbManager=finderDbMgr;
           defineWindowsFields();
   }
    
    private void defineWindowsFields()
    {
       setLayout(new BorderLayout());
       // The empty border adds 10 px on the left, bottom and right and none on top.
       setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
       setBackground(new Color(240,240,240));
       
       TitlePanel titlePanel=new TitlePanel(m_mcuFinderDbManager);
       add(titlePanel, BorderLayout.NORTH);
       
       JPanel panelBorder = new JPanel(new BorderLayout());
       m_clTabPanel = new JTabbedPane();
       panelBorder.add(m_clTabPanel, BorderLayout.CENTER);
        
       m_clMcuMultiScan = new McuMultiScanPanel(m_clMainFrame,m_bStandalone,m_mcuFinderDbManager);
       m_clTabPanel.addTab(TabName_McuSelectorCte,m_clMcuMultiScan);
        
       m_clBoardMultiScan = new BoardMultiScanPanel(m_clMainFrame);
       m_clTabPanel.addTab(TabName_BoardSelectorCte, m_clBoardMultiScan);
       
       m_clPanelButtons = new JPanel();
       ExitFinderAction exitAction = new ExitFinderAction(Button_ExitCte);
       // Registering this panel lets the exit request reach outside listeners through
       // propertyChange.
       exitAction.addPropertyChangeListener(this);
       m_clButtonCancel = new JButton(exitAction);
       // The label is set explicitly after construction, even though the action was created with
       // the same Exit text.
       m_clButtonCancel.setText(Button_ExitCte);
       m_clPanelButtons.add(m_clButtonCancel);
       panelBorder.add(m_clPanelButtons, BorderLayout.SOUTH);
       
       add(panelBorder, BorderLayout.CENTER);
    }
   
   
  
  public void savePreferences() {
     ToolPreferences prefs = ApplicationProperties.getPreferencesAccessor();
     // Width and height are written as decimal strings under mcuselector.width and
     // mcuselector.height; a 900 by 700 panel, for example, writes 900 and 700.
     prefs.writeString(DIALOG_PREF_KEY + ".width", getSize().width + "");
     prefs.writeString(DIALOG_PREF_KEY + ".height", getSize().height + "");
  } 
  
  public void cleanup()
  {
      // super.setVisible is called directly to hide the panel before memory is measured and
      // collected.
      super.setVisible(false);
      UtilMem.printUsedHeapMemory("before GC");
      UtilMem.runGC();
      UtilMem.printUsedHeapMemory("cleanup end");
  }
  
  private ActionListener clOkButtonPressed = new ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
          boolean bRet = false;
          
          switch (m_clTabPanel.getSelectedIndex()) 
          {
            case TabIndex_McuSelectorCte : bRet = m_clMcuMultiScan.OkAction();
                                            break;
            case TabIndex_BoardScanSelectorCte : bRet = m_clBoardMultiScan.OkAction();
                                            break;
              default:
                  break;
          }
          
          savePreferences();
          
         if (bRet)
         {
            cleanup();
         }
      }
  }; 

  
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Passed on with this panel as the source, which StandaloneMcuFinder checks for "EXIT".
        firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
}
