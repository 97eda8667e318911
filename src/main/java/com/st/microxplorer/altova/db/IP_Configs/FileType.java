/*
 * Wraps one DOM node as a File element and gives it four typed attribute accessors: Name,
 * Category, Version and Condition. The constructor hands the node to TypeBase and then builds each
 * accessor with this view as owner and a MemberInfo taken by index from
 * IP_Configs_TypeInfo.binder. The accessors keep no values of their own. Every get, set, exists
 * and remove call goes through the owner's node to XmlTreeOperations or TypeBase, so the DOM tree
 * is the only store of the data.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Typed view over one File element.
 */
public class FileType extends TypeBase 
{
	/**
	 * Builds a new ComplexType around entry 2 of the binder's type table on each call.
	 */
	static public ComplexType getStaticInfo() { return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[2]); };
	
	public FileType(Node init) 
	{ 
		super(init); 
		
		// Runs after super(init) so that each accessor can capture this view as its owner. The
		// accessors read the owner's node only when one of their methods is called.
		instantiateMembers();
	}; 
	
	private void instantiateMembers() 
	{
		// Indexes 21 to 24 are consecutive binder members, one per attribute. A wrong index would
		// bind an accessor to another member's metadata, so these indexes must move in step with
		// the binder's member table.
		Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[21]);
		Category = new MemberAttribute_Category(this, IP_Configs_TypeInfo.binder.getMembers()[22]);
		Version = new MemberAttribute_Version(this, IP_Configs_TypeInfo.binder.getMembers()[23]);
		Condition = new MemberAttribute_Condition(this, IP_Configs_TypeInfo.binder.getMembers()[24]);
	}

	public static class MemberAttribute_Name
	{
		public MemberAttribute_Name(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Looks up the attribute on the owner's current node and converts it with castToString,
		 * using the same MemberInfo. Because nothing is cached, each read reflects the live DOM.
		 */
		public String getValue() 
		{ 
			return XmlTreeOperations.castToString( XmlTreeOperations.findAttribute(owner.getNode(), info), info); 
		};

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		/**
		 * Tests for presence only, by asking the owner for this member's attribute; it does not
		 * run the string conversion.
		 */
		public boolean exists() 
		{ 
			return owner.getAttribute(info) != null;
		}
		
		public void remove()
		{
			owner.removeAttribute(info);
		}

		/**
		 * Returns a new Attribute wrapper on each call. The wrapper describes the member, not its
		 * current value.
		 */
		public Attribute getInfo() 
		{
			return new Attribute(info);
		}

		private TypeBase owner;
		private MemberInfo info;
	};
	
	/**
	 * Has the same accessor shape as MemberAttribute_Name, bound to the Category member entry.
	 */
	public static class MemberAttribute_Category
	{
		public MemberAttribute_Category(TypeBase owner, MemberInfo info)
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
	 * Has the same accessor shape as MemberAttribute_Name, bound to the Version member entry.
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
	 * Has the same accessor shape as MemberAttribute_Name, bound to the Condition member entry.
	 */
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
	 * Set only by instantiateMembers during construction; each of these fields holds this view as
	 * its owner.
	 */
	public MemberAttribute_Name Name;
	public MemberAttribute_Category Category;
	public MemberAttribute_Version Version;
	public MemberAttribute_Condition Condition;
	
}
