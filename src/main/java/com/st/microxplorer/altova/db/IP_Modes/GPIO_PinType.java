/*
 * Wraps one XML element node and exposes two attributes and two repeatable child elements through
 * accessor objects. Each accessor pairs the wrapped node with one descriptor from the shared
 * IP_Modes_TypeInfo binder. Attribute accessors get, set, test and remove a single string value.
 * Element accessors count, index, append, iterate and remove children, wrapping each returned
 * child node in a new SpecificParameterType or PinSignalType. The constructor gives the node to
 * the base class and then builds all four accessors; nothing is cached, so every call reads the
 * owner's node as it is at that moment.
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

public class GPIO_PinType extends TypeBase
{
	public MemberAttribute_Name Name;
	public MemberAttribute_PortName PortName;
	public MemberElement_SpecificParameter SpecificParameter;
	public MemberElement_PinSignal PinSignal;

	/**
	 * Returns a <code>ComplexType</code> that provides introspection for this class.
	 */
	public static ComplexType getStaticInfo()
	{
		// Returns a fresh wrapper on every call around slot 12 of the binder's type table.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[12]);
	}

	public GPIO_PinType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	/**
	 * Member slots 81 to 84 are taken in field order: two attributes first, then the two element
	 * members.
	 */
	private void instantiateMembers()
	{
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[81]);
		PortName = new MemberAttribute_PortName(this, IP_Modes_TypeInfo.binder.getMembers()[82]);
		SpecificParameter = new MemberElement_SpecificParameter(this, IP_Modes_TypeInfo.binder.getMembers()[83]);
		PinSignal = new MemberElement_PinSignal(this, IP_Modes_TypeInfo.binder.getMembers()[84]);
	}

	/**
	 * Attribute accessor holding only the owner and descriptor; each call looks the attribute up
	 * again on the owner's node, and PortName below follows the same pattern with slot 82.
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
			// Locates the attribute by descriptor on the current node and converts the result to a
			// string with the same descriptor.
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

	public static class MemberAttribute_PortName
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_PortName(TypeBase owner, MemberInfo info)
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
	 * Accessor for a child element that may occur several times; each positional method delegates
	 * to the owner with this descriptor and wraps the node it gets back in a new
	 * SpecificParameterType.
	 */
	public static class MemberElement_SpecificParameter
	{
		protected TypeBase owner;
		protected MemberInfo info;

		/**
		 * Walks the owner's children along the sibling chain, starting at the first matching
		 * element and stopping only on siblings this member's descriptor matches.
		 */
		public static class MemberElement_SpecificParameter_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_SpecificParameter member;

			public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member)
			{
				this.member = member;
				// If getElementFirst yields null, the loop in hasNext does not run and iteration
				// ends at once.
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				// Advances nextNode past non-matching siblings and stops on a match; calling
				// hasNext twice without next keeps the same position. Example: children P1, X, P2
				// where only P1 and P2 match: hasNext stays on P1, next returns P1 and moves to X,
				// hasNext then skips X and stops on P2.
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
				// Wraps whatever node hasNext left in nextNode and steps to the raw next sibling,
				// so each next call relies on a preceding hasNext to skip non-matching nodes and
				// confirm one remains.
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
			// Creates a new child for this member through the owner and returns it wrapped; where
			// it lands among siblings is decided by createElement.
			return new SpecificParameterType(owner.createElement(info));
		}

		public boolean exists()
		{
			// Derived from count, so it costs a full count of the matching children.
			return count() > 0;
		}

		public int count()
		{
			return owner.countElement(info);
		}

		public void remove()
		{
			// Removes by descriptor alone with no index; removeAt below passes an index to target
			// one position.
			owner.removeElement(info);
		}

		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		public Iterator iterator()
		{
			// Each call builds a fresh iterator that starts again at the first matching child, so
			// separate iterations do not share a position.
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

	/**
	 * Same structure as SpecificParameter, bound to member slot 84 and wrapping each child node in
	 * PinSignalType.
	 */
	public static class MemberElement_PinSignal
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_PinSignal_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_PinSignal member;

			public MemberElement_PinSignal_Iterator(MemberElement_PinSignal member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				// Same skip-to-match loop as in SpecificParameter: stops on the first sibling the
				// descriptor matches.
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
				// Depends on hasNext having positioned nextNode on a matching child, then moves to
				// the raw next sibling.
				PinSignalType item = new PinSignalType(nextNode);
				nextNode = nextNode.getNextSibling();
				return item;
			}

			public void remove()
			{
				// removal through the iterator is not supported
			}
		}

		public MemberElement_PinSignal(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public PinSignalType at(int index)
		{
			return new PinSignalType(owner.getElementAt(info, index));
		}

		public PinSignalType first()
		{
			return new PinSignalType(owner.getElementFirst(info));
		}

		public PinSignalType last()
		{
			return new PinSignalType(owner.getElementLast(info));
		}

		public PinSignalType append()
		{
			// Returns the newly created child already wrapped as a PinSignalType.
			return new PinSignalType(owner.createElement(info));
		}

		public boolean exists()
		{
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
			return new MemberElement_PinSignal_Iterator(this);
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
