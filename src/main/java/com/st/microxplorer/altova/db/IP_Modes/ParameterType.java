/*
 * Wraps one DOM node as a typed view with five string attributes and two repeated child elements.
 * The constructor hands the node to TypeBase and then builds one accessor object per member. Each
 * accessor pairs this instance with a MemberInfo taken by position from IP_Modes_TypeInfo.binder.
 * Every read or write on an accessor goes through that pair to the owner's node, so accessors keep
 * no copy of the data. Child accessors wrap each matched element on demand in PossibleValueType or
 * ConditionType, which are views over the same tree.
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

@SuppressWarnings("serial")
public class ParameterType extends TypeBase {
	/**
	 * Builds a new ComplexType wrapper on every call from entry 19 of the binder's type table;
	 * this position and the member positions in instantiateMembers must refer to the same binder.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[19]);		
	}
	
	/**
	 * Accessor for one attribute: owner supplies the node and info selects the attribute, so this
	 * class shape serves each attribute and differs only in the MemberInfo passed in.
	 */
	public static class MemberAttribute_Name {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Name(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			// Finds the attribute on the owner's current node and converts it to text through the
			// member description; when presence matters, check exists() first, since it tests the
			// attribute directly.
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			// Presence depends only on owner.getAttribute returning non-null, not on the
			// attribute's text.
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Name Name;
	
	/**
	 * Same accessor shape as MemberAttribute_Name, bound by instantiateMembers to the next member
	 * entry.
	 */
	public static class MemberAttribute_RefParameter {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_RefParameter(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_RefParameter RefParameter;
	
	/**
	 * Same accessor shape, bound to its own member entry, so reads and writes touch only that
	 * attribute.
	 */
	public static class MemberAttribute_Group {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Group(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Group Group;
	
	/**
	 * Same accessor shape; a write goes to the owner's node at once, with no buffering in the
	 * accessor.
	 */
	public static class MemberAttribute_TabName {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_TabName(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_TabName TabName;
	
	/**
	 * Same accessor shape, bound to the last of the five attribute entries.
	 */
	public static class MemberAttribute_Comment {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Comment(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Comment Comment;
	
	/**
	 * Accessor for a repeated child element. count, at, first, last and removeAt all address the
	 * children selected by info, and each result wraps a DOM node in a new PossibleValueType
	 * rather than reusing a cached one.
	 */
	public static class MemberElement_PossibleValue {
		protected TypeBase owner;
		protected MemberInfo info;
		
		/**
		 * Walks the owner's children from the first match along sibling links; all iteration state
		 * lives in nextNode.
		 */
		public static class MemberElement_PossibleValue_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_PossibleValue member;
			
			public MemberElement_PossibleValue_Iterator(MemberElement_PossibleValue _member)
			{
				member = _member;
				
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			public boolean hasNext()
			{
				// Skips siblings that fail the member test and stops on a match without consuming
				// it, so calling hasNext twice in a row gives the same answer; it returns false
				// once the sibling chain ends.
				while (nextNode != null)
				{
					if (memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();
				}
				
				return false;
			}
			
			public Object next()
			{
				// Wraps the node that hasNext settled on and steps to the next raw sibling; next
				// depends on a preceding hasNext returning true, because it neither skips
				// non-matching nodes nor checks for null.
				PossibleValueType nx = new PossibleValueType(nextNode);
				nextNode = nextNode.getNextSibling();
				
				return nx;
			}
			
			public void remove()
			{
			}
		}
		
		public MemberElement_PossibleValue(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
			/**
			 * The index is passed with info to getElementAt, so it selects among this member's
			 * children.
			 */
			public PossibleValueType at(int index) {
				return new PossibleValueType(owner.getElementAt(info, index));
			}
		public PossibleValueType first() {
			return new PossibleValueType(owner.getElementFirst(info));
		}
		public PossibleValueType last() {
			return new PossibleValueType(owner.getElementLast(info));
		}
		
		/**
		 * Creates a new child for this member under the owner's node and returns a view of it, so
		 * fields set on the result land in the tree.
		 */
		public PossibleValueType append()
		{
			return new PossibleValueType(owner.createElement(info));
		}
		
		public boolean exists() {
			// Derived from count, so a member with zero children reports false.
			return count() > 0;
		}
		public int count() {
			return owner.countElement(info);
		}
		public void remove() {
			owner.removeElement(info);
		}
		public void removeAt(int index) {
			owner.removeElementAt(info, index);
		}
		public Iterator iterator() {
			return new MemberElement_PossibleValue_Iterator(this);
		}
		public Element getInfo() {
			return new Element(info);
		}
	}
	public MemberElement_PossibleValue PossibleValue;
	
	/**
	 * Same structure as the possible-value member, except that the iterator and accessors wrap
	 * nodes as ConditionType.
	 */
	public static class MemberElement_Condition {
		protected TypeBase owner;
		protected MemberInfo info;
		
		public static class MemberElement_Condition_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Condition member;
			
			public MemberElement_Condition_Iterator(MemberElement_Condition _member)
			{
				member = _member;
				
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			public boolean hasNext()
			{
				while (nextNode != null)
				{
					// Same matching rule as the possible-value iterator: a node not matching this
					// member is skipped and never returned.
					if (memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();
				}
				
				return false;
			}
			
			public Object next()
			{
				ConditionType nx = new ConditionType(nextNode);
				nextNode = nextNode.getNextSibling();
				
				return nx;
			}
			
			public void remove()
			{
			}
		}
		
		public MemberElement_Condition(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
			public ConditionType at(int index) {
				return new ConditionType(owner.getElementAt(info, index));
			}
		public ConditionType first() {
			return new ConditionType(owner.getElementFirst(info));
		}
		public ConditionType last() {
			return new ConditionType(owner.getElementLast(info));
		}
		
		public ConditionType append()
		{
			return new ConditionType(owner.createElement(info));
		}
		
		public boolean exists() {
			return count() > 0;
		}
		public int count() {
			return owner.countElement(info);
		}
		public void remove() {
			owner.removeElement(info);
		}
		public void removeAt(int index) {
			owner.removeElementAt(info, index);
		}
		public Iterator iterator() {
			return new MemberElement_Condition_Iterator(this);
		}
		public Element getInfo() {
			return new Element(info);
		}
	}
	public MemberElement_Condition Condition;
	
	/**
	 * super(init) must run first so that getNode works before the accessors, which hold this
	 * instance as owner, are created.
	 */
	public ParameterType(Node init) {
		super(init);
		
		instantiateMembers();
	}
	
	/**
	 * Entries 106 through 112 of the binder's member table are taken in field order; shifting an
	 * index would bind a field to another member's descriptor.
	 */
	private void instantiateMembers() {
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[106]);
		RefParameter = new MemberAttribute_RefParameter(this, IP_Modes_TypeInfo.binder.getMembers()[107]);
		Group = new MemberAttribute_Group(this, IP_Modes_TypeInfo.binder.getMembers()[108]);
		TabName = new MemberAttribute_TabName(this, IP_Modes_TypeInfo.binder.getMembers()[109]);
		Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[110]);
		PossibleValue = new MemberElement_PossibleValue(this, IP_Modes_TypeInfo.binder.getMembers()[111]);
		Condition = new MemberElement_Condition(this, IP_Modes_TypeInfo.binder.getMembers()[112]);
	}
	
	
}
