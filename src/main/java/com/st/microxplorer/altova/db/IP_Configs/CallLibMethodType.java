/*
 * Wraps an XML element node with a Name attribute and a repeating MethodArg child element, bound
 * to entries 68 and 69 of IP_Configs_TypeInfo.binder's member table. The constructor runs TypeBase
 * first and then instantiateMembers, after which both public fields are set. The MethodArg
 * accessor returns each child node as a new MethodArgType. Its iterator walks the siblings and
 * skips any that do not match the member info.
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

public class CallLibMethodType extends TypeBase 
{
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[9]); };
	
	public CallLibMethodType(Node init) 
	{ 
		super(init); 
		
		instantiateMembers();
	}; 
	
	/**
	 * Must run after super(init); before it, Name and MethodArg are null.
	 */
	private void instantiateMembers() 
	{
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[68]);
		MethodArg = new MemberElement_MethodArg(this, IP_Configs_TypeInfo.binder.getMembers()[69]);
	}

	public static class MemberAttribute_Name
	{
		public MemberAttribute_Name(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue() 
		{ 
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		};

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

		public Attribute getInfo() 
		{
			return new Attribute(info);
		}

		private TypeBase owner;
		private MemberInfo info;
	};
	
	public static class MemberElement_MethodArg
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_MethodArg(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Passes the index with this member's info to the owner and wraps the returned node as a
		 * MethodArgType.
		 */
		public MethodArgType at(int index)
		{
			return new MethodArgType( owner.getElementAt(info, index) );
		}

		public MethodArgType first()
		{
			return new MethodArgType( owner.getElementFirst(info) );
		}

		public MethodArgType last()
		{
			return new MethodArgType( owner.getElementLast(info) );
		}

		public MethodArgType append()
		{
			return new MethodArgType( owner.createElement(info) );
		}

		/**
		 * Defined as count() > 0, so it costs a full count of matching children.
		 */
		public boolean exists()
		{ 
			return this.count() > 0;
		}

		public int count()
		{
			return owner.countElement(info);
		}
		
		public void remove( )
		{
			owner.removeElement(info);
		}

		public void removeAt( int index )
		{
			owner.removeElementAt(info, index);
		}
		
		public static class MemberElement_MethodArg_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_MethodArg member;

			public MemberElement_MethodArg_Iterator(MemberElement_MethodArg member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			/**
			 * Moves nextNode past siblings that do not match MethodArg and stops on the first one
			 * that does, so repeated calls without next() are harmless.
			 */
			public boolean hasNext() 
			{
				while (nextNode != null)
				{
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;

					nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			/**
			 * Assumes hasNext() has just placed nextNode on a match; it moves only to the raw next
			 * sibling and leaves skipping to the following hasNext().
			 */
			public Object next() 
			{
				MethodArgType nx = new MethodArgType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
				// Removal through the iterator is not supported.
			}
		}

		/**
		 * Starts a new walk from the first MethodArg child on each call; items come back as Object
		 * and need a cast to MethodArgType.
		 */
		public Iterator iterator()
		{
			return new MemberElement_MethodArg_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberAttribute_Name Name;
	public MemberElement_MethodArg MethodArg;

}
