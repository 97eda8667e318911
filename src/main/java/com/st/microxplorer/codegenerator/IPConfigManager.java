/*
 * Turns the in-memory MCU configuration into the data models and template inputs that drive code
 * generation. initConfig loads one peripheral's configuration XML database, or reuses the copy
 * cached in CodeGenerator.configCache. The builders then turn used pins, DMA requests, NVIC
 * vectors, RCC settings and IP instance modes into ConfigModel and PinoutConfigModel objects.
 * createGenericCodeInput and the main, HAL-config and MSP builders pair these models with template
 * and output paths as CodeInput objects. Along the way they register files, used modules and
 * handlers in CodeGenerator's static registries. getIPConfigModelsList fills a static cache that
 * getIpInstanceConfigModel reads, and clearData empties it between runs.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.db.ApiDbIPConfig;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.LibMethod;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.Signal;
import com.st.microxplorer.mcu.UserDMARequest;
import com.st.microxplorer.util.LogicalParser;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every member is static, so results depend on the Mcu singleton, CodeGenerator's registries and
 * the two static caches below, not on any instance.
 */
public class IPConfigManager {

	/**
	 * Every instance model built by getIPConfigModelsList is appended here, across all calls,
	 * until clearData sets it back to null; getIpInstanceConfigModel searches it, so it is null
	 * until the first instance is built.
	 */
	private static List<ConfigModel> ipInstancesConfigModelList = null;
	private static List<Pin> notUsedPin = null;
	/**
	 * While this is false, its starting value, instances listed by
	 * CodeGenerator.getListOfIpsUsedByMW are marked as used by middleware.
	 */
	private static boolean bUseGetHandle = false;


	/**
	 * Builds a ConfigModel holding the config entries of one database. A fresh load reads
	 * "mcu/config/" + dbPath under the code-generator database root and caches the database under
	 * target. Returns null only when that file does not exist, and callers must check for it.
	 */
	private static ConfigModel initConfig(String target, String type, String dbPath)
			throws DbException {
		ConfigModel configurationDataDB = new ConfigModel(target, type);
		ApiDbIPConfig xml_db = null;
		// The cache is keyed by target, not by file, so a second call with the same target and
		// another dbPath reuses the first database.
		boolean configIsAvailable = CodeGenerator.configCache.isAvailableConfig(target);
		if (!configIsAvailable) {
			String ip_xmlPath = CodeGenerator.getCodeGendbPath() + "mcu/config/" + dbPath;
			System.out.println(
					"code generation: config db path: " +
							ip_xmlPath);
			xml_db = null;
			try {
				File xmlFile = new File(ip_xmlPath);
				// This early return happens before any file registration, so a missing database
				// leaves the compile list untouched for this peripheral.
				if (!xmlFile.exists()) {
					System.out
							.println("WARNING: Missing Config File for " + target + " ip!!");
					return null;
				}

				xml_db = new ApiDbIPConfig(target, ip_xmlPath);
				configurationDataDB.setConfig(xml_db.getConfigList());
				configurationDataDB.setIncludeFiles(xml_db.getIncludeFiles());
				CodeGenerator.configCache.addIpList(target);
				CodeGenerator.configCache.addIpIncludes(target, xml_db.getIncludeFiles());
				CodeGenerator.configCache.addDbConfigList(xml_db);
			}
			catch (Exception e) {
				// On any failure the partly filled model is still returned. If the database object
				// was already built, the registration block below still runs with it.
				e.printStackTrace();
				System.out.println("Problem in initConfig. ");
			}
		}
		else {
			// A cached database only supplies its config list; include files are not set on the
			// model here, so callers read them from configCache.getIpIncludes() instead.
			xml_db = CodeGenerator.configCache.getDbConfigList(target);
			configurationDataDB.setConfig(xml_db.getConfigList());
		}
		// Runs for both fresh and cached databases, so each call registers the HAL sources,
		// headers, reference components and root folder again with CodeGenerator.
		if (xml_db != null) {
			for (String fileName : xml_db.getHalSources()) {
				CodeGenerator.addFileToCompile(fileName, "source");
			}
			for (String fileName : xml_db.getHalHeaders()) {
				CodeGenerator.addFileToCompile(fileName, "header");
			}
			List<RefComponent> refComponnents = xml_db.getRefComponentList();
			if (refComponnents != null) {
				CodeGenerator.addRefComponentDB(target, refComponnents);
			}

			CodeGenerator.addFileToCompile(xml_db.getRootFolder(), "RootFolder");
		}
		return configurationDataDB;
	}

	/**
	 * @param configType
	 * @return a list of datas from several configs
	 * @throws DbException
	 */
	static List<ConfigModel> getPinoutConfigModelList(String configType)
			throws DbException {
		// Produces one ConfigModel per used pin, named after the pin and filled from the GPIO
		// database. "Init" selects the reference configs of the pin's IO mode; any other type
		// yields a single "DeInit" config when that mode has init configs, and none otherwise.
		// Returns an empty list, not null, when the GPIO database is missing or has no configs.
		List<ConfigModel> pinsConfigList = new ArrayList<ConfigModel>();
		List pinoutData = getUsedPins();
		List<String> configs = new ArrayList<String>();
		Iterator<Pin> pinoutIt = pinoutData.iterator();
		Mcu mcu = Mcu.getMcu();
		IP gpio = mcu.getIP("GPIO");
		// The GPIO database file is the GPIO IP's config file name plus "_Configs.xml", cached
		// under the key "GPIO".
		ConfigModel pinoutConfig = initConfig("GPIO", "IP", gpio.getConfigFile() +
				"_Configs.xml");
		if (pinoutConfig != null) {

			// A database without configs is treated like a missing one: no pin models are built
			// and the empty list is returned.
			if ((pinoutConfig.getConfigs() == null) || (pinoutConfig.getConfigs()
					.isEmpty())) {
				pinoutConfig = null;
			}
			else {
				Iterator<String> configIt;
				Config cfg;

				String currentMode = "", config;
				List<String> includeFiles = new ArrayList<String>();
				// Every pin model shares this include list, taken from the cache filled by
				// initConfig; it stays empty if GPIO includes were never cached.
				if (CodeGenerator.configCache.getIpIncludes() != null) {
					if (CodeGenerator.configCache.getIpIncludes().get("GPIO") != null) {
						includeFiles = CodeGenerator.configCache.getIpIncludes().get("GPIO");
					}
				}

				// FOR EACH PIN UTILIZED ON THE CHIP
				int i = 0;
				LogicalParser parser = mcu.getParser();
				while (pinoutIt.hasNext()) {
					Pin currentPin = pinoutIt.next();
					currentMode = "";

					Signal curSignal = currentPin.GetCurrentSignal();
					// The pin's signal is registered as a parser semaphore only while this pin's
					// arguments are resolved, and removed again after the pin model is stored.
					// Conditions evaluated during updateArguments can therefore see which signal
					// is being processed.
					if (parser != null) {
						parser.addSemaphore(curSignal.getName(), curSignal);
					}
					currentMode = currentPin.GetCurrentSignal()
							.getIOMode(currentPin.getMappedMode());
					configs = new ArrayList<String>();

					// For example, a pin whose mode has init configs yields those names for
					// "Init", and the single name "DeInit" for any other configType; a mode with
					// no init configs yields nothing in both cases.
					if (configType.equals("Init")) {
						configs = Mcu.getMcu().getGpioService().getRefModeConfigs(currentMode);
					}
					else {
						List<String> initConfig = Mcu.getMcu().getGpioService()
								.getRefModeConfigs(currentMode);
						if ((initConfig != null) && (!initConfig.isEmpty())) {
							configs.add("DeInit");
						}
					}
					configIt = configs.iterator();

					ConfigModel currentConfig = new ConfigModel("GPIO", currentPin.getName());
					while (configIt.hasNext()) {
						config = configIt.next();
						cfg = pinoutConfig.getConfig(config);
						Config selectedConfig = null;
						if (cfg != null) {
							// A new Config is built from the database entry, so updateArguments
							// fills a per-pin object rather than the entry looked up in the GPIO
							// database.
							selectedConfig = new Config(cfg);
						}

						if (selectedConfig != null) {
							selectedConfig.updateArguments(currentPin);

							/*
							 * STM32F1: the remap config calls the pin's GPIO_AF macro without arguments
							 */
							if (selectedConfig.getName().equals("PinRemapConfig") &&
									(mcu.getFamily().equals("STM32F1"))) {
								if (selectedConfig.getLibMethod() != null &&
										!selectedConfig.getLibMethod().isEmpty()) {
									LibMethod remapLibMethod = selectedConfig.getLibMethod()
											.get(0);
									String macroName = Mcu.getMcu().getGpioService()
											.getGPIOParameterDefaultValue(currentPin,
													"GPIO_AF");
									remapLibMethod.setName(macroName);
									List<Argument> argumentlist = new ArrayList<Argument>();
									remapLibMethod.setArguments(argumentlist);
								}
							}
							currentConfig.addConfig(selectedConfig);
						}
						else {
							System.out.println("ERROR: " + "the RefConfig " + config +
									" is not available in your config.xml file");
						}
					}

					// A pin with no configs still gets a model; its comment records the pin and
					// signal so the generated code shows why nothing is initialised.
					if (configs.isEmpty() || configs.size() == 0) {
						LoggerClient.debug("Empty configs for mode: " + currentMode);
						currentConfig.setComments(
								"//--" + currentPin.getName() + " is used with " +
										currentPin.getMappedSignal() + " signal");
					}
					currentConfig.setMethods();

					List<String> clockMacro = new ArrayList<String>();
					// The port clock string holds macros separated by semicolons; "A;B" becomes
					// the list [A, B] stored under the "clock" init service.
					String[] portClockMacro = Mcu.getMcu().getGpioService()
							.getPortClockEnableMode(currentPin.getPortName(), currentPin)
							.split(";");
					if (portClockMacro != null) {
						for (int k = 0; k < portClockMacro.length; k++) {
							clockMacro.add(portClockMacro[k]);
						}
					}
					currentConfig.addInitService("clock", clockMacro);
					currentConfig.setIncludeFiles(includeFiles);
					pinsConfigList.add(currentConfig);
					if (parser != null) {
						parser.removeSemaphore(curSignal.getName());
					}
					i++;
				}

				// GPIO is added to the used HAL modules only when at least one used pin exists.
				if (!pinoutData.isEmpty()) {
					CodeGenerator.addPppUsedModules("GPIO");
				}

			}
		}
		return pinsConfigList;
	}

	/**
	 * @param configType
	 * @return a list of datas from several configs
	 * @throws DbException
	 */
	static PinoutConfigModel getPinoutConfigModelForIP(String ipName,
			String configType) throws DbException {
		// Filters the per-pin models for one consumer and returns them as a PinoutConfigModel with
		// a comment block. "GPIO" gathers IO, EXTI and reserved pins plus pins of IRTIM, SYS, RCC
		// or non-HAL peripherals. Other names gather pins whose mapped signals belong to that IP.
		// Returns null for "IRTIM", "SYS", "RCC" and "DMA". The pin models are rebuilt on every
		// call, so the registrations done in getPinoutConfigModelList repeat.
		PinoutConfigModel pinoutConfigData = null;
		Mcu mcu = Mcu.getMcu();
		List<ConfigModel> pinsConfigList = getPinoutConfigModelList(configType);
		List pinoutData = getUsedPins();

		// The match is case-sensitive, so a name such as "gpio" takes the per-IP branch below.
		if (ipName.equals("GPIO")) {
			boolean ioPins = false;
			List<ConfigModel> gpioPinsConfigList = new ArrayList<ConfigModel>();
			String configComments = "";
			String comment = "";
			// The #n and #t markers are kept verbatim in the comment text handed to the templates.
			comment = "as #n #t#t #t* Analog #n #t#t #t* Input #n #t#t #t* Output" +
					"#n #t#t #t* EVENT_OUT#n #t#t #t* EXTI";
			if (CodeGenerator.isFreePinsAsAnalog()) {
				comment = comment +
						"#n #t#t #t* Free pins are configured automatically as Analog (this feature is enabled through #n #t#t #t* the Code Generation settings)";
			}

			Iterator<Pin> itPin = pinoutData.iterator();
			ConfigModel configModel;
			while (itPin.hasNext()) {
				Pin cPin = itPin.next();
				// First group: pins mapped as plain IO, pins whose current signal mode is EXTI or
				// that are mapped with EXTI, and reserved pins that are not power pins. For each
				// of these the matching model is added and the comment is reset to the base list.
				if ((cPin.isMappedWithIO()) ||
						(cPin.GetCurrentSignalIOMode().equals("EXTI")) ||
						(cPin.isMappedWithEXTI()) ||
						((!cPin.isPowerPin()) && (cPin.isReservedPin()))) {
					ioPins = true;
					Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();
					while (configModelIt.hasNext()) {
						configModel = configModelIt.next();
						if (mcu.getPin(configModel.getInstanceName()).getName().equals(cPin
								.getName())) {
							String signalName = mcu.getPin(configModel.getInstanceName())
									.GetCurrentSignal()
									.getName();
							gpioPinsConfigList.add(configModel);
							if (cPin.isFree() && signalName.equals("")) {
								cPin.setSignal("GPIO_Mode");
								signalName = cPin.getName();
							}
							configComments = comment;
						}
					}
				}
				else {
					// Second group: pins whose mapped signal belongs to IRTIM, SYS or RCC, or to
					// an IP without HAL support on an MCU that supports HAL. These pins belong in
					// the GPIO file because no peripheral file configures them.
					String ipname = mcu.getSignal(mcu.getPin(cPin.getName())
							.getMappedSignal()).getIpName();
					if (ipname.equals("IRTIM") || ipname.equals("SYS") ||
							ipname.equals("RCC") ||
							((mcu.getIP(ipname) != null) &&
									(!mcu.getIP(ipname).isHalSupported()) &&
									(mcu.isHALSupported()))) {
						ioPins = true;
						Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();
						while (configModelIt.hasNext()) {
							configModel = configModelIt.next();
							if (mcu.getPin(configModel.getInstanceName()).getName().equals(cPin
									.getName())) {
								String signalName = mcu.getPin(configModel.getInstanceName())
										.getMappedSignal();
								gpioPinsConfigList.add(configModel);
								if (!configModel.getConfigs().isEmpty()) {
									// Each second-group pin with configs appends a line such as
									// "\n #t#t PA13#t ------> <signal>" to the accumulated comment
									// text.
									comment = configComments.concat(
											"\n #t#t " + cPin.getName() + "#t ------> " +
													signalName);
								}
								configComments = comment;
							}
						}
					}
				}
			}
			pinoutConfigData = new PinoutConfigModel("PINOUT", gpioPinsConfigList);
			// Factorizing runs after all pin models are collected, so methods shared between pins
			// can be merged into one call.
			pinoutConfigData.factorizeLibMethod();
			if (ioPins) {
				pinoutConfigData.setComments("Configure pins " + configComments);
			}
			pinoutConfigData.setIpName("gpio");
		}
		else if (!ipName.equals("IRTIM") && !ipName.equals("SYS") &&
				!ipName.equals("RCC") && !ipName.equals("DMA")) {
			// Reached only for names other than "GPIO", "IRTIM", "SYS", "RCC" and "DMA"; for those
			// four pinoutConfigData stays null.
			String configComments = "#t";
			String comment = "";
			List<ConfigModel> ipPinsConfigList = new ArrayList<ConfigModel>();
			ConfigModel configModel;
			Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();
			while (configModelIt.hasNext()) {
				configModel = configModelIt.next();
				Pin pin = mcu.getPin(configModel.getInstanceName());
				// EXTI pins are skipped here because the GPIO file configures them.
				if (!pin.GetCurrentSignalIOMode().equals("EXTI")) {
					List<Signal> mappedSignals = mcu.getPin(configModel.getInstanceName())
							.getMappedSignals();
					for (Signal mappedSig : mappedSignals) {
						if (mappedSig.getIpName().equals(ipName)) {
							if (!configModel.getConfigs().isEmpty()) {
								// For example, ipName "USART2" with PA2 mapped to a USART2 signal
								// appends "\n #tPA2#t ------> " plus that signal name, and the
								// model joins the list once for each of its signals on that IP.
								comment = configComments.concat(
										"\n #t" + configModel.getInstanceName() + "#t" +
												" ------> " + mappedSig.getName());
								configComments = comment;
								ipPinsConfigList.add(configModel);
							}
						}
					}
					// Every non-EXTI pin model gets the running comment text, including models
					// that do not belong to this IP.
					configModel.setComments(configComments);
				}
			}
			pinoutConfigData = new PinoutConfigModel("PINOUT", ipPinsConfigList);
			pinoutConfigData.factorizeLibMethod();
			pinoutConfigData.setComments(
					ipName + " GPIO Configuration" + configComments);
			pinoutConfigData.setIpName(ipName);
		}
		return pinoutConfigData;
	}


	static PinoutConfigModel getPinoutConfigModelForSAI(String ipName,
			String configType) throws DbException {
		// Like the per-IP branch of getPinoutConfigModelForIP, but splits an SAI instance into its
		// two blocks. The suffix is taken off to find the IP name, and a pin is kept only when the
		// internal name of its signal's first mapped mode starts with "SAI" plus that suffix.
		PinoutConfigModel pinoutConfigData = null;
		Mcu mcu = Mcu.getMcu();
		List<ConfigModel> pinsConfigList = getPinoutConfigModelList(configType);
		getUsedPins();
		String pattern = "";
		// SAI_A, SAI1_A and SAI2_A map to "_A", and the _B names map to "_B". Any other name
		// leaves pattern empty, so the IP name stays whole and every mode starting with "SAI" is
		// accepted.
		if (ipName.equals("SAI_A")) {
			pattern = "_A";
		}
		else if (ipName.equals("SAI1_A")) {
			pattern = "_A";
		}
		else if (ipName.equals("SAI_B")) {
			pattern = "_B";
		}
		else if (ipName.equals("SAI1_B")) {
			pattern = "_B";
		}
		/*
		 * SAI2 case
		 *
		 */
		else if (ipName.equals("SAI2_A")) {
			pattern = "_A";
		}
		else if (ipName.equals("SAI2_B")) {
			pattern = "_B";
		}
		String configComments = "#t";
		String comment = "";
		List<ConfigModel> ipPinsConfigList = new ArrayList<ConfigModel>();
		ConfigModel configModel;
		Iterator<ConfigModel> configModelIt = pinsConfigList.iterator();
		while (configModelIt.hasNext()) {
			configModel = configModelIt.next();
			String signalName = Mcu.getMcu().getPin(configModel.getInstanceName())
					.getMappedSignal();
			// For example, "SAI1_A" with pattern "_A" gives "SAI1", which must equal the IP name
			// of the pin's mapped signal.
			if (mcu.getSignal(signalName).getIpName().equals(ipName.replace(pattern, ""))) {
				String mode = "";
				List<Mode> mappedMode = mcu.getSignal(signalName).getMappedModes();
				if (mappedMode != null && !mappedMode.isEmpty()) {
					mode = mappedMode.get(0).getInternalName();
				}
				// A signal with no mapped modes leaves mode empty and is rejected, since "" does
				// not start with "SAI_A" or "SAI_B".
				if (mode.startsWith("SAI" + pattern)) {
					comment = configComments.concat(
							"\n #t" + configModel.getInstanceName() + "#t ------> " +
									signalName);
					configComments = comment;
					ipPinsConfigList.add(configModel);
				}
			}
			// As in the per-IP branch, every model receives the running comment, whether or not it
			// was kept.
			configModel.setComments(configComments);
		}
		pinoutConfigData = new PinoutConfigModel("PINOUT", ipPinsConfigList);
		pinoutConfigData.factorizeLibMethod();
		pinoutConfigData.setComments(
				ipName + "_Block" + pattern + " GPIO Configuration" + configComments);
		pinoutConfigData.setIpName(ipName);
		return pinoutConfigData;
	}


	static List<CodeInput> getPinoutConfig(String gpioName) throws DbException {
		// Builds the CodeInput for the GPIO source file. The component map carries "datas" (the
		// GPIO pinout model, plus per-IP models on non-HAL MCUs), "includes", "clock" with
		// duplicates removed, and "InitNvic"/"DeInitNvic" for EXTI vectors. createGenericCodeInput
		// then picks templates for "gpio".
		List pinoutData = getUsedPins();
		List<ConfigModel> pinsConfigList = new ArrayList<ConfigModel>();
		List<PinoutConfigModel> pinoutConfigData = new ArrayList<PinoutConfigModel>();
		List<CodeInput> result = new ArrayList<CodeInput>();
		pinoutData.iterator();
		Mcu mcu = Mcu.getMcu();
		mcu.getIP("GPIO");
		/*
		 * Get the Config models
		 */
		pinsConfigList = getPinoutConfigModelList("Init");
		if (pinsConfigList != null) {
			/*
			 * Concatene all the datas to get the rigth one into the code generator
			 */
			/*
			 * Get used config init services
			 */
			List<String> includeFiles = new ArrayList<String>();
			// The cached GPIO include list is copied item by item into a new list, so later
			// additions here do not touch the cache.
			if (CodeGenerator.configCache.getIpIncludes() != null) {
				if (CodeGenerator.configCache.getIpIncludes().get("GPIO") != null) {
					Map<String, List<String>> all_includes = CodeGenerator.configCache
							.getIpIncludes();
					if (all_includes != null) {
						if (all_includes.get("GPIO") != null) {
							for (String include : all_includes.get("GPIO")) {
								includeFiles.add(include);
							}
						}
					}
				}
			}
			/*
			 * Construction of a PinoutCOnfigModel data for GPIO
			 */
			PinoutConfigModel datasGPIO = getPinoutConfigModelForIP("GPIO", "Init");
			// The GPIO model comes first in "datas", ahead of any per-IP models added for non-HAL
			// MCUs.
			if (datasGPIO != null) {
				pinoutConfigData.add(datasGPIO);
			}
			LoggerClient.debug("Create Pinout Configuration data --> END <--");
			PinoutConfigModel datasIP;
			// Only MCUs without HAL support get one pinout model per in-use IP; each model's IP
			// name is then replaced with the IP's own name.
			if (!mcu.isHALSupported()) {
				List<IP> ips = Mcu.getMcu().getInUseIPs();
				Iterator<IP> ipIt = ips.iterator();
				while (ipIt.hasNext()) {
					IP ip = ipIt.next();
					datasIP = null;
					if (ip.getName().equals("IRTIM") || ip.getName().equals("SYS") ||
							ip.getName().equals("RCC")) {
						// "gpio" does not equal "GPIO", so this takes the per-IP branch of
						// getPinoutConfigModelForIP with ipName "gpio".
						datasIP = getPinoutConfigModelForIP("gpio", "Init");
					}
					else {
						datasIP = getPinoutConfigModelForIP(ip.getInstanceName(), "Init");
					}
					if (datasIP != null) {
						datasIP.setIpName(ip.getName());
						pinoutConfigData.add(datasIP);
					}
				}
			}
			/*
			 * Get the PORT clock init mode
			 */
			List<String> clockEnableMarcos = null;
			List<String> clkmacros;
			if (pinsConfigList != null) {
				// Clock macros are merged in pin order with duplicates dropped: pins giving [X],
				// [Y] and [X] produce [X, Y].
				clockEnableMarcos = new ArrayList<String>();
				Iterator<ConfigModel> configIt = pinsConfigList.iterator();
				while (configIt.hasNext()) {
					clkmacros = (List<String>) configIt.next().getInitServices().get("clock");
					for (String macro : clkmacros) {
						if (!clockEnableMarcos.contains(macro)) {
							clockEnableMarcos.add(macro);
						}
					}
				}
			}
			Map<String, List> inputs = new HashMap<String, List>();
			inputs.put("datas", pinoutConfigData);
			inputs.put("includes", includeFiles);
			inputs.put("clock", clockEnableMarcos);
			List<NvicStruct> nvicInitServices;
			/*
			 * add NVIC Vector
			 */
			NVICService nvic = Mcu.getMcu().getNVICService();
			nvicInitServices = new ArrayList<NvicStruct>();
			// One NvicStruct is built per vector from isExtiUsed. The sub-priority comes from the
			// service, the preemption priority from the vector, and the group from the
			// "PriorityGroup" parameter. The same list serves both init and deinit.
			if (nvic != null) {
				List<String> nvicIRQList = Mcu.getMcu().getNVICService()
						.getEnabledVectorStrings("EXTI");
				List<NvicVector> extiVector = nvic.isExtiUsed();
				nvicIRQList.add("EXTI2_3_IRQn");
				if (extiVector != null) {
					for (NvicVector vector : extiVector) {
						NvicStruct nvicServ = new NvicStruct();
						nvicServ.setVector(vector.getName());
						int subPriorityNum = nvic.getInterruptSubPriority(vector.getName());
						nvicServ.setSubPriority(new Integer(subPriorityNum).toString());
						int interruptPremptionPriority = vector
								.getInterruptPreemptionPriority();
						nvicServ.setPreemptionPriority(
								new Integer(interruptPremptionPriority).toString());
						String interruptGroupPriority = nvic
								.getParameterValue("PriorityGroup", null);
						nvicServ.setGroup(interruptGroupPriority);
						nvicInitServices.add(nvicServ);
					}
				}
				inputs.put("InitNvic", nvicInitServices);
				inputs.put("DeInitNvic", nvicInitServices);
			}
			result.addAll(createGenericCodeInput("gpio", inputs));
			return result;
		}
		return null;
	}


	/**
	 * @param configType
	 * @return a list of datas from several configs
	 * @throws DbException
	 */
	static List<ConfigModel> getDMAConfigModelList(String configType)
			throws DbException {
		// Builds one ConfigModel per user DMA request, filled from the DMA database with the
		// configs of the request's mode. Returns an empty list when the MCU has no "DMA" IP. DMA
		// is registered as a used module only when the user request list is non-empty.
		List<ConfigModel> dmaRequestsConfigList = new ArrayList<ConfigModel>();
		ConfigModel dmaInitConfigs;
		List<String> usedConfigs;
		String ipname = "DMA";
		Mcu mcu = Mcu.getMcu();
		IP dma = mcu.getIP(ipname);
		if (dma == null) {
			return dmaRequestsConfigList;
		}
		dmaInitConfigs = initConfig(ipname, "IP", dma.getConfigFile() +
				"_Configs.xml");
		/*
		 * Get used config init services
		 */
		DMAService dmaService = Mcu.getMcu().getDmaService();
		List<UserDMARequest> userDMARequests = dmaService.getUserRequests();
		ConfigModel newConfigModel;
		if (userDMARequests != null) {
			for (UserDMARequest dmaRequest : userDMARequests) {
				newConfigModel = null;
				// Memory-to-memory requests are named from the request and flow, with "/" replaced
				// by "_". Peripheral requests use the three-argument constructor with the emitter
				// name and the request name, both with "/" replaced.
				if (dmaRequest.isMemoryToMemoryTransfer()) {
					newConfigModel = new ConfigModel("DMA",
							dmaRequest.getRequestName().replace("/", "_") + "_" + dmaRequest.getFlowName());
				}
				else {
					newConfigModel = new ConfigModel("DMA",
							dmaRequest.getEmitterName().replace("/", "_"), dmaRequest.getRequestName().replace("/", "_"));
				}
				dmaRequest.getConfigs();
				// The request's DMA handle list comes from the service using the mode name;
				// getIPConfigModelsList and getIPGenericCodeInputs later read it back as the
				// deinit handles.
				newConfigModel.setDmaHandel(Mcu.getMcu().getDmaService()
						.getDMAHandle(dmaRequest.getModeName()));
				dmaRequestsConfigList.add(newConfigModel);
				// Config names come from the request mode's internal name; a name missing from the
				// database is reported and skipped, and methods are set only if at least one
				// config was found.
				usedConfigs = dmaService.getRefModeConfigs(dmaRequest.getMode()
						.getInternalName());
				if (usedConfigs != null) {
					Iterator<String> confIt = usedConfigs.iterator();
					String tmp;
					Config config;
					while (confIt.hasNext()) {
						tmp = confIt.next();
						config = dmaInitConfigs.getConfig(tmp);
						if (config != null) {
							/*
							 * Set arguments values
							 */
							config.updateArguments(dmaService, dmaRequest, null);
							newConfigModel.addConfig(config);
						}
						else {
							System.out
									.println(
											"ERROR: " + "the RefConfig " + tmp +
													" is not available in your config.xml file");
						}
					}
					if (!newConfigModel.getConfigs().isEmpty()) {
						newConfigModel.setMethods();
					}
				}
			}
			if (!userDMARequests.isEmpty()) {
				CodeGenerator.addPppUsedModules("DMA");
			}
		}
		return (dmaRequestsConfigList);
	}

	/**
	 * @param ipName
	 * @return the list of the Dma requests configurations related to ipName. if
	 * ipName=DMA all the DMA requests are returened.
	 */
	public static List<ConfigModel> getDMAConfigModelForIP(String ipName) {
		// Picks DMA request models for one consumer. For a peripheral instance it keeps models
		// whose instance name equals ipName. For "DMA" it keeps only memory-to-memory models,
		// registers their handles and flags NVIC use. Returns null, not an empty list, when
		// nothing matches or loading fails.
		List<ConfigModel> result = null;
		List<ConfigModel> allDmaRequestsConfigModel = null;
		try {
			allDmaRequestsConfigModel = getDMAConfigModelList("Init");
		}
		catch (DbException ex) {
			// A DbException is only logged at SEVERE level; the list stays null and so does the
			// result.
			Logger.getLogger(IPConfigManager.class.getName())
					.log(Level.SEVERE, null, ex);
		}
		if (allDmaRequestsConfigModel != null) {
			for (ConfigModel requestConfigModel : allDmaRequestsConfigModel) {
				// Peripheral lookups need an exact instance-name match, so "USART2" does not pick
				// up a model named "USART2_RX".
				if (!ipName.equals("DMA")) {
					if (requestConfigModel.getInstanceName().equals(ipName)) {
						if (result == null) {
							result = new ArrayList<ConfigModel>();
						}
						result.add(requestConfigModel);
					}
				}
				else {
					// Among models that contain "DMA" in their instance name or have IP name
					// "DMA", only those whose instance name contains "MEMTOMEM" are kept.
					if ((requestConfigModel.getInstanceName().contains(ipName)) ||
							(requestConfigModel.getIpName().equals("DMA"))) {
						if (requestConfigModel.getInstanceName().contains("MEMTOMEM")) {
							if (result == null) {
								result = new ArrayList<ConfigModel>();
							}

							NVICService nvic = Mcu.getMcu().getNVICService();

							List<UserDMARequest> dmaReqs = Mcu.getMcu().getDmaService()
									.getUserMemoryToMemoryRequests();
							// The handler key is "DMA_" plus the request name, or plus the
							// instance name when the request name is empty. A request name
							// "MEMTOMEM" gives key "DMA_MEMTOMEM" and handle "hdma_memtomem" of
							// type DMA_HandleTypeDef.
							if (!requestConfigModel.getDmaRequestName().equals("")) {
								CodeGenerator.addIphandler(
										"DMA_" + requestConfigModel.getDmaRequestName(),
										"hdma_" +
												requestConfigModel.getDmaRequestName()
														.toLowerCase(),
										"DMA_HandleTypeDef");
							}
							else {
								CodeGenerator.addIphandler(
										"DMA_" + requestConfigModel.getInstanceName(), "hdma_" +
												requestConfigModel.getInstanceName()
														.toLowerCase(),
										"DMA_HandleTypeDef");
							}
							// Each registered handler of the current model is marked as using NVIC
							// if any memory-to-memory request is enabled and its vector exists and
							// is enabled.
							for (UserDMARequest req : dmaReqs) {
								NvicVector nvicVector = nvic.getVectorFromFlow(req);
								if (nvicVector != null) {
									nvicVector.getHalHandler();
								}
								if (req.isEnabled() && (nvicVector != null) &&
										nvicVector.getEnable()) {
									List<IpHandler> ipHList = null;
									if (!requestConfigModel.getDmaRequestName()
											.equals("")) {
										ipHList = CodeGenerator.getIpHandler("DMA_"
												+ requestConfigModel.getDmaRequestName());
									}
									else {
										ipHList = CodeGenerator.getIpHandler("DMA_"
												+ requestConfigModel.getInstanceName());
									}
									if (ipHList != null) {
										for (IpHandler ipH : ipHList) {
											ipH.setUseNvic(true);
										}
									}
								}
							}
							result.add(requestConfigModel);
						}
					}
				}
			}
		}
		return result;
	}

	static List<CodeInput> getIPCodeInputs() throws DbException {
		// Wraps each in-use IP in a one-element "datas" list and collects the template inputs
		// createGenericCodeInput builds for it.
		List<CodeInput> result = new ArrayList<CodeInput>();
		List<IP> peripheralsData = Mcu.getMcu().getInUseIPs();
		Iterator<IP> periphIt = peripheralsData.iterator();
		IP periph;
		while (periphIt.hasNext()) {
			periph = periphIt.next();
			List<ConfigModel> codeInputList = new ArrayList<ConfigModel>();
			codeInputList.add(new ConfigModel(periph, "IP"));
			Map<String, List> inputs = new HashMap<String, List>();
			inputs.put("datas", codeInputList);
			result.addAll(createGenericCodeInput(
					periph.getName().toString(), inputs));
		}
		return result;
	}

	/**
	 * @param ipName : Name of the ip to generate
	 * @return code model data for ip
	 * @throws DbException
	 */
	public static List<ConfigModel> getIPConfigModelsList(String ipName)
			throws DbException {
		// Builds one ConfigModel per instance of ipName. It gathers the instance's modes and their
		// reference configs, resolves arguments per mode id, and registers HAL modules. It then
		// attaches init and deinit services for clocks, pins, DMA handles and NVIC vectors, and
		// caches each model in ipInstancesConfigModelList. Returns null when CodeGenerator knows
		// no instances, otherwise a list in instance order.
		List<ConfigModel> result = null;
		ConfigModel instanceData;
		PinoutConfigModel pinoutConfig;
		List<ConfigModel> ipDmaConfigModels;
		List<String> globalDmaHandlers;
		List<IP> instances = CodeGenerator.getIPInstances(ipName);
		NVICService nvic = Mcu.getMcu().getNVICService();
		// Unknown IP names end here, before any cache or registry is touched.
		if (instances == null) {
			return null;
		}

		Iterator<IP> instanceIt = instances.iterator();
		while (instanceIt.hasNext()) {
			IP instance = instanceIt.next();
			instance.getAllRequiredRefParameters();
			instanceData = null;
			instanceData = new ConfigModel(instance.getName(), instance.getInstanceName());
			globalDmaHandlers = new ArrayList<String>();
			String halMode = "";

			// Marks the instance as used by a middleware when the middleware list names it and
			// bUseGetHandle is false.
			if ((CodeGenerator.getListOfIpsUsedByMW()
					.contains(instance.getInstanceName())) & (!bUseGetHandle)) {
				instanceData.setIsMWUsed("true");
			}
			// Get user set modes
			List<Mode> usedModes = new ArrayList<Mode>();
			// Most IPs use only the modes the user set; CORTEX_M7 takes all set modes, and ADC and
			// SDADC go through adcUsedModes.
			if ((!ipName.equals("ADC")) && (!ipName.equals("SDADC")) && (!ipName
					.equals("CORTEX_M7"))) {
				usedModes = instance.getModesSet();
			}
			else {
				if (ipName.equals("CORTEX_M7")) {
					usedModes = instance.getAllModesSet();
				}
				else {
					usedModes = adcUsedModes(instance);
				}
			}
			List<String> usedConfigs = null;
			Map<String, List<String>> usedConfigsVsModeId = new LinkedHashMap<String, List<String>>();
			String tmp;
			ConfigModel ipAllConfigs;
			String clockList;

			/**
			 * Construction of a list that contains all the required HAL modes
			 * for the instance
			 */
			List<String> halModeList = new ArrayList<String>();

			Iterator<Mode> modeIt = usedModes.iterator();
			while (modeIt.hasNext()) {
				Mode modeTmp = modeIt.next();
				/*
				 * STM32 IPs specific rules
				 */
				if ((((Mcu.getMcu().getFamily().equals("STM32F3")) && (modeTmp.getName()
						.equals("ADCs_Common_Settings"))) &&
						((instance.getInstanceName().equals("ADC2")) ||
								(instance.getInstanceName().equals("ADC4"))))) {
					/*
					 * STM32F3: ADC2 and ADC4 skip the common settings mode
					 */
					continue;
				}

				if (usedConfigs == null) {
					usedConfigs = new ArrayList<String>();
				}
				List<String> requiredConfigList = instance.getRefModeConfigs(modeTmp
						.getInternalName());

				usedConfigs.addAll(requiredConfigList);
				// Configs are grouped by the mode's exact id when it has one, otherwise by its id.
				// The LinkedHashMap keeps mode order, and a repeated key replaces the earlier
				// list.
				if (modeTmp.getExactId() != null) {
					usedConfigsVsModeId.put(modeTmp.getExactId(), instance.getRefModeConfigs(modeTmp
							.getInternalName()));
				}
				else {
					usedConfigsVsModeId.put(modeTmp.getId(), instance.getRefModeConfigs(modeTmp
							.getInternalName()));
				}

				/**
				 * Search of the required HAL mode
				 */
				if (!instance.getHalMode(modeTmp.getInternalName()).isEmpty()) {
					// Each mode with a HAL mode adds it to halModeList, which is later registered
					// as used modules.
					halMode = instance.getHalMode(modeTmp.getInternalName());
					halModeList.add(halMode);
				}

			}
			// The HAL mode stored on the model is the first mode's, when that mode has one, even
			// if later modes set halMode in the loop above.
			if (!usedModes.isEmpty()) {
				Mode modeTmp = usedModes.get(0);

				if (!instance.getHalMode(modeTmp.getInternalName()).isEmpty()) {
					halMode = instance.getHalMode(modeTmp.getInternalName());
				}
			}

			/*
			 * If no mode is available
			 */
			if (halMode.equals("")) {
				// Fallback when no mode gives a HAL mode: take the IP name up to the first "_" and
				// strip trailing digits. "USART2" becomes "USART" and "I2C1" becomes "I2C", since
				// stripping stops at the first non-digit.
				halMode = instance.getName();
				String[] strtab = halMode.split("_");
				if (strtab.length != 0) {
					halMode = strtab[0];
				}
				while (halMode.matches(".*\\d++")) {
					halMode = halMode.substring(0, halMode.length() - 1);
				}

			}

			instance.getInstanceName()
					.replace(instance.getName(), "");
			// The database is chosen from the first instance, so all instances of ipName share it.
			// Without a config file the name is built from halMode and the family, giving
			// "USART-STM32F4xx_Configs.xml" for halMode "USART" on family "STM32F4".
			if ((instances.get(0).getConfigFile() != null) && (!instances.get(0)
					.getConfigFile().isEmpty())) {
				ipAllConfigs = initConfig(instances.get(0).getName(), "IP",
						instances.get(0).getConfigFile() + "_Configs.xml");
			}
			else {
				ipAllConfigs = initConfig(halMode, "IP", halMode + "-" +
						Mcu.getMcu().getFamily() + "xx_Configs.xml");
			}

			int i = 0;
			/**
			 * Baremetal case for F1 serie (no JTAG)
			 */
			if (instance.getName().equals("SYS")) {
				if (Mcu.getMcu().getFamily().equals("STM32F1")) {
					LogicalParser parser = Mcu.getMcu().getIP("SYS").parser;
					if (!parser.checkCondition("Sem_DEBUGMODE")) {
						List<String> nobebugmode = new ArrayList<String>();
						nobebugmode.add("NoJTAGConfig");
						usedConfigsVsModeId.put("sys", nobebugmode);
					}
				}
			}
			// Each config is filled with the mode id it was listed under, so the same config name
			// can take different arguments in different modes. A missing database skips every
			// lookup without an error message.
			if (!usedConfigsVsModeId.isEmpty()) {
				for (String modeId : usedConfigsVsModeId.keySet()) {

					if (!usedConfigsVsModeId.get(modeId).isEmpty()) {
						Iterator<String> confIt = usedConfigsVsModeId.get(modeId)
								.iterator();
						while (confIt.hasNext()) {
							tmp = confIt.next();
							if (ipAllConfigs != null) {

								Config config;
								config = ipAllConfigs.getConfig(tmp);
								if (config != null) {
									/*
									 * Set arguments values
									 */
									config.updateArguments(instance, null, modeId);
									instanceData.addConfig(config);
								}
								else {
									System.out.println(
											"ERROR: " + "the RefConfig " + tmp +
													" is not available in your config.xml file");
								}
							}
							i++;
						}
					}
				}

				// Methods, factorizing and sorting happen only after all modes' configs are added,
				// and only if some config was found.
				if ((!instanceData.getConfigs().isEmpty()) ||
						(instanceData.getConfigs().size() > 0)) {

					instanceData.setMethods();
					instanceData.factorizeLibMethod(instance.getInstanceName());
					instanceData.factorizeConfigs();
					instanceData.sortConfigs();
				}
			}
			// The HAL mode is always registered, including the name-derived fallback.
			CodeGenerator.addPppUsedModules(halMode);
			if (!halModeList.isEmpty()) {
				CodeGenerator.addPppUsedModulesList(halModeList);
			}
			// Any name containing "TIM" except those starting with "LPTIM" also registers "TIM";
			// "HRTIM1" therefore registers it as well.
			if (instance.getName().matches(".*TIM.*") &&
					(!instance.getName().startsWith("LPTIM"))) {
				CodeGenerator.addPppUsedModules("TIM");
			}
			instanceData.setHalMode(halMode);
			if (!instance.getClockEnableMode().equals("")) {
				instanceData.addInitService("clock", instance.getClockEnableMode());
			}
			// With an external PHY the USB_OTG_HS clock list gains two extra macros after a ";"
			// separator; with an empty clock mode no leading separator is added.
			if (instance.getInstanceName().equals("USB_OTG_HS")) {
				LogicalParser parser = instance.parser;
				if (parser.checkCondition("External_Phy")) {
					clockList = instance.getClockEnableMode();
					if (!clockList.isEmpty()) {
						clockList = clockList + ";";
					}
					clockList = clockList +
							"__USB_OTG_HS_CLK_ENABLE;__USB_OTG_HS_ULPI_CLK_ENABLE";
					instanceData.addInitService("clock", clockList);
				}
			}

			// Non-SAI instances get one "gpio" service from getPinoutConfigModelForIP. SAI
			// instances get "gpioA" and "gpioB", one per block, each added only when its model has
			// methods.
			if (!instance.getName().startsWith("SAI")) {
				pinoutConfig = getPinoutConfigModelForIP(instance.getInstanceName(), "Init");
				if (pinoutConfig != null && !pinoutConfig.getMethods().isEmpty()) {
					instanceData.addInitService("gpio", pinoutConfig);
				}
			}
			else {
				String inst = instance.getInstanceName();
				pinoutConfig = getPinoutConfigModelForSAI(inst + "_A", "Init");
				if (pinoutConfig != null && !pinoutConfig.getMethods().isEmpty()) {
					instanceData.addInitService("gpioA", pinoutConfig);
				}
				pinoutConfig = getPinoutConfigModelForSAI(inst + "_B", "Init");
				if (pinoutConfig != null && !pinoutConfig.getMethods().isEmpty()) {
					instanceData.addInitService("gpioB", pinoutConfig);
				}
			}


			// Memory-to-memory requests are never returned here, since getDMAConfigModelForIP uses
			// exact instance-name matching unless asked for "DMA".
			ipDmaConfigModels = getDMAConfigModelForIP(instance.getInstanceName());
			if (ipDmaConfigModels != null) {
				instanceData.addInitService("dma", ipDmaConfigModels);
				String type = "struct";
				String globalContext = "global";

				if (!ipDmaConfigModels.isEmpty()) {
					for (ConfigModel dmaConf : ipDmaConfigModels) {
						for (LibMethod method : dmaConf.getMethods()) {
							if (method.getStatus().equals("OK") &&
									method.getArguments() != null &&
									!method.getArguments().isEmpty()) {
								for (Argument arg : method.getArguments()) {
									// Struct arguments in global context become global handle
									// declarations. An argument of type DMA_HandleTypeDef named
									// hdma, for request "USART2_RX", yields "DMA_HandleTypeDef
									// hdma_usart2_rx" and a handler registered under
									// "DMA_USART2_RX".
									if (arg.getGenericType().equals(type)) {
										if (arg.getContext().equals(globalContext)) {

											if (!dmaConf.getDmaRequestName().equals("")) {
												globalDmaHandlers.add(
														arg.getTypeName() + " " + arg.getName() + "_"
																+ dmaConf.getDmaRequestName()
																.toLowerCase());
												CodeGenerator.addIphandler(
														"DMA_" + dmaConf.getDmaRequestName(),
														arg.getName() + "_"
																+ dmaConf.getDmaRequestName()
																.toLowerCase(),
														arg.getTypeName());
											}
											else {
												globalDmaHandlers.add(
														arg.getTypeName() + " " + arg.getName() + "_"
																+ dmaConf.getInstanceName().toLowerCase());
												CodeGenerator.addIphandler(
														"DMA_" + dmaConf.getInstanceName(), arg
																.getName() + "_" + dmaConf.getInstanceName()
																.toLowerCase(),
														arg.getTypeName());
											}
											// The handlers just registered are marked as using
											// NVIC when any enabled peripheral request of this DMA
											// model has an enabled vector.
											DMAService dma = Mcu.getMcu().getDmaService();
											List<UserDMARequest> dmaReqs = dma
													.getUserPeripheralRequests(dmaConf.getInstanceName());
											NvicVector v;
											for (UserDMARequest req : dmaReqs) {
												v = null;
												if (nvic != null) {
													v = nvic.getVectorFromFlow(req);
												}
												if ((req.isEnabled()) && (v != null) &&
														(v.getEnable())) {
													List<IpHandler> ipHList = null;
													if (!dmaConf.getDmaRequestName().equals("")) {
														ipHList =
																CodeGenerator.getIpHandler("DMA_" + dmaConf
																		.getDmaRequestName());
													}
													else {
														ipHList =
																CodeGenerator.getIpHandler("DMA_" + dmaConf
																		.getInstanceName());
													}
													if (ipHList != null) {
														for (IpHandler ipH : ipHList) {
															ipH.setUseNvic(true);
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

				instanceData.setDmaHandel(globalDmaHandlers);
				// SAI DMA models are split by the request name's "_A" or "_B" suffix into
				// per-block init and deinit services; models with neither suffix only stay in the
				// shared "dma" service.
				if (instance.getName().startsWith("SAI")) {

					List<ConfigModel> ipDmaConfigModelsA;
					List<ConfigModel> ipDmaConfigModelsB;
					instance.getInstanceName();
					ipDmaConfigModelsA = new ArrayList<ConfigModel>();
					ipDmaConfigModelsB = new ArrayList<ConfigModel>();
					for (ConfigModel dmaConf : ipDmaConfigModels) {
						if (dmaConf.getDmaRequestName().endsWith("_A")) {
							ipDmaConfigModelsA.add(dmaConf);
						}
						else if (dmaConf.getDmaRequestName().endsWith("_B")) {
							ipDmaConfigModelsB.add(dmaConf);
						}
					}
					if ((ipDmaConfigModelsA != null) && (!ipDmaConfigModelsA.isEmpty())) {

						instanceData.addInitService("dmaA", ipDmaConfigModelsA);
					}
					if (!ipDmaConfigModelsB.isEmpty()) {
						instanceData.addInitService("dmaB", ipDmaConfigModelsB);
					}
					List<String> dmaHandlers;
					if ((ipDmaConfigModelsA != null) && (!ipDmaConfigModelsA.isEmpty())) {
						dmaHandlers = new ArrayList<String>();
						for (ConfigModel dConfig : ipDmaConfigModelsA) {
							dmaHandlers.addAll(dConfig.getDmaHandel());
						}
						instanceData.addDeInitService("dmaA", dmaHandlers);
					}
					if ((ipDmaConfigModelsB != null) && (!ipDmaConfigModelsB.isEmpty())) {
						dmaHandlers = new ArrayList<String>();
						for (ConfigModel dConfig : ipDmaConfigModelsB) {
							dmaHandlers.addAll(dConfig.getDmaHandel());
						}
						instanceData.addDeInitService("dmaB", dmaHandlers);
					}
				}
			}

			/*
			 * add NVIC Vector
			 */
			List<NvicStruct> nvicInitServices;
			nvicInitServices = new ArrayList<NvicStruct>();
			// One NvicStruct per enabled vector of this instance, with priorities from the NVIC
			// service and the shared flag from the matched vector; the same list feeds init and
			// deinit.
			if (nvic != null) {
				List<String> nvicIRQList = Mcu.getMcu().getNVICService()
						.getEnabledVectorStrings(instance.getInstanceName());
				for (String vector : nvicIRQList) {
					NvicVector nvicVect = nvic.getVectorMatches(vector);
					NvicStruct nvicServ = new NvicStruct();
					nvicServ.setVector(vector);
					int subPriorityNum = Mcu.getMcu().getNVICService()
							.getInterruptSubPriority(vector);
					nvicServ.setSubPriority(new Integer(subPriorityNum).toString());
					int interruptPremptionPriority = Mcu.getMcu().getNVICService()
							.getInterruptPremptionPriority(vector);
					nvicServ.setPreemptionPriority(
							new Integer(interruptPremptionPriority).toString());
					String interruptGroupPriority = Mcu.getMcu().getNVICService()
							.getParameterValue("PriorityGroup", null);
					nvicServ.setGroup(interruptGroupPriority);

					if (nvicVect.isSharedVector()) {
						nvicServ.setShared("true");
					}
					else {
						nvicServ.setShared("false");
					}
					nvicInitServices.add(nvicServ);
				}
				instanceData.addInitService("nvic", nvicInitServices);
				instanceData.addDeInitService("nvic", nvicInitServices);
			}
			/*
			 * Pinout config data
			 */
			if (!instance.getName().startsWith("SAI")) {

				// For non-SAI instances, pinoutConfig still holds the init model from above, so
				// the "DeInit" model is attached only when the init model had methods.
				if (pinoutConfig != null && !pinoutConfig.getMethods().isEmpty()) {
					instanceData.addDeInitService("gpio", getPinoutConfigModelForIP(instance
							.getInstanceName(), "DeInit"));
				}
			}
			else {
				String inst = instance.getInstanceName();
				pinoutConfig = getPinoutConfigModelForSAI(inst + "_A", "DeInit");
				if (pinoutConfig != null && !pinoutConfig.getMethods().isEmpty()) {
					instanceData.addDeInitService("gpioA", pinoutConfig);
				}
				pinoutConfig = getPinoutConfigModelForSAI(inst + "_B", "DeInit");
				if (pinoutConfig != null && !pinoutConfig.getMethods().isEmpty()) {
					instanceData.addDeInitService("gpioB", pinoutConfig);
				}
			}
			/*
			 * de init enabled Clocks
			 */
			if (!instance.getClockEnableMode().equals("")) {
				instanceData.addDeInitService("clock", instance.getClockEnableMode());
			}
			if (instance.getInstanceName().equals("USB_OTG_HS")) {
				LogicalParser parser = instance.parser;
				if (parser.checkCondition("External_Phy")) {
					clockList = instance.getClockEnableMode();
					if (!clockList.isEmpty()) {
						clockList += ";";
					}
					clockList += "__USB_OTG_HS_CLK_ENABLE;__USB_OTG_HS_ULPI_CLK_ENABLE";
					instanceData.addDeInitService("clock", clockList);
				}
			}

			/*
			 * DeInit DMA requests
			 */
			if (ipDmaConfigModels != null) {
				// Deinit DMA lists the handle names of every DMA model of this instance, flattened
				// into one list.
				globalDmaHandlers = new ArrayList<String>();
				for (ConfigModel dConfig : ipDmaConfigModels) {
					globalDmaHandlers.addAll(dConfig.getDmaHandel());
				}
				instanceData.addDeInitService("dma", globalDmaHandlers);
			}
			/*
			 * Save ip instance configuration in a cache
			 */
			if (ipInstancesConfigModelList == null) {
				// The cache grows by one model per instance per call, so building the same IP
				// twice without clearData leaves two entries for each instance.
				ipInstancesConfigModelList = new ArrayList<ConfigModel>();
			}
			ipInstancesConfigModelList.add(instanceData);
			if (result == null) {
				result = new ArrayList<ConfigModel>();
			}
			result.add(instanceData);
		}
		return result;
	}

	/**
	 * @param instanceIpName:the name of the instance searched
	 * @return the configModel for instanceIpName or null if Empty
	 */
	public static ConfigModel getIpInstanceConfigModel(
			String instanceIpName) {
		// Scans the cache filled by getIPConfigModelsList. The loop does not stop at a match, so
		// if two cached models share the name the later one is returned. Gives null before any
		// build, after clearData, or when nothing matches.
		ConfigModel result = null;
		if (ipInstancesConfigModelList != null) {
			Iterator<ConfigModel> configsIt = ipInstancesConfigModelList.iterator();
			ConfigModel tmp;
			while (configsIt.hasNext()) {
				tmp = configsIt.next();
				if (tmp.getInstanceName() != null) {
					if (tmp.getInstanceName().equals(instanceIpName)) {
						result = tmp;
					}
				}
			}
		}

		return result;
	}

	/**
	 * @param ipName : Name of the ip to generate
	 * @return ip code model data
	 * @throws DbException
	 */
	public static IPConfigModel getIPConfigModel(String ipName) throws DbException {
		// Groups the instance models of ipName into one IPConfigModel, keyed by each model's HAL
		// instance name, HAL mode and instance index. An unknown IP yields an empty IPConfigModel,
		// not null.
		IPConfigModel result = new IPConfigModel(ipName);
		List<ConfigModel> ipConfigModels = getIPConfigModelsList(ipName);
		if (ipConfigModels != null) {
			ConfigModel instanceData;
			Iterator<ConfigModel> ipConfigIt = ipConfigModels.iterator();
			while (ipConfigIt.hasNext()) {
				instanceData = ipConfigIt.next();
				result.insertInstanceData(instanceData.getHalInstanceName(), instanceData.getHalMode(),
						instanceData, instanceData.getInstIndex());
			}
		}
		return result;
	}

	/**
	 * @param ipName : Name of the ip to generate
	 * @return ip code inputs for the .ipe data model
	 * @throws DbException
	 */
	static List<CodeInput> getIPGenericCodeInputs(String ipName)
			throws DbException {
		// Builds the template inputs for one IP file. Regular IPs get "IPdatas" and
		// "mspForSingleUSB". "DMA" gets controller clocks, request models, NVIC data and global
		// variables. "NVIC" gets vectors, handlers and used instance names. Every branch ends with
		// "includes" taken from the IP's cached includes, else GPIO's, else an empty list.
		IPConfigModel ipDataInputs;
		List<CodeInput> result = new ArrayList<CodeInput>();
		Map<String, List> inputs = new HashMap<String, List>();
		List<String> includeFiles = new ArrayList<String>();
		// "gpio" and "RCC" go through none of the three branches and get only "includes".
		if ((!ipName.equals("DMA")) && (!ipName.equals("NVIC")) &&
				(!ipName.equals("RCC")) && (!ipName.equals("gpio"))) {
			ipDataInputs = getIPConfigModel(ipName);
			List<IPConfigModel> codeInputList = new ArrayList<IPConfigModel>();
			codeInputList.add(ipDataInputs);
			inputs.put("IPdatas", codeInputList);
			List<String> usbFlags = new ArrayList<String>();
			usbFlags.add(CodeGenerator.getMspForSingleUSB());
			inputs.put("mspForSingleUSB", usbFlags);
		}
		else if (ipName.equals("DMA")) {
			inputs.put("includes", includeFiles);
			// The result, null for "DMA", is discarded; what remains are the registrations made
			// inside getPinoutConfigModelList.
			getPinoutConfigModelForIP("DMA", "Init");
			List<String> clocks = null;
			List<String> usedController = null;
			// Each controller used by a request is listed once, in first-seen order, and
			// contributes one clock-enable entry; with no requests "clocks" is left out.
			for (UserDMARequest dmaUserRequests : Mcu.getMcu().getDmaService().getUserRequests()) {
				if (usedController == null) {
					usedController = new ArrayList<String>();
				}
				if (!usedController.contains(dmaUserRequests.getDMAController().getName())) {
					usedController.add(dmaUserRequests.getDMAController().getName());
				}
			}
			if (usedController != null) {
				for (String dmaCtr : usedController) {
					if (clocks == null) {
						clocks = new ArrayList<String>();
					}
					clocks.add(Mcu.getMcu().getDmaService().getDMAControllerClockEnableMode(dmaCtr));
				}
				inputs.put("clocks", clocks);
			}
			List<ConfigModel> dmaData = getDMAConfigModelForIP("DMA");
			if (dmaData != null) {
				inputs.put("datas", dmaData);
			}
			else {
				inputs.put("datas", new ArrayList<ConfigModel>());
			}
			Mcu.getMcu().getIP("DMA");
			List<NvicStruct> nvicInitServices;
			NVICService nvic = Mcu.getMcu().getNVICService();
			nvicInitServices = new ArrayList<NvicStruct>();
			if (nvic != null) {
				List<String> nvicIRQList = Mcu.getMcu().getNVICService()
						.getEnabledVectorStrings("DMA");
				for (String vector : nvicIRQList) {
					NvicStruct nvicServ = new NvicStruct();
					nvicServ.setVector(vector);
					int subPriorityNum = Mcu.getMcu().getNVICService()
							.getInterruptSubPriority(vector);
					nvicServ.setSubPriority(new Integer(subPriorityNum).toString());
					int interruptPremptionPriority = Mcu.getMcu().getNVICService()
							.getInterruptPremptionPriority(vector);
					nvicServ.setPreemptionPriority(
							new Integer(interruptPremptionPriority).toString());
					String interruptGroupPriority = Mcu.getMcu().getNVICService()
							.getParameterValue("PriorityGroup", null);
					nvicServ.setGroup(interruptGroupPriority);
					nvicInitServices.add(nvicServ);
				}
				inputs.put("InitNvic", nvicInitServices);
				inputs.put("DeInitNvic", nvicInitServices);
			}

			/*
			 * Get dma variables
			 */
			List<Variable> dmaVariables = null;
			List<String> varNames = null;
			List<Argument> arguments;
			String insatnceHandler;
			// Each global argument of a DMA model becomes a Variable named after the argument plus
			// "_" and the lowercase instance name, so hdma on instance "MEMTOMEM" becomes
			// "hdma_memtomem".
			if (dmaData != null) {
				for (ConfigModel dmaconfig : dmaData) {
					Iterator<Argument> argIt;
					Argument arg;
					arguments = dmaconfig.getConfigArguments();
					if (!arguments.isEmpty()) {
						argIt = arguments.iterator();
						while (argIt.hasNext()) {
							arg = argIt.next();
							if (arg.getContext().equals("global")) {
								if (dmaVariables == null) {
									varNames = new ArrayList<String>();
									dmaVariables = new ArrayList<Variable>();
								}
								insatnceHandler = dmaconfig.getInstanceName();
								varNames.add(arg.getName());
								dmaVariables
										.add(new Variable(arg.getName().concat("_" + insatnceHandler.toLowerCase()), arg
												.getTypeName()));
							}
						}
					}
				}
				inputs.put("variables", dmaVariables);
			}
			else {
				inputs.put("variables", new ArrayList<ConfigModel>());
			}

		}
		else if (ipName.equalsIgnoreCase("NVIC")) {
			inputs.put("includes", includeFiles);
			/*
			 * Everything is done in the model init level
			 */

			List<NvicVector> NvicData = getNVICConfigModelList("Init");
			List handlers = new ArrayList();
			handlers.add(CodeGenerator.getIpHandler());
			inputs.put("handlers", handlers);
			inputs.put("nvic", NvicData);

			List<String> usedInstances = new ArrayList<String>();
			for (IP ip : Mcu.getMcu().getInUseIPs()) {
				usedInstances.add(ip.getInstanceName());
			}
			inputs.put("supportedIps", usedInstances);
		}

		// This replaces any "includes" put above; an IP without cached includes falls back to
		// GPIO's list, and with neither the empty list remains.
		if (CodeGenerator.configCache.getIpIncludes() != null) {
			if (CodeGenerator.configCache.getIpIncludes().get(ipName) != null) {
				includeFiles = CodeGenerator.configCache.getIpIncludes().get(ipName);
			}
			else if (CodeGenerator.configCache.getIpIncludes() != null) {
				if (CodeGenerator.configCache.getIpIncludes().get("GPIO") != null) {
					includeFiles = CodeGenerator.configCache.getIpIncludes().get("GPIO");
				}
			}
		}
		inputs.put("includes", includeFiles);
		result.addAll(createGenericCodeInput(ipName, inputs));
		return result;
	}

	/**
	 * @param ipName : Name of the ip to generate
	 * @return inputs for the .ftl templates
	 */
	public static List<CodeInput> createGenericCodeInput(
			String ipName, Map<String, List> inputs) {
		// Picks the C, H and optional MSP templates and output paths for ipName and returns one
		// CodeInput per template, all sharing the same inputs map and variable list. The C input
		// is always present. The H input is added when a header template is set, and the MSP input
		// only for SAI and FMC/FSMC in HAL-compliant mode.
		List<CodeInput> result = new ArrayList<CodeInput>();
		Mcu mcu = Mcu.getMcu();
		List<Variable> vars = new ArrayList<Variable>();
		vars.add(new Variable("name", ipName));
		vars.add(new Variable("family", mcu.getFamily()));
		// HAL MCUs get the name of their HAL config header, for example "stm32f4xx_hal_conf.h" for
		// family "STM32F4"; other MCUs get the single-USB MSP flag instead.
		if (mcu.isHALSupported()) {
			vars.add(new Variable("halConfFile", mcu.getFamily().toLowerCase() + "xx_hal_conf.h"));
		}
		else {
			vars.add(new Variable("mspForSingleUSB", CodeGenerator.getMspForSingleUSB()));
		}
		if (mcu.getParser().checkCondition("USB_INTERRUPT_WAKEUP_ON") ||
				mcu.getParser().checkCondition("USB_OTG_FS_INTERRUPT_WAKEUP_ON") ||
				mcu.getParser().checkCondition("USB_OTG_HS_INTERRUPT_WAKEUP_ON")) {
			vars.add(new Variable("USB_INTERRUPT_WAKEUP", "true"));
		}
		/*
		 * NVIC remap for USB instance
		 */
		NVICService nvic = mcu.getNVICService();
		if (nvic != null) {
			String remapMacro = nvic.getRemapMacro("USB");
			if (remapMacro != null) {
				vars.add(new Variable("USB_interruptRemapMacro", remapMacro));
			}
		}

		String templateMspName = null;

		String outputMspFile = null;
		String templateCName, templateHName;
		// gpio uses the "_V3" templates without HAL, the plain ones when not HAL compliant, and in
		// HAL-compliant mode only a C template, with no header input.
		if (ipName.equals("gpio")) {
			if (!mcu.isHALSupported()) {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/" + ipName + "_c_V3.ftl");
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/" + ipName + "_h_V3.ftl");
			}
			else if (!CodeGenerator.isIsHALCompliant()) {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/" + ipName + "_c.ftl");
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/" + ipName + "_h.ftl");
			}
			else {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/" + ipName + "_c_HalCompliant.ftl");
				templateHName = null;
			}
		}
		else if (ipName.equals("DMA")) {
			// In HAL-compliant mode the DMA header slot holds the variables template, whose output
			// is redirected to a "_GV.tmp" file below.
			templateHName = null;
			if (!CodeGenerator.isIsHALCompliant()) {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/dma_c.ftl");
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/dma_h.ftl");
			}
			else {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/dma_c_HalCompliant.ftl");
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/dma_variables.ftl");
			}
		}
		else if (ipName.equals("SAI")) {
			templateHName = null;
			if (!CodeGenerator.isIsHALCompliant()) {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/sai_c.ftl");
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/ip_h.ftl");
			}
			else {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/sai_Init.ftl");
				templateMspName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/sai_msp.ftl");
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/sai_GV.ftl");
			}
		}
		else if (ipName.equals("CORTEX_M7")) {
			templateCName = CodeGenerator.getProjectSettings()
					.getTemplateDirectory()
					.concat("/cortex_tmp.ftl");
			templateHName = null;
		}
		else if (ipName.matches("FS*MC")) {
			// The pattern "FS*MC" allows zero or more S, so it matches both "FMC" and "FSMC".
			templateHName = null;
			if (!CodeGenerator.isIsHALCompliant()) {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/fmc_c.ftl");
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/fmc_h.ftl");
			}
			else {

				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/fmc_c_HC.ftl");
				templateMspName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/fmc_c_MSP.ftl");
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/fmc_c_GV.ftl");
			}

		}
		else if (ipName.equalsIgnoreCase("NVIC")) {
			templateHName = null;
			templateCName = CodeGenerator.getProjectSettings()
					.getTemplateDirectory()
					.concat("/stm32xx_it_c.ftl");
			templateHName = CodeGenerator.getProjectSettings()
					.getTemplateDirectory()
					.concat("/stm32xx_it_h.ftl");
		}
		else {
			// Other IPs use a template named after the lowercase IP, such as "usart_c.ftl" for
			// "USART", when that file exists, and the generic ip_c.ftl or ip_h.ftl otherwise.
			File specificTemplateC = new File(CodeGenerator.getProjectSettings()
					.getTemplateDirectory()
					.concat("/" + (ipName.toLowerCase()) + "_c.ftl")),
					specificTemplateH = new File(CodeGenerator.getProjectSettings()
							.getTemplateDirectory()
							.concat("/" + ipName.toLowerCase() + "_h.ftl"));
			if (!specificTemplateC.isFile()) {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/ip_c.ftl");
			}
			else {
				templateCName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/" + ipName.toLowerCase() + "_c.ftl");
			}
			if (!specificTemplateH.isFile()) {
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/ip_h.ftl");
			}
			else {
				templateHName = CodeGenerator.getProjectSettings()
						.getTemplateDirectory()
						.concat("/" + ipName.toLowerCase() + "_h.ftl");
			}
		}
		// Default outputs are "<name>.c" in the source folder and "<name>.h" in the header folder,
		// both under the workspace; the cases below override them.
		String outputCFile = CodeGenerator.getProjectSettings()
				.getWorkSpace() + "/" +
				CodeGenerator.getProjectSettings()
						.getSourceCodeDir()
						.concat("/" + ipName.toLowerCase() + ".c");
		String outputHFile = CodeGenerator.getProjectSettings().getWorkSpace()
				+ "/" + CodeGenerator.getProjectSettings().getHeaderCodeDir()
				.concat("/" + ipName.toLowerCase() +
						".h");
		/*
		 * DMA specific
		 */
		if ((ipName.equals("DMA")) && (CodeGenerator.isIsHALCompliant())) {
			// HAL-compliant DMA output goes to .tmp files in the source folder rather than dma.c
			// and dma.h.
			outputCFile = CodeGenerator.getProjectSettings()
					.getWorkSpace() +
					"/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + ipName.toLowerCase() + ".tmp");
			outputHFile = CodeGenerator.getProjectSettings()
					.getWorkSpace() +
					"/" + CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/" + ipName.toLowerCase() + "_GV.tmp");
		}
		if ((ipName.equals("gpio")) && (CodeGenerator.isIsHALCompliant())) {
			outputCFile = CodeGenerator.getProjectSettings()
					.getWorkSpace() +
					"/" + CodeGenerator.getProjectSettings().getSourceCodeDir()
					.concat("/" + ipName.toLowerCase() + ".tmp");
		}
		/*
		 * NVIC specific
		 */
		if (ipName.equalsIgnoreCase("NVIC")) {
			outputCFile = CodeGenerator.getProjectSettings()
					.getWorkSpace()
					+ "/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_it.c");
			outputHFile = CodeGenerator.getProjectSettings()
					.getWorkSpace()
					+ "/"
					+ CodeGenerator.getProjectSettings()
					.getHeaderCodeDir()
					.concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_it.h");
		}

		/*
		 * SAI specific
		 */
		if (ipName.equalsIgnoreCase("SAI") && (CodeGenerator.isIsHALCompliant())) {
			outputCFile = CodeGenerator.getProjectSettings()
					.getWorkSpace()
					+ "/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/sai_init.tmp");
			outputMspFile = CodeGenerator.getProjectSettings()
					.getWorkSpace()
					+ "/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/sai_msp.tmp");
			outputHFile = CodeGenerator.getProjectSettings()
					.getWorkSpace()
					+ "/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/sai_GV.tmp");
		}
		/*
		 * CORTEX_M7 specific
		 */
		if (ipName.equalsIgnoreCase("CORTEX_M7")) {
			outputCFile = CodeGenerator.getProjectSettings()
					.getWorkSpace() +
					"/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/cortex.tmp");

			String mpuEnable_Value = Mcu.getMcu().getIP("CORTEX_M7").getParameterValue("MPU_Control", null);
			// MPU control is passed on only when the CORTEX_M7 parameter is not the "__NULL"
			// marker.
			if (!"__NULL".equals(mpuEnable_Value)) {
				vars.add(new Variable("mpuControl", mpuEnable_Value));
			}
		}
		/*
		 * FS*MC Specific
		 */
		if ((ipName.matches("FS*MC")) && (CodeGenerator.isIsHALCompliant())) {
			outputCFile = CodeGenerator.getProjectSettings()
					.getWorkSpace() +
					"/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/mx_" + ipName.toLowerCase() + "_HC.tmp");
			outputMspFile = CodeGenerator.getProjectSettings()
					.getWorkSpace() +
					"/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/mx_" + ipName.toLowerCase() + "_MSP.tmp");
			outputHFile = CodeGenerator.getProjectSettings()
					.getWorkSpace()
					+ "/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/mx_" + ipName.toLowerCase() + "_GV.tmp");
		}
		if (ipName.equals("ALL")) {
			// "ALL" first passes through the generic branch above; only its C template and C
			// output are replaced, with the family's HAL MSP names.
			templateCName = CodeGenerator.getProjectSettings()
					.getTemplateDirectory()
					.concat("/" + mcu.getFamily().toLowerCase() + "xx_hal_msp_c.ftl");
			outputCFile = CodeGenerator.getProjectSettings()
					.getWorkSpace()
					+ "/"
					+ CodeGenerator.getProjectSettings()
					.getSourceCodeDir()
					.concat("/" + Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_msp.c");

		}
		// The three inputs share one inputs map and one vars list, so a later change to either is
		// seen by all of them.
		CodeInput inputC = new CodeInput(inputs, templateCName, outputCFile, vars);
		result.add(inputC);
		if (templateHName != null) {
			CodeInput inputH = new CodeInput(inputs, templateHName, outputHFile, vars);
			result.add(inputH);
		}
		/*
		 * add msp input
		 */
		if (templateMspName != null) {
			CodeInput inputMsp = new CodeInput(inputs, templateMspName, outputMspFile, vars);
			result.add(inputMsp);
		}
		return result;
	}

	static List<ConfigModel> getSysConfig() throws DbException {
		// Builds the SYS instance models through getIPConfigModelsList, which also adds them to
		// the instance cache.
		new ConfigModel("SYS", "SYS");
		Mcu.getMcu().getIP("SYS");
		return getIPConfigModelsList("SYS");

	}

	/**
	 * @param clockName
	 * @return the clock configuration model
	 * @throws DbException
	 */
	static ConfigModel getClockConfig(String clockName) throws DbException {
		// Builds the clock ConfigModel from the RCC database for the family, cached under
		// clockName. The "ClockTree" reference configs are used, minus optional ones whose
		// enabling parameter is not set. Each remaining config is then filled from the RCC
		// service, methods are set and configs sorted.
		ConfigModel result = new ConfigModel(clockName, "Clock");
		Mcu.getMcu().getIP(clockName);
		ConfigModel clockConfig = initConfig(clockName, "IP", "RCC-" +
				Mcu.getMcu().getFamily() + "xx_Configs.xml");
		new ArrayList<String>();
		/*
		 * Get used config init services
		 */
		RCCService rccService = Mcu.getMcu().getRCCService();
		List<String> configForModeList = rccService.getRefModeConfigs("ClockTree");
		List<String> configs = new ArrayList<String>();
		/*
		 * PWR ActivateOverDrive is considered if the pwr_overdrive option is
		 * enable !
		 */
		configs.addAll(configForModeList);
		// Each optional config stays only when its parameter equals the exact enabling value; a
		// null parameter counts as disabled because the comparison starts from the literal.
		String overDriveEnable = rccService.getParameterValue("PWREXT_OverDrive", null);
		if (!"PWREXT_OverDrive_ACTIVATED".equals(overDriveEnable)) {
			// List.remove(Object) drops only the first occurrence, so a name listed twice by the
			// mode keeps one copy.
			configs.remove("PWR_ActivateOverDrive");
		}

		String ccsEnable = rccService.getParameterValue("EnbaleCSS", null);
		if (!"true".equals(ccsEnable)) {
			configs.remove("RCC_CSS_Enable");
		}

		String crsEnable = rccService.getParameterValue("EnableCRS", null);
		if (!"true".equals(crsEnable)) {
			configs.remove("RCC_CRSConfig");
			configs.remove("CRS_CLK_ENABLE");
		}

		String cssLseEnable = rccService.getParameterValue("EnableCSSLSE", null);
		if (!"true".equals(cssLseEnable)) {
			configs.remove("RCC_CSS_EnableLSE");
		}

		/**
		 * removes EnableMSIPLLMode when the MSIAutoCalibrationArg arg is not true
		 */
		String MSIAutoCalibrationvalue = rccService.getParameterValue(
				"MSIAutoCalibrationArg", null);
		if (!"true".equals(MSIAutoCalibrationvalue)) {
			configs.remove("EnableMSIPLLMode");
		}

		/**
		 * removes __HAL_RCC_PLLI2S_ENABLE when the PLLI2SARG2 arg is not true
		 */
		String PLLI2SENABLEARG = rccService.getParameterValue("PLLI2SARG2", null);
		if (!"true".equals(PLLI2SENABLEARG)) {
			configs.remove("__HAL_RCC_PLLI2S_ENABLE");
		}

		// Names missing from the RCC database are reported and skipped instead of stopping the
		// build.
		Iterator<String> configIt = configs.iterator();
		while (configIt.hasNext()) {
			String config = configIt.next();
			Config selectedConfig = clockConfig.getConfig(config);
			if (selectedConfig != null) {
				/*
				 * Set arguments values
				 */
				selectedConfig.updateArguments(rccService, null, null);
				result.addConfig(selectedConfig);
			}
			else {
				System.out.println(
						"ERROR: " + "the RefConfig " + config + " is not available in your config.xml file");
			}
		}
		result.setMethods();
		result.sortConfigs();
		return result;
	}

	public static List<Pin> getUsedPins() {
		// Returns every pin of Mcu.pinOut that is not free, in pin-out order; power and reserved
		// pins are kept if they are not free.
		List<Pin> result = new ArrayList<Pin>();
		Iterator<Pin> pinsIT;
		Pin tmpPin;
		List<Pin> pins = Mcu.getMcu().pinOut;
		pinsIT = pins.iterator();
		while (pinsIT.hasNext()) {
			tmpPin = pinsIT.next();
			LoggerClient.debug("IPConfigManager: pinlout info " + "Pin: " + tmpPin.getName() + ", signal: " +
					tmpPin.getMappedSignal() + ", mode: ");
			if (!tmpPin.isFree()) {
				result.add(tmpPin);
			}
		}
		return result;
	}


	public static List<Pin> getFreePins() {

		// Returns free pins that are neither reserved nor power pins, taken from getPins rather
		// than pinOut.
		List<Pin> result = new ArrayList<Pin>();
		Iterator<Pin> pinsIT;
		Pin tmpPin;
		List<Pin> pins = Mcu.getMcu().getPins();
		pinsIT = pins.iterator();
		while (pinsIT.hasNext()) {
			tmpPin = pinsIT.next();
			LoggerClient.debug("IPConfigManager: pinlout info " + "Pin: " + tmpPin.getName() + ", signal: " +
					tmpPin.getMappedSignal() + ", mode: ");
			if (tmpPin.isFree() && (!tmpPin.isReservedPin()) &&
					(!tmpPin.isPowerPin())) {
				result.add(tmpPin);
			}
		}
		return result;
	}

	public static void unSetFreePinsAsAnalog() {
		notUsedPin.iterator();
	}


	static List<CodeInput> getMainConfig(List<String> ipConfigFunctionNames,
			List<String> mwFunctionName, List<String> ipNames, ConfigModel clockConfig,
			List<NvicStruct> systemVectors) {
		// Builds the inputs for main.c and mxconstants.h. The caller's lists are changed:
		// ipConfigFunctionNames gains the middleware functions when FREERTOS is absent, and
		// ipNames may gain "gpio", "FMC" or "FSMC".
		List<CodeInput> result = new ArrayList<CodeInput>();
		String templateCName = CodeGenerator.getProjectSettings()
				.getTemplateDirectory()
				.concat("/tpl_main_c.ftl");
		String templateHName = CodeGenerator.getProjectSettings()
				.getTemplateDirectory()
				.concat("/tpl_main_h.ftl");
		String outputCFile = CodeGenerator.getProjectSettings().getWorkSpace()
				+ "/" +
				CodeGenerator.getProjectSettings().getSourceCodeDir().concat("/main.c");
		String outputHFile = CodeGenerator.getProjectSettings().getWorkSpace()
				+ "/" + CodeGenerator.getProjectSettings()
				.getHeaderCodeDir().concat(
						"/mxconstants.h");


		Map<String, List> inputs = new HashMap<String, List>();
		List<ConfigModel> clockConfigs = null;
		if (clockConfig != null) {
			clockConfigs = new ArrayList<ConfigModel>();
			clockConfigs.add(clockConfig);
		}
		/*
		 * Prepare user defines
		 */
		List definesList = new ArrayList();
		definesList.add(Mcu.getMcu().getDefines());
		inputs.put("UserDefines", definesList);

		// With FREERTOS in ipNames the middleware functions stay apart as "middlewareVoids" and a
		// "FREERTOS" flag is set; otherwise they are appended to the IP init calls.
		if (!ipNames.contains("FREERTOS")) {
			ipConfigFunctionNames.addAll(mwFunctionName);
		}

		else {
			inputs.put("middlewareVoids", mwFunctionName);
			List freRtosFlag = new ArrayList();
			freRtosFlag.add("true");
			inputs.put("FREERTOS", freRtosFlag);
		}
		inputs.put("voids", ipConfigFunctionNames);

		// gpio is initialised from main when any pin is used, or when free pins are to be set as
		// analog.
		if (!getUsedPins().isEmpty() || CodeGenerator.isFreePinsAsAnalog()) {
			ipNames.add("gpio");
		}

		if (clockConfigs != null) {
			inputs.put("clockConfig", clockConfigs);
		}
		// Outside HAL-compliant mode every name in ipNames is passed on, with used FMC and FSMC
		// appended; in HAL-compliant mode only names whose IP is a Middleware are kept.
		if (!CodeGenerator.isHalCompliantMode()) {
			/*
			 * add the used FMC and FSMC IPs
			 */
			IP fmc = Mcu.getMcu().getIP("FMC");
			IP fsmc = Mcu.getMcu().getIP("FSMC");
			if ((fmc != null) && (fmc.isUsed())) {
				ipNames.add(fmc.getName());
			}
			if ((fsmc != null) && (fsmc.isUsed())) {
				ipNames.add(fsmc.getName());
			}
			inputs.put("ips", ipNames);
		}
		else {
			List<String> mwIpList = new ArrayList<String>();
			for (String ip : ipNames) {
				if ((Mcu.getMcu().getIP(ip) instanceof Middleware)) {
					mwIpList.add(ip);
				}
			}
			inputs.put("ips", mwIpList);
		}
		List<Variable> vars = new ArrayList<Variable>();
		if (Mcu.getMcu().isHALSupported()) {
			vars.add(new Variable("halConfFile", Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf.h"));
		}
		CodeInput inputC = new CodeInput(inputs, templateCName, outputCFile, vars);
		CodeInput inputH = new CodeInput(inputs, templateHName, outputHFile, vars);

		result.add(inputC);
		result.add(inputH);
		return result;
	}

	/**
	 * @return inputs for generic definitions file(.h file: xxx_hal_conf.h
	 */
	static List<CodeInput> getHalConfigFileInputs(List<String> usedModules) {
		// Builds the single input for the family's HAL config header. Clock values become
		// whole-number strings, flags are read from RCC with a CORTEX_M7 fallback, and the tick
		// priority comes from the SysTick vector. hse, lse and external clock variables are added
		// even when empty, while the other values appear only when their parameter is set.
		List<CodeInput> result = new ArrayList<CodeInput>();
		String templateCName = CodeGenerator.getProjectSettings()
				.getTemplateDirectory()
				.concat("/" +
						Mcu.getMcu().getFamily().toLowerCase() +
						"xx_hal_conf_h.ftl");
		String outputHFile = CodeGenerator.getProjectSettings()
				.getWorkSpace() + "/" +
				CodeGenerator.getProjectSettings()
						.getHeaderCodeDir()
						.concat("/" +
								Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf.h");
		Map<String, List> inputs = new HashMap<String, List>();
		RCCService rccService = Mcu.getMcu().getRCCService();
		NVICService nvic = Mcu.getMcu().getNVICService();

		inputs.put("modules", usedModules);
		List<Variable> vars = new ArrayList<Variable>();
		if (Mcu.getMcu().isHALSupported()) {
			vars.add(new Variable("halConfFile", Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_conf.h"));
		}

		if (rccService != null) {
			double currentVDoubleValue;
			String currentVStringValue, hseCurrentValue = "", lseCurrentValue =
					"", lsiCurrentValue = "",
					hsiCurrentValue = "", msiCurrentValue = "", sai1CurrentValue =
					"", sai2CurrentValue = "",
					externalClockValue = "";
			List advancedParams;
			NvicVector vectorTick;

			// Values go through double and BigDecimal.intValue, which drops the fraction:
			// "8000000.0" gives "8000000" and "32768.5" gives "32768".
			currentVStringValue = rccService.getParameterValue("HSE_VALUE", null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue);
				hseCurrentValue = new Integer(BigDecimal.valueOf(currentVDoubleValue)
						.intValue()).toString();
			}
			currentVStringValue = rccService.getParameterValue("LSE_VALUE", null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue);
				lseCurrentValue = new Integer(BigDecimal.valueOf(currentVDoubleValue)
						.intValue()).toString();
			}

			currentVStringValue = rccService.getParameterValue("EXTERNAL_CLOCK_VALUE",
					null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue);
				externalClockValue = new Integer(BigDecimal.valueOf(currentVDoubleValue)
						.intValue()).toString();
			}

			/*
			 * RCC clock configuration (advanced parameters)
			 */
			advancedParams = new ArrayList();
			advancedParams.add(rccService.getCurrentParameterValues());
			inputs.put("advancedSettings", advancedParams);
			currentVStringValue = rccService.getParameterValue("MSI_VALUE", null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue);
				msiCurrentValue = new Integer(BigDecimal.valueOf(currentVDoubleValue)
						.intValue()).toString();
				vars.add(new Variable("msi_value", msiCurrentValue));
			}

			currentVStringValue = rccService.getParameterValue(
					"EXTERNALSAI1_CLOCK_VALUE", null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue);
				sai1CurrentValue = new Integer(BigDecimal.valueOf(currentVDoubleValue)
						.intValue()).toString();
				vars.add(new Variable("sai1_value", sai1CurrentValue));
			}

			currentVStringValue = rccService.getParameterValue(
					"EXTERNALSAI2_CLOCK_VALUE", null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue);
				sai2CurrentValue = new Integer(BigDecimal.valueOf(currentVDoubleValue)
						.intValue()).toString();
				vars.add(new Variable("sai2_value", sai2CurrentValue));
			}

			// VDD is scaled by 1000 before truncation, so "3" becomes "3000".
			currentVStringValue = rccService.getParameterValue("VDD_VALUE", null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue) * 1000.00;
				vars.add(new Variable("vdd_value", new Integer(BigDecimal.valueOf(currentVDoubleValue)
						.intValue()).toString()));
			}

			// The RCC value is turned into a whole number, but the CORTEX_M7 fallback is passed on
			// as its raw string.
			String prefetchVal = rccService.getParameterValue("PREFETCH_ENABLE", null);
			if (null != prefetchVal) {
				vars.add(new Variable("PREFETCH_ENABLE", new Integer(BigDecimal.valueOf(Double.parseDouble(prefetchVal))
						.intValue()).toString()));
			}
			else {
				IP cortex = Mcu.getMcu().getIP("CORTEX_M7");
				if (null != cortex) {
					prefetchVal = cortex.getParameterValue("PREFETCH_ENABLE", null);
					if (null != prefetchVal) {
						vars.add(new Variable("PREFETCH_ENABLE", prefetchVal));
					}
				}
			}

			String instCahceVal = rccService.getParameterValue("INSTRUCTION_CACHE_ENABLE", null);
			if (null != instCahceVal) {
				vars.add(new Variable("INSTRUCTION_CACHE_ENABLE", new Integer(BigDecimal
						.valueOf(Double.parseDouble(instCahceVal))
						.intValue()).toString()));
			}
			String dataCahceVal = rccService.getParameterValue("DATA_CACHE_ENABLE", null);
			if (null != dataCahceVal) {
				vars.add(new Variable("DATA_CACHE_ENABLE", new Integer(BigDecimal
						.valueOf(Double.parseDouble(dataCahceVal))
						.intValue()).toString()));
			}
			String artVal = rccService.getParameterValue("ART_ACCLERATOR_ENABLE", null);
			if (null != artVal) {
				vars.add(new Variable("ART_ACCLERATOR_ENABLE", new Integer(BigDecimal
						.valueOf(Double.parseDouble(artVal))
						.intValue()).toString()));
			}
			else {
				IP cortex = Mcu.getMcu().getIP("CORTEX_M7");
				if (null != cortex) {
					artVal = cortex.getParameterValue("ART_ACCLERATOR_ENABLE", null);
					if (null != artVal) {
						vars.add(new Variable("ART_ACCLERATOR_ENABLE", artVal));
					}
				}
			}

			/*
			 * Update HAL tick priority
			 */
			if (nvic != null) {
				// TICK_INT_PRIORITY is the preemption priority of the SysTick vector, and is left
				// out when no such vector is found.
				vectorTick = nvic.getVectorMatches("SysTick_IRQn");
				if (vectorTick != null) {
					vars.add(new Variable("TICK_INT_PRIORITY", new Integer(vectorTick
							.getInterruptPreemptionPriority()).toString()));
				}
			}
			// These three are added with an empty string when their parameter is absent, so the
			// template always finds them.
			vars.add(new Variable("hse_value", hseCurrentValue));
			vars.add(new Variable("lse_value", lseCurrentValue));
			vars.add(new Variable("external_clock_value", externalClockValue));
			currentVStringValue = rccService.getParameterValue("HSI_VALUE", null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue);
				hsiCurrentValue = BigDecimal.valueOf(currentVDoubleValue).toPlainString();
				vars.add(new Variable(
						"hsi_value", new Integer(BigDecimal.valueOf(Double.parseDouble(currentVStringValue))
						.intValue()).toString()));
			}

			currentVStringValue = rccService.getParameterValue("LSI_VALUE", null);
			if (null != currentVStringValue) {
				currentVDoubleValue = Double.parseDouble(currentVStringValue);
				lsiCurrentValue = BigDecimal.valueOf(currentVDoubleValue).toPlainString();
				vars.add(new Variable(
						"lsi_value", new Integer(BigDecimal.valueOf(Double.parseDouble(currentVStringValue))
						.intValue()).toString()));

			}

		}
		if (CodeGenerator.isHalFullAssert()) {
			vars.add(new Variable("fullAssert", "true"));
		}
		CodeInput inputC = new CodeInput(inputs, templateCName, outputHFile, vars);
		result.add(inputC);
		return result;
	}

	/**
	 * @param adc : the adc instance
	 * @return a list of the used and drived adc modes
	 */
	public static List<Mode> adcUsedModes(IP adc) {
		// Returns all set modes of the ADC except "WatchDog", which is kept only when enabled.
		List<Mode> result = new ArrayList<Mode>();
		List<Mode> nonPinoutModes = adc.getAllModesSet();
		for (Mode m : nonPinoutModes) {
			if (!m.getInternalName().equals("WatchDog")) {
				result.add(m);
			}
			else {
				if (m.isEnabled()) {
					result.add(m);
				}
			}
		}
		return result;
	}

	/*
	 ******************************************************************************
	 ***********************************HAL Compliant
	 ******************************************************************************
	 */
	/**
	 * @param ipList : Name of the ip to generate
	 * @return ip code inputs for the .msp file creation
	 * @throws DbException
	 */

	static List<CodeInput> getMspFileInputs(List<String> ipList) throws
			DbException {
		// Builds the single input for the family's HAL MSP source. It collects the "IPdatas"
		// models of every listed IP outside the special list, using codeInputCache, and the GPIO
		// data when pins are used. It then adds the SYS clock macros, system NVIC vectors with the
		// priority group, and the SYS instance models.
		List<CodeInput> result = new ArrayList<CodeInput>();

		Map<String, List> inputs = new HashMap<String, List>();
		List<IPConfigModel> inputData = new ArrayList<IPConfigModel>();
		List<Variable> vars = new ArrayList<Variable>();
		String ipName;
		new ArrayList<ConfigModel>();
		new IPConfigModel("");

		Mcu mcu = Mcu.getMcu();
		vars.add(new Variable("family", Mcu.getMcu().getFamily()));
		vars.add(new Variable("HalCompliant", "true"));

		List<CodeInput> instancesCodeInputs;
		for (Iterator<String> it = ipList.iterator(); it.hasNext();) {
			ipName = it.next();

			// gpio, DMA, SYS, NVIC, SAI, FMC/FSMC and CORTEX_M7 are left out of the per-IP path;
			// only gpio gets separate handling here.
			if (!ipName.equals("gpio") && !ipName.equals("DMA") &&
					!ipName.equals("SYS") && !ipName.equals("SYS") && !ipName.equals("NVIC") &&
					!ipName.equals("SAI") && !ipName.matches("FS*MC") && !ipName.matches(
							"CORTEX_M7")) {
				instancesCodeInputs = new ArrayList<CodeInput>();
				// Code inputs are cached per IP name in CodeGenerator.codeInputCache, so a second
				// MSP build reuses them instead of rebuilding models and re-registering modules.
				if (CodeGenerator.codeInputCache.containsKey(ipName)) {
					instancesCodeInputs = CodeGenerator.codeInputCache.get(ipName);
				}
				else {
					instancesCodeInputs = getIPGenericCodeInputs(ipName);
					CodeGenerator.codeInputCache.put(ipName, instancesCodeInputs);
				}
				if (!instancesCodeInputs.isEmpty()) {
					// The IP data is read from the first cached input, since every input from
					// createGenericCodeInput shares the same components map.
					List<IPConfigModel> ipData
							= (List<IPConfigModel>) instancesCodeInputs.get(0)
									.getComponents()
									.get("IPdatas");
					inputData.addAll(ipData);
				}

			}
			else {
				// GPIO data, includes and clocks are copied from the first input of
				// getPinoutConfig, which needs at least one used pin.
				if (ipName.equals("gpio")) {
					if (!getUsedPins().isEmpty()) {
						List<CodeInput> codeInputData = getPinoutConfig("GPIO");
						if (codeInputData != null && !codeInputData.isEmpty()) {
							Map<String, List> inputsGpio = codeInputData.get(0)
									.getComponents();
							inputs.put("datas", inputsGpio.get("datas"));
							inputs.put("includes", inputsGpio.get("includes"));
							inputs.put("clock", inputsGpio.get("clock"));
						}
					}

				}
			}

		}
		try {
			// When SYS exists and has a clock mode, "clock" is replaced by the SYS macros, because
			// split returns at least one element; any exception leaves the earlier value.
			String[] sysClocks = mcu.getIP("SYS").getClockEnableMode().split(";");
			if (sysClocks.length > 0) {
				List<String> clocks = new ArrayList<String>();
				for (int i = 0; i < sysClocks.length; i++) {
					clocks.add(sysClocks[i]);
				}
				inputs.put("clock", clocks);
			}

		}
		catch (Exception e) {}

		List<NvicVector> sysInterrupts;
		List<NvicStruct> nvicInitServices;
		NVICService nvic = mcu.getNVICService();
		// The priority group is set only when the service reports one; system vectors carry their
		// system-handler flag as the string "true" or "false".
		if (nvic != null) {
			String priorityGroup = nvic.getPriorityGroup();
			if (priorityGroup != null) {
				vars.add(new Variable("NVICPriorityGroup", priorityGroup));
			}

			sysInterrupts = Mcu.getMcu().getNVICService()
					.getEnabledSystemVectors();
			if (!sysInterrupts.isEmpty()) {
				nvicInitServices = new ArrayList<NvicStruct>();
				for (NvicVector vector : sysInterrupts) {
					NvicStruct nvicServ = new NvicStruct();
					nvicServ.setVector(vector.getName());
					int subPriorityNum = nvic.getInterruptSubPriority(vector.getName());
					nvicServ.setSubPriority(new Integer(subPriorityNum).toString());
					int interruptPremptionPriority = vector
							.getInterruptPreemptionPriority();
					nvicServ.setPreemptionPriority(
							new Integer(interruptPremptionPriority).toString());
					nvicServ.setSystemHandler(vector.isSystemHandler() + "");
					nvicInitServices.add(nvicServ);
				}
				inputs.put("systemVectors", nvicInitServices);
			}
		}
		// Calling getSysConfig rebuilds the SYS models and appends them to the instance cache
		// again.
		List<ConfigModel> sysConfigmodels = getSysConfig();

		if (sysConfigmodels != null && !sysConfigmodels.isEmpty()) {
			inputs.put("systemConfig", sysConfigmodels);
		}
		inputs.put("IPdatas", inputData);
		String templateCName = CodeGenerator.getProjectSettings()
				.getTemplateDirectory()
				.concat("/stm32xx_hal_msp_c.ftl");
		String outputHFile = CodeGenerator.getProjectSettings()
				.getWorkSpace() + "/" +
				CodeGenerator.getProjectSettings()
						.getSourceCodeDir()
						.concat("/" +
								Mcu.getMcu().getFamily().toLowerCase() + "xx_hal_msp.c");
		CodeInput inputC = new CodeInput(inputs, templateCName, outputHFile, vars);
		result.add(inputC);
		return result;
	}

	static List<NvicVector> getNVICConfigModelList(String configType) throws
			DbException {
		// Marks IP handlers as using NVIC and links each vector to its handler, then returns every
		// vector the NVIC service reports as enabled. Vectors are looked up by instance name first
		// and by IP name when none are found. Only IPs with registered handlers and enabled
		// vectors are touched.
		List<NvicVector> nvicVectors;
		List<IP> ips = Mcu.getMcu().getInUseIPs();
		List<IP> ipsWithNvic = new ArrayList<IP>();
		NVICService nvic = Mcu.getMcu().getNVICService();
		for (IP ip : ips) {
			// A null or empty result for the instance name triggers the lookup by IP name, for
			// example "USART" when "USART2" has none.
			List<String> enabledVectorNameForInstance = nvic.getEnabledVectorStrings(ip
					.getInstanceName());
			if (enabledVectorNameForInstance == null ||
					enabledVectorNameForInstance.isEmpty()) {
				enabledVectorNameForInstance = nvic.getEnabledVectorStrings(ip.getName());
			}
			if (!enabledVectorNameForInstance.isEmpty()) {
				ipsWithNvic.add(ip);
				/*
				 * add IP handlers
				 */

				if (CodeGenerator.getIpHandler(ip.getInstanceName()) != null) {
					// Only instances with registered handlers are processed, and every enabled
					// vector of the instance is linked to each of its handlers in turn.
					List<NvicVector> ipNvicVectors = nvic
							.getVector(ip.getInstanceName());
					if (ipNvicVectors != null) {
						for (NvicVector vect : ipNvicVectors) {
							if (vect.getEnable()) {

								/**
								 * Set useNvic = true for this IP handler
								 */
								String ipName = ip.getName();

								List<IpHandler> ipHList = CodeGenerator.getIpHandler(ip
										.getInstanceName());
								if (ipHList != null) {
									for (IpHandler ipH : ipHList) {

										boolean nvicSupported = false;
										/*
										 * special case for FMC and FSMC
										 */
										if ((ipName.equals("FMC")) || (ipName.equals("FSMC"))) {
											// For FMC and FSMC a handler is linked only when its
											// name ends with one of the memories that have
											// interrupts, lowercased and used as a regular
											// expression after ".*".
											List<String> memoryList = ip.getListOfMemoriesWithInterrupt();
											for (String mem : memoryList) {

												if (ipH.getHandler().matches(
														".*" + (mem.toLowerCase()))) {
													nvicSupported = true;
													break;
												}
											}
											if (nvicSupported) {
												ipH.setUseNvic(true);
												vect.setIpHandle(ipH.getHandler());
											}
										}
										else {
											ipH.setUseNvic(true);
											vect.setIpHandle(ipH.getHandler());
										}
									}
								}
							}
						}
					}
				}
			}
		}
		/**
		 * build List nvicVectors
		 */
		nvicVectors = Mcu.getMcu().getNVICService().getEnabledVectors();
		// The returned list comes from the NVIC service as a whole, not just the vectors of
		// ipsWithNvic.
		return nvicVectors;
	}

	/*
	 ******************************************************************************
	 ***********************************Not HAL Compliant
	 ******************************************************************************
	 */
	static McuDataModel getMcuConfigModel(String configType) {
		// Returns a new McuDataModel built with its no-argument constructor.
		return new McuDataModel();
	}


	/**
	 * clear data
	 */
	public static void clearData() {
		// Only the two static lists here are reset; bUseGetHandle, CodeGenerator's caches and the
		// registries it holds are left as they are.
		ipInstancesConfigModelList = null;
		notUsedPin = null;
	}

}
