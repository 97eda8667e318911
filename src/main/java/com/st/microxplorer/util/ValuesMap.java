/*
 * Maps strings to shared static doubles: numeric text keeps its parsed value, and other text gets
 * a value from a counter.
 */
package com.st.microxplorer.util;

import java.util.HashMap;

public class ValuesMap {
	
	private static HashMap<String,Double> values = new HashMap <String,Double> () ;
	private static double idx = 1000 ;

	public static void add (String val ){
		if ( ! values .containsKey(val)){
			try{
				double i = Double.parseDouble(val);
				values.put(val,i);
			}catch (Exception ex){
				// Pre-increment, so the first non-numeric string gets 1001 and the next gets 1002.
				double i= ++idx ; 
				values.put(val,i );
			}
		}
	}
	
	public static boolean contains(String val){
		return values.containsKey(val);
	}
	
	public static double get(String val){
		if ( values.containsKey(val)){
			return values.get(val);
		}else{
			// Unknown strings yield negative infinity.
			return Double.NEGATIVE_INFINITY;
		}
	}
	
}
