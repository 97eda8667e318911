/*
 * Keeps one shared Properties object backed by a config file in the mcu finder config folder. The
 * first call to getPropertiesManager resolves the paths, copies the installation's mcu data files
 * into that folder, opens the config file (creating it if needed) and loads it. Overriding load
 * also rebuilds a static McuDoc list with one entry per key, whose value is the version.
 * updateValueAfterPrompt compares stored document versions with new ones, may ask the user through
 * a Swing dialog, and records accepted versions only in memory until storeConfig writes the
 * singleton back to the same file. configPath and dbPath are static and set only in
 * getPropertiesManager, so instance methods depend on that call having been made first.
 */
package com.st.microxplorer.util;

import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.mcu.McuDoc;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class ApiFinderProperties extends Properties {

    /**
     * The shared instance. It stays null when no config stream could be opened, so the next
     * getPropertiesManager call repeats the whole setup.
     */
    private static ApiFinderProperties propertiesManager;
    public static String fileSeparator = File.separator;
    private static ArrayList<McuDoc> mcuDocList = null;
    private static String configFileName = "mcuFinder.mfd";
    private static String configPath = null;
    private static String dbPath = null;
    String sep = System.getProperty("file.separator");
    private static ArrayList<McuDoc> mcuDocs;
    /**
     * Remembered answer to the download dialog. It is an instance field of the singleton, so once
     * set to DO_UPDATE or DO_CANCEL it holds for the rest of the run and no further dialog
     * appears.
     */
    private int always = NOT_CHECKED; //Property to store choice for updating action  
    private final static int NOT_CHECKED = 0;
    private final static int DO_UPDATE = 1;
    private final static int DO_CANCEL = 2;

    /**
     * Get instance of the cubemx properties manager in the mcuficnder into the
     * config path
     *
     * @return ApiFinderProperties instance of the ApiFinderProperties
     */
    public static ApiFinderProperties getPropertiesManager() {

        FileInputStream inStream = null;
        if (propertiesManager == null) {
            // Paths must be resolved first because copyJsonFiles and openInputStream both build
            // their file names from configPath.
            getMcuFinderInstallPaths();
            // The copy happens before the config file is read, so the data files are in place in
            // the config folder when the properties load.
            copyJsonFiles(fileSeparator);
            inStream = openInputStream(inStream, fileSeparator);
            if (inStream != null) {
                try {
                    // The instance is assigned before load runs, so it is kept and returned even
                    // if loading hits an error.
                    propertiesManager = new ApiFinderProperties();
                    propertiesManager.load(inStream);
                } catch (Exception ex) {
                    Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                }

                try {
                    // The stream is closed whether or not loading succeeded, and a failure to
                    // close is only logged.
                    inStream.close();
                } catch (IOException ex) {
                    Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }
        return propertiesManager;
    }

    /**
     * Opens the inputStream of the config file, creating the file if missing
     *
     * @param inStream
     * @param sep File separator
     * @return FileInputStream instance of the input stream
     */
    private static FileInputStream openInputStream(FileInputStream inStream, String sep) {

        try {
            // The inStream argument is only overwritten. The result is a stream on configPath plus
            // the separator plus configFileName, or null.
            inStream = new FileInputStream(configPath + sep + configFileName);

        } catch (FileNotFoundException ex) {
            System.out.println(configPath + sep + configFileName + " doesn't exist");
            File inFile = new File(configPath + sep + configFileName);
            // When the first open fails, an empty config file is created and the open is tried
            // once more. A failed create is only printed, and the second open is still attempted;
            // if that one fails too, null is returned.
            if (!(inFile.exists())) {
                try {
                    inFile.createNewFile();
                } catch (IOException ex1) {
                    System.err.println("already exists: " + ex1.getMessage());
                }
            }
            try {
                inStream = new FileInputStream(inFile);
            } catch (FileNotFoundException ex1) {
                Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, ex1);
            }
        }
        return inStream;
    }

    /**
     * Copy JSON files from installation path to the user configuration path
     *
     * @param sep File separator
     */
    private static void copyJsonFiles(String sep) {

        // The config folder is created first so that both the copy below and the later
        // createNewFile have an existing target directory.
        File configDir = new File(configPath);
        if (!configDir.isDirectory()) {
            configDir.mkdirs();
        }

        String srcDbPath = ApplicationProperties.getDataBaseInstallationPath();
        // The source folder is plugins/mcu under the mcufinder part of the database installation
        // path, which is built with the given separator.
        srcDbPath = srcDbPath + sep + "plugins" + sep + "mcufinder" + sep + "mcu";

        File srcDbDir = new File(srcDbPath);
        if (srcDbDir.isDirectory()) {
            try {
                // If the listing returns null, the loop throws, and the outer catch logs it, so
                // nothing is copied.
                String[] srcFileNames = srcDbDir.list();

                for (String srcFileName : srcFileNames) {

                    String srcPath = srcDbDir + sep + srcFileName;
                    try {
                        File targetFile = new File(configDir + sep + srcFileName);
                        File srcFile = new File(srcPath);

                        // A file is copied when the target is missing or its modification time is
                        // older. For example, a source at time 200 and a target at 100 gives a
                        // copy, while equal times keep the target. A failure on one file is logged
                        // and the loop moves on to the next file.
                        if (!targetFile.exists() || targetFile.lastModified() < srcFile.lastModified()) {
                            FileUtils.copyFileToDirectory(srcFile, configDir);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, ex);
                        System.out.println("Copy problem with src file : " + srcPath + "and target file : " + configDir + sep + srcFileName);
                    }

                }
            } catch (Exception e) {
                Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Get installation paths in the platform file system
     *
     */
    private static void getMcuFinderInstallPaths() {
        // Stores both paths in static fields that the rest of the class and the static getDbPath
        // read.
        dbPath = CrossPlatformAppliInfo.getMcuFinderDbPath();
        configPath = CrossPlatformAppliInfo.getMcuFinderConfigPath();
    }

    /**
     * Get Cube Mx install exe name according to file system
     *
     * @param force When true update file name if found at a new location
     * @return String, the full path of the CubeMxInstall.exe
     */
    public String getCubeMxInstallExe(Boolean force) {
        String fileName = null;
        fileName = CrossPlatformAppliInfo.getCubeMxInstallExe(force);
        // A name is returned only when the helper gives one and that path exists. The check is
        // existence only, so a directory of that name also passes.
        if (fileName == null) {
            return null;
        }
        File f = new File(fileName);
        if (f.exists()) {
            return fileName;
        } else {
            return null;
        }
    }

    /**
     * Get Cube Mx install path according to file system
     *
     * @param force When true update install path if found at a new location
     *
     * @return String, the full path of the cubemx install
     */
    public String getCubeMxInstallPath(Boolean force) {
        String folderName = null;
        folderName = CrossPlatformAppliInfo.getCubeMxInstallPath(force);
        if (folderName == null) {
            return null;
        }
        File folder = new File(folderName);
        // Unlike the exe lookup, this requires the path to exist and to be a directory; otherwise
        // null is returned.
        if (folder.exists() && folder.isDirectory()) {
            return folderName;
        } else {
            return null;
        }
    }

    /**
     * Get Cube Mx families path according to file system
     *
     * @param force When true update families path if found at a new location
     *
     * @return String, the full path of the cubemx families
     */
    public String getCubeMxFamiliesPath(Boolean force) {
        String folderName = null;
        folderName = CrossPlatformAppliInfo.getCubeMxFamiliesPath(force);
        if (folderName == null) {
            return null;
        }
        File folder = new File(folderName);
        if (folder.exists() && folder.isDirectory()) {
            return folderName;
        } else {
            return null;
        }
    }

    /**
     * Store user configuration in a config file
     *
     * @param comments Config file comments
     * @throws IOException
     */
    public void storeConfig(String comments) throws IOException {
        FileOutputStream out;
        // Overwrites the file that was loaded and stores the static singleton's entries under a
        // fixed header line. If store throws, close is not reached.
        out = new FileOutputStream(configPath + fileSeparator + configFileName);
        propertiesManager.store(out, "Mcu Finder Configuration settings - do not modify");
        out.close();
    }

    @Override
    public void store(OutputStream out, String comments) throws IOException {
        super.store(out, comments);

    }

    /**
     *
     * @param inStream
     * @throws IOException
     */
    @Override
    public synchronized void load(InputStream inStream) throws IOException {
        // Load config frequently used by all views of the plugin

        try {
            // Read errors are logged and not rethrown, so the McuDoc list below is still rebuilt
            // from whatever keys are present.
            super.load(inStream);
        } catch (IOException ex) {
            Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
            System.err.println("IO exception on config file load" + configFileName);
        } catch (Exception ex) {
            Logger.getLogger(ApiFinderProperties.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        // The static list is replaced on every load. Each key becomes an McuDoc, including
        // bookkeeping keys such as CptDocs and the ".old" entries written by
        // updateValueAfterPrompt.
        mcuDocs = new ArrayList<>();
        McuDoc mcuDoc = new McuDoc();

        Enumeration e = propertyNames();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            String versionNumber = getProperty(key);
            mcuDoc = new McuDoc();
            mcuDoc.setDisplayName(key);
            mcuDoc.setVersionNumber(versionNumber);
            mcuDocs.add(mcuDoc);
        }
    }

    public Integer getCptDocs() {
        if (getProperty("CptDocs") != null) {
            // Returns 0 when CptDocs is absent. A value that is not an integer makes
            // Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(getProperty("CptDocs"));
        }
        return 0;
    }

    /**
     * To know if download is needed for new document
     *
     * @param key: Pdf name
     * @param newValue: Pdf version
     * @param newTitle: pdf title
     * @param targetPathName: Path to pdf cupboard
     * @return true if we need to download the document and false if no need to
     * download.
     */
    public Boolean updateValueAfterPrompt(String key, String newValue, String newTitle, String targetPathName, Component parent) {
        File file;
        Boolean downloadNeeded = false;
        try {
            // When the key has not been seen before, the new version is recorded and a download is
            // requested without asking the user.
            if (get(key) == null) {
                setProperty(key, newValue);
                downloadNeeded = true;
                return downloadNeeded;
            }
            File dir = null;
            try {
                dir = new File(targetPathName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the target folder exists but key.pdf is missing or is a directory, the stored
            // version moves to key.old, the new version is stored, and a download is requested.
            // When the folder itself is missing, the code falls through to the version comparison.
            if (dir != null && dir.exists() && dir.isDirectory()) {
                file = new File(targetPathName + fileSeparator + key + ".pdf");
                if (file == null || !file.exists() || file.isDirectory()) {
                    remove(key + ".old");
                    setProperty(key + ".old", getProperty(key));
                    remove(key);
                    setProperty(key, newValue);
                    downloadNeeded = true;
                    return downloadNeeded;
                }
            }

            // Only the integer part of each version is compared. Stored "2.3" against new "3.0"
            // gives 2 < 3, so the user is prompted. Stored "2.3" against new "2.9" gives 2 and 2,
            // so nothing happens. Non-numeric versions throw, and the catch at the end returns
            // false.
            Double dVersionJsonFloor = Math.floor(Double.valueOf(newValue));
            Double dVersionLocalFloor = Math.floor(Double.valueOf(getProperty(key)));
            if (dVersionLocalFloor < dVersionJsonFloor) {
                String sDialogBoxTitleCte = "New Document Version Available";
                String sWarningMessage = "Do you want to Download the New Version of the document?";
                String htmlMessage = new StringBuilder().append("<html><h3>").append(sWarningMessage).append("</h3>")
                        .append("<ul style=\"list-style-type:none\">")
                        .append("<li>Current Version:").append("&nbsp ")
                        .append("<span style=\"text-align: justify\">").append(get(key)).append("</span>").append("</li>")
                        .append("<li>New Version:").append("&nbsp&nbsp&nbsp ")
                        .append("<span style=\"text-align: justify\">").append(newValue).append("</span>").append("</li>")
                        .append("<li>Name:")
                        .append("<span style=\"text-align: justify\">").append("&nbsp&nbsp&nbsp&nbsp ")
                        .append(key).append("</span>").append("</li>")
                        .append("<li>Title:")
                        .append("<span style=\"text-align: justify\">")
                        .append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp ")
                        .append(newTitle)
                        .append("</span>")
                        .append("</li>")
                        .append("</ul> </html>").toString();

                // status starts as cancel, so when a remembered choice skips the dialog, only the
                // always field decides whether an update happens.
                int status = JOptionPane.CANCEL_OPTION; //2
                if (always == NOT_CHECKED) { // 0
                    JCheckBox checkbox = new JCheckBox("Remember my decision.");
                    Object[] params = {htmlMessage, checkbox};
                    status = JOptionPane.showConfirmDialog(parent, params, "Download New Version", JOptionPane.OK_CANCEL_OPTION);
                    // With the box ticked, OK (the same value as YES_OPTION) is remembered as
                    // DO_UPDATE, and Cancel or closing the dialog is remembered as DO_CANCEL.
                    if (checkbox.isSelected()) {
                        if (status == JOptionPane.YES_OPTION) { //0
                            always = DO_UPDATE; //1
                        } else if (status == JOptionPane.CANCEL_OPTION || status == JOptionPane.CLOSED_OPTION) { //2
                            always = DO_CANCEL; //2
                        }
                    }
                }
                // An update is recorded when the remembered choice is DO_UPDATE or the user
                // pressed OK just now. The previous version replaces any earlier key.old entry.
                if (always == DO_UPDATE || status == JOptionPane.YES_OPTION) {
                    remove(key + ".old");
                    setProperty(key + ".old", getProperty(key));
                    remove(key);
                    setProperty(key, newValue);
                    downloadNeeded = true;

                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed. The result is whatever downloadNeeded held
            // when the exception happened.
            e.printStackTrace();

        }
        return downloadNeeded;

    }

    /**
     * Returns null until getPropertiesManager has resolved the install paths.
     */
    public static String getDbPath() {
        return dbPath;
    }

    public String getConfigPath() {
        return configPath;
    }

}
