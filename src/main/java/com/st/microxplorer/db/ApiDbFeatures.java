/*
 * Loads a catalogue of microcontrollers from a local JSON file and turns each MCU record into a
 * McuFeatures and a McuInfo, kept side by side in two static lists. It also offers helpers that
 * read news posts and version data from the same file, and that POST form data over HTTP and parse
 * the JSON reply. The data path is getDbFile building the file path, GetJSONFromFile parsing it,
 * GetMCUData taking out the "MCUs" array, and fillMcuFeatureList appending records.
 * getFeaturesDBManager loads this once and resetFeaturesDBManager reloads it. All state is static,
 * so every instance and caller sees the same lists. fillMcuFeatureList needs both lists to exist
 * before it runs.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.mcu.McuFeatures;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finder for MCU features whose loaded data lives in static fields shared by all instances, not in
 * the instance itself.
 */
public class ApiDbFeatures extends ApiDbFinder {
    
    /**
     * The shared instance, created lazily by getFeaturesDBManager or resetFeaturesDBManager and
     * never cleared in this class.
     */
    private static ApiDbFeatures featuresDBManager = null;

    /**
     * Feature records built by fillMcuFeatureList; index i corresponds to index i of mcusInfoList
     * because both adds happen together at the end of each record. It is null until a load finds
     * at least one MCU.
     */
    private static ArrayList<McuFeatures> mcusFeatureslist = null;

    /**
     * Summary records that run parallel to mcusFeatureslist, built in the same loop and null under
     * the same conditions.
     */
    private static ArrayList<McuInfo> mcusInfoList = null;
    
    /**
     * Static, so a call to setDbFileName on any instance changes the path that getDbFile returns
     * for every caller.
     */
    protected static String dbFileName = "";


    /**
     * Ends with '=' so that a time value can be appended directly when building a query string.
     */
    private final static String LASTSYNCTIME = "lastSyncTime=";

    private static String errAuthCode;

    /**
     * @return the mcusInfoList
     */
    public static ArrayList<McuInfo> getMcusInfoList() {
        // Returns the shared list object itself, so a caller's changes are seen by every other
        // user; it is null before a successful load.
        return mcusInfoList;
    }


    /**
     * Returns the shared instance and loads the MCU lists on the first call only.
     */
    public static ApiDbFeatures getFeaturesDBManager() {
        
        // Only the first call loads data. The instance is assigned before GetMCUData runs, so if
        // that first load throws, later calls return the same instance without trying again.
        if (featuresDBManager==null){
            JSONArray mcuJsonArray = null;
            try {
                featuresDBManager=new ApiDbFeatures();
                mcuJsonArray = featuresDBManager.GetMCUData();

                if (mcuJsonArray != null && mcuJsonArray.length() > 0){
                    
                    // Both lists must exist before fillMcuFeatureList runs, because it appends to
                    // these static lists instead of creating its own. Without them each add would
                    // throw inside the per-record catch, and every record would be dropped.
                    if(mcusFeatureslist==null)
                        mcusFeatureslist = new ArrayList<>();
                    if(mcusInfoList==null)
                        mcusInfoList = new ArrayList<>();
                    
                    // Receives the same list object that fillMcuFeatureList appended to, so this
                    // assignment does not replace any data.
                    mcusFeatureslist = featuresDBManager.fillMcuFeatureList (mcuJsonArray);
                }
            } catch (JSONException | IOException ex) {
                // The error is only logged and printed, and the instance is still returned.
                // Callers can tell a failed load only by finding the lists null or empty.
                Logger.getLogger(ApiDbFeatures.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }
        return featuresDBManager;
    }

    /**
     * Unlike getFeaturesDBManager, this re-reads the file on every call. It creates the instance
     * only if none exists yet.
     */
    public static ApiDbFeatures resetFeaturesDBManager() {
        
        if (featuresDBManager==null){
            featuresDBManager=new ApiDbFeatures();
        }
        JSONArray mcuJsonArray = null;
        // Clearing both lists first means an empty or failed reload leaves no stale records; the
        // getters then return null.
        mcusFeatureslist=null;
        mcusInfoList=null;
        try {
            mcuJsonArray = featuresDBManager.GetMCUData();

            if (mcuJsonArray != null && mcuJsonArray.length() > 0){
                
                    // New lists are needed because fillMcuFeatureList appends; reusing the old
                    // lists would duplicate every MCU from the previous load.
                    mcusFeatureslist = new ArrayList<>();
                    mcusInfoList = new ArrayList<>();
                
                mcusFeatureslist = featuresDBManager.fillMcuFeatureList (mcuJsonArray);
            }
        } catch (JSONException | IOException ex) {
            // A parse or read failure here leaves the lists null and still returns the instance.
            Logger.getLogger(ApiDbFeatures.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        return featuresDBManager;
    }
    
    /**
     * @return the path of the features json file
     */
    public static String getDbFile() {
        // Plain string concatenation with no separator inserted, so the parts must already carry
        // any path separators they need.
        return databaseWorkingPath + mcuPath + dbFileName;
    }

    @Override
    public void setDbFileName(String name) {
        // Writes the static field, so the change applies to every instance and to the static
        // getDbFile.
        dbFileName = name;
    }

    public ArrayList<McuFeatures> getMcusFeatureslist() {
        // An instance getter that returns the static list shared by all instances.
        return mcusFeatureslist;
    }

    public static String getLastsynctime() {
        return LASTSYNCTIME;
    }

    public static String getUrlfiles() {
        // A fixed relative path that ends with '?', so query parameters such as getLastsynctime
        // plus a value can be appended directly.
        return "/API/getFiles.php?";
    }

    public static String getErrCode() {
        return errAuthCode;
    }





    /**
     * Reads the whole file at getDbFile() and parses it as one JSON object. A missing file throws
     * FileNotFoundException, an IOException, before any reader exists. Content that is not a
     * single JSON object throws JSONException. The reader uses the platform default charset.
     */
    public static JSONObject GetJSONFromFile()
            throws ClientProtocolException, IOException, JSONException {
        
        BufferedReader reader = null;
        JSONObject json = null;
        InputStream in = null;

        in = new FileInputStream(getDbFile());

        try {
        reader = new BufferedReader(new InputStreamReader(in));

        String line = "";
        String json_string = "";

        // Lines are joined with no separator, so "{\n\"a\":1\n}" is parsed as "{\"a\":1}". This is
        // harmless for JSON: line breaks between tokens are whitespace, and newlines inside string
        // values must arrive as \n escapes.
        while ((line = reader.readLine()) != null) {
            json_string = json_string + line;
        }
        // Parsing happens before the reader is closed; the finally block closes it either way.
        json = new JSONObject(json_string);
        } finally {
        if (reader != null) {
            try {
                // A failure to close is only printed, so it cannot hide the parsed result or an
                // exception that is already propagating.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        }

        return json;
    }

    /**
     * POSTs the name-value pairs as a URL-encoded form body to URL, reads the whole response body
     * and parses it as one JSON object. Each call builds its own client, and the finally block
     * shuts that client's connection manager down whether the call succeeds or throws.
     */
    public static JSONObject GetJSONPostMethod(String URL,
                                               List<BasicNameValuePair> nameValuePairs)
            throws IllegalStateException, IOException, JSONException {
        
        InputStream in = null;
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(URL);

        HttpResponse response = null;

        try {
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        // The HTTP status is not examined; any body that is not a JSON object surfaces as a
        // JSONException from the parse below.
        response = httpclient.execute(httppost);

        BufferedReader reader = null;
        JSONObject json = null;

        in = response.getEntity().getContent();
        reader = new BufferedReader(new InputStreamReader(in));

        String line = "";
        String json_string = "";

        // Joins response lines with no separator, the same way GetJSONFromFile joins file lines.
        while ((line = reader.readLine()) != null) {
            json_string = json_string + line;
        }
        json = new JSONObject(json_string);

        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return json;
        } finally {
            // Runs after the return value is computed, and also when execution, reading or parsing
            // throws, so connections are released in every case.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Builds one string map per post from the local features file, not from the network. The list
     * is empty unless the root object has "success" true and a "posts" array.
     */
    public static ArrayList<HashMap<String, String>> GetPosts(Context context)
            throws JSONException, ClientProtocolException, IOException {
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        String region = "";
        String URL = "";
        JSONObject json = null;

        HashMap<String, String> newsMap = null;

        json = GetJSONFromFile();

        JSONArray posts = null;
        if (getBooleanFromJson(json, "success") && json.has("posts")) {

            posts = json.getJSONArray("posts");

            // Keeps the file's order of posts; each map holds exactly the six keys copied below.
            for (int i = 0; i < posts.length(); i++) {
                newsMap = new HashMap<>();
                JSONObject object = posts.getJSONObject(i);

                newsMap.put("id",
                        getStringFromJson(object, "id"));
                newsMap.put("title",
                        getStringFromJson(object, "title"));
                newsMap.put("abstract",
                        getStringFromJson(object, "abstract"));
                newsMap.put("content",
                        getStringFromJson(object, "content"));

                newsMap.put("thumb",
                        getStringFromJson(object, "thumb"));
                newsMap.put("image",
                        getStringFromJson(object, "image"));

                result.add(newsMap);
            }
        }

        return result;
    }

    /**
     * Returns maps for the first five posts of the local file, without checking "success". A
     * missing "posts" key, or fewer than five entries, makes getJSONObject or getJSONArray throw
     * JSONException out of this method.
     */
    public static ArrayList<HashMap<String, String>> GetLastNews()
            throws ClientProtocolException, IOException, JSONException {
        JSONObject json = null;
        json = GetJSONFromFile();
        JSONArray posts = null;
        posts = json.getJSONArray("posts");

        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        HashMap<String, String> hash = null;
        String url = "";
        String text = "";
        for (int i = 0; i < 5; i++) {

            hash = new HashMap<>();
            JSONObject object = posts.getJSONObject(i);
            // Keys are renamed on the way out: "abstract" is stored as "text" and "publishDate" as
            // "date", while "image" keeps its name.
            url = getStringFromJson(object, "image");
            text = getStringFromJson(object, "abstract");
            hash.put("image", url);
            hash.put("text", text);
            hash.put("date",
                    getStringFromJson(object, "publishDate"));
            result.add(hash);
        }
        return result;
    }

    /**
     * Returns the "MCUs" array only when the file reports success and contains that key. Otherwise
     * it returns the empty array created below, never null, so callers need only test the length.
     */
    public JSONArray GetMCUData()
            throws JSONException, IOException {
        boolean SUCCESS = true;


        JSONObject json = null;
        JSONArray mcus = new JSONArray();

        json = GetJSONFromFile();
        SUCCESS = getBooleanFromJson(json, "success");

        if (SUCCESS && json.has("MCUs"))
        {
            mcus = json.getJSONArray("MCUs");
        }

        return mcus;
        
    }

    /**
     * Appends one McuFeatures and one McuInfo for each MCU object to the static lists and returns
     * mcusFeatureslist. Both lists must be non-null beforehand. Nothing is cleared first, so
     * calling this twice without a reset duplicates every MCU. Every key is optional, and an
     * absent key leaves the object's default value.
     */
    public ArrayList<McuFeatures> fillMcuFeatureList(JSONArray mCUArray) throws JSONException, IOException {
        JSONObject mcuJSON = new JSONObject();

        // An empty array returns the current static list unchanged, which may be null.
        if (mCUArray.length() <=0)
             return mcusFeatureslist;
                    
        for (int i = 0; i < mCUArray.length(); i++) {
            // Per-record guard: any exception drops the whole record from both lists, prints the
            // trace and moves on to the next MCU, so one bad entry does not stop the load.
            try {
                McuFeatures mcuFeatures = new McuFeatures();
                McuInfo mcuInfo = new McuInfo();
                // Peripheral entries for this MCU are added to the list returned by
                // mcuInfo.getPeriphsInfo().
                List<PeriphInfo> periphList = mcuInfo.getPeriphsInfo();
                mcuJSON = mCUArray.getJSONObject(i);

                if (mcuJSON.has("refname")) {

                    mcuFeatures.setRefname(getStringFromJson(mcuJSON, "refname"));
                    mcuInfo.setRefName(getStringFromJson(mcuJSON, "refname"));
                }

                if (mcuJSON.has("package")) {
                    JSONArray packArray = mcuJSON.getJSONArray("package");
                    // Only the first package name is used. An empty "package" array throws here,
                    // and the record is dropped by the per-record catch.
                    mcuFeatures.setPack(packArray.getString(0));
                    mcuInfo.setPackName(packArray.getString(0));
                }

                if (mcuJSON.has("family")) {
                    // "family" goes only to McuFeatures. McuInfo takes its family name from
                    // "serie" and its subfamily name from "line" below.
                    mcuFeatures.setFamily(getStringFromJson(mcuJSON, "family"));
                }

                if (mcuJSON.has("serie")) {
                    mcuFeatures.setSerie(getStringFromJson(mcuJSON, "serie"));
                    mcuInfo.setFamilyName(getStringFromJson(mcuJSON, "serie"));
                }
                
                if (mcuJSON.has("line")) {
                    mcuFeatures.setLine(getStringFromJson(mcuJSON, "line"));
                    mcuInfo.setSubFamilyName(getStringFromJson(mcuJSON, "line"));
                }

                if (mcuJSON.has("public_price")) {
                    double dblPrice = getDoubleFromJson(mcuJSON, "public_price");
                    // Rounded to the nearest hundredth, so 1.999 becomes 200; 2.5 becomes
                    // 250.
                    mcuFeatures.setPrice((int) Math.round(dblPrice * 100)); // store price in hundredths as an int
                    mcuInfo.setPrice((int) Math.round(dblPrice * 100)); // store price in hundredths as an int


                }

                if (mcuJSON.has("RPN")) {
                    mcuFeatures.setRPN(getStringFromJson(mcuJSON, "RPN"));
                    mcuInfo.setRPN(getStringFromJson(mcuJSON, "RPN"));
              
                    String str = "";
                    // The prefixes are tested in order and the first match wins. An RPN that
                    // starts with neither DbManager prefix stores an empty string in both objects.
                    if (getStringFromJson(mcuJSON, "RPN").startsWith(DbManager.VALUE_STM32)) {
                        str = DbManager.VALUE_STM32;
                    } else if (getStringFromJson(mcuJSON, "RPN").startsWith(DbManager.VALUE_STM8)) {
                        str = DbManager.VALUE_STM8;
                    }
                    mcuFeatures.setStm8_32(str);
                    mcuInfo.setStm8_32(str);
                }
                if (mcuJSON.has("name")) {
                }

                if (mcuJSON.has("core")) {

                    mcuFeatures.setCore(getStringFromJson(mcuJSON, "core"));
                    mcuInfo.setCore(getStringFromJson(mcuJSON, "core"));
                }

                if (mcuJSON.has("frequency")) {
                    mcuFeatures.setFrequency(getIntFromJsonString(mcuJSON, "frequency"));
                    mcuInfo.setFrequency(getIntFromJsonString(mcuJSON, "frequency"));

                }

                if (mcuJSON.has("ram")) {
                    // Only the exact string "0" is replaced, and it is stored as a RAM size of 2
                    // in both objects. Any other value is parsed as an int, so "64" is stored as
                    // 64.
                    if (getStringFromJson(mcuJSON, "ram").equals("0")) {
                        mcuFeatures.setRam(2);
                        mcuInfo.setRamSize(2);

                    } else {
                        mcuFeatures.setRam(getIntFromJsonString(mcuJSON, "ram"));

                        mcuInfo.setRamSize(getIntFromJsonString(mcuJSON, "ram"));

                    }
                }

                if (mcuJSON.has("adc16bit")) {
                    // Count features follow one pattern: the count is stored, then read back and
                    // passed to the int overload, which adds a peripheral entry only when the
                    // count is above zero.
                    mcuFeatures.setAdc16bit(getIntFromJsonString(mcuJSON, "adc16bit"));
                    int maxOccur = mcuFeatures.getAdc16bit();
                    addTypeToPeriphList(mcuFeatures, periphList, "ADC 16-bit", maxOccur);
                }

                if (mcuJSON.has("iONb")) {

                    // The same I/O count fills McuFeatures and two separate McuInfo fields,
                    // IOCount and Io.
                    mcuFeatures.setiONb(getIntFromJsonString(mcuJSON, "iONb"));

                    mcuInfo.setIOCount(getIntFromJsonString(mcuJSON, "iONb"));
                    mcuInfo.setIo(getIntFromJsonString(mcuJSON, "iONb"));

                }

                if (mcuJSON.has("flash")) {

                    mcuFeatures.setFlash(getIntFromJsonString(mcuJSON, "flash"));
                    mcuInfo.setFlashSize(getIntFromJsonString(mcuJSON, "flash"));

                }

                // A separate guard keeps a bad voltage or current value from dropping the record.
                // Once one of these four fails, the rest of the four are skipped, but the fields
                // after this block still load.
                try {
                    if (mcuJSON.has("voltageMin")) {
                        mcuFeatures.setVoltageMin(getDoubleFromJsonString(mcuJSON, "voltageMin"));
                    }
                    if (mcuJSON.has("voltageMax"))
                    {
                        mcuFeatures.setVoltageMax(getDoubleFromJsonString(mcuJSON, "voltageMax"));
                    }

                    if (mcuJSON.has("currentMin")) {

                        // Double.parseDouble throws NumberFormatException for non-numeric text
                        // such as "n/a", which the enclosing catch absorbs.
                        mcuFeatures.setCurrentMin(Double.parseDouble(getStringFromJson(mcuJSON, "currentMin")));
                    }
                    if (mcuJSON.has("currentMax")) {
                        mcuFeatures.setCurrentMax(Double.parseDouble(getStringFromJson(mcuJSON, "currentMax")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mcuJSON.has("temperatureMin")) {
                    // Temperatures are read as ints and written to both objects.
                    mcuFeatures.setTemperatureMin(getIntFromJsonString(mcuJSON, "temperatureMin"));
                    mcuInfo.setTemp_min(getIntFromJsonString(mcuJSON, "temperatureMin"));


                }
                if (mcuJSON.has("temperatureMax")) {
                    mcuFeatures.setTemperatureMax(getIntFromJsonString(mcuJSON, "temperatureMax"));
                    mcuInfo.setTemp_max(getIntFromJsonString(mcuJSON, "temperatureMax"));

                }

                if (mcuJSON.has("adc12bit")) {
                    mcuFeatures.setAdc12bit(getIntFromJsonString(mcuJSON, "adc12bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "ADC 12-bit", mcuFeatures.getAdc12bit());
                }

                if (mcuJSON.has("sdadc")) {
                    mcuFeatures.setSdadc(getIntFromJsonString(mcuJSON, "sdadc"));
                }

                if (mcuJSON.has("dac12bit")) {
                    mcuFeatures.setDac12bit(getIntFromJsonString(mcuJSON, "dac12bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "DAC 12-bit", mcuFeatures.getDac12bit());
                }

                if (mcuJSON.has("comp")) {
                    mcuFeatures.setComp(getIntFromJsonString(mcuJSON, "comp"));
                    addTypeToPeriphList(mcuFeatures, periphList, "COMP", mcuFeatures.getComp());
                }

                if (mcuJSON.has("opamp")) {
                    mcuFeatures.setOpamp(getIntFromJsonString(mcuJSON, "opamp"));
                    addTypeToPeriphList(mcuFeatures, periphList, "OPAMP", mcuFeatures.getOpamp());
                }

                if (mcuJSON.has("timer16bit")) {
                    mcuFeatures.setTimer16bit(getIntFromJsonString(mcuJSON, "timer16bit"));
                }

                if (mcuJSON.has("timer32bit")) {
                    mcuFeatures.setTimer32bit(getIntFromJsonString(mcuJSON, "timer32bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Timer 32-bit", mcuFeatures.getTimer32bit());
                }
                
                if (mcuJSON.has("can")) {
                    mcuFeatures.setCan(getIntFromJsonString(mcuJSON, "can"));
                    addTypeToPeriphList(mcuFeatures, periphList, "CAN", mcuFeatures.getCan());
                }

                if (mcuJSON.has("ethernet")) {
                    mcuFeatures.setEthernet(getIntFromJsonString(mcuJSON, "ethernet"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Ethernet", mcuFeatures.getEthernet());
                }

                if (mcuJSON.has("i2C")) {

                    mcuFeatures.setI2C(getIntFromJsonString(mcuJSON, "i2C"));
                    addTypeToPeriphList(mcuFeatures, periphList, "I2C", mcuFeatures.getI2C());
                }

                if (mcuJSON.has("i2S")) {
                    mcuFeatures.setI2S(getIntFromJsonString(mcuJSON, "i2S"));
                    addTypeToPeriphList(mcuFeatures, periphList, "I2S", mcuFeatures.getI2S());
                }

                if (mcuJSON.has("fREERTOS")) {
                    // Flag features use the boolean overload: true adds the labelled entry with a
                    // count of 1, and false adds nothing.
                    mcuFeatures.setfREERTOS(getBooleanFromJson(mcuJSON, "fREERTOS"));
                    addTypeToPeriphList(mcuFeatures, periphList, "FreeRTOS", mcuFeatures.isfREERTOS());
                }

                if (mcuJSON.has("sDIO")) {
                    mcuFeatures.setsDIO(getBooleanFromJson(mcuJSON, "sDIO"));
                    addTypeToPeriphList(mcuFeatures, periphList, "SDIO", mcuFeatures.issDIO());
                }

                if (mcuJSON.has("sPI")) {
                    mcuFeatures.setsPI(getIntFromJsonString(mcuJSON, "sPI"));
                    addTypeToPeriphList(mcuFeatures, periphList, "SPI", mcuFeatures.getsPI());
                }

                if (mcuJSON.has("uART")) {
                    mcuFeatures.setuART(getIntFromJsonString(mcuJSON, "uART"));
                    addTypeToPeriphList(mcuFeatures, periphList, "UART", mcuFeatures.getuART());
                }

                if (mcuJSON.has("uSART")) {
                    mcuFeatures.setuSART(getIntFromJsonString(mcuJSON, "uSART"));
                    addTypeToPeriphList(mcuFeatures, periphList, "USART", mcuFeatures.getuSART());
                }

                if (mcuJSON.has("USB")) {
                    mcuFeatures.setUSB(getBooleanFromJson(mcuJSON, "USB"));
                    // The display label can differ from the JSON key; "USB" is listed as "USB
                    // Device".
                    addTypeToPeriphList(mcuFeatures, periphList, "USB Device", mcuFeatures.isUSB());
                }

                if (mcuJSON.has("cortex_event")) {
                    mcuFeatures.setCortex_event(getBooleanFromJson(mcuJSON, "cortex_event"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Cortex Event", mcuFeatures.isCortex_event());
                }

                if (mcuJSON.has("dCMI")) {
                    mcuFeatures.setdCMI(getBooleanFromJson(mcuJSON, "dCMI"));
                    addTypeToPeriphList(mcuFeatures, periphList, "DCMI", mcuFeatures.isdCMI());
                }

                if (mcuJSON.has("fATFS")) {
                    mcuFeatures.setfATFS(getBooleanFromJson(mcuJSON, "fATFS"));
                    addTypeToPeriphList(mcuFeatures, periphList, "FATFS", mcuFeatures.isfATFS());
                }

                if (mcuJSON.has("fMC")) {
                    mcuFeatures.setfMC(getBooleanFromJson(mcuJSON, "fMC"));
                    addTypeToPeriphList(mcuFeatures, periphList, "FMC", mcuFeatures.isfMC());
                }

                if (mcuJSON.has("fSMC")) {
                    mcuFeatures.setfSMC(getBooleanFromJson(mcuJSON, "fSMC"));
                    addTypeToPeriphList(mcuFeatures, periphList, "FSMC", mcuFeatures.isfSMC());
                }

                if (mcuJSON.has("hDMI")) {
                    mcuFeatures.sethDMI(getBooleanFromJson(mcuJSON, "hDMI"));
                    addTypeToPeriphList(mcuFeatures, periphList, "HDMI CEC", mcuFeatures.ishDMI());
                }

                if (mcuJSON.has("iRTIM")) {
                    mcuFeatures.setiRTIM(getBooleanFromJson(mcuJSON, "iRTIM"));
                    addTypeToPeriphList(mcuFeatures, periphList, "IRTIM", mcuFeatures.isiRTIM());
                }

                if (mcuJSON.has("lCD")) {
                    mcuFeatures.setlCD(getBooleanFromJson(mcuJSON, "lCD"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Segment LCD", mcuFeatures.islCD());
                }

                if (mcuJSON.has("lTDC")) {
                    mcuFeatures.setlTDC(getBooleanFromJson(mcuJSON, "lTDC"));
                    addTypeToPeriphList(mcuFeatures, periphList, "TFT LCD", mcuFeatures.islTDC());
                }

                if (mcuJSON.has("lWIP")) {
                    mcuFeatures.setlWIP(getBooleanFromJson(mcuJSON, "lWIP"));
                    addTypeToPeriphList(mcuFeatures, periphList, "LWIP", mcuFeatures.islWIP());
                }

                if (mcuJSON.has("rTC")) {
                    mcuFeatures.setrTC(getBooleanFromJson(mcuJSON, "rTC"));
                    addTypeToPeriphList(mcuFeatures, periphList, "RTC", mcuFeatures.isrTC());
                }

                if (mcuJSON.has("sAI")) {
                    mcuFeatures.setsAI(getIntFromJsonString(mcuJSON, "sAI"));
                    addTypeToPeriphList(mcuFeatures, periphList, "SAI", mcuFeatures.getsAI());
                }

                if (mcuJSON.has("touchSensing")) {
                    mcuFeatures.setTouchSensing(getBooleanFromJson(mcuJSON, "touchSensing"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Touch Sensing", mcuFeatures.isTouchSensing());
                }

                if (mcuJSON.has("marketingStatus")) {
                    // Marketing status is copied to both objects. The description, URL and feature
                    // text below go only to McuFeatures.
                    mcuFeatures.setMarketingStatus(getStringFromJson(mcuJSON, "marketingStatus"));
                    mcuInfo.setMarketingStatus(getStringFromJson(mcuJSON, "marketingStatus"));

                }

                if (mcuJSON.has("description")) {
                    mcuFeatures.setDescription(getStringFromJson(mcuJSON, "description"));
                }

                if (mcuJSON.has("URL")) {
                    mcuFeatures.setUrl(getStringFromJson(mcuJSON, "URL"));
                }

                if (mcuJSON.has("feature")) {
                    mcuFeatures.setFeature(getStringFromJson(mcuJSON, "feature"));
                }

                if (mcuJSON.has("longDescription")) {
                    // line breaks are turned into HTML breaks for display
                    try
                    {
                    	// Its own guard means a failure here leaves longDescription unset but
                    	// keeps the record. replaceAll matches the newline character, so a "\r\n"
                    	// pair becomes "\r<br />".
                    	String _longDescription =getStringFromJson(mcuJSON, "longDescription");
                      	_longDescription= _longDescription.replaceAll("\n","<br />");
                    mcuFeatures.setLongDescription(_longDescription);
                    }
                    catch (Exception e)
                    {
                    	e.printStackTrace();
                    }
                }

                if (mcuJSON.has("fbdiagram")) {
                    mcuFeatures.setFunctionnalBlockDiagram(getStringFromJson(mcuJSON, "fbdiagram"));
                }

                if (mcuJSON.has("uSBotgfs")) {
                    // The labels here are display names, so "uSBotgfs" is listed as "USB OTG_FS".
                    mcuFeatures.setuSBotgfs(getBooleanFromJson(mcuJSON, "uSBotgfs"));
                    addTypeToPeriphList(mcuFeatures, periphList, "USB OTG_FS", mcuFeatures.isuSBotgfs());
                }

                if (mcuJSON.has("uSBotghs")) {
                    mcuFeatures.setuSBotghs(getBooleanFromJson(mcuJSON, "uSBotghs"));
                    addTypeToPeriphList(mcuFeatures, periphList, "USB OTG_HS", mcuFeatures.isuSBotghs());
                }

                if (mcuJSON.has("HRTIM")) {
                    mcuFeatures.sethRTIM(getBooleanFromJson(mcuJSON, "HRTIM"));
                    addTypeToPeriphList(mcuFeatures, periphList, "HRTIM", mcuFeatures.ishRTIM());
                }

                if (mcuJSON.has("FMPI2C")) {
                    mcuFeatures.setFMPI2C(getBooleanFromJson(mcuJSON, "FMPI2C"));
                    addTypeToPeriphList(mcuFeatures, periphList, "FMPI2C", mcuFeatures.isFMPI2C());
                }

                if (mcuJSON.has("LPTIM")) {
                    mcuFeatures.setLPTIM(getIntFromJsonString(mcuJSON, "LPTIM"));
                    addTypeToPeriphList(mcuFeatures, periphList, "LPTIM", mcuFeatures.getLPTIM());
                }

                if (mcuJSON.has("SPDIFRX")) {
                    mcuFeatures.setSPDIFRX(getBooleanFromJson(mcuJSON, "SPDIFRX"));
                    addTypeToPeriphList(mcuFeatures, periphList, "SPDIFRX", mcuFeatures.isSPDIFRX());
                }

                if (mcuJSON.has("QUADSPI")) {
                    mcuFeatures.setQUADSPI(getBooleanFromJson(mcuJSON, "QUADSPI"));
                    addTypeToPeriphList(mcuFeatures, periphList, "QUADSPI", mcuFeatures.isQUADSPI());
                }

                if (mcuJSON.has("DSIHOST")) {
                    mcuFeatures.setDSIHOST(getBooleanFromJson(mcuJSON, "DSIHOST"));
                    addTypeToPeriphList(mcuFeatures, periphList, "DSIHOST", mcuFeatures.isDSIHOST());
                }

                if (mcuJSON.has("SDMMC")) {
                    mcuFeatures.setSDMMC(getBooleanFromJson(mcuJSON, "SDMMC"));
                    addTypeToPeriphList(mcuFeatures, periphList, "SDMMC", mcuFeatures.isSDMMC());
                }
                
                if (mcuJSON.has("LPUART")) {
                    mcuFeatures.setLPUART(getBooleanFromJson(mcuJSON, "LPUART"));
                    addTypeToPeriphList(mcuFeatures, periphList, "LPUART", mcuFeatures.getLPUART());
                }

                if (mcuJSON.has("DFSDM")) {
                    mcuFeatures.setDFSDM(getBooleanFromJson(mcuJSON, "DFSDM"));
                    addTypeToPeriphList(mcuFeatures, periphList, "DFSDM", mcuFeatures.isDFSDM());
                }

                if (mcuJSON.has("SWPMI")) {
                    mcuFeatures.setSWPMI(getBooleanFromJson(mcuJSON, "SWPMI"));
                    addTypeToPeriphList(mcuFeatures, periphList, "SWPMI", mcuFeatures.isSWPMI());
                }

                if (mcuJSON.has("AES")) {
                    mcuFeatures.setAES(getBooleanFromJson(mcuJSON, "AES"));
                    addTypeToPeriphList(mcuFeatures, periphList, "AES", mcuFeatures.isAES());
                }

                if (mcuJSON.has("DES/TDES")) {
                    // The key contains a slash and is looked up literally; the setter uses an
                    // underscore in its name instead.
                    mcuFeatures.setDES_TDES(getBooleanFromJson(mcuJSON, "DES/TDES"));
                    addTypeToPeriphList(mcuFeatures, periphList, "DES/TDES", mcuFeatures.isDES_TDES());
                }

                if (mcuJSON.has("SHA")) {
                    mcuFeatures.setSHA(getBooleanFromJson(mcuJSON, "SHA"));
                    addTypeToPeriphList(mcuFeatures, periphList, "SHA", mcuFeatures.isSHA());
                }

                if (mcuJSON.has("MD5")) {
                    mcuFeatures.setMD5(getBooleanFromJson(mcuJSON, "MD5"));
                    addTypeToPeriphList(mcuFeatures, periphList, "MD5", mcuFeatures.isMD5());
                }

                if (mcuJSON.has("HMAC")) {
                    mcuFeatures.setHMAC(getBooleanFromJson(mcuJSON, "HMAC"));
                    addTypeToPeriphList(mcuFeatures, periphList, "HMAC", mcuFeatures.isHMAC());
                }

                if (mcuJSON.has("TRNG")) {
                    mcuFeatures.setTRNG(getBooleanFromJson(mcuJSON, "TRNG"));
                    addTypeToPeriphList(mcuFeatures, periphList, "TRNG", mcuFeatures.isTRNG());
                }
                
                if (mcuJSON.has("timer8bit")) {
                    mcuFeatures.settimer8bit(getIntFromJsonString(mcuJSON, "timer8bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Timer 8-bit", mcuFeatures.gettimer8bit());
                }
                
                if (mcuJSON.has("adc10bit")) {
                    mcuFeatures.setadc10bit(getIntFromJsonString(mcuJSON, "adc10bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "ADC 10-bit", mcuFeatures.getadc10bit());
                }
                
                if (mcuJSON.has("LIN-UART")) {
                    // The key "LIN-UART" is listed under the label "LINUART", without the hyphen.
                    mcuFeatures.setLIN_UART(getIntFromJsonString(mcuJSON, "LIN-UART"));
                    addTypeToPeriphList(mcuFeatures, periphList, "LINUART", mcuFeatures.getLIN_UART());
                }

                if (mcuJSON.has("files")) {
                    try{
                        JSONArray _filesArray = null;
                        try {
                            // A "files" value that is not an array, or any failure while
                            // converting it, is printed and leaves files unset without dropping
                            // the record.
                            _filesArray = mcuJSON.getJSONArray("files");
                            List<String> files = getArrayListFromJSONArray(_filesArray);
                            mcuFeatures.setFiles(files);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Both adds come last and next to each other, so a failure anywhere earlier drops
                // the record from both lists and keeps their indexes aligned.
                mcusFeatureslist.add(mcuFeatures);

                mcusInfoList.add(mcuInfo);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }

        // Returns the static list itself, which callers assign back to mcusFeatureslist.
        return mcusFeatureslist;
    }

    /**
     * Flag overload: a present feature is recorded once with a count of 1.
     */
    private void addTypeToPeriphList(McuFeatures mcuFeatures, List<PeriphInfo> periphList, String pInfoType, boolean isPresent) {
        if(isPresent)
        { 
            periphList.add(new PeriphInfo(pInfoType, 1));
        }
    }
	/**
	 * Count overload: a count above zero is recorded as is, so "can" = 2 gives an entry ("CAN",
	 * 2). Zero or negative counts add nothing.
	 */
	private void addTypeToPeriphList(McuFeatures mcuFeatures, List<PeriphInfo> periphList, String pInfoType, int pMaxOccur) {
        if(pMaxOccur>0)
        { 
            periphList.add(new PeriphInfo(pInfoType, pMaxOccur));
        }
	}
    /**
     * Collects the "file_id" of each element and skips null ids. An element that is not an object
     * throws, which ends the loop and returns the ids gathered so far.
     */
    private List<String> getArrayListFromJSONArray(JSONArray _fileArray) {
        List<String> list = new ArrayList<>();

        String fileId = null;
        try {
            for(int i = 0; i < _fileArray.length(); i++) {
                fileId = getStringFromJson(_fileArray.getJSONObject(i), "file_id");
                if(fileId!=null)
                    list.add(fileId);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the local file and returns the whole root object only when "success" is true and
     * "VersionCode" is present; otherwise it returns null.
     */
    public static JSONObject GetVersionData(Context context)
            throws JSONException, ClientProtocolException, IOException {
        String URL = "";
        boolean SUCCESS = true;
        
        
        JSONObject json = null;
        JSONObject result = null;
        
        URL = "http://products.example/API/getLastVersionByPlatform.php?platform=android";
        
        json = GetJSONFromFile();
        SUCCESS = getBooleanFromJson(json, "success");
        if (SUCCESS && json.has("VersionCode")) {
            result = json;
        }

        return result;
    }

    @Override
    public String getDbFileName() {
        // A fixed name that does not read the static dbFileName field; getDbFile uses dbFileName,
        // so that field must be set through setDbFileName.
        return "mcusFeaturesAndDescription.json";
    }

    @Override
    public String getDbUrl() {
       // Returns a fixed endpoint address; the value does not depend on any field.
       return "http://products.example/API/getMCUsForMCUFinderPC.php";
    }
}
