package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Typed view over the Families root element.
 */
public class FamiliesType extends TypeBase {

	/////////////////////////////////////////////////////////////////////////
	// Elements
	
	public MemberElement_Family Family;
	public static class MemberElement_Family
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Family(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public FamilyType at(int index)
		{
			return new FamilyType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public FamilyType first()
		{
			return new FamilyType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public FamilyType last()
		{
			return new FamilyType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public FamilyType append()
		{
			return new FamilyType(owner.createElement(info));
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
			return new MemberElement_Family_Iterator(this);
		}

		public static class MemberElement_Family_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Family member;
			public MemberElement_Family_Iterator(MemberElement_Family member)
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
				FamilyType nx = new FamilyType(nextNode);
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
		return new ComplexType(families_TypeInfo.binder.getTypes()[2]);
	}

	/**
	 * Creates a new instance of this type, binding to the given node in the XML tree.
	 */
	public FamiliesType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		Family = new MemberElement_Family(this, families_TypeInfo.binder.getMembers()[3]);
	}

}
