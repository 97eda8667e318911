package com.st.microxplorer.mcuselector;

import java.util.HashMap;

/**
 * Receives a map from string keys to each check box's on/off state.
 */
interface checkBoxes {
    /**
     * Set the map holding the state of each check box.
     *
     * @param map the hash map to be updated
     */
    void setCheckBoxesMap(HashMap<String, Boolean> map);
}
