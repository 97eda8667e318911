/*
 * Holds the code-generation data for one peripheral instance: its names, instance index, the
 * Config entries with their LibMethod calls, include files, DMA handles, callback name lists and
 * the init and de-init service maps. The name-based constructors query Mcu.getMcu() for the IP to
 * derive the HAL instance name and index. Later steps reorganise the configs and methods in place.
 * sortConfigs moves configs with an init method first and fills the callback lists; setMethods
 * flattens config methods into the method list; the factorize methods merge same-named methods
 * accepted by Util.canMergeLibMethod. Many getters return the live lists, so callers share this
 * state.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.LibMethod;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Pin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ConfigModel {

  private String ipName;
  private String instanceName;
  /**
   * Stays empty for instance number 0, for an IP not found by the name-based constructors, and for
   * the Pin constructor.
   */
  private String instIndex = "";
  private String halMode="";
  private List<Config> configs = new ArrayList<Config>();
  private List<LibMethod> methods = new ArrayList<LibMethod>();
  private List<String> includeFiles;
  private List<String> dmaHandel = new ArrayList<String>() ;
  /**
   * Filled by sortConfigs, without duplicates, from each config's MSP callback names ending in
   * "Init" but not "DeInit".
   */
  private List<String> initCallBackInitMethodList =  new ArrayList<String>() ;
  /**
   * Filled by sortConfigs, without duplicates, from callback names ending in "DeInit".
   */
  private List<String> deInitCallBackInitMethodList =  new ArrayList<String>() ;
  private String  ipHandler = "";
  private String realIpName;
  /**
   * Kept as text; getIsMWUsed can answer "true" whatever is stored here.
   */
  private String isMWUsed = "false";
  
  
  private String halInstanceName = "";
  
  /* Init and de-init services, keyed by service name */
  private Map<String, Object> initServices;
  /**
   * Stays null until addDeInitService or setDeInitServices is called.
   */
  private Map<String, Object> deInitServices;
  
  private String comments;
  
  /**
   * Only the three-argument constructor sets this; otherwise it stays empty.
   */
  private String dmaRequestName="";
  
/**
 * 
 * @param _targetName Target Ip name
 * @param _targetCategory target category      
 */
 public ConfigModel(String _targetName,String _targetCategory )
  {
    this.ipName = _targetName ;
    this.realIpName = ipName;
    this.instanceName=_targetCategory;
    
    // The IP is looked up by the category argument, not by the target name.
    IP instance = Mcu.getMcu().getIP(this.instanceName);
	if (instance != null)
	{
      String paramInstance = instance.getParameterDefaultValue("Instance");
      // A default Instance parameter ending in "$Index" is not used as the HAL name; the instance
      // name is used instead, as it is when the parameter is absent.
      if( paramInstance != null && !(paramInstance.endsWith("$Index")) )
    	this.halInstanceName = paramInstance ;
      else 
    	this.halInstanceName = instanceName;
		  
	  instIndex = Integer.valueOf(instance.getInstanceNumber()).toString();
	  // Instance number 0 is stored as an empty index rather than "0"; for example, number 2 gives
	  // "2".
	  if(instIndex.equals("0")) {
	    	instIndex = "";
	    }
	} else {
	 instIndex = "";
	}

  }
 	
 
 /**
  * Derives the HAL instance name and index the same way as the two-argument constructor, and also
  * keeps the DMA request name.
  */
 public ConfigModel(String _targetName,String _targetCategory  , String _dmaRequestName)
  {
    this.ipName = _targetName ;
    this.realIpName = ipName;
    this.dmaRequestName=_dmaRequestName; 
    this.instanceName=_targetCategory;
    
    IP instance = Mcu.getMcu().getIP(this.instanceName);
	if (instance != null)
	{
      String paramInstance = instance.getParameterDefaultValue("Instance");
      if( paramInstance != null && !(paramInstance.endsWith("$Index")) )
    	this.halInstanceName = paramInstance ; 
      else 
    	this.halInstanceName = instanceName;
	  instIndex = Integer.valueOf(instance.getInstanceNumber()).toString();
	  if(instIndex.equals("0")) {
	    	instIndex = "";
	    }
	} else {
	 instIndex = "";
	}

 
  }

 	
  public String getDmaRequestName() {
	return dmaRequestName;
}

public String getHalInstanceName() {
	return halInstanceName;
}

public void setHalInstanceName(String halInstanceName) {
	this.halInstanceName = halInstanceName;
}

/**
   * Gpio Constructor
   */
  public ConfigModel(Pin _targetPin)
  {
    // Only the pin name and the IP name "GPIO" are set; realIpName stays null, while
    // halInstanceName and instIndex stay empty.
    this.instanceName = _targetPin.getName();
    this.ipName = "GPIO";
  }
 
  
  
/**
 * 
 * @param _targetIP : IP
 * @param _targetCategory : target category 
 */
public ConfigModel(IP _targetIP , String _targetCategory)
  {
    this.instanceName = _targetIP.getInstanceName();
    this.ipName = _targetIP.getName();
    // The IP name is cut at the first underscore, then trailing digits are stripped one at a time;
    // for example, "USART2_x" gives "USART2" and then "USART".
    String[] strtab = ipName.split("_");
  	if (strtab.length != 0) 
		ipName = strtab[0] ; 
  	while (ipName.matches(".*\\d++")) {
  		ipName = ipName.substring(0, ipName.length() - 1 ); 
  	} 
  	instanceName.replace(ipName,"");
  	
   instIndex = "1";
  	
  	 instIndex = instanceName.substring(instanceName.length() - 1);
  	 // The index ends up as the IP's instance number as text, with no empty-string substitution
  	 // for 0; realIpName and halInstanceName are not set by this constructor.
  	 instIndex = Integer.valueOf(_targetIP.getInstanceNumber()).toString();
  }


 
/**
   * Set the Configs
   * @param _configs : List of Config
   */
  public void setConfig(List<Config> _configs)
  {
    // Appends a Config copy of each given entry rather than the entry itself; configs already in
    // the list are kept.
    Iterator<Config> it = _configs.iterator();
    while ( it.hasNext() )
    {
      configs.add( new Config(it.next()) );
    }
  }

  /**
   * Getter on the Instance Name
   * @return : the instance name
   */
  public String getInstanceName()
  {
    return instanceName;
  }
  
  public void setInstanceName(String instanceName) {
	this.instanceName = instanceName;
 }
  
  public String getIpName()
  {
    return ipName;
  }
  
  public void setIpName(String ipName) {
	this.ipName = ipName;
}
  /**
   * Getter on the comments
   * @return : The comments
   */
  public String getComments()
  {
    return comments;
  }

 /**
   * Getter on the instance index
   * @return : The instance index
   */
  
 public String getInstIndex() {
	return instIndex;
}

public void setInstIndex(String instIndex) {
	this.instIndex = instIndex;
}

public void setComments(String comments) {
	this.comments = comments;
}




/**
 * Returns the live list, so changes made by the caller show up here.
 */
public List<String> getDmaHandel() {
	return dmaHandel;
}


public void setMethods(List<LibMethod> methods) {
	this.methods = methods;
}

public void setDmaHandel(List<String> dmaHandler) {
	this.dmaHandel = dmaHandler;
}

public String getRealIpName() {
	return realIpName;
}

public void setRealIpName(String realIpName) {
	this.realIpName = realIpName;
}

/**
   * Getter on the config list
   * @return : The list of Config
   */
  public List<Config> getConfigs()
  {
    // The live list is returned, and addConfig stores entries without copying them.
    return configs;
  }

  /**
   * Getter on a config by name
   * @param : the name of desired config
   * @return : A copy of the last config with this name, or null
   */
  public Config getConfig (String name)
  {
	// The whole list is scanned, so the last match wins. A config whose name is null throws a
	// NullPointerException here.
	Config result = null;
	Iterator<Config> configIt = configs.iterator();
	while(configIt.hasNext())
	{
		Config currConfig = configIt.next();
		if (currConfig.getName().equals(name))
			result = new Config(currConfig);
	}
	
	return result;
  }
  
  
  /**
   * get the list of Config with same name
   * @param : the name of desired config
   * @return : The list of Config To Check
   */
  public  List<Config> getConfiglist (String name)
  {
    List <Config> result = new ArrayList<Config>();
    Iterator<Config> configIt = configs.iterator();
    while(configIt.hasNext()) {
      Config currConfig = configIt.next();
      // Calling equals on the argument means configs with a null name are never matched, but a
      // null argument throws.
      if (name.equals(currConfig.getName()))
        result.add(new Config(currConfig));
    }
    return result;
  }

  /**
   * Simply add a config to the list
   * @param : Config
   */
  public void addConfig(Config config)
  {
    this.configs.add(config);
  }  
  
  /**
   *Call all configs and collect their HAL Arguments 
   * @return : A list of HAL Arguments
   */
  public List<Argument> getConfigArguments()
  {  
    // Arguments are added without copying, in config order and then argument order.
    List<Argument> result = new ArrayList<Argument>();
    Iterator<Config> configIt = this.configs.iterator();
    while (configIt.hasNext())
    {
      Config tmpConfig = configIt.next();
      Iterator<Argument> argumentIt = tmpConfig.getArguments().iterator();
      while(argumentIt.hasNext())
      {
        Argument tmpArgument = argumentIt.next();
        result.add(tmpArgument);
      }
    }
    return result;
  }
  
  /**
   *Call all configs and collect their HAL Methods, skipping those in WARNING status
   */
  public void setMethods()
  {  
    // The list is rebuilt from scratch, so content added earlier by addLibMethod or
    // setMethods(List) is discarded.
    methods = new ArrayList<LibMethod>();
    Iterator<Config> configIt = this.getConfigs().iterator();
    while (configIt.hasNext())
    {
      Config tmpConfig = configIt.next();
      Iterator<LibMethod> methodIt = tmpConfig.getLibMethod().iterator();
      while(methodIt.hasNext())
      {
        LibMethod tmpMethod = methodIt.next();
        // DMA and GPIO models pass the IP name to setStatus and all others pass the instance name.
        // The status read back afterwards decides whether the method is kept.
        if (this.getIpName().equals("DMA") || this.getIpName().equals("GPIO") ) 
        {
          tmpMethod.setStatus(ipName);
        } else {
          tmpMethod.setStatus(this.instanceName);
        }
        if (!tmpMethod.getStatus().equals("WARNING"))
        {
          methods.add(tmpMethod);
        }
      }
    }
  }

  
  
  /**
   * Add a method to the list
   * @param : libMethod,
   * @return : The boolean status of the process
   */
  public boolean addLibMethod( LibMethod libMethod)
  {
    methods.add(libMethod);
    // Always reports success.
    return true;
  }  


  /**
   * Getter on the methods
   * @return : The methods
   */
  public List<LibMethod> getMethods()
  {
    return methods;
  }


  /**
   * Get the first method whose name matches the given regex
   * @param strMatch := method name to match 
   * @return LibMethod
   */
  public LibMethod getMethod (String strMatch)
  {
    if ( methods != null ) {
      for(LibMethod m: methods) {
        // String.matches needs the whole name to match the pattern, so a plain name matches only
        // an identical name unless it contains regex characters.
        if (m.getName().matches(strMatch))
          return m ;
      }
    }

    return null ; 
  }
/**
 * Getter on the Include files
 * @return the include files
 */
public List<String> getIncludeFiles() {
		return includeFiles;
	}
/**
 * Setter on the Include files
 * @param includeFiles
 */
	public void setIncludeFiles(List<String> includeFiles) {
		this.includeFiles = includeFiles;
	}

	
	public String getHalMode() {
		return halMode;
	}

	public void setHalMode(String halMode) {
		this.halMode = halMode;
	}

	
	public Map<String, Object> getInitServices() {
		return initServices;
	}

	
	
	public void setInitServices(Map<String, Object> initServices) {
		// A null map is replaced by an empty HashMap. setDeInitServices has no such substitution.
		if(initServices == null)
			initServices = new HashMap<>();
		this.initServices = initServices;
	}



	public List<String> getInitCallBackInitMethodList() {
		return initCallBackInitMethodList;
	}



	public void setInitCallBackInitMethodList(List<String> initCallBackInitMethodList) {
		this.initCallBackInitMethodList = initCallBackInitMethodList;
	}



	public List<String> getDeInitCallBackInitMethodList() {
		return deInitCallBackInitMethodList;
	}



	public void setDeInitCallBackInitMethodList(List<String> deInitCallBackInitMethodList) {
		this.deInitCallBackInitMethodList = deInitCallBackInitMethodList;
	}



	/**
	 * add an initialisation service
	 * @param keyName the unique name of this service
	 * @param datas The data for this service
	 */
	public void addInitService( String keyName ,Object datas){
		if(this.initServices == null)
			this.initServices = new HashMap<>();
		// The map is created on first use, and a repeated key replaces the earlier data.
		this.initServices.put(keyName, datas);
	}
	
	/**
	 * add an DeInitialisation service
	 * @param keyName the unique name of this service
	 * @param datas The data for this service
	 */
	public void addDeInitService( String keyName ,Object datas){
		if(this.deInitServices == null)
			this.deInitServices = new HashMap<>();
		this.deInitServices.put(keyName, datas);
	}

	/**
	 * Return the Map that hold the DeInitialisation services
	 * @return deInitServices
	 */
	public Map<String, Object> getDeInitServices() {
		return deInitServices;
	}


	/**
	 * set the Map that hold the DeInitialisation services
	 * @param deInitServices
	 */
	public void setDeInitServices(Map<String, Object> deInitServices) {
		this.deInitServices = deInitServices;
	}

	/**
	 * Sort the config list to hold the init config on the top of the list
	 * remove double
	 */
	
	public void sortConfigs() {
		// Rebuilds configs in this order: every config holding an init method, in its original
		// order; then, for each name in order of first appearance, the same-named configs without
		// an init method. Configs without an init method that have a null name or no LibMethod are
		// dropped.
		List<Config> sortedConfigs = new ArrayList<>();
		List<Config> initConfig = getInitConfig();
		List<String> configList = new ArrayList<String>();
		
		
		if(!initConfig.isEmpty())
			sortedConfigs.addAll(initConfig);

		for(Config conf : configs)
		{
			List<String> callBackInitMethodList = conf.getMspCallBackList();
			
			if(callBackInitMethodList != null) {
				for(String callBackMethod : callBackInitMethodList)
				{
					// Since "DeInit" also ends in "Init", the else branch checks for "DeInit"
					// again. This stops a DeInit name that is already listed from landing in the
					// init list.
					if(!this.deInitCallBackInitMethodList.contains(callBackMethod)  && callBackMethod.endsWith("DeInit")) {
						this.deInitCallBackInitMethodList.add(callBackMethod);
					} else {
						if(!this.initCallBackInitMethodList.contains(callBackMethod) &&  callBackMethod.endsWith("Init") && !callBackMethod.endsWith("DeInit"))
							this.initCallBackInitMethodList.add(callBackMethod);
					} 
				}	
			}
			
			
			
			if( !conf.containsInitMethod() && !configList.contains( conf.getName() ) && conf.getName() != null  &&  !conf.getLibMethod().isEmpty() ) {
				configList.add(conf.getName());
			}
		}
		
		List<String> tmp = new ArrayList<String>();
		for(String confName : configList) 
		{
			if(!tmp.contains(confName))
				tmp.add(confName);
		}
		configList.clear();
		configList.addAll(tmp);

		
		for(String confName : configList) {
			// getConfiglist returns copies, so these entries are new Config objects, while the
			// init configs placed first are the original objects.
			for(Config sameNameConf : getConfiglist(confName)) {
				if(!sameNameConf.containsInitMethod())
					sortedConfigs.add(sameNameConf);
			}
		}
		this.configs = sortedConfigs;
		
	}
	
	/**
	 * Collect the configs that hold an init method
	 * @return the configs holding an init method
	 */
	private List<Config> getInitConfig()
	{
		List<Config> result = new ArrayList<>();
		if(configs != null) {
			for(Config config : configs) {
				if(config.containsInitMethod())
					result.add(config);
			}
		}
		return result;
	}
	
	
	/**
	 * Merge the methods of the same name that can be merged; the result replaces the method list
	 * @param ipName name used to check merging and to set the status
	 */
	public void factorizeLibMethod(String ipName) {
		// Groups methods by name in order of first appearance. Within each group, every method not
		// already absorbed is merged with each later method that Util.canMergeLibMethod accepts.
		// For example, the order A1, B, A2 with A1 and A2 mergeable gives one merged A, then B.
		List<LibMethod> result = new ArrayList<LibMethod>();
		List<String> methodList = new ArrayList<String>();
		Iterator<LibMethod> iterator = this.methods.iterator();
		// Extract different method name 
		while(iterator.hasNext()) {
			String name = iterator.next().getName();
			if(!methodList.contains(name)) 
				methodList.add(name);
		}

		Iterator<String> iterator1 = methodList.iterator();
		
		
		while(iterator1.hasNext()) {
			List<LibMethod> factorizedMethod = new ArrayList<LibMethod>();
			List<LibMethod> listToFactorize = new ArrayList<LibMethod>();
			String sTmp = iterator1.next();
			
			Iterator<LibMethod> it = this.methods.iterator();
			while(it.hasNext()) {
				LibMethod kTmp = it.next();
				if(kTmp.getName().equals(sTmp))
					listToFactorize.add(kTmp);
			}
			// We have all methode regrouping by the same name
			List<LibMethod> intoResult = new ArrayList<>();
			int k = 0;
			
			Iterator<LibMethod> it1 = listToFactorize.iterator();
			
			while(it1.hasNext()) {
				List<LibMethod> toMerge = new ArrayList<LibMethod>() ;
				LibMethod methodForTest = it1.next();
				// Skips methods that an earlier method in the group has already absorbed; contains
				// relies on LibMethod.equals.
				if(!intoResult.contains(methodForTest)) {
					List<LibMethod> asResult = new ArrayList<>();
					toMerge.add(methodForTest);
					// k tracks the position of methodForTest in the group, so only later methods
					// are tried; the last method has none left to try.
					if(k != listToFactorize.size()-1) {
						Iterator<LibMethod> it11 = listToFactorize.subList(k+1,listToFactorize.size()).iterator();
						while(it11.hasNext()) {
							LibMethod methodTmp = it11.next();
							if(Util.canMergeLibMethod(methodForTest, methodTmp , ipName)) {							           
								toMerge.add(methodTmp);
								intoResult.add(methodTmp);
							} else {	
								LoggerClient.debug("Can't merge Method " + methodForTest.getName());
							}
						}
					}
					
					asResult = factorizeLibMethodList(toMerge,ipName);
					factorizedMethod.addAll(asResult);
				}
				k = k + 1;
			}
			 
			Iterator<LibMethod> factMethodIt = factorizedMethod.iterator();
			while(factMethodIt.hasNext()) {
				LibMethod methTmp = factMethodIt.next();
				result.add(methTmp);
			}
		}
		// The list is cleared and refilled rather than replaced, so holders of the list from
		// getMethods see the result. Each entry is rebuilt through the six-argument LibMethod
		// constructor.
		this.methods.clear();
		Iterator<LibMethod> iterator2 = result.iterator();
		while(iterator2.hasNext()) {
			LibMethod m = iterator2.next();
			this.methods.add( new LibMethod(m.getName(), m.getComment(), m.isOptimizale(), (ArrayList<Argument>)m.getArguments(), m.getStatus(), m.getCallBackMethod()));
		}
		
	}
	
	/**
	 * Same as factorizeLibMethod(String), working on the given list
	 * @param methods
	 * @return the given list, holding the merged methods
	 */

	public  List<LibMethod> factorizeLibMethod(List<LibMethod> methods,String ipName) {
		List<LibMethod> result = new ArrayList<LibMethod>();
		List<String> methodList = new ArrayList<String>();
		Iterator<LibMethod> iterator = methods.iterator();
		// Extract different method name 
		while(iterator.hasNext()) {
			String name = iterator.next().getName();
			if(!methodList.contains(name)) 
				methodList.add(name);
		}

		Iterator<String> iterator1 = methodList.iterator();
		
		
		while(iterator1.hasNext()) {
			List<LibMethod> factorizedMethod = new ArrayList<LibMethod>();
			List<LibMethod> listToFactorize = new ArrayList<LibMethod>();
			String sTmp = iterator1.next();
			
			Iterator<LibMethod> it = methods.iterator();
			while(it.hasNext()) {
				LibMethod kTmp = it.next();
				if(kTmp.getName().equals(sTmp))
					listToFactorize.add(kTmp);
			}
			// We have all methode regrouping by the same name
			List<LibMethod> intoResult = new ArrayList<>();
			int k = 0;
			
			Iterator<LibMethod> it1 = listToFactorize.iterator();
			
			while(it1.hasNext()) {
				List<LibMethod> toMerge = new ArrayList<LibMethod>() ;
				LibMethod methodForTest = it1.next();
				if(!intoResult.contains(methodForTest)) {
					List<LibMethod> asResult = new ArrayList<>();
					toMerge.add(methodForTest);
					if(k != listToFactorize.size()-1) {
						Iterator<LibMethod> it11 = listToFactorize.subList(k+1,listToFactorize.size()).iterator();
						while(it11.hasNext()) {
							LibMethod methodTmp = it11.next();
							if(Util.canMergeLibMethod(methodForTest, methodTmp , ipName)) {							           
								toMerge.add(methodTmp);
								intoResult.add(methodTmp);
							} else {	
								LoggerClient.debug("Can't merge Method " + methodForTest.getName());
							}
						}
					}
					
					asResult = factorizeLibMethodList(toMerge,ipName);
					factorizedMethod.addAll(asResult);
				}
				k = k + 1;
			}
			 
			Iterator<LibMethod> factMethodIt = factorizedMethod.iterator();
			while(factMethodIt.hasNext()) {
				LibMethod methTmp = factMethodIt.next();
				result.add(methTmp);
			}
		}
		// The caller's list is cleared, refilled and returned, so the caller sees the merged
		// methods in the same list object.
		methods.clear();
		Iterator<LibMethod> iterator2 = result.iterator();
		while(iterator2.hasNext()) {
			LibMethod m = iterator2.next();
			methods.add( new LibMethod(m.getName(), m.getComment(), m.isOptimizale(), (ArrayList<Argument>)m.getArguments(), m.getStatus(), m.getCallBackMethod()));
		}
		
		return methods;
	}
	
	/**
	 * To be used only with compatible method list 
	 * @param methodList
	 * @return
	 */
	public List<LibMethod> factorizeLibMethodList (List<LibMethod>methodList,String ipName) {
		List<LibMethod> result = new ArrayList<LibMethod>();
		// methodList must not be empty, or get(0) throws.
		LibMethod method1 = methodList.get(0);
		// When there is a single method, or the first method is not optimizable, only a copy of
		// the first method is returned and the rest of the list is dropped.
		if(!method1.isOptimizale() || methodList.size() == 1) {
			result.add(new LibMethod(method1.getName(), method1.getComment(), method1.isOptimizale(), (ArrayList<Argument>)method1.getArguments(), method1.getStatus() , method1.getCallBackMethod() ));
			return result;
		}
		LibMethod mergedMethod = new LibMethod(method1.getName(), method1.getComment());
		// Argument names come from the first method. For each name, the same-named argument of
		// every listed method is gathered and merged into a copy of the first one found.
		List<Argument> argumentsList = method1.getArguments();
		if(argumentsList != null) {
			Iterator<Argument> argsIt = argumentsList.iterator();
			
			Argument argRef = new Argument();
			while(argsIt.hasNext()) {
				Argument tmp = new Argument(argsIt.next());
				List<Argument> argumentToMerge = new ArrayList<>();
				Iterator<LibMethod> iterator = methodList.iterator();
				while(iterator.hasNext()) {
					LibMethod tmpMethod = iterator.next();
					if(tmpMethod.getSelectedArgument(tmp.getName()) != null) {
						Argument argToAdd = new Argument( tmpMethod.getSelectedArgument(tmp.getName()) );
						argumentToMerge.add(argToAdd);
					}
				}
				 
				argRef = new Argument(argumentToMerge.get(0));
				mergeArgumentValue(argumentToMerge,argRef ,ipName);
				mergedMethod.addArgument(argRef);
			}
		}
		/*here to set method Status */
		mergedMethod.setStatus(ipName);
		mergedMethod.setCallBackMethod(method1.getCallBackMethod());
		result.add(mergedMethod);
		return result;
	}
	
	/**
	 * 
	 * @param argumentList
	 * @param result
	 */
	public static void mergeArgumentValue(List<Argument> argumentList ,Argument result, String ipName) {
		// Non-struct arguments: distinct values are joined with "|" in list order. For example, A,
		// B, A, C gives "A|B|C". The counter i puts the "#n#t#t..." marker before the operator on
		// every fourth join: A..E gives "A|B|C|D", then the marker, then "|E".
		List<String> valueList = new ArrayList<>();
		String argValue = null ;
		String  mergeCond = result.getMergeCondition();
		String mergeOp = "|";
		
		if(!result.getGenericType().equals("struct")) {
			
			int i=0;
			Iterator<Argument> iterator = argumentList.iterator();
			while(iterator.hasNext()) {
				Argument tmp = iterator.next();
				String newValue = tmp.getValue();
				
				if( !valueList.contains( newValue) ) {
					valueList.add(newValue);
					if(argValue != null) {
						if("BitwiseOr".equalsIgnoreCase(mergeCond) ) {
							mergeOp = "|";
						}
						String tmpString = "";
										
					     if(i<3) {
					       tmpString = argValue.concat( mergeOp + newValue);
					       ++i;
					     } else {
					       tmpString = argValue.concat("#n#t#t#t#t#t#t#t#t#t#t" + mergeOp + newValue);
					       i = 0;
					     }
					     
					     argValue = tmpString;
					} else {
						argValue = newValue;
					}					
				}	
			}
			result.setValue(argValue);
		} else {
			// Struct arguments: each sub-argument of result is merged recursively from the
			// same-named sub-argument of every listed argument; result's own value is not set on
			// this branch.
			List<Argument> subArgList = result.getArgument();
			Iterator<Argument> subIterator = subArgList.iterator();
			while(subIterator.hasNext()) {
				Argument newTmp = subIterator.next();
				List<Argument> SelectedSubArgList = new ArrayList<>();
				Iterator<Argument> it = argumentList.iterator();
				while(it.hasNext()) {
					Argument argtmp = it.next();
					SelectedSubArgList.add(argtmp.getSubArgument(newTmp.getName()));
				}
				mergeArgumentValue(SelectedSubArgList,newTmp,ipName);
			}	
		}
		// Runs at every level, including sub-arguments reached through the recursion.
		result.argStatus(ipName);
		
	}
	
	/* Section Relative to config factorisation */
	public void factorizeConfigs () {
		// Groups configs by name and merges each group's methods using the instance name. The
		// first config keeps the merged methods only if their count equals its own method count;
		// otherwise the whole group is kept unchanged. For example, two "X" configs with 2 methods
		// each that merge pairwise give 2 = 2, so one config is kept.
		List<String> configList = new ArrayList<>();
		List<Config> result = new ArrayList<>();
		for(Config config : this.configs) {
			if(!configList.contains(config.getName()) ) 	
				configList.add( config.getName());
		}
		
		for(String configName : configList) {
			List<Config> configToMerge = new ArrayList<>();
			for(Config config : this.configs) {
				if(config != null) {
					// Combined with Objects.equals, this places configs with a null name in the
					// null-name group.
					if (config.getName() != null || configName == null) {
					 if ( Objects.equals(config.getName(), configName))	
						configToMerge.add(config);
					}
				}
			}
			
			List<LibMethod> methodOfConfig = new ArrayList<>();
			// Each group holds at least one config, because every name was taken from the list.
			Config refConfig = configToMerge.get(0);
			for(Config conf : configToMerge) {
				methodOfConfig.addAll(conf.getLibMethod()); 
			}
			List<LibMethod> mergedMethod = factorizeLibMethod(methodOfConfig,instanceName);
			if(mergedMethod.size() == refConfig.getLibMethod().size() ) {
				refConfig.setLibMethod(mergedMethod);
				result.add(refConfig);
			} else {
				result.addAll(configToMerge);
			}
		}

		configs.clear();
		
		/* Section to remove double apparition of same methode without side effect */
		List<LibMethod> allMethods = new ArrayList<>();
		// Drops a method from a config when existIntoList finds it among the methods kept from
		// earlier configs, so each method stays only under the first config that has it.
		for(Config config : result) {
			List<LibMethod> oldMethods = config.getLibMethod();
			List<LibMethod> newMethods = new ArrayList<>();
			for(LibMethod method: oldMethods) {
				if(!method.existIntoList(allMethods)) {
					allMethods.add(method);
					newMethods.add(method);
				}
			}
			config.setLibMethod(newMethods);
		}
		configs = result;
	}

	
	public String getIsMWUsed() {
		// Answers "true" whenever paramWanted is false for the instance name; otherwise it returns
		// the stored value, which is "false" by default.
		if(!Mcu.getMcu().paramWanted(this.instanceName))
			return "true" ;
		return isMWUsed;
		
	}

	public void setIsMWUsed(String isMWUsed) {
		this.isMWUsed = isMWUsed;
	}
}
