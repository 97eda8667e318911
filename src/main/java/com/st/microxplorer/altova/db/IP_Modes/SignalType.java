/*
 * Exposes one XML element as two string attributes, Name and IOMode, read and written on the live
 * node through XmlTreeOperations. The constructor lets TypeBase hold the node and then binds each
 * accessor to this owner and to binder members 104 and 105.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class SignalType  extends TypeBase {

	public static ComplexType getStaticInfo() {
		// Builds a new ComplexType over entry 18 of the type table on each call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[18]);
	}


	public SignalType(Node init) {
		super(init);
		// Runs after super(init) so both accessors get an owner that already holds its node;
		// before this, Name and IOMode are null.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[104]);
		IOMode = new MemberAttribute_IOMode (this, IP_Modes_TypeInfo.binder.getMembers()[105]);
	}

	/**
	 * Corresponds to attribute Name of type xs:string.
	 */
	public MemberAttribute_Name Name;
	/**
	 * Corresponds to attribute IOMode of type xs:string.
	 */
	public MemberAttribute_IOMode IOMode;

	/**
	 * Represents the attribute Name of type xs:string.
	 */
	static public class MemberAttribute_Name {

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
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

		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	/**
	 * Represents the attribute IOMode of type xs:string.
	 */
	static public class MemberAttribute_IOMode {

		public MemberAttribute_IOMode(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Looks up IOMode on the current node on each call and converts it with castToString, so
		 * no stale value is kept.
		 */
		public String getValue()		{
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		/**
		 * Presence is judged by a null test on the owner's attribute lookup.
		 */
		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}
}
