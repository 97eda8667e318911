/*
 * Wraps a DOM node as a typed element with a single string attribute, Name, whose accessor reads
 * and writes that attribute directly on the wrapped node. The constructor binds the accessor to
 * its entry in the shared binder member table, so the Name field is ready as soon as construction
 * returns.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Typed view over one ImplementCallBack element.
 */
public class ImplementCallBackType extends TypeBase 
{
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[11]); };
	
	public ImplementCallBackType(Node init) 
	{ 
		super(init); 
		
		instantiateMembers();
	}; 
	
	private void instantiateMembers() 
	{
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[72]);
	}

	public static class MemberAttribute_Name
	{
		public MemberAttribute_Name(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue() 
		{ 
			// Finds the attribute on the owner's current node and converts it using the member's
			// info; each call rereads the node, so no value is cached here.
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
