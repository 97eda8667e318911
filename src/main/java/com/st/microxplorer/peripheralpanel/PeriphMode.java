package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Color;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public abstract class PeriphMode extends JPanel  {

	/**
	 * Result of updateMode, describing how usable the mode and its submodes currently are.
	 */
	public enum modeStatus {
			SET,
			AVAILABLE, 
			PARTLY_DISABLED, 
			FULLY_DISABLED , 
			NOT_ENABLED
	} 
	
	protected IP ip = null;
	protected Mode mode = null;
	protected String periphName;
	/**
	 * When false, ComboPeriphMode ignores combo selections instead of applying them.
	 */
	protected boolean bActionEnabled = true;
	
	protected IPluginColorsManager colorsMgr;
	/** background color */
	protected Color backGroundColor;
	
	/**
	 * In this form mode stays null and the panel stacks its children vertically.
	 */
	public PeriphMode ( IP ip,IPluginColorsManager colorsMngr ) {
		this.ip = ip;
		this.periphName = ip.getName();
		this.colorsMgr = colorsMngr;
		
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
	
	/**
	 * Horizontal layout so the mode label and its control sit on one row.
	 */
	public PeriphMode ( Mode mode, IPluginColorsManager colorsMngr ) {
		this.mode = mode;
		this.colorsMgr=colorsMngr;
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

	}
	
	public void disableMode() {
		mode.disable();
	}
	
	/**
	 * enable or disable the actions of the mode
	 */
	public void enableActionsMode(boolean bSet) {
		bActionEnabled = bSet;
	}
	
	/**
	 * test if the peripheral is set
	 */
	public abstract boolean isSet();

	/**
	 *  update the mode according to it status
	 * @return the resulting mode status
	 */
	public abstract modeStatus updateMode();
	
	/**
	 * clean up the mode
	 */
	public abstract void cleanUp();
	
	/**
	 * Receives the node width computed by NodeResizingTreeUI.
	 */
	public abstract void changeWidth( int newWidth );
	
	/**
	 * return the mode diagnostic 
	 */
	public abstract Set <String> getDiagnostic();
}
