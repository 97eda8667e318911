package com.st.microxplorer.mcu;

import java.util.List;

/**
 * in composite mode, each leaf mode define a request of the composite mode.
 * This mode contains the flow/peripheral that correspond to the selection of 
 * the mode.
 */
public class DMARequestConfig extends Mode
{
	private String requestName;
	private String channelName = "";
	private String emitterName = "";
	private List<String> transferDirections = null;
	private DMAFlow flow;
	private List<DMARequestConfig> sameRemapConfigs = null;
	private boolean noTestForDmaSupport = false;

	/**
	 * The request name is the mode name up to the first colon. For example, "A:B:C" gives "A", and
	 * a name with no colon is kept whole.
	 */
	public DMARequestConfig(Mode parent, String modeName) {
		super(parent, modeName);
		
		if (modeName.contains(":"))
		{			
			int colonIndex = modeName.indexOf(':');
			requestName = modeName.substring(0, colonIndex);
		}
		else
			requestName = modeName;
	}

	public String getRequestName() {
		return requestName;
	}

	/** return true if request concern a memory to memory transfer.*/
	public boolean isMemoryToMemoryTransfer()
	{
		return requestName.equals(DMAService.memToMem);
	}

	/** return the request name in lower case with / replace by _*/
	public String getCCodeRequestName() {
		// For example, "Ab/Cd" becomes "ab_cd". Only '/' is replaced.
		return requestName.toLowerCase().replace('/', '_');
	}

	public String getEmitterName() {
		return emitterName;
	}

	protected void setEmitterName(String emitterName) {
		this.emitterName = emitterName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * for peripheral, return the list of direction for the different
	 * transmission
	 */
	public List<String> getTransferDirections() {
		return transferDirections;
	}

	public void setTransferDirections(List<String> transferDirections) {
		this.transferDirections = transferDirections;
	}

	public DMAFlow getFlow() {
		return flow;
	}

	public void setFlow(DMAFlow flow) {
		this.flow = flow;
	}
	
	public DMAController getController()
	{
		// This throws NullPointerException while no flow has been set.
		return getFlow().getController();
	}

	public List<DMARequestConfig> getSameRemapConfigs() {
		return sameRemapConfigs;
	}

	public void setSameRemapConfigs(List<DMARequestConfig> sameRemapConfigs) {
		this.sameRemapConfigs = sameRemapConfigs;
	}

	@Override
	public boolean isSet() {
		// This is true only when the flow is mapped to a request with this same name. A flow taken
		// by another request does not count.
		if (flow != null
				&& flow.getMappedRequest() != null
				&& flow.getMappedRequest().getRequestName().equals(requestName))
			return true;
		return false;
	}

	@Override
	public boolean isEnabled() {
		return checkCondition();
	}
	
	protected boolean doNoTestForDmaSupport() {
		return noTestForDmaSupport;
	}	

	protected void setNoTestForDmaSupport(boolean noTestForDmaSupport) {
		this.noTestForDmaSupport = noTestForDmaSupport;
	}
	
	protected void clearData()
	{
		// The lists are emptied in place, so holders of these references see them empty. Null
		// fields stay null.
		if (transferDirections != null)
			transferDirections.clear();
		if (sameRemapConfigs != null)
			sameRemapConfigs.clear();
	}

}
