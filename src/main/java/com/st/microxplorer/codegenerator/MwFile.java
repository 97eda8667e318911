/*
 * Holds one middleware file entry: its path, category and optional version and condition, given
 * directly or read from a FileType record.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.altova.db.IP_Configs.FileType;

/**
 *
 * This class contains usefull information about middlewares files : name, category, version and condition
 *
 */
public class MwFile {
	/**
	 * Name of middleware file
	 */
	private String name;
	/**
	 * Category of middleware file
	 */
	private String category;
	/**
	 * Version of middleware file
	 */
	private String version = null;
	/**
	 * Condition of middleware file
	 */
	private String condition = null;

	public MwFile(String name, String category) {
		this.name = name;
		this.category = category;
	}

	/**
	 * Version and condition stay null when the record lacks them; the local "empty" defaults are
	 * never stored in the fields.
	 */
	public MwFile(FileType currentFileType) {
		String name = currentFileType.Name.getValue();
		String category = currentFileType.Category.getValue();
		this.name = name;
		this.category = category;

		String version = "empty";
		if (currentFileType.Version.exists()) {
			version = currentFileType.Version.getValue();
			this.version = version;
		}
		String condition = "empty";
		if (currentFileType.Condition.exists()) {
			condition = currentFileType.Condition.getValue();
			this.condition = condition;
		}
	}

	/**
	 * Returns the last path segment, for example "Middlewares/Src/usbd_core.c" gives
	 * "usbd_core.c"; a name without "/" is returned as is.
	 */
	public String getName() {
		int index=0;
		String fileName  = "";
		if(name.contains("/")){
			String[] elements = name.split("/");
			index = elements.length;
			fileName = elements[index-1];
		}else {
			fileName  = name;
		}

		return fileName;
	}

	/**
	 * Returns the path as stored, unlike getName.
	 */
	public String getFullName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	@Override
	public String toString() {
		return "MwFile [name = " + name + ", category = " + category  + ", version = " + version + ", condition = " + condition + "]";
	}

}
