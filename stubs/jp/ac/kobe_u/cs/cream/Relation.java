// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): v0 and v1 may hold a and b only where rel[a][b].
package jp.ac.kobe_u.cs.cream;

public class Relation extends Constraint
{
	private final IntVariable v0;
	private final boolean[][] rel;
	private final IntVariable v1;

	public Relation(Network net, IntVariable v0, boolean[][] rel, IntVariable v1)
	{
		super(net);
		this.v0 = v0;
		this.rel = rel;
		this.v1 = v1;
	}

	boolean accepts(int[] values, int k)
	{
		if (Math.max(v0.index, v1.index) != k)
			return true;
		int a = values[v0.index], b = values[v1.index];
		return a >= 0 && a < rel.length && b >= 0 && b < rel[a].length && rel[a][b];
	}
}
