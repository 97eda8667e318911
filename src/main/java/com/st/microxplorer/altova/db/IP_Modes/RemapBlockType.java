/*
 * Gives typed access to one XML element with a Name string attribute, a DefaultRemap boolean
 * attribute and any number of SpecificParameter child elements. The constructor lets TypeBase keep
 * the node, then builds three accessor objects bound to this owner and to entries 88, 89 and 90 of
 * the binder's member table. Every accessor reads and writes the node on each call rather than
 * holding copies. The SpecificParameter accessor returns SpecificParameterType views, whose own
 * accessors reach one level further down.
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

public class RemapBlockType  extends TypeBase {

	public static ComplexType getStaticInfo() {
		// Entry 14 of the binder's type table; a new ComplexType is built on each call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[14]);
	}


	public RemapBlockType(Node init) {
		super(init);
		// Called only after the base constructor has stored the node, because each accessor is
		// handed this and reads owner.getNode() whenever it is used.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[88]);
		DefaultRemap = new MemberAttribute_DefaultRemap (this, IP_Modes_TypeInfo.binder.getMembers()[89]);
		SpecificParameter = new MemberElement_SpecificParameter (this, IP_Modes_TypeInfo.binder.getMembers()[90]);
	}

	/**
	 * Corresponds to attribute Name of type xs:string.
	 */
	public MemberAttribute_Name Name;
	/**
	 * Corresponds to attribute DefaultRemap of type xs:boolean.
	 */
	public MemberAttribute_DefaultRemap DefaultRemap;
	/**
	 * Corresponds to element SpecificParameter of type SpecificParameterType.
	 */
	public MemberElement_SpecificParameter SpecificParameter;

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
	 * Represents the attribute DefaultRemap of type xs:boolean.
	 */
	static public class MemberAttribute_DefaultRemap {

		public MemberAttribute_DefaultRemap(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * castToBool turns the found attribute into a primitive, so an absent attribute cannot
		 * show up as null here; check exists first when absence matters.
		 */
		public boolean getValue()		{
			return XmlTreeOperations.castToBool (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(boolean value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	/**
	 * Represents the element SpecificParameter of type SpecificParameterType.
	 */
	static public class MemberElement_SpecificParameter {

		static public class MemberElement_SpecificParameter_Iterator implements Iterator {

			public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member) {
				this.member = member;
				// Begins on the owner's first SpecificParameter child; hasNext walks siblings from
				// there.
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Leaves nextNode on the next matching sibling, or on null at the end; once it is null
			 * the loop cannot run again, so a false result is final for this iterator.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * Relies on hasNext having just placed nextNode on a match; it wraps that node and
			 * steps exactly one sibling ahead.
			 */
			public Object next() {
				SpecificParameterType nx = new SpecificParameterType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_SpecificParameter member;
		}

		public MemberElement_SpecificParameter(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Each call wraps the node from the owner's lookup in a new SpecificParameterType, so
		 * compare results by their nodes and not by object identity.
		 */
		public SpecificParameterType at(int index) 			{ return new SpecificParameterType (owner.getElementAt (info, index)); }
		public SpecificParameterType first() 						{ return new SpecificParameterType (owner.getElementFirst (info)); }
		public SpecificParameterType last() 						{ return new SpecificParameterType (owner.getElementLast (info)); }
		public SpecificParameterType append() 						{ return new SpecificParameterType (owner.createElement (info)); }

		/**
		 * True once at least one SpecificParameter child is counted.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_SpecificParameter_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
