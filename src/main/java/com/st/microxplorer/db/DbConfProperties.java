package com.st.microxplorer.db;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.util.UtilVersion;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings of a project file (.ioc). store stamps the file with the layout and tool versions
 * (File.Version, Mx.Version, MxDb.Version); ApiDbMcu loads no pins or IPs from a file without
 * File.Version. load hands the tool versions to Mcu as those of the loaded project.
 */
public class DbConfProperties extends Properties {
	/** Layout of the keys written by ApiDbMcu.saveProperties and the IP, pin and DMA savers. */
	public static final String fileVersion = "1";
	private String fmcName = null;
	private String[] versionsBefore = null;

	@Override
	public synchronized void load(InputStream in) throws IOException {
		super.load(in);
		versionsBefore = new String[] { Mcu.getMxVersionLoaded(), Mcu.getDbVersionLoaded() };
		Mcu.setMxVersionLoaded(getProperty("Mx.Version", ""));
		Mcu.setDbVersionLoaded(getProperty("MxDb.Version", ""));
	}

	@Override
	public void store(OutputStream out, String comments) throws IOException {
		setProperty("File.Version", fileVersion);
		setProperty("Mx.Version", Mcu.getMxCubeVersion());
		setProperty("MxDb.Version", Mcu.getMxDataBaseVersion());
		super.store(out, comments);
	}

	/**
	 * True when the file was written by a later version of the tool than this one.
	 */
	public boolean isMoreRecentCubeMxVersion() {
		String version = getProperty("Mx.Version", "");
		return !version.isEmpty() && UtilVersion.extractNumber(version) > UtilVersion.extractNumber(Mcu.getMxCubeVersion());
	}

	/**
	 * Settings read into another project (import) leave that project's loaded versions as they
	 * were.
	 */
	public void doImport(boolean importing) {
		if (importing && versionsBefore != null) {
			Mcu.setMxVersionLoaded(versionsBefore[0]);
			Mcu.setDbVersionLoaded(versionsBefore[1]);
		}
	}

	/**
	 * Nothing in this layout depends on HAL support: old GPIO constants are converted by the pins
	 * of HAL parts themselves (Pin.toHalConstants), so the values are read and written as they are.
	 */
	public void setHALNotSupported() {
	}

	/**
	 * The memory controller is FMC on some parts and FSMC on others. Once the current part's name
	 * is set, keys saved under the other name are found under this one, and values starting with
	 * the other name (IP instance, signals) read with this one.
	 */
	public void setFMCName(String name) {
		fmcName = name;
	}

	@Override
	public String getProperty(String key) {
		String val = super.getProperty(key);
		String other = "FMC".equals(fmcName) ? "FSMC" : "FSMC".equals(fmcName) ? "FMC" : null;
		if (other == null)
			return val;
		if (val == null && key.startsWith(fmcName))
			val = super.getProperty(other + key.substring(fmcName.length()));
		return val == null ? null : val.replaceFirst("^" + other + "(?=$|[._])", fmcName);
	}

	/**
	 * The version-1 name of a pin: the pin alone, without the function after '-', '/' or ' '
	 * ("PC14-OSC32_IN" gives "PC14").
	 */
	public String convertPinName(String pinName) {
		return pinName.split("[-/ ]")[0];
	}

	/**
	 * A name saved by an older layout (kind 1: signal) in today's spelling. No name of this layout
	 * has changed, so the name comes back as given.
	 */
	public static String convertToCurrentVersion(String name, int kind) {
		return name;
	}
}
