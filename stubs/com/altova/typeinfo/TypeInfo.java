// Stand-in for the com.altova data-binding runtime (typeinfo): one type entry of a generated table.
// Nothing reads the entry back, so it keeps nothing.
package com.altova.typeinfo;

import com.altova.xml.Xs;

public class TypeInfo
{
	public TypeInfo(InfoBinderInterface binder, int namespaceIndex, String localName, int baseType, int memberBegin, int memberEnd, FacetInfo[] facets, int whitespace)
	{
	}

	public TypeInfo(InfoBinderInterface binder, int namespaceIndex, String localName, int baseType, int memberBegin, int memberEnd, FacetInfo[] facets, int whitespace, Xs.Formatter formatter)
	{
	}
}
