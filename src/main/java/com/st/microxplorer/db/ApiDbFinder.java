/*
 * Holds shared static settings for locating catalog data, both server URL pieces and the local
 * root and sub-path, plus helpers that read typed values from a JSONObject. Each helper returns a
 * default (false, "", or 0) and prints a warning instead of throwing, so a missing or mistyped key
 * does not stop parsing. Subclasses supply their own data file name and URL.
 */
package com.st.microxplorer.db;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ApiDbFinder {

    // Connection Details
    public static final String URLMCUBASE = "http://catalog.example";
    public static final String URLMCU = "/API/getMCUs2.php";
    public static final String URLFiles = "/API/getFiles.php?";
    public static final String URLPOSTS = "/API/getPosts.php?";
    public static final String URLAds = "/API/getAd.php?";
    public static final String REGION = "region=";
    public static final String VERSION_CHECK_API =  "/API/getLastVersionByPlatform.php?platform=android";
	


    /**
     * Shared by every subclass; null until setDbRootPath is called.
     */
    public static String databaseWorkingPath;
    public static String mcuPath = "/plugins/mcufinder/mcu/";

    public static ArrayList<McuInfo> filteredMcus = null;
    public static ArrayList<McuInfo> allMcus = null;
    public static List<PeriphInfo> filteredPeriphs = null;
    
    /**
     * Changes the sub-path used by getDbPath for all subclasses at once.
     */
    public static void setSubPathForJson(String mcuPath) {
        ApiDbFinder.mcuPath = mcuPath;
    }

    /**
     * Runs the subclass overrides before the subclass's own instance fields are initialized, so
     * those overrides should rely only on static state.
     */
    public ApiDbFinder() {
        setDbFileName(getDbFileName());
    }

    public static void setDbRootPath(String path) {
        databaseWorkingPath = path;
    }

    public static String getDbPath() {
        return databaseWorkingPath + mcuPath;
    }

    public abstract String getDbFileName();

    public abstract void setDbFileName(String dbFileName);

    public abstract String getDbUrl();

    public static boolean getBooleanFromJson(JSONObject mcuJSON, String key) {
        try {
            return mcuJSON.getBoolean(key);
        } catch (Exception e) {
            System.out.println("Warning! " + key + " is not a boolean!");
        }
        return false;
    }

    public static String getStringFromJson(JSONObject mcuJSON, String key) {
        try {
            return mcuJSON.getString(key);
        } catch (Exception e) {
            System.out.println("Warning! " + key + " is not an String!");
        }
        return "";
    }

    public double getDoubleFromJson(JSONObject mcuJSON, String key) {
        try {
            return mcuJSON.getDouble(key);
        } catch (Exception e) {
            System.out.println("Warning! " + key + " is not an Double!");
        }
        return 0;
    }

    /**
     * Reads the value as a string and parses it, so "42" gives 42 while "4x" or a missing key
     * gives 0.
     */
    public int getIntFromJsonString(JSONObject mcuJSON, String key) {
        try {
            return Integer.parseInt(mcuJSON.getString(key));
        } catch (Exception e) {
            System.out.println("Warning! " + key + " is not an Integer!");
        }
        return 0;
    }

    /**
     * Works like getIntFromJsonString but with Double.parseDouble, so "3.3" gives 3.3 and
     * unparseable text gives 0.
     */
    public double getDoubleFromJsonString(JSONObject mcuJSON, String key) {
        try {
            return Double.parseDouble(mcuJSON.getString(key));
        } catch (Exception e) {
            System.out.println("Warning! " + key + " is not an Double!");
        }
        return 0;
    }
}
