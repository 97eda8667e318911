/*
 * Models one DMA request a user has added. The request keeps a list of candidate configs, each of
 * which ties it to a flow on a controller. It tracks the one flow currently mapped to it, and it
 * reads and writes its parameters through the DMA service under a per-request id. Flow choice goes
 * through getDMAFlows, which reports which flows can be used, and setDMAFlow, which either takes a
 * free flow directly or swaps configs to a single entry, runs a DMAFlowAllocation and remaps every
 * request from the solution before restoring configs. The request also registers itself as a
 * parser semaphore and saves or loads its parameter values through Properties keys built from its
 * name and saveLoadId.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Acts as a semaphore for the logical parser: getName and getValue let parsed conditions test
 * whether this request is currently registered.
 */
public class UserDMARequest implements IMXSemaphore {
	
	private String requestName;
    private DMAFlow flow;
    /**
     * Candidate configs for this request, each holding one flow. They are replaced by a
     * single-entry list while an allocation is computed, then restored.
     */
    private List<DMARequestConfig> configs = null;
    private DMAService dma;
    
    // used for "memToMem" requests only
    private int memToMemId;
    
    /**
     * Null while the request is not registered with the parser; getValue reports 1 only while it
     * holds a name.
     */
    private String semaphoreName = null;
    /**
     * Created lazily by setWrongValue, so it stays null until the first wrong value is recorded.
     */
    private Map<String, String> wrongValues = null;
    
    /**
     * Part of every Properties key written by saveConfigV3 and read by loadConfigV3, so two
     * requests with the same name save under separate keys.
     */
    protected int saveLoadId;

    /**
     * Takes every config the service has for this request name, across all controllers. A
     * mem-to-mem request also reserves a free id, which getRequestNameId appends so that several
     * such requests keep separate parameters.
     */
    protected UserDMARequest(String requestName, int id, DMAService dma) {
    	this.dma = dma;
    	
    	this.saveLoadId = id;
    	this.requestName = requestName;
    	
        configs = dma.getDMARequestConfigs(requestName);
        this.flow = null;
        
        // get MemToMem free id
        if (requestName.equals(DMAService.memToMem)) 
        	memToMemId = dma.getMemToMemFreeId();
    }

    /**
     * Same as the other constructor, but configs come only from the given controller, so flow
     * choice is limited to that controller.
     */
    protected UserDMARequest(String requestName, int id, DMAController controller, DMAService dma) {
        this.dma = dma;
        
    	this.saveLoadId = id;
        this.requestName = requestName;
        
        // filter the configs using the given controller
        configs = controller.getDMARequestConfigs(requestName);
        this.flow = null;
        
        // get MemToMem free id
        if (requestName.equals(DMAService.memToMem)) 
        	memToMemId = dma.getMemToMemFreeId();
    }

    @Override
    public String getName() {
    	return this.requestName;
    }

    // boolean result: 1 when the semaphore is set, 0 otherwise
    @Override
    public double getValue() {
    	if (semaphoreName!=null)
    		return 1;
    	else
    		return 0;
    }

	// used to update the logical parser
	public void setSemaphore() {
		// Does nothing when the service has no parser or the semaphore is already registered, so
		// repeated calls never register twice. For a request named "usart1_rx" the name becomes
		// "TEMP_USART1_RX_REQUEST_SEM".
		LogicalParser conditionParser = dma.parser;
		if (conditionParser!=null) {
			if (semaphoreName==null) {
				semaphoreName = "TEMP_" + requestName.toUpperCase() + "_REQUEST_SEM";
				conditionParser.addSemaphore(semaphoreName, this);
			}
		}
	}
	/**
	 * Unregisters and clears the name, so getValue drops back to 0. Nothing happens when no parser
	 * exists or nothing was registered.
	 */
	public void removeSemaphore() {
		LogicalParser conditionParser = dma.parser;
		if (conditionParser!=null) {
			if (semaphoreName!=null) {
				conditionParser.removeSemaphore(semaphoreName);
				semaphoreName = null;
			}
		}
	}
	
    /**
     * Sets both links, request to flow and flow back to request, then writes the flow name as the
     * "Instance" parameter. Only the first config whose flow matches is used to write the channel
     * lock and the direction.
     */
    protected void allocateDMAFlow(DMAFlow flow) {
    	this.flow = flow;    	
        flow.setMappedRequest(this);
        
    	setRequestParameterValue("Instance", flow.getFlowName());
        // lock the channel
        for (int i=0;i<configs.size();i++) {
            DMARequestConfig config = configs.get(i);
            if (config.getFlow().equals(flow)) {
                String channelName = config.getChannelName();
                if (!channelName.isEmpty()) {
                	// The name of the lock parameter comes from the service. An empty channel name
                	// leaves the lock parameter unchanged.
                	setRequestParameterValue(dma.getRequestLockType(), channelName);
                }
                // set the direction if only one alternative
                if (config.getTransferDirections()!=null && config.getTransferDirections().size()==1) {
                	setRequestParameterValue("Direction", config.getTransferDirections().get(0));
                }
                break;
            }
        }
    }
    
    // get map of dma flows that are compatible with the current dma request (and emitter)
	public Map<String, Boolean> getDMAFlows() {
		// An empty panel id is passed so that dma.getDMAController can resolve it as it does for
		// an empty id; no specific controller is filtered here unless it returns one.
		String dmaPanelId = "";
		return getDMAFlows(dmaPanelId);
	}
    public Map<String, Boolean> getDMAFlows(String dmaPanelId) {
    	
    	// Returns null when there are no configs. This differs from the empty map returned below
    	// for a controller mismatch.
    	if (configs==null)
    		return null;

    	Map<String, Boolean> availableFlowMap = new HashMap<String, Boolean>();
    	
    	// get the dma controller using the panel id
    	boolean allFlowsAvailable = true;
    	DMAController specifiedController = dma.getDMAController(dmaPanelId);
    	// An unmapped request has no controller, so any non-null specified controller also leads
    	// to an empty map here.
    	if (specifiedController!=null && this.getDMAController()!=specifiedController) {    		
    		return availableFlowMap;
    	}
    	
    	// compute which flow is available
    	for (int i=0; i<configs.size(); ++i) {
            DMARequestConfig config = configs.get(i);
            if (specifiedController==null || config.getController().equals(specifiedController)) {
	            UserDMARequest mappedRequest = config.getFlow().getMappedRequest();	            
	            // available when the flow is mapped to this request (or to a same-named request if reallocation allowed)
	            boolean flowAvailable = (mappedRequest!=null && (mappedRequest.equals(this) || (dma.isReallocatable() && requestName.equals(mappedRequest.requestName))));
	            // A free flow counts as available only when remapping is not constrained.
	            // Otherwise only flows already held by this request, or by a same-named request
	            // when reallocation is allowed, are available.
	            if (mappedRequest==null && dma.isRemapConstrained()==false) {
	            	flowAvailable = true;
	            }
	            allFlowsAvailable = allFlowsAvailable && flowAvailable;
	            // The map is keyed by flow name, so if two configs share a flow the later config's
	            // result replaces the earlier one.
	            availableFlowMap.put(config.getFlow().getFlowName(), new Boolean(flowAvailable));
            }
    	}
    	
    	// if reallocation allowed, check whether unavailable flows can be obtained by a new allocation
    	if (allFlowsAvailable==false && dma.isReallocatable()==true) {
    		
    		// Each unavailable flow is tested on its own: configs is narrowed to that one config,
    		// an allocation is attempted, and the flow is marked available if any solution exists.
    		// configs is put back after the loop.
    		List<DMARequestConfig> savedConfigs = configs;
        	for (int i=0; i<savedConfigs.size(); ++i) {
        		
                DMARequestConfig config = savedConfigs.get(i);
                if (specifiedController==null || config.getController().equals(specifiedController)) {
                	// The first loop used the same controller filter to put every flow name, so
                	// this lookup finds an entry before it is unboxed.
                	boolean allocateFlow = !availableFlowMap.get(config.getFlow().getFlowName());
                	if (allocateFlow) {
                		
                		// set a single config                   
                		configs = new ArrayList<DMARequestConfig>(Arrays.asList(new DMARequestConfig[] {config}));
                        
                        // get the dma controller
                		DMAController uniqueController = specifiedController;
                		if (uniqueController==null) {
                			// configs now holds only the tested config, so the emitter is taken
                			// from that config.
                			String ipName = getEmitterName();
                			uniqueController = dma.getIndependentDMAController(ipName);
                		}

                		DMAFlowAllocation allocation;
                		if (uniqueController!=null) {
                			allocation = new DMAFlowAllocation(uniqueController, dma);
                		}
                		else {
                			allocation = new DMAFlowAllocation(dma);
                		}
                		int[] requestFlowNumbers = allocation.getNextSolution();
                		if (requestFlowNumbers!=null) {
                        	availableFlowMap.put(config.getFlow().getFlowName(), new Boolean(true));
                		}
                	}
                }
        	}
            // reset the configs
        	configs = savedConfigs;
    	}
    	
    	return availableFlowMap;
    }
    
    /**
     * Collects the other user requests whose current config appears in any same-remap list of this
     * request's configs. Each request is added once, and the result is empty when no config has
     * such a list.
     */
    public List<UserDMARequest> getSameRemapRequests() {

    	List<UserDMARequest> sameRemapRequests = new ArrayList<UserDMARequest>();
		for (DMARequestConfig config : configs) {
			
			// get possible 'same remap' configs
			List<DMARequestConfig> sameRemapConfigs = config.getSameRemapConfigs();
			if (sameRemapConfigs!=null) {
				
				// get 'same remap' user requests
				for (UserDMARequest r : dma.getUserRequests()) {
					if (!r.equals(this) && sameRemapConfigs.contains(r.getRequestConfig())) {
						// add if not already present
						if (!sameRemapRequests.contains(r)) {
							sameRemapRequests.add(r);
						}
					}
				}
			}
		}
		return sameRemapRequests;
    }
    
	public boolean setDMAFlow(String flowName) {
		String dmaPanelId = "";
		return setDMAFlow(flowName, dmaPanelId);
	}
    /**
     * Returns true when nothing has to change. It returns false for an unknown flow, a controller
     * mismatch or a flow that does not support this request name.
     */
    public boolean setDMAFlow(String flowName, String dmaPanelId) {
    	
    	// do nothing if the dma flow is already the good one
    	if (flow!=null && flow.getFlowName().equals(flowName))
    		return true;
    	
    	// get the new flow
		DMAFlow newFlow = dma.getFlow(flowName);
		if (newFlow==null) {
			return false;
		}
	    // get the dma controller using the panel id : allow to test the compatibility with a given controller
	    DMAController specifiedController = dma.getDMAController(dmaPanelId);
	    // With a specified controller, both this request's current controller and the new flow's
	    // controller must be that exact instance.
	    if (specifiedController!=null) {
	    	if (this.getDMAController()!=specifiedController) {
	    		return false;
	    	}
			if (newFlow.getController()!=specifiedController) {
	    		return false;
	    	}
	    }
	    
		// check that the new flow supports this request
		if (!newFlow.supportRequest(requestName)) {
			return false;
		}
		
		// the new flow is free and no 'same remap' request exists
		if (newFlow.getMappedRequest()==null && getSameRemapRequests().isEmpty()) {
			if (flow!=null)
				flow.setMappedRequest(null);
			
			// set the new flow for this request
			allocateDMAFlow(newFlow);
	    	dma.updateControllerRequests();
			return true;
		}
		else {
			
			// try to reallocate the flows
			boolean setDMAFlowOk = false;
			// Without reallocation the method returns false whenever the target flow is taken or
			// same-remap requests exist.
			if (dma.isReallocatable()) {

				// get the new config corresponding to the flow
				DMARequestConfig newConfig = this.getRequestConfig(newFlow);

				// temporary set one config
	    		List<DMARequestConfig> savedConfigs = configs;
	    		configs = new ArrayList<DMARequestConfig>();
	    		configs.add(newConfig);
	    		
	            // get the dma controller
	    		DMAController uniqueController = specifiedController;
	    		if (uniqueController==null) {
	    			String ipName = getEmitterName();
	    			uniqueController = dma.getIndependentDMAController(ipName);
	    		}
	    		DMAFlowAllocation allocation;
	    		if (uniqueController!=null) {
	    			allocation = new DMAFlowAllocation(uniqueController, dma);
	    		}
	    		else {
	    			allocation = new DMAFlowAllocation(dma);
	    		}
	    		// try to get a valid solution
	    		int[] requestFlowNumbers = allocation.getNextSolution();
	    		// Entry i of the solution gives the flow number for user request i of the
	    		// controller, or of the whole service in full mapping. All old back links are
	    		// cleared before any are set. For example, if A holds flow 1 and B holds flow 2
	    		// and the solution is [2,1], assigning A to 2 and then clearing B's old flow 2
	    		// would wipe A's new link.
	    		if (requestFlowNumbers!=null) {
	    			
	        		// update requests & flow mapping
	        		if (uniqueController!=null) {
		        		// clean old mapping
		        		for (int i=0; i<requestFlowNumbers.length; ++i) {
		        			UserDMARequest currentRequest = uniqueController.getUserRequests().get(i);
		        			DMAFlow currentFlow = currentRequest.getFlow();
		        			if (currentFlow!=null)
		        				currentFlow.setMappedRequest(null);
		        		}
			    		// associate new mapping
			    		for (int i=0; i<requestFlowNumbers.length; ++i) {
				    		UserDMARequest currentRequest = uniqueController.getUserRequests().get(i);
				    		// Here the controller resolves the number, while full mapping resolves
				    		// it through the service. The two cases use different flow numbering.
				    		DMAFlow requestFlow = uniqueController.getFlow(requestFlowNumbers[i]);
				    		currentRequest.allocateDMAFlow(requestFlow);
				    	}
			    	}
	        		else {
	        			// FULL MAPPING
			    		// clean old mapping
		        		for (int i=0; i<requestFlowNumbers.length; ++i) {
		        			UserDMARequest currentRequest = dma.getUserRequests().get(i);
		        			DMAFlow currentFlow = currentRequest.getFlow();
		        			if (currentFlow!=null)
		        				currentFlow.setMappedRequest(null);
		        		}
			    		// associate new mapping
			    		for (int i=0; i<requestFlowNumbers.length; ++i) {
				    		UserDMARequest currentRequest = dma.getUserRequests().get(i);
				    		DMAFlow requestFlow = dma.getFlow(requestFlowNumbers[i]);
				    		currentRequest.allocateDMAFlow(requestFlow);
				    	}
	        		}

	    			setDMAFlowOk = true;
	    		}
	    		
				// reset the configs
				configs = savedConfigs;
				
				if (setDMAFlowOk) {
					dma.updateControllerRequests();
				}
			}

			return setDMAFlowOk;
		}
    }
    
    /**
     * Parameters are looked up under getRequestNameId, so mem-to-mem requests with different ids
     * do not share values.
     */
    public RefParameter getRequestParameter(String paramName) {
    	String id = getRequestNameId();
    	
    	return dma.getParameter(paramName, id);
    }
    public void setRequestParameterValue(String paramName, String value) {
    	String id = getRequestNameId();
    	
    	RefParameter refParam = dma.getParameter(paramName, id);
    	// After writing, the emitter IP's cached reference parameters are cleared so that it sees
    	// the new value. This is skipped when the emitter is unknown or is the DMA service itself.
    	dma.setParameterValue(refParam, value, id);
    	
    	// clear the emitter IP cache
		String ipName = getEmitterName();
		IP ip = Mcu.getMcu().getIP(ipName);
		if (ip!=null && !(ip instanceof DMAService)) {
			ip.clearRefParameterCache();
		}
    }
    
    public String getRequestParameterValue(String paramName) {

    	// used for parameter depending on the mode
    	if (paramName.matches("DMA._Remap_Macro_Arg")) {
    		return dma.getDmaRemapParam(paramName, getModeName());
    	}
    	String id = getRequestNameId();
    	
    	RefParameter refParam = dma.getParameter(paramName, id);  
    	return dma.getParameterValue(refParam, id);
    }
    
    public boolean isMemoryToMemoryTransfer() {
        // True only when the request name is the mem-to-mem name and the Direction value is memory
        // to memory.
        return ((getRequestName().equals(DMAService.memToMem) && getRequestParameterValue("Direction").equals("DMA_MEMORY_TO_MEMORY")));
    }
    
    public boolean isMemoryToPeripheralTransfer() {
        return getRequestParameterValue("Direction").equals("DMA_MEMORY_TO_PERIPH");
    }
    
    public boolean isMapped() {
		return getFlow()!=null;
	}

    public String getRequestName() {
    	return requestName;
    }
    public DMAFlow getFlow() {
        return flow;
    }
    protected void setFlow(DMAFlow flow) {
        this.flow = flow;
    }
    public List<DMARequestConfig> getConfigs() {
        return configs;
    }
    /**
     * Keeps the configs whose controller equals the given one, in list order.
     */
    public List<DMARequestConfig> getConfigs(DMAController controller) {
    	List<DMARequestConfig> controllerConfigs = new ArrayList<DMARequestConfig>();
        for (DMARequestConfig config : configs) {
        	if (config.getController().equals(controller))
        		controllerConfigs.add(config);
        }
    	return controllerConfigs;
    }
    
    public String getFlowName() {
    	if (flow!=null)
    		return flow.getFlowName();
    	else
    		return "";
    }
    /**
     * Entry i matches configs entry i and uses the controller-relative flow number. The controller
     * overload below uses getFlowNumber.
     */
    public int[] getFlowNumbers() {
        int[] numbers = new int[configs.size()];
        for (int i = 0; i < configs.size(); i++) {
            DMARequestConfig config = configs.get(i);
            numbers[i] = config.getFlow().getControllerFlowNumber();
        }
        return numbers;
    }
    public int[] getFlowNumbers(DMAController controller) {
    	// This local list hides the field, so the numbering covers only configs of the given
    	// controller.
    	List<DMARequestConfig> configs = getConfigs(controller);
        int[] numbers = new int[configs.size()];
        for (int i = 0; i < configs.size(); i++) {
            DMARequestConfig config = configs.get(i);
            numbers[i] = config.getFlow().getFlowNumber();
        }
        return numbers;
    }
    
    /**
     * Returns the first config whose flow equals the current flow, or null when none matches.
     */
    public DMARequestConfig getRequestConfig() {
    	for (DMARequestConfig config : configs) {
            if (config.getFlow().equals(getFlow())) {
            	return config;
            }
        }
    	return null;
    }
	public DMARequestConfig getRequestConfig(DMAFlow flow) {
		for (int i = 0; i < configs.size(); i++) {
			DMARequestConfig config = configs.get(i);
			if (config.getFlow().equals(flow)) {
				return config;
			}
		}
		return null;
	}

    public DMAController getDMAController() {
    	DMAFlow flow = getFlow();
    	if (flow==null)
    		return null;
		return flow.getController();
	}
    
    /**
     * Lists distinct controllers in the order their configs first appear. The list is empty when
     * configs is null.
     */
    public List<DMAController> getDMAControllers() {
    	List<DMAController> controllers = new ArrayList<DMAController>();
        if (configs != null) {
            for (DMARequestConfig config : configs) {
            	DMAController controller = config.getFlow().getController();
            	if (!controllers.contains(controller)) {
            		controllers.add(controller);
            	}
            }
        }
    	return controllers;
    }
    
    /**
     * The emitter comes from the first config, and null or missing values become "". For a dual
     * peripheral, the name of the IP instance in use is preferred, with the service's main
     * peripheral as fallback.
     */
    public String getEmitterName() {
        String peripheralName = "";
        if (configs != null) {
            if (configs.size() > 0) {
            	peripheralName = configs.get(0).getEmitterName();
            }
        }

        // the emitter name may be missing
        if (peripheralName==null) {
        	peripheralName = "";
        }
        
        if (!peripheralName.isEmpty() && dma.dualPeripheral(peripheralName)) {
        	IP ip = dma.getUsedIP(peripheralName);
        	if (ip!=null)
        		peripheralName = ip.getInstanceName();
        	else
        		peripheralName = dma.mainPeripheral(peripheralName);
        }
        return peripheralName;
    }
    
    public void saveConfigV3(Properties confSettings) {
    	// For request "SPI1_TX" with id 0 and parameter "Mode", the value goes under
    	// "Dma.SPI1_TX.0.Mode". The comma-joined names go under "Dma.SPI1_TX.0.RequestParameters".
    	// Empty values are skipped, and nothing is written if none remain.
    	String listParameters = "";
    	// getRefParameters needs a current mode, meaning a config matching the mapped flow, for
    	// this set to be returned.
    	Set<String> paramSet = getRefParameters();
    	int counter = 0;
		for (Iterator<String> paramIter = paramSet.iterator(); paramIter.hasNext();) {
			String param = paramIter.next();
			String value = getRequestParameterValue(param);
			if (value!=null && !value.isEmpty()) {
				if (counter>0)
					listParameters+=",";
				listParameters+=param;
				confSettings.setProperty("Dma." + getRequestName() + "." + getSaveLoadId() +"."+ param, value);
				++counter;
			}
		}
		if (counter>0) {
			confSettings.setProperty("Dma." + getRequestName() + "." + getSaveLoadId() +".RequestParameters", listParameters);
		}
	}

	public void loadConfigV3(Properties confSettings) {
		// A missing list key gives "", so nothing is loaded. Each listed parameter is applied only
		// when its own key holds a non-empty value.
		String dmaParameters = confSettings.getProperty("Dma." + getRequestName()+ "." + getSaveLoadId() + ".RequestParameters" , "");
		if (!dmaParameters.isEmpty()) {
	        StringTokenizer paramsListTok = new StringTokenizer(dmaParameters, ",");
	    	while(paramsListTok.hasMoreTokens()) {
	        		String param = paramsListTok.nextToken();
		        	String value = confSettings.getProperty("Dma." + getRequestName()+  "." +  getSaveLoadId() + "." + param, "");
					if (value!=null && !value.isEmpty()) {
						setRequestParameterValue(param, value);
					}
	    	}
		}
	}
	
	// get save load id also for save load configuration
	private int getSaveLoadId() {
		return saveLoadId;
	}
	
	protected void setSaveLoadId(int saveLoadId) {
		this.saveLoadId = saveLoadId;
	}

    /**
     * The config for the current flow is itself the Mode. Null is returned when the request is
     * unmapped or nothing matches, and an exception during the search also gives null, with the
     * assert firing only when assertions are enabled.
     */
    public Mode getMode() {
        try {
            for (int i = 0; i < getConfigs().size(); i++) {
                DMARequestConfig config = getConfigs().get(i);
                if (config.getFlow().equals(getFlow())) {
                    return config;
                }
            }
            return null;
        } catch (Exception e) {
            assert false : "No mode found in GetMode";
            return null;
        }
    }
    public String getModeName() {
    	Mode mode = getMode();
    	if (mode!=null)
    		return mode.getInternalName();
    	else
    		return "";
    }

	/**
	 * An unmapped request, which has no mode, counts as disabled.
	 */
	public boolean isEnabled()  {
		Mode mode = getMode();
		if(mode==null)
			return false;
		return mode.isEnabled();
	}
	
    /**
     * For the mem-to-mem request with memToMemId 2, the id is the request name followed by "2".
     * Every other request uses its plain name.
     */
    public String getRequestNameId() {
    	String uniqueRequestName = requestName;
    	if (requestName.equals(DMAService.memToMem)) {
    		uniqueRequestName+=memToMemId;
    	}
        return uniqueRequestName;
    }
    
    /**
     * Parameter names depend on the internal name of the current mode. Null is returned when there
     * is no mode.
     */
    public Set<String> getRefParameters() {
    	Mode mode = getMode();
    	if(mode==null) {
    		assert false: "null mode in getRefParameters";
    		return null;
    	}
    	return dma.getRefModeParameters(mode.getInternalName());
    }

    /**
     * Snapshot of non-empty parameter values, which setCurrentParameterValues can write back
     * later. Like getRefParameters, it needs a current mode.
     */
    protected Map<String,String> getCurrentParameterValues() {
	   Map<String,String> currentParameterValues = new HashMap<String,String>(); 
	   Set<String> paramSet = getRefParameters();
	   for (Iterator<String> paramIter = paramSet.iterator(); paramIter.hasNext();) {
			String param = paramIter.next();
			String value = getRequestParameterValue(param);
			if (value!=null && !value.isEmpty()) {
				currentParameterValues.put(param, value);
			}
	   }
	   return currentParameterValues;
    }
    
    /**
     * Writes each non-empty value back through setRequestParameterValue, so emitter caches are
     * cleared as well.
     */
    protected void setCurrentParameterValues(Map<String,String> currentParameterValues) {
 	   Set<String> keys = currentParameterValues.keySet(); 
 	   for (Iterator<String> iter = keys.iterator(); iter.hasNext();) {
 			String param = iter.next();
 			String value = currentParameterValues.get(param);
 			if (value!=null && !value.isEmpty()) {
 				setRequestParameterValue(param, value);
 			}
 	   }
    }

    /**
     * Gives "name:flow", or "name:" when the request is unmapped.
     */
    protected String displayName()  {
    	String requestName = getRequestName();
    	requestName+=":"+getFlowName();
	   return requestName;
	}
    
    protected void display() {
    	System.out.println(displayName());
	   Set<String> paramSet = getRefParameters();
	   for (Iterator<String> paramIter = paramSet.iterator(); paramIter.hasNext();) {
			String param = paramIter.next();
			String value = getRequestParameterValue(param);
			// Only values that are present but empty are skipped, so a null value prints as
			// "null".
			if (value!=null && value.isEmpty()) {
				continue;
			}
			System.out.println("\t" + param + "=" + value);
	   }
	}
    
   	protected int getMemToMemId() {
   		return memToMemId;
   	}
	
	/**
	 * True as soon as any config has a same-remap list, even an empty one.
	 */
	protected boolean sameRemapRequestsExist() {
		for (DMARequestConfig config : configs) {
			if (config.getSameRemapConfigs()!=null) {
				return true;
			}
		}
		return false;		
	}
	
	public Map<String,String> getWrongValues() {
		return wrongValues;
	}
	/**
	 * Returns "" before any wrong value has been recorded. After that it returns the map's entry,
	 * which is null for an unknown parameter.
	 */
	public String getWrongValue(String param) {
		if (wrongValues==null)
			return "";
		else
			return wrongValues.get(param);
	}
	public void removeWrongValue(String param) {
		if (wrongValues!=null) {
			wrongValues.remove(param);
		}
	}
	public void setWrongValue(String param, String val) {
		if (wrongValues==null) {
			wrongValues = new HashMap<String,String>();
		}
		wrongValues.put(param, val);
	}
	
	public boolean isFifoEnabled() {
		
		// get the FIFO mode
		RefParameter parameter = dma.getParameter("FIFOMode", getRequestNameId());
		// get the value
		String fifoModeValue = dma.getParameterValue(parameter, getRequestNameId());
		String fifoModeComment = parameter.getComment(fifoModeValue);
		return fifoModeComment.contains("Enable");
	}
	
	public boolean configurationError() {

		// Checked only when the service has a FIFO and this request has it enabled. The first
		// threshold or burst value that is not a possible value reports an error.
		if(dma.hasFifo()) {
			
			// check fifo threshold
			if(isFifoEnabled()) {
				RefParameter parameter = dma.getParameter("FIFOThreshold", getRequestNameId());
				// get the value
				String fifoThresholdValue = dma.getParameterValue(parameter, getRequestNameId());
				if(parameter.isPossibleValue(fifoThresholdValue)==false) {
					return true;
				}
				
				// check burst
				parameter = dma.getParameter("PeriphBurst", getRequestNameId());
				// get the value
				String periphBurstValue = dma.getParameterValue(parameter, getRequestNameId());
				if(parameter.isPossibleValue(periphBurstValue)==false) {
					return true;
				}
			}
		}
		return false;
	}
	
	protected void clearData() {
		// Both collections are emptied in place and not set to null, so later null checks still
		// see the objects.
		if (configs!=null) {
			configs.clear();
		}
		if (wrongValues!=null) {
			wrongValues.clear();
		}
	}
}
