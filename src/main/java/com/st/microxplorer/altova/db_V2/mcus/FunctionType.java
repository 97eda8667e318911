/*
 * Wraps a DOM node that has a Name string attribute and a list of Pin children. The Pin member
 * hands out an iterator that walks the node's children one sibling at a time. The iterator skips
 * siblings that do not match the Pin member and wraps each match in a PinType.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * A function of a sub-mode and the pins that can carry it.
 */
public class FunctionType extends TypeBase {
	public MemberAttribute_Name Name;
	public MemberElement_Pin Pin;

	public static class MemberAttribute_Name {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberElement_Pin {
		public static class MemberElement_Pin_Iterator implements Iterator {
			private Node nextNode; private MemberElement_Pin member;
			/**
			 * Starts at the first Pin child returned by owner.getElementFirst; if that is null,
			 * hasNext returns false at once.
			 */
			public MemberElement_Pin_Iterator(MemberElement_Pin member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			/**
			 * Skips siblings that fail memberEqualsNode and stops on a match without consuming it,
			 * so repeated calls stay on the same node.
			 */
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			/**
			 * Relies on an earlier hasNext call to have placed nextNode on a match; it wraps that
			 * node and then steps one sibling on.
			 */
			public Object next() { PinType nx = new PinType(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_Pin(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public Iterator iterator() { return new MemberElement_Pin_Iterator(this); }
	}

	public FunctionType(Node init) {
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Slots 31 and 32 are positional entries in the mcus binder's member table.
		Name = new MemberAttribute_Name(this, mcus_TypeInfo.binder.getMembers()[31]);
		Pin = new MemberElement_Pin(this, mcus_TypeInfo.binder.getMembers()[32]);
	}
}
