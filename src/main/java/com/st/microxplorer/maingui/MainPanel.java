/*
 * The main content panel holds a toolbar on top and a vertical split pane. The split shows the
 * startup panel or the tabbed plugin views above, and the outputs tab below. initialization()
 * discovers plugins, wires their menu, toolbar and output contributions, builds the tabs, and
 * listens to the Mcu singleton. Mcu property events swap the top component, rebuild the tabs and
 * set or clear the modified flag; each flag change asks the frame to refresh its caption.
 * Command-line commands are registered that delegate to the file manager plugin and the code
 * generator. Tabs are tied to plugins only by a tab title equal to the plugin name.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.UtilMem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainPanel extends JPanel implements PropertyChangeListener, McuChangeEvents, IPluginMainPanel,
								PluginViewConstants
{

	private static final long serialVersionUID = 1L;

	private OutputsTabPane  clOutputTabPanel; 				// Tab with Outputs list

	private JTabbedPane viewsTabPane;
	private JSplitPane centerPanel;
	private ToolBars clToolBarPanel;

	private Mcu currentMCU;
	private ApiDbFamilies	apiFamilyDBMgr				= null;
	private boolean			bWizzardMode;
	private boolean			bConfigLoaded				= false;
	private McuSelectorResult mcuSelection;
	/**
	 * Holds the split pane's original divider size, so showOutputTab can restore it after hiding
	 * the divider by setting its size to 0.
	 */
	private int dividerSize;
	private boolean modifiedFlag = false;
	private IMainframe pFrame;
	private ColorsManager colorsMgr;
	private StartupPanel bkgPanel;
	private ChangeListener viewTabPaneChangeListener;
	/**
	 * The index of the tab whose plugin was last activated. The tab change listener deactivates
	 * the plugin on this tab before activating the newly selected one.
	 */
	private int idxForActivePlugin = 0;

	private PluginView m_clFileManagerPlugin;

	public MainPanel(IMainframe parentFrame){
		System.out.println("HeapMemory: " + UtilMem.getTotalHeapMemory());
		pFrame = parentFrame;
	}

	/**
	 * The order matters: the output tab and toolbar must exist before setDefaultEnvironment() lets
	 * plugins add to them. Plugin discovery must also run before that call and before the file
	 * manager lookup.
	 */
	public void initialization(){
		mcuSelection = new McuSelectorResult();
		
		setLayout(new BorderLayout());
		
		clOutputTabPanel = new OutputsTabPane(this);

		currentMCU=Mcu.getMcu();
		// The database path is applied here with true; newConfig re-applies it with false.
		Mcu.setDataBasePath(IOConfigurator.getDataBaseInstallationPath(),true);
		Mcu.setMxCubeVersion(About.getReleaseVersion());
		Mcu.setMxDataBaseVersion(IOConfigurator.getDataBaseVersion());

		colorsMgr = new ColorsManager();
		
		clToolBarPanel = new ToolBars(pFrame);
		add(clToolBarPanel, BorderLayout.NORTH);

		clOutputTabPanel.displayHelpInModelessDialog(true);				
	
		PluginManage.PluginDiscovery(this, IOConfigurator.isDebugMode(),
										IOConfigurator.getApplicationInstallationPath(),
										IOConfigurator.getPluginNoLoad(), "");
		setDefaultEnvironment();
		m_clFileManagerPlugin = PluginManage.getPlugin("File Manager");
		
		viewsTabPane = new JTabbedPane();
		viewsTabPane.setName("ViewsTabPane");
		viewsTabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		// Tabs are built before the change listener is attached, so the first build activates no
		// plugin.
		updateViewsTabPane();
		
		viewTabPaneChangeListener = new ChangeListener() {			
			@Override
			public void stateChanged(ChangeEvent e) {
				// Switching tabs deactivates the previous plugin, then lets the new plugin add its
				// output content and activates it.
				if(viewsTabPane.getTabCount() > 0) {
					PluginView plugin;
					plugin = getPluginView(idxForActivePlugin);
					plugin.deactivatePlugin();

					idxForActivePlugin = viewsTabPane.getSelectedIndex(); 

					plugin = getSelectedPluginView();
					plugin.addToOutputTab(clOutputTabPanel);
					plugin.activatePlugin();
				}
			}
		};
		viewsTabPane.addChangeListener(viewTabPaneChangeListener);		
		
		bkgPanel = new StartupPanel(this);
			
		centerPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, bkgPanel, clOutputTabPanel);
		// The default divider size is captured before setOutputTabVisible(false) sets it to 0.
		dividerSize=centerPanel.getDividerSize();
		// Lay out the split components only when the divider drag ends
		centerPanel.setContinuousLayout(false);
		
		// A weight of 1.0 gives all extra height to the top component, so the outputs area keeps
		// its height when the frame grows.
		centerPanel.setResizeWeight(1.0);
		
		setOutputTabVisible(false);
		
		add(centerPanel, BorderLayout.CENTER);
			
		setWizzardMode(true);
	
		currentMCU.addPropertyChangeListener(this);
		
		// The panel starts with no configuration and the modified flag cleared.
		closeConfig();
		
		initCommands();
	}

	@Override
	public void callHelp(String string) {
		// Opens the user manual PDF under the help path with the desktop's default viewer. On an
		// IOException it shows the output tab and its help entry for the given tag instead.
		// Nothing happens where Desktop is unsupported.
		if(Desktop.isDesktopSupported())
		{
			try
			{ File myFile = new File(IOConfigurator.getHelpInstallationPath() +"UM1718.pdf");
				Desktop.getDesktop().open(myFile);
			} catch (IOException ex) {
				if(!this.clOutputTabPanel.isVisible()){
					setOutputTabVisible(true);
				}
				clOutputTabPanel.showHelpTag(string);
			}
		}
	}
	
	public List<PluginView> getPlugins(){
		return PluginManage.getPlugins();
	}

	public  List<PluginView> getPluginsMenu(){
		return PluginManage.getPluginsMenu();
	}

	public  PluginView getPlugin(String sPluginName){
		return PluginManage.getPlugin(sPluginName);
	}
	
	@Override
	public void setPluginError(String name, boolean error) {
		// The index is that of the tab whose title equals the plugin name.
		int idx = getPluginView(name);
		if (idx !=-1) {
			if(error){
				// A plugin in error gets a 15x15 disabled-peripheral icon on its tab, and clearing
				// the error removes the icon.
				viewsTabPane.setIconAt(idx, IconsList.PeriphDisable.getIcon(15, 15));
			}else{
				viewsTabPane.setIconAt(idx, null);
			}	
		}
	}

	public PluginView getFileManagerPlugin () {
		return m_clFileManagerPlugin;
	}

	/**
	 * Only menu plugins are checked. The scan stops at the first busy one, and an empty list gives
	 * false.
	 */
	public boolean isBusy (){

		boolean bIsBusy = false;
		int iIndex = 0;
		List<PluginView> clPluginList = PluginManage.getPluginsMenu();
		while ((bIsBusy == false) && (iIndex < clPluginList.size()))
			bIsBusy |= clPluginList.get(iIndex++).isBusy();

		return bIsBusy;
	}

	public void updateMcuSelectionList ( List<McuInfo>		mcuList,
	                                     List<PeriphInfo>	periphList,
	                                     boolean isFiltered) {

		mcuSelection.updateMcuSelectorConfig(mcuList, periphList);

		// The output tab shows the MCU selection only for a filtered result; otherwise it is
		// hidden.
		if (isFiltered) {
			if(!this.clOutputTabPanel.isVisible()){
				setOutputTabVisible(true);
			}
			clOutputTabPanel.showMcuSelection();
		} else {
		  setOutputTabVisible(false);
		}
	}

	@Override
	public boolean isModified (){
		return (modifiedFlag);
	}

	@Override
	public void setModified(){
		modifiedFlag=true;
		// Goes through the frame so the caption gains or loses its "*" at once.
		pFrame.UpdateCaption();
	}

	@Override
	public void resetModified(){
		modifiedFlag=false;
		pFrame.UpdateCaption();
	}
	
	/**
	 * Unlike showOutputTab, this also re-validates and resizes the selected plugin view.
	 */
	public void setOutputTabVisible(boolean bShow){
		showOutputTab(bShow);
		adjustPlacement();
	}
	
	@Override
	public void showOutputTab(boolean bShow){
		if (bShow){
			// The divider is reset to 85% only when the tab goes from hidden to shown, so a
			// position the user dragged survives repeated show calls.
			if (clOutputTabPanel.isVisible()==false){
				centerPanel.setDividerSize(dividerSize);
				centerPanel.setDividerLocation(0.85);
			}
		}
		else {
			centerPanel.setDividerSize(0);
		}
		clOutputTabPanel.setVisible(bShow);
		
		centerPanel.validate();
	}
	
	@Override
	public boolean isOutputTabVisible(){
		return(clOutputTabPanel.isVisible());
	}
	
	@Override
	public void printMessage (int indent, String msg, int typeofMsg) {
		// Messages that arrive before initialization() creates the output tab are dropped.
		if (clOutputTabPanel != null){
			clOutputTabPanel.printMessage(indent, msg, typeofMsg);
		}
	}

	@Override
	public ColorsManager getColorsManager() {
		return colorsMgr;
	}	

	@Override
	public void resetFamilyDbManager (){
		apiFamilyDBMgr =null;
	}

	public  McuSelectorResult getMcuSelectorResult(){
		return mcuSelection;
	}

	public void closeConfig(){
		Mcu.getMcu().closeConfig();
		modifiedFlag=false;
	}
	
	public boolean newConfig(String strFamily, String strMcu, String strPackage, String refName)
	{
		boolean loadSucceed = true;
		
		IOConfigurator.setDataBaseInstallationPath("");
		Mcu.setDataBasePath(IOConfigurator.getDataBaseInstallationPath(), false);
		
		Component root = SwingUtilities.getRootPane(this);
		// A wait cursor is shown while the configuration is created, then restored whether
		// creation succeeded or not.
		root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		if (!currentMCU.createV3NewConfig(strFamily, strMcu, strPackage, refName)) {
			GuiUtils.showOptionDialog(this.getFrame(),
					"Can't create " + refName +" " +strPackage+" Project: error when loading "+ strMcu +".xml file",
					"New Project", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
					this.getFrame().getIconImage());

			loadSucceed = false;
		}

		root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		return (loadSucceed);
	}
	

	/**
	 * The selection is recorded only when the new configuration was created. An index with no MCU
	 * info returns false.
	 */
	public boolean newMcuScanConfig(int iIndex){	
		McuInfo mcu =mcuSelection.getInfoForMcuAtIndex(iIndex);
		if(mcu!=null){
			if (newConfig(mcu.getFamilyName(), mcu.getMcuName(), mcu.getPackName(), mcu.getRefName())){
				mcuSelection.setSelection(iIndex);
				return(true);
			}
		}
		return(false);
	}
					
	// ---------------Mcu configuration management -----------------
	
	@Override
	public boolean isConfigLoaded(){
		return bConfigLoaded;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt){
		// Only events whose source is an Mcu are handled.
		if (evt.getSource() instanceof Mcu ){
			if(evt.getPropertyName().equals("changeConfig")){
				currentMCU.waitForClock(currentMCU, 3);
				updateViewsTabPane();
				try{
					// The catch absorbs the exception that JTabbedPane throws when no tab exists.
					viewsTabPane.setSelectedIndex(0);
				}catch(Exception e){}
				setWizzardMode(bWizzardMode);
				bConfigLoaded=true;
				// bConfigLoaded is set first, so the caption refresh this triggers already
				// includes the MCU name.
				resetModified();			
				adjustPlacement();
				setTopComponent(this.viewsTabPane);
			}
			if (evt.getPropertyName().equals("disableAllPeripherals")
					|| evt.getPropertyName().equals("changeMode")
					|| evt.getPropertyName().equals("changePin") 
					|| evt.getPropertyName().equals("ChangeKeepUser") 
					|| evt.getPropertyName().equals("configuredPin") 
					|| evt.getPropertyName().equals("setPinLabel") 
					|| evt.getPropertyName().equals("lockPin") 
					|| evt.getPropertyName().equals("setIPParameter") 
					|| evt.getPropertyName().equals("importProject")) {
					setModified();
			}
			if(evt.getPropertyName().equals("CloseConfig")){
				resetModified();
				mcuSelection.resetSelection();
				// Selecting the last tab fires the change listener, which activates that tab's
				// plugin. The next lines then deactivate it, so no view is left active while the
				// startup panel is shown.
				viewsTabPane.setSelectedIndex(viewsTabPane.getTabCount()-1);
				PluginView plugin = getPluginView(viewsTabPane.getTabCount()-1);
				plugin.deactivatePlugin();
					
				bConfigLoaded=false;
				adjustPlacement();
				setTopComponent(this.bkgPanel);
			}
		}
	}

	/**
	 * Needs a selected tab. With none, getSelectedIndex() is -1 and getTitleAt throws.
	 */
	public void adjustPlacement(){
		validate(); 
		
		PluginView pv = getSelectedPluginView();
		pv.resize();
	}

	@Override
	public Frame getFrame() {
		return pFrame.getRootFrame();
	}

	@Override
	public void showPluginView(String viewName) {
		PluginManage.getPlugin(viewName);
		// Selects the tab titled viewName; an unknown name leaves the selection unchanged.
		int idx = getPluginView(viewName);
		if(idx != -1){
			viewsTabPane.setSelectedIndex(idx);
		}
	}

	private void initCommands() {
		
		// Each command is registered with its name, a help line and the number of arguments it
		// expects.
		CommandLineManager.addCommand("load", "load <mcu>: open mcu xml file", 1, new CommandLineListener() 
		{
			@Override
			public boolean onCommandEntered(String[] args) {
				// The single argument serves as both MCU name and reference name, with empty
				// family and package.
				return newConfig("", args[0], "", args[0]);
			}
		});
			
		CommandLineManager.addCommand("config load", "load < file>: open saved config", 1, new CommandLineListener() 
		{
			@Override
			public boolean onCommandEntered(String[] args) {
				boolean bRet = false;
				// Success only when the plugin returns the Integer FileManager_ReturnFoundCte.
				if(m_clFileManagerPlugin != null &&
					((Integer)m_clFileManagerPlugin.getSpecificTask(FileManager_LoadConfigurationCte, args[0])).intValue() == FileManager_ReturnFoundCte) 
				{
					bRet = true;
				}
			 return(bRet);
			}
		});

		CommandLineManager.addCommand("config save", "save: save config", 0, new CommandLineListener() 
		{
			@Override
			public boolean onCommandEntered(String[] args) {
				if(m_clFileManagerPlugin != null) {
					return (Boolean)m_clFileManagerPlugin.getSpecificTask(FileManager_SaveConfigurationCte, "");
				}
			 return(false);
			}
		});
		CommandLineManager.addCommand("config saveas", "save < file>: save config", 1, new CommandLineListener() 
		{
			@Override
			public boolean onCommandEntered(String[] args) {
				if(m_clFileManagerPlugin != null) {
					// The plugin receives a two-element list, so "out/p.ioc" is sent as ["p.ioc",
					// "out/p.ioc"].
					File file = new File(args[0]);
					List<String> param = new ArrayList<String>();
					param.add(file.getName());
					param.add(file.getPath());
					return (Boolean)m_clFileManagerPlugin.getSpecificTask(FileManager_SaveConfigurationAsCte, param);
				}
			 return(false);
			}
		});

		CommandLineManager.addCommand("exit", "exit: exit", 0, new CommandLineListener()
		{
			@Override
			public boolean onCommandEntered(String[] args) {
				if(getFileManagerPlugin() != null) {
					getFileManagerPlugin().getSpecificTask(FileManager_ExitCte, null);
				}
				// Returns true even when there is no file manager plugin.
				return(true);
			}
		});

		CommandLineManager.addCommand("generate code", "generate code <path>", 1, new CommandLineListener()
		{
			@Override
			public boolean onCommandEntered(String[] args) {
				try
				{
					IMainframe iMainFrame = pFrame;
					// The Configuration plugin, when present, first pushes its code inputs before
					// generation runs.
					PluginView pluginView = iMainFrame.getMainPanel().getPlugin("Configuration");
					if (pluginView != null)
						pluginView.setSpecificCodeInputs(); 

					// The status is preset to "DONE", so a run that sets no status counts as
					// success. "DONE" and "WARNING" return true; any other status or an exception
					// returns false.
					CodeGenerator.setStatus("DONE", "");
					CodeGenerator.generateCode(args[0], IOConfigurator.getDataBaseInstallationPath(), IOConfigurator.getDefaultDataBaseInstallationPath());

					String status = CodeGenerator.getStatus();
					switch(status)
					{
					case "DONE":
						System.out.println("Code succesfully generated under " + args[0]);
						return true;
					case "WARNING":
						System.out.println("Code generated with a warning under " + args[0]);
						return true;

					default:
						System.out.println("Error " + status + " generating code under " + args[0]);					
						break;

					}					
				} catch(Exception e) {
					System.out.println("Exception in code generation " + e);		
				}
				return false;
			}
		});

	}

	private void removePluginTabs() {
		// The listener is detached while tabs are removed, so removals activate or deactivate no
		// plugin. Tab 0 is kept.
		viewsTabPane.removeChangeListener(viewTabPaneChangeListener);
		while(viewsTabPane.getTabCount() > 1) {
			viewsTabPane.removeTabAt(1);
		}
		viewsTabPane.addChangeListener(viewTabPaneChangeListener);
	}
	
	private void updateViewsTabPane() {
		String tabName, tabTooltip;
		int pluginidx;

		removePluginTabs();
		
		// Reset before tabs are added, so the listener, fired by the additions and the final
		// selection, first deactivates the plugin on tab 0.
		idxForActivePlugin = 0;
		
		for (PluginView plugin : PluginManage.getPlugins()){
		      // Only visible plugins get a tab; unavailable ones get a disabled tab.
		      if(plugin.isVisible()) {				
				  tabName = plugin.getName();
				  viewsTabPane.add(tabName, plugin.getUI());
				  pluginidx = viewsTabPane.getTabCount() -1;
				  tabTooltip = plugin.getTooltipText();
				  viewsTabPane.setToolTipTextAt(pluginidx, tabTooltip);
				  if (plugin.isAvailable()==false){
					  viewsTabPane.setEnabledAt(pluginidx, false);				  
				  }
		      }
		}
		// The last tab ends up selected.
		viewsTabPane.setSelectedIndex(viewsTabPane.getTabCount()-1);
	}

	
	/**************************************************************************************
	  *
	  * Name: setTopComponent
	  *
	  * Description: set the top component of the split pane, keeping the position of the splitter
	  *
	  **************************************************************************************/
	  private void setTopComponent(Component comp) {
		     int lastLocation = centerPanel.getDividerLocation();
		     centerPanel.setLeftComponent(comp);
		     centerPanel.setDividerLocation(lastLocation);
	  }


	public void setDefaultEnvironment(){
		// Menu plugins add to the menu bar, toolbar and output tab. View plugins add only to the
		// menu bar and toolbar; their output content is added when their tab is activated.
		MenuBar clMenuBar = pFrame.getMxpMenuBar();
		
		clOutputTabPanel.reset();		

		for (PluginView clPluginMenu : PluginManage.getPluginsMenu()){
			if(clPluginMenu.isVisible()) {	
				clPluginMenu.addToMenuBar(clMenuBar);
				clPluginMenu.addToToolBar(clToolBarPanel);
				clPluginMenu.addToOutputTab(clOutputTabPanel);
			}
		}
		for (PluginView clPluginView : PluginManage.getPlugins()){
			if(clPluginView.isVisible()) {				
				clPluginView.addToMenuBar(clMenuBar);
				clPluginView.addToToolBar(clToolBarPanel);
			}
		}
	}

	private void setWizzardMode (boolean bSet){
		bWizzardMode=bSet;
	}
		
	private PluginView getPluginView (int index){
		// Looks up the plugin whose name equals the tab title at index, with a linear scan over
		// all plugins. Returns null if none matches.
		String tabName = viewsTabPane.getTitleAt(index);
		Iterator<PluginView> iterPlugin = (PluginManage.getPlugins()).iterator();
		PluginView plugin;
		while (iterPlugin.hasNext()) {
			plugin = iterPlugin.next();
			if (plugin.getName().compareTo(tabName) == 0)
				return plugin;
		}
		return null;
	}

	/**
	 * The index of the tab titled viewName: only visible plugins have a tab, so this is not the
	 * plugin's position in PluginManage.getPlugins().
	 */
	private int getPluginView (String viewName){
		return viewsTabPane.indexOfTab(viewName);
	}

	private PluginView getSelectedPluginView () {
		// Same title match as getPluginView(int), applied to the selected tab.
		String tabName = viewsTabPane.getTitleAt(viewsTabPane.getSelectedIndex());
		Iterator<PluginView> iterPlugin = (PluginManage.getPlugins()).iterator();
		PluginView plugin;
		while (iterPlugin.hasNext()) {
			plugin = iterPlugin.next();
			if (plugin.getName().compareTo(tabName) == 0)
				return plugin;
		}
		return null;
	}
}
