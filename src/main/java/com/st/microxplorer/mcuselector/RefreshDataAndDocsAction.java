package com.st.microxplorer.mcuselector;

import com.st.microxplorer.util.ApiFinderProperties;
import com.st.microxplorer.util.FilesUtils;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * Dispatches on the action command. "DOWNLOAD" fetches documentation, "REFRESH" forces a data
 * refresh, and any other command does nothing.
 */
class RefreshDataAndDocsAction extends FinderAction implements McuFinderConstants, checkBoxes {

  static private HashMap<String, Boolean> checkBoxesMap = null;

  public RefreshDataAndDocsAction(String name) {
    super(name);

    putValue(Action.NAME, name);
    // The tooltip repeats the action name.
    putValue(Action.SHORT_DESCRIPTION, (String) getValue(Action.NAME));
  }

  /**
   * execute event action
   *
   * @param e Events related to actions
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    AbstractButton abstractButton = null;
    // A switch on a String throws on null, so the event must carry an action command.
    switch (e.getActionCommand()) {

    case "DOWNLOAD":
      // The source must be a Component, so that the parent dialog can be found for the download or
      // refresh.
      FilesUtils.downloadDocs(GuiUtils.getParentDialog((Component) e.getSource()));
      break;    
    case "REFRESH":
      FilesUtils.forceDataRefresh(GuiUtils.getParentDialog((Component) e.getSource()));
      break;
    case "OK":
    default:
      break;
    }
  }

  /**
   * return a real copy from hashtable
   *
   * @param propertiesManager existing hashtable
   * @param oldProperties clone of existing hashtable
   */
  private void clonePropertiesManager(ApiFinderProperties propertiesManager, ApiFinderProperties oldProperties) {
    // The target is cleared first, so afterwards it holds only the keys copied from the source,
    // each stored with its String value.
    oldProperties.clear();
    Enumeration listProp = propertiesManager.propertyNames();
    while (listProp.hasMoreElements()) {
      String key = (String) listProp.nextElement();
      String versionNumber = propertiesManager.getProperty(key);
      oldProperties.setProperty(key, versionNumber);
    }
  }

  /**
   * Property Change Support(PCS)
   *
   * Adds the property change listener.
   *
   * @param l the listener to add
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // Listeners are registered on the bound support this action inherits, and are removed from it
    // the same way.
    boundSupport.addPropertyChangeListener(l);
  }

  /**
   * Remove the property change listener.
   *
   * @param l the listener to remove
   */
  @Override
  public void removePropertyChangeListener(PropertyChangeListener l) {
    boundSupport.removePropertyChangeListener(l);
  }

  private void updateData() {
    
  }

  @Override
  public void setCheckBoxesMap(HashMap<String, Boolean> checkBoxesMap) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

}
