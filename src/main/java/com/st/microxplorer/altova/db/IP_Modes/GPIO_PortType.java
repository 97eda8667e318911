/*
 * Wraps one XML element node and exposes two string attributes and one repeatable child element
 * through accessor objects. Each accessor holds the wrapped node and one descriptor from the
 * shared IP_Modes_TypeInfo binder and goes back to that node on every call. The constructor passes
 * the node to the base class and then builds the three accessors. Child elements are handed back
 * one by one as new SpecificParameterType wrappers, by index, first, last, append or through an
 * iterator that skips non-matching siblings.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class GPIO_PortType extends TypeBase
{
	public MemberAttribute_Name Name;
	public MemberAttribute_ClockEnableMode ClockEnableMode;
	public MemberElement_SpecificParameter SpecificParameter;

	/**
	 * Returns a <code>ComplexType</code> that provides introspection for this class.
	 */
	public static ComplexType getStaticInfo()
	{
		// Builds a new introspection wrapper from slot 15 of the binder's type table on every
		// call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[15]);
	}

	public GPIO_PortType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		// Uses member slots 91 to 93 in field order: two attributes, then the element member.
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[91]);
		ClockEnableMode = new MemberAttribute_ClockEnableMode(this, IP_Modes_TypeInfo.binder.getMembers()[92]);
		SpecificParameter = new MemberElement_SpecificParameter(this, IP_Modes_TypeInfo.binder.getMembers()[93]);
	}

	/**
	 * Attribute accessor that looks its attribute up on the owner's node on every call;
	 * ClockEnableMode below repeats the pattern with slot 92.
	 */
	public static class MemberAttribute_Name
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Name(TypeBase owner, MemberInfo info)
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

	public static class MemberAttribute_ClockEnableMode
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_ClockEnableMode(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			// Finds the attribute by descriptor and converts it to a string with the same
			// descriptor, reading the node afresh on each call.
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
	 * Repeatable child-element accessor; it is a separate class from the one of the same name
	 * nested in GPIO_PinType, but works the same way, wrapping each node in SpecificParameterType.
	 */
	public static class MemberElement_SpecificParameter
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_SpecificParameter_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_SpecificParameter member;

			public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member)
			{
				this.member = member;
				// Begins at the first matching child; if getElementFirst yields null, hasNext
				// returns false right away.
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				// Skips siblings the descriptor does not match and stops on the next match without
				// consuming it.
				while (nextNode != null)
				{
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;

					// skip siblings that are not this member
					nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next()
			{
				// Assumes hasNext has already left nextNode on a matching child; afterwards it
				// moves to the raw next sibling, which the next hasNext may skip.
				SpecificParameterType item = new SpecificParameterType(nextNode);
				nextNode = nextNode.getNextSibling();
				return item;
			}

			public void remove()
			{
				// removal through the iterator is not supported
			}
		}

		public MemberElement_SpecificParameter(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public SpecificParameterType at(int index)
		{
			// Looks the child up by index through the owner and wraps the returned node.
			return new SpecificParameterType(owner.getElementAt(info, index));
		}

		public SpecificParameterType first()
		{
			return new SpecificParameterType(owner.getElementFirst(info));
		}

		public SpecificParameterType last()
		{
			return new SpecificParameterType(owner.getElementLast(info));
		}

		public SpecificParameterType append()
		{
			// Appends through the owner and returns the new child already wrapped.
			return new SpecificParameterType(owner.createElement(info));
		}

		public boolean exists()
		{
			// True when count reports at least one matching child.
			return count() > 0;
		}

		public int count()
		{
			return owner.countElement(info);
		}

		public void remove()
		{
			owner.removeElement(info);
		}

		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		public Iterator iterator()
		{
			// Returns a fresh iterator on every call, starting again from the first matching
			// child.
			return new MemberElement_SpecificParameter_Iterator(this);
		}

		/**
		 * Returns an <code>Element</code> object that provides introspection for this class.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

}
