/*
 * Answers pin, function, peripheral and mode queries against one MCU description read from an XML
 * document of type mcus2, which is held in a static field and shared by every instance. A
 * configuration has to be loaded first, through loadMcuConfig or loadMcuConfigFromString, and
 * every later query reads the document's first Mcu element. The inner class PinAndFunction pairs
 * one Pin element with one of its Function children. It resolves IO-qualified names through the
 * Mcu's IOs list. The inner class PeriphMode pairs a Peripheral with one of its Modes and walks
 * SubMode, Function, Pin and Bloc children. The outer methods build short-lived PinAndFunction or
 * PeriphMode objects for each call and return names as comma-separated strings or lists.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db_V2.mcus.BlocType;
import com.st.microxplorer.altova.db_V2.mcus.BlocType2;
import com.st.microxplorer.altova.db_V2.mcus.FunctionType;
import com.st.microxplorer.altova.db_V2.mcus.FunctionType2;
import com.st.microxplorer.altova.db_V2.mcus.McuType;
import com.st.microxplorer.altova.db_V2.mcus.ModeType;
import com.st.microxplorer.altova.db_V2.mcus.PeripheralType;
import com.st.microxplorer.altova.db_V2.mcus.PinType;
import com.st.microxplorer.altova.db_V2.mcus.PinType2;
import com.st.microxplorer.altova.db_V2.mcus.SubModeType;
import com.st.microxplorer.altova.db_V2.mcus.mcus2;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Instances hold only flags, and the loaded document is static, so a load made through any
 * instance changes what every instance queries.
 */
public class ApiDbMcuV2 {

	/**
	 * Static and replaced wholesale by setMcuDocument; when it is still null, every lookup fails
	 * inside getCurrentMcu and comes back as a DbException.
	 */
	private static mcus2 			RefMcuDocument;
	/**
	 * Set by setCurrentMcu to the negation of MangustaType. When true, getPinsOfMappedBlock and
	 * getAlternateBlocks collect every pin of a block instead of only the single requested pin.
	 * loadMcuConfigFromString does not touch it, so it keeps its previous value.
	 */
	private boolean barracuda = false;
	/**
	 * Derived from the Mcu's Reserved1 text on each load: false for "" or exactly "false", true
	 * for anything else. The test is case-sensitive, so "False" yields true.
	 */
	private boolean			isBijectiveRequestEnabled			 	= false;
	private boolean			isOneByOnePinExpertMode				 	= false;
	private static String mcuPath = "/mcu/";
	/**
	 * Built once, when the class is initialised, from the starting mcuPath, giving "/mcu/" +
	 * "/ip/" = "/mcu//ip/". A later setMcuPath does not change it.
	 */
	private static String ipPath = ApiDbMcuV2.mcuPath + "/ip/";
	/**
	 * Empty means no explicit path has been set, and getDataBasePath then derives one from
	 * DEBUGDIR.
	 */
	private static String databaseWorkingPath ="";
	/**
	 * A non-empty value makes getDataBasePath return it unchanged; passing "" brings back the
	 * DEBUGDIR fallback.
	 */
	public static void setDataBasePath(String path) {
	  databaseWorkingPath = path;
	  
	}
	
	public static String getMcuPath() {
	    return mcuPath;
	}
	public static String getIpPath() {
	  return ipPath;
	  
        }
	
	/**
	 * Lookup order: the explicit working path, then the DEBUGDIR environment variable, then the
	 * DEBUGDIR system property. The result is the resolved directory, or the parent directory when
	 * the resolved path is not a directory.
	 */
	public static String getDataBasePath() {
	  if(databaseWorkingPath.isEmpty()) {
	    String path = System.getenv("DEBUGDIR");
	    if ( path == null ) {
	      path = System.getProperty("DEBUGDIR");
	    }

	    if ( path == null ) {
	      path = "";
	    }
	    else {
	      // The suffix is joined without a separator, so DEBUGDIR must end with one. For example,
	      // "/work/" becomes "/work/src/main/resources/db/".
	      path = path + "src/main/resources/db/";
	    }
	    // When DEBUGDIR is unset the path is "". File("") is not a directory and has no parent, so
	    // getParentFile() returns null and the dereference throws. The catch prints a message and
	    // "" is returned.
	    try {
	      File file = new File(path);
	      if (file.isDirectory()) {
	        path =  file.getPath();
	      }
	      else {
	        // Keeps only the containing directory when the path names a file or does not exist as
	        // a directory.
	        path =file.getParentFile().getPath();
	      }
	    } catch(Exception e) {
	      System.out.println("Can't use Application install path:" + path);
	    }
	    return path;
	  } else {
	    return databaseWorkingPath;
	  }
	}
	public static void setMcuPath(String path)
	{
		mcuPath = path;
	}
	/**
	 * Reports the flag computed from Reserved1 at the last load; it stays false until a
	 * configuration is loaded.
	 */
	public boolean isBijectiveRequestSet() throws DbException {
		return isBijectiveRequestEnabled;
	}
	/**
	 * Resolves the function on the pin, takes its PeripheralName, and lets the four-argument
	 * PeriphMode pick the mode whose sub-mode maps this pin, function and currently mapped block.
	 * The result is null when the function is unknown, has no PeripheralName, or has no other
	 * pins.
	 */
	public List<String> getListOfAlternatePins(String pinName,String fctName) throws DbException {
		List<String> listOfAlternatePins = null;
		PinAndFunction pinFct = new PinAndFunction(pinName,fctName);
		String periphName = pinFct.getPeriphName();
		if(!periphName.isEmpty()) {
			PeriphMode periph = new PeriphMode(periphName,pinName,fctName,pinFct.getMappedBlock());
			listOfAlternatePins = periph.getAlternatePins(pinFct);
		}
		return listOfAlternatePins;
	}
	/**
	 * When fromPin has no mapped block the answer is a single one-pin block, e.g. fromPin with no
	 * mapped Bloc and toPin "PB7" gives [[PB7]]. When a block is mapped but the function has no
	 * PeripheralName, the result stays null.
	 */
	public List<ArrayList<String>> getAlternateBlocksForPin(String fromPin,String toPin,String fct) throws DbException {
		List<ArrayList<String>> listOfAlternateBlockPins = null;
		PinAndFunction fromPinFct = new PinAndFunction(fromPin,fct);
		if(!fromPinFct.getMappedBlock().isEmpty()) {
			String periphName = fromPinFct.getPeriphName();
			if(!periphName.isEmpty())
			{
				PeriphMode periph = new PeriphMode(periphName,fromPin,fct,fromPinFct.getMappedBlock());
				PinAndFunction alternatePinFct = new PinAndFunction(toPin,fct );
				listOfAlternateBlockPins = periph.getAlternateBlocks(fromPinFct,alternatePinFct);
				
			}
		} else {
			listOfAlternateBlockPins = new ArrayList<ArrayList<String>>();
			ArrayList<String> singlePinBlock = new ArrayList<String>();
			singlePinBlock.add(toPin);
			listOfAlternateBlockPins.add(singlePinBlock);
		}
		return listOfAlternateBlockPins;
	}
	/**
	 * Tries a plain XML load first. On any failure other than a DbException it treats the file as
	 * encrypted, decrypts it with DataEncryption and parses the resulting text. After the document
	 * is in place, it derives the bijective flag and calls setCurrentMcu.
	 */
	public void loadMcuConfig(String configFileName) throws DbException
	{
		try
		{
		  setMcuDocument(mcus2.loadFromFile(configFileName));
		}
		catch(Exception e)
		{
		  // A DbException from the loader is passed through as is instead of triggering the
		  // decryption attempt.
		  if(e instanceof DbException )
		    throw (DbException)e;
		  try {
		    DataEncryption unscrambler = new DataEncryption();
		    String config = unscrambler.decrypt(configFileName);
		    // This call already sets the document and the bijective flag; the steps below read the
		    // same document again.
		    loadMcuConfigFromString(config);
		  }
		  catch(IOException ex){
		    // Every decryption-side failure is reported with the same message, and the cause
		    // attached is e from the XML load rather than ex.
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  catch(NoSuchAlgorithmException ex){
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  catch(InvalidKeySpecException ex){
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  catch(NoSuchPaddingException ex){
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  catch(InvalidKeyException  ex){
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  catch(InvalidAlgorithmParameterException   ex){
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  catch(IllegalBlockSizeException    ex){
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  catch(BadPaddingException     ex){
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  catch(DbException  ex){
		    throw new DbException(e,"Cannot open configuration file : " + configFileName +".");
		  }
		  
		}
		// Definitely assigned after the try block, because every path through its catch throws.
		McuType mcu;
		try
		{
			mcu = getMcuDocument().Mcu.first();
			String reserved1 = mcu.Reserved1.getValue();
			// The single "|" evaluates both tests, so a Reserved1 that exists is read once and
			// compared twice.
			if(reserved1.isEmpty() | reserved1.equals("false"))
			{
				isBijectiveRequestEnabled = false;
			}
			else
			{
				isBijectiveRequestEnabled = true;
			}
		}
		catch(Exception e)
		{
		  if(e instanceof DbException )
			 throw (DbException)e;
		  throw new DbException(e,"Cannot get first mcu ");
		}

		try
		{
			// The argument is the document's own first Mcu, so the name check in setCurrentMcu
			// always matches here; what the call changes is barracuda.
			setCurrentMcu(mcu);

		}
		catch(Exception e)
		{
		  if(e instanceof DbException )
				throw (DbException)e;
		  throw new DbException(e,"Cannot find current package.");
		}
	}
	public String saveMcuConfigToString() throws DbException {
		String config;
		try {
			// Serialises the whole shared document, not just the first Mcu.
			config = getMcuDocument().saveToString(false);
		} catch (Exception ex) {
			throw new DbException(ex,"Cannot get McuDB config");
		}
		return config;
	}
	/**
	 * Replaces the shared document and recomputes the bijective flag, but does not call
	 * setCurrentMcu, so barracuda is left as it was. Any failure, including a missing Mcu or
	 * Reserved1, is wrapped in one DbException.
	 */
	public void loadMcuConfigFromString(String config) throws DbException {
		try {
			setMcuDocument(mcus2.loadFromString(config));
			McuType mcu = getMcuDocument().Mcu.first();
			String reserved1 = mcu.Reserved1.getValue();
			if(reserved1.isEmpty() | reserved1.equals("false"))
			{
				isBijectiveRequestEnabled = false;
			}
			else
			{
				isBijectiveRequestEnabled = true;
			}
		} catch (Exception ex) {
			throw new DbException(ex,"Cannot set McuDB String config");
		}
	}
	public String getPackagesList(String mcuName) throws DbException {

		// Delegates to getCurrentPackageName, so it throws the same way when no document is
		// loaded.
		return getCurrentPackageName();
	}
	/**
	 * Verifies that the document's first Mcu has the same RefName as currentMcu, ignoring case,
	 * and then sets barracuda from that Mcu's MangustaType.
	 */
	public void setCurrentMcu(McuType currentMcu) throws DbException
	{
		McuType mcu;
		try {
			mcu = getMcuDocument().Mcu.first();

		}
		catch(Exception e)
		{
			// Reached when the document is null or has no Mcu; the message uses the argument's
			// RefName.
			throw new DbException("Cannot find current mcu : "+currentMcu.RefName.getValue());
		}
		try
		{
			String name = mcu.RefName.getValue();
			if (!name.equalsIgnoreCase(currentMcu.RefName.getValue()))
			{
				throw new DbException("DataBase doesn't contain current Mcu : "+currentMcu.RefName.getValue());
			}
			// A MangustaType of false makes barracuda true, and a missing MangustaType throws and
			// is wrapped below.
			barracuda=!mcu.MangustaType.getValue();
		}
		catch(Exception e)
		{
			if(e instanceof DbException )
				 throw (DbException)e;
			throw new DbException(e,"Cannot set current mcu in DataBase");
		}
	}
	public String getCurrentFamilyName() throws DbException {

		String currFamilyname;
		// getCurrentMcu never returns null; it throws a DbException when no usable Mcu exists.
		McuType mcu = getCurrentMcu();

		try{
			currFamilyname = mcu.FamilyName.getValue();
		}
		catch(Exception e)
		{
			if(e instanceof DbException )
				 throw (DbException)e;
			throw new DbException(e,"Cannot get family name from "+mcu.RefName.getValue());
		}
		return currFamilyname;
	}

	public String getCurrentMcuName() throws DbException {

		// Any missing-document failure surfaces as a DbException from getCurrentMcu.
		McuType mcu = getCurrentMcu();
		return(mcu.RefName.getValue());
	}
	public String getCurrentPackageName()throws DbException
	{
		McuType mcu=getCurrentMcu();
		if (mcu==null)
			throw new DbException("Current mcu is not set. You should create a configuration first!");

		return(mcu.PackageName.getValue());
	}
	public String getPeripheralsList() throws DbException
	{
		// The no-argument PeriphMode is enough here because getPeriphsList reads the document
		// directly.
		PeriphMode peripherals = new PeriphMode();
		return peripherals.getPeriphsList();
	}
	public String getPeriphModesList(String periphName) throws DbException
	{
		// Throws for an unknown peripheral. The mode list returned has a trailing comma, e.g.
		// "M1,M2,".
		PeriphMode periphMode = new PeriphMode(periphName);
		return(periphMode.getModesList());
	}
	public ArrayList<String> getPeriphModeFunctions(String periphName,String modeName,String subModeName) throws DbException
	{
		// The peripheral and mode names must both exist, or the constructor throws. An unknown
		// sub-mode gives an empty list rather than an error.
		PeriphMode periphMode = new PeriphMode(periphName,modeName);
		return(periphMode.getFunctions(subModeName));
	}
	public List<ModePinInfo> getPeriphModeFunctionPins(String periphName,String modeName,String subModeName,String fctName) throws DbException
	{
		// Only pins that carry at least one Bloc appear in the result, each paired with its first
		// Bloc's name.
		PeriphMode periphMode = new PeriphMode(periphName,modeName);
		return(periphMode.getFunctionPins(subModeName,fctName));
	}	
	public String getPinMappedWithFunction(String periphName,String modeName,String subModeName,String fctName) throws DbException
	{
		// Returns the first pin of the sub-mode's function that is mapped with that function, or
		// "" when none is.
		PeriphMode periphMode = new PeriphMode(periphName,modeName);
		System.out.print(this);
		return(periphMode.getPinMappedWith(subModeName,fctName));
	}
	public String getCurrentModeValueName(String periphName, String modeName)
			throws DbException {
		// Empty when the mode has no sub-mode with Mapped set.
		PeriphMode periphMode = new PeriphMode(periphName,modeName);
		return(periphMode.getCurrentSubModeName());
	}
	public boolean isModeValueAvailable(String periphName,String modeName,String valueName) throws DbException
	{
		// False both when the sub-mode is missing and when its Available flag is false.
		PeriphMode periphMode = new PeriphMode(periphName,modeName);
		return(periphMode.isValueAvailable(valueName));
	}
	public String getSubModesList(String periphName, String modeName)
			throws DbException {

		// Sub-mode names follow document order, each followed by a comma.
		PeriphMode periphMode = new PeriphMode(periphName,modeName);
		return(periphMode.getSubModeList());
	}

	/**
	 * Each entry is "Name:Position", or "Name" when there is no Position, followed by a comma, for
	 * example "PA0:12,PB3,". An entry is skipped when the same whole entry already occurs in the list
	 * built so far.
	 */
	public String getPinsList() throws DbException
	{
		// Starts empty, so a document with no Pin elements yields "".
		String strPinsNameList = "";
		McuType mcu=getCurrentMcu();
		String pinInfo;

		if (mcu==null)
			throw new DbException("Current mcu is not set. You should create a configuration first!");

		McuType.MemberElement_Pin.MemberElement_Pin_Iterator iterator1;
		try
		{
			// Walks pins in document order, which is the order of entries in the result.
			iterator1 = (McuType.MemberElement_Pin.MemberElement_Pin_Iterator) mcu.Pin.iterator();
			while (iterator1.hasNext()) {
				PinType2 pin = (PinType2) iterator1.next();
				if(pin.Position.exists()) {
					pinInfo = pin.Name.getValue()+":"+pin.Position.getValue();
				} else {
					pinInfo = pin.Name.getValue();
				}
				// Prefixing the list with "," and wrapping the candidate in commas matches only
				// whole entries. With the list "PA10," and the candidate "PA1", ",PA1," is not
				// found in ",PA10,", so PA1 is still added.
				if(("," + strPinsNameList).indexOf("," + pinInfo + ",") == -1)
					strPinsNameList = strPinsNameList + pinInfo + ",";
			}
		}
		catch(Exception e)
		{
			if (e instanceof DbException)
				throw (DbException)e;

			throw new DbException(e,"Cannot get pin List for package: "+mcu.RefName.getValue()+".");
		}
		return(strPinsNameList);
	}

	public Boolean isPinAnAlimentation(String pinName) throws DbException
	{
		// True only when the pin has a SpecialType equal to "Power", ignoring case.
		PinAndFunction pin = new PinAndFunction(pinName);
		return pin.isAnAlim();
	}
	public String getPinPosition(String pinName) throws DbException
	{
		// Gives the pin's Position text, or "" when it has none; an unknown pin throws from the
		// constructor.
		PinAndFunction pin = new PinAndFunction(pinName);
		return(pin.getPinPos(pinName));
	}
	public int getRemapNumber(String pinName,String pinValue) throws DbException {
		PinAndFunction pinFct = new PinAndFunction(pinName, pinValue);
		// Checked first because getRemap dereferences the function type. The result is the
		// RemapNumber of the function's first mapped Bloc, or -1 when none is mapped.
		if(pinFct.theFunctionType == null)
			throw new DbException("Unknown " + pinValue + " function for " + pinName + " pin.");
		return(pinFct.getRemap());
	}
	public boolean isSingleMapped(String pinName,String pinValue) throws DbException {
		// An unknown function leaves the function type null, and isSingleMapped then answers
		// false.
		PinAndFunction pinFct = new PinAndFunction(pinName, pinValue);
		return(pinFct.isSingleMapped());
	}
	public boolean isPinMappedWith(String pinName,String fctName,String block) throws DbException
	{
		// The block name is kept only if the function has Bloc children; otherwise isMapped
		// ignores it.
		PinAndFunction pinFct = new PinAndFunction(pinName,fctName,block);
		return(pinFct.isMapped());
	}
	public boolean isMappedWithIO(String pinName) throws DbException {
		// Looks only at the pin's first IO-qualified function.
		PinAndFunction pinFct = new PinAndFunction(pinName);
		return(pinFct.isMappedWithIO());
	}
	public String getPinFunctionsList(String pinName) throws DbException
	{
		// Each IO-qualified function contributes the whole IOs string of the Mcu; every other
		// function contributes its own Name.
		PinAndFunction pin = new PinAndFunction(pinName);
		return(pin.getFunctionList());
	}
	public String getCurrentPinFunctionName(String pinName) throws DbException
	{

		// The name comes from the pin's first mapped function; "" when the pin has none.
		PinAndFunction pinfct = new PinAndFunction(pinName);
		return pinfct.getFunctionName();
	}
	/**
	 * Never returns null. A missing document or Mcu, or an Mcu without RefName, becomes a
	 * DbException.
	 */
	public McuType getCurrentMcu()throws DbException
	{
		McuType currentMcu;

		try
		{
			currentMcu = getMcuDocument().Mcu.first();
		}
		catch(Exception e)
		{
			if (e instanceof DbException)
				throw (DbException)e;
			throw new DbException(e,"Cannot find current document.");
		}

		try
		{
			currentMcu.RefName.getValue(); 	// dummy get to generate exception if current mcu is not defined.
			return currentMcu;
		}catch(Exception e)
		{
			if (e instanceof DbException)
				throw (DbException)e;
			throw new DbException(e,"Cannot get current mcu from document");
		}
	}
	public void setMcuDocument(mcus2 document)
	{
		RefMcuDocument = document;
	}
	/**
	 * Returns the shared document, which is null until a load or setMcuDocument call.
	 */
	public mcus2 getMcuDocument()
	{
		return RefMcuDocument;
	}


	/**
	 * Holds one Pin element and the Function child chosen for it. getFunction fills in the
	 * function name and the IO qualifier as a side effect of resolving the function. The block
	 * name is set only by the three-argument constructor or by setBlockName.
	 */
	public class PinAndFunction {
		private PinType2 thePinType;
		/**
		 * The database Name of the resolved function, even when the function was reached through
		 * an IO qualifier token.
		 */
		private String theFunctionName ="";
		/**
		 * The IOs token the caller passed when the function was matched through the IOs list; it
		 * stays "" when the match was by Name.
		 */
		private String theIOQualifier ="";
		/**
		 * Null when the requested name was empty or matched no function on the pin; several
		 * methods treat null as "not mapped".
		 */
		private FunctionType2 theFunctionType;
		/**
		 * Names the block that isMapped, isOverlapped and compare work with; "" means no block.
		 */
		private String theBlockName ="";


		/**
		 * thePinType must be set before getFunction runs, because getFunction iterates this pin's
		 * functions.
		 */
		public PinAndFunction(PinType2 pin,String fctName) throws DbException {
			thePinType = pin;
			theFunctionType= getFunction(fctName);
		}
		/**
		 * An unknown pin throws from getPin; an unknown function only leaves theFunctionType null.
		 */
		public PinAndFunction(String pinName,String fctName) throws DbException {
			PinType2 pin = getPin(pinName);
			thePinType = pin;
			theFunctionType= getFunction(fctName);
		}
		/**
		 * Takes the first Function with Mapped set, using its IOQualifier value when it has one
		 * and its Name otherwise. That name is then looked up again through getFunction. With no
		 * mapped function, the name stays "" and the function type is null.
		 */
		public PinAndFunction(PinType2 pin) throws DbException {
			FunctionType2 function;
			String currFuncName = "";

			PinType2.MemberElement_Function.MemberElement_Function_Iterator iterator2 = (com.st.microxplorer.altova.db_V2.mcus.PinType2.MemberElement_Function.MemberElement_Function_Iterator) pin.Function.iterator();

			while (iterator2.hasNext()) {
				function = (FunctionType2) iterator2.next();
				if(function.Mapped.getValue() == false) continue;
				if(function.IOQualifier.exists()) {
					currFuncName = function.IOQualifier.getValue();
				}
				else{
					currFuncName = function.Name.getValue();
				}
				// Stops at the first mapped function; any later mapped functions are not
				// considered.
				break;
			}
			thePinType = pin;
			// An IOQualifier value is found again only if it equals a token in the Mcu's IOs list
			// or a Name on this pin; otherwise the function type is null.
			theFunctionType= getFunction(currFuncName);
		}
		/**
		 * Same selection as the PinType2 constructor, but it looks the pin up by name and wraps
		 * any unexpected exception in a DbException naming the pin.
		 */
		public PinAndFunction(String pinName) throws DbException {
		  try {
		    PinType2 pin = getPin(pinName);
		    FunctionType2 function;
		    String currFuncName = "";

		    PinType2.MemberElement_Function.MemberElement_Function_Iterator iterator2 = (com.st.microxplorer.altova.db_V2.mcus.PinType2.MemberElement_Function.MemberElement_Function_Iterator) pin.Function.iterator();

		    while (iterator2.hasNext()) {
		      function = (FunctionType2) iterator2.next();
		      if(function.Mapped.getValue() == false) continue;
		      if(function.IOQualifier.exists()) {
			currFuncName = function.IOQualifier.getValue();
		      }
		      else{
			currFuncName = function.Name.getValue();
		      }
		      break;
		    }
		    thePinType = pin;
		    theFunctionType= getFunction(currFuncName);
		  }
		  catch(Exception e)
		  {
		    if (e instanceof DbException)
		      throw (DbException)e;

		    throw new DbException(e,"Internal error: when constructing PinAndFunction for " + pinName + " pin.");
		  }
		}

		/**
		 * The block name is stored only when the resolved function has at least one Bloc. If the
		 * function is unknown, reading Bloc on null throws, and the exception is wrapped in a
		 * DbException.
		 */
		public PinAndFunction(String pinName,String fctName,String blckName) throws DbException {
			PinType2 pin = getPin(pinName);
			thePinType = pin;
			theFunctionType= getFunction(fctName);

			try
			{
				if(theFunctionType.Bloc.iterator().hasNext())
				{
					theBlockName = blckName;
				}
			}
			catch(Exception e)
			{
				if (e instanceof DbException)
					throw (DbException)e;

				throw new DbException(e,"Internal error in updateModeValueCurrentlyMapped ");
			}
		}
		/**
		 * All three parts are compared ignoring case. The other object's getFunctionName may be
		 * its IO qualifier, while this side uses the database function name.
		 */
		public boolean compare(PinAndFunction pinFct)
		{
			
			return(pinFct.getFunctionName().equalsIgnoreCase(theFunctionName)
					&& pinFct.getPinName().equalsIgnoreCase(thePinType.Name.getValue())
					&& pinFct.getPrivateBlockName().equalsIgnoreCase(theBlockName)
					);
		}
		/**
		 * For an IO-qualified function this returns the IOs token used in the lookup, which is ""
		 * if the function was found by its Name; otherwise it returns the database Name.
		 */
		public String getFunctionName() {
			if(theFunctionType != null) {
				if(theFunctionType.IOQualifier.exists()) {
					return theIOQualifier;
				}
				else {
					return theFunctionName;
				}
			}
			else {
				return "";
			}
		}
		/**
		 * A pin that is mapped with some other function counts as overlapped. With a block name
		 * set, the pin is also overlapped when any other Bloc of this function is mapped. An
		 * unmapped pin or an unknown function is never overlapped.
		 */
		public boolean isOverlapped() {
			if(thePinType.Mapped.getValue() == false) return false;
			if(theFunctionType == null) return false;
			if(theFunctionType.Mapped.getValue() == false) return true;
			if(!theBlockName.isEmpty()) {
				FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator iterBlock = (com.st.microxplorer.altova.db_V2.mcus.FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator) theFunctionType.Bloc.iterator();
				while (iterBlock.hasNext()) {
					BlocType2 block = (BlocType2) iterBlock.next();
					if(block.Name.getValue().equalsIgnoreCase(theBlockName)) continue;
					if(block.Mapped.getValue()) return true;
				}
			}
			return false;
		}
		/**
		 * Overlapped when the function itself is not mapped, or when getOverlappedBlock names a
		 * block missing from setOfFriendsBlocks. For example, with the overlapped block "B2" and
		 * friends {"B1"}, the result is true.
		 */
		public boolean isOverlapped(Set<String> setOfFriendsBlocks) {
			if(thePinType.Mapped.getValue() == false) return false;
			if(theFunctionType == null) return false;
			if(theFunctionType.Mapped.getValue() == false) return true;
			String blockName = getOverlappedBlock();
			if(!blockName.isEmpty())
			{
				if(setOfFriendsBlocks.contains(blockName) == false) return true;
			}
			return false;
		}
		/**
		 * Scans the pin's mapped functions in order. For a function with a different Name it
		 * returns the first mapped Bloc. For this same function it returns the first mapped Bloc
		 * whose name differs from theBlockName. It returns "" when the pin is unmapped or nothing
		 * qualifies.
		 */
		public String getOverlappedBlock() {

			if(thePinType.Mapped.getValue()) {		
				PinType2.MemberElement_Function.MemberElement_Function_Iterator iterFctType = (com.st.microxplorer.altova.db_V2.mcus.PinType2.MemberElement_Function.MemberElement_Function_Iterator) thePinType.Function.iterator();
				while (iterFctType.hasNext()) {
					FunctionType2 function = (FunctionType2) iterFctType.next();
					if(function.Mapped.getValue() == false) continue;
					// A mapped function whose Blocs are all unmapped yields nothing, and the scan
					// moves on to the next function.
					if(function.Name.getValue().equalsIgnoreCase(theFunctionName) == false) { // overlap
							FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator iterator3 = (com.st.microxplorer.altova.db_V2.mcus.FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator) function.Bloc.iterator();
							while (iterator3.hasNext()) {
								BlocType2 block = (BlocType2) iterator3.next();
								if (block.Mapped.getValue())
								{
									return (block.Name.getValue());
								}
							}
					}
					else
					{
						FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator iterator3 = (com.st.microxplorer.altova.db_V2.mcus.FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator) function.Bloc.iterator();
						while (iterator3.hasNext()) {
							BlocType2 block = (BlocType2) iterator3.next();
							if (block.Mapped.getValue() && !block.Name.getValue().equalsIgnoreCase(theBlockName))
							{
								return (block.Name.getValue());
							}
						}
					}
				}
			}
			return ("");
		}
		/**
		 * True only when the pin and the function are both mapped. With a block name, the Bloc of
		 * that name must be mapped too. When no Bloc carries that name the answer falls back to
		 * true.
		 */
		public boolean isMapped() {

			if(thePinType.Mapped.getValue()) {
				if(theFunctionType != null) {
					if(theFunctionType.Mapped.getValue() == false) return false;
					if(!theBlockName.isEmpty() ) {
						FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator iterBlock = (com.st.microxplorer.altova.db_V2.mcus.FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator) theFunctionType.Bloc.iterator();
						while (iterBlock.hasNext()) {
							BlocType2 block = (BlocType2) iterBlock.next();
							if(block.Name.getValue().equalsIgnoreCase(theBlockName)) {
								return (block.Mapped.getValue());
							}
						}

					}
					return true;
				}
			}
			return false;
		}
		/**
		 * For example, with IOs "IN,OUT" and functions IO-qualified then "F1", the result is
		 * "IN,OUT,F1,".
		 */
		public String getFunctionList() throws DbException	{
			String strFunctionNameList = "";
			PinType2.MemberElement_Function.MemberElement_Function_Iterator iterator2 = (com.st.microxplorer.altova.db_V2.mcus.PinType2.MemberElement_Function.MemberElement_Function_Iterator) thePinType.Function.iterator();

			while (iterator2.hasNext()) {
				FunctionType2 function = (FunctionType2) iterator2.next();
				if(function.IOQualifier.exists()) {
					McuType mcu=ApiDbMcuV2.this.getCurrentMcu();

					if (mcu==null)
						throw new DbException("Current mcu is not set. You should create a configuration first!");
					strFunctionNameList = strFunctionNameList + mcu.IOs.getValue() + ",";	
				}
				else {
					strFunctionNameList = strFunctionNameList + function.Name.getValue() + ",";
				}
			}
			return strFunctionNameList;
		}
		public boolean isAnAlim() throws DbException{
			try
			{

				// Checking exists first keeps getValue from running on a missing SpecialType.
				if(thePinType.SpecialType.exists() && thePinType.SpecialType.getValue().equalsIgnoreCase("Power") != false)
				{
					return true;
				}
				else
				{		
					return false;
				}
			}
			catch(Exception e)
			{

				// The stack trace is printed before wrapping, so the failure appears on the
				// console even if the caller handles the DbException.
				e.printStackTrace();
				throw new DbException(e,"Internal error: when trying to know whether "+
						thePinType.Name.getValue() + " pin is an alim.");
			}

		}
		public void setBlockName(String blockName) {
			theBlockName = blockName;
		}
		/**
		 * Returns the block name held by this object, not the block the database marks as mapped;
		 * getMappedBlock gives that one.
		 */
		public String getPrivateBlockName() {
			return theBlockName;
		}
		/**
		 * Ignores the chosen function. It returns the first mapped Bloc of the first mapped
		 * function on the pin that has one, or "" when the pin itself is unmapped or no Bloc is
		 * mapped.
		 */
		public String getMappedBlock() {
			if(thePinType.Mapped.getValue())
			{		
				PinType2.MemberElement_Function.MemberElement_Function_Iterator iterFctType = (com.st.microxplorer.altova.db_V2.mcus.PinType2.MemberElement_Function.MemberElement_Function_Iterator) thePinType.Function.iterator();
				while (iterFctType.hasNext()) {
				    FunctionType2 function = (FunctionType2) iterFctType.next();
				    if(function.Mapped.getValue()) {
					FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator iterator3 = (com.st.microxplorer.altova.db_V2.mcus.FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator) function.Bloc.iterator();
					while (iterator3.hasNext()) {
					    BlocType2 block = (BlocType2) iterator3.next();
					    if (block.Mapped.getValue())
					      return (block.Name.getValue());
					}
				    }
				}
			}
			return ("");
		}
		/**
		 * "" both when no function was resolved and when the function has no PeripheralName.
		 */
		public String getPeriphName() {
			String periphName = "";
			if(theFunctionType != null) {
				if(theFunctionType.PeripheralName.exists()) {
					periphName = theFunctionType.PeripheralName.getValue();
				}
			}
			return periphName;
		}
		/**
		 * Only the first IO-qualified function decides; a pin without one reports false.
		 */
		public boolean isMappedWithIO() {
			PinType2.MemberElement_Function.MemberElement_Function_Iterator iterator2 = (com.st.microxplorer.altova.db_V2.mcus.PinType2.MemberElement_Function.MemberElement_Function_Iterator) thePinType.Function.iterator();
			while (iterator2.hasNext()) {
				FunctionType2 function = (FunctionType2) iterator2.next();
				if(function.IOQualifier.exists())
				{
					return(function.Mapped.getValue());
				}
			}
			return false;
		}
		/**
		 * For each function in order, it tries a case-insensitive Name match first. For
		 * IO-qualified functions it then tries an exact, case-sensitive match against each token
		 * of the Mcu's IOs list. For example, with IOs "IN,OUT", "OUT" resolves to the IO
		 * function, stores its Name as the function name and "OUT" as the qualifier.
		 */
		private FunctionType2 getFunction(String userFunct) throws DbException
		{
			FunctionType2 function;
			String IOQualifiers;
			// An empty name means no function, which the pin-only constructors rely on when the
			// pin has nothing mapped.
			if(userFunct.isEmpty())
				return null;
			PinType2.MemberElement_Function.MemberElement_Function_Iterator iterator2 = (com.st.microxplorer.altova.db_V2.mcus.PinType2.MemberElement_Function.MemberElement_Function_Iterator) thePinType.Function.iterator();
			while (iterator2.hasNext()) {
				function = (FunctionType2) iterator2.next();
				if (function.Name.getValue().equalsIgnoreCase(userFunct)){
					theFunctionName = userFunct;
					return function;
				} else {
					// The IOs list is re-read and re-split for every IO-qualified function that
					// fails the Name test.
					if(function.IOQualifier.exists() ){
						McuType mcu=ApiDbMcuV2.this.getCurrentMcu();

						if (mcu==null)
							throw new DbException("Current mcu is not set. You should create a configuration first!");

						IOQualifiers = mcu.IOs.getValue();
						StringTokenizer IOQualifiersToks = new StringTokenizer(IOQualifiers,",");
						while (IOQualifiersToks.hasMoreTokens()) {

							String tok = IOQualifiersToks.nextToken();

							if(tok.equals(userFunct)){
								theFunctionName = function.Name.getValue();
								theIOQualifier = userFunct;
								return function;
							}

						}
					}
				}
			}
			// Unknown names give null rather than an exception; callers such as getRemapNumber
			// check for that.
			return null;
		}
		/**
		 * Returns the first Pin whose Name matches ignoring case; an unknown name throws "Unknown
		 * ... pin".
		 */
		private PinType2 getPin(String pinName) throws DbException
		{
			McuType mcu=ApiDbMcuV2.this.getCurrentMcu();
			if (mcu==null)
				throw new DbException("Current mcu is not set. You should create a configuration first!");

			McuType.MemberElement_Pin.MemberElement_Pin_Iterator iterator1;

			try
			{
				iterator1 = (McuType.MemberElement_Pin.MemberElement_Pin_Iterator) mcu.Pin.iterator();

				while (iterator1.hasNext()) {
					PinType2 pin = (PinType2) iterator1.next();
					if(pinName.equalsIgnoreCase(pin.Name.getValue()))
					{
						return pin;
					}
				}
				// Thrown inside the try block but passed through unchanged by the DbException
				// check in the catch.
				throw new DbException("Unknown " + pinName + " pin.");

			}
			catch(Exception e)
			{
				if (e instanceof DbException)
					throw (DbException)e;
				throw new DbException(e,"Internal error: when searching " + pinName + " pin.");
			}
		}
		private String getPinName() {
			return thePinType.Name.getValue();
		}
		/**
		 * Returns the Position of the pin this object holds, or "" when it has none.
		 */
		private String getPinPos(String pinName) {
			if(thePinType.Position.exists())
			  return thePinType.Position.getValue();
			else
			  return ("");
		}
		/**
		 * Needs a resolved function, or it dereferences null. It returns the RemapNumber of the
		 * first mapped Bloc, or -1 when no Bloc is mapped.
		 */
		public int getRemap() {
			FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator iterBlock = (com.st.microxplorer.altova.db_V2.mcus.FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator) theFunctionType.Bloc.iterator();
			while (iterBlock.hasNext()) {
				BlocType2 block = (BlocType2) iterBlock.next();
				if(block.Mapped.getValue()) {
					return block.RemapNumber.getValue();
				}
			}
			return -1;
		}
		public boolean isSingleMapped() {
			// A pin currently used as IO never counts as single-mapped.
			if(isMappedWithIO() == true) return false;
			if(thePinType.Mapped.getValue()) {
				if(theFunctionType != null) {
					if(theFunctionType.Mapped.getValue() == false) return false;
					FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator iterBlock = (com.st.microxplorer.altova.db_V2.mcus.FunctionType2.MemberElement_Bloc.MemberElement_Bloc_Iterator) theFunctionType.Bloc.iterator();
					while (iterBlock.hasNext()) {
						BlocType2 block = (BlocType2) iterBlock.next();
						// A mapped Bloc means the function is mapped through a block, so it is not
						// single-mapped.
						if(block.Mapped.getValue()) return false;
					}
					return true;
				}
			}
			return false;
		}
	}



	/**
	 * Holds one Peripheral and one of its Modes. The constructors choose the mode by name, by its
	 * Mapped flag, or by searching for a sub-mode that maps a given pin, function and block. Most
	 * methods then walk that mode's SubMode, Function and Pin children.
	 */
	public class PeriphMode
	{
		private ModeType theModeType = null;
		private PeripheralType thePeriphType = null;


		/**
		 * Leaves both fields null; getPeriphsList works because it reads the document rather than
		 * the fields.
		 */
		public PeriphMode()
		{

		}
		/**
		 * Scans every mode of the named peripheral without stopping, so when several modes match,
		 * the last one found is kept. When none match, or periphName is empty, both fields stay
		 * null and no error is raised.
		 */
		public PeriphMode(String periphName,String pinName,String functionName,String blockName) throws DbException
		{
			McuType mcu=getCurrentMcu();

			if (mcu==null)
				throw new DbException("Current mcu is not set. You should create a configuration first!");

			McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator1 = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();
			while (iterator1.hasNext()) {
				PeripheralType periph = (PeripheralType) iterator1.next();
				if(!periphName.isEmpty() && periph.Name.getValue().equalsIgnoreCase(periphName))
				{
					PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =  (PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator) periph.Mode.iterator();
					while (iterator2.hasNext()) {
						ModeType mode = (ModeType) iterator2.next();
						PeriphMode periphMode = new PeriphMode(periph,mode);
						
						// keep the mode having a sub-mode that maps this pin, function and block
						SubModeType modeValue = periphMode.findSubMode(pinName,functionName,blockName);
						if(modeValue != null) {
							theModeType=mode;
							thePeriphType=periph;
						}
					}
				}
			}

		}
		/**
		 * Case-insensitive match on both names. The first matching peripheral decides: if it lacks
		 * the mode, "Unknown mode" is thrown even if a later peripheral of the same name has it.
		 */
		public PeriphMode(String periphName,String modeName) throws DbException
		{
			McuType mcu=getCurrentMcu();

			if (mcu==null)
				throw new DbException("Current mcu is not set. You should create a configuration first!");

			try{
				McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator1 = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();

				while (iterator1.hasNext()) {
					PeripheralType periph = (PeripheralType) iterator1.next();
					if(periphName.equalsIgnoreCase(periph.Name.getValue()))
					{
						PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =  (PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator) periph.Mode.iterator();
						while (iterator2.hasNext()) {
							ModeType mode = (ModeType) iterator2.next();
							if(modeName.equalsIgnoreCase(mode.Name.getValue()))
							{
								theModeType=mode;
								thePeriphType=periph;
								return;
							}
						}
						// Thrown from inside the try block, but the DbException check in the catch
						// rethrows it unchanged.
						throw new DbException("Unknown " + modeName + " mode for " + periphName + " peripheral.");
					}
				}
				throw new DbException("Unknown " + periphName + " peripheral.");
			}
			catch(Exception e)
			{
				if (e instanceof DbException)
					throw (DbException)e;
				throw new DbException(e,"Internal error when setting peripheral Mode for " + periphName + " peripheral." + " _ " + modeName);
			}
		}
		public PeriphMode(PeripheralType periphType, ModeType modeType)
		{
			theModeType = modeType;
			thePeriphType = periphType;
		}
		/**
		 * Picks the peripheral's first Mode with Mapped set. If none is mapped, the peripheral is
		 * kept, theModeType stays null, and the constructor returns without error.
		 */
		public PeriphMode(String periphName) throws DbException
		{
			McuType mcu=getCurrentMcu();

			if (mcu==null)
				throw new DbException("Current mcu is not set. You should create a configuration first!");

			try{
				McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator1 = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();

				while (iterator1.hasNext()) {
					PeripheralType periph = (PeripheralType) iterator1.next();
					if(periphName.equalsIgnoreCase(periph.Name.getValue()))
					{
						thePeriphType = periph;
						PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =  (PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator) periph.Mode.iterator();
						while (iterator2.hasNext()) {
							ModeType mode = (ModeType) iterator2.next();
							if(mode.Mapped.getValue())
							{
								theModeType = mode;
								return;
							}

						}

						return;
					}
				}
				throw new DbException("Unknown " + periphName + " peripheral.");
			}
			catch(Exception e)
			{
				if (e instanceof DbException)
					throw (DbException)e;
				throw new DbException(e,"Internal error when setting peripheral Mode for " + periphName + " peripheral.");
			}
		}
		/**
		 * Lists every peripheral's Name in document order and drops the final comma. For example,
		 * "P1,P2," becomes "P1,P2", and no peripherals gives "".
		 */
		public String getPeriphsList() throws DbException
		{
			String strPeripheralsList = "";

			McuType mcu=getCurrentMcu();

			if (mcu==null)
				throw new DbException("Current mcu is not set. You should create a configuration first!");

			try{
				McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator3 = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();
				while (iterator3.hasNext()) {
					PeripheralType periph = (PeripheralType) iterator3.next();
					strPeripheralsList = strPeripheralsList + periph.Name.getValue() + ",";
				}
			}
			catch(Exception e)
			{
				if (e instanceof DbException)
					throw (DbException)e;

				throw new DbException(e,"Cannot get peripheral List."+mcu.RefName.getValue()+".");
			}
			if (strPeripheralsList.lastIndexOf(",") != -1)
				strPeripheralsList = strPeripheralsList.substring(0, strPeripheralsList.lastIndexOf(","));
			return(strPeripheralsList);
		}
		/**
		 * Returns the first sub-mode of the chosen mode with a function of that name listing the
		 * pin. When blockName is non-empty, only the pin's first Bloc is compared with it. Names
		 * are compared ignoring case, and the result is null when no mode is chosen or nothing
		 * matches.
		 */
		public SubModeType findSubMode(String pinName, String functionName,String blockName) {
			if(theModeType == null) return null;
			SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4;
			FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator iterator5;

			ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator iterator3 = (ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator) theModeType.SubMode.iterator();
			while (iterator3.hasNext()) {
				SubModeType subMode = (SubModeType) iterator3.next();
				iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();
				while (iterator4.hasNext()) {
					FunctionType func = (FunctionType) iterator4.next();
					if(func.Name.getValue().equalsIgnoreCase(functionName))
					{
						iterator5 = (FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator) func.Pin.iterator();
						while (iterator5.hasNext()) {
							PinType pin = (PinType) iterator5.next();
							if(pin.Name.getValue().equalsIgnoreCase(pinName))
							{
								if(blockName.isEmpty())
								{
									return(subMode);
								}
								else
								{
									// A pin without any Bloc cannot match a non-empty block name.
									if(pin.Bloc.iterator().hasNext())
									{
										BlocType block = (BlocType) pin.Bloc.iterator().next();
										if(block.Name.getValue().equalsIgnoreCase(blockName))
										{
											return(subMode);
										}
									}
								}


							}
						}
					}
				}
			}
			return null;
		}	

		/**
		 * Uses the first sub-mode with Mapped set and returns "" when none is mapped.
		 */
		public String getCurrentSubModeName()
		{
		  String strCurrentSubModeName = "";
		  SubModeType currentPeriphMode = getCurrentSubMode();
		  if(currentPeriphMode == null) return ""; // no value found !
		  else strCurrentSubModeName = currentPeriphMode.Name.getValue();
		  return strCurrentSubModeName;
		}
		public String getSubModeList()
		{
		  String strSubModeList = "";
		  ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator iterator1 = (ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator) theModeType.SubMode.iterator();
		  while (iterator1.hasNext()) {
		    SubModeType subMode = (SubModeType) iterator1.next();
		    strSubModeList = strSubModeList +	subMode.Name.getValue() + ",";
		  }
		  return strSubModeList;
		}
		public String getModesList() 
		{
			String strModeNameList = "";	
			PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 = (PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator) thePeriphType.Mode.iterator();
			while (iterator2.hasNext()) {
			    ModeType mode = (ModeType) iterator2.next();
			    strModeNameList = strModeNameList +	mode.Name.getValue() + ",";
			}
			return (strModeNameList);
		}

		/**
		 * Returns the Available flag of the first sub-mode whose name matches ignoring case; an
		 * unknown name gives false.
		 */
		public boolean isValueAvailable(String valueName){
			ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator iterator = (ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator) theModeType.SubMode.iterator();
			while (iterator.hasNext()) {
				SubModeType modeValue = (SubModeType) iterator.next();
				if(valueName.equalsIgnoreCase(modeValue.Name.getValue()))
				{
					return modeValue.Available.getValue();
				}
			}
			return false;
		}

		/**
		 * When the pin has a mapped block, only the sub-mode holding that pin, function and block
		 * is searched. Otherwise every sub-mode of every mode of the peripheral is searched, so
		 * the same pin can be listed more than once. An empty result becomes null.
		 */
		public List<String> getAlternatePins(PinAndFunction pinFct) {
			List<String> listOfAlternatePins = new ArrayList<String>();
			String blockName = pinFct.getMappedBlock();
			if(!blockName.isEmpty()) {
				SubModeType subMode = findSubMode(pinFct.getPinName(),pinFct.getFunctionName(),blockName);
				// The search for the mapped block can fail even though the pin reports one; the
				// caller then receives null.
				if(subMode == null) return null;
				SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();
				while (iterator4.hasNext()) {
					FunctionType func = (FunctionType) iterator4.next();
					if (func.Name.getValue().equalsIgnoreCase(pinFct.getFunctionName())) {
						FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator iterator5 = (FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator) func.Pin.iterator();
						while (iterator5.hasNext()) {
							PinType pin = (PinType) iterator5.next();
							if (pin.Name.getValue().equalsIgnoreCase(pinFct.getPinName()) == false) {
								listOfAlternatePins.add(pin.Name.getValue());
							}
						}
					}
				}
			}
			else {
				ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator iterator3;
				PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 = (PeripheralType.MemberElement_Mode.MemberElement_Mode_Iterator) thePeriphType.Mode.iterator();
				while (iterator2.hasNext()) {
					ModeType mode = (ModeType) iterator2.next();
					iterator3 = (ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator) mode.SubMode.iterator();
					while (iterator3.hasNext()) {
						SubModeType subMode = (SubModeType) iterator3.next();
						SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();
						while (iterator4.hasNext()) {
							FunctionType func = (FunctionType) iterator4.next();
							if (func.Name.getValue().equalsIgnoreCase(pinFct.getFunctionName())) {
								FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator iterator5 = (FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator) func.Pin.iterator();
								while (iterator5.hasNext()) {
									PinType pin = (PinType) iterator5.next();
									if (pin.Name.getValue().equalsIgnoreCase(pinFct.getPinName()) == false) {
										listOfAlternatePins.add(pin.Name.getValue());
									}
								}
							}
						}
					}
				}
			}
			// Callers get null instead of an empty list, so a null check is needed before
			// iterating.
			if (listOfAlternatePins.size() > 0)
				return listOfAlternatePins;
			else
				return null;
		}
		/**
		 * With barracuda, it returns every pin in the sub-mode whose first Bloc has the mapped
		 * block's name. Otherwise it returns only the pin itself. It returns null when the pin has
		 * no mapped block.
		 */
		public List<String> getPinsOfMappedBlock(PinAndFunction fromPinFct)
		{
			List<String> listOfPins;
			String blockName = fromPinFct.getMappedBlock();
			if(!blockName.isEmpty()) {
				SubModeType subMode = findSubMode(fromPinFct.getPinName(),fromPinFct.getFunctionName(),blockName);
				listOfPins= new ArrayList<String>();
				if(barracuda == true)
				{
					SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();
					while (iterator4.hasNext()) {
						FunctionType func = (FunctionType) iterator4.next();
						FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator iterPin = (FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator) func.Pin.iterator();
						while (iterPin.hasNext()) {
							PinType pin = (PinType) iterPin.next();
							if(pin.Bloc.iterator().hasNext())
							{
								BlocType block = (BlocType) pin.Bloc.iterator().next();
								if (block.Name.getValue().equalsIgnoreCase(blockName))
									listOfPins.add(pin.Name.getValue());
							}
						}
					}
				}
				else
				{
					listOfPins.add(fromPinFct.getPinName());
				}
			}
			else {
				return null;
			}
			return listOfPins;
		}
		/**
		 * Returns the function names of the matching sub-mode in document order; an unknown
		 * sub-mode name gives an empty list.
		 */
		public ArrayList<String> getFunctions(String subModeName)
		{
			String currentPeriphMode = subModeName;

			ArrayList<String> fctList = new ArrayList<String>();

			ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator iterator1 = (ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator) theModeType.SubMode.iterator();
			while (iterator1.hasNext()) {
				SubModeType subMode = (SubModeType) iterator1.next();

				if(currentPeriphMode.equalsIgnoreCase(subMode.Name.getValue()))
				{
					SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();

					while (iterator4.hasNext()) {
						FunctionType func = (FunctionType) iterator4.next();
						fctList.add(func.Name.getValue());
					}
				}
			}
			return fctList;
		}

		/**
		 * Pins without a Bloc are skipped. Each remaining pin is reported with the name of its
		 * first Bloc only.
		 */
		public List<ModePinInfo> getFunctionPins(String subModeName,String fctName)
		{
			List<ModePinInfo> pins = new ArrayList<ModePinInfo>();
			ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator iterator1 = (ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator) theModeType.SubMode.iterator();
			while (iterator1.hasNext()) {
				SubModeType subMode = (SubModeType) iterator1.next();

				if(subModeName.equalsIgnoreCase(subMode.Name.getValue()))
				{
					SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();

					while (iterator4.hasNext()) {
						FunctionType func = (FunctionType) iterator4.next();
						if(fctName.equalsIgnoreCase(func.Name.getValue()))
						{
							FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator iterPin = (FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator) func.Pin.iterator();
							while (iterPin.hasNext()) {
								PinType pin = (PinType) iterPin.next();
								if(pin.Bloc.iterator().hasNext())
								{
									BlocType block = (BlocType) pin.Bloc.iterator().next();
									pin.Name.getValue();
									ModePinInfo pinfo= new ModePinInfo(pin.Name.getValue(),block.Name.getValue());
									pins.add(pinfo);
								}
							}

						}
					}
				}
			}
		

		return pins;
	}

	

	/**
	 * Each listed pin is looked up again in the Mcu's pin list and tested with isMapped, with no
	 * block name. The function must therefore be mapped on the pin, and Bloc flags are not
	 * consulted.
	 */
	public String getPinMappedWith(String subModeName,String fctName) throws DbException
	{
		ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator iterator1 = (ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator) theModeType.SubMode.iterator();
		while (iterator1.hasNext()) {
			SubModeType subMode = (SubModeType) iterator1.next();

			if(subModeName.equalsIgnoreCase(subMode.Name.getValue()))
			{
				SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();

				while (iterator4.hasNext()) {
					FunctionType func = (FunctionType) iterator4.next();
					if(fctName.equalsIgnoreCase(func.Name.getValue()))
					{
						FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator iterPin = (FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator) func.Pin.iterator();
						while (iterPin.hasNext()) {
							PinType pin = (PinType) iterPin.next();
							String pinName = pin.Name.getValue();
							// An unknown pin name throws from the PinAndFunction constructor and
							// ends the search with a DbException.
							PinAndFunction pinFct = new PinAndFunction(pinName,fctName);
							if(pinFct.isMapped()) return pinName;
						}
					}
				}
			}
		}
		return("");
	}
		
		/**
		 * Finds the sub-mode that maps the source pin, function and block, then reads the Bloc
		 * names the alternate pin has there for the same function. With barracuda, it returns one
		 * list per such Bloc, holding every pin of that Bloc; otherwise it returns a single list
		 * with the alternate pin. The result is null when the sub-mode or the Blocs are missing.
		 */
		public List<ArrayList<String>> getAlternateBlocks(PinAndFunction fromPinFct,PinAndFunction alternatePinFct)
		{

			String fromBlock = fromPinFct.getMappedBlock();
			SubModeType subMode = findSubMode(fromPinFct.getPinName(),fromPinFct.getFunctionName(),fromBlock);
			if(subMode == null) return null;
			List<String> blocks = getBlocksName(subMode,alternatePinFct.getPinName(),alternatePinFct.getFunctionName());
			if(!blocks.isEmpty())
			{
				List<ArrayList<String>> listofBlocks = new ArrayList<ArrayList<String>>();
				// For example, if the alternate pin has Bloc "B2", and pins X and Y also sit in
				// "B2" in that sub-mode, the result includes [X, Y].
				if(barracuda == true)
				{
					Iterator<String> iterBlocks = blocks.iterator();
					while (iterBlocks.hasNext()) {
						ArrayList<String> listOfAlternatePins = new ArrayList<String>();
						String blockName = iterBlocks.next();
						SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();
						while (iterator4.hasNext()) {
							FunctionType func = (FunctionType) iterator4.next();
							FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator iterPin = (FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator) func.Pin.iterator();
							while (iterPin.hasNext()) {
								PinType pin = (PinType) iterPin.next();
								if(pin.Bloc.iterator().hasNext())
								{
									BlocType block = (BlocType) pin.Bloc.iterator().next();
									if (block.Name.getValue().equalsIgnoreCase(blockName))
										listOfAlternatePins.add(pin.Name.getValue());
								}
							}
						}
						listofBlocks.add(listOfAlternatePins);
					}
				}
				else
				{
					ArrayList<String> listOfAlternatePins = new ArrayList<String>();
					listOfAlternatePins.add(alternatePinFct.getPinName());
					listofBlocks.add(listOfAlternatePins);																
				}
				return listofBlocks;
			}
			else
				return null;

		}
		/**
		 * Unlike the other lookups, the pin name match here is exact and case-sensitive. Only the
		 * first Bloc of each matching pin is collected.
		 */
		private List<String> getBlocksName(SubModeType subMode,String pinName ,String functionName)	{
			List<String> listOfBlock = new ArrayList<String>();
			SubModeType.MemberElement_Function.MemberElement_Function_Iterator iterator4 = (SubModeType.MemberElement_Function.MemberElement_Function_Iterator) subMode.Function.iterator();
			while (iterator4.hasNext()) {
				FunctionType func = (FunctionType) iterator4.next();
				if (func.Name.getValue().equalsIgnoreCase(functionName))
				{
					FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator iterPin = (FunctionType.MemberElement_Pin.MemberElement_Pin_Iterator) func.Pin.iterator();
					while (iterPin.hasNext()) {
						PinType pin = (PinType) iterPin.next();
						if(pin.Bloc.iterator().hasNext() && pin.Name.getValue().compareTo(pinName)==0)
						{
							BlocType block = (BlocType) pin.Bloc.iterator().next();
							listOfBlock.add(block.Name.getValue());
						}
					}
				}
			}
			return listOfBlock;
		}
		/**
		 * Returns the first sub-mode with Mapped set, or null; it needs theModeType to be set.
		 */
		private SubModeType getCurrentSubMode()
		{
			ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator iterator1 = (ModeType.MemberElement_SubMode.MemberElement_SubMode_Iterator) theModeType.SubMode.iterator();
			while (iterator1.hasNext()) {
				SubModeType subMode = (SubModeType) iterator1.next();
				if(subMode.Mapped.getValue())
				{
					return subMode;
				}
			}
			return null;
		}
	}
}
