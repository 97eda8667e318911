// Stand-in for bcParser (com.bestcode.mathparser): tells whether a text is a plain decimal number.
package com.bestcode.mathparser;

public class IsDouble
{
	public static boolean check(String text)
	{
		return text.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
	}
}
