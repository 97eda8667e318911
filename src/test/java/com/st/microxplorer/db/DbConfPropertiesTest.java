/*
 * Exercises DbConfProperties through a full project round trip and directly. newProject points Mcu
 * at the bundled test database and creates a fresh TESTF/TEST1/TSSOP8 configuration, and save
 * writes it through the two-step startSaveConfig/completeSaveConfig pair. The tests check the
 * version keys written to the .ioc file and that a pin's signal reloads through startLoadConfig
 * then completeLoadConfig. They also check that a file claiming a later program version is
 * refused, and that setFMCName renames memory-controller keys and values read from a stream.
 */
package com.st.microxplorer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.ErrorCode;
import com.st.microxplorer.mcu.Mcu;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DbConfPropertiesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Mcu newProject() throws Exception {
		// Resolving the resource URI to a File path requires the test database to sit on disk
		// rather than inside a jar.
		Mcu.setDataBasePath(new File(getClass().getResource("/testdb").toURI()).getPath(), true);
		Mcu mcu = Mcu.getMcu();
		// A second newProject in a test gives a project with no signals set, which both reload
		// assertions rely on.
		mcu.createV3NewConfig("TESTF", "TEST1", "TSSOP8");
		return mcu;
	}

	private File save(Mcu mcu) throws Exception {
		File ioc = tmp.newFile("test.ioc");
		// Both steps must succeed; && skips completeSaveConfig when startSaveConfig returns false,
		// and the assertion fails.
		assertTrue(mcu.startSaveConfig(ioc.getPath()) && mcu.completeSaveConfig());
		return ioc;
	}

	@Test
	public void projectIsSavedWithItsVersionAndLoadedBack() throws Exception {
		Mcu mcu = newProject();
		mcu.getPin("PB6").setSignal("USART1_TX");
		File ioc = save(mcu);
		Properties saved = new Properties();
		// The .ioc is read with plain java.util.Properties, so the version keys are checked
		// independently of DbConfProperties.
		try (FileInputStream in = new FileInputStream(ioc)) {
			saved.load(in);
		}
		assertEquals(DbConfProperties.fileVersion, saved.getProperty("File.Version"));
		assertEquals(Mcu.getMxCubeVersion(), saved.getProperty("Mx.Version"));

		mcu = newProject();
		assertTrue(mcu.startLoadConfig(ioc.getPath()));
		mcu.completeLoadConfig();
		assertEquals("USART1_TX", mcu.getPin("PB6").GetCurrentSignal().getName());
		// A pin whose signal comes back from the file is also locked.
		assertTrue(mcu.getPin("PB6").isLocked());
	}

	@Test
	public void projectOfALaterVersionIsRefused() throws Exception {
		Mcu mcu = newProject();
		mcu.getPin("PB6").setSignal("USART1_TX");
		File ioc = save(mcu);
		String text = new String(Files.readAllBytes(ioc.toPath()), "ISO-8859-1");
		// Decoding and encoding as ISO-8859-1 keeps every byte unchanged apart from the edited
		// line; .* stops at the line end, so only the Mx.Version value becomes 99.0.0.
		Files.write(ioc.toPath(), text.replaceAll("Mx\\.Version=.*", "Mx.Version=99.0.0").getBytes("ISO-8859-1"));

		mcu = newProject();
		// The refused load leaves the freshly created project as it was, so PB6 still has no
		// signal.
		assertFalse(mcu.startLoadConfig(ioc.getPath()));
		assertEquals(ErrorCode.PROJECT_FILE_MORE_RECENT, mcu.getErrorCode());
		assertEquals(null, mcu.getPin("PB6").GetCurrentSignal());
	}

	@Test
	public void memoryControllerSavedUnderTheOtherNameReadsUnderThisOne() throws Exception {
		DbConfProperties properties = new DbConfProperties();
		properties.load(new ByteArrayInputStream("Mcu.IP0=FSMC\nFSMC.IPParameters=BusWidth\nPD14.Signal=FSMC_D0\n".getBytes()));
		// Called after load, setFMCName renames keys, IP list values and signal prefixes, e.g.
		// FSMC.IPParameters becomes FMC.IPParameters and FSMC_D0 becomes FMC_D0.
		properties.setFMCName("FMC");
		assertEquals("FMC", properties.getProperty("Mcu.IP0", ""));
		assertEquals("BusWidth", properties.getProperty("FMC.IPParameters", ""));
		assertEquals("FMC_D0", properties.getProperty("PD14.Signal", ""));
	}
}
