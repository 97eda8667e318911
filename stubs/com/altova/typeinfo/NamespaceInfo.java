// Stand-in for the com.altova data-binding runtime (typeinfo): one namespace entry of a generated table.
// Nothing reads the entry back, so it keeps nothing.
package com.altova.typeinfo;

public class NamespaceInfo
{
	public NamespaceInfo(InfoBinderInterface binder, String namespaceURI, String prefix, int typeBegin, int typeEnd)
	{
	}
}
