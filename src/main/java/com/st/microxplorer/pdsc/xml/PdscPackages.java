/*
 * Loads a pack description XML document into in-memory lists and writes those lists back out as a
 * new document. readFile clears the lists, stores a read mask and walks each "package" element's
 * children, passing each known section to a get* helper. The helpers turn child elements into
 * model objects and keep only those reporting isCompliant(). createFile builds a fresh document
 * whose root is "package" and calls the add* helpers in a fixed order. Getters, setters and addTo*
 * methods share the same list fields the reader fills and the writer walks.
 */
package com.st.microxplorer.pdsc.xml;

import com.st.microxplorer.pdsc.xml.apis.Api;
import com.st.microxplorer.pdsc.xml.boards.Board;
import com.st.microxplorer.pdsc.xml.common.Description;
import com.st.microxplorer.pdsc.xml.common.Release;
import com.st.microxplorer.pdsc.xml.components.Bundle;
import com.st.microxplorer.pdsc.xml.components.Component;
import com.st.microxplorer.pdsc.xml.conditions.Condition;
import com.st.microxplorer.pdsc.xml.devices.Device;
import com.st.microxplorer.pdsc.xml.examples.Example;
import com.st.microxplorer.pdsc.xml.generators.Generator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class which represents the PDSC files
 *
 */
@SuppressWarnings("SpellCheckingInspection")
public class PdscPackages implements PdscXmlConstants{


    private String m_sPackVendor;
    private String m_sPackName;
    private String m_sPackDescription;
    private String m_sPackUrl;
    /**
     * Holds the "generator" attribute of the components element; it is read back in getComponents
     * and written only when non-empty.
     */
    private String m_sComponentsGenerator;
    /**
     * Bit mask tested by getBoards, getDevices, getConditions, getComponents, getApis,
     * getGenerators and getExamples; a section whose bit is clear is skipped whole.
     */
    private int m_iTypePdscRead;
    private List<String> m_sKeywordList;
    /**
     * Index 0 is treated as the latest release by getLatestRelease and getLatestReleaseVersion, so
     * the list order as read from the file matters.
     */
    private List<Release> m_clReleasesList;
    private List<Description> m_clTaxonomyDescriptionList;
    private List<Board> m_clBoardsList;
    private List<Device> m_clDevicesList;
    private List<Condition> m_clConditionsList;
    private List<Bundle> m_clBundlesList;
    private List<Component> m_clComponentsList;
    private List<Api> m_clApisList;
    private List<Generator> m_clGeneratorsList;
    private List<Example> m_clExamplesList;


    /**
     * Starts every string empty and every list allocated, so the writers never set null text and
     * the clear() and addAll() calls never meet a null list.
     */
    public PdscPackages() {
        m_sPackVendor = "";
        m_sPackName = "";
        m_sPackDescription = "";
        m_sPackUrl = "";
        m_sComponentsGenerator = "";

        // TypePdscRead_CompleteCte sets all low 16 bits, so every masked section is read by default.
        m_iTypePdscRead = TypePdscRead_CompleteCte;

        m_sKeywordList = new ArrayList<>();
        m_clReleasesList = new ArrayList<>();
        m_clTaxonomyDescriptionList = new ArrayList<>();
        m_clBoardsList = new ArrayList<>();
        m_clDevicesList = new ArrayList<>();
        m_clConditionsList = new ArrayList<>();
        m_clBundlesList = new ArrayList<>();
        m_clComponentsList = new ArrayList<>();
        m_clApisList = new ArrayList<>();
        m_clGeneratorsList = new ArrayList<>();
        m_clExamplesList = new ArrayList<>();
    }

    /**
     * Returns false for a null or empty path, or when openXml fails; otherwise it returns what
     * readFileInformations returns. The lists are cleared before opening, but the pack strings and
     * components generator are not reset, so they keep earlier values when the new file lacks
     * those elements.
     */
    public boolean readFile(String sFilePathName, int iTypeRead) {
        boolean bReturn = false;

        if ((sFilePathName != null) && (!sFilePathName.isEmpty())) {
            clearParameters();

            m_iTypePdscRead = iTypeRead;
            // A mask of 0 is taken to mean a full read rather than reading no masked sections.
            if (m_iTypePdscRead == 0) {
                m_iTypePdscRead = TypePdscRead_CompleteCte;
            }

            // The elapsed time is printed to standard output for every non-empty path, whether or
            // not the open succeeded.
            long lDateStart = new Date().getTime();
            XmlFileManage clXmlFileManage = new XmlFileManage();

            if (clXmlFileManage.openXml(sFilePathName)) {
                bReturn = readFileInformations(clXmlFileManage.getDocument());

                clXmlFileManage.closeXml();
            }
            long lDateStop = new Date().getTime();
            System.out.println("Open pdsc File (" + sFilePathName + ") : " + (lDateStop - lDateStart) + " ms.");
        }

        return bReturn;
    }

    /**
     * Returns false for a null or empty path or when createXml fails; otherwise it returns the
     * result of closeXml. iTypeCreate reaches only the boards writer.
     */
    public boolean createFile(String sFilePathName, int iTypeCreate) {
        boolean bRet = false;
        if ((sFilePathName != null) && (!sFilePathName.isEmpty())) {
            XmlFileManage clXmlFileManage = new XmlFileManage();

            bRet = clXmlFileManage.createXml(sFilePathName, "1.0");
            if (bRet) {
                clXmlFileManage.setRoot("package", "");
                clXmlFileManage.setRootAttributes("1.2");

                // The call order sets the order of sections in the output: pack fields, releases,
                // keywords, taxonomy, apis, generators, devices, boards, conditions, components,
                // examples. The four pack fields are always written, even when empty; any other
                // section is written only when its list has entries.
                addPackNodes(clXmlFileManage);
                addReleasesNode(clXmlFileManage);
                addKeywordsNode(clXmlFileManage);
                addTaxonomyNode(clXmlFileManage);
                addApisNode(clXmlFileManage);
                addGeneratorsNode(clXmlFileManage);
                addDevicesNode(clXmlFileManage);
                addBoardsNode(clXmlFileManage, iTypeCreate);
                addConditionsNode(clXmlFileManage);
                addComponentsNode(clXmlFileManage);
                addExamplesNode(clXmlFileManage);

                // The root must be saved after every section is appended and before closeXml, or
                // the added nodes would not be part of what is saved.
                clXmlFileManage.saveRoot();

                bRet = clXmlFileManage.closeXml();
            }
        }

        return bRet;
    }


    public String getPackVendor() {
        return m_sPackVendor;
    }

    public void setPackVendor(String sPackVendor) {
        this.m_sPackVendor = sPackVendor;
    }

    public String getPackName() {
        return m_sPackName;
    }

    public void setPackName(String sPackName) {
        this.m_sPackName = sPackName;
    }

    public String getPackDescription() {
        return m_sPackDescription;
    }

    public void setPackDescription(String sPackDescription) {
        this.m_sPackDescription = sPackDescription;
    }

    public String getPackUrl() {
        return m_sPackUrl;
    }

    /**
     * Adds a trailing slash to any non-empty URL, so "packs" becomes "packs/", while "" stays
     * empty. A null argument would throw on isEmpty. readFileInformations also goes through here,
     * so URLs read from a file are normalized the same way.
     */
    public void setPackUrl(String sPackUrl) {
        this.m_sPackUrl = sPackUrl;
        if ((!m_sPackUrl.isEmpty()) && (!m_sPackUrl.endsWith("/"))) {
            m_sPackUrl += "/";
        }
    }

    public List<Release> getReleaseList() {
        return m_clReleasesList;
    }

    /**
     * Returns null when there are no releases, whereas getLatestReleaseVersion returns "" in that
     * case.
     */
    public Release getLatestRelease() {
        if (!m_clReleasesList.isEmpty()) {
            return m_clReleasesList.get(0);
        }

        return null;
    }

    public String getLatestReleaseVersion() {
        if (!m_clReleasesList.isEmpty()) {
            return m_clReleasesList.get(0).getVersion();
        }

        return "";
    }

    /**
     * Keeps releases whose version ends in ".0". A version starting with "0." is kept only if
     * nothing has been kept yet. For 1.2.1, 1.2.0, 1.1.0, 0.9.0, 0.8.0 the result is 1.2.0 and
     * 1.1.0. For 0.9.0, 0.8.0 it is only 0.9.0.
     */
    public List<Release> getReleaseBaseList() {
        List<Release> clReleaseList = new ArrayList<>();

        if (!m_clReleasesList.isEmpty()) {
            for (Release clRelease:m_clReleasesList) {
                String sVersion = clRelease.getVersion();
                if (sVersion.endsWith(".0")) {
                    boolean bStartWith0 = sVersion.startsWith("0.");
                    // The bStartWith0 check inside the parentheses is redundant once !bStartWith0
                    // is false; the test reduces to "not 0.x, or nothing kept so far".
                    if (!bStartWith0 || (bStartWith0 && clReleaseList.isEmpty())) {
                        clReleaseList.add(clRelease);
                    }
                }
            }

            // With a single release and no ".0" match, a base release is built from it: "1.3.2"
            // becomes "1.3.0". This assumes the version contains a dot; otherwise lastIndexOf
            // returns -1 and substring throws.
            if (clReleaseList.isEmpty() && (m_clReleasesList.size() == 1)) {
                String sVersion = m_clReleasesList.get(0).getVersion();
                sVersion = sVersion.substring(0, sVersion.lastIndexOf(".")) + ".0";
                clReleaseList.add(new Release(sVersion));
            }
        }

        return clReleaseList;
    }

    /**
     * Returns an empty list unless the base version ends in ".0". Otherwise it collects each
     * non-".0" release whose version, minus its last dot part, equals the base minus its last
     * part. Example: base "1.2.0" gives "1.2", which matches "1.2.3" and "1.2.1" but not "1.3.1".
     */
    public List<Release> getReleasePatchList(Release clReleaseBase) {
        List<Release> clPatchList = new ArrayList<>();

        String sBaseVersion = clReleaseBase.getVersion();
        if ((!m_clReleasesList.isEmpty()) && sBaseVersion.endsWith(".0")) {
            // Strips the last dot part, so "1.2.0" becomes "1.2" for the prefix comparison below.
            sBaseVersion = sBaseVersion.substring(0, sBaseVersion.lastIndexOf("."));

            for (Release clRelease:m_clReleasesList) {
                String sPatchVersion = clRelease.getVersion();
                if (!sPatchVersion.endsWith(".0")) {
                    sPatchVersion = sPatchVersion.substring(0, sPatchVersion.lastIndexOf("."));
                    if (sBaseVersion.equals(sPatchVersion)) {
                        clPatchList.add(clRelease);
                    }
                }
            }
        }

        return clPatchList;
    }

    /**
     * Like the other set*List methods, this stores the caller's list itself, so a later readFile
     * clears that list in place. The getters return the live lists, so changes to a returned list
     * change this object.
     */
    public void setReleaseList(List<Release> clReleaseList) {
        this.m_clReleasesList = clReleaseList;
    }

    /**
     * Appends into the current list rather than replacing it, so it also appends into any list
     * handed in earlier through setReleaseList.
     */
    public void addToReleaseList(List<Release> clReleaseList) {
        this.m_clReleasesList.addAll(clReleaseList);
    }

    public List<String> getKeywordList() {
        return m_sKeywordList;
    }

    /**
     * Returns the last two characters of the first keyword that is exactly seven characters long
     * and starts with "STM32": "STM32F4" gives "F4". Returns "" when no keyword matches; later
     * matches are ignored because the loop stops once sFamily is non-empty.
     */
    public String searchKeywordFamily() {
        String sFamily = "";
        int iIndex = 0;

        while (iIndex < m_sKeywordList.size() && sFamily.isEmpty()) {
            String sTemp = m_sKeywordList.get(iIndex++);
            if ((sTemp.length() == 7) && sTemp.startsWith("STM32")) {
                sFamily = sTemp.substring(5);
            }
        }


        return sFamily;
    }

    public void setKeywordList(List<String> sKeywordList) {
        this.m_sKeywordList = sKeywordList;
    }

    public void addToKeywordList(List<String> sKeywordList) {
        this.m_sKeywordList.addAll(sKeywordList);
    }

    public List<Description> getTaxonomyDescriptionList() {
        return m_clTaxonomyDescriptionList;
    }

    public void setTaxonomyDescriptionList(List<Description> clDescriptionList) {
        this.m_clTaxonomyDescriptionList = clDescriptionList;
    }

    public void addToTaxonomyDescriptionList(List<Description> clDescriptionList) {
        this.m_clTaxonomyDescriptionList.addAll(clDescriptionList);
    }

    public List<Board> getBoardList() {
        return m_clBoardsList;
    }

    public void setBoardList(List<Board> clBoardList) {
        this.m_clBoardsList = clBoardList;
    }

    public void addToBoardList(List<Board> clBoardList) {
        this.m_clBoardsList.addAll(clBoardList);
    }

    public List<Device> getDeviceList() {
        return m_clDevicesList;
    }

    public void setDeviceList(List<Device> clDeviceList) {
        this.m_clDevicesList = clDeviceList;
    }

    public void addToDeviceList(List<Device> clDeviceList) {
        this.m_clDevicesList.addAll(clDeviceList);
    }

    public List<Condition> getConditionList() {
        return m_clConditionsList;
    }

    public void setConditionList(List<Condition> clConditionList) {
        this.m_clConditionsList = clConditionList;
    }

    public void addToConditionList(List<Condition> clConditionList) {
        this.m_clConditionsList.addAll(clConditionList);
    }

    public List<Bundle> getBundleList() {
        return m_clBundlesList;
    }

    public void setBundleList(List<Bundle> clBundleList) {
        this.m_clBundlesList = clBundleList;
    }

    public void addToBundleList(List<Bundle> clBundleList) {
        this.m_clBundlesList.addAll(clBundleList);
    }

    /**
     * With bIncludeBundles set and at least one bundle, builds a new list: the pack-level
     * components first, then each bundle's components in bundle order.
     */
    public List<Component> getComponentList(boolean bIncludeBundles) {
        if (bIncludeBundles && (!m_clBundlesList.isEmpty())) {
            List<Component> clComponentList = new ArrayList<>();
            clComponentList.addAll(m_clComponentsList);

            for (Bundle clBundle : m_clBundlesList) {
                clComponentList.addAll(clBundle.getComponentList());
            }

            return clComponentList;
        }

        // Without bundles, or when bundles are not requested, the live field list is returned, so
        // changes to it affect this object.
        return m_clComponentsList;
    }

    public void setComponentList(List<Component> clComponentList) {
        this.m_clComponentsList = clComponentList;
    }

    public void addToComponentList(List<Component> clComponentList) {
        this.m_clComponentsList.addAll(clComponentList);
    }

    public List<Api> getApiList() {
        return m_clApisList;
    }

    public void setApiList(List<Api> clApiList) {
        this.m_clApisList = clApiList;
    }

    public void addToApiList(List<Api> clApiList) {
        this.m_clApisList.addAll(clApiList);
    }

    public List<Generator> getGeneratorList() {
        return m_clGeneratorsList;
    }

    public void setGeneratorList(List<Generator> clGeneratorList) {
        this.m_clGeneratorsList = clGeneratorList;
    }

    public void addToGeneratorList(List<Generator> clGeneratorList) {
        this.m_clGeneratorsList.addAll(clGeneratorList);
    }



    /**
     * Empties the lists in place, which also empties any list that was handed in through a
     * set*List method. The string fields are left as they are.
     */
    private void clearParameters() {
        m_sKeywordList.clear();
        m_clReleasesList.clear();
        m_clTaxonomyDescriptionList.clear();
        m_clBoardsList.clear();
        m_clDevicesList.clear();
        m_clConditionsList.clear();
        m_clBundlesList.clear();
        m_clComponentsList.clear();
        m_clApisList.clear();
        m_clGeneratorsList.clear();
        m_clExamplesList.clear();
    }


    /**
     * The four elements are appended straight to the root in this order, and each is written even
     * when its text is empty.
     */
    private void addPackNodes(XmlFileManage clXmlFileManage) {
        Document clDocument = clXmlFileManage.getDocument();
        Element clNodeElement = clXmlFileManage.getRoot();
        Node clNode;

        clNode = clDocument.createElement("vendor");
        clNode.setTextContent(m_sPackVendor);
        clNodeElement.appendChild(clNode);

        clNode = clDocument.createElement("name");
        clNode.setTextContent(m_sPackName);
        clNodeElement.appendChild(clNode);

        clNode = clDocument.createElement("description");
        clNode.setTextContent(m_sPackDescription);
        clNodeElement.appendChild(clNode);

        clNode = clDocument.createElement("url");
        clNode.setTextContent(m_sPackUrl);
        clNodeElement.appendChild(clNode);
    }

    /**
     * Each section writer follows the same pattern: nothing is written for an empty list;
     * otherwise a wrapper element gets one child per entry, built by that entry's addNode, and the
     * wrapper is appended to the root.
     */
    private void addReleasesNode(XmlFileManage clXmlFileManage) {
        if (m_clReleasesList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Element clNodeElement = clDocument.createElement("releases");

            for (Release clRelease : m_clReleasesList) {
                clNodeElement.appendChild(clRelease.addNode(clDocument));
            }

            clXmlFileManage.getRoot().appendChild(clNodeElement);
        }
    }

    private void addKeywordsNode(XmlFileManage clXmlFileManage) {
        if (m_sKeywordList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Node clNode = clDocument.createElement("keywords");

            for (String sKeyword : m_sKeywordList) {
                Node clSubNode = clDocument.createElement("keyword");
                clSubNode.setTextContent(sKeyword);
                clNode.appendChild(clSubNode);
            }

            clXmlFileManage.getRoot().appendChild(clNode);
        }
    }

    private void addTaxonomyNode(XmlFileManage clXmlFileManage) {
        if (m_clTaxonomyDescriptionList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Node clNode = clDocument.createElement("taxonomy");

            for (Description clDescription : m_clTaxonomyDescriptionList) {
                clNode.appendChild(clDescription.addNode(clDocument));
            }

            clXmlFileManage.getRoot().appendChild(clNode);
        }
    }

    /**
     * iTypePdsc is passed to each Board's addNode; it is the same value createFile received as
     * iTypeCreate.
     */
    @SuppressWarnings("deprecation")
    private void addBoardsNode(XmlFileManage clXmlFileManage, int iTypePdsc) {
        if (m_clBoardsList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Node clNode = clDocument.createElement("boards");

            for (Board clBoard : m_clBoardsList) {
                clNode.appendChild(clBoard.addNode(clDocument, iTypePdsc));
            }

            clXmlFileManage.getRoot().appendChild(clNode);
        }
    }

    /**
     * Each Device is written under "devices", matching getDevices, which builds one Device from
     * each "family" child.
     */
    private void addDevicesNode(XmlFileManage clXmlFileManage) {
        if (m_clDevicesList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Node clNode = clDocument.createElement("devices");

            for (Device clFamily : m_clDevicesList) {
                clNode.appendChild(clFamily.addNode(clDocument));
            }

            clXmlFileManage.getRoot().appendChild(clNode);
        }
    }

    private void addConditionsNode(XmlFileManage clXmlFileManage) {
        if (m_clConditionsList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Node clNode = clDocument.createElement("conditions");

            for (Condition clFamily : m_clConditionsList) {
                clNode.appendChild(clFamily.addNode(clDocument));
            }

            clXmlFileManage.getRoot().appendChild(clNode);
        }
    }

    /**
     * The element is written when there are plain components or bundles. All plain components are
     * written before all bundles, so components and bundles that were interleaved in the source
     * come out regrouped. The pack vendor is passed to each entry.
     */
    private void addComponentsNode(XmlFileManage clXmlFileManage) {
        if ((m_clComponentsList.size() != 0) || (m_clBundlesList.size() != 0)) {
            Document clDocument = clXmlFileManage.getDocument();
            Element clNodeElement = clDocument.createElement("components");
            if (!m_sComponentsGenerator.isEmpty()) {
                clNodeElement.setAttribute("generator", m_sComponentsGenerator);
            }

            for (Component clComponent : m_clComponentsList) {
                clNodeElement.appendChild(clComponent.addNode(clDocument, false, m_sPackVendor));
            }

            for (Bundle clBundle : m_clBundlesList) {
                clNodeElement.appendChild(clBundle.addNode(clDocument, m_sPackVendor));
            }

            clXmlFileManage.getRoot().appendChild(clNodeElement);
        }
    }

    private void addExamplesNode(XmlFileManage clXmlFileManage) {
        if (m_clExamplesList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Element clNodeElement = clDocument.createElement("examples");

            for (Example clExample : m_clExamplesList) {
                clNodeElement.appendChild(clExample.addNode(clDocument));
            }
            clXmlFileManage.getRoot().appendChild(clNodeElement);
        }
    }

    private void addApisNode(XmlFileManage clXmlFileManage) {
        if (m_clApisList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Element clNodeElement = clDocument.createElement("apis");

            for (Api clApi : m_clApisList) {
                clNodeElement.appendChild(clApi.addNode(clDocument));
            }
            clXmlFileManage.getRoot().appendChild(clNodeElement);
        }
    }

    private void addGeneratorsNode(XmlFileManage clXmlFileManage) {
        if (m_clGeneratorsList.size() != 0) {
            Document clDocument = clXmlFileManage.getDocument();
            Element clNodeElement = clDocument.createElement("generators");

            for (Generator clGenerator : m_clGeneratorsList) {
                clNodeElement.appendChild(clGenerator.addNode(clDocument));
            }
            clXmlFileManage.getRoot().appendChild(clNodeElement);
        }
    }


    /**
     * Walks the direct children of each "package" element in document order. Scalar fields take
     * the last value seen and lists accumulate across packages. Child nodes with unmatched names,
     * such as text and whitespace nodes, fall through the switch. The method returns true once the
     * walk ends.
     */
    private boolean readFileInformations(Document clDocument) {
        boolean bJobFinish = false;
        int iIndex = 0;
        // getElementsByTagName matches "package" elements at any depth, not only the document
        // root.
        NodeList clRootNodeList = clDocument.getElementsByTagName("package");

        while ((iIndex < clRootNodeList.getLength()) && (!bJobFinish)) {
            Node clNode = clRootNodeList.item(iIndex++);
            NodeList clNodeList = clNode.getChildNodes();

            int iCount = 0;
            while ((iCount < clNodeList.getLength()) && (!bJobFinish)) {
                Node clSubNode = clNodeList.item(iCount++);

                // Order in the file matters: a "components" section is read with whatever
                // m_sPackVendor holds when it is reached. That is the value from an earlier
                // "vendor" element, or a value left from a previous read.
                switch (clSubNode.getNodeName()) {
                    case "vendor":
                        m_sPackVendor = clSubNode.getTextContent();
                        break;

                    case "name":
                        m_sPackName = clSubNode.getTextContent();
                        break;

                    case "description":
                        m_sPackDescription = clSubNode.getTextContent();
                        break;

                    case "url":
                        // Goes through setPackUrl, so the stored URL gains a trailing slash.
                        setPackUrl(clSubNode.getTextContent());
                        break;

                    case "releases":
                        getReleases(clSubNode);
                        break;

                    case "keywords":
                        getKeywords(clSubNode);
                        break;

                    case "taxonomy":
                        getTaxonomy(clSubNode);
                        break;

                    case "boards":
                        getBoards(clSubNode);
                        break;

                    case "devices":
                        getDevices(clSubNode);
                        break;

                    case "conditions":
                        getConditions(clSubNode);
                        break;

                    // Releases, keywords and taxonomy are read regardless of the mask; the
                    // sections from here on are also gated by the mask inside their helpers.
                    case "components":
                        getComponents(clSubNode);
                        break;

                    case "apis":
                        getApis(clSubNode);
                        break;

                    case "generators":
                        getGenerators(clSubNode);
                        break;

                    case "examples":
                        getExamples(clSubNode);
                        break;
                }
            }
        }

        return true;
    }

    /**
     * Builds a Release from each "release" child and keeps it only when isCompliant() is true;
     * other child nodes are ignored. The taxonomy, board, device, condition, api, generator and
     * example readers follow this same filter pattern.
     */
    private void getReleases(Node clNode) {
        NodeList clSubNodeList = clNode.getChildNodes();
        for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
            Node clSubNode = clSubNodeList.item(iCount);
            if (clSubNode.getNodeName().equals("release")) {
                Release clRelease = new Release(clSubNode);
                if (clRelease.isCompliant()) {
                    m_clReleasesList.add(clRelease);
                }
            }
        }
    }

    private void getKeywords(Node clNode) {
        NodeList clSubNodeList = clNode.getChildNodes();
        for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
            Node clSubNode = clSubNodeList.item(iCount);
            if (clSubNode.getNodeName().equals("keyword")) {
                m_sKeywordList.add(clSubNode.getTextContent());
            }
        }
    }

    private void getTaxonomy(Node clNode) {
        NodeList clSubNodeList = clNode.getChildNodes();
        for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
            Node clSubNode = clSubNodeList.item(iCount);
            if (clSubNode.getNodeName().equals("description")) {
                Description clTaxonomy = new Description(clSubNode);
                if (clTaxonomy.isCompliant()) {
                    m_clTaxonomyDescriptionList.add(clTaxonomy);
                }
            }
        }
    }

    /**
     * The section is read only when every bit of TypePdscRead_BoardsCte is set in the mask;
     * otherwise the element is ignored and the list stays empty.
     */
    private void getBoards(Node clNode) {
        if ((m_iTypePdscRead & TypePdscRead_BoardsCte) == TypePdscRead_BoardsCte) {
            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                Node clSubNode = clSubNodeList.item(iCount);
                if (clSubNode.getNodeName().equals("board")) {
                    Board clBoard = new Board(clSubNode);
                    if (clBoard.isCompliant()) {
                        m_clBoardsList.add(clBoard);
                    }
                }
            }
        }
    }

    /**
     * The child elements sought are named "family", and each one becomes a single Device entry.
     */
    private void getDevices(Node clNode) {
        if ((m_iTypePdscRead & TypePdscRead_DevicesCte) == TypePdscRead_DevicesCte) {
            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                Node clSubNode = clSubNodeList.item(iCount);
                if (clSubNode.getNodeName().equals("family")) {
                    Device clFamily = new Device(clSubNode);
                    if (clFamily.isCompliant()) {
                        m_clDevicesList.add(clFamily);
                    }
                }
            }
        }
    }

    private void getConditions(Node clNode) {
        if ((m_iTypePdscRead & TypePdscRead_ConditionsCte) == TypePdscRead_ConditionsCte) {
            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                Node clSubNode = clSubNodeList.item(iCount);
                if (clSubNode.getNodeName().equals("condition")) {
                    Condition clCondition = new Condition(clSubNode);
                    if (clCondition.isCompliant()) {
                        m_clConditionsList.add(clCondition);
                    }
                }
            }
        }
    }

    /**
     * "bundle" and "component" children are sorted into separate lists, and the current pack
     * vendor is passed to both constructors.
     */
    private void getComponents(Node clNode) {
        if ((m_iTypePdscRead & TypePdscRead_ComponentsCte) == TypePdscRead_ComponentsCte) {
            // The generator attribute is stored only when present, so an earlier value survives
            // when it is absent.
            NamedNodeMap clNodeMap = clNode.getAttributes();
            if (clNodeMap.getNamedItem("generator") != null) {
                m_sComponentsGenerator = clNodeMap.getNamedItem("generator").getNodeValue();
            }

            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                Node clSubNode = clSubNodeList.item(iCount);

                switch (clSubNode.getNodeName()) {
                    case "bundle":
                        Bundle clBundle = new Bundle(clSubNode, m_sPackVendor);
                        if (clBundle.isCompliant()) {
                            m_clBundlesList.add(clBundle);
                        }
                    break;

                    case "component":
                        Component clComponent = new Component(clSubNode, m_sPackVendor);
                        if (clComponent.isCompliant()) {
                            m_clComponentsList.add(clComponent);
                        }
                    break;
                }
            }
        }
    }

    private void getApis(Node clNode) {
        if ((m_iTypePdscRead & TypePdscRead_ApisCte) == TypePdscRead_ApisCte) {
            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                Node clSubNode = clSubNodeList.item(iCount);
                if (clSubNode.getNodeName().equals("api")) {
                    Api clApi = new Api(clSubNode);
                    if (clApi.isCompliant()) {
                        m_clApisList.add(clApi);
                    }
                }
            }
        }
    }

    private void getGenerators(Node clNode) {
        if ((m_iTypePdscRead & TypePdscRead_GeneratorsCte) == TypePdscRead_GeneratorsCte) {
            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                Node clSubNode = clSubNodeList.item(iCount);
                if (clSubNode.getNodeName().equals("generator"))  {
                    Generator clGenerator = new Generator(clSubNode);
                    if (clGenerator.isCompliant()) {
                        m_clGeneratorsList.add(clGenerator);
                    }
                }
            }
        }
    }

    /**
     * Examples are read under their own mask bit. The list is cleared by clearParameters and
     * written by addExamplesNode, but it has no public accessor here.
     */
    private void getExamples(Node clNode) {
        if ((m_iTypePdscRead & TypePdscRead_ExamplesCte) == TypePdscRead_ExamplesCte) {
            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++) {
                Node clSubNode = clSubNodeList.item(iCount);
                if (clSubNode.getNodeName().equals("example"))  {
                    Example clExample = new Example(clSubNode);
                    if (clExample.isCompliant()) {
                        m_clExamplesList.add(clExample);
                    }
                }
            }
        }
    }
}
