package com.st.microxplorer.util;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.swingx.plaf.TaskPaneUI;

public class BasicTaskPaneUI extends TaskPaneUI {
	 private boolean doPaintFocus ;
	 public BasicTaskPaneUI(Boolean isFocusPainted) {
	 	super() ;
	 	UIManager.put("TaskPane.titleBackgroundGradientStart",STGraphicChart.DarkBlue.getColor());
		UIManager.put("TaskPane.titleBackgroundGradientEnd",STGraphicChart.DarkBlue.getColor());
		UIManager.put("TaskPane.titleForeground",Color.white);
	 	UIManager.put("TaskPane.background",STGraphicChart.DarkBlue.getColor()) ;
	 	UIManager.put("TaskPane.font",new FontUIResource(FinderLookAndFeel.boldFontTaskPane)) ;
	}
	private static final BasicTaskPaneUI basicTaskPaneUI = 
	 	new BasicTaskPaneUI(true);
	
	public static ComponentUI createUI(JComponent c) {
		return basicTaskPaneUI;
	}


}
