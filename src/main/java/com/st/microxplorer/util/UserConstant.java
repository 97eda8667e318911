package com.st.microxplorer.util;

import com.st.microxplorer.mcu.Mcu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class UserConstant {

	private Map<String, String> constantList;
	private String calculatedValue = "";
	

	public UserConstant(){
		this.constantList = new HashMap<String, String>();
		//fill the map with all the constant find in the current MCU and his associated value
		constantList = Mcu.getMcu().getDefines();
	}
	
	
	/**
	 * Test if the specific string contains a constant
	 * @param nameConstant name of the constant to check
	 * @return true if some constant present in the name of the constant
	 */
	public boolean containsConstants(String nameConstant){
		// Substring test: true when any constant name occurs anywhere in nameConstant, false when
		// there are no constants.
		boolean exist = false;
		Set<Entry<String, String>> setConstant = constantList.entrySet();
		Iterator<Entry<String, String>> i = setConstant.iterator();
		while (i.hasNext() && exist == false){
			if(nameConstant.contains(i.next().getKey()) == true){
				exist = true;
			}
		}
		
		return exist;
	}
	
	public String getCalculatedValue() {
		return calculatedValue;
	}

	public void setCalculatedValue(String calculatedValue) {
		this.calculatedValue = calculatedValue;
	}

	/**
	 * Change the constant by his associated value if his the constant is present in the value string
	 * @param value String to check and change if some constant are present
	 * @return the evaluated value
	 */
	public String calculateExpression(String value) throws Exception{
		// Keys are ordered by ValueComparator over their lengths; when one name contains another,
		// this order decides which replacement wins.
		LinkedHashMap<String, String> mapSorted = sortMapByValue(constantList);
		Set<Entry<String, String>> set = mapSorted.entrySet();
		// One full pass per constant, so values that mention other constants are expanded too.
		for(int j = 0; j < set.size(); j++){
			Iterator<Entry<String, String>> i = set.iterator();
			while (i.hasNext()){
				Entry<String, String> me = i.next();
				if(value.contains(me.getKey()) == true){
					// Parentheses keep precedence: with A = "1+2", "A*3" becomes "(1+2)*3", which
					// is 9, not 7.
					value = value.replaceAll(me.getKey(), "("+me.getValue()+")");
				}
			}
		}
		
		// Holds the substituted text until the evaluated result replaces it below.
		setCalculatedValue(value);
		
		//Calculation of the expression calculatedValue
		// 20 est juste un nombre pour init l'objet evaluate
		double k = 20;
		//evaluate c'est pour que le nombre ne soit pas imprimer sous format scientifique
		Expression m = new Expression();
		m.setExpression(calculatedValue);
		m.setVariable("calculatedValue", k);
		double ret = m.evaluate();
		// The result is truncated toward zero, e.g. 7.9 gives "7".
		long l = new Double(ret).longValue();
		calculatedValue = String.valueOf(l);
		
		return calculatedValue;
	}
	

	public LinkedHashMap<String, String> sortMapByValue(Map<String, String> map){
		HashMap<String,Integer> mapTpm = new HashMap<String,Integer> ();
		Set<Entry<String, String>> set = map.entrySet();
		Iterator<Entry<String, String>> i = set.iterator();
		while (i.hasNext()){
			Entry<String, String> me = i.next();
			mapTpm.put(me.getKey(), me.getKey().length());
		}
		
		//Sorted the map mapTpm
		ValueComparator bvc =  new ValueComparator(mapTpm);
		TreeMap<String,Integer> sorted_map = new TreeMap<String,Integer>(bvc);
		sorted_map.putAll(mapTpm);
				
		
		//Initialised the new map with order map link with constantsList
		LinkedHashMap<String, String> map_result = new LinkedHashMap<String, String> ();
		Set<Entry<String, Integer>> set1 = sorted_map.entrySet();
		Iterator<Entry<String, Integer>> i1 = set1.iterator();
		while (i1.hasNext()){
			Entry<String, Integer> me1 = i1.next();
			map_result.put(me1.getKey(), map.get(me1.getKey()));
		}
		
		return map_result;
		
	}

}
