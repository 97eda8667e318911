/*
 * Swing panel for the selected microcontroller: a titled info area on top whose content is swapped
 * between an advertisement image, an HTML feature sheet, a documents panel and a block-diagram
 * image, with a row of action buttons below it. The constructor fills the info area with the ad,
 * creates six FinderActions, registers itself as their listener and hands them to PanelButtons.
 * Callers select an MCU through buildFeatureScrollPane, which stores it as the current MCU,
 * renders its feature HTML, enables or disables each action from its feature record and refreshes
 * the buttons. When an action fires a property change, propertyChange picks a branch by the
 * action's class, reads the payload from the event's old value, and either replaces the info area
 * through setInfoPanelContent or downloads and opens a datasheet. MCU lookups scan the lists held
 * by the database managers, matching the RPN without regard to case.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbAds;
import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.ApiDbFeatures;
import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.McuAd;
import com.st.microxplorer.mcu.McuDoc;
import com.st.microxplorer.mcu.McuFeatures;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.ApiFinderProperties;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.FilesUtils;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.STGraphicChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class McuFeaturePanel extends JPanel implements PropertyChangeListener{
        
    /**
     * Holds the listeners registered through addMyPropertyChangeListener and
     * removeMyPropertyChangeListener; it is created in the constructor, so those methods work only
     * once construction has finished.
     */
    private PropertyChangeSupport boundSupport;
    
    /**
     * HTML text pane for the feature sheet, created lazily by buildFeatureScrollPane and reused
     * for every MCU after that; fillFeatureTextPane casts its editor kit to HTMLEditorKit, so it
     * must be created there before any fill.
     */
    JTextPane m_clfeatureTextPane = null;
    /**
     * Kept as a field, but no method shown here reads or writes it.
     */
    private JPanel docPanel;
    
    /**
     * Preferred and minimum sizes given to the info area and the button row; only the button-row
     * pair is applied in the constructor.
     */
    private final Dimension m_dimPreferedInfoPanel = new Dimension(800, 255);
    private final Dimension m_dimMinSumaryPanel = new Dimension(400, 255);
    private final Dimension m_dimPreferedButtonPanel = new Dimension(800, 50);
    private final Dimension m_dimMinButtonPanel = new Dimension(400, 60);
    
    private final int m_buttonHeight = 30;
    private final int m_buttonWidth = 150;
    Dimension m_dimButtons = new Dimension(m_buttonWidth, m_buttonHeight);
    private int m_buttonTopPadding = 10;
    
    /**
     * The six actions in button order; the constructor and buildFeatureScrollPane pass this same
     * list to setActions, so enabling and disabling always covers all of them.
     */
    private List<FinderAction> m_actions;
    /**
     * Source of the feature records that getFeatureForSelectedMcu scans by RPN.
     */
    private final DbManager m_featuresDbMgr;
    public JScrollPane m_advertisingScrollPane;
    private ImageIcon m_addImg;
    private JLabel m_addLabel;
    
    private final  PanelButtons m_panelButtons;
    private JPanel m_infoPanel;
    
    /**
     * Set only by buildFeatureScrollPane; the Features, Docs and Diagram branches of
     * propertyChange read its RPN, so an MCU must have been shown before those actions fire.
     */
    private McuInfo m_currentMcuInfo;
    

    public List<FinderAction> getM_actions() {
        return m_actions;
    }
    
    
    /**
     * Names given to the components placed in the info area; setInfoPanelContent compares against
     * DOCSSCROLLPANENAME to decide whether the docs list has to be scrolled back to the top.
     */
    private String FEATURESCROLLPANENAME = "Features";
    private String DOCSSCROLLPANENAME = "Technical Docs";
    private String DIAGRAMSCROLLPANENAME = "Functional Block Diagram";
    public String ADVERTISINGCROLLPANENAME = "";
    /**
     * Platform file separator used to build local paths to the update repository and to the
     * bundled images.
     */
    String sep = System.getProperty("file.separator");
    final static Font largeBoldFont =    new Font("Arial", Font.BOLD, 14);
    final static Font normalFont =   new Font("Arial", Font.PLAIN, 12);
    final static Font italicFont = new Font("Arial", Font.ITALIC, 12);
    /**
     * CSS declaration fragments pasted into the style block of the feature HTML: the 11px normal
     * one styles paragraphs, lists and h2, and the 13px bold one styles table headers and h2.
     */
    final static String largeFontHtml =     "    font-style: normal;\n" +
                                            "    font-weight: normal;" +
                                            "    font-size: 13px;";
    final static String largeBoldFontHtml = "    font-style: normal;\n" +
                                            "    font-weight: bold;\n" +
                                            "    font-size: 13px;";
    final static String normalFontHtml =    "    font-style: normal;\n" +
                                            "    font-weight: normal;" +
                                            "    font-size: 11px;";

    public String getFEATURESCROLLPANENAME() {
        return FEATURESCROLLPANENAME;
    }

    public String getDOCSSCROLLPANENAME() {
        return DOCSSCROLLPANENAME;
    }
    
    

    public PanelButtons getM_panelButtons() {
        return m_panelButtons;
    }



    public void addMyPropertyChangeListener(PropertyChangeListener l){
            boundSupport.addPropertyChangeListener(l);
    }
    public void removeMyPropertyChangeListener(PropertyChangeListener l){
            boundSupport.removePropertyChangeListener(l);
    }
    
    /**
     * Order matters: the info panel, with its ad, is built first, so m_advertisingScrollPane
     * exists when CreateListeners runs as the last step; actions are created and disabled before
     * PanelButtons is built from them, because no MCU is selected yet.
     */
    McuFeaturePanel(DbManager featuresDbMgr) throws BadLocationException{
        
        
        m_featuresDbMgr     = featuresDbMgr;
        
        boundSupport = new PropertyChangeSupport(this);
        this.setLayout(new GridBagLayout());
        this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints c = new GridBagConstraints();
              
        // The info area sits in row 0; a gridwidth of 0 is GridBagConstraints.REMAINDER, so the
        // component spans the whole row, and weighty 1 gives it all spare vertical space.
        m_infoPanel = buildInfoPanel();       
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 0;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.BOTH;
       c.insets = new Insets(20, 20, 0, 20);
        // ipady adds 100 pixels to the info area's minimum height, and the 20-pixel insets keep it
        // off the panel's top and sides.
        c.ipady=100;
        this.add(m_infoPanel, c);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 0;
        c.gridheight = 1;
        c.weightx = 1;
        // The button row in row 1 gets weighty 0, so it keeps its own height while the info area
        // grows, and the insets and ipady set for row 0 are reset.
        c.weighty = 0;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.BOTH;
        c.ipady = 0;
        c.insets = new Insets(0, 0, 0, 0);
        
        // Each action reports to this panel through propertyChange; the labels passed in are the
        // names setHighlight and disableFocus later look up, such as "Block Diagram" and "Docs &
        // Ressources".
        m_actions = new ArrayList();
        
        FeatureAction featureAction = new FeatureAction(FEATURESCROLLPANENAME);
        m_actions.add(featureAction);
        featureAction.addPropertyChangeListener(this);
        
        DiagramAction diagramAction = new DiagramAction("Block Diagram");
        m_actions.add(diagramAction);
        diagramAction.addPropertyChangeListener(this);
        
        DatasheetAction datasheetAction = new DatasheetAction("Datasheet");
        m_actions.add(datasheetAction);
        datasheetAction.addPropertyChangeListener(this);
        
        FinderAction docAction = new DocsAction("Docs & Ressources");
        m_actions.add(docAction);
        docAction.addPropertyChangeListener(this);
        
        BuyAction buyAction = new BuyAction("Buy");
        m_actions.add(buyAction);
        buyAction.addPropertyChangeListener(this);
        
        MxAction mxAction = new MxAction("STM32CubeMX");
         m_actions.add(mxAction);
         mxAction.addPropertyChangeListener(this);
        
        // With a null MCU, setActions disables every action, so the buttons start inactive until
        // buildFeatureScrollPane supplies an MCU.
        setActions(null, m_actions);
        m_panelButtons = new PanelButtons(m_actions);
        m_panelButtons.setPreferredSize(m_dimPreferedButtonPanel);
        m_panelButtons.setMinimumSize(m_dimMinButtonPanel);
        
        // Buttons are made non-focusable so clicks do not leave a focus outline on them.
        disableFocus(getM_panelButtons().getButtons()); 
     
        this.add(m_panelButtons, c);
                
        // Attaches the ad-rescaling listener; it does nothing if setInfoPanelWithAdds returned
        // early and left the ad scroll pane null.
        CreateListeners();
    }

    public JPanel getM_infoPanel() {
        return m_infoPanel;
    }
    
    /**
     * Builds the white info panel with an etched "Features" border and tries to fill it with the
     * ad; when the ad cannot be loaded the panel stays empty apart from its border.
     */
    private JPanel buildInfoPanel() throws BadLocationException {
        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new BorderLayout());
        infoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Features", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, largeBoldFont, Color.black));
        infoPanel.setBackground(Color.WHITE);
        
        
        /*********** Advertising data ****************/
       
        setInfoPanelWithAdds(infoPanel);
        return infoPanel;
    }

    /**
     * Shows the bundled default ad when the proxy is unchecked or invalid; otherwise fetches the
     * ad record, downloads its image into the Updater plugin's repository and displays that file.
     * Returns false, leaving infoPanel and m_advertisingScrollPane unchanged, when there is no ad
     * record, no Updater plugin or repository folder, no image URL, or neither a fresh download
     * nor an earlier copy on disk.
     */
    boolean setInfoPanelWithAdds(JPanel infoPanel) {
        String urlImage = null;
        if (FilesUtils.validProxy == FilesUtils.PROXY_NOT_CHECKED || FilesUtils.validProxy == FilesUtils.PROXY_NOT_VALID_NO_MORE_CHECK ||
                FilesUtils.validProxy == FilesUtils.PROXY_NOT_VALID)
        {
            m_addImg = new ImageIcon(IconsList.DefaultAd.getImage());
        }
        else
        {   

            // Called for its effect before getMcuAd; its return value is discarded.
            ApiDbAds.getDbManager();   
            McuAd clMcuAd       = ApiDbAds.getMcuAd();
            if (clMcuAd == null) return false;
            urlImage            = clMcuAd.getImageUrl();
           

            // The repository folder comes from the Updater plugin through a generic task call, so
            // without that plugin no remote ad can be shown.
            PluginView clPlugin = PluginManage.getPlugin("Updater");
            String pathRepository = null;
            if (clPlugin != null)
                pathRepository = (String)clPlugin.getSpecificTask(PluginViewConstants.Updater_getRepositoryFolderCte, null);
            if (pathRepository ==  null || urlImage == null) return false;
            
            //Download & return image
            File file           = FilesUtils.downloadUrlIntoUpdaterRepository(this, urlImage, pathRepository, clPlugin, false);
            String sFileName = urlImage.substring(urlImage.lastIndexOf("/") + 1);
            if (file == null && !new File(pathRepository + sep + sFileName).exists()) return false;
            
            m_addImg = new ImageIcon(pathRepository + sep + sFileName);
        }
         // The ad is shown without scroll bars and is rescaled to fit by the listener from
         // CreateListeners.
         m_advertisingScrollPane = buildSimpleScrollPane(ADVERTISINGCROLLPANENAME, m_addImg, false, false);
         setInfoPanelContent(ADVERTISINGCROLLPANENAME, ADVERTISINGCROLLPANENAME, m_advertisingScrollPane, infoPanel, normalFont);
         return true;
    }
    
    
    /**
     * Linear scan of the feature list for the first record whose RPN equals selectedRpn, ignoring
     * case; returns null for a null selectedRpn, an empty list or no match.
     */
    public McuFeatures getFeatureForSelectedMcu(String selectedRpn){
        ArrayList<McuFeatures> featureList = m_featuresDbMgr.getMcusFeatureslist();
        for (int i = 0; i < featureList.size(); i++){
            McuFeatures feature = featureList.get(i);
            String rpn =feature.getRPN();
        if (selectedRpn == null || !rpn.equalsIgnoreCase(selectedRpn))
                continue;
        else {
            return feature;
            }
        }
        return null;
    }
    
    /**
     * Same case-insensitive RPN scan as getFeatureForSelectedMcu, but over the MCU info list from
     * ApiDbFeatures, and static so it needs no panel; getFeaturesDBManager is called first and its
     * result is discarded.
     */
    public static McuInfo getMcuInfoForSelectedMcu(String selectedRpn){
        ApiDbFeatures.getFeaturesDBManager();
        ArrayList<McuInfo> mcuInfoList = ApiDbFeatures.getMcusInfoList();
        for (int i = 0; i < mcuInfoList.size(); i++){
            McuInfo mcuInfo = mcuInfoList.get(i);
            String rpn =mcuInfo.getRPN();
        if (selectedRpn == null || !rpn.equalsIgnoreCase(selectedRpn))
                continue;
        else {
                return mcuInfo;
            }
        }
        return null;
    }
    
    /**
     * Builds a pane of fixed specification text in the "regular" style, each entry on its own
     * line, with a 100-pixel left margin.
     */
    private JTextPane createTextPaneWest(){
        
        String newline = "\n";
        String[] initString =
        { 
            "Core      32-bit Cortex M4" + newline 
          ,
            "MHz        84" + newline 
          ,
            "IO pins   36" + newline 
          ,
            "RAM       64 kb" + newline
            ,
            "Flash      128 kB" + newline
        };
        
        JTextPane textPane = new JTextPane();
        StyledDocument doc = textPane.getStyledDocument();
        addStylesToDocument(doc);
        try {
            for (int i=0; i < initString.length; i++) {
                doc.insertString(doc.getLength(), initString[i],
                                    doc.getStyle("regular"));
            }
        } catch (BadLocationException ex) {
            Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The large left margin indents the text away from the pane's left edge.
        textPane.setMargin( new Insets(0, 100, 0, 0) );
        return textPane;
    }
    
    /**
     * Counterpart of createTextPaneWest with fixed voltage, current and temperature text and no
     * extra margin.
     */
    private JTextPane createTextPaneEast(){
        
        String newline = "\n";
        String[] initString =
        { 
            "Voltage Max      3.6V" + newline 
          ,
            "Voltage Min       1.7V" + newline 
          ,
            "Supply Run       128mA" + newline 
          ,
            "Temp. Max        85°c" + newline
           
        };
        
        JTextPane textPane = new JTextPane();
        StyledDocument doc = textPane.getStyledDocument();
        addStylesToDocument(doc);
        try {
            for (int i=0; i < initString.length; i++) {
                doc.insertString(doc.getLength(), initString[i],
                                    doc.getStyle("regular"));
            }
        } catch (BadLocationException ex) {
            Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
       
        return textPane;
    }
    
    /**
     * Registers named styles on doc; "regular" derives from the default style and every other
     * style derives from "regular", so each one only overrides a single attribute; callers later
     * fetch them by name, e.g. getStyle("regular").
     */
    protected void addStylesToDocument(StyledDocument doc) {
        //Initialize some styles.
        Style def = StyleContext.getDefaultStyleContext().
                        getStyle(StyleContext.DEFAULT_STYLE);

        Style regular = doc.addStyle("regular", def);
        StyleConstants.setFontFamily(def, "SansSerif");

        Style s = doc.addStyle("italic", regular);
        StyleConstants.setItalic(s, true);

        s = doc.addStyle("bold", regular);
        StyleConstants.setBold(s, true);

        s = doc.addStyle("small", regular);
        StyleConstants.setFontSize(s, 10);

        s = doc.addStyle("large", regular);
        StyleConstants.setFontSize(s, 16);

        s = doc.addStyle("icon", regular);
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);

        s = doc.addStyle("button", regular);
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
        
    }
    
    /**
     * Renders the HTML feature sheet for one MCU into m_clfeatureTextPane. Image fragments for the
     * series and the package are built first, and only when their image files exist. With no
     * feature record for the RPN, the sheet is just those images and the reference name as a
     * centered heading; otherwise it is a bordered table (series image, description, marketing
     * status, price, package) followed by the long description and feature list when they are
     * non-empty.
     */
    void fillFeatureTextPane
    (
        String rpn,
        String refName,
        String serieName,
        String packageName
    ) throws BadLocationException {
               
        String newline = "\n";
        String descString = "";
        String serieHtml = "";
        String mStatusHtml = "";
        String priceHtml = "";
        String packageHtml = "";
        String htmlImgForSerie = "";
        
        // A null result here chooses the short heading-only layout further down.
        McuFeatures features  = this.getFeatureForSelectedMcu(rpn);
        
        //Serie image
        if (serieName != null && serieName.equals("") == false&& serieName.equals("ST") == false)
        {
             // The series image is skipped for a null or empty series and for the plain "ST"
             // value; the name is resolved by getSerieFileName, so the first assignment is always
             // replaced.
             String serieFileName = "Module_" + serieName + ".png";
             serieFileName  = getSerieFileName(serieName);
             if (serieFileName == "")
                 System.out.println("Can't open" + serieFileName + "\n");
             
            // Images ship under plugins/mcufinder/images in the database installation folder, and
            // the img tag uses the file's URL path so the HTML view can load it from disk.
            String seriePath = ApplicationProperties.getDataBaseInstallationPath() + "plugins" + sep + "mcufinder" + sep + "images" + sep
                    + serieFileName;
            File file =  new File(seriePath);
            if (file.exists())
            {
                String width = "50";
                String height = "55";
                // width and height are chosen here but are not written into the img tag.
                if (serieName.startsWith(DbManager.VALUE_STM8))
                    height = "41";
                try {
                    serieHtml = "<span title=\"Serie\">\n"
                    + "\t<img src=\"file:" + file.toURI().toURL().getPath() + "\"" + "  alt=\"Serie\"" + ">\n"
                    + "\t</span>\n";
                } catch (MalformedURLException ex) {
                    Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } 
       
        // Package images are named after the first space-separated token of the package name, e.g.
        // "LQFP64 10x10" looks for "LQFP64.jpg".
        if (packageName != null && packageName.equals("") == false)
        {
            // nextToken throws when the name is only spaces; the fallback then splits on "("
            // instead.
            StringTokenizer strTok = new StringTokenizer(packageName, " ");
            String shortPackageName = "";
            try
            {
                 shortPackageName =  strTok.nextToken() + ".jpg";
            }
            catch (NoSuchElementException e)
            {
                strTok = new StringTokenizer(packageName, "(");
                shortPackageName =  strTok.nextToken() + ".jpg";
            }
                                               
                String pathPackage =  ApplicationProperties.getDataBaseInstallationPath() + "plugins/mcufinder/images/packages/" + shortPackageName;
                File filePackage = new File(pathPackage);
                if (filePackage.exists())
                {
                    try {
                        packageHtml = "<span title=\"Package\">\n"
                                        + "\t<img src=file:" + filePackage.toURI().toURL().getPath() + " hspace=\"10\"" + " alt=\"" + packageName + " package.\" title=" + packageName +" width=\"30\" height=\"30\" >\n"
                                        + "\t<label title=\"Package type.\">" + "<font face=\"arial\" size=\"3\" color=\"black\">" + packageName + "</font>" + "</label>\n"
                                        + "\t</span>\n";
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
         }
        
         // A null reference name becomes "" so the heading shows nothing instead of the text
         // "null".
         if (refName == null)
             refName = "";
         // The negative top margin pulls the heading up beside the series and package images.
         if (features == null){
             descString = "<div>" + serieHtml + packageHtml +
                            "<h1 style=\"color:rgb(41,59,107);text-align:center;margin:-120px 0px 0px 0px\">" + refName + "</h1>" 
                             + "</div>";
         }
           
         else{
             
             //Marketing status
            String mStatus = features.getMarketingStatus();
            // The icon file name is taken from the status before the switch changes it, e.g.
            // "NRND" looks for "marketting_status_nrnd.png".
            if (mStatus != null && mStatus.equals("") == false){
                 String mStatusFileName = "marketting_status_" + mStatus.toLowerCase() + ".png";
                 String path = ApplicationProperties.getDataBaseInstallationPath() + "plugins" + sep + "mcufinder" + sep + "images" + sep
                        +  mStatusFileName ;
                 File file = new File(path);
                        
                 //Set default size
                 String width = "17";
                 String height = "17";
                 String textDisplayed = "";
                 String title = "";
                 String mStatusDisplayed = "";                 
                 // Picks the caption and tooltip for each known status; for NRND the status word
                 // itself is cleared, so only its icon and the caption show, and for Active no
                 // status word is shown. Any other status keeps empty captions.
                 switch (mStatus){
                     case "NRND":
                         mStatus            = "";                    
                         width              = "45";
                         height             = "20";
                         textDisplayed      = "Not Recommended for New Design"; 
                         title              = "Not Recommended for New Design";
                         mStatusDisplayed   = mStatus;
                         break;
                     case "Active":
                         textDisplayed = "Product is in mass production";
                         title = "Product is in mass production";
                         mStatusDisplayed   = "";                     
                         break;
                     case "Evaluation":
                         textDisplayed = "Product is under characterization<br>\nLimited Engineering samples available";
                         title = "Product is under characterization";
                         mStatusDisplayed   = mStatus;                     
                         break;
                         case "Preview":
                         textDisplayed = "Product is in design stage";
                         title = "Product is in design stage";
                         mStatusDisplayed   = mStatus;                     
                         break;
                 }
                
                // Stylesheet rules go straight into the pane's HTML editor kit, so list bullets
                // are hidden in all later renderings too; the cast needs the pane built by
                // GuiUtils.createHtmlTextPane.
                HTMLEditorKit kit = (HTMLEditorKit) m_clfeatureTextPane.getEditorKit();
                StyleSheet ss = kit.getStyleSheet();
                ss.addRule("ul { list-style-type: none}");
                ss.addStyle("ToolTipText", null);
                // Without the icon file the status cell stays empty, even when the status is
                // known.
                if (file.exists())
                {
                    try {
                         mStatusHtml =  "<span title=\"Marketting Status\">\n"
                                      + "<p style=padding-left:0;font-size:11px;>\n"
                                      + "<font face=\"arial\" >"
                                      + "<img src=file:" + file.toURI().toURL().getPath() + " hspace=\"10\"" + " alt=" + mStatus + " title=" + mStatus + ">\n" 
                                      + mStatusDisplayed
                                      + "</font>\n"
                                      + "</p>\n"
                                      + "<p style=padding-left:10;font-size:9px;>" + "<font face=\"arial\" >" + textDisplayed + "</font>" + "</p>"
                                      + "</span>\n";
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
         }//End generate mstatus icon
            
         //Price
         if (features.getPrice() != Integer.MIN_VALUE){
           // Integer.MIN_VALUE marks a missing price; a stored price is read as hundredths of a
           // dollar, e.g. 1234 becomes "12.34" and 50 becomes "0.5".
           String price = Double.toString((double)features.getPrice()/100);
           priceHtml =
                "<span title=\"Price.\">"
              + "<font face=\"arial\" size=\"3\" color=\"black\">"   
              + "Unit Price for 10kU from US$" + price
              + "&nbsp" +  "</b>"
              + "</font>"
              + "</span>"
              ;
         }
        
           if (refName == null)
               refName = "";
            String shortDesc = "";
            if (features.getDescription() != null && features.getDescription().equals("") == false)
                shortDesc = features.getDescription();
            
                // Table borders use the light blue of STGraphicChart; the first header cell spans
                // both rows to hold the series image, and the description header spans the three
                // cells below it (status, price, package).
                descString = 
                 "<head>\n" +
                    "<style>\n" 
               +    "table, th, td {\n" 
                       + "    border: 1px solid black;\n"
                       + "border-color: "+STGraphicChart.LightBlueForGenericBoxes.getHexaColor() + ";"
                    + "}\n"
                    + "th, td {\n"
                       + "    padding: 5px;\n"
                       + "    text-align: left;    \n"           
                    + "}\n"
                    + "td {\n"
                       + "   border-bottom-width: 2px;\n"
                    + "}\n"
                    + "p, ul, li, h2 {\n"                
                       + normalFontHtml 
                    + "}"
                    + "th, h2 {\n"                
                + largeBoldFontHtml 
                                    + "}"

                + "</style>\n"  +
            "</head>\n"
                + "<body>\n" + newline
                + "<table style=\"width:100%\">\n"
                        + " <font face=\"arial\">"
                        +"  <tr>\n"
                                + "    <th align=\"center\" rowspan=\"2\">"+ serieHtml +	 "</font>" + "</th>\n"
                                + "    <th colspan=\"3\">" + "<font face=\"arial\" >" + shortDesc + "</th>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                                + "    <td>" + mStatusHtml + "</td>\n"
                                + "    <td>" + priceHtml + "</td>\n"
                                + "    <td>" + packageHtml + "</td>\n"
                        +"  </tr>\n"
                        + " </font>"
                + "</table>\n";
              
              // The long description and the feature list are appended only when present, so a
              // record without them ends right after the table.
              if (features.getLongDescription() != null && !features.getLongDescription().equals(""))
              {
                 descString += "<p>" +"<font face=\"arial\" >"
                          + features.getLongDescription()+ "</font>" + "</p>" + newline;
                 
              }
              if (features.getFeature() != null && !features.getFeature().equals(""))
              {
              
                  descString += "<h2>" + "<font face=\"arial\" >" + "Features" + "</font>" + "</h2>"  
                + "<div>" + "<font face=\"arial\" >" + features.getFeature()
                                + "</font>" + "</div>" + newline;
               
              }                
         }
            
        // Both layouts end by closing the body; the whole string replaces the pane's content
        // through GuiUtils.insertTextIntoTextPane.
        descString += "\n"
              + "</body>";
        GuiUtils.insertTextIntoTextPane(m_clfeatureTextPane, descString);        
    }
    
    /**
     * Maps a series name to its image file by splitting off a known family prefix: for prefix P
     * and series "P" + "F4" the result is "Module_P_F4.png". Prefixes are tried in list order and
     * the first match wins; a name with neither prefix gives "".
     */
    private String getSerieFileName(String serieName)
    {     
        String serieFileName = "";
        List<String> prefixNames = new ArrayList<String>();
        prefixNames.add(DbManager.VALUE_STM32);
        prefixNames.add(DbManager.VALUE_STM8);
        for (int i = 0; i < prefixNames.size(); i++)
        {
            String prefix = prefixNames.get(i);
            // The STM32 prefix is tested before STM8, and the remainder after the matched prefix
            // becomes the part after the underscore.
            if (serieName.startsWith(prefix))
            {
                String postfix = serieName.substring(prefix.length());
                serieFileName = "Module_" + prefix + "_" + postfix + ".png";
                break;
            }
        }
        return serieFileName;
    }

    /**
     * Gives the button whose component name equals buttonName the light-blue background and every
     * other button the dark-blue one, so exactly the matching buttons stand out; a null button
     * list is ignored.
     */
    public void setHighlight(Object buttonName) {
        List<JButton> buttons = getM_panelButtons().getButtons();
        if (buttons != null){
            for (JButton button : buttons){
                if (button.getName().equals(buttonName))
                    button.setBackground(STGraphicChart.LightBlue.getColor());
                else{
                    button.setBackground(STGraphicChart.DarkBlue.getColor());
                }
            }
        }    
    }

    /**
     * Makes only the first button with this name non-focusable and stops there.
     */
    private void disableFocus(String buttonName) {
        List<JButton> buttons = getM_panelButtons().getButtons();
        if (buttons != null){
            for (JButton button : buttons){
                if (button.getName().equals(buttonName)){
                    button.setFocusable(false);
                    return;
                }
            }
        }    
    }
    /**
     * Makes every button in the list non-focusable; a null list is ignored.
     */
    private void disableFocus(List<JButton> buttons) {
       
        if (buttons != null){
            for (JButton button : buttons){
                button.setFocusable(false);
            }
        }    
    }

    /**
     * Handles events from the action buttons, choosing the branch by the source's class; each
     * action class passes its data in the event's old value: a list of McuDoc for docs, one McuDoc
     * for the datasheet, and an image URL string for the diagram.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        McuFeatures mcuFeatures;
        
        // The docs panel is shown only when the current MCU has a feature record; any exception,
        // including one from a null current MCU, is logged and the info area keeps its old
        // content.
        if (evt.getSource() instanceof DocsAction){
            setHighlight("Docs & Ressources");
            disableFocus("Docs & Ressources");
            
                try {
                    mcuFeatures = getFeatureForSelectedMcu(m_currentMcuInfo.getRPN());
                    if (mcuFeatures != null){
                     // The documents arrive as the event's old value and are turned into a sorted
                     // map before McuDocPanel lays them out.
                     List<McuDoc>mcuDocs = (List<McuDoc>)evt.getOldValue();
                     TreeMap<String, String> docsMap = McuDocs.getDocsMap(mcuDocs);
                     McuDocPanel docsPanel = new McuDocPanel(docsMap);
                    setInfoPanelContent(DOCSSCROLLPANENAME, m_currentMcuInfo.getRPN(), docsPanel, m_infoPanel, largeBoldFont);

                    }
                  
                } catch (Exception ex) {
                    Logger.getLogger(DocsAction.class.getName()).log(Level.SEVERE, null, ex);
                } 
        }
        else if (evt.getSource() instanceof FeatureAction){
            // Rebuilds the feature sheet from the stored current MCU, which also refreshes action
            // states and the buttons, and puts it back into the info area under the MCU's RPN.
            setHighlight(getFEATURESCROLLPANENAME());
            disableFocus(getFEATURESCROLLPANENAME());
            
            JScrollPane featureScrollPane = buildFeatureScrollPane(m_currentMcuInfo);
            setInfoPanelContent(FEATURESCROLLPANENAME, m_currentMcuInfo.getRPN(), featureScrollPane, m_infoPanel, largeBoldFont);
        }
        else if (evt.getSource() instanceof DatasheetAction){
            disableFocus("Datasheet");
              
            // Datasheet flow: resolve the URL, find the Updater repository, ask the properties
            // manager whether a new version must be downloaded, download if so, then open the
            // local PDF; the info area is not changed.
            McuDoc mcuDocJson = (McuDoc)evt.getOldValue();
            String srcUrl = "";
            String targetPathName = "";
            String srcFileName = "";
            
            try {
                 srcUrl = mcuDocJson.getURL();
            } catch (Exception e) {
                e.printStackTrace();
             }
           
          URL url = null;
          try {
              url = new URL(srcUrl);
          } catch (MalformedURLException ex) {
              Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
          }
          
          // Without the Updater plugin there is no target folder, so nothing is downloaded or
          // opened.
          PluginView clPlugin = PluginManage.getPlugin("Updater");
          if (clPlugin == null)
              return;
          targetPathName = (String)clPlugin.getSpecificTask(PluginViewConstants.Updater_getRepositoryFolderCte, null);
          
         
          // The local file is named after the document's display name plus ".pdf", and the
          // download list holds one [source URL, target file name] pair.
          String targetFileName = mcuDocJson.getDisplayName()
            + ".pdf";

          
          List<List<String>> clListFileList = new ArrayList<>();
          List<String> fileList = new ArrayList<>();
          fileList.add(srcUrl);
          fileList.add(targetFileName);
          
          clListFileList.add(fileList);
          final ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();
          // updateValueAfterPrompt compares the stored version with the document's and may prompt
          // the user; it decides whether a download is needed.
          boolean downloadNeeded = propertiesManager.updateValueAfterPrompt(mcuDocJson.getDisplayName(), mcuDocJson.getVersionNumber(), mcuDocJson.getTitle(), targetPathName, this.getParent());
          // The result starts as DOWNLOAD_OK so that, when no download is needed, the existing
          // local file is still opened.
          int res = FilesUtils.DOWNLOAD_OK;
          if (downloadNeeded)
          {
                res = FilesUtils.downloadUrlsAndCheckProxy(targetPathName, clPlugin, clListFileList, GuiUtils.getParentDialog(this));
          }
          // Only a reported download issue stops the opening step; any other result goes on to
          // open the file.
          if (res != FilesUtils.DOWNLOAD_ISSUE){
          try {
                // A URL that failed to parse is turned into a URISyntaxException so it takes the
                // same fallback as a bad URI: opening the document's URL in the desktop browser,
                // and on failure an error dialog.
                if (url == null)
                    throw new URISyntaxException(String.valueOf(srcUrl), "Malformed URL");
                FilesUtils.editFile(targetPathName, targetFileName, url.toURI());
           } catch (URISyntaxException ex) {
                try {
                        Desktop.getDesktop().browse(new URL(mcuDocJson.getURL()).toURI());
                        } catch (Exception e) {
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(this, "Unable to open " + targetFileName, "Document", JOptionPane.ERROR_MESSAGE);
                }
           }//end catch
           
          }
        }    
        
        // Loads the block diagram image; downloadImageFile returns "" on failure, and the handler
        // then returns without changing the info area.
        if (evt.getSource() instanceof DiagramAction){
            setHighlight("Block Diagram");
            disableFocus("Block Diagram");
            
            // The diagram's source URL is passed as the event's old value.
            String sourceUrl = (String)evt.getOldValue();
            URL url = null;
            try {
                 url = new URL(sourceUrl);
                } catch (MalformedURLException ex) {
                Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Unlike the ad, the diagram is shown at full size with scroll bars in both directions
            // as needed.
            String fileName        = FilesUtils.downloadImageFile(sourceUrl, this.getParent());
            if (fileName.equals(""))
                return;
            ImageIcon ii    = new ImageIcon(fileName);
            /*********** Block diagram data **************/
            JScrollPane diagramScrollPane = buildSimpleScrollPane(DIAGRAMSCROLLPANENAME, ii, true, true);
            setInfoPanelContent(DIAGRAMSCROLLPANENAME, m_currentMcuInfo.getRPN(), diagramScrollPane, m_infoPanel, largeBoldFont);
        }  
        else if (evt.getSource() instanceof DbManager){
        }
    }
    
    /**
     * Wraps the image in a new label in a borderless white scroll pane; the label is also stored
     * in m_addLabel, which the ad-resize listener updates, so each call replaces the label that
     * listener works on.
     */
    private JScrollPane buildSimpleScrollPane(String name, ImageIcon ii, boolean horizontalScroll, boolean verticalScroll) {

        m_addLabel = new JLabel(ii);
        JScrollPane scrollPane = new JScrollPane(m_addLabel);
        scrollPane.setName(name);
        
        if (horizontalScroll == true)
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        else
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        if (verticalScroll == true)
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        else
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        
        scrollPane.setBackground(Color.WHITE);
        return scrollPane;
      }
    
    /**
     * Records currentMcuInfo as the current MCU, renders its feature sheet when it is not null,
     * and then updates every action and the CubeMX button state even when it is null. Returns a
     * new scroll pane each call around the one shared text pane.
     */
    public JScrollPane buildFeatureScrollPane(McuInfo currentMcuInfo) {
        // This is the only place the current MCU is set; later action events rely on it.
        m_currentMcuInfo = currentMcuInfo;
        /*********** Features data *******************/
          if (m_clfeatureTextPane == null)
                m_clfeatureTextPane = GuiUtils.createHtmlTextPane();
          // A BadLocationException from the fill is logged and the pane keeps what it showed
          // before.
          try {
              if (m_currentMcuInfo != null) 
                fillFeatureTextPane(m_currentMcuInfo.getRPN(), m_currentMcuInfo.getRefName(), m_currentMcuInfo.getFamilyName(), m_currentMcuInfo.getPackName());
              // Actions get the new MCU reference and features, and are enabled or disabled from
              // them before the buttons are redrawn.
              setActions(m_currentMcuInfo, m_actions);
              boolean containsMcu = doesMxDbContainsMcu(m_currentMcuInfo);
              m_panelButtons.update(containsMcu);
          } catch (BadLocationException ex) {
                Logger.getLogger(McuMultiScanPanel.class.getName()).log(Level.SEVERE, null, ex);
          }
            
            // Horizontal scrolling is off so the HTML wraps to the panel width.
            JScrollPane featureScrollPane = new JScrollPane(m_clfeatureTextPane);
            featureScrollPane.setName(FEATURESCROLLPANENAME);
            featureScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            featureScrollPane.setBorder(BorderFactory.createEmptyBorder());
            
            featureScrollPane.setBackground(Color.WHITE);
            return featureScrollPane;
    }

    /**
     * True only when the CubeMX families path is known, its database manager loads, an MCU is
     * given, and that database contains the MCU's reference name; any missing piece gives false.
     */
    private boolean doesMxDbContainsMcu(McuInfo currentMcuInfo) {
        
        boolean containsMcu = false;     
        String path = "";
        
        ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();
        path            =   propertiesManager.getCubeMxFamiliesPath(false);
       
        if (path != null)
            {
            ApiDbFamilies familiesDbManager = ApiDbFamilies.getDbManager(propertiesManager.getCubeMxFamiliesPath(false));
            if (familiesDbManager != null && currentMcuInfo != null){
                containsMcu = familiesDbManager.contains(currentMcuInfo.getRefName());
            }
        }
        return containsMcu; 
    }

    /**
     * Hands the MCU reference and its feature record to every action and sets each one's enabled
     * state. With no MCU or no feature record every action is disabled; otherwise all are enabled
     * except the action whose theme is "Block Diagram" when the record has no diagram.
     */
    private void setActions(McuInfo currentMcuInfo, List<FinderAction> actions) {
        McuFeatures mcuFeatures = null;
        if (currentMcuInfo != null){
            mcuFeatures = getFeatureForSelectedMcu(currentMcuInfo.getRPN());
            for (FinderAction action : actions){
                action.setMcuRef(currentMcuInfo.getRefName());
                action.setMcuFeatures(mcuFeatures);
                // A missing feature record disables the action but leaves the reference and null
                // features set on it.
                if (mcuFeatures == null){
                    action.setEnabled(false);
                    continue;
                }
                else if ((action.getTheme().equals("Block Diagram") && (mcuFeatures.getFunctionnalBlockDiagram() == null || mcuFeatures.getFunctionnalBlockDiagram().equals("")))){
                    action.setEnabled(false);
                    continue;
                }
                else
                    action.setEnabled(true);
            }
        }
        else
            for (FinderAction action : actions)
                action.setEnabled(false);
        
    }
   
    /**
     * Replaces everything in infoPanel with targetComponant in the center, names it
     * targetComponantName and retitles the panel's border with borderName in the large bold font.
     */
    public void  setInfoPanelContent(String targetComponantName, String borderName, JComponent targetComponant, JPanel infoPanel, Font borderFont){
        // removeAll makes the info area hold one component at a time, so showing docs, features,
        // diagram or ad replaces the previous view.
        infoPanel.removeAll();
        if (borderFont == null)
            borderFont = largeBoldFont;        
        
          targetComponant.setName(targetComponantName);
          targetComponant.setBorder(BorderFactory.createEmptyBorder());
          targetComponant.setBackground(Color.white);

          infoPanel.add(targetComponant, BorderLayout.CENTER);
          infoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), borderName, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, largeBoldFont, Color.black));
          
         // A new docs panel is scrolled to the top in a later event-queue turn, after it has been
         // added and revalidated, so its list starts at the first entry.
         if (targetComponantName.equals(DOCSSCROLLPANENAME))
          {
            final McuDocPanel docpanel = (McuDocPanel)targetComponant;
            final JScrollPane scroll = docpanel.getDocsScrollPane(); 
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run()
                {
                    scroll.getVerticalScrollBar().setValue(0); 
                }
            }); 
          }
        
            // revalidate is needed after changing children so the new content is laid out.
            infoPanel.revalidate();   
    }

    /**
     * Rescales the ad to fit its viewport whenever the ad scroll pane is resized; it does nothing
     * when no ad scroll pane was built.
     */
    private void CreateListeners() {
        if (m_advertisingScrollPane == null)
            return;
                m_advertisingScrollPane.addComponentListener( new ComponentListener(){
            // The original image is captured once, so each resize scales from full resolution and
            // repeated resizes do not lose quality.
            private Image img = m_addImg.getImage();
            @Override
            public void componentResized( ComponentEvent e ) {
                // Scaling keeps the aspect ratio, e.g. an 800x200 image in a 400x300 viewport
                // gives scales 0.5 and 1.5, takes 0.5 and draws 400x100.
                double scale = determineImageScale( img.getWidth(null), img.getHeight(null), m_advertisingScrollPane.getViewport().getWidth(), m_advertisingScrollPane.getViewport().getHeight() );
                Image newimg = img.getScaledInstance( (int)(img.getWidth(null)*scale), (int)(img.getHeight(null)*scale), java.awt.Image.SCALE_SMOOTH );
                ImageIcon icon = new ImageIcon( newimg );
                m_addLabel.setIcon( icon );
                m_addLabel.setBackground(Color.WHITE);
                m_addLabel.getParent().setBackground(Color.WHITE);
            }
            @Override
            public void componentMoved( ComponentEvent e ) {}

            @Override
            public void componentShown( ComponentEvent e ) {}

            @Override
            public void componentHidden( ComponentEvent e ) {}

            // Returns the smaller of the width and height ratios, so the scaled image fits inside
            // the target in both directions.
            private double determineImageScale( int sourceWidth, int sourceHeight, int targetWidth, int targetHeight ) {
                double scalex = (double) targetWidth / sourceWidth;
                double scaley = (double) targetHeight / sourceHeight;
                return Math.min( scalex, scaley );
            }
        });
    }
}
