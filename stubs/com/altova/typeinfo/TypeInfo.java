// Stand-in for the com.altova data-binding runtime (typeinfo): one type entry of a generated table.
// Only stores its values: the tables are still being built while these are constructed.
package com.altova.typeinfo;

import com.altova.xml.Xs;

public class TypeInfo
{
	private final InfoBinderInterface binder;
	private final int namespaceIndex;
	private final String localName;
	private final int baseType;
	private final int memberBegin;
	private final int memberEnd;
	private final FacetInfo[] facets;
	private final int whitespace;
	private final Xs.Formatter formatter;

	public TypeInfo(InfoBinderInterface binder, int namespaceIndex, String localName, int baseType, int memberBegin, int memberEnd, FacetInfo[] facets, int whitespace)
	{
		this(binder, namespaceIndex, localName, baseType, memberBegin, memberEnd, facets, whitespace, null);
	}

	public TypeInfo(InfoBinderInterface binder, int namespaceIndex, String localName, int baseType, int memberBegin, int memberEnd, FacetInfo[] facets, int whitespace, Xs.Formatter formatter)
	{
		this.binder = binder;
		this.namespaceIndex = namespaceIndex;
		this.localName = localName;
		this.baseType = baseType;
		this.memberBegin = memberBegin;
		this.memberEnd = memberEnd;
		this.facets = facets;
		this.whitespace = whitespace;
		this.formatter = formatter;
	}
}
