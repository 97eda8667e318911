// Stand-in for the com.altova data-binding runtime (xml.meta): describes an attribute member.
package com.altova.xml.meta;

import com.altova.typeinfo.MemberInfo;

public class Attribute
{
	private final MemberInfo memberInfo;

	public Attribute(MemberInfo memberInfo)
	{
		this.memberInfo = memberInfo;
	}
}
