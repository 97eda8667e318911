/*
 * Wraps a DOM node as a ModeLogicOperator with a Name attribute and repeated Mode children, and
 * reads and writes through that node. The constructor gives the node to TypeBase and then binds
 * both accessors to binder slots. Mode children come back as ModeType wrappers, and each ModeType
 * exposes its own ModeLogicOperator children, so the two types nest inside each other.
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
 * Typed view over one ModeLogicOperator element.
 */
public class ModeLogicOperatorType extends TypeBase {

	/**
	 * Builds a new ComplexType around binder type slot 10 on each call; the index must match the
	 * binder's table.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[10]);
	}


	public ModeLogicOperatorType(Node init) {
		// super(init) must run before instantiateMembers so the accessors get an owner that
		// already holds its node; until then both fields are null.
		super(init);
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[73]);
		Mode = new MemberElement_Mode (this, IP_Modes_TypeInfo.binder.getMembers()[74]);
	}

	public MemberAttribute_Name Name;
	public MemberElement_Mode Mode;

	static public class MemberAttribute_Name {

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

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

	static public class MemberElement_Mode {

		static public class MemberElement_Mode_Iterator implements Iterator {

			public MemberElement_Mode_Iterator(MemberElement_Mode member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Steps past siblings that do not match member.info and leaves nextNode on a match.
			 * With children Mode, text, Mode, the loop stops on the first Mode; after next() it
			 * skips the text to reach the second Mode.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * Wraps the current node and moves to the raw next sibling without matching, so call
			 * hasNext before every next.
			 */
			public Object next() {
				ModeType nx = new ModeType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_Mode member;
		}

		public MemberElement_Mode(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ModeType at(int index) 			{ return new ModeType (owner.getElementAt (info, index)); }
		public ModeType first() 						{ return new ModeType (owner.getElementFirst (info)); }
		public ModeType last() 						{ return new ModeType (owner.getElementLast (info)); }
		public ModeType append() 						{ return new ModeType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_Mode_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
