package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

import org.w3c.dom.Node;

/**
 * A complex type holding only a text value, which is reached through entry 135 of the binder's
 * member table.
 */
public class stringType extends TypeBase{
    public static ComplexType   getStaticInfo()     { return new ComplexType   (IP_Modes_TypeInfo.binder.getTypes()[71]); }

    // construction
    /**
     * Creates a new instance from a node in the document tree. The node appropriately belongs to the document tree. Note that the constructor only instantates the member variables according to the static type information.
     *
     * @param init Must be a valid XML Element that is ok to be the root element of the current type.
     */
    public stringType(Node init) {
        super(init);
        instantiateMembers();
    }

    private void    instantiateMembers() {
    }

    // value
    /**
     * Retrieves the mixed value of this element. Common usage is, when the element is of a primitive type or a pure text element containing children non-element nodes.
     *
     * @return the mixed value of this element; throws exception on error
     */
    public String   getValue    () {
        // getValue and setValue must both use member 135, or reads and writes would address
        // different members.
        MemberInfo  minfo = IP_Modes_TypeInfo.binder.getMembers()[135];
        return XmlTreeOperations.castToString(getNode(), minfo);
    }

    /**
     *  Sets the mixed value of this element. Common usage is, when the element is of a primitive type or a pure text element containing children non-element nodes.
     *
     *  </p><p>Any string value given must contain a valid instance representation as defined in the XML Schema, except for binary data, which must be passed in unencoded form. (There will be no validity checking here. Actual document validity will only be available during document validation, which may not happen before the document is saved).
     *
     *  </p><p><b>Note:</b> If you receive an unhandled exception here, there might be a problem with the string you passed in (ie. "value")
     *
     *  @param value the string value for this element.
     */
    public void setValue    ( String value ) {
        MemberInfo  minfo = IP_Modes_TypeInfo.binder.getMembers()[135];
        XmlTreeOperations.setValue(getNode(), minfo, value);
    }

    public void setXsiType() {
          // Marks the element with xsi:type "string". The attribute goes in the schema-instance
          // namespace and the value in the schema namespace.
          XmlTreeOperations.setAttribute ( getNode(), "http://www.w3.org/2001/XMLSchema-instance",  "xsi:type", "http://www.w3.org/2001/XMLSchema", "string" );  
    }
}
