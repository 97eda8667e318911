/*
 * Gives a typed view over a DOM element with three string attributes, Name, Description and
 * Template, and two repeating children, File and Argument. Construction passes the node to
 * TypeBase and then binds each accessor to this instance and to one entry of
 * IP_Configs_TypeInfo.binder. Accessors read and write the owner's node on each call, and the
 * child accessors return FileType or ArgumentType wrappers, either by position or through
 * iterators that walk siblings and skip non-matching ones.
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

public class RefConfigFileType extends TypeBase {
	public MemberAttribute_Name Name;
	public MemberAttribute_Description Description;
	public MemberAttribute_Template Template;
	public MemberElement_File File;
	public MemberElement_Argument Argument;

	/**
	 * Reads entry 7 of the binder's type table; no instance state is involved.
	 */
	public static ComplexType getStaticInfo() {
		return (ComplexType)new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[7]);
	}

	public RefConfigFileType(Node init) {
		super(init);
		instantiateMembers();
	}

	/**
	 * Uses binder members 58 to 62 in declaration order; each index fixes which schema member a
	 * field accesses, so the order here must follow the binder's table.
	 */
	private void instantiateMembers() {
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[58]);
		Description = new MemberAttribute_Description(this, IP_Configs_TypeInfo.binder.getMembers()[59]);
		Template = new MemberAttribute_Template(this, IP_Configs_TypeInfo.binder.getMembers()[60]);
		File = new MemberElement_File(this, IP_Configs_TypeInfo.binder.getMembers()[61]);
		Argument = new MemberElement_Argument(this, IP_Configs_TypeInfo.binder.getMembers()[62]);
	}

	/**
	 * Attribute accessor with the same form as Description and Template below; each call goes to
	 * the owner's live node, so values set elsewhere are seen at once.
	 */
	public static class MemberAttribute_Name {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() { 
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		}

		public void setValue(String newvalue) {
			XmlTreeOperations.setValue(owner.getNode(), info, newvalue);
		}

		/**
		 * Tests presence through owner.getAttribute rather than through the value conversion that
		 * getValue performs.
		 */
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

	public static class MemberAttribute_Template {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Template(TypeBase owner, MemberInfo info) {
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
	 * Same name and body as RefComponentType.MemberElement_File, but a separate nested class, so
	 * the two types are not interchangeable.
	 */
	public static class MemberElement_File {
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_File_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_File member;

			public MemberElement_File_Iterator(MemberElement_File member) {
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			/**
			 * With children Argument, File, Argument and the cursor on the third node, the loop
			 * steps over that Argument, reaches null and returns false.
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

		public FileType at(int index) { return new FileType(owner.getElementAt(info, index)); }
		public FileType first() { return new FileType(owner.getElementFirst(info)); }
		public FileType last() { return new FileType(owner.getElementLast(info)); }
		public FileType append() { return new FileType(owner.createElement(info)); }
		/**
		 * True exactly when count reports at least one matching child.
		 */
		public boolean exists() { return count()>0; }
		public int count() { return owner.countElement(info); }
		public void remove() { owner.removeElement(info); }
		public void removeAt(int index) { owner.removeElementAt(info, index); }

		public Iterator iterator() { return new MemberElement_File_Iterator(this); }

		public Element getInfo() { return new Element(info); }
	}

	/**
	 * Accessor for the repeating Argument children; it forwards each call to the owner with info
	 * and wraps selected nodes as ArgumentType.
	 */
	public static class MemberElement_Argument {
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Argument_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Argument member;

			public MemberElement_Argument_Iterator(MemberElement_Argument member) {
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
			 * Wraps the current node, then steps one sibling ahead unfiltered; skipping of
			 * non-matching nodes waits for the next hasNext.
			 */
			public Object next() {
				ArgumentType nx = new ArgumentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {}
		}

		public MemberElement_Argument(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ArgumentType at(int index) { return new ArgumentType(owner.getElementAt(info, index)); }
		public ArgumentType first() { return new ArgumentType(owner.getElementFirst(info)); }
		public ArgumentType last() { return new ArgumentType(owner.getElementLast(info)); }
		public ArgumentType append() { return new ArgumentType(owner.createElement(info)); }
		public boolean exists() { return count()>0; }
		public int count() { return owner.countElement(info); }
		public void remove() { owner.removeElement(info); }
		public void removeAt(int index) { owner.removeElementAt(info, index); }

		/**
		 * A new iterator starts again at the first Argument child, independent of any earlier one.
		 */
		public Iterator iterator() { return new MemberElement_Argument_Iterator(this); }

		public Element getInfo() { return new Element(info); }
	}
}
