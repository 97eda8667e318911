// Stand-in for the com.altova data-binding runtime (xml): base of every generated wrapper, a typed
// view over one DOM node (an Element, or the Document for the *2 document classes).
package com.altova.xml;

import com.altova.typeinfo.MemberInfo;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class TypeBase
{
	protected Node node;

	public TypeBase(Node node)
	{
		this.node = node;
	}

	public Node getNode()
	{
		return node;
	}

	/** The attribute node, or null when absent. */
	public Node getAttribute(MemberInfo info)
	{
		return XmlTreeOperations.findAttribute(node, info);
	}

	public void removeAttribute(MemberInfo info)
	{
		Node attribute = getAttribute(info);
		if (attribute != null)
			((org.w3c.dom.Element) node).removeAttributeNode((Attr) attribute);
	}

	/** The first matching child element, or null. */
	public Node getElementFirst(MemberInfo info)
	{
		return getElementAt(info, 0);
	}

	public Node getElementLast(MemberInfo info)
	{
		Node last = null;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (memberEqualsNode(info, child))
				last = child;
		return last;
	}

	/** The index-th matching child element, or null. */
	public Node getElementAt(MemberInfo info, int index)
	{
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (memberEqualsNode(info, child) && index-- == 0)
				return child;
		return null;
	}

	/** Appends a new child element for the member and returns it. */
	public Node createElement(MemberInfo info)
	{
		Document document = node instanceof Document ? (Document) node : node.getOwnerDocument();
		return node.appendChild(document.createElementNS(info.getNamespaceURI(), info.getLocalName()));
	}

	public int countElement(MemberInfo info)
	{
		int count = 0;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (memberEqualsNode(info, child))
				count++;
		return count;
	}

	/** Removes every child element of the member. */
	public void removeElement(MemberInfo info)
	{
		for (Node child = getElementFirst(info); child != null; child = getElementFirst(info))
			node.removeChild(child);
	}

	public void removeElementAt(MemberInfo info, int index)
	{
		Node child = getElementAt(info, index);
		if (child != null)
			node.removeChild(child);
	}

	/** True when the node is an element with the member's local name and namespace. */
	public static boolean memberEqualsNode(MemberInfo info, Node node)
	{
		if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		String namespace = node.getNamespaceURI();
		if (namespace != null && namespace.isEmpty())
			namespace = null;
		String memberNamespace = info.getNamespaceURI();
		return info.getLocalName().equals(node.getLocalName())
				&& (memberNamespace == null ? namespace == null : memberNamespace.equals(namespace));
	}
}
