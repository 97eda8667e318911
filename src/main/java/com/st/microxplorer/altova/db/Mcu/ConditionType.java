package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Element wrapper with two string attributes, Expression and Diagnostic. Each accessor keeps its
 * owner, so reads and writes always go to that owner's current node.
 */
public class ConditionType extends TypeBase{
    // members
    public MemberAttribute_Expression   Expression;
    public MemberAttribute_Diagnostic   Diagnostic;

    // static
    public static ComplexType   getStaticInfo()     { return new ComplexType   (Mcu_TypeInfo.binder.getTypes()[2]); }

    /**
     * Use exists() to test for the attribute before reading. remove() deletes the attribute from
     * the node instead of writing an empty value.
     */
    public static class MemberAttribute_Expression {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Expression(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue(owner.getNode(), info, value ); }
        public boolean exists()                             { return owner.getAttribute(info) != null; }
        public void remove()                                { owner.removeAttribute(info); }
        public Attribute getInfo()                          { return new Attribute   (info);    }
    }

    public static class MemberAttribute_Diagnostic {
        private TypeBase owner; private MemberInfo info;
        public MemberAttribute_Diagnostic(TypeBase owner, MemberInfo info) { super(); this.owner = owner; this.info = info;    }
        public String getValue()                      { return    XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info); }
        public void setValue( String value )                { XmlTreeOperations.setValue(owner.getNode(), info, value ); }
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
    public ConditionType(Node init) {
        super(init);
        instantiateMembers();
    }

    private void    instantiateMembers() {
        // Indices 25 and 26 tie each accessor to its entry in the binder's member table. Swapping
        // them would swap the two attributes.
        Expression  = new    MemberAttribute_Expression  (this, Mcu_TypeInfo.binder.getMembers()[25]);
        Diagnostic  = new    MemberAttribute_Diagnostic  (this, Mcu_TypeInfo.binder.getMembers()[26]);
    }

}
