package com.st.microxplorer.db;

import java.io.Serializable;

/**
 * One peripheral, identified by name, with its available and requested instance counts. Sorting
 * and toString use the name.
 */
public class PeriphInfo implements Comparable, Cloneable, Serializable  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Peripherals selected
	 */
	private String type;
	/**
	 * Max instances avaliable
	 */
	private int maxOccur;
	/**
	 * Max instances requested
	 */
	private int requestedOccur;
	
	/**
	 * State isRequested
	 */
	public boolean isRequested;
	
	/**
	 * Peripherals constructor
	 * 
	 * @param strType Peripheral type selected
	 * @param maxOccur Max peripherals occurence supported
	 */
	public PeriphInfo(String strType,int maxOccur) {
				
			setPeriphType(strType);
			setMaxOccur(maxOccur);									
			isRequested = false;
			setRequestedOccur(0);
	}
	
	/**
	 * Peripherals constructor
	 * 
	 * @param strType Peripheral type selected
	 * @param maxOcc Max peripherals occurence supported
	 * @param requOcc Peripherals occurence requested
	 */
	PeriphInfo(String strType, int maxOcc, int requOcc) {
		
			// This form marks the peripheral as requested, while the two-argument form starts with
			// 0 requested and not requested.
			setPeriphType(strType);
			setMaxOccur(maxOcc);									
			isRequested = true;
			setRequestedOccur(requOcc);
	}
	
	public String getPeriphName() {
		// Throws NullPointerException when no type was set.
		return type.toString();
	}
	
	public void setPeriphType(String strType) {
		type=strType;
	}
	
	public int getMaxOccur() {
		return maxOccur;
	}
	
	public void setMaxOccur(int maxOccur) {
		this.maxOccur = maxOccur;
	}
	
	public int getRequestedOccur() {
		return requestedOccur;
	}
	
	public void setRequestedOccur(int requestedOccur) {
		this.requestedOccur = requestedOccur;
	}
	
	@Override
	public Object clone() {
		// Shallow copy. The class implements Cloneable, so super.clone does not throw, and the
		// null return is not reached.
		PeriphInfo periph = null;
		try {
			periph = (PeriphInfo)super.clone();
		} catch(CloneNotSupportedException cnse) {
			cnse.printStackTrace(System.err);
		}
		return periph;
	}

	@Override
	public String toString() {
		return type;
	}

	@Override
	public int compareTo(Object o) {
		try {
			// Compares the name with the other object's toString. Any exception, such as from a
			// null argument, gives -1.
			return type.compareTo(o.toString());
		} catch (Exception e) {
			return -1;
		}
	}
}
