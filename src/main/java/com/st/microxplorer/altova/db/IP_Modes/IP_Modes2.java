/*
 * Wraps an XML DOM node as a typed document whose element members are reached through twelve
 * public fields, one per kind such as Condition, Mode or Parameter. Static factories load a file
 * or create a new document through XmlDocument, and the constructor then binds each field to an
 * entry of IP_Modes_TypeInfo.binder's member table by position. Each nested MemberElement class
 * holds an owning TypeBase and one MemberInfo, and turns index, first, last, append, count and
 * remove requests into calls on that owner, wrapping returned nodes in the matching typed class.
 * Its nested iterator walks sibling nodes and keeps only those TypeBase.memberEqualsNode matches
 * to the member's info. All twelve wrappers share this object as owner, so they act on the same
 * node that saveToFile writes.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlDocument;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Document view of an IP modes file; the root element is IP.
 */
public class IP_Modes2 extends TypeBase {

	/**
	 * Builds a new ComplexType on every call from entry 0 of the binder's type table, so the
	 * position in that table alone decides which type description is returned.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[0]);
	}


	/**
	 * super(init) has to run before instantiateMembers, because every wrapper is given this object
	 * as its owner and reads elements through it; until instantiateMembers returns, all twelve
	 * member fields are still null.
	 */
	public IP_Modes2(Node init) {
		super(init);
		instantiateMembers();
	}


	/**
	 * Any exception XmlDocument.loadFromFile throws for a missing or unparsable file propagates
	 * unchanged, and no IP_Modes2 is built.
	 */
	public static IP_Modes2 loadFromFile(String fileName) throws Exception {
		return new IP_Modes2(XmlDocument.loadFromFile(fileName));
	}

	/**
	 * Same path as loadFromFile, but starting from the node XmlDocument.createDocument returns
	 * instead of one read from disk.
	 */
	public static IP_Modes2 createDocument() {
		return new IP_Modes2(XmlDocument.createDocument());
	}

	/**
	 * Writes whatever getNode returns for this object, so edits made earlier through any member
	 * field are part of what gets saved; prettyPrint is passed through as given.
	 */
	public void saveToFile(String fileName, boolean prettyPrint) throws Exception {
		XmlDocument.saveToFile(getNode(), fileName, prettyPrint);
	}


	/**
	 * Each field is tied to its element only by the index into binder.getMembers(); there is no
	 * lookup by name, so the indices must stay in step with the order of that table.
	 */
	private void instantiateMembers() {
	
		// Example: Condition takes entry 0 and SpecificParameter entry 11; if two indices were
		// swapped, each field would count, create and iterate the other's elements while still
		// wrapping the nodes in its own typed class.
		Condition = new MemberElement_Condition (this, IP_Modes_TypeInfo.binder.getMembers()[0]);
		DMA_Flow = new MemberElement_DMA_Flow (this, IP_Modes_TypeInfo.binder.getMembers()[1]);
		Dependency = new MemberElement_Dependency (this, IP_Modes_TypeInfo.binder.getMembers()[2]);
		IP = new MemberElement_IP (this, IP_Modes_TypeInfo.binder.getMembers()[3]);
		Mode = new MemberElement_Mode (this, IP_Modes_TypeInfo.binder.getMembers()[4]);
		ModeLogicOperator = new MemberElement_ModeLogicOperator (this, IP_Modes_TypeInfo.binder.getMembers()[5]);
		Parameter = new MemberElement_Parameter (this, IP_Modes_TypeInfo.binder.getMembers()[6]);
		ParameterGroup = new MemberElement_ParameterGroup (this, IP_Modes_TypeInfo.binder.getMembers()[7]);
		RefMode = new MemberElement_RefMode (this, IP_Modes_TypeInfo.binder.getMembers()[8]);
		RefParameter = new MemberElement_RefParameter (this, IP_Modes_TypeInfo.binder.getMembers()[9]);
		RefSignal = new MemberElement_RefSignal (this, IP_Modes_TypeInfo.binder.getMembers()[10]);
		SpecificParameter = new MemberElement_SpecificParameter (this, IP_Modes_TypeInfo.binder.getMembers()[11]);
	}

	/**
	 * The fields are public and not final, so assigning one replaces the wrapper every later
	 * caller of this object sees.
	 */
	public MemberElement_Condition Condition;
	public MemberElement_DMA_Flow DMA_Flow;
	public MemberElement_Dependency Dependency;
	public MemberElement_IP IP;
	public MemberElement_Mode Mode;
	public MemberElement_ModeLogicOperator ModeLogicOperator;
	public MemberElement_Parameter Parameter;
	public MemberElement_ParameterGroup ParameterGroup;
	public MemberElement_RefMode RefMode;
	public MemberElement_RefParameter RefParameter;
	public MemberElement_RefSignal RefSignal;
	public MemberElement_SpecificParameter SpecificParameter;

	/**
	 * Gives list-like access to the Condition elements of its owner; it stores no nodes itself, so
	 * every call asks the owner again and always reflects the current tree.
	 */
	static public class MemberElement_Condition {

		/**
		 * Walks the owner's nodes lazily as a raw Iterator whose next returns Object, so callers
		 * must cast each result to ConditionType.
		 */
		static public class MemberElement_Condition_Iterator implements Iterator {

			public MemberElement_Condition_Iterator(MemberElement_Condition member) {
				this.member = member;
				// The walk starts at the node getElementFirst returns for this member; if that is
				// null the iterator is empty from the start and hasNext returns false at once.
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Moves nextNode forward over siblings that memberEqualsNode rejects and stops on the
			 * first match without consuming it, so hasNext can be called any number of times
			 * before next.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * Relies on hasNext having just left nextNode on a matching node; only hasNext skips
			 * non-matching siblings, so call it before every next.
			 */
			public Object next() {
				ConditionType nx = new ConditionType (nextNode);
				// Stepping one sibling past the returned node makes the following hasNext resume
				// its scan after it instead of returning the same element again.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_Condition member;
		}

		/**
		 * Neither argument is checked here; owner and info are used unguarded by every accessor
		 * below, so both must be set for any call to work.
		 */
		public MemberElement_Condition(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Each call wraps the node getElementAt finds in a new ConditionType, so two calls with
		 * the same index give two distinct wrapper objects over one node; compare nodes, not
		 * wrappers.
		 */
		public ConditionType at(int index) 			{ return new ConditionType (owner.getElementAt (info, index)); }
		public ConditionType first() 						{ return new ConditionType (owner.getElementFirst (info)); }
		public ConditionType last() 						{ return new ConditionType (owner.getElementLast (info)); }
		/**
		 * Wraps the node owner.createElement returns for this member, so the caller can fill in
		 * the new element through the returned ConditionType.
		 */
		public ConditionType append() 						{ return new ConditionType (owner.createElement (info)); }

		/**
		 * Derived from count: a count of 0 gives false, and 1 or more gives true.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		/**
		 * remove passes only the member info, while removeAt also passes an index; both go
		 * straight to the owner with nothing done here before or after.
		 */
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		/**
		 * Every call creates a new iterator with its own position, so two loops over the same
		 * member do not affect each other.
		 */
		public Iterator iterator()									{ return new MemberElement_Condition_Iterator (this); }
		/**
		 * Wraps the same stored info in a new Element on every call.
		 */
		public Element getInfo()									{ return new Element (info); }

		/**
		 * Shared with the nested iterator, which reads member.owner and member.info to find its
		 * first node and to test each sibling.
		 */
		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Same shape as the Condition wrapper, but for DMA_Flow elements wrapped as DMA_FlowType; the
	 * classes share no base, so a change to one must be repeated in each.
	 */
	static public class MemberElement_DMA_Flow {

		static public class MemberElement_DMA_Flow_Iterator implements Iterator {

			public MemberElement_DMA_Flow_Iterator(MemberElement_DMA_Flow member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			/**
			 * After hasNext has returned false, nextNode is null, so calling next anyway wraps a
			 * null node and then throws NullPointerException at getNextSibling.
			 */
			public Object next() {
				DMA_FlowType nx = new DMA_FlowType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_DMA_Flow member;
		}

		public MemberElement_DMA_Flow(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public DMA_FlowType at(int index) 			{ return new DMA_FlowType (owner.getElementAt (info, index)); }
		public DMA_FlowType first() 						{ return new DMA_FlowType (owner.getElementFirst (info)); }
		public DMA_FlowType last() 						{ return new DMA_FlowType (owner.getElementLast (info)); }
		public DMA_FlowType append() 						{ return new DMA_FlowType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_DMA_Flow_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Handles the Dependency member, bound to entry 2 of the member table, with results wrapped as
	 * DependencyType.
	 */
	static public class MemberElement_Dependency {

		static public class MemberElement_Dependency_Iterator implements Iterator {

			public MemberElement_Dependency_Iterator(MemberElement_Dependency member) {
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
				DependencyType nx = new DependencyType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_Dependency member;
		}

		public MemberElement_Dependency(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * at looks the element up by position on every call, so after removeAt the same index can
		 * give a different Dependency element than before.
		 */
		public DependencyType at(int index) 			{ return new DependencyType (owner.getElementAt (info, index)); }
		public DependencyType first() 						{ return new DependencyType (owner.getElementFirst (info)); }
		public DependencyType last() 						{ return new DependencyType (owner.getElementLast (info)); }
		public DependencyType append() 						{ return new DependencyType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_Dependency_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Handles the member bound to entry 3 and wraps its nodes as IPType.
	 */
	static public class MemberElement_IP {

		static public class MemberElement_IP_Iterator implements Iterator {

			public MemberElement_IP_Iterator(MemberElement_IP member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			/**
			 * Calling hasNext twice in a row leaves nextNode on the same match, because the loop
			 * only advances while the current node fails the memberEqualsNode test.
			 */
			public boolean hasNext() {
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

			public Object next() {
				IPType nx = new IPType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_IP member;
		}

		public MemberElement_IP(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public IPType at(int index) 			{ return new IPType (owner.getElementAt (info, index)); }
		public IPType first() 						{ return new IPType (owner.getElementFirst (info)); }
		public IPType last() 						{ return new IPType (owner.getElementLast (info)); }
		public IPType append() 						{ return new IPType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_IP_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Handles the Mode member, entry 4, wrapping nodes as ModeType.
	 */
	static public class MemberElement_Mode {

		static public class MemberElement_Mode_Iterator implements Iterator {

			public MemberElement_Mode_Iterator(MemberElement_Mode member) {
				this.member = member;
				nextNode = member.owner.getElementFirst (member.info);
			}

			public boolean hasNext() {
				// Example: if the walk starts at a Mode followed by a Parameter and then another
				// Mode, the first hasNext stops on Mode one, next returns it and moves to the
				// Parameter, and the second hasNext skips the Parameter to stop on Mode two.
				for (; nextNode != null; nextNode = nextNode.getNextSibling())
					if (TypeBase.memberEqualsNode (member.info, nextNode))
						return true;
				return false;
			}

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

		/**
		 * The index goes to owner.getElementAt unchanged; no range check happens in this class.
		 */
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

	/**
	 * Handles the ModeLogicOperator member, entry 5, wrapping nodes as ModeLogicOperatorType.
	 */
	static public class MemberElement_ModeLogicOperator {

		static public class MemberElement_ModeLogicOperator_Iterator implements Iterator {

			public MemberElement_ModeLogicOperator_Iterator(MemberElement_ModeLogicOperator member) {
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
		/**
		 * Indices passed here count only elements of this member, the same numbering that at and
		 * count use for the ModeLogicOperator member.
		 */
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_ModeLogicOperator_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Handles the Parameter member, entry 6, wrapping nodes as ParameterType.
	 */
	static public class MemberElement_Parameter {

		static public class MemberElement_Parameter_Iterator implements Iterator {

			public MemberElement_Parameter_Iterator(MemberElement_Parameter member) {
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
				ParameterType nx = new ParameterType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_Parameter member;
		}

		public MemberElement_Parameter(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ParameterType at(int index) 			{ return new ParameterType (owner.getElementAt (info, index)); }
		public ParameterType first() 						{ return new ParameterType (owner.getElementFirst (info)); }
		public ParameterType last() 						{ return new ParameterType (owner.getElementLast (info)); }
		/**
		 * Each call creates one more Parameter element, so calling it twice adds two and raises
		 * count by two.
		 */
		public ParameterType append() 						{ return new ParameterType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_Parameter_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Handles the ParameterGroup member, entry 7, wrapping nodes as ParameterGroupType.
	 */
	static public class MemberElement_ParameterGroup {

		static public class MemberElement_ParameterGroup_Iterator implements Iterator {

			public MemberElement_ParameterGroup_Iterator(MemberElement_ParameterGroup member) {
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
				ParameterGroupType nx = new ParameterGroupType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			private Node nextNode;
			private MemberElement_ParameterGroup member;
		}

		public MemberElement_ParameterGroup(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * first and last go through getElementFirst and getElementLast, not through at, so they
		 * need no count beforehand.
		 */
		public ParameterGroupType at(int index) 			{ return new ParameterGroupType (owner.getElementAt (info, index)); }
		public ParameterGroupType first() 						{ return new ParameterGroupType (owner.getElementFirst (info)); }
		public ParameterGroupType last() 						{ return new ParameterGroupType (owner.getElementLast (info)); }
		public ParameterGroupType append() 						{ return new ParameterGroupType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_ParameterGroup_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Handles the RefMode member, entry 8, wrapping nodes as RefModeType.
	 */
	static public class MemberElement_RefMode {

		static public class MemberElement_RefMode_Iterator implements Iterator {

			public MemberElement_RefMode_Iterator(MemberElement_RefMode member) {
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
				// The wrapper is built before nextNode moves on, so the returned RefModeType holds
				// the matched node, not its sibling.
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
		public RefModeType append() 						{ return new RefModeType (owner.createElement (info)); }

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
	 * Handles the RefParameter member, entry 9, wrapping nodes as RefParameterType.
	 */
	static public class MemberElement_RefParameter {

		static public class MemberElement_RefParameter_Iterator implements Iterator {

			public MemberElement_RefParameter_Iterator(MemberElement_RefParameter member) {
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

		public RefParameterType at(int index) 			{ return new RefParameterType (owner.getElementAt (info, index)); }
		public RefParameterType first() 						{ return new RefParameterType (owner.getElementFirst (info)); }
		public RefParameterType last() 						{ return new RefParameterType (owner.getElementLast (info)); }
		public RefParameterType append() 						{ return new RefParameterType (owner.createElement (info)); }

		/**
		 * Calling exists before first is a way to avoid wrapping a missing RefParameter, since
		 * exists is false exactly when count is 0.
		 */
		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_RefParameter_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Handles the RefSignal member, entry 10, wrapping nodes as RefSignalType.
	 */
	static public class MemberElement_RefSignal {

		static public class MemberElement_RefSignal_Iterator implements Iterator {

			public MemberElement_RefSignal_Iterator(MemberElement_RefSignal member) {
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

		public RefSignalType at(int index) 			{ return new RefSignalType (owner.getElementAt (info, index)); }
		public RefSignalType first() 						{ return new RefSignalType (owner.getElementFirst (info)); }
		public RefSignalType last() 						{ return new RefSignalType (owner.getElementLast (info)); }
		public RefSignalType append() 						{ return new RefSignalType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		/**
		 * The returned iterator reads the tree as it goes, so elements appended to RefSignal
		 * during a walk can be reached if they come after the current position.
		 */
		public Iterator iterator()									{ return new MemberElement_RefSignal_Iterator (this); }
		public Element getInfo()									{ return new Element (info); }

		protected TypeBase owner;
		protected MemberInfo info;
	}

	/**
	 * Handles the SpecificParameter member, entry 11, the last index used by instantiateMembers,
	 * wrapping nodes as SpecificParameterType.
	 */
	static public class MemberElement_SpecificParameter {

		static public class MemberElement_SpecificParameter_Iterator implements Iterator {

			public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member) {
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
				SpecificParameterType nx = new SpecificParameterType (nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }

			/**
			 * Holds the next node to inspect, not the last one returned; null marks the end of the
			 * walk.
			 */
			private Node nextNode;
			private MemberElement_SpecificParameter member;
		}

		public MemberElement_SpecificParameter(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public SpecificParameterType at(int index) 			{ return new SpecificParameterType (owner.getElementAt (info, index)); }
		public SpecificParameterType first() 						{ return new SpecificParameterType (owner.getElementFirst (info)); }
		public SpecificParameterType last() 						{ return new SpecificParameterType (owner.getElementLast (info)); }
		public SpecificParameterType append() 						{ return new SpecificParameterType (owner.createElement (info)); }

		public boolean exists() 										{ return count() > 0; }
		public int count() 											{ return owner.countElement (info); }
		public void remove() 										{ owner.removeElement (info); }
		public void removeAt(int index)								{ owner.removeElementAt (info, index); }

		public Iterator iterator()									{ return new MemberElement_SpecificParameter_Iterator (this); }
		/**
		 * The returned Element describes the SpecificParameter member's info entry, not any one
		 * element in the document.
		 */
		public Element getInfo()									{ return new Element (info); }

		/**
		 * Set once in the constructor to the IP_Modes2 that created this wrapper; all element
		 * lookups and edits go through it.
		 */
		protected TypeBase owner;
		protected MemberInfo info;
	}
}
