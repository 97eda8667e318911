/*
 * Typed view over one Condition element that exposes its Expression and Diagnostic attributes. The
 * constructor stores the node and then binds each accessor to its slot in the IP_Modes binder
 * member table. Every accessor call works on that node directly.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Typed view over one Condition element.
 */
public class ConditionType extends TypeBase {

	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[1]);
	}


	public ConditionType(Node init) {
		super(init);
		// Must follow super(init), because both accessors reach the node through this owner and
		// the public fields are null until here.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Expression = new MemberAttribute_Expression (this, IP_Modes_TypeInfo.binder.getMembers()[12]);
		Diagnostic = new MemberAttribute_Diagnostic (this, IP_Modes_TypeInfo.binder.getMembers()[13]);
	}

	public MemberAttribute_Expression Expression;
	public MemberAttribute_Diagnostic Diagnostic;

	static public class MemberAttribute_Expression {

		public MemberAttribute_Expression(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Reads the attribute afresh from the node each time, converted to text by the member
			// info, so edits made through another view are visible.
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
		 * Checks presence through the owner, independently of the value read by getValue.
		 */
		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}
}
