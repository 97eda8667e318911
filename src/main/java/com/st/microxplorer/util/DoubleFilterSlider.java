/*
 * Shows an integer slider as a decimal by dividing every displayed value by 100, so a stored 250
 * is labelled 2.5. updateSliderLabels rebuilds the min/max labels, marks an end in red, re-enables
 * the slider and refreshes the associated label; displayNoLongerEnabled pins the slider to one
 * forced value and disables it.
 */
package com.st.microxplorer.util;

import com.st.microxplorer.db.DbManager;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JLabel;

public class DoubleFilterSlider extends FilterSlider{
    public DoubleFilterSlider(int minVal, int maxVal, int value,DbManager apiFamilyDB) {
        super(minVal, maxVal, value,apiFamilyDB);
			// first we create a label table to display it
		Hashtable labelTable = new Hashtable(2);  
    	labelTable.put(minVal, new JLabel( String.valueOf(minVal/100.0 )));
	    labelTable.put(maxVal, new JLabel( String.valueOf(maxVal/100.0 )));    
    	setLabelTable(labelTable);   
    	setPaintLabels(true);
    }

    @Override
	public void updateSliderLabels() {	
		// first we create a label table to display it
		JLabel  maxLabel = new JLabel("" + getMaximum()/100.0);
		JLabel  minLabel = new JLabel("" + getMinimum()/100.0);
    	Hashtable labelTable = new Hashtable(2);
		
		labelTable.put(getMinimum(), minLabel);
		labelTable.put(getMaximum(), maxLabel);
		if(getValue()==getMaximum())
			maxLabel.setForeground(Color.red);
		// The minimum label turns red only when the last user value equals the minimum; -1 counts
		// as no user value.
		if(lastUserValue==-1 || lastUserValue!=getMinimum()){
			System.out.println(getName()+" fore ground black");
		}else{
			minLabel.setForeground(Color.red);
			System.out.println(getName()+" fore ground red");
		}
		setEnabled(true);
		if(associatedLabel!=null) {
			// A name containing %s is a template, e.g. value 150 and upper value 300 fill it with
			// " From 1.5 to 3.0"; in the other cases the current value gets its own tick label.
			if(associatedLabel.getName().contains("%s")) {
				associatedLabel.setText(associatedLabel.getName().replace("%s", " From "+getValue()/100.0 +" to "+getUpperValue()/100.0));	
			}else if(associatedLabel.getName().isEmpty()){
				labelTable.put(new Integer(getValue()), new JLabel(""+getValue()/100.0));
			}else{
				associatedLabel.setText(""+associatedLabel.getName());
				labelTable.put(new Integer(getValue()), new JLabel(""+getValue()/100.0));
			}
			
		}
		setLabelTable(labelTable);   
    	setPaintLabels(true);
		// Reaching this point clears any value frozen by displayNoLongerEnabled.
		frozenValue=-1;			
	}
	public void displayNoLongerEnabled(int forceValue){
		// The current value is frozen only if the slider was still enabled and the forced value is
		// not the maximum.
		if(isEnabled() && forceValue!=getMaximum()){			
			System.out.println(getName()+" freeze:"+getValue());
			frozenValue=getValue();
			
		}
		// The label text, the single-label table, hiding ticks and labels, disabling and forcing
		// the value all happen only when an associated label exists.
		if(associatedLabel!=null) {
			if(associatedLabel.getName().contains("%s")) {
				associatedLabel.setText(associatedLabel.getName().replace("%s", " = "+forceValue/100.0 ));	
			}else if(associatedLabel.getName().isEmpty()){
				associatedLabel.setText("Value must be "+forceValue/100.0);
			}else{
				associatedLabel.setText(associatedLabel.getName()+" = "+forceValue/100.0);
			}
			Hashtable labelTable = new Hashtable(2);
			JLabel maxLabel = new JLabel(String.valueOf( forceValue/100.0 ));

			labelTable.put(forceValue, maxLabel);
			
			setPaintTicks(false);
			setLabelTable(labelTable);   
			setPaintLabels(false);
			setEnabled(false);	
			setValue(forceValue);
		}
	}	
}
