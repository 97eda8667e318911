/*
 * Wraps a DOM node but has no value accessors; getStaticInfo builds a new SimpleType from entry 40
 * of the binder's type table on every call.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

import org.w3c.dom.Node;

public class integer extends TypeBase
{
            
	public integer(Node init)
	{
		super(init);
		instantiateMembers();
	}
            
	private void instantiateMembers()
	{
	}
                
	public static SimpleType getStaticInfo()
	{
		return new SimpleType(Mcu_TypeInfo.binder.getTypes()[40]);
	}
			                   
}
