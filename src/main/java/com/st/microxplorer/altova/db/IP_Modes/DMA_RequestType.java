/*
 * Typed view over one DMA_Request element, the type DMA_FlowType hands out for its children. It
 * carries a Name attribute and repeated SpecificParameter children. The constructor stores the
 * node and binds both members to their IP_Modes binder slots. Reads and writes go straight to the
 * node, and children come back as new SpecificParameterType views.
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
 * Typed view over one DMA_Request element.
 */
public class DMA_RequestType extends TypeBase {

	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[3]);
	}


	public DMA_RequestType(Node init) {
		super(init);
		// Both public member fields are null until this call, so it has to follow super(init).
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[16]);
		SpecificParameter = new MemberElement_SpecificParameter (this, IP_Modes_TypeInfo.binder.getMembers()[17]);
	}

	public MemberAttribute_Name Name;
	public MemberElement_SpecificParameter SpecificParameter;

	static public class MemberAttribute_Name {

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Converts the attribute found on the owner's current node to text through the member
		 * info, on every call.
		 */
		public String getValue()		{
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

	static public class MemberElement_SpecificParameter {

		static public class MemberElement_SpecificParameter_Iterator implements Iterator {

			public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member) {
				this.member = member;
				// The walk starts from the owner's first SpecificParameter child and only moves
				// forward from there.
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Example: with children P, X, P, where X is not a SpecificParameter, the first
				// next() leaves the cursor on X. This loop then steps to the second P and returns
				// true; after the second next(), the cursor reaches null and the loop returns
				// false.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Builds the view over the cursor without a match test; only hasNext() skips
				// non-matching siblings, so the two calls must alternate.
				SpecificParameterType nx = new SpecificParameterType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_SpecificParameter member;
		}

		public MemberElement_SpecificParameter(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Wraps the node the owner returns for the index; every call yields a new view object over
		 * the same element.
		 */
		public SpecificParameterType at(int index) 			{ return new SpecificParameterType (owner.getElementAt (info, index)); }
		public SpecificParameterType first() 						{ return new SpecificParameterType (owner.getElementFirst (info)); }
		public SpecificParameterType last() 						{ return new SpecificParameterType (owner.getElementLast (info)); }
		/**
		 * Creates the child through the owner first, so the returned view already sits in the
		 * tree.
		 */
		public SpecificParameterType append() 						{ return new SpecificParameterType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		/**
		 * Each call gives a new iterator that starts over from the first SpecificParameter. Its
		 * values are typed Object and need a cast to SpecificParameterType.
		 */
		public Iterator iterator()									{ return new MemberElement_SpecificParameter_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
