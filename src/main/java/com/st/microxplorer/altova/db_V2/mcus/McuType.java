/*
 * Wraps one DOM node and exposes six read-only attributes (RefName, Reserved1, FamilyName,
 * PackageName, IOs and MangustaType) and two child lists, Pin and Peripheral. Each accessor pairs
 * this wrapper with an entry from the mcus_TypeInfo member table and reads the wrapper's node at
 * call time, so no attribute value is cached. The child lists are walked by iterators that step
 * through sibling nodes, skip any that do not belong to the member and wrap each match in a
 * PinType2 or PeripheralType view.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * One Mcu element: the part's names, its IO list, and its pins and peripherals.
 */
public class McuType extends TypeBase {
	public MemberAttribute_RefName RefName;
	public MemberAttribute_Reserved1 Reserved1;
	public MemberAttribute_FamilyName FamilyName;
	public MemberAttribute_PackageName PackageName;
	public MemberAttribute_IOs IOs;
	public MemberAttribute_MangustaType MangustaType;
	public MemberElement_Pin Pin;
	public MemberElement_Peripheral Peripheral;

	/**
	 * Reads the attribute as text; the accessor has no exists(), so it does not check for
	 * presence.
	 */
	public static class MemberAttribute_RefName {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_RefName(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_Reserved1 {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Reserved1(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_FamilyName {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_FamilyName(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_PackageName {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_PackageName(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_IOs {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_IOs(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Returns the attribute as one raw string; this accessor does not split it into separate
		 * entries.
		 */
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_MangustaType {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_MangustaType(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * The only boolean attribute of this type; its text is converted with castToBool.
		 */
		public boolean getValue() { return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberElement_Pin {
		public static class MemberElement_Pin_Iterator implements Iterator {
			private Node nextNode; private MemberElement_Pin member;
			/**
			 * The cursor begins at owner.getElementFirst for the Pin member; a null there means
			 * the list is empty.
			 */
			public MemberElement_Pin_Iterator(MemberElement_Pin member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			/**
			 * Moves nextNode forward over siblings that fail memberEqualsNode and then stops on
			 * the match; a second call without next() returns true again for the same node.
			 */
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			/**
			 * Wraps whatever nextNode holds, so hasNext must run first; afterwards the cursor
			 * moves one sibling on and leaves filtering to the next hasNext call.
			 */
			public Object next() { PinType2 nx = new PinType2(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_Pin(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Each call starts a new traversal from the first Pin child, so two iterators never share
		 * a cursor.
		 */
		public Iterator iterator() { return new MemberElement_Pin_Iterator(this); }
	}

	public static class MemberElement_Peripheral {
		public static class MemberElement_Peripheral_Iterator implements Iterator {
			private Node nextNode; private MemberElement_Peripheral member;
			/**
			 * Uses the same cursor scheme as the Pin iterator, keyed on the Peripheral member.
			 */
			public MemberElement_Peripheral_Iterator(MemberElement_Peripheral member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			/**
			 * Each matching node becomes a view of the PeripheralType class from this package.
			 */
			public Object next() { PeripheralType nx = new PeripheralType(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_Peripheral(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public Iterator iterator() { return new MemberElement_Peripheral_Iterator(this); }
	}

	public McuType(Node init) {
		super(init);
		// Must come after super(init), because the accessors take this wrapper as owner and read
		// its node through getNode.
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Members 0 to 5 are the six attributes in declaration order.
		RefName = new MemberAttribute_RefName(this, mcus_TypeInfo.binder.getMembers()[0]);
		Reserved1 = new MemberAttribute_Reserved1(this, mcus_TypeInfo.binder.getMembers()[1]);
		FamilyName = new MemberAttribute_FamilyName(this, mcus_TypeInfo.binder.getMembers()[2]);
		PackageName = new MemberAttribute_PackageName(this, mcus_TypeInfo.binder.getMembers()[3]);
		IOs = new MemberAttribute_IOs(this, mcus_TypeInfo.binder.getMembers()[4]);
		MangustaType = new MemberAttribute_MangustaType(this, mcus_TypeInfo.binder.getMembers()[5]);
		// Slots 6 and 7 bind the Pin and Peripheral child lists; every index here is a position in
		// the mcus binder's member table.
		Pin = new MemberElement_Pin(this, mcus_TypeInfo.binder.getMembers()[6]);
		Peripheral = new MemberElement_Peripheral(this, mcus_TypeInfo.binder.getMembers()[7]);
	}
}
