/*
 * Presents one XML element as a Name string attribute plus a repeatable Signal child element, and
 * yields each child as a SignalType view. After TypeBase stores the node, the constructor creates
 * both accessors against binder members 102 and 103. The accessors read and change the node on
 * every call instead of caching values.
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

public class SignalLogicalOpType  extends TypeBase {

	public static ComplexType getStaticInfo() {
		// Type table entry 17, wrapped in a new ComplexType on every call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[17]);
	}


	public SignalLogicalOpType(Node init) {
		super(init);
		// Fills Name and Signal after the base constructor, which stores the node these accessors
		// read.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[102]);
		Signal = new MemberElement_Signal (this, IP_Modes_TypeInfo.binder.getMembers()[103]);
	}

	/**
	 * Corresponds to attribute Name of type xs:string.
	 */
	public MemberAttribute_Name Name;
	/**
	 * Corresponds to element Signal of type SignalType.
	 */
	public MemberElement_Signal Signal;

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
	 * Represents the element Signal of type SignalType.
	 */
	static public class MemberElement_Signal {

		static public class MemberElement_Signal_Iterator implements Iterator {

			public MemberElement_Signal_Iterator(MemberElement_Signal member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Stops on the next sibling that memberEqualsNode accepts for Signal and stays there
			 * until next is called; at the end nextNode is null and every later call returns
			 * false.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * Must follow a true hasNext, since it wraps nextNode unchecked; the cursor moves one
			 * sibling on, so the next hasNext resumes after this Signal.
			 */
			public Object next() {
				SignalType nx = new SignalType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_Signal member;
		}

		public MemberElement_Signal(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Each lookup builds a new SignalType over the node the owner returns, so two results are
		 * never the same object even when they share a node.
		 */
		public SignalType at(int index) 			{ return new SignalType (owner.getElementAt (info, index)); }
		public SignalType first() 						{ return new SignalType (owner.getElementFirst (info)); }
		public SignalType last() 						{ return new SignalType (owner.getElementLast (info)); }
		/**
		 * Adds a Signal child through createElement and returns its view for setting Name and
		 * IOMode.
		 */
		public SignalType append() 						{ return new SignalType (owner.createElement (info)); }

		/**
		 * Holds when count reports one or more Signal children.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_Signal_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
