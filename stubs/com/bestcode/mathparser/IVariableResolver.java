// Stand-in for bcParser (com.bestcode.mathparser): gives the value of a name the parser has no variable for.
package com.bestcode.mathparser;

public interface IVariableResolver
{
	double getValue(IMathParser parser, String varName);
}
