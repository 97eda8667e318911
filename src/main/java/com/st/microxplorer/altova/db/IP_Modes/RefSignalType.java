/*
 * Wraps one XML element as a typed view with five attributes and a repeatable SpecificParameter
 * child element. The constructor hands the node to TypeBase and then builds one accessor object
 * per member. Each accessor holds this owner and a MemberInfo taken by fixed index from
 * IP_Modes_TypeInfo.binder. Accessors keep no values of their own: every read or write goes
 * through owner.getNode() to the XML tree at call time, so changes made elsewhere on the node show
 * up on the next call. SpecificParameter children are reached by index, first, last or append, or
 * through an iterator that yields SpecificParameterType views.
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

public class RefSignalType  extends TypeBase {

	/**
	 * Builds a fresh ComplexType over entry 11 of the binder's type table on every call, so
	 * callers never share one metadata object.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[11]);
	}


	public RefSignalType(Node init) {
		super(init);
		// Runs after super(init) so the accessors are bound to an owner whose node is already set;
		// until it returns, every member field is null.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		// Members 75 to 80 of the binder's member table are used in declaration order, and each
		// accessor is tied to exactly one entry; swapping two indices would point an accessor at
		// another member's attribute or element.
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[75]);
		IOMode = new MemberAttribute_IOMode (this, IP_Modes_TypeInfo.binder.getMembers()[76]);
		ShareableGroupName = new MemberAttribute_ShareableGroupName (this, IP_Modes_TypeInfo.binder.getMembers()[77]);
		ExclusiveGroupName = new MemberAttribute_ExclusiveGroupName (this, IP_Modes_TypeInfo.binder.getMembers()[78]);
		Virtual = new MemberAttribute_Virtual (this, IP_Modes_TypeInfo.binder.getMembers()[79]);
		SpecificParameter = new MemberElement_SpecificParameter (this, IP_Modes_TypeInfo.binder.getMembers()[80]);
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
	 * Corresponds to attribute ShareableGroupName of type xs:string.
	 */
	public MemberAttribute_ShareableGroupName ShareableGroupName;
	/**
	 * Corresponds to attribute ExclusiveGroupName of type xs:string.
	 */
	public MemberAttribute_ExclusiveGroupName ExclusiveGroupName;
	/**
	 * Corresponds to attribute Virtual of type xs:boolean.
	 */
	public MemberAttribute_Virtual Virtual;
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

		/**
		 * Finds the attribute on the owner's current node and converts it with castToString using
		 * the same MemberInfo, so the lookup and the conversion agree on the member.
		 */
		public String getValue()		{
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		/**
		 * Writes through XmlTreeOperations.setValue on the owner's node; nothing is cached here,
		 * so a later getValue reads the value back from the tree.
		 */
		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		/**
		 * Presence is a null test on the owner's attribute lookup; remove and getInfo delegate
		 * with the same MemberInfo, and getInfo builds a new Attribute on each call.
		 */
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
	 * Represents the attribute ShareableGroupName of type xs:string.
	 */
	static public class MemberAttribute_ShareableGroupName {

		public MemberAttribute_ShareableGroupName(TypeBase owner, MemberInfo info) {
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
	 * Represents the attribute ExclusiveGroupName of type xs:string.
	 */
	static public class MemberAttribute_ExclusiveGroupName {

		public MemberAttribute_ExclusiveGroupName(TypeBase owner, MemberInfo info) {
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
	 * Represents the attribute Virtual of type xs:boolean.
	 */
	static public class MemberAttribute_Virtual {

		public MemberAttribute_Virtual(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Same lookup as the string attributes, but castToBool yields a primitive boolean, which
		 * cannot be null, so call exists first when the attribute may be absent.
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

		/**
		 * Walks the owner's children by sibling links and yields only the nodes that
		 * memberEqualsNode matches against this member's info.
		 */
		static public class MemberElement_SpecificParameter_Iterator implements Iterator {

			public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member) {
				this.member = member;
				// Starts from the owner's first SpecificParameter child; after that the cursor
				// moves only by getNextSibling.
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Advances nextNode until it sits on a matching node or runs off the end, and leaves
			 * it there, so two calls in a row do not move past a match. Example: with children A
			 * (SpecificParameter), B (other), C (SpecificParameter), hasNext stays on A, next
			 * returns A and moves to B, hasNext skips B to C, next returns C, and then hasNext
			 * returns false.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * Wraps nextNode without testing it, so hasNext must be called before each next to
			 * skip non-matching siblings; the cursor then moves one sibling on.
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
		 * Each lookup wraps the node the owner returns in a new SpecificParameterType, so repeated
		 * calls give different wrapper objects over the same node.
		 */
		public SpecificParameterType at(int index) 			{ return new SpecificParameterType (owner.getElementAt (info, index)); }
		public SpecificParameterType first() 						{ return new SpecificParameterType (owner.getElementFirst (info)); }
		public SpecificParameterType last() 						{ return new SpecificParameterType (owner.getElementLast (info)); }
		/**
		 * Creates a SpecificParameter element through the owner and returns a view of it, ready
		 * for its own attributes to be set.
		 */
		public SpecificParameterType append() 						{ return new SpecificParameterType (owner.createElement (info)); }

		/**
		 * True when count finds at least one SpecificParameter child.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		/**
		 * remove drops this member's elements through owner.removeElement, while removeAt passes
		 * an index the same way at does.
		 */
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		/**
		 * Each call returns a new iterator with its own cursor, starting again at the first match.
		 */
		public Iterator iterator()									{ return new MemberElement_SpecificParameter_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
