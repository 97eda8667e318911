// Stand-in for the com.altova data-binding runtime (xml.meta): describes a complex type.
package com.altova.xml.meta;

import com.altova.typeinfo.TypeInfo;

public class ComplexType
{
	private final TypeInfo typeInfo;

	public ComplexType(TypeInfo typeInfo)
	{
		this.typeInfo = typeInfo;
	}
}
