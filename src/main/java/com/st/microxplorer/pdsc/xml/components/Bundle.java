/*
 * Holds one CMSIS-Pack bundle entry: its name, class, version, vendor, description, doc reference
 * and the components it contains. It is built in one of three ways: from plain values, as a deep
 * copy, or by parsing a DOM "bundle" element. A parsed bundle that lacks Cbundle, Cclass or
 * Cversion is flagged non-compliant and read no further, so callers should check isCompliant after
 * the DOM constructor. Each component parsed under a bundle inherits the bundle's class, version,
 * vendor and name, and only compliant components are kept. addNode turns the object back into a
 * "bundle" element with its component children.
 */
package com.st.microxplorer.pdsc.xml.components;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class implementation for a Bundle node in the xml Parser for the CMSIS-Pack software component
 */
public class Bundle implements PdscXmlConstants{

    /**
     * Fields start as empty strings because the compliance check and the optional-output tests in
     * addNode use isEmpty to mean "absent".
     */
    private String                   m_sName = "";
    private String                   m_sClass = "";
    private String                   m_sVersion = "";
    private String                   m_sVendor = "";
    private String                   m_sDescription = "";
    private String                   m_sDoc = "";
    /**
     * The bundle owns this list; the copy constructor fills it with fresh Component copies rather
     * than sharing the source's entries.
     */
    private List<Component>          m_clComponentList = new ArrayList<>();
    /**
     * Stays true unless the parsed node is not a bundle element or lacks one of the three required
     * attributes.
     */
    private boolean                  m_bCompliant = true;

    /**
     * Value constructor: vendor, description and doc stay empty and compliance stays true, because
     * the arguments are not validated.
     */
    public Bundle(String sName, String sCClass, String sCVersion) {
        m_sName        = "";
        m_sClass       = "";
        m_sVersion     = "";
        m_sVendor      = "";
        m_sDescription = "";
        m_sDoc         = "";
        m_clComponentList = new ArrayList<>();
        m_bCompliant   = true;

        m_sName    = sName;
        m_sClass   = sCClass;
        m_sVersion = sCVersion;
    }

    /**
     * Deep copy: the strings are immutable and can be shared, while each Component is rebuilt
     * through its copy constructor into this object's own ArrayList, so editing the copy's
     * components leaves the source untouched.
     */
    public Bundle(Bundle clBundle) {
        m_sName  = clBundle.m_sName;
        m_sClass = clBundle.m_sClass;
        m_sVersion = clBundle.m_sVersion;
        m_sVendor = clBundle.m_sVendor;
        m_sDescription = clBundle.m_sDescription;
        m_sDoc = clBundle.m_sDoc;
        m_bCompliant = clBundle.m_bCompliant;
        for (Component clComponent: clBundle.m_clComponentList) {
            m_clComponentList.add(new Component(clComponent));
        }
    }

    /**
     * Bundle constructor
     * @param clNode    bundle_node
     */
    public Bundle(Node clNode, String sPackVendor) {
        //This object is a node of PDSC file so check node type
        String sNodeName = clNode.getNodeName();
        // Any other element name leaves every field empty and marks the bundle non-compliant
        // through the else branch below.
        if (sNodeName.equals("bundle")) {
            //Get node attribute
            NamedNodeMap clNodeMap = clNode.getAttributes();

            //Read name attribute
            if (clNodeMap.getNamedItem("Cbundle") != null)
                m_sName = clNodeMap.getNamedItem("Cbundle").getNodeValue();

            //Read class attribute
            if (clNodeMap.getNamedItem("Cclass") != null)
                m_sClass = clNodeMap.getNamedItem("Cclass").getNodeValue();

            //Read version attribute
            if (clNodeMap.getNamedItem("Cversion") != null)
                m_sVersion = clNodeMap.getNamedItem("Cversion").getNodeValue();

            //Compliance check
            if (m_sName.isEmpty() || m_sClass.isEmpty() || m_sVersion.isEmpty())
                m_bCompliant = false;

            // A non-compliant bundle skips the vendor and all children. Otherwise the vendor falls
            // back to the pack vendor when Cvendor is absent, so a pack vendor V and no Cvendor
            // gives m_sVendor V.
            if (m_bCompliant) {
                //Read vendor attribute
                if (clNodeMap.getNamedItem("Cvendor") != null)
                    m_sVendor = clNodeMap.getNamedItem("Cvendor").getNodeValue();
                else
                    m_sVendor = sPackVendor;

                //Get child node
                NodeList clSubNodeList = clNode.getChildNodes();
                // Every child is visited, including text and comment nodes, whose names such as
                // "#text" match no case and are ignored; a repeated description or doc child
                // overwrites the earlier one, so the last one wins.
                for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                    Node clSubNode = clSubNodeList.item(iCount);

                    //Get node name
                    String sField = clSubNode.getNodeName();

                    //Switch subField generator
                    switch (sField) {

                        case "description":
                            //Read an extended description about this bundle
                            m_sDescription = clSubNode.getTextContent();
                            break;

                        case "doc":
                            //Reference a user manual file
                            m_sDoc = clSubNode.getTextContent();
                            break;

                        // The component receives the bundle's class, version, resolved vendor and
                        // name as defaults, and its own attributes can still override them; a
                        // non-compliant component is dropped without notice.
                        case "component":
                            //Create component object
                            Component clComponent = new Component(clSubNode, m_sClass, m_sVersion, m_sVendor, m_sName);

                            //Check compliance
                            if (clComponent.isCompliant())
                                m_clComponentList.add(clComponent);

                            break;

                    }
                }
            }
        } else
            m_bCompliant = false;
    }

    /**
     * Get is the bundle compliant with PDSC specification
     * @return  compliance flag
     */
    public boolean isCompliant() { return m_bCompliant; }

    /**
     * Get bundle node
     * @param clDocument     document parent node in which create the node
     * @param sPackVendor    pack attribute vendor
     * @return  bundle node
     */
    public Node addNode(Document clDocument, String sPackVendor) {
        //Create new node
        Element clNodeElement = clDocument.createElement("bundle");

        //Set node attribute
        clNodeElement.setAttribute("Cbundle", m_sName);
        // Cclass and Cversion are written even when empty, unlike the optional parts below.
        clNodeElement.setAttribute("Cclass", m_sClass);
        clNodeElement.setAttribute("Cversion", m_sVersion);
        // This mirrors the parse-time fallback: a vendor equal to the pack vendor is left
        // implicit, so parsing the output again restores the same m_sVendor.
        if (!m_sVendor.isEmpty() && !m_sVendor.equals(sPackVendor))
            clNodeElement.setAttribute("Cvendor", m_sVendor);

        //Add optional node
        if (!m_sDescription.isEmpty()) {
            //Build node
            Node clSubNode = clDocument.createElement("description");
            clSubNode.setTextContent(m_sDescription);

            //Add node to the list
            clNodeElement.appendChild(clSubNode);
        }

        // The doc element is placed after the description. Components follow with bIsBundle set to
        // true, so they omit the Cclass, Cversion and Cvendor that this bundle element already
        // carries.
        if (!m_sDoc.isEmpty()) {
            //Build node
            Node clSubNode = clDocument.createElement("doc");
            clSubNode.setTextContent(m_sDoc);

            //Add node to the list
            clNodeElement.appendChild(clSubNode);
        }

        //Add the list of component
        for (Component clComponent: m_clComponentList)
            clNodeElement.appendChild(clComponent.addNode(clDocument, true, sPackVendor));

        //Add node to the document
        return clDocument.appendChild(clNodeElement);
    }

    /**
     * Maps the four PDSC attribute names to fields. Any other name, including description or doc,
     * returns the empty string; for example, getAttribute("Cvendor") returns the vendor, which may
     * have been inherited from the pack.
     */
    public String getAttribute(String sAttributeName) {
        String sValue = "";
        switch (sAttributeName) {
            case "Cbundle":
                sValue = m_sName;
                break;

            case "Cclass":
                sValue = m_sClass;
                break;

            case "Cversion":
                sValue = m_sVersion;
                break;

            case "Cvendor":
                sValue = m_sVendor;
                break;
        }
        return sValue;
    }

    /**
     * These setters do not re-run the compliance check, so m_bCompliant keeps its earlier value
     * whatever is stored.
     */
    public String getName()               { return m_sName; }
    public void   setName(String sName)   { m_sName = sName; }

    public String getCClass()                 { return m_sClass; }
    public void   setCClass(String sCClass)   { m_sClass = sCClass; }

    public String getCVersion()                   { return m_sVersion; }
    public void   setCVersion(String sCVersion)   { m_sVersion = sCVersion; }

    public String getCVendor()                    { return m_sVendor; }
    public void   setCVendor(String sCVendor)     { m_sVendor = sCVendor; }

    public String getDescription()                      { return m_sDescription; }
    public void   setDescription(String sDescription)   { m_sDescription = sDescription; }

    public String getDocumentation()                    { return m_sDoc; }
    public void   setDocumentation(String sDocumentation)   { m_sDoc = sDocumentation; }

    /**
     * Returns the live list, and the setter stores the given reference, so outside changes alter
     * this bundle and what addNode writes.
     */
    public List<Component> getComponentList()                        { return m_clComponentList; }
    public void            setComponentList(List<Component> clList) { m_clComponentList = clList; }

}
