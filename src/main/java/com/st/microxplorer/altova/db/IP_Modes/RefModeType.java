/*
 * Wraps one DOM node that carries seven attributes and four kinds of repeated child elements,
 * giving typed access to each. The constructor hands the node to TypeBase and then creates one
 * accessor per member, each holding this wrapper and a MemberInfo taken from the shared
 * IP_Modes_TypeInfo.binder member table at slots 62 to 72. Attribute accessors read and write
 * single values on the live node, and all of them are strings except Abstract2, which is a
 * boolean. Element accessors count, index, append and remove children, and they wrap each child in
 * its own type (stringType, ParameterType, BspDependencyType or ConditionType). Each of them also
 * offers an iterator that walks the node's siblings and skips those that are not the member's
 * element.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;

@SuppressWarnings("all")
public class RefModeType
    extends TypeBase
{
    /**
     * Describes this class's schema type through entry 9 of the binder's shared type table; the
     * index has to match that table's layout.
     */
    public static ComplexType getStaticInfo()
    {
        return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[9]);
    }
    
    /**
     * super(init) has to run first because every accessor built in instantiateMembers reaches the
     * node only through owner.getNode(); after construction all eleven accessor fields are set.
     */
    public RefModeType (org.w3c.dom.Node init)
    {
        super(init);
        instantiateMembers();
    }
    
    
    /**
     * Accessor for one string attribute; the MemberInfo given by instantiateMembers alone decides
     * which attribute of the owner's node it touches.
     */
    public static class MemberAttribute_Name
    {
        public MemberAttribute_Name(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        private TypeBase owner;
        private MemberInfo info;
        
        /**
         * Finds the attribute on the owner's current node on each call and converts it with
         * castToString, so it reflects any change made through other wrappers of the same node.
         */
        public String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }
        
        /**
         * Writes straight into the owner's node; there is no local copy to keep in step.
         */
        public void setValue(String value)
        {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }
        
        /**
         * Tests presence through the owner rather than through getValue, so an absent attribute
         * can be told apart from one that is present.
         */
        public boolean exists()
        {
            return owner.getAttribute(info) != null;
        }
        
        /**
         * Drops the attribute from the node, after which exists reports false.
         */
        public void remove()
        {
            owner.removeAttribute(info);
        }
        
        public Attribute getInfo()
        {
            return new Attribute(info);
        }
    };
    
    
    public MemberAttribute_Name Name;
    
    public static class MemberAttribute_Comment
    {
        public MemberAttribute_Comment(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        private TypeBase owner;
        private MemberInfo info;
        
        public String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }
        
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
    };
    
    
    public MemberAttribute_Comment Comment;
    
    public static class MemberAttribute_BaseMode
    {
        public MemberAttribute_BaseMode(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        private TypeBase owner;
        private MemberInfo info;
        
        public String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }
        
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
    };
    
    
    public MemberAttribute_BaseMode BaseMode;
    
    /**
     * Same read and write pattern as the string attributes, except that the value passes through
     * castToBool on read and setValue takes a boolean, so callers get a typed flag instead of
     * text.
     */
    public static class MemberAttribute_Abstract2
    {
        public MemberAttribute_Abstract2(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        private TypeBase owner;
        private MemberInfo info;
        
        /**
         * Converts the attribute found on the live node to a boolean using this member's
         * MemberInfo.
         */
        public boolean getValue()
        {
            return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }
        
        /**
         * Uses the boolean overload of XmlTreeOperations.setValue, which writes the flag into the
         * owner's node.
         */
        public void setValue(boolean value)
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
    };
    
    
    public MemberAttribute_Abstract2 Abstract2;
    
    public static class MemberAttribute_HalMode
    {
        public MemberAttribute_HalMode(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        private TypeBase owner;
        private MemberInfo info;
        
        public String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }
        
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
    };
    
    
    public MemberAttribute_HalMode HalMode;
    
    public static class MemberAttribute_Group
    {
        public MemberAttribute_Group(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        private TypeBase owner;
        private MemberInfo info;
        
        public String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }
        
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
    };
    
    
    public MemberAttribute_Group Group;
    
    public static class MemberAttribute_TabName
    {
        public MemberAttribute_TabName(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        private TypeBase owner;
        private MemberInfo info;
        
        public String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }
        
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
    };
    
    
    public MemberAttribute_TabName TabName;
    
    /**
     * Gives list-like access to the repeated child elements bound to this MemberInfo and wraps
     * each one as a stringType; owner and info are protected so that the nested iterator can reach
     * them.
     */
    public static class MemberElement_ConfigForMode
    {
        protected TypeBase owner;
        protected MemberInfo info;
        
        public MemberElement_ConfigForMode(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        /**
         * Asks the owner for the child at the given position among this member's elements and
         * wraps the returned node; index 0 is the same node that first() wraps.
         */
        public stringType at(int index)
        {
            return new stringType(owner.getElementAt(info, index));
        }
        
        /**
         * Wraps the first of this member's child elements as the owner reports it.
         */
        public stringType first()
        {
            return new stringType(owner.getElementFirst(info));
        }
        
        /**
         * Wraps the last of this member's child elements as the owner reports it.
         */
        public stringType last()
        {
            return new stringType(owner.getElementLast(info));
        }
        
        /**
         * Creates a new child element for this member on the owner's node and returns it wrapped,
         * ready for its value to be set.
         */
        public stringType append()
        {
            return new stringType(owner.createElement(info));
        }
        
        /**
         * Goes through count(), so it is true as soon as there is at least one such child, for
         * example count 2 gives true and count 0 gives false.
         */
        public boolean exists()
        {
            return count() > 0;
        }
        
        /**
         * Counts only children matching this MemberInfo, as the owner determines them.
         */
        public int count()
        {
            return owner.countElement(info);
        }
        
        /**
         * Removes this member's elements from the owner's node, while removeAt below takes out a
         * single child by its position.
         */
        public void remove()
        {
            owner.removeElement(info);
        }
        
        /**
         * Removes only the child at the given position; the later children then shift down, so
         * when removing several, go from the highest index to the lowest.
         */
        public void removeAt(int index)
        {
            owner.removeElementAt(info, index);
        }
        
        /**
         * Each call returns a fresh iterator that starts again at the first matching child.
         */
        public java.util.Iterator iterator()
        {
            return new MemberElement_ConfigForMode_Iterator(this);
        }
        
        /**
         * Walks the owner's children by following sibling links from the first matching element,
         * instead of using an index, and returns each match wrapped as a stringType.
         */
        public static class MemberElement_ConfigForMode_Iterator
            implements java.util.Iterator
        {
            private MemberElement_ConfigForMode member;
            /**
             * Points at the next candidate sibling, and null means the walk is over; hasNext moves
             * it forward past nodes that do not match, and next moves it past the node it returns.
             */
            private org.w3c.dom.Node nextNode;
            
            public MemberElement_ConfigForMode_Iterator(MemberElement_ConfigForMode member)
            {
                this.member = member;
                nextNode = member.owner.getElementFirst(member.info);
            }
            
            /**
             * Skips forward until nextNode is a node that memberEqualsNode accepts for this
             * member. Example with siblings A (match), B (no match), C (match): hasNext stops at
             * A, next returns A and moves to B, hasNext skips B and stops at C, next returns C and
             * moves to null, and then hasNext returns false.
             */
            public boolean hasNext()
            {
                while (nextNode != null)
                {
                    if (memberEqualsNode(member.info, nextNode) )
                        return true;
                    nextNode = nextNode.getNextSibling();
                }
                return false;
            }
            
            /**
             * Wraps nextNode as it stands without filtering it, so it relies on hasNext having
             * just moved nextNode onto a matching non-null node; the following hasNext does the
             * skipping after that.
             */
            public Object next()
            {
                stringType item = new stringType(nextNode);
                nextNode = nextNode.getNextSibling();
                return item;
            }
            
            public void remove()
            {
            }
        }
        
        public Element getInfo()
        {
            return new Element(info);
        }
    };
    
    
    public MemberElement_ConfigForMode ConfigForMode;
    
    /**
     * Same element-list pattern as ConfigForMode, but each child is wrapped as a ParameterType, so
     * callers can reach that type's own members.
     */
    public static class MemberElement_Parameter
    {
        protected TypeBase owner;
        protected MemberInfo info;
        
        public MemberElement_Parameter(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        public ParameterType at(int index)
        {
            return new ParameterType(owner.getElementAt(info, index));
        }
        
        public ParameterType first()
        {
            return new ParameterType(owner.getElementFirst(info));
        }
        
        public ParameterType last()
        {
            return new ParameterType(owner.getElementLast(info));
        }
        
        public ParameterType append()
        {
            return new ParameterType(owner.createElement(info));
        }
        
        public boolean exists()
        {
            return count() > 0;
        }
        
        public int count()
        {
            return owner.countElement(info);
        }
        
        public void remove()
        {
            owner.removeElement(info);
        }
        
        public void removeAt(int index)
        {
            owner.removeElementAt(info, index);
        }
        
        public java.util.Iterator iterator()
        {
            return new MemberElement_Parameter_Iterator(this);
        }
        
        /**
         * Walks the siblings and matches them the same way as the ConfigForMode iterator,
         * returning ParameterType wrappers; next must be called only after hasNext has returned
         * true.
         */
        public static class MemberElement_Parameter_Iterator
            implements java.util.Iterator
        {
            private MemberElement_Parameter member;
            private org.w3c.dom.Node nextNode;
            
            public MemberElement_Parameter_Iterator(MemberElement_Parameter member)
            {
                this.member = member;
                nextNode = member.owner.getElementFirst(member.info);
            }
            
            public boolean hasNext()
            {
                while (nextNode != null)
                {
                    if (memberEqualsNode(member.info, nextNode) )
                        return true;
                    nextNode = nextNode.getNextSibling();
                }
                return false;
            }
            
            public Object next()
            {
                ParameterType item = new ParameterType(nextNode);
                nextNode = nextNode.getNextSibling();
                return item;
            }
            
            public void remove()
            {
            }
        }
        
        public Element getInfo()
        {
            return new Element(info);
        }
    };
    
    
    public MemberElement_Parameter Parameter;
    
    /**
     * Element-list accessor whose children are wrapped as BspDependencyType; it counts, indexes,
     * appends and removes through the owner in the same way as the other lists.
     */
    public static class MemberElement_BspDependency
    {
        protected TypeBase owner;
        protected MemberInfo info;
        
        public MemberElement_BspDependency(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        public BspDependencyType at(int index)
        {
            return new BspDependencyType(owner.getElementAt(info, index));
        }
        
        public BspDependencyType first()
        {
            return new BspDependencyType(owner.getElementFirst(info));
        }
        
        public BspDependencyType last()
        {
            return new BspDependencyType(owner.getElementLast(info));
        }
        
        public BspDependencyType append()
        {
            return new BspDependencyType(owner.createElement(info));
        }
        
        public boolean exists()
        {
            return count() > 0;
        }
        
        public int count()
        {
            return owner.countElement(info);
        }
        
        public void remove()
        {
            owner.removeElement(info);
        }
        
        public void removeAt(int index)
        {
            owner.removeElementAt(info, index);
        }
        
        public java.util.Iterator iterator()
        {
            return new MemberElement_BspDependency_Iterator(this);
        }
        
        /**
         * Same sibling walk as the other member iterators, producing BspDependencyType items.
         */
        public static class MemberElement_BspDependency_Iterator
            implements java.util.Iterator
        {
            private MemberElement_BspDependency member;
            private org.w3c.dom.Node nextNode;
            
            public MemberElement_BspDependency_Iterator(MemberElement_BspDependency member)
            {
                this.member = member;
                nextNode = member.owner.getElementFirst(member.info);
            }
            
            public boolean hasNext()
            {
                while (nextNode != null)
                {
                    if (memberEqualsNode(member.info, nextNode) )
                        return true;
                    nextNode = nextNode.getNextSibling();
                }
                return false;
            }
            
            public Object next()
            {
                BspDependencyType item = new BspDependencyType(nextNode);
                nextNode = nextNode.getNextSibling();
                return item;
            }
            
            public void remove()
            {
            }
        }
        
        public Element getInfo()
        {
            return new Element(info);
        }
    };
    
    
    public MemberElement_BspDependency BspDependency;
    
    /**
     * Here Condition is a list of child elements wrapped as ConditionType, whereas
     * PossibleValueType2 has a Condition that is a single string attribute.
     */
    public static class MemberElement_Condition
    {
        protected TypeBase owner;
        protected MemberInfo info;
        
        public MemberElement_Condition(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        public ConditionType at(int index)
        {
            return new ConditionType(owner.getElementAt(info, index));
        }
        
        public ConditionType first()
        {
            return new ConditionType(owner.getElementFirst(info));
        }
        
        public ConditionType last()
        {
            return new ConditionType(owner.getElementLast(info));
        }
        
        public ConditionType append()
        {
            return new ConditionType(owner.createElement(info));
        }
        
        public boolean exists()
        {
            return count() > 0;
        }
        
        public int count()
        {
            return owner.countElement(info);
        }
        
        public void remove()
        {
            owner.removeElement(info);
        }
        
        public void removeAt(int index)
        {
            owner.removeElementAt(info, index);
        }
        
        public java.util.Iterator iterator()
        {
            return new MemberElement_Condition_Iterator(this);
        }
        
        /**
         * Same sibling walk as the other member iterators, producing ConditionType items; it
         * depends on hasNext being called before each next.
         */
        public static class MemberElement_Condition_Iterator
            implements java.util.Iterator
        {
            private MemberElement_Condition member;
            private org.w3c.dom.Node nextNode;
            
            public MemberElement_Condition_Iterator(MemberElement_Condition member)
            {
                this.member = member;
                nextNode = member.owner.getElementFirst(member.info);
            }
            
            public boolean hasNext()
            {
                while (nextNode != null)
                {
                    if (memberEqualsNode(member.info, nextNode) )
                        return true;
                    nextNode = nextNode.getNextSibling();
                }
                return false;
            }
            
            public Object next()
            {
                ConditionType item = new ConditionType(nextNode);
                nextNode = nextNode.getNextSibling();
                return item;
            }
            
            public void remove()
            {
            }
        }
        
        public Element getInfo()
        {
            return new Element(info);
        }
    };
    
    
    public MemberElement_Condition Condition;
    
    /**
     * Binds the eleven accessors to binder member slots 62 to 72 in field order, the seven
     * attributes first and then the four element lists; changing an index makes that accessor act
     * on a different member.
     */
    private void instantiateMembers()
    {
        Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[ 62 ]);
        Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[ 63 ]);
        BaseMode = new MemberAttribute_BaseMode(this, IP_Modes_TypeInfo.binder.getMembers()[ 64 ]);
        Abstract2 = new MemberAttribute_Abstract2(this, IP_Modes_TypeInfo.binder.getMembers()[ 65 ]);
        HalMode = new MemberAttribute_HalMode(this, IP_Modes_TypeInfo.binder.getMembers()[ 66 ]);
        Group = new MemberAttribute_Group(this, IP_Modes_TypeInfo.binder.getMembers()[ 67 ]);
        TabName = new MemberAttribute_TabName(this, IP_Modes_TypeInfo.binder.getMembers()[ 68 ]);
        // The element lists take their MemberInfo from the same member table as the attributes, so
        // slots 69 to 72 have to refer to child-element members for count, append and the
        // iterators to find anything.
        ConfigForMode = new MemberElement_ConfigForMode(this, IP_Modes_TypeInfo.binder.getMembers()[ 69 ]);
        Parameter = new MemberElement_Parameter(this, IP_Modes_TypeInfo.binder.getMembers()[ 70 ]);
        BspDependency = new MemberElement_BspDependency(this, IP_Modes_TypeInfo.binder.getMembers()[ 71 ]);
        Condition = new MemberElement_Condition(this, IP_Modes_TypeInfo.binder.getMembers()[ 72 ]);
    }

}
