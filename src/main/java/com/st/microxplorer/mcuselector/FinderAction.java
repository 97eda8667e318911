/*
 * Abstract base for the finder's Swing actions: it holds shared action-name and icon-key
 * constants, a PropertyChangeSupport that subclasses fire on, and the theme string passed at
 * construction. Setters record a selected reference name and feature set for subclasses.
 * getMcuDocs picks, from the whole docs database, the documents whose IDs a feature set lists,
 * then orders them by document type with McuDocComparator.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbDocs;
import com.st.microxplorer.mcu.McuDoc;
import com.st.microxplorer.mcu.McuFeatures;

import java.awt.Desktop;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.BadLocationException;

abstract class FinderAction extends AbstractAction implements RefInfos {

	// Specific actions names
	public static String E2E_ACTION_NAME = "E2E"; 
	public static String FACEBOOK_ACTION_NAME = "FACEBOOK"; 
	public static String TWITTER_ACTION_NAME = "TWITTER";
	
	public static String connectivityAndDataMgt_ACTION_NAME = "Connectivity and Data Management";
	public static String commitment_ACTION_NAME = "STM32 and STM8 Longevity Commitment";
	public static String refreshDataMenuItem_ACTION_NAME = "Refresh Data and Technical Docs";
	public static String YOUTUBE_ACTION_NAME = "YOUTUBE"; 

	public static String SETTINGS_ACTION_NAME = "Settings"; 
	public static String CHECK_FOR_UPDATE_ACTION_NAME = "Check for Update"; 
	public static String ABOUT_ACTION_NAME = "About";
	
	public static String URL_ACTION_NAME = "URL";
	
	public static String SELECTED_ICON="SelectedIcon";
	public static String ROLLOVER_ICON= " RolloverIcon"; // note the space char
	public static String DISABLED_ICON= "DisabledIcon "; // note the space char
	
	/**
	 * Created in each constructor with this action as the event source; subclasses fire on it from
	 * actionPerformed.
	 */
	protected PropertyChangeSupport boundSupport;

	// Reference name fixing the MCU choice
	protected String mcuRefName = null;

	// Theme to allow the different associations 
	protected String theme = null;

	public String getTheme() {
		return theme;
	}

	// Features of the MCU fixed by the choice of its name 
	protected McuFeatures selectedMcuFeatures = null;


	// ------------------------------------------------------------------------
	public FinderAction(String themeName) {
		super();
		this.boundSupport = new PropertyChangeSupport(this);

		this.theme = themeName;
	}

	public FinderAction(String themeName, Icon icon) {
		super(themeName, icon);
		this.boundSupport = new PropertyChangeSupport(this);
		// store the theme name
		this.theme = themeName;

	}

	// ------------------------------------------------------------------------
	public void setMcuRef(String ref) {
		mcuRefName = ref;

	}

	// ------------------------------------------------------------------------
	public void setMcuFeatures(McuFeatures features) {
		selectedMcuFeatures = features;		
	}

	// ------------------------------------------------------------------------
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Overriding AbstractAction's method sends listeners to boundSupport, so they get only the
		// events subclasses fire there, not AbstractAction's own notifications from putValue or
		// setEnabled.
		boundSupport.addPropertyChangeListener(l);
	}

	// ------------------------------------------------------------------------
	public void removePropertyChangeListener(PropertyChangeListener l) {
		boundSupport.removePropertyChangeListener(l);		
	}





	// ------------------------------------------------------------------------
	// Returns the MCu' docs sorted on the MCU Feature docs order
	public List<McuDoc> getMcuDocs(McuFeatures mcuFeatures) throws BadLocationException {

		List<McuDoc> mcuDocs = new ArrayList<McuDoc>();

		// The full docs list is fetched before the null check, so the database accessor runs even
		// when mcuFeatures is null, which then yields an empty list.
		ApiDbDocs docsDB = ApiDbDocs.getDocsDBManager();
		// List of the complete docs-list of all the DB
		ArrayList<McuDoc> mcuDocs_IdList = docsDB.getMcusDocslist();

		if (mcuFeatures == null)
			return mcuDocs;

		// List of the mcuDocs-IDs from the Mcufeature instance
		List<String> mcuFeatures_docsIdList = mcuFeatures.getDocsId();

		// The outer loop follows database order; a doc is added once per equal ID in the feature
		// list, so a repeated ID gives a repeated doc, and IDs with no database doc are dropped.
		for (int i=0 ; i < mcuDocs_IdList.size() ; i++){
			McuDoc mcuDoc = mcuDocs_IdList.get(i);

			String mcuDoc_docId = mcuDoc.getDocId();

			// mcu doc order is now the same as the DB
			Iterator<String> it = mcuFeatures_docsIdList.iterator();
			while (it.hasNext()) {
				String mcuFeature_docId = it.next();

				if (mcuDoc_docId.equals(mcuFeature_docId)) {
					// Construct the list to display
					mcuDocs.add(mcuDoc);
				}

			}
		}

		// Sort mcuDoc
		Collections.sort(mcuDocs, new McuDocComparator());

		// Collections.sort is stable, so docs that compare equal keep their database order.
		return mcuDocs;  
	}

	// ------------------------------------------------------------------------
	public class DocTypeComparator implements Comparator<McuDoc> {
		/**
		 * Equal type strings give 0; otherwise ranks from McuDoc.docTypesMap decide, so both types
		 * must be in the map, and the string comparison serves only as an equality test.
		 */
		public int compare(McuDoc o1, McuDoc o2) {
			int iResult = 0;

			iResult = o1.getType().compareTo(o2.getType());

			if (iResult == 0)
				return iResult;

			Integer idO1 = McuDoc.docTypesMap.get(o1.getType());
			Integer idO2 = McuDoc.docTypesMap.get(o2.getType());
			iResult = idO1.compareTo(idO2);
			return iResult;
		}             
	}

	// ------------------------------------------------------------------------
	private void editFile(String sPathName, String sFileName, HyperlinkEvent hle){
		String sep = System.getProperty("file.separator");

		Desktop clDesktop = Desktop.getDesktop();

		if(clDesktop != null){

			try {
				clDesktop.open(new File(sPathName + sep + sFileName));
			} catch (Exception clException) {  // else try to call a browser with an URL
                            System.err.println(clException.getMessage()); 
                                try { 
                                        clDesktop.browse(hle.getURL().toURI()); 
                                } catch (Exception ex) { 
                                        ex.printStackTrace(); 
                                }
			}
		}
	}


	// ------------------------------------------------------------------------
	public class McuDocComparator implements Comparator<McuDoc> {
		public int compare(McuDoc o1, McuDoc o2) {
			int iResult = 0;

			// A null doc, or one whose type is absent from docTypesMap, is unranked and sorts
			// before every ranked doc; two unranked docs compare equal.
			boolean unranked1 = o1 == null || McuDoc.docTypesMap.get(o1.getType()) == null;
			boolean unranked2 = o2 == null || McuDoc.docTypesMap.get(o2.getType()) == null;
			if (unranked1 && unranked2)
				return 0;
			if (unranked1)
				return -1;
			if (unranked2)
				return 1;

			// Only whether this is zero matters: types ranked 3 and 1 get 1 from the rank
			// comparison below, putting the rank-1 type first whatever their alphabetical order.
			iResult = o1.getType().compareTo(o2.getType());

			if (iResult == 0)
				return iResult;

			Integer idO1 = McuDoc.docTypesMap.get(o1.getType());
			Integer idO2 = McuDoc.docTypesMap.get(o2.getType());
			iResult = idO1.compareTo(idO2);

			return iResult;
		}             
	}

}
