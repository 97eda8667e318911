// Stand-in for the com.altova data-binding runtime (typeinfo): the binder a generated *_TypeInfo table implements.
package com.altova.typeinfo;

public interface InfoBinderInterface
{
	NamespaceInfo[] getNamespaces();

	TypeInfo[] getTypes();

	MemberInfo[] getMembers();
}
