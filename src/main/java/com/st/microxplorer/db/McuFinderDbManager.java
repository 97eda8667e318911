/*
 * Loads a microcontroller catalogue from a JSON file into static lists shared through DbManager
 * and answers filter and listing queries over them. getDbManager and resetDbManager create or
 * reuse the single instance, read the MCU array with GetMCUData, and pass it to
 * fillMcuFeatureList. fillMcuFeatureList turns each JSON object into an McuFeatures for display
 * and an McuInfo for filtering, then expands MCUs that have subpackages into one entry per
 * subpackage. Query methods such as getFilteredMcus, getFamiliesList and getCoreListFromFamilyDB
 * read allMcus, and getRPNsFromFilteredMcus reads filteredMcus, so a load must run before them.
 * computeMcuParameters folds allMcus into the inherited minimum and maximum fields.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.mcu.McuFeatures;
import com.st.microxplorer.util.DeepClone;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the catalogue in static lists that getDbManager and resetDbManager fill without qualifying
 * them, so every holder of the instance sees the same data. The instance itself owns only rpnsMap,
 * which fillMcuFeatureList fills while parsing and then reads for the subpackage expansion after
 * its loop.
 */
public class McuFinderDbManager extends DbManager {

    /*
    * Map for each RPN we have a map Pairs of String which represent refname and value list. 
    * Value list contain  pack and iONb
    * 
     */
    private Map<String, Map<String, List<String>>> rpnsMap = new HashMap<>();

    /**
     * The one shared instance. getDbManager replaces it whenever reset is true, and resetDbManager
     * creates it only if none exists yet.
     */
    private static McuFinderDbManager mcuFinderDbManager;
    /**
     * Map exposed through getRangeInfo, which hands out this same map reference rather than a
     * copy.
     */
    private static Map<String, int[]> rangeInfo = null;
    /**
     * Positions inside each subpackage list built in fillMcuFeatureList. Index 0 holds the package
     * name and index 1 holds the IO count as text, when both keys were present in the subpackage
     * object.
     */
    private static int PACKAGE_INDEX = 0;
    private static int IO_INDEX = 1;
    /**
     * Static, so a value set through setDbFileName changes the file that getDbFile points to for
     * every caller. Until it is set, getDbFile yields just the working path followed by mcuPath.
     */
    protected static String dbFileName = "";

    /**
     * Builds the instance on first use or when reset is true, and otherwise returns the existing
     * one without reloading. reset is unboxed in the test, so passing null once an instance exists
     * throws NullPointerException. A JSON or IO failure is logged and printed but not rethrown,
     * and the newly created, partly loaded instance still replaces the previous one.
     */
    public static McuFinderDbManager getDbManager(Boolean reset) throws DbException {
        if (mcuFinderDbManager == null || reset) {
            JSONArray mcuJsonArray = null;

            // Clearing the shared lists first means a reload never appends to data from an earlier
            // load. If the file yields no MCUs they are not recreated below and remain null after
            // this call.
            allMcus = null;
            filteredMcus = null;
            mcusFeatureslist = null;

            try {
                // A fresh instance starts with an empty rpnsMap, so the subpackage expansion sees
                // only entries from this load.
                mcuFinderDbManager = new McuFinderDbManager();

                // GetMCUData returns an empty array rather than null when the file reports failure
                // or lacks the MCUs key, so the length test decides whether anything is parsed.
                mcuJsonArray = mcuFinderDbManager.GetMCUData();
                if (mcuJsonArray != null && (mcuJsonArray.length() > 0)) {
                    if (Boolean.TRUE.equals(reset)) {
                        mcusFeatureslist = null;
                    }
                    if (mcusFeatureslist == null) {
                        mcusFeatureslist = new ArrayList<>();
                    }

                    // fillMcuFeatureList appends to allMcus, filteredMcus and mcusFeatureslist, so
                    // all three must exist before the call.
                    if (allMcus == null) {
                        allMcus = new ArrayList<>();
                    }
                    if (filteredMcus == null) {
                        filteredMcus = new ArrayList<>();
                    }
                    // The returned list can be a different object from the one created above,
                    // because fillMcuFeatureList builds and returns a new expanded list when any
                    // MCU had subpackages.
                    mcusFeatureslist = mcuFinderDbManager.fillMcuFeatureList(mcuJsonArray);
                }
            } catch (JSONException ex) {
                Logger.getLogger(McuFinderDbManager.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            } catch (IOException ex) {
                Logger.getLogger(McuFinderDbManager.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }
        // Can be an instance whose lists are still null or only partly filled, when the file was
        // empty or loading failed.
        return mcuFinderDbManager;
    }

    /**
     * Reuses the existing instance and clears its rpnsMap before reloading. Clearing the
     * lists in place keeps references held elsewhere pointing at the same, now empty, lists.
     * mcusFeatureslist stays null if the file yields no MCUs.
     */
    public static McuFinderDbManager resetDbManager() throws DbException {
        if (mcuFinderDbManager == null) {
            mcuFinderDbManager = new McuFinderDbManager();
        }
        // Clearing matters because this instance is reused. Stale RPN entries would otherwise
        // expand MCUs of the new file with subpackage data from the previous one.
        mcuFinderDbManager.rpnsMap.clear();
        JSONArray mcuJsonArray = null;

        if (allMcus != null) {
            allMcus.clear();
        } else {
            allMcus = new ArrayList<>();
        }
        if (filteredMcus != null) {
            filteredMcus.clear();
        } else {
            filteredMcus = new ArrayList<>();
        }
        mcusFeatureslist = null;

        try {
            // Failures below are logged and printed, not rethrown. The caller gets the instance
            // with whatever was parsed before the failure.
            mcuJsonArray = mcuFinderDbManager.GetMCUData();
            if (mcuJsonArray != null && (mcuJsonArray.length() > 0)) {
                // fillMcuFeatureList appends to mcusFeatureslist, which is why a fresh list is
                // created just before calling it.
                mcusFeatureslist = new ArrayList<>();
                mcusFeatureslist = mcuFinderDbManager.fillMcuFeatureList(mcuJsonArray);
            }
        } catch (JSONException ex) {
            Logger.getLogger(McuFinderDbManager.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            Logger.getLogger(McuFinderDbManager.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        return mcuFinderDbManager;

    }

    @Override
    public List<String> getAllMcusList(boolean displayError) throws DbException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the static map itself, so a caller that modifies it changes what every later caller
     * receives.
     */
    public static Map<String, int[]> getRangeInfo() {
        return rangeInfo;
    }

    @Override
    public List<String> getRPNsFromFilteredMcus() throws DbException {
        // Collects each distinct RPN among filteredMcus and sorts them in natural String order.
        // List.contains keeps only the first occurrence, so RPNs B, A, B give [A, B].
        List<String> rpns = new ArrayList<>();
        for (McuInfo mcu : filteredMcus) {
            if (!rpns.contains(mcu.getRPN())) {
                rpns.add(mcu.getRPN());
            }
        }
        Collections.sort(rpns);
        return rpns;
    }

    public JSONArray GetMCUData() throws JSONException, IOException {
        boolean SUCCESS = true;
        JSONObject json = null;
        // getDbFile joins the working path, mcuPath and the static dbFileName, so setDbFileName
        // must run first when a specific file is wanted.
        json = GetJSONFromFile(getDbFile());
        // Starting from an empty array means every normal return is non-null. A false success flag
        // or a missing MCUs key yields length 0.
        JSONArray mcus = new JSONArray();

        // Read the MCU list only when the file reports success
        SUCCESS = getBooleanFromJson(json, "success");

        if (SUCCESS) {
            if (json.has("MCUs")) {
                mcus = json.getJSONArray("MCUs");
            }
        }
        return mcus;
    }

    @Override
    public void loadFamilies() throws DbException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFamiliesList(String coreName) throws DbException {

        // Builds a comma-separated list of distinct family names in first-seen order. An empty
        // coreName matches every core. MCUs whose core is empty are skipped whatever coreName is.
        String strFamiliesList = "";
        try {
            for (McuInfo mcu : allMcus) {
                String mcuFamily = new String();
                String mcuCore = mcu.getCore();
                mcuFamily = mcu.getFamilyName();
                if (!mcuCore.equals("")) {
                    // Create format familyname,family, ... string
                    if ((mcuCore.equals(coreName) || coreName.equals("")) && (!("," + strFamiliesList).contains("," + mcuFamily + ","))) {
                        // Prefixing a comma lets the first entry match as well. With list F0,F1,
                        // the test string ,F0,F1, contains ,F1, so F1 is not added twice. The
                        // commas on both sides keep F from matching inside F0.
                        strFamiliesList += mcuFamily + ",";
                    }
                }

            }
        } catch (Exception e) {
            // Any other exception raised in the loop is wrapped in a DbException with a fixed
            // message, and a DbException is rethrown unchanged.
            if (!(e instanceof DbException)) {
                throw new DbException(e, "Cannot get Families List.");
            } else {
                throw (DbException) e;
            }
        }
        // Drops the trailing comma left by the loop, so F0,F1, becomes F0,F1. An empty result has
        // no comma and stays empty.
        if (strFamiliesList.lastIndexOf(",") != -1) {
            strFamiliesList = strFamiliesList.substring(0, strFamiliesList.lastIndexOf(","));
        }
        return strFamiliesList;
    }

    @Override
    public List<McuInfo> getMcuListFromFamilyDB(McuInfo requestedSet, List<PeriphInfo> requestedPeriphList) throws DbException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<String> getCoreListFromFamilyDB() throws DbException {
        // Gathers the distinct non-empty core names from allMcus and sorts them alphabetically.
        // Each core appears once, however many MCUs share it.
        List<String> coreList = new ArrayList<>();

        try {
            for (McuInfo mcu : allMcus) {
                String core = new String();
                core = mcu.getCore();
                if (!core.equals("")) {
                    if (!coreList.contains(core)) {
                        coreList.add(core);
                    }
                }
            }

        } catch (Exception e) {
            if (!(e instanceof DbException)) {
                throw new DbException(e, "Cannot get Core List.");
            } else {
                throw (DbException) e;
            }
        }
        Collections.sort(coreList);
        return coreList;
    }

    @Override
    public List<String> getPackageListFromFamilyDB(McuInfo requestedSet) throws DbException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Map<String, int[]> getParametersRangeFromFamilyDB(McuInfo requestedSet) throws DbException {

        // Passing null as the maximum makes isNotMatching use checkMinRanges, so only lower bounds
        // apply. The list returned by getFilteredMcus is not kept, and the result comes from
        // getRangeInfo.
        getFilteredMcus(requestedSet, null, filteredPeriphs);

        return getRangeInfo();

    }

    // Values equal to Integer.MIN_VALUE or Integer.MAX_VALUE are not range checked
    private boolean checkRanges(McuInfo mcu, McuInfo requSetMin, McuInfo requSetMax) {
        // Each of the six numeric fields must lie within the minimum and maximum, both ends
        // included. A price of 150 cents passes with min 100 and max 200, while 250 fails. A field
        // holding Integer.MIN_VALUE or Integer.MAX_VALUE skips its test entirely.
        if (mcu.getPrice() != Integer.MIN_VALUE && mcu.getPrice() != Integer.MAX_VALUE) {
            if (mcu.getPrice() < requSetMin.getPrice() || mcu.getPrice() > requSetMax.getPrice()) {
                return false;
            }
        }
        if (mcu.getFlashSize() != Integer.MIN_VALUE && mcu.getFlashSize() != Integer.MAX_VALUE) {
            if (mcu.getFlashSize() < requSetMin.getFlashSize() || mcu.getFlashSize() > requSetMax.getFlashSize()) {
                return false;
            }
        }

        if (mcu.getIOCount() != Integer.MIN_VALUE && mcu.getIOCount() != Integer.MAX_VALUE) {
            if (mcu.getIOCount() < requSetMin.getIOCount() || mcu.getIOCount() > requSetMax.getIOCount()) {
                return false;
            }
        }

        if (mcu.getRamSize() != Integer.MIN_VALUE && mcu.getRamSize() != Integer.MAX_VALUE) {
            if (mcu.getRamSize() < requSetMin.getRamSize() || mcu.getRamSize() > requSetMax.getRamSize()) {
                return false;
            }
        }
        if (mcu.getFrequency() != Integer.MIN_VALUE && mcu.getFrequency() != Integer.MAX_VALUE) {
            if (mcu.getFrequency() < requSetMin.getFrequency() || mcu.getFrequency() > requSetMax.getFrequency()) {
                return false;
            }
        }

        if (mcu.getE2prom() != Integer.MIN_VALUE && mcu.getE2prom() != Integer.MAX_VALUE) {
            if (mcu.getE2prom() < requSetMin.getE2prom() || mcu.getE2prom() > requSetMax.getE2prom()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Lower-bound-only check, used when there is no maximum request. Unlike checkRanges it has no
     * sentinel exemption, so a field holding Integer.MIN_VALUE fails any minimum above
     * Integer.MIN_VALUE.
     */
    private boolean checkMinRanges(McuInfo mcu, McuInfo requSetMin) {
        if (mcu.getPrice() < requSetMin.getPrice()) {
            return false;
        }
        if (mcu.getFlashSize() < requSetMin.getFlashSize()) {
            return false;
        }
        if (mcu.getIOCount() < requSetMin.getIOCount()) {
            return false;
        }
        if (mcu.getRamSize() < requSetMin.getRamSize()) {
            return false;
        }
        if (mcu.getFrequency() < requSetMin.getFrequency()) {
            return false;
        }
        if (mcu.getE2prom() < requSetMin.getE2prom()) {
            return false;
        }
        return true;
    }

    @Override
    public ArrayList<McuInfo> getFilteredMcus(McuInfo requestedSetMin, McuInfo requestedSetMax, List<PeriphInfo> requPeriphs) throws DbException {
        // Works in two passes. The first keeps MCUs that pass isNotMatching and the per-peripheral
        // loop. The second keeps only those for which containsRequestedPeriphs(requPeriphs) is
        // true. Exceptions become DbException. The result is a new ArrayList holding the same
        // McuInfo objects as allMcus, not copies made here.
        McuInfo mcuInfo;
        ArrayList<McuInfo> foundMcus = new ArrayList<>();
        ArrayList<McuInfo> newFoundMcuList = null;
        boolean foundRequestedPeriph;

        try {
            // Walks allMcus, the full expanded catalogue, rather than filteredMcus, so the result
            // does not depend on an earlier filter run.
            for (Iterator<McuInfo> iterator = allMcus.iterator(); iterator.hasNext();) {
                mcuInfo = iterator.next();

                if (isNotMatching(requestedSetMin, requestedSetMax, mcuInfo)) {
                    continue;
                }

                // A null or empty requPeriphs imposes no peripheral constraint, so the MCU passes
                // on the other filters alone.
                boolean foundAllReqPeriphs = false;
                // Common part to check priph list
                if ((requPeriphs == null) || (requPeriphs.isEmpty())) {
                    // if there not request don't filter add it if other filter ok
                    foundAllReqPeriphs = true;
                } else {
                    // For each requested entry, the MCU's peripheral list is scanned for a name
                    // equal ignoring case whose maximum count covers the requested count. A
                    // request for 3 CAN fails against an MCU entry CAN with maxOccur 2 and passes
                    // against one with maxOccur 3.
                    for (PeriphInfo requestedPeriph : requPeriphs) {
                        // if no requested become true
                        if (!requestedPeriph.isRequested) {
                            // An entry not flagged as requested sets the flag and moves on without
                            // looking at the MCU's peripherals.
                            foundAllReqPeriphs = true;
                            continue;
                        }
                        for (PeriphInfo periphInfo : mcuInfo.getPeriphsInfo()) {
                            if (requestedPeriph.getPeriphName().equalsIgnoreCase(periphInfo.getPeriphName())) {
                                if (requestedPeriph.getRequestedOccur() <= periphInfo.getMaxOccur()) {
                                    foundAllReqPeriphs = true;
                                    break;
                                }
                            }
                        }
                        // Stops checking further entries once a requested peripheral was not
                        // found, and the continue below then drops this MCU.
                        if (!foundAllReqPeriphs) {
                            break; // Does not meet all requirements exit from for
                        }
                    }
                    if (!foundAllReqPeriphs) {
                        continue; // if peripheral requirements not meet
                    }

                }
                // add the mcu to the founded
                if (foundAllReqPeriphs) {
                    foundMcus.add(mcuInfo);
                }
            }// all McuInfo list

            // check in the Matching list if the MCU contain the requested peripheral
            newFoundMcuList = new ArrayList<>();
            // The second pass delegates to McuInfo.containsRequestedPeriphs, which receives
            // requPeriphs exactly as given, including null.
            for (McuInfo foundMcu : foundMcus) {
                foundRequestedPeriph = foundMcu.containsRequestedPeriphs(requPeriphs);
                if (foundRequestedPeriph) {
                    newFoundMcuList.add(foundMcu);

                }

            }

        } catch (Exception e) {
            if (!(e instanceof DbException)) {
                throw new DbException(e, "Cannot get Families List.");
            } else {
                throw (DbException) e;
            }
        }

        foundMcus = newFoundMcuList;

        return foundMcus;
    }//end function

    /**
     * Returns true when the MCU must be excluded. String criteria come from the minimum request
     * only. Numeric criteria use both requests when requSetMax is given, and only the minimums
     * when it is null.
     */
    private boolean isNotMatching(McuInfo requSetMin, McuInfo requSetMax, McuInfo mcuInfo) {
        // Each string test passes when its request field is empty, so an empty request field
        // excludes nothing on that field.
        if (equalsOrContains(requSetMin.getRefName(), mcuInfo.getRefName()) == false) {
            return true;
        }
        if (equalsOrContains(requSetMin.getRPN(), mcuInfo.getRPN()) == false) {
            return true;
        }

        if (equalsOrContains(requSetMin.getSubFamilyName(), mcuInfo.getSubFamilyName()) == false) {
            return true;
        }
        if (equalsOrContains(requSetMin.getFamilyName(), mcuInfo.getFamilyName()) == false) {
            return true;
        }

        if (equalsOrContains(requSetMin.getCore(), mcuInfo.getCore()) == false) {
            return true;
        }

        if (equalsOrContains(requSetMin.getPackName(), mcuInfo.getPackName()) == false) {
            return true;
        }

        if (equalsOrContains(requSetMin.getStm8_32(), mcuInfo.getStm8_32()) == false) {
            return true;
        }
        if (requSetMax == null) {
            if (!checkMinRanges(mcuInfo, requSetMin)) {
                return true;
            }
        } else {
            if (!checkRanges(mcuInfo, requSetMin, requSetMax)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty request always matches. Otherwise the MCU value must be non-empty and either equal
     * the request ignoring case, or appear wrapped in separators inside it, so one request can
     * hold several choices. With separator S, the request S+A+S+B+S matches the values A and B.
     * The contains test is case-sensitive, unlike the equality test.
     */
    private boolean equalsOrContains(String reqVal, String val) {
        if (reqVal.isEmpty()) {
            return true; // meet there no selection
        }
        // An empty MCU value never matches a non-empty request.
        if (!val.isEmpty()) { // if empty no filter
            if ((reqVal.equalsIgnoreCase(val)) || (reqVal.contains(separator + val + separator))) {
                return true; // meet filter
            }
        }
        return false;
    }

    /**
     * Parses each MCU object into an McuFeatures and an McuInfo and appends them to
     * mcusFeatureslist, allMcus and filteredMcus, which must all be non-null. If any step inside
     * one MCU throws, that MCU is printed and dropped, because the three adds come last. After the
     * loop, subpackage data in rpnsMap is expanded into one entry per subpackage in allMcus and in
     * the returned features list, while filteredMcus keeps the unexpanded entries.
     */
    public ArrayList<McuFeatures> fillMcuFeatureList(JSONArray mCUArray) throws JSONException, IOException {

        JSONObject mcuJSON = new JSONObject();

        // An empty array returns the current list unchanged, which can be null.
        if (mCUArray.length() <= 0) {
            return mcusFeatureslist;
        }

        for (int i = 0; i < mCUArray.length(); i++) {
            try {
                McuFeatures mcuFeatures = new McuFeatures();
                // MCU info used for MicroXplorer internal operation Request , Filter, etc  
                McuInfo mcuInfo = new McuInfo(getSTM8_32());
                // get a pointer on periphList so we can use it to add dynamic range
                List<PeriphInfo> periphList = mcuInfo.getPeriphsInfo();

                // getJSONObject throws when element i is not an object, and the per-MCU catch then
                // skips that element.
                mcuJSON = mCUArray.getJSONObject(i);

                /* ******* STRINGS ASSIGNMENT ****************************** */
                // Get Subpackage Array from JsonObject
                if (mcuJSON.has("subpackages")) {
                    // With subpackages, the MCU object's own refname and package are not read.
                    // Instead, each subpackage refname maps to its package and IO count, stored
                    // under the MCU's RPN for the expansion after the loop.
                    JSONArray subPackagesJsonArray = null;
                    subPackagesJsonArray = mcuJSON.getJSONArray("subpackages");
                    if (subPackagesJsonArray != null) {
                        JSONObject subPackJsonObj = new JSONObject();
                        Map<String, List<String>> refSubPackMap = new HashMap<>();
                        // Parse mcuFeatures return all subpackages for current mcu
                        for (int j = 0; j < subPackagesJsonArray.length(); j++) {
                            // Create series of package and ionb
                            List<String> packageAndIoList = new ArrayList<>();
                            subPackJsonObj = subPackagesJsonArray.getJSONObject(j);
                            // Add element to packageAndIoList List
                            if (subPackJsonObj.has("package")) {
                                // The expansion reads index 0 as the package and index 1 as the IO
                                // count, so each subpackage object needs both keys. If either is
                                // missing the list is shorter, and get(IO_INDEX) then throws
                                // outside the per-MCU catch, which ends the whole load.
                                packageAndIoList.add(getStringFromJson(subPackJsonObj, "package"));
                            }
                            if (subPackJsonObj.has("iONb")) {
                                packageAndIoList.add(getStringFromJson(subPackJsonObj, "iONb"));
                            }

                            // A subpackage without a refname is ignored, and a repeated refname
                            // replaces the earlier entry in the map.
                            if (subPackJsonObj.has("refname")) {
                                refSubPackMap.put(getStringFromJson(subPackJsonObj, "refname"), packageAndIoList);
                            }

                        }
                        // Keyed by RPN, so a later MCU with the same RPN replaces this map. The
                        // expansion then applies the later map to both MCUs.
                        rpnsMap.put(getStringFromJson(mcuJSON, "RPN"), refSubPackMap);
                    }
                } else {
                    // Case if there not subpackages
                    // RefName
                    if (mcuJSON.has("package")) {
                        // Without subpackages, the refname is taken only when a package key is
                        // present as well.
                        if (mcuJSON.has("refname")) {
                            mcuFeatures.setRefname(getStringFromJson(mcuJSON, "refname"));
                            mcuInfo.setRefName((getStringFromJson(mcuJSON, "refname")));
                        }
                        // package is an array, only the first value is used
                        JSONArray packArray = mcuJSON.getJSONArray("package");
                        // Only the first element of the package array is used, and getString
                        // throws if the array is empty, which drops the MCU.
                        mcuFeatures.setPack(packArray.getString(0));
                        mcuInfo.setPackName(packArray.getString(0));
                    }

                }
                // Read before core because an empty core falls back to this family value further
                // down.
                if (mcuJSON.has("family")) {
                    mcuFeatures.setFamily(getStringFromJson(mcuJSON, "family"));
                }

                // SUB FAMILY
                if (mcuJSON.has("serie")) {
                    // The serie value becomes the McuInfo family name and line becomes its
                    // subfamily name. isNotMatching and getFamiliesList compare against these
                    // fields.
                    mcuFeatures.setSerie(getStringFromJson(mcuJSON, "serie"));
                    mcuInfo.setFamilyName(getStringFromJson(mcuJSON, "serie"));
                }
                if (mcuJSON.has("line")) {
                    mcuFeatures.setLine(getStringFromJson(mcuJSON, "line"));
                    mcuInfo.setSubFamilyName(getStringFromJson(mcuJSON, "line"));
                }
                if (mcuJSON.has("public_price")) {

                    // Rounded to the nearest cent, since the product is a double. For example
                    // 0.29 * 100 gives 28.999999999999996, which is stored as 29.
                    double dblPrice = getDoubleFromJson(mcuJSON, "public_price");
                    // First int Filter value = ex 1.2345 -> 123
                    mcuFeatures.setPrice((int) Math.round(dblPrice * 100));
                    // MCU Info is using cents
                    mcuInfo.setPrice((int) Math.round(dblPrice * 100));
                }
                // RPN
                if (mcuJSON.has("RPN")) {
                    // The RPN is also the key used after the loop to look up subpackage expansion
                    // for this MCU.
                    mcuFeatures.setRPN(getStringFromJson(mcuJSON, "RPN"));
                    mcuInfo.setRPN(getStringFromJson(mcuJSON, "RPN"));

                    // STM8 or STM32 from the first chars of the RPN
                    String str = "";
                    // Classifies the MCU by RPN prefix. VALUE_STM32 is tested first, so it wins if
                    // both prefixes could match. An RPN with neither prefix stores an empty
                    // string, which equalsOrContains matches only against an empty request.
                    if (getStringFromJson(mcuJSON, "RPN").startsWith(VALUE_STM32)) {
                        str = VALUE_STM32;
                    } else if (getStringFromJson(mcuJSON, "RPN").startsWith(VALUE_STM8)) {
                        str = VALUE_STM8;
                    }
                    mcuFeatures.setStm8_32(str);
                    mcuInfo.setStm8_32(str);
                }

                //Name
                if (mcuJSON.has("name")) {
                }
                // CPU
                if (mcuJSON.has("core")) {
                    // if empty -> MCU general core
                    if (getStringFromJson(mcuJSON, "core").isEmpty()) {
                        // Relies on family having been read above. Without a family key, this
                        // copies whatever getFamily returns for a fresh McuFeatures.
                        mcuFeatures.setCore(mcuFeatures.getFamily());
                        mcuInfo.setCore(mcuFeatures.getFamily());
                    } else {
                        mcuFeatures.setCore(getStringFromJson(mcuJSON, "core"));
                        mcuInfo.setCore(getStringFromJson(mcuJSON, "core"));
                    }
                }
                // FREQUENCY
                if (mcuJSON.has("frequency")) {
                    mcuFeatures.setFrequency(getIntFromJsonString(mcuJSON, "frequency"));
                    mcuInfo.setFrequency(getIntFromJsonString(mcuJSON, "frequency"));

                }
                // RAM
                if (mcuJSON.has("ram")) {
                    // Could have 0 as value -> 2kb by default in DB
                    if (getStringFromJson(mcuJSON, "ram").equals("0")) {
                        mcuFeatures.setRam(2);
                        mcuInfo.setRamSize(2);
                    } else {
                        mcuFeatures.setRam(getIntFromJsonString(mcuJSON, "ram"));
                        mcuInfo.setRamSize(getIntFromJsonString(mcuJSON, "ram"));
                    }
                }

                //ADC16
                if (mcuJSON.has("adc16bit")) {
                    // Counted peripherals go through the int overload of addTypeToPeriphList, so a
                    // count of 0 adds nothing. An adc16bit of 2 adds PeriphInfo("ADC 16-bit", 2).
                    mcuFeatures.setAdc16bit(getIntFromJsonString(mcuJSON, "adc16bit"));
                    int maxOccur = mcuFeatures.getAdc16bit();
                    addTypeToPeriphList(mcuFeatures, periphList, "ADC 16-bit", maxOccur);
                }

                // IO NB
                if (mcuJSON.has("iONb")) {
                    // Both IOCount and Io are set from iONb. checkRanges and computeMcuParameters
                    // read IOCount.
                    mcuFeatures.setiONb(getIntFromJsonString(mcuJSON, "iONb"));
                    mcuInfo.setIOCount(getIntFromJsonString(mcuJSON, "iONb"));
                    mcuInfo.setIo(getIntFromJsonString(mcuJSON, "iONb"));
                }

                // FLASH
                if (mcuJSON.has("flash")) {
                    mcuFeatures.setFlash(getIntFromJsonString(mcuJSON, "flash"));
                    mcuInfo.setFlashSize(getIntFromJsonString(mcuJSON, "flash"));

                    // Track the flash size range
                    if (mcuInfo.getFlashSize() > maxFlashSize) {
                        maxFlashSize = mcuInfo.getFlashSize();
                    }
                    // -1 marks minFlashSize as not yet set, so the first MCU seen sets it. Flash
                    // sizes 64, 128 and 32 leave the minimum at 32.
                    if (minFlashSize == -1 || minFlashSize > mcuInfo.getFlashSize()) {
                        minFlashSize = mcuInfo.getFlashSize();
                    }

                }

                // Voltage and current min/max
                try {
                    // This inner try means a bad voltage or current value only skips the remaining
                    // voltage and current fields, and the MCU is still kept.
                    if (mcuJSON.has("voltageMin")) {
                        mcuFeatures.setVoltageMin(getDoubleFromJsonString(mcuJSON, "voltageMin"));
                        mcuInfo.setVoltage_min(getDoubleFromJsonString(mcuJSON, "voltageMin"));

                    }
                    if (mcuJSON.has("voltageMax")) {
                        mcuInfo.setVoltage_max(getDoubleFromJsonString(mcuJSON, "voltageMax"));
                        mcuFeatures.setVoltageMax(getDoubleFromJsonString(mcuJSON, "voltageMax"));
                    }
                    if (mcuJSON.has("currentMin")) {
                        mcuFeatures.setCurrentMin(getDoubleFromJsonString(mcuJSON, "currentMin"));
                        mcuInfo.setCurrent_lowest(getDoubleFromJsonString(mcuJSON, "currentMin"));

                    }
                    if (mcuJSON.has("currentMax")) {
                        mcuFeatures.setCurrentMax(getDoubleFromJsonString(mcuJSON, "currentMax"));
                        mcuInfo.setCurrent_run(getDoubleFromJsonString(mcuJSON, "currentMax"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The temperatures sit outside that inner try, so a bad value here drops the whole
                // MCU through the outer catch.
                if (mcuJSON.has("temperatureMin")) {
                    mcuFeatures.setTemperatureMin((getDoubleFromJsonString(mcuJSON, "temperatureMin")));
                    mcuInfo.setTemp_min((getDoubleFromJsonString(mcuJSON, "temperatureMin")));
                }
                if (mcuJSON.has("temperatureMax")) {
                    mcuFeatures.setTemperatureMax(getDoubleFromJsonString(mcuJSON, "temperatureMax"));
                    mcuInfo.setTemp_max(getDoubleFromJsonString(mcuJSON, "temperatureMax"));
                }

                // ADC 12
                if (mcuJSON.has("adc12bit")) {
                    mcuFeatures.setAdc12bit(getIntFromJsonString(mcuJSON, "adc12bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "ADC 12-bit", mcuFeatures.getAdc12bit());
                }

                // SDADC
                if (mcuJSON.has("sdadc")) {
                    // sdadc is stored on McuFeatures but adds no PeriphInfo, so it cannot be
                    // matched as a requested peripheral.
                    mcuFeatures.setSdadc(getIntFromJsonString(mcuJSON, "sdadc"));

                }
                // DAC12
                if (mcuJSON.has("dac12bit")) {
                    mcuFeatures.setDac12bit(getIntFromJsonString(mcuJSON, "dac12bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "DAC 12-bit", mcuFeatures.getDac12bit());
                }

                // COMP
                if (mcuJSON.has("comp")) {
                    mcuFeatures.setComp(getIntFromJsonString(mcuJSON, "comp"));
                    addTypeToPeriphList(mcuFeatures, periphList, "COMP", mcuFeatures.getComp());
                }
                // OPAMP
                if (mcuJSON.has("opamp")) {
                    mcuFeatures.setOpamp(getIntFromJsonString(mcuJSON, "opamp"));
                    addTypeToPeriphList(mcuFeatures, periphList, "OPAMP", mcuFeatures.getOpamp());
                }
                // Timer 16
                if (mcuJSON.has("timer16bit")) {
                    mcuFeatures.setTimer16bit(getIntFromJsonString(mcuJSON, "timer16bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Timer 16-bit", mcuFeatures.getTimer16bit());
                }
                // Timer 32
                if (mcuJSON.has("timer32bit")) {
                    mcuFeatures.setTimer32bit(getIntFromJsonString(mcuJSON, "timer32bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Timer 32-bit", mcuFeatures.getTimer32bit());
                }
                // CAN
                if (mcuJSON.has("can")) {
                    mcuFeatures.setCan(getIntFromJsonString(mcuJSON, "can"));
                    addTypeToPeriphList(mcuFeatures, periphList, "CAN", mcuFeatures.getCan());
                }
                // Ethernet
                if (mcuJSON.has("ethernet")) {
                    mcuFeatures.setEthernet(getIntFromJsonString(mcuJSON, "ethernet"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Ethernet", mcuFeatures.getEthernet());
                }
                // I2C
                if (mcuJSON.has("i2C")) {
                    mcuFeatures.setI2C(getIntFromJsonString(mcuJSON, "i2C"));
                    addTypeToPeriphList(mcuFeatures, periphList, "I2C", mcuFeatures.getI2C());
                }
                // I2S
                if (mcuJSON.has("i2S")) {
                    mcuFeatures.setI2S(getIntFromJsonString(mcuJSON, "i2S"));
                    addTypeToPeriphList(mcuFeatures, periphList, "I2S", mcuFeatures.getI2S());
                }
                // Presence flags use the boolean overload of addTypeToPeriphList, which adds the
                // peripheral with a maximum count of 1 when true. A request for 2 of such a
                // peripheral therefore never passes the occurrence check.
                if (mcuJSON.has("fREERTOS")) {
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
                // Marketing status is copied to both objects, while description, URL and feature
                // below go to McuFeatures only.
                if (mcuJSON.has("marketingStatus")) {
                    mcuFeatures.setMarketingStatus(getStringFromJson(mcuJSON, "marketingStatus"));
                    mcuInfo.setMarketingStatus(getStringFromJson(mcuJSON, "marketingStatus"));
                }
                //description
                if (mcuJSON.has("description")) {
                    mcuFeatures.setDescription(getStringFromJson(mcuJSON, "description"));
                }
                //URL
                if (mcuJSON.has("URL")) {
                    mcuFeatures.setUrl(getStringFromJson(mcuJSON, "URL"));
                }

                //feature
                if (mcuJSON.has("feature")) {
                    mcuFeatures.setFeature(getStringFromJson(mcuJSON, "feature"));
                }

                //longDescription
                if (mcuJSON.has("longDescription")) {
                    try {
                        String _longDescription = (getStringFromJson(mcuJSON, "longDescription"));

                        // Newlines become HTML line breaks for display, so "a\nb" becomes "a<br
                        // />b". A failure here is printed, and only the long description is lost.
                        _longDescription = _longDescription.replaceAll("\n", "<br />");
                        mcuFeatures.setLongDescription(_longDescription);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //fbdiagram
                if (mcuJSON.has("fbdiagram")) {
                    mcuFeatures.setFunctionnalBlockDiagram(getStringFromJson(mcuJSON, "fbdiagram"));
                }

                if (mcuJSON.has("uSBotgfs")) {
                    mcuFeatures.setuSBotgfs(getBooleanFromJson(mcuJSON, "uSBotgfs"));
                    addTypeToPeriphList(mcuFeatures, periphList, "USB OTG_FS", mcuFeatures.isuSBotgfs());
                }
                if (mcuJSON.has("uSBotghs")) {
                    mcuFeatures.setuSBotghs(getBooleanFromJson(mcuJSON, "uSBotghs"));
                    addTypeToPeriphList(mcuFeatures, periphList, "USB OTG_HS", mcuFeatures.isuSBotghs());
                }

                if (mcuJSON.has("dataEprom")) {

                    // An empty dataEprom string and a non-numeric one both store 0, and only a
                    // string passing isNumber is parsed. "256" stores 256, while "n/a" stores 0
                    // and prints the value. A value too large for int passes isNumber but makes
                    // parseInt throw, which drops the MCU through the outer catch.
                    if (!getStringFromJson(mcuJSON, "dataEprom").isEmpty()) {

                        String numStr = getStringFromJson(mcuJSON, "dataEprom");
                        if (numStr != null && isNumber(numStr)) {
                            int val = Integer.parseInt(numStr);
                            mcuFeatures.setDataEprom(val);
                            mcuInfo.setE2prom(val);
                        } else {
                            
                            mcuFeatures.setDataEprom(0);
                            mcuInfo.setE2prom(0);
                             System.out.println("dataEprom == null ");
                              System.out.println("numStr:  " + numStr);
                        }
                    } else {
                        mcuFeatures.setDataEprom(0);
                        mcuInfo.setE2prom(0);
                    }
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
                // Timer 8-bit, ADC 10-bit and LINUART use the int overload, so counts of 0 are
                // left out of the peripheral list.
                if (mcuJSON.has("timer8bit")) {
                    mcuFeatures.settimer8bit(getIntFromJsonString(mcuJSON, "timer8bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "Timer 8-bit", mcuFeatures.gettimer8bit());
                }
                if (mcuJSON.has("adc10bit")) {
                    mcuFeatures.setadc10bit(getIntFromJsonString(mcuJSON, "adc10bit"));
                    addTypeToPeriphList(mcuFeatures, periphList, "ADC 10-bit", mcuFeatures.getadc10bit());
                }
                if (mcuJSON.has("LIN-UART")) {
                    mcuFeatures.setLIN_UART(getIntFromJsonString(mcuJSON, "LIN-UART"));
                    addTypeToPeriphList(mcuFeatures, periphList, "LINUART", mcuFeatures.getLIN_UART());
                }

                // Each element of files must be an object with a file_id string. Collection stops
                // at the first element that fails and keeps the earlier ids. Because of the nested
                // catches, a bad files entry never drops the MCU.
                if (mcuJSON.has("files")) {
                    try {
                        JSONArray _filesArray = null;
                        try {
                            _filesArray = mcuJSON.getJSONArray("files");
                            List<String> files = getArrayListFromStrJSONArray(_filesArray, "file_id");
                            mcuFeatures.setFiles(files);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Added only after every field was parsed, so an earlier failure leaves none of
                // the three lists holding a partial MCU.
                mcusFeatureslist.add(mcuFeatures);
                allMcus.add(mcuInfo);
                filteredMcus.add(mcuInfo);
            } catch (Exception e) {
                // Prints the error and continues with the next array element.
                e.printStackTrace();
            }
        } // end for Json array

        // Replace each MCU having subpackages by one copy per subpackage
        if (rpnsMap.size() != 0) {

            // Builds new lists rather than editing in place. Each MCU whose RPN is in rpnsMap is
            // replaced by one copy per subpackage, and the others are kept as they are. An RPN
            // with subpackages R1 (pack P1, 48 IOs) and R2 (P2, 64) yields two McuInfo entries
            // with those refnames, packages and IO counts. HashMap iteration leaves their order
            // unspecified.
            ArrayList<McuInfo> newMcus = new ArrayList<>();
            for (McuInfo mcuInfo : allMcus) {
                Map<String, List<String>> refSubPackMap = null;
                if ((refSubPackMap = rpnsMap.get(mcuInfo.getRPN())) == null) {
                    newMcus.add(mcuInfo);
                } else {
                    int i = 0;

                    for (Map.Entry<String, List<String>> entry : refSubPackMap.entrySet()) {
                        i++;
                        String refName = entry.getKey();
                        List<String> packageAndIoList = entry.getValue();
                        McuInfo newMcuInfo = new McuInfo();
                        // DeepClone.copy supplies the object for each subpackage, which then gets
                        // its own refname, package and IO values. parseInt throws on non-numeric
                        // IO text, and that exception escapes this method.
                        newMcuInfo = (McuInfo) DeepClone.copy(mcuInfo);

                        newMcuInfo.setRefName(refName);
                        newMcuInfo.setPackName(packageAndIoList.get(PACKAGE_INDEX));
                        newMcuInfo.setIOCount(Integer.parseInt(packageAndIoList.get(IO_INDEX)));
                        newMcuInfo.setIo(Integer.parseInt(packageAndIoList.get(IO_INDEX)));
                        newMcus.add(newMcuInfo);

                    }

                }
            }
            // Reassigning the shared field means a reference to the old allMcus list taken before
            // this point no longer sees the catalogue.
            allMcus = newMcus;

            // The same expansion for the display features, so mcusFeatureslist and allMcus both
            // end with one entry per subpackage.
            ArrayList<McuFeatures> newMcuFeatures = new ArrayList<>();
            for (McuFeatures mcuFeature : mcusFeatureslist) {
                Map<String, List<String>> refSubPackMap = null;
                if ((refSubPackMap = rpnsMap.get(mcuFeature.getRPN())) == null) {
                    newMcuFeatures.add(mcuFeature);
                } else {
                    for (Map.Entry<String, List<String>> entry : refSubPackMap.entrySet()) {
                        String refName = entry.getKey();
                        List<String> packageAndIoList = entry.getValue();
                        McuFeatures newMcuFeature = new McuFeatures();
                        newMcuFeature = (McuFeatures) DeepClone.copy(mcuFeature);

                        newMcuFeature.setRefname(refName);
                        newMcuFeature.setPack(packageAndIoList.get(PACKAGE_INDEX));
                        newMcuFeature.setiONb(Integer.parseInt(packageAndIoList.get(IO_INDEX)));

                        newMcuFeatures.add(newMcuFeature);                       

                    }

                }
            }
            mcusFeatureslist = newMcuFeatures;
        }

        // This is the expanded list when any subpackages existed, and otherwise the list that the
        // loop appended to.
        return mcusFeatureslist;
    } // end fillList 
    
    
    
    /**
     * Accepts an optional leading minus followed by at least one character that Character.isDigit
     * accepts. "-12" is true, while "-", "", "1.5" and "+3" are false. Length is not limited, so a
     * true result can still exceed the int range.
     */
    public static boolean isNumber(String string) {
        // Check string is not null or empty
        if (string == null || string.isEmpty()) {
            return false;
        }

        int i = 0;

        // Check for negative sign if any
        if (string.charAt(0) == '-') {
            // An integer just contain negative sign -> not an number
            if (string.length() > 1) {
                i++;
            } else {
                return false;
            }

        }
        for (; i < string.length(); i++) {
            if (!Character.isDigit(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only a positive count adds an entry. Zero or a negative count leaves the list unchanged, so
     * the MCU cannot satisfy a request for that peripheral.
     */
    private void addTypeToPeriphList(McuFeatures mcuFeatures, List<PeriphInfo> periphList, String pInfoType, int pMaxOccur) {
        if (pMaxOccur > 0) {
            periphList.add(new PeriphInfo(pInfoType, pMaxOccur));
        }
    }

    /**
     * A present flag adds an entry with maximum count 1, and false adds nothing.
     */
    private void addTypeToPeriphList(McuFeatures mcuFeatures, List<PeriphInfo> periphList, String pInfoType, boolean isPresent) {
        if (isPresent) {
            periphList.add(new PeriphInfo(pInfoType, 1));
        }
    }

    /**
     * Reads the file_id of each object. On the first failure it prints the error and returns the
     * ids gathered so far.
     */
    private List<String> getArrayListFromJSONFileArray(JSONArray _fileArray) {
        List<String> list = new ArrayList<>();
        String fileId = null;
        try {
            for (int i = 0; i < _fileArray.length(); i++) {
                fileId = _fileArray.getJSONObject(i).getString("file_id");
                if (fileId != null) {
                    list.add(fileId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Reads the given key from each object, and fillMcuFeatureList calls it with file_id. A
     * failure stops the loop and returns the partial list.
     */
    private List<String> getArrayListFromStrJSONArray(JSONArray jsonArray, String id) {
        List<String> list = new ArrayList<>();
        String strValue = null;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                strValue = jsonArray.getJSONObject(i).getString(id);
                if (strValue != null) {
                    list.add(strValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns a fixed literal, independent of dbFileName, which getDbFile uses.
     */
    @Override
    public String getDbFileName() {
        return "mcusFeaturesAndDescription.json";
    }

    /**
     * Static and built from shared paths, so every instance reads the same file.
     */
    public static String getDbFile() {
        return databaseWorkingPath + mcuPath + dbFileName;
    }

    @Override
    public void setDbFileName(String name) {

        // The field is static, so the new name applies to every later getDbFile call and to the
        // next load.
        dbFileName = name;
    }

    /**
     * Folds every MCU in allMcus into the inherited minimum and maximum fields for flash, RAM,
     * frequency, IO count, price and EEPROM, each minimum using -1 as not set. Maxima only grow
     * from their current values and minima only shrink, so a second call without resetting them
     * keeps the earlier extremes. Flash sizes 64, 256 and 32 give minFlashSize 32 and a
     * maxFlashSize of at least 256.
     */
    @Override
    void computeMcuParameters() throws DbException {

        try {
            for (McuInfo mcu : allMcus) {
                int mcuFlashSize = mcu.getFlashSize();
                if (mcuFlashSize > maxFlashSize) {
                    maxFlashSize = mcuFlashSize;
                }
                if (minFlashSize == -1 || minFlashSize > mcuFlashSize) {
                    minFlashSize = mcuFlashSize;
                }

                int mcuRamSize = mcu.getRamSize();
                if (mcuRamSize > maxRamSize) {
                    maxRamSize = mcuRamSize;
                }

                if (minRamSize == -1 || minRamSize > mcuRamSize) {
                    minRamSize = mcuRamSize;
                }

                int mcuFreqSize = mcu.getFrequency();
                if (mcuFreqSize > maxFreqSize) {
                    maxFreqSize = mcuFreqSize;
                }

                if (minFreqSize == -1 || minFreqSize > mcuFreqSize) {
                    minFreqSize = mcuFreqSize;
                }
                int mcuIONb = mcu.getIOCount();
                if (mcuIONb > maxIONb) {
                    maxIONb = mcuIONb;
                }

                if (minIONb == -1 || minIONb > mcuIONb) {
                    minIONb = mcuIONb;
                }
                int mcuPrice = mcu.getPrice();
                if (mcuPrice > maxPrice) {
                    maxPrice = mcuPrice;
                }

                if (minPrice == -1 || minPrice > mcuPrice) {
                    minPrice = mcuPrice;
                }
                int mcuEepromSize = mcu.getE2prom();
                if (mcuEepromSize > maxEepromSize) {
                    maxEepromSize = mcuEepromSize;
                }
                if (minEepromSize == -1 || minEepromSize > mcuEepromSize) {
                    minEepromSize = mcuEepromSize;
                }
            }
            // computedSizeParam is set after the loop completes. On an exception, control leaves
            // through the rethrow, so the flag keeps its earlier value.
            computedSizeParam = true;
        } catch (Exception e) {
            if (!(e instanceof DbException)) {
                throw new DbException(e, "Db exception");
            } else {
                throw (DbException) e;
            }
        }
        computedSizeParam = true;
    }

    @Override
    public String getDbUrl() {
        return "http://catalog.example/API/getMCUsForMCUFinderPC.php";
    }

    @Override
    public List<McuInfo> getRequestedSetFromFamilyDB(McuInfo requestedSet) throws DbException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Builds a minimum and a maximum request from filterName through buildMcusRequest and filters
     * allMcus with filteredPeriphs. A DbException is logged and null is returned, so callers must
     * handle null.
     */
    @Override
    public ArrayList<McuInfo> getSelectableMcus(String filterName) {
        McuInfo reqSetMin = null;
        McuInfo reqSetMax = null;
        // Create min request
        reqSetMin = buildMcusRequest(filterName, false);
        // Create max request
        reqSetMax = buildMcusRequest(filterName, true);

        ArrayList<McuInfo> selectableMcus = null;
        try {
            selectableMcus = getFilteredMcus(reqSetMin, reqSetMax, filteredPeriphs);
        } catch (DbException ex) {
            Logger.getLogger(DbManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return selectableMcus;

    }//end getSelectableMcus
}//end data base local
