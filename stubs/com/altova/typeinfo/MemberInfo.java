// Stand-in for the com.altova data-binding runtime (typeinfo): one member entry of a generated table.
// Only the namespace and local name are kept; an empty local name stands for the element's own text.
package com.altova.typeinfo;

public class MemberInfo
{
	private final String namespaceURI;
	private final String localName;

	public MemberInfo(InfoBinderInterface binder, String namespaceURI, String localName, int ownerType, int dataType, int flags, int minOccurs, int maxOccurs)
	{
		this.namespaceURI = namespaceURI;
		this.localName = localName;
	}

	/** The namespace, or null for none. */
	public String getNamespaceURI()
	{
		return namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI;
	}

	public String getLocalName()
	{
		return localName;
	}
}
