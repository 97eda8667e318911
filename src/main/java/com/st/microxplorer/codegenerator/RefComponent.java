package com.st.microxplorer.codegenerator;

import java.util.List;

/**
 * A pack component (class, group, version) a middleware refers to, with its files and
 * sub-components.
 */
public class RefComponent {

	private String cClass;
	private String cGroup;
	private String cVersion;
	private int maxInstances = 1;
	private String description;
	private String vendor;
	private String url;
	private List<MwFile> files;
	private List<SubComponent> subComponents;

	public RefComponent(String cClass, String cGroup, String cVersion) {
		this.cClass = cClass;
		this.cGroup = cGroup;
		this.cVersion = cVersion;
	}

	public void setMaxInstances(int maxInstances) {
		this.maxInstances = maxInstances;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<MwFile> getFiles() {
		return files;
	}

	public void setFiles(List<MwFile> files) {
		this.files = files;
	}

	public List<SubComponent> getSubComponents() {
		return subComponents;
	}

	public void setSubComponents(List<SubComponent> subComponents) {
		this.subComponents = subComponents;
	}
}
