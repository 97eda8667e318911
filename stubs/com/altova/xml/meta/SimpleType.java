// Stand-in for the com.altova data-binding runtime (xml.meta): describes a simple type.
package com.altova.xml.meta;

import com.altova.typeinfo.TypeInfo;

public class SimpleType
{
	private final TypeInfo typeInfo;

	public SimpleType(TypeInfo typeInfo)
	{
		this.typeInfo = typeInfo;
	}
}
