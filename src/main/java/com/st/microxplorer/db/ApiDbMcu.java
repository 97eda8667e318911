/*
 * Reads an MCU description from the XML database into an Mcu model and writes Mcu and IP models
 * back to XML. It also loads and saves project files as key/value properties and imports another
 * project in two phases. Loading builds pins, signals and variant pins, then IP instances from
 * their modes files. A project load first tries the properties format and otherwise falls back to
 * the older V2 format. confProperties is shared: loadConfig, importConfigAnalysis and
 * saveProperties each replace it, and getProperty, setProperty and saveConfigFile read it
 * afterwards. An import needs getImportGPSettingOptions, then importConfigAnalysis (which fills
 * mapmodes, the signal settings maps, the per-IP options and mapIPStatus), then importConfig, then
 * doImportConfigCleanup.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.IP_Modes.AboutType;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes2;
import com.st.microxplorer.altova.db.IP_Modes.ModeLogicOperatorType;
import com.st.microxplorer.altova.db.IP_Modes.ModeType;
import com.st.microxplorer.altova.db.IP_Modes.ParameterType;
import com.st.microxplorer.altova.db.IP_Modes.PossibleValueType;
import com.st.microxplorer.altova.db.IP_Modes.PossibleValueType2;
import com.st.microxplorer.altova.db.IP_Modes.RefModeType;
import com.st.microxplorer.altova.db.IP_Modes.RefParameterType;
import com.st.microxplorer.altova.db.IP_Modes.SignalLogicalOpType;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;
import com.st.microxplorer.altova.db.Mcu.ConditionType;
import com.st.microxplorer.altova.db.Mcu.CurrentType;
import com.st.microxplorer.altova.db.Mcu.IPType;
import com.st.microxplorer.altova.db.Mcu.Mcu2;
import com.st.microxplorer.altova.db.Mcu.McuType;
import com.st.microxplorer.altova.db.Mcu.PinType;
import com.st.microxplorer.altova.db.Mcu.SignalType;
import com.st.microxplorer.altova.db.Mcu.SpecificParameterType;
import com.st.microxplorer.altova.db.Mcu.TemperatureType;
import com.st.microxplorer.altova.db.Mcu.VoltageType;
import com.st.microxplorer.altova.db.Mcu.xs.intType;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.ErrorCode;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.ImportSettingOption;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Peripheral;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefMode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mcu.RefParameterSemaphore;
import com.st.microxplorer.mcu.RefValue;
import com.st.microxplorer.mcu.Service;
import com.st.microxplorer.mcu.SharedSignal;
import com.st.microxplorer.mcu.Signal;
import com.st.microxplorer.mcu.Variant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementing ErrorCode lets the error constants passed to mcu.setErrorCode, such as
 * MCU_FILE_NOT_FOUND and BAD_CONFIG_FILE_FORMAT, be used without qualification. The V2 project
 * reading calls used in the loadConfig fallback come from the superclass.
 */
public class ApiDbMcu extends  ApiDbMcuV2 implements ErrorCode {
    
    /**
     * Both trace flags are static, so they are shared by every instance and by the static SaveXML
     * methods. When debugDB is set, SaveXML writes to a file name ending in "-test" instead of the
     * normal one.
     */
    static boolean  debugDB   = false;     // true => to print trace at Mcu Db level
    static boolean  debugMCU  = false;     // true => to print trace at Mcu level
     
    private  final String GPIO_SIGNAL_PREFIX= "GPIO_";
    
    /**
     * Holds the properties of the project last loaded, analysed or built for saving, and is
     * replaced on each of those calls. It is null until one of them runs, so getProperty,
     * setProperty and saveConfigFile only work after loadConfig, importConfigAnalysis or
     * saveProperties.
     */
    private DbConfProperties confProperties;

    //options
    static List<ImportSettingOption> gpOptions;
    /**
     * These static options stay null until getImportGPSettingOptions creates them all at once.
     * importConfigAnalysis and importConfig call methods on them directly, so that factory must
     * run before either import step.
     */
    static ImportSettingOption importPinningOption;
    static ImportSettingOption importPeriphConfOption;
    static ImportSettingOption importRemoveUnmappedSignal;
    /**
     * Stands for all IO and EXTI signals at once. importConfigAnalysis appends it to the per-IP
     * option list only when such signals were recorded, and importConfig restores those signals
     * only when it is checked.
     */
    static ImportSettingOption gpioPseudoIP;
    
    /**
     * Holds one option per IP named in the analysed project that exists on the current MCU, plus
     * gpioPseudoIP when needed. Each analysis rebuilds it. isIPImportOptionChecked looks IP names
     * up in this list.
     */
    private List<ImportSettingOption> importListOfPeriphOptions;

    /**
     * Records how one signal looked in the imported project: where it was, its GPIO parameters and
     * its flags. importConfigAnalysis records it and importConfig uses it to map and lock the
     * signal again.
     */
    public class SignalImportSettings {
        /**
         * initialPin holds a Pin only when that pin exists on this MCU and accepts the signal.
         * Otherwise it holds the pin name from the project, and importConfig either looks for a
         * free alternate pin or reports the signal.
         */
        public Object initialPin; //either a pin to restore or a pin name to release
        public Map<String, String> gpioSettings;
        boolean locked;
        boolean wasShared; //signal was shared and now is mapped
        boolean singleMapped; //signal was associated to a single mode (or not related to a modes) in the imported project

        public SignalImportSettings(Object pin, Map<String, String> gpioconf, boolean lock, boolean shared, boolean single){
            initialPin=pin;
            // Copying matters because the analysis passes one GPIO settings map for every signal
            // found on a pin, and each settings object should own its map. A null gpioconf makes
            // the HashMap copy constructor throw.
            gpioSettings= new HashMap<>(gpioconf);
            locked=lock;
            wasShared=shared;
            singleMapped=single;
        }
    }

    private Map<Signal, SignalImportSettings> signalsInitialSettings; //list of signal with their initial mapping status
    /**
     * Keyed by "signalName:pinName", for example "GPIO_Output:PA5", rather than by Signal. The
     * same IO signal imported on several pins therefore keeps one entry per pin, and getSignalName
     * takes back the part before the first colon.
     */
    private Map<String, SignalImportSettings> gpioSignalsInitialSettings; //list of GPIO signals with their initial mapping status
    /**
     * A LinkedHashSet keeps the log in the order it was written, and displayImportAnalysisLog
     * replays it in that order. LogString does not override equals, so two entries with the same
     * text are both kept.
     */
    private Set<LogString> logAnalysis;

    /**
     * A log line plus a severity code. display sends it to the output channel that matches the
     * code.
     */
    public class LogString {
        /**
         * Only ERROR and WARNING have their own case in display. MESSAGE, and any other code,
         * falls to the default branch and is printed as a plain message.
         */
        private static final int MESSAGE=-1;
        private static final int ERROR=0;
        private int type;
        private static final int WARNING=2;
        private String string;

        public LogString (int t, String s){
            type=t;
            string=s;
        }

        public  void display(){
            switch (type){
                case ERROR:
                    Mcu.output().printError(string);
                    break;
                case WARNING:
                    Mcu.output().printWarning(string);
                    break;
                default:
                    Mcu.output().printMessage(string);
            }
        }
    }
    
    /**
     * Turns database-level tracing on or off for every instance and for the static save methods.
     * main turns both flags on before loading.
     */
    public static void setTraceDB(boolean traceDB){
        debugDB = traceDB;
    }

    public static void setTraceMcu(boolean traceMcu){
        debugMCU = traceMcu;
    }

    /**
     * Maps an import key to the list of modes to activate for it. Keys that contain a colon are
     * handled in importConfig's second pass and all others in the first. addToModesMap fills it
     * during analysis, and the list stored under a key may be the very list returned by the signal
     * or pin.
     */
    private Map<String, List<Mode>> mapmodes= new HashMap<>();
    /**
     * Keyed by the part of a mapmodes key after its first colon. A true value means importConfig
     * skips that key, either because its IP was not selected or because all its modes are already
     * set. importConfigAnalysis creates it, so it must run first.
     */
    private Map<String, Boolean> mapIPStatus;

    //add all modes of Map addedmap to the destination Map destmap
    public static boolean addToModesMap(Map<String, List<Mode>> destmap, Map<String, List<Mode>> addedmap){
         // Merges addedmap into destmap and returns true whenever addedmap has any key, even when
         // every mode was already present. A new key stores addedmap's own list, so later merges
         // into that key also grow the caller's list. For example, dest {K:[a]} plus added
         // {K:[a,b], L:[c]} gives {K:[a,b], L:[c]} and returns true.
         boolean anyKeyAdded=false; 
         for (String key : addedmap.keySet()) {
             anyKeyAdded=true;
            List<Mode> modes = destmap.get(key);
            List<Mode> addedmodes = addedmap.get(key);
            if(modes==null){
                destmap.put(key, addedmodes);
            } else {
                // Duplicates are detected with List.contains, which uses Mode.equals. A mode
                // already listed under the key is therefore never appended twice.
                for(Mode mode:addedmodes){ //for all modes in the mode list add them to the existing list if not present
                    if(!modes.contains(mode)){
                        modes.add(mode);
                    }
                }
            destmap.put(key, modes);
            }
         }
         return anyKeyAdded;
    }

    public static String getMapKeyForStandardImportedModes(){
        return "StandardModes";
    }
  
    /**
     * Loads the MCU XML into mcu, then builds every IP it lists. Variant pins are added to pinOut
     * only while the IP modes files load and are removed at the end. A missing MCU file sets
     * MCU_FILE_NOT_FOUND and throws. The mcuXMLFile argument must not be null, because isEmpty is
     * called on it.
     */
    public void initMcu(Mcu mcu, String mcuXMLFile) throws Exception {
        
        // If MCU xml file name not specified, look it up from the mcu names
        if (mcuXMLFile.isEmpty()) {
            // When the lookup by internal and user name returns null, the file name falls back to
            // "<internalName>.xml". When it returns a different internal name, for example "Y" for
            // internal name "X", the file becomes "Y.xml" and the Mcu is renamed to "Y".
            String internalName = DbFinder.getMcuXML(mcu.getInternalName(), mcu.getName());
            if (internalName == null) {
                mcuXMLFile = mcu.getInternalName() + ".xml";
            }
            else {
                mcuXMLFile = internalName + ".xml";
                if (internalName.compareTo(mcu.getInternalName())!=0) {
                    mcu.setInternalName(internalName);
                }
            }
        }    
         
        if (debugDB) {
            System.out.println("----------------------------------------------------------------------------------");
            System.out.println("                    MCU : " + mcuXMLFile);
            System.out.println("----------------------------------------------------------------------------------");           
        }
    
        // -----------------------------------------------------------------------------------------------------
        // Load the MCU properties
        
        McuType mcu_db = load_McuDb(mcu, mcuXMLFile);
        
        // A missing or unreadable MCU file sets MCU_FILE_NOT_FOUND and throws.
        if (mcu_db == null) {
            mcu.setErrorCode(MCU_FILE_NOT_FOUND);
            throw new FileNotFoundException(mcuXMLFile + " not found");
        }

        // Pins in the pinout are ranked first, then variant source pins continue the count. With
        // three pinout pins and two variants, the ranks are 0, 1, 2 and then 3, 4.
        int index = 0;
       //Rank the pins of the pinout, then temporarily add the variant pins
        for (Pin pin: mcu.pinOut) {
            pin.rank = index;
            index++;
        }
        for (Variant var: mcu.variant) {
            Pin pin = var.getSource();
            pin.rank = index;
            index++;  
            for (Pin cur : mcu.pinOut) {
               // Any pinout pin at the same position as a variant pin gets the variant name
               // prefixed with "!". This marks it as the alternative to that variant at that
               // position.
               if (cur.getPosition().equals(pin.getPosition())) {
                  cur.setVariant("!" + pin.getVariant());
               }
            }
            // The variant pin is added to pinOut only while the IP modes files below are loaded.
            // The loop at the end of this method removes it again.
            mcu.pinOut.add(var.getSource());
        }
     
        // -----------------------------------------------------------------------------------------------------
        // Create IP objects from their modes files and add their specific parameters
        if (debugDB) {
            System.out.println("\nScan <McuType.IP> branch");
            System.out.println("----------------------------------------------------------------------------------");
        } 
        // For each IP entry, the modes file named after its name and version is loaded. Its
        // SpecificParameter entries are then attached to the IP that load_IpModesDb returned.
        McuType.MemberElement_IP.MemberElement_IP_Iterator iterator = (McuType.MemberElement_IP.MemberElement_IP_Iterator) mcu_db.IP.iterator();

        while (iterator.hasNext()){
            IPType ip_McuDb = (IPType) iterator.next();
            ApiDbIP ipDbMgr = new ApiDbIP();
            // The path is "mcu/IP/<Name>-<Version>_Modes.xml", so an IP named GPIO with version v1
            // looks up "mcu/IP/GPIO-v1_Modes.xml" through DbFinder.
            String ipFileName = DbFinder.getFilePathLinkedToMcu("mcu/IP/" + ip_McuDb.Name.getValue() + "-"
                    + ip_McuDb.Version.getValue() + "_Modes.xml");
            IP ip = ipDbMgr.load_IpModesDb(mcu, ip_McuDb, ipFileName);
            IPType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator iterator2 = (IPType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator) ip_McuDb.SpecificParameter.iterator();
            while (iterator2.hasNext()) {
                SpecificParameterType ipspec_param_db = (SpecificParameterType) iterator2.next();
                String paramName = ipspec_param_db.Name.getValue();
               String defaultValue = ipspec_param_db.DefaultValue.getValue();
          
                // Possible values are collected in document order and passed with the parameter
                // name and its default value to addSpecificParameter.
                List<String> possibleValues = new ArrayList<>();
                SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator iterator3 = (SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator) ipspec_param_db.PossibleValue.iterator();
                while (iterator3.hasNext()) {
                    stringType possibleValue_db = (stringType) iterator3.next();
                    possibleValues.add(possibleValue_db.getValue());
                }
                ip.addSpecificParameter(paramName, defaultValue, possibleValues);
            }
        }

      // Variant pins leave pinOut and are flagged as out of the pinout, but they stay in
      // mcu.variant. Later lookups on pinOut, and SaveXML, therefore do not see them.
      for (Variant var: mcu.variant) {
         Pin pin = var.getSource();
         pin.setInPinout(false);
          mcu.pinOut.remove(pin);
       }
    }

   /**
    * Read IP config file
    */
    public static void initConfigParameters(IP ip) {

       // The config file path is "<database>/<mcuPath>config/<configFile>_Configs.xml". When the
       // name is null or empty, or the file is missing, only a line is printed to stderr, and the
       // IP is left without components and without the read flag.
       String ipConfigfileName = ip.getConfigFile();
       if ((ipConfigfileName == null) || (ipConfigfileName.isEmpty())) {
          System.err.println("Cannot parse " + ip.getName() + "_Config file : file name is null or empty");
       }
       else {
       
             String xmlConfigPath = getDataBasePath() + "/" + getMcuPath() + "config/" 
                                        + ip.getConfigFile() + "_Configs.xml";
          File clFile = new File(xmlConfigPath);
          if(clFile.exists()) {
             SwApiDbIPConfig xml_db = new SwApiDbIPConfig(ip.getName(), xmlConfigPath);
             System.out.println("Load IP Config File for " + ip.getName());
  
                // Only Middleware instances get configs, config files, BSP components, root
                // folder, templates, include files and firmware version. Every IP gets its
                // component list and is marked as having read its config file.
                if (ip instanceof Middleware){
                   ((Middleware) ip).setListOfRefConfigs(xml_db.getConfigList());
                   ((Middleware) ip).setListOfRefConfigFiles(xml_db.getConfigFileList());
                   ((Middleware) ip).setListOfRefBspcomponents(xml_db.getBspComponentList());
                   ((Middleware) ip).setRootFolder(xml_db.getRootFolder());
                   ((Middleware) ip).setCodeTemplate(xml_db.getCodeTemplateFiles());
                   ((Middleware) ip).setIncludeFiles(xml_db.getIncludeFiles());
                   ((Middleware) ip).setFwVersion(xml_db.getFwVersion());
                }
                ip.setListOfRefComponents(xml_db.getComponentList());
                ip.setConfigFileRead();
          }
          else {
             System.err.println("Cannot parse " + ip.getName() + "_Config file : file do not exist");
          }
       }
    }
    
    /**
     * Loads a project into mcu and returns an empty string on success, or an error text with an
     * error code set on mcu. The properties format is tried first. An exception other than an IO
     * one, raised before that format is accepted, switches to the V2 reader. Pin and IP entries
     * naming things absent from this MCU are skipped without a message.
     */
    public String loadConfig(Mcu mcu, String configFileName) {
        FileInputStream in = null;
        String error = "";
        boolean isPropertiesFile = false;
        String refName="";

        try {
            confProperties = new DbConfProperties();
            in = new FileInputStream(configFileName);
            confProperties.load(in);
            // This flag separates failures after the file was accepted as properties (MX_DB_EXCEPTION) from
            // failures while parsing it, which fall back to the V2 project format below.
            isPropertiesFile = true;
            
            // A project written by a newer version is rejected with PROJECT_FILE_MORE_RECENT, and nothing is loaded.
            if (confProperties.isMoreRecentCubeMxVersion()) {
                error = "Try to load a project generated with a more recent version of MXCube";
                mcu.setErrorCode(PROJECT_FILE_MORE_RECENT);
            } else {
                // get the board attached to IOC
                String strValue = getProperty("boardIOC", "false");
                mcu.setBoardLoaded(Boolean.valueOf(strValue));

                String version, internalName;
                version = confProperties.getProperty("File.Version", "");
                internalName = confProperties.getProperty("Mcu.Name", "");

                // File.Version and Mcu.Name are both required before pins and IPs are read.
                // Without them the MCU is not initialised, but the user constants further down are
                // still parsed.
                if ((!internalName.isEmpty()) && (!version.isEmpty())) {
                    mcu.setInternalName(internalName);
                    refName = confProperties.getProperty("Mcu.UserName", internalName);

                    mcu.setName(refName);
                    // An empty file name makes initMcu look the XML name up, which may rename the
                    // Mcu. The HAL and FMC settings below are put into confProperties before any
                    // pin or IP reads from it.
                    initMcu(mcu, "");
                    if (!mcu.isHALSupported()) {
                        confProperties.setHALNotSupported();
                    }
                    IP fmc = mcu.getFMC();
                    if(fmc != null) {
                        confProperties.setFMCName(fmc.getName());
                    }

                    // Retrieve pins properties
                    String itemsNb = confProperties.getProperty("Mcu.PinsNb", "0");
                    // A non-numeric count throws here and ends up as MX_DB_EXCEPTION through the generic
                    // handler.
                    int cptItem = Integer.parseInt(itemsNb);
                    for (int cpt = 0; cpt < cptItem; cpt++) {
                        // A pin is looked up by its stored name, then by the converted name, then
                        // as a virtual pin, then as a swap pin. With the converted name, the
                        // two-argument loadConfig also gets the name as stored in the file.
                        String pinName = confProperties.getProperty("Mcu.Pin" + cpt, "dummy");
                                    Pin pin = mcu.getPin(pinName);
                                    if (pin == null) {
                                        // get corresponding CubeMX V1 name
                                        String newPinName = confProperties.convertPinName(pinName);
                                        pin = mcu.getPin(newPinName);
                                        if (pin != null){
                                            pin.loadConfig(confProperties, pinName);
                                        }
                                        else{
                                           pin = mcu.getVirtualPin(pinName);
                                           if (pin == null){
                                              pin = mcu.getSwapPin(pinName);
                                           } 
                                            if (pin != null){
                                                pin.loadConfig(confProperties);
                                            }
                                            }
                                    } else {
                                        pin.loadConfig(confProperties);
                                    }
                    }

                    // Each IP entry is loaded only if the MCU has an IP of that name. An Mcu.IPNb
                    // value that is not a number throws here and ends as MX_DB_EXCEPTION.
                    itemsNb = confProperties.getProperty("Mcu.IPNb", "0");
                    cptItem = Integer.parseInt(itemsNb);
                    for (int cpt = 0; cpt < cptItem; cpt++) {
                        String ipName = confProperties.getProperty("Mcu.IP" + cpt, "dummy");

                        IP ip = mcu.getIP(ipName);
                        if (ip != null) {
                                    ip.loadConfigV3(confProperties);
                        } 
                    }
                }

                // User constants use the form "NAME,VALUE;NAME,VALUE". Entries with a missing or
                // empty part are dropped, and anything after a second comma is ignored.
                // "A,1;B;C,3,9" gives {A:1, C:3}, and an empty property gives an empty map.
                String savedDefines = confProperties.getProperty("Mcu.UserConstants", "");
                String[] savedElem = savedDefines.split(";");
                Map<String, String> tmpElems = new HashMap<>();
                for (int i = 0; i < savedElem.length; i++) {
                    String elms[] = savedElem[i].split(",");
                    if ((elms.length > 1) && (!(elms[0].isEmpty())) && (!(elms[1].isEmpty()))) {
                        tmpElems.put(elms[0], elms[1]);
                    }
                }
                mcu.setDefines(tmpElems);
            }
        } catch (FileNotFoundException ex) {
            // Also reached when initMcu cannot find the MCU file. refName is already set by then,
            // so the text names the MCU. When the project file itself is missing, refName is still
            // empty.
            mcu.setErrorCode(PROJECT_FILE_NOT_FOUND);
            error = refName+ " became obsolete (" + ex.getMessage() + ")";
        } catch (IOException ex) {
            Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex);
            mcu.setErrorCode(IO_EXCEPTION_ON_PROJET_LOAD);
            error = ex.getMessage();
        } catch (Exception ex) {
            if (isPropertiesFile){
                Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex);
                error = ex.getMessage();
                mcu.setErrorCode(MX_DB_EXCEPTION);
            }
            else {
                // V2 fallback: loadMcuConfig parses the file, the MCU is initialised from its
                // name, and each pin in the pin list is mapped to its converted function signal.
                // isV2Conf records that parsing succeeded, which selects the error code in the
                // DbException handler.
                boolean isV2Conf=false;
                try {
                    loadMcuConfig(configFileName);
                    isV2Conf=true;

                    String internalName = getCurrentMcuName();
                    mcu.setInternalName(internalName);
                    mcu.setName(internalName);
                    initMcu(mcu, "");

                    String strListOfPins = getPinsList();

                    // The pin list has the form "name:position,…". With "PA0:14,PA1:15" the names
                    // are PA0 and PA1. A token without a colon gives an empty pin name, and that
                    // lookup is then made with the empty name.
                    StringTokenizer st = new StringTokenizer(strListOfPins, ",");
                    while (st.hasMoreTokens()) {
                        String pinNameAndPos = st.nextToken();

                        String pinFullName = "";
                        int idx = pinNameAndPos.indexOf(":");
                        if (idx != -1) {
                            pinFullName = pinNameAndPos.substring(0, idx);
                        }

                        // The V2 function name goes through both conversions in turn. For example,
                        // "Input_Pull-up" becomes "GPIO_Input" before the general version
                        // conversion.
                        String sigName = getCurrentPinFunctionName(pinFullName);
                        sigName = convertV2ToV3(sigName);
                        sigName = DbConfProperties.convertToCurrentVersion(sigName, 1);

                        // A pin is mapped only when the converted name is non-empty and both the
                        // signal and the pin exist on this MCU. Anything else is skipped without a
                        // message.
                        if (!(sigName.isEmpty())) {
                            Signal signal = mcu.getSignal(sigName);
                            if (signal != null) {
                                Pin pin = mcu.getPin(pinFullName);
                                if (pin != null) {
                                    pin.setSignal(null, signal);
                                }
                            }
                        }
                    }
                } catch (DbException ex1) {
                    Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex1);
                    // A DbException before loadMcuConfig succeeded means the file is not a project
                    // at all (BAD_CONFIG_FILE_FORMAT); after that point it is a load failure (MX_DB_EXCEPTION).
                    if (!isV2Conf){
                        error = configFileName + " does not seem to be a valid Project file";
                        mcu.setErrorCode(BAD_CONFIG_FILE_FORMAT);
                    }
                    else {
                        error = ex1.getMessage();
                        mcu.setErrorCode(MX_DB_EXCEPTION);
                    }
                }
                catch (Exception ex1) {
                    // Any other failure in the V2 path is logged and reported as MX_DB_EXCEPTION,
                    // whether or not the file had already been parsed.
                    Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex1);
                    mcu.setErrorCode(MX_DB_EXCEPTION);
                    error = ex1.getMessage();
                }
            }
        }

        // Every exception above is caught, so this close is always reached once the stream was
        // opened. A close failure replaces the error text and sets IO_EXCEPTION_ON_PROJET_LOAD.
        if (in != null) {
            try {
                in.close();
            } catch (IOException ex) {
                Logger.getLogger(ApiDbMcu.class.getName()).log(Level.SEVERE, null, ex);
                error = ex.getMessage();
                mcu.setErrorCode(IO_EXCEPTION_ON_PROJET_LOAD);
            }
        }        
        return error;
    }

    /**
     * Reads a project to import without changing the MCU's mappings. For each pin it records the
     * signals found, their settings and the modes to activate, and it builds the per-IP options
     * and the analysis log. Returns an empty string, or an error text with a code set on mcu.
     * mapmodes is emptied at once, and the other analysis maps only after the family check passes.
     */
    public String importConfigAnalysis(Mcu mcu, String configFileName) {
        FileInputStream in;
        String error = "";
        mapmodes = new HashMap<>();
        try {
            confProperties = new DbConfProperties();
            in = new FileInputStream(configFileName);
            try {
                confProperties.load(in);
            } finally {
                in.close();
            }

            // Returning here, or at the two checks below, leaves signalsInitialSettings, the GPIO
            // map, the option list and mapIPStatus as a previous analysis left them, while
            // mapmodes is already empty.
            if (confProperties.isMoreRecentCubeMxVersion()) {
                error = "Try to load a project generated with a more recent version of MXCube";
                mcu.setErrorCode(PROJECT_FILE_MORE_RECENT);
                return error;
            }

            // get the board attached to IOC
            String strValue = getProperty("boardIOC", "false");
            mcu.setBoardLoaded(Boolean.valueOf(strValue));

            // Retrieve Mcu properties
            String internalName, version;
            version = confProperties.getProperty("File.Version", "");
            internalName = confProperties.getProperty("Mcu.Name", "");

            if ((internalName.isEmpty()) || (version.isEmpty())) {
                error = configFileName + " does not seem to be a valid Project file";
                mcu.setErrorCode(BAD_CONFIG_FILE_FORMAT);
                return error;
            }
            String configUserName = confProperties.getProperty("Mcu.UserName", internalName);
            
            //starts log
            logAnalysis = new LinkedHashSet<>();
            logAnalysis.add(new LogString(LogString.MESSAGE,"Import Analysis: "+configFileName+" project"));
            
            // A family mismatch is fatal and ends the analysis with an error entry. A different
            // MCU name is only logged as a warning.
            String iocSerie = confProperties.getProperty("Mcu.Family","dummy");
            if(!iocSerie.equals(mcu.getFamily())){
                mcu.setErrorCode(-1);
                error= configFileName + " project is defined for "+iocSerie+" serie while the current mcu serie is "+ mcu.getFamily();
                logAnalysis.add(new LogString(LogString.ERROR, error));
                return error;
            }

            if ( !configUserName.equals(mcu.getName())){
                logAnalysis.add(new LogString(LogString.WARNING," The Mcu ("+ configUserName +") found in the Project being imported is not the same than the Mcu ("+mcu.getName()+") currently edited"));
            }

            Set<String> diagnostic= new HashSet<>();
            // On an MCU using block remap the pinning option is made unavailable, so lock states
            // are never read below. The option's diagnostic set is replaced on every analysis.
            if(mcu.isUsingBlocks()){
                importPinningOption.setAvailable(false);
                String diag=  "The current Mcu "+mcu.getName() +" is using block remap "+ " as a consequence Pinning status will be ignored";
                diagnostic.add(diag);
                logAnalysis.add(new LogString(LogString.WARNING,diag));
            } else {
                importPinningOption.setAvailable(true);
            }
            importPinningOption.setDiagnostic(diagnostic);

            if (!mcu.isHALSupported()) {
               confProperties.setHALNotSupported();
            }
            IP fmc = mcu.getFMC();
            if(fmc != null){
               confProperties.setFMCName(fmc.getName());
            }
            // Set before any pin or mode reads the properties. The same HAL and FMC settings used
            // by loadConfig are applied first.
            confProperties.doImport(true);

            // Retrieve pins properties
            String itemsNb = confProperties.getProperty("Mcu.PinsNb", "0");
            int cptItem = Integer.parseInt(itemsNb);

            // IP import settings analysis object
           signalsInitialSettings = new HashMap<>();
           gpioSignalsInitialSettings = new HashMap<>();
            importListOfPeriphOptions = new ArrayList<>();
            mapIPStatus= new HashMap<>();

            for (int cpt = 0; cpt < cptItem; cpt++) {
                
                Set<String> unknownSignal = new LinkedHashSet<>();
                String pinName = confProperties.getProperty("Mcu.Pin" + cpt, "dummy");
                // Pin resolution runs in this order: the normalised name, the converted name, a
                // virtual pin, then a swap pin. pin stays null when all four fail, and the pin
                // name from the project is then kept as the initial pin.
                Pin pin = mcu.getNormalizedPin(pinName);
                String newPinName= pinName;
                if(pin == null){
                    // get corresponding CubeMX V1 name
                    newPinName = confProperties.convertPinName(pinName);
                    pin = mcu.getPin(newPinName);
                    if(pin == null){
                        pin = mcu.getVirtualPin(pinName);
                        if (pin == null){
                            pin = mcu.getSwapPin(pinName);
                        }
                    }
                } 
                String signalName = confProperties.getProperty(pinName + ".Signal", "dummy");
                //get the list if it exists of mode related to a given signal name
                Signal signalCandidate = mcu.getSignal(signalName);
                List<Signal> standardSignals= new ArrayList<>();
                boolean shared=false;
                boolean addedModes=false;

                if (signalCandidate==null){ //check SH field: signal name not in standard but in SH field
                    // An SH entry count comes from "SH.<signal>.ConfNb". Each entry
                    // "SH.<signal>.<i>" is either "SIG" or "SIG,Mode", split at the first comma
                    // only. "SIG_A,ModeX,Y" therefore gives signal SIG_A and mode name "ModeX,Y".
                    String cptstr= confProperties.getProperty("SH."+signalName+".ConfNb", "0");
                    int cptint= Integer.parseInt(cptstr);
                    for (int i=0; i<cptint; i++){
                        String value= confProperties.getProperty("SH."+signalName+"."+i,"");
                        String tmp;
                        String modeName="";

                        if (!value.isEmpty()) {
                            int index = value.indexOf(',');
                            if (index == -1) {
                                tmp=value;
                            } else {
                                tmp = value.substring(0,index);
                                modeName=value.substring(index+1);
                            }

                            if(!tmp.isEmpty()){
                                signalCandidate=mcu.getSignal(tmp);
                                if(signalCandidate != null){
                                    if(!modeName.isEmpty()){
                                        // Only entries that carry a mode name add to mapmodes.
                                        // addedModes becomes true once any of these merges had a
                                        // key, and then stays true.
                                        boolean addedMode=addToModesMap(mapmodes, signalCandidate.getImportCompatibleModes(modeName)); //create map associated to a key
                                        if(!addedModes) addedModes = addedMode;
                                    }
                                    if (!standardSignals.contains(signalCandidate))
                                        standardSignals.add(signalCandidate);
                                } else {
                                                unknownSignal.add(tmp);
                                             }
                            }
                        }
                    }
                    if (standardSignals.isEmpty() && unknownSignal.isEmpty()) unknownSignal.add(signalName); //for ex PH13:SYS_OSC_IN
                    if (standardSignals.size()>1 && addedModes){ //we import several signal associated to various standard modes belonging to the same signal
                        shared=true;
                    }
                } else { //standard modes
                    // The project's pin is used when it accepts the signal. Otherwise the first
                    // alternate pin is used, which is the one with the fewest signals because
                    // load_McuDb sorts them that way.
                    Pin toPin=null;
                    if(pin!=null && pin.isValidSignal(signalCandidate)){
                        toPin=pin;
                    }
                    else {
                        if(!signalCandidate.getAlternatePins().isEmpty()){
                            toPin=signalCandidate.getAlternatePins().get(0);
                        }
                    }
                    boolean added=false;
                    if(toPin!=null){
                        // The pin's own import modes are tried first. If nothing was added and the
                        // signal belongs to exactly one mode, that mode is added under its
                        // buildImportKey.
                        added=addToModesMap(mapmodes,toPin.importConfigModes(confProperties,pinName));
                        if (!added && (signalCandidate.getNbModesUsingIt()==1)){ //only one mode can be associated
                            Mode singleMode=signalCandidate.getMode(0);
                            List<Mode>modes= new ArrayList<>();
                            modes.add(singleMode);
                            Map<String,List<Mode>> localMap= new HashMap<>();
                            localMap.put(singleMode.buildImportKey(), modes);
                            added = addToModesMap(mapmodes,localMap);
                        }
                        if(!addedModes) addedModes = added;
                    }

                    // A shared signal is expanded into the signals the project assigned to it on
                    // this pin. Otherwise the candidate alone is recorded.
                    if (signalCandidate instanceof SharedSignal){
                      standardSignals.addAll(((SharedSignal)signalCandidate).importConfigSignals(confProperties, pinName));
                    } else {
                      standardSignals.add(signalCandidate);
                    }
                }
                
                if (signalCandidate == null) {
                    // The signal does not exist !! Error
                    String signals = "";
                    for (String signal : unknownSignal) {
                        if (signals.isEmpty()) {
                            signals = signal;
                        } else {
                            signals = signals + ", " + signal;
                        }
                    }
                    logAnalysis.add(new LogString(LogString.ERROR," Import error: "+ signals+ " signal does not exist ("+pinName+" skipped)"));
                } else {
                    // Get GPIO settings
                    Map<String, String> gpioSettings = Pin.getGpioSettings(confProperties, pinName);
                    boolean locked = false;
                    if (importPinningOption.isAvailable()) {
                       locked = Pin.getLockedStatus(confProperties, pinName);
                    }

                    for (Signal signal : standardSignals) {
                        Object initialPin;
                        // A signal keeps the Pin object only when the pin exists and accepts that
                        // particular signal. For the signals of a shared signal, this is tested
                        // for each one separately.
                        if(pin != null){
                            if(pin.isValidSignal(signal)){
                                initialPin=pin;
                            }
                            else {
                                 initialPin=pinName;
                            }
                        } else {
                         initialPin= pinName;
                        }

                        // singleMapped is true when no mode key was added for this pin.
                        // importConfig then maps such signals even when their IP option is
                        // unchecked.
                        SignalImportSettings signalSettings = new SignalImportSettings(initialPin, gpioSettings, locked, shared, !addedModes);
                        // IO and EXTI signals go to the GPIO map keyed "signal:pin", so the same
                        // signal on two pins, such as GPIO_Output on PA5 and PB2, keeps two
                        // entries. All other signals are keyed by Signal, and a later pin
                        // overwrites an earlier one.
                        if(signal.isIOSignal() || signal.isEXTISignal()){
                            String mapkey= signal.getName()+":"+pinName;
                            gpioSignalsInitialSettings.put(mapkey,signalSettings);
                        } else {
                            signalsInitialSettings.put(signal, signalSettings);
                        }
                        
                    }
                }
            }

            // Retrieve IP properties
            itemsNb = confProperties.getProperty("Mcu.IPNb", "0");
            cptItem = Integer.parseInt(itemsNb);

            // Every IP in the project that exists on this MCU gets an import option. IP names the
            // MCU lacks are logged as errors and never become selectable.
            for (int cpt = 0; cpt < cptItem; cpt++) {
                String ipName = confProperties.getProperty("Mcu.IP" + cpt, "dummy");
                IP ip = mcu.getIP(ipName);
                if (ip != null) {
                    importListOfPeriphOptions.add(new ImportSettingOption(ipName));
                } else{
                    logAnalysis.add(new LogString(LogString.ERROR," Import error: "+ ipName+ " peripheral does not exist"));
                    }
            }

            if(!gpioSignalsInitialSettings.isEmpty()){
                importListOfPeriphOptions.add(gpioPseudoIP);
            }

           displayImportAnalysisLog();
        } catch (FileNotFoundException ex) {
            mcu.setErrorCode(PROJECT_FILE_NOT_FOUND);
            error = ex.getMessage();
        } catch (IOException ex) {
            mcu.setErrorCode(IO_EXCEPTION_ON_PROJET_LOAD);
            error = ex.getMessage();
        } catch (IllegalArgumentException ex ) {
            error = configFileName + " does not seem to be a valid Project file";
            mcu.setErrorCode(BAD_CONFIG_FILE_FORMAT);
        }
        return error;
    }

    /**
     * Prints the analysis log in the order it was written. Each entry goes to the output channel
     * that matches its severity.
     */
    public void displayImportAnalysisLog(){
        for (LogString log:logAnalysis){
            log.display();
        }
    }
    
    /**
     * Applies the last analysis to mcu in this order: non-GPIO signals, then modes, then a per-IP
     * failure report, then GPIO signals, then IO settings or unmapping, and finally IP
     * configurations. Mappings come first so that mode availability reflects them. It always
     * returns an empty string and reports problems through the output and the option diagnostics.
     */
    public String importConfig(Mcu mcu, String configFileName) {
        String error = "";

        Mcu.output().printMessage("Importing Pinout ...");

        //set signal mapping
        for (Signal signal: signalsInitialSettings.keySet()){
            SignalImportSettings sigSettings=signalsInitialSettings.get(signal);
            String ipName = signal.getIpName();
            // A signal is processed when its IP option is checked, or when it was tied to no mode
            // in the project. Signals already mapped, and those recorded as shared, are skipped.
            if (!isIPImportOptionChecked(ipName) && !sigSettings.singleMapped) continue;

            if(signal.isMapped() || sigSettings.wasShared) continue;
            // A pin name means the project's pin is unusable here. Only a single-mapped signal is
            // then placed, on the first free alternate pin, without restoring its lock.
            if(sigSettings.initialPin instanceof String){
                if(sigSettings.singleMapped){
                    for(Pin pin : signal.getAlternatePins()){
                        if(pin.isFree()){
                            pin.setSignal(null, signal);
                            break;
                        }
                    }
                }
            } else {
                // The original pin is reused, with its lock restored when the pinning option is
                // checked, only if it is free. Otherwise the signal moves to the first free
                // alternate pin, and if none is free it stays unmapped.
                Pin pin=(Pin) sigSettings.initialPin;
                if(((Pin)sigSettings.initialPin).isFree()){
                    if(importPinningOption.isChecked()){
                        pin.setLockedNoFire(sigSettings.locked);
                    }
                    pin.setSignal(null, signal);
                } else{
                    for(Pin altPin : signal.getAlternatePins()){    //check alternate pin is possible ?
                        if(altPin.isFree()){
                            altPin.setSignal(null, signal);
                            break;
                        }
                    }
                }
            }
        }

        // Import modes starting from map of import modes
        boolean scndPathOnGoing=false;
        // Keys without a colon are handled in the first pass and keys with a colon in the second.
        // Within a pass, every key is swept again after any mode becomes set, so that an IP made
        // available by another, such as GPIO after RCC, gets another try.
        boolean scndPathCompleted=false;
        
        // An unselected IP's keys start as true and are skipped. A selected IP's keys start as
        // false until all of their modes are set.
        for (String key: mapmodes.keySet()){ // init a list of boolean to track which IP was imported
            mapIPStatus.put(buildIpMapStatusKey(key),(!isIPToBeImported(key))); //when option checked puts false
        }

        //first pass on keys without instance prefix, second pass on the other keys
        while (!scndPathCompleted){
            boolean somethingDone = true;
            while( somethingDone){ //if one is done then all are retried because of a possible dependence between IP (ex GPIO/RCC)
                somethingDone=false;
                // Availability is recomputed at the start of each sweep, so a mode enabled by an
                // earlier sweep can be activated in this one.
                mcu.checkAvailability();
                for (String key : mapmodes.keySet()) {
                    String mapStatusKey=buildIpMapStatusKey(key);

                    if ( !mapStatusKey.equals(key)){
                        if (!scndPathOnGoing){
                            continue;
                        }
                    } else {
                        if (scndPathOnGoing){
                            continue;
                        }
                    }
                    if (mapIPStatus.get(mapStatusKey)) {
                        continue; //all modes available from the map are activated do not consider the IP
                    }
                    // import the mode every time when it is not activated as soon as possible (update availability after)
                    int cpt = 0;
                    List<Mode> modes = mapmodes.get(key);
                    for (Mode mode : modes) {
                        // A mode is tried only if no sibling submode is current and it is not set
                        // yet. Activation happens only when the mode is enabled, and a refusal
                        // fires "importModeFail" with the mode as the old value.
                        Mode brotherMode = mode.getParentMode().getCurrentSubmode();
                        boolean brotherSet = (brotherMode != null) && (brotherMode != mode);
                        if (!brotherSet & !mode.isSet()) {
                            if (mode.isEnabled()) { //brother mode not active
                                if (!mode.setModeNoFire()) {
                                    mcu.firePropertyChange("importModeFail", mode, null); //if one mode is some how not possible then pComp listener gives information
                                }
                                if (mode.isSet()) {
                                    somethingDone = true;
                                }
                            }
                        }
                        if (mode.isSet()) {
                            cpt++;
                        }
                    }
                    // cpt also counts modes that were set before this import. A key is marked
                    // complete as soon as all of its modes are set, whoever set them.
                    if (cpt == modes.size()) {
                        mapIPStatus.put(mapStatusKey, true); //IP completly imported
                    }
                }
            }
            if(!scndPathOnGoing){
                scndPathOnGoing=true;
            } else {
                scndPathCompleted=true;
            }
        }
        
        // Print the list of IP not imported

        for(ImportSettingOption periphSettings : importListOfPeriphOptions){ //through all IPs from the input.conf file
            // Only checked peripherals are reported. A used IP lists each mode it could not set;
            // an unused IP is marked failed for every key that belongs to it.
            if(!periphSettings.isChecked()){continue;}

            IP ip = mcu.getIP(periphSettings.getName()); //ip mapped in .ioc file
            if(ip!=null){
                if(ip.isUsed()){
                    String ipName="";
                    periphSettings.setFailed(false);
                    Set<String> errors= new LinkedHashSet<>();
                    Set<String> diagnostics= new LinkedHashSet<>();
                    for(String key: mapmodes.keySet()){
                        List<Mode> modes = mapmodes.get(key);
                        // A key belongs to a peripheral when the IP instance of its first mode
                        // equals the option name.
                        if(modes.get(0).getIPInstance().equals(periphSettings.getName())){

                            for(Mode mode:modes){
                                String modeName="";
                                // Builds the mode label from the tree. With a forefather
                                // grandparent G, a non-boolean parent P and mode M, the label is
                                // "G:P M". With a boolean parent it is "G:P".
                                if ( mode.getParentMode().getParentMode().isForeFatherMode()){
                                    modeName+= mode.getParentMode().getParentMode().getName()+":";
                                }
                                if(mode.getParentMode().isBoolean()){
                                    modeName+= mode.getParentMode().getName();
                                }
                                else {
                                    modeName+=mode.getParentMode().getName()+" "+mode.getName();
                                }
                                // The "partly failed" header is printed once, on the first mode
                                // that is not set. A mode that is unavailable is reported with its
                                // conflict diagnostic; otherwise it is reported as not imported.
                                if(!mode.isSet()){
                                    if(ipName.isEmpty()){
                                        ipName=ip.getName();
                                        Mcu.output().setIndent(0);
                                        String err=" "+ipName+" import partly failed";
                                        Mcu.output().printError(err);
                                        diagnostics.add(err);
                                        periphSettings.setFailed(true);
                                    }
                                    if(!mode.isAvailable()){
                                        String err=modeName+" conflicts with "+mode.getDiagnostic();
                                        errors.add(err);
                                        diagnostics.add(err);
                                    } else{
                                        String err= modeName+" could not be imported ";
                                        errors.add(err);
                                        diagnostics.add(err);
                                    }
                                }
                            }
                        }
                    }
                    if(!errors.isEmpty()){
                        Mcu.output().setIndent(4);
                        for(String err:errors){
                            Mcu.output().printError(" error: "+err);
                        }
                        periphSettings.setDiagnostic(diagnostics);
                    }
                } else{ //peripheral is not used
                    for(String key: mapmodes.keySet()){
                        List<Mode> modes = mapmodes.get(key);
                        // Unlike the used-IP branch, errors and diagnostics are collected per key
                        // here. Each matching key prints its own "import failed" header and
                        // replaces the option's diagnostic set.
                        Set<String> errors= new HashSet<>();
                        Set<String> diagnostics= new HashSet<>();
                        if(modes.get(0).getIPInstance().equals(periphSettings.getName())){
                            periphSettings.setFailed(true);
                            for(Mode mode:modes){
                                String modeName="";
                                if ( mode.getParentMode().getParentMode().isForeFatherMode()){
                                    modeName+= mode.getParentMode().getParentMode().getName()+":";
                                }
                                if(mode.getParentMode().isBoolean()){
                                    modeName+= mode.getParentMode().getName();
                                }
                                else {
                                    modeName+=mode.getParentMode().getName()+" "+mode.getName();
                                }
                                if(!mode.isSet()){
                                    // The order of checks decides the message. Unavailable takes
                                    // precedence over disabled, and the plain "could not be
                                    // imported" text goes to the printed errors only, not to the
                                    // diagnostics.
                                    if (!mode.isAvailable()) {
                                        String err=modeName+" conflicts with: "+mode.getDiagnostic();
                                        errors.add(err);
                                        diagnostics.add(err);
                                    } else if(!mode.isEnabled()) {
                                        String err=modeName+" is disabled: "+mode.getDiagnostic();
                                        errors.add(err);
                                        diagnostics.add(err);
                                    } else {
                                        errors.add(modeName+" could not be imported ");
                                    }
                                }
                            }
                            Mcu.output().setIndent(0);
                            Mcu.output().printError(" "+ip.getName() + " import failed");
                            for(String err:errors){
                                Mcu.output().setIndent(4);
                                Mcu.output().printError(" error: "+err);
                            }
                            periphSettings.setDiagnostic(diagnostics);
                        }
                    }
                }
            }
        }
        
        Mcu.output().setIndent(0);
        if (gpioPseudoIP.isChecked()) {

            // Keys whose pin cannot be reused are collected here and then placed on free alternate
            // pins after every restorable signal has taken its original pin.
            ArrayList<String> keysToMove=new ArrayList<>();
            for(String key:gpioSignalsInitialSettings.keySet()){
                Signal signal=mcu.getSignal(getSignalName(key));
                if (signal==null) continue;
                Pin destinationPin=null;

                if(gpioSignalsInitialSettings.get(key).initialPin instanceof String){
                    // The test reduces to: locked, with the pinning option checked. Only then is a
                    // signal whose recorded pin no longer exists dropped with a warning; otherwise
                    // it is queued for an alternate pin.
                    if (gpioSignalsInitialSettings.get(key).locked && (!gpioSignalsInitialSettings.get(key).locked || importPinningOption.isChecked())){ //case locked pin we cannot compare the signal on the pin to know if it is the pin we want since it is free
                        Mcu.output().printWarning(" "+signal.getName() + " has been removed: it was locked on "+gpioSignalsInitialSettings.get(key).initialPin+ " which is no longer existing");
                    } else {
                        keysToMove.add(key);
                    }
                } else {
                    Pin initialPin=(Pin) gpioSignalsInitialSettings.get(key).initialPin;
                    // The test reduces to: the pin is not free and does not carry this signal. In
                    // that case the signal is dropped if it was locked and pinning is imported,
                    // and queued otherwise. A free pin, or one already mapped with the signal,
                    // becomes the destination.
                    if(!initialPin.isFree() && (initialPin.isFree() || !initialPin.isMappedWith(signal))){ //pin is not free either on the signal we want
                        if (gpioSignalsInitialSettings.get(key).locked && (!gpioSignalsInitialSettings.get(key).locked || importPinningOption.isChecked())){
                            Mcu.output().printWarning(" "+signal.getName() + " has been removed: it was locked on "+ ((Pin)gpioSignalsInitialSettings.get(key).initialPin).getName()+ " which is already in use");
                        }  else{
                            keysToMove.add(key);
                        }
                    } else{
                        destinationPin=initialPin;
                    }
                }
                // The signal is mapped on its original pin, its GPIO parameters are restored, and
                // its lock is restored when the pinning option is checked.
                if(destinationPin!=null){
                    destinationPin.setSignal(null, signal);
                    destinationPin.moveIOConfiguration(gpioSignalsInitialSettings.get(key).gpioSettings);
                    Object initialPin= gpioSignalsInitialSettings.get(key).initialPin;
                    if(initialPin instanceof Pin){
                        if(destinationPin==(Pin)initialPin){
                            if(importPinningOption.isChecked()){
                                destinationPin.setLockedNoFire(gpioSignalsInitialSettings.get(key).locked);
                            }
                        }
                    }
                }
            }
            // The signal is never null here, because only keys with a known signal are queued.
            // Each one takes the first free alternate pin with its GPIO parameters but no lock, or
            // triggers a warning when none is free.
            for(String key:keysToMove){
                Signal signal=mcu.getSignal(getSignalName(key));
                boolean moved=false;
                for(Pin pin : signal.getAlternatePins()){
                    if(pin.isFree()){
                        pin.setSignal(null, signal);
                        pin.moveIOConfiguration(gpioSignalsInitialSettings.get(key).gpioSettings);
                        moved=true;
                        break;
                    }
                }
                if (!moved){
                    String initialPin;
                    if (gpioSignalsInitialSettings.get(key).initialPin instanceof String){
                        initialPin=(String) gpioSignalsInitialSettings.get(key).initialPin;
                    }  else {
                        initialPin= ((Pin) gpioSignalsInitialSettings.get(key).initialPin).getName();
                    }
                    Mcu.output().printWarning(" "+signal.getName() + " initially  mapped on "+initialPin+ " can not be moved (no more free pin)");
                }
            }
        }

        // Restore the IO configuration of the imported signals
        for (Signal keySignal : signalsInitialSettings.keySet()) {
            // Non-GPIO signals that ended up mapped get their saved IO settings back. Signals that
            // did not end up mapped are left alone.
            Pin pin = keySignal.getMappedPin();
            if(pin!=null){
                // The signal is unmapped instead when the option is checked, its pin carries only
                // this signal, and modes were recorded for it in the project. For example, a timer
                // channel whose mode failed to activate is released from its pin.
                boolean removeUselessSignal= importRemoveUnmappedSignal.isChecked()&& pin.isSingleMapped() && !signalsInitialSettings.get(keySignal).singleMapped;
                if (removeUselessSignal){
                    pin.unsetSignalNoFire();
                } else {
                    pin.moveIOConfiguration(signalsInitialSettings.get(keySignal).gpioSettings);
                }
            }
        }

        // -----------------------------
        // retrieve IP properties
        // -----------------------------
        
        if (importPeriphConfOption.isChecked()) {
            // IP configurations are imported only for IPs that are checked and either in use or an
            // RCC or DMA service. Those two services are imported even when unused.
            Mcu.output().printMessage("Importing IP configurations ...");
            String itemsNb = confProperties.getProperty("Mcu.IPNb", "0");
            int cptItem = Integer.parseInt(itemsNb);
            for (int cpt = 0; cpt < cptItem; cpt++) {
                String ipName = confProperties.getProperty("Mcu.IP" + cpt, "dummy");

                IP ip = mcu.getIP(ipName);
                if (ip != null) {
                    if (isIPImportOptionChecked(ipName)) {
                        if (ip.isUsed() || (ip instanceof RCCService) || (ip instanceof DMAService)) {
                            ip.importConfig(confProperties);
                        }
                    }
                } 
           }
        }

        return error;
    }
    
    /**
     * Clears the modes map, the non-GPIO signal settings, the IP status map and the log. The GPIO
     * settings and the option list stay as they are until the next analysis replaces them.
     */
    public void  doImportConfigCleanup(){
        mapmodes.clear();
        signalsInitialSettings.clear();
        mapIPStatus.clear();
        logAnalysis.clear();
    }

    /**
     * Creates the four static options on the first call only. Only pinning and peripheral
     * configuration are in the returned list. The unmap option and the GPIO pseudo-IP are created
     * alongside, for the import methods to use.
     */
    public static List<ImportSettingOption> getImportGPSettingOptions(){
        if(gpOptions==null){
            gpOptions= new ArrayList<>();
            importPinningOption = new ImportSettingOption("Import Pinning Status");
            importPeriphConfOption = new ImportSettingOption("Import Peripherals Configuration");
            gpOptions.add(importPinningOption);
            gpOptions.add(importPeriphConfOption);

            importRemoveUnmappedSignal = new ImportSettingOption("Unmap signals related to a mode that could not be imported");
           
            gpioPseudoIP = new ImportSettingOption("GPIO"); //for selection purposes
        }
        return gpOptions;
    }
    
    /**
     * Returns the list built by the last analysis, or null before any analysis.
     */
    public List<ImportSettingOption> getImportListofIPOptions(){
        return importListOfPeriphOptions;
    }

    private String getPinName(String key){
        return getLastItem(key);
    }
    private String getSignalName(String key){
        return getFirstItem(key);
    }
    /**
     * Takes the part after the first colon. "A:B:C" gives "B:C", and a key without a colon is
     * returned unchanged. importConfig uses this to tell first-pass keys, which are unchanged,
     * from second-pass keys.
     */
    private String buildIpMapStatusKey(String key){
       return getLastItem(key);
    }

    private void setIPImportOptionAvailable(String ipName, boolean status){
       for(ImportSettingOption option : importListOfPeriphOptions){
            if(ipName.equals(option.getName())) option.setAvailable(status);
        }
    }
    /**
     * The first option whose name matches decides. An IP without an option, because it was absent
     * from the project or from the MCU, counts as unchecked.
     */
    private boolean isIPImportOptionChecked(String ipName){
        for(ImportSettingOption option : importListOfPeriphOptions){
            if(ipName.equals(option.getName())){
                return option.isChecked();
            }
        }
        return false;
    }

    /**
     * The whole key is decided by the IP instance of its first mode. The key must be present in
     * mapmodes with a non-empty list.
     */
    private boolean isIPToBeImported(String key){
        Mode mode=mapmodes.get(key).get(0);
        String ipName= mode.getIPInstance();
        return isIPImportOptionChecked(ipName);
    }

    /**
     * "GPIO_Output:PA5" gives "GPIO_Output". A key without a colon is returned whole.
     */
    private String getFirstItem(String key){
        int pos=key.indexOf(":");
        String mapKey=key;
        if (pos!=-1) mapKey=key.substring(0,pos);
        return mapKey;
    }
    private String getLastItem(String key){
        int pos=key.indexOf(":");
        String mapKey=key;
        if (pos!=-1) mapKey=key.substring(pos+1);
        return mapKey;
    }

    /**
     * Reads from the properties last loaded, analysed or built. It fails with a
     * NullPointerException before any of those has run.
     */
    public String getProperty(String key, String defaultValue) {
        return confProperties.getProperty(key, defaultValue);
    }

    /**
     * Builds the normal properties first, then adds "Extended" set to "true" and each IP's
     * extended data. saveProperties always returns true, so the early return is never taken with
     * the code shown.
     */
    public boolean savePropertiesExt(Mcu mcu){
        if (!saveProperties(mcu) )
          return false;
        confProperties.setProperty("Extended", "true");
        List<IP> mappedIPs = mcu.getInUseIPs();

        for (IP ip : mappedIPs) {
            ip.saveConfigV3Ext(confProperties);
        }

        return true;
    }

    /**
     * Replaces confProperties with a fresh set describing mcu: identity, user constants, mapped
     * pins, then virtual pins, then the IPs in use. Pin indices run on across both pin lists.
     * Three mapped pins and two virtual pins give Mcu.Pin0 to Mcu.Pin4 and Mcu.PinsNb=5. It always
     * returns true.
     */
    public boolean saveProperties(Mcu mcu) {
        confProperties = new DbConfProperties();
        if (!mcu.isHALSupported()) {
            confProperties.setHALNotSupported();
        }
        confProperties.setProperty("Mcu.UserName", mcu.getName());
        confProperties.setProperty("Mcu.Name", mcu.getInternalName());
        confProperties.setProperty("Mcu.Family", mcu.getFamily());
        confProperties.setProperty("Mcu.Package", mcu.getPackage());

        // Constants are joined as "NAME,VALUE" separated by ";" with none after the last, in the
        // map's iteration order. {A:1, B:2} gives "A,1;B,2", and an empty map gives an empty
        // string. loadConfig parses the same form.
        Map<String, String> userDefines = mcu.getDefines();
        String definesForSave = "";
        int i = 0;
        for (String define : userDefines.keySet()) {
            i++;
            String tmp = definesForSave.concat(define + "," + userDefines.get(define));
            if(i<userDefines.size()){
                definesForSave = tmp + ";";
            }
            else {
                definesForSave = tmp;
            }
        }
        confProperties.setProperty("Mcu.UserConstants", definesForSave);

        List<Pin> mappedPins = mcu.getMappedPins();
        int cpt = 0;
        for (Pin pin : mappedPins) {
            confProperties.setProperty("Mcu.Pin" + cpt, pin.getName());
            pin.saveConfigV3(confProperties);
            cpt++;
        }

        List<Pin> virtualMappedPins = mcu.getVirtualMappedPins();
        for (Pin pin : virtualMappedPins) {
            confProperties.setProperty("Mcu.Pin" + cpt, pin.getName());
            pin.saveConfigV3(confProperties);
            cpt++;
        }
        
        confProperties.setProperty("Mcu.PinsNb", cpt + "");

        // Each IP is stored under its instance name, and loadConfig later resolves it with
        // mcu.getIP, so the two must match.
        List<IP> mappedIPs = mcu.getInUseIPs();
        confProperties.setProperty("Mcu.IPNb", mappedIPs.size() + "");
        cpt = 0;
        for (IP ip : mappedIPs) {
            confProperties.setProperty("Mcu.IP" + cpt, ip.getInstanceName());
            ip.saveConfigV3(confProperties);
            cpt++;
        }

        return true;
    }

    public void setProperty(String key, String value) {
        confProperties.setProperty(key, value);
    }

    /**
     * Writes the current confProperties with a fixed header. The stream is closed even when
     * storing fails, and an error on opening the file is passed to the caller.
     */
    public void saveConfigFile(String mcuFileName) throws FileNotFoundException, IOException {
        FileOutputStream out = new FileOutputStream(mcuFileName);
        try {
            confProperties.store(out, "MicroXplorer Configuration settings - do not modify");
        } finally {
            out.close();
        }
    }

// TEST: *********************************************************************************************************************************************************************

    private static void printSignals(String indent, List<Signal> signals) {
        for (Signal sig : signals) {
            System.out.println(indent + "signal.Name: " + sig.getName());
        }
    }

    /**
     * Prints each mode and then its submodes, three more spaces deep per level. Only the test dump
     * uses it.
     */
    private static void printRecurseModes(String indent, List<Mode> listOfModes) {
        for (Mode mode : listOfModes) {
            System.out.println(indent + "mode.Name: " + mode.getName());
            printRecurseModes(indent + "   ", mode.listOfSubmodes);
        }
    }

    private static void printRecurseModesAndSignals(String indent, List<Mode> listOfModes) {
        for (Mode mode : listOfModes) {
            System.out.println(indent + "mode.Name: " + mode.getName());
            List<Signal> signals = mode.getSignals();
            printSignals(indent + "   ", signals);
            printRecurseModesAndSignals(indent + "   ", mode.listOfSubmodes);
        }
    }

    /**
     * Returns null when the MCU file cannot be found or read, so that initMcu can set the error
     * code. Otherwise it parses the file, clears mcu, fills in attributes, pins and signals, and
     * returns the parsed element for the IP pass. Failures reading the mandatory fields are
     * wrapped in DbException.
     */
    private McuType load_McuDb(Mcu mcu, String mcuFileName) throws DbException {
        String indent = "   ";
        
        if (debugDB) {
            System.out.println("\nloadMcuDocument : " + getDataBasePath()+ "/" + getMcuPath() + mcuFileName);
        }
        
        // DbFinder resolves the file from the database path and the MCU-relative name. A null
        // result, or a file that cannot be read, leads to the null return below.
        String mcuPath = DbFinder.getFilePathLinkedToMcu(getDataBasePath(), mcuFileName, getMcuPath() + mcuFileName);
        if ((mcuPath == null) || !(new File(mcuPath).canRead())){
           System.err.println(getDataBasePath() + "/" + getMcuPath() + mcuFileName + " doesn't exist");
           return null;
        }
        else {
           Mcu2 mcuDocument = loadMcuDocument(mcuPath); 
           McuType mcu_db = mcuDocument.Mcu3.first();
           // mcu is cleared only after the document has parsed, so a parse failure leaves the
           // previous content in place.
           mcu.clearData();

           try {
              mcu.setInternalName(mcu_db.RefName.getValue());
              mcu.setMcuFamily(mcu_db.Family.getValue());
              // The optional Line element sets the subfamily and falls back to the family. A
              // missing ClockTree or FwLibrary becomes an empty string, which SaveXML treats as
              // absent.
              if (mcu_db.Line.exists()){
                mcu.setMcuSubFamily(mcu_db.Line.getValue());
              }
              else {
                mcu.setMcuSubFamily(mcu_db.Family.getValue());
              }

              mcu.setMcuPackage(mcu_db.Package2.getValue());
              if (mcu_db.ClockTree.exists()) {
                  mcu.setclockTreeName(mcu_db.ClockTree.getValue());
              } else {
                  mcu.setclockTreeName("");
              }          

           } catch (Exception e) {
              if (e instanceof DbException) {
                 throw (DbException)e;
              } else {
                 throw new DbException(e,
                        "Internal error in loadModeV3 when getting mcu_db.RefName or Family or Package or IOType");
              }
           }

           // Core, Frequency, E2prom, IONb and Die take only their first entry. Every Ram entry is
           // passed to setRam in turn, and every Flash entry is added.
           Iterator it = mcu_db.Core.iterator();
           if (it.hasNext()) {
              mcu.setCore(((com.st.microxplorer.altova.db.Mcu.xs.stringType)it.next()).getValue());
           }
           
           it = mcu_db.Frequency.iterator();
           if (it.hasNext()) {
              mcu.setFrequency(((intType)it.next()).getValue());
           }
           
           it = mcu_db.E2prom.iterator();
           if (it.hasNext()) {
              mcu.setE2prom(((intType)it.next()).getValue());
           }
           
           it = mcu_db.IONb.iterator();
           if (it.hasNext()) {
              mcu.setIo(((intType)it.next()).getValue());
           }
           
           it = mcu_db.Ram.iterator();
           while (it.hasNext()) {
              mcu.setRam(((intType)it.next()).getValue());
           }
           
           it = mcu_db.Die.iterator();
           if (it.hasNext()) {
              mcu.setDie(((com.st.microxplorer.altova.db.Mcu.xs.stringType)it.next()).getValue());
           }
           
           it = mcu_db.Flash.iterator();
           while (it.hasNext()) {
              mcu.addFlash(((intType)it.next()).getValue());
           }
           
           it = mcu_db.Voltage.iterator();
           if (it.hasNext()) {
              VoltageType volt = (VoltageType) it.next();
              if (volt.Min.exists()) {
                  mcu.setVoltage_min(volt.Min.getValue());
              }
              if (volt.Max.exists()) {
                  mcu.setVoltage_max(volt.Max.getValue());
              }
           }
           
           it = mcu_db.Current.iterator();
           if (it.hasNext()) {
              CurrentType current = (CurrentType) it.next();
              if (current.Lowest.exists()) {
                  mcu.setCurrent_lowest(current.Lowest.getValue());
              }
              if (current.Run.exists()) {
                  mcu.setCurrent_run(current.Run.getValue());
              }
           }
           
           it = mcu_db.Temperature.iterator();
           if (it.hasNext()) {
              TemperatureType temp = (TemperatureType) it.next();
              if (temp.Min.exists()) {
                  mcu.setTemp_min(temp.Min.getValue());
              }
              if (temp.Max.exists()) {
                  mcu.setTemp_max(temp.Max.getValue());
              }
           }
           
           if (mcu_db.FwLibrary.exists()) {
                  mcu.setFwLibrary(mcu_db.FwLibrary.getValue());
           } else {
                  mcu.setFwLibrary("");
           }

           if (mcu_db.HasPowerPad.exists()) {
                  mcu.setHasPowerPad(mcu_db.HasPowerPad.getValue());
           }
           
           // DBVersion is mandatory. Reading it failing becomes a DbException whose message names
           // the MCU reference.
           try {
                  mcu.setDbVersion(mcu_db.DBVersion.getValue());
           } catch (Exception e) {
              if (e instanceof DbException) {
                 throw (DbException)e;
              } else {
                 throw new DbException(e,
                        "Internal error in loadModeV3 when getting Dbversion of " + mcu_db.RefName.getValue());
              }
           }
           if (mcu_db.IOType.exists()) {
              mcu.setIoType(mcu_db.IOType.getValue());
           } else {
              mcu.setIoType("");
           }           

           // loop on pins
           if (debugDB) {
              System.out.println("\nScan <McuType.Pin> branch");
              System.out.println("----------------------------------------------------------------------------------");
           }
           for (McuType.MemberElement_Pin.MemberElement_Pin_Iterator iterator = (McuType.MemberElement_Pin.MemberElement_Pin_Iterator) mcu_db.Pin.iterator(); iterator.hasNext();) {
              Pin pin;
              PinType pin_db = (PinType) iterator.next();
              // A pin without a Type defaults to "I/O".
              pin = new Pin(pin_db.Name.getValue(), pin_db.Position.getValue());
              if (pin_db.Type.exists()){
                 pin.setType(pin_db.Type.getValue());
              }
              else{
                 pin.setType("I/O");
              }
              // Pins with a Variant attribute go to mcu.variant, carrying the variant's semaphore,
              // and not to pinOut. initMcu adds them back to pinOut temporarily.
              if (pin_db.Variant.exists()){
                 Variant var = new Variant(pin_db.Variant.getValue(), pin);  
                 pin.setVariant(var.getSemaphore());
                 mcu.variant.add(var);             
              } else{     
                 mcu.pinOut.add(pin);
              }
              if (debugDB) {
                 System.out.println("pin.Name: " + pin_db.Name.getValue());
              }
              // Each Condition pairs an expression with its diagnostic. SaveXML later pairs them
              // by index, so the two lists stay the same length.
              Iterator it2 = pin_db.Condition.iterator();
              while (it2.hasNext()) {
                  ConditionType cond = (ConditionType) it2.next();
                  pin.addCondition(cond.Expression.getValue(), cond.Diagnostic.getValue());
              }
              // Loop on signals
              PinType.MemberElement_Signal.MemberElement_Signal_Iterator iterator2 = (PinType.MemberElement_Signal.MemberElement_Signal_Iterator) pin_db.Signal.iterator();
              while (iterator2.hasNext()) {
                 // For each signal
                 SignalType signal_db = (SignalType) iterator2.next();
                 // A GPIO signal expands into one signal per comma-separated IO mode. Tokens
                 // starting with "event", in any case, are used as they are. Others become
                 // "<signal>_<token>". For pin PB12 with signal GPIO and modes "Input,EXTI", the
                 // result is GPIO_Input and GPIO_EXTI12.
                 if (signal_db.IOModes.exists()) { // GPIO
                    StringTokenizer ioModesToks = new StringTokenizer(signal_db.IOModes.getValue(), ",");
                    while (ioModesToks.hasMoreTokens()) {
                       String tok = ioModesToks.nextToken();
                       String str = tok.toLowerCase();
                       // Keeps the digits after "P" and one letter. "PB12" gives "12", and a name
                       // that does not match the pattern is returned whole.
                       String ioNumber = pin.getName().replaceFirst("P.([0-9]+).*", "$1");
                       String ioSigName;
                       if (str.startsWith("event")) {
                           ioSigName = tok;
                       } else {
                          ioSigName = signal_db.Name.getValue() + "_" + tok;
                          if ("GPIO_EXTI".equals(ioSigName)) {
                              ioSigName = ioSigName + ioNumber;
                          }
                       }
                       // Signals are shared by name across pins, so PA3 and PB3 both add
                       // themselves to the single GPIO_EXTI3 signal as alternate pins.
                       Signal signal = getSignalFromList(mcu.listOfSignal, ioSigName);
                       if (signal == null) {
                          signal = new Signal("GPIO", ioSigName, tok);
                          mcu.listOfSignal.add(signal);
                          // A new EXTI signal joins the shared group "GPXTI<n>". The group is
                          // created and added to the signal list when it does not exist yet, and
                          // only then is this signal added to it.
                          if (ioSigName.startsWith("GPIO_EXTI")) {
                              String shareableGroupName = "GPXTI" + ioNumber;
                              SharedSignal sharedSignal = (SharedSignal) mcu.getSharedSignal(shareableGroupName);
                              if (sharedSignal == null) {
                                  sharedSignal = new SharedSignal(shareableGroupName);
                                  mcu.listOfSignal.add(sharedSignal);
                                  sharedSignal.addShared(signal);//the first EXTI signal is also shared
                              }                          
                          }
                       }
                       signal.addAlternatePin(pin);
                       pin.listOfSignals.add(signal);
                    }
                 } else { // Not GPIO
                    // A non-GPIO signal is created once by name, and each pin that lists it is
                    // added to its alternate pins.
                    Signal signal = getSignalFromList(mcu.listOfSignal, signal_db.Name.getValue());
                    if (signal == null) {
                       signal = new Signal(signal_db.Name.getValue());
                       mcu.listOfSignal.add(signal);
                    }
                    signal.addAlternatePin(pin);
                    pin.listOfSignals.add(signal);
                    if (debugDB) {
                       System.out.println("signal_db.Name: " + signal_db.Name.getValue());
                    }
                 }
              }
           }
           // Alternate pins are sorted by how many signals each pin carries, fewest first. The
           // import code then tries the least contended pins first. Collections.sort is stable, so
           // pins with equal counts keep their order from the file.
           for (Signal signal: mcu.listOfSignal) {
              Collections.sort(signal.getAlternatePins(), new Comparator<Pin>() {
                  @Override
                  public int compare(Pin p1, Pin p2) {
                      return (((Integer)p1.listOfSignals.size()).compareTo(p2.listOfSignals.size()));
                  }
              });
              if (debugDB) {
                      System.out.println(" Sorted Alternate pins for " + signal.getName() + " signal");
                      for (Pin pin: signal.getAlternatePins()) {
                          System.out.println(indent + pin.getName() + " : " + pin.listOfSignals.size() +" signals");
                      }
              }
           }
           
           return mcu_db;
       }
    }

    //TODO optimize the research
    private Signal getSignalFromList(List<Signal> listOfSignal, String sigName) {
        // Linear search returning the first signal whose name matches exactly, or null. Each call
        // scans the whole list, so loading is quadratic in the number of signals.
        Signal signal = null;
        for (Signal sig : listOfSignal) {
            if (sig.getName().compareTo(sigName) == 0) {
                signal = sig;
                break;
            }
        }
        return signal;
    }

    /**
     * Other exceptions are wrapped in DbException with the file name, so callers handle a single
     * checked type.
     */
    private Mcu2 loadMcuDocument(String mcuFileName) throws DbException {
        try {
            return Mcu2.loadFromFile(mcuFileName);
        } catch (Exception e) {
            if (e instanceof DbException) {
                throw (DbException)e;
            } else {
                throw new DbException(e, "Internal exception in loadMcuDocument. Filename: " + mcuFileName);
            }
        }
    }

    /**
     * Maps the three V2 input names to GPIO_Input and the two output names to GPIO_Output. It also
     * rewrites the FSMC_NOR_mux prefix in upper case, so "FSMC_NOR_mux_A0" becomes
     * "FSMC_NOR_MUX_A0". Any other name is returned unchanged.
     */
    private String convertV2ToV3(String v2Name) {
                
       if (   (v2Name.compareTo("Input_Floating") == 0) 
           || (v2Name.compareTo("Input_Pull-down") == 0) 
           || (v2Name.compareTo("Input_Pull-up") == 0)) {
          return "GPIO_Input" ;
       } else if ((v2Name.compareTo("Output_Push-Pull") == 0) 
               || (v2Name.compareTo("Output_Open-drain") == 0)) {
          return "GPIO_Output";
       } else if (v2Name.startsWith("FSMC_NOR_mux")) {
          return v2Name.replaceFirst("FSMC_NOR_mux", "FSMC_NOR_MUX");
       } 
       return v2Name;
    }

    //**********************************************************************************************************************************
    // To save an mcu xml file
    //**********************************************************************************************************************************

    public static void SaveXML(String path, Mcu mcu) throws Exception {
       // Writes mcu as an MCU XML file named after its internal name, or "<name>-test.xml" when
       // debugDB is set. DBVersion is always written as V3.0.
       if (debugDB) {
           System.out.println("SaveXML in : " + path+"/"+mcu.getInternalName()+"-test.xml");
       }
        
       Mcu2 mcuDoc = Mcu2.createDocument();
       McuType mcuDb = mcuDoc.Mcu3.append();
              
       mcuDb.RefName.setValue(mcu.getInternalName());
       mcuDb.Family.setValue(mcu.getFamily());
       mcuDb.Line.setValue(mcu.getMcuSubFamily());
       mcuDb.Package2.setValue(mcu.getPackage());
       mcuDb.HasPowerPad.setValue(mcu.hasAPowerPad());            

       mcuDb.DBVersion.setValue("V3.0");  
       if (!mcu.getclockTreeName().isEmpty())
           mcuDb.ClockTree.setValue(mcu.getclockTreeName());    

       mcuDb.IOType.setValue(mcu.getIoType()); 
       if (!mcu.getFwLibrary().isEmpty()) {
           mcuDb.FwLibrary.setValue(mcu.getFwLibrary());
       }
       if (!mcu.getCore().isEmpty()) {
           mcuDb.Core.append().setValue(mcu.getCore());
       }
       // Integer.MIN_VALUE and Double.NEGATIVE_INFINITY are treated as unset, and such values are
       // left out.
       if (mcu.getFrequency() > Integer.MIN_VALUE) {
           mcuDb.Frequency.append().setValue(mcu.getFrequency());
       }
       if (mcu.getE2prom()> Integer.MIN_VALUE) {
           mcuDb.E2prom.append().setValue(mcu.getE2prom());
       }
       for (int i: mcu.getRams() ) {
           mcuDb.Ram.append().setValue(i);
       }
       if (mcu.getIo() > Integer.MIN_VALUE) {
            mcuDb.IONb.append().setValue(mcu.getIo());
       }
       if (mcu.getDie() != null) {
            mcuDb.Die.append().setValue(mcu.getDie());
       }
       for (int i: mcu.getFlash() ) {
           mcuDb.Flash.append().setValue(i);
       }
       // A Voltage element is added when either bound is set, and each bound is written only if it
       // is set. Current and Temperature follow the same rule.
       if (   (mcu.getVoltage_min() > Double.NEGATIVE_INFINITY)
           || (mcu.getVoltage_max() > Double.NEGATIVE_INFINITY) ) {
           VoltageType volt = mcuDb.Voltage.append();
           if (mcu.getVoltage_min() > Double.NEGATIVE_INFINITY) {
               volt.Min.setValue(mcu.getVoltage_min());
           }
           if (mcu.getVoltage_max() > Double.NEGATIVE_INFINITY) {
               volt.Max.setValue(mcu.getVoltage_max());
           }
       }
       if (   (mcu.getCurrent_lowest()> Double.NEGATIVE_INFINITY)
           || (mcu.getCurrent_run()> Double.NEGATIVE_INFINITY) ) {
           CurrentType current = mcuDb.Current.append();
           if (mcu.getCurrent_lowest()> Double.NEGATIVE_INFINITY) {
               current.Lowest.setValue(mcu.getCurrent_lowest());
           }
           if (mcu.getCurrent_run()> Double.NEGATIVE_INFINITY) {
               current.Run.setValue(mcu.getCurrent_run());
           }
       }
       if (   (mcu.getTemp_min() > Double.NEGATIVE_INFINITY)
           || (mcu.getTemp_max() > Double.NEGATIVE_INFINITY) ) {
           TemperatureType temp = mcuDb.Temperature.append();
           if (mcu.getTemp_min() > Double.NEGATIVE_INFINITY) {
               temp.Min.setValue(mcu.getTemp_min());
           }
           if (mcu.getTemp_max() > Double.NEGATIVE_INFINITY) {
               temp.Max.setValue(mcu.getTemp_max());
           }
       }
       
       for (IP ip: mcu.listOfIP ) {      
           IPType ipDb =  mcuDb.IP.append();
           ipDb.InstanceName.setValue(ip.getInstanceName());
           ipDb.Name.setValue(ip.getName());
           ipDb.Version.setValue(ip.getVersion());
           // An empty config file name or clock enable mode is left out, so these getters must not
           // return null here.
           if (!ip.getConfigFile().isEmpty()) {
              ipDb.ConfigFile.setValue(ip.getConfigFile());
            }    
           if (!ip.getClockEnableMode().isEmpty()) {
               ipDb.ClockEnableMode.setValue(ip.getClockEnableMode());         
           }
       }

       // Only pins in pinOut are written. Variant pins, which initMcu removes from pinOut, are not
       // part of the output.
       for (Pin pin: mcu.pinOut) {      
           PinType pinDb = mcuDb.Pin.append();
           pinDb.Name.setValue(pin.getName());
           pinDb.Position.setValue(pin.getPosition());
           pinDb.Type.setValue(pin.getType());
           if(pin.getVariant() != null) {
              pinDb.Variant.setValue(pin.getVariant());
           }
           for(Signal sig: pin.listOfSignals) {
               SignalType signalDb = pinDb.Signal.append();
               signalDb.Name.setValue(sig.getName());
               if (!sig.ioMode.isEmpty()) {
                   signalDb.IOModes.setValue(sig.ioMode);
               }
           }
           // Conditions and diagnostics are paired by index, so the diagnostics list needs at
           // least as many entries as the conditions.
           int i = 0;
           for(String cond: pin.getConditions()) {
               ConditionType condDb = pinDb.Condition.append();
               condDb.Expression.setValue(cond);
               condDb.Diagnostic.setValue(pin.getDiagnostics().get(i));
               i++;
           }
       }

       if (debugDB) {
           mcuDoc.saveToFile(path+"/"+mcuDb.RefName.getValue()+"-test.xml", true);
       }
       else {
           mcuDoc.saveToFile(path+"/"+mcuDb.RefName.getValue()+".xml", true);
       }
    }

    /**
     * Writes ip as a modes XML file "<outputPath>/<name>-<version>_Modes.xml", with "-test" added
     * before ".xml" when debugDB is set.
     */
    public static void SaveXML(String outputPath, IP ip) throws Exception {
        String fileWithPathXML;
        
        if (debugDB) {
           fileWithPathXML = outputPath+"/"+ip.getName()+"-"+ ip.getVersion()+"_Modes"+"-test"+".xml";
           System.out.println("SaveXML in : " + fileWithPathXML);
        }
        else {
           fileWithPathXML = outputPath+"/"+ip.getName()+"-"+ ip.getVersion()+"_Modes"+".xml";
        }

      IP_Modes2 ipDoc = IP_Modes2.createDocument();

      com.st.microxplorer.altova.db.IP_Modes.IPType ipDb =  ipDoc.IP.append();
      ipDb.Name.setValue(ip.getName());
      ipDb.Version.setValue(ip.getVersion());
        
      String  str = ip.getShortDescription();
      if ((str != null) && (!str.isEmpty())) {
         AboutType about = ipDb.About.append();

         // Removes bold tags from the short description, so "<b>Fast</b> mode" becomes "Fast
         // mode". The long description is written only when a short description exists.
         about.setValue(str.replaceAll("</*b>", ""));

         str = ip.getLongDescription();
         if ((str != null) && (! str.isEmpty())) {
            about.Description.setValue(ip.getLongDescription());
         }
      }
       
      ipDb.DBVersion.setValue("V3.0");  
      ipDb.IpGroup.setValue(ip.getIPGroup());         
      // The IP type written depends on the Java class: Peripheral, then Service, then "middleware"
      // for any other IP.
      if (ip instanceof Peripheral) {
         ipDb.IPType2.setValue("peripheral");
      } else if (ip instanceof Service) {
        ipDb.IPType2.setValue("service");
      } else {
        ipDb.IPType2.setValue("middleware");
      }

      for (RefParameter param: ip.refParameters) {
         RefParameterType paramDb = ipDb.RefParameter.append();
         paramDb.Name.setValue(param.getName());
         // A null default is written as the text "null".
         if (param.getDefaultValueString() != null) {
            paramDb.DefaultValue.setValue(param.getDefaultValueString());
         } else {
            paramDb.DefaultValue.setValue("null");
         }
         // Max and Min are written only when finite, as the string forms from the parameter.
         // Visible is written only when false.
         if (param.getMax() < Double.POSITIVE_INFINITY) {
            paramDb.Max.setValue(param.getMaxString());
         }
         if (param.getMin() > Double.NEGATIVE_INFINITY) {
            paramDb.Min.setValue(param.getMinString());
         }
         if (param.getGroup() != null){
            paramDb.Group.setValue(param.getGroup());
         }
         if (param.getTabName() != null){
            paramDb.TabName.setValue(param.getTabName());
         }
         if (param.getMode() != null){
            paramDb.Mode.setValue(param.getMode());
         }
         paramDb.Type.setValue(param.getType());
         paramDb.Comment.setValue(param.getComment());
         if (!param.isVisible()) {
            paramDb.Visible.setValue(false);
         }
         
        for (RefParameter.ParamValue possibleVal : param.getPossibleValues()) {
           String val = possibleVal.getValue();
           PossibleValueType2 possibValDb = paramDb.PossibleValue.append(); 
           possibValDb.Value2.setValue(val);

           possibValDb.Comment.setValue(possibleVal.getComment());
           if (possibleVal.getErrorCondition() != null) {
              possibValDb.Condition.setValue(possibleVal.getErrorCondition());
           }
           if (possibleVal.getErrorDiagnostic() != null) {
              possibValDb.Diagnostic.setValue(possibleVal.getErrorDiagnostic());
           }

           // A possible value takes the name of a semaphore whose match value equals it. When
           // several match, the last one wins.
           for (RefParameterSemaphore sem : param.getSemaphores()) {
                if (sem.getValueToMatch().equals(val)) {
                   possibValDb.Semaphore.setValue(sem.getName());
                }
            }
         }
         
         String condition = param.getCondition();
         if ((condition != null) && (!condition.isEmpty())) {
            com.st.microxplorer.altova.db.IP_Modes.ConditionType condDb = paramDb.Condition.append();
            condDb.Expression.setValue(condition);
            condDb.Diagnostic.setValue(param.getDiagnostic());
         }
      }
      
      for (RefMode refMode: ip.refmodes) {
         RefModeType refModeDb = ipDb.RefMode.append();  
         refModeDb.Name.setValue(refMode.getName());
         refModeDb.Comment.setValue(refMode.getComment());
         
         refModeDb.BaseMode.setValue(refMode.getBaseMode());
         
         if (refMode.isAbstract()) {
            refModeDb.Abstract2.setValue(true);
         }
         if (refMode.getGroup() != null){
            refModeDb.Group.setValue(refMode.getGroup());
         }
         if (refMode.getTabName() != null){
            refModeDb.TabName.setValue(refMode.getTabName());
         }
         
         if (refMode.getCondition() != null) {
            refModeDb.Condition.append().Expression.setValue(refMode.getCondition());
         }

         List<String> configs = refMode.getConfigs();
         for (String confValue : configs){
            stringType configDb = refModeDb.ConfigForMode.append();
            configDb.setValue(confValue);
         }

         // Each parameter of the mode is written with the values allowed for it in that mode.
         Map<String, List<RefValue>>      possibValsMap = refMode.getParametersPossibleValues();
         for (String paramKey : possibValsMap.keySet()) {
            List<RefValue> vals = possibValsMap.get(paramKey);

            ParameterType paramDb = refModeDb.Parameter.append();
            paramDb.Name.setValue(paramKey);
            if (debugMCU) {
               System.out.println("RefMode.parameter : " + paramKey);
            }
            for (RefValue val : vals) {
                if (debugMCU) {
                    System.out.println("   Possible.value[i] : " + val);
                 }
                 PossibleValueType valDb = paramDb.PossibleValue.append();
                 valDb.setValue(val.getValue());

                 if (val.getCondition() != null) {
                    valDb.Condition.setValue(val.getCondition());
                    }
                if (val.getCondition() != null) {
                   valDb.Condition.setValue(val.getCondition());
                }
                if (val.getCondition() != null) {
                   valDb.Condition.setValue(val.getCondition());
                }
            }
         }
      }
      
      // Save Mode_Logic_Operator(s) at IP level
      List<Mode> modes = ip.getModes();
      // The whole mode tree goes under one top-level operator element, and only when the IP has
      // modes.
      if (!modes.isEmpty()) {
         ModeLogicOperatorType modeLogicOpDb = ipDb.ModeLogicOperator.append();
         saveRecurseModesAndSignals(modeLogicOpDb, modes, ip.getInstanceName());
      }

      ipDoc.saveToFile(fileWithPathXML, true);
   }

    /**
     * Writes each mode and recurses into its submodes. The operator element's name is set from the
     * parent's submode operator, or "Dummy" for a mode without a parent, and each mode sets it
     * again.
     */
    private static void saveRecurseModesAndSignals(ModeLogicOperatorType modeLogicOpDb, List<Mode> listOfModes, String ipInstanceName) {
        for (Mode mode : listOfModes) {
            ModeType modeDb = modeLogicOpDb.Mode.append();
            modeDb.Name.setValue(mode.getInternalName());

            if (mode.getParentMode() != null){
               modeLogicOpDb.Name.setValue(mode.getParentMode().submodeLogicOperator);       
            }
            else {
               modeLogicOpDb.Name.setValue("Dummy");
            }

            // Only leaf modes carry signals, grouped under a single AND operator.
            if (mode.isLeafMode()) {
                List<Signal> signals = mode.getSignals();
                if (!signals.isEmpty()) {
                    SignalLogicalOpType signalLogOpDb = modeDb.SignalLogicalOp.append();
                    signalLogOpDb.Name.setValue("AND");
                     
                     for (Signal signal : signals) {
                        com.st.microxplorer.altova.db.IP_Modes.SignalType signalDb = signalLogOpDb.Signal.append();
                        String name;
                        String signalName = signal.getName();
                        // With instance USART1, the signal USART1_TX is written as TX. Every
                        // signal name must be longer than the instance name plus one character, or
                        // substring throws.
                        if (!ipInstanceName.isEmpty())
                           name = signalName.substring(ipInstanceName.length()+1);  // strip the "<instance>_" prefix
                        else
                           name = signalName;
                        signalDb.Name.setValue(name);
                        signalDb.IOMode.setValue(signal.ioMode);                                                 
                    }
                }
            }
            // Conditions and semaphores are written only when non-empty. The enable diagnostic
            // goes with the condition.
            if (!mode.getCondition().isEmpty()) {
                com.st.microxplorer.altova.db.IP_Modes.ConditionType condDb = modeDb.Condition.append();
                condDb.Diagnostic.setValue(mode.getEnableDiagnostic());
                condDb.Expression.setValue(mode.getCondition());
            }
            if (!mode.getSemaphore().isEmpty()) {
                ModeType.MemberElement_Semaphore sem = modeDb.Semaphore;
                for(String semStr : mode.getSemaphore()) {
                    sem.append().setValue(semStr);
                }
            }            
            if (!mode.listOfSubmodes.isEmpty()) {
                ModeLogicOperatorType modeLogicOpChildDb = modeDb.ModeLogicOperator.append();
                saveRecurseModesAndSignals(modeLogicOpChildDb, mode.listOfSubmodes, ipInstanceName);
	     }
        }
    }

    // ***********************************************************************************************************************
    // Test
    // ***********************************************************************************************************************
    public static void main(String[] args) {
        // Test driver: it enables all traces, loads an MCU by a fixed internal name, and dumps it
        // when debugMCU is set. It then saves the MCU and one GPIO modes file back to the database
        // folder. The JVM exits with 0 on success and 1 on any exception.
        try {
            System.out.println("Ips_V3_0 Test Application");
            System.out.println("\n******** Load of <MCU>.xml  **********\n");
            String xmlPath = getDataBasePath() + "/db/mcu";
            ApiDbMcu mcuDbMgr = new ApiDbMcu();
            ApiDbMcuV2.setMcuPath("/db/mcu/");
           
            // For Test Only
            ApiDbMcu.setTraceDB(true);
            ApiDbMcu.setTraceMcu(true);
            ApiDbIP.setTraceDB(true);
            ApiDbIP.setTraceMcu(true);
            
            Mcu mcu = new Mcu();          
            mcu.setInternalName("STM32F103Z(F-G)Tx");
            System.out.println("\n**************** Init Mcu from : " + mcu.getInternalName() + "<Mcu_mcu0>.xml  ******************\n");
            mcuDbMgr.initMcu(mcu, "");
                
            if (debugMCU) {
               testMcu(mcu);
            }
            System.out.println("OK - initMcuV3");

            System.out.println("\n**************** SaveXML for mcu + all its IPs ******************\n");
            SaveXML(xmlPath, mcu);
            System.out.println("OK - SaveXML for mcu");
            // Test for GPIO 
            System.out.println("\n**************** Init GPIO_sevice from GPIO-STM32F100x8_gpio_v1_0_Modes.xml  ******************\n");
           
            // Loads a GPIO modes file directly and casts it to GPIOService. The cast throws if
            // that file does not produce a GPIO service.
            IP singleIP = IP.loadV3Modes(xmlPath +getIpPath() + "GPIO-STM32F100x8_gpio_v1_0_Modes.xml");
            GPIOService gpio = (GPIOService)singleIP;
            
            gpio.getRefParameters("InputAlternateFunction");
           
            Pin pin = new Pin("PA1", "1");         
            pin.setPortName("PA");
                 
           System.out.println("\n**************** SaveXML for GPIO : GPIO-STM32F100x8_gpio_v1_0_Modes.xml ******************\n");
            SaveXML(xmlPath, singleIP);
            
                   
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
    
    /**
     * Prints the pinout, pin-to-signal and signal-to-mode links, the IPs, the peripheral mode
     * trees, the alternate pins and the GPIO parameters of mcu. The file name is used only in the
     * heading.
     */
    private static void testMcu(Mcu mcu) throws DbException {
        String indent = "   ";
        String mcuFileName=mcu.getInternalName() + ".xml";

        System.out.println("\n-------------------- " + mcuFileName + " ----------------------- ");

        System.out.println("\n---------------------------------- mcu.pinOut :  ------------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        for (Pin pin : mcu.pinOut) {
            System.out.println("pin.Name: " + pin.getName());
        }

        System.out.println("\n------------------------------ mcu.pin.listOfSignals :  ---------------------------- ");
        System.out.println("\n------------------------------ Signal.ListOfModes :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        for (Pin pin : mcu.pinOut) {
            System.out.println("pin.Name: " + pin.getName());
            for (Signal sig : pin.listOfSignals) {
                System.out.println(indent + "signal.Name: " + sig.getName());
                List<Mode> modes = sig.getModes();
                for (Mode mode : modes) {
                   System.out.println(indent + "   " + "mode.Name: " + mode.getName());
                }
            }
        }

        System.out.println("\n------------------------------ mcu.listOfIP :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        for (IP ip : mcu.listOfIP) {
            System.out.println("ip.Name: " + ip.getName());
        }

        System.out.println("\n------------------------------ mcu.listOfSignal :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        printSignals(indent, mcu.listOfSignal);

        System.out.println("\n------------------------------ Peripheral.ModeList :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        List<Peripheral> periphs = mcu.getPeripherals();
        for (Peripheral periph : periphs) {
            System.out.println("Peripheral.Name: " + periph.getName() + " , Peripheral.InstanceName: " + periph.getInstanceName());
           List<Mode> modes = periph.getModes();
           printRecurseModes(indent, modes);


           System.out.println("\n------------------------------ mode.SignalList :  ---------------------------- ");
           System.out.println("----------------------------------------------------------------------------------");
           printRecurseModesAndSignals(indent, modes);
        }

        System.out.println("\n------------------------------ signal.ModeList :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        for (Signal sig : mcu.listOfSignal) {
            System.out.println(indent + "signal.Name: " + sig.getName());
            List<Mode> modes = sig.getModes();
            for (Mode mode : modes) {
                System.out.println(indent + "   " + "mode.Name: " + mode.getName());
            }
        }

        System.out.println("\n------------------------------ signal.PinList :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        for (Signal sig : mcu.listOfSignal) {
            System.out.println(indent + "signal.Name: " + sig.getName());
            List<Pin> pins = sig.getAlternatePins();
            for (Pin pin : pins) {
                System.out.println(indent + "   " + "pin.Name: " + pin.getName());
            }
        }

        System.out.println("\n------------------------------ gpio.Parameters :  ---------------------------- ");
        System.out.println("----------------------------------------------------------------------------------");
        // A missing GPIO service is reported, and its parameter dump is skipped.
        GPIOService gpio = mcu.getGpioService();
        if (gpio == null) {
            System.out.println("getGpioService returns null!!");
        }
        else {
           List<String> params = gpio.getAllParameters();
           System.out.println("params: "+ params);

           System.out.println("\n------------------------------ gpio.Modes :  ---------------------------- ");
           System.out.println("----------------------------------------------------------------------------------");
           // For each GPIO reference mode and each parameter, the values allowed in that mode are
           // printed.
           List<String> modes = gpio.getRefModes();
           for (String mode : modes) {
              for (String param : params) {
                 List<String> possibles = gpio.getParameterPossibleValues(mode, param);
                 System.out.println(indent + "possible Values for mode : " + mode + " Parameter " + param + possibles);
               }
           }
       }
    }
}
