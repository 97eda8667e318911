/*
 * Holds the output settings for a generated project: workspace, source and header directory names,
 * target IDE, template directory and the free-pins-as-analog flag. createApplicationRepositories
 * makes the workspace and its source and header subdirectories. It records failure by setting done
 * to false, which callers read through isDone.
 */
package com.st.microxplorer.codegenerator;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class ProjectSettings {
	
	private String workSpace;
	
	private String root;
	
	private String userCodeDir;
	
	private String sourceCodeDir;
	
	private String headerCodeDir;
	
	private String targetIDE;
	
	private String templateDirectory;
	
	private boolean freePinsAsAnalog;

	/**
	 * createApplicationRepositories only ever sets this to false, never back to true, so it stays
	 * false until setDone(true) is called.
	 */
	private boolean done = true;

	/**
	 * With this constructor every String field stays null and done stays true.
	 */
	public ProjectSettings(Properties codeOptions) {
	}
	
	public ProjectSettings () {
		// root is the path of the first file-system root from File.listRoots; workSpace and the
		// subdirectory names are relative, so they resolve against the process working directory.
		root = File.listRoots()[0].getPath();
		workSpace = "Myproject";
		sourceCodeDir ="Src";
		headerCodeDir ="Inc";
		targetIDE = "EWARM";
		templateDirectory = "templates";
		done = true;
	}
	
	
	
	/**
	 * @return the workSpace
	 */
	public String getWorkSpace() {
		return workSpace;
	}

	
	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	/**
	 * @param workSpace the workSpace to set
	 */
	public void setWorkSpace(String workSpace) {
		this.workSpace = workSpace;
	}

	/**
	 * @return the userCodeDir
	 */
	public String getUserCodeDir() {
		return userCodeDir;
	}
	/**
	 * @param userCodeDir the userCodeDir to set
	 */
	public void setUserCodeDir(String userCodeDir) {
		this.userCodeDir = userCodeDir;
	}
	/**
	 * @return the targetIDE
	 */
	public String getTargetIDE() {
		return targetIDE;
	}
	/**
	 * @param targetIDE the targetIDE to set
	 */
	public void setTargetIDE(String targetIDE) {
		this.targetIDE = targetIDE;
	}
	/**
	 * @return the templateDirectory
	 */
	public String getTemplateDirectory() {
		return templateDirectory;
	}
	/**
	 * @param templateDirectory the templateDirectory to set
	 */
	public void setTemplateDirectory(String templateDirectory) {
		this.templateDirectory = templateDirectory;
	}
	
	
	
	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	/**
	 * @return the sourceCodeDir
	 */
	public String getSourceCodeDir() {
		return sourceCodeDir;
	}

	/**
	 * @param sourceCodeDir the sourceCodeDir to set
	 */
	public void setSourceCodeDir(String sourceCodeDir) {
		this.sourceCodeDir = sourceCodeDir;
	}

	/**
	 * @return the headerCodeDir
	 */
	public String getHeaderCodeDir() {
		return headerCodeDir;
	}

	/**
	 * @param headerCodeDir the headerCodeDir to set
	 */
	public void setHeaderCodeDir(String headerCodeDir) {
		this.headerCodeDir = headerCodeDir;
	}

	public void createApplicationRepositories() {
		// Each directory is created only when missing, so calling this again on an existing tree
		// changes nothing.
		if (!new File(workSpace).exists())
		{
			LoggerClient.debug("Project Settings() - creating directory: "+ workSpace);
			new File(workSpace).mkdir();
		}
		
		if (!new File(getWorkSpace()+"/"+sourceCodeDir).exists())
		{
			LoggerClient.debug("Project Settings() - creating directory: "+ getWorkSpace()+"/"+sourceCodeDir);
			// probe that the workspace is writable before creating the source directory
			File file = new File (getWorkSpace()+"/test.txt");
			// An IOException from the probe, or a failed mkdir, sets done to false and returns
			// before the header directory is tried.
			try {
				file.createNewFile();
				file.delete();
				if (!new File(getWorkSpace()+"/"+sourceCodeDir).mkdir()) {
					setDone(false);
					return;
				}
			} catch (IOException e) {
				setDone(false);
				return;
			}
			
		}
		
		if (!new File(getWorkSpace()+"/"+headerCodeDir).exists())
		{
			// root appears only in this log message; the directory itself is made under the
			// workspace path.
			LoggerClient.debug("Project Settings() - creating directory: "+ getRoot()+getWorkSpace()+"/"+headerCodeDir);
			// A header mkdir failure clears done but, as the last step, needs no early return.
			if (!new File(getWorkSpace()+"/"+headerCodeDir).mkdir()) {
				setDone(false);
			}
		}
	}
	
	public void printSettings () {
		LoggerClient.info("Project Settings: ");
		LoggerClient.info("\t- Project WorkSpace:  "+getWorkSpace());
		LoggerClient.info("\t- User Code repository:  "+getUserCodeDir());
		LoggerClient.info("\t- Target IDE name:  "+getTargetIDE());
		LoggerClient.info("\t- Template repository:  "+getTemplateDirectory());

	}

	public boolean isFreePinsAsAnalog ()
	{
		return freePinsAsAnalog;
	}

	public void setFreePinsAsAnalog (boolean setFreePinsAsAnalog)
	{
		this.freePinsAsAnalog = setFreePinsAsAnalog;
	}
}
