/*
 * Presents one Mode node through four string attribute accessors (UserName, Name, RemoveCondition,
 * ShrinkName) and four repeated child element accessors (ModeLogicOperator, SignalLogicalOp,
 * Semaphore, Condition). Each accessor keeps the owning ModeType and one MemberInfo, taken from
 * IP_Modes_TypeInfo.binder slots 94 to 101, and every read or write goes through the owner's node,
 * so changes land directly in the DOM tree. Element accessors return a new typed wrapper for each
 * call or iteration step, and Semaphore children are wrapped as anyType. ModeLogicOperator
 * children contain Mode elements again, so modes and operators can nest.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.IP_Modes.xs.anyType;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Typed view over one Mode element.
 */
public class ModeType extends TypeBase {

	/**
	 * The metadata for this type comes from binder type slot 16, and a new ComplexType wrapper is
	 * created on every call.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[16]);
	}


	public ModeType(Node init) {
		// The accessors are built after super(init) so they receive an owner that already holds
		// its node; before instantiateMembers runs, all eight public fields are null.
		super(init);
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		// Slots 94 to 101 are assigned in declaration order. This class does not check them, so
		// swapping two indices would make an accessor silently read or write the wrong attribute
		// or element.
		UserName = new MemberAttribute_UserName (this, IP_Modes_TypeInfo.binder.getMembers()[94]);
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[95]);
		RemoveCondition = new MemberAttribute_RemoveCondition (this, IP_Modes_TypeInfo.binder.getMembers()[96]);
		ShrinkName = new MemberAttribute_ShrinkName (this, IP_Modes_TypeInfo.binder.getMembers()[97]);
		// ModeLogicOperator children are wrapped as ModeLogicOperatorType, whose Mode member
		// returns ModeType again. That gives the recursive mode/operator structure.
		ModeLogicOperator = new MemberElement_ModeLogicOperator (this, IP_Modes_TypeInfo.binder.getMembers()[98]);
		SignalLogicalOp = new MemberElement_SignalLogicalOp (this, IP_Modes_TypeInfo.binder.getMembers()[99]);
		Semaphore = new MemberElement_Semaphore (this, IP_Modes_TypeInfo.binder.getMembers()[100]);
		Condition = new MemberElement_Condition (this, IP_Modes_TypeInfo.binder.getMembers()[101]);
	}

	public MemberAttribute_UserName UserName;
	public MemberAttribute_Name Name;
	public MemberAttribute_RemoveCondition RemoveCondition;
	public MemberAttribute_ShrinkName ShrinkName;
	public MemberElement_ModeLogicOperator ModeLogicOperator;
	public MemberElement_SignalLogicalOp SignalLogicalOp;
	public MemberElement_Semaphore Semaphore;
	public MemberElement_Condition Condition;

	static public class MemberAttribute_UserName {

		public MemberAttribute_UserName(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Finds the attribute on the owner's node with findAttribute, then lets castToString turn
		 * it into text according to this member's info.
		 */
		public String getValue()		{
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		/**
		 * Writes straight into the owner's node. No accessor keeps a copy of the value, so other
		 * wrappers over the same node see the change on their next getValue.
		 */
		public void setValue(String value) {
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		/**
		 * Tests presence with owner.getAttribute on the same MemberInfo, so callers can check
		 * exists() before getValue() to tell an absent attribute from a present one.
		 */
		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	/**
	 * Has the same shape as the UserName accessor; only the MemberInfo passed in (slot 95) decides
	 * which attribute it touches. It is separate from ModeLogicOperatorType's Name accessor, which
	 * is bound to slot 73.
	 */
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

	/**
	 * Also a plain string accessor; slot 96 alone decides which attribute it reads and writes.
	 */
	static public class MemberAttribute_RemoveCondition {

		public MemberAttribute_RemoveCondition(TypeBase owner, MemberInfo info) {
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

	static public class MemberAttribute_ShrinkName {

		public MemberAttribute_ShrinkName(TypeBase owner, MemberInfo info) {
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

	static public class MemberElement_ModeLogicOperator {

		/**
		 * A cursor over the owner's child list that reads sibling links from the live DOM at each
		 * step, so changing the children while iterating changes what later steps reach.
		 */
		static public class MemberElement_ModeLogicOperator_Iterator implements Iterator {

			public MemberElement_ModeLogicOperator_Iterator(MemberElement_ModeLogicOperator member) {
				this.member = member;
				// Starts at the owner's first matching child; if getElementFirst yields null,
				// hasNext returns false on its first call.
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Calling hasNext several times in a row without next does not advance, because the
			 * loop stops on a matching node and leaves nextNode there.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * Does not check whether nextNode matches or is null; callers must call hasNext first
			 * so that nextNode sits on a matching ModeLogicOperator.
			 */
			public Object next() {
				ModeLogicOperatorType nx = new ModeLogicOperatorType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_ModeLogicOperator member;
		}

		public MemberElement_ModeLogicOperator(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Passes index and this member's info to owner.getElementAt and wraps the node it returns;
		 * each call creates a separate wrapper object.
		 */
		public ModeLogicOperatorType at(int index) 			{ return new ModeLogicOperatorType (owner.getElementAt (info, index)); }
		public ModeLogicOperatorType first() 						{ return new ModeLogicOperatorType (owner.getElementFirst (info)); }
		public ModeLogicOperatorType last() 						{ return new ModeLogicOperatorType (owner.getElementLast (info)); }
		/**
		 * Adds a new child through owner.createElement and returns a wrapper, so its Name and Mode
		 * members can be filled at once.
		 */
		public ModeLogicOperatorType append() 						{ return new ModeLogicOperatorType (owner.createElement (info)); }

		/**
		 * True exactly when count() is at least 1; a count of 0 gives false.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_ModeLogicOperator_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Works like the other element accessors, but children come back as SignalLogicalOpType and
	 * are matched by slot 99.
	 */
	static public class MemberElement_SignalLogicalOp {

		static public class MemberElement_SignalLogicalOp_Iterator implements Iterator {

			public MemberElement_SignalLogicalOp_Iterator(MemberElement_SignalLogicalOp member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				SignalLogicalOpType nx = new SignalLogicalOpType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_SignalLogicalOp member;
		}

		public MemberElement_SignalLogicalOp(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public SignalLogicalOpType at(int index) 			{ return new SignalLogicalOpType (owner.getElementAt (info, index)); }
		public SignalLogicalOpType first() 						{ return new SignalLogicalOpType (owner.getElementFirst (info)); }
		public SignalLogicalOpType last() 						{ return new SignalLogicalOpType (owner.getElementLast (info)); }
		public SignalLogicalOpType append() 						{ return new SignalLogicalOpType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_SignalLogicalOp_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Semaphore children have no typed structure here: at, first, last, append and the iterator
	 * all return anyType, whose getValue and setValue use binder member 134 on the element's node.
	 */
	static public class MemberElement_Semaphore {

		static public class MemberElement_Semaphore_Iterator implements Iterator {

			public MemberElement_Semaphore_Iterator(MemberElement_Semaphore member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				anyType nx = new anyType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_Semaphore member;
		}

		public MemberElement_Semaphore(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Returns an anyType view over the indexed Semaphore child; read its content with getValue
		 * on the returned object.
		 */
		public anyType at(int index) 			{ return new anyType (owner.getElementAt (info, index)); }
		public anyType first() 						{ return new anyType (owner.getElementFirst (info)); }
		public anyType last() 						{ return new anyType (owner.getElementLast (info)); }
		public anyType append() 						{ return new anyType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_Semaphore_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Condition children are matched by slot 101 and wrapped as ConditionType from this package.
	 */
	static public class MemberElement_Condition {

		static public class MemberElement_Condition_Iterator implements Iterator {

			public MemberElement_Condition_Iterator(MemberElement_Condition member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				ConditionType nx = new ConditionType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_Condition member;
		}

		public MemberElement_Condition(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ConditionType at(int index) 			{ return new ConditionType (owner.getElementAt (info, index)); }
		public ConditionType first() 						{ return new ConditionType (owner.getElementFirst (info)); }
		public ConditionType last() 						{ return new ConditionType (owner.getElementLast (info)); }
		public ConditionType append() 						{ return new ConditionType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		/**
		 * Removes only the child at the given index, whereas remove() calls owner.removeElement
		 * with this member's info and no index.
		 */
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_Condition_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
