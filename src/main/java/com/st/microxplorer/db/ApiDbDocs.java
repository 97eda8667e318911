/*
 * Loads MCU document records from a local JSON file and keeps them in static state behind a lazily
 * created shared instance. getDocsDBManager builds the instance once and fills the list, and
 * resetDocsDBManager rereads the file on demand. Data passes through three steps:
 * GetJSONFromDocsFile reads the whole file into one JSONObject, GetFilesData takes the "Files"
 * array only when "success" is true, and fillDocList turns each entry into a McuDoc. The file path
 * starts with the root path held by ApiDbFinder, so setDbRootPath must be called before the first
 * load.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.mcu.McuDoc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiDbDocs extends ApiDbFinder {

    /**
     * Assigned before the file is read, so a failed first load still leaves an instance and later
     * calls do not retry; resetDocsDBManager reloads.
     */
    private static ApiDbDocs docsDBManager = null; // static variable singleton
    /**
     * Shared by all callers and filled in place by fillDocList; stays null when the file yields no
     * entries.
     */
    private static ArrayList<McuDoc> mcusDocslist = null;
    /**
     * Hides the ApiDbFinder field of the same name, so getDbFile always uses "/mcu/" and is not
     * affected by setSubPathForJson.
     */
    private static String mcuPath = "/mcu/";
    /**
     * Filled by the ApiDbFinder constructor, which passes getDbFileName() to setDbFileName; empty
     * until an instance exists.
     */
    protected static String dbFileName = "";




    public static ApiDbDocs getDocsDBManager() {
        if (docsDBManager == null) {
            JSONArray mcuDocsJsonArray = null;
            try {
                docsDBManager = new ApiDbDocs();
                mcuDocsJsonArray = docsDBManager.GetFilesData();

                if (mcuDocsJsonArray != null && mcuDocsJsonArray.length() > 0) {

                    if (mcusDocslist == null) {
                        mcusDocslist = new ArrayList<McuDoc>();
                    }
                    // fillDocList appends to the list just created and returns that same list.
                    mcusDocslist = docsDBManager.fillDocList(mcuDocsJsonArray);
                }
            } catch (JSONException | IOException ex) {
                Logger.getLogger(ApiDbDocs.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }
        return docsDBManager;
    }


    public static ApiDbDocs resetDocsDBManager() {

        if (docsDBManager == null) {
            docsDBManager = new ApiDbDocs();
        }
        JSONArray mcuDocsJsonArray = null;
        // Cleared first, so if the file is empty or reading fails the list ends up null rather
        // than holding stale entries.
        mcusDocslist = null;
        try {
            mcuDocsJsonArray = docsDBManager.GetFilesData();

            if (mcuDocsJsonArray != null && mcuDocsJsonArray.length() > 0) {
                mcusDocslist = new ArrayList<McuDoc>();
                mcusDocslist = docsDBManager.fillDocList(mcuDocsJsonArray);
            }
        } catch (JSONException | IOException ex) {
            Logger.getLogger(ApiDbDocs.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        return docsDBManager;
    }


    public static String getDbFile() {
        // Example: with root "/data" this gives "/data/mcu/mcusDocs.json"; with no root set,
        // string concatenation gives "null/mcu/mcusDocs.json".
        return databaseWorkingPath + mcuPath + dbFileName;
    }

    public void setDbFileName(String name) {
        dbFileName = name;
    }



    public JSONArray GetFilesData() throws JSONException, IOException {
        boolean SUCCESS = true;
        JSONObject json = null;

        json = GetJSONFromDocsFile();

        JSONArray files = new JSONArray();
        // A missing or non-boolean "success" counts as false, so the result is an empty array
        // rather than an exception.
        SUCCESS = getBooleanFromJson(json, "success");
        if (SUCCESS) {

            if (json.has("Files")) {
                files = json.getJSONArray("Files");
            }

        }
        return files;
    }

    /**
     * Appends to the static mcusDocslist instead of a new list, so that field must already be
     * non-null; both callers set it just before. An absent key leaves that McuDoc field unset,
     * while a key holding a non-string value is stored as "".
     */
    public ArrayList<McuDoc> fillDocList(JSONArray mcuDocsJsonArray) throws JSONException, IOException {

        JSONObject mcuJSON = new JSONObject();
        if (mcuDocsJsonArray.length() > 0) {
            for (int i = 0; i < mcuDocsJsonArray.length(); i++) {
                try {
                    McuDoc mcuDocs = new McuDoc();
                    mcuJSON = mcuDocsJsonArray.getJSONObject(i);

                    if (mcuJSON.has("id_file")) {
                        mcuDocs.setId_file(getStringFromJson(mcuJSON, "id_file"));
                    }

                    if (mcuJSON.has("name")) {
                        mcuDocs.setName(getStringFromJson(mcuJSON, "name"));
                    }
                    if (mcuJSON.has("displayName")) {
                        mcuDocs.setDisplayName(getStringFromJson(mcuJSON, "displayName"));
                    }
                    if (mcuJSON.has("title")) {
                        mcuDocs.setTitle(getStringFromJson(mcuJSON, "title"));
                    }
                    if (mcuJSON.has("URL")) {
                        mcuDocs.setURL(getStringFromJson(mcuJSON, "URL"));
                    }
                    if (mcuJSON.has("type")) {
                        mcuDocs.setType(getStringFromJson(mcuJSON, "type"));
                    }
                    if (mcuJSON.has("versionNumber")) {
                        mcuDocs.setVersionNumber(getStringFromJson(mcuJSON, "versionNumber"));
                    }
                    if (mcuJSON.has("related_MCU_count")) {
                        mcuDocs.setRelated_MCU_count(getStringFromJson(mcuJSON, "related_MCU_count"));
                    }
                    mcusDocslist.add(mcuDocs);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return mcusDocslist; // ritorna mcusDocslist
    }





    public static JSONObject GetJSONFromDocsFile() throws ClientProtocolException, IOException, JSONException {

        BufferedReader reader = null;
        JSONObject json = null;
        // A missing file throws FileNotFoundException here, before the try block, and callers
        // catch it as an IOException.
        InputStream in = new FileInputStream(ApiDbDocs.getDbFile());
        // InputStreamReader without a charset decodes with the platform default encoding.
        reader = new BufferedReader(new InputStreamReader(in));

        String line = "";
        String json_string = "";

        try {
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, which JSON parsing tolerates because line
                // breaks between tokens are only whitespace.
                json_string = json_string + line;
            }

            // Malformed text throws JSONException, and the finally block still closes the reader
            // first.
            json = new JSONObject(json_string);
        } finally {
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
     * Returns the shared static list itself, so changes made by a caller are seen by every user.
     */
    public ArrayList<McuDoc> getMcusDocslist() {
        return mcusDocslist;
    }

    @Override
    public String getDbFileName() {
        // Called from the superclass constructor before this class's field initializers run;
        // returning a constant makes that order harmless.
        return "mcusDocs.json";
    }

    @Override
    public String getDbUrl() {
        return URLMCUBASE + URLFiles;
    }
}
