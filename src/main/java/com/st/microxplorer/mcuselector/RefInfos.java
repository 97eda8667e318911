/*
 * Lets a caller set an MCU reference name and its features.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.mcu.McuFeatures;

interface RefInfos {
		
  void setMcuRef(String name);
	
  void setMcuFeatures(McuFeatures mcuFeatures);
	
	
}
