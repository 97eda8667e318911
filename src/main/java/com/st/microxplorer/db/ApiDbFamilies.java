/*
 * Loads an MCU catalogue from families.xml documents and answers queries over their family,
 * subfamily and MCU tree: family, core and package lists, MCU sets filtered by name, size and
 * peripherals, and value ranges. getDbManager creates one shared instance, which loads the main
 * document from the database path and then appends every families.xml found under the patch
 * directory. After loading, catalogue-wide minimum and maximum flash, RAM, frequency and IO count,
 * plus maximum EEPROM, are stored in inherited fields that later range queries start from. Some
 * queries read only the first, main document while others walk every loaded document. Name filters
 * treat an empty string as no filter, and numeric request values act as lower bounds, or as upper
 * bounds for the max set in getFilteredMcus.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.families.CurrentType;
import com.st.microxplorer.altova.db.families.FamiliesType;
import com.st.microxplorer.altova.db.families.FamilyType;
import com.st.microxplorer.altova.db.families.McuType;
import com.st.microxplorer.altova.db.families.PeripheralType;
import com.st.microxplorer.altova.db.families.SubFamilyType;
import com.st.microxplorer.altova.db.families.TemperatureType;
import com.st.microxplorer.altova.db.families.VoltageType;
import com.st.microxplorer.altova.db.families.families2;
import com.st.microxplorer.altova.db.families.xs.intType;
import com.st.microxplorer.altova.db.families.xs.stringType;
import com.st.microxplorer.mcu.McuFeatures;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * Purpose : DB Management and getting allows to get all required info from DB
 * -----------------------------------------------------------------
 */
public class ApiDbFamilies extends DbManager{

    /**
     * The one shared instance handed out by both getDbManager methods. It is replaced only after a
     * new instance has loaded without an exception, so callers never see a half-loaded object
     * through it.
     */
    static private ApiDbFamilies m_familiesDbManager = null;
    /**
     * When non-null, loadFamilies reads the main document from this exact path instead of
     * databasePath followed by "families.xml".
     */
    private static String familiesXml = null;
    /**
     * Static, so setDbFileName on any instance changes the value getDbFile builds for every
     * caller. getDbFileName does not read it and returns its own constant.
     */
    protected static String dbFileName = "";
    /**
     * Loaded documents in load order: index 0 is the main families.xml and any later entries come
     * from the patch directory. Queries going through getFamiliesDocument see index 0 only, while
     * getMcuListFromFamilyDB, getPackageListFromFamilyDB and getParametersRangeFromFamilyDB walk
     * every entry.
     */
    private ArrayList<families2> RefFamiliesDocument = new ArrayList<families2>();
    /**
     * Database root shared by all instances. It is joined to file names by plain string
     * concatenation, so it has to end with a path separator for "families.xml" to resolve inside
     * it; getDbManager(String) sets it to null after a failed load.
     */
    private static String databasePath;

    /**
     * The configurator's features are those ApiDbFeatures loads from the features file.
     */
    @Override
    public ArrayList<McuFeatures> getMcusFeatureslist() {
        // Delegates to the features manager singleton, so the result does not depend on the
        // families documents loaded by this class.
        return ApiDbFeatures.getFeaturesDBManager().getMcusFeatureslist();
    }

    /**
     * Changing the path alone reloads nothing; getDbManager(String) compares its argument against
     * this value to decide whether a reload is needed.
     */
    public static void setDataBasePath(String path){
        databasePath = path;
    }
    public static String getDataBasePath(){
        return databasePath;
    }

    public static String getDbFile(){
        // Plain concatenation of three parts with no separators inserted, so each part must carry
        // its own. While dbFileName is still "", the result is just the folder path.
        return databasePath + DbManager.mcuPath + dbFileName;
    }

    @Override
    public void setDbFileName(String name){
        // Writes the static field, so the name is shared by every instance and read back by
        // getDbFile.
        dbFileName = name;
    }

     /**
    * Singleton method, that returns the Database Manager member
    * @return Database Manager
    */
    static public ApiDbFamilies getDbManager() throws DbException{
        // Lazy creation: the instance is stored only after loadFamilies returns, so if loading
        // throws, the field stays null and the next call tries again. No path is set here, so
        // databasePath must already point at the database before the first call.
        if (m_familiesDbManager == null){
            ApiDbFamilies familiesDb = new ApiDbFamilies();
            familiesDb.loadFamilies();
            m_familiesDbManager = familiesDb;
        }

        return m_familiesDbManager;
    }

    /**
     * Reloads whenever no instance exists yet or the given path differs from the current one.
     * Passing the same path again returns the existing instance without touching the disk.
     */
    static public ApiDbFamilies getDbManager(String dBPath){
        // explicit path
        if (m_familiesDbManager == null || databasePath == null || !databasePath.equals(dBPath)){
            ApiDbFamilies familiesDb = null;

            // The new object is built and loaded on its own before being published, so a failed
            // load does not leave partly filled document lists in the shared field.
            familiesDb = new ApiDbFamilies();
            if (m_familiesDbManager == null || getDataBasePath() == null || !getDataBasePath().equals(dBPath))
                try{
                    // The path must be set before loading because loadFamilies reads databasePath
                    // to locate families.xml and reports it in its error message.
                    setDataBasePath(dBPath);
                    familiesDb.loadFamilies();
                }
                catch (DbException ex){
                    Logger.getLogger(ApiDbFamilies.class.getName()).log(Level.WARNING, null, ex);
                    System.out.println("STM32CubeMx database cannot be found in " + dBPath);
                    // Clearing the path makes the next call attempt a reload with whatever path it
                    // receives, including the same one.
                    setDataBasePath(null);

                    // The caller gets the previously loaded instance, which is null if no load has
                    // ever succeeded, so callers of this overload must handle null.
                    return m_familiesDbManager;
                }
            m_familiesDbManager = familiesDb;
        }

        return m_familiesDbManager;
    }

    /* compute Mcu parameters for families.xml database */
    @Override
    void computeMcuParameters() {
        // Only the main document is scanned, so MCUs that appear only in patch documents do not
        // move these bounds. Each minimum uses -1 to mean unset, so the first value seen always
        // replaces it: flash sizes 64, 256 and 128 give minFlashSize 64, and maxFlashSize 256 if
        // it started at or below 64.
        FamiliesType root = getFamiliesDocument().Families3.first();
        FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
        while (iterator.hasNext()) {
            FamilyType family = (FamilyType) iterator.next();
            FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
            while (subFamilyIterator.hasNext()) {
                SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                while (mcuIterator.hasNext()) {
                    McuType mcu = (McuType) mcuIterator.next();
                    // Only the first element is read when an MCU lists several values, and an MCU
                    // lacking the element leaves that pair of bounds unchanged.
                    if (mcu.Flash.exists()) {
                        int mcuFlashSize = mcu.Flash.at(0).getValue();
                        if (mcuFlashSize > maxFlashSize)
                            maxFlashSize = mcuFlashSize;
                        if (minFlashSize == -1 || minFlashSize > mcuFlashSize)
                            minFlashSize = mcuFlashSize;
                    }
                    if (mcu.Ram.exists()) {
                        int mcuRamSize = mcu.Ram.at(0).getValue();
                        if (mcuRamSize > maxRamSize)
                            maxRamSize = mcuRamSize;
                        if (minRamSize == -1 || minRamSize > mcuRamSize)
                            minRamSize = mcuRamSize;
                    }
                    if (mcu.Frequency.exists()){
                        int mcuFreqSize = mcu.Frequency.at(0).getValue();
                        if (mcuFreqSize > maxFreqSize)
                            maxFreqSize = mcuFreqSize;
                        if (minFreqSize == -1 || minFreqSize > mcuFreqSize)
                            minFreqSize = mcuFreqSize;
                    }
                    if (mcu.IONb.exists()){
                        int mcuIONb = mcu.IONb.at(0).getValue();
                        if (mcuIONb > maxIONb)
                            maxIONb = mcuIONb;
                        if (minIONb == -1 || minIONb > mcuIONb)
                            minIONb = mcuIONb;
                    }
                    // EEPROM tracks only a maximum; no minimum is updated for it here.
                    if (mcu.E2prom.exists()){
                        int mcuEepromSize = mcu.E2prom.at(0).getValue();
                        if(mcuEepromSize > maxEepromSize)
                            maxEepromSize = mcuEepromSize;
                    }
                }
            }
        }
        // Marks the inherited bounds as filled. getParametersRangeFromFamilyDB seeds its minima
        // from the maxima computed here.
        computedSizeParam = true;
    }

    private void setFamiliesDocuments(File path) throws DbException {
        // Depth-first walk. File.listFiles gives no guaranteed order, so patch documents from
        // sibling folders may be appended in any order. It returns null for a path that is not a
        // readable directory, which is why loadFamilies checks isDirectory before the first call.
        for (File f : path.listFiles()){
            if (f.isDirectory()){
                setFamiliesDocuments(f);
            }
            else{
                // Only files named exactly "families.xml" are loaded, and each one is appended
                // after the documents already in the list through setFamiliesDocument.
                if (f.getName().equals("families.xml")){
                    try{
                        setFamiliesDocument(families2.loadFromFile(f.getAbsolutePath()));
                    }
                    catch(Exception e){
                        // The first patch file that fails to load ends the walk. Documents
                        // appended before it stay in the list, and the message names the failing
                        // file.
                        throw new DbException(e, "error with : " + f.getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public void loadFamilies() throws DbException {
        // The main document must be added first so it lands at index 0, where getFamiliesDocument
        // reads it, with patch documents following. Nothing is cleared before adding, so a second
        // call on the same instance appends every document again.
        try{
            if (familiesXml != null)
                setFamiliesDocument(families2.loadFromFile(familiesXml));
            else
                setFamiliesDocument(families2.loadFromFile(databasePath + "families.xml"));
            // DbFinder.getPatchDir supplies the patch root. If that path is missing or is not a
            // directory, it is skipped and only the main document is used.
            File rootPatch = new File(DbFinder.getPatchDir());
            if (rootPatch.isDirectory())
                setFamiliesDocuments(rootPatch);
        }
        catch (Exception e){
            // A DbException from the patch walk already names its file, so it is passed on
            // unchanged. Any other failure is wrapped with the main file's path.
            if(e instanceof DbException)
                throw (DbException)e;
            throw new DbException(e, "Cannot open file : " + databasePath + "families.xml");
        }

        // Reached only when all loading succeeded, because any exception above leaves the method
        // before this point.
        computeMcuParameters();
    }

     /*
     * Building Families List string corresponding to McuCOre name(coreName)
     */
    @Override
    public String getFamiliesList(String coreName) throws DbException {
        // Builds a comma-separated list of family names from the main document, such as "F1,F2".
        // With an empty coreName every family is added in document order with no duplicate check.
        // Otherwise a family is added once if any of its MCUs has a first Core value equal to
        // coreName, compared case-sensitively.
        String strFamiliesList = "";
        try {
            families2 doc = getFamiliesDocument();
            FamiliesType root = doc.Families3.first();
            FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
            while (iterator.hasNext()) {
                FamilyType family = (FamilyType) iterator.next();
                String familyStr = new String();
                familyStr = family.Name.getValue();

                // A null coreName throws here, and the catch below reports it as a DbException
                // with a generic message.
                if (coreName.equals(""))
                    strFamiliesList += familyStr + ",";
                else{
                    FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
                    while (subFamilyIterator.hasNext()) {
                        SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                        SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                        while (mcuIterator.hasNext()) {
                            McuType mcu = (McuType) mcuIterator.next();
                            String core = new String();
                            Iterator it = mcu.Core.iterator();
                            // Only the first Core element counts. An MCU with no Core keeps "" and
                            // never matches, because empty cores are rejected before comparing.
                            if (it.hasNext())
                                core = ((stringType)it.next()).getValue();
                            // Duplicates are detected by searching the accumulated text for the
                            // comma-delimited name.
                            if (!core.equals("") && (core.equals(coreName) || coreName.equals("")))
                                if (!("," + strFamiliesList).contains("," + familyStr + ","))
                                    strFamiliesList += familyStr + ",";
                        }
                    }
                }
            }
        }

        catch(Exception e){
            // A DbException passes through unchanged; every other failure, including runtime
            // errors from malformed data, is wrapped with a generic message.
            if(e instanceof DbException)
                throw (DbException)e;
            throw new DbException(e, "Cannot get Families List.");
        }

        //to remove the last comma
        if (strFamiliesList.lastIndexOf(",") != -1)
        	strFamiliesList = strFamiliesList.substring(0, strFamiliesList.lastIndexOf(","));

        // When nothing matched, the result is the empty string rather than null.
        return strFamiliesList;
    }

    @Override
    public List<String> getAllMcusList(boolean displayError) throws DbException {
        // Lists the RefName of every MCU in the main document in document order, with duplicates
        // kept. When displayError is true, an MCU missing Flash, IONb or Ram prints one console
        // line such as "REF:Flash attribute not defined, Ram attribute not defined, ".
        List<String> mcus = new ArrayList<String>();

        try {
            FamiliesType root = getFamiliesDocument().Families3.first();
            FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
            while (iterator.hasNext()) {
                FamilyType family = (FamilyType) iterator.next();
                FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
                while (subFamilyIterator.hasNext()) {
                    SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                    SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                    while (mcuIterator.hasNext()) {
                        McuType mcu = (McuType) mcuIterator.next();
                        String error = "";

                        // Added before the attribute checks, so missing attributes only produce
                        // the printed warning and never exclude an MCU from the result.
                        mcus.add(mcu.RefName.getValue());
                        if (!mcu.Flash.exists())
                            error += "Flash attribute not defined, ";
                        if (!mcu.IONb.exists())
                            error += "IONb attribute not defined, ";
                        if (!mcu.Ram.exists())
                            error += "Ram attribute not defined, ";
                        if (!error.isEmpty() && displayError)
                            System.out.println(mcu.RefName.getValue() + ":" + error);
                    }
                }
            }

            return mcus;
        }
        catch(Exception e){
            if(e instanceof DbException)
                throw (DbException)e;
            throw new DbException(e, "Cannot get Mcus List");
        }
    }

    /**
     * Returns the first loaded document, the main families.xml. With nothing loaded, ArrayList.get
     * throws IndexOutOfBoundsException.
     */
    public families2 getFamiliesDocument(){
        return RefFamiliesDocument.get(0);
    }

    /**
     * Appends to the list: each call adds one more document, and index 0 stays whichever was added
     * first.
     */
    public void setFamiliesDocument(families2 refFamiliesDocument){
        RefFamiliesDocument.add(refFamiliesDocument);
    }

    /**
     * Requested values act as minimums. The MCU fails if it has the element and its first value is
     * below the request, and it passes when the element is absent. For example, Flash 64 against a
     * requested 128 returns false. The EEPROM test is skipped when the requested value is
     * Integer.MIN_VALUE.
     */
    private boolean checkParameters(McuType mcu, McuInfo requestedSet) {
        if (mcu.Flash.exists() && mcu.Flash.at(0).getValue() < requestedSet.getFlashSize())
            return false;
        if (mcu.IONb.exists() && mcu.IONb.at(0).getValue() < requestedSet.getIOCount())
            return false;
        if (mcu.Ram.exists() && mcu.Ram.at(0).getValue() < requestedSet.getRamSize())
            return false;
        if (mcu.Frequency.exists() && mcu.Frequency.at(0).getValue() < requestedSet.getFrequency())
            return false;
        if (requestedSet.getE2prom() != Integer.MIN_VALUE && mcu.E2prom.exists() && mcu.E2prom.at(0).getValue() < requestedSet.getE2prom())
            return false;

        return true;
     }

    /**
     * Requested values are upper bounds, checked as checkParameters checks the lower ones: an MCU
     * without the element passes.
     */
    private boolean checkMaxParameters(McuType mcu, McuInfo requestedSet) {
        // Unlike checkParameters, there is no Integer.MIN_VALUE skip for EEPROM, so an MCU whose
        // EEPROM exceeds the requested value is always rejected. For example, Ram 64 against a
        // maximum of 32 returns false.
        if (mcu.Flash.exists() && mcu.Flash.at(0).getValue() > requestedSet.getFlashSize())
            return false;
        if (mcu.IONb.exists() && mcu.IONb.at(0).getValue() > requestedSet.getIOCount())
            return false;
        if (mcu.Ram.exists() && mcu.Ram.at(0).getValue() > requestedSet.getRamSize())
            return false;
        if (mcu.Frequency.exists() && mcu.Frequency.at(0).getValue() > requestedSet.getFrequency())
            return false;
        if (mcu.E2prom.exists() && mcu.E2prom.at(0).getValue() > requestedSet.getE2prom())
            return false;

        return true;
    }

    /*
     * Building Mcu list
     */
    @Override
    public List<McuInfo> getMcuListFromFamilyDB(McuInfo requestedSet, List<PeriphInfo> requestedPeriphList) throws DbException {
        // Walks every loaded document, patches included, so an MCU present in two documents
        // appears twice. Family names match by case-sensitive prefix. Subfamily, MCU name, RefName
        // and package need case-insensitive full equality, and each filter is skipped when its
        // requested string is empty.
        List<McuInfo> mcuList = new ArrayList<McuInfo>();
        try {
            for (families2 doc : RefFamiliesDocument){
                FamiliesType root = doc.Families3.first();
                FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
                while (iterator.hasNext()) {
                    FamilyType family = (FamilyType) iterator.next();
                    // Prefix match: requesting "F1" also accepts a family named "F10", and an
                    // empty request accepts all.
                    if (!requestedSet.getFamilyName().isEmpty() && !family.Name.getValue().startsWith(requestedSet.getFamilyName()))
                        continue;
                    FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
                    while (subFamilyIterator.hasNext()) {
                        SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                        if (!requestedSet.getSubFamilyName().isEmpty() && !subFamily.Name.getValue().equalsIgnoreCase(requestedSet.getSubFamilyName()))
                            continue;
                        SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                        while (mcuIterator.hasNext()) {
                            McuType mcu = (McuType) mcuIterator.next();
                            // The package is compared after getPackageWithoutPrefix strips it, so
                            // the requested package name must not include the "Pad." prefix.
                            if ((!requestedSet.getMcuName().isEmpty() && !mcu.Name.getValue().equalsIgnoreCase(requestedSet.getMcuName())) ||
                                    (!requestedSet.getRefName().isEmpty() && !mcu.RefName.getValue().equalsIgnoreCase(requestedSet.getRefName())) ||
                                    (!requestedSet.getPackName().isEmpty() && !getPackageWithoutPrefix(mcu).equalsIgnoreCase(requestedSet.getPackName())))
                                continue;

                            // Numeric request values are minimums checked by checkParameters. MCUs
                            // that lack a value are not excluded by it.
                            if (!checkParameters(mcu, requestedSet))
                                continue;

                            // Starts true, so an empty list, or one with no requested entry,
                            // accepts the MCU. Each requested peripheral needs a Peripheral of the
                            // same type, compared case-insensitively, whose MaxOccurs is at least
                            // the requested count. The first one not found ends the loop with
                            // false.
                            boolean foundCurrReqPeriph = true;
                            for(PeriphInfo requestedPeriph : requestedPeriphList) {
                                if(requestedPeriph.isRequested){//perif is requested
                                    foundCurrReqPeriph = false;
                                    McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator periphIterator = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();
                                    while (periphIterator.hasNext()) {
                                        PeripheralType periph = (PeripheralType) periphIterator.next();
                                        // For example, requesting 3 of a type the MCU offers with
                                        // MaxOccurs 2 fails, while MaxOccurs 3 passes.
                                        if(requestedPeriph.getPeriphName().equalsIgnoreCase(periph.Type.getValue()) && requestedPeriph.getRequestedOccur() <= periph.MaxOccurs.getValue()){
                                            foundCurrReqPeriph = true;
                                            break;
                                        }
                                    }
                                    if(!foundCurrReqPeriph) break;
                                }
                            }

                            if(foundCurrReqPeriph){
                                // The result takes the first value of each optional element,
                                // except Flash, where every value is added. Elements that are
                                // absent leave McuInfo's defaults in place.
                                McuInfo cur = new McuInfo(family.Name.getValue(), subFamily.Name.getValue(),
                                    mcu.Name.getValue(), getPackageWithoutPrefix(mcu));

                                if(mcu.RefName.exists()) cur.setRefName(mcu.RefName.getValue());
                                if(mcu.RPN.exists()) cur.setRPN(mcu.RPN.getValue());
                                if(mcu.Core.exists()){
                                    Iterator it = mcu.Core.iterator();
                                    if(it.hasNext()) cur.setCore(((stringType)it.next()).getValue());
                                }
                                if(mcu.Frequency.exists()){
                                    Iterator it = mcu.Frequency.iterator();
                                    if(it.hasNext()) cur.setFrequency(((intType)it.next()).getValue());
                                }
                                if (mcu.E2prom.exists()){
                                    Iterator it = mcu.E2prom.iterator();
                                    if (it.hasNext()) cur.setE2prom(((intType)it.next()).getValue());
                                }
                                if(mcu.IONb.exists()){
                                    Iterator it = mcu.IONb.iterator();
                                    if(it.hasNext()) cur.setIo(((intType)it.next()).getValue());
                                }
                                if(mcu.Ram.exists()){
                                    Iterator it = mcu.Ram.iterator();
                                    if(it.hasNext()) cur.setRamSize(((intType)it.next()).getValue());
                                }

                                // Every Flash value is kept, unlike the other numeric fields, so
                                // an entry listing several flash sizes carries them all in order.
                                if(mcu.Flash.exists()){
                                    Iterator it = mcu.Flash.iterator();
                                    while(it.hasNext())
                                        cur.addFlash(((intType)it.next()).getValue());
                                }

                                // Voltage, Current and Temperature each read only their first
                                // element, and each bound inside is set only when present.
                                if(mcu.Voltage.exists()){
                                    Iterator it = mcu.Voltage.iterator();
                                    if(it.hasNext()){
                                        VoltageType volt = (VoltageType)it.next();
                                        if(volt.Min.exists())
                                            cur.setVoltage_min(volt.Min.getValue());

                                        if(volt.Max.exists())
                                            cur.setVoltage_max(volt.Max.getValue());
                                    }
                                }

                                if(mcu.Current.exists()){
                                    Iterator it = mcu.Current.iterator();
                                    if(it.hasNext()){
                                        CurrentType current = (CurrentType)it.next();
                                        if(current.Lowest.exists())
                                            cur.setCurrent_lowest(current.Lowest.getValue());

                                        if(current.Run.exists())
                                            cur.setCurrent_run(current.Run.getValue());
                                    }
                                }

                                if(mcu.Temperature.exists()){
                                    Iterator it = mcu.Temperature.iterator();
                                    if(it.hasNext()){
                                        TemperatureType temp = (TemperatureType)it.next();
                                        if(temp.Min.exists())
                                            cur.setTemp_min(temp.Min.getValue());

                                        if(temp.Max.exists())
                                            cur.setTemp_max(temp.Max.getValue());
                                    }
                                }

                                // Added in traversal order: document, then family, then subfamily,
                                // then MCU, with no sorting.
                                mcuList.add(cur);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (e instanceof DbException) {
                throw (DbException) e;
            }
            throw new DbException(e, "Cannot get Families List.");
        }
        return mcuList;
    }

    @Override
    public List<McuInfo> getRequestedSetFromFamilyDB(McuInfo requestedSet) throws DbException {
        // Reads only the main document and applies the family, subfamily, MCU name and package
        // filters as in getMcuListFromFamilyDB. It skips the RefName, numeric and peripheral
        // checks, and the result holds only names, RefName, RPN and core.
        List<McuInfo> mcuList = new ArrayList<McuInfo>();
        try {
            families2 doc = getFamiliesDocument();
            FamiliesType root = doc.Families3.first();
            FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
            while (iterator.hasNext()) {
                FamilyType family = (FamilyType) iterator.next();
                if (!requestedSet.getFamilyName().isEmpty() && !family.Name.getValue().startsWith(requestedSet.getFamilyName()))
                    continue;
                FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
                while (subFamilyIterator.hasNext()) {
                    SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                    if (!requestedSet.getSubFamilyName().isEmpty() && !subFamily.Name.getValue().equalsIgnoreCase(requestedSet.getSubFamilyName()))
                        continue;
                    SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                    while (mcuIterator.hasNext()) {
                        McuType mcu = (McuType) mcuIterator.next();
                        if ((!requestedSet.getMcuName().isEmpty() && !mcu.Name.getValue().equalsIgnoreCase(requestedSet.getMcuName())) ||
                                (!requestedSet.getPackName().isEmpty() && !getPackageWithoutPrefix(mcu).equalsIgnoreCase(requestedSet.getPackName())))
                            continue;

                        String curCore = "";
                        // An MCU without a Core element is kept even when a core was requested,
                        // and its result core stays "".
                        if(requestedSet.getCore().isEmpty() || !mcu.Core.exists()){
                            //core hasn't been requested
                            //or curMcu doesn't contain a core Elt

                        }
                        else{
                            //user requested a core and mcuFile contains a core Elt
                            Iterator it = mcu.Core.iterator();
                            //if mcuFile doesn't have any core then skip this mcu
                            if(it.hasNext()) curCore = ((stringType)it.next()).getValue();
                            else continue;

                            //if mcuCore != requested Core then skip this mcu
                            if(!curCore.equalsIgnoreCase(requestedSet.getCore()))
                                continue;
                        }

                        McuInfo cur = new McuInfo(family.Name.getValue(), subFamily.Name.getValue(),
                                mcu.Name.getValue(), getPackageWithoutPrefix(mcu));
                        if(mcu.RefName.exists()) cur.setRefName(mcu.RefName.getValue());
                        if(mcu.RPN.exists()) cur.setRPN(mcu.RPN.getValue());
                        // curCore is still "" whenever no core was requested, so the returned core
                        // is filled only for MCUs that went through the core comparison.
                        cur.setCore(curCore);

                        mcuList.add(cur);
                    }
                }
            }
        } catch (Exception e) {
            if (e instanceof DbException) {
                throw (DbException) e;
            }
            throw new DbException(e, "Cannot get Families List.");
        }
        return mcuList;

    }

     /*
     * Building Core List
     */
    @Override
    public List<String> getCoreListFromFamilyDB() throws DbException {
        // Collects each distinct non-empty first Core value from the main document. The contains
        // check is a linear scan per MCU, which keeps first-seen uniqueness before sorting.
        List<String> coreList = new ArrayList<String>();
        try {
            families2 doc = getFamiliesDocument();
            FamiliesType root = doc.Families3.first();
            FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
            while (iterator.hasNext()) {
                FamilyType family = (FamilyType) iterator.next();
                FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
                while (subFamilyIterator.hasNext()) {
                    SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                    SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                    while (mcuIterator.hasNext()) {
                        McuType mcu = (McuType) mcuIterator.next();
                        String core = new String();
                        Iterator it = mcu.Core.iterator();
                        if(it.hasNext())
                            core = ((stringType)it.next()).getValue();
                        if (!core.equals("") && !coreList.contains(core))
                                coreList.add(core);
                        }
                    }
                }
            }
        catch (Exception e) {
            if (e instanceof DbException) {
                throw (DbException) e;
            }
            throw new DbException(e, "Cannot get Core List.");
        }
        // Natural String ordering, so the sort is case-sensitive and uppercase names sort before
        // lowercase ones.
        Collections.sort(coreList);
        return coreList;
    }

    @Override
    public List<String> getPackageListFromFamilyDB(McuInfo requestedSet) throws DbException {
        // Collects distinct package names, prefix stripped, from all loaded documents in
        // first-seen order, without sorting.
        List<String> packageList = new ArrayList<String>();
        try {
             for (families2 doc : RefFamiliesDocument){
                FamiliesType root = doc.Families3.first();
                FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
                while (iterator.hasNext()) {
                    FamilyType family = (FamilyType) iterator.next();
                    // No empty check is needed here: an empty requested family name still accepts
                    // every family, because every string starts with "".
                    if (family.Name.getValue().startsWith(requestedSet.getFamilyName())){
                        FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
                        while (subFamilyIterator.hasNext()) {
                            SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                            if (!requestedSet.getSubFamilyName().isEmpty() && !subFamily.Name.getValue().equalsIgnoreCase(requestedSet.getSubFamilyName()))
                                continue;
                            SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                            while (mcuIterator.hasNext()) {
                                McuType mcu = (McuType) mcuIterator.next();
                                // The filters are written as positive conditions here; an empty
                                // MCU or package request accepts every MCU.
                                if ((requestedSet.getMcuName().isEmpty() || mcu.Name.getValue().equalsIgnoreCase(requestedSet.getMcuName())) &&
                                        (requestedSet.getPackName().isEmpty() || getPackageWithoutPrefix(mcu).equalsIgnoreCase(requestedSet.getPackName()))){

                                    String pack = getPackageWithoutPrefix(mcu);
                                    if (!packageList.contains(pack)) {
                                        packageList.add(pack);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            if (e instanceof DbException) {
                throw (DbException) e;
            }
            throw new DbException(e, "Cannot get Pakages list of " + requestedSet.getFamilyName() + " - " + requestedSet.getSubFamilyName() +" - "+ requestedSet.getMcuName());
        }
        return packageList;
    }

    @Override
    public Map<String, int[]> getParametersRangeFromFamilyDB(McuInfo requestedSet) throws DbException {
        // Returns, for each of the keys Flash, Ram, Freq, IO and Eeprom, a two-element array {min,
        // max}. The values come from MCUs in all documents that pass the name filters and
        // checkParameters. Returns null when none matched.
        Map<String, int[]> rangeInfo = null;
        int maxRam = 0, maxFreq = 0, maxFlash = 0, maxIO = 0, maxE2prom = 0;
        // Minima start from the catalogue-wide maxima set by computeMcuParameters, so those bounds
        // must exist first, which loadFamilies ensures. With maxRamSize 512 and matching RAM
        // values 20 and 64, minRam goes from 512 to 20 and maxRam from 0 to 64, giving Ram {20,
        // 64}. If no matching MCU has a value, its pair stays {global max, 0}.
        int minRam = maxRamSize, minFreq = maxFreqSize, minFlash = maxFlashSize, minIO = maxIONb, minE2prom = 0;
        boolean atleastOneMcu = false;
        int range[];

        try {
            for (families2 doc : RefFamiliesDocument){
                FamiliesType root = doc.Families3.first();
                FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
                while (iterator.hasNext()) {
                    FamilyType family = (FamilyType) iterator.next();
                    if (family.Name.getValue().startsWith(requestedSet.getFamilyName())) {
                        FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
                        while (subFamilyIterator.hasNext()) {
                            SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                            if (!requestedSet.getSubFamilyName().isEmpty() && !subFamily.Name.getValue().equalsIgnoreCase(requestedSet.getSubFamilyName()))
                                continue;
                            SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                            while (mcuIterator.hasNext()) {
                                McuType mcu = (McuType) mcuIterator.next();
                                if ((!requestedSet.getMcuName().isEmpty() && !mcu.Name.getValue().equalsIgnoreCase(requestedSet.getMcuName())) ||
                                        (!requestedSet.getPackName().isEmpty() && !getPackageWithoutPrefix(mcu).equalsIgnoreCase(requestedSet.getPackName())))
                                    continue;
                                if (!checkParameters(mcu, requestedSet))
                                    continue;

                                // Set as soon as one MCU passes the filters, even if it has none
                                // of the measured elements.
                                atleastOneMcu = true;
                                int mcuValue = 0;
                                if (mcu.Flash.exists()) {
                                    mcuValue = mcu.Flash.at(0).getValue();
                                    if (mcuValue > maxFlash) {
                                        maxFlash = mcuValue;
                                    }
                                    if (minFlash > mcuValue) {
                                        minFlash = mcuValue;
                                    }
                                }
                                if (mcu.Ram.exists()) {
                                    mcuValue = mcu.Ram.at(0).getValue();
                                    if (mcuValue > maxRam) {
                                        maxRam = mcuValue;
                                    }
                                    if (minRam > mcuValue) {
                                        minRam = mcuValue;
                                    }
                                }
                                if (mcu.Frequency.exists()) {
                                    mcuValue = mcu.Frequency.at(0).getValue();
                                    if (mcuValue > maxFreq) {
                                        maxFreq = mcuValue;
                                    }
                                    if (minFreq > mcuValue) {
                                        minFreq = mcuValue;
                                    }
                                }
                                if (mcu.IONb.exists()) {
                                    mcuValue = mcu.IONb.at(0).getValue();
                                    if (mcuValue > maxIO) {
                                        maxIO = mcuValue;
                                    }
                                    if (minIO > mcuValue) {
                                        minIO = mcuValue;
                                    }
                                }
                                // EEPROM updates only the maximum. minE2prom stays 0, so the
                                // Eeprom range always starts at 0.
                                if (mcu.E2prom.exists()) {
                                    mcuValue = mcu.E2prom.at(0).getValue();
                                    if(mcuValue > maxE2prom) {
                                        maxE2prom = mcuValue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (e instanceof DbException) {
                throw (DbException) e;
            }
            throw new DbException(e, "Cannot get Packages list of " + requestedSet.getFamilyName() + " - " + requestedSet.getSubFamilyName() +" - "+ requestedSet.getMcuName());
        }
        // Each key gets a fresh array, so callers changing one range do not affect another.
        if (atleastOneMcu) {
            rangeInfo =  new HashMap<String, int[]>();
            range = new int[2];
            range[0] = minFlash;
            range[1] = maxFlash;
            rangeInfo.put("Flash", range);
            range = new int[2];
            range[0] = minRam;
            range[1] = maxRam;
            rangeInfo.put("Ram", range);
            range = new int[2];
            range[0] = minFreq;
            range[1] = maxFreq;
            rangeInfo.put("Freq", range);
            range = new int[2];
            range[0] = minIO;
            range[1] = maxIO;
            rangeInfo.put("IO", range);
            range = new int[2];
            range[0] = minE2prom;
            range[1] = maxE2prom;
            rangeInfo.put("Eeprom", range);
        }

        return rangeInfo;
    }

    /**
     * Strips everything up to and including the last "Pad.", which is four characters long, hence
     * idx+4. For example, "abcPad.xyz" gives "xyz". A name without it is returned unchanged.
     */
    private String getPackageWithoutPrefix(McuType mcu) {
        String pack = mcu.PackageName.getValue();
        int idx = pack.lastIndexOf("Pad.");

        if (idx != -1)
            pack = pack.substring(idx+4, pack.length());
        return pack;
    }

    /**
     * Get the list of all the Mcus according to the MIN and MAX values
     * and to the list of requested Peripherals.
     * @param requestedSetMin object mcuInfo that contains the minimum values of the research
     * @param requestedSetMax object mcuInfo that contains the maximum values of the research
     * @param requPeriphs list of peripherals
     * @return ArrayList of Mcus
     */
    @Override
    public ArrayList<McuInfo> getFilteredMcus(McuInfo requestedSetMin,
            McuInfo requestedSetMax, List<PeriphInfo> requPeriphs) throws DbException {
        // Reads only the main document. Filters and lower-bound checks come from requestedSetMin,
        // upper-bound checks from requestedSetMax unless it is null, and the requested-peripheral
        // rule is the same as in getMcuListFromFamilyDB. An empty family name matches every
        // family, since every string starts with "".
        ArrayList<McuInfo> mcuList = new ArrayList<McuInfo>();
        try {
            // Reads the main document only, so patch documents do not contribute to this result.
            families2 doc = getFamiliesDocument();
            FamiliesType root = doc.Families3.first();
            FamiliesType.MemberElement_Family.MemberElement_Family_Iterator iterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
            while (iterator.hasNext()) {
                FamilyType family = (FamilyType) iterator.next();
                // Besides the prefix test, a family is accepted when the requested family string
                // contains the family name wrapped in separator on both sides, which lets one
                // request name several families at once.
                if (family.Name.getValue().startsWith(requestedSetMin.getFamilyName()) || requestedSetMin.getFamilyName().contains(separator + family.Name.getValue() + separator)){
                    FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
                    while (subFamilyIterator.hasNext()) {
                        SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
                        // The subfamily filter accepts either a case-insensitive exact match or
                        // the separator-wrapped form, which is case-sensitive.
                        if (!requestedSetMin.getSubFamilyName().isEmpty() && !subFamily.Name.getValue().equalsIgnoreCase(requestedSetMin.getSubFamilyName()) && !requestedSetMin.getSubFamilyName().contains(separator + subFamily.Name.getValue() + separator))
                            continue;
                        SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
                        while (mcuIterator.hasNext()) {
                            McuType mcu = (McuType) mcuIterator.next();

                            // RefName supports only exact case-insensitive matching. The package,
                            // like family and subfamily, also accepts the separator-wrapped list
                            // form.
                            if ((!requestedSetMin.getMcuName().isEmpty() && !mcu.Name.getValue().equalsIgnoreCase(requestedSetMin.getMcuName())) ||
                               (!requestedSetMin.getRefName().isEmpty() && !mcu.RefName.getValue().equalsIgnoreCase(requestedSetMin.getRefName()))||
                               (!requestedSetMin.getPackName().isEmpty() && !getPackageWithoutPrefix(mcu).equalsIgnoreCase(requestedSetMin.getPackName()) && !requestedSetMin.getPackName().contains(separator + getPackageWithoutPrefix(mcu) + separator)))
                               continue;

                            // Upper bounds are checked only when a max set is given; a null
                            // requestedSetMax means no upper limits.
                            if (!checkParameters(mcu, requestedSetMin) || (requestedSetMax != null && !checkMaxParameters(mcu, requestedSetMax)))
                                continue;

                            boolean foundCurrReqPeriph = true;
                            // A null peripheral list is replaced by an empty one, which leaves
                            // foundCurrReqPeriph true and so applies no peripheral filter.
                            for(PeriphInfo requestedPeriph : requPeriphs == null ? new ArrayList<PeriphInfo>() : requPeriphs) {
                                if(requestedPeriph.isRequested){//perif is requested
                                    foundCurrReqPeriph = false;
                                    McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator periphIterator = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();
                                    while (periphIterator.hasNext()) {
                                        PeripheralType periph = (PeripheralType) periphIterator.next();
                                        if(requestedPeriph.getPeriphName().equalsIgnoreCase(periph.Type.getValue()) && requestedPeriph.getRequestedOccur() <= periph.MaxOccurs.getValue()){
                                            foundCurrReqPeriph = true;
                                            break;
                                        }
                                    }
                                    if(!foundCurrReqPeriph) break;
                                }
                            }

                            if(foundCurrReqPeriph){
                                McuInfo cur = new McuInfo(family.Name.getValue(), subFamily.Name.getValue(),
                                    mcu.Name.getValue(), getPackageWithoutPrefix(mcu));

                                if(mcu.RefName.exists()) cur.setRefName(mcu.RefName.getValue());
                                if(mcu.RPN.exists()) cur.setRPN(mcu.RPN.getValue());
                                if(mcu.Core.exists()){
                                    Iterator it = mcu.Core.iterator();
                                    if(it.hasNext()) cur.setCore(((stringType)it.next()).getValue());
                                }
                                if(mcu.Frequency.exists()){
                                    Iterator it = mcu.Frequency.iterator();
                                    if(it.hasNext()) cur.setFrequency(((intType)it.next()).getValue());
                                }
                                if (mcu.E2prom.exists()){
                                    Iterator it = mcu.E2prom.iterator();
                                    if (it.hasNext()) cur.setE2prom(((intType)it.next()).getValue());
                                }
                                if(mcu.IONb.exists()){
                                    Iterator it = mcu.IONb.iterator();
                                    if(it.hasNext()) cur.setIo(((intType)it.next()).getValue());
                                }
                                if(mcu.Ram.exists()){
                                    Iterator it = mcu.Ram.iterator();
                                    if(it.hasNext()) cur.setRamSize(((intType)it.next()).getValue());
                                }

                                if(mcu.Flash.exists()){
                                    Iterator it = mcu.Flash.iterator();
                                    while(it.hasNext())
                                        cur.addFlash(((intType)it.next()).getValue());
                                }

                                if(mcu.Voltage.exists()){
                                    Iterator it = mcu.Voltage.iterator();
                                    if(it.hasNext()){
                                        VoltageType volt = (VoltageType)it.next();
                                        if(volt.Min.exists())
                                            cur.setVoltage_min(volt.Min.getValue());

                                        if(volt.Max.exists())
                                            cur.setVoltage_max(volt.Max.getValue());
                                    }
                                }

                                if(mcu.Current.exists()){
                                    Iterator it = mcu.Current.iterator();
                                    if(it.hasNext()){
                                        CurrentType current = (CurrentType)it.next();
                                        if(current.Lowest.exists())
                                            cur.setCurrent_lowest(current.Lowest.getValue());

                                        if(current.Run.exists())
                                            cur.setCurrent_run(current.Run.getValue());
                                    }
                                }

                                if(mcu.Temperature.exists()){
                                    Iterator it = mcu.Temperature.iterator();
                                    if(it.hasNext()){
                                        TemperatureType temp = (TemperatureType)it.next();
                                        if(temp.Min.exists())
                                            cur.setTemp_min(temp.Min.getValue());

                                        if(temp.Max.exists())
                                            cur.setTemp_max(temp.Max.getValue());
                                    }
                                }

                                //set peripheral info
                                McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator periphInfoIterator = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();
                                    // Every peripheral of the MCU, requested or not, is added with
                                    // its MaxOccurs to the list returned by cur.getPeriphsInfo().
                                    // getMcuListFromFamilyDB does not do this.
                                    while (periphInfoIterator.hasNext()) {
                                        PeripheralType periph = (PeripheralType) periphInfoIterator.next();
                                        PeriphInfo perifInfo = new PeriphInfo(periph.Type.getValue(), periph.MaxOccurs.getValue());
                                        cur.getPeriphsInfo().add(perifInfo);
                                    }

                                mcuList.add(cur);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (e instanceof DbException) {
                throw (DbException) e;
            }
            throw new DbException(e, "Cannot get Families List.");
        }
        return mcuList;
    }

    @Override
    public String getDbFileName() {
        // Constant name, independent of the dbFileName field that setDbFileName writes.
        return "families.xml";
    }

    @Override
    public String getDbUrl() {
        // Every call throws, so callers cannot obtain a URL from this manager.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<String> getRPNsFromFilteredMcus() throws DbException {
        // Distinct RPNs of the inherited filteredMcus list, sorted. It reads that list as it
        // stands and runs no query of its own, so it reflects whatever filtering filled it last.
        List<String> rpns = new ArrayList<>();
        for (McuInfo mcu : filteredMcus) {
            if (!rpns.contains(mcu.getRPN())) {
                rpns.add(mcu.getRPN());
            }
        }
        Collections.sort(rpns);
        return rpns;
    }

    public boolean contains(String refName) {
        // Builds a request with only RefName set and returns true when exactly one MCU matches
        // across all documents. Zero or several matches, for instance the same reference in the
        // main and a patch document, give false. A DbException is logged and also gives false.
        McuInfo requestedMcu = new McuInfo();

        requestedMcu.setRefName(refName);
        List<McuInfo> listMcusMatch = null;
        try {
            listMcusMatch = getMcuListFromFamilyDB(requestedMcu, new ArrayList<PeriphInfo>());
        } catch (DbException ex) {
            Logger.getLogger(ApiDbFamilies.class.getName()).log(Level.SEVERE, null, ex);
        }
        if ( listMcusMatch != null && listMcusMatch.size() == 1)
            return true;
        else
            return false;
    }

    @Override
    public ArrayList<McuInfo> getSelectableMcus(String filterName) {
        try {
            // Lower bounds come from buildMcusRequest(filterName, false) and upper bounds from
            // buildMcusRequest(filterName, true), with the inherited filteredPeriphs as the
            // peripheral filter.
            return getFilteredMcus(buildMcusRequest(filterName, false), buildMcusRequest(filterName, true), filteredPeriphs);
        } catch (DbException ex) {
            Logger.getLogger(ApiDbFamilies.class.getName()).log(Level.SEVERE, null, ex);
            // On failure the error is logged and null is returned instead of throwing, so callers
            // must check for null.
            return null;
        }
    }
}
