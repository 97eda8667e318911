package com.st.microxplorer.altova.db_V2.mcus;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlDocument;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * The legacy MCU document; its root element is Mcu.
 */
public class mcus2 extends TypeBase {
	public MemberElement_Mcu Mcu;

	public static class MemberElement_Mcu {
		public static class MemberElement_Mcu_Iterator implements Iterator {
			private Node nextNode; private MemberElement_Mcu member;
			public MemberElement_Mcu_Iterator(MemberElement_Mcu member) { this.member = member; nextNode = member.owner.getElementFirst(member.info); }
			public boolean hasNext() { while (nextNode != null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true; nextNode = nextNode.getNextSibling(); } return false; }
			public Object next() { McuType nx = new McuType(nextNode); nextNode = nextNode.getNextSibling(); return nx; }
		}
		protected TypeBase owner; protected MemberInfo info;
		public MemberElement_Mcu(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }
		public McuType first() { return new McuType(owner.getElementFirst(info)); }
		public Iterator iterator() { return new MemberElement_Mcu_Iterator(this); }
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
