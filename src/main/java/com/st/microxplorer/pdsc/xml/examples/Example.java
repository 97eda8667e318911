/*
 * Holds one example element: five attributes, the description text, and the board, project and
 * attributes children kept as DOM nodes. The constructor sorts the children and drops any other
 * kind. addNode rebuilds the element in another document with the attributes first, then a
 * description child, then the kept nodes in the order they were read.
 */
package com.st.microxplorer.pdsc.xml.examples;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class containing the DOM object related to the example tag: an example project of the pack.
 */
public class Example implements PdscXmlConstants{
    private String m_sName = "";
    private String m_sDoc = "";
    private String m_sFolder = "";
    private String m_sArchive = "";
    private String m_sVersion = "";
    private String m_sDescription = "";
    /**
     * The board, project (environment, load) and attributes elements in their order; written back
     * unchanged.
     */
    private List<Node> m_clContentList = new ArrayList<>();

    /**
     * Cleared when the node is not named "example" or lacks name, doc or folder.
     */
    private boolean m_bCompliant = true;

    public Example(Node clNode){
        if (clNode.getNodeName().equals(Element_ExampleCte)){
            Element clElement = (Element) clNode;
            m_sName = clElement.getAttribute(Attribute_NameCte);
            m_sDoc = clElement.getAttribute(Attribute_DocCte);
            m_sFolder = clElement.getAttribute(Attribute_FolderCte);
            m_sArchive = clElement.getAttribute(Attribute_ArchiveCte);
            m_sVersion = clElement.getAttribute(Attribute_VersionCte);

            // getChildNodes also returns text and comment nodes; their names, such as #text, match
            // no case and are dropped.
            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++){
                Node clSubNode = clSubNodeList.item(iCount);

                switch (clSubNode.getNodeName()){
                    case Element_DescriptionCte:
                        // If there are several description children, the last one wins.
                        m_sDescription = clSubNode.getTextContent();
                        break;
                    case Element_ExampleBoardCte:
                    case Element_ProjectCte:
                    case Element_AttributesCte:
                        // The source nodes are stored by reference, not copied, so changes made to
                        // the source document before addNode show up in its output.
                        m_clContentList.add(clSubNode);
                        break;

                    default: //Not supported
                        break;
                }
            }
        }
        m_bCompliant = !m_sName.isEmpty() && !m_sDoc.isEmpty() && !m_sFolder.isEmpty();
    }

    public boolean isCompliant(){
        return m_bCompliant;
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_ExampleCte);
        // The three required attributes are set directly; the two optional ones go through
        // XmlFileManage.setAttribute.
        clNodeElement.setAttribute(Attribute_NameCte, m_sName);
        clNodeElement.setAttribute(Attribute_DocCte, m_sDoc);
        clNodeElement.setAttribute(Attribute_FolderCte, m_sFolder);
        XmlFileManage.setAttribute(clNodeElement, Attribute_ArchiveCte, m_sArchive);
        XmlFileManage.setAttribute(clNodeElement, Attribute_VersionCte, m_sVersion);
        // The description is added before the kept nodes, so a description read after a project
        // child is written back ahead of it.
        XmlFileManage.addTextNode(clDocument, clNodeElement, Element_DescriptionCte, m_sDescription);
        XmlFileManage.addNodes(clDocument, clNodeElement, m_clContentList);
        return clNodeElement;
    }
}
