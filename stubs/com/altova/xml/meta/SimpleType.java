// Stand-in for the com.altova data-binding runtime (xml.meta): describes a simple type. Nothing reads it back,
// so it keeps nothing.
package com.altova.xml.meta;

import com.altova.typeinfo.TypeInfo;

public class SimpleType
{
	public SimpleType(TypeInfo typeInfo)
	{
	}
}
