package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.LibMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * This class holds the initialization data model necessary for generating the code for an IP.
 *
 */
public class IPConfigModel {

	/**
	 * Name of ip
	 */
	private String ipName;

	/**
	 * The instances of the ip which are used
	 */
	private Map<String, String> instances = new HashMap<String, String>();

	/**
	 * List of methods in ip library
	 */
	private List<LibMethod> methods = null;

	/**
	 * Optional comments on the ip usage
	 */
	private String comments;

	/**
	 * List of "global variables" in the ip
	 */
	private List<Variable> variables = null;
	/**
	 * List of "global variables" in the ip for MW
	 */
	private List<Variable> variablesForMw = null;
	/**
	 * List of ip "config models"
	 */
	private List<ConfigModel> configModelList = null;

	/**
	 * Keyed by callback method, holding instance names in call order; insertion order of methods
	 * is kept.
	 */
	private Map<String, List<String>> initCallBacks = new LinkedHashMap<String, List<String>>();
	private Map<String, List<String>> deInitCallBacks = new LinkedHashMap<String, List<String>>();

	/**
	 * Instance name or DMA request name mapped to the handle variable name.
	 */
	private Map<String, String> ipHandlers = new LinkedHashMap<>();

	private Map<String, String> clkCommonResource = new LinkedHashMap<>();
	private List<String> clockMacro = new ArrayList<>();
	private Map<String, String> isCommonResource = new LinkedHashMap<>();

	/**
	 * Initializes the ip model init object
	 *
	 * @param ipName ip name
	 *
	 */
	public IPConfigModel(String ipName) {
		this.ipName = ipName;
		this.configModelList = new ArrayList<ConfigModel>();

	}

	public Map<String, String> getClkCommonResource() {
		return clkCommonResource;
	}


	public  Map<String, String> getIsCommonResource() {
		return isCommonResource;
	}

	public void setClkCommonResource(Map<String, String> clkCommonResource) {
		this.clkCommonResource = clkCommonResource;
	}


	/**
	 * Insert an instance data in the ip initialization data model
	 *
	 * @param name Name of the instance
	 * @param halMode LL or HAL mode
	 * @param configModel Config model of the instance
	 * @param instanceIndex suffix appended to the variable names, or null to derive it from the instance name
	 */
	public void insertInstanceData(String name, String halMode, ConfigModel configModel, String instanceIndex) {
		// Re-inserting an instance name replaces its mode.
		this.instances.put(name, halMode);
		for (String initmethod : configModel.getInitCallBackInitMethodList()) {
			if (configModel!=null && configModel.getInitServices() != null && configModel.getInitServices().get("clock")!=null) {
				// clock resources
				String current_clkResource = (String) configModel.getInitServices().get("clock");
				String [] current_clkResource_tab = current_clkResource.split(";");
				for (String s : current_clkResource_tab) {
					// clockMacro keeps every macro seen across calls, repeats included, so a macro
					// becomes common as soon as a second instance needs it.
					if (clockMacro.contains(s.trim())) {
						clockMacro.add(s.trim());
						if (!s.trim().equalsIgnoreCase("none")) {
							// A clock macro seen for the second time is recorded as shared, mapped
							// to its "ENABLED" form: every "ENABLE" is removed, "ENABLED" is
							// appended, then the first "__" is dropped, so "__FOO_CLK_ENABLE"
							// becomes "FOO_CLK_ENABLED". "none" is tracked but never mapped.
							clkCommonResource.put(s.trim(), ((s.trim().replace("ENABLE", ""))+"ENABLED").replaceFirst("__", ""));
						}
					} else {
						clockMacro.add(s.trim());
					}
				}
			}

			if (this.initCallBacks.get(initmethod) != null) {
				List<String> instanceList = this.initCallBacks.get(initmethod);
				instanceList.add(name);
			} else {
				List<String> instanceList = new ArrayList<String>();
				instanceList.add(name);
				this.initCallBacks.put(initmethod, instanceList);
			}
			// Only DFSDM registers every init method of the model; any other IP registers just the
			// first one.
			if (!this.ipName.equals("DFSDM"))
				break;
		}
		for (String deInitmethod : configModel.getDeInitCallBackInitMethodList()) {
			if (this.deInitCallBacks.get(deInitmethod) != null) {
				List<String> instanceList = this.deInitCallBacks.get(deInitmethod);
				instanceList.add(name);
			} else {
				List<String> instanceList = new ArrayList<String>();
				instanceList.add(name);
				this.deInitCallBacks.put(deInitmethod, instanceList);
			}
			// As for init, only DFSDM registers every de-init method; other IPs stop after the
			// first.
			if (!this.ipName.equals("DFSDM"))
				break;
		}
		// The model is stored before its arguments are turned into variables, even when it
		// declares no callbacks.
		this.addConfigModel(configModel);
		List<Argument> arguments = configModel.getConfigArguments();

		if (!arguments.isEmpty()) {
			for (Iterator<Argument> argIt = arguments.iterator(); argIt.hasNext();) {
				Argument arg = argIt.next();
				// Only arguments whose context is "global" become variables.
				if (arg.getContext().equals("global")) {
					// Both variable lists are created only once a global argument appears, so
					// their getters return null until then.
					if (this.variables == null)
						this.variables = new ArrayList<Variable>();
					if (this.variablesForMw == null)
						this.variablesForMw = new ArrayList<Variable>();
					String instanceHandler=configModel.getInstanceName();
					String ipName = configModel.getIpName();
					// Base IP name: the part before the first "_", then trailing digits stripped
					// one by one, e.g. "USART2_X" gives "USART2", then "USART". The length check
					// guards names made only of "_", which split to an empty array.
					String [] strtab = ipName.split("_");
					if (strtab.length != 0) {
						ipName = strtab[0];
					}

					while (ipName.matches(".*\\d++")) {
						ipName = ipName.substring(0, ipName.length() - 1);
					}
					// set sufixe character according instances
					String i="";
					// Without an explicit index the suffix is the instance name with the base IP
					// name removed, e.g. instance "USART2" and base "USART" give "2", so "huart"
					// becomes "huart2".
					if (instanceIndex==null)
					{
						i= instanceHandler.replace(ipName, "");
					}
					else
					{
						i=instanceIndex;
					}
					// This first registration uses the suffixed name; if the variable is new it
					// is registered again just below. A non-empty DMA request name
					// becomes the key instead of the instance name.
					if (arg.getTypeName().endsWith("_HandleTypeDef")) {
						if (configModel.getDmaRequestName().equals("")) {
							this.ipHandlers.put(configModel.getInstanceName(), arg.getName().concat(i));
							CodeGenerator.addIphandler(configModel.getInstanceName(), arg.getName().concat(i), arg.getTypeName());
						}

						else {
							this.ipHandlers.put(configModel.getDmaRequestName(), arg.getName().concat(i));
							CodeGenerator.addIphandler(configModel.getDmaRequestName(), arg.getName().concat(i), arg.getTypeName());
						}
					}
					// Duplicates are looked up only in the non-middleware list, by the suffixed
					// name; an existing variable is neither re-added nor re-registered as a
					// handler.
					if (this.getVariables(arg.getName().concat(i)) == null) {
						Variable variable = new Variable(arg.getName().concat(i), arg.getTypeName());
						// The stored instance value is the given index and stays null when the
						// suffix was derived from the instance name.
						variable.setInstanceValue(instanceIndex);
						if (arg.getTypeName().endsWith("_HandleTypeDef")) {
							if (configModel.getDmaRequestName().equals(""))
							{
								this.ipHandlers.put(configModel.getInstanceName(), arg.getName().concat(i));
								CodeGenerator.addIphandler(configModel.getInstanceName(), arg.getName().concat(i), arg.getTypeName());
							}
							else {
								this.ipHandlers.put(configModel.getDmaRequestName(), arg.getName().concat(i));
								CodeGenerator.addIphandler(configModel.getDmaRequestName(), arg.getName().concat(i), arg.getTypeName());
							}
						}

						if (arg.getGenericType().equalsIgnoreCase("Array")) {
							variable.setGeneriqueType("Array");
							variable.setArraySize(arg.getArraySize());
						}

						// Any IsMWUsed value other than exactly "false" sends the variable to the
						// middleware list.
						if (configModel.getIsMWUsed().equals("false")) {
							this.variables.add(variable);

						}
						else
						{
							this.variablesForMw.add(variable);
						}
					}
				}
			}
		}

	}


	/**
	 * @return name of ip
	 */
	public String getIpName() {
		return ipName;
	}


	public List<Variable> getVariablesForMw() {
		return variablesForMw;
	}

	public void setVariablesForMw(List<Variable> variablesForMw) {
		this.variablesForMw = variablesForMw;
	}

	/**
	 * determine the ip name
	 *
	 * @param  ipName the name of the ip
	 */
	public void setIpName(String ipName) {
		this.ipName = ipName;
	}

	/**
	 * @return the instances of the ip which are used
	 */
	public Map<String, String> getInstances() {
		return instances;
	}

	/**
	 * determine the instances of the ip which are used
	 *
	 * @param  instances the instances of the ip which are used
	 */
	public void setInstances(Map<String, String> instances) {
		this.instances = instances;
	}

	/**
	 * @return list of methods in ip library
	 */
	public List<LibMethod> getMethods() {
		return methods;
	}

	/**
	 * determine the list of methods in ip library
	 *
	 * @param methods the list of methods
	 */
	public void setMethods(List<LibMethod> methods) {
		this.methods = methods;
	}

	/**
	 * @return the list of the ip's "config models"
	 */
	public List<ConfigModel> getConfigModelList() {
		return configModelList;
	}

	/**
	 * determine the list of the ip's "config models"
	 *
	 * @param _configModelList list of the ip's "config models"
	 */
	public void setConfigModelList(List<ConfigModel> _configModelList) {
		if (configModelList == null) {
			configModelList = new ArrayList<ConfigModel>();
		}
		// May store null; addConfigModel creates a new list on the next add.
		configModelList = _configModelList;
	}

	/**
	 * @return the initCallBacks
	 */
	public Map<String, List<String>> getInitCallBacks() {
		return initCallBacks;
	}

	/**
	 * @return the deInitCallBacks
	 */
	public Map<String, List<String>> getDeInitCallBacks() {
		return deInitCallBacks;
	}

	public void addConfigModel(ConfigModel configModel) {
		if (this.configModelList == null)
			this.configModelList = new ArrayList<ConfigModel>();
		this.configModelList.add(configModel);

	}

	/**
	 * @return the comments on the ip usage
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * determine any comments on the ip usage
	 *
	 * @param comments any comments on the ip usage
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return the list of "global variables" in the ip
	 */
	public List<Variable> getVariables() {
		return variables;
	}

	/**
	 * Returns the first variable with exactly this name, or null when none exists or the list was
	 * never created.
	 */
	public Variable getVariables(String varName) {
		if (this.variables == null)
			return null;
		for (Variable var : this.variables) {
			if (var.getName().equals(varName))
				return var;
		}
		return null;
	}

	/**
	 * determine the list of "global variables" in the ip
	 *
	 * @param variables the list of "global variables" in the ip
	 */
	public void setVariables(List<Variable> variables) {
		this.variables = variables;
	}



	public void addVariable(Variable variable) {
		if (this.variables == null)
			this.variables = new ArrayList<Variable>();
		this.variables.add(variable);
	}

}
