/*
 * Shows a peripheral mode as one row: a name label, a list spinner offering "Disable" followed by
 * the mode's submode names, and a "Max" label. updateMode rebuilds the offered list, tooltips,
 * colours and enabled state from the mode, and returns a status for the panel. updateMode also
 * sets me, the component whose root pane gets the wait cursor. Picking a value goes through
 * spinnerChangeListener, which either calls disableMode or sets the mode's submode by name. The
 * listener is detached while updateMode changes the list or value, so only user edits reach the
 * mode.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerPeriphMode extends PeriphMode {

	/**
	 * Always the first spinner entry; the listener compares the selected value with this text to
	 * decide between disabling the mode and choosing a submode.
	 */
	protected String stringDisableMode = "Disable";
	JSpinner spinnerMode;
	List<Mode> listOfSubmodes = new ArrayList<>();
	SpinnerListModel spinnerModel;
	protected JLabel labelModeName;
	protected JLabel labelMaxValue;
	/**
	 * Conflict or disable reasons collected by the last updateMode; getDiagnostic hands out this
	 * same set and buildHtmlTips reads it.
	 */
	Set<String> diagnostic = new HashSet<>();
	/**
	 * Set to this by updateMode and used only to find the root pane that shows the wait cursor.
	 */
	PeriphMode me;
	
	ChangeListener spinnerChangeListener = new ChangeListener(){
		
		@Override
		public void stateChanged(ChangeEvent e) {
			// bActionEnabled comes from the base class; while it is false, spinner changes are
			// ignored and the mode is left untouched.
			if(bActionEnabled){
				Component root=SwingUtilities.getRootPane(me);
				if(root!=null)
					root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				if(((String) spinnerMode.getModel().getValue()).compareTo(stringDisableMode)==0){
					disableMode();
				}
				else{
					// Any entry other than "Disable" is a submode name and is passed to the mode
					// as is.
					mode.setSubmode((String) spinnerMode.getModel().getValue());
				}
				if(root!=null)
					root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}	
	};
	
	public SpinnerPeriphMode(Mode m, IPluginColorsManager clColorsManager) {
		super(m,clColorsManager);

		// The list built here holds every submode; updateMode later cuts it down to those that can
		// be chosen.
		listOfSubmodes=m.getSubmodes();
		List<String> spinnerValues=new ArrayList<>();
		spinnerValues.add(stringDisableMode);
		for(Mode submode:listOfSubmodes){
			spinnerValues.add(submode.getName());
		}
		setBackground(backGroundColor);
		// Name of the mode ----------------------------------------------------
		labelModeName=new JLabel(m.getName()+" ");
		labelModeName.setOpaque(true);
		labelModeName.setBackground(backGroundColor);
		add(labelModeName);	
		// Spinner -------------------------------------------------------------
        spinnerModel=new SpinnerListModel(spinnerValues);
		spinnerMode = new JSpinner(spinnerModel);
		JSpinner.ListEditor editor = (JSpinner.ListEditor) spinnerMode.getEditor();
		editor.getTextField().setHorizontalAlignment(JTextField.LEFT);
		add(spinnerMode);
		// Label -----------------------------------------------------------
		labelMaxValue=new JLabel(" Max: "+(listOfSubmodes.size()-1)+" ");
		labelMaxValue.setOpaque(true);
		labelMaxValue.setBackground(backGroundColor);
		add(labelMaxValue);
		// Added last, so building the spinner does not call into the mode.
		spinnerMode.addChangeListener(spinnerChangeListener);
	}

	@Override
	public void changeWidth(int l) {
		// Gives the spinner the width left over from l after both labels, e.g. 300 - 80 - 60 = 160
		// pixels, as its minimum width.
		int width=l-labelModeName.getPreferredSize().width-labelMaxValue.getPreferredSize().width;
		Dimension dim=new Dimension(width, spinnerMode.getPreferredSize().height);
		spinnerMode.setMinimumSize(dim);
	}

	@Override
	public void cleanUp() {
		// After this, spinner edits no longer reach the mode, and an updateMode call would find no
		// submodes to offer.
		spinnerMode.removeChangeListener(spinnerChangeListener);
		listOfSubmodes.clear();
		diagnostic.clear();
	}
	
	@Override
	public modeStatus updateMode() {
		me=this;
		// Detached while the model is rebuilt, because setList and setValue fire change events
		// that would otherwise call setSubmode or disableMode; it is added again before the status
		// is worked out.
		spinnerMode.removeChangeListener(spinnerChangeListener);
		List<String> spinnerValues=new ArrayList<>();
		spinnerValues.add(stringDisableMode);
		diagnostic.clear();
		
		// Main Mode
		boolean modeEnable=mode.isEnabled();
		
		String tooltipText="";

		boolean smodedisabled=false;
		String cause="";
		if(modeEnable){
			
			// Check sub mode enable -----------------------------------------
			for(Mode submode:listOfSubmodes){
				if(submode.isEnabled()){
					// Submode available ---------------------------------------------------------------
					if(submode.isAvailable()){
						spinnerValues.add(submode.getName());
					}
					else{
						// Conflict ------------------------------------------------------------------------
						Set<String> conflicts=submode.getDiagnostic();
						if(conflicts.isEmpty()){
							diagnostic.add("Unknown conflict");
						}
						else{
							for(String dgItem:conflicts){
								diagnostic.add(dgItem);
							}
						}
						// Only the first conflicting submode's reasons are collected, since the
						// loop ends here.
						cause="Conflict with:";
						break;
					}
				}
				// DISABLED ------------------------------------------------------------------------
				else{
					// Not Active -----------------------------------------------------------------------
					Set<String> conflicts=submode.getDiagnostic();
					// smodedisabled tells a disabled submode apart from a conflict when the status
					// and colours are chosen below.
					smodedisabled=true;
					cause="Disabled:";
					if(conflicts.isEmpty()){
						diagnostic.add("Disabled: "+"Unknwon reason");
					}
					else{
						diagnostic.addAll(conflicts);
					}
					break;
				}
			}
		}
		// Parent mode is disabled -------------------------------
		else{
			cause="Disabled:";
			// With the parent mode disabled, no submode is offered and the reasons come from the
			// mode itself.
			diagnostic.addAll(mode.getDiagnostic());
		}
		// ToolTip -----------------------------------------------------------------------------
		if(!diagnostic.isEmpty()){
			// E.g. mode "X" with reasons a and b gives "<html><b>X</b> Conflict with:<br>a<i>
			// or/and<br></i>b</html>", with the reasons in set order.
			tooltipText="<html><b>"+mode.getName()+"</b> "+cause+"<br>"+buildHtmlTips()+"</html>";
		}
		// Updating the spinner list -------------------------------------------------------------
		spinnerModel.setList(spinnerValues);
		// Default value -------------------------------------------------------------------------
		Mode smode=mode.getCurrentSubmode();
		if(smode==null){
			// With no current submode, the spinner shows Disable.
			spinnerModel.setValue(stringDisableMode);
		}
		else{
			spinnerModel.setValue(smode.getName());
		}
		// Refreshing tooltip ---------------------------------------------
		if(tooltipText.isEmpty()){
			// Disabling the tool tip
			spinnerMode.setToolTipText(null);
			labelModeName.setToolTipText(null);
			labelMaxValue.setToolTipText(null);
		}
		else{
			// Enabling with the new tip
			spinnerMode.setToolTipText(tooltipText);
			labelModeName.setToolTipText(tooltipText);
			labelMaxValue.setToolTipText(tooltipText);
		}

		spinnerMode.addChangeListener(spinnerChangeListener);
		// Label -----------------------------------------------------------
		if(spinnerValues.size()==1){
			labelMaxValue.setText(" Max: "+stringDisableMode);
		}
		else{
			// Because the list is a prefix, the last offered submode sits at index size-2: with
			// submodes A, B and C, and C in conflict, the list is Disable, A, B and the label
			// reads " Max: B ".
			labelMaxValue.setText(" Max: "+(listOfSubmodes.get(spinnerValues.size()-2).getName())+" ");
		}
		spinnerMode.setEnabled(modeEnable);
		labelModeName.setEnabled(modeEnable);
		labelMaxValue.setEnabled(modeEnable);
		
		spinnerMode.setBackground(backGroundColor);
		labelModeName.setBackground(backGroundColor);
		labelMaxValue.setBackground(backGroundColor);
		if(modeEnable){
			// Status rules: when all submodes are offered, the status is SET if one is chosen and
			// AVAILABLE if not. When none is offered, it is FULLY_DISABLED on a conflict and
			// NOT_ENABLED on a disabled submode. When only some are offered, it is PARTLY_DISABLED
			// on a conflict but AVAILABLE when a disabled submode cut the list. A mode without
			// submodes falls in the first case.
			if(spinnerValues.size()==listOfSubmodes.size()+1){
				// All possibilities available
				if(smode==null){
					return modeStatus.AVAILABLE;
				}
				else{
					return modeStatus.SET;
				}
			}
			else if(spinnerValues.size()==1){
				if(!smodedisabled){
					spinnerMode.setBackground(colorsMgr.getColor("PeriphUnvailableColor"));
					labelModeName.setBackground(colorsMgr.getColor("PeriphUnvailableColor"));
					labelMaxValue.setBackground(colorsMgr.getColor("PeriphUnvailableColor"));
					return modeStatus.FULLY_DISABLED;
				}
				else{
					// Disabled mode
					spinnerMode.setEnabled(false);
					labelModeName.setEnabled(false);
					labelMaxValue.setEnabled(false);
					return modeStatus.NOT_ENABLED;
				}
			}
			else{
				// Some possibilities available
				if(!smodedisabled){
					spinnerMode.setBackground(colorsMgr.getColor("PeriphPartlyUnvailableColor"));
					labelModeName.setBackground(colorsMgr.getColor("PeriphPartlyUnvailableColor"));
					labelMaxValue.setBackground(colorsMgr.getColor("PeriphPartlyUnvailableColor"));
					return modeStatus.PARTLY_DISABLED;
				}
				else{
					return modeStatus.AVAILABLE;
				}
			}
		}
		else{
			// Disabled mode
			return modeStatus.NOT_ENABLED;
		}
	}


	@Override
	public Set<String> getDiagnostic() {
		// Live set that each updateMode clears and refills, so callers see it change.
		return diagnostic;
	}


	@Override
	public boolean isSet() {
		Mode smode=mode.getCurrentSubmode();
		if(smode==null){
			return false;
		}
		return true;
	}


	@Override
	public String getToolTipText() {
		// updateMode gives the spinner and both labels the same tooltip, so the spinner's tooltip
		// stands for the whole row.
		return spinnerMode.getToolTipText();
	}
	
	/**
	 * Joins the diagnostic entries with an italic or/and and a line break; the order follows the
	 * HashSet and is not fixed, and an empty set gives an empty string.
	 */
	protected String buildHtmlTips(){
		String dgTip="";
		Set<String> diag=getDiagnostic();
		Iterator<String> itConflict=diag.iterator();
		while(itConflict.hasNext()) {
			dgTip+=itConflict.next();
			if(itConflict.hasNext()){
				dgTip+="<i> or/and<br></i>";
			}
		}
		return dgTip;
	}
}
