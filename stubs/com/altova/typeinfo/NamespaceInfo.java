// Stand-in for the com.altova data-binding runtime (typeinfo): one namespace entry of a generated table.
package com.altova.typeinfo;

public class NamespaceInfo
{
	private final InfoBinderInterface binder;
	private final String namespaceURI;
	private final String prefix;
	private final int typeBegin;
	private final int typeEnd;

	public NamespaceInfo(InfoBinderInterface binder, String namespaceURI, String prefix, int typeBegin, int typeEnd)
	{
		this.binder = binder;
		this.namespaceURI = namespaceURI;
		this.prefix = prefix;
		this.typeBegin = typeBegin;
		this.typeEnd = typeEnd;
	}
}
