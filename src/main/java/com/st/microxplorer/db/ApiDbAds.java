/*
 * Loads a single McuAd from a local JSON file behind a lazily created singleton. getDbManager
 * creates the instance on first call, reads the file at the inherited databaseWorkingPath and
 * mcuPath plus dbFileName through GetJSONFromFile, and fills the static mcuAd from the "Ads"
 * object, which getMcuAd then returns. resetAdsDbManager discards the instance so the file is read
 * again. dbFileName is static, starts empty and is changed only through setDbFileName.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.mcu.McuAd;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiDbAds extends ApiDbFinder {
    
    private static ApiDbAds adsDBManager = null;
    private static McuAd mcuAd = null;
    protected static String dbFileName ="";

    public static McuAd getMcuAd() {
        return mcuAd;
    }
            
    @Override
    public String getDbFileName(){
        return "mcusAds.json";
    }

    public static String getDbFile() {
        return databaseWorkingPath + mcuPath + dbFileName;
    }

    @Override
    public void setDbFileName(String name) {
        dbFileName = name;
    }
    
    @Override
    public String  getDbUrl(){
        return "http://ads.example/API/getAd.php?";
    }

    /**
     * Creates the instance once; on a JSON or I/O error it logs and still returns the instance,
     * leaving mcuAd unchanged.
     */
    public static ApiDbAds getDbManager() {
	if(adsDBManager == null)
        {   		
	    JSONObject mcuAdsJson = null;
            try {
        	adsDBManager = new ApiDbAds();
        	mcuAdsJson = adsDBManager.GetAdsData();
        	mcuAd =  adsDBManager.fillmcuAd(mcuAdsJson);
	    } catch (JSONException | IOException ex) {
	        Logger.getLogger(ApiDbDocs.class.getName()).log(Level.SEVERE, null, ex);
	        ex.printStackTrace();
	    }
	}
	return adsDBManager;
    }

    
    /**
     * Clears the singleton so getDbManager rebuilds it and rereads the file.
     */
    public static ApiDbAds resetAdsDbManager() {
        if (adsDBManager != null) {
            adsDBManager = null; 
        }
        adsDBManager = getDbManager();
        return adsDBManager;
    }
        
    public JSONObject GetAdsData() throws JSONException, IOException {
        boolean SUCCESS = true;
        JSONObject json = null;
    
        new McuAd();
        json = GetJSONFromFile();

        return json;
    }
    
    /**
     * Returns null when the file cannot be opened; lines are joined without line breaks, and
     * malformed content throws JSONException to the caller.
     */
    public static JSONObject GetJSONFromFile() throws ClientProtocolException, IOException, JSONException {
        //Reading
        BufferedReader reader = null;
        JSONObject json = null;
        InputStream in= null;
        try {
            in = new FileInputStream(getDbFile());
        } catch (Exception e) {
            System.out.println(getDbFile()+" file doesn't exist");
            return null;
        }

        reader = new BufferedReader(new InputStreamReader(in));
        try {
        String line = "";
        String json_string = "";
        while ((line = reader.readLine()) != null) {
            json_string += line;
        }

        json = new JSONObject(json_string);
        } finally {
        //Closing
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        }
        
        return json;
        
    } 
 
    /**
     * Returns null for null input; if "Ads" is missing or not an object, the error is printed and
     * an empty McuAd is returned.
     */
    public McuAd fillmcuAd(JSONObject json) throws JSONException, IOException {

        if(json == null){
            return null;
        }
        McuAd mcuAd = new McuAd();
        try {
            JSONObject AdsJson  = (JSONObject) json.get("Ads");       
            if (AdsJson != null) { 

    		mcuAd.setid_ad(getStringFromJson(AdsJson, "id_ad"));	
    		mcuAd.setlastEditTime(getStringFromJson(AdsJson, "lastEditTime "));	
                mcuAd.setimageUrl(getStringFromJson(AdsJson, "image"));	
                mcuAd.setlink(getStringFromJson(AdsJson, "link"));	
            }                                                
        } catch (Exception e) {
            System.out.println(getDbFile()+"file: json decoding error");
        }
        return mcuAd;
        
    } 
}
