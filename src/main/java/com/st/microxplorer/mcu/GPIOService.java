/*
 * Keeps the GPIO ports with their clock-enable modes and a map of per-port, per-pin, per-signal
 * and per-remap-block parameter overrides, then resolves the parameter list and default values for
 * a pin's current signal. Overrides enter through addSpecificParameter under composite keys built
 * by getSpecificParameterKey, and both getGPIOParameters and getGPIOParameterDefaultValue probe
 * those keys in a fixed priority order before falling back to the reference parameters of the
 * signal's IO mode. addRefMode makes sure the GPIO_Label parameter exists and is attached to every
 * mode, using refpGPIOLabelcreated to add it once; clearData resets all of this, including the
 * flag.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GPIOService extends Service {

	/**
	 * Ports are kept in insertion order; addPort does not reject duplicate names, and lookups by
	 * name return the first match.
	 */
	List<Port> ports;
	public List<Block> blocks;
	
	/**
	 * Represent a GPIO port with its clock enable mode.
	 */
	class Port {
		String name = "";
		String clockEnableMode = "";

		public Port(String name, String clock_Enable) {
			this.name = name;
			this.clockEnableMode = clock_Enable;
		}
		
		/**
		 * Two ports are equal when their names match; the clock-enable mode takes no part in the
		 * comparison.
		 */
		@Override
		public boolean equals(Object obj)
		{
			Port param = (Port) obj;
			return name.equals(param.name);
		}

	}
	
	public static enum KeyType {
		SIGNAL,PORT,PIN
	}
	
	/**
	 * Keys come from getSpecificParameterKey, and their prefixes keep port, pin, signal,
	 * pin+signal and pin+signal+block entries apart even when the names repeat.
	 */
	public Map<String, IP.SpecificParameter> ioSpecificParameters;
	/**
	 * Set by the overridden addParameter as soon as the GPIO_Label parameter is added, so
	 * addRefMode creates that parameter only once until clearData clears the flag.
	 */
	public boolean refpGPIOLabelcreated = false;

	public GPIOService(String serviceName, String instance, String vers) {
		super(serviceName, instance, vers);
		ioSpecificParameters = new HashMap<>();
		ports = new ArrayList<Port>();
		blocks = new ArrayList<Block>();
	}
	
	
	@Override
	public RefParameter addParameter(String name,
			String type, String defaultValue,
			String comment,Boolean visible, 
			String min, String max,String group, int arraySize, 
			String arrayTypeElement, String separator, String condition,
			String diagnostic) {
		// The flag is set whoever adds the label parameter, including the call that addRefMode
		// makes itself.
		if (name.equals(getGPIOLabelParameterKey())) {
			refpGPIOLabelcreated = true;
		}
		return super.addParameter(name, type, defaultValue, comment, visible,
				min, max,group,arraySize,arrayTypeElement,separator,condition, diagnostic);
	}
	
	@Override
	public RefMode addRefMode(String name,
			 String comment, String baseMode,
			 boolean abstr, String halmode, String group,
			 String condition) {
		RefMode ret = super.addRefMode(name,comment, baseMode, abstr, halmode,group,condition);
		// On the first mode the label parameter is created here, and that call sets the flag
		// through the override above.
		if (!refpGPIOLabelcreated) {
			// Add GPIO_Label parameter, a user label string that concerns
			// all signals.
			addParameter(
					getGPIOLabelParameterKey(), "stringRW",
					"", "User Label", true,
					null, null,"", 0,"int",":",null,null);
		}

		// Every mode, the first included, gets the label parameter linked with an empty
		// possible-values list.
		addParameterPossibleValuesToRefMode(ret, getGPIOLabelParameterKey(), new ArrayList<RefValue>());
		return ret;
	}

	public Block getBlock(String blockName) {
		for (Block block : blocks) {
			if (block.name.compareTo(blockName) == 0)
				return block;
		}
		return null;
	}

	
	/**
	 * For example, SIGNAL with typeName USART1_TX and param GPIO_Speed gives
	 * "S&USART1_TX&GPIO_Speed"; PORT uses the prefix "PO&" and PIN uses "PI&".
	 */
	public static String getSpecificParameterKey(KeyType keytype,
			String typeName, String param) {
		switch (keytype) {
		case SIGNAL:
			return "S&" + typeName + "&" + param;
		case PORT:
			return "PO&" + typeName + "&" + param;
		case PIN:
			return "PI&" + typeName + "&" + param;
		default:
			return "";
		}
	}

	/**
	 * For example, pin PA9, signal USART1_TX and param GPIO_Pu give "PS&PA9&USART1_TX&GPIO_Pu".
	 */
	public static String getSpecificParameterKey(String pinName, String sigName, String param) {
		return "PS&" + pinName + "&" + sigName + "&" + param;
	}
	
	/**
	 * Same as the pin+signal key, with the prefix "PSB&" and the remap block name inserted before
	 * the parameter name.
	 */
	public static String getSpecificParameterKey(String pinName, String sigName, String blockName, String param) {
		return "PSB&" + pinName + "&" + sigName + "&" + blockName + "&" + param;
	}

	public static String getGPIOLabelParameterKey() {
		return "GPIO_Label";
	}
	
	@Override
	public void clearData() {

		super.clearData();
		ports.clear();
		blocks.clear();
		ioSpecificParameters.clear();
		refpGPIOLabelcreated = false;
	}

	public boolean containsPort(String portName) {

		for (Port port : ports) {
			if (port.name.compareTo(portName) == 0)
				return true;
		}
		return false;
	}

	public String getPortClockEnableMode(String portName) {
		Port port = getPort(portName);
		if (port != null)
			return port.clockEnableMode;
		else
			return "";
	}
	
	/**
	 * Returns the port's clock-enable mode, or "" for an unknown port. On an STM32L4 that has a
	 * VDDIO2 pin, when some mapped pin sits on port PG and this pin is on PG but is neither PG0
	 * nor PG1, it appends ";HAL_PWREx_EnableVddIO2". For example, "X" becomes
	 * "X;HAL_PWREx_EnableVddIO2", and an unknown port gives ";HAL_PWREx_EnableVddIO2".
	 */
	public String getPortClockEnableMode(String portName, Pin pin){
		String result="";
		Mcu mcu=Mcu.getMcu();
		Port port = getPort(portName);
		if (port != null)
			result =  port.clockEnableMode;
		List<Pin> pinlist=mcu.getMappedPins();
		// True if any mapped pin of the MCU is on port PG, whether or not it is the pin passed in.
		boolean pinPGPort=false;
		for(Pin currpin:pinlist){
			if(currpin.getPortName().equals("PG")){
				pinPGPort=true;
				break;
			}
		}
		// Add specific gpio code to activate IO
		String pinName=pin.getName();
		String family=mcu.getFamily();
		mcu.getPackage();
		Pin vddio2=mcu.getPin("VDDIO2");
		if (family.equals("STM32L4") && vddio2!=null && pinPGPort && portName.equals("PG") && !pinName.equals("PG1") && !pinName.equals("PG0")){
			result=result.concat(";HAL_PWREx_EnableVddIO2");
		}
		return result;

	}
	
	/**
	 * Gives parameter default value (ordered by priority)
	 * @param paramName params name
	 * @return param default value
	 */
	public String getGPIOParameterDefaultValue(Pin pin,String paramName)
	{
		Signal signal = pin.GetCurrentSignal();
		if (signal == null)
			return "";
		
		String ipName=pin.GetCurrentSignal().getIpName();
		IP currentIp=Mcu.getMcu().getIP(ipName);
		
		// A speed parameter on a pin whose signal belongs to a Connectivity IP is forced high
		// before any override is checked.
		if (paramName.equals("GPIO_Speed") && currentIp!=null && currentIp.getIPGroup().equalsIgnoreCase("Connectivity"))
			return "GPIO_SPEED_HIGH";

		// get setting for special case first
		String key = getSpecificParameterKey(KeyType.PORT,pin.getPortName(), paramName);
		// At each key, a single possible value wins over the stored default. An entry with several
		// values and an empty default does not stop the search, which goes on to the next key.
		if (ioSpecificParameters.containsKey(key)) {
			IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
			if (specificparam.possibleValues.size()==1)
				return specificparam.possibleValues.get(0);
			if (!specificparam.defaultValue.isEmpty())
				return specificparam.defaultValue;
		}
		
		// The pin+signal+block keys, first for the signal and then for each friend signal, are
		// tried only when the pin has a remap block, and they come before the plain pin+signal
		// key.
		String remapBlockName=pin.getRemapBlockName();
		if (!remapBlockName.isEmpty()) {
			key = getSpecificParameterKey(pin.getName(), signal.getName(), remapBlockName, paramName);

			if (ioSpecificParameters.containsKey(key)) {
				IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
				if (specificparam.possibleValues.size()==1)
					return specificparam.possibleValues.get(0);
				if (!specificparam.defaultValue.isEmpty())
					return specificparam.defaultValue;
			}
			// Friend signals are tried in list order, and the first one with a usable entry
			// decides the result.
			if (signal instanceof SharedSignal) {
				SharedSignal sharedSignal = (SharedSignal) signal;
				for (int i = 0; i < sharedSignal.getFriendSignals().size(); i++) {
					Signal friendSignal = sharedSignal.getFriendSignals().get(i);

					key = getSpecificParameterKey(pin.getName(),
							friendSignal.getName(), remapBlockName, paramName);
					if (ioSpecificParameters.containsKey(key)) {
						IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
						if (specificparam.possibleValues.size()==1)
							return specificparam.possibleValues.get(0);
						if (!specificparam.defaultValue.isEmpty())
							return specificparam.defaultValue;
					}
				}
			}

		}
		
		key = getSpecificParameterKey(pin.getName(), signal.getName(), paramName);
		if (ioSpecificParameters.containsKey(key)) {
			IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
			if (specificparam.possibleValues.size()==1)
				return specificparam.possibleValues.get(0);
			if (!specificparam.defaultValue.isEmpty())
				return specificparam.defaultValue;
		}
		
		if (signal instanceof SharedSignal) {
			SharedSignal sharedSignal = (SharedSignal) signal;
			for(int i=0;i<sharedSignal.getFriendSignals().size();i++){
				Signal friendSignal = sharedSignal.getFriendSignals().get(i);
	
				key = getSpecificParameterKey(pin.getName(), friendSignal.getName(), paramName);
				if (ioSpecificParameters.containsKey(key)) {
					IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
					if (specificparam.possibleValues.size()==1)
						return specificparam.possibleValues.get(0);
					if (!specificparam.defaultValue.isEmpty())
						return specificparam.defaultValue;
				}
			}
		}
		
		key = getSpecificParameterKey(KeyType.PIN, pin.getName(), paramName);
		if (ioSpecificParameters.containsKey(key)) {
			IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
			if (specificparam.possibleValues.size()==1)
				return specificparam.possibleValues.get(0);
			if (!specificparam.defaultValue.isEmpty())
				return specificparam.defaultValue;

		}
		key = getSpecificParameterKey(KeyType.SIGNAL, signal.getName(), paramName);
		if (ioSpecificParameters.containsKey(key)) {
			IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
			if (specificparam.possibleValues.size()==1)
				return specificparam.possibleValues.get(0);
			if (!specificparam.defaultValue.isEmpty())
				return specificparam.defaultValue;
		}
		if (signal instanceof SharedSignal) {
			SharedSignal sharedSignal = (SharedSignal) signal;
			for(int i=0;i<sharedSignal.getFriendSignals().size();i++){
				Signal friendSignal = sharedSignal.getFriendSignals().get(i);
	
				key = getSpecificParameterKey(KeyType.SIGNAL, friendSignal.getName(), paramName);
				if (ioSpecificParameters.containsKey(key)) {
					IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
					if (specificparam.possibleValues.size()==1)
						return specificparam.possibleValues.get(0);
					if (!specificparam.defaultValue.isEmpty())
						return specificparam.defaultValue;
				}
			}
		}
		// Used only when no port, pin, signal or block override gave a value.
		return getGPIODefaultValue(pin, paramName);
	}


	/**
	 * Uses a different priority than the default-value lookup: port, then pin+signal, then
	 * pin+signal+block if the pin has a remap block, then pin, then signal. Friend signals are not
	 * consulted here. A matching override wraps the reference parameter with its own default and
	 * possible values; otherwise the reference parameter itself is returned.
	 */
	public List<RefParameter> getGPIOParameters(Pin pin, Signal signal) {
		clearRefParameterCache();
		List<RefParameter> refparams = new ArrayList<RefParameter>();
		Mode mode = pin.getMappedMode();
		
		if (signal == null)
			return refparams;
		
		// While getRefParameters runs, the signal name and the normalized pin name are registered
		// as semaphores, so that conditions can refer to them. They are removed again before
		// returning.
		if (parser!=null)
		{
			parser.addSemaphore(signal.getName(), signal);
			parser.addSemaphore(pin.getNormalizedName(), new PinSemaphore(pin.getNormalizedName()));
		}
		String IOMode = signal.getIOMode(mode);

		// A signal with no IO mode for the mapped mode yields an empty list.
		if (!IOMode.isEmpty()) {
			List<RefParameter> refParamsforMode = getRefParameters(IOMode);
			// check each param to see if there is a specific setting for the
			// pin
			for (RefParameter refp : refParamsforMode) {

				String key = getSpecificParameterKey(KeyType.PORT,pin.getPortName(), refp.getName());
				if (ioSpecificParameters.containsKey(key)) {
					IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
					refparams.add(new RefParameter(refp,
							specificparam.defaultValue, specificparam.possibleValues));
				} else {
					key = getSpecificParameterKey(pin.getName(), signal.getName(),
							refp.getName());
					if (ioSpecificParameters.containsKey(key)) {
						IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
						refparams.add(new RefParameter(refp,
								specificparam.defaultValue, specificparam.possibleValues));
					} else {
						String remapBlockName=pin.getRemapBlockName();
						if (!remapBlockName.isEmpty())
						{
							key = getSpecificParameterKey(pin.getName(), signal.getName(),remapBlockName, refp.getName());
							if (ioSpecificParameters.containsKey(key)) {
								IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
								refparams.add(new RefParameter(refp,
										specificparam.defaultValue, specificparam.possibleValues));				
							}
							else
							{
								key = getSpecificParameterKey(KeyType.PIN,pin.getName(), refp.getName());
								if (ioSpecificParameters.containsKey(key)) {
									IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
									refparams.add(new RefParameter(refp,
											specificparam.defaultValue, specificparam.possibleValues));
								}
								else {
									key = getSpecificParameterKey(KeyType.SIGNAL, signal.getName(), refp.getName());
									if (ioSpecificParameters.containsKey(key)) {
										IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
										// This branch also overwrites the default value of the
										// reference parameter object itself, so the change remains
										// on it after this call.
										refp.defaultValue = specificparam.defaultValue;
										refparams.add(new RefParameter(refp,
												specificparam.defaultValue,specificparam.possibleValues));
									} else {
										refparams.add(refp);
									}
								}
							}

						}
						else
						{
							key = getSpecificParameterKey(KeyType.PIN,pin.getName(), refp.getName());
							if (ioSpecificParameters.containsKey(key)) {
								IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
								refparams.add(new RefParameter(refp,
										specificparam.defaultValue, specificparam.possibleValues));
							}
							else {
								key = getSpecificParameterKey(KeyType.SIGNAL, signal.getName(), refp.getName());
								if (ioSpecificParameters.containsKey(key)) {
									IP.SpecificParameter specificparam = ioSpecificParameters.get(key);
									refp.defaultValue = specificparam.defaultValue;
									refparams.add(new RefParameter(refp,
											specificparam.defaultValue,specificparam.possibleValues));
								} else {
									refparams.add(refp);
								}
							}
						}
					}
				}
			}
		}
		if (parser!=null)
		{
			parser.removeSemaphore(signal.getName());
			parser.removeSemaphore(pin.getNormalizedName());
		}
		return refparams;
	}
	
	public List<RefParameter> getGPIOParameters(Pin pin)
	{
		Signal signal = pin.GetCurrentSignal();
		return getGPIOParameters(pin, signal);
	}


	
	public void addPort(String name, String clock_Enable) {
		ports.add(new Port(name, clock_Enable));
		
	}
	
	public List<String> getPorts()
	{
		List<String> portlist= new ArrayList<>();
		Iterator<Port> iterator = ports.iterator();
		while (iterator.hasNext()) {
			portlist.add(iterator.next().name);
		}
		return portlist;
	}

	/**
	 * This override leaves the results of getGPIOParameters out of the inherited cache.
	 */
	@Override
	protected void updateCache(List<RefParameter> refparams, String id) {
		// nothing to do
	}
	

	/**
	 * When the IO mode restricts the parameter to one possible value, that value is used;
	 * otherwise the service-wide default of the parameter is returned.
	 */
	private String getGPIODefaultValue(Pin pin, String paramName) {
		Mode mode = pin.getMappedMode();
		Signal signal = pin.GetCurrentSignal();
		if (signal == null)
			return "";
		String IOMode = signal.getIOMode(mode);
		List<String> possibleValues = getParameterPossibleValues(IOMode, paramName);
		if (possibleValues.size()==1)
			return possibleValues.get(0);		
		
		return getParameterDefaultValue(paramName);
	}
	

	/**
	 * A second call with the same key replaces the earlier entry.
	 */
	@Override
	public void addSpecificParameter(String finalKey,String paramDefaultValue,List<String> possibleValues) {
		IP.SpecificParameter sparam = new IP.SpecificParameter(paramDefaultValue, possibleValues);
		ioSpecificParameters.put(finalKey,sparam);
	}

	/**
	 * Exact name match, first in list order; returns null when no port has that name.
	 */
	private Port getPort(String portName) {
		for (Port port : ports) {
			if (port.name.compareTo(portName) == 0)
				return port;
		}
		return null;
	}
	
	
	/**
	 * Registered under the pin's normalized name, it makes that name read as 1.0 in parser
	 * expressions during getGPIOParameters.
	 */
	private class PinSemaphore implements IMXSemaphore
	{
		private String name;
		public PinSemaphore(String n)
		{
			name = n;
		}
		@Override
		public String getName() {
			return name;
		}
		@Override
		public double getValue() {
			return 1.0;
		}		
	}
}
