/*
 * Holds the configuration model of one peripheral instance: the reference modes and parameter
 * definitions loaded from the database, the tree of modes, and the values the user entered, kept
 * in currentParameterValues under either the bare parameter name or "name-id".
 * completeIPConfiguration attaches the object to the shared change support and LogicalParser,
 * rewrites conditions and builds dependency lists; it has to run before anything reaches
 * updateCache, which uses the parser directly. Mode and pin events arriving through propertyChange
 * drop stored values that no required parameter backs any more, and refresh DMA and NVIC links.
 * Per-mode parameter lists are cached, and most mutators call clearRefParameterCache to invalidate
 * them. Values are written to and read back from Properties under "<ip>.<param>" keys, with a
 * comma list stored under "<ip>.IPParameters".
 */
package com.st.microxplorer.mcu;

import com.bestcode.mathparser.IsDouble;
import com.st.microxplorer.codegenerator.CodeInput;
import com.st.microxplorer.codegenerator.RefComponent;
import com.st.microxplorer.db.ApiDbIP;
import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.db.DbConfProperties;
import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;
import com.st.microxplorer.util.MXPropertyChangeSupport;
import com.st.microxplorer.util.UserConstant;
import com.st.microxplorer.util.ValuesMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Acts as a PropertyChangeListener on the MCU-wide change support, and as an IMXSemaphore whose
 * getValue reports 1 while any mode of this instance is set and 0 otherwise.
 */
public class IP implements PropertyChangeListener,McuChangeEvents,IMXSemaphore
{
    public boolean isUiWarningEnabled() {
        return uiWarningEnabled;
    }

    public void setUiWarningEnabled(boolean uiWarningEnabled) {
        this.uiWarningEnabled = uiWarningEnabled;
    }

    public boolean isLWIP() {
        return isLWIP;
    }

    public boolean isADC() {
        return isADC;
    }

    public boolean isDMA() {
        return isDMA;
    }

    /**
     * Per-IP override for a parameter. When a parameter name has an entry here, getRefParameters
     * and getOnlyRefParameters wrap the definition with this default and list, and skip the
     * mode-specific possible values entirely.
     */
    public class SpecificParameter
    {
        String defaultValue="";
        List<String> possibleValues;
        public SpecificParameter(String defVal,List<String> possibleVals)
        {
            this.defaultValue=defVal;
            // The given list is copied into a fresh ArrayList, so later changes to the caller's
            // list do not reach the override.
            possibleValues=new ArrayList<String>(possibleVals);
        }
        public String getDefaultValue()
        {
            return(defaultValue);
        }
        public List<String> getPossibleValues()
        {
            return(possibleValues);
        }
    }
    /**
     * Keyed by parameter name. A second addSpecificParameter call with the same name replaces the
     * earlier override.
     */
    Map<String,SpecificParameter> specificParameters = new HashMap<String,SpecificParameter>();
    protected String dbVersion=null;
    public String getDbversion()
    {
        return(dbVersion);
    }
    // used to store all possible modes data from db
    public List<RefMode> refmodes=new ArrayList<RefMode>();

    public void setDbversion(String version)
    {
        dbVersion=version;
    }
  /**
   * Every parameter definition read from the database. Several entries may share a name and differ
   * by id or condition; getParameter returns the first one that is in use for the requested id.
   */
  public List<RefParameter> refParameters=new ArrayList<RefParameter>();
    protected String name = "";
    protected String instanceName = "";
    protected int instanceNumber = 1;
    protected String version = "";
    protected String fwVersion = "";
    protected MXPropertyChangeSupport mcuChangeSupport;

    private String clockEnableMode = "";
    private String configFile = "";
    private String ipGroup ="";

    // used to store all modes data from db
    public List<Mode> listOfModes = new ArrayList<Mode>();
    protected List<CodeInput> codeInputs = new ArrayList<CodeInput>();
    // used to store user data entered
    protected Map<String, String> currentParameterValues = new LinkedHashMap<String, String>();
    public List<Mode> listOfNonPinoutModes = new ArrayList<Mode>();
    /**
     * Numeric prefixes of non-pinout mode ids. loadConfigV3 keeps this list sorted, which lets
     * generateNewModeId take the last element as the maximum.
     */
    private List<Integer> availableModesId=new ArrayList<Integer>();
    public LogicalParser parser = null;

    protected boolean bConfigFileRead = false;

    private boolean interruptSupported = true;
    private List<String> memoryList = null;
    private boolean uiWarningEnabled=true;
    /**
     * DMA support
     */
    protected DMAService dma;
    private String enableCond="";
    private String enableDiag="";

    private String semaphore="";

    /**
     * all parameters for all modes (quicker to find a parameter in this list for #Parameter than in each modes)
     */
    private List<RefParameter> allRequiredRefParameter = null;
    /**
     * allRequiredRefParameter being null means the required list must be rebuilt. This hash is
     * filled during that rebuild, keyed by each entry's getKey(), and is what
     * getRefParameterWithoutDependencyCheck looks in first.
     */
    private HashMap<String, RefParameter> allRequiredRefParameterHash = new HashMap<String, RefParameter>();

    private List<RefComponent> listOfRefComponents = new ArrayList<RefComponent>();
    private boolean isADC;
    private boolean isDMA;
    private boolean isHRTIM;
    /**
     * Lookup cache from "name" or "name-id" to the resolved definition. It is filled by
     * getParameter and updateCache, and replaced by clearRefParameterCache.
     */
    protected HashMap<String,RefParameter> getParameterMap=new HashMap<String,RefParameter>();
    /**
     * Caches whole per-mode parameter lists under "mode-id". Because the key is built by string
     * concatenation, a null id produces a key ending in "-null".
     */
    private HashMap<String,ArrayList<RefParameter>> getRefParametersMap=new HashMap<String,ArrayList<RefParameter>>();
    private NVICService nvic;


   /**
    * The type flags are computed once from the name given here. A later setName does not recompute
    * isADC, isDMA, isHRTIM or isLWIP.
    */
   public IP(String ipName, String instance, String vers )
    {
        name = ipName;
        isADC=(name.equals("ADC") || name.equals("SDADC"));
        isDMA=(name.equals("DMA"));
        isHRTIM=(name.equals("HRTIM"));
        isLWIP=(name.equals("LWIP"));
        instanceName = instance;
        version = vers;
        shortDescription ="<b>"+name+"</b>";
    }
    public List<Integer> getAvailableModesId() {
        return availableModesId;
    }
    public void setAvailableModesId(List<Integer> availableModesId) {
        this.availableModesId = availableModesId;
    }
    /**
     * Returns one more than the last stored id, so it relies on the list being sorted ascending.
     * An empty list yields 0, and [0, 2] yields 3. The new id is recorded before returning.
     */
    public Integer generateNewModeId()
    {
        int newId=0;
        if(!availableModesId.isEmpty())
            newId=availableModesId.get(availableModesId.size()-1)+1;
        availableModesId.add(newId);
        clearRefParameterCache();
        return newId;
    }

    /**
     * @return the listOfNonPinoutModes
     */
    public List<Mode> getListOfNonPinoutModes() {
        return listOfNonPinoutModes;
    }
    /**
     * Builds a new list holding only the non-pinout modes whose isEnabled is true, so the stored
     * list itself is not changed.
     */
    public List<Mode> getListOfEnabledNonPinoutModes()
    {
        List<Mode> result = new ArrayList<Mode>();
        for(Mode m : listOfNonPinoutModes)
        {
            if(m.isEnabled())
                result.add(m);
        }
        return(result);
    }
    /**
     * Registers a default and choice override under the parameter name, then drops the caches so
     * that per-mode lists are rebuilt using the override.
     */
    public void addSpecificParameter(String paramName,String paramDefaultValue,List<String> possibleValues) {
        SpecificParameter sparam = new SpecificParameter(paramDefaultValue,possibleValues);
        specificParameters.put(paramName, sparam);
        clearRefParameterCache();
    }

    public String getClockEnableMode() {
        return clockEnableMode;
    }
    public void setClockEnableMode(String clockEnableMode) {
        this.clockEnableMode = clockEnableMode;
    }
    public String getConfigFile() {
        return configFile;
    }
    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }
    public void setIPGroup(String group) {
        ipGroup = group;
    }
    public String getIPGroup() {
        return ipGroup;
    }
    public String getName() {
        return name;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getVersion() {
        return version;
    }
    /**
     * The first read loads configuration parameters from the database. The load is repeated on
     * each call until setConfigFileRead marks the file as read.
     */
    public String getFwVersion() {
        if(!bConfigFileRead)
            ApiDbMcu.initConfigParameters(this);
        return fwVersion;
    }
    public void setName(String str) {
        name = str;
    }

    public void setInstanceName(String str) {
        instanceName = str;
    }

    public void setVersion(String str) {
        version = str;
    }
    public void setFwVersion(String str) {
        fwVersion= str;
    }
    public DMAService getDMAService() {
        return dma;
    }

    /**
     * The instance name is registered with the new service before the reference is stored. Passing
     * null only clears the reference.
     */
    public void setDMAService(DMAService dma) {
        if(dma!=null)
        {
            dma.addAvailableIP(this.instanceName);
        }
        this.dma = dma;
    }
    public NVICService getNVICService() {
        return nvic;
    }

    public void setNVICService(NVICService n) {
        nvic = n;
    }
    /**
     * Only one enable condition is kept, and a later call replaces it. completeIPConfiguration
     * adds it to each top-level mode when it is non-empty.
     */
    public void addCondition(String expression,String diagnostic)
    {
        enableCond=expression;
        enableDiag=diagnostic;

    }
    /**
     * The expression is registered with the parser in completeIPConfiguration, after the
     * $IpInstance, $IpNumber and $Index placeholders have been substituted by replaceInstance.
     */
    public void setSemaphore(String sem)
    {
        clearRefParameterCache();
        semaphore=sem;
    }
    /**
     * Any parse failure is printed and turned into a null result, so callers must check for null.
     */
    public static IP loadV3Modes(String configFileName)
    {
        try
        {
        ApiDbIP IpDbMgr = new ApiDbIP();
            return IpDbMgr.loadModes(configFileName);
        }catch(Exception ex)
        {
            System.out.println("Can't parse file "+configFileName);
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * The exception is swallowed; the boolean result is the only sign of failure.
     */
    public boolean saveV3Modes(String configFileName)
    {
        try {
            ApiDbMcu.SaveXML(configFileName, this);

        return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Delegates with array size 0, element type "int" and separator ":" for a scalar parameter.
     */
    public RefParameter addParameter(String name,String type,String defaultValue,String comment,
            Boolean visible,String min,String max,String group)
    {
        clearRefParameterCache();
        return addParameter(name,type,defaultValue,comment,
                visible,min,max,group,0,"int",":");
    }
    public RefParameter addParameter(String name,String type,String defaultValue,String comment,
            Boolean visible,String min,String max,String group,int arraySize,String arrayTypeElement,String separator)
    {
        clearRefParameterCache();
        RefParameter param= new RefParameter(this,name,type,defaultValue,comment,
                visible,min,max,group,arraySize,arrayTypeElement,separator);
        refParameters.add(param);
        return(param);
    }
    /**
     * The condition and its diagnostic are attached only when a condition is given; a null
     * condition leaves the definition unconditional.
     */
    public RefParameter addParameter(String name,String type,String defaultValue,String comment,
            Boolean visible,String min,String max,String group,int arraySize,String arrayTypeElement,String separator,
            String condition,String diagnostic)
    {
        clearRefParameterCache();
        RefParameter param= new RefParameter(this,name,type,defaultValue,comment,
                visible,min,max,group,arraySize,arrayTypeElement,separator);
        if(condition!=null)
            param.setCondition(condition,diagnostic);
        refParameters.add(param);
        return(param);
    }
    /**
     * Does a linear scan and returns every definition with exactly this name, in declaration
     * order, including entries that are not in use.
     */
    public ArrayList<RefParameter> getRefParameterList(String name)
    {
        ArrayList<RefParameter> ret = new ArrayList<RefParameter>();
        for(RefParameter ref : refParameters)
        {
            if(ref.getName().equals(name))
                ret.add(ref);
        }
        return ret;
    }
    /**
     * Each definition named refParam is cloned, renamed and appended to refParameters, so a name
     * with two conditional variants yields two clones. A name that matches nothing returns an
     * empty list and adds nothing.
     */
    public ArrayList<RefParameter> cloneRefParameter(String refParam,String clonedParam,String comment)
    {
        ArrayList<RefParameter> ret = new ArrayList<RefParameter>();
        clearRefParameterCache();
        for(RefParameter refp : getRefParameterList(refParam)){
            RefParameter refpclone=refp.clone();
            refpclone.setName(clonedParam);
            if(comment!=null)
                refpclone.setComment(comment);
            refParameters.add(refpclone);
            ret.add(refpclone);
        }
        return ret;
    }
    /**
     * The value is appended to the first definition that getParameter resolves, which is the first
     * one in use, not to every variant with that name.
     */
    public void addParameterValue(String paramName,String value, String comment)
    {
        RefParameter param = getParameter(paramName);
        clearRefParameterCache();
        if(param!=null)
            param.addValue(value,comment);
    }
    public List<String> getAllParameters()
    {
        List<String> params=new ArrayList<String>();
        for(Iterator<RefParameter> iterator = refParameters.iterator();iterator.hasNext();)
        {
            RefParameter param = iterator.next();
            params.add(param.getName());
        }
        return(params);
    }
    public List<RefParameter> getAllRefParameters()
    {
        return(refParameters);
    }
    /**
     * Resolution goes through the set modes first and then the global definitions. The name must
     * resolve to a parameter, because the result is dereferenced without a check.
     */
    public List<String> getParameterReferenceValues(String paramName)
    {
        RefParameter param = getRefParameter(paramName);
        return(param.getReferenceValues());
    }
    public String getParameterDefaultValue(String paramName)
    {
        RefParameter param = getParameter(paramName);
        if(param!= null)
            return(param.getDefaultValue());
        return(null);
    }
    public String getParameterInitialValue(String paramName)
    {
        RefParameter param = getParameter(paramName);
        if(param!= null)
            return(param.getInitialValue());
        return(null);
    }
    public String getParameterDefaultValue(String paramName,String id)
    {
        RefParameter param = getParameter(paramName,id);
        if(param!= null)
            return(param.getDefaultValue());
        return(null);
    }
    /**
     * The mode name is resolved through getRefMode, which only returns modes in use. An unknown or
     * unused name makes the call do nothing.
     */
    public void addParameterPossibleValuesToRefMode(String modeName,String paramName,List<RefValue> values)
    {
        addParameterPossibleValuesToRefMode(getRefMode(modeName),paramName,values);
    }
    public void addParameterPossibleValuesToRefMode(RefMode refMode,String paramName,List<RefValue> values)
    {
        clearRefParameterCache();
        if(refMode != null)
            refMode.addParameterPossibleValue(paramName,values);
    }
    public void addBspDependency(String modeName,String bspName,String bspComment,String bspIPname,String bspModeName)
    {
        addBspDependency(getRefMode(modeName),bspName,bspComment,bspIPname,bspModeName);
    }
    public void addBspDependency(RefMode refMode,String bspName,String bspComment,String bspIPname,String bspModeName)
    {
        clearRefParameterCache();
        if(refMode != null)
            refMode.addBspDependency(bspName,bspComment,bspIPname,bspModeName);
    }
    public void addConfigsToRefMode(String modeName,List<String> configs)
    {
        addConfigsToRefMode(getRefMode(modeName),configs);
    }
    public void addConfigsToRefMode(RefMode refMode,List<String> configs)
    {
        clearRefParameterCache();
        if(refMode != null)
            refMode.addConfigs(configs);
    }
    public RefMode addRefMode(String name,String comment,String baseMode,boolean abstr,String halmode)
    {
        return(addRefMode(name,comment,baseMode,abstr,halmode,null,null));
    }

    public RefMode addRefMode(String name,String comment,String baseMode,boolean abstr,String halmode, String group)
    {
        return(addRefMode(name,comment,baseMode,abstr,halmode,group,null));
    }
    /**
     * The new mode is given a back-reference to this IP before it is appended. The shorter
     * overloads pass null for the group and the condition.
     */
    public RefMode addRefMode(String name,String comment,String baseMode,boolean abstr,String halmode, String group,String condition)
    {
        clearRefParameterCache();
        RefMode ret = new RefMode(name,comment,baseMode,abstr,halmode,group,condition);
        ret.setIp(this);
        refmodes.add(ret);
        return(ret);
    }
    /**
     * Lists only the names of modes that are in use; getCompleteRefModes returns the raw list
     * including unused ones.
     */
    public List<String> getRefModes()
    {
        List<String> modes=new ArrayList<String>();
        for(Iterator<RefMode> iterator = refmodes.iterator();iterator.hasNext();)
        {
            RefMode mode = iterator.next();
            if(mode.isInUse())
                modes.add(mode.getName());
        }
        return modes;
    }
    public List<RefMode> getCompleteRefModes()
    {
        return(refmodes);
    }
    public List<String> getAbstractRefModes()
    {
        List<String> modes=new ArrayList<String>();
        for(Iterator<RefMode> iterator = refmodes.iterator();iterator.hasNext();)
        {
            RefMode mode = iterator.next();
            if(mode.isAbstract() && mode.isInUse())
                modes.add(mode.getName());
        }
        return modes;
    }
    /**
     * Returns only the parameters declared on this mode itself, without anything inherited from
     * base modes, in declaration order.
     */
    public Set<String> getOnlyRefModeParameters(String modeName)
    {
        Set<String> params=new LinkedHashSet<String>();
        RefMode refMode=getRefMode(modeName);
        if(refMode!= null)
            params.addAll(refMode.getParameters());
        return(params);
    }
    /**
     * For each parameter the mode declares itself, the definition is resolved with the mode's id,
     * and names with no definition in use are skipped. When the mode restricts the choices, a copy
     * carries the restricted list and keeps the default only if it is a formula starting with "="
     * or appears among the choices. For example, default "4" with choices ["1","2"] gives the copy
     * an empty default.
     */
    public List<RefParameter> getOnlyRefParameters(Mode mode)
    {
        String modeName=mode.getInternalName();
        List<RefParameter> refparams = new ArrayList<RefParameter>();
        RefMode refMode=getRefMode(modeName);
        if(refMode!= null)
        {
            Set<String> allparams = getOnlyRefModeParameters(modeName);
            for(Iterator<String> iter = allparams.iterator();iter.hasNext();)
            {
                String param = iter.next();
                RefParameter rparam = null;
                rparam=getParameter(param,mode.getId());
                if(rparam == null)
                    continue;
                if(specificParameters.containsKey(param))
                {
                    SpecificParameter specificParam = specificParameters.get(param);
                    rparam= new RefParameter(rparam,specificParam.defaultValue,specificParam.possibleValues);
                    refparams.add(rparam);
                    continue;
                }
                List<String> possibleValues=getParameterPossibleValues(modeName, param, rparam.getId());
                if(!possibleValues.isEmpty())
                {

                    boolean found=false;

                    // The "=" test does not depend on the loop variable, so a formula default is
                    // kept whenever the list is non-empty.
                    for(String str : possibleValues)
                        if(rparam.defaultValue != null && (rparam.defaultValue.startsWith("=")||rparam.defaultValue.equals(str))  )
                        {
                            found=true;
                            break;
                        }


                    RefParameter refparamCopy;
                    if(found)
                        refparamCopy= new RefParameter(rparam,rparam.defaultValue,possibleValues);
                    else
                        refparamCopy= new RefParameter(rparam,"",possibleValues);
                    refparamCopy.setDependencies(rparam.getDependencies());
                    rparam=refparamCopy;
                }
                refparams.add(rparam);
            }
        }
        return(refparams);
    }
    /**
     * Recurses into the base mode first, so inherited configs come before the mode's own configs.
     * An unknown mode gives an empty list.
     */
    public List<String> getRefModeConfigs(String modeName)
    {
        List<String> configs=new ArrayList<String>();
        RefMode refmode=getRefMode(modeName);
        if(refmode!= null)
        {
            RefMode refbasemode=getRefMode(refmode.getBaseMode());
            if(refbasemode!= null)
                configs.addAll(getRefModeConfigs(refmode.getBaseMode()));
            configs.addAll(refmode.getConfigs());
        }
        return(configs);
    }
    public List<BspDependency> getRefModeBspDependencies(String modeName)
    {
        List<BspDependency> bspDependencies=new ArrayList<BspDependency>();
        RefMode refMode=getRefMode(modeName);
        if(refMode!= null)
        {
            bspDependencies.addAll(refMode.getBspDependencies());
        }
        return(bspDependencies);
    }

    public Set<String> getRefModeParameters(String modeName)
    {
        return getRefModeParameters(modeName, modeName);
    }
    /**
     * Base modes are visited first, and each level filters its parameters with rootName, which is
     * the name of the mode originally asked for. The LinkedHashSet keeps the first position of a
     * name that is declared at several levels.
     */
    public Set<String> getRefModeParameters(String modeName, String rootName)
    {
        Set<String> params=new LinkedHashSet<String>();
        RefMode refMode=getRefMode(modeName);
        if(refMode!= null){

            if(!refMode.getBaseMode().isEmpty())
                params.addAll(getRefModeParameters(refMode.getBaseMode(), rootName));
            params.addAll(refMode.getParameters(rootName));
        }
        return(params);
    }
    public List<String> getParameterPossibleValues(String modeName,String paramName)
    {
        return(getParameterPossibleValues(modeName, paramName,null));
    }
    /**
     * Resolution order: the mode's own list of choices, then the base-mode chain, then the
     * reference values of the definition itself. The id is used only in that last step, to pick
     * the definition.
     */
    public List<String> getParameterPossibleValues(String modeName,String paramName,String id)
    {
        List<String> possibleValues=new ArrayList<String>();
        RefMode refMode=getRefMode(modeName);
        if(refMode!= null)
        {
            possibleValues=refMode.getParameterPossibleValues(paramName);
            if(possibleValues.isEmpty())
            {
                if(!refMode.getBaseMode().isEmpty())
                    possibleValues=getParameterPossibleValues(refMode.getBaseMode(),paramName,id);
                else
                {
                    RefParameter param=getParameter(paramName,id);
                    if(param!= null)
                    {
                        possibleValues=param.getReferenceValues();
                    }


                }
            }
        }
        return(possibleValues);
    }
    /**
     * Walks the base-mode chain until some level declares a group for the parameter, and returns
     * null when none does. getParameterTab below follows the same pattern for tabs.
     */
    public String getParameterGroup(String modeName,String paramName)
    {
        RefMode refMode=getRefMode(modeName);
        String ret = null;
        if(refMode!= null)
        {
            ret=refMode.getParamGroup(paramName);
            if(ret==null && !refMode.getBaseMode().isEmpty()){
                return getParameterGroup(refMode.getBaseMode(),paramName);
            }
        }
        return(ret);
    }
    public String getParameterTab(String modeName,String paramName)
    {
        RefMode refMode=getRefMode(modeName);
        String ret = null;

        if(refMode!= null)
        {
            ret=refMode.getParamTab(paramName);
            if(ret==null && !refMode.getBaseMode().isEmpty()){
                return getParameterTab(refMode.getBaseMode(),paramName);
            }
        }
        return(ret);
    }
    /**
     * Falls back through the base modes like getParameterPossibleValues. At the root, each value
     * of the definition is turned into a RefValue that carries that value's error condition and
     * diagnostic.
     */
    public List<RefValue> getParameterRefValue(String modeName,String paramName,String id)
    {
        List<RefValue> ret = new ArrayList<RefValue>();
        RefMode refMode=getRefMode(modeName);
        if(refMode!= null)
        {
            ret=refMode.getParameterRefValues(paramName);
            if(ret==null || ret.isEmpty())
            {
                if(!refMode.getBaseMode().isEmpty())
                    ret=getParameterRefValue(refMode.getBaseMode(),paramName,id);
                else
                {
                    ret = new ArrayList<RefValue>();
                    RefParameter param=getParameter(paramName,id);
                    if(param!= null)
                    {
                        for(RefParameter.ParamValue val : param.possibleValues) {
                            RefValue ref= new RefValue(val.value,val.comment);
                            ref.addCondition(val.errorCondition, val.errorDiagnostic);
                            ret.add(ref);
                        }
                    }
                }
            }
        }
        return(ret);
    }

    public List<RefParameter> getRefParameters(String modeName)
    {
       return getRefParameters(modeName, null);
    }

    /**
     * Builds the list of parameters a mode exposes, with inherited names included, and caches it.
     * Each parameter is adapted for the mode: restricted choices and their conditions, group and
     * tab, and a value forced when only one choice remains. The clones and their ids are also
     * pushed into getParameterMap, so later getParameter calls return them.
     */
    public List<RefParameter> getRefParameters(String modeName,String id)
    {
        /*
         * Cache the result to avoid analyze same mode data at each configuration change
         */

        String key=modeName+"-"+id;

        // A cache hit returns the same list instance every time, so callers that mutate entries,
        // as getAllRequiredRefParameters does with setId, affect the cached copy.
        ArrayList<RefParameter> refparams = getRefParametersMap.get(key);
        if(refparams!=null)
            return(refparams);

        refparams = new ArrayList<RefParameter>();
        RefMode refMode=getRefMode(modeName);
         if(refMode!= null)
        {
             Set<String> allparams = getRefModeParameters(modeName);
            for(Iterator<String> iter = allparams.iterator();iter.hasNext();)
            {
                String param = iter.next();
                RefParameter rparam=getParameter(param,id);
                if(specificParameters.containsKey(param))
                {
                    SpecificParameter specificParam = specificParameters.get(param);
                     rparam= new RefParameter(rparam,specificParam.defaultValue,specificParam.possibleValues);
                    refparams.add(rparam);
                    continue;
                }
                List<String> possibleValues=getParameterPossibleValues(modeName, param,id);
                if(!possibleValues.isEmpty())
                {

                    boolean found=false;

                    for(String str : possibleValues)
                        if(rparam.defaultValue != null && (rparam.defaultValue.startsWith("=")||rparam.defaultValue.equals(str))  )
                        {
                            found=true;
                            break;
                        }


                    // Cloning keeps the mode-specific choices off the shared definition in
                    // refParameters. The clone is stamped with the mode id.
                    RefParameter refparamCopy=rparam.clone();
                    refparamCopy.setId(id);
                    if(!found){

                        refparamCopy.setDefaultValue("");
                    }
                    rparam=refparamCopy;

                    List<RefValue> refvals=getParameterRefValue(modeName, param,id);
                    //Save Condition
                    for(RefValue refval : refvals ){
                        // Reference values declared without a comment borrow the comment of the
                        // matching value in the definition. Only for the DMA IP is the matching
                        // error condition copied as well.
                        if(refval.getComment() == null)
                        {
                            for(RefParameter.ParamValue val : rparam.getPossibleValues())
                            {
                                if(val.getValue().equals(refval.getValue())){
                                    refval.setComment(val.getComment());
                                    if(isDMA())
                                    {
                                        refval.addCondition(val.getErrorCondition(),val.getErrorDiagnostic());
                                    }
                                }
                            }
                        }
                    }
                    // The clone's choices are replaced by the mode's reference values with their
                    // conditions, and each value's semaphores are pointed at this clone, so a
                    // semaphore evaluates against the mode-specific copy.
                    rparam.resetPossibleValues();
                    for(RefValue refval : refvals ){
                        rparam.addValueAndCondition(refval.getValue(),refval.getComment(),refval.getCondition(),refval.getDiagnostic());
                        for(RefParameterSemaphore sem: refval.getSemaphore())
                        {
                            sem.setRefParameter(rparam);
                        }
                    }
                    String str=getParameterGroup(modeName, param);
                    if(str!= null)
                        rparam.setGroup(str);
                    str=getParameterTab(modeName, param);
                    if(str!= null)
                        rparam.setTabName(str);
                } else {
                    // With no restricted choices, a clone is made only when a group or tab
                    // applies, or when the name is shared by several modes, so that per-mode
                    // settings do not leak into the shared definition.
                    String paramGroup = getParameterGroup(modeName, param);
                    String paramTabName = getParameterTab(modeName, param);
                    if((null != paramGroup || null != paramTabName || isRefParamDuplicated(param)) && null != rparam)
                    {
                        rparam = rparam.clone();
                        rparam.setId( id);
                        if(null != paramGroup)
                            rparam.setGroup(paramGroup);
                        if(null != paramTabName)
                            rparam.setTabName(paramTabName);
                    }

                }
                // A null here means no definition with this name is in use for the id, which is
                // typically because every variant is conditional.
                if(rparam == null)
                {
                    System.out.println(param+" not found: check if there is a RefParameter without a condition.");
                    continue;
                }
                refparams.add(rparam);

                // Refreshing the lookup cache inside the loop lets getParameter calls made for
                // later parameters of this mode already see the clones built so far.
                updateCache(refparams,id);

                // When exactly one choice remains, it is written as the current value through
                // setForcedValue, which records the key so that resetForcedValue can undo it
                // before saving.
                if(rparam.getPossibleValues().size()==1 ){

                    setForcedValue(rparam.getName(),id, rparam.getPossibleValues().get(0).getValue());
                }
            }
        }
        updateCache(refparams,id);
        getRefParametersMap.put(key, refparams);
        return(refparams);
    }
    /**
     * Rebuilds getParameterMap from the given list only, discarding entries for other modes. An
     * entry without an id adopts the given id; for example, "Mode" with no id and id "3#M" is
     * stored under "Mode-3#M" and has its id set. The parser cache is cleared last, so the parser
     * must already be set.
     */
    protected void updateCache(List<RefParameter> refparams,String id){
        synchronized(refparams) {
            getParameterMap.clear();
            for(RefParameter elem :refparams)
            {
                if(elem==null)
                    continue;

                String key=elem.getName();
                if(elem.getId() == null || elem.getId().isEmpty())
                {
                    if(id != null && !id.isEmpty())
                    {
                        key=key+"-"+id;
                        elem.setId(id);
                    }
                } else {
                    key=key+"-"+elem.getId();
                }
                getParameterMap.put(key, elem);

            }
        }
        parser.clearCache();
    }

    /**
     * Returns the comment of the first value that matches across all definitions with this name.
     * The value text itself is returned when nothing matches, and an empty string when the value
     * is null.
     */
    public String getComment(String refParamName,String valuename) {
        if (valuename == null) {
            return "";
        }
            for (RefParameter refparam : getAllRefParameters()) {
                if(refparam.getName().compareTo(refParamName) ==0)
                    for(RefParameter.ParamValue possiblevalue : refparam.getPossibleValues()){
                        String val=possiblevalue.getValue();

                        if(val!= null && val.compareTo(valuename)==0) {
                            return possiblevalue.getComment();
                        }
                    }
            }
        return valuename;
    }
    /**
     * Falls back to "unknown" when no set mode and no global definition knows the name.
     */
    public String getParameterType(String paramName)
    {
        RefParameter param = getRefParameter(paramName);
        if(param!= null)
            return(param.getType());
        return("unknown");
    }
    /**
     * The bound is turned into text by string concatenation. An empty string means the parameter
     * is unknown; getParameterMaxValue below follows the same rule.
     */
    public String getParameterMinValue(String paramName)
    {
        RefParameter param = getRefParameter(paramName);
        if(param!=null)
        {
            return(param.getMin()+"");
        }
        return("");
    }
    public String getParameterMaxValue(String paramName)
    {
        RefParameter param = getRefParameter(paramName);
        if(param!=null)
        {
            return(param.getMax()+"");
        }
        return("");
    }
    /**
     * Resets the reference data, the modes, the user values and the caches, and stops listening to
     * MCU change events. Each mode is cleared before the list is emptied.
     */
    public void clearData()
    {
        refParameters.clear();
        refmodes.clear(); // used to store all possible modes
        for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();)
        {
            Mode mode = iterator.next();
            mode.clear();
        }
        listOfModes.clear();
        currentParameterValues.clear();
        specificParameters.clear();
        codeInputs.clear();
        clearRefParameterCache();
        if (mcuChangeSupport != null) {
            mcuChangeSupport.removePropertyChangeListener(this);
        }
    }
    /**
     * For each required parameter with no value stored under its bare name, writes its default as
     * <ip>.<name>.Ext (none when it has no default) and adds its name to the comma-separated list
     * written under the key "<ip>.IPParameters.Ext.".
     */
    public void saveConfigV3Ext(Properties confSettings)
    {
        // GPIO keys use the IP type name; every other IP uses its instance name, which keeps
        // instances such as two USARTs apart in the same Properties. saveConfigV3 and loadConfigV3
        // apply the same rule.
        String ipName = name;
        String listParameters = "";
        int cpt=0;
        if (!name.equals("GPIO"))
        {
            ipName = this.instanceName;
        }

        // getAllRequiredRefParameters resets forced values before building the list, so a value
        // forced by a single-choice mode is not seen as stored here.
        for (RefParameter refp : getAllRequiredRefParameters())
        {
            if(!currentParameterValues.keySet().contains(refp.getName())){
                String defaultValue = refp.getDefaultValue();
                if(defaultValue!=null){
                    confSettings.setProperty(ipName+"."+refp.getName()+".Ext", defaultValue);
                }

                if(cpt>0) {
                    listParameters+=","+refp.getName();

                } else {
                    listParameters=refp.getName();
                }
                cpt++;
            }
        }
        if(cpt>0){
            confSettings.setProperty(ipName+".IPParameters.Ext.", listParameters);
        }
    }
    /**
     * Forced values are reset first, so only values the user set are written. Keys keep their
     * "-id" suffix. For example, stored keys "A" and "B-2#M" produce properties "<ip>.A",
     * "<ip>.B-2#M" and "<ip>.IPParameters"="A,B-2#M". RCC values pass through the RCC service
     * formatter first.
     */
    public void saveConfigV3(Properties confSettings)
    {
        resetForcedValue();
        clearRefParameterCache();
        String listParameters="";
        RCCService rcc = Mcu.getMcu().getRCCService();
        String ipName = name;
        if (!name.equals("GPIO"))
        {
            ipName = this.instanceName;
        }
        int cpt=0;
        for (String param : currentParameterValues.keySet())
        {
            if(cpt>0)
            {
                listParameters+=","+param;
            }
            else
            {
                listParameters=param;
            }

            if(name.equals("RCC"))
            {
                String currentValue = currentParameterValues.get(param);
                String formattedCurrentValue = rcc.getFormatParameterValue(currentValue);
                confSettings.setProperty(ipName +"."+param, formattedCurrentValue);
            }
            else
            {
                confSettings.setProperty(ipName+"."+param, currentParameterValues.get(param));
            }
            cpt++;
        }
        if(cpt>0)
        {
            confSettings.setProperty(ipName+".IPParameters", listParameters);
        }

    }
    /**
     * Reads the comma list back and stores each value through setCurrentParameterValue. The token
     * is split at "-" into a name and an id, but the property is read with the full token. Only
     * the first two parts of the split are used.
     */
    public void loadConfigV3(Properties confSettings)
    {
        String ipName = name;
        clearRefParameterCache();

        if (!name.equals("GPIO")){
            ipName = this.instanceName;
        }

        String ipParameters = confSettings.getProperty(ipName+".IPParameters","");
        if(!ipParameters.isEmpty()) {
            StringTokenizer periphsListTok = new StringTokenizer(ipParameters ,",");
            while (periphsListTok.hasMoreTokens())
            {
                String token = periphsListTok.nextToken();
                String param = token;
                String id=null;
                if(param.contains("-"))
                {
                    String[] params = param.split("-");
                    param=params[0];
                    id=params[1];
                }
                String value = confSettings.getProperty(ipName+"."+token,"");
                // Empty values are skipped. For RCC, tokens ending in "ClockTree" are skipped as
                // well.
                if(!value.isEmpty() && (
                        !(getName().equals("RCC")) || (getName().equals("RCC")  && !token.endsWith("ClockTree")) )
                        ) {
                    if(getName().equals("RCC"))
                    {
                        // A saved real RCC name is copied into each matching virtual parameter
                        // that exists. For example, "PLLSource" matches "PLLSourceVirtual",
                        // because removing "Virtual" gives "PLLSource", and it matches
                        // "PLLSourceVirtualString", because removing "VirtualString" gives
                        // "PLLSource".
                        String[] specialParam = {"RCC_RTC_Clock_SourceVirtual","RTCClockSelectionVirtual","PLLSourceVirtual","PLLSourceVirtualString",
                                    "SYSCLKSourceVirtual" };

                        for(int i=0;i<specialParam.length;i++)
                        {
                            String realName = specialParam[i];

                            if((getParameter(realName)!=null) && (param.equals(realName.replace("Virtual", "")) || param.equals(realName.replace("VirtualString", ""))))
                            {
                                setCurrentParameterValue(realName, id, value);
                            }
                        }
                    }
                    setCurrentParameterValue(param, id, value);
                    // When a virtual PLL source name was saved, the real name and both virtual
                    // names all receive the same value, so they stay consistent.
                    if(param.equals("PLLSourceVirtual") || param.equals("PLLSourceVirtualString"))
                    {
                        setCurrentParameterValue("PLLSource", id, value);
                        setCurrentParameterValue("PLLSourceVirtual", id, value);
                        setCurrentParameterValue("PLLSourceVirtualString", id, value);
                    }
                }
                // An id of the form "n#ModeName" recreates the non-pinout mode when it is missing
                // and records n, then re-sorts so that generateNewModeId stays above every loaded
                // id. A non-numeric n or a malformed id is ignored by the empty catch.
                try{
                    if((id!=null) && (id.contains("#"))){
                        String[] modeElem = id.split("#");
                        if(!isNonpinoutModeExist(modeElem[1],id))
                        {
                            listOfNonPinoutModes.add(new Mode(this,modeElem[1],id));
                            availableModesId.add(Integer.parseInt(modeElem[0]));
                            Collections.sort(availableModesId);
                        }
                    }
                }catch(Exception e){}


            }

        }

    }

    public void importConfig(DbConfProperties confProperties)
    {
        loadConfigV3(confProperties);
    }

    /**
     * True as soon as any mode in the tree reports a set mode; non-pinout modes are not counted
     * here.
     */
    public boolean isUsed(){
        return (!getModesSet().isEmpty());
    }
    public List<Mode> getModesSet()
    {
        List<Mode> setmodes = new ArrayList<Mode>();
        for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();)
        {
            Mode mode = iterator.next();
            setmodes.addAll(mode.getModesSet());
        }
        return (setmodes);
    }
    /**
     * Returns the set tree modes followed by the non-pinout modes. For ADC-type IPs with no set
     * tree mode, it instead erases every stored value and removes the numbered non-pinout modes,
     * which are those whose id contains "#". Since getAllRequiredRefParameters calls this method,
     * rebuilding the required list can also trigger that erase.
     */
    public List<Mode> getAllModesSet()
    {
        List<Mode> setmodes = new ArrayList<Mode>();
        for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();)
        {
            Mode mode = iterator.next();
            setmodes.addAll(mode.getModesSet());
        }

        if (setmodes.isEmpty() && isADC)
        {
            // The removal loop iterates a copy, because removing from listOfNonPinoutModes while
            // iterating it directly would throw ConcurrentModificationException.
            List<Mode> tmp = new ArrayList<>();
            tmp.addAll(listOfNonPinoutModes);
            currentParameterValues.clear();
            for(Mode mode : tmp)
            {
                if(mode.getId().contains("#"))
                    listOfNonPinoutModes.remove(mode);
            }
        }else {
            for(Mode mode: listOfNonPinoutModes)setmodes.add(mode);
        }
        return (setmodes);
    }
    public List<String> getAllModesNameSet()
    {
        List<Mode> setmodes = getAllModesSet();
        List<String> modes = new ArrayList<>();
        for(Mode mode : setmodes)modes.add(mode.getInternalName());
        return modes;
    }
    /**
     * Every mode is checked even after one fails, so each mode's checkEnable runs; the result is
     * false if any of them failed.
     */
    public boolean checkEnable()
    {
        boolean ret=true;
        for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();)
        {
            Mode mode = iterator.next();
            if(!mode.checkEnable())ret = false;
        }
        return ret;
    }

    /**
     * Only leaf modes are re-evaluated, and each stores its own computed availability.
     */
    public void checkAvailability()
    {
        List<Mode> leafs=getLeafModes();
        for(Iterator<Mode> iterator = leafs.iterator();iterator.hasNext();)
        {
            Mode mode= iterator.next();
            mode.setAvailability(mode.checkAvailability());
        }
    }

    public void disableAll()
    {
        for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();)
        {
            Mode mode = iterator.next();
            mode.disableAll();
        }
        clearRefParameterCache();
    }

    /**
     * A top-level mode is taken if it is a father mode; otherwise the father modes found beneath
     * it are collected instead.
     */
    public List<Mode> getFatherModes()
    {
        List<Mode> parents=new ArrayList<Mode>();
        List<Mode> allModes=getModes();
        for(Iterator<Mode> iterator = allModes.iterator();iterator.hasNext();)
        {
            Mode mode = iterator.next();
            if(mode.isFatherMode())
                parents.add(mode);
            else
                parents.addAll(mode.getFatherModes());
        }
        return(parents);
    }
    public List<Mode> getLeafModes()
    {
        List<Mode> leafModes=new ArrayList<Mode>();
        for(Iterator<Mode> iterator = listOfModes.iterator();iterator.hasNext();)
        {
            Mode mode= iterator.next();
            leafModes.addAll(mode.getLeafModes());
        }
        return leafModes;
    }
    public void setCodeInputList(List<CodeInput> inputs)
    {
        codeInputs.clear();
        codeInputs.addAll(inputs);
    }
    public List<CodeInput> getCodeInputList()
    {
        return(codeInputs);
    }
    /**
     * Drops the caches, rebuilds the required list, and fails on the first parameter that has no
     * stored value, is visible, and has no default.
     */
    public boolean isAllParamsConfigured()
    {
        clearRefParameterCache();
        for (RefParameter refp : getAllRequiredRefParameters()) {
            if(!isParameterConfigured(refp.getName(),refp.getId()))
            {
                return(false);
            }
        }
        return true;
    }
    /**
     * A null id checks only the bare key, and a non-null id checks only "name-id". Otherwise the
     * parameter counts as available when its definition is hidden or has a default.
     */
    public boolean isParamavailable(String paramName,String id){
        if(id==null && currentParameterValues.containsKey(paramName))
            return true;

        if(id!=null  && currentParameterValues.containsKey(paramName+"-"+id))
            return true;

        RefParameter refp = getParameter(paramName,id);
        if(refp!=null && (!refp.isVisible() || refp.getDefaultValue()!=null))
            return true;

        return false;
    }
    public boolean isParamavailable(String paramName){
        return isParamavailable(paramName,null);
    }
    public boolean isParameterConfigured(String param,String id)
    {
       return isParamavailable(param,id);
    }
    public boolean isParameterConfigured(String param)
    {
        return(isParameterConfigured(param,null));
    }
    /**
     * This is the only writer of user values. It removes any forced mark on the key, so the value
     * no longer counts as forced. It returns false, without clearing caches, when the value is
     * unchanged. A null value deletes the key, which brings the default back.
     */
    private boolean setCurrentParameterValue(String param,String id,String value)
    {
        String key=param;
        if((id!=null) && (!id.isEmpty()))
        {
            key=key+"-"+id;
        }
        forcedValue.remove(key);
        String cur=currentParameterValues.get(key);
        if((cur!=null && cur.equals(value))||(cur==null && value==null))
            return(false);
        if(value != null)
            currentParameterValues.put(key, value);
        else
            currentParameterValues.remove(key);
        clearRefParameterCache();
        return(true);
    }
    /**
     * forcedValue holds the keys whose current value was written by setForcedValue. savedUserValue
     * holds what the user had under those keys beforehand, so the value can be restored.
     */
    private  HashSet<String> forcedValue = new HashSet<String>();
    private  HashMap<String,String> savedUserValue=new HashMap<String,String>();

    /**
     * For example, if the user stored "x" under key A and a mode now allows only "y", then "x" is
     * saved, A becomes "y" and A is marked as forced. A forced value equal to the current one
     * changes nothing.
     */
    private void setForcedValue(String param,String id,String value)
    {
        String key=param;
        if((id!=null) && (!id.isEmpty()))
        {
            key=key+"-"+id;
        }

        String cur=currentParameterValues.get(key);

        if((cur!=null && cur.equals(value))||(cur==null && value==null))
            return;

        if(cur != null)
            savedUserValue.put(key, cur);

        if(value != null)
            currentParameterValues.put(key, value);
        else
            currentParameterValues.remove(key);

        clearRefParameterCache();
        forcedValue.add(key);
        }
    /**
     * A user value saved earlier is put back; otherwise the key is deleted. Caches are cleared
     * only when something had been forced.
     */
    protected void resetForcedValue()
    {
        for(String key : forcedValue)
        {
            if(savedUserValue.containsKey(key))
            {
                currentParameterValues.put(key, savedUserValue.get(key));
            }else
            {
                currentParameterValues.remove(key);
            }

        }
        if(!forcedValue.isEmpty())
        {
            forcedValue.clear();
            savedUserValue.clear();
            clearRefParameterCache();
        }
    }
    public boolean setParameterValue(String parameter,String value) {
        return setParameterValue(parameter,value,null);
    }
    /**
     * While false, setParameterValue changes the value without firing "setIPParameter".
     * setParameterValueNoFire lowers it around a single call.
     */
    private boolean fire=true;
    public boolean setParameterValueNoFire(String parameter,String value) {
        fire=false;
        boolean ret=setParameterValue(parameter,value,null);
        fire=true;
        return ret;
    }
    /**
     * The definition is looked up without an id. If no definition exists, the raw value is stored
     * anyway and true is returned.
     */
    public boolean setParameterValue(String parameter,String value,String id) {

        RefParameter refp = getParameter(parameter);
        if(refp!=null)return setParameterValue(refp,value,id);
        setCurrentParameterValue(parameter,id,value);
        return true;
    }
    /**
     * A value equal to the default is stored as a removal, so defaults are never kept in the map.
     * For example, with default "16", setting "16" deletes the key. The result is true whenever
     * the definition is non-null, whether or not anything changed. The event fires only on an
     * actual change, and only when change support is attached.
     */
    public boolean setParameterValue(RefParameter refp,String value,String id) {

        boolean result=false;
            if(refp!=null){
               if(refp.getDefaultValue()!=null && value!=null && value.equals(refp.getDefaultValue()))
               {
                   result=setCurrentParameterValue(refp.getName(),id,null);
               }
               else
                    result=setCurrentParameterValue(refp.getName(),id,value);
               if(result && mcuChangeSupport!=null)
               {
                    clearRefParameterCache();
                    if(fire){
                        mcuChangeSupport.firePropertyChange("setIPParameter", instanceName, "Never Mind");
                    }
               }
               result=true;
            }

        return(result);
    }

    /**
     * Matches a mode by internal name and by an id that ends with the given id.
     */
    public boolean isNonpinoutModeExist(String name,String id){
        boolean result=false;
        for(Mode m : listOfNonPinoutModes)
        {
            if(m.getInternalName().equals(name)&&m.getId().endsWith(id))
            {
                return true;
            }
        }
        return result;
    }
    public String getParameterValue(RefParameter param) {
        return getParameterValue(param, null);
    }

    /**
     * Lookup order: "name-id"; then "name-<definition id>"; then the bare name, unless an id was
     * asked for; then, only for definitions without an id, the last key whose text before "-"
     * equals the name; and finally the default. For example, for definition P without an id, asked
     * with a null id, while the map holds only "P-2#M"="5", the result is "5".
     */
    public String getParameterValue(RefParameter param,String id) {
        if (param == null) return null;
        String paramName = param.getName();
        String key = paramName;
        if (id != null && !id.isEmpty()) {
            key = key + "-" + id;
        }

        if (!currentParameterValues.containsKey(key) && param.getId() != null && !key.equals(paramName +"-"+param.getId())) {
            key = paramName + "-" + param.getId();
        }
        if (!currentParameterValues.containsKey(key)) {
            if (key.equals(paramName) && id != null) {
                key = null;
            } else {
                key = paramName;
                if (!currentParameterValues.containsKey(paramName)) {
                    key = null;
                    if (param.getId() == null) {
                        currentParameterValues.keySet().iterator();
                        for (Iterator<String> iterKey = currentParameterValues.keySet().iterator(); iterKey.hasNext(); ) {
                            String key1 = iterKey.next();
                            String[] keyElem = key1.split("-");
                            if (keyElem[0].equals(paramName)) {
                                key = key1;
                            }
                        }
                    }
                }
            }
        }
        if (key != null) {
            return currentParameterValues.get(key);
        }
        return (param.getDefaultValue());
    }
    public String getParameterDisplayValue(RefParameter param) {
        if (param==null) {
            return "";
        }
        return getParameterDisplayValue(param, param.getId());
    }
    /**
     * When the definition has a display formula, the stored value is bound as "value", evaluated,
     * and formatted by the definition. Any failure, such as a hex string or a missing value,
     * returns the raw stored text.
     */
    public String getParameterDisplayValue(RefParameter param,String id) {
        String str = getParameterValue(param,id);
        try{
            if (param.getDisplay()==null) {
                return str;
            }

            parser.setVariable("value", Double.parseDouble(str));

            parser.setExpression(param.getDisplay());
            return param.getStringValue(parser.evaluate());
        } catch(Exception e){
            return str; // min hex ou type autre que integer, pb d'evaluation
        }

    }
    public boolean setParameterDisplayValue(String parameter,String value)
    {
        return setParameterDisplayValue(parameter,null, value);
    }
    /**
     * The inverse of the display formula turns the number the user entered back into the stored
     * value. If the conversion fails, the entered text is stored as it is, through the normal path
     * that drops values equal to the default.
     */
    public boolean setParameterDisplayValue(String parameter,String id,String value)
    {

        RefParameter param = getParameter(parameter,id);
        if (param!=null && param.getDisplay() != null)
        {

            try {
                parser.setExpression(param.getDisplay());
                value=param.getStringValue(parser.evaluateInverse(Double.parseDouble(value)));
            } catch(Exception e){
            }
        }
        return(setParameterValue(parameter, value,id));
    }
    public boolean setParameterDisplayValueNoCheckOnDefault(String parameter,String id,String value)
    {

        RefParameter param = getParameter(parameter,id);
        if (param!=null && param.getDisplay() != null)
        {

            try {
                parser.setExpression(param.getDisplay());
                value=param.getStringValue(parser.evaluateInverse(Double.parseDouble(value)));
            } catch(Exception e){
            }
        }
        return(setParameterValueNoCheckOnDefault(parameter, value,id));
    }
    /**
     * Unlike setParameterValue, a value equal to the default is stored rather than removed, and
     * the change event ignores the fire flag.
     */
    public boolean setParameterValueNoCheckOnDefault(String parameter,String value,String id) {
        RefParameter refp = getParameter(parameter);
        if(refp!=null)return setParameterValueNoCheckOnDefault(refp,value,id);
        setCurrentParameterValue(parameter,id,value);
        return true;
    }
    public boolean setParameterValueNoCheckOnDefault(RefParameter refp,String value,String id) {
        boolean result=false;
        if(refp!=null){
           if(setCurrentParameterValue(refp.getName(),id,value) && (mcuChangeSupport!=null))
           {
                clearRefParameterCache();
                mcuChangeSupport.firePropertyChange("setIPParameter", instanceName, "Never Mind");
           }
           result=true;
        }
       return result;
   }
    /**
     * Reads stored values only, with no definition lookup and no default. The "name-id" key is
     * tried first, then any key for the name.
     */
    public String getParameterValueNoCheck(String paramName,String id) {
        if((id!=null) && (!id.isEmpty()))
        {
            String ret = currentParameterValues.get(paramName+"-"+id);
            if(ret==null)
                ret=  getAnyParamValue( paramName);
            return ret;
        }
        return getAnyParamValue( paramName);
    }
    /**
     * Returns the bare key's value when present; otherwise the value of the last key, in insertion
     * order, whose text before "-" equals the name. It returns null when there is none.
     */
    private String getAnyParamValue(String paramName)
    {
        if(!currentParameterValues.containsKey(paramName))
        {
            String key=null;
            for(String key1 : currentParameterValues.keySet())
            {
                String[] keyElem = key1.split("-");
                if(keyElem[0].equals(paramName))
                {
                    key=key1;
                }
            }
            if(key!=null)
                return currentParameterValues.get(key);
            else
                return null;
        }
        else
        {
            return(currentParameterValues.get(paramName));
        }
    }
    /**
     * Returns the 1-based position of the value among the definition's choices, or 0 when it is
     * absent. For choices [A, B, C] and value "B", the result is 2.
     */
    public int getParameterValueIndex(RefParameter parameter,String value)
    {
        int pos=1;
        for(RefParameter.ParamValue val : parameter.getPossibleValues())
        {
            if(val.getValue().equals(value))
                return pos;
            pos++;
        }
        return(0);
    }
    /**
     * Supplies numbers to the expression parser. A name registered in ValuesMap is answered
     * straight from it. Otherwise the stored value, or failing that the default, is converted: hex
     * and integer types parse with an optional "0x" prefix, so "0x1F" gives 31. Other numeric text
     * is parsed as a double, and any other text is looked up as a symbol in ValuesMap. When there
     * is no value at all, the result is negative infinity.
     */
    public double getParameterValueForParser(String parameter,String id)
    {
        String key=parameter;
        if(ValuesMap.contains(parameter)){

            return ValuesMap.get(parameter);

        }
        RefParameter param=getParameter(parameter,id);
        if(id != null) key=key+"-"+id;
        String ret= currentParameterValues.get(key);
        if(ret == null)
        {
            ret=currentParameterValues.get(parameter);
            if(ret== null && param != null)
                ret=param.getDefaultValue();
        }
        if(ret!= null){
            if(param!= null && param.getType().equals("hex") | param.getType().equals("integer"))
            {
                try {
                    if(ret.startsWith("0x"))
                        return(Long.parseLong(ret.substring(2),16));
                    else
                        return(Long.parseLong(ret,10));
                } catch(Exception e){}
            }
            if(IsDouble.check(ret)) {
                try {
                    return(Double.parseDouble(ret));
                } catch(Exception e){}
            }
            return ValuesMap.get(ret);
        }
        return(Double.NEGATIVE_INFINITY);
    }

    /**
     * With a null id, only the bare key is read. With an id, "name-id" is tried first; then the
     * bare key when the resolved definition carries an id, or else the last key prefixed by the
     * name. The default from getParameter is the final fallback.
     */
    public String getParameterValue(String parameter,String id)
    {

        String ret=null;

        if(id == null)
            ret=currentParameterValues.get(parameter);
        else
        {
            RefParameter param=getRefParameterWithoutDependencyCheck(parameter,id);
            ret=currentParameterValues.get(parameter+"-"+id);
            // setup id first then User config. per ip
            if(ret==null && param!= null)
            {
                if(param.getId()!=null)
                    ret=currentParameterValues.get(parameter);
                else
                {
                    for(String key : currentParameterValues.keySet())
                    {
                        String[] keyElem = key.split("-");
                        if(keyElem[0].equals(parameter))
                            ret=currentParameterValues.get(key);
                    }
                }
            }
        }
        if(ret != null){return ret;}
        RefParameter param=getParameter(parameter,id);
        if(param!= null)
            return param.getDefaultValue();
        return null;
    }
    /**
     * Uses the same lookup as getParameterValue(String, String), then evaluates the found text
     * with UserConstant. The raw text is returned when evaluation yields null or throws.
     */
    public String getParameterCalculatedValue(String parameter,String id){
        String ret=null;
        if(id == null)
            ret=currentParameterValues.get(parameter);
        else
        {
            RefParameter param=getRefParameterWithoutDependencyCheck(parameter,id);
            ret=currentParameterValues.get(parameter+"-"+id);
            // setup id first then User config. per ip
            if(ret==null && param!= null)
            {
                if(param.getId()!=null)
                    ret=currentParameterValues.get(parameter);
                else
                {
                    for(String key : currentParameterValues.keySet())
                    {
                        String[] keyElem = key.split("-");
                        if(keyElem[0].equals(parameter))
                            ret=currentParameterValues.get(key);
                    }
                }
            }
        }
        if(ret != null){

            UserConstant userConstant = new UserConstant();
            try {
                String value = userConstant.calculateExpression(ret);
                if(value==null)return ret;

                return value;
            } catch (Exception e) {
                System.out.println("cannot evaluate");
                return ret;
            }

        }
        RefParameter param=getParameter(parameter,id);
        if(param!= null)
            return param.getDefaultValue();
        return null;
    }
    /**
     * Each unused mode has its signals released when it was set, and is then cleared and detached
     * from its parent. A parent whose operator is XOR or LIST is marked shrunk, and a parent left
     * with no submodes is removed from its own parent. The result comes from the list of the last
     * top-level mode processed, and completeIPConfiguration repeats the call until it returns
     * false.
     */
    private boolean removeUnusedModes()
    {
        List<Mode> tobeRemoved=new ArrayList<Mode>();
        for(Mode mode : listOfModes)
        {
            tobeRemoved=mode.getUnusedModes();
            for(Mode remove : tobeRemoved)
            {
                if(remove.isSet())
                {
                   for(Signal sig : remove.getSignals())
                    {
                        sig.disableMode(remove);
                    }
                }
                remove.clear();
                Mode parent=remove.getParentMode();
                parent.getSubmodes().remove(remove);
                if(parent.getSubModeLogicOperator().compareTo("XOR")==0 || parent.getSubModeLogicOperator().compareTo("LIST")==0 )
                    parent.setShrunk();
                if(parent.getSubmodes().isEmpty())
                {
                    parent.getParentMode().getSubmodes().remove(parent);
                }

            }
        }
        return(!tobeRemoved.isEmpty());
    }
    /**
     * Removes stored keys whose id has no "#" when either of two things holds: the definition has
     * no id and the name belongs to a single mode, or, outside RCC, the definition is read-only.
     * Because && binds tighter than ||, the read-only test only applies when the key id is absent
     * or has no "#".
     */
    protected void cleanConfiguration()
    {
        getAllRequiredRefParameters();
        Object[] objKeys=currentParameterValues.keySet().toArray();
        for(Object objKey : objKeys)
        {
            String key = objKey.toString();
            String[] paramInfo = key.split("-");
            String paramName =paramInfo[0];
            String paramId =null;
            if(paramInfo.length > 1)paramId=paramInfo[1];
            RefParameter refparam=getParameter(paramName,paramId);
            if( (refparam !=null  && refparam.getId()==null && paramId !=null && !paramId.contains("#")&& !isRefParamDuplicated(paramName) ) ||
                    (!name.equals("RCC") && refparam !=null && refparam.isReadOnly())    &&(paramId ==null || (paramId !=null && !paramId.contains("#")))
                    ) {
                currentParameterValues.remove(key);
            }
        }
    }
    /**
     * Attaches the IP to the shared change support and parser, then prunes unused modes until none
     * remain. Each parameter's condition, formula default ("="), formula min and max, and value
     * error conditions are rewritten for this instance. The semaphores of parameters and reference
     * values are registered with the parser. This has to run before parser-dependent calls, and
     * before nvic.build when this object is an NVICService.
     */
    public void completeIPConfiguration(MXPropertyChangeSupport boundSupport,List<Block> blocks,LogicalParser parser)
    {
        mcuChangeSupport = boundSupport;
        mcuChangeSupport.addPropertyChangeListener(this);
        this.parser = parser;
        if(!semaphore.isEmpty() && parser != null){
            parser.addSemaphore(replaceInstance(semaphore,name,instanceName), this);
        }

        for(Mode mode : listOfModes)
        {
            mode.setBoundSupport(boundSupport);
            if(!enableCond.isEmpty())
                mode.addCondition(enableCond,enableDiag);
            mode.setConditionParser(parser);

        }
        while(removeUnusedModes());

        HashSet<String> refParamSet = new HashSet<String>();
        HashSet<String> dependencies;
        for(RefParameter dep : refParameters)
        {
            refParamSet.add(dep.getName());
        }
        for(RefParameter param : refParameters)
        {
            param.completeConfiguration();
            // A fresh set is used for each parameter. Every name that rewriteCondition places in
            // it has this parameter appended to its own dependencies in the loop below.
            dependencies = new HashSet<String>();
            if(param.condition != null && parser != null)
            {
                param.condition = parser.rewriteCondition(param.condition, refParameters,dependencies,instanceName);
            }
            if(parser!=null)
            {
                if(param.defaultValue != null && param.defaultValue.startsWith("=")){
                    param.defaultValue = "=" + parser.rewriteCondition(param.defaultValue.substring(1), refParameters, dependencies, instanceName);
                }
                if(param.minString != null && param.minString.startsWith("=")){
                    param.minString = "=" + parser.rewriteCondition(param.minString.substring(1), refParameters, dependencies, instanceName);
                }
                if(param.maxString != null && param.maxString.startsWith("=")){
                    param.maxString = "=" + parser.rewriteCondition(param.maxString.substring(1), refParameters, dependencies, instanceName);
                }
                for(RefParameter.ParamValue val : param.getPossibleValues())
                {
                    if(val.errorCondition!= null )
                    {
                        val.errorCondition=parser.rewriteCondition(val.errorCondition, refParameters,dependencies,instanceName);
                    }
                }

            }
            if(parser!=null)
            {
                for(RefParameterSemaphore sem : param.getSemaphores())
                {
                    parser.addSemaphore(sem.getName(), sem);
                }
            }
            for(RefParameter dep : refParameters)
            {
                for(String dependency : dependencies)
                {

                    if(dep.getName().equals(dependency))
                    {
                            dep.getDependencies().add(param.getName());
                    }

                }
                 // A default starting with "+" adds a dependency by plain substring containment,
                 // so a default "+AB" also counts as depending on a parameter named "A".
                 if(param.defaultValue != null &&param.defaultValue.startsWith("+") && param.defaultValue.contains(dep.getName())){
                     dep.getDependencies().add(param.getName());
                 }
            }
            // Choice values that are not themselves parameter names are registered in ValuesMap,
            // which is what lets getParameterValueForParser turn a symbolic value into a number.
            for(RefParameter.ParamValue val : param.possibleValues) {
                if(!refParamSet.contains(val.value)){
                    ValuesMap.add(val.value);
                }
            }
        }
        if(parser!=null)
            for(RefMode refmode : refmodes)
            {
                dependencies = new HashSet<String>();
                refmode.setParser(parser);
                if(refmode.getCondition()!=null)
                {
                    refmode.setCondition(parser.rewriteCondition(refmode.getCondition(), refParameters,dependencies,instanceName));
                }
                Map<String,String> paramConditions=refmode.getParametersConditions();
                for(String key : paramConditions.keySet())
                {
                   paramConditions.put(key, parser.rewriteCondition(paramConditions.get(key), refParameters,dependencies,instanceName));
                }
                Map<String,List<RefValue>> paramvals = refmode.getParametersPossibleValues();

                for(String key : paramvals.keySet())
                {
                    for(RefValue val : paramvals.get(key))
                    {
                        if(val.getCondition()!=null)
                        {
                            val.addCondition(parser.rewriteCondition(val.getCondition(), refParameters,dependencies,instanceName), val.getDiagnostic());
                        }
                        for(RefParameterSemaphore sem : val.getSemaphore())
                        {
                            sem.setRefParameter(null); // clear as this instance is shared between configurations
                            parser.addSemaphore(sem.getName(), sem);

                        }
                    }
                }
            }
        if(this instanceof NVICService)
        {
            nvic.build();
        }
    }
    /**
     * @return the listOfRefParameters
     */
    public List<RefParameter> getAllRequiredRefParameters() {
        // Forced values are reset first. When the MCU does not want parameters for this instance,
        // an empty list is cached. Outside RCC, a cached list is reused; RCC always rebuilds. For
        // each set mode, names used by a single mode lose their id and shared names take the mode
        // id, or the exact id for ADC. These setId calls change the objects held in the
        // getRefParameters cache.
        List<RefParameter> refparameters = new ArrayList<>();
        resetForcedValue();
        if(!Mcu.getMcu().paramWanted(instanceName))
        {
            allRequiredRefParameter=refparameters;
            return refparameters;
        }

        if(!name.equals("RCC")&&allRequiredRefParameter!=null)
        {
            return allRequiredRefParameter;
        }
        allRequiredRefParameterHash = new HashMap<String, RefParameter>();
        for (Mode mode : getAllModesSet())
        {
            for (RefParameter param : getRefParameters(mode.getInternalName(), mode.getId()))
            {
                String group = null;
                String tabName = null;
                if(param == null)
                    continue;
                if(!isRefParamDuplicated(param.getName()))
                {
                    param.setId(null);
                } else {
                    param.setId(isADC ? mode.getExactId() : mode.getId());
                }
                RefMode refMode = getRefMode(mode.getInternalName());
                if(refMode!=null){
                    group = refMode.getGroup();
                    tabName = refMode.getTabName();
                }
                refMode = getLeafRefMode(param.getName(), mode.getInternalName(), mode.getInternalName());
                // A parameter declared directly in a non-abstract ref mode, or any parameter of
                // ADC, is cloned with that mode's group and tab, falling back to the enclosing
                // mode's. It is added without a name check, so it can appear once for each mode.
                if (refMode != null || isADC) {
                    RefParameter ref=param.clone();
                    if (refMode != null) {
                        String str=refMode.getGroup();
                        if(str== null || str.isEmpty())
                            str=group;
                        if(str != null && !str.isEmpty()){
                            ref.setGroup(str);
                        }
                        str=refMode.getTabName();
                        if(str== null || str.isEmpty())
                            str=tabName;
                        if(str != null && !str.isEmpty()){
                            ref.setTabName(str);
                        }
                    }
                    allRequiredRefParameterHash.put(ref.getKey(), ref);
                    refparameters.add(ref);
                }
                else {
                    // Otherwise the definition is reused, or cloned when it lacks a group or tab
                    // that the ref mode can supply. It is added only if no entry with the same
                    // name is already in the list.
                    RefParameter ref=param;
                    boolean addit = true;
                    if (((ref.getGroup()== null || ref.getGroup().isEmpty() ) && group!=null && !group.isEmpty()) ||
                            ((ref.getTabName() == null || ref.getTabName().isEmpty()) && tabName !=null && !tabName.isEmpty())) {
                        ref=param.clone();
                        ref.setId(mode.getId());
                        if((ref.getGroup() == null || ref.getGroup().isEmpty())&& group != null && !group.isEmpty())
                        {
                            ref.setGroup(group);
                        }
                        if((ref.getTabName() == null || ref.getTabName().isEmpty())&& tabName != null && !tabName.isEmpty())
                        {
                            ref.setTabName(tabName);
                        }
                    }
                    for (RefParameter p : refparameters) {
                        if (p.getName().equals(ref.getName())){
                            addit = false;
                            break;
                        }
                    }
                    if(addit) {
                        allRequiredRefParameterHash.put(ref.getKey(), ref);
                        refparameters.add(ref);
                    }
                }
            }
        }
        allRequiredRefParameter=refparameters;
        return refparameters;
    }

    /**
     * @return the listOfRefParameters
     */
    public List<RefParameter> getAllRequiredRefParametersVariable() {
        // Builds the list on first use; after that it returns the cached list, which is null again
        // after any cache clear.
        if(allRequiredRefParameter==null)
            getAllRequiredRefParameters();
        return allRequiredRefParameter;
    }

    /**
     * Prefers the mode-specific copy from the first set mode that exposes the name, and otherwise
     * returns the global definition.
     */
    public RefParameter getRefParameter(String name)
    {
        List<Mode> setmodes = getModesSet();
        for (Iterator<Mode> itermode = setmodes.iterator(); itermode.hasNext();)
        {
            Mode mode = itermode.next();
            if(mode.isSet())
            {
                for(RefParameter param : getRefParameters(mode.getInternalName(),mode.getId()))
                {
                    if(param.getName().equals(name))
                    {
                        return(param);
                    }
                }
            }
        }
        return(getParameter(name));
    }
    /**
     * Drops the caches and prunes stored values that no longer match a required parameter. When
     * the IP is unused, every DMA request of the instance is deleted; otherwise the requests are
     * updated. NVIC interrupts are refreshed afterwards. onPinChange() below runs the same
     * sequence.
     */
    protected void onModeChange()
    {
        clearRefParameterCache();
        updateListOfCurrentParamValue();
        if(getDMAService() != null)
        {
            if(!isUsed())
            {
                getDMAService().deleteAllPeripheralRequests(instanceName);
            } else
            {
                getDMAService().updateUserPeripheralRequests(instanceName);
            }

        }
        if(nvic!= null)
        {
            nvic.updateInterrupts(this);
        }
    }
    /**
     * For a shared signal, the refresh runs once for every friend signal that belongs to this
     * instance, so it may run several times for one event. A plain signal triggers it only when it
     * names this instance.
     */
    protected void onPinChange(Object object)
    {
        if(object!=null)
        {
            if(object instanceof SharedSignal)
            {
                SharedSignal signal = (SharedSignal)object;
                for(Signal friend : signal.getFriendSignals()){
                    if(instanceName.compareTo(friend.getIpName()) == 0)
                    {

                        onPinChange();
                    }
                }
            } else if(object instanceof Signal)
            {
                Signal signal = (Signal)object;
                if(instanceName.compareTo(signal.getIpName()) == 0)
                {
                    onPinChange();
                }
            }

        }
    }
    protected void onPinChange()
    {
        clearRefParameterCache();
        updateListOfCurrentParamValue();
        if(getDMAService() != null)
        {
            if(!isUsed())
            {
                getDMAService().deleteAllPeripheralRequests(instanceName);
            } else
            {
                getDMAService().updateUserPeripheralRequests(instanceName);
            }

        }
        if(nvic!= null)
        {
            nvic.updateInterrupts(this);
        }
    }
    /**
     * All DMA requests are deleted only when this object is the DMA service itself.
     */
    protected void onResetAllIps()
    {
        clearRefParameterCache();
        updateListOfCurrentParamValue();
        if(getDMAService() != null && this instanceof DMAService )
        {
            getDMAService().deleteAllRequests();
        }
        if(nvic!= null)
        {
            nvic.updateInterrupts(this);
        }
    }
    protected void onRestorePinout()
    {
        if(nvic!= null)
        {
            nvic.updateInterrupts(this);
        }
    }

    /**
     * Dispatches on the event name. Mode events apply only when the old value is a Mode of this
     * instance, and the instance name stays empty otherwise. Pin events inspect both the old and
     * the new value.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {

        String periphInstance="";
        Object obj;
        obj = evt.getOldValue();

        switch(evt.getPropertyName())
        {
            case "changeModeFail":
            case "changeMode":
                if(obj!=null){
                    if(obj instanceof Mode){
                        Mode modeToMap=(Mode)obj;
                        periphInstance = modeToMap.getIPInstance();
                    }
                    if(instanceName.compareTo(periphInstance)==0)
                        onModeChange() ;
                }
                break;
            case "changePin":
                onPinChange(evt.getOldValue());
                onPinChange(evt.getNewValue());
                break;
            case "disableAllPeripherals":
                onResetAllIps();
                break;
            case "restorePinOut":
                onRestorePinout();
                break;
        }

    }

    /**
     * The first list entry acts as the root; its submodes are the top-level modes.
     */
    public List<Mode> getModes()
    {
        if(this.listOfModes.isEmpty()) return new ArrayList<>();
        return this.listOfModes.get(0).getSubmodes();
    }

    /**
     * Depth-first pre-order search that returns the first mode whose internal name matches.
     */
    private Mode getMode(String modeName,List<Mode> modes)
    {
        if(modes != null)
        {
            for (Mode cur : modes)
            {
                 if(cur.getInternalName().equals(modeName))
                {
                    return(cur);
                }
                Mode sub=getMode(modeName,cur.getSubmodes());

                if(sub!= null)
                {
                    return(sub);
                }
            }
        }

        return(null);
    }
    public  Mode getMode(String modeName)
    {
        return(getMode(modeName,listOfModes));
    }

    public boolean isGPIOSupported()
    {
        return(true);
    }
    /**
     * Returns false on any exception, including when no DMA service has been set.
     */
    public boolean isDMASupported()
    {
        try{
        return(dma.isDMASupported(instanceName));
        } catch(Exception e){
            return false;
        }
    }

    public  List<Mode> getAvailableModes()
    {
        List<Mode> availableModes=new ArrayList<Mode>();
        for (Iterator<Mode> iterator = listOfModes.iterator(); iterator.hasNext();)
        {
            Mode mode = iterator.next();
            availableModes.addAll(mode.getAvailableModes());
        }
        return(availableModes);
    }
    public String getHalMode(String modeName)
    {
        String halmode="";
        RefMode refm=getRefMode(modeName);
        if(refm != null)
            return(refm.getHalMode());
        return(halmode);
    }
    /**
     * An empty name, or a mode that is not in use, yields null, and base-mode chains use this to
     * stop.
     */
    protected RefMode getRefMode(String modeName)
    {
        if(!modeName.isEmpty())
        for(Iterator<RefMode> iterator = refmodes.iterator();iterator.hasNext();)
        {
            RefMode refmode =  iterator.next();
            if(refmode.getName().equals(modeName) &&refmode.isInUse())
                return(refmode);
        }
        return(null);
    }
    public RefParameter getParameter(String paramName){
        return getParameter(paramName,null);
    }
    /**
     * Lookup order: the cached "name-id", the cached bare name, for HRTIM a walk up the base
     * modes, and then the first definition in use for the id. A hit on a name used by a single
     * mode clears the shared definition's id and caches it under the bare name; a shared name gets
     * the caller's id and is cached under "name-id".
     */
    public RefParameter getParameter(String paramName,String id)
    {
        String key=paramName;
        if(id!=null && ! id.isEmpty()){
            key=key+"-"+id;
            if(getParameterMap.containsKey(key))
            {
                RefParameter ret = getParameterMap.get(key);
                ret.setExist(allRequiredRefParameter);
                return ret;
            }
        }
        if(getParameterMap.containsKey(paramName))
        {
            RefParameter ret=getParameterMap.get(paramName);
            if (ret!=null) {
                ret.setExist(allRequiredRefParameter);
            }
            return ret;
        }
        if (isHRTIM && id!=null && !id.isEmpty() ) {
            // walk up the base modes until a parameter with a matching id is found
            String curId=id;
            // curId starts as the requested id. If no definition carries that id, curId is treated
            // as a ref mode name and replaced by its base mode. The loop ends when no in-use mode
            // has that name or its base is null.
            do{
                for(RefParameter param : refParameters)
                {
                    if(param.getId()!=null){
                        if(param.getName().equals(paramName) && param.getId().equals(curId) && param.isInUse(id) )
                        {
                            if(isRefParamDuplicated(paramName))
                            {
                                param.setId(id);
                                getParameterMap.put(key, param);
                            } else {
                                param.setId(null);
                                getParameterMap.put(paramName, param);
                            }
                            param.setExist(allRequiredRefParameter);
                            return param;
                        }
                    }
                }
                {
                    RefMode mode=   getRefMode(curId);
                    if(mode!=null && mode.getBaseMode()!=null)
                        curId=mode.getBaseMode();
                    else
                        curId=null;
                }
            }while (curId!=null);
        }
        for(RefParameter param : refParameters)
        {  if(param.getName().equals(paramName) && param.isInUse(id) )
            {
                if(isRefParamDuplicated(paramName))
                {
                    param.setId(id);
                    getParameterMap.put(key, param);
                } else {
                    param.setId(null);
                    getParameterMap.put(paramName, param);
                }
                param.setExist(allRequiredRefParameter);
                return param;
            }
        }
        return(null);
    }


    /**
     * Used only once the required list has been built. It checks the hash by "name" or "name-id"
     * first, then scans: an entry with an id matches when it is in use for the id and its id
     * equals the requested one, or any such entry when the id is null; an entry without an id
     * matches by name alone. getParameter is the final fallback.
     */
    public RefParameter getRefParameterWithoutDependencyCheck(String paramName,String id)
    {
        if(allRequiredRefParameter!=null)
        {
            String key = paramName+(id == null?"":"-"+id);
            RefParameter result = allRequiredRefParameterHash.get(key);
            if(result!=null)
                return result;
            for(RefParameter refParam : allRequiredRefParameter)
            {
                if(refParam.getId()!=null)
                {

                    if(refParam.getName().equals(paramName) && refParam.isInUse(id))
                    {
                        if (id==null)
                            return refParam;
                        else if (refParam.getId().equals(id))
                            return refParam;
                    }
                } else {
                    if(refParam.getName().equals(paramName)){

                        return refParam;
                    }
                }
            }
        }
        RefParameter result=getParameter(paramName, id);
        return(result);
    }
    /**
     * Keeps only stored keys that match a required parameter, as "name" or "name-id". For example,
     * "X-3#M" is removed when X is required without an id. An empty map returns early and skips
     * the rebuild. "updateIPParameters" fires only when the map shrank.
     */
    protected void updateListOfCurrentParamValue()
    {
        if(currentParameterValues.isEmpty())
            return;
        List<String> parameters = new ArrayList<String>();
        List<RefParameter> newRefParam=getAllRequiredRefParameters();
        for (Iterator<RefParameter> iterparam = newRefParam.iterator(); iterparam.hasNext();)
        {
            RefParameter refparam = iterparam.next();
            if(refparam.getId() == null)
                parameters.add(refparam.getName());
            else
                parameters.add(refparam.getName()+ "-"+refparam.getId());
        }
        int initialSize=currentParameterValues.size();
        Set<String> keys = currentParameterValues.keySet();
        Set<String> removedKeys = new HashSet<String>();
        for (Iterator<String> iterkey = keys.iterator(); iterkey.hasNext();)
        {
            String key = iterkey.next();
            if(!parameters.contains(key))
            {
                removedKeys.add(key);
            }
        }

        for (Iterator<String> iterkey = removedKeys.iterator(); iterkey.hasNext();)
        {
            String key = iterkey.next();
            currentParameterValues.remove(key);
        }
        if((initialSize != currentParameterValues.size()) && (mcuChangeSupport!=null))
        {
            mcuChangeSupport.firePropertyChange("updateIPParameters", instanceName, "Never Mind");
        }
    }
    @Override
    public double getValue() {
        if(isUsed())
            return 1;
        else
            return 0;
    }

    /**
     * Returns a HashMap snapshot, so insertion order is not kept in the copy.
     */
    public Map<String,String> cloneParameterValues(){
        HashMap<String,String> ret=new HashMap<String,String>();
        for(String key : currentParameterValues.keySet())
        {
            ret.put(key, currentParameterValues.get(key));
        }
        return(ret);
    }

    /**
     * The given map becomes the live store itself, so later edits also change the caller's map.
     * Caches are not cleared here.
     */
    public void restoreParameterValues(Map<String,String> current)
    {
        currentParameterValues=current;
    }
    public void removeParameterValues(){
        currentParameterValues.clear();
    }
    /**
     * The key is built from the definition's own id, not from a caller-supplied one.
     */
    public void removeParameterValue(RefParameter refp){
        if(refp!=null){
            String key=refp.getName();
            String id=refp.getId();
            if((id!=null) && (!id.isEmpty()))
            {
                key=key +"-"+id;
            }
            currentParameterValues.remove(key);
        }
    }
    /**
     * Removes keys ending with sFilter unless they start with sException; for example, filter
     * "-2#M" with exception "Mode" keeps "Mode-2#M" and drops "X-2#M". Iteration restarts after
     * each removal, because removing through the map during iteration would break the iterator. A
     * null or empty filter clears everything, and a non-empty filter requires a non-null
     * exception.
     */
    public void removeParameterValues(String sFilter,String sException)
    {
        boolean bFound=true;
        String sKeyName;
        Iterator<String> sKeyIterator;
        if(sFilter!=null && !sFilter.isEmpty())
        {
            boolean bEmptyException = sException.isEmpty();
            while(bFound)
            {
                bFound=false;
                sKeyIterator = currentParameterValues.keySet().iterator();
                while(sKeyIterator.hasNext() && !bFound)
                {
                    sKeyName=sKeyIterator.next();
                    if(sKeyName.endsWith(sFilter))
                    {
                        if(bEmptyException || !sKeyName.startsWith(sException))
                        {
                            currentParameterValues.remove(sKeyName);
                            bFound=true;
                        }
                    }
                }
            }
        }
        else
        {
            currentParameterValues.clear();
        }
    }
    //to find the real definition from potentially base mode
    private RefMode getLeafRefMode(String parameter,String modeName,String id)
    {
        // The first in-use mode with the name is inspected. If it declares the parameter, it is
        // returned, or null when that mode is abstract. Otherwise the search continues in its base
        // mode.
        for (RefMode refMode : refmodes)
        {
            if(refMode.getName().equals(modeName) && refMode.isInUse())
            {
                for(String refParam : refMode.getParameters(id))
                    if(refParam.equals(parameter))
                    {
                        if(refMode.isAbstract())
                        {
                            return(null);
                        }
                        return(refMode);
                    }
                modeName=refMode.getBaseMode();
                if(modeName== null) return(null);
                return(getLeafRefMode(parameter,modeName,id));
            }
        }
        return(null);
    }

    /**
     * The instance number is whatever follows the last letter or underscore: "USART2" gives "2",
     * and an instance with no trailing digits, such as "ADC", gives "1". That number replaces both
     * $IpNumber and $Index.
     */
    public static String replaceInstance(String str, String ipName, String instanceName)
    {
        String ret=str.replace("$IpInstance", instanceName);
        String ipInstance=instanceName.replaceAll(".*[A-Za-z_]", "");
        if(ipInstance.isEmpty())
            ipInstance="1";
         ret=ret.replace("$IpNumber", ipInstance);
        ret=ret.replace("$Index", ipInstance);
        return(ret);
    }

    /**
     * The type name is removed and a leading letter run dropped, keeping the digits that follow
     * it. For type "TIM", "TIM15" gives 15 and "LPTIM1" gives 1; a bare "TIM" gives 0, and text
     * that still fails to parse gives 1.
     */
    public int getInstanceNumber()
    {
        String ipInstance = instanceName.replace(name, "");
        ipInstance=ipInstance.replaceAll("[A-Za-z_]+([0-9]*)", "$1");
        if(ipInstance.isEmpty())
            ipInstance="0";
        try{
            return Integer.valueOf(ipInstance);
        } catch(Exception e){
            return 1;
        }

    }
    /**
     * Counts non-abstract ref modes that list the parameter and answers true at two. HRTIM counts
     * every listing. Other IPs count each mode name once, and only when it exists in the mode
     * tree, where modes under the same XOR parent count once. ADC and CORTEX_M7 count any listing
     * whose mode is not found there.
     */
    private boolean isRefParamDuplicated(String refParamName) {
        int i=0;
        ArrayList<Mode> parentlist = new ArrayList<Mode>();
        ArrayList<String> refModeList = new ArrayList<String>();
        for(RefMode refMode : getCompleteRefModes()){
            if(name.equals("HRTIM") && !refMode.isAbstract() && refMode.getAllParameters().contains(refParamName))
            {
                i++;
                if(i>1)
                    return true;
                continue;
            }
            if (refMode.isAbstract()) continue;
            if (refMode.getAllParameters().contains(refParamName)) {
                if(refModeList.contains(refMode.getName()))continue;
                refModeList.add(refMode.getName());
                Mode mode = getMode(refMode.getName());
                if(mode != null && !isADC && !name.equals("CORTEX_M7"))
                {
                    Mode parent = mode.getParentMode();
                    if(parent != null && parent.getSubModeLogicOperator().equals("XOR"))
                    {
                        if (parentlist.contains(parent)) continue;
                        parentlist.add(parent);
                    }
                    i++;
                    if(i>1){
                        return true;
                    }

                }
                else
                {
                    if((isADC ||name.equals("CORTEX_M7")))
                    {
                        i++;
                        if(i>1)
                            return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Maps are replaced with new instances, and only when non-empty, so a map reference taken
     * earlier keeps its old contents. A null required list forces the next
     * getAllRequiredRefParameters call to rebuild.
     */
    public  void  clearRefParameterCache()
    {
        allRequiredRefParameter=null;
        if(!getParameterMap.isEmpty())
        {
            getParameterMap=new HashMap<String,RefParameter>();
        }
        if(parser != null)parser.clearCache();
        if(!getRefParametersMap.isEmpty())
        {
            getRefParametersMap=new HashMap<String,ArrayList<RefParameter>>();
        }
    }

    /**
     * Returns the live map, so writes through it bypass forced-value tracking and cache clearing.
     */
    public Map<String, String> getCurrentParameterValues()
    {
        return currentParameterValues;
    }

    private boolean readyForCodeGeneration;

    public boolean isReadyForCodeGeneration() {
        return readyForCodeGeneration;
    }

    public void setReadyForCodeGeneration(boolean readyForCodeGeneration) {
        this.readyForCodeGeneration = readyForCodeGeneration;
    }

    public void setConfigFileRead()
    {
    	bConfigFileRead = true;
    }

    public List<RefComponent> getListOfRefComponents() {
        if(!bConfigFileRead)
            ApiDbMcu.initConfigParameters(this);
        return listOfRefComponents;
    }

    public void setListOfRefComponents(List<RefComponent> listOfRefComponents) {
        this.listOfRefComponents = listOfRefComponents;
    }

    public boolean isInterruptSupported() {
        return interruptSupported;
    }

    public void setInterruptSupported(boolean interruptSupported) {
        this.interruptSupported = interruptSupported;
    }
    public List<String> getListOfMemoriesWithInterrupt() {
        if(memoryList == null)
            return new ArrayList<String>();

        return memoryList;
    }
    public void setListOfMemoriesWithInterrupt(List<String> memoryList) {
        this.memoryList = memoryList;
    }
    private boolean isLWIP;
    private String shortDescription="";
    /**
     * Trims the text and wraps every capital letter in bold tags; for example, "Serial Port"
     * becomes "<b>S</b>erial <b>P</b>ort".
     */
    public void setShortDescription(String desc)
    {
        shortDescription = desc.trim().replaceAll("([A-Z])","<b>$1</b>");
    }
    public String getShortDescription()
    {
        return(shortDescription);
    }
    private String longDescription=null;
    /**
     * A null or empty description is ignored, so an earlier description is kept.
     */
    public void setLongDescription(String desc)
    {
        if(desc != null && !desc.isEmpty())
            longDescription=desc;
    }
    public String getLongDescription()
    {
        return(longDescription);
    }
    /**
     * True when the config chain of at least one set mode, base configs included, is non-empty.
     * getAllModesSet runs twice here, with the ADC side effect described there.
     */
    public boolean isHalSupported() {
        List<String> configList = new ArrayList<>();
        if(getAllModesSet().isEmpty())
            return false;
        for (Mode mode : getAllModesSet()) {
            configList.addAll(getRefModeConfigs(mode.getInternalName()));
        }
        if(configList.isEmpty())
            return false;
        return true;
    }
    /**
     * True when a set mode's base ref mode declares parameters, or a visible parameter is found
     * among the mode's own parameters, filtered by the mode's display name, or the pin of one of
     * its signals offers a GPIO parameter with more than one choice.
     */
    public boolean hasParametersToSet() {
        for(Mode mode : getAllModesSet())
        {
            RefMode refmode=getRefMode(mode.getInternalName());
            if(refmode!=null)
            {
                RefMode refbasemode=getRefMode(refmode.getBaseMode());
                if(refbasemode != null &&!refbasemode.getParameters().isEmpty())
                {
                    return true;
                }
                for(String ref : refmode.getParameters(mode.getName()))
                {
                    RefParameter refparam = getParameter(ref,mode.getName());
                    if(refparam!=null && refparam.isVisible())
                    {
                        return true;
                    }
                }

            }
            for(Signal sig : mode.getSignals())
            {
                for(RefParameter param : sig.getMappedPin().getGPIOParameters()){
                    if(param.possibleValues != null && param.possibleValues.size()>1){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
