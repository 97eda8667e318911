/*
 * Tells, for an IP, whether a shared component applies, builds it and reports its state, and
 * supplies an action-done listener.
 */
package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;

public interface CommonComponentProvider {
	public  boolean isCommonComponentSupported(IP ip);
	public  Component getCommonComponent(IP ip);
	public  ActionDoneListener getActionDoneListener();
	public String getCommonComponentState(IP ip);
}
