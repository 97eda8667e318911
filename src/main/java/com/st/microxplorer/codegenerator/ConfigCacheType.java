/*
 * Caches code-generation configuration for one MCU: its internal name read at construction, the
 * names of configured IPs, their database configuration objects, per-IP include lists and a call
 * counter. Names and config objects are kept in separate lists, so isAvailableConfig answers from
 * the name list alone.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.db.ApiDbIPConfig;
import com.st.microxplorer.mcu.Mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @brief Type for configuration cache class
 * 
 *
 */
public class ConfigCacheType {

	private String targetMcu;
	private List<String> ipList;
	private List<ApiDbIPConfig> dbConfigList;
	/**
	 * Counts from 1 after construction, since the constructor already increments it once.
	 */
	private Integer codeGenCallNbr = 0;
	private Map<String, List<String>> ipIncludes;

	public ConfigCacheType() {
		super();
		this.inc_codeGenCallNbr();
		this.targetMcu = Mcu.getMcu().getInternalName();
		this.ipList = new ArrayList<String>();
		this.dbConfigList = new ArrayList<ApiDbIPConfig>();
	}

	public List<String> getIpList() {
		return ipList;
	}

	public void setIpList(List<String> ipList) {
		this.ipList = ipList;
	}

	public void addIpList(String ipName) {
		this.ipList.add(ipName);
	}

	public List<ApiDbIPConfig> getDbConfigList() {
		return dbConfigList;
	}

	/**
	 * Scans the whole list and returns the last entry whose IP name matches, or null when none
	 * does.
	 */
	public ApiDbIPConfig getDbConfigList(String ipName) {
		ApiDbIPConfig result = null;
		Iterator<ApiDbIPConfig> it = dbConfigList.iterator();
		while (it.hasNext()) {
			ApiDbIPConfig current = it.next();
			if (current.getIpName().equals(ipName))
				result = current;
		}

		return result;
	}

	public String getTargetMcu() {
		return targetMcu;
	}

	public void setDbConfigList(List<ApiDbIPConfig> dbConfigList) {
		this.dbConfigList = dbConfigList;
	}

	public void addDbConfigList(ApiDbIPConfig dbConfigList) {
		this.dbConfigList.add(dbConfigList);
	}

	public void inc_codeGenCallNbr() {
		this.codeGenCallNbr++;
	}

	public Integer getCodeGenCallNbr() {
		return this.codeGenCallNbr;
	}

	public boolean isAvailableConfig(String ipName) {
		return this.ipList.contains(ipName);
	}

	/**
	 * Null until addIpIncludes or setIpIncludes is first called.
	 */
	public Map<String, List<String>> getIpIncludes() {
		return ipIncludes;
	}

	public void setIpIncludes(Map<String, List<String>> ipIncludes) {
		this.ipIncludes = ipIncludes;
	}

	/**
	 * A second call for the same IP replaces its earlier include list.
	 */
	public void addIpIncludes(String ipName, List<String> includes) {
		if (ipIncludes == null)
			this.ipIncludes = new HashMap<>();

		this.ipIncludes.put(ipName, includes);
	}
}
