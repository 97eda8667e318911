package com.st.microxplorer.util;

import com.st.microxplorer.db.ApiDbAds;
import com.st.microxplorer.db.ApiDbDocs;
import com.st.microxplorer.db.ApiDbFeatures;
import com.st.microxplorer.db.ApiDbFinder;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.db.McuFinderDbManager;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.maingui.MainPanel;
import com.st.microxplorer.mcu.McuDoc;
import com.st.microxplorer.mcu.McuFeatures;
import com.st.microxplorer.mcuselector.McuFeaturePanel;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugin.PluginViewConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;

/**
 * 
 * @file FilesUtils.java
 * @brief Manage files.
 * 
 */
public class FilesUtils implements PluginViewConstants {

	private static String sError_ForceDataRefresh = "Error during Force Data Refresh";
	/**
	 * Error prompt in case of proxy issue : network connection error.
	 */
	final static String sError_NetworkConnection = "ST MCUFinder requires a network connection to proceed.";
	/**
	 * Question prompt in case of proxy issue.
	 */
	final static String sPrompt_ProxySettings = "Do you want to set your connection parameters now?";
	/**
	 * Title of the prompt in case of proxy issue.
	 */
	final static String sPrompt_ProxyTitle = "Proxy Error";

	/**
	 * The six codes are distinct, so downloadUrlsAndCheckProxy can return either a proxy state or
	 * a download result from one int.
	 */
	public static int PROXY_NOT_CHECKED         = 0;
	public static int PROXY_VALID               = 1;
	public static int PROXY_NOT_VALID           = 2;
	public static int PROXY_NOT_VALID_NO_MORE_CHECK = 3;
	public static int DOWNLOAD_ISSUE            = 4;
	public static int DOWNLOAD_OK               = 5;

	/**
	 * Shared state: every download entry point overwrites this field with the result of its own
	 * check, and downloadDbFile may change it after a failed download.
	 */
	public static int validProxy = PROXY_NOT_CHECKED;

	public static String changeExtension(String sOriginalName, String sNewExtension) {
		int iLastDot;
		File clFile = new File(sOriginalName);
		String sParentPath = clFile.getParent();
		String sFileName = clFile.getName();
		StringBuffer clNewPathFileName;
		// Only the last dot of the file name counts, so dots in parent directories are ignored.
		// sNewExtension should include its dot: "d/a.b.txt" with ".csv" gives "d" + separator +
		// "a.b.csv".
		iLastDot = sFileName.lastIndexOf(".");
		String sNewPathFileName;
		if (iLastDot != -1) {
			clNewPathFileName = new StringBuffer(sFileName.substring(0, iLastDot)).append(sNewExtension);
			sNewPathFileName = clNewPathFileName.toString();
			// A bare name with no parent directory keeps no directory prefix.
			if (sParentPath != null) {
				sNewPathFileName = sParentPath + File.separator + sNewPathFileName;
			}
		}
		else {
			// With no dot in the name, the extension is appended to the full original path:
			// "d/readme" with ".txt" gives "d/readme.txt".
			sNewPathFileName = sOriginalName + sNewExtension;
		}
		return sNewPathFileName;
	}

	public static String getConfigPath()
	{
		String sPathFileName = "";
		MainPanel clMainPanel = IOConfigurator.getIMainFrame().getMainPanel();
		if (clMainPanel != null) {
			// Returns "" when there is no main panel.
			sPathFileName = (String)clMainPanel.getFileManagerPlugin().getSpecificTask(FileManager_GetPathFileNameCte, null);
		}
		return sPathFileName;
	}

	/**
	 * @fn public static int downloadUrlsAndCheckProxy(String targetPathName, PluginView clPlugin, List<List<String>> clListFileList,
	 *                                                 Container parent)
	 *
	 * This function downloads some files using the updater plugin.
	 * 
	 * @param targetPathName
	 *            - the path where file is downloaded.
	 * @param clPlugin
	 *            - the updater plugin which download the files.
	 * @param clListFileList
	 *            - the list of files to download.
	 * @param parent
	 *            - the parent dialog
	 * 
	 * @return int - the status of the download. The download is run ONLY if the proxy is valid.
	 */
	public static int downloadUrlsAndCheckProxy(String targetPathName, PluginView clPlugin,
			List<List<String>> clListFileList, Container parent) {
		List<String> imageList = new ArrayList<String>();

		// If the proxy is not valid, its state (PROXY_NOT_VALID or PROXY_NOT_VALID_NO_MORE_CHECK)
		// is returned and nothing is downloaded.
		validProxy = FilesUtils.isValidProxy(GuiUtils.getParentDialog(parent), false);
		if (validProxy != PROXY_VALID) {
			return validProxy;
		}
		List<Object> clReturnList = downloadUrls(targetPathName, clPlugin, clListFileList, parent);

		// Returns DOWNLOAD_OK only when the first element of the plugin result is Integer 1. A
		// null or empty result, or any other value, gives DOWNLOAD_ISSUE.
		if (clReturnList == null || clReturnList.isEmpty()
				|| !(clReturnList.get(0) instanceof Integer)
				|| ((Integer)clReturnList.get(0)).intValue() != 1) {
			// at least one file has not been well downloaded
			return DOWNLOAD_ISSUE;
		}
		// downloading is OK
		return DOWNLOAD_OK;
	}

	/**
	 * @fn public static List<Object> downloadUrls(String targetPathName, PluginView clPlugin, List<List<String>> clListFileList,
	 *                                              Container parent)
	 *
	 * This function downloads some files using the updater plugin.
	 * 
	 * @param targetPathName
	 *            - the path where file is downloaded.
	 * @param clPlugin
	 *            - the updater plugin which download the files.
	 * @param clListFileList
	 *            - the list of files to download.
	 * @param parent
	 *            - the parent dialog or null if no dialog is opened.
	 * 
	 * @return List<Object>
	 *                      the status of the download.
	 */
	public static List<Object> downloadUrls(String targetPathName, PluginView clPlugin, List<List<String>> clListFileList,
			Container parent) {
		List<Object> clObjectList = new ArrayList<Object>();
		List<Object> clReturnList = null;
		// Checked true, UnSelect All true
		clObjectList.add(true);
		clObjectList.add(true);
		clObjectList.add(Integer.valueOf(Updater_LoadUrlFilesDownLoadIfNewerCte));
		clObjectList.add(targetPathName);
		clObjectList.add(clListFileList);
		// Start downloading
		clReturnList = (List<Object>)clPlugin.getSpecificTask(Updater_loadUrlFilesCte, clObjectList);
		return clReturnList;
	}

	/**
	 * @fn public static int downloadUrl(Container parent, String sUrl, PluginView clPlugin, boolean progressBar)
	 *
	 * This function downloads the url in parameter in the folder given by the updater plugin.
	 * 
	 * @param sUrl
	 *            - the url to download.
	 * @param clPlugin
	 *            - the updater plugin which download the url.
	 * @param parent
	 *            - the parent dialog or null if no dialog is opened.
	 * @param progressBar
	 *            - indicates if a progress bar has to be displayed or not.
	 * @return int
	 *            the status of download: 1 if downloaded, 0 if not, 2 if the proxy is not valid.
	 */
	public static int downloadUrl(Container parent, String sUrl, PluginView clPlugin, boolean progressBar) {
		validProxy = FilesUtils.isValidProxy(GuiUtils.getParentDialog(parent), false);
		if (validProxy != PROXY_VALID) {
			return 2;
		}

		String targetPathName = (String)clPlugin.getSpecificTask(Updater_getRepositoryFolderCte, null);
		List<List<String>> clListFileList = new ArrayList<List<String>>();
		List<String> fileList = new ArrayList<String>();
		fileList.add(sUrl);
		// An empty target name keeps the name taken from the URL.
		fileList.add("");
		clListFileList.add(fileList);
		List<Object> clObjectList = new ArrayList<Object>();
		// Checked flag: display progress bar or not
		clObjectList.add(progressBar);
		// Unselect All flag
		clObjectList.add(true);
		clObjectList.add(Integer.valueOf(Updater_LoadUrlFilesDownLoadIfNotExistsCte));
		clObjectList.add(targetPathName);
		clObjectList.add(clListFileList);
		// Downloads file(s). Everything is managed by the updater plugin.
		List<Object> clReturnList = (List<Object>)clPlugin.getSpecificTask(Updater_loadUrlFilesCte, clObjectList);
		// Only an Integer 1 in first place counts as downloaded. An empty result or any other
		// value gives 0.
		if (clReturnList.isEmpty()) {
			return 0;
		}
		else if (clReturnList.get(0) instanceof Integer
				&& ((Integer)clReturnList.get(0)).intValue() == 1) {
			return 1;
		}
		else {
			return 0;

		}
	}

	/**
	 * @fn	public static String downloadImageFile(String imageUrl, Container parent)
	 *
	 * This funtion downloads the image file in parameter into the updater repository.
	 * 
	 * @param 	imageUrl
	 * 				- the image file to download.
	 * @param 	parent
	 * 				- the parent dialog.
	 *
	 * @return	String
	 * 				the path where file is downloaded, or an empty string.
	 */
	public static String downloadImageFile(String imageUrl, Container parent) {
		String sep = System.getProperty("file.separator");
		String fileName = "";

		validProxy = FilesUtils.isValidProxy(GuiUtils.getParentDialog(parent), false);
		if (validProxy != PROXY_VALID) {
			return fileName;
		}

		PluginView clPlugin = PluginManage.getPlugin("Updater");
		String pathRepository = (String)clPlugin.getSpecificTask(Updater_getRepositoryFolderCte, null);
		File file = FilesUtils.downloadUrlIntoUpdaterRepository(parent, imageUrl, pathRepository, clPlugin, false);
		// The returned path is the repository path plus the name taken after the last "/" of the
		// URL. It is "" when the proxy is invalid or the download failed.
		if (file != null) {
			fileName = pathRepository + sep + file.getName();
		}
		return fileName;
	}

	/**
	 * @fn	public static int downloadImage(String imageUrl, Container parent)
	 *
	 * This function downloads the image file (in parameter) into the updater repository.
	 * 
	 * @param 	imageUrl
	 * 				- the image file to download.
	 * @param 	parent
	 * 				- the parent dialog.
	 *
	 * @return	int
	 * 				the status of download: 1 if downloaded, 0 if not, 2 if the proxy is not valid.
	 */
	public static int downloadImage(String imageUrl, Container parent) {
		// Check if updater is correctly configured.
		validProxy = FilesUtils.isValidProxy(GuiUtils.getParentDialog(parent), false);
		if (validProxy != PROXY_VALID) {
			return 2;
		}

		PluginView clPlugin = PluginManage.getPlugin("Updater");
		String pathRepository = (String)clPlugin.getSpecificTask(Updater_getRepositoryFolderCte, null);
		File file = null;
		file = FilesUtils.downloadUrlIntoUpdaterRepository(parent, imageUrl, pathRepository, clPlugin, false);
		if (file == null) {
			return 0;
		}
		else {
			return 1;

		}
	}

	/**
	 * @fn public static boolean downloadUrls(String targetPathName, PluginView clPlugin, List<String> fileList)
	 *
	 * This function downloads some files using the updater plugin.
	 * 
	 * @param targetPathName
	 *            - the path where file is downloaded.
	 * @param clPlugin
	 *            - the updater plugin which download the files.
	 * @param fileList
	 *            - the list of files to download.
	 * 
	 * @return boolean - false if not well downloaded.
	 */
	public static boolean downloadUrls(String targetPathName, PluginView clPlugin, List<String> fileList) {
		List<Object> clObjectList = new ArrayList<Object>();
		String sFname;
		List<List<String>> clListFileList = new ArrayList<List<String>>();
		// Checked true, UnSelect All true
		clObjectList.add(true);
		clObjectList.add(true);
		clObjectList.add(Integer.valueOf(Updater_LoadUrlFilesDownLoadIfNewerCte));
		clObjectList.add(targetPathName);
		// Each file becomes a [name, ""] pair, so each download keeps its own name.
		for (Iterator<String> iterator = fileList.iterator(); iterator.hasNext();) {
			sFname = iterator.next();
			List<String> clFileList = new ArrayList<String>();
			clFileList.add(sFname);
			clFileList.add("");
			clListFileList.add(clFileList);
		}
		clObjectList.add(clListFileList);
		// Start downloading
		List<Object> clReturnList = (List<Object>)clPlugin.getSpecificTask(Updater_loadUrlFilesCte, clObjectList);
		if (clReturnList.isEmpty()) {
			// at least one file has not been well downloaded
			return false;
		}
		else if (clReturnList.get(0) instanceof Integer
				&& ((Integer)clReturnList.get(0)).intValue() == 1) {
			// downloading is OK
			return true;
		}
		else {
			// at least one file has not been well downloaded
			return false;
		}
	}

	/**
	 * @fn public static boolean downloadDbFile(ApiDbFinder dBMgr)
	 * 
	 * This function is used to download a database.
	 * 
	 * @param dBMgr
	 *            - the manager of the database to download.
	 * @return boolean - false if not well downloaded.
	 */
	public static boolean downloadDbFile(ApiDbFinder dBMgr) {
		String srcDbUrl = dBMgr.getDbUrl();
		String targetDbFileName = dBMgr.getDbFileName();
		String targetDbPath = ApiDbFinder.getDbPath();
		PluginView clPlugin = PluginManage.getPlugin("Updater");
		List<Object> clObjectList = new ArrayList<Object>();
		List<String> clFileList = new ArrayList<String>();
		List<List<String>> clListFileList = new ArrayList<List<String>>();
		clFileList.add(srcDbUrl);
		// A null target name is sent as "", which keeps the whole name from the URL.
		if (targetDbFileName != null) {
			clFileList.add(targetDbFileName); // target File name
		}
		else {
			clFileList.add(""); // we keep whole name
		}
		clListFileList.add(clFileList);

		clObjectList.add(true); // Checked
		clObjectList.add(true); // Unchecked all by default
		clObjectList.add(Integer.valueOf(Updater_LoadUrlFilesDownLoadIfNewerCte));
		clObjectList.add(targetDbPath); // target path
		clObjectList.add(clListFileList); // File List
		List<Object> clReturnList = (List<Object>)clPlugin.getSpecificTask(Updater_loadUrlFilesCte, clObjectList);
		if (clReturnList != null && clReturnList.size() > 0 && clReturnList.get(0) instanceof Integer) {
			switch ((Integer)clReturnList.get(0))
			{
			// On a failed download the plugin is asked again about the connection, and validProxy
			// is updated to match. The method returns false either way.
			case 0:
			{
				// Download failed: check again whether the proxy is valid.
				boolean proxyOK = (boolean)clPlugin.getSpecificTask(Updater_checkProxyConnectionCte, null);
				if (!proxyOK)
				{
					validProxy = PROXY_NOT_VALID;
					return false;
				}
				else
				{
					// we have to consider that valid proxy
					validProxy = PROXY_VALID;
					return false;
				}
			}
			case 1:
			{
				return true;
			}
			default:
			{
				break;
			}
			}// switch
		}
		// no usable status: considered as downloaded
		return true;
	}

	/**
	 * Extract and return the file name from a string (can be a path or file name or url.
	 * 
	 * @param path
	 *            the string from which to extract the file name.
	 * @return the file name.
	 */
	public static String extractFileName(String path) {
		if (path == null) {
			return null;
		}
		// MS windows path name is a bit a mess. Make sure we use a '/' path separator (according to URL specification) not '\'
		String newpath = path.replace('\\', '/');
		int start = newpath.lastIndexOf("/"); // search last path separator
		if (start == -1) {
			start = 0; // no path separator so start at beginning.
		}
		else {
			start++; // path separator at end of path. Skip to beginning of file name.
		}
		return newpath.substring(start, newpath.length());
	}

	public static void editFile(String sPathName, String sFileName, URI uri) {
		Desktop clDesktop = Desktop.getDesktop();
		if (clDesktop != null) {
			try {
				// If the local file cannot be opened, the URI is browsed instead. Errors are only
				// printed.
				clDesktop.open(new File(sPathName + "/" + sFileName));
			}
			catch (Exception clException) {
				System.err.println(clException.getMessage());
				try {
					clDesktop.browse(uri);
				}
				catch (IOException ex) {
					ex.printStackTrace();
				}

			}
		}
	}

	/**
	 * A search of "*" or "" returns every RPN. Otherwise the match is a case-insensitive substring
	 * test, so "ab" matches "XABY".
	 */
	public static List<String> buildMatchingMcus(String searchWhat) {
		List<String> matchingRpn = new ArrayList<String>();

		ApiDbFeatures featuresDB = ApiDbFeatures.getFeaturesDBManager();
		ArrayList<McuFeatures> featureList = featuresDB.getMcusFeatureslist();

		// Loop on mcu list for finding matches
		for (int i = 0; i < featureList.size(); i++) {
			McuFeatures feature = featureList.get(i);
			String rpn = feature.getRPN();
			if ((searchWhat.equals("*")) || (searchWhat.isEmpty()) || (match(rpn, searchWhat))) {
				matchingRpn.add(rpn);
			}
		}
		return matchingRpn;
	}

	private static boolean match(String string, String substring) {
		return string.toLowerCase().indexOf(substring.toLowerCase()) != -1;
	}

	/**
	 * @fn public static int forceDataRefresh(Component parent)
	 * 
	 * This function is used to refresh all data base (docs, features & co).
	 * 
	 * @param parent
	 *            - the parent dialog.
	 * 
	 * @return int - refresh status
	 *               2 if no issue
	 *               0 if the proxy is not valid or a database has not been well downloaded
	 */
	public static int forceDataRefresh(Component parent)
	{
		boolean updaterReturn = false;
		int ret = 2;

		// Check if updater is correctly configured.
		validProxy = FilesUtils.isValidProxy(GuiUtils.getParentDialog(parent), true);
		if (validProxy != PROXY_VALID) {
			return 0;
		}

		// Each database is downloaded even if an earlier one failed. Any failure sets the result
		// to 0, but the remaining steps still run.
		ApiDbDocs docsMgr = ApiDbDocs.getDocsDBManager();
		try
		{
			updaterReturn = downloadDbFile(docsMgr);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		if (updaterReturn == false) {
			ret = 0;
		}

		ApiDbFeatures featuresMgr = ApiDbFeatures.getFeaturesDBManager();
		try
		{
			updaterReturn = downloadDbFile(featuresMgr);
		} catch (Exception ex)
		{
			updaterReturn = false;
			ex.printStackTrace();
		}
		if (updaterReturn == false) {
			ret = 0;
		}

		// The ads manager is reset before its download. The docs and features managers are reset
		// only after all downloads are done, so they pick up the new files.
		ApiDbAds adsMgr = ApiDbAds.resetAdsDbManager();
		try
		{
			updaterReturn = downloadDbFile(adsMgr);
		} catch (Exception ex)
		{
			updaterReturn = false;
			ex.printStackTrace();
		}
		if (updaterReturn == false) {
			ret = 0;
		}
		ApiDbDocs.resetDocsDBManager();
		ApiDbFeatures.resetFeaturesDBManager();

		McuFinderDbManager finderDbManager = null;
		try
		{
			finderDbManager = McuFinderDbManager.resetDbManager();
		} catch (DbException ex)
		{
			Logger.getLogger(FilesUtils.class.getName()).log(Level.SEVERE, null, ex);
			ret = 0;
		}

		// Rebuilds the autocomplete list from the refreshed features; "*" selects every MCU.
		Searchable searchable = AutocompleteComboBox.getSearchable();
		searchable.clearAll();
		List<String> matchMcus = FilesUtils.buildMatchingMcus("*");
		searchable.addItemList(matchMcus);
		AutocompleteComboBox.setSearchable(searchable);

		// The filter reset runs between startFiltering and stopFiltering, always with the same
		// FILTER_RESET argument.
		if (finderDbManager != null) {
			finderDbManager.startFiltering(DbManager.FILTER_RESET);
			finderDbManager.resetFilters(DbManager.FILTER_RESET, finderDbManager.getSTM8_32());
			finderDbManager.stopFiltering(DbManager.FILTER_RESET);
		}
		return ret;
	}

	/**
	 * @fn public static int downloadDocs(Component parent)
	 * 
	 * This function downloads the documents that need to be refreshed and updates their entries in the properties.
	 * 
	 * @param parent
	 *            - the parent dialog.
	 * @return int - 2 if the proxy is not valid, 1 otherwise.
	 */
	public static int downloadDocs(Component parent)
	{
		// Check if updater is correctly configured.
		validProxy = FilesUtils.isValidProxy(GuiUtils.getParentDialog(parent), true);
		if (validProxy != PROXY_VALID) {
			return 2;
		}

		ApiDbDocs docsMgr = ApiDbDocs.getDocsDBManager();
		ArrayList< McuDoc > mcuDocs = docsMgr.getMcusDocslist();
		String targetPathName = "";
		List<List<String>> clListFileList = new ArrayList<List<String>>();

		ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();
		PluginView clPlugin = PluginManage.getPlugin("Updater");
		// Get target PATH
		targetPathName = (String)clPlugin.getSpecificTask(Updater_getRepositoryFolderCte, null);

		for (int i = 0; i < mcuDocs.size(); i++)
		{
			McuDoc mcuDoc = mcuDocs.get(i);
			String displayName = mcuDoc.getDisplayName();
			boolean downloadNeeded = true;
			// The property key is the display name, and the downloaded file is saved as that name
			// plus ".pdf".
			downloadNeeded = propertiesManager.updateValueAfterPrompt(displayName, mcuDoc.getVersionNumber(), mcuDoc.getTitle(), targetPathName, parent);
			if (downloadNeeded)
			{
				List<String> clFileList = new ArrayList<String>();
				clFileList.add(mcuDoc.getURL());
				clFileList.add(displayName + ".pdf");
				clListFileList.add(clFileList);
			}
		}
		
		// Start downloading
		List<Object> clReturnList = downloadUrls(targetPathName, clPlugin, clListFileList, (Container) parent);

		File f = null;
		if (clReturnList != null && clReturnList.size() > 0 && clReturnList.get(0) instanceof Integer
				&& ((Integer)clReturnList.get(0)).intValue() == 0
				&& clReturnList.size() > 1)
		{
			// The second element of the plugin result is read as one status per entry, in the same
			// order as clListFileList.
			List<Integer> listDownloadStatus = (List<Integer>)clReturnList.get(1);
			for (int i = 0; i < listDownloadStatus.size(); i++)
			{
				Integer status = listDownloadStatus.get(i);
				List<String> strList = clListFileList.get(i);
				// the key is the target file name without its ".pdf" extension
				String targetFileName = strList.get(1);
				String key = targetFileName.endsWith(".pdf")
						? targetFileName.substring(0, targetFileName.length() - ".pdf".length())
						: targetFileName;
				
				// When an entry was not downloaded, its new value is dropped and the ".old" value,
				// if any, is put back. The ".old" key is removed in every case.
				if (status.intValue() != 1)
				{
					// Remove the corresponding key entry from the properties..
					propertiesManager.remove(key);
					// restore if needed values
					if (propertiesManager.getProperty(key + ".old") != null)
					{
						propertiesManager.setProperty(key, propertiesManager.getProperty(key + ".old"));
					}
				} 
				propertiesManager.remove(key + ".old");
			}
		}
		// Final pass: any key whose PDF is not a regular file in the target path is removed.
		Enumeration keys = propertiesManager.keys();
		while( keys.hasMoreElements() ) {
			String key = (String) keys.nextElement();
			f = new File(targetPathName, key + ".pdf");
			if (f == null || f.exists() == false || f.isFile() == false) {
				// remove from properties the keys whose file is not present.
				propertiesManager.remove(key);
			}
		}
		return 1;
	}

	public static int promptUserAboutProxyError(Component parent) throws HeadlessException
	{
		String fullPathFromIconsList = IconsList.Update.getFullPath();
		File iconFile = new File(fullPathFromIconsList);
		String imgHtml = "";
		if (iconFile.exists())
		{
			try
			{
				// The icon markup is built only when the icon file exists; a bad URL leaves it
				// empty.
				imgHtml = " <img src=\"file:" + iconFile.toURI().toURL().getPath() + "\"" +
				" alt=\"pdf\" border=\"0\" align=\"middle\" " +
				"width=\"20\" height=\"20\">";
			} catch (MalformedURLException ex)
			{
				Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		String mcuDocHtml = "<div style=\"font-size: 10px;\"><font face=\"arial\" >"
				+ "<span style=\"color:" + STGraphicChart.BlackForTyping.getHexaColor() + "\">"
				+ sError_NetworkConnection + "<br>"
				+ sPrompt_ProxySettings + "&nbsp " + "&nbsp "
				+ "</span>" + "</font>" + "</div>";
		JTextPane htmlTextPane = GuiUtils.createHtmlTextPane(mcuDocHtml);

		Object[] options = {"Yes",
				"No", "Don't Ask Again"};
		// Returns the index of the chosen option, or JOptionPane.CLOSED_OPTION when the dialog is
		// closed. isValidProxy relies on this order.
		int ret = JOptionPane.showOptionDialog(parent, htmlTextPane, sPrompt_ProxyTitle,
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, options[0]);
		return ret;
	}

	public static File downloadUrlIntoUpdaterRepository(Container parent, String sUrlName, String pathRepository, PluginView clPlugin, boolean progressBar)
	{
		String sFileName = null;
		File file = null;
		try {
			if (downloadUrl(parent, sUrlName, clPlugin, progressBar) == 1) {
				sFileName = sUrlName.substring(sUrlName.lastIndexOf("/") + 1);
				file = new File(pathRepository + "/" + sFileName);
			}
		} catch (Exception e) {
			Logger.getLogger(McuFeaturePanel.class.getName()).log(Level.SEVERE, null, e);
		}
		return file;
	}

	/**
	 * Make sure that proxy set for updater is valid.
	 * @param parent the parent component of the prompt.
	 * @param force force the test of the proxy even if the proxy information has already been tested
	 * and has been set to PROXY_NOT_VALID_NO_MORE_CHECK by user (since user has pressed the "Don't ask again" button).
	 * @return the proxy validity state.
	 * @throws HeadlessException
	 */
	public static int isValidProxy(Component parent, boolean force) throws HeadlessException {

		// Unless forced, a "Don't Ask Again" answer is sticky: every later check returns
		// PROXY_NOT_VALID_NO_MORE_CHECK at once, with no plugin call and no prompt.
		if (force == false )
		{
			if (FilesUtils.validProxy == FilesUtils.PROXY_NOT_VALID_NO_MORE_CHECK) {
				return validProxy;
			}
		}

		// Starts as valid, so when the plugin reports a working connection the method returns
		// PROXY_VALID without prompting.
		validProxy = FilesUtils.PROXY_VALID;
		PluginView updaterPlugin = PluginManage.getPlugin("Updater");
		if ((boolean)updaterPlugin.getSpecificTask(Updater_checkProxyConnectionCte, null) == false) {
			// in case of proxy is not valid, prompt user for settings his proxy
			// or ask him not to prompt the question again.
			int ret = FilesUtils.promptUserAboutProxyError(parent);

			// The result is the index in the options array of promptUserAboutProxyError: 0 "Yes",
			// 1 "No", 2 "Don't Ask Again".
			switch (ret)
			{
			case 0:
			{
				// After the settings step the plugin is asked again; a still failing check leaves
				// the user with PROXY_NOT_VALID, not NO_MORE_CHECK, so the next call prompts
				// again.
				updaterPlugin.getSpecificTask(Updater_displaySetProxyCte, null);
				boolean updaterReturn = (boolean)updaterPlugin.getSpecificTask(Updater_checkProxyConnectionCte, null);
				if (updaterReturn == false) {	
					validProxy = FilesUtils.PROXY_NOT_VALID;
				}
				break;
			}
			case 1:
			{
				validProxy = FilesUtils.PROXY_NOT_VALID;
				break;
			}
			case 2:
			{
				validProxy = FilesUtils.PROXY_NOT_VALID_NO_MORE_CHECK;
				break;
			}
			// JOptionPane returns CLOSED_OPTION (-1) when the dialog is closed, which is handled
			// like "No".
			default:
			{
				// dialog closed without choosing an option
				validProxy = FilesUtils.PROXY_NOT_VALID;
				break;
			}
			}
		}
		return validProxy;
	}
}
