package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

import org.w3c.dom.Node;

/**
 * Wraps a DOM node of a simple type; no attributes or child elements exist, so instantiateMembers
 * is empty.
 */
public class unsignedByte extends TypeBase{
    /**
     * Slot 67 in the binder's type table; the index must match that table's order.
     */
    public static SimpleType    getStaticInfo()     { return new SimpleType    (IP_Modes_TypeInfo.binder.getTypes()[67]); }

    // construction
    /**
     * Creates a new instance from a node in the document tree. The node appropriately belongs to the document tree. Note that the constructor only instantates the member variables according to the static type information.
     *
     * @param init Must be a valid XML Element that is ok to be the root element of the current type.
     */
    public unsignedByte(Node init) {
        super(init);
        instantiateMembers();
    }

    private void    instantiateMembers() {
    }

}
