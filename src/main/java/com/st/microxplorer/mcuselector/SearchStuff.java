/*
 * Start and stop hooks for pin searches; each one only prints a trace line to standard output.
 */
package com.st.microxplorer.mcuselector;

import java.util.List;

public class SearchStuff {
    public void  startPinsSearch (List<String> toSearch)   {
        System.out.println("inside startPinsSearch");
    }
    
    public void stopPinsSearch() {
        System.out.println("inside stopPinsSearch");
    }
    
}
