// Stand-in for the com.altova data-binding runtime (typeinfo): one member entry of a generated table.
// flags 2 = attribute, 0 = element; an attribute with an empty local name is the element's own text.
package com.altova.typeinfo;

public class MemberInfo
{
	private final InfoBinderInterface binder;
	private final String namespaceURI;
	private final String localName;
	private final int ownerType;
	private final int dataType;
	private final int flags;
	private final int minOccurs;
	private final int maxOccurs;

	public MemberInfo(InfoBinderInterface binder, String namespaceURI, String localName, int ownerType, int dataType, int flags, int minOccurs, int maxOccurs)
	{
		this.binder = binder;
		this.namespaceURI = namespaceURI;
		this.localName = localName;
		this.ownerType = ownerType;
		this.dataType = dataType;
		this.flags = flags;
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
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
