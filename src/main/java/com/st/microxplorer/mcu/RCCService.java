/*
 * Models the clock (RCC) service of an MCU and answers clock questions for a named IP by scanning
 * the inherited reference parameters. A parameter whose name ends in "Freq_Value" and whose
 * comma-separated IP owner list holds the IP (case-insensitive) counts as one of that IP's clocks.
 * The bus comes from the name prefix; failing that, the value of an owned "Source" parameter is
 * used. The service also fires clock property-change events and keeps a list of locked elements
 * that is saved and loaded with the configuration. On the first required-parameter query, it
 * registers in-use ref modes that have no pinout mode.
 */
package com.st.microxplorer.mcu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class RCCService extends Peripheral {

	public	static final String AHB_BUS = "AHB";
	public	static final String APB1_BUS = "APB1";
	public	static final String APB2_BUS = "APB2";
	private static final String FreqValue = "Freq_Value";
	private static final String SourceIndex = "Source";
	private static final String AHBPrescaler = "AHBCLKDivider";
	/**
	 * Cleared after the first getAllRequiredRefParameters pass, so non-pinout modes are added to
	 * listOfNonPinoutModes only once and repeated queries do not append them again.
	 */
	private boolean firstAccess=true;



	/**
	 * Starts true, is changed only through setRCCState and is read through
	 * isClockReadyForCodeGeneration.
	 */
	private boolean clockReadyForCodeGeneration = true;
	
	private boolean refreshOngoing = false;
	
	/**
	 * loadConfigV3 appends to this list without clearing it, and saveConfigV3 writes it back as
	 * one comma-joined property.
	 */
	public List<String> lockedElement = new ArrayList<String>();
	
	public RCCService(String serviceName, String instance, String version) {
		super(serviceName, instance, version);

	}

	public void printAllParamsConfigured() {

		List<RefParameter> refps = getAllRefParameters();


		System.out.println("Updated RCC parameters list");

		Iterator<RefParameter> iter = refps.iterator();
		while (iter.hasNext()) {
			RefParameter refp = iter.next();
			// Only parameters that have a configured value are printed, and they go to standard
			// output.
			if (isParameterConfigured(refp.getName()) ) {
				System.out.println("Parameter " + refp.getName() + ": " +  getParameterValue(refp)); 
			}	
		}
	}	

	public boolean clockRefreshOngoing() {
		return refreshOngoing;		
	}

	public void setRefreshOngoing(boolean refreshOngoing) {
		this.refreshOngoing = refreshOngoing;
	}

	/**
	 * Returns every match, not just the first. First it adds one bus name for each of the IP's
	 * frequency parameters by prefix, so "APB1Freq_Value" adds "APB1". Then it adds the values of
	 * the IP's parameters whose names contain "Source". Parameters whose comments contain "Source"
	 * are consulted only if both steps found nothing.
	 */
	public List<String> getClockNames(String IPName) {
		List<String> iPRefParametersFreqValue = getClockIpRefParams(IPName);

		List<String> clockNamesList = new ArrayList<String>();

		if (iPRefParametersFreqValue != null) {
			Iterator<String> it = iPRefParametersFreqValue.iterator();
			while (it.hasNext()) {
				String IPRefParameterFreqValueName = it.next();
				RefParameter IPRefParameterFreqValue = getParameter(IPRefParameterFreqValueName);

				if (IPRefParameterFreqValue.getName().startsWith(AHB_BUS)) {
					clockNamesList.add(AHB_BUS);
				}
				else if (IPRefParameterFreqValue.getName().startsWith(APB1_BUS)) {
					clockNamesList.add(APB1_BUS);
				}
				else if (IPRefParameterFreqValue.getName().startsWith(APB2_BUS)) {
					clockNamesList.add(APB2_BUS);
				}

			}

			List<RefParameter> refParamsForIP = getRefParamsByIpOwner(IPName);
			Iterator<RefParameter> it1 = refParamsForIP.iterator();
			while (it1.hasNext()) {	
				RefParameter refParameter = it1.next();
				if (refParameter.getName().contains("Source")) {
					clockNamesList.add(getParameterValue(refParameter));
				}
			}
			
			if(clockNamesList.isEmpty()){
				Iterator<RefParameter> it2 = refParamsForIP.iterator();
				while (it2.hasNext()) {	
					RefParameter refParameter = it2.next();
					if (refParameter.getComment().contains("Source")) {
						clockNamesList.add(getParameterValue(refParameter));
					}
				}
			}
		}

		return clockNamesList;
	}

	/**
	 * Keeps the frequency parameters whose owner string, split on commas with no trimming, has an
	 * entry equal to IPName ignoring case. For example, owner "USART1,USART2" matches "usart2",
	 * but " USART2" with a leading space would not. An IP listed twice in one owner string adds
	 * the name twice.
	 */
	private List<String> getClockIpRefParams(String IPName) {

		List<String> frequencyParams = getFrequencyRefParams();
		List<String> frequencyParamsForIp = new ArrayList<String>();

		Iterator<String> iter = frequencyParams.iterator();

		while (iter.hasNext()) {
			String refParamName = iter.next();
			RefParameter refp = getParameter(refParamName);
			if (refp.getIpOwner() != null) {
				String [] ipList = refp.getIpOwner().split(",");
				for (int i = 0; i < ipList.length; i++) {
					if (IPName.equalsIgnoreCase(ipList[i])) {
						frequencyParamsForIp.add(refParamName);
					}
				}
			}
		}



		return frequencyParamsForIp;
	}


	/**
	 * Matching is a case-sensitive suffix test, and the HashSet removes duplicate names. Because
	 * of the set, the order of the returned list is unspecified, so callers that take element 0
	 * get any one of several matches.
	 */
	private List<String> getFrequencyRefParams() {

		HashSet<String> frequencyRefParams = new HashSet<>();

		List<RefParameter> refps = getAllRefParameters();
		Iterator<RefParameter> iter = refps.iterator();

		while (iter.hasNext()) {
			RefParameter refp = iter.next();
			if (refp.getName().endsWith(FreqValue)) {
				frequencyRefParams.add(refp.getName());
			}
		}

		return new ArrayList<String>(frequencyRefParams);
	}

	/**
	 * Uses the same owner matching as getClockIpRefParams, but over all parameters, and returns
	 * the parameter objects rather than names.
	 */
	public List<RefParameter> getRefParamsByIpOwner(String IPName) {
		List<RefParameter> ipRefParams = new ArrayList<RefParameter>();

		List<RefParameter> refps = getAllRefParameters();
		Iterator<RefParameter> iter = refps.iterator();

		while(iter.hasNext()) {
			RefParameter refp = iter.next();
			if (refp.getIpOwner() != null) {
				String [] ipList = refp.getIpOwner().split(",");
				for (int i = 0; i < ipList.length; i++) {
					if (IPName.equalsIgnoreCase(ipList[i])) {
						ipRefParams.add(refp);
					}
				}
			}
		}

		return ipRefParams;
	}

	/**
	 * The map is keyed by parameter object and holds each value parsed as a double; a value that
	 * does not parse throws NumberFormatException.
	 */
	public HashMap getClockFrequencies(String IPName) {

		List<String> clockFrequencyRefParams = getClockIpRefParams(IPName);
		HashMap<RefParameter, Double> clockFrequencies = new HashMap<RefParameter, Double>();

		Iterator<String> it = clockFrequencyRefParams.iterator();

		while (it.hasNext()) {
			String clockFrequencyRefParamName = it.next();
			RefParameter clockFrequencyRefParam = getParameter(clockFrequencyRefParamName);
			if (clockFrequencyRefParam != null) {
				clockFrequencies.put(clockFrequencyRefParam, Double.parseDouble(getParameterValue(clockFrequencyRefParam)));
			}				
		}	

		return clockFrequencies;
	}




	public HashMap getClockMaxFrequencies(String IPName) {

		List<String> clockFrequencyRefParams = getClockIpRefParams(IPName);
		HashMap<RefParameter, Double> clockMaxFrequencies = new HashMap<RefParameter, Double>();

		Iterator<String> it = clockFrequencyRefParams.iterator();

		while (it.hasNext()) {
			String clockFrequencyRefParamName = it.next();
			RefParameter clockFrequencyRefParam = getParameter(clockFrequencyRefParamName);
			if (clockFrequencyRefParam != null) {
				clockMaxFrequencies.put(clockFrequencyRefParam, clockFrequencyRefParam.getMax());
			}				
		}

		return clockMaxFrequencies;

	}

	/**
	 * Drops the frequency parameters and any parameter whose name contains "Source". What remains
	 * are the IP's other RCC settings.
	 */
	public List<RefParameter> getRCCRefParametersForIP(String IPName) {

		List<RefParameter> refParamsList = getRefParamsByIpOwner(IPName);

		List<RefParameter> refParamsForIP = new ArrayList<RefParameter>();

		Iterator<RefParameter> it = refParamsList.iterator();

		while(it.hasNext()) {
			RefParameter refParameter = it.next();
			if(!refParameter.getName().endsWith(FreqValue) && !refParameter.getName().contains(SourceIndex))
				refParamsForIP.add(refParameter);

		}
		return refParamsForIP;
	}


	/**
	 * Uses the first entry of an unordered list, so an IP with several clock parameters gets any
	 * one of them. Returns -1.0 when the IP has none.
	 */
	public double getClockFrequency(String IPName) {

		List<String> refParamList = getClockIpRefParams(IPName);
		if (refParamList.size() > 0) {
			String clockFrequencyRefParamName = refParamList.get(0);
			RefParameter clockFrequencyRefParam = getParameter(clockFrequencyRefParamName);
			if (clockFrequencyRefParam != null) {
				return Double.parseDouble(getParameterValue(clockFrequencyRefParam));
			}
		}

		return -1.0;

	}

	/**
	 * To get the Bus Frequency 
	 * @param BusName the bus name
	 * @return double clockFrequency value 
	 */
	public double getBusFrequency(String BusName) {

		// Looks for the name BusName + "Freq_Value" ignoring case; for example, "apb1" finds
		// "APB1Freq_Value". Returns -1.0 when nothing matches.
		List<String> refParamList = getFrequencyRefParams();
		if (refParamList.size() > 0) {	
			Iterator<String> it = refParamList.iterator();
			while (it.hasNext()) {
				String refParameterName = it.next();
				if (refParameterName.equalsIgnoreCase(BusName+FreqValue)) {
					RefParameter busFrequencyRefParam = getParameter(refParameterName);
					if (busFrequencyRefParam != null) {
						return Double.parseDouble(getParameterValue(busFrequencyRefParam));	
					} 
				}	
			}
		}
		return -1.0;
	}

	/**
	 * Same selection as getClockFrequency, but returns the parameter's maximum, with -1.0 as the
	 * not-found result.
	 */
	public double getClockMaxFrequency(String IPName) {

		List<String> refParamList = getClockIpRefParams(IPName);
		if (refParamList.size() > 0) {
			String clockFrequencyRefParamName = refParamList.get(0);
			RefParameter clockFrequencyRefParam = getParameter(clockFrequencyRefParamName);
			if (clockFrequencyRefParam != null) {
				return clockFrequencyRefParam.getMax();
			}
		}

		return -1.0;
	}

	/**
	 * Single-result form of getClockNames. The "Source" lookups are reached only when the first
	 * frequency parameter has no AHB/APB1/APB2 prefix. Returns "" when the IP has no frequency
	 * parameter or nothing matches.
	 */
	public String getClockName(String IPName) {
		List<String> refParamList = getClockIpRefParams(IPName);

		if (refParamList.size() > 0) {
			String IPRefParameterFreqValueName = refParamList.get(0);
			RefParameter IPRefParameterFreqValue = getParameter(IPRefParameterFreqValueName);

			if (IPRefParameterFreqValue != null) {

				if (IPRefParameterFreqValue.getName().startsWith(AHB_BUS)) {
					return AHB_BUS;
				}

				else if (IPRefParameterFreqValue.getName().startsWith(APB1_BUS)) {
					return APB1_BUS;
				}

				else if (IPRefParameterFreqValue.getName().startsWith(APB2_BUS)) {
					return APB2_BUS;
				}
				List<RefParameter> refParamsForIP = getRefParamsByIpOwner(IPName);
				Iterator<RefParameter> it = refParamsForIP.iterator();
				while (it.hasNext()) {	
					RefParameter refParameter = it.next();
					if (refParameter.getName().contains("Source")) {
						return getParameterValue(refParameter);
					}
				}
				Iterator<RefParameter> it1 = refParamsForIP.iterator();
				while (it1.hasNext()) {	
					RefParameter refParameter = it1.next();
					if (refParameter.getComment().contains("Source")) {
						return getParameterValue(refParameter);
					}
				}
			}
		}

		return "";

	}
	/**
	 * On the first call only, it wraps each complete ref mode that is in use and not among the
	 * current modes' internal names as a Mode in listOfNonPinoutModes. Modes that come into use
	 * later are not added here.
	 */
	@Override
	public List<RefParameter> getAllRequiredRefParameters() {

		List<RefMode> rccModes = getCompleteRefModes();
		List<Mode> pinoutMode = getModes();
		List<String> pinoutModeList = new ArrayList<String>();

		for(Mode m:pinoutMode) {
			pinoutModeList.add(m.getInternalName());

		}

		if(firstAccess) {
			for (RefMode refmode :rccModes) {
				if(refmode.isInUse()) {
					if(!pinoutModeList.contains(refmode.getName())) {
						listOfNonPinoutModes.add(new Mode(this, refmode.getName(), null));
					}
				}
			}
			firstAccess =false;
		}
		return super.getAllRequiredRefParameters();
	}

	//Fire Event
	public void fireResetRCCEvent() {
		// The null check lets events be skipped when no change support is attached; listeners tell
		// the events apart by property name.
		if(mcuChangeSupport != null) {
			mcuChangeSupport.firePropertyChange("ResetRCC", "RCC", "Never Mind");
		}		
	}
	
	public void fireRCCEvent(boolean isUndoRedo) { 
		// Undo/redo calls fire nothing, and the same holds for the locked-output event.
		if(mcuChangeSupport != null && !isUndoRedo) {
			mcuChangeSupport.firePropertyChange("Update_RCC_FreqValue", "RCC", "Never Mind");
		}
	}

	public void fireRccLockedEvent(boolean isUndoRedo) {
		if(mcuChangeSupport != null && !isUndoRedo) {
			mcuChangeSupport.firePropertyChange("RccLockOutput", "RCC", "Never Mind");
		}
	}
	
	public void fireRccRefreshEvent() {
		if(mcuChangeSupport != null) {
			mcuChangeSupport.firePropertyChange("refreshRCC", "RCC", "Never Mind");
		}
	}

	/**
	 * Returns true when the parameter is unknown or has no owner. Otherwise it returns true as
	 * soon as an owner entry names an IP of the current MCU or a mode of this service, and false
	 * only when none do.
	 */
	public boolean isParamAvailable(String paramEnableName) {
		RefParameter refParameter = this.getRefParameter(paramEnableName);
		if (refParameter != null) {
			String ipOrMode = refParameter.getIpOwner(); 
			if(ipOrMode != null) {
				String[] ipOrModeList = ipOrMode.split(",");
				for (int i = 0; i < ipOrModeList.length; i++) {
					IP ip = Mcu.getMcu().getIP(ipOrModeList[i]);
					if (ip != null) {
						return true;
					}
					else {
						Mode mode = this.getMode(ipOrModeList[i]);
						if(mode != null)
							return true;
					}
				}
				return false;
			}				
		}

		return true;
	}

	/**
	 * @return the clockReadyForCodeGeneration
	 */
	public boolean isClockReadyForCodeGeneration() {
		return clockReadyForCodeGeneration;
	}

	/**
	 * @param state the clockReadyForCodeGeneration to set
	 */
	public void setRCCState(boolean state) {
		clockReadyForCodeGeneration = state;
	}

	/**
	 * Both this and refreshing forward the flag to the MCU-wide refreshing state.
	 */
	public void setInit(boolean state) {
		Mcu.getMcu().refreshing(state);
	}

	public void refreshing(boolean r) {
		Mcu.getMcu().refreshing(r);
	}
	/**
	 * Whole numbers print without ".0": "8000000.0" becomes 8000000 and is returned as "8000000".
	 * Double.toString uses exponent form from 10^7 upward, so the int cast only sees values below
	 * that. Larger values like 1.5E7 go through BigDecimal and print as "15000000". Non-numeric
	 * text is returned unchanged.
	 */
	public String getFormatParameterValue(String value) {
		if (isNumeric(value)) {
			Double doubleValue = Double.parseDouble(value);
			if(Double.toString(doubleValue).endsWith(".0")) {
				int intText = (int) doubleValue.doubleValue();
				return BigDecimal.valueOf(intText).toPlainString();	
			}
			else  {
				return BigDecimal.valueOf(doubleValue).toPlainString();	
			}			
		} else {
			return value;
		}
	}

	private boolean isNumeric(String str) {
		try {
			Double.parseDouble(str);
			return true;	
		} catch(NumberFormatException nfe) {
			return false;
		}
	}

	@Override
	protected void updateListOfCurrentParamValue() {
		getAllRequiredRefParameters();
	}
	
	
	public boolean isFrequencyRefParam(String paramName){
		// Accepts both "Freq_Value" and "Freq_VALUE" endings, while the other helpers here match
		// only the first.
		if (paramName.endsWith(FreqValue) || paramName.endsWith("Freq_VALUE")) {
			return true;
			}
		return false;
	}
	
	/**
	 * Writes FamilyName on the MCU's RCC service: "TM" when the MCU name starts with "STM32F401",
	 * "M" otherwise.
	 */
	public void setSpecialparam() {
		IP rcc = Mcu.getMcu().getRCCService(); 
		if (Mcu.getMcu().getName().startsWith("STM32F401")) {
			rcc.setParameterValue("FamilyName", "TM");
		}
		else {
			rcc.setParameterValue("FamilyName", "M");
		}
	}
	
	/**
	 * For each mapped MCO signal, it copies the pin's GPIO_Speed into the default of a parameter.
	 * Names containing "RCC_MCO_2" go to "GPIOSpeed2", and exactly "RCC_MCO" or "RCC_MCO_1" go to
	 * "GPIOSpeed". The contains test runs first, so "RCC_MCO_2" never reaches the second branch.
	 */
	public void setMCOParam() {
		List<Signal> Signals= Mcu.getMcu().listOfSignal;
		Iterator <Signal> SignalsIT =Signals.iterator();

		while (SignalsIT.hasNext()) {
			Signal currentSignal = SignalsIT.next();
			Pin currentPin =currentSignal.getMappedPin();
			if (currentSignal.isMapped()) {
				if (currentSignal.getName().contains("RCC_MCO_2")) {
					String GPIOspeedValue = currentPin.getGPIOParameterValue("GPIO_Speed");
					RefParameter MCOGPIOspeedRefParam= getRefParameter("GPIOSpeed2");
					if (MCOGPIOspeedRefParam !=null) {
						MCOGPIOspeedRefParam.setDefaultValue(GPIOspeedValue);
					}
				} else if (currentSignal.getName().equals("RCC_MCO") | currentSignal.getName().equals("RCC_MCO_1")) {
					String GPIOspeedValue = currentPin.getGPIOParameterValue("GPIO_Speed");
					RefParameter MCOGPIOspeedRefParam= getRefParameter("GPIOSpeed");
					if (MCOGPIOspeedRefParam !=null) {
						MCOGPIOspeedRefParam.setDefaultValue(GPIOspeedValue);
					}
				}
			}
		}
	}
	
	@Override
	public void saveConfigV3(Properties confSettings) {
		// Forced values are reset and the parameter cache is cleared before any value is written.
		super.resetForcedValue();

		clearRefParameterCache();//Clear and unload the refParameter

		String listParameters="";
		String listLockedElement="";
		int cpt = 0;
		RCCService	rcc = Mcu.getMcu().getRCCService();
		String ipName = name;
		// Keys use the instance name, except for GPIO, which keeps the IP name.
		if (!name.equals("GPIO")) {
			ipName = instanceName;
		}
		for (String param: currentParameterValues.keySet()) {
			// cpt joins the names with commas without a leading comma and later tells whether any
			// parameter exists.
			if(cpt>0) {
				listParameters+=","+param;
			}else {
				listParameters=param;
			}
			// Only RCC values are reformatted, so a stored "8000000.0" is saved as "8000000".
			if (name.equals("RCC")) {
				String currentValue = currentParameterValues.get(param);
				String formattedCurrentValue = rcc.getFormatParameterValue(currentValue);
				confSettings.setProperty(ipName+"."+param,formattedCurrentValue);
			}
			else {
				confSettings.setProperty(ipName+"."+param,currentParameterValues.get(param));
			}	
			cpt++;
		}
		if(!lockedElement.isEmpty()) {
			int cpt1 = 0;
			for(String curentElement : lockedElement) {
				if(cpt1>0) {
					listLockedElement+=","+curentElement;
				}else {
					listLockedElement=curentElement;
				}
				cpt1++;
			}	
			// The LockedElements and IPParameters properties are written only when there is
			// something to list.
			confSettings.setProperty(ipName+"."+"LockedElements",listLockedElement);
		}
		if(cpt>0) {
			confSettings.setProperty(ipName+".IPParameters",listParameters);
		}

	}

	@Override
	public void loadConfigV3(Properties confSettings) {
		// Reads the fixed key "RCC.LockedElements", splits it on commas and trims each entry
		// before adding it.
		super.loadConfigV3(confSettings);
		//Every Locked element are added in lockedElement List
		String lockedElements = confSettings.getProperty("RCC.LockedElements");
		if (lockedElements != null) {
			String[] elems = lockedElements.split(",");
			for (int i = 0; i < elems.length; i++) {
				lockedElement.add(elems[i].trim());
			}
		}
	}

}
