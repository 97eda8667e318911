/*
 * Typed view over the root IP element that exposes six attributes and nine repeated child members.
 * The constructor stores the node and binds all fifteen accessors to consecutive slots of the
 * IP_Modes binder member table. Attribute accessors read and write the node directly on each call.
 * Each child accessor turns the matching children into typed views: AboutType, RefParameterType,
 * RefModeType, ModeLogicOperatorType, RefSignalType, GPIO_PinType, GPIO_PortType, anyType for
 * Semaphore and ConditionType. Children can be reached by index, at either end, by append or
 * through a forward-only iterator. No state is kept beyond the owner node and the member
 * descriptions.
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
 * Typed view over the IP root element of a modes file.
 */
public class IPType extends TypeBase {

	/**
	 * Returns a new ComplexType around this type's binder entry on every call; it describes the
	 * schema type, not a particular node.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[6]);
	}


	public IPType(Node init) {
		super(init);
		// Every public member field is null until instantiateMembers runs, so it must follow
		// super(init), which stores the node all fifteen accessors go through.
		instantiateMembers();
	}


	private void instantiateMembers() {
	
		// Each index fixes which member description a wrapper uses. The fifteen wrappers take
		// consecutive slots, so an off-by-one index would make a wrapper operate on its
		// neighbour's member.
		Name = new MemberAttribute_Name (this, IP_Modes_TypeInfo.binder.getMembers()[25]);
		Version = new MemberAttribute_Version (this, IP_Modes_TypeInfo.binder.getMembers()[26]);
		IPType2 = new MemberAttribute_IPType2 (this, IP_Modes_TypeInfo.binder.getMembers()[27]);
		DBVersion = new MemberAttribute_DBVersion (this, IP_Modes_TypeInfo.binder.getMembers()[28]);
		ImportFile = new MemberAttribute_ImportFile (this, IP_Modes_TypeInfo.binder.getMembers()[29]);
		IpGroup = new MemberAttribute_IpGroup (this, IP_Modes_TypeInfo.binder.getMembers()[30]);
		// From here on the members are child elements, handled as ordered collections of typed
		// views rather than single values.
		About = new MemberElement_About (this, IP_Modes_TypeInfo.binder.getMembers()[31]);
		RefParameter = new MemberElement_RefParameter (this, IP_Modes_TypeInfo.binder.getMembers()[32]);
		RefMode = new MemberElement_RefMode (this, IP_Modes_TypeInfo.binder.getMembers()[33]);
		ModeLogicOperator = new MemberElement_ModeLogicOperator (this, IP_Modes_TypeInfo.binder.getMembers()[34]);
		RefSignal = new MemberElement_RefSignal (this, IP_Modes_TypeInfo.binder.getMembers()[35]);
		GPIO_Pin = new MemberElement_GPIO_Pin (this, IP_Modes_TypeInfo.binder.getMembers()[36]);
		GPIO_Port = new MemberElement_GPIO_Port (this, IP_Modes_TypeInfo.binder.getMembers()[37]);
		Semaphore = new MemberElement_Semaphore (this, IP_Modes_TypeInfo.binder.getMembers()[38]);
		Condition = new MemberElement_Condition (this, IP_Modes_TypeInfo.binder.getMembers()[39]);
	}

	/**
	 * Assigned once during construction by instantiateMembers; they hold only the owner and member
	 * info, never copies of the data.
	 */
	public MemberAttribute_Name Name;
	public MemberAttribute_Version Version;
	public MemberAttribute_IPType2 IPType2;
	public MemberAttribute_DBVersion DBVersion;
	public MemberAttribute_ImportFile ImportFile;
	public MemberAttribute_IpGroup IpGroup;
	public MemberElement_About About;
	public MemberElement_RefParameter RefParameter;
	public MemberElement_RefMode RefMode;
	public MemberElement_ModeLogicOperator ModeLogicOperator;
	public MemberElement_RefSignal RefSignal;
	public MemberElement_GPIO_Pin GPIO_Pin;
	public MemberElement_GPIO_Port GPIO_Port;
	public MemberElement_Semaphore Semaphore;
	public MemberElement_Condition Condition;

	/**
	 * Attribute accessor for Name. It keeps only the owner and member info, and every method goes
	 * to the owner's node, so it never goes stale.
	 */
	static public class MemberAttribute_Name {

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Looks the attribute up on the owner's current node and converts it to text through
			// the member info on every call.
			return XmlTreeOperations.castToString (
				XmlTreeOperations.findAttribute (owner.getNode(), info), info);
		}

		public void setValue(String value) {
			// Writes straight into the owner's node; all other views over this IP element see the
			// new value.
			XmlTreeOperations.setValue (owner.getNode(), info, value);
		}

		/**
		 * Presence test through the owner's attribute lookup, separate from getValue, so an absent
		 * attribute can be detected before reading.
		 */
		public boolean exists()		{ return owner.getAttribute(info) != null; }
		public void remove()			{ owner.removeAttribute(info); }
		public Attribute getInfo()	{ return new Attribute(info); }

		private TypeBase owner;
		private MemberInfo info;
	}

	/**
	 * Same shape as the Name accessor; only the member info passed in differs, and that alone
	 * decides which attribute it reads and writes.
	 */
	static public class MemberAttribute_Version {

		public MemberAttribute_Version(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Read afresh from the node each time, so a Version changed through another view is
			// reflected immediately.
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

	static public class MemberAttribute_IPType2 {

		public MemberAttribute_IPType2(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Conversion to text goes through the member info bound at construction, like every
			// other attribute accessor in this class.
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

	static public class MemberAttribute_DBVersion {

		public MemberAttribute_DBVersion(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Reads the DBVersion attribute from the owner's node at call time; nothing is held
			// between calls.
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

	static public class MemberAttribute_ImportFile {

		public MemberAttribute_ImportFile(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Reads the ImportFile attribute from the owner's node at call time and converts it
			// through its member info.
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

	static public class MemberAttribute_IpGroup {

		public MemberAttribute_IpGroup(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue()		{
			// Reads the IpGroup attribute from the owner's node at call time and converts it
			// through its member info.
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
	 * Collection accessor for About children. Lookups return AboutType views, which in turn expose
	 * the Description attribute accessor.
	 */
	static public class MemberElement_About {

		static public class MemberElement_About_Iterator implements Iterator {

			public MemberElement_About_Iterator(MemberElement_About member) {
				this.member = member;
				// The cursor starts at the owner's first About child and afterwards moves only
				// forward through siblings.
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Moves the cursor past siblings the member info does not match and stops on the
				// next About. Example: with children About, RefMode, About, after the first next()
				// the cursor is on RefMode; this loop steps to the second About and returns true.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Wraps the cursor node without a match test and advances one sibling, so next()
				// depends on hasNext() having just skipped to an About.
				AboutType nx = new AboutType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_About member;
		}

		public MemberElement_About(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Wraps the node the owner returns for this index in a new AboutType; repeated calls give
		 * distinct view objects over the same element.
		 */
		public AboutType at(int index) 			{ return new AboutType (owner.getElementAt (info, index)); }
		public AboutType first() 						{ return new AboutType (owner.getElementFirst (info)); }
		public AboutType last() 						{ return new AboutType (owner.getElementLast (info)); }
		/**
		 * Creates the About child through the owner, then returns a view over it so its members
		 * can be filled in.
		 */
		public AboutType append() 						{ return new AboutType (owner.createElement (info)); }

		/**
		 * Defined through count(), so it is false exactly when the owner counts zero About
		 * children.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		/**
		 * Returns a new iterator on every call, starting again from the first About. Its values
		 * are Object and need a cast to AboutType.
		 */
		public Iterator iterator()									{ return new MemberElement_About_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Collection accessor for RefParameter children, returning RefParameterType views built over
	 * each child node.
	 */
	static public class MemberElement_RefParameter {

		static public class MemberElement_RefParameter_Iterator implements Iterator {

			public MemberElement_RefParameter_Iterator(MemberElement_RefParameter member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Same forward scan as the other iterators: it skips unmatched siblings, stops on
				// the next RefParameter and leaves the cursor there for next().
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Builds the view without a match test, so the cursor must already be on a
				// RefParameter from a preceding hasNext().
				RefParameterType nx = new RefParameterType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_RefParameter member;
		}

		public MemberElement_RefParameter(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Each call wraps the node the owner returns for the index, so no view is cached between
		 * calls.
		 */
		public RefParameterType at(int index) 			{ return new RefParameterType (owner.getElementAt (info, index)); }
		public RefParameterType first() 						{ return new RefParameterType (owner.getElementFirst (info)); }
		public RefParameterType last() 						{ return new RefParameterType (owner.getElementLast (info)); }
		public RefParameterType append() 						{ return new RefParameterType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		/**
		 * A fresh iterator per call, restarting at the first RefParameter; the caller casts each
		 * Object to RefParameterType.
		 */
		public Iterator iterator()									{ return new MemberElement_RefParameter_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Collection accessor for RefMode children, returning RefModeType views.
	 */
	static public class MemberElement_RefMode {

		static public class MemberElement_RefMode_Iterator implements Iterator {

			public MemberElement_RefMode_Iterator(MemberElement_RefMode member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Example: with children RefMode, Condition, RefMode, after the first next() the
				// cursor sits on Condition; this loop steps to the second RefMode and returns
				// true, and after that child it returns false.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Wraps the cursor node unchecked and moves one sibling forward; calling next()
				// twice without hasNext() can return a view over a non-RefMode sibling.
				RefModeType nx = new RefModeType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_RefMode member;
		}

		public MemberElement_RefMode(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public RefModeType at(int index) 			{ return new RefModeType (owner.getElementAt (info, index)); }
		public RefModeType first() 						{ return new RefModeType (owner.getElementFirst (info)); }
		public RefModeType last() 						{ return new RefModeType (owner.getElementLast (info)); }
		/**
		 * Creates the RefMode child through the owner before wrapping it, so the view is backed by
		 * a node already in the tree.
		 */
		public RefModeType append() 						{ return new RefModeType (owner.createElement (info)); }

		/**
		 * Derived from count(), so it reports false exactly when no RefMode child is counted.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_RefMode_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Collection accessor for ModeLogicOperator children, returning ModeLogicOperatorType views
	 * over each matching child node.
	 */
	static public class MemberElement_ModeLogicOperator {

		static public class MemberElement_ModeLogicOperator_Iterator implements Iterator {

			public MemberElement_ModeLogicOperator_Iterator(MemberElement_ModeLogicOperator member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Skips siblings the member info does not match, leaving the cursor on the next
				// ModeLogicOperator or on null at the end.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Depends on hasNext() having just positioned the cursor, since this step does no
				// match test of its own.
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

		public ModeLogicOperatorType at(int index) 			{ return new ModeLogicOperatorType (owner.getElementAt (info, index)); }
		public ModeLogicOperatorType first() 						{ return new ModeLogicOperatorType (owner.getElementFirst (info)); }
		public ModeLogicOperatorType last() 						{ return new ModeLogicOperatorType (owner.getElementLast (info)); }
		public ModeLogicOperatorType append() 						{ return new ModeLogicOperatorType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		/**
		 * Every call restarts from the first ModeLogicOperator; its values need a cast to
		 * ModeLogicOperatorType.
		 */
		public Iterator iterator()									{ return new MemberElement_ModeLogicOperator_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Collection accessor for RefSignal children, returning RefSignalType views.
	 */
	static public class MemberElement_RefSignal {

		static public class MemberElement_RefSignal_Iterator implements Iterator {

			public MemberElement_RefSignal_Iterator(MemberElement_RefSignal member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Moves the cursor as a side effect: it stops on the next RefSignal or runs to
				// null, and once null it keeps returning false.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// The view is built before the cursor moves, so the returned RefSignal is the node
				// hasNext() last stopped on.
				RefSignalType nx = new RefSignalType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_RefSignal member;
		}

		public MemberElement_RefSignal(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Wraps the owner's node for this index in a new RefSignalType view each call.
		 */
		public RefSignalType at(int index) 			{ return new RefSignalType (owner.getElementAt (info, index)); }
		public RefSignalType first() 						{ return new RefSignalType (owner.getElementFirst (info)); }
		public RefSignalType last() 						{ return new RefSignalType (owner.getElementLast (info)); }
		public RefSignalType append() 						{ return new RefSignalType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_RefSignal_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Collection accessor for GPIO_Pin children, returning GPIO_PinType views.
	 */
	static public class MemberElement_GPIO_Pin {

		static public class MemberElement_GPIO_Pin_Iterator implements Iterator {

			public MemberElement_GPIO_Pin_Iterator(MemberElement_GPIO_Pin member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Forward scan that skips siblings the member info rejects and stops on the next
				// GPIO_Pin.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Unchecked wrap of the cursor node, then one step forward; pair each call with a
				// preceding hasNext().
				GPIO_PinType nx = new GPIO_PinType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_GPIO_Pin member;
		}

		public MemberElement_GPIO_Pin(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public GPIO_PinType at(int index) 			{ return new GPIO_PinType (owner.getElementAt (info, index)); }
		public GPIO_PinType first() 						{ return new GPIO_PinType (owner.getElementFirst (info)); }
		public GPIO_PinType last() 						{ return new GPIO_PinType (owner.getElementLast (info)); }
		/**
		 * Creates the GPIO_Pin child through the owner, so it exists in the tree before any of its
		 * members are set.
		 */
		public GPIO_PinType append() 						{ return new GPIO_PinType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_GPIO_Pin_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Collection accessor for GPIO_Port children, returning GPIO_PortType views.
	 */
	static public class MemberElement_GPIO_Port {

		static public class MemberElement_GPIO_Port_Iterator implements Iterator {

			public MemberElement_GPIO_Port_Iterator(MemberElement_GPIO_Port member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Skips unmatched siblings and leaves the cursor on the next GPIO_Port for next()
				// to wrap.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// No match test here; the cursor must already be on a GPIO_Port from the preceding
				// hasNext().
				GPIO_PortType nx = new GPIO_PortType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_GPIO_Port member;
		}

		public MemberElement_GPIO_Port(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public GPIO_PortType at(int index) 			{ return new GPIO_PortType (owner.getElementAt (info, index)); }
		public GPIO_PortType first() 						{ return new GPIO_PortType (owner.getElementFirst (info)); }
		public GPIO_PortType last() 						{ return new GPIO_PortType (owner.getElementLast (info)); }
		public GPIO_PortType append() 						{ return new GPIO_PortType (owner.createElement (info)); }

		/**
		 * Derived from count(), so it is false exactly when the owner counts zero GPIO_Port
		 * children.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_GPIO_Port_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Semaphore children have no dedicated view type in this class, so every lookup returns a
	 * generic anyType view over the child node.
	 */
	static public class MemberElement_Semaphore {

		static public class MemberElement_Semaphore_Iterator implements Iterator {

			public MemberElement_Semaphore_Iterator(MemberElement_Semaphore member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Same forward scan as the other iterators, stopping on the next Semaphore child
				// or on null.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Wraps the cursor node as anyType without a match test, then advances one
				// sibling.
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

		public anyType at(int index) 			{ return new anyType (owner.getElementAt (info, index)); }
		public anyType first() 						{ return new anyType (owner.getElementFirst (info)); }
		public anyType last() 						{ return new anyType (owner.getElementLast (info)); }
		/**
		 * Creates the Semaphore child through the owner and returns it as an anyType view.
		 */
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
	 * Collection accessor for Condition children. Each view returned here exposes the child's
	 * Expression and Diagnostic attribute accessors from ConditionType.
	 */
	static public class MemberElement_Condition {

		static public class MemberElement_Condition_Iterator implements Iterator {

			public MemberElement_Condition_Iterator(MemberElement_Condition member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Example: with children RefMode, Condition, after the constructor has positioned
				// the cursor this loop stops on Condition and returns true; after next() the
				// cursor is null and the loop returns false.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				// Builds the ConditionType view over the cursor before advancing; without a
				// preceding hasNext(), the node may not be a Condition.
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

		/**
		 * Wraps the node the owner returns for this index; each call creates a new ConditionType,
		 * whose constructor binds its own accessors.
		 */
		public ConditionType at(int index) 			{ return new ConditionType (owner.getElementAt (info, index)); }
		public ConditionType first() 						{ return new ConditionType (owner.getElementFirst (info)); }
		public ConditionType last() 						{ return new ConditionType (owner.getElementLast (info)); }
		public ConditionType append() 						{ return new ConditionType (owner.createElement (info)); }

		/**
		 * Defined through count(), so an IP element with no Condition children reports false.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		/**
		 * A fresh iterator per call that restarts at the first Condition; each value is an Object
		 * to be cast to ConditionType.
		 */
		public Iterator iterator()									{ return new MemberElement_Condition_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}
}
