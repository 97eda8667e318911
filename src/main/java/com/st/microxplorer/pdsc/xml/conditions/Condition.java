package com.st.microxplorer.pdsc.xml.conditions;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class containing the DOM object related to the condition tag: a named set of accept, require
 * and deny expressions that components and files refer to by id.
 */
public class Condition implements PdscXmlConstants{
    private String m_sId = "";
    private String m_sDescription = "";
    /**
     * The accept, require and deny elements in their order, whose attributes are the expression;
     * written back unchanged.
     */
    private List<Node> m_clExpressionList = new ArrayList<>();

    /**
     * Cleared when the node is not named "condition" or has no id.
     */
    private boolean m_bCompliant = true;

    public Condition(Node clNode){
        if (clNode.getNodeName().equals(Element_ConditionCte)){
            m_sId = ((Element) clNode).getAttribute(Attribute_IdCte);

            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++){
                Node clSubNode = clSubNodeList.item(iCount);

                switch (clSubNode.getNodeName()){
                    case Element_DescriptionCte:
                        m_sDescription = clSubNode.getTextContent();
                        break;
                    case Element_AcceptCte:
                    case Element_RequireCte:
                    case Element_DenyCte:
                        m_clExpressionList.add(clSubNode);
                        break;

                    default: //Not supported
                        break;
                }
            }
        }
        m_bCompliant = !m_sId.isEmpty();
    }

    public boolean isCompliant(){
        return m_bCompliant;
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_ConditionCte);
        clNodeElement.setAttribute(Attribute_IdCte, m_sId);
        XmlFileManage.addTextNode(clDocument, clNodeElement, Element_DescriptionCte, m_sDescription);
        XmlFileManage.addNodes(clDocument, clNodeElement, m_clExpressionList);
        return clNodeElement;
    }
}
