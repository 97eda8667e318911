/*
 * Shows a scrollable stack of expanded task panes, one per document type, each holding that type's
 * HTML in a text pane. Clicking a link matches its href against the doc records from ApiDbDocs. On
 * a match it may prompt and download the PDF into the Updater plugin's repository folder, then
 * opens the local file, falling back to the desktop browser.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbDocs;
import com.st.microxplorer.mcu.McuDoc;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;
import com.st.microxplorer.util.ApiFinderProperties;
import com.st.microxplorer.util.FilesUtils;
import com.st.microxplorer.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class McuDocPanel extends JPanel{
	private JTextPane docsTextPane;
	private JScrollPane docsScrollPane;
	

	/**
	 * docsMap is changed in place, since a data brief entry is dropped when a datasheet entry
	 * exists.
	 */
	public McuDocPanel(TreeMap<String, String> docsMap) throws BadLocationException {
		super();
		createControls();
		createListeners();

		// The BorderLayout must be set before buildSubPanels adds the scroll pane with the CENTER
		// constraint.
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder());
		
		buildSubPanels(docsMap);

	}
	
	private void createControls() {
		
	
	}

	private void createListeners() {

		
		
	}

	private void buildSubPanels(TreeMap<String, String> docsMap) throws BadLocationException {
		JXTaskPaneContainer taskPaneContainer = new JXTaskPaneContainer();
		docsScrollPane = new JScrollPane(taskPaneContainer);
		docsScrollPane.setBorder(BorderFactory.createEmptyBorder());
		
		// in case both DataBrief and DataSheet are provided by docsMap, only Datasheet is displayed
		if (docsMap.get(McuDoc.DATASHEET) != null)
		{
			// Removing from the caller's map keeps only the datasheet pane, so a brief and a
			// datasheet never show together.
			docsMap.remove(McuDoc.DATA_BRIEF);
		}
		// iterate over TreeMap entries
		for (Map.Entry<String, String> entry : docsMap.entrySet()) {

			String docType		= entry.getKey();
			String htmlDocs	= entry.getValue();	
			
			// Each call reassigns the docsTextPane field, so afterwards it refers only to the last
			// pane built.
			JXTaskPane taskPane =		buildDocsTaskPane(docType, htmlDocs);
		
			taskPaneContainer.add(taskPane);
			
			taskPane.setCollapsed(false);
		}
		// add taskPanes to main container
		this.add(docsScrollPane, BorderLayout.CENTER);
		
		// Setting the scroll model to 0 scrolls to the top after the expanded panes are added.
		docsScrollPane.getVerticalScrollBar().getModel().setValue(0);

		

	}

	public JScrollPane getDocsScrollPane(){
		
		return docsScrollPane;
	}
	
	/**
	 * Returns a new TreeMap copy of the input, sorted by natural String key order; the argument is
	 * left unchanged.
	 */
	public Map<String, String> doSort(Map<String, String> map) {
        Map<String, String> sortedMap = new TreeMap<>();
        sortedMap.putAll(map);
        return sortedMap;
    }
	
	private JXTaskPane buildDocsTaskPane(String docType, String htmlDocs) throws BadLocationException{

		JXTaskPane docsTaskPane = new JXTaskPane();
		docsTaskPane.setTitle(docType);
		
		docsTextPane = GuiUtils.createHtmlTextPane();
		docsTextPane.setBackground(this.getBackground());
		GuiUtils.insertTextIntoTextPane(docsTextPane, htmlDocs);
		
		// The cast requires the helper to install an HTMLEditorKit; any other kit throws
		// ClassCastException.
		HTMLEditorKit kit = (HTMLEditorKit) docsTextPane.getEditorKit();
		StyleSheet styleSheet = kit.getStyleSheet();
		
		String css2 = "h1 {margin: -100px 0px 0px 200px; float: right; color: red; }";

		styleSheet.addRule(css2);
        styleSheet.addStyle("ToolTipText", null);		
		
		// This gives 10 pixels of padding on the left and right and none above or below.
		docsTextPane.setMargin(new Insets(0, 10, 0, 10));//Insets(top,left,bottom,right)
		docsTextPane.setBorder(BorderFactory.createEmptyBorder());
		docsTaskPane.add(docsTextPane);

		addMyHyperlinkListener(docsTextPane);
		
		return docsTaskPane;
	
	}

	private void addMyHyperlinkListener(final JTextPane docTextPane) {
		docTextPane.addHyperlinkListener(new HyperlinkListener() {
		    @Override
		    public void hyperlinkUpdate(HyperlinkEvent hle) {
		        // Only clicks are handled; hover enter and exit events are ignored.
		        if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
		            String srcUrlName = "";
		            String targetPathName = "";
		            String srcFileName = "";
		            String targetFileName;
		            URL url;
					boolean editNeeded; // version up
					boolean downloadNeeded; // user prompt
					int res = FilesUtils.DOWNLOAD_OK;
		            try {
		                srcUrlName = hle.getURL().toURI().getPath();
		            } catch (URISyntaxException ex) {
		                Logger.getLogger(McuDocs.class.getName()).log(Level.SEVERE, null, ex);
		            }
		            // The record lookup uses the link's href text exactly as written, which
		            // replaces the path just read.
		            srcUrlName = hle.getDescription();
		           
		            ApiDbDocs docsMgr = ApiDbDocs.getDocsDBManager();
		            ArrayList<McuDoc> mcuDocs = docsMgr.getMcusDocslist();
		           
		            ArrayList<McuDoc> DocsForUpdate = null;
		            List<List<String>> clListFileList = new ArrayList<List<String>>();
		            targetFileName = "";
		            url = null;
					editNeeded = false; //version up
					downloadNeeded = true; // user prompt
					res = FilesUtils.DOWNLOAD_OK;
		            // This is a linear scan that stops at the first record whose URL equals the
		            // href, whether or not a download happened.
		            for (int i = 0; i < mcuDocs.size(); i++){
		                McuDoc mcuDoc = mcuDocs.get(i);
		                if (mcuDoc.getURL().equals(srcUrlName)){
		                	// A match is enough to open the file after the loop, even when no
		                	// download is needed.
		                	editNeeded=true;
		                	List<String> clFileList = new ArrayList<String>();
		                    try {
								url = new URL(mcuDoc.getURL());
							} catch (MalformedURLException ex) {
								Logger.getLogger(McuDocPanel.class.getName()).log(Level.SEVERE, null, ex);
							}
		                	ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();
		                	// For example, a display name of ABC gives the target file ABC.pdf in
		                	// the repository folder.
		                	targetFileName=mcuDoc.getDisplayName()+".pdf";
		                	PluginView clPlugin = PluginManage.getPlugin( "Updater" ); 
							// the updater plugin's repository folder (Updater_getRepositoryFolderCte) is the docs target folder
							targetPathName = (String) clPlugin.getSpecificTask(PluginViewConstants.Updater_getRepositoryFolderCte, null);
							// check if there is a newer version available for this doc: if so, prompt the user
							downloadNeeded = propertiesManager.updateValueAfterPrompt(mcuDoc.getDisplayName(), mcuDoc.getVersionNumber(), mcuDoc.getTitle(), targetPathName, getParent());
							// The download runs only when the prompt returns true, with one [url,
							// file name] pair, and its result is kept in res.
							if (downloadNeeded){
								clFileList.add(mcuDoc.getURL());
								clFileList.add(targetFileName);
								clListFileList.add(clFileList);
								res = FilesUtils.downloadUrlsAndCheckProxy(targetPathName, clPlugin, clListFileList, GuiUtils.getParentDialog(docTextPane));
							}
								break;
							}
		                }
		            // If nothing was downloaded, res stays DOWNLOAD_OK, so the existing local copy
		            // is opened.
		            if(editNeeded && res != FilesUtils.DOWNLOAD_ISSUE) {
		            	try {
		            		FilesUtils.editFile(targetPathName, targetFileName, url.toURI());
		            	} catch (URISyntaxException ex) {
		            		// When editFile throws URISyntaxException, the URL is handed to the
		            		// desktop browser instead.
		            		try {
		            			Desktop.getDesktop().browse(url.toURI());
		            		} catch (Exception e) {
		            			Logger.getLogger(McuDocPanel.class.getName()).log(Level.SEVERE, null, e);
		            			// Any failure in the browser fallback is logged and shown as an
		            			// error dialog naming the target file.
		            			JOptionPane.showMessageDialog(docTextPane, "Unable to open " + targetFileName, "Document", JOptionPane.ERROR_MESSAGE);
		            		}
		            	}
					} 
		        }
		    }	
		});
	}
}
