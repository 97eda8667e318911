/*
 * Models one CMSIS-Pack component: its identifying attributes (class, group, sub, version, vendor,
 * variant, API version, condition), maxInstances, the text of its description, deprecated and
 * RTE_Components_h children, and its list of files. The DOM constructors first preset defaults,
 * either the pack vendor or the enclosing bundle's class, version, vendor and name. readNode then
 * overwrites those defaults from the node's own attributes, marks the component non-compliant if
 * class, group or version is still empty, and collects compliant LibraryFile entries from "files"
 * children. addNode writes the component back and leaves out the attributes a parent bundle
 * carries. isMatching uses this component as a pattern in which empty fields act as wildcards.
 */
package com.st.microxplorer.pdsc.xml.components;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.common.LibraryFile;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class implementation for a Component node in the xml Parser for the CMSIS-Pack software component
 */
public class Component implements PdscXmlConstants{

    /**
     * Every string defaults to empty, and empty means "absent" in three places: the
     * required-attribute check, the optional output in addNode, and the wildcard test in
     * isMatching.
     */
    private String                   m_sClass = "";
    private String                   m_sGroup = "";
    private String                   m_sSub = "";
    private String                   m_sVersion = "";
    private String                   m_sVendor = "";
    private String                   m_sVariant = "";
    private String                   m_sApiVersion = "";
    private String                   m_sCondition = "";
    /**
     * maxInstances is kept as the raw attribute text and is never parsed as a number.
     */
    private String                   m_sMaxInstances = "";
    private String                   m_sDeprecated = "";
    private String                   m_sDescription = "";
    private String                   m_sRteComponent = "";
    /**
     * Empty for a standalone component; set only by the bundle DOM constructor or the setter, and
     * never written by addNode or compared by isMatching.
     */
    private String                   m_sParentBundleName = "";
    /**
     * Only LibraryFile objects that report themselves compliant are added by getAllFiles.
     */
    private List<LibraryFile>        m_clComponentFilesList = new ArrayList<>();
    private boolean                  m_bCompliant = true;

    /**
     * Value constructor: only class, group and version are set, nothing is validated, and
     * compliance starts as true.
     */
    public Component(String sCclass, String sCgroup, String sCversion) {
        m_sClass               = "";
        m_sGroup               = "";
        m_sSub                 = "";
        m_sVersion             = "";
        m_sVendor              = "";
        m_sVariant             = "";
        m_sApiVersion          = "";
        m_sCondition           = "";
        m_sMaxInstances        = "";
        m_sDeprecated          = "";
        m_sDescription         = "";
        m_sRteComponent        = "";
        m_sParentBundleName    = "";
        m_clComponentFilesList = new ArrayList<>();
        m_bCompliant           = true;

        m_sGroup = sCgroup;
        m_sClass   = sCclass;
        m_sVersion = sCversion;
    }

    /**
     * Deep copy: strings are shared because they are immutable, while each LibraryFile is rebuilt
     * through its copy constructor into this object's own ArrayList.
     */
    public Component(Component clComponent) {
        m_sClass                 = clComponent.m_sClass;
        m_sGroup                 = clComponent.m_sGroup;
        m_sSub                   = clComponent.m_sSub;
        m_sVersion               = clComponent.m_sVersion;
        m_sVendor                = clComponent.m_sVendor;
        m_sParentBundleName      = clComponent.m_sParentBundleName;
        m_sVariant               = clComponent.m_sVariant;
        m_sApiVersion            = clComponent.m_sApiVersion;
        m_sCondition             = clComponent.m_sCondition;
        m_sMaxInstances          = clComponent.m_sMaxInstances;
        m_sDeprecated            = clComponent.m_sDeprecated;
        m_sDescription           = clComponent.m_sDescription;
        m_sRteComponent          = clComponent.m_sRteComponent;
        m_bCompliant             = clComponent.m_bCompliant;
        for (LibraryFile clFile: clComponent.m_clComponentFilesList)
            m_clComponentFilesList.add(new LibraryFile(clFile));
    }

    /**
     * Component constructor
     * @param clNode    component_node
     */
    public Component(Node clNode, String sPackVendor) {
        m_sClass               = "";
        m_sGroup               = "";
        m_sSub                 = "";
        m_sVersion             = "";
        // The pack vendor is only a default here; readNode replaces it when the node has its own
        // Cvendor attribute.
        m_sVendor              = sPackVendor;
        m_sVariant             = "";
        m_sApiVersion          = "";
        m_sCondition           = "";
        m_sMaxInstances        = "";
        m_sDeprecated          = "";
        m_sDescription         = "";
        m_sRteComponent        = "";
        m_sParentBundleName    = "";
        m_clComponentFilesList = new ArrayList<>();
        m_bCompliant           = true;

        // readNode must run after the defaults are set, because it overwrites only the fields
        // whose attributes are present.
        readNode(clNode);
    }

    /**
     * Component constructor
     * @param clNode    component_node
     */
    public Component(Node clNode, String sCclass, String sCversion, String sCvendor, String sBundleName) {
        m_sClass               = "";
        m_sGroup               = "";
        m_sSub                 = "";
        m_sVersion             = "";
        m_sVendor              = "";
        m_sVariant             = "";
        m_sApiVersion          = "";
        m_sCondition           = "";
        m_sMaxInstances        = "";
        m_sDeprecated          = "";
        m_sDescription         = "";
        m_sRteComponent        = "";
        m_sParentBundleName    = "";
        m_clComponentFilesList = new ArrayList<>();
        m_bCompliant           = true;

        // The bundle's values are defaults that readNode checks as required. For example, with a
        // bundle Cclass of "A" and a component that has no Cclass, m_sClass stays "A" and the
        // required check still passes.
        m_sClass   = sCclass;
        m_sVersion = sCversion;
        m_sVendor = sCvendor;
        m_sParentBundleName = sBundleName;

        readNode(clNode);
    }

    /**
     * Get is the component compliant with PDSC specification
     * @return  compliance flag
     */
    public boolean isCompliant() { return m_bCompliant; }

    /**
     * Treats this object as a pattern over eight fields: class, group, sub, version, vendor,
     * variant, API version and condition. Each field must be empty here or exactly equal,
     * case-sensitive, to the argument's field. The test is not symmetric: a pattern with only
     * class "X" and group "Y" matches any component with those two values whatever its version,
     * but not the other way round. maxInstances, the text fields, the bundle name and the files
     * are not compared.
     */
    public boolean isMatching(Component clComponent) {
        boolean  retVal = false;

        if ((m_sClass.isEmpty()    || m_sClass.equals(clComponent.m_sClass))
        &&  (m_sGroup.isEmpty()    || m_sGroup.equals(clComponent.m_sGroup))
        &&  (m_sSub.isEmpty()      || m_sSub.equals(clComponent.m_sSub))
        &&  (m_sVersion.isEmpty()  || m_sVersion.equals(clComponent.m_sVersion))
                &&  (m_sVendor.isEmpty()   || m_sVendor.equals(clComponent.m_sVendor))
                &&  (m_sVariant.isEmpty()  || m_sVariant.equals(clComponent.m_sVariant))
                &&  (m_sApiVersion.isEmpty() || m_sApiVersion.equals(clComponent.m_sApiVersion))
                &&  (m_sCondition.isEmpty()  || m_sCondition.equals(clComponent.m_sCondition)))
            retVal = true;

        return retVal;
    }

    /**
     * Get component node
     * @param clDocument    document parent node in which create the node
     * @param bIsBundle     is a component of a bundle
     * @param sPackVendor   pack attribute vendor
     * @return  component node
     */
    public Node addNode(Document clDocument, boolean bIsBundle, String sPackVendor) {
        //Create new node
        Element clNodeElement = clDocument.createElement("component");

        //Set node attributes
        if (!bIsBundle)
            clNodeElement.setAttribute("Cclass", m_sClass);
        // Cgroup is written in both modes and even when empty.
        clNodeElement.setAttribute("Cgroup",m_sGroup);
        if (!bIsBundle)
            clNodeElement.setAttribute("Cversion", m_sVersion);
        // In bundle mode, class, version and vendor come from the parent bundle element.
        // Standalone, Cvendor is also skipped when it is empty or equals the pack vendor,
        // mirroring the default set by the pack-vendor constructor.
        if (!bIsBundle && !m_sVendor.isEmpty() && !m_sVendor.equals(sPackVendor))
            clNodeElement.setAttribute("Cvendor", m_sVendor);
        // The remaining attributes are emitted only when non-empty, so an unset value never
        // appears as an empty attribute.
        if (!m_sSub.isEmpty())
            clNodeElement.setAttribute("Csub", m_sSub);
        if (!m_sVariant.isEmpty())
            clNodeElement.setAttribute("Cvariant", m_sVariant);
        if (!m_sApiVersion.isEmpty())
            clNodeElement.setAttribute("Capiversion", m_sApiVersion);
        if (!m_sCondition.isEmpty())
            clNodeElement.setAttribute("condition", m_sCondition);
        if (!m_sMaxInstances.isEmpty())
            clNodeElement.setAttribute("maxInstances", m_sMaxInstances);

        //Add optional node
        if (!m_sDescription.isEmpty()) {
            //Build node
            Node clSubNode = clDocument.createElement("description");
            clSubNode.setTextContent(m_sDescription);

            //Add node to the list
            clNodeElement.appendChild(clSubNode);
        }

        // Child elements are added in a fixed order: description, deprecated, RTE_Components_h,
        // then files.
        if (!m_sDeprecated.isEmpty()) {
            //Build node
            Node clSubNode = clDocument.createElement("deprecated");
            clSubNode.setTextContent(m_sDeprecated);

            //Add node to the list
            clNodeElement.appendChild(clSubNode);
        }

        if (!m_sRteComponent.isEmpty()) {
            //Build node
            Node clSubNode = clDocument.createElement("RTE_Components_h");
            clSubNode.setTextContent(m_sRteComponent);

            //Add node to the list
            clNodeElement.appendChild(clSubNode);
        }

        //Add the List of files
        addAllFilesNode(clDocument, clNodeElement);

        //Add node to the document
        return clDocument.appendChild(clNodeElement);
    }

    /**
     * Maps PDSC attribute names to fields. maxInstances, the text children and unknown names all
     * return the empty string, and Cvendor may return a value inherited from the pack or bundle.
     */
    public String getAttribute(String sAttributeName) {
        String sValue = "";
        switch (sAttributeName) {
            case "Cclass":
                sValue = m_sClass;
                break;

            case "Cgroup":
                sValue = m_sGroup;
                break;

            case "Csub":
                sValue = m_sSub;
                break;

            case "Cvariant":
                sValue = m_sVariant;
                break;

            case "Cversion":
                sValue = m_sVersion;
                break;

            case "Capiversion":
                sValue = m_sApiVersion;
                break;

            case "condition":
                sValue = m_sCondition;
                break;

            case "Cvendor":
                sValue = m_sVendor;
                break;
        }
        return sValue;
    }

    public String getCClass()                 { return m_sClass; }
    public void   setCClass(String sCClass)   { m_sClass = sCClass; }

    public String getCGroup()                 { return m_sGroup; }
    public void   setCGroup(String sCGroup)   { m_sGroup = sCGroup; }

    public String getCSub()                 { return m_sSub; }
    public void   setCSub(String sCSub)     { m_sSub = sCSub; }

    public String getCVariant()                   { return m_sVariant; }
    public void   setCVariant(String sCVariant)   { m_sVariant = sCVariant; }

    public String getCVersion()                   { return m_sVersion; }
    public void   setCVersion(String sCVersion)   { m_sVersion = sCVersion; }

    public String getCApiVersion()                { return m_sApiVersion; }
    public void   setCApiVersion(String sCApiVersion) { m_sApiVersion = sCApiVersion; }

    public String getCondition()                { return m_sCondition; }
    public void   setCondition(String sCondition) { m_sCondition = sCondition; }

    public String getMaxInstances()                    { return m_sMaxInstances; }
    public void   setMaxInstances(String sMaxInstances) { m_sMaxInstances = sMaxInstances; }

    public String getCVendor()                    { return m_sVendor; }
    public void   setCVendor(String sCVendor)     { m_sVendor = sCVendor; }

    /**
     * Name of the bundle this component was parsed under, or empty when it was not parsed inside a
     * bundle.
     */
    public String getParentBundleName()                     { return m_sParentBundleName; }
    public void   setParentBundleName(String sBundleName)   { m_sParentBundleName = sBundleName; }

    public String getDescription()                      { return m_sDescription; }
    public void   setDescription(String sDescription)   { m_sDescription = sDescription; }

    public String getDeprecated()                   { return m_sDeprecated; }
    public void   setDeprecated(String sDeprecated) { m_sDeprecated = sDeprecated; }

    public String getRteComponents()                      { return m_sRteComponent; }
    public void   setRteComponents(String sRteComponents) { m_sRteComponent = sRteComponents; }

    /**
     * Returns the live list, and the setter stores the given reference, so outside changes alter
     * what addNode writes.
     */
    public List<LibraryFile> getFilesList()                              { return  m_clComponentFilesList; }
    public void              setFilesList(List<LibraryFile> clFileList)  { m_clComponentFilesList = clFileList; }

    /**
     * Fills this object from a "component" element, keeping any field the node does not supply.
     */
    private void readNode(Node clNode) {
        //This object is a node of PDSC file so check node type
        String sNodeName = clNode.getNodeName();
        // Any other element name leaves the preset defaults in place but marks the component
        // non-compliant.
        if (sNodeName.equals("component")) {
            //Get node attributes
            NamedNodeMap clNodeMap = clNode.getAttributes();

            //Check presence of the class name
            if (clNodeMap.getNamedItem("Cclass") != null)
                m_sClass = clNodeMap.getNamedItem("Cclass").getNodeValue();

            //Check group parameter
            if (clNodeMap.getNamedItem("Cgroup") != null)
                m_sGroup = clNodeMap.getNamedItem("Cgroup").getNodeValue();

            //Check version parameter
            if (clNodeMap.getNamedItem("Cversion") != null)
                m_sVersion = clNodeMap.getNamedItem("Cversion").getNodeValue();

            //Compliant check parameter
            if (m_sClass.isEmpty() || m_sGroup.isEmpty() || m_sVersion.isEmpty())
                m_bCompliant = false;

            // A non-compliant component stops here: optional attributes, text children and files
            // are not read, although the preset defaults remain.
            if (m_bCompliant) {
                //Read sub attribute
                if (clNodeMap.getNamedItem("Csub") != null)
                    m_sSub = clNodeMap.getNamedItem("Csub").getNodeValue();

                //Read vendor attribute
                if (clNodeMap.getNamedItem("Cvendor") != null)
                    m_sVendor = clNodeMap.getNamedItem("Cvendor").getNodeValue();

                //Read variant attribute
                if (clNodeMap.getNamedItem("Cvariant") != null)
                    m_sVariant = clNodeMap.getNamedItem("Cvariant").getNodeValue();

                //Read ApiVersion attribute
                if (clNodeMap.getNamedItem("Capiversion") != null)
                    m_sApiVersion = clNodeMap.getNamedItem("Capiversion").getNodeValue();

                //Read condition attribute
                if (clNodeMap.getNamedItem("condition") != null)
                    m_sCondition = clNodeMap.getNamedItem("condition").getNodeValue();

                //Read MaxInstances attribute
                if (clNodeMap.getNamedItem("maxInstances") != null)
                    m_sMaxInstances = clNodeMap.getNamedItem("maxInstances").getNodeValue();

                //Get sub node list
                NodeList clSubNodeList = clNode.getChildNodes();
                // Text and comment nodes match no case and are skipped. A repeated description,
                // deprecated or RTE_Components_h child overwrites the earlier one, whereas several
                // "files" children all append to the same list.
                for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                    //Get sub node
                    Node clSubNode = clSubNodeList.item(iCount);

                    //Get node name
                    String sField = clSubNode.getNodeName();

                    //Switch subField generator
                    switch (sField) {

                        case "description":
                            //Read an extended description about this component
                            m_sDescription = clSubNode.getTextContent();
                            break;

                        case "deprecated":
                            //Read a deprecated description about this component
                            m_sDeprecated = clSubNode.getTextContent();
                            break;

                        case "RTE_Components_h":
                            //Read a RTE Components.h file content
                            m_sRteComponent = clSubNode.getTextContent();
                            break;

                        // getAllFiles appends to the existing list rather than replacing it.
                        case "files":
                            //Read all component files
                            getAllFiles(clSubNode);
                            break;

                    }
                }
            }
        } else
            m_bCompliant = false;
    }

    /**
     * A "files" element is created only when there is at least one file, so a component without
     * files gets no empty "files" child.
     */
    private void addAllFilesNode(Document clDocument, Node clParentNode) {
        if (m_clComponentFilesList.size() != 0) {
            //Create empty node
            Node clNode = clDocument.createElement("files");

            //Add each file node
            for (LibraryFile clComponentFile:m_clComponentFilesList)
                clNode.appendChild(clComponentFile.addNode(clDocument));

            //Add files list to the document
            clParentNode.appendChild(clNode);
        }
    }

    /**
     * Only children named "file" are considered; other element, text and comment nodes are
     * ignored.
     */
    private void getAllFiles(Node clNode) {
        //Get sub node list
        NodeList clSubNodeList = clNode.getChildNodes();
        for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
            //Get sub node
            Node clSubNode = clSubNodeList.item(iCount);

            //Get node name
            String sSubNodeName = clSubNode.getNodeName();

            //Create LibraryFile objects specific for corresponding file node
            if (sSubNodeName.equals("file")) {
                // Parsing and validation of each file entry are left to LibraryFile, and an entry
                // that is not compliant is dropped here without notice.
                LibraryFile clComponentFile = new LibraryFile(clSubNode);
                if (clComponentFile.isCompliant())
                    m_clComponentFilesList.add(clComponentFile);
            }
        }
    }
}
