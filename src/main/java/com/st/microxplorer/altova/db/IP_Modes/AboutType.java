/*
 * Typed About view that adds a Description attribute accessor on top of the anyType base. The
 * constructor passes the node to the base, then binds the accessor to its slot in the IP_Modes
 * binder member table.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.st.microxplorer.altova.db.IP_Modes.xs.anyType;

import org.w3c.dom.Node;

/**
 * Typed view over one About element. The short description is the element text, read and written through anyType.
 */
public class AboutType extends anyType {

	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[7]);
	}


	public AboutType(Node init) {
		super(init);
		// Description stays null until this call, so the call must follow super(init), which
		// stores the node the accessor reads through.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Description = new MemberAttribute_Description (this, IP_Modes_TypeInfo.binder.getMembers()[41]);
	}

	public MemberAttribute_Description Description;

	static public class MemberAttribute_Description {

		public MemberAttribute_Description(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Reads the attribute from the owner's node on each call, so the value reflects the
			// tree as it is at that moment.
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			// Writes directly into the owner's node; other views over the same About element see
			// the change.
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}
}
