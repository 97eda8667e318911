/*
 * Wraps one DOM node for the Mcu root element and exposes its ten attributes and twelve repeated
 * child elements as public accessor fields. Each field is an object bound to this view as owner
 * and to one fixed entry of Mcu_TypeInfo.binder.getMembers(). Attribute accessors read and write
 * through XmlTreeOperations on owner.getNode() and convert to String, or to boolean for
 * HasPowerPad. Element accessors count, fetch, append and delete children through the TypeBase
 * owner, and wrap each child node in a typed view such as PinType, intType or VoltageType. No
 * accessor caches a value, so every call goes back to the live node and sees edits made through
 * any other accessor.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.Mcu.xs.intType;
import com.st.microxplorer.altova.db.Mcu.xs.stringType;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Typed view over the Mcu root element.
 */
public class McuType extends TypeBase{
    // members
    public MemberAttribute_RefName      RefName;
    /**
     * Like RefName above, these attribute accessor fields stay null until the constructor's
     * instantiateMembers call fills them. They are public and non-final, so callers reach
     * attributes as mcu.RPN.getValue() rather than through getters.
     */
    public MemberAttribute_RPN          RPN;
    public MemberAttribute_Family       Family;
    public MemberAttribute_Line         Line;
    public MemberAttribute_Package2     Package2;
    public MemberAttribute_HasPowerPad  HasPowerPad;
    public MemberAttribute_DBVersion    DBVersion;
    public MemberAttribute_IOType       IOType;
    public MemberAttribute_FwLibrary    FwLibrary;
    public MemberAttribute_ClockTree    ClockTree;
    /**
     * From here to Die each field manages one kind of repeated child element. at(), first() and
     * last() wrap whatever node the owner lookup returns without any null check of their own, so
     * test exists() or count() first when a child may be absent.
     */
    public MemberElement_IP             IP;
    public MemberElement_Pin            Pin;
    public MemberElement_Flash          Flash;
    public MemberElement_Core           Core;
    public MemberElement_Frequency      Frequency;
    public MemberElement_E2prom         E2prom;
    public MemberElement_Ram            Ram;
    public MemberElement_IONb           IONb;
    /**
     * Voltage, Current and Temperature hand back their own structured wrapper types, while the
     * neighbouring Flash, Frequency, E2prom, Ram and IONb use intType and Core and Die use
     * stringType.
     */
    public MemberElement_Voltage        Voltage;
    public MemberElement_Current        Current;
    public MemberElement_Temperature    Temperature;
    public MemberElement_Die            Die;

    // static
    public static ComplexType   getStaticInfo()     { return new ComplexType   (Mcu_TypeInfo.binder.getTypes()[0]); }

    /**
     * Accessor for a single attribute. It keeps only the owning view and the MemberInfo naming the
     * attribute, and it resolves the attribute again on every call, so it always reflects the
     * owner's current node.
     */
    public static class MemberAttribute_RefName {
        private TypeBase owner; private MemberInfo info;
        /**
         * owner supplies getNode(), getAttribute and removeAttribute, and info picks the
         * attribute. A different MemberInfo here would quietly redirect every method of this
         * accessor to another attribute.
         */
        public MemberAttribute_RefName(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        /**
         * Finds the attribute on the owner's current node with findAttribute, then passes that
         * result together with info to castToString. The returned String is whatever that
         * conversion gives for the found or missing attribute.
         */
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        /**
         * Writes through the String overload of XmlTreeOperations.setValue on the owner's node, so
         * the value is stored as attribute text.
         */
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        /**
         * Presence comes from owner.getAttribute returning non-null and does not depend on the
         * converted text getValue would produce.
         */
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        /**
         * Deletes through the owner using the same info as getValue and exists, so all these calls
         * agree on which attribute is meant.
         */
        public void remove()                                { owner.removeAttribute(info); }
        /**
         * Builds a new Attribute metadata wrapper on each call. Two calls return distinct objects
         * around the same MemberInfo.
         */
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Same mechanics as the RefName accessor. instantiateMembers binds it to member entry 1.
     */
    public static class MemberAttribute_RPN {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_RPN(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        /**
         * String read of the entry-1 attribute via findAttribute and castToString, done fresh on
         * every call.
         */
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Same attribute pattern, bound to member entry 2 by instantiateMembers.
     */
    public static class MemberAttribute_Family {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Family(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Same attribute pattern, bound to member entry 3.
     */
    public static class MemberAttribute_Line {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Line(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Same attribute pattern, bound to member entry 4. Only the accessor name differs from the
     * others of this shape.
     */
    public static class MemberAttribute_Package2 {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Package2(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * The only attribute accessor typed as boolean rather than String. Both getValue and setValue
     * use the bool conversion and overload. It is bound to member entry 5.
     */
    public static class MemberAttribute_HasPowerPad {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_HasPowerPad(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        /**
         * Returns a primitive boolean, so a missing attribute cannot be reported as null here.
         * Call exists() first when the attribute may be absent.
         */
        public boolean getValue()                      { return    XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        /**
         * The boolean parameter selects the boolean overload of setValue. A String argument does
         * not compile, so this accessor always writes the attribute as a boolean.
         */
        public void setValue( boolean value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * String attribute bound to member entry 6. Reads, writes, the presence test and removal all
     * use that single entry.
     */
    public static class MemberAttribute_DBVersion {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_DBVersion(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * String attribute bound to member entry 7, with the same lookup-per-call behaviour as
     * RefName.
     */
    public static class MemberAttribute_IOType {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_IOType(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * String attribute bound to member entry 8.
     */
    public static class MemberAttribute_FwLibrary {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_FwLibrary(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * String attribute bound to the last attribute entry, 9. Entries from 10 on belong to element
     * accessors.
     */
    public static class MemberAttribute_ClockTree {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_ClockTree(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Accessor for the repeated IP children. Each fetched node is wrapped in a new IPType view.
     * owner and info are read directly by the nested iterator class below.
     */
    public static class MemberElement_IP {
        /**
         * Lazy forward iterator over the owner's children that match this member. nextNode is the
         * cursor, and both hasNext, which skips non-matching siblings, and next move it.
         */
        public static class MemberElement_IP_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_IP  member;
            /**
             * The cursor starts at the node owner.getElementFirst returns for this member. If that
             * is null, hasNext returns false at once.
             */
            public MemberElement_IP_Iterator(MemberElement_IP member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            /**
             * Walks siblings until memberEqualsNode accepts one for info, and leaves the cursor
             * there. With the cursor on an IP node followed by a text node, a Pin and another IP,
             * the first hasNext returns true at once. After next, the following hasNext skips the
             * text and the Pin and stops on the second IP. Because hasNext moves the cursor, it
             * must run before each next.
             */
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current cursor node without checking it, then steps exactly one sibling
             * whatever its kind. It relies on a preceding hasNext having placed the cursor on a
             * matching node.
             */
            public Object next()     {    IPType nx = new    IPType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        /**
         * Set once in the constructor and shared by every method below and by the iterator.
         */
        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_IP(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        /**
         * The index is resolved by owner.getElementAt for this member only. Each call creates a
         * fresh IPType, so two calls with the same index give different wrapper objects over one
         * node.
         */
        public IPType      at(int index)      { return new IPType  (owner.getElementAt(info,index));        }
        public IPType      first()            { return new IPType  (owner.getElementFirst(info));          }
        public IPType      last()             { return new IPType  (owner.getElementLast(info));           }
        /**
         * Creates a new child through owner.createElement and returns a view of it. Where it lands
         * among existing siblings is decided by createElement.
         */
        public IPType      append()           { return new IPType  (owner.createElement(info));            }
        /**
         * Derived from count() rather than a separate lookup, so exists() and count() always
         * agree: a count of 0 means false.
         */
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        /**
         * Each call returns an independent iterator with its own cursor, so several traversals of
         * the same member can run side by side.
         */
        public Iterator iterator()                             { return new    MemberElement_IP_Iterator(this);    }
        /**
         * Passes this member's info with the index, so the position is relative to this member's
         * children, as in at().
         */
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        /**
         * Returns a new Element metadata wrapper around info on every call.
         */
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Pin children. It works exactly like the IP accessor but wraps each
     * node in PinType.
     */
    public static class MemberElement_Pin {
        public static class MemberElement_Pin_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Pin  member;
            public MemberElement_Pin_Iterator(MemberElement_Pin member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            /**
             * Stops only on nodes memberEqualsNode accepts for the Pin member, and returns false
             * once getNextSibling yields null.
             */
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the cursor in PinType and advances one sibling. Call hasNext first so the
             * cursor sits on a Pin node.
             */
            public Object next()     {    PinType nx = new    PinType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Pin(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        /**
         * Member-relative lookup: the index counts Pin children only, however the owner resolves
         * it in getElementAt.
         */
        public PinType      at(int index)      { return new PinType  (owner.getElementAt(info,index));        }
        public PinType      first()            { return new PinType  (owner.getElementFirst(info));          }
        public PinType      last()             { return new PinType  (owner.getElementLast(info));           }
        /**
         * Adds a new Pin child through the owner and returns a PinType view of it for filling in.
         */
        public PinType      append()           { return new PinType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Pin_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Flash children, each wrapped in intType from the xs sub-package
     * instead of a structured view.
     */
    public static class MemberElement_Flash {
        public static class MemberElement_Flash_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Flash  member;
            public MemberElement_Flash_Iterator(MemberElement_Flash member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Same cursor walk as the other iterators. Each matching Flash node becomes a new
             * intType.
             */
            public Object next()     {    intType nx = new    intType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Flash(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        /**
         * Returns an intType view of the indexed Flash child. Reading the number goes through that
         * wrapper, not through this accessor.
         */
        public intType      at(int index)      { return new intType  (owner.getElementAt(info,index));        }
        public intType      first()            { return new intType  (owner.getElementFirst(info));          }
        public intType      last()             { return new intType  (owner.getElementLast(info));           }
        public intType      append()           { return new intType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Flash_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Core children, each wrapped in stringType from the xs sub-package.
     */
    public static class MemberElement_Core {
        public static class MemberElement_Core_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Core  member;
            public MemberElement_Core_Iterator(MemberElement_Core member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current Core node in stringType and moves the cursor on. hasNext must have
             * run first.
             */
            public Object next()     {    stringType nx = new    stringType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Core(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        /**
         * Fresh stringType view of the indexed Core child on every call.
         */
        public stringType      at(int index)      { return new stringType  (owner.getElementAt(info,index));        }
        public stringType      first()            { return new stringType  (owner.getElementFirst(info));          }
        public stringType      last()             { return new stringType  (owner.getElementLast(info));           }
        public stringType      append()           { return new stringType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Core_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Frequency children, int-valued through intType like Flash and
     * bound to member entry 14.
     */
    public static class MemberElement_Frequency {
        public static class MemberElement_Frequency_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Frequency  member;
            public MemberElement_Frequency_Iterator(MemberElement_Frequency member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current Frequency node in intType and advances the cursor one sibling.
             */
            public Object next()     {    intType nx = new    intType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Frequency(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public intType      at(int index)      { return new intType  (owner.getElementAt(info,index));        }
        public intType      first()            { return new intType  (owner.getElementFirst(info));          }
        public intType      last()             { return new intType  (owner.getElementLast(info));           }
        /**
         * Appends a new Frequency child via owner.createElement and returns its intType view.
         */
        public intType      append()           { return new intType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Frequency_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated E2prom children, int-valued through intType and bound to member
     * entry 15.
     */
    public static class MemberElement_E2prom {
        public static class MemberElement_E2prom_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_E2prom  member;
            public MemberElement_E2prom_Iterator(MemberElement_E2prom member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current E2prom node in intType. Non-matching siblings are skipped only by
             * hasNext.
             */
            public Object next()     {    intType nx = new    intType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_E2prom(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        /**
         * Member-relative index into the E2prom children, resolved by owner.getElementAt.
         */
        public intType      at(int index)      { return new intType  (owner.getElementAt(info,index));        }
        public intType      first()            { return new intType  (owner.getElementFirst(info));          }
        public intType      last()             { return new intType  (owner.getElementLast(info));           }
        public intType      append()           { return new intType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_E2prom_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Ram children, int-valued through intType and bound to member entry
     * 16.
     */
    public static class MemberElement_Ram {
        public static class MemberElement_Ram_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Ram  member;
            public MemberElement_Ram_Iterator(MemberElement_Ram member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current Ram node in intType and steps to its next sibling.
             */
            public Object next()     {    intType nx = new    intType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Ram(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public intType      at(int index)      { return new intType  (owner.getElementAt(info,index));        }
        public intType      first()            { return new intType  (owner.getElementFirst(info));          }
        public intType      last()             { return new intType  (owner.getElementLast(info));           }
        public intType      append()           { return new intType  (owner.createElement(info));            }
        /**
         * True when owner.countElement reports at least one Ram child.
         */
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Ram_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated IONb children, int-valued through intType and bound to member
     * entry 17.
     */
    public static class MemberElement_IONb {
        public static class MemberElement_IONb_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_IONb  member;
            public MemberElement_IONb_Iterator(MemberElement_IONb member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current IONb node in intType and advances the cursor.
             */
            public Object next()     {    intType nx = new    intType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_IONb(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public intType      at(int index)      { return new intType  (owner.getElementAt(info,index));        }
        public intType      first()            { return new intType  (owner.getElementFirst(info));          }
        public intType      last()             { return new intType  (owner.getElementLast(info));           }
        /**
         * Creates a new IONb child and returns its intType view.
         */
        public intType      append()           { return new intType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_IONb_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Voltage children. Each node is wrapped in the structured
     * VoltageType view.
     */
    public static class MemberElement_Voltage {
        public static class MemberElement_Voltage_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Voltage  member;
            public MemberElement_Voltage_Iterator(MemberElement_Voltage member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current Voltage node in VoltageType and moves the cursor one sibling.
             */
            public Object next()     {    VoltageType nx = new    VoltageType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Voltage(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public VoltageType      at(int index)      { return new VoltageType  (owner.getElementAt(info,index));        }
        public VoltageType      first()            { return new VoltageType  (owner.getElementFirst(info));          }
        public VoltageType      last()             { return new VoltageType  (owner.getElementLast(info));           }
        /**
         * Appends a new Voltage child through the owner and returns a VoltageType for setting its
         * content.
         */
        public VoltageType      append()           { return new VoltageType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Voltage_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Current children, each wrapped in CurrentType and bound to member
     * entry 19.
     */
    public static class MemberElement_Current {
        public static class MemberElement_Current_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Current  member;
            public MemberElement_Current_Iterator(MemberElement_Current member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current Current node in CurrentType. hasNext must have placed the cursor
             * on a matching node.
             */
            public Object next()     {    CurrentType nx = new    CurrentType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Current(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        /**
         * New CurrentType over the indexed Current child on every call.
         */
        public CurrentType      at(int index)      { return new CurrentType  (owner.getElementAt(info,index));        }
        public CurrentType      first()            { return new CurrentType  (owner.getElementFirst(info));          }
        public CurrentType      last()             { return new CurrentType  (owner.getElementLast(info));           }
        public CurrentType      append()           { return new CurrentType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Current_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Temperature children, each wrapped in TemperatureType and bound to
     * member entry 20.
     */
    public static class MemberElement_Temperature {
        public static class MemberElement_Temperature_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Temperature  member;
            public MemberElement_Temperature_Iterator(MemberElement_Temperature member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current Temperature node in TemperatureType and advances the cursor.
             */
            public Object next()     {    TemperatureType nx = new    TemperatureType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Temperature(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public TemperatureType      at(int index)      { return new TemperatureType  (owner.getElementAt(info,index));        }
        public TemperatureType      first()            { return new TemperatureType  (owner.getElementFirst(info));          }
        public TemperatureType      last()             { return new TemperatureType  (owner.getElementLast(info));           }
        /**
         * Appends a Temperature child via owner.createElement and returns its TemperatureType
         * view.
         */
        public TemperatureType      append()           { return new TemperatureType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Temperature_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    /**
     * Accessor for the repeated Die children, string-valued through stringType like Core and bound
     * to the last member entry, 21.
     */
    public static class MemberElement_Die {
        public static class MemberElement_Die_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Die  member;
            public MemberElement_Die_Iterator(MemberElement_Die member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current Die node in stringType and steps one sibling on.
             */
            public Object next()     {    stringType nx = new    stringType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Die(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public stringType      at(int index)      { return new stringType  (owner.getElementAt(info,index));        }
        public stringType      first()            { return new stringType  (owner.getElementFirst(info));          }
        public stringType      last()             { return new stringType  (owner.getElementLast(info));           }
        /**
         * Appends a new Die child and returns its stringType view.
         */
        public stringType      append()           { return new stringType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Die_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    // construction
    public McuType(Node init) {
        // TypeBase keeps init as the backing node. The accessors built next hold only a reference
        // to this object and reach the node through owner.getNode() when called.
        super(init);
        // Until this call every accessor field is null, so nothing that runs inside TypeBase's
        // constructor can use them.
        instantiateMembers();
    }

    /**
     * Binds each accessor to a fixed position in Mcu_TypeInfo.binder.getMembers(): entries 0 to 9
     * are attributes and 10 to 21 are child elements. The member table must list them in exactly
     * this order. Shifting one index makes an accessor read or write a different attribute or
     * element. getMembers() is called again for each assignment.
     */
    private void    instantiateMembers() {
        // Entry 0 goes to RefName, so RefName.getValue() reads whichever attribute that entry
        // describes.
        RefName      = new    MemberAttribute_RefName      (this, Mcu_TypeInfo.binder.getMembers()[0]);
        RPN          = new    MemberAttribute_RPN          (this, Mcu_TypeInfo.binder.getMembers()[1]);
        Family       = new    MemberAttribute_Family       (this, Mcu_TypeInfo.binder.getMembers()[2]);
        Line         = new    MemberAttribute_Line         (this, Mcu_TypeInfo.binder.getMembers()[3]);
        Package2     = new    MemberAttribute_Package2     (this, Mcu_TypeInfo.binder.getMembers()[4]);
        // Entry 5 pairs the boolean accessor with its member. That entry must describe a value
        // castToBool can convert.
        HasPowerPad  = new    MemberAttribute_HasPowerPad  (this, Mcu_TypeInfo.binder.getMembers()[5]);
        DBVersion    = new    MemberAttribute_DBVersion    (this, Mcu_TypeInfo.binder.getMembers()[6]);
        IOType       = new    MemberAttribute_IOType       (this, Mcu_TypeInfo.binder.getMembers()[7]);
        FwLibrary    = new    MemberAttribute_FwLibrary    (this, Mcu_TypeInfo.binder.getMembers()[8]);
        ClockTree    = new    MemberAttribute_ClockTree    (this, Mcu_TypeInfo.binder.getMembers()[9]);
        // First element binding. From entry 10 on, entries feed MemberElement classes, which use
        // them with element operations such as getElementAt and createElement rather than with
        // attribute lookups.
        IP           = new    MemberElement_IP             (this, Mcu_TypeInfo.binder.getMembers()[10]);
        Pin          = new    MemberElement_Pin            (this, Mcu_TypeInfo.binder.getMembers()[11]);
        Flash        = new    MemberElement_Flash          (this, Mcu_TypeInfo.binder.getMembers()[12]);
        Core         = new    MemberElement_Core           (this, Mcu_TypeInfo.binder.getMembers()[13]);
        Frequency    = new    MemberElement_Frequency      (this, Mcu_TypeInfo.binder.getMembers()[14]);
        E2prom       = new    MemberElement_E2prom         (this, Mcu_TypeInfo.binder.getMembers()[15]);
        Ram          = new    MemberElement_Ram            (this, Mcu_TypeInfo.binder.getMembers()[16]);
        IONb         = new    MemberElement_IONb           (this, Mcu_TypeInfo.binder.getMembers()[17]);
        Voltage      = new    MemberElement_Voltage        (this, Mcu_TypeInfo.binder.getMembers()[18]);
        Current      = new    MemberElement_Current        (this, Mcu_TypeInfo.binder.getMembers()[19]);
        Temperature  = new    MemberElement_Temperature    (this, Mcu_TypeInfo.binder.getMembers()[20]);
        // The last binding uses entry 21, so getMembers() must hold at least 22 entries, or
        // construction ends with ArrayIndexOutOfBoundsException.
        Die          = new    MemberElement_Die            (this, Mcu_TypeInfo.binder.getMembers()[21]);
    }

}
