/*
 * Gives typed read and write access to two string attributes, Expression and Diagnostic, on one
 * XML element. After TypeBase takes the node, the constructor binds each accessor to this owner
 * and to binder members 128 and 129. Every call goes straight to the node through
 * XmlTreeOperations, so nothing is cached.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class ValueConditionType  extends TypeBase {

	public static ComplexType getStaticInfo() {
		// Type table entry 23, in a new ComplexType on each call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[23]);
	}


	public ValueConditionType(Node init) {
		super(init);
		// Has to follow super(init) because the accessors keep this as owner and reach the node
		// only through it.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Expression = new MemberAttribute_Expression (this, IP_Modes_TypeInfo.binder.getMembers()[128]);
		Diagnostic = new MemberAttribute_Diagnostic (this, IP_Modes_TypeInfo.binder.getMembers()[129]);
	}

	/**
	 * Corresponds to attribute Expression of type xs:string.
	 */
	public MemberAttribute_Expression Expression;
	/**
	 * Corresponds to attribute Diagnostic of type xs:string.
	 */
	public MemberAttribute_Diagnostic Diagnostic;

	/**
	 * Represents the attribute Expression of type xs:string.
	 */
	static public class MemberAttribute_Expression {

		public MemberAttribute_Expression(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Reads Expression from the live node on each call and converts it with castToString.
		 */
		public String getValue()		{
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	/**
	 * Represents the attribute Diagnostic of type xs:string.
	 */
	static public class MemberAttribute_Diagnostic {

		public MemberAttribute_Diagnostic(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		/**
		 * exists checks the owner's attribute lookup for null and is independent of the conversion
		 * that getValue does.
		 */
		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}
}
