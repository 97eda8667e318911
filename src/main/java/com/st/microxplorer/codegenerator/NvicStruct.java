/*
 * Plain holder for one interrupt vector's NVIC settings, all kept as strings behind getters and
 * setters.
 */
package com.st.microxplorer.codegenerator;

public class NvicStruct {
	private String vector = "";
	/**
	 * Group starts null while the other text fields start empty, so callers must tell an unset
	 * group apart from an empty one.
	 */
	private String group = null;
	private String preemptionPriority = "";
	private String subPriority = "";
	private String systemHandler = "";
	/**
	 * Shared is held as text, starting as "false", not as a boolean.
	 */
	private String shared = "false";
	
	
	public NvicStruct() {
	}
	
	public String getVector() {
		return vector;
	}
	
	public void setVector(String vector) {
		this.vector = vector;
	}
	
	public String getGroup() {
		return this.group;
	}
	
	public void setGroup(String group) {
		this.group = group;
	}
	
	public String getPreemptionPriority() {
		return this.preemptionPriority;
	}
	
	public void setPreemptionPriority(String priority) {
		this.preemptionPriority = priority;
	}
	
	public String getSubPriority() {
		return this.subPriority;
	}
	
	public void setSubPriority(String priority) {
		this.subPriority = priority;
	}

	public String getShared() {
		return this.shared;
	}
	
	public void setShared(String shared) {
		this.shared = shared;
	}
	
	public String getSystemHandler() {
		return this.systemHandler;
	}
	
	public void setSystemHandler(String handler) {
		this.systemHandler = handler;
	}

}
