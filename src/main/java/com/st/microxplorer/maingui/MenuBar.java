package com.st.microxplorer.maingui;

import com.st.microxplorer.db.DbFinder;
import com.st.microxplorer.plugin.IPluginMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Menu bar with the standard Window and Help menus, to which plugins add their own menus.
 */
public class MenuBar extends JMenuBar implements IPluginMenuBar {

    private static final long serialVersionUID = 1L;
    
    private final static String Menu_OutputCte = "Outputs";
	private final static String Menu_HelpCte = "Help";
	private final static String Menu_AboutCte = "About";
	
	private final static String ToolTips_HelpCte = "Display the Help";
	private final static String ToolTips_AboutCte = "About STM32CubeMX";

	

	    // Associated MainFrame, used to use associated function.
	    private IMainframe m_clMainFrame;

	    // Components
	    private JMenu m_clWindowsMenu;
	    private JMenu m_clHelpMenu;

	    private JMenuItem m_clAboutMenuItem;
	    private JMenuItem m_clHelpMenuItem;


	    private OutputTabMenuItem m_clOutputsWindowMenuItem;	    

	    /**
	     * Constructor of MenuBar object.
	     * It sets the standard menus on the MenuBar.
	     * @param clMainFrame Associated mainframe.
	     */
	    public MenuBar(IMainframe clMainFrame) {
		// Set mainFrame 
		m_clMainFrame = clMainFrame;

		// Add menu to the bar, in the order that the menu apparead
		setStandardMenu();
	    }


	    /**
	     * removeAll also drops plugin menus. setStandardMenu then builds new JMenu objects, so
	     * references from earlier getStandardMenu calls go stale. revalidate and repaint are
	     * needed because the components changed after layout.
	     */
	    public void reset() {
		removeAll();
		setStandardMenu();
		revalidate();
		repaint();
	    }


	    /**
	     * Returns null for any value other than the two handled cases.
	     */
	    public JMenu getStandardMenu(standardMenu clStandardMenu) {
		switch (clStandardMenu) {
		case WINDOWS_MENU:
		    return m_clWindowsMenu;
		case HELP_MENU:
		    return m_clHelpMenu;
		}
		return null;
	    }
	    
	    /**
	     * Add menu to the menu bar. To used to add menu from a plugin.
	     * Need to remove the plugin menu content before closing the plugin, via reset().
	     * @param newmenu
	     */
	    public void addCustomMenu(JMenu newmenu)
	    {
	    	this.add(newmenu);
	    }
	    
	    /**
	     * Add menu to the menu bar, at a given position (0 is the leftmost). 
	     * To used to add menu from a plugin.
	     * Need to remove the plugin menu content before closing the plugin, via reset().
	     * @param clNewMenu
	     */	    
	    public void addCustomMenu(JMenu clNewMenu, int iPosition)
	    {
	    	// A position at or beyond the current menu count appends the menu at the right end.
	    	if(iPosition<this.getComponentCount())
	    	{
	    		this.add(clNewMenu, iPosition);
	    	}else
	    	{
	    		this.add(clNewMenu);
	    	}
	    }	    

	    /**
	     * The order of the add calls sets the menu order from left to right: Window, then Help.
	     * This runs from both the constructor and reset.
	     */
	    private void setStandardMenu() {

            // Windows menu
		m_clWindowsMenu = new JMenu("Window");
		add(m_clWindowsMenu);

		m_clOutputsWindowMenuItem = new OutputTabMenuItem(Menu_OutputCte);
		m_clWindowsMenu.add(m_clOutputsWindowMenuItem);


		//
		// Help menu
		//
		m_clHelpMenu = new JMenu("Help");
		add(m_clHelpMenu);
		
		// Help
		m_clHelpMenuItem = new JMenuItem("Help", IconsList.Help.getIcon(15,15));
		// F1 with no modifier opens the help.
		m_clHelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		m_clHelpMenuItem.setToolTipText(ToolTips_HelpCte);
		m_clHelpMenuItem.addActionListener(helpListener);
		m_clHelpMenu.add(m_clHelpMenuItem);  		

		// About
		m_clAboutMenuItem = new JMenuItem("About", IconsList.About.getIcon(15,15));
		m_clAboutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_DOWN_MASK));
		m_clAboutMenuItem.setToolTipText(ToolTips_AboutCte);
		m_clAboutMenuItem.addActionListener(aboutListener);
		m_clHelpMenu.add(m_clAboutMenuItem);

		JMenuItem patch = new JMenuItem("Install Patch",  IconsList.InstallPatch.getIcon(15,15));
		patch.setToolTipText("Install a patch for new MCU support");
		patch.addActionListener(installPatchListener);  		
		m_clHelpMenu.add(patch);  				

		// Add listener
		m_clWindowsMenu.addMenuListener(clWindowsListener);

	    }

	    /**
	     * Field initializers run before the constructor body, so these listeners already exist
	     * when setStandardMenu is called from the constructor.
	     */
	    private ActionListener helpListener = new ActionListener() {
		    public void actionPerformed(ActionEvent clActionEvent) {
				// Call the help
				m_clMainFrame.getMainPanel().callHelp("");
		    }
		};


	    private ActionListener aboutListener = new ActionListener() {
		    public void actionPerformed(ActionEvent clActionEvent) {
				// Display about windows
				new About(m_clMainFrame);
		    }
		};     
		
		private ActionListener installPatchListener = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileFilter(new FileNameExtensionFilter("Zip file","zip"));
				fc.setAcceptAllFileFilterUsed(false);
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fc.setMultiSelectionEnabled(false);
				// Only a single zip file can be chosen.
				int returnVal = fc.showOpenDialog(m_clMainFrame.getMainPanel());
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File selectedFile = fc.getSelectedFile();
					// installPatch returns null on success, and otherwise returns an error text
					// that is shown as is.
					String ret = DbFinder.installPatch(selectedFile.getAbsolutePath());
					if(ret!=null)
					{
						JOptionPane.showMessageDialog(
								m_clMainFrame.getMainPanel(),
								ret,
								"Error",
								JOptionPane.ERROR_MESSAGE);
					} else
					{
						JOptionPane.showMessageDialog(
								m_clMainFrame.getMainPanel(),
								String.format("Patch %s installed",selectedFile.getName()),
								UIManager.getString("OptionPane.messageDialogTitle"),
								JOptionPane.INFORMATION_MESSAGE);
						// The family database manager is reset only after a successful install.
						m_clMainFrame.getMainPanel().resetFamilyDbManager();
					}
				}						
			}
		};
		
	    private MenuListener clWindowsListener = new MenuListener() {
		    // The check state is refreshed each time the Window menu opens, because the output tab
		    // can be shown or hidden elsewhere.
		    public void menuSelected(MenuEvent e) {
			// Update the state of the output submenu
			m_clOutputsWindowMenuItem.updateCheckState();
		    }

		    public void menuDeselected(MenuEvent e) {}

		    public void menuCanceled(MenuEvent e) {}
		};

	    /**
	     * Class who represent the OuputTab menuItem managment.
	     * When this item is selected, this class permit to display or to hide the OutputTab and to modify the state.
	     */
	    class OutputTabMenuItem extends JCheckBoxMenuItem {
		private static final long serialVersionUID = 1L;

		private OutputTabMenuItem(String menuTitle) {
		    super(menuTitle);
		    addActionListener(clOutputTabListener);
		}
		
		/**
		 * If the Output Tab is display, permit to set the item state to be checked.
		 */
		private void updateCheckState() {
		    MainPanel clMainPanel = m_clMainFrame.getMainPanel();
		    // With no main panel yet, the tooltip and check state are left as they are.
		    if (clMainPanel != null) {
			if (clMainPanel.isOutputTabVisible()) {
			    setToolTipText("Hide the output window");
			}
			else {
			    setToolTipText("Show the output window");
			}
			setState(clMainPanel.isOutputTabVisible());
		    }
		}

		/**
		 * Listener used to display or hide the OutputTab.
		 */
		private ActionListener clOutputTabListener = new ActionListener() {
			// Only toggles the panel. The item's own check mark is resynced the next time the
			// Window menu opens.
			public void actionPerformed(ActionEvent e) {
			    MainPanel clMainPanel = m_clMainFrame.getMainPanel();
			    if (clMainPanel.isOutputTabVisible()) {
				clMainPanel.setOutputTabVisible(false);
			    }
			    else {
				clMainPanel.setOutputTabVisible(true);
			    }
			}
		    };
	    }

}
