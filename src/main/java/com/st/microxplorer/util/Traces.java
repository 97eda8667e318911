package com.st.microxplorer.util;

/**
 * Each call reads MXTRACES again. Unset prints nothing, exactly "ALL" prints every level, and
 * otherwise a level prints when its name appears anywhere in the value, e.g. "INFO,ERROR".
 */
public class Traces {

	// print a traces in the log output
	public static void  infoTrace(String trace){
		String traces = System.getenv("MXTRACES");
		if (traces != null){
			if ( traces.contentEquals("ALL")|| traces.contains ( "INFO" )){
				System.out.println("[INFO] : " + trace);
			}
		}
	}
	
	// print a traces in the log output
	public static void  warningTrace(String trace){
		String traces = System.getenv("MXTRACES");
		if (traces != null){
			if ( traces.contentEquals("ALL")|| traces.contains ( "WARNING" )){
				System.out.println("[WARNING] : " + trace);
			}
		}
	}
	
	// print a traces in the log output
	public static void  debugTrace(String trace){
		String traces = System.getenv("MXTRACES");
		if (traces != null){
			if ( traces.contentEquals("ALL")|| traces.contains ( "DEBUG" )){
				System.out.println("[DEBUG] : " + trace);
			}
		}
	}
	
	// print a traces in the log output
	public static void  exceptionTrace(String trace){
		String traces = System.getenv("MXTRACES");
		if (traces != null){
			if ( traces.contentEquals("ALL")|| traces.contains ( "EXCEPTION" )){
				System.out.println("[EXCEPTION] : " + trace);
			}
		}
	}
	
	// print a traces in the log output
	public static void  errorTrace(String trace){
		String traces = System.getenv("MXTRACES");
		if (traces != null){
			if ( traces.contentEquals("ALL")|| traces.contains ( "ERROR" )){
				System.out.println("[ERROR] : " + trace);
			}
		}
	}
	

	
}
