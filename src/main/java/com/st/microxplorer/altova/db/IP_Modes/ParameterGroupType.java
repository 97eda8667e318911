/*
 * Presents one ParameterGroup node with a Name attribute, repeated Parameter children and repeated
 * nested ParameterGroup children. The constructor gives the node to TypeBase, then binds each
 * accessor to a MemberInfo at binder slots 119 to 121, and every read or write goes to that node.
 * The ParameterGroup accessor returns ParameterGroupType again, so groups form a tree that callers
 * walk one level per iterator. The iterators expect hasNext before each next.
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

/**
 * Typed view over one ParameterGroup element.
 */
public class ParameterGroupType extends TypeBase {

	/**
	 * Binder type slot 21 describes this complex type, and a new wrapper is built on each call.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[21]);
	}


	public ParameterGroupType(Node init) {
		// Order matters: the base class must hold the node before the accessors are created with
		// this as their owner.
		super(init);
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[119]);
		Parameter = new MemberElement_Parameter (this, IP_Modes_TypeInfo.binder.getMembers()[120]);
		// Nested groups use slot 121 and the same wrapper type, so walking a whole group tree
		// means iterating this member again on each returned group.
		ParameterGroup = new MemberElement_ParameterGroup (this, IP_Modes_TypeInfo.binder.getMembers()[121]);
	}

	public MemberAttribute_Name Name;
	public MemberElement_Parameter Parameter;
	public MemberElement_ParameterGroup ParameterGroup;

	static public class MemberAttribute_Name {

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Reads the attribute from the DOM on every call, so a setValue made through any wrapper
		 * of the same node shows up here.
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

	static public class MemberElement_Parameter {

		static public class MemberElement_Parameter_Iterator implements Iterator {

			public MemberElement_Parameter_Iterator(MemberElement_Parameter member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Parameter and ParameterGroup children can be interleaved. With children Parameter,
			 * ParameterGroup, Parameter, the Parameter iterator's loop skips the group, so it
			 * yields only the two Parameter nodes.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * Moves to the raw next sibling; skipping non-matching nodes happens only in the
			 * following hasNext call.
			 */
			public Object next() {
				ParameterType nx = new ParameterType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_Parameter member;
		}

		public MemberElement_Parameter(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Wraps the node that owner.getElementAt returns for this index and slot 120, creating a
		 * new ParameterType each time.
		 */
		public ParameterType at(int index) 			{ return new ParameterType (owner.getElementAt (info, index)); }
		public ParameterType first() 						{ return new ParameterType (owner.getElementFirst (info)); }
		public ParameterType last() 						{ return new ParameterType (owner.getElementLast (info)); }
		public ParameterType append() 						{ return new ParameterType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_Parameter_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	static public class MemberElement_ParameterGroup {

		static public class MemberElement_ParameterGroup_Iterator implements Iterator {

			public MemberElement_ParameterGroup_Iterator(MemberElement_ParameterGroup member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				ParameterGroupType nx = new ParameterGroupType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_ParameterGroup member;
		}

		public MemberElement_ParameterGroup(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ParameterGroupType at(int index) 			{ return new ParameterGroupType (owner.getElementAt (info, index)); }
		public ParameterGroupType first() 						{ return new ParameterGroupType (owner.getElementFirst (info)); }
		public ParameterGroupType last() 						{ return new ParameterGroupType (owner.getElementLast (info)); }
		/**
		 * Adds a new nested group under this one and returns its wrapper, whose Parameter and
		 * ParameterGroup members can then be filled in the same way.
		 */
		public ParameterGroupType append() 						{ return new ParameterGroupType (owner.createElement (info)); }

		/**
		 * Derived from count(): a group with no nested groups gives count 0, so exists() is false.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_ParameterGroup_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
