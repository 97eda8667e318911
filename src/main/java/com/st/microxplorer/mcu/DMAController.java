package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * used to represent DMA Controller
 */
public class DMAController {


	/** name of the Controller : DMA1, DMA2...*/
	private String name;

	/** Number of the controller : 1;2 ...*/
	private int controllerNumber;


	/** All flows of this controller*/
	private List<DMAFlow> flows;

	/** all requests associated to this Controller */
	private List<DMARequestConfig> requestConfigs;

	/** all requests added by user for this Controller */
	public List<UserDMARequest> userRequests;
	
	/** used to count max possible number of remappings for Mem*/
	private int memToMemMax = 0;

	private Map<String, DMAFlow> name_flow_map = null;
	private Map<Integer, DMAFlow> number_flow_map = null;


	/**
	 * flows and requestConfigs start null. They must be set before isFull, isDegenerate,
	 * removeRequestConfig or the flow lookups are used.
	 */
	DMAController(String name) {
		this.flows = null;
		this.requestConfigs = null;
		this.name = name;
		
		// The controller number is the digit at the end of the name, or 1 if the name does not end with a digit
		this.controllerNumber = getNumberAtTheEnd(name);

		userRequests = new ArrayList<UserDMARequest>();
	}

	public String getName() {
		return name;
	}

	public int getControllerNumber() {
		return controllerNumber;
	}


	public List<DMAFlow> getFlows() {
		return flows;
	}

	public void setFlows(List<DMAFlow> flows) {
		this.flows = flows;
	}

	public List<DMARequestConfig> getRequestConfigs() {
		return requestConfigs;
	}

	public void setRequestConfigs(List<DMARequestConfig> requestConfigs) {
		this.requestConfigs = requestConfigs;
	}
	public boolean removeRequestConfig(DMARequestConfig config) {
		return requestConfigs.remove(config);
	}

	/**
	 * True when every flow has a mapped request. An empty flow list also counts as full.
	 */
	public boolean isFull() {
		int nbBusyFlows = 0;
		for(DMAFlow flow : flows)	{
			if (flow.getMappedRequest() != null)	{
				nbBusyFlows++;
			}
		}
		if(nbBusyFlows == flows.size())
			return true;
		else
			return false; 

	}

	/**
	 * config is degenerate when there is only Memory to Memory transfers.
	 * No need to map these requests on the flow.
	 * @return true if every request config is a memory to memory transfer or removable
	 */
	public boolean isDegenerate() {

		// An internal name containing "Removable" is treated like a memory-to-memory transfer. An
		// empty list counts as degenerate.
		for(DMARequestConfig requestConfig : requestConfigs){
			if(requestConfig.isMemoryToMemoryTransfer() == false){
				if (requestConfig.getInternalName().contains("Removable") == false){
					return false;
				}
			}
		}
		return true;
	}


	public boolean addUserRequest(UserDMARequest request){
		return userRequests.add(request);
	}

	public boolean removeUserRequest(UserDMARequest request){
		return userRequests.remove(request);
	}


	protected List<UserDMARequest> getUserRequests() {
		return userRequests;
	}

	protected void setUserRequests(List<UserDMARequest> userRequests) {
		this.userRequests = userRequests;
	}


	/**
	 * utility function to find if there is a number between 0 and 9 at the end of the controller name
	 * @param name the controller name
	 * @return the last digit of the name, or 1 if the name does not end with a digit
	 */
	private int getNumberAtTheEnd(String name){
		// Only the last character is read: "DMA2" gives 2, "DMA12" gives 2, and "DMA" gives 1. An
		// empty name throws StringIndexOutOfBoundsException.
		int size = name.length();
		String lastChar = name.substring(size-1);
		if (lastChar.matches("\\d")){
			return Integer.parseInt(name.substring(size-1,size));
		}
		else
			return 1;
	}




	/**
	 * Call after setFlows and before getFlow. A duplicate name or number keeps the later flow.
	 * With assertions disabled, an exception leaves the maps partly filled.
	 */
	protected void setAllocatorFlowNumbers()
	{
		number_flow_map = new HashMap<Integer, DMAFlow>();
		name_flow_map = new HashMap<String, DMAFlow>();
		int i=0;
		try {
			for (i=0; i<getFlows().size(); i++)
			{
				DMAFlow flow = getFlows().get(i);
				name_flow_map.put(flow.getFlowName(), flow);
				number_flow_map.put(flow.getFlowNumber(), flow);
			}
		} catch (Exception e) {
			assert(false) : "Exception caught in setAllocatorFlowNumbers";
		}
	}

	/**
	 * Throws NullPointerException before setAllocatorFlowNumbers has run, and returns null for an
	 * unknown key.
	 */
	protected DMAFlow getFlow(int flowNumber)
	{
		return number_flow_map.get(flowNumber);
	}

	protected DMAFlow getFlow(String flowName)
	{
		return name_flow_map.get(flowName);
	}

	/**
	 * Only enabled configs whose request name matches exactly are returned. An exception is
	 * swallowed and the list returned holds what was collected so far.
	 */
	protected List<DMARequestConfig> getDMARequestConfigs(String requestName)
	{
		List<DMARequestConfig> configs = new ArrayList<DMARequestConfig>();
		try {
			DMARequestConfig config;
			for (int i=0; i<getRequestConfigs().size(); i++) {
				config = getRequestConfigs().get(i);
				if (config.getRequestName().equals(requestName) && config.isEnabled()) {
					configs.add(config);
				}
			}
		} catch (Exception e) {
			assert(false) : "Exception caught in getDMARequestConfigs";
		}
		return configs;        
	}


	/**
	 * Numbers follow the order of the request configs. Every matching config must have a non-null
	 * flow.
	 */
	public int[] getFlowNumbers(String requestName) {
		
		List<DMARequestConfig> configs = getDMARequestConfigs(requestName);
		int numbers[] =new int[configs.size()];
		int i = 0;
		for (DMARequestConfig config : configs) {
			numbers[i] = config.getFlow().getFlowNumber();
			i++;
		}
		return numbers;

	}

	public int getMemToMemMax() {
		return memToMemMax;
	}

	public void setMemToMemMax(int memToMemMax) {
		this.memToMemMax = memToMemMax;
	}


	/**
	 * Lists are emptied in place, so any list handed to setFlows or setRequestConfigs is emptied
	 * for its other holders too.
	 */
	protected void clearData() {

		if (flows != null) {
			for (DMAFlow flow : flows)
				flow.clearData();
			flows.clear();
		}

		if (requestConfigs != null) {
			for (DMARequestConfig requestConfig : requestConfigs)
				requestConfig.clearData();
			requestConfigs.clear();
		}

		userRequests.clear();

		if (name_flow_map != null) {
			name_flow_map.clear();
		}

		if (number_flow_map != null) {
			number_flow_map.clear();
		}
	}
}
