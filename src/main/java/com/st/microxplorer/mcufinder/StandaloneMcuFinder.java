package com.st.microxplorer.mcufinder;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.ApiDbFinder;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.McuFinderDbManager;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.maingui.MainPanel;
import com.st.microxplorer.maingui.MenuBar;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcuselector.McuFinderPanel;
import com.st.microxplorer.mcuselector.McuMultiScanPanel;
import com.st.microxplorer.plugin.IPluginColorsManager;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.ApiFinderProperties;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.FinderLookAndFeel;
import com.st.microxplorer.util.FinderLookAndFeelUnix;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Main window of the standalone MCU finder application.
 * Caracteristics :<br>
 *  - set the windows title, icon and size<br>
 *  - load the appli properties<br>
 *  - discover the plugins<br>
 *  - load the Mcu json db<br>
 *  - save the preferences when the application is closed<br>
 */
public class StandaloneMcuFinder extends JFrame implements PropertyChangeListener, IPluginMainPanel, PluginViewConstants, IMainframe {

  private static String path;

  McuFinderPanel mcuFinderPanel;

  static Font largeBoldFont = new Font("Arial", Font.BOLD, 14);

  /**
   * Order matters: the application class is set before any ApplicationProperties path is read, and
   * the properties manager is reached before getDbPath.
   */
  public StandaloneMcuFinder() throws Exception {
    // set title
    SwingUtilities.updateComponentTreeUI(this);
    setTitle("STMCUFinder");

    // set icon
    setIconImage(IconsList.MCUFinderAppSmall.getImage());


    //set application paramter for the application
    ApplicationProperties.setApplicationClass(StandaloneMcuFinder.class);

    // Registers this frame as the main frame before plugins and panels are created below.
    IOConfigurator.setMainFrame(this);


    String sep = System.getProperty("file.separator");


    //call properties Manager to research the Mcu Finder property on disk
    ApiFinderProperties.getPropertiesManager();


    //set choice to load the MCU Finder Data Base
    Mcu.setDataBasePath(ApiFinderProperties.getDbPath(), true);

    // With a "/" separator this gives "/mcu/".
    ApiDbFinder.setSubPathForJson(sep + "mcu" + sep);

    //call plugin manager to manage the plugin to load
    PluginManage.PluginDiscovery(this, ApplicationProperties.isDebugMode(), ApplicationProperties.getApplicationInstallationPath(), ApplicationProperties.getPluginNoLoad(), "updater");

    // When started from main, this line also goes to the log file through FinderOutputInterceptor.
    System.out.println("getApplicationInstallationPath(): " + ApplicationProperties.getApplicationInstallationPath());

    //define the close application behaviour
    prepareForExit();

    //call function to load the data base
    McuFinderDbManager mcuFinderDbManager = loadMcuFinderDbManager();


    // create the only one panel of the windows
    mcuFinderPanel = new McuFinderPanel(true, this, mcuFinderDbManager);

    //add the property change listener to the set the way to close applications
    mcuFinderPanel.addPropertyChangeListener(this);

    // set the only one panel to the main content panel
    setContentPane(mcuFinderPanel);

    // set the size of the windows
    setSize(new Dimension(1280, 924));
  }

  /**
   * Fonction to perform the loading of the Mcu Data Base
   *
   * @return the loaded manager, or null if the loading failed
   */
  private McuFinderDbManager loadMcuFinderDbManager() {
    //call function to load the data base
    McuFinderDbManager mcuFinderDbManager = null;
    // On DbException a dialog is shown and null is returned, so McuFinderPanel is then built with
    // a null manager.
    try {
      mcuFinderDbManager = new McuFinderDbManager();
      mcuFinderDbManager = McuFinderDbManager.getDbManager(false);
    } catch (DbException ex) {
      GuiUtils.showOptionDialog(getRootFrame(), "Cannot load json Data Base: " + ex.getErrorMessage(),
              "Load Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
              getRootFrame().getIconImage());
    }
    return mcuFinderDbManager;
  }

  /**
   * Function to perform the loading of the families Data Base
   *
   * @return the loaded families db, or null if the loading failed
   */
  private ApiDbFamilies loadFamiliesDbManager() {
    //call function to load the data base
    ApiDbFamilies apiDbFamilies = null;
    try {
      apiDbFamilies = ApiDbFamilies.getDbManager();
    } catch (DbException ex) {
      GuiUtils.showOptionDialog(getRootFrame(), "Cannot load family Data Base: " + ex.getErrorMessage(),
              "Load Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
              getRootFrame().getIconImage());
    }
    return apiDbFamilies;
  }

  /**
   * Sets the given color for every UI default whose value is a button UI.
   *
   * @param color
   */
  private static void setUIButtonColor(Color color) {
    // Only keys whose current value is a ButtonUI instance are overwritten, and their value
    // becomes the Color itself.
    for (Enumeration<Object> keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
      Object key = keys.nextElement();
      Object value = UIManager.get(key);
      if (value instanceof javax.swing.plaf.ButtonUI) {
        UIManager.put(key, color);
      }
    }
  }

  /**
   *
   * @param args
   * @throws Exception
   */
  public static void main(String args[]) throws Exception {
		// intercept logs
    FinderOutputInterceptor.log("STMCUFinder");		
    // set look & feel
    initUIManager();    
    // The window is built on the event dispatch thread after logging and look and feel are set. A
    // failing constructor is only logged and no window appears.
    java.awt.EventQueue.invokeLater(new Runnable() {

      @Override
      public void run() {
        try {
          new StandaloneMcuFinder().setVisible(true);
        } catch (Exception ex) {
          Logger.getLogger(StandaloneMcuFinder.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    });
  }
  
  	private static void initUIManager() {
		try {
			// Any os.name containing "win", in any case, selects FinderLookAndFeel; every other
			// system gets FinderLookAndFeelUnix.
			if (System.getProperty("os.name").toLowerCase().indexOf("win") != -1) {
				UIManager.setLookAndFeel(new FinderLookAndFeel());
			} else {
				UIManager.setLookAndFeel(new FinderLookAndFeelUnix());
			}
			// set english for defaut option popUp Windows
			ApplicationProperties.setEnglishAsOptionPaneLangage();			
			UIManager.put("Panel.useGradient", Boolean.FALSE);
			// set background of main panel
			UIManager.put("Panel.background", Color.white);
			UIManager.put("Panel.backgroundPainter", "true");
			UIManager.put("Label.background", Color.white);
		} catch (Exception e) {
			// On failure the later UIManager puts are skipped, and the trace goes to the
			// intercepted error stream, which is the log file.
			e.printStackTrace();
		}
	}

  /**
   *
   * @param evt
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Only an "EXIT" event from a McuFinderPanel ends the application. Like a window close, it
    // stores the configuration and the panel preferences.
    if (evt.getSource() instanceof McuFinderPanel && evt.getPropertyName().equals("EXIT")) {
      //at the end exit from application
      ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();
      try {
        propertiesManager.storeConfig("my config");
        mcuFinderPanel.getM_clMcuMultiScan().savePreferences();
        mcuFinderPanel.savePreferences();
      } catch (IOException ex) {
        Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, ex);
      }
      // Reached even when storing the configuration failed.
      System.exit(0);
    }
  }

  @Override
  public boolean isConfigLoaded() {
    return false;
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void setModified() {
  }

  @Override
  public void resetModified() {
  }

  @Override
  public Frame getFrame() {
    return this;
  }

  @Override
  public boolean isOutputTabVisible() {
    return false;
  }

  /**
   *
   * @param bShow
   */
  @Override
  public void showOutputTab(boolean bShow) {
  }

  /**
   *
   * @param viewName
   */
  @Override
  public void showPluginView(String viewName) {
    // Not supported by the standalone finder; any call throws.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public IPluginColorsManager getColorsManager() {
    return null;
  }

  /**
   *
   * @param indent
   * @param msg
   * @param typeofMsg
   */
  @Override
  public void printMessage(int indent, String msg, int typeofMsg) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   *
   * @param name
   * @param error
   */
  @Override
  public void setPluginError(String name, boolean error) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   *
   * @param string
   */
  @Override
  public void callHelp(String string) {

  }

  @Override
  public void resetFamilyDbManager() {

  }

  @Override
  public void UpdateCaption() {

  }

  /**
   *
   * @param dlg
   */
  @Override
  public void centerDialog(JDialog dlg) {

  }

  @Override
  public MainPanel getMainPanel() {
    return null;
  }

  @Override
  public ToolPreferences getPreferencesAccessor() {
    return null;
  }

  /**
   * Saves the configuration and preferences, then exits, when the window is closed.
   */
  @Override
  public void prepareForExit() {

    // The window listener below is then the only close path, and it always ends in System.exit(0).
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    this.addWindowListener
            (
                    new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();
        try {
          // If storing throws IOException, preferences saving and cleanup are skipped, yet the
          // application still exits.
          propertiesManager.storeConfig("my config");

          // Multi-scan preferences are saved before the finder panel's own, and cleanup runs last.
          McuMultiScanPanel multiScanPanel = mcuFinderPanel.getM_clMcuMultiScan();
					multiScanPanel.savePreferences();
					mcuFinderPanel.savePreferences();
					mcuFinderPanel.cleanup();
        } catch (IOException ex) {
          Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.exit(0);
      }
    }
    );
  }


  @Override
  public void callpack() {
    pack();
  }

  @Override
  public Frame getRootFrame() {
    return this;
  }

  @Override
  public MenuBar getMxpMenuBar() {
    return null;
  }

  public String getApplicationInstallationPath() {
    if (path == null) {
      path = ApplicationProperties.getApplicationInstallationPath();
    }
    return path;
  }

}
