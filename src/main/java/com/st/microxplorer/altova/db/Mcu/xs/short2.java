/*
 * Wraps a DOM node with no value accessors; getStaticInfo returns a new SimpleType from entry 48
 * of the binder's type table on each call.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

import org.w3c.dom.Node;

public class short2 extends TypeBase
{
            
	public short2(Node init)
	{
		super(init);
		instantiateMembers();
	}
            
	private void instantiateMembers()
	{
	}
                
	public static SimpleType getStaticInfo()
	{
		return new SimpleType(Mcu_TypeInfo.binder.getTypes()[48]);
	}
			                   
}
