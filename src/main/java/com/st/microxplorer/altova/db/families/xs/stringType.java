package com.st.microxplorer.altova.db.families.xs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.st.microxplorer.altova.db.families.families_TypeInfo;

import org.w3c.dom.Node;

public class stringType extends TypeBase
{
            
	public stringType(Node init)
	{
		super(init);
		instantiateMembers();
	}
            
	private void instantiateMembers()
	{
	}
                
	/**
	 * Position 56 of the same shared families_TypeInfo type table that intType indexes at 55; keep both
	 * in step with that table's order.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(families_TypeInfo.binder.getTypes()[56]);
	}
			                   
    /**
     * Getter and setter share member slot 30, so change them together.
     */
    public String getValue()
    {
        MemberInfo member = families_TypeInfo.binder.getMembers()[30];
        return XmlTreeOperations.castToString(getNode(), member);
    } 
    
    public void setValue(String value)
    {
        MemberInfo member = families_TypeInfo.binder.getMembers()[30];
        XmlTreeOperations.setValue(getNode(), member, value);
    } 
    
    																     
    /**
     * Writes xsi:type with the value "string" in the XMLSchema namespace.
     */
    public void setXsiType()
    {
        XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "string");
    }
    
}
