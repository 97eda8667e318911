// Stand-in for the Cream constraint library (jp.ac.kobe_u.cs.cream): the integers min..max a variable may take.
package jp.ac.kobe_u.cs.cream;

import java.util.BitSet;

public class IntDomain
{
	private final int min;
	private final BitSet present = new BitSet();

	public IntDomain(int min, int max)
	{
		this.min = min;
		if (min <= max)
			present.set(0, max - min + 1);
	}

	public void remove(int value)
	{
		if (value >= min)
			present.clear(value - min);
	}

	int[] values()
	{
		int[] ret = new int[present.cardinality()];
		for (int i = present.nextSetBit(0), n = 0; i >= 0; i = present.nextSetBit(i + 1))
			ret[n++] = min + i;
		return ret;
	}
}
