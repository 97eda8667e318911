/*
 * Read-only wrapper over a DOM node that exposes three attributes: Name as a string, Mapped as a
 * boolean and RemapNumber as an int. Each accessor reads the wrapper's node on every call through
 * XmlTreeOperations, and an mcus_TypeInfo member entry picks the attribute.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import org.w3c.dom.Node;

/**
 * A block of a pin function.
 */
public class BlocType2 extends TypeBase {
	public MemberAttribute_Name Name;
	public MemberAttribute_Mapped Mapped;
	public MemberAttribute_RemapNumber RemapNumber;

	public static class MemberAttribute_Name {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_Mapped {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Mapped(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Converts the attribute text with castToBool; this accessor has no exists(), so callers
		 * cannot test for presence here.
		 */
		public boolean getValue() { return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public static class MemberAttribute_RemapNumber {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_RemapNumber(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Follows the same lookup path as Name but converts the text with castToInt.
		 */
		public int getValue() { return XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public BlocType2(Node init) {
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Slots 19, 20 and 21 bind Name, Mapped and RemapNumber by their position in the mcus
		// binder's member table.
		Name = new MemberAttribute_Name(this, mcus_TypeInfo.binder.getMembers()[19]);
		Mapped = new MemberAttribute_Mapped(this, mcus_TypeInfo.binder.getMembers()[20]);
		RemapNumber = new MemberAttribute_RemapNumber(this, mcus_TypeInfo.binder.getMembers()[21]);
	}
}
