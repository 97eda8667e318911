/*
 * Wraps one DOM node so that six of its attributes (Value2, Comment, Semaphore, Condition,
 * Diagnostic, Action) can be read and written as strings. The constructor stores the node through
 * TypeBase and then builds one accessor object per attribute. Each accessor holds this wrapper and
 * a MemberInfo taken from the shared IP_Modes_TypeInfo.binder member table. Every accessor call
 * goes back to owner.getNode(), so reads and writes act on the live DOM and no attribute value is
 * cached here.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

@SuppressWarnings("all")
public class PossibleValueType2
    extends TypeBase
{
    /**
     * Describes this class's schema type by wrapping entry 22 of the binder's shared type table,
     * so it must stay in step with that table's order.
     */
    public static ComplexType getStaticInfo()
    {
        return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[22]);
    }
    
    /**
     * The node must be handed to super before instantiateMembers runs, because every accessor
     * keeps this object as its owner and later reaches the node through owner.getNode(); once
     * construction ends, all six accessor fields are non-null.
     */
    public PossibleValueType2 (org.w3c.dom.Node init)
    {
        super(init);
        instantiateMembers();
    }
    
    
    /**
     * Reads and writes one attribute of the owner's node; which attribute is decided only by the
     * MemberInfo passed in, so the same class would act on any attribute given a different entry.
     */
    public static class MemberAttribute_Value2
    {
        public MemberAttribute_Value2(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        private TypeBase owner;
        private MemberInfo info;
        
        /**
         * Looks the attribute up on the owner's current node on each call and converts the result
         * to a String using the same MemberInfo.
         */
        public String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }
        
        /**
         * Writes the string through XmlTreeOperations onto the owner's node, so the change shows
         * up in the shared DOM at once.
         */
        public void setValue(String value)
        {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }
        
        /**
         * True only when the owner reports a non-null attribute for this MemberInfo; check it
         * before getValue when absence must be told apart from a value.
         */
        public boolean exists()
        {
            return owner.getAttribute(info) != null;
        }
        
        /**
         * Deletes the attribute from the owner's node; later exists calls return false until
         * setValue writes it again.
         */
        public void remove()
        {
            owner.removeAttribute(info);
        }
        
        /**
         * Builds a new Attribute description from the MemberInfo on each call rather than reusing
         * one.
         */
        public Attribute getInfo()
        {
            return new Attribute(info);
        }
    };
    
    
    public MemberAttribute_Value2 Value2;
    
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
    
    public static class MemberAttribute_Semaphore
    {
        public MemberAttribute_Semaphore(TypeBase owner, MemberInfo info)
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
    
    
    public MemberAttribute_Semaphore Semaphore;
    
    public static class MemberAttribute_Condition
    {
        public MemberAttribute_Condition(TypeBase owner, MemberInfo info)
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
    
    
    public MemberAttribute_Condition Condition;
    
    public static class MemberAttribute_Diagnostic
    {
        public MemberAttribute_Diagnostic(TypeBase owner, MemberInfo info)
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
    
    
    public MemberAttribute_Diagnostic Diagnostic;
    
    public static class MemberAttribute_Action
    {
        public MemberAttribute_Action(TypeBase owner, MemberInfo info)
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
    
    
    public MemberAttribute_Action Action;
    
    /**
     * Binds each accessor to a fixed slot of the binder's member table, 122 through 127 in field
     * order; if the table's layout changes, these indices must change with it or the accessors
     * will read and write the wrong attributes.
     */
    private void instantiateMembers()
    {
        // Passing this as owner ties the accessor to this wrapper's node for the accessor's whole
        // life.
        Value2 = new MemberAttribute_Value2(this, IP_Modes_TypeInfo.binder.getMembers()[ 122 ]);
        Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[ 123 ]);
        Semaphore = new MemberAttribute_Semaphore(this, IP_Modes_TypeInfo.binder.getMembers()[ 124 ]);
        Condition = new MemberAttribute_Condition(this, IP_Modes_TypeInfo.binder.getMembers()[ 125 ]);
        Diagnostic = new MemberAttribute_Diagnostic(this, IP_Modes_TypeInfo.binder.getMembers()[ 126 ]);
        Action = new MemberAttribute_Action(this, IP_Modes_TypeInfo.binder.getMembers()[ 127 ]);
    }

}
