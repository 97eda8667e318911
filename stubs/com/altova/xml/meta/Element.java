// Stand-in for the com.altova data-binding runtime (xml.meta): describes an element member.
package com.altova.xml.meta;

import com.altova.typeinfo.MemberInfo;

public class Element
{
	private final MemberInfo memberInfo;

	public Element(MemberInfo memberInfo)
	{
		this.memberInfo = memberInfo;
	}
}
