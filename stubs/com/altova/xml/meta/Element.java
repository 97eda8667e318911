// Stand-in for the com.altova data-binding runtime (xml.meta): describes an element member. Nothing reads it back,
// so it keeps nothing.
package com.altova.xml.meta;

import com.altova.typeinfo.MemberInfo;

public class Element
{
	public Element(MemberInfo memberInfo)
	{
	}
}
