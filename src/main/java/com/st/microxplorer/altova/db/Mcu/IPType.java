/*
 * Wraps a DOM element as an IP entry with five string attributes and a repeatable
 * SpecificParameter child element. Each of these six is reached through a public helper object
 * that holds this wrapper and one MemberInfo entry taken from Mcu_TypeInfo.binder. The constructor
 * hands the node to TypeBase and only then builds the helpers, so every public field is set once
 * construction returns. Attribute helpers read through XmlTreeOperations.castToString and write
 * through XmlTreeOperations.setValue on the owner's node. The element helper gives indexed, first,
 * last, append, count and removal access, plus an iterator that wraps each matching child in a
 * SpecificParameterType.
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
 * Getters here hold no copy of the document; every call goes back to the node kept by TypeBase, so
 * changes made to the DOM elsewhere show up on the next read.
 */
public class IPType extends TypeBase{
    // members
    public MemberAttribute_InstanceName     InstanceName;
    public MemberAttribute_Name             Name;
    public MemberAttribute_Version          Version;
    public MemberAttribute_ClockEnableMode  ClockEnableMode;
    public MemberAttribute_ConfigFile       ConfigFile;
    public MemberElement_SpecificParameter  SpecificParameter;

    // static
    public static ComplexType   getStaticInfo()     { return new ComplexType   (Mcu_TypeInfo.binder.getTypes()[4]); }

    /**
     * Attribute accessor: getValue finds the attribute on the owner's current node and converts it
     * to a String, and exists is true only when owner.getAttribute returns non-null for this
     * member. The other four attribute helpers below repeat this pattern, each with its own
     * MemberInfo.
     */
    public static class MemberAttribute_InstanceName {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_InstanceName(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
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

    public static class MemberAttribute_Version {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Version(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    public static class MemberAttribute_ClockEnableMode {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_ClockEnableMode(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    public static class MemberAttribute_ConfigFile {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_ConfigFile(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    public static class MemberElement_SpecificParameter {
        /**
         * Walks the owner's children that match info: nextNode starts at
         * owner.getElementFirst(info), and hasNext must run before each next so that nextNode sits
         * on a matching node. remove has an empty body, so no node is taken out of the tree
         * through the iterator.
         */
        public static class MemberElement_SpecificParameter_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_SpecificParameter  member;
            public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            /**
             * Skips siblings until memberEqualsNode matches. For example, after the first
             * SpecificParameter is returned, nextNode may be a whitespace text node; hasNext steps
             * past it and any other non-matching siblings to the next SpecificParameter, or
             * returns false once the siblings run out.
             */
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Moves to the very next sibling without checking it, so calling next twice without
             * hasNext in between can wrap a node that is not a SpecificParameter.
             */
            public Object next()     {    SpecificParameterType nx = new    SpecificParameterType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        /**
         * Protected rather than private so that the nested iterator can read owner and info
         * directly.
         */
        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_SpecificParameter(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        /**
         * Each call builds a fresh SpecificParameterType around the node that TypeBase returns, so
         * two calls for the same index give separate wrapper objects over one element.
         */
        public SpecificParameterType      at(int index)      { return new SpecificParameterType  (owner.getElementAt(info,index));        }
        public SpecificParameterType      first()            { return new SpecificParameterType  (owner.getElementFirst(info));          }
        public SpecificParameterType      last()             { return new SpecificParameterType  (owner.getElementLast(info));           }
        /**
         * Creates a new child element through owner.createElement and returns a wrapper for it, so
         * values can be set on the result right away.
         */
        public SpecificParameterType      append()           { return new SpecificParameterType  (owner.createElement(info));            }
        /**
         * Derived from count, so a count of 2 gives true and a count of 0 gives false.
         */
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        /**
         * Passes only info to removeElement, whereas removeAt below also passes an index to pick
         * out a single child.
         */
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_SpecificParameter_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    // construction
    /**
     * Creates a new instance from a node in the document tree. The node appropriately belongs to the document tree. Note that the constructor only instantates the member variables according to the static type information.
     *
     * @param init Must be a valid XML Element that is ok to be the root element of the current type.
     */
    public IPType(Node init) {
        // This runs first so that getNode already holds init before any helper is built; the
        // helpers store only references and read the node lazily on each call.
        super(init);
        instantiateMembers();
    }

    /**
     * Each helper is bound to the MemberInfo at the index given here. If an index is shifted, that
     * helper reads and writes whatever member sits at the new slot instead.
     */
    private void    instantiateMembers() {
        InstanceName        = new    MemberAttribute_InstanceName    (this, Mcu_TypeInfo.binder.getMembers()[30]);
        Name                = new    MemberAttribute_Name            (this, Mcu_TypeInfo.binder.getMembers()[31]);
        Version             = new    MemberAttribute_Version         (this, Mcu_TypeInfo.binder.getMembers()[32]);
        ClockEnableMode     = new    MemberAttribute_ClockEnableMode (this, Mcu_TypeInfo.binder.getMembers()[33]);
        ConfigFile          = new    MemberAttribute_ConfigFile      (this, Mcu_TypeInfo.binder.getMembers()[34]);
        SpecificParameter   = new    MemberElement_SpecificParameter (this, Mcu_TypeInfo.binder.getMembers()[35]);
    }

}
