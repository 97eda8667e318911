/*
 * Typed view of a DOM node with one string attribute and two repeated child elements. The
 * constructor passes the node to TypeBase and then creates the three accessors. Each accessor
 * holds this instance and a MemberInfo chosen by position from IP_Modes_TypeInfo.binder. Child
 * elements are reached through count, index and iterator access, and every result is wrapped on
 * demand as SpecificParameterType or RemapBlockType over the same tree.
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
public class PinSignalType extends TypeBase {
	/**
	 * Uses type entry 13 of the binder and builds a new ComplexType wrapper on each call.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[13]);		
	}
	
	/**
	 * Attribute accessor that reads and writes through owner.getNode(), so it always sees the node
	 * this PinSignalType currently wraps.
	 */
	public static class MemberAttribute_Name {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Name(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			// Text comes from converting the located attribute by its member description; use
			// exists() to tell a missing attribute apart from a present one.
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
	public MemberAttribute_Name Name;
	
	/**
	 * Repeated-child accessor whose results are SpecificParameterType views built fresh on each
	 * call.
	 */
	public static class MemberElement_SpecificParameter {
		protected TypeBase owner;
		protected MemberInfo info;
		
		public static class MemberElement_SpecificParameter_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_SpecificParameter member;
			
			public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter _member)
			{
				member = _member;
				
				// Iteration starts from the owner's first element for this member; progress after
				// that follows raw sibling links.
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			public boolean hasNext()
			{
				while (nextNode != null)
				{
					// Siblings failing the member test are skipped here, so next() must not be
					// called without a prior hasNext() that returned true.
					if (memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();
				}
				
				return false;
			}
			
			public Object next()
			{
				// Wraps the current match and advances by one sibling without filtering; the next
				// hasNext call does the filtering.
				SpecificParameterType nx = new SpecificParameterType(nextNode);
				nextNode = nextNode.getNextSibling();
				
				return nx;
			}
			
			public void remove()
			{
			}
		}
		
		public MemberElement_SpecificParameter(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
			/**
			 * The index goes to getElementAt together with info, so it counts within this member's
			 * children.
			 */
			public SpecificParameterType at(int index) {
				return new SpecificParameterType(owner.getElementAt(info, index));
			}
		public SpecificParameterType first() {
			return new SpecificParameterType(owner.getElementFirst(info));
		}
		public SpecificParameterType last() {
			return new SpecificParameterType(owner.getElementLast(info));
		}
		
		public SpecificParameterType append()
		{
			// Adds a new child element under the owner's node and returns a view of it for filling
			// in.
			return new SpecificParameterType(owner.createElement(info));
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
			return new MemberElement_SpecificParameter_Iterator(this);
		}
		public Element getInfo() {
			return new Element(info);
		}
	}
	public MemberElement_SpecificParameter SpecificParameter;
	
	/**
	 * Repeated-child accessor with the same behavior as SpecificParameter, but results are wrapped
	 * as RemapBlockType.
	 */
	public static class MemberElement_RemapBlock {
		protected TypeBase owner;
		protected MemberInfo info;
		
		public static class MemberElement_RemapBlock_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_RemapBlock member;
			
			public MemberElement_RemapBlock_Iterator(MemberElement_RemapBlock _member)
			{
				member = _member;
				
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			public boolean hasNext()
			{
				while (nextNode != null)
				{
					// Stops on the first sibling matching this member and leaves nextNode on it
					// for next().
					if (memberEqualsNode(member.info, nextNode))
						return true;
					
					nextNode = nextNode.getNextSibling();
				}
				
				return false;
			}
			
			public Object next()
			{
				RemapBlockType nx = new RemapBlockType(nextNode);
				nextNode = nextNode.getNextSibling();
				
				return nx;
			}
			
			public void remove()
			{
			}
		}
		
		public MemberElement_RemapBlock(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
			public RemapBlockType at(int index) {
				return new RemapBlockType(owner.getElementAt(info, index));
			}
		public RemapBlockType first() {
			return new RemapBlockType(owner.getElementFirst(info));
		}
		public RemapBlockType last() {
			return new RemapBlockType(owner.getElementLast(info));
		}
		
		public RemapBlockType append()
		{
			return new RemapBlockType(owner.createElement(info));
		}
		
		public boolean exists() {
			// True only when count finds at least one child for this member.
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
			return new MemberElement_RemapBlock_Iterator(this);
		}
		public Element getInfo() {
			return new Element(info);
		}
	}
	public MemberElement_RemapBlock RemapBlock;
	
	/**
	 * The node is stored by TypeBase before instantiateMembers, so every accessor can reach it
	 * through owner.
	 */
	public PinSignalType(Node init) {
		super(init);
		
		instantiateMembers();
	}
	
	/**
	 * Binds the three fields to member entries 85, 86 and 87 in that order; each index must stay
	 * paired with its field.
	 */
	private void instantiateMembers() {
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[85]);
		SpecificParameter = new MemberElement_SpecificParameter(this, IP_Modes_TypeInfo.binder.getMembers()[86]);
		RemapBlock = new MemberElement_RemapBlock(this, IP_Modes_TypeInfo.binder.getMembers()[87]);
	}
	
	
}
