/*
 * Builds the scrollable HTML documentation view for a microcontroller and the per-type HTML
 * fragments that fill it. getDocsMap turns a list of McuDoc entries into one HTML fragment per
 * document type, held in a TreeMap whose order comes from the type ids in McuDoc.docTypesMap.
 * buildDocPanel takes an HTML string, renders it in a read-only styled JTextPane and wraps it in a
 * scroll pane inside a padded panel. Clicking a link in that pane asks the "Updater" plugin for
 * its repository folder, downloads the linked file there, and then opens the local copy with the
 * desktop application.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.McuDoc;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.ApplicationProperties;
import com.st.microxplorer.util.FilesUtils;
import com.st.microxplorer.util.STGraphicChart;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class McuDocs implements PropertyChangeListener{
    /**
     * Preferred size given to every panel returned by buildDocPanel (1024 x 768 pixels); the
     * layout manager of the parent may still shrink or grow it.
     */
    private final Dimension m_dimPreferedDocPanel = new Dimension(1024,768);
    private final Dimension m_dimMinDocPanel = new Dimension(400,255);
    

    /**
     * Joins the repository folder and the file name in editFile; read from the JVM property, so it
     * is "\" on Windows and "/" on Unix-like systems.
     */
    private static String sep = System.getProperty("file.separator");
    
    public McuDocs() {
        
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
     
    }
   
    /**
     * Constraints for a single cell at column 0, row 0 that takes the rest of its row and
     * stretches both ways (weights 1.0, fill BOTH). It gets 20 px of space above, left and right,
     * and none below.
     */
    GridBagConstraints createGridBagForDocPanel() throws Exception
    {
        final GridBagConstraints c;
        c = new GridBagConstraints();
        
        c.gridx        = 0;
        c.gridy        = 0;
        c.gridwidth    = GridBagConstraints.REMAINDER;
        c.gridheight   = 1;
        c.weightx      = 1.0;
        c.weighty      = 1.0;
        c.anchor       = GridBagConstraints.LINE_START;
        c.fill         = GridBagConstraints.BOTH;
        c.insets       = new Insets(20,20,0,20);
        // ipady adds 100 px to the component's minimum height, so the cell never collapses to a
        // single line of text.
        c.ipady        = 100;
        
        return c;
    
    }
    
    /**
     * Builds the documentation panel. createHtmlTextPane parses the HTML, the shared style rules
     * and the link handler are attached, and the pane is placed as the only, centred child of a
     * BorderLayout panel with a 10 px empty border.
     */
    public JPanel buildDocPanel(String mcuDocHtml) throws BadLocationException {
        JTextPane docTextPane =  createHtmlTextPane(mcuDocHtml);
        
        java.util.List<String[]> toolTipsDocList = new ArrayList<>();
        setMyStyleSheet(docTextPane);
        docTextPane.setMargin(new Insets(0,10,0,10));
        docTextPane.setEditable(false);
        // A non-opaque pane lets the panel background show through behind the text.
        docTextPane.setOpaque(false);
        addMyHyperlinkListener(docTextPane);
        JScrollPane scrollPaneN  = new JScrollPane(docTextPane);
        // Without a horizontal scroll bar the HTML view wraps its text to the viewport width; only
        // vertical scrolling remains.
        scrollPaneN.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER); 
        JPanel docPanel          = new JPanel();    
        docPanel.setLayout(new BorderLayout());
        docPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        docPanel.setPreferredSize(m_dimPreferedDocPanel);
        docPanel.add(scrollPaneN,BorderLayout.CENTER);
        return docPanel;
        
    }

    /**
     * Adds CSS rules to the editor kit's style sheet. An HTMLEditorKit that has not been given its
     * own sheet returns the one shared by all kits, so these rules reach every HTML pane that uses
     * the default sheet, and each call to buildDocPanel adds them again.
     */
    private void setMyStyleSheet(JTextPane docTextPane) {
        HTMLEditorKit kit   = (HTMLEditorKit) docTextPane.getEditorKit();
        StyleSheet ss       = kit.getStyleSheet();
        ss.addRule("h1 {color: #58585A; text-align:center; }"); 
        ss.addRule("h2 {margin: 50px 0px 0px 0px; float: right; color: #58585A; }"); 
        ss.addRule("a {text-decoration: none; color: #39A9DC;}");
        ss.addRule("ul { list-style-type: none}"); 
        ss.addRule("li {margin: 0 0 5px 10px;}");
        
        ss.addRule("table {\n" +
                    " border-spacing: 0px;\n" +
                    "}");
        ss.addRule("table, th, td {border: 0px ;}");
        ss.addRule("th{\n" +
            "   padding: 2px;\n" +
            "   font-size: 14px;\n" +
            "   font-weight: bold;\n" +
            "   text-align: left;\n" +
            "   height: 40px;\n" +
            "   margin: 25px 0px 0px 0px;}");
        ss.addRule("tr {\n" +
            "    margin: 0px  0px  0px  10px ;\n" +
            "}");
        ss.addRule("td {\n" +
            "    height: 0px;\n" +
            "}");
        // col1 to col4 set margins for td cells that carry those classes; only col1 (100 px) and
        // col3 (120 px) also get a fixed width.
        ss.addRule("td.col1 {\n" +
            "    margin: 0px  0px  0px  30px ;\n" +
            "width:100px;\n" +
            "}");
        ss.addRule("td.col2 {\n" +
            "    margin: 0px  0px  0px  0px ;\n" +
            "}");
        ss.addRule("td.col3 {\n" +
            "    margin: 0px  0px  0px  50px ;\n" +
            "width:120px;\n" +
            "}");
        ss.addRule("td.col4 {\n" +
            "    margin: 0px  30px  0px  0px ;\n" +
            "}");
        
        ss.addStyle("ToolTipText",null);
        
    }

    /**
     * Attaches the click handler that downloads the linked document into the Updater repository
     * folder and then opens it.
     */
    private void addMyHyperlinkListener(JTextPane docTextPane) {
        docTextPane.addHyperlinkListener(new HyperlinkListener() { 
            @Override
            public void hyperlinkUpdate(HyperlinkEvent hle) { 

                // Only a click (ACTIVATED) starts a download; the ENTERED and EXITED hover events
                // are ignored.
                if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) { 
                    String srcUrlName = "";
                    String targetPathName = "";
                    String srcFileName = "";
                    try {
                        srcUrlName = hle.getURL().toURI().getPath();
                    } catch (URISyntaxException ex) {
                        Logger.getLogger(McuDocs.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // The download source is the href text exactly as written in the HTML, taken
                    // from the event description.
                    srcUrlName = hle.getDescription(); 
                    PluginView clPlugin = PluginManage.getPlugin("Updater");
                    // The Updater plugin gives the target folder, and the same plugin object is
                    // passed to downloadUrls.
                    targetPathName = (String) clPlugin.getSpecificTask(PluginViewConstants.Updater_getRepositoryFolderCte,null);
                    // The local file name is the text after the last "/". For "docs/ds123.pdf" it
                    // is "ds123.pdf"; with no "/" at all, lastIndexOf gives -1, so the whole
                    // string is kept.
                    srcFileName = srcUrlName.substring(srcUrlName.lastIndexOf("/")+1);
                    List<String> fileList = new ArrayList<>();
                    fileList.add(srcUrlName);
                    // The file is opened only when downloadUrls reports success; on failure the
                    // click has no further effect here.
                    if(FilesUtils.downloadUrls(targetPathName,clPlugin,fileList))
                            editFile(targetPathName, srcFileName, hle);
                       
        }

                
            } 
        }); 
        
    }
    
    
    /**
     * Opens the downloaded copy at folder + separator + file name with the system's default
     * application. If that throws, for example because the file is missing, it prints the message
     * and tries to browse the link's URL instead. A second failure only prints a stack trace.
     */
    private void editFile(String sPathName, String sFileName,HyperlinkEvent hle) {
        Desktop clDesktop = Desktop.getDesktop();
       
        if (clDesktop != null) 
        {
        try {
            clDesktop.open(new File(sPathName + sep + sFileName));
        } catch (Exception clException) {
            System.err.println(clException.getMessage());
            try {
                clDesktop.browse(hle.getURL().toURI());
            } catch (Exception ex) {
               ex.printStackTrace();
            } 
        }
    }
    }


    /**
     * Returns a read-only pane that renders the given fragment as HTML, wrapped in html tags.
     */
    private JTextPane createHtmlTextPane(String initString) throws BadLocationException {

    String newline = "\n";

    JTextPane textPane = new JTextPane();
    textPane.setEditable(false);

    HTMLEditorKit kit = new HTMLEditorKit(); 
    // The HTML kit has to be installed before setText; otherwise the string would be shown as
    // plain text with its tags visible.
    textPane.setEditorKit(kit); 

    textPane.setText("<html>"+
    initString+
    "</html>"); 
    // Moving the caret to the start keeps the scroll pane at the top of the document instead of at
    // its end.
    textPane.setCaretPosition(0);
    return textPane;
}

        /**
         * Groups consecutive documents of the same type into one HTML fragment per type. The input
         * should already be ordered by type: a type that appears again after another type replaces
         * its earlier fragment, because put overwrites an equal key.
         */
        public static TreeMap<String, String> getDocsMap(List<McuDoc> mcuDocs) {
        // Sorts types missing from McuDoc.docTypesMap first, in alphabetical order among
        // themselves. Known types follow, ordered by their mapped integer ids.
        class DocTypeComparator implements Comparator<String> {

            public DocTypeComparator() {}

            @Override
            public int compare(String type1, String type2) {
                int iResult = 0;
                String sType1 = type1;
                String sType2 = type2;
                // type1 unknown: two unknown types compare as strings; an unknown type1 against a
                // known type2 gives -1, so it sorts first.
                if (McuDoc.docTypesMap.get(type1)== null)
                    return McuDoc.docTypesMap.get(type2)== null ? sType1.compareTo(sType2) : -1;
                if (McuDoc.docTypesMap.get(type2)== null)
                    return 1;
                // Equal strings return 0 at once, so the map treats them as the same key.
                iResult = sType1.compareTo(sType2);
                if (iResult==0)
                    return iResult;
                Integer idO1 = -1;
                Integer idO2 = -1;
                try 
                {
                    idO1 = McuDoc.docTypesMap.get(type1);
                    idO2 = McuDoc.docTypesMap.get(type2);
                } catch (Exception e)
                {
                    Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.WARNING, null, e);
                }
                    // Two known, different types are ordered by id. If "B" maps to 1 and "A" maps
                    // to 2, "B" sorts before "A" even though it is later in the alphabet.
                    iResult = idO1.compareTo(idO2);
                return iResult;
            }

            
                
        }
        TreeMap<String,String> docsMap = new TreeMap<>(new DocTypeComparator());
        String mcuDocHtml = "";
        
        // The datasheet icon comes from the database installation folder and is put in front of
        // every document link, but only if the file exists.
        String iconPath = ApplicationProperties.getDataBaseInstallationPath() + "plugins/mcufinder/images/iconslist/"+IconsList.Datasheet.getFileName();
        File iconFile = new File(iconPath);
        String imgHtml = "";
            if (iconFile.exists()) {
                try {
                    // A file: URL path lets the Swing HTML view load the local image, drawn at 24
                    // x 24 pixels.
                    imgHtml = " <img src=\""
                            + "file:" + iconFile.toURI().toURL().getPath() + "\""
                            + " alt=" + "\"pdf\"" 
                            + " border=" + "\"0\" "
                            + "align=" + "\"bottom\" "
                            + "width=\"24\" height=\"24\">";
                } catch (MalformedURLException ex) {
                    Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        
        String lastType = "";
        // Each document adds one div with a link to its URL, the icon, its display name in bold
        // and its title in blue. The lastType field tracks the current group; a change of type
        // stores the finished fragment under the previous type.
        for (Iterator<McuDoc> it = mcuDocs.iterator(); it.hasNext();)
        {
            McuDoc mcuDoc = it.next();
            // Same type as the previous document: the new div is appended to the open fragment.
            if (mcuDoc.getType().equals(lastType))
            {
                mcuDocHtml = mcuDocHtml
                                + "<div style=\"font-size: 10px;\">"
                                + "<font face=\"arial\" > "
                                + "<a href="+"\""+mcuDoc.getURL()+ "\""
                                + "style="+"\""+"text-decoration:none;"+"\""
                                + ">"
                                + imgHtml
                                + "<span style="+ "\"color:"
                                + STGraphicChart.BlackForTyping.getHexaColor()+"; "
                                + "font-weight: bold;"+ "\">"
                                + "&nbsp "
                                + mcuDoc.getDisplayName()
                                + "</span>"
                                + "<span style="+ "\"color:"+STGraphicChart.BlueTypo.getHexaColor()+";"+ "\">"
                                + "&nbsp "
                                + mcuDoc.getTitle()
                                + "</span>"
                                + "</a>" 
                                + "</font>"
                                + "</div>"; 
            }
            else if (!lastType.equals(""))
            {
                    // The type has changed after at least one document: the previous group is
                    // stored and a new fragment starts with this document.
                    docsMap.put(lastType,mcuDocHtml);
                    mcuDocHtml = new String();
                    mcuDocHtml = mcuDocHtml
                                + "<div style=\"font-size: 10px;\">"
                                + "<font face=\"arial\" > "
                                + "<a href="+"\""+mcuDoc.getURL()+ "\""
                                + "style="+"\""+"text-decoration:none;"+"\""
                                + ">"
                                + imgHtml
                                + "<span style="+ "\"color:"
                                + STGraphicChart.BlackForTyping.getHexaColor()+"; "
                                + "font-weight: bold;"+ "\">"
                                + "&nbsp "
                                + mcuDoc.getDisplayName()
                                + "</span>"
                                + "<span style="+ "\"color:"+STGraphicChart.BlueTypo.getHexaColor()+";"+ "\">"
                                + "&nbsp "
                                + mcuDoc.getTitle()
                                + "</span>"
                                + "</a>" 
                                + "</font>"
                                + "</div>"; 
            }
            else
            {
                // First document, so lastType is still "": there is nothing to store yet, and the
                // div is appended to the empty fragment.
                mcuDocHtml = mcuDocHtml
                                + "<div style=\"font-size: 10px;\">"
                                + "<font face=\"arial\" > "
                                + "<a href="+"\""+mcuDoc.getURL()+ "\""
                                + "style="+"\""+"text-decoration:none;"+"\""
                                + ">"
                                + imgHtml
                                + "<span style="+ "\"color:"
                                + STGraphicChart.BlackForTyping.getHexaColor()+"; "
                                + "font-weight: bold;"+ "\">"
                                + "&nbsp "
                                + mcuDoc.getDisplayName()
                                + "</span>"
                                + "<span style="+ "\"color:"+STGraphicChart.BlueTypo.getHexaColor()+";"+ "\">"
                                + "&nbsp "
                                + mcuDoc.getTitle()
                                + "</span>"
                                + "</a>" 
                                + "</font>"
                                + "</div>"; 
                
            }
            lastType = mcuDoc.getType();
        }
        // Stores the last open group. For an empty list, this adds one entry with an empty key and
        // empty HTML.
        docsMap.put(lastType,mcuDocHtml);
        return docsMap;
    }
    
    
 
}
