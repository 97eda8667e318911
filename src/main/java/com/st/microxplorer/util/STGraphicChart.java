package com.st.microxplorer.util;

import com.st.microxplorer.mcuselector.McuFeaturePanel;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * List of chart colors RGB codes
 */
public enum STGraphicChart {

	/**
	 * Each code is "red,green,blue" in decimal, each part 0 to 255 as the Color constructor
	 * requires; BlackTypo and BlackForTyping share one code.
	 */
	DarkBlue ( "0,32,82"	),
	LightBlue ("57,169,220"	),
	LightGreen ("187,204,0"	),
	DarkGreen ("0,61,20"	),
	Yellow ("255,211,0"		),
	Brown ("92,9,21"		),
	Purple ("89,13,88"		),
	Fuchsia ("212,0,122"	),
	BlackTypo ("88,88,90" 	),
	BlueTypo ("41,59,107" 	),

	LightBlueForGenericBoxes ("217,233,246"),
	VeryLightGray ("185,196,202" 		),
	LightGray ("144,152,158" 			),
	DarkGray ("79,82,81" 				),
	BlackForTyping ("88,88,90" 			),

	NonStVeryVeryLightGray ( "240,240,240" ),
	NonStVeryLightGray ( "230,230,230" ),
	
	TestColor ( "0,0,0" 			);

	private String colorRgb;
	/**
	 * Constructor
	 * @param name RGB code of the color
	 */
	private STGraphicChart(String name){
		colorRgb = name;
	}

	/**
	 * Get color object from the text code
	 * @return Color object
	 */
	public Color getColor(){
		int red = 0;
		int green = 0;
		int blue = 0;
		
		StringTokenizer st = new StringTokenizer (colorRgb,",");
		while (st.hasMoreTokens()){
			try{
				// A non-numeric or missing part is logged and skipped, and parts not yet parsed
				// stay 0, e.g. "12,x" gives (12,0,0).
				red = Integer.parseInt(st.nextToken());
				green = Integer.parseInt(st.nextToken());
				blue = Integer.parseInt(st.nextToken());
			}catch (Exception ex){
				Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);  
				continue;
			}
			break;
		}
		return new Color (red,green,blue);
	}

	/**
	 * Get the hexa color 
	 * @return the color as a "#rrggbb" string
	 */
	public String getHexaColor (){
		Color color = this.getColor();
		// Two lowercase hex digits per channel, e.g. DarkBlue "0,32,82" gives "#002052".
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
		
	}
}
