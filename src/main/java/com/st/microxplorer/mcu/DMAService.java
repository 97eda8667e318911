package com.st.microxplorer.mcu;

import com.st.microxplorer.util.LogicalParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * The DMA IP. Its mode tree is root / controller (DMA1) / flow (DMA1_Stream0) / request config.
 * The user's requests are mapped on the flows through DMAFlowAllocation, and their parameter
 * values are stored in this IP under the request id.
 */
public class DMAService extends Service {

	public static final String memToMem = "MEMTOMEM";
	/** controller flow number = controllerMultiplier * controller number + flow number */
	public static final int controllerMultiplier = 10;

	private List<DMAController> controllers = new ArrayList<DMAController>();
	private List<UserDMARequest> userRequests = new ArrayList<UserDMARequest>();
	private Set<String> availableIPs = new HashSet<String>();
	private boolean remapConstrained = false;

	public DMAService(String serviceName, String instance, String vers) {
		super(serviceName, instance, vers);
	}

	/**
	 * True when each config is in the other's same remap list.
	 */
	public static boolean sameRemap(UserDMARequest request1, DMAFlow flow1, UserDMARequest request2, DMAFlow flow2) {
		DMARequestConfig config1 = request1.getRequestConfig(flow1);
		DMARequestConfig config2 = request2.getRequestConfig(flow2);
		return config1 != null && config2 != null
				&& config1.getSameRemapConfigs() != null && config1.getSameRemapConfigs().contains(config2)
				&& config2.getSameRemapConfigs() != null && config2.getSameRemapConfigs().contains(config1);
	}

	/**
	 * Builds the controllers and flows from the mode tree, once modes, ref parameters and ref modes
	 * are loaded. A config takes its channel when its ref mode allows one value of the lock
	 * parameter, and its transfer directions from its "Direction" values. Configs sharing a
	 * semaphore share a remap.
	 */
	public void setDMARequestMapping() {
		List<DMARequestConfig> allConfigs = new ArrayList<DMARequestConfig>();
		for (Mode controllerMode : getModes()) {
			DMAController controller = new DMAController(controllerMode.getInternalName());
			List<DMAFlow> flows = new ArrayList<DMAFlow>();
			List<DMARequestConfig> controllerConfigs = new ArrayList<DMARequestConfig>();
			for (Mode flowMode : controllerMode.getSubmodes()) {
				DMAFlow flow = new DMAFlow(flowMode.getInternalName(), controller);
				List<DMARequestConfig> flowConfigs = new ArrayList<DMARequestConfig>();
				for (Mode mode : flowMode.getSubmodes()) {
					DMARequestConfig config = (DMARequestConfig) mode;
					config.setFlow(flow);
					List<String> channels = getParameterPossibleValues(config.getInternalName(), getRequestLockType());
					if (channels.size() == 1)
						config.setChannelName(channels.get(0));
					List<String> directions = getParameterPossibleValues(config.getInternalName(), "Direction");
					if (!directions.isEmpty())
						config.setTransferDirections(directions);
					flowConfigs.add(config);
				}
				flow.setRequestConfigs(flowConfigs);
				controllerConfigs.addAll(flowConfigs);
				flows.add(flow);
			}
			controller.setFlows(flows);
			controller.setRequestConfigs(controllerConfigs);
			controller.setAllocatorFlowNumbers();
			controllers.add(controller);
			allConfigs.addAll(controllerConfigs);
		}
		for (DMARequestConfig config : allConfigs) {
			List<DMARequestConfig> sameRemapConfigs = new ArrayList<DMARequestConfig>();
			for (DMARequestConfig other : allConfigs) {
				if (other != config && !Collections.disjoint(config.getSemaphore(), other.getSemaphore()))
					sameRemapConfigs.add(other);
			}
			if (!sameRemapConfigs.isEmpty()) {
				config.setSameRemapConfigs(sameRemapConfigs);
				remapConstrained = true;
			}
		}
	}

	public void addAvailableIP(String ipInstance) {
		availableIPs.add(ipInstance);
	}

	/**
	 * Runs once every IP of the MCU is known: each config gets its emitter, the available IP
	 * instances its request name starts with ("USART1" for "USART1_RX"), one per '/' separated
	 * part, joined by '/'. Memory to memory requests are emitted by this IP.
	 */
	public void completeConfiguration(LogicalParser conditionParser) {
		parser = conditionParser;
		for (DMAController controller : controllers) {
			for (DMARequestConfig config : controller.getRequestConfigs()) {
				String requestName = config.getRequestName();
				Set<String> emitters = new LinkedHashSet<String>();
				for (String part : requestName.split("/")) {
					String emitter = "";
					for (String ip : availableIPs) {
						if ((part.equals(ip) || part.startsWith(ip + "_")) && ip.length() > emitter.length())
							emitter = ip;
					}
					if (!emitter.isEmpty())
						emitters.add(emitter);
				}
				config.setEmitterName(requestName.equals(memToMem) ? getInstanceName() : String.join("/", emitters));
			}
		}
	}

	public List<UserDMARequest> getUserRequests() {
		return userRequests;
	}

	public List<UserDMARequest> getUserPeripheralRequests(String ipName) {
		List<UserDMARequest> requests = new ArrayList<UserDMARequest>();
		for (UserDMARequest request : userRequests) {
			// A request of two emitters, such as "SPI1/USART1", belongs to each of them.
			if (Arrays.asList(request.getConfigs().get(0).getEmitterName().split("/")).contains(ipName))
				requests.add(request);
		}
		return requests;
	}

	public List<UserDMARequest> getUserMemoryToMemoryRequests() {
		List<UserDMARequest> requests = new ArrayList<UserDMARequest>();
		for (UserDMARequest request : userRequests) {
			if (request.getRequestName().equals(memToMem))
				requests.add(request);
		}
		return requests;
	}

	/**
	 * Adds a request if the solver finds flows for it and for every current request, which may be
	 * moved to other flows. Returns null when the request cannot be placed.
	 */
	public UserDMARequest addUserRequest(String requestName) {
		if (getDMARequestConfigs(requestName).isEmpty())
			return null;
		int[] flowNumbers = new DMAFlowAllocation(requestName, this).getNextSolution();
		if (flowNumbers == null)
			return null;
		UserDMARequest request = new UserDMARequest(requestName, userRequests.size(), this);
		userRequests.add(request);
		for (UserDMARequest current : userRequests) {
			if (current.getFlow() != null)
				current.getFlow().setMappedRequest(null);
		}
		// row i of the solution belongs to userRequests.get(i), the new request being the last
		for (int i = 0; i < flowNumbers.length; i++)
			userRequests.get(i).allocateDMAFlow(getFlow(flowNumbers[i]));
		request.setSemaphore();
		updateControllerRequests();
		return request;
	}

	UserDMARequest addTemporaryRequest(String requestName) {
		UserDMARequest request = new UserDMARequest(requestName, userRequests.size(), this);
		userRequests.add(request);
		return request;
	}

	UserDMARequest addTemporaryRequest(String requestName, DMAController controller) {
		UserDMARequest request = new UserDMARequest(requestName, userRequests.size(), controller, this);
		controller.addUserRequest(request);
		return request;
	}

	void removeTemporaryRequest(UserDMARequest request) {
		userRequests.remove(request);
	}

	void removeTemporaryRequest(UserDMARequest request, DMAController controller) {
		controller.removeUserRequest(request);
	}

	/**
	 * Frees the flow, the semaphore and the stored values of the request.
	 */
	private void deleteRequest(UserDMARequest request) {
		if (request.getFlow() != null)
			request.getFlow().setMappedRequest(null);
		request.removeSemaphore();
		removeParameterValues("-" + request.getRequestNameId(), "");
		userRequests.remove(request);
	}

	public void deleteAllPeripheralRequests(String ipName) {
		for (UserDMARequest request : getUserPeripheralRequests(ipName))
			deleteRequest(request);
		updateControllerRequests();
	}

	/**
	 * After a mode change of the peripheral, its requests whose config is no longer enabled go.
	 */
	public void updateUserPeripheralRequests(String ipName) {
		for (UserDMARequest request : getUserPeripheralRequests(ipName)) {
			if (!request.isEnabled())
				deleteRequest(request);
		}
		updateControllerRequests();
	}

	public void deleteAllRequests() {
		for (UserDMARequest request : new ArrayList<UserDMARequest>(userRequests))
			deleteRequest(request);
		updateControllerRequests();
	}

	/**
	 * Rebuilds each controller's request list from the mapped flows, in user request order.
	 */
	public void updateControllerRequests() {
		for (DMAController controller : controllers)
			controller.getUserRequests().clear();
		for (UserDMARequest request : userRequests) {
			if (request.getDMAController() != null)
				request.getDMAController().addUserRequest(request);
		}
		clearRefParameterCache();
	}

	/**
	 * Enabled configs of that request on every controller.
	 */
	public List<DMARequestConfig> getDMARequestConfigs(String requestName) {
		List<DMARequestConfig> configs = new ArrayList<DMARequestConfig>();
		for (DMAController controller : controllers)
			configs.addAll(controller.getDMARequestConfigs(requestName));
		return configs;
	}

	/**
	 * The config mapped on that flow, or null.
	 */
	public DMARequestConfig getRequestConfig(String flowName) {
		DMAFlow flow = getFlow(flowName);
		if (flow == null || flow.getMappedRequest() == null)
			return null;
		return flow.getMappedRequest().getRequestConfig();
	}

	public DMAFlow getFlow(String flowName) {
		for (DMAController controller : controllers) {
			DMAFlow flow = controller.getFlow(flowName);
			if (flow != null)
				return flow;
		}
		return null;
	}

	/**
	 * @param controllerFlowNumber as given by DMAFlow.getControllerFlowNumber
	 */
	public DMAFlow getFlow(int controllerFlowNumber) {
		for (DMAController controller : controllers) {
			for (DMAFlow flow : controller.getFlows()) {
				if (flow.getControllerFlowNumber() == controllerFlowNumber)
					return flow;
			}
		}
		return null;
	}

	public List<String> getUsedFlowNames() {
		List<String> names = new ArrayList<String>();
		for (DMAController controller : controllers) {
			for (DMAFlow flow : controller.getFlows()) {
				if (flow.getMappedRequest() != null)
					names.add(flow.getFlowName());
			}
		}
		return names;
	}

	/**
	 * All flow names.
	 */
	public List<String> getInstanceValues() {
		List<String> names = new ArrayList<String>();
		for (DMAController controller : controllers) {
			for (DMAFlow flow : controller.getFlows())
				names.add(flow.getFlowName());
		}
		return names;
	}

	/**
	 * The controller of that panel, null for "" or any other panel.
	 */
	public DMAController getDMAController(String panelId) {
		for (DMAController controller : controllers) {
			if (controller.getName().equals(panelId))
				return controller;
		}
		return null;
	}

	/**
	 * The single controller on which every request of the IP can be mapped, or null when its
	 * requests spread over several controllers, so that allocation can be done on it alone.
	 */
	public DMAController getIndependentDMAController(String ipName) {
		Set<DMAController> found = getDMAControllers(ipName);
		return found.size() == 1 ? found.iterator().next() : null;
	}

	private Set<DMAController> getDMAControllers(String ipName) {
		Set<DMAController> found = new HashSet<DMAController>();
		for (DMAController controller : controllers) {
			for (DMARequestConfig config : controller.getRequestConfigs()) {
				if (Arrays.asList(config.getEmitterName().split("/")).contains(ipName))
					found.add(controller);
			}
		}
		return found;
	}

	/**
	 * The entry of the ';' separated clock enable modes that names the controller.
	 */
	public String getDMAControllerClockEnableMode(String controllerName) {
		for (String clock : getClockEnableMode().split(";")) {
			if (clock.contains(controllerName))
				return clock;
		}
		return "";
	}

	public boolean isReallocatable() {
		return true;
	}

	public boolean isRemapConstrained() {
		return remapConstrained;
	}

	public boolean hasFifo() {
		return !getRefParameterList("FIFOMode").isEmpty();
	}

	/**
	 * The parameter that receives the channel of the flow.
	 */
	public String getRequestLockType() {
		return getRefParameterList("Request").isEmpty() ? "Channel" : "Request";
	}

	public String getDMARequestParameterValue(UserDMARequest request, String paramName) {
		return request.getRequestParameterValue(paramName);
	}

	/**
	 * A request's parameter carries the request id. IP.getParameter keeps one definition for all
	 * ids and stamps it with the id of its last caller, so each request gets its own copy.
	 */
	@Override
	public RefParameter getParameter(String paramName, String id) {
		boolean cached = id != null && !id.isEmpty() && getParameterMap.containsKey(paramName + "-" + id);
		RefParameter param = super.getParameter(paramName, id);
		if (param != null && !cached && id != null && !id.isEmpty()) {
			param = param.clone();
			param.setId(id);
			getParameterMap.put(paramName + "-" + id, param);
		}
		return param;
	}

	/**
	 * The value the ref mode gives to a remap parameter, "" when it gives none.
	 */
	public String getDmaRemapParam(String paramName, String modeName) {
		List<String> values = getParameterPossibleValues(modeName, paramName);
		return values.isEmpty() ? "" : values.get(0);
	}

	/**
	 * The handles of the requests mapped with that mode: "hdma_" and the C name of the request,
	 * followed for memory to memory by "_" and the flow.
	 */
	public List<String> getDMAHandle(String modeName) {
		List<String> handles = new ArrayList<String>();
		for (UserDMARequest request : userRequests) {
			if (request.isMapped() && request.getModeName().equals(modeName)) {
				String handle = "hdma_" + request.getRequestConfig().getCCodeRequestName();
				if (request.getRequestName().equals(memToMem))
					handle += "_" + request.getFlowName().toLowerCase();
				handles.add(handle);
			}
		}
		return handles;
	}

	/**
	 * An emitter "A/B" stands for two peripherals sharing the requests.
	 */
	public boolean dualPeripheral(String emitterName) {
		return emitterName.contains("/");
	}

	public IP getUsedIP(String emitterName) {
		for (String ipName : emitterName.split("/")) {
			IP ip = Mcu.getMcu().getIP(ipName);
			if (ip != null && ip.isUsed())
				return ip;
		}
		return null;
	}

	public String mainPeripheral(String emitterName) {
		return emitterName.split("/")[0];
	}

	public int getMemToMemFreeId() {
		List<Integer> ids = new ArrayList<Integer>();
		for (UserDMARequest request : getUserMemoryToMemoryRequests())
			ids.add(request.getMemToMemId());
		int id = 0;
		while (ids.contains(id))
			id++;
		return id;
	}

	public boolean isDMASupported(String ipInstance) {
		return !getDMAControllers(ipInstance).isEmpty();
	}

	/**
	 * One mode per mapped request, with the request id, so that parameters are built and
	 * stored per request and the IP counts as used while it has requests.
	 */
	@Override
	public List<Mode> getModesSet() {
		List<Mode> modes = new ArrayList<Mode>();
		for (UserDMARequest request : userRequests) {
			if (request.isMapped())
				modes.add(new Mode(this, request.getModeName(), request.getRequestNameId()));
		}
		return modes;
	}

	@Override
	public List<Mode> getAllModesSet() {
		return getModesSet();
	}

	/**
	 * Writes Dma.Request<n> with each request name and Dma.RequestsNb, then the values of each
	 * request under Dma.<request>.<n>.
	 */
	@Override
	public void saveConfigV3(Properties confSettings) {
		int id = 0;
		for (UserDMARequest request : userRequests) {
			request.setSaveLoadId(id);
			confSettings.setProperty("Dma.Request" + id, request.getRequestName());
			request.saveConfigV3(confSettings);
			id++;
		}
		confSettings.setProperty("Dma.RequestsNb", id + "");
	}

	/**
	 * Replaces the requests by the saved ones, each put back on its saved flow when it can be.
	 */
	@Override
	public void loadConfigV3(Properties confSettings) {
		deleteAllRequests();
		int nb = Integer.parseInt(confSettings.getProperty("Dma.RequestsNb", "0"));
		for (int id = 0; id < nb; id++) {
			String requestName = confSettings.getProperty("Dma.Request" + id, "");
			UserDMARequest request = addUserRequest(requestName);
			if (request == null)
				continue;
			request.setSaveLoadId(id);
			request.setDMAFlow(confSettings.getProperty("Dma." + requestName + "." + id + ".Instance", ""));
			request.loadConfigV3(confSettings);
		}
	}

	@Override
	public void clearData() {
		super.clearData();
		for (UserDMARequest request : userRequests)
			request.clearData();
		userRequests.clear();
		for (DMAController controller : controllers)
			controller.clearData();
		controllers.clear();
	}
}
