package com.st.microxplorer.db;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * This class is used to search MCUs by name in the directory "db". It manages
 * the name to external file conversion.
 * <p>
 * The mapping between the mcu name and external file is done in several steps:
 * <ul>
 * <li>Replace '(' and ')' by '[' and ']' and remove '-' in the external file
 * names so that they can be used as regular expressions
 * <li>Remove .xml from these names.
 * <li>Match the mcu name against these expressions and return the file found
 * </ul>
 */
public class DbFinder implements McuChangeEvents {

	/** Key is from database (rough and regexp), value is external file name (exact). */
	private HashMap<String, String> mcuList = new HashMap<String, String>();
	/** Current directory being used. */
	private String dbPath;

	/**
	 * Each key is a regex matched against the whole MCU name, and each value is the name whose XML
	 * file is used instead. Keys are tried in the order they were put.
	 */
	private HashMap<String, String> rewriteList = new LinkedHashMap<String, String>();

	/**
	 * Maps a die name to firmware ids as read from patch.xml. It is shared by all callers and
	 * filled lazily.
	 */
	private static HashMap<String, ArrayList<String>> firmware4patch = new HashMap<String, ArrayList<String>>();

	/** Unique instance of this singleton class. */
	private static DbFinder dbfinder = null;

	/**
	 * A parenthesised part lists dash-separated one-character variants, and isObsolete expands it.
	 */
	private static String[] obsoleteMcus = { "STM32F101C(4-6)Ux",
			"STM32F372C(8-B-C)Tx", "STM32F372V(8-B-C)Tx",
			"STM32F372R(8-B-C)Tx", "STM32F372VCHx", "STM32F383VCHx",
			"STM32L151QCHx", "STM32L151ZCTx", "STM32L152QCHx",
			"STM32L152RCYx", "STM32L152UCYx", "STM32L152ZCTx",
			"STM32F383C(8-B-C)Tx", "STM32F383R(8-B-C)Tx",
			"STM32F383V(8-B-C)Tx", "STM32F050F(4-6)Px", "STM32L151VCHx",
			"STM32F383R(8-B-C)Yx", "STM32F050C(4-6)Tx", "STM32F050G(4-6)Ux",
			"STM32F050K(4-6)Ux", "STM32F051K(4-6-8)Ux", "STM32F031K(4-6)Ux",
			"STM32L063R8Hx", "STM32F301C6Yx", "STM32F302C6Yx", "STM32F101C4Tx",
			"STM32F101C8Ux", "STM32F103RCYx", "STM32F105V8Hx", "STM32F105VCHx",
			"STM32F107VBHx", "STM32F427ZGYx", "STM32F427ZIYx", "STM32F437ZGYx",
			"STM32F437ZIYx", "STM32F429ZEYx", "STM32F429ZGYx", "STM32F439ZGYx",
			"STM32F058R8Hx", "STM32F042C4Ux", "STM32F042K4Tx", "STM32F378VCHx",
			"STM32F411CCUx", "STM32F048C6Tx", "STM32F334R4Tx"

	};

	/**
	 * To speedup, the full path is pre-computed and stored to avoid computation
	 * at every search.
	 * 
	 * @param dbPath
	 */
	private DbFinder(String dbPath) {
		this.dbPath = dbPath;

		// These keys match names that the STM32F107VxH.* and STM32F105VxH.* keys below also match,
		// so they come first to be the ones applied.
		rewriteList.put("STM32F107VxHx.*", "STM32F107VCHx");
		rewriteList.put("STM32F105VxHx.*", "STM32F105VBHx");
		rewriteList.put("STM32F105RxT.*", "STM32F105R8Tx");
		rewriteList.put("STM32F105VxH.*", "STM32F105V8Hx");
		rewriteList.put("STM32F105VxT.*", "STM32F105V8Tx");
		rewriteList.put("STM32F205RxT.*", "STM32F205RBTx");
		rewriteList.put("STM32F205RxY.*", "STM32F205REYx");
		rewriteList.put("STM32F205ZxT.*", "STM32F205ZCTx");
		rewriteList.put("STM32F205VxT.*", "STM32F205VBTx");
		rewriteList.put("STM32F107RxT.*", "STM32F107RBTx");
		rewriteList.put("STM32F107VxH.*", "STM32F107VBHx");
		rewriteList.put("STM32F107VxT.*", "STM32F107VBTx");
		rewriteList.put("STM32F207IxH.*", "STM32F207ICHx");
		rewriteList.put("STM32F207IxT.*", "STM32F207ICTx");
		rewriteList.put("STM32F207ZxT.*", "STM32F207ZCTx");
		rewriteList.put("STM32F207VxT.*", "STM32F207VCTx");
		rewriteList.put("STM32F215RxT.*", "STM32F215RETx");
		rewriteList.put("STM32F215VxT.*", "STM32F215VETx");
		rewriteList.put("STM32F215ZxT.*", "STM32F215ZETx");
		rewriteList.put("STM32F217IxH.*", "STM32F217IEHx");
		rewriteList.put("STM32F217IxT.*", "STM32F217IETx");
		rewriteList.put("STM32F217VxT.*", "STM32F217VETx");
		rewriteList.put("STM32F217ZxT.*", "STM32F217ZETx");
		rewriteList.put("STM32F405RGT.*", "STM32F405RGTx");
		rewriteList.put("STM32F405VGT.*", "STM32F405VGTx");
		rewriteList.put("STM32F405ZGT.*", "STM32F405ZGTx");
		rewriteList.put("STM32F415RGT.*", "STM32F415RGTx");
		rewriteList.put("STM32F415VGT.*", "STM32F415VGTx");
		rewriteList.put("STM32F415ZGT.*", "STM32F415ZGTx");

		rewriteList.put("STM32F030C6T.*", "STM32F030C6Tx");
		rewriteList.put("STM32F030C8T.*", "STM32F030C8Tx");
		rewriteList.put("STM32F030F4P.*", "STM32F030F4Px");
		rewriteList.put("STM32F030K6T.*", "STM32F030K6Tx");
		rewriteList.put("STM32F030R8T.*", "STM32F030R8Tx");
		rewriteList.put("STM32F313CCT.*", "STM32F358CCTx");
		rewriteList.put("STM32F313RCT.*", "STM32F358RCTx");
		rewriteList.put("STM32F313VCT.*", "STM32F358VCTx");

		// List all directories of the system (current + patch).
		for (String dir : getDirectories(ApiDbMcu.getDataBasePath(), dbPath)) {

			File f = new File(dir);
			for (String cur : f.list()) {
				// Each STM*.xml file becomes a regex key so a concrete name can match a generic
				// file. For example "STM32F051K(4-6-8)Ux.xml" gives the key "STM32F051K[468]Ux",
				// which matches STM32F051K4Ux, K6Ux and K8Ux. The value keeps the exact file name.
				if (cur.matches("STM.*xml")) {
					mcuList.put(
							cur.replaceAll("\\(", "[").replaceAll("\\)", "]")
									.replaceAll("-", "").replaceAll(".xml", ""),
							cur);

				}
			}
		}
	}

	/**
	 * Find matching string based on wild card
	 * 
	 * @param mcuName
	 * @return the XML file mathing with mcuName, or null if not found
	 */
	private String find(String mcuName) {

		/* mcuName can be rewrite in a different McuName 
		 * (XML files haven't been made for every MCU)
		 */
		Set<String> namesRWL = rewriteList.keySet();
		// Only the first matching key, in the order they were put, is applied.
		Iterator<String> itNamesRWL = namesRWL.iterator();
		while (itNamesRWL.hasNext()) {
			String str = itNamesRWL.next();
			if (mcuName.matches(str)) {
				mcuName = rewriteList.get(str);
				break;
			}
		}
		
		/* mcuName can be rewrite in a different McuName 
		 * (STM32L4...Hx uses the XML file of STM32L4...Ix)
		 */
		if (mcuName.matches("STM32L4(.*)Hx"))
		{
			// For example STM32L476ZGHx becomes STM32L476ZGIx. The global Mcu is renamed too, so
			// later lookups through it use the Ix name.
			mcuName = mcuName.replaceFirst("STM32L4(.*)Hx", "STM32L4$1Ix");
			Mcu.getMcu().setName(mcuName);
		}
		
		// Parse the HashMap keys to try to find a XML file matching with mcuName.
		Set<String> names = mcuList.keySet();
		Iterator<String> it = names.iterator();

		while (it.hasNext()) {
			String str = it.next();
			// The whole name must match the key, and the first hit in HashMap order wins. The
			// result drops ".xml", and null means no file matched.
			if (mcuName.matches(str)) {
				return mcuList.get(str).replace(".xml", "");
			}
		}
		return null;
	}

	/**
	 * Return if a XML mcu file can't exists
	 * 
	 * @param mcuname
	 *            the mcu Name
	 * 
	 * @return true if mcuName is the same that a regular expression Whildcard
	 */
	public static boolean isObsolete(String mcuname) {

		for (int i = 0; i < obsoleteMcus.length; i++) {

			if (mcuname.compareTo(obsoleteMcus[i]) == 0) {
				return true;
			}

			String refName = obsoleteMcus[i];
			int fstidx = refName.indexOf('(');
			int lstidx = refName.indexOf(')');

			// Not a generic mcu
			if (fstidx == -1 || lstidx == -1) {
				continue;
			}

			String variants = refName.substring(fstidx + 1, lstidx);

			StringTokenizer st = new StringTokenizer(variants, "-");
			while (st.hasMoreTokens()) {
				String tok = st.nextToken();
				// The whole parenthesised group is replaced by one token. For example
				// "STM32F372C(8-B-C)Tx" yields STM32F372C8Tx, STM32F372CBTx and STM32F372CCTx, and
				// each one is compared.
				String computedName = refName.replaceAll("\\((.).*\\)", tok);
				if (computedName.equals(mcuname))
					return true;
			}
		}

		return false;
	}

	/**
	 * Retrieve the XML file name of a MCU reference.
	 * 
	 * @param refName
	 *            mcu reference, may include a wildcard for the package suffix
	 * @param mcuName
	 *            mcu technical name with the package suffix
	 * @return the XML file name matching the MCU, or null
	 */
	public static String getMcuXML(String refName, String mcuName) {

		String path = ApiDbMcu.getDataBasePath() + '/'
				+ ApiDbMcuV2.getMcuPath();
		// Fast return if references is an exact external file filename
		// Search if the old style DB is used..
		if (new File(path + refName + ".xml").exists()) {
			return refName;
		}

		// Built lazily on the first lookup. The MCU path read at that moment is kept for all later
		// searches.
		if (dbfinder == null) {
			dbfinder = new DbFinder(ApiDbMcuV2.getMcuPath());
		}
		// if old reference is given or
		// the name doesn't look like a generic/obsolete name then search
		// corresponding mcu.
		if (mcuName == null || mcuName.equals(refName)) {

			int fstidx = refName.indexOf('(');
			int lstidx = refName.indexOf(')');

			// Not a generic mcu
			if (fstidx == -1 || lstidx == -1) {
				// With no parenthesis the pattern cannot match, so mcuName is refName unchanged.
				mcuName = refName.replaceAll("\\((.).*\\)", "$1");
				return dbfinder.find(mcuName);
			}

			String variants = refName.substring(fstidx + 1, lstidx);

			StringTokenizer st = new StringTokenizer(variants, "-");
			while (st.hasMoreTokens()) {
				String tok = st.nextToken();
				// Variants are tried in the order written inside the parentheses, and the first
				// one with a file wins.
				mcuName = refName.replaceAll("\\((.).*\\)", tok);
				String xmlfile = dbfinder.find(mcuName);
				if (xmlfile != null)
					return xmlfile;
			}
		}
		return dbfinder.find(mcuName);
	}

	/**
	 * Search the XML file for the mcuName.
	 * 
	 * @param refName
	 *            : mcu technical name, may include a wildcard for the package
	 *            suffix
	 * @return the XML file name matching mcuName or null
	 */
	public static String getMcuXML(String refName) {

		return getMcuXML(refName, null);

	}

	/* Replace all instances of \\ by / */
	private static String normalizePath(String path) {
		/* Directory separator is subject to platform (Win 
		 or UX) it's then safer to homogeneize it */
		return path.replaceAll("\\\\", "/").replaceAll("//", "/");
	}

	/**
	 * Return the real path of a file linked to the current MCU
	 * 
	 * @param filename
	 *            {@code String} name of the searched file
	 * @return a file name
	 */
	public static String getFilePathLinkedToMcu(String filename) {
		return getFilePathLinkedToMcu(ApiDbMcu.getDataBasePath(), Mcu.getMcu()
				.getInternalName(), filename);
	}

	/**
	 * mcuName may be given with or without ".xml".
	 */
	public static String getFilePathLinkedToMcu(String base, String mcuName,
			String filename) {
		String realDir = base;
		String mcuFileName = mcuName
				+ (mcuName.endsWith(".xml") ? "" : ".xml");
		/*
		 * Search if the file /mcu/mcuName exists in any directories (STM32
		 * CubeMx or patch)
		 */
		for (String dir : getDirectories(base, null)) {
			if (new File(normalizePath(dir + "/mcu/" + mcuFileName)).exists()) {
				realDir = dir;
				break;
			}
		}
		File f = new File(realDir + "/" + filename);
		if (f.exists()) {
			return f.getAbsolutePath();
		}

		// Used when the chosen directory lacks the file. Other patch directories are not searched,
		// and the returned path may not exist.
		return normalizePath(base + "/" + filename);
	}

	/**
	 * Get ordered list of possible directories containing this {@code Mcu}'s
	 * dedicated data. Patch directories come first, the most recently
	 * modified first, and the base directory last.
	 * 
	 * @param base
	 *            {@code String} The base of the directory in which the
	 *            directory is searched
	 * @param directory
	 *            {@code String} The name of the directory to be found.
	 * @return An ordered {@code List} of directory paths.
	 */
	public static ArrayList<String> getDirectories(String base, String directory) {
		ArrayList<String> ret = new ArrayList<>();
		ArrayList<File> retDir = new ArrayList<>();
		File patchDirFile = new File(getPatchDir());
		// When base is a "db" directory, each patch is expected to mirror it under its own "db"
		// subdirectory.
		boolean addDb = base.endsWith("db/") || base.endsWith("db");
		if (patchDirFile.isDirectory()) {
			for (File f : patchDirFile.listFiles()) {
				if (f.isDirectory()) {
					if (directory == null) {
						if (addDb)
							retDir.add(new File(f.getAbsolutePath() + "/db"));
						else
							retDir.add(f);
					} else {
						File dir;
						if (addDb)
							dir = new File(f.getAbsolutePath() + "/db/"
									+ directory);
						else
							dir = new File(f.getAbsolutePath() + directory);
						
						if (dir.isDirectory())
							retDir.add(dir);
					}
				}
			}
		}
		if (!retDir.isEmpty())
			Collections.sort(retDir, new Comparator() {
				public int compare(Object o1, Object o2) {
					// Newest first, so the most recent patch overrides older ones.
					// Collections.sort is stable, so equal times keep listFiles order.
					if (((File) o1).lastModified() > ((File) o2).lastModified())
						return -1;
					else if (((File) o1).lastModified() < ((File) o2)
							.lastModified())
						return 1;
					else
						return 0;
				}
			});
		for (File f : retDir) {
			ret.add(normalizePath(f.getAbsolutePath()));
		}

		if (directory != null) {
			// The base directory is always last and always present, even if it does not exist, so
			// callers fall back to it.
			ret.add(normalizePath(base + "/" + directory));
		} else {
			ret.add(normalizePath(base));
		}
		return ret;
	}

	/**
	 * Patches are kept per tool version, so a version change ignores older patches.
	 */
	public static String getPatchDir() {
		return System.getProperty("user.home")
				+ "/.stm32cubemx/patch/"
				+ Mcu.getMxCubeVersion() + "/";
	}

	/**
	 * Return the real path of a file, looking first in the patch directories
	 * 
	 * @param base
	 *            {@code String} the base path in which the file is stored.
	 * @param path
	 *            {@code String} relative path of the file
	 * @return a file name
	 */
	public static String getPath(String base, String path) {
		for (String dir : getDirectories(base, null)) {
			File tplFile = new File(dir + "/" + path);
			// The first readable candidate wins, which gives patches priority over base.
			if (tplFile.canRead()) {
				return tplFile.getAbsolutePath();
			}
		}
		return normalizePath(base + "/" + path);
	}

	private static void deleteDirectory(File path) {

		if (path == null)
			return;
		if (path.exists()) {
			for (File f : path.listFiles()) {
				if (f.isDirectory()) {
					deleteDirectory(f);
					f.delete();
				} else {
					f.delete();
				}
			}
			path.delete();
		}
	}

	public static String installPatch(String zipfile) {

		ZipInputStream zipInputStream = null;
		boolean notaZip = true;
		BufferedOutputStream out = null;
		byte[] bBuffer = new byte[2048];
		String root = System.getProperty("user.home")
				+ "/.stm32cubemx/patch/";

		String mxVersion = Mcu.getMxCubeVersion();
		String patchPath = null;
		try {
			// open zipfile to read
			zipInputStream = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zipfile)));

			// list files in zip and extract them
			for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream
					.getNextEntry()) {
				notaZip = false;
				// reject patch with wrong versions
				if (!zipEntry.getName().startsWith(mxVersion)) {
					return "Patch doesn't apply to this version of STM32CubeMX";
				}
				// Delete existing patch with the same name
				if (patchPath == null) {
					// Taken from the first entry below a patch directory, as root +
					// "<version>/<patch>/". That one directory is wiped so a reinstall replaces
					// the old content.
					String dir = root
							+ zipEntry.getName().replaceFirst(
									"(" + mxVersion + "/[^/]*/)" + ".*", "$1");
					if (new File(dir).getCanonicalPath().startsWith(
							new File(root + mxVersion).getCanonicalPath() + File.separator)) {
						patchPath = dir;
						deleteDirectory(new File(patchPath));
					}
				}
				// Write the ZipEntry to a file in the patch directory
				File outFile = new File(root + zipEntry.getName());
				// reject entries escaping the patch directory
				if (!outFile.getCanonicalPath().startsWith(
						new File(root).getCanonicalPath() + File.separator)) {
					return "can't write output file "
							+ outFile.getAbsolutePath();
				}
				// Names ending in '/' are directory entries and are only created, never written.
				if (!outFile.exists() && zipEntry.getName().endsWith("/")) {
					outFile.mkdirs();
				}

				File p = outFile.getParentFile();
				if (!p.exists()) {
					p.mkdirs();
				}
				boolean bWriteOk = true;

				if (!outFile.isDirectory()) {
					if (outFile.exists() && !outFile.canWrite()) {
						bWriteOk = outFile.setWritable(true);
					}

					if (bWriteOk == false) {
						return "can't write output file "
								+ outFile.getAbsolutePath();
					}

					out = new BufferedOutputStream(new FileOutputStream(
							outFile), bBuffer.length);
					int size;
					while ((size = zipInputStream.read(bBuffer, 0,
							bBuffer.length)) != -1) {
						out.write(bBuffer, 0, size);
					}
					out.close();
				}
			}
		} catch (Exception E) {
			// The return contract is null on success and a message otherwise. The exception
			// message itself may be null.
			return E.getMessage() != null ? E.getMessage() : E.toString();
		} finally {
			try {
				if (zipInputStream != null) {
					zipInputStream.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception eClose) {
			}
		}
		// A file with no readable entries, such as a non-zip or empty archive, lands here.
		if (notaZip) {
			return "Input file isn't a STM32CubeMX patch file";
		}
		// Listeners are notified only after a full extraction, with the patch directory as the new
		// value.
		Mcu.getMcu().firePropertyChange("PATCH_INSTALLED", null, patchPath);
		return null;
	}

	/**
	 * Return the linked firmware patches for the current MCU (absolute version
	 * without patches)
	 * 
	 * @return the list of linked firmware patches (if any)
	 */
	public static ArrayList<String> getPatchedMcuFirmware() {
		ArrayList<String> ret = null;

		String die = Mcu.getMcu().getDie();

		// Only die names starting with "DIE" are looked up. Otherwise the result is null rather
		// than an empty list.
		if ((die != null) && (die.startsWith("DIE"))) {
			ArrayList<String> patchFirmware = firmware4patch.get(die);
			// The patch.xml cache is filled lazily, then read again here because the update may
			// have stored this die or not.
			if (patchFirmware == null) {
				updateFirmware4Path(die);
			}
			patchFirmware = firmware4patch.get(die);
			if (patchFirmware != null && !patchFirmware.isEmpty()) {
				ret = new ArrayList<String>();
				for (String firm : patchFirmware) {
					// use CubeMX string as generated from
					// CubeUpdater versions.properties
					ret.add(firm.replace("FW.", "STM32Cube FW_").replaceFirst(
							"\\.", " V"));
				}
			}
		}

		return ret;
	}

	/**
	 * Check if the input firmware version is the one provided by an immediate
	 * downloaded patch (STM32Cube FW_#-#-# for #-#-#).
	 * 
	 * @param firmware
	 *            : firmware version to look for
	 * @return true if the firmware is provided by a patch
	 */
	public static boolean mcuPatchFirmware(String firmware) {
		firmware = firmware.replace("STM32Cube FW_", "FW.").replaceFirst(" V",
				".");
		for (String die : firmware4patch.keySet()) {
			for (String firm : firmware4patch.get(die)) {
				if (firm.equals(firmware)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Update firmware patch files list from patch.xml file in plugins area.
	 */
	private static void updateFirmware4Path(String die) {
		String patch = getFilePathLinkedToMcu("plugins/updater/patch.xml");
		if (patch != null) {
			FileInputStream in = null;
			try {
				SAXBuilder jdomBuilder = new SAXBuilder();
				// External entities are turned off so parsing reads only patch.xml itself.
				jdomBuilder.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				jdomBuilder.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
				in = new FileInputStream(patch);

				// put projectFile into a jdom tree in memory
				Document jdomDocument = jdomBuilder.build(in);
				Element root = jdomDocument.getRootElement();
				// retrieve everything under DIE elements
				for (Element dieElement : (List<Element>) root.getChildren(
						"DIE", root.getNamespace())) {
					ArrayList<String> firmwares = new ArrayList<String>();
					String dieName = dieElement.getAttribute("Name",
							root.getNamespace()).getValue();
					// retrieve names of firmware providing the die
					for (Element firmware : (List<Element>) dieElement
							.getChildren("Firmware", root.getNamespace()))
						firmwares.add(firmware.getValue());
					// update structure with retrieved data
					firmware4patch.put(dieName, firmwares);
				}
			} catch (Exception e) {
				// An empty list is cached so a failed read is not retried for this die. Dies
				// stored before the failure stay.
				firmware4patch.put(die, new ArrayList<String>());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception eClose) {
					}
				}
			}
		} else {
			firmware4patch.put(die, new ArrayList<String>());
		}
	}

}
