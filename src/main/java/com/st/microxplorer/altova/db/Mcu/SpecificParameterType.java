/*
 * Wraps one DOM node as a parameter record holding two string attributes and a repeated child
 * element whose items are wrapped as stringType views. Each member object stores the owning
 * SpecificParameterType and one MemberInfo from the shared Mcu_TypeInfo binder. It forwards every
 * call to TypeBase or XmlTreeOperations, so all reads and writes act on the owner's current node.
 * Child access by index, from either end, by appending or by iteration each yields a new
 * stringType over the located node.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.Mcu.xs.stringType;

import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Typed view over one SpecificParameter element.
 */
public class SpecificParameterType extends TypeBase{
    // members
    public MemberAttribute_Name          Name;
    public MemberAttribute_DefaultValue  DefaultValue;
    public MemberElement_PossibleValue   PossibleValue;

    // static
    public static ComplexType   getStaticInfo()     { return new ComplexType   (Mcu_TypeInfo.binder.getTypes()[3]); }

    public static class MemberAttribute_Name {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Name(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    public static class MemberAttribute_DefaultValue {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_DefaultValue(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        /**
         * The default value is read as a string, like the name, while exists() tests its presence
         * separately through owner.getAttribute.
         */
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Accessor for the repeated PossibleValue children. Here exists is just count() > 0, so a
     * parameter with no such children reports false.
     */
    public static class MemberElement_PossibleValue {
        public static class MemberElement_PossibleValue_Iterator implements Iterator {        private Node                          nextNode;    private MemberElement_PossibleValue  member;
            /**
             * The starting position is the first node the owner finds for this member, or null
             * when there is none, in which case hasNext returns false at once.
             */
            public MemberElement_PossibleValue_Iterator(MemberElement_PossibleValue member) {    this.member     = member;                       nextNode        = member.owner.getElementFirst(member.info);    }
            /**
             * Advances past siblings that memberEqualsNode rejects for this member's info and
             * stops at the first accepted one, leaving nextNode there for next(). At the end of
             * the sibling chain it returns false.
             */
            public boolean hasNext() {    while (nextNode!=null) { if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;     nextNode = nextNode.getNextSibling();    }    return false;    }
            /**
             * Wraps the current node and moves one sibling on without checking it, so hasNext must
             * be called before each next to skip nodes this member does not accept.
             */
            public Object next()     {    stringType nx = new    stringType(nextNode); nextNode = nextNode.getNextSibling(); return nx;    }
            public void remove()     {      }
        }

        protected TypeBase owner; protected MemberInfo info; 
        public MemberElement_PossibleValue(TypeBase owner, MemberInfo info) {        super();        this.owner  = owner;        this.info   = info;    }

        public stringType      at(int index)      { return new stringType  (owner.getElementAt(info,index));        }
        public stringType      first()            { return new stringType  (owner.getElementFirst(info));          }
        public stringType      last()             { return new stringType  (owner.getElementLast(info));           }
        /**
         * Asks the owner to create a new child for this member and wraps the created node.
         */
        public stringType      append()           { return new stringType  (owner.createElement(info));            }
        public boolean exists()                              { return count() > 0;                                                                }
        public int count()                                   { return owner.countElement(info);        }
        public void remove()                                 {        owner.removeElement(info);       }
        public Iterator iterator()                             { return new    MemberElement_PossibleValue_Iterator(this);    }
        /**
         * Drops only the child at the given index, whereas remove() above clears all of them.
         */
        public void removeAt(int index)                      {        owner.removeElementAt(info,index);    }
        public Element    getInfo()                          { return new Element (info);        }
    }

    // construction
    public SpecificParameterType(Node init) {
        super(init);
        instantiateMembers();
    }

    private void    instantiateMembers() {
        // Each member's index into the binder table fixes which attribute or child element it
        // addresses.
        Name           = new    MemberAttribute_Name          (this, Mcu_TypeInfo.binder.getMembers()[27]);
        DefaultValue   = new    MemberAttribute_DefaultValue  (this, Mcu_TypeInfo.binder.getMembers()[28]);
        PossibleValue  = new    MemberElement_PossibleValue   (this, Mcu_TypeInfo.binder.getMembers()[29]);
    }

}
