/*
 * Wraps a DOM node as a typed element with two string attributes and five repeatable child lists:
 * CallLibMethod, ImplementCallBack, Component, ConfigFile and BspComponent. The constructor passes
 * the node to TypeBase, then creates every accessor against the wrapper and its entry in the
 * shared binder member table. Each list accessor hands child access to the owner and wraps
 * returned nodes in a matching typed class such as ImplementCallBackType, whose own constructor
 * builds its accessors in turn, so navigation goes one level down per call. No child state is
 * cached: counts, lookups and iterators all read the live DOM.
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
 * Typed view over one RefConfig element.
 */
public class RefConfigType extends TypeBase 
{
	/**
	 * Each call allocates a new ComplexType from this type's slot in the binder type table, so
	 * results should not be compared by identity.
	 */
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[4]); };
	
	public RefConfigType(Node init) 
	{ 
		super(init); 
		
		// Runs after super(init) so every accessor sees the owner with its node set; the seven
		// member fields stay null until it runs.
		instantiateMembers();
	}; 
	
	private void instantiateMembers() 
	{
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[36]);
		Comment = new MemberAttribute_Comment(this, IP_Configs_TypeInfo.binder.getMembers()[37]);
		CallLibMethod = new MemberElement_CallLibMethod(this, IP_Configs_TypeInfo.binder.getMembers()[38]);
		ImplementCallBack = new MemberElement_ImplementCallBack(this, IP_Configs_TypeInfo.binder.getMembers()[39]);
		Component = new MemberElement_Component(this, IP_Configs_TypeInfo.binder.getMembers()[40]);
		ConfigFile = new MemberElement_ConfigFile(this, IP_Configs_TypeInfo.binder.getMembers()[41]);
		BspComponent = new MemberElement_BspComponent(this, IP_Configs_TypeInfo.binder.getMembers()[42]);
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
			// Reads the attribute from the owner's node at call time and converts it through
			// castToString using the member's info.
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
			// Writes through XmlTreeOperations.setValue on the owner's node, so the change lands
			// in the shared DOM and is seen by every wrapper over that node.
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
	
	public static class MemberElement_CallLibMethod
	{
		/**
		 * Read directly by the nested iterator to seed its cursor.
		 */
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_CallLibMethod(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public CallLibMethodType at(int index)
		{
			// Resolves the child through the owner's getElementAt with this member's info and
			// wraps it in a fresh CallLibMethodType.
			return new CallLibMethodType( owner.getElementAt(info, index) );
		}

		public CallLibMethodType first()
		{
			return new CallLibMethodType( owner.getElementFirst(info) );
		}

		public CallLibMethodType last()
		{
			return new CallLibMethodType( owner.getElementLast(info) );
		}

		public CallLibMethodType append()
		{
			// Adds a new CallLibMethod child via the owner's createElement and returns its wrapper
			// for filling in attributes and children.
			return new CallLibMethodType( owner.createElement(info) );
		}

		public boolean exists()
		{ 
			// True when count() reports at least one CallLibMethod child, false at zero.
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
		
		public static class MemberElement_CallLibMethod_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_CallLibMethod member;

			public MemberElement_CallLibMethod_Iterator(MemberElement_CallLibMethod member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() 
			{
				// Walks forward over siblings until memberEqualsNode accepts one; the cursor stays
				// on the match, so hasNext() can be called repeatedly without losing it.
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
				// Wraps the current cursor node, then moves one sibling ahead unfiltered;
				// hasNext() must precede each next() to skip over non-matching siblings.
				CallLibMethodType nx = new CallLibMethodType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			// Each call returns a fresh iterator starting at the first CallLibMethod child, so
			// separate loops do not share a cursor.
			return new MemberElement_CallLibMethod_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_CallLibMethod CallLibMethod;
	
	public static class MemberElement_ImplementCallBack
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_ImplementCallBack(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public ImplementCallBackType at(int index)
		{
			// Wraps the child in ImplementCallBackType, whose constructor binds its Name accessor,
			// so the result is usable at once.
			return new ImplementCallBackType( owner.getElementAt(info, index) );
		}

		public ImplementCallBackType first()
		{
			return new ImplementCallBackType( owner.getElementFirst(info) );
		}

		public ImplementCallBackType last()
		{
			return new ImplementCallBackType( owner.getElementLast(info) );
		}

		public ImplementCallBackType append()
		{
			// Appends an ImplementCallBack child to the owner's node and returns the wrapper,
			// whose Name attribute can then be set.
			return new ImplementCallBackType( owner.createElement(info) );
		}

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
		
		public static class MemberElement_ImplementCallBack_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_ImplementCallBack member;

			public MemberElement_ImplementCallBack_Iterator(MemberElement_ImplementCallBack member)
			{
				this.member = member;
				// Seeds the cursor with the owner's first ImplementCallBack child; it moves only
				// in next() and in the skip loop of hasNext().
				this.nextNode = member.owner.getElementFirst(member.info);
			}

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

			public Object next() 
			{
				ImplementCallBackType nx = new ImplementCallBackType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_ImplementCallBack_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_ImplementCallBack ImplementCallBack;
	
	public static class MemberElement_Component
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_Component(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public ComponentType at(int index)
		{
			// Same delegation as the other lists, but the node is wrapped as ComponentType.
			return new ComponentType( owner.getElementAt(info, index) );
		}

		public ComponentType first()
		{
			return new ComponentType( owner.getElementFirst(info) );
		}

		public ComponentType last()
		{
			return new ComponentType( owner.getElementLast(info) );
		}

		public ComponentType append()
		{
			return new ComponentType( owner.createElement(info) );
		}

		public boolean exists()
		{ 
			return this.count() > 0;
		}

		public int count()
		{
			// Counting is delegated to the owner with this member's info, so it reflects the DOM
			// at call time, including children added by append().
			return owner.countElement(info);
		}
		
		public void remove( )
		{
			// Removes Component children through the owner without an index, unlike removeAt,
			// which targets one position.
			owner.removeElement(info);
		}

		public void removeAt( int index )
		{
			owner.removeElementAt(info, index);
		}
		
		public static class MemberElement_Component_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Component member;

			public MemberElement_Component_Iterator(MemberElement_Component member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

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

			public Object next() 
			{
				ComponentType nx = new ComponentType(nextNode);
				// No check is made on the sibling taken here, which is why the loop in hasNext()
				// must run before the next call.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_Component_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_Component Component;
	
	public static class MemberElement_ConfigFile
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_ConfigFile(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public ConfigFileType at(int index)
		{
			// Wraps the owner's index-th ConfigFile child in a new ConfigFileType each time, so
			// repeated calls give separate wrappers over the same node.
			return new ConfigFileType( owner.getElementAt(info, index) );
		}

		public ConfigFileType first()
		{
			return new ConfigFileType( owner.getElementFirst(info) );
		}

		public ConfigFileType last()
		{
			return new ConfigFileType( owner.getElementLast(info) );
		}

		public ConfigFileType append()
		{
			return new ConfigFileType( owner.createElement(info) );
		}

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
			// Removes a single ConfigFile child chosen by index through the owner's
			// removeElementAt.
			owner.removeElementAt(info, index);
		}
		
		public static class MemberElement_ConfigFile_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_ConfigFile member;

			public MemberElement_ConfigFile_Iterator(MemberElement_ConfigFile member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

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

			public Object next() 
			{
				ConfigFileType nx = new ConfigFileType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			// Raw Iterator; elements come back as Object and must be cast to ConfigFileType.
			return new MemberElement_ConfigFile_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_ConfigFile ConfigFile;
	
	public static class MemberElement_BspComponent
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_BspComponent(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public BspComponentType at(int index)
		{
			// Wraps the chosen child as BspComponentType; the same owner and member info drive
			// every operation in this accessor.
			return new BspComponentType( owner.getElementAt(info, index) );
		}

		public BspComponentType first()
		{
			return new BspComponentType( owner.getElementFirst(info) );
		}

		public BspComponentType last()
		{
			return new BspComponentType( owner.getElementLast(info) );
		}

		public BspComponentType append()
		{
			return new BspComponentType( owner.createElement(info) );
		}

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
		
		public static class MemberElement_BspComponent_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_BspComponent member;

			public MemberElement_BspComponent_Iterator(MemberElement_BspComponent member)
			{
				this.member = member;
				// Starts at the owner's first BspComponent child; from there the walk follows
				// plain DOM siblings filtered in hasNext().
				this.nextNode = member.owner.getElementFirst(member.info);
			}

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

			public Object next() 
			{
				BspComponentType nx = new BspComponentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_BspComponent_Iterator(this);
		}

		public Element getInfo()
		{
			// Returns this member's schema metadata as an Element built fresh from the stored
			// info.
			return new Element( info );
		}

	};

	public MemberElement_BspComponent BspComponent;
	
}
