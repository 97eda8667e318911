/*
 * Holds a middleware's reference configurations, config files and BSP components, and turns them
 * into CodeInput objects. Each CodeInput pairs a template under the database templates folder with
 * an output file name and the data the template reads. initializeCodeInputList builds all of them
 * once, appending each to the inherited codeInputs list and recording its position under the
 * owning config name in indexerOfCodeInputs. getListOfCodeInput later looks those positions up for
 * a mode's reference configs, filters a few optional files and appends BSP code inputs rebuilt by
 * verifyAndGenerate. A separate piece of state, bspUsedByMW, records which IP, instance and mode
 * each BSP name is bound to; the check and remove methods query it, and saveConfigV3 and
 * loadConfigV3 persist it in a Properties object.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.codegenerator.CodeInput;
import com.st.microxplorer.codegenerator.ConfigModel;
import com.st.microxplorer.codegenerator.Define;
import com.st.microxplorer.codegenerator.IPConfigModel;
import com.st.microxplorer.codegenerator.RefBspComponent;
import com.st.microxplorer.codegenerator.RefConfigFile;
import com.st.microxplorer.codegenerator.SWIPConfigModel;
import com.st.microxplorer.codegenerator.Variable;
import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.util.Traces;
import com.st.microxplorer.util.UtilVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Middleware extends IP {
	
	/**
	 * Template used by createAndAddCodeInputForSWIPConfigModel for a header or source config file
	 * whose RefConfigFile gives no template name; it is appended to dbPath + "templates/".
	 */
	private String configFtl = "mw_conf.ftl";
	private String dbPath= "";  
	private String templates = "templates/"; 
	/**
	 * Semicolon-separated template names. getTemplateFor picks the first entry whose lower-cased
	 * text contains "_c" or "_h", so with this default the C template is mw_c.ftl and the header
	 * template is mw_h.ftl.
	 */
	private String codeTemplate = "mw_c.ftl;mw_h.ftl";
	private List<String> includeFiles= new ArrayList<String>();
	private List<Config> listOfRefConfigs = new ArrayList<Config>();
	private List<RefConfigFile> listOfRefConfigFiles = new ArrayList<RefConfigFile>();
	private List<RefBspComponent> listOfRefBspcomponents = new ArrayList<RefBspComponent>();
	/**
	 * BSP bindings keyed by BSP name. Each value is a list of strings read and written at the
	 * MiddleWareConstants positions (name, IP, mode, comment, instance, I2C address, I2C
	 * register). Readers index it directly, so a list shorter than the accessed position raises
	 * IndexOutOfBoundsException.
	 */
	private HashMap<String,List<String>> bspUsedByMW = new HashMap<String,List<String>>();
	private String rootFolder="";
	private boolean isSpecificCodeInput = true;
	private boolean codeInputListInitialized = false;
	/**
	 * Maps a reference config name to the positions, in the inherited codeInputs list, of the
	 * CodeInput objects built for it. The positions stay valid only while codeInputs is filled
	 * through addCodeInputEntry, which is why initializeCodeInputList clears both together.
	 */
	private Map<String,List> indexerOfCodeInputs = new HashMap<String,List>();	
	private int maxInstances = 1;
	private List<String> selectedModeNames = new ArrayList<String>();
	/**
	 * Static, so the IP names collected by getIpsUsedByMW accumulate across all Middleware
	 * instances until clearIpList empties the list.
	 */
	private static List<String> ipsNamesUsedByMW = new ArrayList<String>();
	private List<Variable> listOfVariables = new ArrayList<Variable>();
	private boolean loadConfig = false;
	/**
	 * CodeInput objects for the BSP bindings that matched the current pinout; verifyAndGenerate
	 * clears and refills this list on each getListOfCodeInput call.
	 */
	private List<CodeInput> bspCodeInputs = new ArrayList<CodeInput>();	
	/**
	 * Static flag; only while it is true does createSWIPConfigModelList add the HALCompliant
	 * variable for FATFS.
	 */
	private static boolean bUseGetHandle = false;
	/**
	 * Result of the last BSP check. It is set true whenever a binding is saved, loaded or
	 * replaced, and false after resetBspDependency or when isBspConfigured finds a binding whose
	 * instance is disabled.
	 */
	private boolean bConfigured = true;

	/**
	 * Each constructor takes the database root from Mcu, so template paths can be built as dbPath
	 * + "templates/"; only the four-argument form sets rootFolder.
	 */
	public Middleware() {
		super("", "", "");
		dbPath= Mcu.getDataBasePath();  
	}
	
	public Middleware(String name) {
		super(name,"","");
		dbPath= Mcu.getDataBasePath();  
	}
	
	public Middleware(String ipName, String instance, String version) {
		super(ipName, instance, version);
		dbPath= Mcu.getDataBasePath();  
	}

	public Middleware(String name,String instance,String version, String rootFolder) {
		super(name, instance, version);
		this.rootFolder = rootFolder;
		dbPath= Mcu.getDataBasePath();  
	}
	
	public void setConfigured(boolean _bConfigured)
	{
		bConfigured = _bConfigured;
	}
	
	public boolean getConfigured()
	{
		return bConfigured;
	}
	
	/**
	 * Like the other database-backed getters here, this calls ApiDbMcu.initConfigParameters on
	 * this middleware while the inherited bConfigFileRead flag is false, then returns the field
	 * itself.
	 */
	public List<String> getIncludeFiles() {
		if(!bConfigFileRead) ApiDbMcu.initConfigParameters(this); 
		return includeFiles;
	}
	/**
	 * Also pushes the same list into every CodeInput already built, so templates generated later
	 * see the new include files without rebuilding the code input list.
	 */
	public void setIncludeFiles(List<String> includeFiles) {
		this.includeFiles = includeFiles;
		
		for(int i = 0; i < codeInputs.size(); i++) {
			codeInputs.get(i).setIncludeFiles(includeFiles);
		}
	}
	
	public void setRootFolder(String rootFolder) {
		this.rootFolder = rootFolder;
	}
	

	public String getRootFolder() {
		if(!bConfigFileRead) ApiDbMcu.initConfigParameters(this);
		return rootFolder;
	}
	
	public boolean isSpecificCodeInput()
	{
		return isSpecificCodeInput;
	}
	
	/**
	 * A null or empty argument is ignored, and the previous template list is kept.
	 */
	public void setCodeTemplate(String cTemplate)
	{
		if(cTemplate!=null && !cTemplate.isEmpty()) codeTemplate = cTemplate;
		
	}
	
	public String getCodeTemplate()
	{
		if(!bConfigFileRead) ApiDbMcu.initConfigParameters(this);
		return codeTemplate;
	}
	
	public void setMaxInstance(int maxInstances) {
		this.maxInstances = maxInstances;
	}

	public int getMaxInstance() {
		return maxInstances;
	}

	public void setListOfRefConfigs(List<Config> listOfRegConfigs) {
		this.listOfRefConfigs = listOfRegConfigs;
	}
	
	
	public List<Config> getListOfRefConfigs() {
		if(!bConfigFileRead) ApiDbMcu.initConfigParameters(this);
		return this.listOfRefConfigs;
	}
	
	
	public void setListOfRefConfigFiles(List<RefConfigFile> listOfRefConfigFiles) {
		this.listOfRefConfigFiles = listOfRefConfigFiles;
	}
	
	
	public List<RefConfigFile> getListOfRefConfigFiles() {
		if(!bConfigFileRead) ApiDbMcu.initConfigParameters(this);
		return this.listOfRefConfigFiles;
	}
	
	/***
	 * getListOfRefBspcomponents : to get list of BSP reference component used by this mw
	 * return List<RefBspComponent>
	 */
	public List<RefBspComponent> getListOfRefBspcomponents() {
		if(!bConfigFileRead) ApiDbMcu.initConfigParameters(this);
		return  listOfRefBspcomponents;
	}
	
	public void setListOfRefBspcomponents(List<RefBspComponent> listOfRefBspcomponents) {
		this.listOfRefBspcomponents = listOfRefBspcomponents;
	}
	
	/**
	 * Refreshes the cached name list from the set modes only when the middleware is used and at
	 * least one mode is set. In every other case it returns whatever the previous refresh left,
	 * which is empty before the first one.
	 */
	public List<String> getSelectedModeName()
	{
		List<Mode> selectedModes = new ArrayList<Mode>();
		
		if(isUsed())
		{
			selectedModes = getModesSet();
			
			if(selectedModes.size() >0)
			{	
				selectedModeNames.clear();
				
				for (int i =0; i<selectedModes.size();i++)
				 {
					 selectedModeNames.add(selectedModes.get(i).getInternalName());
				 }
				
			}
		}
		
		
		return this.selectedModeNames ;
		
	}	
	
	
	public void clearIpList()
	{
		ipsNamesUsedByMW.clear();
	}	
	
	/**
	 * Collects IP names from the semaphores the parser reports. A semaphore counts when it appears
	 * in the condition of a set submode of any mode. The name is the text between a leading "MW_"
	 * and the first "_MW": for "MW_FATFS_MW", first is 0 and becomes 3, last is 8, giving "FATFS".
	 * Names are added to the static list without duplicates, and the shared list itself is
	 * returned.
	 */
	public List<String> getIpsUsedByMW()
	{
		List<String> semaphoresUsedByMW=new ArrayList<String>();
		List<Mode> listOfSubModes = new ArrayList<Mode>();
		semaphoresUsedByMW=parser.getSemaphoreUsedByMW();
		
        for (int i =0; i<semaphoresUsedByMW.size(); i++)
        {
        	int first,last;
        	String ipName;
        	String semaphore=semaphoresUsedByMW.get(i);
            
            for (int j =0; j<listOfModes.size(); j++)
            {
                Mode mode=listOfModes.get(j);

                listOfSubModes= mode.getSubmodes();
                
                for (int k =0; k<listOfSubModes.size(); k++)
                {
                    if(listOfSubModes.get(k).getCondition().contains(semaphore))
                    {
                    	if( listOfSubModes.get(k).isSet())
                    	{
                            // When "MW_" is not at the start, first keeps indexOf's raw result, so
                            // the name starts at that match; when a marker is absent, indexOf
                            // yields -1 and substring throws StringIndexOutOfBoundsException.
                            first=semaphore.indexOf("MW_");
                            if (first==0) first=3;
                            last=semaphore.indexOf("_MW");
                            ipName=semaphore.substring(first,last);
                            
                          if (!ipsNamesUsedByMW.contains(ipName)) ipsNamesUsedByMW.add(ipName);
                    	}
                    	
                    }
                }
            }
        	
        }
		return ipsNamesUsedByMW;
	}
	
	
	/**
	 * Creates the list lazily when a setter has stored null, then appends; duplicates are not
	 * checked here or in addRefConfigFile.
	 */
	public void addRefConfig(Config config)
	{
		if(this.listOfRefConfigs == null)
			this.listOfRefConfigs = new ArrayList<Config>();
		
		this.listOfRefConfigs.add(config);
	}
	
	public void addRefConfigFile(RefConfigFile refConfigFile)
	{
		if(this.listOfRefConfigFiles == null)
			this.listOfRefConfigFiles = new ArrayList<RefConfigFile>();
		
		this.listOfRefConfigFiles.add(refConfigFile);
	}
	
	/**
	 * Builds the code inputs once. For each non-null reference config it adds the template-driven
	 * C and H inputs, then, when the config names config files, one input per matching header or
	 * source file; all are stored through addCodeInputEntry under the config's name. Later calls
	 * do nothing until setCodeInputListInitialized(false) is called, so config changes made after
	 * the first call are not picked up until then.
	 */
	public void initializeCodeInputList()
	{
	  Traces.debugTrace("  Middleware::initializeCodeInputList - "+ this.codeInputListInitialized +" - IN");
	  
      if(!codeInputListInitialized )
      {
    	  // Both collections are cleared together because indexerOfCodeInputs stores positions
    	  // into codeInputs; clearing only one would leave indices pointing at wrong or missing
    	  // entries.
    	  indexerOfCodeInputs.clear();
    	  codeInputs.clear();
    	  
          for(int i=0; i < this.listOfRefConfigs.size(); i++)
          {
              Config config = this.listOfRefConfigs.get(i);
              
              if(config != null)
              {
                  List<CodeInput> codeInputsList = createCodeInputForIPConfigModel(config);
                  addCodeInputForIPConfigModel(config,codeInputsList);
                  
                  if(config.hasRefConfigFile())
                  {
                      List<String> configFileList = config.getConfigFileList();
                  
                      if(configFileList != null)
                      {
                    	  createAndAddCodeInputForSWIPConfigModel(config); 
                      }
                  }
              }
          }
            
          codeInputListInitialized = true;
      }
      Traces.debugTrace("  Middleware::initializeCodeInputList - number of Code Inputs:" + codeInputs.size() );
      Traces.debugTrace( "  Middleware::initializeCodeInputList - "+ this.codeInputListInitialized +" - OUT");
	}
	
	
	/**
	 * The mode name is not consulted: the result is true as soon as any code input has been built
	 * for this middleware.
	 */
	public boolean isListOfCodeInputExist(String modeName)
	{
		boolean result = false;
		
		if(codeInputs != null )
		{
			 if(codeInputs.size()>0) result = true;
		}
		
		return result;
	}
		
	/**
	 * Resolves the reference configs of the given mode, takes the stored positions for the first
	 * of them present in indexerOfCodeInputs, and returns those inputs after name-specific
	 * filtering. When verifyAndGenerate reports a matching BSP binding, the BSP code inputs are
	 * appended and each returned input receives a Platform variable. The returned objects are the
	 * ones held in codeInputs, not new ones.
	 */
	public List<CodeInput> getListOfCodeInput(String refModeName) {
      Traces.debugTrace("  Middleware::getListOfCodeInput - RefModeName: " + refModeName  + " - IN");
      
      List<CodeInput> listOfCodeInputs = new ArrayList<CodeInput>();
      CodeInput currentCodeInput = null;
      List<String> refModeConfigs = new ArrayList<String>();
      String refConfigName = null;
      boolean found = false;
      
      refModeConfigs = getRefModeConfigs(refModeName); 

      for(int i = 0; i < refModeConfigs.size(); i++) {
    	  refConfigName = refModeConfigs.get(i);
    	  
    	  Traces.debugTrace("  Middleware::getListOfCodeInput - refConfigName : " + refConfigName);
    	  
          if(indexerOfCodeInputs.containsKey(refConfigName)) {
            List<Integer> listOfIndex = indexerOfCodeInputs.get(refConfigName);
            
            for(int j = 0; j < listOfIndex.size(); j++) {
            	currentCodeInput = codeInputs.get(listOfIndex.get(j));
            	
                // The BSP step below adds a Platform variable to stored inputs, so any Platform
                // variable from an earlier call is stripped first, and each call starts without
                // it.
                removeBspVariable(currentCodeInput);
                
                // found marks an output the LWIP checks have already decided on, so it is not
                // added unconditionally below. Example: lwippools.h with MEMP_USE_CUSTOM_POOLS
                // equal to "0" is left out, while other output files are added as usual.
                found = false;
                // LWIP: optional headers are only kept when their parameter is set to 1
                if(getName().equalsIgnoreCase("LWIP")) {
                	
                	String outputFile = currentCodeInput.getOutputFile();
                	if(outputFile.contains("lwippools.h"))
                	{
                		found = true;
                    	RefParameter refparam = getParameter("MEMP_USE_CUSTOM_POOLS");
                    	if(getParameterValue(refparam).equals("1")) listOfCodeInputs.add(currentCodeInput);
                	}

                	if(outputFile.contains("private_mib.h"))
                	{
                		found = true;
                    	RefParameter refparam = getParameter("SNMP_PRIVATE_MIB");
                    	if(getParameterValue(refparam).equals("1")) listOfCodeInputs.add(currentCodeInput);
                	}

                }
                
                // usbh_conf.c: drop previous BSP data, it is rebuilt below
            	String outputFile = currentCodeInput.getOutputFile();
            	// When no BSP binding matches on this call, the rebuild below is skipped, so
            	// removing the entry here keeps stale BSP data out of the generated file.
            	if(outputFile.contains("usbh_conf.c"))
            	{
                    Map<String,List> bspComponent = currentCodeInput.getComponents();


                    if(bspComponent.get("BspIpDatas") != null) bspComponent.remove("BspIpDatas");
            	}

                
                if(!found) listOfCodeInputs.add(currentCodeInput);
            }
            
            break;  // only the first config that has code inputs is used
          }
          
      }
      
      
      Traces.debugTrace("  Middleware::getListOfCodeInput - RefModeName: " + refModeName  + " - OUT");
      
      // verifyAndGenerate also rebuilds bspCodeInputs, so it must run before that list is read
      // below.
      if(verifyAndGenerate())
      {
              if(bspCodeInputs.size()>0)
              {
               // Add CodeInputs bspCodeInput to listOfCodeInputs
            	  listOfCodeInputs.addAll(bspCodeInputs);
              		
            	/* Add to CodeInput.component list SWIPConfigModel.Variable */
              	for(CodeInput codeInput:listOfCodeInputs)
              	{
              		// All inputs in the result, not only the BSP ones, get Platform set to true;
              		// removeBspVariable undoes this on the next call.
              		codeInput.getVariables().add(new Variable("Platform", "true"));
              		
              		
               		String outputFile = codeInput.getOutputFile();
               		
               		if(outputFile.contains("usbh_conf.c"))
               		{
                    	// The usbh_conf.c input receives one combined BspIpDatas list that merges
                    	// the SWIPConfigModel entries of all BSP code inputs, so its template sees
                    	// every matched BSP at once.
                    	List<SWIPConfigModel> listOfSWIPConfigModels = new ArrayList<SWIPConfigModel>();
               		Map<String,List> bspComponent =  codeInput.getComponents();
               		
               		if(bspComponent.get("BspIpDatas") != null) bspComponent.remove("BspIpDatas");
               		
               		for(CodeInput bspCodeInput:bspCodeInputs)
               		{
                  		Map<String,List> bspComponents = bspCodeInput.getComponents();
                  		
                  		List<SWIPConfigModel> bspSwIps = bspComponents.get("BspIpDatas");
                  		
                		listOfSWIPConfigModels.addAll(bspSwIps);
               			}
               		
               		bspComponent.put("BspIpDatas", listOfSWIPConfigModels);
               		
               		codeInput.addComponents(bspComponent);
                	
               		}
              	}
              }
      }
      else
      {

      		// Runs whenever verifyAndGenerate returns false, both when no set mode has a BSP
      		// dependency and when no stored binding matches. The inputs gathered above are
      		// returned either way.
      		Logger.getLogger(Middleware.class.getName()).log(Level.SEVERE,"Bsp Dependency","Code cannot be generated root cause : Pinout recombinaition for BSP purpose" ); 

      }
      
      return listOfCodeInputs;
	}


	@Override
	public void setCodeInputList(List<CodeInput> userGeneratedCodeInputs)
	{
		super.setCodeInputList(userGeneratedCodeInputs);
	}
	
	
	
	/**
	 * Expects each element to be an IPConfigModel or null, which is skipped; any other type raises
	 * ClassCastException. Each config is refreshed with this middleware's parameters for its own
	 * modeId before setMethods is called on the ConfigModel holding it, so the methods see the
	 * updated arguments.
	 */
	public void computeIpConfigModel(List<Object> list) {
	  for(int i = 0; i < list.size(); i++) {
	    
	      IPConfigModel ipConfigModel = (IPConfigModel)list.get(i);

	      if(ipConfigModel != null)
	      {
	          List<ConfigModel> configModelList = ipConfigModel.getConfigModelList();

	          for(int j = 0; j < configModelList.size(); j++) {
	            
	              ConfigModel configModel = configModelList.get(j);
	              List<Config> configList = configModel.getConfigs();

	              for(int k = 0; k < configList.size(); k++) {
	                  Config config = configList.get(k);

	                  if(config != null) config.updateArguments(this,null, config.modeId);
	              }

	              configModel.setMethods();
	          }
	      }
	  }
	}
	
	
	/**
	 * Same pattern for software configs: each non-null SWIPConfigModel takes its values from this
	 * middleware for the given mode, and a non-SWIPConfigModel element raises ClassCastException.
	 */
	public void computeSwIpConfigModel(List<Object> list, String modeName) {
      for(int i = 0; i < list.size(); i++) {
          SWIPConfigModel swIpConfigModel = (SWIPConfigModel)list.get(i);
         
          if(swIpConfigModel != null) swIpConfigModel.setValues(this, modeName);
      }
	}
	
	
	/**
	 * Builds the binding with ArrayList.add(index, value). The capacity argument creates no slots,
	 * so each index must not exceed the list's current size or IndexOutOfBoundsException is
	 * thrown. A binding with the same BSP name replaces the old one.
	 */
	public void saveBspConfig(String bspName,String bspIp,String bspMode, String bspSolution, String bspI2CAddr, String bspI2CReg)
	{
		List<String> bsp =new ArrayList<>(MiddleWareConstants.bspDataModelSize_Cte);
		
		bsp.add(MiddleWareConstants.bspName_Cte, bspName);	
		bsp.add(MiddleWareConstants.bspIp_Cte, bspIp);
		bsp.add(MiddleWareConstants.bspMode_Cte, bspMode);
		bsp.add(MiddleWareConstants.bspComment_Cte, "");
		bsp.add(MiddleWareConstants.bspSolution_Cte, bspSolution);
		bsp.add(MiddleWareConstants.bspI2CAddr_Cte, bspI2CAddr);
		bsp.add(MiddleWareConstants.bspI2CReg_Cte,bspI2CReg);
		
		bspUsedByMW.put(bspName, bsp);
		
		bConfigured = true;
	}
	
	public List<String> getBspConfig(String name)
	{
		return bspUsedByMW.get(name);
	}
	

	public HashMap<String,List<String>> getBspConfig()
	{
		return bspUsedByMW;
	}

	/**
	 * Empties all bindings and marks the middleware as not configured; setBspDependency, below,
	 * replaces the bindings wholesale and marks it configured again.
	 */
	public void resetBspDependency()
	{
		
		bspUsedByMW.clear();
		bConfigured = false;
	}
	
	public void setBspDependency(HashMap<String,List<String>> bsp)
	{
		
		bspUsedByMW.clear();
		bspUsedByMW.putAll(bsp);
		bConfigured = true;
		
	}
	
	/**
	 * Scans the bindings for one whose IP and instance equal the arguments. If its mode also
	 * matches, the IP is used by a BSP without change; otherwise it is used with a change. The
	 * first such binding ends the scan, and HashMap iteration order decides which one that is when
	 * several match. With no match, the not-used constant is returned.
	 */
	public int checkModeForBsp(String ipName, String ipMode, String ipInstance )
	{
		int bRes=MiddleWareConstants.ipNotUsedByBsp_Cte;
		Set<String> keyset = bspUsedByMW.keySet();
		if(keyset!=null) {
			Iterator<String> bspNames = keyset.iterator();
		
			while(bspNames.hasNext()) {
				String bspName = bspNames.next();

				List<String> bsp = bspUsedByMW.get(bspName);
				
				if(ipName.contentEquals(bsp.get(MiddleWareConstants.bspIp_Cte)))
				{
					if(ipInstance.contentEquals(bsp.get(MiddleWareConstants.bspInstance_Cte)) )
					{
						if(ipMode.contentEquals(bsp.get(MiddleWareConstants.bspMode_Cte)))
						{
							bRes = MiddleWareConstants.ipUsedByBspWithOutchange_Cte;
							break;
						}
						
						bRes = MiddleWareConstants.ipUsedByBspWithChange_Cte;
						break;
					}
				}
			}
		}	
		
		return bRes;
	}
	
	/**
	 * Stricter than checkModeForBsp: IP, mode and instance must all match to return the used
	 * constant, so a binding on the same IP and instance with another mode counts as not used.
	 */
	public int checkPinForBsp(String ipName, String ipMode, String ipInstance )
	{
		int bRes=MiddleWareConstants.ipNotUsedByBsp_Cte;
		Set<String> keyset = bspUsedByMW.keySet();
		if(keyset!=null) {
			Iterator<String> bspNames = keyset.iterator();

			while(bspNames.hasNext()) {
				String bspName = bspNames.next();

				List<String> bsp = bspUsedByMW.get(bspName);

				if(ipInstance.contentEquals(bsp.get(MiddleWareConstants.bspInstance_Cte)) && ipMode.contentEquals(bsp.get(MiddleWareConstants.bspMode_Cte)) && ipName.contentEquals(bsp.get(MiddleWareConstants.bspIp_Cte)))
				{
					bRes = MiddleWareConstants.ipUsedByBsp_Cte;
					break;
				}
			}
		}

		return bRes;
	}

	
	/**
	 * Returns CONFIGURED when there are no reference BSP components, or when there are some but no
	 * bindings yet. Otherwise each binding with a non-empty instance is checked, and the check
	 * fails only when the instance text contains "Disable" while the IP text does not. Example: IP
	 * "I2C1" with instance "Disable" gives NOT_CONFIGURED, while IP "Disable" with instance
	 * "Disable" is skipped. The result is mirrored in bConfigured.
	 */
	public String isBspConfigured()
	{
		String configured = "CONFIGURED";

		bConfigured = true;
		boolean bRes = true;
		
		if(!bConfigFileRead) ApiDbMcu.initConfigParameters(this);
		
		if(!listOfRefBspcomponents.isEmpty())
		{
			if(bspUsedByMW.size() > 0)
			{
				Set<String> keys = bspUsedByMW.keySet();
				Iterator<String> bspIt = keys.iterator();
				
				
				while(bspIt.hasNext())
				{
					String key = bspIt.next();
						
					List<String> bsp = bspUsedByMW.get(key);
				
					if(bsp.get(MiddleWareConstants.bspInstance_Cte).isEmpty())
					{
						continue;
					}
					
					String s = bsp.get(MiddleWareConstants.bspIp_Cte);
					String s1 = bsp.get(MiddleWareConstants.bspInstance_Cte);
			
					if(s.contains("Disable") || !s1.contains("Disable"))
					{
						continue;
					}
					else
					{
						bRes = false;
						break;
					}
					
				}
				
				
				if(!bRes)
				{
					configured = "NOT_CONFIGURED";
					bConfigured = false;
				}
	
				return configured;
			}
		}
		else
		{
			configured = "CONFIGURED";
			bConfigured = true;
		}
		
			
		return configured;
	}
	
	
	/**
	 * Writes the inherited settings, then the bindings under keys built from the middleware name
	 * and a running index; for a middleware named FATFS, the first binding uses FATFS0.BSP.name,
	 * FATFS0.BSP.ip and so on. Only lists of exactly seven entries are written, and only they
	 * advance the index. BSP.number is set to the number of map keys.
	 */
	@Override
	public void saveConfigV3(Properties confSettings){
		super.saveConfigV3(confSettings);
		Set<String> bspNames = bspUsedByMW.keySet();
		int i = 0;
		if(bspUsedByMW.size() > 0)
		{	
			for(String bspName:bspNames)
			{
				List<String> bsp = bspUsedByMW.get(bspName);
				
				if(bsp.size() == 7)
				{
					confSettings.setProperty(name +".BSP.number", Integer.toString(bspNames.size()));
					confSettings.setProperty(name + Integer.toString(i) +".BSP.name",  bsp.get(MiddleWareConstants.bspName_Cte));
					confSettings.setProperty(name + Integer.toString(i) +".BSP.ip",  bsp.get(MiddleWareConstants.bspIp_Cte));
					confSettings.setProperty(name + Integer.toString(i) +".BSP.mode",  bsp.get(MiddleWareConstants.bspMode_Cte));
					confSettings.setProperty(name + Integer.toString(i) +".BSP.instance",  bsp.get(MiddleWareConstants.bspInstance_Cte));
					confSettings.setProperty(name + Integer.toString(i) +".BSP.i2caddr",  bsp.get(MiddleWareConstants.bspI2CAddr_Cte));
					confSettings.setProperty(name + Integer.toString(i) +".BSP.i2creg",  bsp.get(MiddleWareConstants.bspI2CReg_Cte));
					i++;
				}
			}
		}
	}
	
	/**
	 * Records a binding for a reference BSP component: the BSP name and mode come from the
	 * component, while the IP, instance and I2C values come from the caller. Entries are placed
	 * with add(index, value) in MiddleWareConstants order, and an existing binding with the same
	 * BSP name is overwritten.
	 */
	public void addBspConfig(RefBspComponent refBspComponent, String ipName, String instanceName, String i2cAddr, String i2cReg) {
		
		
		
	    Traces.debugTrace("Middleware::addCodeInputForRefBspComponent - MW:"+ name + " Template : "+ refBspComponent.getFiles().size() + " ipName:" +ipName+ " instanceName:"+instanceName+ "  i2cAddr:"+i2cAddr);
		RefBspComponent bspComponent = null;
		List<String> bsp = new ArrayList<>(MiddleWareConstants.bspDataModelSize_Cte);
		
		bspComponent = refBspComponent;		
		String bspName = refBspComponent.getName();
		String bspMode = refBspComponent.getbspModeName();		
		String bspIpName = ipName;
		String bspInstanceName = instanceName;
		
		
		bsp.add(MiddleWareConstants.bspName_Cte, bspName);
		bsp.add(MiddleWareConstants.bspIp_Cte, bspIpName);
		bsp.add(MiddleWareConstants.bspMode_Cte, bspMode);
		bsp.add(MiddleWareConstants.bspComment_Cte, "");
		bsp.add(MiddleWareConstants.bspInstance_Cte, bspInstanceName);
		bsp.add(MiddleWareConstants.bspI2CAddr_Cte, i2cAddr);
		bsp.add(MiddleWareConstants.bspI2CReg_Cte,i2cReg);
		
		bspUsedByMW.put(bspName, bsp);
		
		bConfigured = true;
	}

	/**
	 * Removes the named binding only if its stored mode and IP equal the arguments; a missing name
	 * or a mismatch leaves the map unchanged.
	 */
	public void removeBspConfig(String bspName, String Mode, String Ip) {
		
		List<String> bsp = new ArrayList<>(MiddleWareConstants.bspDataModelSize_Cte);

		
		if(bspUsedByMW.size() > 0)
		{
			bsp = bspUsedByMW.get(bspName);

			if(bsp != null && bsp.get(MiddleWareConstants.bspMode_Cte).contentEquals(Mode) && bsp.get(MiddleWareConstants.bspIp_Cte).contentEquals(Ip))
				bspUsedByMW.remove(bspName);
		}
	}
	
	/**
	 * Returns the stored list itself when the name exists and both its mode and IP match;
	 * otherwise returns null.
	 */
	public List<String> getBspConfig(String bspName, String Mode, String Ip) {
		
		List<String> bsp = new ArrayList<>(MiddleWareConstants.bspDataModelSize_Cte);
		
		if(bspUsedByMW.size() > 0)
		{
			bsp = bspUsedByMW.get(bspName);

			if(bsp != null)
				if(bsp.get(MiddleWareConstants.bspMode_Cte).contentEquals(Mode) && bsp.get(MiddleWareConstants.bspIp_Cte).contentEquals(Ip))
					return bsp;
		}
		
		return null;
	
	}
	

	
	/**
	 * Removes the first binding whose instance, mode and IP all equal the arguments. The method
	 * returns right after the removal, because removing through the map while its keySet iterator
	 * is in use would make the iterator's next call throw ConcurrentModificationException.
	 */
	public void removeIpIntoBspConfig(String ipName, String ipMode, String ipInstance )
	{
		Set<String> keyset = bspUsedByMW.keySet();
		if(keyset!=null) {
			Iterator<String> bspNames = keyset.iterator();
		
			while(bspNames.hasNext()) {
				String bspName = bspNames.next();

				List<String> bsp = bspUsedByMW.get(bspName);
				
				
				if(ipInstance.contentEquals(bsp.get(MiddleWareConstants.bspInstance_Cte)) && ipMode.contentEquals(bsp.get(MiddleWareConstants.bspMode_Cte)) && ipName.contentEquals(bsp.get(MiddleWareConstants.bspIp_Cte)))
				{
					bspUsedByMW.remove(bspName);
					return;
				}
			}
		}	
		
		return ;
	}
	
	/**
	 * Removes a binding on the given IP and instance whose mode differs from ipMode, and keeps one
	 * whose mode still matches. Like removeIpIntoBspConfig, it returns right after the removal so
	 * the keySet iterator is not used again.
	 */
	public void removeModeIntoBspConfig(String ipName, String ipMode, String ipInstance)
	{
		Set<String> keyset = bspUsedByMW.keySet();
		if(keyset!=null) {
			Iterator<String> bspNames = keyset.iterator();
		
			while(bspNames.hasNext()) {
				String bspName = bspNames.next();

				List<String> bsp = bspUsedByMW.get(bspName);
				
				if(ipName.contentEquals(bsp.get(MiddleWareConstants.bspIp_Cte)) && ipInstance.contentEquals(bsp.get(MiddleWareConstants.bspInstance_Cte)))
				{
					if(!ipMode.contentEquals(bsp.get(MiddleWareConstants.bspMode_Cte)))
					{
						bspUsedByMW.remove(bspName);
						return;
					}
				}
			}
		}	
		
		return ;
	}
	
	
	/**
	 * Drops each variable whose name contains "Platform". i is decremented after a removal so the
	 * element shifted into that slot is examined too. The list is written back only when something
	 * was removed.
	 */
	private void removeBspVariable(CodeInput codeInput)
	{
        List<Variable> vars = codeInput.getVariables();
        boolean bPlatform = false;
        
        for (int i = 0; i < vars.size(); i++)
        {
        	Variable var = vars.get(i);
        	
        	if(var.getName().contains("Platform"))
        	{
        		bPlatform = true;
        		vars.remove(i--);
        	}
        }
        
        if(bPlatform) codeInput.setVariables(vars);
	}

	
	/**
	 * First decides whether BSP generation applies at all, which happens only if at least one set
	 * mode of this middleware has BSP dependencies. Then each binding is checked against the
	 * current pinout or peripheral setup, and each match gets its code inputs generated. Returns
	 * true when at least one binding matched.
	 */
	private boolean verifyAndGenerate()
	{
		boolean bRes = false; 
		boolean bGenerate = false;
		
	    String bspIpName = "";	
	    String bspInstanceName = "";
	    String bspMode = "";
	    String bspName = "";
	    
	    
	    /* search bsp */
	    bspCodeInputs.clear();
	    
	    List<Mode> ipModes =getModesSet();
	    
	    for(Mode mode : ipModes)
	    {
			List<BspDependency> bspDependencies = getRefModeBspDependencies(mode.getInternalName());

			if(bspDependencies.size()> 0) bGenerate = true;
		    
	    }
	    
	    if(bGenerate)
	    {
			Set<String> bspNames = bspUsedByMW.keySet();
			Iterator<String> bspIt = bspNames.iterator();
			

			
			while(bspIt.hasNext())
			{
				String bspName1 = bspIt.next();
				boolean bMatch = false;
					
				List<String> bsp = bspUsedByMW.get(bspName1);
				
				bspIpName = bsp.get(MiddleWareConstants.bspIp_Cte) ;
				bspInstanceName = bsp.get(MiddleWareConstants.bspInstance_Cte) ;
				bspMode = bsp.get(MiddleWareConstants.bspMode_Cte) ;
				bspName = bsp.get(MiddleWareConstants.bspName_Cte);
				
				// GPIO bindings store a pin name as their instance: a match needs a mapped GPIO
				// pin whose name contains that instance and whose current signal IO mode contains
				// the bound mode. Other bindings look up the IP by instance name and match when
				// one of its set modes has a name containing the bound mode.
				if(bspIpName.contains("GPIO"))
				{
					List<Pin> pins = Mcu.getMcu().getMappedPins();
					
					for( Pin pin : pins)
					{
						if(pin.isMappedWithGPIO())
						{
							if(pin.getName().contains(bspInstanceName))
							{
								String ioMode = pin.GetCurrentSignalIOMode();
								
								if(ioMode.contains(bspMode))
								{
									bRes = true;
									bMatch = true;
									break;
								}
							}
						}
					}
				}
				else
				{ 
					IP ip = Mcu.getMcu().getIP(bspInstanceName);
					
					if(ip != null)
					{
						List<Mode> modeSet = ip.getModesSet();
						Iterator modeIterator = modeSet.iterator(); 
						
						while(modeIterator.hasNext())
						{
							Mode mode = (Mode) modeIterator.next();
							
							if(mode.getName().contains(bspMode))
							{
								bRes = true;
								bMatch = true;
								break;
							}
						}
					}
				}
			
				/* if Ok update codeInputList */
				if(bMatch)
				{
					
					 generateCodeInputForBspDependency(bsp);
						
				}
			}
		}
		
		return bRes;
		
	}
	
	
	/**
	 * Creates one CodeInput per output file of the matching reference BSP component. Each carries
	 * a BspIpDatas list with a single SWIPConfigModel holding the binding's variables. Nothing is
	 * added when no component matches.
	 */
	private void generateCodeInputForBspDependency(List<String> bsp)
	{
		List<Variable> vars;
		String ouputFile = null;
		String bspFile = null;
		 
		String templateFile = dbPath + "templates/";
	    Map<String,List> inputs = null;
	    
	    CodeInput codeInput = null;
	    Map<String, String> bspOutputFile = null;
	    RefBspComponent refBspComponent = null;
	    
	    
	    String bspIpName = bsp.get(MiddleWareConstants.bspIp_Cte) ;
	    String bspInstanceName = bsp.get(MiddleWareConstants.bspInstance_Cte) ;
	    String bspMode = bsp.get(MiddleWareConstants.bspMode_Cte) ;
	    String bspName = bsp.get(MiddleWareConstants.bspName_Cte);
	    String i2cAddr = bsp.get(MiddleWareConstants.bspI2CAddr_Cte) ;
	    String i2cReg = bsp.get(MiddleWareConstants.bspI2CReg_Cte);
		
		refBspComponent =searchRefBspComponent(bsp);
		
		if(refBspComponent != null)
		{
			bspOutputFile = refBspComponent.getOutputFiles();
			
			Set<String> bspFiles = refBspComponent.getOutputFiles().keySet();
			
			Iterator<String>bspFile1 = bspFiles.iterator();
			
			while(bspFile1.hasNext())
			{
				bspFile = bspFile1.next();
				templateFile = bspFile;
				
				ouputFile = bspOutputFile.get(templateFile);
				
			    inputs = new HashMap<String,List>();
			    
			    vars = new ArrayList<Variable>();
			    
			    if(bspIpName.contains("GPIO"))
			    {
			    	// Derives GPIO names from a pin instance name: the second character gives the
			    	// port, and the digits after it give the pin number. Example: "PA5" gives
			    	// GPIOA and GPIO_PIN_5, and "PB12" gives GPIOB and GPIO_PIN_12; the digit loop
			    	// stops at the first non-digit.
			    	String gpio = "GPIO"+bspInstanceName.substring(1,2);
			    	vars.add(new Variable("IpName",gpio));

			    	String s = bspInstanceName.substring(2);
			    	String digit = "";
			    	
		    		for(int i=0;i<s.length();i++)
					{
						if(s.charAt(i)>='0' && s.charAt(i)<='9')
							digit+=s.charAt(i);
						else
							break;
					}
		    		
		    		String pin="GPIO_PIN_"+digit;
			    	vars.add(new Variable("IpInstance",pin));
			    	vars.add(new Variable("GPIO_IP","GPIO"));
					vars.add(new Variable("bspName",bspName));
			    }
			    else
			    {
			    	Traces.debugTrace("[Middleware]generateCodeInputForBspDependency ==> IpName: " + bspIpName + " IpInstance: "+bspInstanceName);
			    	vars.add(new Variable("IpName",bspIpName));
			    	vars.add(new Variable("IpInstance",bspInstanceName));
				    vars.add(new Variable("I2CAddr",i2cAddr ));
				    vars.add(new Variable("I2CReg",i2cReg));
					vars.add(new Variable("bspName",bspName));
			    }
			    
			    
			    List<SWIPConfigModel> bspSwIpConfigList = new ArrayList<SWIPConfigModel>();
			    
			    SWIPConfigModel swipConfigModel = new SWIPConfigModel(bspName, "");
			    
			    swipConfigModel.addVariables(vars);
			    
			    bspSwIpConfigList.add(swipConfigModel);
			    
			    
	        	inputs.put("BspIpDatas", bspSwIpConfigList);
	        	
	        	// templateFile doubles as the map key above, so it is rebuilt as a full path here
	        	// and reset to the folder afterwards.
	        	templateFile = dbPath + "templates/" + bspFile;
	        	
	        	codeInput = new CodeInput(inputs,templateFile, ouputFile, vars);          
			    
	        	bspCodeInputs.add(codeInput);
	        	
				templateFile = dbPath + "templates/" ;
			}
		}		
	}
	
	
	/**
	 * Returns the first reference BSP component whose name, IP name and mode name equal those of
	 * the binding, or null if none does; the instance is not compared.
	 */
	RefBspComponent searchRefBspComponent( List<String> bsp)
	{
		RefBspComponent refBspComponent = null;
		
	    String bspIpName = bsp.get(MiddleWareConstants.bspIp_Cte) ;
	    String bspInstanceName = bsp.get(MiddleWareConstants.bspInstance_Cte) ;
	    String bspMode = bsp.get(MiddleWareConstants.bspMode_Cte) ;
	    String bspName = bsp.get(MiddleWareConstants.bspName_Cte);

		
		Iterator<RefBspComponent> bspComponents = listOfRefBspcomponents.iterator();

		while(bspComponents.hasNext())

		{
			RefBspComponent bspComponent =bspComponents.next();
			
			if (!bspComponent.getName().contentEquals(bspName))
			{
				continue;
			}
			if(!bspComponent.getbspIpName().contentEquals(bspIpName))
			{
				continue;
			}

			if(!bspComponent.getbspModeName().contentEquals(bspMode))
			{
				continue;
			}

			
			refBspComponent = bspComponent;
			break;
		}
		
		return refBspComponent;
	}

	/**
	 * Splits codeTemplate on ";" and returns the first element whose lower-cased text contains the
	 * suffix, or null when none does. Callers concatenate the result to a path, so a null result
	 * becomes the text "null" there.
	 */
	private String getTemplateFor(String suffix) {
  	   String templateFor = null;
  	   String[] elements = null;

  	   elements = this.codeTemplate.split(";");

  	   for(int i = 0; i < elements.length; i++) {
  		   if(elements[i].toLowerCase().contains(suffix)) {
   			   templateFor = elements[i];
   			   break;
   		   }
  	   }

  	   return templateFor;
    }



	/**
	 * Builds the code inputs generated from one reference config. A shared IPdatas model and the
	 * name, version and fwVersion variables feed each input. FATFS gets fatfs_HalInit.tmp plus
	 * variable and include temporaries, FREERTOS gets only rtos_threads.tmp and only within a
	 * database version range, and any other middleware gets a <name>.c and <name>.h pair from the
	 * templates picked by getTemplateFor.
	 */
	private List<CodeInput> createCodeInputForIPConfigModel(Config config)
	{
      Traces.debugTrace("  Middleware::createCodeInputForIPConfigModel - MW: " + this.getName() + " Config: "+ config.getName() + " - IN");

      List<CodeInput>list = new ArrayList<CodeInput>();
      List<Variable> vars = new ArrayList<Variable>();
      CodeInput inputC = null;
      String outputCFile, outputHFile;
      String templateForC = dbPath + "templates/";
      String templateForH = dbPath + "templates/";
      String middlewareName = this.getName();
      
      Map<String,List> inputs = new HashMap<String,List>();
      
      templateForC += getTemplateFor("_c");
      templateForH += getTemplateFor("_h");
      
      List<IPConfigModel> ipConfigModelList = createIPConfigModelList(middlewareName,config);
      
      inputs.put("IPdatas", ipConfigModelList);
      
      vars.add(new Variable("name",middlewareName));
      vars.add(new Variable("version",this.getVersion()));
      vars.add(new Variable("fwVersion",this.getFwVersion()));
      
      /* <----------------------------------- Create CodeInput for **_C file -----------------------------------> */    	  
      switch(middlewareName.toUpperCase()) {
          case "FATFS":
              outputCFile = "fatfs_HalInit.tmp";
              inputC = new CodeInput(inputs,templateForC,outputCFile,vars);
              list.add(inputC);
              break;
              
          case "FREERTOS":
              break;
              
          default:
              outputCFile = middlewareName.toLowerCase() + ".c";
              inputC = new CodeInput(inputs,templateForC,outputCFile,vars);
              list.add(inputC);
              break;
      }
      
      /* <----------------------------------- Create CodeInput for **_H file -----------------------------------> */
      inputs = new HashMap<String,List>();
      
      switch(middlewareName.toUpperCase()) {
          case "FATFS":
              inputs.put("IPdatas", ipConfigModelList);
              
              CodeInput inputH1 = new CodeInput(inputs, dbPath + "templates/" + "//fatfs_variables.ftl", "fatfs_vars.tmp", vars);
              list.add(inputH1);
              
              CodeInput inputH1b = new CodeInput(inputs, dbPath + "templates/" + "//fatfs_ext_variables.ftl", "fatfs_ext_vars.tmp", vars);
              list.add(inputH1b);
              
              // The include temporary is produced only when include files exist; the map is
              // cleared and refilled before the third FATFS input is built.
              if(this.hasIncludeFiles()) {
            	  outputHFile = "fatfs_inc.tmp";
            	  inputs.clear();
                      inputs.put("includes", this.includeFiles);
                      inputs.put("IPdatas", ipConfigModelList);
                      
                  CodeInput inputH2 = new CodeInput(inputs, dbPath + "templates/" + "//fatfs_inc.ftl", outputHFile, vars);
                  list.add(inputH2);
              }

              
              break;
              
          case "FREERTOS":
        	  // Versions are compared as numbers from UtilVersion.extractNumber, and both bounds
        	  // are inclusive.
        	  String dbVersion =  Mcu.getMxDataBaseVersion();
        	  long dbVersionInUse = UtilVersion.extractNumber(dbVersion);
        	  Traces.debugTrace("dbVersionInUse: " + dbVersionInUse);
        	  long dbVersionMin = UtilVersion.extractNumber("DB.4.0.40");
        	  long dbVersionMax = UtilVersion.extractNumber("DB.4.0.50");

        	  // rtos_threads is only generated for databases from 4.0.40 to 4.0.50
        	  if((dbVersionInUse >= dbVersionMin ) && (dbVersionInUse <= dbVersionMax )) {
            	  Traces.debugTrace("[Middleware] dbPath == " + dbPath);
                  outputCFile = "rtos_threads.tmp";
                    templateForC = dbPath + "templates/" + "/freertos_threads.ftl";
                    // The thread template receives the names of all middlewares in use under the
                    // middlewareVoids key.
                    List<String> middlewaresInUse = this.getMiddlewaresInUse();

                    Traces.debugTrace(" ************ middlewaresInUse: " + middlewaresInUse);

                    inputs.put("middlewareVoids", middlewaresInUse);
                    CodeInput inputFreeRtosThreadC = new CodeInput(inputs, templateForC, outputCFile, vars);

                    Traces.debugTrace(" Codeinput inputFreeRtosThreadC: " + inputFreeRtosThreadC);

                    list.add(inputFreeRtosThreadC);
             }

            break;
              
          default:
              outputHFile = middlewareName.toLowerCase() + ".h";
              
              if(this.hasIncludeFiles()) inputs.put("includes", this.includeFiles);
                  
              inputs.put("IPdatas", ipConfigModelList);
              CodeInput inputH = new CodeInput(inputs, templateForH, outputHFile, vars);
              list.add(inputH);
              break;
      }
      
      Traces.debugTrace("  Middleware::createCodeInputForIPConfigModel - MW: " + this.getName() + " Config: "+ config.getName() + " - OUT");
      
      return list;
  }

	
	/**
	 * Registers each given code input under the config's name in list order, so their positions
	 * follow one another in codeInputs.
	 */
	public void addCodeInputForIPConfigModel(Config config, List<CodeInput> codeInputsList)
	{
        Traces.debugTrace("  Middleware::addCodeInputForIPConfigModel - MW: " + this.getName() + " Config: "+ config.getName() + " - IN");

        String refConfigName = config.getName();

        CodeInput codeInputToAdd = null;

        for (Iterator<CodeInput> iter = codeInputsList.iterator(); iter.hasNext();)
        {
        	codeInputToAdd = iter.next();
        	addCodeInputEntry(refConfigName, codeInputToAdd);
        }
        
        Traces.debugTrace("  Middleware::addCodeInputForIPConfigModel - MW: " + this.getName() + " Config: "+ config.getName() + " - OUT");
	}	


	
    /**
     * For each reference config file whose name appears, case-insensitively, in the config's file
     * list and whose category is header or source, creates one CodeInput that writes that file
     * name. Its template is the file's own one, or configFtl when none is given. It receives the
     * SWIPdatas model, the include files, and name, comment, version, fwVersion and family
     * variables.
     */
    private void createAndAddCodeInputForSWIPConfigModel(Config config) {
        Traces.debugTrace("  Middleware::createAndAddCodeInputForSWIPConfigModel - Mw: " + this.getName() + " Config: "+ config.getName() + " - IN");

        Map<String,List> inputs = new HashMap<String,List>();
        List<Variable> vars = new ArrayList<Variable>();
        RefConfigFile refConfigFile = null;
        String refConfigName = config.getName();
        String comment = config.getComments();
        String fileName = "";
        boolean fileFound = false;
        Mcu mcu = Mcu.getMcu();

        Traces.debugTrace("  listOfRefConfigFiles: " + listOfRefConfigFiles);
        
        for(int i=0; i < listOfRefConfigFiles.size(); i++) {
        	
            refConfigFile = listOfRefConfigFiles.get(i);
            
            Traces.debugTrace("  refConfigFile: " + refConfigFile);
            
            String refConfigFileName = refConfigFile.getName();
            
            List<String> configFileList = config.getConfigFileList();
            
            fileFound = false;
            
            for(int j=0; j < configFileList.size(); j++) {
                if(refConfigFileName.equalsIgnoreCase(configFileList.get(j))) {
                    fileFound = true;
                    break;
                }
            }
            
            if(fileFound) {
            	
                String templateForHeader = dbPath + "templates/";
                if(refConfigFile.getFileCategory().equalsIgnoreCase("header") ||
                        refConfigFile.getFileCategory().equalsIgnoreCase("source")) {
                	
                	String template = refConfigFile.getTemplate();
                	if(template != null && !template.isEmpty())
                		templateForHeader += refConfigFile.getTemplate();
                	else 
                		templateForHeader += configFtl;
                	
                    fileName = refConfigFile.getFileName();
                    String outputFile = fileName;
                    
                    List<SWIPConfigModel> swIpConfigModelList = createSWIPConfigModelList(this.getName(), refConfigFile);

                    inputs.put("SWIPdatas", swIpConfigModelList);
                    inputs.put("SWIncludes", includeFiles);

                    vars.add(new Variable("name", fileName));
                    vars.add(new Variable("comment", comment));
                    vars.add(new Variable("version",this.getVersion()));
                    vars.add(new Variable("fwVersion",this.getFwVersion()));
                    vars.add(new Variable("family",mcu.getFamily()));

                    CodeInput codeInput = new CodeInput(inputs,templateForHeader,outputFile,vars);
                    
                    this.addCodeInputEntry(refConfigName, codeInput);
                    
                    // A fresh map for each file keeps each input's SWIPdatas separate.
                    inputs = new HashMap<String,List>();
                }
            }
        }
        
        Traces.debugTrace("  Middleware::createAndAddCodeInputForSWIPConfigModel - Mw: " + this.getName() + " Config: "+ config.getName() + " - OUT");
    }

    
	// ipName is the middleware name, it's used to get the mw ConfigModel.    
    private List<IPConfigModel > createIPConfigModelList(String ipName,Config config) {
        // Builds one IPConfigModel holding maxInstances ConfigModel entries, all for this config,
        // each named after the config's comments and carrying its library methods. USB_HOST and
        // USB_DEVICE pass an empty instance index; other middlewares pass null.
        List<IPConfigModel > listOfIPConfigModels = new ArrayList<IPConfigModel>();
        IPConfigModel ipConfigModel = null;
        ConfigModel configModel = null;

        String instanceIndex = null;

        ipConfigModel = new IPConfigModel(ipName);

        for(int i = 0; i < this.maxInstances; i++) {
            String instance = String.valueOf(config.getComments());

            configModel = new ConfigModel(ipName,instance);
            configModel.addConfig(config);


            int size = config.getLibMethod().size();
            for(int j = 0; j < size; j++)
            {
               configModel.addLibMethod(config.getLibMethod().get(j));
            }

            if(ipName.equalsIgnoreCase("USB_HOST") || ipName.equalsIgnoreCase("USB_DEVICE"))
            	instanceIndex = "";
            else
            	instanceIndex = null;


            ipConfigModel.insertInstanceData(configModel.getInstanceName(), "", configModel, instanceIndex);
        }

        listOfIPConfigModels.add(ipConfigModel);

        return listOfIPConfigModels;
    }

      /**
       * Turns the arguments of one reference config file into a single SWIPConfigModel. Global
       * struct arguments become typed variables, rtos_list arguments become one variable per list
       * item, and other arguments become Defines whose default, initial value and type come from
       * this middleware's parameters. FREERTOS, and FATFS when the static flag is set, get extra
       * variables first.
       */
      private List<SWIPConfigModel> createSWIPConfigModelList(String ipName,RefConfigFile refConfigFile) {
    	  Traces.debugTrace( "createSWIPConfigModelList: ipName =" + ipName + " refConfigFile = " +refConfigFile.getName());

    	  List<SWIPConfigModel> listOfSWIPConfigModels = new ArrayList<SWIPConfigModel>();
    	  List<Variable> variables = new ArrayList<Variable> ();
    	  Define define = null;
    	  Variable var = null;
    	  SWIPConfigModel swIpConfigModel = new SWIPConfigModel(ipName,refConfigFile.getFileName());
       Mcu.getMcu();
       swIpConfigModel.setVersion(refConfigFile.getVersion());

    	  int size = refConfigFile.getArguments().size();

    	  Traces.debugTrace("getArguments().size(): " + size);
           
       // FreeRTOS: HAL compliance, CMSIS version and the other middlewares in use
       if(ipName.equalsIgnoreCase("FREERTOS"))
       {

    	   if(CodeGenerator.isHalCompliantMode())	   
    		   variables.add(new Variable("HALCompliant","YES"));
       	   
           variables.add(new Variable("CMSIS_version",this.getParameterValue("CMSIS_version",null)));

           	   Vector<String> v = this.getMiddlewaresInUse();
        	   Vector<String> l = new Vector<String>();
        	   Variable mwVar = null;

        	   // Each middleware other than FREERTOS yields its own MiddlewareInUse variable.
        	   for(int index = 0; index < v.size(); index++ ) {
        		   String middlewareName = v.get(index);
        		   
        		   if(!middlewareName.equalsIgnoreCase("FREERTOS")) {
                	   l.clear();
                	   l.add(middlewareName);
                	   mwVar = new Variable("MiddlewareInUse",l);
                	   variables.add(mwVar);
                	   Traces.debugTrace("MiddlewareInUse added: " + middlewareName);
        		   }
        	   }
       } 

       // FATFS: HAL compliance
       if(bUseGetHandle && ipName.equalsIgnoreCase("FATFS"))
       {
    	   if(CodeGenerator.isHalCompliantMode())	   
    		   variables.add(new Variable("HALCompliant","YES"));
       }
    	  
    	  for(int i = 0; i < size; i++) {
    		  Argument arg = refConfigFile.getArgument(i);

    		  String name = arg.getName();
    		  
    		  Traces.debugTrace("[Middleware] createSWIPConfigModelList: argument == " + name);
    	   
    		  if(arg.getGenericType().contentEquals("rtos_list")) {
                      String argumentValue = arg.getValue();
                                  
        	   if(argumentValue != null) {
    		   
                   // Use ";" as separator between Threads and "," for arguments

                   String[] objects = argumentValue.split(";");
                   Variable v = null;
                   Vector<String> l = new Vector<String>();
                   StringTokenizer fields = null;

                   for(int j=0; j<objects.length; j++) {
                	   l.clear();
                	   
                	   fields = new StringTokenizer(objects[j],",");
                	   while(fields.hasMoreTokens()) l.add(fields.nextToken());
                	   
                	   v = new Variable(name,l);
                	   variables.add(v);
                   }
        	   }
    		  }
    		  
    		  else {
                 String defaultValue = "";
                 String type = "";           

                 if(arg.getGenericType().contentEquals("struct")) {
                     if (arg.getContext().equals("global")) {
                         var = new Variable(name, arg.getTypeName());
                         var.setType(arg.getTypeName());
                         variables.add(var);
                     }
                 }
                 else {
                     defaultValue = getParameterDefaultValue(name);
                     String initialValue = getParameterInitialValue(name);
                     type = getParameterType(name);
                     
                     String paramName = arg.getParameterName();
                     String comments = arg.getComment();
                     
                	// Falling back to stringRW guarantees the Define always carries a type, even
                	// when the parameter's type is unknown.
                	if(type.isEmpty()||  type.contentEquals("unknown")) type = "stringRW";
                         
                     define = new Define(name);
                     define.setComments(comments);
                     define.setDefaultValue(defaultValue);
                     define.setValue(initialValue);
                     define.setType(type);
                     define.setDescription(null);
                     define.setParamName(paramName);
                     swIpConfigModel.addDefine(define);
                 }
    		  }
          }    	  
    	  
          // Variables are attached only when some were collected; the Defines were already added
          // directly during the loop.
          if(variables.size() > 0) swIpConfigModel.addVariables(variables);
          
          listOfSWIPConfigModels.add(swIpConfigModel);

          return listOfSWIPConfigModels;
      }
	  
	
	/**
	 * Appends the input to codeInputs and records its position under the config name. Example:
	 * with three inputs already stored, the new one gets index 3, so a config whose list was [0]
	 * now has [0, 3]. The list is put back into the map so that a new name gets its entry.
	 */
	private void addCodeInputEntry(String refConfigName, CodeInput _codeInput)
	{
      Integer index = 0;
      CodeInput codeInput = null;
      List<Integer> listOfIndex =null;
      
      if(indexerOfCodeInputs.containsKey(refConfigName))
    	  listOfIndex = indexerOfCodeInputs.get(refConfigName);
      else
    	  listOfIndex = new ArrayList<Integer>(); 

      index = this.codeInputs.size();
      codeInput = _codeInput;
      
      listOfIndex.add(index);
      codeInputs.add(codeInput);
      indexerOfCodeInputs.put(refConfigName, listOfIndex);
	}

		
	private boolean  hasIncludeFiles()
	{
		boolean b = false; 
		
		if(includeFiles.size() >0) b = true;
		
		return b;
	}
	
	
	/**
	 * After the inherited mode handling, notifies listeners through a changeServiceOrMiddleware
	 * property event, with the instance name as the old value.
	 */
	@Override
	protected void onModeChange() {
	    super.onModeChange();
	    	
	    mcuChangeSupport.firePropertyChange("changeServiceOrMiddleware", instanceName, "Never Mind");
	}
	
	
	

	/***
	 * getMiddlewaresInUse : return a Vector containing the name of the middlewares in use
	 */
	public Vector<String> getMiddlewaresInUse() {
		// Keeps the in-use IPs that are Middleware instances, in the order the MCU reports them,
		// and returns their names.
		Traces.debugTrace("  Middleware::getMiddlewaresInUse");
	    Mcu mcu=Mcu.getMcu();
	    IP currentIp;
	    
	    Vector<String> middlewares = new Vector<String>();
	    List<IP> ipInUse = mcu.getInUseIPs();

	    for (Iterator<IP> iter = ipInUse.iterator(); iter.hasNext();) {
	        currentIp = iter.next();
	        if(currentIp instanceof Middleware) {
	        	Traces.debugTrace("  Middleware in use: " + currentIp.getName());
	            middlewares.add(currentIp.getName());
	        }
	    }
	    
	    return middlewares;
	}
	
	/**
	 * Passing false makes the next initializeCodeInputList call rebuild all code inputs from the
	 * current configs.
	 */
	public void setCodeInputListInitialized(boolean codeInputListInitialized) {
		this.codeInputListInitialized = codeInputListInitialized;
	}
	
	public Argument getArgument(String name)
	{
		return null;
	}
	
	public void addVariable(Variable v)
	{
	
		listOfVariables.add(v);
	}
	
	public void clearListOfVariables()
	{
		listOfVariables.clear();
	}
	
	/**
	 * Restores the inherited settings, flags this instance as loaded from a configuration, then
	 * rebuilds the bindings from the keys saveConfigV3 writes. A missing BSP.number leaves the
	 * bindings and bConfigured untouched, and a non-numeric value makes Integer.parseInt throw
	 * NumberFormatException. Indices whose name key is empty are skipped, and absent fields
	 * default to empty strings.
	 */
	@Override
	public void loadConfigV3(Properties confSettings) {
		super.loadConfigV3(confSettings);
		setLoadConfig(true);

		if (name.equalsIgnoreCase("FREERTOS")) Traces.debugTrace("loadConfigV3 for FREERTOS");
		
		String number = confSettings.getProperty(name +".BSP.number", "");

		if(!number.isEmpty())
		{
			int n = Integer.parseInt(number);

			for (int i = 0; i < n; i++) {
				String bspName = confSettings.getProperty(name +Integer.toString(i)+".BSP.name", "");

				if(!bspName.isEmpty())
				{
					List<String> bsp =new ArrayList<>(MiddleWareConstants.bspDataModelSize_Cte);
				
					bsp.add(MiddleWareConstants.bspName_Cte, confSettings.getProperty(name +Integer.toString(i)+".BSP.name", "")); 
					bsp.add(MiddleWareConstants.bspIp_Cte, confSettings.getProperty(name +Integer.toString(i)+".BSP.ip", "")); 
					bsp.add(MiddleWareConstants.bspMode_Cte, confSettings.getProperty(name +Integer.toString(i)+".BSP.mode", "")); 
					bsp.add(MiddleWareConstants.bspComment_Cte, "");
					bsp.add(MiddleWareConstants.bspInstance_Cte, confSettings.getProperty(name +Integer.toString(i)+".BSP.instance", "")); 
					bsp.add(MiddleWareConstants.bspI2CAddr_Cte,confSettings.getProperty(name +Integer.toString(i)+".BSP.i2caddr", ""));
					bsp.add(MiddleWareConstants.bspI2CReg_Cte,confSettings.getProperty(name +Integer.toString(i)+".BSP.i2creg", ""));
					
					
					bspUsedByMW.put(bspName,bsp);
				}
			}
			bConfigured = true;
		}	

		
	}
	
	public boolean isLoadConfig()
	{
		
		return loadConfig;
	}
	
	public void setLoadConfig(boolean loadConfig)
	{
		this.loadConfig = loadConfig;
	}
	
	/**
	 * The choice depends only on the name; every middleware other than FREERTOS runs the inherited
	 * cleanConfiguration.
	 */
	@Override
	protected void cleanConfiguration() {
		// FREERTOS keeps its configuration
		if (name.equalsIgnoreCase("FREERTOS")) Traces.debugTrace("No call to cleanConfiguration");
		else {
			Traces.debugTrace("IP.cleanConfiguration called");
			super.cleanConfiguration();
		}
	}

}
