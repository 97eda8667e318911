// Stand-in for the com.altova data-binding runtime (xml.meta): describes a complex type. Nothing reads it back,
// so it keeps nothing.
package com.altova.xml.meta;

import com.altova.typeinfo.TypeInfo;

public class ComplexType
{
	public ComplexType(TypeInfo typeInfo)
	{
	}
}
