// Stand-in for the com.altova data-binding runtime (xml): loading and saving the DOM documents that
// the generated document classes (*2) wrap. Parsing is namespace-aware.
package com.altova.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlDocument
{
	private static DocumentBuilder newBuilder() throws ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder();
	}

	public static Document loadFromFile(String fileName) throws Exception
	{
		return newBuilder().parse(new File(fileName));
	}

	public static Document loadFromString(String xml) throws Exception
	{
		return newBuilder().parse(new InputSource(new StringReader(xml)));
	}

	public static Document createDocument()
	{
		try
		{
			return newBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static void saveToFile(Node document, String fileName, boolean prettyPrint) throws Exception
	{
		try (OutputStream out = new FileOutputStream(fileName))
		{
			newTransformer(prettyPrint).transform(new DOMSource(document), new StreamResult(out));
		}
	}

	public static String saveToString(Node document, boolean prettyPrint) throws Exception
	{
		StringWriter writer = new StringWriter();
		newTransformer(prettyPrint).transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}

	private static Transformer newTransformer(boolean prettyPrint) throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		if (prettyPrint)
		{
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		}
		return transformer;
	}
}
