/*
 * Finds an application's install directory, its executable and its db/mcu folder, and reports the
 * host OS from the lower-cased os.name property. getCubeMxInstallPath first asks a plugin looked
 * up by the name "Updater", then on non-Windows hosts probes a fixed list of directories. The
 * result is cached in the static cubeMxInstallPath, which getCubeMxInstallExe and
 * getCubeMxFamiliesPath reuse unless force is true. Failures end in null rather than an exception.
 */
package com.st.microxplorer.util;

import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CrossPlatformAppliInfo
{

  /**
   * Read once at class load; the is* tests below are substring matches on this value, so for
   * example "windows 11" passes isWindows.
   */
  private static String OS = System.getProperty("os.name").toLowerCase();
  private static String cubeMxInstallPath = null;

  public CrossPlatformAppliInfo()
  {

  }

  /**
   * With a cached path and force false, the executable is looked up under the cache; otherwise the
   * path is resolved again, and null comes back if none is found.
   */
  public static String getCubeMxInstallExe(Boolean force)
  {
    if(cubeMxInstallPath == null || force)
    {
      String path = getCubeMxInstallPath(force);
      if(path == null)
        return null;
      return mxExePath(path);
    }
    return mxExePath(cubeMxInstallPath);
  }

  /**
   * Expects root to end with a separator; tries the name with ".exe" first, then without it, and
   * returns null when neither file exists.
   */
  private static String mxExePath(String root)
  {
    String path = root + "STM32CubeMX.exe";
    if(new File(path).exists())
    {
      return path;
    }
    path = root + "STM32CubeMX";
    if(new File(path).exists())
    {
      return path;
    }
    return null;
  }

  /**
   * Each entry ends with "/" so the executable name can be appended directly; a leading HOME is
   * replaced by the user.home property before probing.
   */
  private static String[] mxPaths = {
    "HOME/STM32CubeMX/",
    "/usr/local/STMicroelectronics/STM32Cube/STM32CubeMX/",
    "/usr/share/applications/STMicroelectronics/STM32Cube/STM32CubeMX/",
    "/Applications/STMicroelectronics/STM32CubeMX.app/Contents/Resources/",
    "HOME/STM32CubeMX.app/Contents/Resources/"};

  public static String getCubeMxInstallPath(Boolean force)
  {
    if(cubeMxInstallPath != null && !force)
      return cubeMxInstallPath;

    try
    {
      PluginView clPlugin = PluginManage.getPlugin("Updater");
      if(clPlugin != null)
      {
        // A non-empty answer gets a separator appended and is cached; an empty one clears the
        // cache so the directory probe below runs.
        cubeMxInstallPath = (String) clPlugin.getSpecificTask(PluginViewConstants.Updater_getApplicationInstallPath, 0);
        if(!cubeMxInstallPath.isEmpty())
        {
          cubeMxInstallPath += ApiFinderProperties.fileSeparator;
          return cubeMxInstallPath;
        }
        cubeMxInstallPath = null;
      }
    }
    catch(Exception ex)
    {
      Logger.getLogger(CrossPlatformAppliInfo.class.getName()).log(
        Level.OFF, "CubeMx Executable path cannot be found!", ex);
    }

    try
    {
      // Directory probing is skipped on Windows, where only the plugin answer counts; elsewhere
      // the first listed directory holding the bare executable wins and is cached.
      if(!isWindows())
      {
        String homeDir = System.getProperty("user.home");
        for(String dir : mxPaths)
        {
          dir = dir.replaceFirst("HOME", homeDir);
          if(new File(dir + "STM32CubeMX").exists())
          {
            cubeMxInstallPath = dir;
            return dir;
          }
        }
      }
    }
    catch(Exception e)
    {

    }
    return null;
  }

  /**
   * Both branches yield the install path followed by db and mcu, each with a trailing separator,
   * or null when no install path resolves.
   */
  static String getCubeMxFamiliesPath(Boolean force)
  {
    if(cubeMxInstallPath != null && !force)
    {
      return cubeMxInstallPath + "db"
        + ApiFinderProperties.fileSeparator + "mcu"
        + ApiFinderProperties.fileSeparator;
    }
    else
    {
      String cubeMxPath = getCubeMxInstallPath(force);
      if(cubeMxPath != null)
      {
        return cubeMxPath + "db"
          + ApiFinderProperties.fileSeparator + "mcu"
          + ApiFinderProperties.fileSeparator;
      }
      return null;
    }
  }

  public static boolean isWindows()
  {
    return (OS.indexOf("win") >= 0);
  }

  public static boolean isMac()
  {
    return (OS.indexOf("mac") >= 0);
  }

  public static boolean isUnix()
  {
    return (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf(
      "aix") > 0);
  }

  public static boolean isSolaris()
  {
    return (OS.indexOf("sunos") >= 0);
  }

  static String getMcuFinderDbPath()
  {
    try
    {
      String pathName = System.getProperty("user.home")
        + ApiFinderProperties.fileSeparator + ".stmcufinder"
        + ApiFinderProperties.fileSeparator + "plugins"
        + ApiFinderProperties.fileSeparator + "mcufinder";
      return pathName;
    }
    catch(Exception ex)
    {
      Logger.getLogger(CrossPlatformAppliInfo.class.getName()).log(
        Level.OFF, "McuFinder DB path cannot be found!", ex);
    }
    return null;
  }

  static String getMcuFinderConfigPath()
  {
    String configPath = null;
    try
    {
      String dbPath = CrossPlatformAppliInfo.getMcuFinderDbPath();
      if(dbPath != null)
        configPath = dbPath + ApiFinderProperties.fileSeparator
          + "mcu";
    }
    catch(Exception ex)
    {
      Logger.getLogger(CrossPlatformAppliInfo.class.getName()).log(
        Level.OFF, "McuFinder Config path cannot be found!", ex);
      ex.printStackTrace();
    }
    return configPath;
  }

}
