/*
 * Reads an IP modes XML document and turns it into an IP model object: a Peripheral, Service,
 * Middleware, RCCService, NVICService, GPIOService or DMAService, chosen from the IP's name and
 * type. loadModes builds the IP from the file alone. load_IpModesDb builds it against an Mcu,
 * resolves its signals and pins against that Mcu and appends the IP to mcu.listOfIP. Both entry
 * points send GPIO and DMA to dedicated builders and every other IP to get_ip_db. Each builder
 * walks the nested ModeLogicOperator/Mode trees recursively and reads RefParameter entries before
 * RefMode entries, because ref modes check their parameter names against the declared parameters.
 * Failures that are not already DbException are wrapped into one with a context message, and two
 * static flags switch the stdout tracing on.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.IP_Modes.AboutType;
import com.st.microxplorer.altova.db.IP_Modes.BspDependencyType;
import com.st.microxplorer.altova.db.IP_Modes.ConditionType;
import com.st.microxplorer.altova.db.IP_Modes.GPIO_PinType;
import com.st.microxplorer.altova.db.IP_Modes.GPIO_PortType;
import com.st.microxplorer.altova.db.IP_Modes.IPType;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes2;
import com.st.microxplorer.altova.db.IP_Modes.ModeLogicOperatorType;
import com.st.microxplorer.altova.db.IP_Modes.ModeType;
import com.st.microxplorer.altova.db.IP_Modes.ParameterType;
import com.st.microxplorer.altova.db.IP_Modes.PinSignalType;
import com.st.microxplorer.altova.db.IP_Modes.PossibleValueType;
import com.st.microxplorer.altova.db.IP_Modes.PossibleValueType2;
import com.st.microxplorer.altova.db.IP_Modes.RefModeType;
import com.st.microxplorer.altova.db.IP_Modes.RefParameterType;
import com.st.microxplorer.altova.db.IP_Modes.RefSignalType;
import com.st.microxplorer.altova.db.IP_Modes.RemapBlockType;
import com.st.microxplorer.altova.db.IP_Modes.SignalLogicalOpType;
import com.st.microxplorer.altova.db.IP_Modes.SignalType;
import com.st.microxplorer.altova.db.IP_Modes.SpecificParameterType;
import com.st.microxplorer.altova.db.IP_Modes.xs.anyType;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;
import com.st.microxplorer.mcu.Block;
import com.st.microxplorer.mcu.DMARequestConfig;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.ErrorCode;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.NVICService;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/*
 * This class contains the main methods to load IP models from IPModes db/xml files.
 *
 * Each IP holds a tree of modes: a ModeLogicOperator groups modes, a mode refers
 * to the signals it uses and may contain sub ModeLogicOperators.
 */
public class ApiDbIP implements ErrorCode 
{
	/**
	 * When true, the loaders print their progress and warnings to stdout. The field is static, so
	 * the setting applies to every ApiDbIP instance.
	 */
	static boolean debugDB  = false;

    static boolean debugMCU = false;
    
    /**
     * Changes the shared static flag, so the new setting affects every loader instance, not only
     * the caller's.
     */
    public static void setTraceDB(boolean traceDB)
    {
    	debugDB = traceDB;
    }
    
    public static void setTraceMcu(boolean traceMcu)
    {
    	debugMCU = traceMcu;
    }
    
    
    /**
     * No per-instance state exists: loaders keep everything in locals, and the only configuration
     * is the static trace flags.
     */
    public ApiDbIP() 
    {
    }
      
    /*********************************************************************************************************************************/
    /**
     * Builds an IP model from an IP modes file alone. GPIO and DMA get their dedicated services.
     * @param filename IP modes file
     * @return the loaded IP
     * @throws Exception 
     */
	public IP loadModes(String filename) throws Exception
	{
		// Entry point for a modes file read without an MCU. The IP's name is used as its instance
		// name, and MCU-dependent data such as pins and shared signal groups is never resolved.
		IP_Modes2    doc_IP_Modes;
		IP              ip = null;

		// Unlike the steps below, a failure to load the file is not wrapped and leaves as the raw
		// exception thrown by loadFromFile.
		doc_IP_Modes = IP_Modes2.loadFromFile(filename);

		IPType ip_IPModesDb = null;
		// Only the first IP element of the document is read. Any further IP elements are ignored.
		ip_IPModesDb = doc_IP_Modes.IP.first();

		try
		{
			// The match is case-sensitive here, while load_IpModesDb upper-cases the name first. A
			// file naming its IP "gpio" therefore goes to get_ip_db here but to the GPIO service
			// there.
			switch (ip_IPModesDb.Name.getValue()) 
			{
			case "GPIO":
				// The one-argument overload passes a null Mcu, so no GPIO pin resolves. Only the
				// RefSignal specific parameters, RefParameters and RefModes are loaded.
				ip = this.getGpioService_from_IPModes(ip_IPModesDb);
				break;
			case "DMA":
				// With no MCU, the DMA builder keeps just the first root ModeLogicOperator and
				// returns before reading parameters.
				ip = this.getDmaService_from_IPModes(ip_IPModesDb);
				break;
			default:
				// A null Mcu and a null MCU entry select the file-only branch of get_ip_db. In
				// that branch the instance name equals the IP name, signals are created from the
				// modes themselves, and only the first root mode is kept.
				ip = this.get_ip_db(null, null, ip_IPModesDb);
				break;
			}
		}
		catch(Exception e)
		{
			// A DbException passes through unchanged. Any other exception is wrapped with the IP
			// name, so the caller only ever sees DbException from this part.
			if (e instanceof DbException) 
				throw (DbException) e;
			else	
				throw new DbException(e, "Internal error in loadModeV3 when getting IPType of "+ip_IPModesDb.Name.getValue());
		}
		
		try 
		{
            if (ip != null)
            {
	            // DBVersion is read without an exists() check, so a file missing it fails here.
	            // IpGroup is optional and is set only when present.
	            ip.setDbversion(ip_IPModesDb.DBVersion.getValue());
	            if (ip_IPModesDb.IpGroup.exists() == true)
	              ip.setIPGroup(ip_IPModesDb.IpGroup.getValue());
            }
		} 
		catch (Exception e) 
		{
			if (e instanceof DbException) 
				throw (DbException) e;
			else
				throw new DbException(e, "Internal error in loadModeV3 when getting Dbversion of "+ip_IPModesDb.Name.getValue());
		}
		
		return(ip);
    }
    
    /*********************************************************************************************************************************/
    /**
    * Loads the given IP modes file, builds the IP model and adds it to the MCU's list of IPs
    * @param mcu the MCU receiving the IP
    * @param ip_McuDb the IP entry of the MCU database
    * @param ipFileName IP modes file
    * @return the loaded IP, or throws a DbException
    */
    public IP load_IpModesDb(Mcu mcu, com.st.microxplorer.altova.db.Mcu.IPType ip_McuDb, String ipFileName) throws DbException
    {   
    	IP ip;
    	IP_Modes2 domIP_Modes;
		IPType ip_IPModesDb;
		
    	// Indentation prefix for the debug output. It is passed down to the GPIO and DMA builders
    	// and to getRefModes.
    	String spaces = "   ";
    	if (debugDB) System.out.println("Load " + ipFileName);
    	    	
    	// Load the IP modes file.
    	try
    	{
    		// A load failure leaves through the catch below with MX_DB_EXCEPTION already set on
    		// the mcu.
    		domIP_Modes = loadIP_Modes_Document(ipFileName);
    	}
    	catch (Exception ex)
    	{
    		// Every failure in this method sets MX_DB_EXCEPTION on the mcu before the exception
    		// leaves.
    		mcu.setErrorCode(MX_DB_EXCEPTION);

    		if (ex instanceof DbException)
    		{
    			throw (DbException) ex;
    		}
    		else
    		{
    			// The wrapped exception names the file, so a caller can tell which IP modes file
    			// could not be parsed.
    			throw new DbException(ex, "Internal exception in getIP_Modes_Document. Cannot load " + ipFileName + " IP modes file.");
    		}
    	}
  
    	// As in loadModes, only the first IP element of the document is used.
    	ip_IPModesDb = domIP_Modes.IP.first();

        if (debugDB)
        {
        	System.out.println("----------------------------------------------------------------------------------");
        	System.out.println("                    IP : " + ip_IPModesDb.Name.getValue());
        	System.out.println("----------------------------------------------------------------------------------");
        }
        
		// ***** Populate an IP object with the model data *****

        try
        {
        	// configFile falls back to "" when the MCU entry has no ConfigFile attribute. The
        	// switch below upper-cases the IP name, so GPIO and DMA are recognised whatever their
        	// case.
        	String configFile;

	    	// Select the right service to populate the ip object
        	
        	switch(ip_IPModesDb.Name.getValue().toUpperCase())
        	{
        	case "GPIO":
        		configFile = "";
        		if (ip_McuDb.ConfigFile.exists())
        			configFile = ip_McuDb.ConfigFile.getValue();
        		// The MCU entry's InstanceName becomes the service's instance name. GPIO pins from
        		// the modes file are matched by name against the Mcu's pins.
        		ip = this.getGpioService_from_IPModes(mcu, spaces, ip_IPModesDb, ip_McuDb.InstanceName.getValue(), configFile);
        		break;

        	case "DMA":
        		configFile = "";
        		if (ip_McuDb.ConfigFile.exists())
        			configFile = ip_McuDb.ConfigFile.getValue();

        		// The MCU entry is passed on so that mode building can use its InstanceName
        		// instead of the IP name.
        		ip = this.getDmaService_from_IPModes(mcu, spaces, ip_McuDb, ip_IPModesDb, ip_McuDb.InstanceName.getValue(), configFile);
        		break;

        	default:
            	// RCC and NVIC are not handled here. get_ip_db picks their dedicated service
            	// classes from the IP name within the peripheral and service types.
            	ip = get_ip_db(mcu, ip_McuDb, ip_IPModesDb);
        		break;
        	}
		}
		catch(Exception e)
		{
			// Every failure while building the IP object marks the mcu with MX_DB_EXCEPTION before
			// the exception leaves. Nothing has been added to mcu.listOfIP at that point.
			if (e instanceof DbException)
			{
				mcu.setErrorCode(MX_DB_EXCEPTION);
				throw (DbException) e;
			}
			else
			{
				mcu.setErrorCode(MX_DB_EXCEPTION);
				throw new DbException(e, "Internal error in loadModeV3 when getting ip_IPModesDb.Name, or ip_McuDb.InstanceName");
			}
		}

    	// This ClockEnableMode and IpGroup assignment is repeated further down with empty-string
    	// defaults. Both values therefore end up non-null even when the attributes are missing.
    	if (ip_McuDb.ClockEnableMode.exists())
    		ip.setClockEnableMode(ip_McuDb.ClockEnableMode.getValue());
        
        if (ip_IPModesDb.IpGroup.exists())
        	ip.setIPGroup(ip_IPModesDb.IpGroup.getValue());

    	try 
    	{
    		// DBVersion is mandatory. Its absence or a read failure marks the mcu with
    		// MX_DB_EXCEPTION and is reported with the IP name.
    		ip.setDbversion(ip_IPModesDb.DBVersion.getValue()); // May return exception
    	} 
    	catch (Exception e) //Exception from DbVersion
    	{
    		if (e instanceof DbException)
    		{
    			mcu.setErrorCode(MX_DB_EXCEPTION);
    			throw (DbException) e;
    		}
    		else
    		{
    			mcu.setErrorCode(MX_DB_EXCEPTION);
    			throw new DbException(e, "Internal error in getMcuDocument when getting Dbversion of "+ip_IPModesDb.Name.getValue());
    		}
    	}

    	// When the MCU entry lacks ClockEnableMode, an empty string is stored rather than leaving
    	// the builder's value.
    	String ipClockEnableMode = "";
    	if (ip_McuDb.ClockEnableMode.exists())
    		ipClockEnableMode = ip_McuDb.ClockEnableMode.getValue();

    	ip.setClockEnableMode(ipClockEnableMode);

    	String IPGroup = "";
    	if (ip_IPModesDb.IpGroup.exists())
    		IPGroup = ip_IPModesDb.IpGroup.getValue();

    	ip.setIPGroup(IPGroup);

    	// *** Add the loaded IP ref&modes into the mcu's ip list
    	mcu.listOfIP.add(ip);
    	
    	// Reached only after every step succeeded, so the IP object itself joins mcu.listOfIP only
    	// when fully built. Signals and shared groups registered on the mcu during building are
    	// not rolled back on failure.
    	return ip;
    }
    
    /**
     * Thin wrapper kept separate so that load_IpModesDb can catch and wrap any load failure in one
     * place.
     */
    private IP_Modes2 loadIP_Modes_Document(String IP_Modes_FileName) throws DbException, Exception
    {
    	return IP_Modes2.loadFromFile(IP_Modes_FileName);
    }
    
    /**
     * Builds a generic IP: creates the object from IPType2 and the name, resolves the RefSignals
     * against the MCU (or gathers the signals from the modes when there is no MCU), builds each
     * root mode tree, and then reads RefParameters and RefModes. Callers pass mcu and ip_McuDb
     * either both null or both set. The first choice between branches tests ip_McuDb, while the
     * signal step tests mcu.
     */
    private IP get_ip_db(Mcu mcu, com.st.microxplorer.altova.db.Mcu.IPType ip_McuDb, IPType ip_IPModesDb) throws DbException
    {
    	IP ip;
    	String spaces="   ";
    	
		try
		{
			if (ip_McuDb != null)
			{
				// IPType2 is compared in lower case, so "Peripheral" and "PERIPHERAL" both match.
				// Any value other than peripheral, service or middleware throws.
				switch(ip_IPModesDb.IPType2.getValue().toLowerCase())
				{
				case "peripheral":
					// RCC gets its dedicated service
					if (ip_IPModesDb.Name.getValue().equalsIgnoreCase("RCC"))
						ip = new RCCService(ip_IPModesDb.Name.getValue(), ip_McuDb.InstanceName.getValue(), ip_IPModesDb.Version.getValue());
					else
						ip = new Peripheral(ip_IPModesDb.Name.getValue(), ip_McuDb.InstanceName.getValue(), ip_IPModesDb.Version.getValue());
					break;

				case "service":
					if (ip_IPModesDb.Name.getValue().equalsIgnoreCase("NVIC"))
						ip = new NVICService(ip_IPModesDb.Name.getValue(), ip_McuDb.InstanceName.getValue(), ip_IPModesDb.Version.getValue());
					else
						ip = new Service(ip_IPModesDb.Name.getValue(), ip_McuDb.InstanceName.getValue(), ip_IPModesDb.Version.getValue());
					break;

				case "middleware":
					ip = new Middleware(ip_IPModesDb.Name.getValue(), ip_McuDb.InstanceName.getValue(), ip_IPModesDb.Version.getValue());
					break;
				default:
					throw new DbException("Internal exception in getMcuDocument:" + ip_IPModesDb.IPType2.getValue());
				}

				// The optional MCU-entry attributes are copied only on this branch. The file-only
				// branch below never sets ClockEnableMode, ConfigFile or the descriptions.
				if (ip_McuDb.ClockEnableMode.exists()) ip.setClockEnableMode(ip_McuDb.ClockEnableMode.getValue());

				if (ip_McuDb.ConfigFile.exists()) ip.setConfigFile(ip_McuDb.ConfigFile.getValue());

				// The About element's own text becomes the short description. Its optional
				// Description child becomes the long one.
				if (ip_IPModesDb.About.exists())
				{
					AboutType about = ip_IPModesDb.About.first();
					ip.setShortDescription(about.getValue());
					if (about.Description.exists())
						ip.setLongDescription(about.Description.getValue());
				}
			}
			else // Called from loadModes
			{
				// File-only construction: the IP name fills both the name and the instance-name
				// arguments, because there is no MCU entry to supply an instance.
				switch(ip_IPModesDb.IPType2.getValue().toLowerCase())
				{
				case "peripheral":
					// RCC gets its dedicated service
					if (ip_IPModesDb.Name.getValue().equalsIgnoreCase("RCC"))
						ip = new RCCService(ip_IPModesDb.Name.getValue(), ip_IPModesDb.Name.getValue(), ip_IPModesDb.Version.getValue());
					else
						ip = new Peripheral(ip_IPModesDb.Name.getValue(), ip_IPModesDb.Name.getValue(), ip_IPModesDb.Version.getValue());
					break;

				case "service":
					if (ip_IPModesDb.Name.getValue().equalsIgnoreCase("NVIC"))
						ip = new NVICService(ip_IPModesDb.Name.getValue(), ip_IPModesDb.Name.getValue(), ip_IPModesDb.Version.getValue());
					else
						ip = new Service(ip_IPModesDb.Name.getValue(), ip_IPModesDb.Name.getValue(), ip_IPModesDb.Version.getValue());
					break;

				case "middleware":
					ip = new Middleware(ip_IPModesDb.Name.getValue(), ip_IPModesDb.Name.getValue(), ip_IPModesDb.Version.getValue());
					break;
				default:
					throw new DbException("Internal exception in getMcuDocument.");
				}
			}
		}
		catch(Exception e)
		{
			// Any failure while reading the name, instance name or version is reported as one
			// DbException naming those attributes.
			if (e instanceof DbException)
				throw (DbException) e;
			else
				throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load one of the attributes: ip_IPModesDb.Name or ip_McuDb.InstanceName or ip_IPModesDb.Version  ");
		}
		
        // *** SignalsList
        List<Signal> signals;
        // without an mcu, the signals are built from the modes of the ip
        if (mcu == null)
        {
        	// With no MCU, this list collects the Signal objects that getIpSignals creates from
        	// the modes. It then serves as the lookup list for scanIPModeLogicalOp below.
        	signals = new ArrayList<Signal>(); 
        	ModeLogicOperatorType modeLogicOp2_db;
        	for (IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator j = (IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator) ip_IPModesDb.ModeLogicOperator.iterator(); j.hasNext();)
        	{
        		modeLogicOp2_db = (ModeLogicOperatorType) j.next();

        		Mode mode;
        		try
        		{
        			// This root Mode serves only to collect signals. It is never added to the IP,
        			// and the loop further down builds a fresh root for the same operator.
        			mode = new Mode(ip, "root");
        		}
        		catch(Exception e)
        		{
        			if (e instanceof DbException)
        			{	
        				throw (DbException) e;
        			}
        			else
        			{
        				throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_IPModesDb.Name");
        			}
        		}

        		if (modeLogicOp2_db.Name.exists())
        			mode.setSubModeLogicOperator(modeLogicOp2_db.Name.getValue());

        		getIpSignals(modeLogicOp2_db, mode, ip_IPModesDb.Name.getValue(), signals, 0, ip);
        	}
        }
        else
        {
        	// With an MCU, lookups go through the MCU's own signal list. Signals and shared groups
        	// added below are therefore visible to the mode scan that follows and to other IPs
        	// loaded later.
        	signals = mcu.listOfSignal;

        	if (debugDB)
        	{
        		System.out.println("\n <IP.Signal> branch");
        		System.out.println("----------------------------------------------------------------------------------");
        	}
        	IPType.MemberElement_RefSignal.MemberElement_RefSignal_Iterator refSignalIterator = (IPType.MemberElement_RefSignal.MemberElement_RefSignal_Iterator) ip_IPModesDb.RefSignal.iterator();
        	while (refSignalIterator.hasNext())
        	{
        		RefSignalType refSignal_db = (RefSignalType) refSignalIterator.next();
        		String signalName_db;
        		try 
        		{
					// Names marked $SingleInstance are not tied to one instance: the marker is
					// removed and any $IpInstance is replaced by the instance name. Every other
					// name gets the instance name and "_" in front. For instance SAI1, "TX"
					// becomes "SAI1_TX" and "$SingleInstance$IpInstance_CK" becomes "SAI1_CK".
					if(refSignal_db.Name.getValue().contains("$SingleInstance"))
					{
						signalName_db = refSignal_db.Name.getValue().replace("$SingleInstance", "");
				        if(signalName_db.contains("$IpInstance"))
					        signalName_db = signalName_db.replace("$IpInstance", ip_McuDb.InstanceName.getValue());
					}
					else
						signalName_db = ip_McuDb.InstanceName.getValue() + "_" + refSignal_db.Name.getValue();
				} 
				catch (Exception e) 
				{
					if (e instanceof DbException) 
						throw (DbException) e;
					else	
						throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_McuDb.InstanceName, or signal_db.Name");
				}

        		// The full resolved name must match an MCU signal exactly. The outcome decides
        		// between virtual-signal creation, the warning, and group registration.
        		Signal signal = mcu.getSignal(signalName_db);
        		boolean exist = false;
        		if (signal == null)
            	{
            		// An unknown signal flagged Virtual is created on the fly and given a pin
            		// named "VP_" plus its name. The pin is reused when the mcu already has it, so
            		// IPs naming the same virtual signal share one pin. A signal created here
            		// skips the IOMode and group handling in the else branch.
            		if(refSignal_db.Virtual.exists() && refSignal_db.Virtual.getValue())
            		{
            			signal = new Signal(signalName_db);
            			signal.virtualSignal = true;
            			String pinName = "VP_" + signalName_db;
            			Pin virtualPin = mcu.getVirtualPin(pinName);
            			if(virtualPin == null)
            			{
            				virtualPin = new Pin(pinName, "?");
            				mcu.virtualPinout.add(virtualPin);
            			}
            			signal.addAlternatePin(virtualPin);
            			virtualPin.listOfSignals.add(signal);
            			// exist only suppresses the warning below. It does not affect the signal
            			// itself.
            			exist = true;

            			// The new virtual signal goes into the MCU list, so the mode scan for this
            			// IP resolves it like a real signal.
            			mcu.listOfSignal.add(signal);
            		}
            		// An unknown non-virtual signal is only warned about, and only in debug mode.
            		// Modes that use it are later rejected by scanIPModeLogicalOp because the name
            		// cannot be resolved.
            		if(debugDB)
            			if(!exist)
            				System.out.println(spaces + "WARNING! " + ip_IPModesDb.Name.getValue() + " contains the signal " + signalName_db + " that is unknow in current mcu.");
            	}
        		else
        		{
        			// ioMode is written on the MCU's shared Signal object, so the value from the
        			// IP loaded last overwrites any earlier one.
        			if (refSignal_db.IOMode.exists())
        				signal.ioMode = refSignal_db.IOMode.getValue();

        			// An exclusive group name may hold $IpInstance and may end with ":" followed
        			// by a comma list of allowed instances. With "GRP:SPI1,SPI2", instance SPI1
        			// joins the exclusive group "GRP" while SPI3 does not join at all.
        			if (refSignal_db.ExclusiveGroupName.exists())
        			{
        				String sharedSignalName_db = refSignal_db.ExclusiveGroupName.getValue();
        				// replaceAll takes a regular expression, so the "$" of the placeholder has
        				// to be escaped to match literally.
        				sharedSignalName_db = sharedSignalName_db.replaceAll("\\$IpInstance", ip.getInstanceName());

        				// Check if a list of instances follows the signal name
        				int startInstance = sharedSignalName_db.lastIndexOf(":");
        				List<String> sharingInstances = new ArrayList<>();

        				// lastIndexOf makes only the final colon a separator, so any earlier colon
        				// stays part of the group name.
        				if (startInstance != -1)
        				{
        					String instances = sharedSignalName_db.substring(startInstance + 1);
        					sharedSignalName_db = sharedSignalName_db.substring(0, startInstance);

        					StringTokenizer st = new StringTokenizer(instances, ",");

        					while (st.hasMoreTokens())
        						sharingInstances.add(st.nextToken());
        				}

        				// If sharingInstances is empty, no instance restriction otherwise check if current instance is allowed to use the signal
        				if (sharingInstances.isEmpty() || sharingInstances.contains(ip.getInstanceName()))
        				{
        					// Groups live in the MCU signal list and are found by name. The group
        					// is marked exclusive only when this branch creates it, so a group
        					// first created by the shareable branch stays non-exclusive.
        					SharedSignal sharedSignal = (SharedSignal) mcu.getSharedSignal(sharedSignalName_db);
        					if (sharedSignal == null)
        					{
        						sharedSignal = new SharedSignal(sharedSignalName_db);
        						sharedSignal.setExclusive();
        						mcu.listOfSignal.add(sharedSignal);
        					}

        					sharedSignal.addShared(signal);
        				}
        			}

        			// Several shareable groups can be given at once, separated by ";", each with
        			// its own optional ":" instance list. "G1;G2:ADC1" adds instance ADC2 to G1
        			// only, and adds ADC1 to both groups.
        			if (refSignal_db.ShareableGroupName.exists())
        			{
        				String sharedSignalName_db = refSignal_db.ShareableGroupName.getValue();
        				sharedSignalName_db = sharedSignalName_db.replaceAll("\\$IpInstance", ip.getInstanceName());

        				for (String token : sharedSignalName_db.split(";"))
        				{
        					// Check if a list of instances follows the signal name
        					int startInstance = token.lastIndexOf(":");
        					List<String> sharingInstances = new ArrayList<>();

        					if (startInstance != -1)
        					{
        						String instances = token.substring(startInstance + 1);
        						token = token.substring(0, startInstance);

        						StringTokenizer st = new StringTokenizer(instances, ",");

        						while (st.hasMoreTokens())
        							sharingInstances.add(st.nextToken());
        					}

        					// If sharingInstances is empty, no instance restriction otherwise check if current instance is allowed to use the signal
        					if (sharingInstances.isEmpty() || sharingInstances.contains(ip.getInstanceName()))
        					{
        						SharedSignal sharedSignal = (SharedSignal) mcu.getSharedSignal(token);
        						if (sharedSignal == null)
        						{
        							// Groups created here are not marked exclusive, which is the
        							// only difference from the exclusive branch above.
        							sharedSignal = new SharedSignal(token);
        							mcu.listOfSignal.add(sharedSignal);
        						}

        						sharedSignal.addShared(signal);
        					}
        				}
        			}
        		}
        		if (debugDB)
        			System.out.println("Signal : " + signalName_db);
        	}
        }

		if (debugDB)
			System.out.println("\n <IP.ModeLogicOperator> branch");
		if (debugDB)
			System.out.println("----------------------------------------------------------------------------------");

		ModeLogicOperatorType mode_LogicDb;
		IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator i;

		// This is the real mode-tree pass. Each root ModeLogicOperator gets its own root Mode,
		// which is added to ip.listOfModes.
		i = (IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator) ip_IPModesDb.ModeLogicOperator.iterator();
		while (i.hasNext())
		{
			mode_LogicDb = (ModeLogicOperatorType) i.next();
			Mode mode;
			
        	// ipName starts as the IP name and is replaced by the MCU instance name when an MCU is
        	// present. It is the prefix that scanIPModeLogicalOp uses to form signal names.
        	String ipName = "";

        	try 
			{
				mode = new Mode(ip, "root");
				ipName = ip_IPModesDb.Name.getValue();
			} 
			catch (Exception e) 
			{
				if (e instanceof DbException) 
					throw (DbException) e;
				else	
					throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_IPModesDb.Name");
			}

        	if (mcu != null) // called from load_IpModesDb
        	{
        		try 
				{
					ipName = ip_McuDb.InstanceName.getValue();
				} 
				catch (Exception e) 
				{
					if (e instanceof DbException) 
						throw (DbException) e;
					else	
						throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_McuDb.InstanceName");
				}
        	}
       
			if (mode_LogicDb.Name.exists())
				mode.setSubModeLogicOperator(mode_LogicDb.Name.getValue());

			// Recursion starts at level 0 with no inherited branch signals. Only modes that pass
			// the availability checks are returned and attached.
			mode.listOfSubmodes.addAll( scanIPModeLogicalOp(mode_LogicDb, 0, mode, signals, ipName, null) );

			// Condition and Semaphore are IP-level elements but are read inside the per-operator
			// loop. With several root operators, the first Condition and all Semaphores are added
			// once for each operator.
			if(ip_IPModesDb.Condition.exists())
			{
				ConditionType condition = ip_IPModesDb.Condition.at(0);
				ip.addCondition(condition.Expression.getValue(), condition.Diagnostic.getValue());
			}

			if(ip_IPModesDb.Semaphore.exists())
			{
				for(int k=0; k<ip_IPModesDb.Semaphore.count(); k++)
					ip.setSemaphore(ip_IPModesDb.Semaphore.at(k).getValue());
			}
			
			// The root is added even when its operator yielded no accepted sub-modes.
			ip.listOfModes.add(mode);

			// Only the first root mode is parsed in loadModes
			if (mcu == null)
				return(ip);
		}

        if (debugDB)
        {
        	System.out.println("\n <IP.RefParameter> branch");
        	System.out.println("----------------------------------------------------------------------------------");
        }  

        // Parameters must be declared before getRefModes runs, because that method accepts only
        // names already returned by ip.getAllParameters().
        getRefParameters(ip_IPModesDb, ip);

        if (debugDB)
        {
        	System.out.println("\n <IP.RefMode> branch");
        	System.out.println("----------------------------------------------------------------------------------");
        }
        
        getRefModes(spaces, ip_IPModesDb, ip);

		return(ip);
    }
    
    /*********************************************************************************************************************************/
    /**
     * Builds the GPIO service from the IP modes file alone.
     */
    private IP getGpioService_from_IPModes(IPType ip_IPModesDb) throws DbException
    {
 	   // Builds the GPIO service with no MCU and the instance name "GPIO". Since no pin can
 	   // resolve, the GPIO_Pin loop adds nothing.
 	   return getGpioService_from_IPModes(null, "", ip_IPModesDb, "GPIO", "");
    }
      
    /**
     * Each GPIO_Pin naming an existing MCU pin sets that pin's port, registers the port once with
     * its specific parameters, and adds the pin's own parameters plus, per pin signal, its
     * parameters and remap blocks. Pins unknown to the MCU are skipped silently. RefSignal
     * parameters, RefParameters and RefModes follow.
     */
    private IP getGpioService_from_IPModes(Mcu mcu, String spaces, IPType ip_IPModesDb, String ip_instanceName, String configFile) throws DbException
    {    
    	GPIOService gpio;
       
   		try 
		{
			// Name and Version are required. Any read failure becomes a DbException naming them.
			gpio = new GPIOService(ip_IPModesDb.Name.getValue(), ip_instanceName, ip_IPModesDb.Version.getValue());
			gpio.setConfigFile(configFile);
		} 
		catch (Exception e) 
		{
			if (e instanceof DbException) 
				throw (DbException) e;
			else	
				throw new DbException(e, "Internal exception in getGpioService_from_IPModes. Cannot load ip_IPModesDb.Name, or ip_IPModesDb.Version.");
		}
 	           
        if (ip_IPModesDb.About.exists())
        {
        	AboutType about = ip_IPModesDb.About.first();
        	gpio.setShortDescription(about.getValue());
        	if (about.Description.exists())
        		gpio.setLongDescription(about.Description.getValue());
        }
        
		if (debugDB)
		{
			System.out.println("\n get <IP.GPIO_Pin> and  get <IP.GPIO_Port> branches");
			System.out.println("----------------------------------------------------------------------------------");
		}
		IPType.MemberElement_GPIO_Pin.MemberElement_GPIO_Pin_Iterator pinIterator = (IPType.MemberElement_GPIO_Pin.MemberElement_GPIO_Pin_Iterator) ip_IPModesDb.GPIO_Pin.iterator();
		while (pinIterator.hasNext()) 
		{
			GPIO_PinType pin_db = (GPIO_PinType) pinIterator.next();
			String pinNumber = "";
			String pinMask = "";

			Pin pin = null;
			// Pins are matched by exact name. Without an mcu, pin stays null and the whole pin
			// block below is skipped.
			if(mcu!=null)
				pin = mcu.getPin(pin_db.Name.getValue());

			if (pin != null)
			{
				// *** portName
				String portName = pin_db.PortName.getValue();
				// The port name is stored on the MCU's shared Pin. The port registration that
				// follows throws when no GPIO_Port element carries this name, which aborts the
				// whole GPIO load.
				pin.setPortName(portName);

				// *** Port with specific parameters
				getGpio_Port(ip_IPModesDb, gpio, portName);

				// *** Pin specific parameters
				getSpecificParamsFromGpioPin(gpio, pin_db);

				// *** Pin signals and remap block list
				GPIO_PinType.MemberElement_PinSignal.MemberElement_PinSignal_Iterator pinSignalIterator = (GPIO_PinType.MemberElement_PinSignal.MemberElement_PinSignal_Iterator) pin_db.PinSignal.iterator();
				while (pinSignalIterator.hasNext()) 
				{
					PinSignalType pinsig_db = (PinSignalType) pinSignalIterator.next();
					// When the signal is not in the MCU, null is passed on, and
					// getPinSignalFromGpioPin creates a new Signal only if a remap block needs
					// one.
					Signal signal = null;
					if(mcu != null)
						signal = mcu.getSignal(pinsig_db.Name.getValue());
					
					getPinSignalFromGpioPin(gpio, pin_db.Name.getValue(), pin, pinsig_db, signal);
				} //pinSignalIterator
				
				if (debugDB)
					System.out.println("pin.Name:" + pin_db.Name.getValue() + " Pin_Port:" + portName + " Pin_Number:" + pinNumber + " Pin_Mask:" + pinMask);
			}//if (pin != null)
		}//pinIterator
		
		// *** Specific parameters declared on RefSignals
        getRefSignals(ip_IPModesDb, gpio);
        
        if (debugDB)
        {
        	System.out.println("\n <IP.RefParameter> branch");
        	System.out.println("----------------------------------------------------------------------------------");
        }  

        // *** Upfront declared RefParameter
        getRefParameters(ip_IPModesDb, gpio);

        if (debugDB)
        {
        	System.out.println("\n <IP.RefMode> branch");
        	System.out.println("----------------------------------------------------------------------------------");
        }  
        
        getRefModes(spaces, ip_IPModesDb, gpio);

 	   return(gpio);
    }
    

    
    
    /*********************************************************************************************************************************/
    /**
     * Builds the DMA service from the IP modes file alone.
     */
    private IP getDmaService_from_IPModes(IPType ip_IPModesDb) throws DbException
    {
      // Builds the DMA service with no MCU and the instance name "DMA". If the file has a root
      // ModeLogicOperator, the builder returns after the first one, without RefParameters,
      // RefModes or request mapping.
      return getDmaService_from_IPModes(null, "", null, ip_IPModesDb, "DMA", "");
    }

	/**
	 * DMA modes carry no signals. The tree is built by scanDMAModeLogicalOp, where modes nested
	 * three levels deep become DMARequestConfig objects. Parameters, ref modes and then the
	 * request mapping are added after every root operator has been scanned.
	 */
	private IP getDmaService_from_IPModes(Mcu mcu, String spaces, com.st.microxplorer.altova.db.Mcu.IPType ip_McuDb, IPType ip_IPModesDb, String ip_instanceName, String configFile) throws DbException
	{

		DMAService dma;

		try {
			dma = new DMAService(ip_IPModesDb.Name.getValue(), ip_instanceName, ip_IPModesDb.Version.getValue());
			dma.setConfigFile(configFile);
		} 
		catch (Exception e) 
		{
			if (e instanceof DbException) 
				throw (DbException) e;
			else	
				throw new DbException(e, "Internal exception in getDmaService_from_IPModes. Cannot load ip_IPModesDb.Name, or ip_IPModesDb.Version.");
		}

		if (ip_IPModesDb.About.exists())
		{
			AboutType about = ip_IPModesDb.About.first();
			dma.setShortDescription(about.getValue());
			if (about.Description.exists())
				dma.setLongDescription(about.Description.getValue());
		}

		// DMA Modes are declared in a similar manner as the other ip peripherals
		ModeLogicOperatorType mode_LogicDb;
		IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator i;

		i = (IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator) ip_IPModesDb.ModeLogicOperator.iterator();
		while (i.hasNext())
		{
			mode_LogicDb = (ModeLogicOperatorType) i.next();
			Mode mode;
        	String ipName;

        	try 
			{
	        	// The IP name is the default mode prefix. An MCU entry's InstanceName replaces it
	        	// below.
	        	ipName = ip_IPModesDb.Name.getValue();
				mode = new Mode(dma, "root");
			} 
			catch (Exception e) 
			{
				if (e instanceof DbException) 
					throw (DbException) e;
				else	
					throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_IPModesDb.Name");
			}

        	if (mcu != null) // called from load_IpModesDb
        	{
        		try 
				{
					ipName = ip_McuDb.InstanceName.getValue();
				} 
				catch (Exception e) 
				{
					if (e instanceof DbException) 
						throw (DbException) e;
					else	
						throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_McuDb.InstanceName");
				}
        	}
       
			if (mode_LogicDb.Name.exists())
				mode.setSubModeLogicOperator(mode_LogicDb.Name.getValue());

			// Unlike the generic scan, every DMA mode is kept: there is no signal lookup and no
			// availability check.
			mode.listOfSubmodes.addAll( scanDMAModeLogicalOp(mode_LogicDb, 0, mode, ipName) );

			dma.listOfModes.add(mode);

			// Only the first root mode is parsed in loadModes
			if (mcu == null)
				return(dma);
		}

		if (debugDB)
		{
			System.out.println("\n <IP.RefParameter> branch");
			System.out.println("----------------------------------------------------------------------------------");
		}  

		// *** Upfront declared RefParameter
		getRefParameters(ip_IPModesDb, dma);

		if (debugDB)
		{
			System.out.println("\n <IP.RefMode> branch");
			System.out.println("----------------------------------------------------------------------------------");
		}

		getRefModes(spaces, ip_IPModesDb, dma);
		
		// Runs last, after the modes, parameters and ref modes exist on the service.
		dma.setDMARequestMapping();

		return(dma);
	}

    /*********************************************************************************************************************************/
    /**
     * Builds the RCC service from the IP modes file alone.
     */
    private IP getRCCService_from_IPModes(IPType ip_IPModesDb) throws DbException
    {
      // Builds the RCC service with no MCU and the instance name "RCC".
      return getRCCService_from_IPModes(null, "", null, ip_IPModesDb, "RCC", "");
    }

	/**
	 * Follows the same outline as get_ip_db for RCC. RefSignals are matched without virtual or
	 * shared-group handling. The second loop does not scan the operator's modes, so each root Mode
	 * is added with only its operator name, and only the first Semaphore element is read.
	 */
	private IP getRCCService_from_IPModes(Mcu mcu, String spaces, com.st.microxplorer.altova.db.Mcu.IPType ip_McuDb, IPType ip_IPModesDb, String ip_instanceName, String configFile) throws DbException
	{

		RCCService rcc;

		try 
		{
			rcc = new RCCService(ip_IPModesDb.Name.getValue(), ip_instanceName, ip_IPModesDb.Version.getValue());
			rcc.setConfigFile(configFile);
		} 
		catch (Exception e) 
		{
			if (e instanceof DbException) 
				throw (DbException) e;
			else	
				throw new DbException(e, "Internal exception in getRCCService_from_IPModes. Cannot load ip_IPModesDb.Name, or ip_IPModesDb.Version.");
		}

		// *** SignalsList
        List<Signal> signals;

        // without an mcu, the signals are built from the modes of the ip
        if (mcu == null)
        {
        	// With no MCU, this list gathers the Signal objects that getIpSignals creates from the
        	// RCC modes.
        	signals = new ArrayList<Signal>(); 
        	ModeLogicOperatorType modeLogicOp2_db;
        	for (IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator j = (IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator) ip_IPModesDb.ModeLogicOperator.iterator(); j.hasNext();)
        	{
        		modeLogicOp2_db = (ModeLogicOperatorType) j.next();

        		Mode mode;
        		try
        		{
        			mode = new Mode(rcc, "root");
        		}
        		catch(Exception e)
        		{
        			if (e instanceof DbException)
        			{	
        				throw (DbException) e;
        			}
        			else
        			{
        				throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_IPModesDb.Name");
        			}
        		}

        		if (modeLogicOp2_db.Name.exists())
        			mode.setSubModeLogicOperator(modeLogicOp2_db.Name.getValue());

        		getIpSignals(modeLogicOp2_db, mode, ip_IPModesDb.Name.getValue(), signals, 0, rcc);
        	}
        }
        else
        {
        	signals = mcu.listOfSignal;

        	if (debugDB)
        	{
        		System.out.println("\n <IP.Signal> branch for RCC");
        		System.out.println("----------------------------------------------------------------------------------");
        	}
        	IPType.MemberElement_RefSignal.MemberElement_RefSignal_Iterator refSignalIterator = (IPType.MemberElement_RefSignal.MemberElement_RefSignal_Iterator) ip_IPModesDb.RefSignal.iterator();
        	while (refSignalIterator.hasNext())
        	{
        		RefSignalType refSignal_db = (RefSignalType) refSignalIterator.next();
        		String signalName_db;
        		try 
        		{
        			// Uses the same $SingleInstance/$IpInstance naming rule as the generic
        			// RefSignal pass.
        			if(refSignal_db.Name.getValue().contains("$SingleInstance"))
        			{
        				signalName_db = refSignal_db.Name.getValue().replace("$SingleInstance", "");
        				if(signalName_db.contains("$IpInstance"))
        					signalName_db = signalName_db.replace("$IpInstance", ip_McuDb.InstanceName.getValue());
        			}
        			else
        				signalName_db = ip_McuDb.InstanceName.getValue() + "_" + refSignal_db.Name.getValue();
        		} 
        		catch (Exception e) 
        		{
        			if (e instanceof DbException) 
        				throw (DbException) e;
        			else	
        				throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_McuDb.InstanceName, or signal_db.Name");
        		}

        		Signal signal = mcu.getSignal(signalName_db);
        		boolean exist = false;
        		// An RCC signal missing from the MCU is only reported in debug mode. No virtual
        		// signal is created for it.
        		if (signal == null)
        		{
        			if(debugDB)
        				if(!exist)
        					System.out.println(spaces + "WARNING! " + ip_IPModesDb.Name.getValue() + " contains the signal " + signalName_db + " that is unknow in current mcu.");
        		}
        		else
        		{
        			if (refSignal_db.IOMode.exists())
        				signal.ioMode = refSignal_db.IOMode.getValue();
        			mcu.listOfSignal.add(signal);
        		}
        		if (debugDB)
        			System.out.println("Signal for RCC IP: " + signalName_db);
        	}
        }

		if (debugDB)
		{
			System.out.println("\n <IP.ModeLogicOperator> branch");
			System.out.println("----------------------------------------------------------------------------------");
		}

		ModeLogicOperatorType mode_LogicDb;
		IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator i;

		i = (IPType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator) ip_IPModesDb.ModeLogicOperator.iterator();
		while (i.hasNext())
		{
			mode_LogicDb = (ModeLogicOperatorType) i.next();
			Mode mode;
        	String ipName;

        	try 
			{
				mode = new Mode(rcc, "root");
	        	ipName = ip_IPModesDb.Name.getValue();
			} 
			catch (Exception e) 
			{
				if (e instanceof DbException) 
					throw (DbException) e;
				else	
					throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_IPModesDb.Name");
			}

        	if (mcu != null) // called from load_IpModesDb
        	{
        		try 
				{
					ipName = ip_McuDb.InstanceName.getValue();
				} 
				catch (Exception e) 
				{
					if (e instanceof DbException) 
						throw (DbException) e;
					else	
						throw new DbException(e, "Internal exception in get_peripheral_db. Cannot load ip_McuDb.InstanceName");
				}
        	}
       
			if (mode_LogicDb.Name.exists())
				mode.setSubModeLogicOperator(mode_LogicDb.Name.getValue());

			if(ip_IPModesDb.Condition.exists())
			{
				ConditionType condition = ip_IPModesDb.Condition.at(0);
				rcc.addCondition(condition.Expression.getValue(), condition.Diagnostic.getValue());
			}

			if(ip_IPModesDb.Semaphore.exists())
			{
				// Only the first Semaphore element is read here, whereas get_ip_db reads all of
				// them.
				rcc.setSemaphore(ip_IPModesDb.Semaphore.at(0).getValue());
			}

			rcc.listOfModes.add(mode);

			// Only the first root mode is parsed in loadModes
			if (mcu == null)
				return(rcc);
		}

		if (debugDB)
		{
			System.out.println("\n <IP.RefParameter> branch");
			System.out.println("----------------------------------------------------------------------------------");
		}  

		// *** Upfront declared RefParameter
		getRefParameters(ip_IPModesDb, rcc);

		if (debugDB)
		{
			System.out.println("\n <IP.RefMode> branch");
			System.out.println("----------------------------------------------------------------------------------");
		}

		getRefModes(spaces, ip_IPModesDb, rcc);
		
		return(rcc);
	}

    /**
     * Registers a port at most once per GPIOService. The first GPIO_Port whose name matches
     * exactly (case-sensitive) is added with its ClockEnableMode, or "" when that is absent, and
     * each of its specific parameters is stored under a PORT key. If no element matches,
     * DbException is thrown.
     */
    private void getGpio_Port(IPType ip_IPModesDb, GPIOService gpio, String portName) throws DbException
	{
		boolean portFound = false;
		// Add the port and its specific parameters only once
		if (gpio.containsPort(portName) == false) {
			GPIO_PortType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator specParamIterator;
			SpecificParameterType port_specparam_db;
			GPIO_PortType port_db;
			IPType.MemberElement_GPIO_Port.MemberElement_GPIO_Port_Iterator portIterator = (IPType.MemberElement_GPIO_Port.MemberElement_GPIO_Port_Iterator) ip_IPModesDb.GPIO_Port.iterator();

			while ((portIterator.hasNext()))
			{
				port_db = (GPIO_PortType) portIterator.next();
				if (port_db.Name.getValue().compareTo(portName) == 0)
				{
					String ClockEnableMode = "";
					if (port_db.ClockEnableMode.exists()) {
						ClockEnableMode = port_db.ClockEnableMode.getValue();
					}
					gpio.addPort(port_db.Name.getValue(), ClockEnableMode);
					if (debugDB)
						System.out.println("port_db.Name:" + port_db.Name.getValue() + " PortClockEnable:" + port_db.ClockEnableMode.getValue());

					portFound = true;

					specParamIterator = (GPIO_PortType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator) port_db.SpecificParameter.iterator();
					while (specParamIterator.hasNext())
					{
						port_specparam_db = (SpecificParameterType) specParamIterator.next();	

						String paramName = port_specparam_db.Name.getValue();
						// A null default means the parameter has no default value. The possible
						// values keep their document order.
						String defaultValue = null;
						if (port_specparam_db.DefaultValue.exists())
							defaultValue = port_specparam_db.DefaultValue.getValue();

						List<String> possibleValues = new ArrayList<>();

						SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator possibleValueIterator = 
						(SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator) port_specparam_db.PossibleValue.iterator();
						while (possibleValueIterator.hasNext())
						{
							stringType possibleValue_db = (stringType) possibleValueIterator.next();
							possibleValues.add(possibleValue_db.getValue());
						}
						// The key combines the PORT kind, the port name and the parameter name, so
						// the same parameter name on different ports gives distinct entries.
						String key = GPIOService.getSpecificParameterKey(GPIOService.KeyType.PORT, port_db.Name.getValue(), paramName);
						gpio.addSpecificParameter(key, defaultValue, possibleValues);
					}
					// Exit the "Port" loop and search for next pin to process
					break;
				}
			}

			// Exception if the port is not in "port_db" list
			if (portFound == false) {
				throw new DbException("Internal exception in initMcuV3 : unknown port " + portName);
			}
		} // containsPort 
	}
    
    /**
     * Adds one RefMode per RefMode element and narrows each listed parameter to the possible
     * values given in that mode. A parameter carrying a RefParameter attribute first clones a
     * declared parameter under a new name. Names that are neither declared nor cloned are
     * collected and printed after all ref modes.
     */
    private void getRefModes(String spaces, IPType ip_IPModesDb, IP ip) throws DbException
    {
		IPType.MemberElement_RefMode.MemberElement_RefMode_Iterator refModeIterator = (IPType.MemberElement_RefMode.MemberElement_RefMode_Iterator) ip_IPModesDb.RefMode.iterator();
		
		// A set, so each unknown name is printed once however many ref modes use it.
		Set<String> unknownParameters = new HashSet<>();		
		while (refModeIterator.hasNext())
		{
			RefModeType refMode_db = (RefModeType) refModeIterator.next();

			String comment = null;
			if (refMode_db.Comment.exists() == true)
				comment = refMode_db.Comment.getValue();

			String baseMode = "";
			if (refMode_db.BaseMode.exists() == true)
				baseMode = refMode_db.BaseMode.getValue();
			
			boolean abstractmode = false;
			if (refMode_db.Abstract2.exists() == true)
				abstractmode = refMode_db.Abstract2.getValue();

			String halmode = "";
			if (refMode_db.HalMode.exists() == true)
				halmode = refMode_db.HalMode.getValue();
				
			String group = "";
			if(refMode_db.Group.exists() == true)
				group = refMode_db.Group.getValue();
			
			String condition = null;
			if(refMode_db.Condition.exists()==true)
			{
				ConditionType cond = refMode_db.Condition.at(0);
				condition = cond.Expression.getValue();
				// A blank condition expression is stored as null, meaning the ref mode has no
				// condition at all.
				if(condition.trim().isEmpty())
					condition = null;
			}

			RefMode cur = ip.addRefMode(refMode_db.Name.getValue(), comment, baseMode, abstractmode, halmode, group, condition);
			
			// Only IPs named ADC, SDADC or CORTEX_M7 take this branch. Their ref modes that have a
			// Group but no BaseMode are also added as Mode objects to listOfNonPinoutModes.
			if(ip.getName().equals("SYS") == false &&
				(ip.getName().equals("ADC") || ip.getName().equals("SDADC") || ip.getName().equals("CORTEX_M7")) &&
				refMode_db.Group.exists() == true && refMode_db.BaseMode.exists() == false)
			{
				String modename = refMode_db.Name.getValue();
				ip.listOfNonPinoutModes.add(new Mode(ip, modename, null));
			}
			
			if(refMode_db.TabName.exists() == true)
				cur.setTabName(refMode_db.TabName.getValue());
			
			if(debugDB)
				System.out.println("IP.refMode_db:" + refMode_db.Name.getValue());
			
			// A snapshot of the declared parameter names. It is refreshed after a clone so that
			// the cloned name passes the check below.
			List<String> refParameters = ip.getAllParameters();
			RefModeType.MemberElement_Parameter.MemberElement_Parameter_Iterator parameterIterator = (RefModeType.MemberElement_Parameter.MemberElement_Parameter_Iterator) refMode_db.Parameter.iterator();
			while (parameterIterator.hasNext())
			{
				ParameterType parameter_db = (ParameterType) parameterIterator.next();

				String paramName = parameter_db.Name.getValue();

				if(debugDB)
					System.out.println(spaces + "restrictedParameter:" + parameter_db.Name.getValue());
				
				// Clones the parameter named by RefParameter under paramName, and tags each clone
				// with this ref mode's name as its id. If the source is not declared, nothing is
				// cloned and paramName usually ends up as unknown.
				if(parameter_db.RefParameter.exists() == true)
				{
					String cmt = null;
					if (parameter_db.Comment.exists() == true)
						cmt = parameter_db.Comment.getValue();
					
					if(refParameters.contains(parameter_db.RefParameter.getValue()))
					{
						List<RefParameter> clones = ip.cloneRefParameter(parameter_db.RefParameter.getValue(), paramName, cmt);
						for(RefParameter ref : clones)
							ref.setId(cur.getName());
					}
					refParameters = ip.getAllParameters();
				}
				
				// An unknown name skips the parameter entirely: no values, condition, group or tab
				// are recorded for it.
				if(!refParameters.contains(paramName))
				{
					unknownParameters.add(paramName); 
					continue;
				}
				RefParameter curRefParameter = ip.getRefParameter(paramName);
				
				List<RefValue> values = new ArrayList<>();

				ParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator possibleValueIterator = (ParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator) parameter_db.PossibleValue.iterator();
				while (possibleValueIterator.hasNext())
				{
					PossibleValueType possibleValue_db = (PossibleValueType) possibleValueIterator.next();
					String cond = null;
					String diag = null;
					String cmt = null;
					if (possibleValue_db.Comment.exists() == true)
						cmt = possibleValue_db.Comment.getValue();
					
					// Values without a Condition still call addCondition, with a null condition
					// and a null diagnostic.
					RefValue val = new RefValue(possibleValue_db.getValue(), cmt);
					if(possibleValue_db.Condition.exists())
					{
						cond = possibleValue_db.Condition.getValue();
						if(possibleValue_db.Diagnostic.exists())
							diag = possibleValue_db.Diagnostic.getValue();
						// The Action sets a one-character prefix on the diagnostic: "error" gives
						// "!", "remove" gives "#", and "availability" or any other value gives
						// "?". With Action "remove" and Diagnostic "no DMA" the result is "#no
						// DMA". Without a Diagnostic the result is just "# ".
						String prefix = "?";
						if(possibleValue_db.Action.exists())
							switch(possibleValue_db.Action.getValue().toLowerCase())
							{
							case "error": prefix = "!"; break;
							case "remove": prefix = "#"; break;
							case "availability": 
							default:break;
							}
						if(diag == null)
							diag = prefix + " ";
						else
							diag = prefix + diag;
					}
					val.addCondition(cond, diag);
					values.add(val);
					
					if(debugDB)
						System.out.println(spaces + spaces + "restrictedValue:" + possibleValue_db.getValue());
					
					if(possibleValue_db.Semaphore.exists())
					{
						// A value may name several semaphores separated by commas. Each is trimmed
						// and linked to this parameter and value.
						String[] semnames = possibleValue_db.Semaphore.getValue().split(",");
						for(String semname : semnames)
							val.addSemaphore(new RefParameterSemaphore(ip, semname.trim(), curRefParameter, val.getValue()));
					}
				}
				
				// The list may be empty when the Parameter element lists no PossibleValue.
				ip.addParameterPossibleValuesToRefMode(cur, paramName, values);
				
				if(parameter_db.Condition.exists())
				{
					// The condition is stored on the ref mode under the parameter's name, and only
					// when an Expression is present.
					if(parameter_db.Condition.first().Expression.exists())
						cur.addCondition(parameter_db.Name.getValue(), parameter_db.Condition.first().Expression.getValue());
				}
				
				String paramGroup = null;
				String paramTabName = null;
				if(parameter_db.Group.exists() == true)
					paramGroup = parameter_db.Group.getValue();
				if(parameter_db.TabName.exists() == true)
					paramTabName = parameter_db.TabName.getValue();
				// The group and tab are recorded only when at least one of them is set, and a
				// missing one is passed as null.
				if(paramGroup != null || paramTabName != null)
					cur.setParamGroupAndTab(paramName, paramGroup, paramTabName);
			}
			List<String> configs = new ArrayList<>();

			RefModeType.MemberElement_ConfigForMode.MemberElement_ConfigForMode_Iterator iterConfig = (RefModeType.MemberElement_ConfigForMode.MemberElement_ConfigForMode_Iterator) refMode_db.ConfigForMode.iterator();
			while (iterConfig.hasNext())
			{
				String configName = ((stringType) iterConfig.next()).getValue();
				configs.add(configName);
			}
			ip.addConfigsToRefMode(cur, configs);
			
			
			RefModeType.MemberElement_BspDependency.MemberElement_BspDependency_Iterator bspDependencyIterator = (RefModeType.MemberElement_BspDependency.MemberElement_BspDependency_Iterator) refMode_db.BspDependency.iterator();
			while (bspDependencyIterator.hasNext())
			{
				BspDependencyType bspdep_db = (BspDependencyType) bspDependencyIterator.next();
				// Comment, BspIpName and BspModeName are read without exists() checks, so each
				// BspDependency element must carry all of them.
				ip.addBspDependency(cur, bspdep_db.Name.getValue(), bspdep_db.Comment.getValue(), bspdep_db.BspIpName.getValue(), bspdep_db.BspModeName.getValue());
			}
		}
		
		// Unknown names are reported on stdout, with the IP name and version, once all ref modes
		// have been processed.
		if (unknownParameters.isEmpty() == false)
		{
			for (String unknownParameter : unknownParameters)
				System.out.println("IP " + ip.getName() + " " + ip.getVersion() + " refparameter " + unknownParameter + " is referenced in RefMode but not declared as Refparameter");
			
			new DbException("IP " + ip.getName() + " " + ip.getVersion() + " refparameter referenced in RefMode but not declared as Refparameter ");
		}
    }
    /**
     * Declares each RefParameter of the IP with its type, default, visibility, range, group and
     * array settings, plus its conditions with instance placeholders replaced. It then adds every
     * possible value with its optional condition, diagnostic and semaphore.
     */
    private void getRefParameters(IPType ip_IPModesDb, IP ip)
    {
		IPType.MemberElement_RefParameter.MemberElement_RefParameter_Iterator refParameterIterator = (IPType.MemberElement_RefParameter.MemberElement_RefParameter_Iterator) ip_IPModesDb.RefParameter.iterator();
		while (refParameterIterator.hasNext())
		{
			RefParameterType param_db = (RefParameterType) refParameterIterator.next();
			
			String defaultValue = null;
			if (param_db.DefaultValue.exists() == true)
			{
				defaultValue = param_db.DefaultValue.getValue();
				// The literal text "null" in DefaultValue is turned into a Java null, meaning no
				// default.
				if(defaultValue.equals("null"))
					defaultValue = null;
			}
			
			// Parameters are visible unless the file says otherwise.
			Boolean visible = true;
			if(param_db.Visible.exists() == true)
				visible = param_db.Visible.getValue();
			
			String min = null;
			if (param_db.Min.exists() == true)
				min = param_db.Min.getValue();
			
			String max = null;
			if (param_db.Max.exists() == true)
				max = param_db.Max.getValue();
			
			String group = "";
			if (param_db.Group.exists() == true)
				group = param_db.Group.getValue();
			
			// Type has no exists() check and is required. It also decides whether the array
			// attributes below are read.
			String type = param_db.Type.getValue();
			int arraySize = 0;
			String cType = "int";
			String separator = ":";
			
			String condition = null;
			String diagnostic = null;
			String value_condition = null;
			String value_diagnostic = null;
			
			if(param_db.Condition.exists())
			{
				// IP.replaceInstance receives the IP name and instance name, so expressions
				// written with placeholders refer to this instance.
				condition = IP.replaceInstance(param_db.Condition.first().Expression.getValue(), ip.getName(), ip.getInstanceName());
				diagnostic = param_db.Condition.first().Diagnostic.getValue();
			}
			if(param_db.ValueCondition.exists())
			{
				value_condition = IP.replaceInstance(param_db.ValueCondition.first().Expression.getValue(), ip.getName(), ip.getInstanceName());
				value_diagnostic = param_db.ValueCondition.first().Diagnostic.getValue();
			}
			// Only "array" parameters (any case) read ArraySize, ArrayTypeElement and Separator.
			// Other types keep size 0, element type "int" and separator ":".
			if(type.toLowerCase().contentEquals("array"))
			{
				if(param_db.ArraySize.exists() == true)
					arraySize = param_db.ArraySize.getValue().intValue();
				
				if(param_db.ArrayTypeElement.exists() == true)
					cType = param_db.ArrayTypeElement.getValue();
				
				if(param_db.Separator.exists() == true)
					separator = param_db.Separator.getValue();
			}
			
			// Comment is read without an exists() check and must be present on every RefParameter.
			RefParameter param = ip.addParameter(param_db.Name.getValue(), param_db.Type.getValue(), defaultValue, param_db.Comment.getValue(), visible, min, max, group, arraySize, cType, separator, condition, diagnostic);
			if(value_condition != null)
				param.addValueCondition(value_condition, value_diagnostic);
			
			if(param_db.TabName.exists() == true)
				param.setTabName(param_db.TabName.getValue());
			
			if(param_db.Mode.exists() ==  true)
				param.setMode(param_db.Mode.getValue());
			
			if(param_db.Display.exists() ==  true)
				param.setDisplay(param_db.Display.getValue());
			
			if(param_db.IP.exists() ==  true)
				param.setIpOwner(param_db.IP.getValue());
			
			if(param_db.Unit.exists() ==  true)
				param.setUnit(param_db.Unit.getValue());
			
			if(param_db.Description.exists() == true)
				param.setDescription(param_db.Description.first().getValue());
			
			if(debugDB)
				System.out.println("param.Name:" + param_db.Name.getValue());
			
			RefParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator possibleValueIterator = (RefParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator) param_db.PossibleValue.iterator();
			while (possibleValueIterator.hasNext())
			{
				PossibleValueType2 possibleValue_db = (PossibleValueType2) possibleValueIterator.next();
				
				String cond = null;
				String diag = null;
				
				if(possibleValue_db.Condition.exists())
					cond = possibleValue_db.Condition.getValue();
				if(possibleValue_db.Diagnostic.exists())
					diag = possibleValue_db.Diagnostic.getValue();
				// The prefix is added only when a Condition exists. A Diagnostic without a
				// Condition is kept unprefixed. With a Condition, Action "error" and no
				// Diagnostic, diag becomes "! ".
				if(cond != null)
				{
					String prefix = "?";
					if(possibleValue_db.Action.exists())
						switch(possibleValue_db.Action.getValue().toLowerCase())
						{
						case "error": prefix = "!"; break;
						case "remove": prefix = "#"; break;
						case "availability": 
						default:break;
						}
					if(diag == null)
						diag = prefix + " ";
					else
						diag = prefix + diag;
				}
				param.addValueAndCondition(possibleValue_db.Value2.getValue(), possibleValue_db.Comment.getValue(), cond, diag);
					
				// Unlike RefMode values, the semaphore text is not split on commas: it is kept as
				// one name and attached to the parameter.
				if(possibleValue_db.Semaphore.exists() == true)
					param.addSemaphore(new RefParameterSemaphore(ip, possibleValue_db.Semaphore.getValue(), param, possibleValue_db.Value2.getValue()));
				
				if(debugDB)
					System.out.println("possibleValue:"+possibleValue_db.Value2.getValue()+" comment:"+possibleValue_db.Comment.getValue());
			}
			
		}
    }
    /**
     * Reads only the SpecificParameter children of each RefSignal and stores them under a SIGNAL
     * key built from the raw signal name, which has no instance prefix. The RefSignal's other
     * attributes are not read here.
     */
    private void getRefSignals(IPType ip_IPModesDb, GPIOService gpio)
    {
		Iterator<RefSignalType> refSignalIterator = ip_IPModesDb.RefSignal.iterator();
		RefSignalType signal_db;
		while (refSignalIterator.hasNext())
		{
			signal_db = refSignalIterator.next();
			
			String signalName = signal_db.Name.getValue();
			
			Iterator pinsig_specparam_db_Iterator = signal_db.SpecificParameter.iterator();
			while (pinsig_specparam_db_Iterator.hasNext())
			{
				SpecificParameterType pinsig_specparam_db = (SpecificParameterType) pinsig_specparam_db_Iterator.next();

				String paramName = pinsig_specparam_db.Name.getValue();
				String defaultValue = null;
				if (pinsig_specparam_db.DefaultValue.exists())
					defaultValue = pinsig_specparam_db.DefaultValue.getValue();

				List<String> possibleValues = new ArrayList<>();

				Iterator possibleValueIterator = pinsig_specparam_db.PossibleValue.iterator();
				while (possibleValueIterator.hasNext())
				{
					stringType possibleValue_db = (stringType) possibleValueIterator.next();
					possibleValues.add(possibleValue_db.getValue());
				}
				String key = GPIOService.getSpecificParameterKey(GPIOService.KeyType.SIGNAL, signalName, paramName);
				gpio.addSpecificParameter(key, defaultValue, possibleValues);
			}
		}
    }
    /**
     * Stores the pin signal's specific parameters under a pin+signal key, then adds the pin and
     * signal to each remap block named on it. Each block's parameters go under a pin+signal+block
     * key.
     */
    private void getPinSignalFromGpioPin(GPIOService gpio, String pin_db_Name, Pin currentPin, PinSignalType pinsig_db, Signal currentpinSignal)
    {
		PinSignalType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator specParamIterator;
		SpecificParameterType pinsig_specparam_db;
		
		if (pinsig_db.SpecificParameter.exists())
		{
			specParamIterator = (PinSignalType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator) pinsig_db.SpecificParameter.iterator();
			while (specParamIterator.hasNext()) 
			{
				pinsig_specparam_db = (SpecificParameterType) specParamIterator.next();

				String paramName = pinsig_specparam_db.Name.getValue();
				String defaultValue = null;
				if (pinsig_specparam_db.DefaultValue.exists())
					defaultValue = pinsig_specparam_db.DefaultValue.getValue();

				List<String> possibleValues = new ArrayList<>();

				SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator possibleValueIterator = 
				(SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator) pinsig_specparam_db.PossibleValue.iterator();
				while (possibleValueIterator.hasNext())
				{
					stringType possibleValue_db = (stringType) possibleValueIterator.next();
					possibleValues.add(possibleValue_db.getValue());
				}
				// The three-string key is scoped to this pin and signal, so the same parameter on
				// another pin stays separate.
				String key = GPIOService.getSpecificParameterKey(pin_db_Name, pinsig_db.Name.getValue(), paramName);
				gpio.addSpecificParameter(key, defaultValue, possibleValues);
			} //while (specParamIterator.hasNext())
		} //if pinsig_db.SpecificParameter.exists()

		if (pinsig_db.RemapBlock.exists())
		{
			Iterator<RemapBlockType> i = pinsig_db.RemapBlock.iterator();
			while (i.hasNext()) 
			{
				RemapBlockType block_db = i.next();
				String remapBlockName = block_db.Name.getValue();

				// Blocks are found by name in the service, so pins and signals naming the same
				// block gather in one Block.
				Block block = gpio.getBlock(remapBlockName);
				if (block == null) 
				{
					block = new Block(remapBlockName);
					gpio.blocks.add(block);
				}
				
				// A missing MCU pin or signal is replaced by a new object named after the file
				// entry. The parameter variable is reassigned, so later blocks of the same pin
				// signal reuse that same new object.
				if(currentPin == null)
					currentPin = new Pin(pin_db_Name, "");

				if(currentpinSignal == null)
					currentpinSignal = new Signal(pinsig_db.Name.getValue());
				
				block.add(currentPin);
				block.add(currentpinSignal);

				// DefaultRemap is applied only when present. Otherwise the block keeps whatever
				// default it already had.
				if (block_db.DefaultRemap.exists()) block.setDefaultRemap(block_db.DefaultRemap.getValue());

				block.add(currentPin);

				if (block_db.SpecificParameter.exists()) {
					RemapBlockType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator blockParamIterator = (RemapBlockType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator) block_db.SpecificParameter.iterator();
					while (blockParamIterator.hasNext()) 
					{
						SpecificParameterType param_db = (SpecificParameterType) blockParamIterator.next();

						String paramName = param_db.Name.getValue();
						String paramDefaultValue = null;
						if (param_db.DefaultValue.exists())
						{
							paramDefaultValue = param_db.DefaultValue.getValue();
						}

						List<String> possibleValues = new ArrayList<>();

						SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator possibleValueIterator =
							(SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator) param_db.PossibleValue.iterator();
						while (possibleValueIterator.hasNext())
						{
							stringType possibleValue_db = (stringType) possibleValueIterator.next();
							possibleValues.add(possibleValue_db.getValue());
						}
						// The four-part key adds the block name, so one parameter can differ per
						// block for the same pin and signal.
						String key = GPIOService.getSpecificParameterKey(pin_db_Name, pinsig_db.Name.getValue(), remapBlockName, paramName);
						gpio.addSpecificParameter(key, paramDefaultValue, possibleValues);
					}
				} // if (block_db.SpecificParameter.exists())
			} //while(i.hasNext())
		} //if (pinsig_db.RemapBlock.exists())
		else
		{
			// Printed in debug mode whenever the pin signal has no RemapBlock, whether or not it
			// had specific parameters.
			if(debugDB)
				System.out.println("Warning! In getGpioService_from_IPModes, pinSignal " + pinsig_db.Name.getValue() + "has neither specificParameter nor RemapBlock");
		}
    } //getPinSignalFromGpioPin
    /**
     * Stores each SpecificParameter of a GPIO pin under a PIN key with its optional default and
     * its possible values.
     */
    private void getSpecificParamsFromGpioPin(GPIOService gpio, GPIO_PinType pin_db)
    {
		GPIO_PinType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator specParamIterator;
		SpecificParameterType pin_specparam_db;
		specParamIterator = (GPIO_PinType.MemberElement_SpecificParameter.MemberElement_SpecificParameter_Iterator) pin_db.SpecificParameter.iterator();
		while (specParamIterator.hasNext()) 
		{
			pin_specparam_db = (SpecificParameterType) specParamIterator.next();

			String paramName = pin_specparam_db.Name.getValue();
			String defaultValue = null;
			if (pin_specparam_db.DefaultValue.exists())
				defaultValue = pin_specparam_db.DefaultValue.getValue();

			List<String> possibleValues = new ArrayList<>();

			SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator possibleValueIterator = (SpecificParameterType.MemberElement_PossibleValue.MemberElement_PossibleValue_Iterator) pin_specparam_db.PossibleValue.iterator();
			while (possibleValueIterator.hasNext())
			{
				stringType possibleValue_db = (stringType) possibleValueIterator.next();
				possibleValues.add(possibleValue_db.getValue());
			}
			String key = GPIOService.getSpecificParameterKey(GPIOService.KeyType.PIN, pin_db.Name.getValue(), paramName);
			gpio.addSpecificParameter(key, defaultValue, possibleValues);
		}
    }
    
    
    
    /*********************************************************************************************************************************/
    // Recursively builds the modes of a ModeLogicOperator with their signals and sub-modes
    private List<Mode> scanIPModeLogicalOp(ModeLogicOperatorType logicOp_db, int recurseLevel, Mode parentMode, List<Signal> mcuOrIpSignals, String ipInstanceName, List<Signal> modeBranchSignals) throws DbException 
    {
    	// The returned modes are the accepted children. The caller appends them to
    	// parentMode.listOfSubmodes.
    	List<Mode> modes = new ArrayList<>();
    	// Snapshot of the signals inherited at entry. It is restored into modeBranchSignals before
    	// each sibling, so one sibling never sees the signals of another.
    	List<Signal> localSignals = new ArrayList<>();

    	try 
    	{
    		recurseLevel++;
    		Mode mode;
    		SignalType signalOfMode_db;
    		// Under an operator named "LIST" (any case), each mode with signals or sub-modes also
    		// receives the signals of the earlier such siblings, placed first. With siblings A{s1}
    		// and B{s2}, B's signals become [s1, s2] and s1 gains mode B.
    		boolean isLogOpModeList = false;
    		if (logicOp_db.Name.exists())
    			isLogOpModeList = logicOp_db.Name.getValue().compareToIgnoreCase("LIST") == 0;
    		List<Signal> signalsOfLogOpModeList = new ArrayList<>();
    		// Spaces to obtain a "python-like" logging
    		String spaces = "";
    		for (int i = 0; i < recurseLevel; i++) 
    		{
    			spaces += "   ";
    		}

    		if (debugDB)
    			System.out.println(spaces + "logicOp.Name: " + logicOp_db.Name.getValue());

    		// At the top level a fresh list is made. From then on the same list object is passed
    		// down the recursion and mutated in place.
    		if (modeBranchSignals == null) 
    		{
    			modeBranchSignals = new ArrayList<>();
    		}
    		localSignals.addAll(modeBranchSignals);

    		// iterate over the mode list under root logic operator
    		ModeLogicOperatorType.MemberElement_Mode.MemberElement_Mode_Iterator modeIterator;
    		modeIterator = (ModeLogicOperatorType.MemberElement_Mode.MemberElement_Mode_Iterator) logicOp_db.Mode.iterator();
    		while (modeIterator.hasNext()) 
    		{
    			// Remove signals added by other branch
    			modeBranchSignals.clear();
    			// This is the caller's list object, so after return it still holds the signals of
    			// the last sibling processed.
    			modeBranchSignals.addAll(localSignals);
    			
    			ModeType mode_db = (ModeType) modeIterator.next(); 
    			Boolean signalNotFoundInMcu = false;
    			// The Mode constructor receives the parent. The mode is added to the results only
    			// if it passes the checks below.
    			mode = new Mode(parentMode, mode_db.Name.getValue());

    			if (mode_db.UserName.exists()) 
    			{
    				mode.setUserName(mode_db.UserName.getValue());
    			}

    			if (mode_db.ShrinkName.exists())
    			mode.setShrunkName(mode_db.ShrinkName.getValue());
    			
    			if (debugDB)
    				System.out.println(spaces + "mode.Name: " + mode_db.Name.getValue());
    			

    			// *** Step 1. Read all signals of the current mode

    			List<Signal> signalsForMode = new ArrayList<>();
    			ModeType.MemberElement_SignalLogicalOp.MemberElement_SignalLogicalOp_Iterator signalLogicOpIterator;
    			SignalLogicalOpType signalLogicOp_db;

    			String indentSigOp = spaces + "   ";
    			signalLogicOpIterator = (ModeType.MemberElement_SignalLogicalOp.MemberElement_SignalLogicalOp_Iterator) mode_db.SignalLogicalOp.iterator();

    			while (signalLogicOpIterator.hasNext()) 
    			{
    				signalLogicOp_db = (SignalLogicalOpType) signalLogicOpIterator.next();
    				String signalName;
    				if (debugDB)
    					System.out.println(indentSigOp + "signalLogicOp.Name: " + signalLogicOp_db.Name.getValue());

    				indentSigOp += "   ";
    				// only one level of signal logical operators is read
    				SignalLogicalOpType.MemberElement_Signal.MemberElement_Signal_Iterator signalIterator;
    				String indentSig = indentSigOp;
    				signalIterator = (SignalLogicalOpType.MemberElement_Signal.MemberElement_Signal_Iterator) signalLogicOp_db.Signal.iterator();
    				while (signalIterator.hasNext()) 
    				{
    					signalOfMode_db = (SignalType) signalIterator.next();//Signal name

    					if (debugDB)
    						System.out.println(indentSig + "signalOfMode.Name: " + signalOfMode_db.Name.getValue());

    					// Uses the same naming rule as the RefSignal pass: $SingleInstance names
    					// lose the marker and take the instance in place of $IpInstance, while
    					// other names get the instance name and "_" in front.
    					if(signalOfMode_db.Name.getValue().contains("$SingleInstance"))
    					{
    						signalName = signalOfMode_db.Name.getValue().replace("$SingleInstance", "");
    						if(signalName.contains("$IpInstance"))
    							signalName = signalName.replace("$IpInstance", ipInstanceName);
    					}
    					else
    						signalName = ipInstanceName + "_" + signalOfMode_db.Name.getValue();
 					
    					// The lookup list is the MCU's signal list, or in file-only mode the list
    					// built by getIpSignals.
    					Signal signal = getSignalFromList(mcuOrIpSignals, signalName);
    					if (signal != null) 
    					{
    						// The IO mode waits in tmpInitIOMode on the shared Signal until a leaf
    						// mode consumes it. It is "" when the attribute is absent.
    						String IOMode;

    						signal.setIpName(ipInstanceName);
    						
    						if (signalOfMode_db.IOMode.exists())
    							IOMode = signalOfMode_db.IOMode.getValue();
    						else
    							IOMode = "";

    						// Add signal to the list of signal of the current branch (iterator)
    						signal.tmpInitIOMode = IOMode;
    						modeBranchSignals.add(signal);

    						// Add signal to mode list of signal
    						signalsForMode.add(signal);
    					} 
    					else
    					{
            				if(debugDB)
            						System.out.println(indentSig + "WARNING! " + ipInstanceName + " contains the signal " + signalOfMode_db.Name.getValue() + " that is unknow in current mcu.");
    						// The first unresolved signal stops reading this mode's signals. The
    						// whole mode is then dropped and its parent marked shrunk.
    						signalNotFoundInMcu = true;
    						break;
    					}
	    			}
    				if (signalNotFoundInMcu)
    					break;
    			}
    			if (!signalNotFoundInMcu) 
    			{
            			
    				// Only leaf modes link signals. Every signal on the branch, inherited ones
    				// included, gets addMode with its pending IO mode, which is then cleared. A
    				// later sibling leaf therefore gets "" for an inherited signal. With parent
    				// signal s1 and leaf signal s2, the leaf lists [s1, s2].
    				if (!mode_db.ModeLogicOperator.exists()) 
    				{
    					for (Signal nodeSig : modeBranchSignals) 
    					{
    						nodeSig.addMode(mode, nodeSig.tmpInitIOMode);
    						nodeSig.tmpInitIOMode = "";
        					mode.listOfSignals.add(nodeSig);
    					}
    				}

    				// *** Step 2. Iterate over the sub-modes of the mode
    				ModeType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator modeLogicOpIterator;
    				modeLogicOpIterator = (ModeType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator) mode_db.ModeLogicOperator.iterator();
    				ModeLogicOperatorType modeLogicOp2_db;
 
    				while (modeLogicOpIterator.hasNext()) 
    				{
    					modeLogicOp2_db = (ModeLogicOperatorType) modeLogicOpIterator.next(); 
    					if (modeLogicOp2_db.Name.exists())
    						mode.setSubModeLogicOperator(modeLogicOp2_db.Name.getValue());
    					// Children inherit this mode's signals through modeBranchSignals. Their
    					// accepted modes become this mode's sub-modes.
    					mode.listOfSubmodes.addAll( scanIPModeLogicalOp(modeLogicOp2_db, recurseLevel, mode, mcuOrIpSignals, ipInstanceName, modeBranchSignals) );
    				}

           			// A mode with neither signals nor accepted sub-modes is dropped without
           			// marking its parent shrunk.
           			if (mode.listOfSubmodes.isEmpty() && mode.listOfSignals.isEmpty())
           			{
           				continue;
           			} 
    				else 
    				{
           				// only register the mode if it does contain signal or sub-mode
           				if (isLogOpModeList)
           				{
            					// Signals of earlier LIST siblings are placed ahead of the mode's
            					// own. The accumulation happens before the availability check, so
            					// a sibling rejected later still contributes its signals.
            					List<Signal> orderedList = new ArrayList<>(signalsOfLogOpModeList);
            					orderedList.addAll(mode.listOfSignals);
            					mode.listOfSignals.clear();
            					mode.listOfSignals.addAll(orderedList);
 
            					for(Signal sig : signalsOfLogOpModeList) 
            					{
            						sig.addMode(mode, sig.tmpInitIOMode);
            					}
       						signalsOfLogOpModeList.addAll(signalsForMode);
           				}
           				// Let the possibility to remove wrong modes if the value of the property is different from "Disabled"
           				boolean ignoreError = false;
           				// If the RemoveWrongModes system property equals exactly "Disabled", every
           				// mode is accepted without checks. If it is absent or has any other value,
           				// checkAvailability and checkPinoutVariant must both pass.
           				String keyValue = System.getProperty("RemoveWrongModes");
           				
           				if (keyValue != null)
           				{
           					ignoreError = keyValue.compareTo("Disabled") == 0 ? true : false;
           				}

           				if (ignoreError || (mode.checkAvailability() && mode.checkPinoutVariant()))
       					{
    						// The mode's Condition, RemoveCondition and Semaphores are copied only
    						// for accepted modes.
    						if(mode_db.Condition.exists())
    						{
    							ConditionType condition = mode_db.Condition.at(0);
    	        					mode.addCondition(condition.Expression.getValue(), condition.Diagnostic.getValue());
    						}
    						
    						if(mode_db.RemoveCondition.exists())
    							mode.addRemoveCondition(mode_db.RemoveCondition.getValue());
    						
    						Iterator semaphoreIterator = mode_db.Semaphore.iterator();
    						while(semaphoreIterator.hasNext())
    						{
    							mode.addSemaphore(((anyType)semaphoreIterator.next()).getValue());
    						}
           					modes.add(mode);
           				} 
           				else
           				{
           					// the rejected mode makes its parent not a leaf
           					Mode parent = mode.getParentMode();
           					if (parent != null)
           						parent.setShrunk();
           					continue;
           				}
    					
    					//calculate the mode conditions
            			String condition = "";
            			String diagnostic = "need";
            			
            			for(Signal sig : mode.listOfSignals)
            			{
            				boolean needvariant = true;
            				String sigDiag = "";
            				String sigCond = "";
            				
            				for(Pin pin : sig.getAlternatePins())
            				{
            					if(pin.getVariant() != null)
            					{
            						// contains is a substring test, so a variant already present
            						// as part of a longer one, such as "V1" inside "V10", is not
            						// added again.
            						if(sigCond.contains(pin.getVariant()) == false)
	            					{
            							if(sigCond.isEmpty())
	            							sigCond = pin.getVariant();
	            						else
	            				        	sigCond = sigCond + "|" + pin.getVariant();
	            					}
	            					sigDiag = sigDiag + " " + pin.getName();
            					}
            					else
            						needvariant = false;
            				}
            				
            				if(needvariant)
            				{
            					if(condition.contains(sigCond) == false)
    	            			{
            						if(condition.isEmpty())
            							condition = sigCond;
            						else
    	            					condition = condition + "|" + sigCond;
    	            			}
            					diagnostic = diagnostic + sigDiag;
            				}
            			}
            			// A condition is attached only when at least one signal depends entirely
            			// on variant pins.
            			if(condition.isEmpty() == false)
            			{
            				diagnostic = diagnostic + " (to swap pins go in SYS)";
            				mode.addCondition(condition, diagnostic);
            			}
    				} //else of if (mode.listOfSubmodes.isEmpty())
    			} //else of if (signalNotFoundInMcu)
    			else
    			{
    				// a signal missing in the mcu makes the parent not a leaf
    				Mode parent = mode.getParentMode();
    				// A mode dropped for an unknown signal marks its parent shrunk, as a rejected
    				// mode does.
    				if (parent != null)
    					parent.setShrunk();
    			}
    		} //while (modeIterator.hasNext())
  		} //try 
    	catch (Exception e) 
    	{
    		// Wraps any non-DbException from anywhere in the recursion, so callers receive only
    		// DbException.
    		if (e instanceof DbException)
    			throw (DbException) e;
    		else
    			throw new DbException(e, "Internal error: when scanning <ip>.<ConfigLogicalOp> ");
    	}

    	return modes;
    } //scanIPModeLogicalOp
    
    /*********************************************************************************************************************************/
    // Recursively builds the modes of a ModeLogicOperator of the DMA IP, which has special requests handling
    private List<Mode> scanDMAModeLogicalOp(ModeLogicOperatorType logicOp_db, int recurseLevel, Mode parentMode, String ipInstanceName) throws DbException 
    {
    	// Every mode is kept. There is no signal lookup or availability check, unlike the generic
    	// scan.
    	List<Mode> modes = new ArrayList<>();

    	try 
    	{
    		recurseLevel++;
    		Mode mode;
    		// Spaces to obtain a "python-like" logging
    		String spaces = "";
    		for (int i = 0; i < recurseLevel; i++) 
    		{
    			spaces += "   ";
    		}

    		if (debugDB)
    			System.out.println(spaces + "logicOp.Name: " + logicOp_db.Name.getValue());

    		// iterate over the mode list under root logic operator
    		ModeLogicOperatorType.MemberElement_Mode.MemberElement_Mode_Iterator modeIterator;
    		modeIterator = (ModeLogicOperatorType.MemberElement_Mode.MemberElement_Mode_Iterator) logicOp_db.Mode.iterator();
    		while (modeIterator.hasNext()) 
    		{
    			// recurseLevel is 1 for modes directly under the root operator and 2 for their
    			// children, so only modes at level 3 become DMARequestConfig objects.
    			ModeType mode_db = (ModeType) modeIterator.next(); 
    			
    			// modes deeper than two levels are DMA request configurations
    			if (recurseLevel <= 2)
    				mode = new Mode(parentMode, mode_db.Name.getValue());
    			else
    				mode = new DMARequestConfig(parentMode, mode_db.Name.getValue());

    			if (mode_db.UserName.exists()) 
    			{
    				mode.setUserName(mode_db.UserName.getValue());
    			}

    			if (mode_db.ShrinkName.exists())
        			mode.setShrunkName(mode_db.ShrinkName.getValue());

    			// Condition and Semaphores are copied to every DMA mode unconditionally, because
    			// there is no acceptance step.
    			if(mode_db.Condition.exists())
    			{
    				ConditionType condition = mode_db.Condition.at(0);
    				mode.addCondition(condition.Expression.getValue(), condition.Diagnostic.getValue());
    			}
    			
    			if(mode_db.Semaphore.exists())
    			{
    				Iterator semaphoreIterator = mode_db.Semaphore.iterator();
    				while(semaphoreIterator.hasNext())
    				{
    					mode.addSemaphore(((anyType)semaphoreIterator.next()).getValue());
    				}
    			}
    			
    			// The assertion runs only when assertions are enabled. Otherwise deeper nesting
    			// continues and still produces DMARequestConfig modes.
    			assert(recurseLevel <= 3)  : "Bad recurseLevel in scanDMAModeLogicalOp";

    			if (debugDB)
    				System.out.println(spaces + "mode.Name: " + mode_db.Name.getValue());

    			ModeType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator modeLogicOpIterator;
    			modeLogicOpIterator = (ModeType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator) mode_db.ModeLogicOperator.iterator();
    			ModeLogicOperatorType modeLogicOp2_db;

    			while (modeLogicOpIterator.hasNext()) 
    			{
    				modeLogicOp2_db = (ModeLogicOperatorType) modeLogicOpIterator.next(); 
    				if (modeLogicOp2_db.Name.exists())
    					mode.setSubModeLogicOperator(modeLogicOp2_db.Name.getValue());
    				// The incremented level is passed down, which is what puts the third level of
    				// modes into DMARequestConfig.
    				mode.listOfSubmodes.addAll( scanDMAModeLogicalOp(modeLogicOp2_db, recurseLevel, mode, ipInstanceName) );
    			}
		
    			modes.add(mode);
    		}
  		} //try 
    	catch (Exception e) 
    	{
    		if (e instanceof DbException)
    			throw (DbException) e;
    		else
    			throw new DbException(e, "Internal error: when scanning <ip>.<ConfigLogicalOp> ");
    	}

  		return modes;
    } //scanDMAModeLogicalOp

    /*********************************************************************************************************************************/
    /*
     *  Returns the first signal of the list with the given name, or null
     */
    private Signal getSignalFromList(List<Signal> listOfSignal, String sigName) 
    {
    	// Linear search with a case-sensitive exact match. A null list simply yields null.
    	Signal signal = null;
		if (listOfSignal != null) 
		{
			for (Signal sig : listOfSignal) 
			{
    			if (sig.getName().compareTo(sigName) == 0) 
    			{
    				signal = sig;
    				break;
    			}
    		}
    	}
    	return signal;
    }
  
      
    /*********************************************************************************************************************************/
  /*
   * Recursively builds the mode tree under parentMode and collects the signals
   * of the modes into branchSignals.
   */
  private void getIpSignals(ModeLogicOperatorType logicOp_db, Mode parentMode, String ipName, List<Signal> branchSignals, int recurseLevel, IP ip) throws DbException 
  {
	  try 
	  {
		  // The level is incremented but not otherwise used in this method.
		  recurseLevel++;	  
		  Mode mode;
		  SignalType signal_db;
		  ModeType mode_db;
		  ModeLogicOperatorType.MemberElement_Mode.MemberElement_Mode_Iterator modeIterator;

		  // iterate over the mode list under root logic operator
		  modeIterator = (ModeLogicOperatorType.MemberElement_Mode.MemberElement_Mode_Iterator) logicOp_db.Mode.iterator();
		  while (modeIterator.hasNext()) 
		  {
			  mode_db = (ModeType) modeIterator.next(); 

			  // Every mode is kept and attached to parentMode, with no availability checks. The
			  // tree is complete but serves only to collect signals.
			  mode = new Mode(parentMode, mode_db.Name.getValue());
			  if (mode_db.UserName.exists())
				  mode.setUserName(mode_db.UserName.getValue());	

			  if (mode_db.ShrinkName.exists())
				  mode.setShrunkName(mode_db.ShrinkName.getValue());

			  // A new list is made only when a caller passes null. That list is then local to this
			  // call and is not returned.
			  if (branchSignals == null)
				  branchSignals = new ArrayList<>();    	

			  ModeType.MemberElement_SignalLogicalOp.MemberElement_SignalLogicalOp_Iterator signalLogicOpIterator;
			  SignalLogicalOpType signalLogicOp_db;
			  signalLogicOpIterator = (ModeType.MemberElement_SignalLogicalOp.MemberElement_SignalLogicalOp_Iterator) mode_db.SignalLogicalOp.iterator();
			  while (signalLogicOpIterator.hasNext()) 
			  {
				  signalLogicOp_db = (SignalLogicalOpType) signalLogicOpIterator.next();

				  SignalLogicalOpType.MemberElement_Signal.MemberElement_Signal_Iterator signalIterator;
				  String signalName;
				  signalIterator = (SignalLogicalOpType.MemberElement_Signal.MemberElement_Signal_Iterator) signalLogicOp_db.Signal.iterator();
				  while (signalIterator.hasNext()) 
				  {
					  signal_db = (SignalType) signalIterator.next();
					  if(signal_db.Name.getValue().contains("$SingleInstance"))
					  {
						  signalName = signal_db.Name.getValue().replace("$SingleInstance", "");
						  if(signalName.contains("$IpInstance"))
							  signalName = signalName.replace("$IpInstance", ipName);
					  }
					  else
						  signalName = ipName + "_" + signal_db.Name.getValue();
					  
					  // Signals are deduplicated by name across the whole tree. The first
					  // occurrence creates Signal(ipName, name, "") and later ones reuse it, so
					  // each name yields one Signal that records every mode using it.
					  Signal signal = getSignalFromList(branchSignals, signalName);
					  if (signal == null) 
					  {
						  signal = new Signal(ipName, signalName, "");
						  branchSignals.add(signal);
					  } 
					  else 
					  {
						  signal.setIpName(ipName);
					  }

					  String ioMode = "";

					  if (signal_db.IOMode.exists())
						  ioMode = signal_db.IOMode.getValue();

					  // The mode and its IO mode are recorded for each occurrence, "" when IOMode
					  // is absent.
					  signal.addMode(mode, ioMode);
				  }
			  }
			  // Attach the new mode to the hierarchical modes tree.
			  parentMode.listOfSubmodes.add(mode);

			  // Iterate over the sub-modes of the mode.
			  ModeType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator modeLogicOpIterator;
			  ModeLogicOperatorType modeLogicOp2_db;
			  modeLogicOpIterator = (ModeType.MemberElement_ModeLogicOperator.MemberElement_ModeLogicOperator_Iterator) mode_db.ModeLogicOperator.iterator();
			  while (modeLogicOpIterator.hasNext()) 
			  {
				  modeLogicOp2_db = (ModeLogicOperatorType) modeLogicOpIterator.next(); 

				  if (modeLogicOp2_db.Name.exists())
					  mode.setSubModeLogicOperator(modeLogicOp2_db.Name.getValue());
				  // The same list is passed down, so signals from every depth accumulate in the
				  // single list the caller supplied.
				  getIpSignals(modeLogicOp2_db, mode, ipName, branchSignals, recurseLevel, ip);
			  }
		  } // while (modeIterator.hasNext())
	  }
	  catch (Exception e) 
	  {
		  if (e instanceof DbException)
			  throw (DbException) e;
		  else
			  throw new DbException(e, "Internal error: when scanning <ip>.<ConfigLogicalOp> ");
	  }
  }
}
