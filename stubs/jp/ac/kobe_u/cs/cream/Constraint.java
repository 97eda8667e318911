// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): a constraint of a network.
package jp.ac.kobe_u.cs.cream;

abstract class Constraint
{
	Constraint(Network net)
	{
		net.constraints.add(this);
	}

	/**
	 * Whether variable k may hold values[k], given the values of the variables before it (lower index).
	 */
	abstract boolean accepts(int[] values, int k);
}
