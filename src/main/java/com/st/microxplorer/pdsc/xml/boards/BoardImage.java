package com.st.microxplorer.pdsc.xml.boards;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class containing the DOM object related to the image tag of a board. The paths are relative to
 * the pack (to the boardmanager folder for the board selector).
 */
public class BoardImage implements PdscXmlConstants{
    private String m_sSmallPath = "";
    private String m_sLargePath = "";

    public BoardImage(Node clNode){
        Element clElement = (Element) clNode;
        m_sSmallPath = clElement.getAttribute(Attribute_SmallCte);
        m_sLargePath = clElement.getAttribute(Attribute_LargeCte);
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_ImageCte);
        XmlFileManage.setAttribute(clNodeElement, Attribute_SmallCte, m_sSmallPath);
        XmlFileManage.setAttribute(clNodeElement, Attribute_LargeCte, m_sLargePath);
        return clNodeElement;
    }

    public String getSmallPath(){
        return m_sSmallPath;
    }
}
