/*
 * Search source for MCU names; the constructor turns on ignore-case matching. get returns the
 * queried string itself, never a stored term. It first checks for an exact match; failing that,
 * with ignore-case on, it adds the query once if any term contains it as a substring regardless of
 * case. A query that is not a string gives an empty result.
 */
package com.st.microxplorer.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class McuSearchable extends StringSearchable {

    public McuSearchable(List terms) {
        super(terms);
        setIgnoreCase(true);
    }
    
    @Override
    public Collection get(Object value) {
        List founds = new ArrayList();
        if (value instanceof String) {
            if (terms.contains((String)value)) {
                founds.add(value);
            }
            if (founds.isEmpty()) {
                    if (ignoreCase) {
                         for (Object term : terms) {
                             if (((String)term).toLowerCase().contains(((String)value).toLowerCase())) {
                                 founds.add(value);
                                 break;
                              }
                        }
                    } else {
                        if (terms.contains((String)value)) {
                            founds.add(value);
                        }
               }
           }
        }
        return founds;
        
    }
    
}
