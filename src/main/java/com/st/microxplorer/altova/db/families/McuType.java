package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.families.xs.intType;
import com.st.microxplorer.altova.db.families.xs.stringType;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * A typed view over one DOM element. Each public field is an accessor bound to one member
 * descriptor, and every read or write goes straight to the bound node, so nothing is cached
 * between calls.
 */
public class McuType extends TypeBase {

	/////////////////////////////////////////////////////////////////////////
	// Attributes
	
	public MemberAttribute_Name Name;
	/**
	 * Accessor for one attribute of the owner element. It holds no value of its own: every call
	 * resolves the attribute on owner.getNode() at that moment, so changes made to the same node
	 * through other views are seen at once.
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
			// The attribute is looked up afresh on each call and converted to String according to
			// the member descriptor.
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
		{
			// Writes through to the node immediately; there is no separate commit step.
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			// Presence depends only on getAttribute returning non-null, not on what the value
			// contains.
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
			// A new wrapper is built on each call, so two results are never the same object.
			return new Attribute(info);
		}
	}

	public MemberAttribute_PackageName PackageName;
	/**
	 * Same access pattern as MemberAttribute_Name, bound to its own member descriptor.
	 */
	public static class MemberAttribute_PackageName
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_PackageName(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_RefName RefName;
	/**
	 * Same access pattern as MemberAttribute_Name, bound to its own member descriptor.
	 */
	public static class MemberAttribute_RefName
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_RefName(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_RPN RPN;
	/**
	 * Same access pattern as MemberAttribute_Name, bound to its own member descriptor.
	 */
	public static class MemberAttribute_RPN
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_RPN(TypeBase owner, MemberInfo info)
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
	// Children

	public MemberElement_Peripheral Peripheral;
	/**
	 * Accessor for a repeatable child element. Index, count and removal refer only to children
	 * that match this member's descriptor, not to every child of the owner.
	 */
	public static class MemberElement_Peripheral
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Peripheral(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public PeripheralType at(int index)
		{
			// The index counts matching children only, so other sibling nodes in between do not
			// shift it.
			return new PeripheralType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public PeripheralType first()
		{
			return new PeripheralType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public PeripheralType last()
		{
			return new PeripheralType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public PeripheralType append()
		{
			// Each call adds another child, so calling it twice leaves two new elements.
			return new PeripheralType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			// Recounts the matching children on every call instead of keeping a stored count.
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			// Drops every matching child at once; removeAt drops a single one.
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Peripheral_Iterator(this);
		}

		/**
		 * Walks the owner's children from the first matching one. It uses the raw Iterator type,
		 * so callers must cast each element to PeripheralType.
		 */
		public static class MemberElement_Peripheral_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Peripheral member;
			public MemberElement_Peripheral_Iterator(MemberElement_Peripheral member)
			{
				this.member = member;
				// Starting point of the walk; hasNext treats null as the end.
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				// Skips siblings that are not this member, such as text, comments or other
				// elements. It stops on a match without advancing, so repeated hasNext calls
				// return the same answer.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				// Wraps whatever nextNode holds without skipping anything. A preceding hasNext is
				// what moves nextNode onto a matching element.
				PeripheralType nx = new PeripheralType(nextNode);
				// Moves only one sibling ahead; the next hasNext skips any non-matching nodes
				// after it.
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_Flash Flash;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as intType.
	 */
	public static class MemberElement_Flash
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Flash(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public intType at(int index)
		{
			return new intType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public intType first()
		{
			return new intType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public intType last()
		{
			return new intType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public intType append()
		{
			return new intType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Flash_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_Flash_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Flash member;
			public MemberElement_Flash_Iterator(MemberElement_Flash member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				intType nx = new intType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_Core Core;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as stringType.
	 */
	public static class MemberElement_Core
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Core(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public stringType at(int index)
		{
			return new stringType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public stringType first()
		{
			return new stringType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public stringType last()
		{
			return new stringType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public stringType append()
		{
			return new stringType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Core_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_Core_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Core member;
			public MemberElement_Core_Iterator(MemberElement_Core member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				stringType nx = new stringType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_Frequency Frequency;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as intType.
	 */
	public static class MemberElement_Frequency
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Frequency(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public intType at(int index)
		{
			return new intType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public intType first()
		{
			return new intType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public intType last()
		{
			return new intType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public intType append()
		{
			return new intType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Frequency_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_Frequency_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Frequency member;
			public MemberElement_Frequency_Iterator(MemberElement_Frequency member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				intType nx = new intType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_E2prom E2prom;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as intType.
	 */
	public static class MemberElement_E2prom
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_E2prom(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public intType at(int index)
		{
			return new intType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public intType first()
		{
			return new intType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public intType last()
		{
			return new intType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public intType append()
		{
			return new intType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_E2prom_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_E2prom_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_E2prom member;
			public MemberElement_E2prom_Iterator(MemberElement_E2prom member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				intType nx = new intType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_Ram Ram;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as intType.
	 */
	public static class MemberElement_Ram
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Ram(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public intType at(int index)
		{
			return new intType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public intType first()
		{
			return new intType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public intType last()
		{
			return new intType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public intType append()
		{
			return new intType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Ram_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_Ram_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Ram member;
			public MemberElement_Ram_Iterator(MemberElement_Ram member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				intType nx = new intType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_IONb IONb;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as intType.
	 */
	public static class MemberElement_IONb
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_IONb(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public intType at(int index)
		{
			return new intType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public intType first()
		{
			return new intType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public intType last()
		{
			return new intType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public intType append()
		{
			return new intType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_IONb_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_IONb_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_IONb member;
			public MemberElement_IONb_Iterator(MemberElement_IONb member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				intType nx = new intType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_Voltage Voltage;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as VoltageType.
	 */
	public static class MemberElement_Voltage
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Voltage(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public VoltageType at(int index)
		{
			return new VoltageType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public VoltageType first()
		{
			return new VoltageType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public VoltageType last()
		{
			return new VoltageType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public VoltageType append()
		{
			return new VoltageType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Voltage_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_Voltage_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Voltage member;
			public MemberElement_Voltage_Iterator(MemberElement_Voltage member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				VoltageType nx = new VoltageType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_Current Current;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as CurrentType.
	 */
	public static class MemberElement_Current
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Current(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public CurrentType at(int index)
		{
			return new CurrentType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public CurrentType first()
		{
			return new CurrentType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public CurrentType last()
		{
			return new CurrentType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public CurrentType append()
		{
			return new CurrentType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Current_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_Current_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Current member;
			public MemberElement_Current_Iterator(MemberElement_Current member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				CurrentType nx = new CurrentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberElement_Temperature Temperature;
	/**
	 * Same pattern as MemberElement_Peripheral, but each child is wrapped as TemperatureType.
	 */
	public static class MemberElement_Temperature
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Temperature(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public TemperatureType at(int index)
		{
			return new TemperatureType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public TemperatureType first()
		{
			return new TemperatureType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public TemperatureType last()
		{
			return new TemperatureType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public TemperatureType append()
		{
			return new TemperatureType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Temperature_Iterator(this);
		}

		/**
		 * Same sibling walk as the Peripheral iterator; the skipping happens in hasNext.
		 */
		public static class MemberElement_Temperature_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Temperature member;
			public MemberElement_Temperature_Iterator(MemberElement_Temperature member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				TemperatureType nx = new TemperatureType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// Construction binding to implementing class

	/**
	 * Returns the meta-information for this type.
	 */
	public static ComplexType getStaticInfo()
	{
		// Position 4 in the binder's type table must stay aligned with the order in
		// families_TypeInfo. A new ComplexType is built on each call.
		return new ComplexType(families_TypeInfo.binder.getTypes()[4]);
	}

	/**
	 * Creates a new instance of this type, binding to the given node in the XML tree.
	 */
	public McuType(Node init)
	{
		// The node is bound first. Every member field stays null until instantiateMembers returns,
		// so nothing running before then may use them.
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		// Positions 6 through 19 in the shared binder member table select each member's
		// descriptor. A shifted index would quietly bind an accessor to a different attribute or
		// element, because nothing here checks the match.
		Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[6]);
		PackageName = new MemberAttribute_PackageName(this, families_TypeInfo.binder.getMembers()[7]);
		RefName = new MemberAttribute_RefName(this, families_TypeInfo.binder.getMembers()[8]);
		RPN = new MemberAttribute_RPN(this, families_TypeInfo.binder.getMembers()[9]);
		Peripheral = new MemberElement_Peripheral(this, families_TypeInfo.binder.getMembers()[10]);
		Flash = new MemberElement_Flash(this, families_TypeInfo.binder.getMembers()[11]);
		Core = new MemberElement_Core(this, families_TypeInfo.binder.getMembers()[12]);
		Frequency = new MemberElement_Frequency(this, families_TypeInfo.binder.getMembers()[13]);
		E2prom = new MemberElement_E2prom(this, families_TypeInfo.binder.getMembers()[14]);
		Ram = new MemberElement_Ram(this, families_TypeInfo.binder.getMembers()[15]);
		IONb = new MemberElement_IONb(this, families_TypeInfo.binder.getMembers()[16]);
		Voltage = new MemberElement_Voltage(this, families_TypeInfo.binder.getMembers()[17]);
		Current = new MemberElement_Current(this, families_TypeInfo.binder.getMembers()[18]);
		Temperature = new MemberElement_Temperature(this, families_TypeInfo.binder.getMembers()[19]);
	}

}
