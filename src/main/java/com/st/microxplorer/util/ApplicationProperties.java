package com.st.microxplorer.util;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.ToolPreferences;

import java.io.File;
import java.net.URI;
import java.net.URL;

import javax.swing.UIManager;

/**
 * This class handles environment variable provided for debugging purpose
 *   and also the properties provided in the build code source (mvn).
 */
public class ApplicationProperties {

  /**
   * File name separator (as Windows and Linux are different)
   *   so no need to have newer built depending of each system
   *   and furthermore it will allow to run the application from different system !! 
   * WARNING: Java is able to handle both separator (Linux to load Windows files and vice versa),
   *   but preference editor need this specifier as String so it will be confusing and is required only
   *   if multiple compatible systems are needed (same location accessible by mapped drive on Linux and Windows)
   */
  private static String sep =  System.getProperty("file.separator");

  /**
   * Default application installation path
   */
  private static String   sApplicationPath = "";
  
  /**
   * Environment variable used to run/debug the application on real files
   *   instead of the installed version in the JAR files
   * ofc not valid for plugins specific point which will never exists outside the release!
   */
  private static final String   sApplicationDebugDirCte = "DEBUGDIR";

  /**
   * Application class to be provided to be able to compute application path
   */
  private static Class currentClass = com.st.microxplorer.maingui.IOConfigurator.class;

  
  /**
   * Application class to indicate is a Debug session (read resources instead of JAR)
   */
  private static boolean bDebugOn = false;
  /**
   * Once isDebugMode has read DEBUGDIR, later changes to it are ignored.
   */
  private static boolean bDebugDone = false;

  /**
   * Environment variable used to simulate a missing/ignored plugin(s)
   * It will be reported at startup and allow to test each plugin independantly
   */
  private static final String   sPluginNoLoadCte = "PLUGIN_NOLOAD";
  
  /**
   * Actual and default database installation paths
   */
  private static String   sActualDatabasePath = "";
  /**
   * An empty string means not computed yet; the getters fill these on first request.
   */
  private static String   sDefaultDatabasePath = "";
  
  /**
   * Actual and default database versions
   */
  private static String   sActualDatabaseVersion = "";
  private static String   sDefaultDatabaseVersion = "";
  
  /**
   * Appended to DEBUGDIR so debug runs read the database from source resources. With sep "/" and
   * DEBUGDIR "/work", the database path is "/work/src/main/resources/db/".
   */
  private static final String   sDebugResourcesSubPathCte = sep + "src" + sep + "main" + sep + "resources";
  private static final String   sDatabaseSubPathCte = sep + "db" + sep;
  
  /**
   * Application preferences(save loaded user files etc)
   */
  private static ToolPreferences preferenceAccessor=null;
  
  /**
   * Storage name for preferences (key) of this tool
   */
  private static String sEntryKey = "stm_microxplorer";

    /**
     * key word associated to E2e url.
     */
    private static final String sE2eUrl = "http://community.st.com";

  private static final String sFacebookUrl = " https://www.facebook.com/STM32";
  private static final String sTwitterUrl = "https://twitter.com/st_world";
  private static final String sYouTubeUrl = "https://www.youtube.com/playlist?list=PLnMKNibPkDnF97QnUOFGirl1q0G_4VdDc";

    /**
     * Get Facebook Url of STM
     * @return Facebook Url
     */
  public static String getFacebookUrl(){
    return(sFacebookUrl); }

    /**
     * Get Twitter Url of STM
     * @return Twitter Url
     */
    public static String getTwitterUrl(){
        return(sTwitterUrl); }

    /**
     * Get YouTube Url of STM
     * @return YouTube Url
     */
    public static String getYoutubeUrl(){
        return(sYouTubeUrl); }

    /**
     * Get E2e Url of STM
     * @return E2e Url
     */
    public static String getE2eUrl(){
        return(sE2eUrl); }
    
    /**
     * Change Entry for Preferences accesstor
     * 
     * @param sEntryKey the new entry ("stm_microxplorer" by default)
     */
    public static void setsEntryKey(String sEntryKey) {   
      // Takes effect only if called before the first getPreferencesAccessor, which builds the
      // accessor once with the key current at that time.
      ApplicationProperties.sEntryKey = sEntryKey;
    }
    
  /**
   * Get Application  installation path
   * @return the full path where are located the plugins, libraries example "C:\Program Files(x86)\Micronaspp"
   */
  public static String getApplicationInstallationPath(){   
    // Init the path if not already done
    if (sApplicationPath.isEmpty()) {
      // Lookup order is the environment variable, then the system property, then the folder of the
      // running jar. A DEBUGDIR value is used without a trailing separator, while
      // getApplicationPath adds one.
      String sPath = System.getenv(sApplicationDebugDirCte); // environment variable
      if (sPath == null) {
          sPath = System.getProperty(sApplicationDebugDirCte); // system property
      }
      if (sPath == null) {
         sPath = getApplicationPath(); // Use the current jar instead of the ongoing source files
      }
      sApplicationPath = sPath;
    }
    return sApplicationPath;
  }

    /**
     * Get the folder containing the application class location
     * @return the folder path followed by the file separator
     */
  public static String getApplicationPath(){
      String sPath = "";         
      // Location of the jar or classes folder holding currentClass, so setApplicationClass must be
      // called before first use to change it.
      URL url = currentClass.getProtectionDomain().getCodeSource().getLocation();
      File file = null;
      URI uri = null;
      try {
          try {
              // toURI decodes escapes such as %20 in the path. If it fails, the raw URL path is
              // used instead.
              uri = url.toURI ();
              file =  new File(uri);
          }
          catch(Exception e) {
              file = new File(url.getPath());
          }
          // A classes folder is used as it is; a jar file gives its parent folder.
          if(file.isDirectory()) {
              sPath = file.getPath();
          }
          else {
              sPath = file.getParentFile().getPath();
          }
      }
      catch (IllegalArgumentException ex) {
          System.out.println(uri.getPath() + " URI could not be loaded (Network path,...) ?: " + ex.getMessage());
          // Falls back to the working directory, with backslashes turned into the platform
          // separator.
          sPath= System.getProperty("user.dir").replace("\\",sep);
      } 
      finally {
        System.out.println("Using Application install path:" + sPath);
      }
    // Always ends with a separator, so "/opt/app" becomes "/opt/app/".
    return sPath + sep;      
  }

  /**
   * Indicate which application jar is used, so can be sure which jar path is used to generate full app path
   * @param applicationClass the class valid in the application jar 
   */
  public static void setApplicationClass(Class  applicationClass) {  
    // Affects only later getApplicationPath calls; a path already cached by
    // getApplicationInstallationPath is not recomputed.
    currentClass = applicationClass;  
  }

  /**
   * Indicate if user wants to debug the result, ie use resources in debug/ide file system instead of embedded in the jar archive
   */
  public static boolean isDebugMode() {
    // Evaluated once and cached for the rest of the process.
    if (!bDebugDone) {
      String sPath = System.getenv(sApplicationDebugDirCte); // environment variable
      if (sPath == null) {
          sPath = System.getProperty(sApplicationDebugDirCte); // system property
      }
      if (sPath != null) {
        // Any DEBUGDIR value, even an empty one, turns debug mode on.
        bDebugOn = true;;
      }
      bDebugDone = true;
    }
    return bDebugOn;
  }
  
    /**
     * Get the plugin(s) not to be loaded, empty if none
     */
  public static String getPluginNoLoad() {
    // Read on every call, unlike the debug flag; the environment variable wins over the system
    // property.
    String sPath = System.getenv(sPluginNoLoadCte); // environment variable
    if (sPath == null) {
        sPath = System.getProperty(sPluginNoLoadCte); // system property
    }
    if (sPath == null) {
      sPath = "";
    }      
    return sPath;  
  }
  
  /**
   * Get Application database installation path
   * @return the full path where are located the plugins, libraries example "C:\Program Files(x86)\Micronaspp"
   */
  public static String getDataBaseInstallationPath(){   
    // The actual path starts out as the default path.
    if (sActualDatabasePath.isEmpty()) {
      sActualDatabasePath = getDefaultDataBaseInstallationPath();
    }
    return sActualDatabasePath;
  }
  
    /**
     * Get Application default/true database installation path
     * @return the full path where are located the plugins, libraries example "C:\Program Files(x86)\Micronaspp"
     */
    public static String getDefaultDataBaseInstallationPath(){   
      if (sDefaultDatabasePath.isEmpty()) {
        String sPath = System.getenv(sApplicationDebugDirCte); // environment variable
        if (sPath == null) {
            sPath = System.getProperty(sApplicationDebugDirCte); // system property
        }
        if (sPath != null) {
           sPath += sDebugResourcesSubPathCte;
        }
        else {
           sPath = getApplicationPath(); // Use the current jar instead of the ongoing source files
        }
        // Ends with sep + "db" + sep. From the jar folder "/opt/app/" this yields "/opt/app//db/",
        // because getApplicationPath already ends with a separator.
        sDefaultDatabasePath = sPath + sDatabaseSubPathCte;
      }
      return sDefaultDatabasePath;
    }
  
    /**
     * Get Application preferences accessor
     * @return the accessor instance for reading and writing preferences
     */
    public static ToolPreferences getPreferencesAccessor(){ 
      // Much easier to create at first request
      if (preferenceAccessor == null) {
        // Created on first request, using the entry key set at that moment.
        preferenceAccessor = new ToolPreferences(sEntryKey);
      }
      return preferenceAccessor;
    }

    public static void setEnglishAsOptionPaneLangage(){
        // Changes global Swing defaults, so every JOptionPane created afterwards uses these
        // labels.
        UIManager.put("OptionPane.cancelButtonText", "Cancel");
        UIManager.put("OptionPane.noButtonText", "No");
        UIManager.put("OptionPane.yesButtonText", "Yes");   
        UIManager.put("OptionPane.okButtonText", "OK");    
    }

  }
