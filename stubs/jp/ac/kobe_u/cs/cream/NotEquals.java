// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): no two of the variables share a value.
package jp.ac.kobe_u.cs.cream;

public class NotEquals extends Constraint
{
	private final IntVariable[] vars;

	public NotEquals(Network net, IntVariable[] vars)
	{
		super(net);
		this.vars = vars.clone();
	}

	boolean accepts(int[] values, int k)
	{
		boolean involved = false;
		for (IntVariable v : vars)
			involved |= v.index == k;
		if (involved)
			for (IntVariable v : vars)
				if (v.index < k && values[v.index] == values[k])
					return false;
		return true;
	}
}
