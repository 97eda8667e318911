/*
 * Collects the current MCU configuration into plain string maps that code generation can read. The
 * constructor reads the device name, family, RAM and die from the Mcu singleton, lists every
 * instance of each used IP known to CodeGenerator plus "GPIO", takes the GPIO port list, then
 * calls initMcuData. initMcuData walks the in-use IPs together with the GPIO service and, per
 * instance name, stores the IP's parameters and asks getIpGpioInfo, getIpDMAInfo and getIpNVICInfo
 * for its pin, DMA request and interrupt data. All maps are filled once during construction; the
 * setters replace them whole.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mcu.Signal;
import com.st.microxplorer.mcu.UserDMARequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class McuDataModel {

	private String device;
	private String family;
	/**
	 * Holds "Ram" as a decimal string and "Die" as returned by the Mcu.
	 */
	private Map<String, String> mcuParams = new HashMap<String, String>();
	private List<String> usedIPs = new ArrayList<String>();
	/**
	 * Keyed by IP instance name; each inner map goes from parameter name to value, as built by
	 * getIpParameters.
	 */
	private Map<String, Map<String, String>> peripheralParams = new HashMap<String, Map<String, String>>();
	/**
	 * Instance name, then signal name (pin name for GPIO), then port, pin and GPIO parameter
	 * values.
	 */
	private Map<String, Map<String, Map<String, String>>> peripheralGPIOParams = new HashMap<String, Map<String, Map<String, String>>>();
	/**
	 * Instance name, then DMA request name (flow name for MEMTOMEM), then parameter values.
	 */
	private Map<String, Map<String, Map<String, String>>> peripheralDMAParams = new HashMap<String, Map<String, Map<String, String>>>();
	/**
	 * Instance name, then enabled vector name, then priority values.
	 */
	private Map<String, Map<String, Map<String, String>>> peripheralNVICParams = new HashMap<String, Map<String, Map<String, String>>>();
	private List<String> GPIOPorts = new ArrayList<String>();


	public McuDataModel() {
		super();
		Mcu mcu = Mcu.getMcu();
		
		this.device = mcu.getName();
		this.family = mcu.getFamily();
		
		// Retrieve the peripherals used by the configuration
		List<String> usedIPList = CodeGenerator.getUsedIP();
		for (String ipName : usedIPList) {
			List<IP> allIps = CodeGenerator.getIPInstances(ipName);
			for (IP ip : allIps) {
				// Instance names rather than IP names are kept, so an IP with two instances
				// contributes two entries.
				this.usedIPs.add(ip.getInstanceName());
			}
		}
		// GPIO is appended after the loop, so it is listed whatever CodeGenerator reports as used.
		this.usedIPs.add("GPIO");
		
		// RAM size is stored as text, for example 128 becomes "128".
		this.mcuParams.put("Ram",  new Integer(mcu.getRam()).toString());
		this.mcuParams.put("Die",  mcu.getDie());
		
		// Retrieve gpio ports
		this.GPIOPorts = mcu.getGpioService().getPorts();
		
		// The per-instance maps are filled only here, after the basic device fields are set.
		this.initMcuData();
	}
	
	private void initMcuData() {
		Mcu mcu = Mcu.getMcu();
		List<IP> usedIps = mcu.getInUseIPs();
		// The GPIO service is added to the list so GPIO gets its own entries in the per-instance
		// maps.
		usedIps.add(Mcu.getMcu().getGpioService());
		
		List<Pin> usedPin = IPConfigManager.getUsedPins();
		//Retrieve software config parameters
		for (IP ip : usedIps) {
			String instance = ip.getInstanceName();
			Map<String, String> parameterValues = new HashMap<String, String>();
			parameterValues = getIpParameters(ip);
			String ipName = ip.getName();
			// Reduces the IP name to the base name used to look up cached code input: trailing
			// digits are stripped, the part before the first underscore is kept, then digits are
			// stripped again; for example "TIM15" becomes "TIM". Names that don't end in a digit
			// are left as they are.
			if (ipName.matches(".*\\d++")) {
				while (ipName.matches(".*\\d++"))
					ipName = ipName.substring(0, ipName.length() - 1);
				String[] strtab = ipName.split("_");
				if (strtab.length != 0)
					ipName = strtab[0];
				while (ipName.matches(".*\\d++"))
					ipName = ipName.substring(0, ipName.length() - 1);
			}
			// The pattern matches UART, USART, LPUART and similar spellings, which are all mapped
			// to USART.
			if (ipName.matches("L*P*US*ART")) {
				ipName = "USART";
			}
			if (ipName.matches("USB_OTG.*")) ipName = "USB_OTG";
			this.peripheralParams.put(instance, parameterValues);
			// DMA and NVIC instances get no GPIO entry; every other instance, GPIO included, does.
			if (!instance.equals("DMA") && !instance.equals("NVIC")) 
				peripheralGPIOParams.put(instance, getIpGpioInfo(instance, usedPin));
			peripheralDMAParams.put(instance, getIpDMAInfo(ip, ipName));
			peripheralNVICParams.put(instance, getIpNVICInfo(ip, ipName));
		}
		
	}

	/**
	 * Builds the parameter map of one IP. For DMA the values come from the argument trees of the
	 * cached DMA "datas" config models, a later argument overwriting an earlier key; NVIC yields
	 * an empty map; any other IP gets one entry per required reference parameter that has a value.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> getIpParameters(IP ip) {
		Map<String, String> result = new HashMap<String, String>();
		if (ip.getName().equals("DMA") || ip.getName().equals("NVIC")) {
			if (ip.getName().equals("DMA")) {
				CodeInput codeInput = CodeGenerator.getIPCodeInputFromCache(("DMA")).get(0);

				// Retrieve DMA config data
				List <ConfigModel> ipConfigModel = (List <ConfigModel>) codeInput.getComponents().get("datas");
				if (ipConfigModel != null && !ipConfigModel.isEmpty()) {
					for (ConfigModel confModel : ipConfigModel) {
						List<Argument> allArguments = confModel.getConfigArguments();
						for (Argument argument : allArguments) {
							Map<String, String> allValues = argument.getRecursiveArgumentValue();
							result.putAll(allValues);
						}
					}
				}
			}
		}else {
			List<RefParameter> refParameters = ip.getAllRequiredRefParameters();
			

			for (RefParameter refp : refParameters) {
				String key = refp.getName();
				// An indexed parameter is keyed as name_id, for example "Mode" with id "2" gives
				// "Mode_2", so indexed copies of one parameter don't collide.
				if (refp.getId() != null)
					key += ("_" + refp.getId());
				String value = ip.getParameterValue(refp, refp.getId());
				if (value != null) {
					// Numeric text is truncated to an integer string, for example "72000000.0"
					// gives "72000000" and "2.7" gives "2"; text that doesn't parse as a number
					// lands in the catch and is stored unchanged.
					try {
						String currentValue = new Integer(BigDecimal.valueOf(Double.parseDouble(value)).intValue())
								.toString();
						result.put(key, currentValue);
					} catch (Exception e) {
						result.put(key, value);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Collects pin data for the instance named ip by scanning the used pins whose current signal
	 * belongs to it.
	 */
	private  Map<String, Map<String, String>> getIpGpioInfo(String ip, List<Pin> usedPin) {
		
		Map<String, Map<String, String>> gpioInfo = new HashMap<String, Map<String, String>>(); // <Signal name, <Parameter name, value>>
		for(Pin cPin : usedPin)
		{
			
			// Power and reserved pins are skipped unless they are mapped to an IO.
			if(!cPin.isMappedWithIO() && (cPin.isPowerPin() || cPin.isReservedPin()))
				continue;

			Signal signal = cPin.GetCurrentSignal();
			String  ipName = signal.getIpName();
			if(ipName.equals(ip))
			{
				String value = "";
				
				Map<String, String> pinInfo = new HashMap<String, String>();
				pinInfo.put("Port", cPin.getPortName());
				pinInfo.put("Pin", cPin.getName());
				
				List<RefParameter> refparams = cPin.getGPIOParameters();
				for (RefParameter param : refparams) {
					
					value = cPin.getGPIOParameterValue(param.getName());	
					if (value != null)
						pinInfo.put(param.getName(), value);
				
				}

				String signalName = signal.getName();
				// GPIO pins are keyed by pin name instead of signal name; in either case a later
				// pin with the same key replaces an earlier entry.
				if(ip.equals("GPIO"))
					signalName = cPin.getName();
				gpioInfo.put(signalName, pinInfo);
			}
		}
		return gpioInfo;
	}
	
	/**
	 * Gathers the DMA requests emitted by one peripheral instance; ipName is the base name from
	 * initMcuData and selects the cached code input. Returns an empty map when the MCU has no DMA
	 * service.
	 */
	@SuppressWarnings("unchecked")
	private  Map<String, Map<String, String>> getIpDMAInfo(IP ip, String ipName) {
		Map<String, Map<String, String>> dmaInfo = new HashMap<String, Map<String, String>>();  // <request name,<Parameter name, value>>
		
		String periphName = ip.getInstanceName();
		DMAService dma = Mcu.getMcu().getDmaService();
		if(dma != null)
		{
			List<RefParameter> refParameters = dma.getAllRequiredRefParameters();
			List<UserDMARequest> userDMARequests = dma.getUserRequests();
			for(UserDMARequest req : userDMARequests)
			{
				// The emitter is matched by substring, so the instance name only needs to appear
				// within the emitter name; disabled requests are then skipped.
				if(req.getEmitterName().contains(periphName))
				{
					
					if(!req.isEnabled())
						continue;

					Map<String, String> reqInfo = new HashMap<String, String>();  // <Parameter name, value>
					// reqInfo is stored before it is filled; the later puts reach the map through
					// the same reference.
					if(!req.getRequestName().equals("MEMTOMEM"))
						dmaInfo.put(req.getRequestName(), reqInfo);
					else
						dmaInfo.put(req.getFlowName(), reqInfo);
					String dmaReqName = req.getRequestName();
					// Retrieve DMA init info within ip code input
					CodeInput codeInput = CodeGenerator.getIPCodeInputFromCache(ipName).get(0);

					// For an ordinary peripheral, values come from the "dma" init service of this
					// instance's config model, taking only DMA configs whose request name equals
					// the user request.
					List <IPConfigModel> ipConfigModel = new ArrayList<IPConfigModel>();
					if (!ip.getName().equals("DMA"))	
						ipConfigModel = (List <IPConfigModel>) codeInput.getComponents().get("IPdatas");
					
					
					if (ipConfigModel != null && !ip.getName().equals("DMA"))  {
						
						for (IPConfigModel ipConfig : ipConfigModel) {
							List<ConfigModel> configModel=ipConfig.getConfigModelList();
								for (ConfigModel config : configModel) {
									if(config.getInstanceName().equals(periphName)) {
										List <ConfigModel> dmaConfigs = (List <ConfigModel>) config.getInitServices().get("dma");
										if (dmaConfigs != null && !dmaConfigs.isEmpty()) {
											for (ConfigModel damConfig : dmaConfigs) {
												if(damConfig.getInstanceName().equals(periphName) && damConfig.getDmaRequestName().equals(req.getRequestName())) {
													List<Argument> allArguments = damConfig.getConfigArguments();
													for (Argument argument : allArguments) {
													Map<String, String> allValues = argument.getRecursiveArgumentValue();
													reqInfo.putAll(allValues);
													}
												}
											}
										}
									}
									
								
							}
						}
					}
					else {
						// For the DMA IP itself the request is memory-to-memory, found in "datas"
						// under the instance name "MEMTOMEM_" plus the flow name.
						if (ip.getName().equals("DMA")  ) {		// MEMTOMEM section
							List <ConfigModel> configModels = (List <ConfigModel>) codeInput.getComponents().get("datas");
							for (ConfigModel configModel : configModels) {
								if(configModel.getInstanceName().equals("MEMTOMEM_" + req.getFlowName())) {
									List<Argument> allArguments = configModel.getConfigArguments();
									for (Argument argument : allArguments) {
										Map<String, String> allValues = argument.getRecursiveArgumentValue();
										reqInfo.putAll(allValues);
									}
								}
							}
						}
					}
					// Values from the DMA service are put last, so they override any same-named
					// value taken from the config models.
					for(RefParameter refParam : refParameters)
					{
						String val = dma.getDMARequestParameterValue(req, refParam.getName());
						if(val != null)
							reqInfo.put(refParam.getName(), val);
					}
					
				}
			}
		}
		
		
		return dmaInfo;
	}
	
	/**
	 * Returns one entry per vector enabled for the instance, each holding its sub-priority,
	 * preemption priority and, when set, the NVIC "PriorityGroup" value; empty when there is no
	 * NVIC service.
	 */
	private  Map<String, Map<String, String>> getIpNVICInfo(IP ip, String ipName) {
		Map<String, Map<String, String>> nvicInfo = new HashMap<String, Map<String, String>>();  // <request name,<Parameter name, value>>
		
		String periphName = ip.getInstanceName();
		NVICService nvic = Mcu.getMcu().getNVICService();
		if(nvic != null)
		{
			List<RefParameter> refParameters = nvic.getAllRequiredRefParameters();
			List<String> nvicIRQList = Mcu.getMcu().getNVICService().getEnabledVectorStrings(ip.getInstanceName());
			for(String vector : nvicIRQList)
			{
				
				Map<String, String> reqInfo = new HashMap<String, String>();  // <Parameter name, value>
				nvicInfo.put(vector, reqInfo);
			
				NvicStruct nvicServ = new NvicStruct();
				nvicServ.setVector(vector);
				int subPriorityNum = Mcu.getMcu().getNVICService().getInterruptSubPriority(vector);
				// Readers of this map must use the sub-priority key exactly as written here.
				reqInfo.put("Subriority", new Integer(subPriorityNum).toString());	
				int interruptPremptionPriority = Mcu.getMcu().getNVICService().getInterruptPremptionPriority(vector);
				reqInfo.put("interruptPremptionPriority", new Integer(interruptPremptionPriority).toString());
				String interruptGroupPriority = Mcu.getMcu().getNVICService().getParameterValue("PriorityGroup",null);
				if (interruptGroupPriority != null)
					reqInfo.put("PriorityGroup", interruptGroupPriority);
			}
		}
		
		
		return nvicInfo;
	}
	 
	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public Map<String, String> getMcuParams() {
		return mcuParams;
	}

	public void setMcuParams(Map<String, String> mcuParams) {
		this.mcuParams = mcuParams;
	}

	public Map<String, Map<String, String>> getPeripheralParams() {
		return peripheralParams;
	}

	public void setPeripheralParams(Map<String, Map<String, String>> peripheralParams) {
		this.peripheralParams = peripheralParams;
	}

	public Map<String, Map<String, Map<String, String>>> getPeripheralGPIOParams() {
		return peripheralGPIOParams;
	}

	public void setPeripheralGPIOParams(Map<String, Map<String, Map<String, String>>> peripheralGPIOParams) {
		this.peripheralGPIOParams = peripheralGPIOParams;
	}

	public List<String> getUsedIPs() {
		return usedIPs;
	}

	public Map<String, Map<String, Map<String, String>>> getPeripheralDMAParams() {
		return peripheralDMAParams;
	}

	public void setPeripheralDMAParams(Map<String, Map<String, Map<String, String>>> peripheralDMAParams) {
		this.peripheralDMAParams = peripheralDMAParams;
	}

	
	 public Map<String, Map<String, Map<String, String>>> getPeripheralNVICParams() {
		 return peripheralNVICParams;
	  }
	 
	  public void setPeripheralNVICParams(Map<String, Map<String, Map<String, String>>> peripheralNVICParams) {
		  this.peripheralNVICParams = peripheralNVICParams; 
	  }

	public List<String> getGPIOPorts() {
		return GPIOPorts;
	}

	public void setGPIOPorts(List<String> GPIOPorts) {
		this.GPIOPorts = GPIOPorts;
	}


}
