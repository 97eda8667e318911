/*
 * Contract for querying a set of searchable items, and for filling or clearing it.
 */
package com.st.microxplorer.util;

import java.util.Collection;
import java.util.List;

public interface Searchable{
	Collection search(Object obj) ;
	Collection get(Object obj);
	
	void clearAll ();
	void addItemList(List<String> items) ;
}
