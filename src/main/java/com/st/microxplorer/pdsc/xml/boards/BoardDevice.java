/*
 * Holds one device element of a board as plain strings. The constructor reads the tag name and
 * five attributes from a DOM element, isCompliant checks the vendor, and addNode rebuilds an
 * element with the same tag in another document. An attribute missing from the source reads as an
 * empty string, which is how DOM getAttribute behaves.
 */
package com.st.microxplorer.pdsc.xml.boards;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class containing the DOM object related to the mountedDevice or compatibleDevice tag of a board.
 */
public class BoardDevice implements PdscXmlConstants{
    /**
     * The tag name read, written back as is.
     */
    private String m_sTagName;
    private String m_sDeviceIndex = "";
    private String m_sDvendor = "";
    private String m_sDfamily = "";
    private String m_sDsubFamily = "";
    private String m_sDname = "";

    public BoardDevice(Node clNode){
        Element clElement = (Element) clNode;
        // The tag name comes from the node itself, so addNode recreates whichever tag was read
        // rather than a fixed one.
        m_sTagName = clNode.getNodeName();
        m_sDeviceIndex = clElement.getAttribute(Attribute_DeviceIndexCte);
        m_sDvendor = clElement.getAttribute(Attribute_DVendorCte);
        m_sDfamily = clElement.getAttribute(Attribute_DFamilyCte);
        m_sDsubFamily = clElement.getAttribute(Attribute_DSubFamilyCte);
        m_sDname = clElement.getAttribute(Attribute_DNameCte);
    }

    /**
     * Dvendor is the only mandatory attribute.
     */
    public boolean isCompliant(){
        return !m_sDvendor.isEmpty();
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(m_sTagName);
        XmlFileManage.setAttribute(clNodeElement, Attribute_DeviceIndexCte, m_sDeviceIndex);
        // Dvendor is set directly even when it is empty, unlike the optional attributes, which go
        // through XmlFileManage.setAttribute.
        clNodeElement.setAttribute(Attribute_DVendorCte, m_sDvendor);
        XmlFileManage.setAttribute(clNodeElement, Attribute_DFamilyCte, m_sDfamily);
        XmlFileManage.setAttribute(clNodeElement, Attribute_DSubFamilyCte, m_sDsubFamily);
        XmlFileManage.setAttribute(clNodeElement, Attribute_DNameCte, m_sDname);
        return clNodeElement;
    }

    public String getDfamily(){
        return m_sDfamily;
    }

    public String getDname(){
        return m_sDname;
    }
}
