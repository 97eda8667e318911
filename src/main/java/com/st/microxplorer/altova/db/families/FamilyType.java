package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Typed view over one Family element.
 */
public class FamilyType extends TypeBase {

	/////////////////////////////////////////////////////////////////////////
	// Attributes
	
	public MemberAttribute_Name Name;
	public static class MemberAttribute_Name
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Name(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		/**
		 * Returns the meta-information for this attribute.
		 */
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// Elements
	
	public MemberElement_SubFamily SubFamily;
	public static class MemberElement_SubFamily
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_SubFamily(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public SubFamilyType at(int index)
		{
			return new SubFamilyType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public SubFamilyType first()
		{
			return new SubFamilyType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public SubFamilyType last()
		{
			return new SubFamilyType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public SubFamilyType append()
		{
			return new SubFamilyType(owner.createElement(info));
		}

		/**
		 * Returns whether there are children.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		/**
		 * Returns the number of children.
		 */
		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes all children.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		/**
		 * Removes the child with the given index.
		 */
		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		/**
		 * Returns an iterator which can be used to traverse all children.
		 */
		public Iterator iterator()
		{
			return new MemberElement_SubFamily_Iterator(this);
		}

		public static class MemberElement_SubFamily_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_SubFamily member;
			public MemberElement_SubFamily_Iterator(MemberElement_SubFamily member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext()
			{
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next()
			{
				SubFamilyType nx = new SubFamilyType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove()
			{
			}
		}

		/**
		 * Returns the meta-information for this element.
		 */
		public Element getInfo()
		{
			return new Element(info);
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// Construction binding to implementing class

	/**
	 * Returns the meta-information for this type.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(families_TypeInfo.binder.getTypes()[0]);
	}

	/**
	 * Creates a new instance of this type, binding to the given node in the XML tree.
	 */
	public FamilyType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[0]);
		SubFamily = new MemberElement_SubFamily(this, families_TypeInfo.binder.getMembers()[1]);
	}

}
