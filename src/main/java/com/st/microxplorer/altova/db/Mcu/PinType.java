/*
 * Wraps one DOM node as a pin record with four string attributes and two repeated child elements.
 * Each attribute and child element is exposed through a small member object built in the
 * constructor. Every member object keeps a reference to the owning PinType and one MemberInfo
 * taken from the shared Mcu_TypeInfo binder. It forwards each read, write, count or removal to
 * TypeBase or XmlTreeOperations against the owner's current node. Child elements come back as
 * fresh SignalType or ConditionType views over the located nodes, so changes made through them
 * land in the same DOM tree.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Typed view over one Pin element.
 */
public class PinType extends TypeBase{
    // members
    public MemberAttribute_Position  Position;
    public MemberAttribute_Name      Name;
    public MemberAttribute_Variant   Variant;
    public MemberAttribute_Type      Type;
    /**
     * The two repeated child members differ from the attribute members above: they are reached by
     * index or by iteration, and a pin may have zero of each.
     */
    public MemberElement_Signal      Signal;
    public MemberElement_Condition   Condition;

    // static
    public static ComplexType   getStaticInfo()     { return new ComplexType   (Mcu_TypeInfo.binder.getTypes()[5]); }

    /**
     * Accessor for one attribute of the owning node. It stores the owner rather than the node, so
     * each call acts on whatever node owner.getNode() returns at that moment. The Name, Variant
     * and Type classes below repeat this shape with a different MemberInfo.
     */
    public static class MemberAttribute_Position {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Position(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        /**
         * Locates the attribute by its MemberInfo, then converts it with castToString, which
         * receives the same info so the conversion follows that member's declared type.
         */
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        /**
         * The presence test goes through owner.getAttribute rather than findAttribute, and reports
         * false when that lookup yields null.
         */
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        /**
         * Each call builds a new Attribute wrapper around the same MemberInfo.
         */
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    public static class MemberAttribute_Name {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Name(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    public static class MemberAttribute_Variant {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Variant(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    public static class MemberAttribute_Type {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Type(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Accessor for the repeated Signal children. The methods at, first, last and append each wrap
     * the node the owner locates or creates in a new SignalType, so two calls for the same child
     * give distinct wrapper objects over one node.
     */
    public static class MemberElement_Signal {
        /**
         * Walks the owner's children from the first node the owner finds for this member,
         * following getNextSibling, and keeps its position in nextNode.
         */
        public static class MemberElement_Signal_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Signal  member;
            public MemberElement_Signal_Iterator(MemberElement_Signal member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            /**
             * Skips every sibling that memberEqualsNode rejects for this member's info and stops
             * on the first accepted one. It returns false once the sibling chain runs out. For
             * example, children Signal, Condition, Signal give two hits if the Condition node is
             * rejected.
             */
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps nextNode as it stands and steps one sibling on without matching. It therefore
             * relies on hasNext having just moved nextNode onto an accepted node, and the
             * following hasNext call does the skipping.
             */
            public Object next()     {    SignalType nx = new    SignalType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Signal(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public SignalType      at(int index)      { return new SignalType  (owner.getElementAt(info,index));        }
        public SignalType      first()            { return new SignalType  (owner.getElementFirst(info));          }
        public SignalType      last()             { return new SignalType  (owner.getElementLast(info));           }
        public SignalType      append()           { return new SignalType  (owner.createElement(info));            }
        /**
         * True only when count is above zero, so a pin with no Signal children reports false.
         */
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        /**
         * Clears all Signal children through owner.removeElement, whereas removeAt below removes
         * only the one at the given index.
         */
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Signal_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Same shape as the Signal member, including the hasNext-before-next order of its iterator,
     * but located nodes are wrapped in ConditionType.
     */
    public static class MemberElement_Condition {
        public static class MemberElement_Condition_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Condition  member;
            public MemberElement_Condition_Iterator(MemberElement_Condition member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            public Object next()     {    ConditionType nx = new    ConditionType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Condition(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public ConditionType      at(int index)      { return new ConditionType  (owner.getElementAt(info,index));        }
        public ConditionType      first()            { return new ConditionType  (owner.getElementFirst(info));          }
        public ConditionType      last()             { return new ConditionType  (owner.getElementLast(info));           }
        public ConditionType      append()           { return new ConditionType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Condition_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    // construction
    public PinType(Node init) {
        super(init);
        // The base class binds the node first, and then the member objects are created. Until
        // instantiateMembers runs, every member field is still null.
        instantiateMembers();
    }

    private void    instantiateMembers() {
        // The binder index chosen here is what ties each field to its attribute or child element,
        // so swapping two indexes would swap what those fields read and write.
        Position   = new    MemberAttribute_Position  (this, Mcu_TypeInfo.binder.getMembers()[36]);
        Name       = new    MemberAttribute_Name      (this, Mcu_TypeInfo.binder.getMembers()[37]);
        Variant    = new    MemberAttribute_Variant   (this, Mcu_TypeInfo.binder.getMembers()[38]);
        Type       = new    MemberAttribute_Type      (this, Mcu_TypeInfo.binder.getMembers()[39]);
        Signal     = new    MemberElement_Signal      (this, Mcu_TypeInfo.binder.getMembers()[40]);
        Condition  = new    MemberElement_Condition   (this, Mcu_TypeInfo.binder.getMembers()[41]);
    }

}
