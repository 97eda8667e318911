package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Element wrapper with two numeric attributes, Lowest and Run, which are read and written as
 * doubles.
 */
public class CurrentType extends TypeBase{
    // members
    public MemberAttribute_Lowest       Lowest;
    public MemberAttribute_Run          Run;

    // static
    public static ComplexType   getStaticInfo()     { return new ComplexType   (Mcu_TypeInfo.binder.getTypes()[8]); }

    public static class MemberAttribute_Lowest {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Lowest(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        /**
         * The attribute text is read as a double. exists() tells whether the attribute is present
         * before reading it.
         */
        public double getValue()                      { return    XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( double value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    /**
     * Same shape as Lowest; only the MemberInfo passed in decides which attribute it touches.
     */
    public static class MemberAttribute_Run {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Run(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public double getValue()                      { return    XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( double value )                { XmlTreeOperations.setValue( owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    // construction
    /**
     * Creates a new instance from a node in the document tree. The node appropriately belongs to the document tree. Note that the constructor only instantates the member variables according to the static type information.
     *
     * @param init Must be a valid XML Element that is ok to be the root element of the current type.
     */
    public CurrentType(Node init) {
        super(init);
        instantiateMembers();
    }

    private void    instantiateMembers() {
        // Indices 46 and 47 bind Lowest and Run to their entries in the binder's member table. The
        // two must keep this order.
        Lowest          = new    MemberAttribute_Lowest      (this, Mcu_TypeInfo.binder.getMembers()[46]);
        Run             = new    MemberAttribute_Run         (this, Mcu_TypeInfo.binder.getMembers()[47]);
    }

}
