package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

/**
 * Single-method callback taking a value and an IP; Integer constants 0–3 label apply, OK, cancel
 * and update outcomes.
 */
public interface ActionDoneListener {

	public static final Integer APPLY = 0;
	public static final Integer OK = 1;
	public static final Integer CANCEL =2;
	public static final Integer UPDATE = 3;
	
	
    abstract void done(Object value, IP id);

}
