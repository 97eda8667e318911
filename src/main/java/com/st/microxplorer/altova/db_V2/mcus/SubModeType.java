/*
 * Wraps a SubMode element. Name, Available and Mapped are attributes read from the wrapped node at
 * each getValue, the last two as booleans, and Function iterates the child elements as
 * FunctionType wrappers. The iterator is positioned by hasNext and consumed by next, which moves
 * on to the sibling after the node it wraps. Every accessor refers back to this object as owner,
 * so all of them read the same node, and they are bound to entries 27 to 30 of mcus_TypeInfo.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * A sub-mode and the functions it uses.
 */
public class SubModeType extends TypeBase {
	public MemberAttribute_Name Name;
	public MemberAttribute_Available Available;
	public MemberAttribute_Mapped Mapped;
	public MemberElement_Function Function;

	public static class MemberAttribute_Name {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_Available {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Available(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Converts the Available attribute using the boolean type its table entry gives, reading
		 * it afresh from the node at each call.
		 */
		public boolean getValue() { return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_Mapped {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Mapped(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public boolean getValue() { return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberElement_Function {
		public static class MemberElement_Function_Iterator implements Iterator {
			private Node nextNode; private MemberElement_Function member;
			public MemberElement_Function_Iterator(MemberElement_Function member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			/**
			 * Loops over siblings rather than testing a single node, because nodes the Function
			 * entry does not match can sit between Function elements.
			 */
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			public Object next() { FunctionType nx = new FunctionType(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_Function(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public Iterator iterator() { return new MemberElement_Function_Iterator(this); }
	}

	public SubModeType(Node init) {
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Entry 30 types the Function member as FunctionType, which matches what next builds.
		Name = new MemberAttribute_Name(this, mcus_TypeInfo.binder.getMembers()[27]);
		Available = new MemberAttribute_Available(this, mcus_TypeInfo.binder.getMembers()[28]);
		Mapped = new MemberAttribute_Mapped(this, mcus_TypeInfo.binder.getMembers()[29]);
		Function = new MemberElement_Function(this, mcus_TypeInfo.binder.getMembers()[30]);
	}
}
