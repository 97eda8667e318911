/*
 * Gives file-level access to an MCU XML document. loadFromFile and createDocument wrap a document
 * node in an Mcu2, and saveToFile writes that node back out. Children are reached through three
 * repeated-element accessors, Condition, Mcu3 and SpecificParameter, bound to Mcu_TypeInfo.binder
 * member slots 22 to 24, which return ConditionType, McuType and SpecificParameterType wrappers.
 * The accessors hold no data of their own and query or change the owner's DOM children on every
 * call. Iteration needs hasNext before each next.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlDocument;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Document view of an MCU file; the root element is Mcu.
 */
public class Mcu2 extends TypeBase{
    // members
    public MemberElement_Condition          Condition;
    /**
     * Mcu3 returns McuType wrappers over the matching children of the node this object wraps.
     */
    public MemberElement_Mcu3               Mcu3;
    public MemberElement_SpecificParameter  SpecificParameter;

    // static
    public static ComplexType   getStaticInfo()     { return new ComplexType   (Mcu_TypeInfo.binder.getTypes()[1]); }

    /**
     * Parses the file and wraps the resulting document node; any exception from
     * XmlDocument.loadFromFile propagates to the caller.
     */
    public static Mcu2 loadFromFile(String fileName) throws Exception    { return new Mcu2(XmlDocument.loadFromFile(fileName)); }
    /**
     * Starts from a document made by XmlDocument.createDocument; content is then added through the
     * members' append methods.
     */
    public static Mcu2 createDocument()                                   { return new Mcu2(XmlDocument.createDocument()); }
    /**
     * Serialises this object's node to fileName; prettyPrint is passed unchanged to
     * XmlDocument.saveToFile.
     */
    public void saveToFile(String fileName, boolean prettyPrint) throws Exception { XmlDocument.saveToFile(getNode(), fileName, prettyPrint); }

    public static class MemberElement_Condition {
        /**
         * The cursor and its member are declared on the same line as the class header; nextNode is
         * the only state that changes during iteration.
         */
        public static class MemberElement_Condition_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Condition  member;
            public MemberElement_Condition_Iterator(MemberElement_Condition member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            /**
             * Does the same skip-until-match walk as the for loops elsewhere: nextNode moves only
             * past non-matching siblings, so repeated hasNext calls without next stay on the same
             * match.
             */
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps whatever nextNode holds and steps to its raw sibling, so a missing hasNext
             * call could wrap a non-matching or null node.
             */
            public Object next()     {    ConditionType nx = new    ConditionType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        /**
         * owner is the object whose node is searched, and info selects which of its children
         * belong to this member.
         */
        public MemberElement_Condition(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public ConditionType      at(int index)      { return new ConditionType  (owner.getElementAt(info,index));        }
        public ConditionType      first()            { return new ConditionType  (owner.getElementFirst(info));          }
        public ConditionType      last()             { return new ConditionType  (owner.getElementLast(info));           }
        public ConditionType      append()           { return new ConditionType  (owner.createElement(info));            }
        /**
         * True exactly when count() is at least 1, so a document with no Condition children
         * reports false.
         */
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Condition_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    public static class MemberElement_Mcu3 {
        public static class MemberElement_Mcu3_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_Mcu3  member;
            public MemberElement_Mcu3_Iterator(MemberElement_Mcu3 member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Each step wraps the current node as McuType, the type that carries the MCU content.
             */
            public Object next()     {    McuType nx = new    McuType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_Mcu3(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public McuType      at(int index)      { return new McuType  (owner.getElementAt(info,index));        }
        public McuType      first()            { return new McuType  (owner.getElementFirst(info));          }
        public McuType      last()             { return new McuType  (owner.getElementLast(info));           }
        /**
         * Creates a new matching child under the owner's node and returns an McuType over it to
         * fill.
         */
        public McuType      append()           { return new McuType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_Mcu3_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    public static class MemberElement_SpecificParameter {
        public static class MemberElement_SpecificParameter_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_SpecificParameter  member;
            public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            /**
             * Uses the same skip loop, matching SpecificParameter children by slot 24.
             */
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            public Object next()     {    SpecificParameterType nx = new    SpecificParameterType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_SpecificParameter(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public SpecificParameterType      at(int index)      { return new SpecificParameterType  (owner.getElementAt(info,index));        }
        public SpecificParameterType      first()            { return new SpecificParameterType  (owner.getElementFirst(info));          }
        public SpecificParameterType      last()             { return new SpecificParameterType  (owner.getElementLast(info));           }
        /**
         * Adds a new SpecificParameter child under the owner's node and returns its wrapper.
         */
        public SpecificParameterType      append()           { return new SpecificParameterType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_SpecificParameter_Iterator(this);    }
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    // construction
    public Mcu2(Node init) {
        // The base class stores the node first, because the accessors created next use this object
        // as their owner.
        super(init);
        instantiateMembers();
    }

    private void    instantiateMembers() {
        // Binder member slots 22, 23 and 24 go to Condition, Mcu3 and SpecificParameter in that
        // order; the fields declared above stay null until this runs.
        Condition          = new    MemberElement_Condition          (this, Mcu_TypeInfo.binder.getMembers()[22]);
        Mcu3               = new    MemberElement_Mcu3               (this, Mcu_TypeInfo.binder.getMembers()[23]);
        SpecificParameter  = new    MemberElement_SpecificParameter  (this, Mcu_TypeInfo.binder.getMembers()[24]);
    }

}
