/*
 * Wraps one XML element that holds a Name and a DefaultValue string attribute and a list of
 * PossibleValue child elements, each returned as a stringType view. The constructor leaves the
 * node to TypeBase and then creates the three accessors, each tied to this owner and to member 18,
 * 19 or 20 of IP_Modes_TypeInfo.binder. The attribute accessors read and write the node on every
 * call. The PossibleValue accessor counts, finds, appends and removes children through the owner,
 * and can walk them with an iterator.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;

import java.util.Iterator;

import org.w3c.dom.Node;

public class SpecificParameterType  extends TypeBase {

	public static ComplexType getStaticInfo() {
		// Entry 4 of the binder's type table, wrapped in a new ComplexType on each call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[4]);
	}


	public SpecificParameterType(Node init) {
		super(init);
		// Must come after super(init), since the accessors are handed this and reach the node only
		// through owner.getNode().
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[18]);
		DefaultValue = new MemberAttribute_DefaultValue (this, IP_Modes_TypeInfo.binder.getMembers()[19]);
		PossibleValue = new MemberElement_PossibleValue (this, IP_Modes_TypeInfo.binder.getMembers()[20]);
	}

	/**
	 * Corresponds to attribute Name of type xs:string.
	 */
	public MemberAttribute_Name Name;
	/**
	 * Corresponds to attribute DefaultValue of type xs:string.
	 */
	public MemberAttribute_DefaultValue DefaultValue;
	/**
	 * Corresponds to element PossibleValue of type xs:string.
	 */
	public MemberElement_PossibleValue PossibleValue;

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
	 * Represents the attribute DefaultValue of type xs:string.
	 */
	static public class MemberAttribute_DefaultValue {

		public MemberAttribute_DefaultValue(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * DefaultValue is read live, like Name, and converted with castToString against its own
		 * MemberInfo.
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
	 * Represents the element PossibleValue of type xs:string.
	 */
	static public class MemberElement_PossibleValue {

		static public class MemberElement_PossibleValue_Iterator implements Iterator {

			public MemberElement_PossibleValue_Iterator(MemberElement_PossibleValue member) {
				this.member = member;
				// Puts the cursor on the owner's first PossibleValue child; later steps follow
				// sibling links.
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Skips siblings that do not match PossibleValue and stops on the first that does.
			 * Example: with children PossibleValue a, another element, and PossibleValue b, next
			 * yields a, hasNext moves past the other element, next yields b, and then hasNext
			 * returns false.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * Wraps nextNode as a stringType without checking it, so it relies on a preceding
			 * hasNext.
			 */
			public Object next() {
				stringType nx = new stringType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_PossibleValue member;
		}

		public MemberElement_PossibleValue(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Each result is a new stringType built over the node the owner returns.
		 */
		public stringType at(int index) 			{ return new stringType (owner.getElementAt (info, index)); }
		public stringType first() 						{ return new stringType (owner.getElementFirst (info)); }
		public stringType last() 						{ return new stringType (owner.getElementLast (info)); }
		public stringType append() 						{ return new stringType (owner.createElement (info)); }

		/**
		 * True when count is above zero.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_PossibleValue_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
