/*
 * Represents a whole configuration document. Static factories load a file or create an empty
 * document, and the instance keeps the document node for saving. Eight element accessors, built
 * from binder member entries 0 to 7, reach the children of that node: IP (viewed as IPType),
 * Argument, File, LibMethod and the four Ref element kinds. A usual order is loadFromFile or
 * createDocument, then work through accessors such as IP.first() or IP.append(), then saveToFile,
 * which writes the node this view holds. All accessors read and change the DOM directly, with
 * nothing held back until the save.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlDocument;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Document view of an IP configuration file; the root element is IP.
 */
public class IP_Configs2 extends TypeBase 
{
	/**
	 * Returns a new ComplexType for entry 0 of the binder's type table; FileType and IPType use
	 * entries 2 and 3.
	 */
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[0]); };
	
	public IP_Configs2(Node init) 
	{ 
		super(init); 
		
		instantiateMembers();
	}; 
	
	public static IP_Configs2 loadFromFile(String fileName) throws Exception
	{
		// Passes the file name to XmlDocument.loadFromFile and wraps the returned node. Any
		// exception from loading propagates to the caller, and in that case no view is created.
		return new IP_Configs2(XmlDocument.loadFromFile(fileName));
	}

	public static IP_Configs2 createDocument()
	{
		// Starts from a node made by XmlDocument.createDocument; content is then added through the
		// accessors' append methods.
		return new IP_Configs2(XmlDocument.createDocument());
	}

	public void saveToFile(String fileName, boolean prettyPrint) throws Exception
	{
		// Saves the node this view wraps, passing prettyPrint straight through to
		// XmlDocument.saveToFile.
		XmlDocument.saveToFile(getNode(), fileName, prettyPrint);
	}

	private void instantiateMembers() 
	{
		// Entries 0 to 7 belong to the document-level elements. They differ from the entries
		// IPType uses (31 to 35) for its child elements of the same names, so the two sets of
		// accessors are not interchangeable.
		Argument = new MemberElement_Argument(this, IP_Configs_TypeInfo.binder.getMembers()[0]);
		File = new MemberElement_File(this, IP_Configs_TypeInfo.binder.getMembers()[1]);
		IP = new MemberElement_IP(this, IP_Configs_TypeInfo.binder.getMembers()[2]);
		LibMethod = new MemberElement_LibMethod(this, IP_Configs_TypeInfo.binder.getMembers()[3]);
		RefBspComponent = new MemberElement_RefBspComponent(this, IP_Configs_TypeInfo.binder.getMembers()[4]);
		RefComponent = new MemberElement_RefComponent(this, IP_Configs_TypeInfo.binder.getMembers()[5]);
		RefConfig = new MemberElement_RefConfig(this, IP_Configs_TypeInfo.binder.getMembers()[6]);
		RefConfigFile = new MemberElement_RefConfigFile(this, IP_Configs_TypeInfo.binder.getMembers()[7]);
	}

	/**
	 * Accessor for the Argument children of the document node. Its methods build ArgumentType
	 * views and hand every change to the owner.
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
		
		public ArgumentType at(int index)
		{
			// Passes the position unchanged to the owner's getElementAt; this accessor does no
			// bounds check of its own.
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

		public ArgumentType append()
		{
			// Each call adds one child; calling it twice yields two more Argument elements, and
			// count rises by two.
			return new ArgumentType( owner.createElement(info) );
		}

		public boolean exists()
		{ 
			// Returns false for zero children and true for one or more, since it only compares
			// count with zero.
			return this.count() > 0;
		}

		public int count()
		{
			return owner.countElement(info);
		}
		
		public void remove( )
		{
			// remove goes to the owner's removeElement with no index; removeAt names one position.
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
				// The walk begins at the first Argument child the owner reports, and later steps
				// follow plain DOM siblings.
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() 
			{
				while (nextNode != null)
				{
					// Example: for children Argument, File, Argument, hasNext stops on the first
					// Argument. next returns it and moves to File; the next hasNext skips File and
					// stops on the second Argument. After that, a null sibling ends the walk.
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;

					nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() 
			{
				// Relies on hasNext for positioning: it wraps nextNode as it is and moves on by
				// exactly one sibling.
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
			// Returns a new iterator each time, so every loop starts again from the first child.
			return new MemberElement_Argument_Iterator(this);
		}

		public Element getInfo()
		{
			// Returns element metadata from the member info; it does not touch the document.
			return new Element( info );
		}

	};

	public MemberElement_Argument Argument;
	
	/**
	 * Accessor for File children at document level. It returns FileType views, whose attribute
	 * accessors carry Name, Category, Version and Condition.
	 */
	public static class MemberElement_File
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_File(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public FileType at(int index)
		{
			return new FileType( owner.getElementAt(info, index) );
		}

		public FileType first()
		{
			return new FileType( owner.getElementFirst(info) );
		}

		public FileType last()
		{
			return new FileType( owner.getElementLast(info) );
		}

		public FileType append()
		{
			// The new File element starts with no attributes set through this call; callers fill
			// it through the returned FileType.
			return new FileType( owner.createElement(info) );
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
		
		public static class MemberElement_File_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_File member;

			public MemberElement_File_Iterator(MemberElement_File member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() 
			{
				while (nextNode != null)
				{
					// Skips siblings that memberEqualsNode rejects, so only File children are
					// returned.
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;

					nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() 
			{
				FileType nx = new FileType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_File_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_File File;
	
	/**
	 * Accessor for IP children. Each is wrapped as IPType, whose own accessors then reach the
	 * attributes and child elements under that IP element.
	 */
	public static class MemberElement_IP
	{
		protected TypeBase owner; 
		protected MemberInfo info;

		public MemberElement_IP(TypeBase owner, MemberInfo info) 
		{
			this.owner = owner;
			this.info = info;
		}
		
		public IPType at(int index)
		{
			return new IPType( owner.getElementAt(info, index) );
		}

		public IPType first()
		{
			// Usually the entry point after loadFromFile, since it gives the IPType view over the
			// first IP child.
			return new IPType( owner.getElementFirst(info) );
		}

		public IPType last()
		{
			return new IPType( owner.getElementLast(info) );
		}

		public IPType append()
		{
			// On a document from createDocument, IP.append() adds an IP element and returns an
			// IPType to fill in.
			return new IPType( owner.createElement(info) );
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
		
		public static class MemberElement_IP_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_IP member;

			public MemberElement_IP_Iterator(MemberElement_IP member)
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
				// Each returned IPType builds its own eleven accessors in its constructor, so
				// every step of the walk creates a new view.
				IPType nx = new IPType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public Iterator iterator()
		{
			return new MemberElement_IP_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_IP IP;
	
	/**
	 * Document-level LibMethod accessor, bound to entry 3; IPType's LibMethod accessor uses entry
	 * 32 instead.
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
	 * Document-level RefBspComponent accessor with the same pattern, bound to entry 4.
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

	public MemberElement_RefBspComponent RefBspComponent;
	
	/**
	 * Document-level RefComponent accessor with the same pattern, bound to entry 5.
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
	 * Document-level RefConfig accessor with the same pattern, bound to entry 6.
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
			return new RefConfigType( owner.createElement(info) );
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
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;

					nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() 
			{
				// Like the other iterators, this wraps whatever nextNode holds, so a call must
				// come after a hasNext that returned true.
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
			return new MemberElement_RefConfig_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_RefConfig RefConfig;
	
	/**
	 * Document-level RefConfigFile accessor with the same pattern, bound to entry 7.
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
				// The returned view wraps the live node, so edits made through it appear in the
				// next saveToFile.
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

	/**
	 * Last of the eight document-level accessor fields; all eight are assigned in
	 * instantiateMembers.
	 */
	public MemberElement_RefConfigFile RefConfigFile;
	
}
