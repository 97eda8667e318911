/*
 * Wraps one Mode element node and exposes it through three accessor objects built once by the
 * constructor. Name and Mapped read their attribute from the wrapped node at each call, so they
 * follow later changes to the DOM. SubMode walks the node's children and wraps each matching one
 * as a SubModeType. Each accessor is bound to a MemberInfo taken by fixed index from
 * mcus_TypeInfo, so these indices must match that table's order.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * A peripheral mode and its sub-modes.
 */
public class ModeType extends TypeBase {
	public MemberAttribute_Name Name;
	public MemberAttribute_Mapped Mapped;
	public MemberElement_SubMode SubMode;

	public static class MemberAttribute_Name {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_Mapped {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Mapped(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public boolean getValue() { return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberElement_SubMode {
		public static class MemberElement_SubMode_Iterator implements Iterator {
			private Node nextNode; private MemberElement_SubMode member;
			/**
			 * Starts at the first child element found for the SubMode entry; nothing is checked
			 * until hasNext runs.
			 */
			public MemberElement_SubMode_Iterator(MemberElement_SubMode member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			/**
			 * Skips sibling nodes the SubMode entry does not match and stops on the first one it
			 * does, leaving it in nextNode; returns false once the siblings run out.
			 */
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			/**
			 * Wraps whatever hasNext left in nextNode, so each call must follow a hasNext that
			 * returned true.
			 */
			public Object next() { SubModeType nx = new SubModeType(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_SubMode(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public Iterator iterator() { return new MemberElement_SubMode_Iterator(this); }
	}

	public ModeType(Node init) {
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Entries 24, 25 and 26 are ModeType's Name, Mapped and SubMode; entry 26 names
		// SubModeType as its value type, which is what the iterator builds.
		Name = new MemberAttribute_Name(this, mcus_TypeInfo.binder.getMembers()[24]);
		Mapped = new MemberAttribute_Mapped(this, mcus_TypeInfo.binder.getMembers()[25]);
		SubMode = new MemberElement_SubMode(this, mcus_TypeInfo.binder.getMembers()[26]);
	}
}
