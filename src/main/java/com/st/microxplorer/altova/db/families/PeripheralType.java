/*
 * Wraps a DOM node and exposes its Type attribute as a string and its MaxOccurs attribute as an
 * int. Each attribute goes through an accessor object that pairs this wrapper with a member entry
 * from the families_TypeInfo binder. The constructor stores the node and then builds both
 * accessors, so every read or write acts on the node this wrapper currently holds.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Typed view over one Peripheral element of an MCU.
 */
public class PeripheralType extends TypeBase {

	/////////////////////////////////////////////////////////////////////////
	// Attributes
	
	public MemberAttribute_Type Type;
	/**
	 * Keeps no value of its own; each call looks the attribute up on owner.getNode() at that
	 * moment, so it follows the owner's current node.
	 */
	public static class MemberAttribute_Type
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Type(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			// Presence means owner.getAttribute returns non-null for this member; test it before
			// getValue when the attribute may be absent.
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		/**
		 * Returns the meta-information for this attribute.
		 */
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	}

	public MemberAttribute_MaxOccurs MaxOccurs;
	public static class MemberAttribute_MaxOccurs
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_MaxOccurs(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public int getValue()
		{
			// Same lookup as the Type accessor, but the attribute text is converted with castToInt
			// instead of castToString.
			return XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(int value)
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

		/**
		 * Returns the meta-information for this attribute.
		 */
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// Construction binding to implementing class

	/**
	 * Returns the meta-information for this type.
	 */
	public static ComplexType getStaticInfo()
	{
		// Index 5 is a fixed slot in the families binder's type table and must stay in step with
		// that table's order.
		return new ComplexType(families_TypeInfo.binder.getTypes()[5]);
	}

	/**
	 * Creates a new instance of this type, binding to the given node in the XML tree.
	 */
	public PeripheralType(Node init)
	{
		super(init);
		// Must follow super(init), because the accessors take this wrapper as owner and read its
		// node through getNode.
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		// Slots 20 and 21 of the binder's member table are tied to Type and MaxOccurs by position,
		// so reordering that table rebinds them.
		Type = new MemberAttribute_Type(this, families_TypeInfo.binder.getMembers()[20]);
		MaxOccurs = new MemberAttribute_MaxOccurs(this, families_TypeInfo.binder.getMembers()[21]);
	}

}
