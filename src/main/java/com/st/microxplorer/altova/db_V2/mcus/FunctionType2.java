/*
 * Wraps a DOM node for a function that has four attributes, Name, IOQualifier, PeripheralName and
 * Mapped, and a list of Bloc children. The attribute accessors read the wrapper's current node on
 * each call. Only IOQualifier and PeripheralName offer exists(), so they are the only attributes
 * whose presence callers can test. An iterator walks the Bloc children lazily: it filters the
 * siblings by the Bloc member and wraps each match as a BlocType2.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * A function offered on a pin, with its blocks.
 */
public class FunctionType2 extends TypeBase {
	public MemberAttribute_Name Name;
	public MemberAttribute_IOQualifier IOQualifier;
	public MemberAttribute_PeripheralName PeripheralName;
	public MemberAttribute_Mapped Mapped;
	public MemberElement_Bloc Bloc;

	public static class MemberAttribute_Name {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_IOQualifier {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_IOQualifier(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
		/**
		 * Returns true when owner.getAttribute gives a non-null value for this member; check it
		 * before getValue when the attribute may be absent.
		 */
		public boolean exists() { return owner.getAttribute(info) != null; }
	}

	public static class MemberAttribute_PeripheralName {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_PeripheralName(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
		public boolean exists() { return owner.getAttribute(info) != null; }
	}

	public static class MemberAttribute_Mapped {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Mapped(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Reads the value as a boolean through castToBool; unlike the two accessors above, this
		 * one has no exists().
		 */
		public boolean getValue() { return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberElement_Bloc {
		public static class MemberElement_Bloc_Iterator implements Iterator {
			private Node nextNode; private MemberElement_Bloc member;
			public MemberElement_Bloc_Iterator(MemberElement_Bloc member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			/**
			 * Moves over siblings that are not Bloc children and stops on the first match without
			 * consuming it.
			 */
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			/**
			 * Expects hasNext to have run first so that nextNode is a matching Bloc; each result
			 * is a new BlocType2 over that node.
			 */
			public Object next() { BlocType2 nx = new BlocType2(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_Bloc(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Each call builds a fresh iterator from the first Bloc child, so separate loops do not
		 * share a position.
		 */
		public Iterator iterator() { return new MemberElement_Bloc_Iterator(this); }
	}

	public FunctionType2(Node init) {
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Member slots 14 to 18 map, in order, to Name, IOQualifier, PeripheralName, Mapped and
		// Bloc.
		Name = new MemberAttribute_Name(this, mcus_TypeInfo.binder.getMembers()[14]);
		IOQualifier = new MemberAttribute_IOQualifier(this, mcus_TypeInfo.binder.getMembers()[15]);
		PeripheralName = new MemberAttribute_PeripheralName(this, mcus_TypeInfo.binder.getMembers()[16]);
		Mapped = new MemberAttribute_Mapped(this, mcus_TypeInfo.binder.getMembers()[17]);
		Bloc = new MemberElement_Bloc(this, mcus_TypeInfo.binder.getMembers()[18]);
	}
}
