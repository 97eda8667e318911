/*
 * Holds the in-memory model of one microcontroller configuration: its pins, virtual pins, variant
 * pins, signals and IP blocks. A logical condition parser keeps their enable and availability
 * state consistent. A shared instance is reached through getMcu, which also registers the console
 * commands that drive it. Loading, saving and importing go through the inner McuDBLoader in a
 * start, optional property access, then complete sequence, and completeMcuConfiguration must run
 * after data is loaded so pins and IPs share the parser, the GPIO service and the internal change
 * support. Events fired on the internal support come back into propertyChange, which re-evaluates
 * availability and variant pins and forwards the outcome to listeners on the external support.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.codegenerator.IPConfigManager;
import com.st.microxplorer.db.AllMcusLoader;
import com.st.microxplorer.db.ApiDbFeatures;
import com.st.microxplorer.db.ApiDbIP;
import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.db.ApiDbMcuV2;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.IOutputUI;
import com.st.microxplorer.util.LogicalParser;
import com.st.microxplorer.util.MXPropertyChangeSupport;
import com.st.microxplorer.util.SemaphoreTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Mcu implements PropertyChangeListener, McuChangeEvents, McuErrorCode {

	/**
	 * Shared instance returned by getMcu. The console commands read this static field when they
	 * run, so after setMcu replaces it they act on the new instance.
	 */
	private static Mcu mcu=null;

	private static String sMxCubeVersion = ""; //$NON-NLS-0$
	private static String sMxDataBaseVersion = ""; //$NON-NLS-0$
	/**
	 * Version of the project currently being loaded. getMxVersionLoaded fills it from the running
	 * tool version when it is empty, and closeConfig empties it again.
	 */
	private static String sMxLoadedVersion = ""; //$NON-NLS-0$
	private static String sDbLoadedVersion = ""; //$NON-NLS-0$

	/*
	 * Components of MCU configuration
	 */
	protected String dbVersion = null;
	protected String userName = "";
	protected String internalName = "";
	protected String mcuType = "";
	protected String mcuFamily = "";
	protected String mcuPackage = "";
	protected boolean hasPowerPad = false;
	protected String mcuSubFamily = "";
	protected String mcuDesignProject = "";
	protected String ioType = "";
	protected String fwLibrary = "";
	protected String ioConfigs = "";
	/**
	 * Set by setMcuPackage when the package text contains "Pad.". hasAPowerPad returns true when
	 * either this flag or hasPowerPad is set.
	 */
	protected boolean isPrefixedWithPad = false; // for packages "Pad.VFQFPN-40"
	protected boolean alreadyLoaded = false;
	private String urlToDoc;
	private String error = null;
	private String clockTreeName = "";
	private String core = "";
	/**
	 * Integer.MIN_VALUE here and NEGATIVE_INFINITY in the double fields below stand for "not
	 * provided". The getters return them unchanged, so callers must test for them before treating
	 * the value as a number.
	 */
	private int frequency = Integer.MIN_VALUE;
	private int e2prom = Integer.MIN_VALUE;
	/**
	 * Cache for getRam: MIN_VALUE means not yet computed, and clearData resets it. The rams list
	 * holds one entry per flash variant listed in the internal name, in the order setRam received
	 * them.
	 */
	private int ram = Integer.MIN_VALUE;
	private ArrayList<Integer> rams = new ArrayList<Integer>();
	private int io = Integer.MIN_VALUE;
	private ArrayList<Integer> flash = new ArrayList<Integer>();
	private double voltage_min = Double.NEGATIVE_INFINITY;
	private double voltage_max = Double.NEGATIVE_INFINITY;
	private double current_lowest = Double.NEGATIVE_INFINITY;
	private double current_run = Double.NEGATIVE_INFINITY;
	private double temp_min = Double.NEGATIVE_INFINITY;
	private double temp_max = Double.NEGATIVE_INFINITY;
	public ArrayList<Variant> variant = new ArrayList<Variant>();
	private String die = null;
	/**
	 * Static, so it is shared by every instance. Each run of completeMcuConfiguration that finds a
	 * GPIO service rewrites it, leaving the value of the most recently completed MCU.
	 */
	private static boolean hasBlock = false;

	/**
	 * Static map shared by all instances. setDefines swaps in the given map object and getDefines
	 * hands back that same object, so edits through either reference are seen everywhere.
	 */
	private static Map<String, String> defines = new HashMap<String, String>();

	/**
	 * Holds regular expressions added by the "set noparam" command. paramWanted returns false for
	 * any IP name matching one of them, and removal needs the exact string that was added.
	 */
	private ArrayList<String> ipNoParam = new ArrayList<String>(); // List of IP that doesn't have any param value (and assoc GPIO)
	
	/**
	 * List of all pins
	 */
	public List<Pin> pinOut;
	/**
	 * List of all pins (non existing on package)
	 */
	public List<Pin> virtualPinout;

	/**
	 * List of all IP
	 */
	public List<IP> listOfIP;
	
	/**
	 * List of all signals
	 */
	public List<Signal> listOfSignal;
	
	/**
	 * System Core listener utilities
	 */
	protected MXPropertyChangeSupport internalBoundSupport;
	
	/**
	 * User listener utilities
	 */
	protected MXPropertyChangeSupport externalBoundSupport;
	
	/**
	 * Mcu is using keep user placement
	 * when mapping peripheral signals
	 * default is true
	 */
	private boolean keepUserPlacement = true;
	
	/**
	 * Mcu is loaded from a board configuration
	 */
	private boolean boardIOC = false;

	/**
	 * Database loader (with error)
	 */
	private McuDBLoader dbLoader;
	
	/**
	 * Engine for logical rule resolution
	 */
	private LogicalParser conditionParser;
	
	/**
	 * Set of Modes currently Set
	 */
	private List<Mode> listModesCurrentlySet;
	/**
	 * Pinout description used internally in PinoutChange
	 */
	private String currentPinoutDescription = "";
	
	/**
	 * Written only by enableKeepUserPlacement and copied into keepUserPlacement by
	 * createV3NewConfig. It starts false, so a configuration created before any
	 * enableKeepUserPlacement call runs with keep-user-placement off.
	 */
	private boolean defaultKeepUserPlacement;

	/**
	 * Static output sink shared by every instance. It stays null until setOutput is called or
	 * output() installs the console fallback.
	 */
	private static IOutputUI outputGui = null;

	/**
	 * Holds McuErrorCode values. The loader resets it to NO_ERROR before each load, import
	 * analysis, import and save completion, so a code read afterwards belongs to the latest
	 * operation.
	 */
	private int errorcode;

	public static void setOutput(IOutputUI output)
	{
		outputGui = output;
	}

	/**
	 * Output used for messages, console output when none is set
	 */
	public static IOutputUI output()
	{
		// Installs the console implementation lazily the first time no sink is set; a later
		// setOutput call replaces it. The console version prints dialog messages and returns -1 as
		// the chosen option, and prints messages, errors and warnings after the current indent.
		if (outputGui == null)
		{
			outputGui = new IOutputUI()
			{
				String indentSpace = ""; //$NON-NLS-0$

				@Override
				public int showDialog(Object message, String dlgTitle, int optionType, int messageType)
				{
					System.out.println(message);
					return -1;
				}

				@Override
				public void printMessage(String msg)
				{
					System.out.println(indentSpace + msg);
				}

				@Override
				public void printError(String msg)
				{
					System.out.println(indentSpace + msg);
				}

				@Override
				public void printWarning(String msg)
				{
					System.out.println(indentSpace + msg);
				}

				@Override
				public void setIndent(int nbSpace)
				{
					// A format of "%4s" applied to a single space pads it to width 4, giving four
					// spaces. A zero or negative count clears the indent, and the new indent is
					// also printed at once, not just prefixed to later lines.
					indentSpace = ""; //$NON-NLS-0$
					if (nbSpace > 0)
						indentSpace = String.format("%" + nbSpace + "s", " "); //$NON-NLS-0$
					System.out.print(indentSpace);
				}
			};
		}
		return outputGui;
	}

	public String getDie()
	{
		return die;
	}

	public void setDie(String d)
	{
		// A null or empty argument keeps the earlier die name. completeMcuConfiguration registers
		// a semaphore for the die only when it is non-null.
		if (d != null && !d.isEmpty())
			die = d;
	}

	@Override
	public void setErrorCode(int code)
	{
		errorcode = code;
	}

	@Override
	public int getErrorCode()
	{
		return errorcode;
	}

	/**
	 * Mcu Database loader
	 * convert/import/load/save operations
	 *
	 */
	public class McuDBLoader
	{
		/**
		 * Each loader serves one operation. dbMgr is created in the constructor and nulled by
		 * finishLoad, finishSave and finishImport, so the loader cannot be reused after finishing.
		 * The one-argument constructor leaves filename empty, which makes startLoad, the save
		 * starts and analyseImport fail early.
		 */
		Mcu loadedmcu;
		ApiDbMcu dbMgr;
		String filename="";
		String error="";
		public McuDBLoader(Mcu mcu, String configfile)
		{
			loadedmcu = mcu;
			filename = configfile;
			dbMgr = new ApiDbMcu();
		}
		public McuDBLoader(Mcu mcu)
		{
			loadedmcu = mcu;
			dbMgr = new ApiDbMcu();
		}
		
		/**
		 * The null checks matter because the finish methods drop dbMgr. After that, setProperty
		 * does nothing and getProperty returns the supplied default.
		 */
		public void setProperty(String key, String value)
		{
			if (dbMgr != null)
				dbMgr.setProperty(key, value);
		}
		public String getProperty(String key, String defaultValue)
		{
			if (dbMgr != null)
				return dbMgr.getProperty(key,defaultValue);
			return defaultValue;
		}
		/**
		 * Fills the target MCU from the database and, on success, clears the code generator's
		 * configuration cache so stale per-MCU data is not reused. A missing file prints only its
		 * message to the console; any other exception is logged with its stack trace. Either way
		 * the message is kept in error and false is returned.
		 */
		public boolean initMcu()
		{
			boolean ret = true;
			try {
				dbMgr.initMcu(loadedmcu, this.filename);
				CodeGenerator.clearConfigCache();
			} catch (Exception ex) {
				ret = false;
				error = ex.getMessage();
				if (ex instanceof FileNotFoundException)
					System.out.println(error);
				else
					Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex);
			}
			return ret;
		}
		
		public boolean startLoad()
		{
			// PROJECT_FILE_NOT_FOUND is used for a missing file name and for FileNotFoundException, and
			// IO_EXCEPTION_ON_PROJECT_SAVE for other I/O failures.
			if (filename.isEmpty())
			{
				error = "DBLoader: Mcu XML File name is not specified"; //$NON-NLS-0$
				setErrorCode(PROJECT_FILE_NOT_FOUND);
				return false;
			}
			// The error code is reset before parsing so that a failure reported by loadConfig
			// applies to this file. loadConfig returns an error text, and an empty string means
			// success.
			loadedmcu.setErrorCode(NO_ERROR);
			error = dbMgr.loadConfig(loadedmcu, filename);
			if (error.isEmpty())
			{
				// This semaphore is registered only while the loaded configuration is being
				// completed and recovered. Conditions evaluated by the parser during that window
				// can test for it, and it is removed before startLoad returns true.
				Mcu.this.conditionParser.addSemaphore("SemaphoreConfLoadOnGoing",new SemaphoreTrue("SemaphoreConfLoadOnGoing")); //$NON-NLS-0$
				// Boolean.valueOf gives true only for "true" in any letter case. So a missing
				// property keeps placement on, while any other stored text such as "yes" turns it
				// off.
				String strValue = getProperty("KeepUserPlacement", "true"); //$NON-NLS-0$ //$NON-NLS-1$
				keepUserPlacement = Boolean.valueOf(strValue);
				// The order matters. Completion wires pins and IPs to the parser and services,
				// cleaning adjusts configurations from old tool versions, and availability is
				// computed before recovery inspects which pins failed to load.
				loadedmcu.completeMcuConfiguration();
				loadedmcu.cleanMcuConfiguration();
				loadedmcu.checkAvailability();
				tryModesRecovery();
				Mcu.this.conditionParser.removeSemaphore("SemaphoreConfLoadOnGoing"); //$NON-NLS-0$
				return true;
			}
			else
			{
				return false;
			}
		}

		/**
		 * Only for projects not loaded from a board. It repeatedly scans every pin for a
		 * single-mapped pin whose configuration failed to load, and forces that signal's first
		 * load-time candidate mode without lock. Each force clears the parser cache and re-runs
		 * checkEnable until it reports a stable pass. A full pass that forces nothing ends the
		 * loop, and availability is then recomputed in every case.
		 */
		private void tryModesRecovery() { // if any fails try to reset them to disabled (force unset)
			if (!isBoardLoaded()) {

				boolean retryagain = true;
				while (retryagain) {
					retryagain = false;
					for (Pin pin : loadedmcu.getPins()) {
						if (pin.isSingleMapped() && pin.failToLoadConfig()) {
							List<Mode> modeCandidates = pin.GetCurrentSignal().getAllCandidateModesAtLoad(true);
							if (!modeCandidates.isEmpty()) {
								modeCandidates.get(0).forceNoLock(pin, pin.GetCurrentSignal());
								conditionParser.clearCache();
								while (!loadedmcu.checkEnable());
								// Forcing one mode can change which other pins fail, so any forced
								// pin schedules another full scan of the pinout.
								retryagain = true;
							}
						}
					}
				}
			}
			loadedmcu.checkAvailability();
		}

		/**
		 * Announces the finished configuration to external listeners, then drops the database
		 * manager so later property reads through this loader return defaults.
		 */
		public void finishLoad()
		{
			loadedmcu.externalBoundSupport.firePropertyChange("changeConfig",  "don't care",  "never mind"); //$NON-NLS-0$
			dbMgr = null;
		}
		public String getError() {
			return error;
		}
		
		/**
		 * Both save starts only need a file name. They push the model into dbMgr's properties, and
		 * nothing is written to disk until finishSave calls saveConfigFile.
		 */
		public boolean startSaveExt()
		{
			if (filename.isEmpty())
			{
				error = "DBLoader: File name is not specified"; //$NON-NLS-0$
				return false;
			}
			return dbMgr.savePropertiesExt(loadedmcu);
		}
		
		public boolean startSave()
		{
			if (filename.isEmpty())
			{
				error = "DBLoader: File name is not specified"; //$NON-NLS-0$
				return false;
			}
			return dbMgr.saveProperties(loadedmcu);
		}
		
		/**
		 * Stores KeepUserPlacement as "true" or "false" every time, but boardIOC only when it is
		 * true, then writes the file. A missing target file sets PROJECT_FILE_NOT_FOUND, and other
		 * I/O failures set IO_EXCEPTION_ON_PROJECT_SAVE. dbMgr is dropped only on success, so a
		 * failed save can be retried with the same loader.
		 */
		public boolean finishSave()
		{
			error="";
			loadedmcu.setErrorCode(NO_ERROR);
			try {
				setProperty("KeepUserPlacement",keepUserPlacement+""); //$NON-NLS-0$ //$NON-NLS-1$
				if (boardIOC)
					setProperty("boardIOC",boardIOC+""); //$NON-NLS-0$ //$NON-NLS-1$
				dbMgr.saveConfigFile(filename);
				dbMgr = null;
				return true;
			} catch (FileNotFoundException ex) {
				Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex);
				error = ex.getMessage();
				loadedmcu.setErrorCode(PROJECT_FILE_NOT_FOUND);
			} catch (IOException ex) {
				Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex);
				loadedmcu.setErrorCode(IO_EXCEPTION_ON_PROJECT_SAVE);
				error = ex.getMessage();
			}								
			return false;
		}
		
		/**
		 * Writes the model through the static SaveXML writer. Any exception, not just I/O ones, is
		 * reported as IO_EXCEPTION_ON_PROJECT_SAVE with the exception message kept in error.
		 */
		public boolean saveXML()
		{
			try {
				ApiDbMcu.SaveXML(filename, loadedmcu);
				return true;
			} catch (Exception ex) {
				loadedmcu.setErrorCode(IO_EXCEPTION_ON_PROJECT_SAVE);
				error = ex.getMessage();
				Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex);
			}								
			return false;
		}
		
		/**
		 * Runs only the analysis step of an import and keeps its result inside dbMgr for
		 * getImportedIPs and doImport. An empty error text from the analysis means success.
		 */
		private boolean analyseImport()
		{
			if (filename.isEmpty())
			{
				error = "DBLoader: Mcu XML File name is not specified"; //$NON-NLS-0$
				setErrorCode(PROJECT_FILE_NOT_FOUND);
				return false;
			}
			loadedmcu.setErrorCode(NO_ERROR);
			error = dbMgr.importConfigAnalysis(loadedmcu, filename);
			return error.isEmpty();
		}
		public List<ImportSettingOption> getImportedIPs()
		{
			return dbMgr.getImportListofIPOptions();
		}
		/**
		 * Wraps the import in the same load-ongoing semaphore as startLoad. It then fires
		 * importProject on the internal support; propertyChange has no case for that name, so the
		 * default branch recomputes availability and variants and forwards the event with the list
		 * of changed IPs.
		 */
		public void doImport()
		{
			Mcu.this.conditionParser.addSemaphore("SemaphoreConfLoadOnGoing",new SemaphoreTrue("SemaphoreConfLoadOnGoing")); //$NON-NLS-0$
			loadedmcu.setErrorCode(NO_ERROR);
			error = dbMgr.importConfig(loadedmcu, filename);
			Mcu.this.conditionParser.removeSemaphore("SemaphoreConfLoadOnGoing"); //$NON-NLS-0$
			loadedmcu.internalBoundSupport.firePropertyChange("importProject",  "Import",  "never mind"); //$NON-NLS-0$
		}
		/**
		 * Lets the database manager undo its temporary import state before it is dropped. Any
		 * later use of this loader that needs dbMgr, such as getImportedIPs, would fail.
		 */
		public void finishImport()
		{
			dbMgr.doImportConfigCleanup();

			dbMgr = null;		
		}
		private void displayLogAnalysis() {
			dbMgr.displayImportAnalysisLog();			
		}
	}

	/**
	 * Pin configuration snapsnot class
	 * 
	 * This snapshot is used to restore pin
	 * configurations
	 */
	public class PinoutConfig {
		/**
		 * One PinSave per pin, real or virtual, that was mapped when the snapshot was taken.
		 * keepPlacementInConfig records the keepUserPlacement setting of that moment so
		 * restorePinout can bring it back.
		 */
		public List<PinSave> listOfPinsInConfig = new ArrayList<PinSave>();
		boolean keepPlacementInConfig;
		
		public class PinSave
		{
			/**
			 * refPin is the live Pin object, not a copy, so restoring writes back into the current
			 * model. savedIoConfig is copied into a new map, so later GPIO parameter edits do not
			 * alter the snapshot.
			 */
			private Pin refPin;
			private Mode savedMode;
			private Signal savedSignal;
			private Object sharedSignalConfig;
			private boolean locked = false;
			private Map<String, String> savedIoConfig;

			public PinSave(Pin pin) {
				this.refPin = pin;
				this.savedMode = pin.getMappedMode();
				// Shared signals keep their state through getConfig/setConfig rather than the
				// pin's mode and signal fields, so their configuration is captured separately.
				if (pin.GetCurrentSignal() instanceof SharedSignal)
				{
					sharedSignalConfig = ((SharedSignal)pin.GetCurrentSignal()).getConfig();
				}
				this.savedSignal = pin.GetCurrentSignal();
				this.savedIoConfig = new HashMap<String, String>(pin.gpioCurrentParameterValues);
				locked = pin.isLocked();
			}
		}

		public PinoutConfig() {
			keepPlacementInConfig = keepUserPlacement;
			// getMappedPins builds a new list, so adding the virtual mapped pins to it leaves
			// pinOut untouched.
			List<Pin> mappedPin = getMappedPins();
			mappedPin.addAll(getVirtualMappedPins());
			Iterator<Pin> iter = mappedPin.iterator();
			while (iter.hasNext())
			{
				listOfPinsInConfig.add(new PinSave(iter.next()));
			}
		}

		/**
		 * Refreshes only the saved GPIO parameter maps; the saved modes, signals and locks stay as
		 * first captured. restorePinout will then reapply the newer IO settings with the older
		 * mapping.
		 */
		public void updateIOConfiguration() {
			for (PinSave pinconf : listOfPinsInConfig)
			{
				pinconf.savedIoConfig = new HashMap<String, String>(pinconf.refPin.gpioCurrentParameterValues);
			}
		}

		/**
		 * Works in two passes: it first resets shared signals and frees every real and virtual
		 * pin, then reapplies each saved pin. Freeing everything first prevents a restored signal
		 * from colliding with a pin still holding a newer mapping.
		 */
		public void restorePinout() {
			keepUserPlacement = keepPlacementInConfig;
			List<Pin> allpins = new ArrayList<Pin>(pinOut);
			allpins.addAll(virtualPinout);
			for (Pin pin : allpins)
			{
				Signal curSig = pin.GetCurrentSignal();
				if (curSig instanceof SharedSignal)
				{
					((SharedSignal)curSig).reset();
				}
				pin.makeFree();
			}
			for (PinSave pinconf : listOfPinsInConfig)
			{
				Signal sig = pinconf.savedSignal;
				if (sig instanceof SharedSignal)
				{
					((SharedSignal)sig).setConfig(pinconf.refPin, pinconf.sharedSignalConfig);
				}
				else
				{
					// Writing the fields directly avoids the pin's signal-setting paths, so no
					// change events fire during the restore. restoreConfiguration fires
					// restorePinOut once afterwards.
					pinconf.refPin.mappedMode = pinconf.savedMode;
					pinconf.refPin.mappedSignal = pinconf.savedSignal;
				}
				pinconf.refPin.setLockedNoFire(pinconf.locked);
				pinconf.refPin.setIOConfiguration(pinconf.savedIoConfig);				
			}
		}
	}

	// -----------------------------
	// Constructor
	// -----------------------------
	public Mcu()
	{
		// Starts with empty lists and no loaded state. The internal support gets this instance as
		// its listener, so anything fired internally comes back through propertyChange, while the
		// external support serves user-side listeners. The condition parser is bound to this
		// instance.
		listOfIP = new ArrayList<IP>();
		pinOut = new ArrayList<Pin>();
		virtualPinout= new ArrayList<Pin>();
		listOfSignal = new ArrayList<Signal>();
		listModesCurrentlySet = new  ArrayList<Mode>();
		currentPinoutDescription = ""; //$NON-NLS-0$
		alreadyLoaded = false;
		// User listener utilities
		externalBoundSupport = new MXPropertyChangeSupport(this);
		// System Core listener utilities
		internalBoundSupport = new MXPropertyChangeSupport(this);
		// Force Mcu as listener to internal change
		internalBoundSupport.addPropertyChangeListener(this);
		conditionParser = new LogicalParser(this);
		
		keepUserPlacement = true;
		boardIOC = false;
	}
	
	/**
	 * Board name kept as given; it is independent of the boardIOC flag set by setBoardLoaded.
	 */
	private String mcuBoardName ="";
	public void setBoardName(String _mcuBoardName)
	{
		this.mcuBoardName = _mcuBoardName;
	}
	
	public String getBoardName()
	{
		return this.mcuBoardName;
	}
	
	// -----------------------------
	// Getter/Setter/others
	// -----------------------------
	public String getDocURL()
	{
		return urlToDoc;
	}
	public void setDocURL(String url)
	{
		this.urlToDoc = url;
	}
	
	public String getDbVersion() {
		return dbVersion;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public void setName(String mcuName) {
		this.userName = mcuName;
	}

	public void setInternalName(String mcuName) {
		this.internalName = mcuName;
	}

	public void setMcuFamily(String mcuFamily) {
		this.mcuFamily = mcuFamily;
	}
	
	public String getMcuSubFamily() {
		return mcuSubFamily;
	}

	public void setMcuSubFamily(String mcuSubFamily) {
		this.mcuSubFamily = mcuSubFamily;
	}

	public String getMcuDesignProject() {
		return mcuDesignProject;
	}

	public void setMcuDesignProject(String mcuDesignProject) {
		this.mcuDesignProject = mcuDesignProject;
	}

	public void setMcuPackage(String mcuPackage)
	{
		// lastIndexOf picks the final "Pad." occurrence. For example "Pad.XYZ-40" gives idx 0,
		// stores "XYZ-40" and sets isPrefixedWithPad, while a name without the marker is stored
		// unchanged and leaves the flag as it was.
		int idx = mcuPackage.lastIndexOf("Pad."); //$NON-NLS-0$
		if (idx!= -1)
		{
			mcuPackage = mcuPackage.substring(idx+4, mcuPackage.length());
			isPrefixedWithPad = true;
		}
		this.mcuPackage = mcuPackage;
	}

	public String getFwLibrary() {
		return fwLibrary;
	}

	public void setFwLibrary(String fwLibrary) {
		this.fwLibrary = fwLibrary;
	}

	public String getMcuType() {
		return mcuType;
	}

	public void setMcuType(String mcuType) {
		this.mcuType = mcuType;
	}

	public String getIoType() {
		return ioType;
	}

	public void setIoType(String ioType) {
		this.ioType = ioType;
	}

	public String getIoConfigs() {
		return ioConfigs;
	}

	public void setIoConfigs(String ioConfigs) {
		this.ioConfigs = ioConfigs;
	}

	public void setHasPowerPad(boolean hasPowerPad) {
		this.hasPowerPad = hasPowerPad;
	}

	public void setPinOut(List<Pin> pinOut) {
		this.pinOut = pinOut;
	}

	public List<IP> getListOfIP() {
		return listOfIP;
	}

	public void setListOfIP(List<IP> listOfIP) {
		this.listOfIP = listOfIP;
	}

	// -----------------------------
	// Getter/Setter/others static
	// -----------------------------
	static public void setMxCubeVersion(String sVersion)
	{
		sMxCubeVersion = sVersion;
	}

	static public void setMxDataBaseVersion(String sVersion)
	{
		sMxDataBaseVersion = sVersion;
	}

	static public String getMxDataBaseVersion()
	{
		return sMxDataBaseVersion;
	}

	/**
	 * Reads the version from the packaged pom.properties resource, then from two build-output file
	 * paths, and falls back to "0.0.0". A missing resource or a missing version key throws inside
	 * a try block, which moves on to the next source.
	 */
	static public String getMxCubeVersion()
	{
		String versionNumber=""; //$NON-NLS-0$
		try 
		{
			Properties props = new Properties();
			try (InputStream inputStream = com.st.microxplorer.mcu.Mcu.class.getClassLoader()
					.getResourceAsStream("META-INF/maven/com.st.microxplorer/mcu/pom.properties")) //$NON-NLS-0$
			{
				props.load(inputStream);
			}
			versionNumber = props.getProperty("version"); //$NON-NLS-0$
			// Drops everything from the first hyphen, so "1.2.3-SNAPSHOT" becomes "1.2.3" while
			// "1.2.3" is returned as is.
			int pos = versionNumber.indexOf("-"); //$NON-NLS-0$
			if (pos != -1)
			{
				versionNumber = versionNumber.substring(0, pos);
			}
		}
		// fall back to the pom.properties file of the build output
		catch(Exception e)
		{
			try
			{
				Properties props = new Properties();
				try (InputStream inputStream = new FileInputStream("target/maven-archiver/pom.properties")) //$NON-NLS-0$
				{
					props.load(inputStream);
				}
				versionNumber = props.getProperty("version"); //$NON-NLS-0$
				int pos = versionNumber.indexOf("-"); //$NON-NLS-0$
				if (pos != -1)
				{
					versionNumber = versionNumber.substring(0, pos);
				}
			}
			catch (Exception e1)
			{
				try
				{
					Properties props = new Properties();
					try (InputStream inputStream = new FileInputStream("../microxplorer/mcu/target/maven-archiver/pom.properties")) //$NON-NLS-0$
					{
						props.load(inputStream);
					}
					versionNumber = props.getProperty("version"); //$NON-NLS-0$
					int pos = versionNumber.indexOf("-"); //$NON-NLS-0$
					if (pos !=-1)
					{
						versionNumber = versionNumber.substring(0, pos);
					}
				} catch (Exception e2) {
					versionNumber = "0.0.0"; //$NON-NLS-0$
				}
			}
		}
		return versionNumber;
	}

	static public void setMxVersionLoaded(String sVersion)
	{
		sMxLoadedVersion = sVersion;
	}

	/**
	 * Falls back to the running tool version, and caches it in the static field, when no project
	 * version has been set. So a brand-new configuration behaves as if made by the current
	 * version.
	 */
	static public String getMxVersionLoaded()
	{
		if (sMxLoadedVersion.isEmpty()) {
			sMxLoadedVersion = getMxCubeVersion();
		}
		return sMxLoadedVersion;
	}

	static public void setDbVersionLoaded(String sVersion)
	{
		sDbLoadedVersion = sVersion;
	}

	static public String getDbVersionLoaded()
	{
		return sDbLoadedVersion;
	}

	/**
	 * The MCU database path is always updated; the feature database root is set only when bFirst
	 * is true.
	 */
	static public void setDataBasePath(String path, boolean bFirst)
	{
		ApiDbMcuV2.setDataBasePath(path);
		if (bFirst) {
			ApiDbFeatures.setDbRootPath(path);
		}
	}
	static public String getDataBasePath()
	{
		return ApiDbMcu.getDataBasePath();
	}

	// -----------------------------
	// Getter/Setter/others dynamic
	// -----------------------------
	public static Mcu getMcu() {
		// Creates the shared instance lazily and registers the console commands once for it. A Mcu
		// built with new or installed through setMcu does not register commands again.
		if (mcu == null)
		{
			mcu = new Mcu();
			mcu.initCommands();
		}
		return mcu;
	}

	public static void setMcu(Mcu mcu, boolean keepListeners) {
		// Calling getMcu here may create and register a default instance first. Its external
		// support is captured before the swap so that, with keepListeners, user listeners survive
		// on the new instance; otherwise the new instance keeps its own.
		MXPropertyChangeSupport boundSupport = Mcu.getMcu().externalBoundSupport;
		Mcu.mcu = mcu;
		if (keepListeners)
			Mcu.mcu.externalBoundSupport = boundSupport;
	}

	/**
	 * Any registered listener equal to l is removed first, so registering the same listener twice
	 * leaves it attached once and it receives each event once.
	 */
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		for (PropertyChangeListener cur:externalBoundSupport.getPropertyChangeListeners())
		{
			if (cur.equals(l))
			{
				externalBoundSupport.removePropertyChangeListener(cur);
			}
		}
		externalBoundSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		externalBoundSupport.removePropertyChangeListener(l);
	}
	
	public void removeAllExternalPropertyChangeListener()
	{
		// Iterates over the array returned by getPropertyChangeListeners, so removing entries
		// during the loop is not affected by the removal.
		for (PropertyChangeListener cur:externalBoundSupport.getPropertyChangeListeners())
		{
			externalBoundSupport.removePropertyChangeListener(cur);
		}
	}

	// Listener
	@Override
	public void propertyChange(PropertyChangeEvent evt) {		
		// Dispatches internal events by property name. Mode failures trigger recombination and a
		// baseline refresh, and RCC and error events are forwarded unchanged. Parameter events
		// re-run enable checks before forwarding, and any other name triggers a full availability,
		// variant and pinout-change evaluation.
		List<Mode> newSetModes;
		String ips;
		switch (evt.getPropertyName())
		{
			case "changeModeFail": //$NON-NLS-0$
			case "importModeFail": //$NON-NLS-0$
				Object obj = evt.getOldValue();
				String periphInstance = ""; //$NON-NLS-0$
				// Recombination is tried only when keep-user-placement is off and the failed mode
				// is still available. Without it the failure is just recorded and reported.
				if (!keepUserPlacement && obj != null && obj instanceof Mode)
				{
					Mode modeToMap = (Mode) obj;
					periphInstance = modeToMap.getIPInstance();
					System.out.println( "InternalPropertyChange: try BijectiveRequest:"+modeToMap.getName());  //$NON-NLS-0$
					if (modeToMap.isAvailable())
					{
						// The semaphore marks the mode while PinoutRecombination tries to map it,
						// and is reset once setMode returns.
						modeToMap.setSem();
						PinoutRecombination recombination = new PinoutRecombination(this);
						recombination.setMode(modeToMap);
						modeToMap.resetSem();
					}
				}
				// The set-mode list and pinout description are refreshed here, so the next
				// default-branch event computes its differences against the state after this
				// failure.
				checkAvailability();
				newSetModes = getSetModes();
				listModesCurrentlySet.clear();
				listModesCurrentlySet.addAll(newSetModes);
				currentPinoutDescription = getPinoutDescription();
				System.out.println( "InternalPropertyChange: "+evt.getPropertyName()+ " "+periphInstance);  //$NON-NLS-0$
				// Only changeModeFail reaches external listeners, renamed to changeMode with the
				// peripheral instance as old value. importModeFail stays internal.
				if (evt.getPropertyName().equals("changeModeFail")) //$NON-NLS-0$
					externalBoundSupport.firePropertyChange("changeMode", periphInstance, "never mind"); //$NON-NLS-0$
				break;

			// These RCC and configuration error events need no recomputation and are passed on
			// unchanged.
			case "Update_RCC_FreqValue": //$NON-NLS-0$
				externalBoundSupport.firePropertyChange(evt);
				break;
			case "RccLockOutput": //$NON-NLS-0$
				externalBoundSupport.firePropertyChange(evt);
				break;
			case "refreshRCC": //$NON-NLS-0$
				externalBoundSupport.firePropertyChange(evt);
				break;
			case "ErrorsInRCC": //$NON-NLS-0$
				externalBoundSupport.firePropertyChange(evt);
				break;
			case "ResetRCC": //$NON-NLS-0$
				externalBoundSupport.firePropertyChange(evt);
				break;
			case "Configuration_Error": //$NON-NLS-0$
				externalBoundSupport.firePropertyChange(evt);
				break;
				
			case "setIPParameter": //$NON-NLS-0$
			case "updateIPParameters": //$NON-NLS-0$
				System.out.println( "InternalPropertyChange: "+evt.getPropertyName()+ " OLD value:"+evt.getOldValue() + " / NEW value:"+evt.getNewValue());  //$NON-NLS-0$ //$NON-NLS-1$
				while (!checkEnable());
				externalBoundSupport.firePropertyChange(evt);
				break;
				
			case "configuredPin": //$NON-NLS-0$
			case "changeServiceOrMiddleware": //$NON-NLS-0$
			// Forwarded as they are, without any enable or availability recomputation.
			case "PATCH_INSTALLED": //$NON-NLS-0$
				System.out.println( "InternalPropertyChange: "+evt.getPropertyName()+ " OLD value:"+evt.getOldValue() + " / NEW value:"+evt.getNewValue());  //$NON-NLS-0$ //$NON-NLS-1$
				externalBoundSupport.firePropertyChange(evt);
				break;
				
			default:
				checkAvailability();
				// A variant swap replaces pins in pinOut, which can change what is available, so
				// availability is evaluated again when checkVariant reports a swap.
				boolean changedVariant = checkVariant();
				if (changedVariant)
				{
					checkAvailability();
				}
					newSetModes = getSetModes();
					for (Mode mode : newSetModes)
						mode.getIPOwner().clearRefParameterCache();

					// Builds a comma-separated list of IP instances whose set modes were added or
					// removed since the last event. Two changed instances A and B give "A,B" or
					// "B,A", because HashSet order is unspecified.
					Set<String> dirtyIps = getModifiedIPs(newSetModes);
					ips=""; //$NON-NLS-0$
					Iterator<String> iter = dirtyIps.iterator();
					while (iter.hasNext())
					{
						String ip = iter.next();
						ips +=ip;
						if (iter.hasNext())
							ips+=",";
					}
					listModesCurrentlySet.clear();
					listModesCurrentlySet.addAll(newSetModes);
					System.out.println("InternalPropertyChange: "+evt.getPropertyName()+ " "+ips+ " "+evt.getOldValue());
					// The external event keeps the original name but carries the changed-IP list
					// as old value and the incoming old value as new value.
					externalBoundSupport.firePropertyChange(evt.getPropertyName(), ips, evt.getOldValue());
					// PinoutChange is fired only when the textual pinout differs from the last one
					// seen, and the stored description is then advanced so the same change is not
					// reported twice.
					String newPinoutDescription = getPinoutDescription();
					if (!newPinoutDescription.equals(currentPinoutDescription))
					{
						externalBoundSupport.firePropertyChange("PinoutChange", currentPinoutDescription, newPinoutDescription); //$NON-NLS-0$
						System.out.println( "InternalPropertyChange: PinoutChange "+currentPinoutDescription+" "+newPinoutDescription); //$NON-NLS-0$
						currentPinoutDescription = newPinoutDescription;
					}
				break;
			}		
	}

	/**
	 * Clearing the loaded version makes the next getMxVersionLoaded fall back to the tool version.
	 */
	public void closeConfig() {
		externalBoundSupport.firePropertyChange("CloseConfig", "Don't care", "Never Mind"); //$NON-NLS-0$
		sMxLoadedVersion = ""; //$NON-NLS-0$
	}

	public boolean hasAPowerPad() {
		return isPrefixedWithPad || hasPowerPad;
	}

	/**
	 * Frees pins mapped by peripheral modes and leaves free, single-mapped, IO and EXTI pins
	 * alone. Locked pins release their mode through the signal, while unlocked ones are unset
	 * silently, and one disableAllPeripherals event then triggers the full re-evaluation.
	 */
	public void disableAllPeripherals() {
		boolean finished = false;
		List<Pin> allpins = new ArrayList<Pin>(pinOut);
		allpins.addAll(virtualPinout);
		for (Pin pin : allpins)
		{
			if (!pin.isFree() && !pin.isSingleMapped() && !pin.isMappedWithIO() && !pin.isMappedWithEXTI())
			{
				if (pin.isLocked())
				{
					pin.GetCurrentSignal().releaseMode(pin.getMappedMode());
				}
				else
					pin.unsetSignalNoFire();
			}			
		}
		internalBoundSupport.firePropertyChange("disableAllPeripherals", "dont care", "never mind"); //$NON-NLS-0$
	}

	/**
	 * Unsets every unlocked single-mapped real pin, with the refreshing state set on both supports
	 * while it runs. Virtual pins are not touched.
	 */
	public void clearSingleMappedSignals()
	{
		this.refreshing(true);
		for (Pin pin:pinOut)
		{
			if (!pin.isLocked() && pin.isSingleMapped())
			{
				pin.unsetSignal();
			}			
		}
		this.refreshing(false);
	}
	
	/**
	 * Unlike disableAllPeripherals, this clears every mapped real pin and frees every virtual pin
	 * regardless of lock, then fires one event.
	 */
	public void clearPinout()
	{
		for (Pin pin : pinOut)
		{
			if (!pin.isFree())
				pin.unsetSignalNoFire();
		}
		for (Pin pin : virtualPinout)
		{
			pin.makeFree();
		}
		internalBoundSupport.firePropertyChange("disableAllPeripherals", "dont care", "never mind"); //$NON-NLS-0$
	}
	
	/**
	 * Sets both the current and the default setting. createV3NewConfig later restores the default,
	 * and the ChangeKeepUser event goes through the default branch of propertyChange.
	 */
	public void enableKeepUserPlacement(boolean enabled)
	{
		this.keepUserPlacement = enabled;
		this.defaultKeepUserPlacement = enabled;
		internalBoundSupport.firePropertyChange("ChangeKeepUser", "dont care", "never mind"); //$NON-NLS-0$
	}
	
	public boolean isKeepUserPlacementEnabled()
	{
		return keepUserPlacement;
	}
	
	public boolean isBoardLoaded() {
		return boardIOC;
	}
	
	public void setBoardLoaded(Boolean valueOf) {
		this.boardIOC = valueOf;
	}
	
	public String getInternalName() {
		return internalName;
	}

	public String getName() {
		// The user-given name wins; an empty user name falls back to the database internal name.
		if (this.userName.isEmpty())
			return internalName;
		else
			return userName;
	}

	public String getFamily() {
		return mcuFamily;
	}

	public String getPackage() {
		return mcuPackage;
	}

	/**
	 * Stores the reference name as the user name before building, so getName returns it
	 * afterwards.
	 */
	public boolean createV3NewConfig(String strFamily, String strMcu, String strPackage, String refName)
	{
		this.userName = refName;
		return createV3NewConfig(strFamily,strMcu,strPackage);
	}
	
	/**
	 * Adopts another instance's names and its IP, signal and pin lists by reference; both
	 * instances then share these lists. Virtual pins, variants and the die are not copied.
	 * Completion and availability are run on the adopted data between startNewConfig and
	 * changeConfig.
	 */
	public void setMcu(Mcu mcu)
	{
		externalBoundSupport.firePropertyChange("startNewConfig", "don't care", "never mind"); //$NON-NLS-0$
		userName = mcu.userName;
		internalName = mcu.internalName;
		mcuFamily = mcu.mcuFamily;
		mcuPackage = mcu.mcuPackage;
		mcuSubFamily = mcu.mcuSubFamily;
		listOfIP = mcu.listOfIP;
		listOfSignal = mcu.listOfSignal;
		pinOut = mcu.pinOut;
		this.completeMcuConfiguration();
		checkAvailability();
		externalBoundSupport.firePropertyChange("changeConfig", "don't care", "never mind"); //$NON-NLS-0$
	}
	
	/**
	 * Builds a fresh configuration from the database for the given family, part and package and
	 * clears the board flag. startNewConfig is fired first, then changeConfig on success or
	 * loadConfigFail on failure, both straight to external listeners.
	 */
	public boolean createV3NewConfig(String strFamily, String strMcu, String strPackage)
	{
		internalName = strMcu;
		mcuFamily = strFamily;
		mcuPackage = strPackage;
		boardIOC = false;
		externalBoundSupport.firePropertyChange("startNewConfig", "don't care", "never mind"); //$NON-NLS-0$
		McuDBLoader dbloader = new McuDBLoader(this);
		output().printMessage("Loading: " + strMcu); //$NON-NLS-0$
		if (dbloader.initMcu())
		{
			// keepUserPlacement returns to the default from enableKeepUserPlacement, dropping any
			// value a loaded project had set.
			keepUserPlacement = defaultKeepUserPlacement;
			this.completeMcuConfiguration();
			checkAvailability();
			externalBoundSupport.firePropertyChange("changeConfig", "don't care", "never mind"); //$NON-NLS-0$
			return true;
		}
		error = dbloader.getError();
		externalBoundSupport.firePropertyChange("loadConfigFail", "don't care", "never mind"); //$NON-NLS-0$
		return false;
	}

	/**
	 * Import option lists: the GP settings come statically from the database, while
	 * getImportIPOptions needs analyseImportConfig to have created dbLoader first.
	 */
	public List<ImportSettingOption> getImportGPSettingOptions()
	{
		return ApiDbMcu.getImportGPSettingOptions();
	}
	public List<ImportSettingOption> getImportIPOptions()
	{
		return dbLoader.getImportedIPs();
	}
	
	/**
	 * First step of an import. It keeps the loader in dbLoader for the later import calls and
	 * prints the error when analysis fails.
	 */
	public boolean analyseImportConfig(String path) {
		dbLoader = new McuDBLoader(this,path);
		boolean ret = dbLoader.analyseImport();
		error = dbLoader.getError();
		if (!ret) output().printError("Project Import failed: "+error); //$NON-NLS-0$
		return ret;
	}
	
	/**
	 * Loads a project file with the refreshing state set on both supports. On success the set-mode
	 * baseline is taken and the pinout description emptied, so the first later change event
	 * reports the whole pinout as a PinoutChange. The loader is kept for getProperty until
	 * completeLoadConfig.
	 */
	public boolean startLoadConfig(String configFileName) {
		externalBoundSupport.firePropertyChange("startLoadConfig", "don't care", "never mind"); //$NON-NLS-0$
		this.refreshing(true);
		output().printMessage("Loading: " + configFileName+" project"); //$NON-NLS-0$
		dbLoader = new McuDBLoader(this,configFileName);
		boolean ret = dbLoader.startLoad();
		error = dbLoader.getError();
		if (ret)
		{
			listModesCurrentlySet.clear();
			listModesCurrentlySet.addAll(getSetModes());
			currentPinoutDescription = ""; //$NON-NLS-0$
		}
		else
		{
			// Fired internally, so it reaches external listeners through the default branch of
			// propertyChange.
			internalBoundSupport.firePropertyChange("loadConfigFail", "don't care", "never mind"); //$NON-NLS-0$
			output().printError("Project loading failed: "+error);
		}
		this.refreshing(false);
        return ret;
	}
	
	/**
	 * Reads a project property through the active loader. Outside a load or save sequence, or
	 * after the loader has finished, the default is returned.
	 */
	public String getProperty(String key, String defaultValue)
	{
		if (dbLoader != null)
			return dbLoader.getProperty(key, defaultValue);
		return defaultValue;
	}
	
	/**
	 * Ends the load: fires changeConfig to external listeners and drops the loader, so getProperty
	 * then returns defaults.
	 */
	public void completeLoadConfig() {
		dbLoader.finishLoad();
		dbLoader = null;
	}

	public void completeImportConfig() {
		dbLoader.finishImport();
		dbLoader = null;
	}

	/**
	 * Both run the import on the analysed loader. doImportConfig also prints the analysis log
	 * first, and neither clears dbLoader, which completeImportConfig does.
	 */
	public void testImportConfig()
	{
		output().printMessage(" "); //$NON-NLS-0$
		output().printMessage("Import Try :"); //$NON-NLS-0$
		dbLoader.doImport();
		output().printMessage("Import project completed"); //$NON-NLS-0$
	}

	public void doImportConfig()
	{
		dbLoader.displayLogAnalysis();
		output().printMessage(" "); //$NON-NLS-0$
		output().printMessage("Import :"); //$NON-NLS-0$
		dbLoader.doImport();
		output().printMessage("Importing project completed"); //$NON-NLS-0$
	}
	/**
	 * First step of a save. Properties can then be added with setProperty, and completeSaveConfig
	 * writes the file.
	 */
	public boolean startSaveConfig(String path) {
		dbLoader = new McuDBLoader(this,path);
		boolean ret = dbLoader.startSave();
		error = dbLoader.getError();
		return ret;
	}

	public boolean startSaveConfigEx(String path) {
		dbLoader = new McuDBLoader(this,path);
		boolean ret = dbLoader.startSaveExt();
		error = dbLoader.getError();
		return ret;
	}
	public void setProperty(String key, String value)
	{
		if (dbLoader != null)
			dbLoader.setProperty(key, value);
	}

	/**
	 * Writes the file and drops the loader whether the write worked or not.
	 */
	public boolean completeSaveConfig() {
		boolean ret = dbLoader.finishSave();
		dbLoader = null;
		return ret;
	}

	/**
	 * Loads a part description without firing any configuration events and without touching
	 * keepUserPlacement. checkMcus relies on this to load many parts in turn.
	 */
	public boolean loadV3Mcu(String xmlFileName)
	{
		McuDBLoader dbloader = new McuDBLoader(this, xmlFileName);
		if (dbloader.initMcu())
		{
			this.completeMcuConfiguration();
			checkAvailability();
			return true;
		}
		error = dbloader.getError();
		return false;
	}
	
	/**
	 * Rewrites each pin's signal list in memory before saving. All GPIO_ and EVENT_ signals are
	 * merged into one new "GPIO" signal whose ioMode joins theirs with commas, and other signals
	 * except "GPIO" lose their ioMode. For example, GPIO_Input with ioMode "a" and EVENT_Out with
	 * "b" become one GPIO signal with "a,b".
	 */
	public boolean saveV3Mcu(String xmlFileName)
	{
		for (Pin pin:pinOut)
		{
			Signal gpio=null;
			for(int i=0; i<pin.listOfSignals.size(); i++)
			{
				Signal signal = pin.listOfSignals.get(i);
				if (signal.getName().startsWith("GPIO_") || signal.getName().startsWith("EVENT_")) //$NON-NLS-0$ //$NON-NLS-1$
				{
					pin.listOfSignals.remove(i);
					if (gpio==null)
					{
						gpio = new Signal("GPIO",signal.ioMode); //$NON-NLS-0$
					}
					else
					{
						gpio.ioMode += ","+signal.ioMode; //$NON-NLS-0$
					}
					// The removal shifts the next element into index i, so stepping back keeps it
					// from being skipped.
					i--;
				}
				else
				{
					if (!signal.getName().equals("GPIO")) //$NON-NLS-0$
					{
						signal.ioMode = ""; //$NON-NLS-0$
					}
				}
			}
			if (gpio != null)
			{
				pin.listOfSignals.add(gpio);
			}
		}

		McuDBLoader dbloader = new McuDBLoader(this, xmlFileName);
		boolean ret = dbloader.saveXML();
		error = dbloader.getError();
		return ret;
	}
	
	/**
	 * Only PinoutConfig snapshots are handled; any other object passed in is ignored.
	 */
	public void updateConfiguration(Object config)
	{
		if (config instanceof PinoutConfig) {
			PinoutConfig pinoutConfig = (PinoutConfig) config;
			pinoutConfig.updateIOConfiguration();			
		}
	}
	
	/**
	 * Restores the snapshot silently, then fires one restorePinOut event so the default branch
	 * recomputes availability and reports the pinout change.
	 */
	public void restoreConfiguration(Object config)
	{
		if (config instanceof PinoutConfig) {
			PinoutConfig pinoutConfig = (PinoutConfig) config;
			pinoutConfig.restorePinout();
			internalBoundSupport.firePropertyChange("restorePinOut", "don't care", "never mind"); //$NON-NLS-0$			
		}
	}

	/**
	 * Save curent pin configuration
	 * 
	 * @return the snapshot
	 */
	public Object storeConfiguration()
	{
		return new PinoutConfig();
	}
	
	/**
	 * Each of these helpers filters listOfIP by type into a new list, keeping the IP order.
	 */
	public List<Peripheral> getPeripherals() {
		List<Peripheral> periphs = new ArrayList<Peripheral>();
		for (IP ip : listOfIP) {
			if (ip instanceof Peripheral) {
				Peripheral periph = (Peripheral) ip;
				periphs.add(periph);
			}
		}
		return periphs;
	}

	public Peripheral getPeripheral(String name) {
		IP ip = getIP(name);
		if (ip != null) {
			if (ip instanceof Peripheral) {
				return (Peripheral) ip;
			}
		}
		return null;
	}

	public List<Service> getServices() {
		List<Service> services = new ArrayList<Service>();
		for (IP ip : listOfIP) {
			if (ip instanceof Service) {
				Service service = (Service) ip;
				services.add(service);
			}
		}
		return services;
	}
	
	public List<Middleware> getMiddlewares() {
		List<Middleware> mws = new ArrayList<Middleware>();
		for (IP ip : listOfIP) {
			if (ip instanceof Middleware) {
				mws.add((Middleware) ip);
			}
		}
		return mws;
	}

	/**
	 * Exact, case-sensitive match on the instance name; returns the first match or null.
	 */
	public IP getIP(String name) {
		for (IP ip : listOfIP) {
			if (ip.getInstanceName().compareTo(name) == 0)
				return ip;
		}
		return null;
	}

	public List<Pin> getPins() {
		return pinOut;
	}

	/**
	 * Matches through the pin's normalized-name comparison, unlike getPin, which compares the name
	 * exactly. Only real pins are searched.
	 */
	public Pin getNormalizedPin(String pinName) {
		for (Pin pin : pinOut) {
			if (pin.matchNormalizedName(pinName)) {
				return pin;
			}
		}
		return null;
	}

	public Pin getPin(String pinName) {
		for (Pin pin : pinOut) {
			if (pin.getName().compareTo(pinName) == 0) {
				return pin;
			}
		}
		return null;
	}
	public Pin getVirtualPin(String pinName) {
		for (Pin pin : virtualPinout) {
			if (pin.getName().compareTo(pinName) == 0) {
				return pin;
			}
		}
		return null;
	}
	/**
	 * Looks through every variant's pin pair. Null slots are skipped because swapPin empties the
	 * slot of the pin currently placed in pinOut, so only pins now out of the pinout can be found
	 * here.
	 */
	public Pin getSwapPin(String pinName) {
		if (!variant.isEmpty()) {
			for (Variant var : variant) {
				for (Pin pin : var.getPins()) {
					if (pin != null) {
						if (pin.getName().equals(pinName))
							return pin;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Values are paired with modes by position, so values must hold at least as many entries as
	 * listModes. When setting a submode fails and keep-user-placement is off, an available child
	 * is placed through PinoutRecombination. One changeMode event follows if anything was set or
	 * attempted.
	 */
	public void setMultipleModes(List<Mode> listModes, List<String> values) {
		Iterator<String> iterVal = values.iterator();
		boolean somethingSet = false;
		for (Mode mode : listModes)
		{
			String value = iterVal.next();
			if (!mode.setSubModeNoFire(value)) { // submode not mapped  --> recombinaison
				Mode child = mode.getSubMode(value);
				if (child.isAvailable() && !keepUserPlacement) {
					System.out.println( "InternalPropertyChange: try BijectiveRequest:"+mode.getName());  //$NON-NLS-0$
					somethingSet = true;
					child.setSem();
					PinoutRecombination recombination = new PinoutRecombination(this);
					child.setSem();
					recombination.setMode(child);
					child.resetSem();
				}
			}
			else
				somethingSet = true;
		}

		if (somethingSet)
			internalBoundSupport.firePropertyChange("changeMode", "don't care", "never mind"); //$NON-NLS-0$			
	}

	/**
	 * Disables every given mode without events, then fires a single changeMode event for the whole
	 * batch.
	 */
	public void unsetMultipleModes(List<Mode> listModes) {
		for (Mode mode : listModes) {
			mode.disableUnLockNoFire();
		}
		internalBoundSupport.firePropertyChange("changeMode", "don't care", "never mind"); //$NON-NLS-0$
	}

	public int getPinNumber() {
		return pinOut.size();
	}

	/**
	 * Each service lookup returns the first IP of that type in listOfIP, or null when none exists.
	 */
	public GPIOService getGpioService() {
		
		for (IP ip: listOfIP) {
			if (ip instanceof GPIOService) {
				return (GPIOService)ip;
			}
		}
		return null;
	}

	public DMAService getDmaService() {
		for (IP ip: listOfIP) {
			if (ip instanceof DMAService) {
				return (DMAService)ip;
			}
		}
		return null;
	}
	
	public NVICService getNVICService() {
		for (IP ip: listOfIP) {
			if (ip instanceof NVICService) {
				return (NVICService)ip;
			}
		}
		return null;
	}
	
	public RCCService getRCCService() {
		for (IP ip: listOfIP) {
			if (ip instanceof RCCService) {
				return (RCCService)ip;
			}
		}
		return null;
	}
	
	public Signal getSignal(String signalName) {
		for (Signal signal: listOfSignal) {
			if (signal.name.compareTo(signalName) == 0)
				return signal;
		}
		return null;
	}	
	
	/**
	 * Same name lookup as getSignal but returns only a SharedSignal; a plain signal with that name
	 * yields null.
	 */
	public Signal getSharedSignal(String signalName) {
		for (Signal signal: listOfSignal) {
			if (signal.name.compareTo(signalName) == 0 && signal instanceof SharedSignal)
				return signal;
		}
		return null;
	}	
	
	/**
	 * Returns plain, non-virtual signals only, in a new list.
	 */
	public List<Signal> getSignals()
	{
		List<Signal> signals = new ArrayList<Signal>();
		for (Signal signal: listOfSignal) {
			if (!(signal instanceof SharedSignal) && !(signal.virtualSignal))
				signals.add(signal);
		}		
		return signals;
	}
	
	public List<Pin> getMappedPins() {
		List<Pin> mappedPins = new ArrayList<Pin>();
		for (Pin pin : pinOut) {
			if (!pin.isFree())
				mappedPins.add(pin);
		}
		return mappedPins;
	}

	public List<Pin> getVirtualMappedPins() {
		List<Pin> mappedPins = new ArrayList<Pin>();
		for (Pin pin : virtualPinout) {
			if (!pin.isFree())
				mappedPins.add(pin);
		}
		return mappedPins;
	}

	/**
	 * Besides IPs reporting use, the RCC service and the IP named by the literal below are always
	 * listed.
	 */
	public List<IP> getInUseIPs() {
		List<IP> inuseIps = new ArrayList<IP>();
		for (IP ip : listOfIP) {
			if (ip.isUsed() || (ip instanceof RCCService) || ip.getName().equals("CORTEX_M7"))			
				inuseIps.add(ip);
		}
		return inuseIps;
	}

	public MXPropertyChangeSupport getExternalBoundSupport()
	{
		return externalBoundSupport;
	}
	
	/**
	 * Only checked when the GPIO service defines blocks. For every signal with more than one
	 * alternate pin and a non-empty block list, each alternate pin must lie in one of the signal's
	 * blocks. The first pin failing this is printed and ends the check for that signal.
	 */
	private boolean testModesBlockCoherency(String periphname, List<Mode> modes)
	{
		boolean isOk = true;
		if (isUsingBlocks())
		{
			for (Mode mode : modes)
			{
				for (Signal signal : mode.getSignals())
				{
					if (signal.getAlternatePins().size()==1)
						continue;
					for (Pin pin : signal.getAlternatePins())
					{
						if (signal.getBlocks().isEmpty())
							continue;
						boolean pinok=false;
						for (Block block : signal.getBlocks())
						{
							if (block.contains(pin))
							{
								pinok=true;
								break;
							}							
						}
						if (!pinok)
						{
							System.out.println( periphname+" : "+mode.getName()+" uncoherent blocks: Pin "+pin.getName()+"/"+signal.getName()+" has no block"); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
							isOk=false;
							break;
						}
					}
				}
			}
		}
		return isOk;
	}
	
	/**
	 * Checks every mode instead of stopping at the first failure, so all unavailable modes get
	 * printed.
	 */
	private boolean testModesAvailability(String periphname, List<Mode> modes)
	{
		boolean bok = true;
		for (Mode mode : modes) {
			if (!mode.checkAvailability()) {
				bok = false;
				System.out.println( periphname+" : "+mode.getName()+" is not available");  //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$
			}
		}
		return bok;
	}
	
	/**
	 * Consistency check of the database modes, run only for parts without variants. Each leaf
	 * group under a peripheral's father modes must be available and block-coherent. For XOR and
	 * LIST parents, each leaf is set in turn and every sibling must still be available before it
	 * is disabled again.
	 */
	public boolean testModes() {
		boolean bok = true;
		
		if (variant.isEmpty()) {
			for (Peripheral peripheral : getPeripherals()) {
				List<Mode> parents = peripheral.getFatherModes();
				for (Mode parent : parents) {
					List<Mode> leafs = parent.getLeafModes();
					if (!testModesAvailability(peripheral.getInstanceName(),leafs) || !testModesBlockCoherency(peripheral.getInstanceName(), leafs))
						bok=false;
					else
					{
						if (parent.submodeLogicOperator.compareTo("XOR")==0 || parent.submodeLogicOperator.compareTo("LIST")==0) //$NON-NLS-0$ //$NON-NLS-1$
						{
							for (Mode leafmode : leafs) {
								// Set and disable use the no-fire variants, so this test sequence
								// fires no change events.
								leafmode.setModeNoFire();
								for (int i=0;i<leafs.size();i++) {
									if (!leafs.get(i).checkAvailability())
									{
										System.out.println( peripheral.getInstanceName()+" : "+leafs.get(i) + " is not available after setting "+leafmode.getName());  //$NON-NLS-0$
										bok = false;
									}
								}
								leafmode.disableNoFire();
							}						
						}
					}
				}
			}
		}

		return bok;
	}

	/**
	 * Clear all data from the Core
	 */
	public void clearData()
	{
		// Empties pins, variants, signals and IPs after letting each one clear itself. The HAL and
		// RAM caches are reset so the next MCU recomputes them. Names, package, die and static
		// versions are left as they are.
		for (Pin pin:pinOut)
			pin.clear();
		pinOut.clear();
		for (Pin pin:virtualPinout)
			pin.clear();
		virtualPinout.clear();
		variant.clear();
		for (Signal signal:listOfSignal)
			signal.clear();		
		listOfSignal.clear();
		listModesCurrentlySet.clear();
		currentPinoutDescription =""; //$NON-NLS-0$
		for (IP ip:listOfIP)
			ip.clearData();		
		listOfIP.clear();
		conditionParser.clear();
		halSupported = -1;
		IPConfigManager.clearData();
		ram= Integer.MIN_VALUE;
		rams.clear();
		flash.clear();
	}
	
	/*
	 * Complete the MCU configuration :
	 * Give IPs access to index for all other existing IP instances
	 */
	public void completeMcuConfiguration()
	{
		// Ties the loaded model together, with the refreshing state set on both supports. Pins and
		// variant source pins get the GPIO service, internal support and parser. Semaphores for
		// the part, family, subfamily, package, die and every IP's existence are registered before
		// IP completion so that IP conditions can test them.
		refreshing(true);
		GPIOService gpio = getGpioService();
		// add the required boundsupport for
		// fast access to GPIO service for 
		// fast pin/signal/mode mapping.
		for (Pin pin:pinOut)
		{
			pin.setGPIOService(gpio);
			// for configuredPin & changeSignal events
			pin.setBoundSupport(internalBoundSupport);
			pin.setConditionParser(conditionParser);
			if (isHALSupported())
				pin.toHalConstants();
		}
		for (Variant var:variant)
		{
			Pin pin = var.getSource();
			pin.setGPIOService(gpio);
			// for configuredPin & changeSignal events
			pin.setBoundSupport(internalBoundSupport);
			pin.setConditionParser(conditionParser);
			if (isHALSupported())
				pin.toHalConstants();
		}
		// Virtual pins are ranked right after the real ones; with 100 real pins, the virtual pins
		// get ranks 100, 101 and so on.
		int index = pinOut.size();
		for (Pin pin:virtualPinout) {
			pin.rank = index;
			index++;
		}
		if (gpio != null)
			hasBlock = !gpio.blocks.isEmpty();
		SemaphoreTrue sem = new SemaphoreTrue(getName());
		conditionParser.addSemaphore(sem.getName(), sem);
		sem = new SemaphoreTrue(mcuFamily);
		conditionParser.addSemaphore(sem.getName(), sem);
		sem = new SemaphoreTrue(mcuSubFamily);
		conditionParser.addSemaphore(sem.getName(), sem);
		sem = new SemaphoreTrue(mcuPackage);
		conditionParser.addSemaphore(sem.getName(), sem);
		if (die!=null)
		{
			sem = new SemaphoreTrue(die);
			conditionParser.addSemaphore(sem.getName(), sem);
		}
		
		// first (optional)
		DMAService dma = getDmaService();
		NVICService nvic = getNVICService();
		for (IP ip:listOfIP) {
			// Registers a semaphore named after the instance plus "_Exist", for example "X_Exist"
			// for an IP named X, so conditions can test whether another instance exists on this
			// part.
			SemaphoreTrue semIPExist = new SemaphoreTrue(ip.getInstanceName()+"_Exist"); //$NON-NLS-0$
			conditionParser.addSemaphore(semIPExist.getName(),semIPExist);
		}
		
		for (IP ip:listOfIP) {
			ip.setDMAService(dma);
			ip.setNVICService(nvic);
			// The GPIO service's blocks are passed to every IP, so this step expects a GPIO
			// service to be present.
			ip.completeIPConfiguration(internalBoundSupport, gpio.blocks, conditionParser);
		}

		
		if (dma != null)
			dma.completeConfiguration(conditionParser);
		if (nvic != null)
			nvic.completeConfiguration();
		// Evaluate TRUE and FALSE semaphores initial state
		conditionParser.update();

		// Places the correct variant pins for the initial conditions before refreshing ends.
		checkVariant();
		refreshing(false);
	}

	/**
	 * All IP enable code
	 * don't used conditionParser.checkCondition(...) it checks variant pin aswell
	 */
	private boolean checkEnable()
	{
		// Updates the parser from the current pins, then asks every IP to check its enable state.
		// The result is false if any IP returned false, and checkAvailability keeps repeating it,
		// clearing the cache each time, until one pass returns true.
		boolean ret = true;
		// Update all internal semaphore based on
		// currently set pins
		conditionParser.update();
		for (IP ip:listOfIP)
			if (!ip.checkEnable())
				ret = false;
		return ret;
	}

	/**
	 * Generic AVailability refresh code
	 * Check fist IP/Mode enbaled state
	 * then check mode availability
	 */
	public void checkAvailability()
	{
		// clear cache (this is a very expensive method)
		conditionParser.clearCache();
		// set all enable tags (this is a very expensive method)
		while (!checkEnable())
		{
			// check
			conditionParser.clearCache();
		}
		// For all IP
		for (IP ip:listOfIP)
		{
			if (ip instanceof Peripheral) // Peripheral require mode availability
			{
				if (keepUserPlacement) // keep user is a lightest evaluation
				{
					ip.checkAvailability();				
				}
				else // This is a very expensive evaluation
				{
					// instanciate pinout recombination
					PinoutRecombination recombination = new PinoutRecombination(this);
					// get leaf Mode
					List<Mode> modes = ip.getLeafModes();
					for (Mode mode:modes)
					{
						// check it availability
						if (!mode.checkAvailability())
						{
							// The semaphore marks the mode while the recombination tests it and is
							// reset right after.
							mode.setSem();
							mode.setAvailability(recombination.isAvailable(mode));
							mode.resetSem();
						}
						else
							mode.setAvailability(true);
					}
				}
			}
			else // Other IP only need Enable
			{
				ip.checkAvailability();
			}
		}
	}
	/**
	 * Test methods 
	 */
	private static void printPinout(Mcu mcuTest)
	{
		// Console dump helpers for the test entry point below.
		System.out.println( "\n--------------------------");  //$NON-NLS-0$
		System.out.println( "Current PINOUT");  //$NON-NLS-0$
		System.out.println( "--------------------------");  //$NON-NLS-0$
		List<Pin> pinout = mcuTest.getPins();
		Iterator<Pin> iterator = pinout.iterator();
		Pin pin;
		while (iterator.hasNext()) {
			pin = iterator.next();
			printPin(pin);
		}

	}

	/**
	 * Mapped pins also list each GPIO parameter with its possible values, whether the user set it,
	 * and its current value.
	 */
	private static void printPin(Pin pin) {
		boolean mapped = false;
		if (pin.isPowerPin()) {
			System.out.println("Pin " + pin.name + " : POWER");  //$NON-NLS-0$
		} else if (pin.isMappedWithIO()) {
			System.out.println("Pin " + pin.name + " : MAPPED with " + pin.getMappedSignal());  //$NON-NLS-0$
			mapped = true;
		} else if (pin.isFree()) {
			System.out.println("Pin " + pin.name + " : unused");  //$NON-NLS-0$
		} else {
			mapped = true;
			if (pin.isSingleMapped())
				System.out.println("Pin " + pin.name + " : MAPPED with " + pin.getMappedSignal() + " (Single mapped)");  //$NON-NLS-0$
			else
			{
				String modename = pin.getMappedMode().getName();
	    		String periphName = pin.getMappedMode().getIPInstance();
				System.out.println("Pin " + pin.name + " : MAPPED with " + pin.getMappedSignal() + " of "+periphName+":" +modename);  //$NON-NLS-0$
			}
		} 
		if (mapped) {
			List<RefParameter> parameters = pin.getGPIOParameters();
			for (RefParameter param: parameters) {
				List<RefParameter.ParamValue> possibleValues = param.possibleValues;
				System.out.println("GPIO parameter " + param.getName());  //$NON-NLS-0$
				System.out.print("         possible values: ");  //$NON-NLS-0$
				for (RefParameter.ParamValue val: possibleValues) {
					System.out.print(val.value + ", ");  //$NON-NLS-0$
				}
				System.out.println();
				System.out.println("         GPIO set by user: "  //$NON-NLS-0$
						+ pin.isGPIOParameterConfigured(param.getName()));  
				System.out.println("         Current value: "  //$NON-NLS-0$
						+ pin.getGPIOParameterValue(param.getName()));  
			}
		}
	}

	public static void main(String[] args) 
	{
		// Manual test entry point that drives the shared instance through console commands and
		// direct API calls. It exits with status 0 when it completes, or 1 after printing any
		// exception.
		try {
			System.out.println( "Ips_V3_0 MCU Test Application");  //$NON-NLS-0$

			Mcu mcuTest = Mcu.getMcu();
			
			ApiDbMcu.setTraceDB(false);
			ApiDbMcu.setTraceMcu(false);
			ApiDbIP.setTraceDB(false);
			ApiDbIP.setTraceMcu(false);
					
			// DEBUGDIR is set to the directory three levels above the code location, with
			// backslashes turned into slashes and %20 turned into spaces.
			File f = new File(Mcu.class.getProtectionDomain().getCodeSource().getLocation().getPath());
			String path = f.getParentFile().getParentFile().getParentFile().getPath().replace('\\', '/');
	    	path = path.replaceAll("%20", " ");  //$NON-NLS-0$
	    	System.setProperty("DEBUGDIR", path +"/");  //$NON-NLS-0$

	    	// Test command line
	    	CommandLineManager.runCommand("load STM32F405ZGTx"); //$NON-NLS-0$
	    	CommandLineManager.runCommand("get sub-modes FSMC"); //$NON-NLS-0$
			CommandLineManager.runCommand("get sub-mode-state FSMC \"NOR Flash/PSRAM/SRAM/ROM 1,Chip select\""); //$NON-NLS-0$
			CommandLineManager.runCommand("get sub-mode-state FSMC \"NOR Flash/PSRAM/SRAM/ROM 1,16-bit byte enable\""); //$NON-NLS-0$
			CommandLineManager.runCommand("get sub-mode-state FSMC \"NOR Flash/PSRAM/SRAM/ROM 1,Byte enable\""); //$NON-NLS-0$
	    	CommandLineManager.runCommand("get sub-modes ADC1"); //$NON-NLS-0$
		   	CommandLineManager.runCommand("get sub-mode-state ADC1 IN1"); //$NON-NLS-0$
	    	CommandLineManager.runCommand("set mode ADC1 IN1"); //$NON-NLS-0$
		   	CommandLineManager.runCommand("get sub-mode-state ADC1 IN1"); //$NON-NLS-0$
	    	CommandLineManager.runCommand("get sub-modes USART1"); //$NON-NLS-0$
		   	CommandLineManager.runCommand("get sub-mode-state USART1 Mode"); //$NON-NLS-0$
		   	CommandLineManager.runCommand("get sub-mode-state USART1 \"Flow Control (RS232)\""); //$NON-NLS-0$

		   	CommandLineManager.runCommand("check mode enabled TIM3 Activate-External-Clock"); //$NON-NLS-0$
	    	CommandLineManager.runCommand("set mode TIM3 Input-Capture1"); //$NON-NLS-0$
		   	CommandLineManager.runCommand("check mode enabled TIM3 Activate-External-Clock"); //$NON-NLS-0$
		   	CommandLineManager.runCommand("config saveext C:/Temp/extended.ioc"); //$NON-NLS-0$
		   	IP ip = mcuTest.getIP("TIM3");  //$NON-NLS-0$
		   	List<RefParameter> refparams = ip.getRefParameters("Input-Capture1");  //$NON-NLS-0$
		   	List<String> possibleValues =ip.getParameterPossibleValues("Input-Capture1", "TIM_Channel"); //$NON-NLS-0$ //$NON-NLS-1$
		   	possibleValues =ip.getParameterPossibleValues("Input-Capture1", "TIM_ICPolarity"); //$NON-NLS-0$ //$NON-NLS-1$
		   	boolean ok = ip.setParameterValue("TIM_Prescaler", "10"); //$NON-NLS-0$ //$NON-NLS-1$
		   	ok = ip.setParameterValue("TIM_Prescaler", "66000"); //$NON-NLS-0$ //$NON-NLS-1$
		   	ok = ip.setParameterValue("TIM_Prescaler", "0xF2Z");  //$NON-NLS-0$
		   	for (RefParameter refp:refparams)
		   		if (refp.possibleValues.size()>2)
		   			ip.setParameterValue(refp.getName(),refp.possibleValues.get(1).value);
		   	refparams = ip.getRefParameters("TimeBaseUnit");  //$NON-NLS-0$
		   	refparams = ip.getRefParameters("Output-Mode1");  //$NON-NLS-0$
		   	ip.getComment("ClockDivision", "TIM_CLOCKDIVISION_DIV1");  //$NON-NLS-0$
		   	ip.getHalMode("Input-Capture"); //$NON-NLS-0$
		   	possibleValues =ip.getParameterPossibleValues("Output-Mode1", "TIM_OutputState"); //$NON-NLS-0$ //$NON-NLS-1$
	    	
	    	CommandLineManager.runCommand("set mode TIM3 Output-Compare1"); //$NON-NLS-0$
	    	CommandLineManager.runCommand("set mode ADC1 IN0"); //$NON-NLS-0$
			CommandLineManager.runCommand("get pinout"); //$NON-NLS-0$
			
			CommandLineManager.runCommand("load STM32F427I(G-I)Hx");//$NON-NLS-0$
		   	CommandLineManager.runCommand("get functions PF12");  //$NON-NLS-0$
			CommandLineManager.runCommand("set pin PF12 FSMC_CF_A6");//$NON-NLS-0$
			CommandLineManager.runCommand("get pinout"); //$NON-NLS-0$
	    	CommandLineManager.runCommand("get mapped modes FSMC_CF"); //$NON-NLS-0$
			CommandLineManager.runCommand("set pin PF14 FSMC_CF_A8");//$NON-NLS-0$
	    	CommandLineManager.runCommand("get mapped modes FSMC_CF"); //$NON-NLS-0$
			CommandLineManager.runCommand("set pin PF5 FSMC_CF_A5");//$NON-NLS-0$
	    	CommandLineManager.runCommand("get mapped modes FSMC_CF"); //$NON-NLS-0$
			CommandLineManager.runCommand("set pin PF15 GPIO_Analog");//$NON-NLS-0$
			CommandLineManager.runCommand("set mode FSMC_CF 10-bit");//$NON-NLS-0$
	    	CommandLineManager.runCommand("get mapped modes FSMC_CF"); //$NON-NLS-0$
			CommandLineManager.runCommand("set mode FSMC_CF 8-bit");//$NON-NLS-0$
	    	CommandLineManager.runCommand("get mapped modes FSMC_CF"); //$NON-NLS-0$
			CommandLineManager.runCommand("reset mode FSMC_CF Address");//$NON-NLS-0$
	    	CommandLineManager.runCommand("get mapped modes FSMC_CF"); //$NON-NLS-0$
			CommandLineManager.runCommand("load STM32F427I(G-I)Hx");//$NON-NLS-0$

			CommandLineManager.runCommand("set mode USART1 Synchronous");				 //$NON-NLS-0$
			CommandLineManager.runCommand("set gpio parameters PA8 GPIO_Speed GPIO_Speed_10MHz");			 //$NON-NLS-0$
			CommandLineManager.runCommand("get pinout");            //$NON-NLS-0$
			// For debugging / test purpose
			Peripheral periph = mcuTest.getPeripheral("USART1");  //$NON-NLS-0$
			GPIOService gpio=mcuTest.getGpioService();
			if (periph != null)
			{
				List<Mode> modes = periph.getModes();
				Mode submode = modes.get(0);
				submode.setSubmode("Synchronous");			 //$NON-NLS-0$
				Pin pin = mcuTest.getPin("PA8");				 //$NON-NLS-0$
				printPin(pin);
				pin.setGPIOParameterValue("GPIO_Speed", "GPIO_Speed_10MHz");			 //$NON-NLS-0$
				printPin(pin);
			}
			CommandLineManager.runCommand("set pin PB15 GPIO_Analog");	 //$NON-NLS-0$
			CommandLineManager.runCommand("get pinout");//$NON-NLS-0$
			mcuTest.enableKeepUserPlacement(true);
			if (gpio!=null)
			{
				System.out.println( "\n--------------------------");  //$NON-NLS-0$
				System.out.println( "Display GPIO Service:"); //$NON-NLS-0$
				System.out.println( "--------------------------");  //$NON-NLS-0$
				System.out.println( "Ports: "+gpio.getPorts()); //$NON-NLS-0$
				List<String> params = gpio.getAllParameters();
				for (String param:params)
				{
					System.out.println( param+" references:"+gpio.getParameterReferenceValues(param)); //$NON-NLS-0$
				}
				List<String> gpiomodes = gpio.getRefModes();
				System.out.println( "List of GPIO modes: "+gpiomodes); //$NON-NLS-0$
				for (String mode:gpiomodes)
				{
					System.out.println( "Mode: "+mode+" Configs:"+gpio.getRefModeConfigs(mode)); //$NON-NLS-0$
					for (String param:params)
						System.out.println( "    "+param+" Parameter: "+gpio.getParameterPossibleValues(mode,param)); //$NON-NLS-0$
				}
			}
			CommandLineManager.runCommand("load STM32F107VxTx");  //$NON-NLS-0$

			System.out.println( "\n--------------------------");  //$NON-NLS-0$
			System.out.println( "Test: Set Pins"); //$NON-NLS-0$
			System.out.println( "PE2<---GPIO_Output"); //$NON-NLS-0$
			System.out.println( "PE3<---GPIO_Input"); //$NON-NLS-0$
			System.out.println( "PE4<---GPIO_Input"); //$NON-NLS-0$
			System.out.println( "PE5<---GPIO_Analog"); //$NON-NLS-0$
			System.out.println( "PC2<---ETH_MII_TXD2"); //$NON-NLS-0$
			System.out.println( "--------------------------");  //$NON-NLS-0$

			CommandLineManager.runCommand("set pin PE2 GPIO_Output"); //$NON-NLS-0$
			CommandLineManager.runCommand("set pin PE3 GPIO_Input"); //$NON-NLS-0$
			CommandLineManager.runCommand("set pin PE4 GPIO_Input"); //$NON-NLS-0$
			CommandLineManager.runCommand("set pin PE5 GPIO_Analog"); //$NON-NLS-0$
			CommandLineManager.runCommand("set pin PC2 ETH_MII_TXD2");  //$NON-NLS-0$
			CommandLineManager.runCommand("get pinout");  //$NON-NLS-0$
			
			CommandLineManager.runCommand("load STM32F207VxTx");  //$NON-NLS-0$

			System.out.println( "\n--------------------------");  //$NON-NLS-0$
			System.out.println( "Test:set a whole mode through a pin  "); //$NON-NLS-0$
			System.out.println( "PD7<---USART2_CK:"); //$NON-NLS-0$
			System.out.println( "(==> map of USART2:Synchronous )"); //$NON-NLS-0$
			System.out.println( "--------------------------");  //$NON-NLS-0$
			Pin pin = mcuTest.getPin("PD7"); //$NON-NLS-0$
			List<String> signals = pin.getSignals();
			if (signals.contains("USART2_CK")) //$NON-NLS-0$
			{
				pin.setSignal("USART2_CK"); //$NON-NLS-0$
			}
			CommandLineManager.runCommand("set pin PD7 USART2_CK"); //$NON-NLS-0$
			System.out.println( "\n--------------------------");  //$NON-NLS-0$
			System.out.println( "List of pins mapped for USART2:Synchronous"); //$NON-NLS-0$
			System.out.println( "--------------------------");  //$NON-NLS-0$
			CommandLineManager.runCommand("get pinout");  //$NON-NLS-0$

			System.out.println( "\n--------------------------");  //$NON-NLS-0$
			System.out.println( "PA5<---SPI1_SCK:"); //$NON-NLS-0$
			System.out.println( "--------------------------");  //$NON-NLS-0$
			pin = mcuTest.getPin("PA5"); //$NON-NLS-0$
			signals = pin.getSignals();
			List<String> alternates= new ArrayList<String>();
			if (signals.contains("SPI1_SCK")) //$NON-NLS-0$
			{
				pin.setSignal("SPI1_SCK"); //$NON-NLS-0$
				System.out.println( "\n--------------------------");  //$NON-NLS-0$
				System.out.println( "Test:get alternates for PA5:SPI1_SCK"); //$NON-NLS-0$
				System.out.println( "--------------------------");  //$NON-NLS-0$
				alternates = pin.getListOfAlternatePins("SPI1_SCK"); //$NON-NLS-0$
				System.out.println( " ====> Alternates to "+pin.getName()+" for "+pin.getMappedSignal()+" are : " + alternates); //$NON-NLS-0$
			}
			printPin(pin);
			if (!alternates.isEmpty()) {
				pin = mcuTest.getPin(alternates.get(0));
				printPin(pin);
			}

			if (!alternates.isEmpty()) {
				pin = mcuTest.getPin("PA5"); //$NON-NLS-0$
				System.out.println( "\n--------------------------");  //$NON-NLS-0$
				System.out.println( "Move SPI1_SCK from " + pin.getName() + " to " + alternates.get(0)); //$NON-NLS-0$
				System.out.println( "--------------------------");  //$NON-NLS-0$
				ArrayList<String> destinationPin = new ArrayList<String>();
				destinationPin.add(alternates.get(0));
				pin.moveCurrentSignal(destinationPin);
				printPin(pin);
				pin = mcuTest.getPin(alternates.get(0));
				printPin(pin);
			}

			periph = mcuTest.getPeripheral("SPI1"); //$NON-NLS-0$
			if (periph!=null)
			{
				List<Mode> modes = periph.getModes();
				if (modes.size()>0) {
					Mode submode = modes.get(0);
					List<Mode> submodes = submode.getSubmodes();
					System.out.println( "\n--------------------------");  //$NON-NLS-0$
					System.out.println( "Set "+periph.getName()+":"+submodes.get(0).getName()+" Mode");  //$NON-NLS-0$
					System.out.println( "--------------------------");  //$NON-NLS-0$
					Mode spi1Mode = submodes.get(0);
					submode.setSubmode(spi1Mode.getName());
					System.out.println( "\n--------------------------");  //$NON-NLS-0$
					System.out.println( periph.getName()+":"+submodes.get(0).getName()+" :pins mapped");  //$NON-NLS-0$
					System.out.println( "--------------------------");  //$NON-NLS-0$
					System.out.println( submodes.get(0).getMappedPins());
					submode = modes.get(1);
					submodes = submode.getSubmodes();
					submode.setSubmode(submodes.get(0).getName());
				}
			}

			printPinout(mcuTest);

			System.out.println( "\n--------------------------"); //$NON-NLS-0$
			System.out.println( "Test PERIPHERAL Availability & Diagnostic");  //$NON-NLS-0$
			System.out.println( "--------------------------");  //$NON-NLS-0$
			for (Peripheral peripheral:mcuTest.getPeripherals()) {
				String str="";
				if (peripheral.isUsed())
					str = " In use: "+peripheral.getModesSet();
				System.out.println( "PERIPH:"+peripheral.getName()+str);  //$NON-NLS-0$
				List<Mode> modes = peripheral.getModes();
				for (Mode mode:modes) {
					System.out.println( mode.toString());
					if (!mode.isAvailable()) {
						Set<String> diagnostic = mode.getDiagnostic();
						System.out.println( mode.getName()+": -----DIAGNOSTIC:-------\n"+diagnostic); //$NON-NLS-0$
					}
				}
				System.out.println(); 
			}
			System.out.println( "\n--------------------------"); //$NON-NLS-0$
			System.out.println( "Test: Set GPIO Parameters");  //$NON-NLS-0$
			System.out.println( "Set PA7 GPIO_Speed with GPIO_Speed_100MHz");  //$NON-NLS-0$
			System.out.println( "--------------------------");  //$NON-NLS-0$
			pin = mcuTest.getPin("PA7");  //$NON-NLS-0$
			pin.setGPIOParameterValue("GPIO_Speed", "GPIO_Speed_100MHz");  //$NON-NLS-0$
			printPin(pin);

			System.out.println( "\n--------------------------");  //$NON-NLS-0$
			System.out.println( "Test: Set GPIO Parameters failure");  //$NON-NLS-0$
			System.out.println( "Set PE3 GPIO_Speed with GPIO_Speed_100MHz (not allowed)");  //$NON-NLS-0$
			System.out.println( "--------------------------");  //$NON-NLS-0$
			pin = mcuTest.getPin("PE3");  //$NON-NLS-0$
			pin.setGPIOParameterValue("GPIO_Speed", "GPIO_Speed_100MHz");  //$NON-NLS-0$
			printPin(pin);

			pin = mcuTest.getPin("PB3");  //$NON-NLS-0$
			System.out.println( "\n--------------------------"); //$NON-NLS-0$
			System.out.println( "Unset PB3 Signal: SPI1_SCK");  //$NON-NLS-0$
			System.out.println( "==> Reset SPI1:"+pin.getMappedMode().getName());  //$NON-NLS-0$
			System.out.println( "--------------------------");  //$NON-NLS-0$
			periph = mcuTest.getPeripheral("SPI1");  //$NON-NLS-0$
			pin.unsetSignal();
			String str;
			if (periph.isUsed()) 
				str = " used"; //$NON-NLS-0$
			else
				str = " unused"; //$NON-NLS-0$
			System.out.println( "SPI1 is "+str); //$NON-NLS-0$
			printPin(pin);
			pin = mcuTest.getPin("PA6");
			printPin(pin);
			pin = mcuTest.getPin("PA7");
			printPin(pin);
			mcuTest.enableKeepUserPlacement(true);
			System.out.println ("OK");
			
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1); 
		}

	}

	public String getDBVersion() {
		return dbVersion;
	}

	public String getError() {
		return error;
	}
	
	/**
	 * Analyse family name for special requirements.
	 */
	// array of < sub family name > <rgexp to parse to split families>
	// all family without specfic regexp must appear after if a prefix exist in the previous ones.
	private static String subFamilies[][] = {
		{"STM32L151x6/8/B","STM32L151.*6*.*8*.*B.*"}, //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$
		{"STM32L152x6/8/B","STM32L152.*6*.*8*.*B.*"}, //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$
		{"STM32L151xC","STM32L151.C.*"}, //$NON-NLS-0$ //$NON-NLS-1$
		{"STM32L152xC","STM32L152.C.*"}, //$NON-NLS-0$ //$NON-NLS-1$
		{"STM32L151xD","STM32L151.D.*"}, //$NON-NLS-0$ //$NON-NLS-1$
		{"STM32L152xD","STM32L152.D.*"}, //$NON-NLS-0$ //$NON-NLS-1$
		{"STM32L4x5","STM32L4.5.*"}, //$NON-NLS-0$ //$NON-NLS-1$
		{"STM32F0x8","STM32F0.8.*"}, //$NON-NLS-0$ //$NON-NLS-1$
		{"STM32F0x1","STM32F0.1.*"} //$NON-NLS-0$ //$NON-NLS-1$
	};
	/**
	 * Returns the label of the table row whose pattern matches the whole name, preferring the
	 * longest label when several match. A name matching no row returns its first nine characters.
	 */
	public static String getSubFamily(String name) {

		int matching=-1;
		int maxlen=0;
		for (int i=0;i<subFamilies.length;i++) {
			if (name.matches(subFamilies[i][1])) {
				// bigger prefix win
				int len = subFamilies[i][0].length();
				if (len>maxlen) {
					maxlen = len;
					matching = i;
				}
			}
		}
		if (matching>=0)
			return subFamilies[matching][0];
		// default subfamily
		return name.substring(0,9);
	}
	/**
	 * Writes one quoted CSV row per real pin. ".csv" is appended only when the name has no dot, so
	 * "out" becomes "out.csv" while "out.txt" is kept. Pins mapped to GPIO_Input or GPIO_Output
	 * get "Input" or "Output" as type, and signals are joined with spaces. Any failure is logged
	 * and returns false.
	 */
	public boolean csvDump(String outFileName) {
		try {
			if (!outFileName.endsWith(".csv") && !outFileName.contains(".")) { //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$
				 outFileName += ".csv"; //$NON-NLS-0$
			}
			PrintStream out = new PrintStream(outFileName);
			out.println("\"Position\",\"Name\",\"Type\",\"Signal\",\"Label\""); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
			for (Pin pin: pinOut) {
				String ptype = pin.type;
				if (pin.getMappedSignal().equals("GPIO_Input") || pin.getMappedSignal().equals("GPIO_Output")) //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
					ptype = pin.getMappedSignal().replace("GPIO_", ""); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$
				String allSignals="";
				List<Signal> signals = pin.getMappedSignals();
				for (Signal sig: signals) {
					if (allSignals.isEmpty()) {
						allSignals=sig.getName();
					}
					else
						allSignals +=" "+sig.getName();		 //$NON-NLS-0$
				}
				if (!pin.hasALabel())
					out.println("\"" + pin.position + "\",\"" + pin.name + "\",\"" + ptype + "\",\"" + allSignals + "\",\"" + "\""); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ 
				else
					out.println("\"" + pin.position + "\",\"" + pin.name + "\",\"" + ptype + "\",\"" + allSignals + "\",\"" + pin.getPinLabel() + "\""); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
			}
			out.close();
		} catch (Exception ex) {
			Logger.getLogger(Mcu.class.getName()).log(Level.SEVERE, null, ex);
			return false;
		}								
		return true;
	}
	
	/*
	 * Define Command Line
	 */
    private void initCommands()
    {
    	// Registers the console commands on CommandLineManager; the number passed is the argument
    	// count each one expects. The listeners use getMcu() or the static field, so they act on
    	// whichever instance is current when run.
    	CommandLineManager.addCommand("set mode","set mode <Periph> <Mode Name>: set a mode in a peripheral",2,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						// A mode is set only when it is found and editable; otherwise the command
						// reports failure.
						Mode cur = getMcu().getMode(args);
						if (cur!=null && cur.isEditable())
							return cur.setMode();
						return false;
				}
			});    	
    	
    	CommandLineManager.addCommand("load","load <mcu>: open mcu xml file",1,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						// Loads a part by name with empty family, package and reference name, so
						// getName later returns the internal name.
						return getMcu().createV3NewConfig("",args[0],"",""); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
					}
			});    	
    	
    	CommandLineManager.addCommand("get modes","get modes <peripheral regular expression match (.* for all)>: get a list of all leaf modes in a peripheral",1,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						// The three listing commands share listModes and differ only in which
						// modes are printed.
						return listModes(args[0],listModesEnum.ALL);
					}
				});

    	CommandLineManager.addCommand("get mapped modes","get mapped modes <peripheral regular expression match (.* for all)>: get a list of set modes in a peripheral",1,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						return listModes(args[0],listModesEnum.MAPPED);
					}
				});
    	CommandLineManager.addCommand("get available modes","get available modes <peripheral regular expression match (.* for all)>: get a list of available modes in a peripheral",1,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						return listModes(args[0],listModesEnum.AVAILABLE);
					}
				});
    	CommandLineManager.addCommand("get signal","get signal <pin>: get the signal set on a pin",1,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						return printSignal(args[0]);
					}
				});
    	CommandLineManager.addCommand("set pin","set pin <pin name> <signal name>",2,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						return setPin(args[0],args[1]);
					}
				});
    	CommandLineManager.addCommand("reset pin","reset pin <pin name>",1,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						// A null signal makes setPin unset the pin instead of setting a signal.
						return setPin(args[0],null);
					}
				});
    	
    	CommandLineManager.addCommand("get pinout","get pinout: get the mcu pinout",0,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						return getPinout();
					}
				});
    	
       	CommandLineManager.addCommand("get gpio parameters","get gpio parameters <matching pin> <matching parameter>: get the gpio parameter value on a pin",2,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						return getGpioParameter(args);
					}
			});

    	CommandLineManager.addCommand("set gpio parameters","set gpio parameters <matching pin> <param name> <param value>: set the gpio parameter value on a pin",3,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						return setGpioParameter(args);
					}
			});

    	CommandLineManager.addCommand("set ip parameters","set ip parameters <matching ip> <param name> <param value>: set the ip parameter value",3,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						IP ip = getMcu().getIP(args[0]);
						if (ip!=null) {
							// Fails when no IP has that exact instance name; otherwise the result
							// of setParameterValue is returned.
							return ip.setParameterValue(args[1], args[2]);
						}
						return false;
					}
			});
    	CommandLineManager.addCommand("get ip parameters","get ip parameters <matching ip> <param name>: get the ip parameter value",2,new CommandLineListener() { //$NON-NLS-0$

					@Override
					public boolean onCommandEntered(String[] args)
					{
						IP ip = getMcu().getIP(args[0]);
						if (ip!=null) {
							if (ip.isParameterConfigured(args[1])) {
								// Prints the value only when the parameter is configured; an unset
								// parameter is printed as not set and the command fails.
								System.out.println(ip.getInstanceName()+": "+args[1]+"=\""+ip.getParameterValue(ip.getRefParameter(args[1]))+"\""); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
								return true;
							}
							else {
								System.out.println(ip.getInstanceName()+": "+args[1]+" is not set"); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$
							}
						}
						return false;
				}
			});
    	CommandLineManager.addCommand("set ip no_ui_warning","set ip no_ui_warning <matching ip>: disable warnings in ip ui",1,new CommandLineListener() { //$NON-NLS-0$

					@Override
					public boolean onCommandEntered(String[] args)
					{
						IP ip = getMcu().getIP(args[0]);
						if (ip != null)
						{
							ip.setUiWarningEnabled(false);
							return true;
						}
						return false;
				}
			});
    	CommandLineManager.addCommand("possible_value ip parameters","possible_value ip parameters <matching ip> <param name> <param value>: is ip parameter value allowed?",3,new CommandLineListener() { //$NON-NLS-0$

					@Override
					public boolean onCommandEntered(String[] args)
					{
						IP ip = getMcu().getIP(args[0]);
						if (ip!=null) {
							// Returns false both when the IP is unknown and when the parameter
							// does not exist, so not_a_possible_value below also fails in those
							// cases rather than succeeding.
							RefParameter param = ip.getRefParameter(args[1]);
							if (param!= null)
								return param.isPossibleValue(args[2]);
						}
						else
							return false;
						return false;
				}
			});
    	CommandLineManager.addCommand("not_a_possible_value ip parameters","not_a_possible_value ip parameters <matching ip> <param name> <param value>: is ip parameter value not allowed?",3,new CommandLineListener() { //$NON-NLS-0$

					@Override
					public boolean onCommandEntered(String[] args)
					{
						IP ip = getMcu().getIP(args[0]);
						if (ip!=null) {
							RefParameter param = ip.getRefParameter(args[1]);
							if (param!= null)
								return !param.isPossibleValue(args[2]);
						}
						else
							return false;
						return false;
				}
			});
    	CommandLineManager.addCommand("reset mode", "reset mode <Periph> <Mode Name>: reset a mode in a peripheral", 2, new CommandLineListener()
	{
		@Override
		public boolean onCommandEntered(String[] args)
		{
			Mode cur = getMcu().getMode(args);
			if (cur != null)
			{
				// Disables the mode with events and succeeds whenever the mode is found, even if
				// it was not set.
				cur.disable();
				return true;
			}
			return false;
		}
	});

		CommandLineManager.addCommand("get sub-mode-state",
				"get sub-mode-state <Periph> <moderoot,submode1,submode1.1>", 2,
				new CommandLineListener() {
					@Override
					public boolean onCommandEntered(String[] args) {
						// Walks from the IP's first root mode down the comma-separated path,
						// matching submode names exactly; for example "A,B" selects submode B of
						// root submode A. It prints Deactivated for an unavailable or disabled
						// mode, then the first set submode, then the mode itself if set, otherwise
						// Disabled.
						IP ip = getMcu().getIP(args[0]);
						if (ip == null) {
							System.out.println(args[0] + " not found");
							return false;
						}
						Mode mode = ip.listOfModes.get(0);

						for (String str : args[1].split(",")) {
							boolean found = false;
							for (Mode cur : mode.getSubmodes()) {
								if (cur.getName().equals(str)) {
									mode = cur;
									found = true;
									break;
								}
							}
							if (!found) {
								System.out.println("Mode " + str + " not found");
								return false;
							}
						}
						if (!mode.isAvailable() || !mode.isEnabled()) {
							System.out.println("Deactivated");
							return true;
						}

						if (mode.getSubmodes() != null) {
							for (Mode cur : mode.getSubmodes()) {
								if (cur.isSet()) {
									System.out.println(cur.getName());
									return true;
								}
							}
						}

						if (mode.isSet()) {
							System.out.println(mode.getName());
							return true;
						}

						System.out.println("Disabled");
						return true;
					}
				});

		CommandLineManager.addCommand("get sub-modes",
				"get sub-modes <Periph>", 1,
				new CommandLineListener() {
					@Override
					public boolean onCommandEntered(String[] args) {
						IP ip = getMcu().getIP(args[0]);
						if (ip == null) {
							System.out.println(args[0] + " not found");
							return false;
						}
						printModes("", ip.getModes()); //$NON-NLS-0$
						return true;
					}

					// Prints a mode tree in a compact UI-like form. A mode with a logic operator
					// and a single submode prints as a Checkbox. Forefather and OR modes print as
					// a Label and recurse into their submodes, while XOR and LIST print one
					// ComboBox or List line listing their submodes. A null prefix means the call
					// is listing items inside such a line.
					private void printModes(String prefix, List<Mode> modes) {
						for (Mode cur : modes) {
							if (prefix==null) {
								// Items are comma-separated with no comma after the last one,
								// giving lines such as "M:ComboBox:Disable,A,B.".
								System.out.print(cur.getName()+(cur.equals(modes.get(modes.size()-1))?"":",")); //$NON-NLS-0$
								continue;
							}
							if (cur.getSubModeLogicOperator()!=null && cur.getSubmodes().size()==1) {
								String name = cur.getName();
								if (!prefix.isEmpty()) {
									System.out.print(prefix+":"+name);  //$NON-NLS-0$
								}
								else
									System.out.print(name);
								System.out.println(":Checkbox."); //$NON-NLS-0$
								continue;
							}
							if (!prefix.isEmpty()) {
								System.out.print(prefix+":"+cur.getName());  //$NON-NLS-0$
							}
							else
								System.out.print(cur.getName());
							if (cur.getSubModeLogicOperator() != null) {
								if (cur.isForeFatherMode()) {
									System.out.println(":Label."); //$NON-NLS-0$
									// Forefather children get the plain concatenated prefix, while
									// OR children below get a colon between prefix and name.
									printModes(prefix+cur.getName(), cur.getSubmodes());
									continue;
								}
								switch (cur.getSubModeLogicOperator()) {
								case "OR": //$NON-NLS-0$
									System.out.println(":Label."); //$NON-NLS-0$
									printModes(prefix + ":"+cur.getName(), cur.getSubmodes()); //$NON-NLS-0$
									break;
								case "XOR": //$NON-NLS-0$
									System.out.print(":ComboBox:Disable,"); //$NON-NLS-0$
									printModes(null, cur.getSubmodes());
									System.out.println("."); //$NON-NLS-0$
									break;
								case "LIST": //$NON-NLS-0$
									System.out.print(":List:Disable,"); //$NON-NLS-0$
									printModes(null, cur.getSubmodes());
									System.out.println("."); //$NON-NLS-0$
									break;
								}								
							}
						}
					}
				});

    	CommandLineManager.addCommand("get mcu name","get mcu name",0,new CommandLineListener() //$NON-NLS-0$
		{
			@Override
			public boolean onCommandEntered(String[] args)
			{
				System.out.println(mcu.getInternalName());
				return true;
			}
		});

		CommandLineManager.addCommand("get mcu package", "get mcu package", 0, new CommandLineListener() //$NON-NLS-0$
		{
			@Override
			public boolean onCommandEntered(String[] args)
			{
				System.out.println(mcu.getPackage());
				return true;
			}
		});

		CommandLineManager.addCommand("get mcu peripherals","get mcu peripherals",0,new CommandLineListener() //$NON-NLS-0$
		{
			@Override
			public boolean onCommandEntered(String[] args)
			{
				for (int i= 0; i < mcu.listOfIP.size(); i++)
				{
					IP curIp = mcu.listOfIP.get(i);
					System.out.println(curIp.getInstanceName() + " " + curIp.getName() + " " + curIp.getVersion()); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
				}
				return true;
			}
		});
		CommandLineManager.addCommand("get functions","get functions <pin regex>: list all possible functions of a pin",1,new CommandLineListener() //$NON-NLS-0$
		{
			@Override
			public boolean onCommandEntered(String[] args)
			{
				// getPin compares names exactly, so the argument has to be a full pin name rather
				// than a pattern.
				Pin curPin = mcu.getPin(args[0]);
				if (curPin != null)
				{
					System.out.println(curPin.getName());
					for (int j =0; j < curPin.getSignals().size(); j++)
					{
						System.out.println(" " +curPin.getSignals().get(j)); //$NON-NLS-0$
					}
					return true;
				}
				return false;

			}
		});
		CommandLineManager.addCommand("get possible remaps","get possible remaps <signal regex>: list all possible remaps of a matching signal",1,new CommandLineListener() //$NON-NLS-0$
		{
			@Override
			public boolean onCommandEntered(String[] args)
			{
				for (int i =0; i< mcu.listOfSignal.size(); i++)
				{
					Signal curSignal = mcu.listOfSignal.get(i);
					// Signal names are matched as a whole against the regular expression, and
					// every alternate pin of each match is printed.
					if (curSignal.getName().matches(args[0]))
					{
						System.out.println(curSignal.getName());
						for (int j =0; j < curSignal.getAlternatePins().size(); j++)
						{
							System.out.println(" " + curSignal.getAlternatePins().get(j).getName()); //$NON-NLS-0$
						}
					}
				}
				return true;
			}
		});
    	CommandLineManager.addCommand("check mcu modes","check mcu modes: check modes for current mcu",0,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						return mcu.testModes();

				}
			});
    	CommandLineManager.addCommand("csv pinout","csv pinout < file>",1,new CommandLineListener() //$NON-NLS-0$ //$NON-NLS-1$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						return mcu.csvDump(args[0]);
					}
				});
    	CommandLineManager.addCommand("check mode enabled","Check mode enable <Periph> <Mode Name>: check mode enability",2,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						Mode cur = mcu.getMode(args);
						if (cur!=null)
						{
							boolean enable = cur.isEnabled();
							System.out.println(args[0]+" "+args[1]+ " is "+enable); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ 
							if (enable)
								return true;
						}
						return false;

				}
			});
    	CommandLineManager.addCommand("generate code","generate code <path>",1,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						// The status is set to DONE before generating; DONE or WARNING afterwards
						// means success. Any other status, or an exception, makes the command
						// fail.
						try {
							CodeGenerator.setStatus("DONE",""); //$NON-NLS-0$
							CodeGenerator.generateCode(args[0], ApiDbMcuV2.getDataBasePath(), ApiDbMcuV2.getDataBasePath());
							String status = CodeGenerator.getStatus();
							if (status.equals("DONE")) //$NON-NLS-0$
							{
								System.out.println("Code succesfully generated under "+args[0]); //$NON-NLS-0$ //$NON-NLS-1$
								return true;
							}
							else
							{
								if (status.equals("WARNING")) { //$NON-NLS-0$
									System.out.println("Code generated with a warning under "+args[0]); //$NON-NLS-0$ //$NON-NLS-1$
									return true;
								}
								else
									System.out.println("Error "+status+" generating code under "+args[0]); //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
							}
						} catch (Exception e) {
							System.out.println("Exception in code generation "+e); //$NON-NLS-0$ //$NON-NLS-1$
						}
						return false;
				}
			});
    	CommandLineManager.addCommand("generate all_code_in_main","generate all code in main.c",0,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						// Sets the code generator's HAL-compliant mode flag, true here and false
						// in the next command, for the following generate code call.
						CodeGenerator.setHalCompliantMode(true);
						return true;
				}
			});
    	CommandLineManager.addCommand("generate one_file_per_ip","generate one file per ip",0,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						CodeGenerator.setHalCompliantMode(false);
						return true;
				}
			});
    	CommandLineManager.addCommand("tinyload","tinyload <mcu>: load mcu for pinout only",1,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						// Loads only the part description through AllMcusLoader and adopts it into
						// the shared instance through setMcu, which fires startNewConfig and
						// changeConfig.
						AllMcusLoader loader = new AllMcusLoader(ApiDbMcu.getDataBasePath());
						Mcu cur= loader.getMcu(args[0]+".xml"); //$NON-NLS-0$
						if (cur != null)
						{
							Mcu.getMcu().setMcu(cur);
							return true;
						}
						return false;
				}
			});

    	CommandLineManager.addCommand("check mcus xml","open all the mcus",0,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						return checkMcus(false);
				}
			});
    	
    	CommandLineManager.addCommand("check mcus modes","check all modes for all mcus",0,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						return checkMcus(true);
				}
			});
    	CommandLineManager.addCommand("waitclock","Wait for a delay in seconds until clock has finished its initialization",1,new CommandLineListener() //$NON-NLS-0$
				{

					@Override
					public boolean onCommandEntered(String[] args)
					{
						Mcu curr= Mcu.getMcu();
						// The argument is a whole number of seconds; a non-numeric value throws
						// from Integer.valueOf.
						int timeout = Integer.valueOf(args[0]);
						return waitForClock(curr,timeout);
				}
			});
    	CommandLineManager.addCommand("set noparam","set noparam <ip regexp>",1,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						addNoParam(args[0]);
						return true;
				}
			});
    	CommandLineManager.addCommand("reset noparam","reset noparam <ip regexp>",1,new CommandLineListener() //$NON-NLS-0$
				{
					@Override
					public boolean onCommandEntered(String[] args)
					{
						removeNoParam(args[0]);
						return true;
				}
			});
    }
    
    public boolean waitForClock(Mcu curr, int timeout) {
		// The deadline is checked after each sleep, so a timeout can overrun by up to one 100 ms
		// poll.
		long starttime = new Date().getTime();
		RCCService rcc = curr.getRCCService();
		if (rcc!=null)
		{
			// Polls every 100 ms while the external support is refreshing. timeout is in seconds, so
			// 5 waits up to 5000 ms. Returns true at once when the part has no RCC service, and
			// interruptions are ignored.
			while (curr.getExternalBoundSupport().getRefreshingState())
			{
				long currtime = new Date().getTime();
				System.out.println("waiting clock...");
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
				}
				if (currtime >starttime + timeout * 1000)
				{
					System.out.println("clock timeout expired");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Loads every part file in the database folder into a fresh Mcu, optionally also running
	 * testModes on it. Files qualify when they end in .xml and start with "STM" but do not match
	 * the short family-file pattern of letter, digit and .xml. Any failure makes the result false
	 * but the scan continues.
	 */
	private boolean checkMcus(boolean checkmode) {
    	boolean ret = true;
		String path = ApiDbMcu.getDataBasePath()+ApiDbMcu.getMcuPath();
		File dbDir = new File(path);
		String[] children = dbDir.list();
		if (children != null) {
			for (int i=0; i<children.length; i++) {

				// skip families
				if (children[i].endsWith(".xml") && children[i].startsWith("STM") && !children[i].matches("^STM32[LF][0-9]\\.xml$")) { //$NON-NLS-0$ //$NON-NLS-1$
					Mcu curMcu = new Mcu();
					System.out.println("Reading "+children[i]); //$NON-NLS-0$
					if (!curMcu.loadV3Mcu(children[i])) {
						System.out.println("Can't read MCU configuration "+children[i]+": "+curMcu.getError()); //$NON-NLS-0$ //$NON-NLS-1$
						ret=false;
					}
					if (checkmode && !curMcu.testModes())
						ret = false;
					curMcu=null;
				}
				// Every tenth directory entry, checked or skipped, triggers a garbage collection
				// request between part loads.
				if (i%10==0)
					System.gc();
			}
		}
		return ret;		
	}
    
	private void addNoParam(String ipRegExp) {
		ipNoParam.add(ipRegExp);
	}
	private void removeNoParam(String ipRegExp) {
		ipNoParam.remove(ipRegExp);
	}
	/**
	 * Names are matched as a whole against each stored expression; a name matching none of them is
	 * wanted.
	 */
	public boolean paramWanted(String ipname) {
		for (String regexp: ipNoParam) {
			if (ipname.matches(regexp)) {
				return false;
			}
		}
		return true;
	}
		
	private Mode getMode(String[] args)
    {
		String ip=args[0];
		String mode=args[1];
        IP cur=mcu.getIP(args[0]);
        if (cur != null)
        	return getMode(mode,cur.listOfModes);
        return null;
    }
	
    /**
     * Searches the mode tree depth-first, matching internal or display names ignoring case. A
     * matching leaf is returned at once, and a matching non-leaf with exactly one submode yields
     * that submode if its condition holds. Otherwise the search continues into the submodes and
     * returns a match only when its condition holds.
     */
    private Mode getMode(String mode, List<Mode> modes)
    {
    	for (int i=0;i<modes.size();i++)
    	{
    		Mode curmode = modes.get(i);
    		if (curmode.getInternalName().equalsIgnoreCase(mode) || curmode.getName().equalsIgnoreCase(mode))
    		{
    			// take the single submode when there is only one
    			if (curmode.isLeafMode())
    				return curmode;
    			else
    				if (curmode.listOfSubmodes!=null && curmode.listOfSubmodes.size()==1) {
    					curmode = curmode.listOfSubmodes.get(0);
	    				if (curmode!= null && curmode.checkCondition()) {
	    					return curmode;
	    				}
    				}
    		}
    		if (curmode.listOfSubmodes!= null && !curmode.listOfSubmodes.isEmpty())
    		{
    			curmode = getMode(mode,curmode.listOfSubmodes);
    			if (curmode!= null && curmode.checkCondition())
    				return curmode;
    		}
    	}
    	return null;
    }
    
    private enum listModesEnum
    {
    	ALL,
    	MAPPED,
    	AVAILABLE
    }
    /**
     * Instance names are matched as a whole against the pattern, and only Peripheral instances are
     * listed; the result tells whether any peripheral matched.
     */
    private boolean listModes(String ipmatch, listModesEnum choice)
    {
    	boolean found = false;
        for (int i=0;i<mcu.listOfIP.size();i++)
        {
        	IP cur =mcu.listOfIP.get(i);
        	if (cur.getInstanceName().matches(ipmatch))
	        	if (cur instanceof Peripheral)
	        	{
	        		found=true;
	        		Peripheral periph = ((Peripheral)cur);
	        		List<Mode> modes;
	        		String msg;
		        	switch (choice)
	        		{
	        			case MAPPED:
	    		    		modes = periph.getModesSet();
	    		    		msg = "set";  //$NON-NLS-0$
	    		    		break;
	        			case AVAILABLE:
	    		    		modes = periph.getAvailableModes();
	    		    		msg = "available";  //$NON-NLS-0$
	    		    		break;
	        			default:
	    		    		modes = periph.getLeafModes();
		    		    	msg = "defined";  //$NON-NLS-0$
		    		    	break;
	        		}
	        		if (modes.isEmpty())
	        			System.out.println(cur.getInstanceName()+": no modes "+msg); //$NON-NLS-0$ //$NON-NLS-1$
	        		else
	        		{
	        			System.out.print(cur.getInstanceName()+": ");   //$NON-NLS-0$
	        			for (int j=0;j<modes.size();j++)
	        			{
	        				System.out.print(modes.get(j).getName()+", ");    //$NON-NLS-0$
	        			}
	        			System.out.println();
	        		}
	        	}
        }
        return found;
    }
    
    /**
     * Matches the pin name exactly and works on real pins only. After setting, it succeeds only if
     * the requested signal is among the pin's mapped signals or is its main mapped signal; an
     * unknown pin returns false.
     */
    private boolean setPin(String pinName, String signalName)
    {
    	Mcu mculocal=getMcu();
    	for (int i=0; i<mculocal.pinOut.size();i++)
    	{
    		Pin pin = mculocal.pinOut.get(i);
    		if (pin.getName().equals(pinName))
    		{
    			if (signalName == null) {
    				pin.unsetSignal();
    				return true;
    			}
    			pin.setSignal(signalName);
    			List<Signal> sigs = pin.getMappedSignals();
    			for (Signal sig : sigs)
    			{
    				if (sig.getName().equals(signalName))
    					return true;
    			}
    			if (pin.getMappedSignal().equals(signalName))
    				return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Unlike setPin, the name is a regular expression, so one call can print several pins; it
     * returns true if any pin matched.
     */
    private boolean printSignal(String pinName)
    {
    	boolean ret = false;
    	Mcu mculocal=getMcu();
    	for (int i=0; i<mculocal.pinOut.size();i++)
    	{
    		Pin pin = mculocal.pinOut.get(i);
    		if (pin.getName().matches(pinName))
    		{
    			if (pin.isPowerPin())
    				System.out.println(pin.getName()+": Power"); //$NON-NLS-0$ //$NON-NLS-1$
    			else
    			{
    				if (pin.isFree())
    					System.out.println(pin.getName()+": Reset_State"); //$NON-NLS-0$ //$NON-NLS-1$
    				else
    					System.out.println(pin.getName()+": "+pin.getMappedSignal()); //$NON-NLS-0$ //$NON-NLS-1$
    			}
    			ret = true;
    		}
    	}
    	return ret;
    }    

    private boolean getPinout()
    {
    	for (int i=0; i<mcu.pinOut.size();i++)
    	{
    		Pin pin = mcu.pinOut.get(i);
   			if (pin.isPowerPin())
      				System.out.println(pin.getName()+": Power"); //$NON-NLS-0$ //$NON-NLS-1$
   			else
   			{
   				if (pin.isFree())
   	   				System.out.println(pin.getName()+": Reset_State");  //$NON-NLS-0$ //$NON-NLS-1$
       			else
       				System.out.println(pin.getName()+": "+pin.getMappedSignal()); //$NON-NLS-0$ //$NON-NLS-1$
       		}
    	}
    	return true;
    }    

    /**
     * Pin names are matched as regular expressions and parameter names ignoring case. Once one
     * pin's parameter has been set, the found flag stops the inner loop for every later pin, so
     * only the first matching pin carrying that parameter is updated.
     */
    private boolean setGpioParameter(String [] args) {

    	boolean found=false;
    	String pinName = args[0];
    	String paramName = args[1];
        for (int i=0;i<mcu.pinOut.size();i++)
        {
        	Pin pin = mcu.pinOut.get(i);
        	if (pin.getName().matches(pinName))
        	{
        		List<RefParameter> params = pin.getGPIOParameters();
        		for (int j=0;!found && j<params.size();j++)
        		{
	        		RefParameter param = params.get(j);
	        		if (param.getName().equalsIgnoreCase(paramName))
	        		{
	        			found = true;
	        			pin.setGPIOParameterValue(paramName, args[2]);
	        		}
        		}
        	}
        }
        return found;
	}
    	
    	
    /**
     * Prints every matching pin and parameter pair; both arguments are regular expressions.
     */
    private boolean getGpioParameter(String [] args)
    {
    	boolean found=false;
    	String pinName = args[0];
    	String matching = args[1];
        for (int i=0;i<mcu.pinOut.size();i++)
        {
        	Pin pin = mcu.pinOut.get(i);
        	if (pin.getName().matches(pinName))
        	{
        		List<RefParameter> params = pin.getGPIOParameters();
        		for (int j=0;j<params.size();j++)
        		{
	        		RefParameter param = params.get(j);
	        		if (param.getName().matches(matching))
	        		{
	        			found = true;
	        			System.out.println(pin.getName()+": "+param.getName()+"=\""+pin.getGPIOParameterValue(param.getName())+"\""); //$NON-NLS-0$ //$NON-NLS-1$
	        		}
        		}
        	}
        }
        return found;
    }
    
    /**
     * Collects the set modes of every IP in IP order. propertyChange compares this list with the
     * previous one to find changed IPs.
     */
    private List<Mode> getSetModes() {
    	List<Mode> setmodes = new ArrayList<Mode>();
        for (int i=0;i<mcu.listOfIP.size();i++)
        {
        	IP cur =mcu.listOfIP.get(i);
        	List<Mode> modes = cur.getModesSet();
        	setmodes.addAll(modes);
        }
    	return setmodes;
	}
    
    /**
     * Builds a text key of the real mapped pins, with multiple signals on one pin joined by "&".
     * Two mapped pins give "P1:S1&S2,P2:S3". propertyChange compares successive keys to decide
     * whether to fire PinoutChange.
     */
    private String getPinoutDescription() {
    	String currentPinout = ""; //$NON-NLS-0$
    	for (Pin pin:getMappedPins())
    	{
    		String conf=pin.getName()+":"; //$NON-NLS-0$
    		boolean first=true;
    		for (Signal sig:pin.getMappedSignals())
    		{
    			if (first)
    			{
    				conf += sig.getName();
    				first = false;
    			}
    			else
    			{
        			conf += '&'+sig.getName(); //$NON-NLS-0$
    			}
    		}
    		if (currentPinout.isEmpty())
    			currentPinout =  conf;
    		else
    			currentPinout += ","+conf; //$NON-NLS-0$
    	}
    	return currentPinout;
	}
    
	/**
	 * Returns the instances of modes present in only one of the two lists, compared by object
	 * identity. With a previous set {a of X, b of Y} and a new set {b of Y, c of Z}, the result is
	 * {X, Z}.
	 */
	private Set<String> getModifiedIPs(List<Mode> newSetModes) {
		Set<String> changedips = new HashSet<String>(); 
		for (Mode newmode: newSetModes)
		{
			
			boolean found=false;
			for (Mode currmode: listModesCurrentlySet)
				if (currmode == newmode)
				{
					found=true;
					break;
				}
			if (!found)
				changedips.add(newmode.getIPInstance());
		}
		for (Mode currmode: listModesCurrentlySet)
		{
			boolean found=false;
			for (Mode newmode: newSetModes)
				if (currmode == newmode)
				{
					found=true;
					break;
				}
			if (!found)
				changedips.add(currmode.getIPInstance());
		}
		return changedips;
	}
	
	/* Getters and Setters */	
	
	public String getclockTreeName()
	{
		return clockTreeName;
	}
	public void setclockTreeName(String s)
	{
		clockTreeName = s;
	}
	public String getCore() {
		return core;
	}
	public void setCore(String core) {
		this.core = core;
	}
	public int getFrequency() {
		return frequency;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getE2prom() {
		return e2prom;
	}
	public void setE2prom(int e2prom) { 
		this.e2prom = e2prom;
	}

	public ArrayList<Integer> getRams()
	{
		return rams;
	}
	
	/**
	 * Return the total amount of rams.
	 * If the microcontroller use blocks for division of ram
	 * it will return only the ram defined with the user flash size
	 * Otherwise it will return all of couple of ram described in the xml file
	 */
	public int getRam() {
		if (ram == Integer.MIN_VALUE)
		{
			ram = 0;
			String str = userName;
			if (str.isEmpty()) {
				str = internalName;
			}
			String userFlash = str.substring(10, 11);
			int i=-1;
			if (rams.size()>1) {
				for(String flash : internalName.split("[()-]")) {
					if (flash.equals(userFlash)) {
						if (rams.size()>i) {
							ram = rams.get(i);
							break;
						}
						else
							ram = rams.get(rams.size()-1);
					}
					i++;
				}
			}
			else
				if (!rams.isEmpty())
					ram = rams.get(0);
		}
		return ram;
	}

	/**
	 * Set the ram amount
	 * Use only at the founding of the ram node in the xml
	 */
	public void setRam(int ram) {
		// doesnt'add several couple of ram if they don't exist in xml
		if (internalName.contains("(")) //$NON-NLS-0$
		{
			// Only the first N values are kept, where N is the number of hyphen-separated parts of
			// the internal name; "PART01234X(G-I)Hx" keeps two. A name without parentheses keeps
			// just the latest value.
			if (internalName.split("-").length > rams.size()) //$NON-NLS-0$
				this.rams.add(ram);			
		}
		else
		{
			this.rams.clear();
			this.rams.add(ram);
		}
	}

	public void setRam(ArrayList<Integer> ram)
	{
		// Ignored once any RAM values exist, so a second list does not add to or replace the
		// first.
		if (rams.isEmpty()) {
			for(int cur : ram)
				setRam(cur);
		}
	}
	
	public int getIo() {
		return io;
	}

	public void setIo(int io) {
		this.io = io;
	}

	public double getVoltage_min() {
		return voltage_min;
	}

	public void setVoltage_min(double voltage_min) {
		this.voltage_min = voltage_min;
	}

	public double getVoltage_max() {
		return voltage_max;
	}

	public void setVoltage_max(double voltage_max) {
		this.voltage_max = voltage_max;
	}

	public double getCurrent_lowest() {
		return current_lowest;
	}

	public void setCurrent_lowest(double current_lowest) {
		this.current_lowest = current_lowest;
	}


	public double getCurrent_run() {
		return current_run;
	}

	public void setCurrent_run(double current_run) {
		this.current_run = current_run;
	}

	public double getTemp_min() {
		return temp_min;
	}

	public void setTemp_min(double temp_min) {
		this.temp_min = temp_min;
	}

	public double getTemp_max() {
		return temp_max;
	}

	public void setTemp_max(double temp_max) {
		this.temp_max = temp_max;
	}

	public ArrayList<Integer> getFlash() {
		return flash;
	}

	public void setFlash(ArrayList<Integer> f) {
		flash = f;
	}
	
	public void addFlash(int size) {
		flash.add(size);
	}
	/**
	 * resetFlash installs a new empty list, and setFlash installs the caller's list object itself;
	 * a list previously returned by getFlash is no longer the one in use.
	 */
	public void resetFlash() {
		flash = new ArrayList<Integer>();
	}

	/**
	 * Get Free GPIO count
	 * Take care of reserved (GPIO like) pin count
	 * for example on package with power pad
	 * 
	 * @return the number free GPIO (that can be set)
	 */
	public int getFreeGPIO() {
		int ret=0;
		for (Pin pin:pinOut) {
			if (!pin.isReservedPin() && pin.isFree())
				ret++;
		}
		return ret;
	}

	/**
	 * Get All GPIO count
	 * Take care of reserved (GPIO like) pin count
	 * for example on package with power pad
	 * 
	 * @return the number of GPIO (reserved pins excluded)
	 */
	public int getAllGPIOCount() {
		int ret=0;
		for (Pin pin:pinOut) {
			if (!pin.isReservedPin())
				ret++;
		}
		return ret;
	}

	/*
	 * get Used GPIO
	 * Remove (permanently) locked Pin, because they cannot be changed 
	 */
	public int getUsedGPIO() {
		int ret = 0;
		for (Pin pin : pinOut) {
			Signal sig = pin.GetCurrentSignal();
			if (sig != null)
				if (sig.isGPIOSignal() && ! pin.isLocked()) {
					ret++;
				}
		}
		return ret;
	}

	/**
	 * Frees up to nb unlocked pins carrying GPIO signals, in pin order. One changePin event is
	 * fired with the last freed signal, looked up by name, either once nb reaches zero or after
	 * the loop if anything was freed.
	 */
	public void resetGPIO(int nb) {
		if (nb == 0) return;
		boolean done=false;
		String signal="";
		for (Pin pin : pinOut) {
			Signal sig = pin.GetCurrentSignal();
			if (sig != null)
				if (sig.isGPIOSignal() && ! pin.isLocked()) {
					done = true;
					signal=sig.getName();
					pin.makeFree();
					nb--;
				}
			if (nb==0)
			{
				firePropertyChange("changePin", getSignal(signal), "Never Mind"); //$NON-NLS-0$
				return;
			}
		}
		if (done)
			firePropertyChange("changePin", getSignal(signal), "Never Mind"); //$NON-NLS-0$
	}

	/**
	 * Refuses when more pins are requested than getFreeGPIO reports, and returns false for zero.
	 * It sets the signal silently on the first nb free, non-reserved pins, then fires one
	 * changePin event.
	 */
	public boolean setUsedGPIO(int nb, String signame) {

		// Don't set unless you can
		if (nb > getFreeGPIO())
			return false;
		
		if (nb == 0) return false;
		for (Pin pin : pinOut) {
			if (!pin.isReservedPin() && pin.isFree())
			{
					pin.setSignalNoFire(signame);
					nb--;
					if (nb==0)
					{
						firePropertyChange("changePin", getSignal(signame), "Never Mind"); //$NON-NLS-0$
						return true;
					}
			}
		}
		return true;
	}

	/**
	 * Fires on the internal support, so the event passes through propertyChange before reaching
	 * external listeners.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		internalBoundSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Tri-state cache: -1 not computed, 0 no, 1 yes. clearData resets it to -1.
	 */
	private int halSupported = -1;
	/**
	 * Check if the mcu supports the HAL mode
	 * This is based on whether any IP other than GPIO has ref parameters
	 * 
	 * @return boolean isHALSupported
	 */
	public boolean isHALSupported() {
		// HAL is considered supported as soon as one IP not named gpio, in any letter case, has
		// reference parameters.
		if (halSupported < 0)
		{
			for (IP ip: getListOfIP())
			{
				if (ip.getName().equalsIgnoreCase("gpio")) //$NON-NLS-0$
					continue;
	
				// if an IP has a non-GPIO mode with at least 1 parameter it has HAL structs
				if (ip.getAllRefParameters().isEmpty())
					continue;
				halSupported=1;
				return true;
			}
			halSupported=0;
		}
		return halSupported==1;
	}

	/**
	 * Requires a GPIO service to be present.
	 */
	public boolean isUsingBlocks() {
		return !getGpioService().blocks.isEmpty();
	}

	/**
	 * Returns the first IP whose name is exactly one of the two literals, or null.
	 */
	public IP getFMC() {
		for (IP ip: listOfIP) {
			if (ip.getName().compareTo("FMC") == 0 || ip.getName().compareTo("FSMC") == 0)
				return ip;
		}
		return null;
	}

	/**
	 * Puts both change supports into or out of the refreshing state together; waitForClock polls
	 * the external one.
	 */
	public void refreshing(boolean state) {
		internalBoundSupport.refreshing(state);
		externalBoundSupport.refreshing(state);
	}
	
	public LogicalParser getParser() {
		return conditionParser;
	}
	
	/**
	 * pins is a variant's two-slot array, where the slot holding a pin means that pin is out of
	 * the pinout. The pin in slot idxSrc replaces the pinOut entry at the same position and takes
	 * its rank, the displaced pin moves to the other slot ((idxSrc+1)%2, so 0 pairs with 1), and
	 * slot idxSrc is emptied. An already empty slot means nothing to swap.
	 */
	private boolean swapPin(int idxSrc, Pin[] pins)
	{
		int idxDst = (idxSrc+1)%2;
		if (pins[idxSrc] != null)
		{
			String pos = pins[idxSrc].getPosition();
			for (int i=0;i<pinOut.size();i++)
			{
				Pin cur = pinOut.get(i);
			    if (cur.getPosition().equals(pos))
				{
					pins[idxSrc].rank = cur.rank;
					pins[idxDst] = cur;
					cur.setInPinout(false);
					pinOut.remove(i);
					pinOut.add(i,pins[idxSrc]);
					pins[idxSrc].setInPinout(true);
					pins[idxSrc] = null;
					// Trigger a pinout change notification from subcomponent trigger pinout change
					internalBoundSupport.firePropertyChange("variantChanged", "dont care", "never mind"); //$NON-NLS-0$
					// The pin leaving the pinout has its signal removed silently, after the
					// variantChanged event has already been fired.
					cur.unsetSignalNoFire();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Check correct pin set for satisfied variant condition
	 */
	private boolean checkVariant()	{
		// For each variant, a true semaphore condition swaps in slot 0 and a false one swaps in
		// slot 1. The result is true if any variant actually swapped, which tells propertyChange
		// to recompute availability.
		boolean ret=false;
		if (conditionParser != null)
		{
			for (Variant var: variant)
			{
				Pin[] pins = var.getPins();
				boolean swap;			
				if (conditionParser.checkCondition(var.getSemaphore()))
				{				
					swap=swapPin(0,pins);
				}
				else
				{
					swap=swapPin(1,pins);					
				}
				if (!ret) ret=swap;
			}
		}
		
		return ret;
		
	}
	/**
	 * Return true if the pinout has an NPOR pin
	 */
	public boolean isRegOFF()
	{
		// True when any real pin is named exactly NPOR.
		for (Pin pin:this.pinOut)
		{
			if (pin.getName().equals("NPOR"))
			{
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Static, reflecting the last configuration completed with a GPIO service, whichever instance
	 * that was.
	 */
	public static boolean hasBlocks()
	{
		return hasBlock;
	}

	public void cleanMcuConfiguration() {
	
		// clean only configurations loaded from version 4.4 or older
		String mxVersion = Mcu.getMxVersionLoaded();
		// An empty loaded version counts as "4.5.0", which is not cleaned.
		if (mxVersion.isEmpty())
			mxVersion = "4.5.0"; //$NON-NLS-0$
			String[] mx=mxVersion.split("[.]"); //$NON-NLS-0$
		// Only versions with major 4 and minor up to 4 are cleaned: "4.3.1" triggers each IP's
		// cleanConfiguration, while "4.5.0" and "3.9" do not. The version must start with two
		// numeric parts, or parseInt throws.
		if (Integer.parseInt(mx[0])==4 && Integer.parseInt(mx[1])<=4)
		{
			for (IP ip: listOfIP)
				ip.cleanConfiguration();
		}
	}
	
	/**
	 * Returns the shared static map itself, not a copy.
	 */
	public Map<String, String> getDefines() {
		return defines;
	}
	
	public void setDefines(Map<String, String> d)
	{
		defines = d;
	}
}
