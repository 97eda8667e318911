/*
 * Wraps a DOM node and reads no value from it; getStaticInfo builds a new SimpleType from entry 46
 * of the binder's type table each time it runs.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

import org.w3c.dom.Node;

public class normalizedString extends TypeBase
{
            
	public normalizedString(Node init)
	{
		super(init);
		instantiateMembers();
	}
            
	private void instantiateMembers()
	{
	}
                
	public static SimpleType getStaticInfo()
	{
		return new SimpleType(Mcu_TypeInfo.binder.getTypes()[46]);
	}
			                   
}
