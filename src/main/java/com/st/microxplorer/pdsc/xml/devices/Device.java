package com.st.microxplorer.pdsc.xml.devices;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class containing the DOM object related to the family tag of the devices list.
 */
public class Device implements PdscXmlConstants{
    private String m_sDfamily = "";
    private String m_sDvendor = "";
    /**
     * The family's child elements (processor, description, memory, debug, subFamily, device,
     * variant and the rest), which nothing reads: kept as read and written back unchanged.
     */
    private List<Node> m_clContentList = new ArrayList<>();

    /**
     * Cleared when the node is not named "family" or lacks Dfamily or Dvendor.
     */
    private boolean m_bCompliant = true;

    public Device(Node clNode){
        if (clNode.getNodeName().equals(Element_FamilyCte)){
            Element clElement = (Element) clNode;
            m_sDfamily = clElement.getAttribute(Attribute_DFamilyCte);
            m_sDvendor = clElement.getAttribute(Attribute_DVendorCte);

            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++){
                if (clSubNodeList.item(iCount).getNodeType() == Node.ELEMENT_NODE){
                    m_clContentList.add(clSubNodeList.item(iCount));
                }
            }
        }
        m_bCompliant = !m_sDfamily.isEmpty() && !m_sDvendor.isEmpty();
    }

    public boolean isCompliant(){
        return m_bCompliant;
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_FamilyCte);
        clNodeElement.setAttribute(Attribute_DFamilyCte, m_sDfamily);
        clNodeElement.setAttribute(Attribute_DVendorCte, m_sDvendor);
        XmlFileManage.addNodes(clDocument, clNodeElement, m_clContentList);
        return clNodeElement;
    }
}
