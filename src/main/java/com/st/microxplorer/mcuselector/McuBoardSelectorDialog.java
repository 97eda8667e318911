package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.pdsc.xml.PdscPackages;
import com.st.microxplorer.pdsc.xml.boards.Board;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.UtilMem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;

/**
 *
 * Main Frame of the Finder.
 */
public class McuBoardSelectorDialog extends JDialog implements PropertyChangeListener, ActionListener, McuFinderConstants {
	private static final long serialVersionUID = 1L;

	/** Index for MCURadio Select a MCU */
	private final int TabIndex_McuSelectorCte = 0;

	/**
	 * Indices follow the addTab order in defineWindowsFields: MCU Selector is 0, and the tab named
	 * Board Selector is 1.
	 */
	private final int TabIndex_BoardScanSelectorCte = 1;
	/** Index for Select a Board */
	private final int TabIndex_BoardSelectorCte = 2;

	/** Name in the Tab for MCURadio */
	private final String TabName_McuSelectorCte = "MCU Selector";

	/** Name in the Tab for  Board */
	private final String TabName_BoardSelectorCte = "Board Selector";

	/** Name of Button OK */
	private final String Button_OkCte = "OK";

	/** Name of Button Cancel */
	private final String Button_CancelCte = "Cancel";

	/** Name of Button Exit */
	private final String Button_ExitCte = "Exit";
	
	/** Used To set/Restore Dialog size*/
	private final String DIALOG_PREF_KEY = "mcuselector";

	/** MainFrame of the finder dialog. */
	private IMainframe	   m_clMainFrame;

	/** Cancel status. */
	private boolean m_bCancel = false;

	/** Standalone configuration. */
	boolean m_bStandalone = false;

	/** Tabulation */
	private JTabbedPane	 m_clTabPanel;

	/** Finder MCURadio select a MCURadio. */
	private McuMultiScanPanel	 m_clMcuMultiScan;

	/** Board Multi scan . */
	private BoardMultiScanPanel	 m_clBoardMultiScan;
	/** Buttons Panel*/
	private JPanel			 m_clPanelButtons;

	/** Ok Button */
	private JButton			 m_clButtonOK;

	/** Cancel Button */
	private JButton			 m_clButtonCancel;

	private McuSearchAction  mcuSearchAction;
	private ApiDbFamilies apiDbFamilies = new ApiDbFamilies();

	/**
	 * Constructor.
	 * 
	 * @param clMainFrame
	 *            the main mcuFinderFrame frame
	 * @param sTitle
	 *            title of the internal mcuFinderFrame
	 */
	public McuBoardSelectorDialog(IMainframe clMainFrame, String sTitle) {
		super(clMainFrame.getRootFrame(), sTitle, true);
		initDialog(clMainFrame, sTitle);
		
	}

	public McuBoardSelectorDialog(IMainframe clMainFrame, String sTitle, boolean standalone){
		super(clMainFrame.getRootFrame(), sTitle, true);
		// Must be set before the shared setup, which uses it to choose between an Exit button and
		// Cancel/OK buttons.
		m_bStandalone = standalone;
		initDialog(clMainFrame, sTitle);
		
	}

	private void initDialog(IMainframe clMainFrame, String sTitle) {
		setIconImage(GuiUtils.getMicroXplorerIcon());
		// Stored before defineWindowsFields, which passes it to the panels and uses its root frame
		// for the error dialog.
		m_clMainFrame = clMainFrame;

		// define all fields of the mcuFinderFrame
		defineWindowsFields();

		// In standalone mode the window system does not close the dialog; clWindowClose still runs
		// cleanup, which hides and disposes it.
		if (m_bStandalone) {
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		} else {
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}

		// Add the window Listener
		addWindowListener(clWindowClose);

		// Connect to mcuSearchAction action
		mcuSearchAction = new McuSearchAction(SearchPNPanel.MCUSEARCHACTION_NAME);
		mcuSearchAction.addPropertyChangeListener(this);

		Dimension clMinDim = m_clMcuMultiScan.getMinimumSize();
		// Location is computed while the minimum width is the MCU panel's minimum plus 420; the
		// later subtraction leaves plus 20 (420 - 400).
		clMinDim.width += 420;
		setMinimumSize(clMinDim);

		// Set good location
		setLocationRelativeTo(clMainFrame.getRootFrame());
		
		clMinDim.width -=  400;
		setMinimumSize(clMinDim);

		// Resize with the pack
		pack();

		restoreMcuFinderPreferences();

		// The dialog is modal, so this call blocks; the constructor returns only after the dialog
		// is closed, and callers then read results through the getters.
		setVisible(true);
	
	}

	private void restoreMcuFinderPreferences() {
	}

	public boolean cancelled() {
		return m_bCancel;
	}

	/**
	 * Returns null unless the MCU Selector tab is selected.
	 */
	public List<McuInfo> getListofMcuScan() {
		List<McuInfo> clListMcu = null;

		if (m_clTabPanel.getSelectedIndex() == TabIndex_McuSelectorCte) {
			clListMcu = m_clMcuMultiScan.getListofMcuScan();
		}

		return (clListMcu);
	}

	public boolean isSelectedIocBoard() {
		boolean bRet = false;
		if (m_clTabPanel.getSelectedIndex() == TabIndex_BoardSelectorCte) {
			bRet = true;
		}
		return(bRet);
	}

	public boolean isSelectedBoard() {
		boolean bRet = false;
		if (m_clTabPanel.getSelectedIndex() == TabIndex_BoardScanSelectorCte) {
			bRet = true;
		}
		return (bRet);
	}
	/**
	 * @return the name of the selected board, or null if no board tab is selected
	 */
	public String getSelectedBoardName()
	{
		String sBoardName = null;
		// Only tab 1 yields a name; other tabs return null.
		switch (m_clTabPanel.getSelectedIndex()) {
		case TabIndex_McuSelectorCte:
			break;	
		case TabIndex_BoardScanSelectorCte:
			sBoardName = m_clBoardMultiScan.getSelectedBoard().getName();
			break;	
		case TabIndex_BoardSelectorCte:
			break;
		default:
			break;
		}
		return sBoardName;
	}


	public Board getSelectedBoard() {
		Board sBoard = null;
		if (m_clTabPanel.getSelectedIndex() == TabIndex_BoardScanSelectorCte) {
			sBoard = m_clBoardMultiScan.getSelectedBoard();
		}
		return (sBoard);
	}

	public boolean isAllIpInit() {
		boolean bAllIpInit = false;
		if (m_clTabPanel.getSelectedIndex() == TabIndex_BoardScanSelectorCte) {
			bAllIpInit = m_clBoardMultiScan.isAllIpInit();
		}
		return (bAllIpInit);
	}

	public PdscPackages getUsedPdscPackages() {
		PdscPackages clPdscPackages = null;
		if (m_clTabPanel.getSelectedIndex() == TabIndex_BoardScanSelectorCte) {
			clPdscPackages = m_clBoardMultiScan.getUsedPdscPackages();
		} 
		return clPdscPackages;
	}

	public boolean isFiltered() {
		return m_clMcuMultiScan.isFiltered();
	}
	public List<PeriphInfo> getListofRequiredPeripheral() {
		return m_clMcuMultiScan.getListofRequiredPeripheral();
	}

	/**
	 * @return the selected Item.
	 */
	public int getSelectedItem() {
		// -1 is returned for any tab other than 0 and 1.
		int iRet =-1;

		switch (m_clTabPanel.getSelectedIndex()) {
		case TabIndex_McuSelectorCte:
			iRet = m_clMcuMultiScan.getSelectedItem();
			break;

		case TabIndex_BoardScanSelectorCte:
			iRet = m_clBoardMultiScan.getSelectedItem();
			break;	
		case TabIndex_BoardSelectorCte:
			break;
		default:
			break;
		}
		return iRet;
	}

	/**
	 * Shows the dialog with its saved size, or runs the selected tab's OK action and closes it.
	 */
	@Override
	public void setVisible(boolean bVisible) {
		boolean bRet = false;
		// Hiding through setVisible(false) runs the selected tab's OK action; the dialog closes
		// only if that action returns true, otherwise it stays visible.
		if (!bVisible) {
			// Ne pas faire ce qu'il y a de dessous si il y a une erreur...
			switch (m_clTabPanel.getSelectedIndex()) {
			case 0:// TabIndex_McuSelectorCte
				bRet = m_clMcuMultiScan.OkAction();
				break;
			case 1:// TabIndex_BoardScanSelectorCte
				bRet = m_clBoardMultiScan.OkAction();
				break;
			case 2: // TabIndex_BoardSelectorCte
				break;
			default:
				break;
			}

			// Save the dialog size
			savePreferences();

			// cleanup hides through super.setVisible, so it does not re-enter this override.
			if (bRet) {
				cleanup();
			}
		} else {
			// Runs after the constructor's pack, so a saved size replaces the packed one.
			restorePreferences();

			super.setVisible(true);
		}

	}

	/**
	 * Property Change Listener
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// if the source is FindPanel
		if (evt.getSource() instanceof McuSearchAction)
		{
			String oldValue = (String) evt.getOldValue();
			String newValue = (String) evt.getNewValue();
			System.out.println("FindPanel has changed. Event : "+evt.getPropertyName());
			
		}

	}

	@Override
    public void actionPerformed( final ActionEvent clActionEvent )
    {
        
	}

	
	/** Save the size in preferences */
private void savePreferences()
{

	ToolPreferences prefs = ApplicationProperties.getPreferencesAccessor();
    // Stored as strings under mcuselector.width and mcuselector.height, for example "800".
    prefs.writeString( DIALOG_PREF_KEY + '.' + "width",  getSize().width + "" );   
    prefs.writeString( DIALOG_PREF_KEY + '.' + "height",  getSize().height + ""  );   
}

/** Restore the size from preferences */
private void restorePreferences()
{
	ToolPreferences prefs = ApplicationProperties.getPreferencesAccessor();
    String width = prefs.readString( DIALOG_PREF_KEY+ '.'+"width",  null );
    String height = prefs.readString( DIALOG_PREF_KEY+ '.'+"height",  null );

    
    // Integer.parseInt throws NumberFormatException on null, so missing keys also land in the
    // catch and leave the size unchanged.
    try
    {
       setSize( new Dimension( Integer.parseInt( width ), Integer.parseInt( height ) ) );
    }
    catch ( NumberFormatException e )
    {
       System.out.println("Can not restore dialog size for  Mcu Selector Panel." );
    }
}

	
	
	
	/**
	 * Defines all elements of the mcuFinderFrame.
	 */
	private void defineWindowsFields() {
		// just for the boarder Session
		setLayout(new BorderLayout());
		getRootPane().setWindowDecorationStyle(JRootPane.COLOR_CHOOSER_DIALOG);

		// This early restore is overridden by pack in the constructor; setVisible(true) restores
		// the size again afterwards.
		restorePreferences();
		
		TitlePanel titlePanel = new TitlePanel(apiDbFamilies);
		add(titlePanel, BorderLayout.NORTH);
		/*
		 * Main panel
		 */
		JPanel panelBorder = new JPanel( new BorderLayout( ) );
		// Margins
		panelBorder.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelBorder.setBackground(new Color(240, 240, 240));

		/*
		 * Tab panel
		 */
		m_clTabPanel = new JTabbedPane();
		panelBorder.add(m_clTabPanel, BorderLayout.CENTER);

		try {
			// On failure an error dialog is shown and apiDbFamilies keeps its field-initialised
			// instance, which the MCU panel then receives.
			apiDbFamilies = ApiDbFamilies.getDbManager();
		} catch (DbException ex) {
			GuiUtils.showOptionDialog(m_clMainFrame.getRootFrame(),
					"Cannot load family Data Base: " + ex.getErrorMessage(), "Load Error",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, m_clMainFrame.getRootFrame().getIconImage());
		}

		// Finder MCURadio Selector
		m_clMcuMultiScan = new McuMultiScanPanel(m_clMainFrame, m_bStandalone, apiDbFamilies);
		

		// Tab order fixes the indices compared throughout the class; adding or reordering tabs
		// shifts them.
		m_clTabPanel.addTab(TabName_McuSelectorCte, m_clMcuMultiScan);// Mcu

		m_clBoardMultiScan = new BoardMultiScanPanel(m_clMainFrame);
		m_clTabPanel.addTab(TabName_BoardSelectorCte, m_clBoardMultiScan);

		/*
		 * Buttons
		 */
		m_clPanelButtons = new JPanel();

		m_clPanelButtons.setBackground(new Color(240, 240, 240));

		// /* EXIT */

		// if Standalone
		if (!m_bStandalone) {
			m_clButtonCancel = new JButton(Button_CancelCte);
		} else {
			m_clButtonCancel = new JButton(Button_ExitCte);
		}
		m_clButtonCancel.addActionListener(clCancelButtonPressed);
		m_clPanelButtons.add(m_clButtonCancel);

		if (!m_bStandalone) {
			// /* OK */
			m_clButtonOK = new JButton(Button_OkCte);
			m_clButtonOK.addActionListener(clOkButtonPressed);

			m_clPanelButtons.add(m_clButtonOK);
			m_clButtonOK.setPreferredSize(m_clButtonCancel.getPreferredSize());// same
																				// size
																				// of
																				// m_clButton
		}

		panelBorder.add(m_clPanelButtons, BorderLayout.SOUTH);

		add(panelBorder, BorderLayout.CENTER);
		
	}

	
	/**
	 * Do the cleanup before exit.
	 */
	private void cleanup() {
		// Remove listeners
		removeListeners();

		// Ask to the dialog to close
		super.setVisible(false);

		// dispose the FinderDialog
		dispose();

		UtilMem.printUsedHeapMemory("before GC");
		UtilMem.runGC();
		UtilMem.printUsedHeapMemory("cleanup end");
	}

	/**
	 * Enleve tous les listeners...(ne sert pas si l'objet est detruit, donc a
	 * vérifier).
	 */
	private void removeListeners() {
		m_clButtonCancel.removeActionListener(clCancelButtonPressed);
		// The OK button only exists outside standalone mode.
		if (!m_bStandalone) {
			m_clButtonOK.removeActionListener(clOkButtonPressed);
		}
	}

	/**
	 * actionListener pour le bouton OK.
	 */
	private ActionListener clOkButtonPressed = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean bRet = false;
			// Ne pas faire ce qu'il y a de dessous si il y a une erreur...
			switch (m_clTabPanel.getSelectedIndex()) {
			case 0:// TabIndex_McuSelectorCte
				bRet = m_clMcuMultiScan.OkAction();
				break;
			case 1:// TabIndex_BoardScanSelectorCte
				bRet = m_clBoardMultiScan.OkAction();
				break;
			case 2: // TabIndex_BoardSelectorCte
				break;
			default:
				break;
			}

			// Save the dialog size
			savePreferences();
			// As with setVisible(false), the dialog closes only when the tab's OK action succeeds;
			// the size is saved either way.
			if (bRet) {
				cleanup();
			}
		}
	};

	/**
	 * ActionListener for the cancel button.
	 */
	private ActionListener clCancelButtonPressed = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {

			m_bCancel = m_clMcuMultiScan.cancelAction();
			// &= does not short-circuit, so both panels' cancelAction always run; the dialog
			// closes only if both return true.
			m_bCancel &= m_clBoardMultiScan.cancelAction();

			// Save the dialog size
			savePreferences();

			if (m_bCancel) {
				cleanup();
			}

		}

	};

	/**
	 * ActionListener pour le Window Close.
	 */
	private WindowAdapter clWindowClose = new WindowAdapter() {
		@Override
		public void windowClosing(final WindowEvent clEvent) {

			// Closing the window ignores the panels' cancel results and always cleans up.
			m_bCancel = true;
			m_clMcuMultiScan.cancelAction();

			// it's the same as Cancel
			cleanup();

		}
	};


}
