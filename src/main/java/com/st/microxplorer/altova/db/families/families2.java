package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlDocument;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Document view of a families file; the root element is Families.
 */
public class families2 extends TypeBase {

	/////////////////////////////////////////////////////////////////////////
	// Elements
	
	public MemberElement_Families3 Families3;
	public static class MemberElement_Families3
	{
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Families3(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns the child with the given index.
		 */
		public FamiliesType at(int index)
		{
			return new FamiliesType(owner.getElementAt(info, index));
		}

		/**
		 * Returns the first child.
		 */
		public FamiliesType first()
		{
			return new FamiliesType(owner.getElementFirst(info));
		}

		/**
		 * Returns the last child.
		 */
		public FamiliesType last()
		{
			return new FamiliesType(owner.getElementLast(info));
		}

		/**
		 * Appends an element.
		 */
		public FamiliesType append()
		{
			return new FamiliesType(owner.createElement(info));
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
			return new MemberElement_Families3_Iterator(this);
		}

		public static class MemberElement_Families3_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Families3 member;
			public MemberElement_Families3_Iterator(MemberElement_Families3 member)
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
				FamiliesType nx = new FamiliesType(nextNode);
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
		return new ComplexType(families_TypeInfo.binder.getTypes()[1]);
	}

	/**
	 * Creates a new instance of this type, binding to the given node in the XML tree.
	 */
	public families2(Node init)
	{
		super(init);
		instantiateMembers();
	}

	public static families2 loadFromFile(String fileName) throws Exception
	{
		return new families2(XmlDocument.loadFromFile(fileName));
	}

	public static families2 createDocument()
	{
		return new families2(XmlDocument.createDocument());
	}

	public void saveToFile(String fileName, boolean prettyPrint) throws Exception
	{
		XmlDocument.saveToFile(getNode(), fileName, prettyPrint);
	}

	private void instantiateMembers()
	{
		Families3 = new MemberElement_Families3(this, families_TypeInfo.binder.getMembers()[2]);
	}

}
