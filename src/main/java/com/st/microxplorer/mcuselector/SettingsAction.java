/*
 * Action that, when triggered, fires a property change named "display" plus its name, with the
 * name as old value, to listeners in its own PropertyChangeSupport, then prints the name. One
 * constructor stores source URL and target path lists under the name "Dummy"; the other takes a
 * display name and icon, falling back to SETTINGS_ACTION_NAME when the name is empty.
 */
package com.st.microxplorer.mcuselector;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

class SettingsAction extends FinderAction {

    protected PropertyChangeSupport boundSupport;

    List<Object> sourceUrls = new ArrayList<>();
    List<String> targetPaths = new ArrayList<>();

    /**
     * Registration goes to this class's boundSupport, which is the support actionPerformed fires
     * on.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        boundSupport.addPropertyChangeListener(l);
    }

	public SettingsAction(List<Object> sourceUrls, List<String> targetPaths, Icon icon) {
		super("Dummy", icon);
		this.sourceUrls = sourceUrls;
		this.targetPaths = targetPaths;
		boundSupport = new PropertyChangeSupport(this);
	}

    public SettingsAction(String name, Icon icon) {
        super(name);
        putValue(SMALL_ICON, icon);
       	if (!name.equals("")) {
            putValue(NAME, name);
	} else {
            putValue(NAME, SETTINGS_ACTION_NAME);
	}
		
 	boundSupport = new PropertyChangeSupport(this);

        // The tooltip copies whichever name was chosen above.
        putValue(SHORT_DESCRIPTION, getValue(NAME));
    }

    public void actionPerformed(ActionEvent e) {
        // The event is suppressed only if the name equals the fixed new value, since
        // PropertyChangeSupport skips equal non-null old and new values.
        boundSupport.firePropertyChange("display" + getValue(NAME), 
                                                      getValue(NAME), "Dont care");
        System.out.println(getValue(NAME));
    }
}
