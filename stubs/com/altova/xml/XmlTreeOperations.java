// Stand-in for the com.altova data-binding runtime (xml): reads and writes member values on DOM nodes.
// A value read from an absent node (null) throws; a null written value is ignored.
package com.altova.xml;

import com.altova.typeinfo.MemberInfo;

import java.math.BigInteger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTreeOperations
{
	private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

	/** The attribute node of the member on the element, or null. */
	public static Node findAttribute(Node node, MemberInfo info)
	{
		if (!(node instanceof Element))
			return null;
		return ((Element) node).getAttributeNodeNS(info.getNamespaceURI(), info.getLocalName());
	}

	/** The text of an attribute node, or the text content of an element. */
	public static String castToString(Node node, MemberInfo info)
	{
		if (node == null)
			throw new IllegalStateException("No value for '" + info.getLocalName() + "': the node is absent");
		return node.getNodeType() == Node.ATTRIBUTE_NODE ? node.getNodeValue() : node.getTextContent();
	}

	public static boolean castToBool(Node node, MemberInfo info)
	{
		String value = castToString(node, info).trim();
		if (value.equals("true") || value.equals("1"))
			return true;
		if (value.equals("false") || value.equals("0"))
			return false;
		throw new IllegalArgumentException("Not a boolean value for '" + info.getLocalName() + "': " + value);
	}

	public static double castToDouble(Node node, MemberInfo info)
	{
		String value = castToString(node, info).trim();
		if (value.equals("INF"))
			return Double.POSITIVE_INFINITY;
		if (value.equals("-INF"))
			return Double.NEGATIVE_INFINITY;
		return Double.parseDouble(value);
	}

	public static int castToInt(Node node, MemberInfo info)
	{
		return Integer.parseInt(castToString(node, info).trim());
	}

	public static BigInteger castToBigInteger(Node node, MemberInfo info)
	{
		return new BigInteger(castToString(node, info).trim());
	}

	/** Sets the member's attribute on the element, or, for the unnamed member, the element's text. */
	public static void setValue(Node node, MemberInfo info, String value)
	{
		if (value == null)
			return;
		if (info.getLocalName().isEmpty())
			node.setTextContent(value);
		else
			((Element) node).setAttributeNS(info.getNamespaceURI(), info.getLocalName(), value);
	}

	public static void setValue(Node node, MemberInfo info, boolean value)
	{
		setValue(node, info, value ? "true" : "false");
	}

	public static void setValue(Node node, MemberInfo info, double value)
	{
		setValue(node, info, Double.isInfinite(value) ? (value > 0 ? "INF" : "-INF") : Double.toString(value));
	}

	public static void setValue(Node node, MemberInfo info, int value)
	{
		setValue(node, info, Integer.toString(value));
	}

	public static void setValue(Node node, MemberInfo info, BigInteger value)
	{
		setValue(node, info, value == null ? null : value.toString());
	}

	/** Sets a qualified attribute whose value is a QName in valueNamespace (as xsi:type="xs:int"). */
	public static void setAttribute(Node node, String namespace, String qualifiedName, String valueNamespace, String value)
	{
		Element element = (Element) node;
		String prefix = element.lookupPrefix(valueNamespace);
		if (prefix == null)
		{
			prefix = "xs";
			element.setAttributeNS(XMLNS_URI, "xmlns:" + prefix, valueNamespace);
		}
		element.setAttributeNS(namespace, qualifiedName, prefix + ":" + value);
	}
}
