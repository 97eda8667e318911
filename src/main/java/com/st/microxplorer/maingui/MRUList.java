/*
 * Keeps a most-recently-used list of up to five configuration file paths, newest first, stored in
 * preferences under 'mrulist' as one semicolon-separated string. Each change writes that string
 * and then rebuilds the menu by reading it back. The rebuilt menu has one action per path and is
 * disabled when the list is empty. Choosing an entry loads nothing itself; it fires a 'Load
 * MRUFile' property change whose new value is the path, for registered listeners to handle.
 */
package com.st.microxplorer.maingui;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JMenu;

public class MRUList {
  
  private static final String MRU_LIST_KEY = "mrulist";
  private static final int MAX_MRU_FILE = 5;
  private JMenu menuMRUList;
  
  private ToolPreferences registryAccess;
  private List<String> listMRUConfigFile;
    
  private PropertyChangeSupport boundSupport;    

  public MRUList(JMenu mruMenu, ToolPreferences pref) {
    menuMRUList = mruMenu;
    registryAccess = pref;
    boundSupport = new PropertyChangeSupport(this);
    listMRUConfigFile = new ArrayList<>();
    
    // StringTokenizer skips empty tokens, so an empty stored value leaves the list empty and the
    // menu disabled.
    String filesList = registryAccess.readString(MRU_LIST_KEY, "");
    
    StringTokenizer st = new StringTokenizer(filesList, ";");
    
    boolean enabled = false;
    while(st.hasMoreTokens()) {
      enabled = true;
      String file = st.nextToken();
      MruFileAction action = new MruFileAction(file);
      menuMRUList.add(action);
      listMRUConfigFile.add(file);
    }
    menuMRUList.setEnabled(enabled);
  }
  
  public void addToMRUList(String filePath) {
    // Example with five entries [a, b, c, d, e]: adding c gives [c, a, b, d, e], and adding f
    // drops e and gives [f, a, b, c, d].
    final int idx = listMRUConfigFile.indexOf(filePath);
    if (idx != -1) {
      listMRUConfigFile.remove(idx);
      listMRUConfigFile.add(0,filePath);
    } else {
      if (listMRUConfigFile.size() == MAX_MRU_FILE) {
        listMRUConfigFile.remove(MAX_MRU_FILE-1);
        listMRUConfigFile.add(0,filePath);
      }
      else {
        listMRUConfigFile.add(0,filePath);
      }
    }

    updateMruListInRegistry();
    updateMRUMenus();
  }
  
  private void updateMruListInRegistry() {
    String currentList = "";
    // Example: [a, b] is written as 'a;b', and an empty list writes an empty string.
    for (int i = 0; i < listMRUConfigFile.size(); i++){
      if (i == 0) {
        currentList = listMRUConfigFile.get(i);
      } else {
        currentList += ";" + listMRUConfigFile.get(i);
      }
    }
    registryAccess.writeString(MRU_LIST_KEY, currentList);
  }
  
  public void addPropertyChangeListener(PropertyChangeListener l){
    boundSupport.addPropertyChangeListener(l);
  }  
  
  public void removePropertyChangeListener(PropertyChangeListener l){
    boundSupport.removePropertyChangeListener(l);
  }  

  public void removeFromMruList(String file) {
    final int idx = listMRUConfigFile.indexOf(file);
    if (idx != -1) {
      listMRUConfigFile.remove(idx);
    }
    // The preferences and the menu are rewritten even when the path was not in the list.
    updateMruListInRegistry();
    updateMRUMenus();
  }
  
  private void updateMRUMenus() {
    boolean enable = false;
    String filesList = registryAccess.readString(MRU_LIST_KEY, "");
    menuMRUList.removeAll();
    StringTokenizer st = new StringTokenizer(filesList, ";");
    while(st.hasMoreTokens()) {
      enable = true;
      String file = st.nextToken();
      MruFileAction action = new MruFileAction(file);
      menuMRUList.add(action);
    }
    menuMRUList.setEnabled(enable);
  }
  
  class MruFileAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    
    public MruFileAction(String fileName) {
      super(fileName);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // super(fileName) stored the path under Action.NAME, whose key is "Name".
      String file = (String)getValue("Name");		
      boundSupport.firePropertyChange("Load MRUFile", "", file);				
    }	
  }
}
