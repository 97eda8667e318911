/*
 * Typed view of a DOM node whose content is a string, built on stringType, with five string
 * attributes added. Construction passes the node to the base class and then binds one accessor per
 * attribute to a MemberInfo taken by position from IP_Modes_TypeInfo.binder. Each accessor reads
 * and writes the owner's node directly. ParameterType wraps its possible-value children in this
 * type, and setXsiType marks the node with the XML Schema string type.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;

import org.w3c.dom.Node;

@SuppressWarnings("serial")
public class PossibleValueType extends stringType {
	/**
	 * Uses entry 20 of the binder's type table and builds a new wrapper per call.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[20]);		
	}
	
	/**
	 * Attribute accessor; owner and info together decide which node and which attribute each call
	 * touches.
	 */
	public static class MemberAttribute_Condition {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Condition(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			// Converts the located attribute to text using the member description; exists() is the
			// presence check.
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Condition Condition;
	
	/**
	 * Same accessor shape, bound to the next member entry.
	 */
	public static class MemberAttribute_Diagnostic {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Diagnostic(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Diagnostic Diagnostic;
	
	/**
	 * Same accessor shape; setValue writes straight into the owner's node.
	 */
	public static class MemberAttribute_Action {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Action(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Action Action;
	
	/**
	 * Same accessor shape; remove deletes the attribute from the owner's node.
	 */
	public static class MemberAttribute_Semaphore {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Semaphore(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Semaphore Semaphore;
	
	/**
	 * Same accessor shape, bound to the last of the five entries.
	 */
	public static class MemberAttribute_Comment {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Comment(TypeBase _owner, MemberInfo _info) {
			owner = _owner;
			info = _info;
		}
		
		public String getValue() {
			return (String)XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
		public void setValue(String val) {
			XmlTreeOperations.setValue(owner.getNode(), info, val);
		}
		public boolean exists() {
			return owner.getAttribute(info) != null;
		}
		public void remove() {
			owner.removeAttribute( info);
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Comment Comment;
	
	/**
	 * The base constructor must store the node before the accessors are bound to this instance.
	 */
	public PossibleValueType(Node init) {
		super(init);
		
		instantiateMembers();
	}
	
	/**
	 * Binds entries 114 through 118 in field order; each index must keep matching its field.
	 */
	private void instantiateMembers() {
		Condition = new MemberAttribute_Condition(this, IP_Modes_TypeInfo.binder.getMembers()[114]);
		Diagnostic = new MemberAttribute_Diagnostic(this, IP_Modes_TypeInfo.binder.getMembers()[115]);
		Action = new MemberAttribute_Action(this, IP_Modes_TypeInfo.binder.getMembers()[116]);
		Semaphore = new MemberAttribute_Semaphore(this, IP_Modes_TypeInfo.binder.getMembers()[117]);
		Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[118]);
	}
	
	
	@Override
	public void setXsiType() {
		// Writes xsi:type in the XML Schema instance namespace, naming the XML Schema string type,
		// so the node declares its content type explicitly.
		XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
			"http://www.w3.org/2001/XMLSchema", "string");
	}
}
