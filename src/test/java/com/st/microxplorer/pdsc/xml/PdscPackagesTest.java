/*
 * Exercises PdscPackages reading and writing pack description files. The tests cover a two-step
 * round trip, the board queries used by the board selector, the strict write mode, dropping
 * incomplete entries, and a missing input file. canonical parses a file, removes whitespace-only
 * text nodes and serialises the root element again, so that written files can be compared with the
 * sample regardless of indentation.
 */
package com.st.microxplorer.pdsc.xml;

import static org.junit.Assert.*;

import com.st.microxplorer.pdsc.xml.boards.Board;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;

public class PdscPackagesTest {

	/**
	 * Each test gets a fresh directory for written files, and JUnit deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String sample() throws Exception {
		// The sample is loaded from the test classpath, and going through toURI turns URL escapes
		// back into a usable file path.
		return new File(getClass().getResource("/pdsc/sample.pdsc").toURI()).getPath();
	}

	/** The file as XML without layout whitespace (the DOM keeps attributes sorted by name). */
	private static String canonical(String path) throws Exception {
		// Only the document element is serialised, so anything outside the root element takes no
		// part in the comparison.
		Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
		stripLayout(root);
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(root), new StreamResult(out));
		return out.toString();
	}

	private static String text(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The next sibling is read before any removal, because a removed node is detached and its own
	 * sibling link can no longer be followed.
	 */
	private static void stripLayout(Node node) {
		for (Node child = node.getFirstChild(); child != null; ) {
			Node next = child.getNextSibling();
			// Only text nodes that hold nothing but whitespace are removed; all other children are
			// descended into, so layout is stripped at every depth.
			if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty())
				node.removeChild(child);
			else
				stripLayout(child);
			child = next;
		}
	}

	@Test
	public void writtenFileHoldsWhatWasReadAndReadsBackTheSame() throws Exception {
		PdscPackages read = new PdscPackages();
		// readFile's second argument selects what is read; this test passes 0, while the board
		// test passes TypePdscRead_BoardsCte.
		assertTrue(read.readFile(sample(), 0));
		String first = tmp.newFile("first.pdsc").getPath();
		assertTrue(read.createFile(first, PdscXmlConstants.TypePdsc_STVariantCte));
		// The first write is compared with the sample by structure only, since the writer's layout
		// can differ from the sample's.
		assertEquals(canonical(sample()), canonical(first));

		PdscPackages reread = new PdscPackages();
		assertTrue(reread.readFile(first, 0));
		String second = tmp.newFile("second.pdsc").getPath();
		assertTrue(reread.createFile(second, PdscXmlConstants.TypePdsc_STVariantCte));
		// The second file is written from a re-read of the first and must match it byte for byte,
		// so the writer's output is stable once it has produced it.
		assertEquals(text(first), text(second));
	}

	@Test
	public void boardsAnswerTheBoardSelector() throws Exception {
		PdscPackages pdsc = new PdscPackages();
		assertTrue(pdsc.readFile(sample(), PdscXmlConstants.TypePdscRead_BoardsCte));
		// Boards come back in file order: the sample's first board is the Nucleo one and its
		// second is the Discovery one.
		Board nucleo = pdsc.getBoardList().get(0);
		Board disco = pdsc.getBoardList().get(1);
		assertEquals("Nucleo", nucleo.getType());
		assertEquals("Discovery", disco.getType());
		assertEquals("STM32F401RE", nucleo.getDefaultMountedDevice().getDname());
		assertEquals(1, nucleo.getMountedDeviceList().size());
		assertEquals("img/nucleo_f401re_small.png", nucleo.getImage().getSmallPath());
		assertEquals("http://example.invalid/docs/um1724.pdf", nucleo.getBook("manual").getName());
		assertNull(disco.getBook("overview"));
		// u when present, else n
		assertEquals(1, nucleo.searchFeatureWithUserName("USB").getUValue());
		assertEquals(2, nucleo.searchFeatureWithUserName("Button").getUValue());
		// A feature name that no feature carries gives null instead of an empty feature.
		assertNull(nucleo.searchFeatureWithUserName("Ethernet"));
		// Reading with the boards flag fills the board list but leaves the device list empty.
		assertTrue(pdsc.getDeviceList().isEmpty());
	}

	@Test
	public void strictWriteLeavesOutTheStExtensions() throws Exception {
		PdscPackages pdsc = new PdscPackages();
		pdsc.readFile(sample(), 0);
		File out = tmp.newFile("strict.pdsc");
		// In strict mode the writer still writes standard elements such as debugInterface, but no
		// mxFile element.
		assertTrue(pdsc.createFile(out.getPath(), PdscXmlConstants.TypePdsc_StrictCte));
		String text = text(out.getPath());
		assertFalse(text.contains("mxFile"));
		assertTrue(text.contains("debugInterface"));
	}

	@Test
	public void entriesMissingWhatTheSelectorNeedsAreDropped() throws Exception {
		// The first board has a feature but no mounted device, the second has no vendor attribute,
		// and the release carries only a version; the test expects readFile to succeed while
		// dropping all three.
		File in = tmp.newFile("bad.pdsc");
		Files.write(in.toPath(), ("<package><releases><release version=\"1\"/></releases><boards>"
				+ "<board vendor=\"V\" name=\"B\"><feature type=\"USB\" n=\"1\"/></board>"
				+ "<board name=\"C\"><mountedDevice Dvendor=\"V\" Dname=\"D\"/></board></boards></package>")
				.getBytes(StandardCharsets.UTF_8));
		PdscPackages pdsc = new PdscPackages();
		assertTrue(pdsc.readFile(in.getPath(), 0));
		assertTrue(pdsc.getBoardList().isEmpty());
		assertTrue(pdsc.getReleaseList().isEmpty());
	}

	@Test
	public void missingFileIsNotRead() {
		// A path that does not exist makes readFile return false, with no exception reaching the
		// caller.
		assertFalse(new PdscPackages().readFile(new File(tmp.getRoot(), "none.pdsc").getPath(), 0));
	}
}
