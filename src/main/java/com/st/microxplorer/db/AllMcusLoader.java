/*
 * Builds Mcu objects from an XML database directory: each MCU file lists pins with their signals
 * and the IP instances it contains, and each IP mode file is parsed once into an IpWithSignal
 * template cached in ips under "name-version". loadMcus() reads families.xml and starts one thread
 * per family, each calling loadMcus(series), which parses every matching MCU file through getMcu
 * and keeps those whose package matches the pattern set by setPackage. getMcu builds pins and GPIO
 * signals first, then for each IP instance clones the cached template's modes with
 * instance-specific signal names through updateModeAndSignals and registers shared or exclusive
 * signal groups. The family threads share ips and retmcus, so both are synchronized collections,
 * and a null value in ips marks a template still being loaded.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Peripheral;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.Service;
import com.st.microxplorer.mcu.SharedSignal;
import com.st.microxplorer.mcu.Signal;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class  AllMcusLoader  {
	/**
	 * Set once by the constructor and ending with a slash, so file names are appended directly.
	 */
	private String mcuPath=null;
	private String ipPath=null;
	
	/**
	 * Pairs a template signal with one raw group token from its ExclusiveGroupName or
	 * ShareableGroupName attribute; the token may still hold $IpInstance and an instance list,
	 * which are resolved per instance in createSharedSignal(Mcu, ...).
	 */
	private class SignalAndGroup{
		protected String group;
		protected Signal signal;
		protected SignalAndGroup(String grp,Signal sig){
			group = grp;
			signal = sig;
		}
	}
	
	/**
	 * Parsed form of one IP mode file, reused by every MCU with that IP name and version; signals
	 * holds the template RefSignals by unqualified name, and semaphores maps "modeHashCode:index"
	 * to semaphore text, so lookups only work against the same Mode objects getMode created.
	 */
	private class IpWithSignal{
		protected IP ip;
		protected HashMap<String, Signal> signals = new HashMap<String, Signal>();
		protected ArrayList<SignalAndGroup> sharedSignals = new ArrayList<SignalAndGroup>();
		protected ArrayList<SignalAndGroup> exclusiveSignals = new ArrayList<SignalAndGroup>();
		protected HashMap<String, String> semaphores = new HashMap<String, String>();
		
		protected IpWithSignal(String name,String version,String type){
			// Any IPType other than "Peripheral" (case-insensitive) becomes a Service; the
			// instance name equals the IP name because the template is not bound to an instance.
			if(type.equalsIgnoreCase("Peripheral"))
			{
				ip = new Peripheral(name,name,version);
			}
			else{
				ip = new Service(name,name,version);
			}
		}
		protected Signal getSignal(String name){
			return signals.get(name);
		}
		protected void add(Signal signal){
			signals.put(signal.getName(),signal);
		}	
	}
	
	/**
	 * Regex matched against Mcu.getPackage(); the default ".*" accepts every package.
	 */
	private String pkg=".*"; //no data excluded, for family without package information 

	/**
	 * A key mapped to null means another thread is still running getIp for it; getMcu waits on
	 * such keys.
	 */
	private Map<String, IpWithSignal>ips = Collections.synchronizedMap(new HashMap<String, IpWithSignal>());
	/**
	 * Replaced by each call to loadMcus().
	 */
	private List<Mcu> retmcus = null;
	
	public AllMcusLoader(String dir){
		mcuPath=dir+"/mcu/";
		ipPath =dir+"/mcu/IP/";
	}
	
	public void setPackage(String packageName){
		// The name is used inside a regex, so any package containing it passes, e.g. "LQFP64" also
		// accepts a longer name that contains it, and regex metacharacters in the name keep their
		// regex meaning.
		pkg=".*"+packageName+".*";
	}
   
	public ArrayList<Mcu> loadMcus(String series){
		Mcu cur;
		ArrayList<Mcu> mcus = new ArrayList<Mcu>();
		
		for(String fileName: new File(mcuPath).list()){
			// The series is a regex prefix and the whole file name must match, e.g. "STM32F4"
			// accepts "STM32F401.xml"; files that getMcu cannot parse return null and are skipped.
			if(fileName.matches(series+".*xml"))
			{
				cur=getMcu(fileName);
				if(cur!=null && cur.getPackage().matches(pkg)) mcus.add(cur);
			}
		}
		return mcus;			
	}
	
	
	
	/**
	 * Starts one thread per family, then polls every 500 ms until none is alive before returning;
	 * on any exception the method still returns retmcus as it stands at that point.
	 */
	public List<Mcu> loadMcus(){
		retmcus = Collections.synchronizedList(new ArrayList<Mcu>());
		
		FileInputStream in=null;
		try {
	    	List<Element> series;
	    	ArrayList<Thread> threads = new ArrayList<Thread>();
	    	  
			SAXBuilder jdomBuilder = new SAXBuilder();
			in =new FileInputStream(mcuPath+"families.xml");
			Document jdomDocument = jdomBuilder.build(in);
			Element root = jdomDocument.getRootElement();
			
			series = (List<Element>) root.getChildren("Family", root.getNamespace());
			for(Element serie: series){
				final String serieName=serie.getAttributeValue("Name");
				// Family elements without a Name attribute start no thread.
				if (serieName!=null){
				    Thread t=new Thread(new Runnable(){
							@Override
							public void run() {
								// retmcus is a synchronized list, so each addAll from a family
								// thread runs under its lock.
								retmcus.addAll(loadMcus(serieName));						
							}
	    		    }); 
 				    t.start();
	    		    threads.add(t);
 				}
			}	
			
			// Each pass sleeps and restarts at the first live thread; the loop ends only when a
			// full pass finds none alive.
			boolean loop=true;
		    while (loop){
    			loop=false;
				for(Thread t:threads){
					if (t.isAlive()) {loop=true;Thread.sleep(500);break;}
				}				
			}
		} catch (Exception e) {	}  finally {if(in!=null)try{in.close();}catch(Exception e){}}	
		
		return retmcus ;

	}

	/**
	 * Turns a missing attribute or element into "", so setters never receive null; a missing IONb
	 * thus reaches parseInt as "" and makes getMcu return null.
	 */
	private String getString(String value) {
		if(value == null)
			return "";
		return value;
	}
	
	/**
	 * Returns null after printing the stack trace on any I/O, XML or number failure, so one bad
	 * file drops only that MCU.
	 */
	public Mcu getMcu(String fileName){	
		FileInputStream in=null;
		Mcu mcu=null;

		try {
			mcu=new Mcu();

			SAXBuilder jdomBuilder = new SAXBuilder();
			in=new FileInputStream(mcuPath+fileName);
			Document jdomDocument = jdomBuilder.build(in);
			Element root = jdomDocument.getRootElement();

			mcu.setInternalName(getString(root.getAttributeValue("RefName")));
			mcu.setMcuFamily(getString(root.getAttributeValue("Family")));
			mcu.setclockTreeName(getString(root.getAttributeValue("ClockTree")));
			mcu.setMcuSubFamily(getString(root.getAttributeValue("Line")));
			mcu.setMcuPackage(getString(root.getAttributeValue("Package")));
			mcu.setCore(getString(root.getChildText("Core", root.getNamespace())));
			mcu.setDie(getString(root.getChildText("Die", root.getNamespace())));
			mcu.setIo(Integer.parseInt(getString(root.getChildText("IONb", root.getNamespace()))));

			
			// Each Ram element overwrites the last, so only the final Ram value is kept, while
			// every Flash value is kept in document order.
			for(Element ram : (List<Element>) root.getChildren("Ram", root.getNamespace()))
				mcu.setRam(Integer.parseInt(ram.getText()));

			ArrayList<Integer> flash = new ArrayList<Integer>();
			for(Element flashelem: (List<Element>) root.getChildren("Flash", root.getNamespace()))
				flash.add(Integer.parseInt(flashelem.getText()));
			mcu.setFlash(flash);
			
			for(Element curPin: (List<Element>) root.getChildren("Pin", root.getNamespace())){
				Pin pin = new Pin(getString(curPin.getAttributeValue("Name")), getString(curPin.getAttributeValue("Position")));

				// Names like "PA5" or "PB12-OSC" get the two-character port name "PA" or "PB";
				// names such as "VDD" get no port name.
				if(pin.getName().matches("P.([0-9]+).*"))
					pin.setPortName(pin.getName().substring(0, 2));

				pin.setType(curPin.getAttributeValue("Type"));
				for(Element curSignal: (List<Element>) curPin.getChildren("Signal", curPin.getNamespace())){
					Signal signal=null;
					String signame = curSignal.getAttributeValue("Name");
					String ioModes = curSignal.getAttributeValue("IOModes");
					if (ioModes!=null)
					{
						// Digits after the port letter, e.g. "PC13" gives "13"; for a name that
						// does not match, replaceFirst returns the whole name unchanged.
						String ioNumber = pin.getName().replaceFirst("P.([0-9]+).*", "$1");

						// Each comma-separated mode makes one GPIO signal: on PC13, Signal "GPIO"
						// with IOModes "Input, EXTI" yields "GPIO_Input" and "GPIO_EXTI13", while
						// a mode starting with "event" in any case keeps its bare name.
						for(String modeName : ioModes.split(" *, *")){
							String ioSigName;
							if(modeName.toLowerCase().startsWith("event"))
								ioSigName = modeName;
							else{
								ioSigName=signame+"_"+modeName;
								if(ioSigName.equals("GPIO_EXTI"))
									ioSigName += ioNumber;
							}
							// Signals are looked up by name first, so one Signal object is shared
							// by every pin offering it.
							signal = mcu.getSignal(ioSigName);
							if (signal==null) {
								signal = new Signal("GPIO", ioSigName, modeName);
								mcu.listOfSignal.add(signal);

								
								// Each EXTI line number gets one group GPXTI<n> holding the
								// GPIO_EXTI<n> signal created here, e.g. GPIO_EXTI13 goes into
								// GPXTI13.
								if(ioSigName.startsWith("GPIO_EXTI")) {
									String shareableGroupName = "GPXTI"+ioNumber;
									
									SharedSignal sharedSignal = (SharedSignal)mcu.getSharedSignal(shareableGroupName);
									if(sharedSignal == null) {
										sharedSignal = new SharedSignal(shareableGroupName);
										mcu.listOfSignal.add(sharedSignal);
										sharedSignal.addShared(signal);
									}
								}	
							}
							pin.listOfSignals.add(signal);
							signal.addAlternatePin(pin);
						}
						// Skips the plain-signal path below, which is only for signals without
						// IOModes.
						continue;
					}
					if(signal==null) {
						signal = mcu.getSignal(signame);
					} 
					// A signal name seen on an earlier pin reuses that Signal; a new name adds one
					// Signal to mcu.listOfSignal, and each pin is recorded on it as an alternate.
					if (signal==null) {
						signal = new Signal(signame);
						mcu.listOfSignal.add(signal);
					}
					pin.listOfSignals.add(signal);
					signal.addAlternatePin(pin);
				}	

				mcu.pinOut.add(pin);	
			}

			for(Element curIp: (List<Element>) root.getChildren("IP", root.getNamespace())){
				String name = getString(curIp.getAttributeValue("Name"));
				String version = getString(curIp.getAttributeValue("Version"));
				String instanceName = getString(curIp.getAttributeValue("InstanceName"));
				
				
				// The first thread to see a key inserts a null placeholder, loads the template,
				// then stores it or removes the key when getIp returns null; other threads find
				// the key and wait in the poll below.
				String key=name+"-"+version;
				if (!ips.containsKey(key)) {
					ips.put(key,null);
					IpWithSignal ip=getIp(name, version);
					if (ip!=null) ips.put(key,ip); else ips.remove(key);
				}

				if (ips.containsKey(key)) {
					IpWithSignal cur=null;
					// Polls every 10 ms until the loading thread stores its result, or removes the key
					// when the load fails.
					while(cur==null && ips.containsKey(key))
					{
						cur=ips.get(key);
						if (cur==null) Thread.sleep(10);
					}
					// Each instance gets its own IP object with the template's name and version
					// and the MCU's InstanceName; only Peripherals register shared and exclusive
					// groups, and a Service whose instance is "GPIO" becomes a GPIOService.
					if (cur!=null && cur.ip!=null) {
						IP ip ;
						if (cur.ip instanceof Peripheral )
						{
							ip = new Peripheral(cur.ip.getName(), instanceName,cur.ip .getVersion());
							createSharedSignal(mcu,ip,cur.sharedSignals,false);
							createSharedSignal(mcu,ip,cur.exclusiveSignals,true);
						}else{
							if (instanceName.equals("GPIO")) {
								ip = new GPIOService(cur.ip.getName(), instanceName,cur.ip.getVersion());
						
							}else {
								ip = new Service(cur.ip.getName(), instanceName,cur.ip.getVersion());
							}
						}
						mcu.listOfIP.add (ip);
						// Replaces the instance's mode list with clones of the template modes
						// whose signals are renamed for this instance.
						updateModeAndSignals(mcu,cur,ip,cur.ip .listOfModes );
					}
				}


			}
			
			// Runs after every pin, signal and IP has been attached.
			mcu.completeMcuConfiguration();
			
		} catch (Exception e) {	
			e.printStackTrace();
			mcu=null;
		}finally {if(in!=null)try{in.close();}catch(Exception e){}}	
		
		return mcu;		
	}

	/**
	 * dst is the new IP at the top level or a cloned parent Mode in recursion; each template mode
	 * is cloned with instance signal names, its submodes are processed with the clone as dst, and
	 * the clones replace ip.listOfModes or parentMode.listOfSubmodes.
	 */
	private void updateModeAndSignals(Mcu mcu, IpWithSignal ipws,Object dst, List<Mode> modes) {
		IP ip;
		Mode parentMode;
		if (dst instanceof IP) {
			ip = (IP) dst;
			parentMode=null;
		}else {
			ip = ((Mode)dst).getIPOwner();
			parentMode = (Mode) dst;
		}
		String instanceName = ip.getInstanceName();
		
		if(modes == null) // no mode=no signal...for gpio?
			return;

		String key;
		ArrayList<Mode> clonedModes = new ArrayList<Mode>();
		for (Mode mode : modes) {

			Mode curMode=new Mode(ip,mode.getInternalName());
			if (!mode.getInternalName().equals(mode.getName()))
				curMode.setUserName(mode.getName());
			
			int i=0;
			// Reads the keys getMode wrote from the template mode's hashCode and consecutive
			// indexes, stopping at the first missing index.
			while(ipws.semaphores.containsKey(key=mode.hashCode()+":"+i)) {
				curMode.addSemaphore(ipws.semaphores.get(key));
				i++;
			}

			curMode.addCondition(mode.getCondition(), mode.getEnableDiagnostic());

			for (Signal sig : mode.listOfSignals) {
				String sigName;
				
				// "$SingleInstance" suppresses the instance prefix: with instance "TIM1",
				// "$SingleInstanceSYS_$IpInstance" becomes "SYS_TIM1", while "CH1" becomes
				// "TIM1_CH1".
				if (sig.getName().contains("$SingleInstance")) {
					sigName = sig.getName().replace("$SingleInstance", "");
					if (sigName.contains("$IpInstance"))
						sigName = sigName.replace("$IpInstance", instanceName);
				}else 
					sigName = instanceName + "_" + sig.getName();
				
				Signal signal = mcu.getSignal(sigName);
				// A virtual signal absent from the pinout gets a pin "VP_<name>" with position
				// "?", created once per name and kept in virtualPinout.
				if (signal==null && sig.virtualSignal) {
						signal = new Signal(instanceName, sigName, sig.ioMode);
						signal.virtualSignal = true;
						String pinName = "VP_"+sigName;
						Pin virtualPin = mcu.getVirtualPin(pinName);
						if(virtualPin == null){
							virtualPin = new Pin(pinName,"?");
							mcu.virtualPinout.add(virtualPin);
						}
						signal.addAlternatePin(virtualPin);
						virtualPin.listOfSignals.add(signal);
						mcu.listOfSignal.add(signal);
				}

				// A single signal missing from the MCU drops the whole mode, and with it its
				// submodes, from this instance.
				if (signal==null){
					curMode=null; //signal not found (might have invalid file)
					break;	
				}	
				
				signal.setIpName(instanceName);
				signal.ioMode = sig.ioMode;
				// A mode-specific I/O mode is registered on the signal only when it differs from
				// the template default.
				String curiomode = getIOMode(sig,curMode);
				if(!curiomode.equals(sig.ioMode))
					signal.addMode(curMode,curiomode);

				curMode.listOfSignals.add(signal);	
			}
			
			// Block list, version and submode operator are assigned by reference from the
			// template; only modes and signals are cloned.
			if (curMode!=null) {
				curMode.parentMode = parentMode;
				curMode.periphVersion = mode.periphVersion;
				curMode.listOfBlocks = mode.listOfBlocks;
				curMode.subModeName = mode.subModeName;
				curMode.submodeLogicOperator = mode.submodeLogicOperator;
				curMode.setConditionParser(mcu.getParser());
				clonedModes.add(curMode);
				updateModeAndSignals(mcu,ipws, curMode, mode.listOfSubmodes);	
			}	
		}	
		if (dst instanceof IP) {
			ip.listOfModes=clonedModes;
		}else {
			parentMode.listOfSubmodes = clonedModes;
		}
	}

	/**
	 * IO and EXTI signals keep their default; otherwise the first listOfIOModes entry whose mode
	 * name equals the given mode's name and whose ioMode is non-empty wins, else the default.
	 */
	private String getIOMode(Signal sig, Mode mode) {
		if(sig.isIOSignal() || sig.isEXTISignal())
			return sig.ioMode;
		if(mode!=null){
			for(Signal.IOMode iomode : sig.listOfIOModes){
				if(iomode.mode.getName().equals(mode.getName())){
					if(!iomode.ioMode.isEmpty())
						return iomode.ioMode;
				}
			}
		}
		return sig.ioMode;
	}

	/**
	 * Reads ipPath + "name-version_Modes.xml" and returns null when the file cannot be read or
	 * parsed or lacks IPType; RefSignals are built first because getMode resolves Signal elements
	 * by name against them.
	 */
	private IpWithSignal getIp(String name, String version){
		 
		FileInputStream in=null;
		IpWithSignal ip = null;
		in=null;
		try {
			SAXBuilder jdomBuilder = new SAXBuilder();
			in=new FileInputStream(ipPath+name+"-"+version+"_Modes.xml");
			Document jdomDocument = jdomBuilder.build(in);
			Element root = jdomDocument.getRootElement();
			String type = root.getAttributeValue("IPType");
			if(type != null)
			{				
				ip = new IpWithSignal(name, version, type);
				List<Element> refSignals = (List<Element>) root.getChildren("RefSignal",root.getNamespace());
				if(refSignals != null)
				{
					for(Element refSignal : refSignals)
					{
						String ioMode = refSignal.getAttributeValue("IOMode");
						String sigName = refSignal.getAttributeValue("Name");
						// A repeated RefSignal name keeps only its first occurrence and
						// attributes.
						Signal signal = ip.getSignal(sigName);
						if(signal == null){
							signal = new Signal(sigName);
							ip.add(signal);
							String virtual = refSignal.getAttributeValue("Virtual");
							if(virtual!=null && virtual.equalsIgnoreCase("true"))
								signal.virtualSignal=true;
							if(ioMode != null) signal.ioMode = ioMode;
							createSharedSignal(ip,signal,refSignal.getAttributeValue("ExclusiveGroupName"),true);
							createSharedSignal(ip,signal,refSignal.getAttributeValue("ShareableGroupName"),false);
						}
					}
				}
				// The root element itself becomes a mode named "root", and its submodes are the
				// IP's modes.
				Mode mode = getMode(ip,root,"root","root");
				if(mode!=null){
					ip.ip.listOfModes.add(mode);
				}
			}
			
		}catch (Exception e) {	
			ip=null;
		}finally {if(in!=null)try{in.close();}catch(Exception e){}}

		
		return ip;
	}
	
	/**
	 * The group string is "group[:inst,inst];group...". Each token is stored whole, with its
	 * instance list, and is filtered per instance when the MCU is built. For example, "G1:A,B;G2"
	 * later keeps G1 only for A or B, and G2 for everyone.
	 */
	private void createSharedSignal(IpWithSignal ip,Signal signal,String sharedGroup, boolean exclusive){
		if(sharedGroup != null){
			for(String token : sharedGroup.split(";"))
			{
				SignalAndGroup cur = new SignalAndGroup(token, signal);
				if(exclusive)
					ip.exclusiveSignals.add(cur);					
				else
					ip.sharedSignals.add(cur);
			}

		}
	}
	
	/**
	 * Substitutes the instance name, then splits text after the last ':' into the instance list;
	 * the exclusive flag is set only when this call first creates the group in the MCU, so a group
	 * first reached through a shareable token stays shareable.
	 */
	private void createSharedSignal(Mcu mcu,IP ip,ArrayList<SignalAndGroup> sharedsignals, boolean exclusive){
		for(SignalAndGroup cur : sharedsignals)
		{
			String sharedGroup = cur.group;
			sharedGroup = sharedGroup.replaceAll("\\$IpInstance", ip.getInstanceName());
				
			int startInstance = sharedGroup.lastIndexOf(":");
			List<String> sharingInstances = new ArrayList<>();
			if(startInstance!=-1){
				String instances = sharedGroup.substring(startInstance+1);
				sharedGroup = sharedGroup.substring(0, startInstance);
				StringTokenizer st = new StringTokenizer(instances,",");
				while (st.hasMoreTokens()) {
					sharingInstances.add(st.nextToken());
				}
				
			}
			if(!sharingInstances.isEmpty() && !sharingInstances.contains(ip.getInstanceName()))
				continue;
			
			SharedSignal sharedSignal = (SharedSignal)mcu.getSharedSignal(sharedGroup);
			if(sharedSignal == null) {
				sharedSignal = new SharedSignal(sharedGroup);				
				if(exclusive)
					sharedSignal.setExclusive();
				mcu.listOfSignal.add(sharedSignal);
			}
			sharedSignal.addShared(cur.signal);
			
		}
	}


	/**
	 * Builds a Mode tree recursively, registering each signal's I/O mode with Signal.addMode;
	 * Signal names not among the RefSignals are ignored, and with several ModeLogicOperator
	 * elements the last Name remains the operator.
	 */
	private Mode getMode(IpWithSignal ip,Element root,String name,String userName ){
		Signal sig;
		Mode submode;
		Mode mode = new Mode(ip.ip,name);
		mode.setUserName(userName);

		for(Element signalLogicalOp: (List<Element>) root.getChildren("SignalLogicalOp", root.getNamespace()))
			for(Element signal: (List<Element>) signalLogicalOp.getChildren("Signal", root.getNamespace()))
			{
				sig=ip.getSignal(signal.getAttributeValue("Name"));
				if (sig!=null){
					mode.listOfSignals.add(sig);
					
					String iomode =signal.getAttributeValue("IOMode");
					// The Signal element's IOMode overrides the RefSignal default.
					if (iomode==null) iomode=sig.ioMode;
					sig.addMode(mode,iomode);
				}

			}
		int i=0;
		for(Element semaphore: (List<Element>) root.getChildren("Semaphore", root.getNamespace()))
		{
			String sem = semaphore.getText();
			// Keyed by this Mode's hashCode and position, which updateModeAndSignals reproduces
			// from the same template object.
			ip.semaphores.put(mode.hashCode()+":"+i, sem);
			
			i++;
		}

		for(Element condition: (List<Element>) root.getChildren("Condition", root.getNamespace()))
		{			
			mode.addCondition(condition.getAttributeValue("Expression"),condition.getAttributeValue("Diagnostic"));
		}
		
		for(Element curModeLogicOperator : (List<Element>) root.getChildren("ModeLogicOperator", root.getNamespace()))
		{
			mode.setSubModeLogicOperator(getString(curModeLogicOperator.getAttributeValue("Name")));
			for(Element curMode : (List<Element>) curModeLogicOperator.getChildren("Mode", curModeLogicOperator.getNamespace()))
			{			
				
				submode=getMode(ip,curMode,getString(curMode.getAttributeValue("Name")),getString(curMode.getAttributeValue("UserName")));
				
				if (submode!=null) mode.listOfSubmodes.add(submode);
			}

		}

		return mode;
	}


	/**
	 * Loads every family from a fixed directory and prints the MCU count and the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) {
		final long start = System.currentTimeMillis();

		AllMcusLoader loader = new AllMcusLoader("C:\\Users\\jdoe\\Documents\\Projects\\MicroXplorerL1\\microxplorer\\src\\main\\resources\\db");
		List<Mcu> mcus=loader.loadMcus();
		System.out.println(mcus.size()+" mcus loaded in "+(System.currentTimeMillis()-start) +"ms");		
	}

}
