package com.st.microxplorer.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Defers events while refreshing is on and fires them when the outermost refresh ends.
 */
public class MXPropertyChangeSupport extends PropertyChangeSupport {
    /**
     * true if we want to stop all Datamodel fire property
     */
    private boolean refreshing = false;
    /**
     * map of PropertyChangeEvent to fire after a datamodel block refreshing state
     */
    private final Map<String, PropertyChangeEvent> delayed;
    private Object source;
    private int counter= 0;

    /**
     * Constructs a new MXPropertyChangeSupport object.
     *
     * @param sourceBean The bean to be given as the source for any events.
     * @exception NullPointerException if sourceBean is null.
     */
     public MXPropertyChangeSupport(Object sourceBean) {
        super(sourceBean);
        source = sourceBean;
        delayed = Collections.synchronizedMap(new LinkedHashMap<String, PropertyChangeEvent>());
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (refreshing) {
            PropertyChangeEvent evt = new PropertyChangeEvent(source, propertyName, oldValue, newValue);
            synchronized(delayed) {
                // Keyed by name and old value, so a repeated change with the same old value
                // replaces the earlier deferred event and moves it to the end of the firing order.
                delayed.remove(propertyName+":"+oldValue);
                delayed.put(propertyName+":"+oldValue, evt);
            }
        } else {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * refresh PropertyChanged model when the model is finished
     */
    public void refreshing(boolean enabled) {
        // Calls nest through counter; only the disable closing the outermost enable flushes.
        if (enabled) {
            counter++;
            refreshing = true;
        } else {
            if (counter == 1) {
                while (!delayed.isEmpty()) {
                    synchronized(delayed) {
                        Map.Entry<String, PropertyChangeEvent> e = delayed.entrySet().iterator().next();
                        PropertyChangeEvent evt = e.getValue();
                        // The event overload is not overridden here, so flushed events reach
                        // listeners directly even though refreshing is still true.
                        firePropertyChange(evt);
                        delayed.remove(e.getKey());
                    }
                }
            }
            counter--;
            // Extra disables clamp counter at 0.
            if (counter<=0) {
                counter=0;
                refreshing = false;
            }
        }
    }
    
    public boolean getRefreshingState() {
        return refreshing;
    }

}
