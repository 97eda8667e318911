// Stand-in for bcParser (com.bestcode.mathparser): the parser type handed to a variable resolver.
package com.bestcode.mathparser;

public interface IMathParser
{
}
