// Stand-in for the com.altova data-binding runtime (typeinfo): a schema facet of a generated table. Nothing
// reads facets back, so it keeps nothing.
package com.altova.typeinfo;

public class FacetInfo
{
	public FacetInfo(Object check, String name, String value, int number)
	{
	}
}
