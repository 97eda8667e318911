/*
 * Holds one code-generation request: a map of named data lists, a template path, an output file
 * path and optional include files and variables. The map is stored by reference, so addData and
 * addComponents change the caller's map and need it to be mutable; a later key replaces an earlier
 * one.
 */
package com.st.microxplorer.codegenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CodeInput {

	private Map<String, List> dataModels;
	private String template;
	private String outputFile;
	private List<String> includeFiles = null;
	private List<Variable> variables = null;

	public CodeInput(Map<String, List> _components, String _template, String _outputFile) {
		this.dataModels = _components;
		this.template = _template;
		this.outputFile = _outputFile;
	}

	/**
	 * Variables are copied into a new list only when the given list is non-empty; otherwise
	 * variables stays null, as with the three-argument constructor.
	 */
	public CodeInput(Map<String, List> _components, String _template, String _outputFile, List<Variable> _variables) {
		this.dataModels = _components;
		this.template = _template;
		this.outputFile = _outputFile;

		if ((_variables != null) && (!_variables.isEmpty())) {
			if (this.variables == null)
				this.variables = new ArrayList<Variable>();

			Iterator<Variable> it = _variables.iterator();
			while (it.hasNext()) {
				this.variables.add(it.next());
			}
		}
	}

	public void addData(String key, List datas) {
		this.dataModels.put(key, datas);
	}

	public Map<String, List> getComponents() {
		return dataModels;
	}

	public void setComponents(Map<String, List> components) {
		this.dataModels = components;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}

	public List<String> getIncludeFiles() {
		return includeFiles;
	}

	public void setIncludeFiles(List<String> includeFiles) {
		this.includeFiles = includeFiles;
	}

	public List<Variable> getVariables() {
		return variables;
	}

	public void setVariables(List<Variable> variables) {
		this.variables = variables;
	}
	
	/**
	 * Needs a non-null variables list from the four-argument constructor or setVariables; it
	 * clears that list in place, so a list given to setVariables is emptied for its owner too.
	 */
	public void resetVariables() {
		this.variables.clear();
	}
	
	public void addComponents(Map<String, List> components) {
		this.dataModels.putAll(components);
	}
	
	@Override
	public String toString() {
		
		return "CodeInput [dataModels = "+dataModels+", template = "+ template+", outputFile = "+ outputFile+", includeFiles = "+includeFiles+", variables = "+variables+"]";
	}

}
