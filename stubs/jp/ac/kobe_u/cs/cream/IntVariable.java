// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): an integer variable of a network.
package jp.ac.kobe_u.cs.cream;

public class IntVariable
{
	final int index;
	final IntDomain domain;

	public IntVariable(Network net, IntDomain domain, String name)
	{
		this.index = net.variables.size();
		this.domain = domain;
		net.variables.add(this);
	}
}
