/*
 * Starts the application: it checks the running Java version, parses command-line options into
 * static fields, then builds the main window, loads an optional configuration, starts the
 * command-line manager and runs an optional script. With -q and a script, start-up runs on the
 * calling thread; otherwise it is queued on the Swing event thread. The class also acts as a
 * static access point for the main frame and for installation paths. The help and old-database
 * paths come from a DEBUGDIR environment variable or system property when one is set, and are
 * cached after the first lookup. The database path can be overridden at run time.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.OutputInterceptor;

import java.awt.Frame;
import java.io.File;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class IOConfigurator implements Runnable {

  final static private String sApplicationDebugDirCte = "DEBUGDIR";
  final static private String sPluginNoLoadCte = "PLUGIN_NOLOAD";
  final static private String sDebugResourcesSubPathCte = "/src/main/resources";
  final static private String sHelpSubPathCte = "/help/";
  final static private String sDatabaseSubPathCte = "/db/";
  final static private String sOldDatabaseSubPathCte = "/olddb/";
  static private boolean bDebugOn = false;
  static private boolean bDebugDone = false;

  /**
   * run() sets all three fields to the same MainFrame. The two frame views can later be replaced
   * independently through the setters, and they stay null until run() executes.
   */
  static private MainFrame IOConfig;
  static private Frame IOFrame;
  static private IMainframe IOIFrame;
  static private String scriptFile = null;
  /**
   * Receives every argument that matches no option, so a later bare argument replaces an earlier
   * one.
   */
  static private String iocFile = null;
  static private boolean prompt = false;
  static private boolean quiet = false;
  private static boolean commandLine = false;

  static private String sApplicationPath = "";
  /**
   * Cache for getHelpInstallationPath; it stays empty until the first call.
   */
  static private String sHelpPath = "";
  /**
   * Run-time override of the database path; empty means the ApplicationProperties value is used
   * instead.
   */
  static private String sActualDatabasePath = "";
  static private String sDefaultDatabasePath = "";
  static private String sActualDatabaseVersion = "";
  static private String sDefaultDatabaseVersion = "";
  static private String sOldDatabasePath = "";

  private static ToolPreferences preferenceAccessor = null;

  public static void main (String[] args) {
    OutputInterceptor.log("STM32CubeMX");

//Test if JRE version is supported
    if (!checkJavaVersion()) {
      // On a runtime that is too old, a single-button error dialog is shown, using the system look
      // and feel when it can be set, and the process then exits.
      String options[] = { "OK" };
      try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception e) {
        // Nothing to do
      }
      GuiUtils.showOptionDialogWithCustomOptions(null,
                                                 "Please install Java JRE 1.7.0_45 or a more recent version",
                                                 "Error wrong java version", 0,
                                                 JOptionPane.ERROR_MESSAGE, GuiUtils.getMicroXplorerIcon(), options, options[0]);
      System.exit(0);
    }

    // Fixes the default locale to US for all later locale-sensitive formatting and parsing in this
    // process.
    Locale.setDefault(Locale.US);

      // Options that take a value consume the next argument by advancing i, and are ignored when
      // no value follows. Example: '-s run.txt model.ioc' sets scriptFile to run.txt and iocFile
      // to model.ioc.
      for (int i = 0; i < args.length; i++) {
      switch (args[i]) {
        case "-tpl_path"  :
          if (i + 1 < args.length) {
            CodeGenerator.setsExternalTemplateFolder(args[i + 1]);
            i++;
          }
          break;
        case "-dest_path"  :
          if (i + 1 < args.length) {
            CodeGenerator.setsExternalDestinationFolder(args[i + 1]);
            i++;
          }
          break;
        // Sets quiet and then shares the -s branch, which also sets commandLine.
        case "-q" : quiet = true;
        // "-q" also takes the script file argument, like "-s"
        case "-s" :
          if (i + 1 < args.length) {
            scriptFile = args[i + 1];
            i++;
          }
          commandLine = true;
          break;
        // Interactive mode; it takes no value.
        case "-i"  : commandLine = true; prompt = true; break;
        default    :
          iocFile = args[i];
          break;
      }
    }
    // Quiet script mode calls run() directly on this thread; every other mode queues it on the
    // Swing event dispatch thread.
    if (quiet && scriptFile != null) {
      (new IOConfigurator()).run();
    } else {
      SwingUtilities.invokeLater(new IOConfigurator());
    }
  }

  @Override
  public void run() {
    if (quiet && scriptFile != null) {
      // In quiet script mode the frame gets an empty title.
      IOConfig = new MainFrame("");
    } else {
      IOConfig = new MainFrame("STM32CubeMX");
    }
    IOFrame = IOConfig;
    IOIFrame = IOConfig;
    // Initialization comes before the configuration load and the command-line start below.
    IOConfig.initialization();
    if (iocFile != null) {
      IOConfig.LoadConfiguration(iocFile);
    }
    // prompt takes precedence over plain command-line mode; the argument is true only after -i.
    if (prompt) {
      CommandLineManager.run(true);
    } else if (commandLine) {
      CommandLineManager.run(false);
    }
    if (scriptFile != null) {
      if (quiet) {
        CommandLineManager.runCommand("script " + scriptFile);
      } else {
        // Outside quiet mode, run() is already on the event thread, so the script is queued to
        // start after this start-up task returns.
        SwingUtilities.invokeLater(
          new Runnable()
          {
            @Override
            public void run()
            {
              CommandLineManager.runCommand("script " + scriptFile);
            }
          }
        );
      }
    }
  }

  //Preferences accessor
  public static ToolPreferences getPreferencesAccessor() {
    return ApplicationProperties.getPreferencesAccessor();
  }

  public static boolean isDebugMode() {
    return ApplicationProperties.isDebugMode();
  }

  public static String getPluginNoLoad() {
    return ApplicationProperties.getPluginNoLoad();
  }

  public static String getApplicationInstallationPath() {
    return ApplicationProperties.getApplicationInstallationPath();
  }

  public static String getHelpInstallationPath() {
    String sPath;
    // Computed once; later calls return the cached string even if DEBUGDIR changes afterwards.
    if (sHelpPath.isEmpty()){
      // Lookup order is the DEBUGDIR environment variable, then the system property, either giving
      // a source-tree resources root; otherwise the application path is used. Example:
      // DEBUGDIR=/work gives /work/src/main/resources/help/.
      sPath = System.getenv(sApplicationDebugDirCte);
      if (sPath == null) {
        sPath = System.getProperty(sApplicationDebugDirCte);
      }
      if (sPath != null) {
        sPath += sDebugResourcesSubPathCte;
      }     
      if (sPath == null) {
        sPath = ApplicationProperties.getApplicationPath();
      }
      sHelpPath = sPath + sHelpSubPathCte;
    }
    return sHelpPath;
  }

  public static String getDataBaseInstallationPath() {
    // A non-empty override set through setDataBaseInstallationPath takes precedence over the
    // ApplicationProperties value.
    if (!sActualDatabasePath.isEmpty()) {
      return sActualDatabasePath;
    }
    return ApplicationProperties.getDataBaseInstallationPath();
  }

  public static String getDefaultDataBaseInstallationPath() {
    return ApplicationProperties.getDefaultDataBaseInstallationPath();
  }

  public static void setDataBaseInstallationPath(String sPathName) {
    // A path that does not exist or is not a directory becomes empty, which clears the override.
    // sPathName must not be null, since isEmpty is called on it.
    if (!sPathName.isEmpty()) {
      File clFile = new File(sPathName);
      if (!clFile.exists() || !clFile.isDirectory()){
        sPathName = "";
      }
    }
    sActualDatabasePath = sPathName;
    getDataBaseInstallationPath();
    System.out.println("[IoConfig] Change Database Path : " + sActualDatabasePath);
  }

  public static void setDefaultDataBaseVersion(String sVersion) {
    sDefaultDatabaseVersion = sVersion;
    System.out.println("[IoConfig] Change Default Database Version : " + sDefaultDatabaseVersion);
  }

  public static String getDefaultDataBaseVersion() {
    return sDefaultDatabaseVersion;
  }

  public static void setDataBaseVersion(String sVersion) {
    sActualDatabaseVersion = sVersion;
    System.out.println("[IoConfig] Change Database Version : " + sActualDatabaseVersion);
  }

  public static String getDataBaseVersion() {
    return sActualDatabaseVersion;
  }

  public static String getOldDataBaseInstallationPath() {
    String sPath;
    // Same lookup order and caching as getHelpInstallationPath, ending in /olddb/. Example: with
    // no DEBUGDIR and an application path of /opt/app, the result is /opt/app/olddb/.
    if (sOldDatabasePath.isEmpty()){
      sPath = System.getenv(sApplicationDebugDirCte);
      if (sPath == null) {
        sPath = System.getProperty(sApplicationDebugDirCte);
      }
      if (sPath != null) {
        sPath += sDebugResourcesSubPathCte;
      }     
      if (sPath == null) {
        sPath = ApplicationProperties.getApplicationPath();
      }
      sOldDatabasePath = sPath + sOldDatabaseSubPathCte;
    }
    return sOldDatabasePath;
  }
  
  static public Frame getMainFrame() {
    return IOFrame;
  }
  
   static public void setMainFrame(Frame frame) {
     IOFrame = frame;
   }
  
   static public IMainframe getIMainFrame() {
     return IOIFrame;
   }
   
   static public void setIMainFrame(IMainframe frame) {
     IOIFrame = frame;
   }

  public static boolean checkJavaVersion() {
    // Splits on dots, underscores and hyphens. Example: '1.7.0_45' gives [1, 7, 0, 45], so the
    // update number sits at index 3.
    String[] version = System.getProperty("java.version").split("[._-]");
    try {
      int v = Integer.parseInt(version[0]);
      if (v < 1) {
        return false;
      }
      // A leading number above 1, such as in '11.0.2' or '17', is accepted at once.
      if (v > 1) {
        return true;
      }
      v = Integer.parseInt(version[1]);
      if (v < 7) {
        return false;
      }
      // Any 1.x with x above 7, such as '1.8.0_101', is accepted here, and so is a bare '1.7'.
      // Only 1.7 with further parts goes on to require update 45 or later.
      if (v != 7 || version.length <= 2) {
        return true;
      }
      v = Integer.parseInt(version[3]);
      if (v >= 45) {
        return true;
      }
    }
    catch (Exception e) {
      // A non-numeric part or another parsing failure prints the trace and falls through to false.
      e.printStackTrace();
    }
    return false;
  }

}
