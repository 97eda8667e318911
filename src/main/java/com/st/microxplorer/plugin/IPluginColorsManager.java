/*
 * Plugin-facing store of colors keyed by a string id: a color is registered with a default, then
 * read or replaced, and listeners can be added or removed.
 */
package com.st.microxplorer.plugin;

import java.awt.Color;
import java.beans.PropertyChangeListener;

public interface IPluginColorsManager {
	public Color getColor(String colorID);
	public void setColor(String colorID, Color newColor);
	public void registerColor(String colorID, Color colorDefault);
	public void addPropertyChangeListener(PropertyChangeListener l);
	public void removePropertyChangeListener(PropertyChangeListener l);
}
