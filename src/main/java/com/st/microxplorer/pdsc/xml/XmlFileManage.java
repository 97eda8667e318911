package com.st.microxplorer.pdsc.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Opens a pdsc file into a DOM document, or creates a new one and writes it on closeXml.
 */
public class XmlFileManage {
    private Document m_clDocument = null;
    private Element m_clRoot = null;
    /**
     * Set by createXml only, so closeXml knows whether there is something to write.
     */
    private String m_sCreatePathName = null;

    /**
     * Returns false, without throwing, when the file is missing or is not well-formed XML.
     */
    public boolean openXml(String sFilePathName){
        try {
            m_clDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sFilePathName));
        }
        catch (Exception clException) {
            System.err.println("Cannot open xml file (" + sFilePathName + ") : " + clException.getMessage());
            m_clDocument = null;
        }
        return m_clDocument != null;
    }

    public boolean createXml(String sFilePathName, String sXmlVersion){
        try {
            m_clDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException clException) {
            return false;
        }
        m_clDocument.setXmlVersion(sXmlVersion);
        m_sCreatePathName = sFilePathName;
        return true;
    }

    public Document getDocument(){
        return m_clDocument;
    }

    /**
     * The root stays detached from the document until saveRoot: the addNode methods of Bundle,
     * Component, Generator and Select append their element to the document itself before their
     * caller moves it, which a document that already has a root element refuses.
     */
    public void setRoot(String sName, String sNameSpace){
        if (sNameSpace.isEmpty()){
            m_clRoot = m_clDocument.createElement(sName);
        }
        else{
            m_clRoot = m_clDocument.createElementNS(sNameSpace, sName);
        }
    }

    public void setRootAttributes(String sSchemaVersion){
        m_clRoot.setAttribute("schemaVersion", sSchemaVersion);
        m_clRoot.setAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema-instance");
        m_clRoot.setAttribute("xs:noNamespaceSchemaLocation", "PACK.xsd");
    }

    public Element getRoot(){
        return m_clRoot;
    }

    public void saveRoot(){
        m_clDocument.appendChild(m_clRoot);
    }

    /**
     * After createXml the document is written to its file; false when that fails. The document
     * is released in every case.
     */
    public boolean closeXml(){
        boolean bRet = true;
        if (m_sCreatePathName != null){
            try (OutputStream clStream = new FileOutputStream(m_sCreatePathName)) {
                // Written here, as the transformer puts the root on the line of its own declaration.
                clStream.write(("<?xml version=\"" + m_clDocument.getXmlVersion() + "\" encoding=\"UTF-8\"?>\n").getBytes(StandardCharsets.UTF_8));
                Transformer clTransformer = TransformerFactory.newInstance().newTransformer();
                clTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                clTransformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                clTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
                clTransformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                clTransformer.transform(new DOMSource(m_clDocument), new StreamResult(clStream));
            }
            catch (Exception clException) {
                System.err.println("Cannot write xml file (" + m_sCreatePathName + ") : " + clException.getMessage());
                bRet = false;
            }
        }
        m_clDocument = null;
        m_clRoot = null;
        m_sCreatePathName = null;
        return bRet;
    }

    /**
     * Writes the attribute only when its value is not empty, so that an absent attribute stays absent.
     */
    public static void setAttribute(Element clElement, String sName, String sValue){
        if (!sValue.isEmpty()){
            clElement.setAttribute(sName, sValue);
        }
    }

    /**
     * Appends a child element holding sText, only when sText is not empty.
     */
    public static void addTextNode(Document clDocument, Node clParentNode, String sName, String sText){
        if (!sText.isEmpty()){
            Node clSubNode = clDocument.createElement(sName);
            clSubNode.setTextContent(sText);
            clParentNode.appendChild(clSubNode);
        }
    }

    /**
     * Appends copies of child elements that were kept as read from another document, without the
     * layout whitespace they were read with (the transformer indents them again).
     */
    public static void addNodes(Document clDocument, Node clParentNode, List<Node> clNodeList){
        for (Node clNode : clNodeList){
            clParentNode.appendChild(removeLayout(clDocument.importNode(clNode, true)));
        }
    }

    private static Node removeLayout(Node clNode){
        Node clChild = clNode.getFirstChild();
        while (clChild != null){
            Node clNext = clChild.getNextSibling();
            if ((clChild.getNodeType() == Node.TEXT_NODE) && clChild.getTextContent().trim().isEmpty()){
                clNode.removeChild(clChild);
            }
            else{
                removeLayout(clChild);
            }
            clChild = clNext;
        }
        return clNode;
    }
}
