/*
 * Read-only wrapper over a DOM node that exposes one string attribute, Name, resolved through
 * member slot 35 of the mcus_TypeInfo binder.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import org.w3c.dom.Node;

/**
 * The block of a pin listed under a sub-mode function.
 */
public class BlocType extends TypeBase {
	public MemberAttribute_Name Name;

	public static class MemberAttribute_Name {
		private TypeBase owner; private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public String getValue() { return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); }
	}

	public BlocType(Node init) {
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
		// Runs after super(init) so the accessor can read this wrapper's node; slot 35 is
		// positional.
		Name = new MemberAttribute_Name(this, mcus_TypeInfo.binder.getMembers()[35]);
	}
}
