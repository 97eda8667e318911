package com.st.microxplorer.pdsc.xml.boards;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class containing the DOM object related to the book tag of a board: a document (setup,
 * schematic, overview, manual or other) named by a path or an URL.
 */
public class BoardBook implements PdscXmlConstants{
    private String m_sCategory = "";
    private String m_sName = "";
    private String m_sTitle = "";

    public BoardBook(Node clNode){
        Element clElement = (Element) clNode;
        m_sCategory = clElement.getAttribute(Attribute_CategoryCte);
        m_sName = clElement.getAttribute(Attribute_NameCte);
        m_sTitle = clElement.getAttribute(Attribute_TitleCte);
    }

    /**
     * A book without a name points to nothing.
     */
    public boolean isCompliant(){
        return !m_sName.isEmpty();
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_BookCte);
        XmlFileManage.setAttribute(clNodeElement, Attribute_CategoryCte, m_sCategory);
        clNodeElement.setAttribute(Attribute_NameCte, m_sName);
        XmlFileManage.setAttribute(clNodeElement, Attribute_TitleCte, m_sTitle);
        return clNodeElement;
    }

    public String getCategory(){
        return m_sCategory;
    }

    public String getName(){
        return m_sName;
    }
}
