/*
 * Refers to one configuration file: a name, an optional specific template, the MwFile it comes
 * from and its arguments. fileName and version are copied from the MwFile at construction.
 * buildCodeInput packages a caller-given argument map with the template and the MwFile's name as
 * the output file.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Argument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefConfigFile {
	  
	  private String name = "";
	  
	  private String description = "";
	  
	  private String template = "";
	  
	  private String fileName = "";
	  
	  private MwFile file;
	  
	  private String version = "";
	  
	  private List<Argument> arguments= new ArrayList<Argument>();
	  
	  public RefConfigFile(String name, String template, MwFile file, List<Argument> arguments)
	  {
	    this.name     = name;
	    this.template = template;
	    this.file     = file;
	    // The caller's argument list is kept as is, so addArgument also grows that list.
	    this.arguments = arguments;
	  
	    if (file != null) { 
	    	this.fileName   = file.getName();
	        this.version    = file.getVersion();
	    }
	  }
	  
	  public String getName() {
	    return this.name;
	  }
	   
	  public String getTemplate() {
	    return this.template;
	  }
	    
	  public MwFile getFile() {
	    return this.file;
	  }
	  
	 public void setFileName (String fileName)
	  {
	    // A null name is ignored, and the previous name, from the MwFile or an earlier call, is
	    // kept.
	    if (fileName != null) {
	      this.fileName = fileName;
	    }
	  }
	  
	  public String getFileName () {
	    return this.fileName;
	  }
	  
	  /**
	   * Needs a non-null file, as buildCodeInput does.
	   */
	  public String getFileCategory() {
	    return this.file.getCategory();
	  }
	  
	  
	  public List<Argument> getArguments() {
	    return this.arguments;
	  }
	  
	  /**
	   * An index at or past the end gives null rather than an exception.
	   */
	  public Argument getArgument(int index) {
	    Argument argument = null;
	    if (index < this.arguments.size()) {
	      argument = arguments.get(index);
	    }
	    return argument;
	  } 
	  
	  public void addArgument (Argument argumment) {
		  // An argument already present by equals is skipped, so each is added once.
		  if (!this.arguments.contains(argumment))
		    this.arguments.add(argumment);  
	  }
	  
	  
	  public String getDescription()
	  {
	    return this.description;
	  }
	  
	  public void setDescription (String description)
	  {
	      this.description = description;
	  }
	 
	  
	  public String getVersion()
	  {
	    return this.version;
	  }
	  
	  /**
	   * A template counts as specific whenever it is non-empty.
	   */
	  boolean isSpecificTemplate() {
	    if(this.template.isEmpty()) {
	      return false;
	    }
	    
	    return true;
	  }
	 
	  CodeInput buildCodeInput(Map<String, List> arguments) {
	    // The output name comes from the MwFile, not from fileName, so setFileName has no effect
	    // on it.
	    String outputFile = file.getName();
	    return new CodeInput(arguments, this.template, outputFile);
	  }
	  
	  
	  @Override
	  public String toString() {
	    return "RefConfigFile" + " [name = " + name + ", description = " + description + ", template = " + template + ", fileName = " + fileName + ", file = " + file + ", version = " + version + ", arguments = " + arguments + "]";
	  } 
	}
