/*
 * Turns the current microcontroller configuration, read through Mcu.getMcu(), into generated C
 * project files, and keeps every setting, cache and result list in static fields shared across
 * calls. generateCode is the entry point: it resets the per-run caches and lists, checks that the
 * workspace parent folder is writable, applies project settings, runs generateCodeFiles and then
 * renders any extra templates. generateCodeFiles runs pinout, peripheral, NVIC, MSP, hal_conf and
 * main generation in that order. Each step builds CodeInput lists that end in generateOutputCode,
 * which adds shared template variables, records the output path and runs CodeEngine. Errors and
 * warnings are reported through setStatus, and later steps check getStatus for ERROR before going
 * on.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.db.DbException;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.util.LogicalParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;

/**
* CodeGenerator is the interface between the GUI application and the Code Generation
* core. This class holds configuration parameter and provider service to the GUI.
* <br>
* 
*/

public class CodeGenerator {
	
	/**
	 * Code generation configuration cache
	 */
	public static ConfigCacheType configCache = new ConfigCacheType();
	
	/** 
	 * Project settings:<br>
	 * CodeGeneration settings is a container holding the project and the code 
	 * generation configuration fixed settings.
	 */
	private static ProjectSettings projectSettings = new ProjectSettings();
	private static LoggerClient logger = new LoggerClient("CodeGen");
	
	/** Configuration database path */
	private static String dbConfigPath;
	/**
	 * Stored by setProjectSettings and by its own setter; in this class it is only read back
	 * through getInstallationDbConfigPath.
	 */
	private static String installationDbConfigPath;
	/** Code Generation process final status */
	private static String status = "DONE";
	/** Code Generation details result message */
	private static String resultMessage;
	/**
	 * Container to hold the code generation input: it may be a IP or pinout.<br>
	 * The HashMap key is the IP name.
	 */
	private static HashMap<String, List<CodeInput>> codeGenInputs = new HashMap<String, List<CodeInput>>();
	
	/** Used IPs list */
	private static List<String> pppUsedModules = new ArrayList<String>();
	
	/** Enabling halCompliant Mode*/
	private static boolean halCompliantMode = false;
	/**
	 * File paths that reference components add to the build, under the keys "sources", "headers"
	 * and "RootFolders". addFileToCompile fills it without duplicates, and each generateCode run
	 * resets it.
	 */
	private static Map<String, List<String>> listOfRefComponent = new HashMap<String, List<String>>();
	/**
	 * Every output path written by generateOutputCode, split into "sources" (paths ending in .c)
	 * and "headers" (all other paths). Temporary .tmp outputs are left out.
	 */
	private static Map<String, List<String>> listOfGeneratedFiles = new HashMap<String, List<String>>();

	/**
	 * Reference component descriptions keyed by IP name, registered through addRefComponentDB and
	 * read by getRefComponentsFileForIP. As a ConcurrentHashMap it rejects null keys and null
	 * lists. setProjectSettings clears it, so only entries registered after that point in a run
	 * are used.
	 */
	private static Map<String, List<RefComponent>> listOfRefComponentDB = new ConcurrentHashMap<String, List<RefComponent>>();

	/**
	 * Only stored and returned here; no generation step in this class reads it.
	 */
	private static boolean clearWorkspaceFlag = false;
	
	/**
	 * When true, generateCodeFiles gives free pins the GPIO_Analog signal while pinout code is
	 * generated, pinout generation runs even with no used pins, and main gets MX_GPIO_Init.
	 * setProjectSettings forces it to false on MCUs without HAL support.
	 */
	private static boolean freePinsAsAnalog = false;
	/**
	 * Gates the deletion of .tmp files in cleanDirectory. It starts true, and the only assignment
	 * in this class sets it to true again.
	 */
	private static boolean cleanEnv = true;
	/** The IP handlers */
	private static Map<String, List<IpHandler>> ipHandlers = new LinkedHashMap<String, List<IpHandler>>();
	
	/** The prefetch enabling */
	private static String prefetchEnable = "1";

	/** The iCache enabling */
	private static String iCacheEnable = "1";

	/** The dCache enabling */
	private static String dCacheEnable = "1";
	
	/** The hal version generation */
	private static String halVersion = "1";
	/**
	 * when using HAL core programming, SW project files (.ewp, .ewt and etc ...)
	 * changes according to used compiler. Currently, added compliers are IAR and
	 * KEIL
	 */
	private static String compilerName = "IAR";

	/**
	 * Forced to true by setProjectSettings on MCUs without HAL support; otherwise it is only
	 * stored and returned here.
	 */
	private static boolean keepUserCode = true;
	
	/**
	 * Supported MCU list
	 */
	private static List<String> supportedMcus = new ArrayList<String>();
	
	/** Is Free RTOS in Use*/
	private static boolean isFreeRTOSInUse= false;
	
	/** FreeRTOS is used */
	private static boolean isFreeRTOSUsed=false;
	
	/** msp used for Usb HS and FS */
	private static String mspForSingleUSB ="true"; 
	
	/** List of Ip which may require specific msp */
	private static List<String> ipListRequireMsp=new ArrayList<String>(); 
	
	/**
	 * Kept as the text "true" or "false" because generateOutputCode passes it unchanged to every
	 * template as the variable isHalSupported. setProjectSettings sets it from the MCU on each
	 * run.
	 */
	private static String isHalSupported="false";	

	/** check HalAssertError*/
	private static boolean halFullAssert = false;
	
	/** Code generation cache: it keeps IP code inputs to avoid regeneration*/
	public static Map<String, List<CodeInput>> codeInputCache = new HashMap<String, List<CodeInput>>();
	/**
	 * Per-IP result of getSpecificCodeInput, including null results. Callers test containsKey
	 * rather than the value, so a cached null means "no specific input, use the generic path" and
	 * is not recomputed.
	 */
	public static Map<String, List<CodeInput>> specifCodeInputCache = new HashMap<String, List<CodeInput>>();
	
	/** Generate or not extra code files */
	private static boolean generateExtraFile = true;
	
	/**
	 * Names of middleware files whose category is "nodelete". Nothing in this class clears it, so
	 * names from earlier runs stay in the list.
	 */
	private static List<String> nodeleteFiles = new ArrayList<String>();
	
	//getter and setter form external templates and destination folder sources:
	/** The s external template folder  */
	public static String sExternalTemplateFolder = null;
	
	/** The s external destination folder  */
	public static String sExternalDestinationFolder = null;
	
	/** The InitTaskOption */
	public static String sInitTaskOption = "EachInTask";
	
	/**
	 * When true, generateOutputCode adds the handler map to every template, and the steps that set
	 * middleware-driven IPs apart are skipped. In generateMainCode the peripheral and middleware
	 * init collection is skipped as well.
	 */
	private static boolean bUseGetHandle=false;
	
	//Emit doxy or make version(.c and .h generation)
	private static boolean isMXOldVersion = false;
	
	/**
	 * Returns "1" or "0", as stored by setPrefetchEnable.
	 */
	public static String getPrefetchEnabl() {
		return prefetchEnable;
	}

	/**
	 * Only the exact text "true" enables prefetch. "TRUE", "yes" or any other value gives "0", and
	 * a null argument throws NullPointerException.
	 */
	public static void setPrefetchEnable(String prefetchEnablee) {
		if(prefetchEnablee.equals("true"))
			prefetchEnable = "1";
		else
			prefetchEnable = "0";
	}
	
	public static boolean isIsMXOldVersion() {
		return isMXOldVersion;
	}

	public static void setIsMXOldVersion(boolean isMXOldVersion) {
		CodeGenerator.isMXOldVersion = isMXOldVersion;
	}

	/**
	 * Returns the live list, so changes made by callers are seen by this class.
	 */
	public static List<String> getNodeleteFiles(){
		return nodeleteFiles;
	}
	
	/**
	 * No duplicate check is made, so the same name can be added more than once.
	 */
	public static void addNodeleteFiles(String fileName){
		nodeleteFiles.add(fileName);
	}
	
	//getter and setter form external templates and destination folder sources:
	public static void setsExternalTemplateFolder(String sExternalTemplateFolder) {
		// When non-null, generateCode uses this value as the extra template folder path, while
		// getTpl_Path uses it as the name of an environment variable or system property.
		CodeGenerator.sExternalTemplateFolder = sExternalTemplateFolder;
	}
	
	/**
	 * When non-null, generateCode writes extra template outputs under this prefix instead of the
	 * workspace; getDest_Path uses it as a variable name.
	 */
	public static void setsExternalDestinationFolder(String sExternalDestinationFolder) {
		CodeGenerator.sExternalDestinationFolder = sExternalDestinationFolder;
	}

	public static String getsInitTaskOption() {
		return sInitTaskOption;
	}

	public static void setsInitTaskOption(String sInitTaskOption) {
		CodeGenerator.sInitTaskOption = sInitTaskOption;
	}

	public static boolean isHalFullAssert() {
		return halFullAssert;
	}

	public static void setHalFullAssert(boolean halFullAssert) {
		CodeGenerator.halFullAssert = halFullAssert;
	}

	public static String getiCacheEnable() {
		return iCacheEnable;
	} 
	
	public static String getHalVersion() {
		return halVersion;
	}    

	/**
	 * Besides selecting project files, the compiler name is matched against sub-component keys, so
	 * a sub-component keyed by the compiler name is included whenever its parent reference
	 * component is processed.
	 */
	public static String getCompilerName() {
		return compilerName;
	}

	public static void setCompilerName(String compilerName) {
		CodeGenerator.compilerName = compilerName;
	}
	
	/**
	 * Returns the live map; setProjectSettings clears this same map at the start of every
	 * generateCode run.
	 */
	public static Map<String, List<RefComponent>> getListOfRefComponentDB() {
		
		return listOfRefComponentDB;
	}
	
	/**
	 * The replacement map becomes the one that setProjectSettings clears and addRefComponentDB
	 * fills, so it must allow clear and put.
	 */
	public static void setListOfRefComponentDB(Map<String, List<RefComponent>>  _listOfRefComponentDB) {
		listOfRefComponentDB = _listOfRefComponentDB;
	}
	
	public static void addRefComponentDB(String ipName, List<RefComponent> listOfRefComponent) {
		 // A second registration for the same IP name replaces the earlier list instead of merging
		 // with it.
		 listOfRefComponentDB.put(ipName, listOfRefComponent);
	}
			
	/** Setter hal version <br>
	 * @param halVersion
	 */
	    public static void setHalVersion(String halVersion) {
		// The value reaches every template as the variable hal_version.
		CodeGenerator.halVersion = halVersion;
	}  
	
	/** Setter iCache enable <br>
	 * @param iCacheEnable
	 */
	public static void setiCacheEnable(String iCacheEnable) {
		// Same conversion as setPrefetchEnable: only "true" gives "1", and null throws.
		if(iCacheEnable.equals("true"))
			CodeGenerator.iCacheEnable = "1";
		else
			CodeGenerator.iCacheEnable = "0";
	}
	
	
	/** Getter dCache enable <br>
	 * @return dCacheEnable ("1" =enable / "0" disable)
	 */
	public static String getdCacheEnable() {
		// Stored as "1" or "0" by setdCacheEnable; generateOutputCode reads the Cortex-M7
		// parameters directly rather than this field.
		return dCacheEnable;
	}

	/** Setter dCache enable <br>
	 * @param dCacheEnable
	 */
	public static void setdCacheEnable(String dCacheEnable) {
		// Same conversion as setPrefetchEnable: only "true" gives "1", and null throws.
		if(dCacheEnable.equals("true"))
			CodeGenerator.dCacheEnable = "1";
		else
			CodeGenerator.dCacheEnable = "0";
	}
	/**
	 * Starts as "true". The only assignment in this class sets it to "false", when FS and HS share
	 * one MSP, so once set it stays "false" for later runs in the same process.
	 */
	public static String getMspForSingleUSB() {
		return mspForSingleUSB;
	}

	/**
	 * Returns the list built by the latest generateCodeFiles run on a HAL MCU; each run replaces
	 * it with a new list.
	 */
	public static List<String> getIpListRequireMsp() {
		return ipListRequireMsp;
	}
	
	

	/**
	 * Sets the project settings.<br>
	 * Set the project folders and project settings based upon user selection.
	 *
	 * @param workSpace is the project destination folder
	 * @param _dbPath the path of the Configuration database, the path depend on
	 * each MCU family.
	 * @return true, if successful and file access is authorized
	 */
	public static boolean setProjectSettings(String workSpace, String _dbPath, String _instalDbPath) {
		//checkMCU file: make code for HAL or STD peripheral 
		Mcu mcu = Mcu.getMcu();
		// An MCU without HAL support overrides the GUI choices: HAL-compliant mode off, temporary
		// files removed, free pins left alone and user code kept.
		if(!mcu.isHALSupported()){
			isHalSupported="false";
			halCompliantMode = false;
			cleanEnv = true;
			freePinsAsAnalog = false;
			keepUserCode = true;
		}else { isHalSupported="true"; }
		// isFreeRTOSInUse is only ever set to true, by useFreeRtos during an earlier
		// generateOutputCode call, so this copy reflects what a previous generation saw.
		isFreeRTOSUsed = isFreeRTOSInUse;
		// When called from generateCode, this removes the keys that initListOfHalFilesToCompile
		// just created; addFileToCompile creates "sources" and "headers" again when first needed.
		listOfRefComponent.clear();
		// Any reference components registered before this point are dropped, so registrations must
		// come later in the run to reach getRefComponentsFileForIP.
		listOfRefComponentDB.clear();
		dbConfigPath = _dbPath;
		installationDbConfigPath = _instalDbPath;
		// SET default Settings
		projectSettings.setDone(true);
		// The path is built by plain concatenation, so _dbPath must end with a path separator;
		// "db/" gives "db/templates".
		projectSettings.setTemplateDirectory(_dbPath + "templates");
		LoggerClient.info("code generatio: config db path: "+dbConfigPath);
		Properties codeOptions= new Properties() ;
		try {
			// The options file is looked up relative to the process working directory. Any failure
			// to open or read it only logs a debug line and leaves the properties empty, so every
			// override below is skipped.
			FileInputStream optionsStream = new FileInputStream("codeGenOption.properties");
			try {
				codeOptions.load(optionsStream);
			} finally {
				optionsStream.close();
			}
		}
		catch(Exception ex) {
			LoggerClient.debug("no options is available: use default one!!!!!!");
		}
		
		/** DEBUG - Local mode*/
		if(codeOptions.getProperty("Root")!=null) {
			// A Root entry in the options file sets the project root; without it ProjectSettings
			// keeps its own value.
			projectSettings.setRoot(codeOptions.getProperty("Root"));
		}
		// A WorkSpace entry in the options file takes priority over the workSpace argument.
		if(codeOptions.getProperty("WorkSpace")!=null)
			projectSettings.setWorkSpace(codeOptions.getProperty("WorkSpace"));
		else  projectSettings.setWorkSpace(workSpace);
		
		if(codeOptions.getProperty("UserCode")!=null)
			projectSettings.setUserCodeDir(codeOptions.getProperty("UserCode"));
		
		if(codeOptions.getProperty("ProjectIDE")!=null)
			projectSettings.setTargetIDE(codeOptions.getProperty("ProjectIDE"));

		/** END Local mode*/
		LoggerClient.debug("DEBUG: "+ projectSettings.getWorkSpace());
		// The result is the done flag read back after the repositories are created; it was set to
		// true before this call.
		projectSettings.createApplicationRepositories();
		if(projectSettings.isDone()) return true;
		else return false;
	}

	/**
	 * Gets the project settings.<br>
	 *
	 * @return the projectSettings
	 */
	public static ProjectSettings getProjectSettings() {
		// Returns the single shared instance, so changes made by callers affect every later
		// generation step.
		return projectSettings;
	}
	
	
	/**
	 * Adds the ip handler.<br>
	 *
	 * @param instance the ip instance name
	 * @param handler the handler name
	 * @param handlerType the handler type
	 */
	public static void addIphandler(String instance, String handler, String handlerType){
		// ipHandlers is replaced by an empty map at the start of each generateCode run, so
		// handlers added before a run are lost. The LinkedHashMap keeps instances in the order
		// they were first added.
		IpHandler handlerElem = new IpHandler(handler, handlerType);
		List<IpHandler> oldList = ipHandlers.get(instance);
		// A handler is appended when the instance already has a list without it. A new
		// one-element list is created only when the instance has none.
		if(oldList!=null)
		{
			// The duplicate check relies on how IpHandler defines equality.
			if(!oldList.contains(handlerElem)) oldList.add(handlerElem);
		}
		else
		{
			oldList = new ArrayList<IpHandler>();
			oldList.add(handlerElem);
			ipHandlers.put(instance, oldList);
		}
	}
	
	
	/**
	 * Gets the IP handlers.<br>
	 *
	 * @param instanceName the ip instance name
	 * @return the ip handler
	 */
	public static List<IpHandler> getIpHandler(String instanceName){
		// Returns null for an instance that has no registered handlers.
		return ipHandlers.get(instanceName);
	}
	
	/**
	 * Returns the live map; generateOutputCode places this map under "handlers" when bUseGetHandle
	 * is true.
	 */
	public static Map<String, List<IpHandler>> getIpHandler(){
		return ipHandlers ;
	}
	
	/**
	 * Sets the workspace folder filepath.
	 *
	 * @param _workSpace the new workspace
	 */
	public static void setWorkSpace(String _workSpace) {
		// setProjectSettings sets the workspace again from its argument or the options file, so a
		// value set here only lasts until the next generateCode.
		getProjectSettings().setWorkSpace(_workSpace);
	}
	
	/**
	 * Checks if is halCompliantMode requested.<br>
	 *
	 * @return true, if is halCompliantMode requested
	 */
	public static boolean isHalCompliantMode() {
		// When true, generatePeriphConfigCode skips generic output for most IPs, MSP generation
		// uses the real IP list, and main is built in HALCompliant mode.
		return halCompliantMode;
	}

	/**
	 * Sets the halCompliantMode mode.<br>
	 * if halCompliantMode is set to false, the standard peripheral driver
	 * library is used. otherwise, STM32cubeMX produces code using STM32Cube MCU
	 * Formware (halCompliantMode).
	 *
	 * @param halCompliantMode is the flag used to set the halCompliantMode mode.
	 */
	public static void setHalCompliantMode(boolean halCompliantMode) {
		// setProjectSettings forces this back to false on an MCU without HAL support, so the value
		// only takes effect on HAL MCUs.
		CodeGenerator.halCompliantMode = halCompliantMode;
	}

	/**
	 * Checks if it is requested to clear or not the content of the workspace
	 * folder.<br>
	 *
	 * @return true, if successful
	 */
	public static boolean isClearWorkspaceFlag() {
		return clearWorkspaceFlag;
	}

	/**
	 * Sets the clear workspace flag.<br>
	 *
	 * @param clearWorkspaceFlag is the check box state the clear the workspace
	 * content or not
	 */
	public static void setClearWorkspaceFlag(boolean clearWorkspaceFlag) {
		CodeGenerator.clearWorkspaceFlag = clearWorkspaceFlag;
	}

	/**
	 * To verify if we need or not to configure the free pins as analog.<br>
	 *
	 * @return true, if is free pins as analog
	 */
	public static boolean isFreePinsAsAnalog() {
		return freePinsAsAnalog;
	}

	/**
	 * Sets the free pins as analog.<br>
	 *
	 * @param freePinsAsAnalog, a boolean to set up free pins as analog or not
	 */
	public static void setFreePinsAsAnalog(boolean freePinsAsAnalog) {
		CodeGenerator.freePinsAsAnalog = freePinsAsAnalog;
	}


	/**
	 * Adds Refernce component files to automatic compile
	 *
	 * @param fileName, 
	 * @param category, (Header, source or Root Folders)
	 */
	public static void addFileToCompile(String fileName, String category) {
		
		// Category is compared case-sensitively with "source" and "header"; any other category,
		// such as "RootFolder" or "nodelete", adds nothing. Adding "a.c" as a source twice leaves
		// one entry, and a null category throws.
		if(category.equals("source")) {
			if(!listOfRefComponent.containsKey("sources")) {
				listOfRefComponent.put("sources", new ArrayList<String>());
			}
			
			List<String> sources = listOfRefComponent.get("sources");
			if(!sources.contains(fileName)) {
				sources.add(fileName);
			}
		} 
		
		if(category.equals("header")) { 
			if(!listOfRefComponent.containsKey("headers")) {
				listOfRefComponent.put("headers", new ArrayList<String>());
			}
			
			List<String> headers = listOfRefComponent.get("headers");
			if(!headers.contains(fileName)) {
				headers.add(fileName);
			}
		}
	}
	
	/**
	 * Puts fresh empty lists under the three keys and replaces any earlier ones; other keys in the
	 * map are kept.
	 */
	public static void initListOfHalFilesToCompile() {
		List<String> sources = new ArrayList<String>();
		List<String> headers = new ArrayList<String>();
		List<String> RootFolders = new ArrayList<String>();

		listOfRefComponent.put("sources", sources);
		listOfRefComponent.put("headers", headers);
		listOfRefComponent.put("RootFolders", RootFolders);
	}

	
	public static void setListOfRefComponent(Map<String, List<String>> listOfRefComponent) {
		// The map set here is the one that initListOfHalFilesToCompile and setProjectSettings
		// later refill and clear.
		CodeGenerator.listOfRefComponent = listOfRefComponent;
	}


	/**
	 * Gets the Reference Component files.<br>
	 *
	 * @return the Reference Component 
	 */
	public static Map<String, List<String>> getListOfRefComponent() {
		/**
		 * TSC driver files are added explicitly for STM32L0
		 */
		if(pppUsedModules.contains("TSC")&& Mcu.getMcu().getFamily().startsWith("STM32L0")) {
			// "sources" and "headers" are created when missing, and each file is added only once.
			addFileToCompile("Drivers/STM32L0xx_HAL_Driver/Src/stm32l0xx_hal_tsc.c", "source");
			addFileToCompile("Drivers/STM32L0xx_HAL_Driver/Inc/stm32l0xx_hal_tsc.h", "header");
		}
		// This getter fills the map before returning it, so the TSC files appear only once
		// pppUsedModules holds "TSC" for an STM32L0 family; generateCode reads it after
		// generateCodeFiles.
		return listOfRefComponent;
	}
	
	/**
	 * Adds generated files to automatic compile
	 *
	 * @param fileName, 
	 * @param category, (Header,  source)
	 */
	public static void addGeneratedFile(String fileName, String category) {
		
		// Same rules as addFileToCompile, except that names ending in ".tmp" are never recorded.
		// For example "Src/i2c_vars.tmp" is skipped, while "Src/i2c.c" is added once.
		if(category.equals("source")) {
			if(!listOfGeneratedFiles.containsKey("sources")) {
				listOfGeneratedFiles.put("sources", new ArrayList<String>());
			}
			
			List<String> sources = listOfGeneratedFiles.get("sources");
			if(!sources.contains(fileName)&&!fileName.endsWith(".tmp")) {
				sources.add(fileName);
			}
		} 
		
		if(category.equals("header")) { 
			if(!listOfGeneratedFiles.containsKey("headers")) {
				listOfGeneratedFiles.put("headers", new ArrayList<String>());
			}
			
			List<String> headers = listOfGeneratedFiles.get("headers");
			if(!headers.contains(fileName)&&!fileName.endsWith(".tmp")) {
				headers.add(fileName);
			}
		}
	}
	
	/**
	 * Replaces the two lists with empty ones; generateCode calls it at the start of each run.
	 */
	public static void initListOfGeneratedFiles() {
		List<String> sources = new ArrayList<String>();
		List<String> headers = new ArrayList<String>();
		
		listOfGeneratedFiles.put("sources", sources);
		listOfGeneratedFiles.put("headers", headers);
	}

	
	public static void setListOfGeneratedFiles(Map<String, List<String>> listOfRefComponent) {
		// The given map replaces the generated-files map, and the next generateCode puts fresh
		// "sources" and "headers" lists into it.
		listOfGeneratedFiles = listOfRefComponent;
	}


	/**
	 * Gets the generated files.<br>
	 *
	 * @return the generated files
	 */
	public static Map<String, List<String>> getListOfGeneratedFiles() {
		// Returns the live map, filled as generateOutputCode writes each file.
		return listOfGeneratedFiles;
	}
	

	/**
	 * gets the config db path.<br>
	 *
	 * @return the config db path
	 */
	public static String getCodeGendbPath() {
		// Holds the path as last passed to setProjectSettings.
		return dbConfigPath;
	}
	/**
	 * Checks if is is hal compliant.<br>
	 *
	 * @return true, if is is hal compliant
	 */
	public static boolean isIsHALCompliant() {
		// Returns the same flag as isHalCompliantMode.
		return halCompliantMode;
	}
	
	/**
	 * @return the installationDbConfigPath
	 */
	public static String getInstallationDbConfigPath() {
		return installationDbConfigPath;
	}

	/**
	 * @param installationDbConfigPath the installationDbConfigPath to set
	 */
	public static void setInstallationDbConfigPath(String installationDbConfigPath) {
		CodeGenerator.installationDbConfigPath = installationDbConfigPath;
	}

	/**
	 * generateCode also replaces the cache on its own whenever the cached target MCU name differs
	 * from the current MCU.
	 */
	public static void clearConfigCache(){
		configCache = new ConfigCacheType();
	}
	
	/**
	 * Generate code: is the ordered peripheral list, mcu version and database to use.<br>
	 * Only used peripheral in the MCU are processed.
	 *
	 * @param workSpace is the project destination folder
	 * @param _dbPath the path of the Configuration database
	 * @throws Exception 
	 */
	public static void generateCode(String workSpace, String _dbPath, String _instalDbpatah) throws Exception {
		
		// Both caches are emptied so that every run rebuilds its code inputs from the current
		// configuration instead of reusing results from an earlier run.
		codeInputCache.clear();
		specifCodeInputCache.clear();
		File workSpaceFile = new File(workSpace);
		// Per-run state is reset here, so HAL modules, handlers and file lists set before this
		// call are discarded.
		pppUsedModules = new ArrayList<String>();
		ipHandlers = new LinkedHashMap<String, List<IpHandler>>();
		initListOfHalFilesToCompile();
		initListOfGeneratedFiles();
		//testaccess
		File file = new File(workSpaceFile.getParent() + "/testAccess.txt");
		try{
			file.createNewFile();
			file.delete();
		}catch (IOException e) {
			// For example, a parent "C:/proj" that refuses the write gives status ERROR with the
			// message "C:/proj: <exception text>.".
			setStatus("ERROR", workSpaceFile.getParent() + ": "+e.getMessage()+".");
			return;
		}
		
		// All generation work happens only when setProjectSettings reports success; otherwise the
		// run ends with an access-denied error.
		if (setProjectSettings(workSpace, _dbPath, _instalDbpatah)) {
			// A cached configuration is kept only while it belongs to the MCU being generated.
			if(!configCache.getTargetMcu().equals(Mcu.getMcu().getName()))
				configCache = new ConfigCacheType();
			generateCodeFiles(workSpace, _dbPath);
			// Calling getListOfRefComponent here also adds the STM32L0 TSC driver files when TSC
			// is among the HAL modules.
			System.out.println("Debug: RefComponents: "+getListOfRefComponent().get("headers"));
			System.out.println("Debug: RefComponents: "+getListOfRefComponent().get("sources"));

			String extra_templatePath = sExternalTemplateFolder;
			if(extra_templatePath==null){
				// Without an external folder, extra templates come from "<dbPath>extra_templates",
				// which again needs a trailing separator on _dbPath.
				extra_templatePath = _dbPath + "extra_templates";
			}
			File folder = new File(extra_templatePath);
			// Extra templates are rendered only when this option is on and the folder exists; a
			// missing folder is skipped silently.
			if(generateExtraFile && folder.exists()) {
				
			    String[] extensions = {"ftl"};
			    boolean recursive = true;

			    // Lists every file with the ftl extension in the folder and all of its subfolders.
			    Collection files = FileUtils.listFiles(folder, extensions, recursive);
			    if (files != null && files.size() > 0) {
			    	// One McuDataModel instance is shared by all extra templates and reaches each
			    	// of them as the single element of "configs".
			    	McuDataModel mcuConfig = new McuDataModel();  
					List<CodeInput> extraCodesInputs = new ArrayList<CodeInput>();
					
				    for (Iterator it = files.iterator(); it.hasNext();) {
				    	String tplFile = ((File) it.next()).toString();
				    	if(new File(tplFile).isFile()) {
				    		// Removing the folder prefix keeps the leading separator, so
				    		// "<folder>/board_h.ftl" becomes "/board_h.ftl".
				    		String tpl = tplFile.replace(folder.toString(), "");
							if (tpl.endsWith(".ftl")) {
								Map<String, List> data = new HashMap<String, List>();  
								List datalist = new ArrayList();
								List<Variable> vars = new ArrayList<Variable>();
								datalist.add(mcuConfig);
								data.put("configs",  datalist);
								// the last "_" of the template name becomes the output file extension dot
								int ind=tpl.lastIndexOf("_");
								String outName =tpl;
								StringBuilder outBuilder = new StringBuilder(outName);
								// Example: "/board_h.ftl" has its last "_" at index 6, becomes
								// "/board.h.ftl", and then "/board.h" once ".ftl" is removed. A
								// name without "_" only loses ".ftl".
								if(ind>=0) outBuilder.replace(ind, ind+1,".");
								outName =outBuilder.toString().replace(".ftl", "");
								
								String extra_destPath = sExternalDestinationFolder;
								if(extra_destPath==null){
									extra_destPath = workSpace;
								}
								String dir = extra_destPath;
								// mkdir creates only the last folder level, and its result is not
								// checked.
								if(!new File(dir).isDirectory()) new File(dir).mkdir();
								// The output path is the destination prefix followed by the
								// relative name, so "/board.h" under workspace "out" becomes
								// "out/board.h".
								String output = extra_destPath + outName;
								String template = folder + "/" + tpl;
								CodeInput inputData = new CodeInput(data, template,output, vars);
								extraCodesInputs.add(inputData);
								System.out.println(tpl);
							}
				    	}
					}
					// All extra templates are collected first and then generated in one batch,
					// after the main project files.
					generateOutputCode(extraCodesInputs);
			    }
			}
		}else {
			// The status set here is what the caller sees through getStatus and getResultMessage.
			setStatus("ERROR", "Code Generation has encountred an error.\n"+workSpace+" access denied!");
		}
	}

	
	/**
	 * Works out the HAL module names for every instance of the IP and registers them in
	 * pppUsedModules before generating the specific inputs, so that the hal_conf step later sees
	 * these modules.
	 */
	private static void generateSpecificCodeFile(String targetPeriph, List<CodeInput> ipSpecificCodeInput) throws Exception{
		if(ipSpecificCodeInput != null && !ipSpecificCodeInput.isEmpty()){		
			List<String> ipHalModes =  new ArrayList<String>();
			List<IP> instances= getIPInstances(targetPeriph);
			if(instances==null)return ;
			for(IP instance: instances) {
				List<String> instanceHalModes =  new ArrayList<String>();
				List<Mode> modeSets = instance.getAllModesSet();
				// Each set mode contributes its HAL mode name; modes without a HAL mode give an
				// empty string and are ignored.
				for (Mode usedMode : modeSets){
					String hMode = instance.getHalMode(usedMode.getInternalName());
					if(!hMode.equals("")) instanceHalModes.add(hMode);
				}
				// With no HAL mode at all, the module name comes from the IP name: the text before
				// the first "_", with trailing digits removed. For example "I2C3" gives "I2C", and
				// "ADC" stays "ADC".
				if(instanceHalModes.isEmpty()) {
					String halMode = targetPeriph;
					String[] strtab = halMode.split("_");
					if(strtab.length!=0){
						halMode = strtab[0];
					}
					for(;halMode.matches(".*\\d++");){ halMode = halMode.substring(0, halMode.length()-1);}
					ipHalModes.add(halMode);
				}else ipHalModes.addAll(instanceHalModes);
			}
			addPppUsedModulesList(ipHalModes);					  
			generateSpecificCode(ipSpecificCodeInput);
		}
	}
	
	public static void generateCodeFiles(String workSpace, String _dbPath) throws Exception {
		String fs_mode="";
		String hs_mode="";
		String hs_halMode="";
		String fs_halMode="";
		Mcu mcu = Mcu.getMcu();
		List<String> ipList = new ArrayList<String>();
		// Free pins get the GPIO_Analog signal only while pinout code is generated, so the
		// generated GPIO init covers them.
		List<Pin> freePins = IPConfigManager.getFreePins();
		if(isFreePinsAsAnalog() && freePins != null){
			for(Pin freePin: freePins){
				freePin.setSignalNoFire("GPIO_Analog");
			}
		}
		generatePinoutConfigCode(); // Generate Pinout code					
		// Release the free pins again once the pinout code is generated
		if(isFreePinsAsAnalog() && freePins != null){
			for(Pin freePin: freePins){
				freePin.makeFree();
			}
		}
		// Peripheral, MSP and hal_conf generation only happen for HAL MCUs; otherwise ipList stays
		// empty and main is generated with no peripherals.
		if(mcu.isHALSupported()) {
			List<String> listOfIpsUsedByMW=new ArrayList<String>();
			// getListOfIpsUsedByMW also calls clearIpList on the first in-use middleware each time
			// it runs.
			listOfIpsUsedByMW=getListOfIpsUsedByMW();
			if(!listOfIpsUsedByMW.isEmpty()) {
				//use all ips to get all component when use flag get handle in mx 
				if ((!bUseGetHandle)){
					// IPs driven by middleware get only their temporary fragment files here,
					// instead of normal peripheral files.
					generateTempFilesForIpUsedWithMW(listOfIpsUsedByMW);
				}
			}
			ipList = getUsedIP();
			// The loop walks a copy because entries are removed from and added to ipList inside
			// it.
			List<String> tmpList = new ArrayList<String>();
			tmpList.addAll(ipList);
			// Unlike ipList, this list keeps USB_OTG_FS and USB_OTG_HS as separate names, so the
			// loop can tell which USB cores are really in use.
			List<String> completeUsedIpList = getCompleteUsedIP();
			for(String ip:tmpList) {
				// IPs driven by middleware are dropped from normal peripheral generation.
				if(listOfIpsUsedByMW.contains(ip)) {
					//use all ips to get all component when use flag get handle in mx
					if ((!bUseGetHandle))
					ipList.remove(ip);
				}
				//usb has same hal mode when usb otg is selected and usb not selected  the 
				//two file are same release one file 
				//use all ips to have all component when use flag get handle in mx
				if ((!bUseGetHandle)) {
					// The grouped USB_OTG entry is dropped when middleware drives both FS and HS,
					// and USB is dropped when middleware drives it.
					if((ip.equals("USB_OTG")&& listOfIpsUsedByMW.contains("USB_OTG_FS")&&
							listOfIpsUsedByMW.contains("USB_OTG_HS"))||
							(ip.equals("USB")&& listOfIpsUsedByMW.contains("USB"))) {
						ipList.remove(ip);
					}
					//when use usb host mw and  use fs and hs select to release 
					//one file when hs and fs has same hal mode 
					else {
						// When middleware drives only HS, the grouped USB_OTG entry is replaced by
						// USB_OTG_FS if FS is used, so FS still gets its own code. For example, MW
						// on USB_OTG_HS with FS also in use turns [USB_OTG] into [USB_OTG_FS].
						if(ip.equals("USB_OTG")&& listOfIpsUsedByMW.contains("USB_OTG_HS")) {
							//use all ips to have all component when use flag get handle in mx
							if ((!bUseGetHandle)){
								ipList.remove(ip);
								if(completeUsedIpList.contains("USB_OTG_FS"))
									ipList.add("USB_OTG_FS");
							}
						}
						else if(ip.equals("USB_OTG")&& listOfIpsUsedByMW.contains("USB_OTG_FS")) {
							//use all ips to have all component when use flag get handle in mx
							if ((!bUseGetHandle)){
								ipList.remove(ip);
								if(completeUsedIpList.contains("USB_OTG_HS"))
									ipList.add("USB_OTG_HS");
							}
						}
					}
				}
		}
			LoggerClient.debug("Generate code for used IP-------------------------");
			if(ipList != null){
				Iterator<String> ipIt = ipList.iterator();
				while(ipIt.hasNext()){
					String targetPeriph = ipIt.next();
					// NVIC is skipped in this loop and generated once after all peripherals.
					if(!targetPeriph.equals("NVIC")){
						List<CodeInput> ipSpecificCodeInput = null;
						// The specific input is computed at most once per IP name per run, and a
						// null result is cached as well.
						if(!specifCodeInputCache.containsKey(targetPeriph)){
							ipSpecificCodeInput = getSpecificCodeInput(targetPeriph);
							specifCodeInputCache.put(targetPeriph, ipSpecificCodeInput);
						}else ipSpecificCodeInput = specifCodeInputCache.get(targetPeriph);
						// A null specific input means the IP only has generic inputs, which go
						// through generatePeriphConfigCode; otherwise the per-instance specific
						// files are generated.
						if(ipSpecificCodeInput == null) generatePeriphConfigCode(targetPeriph);
						else generateSpecificCodeFile(targetPeriph,ipSpecificCodeInput);
					}
				}
				// NVIC is generated only when the IP exists and is used; generatePeriphConfigCode
				// also requires at least one enabled vector.
				IP nvic = Mcu.getMcu().getIP("NVIC");
				if( nvic != null && nvic.isUsed()) 
				{
					generatePeriphConfigCode("NVIC"); // generate NVIC
				}
			}

			if(halCompliantMode){
				// generate MSP
				ipListRequireMsp = new ArrayList<String>();
				ipListRequireMsp.addAll(ipList);
				// This applies when one USB core is generated normally and the other is driven by
				// middleware, or when middleware drives both.
				if((ipList.contains("USB_OTG_FS") && listOfIpsUsedByMW.contains("USB_OTG_HS"))||
						(ipList.contains("USB_OTG_HS") && listOfIpsUsedByMW.contains("USB_OTG_FS")) ||
						(listOfIpsUsedByMW.contains("USB_OTG_HS") && listOfIpsUsedByMW.contains("USB_OTG_FS"))){
					IP ip = mcu.getIP("USB_OTG_FS");
					if(ip != null){
						// The first set mode stands for the core's mode; its HAL mode decides
						// whether FS and HS can share one MSP.
						fs_mode = ip.getAllModesNameSet().get(0);
						fs_halMode = ip.getHalMode(fs_mode);
					}
					ip = mcu.getIP("USB_OTG_HS");
					if(ip != null){
						hs_mode = ip.getAllModesNameSet().get(0);
						hs_halMode = ip.getHalMode(hs_mode);
					}
					// Example: FS and HS both with HAL mode "PCD" are equal, so both are taken out
					// of the MSP list and mspForSingleUSB becomes "false". An empty HAL mode on
					// either core, or middleware on both, has the same effect.
					if(hs_halMode.equals(fs_halMode) || hs_halMode.equals("") || fs_halMode.equals("") ||
							(listOfIpsUsedByMW.contains("USB_OTG_HS") && listOfIpsUsedByMW.contains("USB_OTG_FS"))){
						ipListRequireMsp.remove("USB_OTG_FS");
						ipListRequireMsp.remove("USB_OTG_HS");
						mspForSingleUSB = "false";
					}
				}
				// In generateMSPCode the DMA specific files are generated, and their HAL modules
				// registered, before hal_conf is produced below.
				generateMSPCode(ipListRequireMsp);
			}
			else
			{
				// Without HAL-compliant mode the MSP step still runs, with an empty IP list.
				ipListRequireMsp = new ArrayList<String>();
				generateMSPCode(ipListRequireMsp);
			}
			if(!getStatus().equals("ERROR")){ 
				if(ipList.isEmpty()) ;
				// Skipped once an earlier step has set ERROR; pppUsedModules holds the HAL modules
				// collected so far in this run.
				generateHALConfCode(pppUsedModules);
			}
		}
		if(!getStatus().equals("ERROR")){
			if(ipList.isEmpty()) ;
			// generate Main
			if(IPConfigManager.getUsedPins().isEmpty() && ipList.isEmpty() && mcu.getRCCService()==null){
				setStatus("WARNING", "No Configuration is done! Only template project is generated.");
			}
			// Both modes generate main before cleanDirectory, so the .tmp fragments remain until
			// main has been produced.
			if(!halCompliantMode){
				generateMainCode(ipList,"Standard");
				cleanDirectory(); // delete the temporary files
			}
			// generate Main
			else
			{
				generateMainCode(ipList,"HALCompliant");
				cleanDirectory();
			}
		}
	}
	
	/**
	 * Deletes files ending in ".tmp" directly inside the workspace source folder; subfolders are
	 * not scanned and delete results are ignored.
	 */
	private static void cleanDirectory() {
		if(cleanEnv) {
			File srcDir =new File(projectSettings.getWorkSpace()+"/"+projectSettings.getSourceCodeDir());
			File[] dirContents = srcDir.listFiles();

				for (File f : dirContents) {

					if (f.getName().endsWith(".tmp")) 
						f.delete();
				}

		}
	}
	
	/**
	 * Returns the specific code inputs for an IP name: the middleware's own inputs for a
	 * middleware instance, or else one input per distinct output file across all instances. Null
	 * means no instance contributed any input.
	 */
	private static List<CodeInput> getSpecificCodeInput(String ipName)throws DbException{
		Mcu mcu = Mcu.getMcu();
		List<CodeInput> result = null;
		List<IP> ipInstances= getIPInstances(ipName);
		List<String> templates = new ArrayList<String>();
		List<String> outputs = new ArrayList<String>();
		SWIPConfigManager swIpConfigManager = null;
		boolean middleWare = false;
		for(Iterator<IP> instancesIt = ipInstances.iterator(); instancesIt.hasNext();){
			IP ipTemp = instancesIt.next();
			if (ipTemp instanceof Middleware) {
				Middleware middleware = (Middleware) ipTemp;
				List<String> includeFiles = middleware.getIncludeFiles();
				for(int i=0;i<includeFiles.size();i++) {
					System.out.println("include "+includeFiles.get(i));
				}
				swIpConfigManager = new SWIPConfigManager();
				// For middleware the inputs come entirely from SWIPConfigManager, and the last
				// middleware instance seen provides the result.
				result = swIpConfigManager.getSpecificCodeInputList(middleware);
				String rootFolder=middleware.getRootFolder();
				addFileToCompile(rootFolder, "RootFolder");
				middleWare = true;
			}
			else {
			
				for(Iterator<CodeInput> codeInputsIt = mcu.getIP(ipTemp.getInstanceName()).getCodeInputList().iterator(); codeInputsIt.hasNext();){
					CodeInput tmpCodeInput = codeInputsIt.next();
					if(!templates.contains(tmpCodeInput.getTemplate()))templates.add(tmpCodeInput.getTemplate());
					// Inputs are deduplicated by output file, and each kept one starts with null
					// components so that the merge below can gather data from every instance.
					if(!outputs.contains(tmpCodeInput.getOutputFile())){
						outputs.add(tmpCodeInput.getOutputFile());
						CodeInput newCodeInput = new CodeInput(null, tmpCodeInput.getTemplate(), tmpCodeInput.getOutputFile());
						if(result == null) result = new ArrayList<CodeInput>();
						result.add(newCodeInput);
					}
				}
				
				
			}
		} 
		if(!middleWare) {
			List<CodeInput> codeInput0 = result;
			// FS*MC matches "FMC" and "FSMC", whose inputs are returned without merging and keep
			// null components.
			if(result == null || ipName.matches("FS*MC")){
				;
			}else{
				// merge the components of all instances writing to the same output file
				for(Iterator<CodeInput> codeInputIt = result.iterator(); codeInputIt.hasNext();){
					CodeInput refCodeInput = codeInputIt.next();
					String tmpTemplate = refCodeInput.getTemplate();
					for(Iterator<IP> instanceIt = ipInstances.iterator(); instanceIt.hasNext();){
						IP instance = instanceIt.next();
						if(mcu.getIP(instance.getInstanceName()).getCodeInputList() != null){
							for(Iterator<CodeInput> iterator = mcu.getIP(instance.getInstanceName()).getCodeInputList().iterator(); iterator.hasNext();){
								CodeInput tmp1 = iterator.next();
								// Example: USART1 and USART2 both writing "usart.c" leave one
								// input for usart.c that carries the components of both instances.
								if(tmp1.getOutputFile().equals(refCodeInput.getOutputFile())) 
									refCodeInput.addComponents(tmp1.getComponents());
							}
						}
					}
				}
			}
		}			
		return result;
	}
	
	
	private static void generatePinoutConfigCode() throws Exception{
		// Pinout code is needed when any pin is used or when free pins are being set as analog.
		if(!IPConfigManager.getUsedPins().isEmpty() || freePinsAsAnalog){
			try {
				List<CodeInput> codeInputData = IPConfigManager.getPinoutConfig("GPIO");
				if(codeInputData != null) {
					generateOutputCode(codeInputData);
				}else{ 
					setStatus("ERROR", "No code is generated!!! No Config data is available.");
					LoggerClient.info("No code is generated!!! No Config data is available.");
				}
			} catch (DbException e) {
				// A database failure becomes an ERROR status instead of an exception, and later
				// steps check that status.
				setStatus("ERROR", e.getErrorMessage());
			}
		}
	}
	
	/**
	 * Generic inputs are fetched once per IP name per run and kept in codeInputCache;
	 * generateMainCode reads the same cached entries in HAL-compliant mode.
	 */
	private static void generatePeriphConfigCode(String ipName) throws Exception{
		Mcu mcu = Mcu.getMcu();
		List<CodeInput> codeInputData = new ArrayList<CodeInput>();
		if(codeInputCache.containsKey(ipName)) {
			codeInputData = codeInputCache.get(ipName);
		}
		else {
			codeInputData = IPConfigManager.getIPGenericCodeInputs(ipName);
			codeInputCache.put(ipName, codeInputData);
			
		}
		if(!codeInputData.isEmpty()){
			// NVIC output is produced only when at least one vector is enabled.
			if(ipName.equalsIgnoreCase("NVIC")) {
				List<NvicVector> nvicVector = mcu.getNVICService().getEnabledVectors();
				if(!nvicVector.isEmpty()) generateOutputCode(codeInputData);
			}else if((halCompliantMode || ipName.equalsIgnoreCase("SYS")) && !ipName.equalsIgnoreCase("SAI")&&
					 !ipName.equalsIgnoreCase("DMA")&&!ipName.matches("FS*MC")&&!ipName.matches("CORTEX_M7")) {
				return;
			}
			else generateOutputCode(codeInputData);
		}
	}
	
	/**
	 * Writes four temporary fragments for an IP driven by middleware, all built from the
	 * components of its first generic input. The .tmp names keep them out of the generated-files
	 * list, and cleanDirectory removes them later.
	 */
	private static void generateTempFiles(String ipName) throws Exception{
		Mcu mcu = Mcu.getMcu();
		List<Variable> vars = new ArrayList<Variable>();
		vars.add(new Variable("name", ipName));
		vars.add(new Variable("family", mcu.getFamily()));
		if(mcu.isHALSupported()) {
			// For example, family "STM32F4" gives "stm32f4xx_hal_conf.h".
			vars.add(new Variable("halConfFile", mcu.getFamily().toLowerCase() + "xx_hal_conf.h"));
		}
		
		List<CodeInput> codeInputData = new ArrayList<CodeInput>();
		if(codeInputCache.containsKey(ipName)) {
			codeInputData = codeInputCache.get(ipName);
		}
		else {
			codeInputData = IPConfigManager.getIPGenericCodeInputs(ipName);
			codeInputCache.put(ipName, codeInputData);
		}
		// Needs at least one generic input, because only the first input's components are used.
		Map<String, List> data =codeInputData.get(0).getComponents();;
	//	***********TEMPLATES******************************
			String templateForGV = projectSettings.getTemplateDirectory().
					concat("/ip_gv.ftl");
			String templateForInc = projectSettings.getTemplateDirectory().
					concat("/ip_inc.ftl");
			String templateForHalInit = projectSettings.getTemplateDirectory().
					concat("/ip_HalInit.ftl");
			String templateForMsp = projectSettings.getTemplateDirectory().
					concat("/ip_msp.ftl");
	//	******* OUTPUTS*******************
			String outputForGV = projectSettings.getWorkSpace() + "/" +
					projectSettings.getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_vars.tmp");
			String outputForInc = projectSettings.getWorkSpace() + "/" +
					projectSettings.getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_inc.tmp");
			String outputForHalInit = projectSettings.getWorkSpace() + "/" +
					projectSettings.getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_HalInit.tmp");
			String outputForMsp = projectSettings.getWorkSpace() + "/" +
					projectSettings.getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_Msp.tmp");
		//CREATE CODEINPUTS	
			codeInputData =new ArrayList<CodeInput>();
			// All four inputs share the same data map and the same variable list object.
			CodeInput inputForGV = new CodeInput(data, templateForGV, outputForGV, vars);
			codeInputData.add(inputForGV);
			CodeInput inputForInc = new CodeInput(data, templateForInc, outputForInc, vars);
			codeInputData.add(inputForInc);
			CodeInput inputForHalInit = new CodeInput(data, templateForHalInit, outputForHalInit, vars);
			codeInputData.add(inputForHalInit);
			CodeInput inputForMsp = new CodeInput(data, templateForMsp, outputForMsp, vars);
			codeInputData.add(inputForMsp);
			if(!codeInputData.isEmpty()) generateOutputCode(codeInputData);
	}
	
	/**
	 * Collects the IP names reported by every in-use middleware, without removing duplicates.
	 * Before reading them, clearIpList is called on the first middleware found; because of this
	 * side effect, every call repeats that step.
	 */
	public static  List<String>  getListOfIpsUsedByMW() {
		Mcu mcu = Mcu.getMcu();
		boolean clearIpListDone =false;
		List<String> result= new ArrayList<String>();
		List<IP> usedIpList = mcu.getInUseIPs();
		for (IP ip :usedIpList) {
			if (ip instanceof Middleware) {
				Middleware middleware = (Middleware) ip;
				if(!clearIpListDone) {
					clearIpListDone =true;
					middleware.clearIpList();
				}	
				List<String> usedIpForMW =middleware.getIpsUsedByMW();
				if(!usedIpForMW.isEmpty())
					result.addAll(usedIpForMW);
			}
		}
		return result;
	}
	
	private static void generateMainCode(List<String> ipList, String codeMode) throws Exception{
		Mcu mcu = Mcu.getMcu();
		LoggerClient.debug("generateMainCode() - Generate main code in progress...");
		String mwInstanceName = "";
		boolean usbMwHost=false;
		boolean usbMwDevice=false;
		List<String> ipFunctionName = new ArrayList<String>();
		List<String> mwFunctionName = new ArrayList<String>();

	 	SWIPConfigManager swIpConfigManager = null;
	 	List<IP> usedMiddlewareList = new ArrayList<IP>() ;
	 	ConfigModel clockConfigs = null;
		List<NvicStruct> enabledSystemVectors = null;
		// HAL MCUs also get the clock configuration and the reference component files for the IPs
		// registered in listOfRefComponentDB.
		if(mcu.isHALSupported()) {		
			if(mcu.getRCCService()!=null){
				clockConfigs = IPConfigManager.getClockConfig("RCC");
			}
			// get RefComponant hal files
			getRefComponentsFileForIP();
		}
		// This removes SYS from the caller's own list, which is the same ipList used in
		// generateCodeFiles.
		ipList.remove("SYS"); // remove SYS and stop it Generation
		// MX_GPIO_Init, then MX_DMA_Init, come first in the init name list, followed by
		// peripherals in ipList order.
		if(!IPConfigManager.getUsedPins().isEmpty() || freePinsAsAnalog) ipFunctionName.add("MX_GPIO_Init");
		if(ipList.contains("DMA")) ipFunctionName.add("MX_DMA_Init");
		Iterator<String> ipIt = ipList.iterator();
		while(ipIt.hasNext()){
			String ipName = ipIt.next();
			if(!ipName.equalsIgnoreCase("SYS")&&!ipName.equalsIgnoreCase("DMA")&&!ipName.equalsIgnoreCase("RCC") && !ipName.equalsIgnoreCase("NVIC")){
				List<IP> instances= getIPInstances(ipName);
				 
				if(instances != null){
					ConfigModel instanceConfigModel = null;
					IPConfigModel ipConfigModel  =null;
					for(IP instIt : instances) {
						//use all ips to have all component when use flag get handle in mx						
						if ((!bUseGetHandle)&&( !getListOfIpsUsedByMW().contains(instIt.getInstanceName()))){
							String instanceName = instIt.getInstanceName();
							String ipn =instIt.getInstanceName();
							String ipVoidName = "MX_"+instanceName;
							
							if (instIt instanceof Middleware) {
								usedMiddlewareList.add(instIt);
							}else {
								instanceConfigModel = IPConfigManager.getIpInstanceConfigModel(ipn);
								if(instanceConfigModel != null){
									// No HAL mode: IP is configured by model
										if(instanceConfigModel.getHalMode().equals("")){
											ipVoidName = ipVoidName + "_Init";
										}else{ // HAL mode
											String halMode = instanceConfigModel.getHalMode();
											String realIpName = instanceConfigModel.getRealIpName();
											// Example: instance USART2 with HAL mode "UART" and
											// real IP name "USART" gives "MX_USART2_UART_Init".
											// FMC, FSMC, names containing TIM and names ending in
											// CEC keep the plain form, such as "MX_TIM3_Init".
											if(!halMode.equals(realIpName)&& !instanceName.matches("FS*MC")&&!instanceName.matches(".*TIM.*")&& !instanceName.matches(".*CEC"))
												ipVoidName = ipVoidName + "_" + halMode + "_Init";
											else ipVoidName = ipVoidName + "_Init";
										}
								}
								else{
									// With no instance configuration model, the plain
									// "MX_<instance>_Init" name is used.
									ipVoidName = ipVoidName + "_Init";
								}
								ipFunctionName.add(ipVoidName);
							} 
						}
					}
				}
			}
		}
		
		for( IP instIt:usedMiddlewareList) {
			String instanceName = instIt.getInstanceName();
			String ipn =instIt.getInstanceName();
			String ipVoidName = "MX_"+instanceName;
			
			
			ConfigModel instanceConfigModel = null;
			IPConfigModel ipConfigModel  =null;
			
			Middleware middleware = (Middleware) instIt;
			swIpConfigManager = new SWIPConfigManager();			
			// The init name depends only on the middleware name, so any non-empty config model
			// list adds one "MX_<middleware>_Init" entry, and the contains check prevents
			// duplicates.
			ipConfigModel = swIpConfigManager.getIpInstanceConfigModel();
			if(ipConfigModel != null){
				
				for(int i = 0; i<ipConfigModel.getConfigModelList().size(); i++){
					ipVoidName = "MX_"+middleware.getName();
					ipVoidName = ipVoidName + "_Init";
					if(!mwFunctionName.contains(ipVoidName)) mwFunctionName.add(ipVoidName);
					if(ipVoidName.contains("USB_HOST") && !usbMwHost) {
							usbMwHost = true;
					}
					if(ipVoidName.contains("USB_DEVICE") && !usbMwDevice) {
						usbMwDevice = true;
					}
				}
			}
			//Here we consider that only used modes are selected
			//For each used mode we get back the reference config, it gets all the mw component
			//of references related to the mode in used
			String rootFolder = middleware.getRootFolder();

			List<String> middlewareModes = new ArrayList<String>();
			List<Mode> mwModes = middleware.getModesSet();
			if(mwModes != null){
				for(Mode mode : mwModes){ 					
					List<Config> refConfigList = middleware.getListOfRefConfigs();
					List<String> refConfigNameList = middleware.getRefModeConfigs(mode.getInternalName());
					
					for(Config config : refConfigList) { 
						if(refConfigNameList.contains(config.getName())) {
							List<String> componentList = config.getComponentList();
							if( componentList!= null) {
								for(String refcomponent : componentList){
										
									// Reference entries are split on ":". "a:b:Core" adds "Core",
									// "a:b:Core:HID" adds "Core:HID", and "a:b:Core:$Class" adds
									// "Core:" plus the current value of parameter Class. Entries
									// with any other number of parts are ignored.
									String[] refComponentElems=refcomponent.split(":");

									if(refComponentElems.length==3)
										middlewareModes.add(refComponentElems[2]);
									else if(refComponentElems.length==4) {
										//get the refparam name
										//if its startingwith $, get refparametr name, get its value and use it 
										if(!refComponentElems[3].startsWith("$"))
											middlewareModes.add(refComponentElems[2].concat(":").concat(refComponentElems[3]));
										else {
											String paramName = refComponentElems[3].replace("$", "");
											RefParameter refParameter = middleware.getRefParameter(paramName);
											String variant ="";
											if(refParameter != null){
												variant = middleware.getParameterValue(refParameter);
											}
											// A parameter that is not found leaves variant empty,
											// giving "Core:". A parameter found with a null value
											// adds only the bare sub-component name.
											if(variant != null) 
												middlewareModes.add(refComponentElems[2].concat(":").concat(variant));
											else
												middlewareModes.add(refComponentElems[2]);
										}
									}
								}
							}
						}
					}
				}				
			}
			List<RefComponent> refComponents =middleware.getListOfRefComponents();
			
			if(refComponents!= null) {
				for(RefComponent refComp: refComponents) {
					List<MwFile> mwFiles= refComp.getFiles();
					if(mwFiles != null) {
						for(MwFile mxfile: mwFiles) {
							String refComonentName =mxfile.getFullName();
							String category = mxfile.getCategory();
							
							String condition =mxfile.getCondition();
							// File conditions: "standalone" only without FREERTOS, "FreeRTOS" only
							// with it, and null, "empty" or "all" always. Any other condition adds
							// nothing. Paths are prefixed with the middleware root folder.
							if(condition != null && condition.equalsIgnoreCase("standalone") 
									&&!getUsedIP().contains("FREERTOS")) {
								addFileToCompile(rootFolder+refComonentName, category);
							} else if(condition != null && condition.equalsIgnoreCase("FreeRTOS") &&getUsedIP().contains("FREERTOS")) {
								addFileToCompile(rootFolder+refComonentName, category);
							} else if(condition == null || condition.equals("empty") || condition.equalsIgnoreCase("all")) {
								addFileToCompile(rootFolder+refComonentName, category);
							}
							// The nodelete check uses the bare file name and runs whatever the
							// file's condition is.
							if (category.equals("nodelete")) addNodeleteFiles(refComonentName);
						}
					}		
					
					List<SubComponent> subComponents= refComp.getSubComponents();
					if(subComponents != null) {
						for(SubComponent subComp : subComponents) {
							
							// A sub-component key is its cSub name, or "cSub:variant" when a
							// variant is set. For example "Core" with variant "HID" is selected by
							// a middleware mode entry "Core:HID".
							String variant =subComp.getcVariant();
							String cSub = subComp.getcSub();
							if(variant != null && !variant.isEmpty()) {
								cSub = subComp.getcSub().
										concat(":").
										concat(variant);
							}
							// A sub-component is also selected when its key equals the compiler
							// name.
							if(middlewareModes.contains(cSub)||cSub.equals(compilerName)) {
								List<MwFile> subMwFiles= subComp.getFiles();
								if(subMwFiles != null) {
									for(MwFile mxfile: subMwFiles) {
										String refComonentName =mxfile.getFullName();
										String category = mxfile.getCategory();
										
										String condition =mxfile.getCondition();
										if(condition != null && condition.equalsIgnoreCase("standalone") 
												&&!getUsedIP().contains("FREERTOS")) {
											addFileToCompile(rootFolder+refComonentName, category);
										} else if(condition != null && condition.equalsIgnoreCase("FreeRTOS") &&getUsedIP().contains("FREERTOS")) {
											addFileToCompile(rootFolder+refComonentName, category);
										} else if(condition != null  && !condition.equals("empty") && !condition.equalsIgnoreCase("all")) {
											// Any condition other than standalone, FreeRTOS, empty
											// or all skips the file.
											continue;
										}else {
											addFileToCompile(rootFolder+refComonentName, category);
										}
										
									} 
								}
							}
						}
					}
				}
			}	
			
					 
		 }
		
		
		// The standard mode drops FMC and FSMC from the list before building main; the system
		// vector list is passed as null in both modes.
		if( !codeMode.equals("HALCompliant")){
			ipList.remove("FMC");
			ipList.remove("FSMC");
			List<CodeInput> codeInputData = IPConfigManager.getMainConfig(ipFunctionName, mwFunctionName, ipList, clockConfigs, enabledSystemVectors);
			generateOutputCode(codeInputData);
			LoggerClient.debug("generateMainCode() - Generate main code done.");
		}else{
			List<CodeInput>codeInputData = IPConfigManager.getMainConfig(ipFunctionName, mwFunctionName, ipList,clockConfigs, enabledSystemVectors);
			// In HAL-compliant mode, main's first input gets a "Peripherals" list holding the
			// "IPdatas" entry of each non-middleware, non-FMC/FSMC IP's first generic input. These
			// are taken from codeInputCache or loaded into it.
			Map<String, List> datatModels = codeInputData.get(0).getComponents(); 
			Map<String, List> peripheralsMap = new HashMap<String, List>();
			List variables = codeInputData.get(0).getVariables();
			// These two variables are added to the variable list of main's first input before
			// generation.
			variables.add(new Variable("HALCompliant", "HALCompliant"));
			variables.add(new Variable("FamilyName", mcu.getFamily()));
			List peripheralsInitData =  new ArrayList();
			peripheralsMap.put("Peripherals", peripheralsInitData);
			for(String ipName : ipList){
				if(     !(mcu.getIP(ipName) instanceof Middleware)      &&
						!ipName.matches("FS*MC")             ) {
					List<CodeInput> codeInputDataForIP = new ArrayList<CodeInput>();
					if(codeInputCache.containsKey(ipName))  codeInputDataForIP = codeInputCache.get(ipName);
					else{
						codeInputDataForIP = IPConfigManager.getIPGenericCodeInputs(ipName);
						codeInputCache.put(ipName, codeInputDataForIP);
					}
					// Needs at least one generic input for every IP in the list.
					peripheralsInitData.add(codeInputDataForIP.get(0).getComponents().get("IPdatas"));
				}
			}
			datatModels.put("Peripherals", peripheralsInitData);
			generateOutputCode(codeInputData);
		}
	}

	
	private static void generateHALConfCode(List<String> ipList) throws Exception{
		// The list given is pppUsedModules, so only HAL modules registered earlier in the run
		// appear in hal_conf.
		List<CodeInput> codeInputData = IPConfigManager.getHalConfigFileInputs(ipList);
		generateOutputCode(codeInputData);
		LoggerClient.debug("generateHALConfCode() - Generate hal_conf.h code done.");
	}
	

	/**
	 * SAI, FMC and FSMC get their generic output here; in HAL-compliant mode
	 * generatePeriphConfigCode lets exactly these through. DMA uses its specific files, which also
	 * registers its HAL modules. The MSP file is generated last.
	 */
	private static void generateMSPCode(List<String> ipList) throws Exception{
		if(ipList.contains("SAI")) generatePeriphConfigCode("SAI");
		
		if(ipList.contains("FMC"))generatePeriphConfigCode("FMC");
		if(ipList.contains("FSMC")) generatePeriphConfigCode("FSMC");
		if(ipList.contains("DMA")){
			
			List<CodeInput> dmaCodeInput = null;
			if(!specifCodeInputCache.containsKey("DMA")){
				dmaCodeInput = getSpecificCodeInput("DMA");
				specifCodeInputCache.put("DMA", dmaCodeInput);
			}else dmaCodeInput = specifCodeInputCache.get("DMA");
			
			if(dmaCodeInput != null)generateSpecificCodeFile("DMA", dmaCodeInput);
		}
		List<CodeInput> codeInputData = IPConfigManager.getMspFileInputs(ipList);
		generateOutputCode(codeInputData);
		LoggerClient.debug("generateHALConfCode() - Generate msp.c code done.");
	}
  
	/**
	 * Only IPs without a specific input get temporary fragment files. IPs that have one only have
	 * their result cached, for the main IP loop.
	 */
	private static void generateTempFilesForIpUsedWithMW(List<String>  ipList) throws Exception{	
		for(String targetPeriph:  ipList){		
			List<CodeInput> ipSpecificCodeInput = null;
			if(!specifCodeInputCache.containsKey(targetPeriph)){
				ipSpecificCodeInput = getSpecificCodeInput(targetPeriph);
				specifCodeInputCache.put(targetPeriph, ipSpecificCodeInput);
			}else ipSpecificCodeInput = specifCodeInputCache.get(targetPeriph);		
			if(ipSpecificCodeInput == null){
				generateTempFiles(targetPeriph);
			}
		}
	}


	private static void generateApplicationCode() throws Exception{
		LoggerClient.debug("generateApplicationCode() - start");
		LoggerClient.debug("generateApplicationCode() - Generate Application code in progress...");
		LoggerClient.debug("generateApplicationCode() - Generate Apllication code done.");
		LoggerClient.debug("generateApplicationCode() - end");
	}

	/**
	 * A null list is ignored, so callers can pass a cached null result directly.
	 */
	public static void generateSpecificCode(List<CodeInput> inputs) throws Exception{
		if(inputs != null){
			generateOutputCode(inputs);
		}
	}

	/**
	 * For each input, adds the shared template variables, records the output path, and renders the
	 * template with CodeEngine in list order.
	 */
	public static void generateOutputCode(List<CodeInput> codeInputData) throws Exception {
		Iterator<CodeInput> dataIt = codeInputData.iterator();
		LogicalParser parser = Mcu.getMcu().getParser();
		while (dataIt.hasNext()) {
			CodeInput currentData = dataIt.next();
			Map componentList = currentData.getComponents();
			// The whole handler map is passed as the single element of the "handlers" list.
			if ((bUseGetHandle)){
				List handlers = new ArrayList();
				handlers.add(getIpHandler());
				componentList.put("handlers", handlers);
			}
			String templatePath = currentData.getTemplate();
			List<Variable> vars = currentData.getVariables();
			// An input without variables gets a new list, so the shared variables can always be
			// appended.
			if(vars == null )vars = new ArrayList<Variable>();
			vars.add(new Variable("hal_version", halVersion));
			// useFreeRtos also records FreeRTOS use in isFreeRTOSInUse, which the next
			// setProjectSettings copies.
			if (useFreeRtos()) vars.add(new Variable("FREERTOS", "true"));
			if (useRNG()) vars.add(new Variable("RNG", "true"));			
			if (useUSB_HOST_MW()) vars.add(new Variable("USB_HOST", "true"));
			
			//Cache and MPU settings for Cortex-M7
			IP cortex= Mcu.getMcu().getIP("CORTEX_M7");
			// Cache and MPU variables exist only on MCUs with a CORTEX_M7 IP. For example,
			// CPU_ICache "Enabled" adds ICache=Enabled, while "Disabled" adds nothing.
			if(cortex != null){
				String iCache = cortex.getParameterValue("CPU_ICache", null);
				if(iCache != null && !iCache.equals("Disabled")) vars.add(new Variable("ICache", iCache));
				
				String dCache = cortex.getParameterValue("CPU_DCache", null);
				if(dCache != null && !dCache.equals("Disabled")) vars.add(new Variable("DCache", dCache));
				String mpuEnable_Value = Mcu.getMcu().getIP("CORTEX_M7").getParameterValue("MPU_Control", null);
				if(mpuEnable_Value != null && !mpuEnable_Value.equals("__NULL")) vars.add(new Variable("mpuControl", mpuEnable_Value));

			}
			// Any of the three USB wakeup conditions sets a single USB_INTERRUPT_WAKEUP variable.
			if(Mcu.getMcu().getParser().checkCondition("USB_INTERRUPT_WAKEUP_ON") || Mcu.getMcu().getParser().checkCondition("USB_OTG_FS_INTERRUPT_WAKEUP_ON") 
					|| Mcu.getMcu().getParser().checkCondition("USB_OTG_HS_INTERRUPT_WAKEUP_ON"))
				vars.add(new Variable("USB_INTERRUPT_WAKEUP", "true"));
			
			//list of pre-defined value to be used by templates: SDIO Clock
			if(parser.checkCondition("S_FATFS_SDIO"))
				vars.add(new Variable("S_FATFS_SDIO", "true"));
			
			NVICService nvic = Mcu.getMcu().getNVICService();
			if(nvic != null){
				String remapMacro = nvic.getRemapMacro("USB");
				if(remapMacro != null) vars.add(new Variable("USB_interruptRemapMacro", remapMacro));
			}
			vars.add(new Variable("isHalSupported",isHalSupported));
			LoggerClient.debug("generateOutputCode() - template path: " + templatePath);
			String CodeResultPath = currentData.getOutputFile();
			// Only paths ending in ".c" count as sources; ".h" and every other ending are recorded
			// as headers, and ".tmp" paths are dropped by addGeneratedFile.
			if(CodeResultPath.endsWith(".c")) {
				addGeneratedFile(CodeResultPath, "source");
			}else {
				addGeneratedFile(CodeResultPath, "header");
			}
			
			LoggerClient.debug("generateOutputCode() - code result path: " + CodeResultPath);
			CodeEngine codeEngine = new CodeEngine(componentList, templatePath, CodeResultPath, vars);
			codeEngine.genCode();
			// setStatus replaces whatever status was set before, so this warning replaces an
			// earlier ERROR or WARNING.
			if(componentList.isEmpty())
				setStatus("WARNING", "Warning: No Configuration is done! Template code files are generated.");
		}
	}

	/***
	 * getUsedIP: is the list of used IP. <br>
	 *
	 * @return the usedIP
	 */	
	public static List<String> getUsedIP(){
		// Returns grouped IP names for the in-use IPs. Names ending in a digit have trailing
		// digits removed, are cut at the first "_", and lose trailing digits again. Any name of
		// the form L*P*US*ART becomes USART, and USB_OTG* becomes USB_OTG. Returns null when the
		// MCU reports no in-use list.
		Mcu mcu = Mcu.getMcu();
		List<String> result = null;
		if(mcu.getInUseIPs() != null){
			result = new ArrayList<String>();
			Iterator<IP> ipIt = mcu.getInUseIPs().iterator();
			while(ipIt.hasNext()){
				IP currentIP = ipIt.next();
				String ipName = currentIP.getName();
				if(!ipName.equals("CORTEX_M7")){
					// Examples: "I2C1" gives "I2C", "UART4" gives "UART" and then "USART",
					// "LPUART1" gives "USART", and "USB_OTG_FS" has no trailing digit, so it is
					// kept and then grouped as "USB_OTG".
					if(ipName.matches(".*\\d++")){
						while(ipName.matches(".*\\d++")){
							ipName = ipName.substring(0, ipName.length()-1);
						}
						String[] strtab = ipName.split("_");
						if(strtab.length!=0){
							ipName = strtab[0];
						}	
						while(ipName.matches(".*\\d++")){
							ipName = ipName.substring(0, ipName.length()-1);
						}
					}
					if(ipName.matches("L*P*US*ART")){ ipName = "USART"; }
					if(ipName.matches("USB_OTG.*")){ ipName = "USB_OTG"; }
				}
				if(!result.contains(ipName)){
					if(mcu.isHALSupported()) {
						// On HAL MCUs RCC is never listed, and NVIC is listed only when at least
						// one vector is enabled; on other MCUs every name is listed.
						if(ipName.equals("RCC") || ipName.equalsIgnoreCase("NVIC")) {
							if(ipName.equalsIgnoreCase("NVIC")) {
								List<NvicVector> nvicVector = mcu.getNVICService().getEnabledVectors();
								if(!nvicVector.isEmpty())
									result.add(ipName);
							}
						}
						else {
							result.add(ipName);
						}
					}else {
						result.add(ipName);
					}
				}
			}
		}
		return result;
	}
	
	/***
	 * get Complete Used IP: get all used Ips.
	 * Unlike getUsedIP, USART and USB_OTG instances keep their own names and SYS is excluded.
	 * @return the usedIP
	 */	
	public static List<String> getCompleteUsedIP(){
		// CORTEX_M7 goes through the same stripping here: the trailing "7" is removed and the name
		// is cut at "_", giving "CORTEX".
		Mcu mcu = Mcu.getMcu();
		List<String> result = null;
		if(mcu.getInUseIPs() != null){
			result = new ArrayList<String>();
			Iterator<IP> ipIt = mcu.getInUseIPs().iterator();
			while(ipIt.hasNext()){
				IP currentIP = ipIt.next();
				String ipName = currentIP.getName();
				
					if(ipName.matches(".*\\d++")){
						while(ipName.matches(".*\\d++")){
							ipName = ipName.substring(0, ipName.length()-1);
						}
						String[] strtab = ipName.split("_");
						if(strtab.length!=0){
							ipName = strtab[0];
						}	
						while(ipName.matches(".*\\d++")){
							ipName = ipName.substring(0, ipName.length()-1);
						}
					}
					
				if(!result.contains(ipName)){
					if(mcu.isHALSupported()) {
						// On HAL MCUs SYS and RCC are left out, and NVIC is included only with
						// enabled vectors.
						if(ipName.equals("SYS")
								|| ipName.equals("RCC") || ipName.equalsIgnoreCase("NVIC")) {
							if(ipName.equalsIgnoreCase("NVIC")) {
								List<NvicVector> nvicVector = mcu.getNVICService().getEnabledVectors();
								if(!nvicVector.isEmpty())result.add(ipName);
							}
						}
						else result.add(ipName);
					}else {
						result.add(ipName);
					}
				}
			}
		}
		return result;
	}
	
	
	
	
	
	/**
	 * get IP instances.<br>
	 * Get ip instances from an ip zip or not in case of multiple instances having the same root IP input name.
	 *
	 * @param ipName is the input IP
	 * @return the all ip instances
	 */
	public static List<IP> getIPInstances(String ipName){
		// Returns the in-use IP objects whose name, stripped as in getUsedIP, belongs to ipName's
		// group, with one entry per instance name. STM32F1 SYS and CORTEX_M7 are returned straight
		// from the MCU without checking use.
		Mcu mcu = Mcu.getMcu();
		List<IP> ips = new ArrayList<IP>();
		List<String> instanceName = new ArrayList<String>();
		if(mcu.getFamily().equals("STM32F1") && ipName.equals("SYS")){
			ips.add(mcu.getIP("SYS"));
			return ips;
		}		
		if(ipName.equals("CORTEX_M7")){
			ips.add(mcu.getIP("CORTEX_M7"));
			return ips;
		}		
		Iterator<IP> periphIT = mcu.getInUseIPs().iterator();
		/** FOR usb hs and fs case differentiator */
		boolean separateUSB = false;
		// For USB names, when middleware drives a USB core, the HAL modes of FS (or USB, which
		// takes its place) and HS decide whether the cores are grouped together or looked up
		// separately.
		if(ipName.matches("USB.*") && (!bUseGetHandle) && (getListOfIpsUsedByMW().contains("USB_OTG_HS")||getListOfIpsUsedByMW().contains("USB_OTG_FS")||
				getListOfIpsUsedByMW().contains("USB"))){
			String hs_mode="";
			String fs_mode="";
			String hs_halMode="";
			String fs_halMode="";
			List<String> stringList = null;
			IP fsIp = mcu.getIP("USB_OTG_FS");
			if(fsIp != null){
				stringList = fsIp.getAllModesNameSet();
				if(stringList.size()>0) fs_mode = stringList.get(0);
				fs_halMode = fsIp.getHalMode(fs_mode);
			}
			IP hsIp = mcu.getIP("USB_OTG_HS");
			if(hsIp != null){
				stringList = hsIp.getAllModesNameSet();
				if(stringList.size()>0) hs_mode = stringList.get(0);
				hs_halMode = hsIp.getHalMode(hs_mode);
			}
			/** the USB IP, when present, takes the place of the FS one */
			IP Ip = mcu.getIP("USB");
			if(Ip != null){
				stringList = Ip.getAllModesNameSet();
				if(stringList.size()>0) fs_mode = stringList.get(0);
				fs_halMode = Ip.getHalMode(fs_mode);
			}
			// Example: FS "PCD" and HS "HCD" differ, so the cores stay separate; both "PCD" lets
			// "USB_OTG" return both cores. An empty HAL mode on either side also keeps them
			// separate.
			if(!hs_halMode.equals(fs_halMode) || hs_halMode.equals("") || fs_halMode.equals("")){
				separateUSB = true;
			}
		}
		while(periphIT.hasNext()){
			IP tmpPeriph = periphIT.next();
			String periphIpName = tmpPeriph.getName();
			if(periphIpName.matches(".*\\d++")){
				while(periphIpName.matches(".*\\d++")){
					periphIpName = periphIpName.substring(0, periphIpName.length()-1);
				}
				String[] strtab = periphIpName.split("_");
				if(strtab.length!=0){
					periphIpName = strtab[0];
				}	
				while(periphIpName.matches(".*\\d++")){
					periphIpName = periphIpName.substring(0, periphIpName.length()-1);
				}
			}
			// Besides an exact name match, every USART-family name matches every other one, so
			// "USART" returns USART1, UART4 and LPUART1 together. USB_OTG and USB group their
			// instances only when they are not separated.
			if(!instanceName.contains(tmpPeriph.getInstanceName())&& (periphIpName.equals(ipName) 
					||(ipName.matches("L*P*US*ART") && periphIpName.matches("L*P*US*ART")) || (ipName.matches("USB_OTG.*") && periphIpName.matches("USB_OTG.*")&&!separateUSB))
					|| (ipName.matches("USB") && periphIpName.matches("USB")&&!separateUSB)
					){
				if(ips == null){ ips = new ArrayList<IP>();}
				ips.add(tmpPeriph);
				instanceName.add(tmpPeriph.getInstanceName());
			}
		}
		return ips;
	}

	
	/**
	 * Sets the status.<br>
	 */
	public static void setStatus(String _status, String msg) {
		// Status and message are always replaced together; the last call wins.
		status = _status;
		resultMessage = msg;
	}

	/**
	 * Gets the status.<br>
	 *
	 * @return the status
	 */
	public static String getStatus() {
		return status;
	}


	/**
	 * Gets the result message for requested code generation.<br>
	 *
	 * @return the resultMessage
	 */
	public static String getResultMessage() {
		return resultMessage;
	}

	/**
	 * Sets the result message.<br>
	 *
	 * @param resultMessage the resultMessage to set
	 */
	public static void setResultMessage(String resultMessage) {
		CodeGenerator.resultMessage = resultMessage;
	}

	/**
	 * Sets the ppp used modules.<br>
	 *
	 * @param pppUsedModules the pppUsedModules to set
	 */
	public static void setPppUsedModules(List<String> pppUsedModules) {
		// generateCode replaces this list with a new empty one at the start of each run.
		CodeGenerator.pppUsedModules = pppUsedModules;
	}

	/**
	 * Adds the ppp used modules.<br>
	 *
	 * @param pppUsedModule the ppp used module
	 */
	public static void addPppUsedModules(String pppUsedModule) {
		// Duplicate module names are ignored, so each HAL module appears once in hal_conf.
		if(!pppUsedModules.contains(pppUsedModule)) {
			pppUsedModules.add(pppUsedModule);
		}
	}
	/**
	 * Adds the ppp used modules.<br>
	 *
	 * @param pppUsedModule the ppp used module List
	 */
	public static void addPppUsedModulesList(List<String> pppUsedModule) {

		for(String pppmode: pppUsedModule){
			if(!pppUsedModules.contains(pppmode)) {
				pppUsedModules.add(pppmode);
			}
		}
	}

	/**
	 * Returns the last l characters, for example ("USART2", 1) gives "2", or the whole string when
	 * it is shorter than l.
	 */
	static String stringEnd(String s, int l)
	{
		if(s.length()<l)
			return s;
		return s.substring(s.length() -l);
	}

	/**
	 * check if freeRTOS is in use
	 */
	static boolean useFreeRtos(){
		Mcu mcu = Mcu.getMcu();
		boolean result = false;
		IP freeRtos = mcu.getIP("FREERTOS");
		// A match sets isFreeRTOSInUse for good; nothing in this class sets it back to false.
		if(freeRtos != null && mcu.getInUseIPs().contains(freeRtos)){
			isFreeRTOSInUse=true;
			return true;
		}
		return result;
	}
	
	/**
	 * check if RNG is in use and enabled
	 */
	static boolean useRNG(){
		Mcu mcu = Mcu.getMcu();
		boolean result = false;
		NVICService nvic = mcu.getNVICService();
		IP rng = mcu.getIP("RNG");
		if(rng != null && mcu.getInUseIPs().contains(rng)){
			// RNG counts only when it is in use and the NVIC reports its interrupt as used.
			if(nvic.interruptIsUsed(rng.getName())){
				return true;
			}
		}
		return result;
	}
	
	/**
	 * check if the USB host middleware is in use
	 */
	static boolean useUSB_HOST_MW(){
		Mcu mcu = Mcu.getMcu();
		boolean result = false;
		IP usb_host = mcu.getIP("USB_HOST");
		// True only when the USB_HOST IP exists and is among the in-use IPs.
		if(usb_host != null && mcu.getInUseIPs().contains(usb_host)){
			return true;
		}
		return result;
	}

	public static void setKeepUserCode(boolean _keepUserCode) {
		keepUserCode = _keepUserCode;
	}

	public static boolean isKeepUserCode() {
		return keepUserCode;
	}

	/**
	 * check is there RefComponent is required for this IP 
	 */
	private static void getRefComponentsFileForIP() throws DbException{
		// For each IP name registered in listOfRefComponentDB, collects sub-component keys from
		// the IP's configuration models and adds the matching reference component files to the
		// compile lists, using the same condition rules as middleware files.
		Mcu mcu = Mcu.getMcu();
		if(!listOfRefComponentDB.isEmpty()){
			// The key set is copied into a list first, so the IP names processed are fixed before
			// any work starts.
			List<String> keyOfRefComponenetList = new ArrayList<String>();
			for(String ipName : listOfRefComponentDB.keySet()){
				keyOfRefComponenetList.add(ipName);
			}
			Iterator<String> it = keyOfRefComponenetList.iterator();
			while(it.hasNext()){
				String ipName = it.next();
				List<IP> ipInstances= getIPInstances(ipName);
				if(ipInstances.isEmpty() && mcu.getIP(ipName) != null) ipInstances.add(mcu.getIP(ipName)); // Case where IP is not configured in pinout
				for(IP instance: ipInstances) {
					// Middleware instances are skipped here, since generateMainCode handles their
					// reference components.
					if (!(instance instanceof Middleware)) {
						List<String> middlewareModes = new ArrayList<String>();
						List<Mode> mwModes = instance.getModesSet();
						if(mwModes != null){
							for(Mode mode : mwModes){ 		
								// The config list does not depend on the mode, so each set mode
								// adds the same keys again, and an instance with no set modes
								// contributes no keys.
								List<ConfigModel> ipConfigModelData = IPConfigManager.getIPConfigModelsList(ipName);
								List<Config> configs = new ArrayList<Config>();
								for(ConfigModel model :ipConfigModelData) {
									configs.addAll(model.getConfigs());
								}
								for(Config config : configs) {
									if (config != null) {
										List<String> componentList = config.getComponentList();
										if( componentList!= null) {
											for(String refcomponent : componentList){
												String[] refComponentElems=refcomponent.split(":");
												if(refComponentElems.length==3)
													middlewareModes.add(refComponentElems[2]);
												else if(refComponentElems.length==4) {
													//get the refparam name
													//if its startingwith $, get refparametr name, get its value and use it 
													if(!refComponentElems[3].startsWith("$"))
														middlewareModes.add(refComponentElems[2].concat(":").concat(refComponentElems[3]));
													else {
														String paramName = refComponentElems[3].replace("$", "");
														RefParameter refParameter = instance.getRefParameter(paramName);
														String variant ="";
														if(refParameter != null){
															variant = instance.getParameterValue(refParameter);
														}
														if(variant != null) 
															middlewareModes.add(refComponentElems[2].concat(":").concat(variant));
														else
															middlewareModes.add(refComponentElems[2]);
														
													}
												}
											}
										}
									}
								}
							}				
						}
						List<RefComponent> refComponents = listOfRefComponentDB.get(ipName);
						if(refComponents!= null) {
							for(RefComponent refComp: refComponents) {
								List<MwFile> mwFiles= refComp.getFiles();
								if(mwFiles != null) {
									for(MwFile mxfile: mwFiles) {
										String refComonentName =mxfile.getFullName();
										String category = mxfile.getCategory();
										
										String condition =mxfile.getCondition();
										if(condition != null && condition.equalsIgnoreCase("standalone") 
												&&!getUsedIP().contains("FREERTOS")) {
											// Unlike the middleware case, these paths are used as
											// given, with no root folder prefix.
											addFileToCompile(refComonentName, category);
										} else if(condition != null && condition.equalsIgnoreCase("FreeRTOS") &&getUsedIP().contains("FREERTOS")) {
											addFileToCompile(refComonentName, category);
										} else if(condition != null  && !condition.equals("empty") && !condition.equalsIgnoreCase("all")) {
											continue;
										}else {
											addFileToCompile(refComonentName, category);
										}
									} 
								}		
								
								List<SubComponent> subComponents= refComp.getSubComponents();
								if(subComponents != null) {
									for(SubComponent subComp : subComponents) {
										
										String variant = subComp.getcVariant();
										String cSub = subComp.getcSub();
										if(variant != null && !variant.isEmpty()) {
											cSub = subComp.getcSub().
													concat(":").
													concat(variant);
										}
										// The same selection as in generateMainCode: a key found
										// among the collected entries, or equal to the compiler
										// name.
										if(middlewareModes.contains(cSub)||cSub.equals(compilerName)) {
											List<MwFile> subMwFiles= subComp.getFiles();
											if(subMwFiles != null) {
												for(MwFile mxfile: subMwFiles) {
													String refComonentName =mxfile.getFullName();
													String category = mxfile.getCategory();
													
													String condition =mxfile.getCondition();
													if(condition != null && condition.equalsIgnoreCase("standalone") 
															&&!getUsedIP().contains("FREERTOS")) {
														addFileToCompile(refComonentName, category);
													} else if(condition != null && condition.equalsIgnoreCase("FreeRTOS") &&getUsedIP().contains("FREERTOS")) {
														addFileToCompile(refComonentName, category);
													} else if(condition != null  && !condition.equals("empty") && !condition.equalsIgnoreCase("all")) {
														continue;
													}else {
														addFileToCompile(refComonentName, category);
													}
													
												} 
											}
										}
									}
								}
							}
						}	
					}
				}
			}
		}
	}
	
	//getter to get the code inputs for an ipName, from cache code
	public static List<CodeInput> getIPCodeInputFromCache(String ip) {
		
		// Returns null for an IP whose generic inputs were not loaded in the current run, because
		// generateCode clears the cache first.
		return codeInputCache.get(ip);
	}
	
	public static String getTpl_Path(){
		// The template folder value is used as the name of an environment variable and then of a
		// system property, and null is returned if neither is defined. System.getenv throws
		// NullPointerException for a null name, so the folder must be set first.
		String sTpl_Path=System.getenv(sExternalTemplateFolder);
		if(sTpl_Path==null){
			sTpl_Path=System.getProperty(sExternalTemplateFolder);
		}
		return sTpl_Path;
	}
	public static String getDest_Path(){
		// Same lookup as getTpl_Path, using the destination folder value as the variable or
		// property name.
		String sDest_Path=System.getenv(sExternalDestinationFolder);
		if(sDest_Path==null){
			sDest_Path=System.getProperty(sExternalDestinationFolder);
		}
		return sDest_Path;
	}

}
