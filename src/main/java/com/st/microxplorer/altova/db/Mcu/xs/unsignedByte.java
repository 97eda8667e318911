/*
 * Wraps a DOM node with no value accessors; its only addition, getStaticInfo, builds a new
 * SimpleType from binder type entry 52 on each call.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

import org.w3c.dom.Node;

public class unsignedByte extends TypeBase
{
            
	public unsignedByte(Node init)
	{
		super(init);
		instantiateMembers();
	}
            
	private void instantiateMembers()
	{
	}
                
	public static SimpleType getStaticInfo()
	{
		return new SimpleType(Mcu_TypeInfo.binder.getTypes()[52]);
	}
			                   
}
