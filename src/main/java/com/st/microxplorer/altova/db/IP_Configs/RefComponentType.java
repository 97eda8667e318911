/*
 * Wraps a DOM element node as a typed view with eight string attributes and two repeating child
 * elements, File and SubComponent. The constructor hands the node to TypeBase and then builds one
 * accessor object per member, each holding this owner and one MemberInfo entry from
 * IP_Configs_TypeInfo.binder. Accessors keep no values of their own: every get, set, count or
 * removal goes back to the owner's node at the moment of the call, so an edit made through one
 * accessor is seen by the others. Child accessors wrap matching nodes in FileType or
 * SubComponentType objects, and their iterators walk sibling nodes from the first match.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class RefComponentType extends TypeBase {
	/**
	 * Each public accessor field is assigned once, by instantiateMembers, and refers to this
	 * instance as its owner.
	 */
	public MemberAttribute_Cclass Cclass;
	public MemberAttribute_Cgroup Cgroup;
	public MemberAttribute_Cversion Cversion;
	public MemberAttribute_maxInstances maxInstances;
	public MemberAttribute_Description Description;
	public MemberAttribute_Vendor Vendor;
	public MemberAttribute_Url Url;
	public MemberAttribute_Licence Licence;
	public MemberElement_File File;
	public MemberElement_SubComponent SubComponent;

	/**
	 * Returns schema metadata from entry 6 of the binder's type table; no instance state is
	 * involved, and a new ComplexType is built on each call.
	 */
	public static ComplexType getStaticInfo() {
		return (ComplexType)new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[6]);
	}

	/**
	 * instantiateMembers must run on every construction path; without it all ten public fields
	 * stay null and any access through them throws NullPointerException.
	 */
	public RefComponentType(Node init) {
		super(init);
		instantiateMembers();
	}

	/**
	 * Binds the fields to binder member entries 48 to 57 in declaration order; the index alone
	 * decides which schema member a field touches, so shifting one would make, for example, Vendor
	 * read another attribute's value.
	 */
	private void instantiateMembers() {
		Cclass = new MemberAttribute_Cclass(this, IP_Configs_TypeInfo.binder.getMembers()[48]);
		Cgroup = new MemberAttribute_Cgroup(this, IP_Configs_TypeInfo.binder.getMembers()[49]);
		Cversion = new MemberAttribute_Cversion(this, IP_Configs_TypeInfo.binder.getMembers()[50]);
		maxInstances = new MemberAttribute_maxInstances(this, IP_Configs_TypeInfo.binder.getMembers()[51]);
		Description = new MemberAttribute_Description(this, IP_Configs_TypeInfo.binder.getMembers()[52]);
		Vendor = new MemberAttribute_Vendor(this, IP_Configs_TypeInfo.binder.getMembers()[53]);
		Url = new MemberAttribute_Url(this, IP_Configs_TypeInfo.binder.getMembers()[54]);
		Licence = new MemberAttribute_Licence(this, IP_Configs_TypeInfo.binder.getMembers()[55]);
		File = new MemberElement_File(this, IP_Configs_TypeInfo.binder.getMembers()[56]);
		SubComponent = new MemberElement_SubComponent(this, IP_Configs_TypeInfo.binder.getMembers()[57]);
	}

	/**
	 * Accessor for one attribute of the owner node; the seven attribute classes after it repeat
	 * this shape with their own MemberInfo, so a change here usually belongs in all eight.
	 */
	public static class MemberAttribute_Cclass {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Cclass(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Looks the attribute up on the owner's current node on every call and converts it to a
		 * String by the rules carried in info; nothing is cached between calls.
		 */
		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		/**
		 * Presence is tested through owner.getAttribute, a different path from the findAttribute
		 * lookup that getValue uses.
		 */
		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }

		/**
		 * Wraps the same MemberInfo in a new Attribute on each call, for callers that want schema
		 * metadata rather than the value.
		 */
		public Attribute getInfo() { return new Attribute(info); }
	}

	public static class MemberAttribute_Cgroup {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Cgroup(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }

		public Attribute getInfo() { return new Attribute(info); }
	}

	public static class MemberAttribute_Cversion {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Cversion(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * The value is read and written as a String here; any numeric handling is left to callers.
	 */
	public static class MemberAttribute_maxInstances {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_maxInstances(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }

		public Attribute getInfo() { return new Attribute(info); }
	}

	public static class MemberAttribute_Description {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Description(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }

		public Attribute getInfo() { return new Attribute(info); }
	}

	public static class MemberAttribute_Vendor {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Vendor(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }

		public Attribute getInfo() { return new Attribute(info); }
	}

	public static class MemberAttribute_Url {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Url(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }

		public Attribute getInfo() { return new Attribute(info); }
	}

	public static class MemberAttribute_Licence {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Licence(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Accessor for the repeating File children; every method forwards to the owner together with
	 * info, and results come back as new FileType wrappers over the chosen node.
	 */
	public static class MemberElement_File {
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_File_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_File member;

			public MemberElement_File_Iterator(MemberElement_File member) {
				this.member = member;
				// Starts at the owner's first File child; later nodes are reached through
				// getNextSibling, which can land on nodes of any kind, hence the filter in
				// hasNext.
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			/**
			 * Moves nextNode past siblings that do not match info and stops on the first that
			 * does; with children File, SubComponent, File and the cursor on the second node, the
			 * call moves to the third and returns true. Calling it twice in a row leaves the
			 * cursor where it is.
			 */
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			/**
			 * Wraps the node hasNext settled on, then steps one sibling ahead without filtering;
			 * the following hasNext call does the skipping.
			 */
			public Object next() {
				FileType nx = new FileType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {}
		}

		public MemberElement_File(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Picks by position through owner.getElementAt; how the index is counted and what happens
		 * out of range are decided in TypeBase.
		 */
		public FileType at(int index) { return new FileType(owner.getElementAt(info, index)); }
		public FileType first() { return new FileType(owner.getElementFirst(info)); }
		public FileType last() { return new FileType(owner.getElementLast(info)); }
		/**
		 * Creates a new child element through the owner and returns a wrapper over it, so the
		 * caller can fill it in place.
		 */
		public FileType append() { return new FileType(owner.createElement(info)); }
		/**
		 * Derived from count, so zero matching children gives false and one or more gives true.
		 */
		public boolean exists() { return count()>0; }
		public int count() { return owner.countElement(info); }
		public void remove() { owner.removeElement(info); }
		public void removeAt(int index) { owner.removeElementAt(info, index); }

		/**
		 * Each call returns a fresh cursor at the first child, so two iterators advance
		 * independently.
		 */
		public Iterator iterator() { return new MemberElement_File_Iterator(this); }

		public Element getInfo() { return new Element(info); }
	}

	/**
	 * Same shape as MemberElement_File, but every selected node is wrapped as SubComponentType.
	 */
	public static class MemberElement_SubComponent {
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_SubComponent_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_SubComponent member;

			public MemberElement_SubComponent_Iterator(MemberElement_SubComponent member) {
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			/**
			 * Only the wrapped type differs from the File iterator's next; the unfiltered sibling
			 * step is the same.
			 */
			public Object next() {
				SubComponentType nx = new SubComponentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {}
		}

		public MemberElement_SubComponent(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public SubComponentType at(int index) { return new SubComponentType(owner.getElementAt(info, index)); }
		public SubComponentType first() { return new SubComponentType(owner.getElementFirst(info)); }
		public SubComponentType last() { return new SubComponentType(owner.getElementLast(info)); }
		public SubComponentType append() { return new SubComponentType(owner.createElement(info)); }
		public boolean exists() { return count()>0; }
		public int count() { return owner.countElement(info); }
		public void remove() { owner.removeElement(info); }
		public void removeAt(int index) { owner.removeElementAt(info, index); }

		public Iterator iterator() { return new MemberElement_SubComponent_Iterator(this); }

		public Element getInfo() { return new Element(info); }
	}
}
