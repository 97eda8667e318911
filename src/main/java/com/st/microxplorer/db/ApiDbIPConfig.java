/*
 * Loads one IP's XML configuration document and turns it into plain objects that code generation
 * reads. The constructor drives everything. It loads the document once into configDocument.
 * initIPConfigList then reads the first IP element to fill the include files, version, root
 * folder, HAL source and header paths, and one Config per RefConfig entry with its resolved
 * library method calls. buildRefComponentList then reuses the same document to build RefComponent
 * objects with their files and sub-components. If loading fails, configDocument stays null and the
 * object keeps an empty config list and a null component list instead of throwing.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.IP_Configs.ArgumentType;
import com.st.microxplorer.altova.db.IP_Configs.BspComponentType;
import com.st.microxplorer.altova.db.IP_Configs.CallLibMethodType;
import com.st.microxplorer.altova.db.IP_Configs.ComponentType;
import com.st.microxplorer.altova.db.IP_Configs.ConfigFileType;
import com.st.microxplorer.altova.db.IP_Configs.FileType;
import com.st.microxplorer.altova.db.IP_Configs.IPType;
import com.st.microxplorer.altova.db.IP_Configs.IP_Configs2;
import com.st.microxplorer.altova.db.IP_Configs.ImplementCallBackType;
import com.st.microxplorer.altova.db.IP_Configs.LibMethodType;
import com.st.microxplorer.altova.db.IP_Configs.MethodArgType;
import com.st.microxplorer.altova.db.IP_Configs.RefComponentType;
import com.st.microxplorer.altova.db.IP_Configs.RefConfigType;
import com.st.microxplorer.altova.db.IP_Configs.SubComponentType;
import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.codegenerator.MwFile;
import com.st.microxplorer.codegenerator.RefComponent;
import com.st.microxplorer.codegenerator.SubComponent;
import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.LibMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ApiDbIPConfig {
    private String ipName;
    private String xmlPath;
    private String fwVersion;
    private List<Config> configList;
    /**
     * Stays null unless the IP element has an IncludeFile value, so callers of getIncludeFiles
     * must handle null.
     */
    private List<String> includeFiles = null;
    protected IP_Configs2 configDocument = null;
    private List<String> halSources = new ArrayList<>();
    private List<String> halHeaders = new ArrayList<>();
    private List<RefComponent> refComponents = new ArrayList<>();
    private String rootFolder = "";
    /**
     * Null until buildRefComponentList finds at least one RefComponent element; it is separate
     * from refComponents, which only its setter fills.
     */
    private List<RefComponent> refComponentList = null; 
    /**
     * Rebuilt from the document on every getLibMethodList call.
     */
    private List<String> libMethodList ;
    public List<String> getHalSources() {
		return halSources;
	}

	public void setHalSources(List<String> halSources) {
		this.halSources = halSources;
	}

	

	public List<RefComponent> getRefComponentList() {
		return this.refComponentList;
	}

	public List<RefComponent> getRefComponents() {
		return refComponents;
	}

	public void setRefComponents(List<RefComponent> refComponents) {
		this.refComponents = refComponents;
	}

	public List<String> getHalHeaders() {
		return halHeaders;
	}

	

    public String getRootFolder() {
		return rootFolder;
	}

	public void setHalHeaders(List<String> halHeaders) {
		this.halHeaders = halHeaders;
	}

	/**
	 * A missing file is only reported through the CodeGenerator status and standard output;
	 * construction still goes on and tries to load it.
	 */
	public ApiDbIPConfig(String _ipName,String _XMLPath) {
    	ipName=_ipName;
		xmlPath=_XMLPath;
		File testFile = new File(_XMLPath);
		if(!testFile.exists()) {
			CodeGenerator.setStatus("ERROR", _XMLPath+"doesn't exist");
			System.out.println(_XMLPath+" not exist!!!!!!!!!");
		}
		// Order matters: initIPConfigList sets configDocument, which buildRefComponentList reads,
		// so swapping the calls would leave refComponentList null.
		configList=initIPConfigList();
		buildRefComponentList();
		
	}
    /**
     * Returns an empty list when the document cannot be loaded; each call appends to halSources
     * and halHeaders again rather than clearing them first.
     */
    public List<Config>  initIPConfigList() {
    	
    	try {
			configDocument = loadConfigDocument(xmlPath);
		} catch (DbException e) {
			e.printStackTrace();
			CodeGenerator.setStatus("ERROR", xmlPath+"doesn't exist");
			System.out.println(xmlPath+"not exist!!!!!!!!!");
		}
		if(configDocument == null) {
			return new ArrayList<Config>();
		}
		// Only the first IP element is read.
		IPType config_db=configDocument.IP.first();
		if(config_db.IncludeFile.exists()) 
		{
			// The pattern splits on either separator, e.g. "a.h;b.h,c.h" gives [a.h, b.h, c.h];
			// the resulting list is fixed-size, so adding to it throws
			// UnsupportedOperationException.
			includeFiles=Arrays.asList(config_db.IncludeFile.getValue().split(";|,"));
		}
		if(config_db.Version.exists()) 
			fwVersion=config_db.Version.getValue();
		// rootFolder is prepended verbatim to file names below, so it must carry its own trailing
		// separator: "Src/" + "x.c" gives "Src/x.c", but "Src" gives "Srcx.c".
		if(config_db.RootFolder.exists()) {
			this.rootFolder = config_db.RootFolder.getValue();
		}
		// Source and header paths come from RefComponent files only when no RefConfigFile is
		// given; files of any other category are skipped.
		if(!config_db.RefConfigFile.exists()) {
			Iterator<RefComponentType> iterator =config_db.RefComponent.iterator();
			while (iterator.hasNext()) {
				RefComponentType currentRefComponent = iterator.next();
				Iterator<FileType> iteratorFile = currentRefComponent.File.iterator();
				while (iteratorFile.hasNext()) {
					FileType currentFile = iteratorFile.next();
					if(currentFile.Category.getValue().equals("source")) {
						
						this.halSources.add(this.rootFolder + currentFile.Name.getValue());
					}else {
						if(currentFile.Category.getValue().equals("header")) {
							this.halHeaders.add(this.rootFolder + currentFile.Name.getValue());
						}
					}
				}
			}
			
		}
		// One Config per RefConfig in document order, with an empty comment when none is given.
		List<Config> result = new ArrayList<Config>(); 
		Iterator<RefConfigType> iterator =config_db.RefConfig.iterator();
		while (iterator.hasNext()) {
			RefConfigType currentConfig = iterator.next();
			String configComments = "";
			if(currentConfig.Comment.exists()) {
				configComments= currentConfig.Comment.getValue();
			}
			Config newConfig = new Config(
					currentConfig.Name.getValue(), 
					config_db.Name.getValue(), 
					initLibMethodList(config_db,currentConfig),
					configComments);
			// Each optional list is set only when its element exists; otherwise its setter is
			// never called.
			if(currentConfig.ConfigFile.exists()) {
				newConfig.setConfigFileList(initConfigFileList(currentConfig));
			}
			if(currentConfig.Component.exists()) {
				newConfig.setComponentList(initComponentList(currentConfig));
			}
			if(currentConfig.BspComponent.exists()) {
				newConfig.setBspComponentList(initBspComponentList(currentConfig));
			}
			if(currentConfig.ImplementCallBack.exists()) {
				newConfig.setMspCallBackList(initMspCallBackList(currentConfig));
			}
			result.add(newConfig);
		}
		return result;
    	
    }
    /**
     * Resolves each CallLibMethod of the config against the LibMethod definitions of the IP
     * element by name, so the result has exactly one entry per call, in call order.
     */
    public List<LibMethod> initLibMethodList(IPType config_db,RefConfigType config) {

    	List<LibMethod> result = new ArrayList<LibMethod>();
    	Iterator<CallLibMethodType> iterator = config.CallLibMethod.iterator();
    	    	 
    	while (iterator.hasNext())
    	{
    	    // Placeholder kept when the called name has no definition, so unmatched calls still
    	    // occupy their slot.
    	    LibMethod currentMethod = new LibMethod("no data","no data");
            
    	    CallLibMethodType refMethodName = iterator.next();
			LibMethodType refMethodType =  getLibMethod(refMethodName.Name.getValue(),config_db); 
			if(refMethodType == null) {
				result.add(currentMethod);
				continue;
			}
    	     
    	    // Rebuilt from the definition's name; the remaining fields start from fixed values
    	    // that the steps below may override.
    	    currentMethod = new LibMethod(refMethodType.Name.getValue(),"",false,null,"KO","false");
            try {	 	    
    	    List<Argument> arguments = initArgumentList(refMethodType,refMethodName);    
    		String comment="";
			 boolean optimizable=false;
			 boolean isCallBackMethod=false;
			 
    		
    		if(refMethodType.Comment.exists())
    			 comment = refMethodType.Comment.getValue();
    		else
    			 comment = "";
    		// A missing or unreadable Optimizable value counts as false.
    		try {
   			 optimizable= refMethodType.Optimizable.getValue();
   			 }catch(Exception e) {
   				optimizable=false; 
   			 }
    		currentMethod.setComment(comment);
            currentMethod.setOptimizale(optimizable);
            // The callback flag is changed only when the attribute exists and is true.
            if(refMethodType.isCallBackMethod.exists()) {
          	  
          	   isCallBackMethod= refMethodType.isCallBackMethod.getValue();
              if(isCallBackMethod)
            	  currentMethod.setCallBackMethod("true");
          	   
            }
   			 
                         
    		if(arguments!=null) 
                currentMethod.setArguments(arguments);
    		
            }catch(Exception e) {
            	// Any failure while reading the definition is printed, and the partly filled
            	// method is still added below.
            	e.printStackTrace();
            }
			
    		
            result.add(currentMethod);
    	}
    	return result;
    }
    /**
     * Collects ConfigFile names in document order; the three methods below do the same for
     * Component, BspComponent and ImplementCallBack elements.
     */
    public List<String> initConfigFileList(RefConfigType config) {
    	List<String> result = new ArrayList<String>();
    	Iterator<ConfigFileType> iterator = config.ConfigFile.iterator();
    	while (iterator.hasNext()) {
			ConfigFileType configFile = iterator.next();
			String currentConfigFile = configFile.Name.getValue();
			result.add(currentConfigFile);
		}
    	return result;
    }
  
   
    public List<String> initComponentList(RefConfigType config) {
    	List<String> result = new ArrayList<String>();
    	Iterator<ComponentType> iterator = config.Component.iterator();
    	while (iterator.hasNext()) {
			ComponentType component = iterator.next();
			String currentConfigFile = component.Name.getValue();
			result.add(currentConfigFile);
		}
    	return result;
    	
    }
   
    
    public List<String> initBspComponentList(RefConfigType config) {
    	List<String> result = new ArrayList<String>();
    	Iterator<BspComponentType> iterator = config.BspComponent.iterator();
    	while (iterator.hasNext()) {
			BspComponentType bspComponent = iterator.next();
			String currentConfigFile = bspComponent.Name.getValue();
			result.add(currentConfigFile);
		}
    	return result;
    	
    }
  
  
    /**
     * These ImplementCallBack names become the Config's MSP callback list.
     */
    public List<String> initMspCallBackList(RefConfigType config) {
    	List<String> result = new ArrayList<String>();
    	Iterator<ImplementCallBackType> iterator = config.ImplementCallBack.iterator();
    	while (iterator.hasNext()) {
			ImplementCallBackType mspCallBack = iterator.next();
			String currentConfigFile = mspCallBack.Name.getValue();
			result.add(currentConfigFile);
		}
    	return result;
    	
    }

    /**
     * Linear search by exact name: the first match wins if names repeat, and null is returned when
     * none matches.
     */
    public LibMethodType getLibMethod(String callLibMethodName,IPType config_db) {
    LibMethodType result = null;   
    Iterator<LibMethodType> iterator =config_db.LibMethod.iterator();

    while( iterator.hasNext()) 
    {
    	LibMethodType currentMethod =	iterator.next();
    	if(currentMethod.Name.getValue().equals(callLibMethodName)) {
    		return currentMethod;
    	}
    }
    	
	return result;
    	
     }
   
    /**
     * Returns null rather than an empty list when there are no child arguments; only direct
     * children are collected.
     */
    public List<ArgumentType> getSubArgumentsTypes(ArgumentType argument){
    	List<ArgumentType> result=null; 
    	if(argument.Argument.exists()) {
    		result=new ArrayList<ArgumentType>();
    		Iterator<ArgumentType> iterator = argument.Argument.iterator();
    		while (iterator.hasNext()) {
    			ArgumentType tmp = iterator.next();
    			result.add(tmp);
    		}
    	}
    
	    return result;
    	
    	
    }

    /**
     * Flattens each top-level argument followed by its direct children, e.g. A (children A1, A2)
     * and B give [A, A1, A2, B]; deeper levels are not included, and null is returned when the
     * method has no arguments.
     */
    public List<ArgumentType> getAllLibMethodArguments(LibMethodType method){
    	List<ArgumentType> result = null;
    	if(method.Argument.exists()){
    		result=new ArrayList<ArgumentType>();
    		Iterator<ArgumentType> iterator = method.Argument.iterator();
    		while(iterator.hasNext()) {
    			ArgumentType tmp = iterator.next();
    			result.add(tmp);
    			List<ArgumentType> subArgs = getSubArgumentsTypes(tmp);
    			if (subArgs!=null) {
					result.addAll(subArgs);
				}
    		}
    	}
    	return result;
    }
   /**
    * Maps definition argument names to the caller's names from the call's MethodArg entries. An
    * entry matches on the argument's name, its current parameter name, or its dotted path from the
    * top-level argument, e.g. "Init.Mode". A leaf gets the match stored as its parameter name. An
    * argument with children gets its name replaced instead, and each child is then visited with
    * the extended path. When several entries match, the last one wins.
    */
   void getParamName(Argument currentArgument, CallLibMethodType callMethod , String strMatch) {
	   String matchName = currentArgument.getName();
	   // The top-level call passes null, so the path is just the argument's own name.
	   if (strMatch!= null) {
		   matchName = strMatch + "."+ currentArgument.getName();
	   }
	   
	   if(currentArgument.getArgument() == null) {
		   if(callMethod.MethodArg.exists()) {
				Iterator<MethodArgType> it =callMethod.MethodArg.iterator();
				while(it.hasNext()) {				
				MethodArgType tmpMethodArg = it.next();
				if(tmpMethodArg.Name.getValue().equals(currentArgument.getName())
					||tmpMethodArg.Name.getValue().equals(currentArgument.getParameterName()) 
					||tmpMethodArg.Name.getValue().equals(matchName)) {
						
						currentArgument.setParameterName(tmpMethodArg.ParameterName.getValue());
					}
				}
   	       }
		   
	   }else {
		   
		   if(callMethod.MethodArg.exists()) {
			Iterator<MethodArgType> it =callMethod.MethodArg.iterator();
			while(it.hasNext()) {				
			MethodArgType tmpMethodArg = it.next();
			if(tmpMethodArg.Name.getValue().equals(currentArgument.getName())||
					tmpMethodArg.Name.getValue().equals(currentArgument.getParameterName()) 
					||tmpMethodArg.Name.getValue().equals(matchName)) {
					currentArgument.setName(tmpMethodArg.ParameterName.getValue());
				}
			}
		   }
	       // Children receive matchName, which was computed before the rename above, so child
	       // paths use the parent's original name.
	       Iterator<Argument> argIt = currentArgument.getArgument().iterator();
	       while(argIt.hasNext()) {
	    	   getParamName(argIt.next(), callMethod,matchName) ;    	   }
	   }
   }
    /**
     * Builds one Argument per defined argument and applies the caller's parameter names; returns
     * null when the method defines no arguments.
     */
    public List<Argument> initArgumentList(LibMethodType method, CallLibMethodType callMethod){

 	   
 	   List<Argument> result=null;
 	   try {
 	   if(method.Argument.exists()) {

 		  Iterator<ArgumentType> iterator = method.Argument.iterator();
 		  while (iterator.hasNext()) {
 			ArgumentType refArgument = iterator.next();
 			refArgument.Name.getValue();
 			Argument currentArgument = new Argument(refArgument);
 			if(callMethod.MethodArg.exists()) {

 				getParamName(currentArgument,callMethod, null);

 			}
 			// Created lazily so that a method without arguments yields null rather than an empty
 			// list.
 			if(result == null) {
 				result =  new ArrayList<Argument>();
 			}
 			result.add(currentArgument);
 		}
 	   }
 	   }catch(java.lang.NullPointerException E) {
 		   // A NullPointerException anywhere in the loop stops it, and whatever was built so far,
 		   // possibly null, is returned.
 		   System.out.append("Emty LibMethod : "+method.Name.getValue());
 	   }       
 	   return result;
 	   
    	
  }
   	


    /**
     * Wraps any non-DbException from the loader in a DbException, so callers deal with a single
     * exception type.
     */
    private IP_Configs2 loadConfigDocument(String configFileName) throws DbException {
    	
        try {
        	return IP_Configs2.loadFromFile(configFileName);
        } 
        catch (Exception e) {
        	if(!(e instanceof DbException)) {
        		throw new DbException(e, "Internal exception in getMcuDocument.");
        	}
        	else {
        		throw (DbException)e;
        	}
        }

    }
	public String getIpName() {
		return ipName;
	}

	public void setIpName(String ipName) {
		this.ipName = ipName;
	}

	public String getFwVersion() {
		return fwVersion;
	}
	

	public String getXmlPath() {
		return xmlPath;
	}

	public void setXmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}

	public List<Config> getConfigList() {
		return configList;
	}

	/**
	 * Linear search by config name: returns the first match or null.
	 */
	public Config getConfig(String config) {
		Config result = null; 
		Iterator<Config> it= configList.iterator();
		while (it.hasNext()) {
			Config tmp = it.next();
			if(tmp.getName().equals(config)) {
				result = tmp;
				break;
			}
		}
		return result;
		
	}
	public void setConfigList(List<Config> configList) {
		this.configList = configList;
	}

	public List<String> getIncludeFiles() {
		return includeFiles;
	}

	public void setIncludeFiles(List<String> includeFiles) {
		this.includeFiles = includeFiles;
	}
	
	/**
	 * Builds one RefComponent per RefComponent element from its class, group and version; optional
	 * details, files and sub-components are set only when present.
	 */
	private void buildRefComponentList() {
		if(configDocument == null) {
			return;
		}
		IPType config_db=configDocument.IP.first();
		
		if(config_db.RefComponent.exists()) {
			refComponentList = new ArrayList<RefComponent>();
			Iterator<RefComponentType> iterator =config_db.RefComponent.iterator();
			while (iterator.hasNext()) {
				RefComponentType currentRefComponentType = iterator.next();
				String cClass = currentRefComponentType.Cclass.getValue();
				String cGroup = currentRefComponentType.Cgroup.getValue();
				String cVersion = currentRefComponentType.Cversion.getValue();
				RefComponent newRefComponent = new RefComponent(cClass,cGroup,cVersion); 
				if(currentRefComponentType.maxInstances.exists()) {
					// A non-integer value throws NumberFormatException, which is not caught here
					// and escapes the constructor.
					int maxInstances = Integer.parseInt(currentRefComponentType.maxInstances.getValue());
					newRefComponent.setMaxInstances(maxInstances);
				}
				if(currentRefComponentType.Description.exists()) {
					String description = currentRefComponentType.Description.getValue();
					newRefComponent.setDescription(description);
				}
				if(currentRefComponentType.Vendor.exists()) {
					String vendor = currentRefComponentType.Vendor.getValue();
					newRefComponent.setVendor(vendor);
				}
				if(currentRefComponentType.Url.exists()) {
					String url = currentRefComponentType.Url.getValue();
					newRefComponent.setUrl(url);
				}
				if(currentRefComponentType.Licence.exists()) {
					String licence = currentRefComponentType.Licence.getValue();
					newRefComponent.setUrl(licence);
				}
				if(currentRefComponentType.File.exists()) {
					List<MwFile> mwFileList = new ArrayList<MwFile>();
					Iterator<FileType> fileIterator = currentRefComponentType.File.iterator();
					while(fileIterator.hasNext()) {
						FileType currentFileType = fileIterator.next();
						MwFile file = new MwFile(currentFileType);
						mwFileList.add(file);
					}
					newRefComponent.setFiles(mwFileList);
				}
				if(currentRefComponentType.SubComponent.exists()) {
					List<SubComponent> subComponentsList = new ArrayList<SubComponent>();
					Iterator<SubComponentType> subComponentIterator = currentRefComponentType.SubComponent.iterator();
					while (subComponentIterator.hasNext()) {
						SubComponentType currentSubComponentType = subComponentIterator.next();
						String cSub = currentSubComponentType.Csub.getValue();
						List<MwFile> mwFileList = new ArrayList<MwFile>();
						Iterator<FileType> fileIterator = currentSubComponentType.File.iterator();
						while(fileIterator.hasNext()) {
							FileType currentFileType = fileIterator.next();
							MwFile file = new MwFile(currentFileType);
							mwFileList.add(file);
						}
						// Each sub-component carries its own file list, built the same way as the
						// component's files above.
						SubComponent currentSubComponent = new SubComponent(cSub,mwFileList);
						if(currentSubComponentType.Cvariant.exists()) {
							String cVariant = currentSubComponentType.Cvariant.getValue();
							currentSubComponent.setcVariant(cVariant);
						}
						if(currentSubComponentType.Cversion.exists())  {
							String cVersion1 = currentSubComponentType.Cversion.getValue();
							currentSubComponent.setcVersion(cVersion1);
						}
						
						if(currentSubComponentType.Description.exists())   {
							String description = currentSubComponentType.Description.getValue();
							currentSubComponent.setDescription(description);
						}
						subComponentsList.add(currentSubComponent);
						
					}
					newRefComponent.setSubComponents(subComponentsList);
				}
				refComponentList.add(newRefComponent);
			}
		}
		
	}
	/**
	 * Recomputes the names of all LibMethod definitions on each call, replacing the field;
	 * requires configDocument to have been loaded.
	 */
	public List<String> getLibMethodList() {
	  libMethodList =new ArrayList<String>();
	  IPType config_db=configDocument.IP.first();
	  Iterator<LibMethodType> iterator= config_db.LibMethod.iterator();
	  while(iterator.hasNext()) {
		  LibMethodType tmp = iterator.next();
		  libMethodList.add(tmp.Name.getValue());
	  }
	  return libMethodList;
	}
}
