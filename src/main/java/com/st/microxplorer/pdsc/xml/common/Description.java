package com.st.microxplorer.pdsc.xml.common;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class containing the DOM object related to a description tag of the pack taxonomy, which
 * describes one component class.
 */
public class Description implements PdscXmlConstants{
    private String m_sClass = "";
    private String m_sDoc = "";
    private String m_sGenerator = "";
    private String m_sText = "";

    /**
     * Cleared when the node is not named "description" or has no Cclass.
     */
    private boolean m_bCompliant = true;

    public Description(Node clNode){
        if (clNode.getNodeName().equals(Element_DescriptionCte)){
            Element clElement = (Element) clNode;
            m_sClass = clElement.getAttribute(Attribute_CClassCte);
            m_sDoc = clElement.getAttribute(Attribute_DocCte);
            m_sGenerator = clElement.getAttribute(Attribute_GeneratorCte);
            m_sText = clElement.getTextContent();
        }
        m_bCompliant = !m_sClass.isEmpty();
    }

    public boolean isCompliant(){
        return m_bCompliant;
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_DescriptionCte);
        clNodeElement.setAttribute(Attribute_CClassCte, m_sClass);
        XmlFileManage.setAttribute(clNodeElement, Attribute_DocCte, m_sDoc);
        XmlFileManage.setAttribute(clNodeElement, Attribute_GeneratorCte, m_sGenerator);
        clNodeElement.setTextContent(m_sText);
        return clNodeElement;
    }
}
