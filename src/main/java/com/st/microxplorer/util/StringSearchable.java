/*
 * Holds a set of unique strings and answers substring and exact-match queries over it, optionally
 * ignoring case.
 */
package com.st.microxplorer.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StringSearchable implements Searchable{
	public Set <String> terms = new HashSet <String> () ;
	
	public StringSearchable(List terms) {
		this.terms .addAll( terms);
	}
	
	public boolean ignoreCase;

	/**
	 * Collects every term containing the query as a substring; a non-String query yields an empty
	 * list, and an empty string matches all terms.
	 */
	public Collection search(Object obj) {
		List founds = new ArrayList () ;
		if (obj instanceof String){
			String search = (String) obj;
			for (String s : terms){
				if (! ignoreCase){
					if (s.indexOf(search) != -1 ){
						founds.add(s);
					}
				}else{
					if (s.toLowerCase().indexOf(search.toLowerCase()) != -1 ){
						founds.add(s);
					}
				}
			}
		}
		return founds;
	}

	/**
	 * Returns a one-element list holding the query if it is exactly a stored term, otherwise an
	 * empty list.
	 */
	public Collection get(Object obj) {
		List founds = new ArrayList () ;
		if (obj instanceof String && terms.contains( (String) obj)  ){
			founds.add(obj);
		}

		return founds;
	}

	@Override
	public void addItemList(List list) {
		this.terms.addAll(list);
	}

	public void addItem (String item ){
		this.terms.add(item);
	}
	
	public void setIgnoreCase (boolean state){
		this.ignoreCase = state;
	}

	@Override
	public void clearAll() {
		this.terms.clear() ;
	}
}
