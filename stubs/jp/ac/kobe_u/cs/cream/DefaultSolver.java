// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): the solver of a network.
package jp.ac.kobe_u.cs.cream;

public class DefaultSolver extends Solver
{
	public DefaultSolver(Network net)
	{
		super(net);
	}

	/**
	 * option is ignored: the solutions come in the same order as with the other constructor.
	 */
	public DefaultSolver(Network net, int option)
	{
		super(net);
	}
}
