package com.st.microxplorer.pdsc.xml.boards;

import com.st.microxplorer.pdsc.xml.PdscXmlConstants;
import com.st.microxplorer.pdsc.xml.XmlFileManage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class containing the DOM object related to the board tag: a development board listed by the
 * board selector.
 */
public class Board implements PdscXmlConstants{
    private String m_sVendor = "";
    private String m_sName = "";
    private String m_sRevision = "";
    private String m_sSalesContact = "";
    private String m_sOrderForm = "";
    private String m_sMxFile = "";
    private String m_sType = DBoardType_UnknowCte;
    private String m_sDescription = "";
    private BoardImage m_clImage = null;
    private List<BoardBook> m_clBookList = new ArrayList<>();
    private List<BoardDevice> m_clMountedDeviceList = new ArrayList<>();
    private List<BoardDevice> m_clCompatibleDeviceList = new ArrayList<>();
    private List<BoardFeature> m_clFeatureList = new ArrayList<>();
    /**
     * debugInterface elements, kept as read and written back unchanged.
     */
    private List<Node> m_clDebugInterfaceList = new ArrayList<>();
    /**
     * ST extensions (ipInstance, pinout, authorizedMode), kept as read and written back only in
     * the TypePdsc_STVariantCte form, like the mxFile attribute.
     */
    private List<Node> m_clStExtensionList = new ArrayList<>();

    /**
     * Cleared when the node is not named "board", lacks vendor or name, or has no compliant
     * mountedDevice: the board selector shows the first mounted device of every board.
     */
    private boolean m_bCompliant = true;

    public Board(Node clNode){
        if (clNode.getNodeName().equals(Element_BoardCte)){
            Element clElement = (Element) clNode;
            m_sVendor = clElement.getAttribute(Attribute_VendorCte);
            m_sName = clElement.getAttribute(Attribute_NameCte);
            m_sRevision = clElement.getAttribute(Attribute_RevisionCte);
            m_sSalesContact = clElement.getAttribute(Attribute_SalesContactCte);
            m_sOrderForm = clElement.getAttribute(Attribute_OrderFormCte);
            m_sMxFile = clElement.getAttribute(Attribute_MxFileCte);

            // The name with a closing "/" is searched for the DBoard_TypeListCte fragments, so
            // that "-sk/" only matches a name ending in "-sk".
            String sSearchName = m_sName.toLowerCase() + "/";
            for (int iIndex = 0; iIndex < DBoard_TypeListCte.length; iIndex++){
                if (sSearchName.contains(DBoard_TypeListCte[iIndex])){
                    m_sType = DBoard_TypeNameListCte[iIndex];
                    break;
                }
            }

            NodeList clSubNodeList = clNode.getChildNodes();
            for (int iCount = 0; iCount < clSubNodeList.getLength(); iCount++){
                Node clSubNode = clSubNodeList.item(iCount);

                switch (clSubNode.getNodeName()){
                    case Element_DescriptionCte:
                        m_sDescription = clSubNode.getTextContent();
                        break;
                    case Element_ImageCte:
                        m_clImage = new BoardImage(clSubNode);
                        break;
                    case Element_BookCte:
                        BoardBook clBook = new BoardBook(clSubNode);
                        if (clBook.isCompliant()){
                            m_clBookList.add(clBook);
                        }
                        break;
                    case Element_MountedDeviceCte:
                    case Element_CompatibleDeviceCte:
                        BoardDevice clDevice = new BoardDevice(clSubNode);
                        if (clDevice.isCompliant()){
                            if (clSubNode.getNodeName().equals(Element_MountedDeviceCte)){
                                m_clMountedDeviceList.add(clDevice);
                            }
                            else{
                                m_clCompatibleDeviceList.add(clDevice);
                            }
                        }
                        break;
                    case Element_FeatureCte:
                        BoardFeature clFeature = new BoardFeature(clSubNode);
                        if (clFeature.isCompliant()){
                            m_clFeatureList.add(clFeature);
                        }
                        break;
                    case Element_DebugInterfaceCte:
                        m_clDebugInterfaceList.add(clSubNode);
                        break;
                    case Element_IpInstanceCte:
                    case Element_PinoutCte:
                    case Element_AuthorizedModeCte:
                        m_clStExtensionList.add(clSubNode);
                        break;

                    default: //Not supported
                        break;
                }
            }
        }
        m_bCompliant = !m_sVendor.isEmpty() && !m_sName.isEmpty() && !m_clMountedDeviceList.isEmpty();
    }

    public boolean isCompliant(){
        return m_bCompliant;
    }

    /**
     * @param iTypePdsc TypePdsc_StrictCte writes the CMSIS board alone, TypePdsc_STVariantCte adds
     * the ST extensions.
     */
    @Deprecated
    public Node addNode(Document clDocument, int iTypePdsc){
        boolean bStVariant = (iTypePdsc == TypePdsc_STVariantCte);
        Element clNodeElement = clDocument.createElement(Element_BoardCte);
        clNodeElement.setAttribute(Attribute_VendorCte, m_sVendor);
        clNodeElement.setAttribute(Attribute_NameCte, m_sName);
        XmlFileManage.setAttribute(clNodeElement, Attribute_RevisionCte, m_sRevision);
        XmlFileManage.setAttribute(clNodeElement, Attribute_SalesContactCte, m_sSalesContact);
        XmlFileManage.setAttribute(clNodeElement, Attribute_OrderFormCte, m_sOrderForm);
        if (bStVariant){
            XmlFileManage.setAttribute(clNodeElement, Attribute_MxFileCte, m_sMxFile);
        }

        XmlFileManage.addTextNode(clDocument, clNodeElement, Element_DescriptionCte, m_sDescription);
        if (m_clImage != null){
            clNodeElement.appendChild(m_clImage.addNode(clDocument));
        }
        for (BoardBook clBook : m_clBookList){
            clNodeElement.appendChild(clBook.addNode(clDocument));
        }
        for (BoardDevice clDevice : m_clMountedDeviceList){
            clNodeElement.appendChild(clDevice.addNode(clDocument));
        }
        for (BoardDevice clDevice : m_clCompatibleDeviceList){
            clNodeElement.appendChild(clDevice.addNode(clDocument));
        }
        for (BoardFeature clFeature : m_clFeatureList){
            clNodeElement.appendChild(clFeature.addNode(clDocument));
        }
        XmlFileManage.addNodes(clDocument, clNodeElement, m_clDebugInterfaceList);
        if (bStVariant){
            XmlFileManage.addNodes(clDocument, clNodeElement, m_clStExtensionList);
        }
        return clNodeElement;
    }

    public String getVendor(){
        return m_sVendor;
    }

    public String getName(){
        return m_sName;
    }

    /**
     * The display type (DBoard_TypeNameListCte) found in the board name, else DBoardType_UnknowCte.
     */
    public String getType(){
        return m_sType;
    }

    public BoardImage getImage(){
        return m_clImage;
    }

    /**
     * Never empty for a compliant board.
     */
    public List<BoardDevice> getMountedDeviceList(){
        return m_clMountedDeviceList;
    }

    /**
     * The first mounted device, null when there is none.
     */
    public BoardDevice getDefaultMountedDevice(){
        return m_clMountedDeviceList.isEmpty() ? null : m_clMountedDeviceList.get(0);
    }

    public List<BoardFeature> getFeatureList(){
        return m_clFeatureList;
    }

    /**
     * The feature whose type is the pdsc name of sUserName in BoardFeaturesListCte, e.g. "ETH" for
     * "Ethernet"; null when the name is not listed or the board has no such feature.
     */
    public BoardFeature searchFeatureWithUserName(String sUserName){
        for (String[] sBoardFeature : BoardFeaturesListCte){
            if (sBoardFeature[BoardFeature_UserNameCte].equals(sUserName)){
                for (BoardFeature clFeature : m_clFeatureList){
                    if (clFeature.getType().equals(sBoardFeature[BoardFeature_PdscNameCte])){
                        return clFeature;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The first book of this category (BookCategory_*Cte), null when there is none.
     */
    public BoardBook getBook(String sCategory){
        for (BoardBook clBook : m_clBookList){
            if (clBook.getCategory().equals(sCategory)){
                return clBook;
            }
        }
        return null;
    }
}
