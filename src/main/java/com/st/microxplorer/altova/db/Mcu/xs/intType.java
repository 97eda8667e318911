/*
 * Wraps a DOM node holding an int value, reads and writes it through binder member 52, and gives
 * its metadata as a ComplexType built from type entry 57.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

import org.w3c.dom.Node;

public class intType extends TypeBase
{
            
	public intType(Node init)
	{
		super(init);
		instantiateMembers();
	}
            
	private void instantiateMembers()
	{
	}
                
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(Mcu_TypeInfo.binder.getTypes()[57]);
	}
			                   
    public int getValue()
    {
        MemberInfo member = Mcu_TypeInfo.binder.getMembers()[52];
        return XmlTreeOperations.castToInt(getNode(), member);
    } 
    
    /**
     * Uses the same member entry as getValue, so a written value reads back from the same slot;
     * the two indices must stay equal.
     */
    public void setValue(int value)
    {
        MemberInfo member = Mcu_TypeInfo.binder.getMembers()[52];
        XmlTreeOperations.setValue(getNode(), member, value);
    } 
    
    																     
    /**
     * Adds an xsi:type attribute naming the XML Schema int type, as the XML Schema instance
     * namespace defines.
     */
    public void setXsiType()
    {
        XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "int");
    }
    
}
