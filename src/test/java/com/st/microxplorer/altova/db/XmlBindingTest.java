/*
 * Checks the XML bindings for four document kinds. Each round-trip test writes a small XML text to
 * a temporary file, loads it with loadFromFile, saves it, and loads the saved copy. It then runs
 * the same assertions on the parsed document and on the reloaded one, so both reading and writing
 * are covered. The remaining tests build a document from scratch, check how absent attributes and
 * elements behave, and check that a root in another namespace is not matched. The TemporaryFolder
 * rule gives each test fresh files, which are deleted afterwards.
 */
package com.st.microxplorer.altova.db;

import static org.junit.Assert.*;

import com.st.microxplorer.altova.db.IP_Configs.IP_Configs2;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes2;
import com.st.microxplorer.altova.db.IP_Modes.ModeType;
import com.st.microxplorer.altova.db.Mcu.Mcu2;
import com.st.microxplorer.altova.db.Mcu.McuType;
import com.st.microxplorer.altova.db.families.FamiliesType;
import com.st.microxplorer.altova.db.families.families2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlBindingTest {

	/**
	 * Namespace declared on the Mcu and IP_Configs roots; a root with any other namespace is not
	 * found, as the last test shows.
	 */
	private static final String NS = "http://mcd.rou.st.com/modules.php?name=mcu";
	/**
	 * The IP_Modes root is loaded with this separate namespace rather than NS.
	 */
	private static final String MODES_NS = "http://schema.example/modules.php?name=mcu";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the XML as UTF-8 to a new temporary file and returns its path, the form loadFromFile
	 * takes.
	 */
	private String file(String xml) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	/**
	 * A new empty file for saveToFile to write into.
	 */
	private String path() throws Exception {
		return tmp.newFile().getPath();
	}

	@Test
	public void mcuFileLoadsSavesAndLoadsAgain() throws Exception {
		Mcu2 doc = Mcu2.loadFromFile(file("<Mcu xmlns=\"" + NS + "\" RefName=\"MYMCU\" Package=\"PKG48\" HasPowerPad=\"false\">"
				+ "<Pin Name=\"PA0\" Position=\"10\"><Signal Name=\"GPIO\" IOModes=\"Input,Output\"/><Signal Name=\"TX\"/></Pin>"
				+ "<Flash>64</Flash><Flash>128</Flash><Core>CoreX</Core><Voltage Min=\"2.0\" Max=\"3.6\"/></Mcu>"));
		String saved = path();
		doc.saveToFile(saved, true);
		// The first pass checks the parsed document and the second checks the copy read back from
		// disk, so a value lost on saving fails only the second pass.
		for (Mcu2 d : new Mcu2[] { doc, Mcu2.loadFromFile(saved) }) {
			McuType mcu = d.Mcu3.first();
			assertEquals("PKG48", mcu.Package2.getValue());
			assertFalse(mcu.HasPowerPad.getValue());
			assertEquals(2, mcu.Pin.first().Signal.count());
			assertEquals("Input,Output", mcu.Pin.first().Signal.first().IOModes.getValue());
			// at(1) is the second Flash element, 128, while the first is 64, so repeated elements
			// keep their order.
			assertEquals(128, mcu.Flash.at(1).getValue());
			assertEquals("CoreX", mcu.Core.first().getValue());
			// A delta of 0 requires an exact match: 3.6 must read back as the same double.
			assertEquals(3.6, mcu.Voltage.first().Max.getValue(), 0);
		}
	}

	@Test
	public void ipModesFileLoadsSavesAndLoadsAgain() throws Exception {
		IP_Modes2 doc = IP_Modes2.loadFromFile(file("<IP xmlns=\"" + MODES_NS + "\" Name=\"MYIP\" IPType=\"peripheral\">"
				+ "<About Description=\"long text\">short text</About>"
				+ "<ModeLogicOperator Name=\"OR\"><Mode Name=\"Mode1\"><Semaphore>S_MODE1</Semaphore></Mode></ModeLogicOperator></IP>"));
		String saved = path();
		doc.saveToFile(saved, false);
		for (IP_Modes2 d : new IP_Modes2[] { doc, IP_Modes2.loadFromFile(saved) }) {
			com.st.microxplorer.altova.db.IP_Modes.IPType ip = d.IP.first();
			assertEquals("peripheral", ip.IPType2.getValue());
			assertEquals("short text", ip.About.first().getValue());
			assertEquals("long text", ip.About.first().Description.getValue());
			ModeType mode = (ModeType) ip.ModeLogicOperator.first().Mode.iterator().next();
			assertEquals("S_MODE1", mode.Semaphore.first().getValue());
		}
	}

	@Test
	public void ipConfigsFileLoadsSavesAndLoadsAgain() throws Exception {
		IP_Configs2 doc = IP_Configs2.loadFromFile(file("<IP xmlns=\"" + NS + "\" Name=\"MYIP\" RootFolder=\"Drivers/\">"
				+ "<RefConfig Name=\"MYIP_Init\"><CallLibMethod Name=\"MY_Init\"/></RefConfig>"
				+ "<LibMethod Name=\"MY_Init\" Comment=\"init fn\" Optimizable=\"1\"><Argument Name=\"Init\"/></LibMethod>"
				+ "<RefBspComponent Name=\"B\" BspIpName=\"I\" BspModeName=\"M\"><File Name=\"b.c\" Category=\"source\"/></RefBspComponent></IP>"));
		String saved = path();
		doc.saveToFile(saved, false);
		for (IP_Configs2 d : new IP_Configs2[] { doc, IP_Configs2.loadFromFile(saved) }) {
			com.st.microxplorer.altova.db.IP_Configs.IPType ip = d.IP.first();
			assertEquals("Drivers/", ip.RootFolder.getValue());
			assertEquals("MY_Init", ip.RefConfig.first().CallLibMethod.first().Name.getValue());
			// Optimizable is written as "1" in the XML and reads as true.
			assertTrue(ip.LibMethod.first().Optimizable.getValue());
			assertEquals("Init", ip.LibMethod.first().Argument.first().Name.getValue());
			assertEquals("source", ip.RefBspComponent.first().File.first().Category.getValue());
		}
	}

	@Test
	public void familiesFileLoadsSavesAndLoadsAgain() throws Exception {
		// The families root has no namespace, and its elements are matched without one.
		families2 doc = families2.loadFromFile(file("<Families><Family Name=\"FAM\"><SubFamily Name=\"LINE\">"
				+ "<Mcu Name=\"MYMCU\"><Peripheral Type=\"USART\" MaxOccurs=\"2\"/><Ram>20</Ram><Core>CoreX</Core>"
				+ "<Temperature Min=\"-40\" Max=\"85\"/></Mcu></SubFamily></Family></Families>"));
		String saved = path();
		doc.saveToFile(saved, true);
		for (families2 d : new families2[] { doc, families2.loadFromFile(saved) }) {
			FamiliesType root = d.Families3.first();
			com.st.microxplorer.altova.db.families.McuType mcu = root.Family.first().SubFamily.first().Mcu.first();
			assertEquals("LINE", root.Family.first().SubFamily.first().Name.getValue());
			assertEquals(2, mcu.Peripheral.first().MaxOccurs.getValue());
			assertEquals(20, mcu.Ram.first().getValue());
			assertEquals("CoreX", mcu.Core.first().getValue());
			// Min is the signed text "-40" and must read back as exactly -40.
			assertEquals(-40, mcu.Temperature.first().Min.getValue(), 0);
		}
	}

	@Test
	public void createdDocumentKeepsValuesAndSkipsNullWrites() throws Exception {
		Mcu2 doc = Mcu2.createDocument();
		McuType mcu = doc.Mcu3.append();
		mcu.RefName.setValue("NEW");
		// Setting null writes nothing, so after saving and reloading FwLibrary does not exist at
		// all.
		mcu.FwLibrary.setValue(null);
		mcu.Ram.append().setValue(32);
		String saved = path();
		doc.saveToFile(saved, true);
		McuType read = Mcu2.loadFromFile(saved).Mcu3.first();
		assertEquals("NEW", read.RefName.getValue());
		assertFalse(read.FwLibrary.exists());
		assertEquals(32, read.Ram.first().getValue());
	}

	@Test
	public void absentAttributeThrowsAndAbsentElementIsNull() throws Exception {
		// Only RefName is given, so every other attribute and child element is absent.
		McuType mcu = Mcu2.loadFromFile(file("<Mcu xmlns=\"" + NS + "\" RefName=\"M\"/>")).Mcu3.first();
		assertFalse(mcu.RPN.exists());
		try {
			// Reading an absent attribute must throw; any Exception passes, and reaching fail()
			// means none was thrown.
			mcu.RPN.getValue();
			fail();
		} catch (Exception expected) {
		}
		// first() on an absent element still returns an object, but its node is null.
		assertNull(mcu.Voltage.first().getNode());
		assertFalse(mcu.Pin.iterator().hasNext());
	}

	@Test
	public void elementInAnotherNamespaceIsNotMatched() throws Exception {
		Mcu2 doc = Mcu2.loadFromFile(file("<Mcu xmlns=\"http://other\" RefName=\"M\"/>"));
		// The element name matches but the namespace differs, so the root collection is empty.
		assertFalse(doc.Mcu3.exists());
	}
}
