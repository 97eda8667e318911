/*
 * Gives typed read and write access to four attributes of one BspDependency element: Name,
 * Comment, BspIpName and BspModeName. The constructor stores the node through TypeBase and then
 * creates one accessor per attribute. Each accessor holds the owner and its entry from the
 * IP_Modes binder member table. Accessors hold no values; each call reads or changes the owner's
 * node directly, so several views over one node stay consistent.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Typed view over one BspDependency element.
 */
public class BspDependencyType extends TypeBase {

	/**
	 * Returns a new ComplexType around this type's binder entry on each call. The result is schema
	 * metadata and is not bound to any node.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[24]);
	}


	public BspDependencyType(Node init) {
		super(init);
		// The four accessor fields are null until instantiateMembers runs, so it has to run right
		// after super(init).
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		// The index is the only thing that ties an accessor to its attribute; swapping two indices
		// would make Name operate on the member bound to Comment.
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[130]);
		Comment = new MemberAttribute_Comment (this, IP_Modes_TypeInfo.binder.getMembers()[131]);
		BspIpName = new MemberAttribute_BspIpName (this, IP_Modes_TypeInfo.binder.getMembers()[132]);
		BspModeName = new MemberAttribute_BspModeName (this, IP_Modes_TypeInfo.binder.getMembers()[133]);
	}

	public MemberAttribute_Name Name;
	public MemberAttribute_Comment Comment;
	public MemberAttribute_BspIpName BspIpName;
	public MemberAttribute_BspModeName BspModeName;

	static public class MemberAttribute_Name {

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Finds the attribute on the owner's current node and converts it to text through the
			// member info. No copy is kept between calls.
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			// Writes straight into the owner's node, so every other view over the same element
			// sees the new value.
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		/**
		 * Presence comes from the owner's attribute lookup, separately from getValue, so callers
		 * can check for an absent attribute before reading.
		 */
		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	static public class MemberAttribute_Comment {

		public MemberAttribute_Comment(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	static public class MemberAttribute_BspIpName {

		public MemberAttribute_BspIpName(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	/**
	 * All four accessor classes share this shape and differ only in the member info passed in.
	 * Which attribute they touch is decided by the binder entry, not by the class.
	 */
	static public class MemberAttribute_BspModeName {

		public MemberAttribute_BspModeName(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}
}
