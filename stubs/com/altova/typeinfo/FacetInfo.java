// Stand-in for the com.altova data-binding runtime (typeinfo): a schema facet kept as text
// (patterns such as \i\c* are XML Schema syntax, not Java regular expressions).
package com.altova.typeinfo;

public class FacetInfo
{
	private final Object check;
	private final String name;
	private final String value;
	private final int number;

	public FacetInfo(Object check, String name, String value, int number)
	{
		this.check = check;
		this.name = name;
		this.value = value;
		this.number = number;
	}
}
