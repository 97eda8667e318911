/*
 * Wraps a DOM node as a typed element carrying four attributes (two string, two boolean) and a
 * repeatable Argument child list. The constructor hands the node to TypeBase and then builds one
 * accessor per member, each holding the owning wrapper and a fixed entry from the shared binder
 * member table. Every read, write, count or removal goes through the owner's node at call time, so
 * accessors see later changes to the tree. Child elements come back as fresh ArgumentType wrappers
 * rather than stored objects.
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

/**
 * Typed view over one LibMethod element.
 */
public class LibMethodType extends TypeBase 
{
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[5]); };
	
	public LibMethodType(Node init) 
	{ 
		super(init); 
		
		// Must run after super(init) so the accessors capture an owner whose node is already set;
		// until it runs, every member field is null.
		instantiateMembers();
	}; 
	
	private void instantiateMembers() 
	{
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[43]);
		Comment = new MemberAttribute_Comment(this, IP_Configs_TypeInfo.binder.getMembers()[44]);
		Optimizable = new MemberAttribute_Optimizable(this, IP_Configs_TypeInfo.binder.getMembers()[45]);
		isCallBackMethod = new MemberAttribute_isCallBackMethod(this, IP_Configs_TypeInfo.binder.getMembers()[46]);
		Argument = new MemberElement_Argument(this, IP_Configs_TypeInfo.binder.getMembers()[47]);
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
	
	public static class MemberAttribute_Comment
	{
		public MemberAttribute_Comment(TypeBase owner, MemberInfo info)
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
	
	public static class MemberAttribute_Optimizable
	{
		public MemberAttribute_Optimizable(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public boolean getValue() 
		{ 
			// Same lookup as the string accessors, but the attribute is converted to a boolean
			// through castToBool.
			return XmlTreeOperations.castToBool( XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		};

		public void setValue(boolean value)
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
	
	public static class MemberAttribute_isCallBackMethod
	{
		public MemberAttribute_isCallBackMethod(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public boolean getValue() 
		{ 
			return XmlTreeOperations.castToBool( XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		};

		public void setValue(boolean value)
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
	
	public MemberAttribute_Name Name;
	public MemberAttribute_Comment Comment;
	public MemberAttribute_Optimizable Optimizable;
	public MemberAttribute_isCallBackMethod isCallBackMethod;
	
	public static class MemberElement_Argument
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_Argument(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Each call builds a new ArgumentType around the node the owner returns, so two calls for
		 * the same index give distinct wrappers over one node.
		 */
		public ArgumentType at(int index)
		{
			return new ArgumentType( owner.getElementAt(info, index) );
		}

		public ArgumentType first()
		{
			return new ArgumentType( owner.getElementFirst(info) );
		}

		public ArgumentType last()
		{
			return new ArgumentType( owner.getElementLast(info) );
		}

		/**
		 * Creates a new Argument child under the owner's node and returns a wrapper for it, so the
		 * result can be filled in straight away.
		 */
		public ArgumentType append()
		{
			return new ArgumentType( owner.createElement(info) );
		}

		public boolean exists()
		{ 
			// Derived from count(), so an element with zero Argument children reports false and
			// one or more reports true.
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
		
		public static class MemberElement_Argument_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Argument member;

			public MemberElement_Argument_Iterator(MemberElement_Argument member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() 
			{
				// Skips siblings for which memberEqualsNode is false until a match or the end of
				// the sibling chain; the cursor stays on the match, so repeated calls without
				// next() return the same answer.
				while (nextNode != null)
				{
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;

					nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() 
			{
				// Wraps the node hasNext() left under the cursor and steps one sibling on without
				// filtering, so hasNext() must be called before each next() to skip non-matching
				// siblings.
				ArgumentType nx = new ArgumentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_Argument_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_Argument Argument;
	
}
