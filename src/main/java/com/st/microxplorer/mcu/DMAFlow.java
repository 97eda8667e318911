package com.st.microxplorer.mcu;

import java.util.List;

/**
 * used to represent DMA Flow (stream/channel/...)
 */
public class DMAFlow {


	/** name of the flow : one of DMA1_Stream0... */
	private String flowName;

	/** Number of the flow : last digit of flowName (flowName could be DMA1_Stream0)...*/
	private int flowNumber ;
	/**controller associated to this flow**/
	private DMAController controller;

	/** all request configs associated to this Flow */
	private List<DMARequestConfig> requestConfigs;

	/** Request mapped to this flow (only one at a time)*/
	private UserDMARequest mappedRequest;

	
	/**
	 * Only the last character is parsed: "DMA1_Stream0" gives 0, and "DMA1_Channel10" also gives
	 * 0. A non-digit last character throws NumberFormatException, and an empty name throws
	 * StringIndexOutOfBoundsException.
	 */
	public DMAFlow(String name, DMAController controller) {

		this.flowName = name;
		this.controller = controller;

		// Flow number is the last character of the flow name
		int size = name.length();		
		flowNumber = Integer.parseInt(name.substring(size - 1, size));
		requestConfigs = null;
		mappedRequest = null;
	}

	public UserDMARequest getMappedRequest() {
		return mappedRequest;
	}

	public void setMappedRequest(UserDMARequest mappedRequest) {
		this.mappedRequest = mappedRequest;
	}

	/**
	 * requestConfigs must be set first. The match is exact and case-sensitive.
	 */
	public boolean supportRequest(String requestName)
	{
		for(int i=0; i<requestConfigs.size(); i++)
			if (requestConfigs.get(i).getRequestName().equals(requestName))
				return true;
		return false;
	}

	public DMAController getController() {
		return controller;
	}

	public String getControllerName() {
		return getController().getName();
	}				

	public String getFlowName() {
		return flowName;
	}

	public int getFlowNumber() {
		return flowNumber;
	}

	public int getControllerFlowNumber() {
		int controllerNumber = getController().getControllerNumber(); 
		// With controller 2 and flow 3 the result is 2 * controllerMultiplier + 3. Because
		// flowNumber is a single digit (0 to 9), values stay distinct across controllers while the
		// multiplier is at least 10.
		return DMAService.controllerMultiplier * controllerNumber + flowNumber;
	}

	public List<DMARequestConfig> getRequestConfigs() {
		return requestConfigs;
	}

	public void setRequestConfigs(List<DMARequestConfig> requestConfigs) {
		this.requestConfigs = requestConfigs;
	}

	/**
	 * Empties the list in place and keeps its reference. The mapped request is left unchanged.
	 */
	protected void clearData() {
		if (requestConfigs != null) {
			requestConfigs.clear();
		}
	}
}
