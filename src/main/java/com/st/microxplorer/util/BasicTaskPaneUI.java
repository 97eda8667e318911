/*
 * Puts task-pane colours and a bold font into the shared UIManager defaults whenever a delegate is
 * built, giving task panes a dark-blue title and background with white title text.
 */
package com.st.microxplorer.util;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;

public class BasicTaskPaneUI extends org.jdesktop.swingx.plaf.basic.BasicTaskPaneUI {
	 private boolean doPaintFocus ;
	 public BasicTaskPaneUI(Boolean isFocusPainted) {
	 	super() ;
	 	UIManager.put("TaskPane.titleBackgroundGradientStart",STGraphicChart.DarkBlue.getColor());
		UIManager.put("TaskPane.titleBackgroundGradientEnd",STGraphicChart.DarkBlue.getColor());
		UIManager.put("TaskPane.titleForeground",Color.white);
	 	UIManager.put("TaskPane.background",STGraphicChart.DarkBlue.getColor()) ;
	 	UIManager.put("TaskPane.font",new FontUIResource(FinderLookAndFeel.boldFontTaskPane)) ;
	}
	/**
	 * Swing calls this factory for each task pane, so every call rewrites the same global
	 * UIManager keys.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new BasicTaskPaneUI(true);
	}


}
