/*
 * Holds one file element as seven attribute strings plus a compliance flag. The Node constructor
 * reads them from a DOM element, the copy constructor duplicates another instance, and addNode
 * writes them into a new element of another document. Category and name are required; the other
 * five are optional and are written through XmlFileManage.setAttribute.
 */
package com.st.microxplorer.pdsc.xml.common;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class containing the DOM object related to a file tag of a component, api or generator.
 */
public class LibraryFile implements PdscXmlConstants{
    private String m_sCategory = "";
    private String m_sName = "";
    private String m_sAttr = "";
    private String m_sCondition = "";
    private String m_sSelect = "";
    private String m_sSrc = "";
    private String m_sVersion = "";

    /**
     * Cleared when the node is not named "file" or lacks its category or name.
     */
    private boolean m_bCompliant = true;

    /**
     * Copies every field, the compliance flag included, so a copy of a non-compliant file stays
     * non-compliant; the strings are immutable and can be shared.
     */
    public LibraryFile(LibraryFile clFile){
        m_sCategory = clFile.m_sCategory;
        m_sName = clFile.m_sName;
        m_sAttr = clFile.m_sAttr;
        m_sCondition = clFile.m_sCondition;
        m_sSelect = clFile.m_sSelect;
        m_sSrc = clFile.m_sSrc;
        m_sVersion = clFile.m_sVersion;
        m_bCompliant = clFile.m_bCompliant;
    }

    public LibraryFile(Node clNode){
        // The Element cast happens only after the name check; for any other node every field stays
        // empty, and the flag below ends up false.
        if (clNode.getNodeName().equals(Element_FileCte)){
            Element clElement = (Element) clNode;
            m_sCategory = clElement.getAttribute(Attribute_CategoryCte);
            m_sName = clElement.getAttribute(Attribute_NameCte);
            m_sAttr = clElement.getAttribute(Attribute_FileAttrCte);
            m_sCondition = clElement.getAttribute(Attribute_ConditionCte);
            m_sSelect = clElement.getAttribute(Attribute_SelectCte);
            m_sSrc = clElement.getAttribute(Attribute_FileSrcCte);
            m_sVersion = clElement.getAttribute(Attribute_VersionCte);
        }
        m_bCompliant = !m_sCategory.isEmpty() && !m_sName.isEmpty();
    }

    public boolean isCompliant(){
        return m_bCompliant;
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_FileCte);
        // Category and name are set directly even when empty, so a non-compliant file still gets
        // both attributes.
        clNodeElement.setAttribute(Attribute_CategoryCte, m_sCategory);
        clNodeElement.setAttribute(Attribute_NameCte, m_sName);
        XmlFileManage.setAttribute(clNodeElement, Attribute_FileAttrCte, m_sAttr);
        XmlFileManage.setAttribute(clNodeElement, Attribute_ConditionCte, m_sCondition);
        XmlFileManage.setAttribute(clNodeElement, Attribute_SelectCte, m_sSelect);
        XmlFileManage.setAttribute(clNodeElement, Attribute_FileSrcCte, m_sSrc);
        XmlFileManage.setAttribute(clNodeElement, Attribute_VersionCte, m_sVersion);
        return clNodeElement;
    }
}
