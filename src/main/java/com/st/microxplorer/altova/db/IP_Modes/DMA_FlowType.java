/*
 * Typed view over one DMA_Flow element with a Name attribute and repeated DMA_Request children.
 * The constructor stores the node and binds both members to their binder slots. The child accessor
 * hands out new DMA_RequestType views, built over the child nodes the owner finds, by index, first
 * or last, by append or by iteration.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Typed view over one DMA_Flow element.
 */
public class DMA_FlowType extends TypeBase {

	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[2]);
	}


	public DMA_FlowType(Node init) {
		super(init);
		// Creates the Name and DMA_Request members; both public fields are null until this runs.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[14]);
		DMA_Request = new MemberElement_DMA_Request (this, IP_Modes_TypeInfo.binder.getMembers()[15]);
	}

	public MemberAttribute_Name Name;
	public MemberElement_DMA_Request DMA_Request;

	static public class MemberAttribute_Name {

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Looks the attribute up on the owner's node on each call; nothing is cached in the
			// accessor.
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	static public class MemberElement_DMA_Request {

		static public class MemberElement_DMA_Request_Iterator implements Iterator {

			public MemberElement_DMA_Request_Iterator(MemberElement_DMA_Request member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Steps nextNode past siblings the member info does not match and stops on the
				// next DMA_Request, moving the cursor as a side effect. It returns false once the
				// siblings run out.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Wraps the cursor node unchecked and advances one sibling, so each next() must be
				// preceded by hasNext() to land on a match.
				DMA_RequestType nx = new DMA_RequestType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_DMA_Request member;
		}

		public MemberElement_DMA_Request(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public DMA_RequestType at(int index) 			{ return new DMA_RequestType (owner.getElementAt (info, index)); }
		public DMA_RequestType first() 						{ return new DMA_RequestType (owner.getElementFirst (info)); }
		public DMA_RequestType last() 						{ return new DMA_RequestType (owner.getElementLast (info)); }
		/**
		 * Adds a new DMA_Request child through the owner and returns a view over it, ready for its
		 * Name and SpecificParameter members.
		 */
		public DMA_RequestType append() 						{ return new DMA_RequestType (owner.createElement (info)); }

		/**
		 * True exactly when count() is above zero, so a flow with no DMA_Request children reports
		 * false.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_DMA_Request_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
