/*
 * Wraps one Peripheral element node, reading its Name attribute from the node at each call and
 * iterating its Mode children as ModeType wrappers. The iterator walks the sibling chain and skips
 * nodes the Mode entry does not match. Both accessors take their MemberInfo by fixed index from
 * mcus_TypeInfo.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * A peripheral and its modes.
 */
public class PeripheralType extends TypeBase {
	public MemberAttribute_Name Name;
	public MemberElement_Mode Mode;

	public static class MemberAttribute_Name {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberElement_Mode {
		public static class MemberElement_Mode_Iterator implements Iterator {
			private Node nextNode; private MemberElement_Mode member;
			public MemberElement_Mode_Iterator(MemberElement_Mode member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			/**
			 * Advancing past non-matching siblings here means next only ever wraps a Mode element.
			 */
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			/**
			 * Builds a new ModeType over the current node at each call, so two walks give separate
			 * wrappers over the same nodes.
			 */
			public Object next() { ModeType nx = new ModeType(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_Mode(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public Iterator iterator() { return new MemberElement_Mode_Iterator(this); }
	}

	public PeripheralType(Node init) {
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Entry 22 is PeripheralType's Name and entry 23 its Mode element, typed ModeType;
		// shifting the table would bind these to other members.
		Name = new MemberAttribute_Name(this, mcus_TypeInfo.binder.getMembers()[22]);
		Mode = new MemberElement_Mode(this, mcus_TypeInfo.binder.getMembers()[23]);
	}
}
