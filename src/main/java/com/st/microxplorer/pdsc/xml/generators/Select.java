package com.st.microxplorer.pdsc.xml.generators;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Class containing the DOM object related to the Select tag of the Generator class.
 */
public class Select implements PdscXmlConstants{
    private String m_sVendor = "";
    private String m_sName = "";
    private String m_sVariant = "";

    /**
     * Cleared when the node is not named "select" or has no "Dvendor"; Generator keeps only
     * compliant selects.
     */
    private boolean m_bCompliant = true;

    /**
     * Constructor of the class.
     * @param sVendor Not empty.
     */
    public Select(String sVendor){
        m_sVendor = sVendor;
    }

    /**
     * Copy constructor.
     * @param clSelect Object used to copy the informations from.
     */
    public Select(Select clSelect){
        m_sVendor = clSelect.m_sVendor;
        m_sName = clSelect.m_sName;
        m_sVariant = clSelect.m_sVariant;
        m_bCompliant = clSelect.m_bCompliant;
    }

    /**
     * Constructor of the class.
     * @param clNode Name must be "select".
     */
    public Select (Node clNode){
        String sNodeName = clNode.getNodeName();
        if (sNodeName.equals("select")) {
            NamedNodeMap clNodeMap = clNode.getAttributes();
                // "Dvendor" is mandatory. When it is missing, Dname and Dvariant are not read.
                if (clNodeMap.getNamedItem("Dvendor")!=null){
                    m_sVendor = clNodeMap.getNamedItem("Dvendor").getNodeValue();
                }
                else{
                    m_bCompliant = false;
                }
                if (m_bCompliant){
                    // Optional attributes keep their empty default when absent.
                    if (clNodeMap.getNamedItem("Dname")!=null){
                        m_sName = clNodeMap.getNamedItem("Dname").getNodeValue();
                    }
                    if (clNodeMap.getNamedItem("Dvariant")!=null){
                        m_sVariant = clNodeMap.getNamedItem("Dvariant").getNodeValue();
                    }
                }
            }
        else{
            m_bCompliant = false;
        }
    }

    /**
     * Provide the valid flag.
     * @return <code>true</code> if the object is compliant.
     */
    public boolean isCompliant(){
        return m_bCompliant;
    }

    /**
     * Method used to add the variable of the class to an XML DOM structure.
     * @param clDocument The instance of <code>Document</code> in which adding the data to.
     * @return The <code>Node</code> created from the added data.
     */
    public Node addNode(Document clDocument){
        Element clNodeElement = clDocument.createElement("select");
        // "Dvendor" is always written, even when empty; Dname and Dvariant are written only when
        // non-empty.
        clNodeElement.setAttribute("Dvendor", m_sVendor);
        if (!m_sName.isEmpty()){
            clNodeElement.setAttribute("Dname", m_sName);
        }
        if (!m_sVariant.isEmpty()){
            clNodeElement.setAttribute("Dvariant", m_sVariant);
        }

        return clDocument.appendChild(clNodeElement);
    }

    /**
     * Getter of the one of the attributes of the class.
     * @param sAttributeName Name of the attribute to retrieve.
     * @return The value of the <code>String</code> attribute or an empty <code>String</code> if not found.
     */
    public String getAttribute(String sAttributeName){
        String sValue = "";

        switch (sAttributeName){
            case ("Dvendor"):
                sValue = m_sVendor;
                break;
            case ("Dname"):
                sValue = m_sName;
                break;
            case ("Dvariant"):
                sValue = m_sVariant;
                break;
            default:
                break;
        }

        return sValue;
    }

    /**
     * Getter of the DVendor value.
     * @return The DVendor value.
     */
    public String getDVendor(){
        return m_sVendor;
    }

    /**
     * Setter of the DVendor value;
     * @param sDVendor Value for the DVendor variable.
     */
    public void setDVendor(String sDVendor){
        m_sVendor = sDVendor;
    }

    /**
     * Getter of the DName value.
     * @return The DName value.
     */
    public String getDName(){
        return m_sName;
    }

    /**
     * Setter of the DName value;
     * @param sDName Value for the DName variable.
     */
    public void setDName(String sDName){
        m_sName = sDName;
    }

    /**
     * Getter of the DVariant value.
     * @return The DVariant value.
     */
    public String getDVariant(){
        return m_sVariant;
    }

    /**
     * Setter of the DVariant value;
     * @param sDVariant Value for the DVariant variable.
     */
    public void setDVariant(String sDVariant){
        m_sVariant = sDVariant;
    }

}
