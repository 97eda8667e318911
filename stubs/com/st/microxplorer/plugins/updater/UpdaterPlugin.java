// Stand-in for the maker's "Updater" plugin: download folder, proxy and refresh settings, connection
// check and downloads through the JVM's proxy settings. There is no update server: the update check
// always reports that no update is available.
package com.st.microxplorer.plugins.updater;

import com.st.microxplorer.db.ApiDbFinder;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugin.IPluginToolBar;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.util.ApplicationProperties;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class UpdaterPlugin extends PluginView {
	private static final String RefreshTypeKeyCte = "updater.refreshtype";
	private static final int TimeoutCte = 10000;

	@Override
	public String getName() {
		return Updater_PluginNameCte;
	}

	@Override
	public Component getUI() {
		return null;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void addToToolBar(IPluginToolBar toolBar) {
	}

	@Override
	public void addToMenuBar(IPluginMenuBar menuBar) {
	}

	@Override
	public void addToOutputTab(JTabbedPane outputTab) {
	}

	@Override
	public void resize() {
	}

	@Override
	public boolean generateTextReport(PrintWriter outStream) {
		return false;
	}

	@Override
	public List<String> generateCode(String genMsg) {
		return new ArrayList<String>();
	}

	@Override
	public void skipToError(String sSource) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getSpecificTask(int iTypeTask, Object clParamTask) {
		switch (iTypeTask) {
		case Updater_getRepositoryFolderCte:
			File dir = new File(System.getProperty("user.home"), ".stmcufinder" + File.separator + "repository");
			dir.mkdirs();
			return dir.getPath();
		case Updater_displaySetProxyCte:
			showSettings();
			return null;
		case Updater_checkProxyConnectionCte:
			return isConnected();
		case Updater_getSelectedDataBaseCte:
			return Mcu.getMxCubeVersion();
		case Updater_loadUrlFilesCte:
			return download((List<Object>)clParamTask);
		case Updater_getDataRefreshType:
			return getRefreshType();
		case Updater_getApplicationInstallPath:
			String sPath = ApplicationProperties.getApplicationPath();
			return sPath.substring(0, sPath.length() - 1);
		case Updater_checkForUpdate:
			JOptionPane.showMessageDialog(parentPanel.getFrame(), "No update available.", "Check for Update",
					JOptionPane.INFORMATION_MESSAGE);
			return Updater_ReturnNotFoundCte;
		default:
			return null;
		}
	}

	private static Integer getRefreshType() {
		return Integer.valueOf(ApplicationProperties.getPreferencesAccessor().readString(RefreshTypeKeyCte, "0"));
	}

	/** Proxy host and port go to the JVM's http.proxyHost/http.proxyPort; an empty field clears them. */
	private void showSettings() {
		JTextField host = new JTextField(System.getProperty("http.proxyHost", ""), 20);
		JTextField port = new JTextField(System.getProperty("http.proxyPort", ""), 6);
		JComboBox<String> refresh = new JComboBox<String>(new String[] {"None", "Data", "Data and documents"});
		host.setName("proxyHost");
		port.setName("proxyPort");
		refresh.setName("refreshType");
		refresh.setSelectedIndex(getRefreshType());
		JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
		panel.add(new JLabel("Proxy host"));
		panel.add(host);
		panel.add(new JLabel("Proxy port"));
		panel.add(port);
		panel.add(new JLabel("Automatic refresh at start"));
		panel.add(refresh);
		if (JOptionPane.showConfirmDialog(parentPanel.getFrame(), panel, "Connection Parameters",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			setProperty("http.proxyHost", host.getText().trim());
			setProperty("http.proxyPort", port.getText().trim());
			ApplicationProperties.getPreferencesAccessor().writeString(RefreshTypeKeyCte, refresh.getSelectedIndex() + "");
		}
	}

	private static void setProperty(String key, String value) {
		if (value.isEmpty()) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	/** True when an HTTP exchange with the catalog host succeeds. */
	private static Boolean isConnected() {
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(ApiDbFinder.URLMCUBASE).openConnection();
			connection.setConnectTimeout(TimeoutCte);
			connection.setReadTimeout(TimeoutCte);
			connection.getResponseCode();
			connection.disconnect();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Argument: [Boolean progress, Boolean unselect all, Integer mode, String folder, List of [url, name]]
	 * (an empty name keeps the one after the last '/' of the URL). Result: [Integer 1 when every file
	 * is there, else 0; List of Integer 1/0 per file].
	 */
	private static List<Object> download(List<Object> args) {
		int mode = (Integer)args.get(2);
		File dir = new File((String)args.get(3));
		List<Integer> status = new ArrayList<Integer>();
		int all = 1;
		for (List<String> entry : (List<List<String>>)args.get(4)) {
			String url = entry.get(0);
			String name = entry.get(1).isEmpty() ? url.substring(url.lastIndexOf('/') + 1) : entry.get(1);
			int ok = fetch(url, new File(dir, name), mode) ? 1 : 0;
			status.add(ok);
			all &= ok;
		}
		return Arrays.<Object>asList(all, status);
	}

	private static boolean fetch(String url, File file, int mode) {
		if (mode == Updater_LoadUrlFilesDownLoadIfNotExistsCte && file.exists()) {
			return true;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setConnectTimeout(TimeoutCte);
			connection.setReadTimeout(TimeoutCte);
			if (mode == Updater_LoadUrlFilesDownLoadIfNewerCte && file.exists()) {
				connection.setIfModifiedSince(file.lastModified());
			}
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
				return true;
			}
			if (code != HttpURLConnection.HTTP_OK) {
				return false;
			}
			file.getParentFile().mkdirs();
			try (InputStream in = connection.getInputStream()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
