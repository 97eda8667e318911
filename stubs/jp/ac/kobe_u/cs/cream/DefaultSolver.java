// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): the solver of a network.
package jp.ac.kobe_u.cs.cream;

public class DefaultSolver extends Solver
{
	public DefaultSolver(Network net)
	{
		super(net);
	}

	/**
	 * option selects minimizing or maximizing an objective; the networks here have none, so all options enumerate.
	 */
	public DefaultSolver(Network net, int option)
	{
		super(net);
	}
}
