/*
 * A radio button whose component name and visible text are both the given label, with its initial
 * selection set from isChecked.
 */
package com.st.microxplorer.mcuselector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRadioButton;

public class STM8_32RadioButton extends JRadioButton implements PropertyChangeListener {

    public STM8_32RadioButton(String myName, boolean isChecked)   {
        super(myName, isChecked);
        this.setName(myName);
        this.setText(myName);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
}
