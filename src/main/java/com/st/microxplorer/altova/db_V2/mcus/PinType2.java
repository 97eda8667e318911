/*
 * Wraps a package Pin element that sits directly under Mcu, unlike PinType, which sits under a
 * sub-mode function. Its four attributes are read from the wrapped node at each call, and Function
 * iterates child elements as FunctionType2 wrappers. Position and SpecialType also offer exists,
 * which tests for the attribute so callers can tell an absent one from a present one before
 * reading it; Name and Mapped have no such check. The accessors take table entries 9 to 13 in
 * order.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * A package pin with the functions it can carry and whether it is mapped.
 */
public class PinType2 extends TypeBase {
	public MemberAttribute_Name Name;
	public MemberAttribute_Position Position;
	public MemberAttribute_SpecialType SpecialType;
	public MemberAttribute_Mapped Mapped;
	public MemberElement_Function Function;

	public static class MemberAttribute_Name {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_Position {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Position(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
		/**
		 * Asks the owner for the attribute through the same table entry that getValue uses, and
		 * returns true only when the node carries it.
		 */
		public boolean exists() { return owner.getAttribute(info) != null; }
	}

	public static class MemberAttribute_SpecialType {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_SpecialType(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
		public boolean exists() { return owner.getAttribute(info) != null; }
	}

	public static class MemberAttribute_Mapped {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Mapped(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Returns a primitive through castToBool, so the result has no separate value for a
		 * missing attribute.
		 */
		public boolean getValue() { return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberElement_Function {
		public static class MemberElement_Function_Iterator implements Iterator {
			private Node nextNode; private MemberElement_Function member;
			public MemberElement_Function_Iterator(MemberElement_Function member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			/**
			 * Wraps the node as FunctionType2, the type entry 13 names, rather than the
			 * FunctionType used under sub-modes.
			 */
			public Object next() { FunctionType2 nx = new FunctionType2(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_Function(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public Iterator iterator() { return new MemberElement_Function_Iterator(this); }
	}

	public PinType2(Node init) {
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Entries 9 to 13 are PinType2's Name, Position, SpecialType, Mapped and Function, in the
		// same order as these assignments.
		Name = new MemberAttribute_Name(this, mcus_TypeInfo.binder.getMembers()[9]);
		Position = new MemberAttribute_Position(this, mcus_TypeInfo.binder.getMembers()[10]);
		SpecialType = new MemberAttribute_SpecialType(this, mcus_TypeInfo.binder.getMembers()[11]);
		Mapped = new MemberAttribute_Mapped(this, mcus_TypeInfo.binder.getMembers()[12]);
		Function = new MemberElement_Function(this, mcus_TypeInfo.binder.getMembers()[13]);
	}
}
