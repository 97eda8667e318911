/*
 * Wraps one DOM node as a signal record with two string attributes, Name and IOModes. Each is read
 * and written through a member object that holds the owning SignalType and its own MemberInfo from
 * the Mcu_TypeInfo binder. PinType's Signal member creates instances of this class, wrapping each
 * located Signal child in a new SignalType.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Typed view over one Signal element of a pin.
 */
public class SignalType extends TypeBase{
    // members
    public MemberAttribute_Name     Name;
    public MemberAttribute_IOModes  IOModes;

    // static
    public static ComplexType   getStaticInfo()     { return new ComplexType   (Mcu_TypeInfo.binder.getTypes()[6]); }

    public static class MemberAttribute_Name {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Name(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        /**
         * Reads the attribute fresh from owner.getNode() on every call and converts it with
         * castToString under this member's info, so nothing is cached between calls.
         */
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        /**
         * Presence is checked separately through owner.getAttribute, and is false when that
         * returns null.
         */
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Same accessor shape as Name, bound to its own member entry.
     */
    public static class MemberAttribute_IOModes {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_IOModes(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    // construction
    public SignalType(Node init) {
        super(init);
        instantiateMembers();
    }

    private void    instantiateMembers() {
        // The binder table entries selected here decide which attribute each field addresses.
        Name     = new    MemberAttribute_Name     (this, Mcu_TypeInfo.binder.getMembers()[42]);
        IOModes  = new    MemberAttribute_IOModes  (this, Mcu_TypeInfo.binder.getMembers()[43]);
    }

}
