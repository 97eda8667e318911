// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): the values of one solution.
package jp.ac.kobe_u.cs.cream;

public class Solution
{
	private final int[] values;

	Solution(int[] values)
	{
		this.values = values;
	}

	public int getIntValue(IntVariable v)
	{
		return values[v.index];
	}
}
