/*
 * Wraps one DOM element as a typed SubComponent view. The constructor keeps the node and builds
 * five member wrappers: four attribute accessors and one accessor for repeated File children. Each
 * wrapper is bound to one slot of the shared IP_Configs binder member table. The wrappers keep no
 * copy of the data, because every read, write, count or lookup goes back through the owner's node
 * or its element helpers. Edits made through any view of the same node therefore show up in all of
 * them. File children come back as new FileType views, by position or through a forward-only
 * iterator.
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
 * Typed view over one SubComponent element.
 */
public class SubComponentType extends TypeBase 
{
	/**
	 * Returns a new ComplexType on every call, wrapping this type's slot in the shared binder type
	 * table. The result describes the schema type and is not tied to any node.
	 */
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[15]); };
	
	public SubComponentType(Node init) 
	{ 
		super(init); 
		
		// The public member fields stay null until this runs. It must come after super(init),
		// which stores the node that every wrapper reaches through its owner.
		instantiateMembers();
	}; 
	
	private void instantiateMembers() 
	{
		// Each index picks the member description a wrapper uses to locate its attribute or
		// element. A wrapper given a neighbouring slot would read and write a different member.
		Csub = new MemberAttribute_Csub(this, IP_Configs_TypeInfo.binder.getMembers()[76]);
		Cvariant = new MemberAttribute_Cvariant(this, IP_Configs_TypeInfo.binder.getMembers()[77]);
		Cversion = new MemberAttribute_Cversion(this, IP_Configs_TypeInfo.binder.getMembers()[78]);
		Description = new MemberAttribute_Description(this, IP_Configs_TypeInfo.binder.getMembers()[79]);
		File = new MemberElement_File(this, IP_Configs_TypeInfo.binder.getMembers()[80]);
	}

	public static class MemberAttribute_Csub
	{
		public MemberAttribute_Csub(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue() 
		{ 
			// Looks the attribute up on the owner's current node on every call and converts it to
			// text using the member info. Nothing is cached, so a preceding setValue or remove is
			// seen at once.
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		};

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() 
		{ 
			// Answers from the owner's attribute lookup, separately from getValue, so callers can
			// tell an absent attribute apart before reading a value.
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
	
	public static class MemberAttribute_Cvariant
	{
		public MemberAttribute_Cvariant(TypeBase owner, MemberInfo info)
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
	
	public static class MemberAttribute_Cversion
	{
		public MemberAttribute_Cversion(TypeBase owner, MemberInfo info)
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
	
	public static class MemberAttribute_Description
	{
		public MemberAttribute_Description(TypeBase owner, MemberInfo info)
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
	
	public MemberAttribute_Csub Csub;
	public MemberAttribute_Cvariant Cvariant;
	public MemberAttribute_Cversion Cversion;
	public MemberAttribute_Description Description;
	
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
			// Wraps whatever node the owner returns for this index in a new FileType. Each call
			// yields a new view object over the same element.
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
			// Creates the File child through the owner and returns a view over it, so the element
			// is already in the tree before any of its members are set.
			return new FileType( owner.createElement(info) );
		}

		public boolean exists()
		{ 
			// Derived from count(), so this is false exactly when the owner counts zero File
			// children.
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
				// The cursor starts at the first File child the owner finds and afterwards moves
				// only forward through siblings.
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() 
			{
				// Moves nextNode past siblings the member info does not match and stops on the
				// next match, so hasNext changes the cursor as a side effect. Example: with
				// children File, Other, File, the first next() leaves the cursor on Other, and
				// this loop then steps to the second File and returns true.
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
				// Wraps the current node without checking it, so each next() relies on a preceding
				// hasNext() having placed the cursor on a matching File. It then advances one
				// sibling.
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
			// Each call returns a fresh iterator that starts again from the first File. Its values
			// are typed Object and need a cast to FileType.
			return new MemberElement_File_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element( info );
		}

	};

	public MemberElement_File File;
	
}
