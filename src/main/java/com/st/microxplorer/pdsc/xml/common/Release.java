/*
 * Holds one release element: the version, date, deprecated and replacement attributes plus the
 * description text. It is built either from a DOM node or from a version alone, checked with
 * isCompliant, and written into another document by addNode.
 */
package com.st.microxplorer.pdsc.xml.common;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class containing the DOM object related to the release tag of a pack.
 */
public class Release implements PdscXmlConstants{
    private String m_sVersion = "";
    private String m_sDate = "";
    private String m_sDeprecated = "";
    private String m_sReplacement = "";
    private String m_sDescription = "";

    /**
     * Cleared when the node is not named "release" or its version holds no '.': PdscPackages cuts
     * versions at their last '.'.
     */
    private boolean m_bCompliant = true;

    /**
     * Leaves the date, deprecation, replacement and description empty, and keeps the compliance
     * flag at its initial true whatever the version holds.
     */
    public Release(String sVersion){
        m_sVersion = sVersion;
    }

    public Release(Node clNode){
        if (clNode.getNodeName().equals(Element_ReleaseCte)){
            Element clElement = (Element) clNode;
            m_sVersion = clElement.getAttribute(Attribute_VersionCte);
            m_sDate = clElement.getAttribute(Attribute_DateCte);
            m_sDeprecated = clElement.getAttribute(Attribute_DeprecatedCte);
            m_sReplacement = clElement.getAttribute(Attribute_ReplacementCte);
            // getTextContent flattens any nested markup into one string, so addNode writes the
            // description back as plain text only.
            m_sDescription = clElement.getTextContent();
        }
        // Only the presence of a dot is tested: "1.2.0" and "1." pass, while "5" or an empty
        // version fails.
        m_bCompliant = m_sVersion.contains(".");
    }

    public boolean isCompliant(){
        return m_bCompliant;
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_ReleaseCte);
        clNodeElement.setAttribute(Attribute_VersionCte, m_sVersion);
        XmlFileManage.setAttribute(clNodeElement, Attribute_DateCte, m_sDate);
        XmlFileManage.setAttribute(clNodeElement, Attribute_DeprecatedCte, m_sDeprecated);
        XmlFileManage.setAttribute(clNodeElement, Attribute_ReplacementCte, m_sReplacement);
        clNodeElement.setTextContent(m_sDescription);
        return clNodeElement;
    }

    public String getVersion(){
        return m_sVersion;
    }
}
