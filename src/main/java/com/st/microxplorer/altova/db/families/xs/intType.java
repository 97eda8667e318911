package com.st.microxplorer.altova.db.families.xs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.st.microxplorer.altova.db.families.families_TypeInfo;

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
                
	/**
	 * Index 55 is a fixed position in the shared families_TypeInfo type table, so reordering that table
	 * points this at another type.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(families_TypeInfo.binder.getTypes()[55]);
	}
			                   
    public int getValue()
    {
        // getValue and setValue must use the same member slot, 29, or reads and writes go to
        // different members.
        MemberInfo member = families_TypeInfo.binder.getMembers()[29];
        return XmlTreeOperations.castToInt(getNode(), member);
    } 
    
    public void setValue(int value)
    {
        MemberInfo member = families_TypeInfo.binder.getMembers()[29];
        XmlTreeOperations.setValue(getNode(), member, value);
    } 
    
    																     
    public void setXsiType()
    {
        XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "int");
    }
    
}
