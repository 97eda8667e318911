/*
 * Keeps the current MCU selection filters and recomputes the filtered MCU list each time one
 * changes. The filters are combo selections, slider ranges, peripheral counts or a part-number
 * search, and the query runs through the abstract getFilteredMcus. The combo, range and peripheral
 * setters record the new value in their map, build a minimum and a maximum McuInfo request from
 * all maps with buildMcusRequest, and run the query. An event fires only when the caller's key
 * matches keyInitiator, which startFiltering sets. The size getters run computeMcuParameters
 * lazily, guarded by a static flag. Other helpers derive distinct values, slider ranges and sorted
 * tick lists from MCU lists for display.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.mcu.McuFeatures;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DbManager extends ApiDbFinder{

    Map<String, String> selectedValuesMap = new HashMap();
    /**
     * Combo filter key (FILTER_STM8_32, FILTER_CORE, FILTER_SERIE, FILTER_LINE, FILTER_PACKAGE)
     * mapped to its chosen values; buildCombosRequest turns these into request criteria, and
     * getSelectedValues hands out this same map object.
     */
    Map<String, Set<Object>> selectedValues = new HashMap();
    /**
     * Family name put into every new McuInfo request through getSTM8_32; it starts as VALUE_STM32
     * and resetFilters replaces it.
     */
    private String filteredSTM8_32 = VALUE_STM32;
    /**
     * Slider key mapped to a two-element array {min, max}; index 0 feeds the minimum request and
     * index 1 the maximum request.
     */
    Map<String, Integer[]> rangeFiltersMap = new HashMap();
    /**
     * Peripheral name mapped to a required occurrence count; buildPeriphsRequest keeps only the
     * entries whose count is above 0.
     */
    Map<String, Integer> periphsFiltersMap = new HashMap();
    
    /**
     * Static, so shared by every instance; it is null until assigned, and getMcusFeatureslist
     * returns it as is, possibly null.
     */
    protected static ArrayList<McuFeatures> mcusFeatureslist = null;
    protected static String dbFileName = "";

    public DbManager() {
        // The change support must exist before any listener registers or any setter fires an
        // event.
        internalBoundSupport = new PropertyChangeSupport(this);
				
				// This runs during base-class construction, before the subclass's own field
				// initialisers, so a getDbFileName override sees subclass fields still at their
				// defaults.
				setDbFileName(getDbFileName());
    }
    
    @Override
    public abstract String getDbFileName();
    public abstract List<String> getAllMcusList(boolean withSubfamily) throws DbException;
	public abstract List<String> getRPNsFromFilteredMcus() throws DbException;
    
    public Map<String, Set<Object>> getSelectedValues(){
        return selectedValues;
    }
    
    /**
     * Each min/max getter runs computeMcuParameters only while computedSizeParam is false; the
     * flag is static, so it is shared across all instances.
     */
    public int getMaxFlashSize() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return maxFlashSize;
    }
    
    public int getMinFlashSize() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return minFlashSize;       
    }

    public int getMaxRamSize() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return maxRamSize;
    }    

    public int getMinRamSize() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return minRamSize;
    }    

    public int getMaxFreqSize() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return maxFreqSize;
    }      

    public int getMinFreqSize() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return minFreqSize;
    }      

    public int getMaxIOCount() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return maxIONb;
    }

    public int getMinIOCount() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return minIONb;
    }    

    public int getMaxPrice() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return maxPrice;
    }

    public int getMinPrice() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return minPrice;
    }        

    public int getMaxE2PromSize() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return maxEepromSize;
    }  

    public int getMinE2PromSize() throws DbException{
        if (!computedSizeParam){
            computeMcuParameters();
        }
        return minEepromSize;
    }     

    /**
     * The maxima start at 0 and the minima at -1 until computeMcuParameters assigns them;
     * getSlidersThumbValues seeds its local minima from the maxima here.
     */
    public int maxFlashSize = 0;
    public int minFlashSize = -1;
    public int maxRamSize = 0;
    public int minRamSize = -1;
    public int maxFreqSize = 0;
    public int minFreqSize = -1;
    public int maxIONb = 0;
    public int minIONb = -1;
    public int maxPrice = 0;
    public int minPrice = -1;
    public int maxEepromSize = 0;
    public int minEepromSize = -1;

    /**
     * Source of every filter event; the event's old value carries a key or marker and its new
     * value carries a payload.
     */
    private PropertyChangeSupport internalBoundSupport;

    public static final String PN_SEARCH = "PN_search";

    /**
     * Key of the control that started the current filtering pass. Only calls passing this same key
     * fire events, so updates cascading from other controls change state silently. While it is
     * null, key.equals(null) is false and nothing fires.
     */
    private String keyInitiator;

    /**
     * Text of the last part-number search. Every other setter resets it to "", so repeating the
     * same search text after another filter change is not skipped.
     */
    private String searchedItemPN = "";

    
    /**
     * Replaces all combo selections with the single family value, drops slider and peripheral
     * constraints, and runs the query again; key must be non-null.
     */
    public void resetFilters(String key, String familyName) {
        
        filteredSTM8_32 = familyName; //the stm8 or stm32 family selected
        
        
        if (selectedValues!=null) {
            // After clear, only the family entry remains, so the requests built below restrict by
            // family alone.
            selectedValues.clear();
            
            java.util.List<String> filteredFamilies = new ArrayList(Arrays.asList("xyz", "abc"));
            Set<Object> value = new HashSet<>();
                value.add(familyName);
                selectedValues.put(FILTER_STM8_32, value);
            //no other filter has to be added
            
        }
        
        // Both maps are emptied before the requests are built, so no slider bound reaches them and
        // buildPeriphsRequest returns an empty list.
        rangeFiltersMap.clear();
        periphsFiltersMap.clear();
        
        McuInfo requestedSetMin = buildMcusRequest("", false);
        McuInfo requestedSetMax = buildMcusRequest("", true);
        
        filteredPeriphs = buildPeriphsRequest();
        
        try {
            filteredMcus = getFilteredMcus(requestedSetMin, requestedSetMax, filteredPeriphs);
            
            if (key.equals(keyInitiator)){
                System.out.println("     firePropertyChange "+key);
                // Two events fire in order: first with the FILTER_RESET marker as old value, then
                // with the caller's key, so listeners can tell that a reset happened.
                internalBoundSupport.firePropertyChange("changeFilterRequest", FILTER_RESET, familyName);
                internalBoundSupport.firePropertyChange("changeFilterRequest", key, familyName);
            }
        } catch (DbException ex) {
            // On a failed query, filteredMcus keeps its previous content and no event fires,
            // because the fire calls sit inside the try.
            Logger.getLogger(DbManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    public String getSTM8_32() {
        return filteredSTM8_32;
    }

    /**
     * Null text, or text equal to the last search, returns before anything changes. Otherwise all
     * other filters are cleared and one query runs per matching part number, with results
     * appended; matchingMcus must not be null.
     */
    public void setPNSearchFilter(String key, String inputText, List<String> matchingMcus){
        
        System.out.println("-->  setFilterRequest("+key+")");

        if (inputText==null){
            return;
        }
        
        String oldValue = searchedItemPN;
        
        if ((oldValue!=null)&&(oldValue.equals(inputText))){
            return;
        }
        

        // This empties the list object in place, so a caller still holding the list from
        // getFilteredMcus() sees it emptied. The other setters replace the reference instead.
        filteredMcus.clear();
        
        if (selectedValues!=null) {
            selectedValues.clear();
        }
        
        rangeFiltersMap.clear();
        
        periphsFiltersMap.clear();
        filteredPeriphs = buildPeriphsRequest();
        
        searchedItemPN = inputText;
        
        // A single request object is reused; setRPN overwrites the part number on each pass, and
        // only this minimum request is given to the query.
        McuInfo requSet = new McuInfo(getSTM8_32());
        
        for (String pn : matchingMcus) {
            try {
                requSet.setRPN(pn);
                filteredMcus.addAll(getFilteredMcus(requSet, null, null));
            } catch (DbException ex) {
                Logger.getLogger(DbManager.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
        
        // The event fires even when matchingMcus is empty and filteredMcus stays empty.
        if (key.equals(keyInitiator)){
            System.out.println("     firePropertyChange "+key);
            internalBoundSupport.firePropertyChange("setPNSearchFilter", key, "Never Mind");
        }
        System.out.println("<--  setFilterRequest("+key+","+inputText+")");

    }
    
    /**
     * Stores a {min, max} pair for one slider and runs the query again. Integer.equals(int)
     * autoboxes, so a stored {32, 512} with a call of (32, 512) returns early, while a call of
     * (64, 512) stores the new pair and queries.
     */
    public void setRangeFilter(String key, int minValue, int maxValue){
        
        System.out.println("-->  setRangeFilter("+key+","+minValue+","+maxValue);

        Integer[] rangesValues = rangeFiltersMap.get(key);
        if ((rangesValues!=null)&&(rangesValues[0].equals(minValue)&&(rangesValues[1].equals(maxValue)))) {
            System.out.println("<--  setRangeFilter("+key+","+minValue+","+maxValue);
            return;
        }
        
        searchedItemPN = "";
        
        // A fresh array is stored, so an earlier array taken from the map is never changed.
        Integer[] newThumbsInfo = new Integer[2];
        newThumbsInfo[0] = minValue;
        newThumbsInfo[1] = maxValue;
        
        rangeFiltersMap.put(key, newThumbsInfo);
        
        // The minimum request carries the lower thumbs and the maximum request the upper ones; see
        // buildMcusRequest.
        McuInfo requestedSetMin = buildMcusRequest("", false);
        McuInfo requestedSetMax = buildMcusRequest("", true);

        try {
            // The existing filteredPeriphs is reused because the peripheral filters did not
            // change.
            filteredMcus = getFilteredMcus(requestedSetMin, requestedSetMax, filteredPeriphs);
        } catch (DbException ex) {
            Logger.getLogger(DbManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        if (key.equals(keyInitiator)){
            System.out.println("     firePropertyChange "+key);
            internalBoundSupport.firePropertyChange("changeRangeFilterRequest", key, "Never Mind");
        }

        System.out.println("<--  setRangeFilter("+key+","+minValue+","+maxValue);
        
    }

    /**
     * Records the occurrence count needed for one peripheral. A count of 0 or less stays in the
     * map but is dropped by buildPeriphsRequest, so it lifts that constraint. The event carries
     * "periph" as old value and the key as new value.
     */
    public void setPeriphsFilter(String key, int nbOccurs){
        
        System.out.println("-->  setPeriphsFilter("+key+","+nbOccurs);

        Integer oldValue = periphsFiltersMap.get(key);
        if ((oldValue!=null)&&(oldValue.equals(nbOccurs))) {
            System.out.println("<--  setPeriphsFilter("+key+","+nbOccurs);
            return;
        }
        
        searchedItemPN = "";

        periphsFiltersMap.put(key, nbOccurs);
        
        McuInfo requestedSetMin = buildMcusRequest("", false);
        McuInfo requestedSetMax = buildMcusRequest("", true);

        // Rebuilt here because periphsFiltersMap has just changed.
        filteredPeriphs = buildPeriphsRequest();
        
        try {
            filteredMcus = getFilteredMcus(requestedSetMin, requestedSetMax, filteredPeriphs);
        } catch (DbException ex) {
            Logger.getLogger(DbManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (key.equals(keyInitiator)){
            System.out.println("     firePropertyChange "+key);
            internalBoundSupport.firePropertyChange("changePeriphsFilterRequest", "periph", key);
        }

        System.out.println("<--  setPeriphsFilter("+key+","+nbOccurs);
        
    }
    
    /**
     * Returns the live list field, which setPNSearchFilter clears in place.
     */
    public ArrayList<McuInfo> getFilteredMcus(){
        return filteredMcus;
    }
    
    public ArrayList<McuInfo> getAllMcus(){
        return allMcus;
    }
    

    public abstract void loadFamilies() throws DbException;
    public abstract String getFamiliesList(String db_str) throws DbException;

    public abstract List<McuInfo> getMcuListFromFamilyDB(McuInfo requestedSet, List<PeriphInfo> periphs) throws DbException;
    public abstract List<McuInfo> getRequestedSetFromFamilyDB(McuInfo mcuInfo) throws DbException;
    public abstract List<String> getCoreListFromFamilyDB() throws DbException;
    public abstract List<String> getPackageListFromFamilyDB(McuInfo requestedSet) throws DbException;
    public abstract Map<String, int[]> getParametersRangeFromFamilyDB(McuInfo requestedSet) throws DbException;
    public abstract ArrayList<McuInfo> getFilteredMcus(McuInfo requestedSetMin, McuInfo requestedSetMax, List<PeriphInfo> periphs) throws DbException;
    public abstract ArrayList<McuInfo> getSelectableMcus(String exception);
    

    public static final String FILTER_ALL = "All";
    public static final String FILTER_FORCE_ALL = "Force_All";

    public static final String UNCHECK_ALL_BT_CLIC = "Force_None";
    public static final String CHECK_ALL_BT_CLIC = FILTER_FORCE_ALL;

    public static final String FILTER_STM8_32 = "stm8_32";
    public static final String FILTER_CORE = "Core";
    public static final String FILTER_SERIE = "Serie";
    public static final String FILTER_LINE = "Line";
    public static final String FILTER_PACKAGE = "Package";

    public static final String FILTER_FLASH = "Flash";
    public static final String FILTER_EEPROM = "Eeprom";
    public static final String FILTER_RAM = "Ram";
    public static final String FILTER_FREQ = "Freq";
    public static final String FILTER_IO = "IO";
    public static final String FILTER_PRICE = "Price";

    public static String FILTER_RESET = "Reset";
    
    public static String VALUE_STM8 = "STM8";
    public static String VALUE_STM32 = "STM32";

    String separator = "__";
    
    public  ArrayList<McuFeatures> getMcusFeatureslist(){
        return mcusFeatureslist;
    }

    /**
     * Reads the whole file and parses it as one JSON object. readLine strips line terminators, so
     * the lines are joined with no separator. InputStreamReader without a charset uses the
     * platform default. A missing file throws IOException, and invalid text throws JSONException.
     */
    public static JSONObject GetJSONFromFile(String dbFile) throws ClientProtocolException, IOException, JSONException {

        BufferedReader reader = null;
        JSONObject json = null;

        InputStream in = new FileInputStream(dbFile);
        try {
        reader = new BufferedReader(new InputStreamReader(in));

        String line = "";
        String json_string = "";
        while ((line = reader.readLine()) != null) {
            json_string += line;
        }

        json = new JSONObject(json_string);
        } finally {

        // Closing the reader also closes the wrapped stream; the else branch closes the raw stream
        // when the reader was never created.
        if (reader != null) {

            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            in.close();
        }
        }

        return json;
    }
    
    /**
     * Static lazy-computation flag checked by all size getters.
     */
    static boolean computedSizeParam = false;
    abstract void computeMcuParameters() throws DbException;
     
   
    /**
     * excludedFilter leaves one filter key out of the request; "" excludes nothing, since no key
     * equals it. With Flash at {64, 256}, the min request gets flash 64 and the max request 256;
     * for the max request, sliders with no filter stay at the Integer.MAX_VALUE set by
     * initSlidersRange.
     */
    public McuInfo buildMcusRequest(String excludedFilter, boolean getRangeMax) {
        McuInfo requestedSet = new McuInfo(getSTM8_32());
  
        buildCombosRequest(excludedFilter, requestedSet);
        
        if (getRangeMax){
            // This must come before buildSlidersRequest, so that filtered sliders overwrite the
            // MAX_VALUE default.
            requestedSet.initSlidersRange(Integer.MAX_VALUE);
        }
        buildSlidersRequest(getRangeMax, requestedSet, excludedFilter);
        
        return requestedSet;

    }
	
	private void buildCombosRequest(String excludedFilter, McuInfo requestedSet) {
		// Every selected value of a key is added, so several values per key accumulate; keys
		// matching no case are ignored. Values must be Strings or the casts throw
		// ClassCastException.
		for (String key : selectedValues.keySet()) {
            Set<Object> keyVals = selectedValues.get(key);
            for (Object val : keyVals) {
                switch (key) {
                    case FILTER_STM8_32:
                        if (!excludedFilter.equals(FILTER_STM8_32)) requestedSet.addStm8_32((String) val);
                        break;
                    case FILTER_CORE:
                        if (!excludedFilter.equals(FILTER_CORE)) requestedSet.addFamilyCore((String) val);
                        break;
                    case FILTER_SERIE:
                        if (!excludedFilter.equals(FILTER_SERIE)) requestedSet.addFamilyName((String) val);
                        break;
                    case FILTER_LINE:
                        if (!excludedFilter.equals(FILTER_LINE)) requestedSet.addSubFamilyName((String) val);
                        break;
                    case FILTER_PACKAGE:
                        if (!excludedFilter.equals(FILTER_PACKAGE)) requestedSet.addPackName((String) val);
                        break;
                    
                }
            }
        }
	}

    private void buildSlidersRequest(Boolean getRangeMax, McuInfo requestedSet, String excludedFilter) {
        // Only keys present in rangeFiltersMap are applied, so getRangeValue always finds an entry
        // here.
        for (String key : rangeFiltersMap.keySet() ) {
            Integer rangeValue = getRangeValue(key, getRangeMax);
            
            switch(key) {
            	case FILTER_FLASH:
            		if (!excludedFilter.equals(FILTER_FLASH)) requestedSet.setFlashSize(rangeValue);
            		break;
            	case FILTER_PRICE:
            		if (!excludedFilter.equals(FILTER_PRICE)) requestedSet.setPrice(rangeValue);
            		break;
            	case FILTER_IO:
            		if (!excludedFilter.equals(FILTER_IO)) requestedSet.setIOCount(rangeValue);
            		break;
            	case FILTER_RAM:
            		if (!excludedFilter.equals(FILTER_RAM)) requestedSet.setRamSize(rangeValue);
            		break;
            	case FILTER_FREQ:
            		if (!excludedFilter.equals(FILTER_FREQ)) requestedSet.setFrequency(rangeValue);
            		break;
            	case FILTER_EEPROM:
            		if (!excludedFilter.equals(FILTER_EEPROM)) requestedSet.setE2prom(rangeValue);
            		break;
            }
            
        }
	}

	/**
	 * Picks index 1 of the stored pair for the maximum request and index 0 otherwise; an absent
	 * key would throw NullPointerException.
	 */
	private Integer getRangeValue(String key, Boolean getRangeMax) {
		Integer rangeValue = -1;
		
		if (getRangeMax){
			rangeValue = rangeFiltersMap.get(key)[1];
		}else {
			rangeValue = rangeFiltersMap.get(key)[0];
		}
		return rangeValue;
	}

    /**
     * Builds one PeriphInfo per peripheral with a positive count. For {USART: 2, SPI: 0} only
     * USART is kept. Order follows HashMap iteration, which is unspecified.
     */
    private List<PeriphInfo> buildPeriphsRequest() {
        List<PeriphInfo> periphs = new ArrayList<>();
        for (String key:periphsFiltersMap.keySet()){
            if (periphsFiltersMap.get(key)>0){                
                PeriphInfo periphInfo = new PeriphInfo(key, -1, periphsFiltersMap.get(key)); 
                periphs.add(periphInfo);
            }
        }
        return periphs;
    }
	
    
    /**
     * Distinct values in first-seen order; List.contains is a linear scan, so cost grows with the
     * square of the MCU count.
     */
    public List<String> getFilteredStm8_32() {
        List<String> list = new ArrayList<>();
        for (McuInfo mcu : filteredMcus){
            if(!list.contains(mcu.getStm8_32())){
                list.add(mcu.getStm8_32());
            }
        }
        return list;
    }
    
    /**
     * Works on the list given, not filteredMcus, like getFilteredLine and getFilteredPackages.
     */
    public List<String> getFilteredCore(ArrayList<McuInfo> mcus) {
        List<String> cores = new ArrayList<>();
        for (McuInfo mcu : mcus){
            if(!cores.contains(mcu.getCore())){
                cores.add(mcu.getCore());
            }
        }
        return cores;
    }
    
    
    public static List<String> getFilteredSerie(ArrayList<McuInfo> mcus) {
        List<String> series = new ArrayList<>();
        for (McuInfo mcu : mcus){
            if(!series.contains(mcu.getFamilyName())){
                series.add(mcu.getFamilyName());
            }
        }
        return series;
    }

    public List<String> getFilteredLine(ArrayList<McuInfo> mcus) {
        List<String> lines = new ArrayList<>();
        for (McuInfo mcu : mcus){
            if(!lines.contains(mcu.getSubFamilyName())){
                lines.add(mcu.getSubFamilyName());
            }
        }
        return lines;
    }

    public List<String> getFilteredPackages(ArrayList<McuInfo> mcus) {
        List<String> packages = new ArrayList<>();
        for (McuInfo mcu : mcus){
            if(!packages.contains(mcu.getPackName())){
                packages.add(mcu.getPackName());
            }
        }
       return packages;
    }

	/**
	 * Returns one copy per distinct peripheral name, taken from its first occurrence in
	 * filteredMcus, with the max occurrence raised to the largest seen. If MCU A has USART 3 and
	 * MCU B has USART 5, one USART is returned with 5.
	 */
	public List<PeriphInfo> getFilteredPeripherals() {
        List<PeriphInfo> periphs = new ArrayList<>();
        List<String> periphsName = new ArrayList<>();

		Map<String,Integer> periphsMax = new HashMap<>();
        
        for (McuInfo mcu : filteredMcus) {
            for (PeriphInfo periph : mcu.getPeriphsInfo()){
                if (periphsMax.get(periph.getPeriphName()) == null){
                    periphsMax.put(periph.getPeriphName(), periph.getMaxOccur());
                    // The copy is modified below, so the PeriphInfo objects held by the MCUs stay
                    // unchanged.
                    PeriphInfo copyPeriph = (PeriphInfo) periph.clone();
                    periphs.add(copyPeriph);
                    periphsName.add(periph.getPeriphName());
                } else{
                    periphsMax.put(periph.getPeriphName(), Math.max(periphsMax.get(periph.getPeriphName()), periph.getMaxOccur()));
                }

            }
		}
        
        // update the max
        for (PeriphInfo periph : periphs){
            if (periphsMax.get(periph.getPeriphName()) != null){
                periph.setMaxOccur(periphsMax.get(periph.getPeriphName()));                    
            } else {
                periph.setMaxOccur( 0);                
            }
		}
		return periphs;
	}
	



    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Any listener equal to l is removed first, so registering the same listener twice does
        // not make it receive each event twice.
        for (PropertyChangeListener cur : internalBoundSupport.getPropertyChangeListeners()) {
            if (cur.equals(l)) {
                internalBoundSupport.removePropertyChangeListener(cur);
            }
        }
        internalBoundSupport.addPropertyChangeListener(l);
    }  

    public void removePropertyChangeListener(PropertyChangeListener l) {
        internalBoundSupport.removePropertyChangeListener(l);
    }  
    
    public List<String> getFamiliesList() {
          throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Creates the set on first use; a HashSet drops duplicate values.
     */
    private void putMapWithList(String key, Object value, Map<String, Set<Object>> mapWithList){
        Set<Object> values = mapWithList.get(key);
        if (values == null){
            values = new HashSet<>();
        }
        values.add(value);
        mapWithList.put(key, values);
    }

    
    /**
     * Returns a {min, max} pair per slider over filteredMcus, or null when the list is empty.
     * Maxima start at 0 and minima at the maxima fields, which are read directly without running
     * computeMcuParameters. Prices 120 and 80 with maxPrice 300 give {80, 120}.
     */
    public Map<String, int[]> getSlidersThumbValues() throws DbException{
        
        boolean atleastOneMcu = false;
        
        int maxPrice = 0;
        int maxRam = 0;
        int maxFreq = 0;
        int maxFlash = 0;
        int maxIO = 0;
        int maxE2prom = 0;

        // this. is needed because the local maxPrice hides the field of the same name.
        int minPrice = this.maxPrice;
        int minRam = maxRamSize;
        int minFreq = maxFreqSize;
        int minFlash = maxFlashSize;
        int minIO = maxIONb;
        int minE2prom = maxEepromSize;

        for (McuInfo mcuInfo : filteredMcus) {
            
            atleastOneMcu = true;
            
            int mcuValue = mcuInfo.getPrice();
            if (mcuValue > maxPrice) {
                maxPrice = mcuValue;
            }     
            if (minPrice > mcuValue) {
                minPrice  = mcuValue;
            }
        
            mcuValue = mcuInfo.getFlashSize();
            if (mcuValue > maxFlash) {
                maxFlash = mcuValue;
            }
            if (minFlash > mcuValue) {
                minFlash  = mcuValue ;
            }

            mcuValue = mcuInfo.getRamSize();            
            if (mcuValue > maxRam) {
                maxRam = mcuValue;
            }    
            if (minRam > mcuValue) {
                minRam  = mcuValue;
            }

            mcuValue = mcuInfo.getFrequency();
            if (mcuValue > maxFreq) {
                maxFreq = mcuValue;
            }
            if (minFreq > mcuValue) {
                minFreq  = mcuValue ;
            }
             
            mcuValue = mcuInfo.getIOCount();
            if (mcuValue > maxIO) {
                maxIO = mcuValue;
            }   
            if (minIO > mcuValue) {
                minIO  = mcuValue ;
            }
            
            mcuValue = mcuInfo.getE2prom();
            if (mcuValue > maxE2prom) {
                maxE2prom = mcuValue;
            }             
            if (minE2prom > mcuValue) {
                minE2prom  = mcuValue;
            }
            
            
        }

        if (atleastOneMcu){
            return buildRangeInfo(minPrice, maxPrice, minFlash, maxFlash, minFreq, maxFreq, minRam, maxRam, minIO, maxIO, minE2prom, maxE2prom);
        }
        return null;
    }
    
    /**
     * Packs each pair into a new int[]{min, max} keyed by the matching slider constant.
     */
    private Map<String, int[]> buildRangeInfo(int minPrice, int maxPrice, int minFlash, int maxFlash, int minFreq, int maxFreq, int minRam, int maxRam, int minIO, int maxIO, int minE2prom, int maxE2prom) {
        Map<String, int[]> rangeInfo = new HashMap<>();
        
        int[] range;

	range = new int[2];	            
        range[0] = minPrice ;
        range[1] = maxPrice ;
	rangeInfo.put(FILTER_PRICE, range);

        range = new int[2];
        range[0] = minFlash ;
        range[1] = maxFlash ;
	rangeInfo.put(FILTER_FLASH, range);

        range = new int[2];
	range[0] = minRam ;
	range[1] = maxRam ;
	rangeInfo.put(FILTER_RAM, range);

        range = new int[2];
	range[0] = minFreq;
        range[1] = maxFreq;
	rangeInfo.put(FILTER_FREQ, range);

        range = new int[2];
	range[0] = minIO;
        range[1] = maxIO;
	rangeInfo.put(FILTER_IO, range);

        range = new int[2];
	range[0] = minE2prom;
        range[1] = maxE2prom;
	rangeInfo.put(FILTER_EEPROM, range);

        return rangeInfo;
    }


    public void startFiltering(String key) {        
        // The first key wins; later calls change nothing until stopFiltering is called with that
        // same key.
        if (keyInitiator == null) {
            keyInitiator = key;
        }        
    }

    public void stopFiltering(String key) {  
        // A call with any other key leaves the current initiator in place.
        if (key.equals(keyInitiator)){
            keyInitiator = null;
        }
    }

    
    /**
     * Slider name mapped to its sorted distinct values; updateSlidersTicks fills it.
     */
    Map<String,ArrayList<Integer>> slidersTicksMap = new HashMap<>();
	
	public void updateTicksTable(){
	}
        
    public ArrayList<Integer> getSlidersTicks(String name) {
        // Returns null for a slider whose ticks were never computed.
        return slidersTicksMap.get(name);
    }

    /**
     * Collects the distinct values of one slider's field across mcus and sorts them ascending, so
     * flash sizes 256, 64, 256, 128 give [64, 128, 256]. An empty mcus stores an empty list.
     */
    public void updateSlidersTicks(String sliderName, ArrayList<McuInfo> mcus) {
        ArrayList<Integer> ticks = new ArrayList<>();
        int newValue = Integer.MIN_VALUE;
        
        for (McuInfo mcu : mcus) {
            
            switch(sliderName) {
            	case FILTER_FLASH:
            		newValue = mcu.getFlashSize();
            		break;
            	case FILTER_PRICE:
            		newValue = mcu.getPrice();
            		break;
            	case FILTER_IO:
            		newValue = mcu.getIOCount();
            		break;
            	case FILTER_RAM:
            		newValue = mcu.getRamSize();
            		break;
            	case FILTER_FREQ:
            		newValue = mcu.getFrequency();
            		break;
            	case FILTER_EEPROM:
            		newValue = mcu.getE2prom();
            		break;
            }

            if (!ticks.contains(newValue)) {
                ticks.add(newValue);
            }
            
        }
        
        Collections.sort(ticks);
        // The old list is replaced rather than changed, so a list handed out earlier by
        // getSlidersTicks stays as it was.
        slidersTicksMap.remove(sliderName);
        slidersTicksMap.put(sliderName, ticks);
        
    }

    /**
     * Replaces the chosen values of one combo key and runs the query again. Null filters return
     * without changes. An empty list leaves an empty set, which adds no criteria for that key.
     * checkUncheckAllBt is passed on as the event's new value.
     */
    public void setFilters(String key, ArrayList<String> filters, String checkUncheckAllBt) {

        ArrayList<McuInfo> oldfilteredMcus = filteredMcus;
        
        if (filters==null){
            return;
        }
        
        searchedItemPN = "";
        
        if (selectedValues.get(key)!=null) {
            // The existing set is cleared, not removed; putMapWithList then refills that same set.
            selectedValues.get(key).clear();
        }

        for (int i = 0 ; i < filters.size(); i++ ) {
            String value = filters.get(i);
            System.out.println("-->  setFilterRequest("+key+","+value+")");
            
            putMapWithList(key, value, selectedValues);
        }
        
        McuInfo requestedSetMin = buildMcusRequest("", false);
        McuInfo requestedSetMax = buildMcusRequest("", true);
        
        try {
            // Peripheral constraints are not rebuilt here; the last filteredPeriphs is reused.
            filteredMcus = getFilteredMcus(requestedSetMin, requestedSetMax, filteredPeriphs);
        } catch (DbException ex) {
            Logger.getLogger(DbManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        if (key.equals(keyInitiator)){
            System.out.println("     firePropertyChange "+key);
            internalBoundSupport.firePropertyChange("changeFilterRequest", key, checkUncheckAllBt);
        }
        
    }



}
