/*
 * Wraps the IP element's DOM node and exposes six string attributes plus five repeating child
 * elements. Each is reached through an accessor object that instantiateMembers builds from
 * IP_Configs_TypeInfo.binder member entries 25 to 35. Attribute accessors read, write, test and
 * remove values on the owner's node. Element accessors count, index, append and remove children,
 * and wrap each child node they find or create in its typed view, such as RefConfigType or
 * LibMethodType. No accessor caches data, so every call works on the current DOM.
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
 * Typed view over the IP root element of a configuration file.
 */
public class IPType extends TypeBase 
{
	/**
	 * Returns a fresh ComplexType for entry 3 of the binder's type table each time it is called.
	 */
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[3]); };
	
	public IPType(Node init) 
	{ 
		super(init); 
		
		// The eleven accessors need this view as their owner, so they are created only after the
		// base constructor has received the node.
		instantiateMembers();
	}; 
	
	private void instantiateMembers() 
	{
		// Entries 25 to 30 go to attribute accessors and entries 31 to 35 to child-element
		// accessors. These indexes must follow the binder's member table; otherwise an accessor
		// would read or write through another member's metadata.
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[25]);
		DBVersion = new MemberAttribute_DBVersion(this, IP_Configs_TypeInfo.binder.getMembers()[26]);
		Version = new MemberAttribute_Version(this, IP_Configs_TypeInfo.binder.getMembers()[27]);
		IncludeFile = new MemberAttribute_IncludeFile(this, IP_Configs_TypeInfo.binder.getMembers()[28]);
		CodeTemplate = new MemberAttribute_CodeTemplate(this, IP_Configs_TypeInfo.binder.getMembers()[29]);
		RootFolder = new MemberAttribute_RootFolder(this, IP_Configs_TypeInfo.binder.getMembers()[30]);
		RefConfig = new MemberElement_RefConfig(this, IP_Configs_TypeInfo.binder.getMembers()[31]);
		LibMethod = new MemberElement_LibMethod(this, IP_Configs_TypeInfo.binder.getMembers()[32]);
		RefComponent = new MemberElement_RefComponent(this, IP_Configs_TypeInfo.binder.getMembers()[33]);
		RefConfigFile = new MemberElement_RefConfigFile(this, IP_Configs_TypeInfo.binder.getMembers()[34]);
		RefBspComponent = new MemberElement_RefBspComponent(this, IP_Configs_TypeInfo.binder.getMembers()[35]);
	}

	/**
	 * Accessor for the Name attribute. It stores only the owner view and the member metadata, so
	 * one accessor serves for the whole life of the view.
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
			// Finds the attribute on the owner's node and passes the result, together with the
			// member info, to castToString for the string conversion.
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		};

		public void setValue(String value)
		{
			// Writes through XmlTreeOperations on the owner's node. The attribute is addressed by
			// this member's info, so no name string appears here.
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() 
		{ 
			// Checks presence through the owner rather than by reading the value, so the string
			// conversion does not run.
			return owner.getAttribute(info) != null;
		}
		
		public void remove()
		{
			// Removal also goes through the owner and is addressed by the same member info as the
			// reads and writes.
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
	 * The DBVersion, Version, IncludeFile, CodeTemplate and RootFolder accessors repeat the Name
	 * accessor exactly, each bound to its own member entry.
	 */
	public static class MemberAttribute_DBVersion
	{
		public MemberAttribute_DBVersion(TypeBase owner, MemberInfo info)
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
	 * Has the same shape as the Name accessor and is bound to entry 27; its Version member is
	 * separate from FileType's Version, which uses entry 23.
	 */
	public static class MemberAttribute_Version
	{
		public MemberAttribute_Version(TypeBase owner, MemberInfo info)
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
	 * Has the same shape as the Name accessor and is bound to entry 28.
	 */
	public static class MemberAttribute_IncludeFile
	{
		public MemberAttribute_IncludeFile(TypeBase owner, MemberInfo info)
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
	 * Has the same shape as the Name accessor and is bound to entry 29.
	 */
	public static class MemberAttribute_CodeTemplate
	{
		public MemberAttribute_CodeTemplate(TypeBase owner, MemberInfo info)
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
	 * Last attribute accessor, bound to entry 30. Like the others, it touches the DOM only when
	 * one of its methods is called.
	 */
	public static class MemberAttribute_RootFolder
	{
		public MemberAttribute_RootFolder(TypeBase owner, MemberInfo info)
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
	 * Attribute accessors, assigned once in instantiateMembers and public so that callers reach
	 * them as fields, as in ip.Version.getValue().
	 */
	public MemberAttribute_Name Name;
	public MemberAttribute_DBVersion DBVersion;
	public MemberAttribute_Version Version;
	public MemberAttribute_IncludeFile IncludeFile;
	public MemberAttribute_CodeTemplate CodeTemplate;
	public MemberAttribute_RootFolder RootFolder;
	
	/**
	 * Accessor for the RefConfig children of this IP node. The four element accessors after it
	 * follow the same pattern, each with its own child view type.
	 */
	public static class MemberElement_RefConfig
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_RefConfig(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public RefConfigType at(int index)
		{
			// Wraps the child that the owner returns for this member at the given position. Each
			// call makes a new RefConfigType over that node.
			return new RefConfigType( owner.getElementAt(info, index) );
		}

		public RefConfigType first()
		{
			return new RefConfigType( owner.getElementFirst(info) );
		}

		public RefConfigType last()
		{
			return new RefConfigType( owner.getElementLast(info) );
		}

		public RefConfigType append()
		{
			// Creates a new RefConfig child through the owner and returns its view, so values set
			// on the returned view land in the document.
			return new RefConfigType( owner.createElement(info) );
		}

		public boolean exists()
		{ 
			// Derived from count. With three RefConfig children count is 3 and this returns true;
			// with none, count is 0 and it returns false.
			return this.count() > 0;
		}

		public int count()
		{
			return owner.countElement(info);
		}
		
		public void remove( )
		{
			// remove calls the owner's removeElement with no index; removeAt passes a single
			// position, as at does.
			owner.removeElement(info);
		}

		public void removeAt( int index )
		{
			owner.removeElementAt(info, index);
		}
		
		/**
		 * Walks the owner's children as a sibling chain, starting at the first RefConfig child
		 * that the owner reports.
		 */
		public static class MemberElement_RefConfig_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_RefConfig member;

			public MemberElement_RefConfig_Iterator(MemberElement_RefConfig member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() 
			{
				while (nextNode != null)
				{
					// Moves past any sibling that memberEqualsNode rejects and stops on a match
					// without stepping further, so calling hasNext twice in a row does not skip an
					// element.
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;

					nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() 
			{
				// Wraps nextNode as it stands and then steps one sibling, so it depends on hasNext
				// having moved nextNode onto a match first. Example: for children RefConfig A,
				// LibMethod B, RefConfig C, hasNext stops at A; next returns A and moves to B;
				// hasNext then skips B and stops at C.
				RefConfigType nx = new RefConfigType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			// Each call starts a new walk from the first child, so separate iterators never share
			// a position.
			return new MemberElement_RefConfig_Iterator(this);
		}

		public Element getInfo()
		{
			// Returns element metadata built from the member info, not a child node.
			return new Element( info );
		}

	};

	public MemberElement_RefConfig RefConfig;
	
	/**
	 * Has the same shape as MemberElement_RefConfig and produces LibMethodType views for member
	 * entry 32.
	 */
	public static class MemberElement_LibMethod
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_LibMethod(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public LibMethodType at(int index)
		{
			return new LibMethodType( owner.getElementAt(info, index) );
		}

		public LibMethodType first()
		{
			return new LibMethodType( owner.getElementFirst(info) );
		}

		public LibMethodType last()
		{
			return new LibMethodType( owner.getElementLast(info) );
		}

		public LibMethodType append()
		{
			return new LibMethodType( owner.createElement(info) );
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
		
		public static class MemberElement_LibMethod_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_LibMethod member;

			public MemberElement_LibMethod_Iterator(MemberElement_LibMethod member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() 
			{
				while (nextNode != null)
				{
					// Uses the same filtering walk as the RefConfig iterator, so siblings that are
					// not LibMethod children are skipped.
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;

					nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() 
			{
				LibMethodType nx = new LibMethodType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_LibMethod_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_LibMethod LibMethod;
	
	/**
	 * Has the same shape as MemberElement_RefConfig and produces RefComponentType views for member
	 * entry 33.
	 */
	public static class MemberElement_RefComponent
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_RefComponent(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public RefComponentType at(int index)
		{
			return new RefComponentType( owner.getElementAt(info, index) );
		}

		public RefComponentType first()
		{
			return new RefComponentType( owner.getElementFirst(info) );
		}

		public RefComponentType last()
		{
			return new RefComponentType( owner.getElementLast(info) );
		}

		public RefComponentType append()
		{
			return new RefComponentType( owner.createElement(info) );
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
		
		public static class MemberElement_RefComponent_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_RefComponent member;

			public MemberElement_RefComponent_Iterator(MemberElement_RefComponent member)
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
				RefComponentType nx = new RefComponentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_RefComponent_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_RefComponent RefComponent;
	
	/**
	 * Has the same shape as MemberElement_RefConfig and produces RefConfigFileType views for
	 * member entry 34.
	 */
	public static class MemberElement_RefConfigFile
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_RefConfigFile(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public RefConfigFileType at(int index)
		{
			return new RefConfigFileType( owner.getElementAt(info, index) );
		}

		public RefConfigFileType first()
		{
			return new RefConfigFileType( owner.getElementFirst(info) );
		}

		public RefConfigFileType last()
		{
			return new RefConfigFileType( owner.getElementLast(info) );
		}

		public RefConfigFileType append()
		{
			return new RefConfigFileType( owner.createElement(info) );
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
		
		public static class MemberElement_RefConfigFile_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_RefConfigFile member;

			public MemberElement_RefConfigFile_Iterator(MemberElement_RefConfigFile member)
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
				RefConfigFileType nx = new RefConfigFileType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_RefConfigFile_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_RefConfigFile RefConfigFile;
	
	/**
	 * Has the same shape as MemberElement_RefConfig and produces RefBspComponentType views for
	 * member entry 35.
	 */
	public static class MemberElement_RefBspComponent
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_RefBspComponent(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public RefBspComponentType at(int index)
		{
			return new RefBspComponentType( owner.getElementAt(info, index) );
		}

		public RefBspComponentType first()
		{
			return new RefBspComponentType( owner.getElementFirst(info) );
		}

		public RefBspComponentType last()
		{
			return new RefBspComponentType( owner.getElementLast(info) );
		}

		public RefBspComponentType append()
		{
			return new RefBspComponentType( owner.createElement(info) );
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
		
		public static class MemberElement_RefBspComponent_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_RefBspComponent member;

			public MemberElement_RefBspComponent_Iterator(MemberElement_RefBspComponent member)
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
				// As in the other iterators, this call must follow a hasNext that returned true,
				// because it does not check nextNode itself.
				RefBspComponentType nx = new RefBspComponentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_RefBspComponent_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	/**
	 * Last of the five element accessor fields; all five are set in instantiateMembers.
	 */
	public MemberElement_RefBspComponent RefBspComponent;
	
}
