/*
 * Holds one named configuration of an IP: its library methods with their arguments, comments, a
 * validity flag and several string lists (components, configuration files, BSP components,
 * MspCallBack names). Both copying constructors rebuild every LibMethod from its getters, while
 * the string lists are passed around by reference. The updateArguments overloads push a Pin, or an
 * IP with its DMA request, into every argument of every method. getArguments, hasLibMethod and
 * containsInitMethod then query those methods.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Config {

	private List<LibMethod> libMethod;
	private String name;
	private String ipName;
	private String comments;
	public String modeId; 
	private boolean valid;
	private List <String> componentList;
	/** Configuration file name list, Empty if no more available*/
	private List <String> configFileList;
	/** List of components or files to be added to the Project, depending on BSP assistant */
	private List <String> bspComponentList;
	/** List of MspCallBack function names to be added to the project, depending on BSP */
	private List <String> mspCallBackList;
	
	
	public Config(String _name, String _ipName, List<LibMethod> _libMethod, String _comments) {
		name = _name;
		ipName = _ipName;
		comments = _comments;
		
		// _libMethod must not be null; when it is empty, libMethod stays null until getLibMethod
		// creates it.
		Iterator<LibMethod> methodIt = _libMethod.iterator();

		while (methodIt.hasNext()) {
			
			LibMethod tmpMethod = methodIt.next();
			if (libMethod == null)
				libMethod = new ArrayList<LibMethod>();
			// The cast needs getArguments to return an ArrayList at runtime, otherwise a
			// ClassCastException is thrown.
			libMethod.add(new LibMethod(tmpMethod.getName(), tmpMethod.getComment(), tmpMethod.isOptimizale(), (ArrayList)tmpMethod.getArguments(), tmpMethod.getStatus(), tmpMethod.getCallBackMethod()));
		}
	}
	
	/**
	 * Leaves every list null and valid false.
	 */
	public Config() {
		
	}
	
	public Config (Config refConfig){
		
		name = refConfig.getName();
		ipName = refConfig.getIpName();
		comments = refConfig.getComments();
		// The four string lists are assigned, not copied, so the new Config and refConfig share
		// them and changes through either are seen by both.
		configFileList =refConfig.getConfigFileList();
		libMethod = new ArrayList<LibMethod>();
		
		bspComponentList = refConfig.getBspComponentList();
		mspCallBackList = refConfig.getMspCallBackList();

		componentList = refConfig.getComponentList();
		
		// Each method entry, unlike the string lists, is rebuilt as a new LibMethod.
		Iterator<LibMethod> methodIt = refConfig.getLibMethod().iterator();

		while (methodIt.hasNext()) {
			
			LibMethod tmpMethod = methodIt.next();
			libMethod.add(new LibMethod(tmpMethod.getName(), tmpMethod.getComment(), tmpMethod.isOptimizale(), (ArrayList)tmpMethod.getArguments(), tmpMethod.getStatus(), tmpMethod.getCallBackMethod()));
		}
		
		
	}

	/**
	 * Creates an empty list on first call, so callers can iterate or add without a null check.
	 */
	public List<LibMethod> getLibMethod() {
		
		if (libMethod == null)
			libMethod = new ArrayList<LibMethod>();
		
		return libMethod;
	}
	
	/**
	 * Reads the field directly so that asking does not create the list as getLibMethod would.
	 */
	public boolean hasLibMethod() {
		
		boolean res = false;
		
		if (libMethod != null) {
			
			if (libMethod.size() > 0)
				res = true;
		}
		
		return res;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String value) {
		comments = value;
	}
	
	public List<Argument> getArguments() {
		
		List<Argument> result = new ArrayList<Argument>();
		
		// Uses the field rather than getLibMethod, so libMethod must already be non-null here.
		Iterator<LibMethod> methodIt = libMethod.iterator();
		// Collects the distinct arguments of all methods
		while (methodIt.hasNext()) {
			LibMethod tmpMethod = methodIt.next();
			if (tmpMethod.getArguments() != null) {
				Iterator<Argument> argumentIt = tmpMethod.getArguments().iterator();
				while (argumentIt.hasNext()) {
					Argument tmpArgument = argumentIt.next();
					// Duplicates are judged by Argument.equals and first-seen order is kept:
					// methods with arguments [a, b] and [b, c] give [a, b, c].
					if (!result.contains(tmpArgument))
						result.add(tmpArgument);
				}
			}
		}
		
		return result;
	}
	

	public void updateArguments(Pin pin) {
		
		Iterator<LibMethod> libMethodIt = getLibMethod().iterator();
		// For each MethodArgument associated to a Pin
		while (libMethodIt.hasNext()) {
			LibMethod tmpMethod = libMethodIt.next();
			if (tmpMethod.getArguments() != null) {
				Iterator<Argument> argumentsIt = tmpMethod.getArguments().iterator();
				while (argumentsIt.hasNext()) {
					Argument tmpArgument = argumentsIt.next();
					tmpArgument.setArgumentValue(pin);
				}
			}
		}
	}

	public void updateArguments(IP ip, UserDMARequest userDMARequest, String modeId) {
		
		// A null ip leaves every argument unchanged.
		if (ip != null) {
			Iterator<LibMethod> libMethodIt = getLibMethod().iterator();
			// For each MethodArgument, the DMA request is only passed for the DMA IP
			while (libMethodIt.hasNext()) {
				LibMethod tmpMethod = libMethodIt.next();
				if (tmpMethod.getArguments() != null) {
					Iterator<Argument> argumentsIt = tmpMethod.getArguments().iterator();
					while (argumentsIt.hasNext()) {
						Argument tmpArgument = argumentsIt.next();
						// The name must equal "DMA" exactly; any other IP, such as "DMA2", gets a
						// null DMA request.
						if (ip.getName().equals("DMA")) {
							tmpArgument.setArgumentValue(ip, null, userDMARequest, modeId);
						}
						else
							tmpArgument.setArgumentValue(ip, null, null, modeId);
					}
				}
			}			
		}
	}

	public String getIpName() {
		return ipName;
	}

	public void setIpName(String ipName) {
		this.ipName = ipName;
	}

	public void setLibMethod(List<LibMethod> libMethod) {
		this.libMethod = libMethod;
	}

	public void setValid(boolean _valid) {
		valid=_valid;
	}

	public boolean isValid() {
		return valid;
	}
	
	public boolean containsInitMethod()	{
		
		for (LibMethod m : getLibMethod()) {
			// matches needs the whole name to fit the pattern, so the name must end in "Init":
			// "HAL_UART_Init" matches but "HAL_InitTick" does not.
			if (m.getName().matches(".*Init")) {
				return true;
			}
		}
		return false;
	}

	public List<String> getConfigFileList() {
		return configFileList;
	}

	public void setConfigFileList(List<String> configFileList) {
		this.configFileList = configFileList;
		
	}
	
	public boolean hasRefConfigFile() {
		
		boolean res = false;
		
		// A null list and an empty list both give false.
		if (configFileList != null) {
			
			res = !configFileList.isEmpty();
		}
		return res;
		
	}

	public List<String> getComponentList() {
		return componentList;
	}

	public void setComponentList(List<String> componentList) {
		this.componentList = componentList;
	}
	
	public List<String> getBspComponentList() {
		return bspComponentList;
	}

	public void setBspComponentList(List<String> bspComponentList) {
		this.bspComponentList = bspComponentList;
	}
	
	public List<String> getMspCallBackList() {
		return mspCallBackList;
	}

	public void setMspCallBackList(List<String> mspCallBack) {
		this.mspCallBackList = mspCallBack;
	}
	
}
