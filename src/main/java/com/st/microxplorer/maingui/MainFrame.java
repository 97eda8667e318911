/*
 * The main application window. The constructor picks a look and feel and creates the MainPanel.
 * initialization() must then be called once to build the menu bar, content pane, size and close
 * handling. UpdateCaption rebuilds the title from the file manager plugin's file name, the panel's
 * modified flag and the current Mcu. Size changes are pushed into the preferred sizes so the panel
 * can re-place its selected plugin view. Closing the window stores the properties and hands the
 * exit to the file manager plugin.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.ApiFinderProperties;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class MainFrame extends JFrame implements IMainframe, PluginViewConstants, ComponentListener, WindowStateListener {

	private static final long serialVersionUID = -7983957115537401690L;

	private static final int		Windows_MinimumWidthCte		= 800;
	private static final int		Windows_MinimumHeightCte	= 600;
	private MenuBar clMainMenuBar;
	private MainPanel mainPanel;
	private String strInitialCaption;
	private String strTitle;
	private boolean centerDisplay=false;
	private Dimension currentDim;

	public MainFrame (String title) {
		super( title);
		strTitle = title;

		// The OS is matched by the substring "win" in the lower-cased os.name. A look-and-feel
		// failure is only printed, and the frame keeps the default look.
		if ( System.getProperty("os.name").toLowerCase().indexOf("win") != -1 ) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				ApplicationProperties.setEnglishAsOptionPaneLangage();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			// Nimbus is applied only if it is installed; otherwise the default look and feel
			// stays.
			for ( UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels() ) {
				if ( laf.getName().equals("Nimbus") ) {
					try {
						UIManager.setLookAndFeel(laf.getClassName());
						ApplicationProperties.setEnglishAsOptionPaneLangage();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}			
		}		
		mainPanel = new MainPanel(this);
	}

	public void initialization(){
		IconsList.setAppletInterface(false);
		setIconImage(GuiUtils.getMicroXplorerIcon());
		
		// This is the bare title captured before any caption update, and UpdateCaption uses it as
		// the prefix of every title.
		strInitialCaption = this.getTitle();

		this.setMinimumSize(new Dimension(Windows_MinimumWidthCte, Windows_MinimumHeightCte));

		// Resize to three quarters of the screen resolution :
		Dimension WindowsDim = Toolkit.getDefaultToolkit().getScreenSize();
		// The size is three quarters of the screen, then clamped to the minimum. For example,
		// 1920x1080 gives 1440x810, while 1024x768 gives 768x576, which becomes 800x600.
		WindowsDim.setSize(WindowsDim.width - WindowsDim.width / 4,
				WindowsDim.height - WindowsDim.height / 4);

		if (WindowsDim.width<Windows_MinimumWidthCte){
			WindowsDim.width=Windows_MinimumWidthCte;
		}
		if (WindowsDim.height<Windows_MinimumHeightCte){
			WindowsDim.height=Windows_MinimumHeightCte;
		}
		this.setPreferredSize(WindowsDim);
		// Seeds the size that componentResized compares against, so only real size changes are
		// acted on.
		currentDim=WindowsDim;
		// The menu bar must exist before mainPanel.initialization(), because the panel fetches it
		// through getMxpMenuBar() to add plugin menus.
		clMainMenuBar = new MenuBar(this);
		setJMenuBar(clMainMenuBar);
		mainPanel.initialization();
		this.setContentPane(mainPanel);
		UpdateCaption();
		mainPanel.setPreferredSize(mainPanel.getSize());
		pack();
		this.addComponentListener(this);
		this.addWindowStateListener(this);
		setExtendedState(JFrame.NORMAL );
		// With an empty title the frame is built but stays hidden.
		if (strTitle.isEmpty()) setVisible(false);
		else setVisible(true);
		setResizable(true);
		setLocationRelativeTo(null);
		// From here on, closing the window only runs the listener added in prepareForExit.
		prepareForExit();
	}


	@Override
	public void UpdateCaption(){
		String strFrameTitle;
		String sFileName = "Untitled";

		if (mainPanel == null)
			strFrameTitle = strInitialCaption + sFileName;
		else {
			if (mainPanel.getFileManagerPlugin()!= null) {
				sFileName = (String)mainPanel.getFileManagerPlugin().getSpecificTask(FileManager_GetFileNameCte,null);
			}
			if (mainPanel.isConfigLoaded()==false) {
				strFrameTitle = String.format("%s %s%s", strInitialCaption, sFileName, mainPanel.isModified()?"*":"");				
			}
			else {
				String mcuName = Mcu.getMcu().getName();
				String boardName = Mcu.getMcu().getBoardName();
				// Removes only a trailing ".ioc", so "B.ioc" becomes "B" and can match a board
				// named "B".
				String prjName = sFileName.replaceFirst("\\.ioc$", "");
				if (boardName != null && !boardName.equals("custom") && !boardName.equals(prjName))
					strFrameTitle = String.format("%s %s%s: %s %s", strInitialCaption, sFileName, mainPanel.isModified()?"*":"", mcuName, boardName);
				else
					strFrameTitle = String.format("%s %s%s: %s", strInitialCaption, sFileName, mainPanel.isModified()?"*":"", mcuName);
			}
		}
		setTitle(strFrameTitle);
	}

	@Override
	public MainPanel getMainPanel (){
		return mainPanel;
	}

	@Override
	public ToolPreferences getPreferencesAccessor (){
		return IOConfigurator.getPreferencesAccessor();
	}

	// --- Other Methods ---

	@Override
	public void prepareForExit(){
		// The default close is disabled, so the window does not close by itself. Each call adds
		// another closing listener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();
				try {
					propertiesManager.storeConfig("my config");
				} catch (IOException ex) {
					Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, ex);
				}

				// The window is not disposed here; the file manager plugin's exit task decides
				// what happens.
				mainPanel.getFileManagerPlugin().getSpecificTask(FileManager_ExitCte, null);
			}			
		});
	}

	public void LoadConfiguration(String file) {
		mainPanel.getFileManagerPlugin().getSpecificTask(FileManager_LoadConfigurationCte, file);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Updating the preferred sizes makes a later pack(), such as callpack(), keep the size the
		// user chose instead of the initial one.
		if (!currentDim.equals(this.getSize())){
			currentDim=this.getSize();
			setPreferredSize(this.getSize());
			mainPanel.setPreferredSize(mainPanel.getSize());
			getMainPanel().adjustPlacement();
			centerDisplay=false;
		}
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}


	/**
	 * The flag is raised only on a direct switch between normal and fully maximized states, in
	 * either direction, and componentResized clears it again.
	 */
	@Override
	public void windowStateChanged(WindowEvent e) {
		// MAXIMIZED_BOTH=6 / NORMAL=0
		if( (e.getNewState() == JFrame.NORMAL && e.getOldState() == Frame.MAXIMIZED_BOTH) ||
				e.getNewState() == Frame.MAXIMIZED_BOTH && e.getOldState() == JFrame.NORMAL)
			centerDisplay=true;
	}

	@Override
	public void callpack() {
		pack();
	}

	@Override
	public void centerDialog(JDialog dlg) {
		dlg.setLocationRelativeTo(this);
	}

	@Override
	public Frame getRootFrame() {
		return this;
	}

	@Override
	public MenuBar getMxpMenuBar() {
		return clMainMenuBar;
	}
}
