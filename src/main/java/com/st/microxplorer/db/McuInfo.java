/*
 * Holds the catalog attributes of one MCU so that they can be filtered and compared: text
 * attributes, numeric limits, flash areas, electrical and temperature ranges, and the peripherals
 * it offers. Numbers start at their type's lowest value and stay there until a setter runs. The
 * add methods collect several values into one string wrapped in the separator. getKeyValue returns
 * an attribute for a filter key name. containsRequestedPeriphs checks a list of requested
 * peripherals against periphsInfo.
 */
package com.st.microxplorer.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class McuInfo implements Serializable  {

	private static final long serialVersionUID = 1L;
	/**
	 * Wraps each value in the add methods, so a value can be found as "__value__" without matching
	 * part of a longer name.
	 */
	private String separator = "__";
	private String familyName="";
	private String subFamilyName="";
	/**
	 * Integer.MIN_VALUE is the starting value of every int attribute until its setter is called.
	 */
	private int price=Integer.MIN_VALUE;
	private String mcuName="";
	private String RefName="";
	private String RPN="";
	private String packageName="";
	private String stm8_32="";
	private String core="";
	private String marketingStatus="";
	private int frequency=Integer.MIN_VALUE;	
	private int e2prom=Integer.MIN_VALUE;
	private int ram=Integer.MIN_VALUE;
	private int io=Integer.MIN_VALUE;
	private int flashSize=Integer.MIN_VALUE;
	private int gpioCnt=Integer.MIN_VALUE;
	/**
	 * One entry per flash area. setFlashSize and addFlash both append here, and getFlash returns
	 * the sum.
	 */
	private ArrayList<Integer> flash=new ArrayList<Integer>();
	/**
	 * Every double attribute starts at negative infinity until its setter is called.
	 */
	private double voltage_min=Double.NEGATIVE_INFINITY;
	private double voltage_max=Double.NEGATIVE_INFINITY;
	private double current_lowest=Double.NEGATIVE_INFINITY;
	private double current_run=Double.NEGATIVE_INFINITY;
	private double temp_min=Double.NEGATIVE_INFINITY;
	private double temp_max=Double.NEGATIVE_INFINITY;
	/**
	 * clone hands this list object to the copy, so changes made through either instance show in
	 * both.
	 */
	private List<PeriphInfo> periphsInfo = new ArrayList<PeriphInfo>();
	
	 @Override	  // Override clone method 
	 public McuInfo clone() { 
		 
		 // Built with the default constructor, so the copy's keys list is filled again. Strings
		 // and numbers are copied by value. The flash list is duplicated, so adding areas to the
		 // copy leaves the original unchanged. periphsInfo is shared between the two.
		 McuInfo mcu=new McuInfo();
		 
		 mcu.familyName=familyName;
		 mcu.subFamilyName=subFamilyName;
		 mcu.marketingStatus=marketingStatus;
		 mcu.price=price;
		 mcu.mcuName=mcuName;
		 mcu.RefName=RefName;
		 mcu.RPN=RPN;
		 mcu.packageName=packageName;
		 mcu.stm8_32=stm8_32;
		 mcu.core=core;
		 mcu.frequency=frequency;
		 mcu.e2prom=e2prom;
		 mcu.ram=ram;
		 mcu.io=io;
		 mcu.flashSize=flashSize;
		 mcu.gpioCnt=gpioCnt;
		 // ArrayList.clone makes a new list holding the same Integer elements, which cannot be
		 // changed.
		 mcu.flash=(ArrayList<Integer>) flash.clone();
		 mcu.voltage_min=voltage_min;
		 mcu.voltage_max=voltage_max;
		 mcu.current_lowest=current_lowest;
		 mcu.current_run=current_run;
		 mcu.temp_min=temp_min;
		 mcu.temp_max=temp_max;;
		 mcu.periphsInfo = periphsInfo;
		 
		 return mcu;
		 }

	public List<PeriphInfo> getPeriphsInfo() {
		return periphsInfo;
	}

	public void setPeriphsInfo(List<PeriphInfo> periphsInfo) {
		this.periphsInfo = periphsInfo;
	}

	
	public McuInfo() {
		
		// The field initializers run before this body, so keys is already an empty list here even
		// though it is declared further down. No other constructor fills keys, so getKeys returns
		// an empty list for those instances.
		setKeys(keys);
		
		// init familly name
		setFamilyName("");
				
		// init sub-familly name
		setSubFamilyName("");		
		
		// init mcu name
		setMcuName("");
		
		// init package name
		setPackName("");
	}	
		
		
	public McuInfo(String sTM8_32) {
				
		setStm8_32(sTM8_32);	
		
		// init familly name
		setFamilyName("");
				
		// init sub-familly name
		setSubFamilyName("");		
		
		// init mcu name
		setMcuName("");
		
		// init package name
		setPackName("");
	}		
	
		
	
	public McuInfo(String familyName, String subFamilyName) {

		// init familly name
		setFamilyName(familyName);
		
		// init sub-familly name
		setSubFamilyName(subFamilyName);
					
		// init mcu name
		setMcuName("");
		
		// init package name
		setPackName("");
	}
	
	public McuInfo(String familyName, String subFamilyName, String packName) {

		// init familly name
		setFamilyName(familyName);
		
		// init sub-familly name
		setSubFamilyName(subFamilyName);
					
		// init mcu name
		setMcuName("");
		
		// init package name
		setPackName(packName);
	}
	
	public McuInfo(String familyName, String subFamilyName, String mcuName,String packageName) {

		// init familly name
		setFamilyName(familyName);
		
		// init sub-familly name
		setSubFamilyName(subFamilyName);
					
		// init mcu name
		setMcuName(mcuName);
		
		// init package name
		setPackName(packageName);
	}	
			
	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	
	public String getSubFamilyName() {
		return subFamilyName;
	}

	public void setSubFamilyName(String subFamilyName) {
		this.subFamilyName = subFamilyName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}



	public String getMcuName() {
		return mcuName;
	}

	public void setMcuName(String mcuName) {
		this.mcuName = mcuName;
	}

	public String getRefName() {
		return RefName;
	}

	public void setRefName(String mcuName) {
		this.RefName = mcuName;
	}
	
	public String getRPN() {
		return RPN;
	}

	public void setRPN(String mcuName) {
		this.RPN = mcuName;
	}


	public String getPackName() {
		return packageName;
	}

	public void setPackName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Each call also appends to the flash list. Calling setFlashSize(512) twice leaves flashSize
	 * at 512 but makes getFlash return 1024.
	 */
	public void setFlashSize(int size) {
		flashSize= size;
		flash.add(size);
	}
	
	public int getFlashSize() {
		return flashSize;
	}
	
	int getIOCount(){
		return gpioCnt;
	}
	
	public void setIOCount(int ioCnt){
		gpioCnt=ioCnt;
	}
	
	public void setStm8_32(String str) {
		stm8_32=str;
	}
	
	public String getStm8_32() {
		return stm8_32;
	}
	public String getCore() {
		return core;
	}
	public void setCore(String core) {
		this.core = core;
	}
	public String getMarketingStatus() {
		return marketingStatus;
	}
	public void setMarketingStatus(String marketingStatus) {
		this.marketingStatus = marketingStatus;
	}
	public int getFrequency() {
		return frequency;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	public int getE2prom() {
		return e2prom;
	}
	public void setE2prom(int e2prom) {
		this.e2prom = e2prom;
	}
	public int getRamSize() {
		return ram;
	}
	public void setRamSize(int ram) {
		this.ram = ram;
	}
	public int getIo() {
		return io;
	}
	/**
	 * Also the IO count that the filters read.
	 */
	public void setIo(int io) {
		this.io = io;
		gpioCnt = io;
	}
	public double getVoltage_min() {
		return voltage_min;
	}
	public void setVoltage_min(double voltage_min) {
		this.voltage_min = voltage_min;
	}
	public double getVoltage_max() {
		return voltage_max;
	}
	public void setVoltage_max(double voltage_max) {
		this.voltage_max = voltage_max;
	}
	public double getCurrent_lowest() {
		return current_lowest;
	}
	public void setCurrent_lowest(double current_lowest) {
		this.current_lowest = current_lowest;
	}
	public double getCurrent_run() {
		return current_run;
	}
	public void setCurrent_run(double current_run) {
		this.current_run = current_run;
	}
	public double getTemp_min() {
		return temp_min;
	}
	public void setTemp_min(double temp_min) {
		this.temp_min = temp_min;
	}
	public double getTemp_max() {
		return temp_max;
	}
	public void setTemp_max(double temp_max) {
		this.temp_max = temp_max;
	}
	
	/**
	 * Adds up all flash areas. For example, addFlash(256) then addFlash(128) gives 384. A new
	 * instance returns 0.
	 */
	public int getFlash() {
		int size=0;
		
		for (int area:flash)
			size+=area;
		
		return size;
	}

	/**
	 * The first area is also the flash size.
	 */
	public void addFlash(int size) {
		// Only the first area sets flashSize. After addFlash(256) and addFlash(128), getFlashSize
		// is 256 and getFlash is 384.
		if (flash.isEmpty())
			flashSize = size;
		flash.add(size);		
	}

	void setFamilyCore(String core) {
		this.core = core;	
	}	
	
	/**
	 * Returns true when the request list is null or empty. Otherwise every requested peripheral
	 * needs a match in periphsInfo, and the first request without one returns false.
	 */
	boolean containsRequestedPeriphs(List<PeriphInfo> requPeriphs) {
	
		if (requPeriphs == null || requPeriphs.isEmpty())
			return true;
		
		for (PeriphInfo requPeriph : requPeriphs) {
			
			Boolean found = false;
			for (PeriphInfo periph : getPeriphsInfo()) {
				// A match needs the same name, ignoring case, and no more instances requested than
				// the MCU offers. A request for SPI ×2 passes against "spi" with maxOccur 3, but
				// SPI ×4 fails.
				if (requPeriph.getPeriphName().equalsIgnoreCase(periph.getPeriphName()) &&
						requPeriph.getRequestedOccur() <= periph.getMaxOccur()) {
					
					found = true;
					break;
				}
			} 
			
			if(!found) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Sets price, flash size, IO count, RAM, EEPROM and frequency to Integer.MAX_VALUE. Because
	 * setFlashSize appends, this also adds one flash area of that size.
	 */
	void initSlidersRange(int MAX_VALUE) {
		setPrice(Integer.MAX_VALUE);
		setFlashSize(Integer.MAX_VALUE);
		setIOCount(Integer.MAX_VALUE);
		setRamSize(Integer.MAX_VALUE);
		setE2prom(Integer.MAX_VALUE);
		setFrequency(Integer.MAX_VALUE);		
	}

	void addStm8_32(String val) {
		stm8_32 = val;
	}
	
	void addFamilyCore(String val) {
		// Appends the value only if it is not already present, then merges the doubled separator.
		// For example, "" plus "M4" gives "__M4__", and adding "M0" gives "__M4____M0__", which
		// becomes "__M4__M0__". Adding "M4" again changes nothing.
		if(!core.contains(separator+val+separator)) {
			core = core.concat(separator+val+separator);
			core=core.replace(separator+separator, separator);
		}
	}
	
	void addFamilyName(String val) {
		// Uses the same delimited, no-duplicates scheme as addFamilyCore, applied to the family
		// name.
		if(!familyName.contains(separator+val+separator)) {
			familyName = familyName.concat(separator+val+separator);
			familyName=familyName.replace(separator+separator, separator);
		}
	}
	

	void addSubFamilyName(String val) {
		// Uses the same delimited, no-duplicates scheme, applied to the sub-family name.
		if(!subFamilyName.contains(separator+val+separator)) {
			subFamilyName = subFamilyName.concat(separator+val+separator);
			subFamilyName=subFamilyName.replace(separator+separator, separator);
		}
	}

	void addRPNName(String val) {
		// Uses the same delimited, no-duplicates scheme, applied to RPN.
		if(!RPN.contains(separator+val+separator)) {
			RPN = RPN.concat(separator+val+separator);
			RPN=RPN.replace(separator+separator, separator);
		}
	}
	void addPackName(String val) {
		// Uses the same delimited, no-duplicates scheme, applied to the package name.
		if(!packageName.contains(separator+val+separator)) {
			packageName = packageName.concat(separator+val+separator);
			packageName=packageName.replace(separator+separator, separator);
		}
	}
	
	/**
	 * Text keys return a String. Numeric keys return a boxed Integer, and "Flash" returns the sum
	 * of all areas rather than flashSize. Keys are matched exactly, including case.
	 */
	Object getKeyValue(String key) {
		
		switch(key) {
			case "Core":
				return getCore();				
			case "Serie":
				return getFamilyName();
			case "Line":
				return getSubFamilyName();
			case "Package":
				return getPackName();
			case "Flash":
				return getFlash();
			case "Eeprom":
				return getE2prom();
			case "Ram":
				return getRamSize();
			case "Freq":
				return getFrequency();
			case "IO":
				// Reads gpioCnt, which both setIOCount and setIo write.
				return getIOCount();
			case "Price":
				return getPrice();
			
			default:
				// Any key that is not listed, including null-free unknown names, returns an empty
				// string instead of throwing.
				return "";
		}
	}

	/**
	 * Starts empty and is filled only by the default constructor, through setKeys.
	 */
	private ArrayList<String> keys = new ArrayList<>();
	
	/**
	 * Appends nine key names to the list it is given, and each call adds them again, so calling it
	 * twice creates duplicates.
	 */
	void setKeys(ArrayList<String> keys) {
		
		keys.add("Core");
		keys.add("Serie");
		keys.add("Line");
		keys.add("Package");
		keys.add("Flash");
		keys.add("Eeprom");
		keys.add("Ram");
		keys.add("Freq");
		keys.add("Price");
	}

	/**
	 * Returns the list itself, so callers that change it change this instance's keys.
	 */
	public ArrayList<String> getKeys() {
		return keys;
	}
}
