package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Middleware;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SWIPConfigModel.
 */
public class SWIPConfigModel {

	/** The ip name. */
	private String ipName = "";

	/** The instance. */
	private String instance = "";

	/** The file name. */
	private String fileName = "";

	/** The version. */
	private String version = "";

	/** The index. */
	private int index = 0;

	/** The defines. */
	private List<Define> defines = new ArrayList<Define>();

	/** The variables. */
	private List<Variable> variables = new ArrayList<Variable>();

	/** The include files. */
	private List<String> includeFiles = null;

	// constructor
	/**
	 * Instantiates a new SW IP config model.
	 *
	 * @param ipName
	 *            the ip name
	 * @param fileName
	 *            the file name
	 */
	public SWIPConfigModel(String ipName, String fileName) {
		// Defines and variables start empty. includeFiles stays null until set.
		super();
		this.ipName = ipName;
		this.fileName = fileName;
	}

	// getters - setters
	/**
	 * Gets the include files.
	 *
	 * @return the include files
	 */
	public List<String> getIncludeFiles() {
		return includeFiles;
	}

	/**
	 * Sets the include files.
	 *
	 * @param includeFiles
	 *            the new include files
	 */
	public void setIncludeFiles(List<String> includeFiles) {
		this.includeFiles = includeFiles;
	}

	/**
	 * Sets the instance.
	 *
	 * @param _instance
	 *            the new instance
	 */
	public void setInstance(String _instance) {
		this.instance = _instance;
	}

	/**
	 * Gets the instance.
	 *
	 * @return the instance
	 */
	public String getInstance() {
		return instance;
	}

	/**
	 * Gets the ip name.
	 *
	 * @return the ip name
	 */
	public String getIpName() {
		return ipName;
	}

	/**
	 * Gets the defines.
	 *
	 * @return the defines
	 */
	public List<Define> getDefines() {
		return defines;
	}

	/**
	 * Adds the variables.
	 *
	 * @param variables
	 *            the variables
	 */

	public void addVariables(List<Variable> variables) {
		// Skips variables already present by contains(), that is by equals. updateVariables uses
		// equalVars instead.
		for (int i = 0; i < variables.size(); i++) {
			if (!this.variables.contains(variables.get(i))) {
				this.variables.add(variables.get(i));
			}
		}
	}

	/**
	 * Update variables.
	 *
	 * @param variables
	 *            the variables
	 */
	public void updateVariables(List<Variable> variables) {
		boolean found = false;
		Variable v1 = null;

		// When the list is empty, every given variable is added, including duplicates within the
		// argument.
		if (this.variables.isEmpty()) {
			this.variables.addAll(variables);
		} else {
			for (int i = 0; i < variables.size(); i++) {
				v1 = variables.get(i);
				if (!isVariableExist(v1)) {
					this.variables.add(v1);
				}
			}
		}
	}

	/**
	 * Gets the variables.
	 *
	 * @return the variables
	 */

	public List<Variable> getVariables() {
		return variables;
	}

	/**
	 * Gets the file name.
	 *
	 * @return the file name
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the version.
	 *
	 * @param version
	 *            the new version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	// methods
	/**
	 * Adds the define.
	 *
	 * @param name
	 *            the name
	 * @param comments
	 *            the comments
	 * @param description
	 *            the description
	 * @param value
	 *            the value
	 * @param defaultValue
	 *            the default value
	 * @param type
	 *            the type
	 * @return true if the define was added
	 */
	public boolean addDefine(String name, String comments, String description, String value, String defaultValue,
			String type) {
		// Names are compared ignoring case, and the first define of a name wins. Returns false and
		// builds no Define when the name exists.
		boolean res = false;
		boolean exist = false;
		String _name;
		Define define = null;

		if (!defines.isEmpty()) {
			for (int i = 0; i < defines.size(); i++) {
				_name = defines.get(i).getName();
				if (_name.equalsIgnoreCase(name)) {
					exist = true;
					break;
				}
			}

			if (!exist) {
				define = new Define(name);
				define.setComments(comments);
				define.setDescription(description);
				define.setValue(value);
				define.setDefaultValue(defaultValue);
				define.setType(type);
				res = true;
			}
		} else {
			define = new Define(name);
			define.setComments(comments);
			define.setDescription(description);
			define.setValue(value);
			define.setDefaultValue(defaultValue);
			define.setType(type);
			res = true;
		}

		if (res)
			defines.add(define);

		return res;
	}

	/**
	 * Same rule as the other addDefine, but the given object itself is stored.
	 */
	public void addDefine(Define define) {
		boolean exist = false;
		
		if (!defines.isEmpty()) {
			for (int i = 0; i < defines.size(); i++) {
				String defineName = defines.get(i).getName();
				if (defineName.equalsIgnoreCase(define.getName())) {
					exist = true;
					break;
				}
			}
			
			if (!exist)
				defines.add(define);
			
		} else {
			defines.add(define);
		}
	}

	public void setValues(Middleware middleware, String modeName) {
		String value;
		String name;
		String id;
		
		if(middleware != null) {
			String mode = "";
			mode = modeName;
			
			// Defines are looked up by mode name. Variables are looked up by a running index.
			for(int i=0;i<defines.size();i++) {
				name = defines.get(i).getName();
				
				value = middleware.getParameterValue(name, mode);
				defines.get(i).setValue(value);
			}
			
			for(int i=0;i<variables.size();i++) {
				// index is never reset, so numbering continues across calls. With 3 variables, the
				// first call uses ids "0", "1", "2" and the second uses "3", "4", "5".
				id = String.valueOf(index);
				name = variables.get(i).getName();
				
				value = middleware.getParameterValue(name, id);
				variables.get(i).setValue(value);
				
				index++;
			}
		}
	}

	// overrides
	@Override
	public String toString() {
		return "SWIPConfigModel [ipName = " + ipName + ", fileName = " + fileName + ", version = " + version
				+ ", index = " + index + ", defines = " + defines + ", variables = " + variables + ", includeFiles = "
				+ includeFiles + "]";
	}

	// utils
	/**
	 * Checks whether an equal variable is already in the list.
	 *
	 * @param _v
	 *            the variable to look for
	 * @return true if the variable already exists
	 */
	private boolean isVariableExist(Variable _v) {
		boolean bRes = false;
		Variable v = null;

		for (int i = 0; i < this.variables.size(); i++) {
			v = this.variables.get(i);
			if (v.equalVars(_v)) {
				bRes = true;
				break;
			}
		}
		return bRes;
	}
}
