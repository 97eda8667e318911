package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

import org.w3c.dom.Node;

/**
 * Wraps a DOM node of a simple type; it has no attributes or child elements, so instantiateMembers
 * stays empty.
 */
public class nonPositiveInteger extends TypeBase{
    /**
     * Slot 60 in the binder's type table; renumbering that table breaks this lookup.
     */
    public static SimpleType    getStaticInfo()     { return new SimpleType    (IP_Modes_TypeInfo.binder.getTypes()[60]); }

    // construction
    /**
     * Creates a new instance from a node in the document tree. The node appropriately belongs to the document tree. Note that the constructor only instantates the member variables according to the static type information.
     *
     * @param init Must be a valid XML Element that is ok to be the root element of the current type.
     */
    public nonPositiveInteger(Node init) {
        super(init);
        instantiateMembers();
    }

    private void    instantiateMembers() {
    }

}
