/*
 * Wraps an XML element node whose single typed member is a Name attribute, bound to entry 73 of
 * IP_Configs_TypeInfo.binder's member table, while getStaticInfo describes the type through entry
 * 12 of the type table.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class ComponentType extends TypeBase 
{
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[12]); };
	
	public ComponentType(Node init) 
	{ 
		super(init); 
		
		instantiateMembers();
	}; 
	
	private void instantiateMembers() 
	{
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[73]);
	}

	/**
	 * Keeps no value of its own: every accessor goes to owner.getNode() at call time, and exists
	 * tests the owner's attribute lookup for null instead of calling getValue.
	 */
	public static class MemberAttribute_Name
	{
		public MemberAttribute_Name(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue() 
		{ 
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		};

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() 
		{ 
			return owner.getAttribute(info) != null;
		}
		
		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo() 
		{
			return new Attribute(info);
		}

		private TypeBase owner;
		private MemberInfo info;
	};
	
	public MemberAttribute_Name Name;
	
}
