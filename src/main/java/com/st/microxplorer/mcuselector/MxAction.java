/*
 * Launches STM32CubeMX for the current part. The constructor reads the CubeMX and config paths
 * from ApiFinderProperties, and actionPerformed writes a one-line command file "load
 * <mcuRefName>", starts CubeMX with java -jar in its install folder, copies its output on a
 * separate thread and fires a display property change.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.ApiFinderProperties;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

@SuppressWarnings("serial")
class MxAction extends FinderAction {

	String cmdFilePath = null;
	String mxPath = null;
	String mxExe = null;

	MxAction(String name) {
		super(name);

		putValue(Action.NAME, name);
		putValue(Action.SMALL_ICON, IconsList.Mx.getIcon(24, 24));
		putValue(FinderAction.ROLLOVER_ICON, IconsList.MxGrey.getIcon(24, 24));
		putValue(FinderAction.SELECTED_ICON, IconsList.Mx.getIcon(24, 24));
		putValue(FinderAction.DISABLED_ICON, IconsList.MxGrey.getIcon(24, 24));
		putValue(Action.SHORT_DESCRIPTION, "STM32 MicroXplorer");

		ApiFinderProperties propertiesManager = ApiFinderProperties.getPropertiesManager();

		mxExe = propertiesManager.getCubeMxInstallExe(false);
		mxPath = propertiesManager.getCubeMxInstallPath(false);

		ApiDbFamilies m_familiesDbManager = null;
		String familiesPath = propertiesManager.getCubeMxFamiliesPath(false);

		if (familiesPath != null) {
			m_familiesDbManager = ApiDbFamilies.getDbManager(familiesPath);
		}

		// PrintWriter truncates this file, so each launch overwrites the previous command.
		cmdFilePath = propertiesManager.getConfigPath() + File.separator + "file.cmd";

		// Only the tooltip reflects a missing install here; PanelButtons.update sets the button's
		// enabled state.
		if (m_familiesDbManager == null || mxExe == null || mxPath == null || cmdFilePath == null) {
			putValue(Action.SHORT_DESCRIPTION, "STM32CubeMx is not installed.");
		}

	}

	public void actionPerformed(ActionEvent e) {
		e.getActionCommand();
		// Without the three paths nothing is written or launched, and no property change is fired.
		if (cmdFilePath == null || mxPath == null || mxExe == null)
			return;

		// prepare command file data and create file
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(cmdFilePath);
		} catch (FileNotFoundException ex) {
			Logger.getLogger(MxAction.class.getName()).log(Level.SEVERE, null, ex);
		}
		// A file that cannot be created is logged and the launch is abandoned.
		if (writer == null)
			return;
		writer.println("load " + mcuRefName);
		writer.close();

		// run Mx with reference name and -s and cmd file
		ProcessBuilder pb = new ProcessBuilder("java", "-jar", mxExe, "-s", cmdFilePath);
		System.out.println("Run \"STM32CubeMX.exe\" command: java -jar " + mxExe + " -s " + cmdFilePath);
		pb.directory(new File(mxPath));
		// Merging stderr into stdout lets one reader thread drain all output, so the child process
		// does not block on a full pipe.
		pb.redirectErrorStream(true);

		try {
			Process p = pb.start();

			LogStreamReader lsr = new LogStreamReader(p.getInputStream());
			Thread thread = new Thread(lsr, "LogStreamReader");
			thread.start();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// The property name is built from the action's Name: an action named STM32CubeMX fires
		// displayInfoSTM32CubeMX. This fires even when the process failed to start.
		boundSupport.firePropertyChange("displayInfo" + getValue("Name"), "htmlDisplay",
				"Dont care");

	}

	/**
	 * Copies the process output to System.out line by line until end of stream, then closes the
	 * reader.
	 */
	private static class LogStreamReader implements Runnable {

		private BufferedReader reader;

		public LogStreamReader(InputStream is) {
			this.reader = new BufferedReader(new InputStreamReader(is));
		}

		public void run() {
			try {
				String line = reader.readLine();
				while (line != null) {
					System.out.println(line);
					line = reader.readLine();
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
