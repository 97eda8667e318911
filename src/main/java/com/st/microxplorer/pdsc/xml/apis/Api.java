/*
 * Reads an api element of a pdsc document into strings and a list of LibraryFile entries, and
 * writes an equivalent element back through addNode. The constructor keeps the four attributes,
 * the description text and the compliant file entries, and skips every other child. isCompliant
 * tells the caller whether the required attributes were present. addNode builds the element in the
 * given document and returns it without attaching it.
 */
package com.st.microxplorer.pdsc.xml.apis;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;
import com.st.microxplorer.pdsc.xml.common.LibraryFile;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class containing the DOM object related to the api tag: an interface that components implement.
 */
public class Api implements PdscXmlConstants{
    /**
     * Each attribute string stays "" when the attribute is missing, since DOM getAttribute returns
     * an empty string then.
     */
    private String m_sClass = "";
    private String m_sGroup = "";
    private String m_sApiVersion = "";
    private String m_sExclusive = "";
    private String m_sDescription = "";
    private List<LibraryFile> m_clFilesList = new ArrayList<>();

    /**
     * Cleared when the node is not named "api" or lacks Cclass, Cgroup or Capiversion.
     */
    private boolean m_bCompliant = true;

    public Api(Node clNode){
        if (clNode.getNodeName().equals(Element_ApiCte)){
            Element clElement = (Element) clNode;
            m_sClass = clElement.getAttribute(Attribute_CClassCte);
            m_sGroup = clElement.getAttribute(Attribute_CGroupCte);
            m_sApiVersion = clElement.getAttribute(Attribute_CApiVersionCte);
            m_sExclusive = clElement.getAttribute(Attribute_ExclusiveCte);

            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++){
                Node clSubNode = clSubNodeList.item(iCount);

                // Whitespace text nodes and unknown children fall to the default branch and are
                // ignored.
                switch (clSubNode.getNodeName()){
                    case Element_DescriptionCte:
                        m_sDescription = clSubNode.getTextContent();
                        break;
                    case Element_FilesListCte:
                        NodeList clFileNodeList = clSubNode.getChildNodes();
                        for (int iIndex = 0; iIndex < clFileNodeList.getLength(); iIndex++){
                            // Only file children are read, and non-compliant ones are dropped, so
                            // addNode never writes them back.
                            if (clFileNodeList.item(iIndex).getNodeName().equals(Element_FileCte)){
                                LibraryFile clFile = new LibraryFile(clFileNodeList.item(iIndex));
                                if (clFile.isCompliant()){
                                    m_clFilesList.add(clFile);
                                }
                            }
                        }
                        break;

                    default: //Not supported
                        break;
                }
            }
        }
        // Computed after parsing, so a node with another name leaves all three strings empty and
        // fails; an api with Cclass and Cgroup but no Capiversion also gives false.
        m_bCompliant = !m_sClass.isEmpty() && !m_sGroup.isEmpty() && !m_sApiVersion.isEmpty();
    }

    public boolean isCompliant(){
        return m_bCompliant;
    }

    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement(Element_ApiCte);
        // The three required attributes are written even when empty, unlike exclusive and the
        // description, which appear only when not empty.
        clNodeElement.setAttribute(Attribute_CClassCte, m_sClass);
        clNodeElement.setAttribute(Attribute_CGroupCte, m_sGroup);
        clNodeElement.setAttribute(Attribute_CApiVersionCte, m_sApiVersion);
        XmlFileManage.setAttribute(clNodeElement, Attribute_ExclusiveCte, m_sExclusive);
        XmlFileManage.addTextNode(clDocument, clNodeElement, Element_DescriptionCte, m_sDescription);
        // No files element is written when no file was kept, so the output has no empty element.
        if (!m_clFilesList.isEmpty()){
            Node clFilesNode = clDocument.createElement(Element_FilesListCte);
            for (LibraryFile clFile : m_clFilesList){
                clFilesNode.appendChild(clFile.addNode(clDocument));
            }
            clNodeElement.appendChild(clFilesNode);
        }
        return clNodeElement;
    }
}
