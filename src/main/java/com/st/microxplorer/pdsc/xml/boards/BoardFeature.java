package com.st.microxplorer.pdsc.xml.boards;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class containing the DOM object related to the feature tag of a board. The type is a pdsc name
 * of BoardFeaturesListCte, n (and m) a quantity and name the text shown to the user.
 */
public class BoardFeature implements PdscXmlConstants{
    private String m_sType = "";
    private String m_sN = "";
    private String m_sM = "";
    private String m_sU = "";
    private String m_sName = "";

    public BoardFeature(Node clNode){
        Element clElement = (Element) clNode;
        m_sType = clElement.getAttribute(Attribute_TypeCte);
        m_sN = clElement.getAttribute(Attribute_NCte);
        m_sM = clElement.getAttribute(Attribute_MCte);
        m_sU = clElement.getAttribute(Attribute_UCte);
        m_sName = clElement.getAttribute(Attribute_NameCte);
    }

    public boolean isCompliant(){
        return !m_sType.isEmpty();
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_FeatureCte);
        clNodeElement.setAttribute(Attribute_TypeCte, m_sType);
        XmlFileManage.setAttribute(clNodeElement, Attribute_NCte, m_sN);
        XmlFileManage.setAttribute(clNodeElement, Attribute_MCte, m_sM);
        XmlFileManage.setAttribute(clNodeElement, Attribute_UCte, m_sU);
        XmlFileManage.setAttribute(clNodeElement, Attribute_NameCte, m_sName);
        return clNodeElement;
    }

    public String getType(){
        return m_sType;
    }

    public String getName(){
        return m_sName;
    }

    /**
     * The number of this feature the user can use on the board: u, else n (plain CMSIS packs carry
     * no u); 0 when the one used is not a whole number.
     */
    public int getUValue(){
        String sValue = m_sU.isEmpty() ? m_sN : m_sU;
        try {
            return Integer.parseInt(sValue.trim());
        }
        catch (NumberFormatException clException) {
            return 0;
        }
    }
}
