package com.st.microxplorer.pdsc.xml.generators;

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
 * Class containing the DOM object related to the Generator tag that represents the Generator available.
 */
public class Generator implements PdscXmlConstants{
    /**
     * Empty strings stand for "absent": addNode writes an optional attribute or child only when
     * its value is non-empty.
     */
    private String m_sId = "";
    private String m_sVendor = "";
    private String m_sTool = "";
    private String m_sVersion = "";

    private String m_sDescription = "";
    private String m_sCommand = "";
    private String m_sExtensions = "";

    private Select m_clSelect = null;
    private List<LibraryFile> m_clGeneratorFilesList = new ArrayList<LibraryFile>();
    private List<LibraryFile> m_clProjectFilesList = new ArrayList<LibraryFile>();

    /**
     * Cleared when the "generator" element has the wrong name or no "id"; callers are expected to
     * drop instances for which isCompliant() is false.
     */
    private boolean m_bCompliant = true;

    /**
     * Constructor of the class.
     * @param sIdentifier Not empty.
     */
    public Generator(String sIdentifier){
        m_sId = sIdentifier;
    }

    /**
     * Copy constructor.
     * @param clGenerator Object used to copy the informations from.
     */
    public Generator(Generator clGenerator){
        m_sId = clGenerator.m_sId;
        m_sVendor = clGenerator.m_sVendor;
        m_sTool = clGenerator.m_sTool;
        m_sVersion = clGenerator.m_sVersion;

        m_sDescription = clGenerator.m_sDescription;
        m_sCommand = clGenerator.m_sCommand;
        m_sExtensions = clGenerator.m_sExtensions;

        if (clGenerator.m_clSelect != null){
            m_clSelect = new Select(clGenerator.m_clSelect);
        }

        m_bCompliant = clGenerator.m_bCompliant;

        for (LibraryFile clFile : clGenerator.m_clGeneratorFilesList) {
            m_clGeneratorFilesList.add(new LibraryFile(clFile));
        }

        for (LibraryFile clFile : clGenerator.m_clProjectFilesList) {
            m_clProjectFilesList.add(new LibraryFile(clFile));
        }
    }

    /**
     * Constructor of the class.
     * @param clNode Name must be "generator".
     */
    public Generator (Node clNode){
        String sNodeName = clNode.getNodeName();
        if (sNodeName.equals("generator")) {
            NamedNodeMap clNodeMap = clNode.getAttributes();
            // "id" is the only mandatory attribute. Without it the object is marked non-compliant
            // and nothing else in the node is read.
            if (clNodeMap.getNamedItem("id")!=null){
                m_sId = clNodeMap.getNamedItem("id").getNodeValue();
            }
            else{
                m_bCompliant = false;
            }
            if (m_bCompliant){
                // Optional attributes keep their empty default when absent.
                if (clNodeMap.getNamedItem("Gvendor")!=null){
                    m_sVendor = clNodeMap.getNamedItem("Gvendor").getNodeValue();
                }
                if (clNodeMap.getNamedItem("Gtool")!=null){
                    m_sTool = clNodeMap.getNamedItem("Gtool").getNodeValue();
                }
                if (clNodeMap.getNamedItem("Gversion")!=null){
                    m_sVersion = clNodeMap.getNamedItem("Gversion").getNodeValue();
                }

                NodeList clSubNodeList = clNode.getChildNodes();
                // Children are matched by node name only, so whitespace text nodes and unknown
                // elements fall to the default case. A repeated description, command or extensions
                // element overwrites the earlier one; repeated files or project_files elements add
                // to the same list.
                for (int iCount = 0; iCount<clSubNodeList.getLength(); iCount++){
                    Node clSubNode = clSubNodeList.item(iCount);

                    switch (clSubNode.getNodeName()){
                        case ("description") :
                                m_sDescription = clSubNode.getTextContent();
                                break;
                        case ("command") :
                                m_sCommand = clSubNode.getTextContent();
                                break;
                        case ("extensions") :
                                m_sExtensions = clSubNode.getTextContent();
                                break;
                        case ("select") :
                                Select clSelect = new Select (clSubNode);
                                // A non-compliant select is discarded and leaves any select kept
                                // from an earlier element in place.
                                if (clSelect.isCompliant()){
                                    m_clSelect = clSelect;
                                }
                                break;
                        case ("files") :
                                getAllFiles(clSubNode);
                                break;
                        case ("project_files") :
                                getAllProjectFiles(clSubNode);
                                break;

                        default: //Not supported
                                break;
                    }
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
        Element clNodeElement = clDocument.createElement("generator");
        // "id" is always written, even when it is empty.
        clNodeElement.setAttribute("id", m_sId);
        if (!m_sVendor.isEmpty()){
            clNodeElement.setAttribute("Gvendor", m_sVendor);
        }
        if (!m_sTool.isEmpty()){
            clNodeElement.setAttribute("Gtool", m_sTool);
        }
        if (!m_sVersion.isEmpty()){
            clNodeElement.setAttribute("Gversion", m_sVersion);
        }
        if (!m_sDescription.isEmpty()){
            Node clSubNode = clDocument.createElement("description");
            clSubNode.setTextContent(m_sDescription);
            clNodeElement.appendChild(clSubNode);
        }
        if (!m_sCommand.isEmpty()){
            Node clSubNode = clDocument.createElement("command");
            clSubNode.setTextContent(m_sCommand);
            clNodeElement.appendChild(clSubNode);
        }
        if (!m_sExtensions.isEmpty()){
            Node clSubNode = clDocument.createElement("extensions");
            clSubNode.setTextContent(m_sExtensions);
            clNodeElement.appendChild(clSubNode);
        }
        if (m_clSelect!=null){
            clNodeElement.appendChild(m_clSelect.addNode(clDocument));
        }

        // Empty file lists produce no files or project_files element.
        addAllProjectFilesNode(clDocument, clNodeElement);
        addAllFilesNode(clDocument, clNodeElement);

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
            case ("id"):
                sValue = m_sId;
                break;
            case ("Gvendor"):
                sValue = m_sVendor;
                break;
            case ("Gtool"):
                sValue = m_sTool;
                break;
            case ("Gversion"):
                sValue = m_sVersion;
                break;
            default:
                break;
        }

        return sValue;
    }

    /**
     * Getter of the Id value.
     * @return The id value.
     */
    public String getId(){
        return m_sId;
    }

    /**
     * Setter of the Id value;
     * @param sId Value for the Id variable.
     */
    public void setId(String sId){
        m_sId = sId;
    }

    /**
     * Getter of the GVendor value.
     * @return The GVendor value.
     */
    public String getGVendor(){
        return m_sVendor;
    }

    /**
     * Setter of the GVendor value;
     * @param sGVendor Value for the GVendor variable.
     */
    public void setGVendor(String sGVendor){
        m_sVendor = sGVendor;
    }

    /**
     * Getter of the GTool value.
     * @return The GTool value.
     */
    public String getGTool(){
        return m_sTool;
    }

    /**
     * Setter of the GTool value;
     * @param sGTool Value for the GTool variable.
     */
    public void setGTool(String sGTool){
        m_sTool = sGTool;
    }

    /**
     * Getter of the GVersion value.
     * @return The GVersion value.
     */
    public String getGVersion(){
        return m_sVersion;
    }

    /**
     * Setter of the GVersion value;
     * @param sGVersion Value for the GVersion variable.
     */
    public void setGVersion(String sGVersion){
        m_sVersion = sGVersion;
    }

    /**
     * Getter of the Select.
     * @return The select class.
     */
    public Select getSelect(){
        return m_clSelect;
    }

    /**
     * Setter of the Select value;
     * @param clSelect Value for the Select instance.
     */
    public void setDescription(Select clSelect){
        m_clSelect = clSelect;
    }

    /**
     * Getter of the Description value.
     * @return The Description value.
     */
    public String getDescription(){
        return m_sDescription;
    }

    /**
     * Setter of the Description value;
     * @param sDescription Value for the Description variable.
     */
    public void setDescription(String sDescription){
        m_sDescription = sDescription;
    }

    /**
     * Getter of the Command Line value.
     * @return The Command Line value.
     */
    public String getCommand(){
        return m_sCommand;
    }

    /**
     * Setter of the Command Line value;
     * @param sCommand Value for the Command Line variable.
     */
    public void setCommand(String sCommand){
        m_sCommand = sCommand;
    }

    /**
     * Getter of the Extensions value.
     * @return The Extensions value.
     */
    public String getExtensions(){
        return m_sExtensions;
    }

    /**
     * Setter of the Extensions value;
     * @param sExtensions Value for the Extensions variable.
     */
    public void setExtensions(String sExtensions){
        m_sExtensions = sExtensions;
    }

    /**
     * Getter of the internal <code>List</code> with the list of the file belonging to the generator.
     * @return The internal <code>List</code>.
     */
    public List<LibraryFile> getFilesList() {
        return m_clGeneratorFilesList;
    }

    /**
     * Setter of the internal <code>List</code> with the list of the file belonging to the generator.
     * @param clFileList New value of the internal <code>List</code>.
     */
    public void setFilesList(List<LibraryFile> clFileList) {
        m_clGeneratorFilesList = clFileList;
    }

    /**
     * Getter of the internal <code>List</code> with the list of the file belonging to the project.
     * @return The internal <code>List</code>.
     */
    public List<LibraryFile> getProjectFilesList() {
        return m_clProjectFilesList;
    }

    /**
     * Setter of the internal <code>List</code> with the list of the file belonging to the project.
     * @param clFileList New value of the internal <code>List</code>.
     */
    public void setProjectFilesList(List<LibraryFile> clFileList) {
        m_clProjectFilesList = clFileList;
    }

    /**
   * Helper method used to add a list of file at a node.
   * @param clDocument Document in which the node has to be added.
   * @param clParentNode Parent Node (Generator node) of the new node.
   */
    private void addAllFilesNode(Document clDocument, Node clParentNode){
        if (m_clGeneratorFilesList.size()!=0) {
            Node clNode = clDocument.createElement("files");

            for (LibraryFile clComponentFile : m_clGeneratorFilesList) {
                clNode.appendChild(clComponentFile.addNode(clDocument));
            }

            clParentNode.appendChild(clNode);
        }
    }

    /**
     * Helper method used to add a list of file at a node.
     * @param clDocument Document in which the node has to be added.
     * @param clParentNode Parent Node (Generator node) of the new node.
     */
      private void addAllProjectFilesNode(Document clDocument, Node clParentNode){
        if (m_clProjectFilesList.size()!=0) {
            Node clNode = clDocument.createElement("project_files");

            for(LibraryFile clFile:m_clProjectFilesList){
                clNode.appendChild(clFile.addNode(clDocument));
            }

            clParentNode.appendChild(clNode);
        }
    }

    /**
     * Helper method used to get the list of all the files file listed in the node.
     * @param clNode Node in which the data has to be retrieved from.
     */
    private void getAllFiles(Node clNode) {

        NodeList clSubNodeList = clNode.getChildNodes();

        for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
            Node clSubNode = clSubNodeList.item(iCount);
            if (clSubNode.getNodeName().equals("file")) {
                LibraryFile clFile = new LibraryFile(clSubNode);

                if (clFile.isCompliant()) {
                    m_clGeneratorFilesList.add(clFile);
                }
            }
        }
    }

            /**
     * Helper method used to get the list of all the files in the Project.
     * @param clNode Node in which the data has to be retrieved from.
     */
    private void getAllProjectFiles(Node clNode) {

        NodeList clSubNodeList = clNode.getChildNodes();

        for(int iCount = 0; iCount < clSubNodeList.getLength(); iCount++){
            Node clSubNode = clSubNodeList.item(iCount);
            if (clSubNode.getNodeName().equals("file")) {
                LibraryFile clFile = new LibraryFile(clSubNode);
                if (clFile.isCompliant()) {
                    m_clProjectFilesList.add(clFile);
                }
            }
        }
    }
}
