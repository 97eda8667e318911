package com.st.microxplorer.codegenerator;

import java.util.List;

/**
 * A pack component (class, group, version) a middleware refers to. Only its files and
 * sub-components are read back, so the rest is not kept.
 */
public class RefComponent {

	private List<MwFile> files;
	private List<SubComponent> subComponents;

	public RefComponent(String cClass, String cGroup, String cVersion) {
	}

	public void setMaxInstances(int maxInstances) {
	}

	public void setDescription(String description) {
	}

	public void setVendor(String vendor) {
	}

	public void setUrl(String url) {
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
