/*
 * Wraps one XML element node as a typed view whose twelve attributes and one repeating child
 * element are reached through public member fields. The constructor hands the node to TypeBase and
 * then builds every member wrapper. Each wrapper pairs the shared owner with one entry of
 * IP_Configs_TypeInfo.binder's member table, so every wrapper reads and writes the same DOM node
 * on each call instead of keeping values of its own. Attribute wrappers map get, set, exists and
 * remove onto XmlTreeOperations and TypeBase. The element wrapper indexes, counts, appends and
 * iterates child elements, returning each as a new ArgumentType, so arguments can nest inside
 * arguments.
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

public class ArgumentType extends TypeBase 
{
	/**
	 * Builds a new ComplexType descriptor on each call from entry 1 of the binder's type table; it
	 * describes the type as a whole, not any particular node.
	 */
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[1]); };
	
	public ArgumentType(Node init) 
	{ 
		super(init); 
		
		// Must come after super(init) so that owner.getNode() has a node to return; until this
		// runs every public member field is still null.
		instantiateMembers();
	}; 
	
	/**
	 * Takes member indexes 8 through 20 in a fixed order, one per field; pairing a wrapper with a
	 * different index would make it read or write a different attribute or element of the node.
	 */
	private void instantiateMembers() 
	{
		ParmName = new MemberAttribute_ParmName(this, IP_Configs_TypeInfo.binder.getMembers()[8]);
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[9]);
		GenericType = new MemberAttribute_GenericType(this, IP_Configs_TypeInfo.binder.getMembers()[10]);
		Comment = new MemberAttribute_Comment(this, IP_Configs_TypeInfo.binder.getMembers()[11]);
		TypeName = new MemberAttribute_TypeName(this, IP_Configs_TypeInfo.binder.getMembers()[12]);
		ArraySize = new MemberAttribute_ArraySize(this, IP_Configs_TypeInfo.binder.getMembers()[13]);
		AddressOf = new MemberAttribute_AddressOf(this, IP_Configs_TypeInfo.binder.getMembers()[14]);
		OptimizationCondition = new MemberAttribute_OptimizationCondition(this, IP_Configs_TypeInfo.binder.getMembers()[15]);
		Optional = new MemberAttribute_Optional(this, IP_Configs_TypeInfo.binder.getMembers()[16]);
		ParamName = new MemberAttribute_ParamName(this, IP_Configs_TypeInfo.binder.getMembers()[17]);
		Context = new MemberAttribute_Context(this, IP_Configs_TypeInfo.binder.getMembers()[18]);
		Condition = new MemberAttribute_Condition(this, IP_Configs_TypeInfo.binder.getMembers()[19]);
		// The one element member; its accessors wrap children as ArgumentType again, so this type
		// contains itself.
		Argument = new MemberElement_Argument(this, IP_Configs_TypeInfo.binder.getMembers()[20]);
	}

	/**
	 * Holds only the owner and its member info, with no cached value, so a value set through any
	 * other wrapper on the same node shows up here at once.
	 */
	public static class MemberAttribute_ParmName
	{
		public MemberAttribute_ParmName(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue() 
		{ 
			// Looks the attribute up on the owner's node at call time and converts it to a String
			// as the member info directs.
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		};

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() 
		{ 
			// Asks the owner's attribute lookup for a non-null result rather than going through
			// getValue, so a caller can tell a missing attribute apart from whatever value
			// getValue yields.
			return owner.getAttribute(info) != null;
		}
		
		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo() 
		{
			// Returns a new metadata Attribute on every call, built from the same member info.
			return new Attribute(info);
		}

		private TypeBase owner;
		private MemberInfo info;
	};
	
	/**
	 * Same pattern as MemberAttribute_ParmName, bound to member 9 by instantiateMembers.
	 */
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
	
	public static class MemberAttribute_GenericType
	{
		public MemberAttribute_GenericType(TypeBase owner, MemberInfo info)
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
	
	/**
	 * Same string-valued pattern, bound to member 12.
	 */
	public static class MemberAttribute_TypeName
	{
		public MemberAttribute_TypeName(TypeBase owner, MemberInfo info)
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
	
	public static class MemberAttribute_ArraySize
	{
		public MemberAttribute_ArraySize(TypeBase owner, MemberInfo info)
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
	
	/**
	 * The only boolean-typed attribute here: getValue converts through castToBool and setValue
	 * takes a boolean, unlike its String-valued siblings.
	 */
	public static class MemberAttribute_AddressOf
	{
		public MemberAttribute_AddressOf(TypeBase owner, MemberInfo info)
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
	
	public static class MemberAttribute_OptimizationCondition
	{
		public MemberAttribute_OptimizationCondition(TypeBase owner, MemberInfo info)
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
	
	/**
	 * Typed as a String despite its name, so callers get the attribute text and not a boolean.
	 */
	public static class MemberAttribute_Optional
	{
		public MemberAttribute_Optional(TypeBase owner, MemberInfo info)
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
	
	public static class MemberAttribute_ParamName
	{
		public MemberAttribute_ParamName(TypeBase owner, MemberInfo info)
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
	
	public static class MemberAttribute_Context
	{
		public MemberAttribute_Context(TypeBase owner, MemberInfo info)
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
	
	public static class MemberAttribute_Condition
	{
		public MemberAttribute_Condition(TypeBase owner, MemberInfo info)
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
	
	/**
	 * Set once in instantiateMembers; since these wrappers keep no values, two ArgumentType
	 * objects wrapping one node always see the same attribute values.
	 */
	public MemberAttribute_ParmName ParmName;
	public MemberAttribute_Name Name;
	public MemberAttribute_GenericType GenericType;
	public MemberAttribute_Comment Comment;
	public MemberAttribute_TypeName TypeName;
	public MemberAttribute_ArraySize ArraySize;
	public MemberAttribute_AddressOf AddressOf;
	public MemberAttribute_OptimizationCondition OptimizationCondition;
	public MemberAttribute_Optional Optional;
	public MemberAttribute_ParamName ParamName;
	public MemberAttribute_Context Context;
	public MemberAttribute_Condition Condition;
	
	/**
	 * Accessor for the repeating Argument children of the owner node; each call wraps a node in a
	 * new ArgumentType, so two calls for the same index give distinct wrapper objects over one
	 * node.
	 */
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
		 * Passes the index with this member's info to the owner's getElementAt and wraps whatever
		 * node comes back.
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
		 * Has the owner create a new child element for this member and returns it wrapped, ready
		 * for its own attributes to be set.
		 */
		public ArgumentType append()
		{
			return new ArgumentType( owner.createElement(info) );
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
		
		/**
		 * Walks the owner's children starting at the first match, filtering siblings by this
		 * member's info. For children [Argument A, some other node, Argument B], hasNext stops on
		 * A, next returns A and steps to the other node, hasNext skips it to B, next returns B,
		 * and then hasNext returns false once nextNode is null.
		 */
		public static class MemberElement_Argument_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Argument member;

			public MemberElement_Argument_Iterator(MemberElement_Argument member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			/**
			 * Advances nextNode past siblings that do not match and stops on the first match, so
			 * calling it again without next() gives the same answer.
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
			 * Relies on hasNext() having placed nextNode on a matching node; it steps only to the
			 * raw next sibling and leaves the filtering to the following hasNext().
			 */
			public Object next() 
			{
				ArgumentType nx = new ArgumentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
				// Removal through the iterator is not supported.
			}
		}

		/**
		 * Each call starts a new walk from the first matching child; items come back as Object and
		 * must be cast to ArgumentType.
		 */
		public Iterator iterator()
		{
			return new MemberElement_Argument_Iterator(this);
		}

		/**
		 * Returns a new metadata Element built from this member's info on every call.
		 */
		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_Argument Argument;
	
}
