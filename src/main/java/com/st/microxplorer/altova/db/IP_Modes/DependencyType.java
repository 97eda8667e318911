/*
 * Wraps one XML element node and exposes four of its attributes as accessor objects. Each accessor
 * pairs the wrapped node with one member descriptor from the shared IP_Modes_TypeInfo binder. The
 * constructor hands the node to the base class and then builds the accessors, so all four public
 * fields are assigned before the constructor returns. No accessor caches a value: every get, set,
 * test or remove goes back to the owner's node at call time, so results reflect the tree as it is
 * when called.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * The four public fields are assigned only in instantiateMembers, which the constructor always
 * calls, so each holds a new accessor on any constructed instance.
 */
public class DependencyType extends TypeBase
{
	public MemberAttribute_MasterIpName MasterIpName;
	public MemberAttribute_Section Section;
	public MemberAttribute_Insertion Insertion;
	public MemberAttribute_Scope Scope;

	/**
	 * Returns a <code>ComplexType</code> that provides introspection for this class.
	 */
	public static ComplexType getStaticInfo()
	{
		// Builds a new introspection wrapper on every call from slot 5 of the binder's type table;
		// that index is what ties this class to its type entry.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[5]);
	}

	public DependencyType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	/**
	 * Binds each accessor to this owner and to consecutive member slots 21 to 24 of the binder, in
	 * the same order as the fields are declared.
	 */
	private void instantiateMembers()
	{
		MasterIpName = new MemberAttribute_MasterIpName(this, IP_Modes_TypeInfo.binder.getMembers()[21]);
		Section = new MemberAttribute_Section(this, IP_Modes_TypeInfo.binder.getMembers()[22]);
		Insertion = new MemberAttribute_Insertion(this, IP_Modes_TypeInfo.binder.getMembers()[23]);
		Scope = new MemberAttribute_Scope(this, IP_Modes_TypeInfo.binder.getMembers()[24]);
	}

	/**
	 * Attribute accessor that stores only the owner and the descriptor and looks the attribute up
	 * on each call; the Section, Insertion and Scope classes below repeat this pattern with their
	 * own descriptors.
	 */
	public static class MemberAttribute_MasterIpName
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_MasterIpName(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			// Finds the attribute on the owner's current node by descriptor, then converts what
			// was found to a string with the same descriptor.
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode()/*parent node*/, info/*attr info*/)
				, info);
		}

		public void setValue(String value)
		{
			// Writes through the descriptor onto the owner's current node; how an absent attribute
			// is handled is left to XmlTreeOperations.setValue.
			XmlTreeOperations.setValue(owner.getNode()/*parent node*/, info/*attr info*/, value);
		}

		public boolean exists()
		{
			// Presence is checked through the owner's getAttribute rather than through getValue,
			// so it does not go through the string conversion.
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			// Removal goes through the owner by descriptor, so a later exists call on this
			// accessor reflects it.
			owner.removeAttribute(info);
		}

		/**
		 * Returns an <code>Attribute</code> object that provides introspection for this class.
		 */
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	}

	/**
	 * Same attribute pattern as MasterIpName, bound to binder member slot 22.
	 */
	public static class MemberAttribute_Section
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Section(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode()/*parent node*/, info/*attr info*/)
				, info);
		}

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode()/*parent node*/, info/*attr info*/, value);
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
		 * Returns an <code>Attribute</code> object that provides introspection for this class.
		 */
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	}

	/**
	 * Same attribute pattern as MasterIpName, bound to binder member slot 23.
	 */
	public static class MemberAttribute_Insertion
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Insertion(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode()/*parent node*/, info/*attr info*/)
				, info);
		}

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode()/*parent node*/, info/*attr info*/, value);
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
		 * Returns an <code>Attribute</code> object that provides introspection for this class.
		 */
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	}

	/**
	 * Same attribute pattern as MasterIpName, bound to binder member slot 24.
	 */
	public static class MemberAttribute_Scope
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Scope(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode()/*parent node*/, info/*attr info*/)
				, info);
		}

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode()/*parent node*/, info/*attr info*/, value);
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
		 * Returns an <code>Attribute</code> object that provides introspection for this class.
		 */
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	}

}
