/*
 * Maps names to CommonComponentProvider instances in one registry created by the first
 * addProvider. Each query delegates to the provider registered under the name for a given IP.
 * Every query except getCommonComponentList catches exceptions and answers false or null for an
 * unknown name or a failing provider. getCommonComponentList needs addProvider to have run first.
 */
package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonComponent {
	private HashMap<String,CommonComponentProvider> map=new HashMap<String,CommonComponentProvider>();
	private static CommonComponent comp=null;
	public static void addProvider(String name,CommonComponentProvider provider){
		if (comp==null) comp=new CommonComponent();
		// A later provider under the same name replaces the earlier one.
		comp.map.put(name, provider);
	}
	
	public static boolean isCommonComponentSupported(String name,IP ip){
		try{
			if (!comp.map.containsKey(name))
				return false;
			return comp.map.get(name).isCommonComponentSupported(ip);
		}
		catch(Exception e){}
		return false;
		
	}
	public static Component getCommonComponent(String name,IP ip){
		try{
			if (!comp.map.containsKey(name))
				return null;
			return comp.map.get(name).getCommonComponent(ip);
		}
		catch(Exception e){}
		return null;
	}
	public static ActionDoneListener getActionDoneListener(String name){
		try{
			return comp.map.get(name).getActionDoneListener();
		}
		catch(Exception e){};
		return null;
	}

	static public String getCommonComponentState(String name,IP ip){
		try{
			if (!comp.map.containsKey(name))
				return null;
			return comp.map.get(name).getCommonComponentState(ip);
		}
		catch(Exception e){}
		return null;
	}
	public static List<String> getCommonComponentList(){
		// The copy follows HashMap key order, not registration order.
		List<String>list=new ArrayList<String>(comp.map.keySet());
		return list;
	}
}
