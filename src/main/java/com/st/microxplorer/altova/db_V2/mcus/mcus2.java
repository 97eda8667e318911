/*
 * Root wrapper of a legacy MCU document. The static loaders parse a file or a string into a DOM
 * node and wrap it, Mcu.first then gives the top McuType, and saveToString writes the wrapped node
 * back out.
 */
package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlDocument;

import org.w3c.dom.Node;

/**
 * The legacy MCU document; its root element is Mcu.
 */
public class mcus2 extends TypeBase {
	public MemberElement_Mcu Mcu;

	public static class MemberElement_Mcu {
		private TypeBase owner; private MemberInfo info;
		public MemberElement_Mcu(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		/**
		 * Builds a new McuType over the first Mcu child found through table entry 8 each time it
		 * is called.
		 */
		public McuType first() { return new McuType(owner.getElementFirst(info)); }
	}

	public mcus2(Node init) {
		super(init);
		instantiateMembers();
	}

	public static mcus2 loadFromFile(String fileName) throws Exception { return new mcus2(XmlDocument.loadFromFile(fileName)); }
	public static mcus2 loadFromString(String xml) throws Exception { return new mcus2(XmlDocument.loadFromString(xml)); }
	public String saveToString(boolean prettyPrint) throws Exception { return XmlDocument.saveToString(getNode(), prettyPrint); }

	private void instantiateMembers() {
		Mcu = new MemberElement_Mcu(this, mcus_TypeInfo.binder.getMembers()[8]);
	}
}
