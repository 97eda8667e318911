package com.st.microxplorer.mcu;

/**
 * The BspDependency class stores the name, comment, IP name and mode name
 * of a BSP dependency.
 *
 */
public class BspDependency {

	public String bspName;
	public String bspComment;
	public String bspIPname;
	public String bspModeName;

    /**
     * Values are stored as given, without checks, and the fields stay publicly writable.
     */
    public BspDependency(String bspName, String bspComment, String bspIPname, String bspModeName) {

    	this.bspName = bspName;
    	this.bspComment = bspComment;
    	this.bspIPname = bspIPname;
    	this.bspModeName = bspModeName;
    }
}
